package valsavo.multiImagingTableEditing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.ImagingTable;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Holds the indices of empty and incomplete pages found in the xml folder. Instances are built
 * only through create.
 */
public class InfoPagineVuoteOrIncomplete
{
    private ArrayList<Integer> listaIndiciPagineVuote; //Rappresentano l'indice del file xml, quindi "perllopiu'" parte da 1, che è l'indice di visual previewLabel.
    private ArrayList<Integer> listaIndiciPagineIncomplete;  //Rappresentano l'indice del file xml, quindi "perllopiu'" parte da 1, che è l'indice di visual previewLabel.
    private int numFogliInPreviewList;
    
    
    /**La create è come un costruttore, a parte che verifica che ci siano degli indici suppostamente vuoti.
     * @param editPage
     * @param numFogliInPreviewList
     */
    public static InfoPagineVuoteOrIncomplete create(JpEditPage editPage, int numFogliInPreviewList)
    {
        ArrayList<Integer> listaIndiciPagineVuote = new ArrayList<Integer>();
        ArrayList<Integer> listaIndiciPagineIncomplete = new ArrayList<Integer>();
        
        
        RecursiveFileVital xmlFolder = new RecursiveFileVital(editPage.getXmlFolder().getAbsolutePath());
        RecursiveFileVital []gnsFiles = xmlFolder.listRecursiveFiles(".gns",true);
        
        // The scan covers numFogliInPreviewList consecutive indices from the start index. With 3
        // sheets and a start of 1, it checks indices 1, 2 and 3.
        int startingIndex = editPage.pageIndexStartingFromZero()?0:1;
        for(int i=startingIndex;i<startingIndex+numFogliInPreviewList;i++)
        {
            String strIndex =  StringUtilities.rendiNumeroA3Cifre(i);
            RecursiveFileVital currentXmlFile = new RecursiveFileVital(xmlFolder.getAbsolutePath(),strIndex+".gns");
            // A page whose file does not exist counts as empty.
            if(!currentXmlFile.exists())
                listaIndiciPagineVuote.add(i);
        }
        
          
        // Second pass over every .gns file found recursively. It reads each document to tell empty
        // pages from incomplete ones. gnsFiles may be null, and then this pass is skipped.
        for(int i = 0; gnsFiles != null && i < gnsFiles.length; i++)
        {
            RecursiveFileVital currentXmlFile = gnsFiles[i];
            // Skips entries that no longer exist on disk before parsing them.
            if(!currentXmlFile.exists())
               continue;
            
            Document currentDoc = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(),true);
            if(ImagingTable.isEmptyOrIncomplete(currentDoc))
            {
                String strTmp = currentXmlFile.getNameWithoutExtension();
                int currFileIndex;
                try
                {
                    // The file name without extension is taken as the page index. If it is not
                    // numeric, the index falls back to the array position plus one.
                    currFileIndex = Integer.valueOf(strTmp);
                }
                catch(Throwable t)
                {
                    currFileIndex = i+1;
                    t.printStackTrace();
                }
                
                // isEmptyOrIncomplete was already true here, so a page that is not empty is
                // recorded as incomplete.
                if(ImagingTable.isEmpty(currentDoc))           
                    listaIndiciPagineVuote.add(currFileIndex);
                else    
                    listaIndiciPagineIncomplete.add(currFileIndex);
            }
        }

        // Only the empty list is sorted, because both passes add to it and can leave it out of
        // order. The incomplete list keeps the order of the file listing.
        Collections.sort(listaIndiciPagineVuote);
        return new InfoPagineVuoteOrIncomplete(listaIndiciPagineVuote,listaIndiciPagineIncomplete,numFogliInPreviewList);
    }
    
    
    /**
     * Costruttore funzionale solo per la static create
     */
    private InfoPagineVuoteOrIncomplete(ArrayList<Integer> listaIndiciPagineVuote, ArrayList<Integer> listaIndiciPagineIncomplete, int numFogliInPreviewList)
    {
        this.listaIndiciPagineVuote = listaIndiciPagineVuote;
        this.listaIndiciPagineIncomplete = listaIndiciPagineIncomplete;
        this.numFogliInPreviewList = numFogliInPreviewList;
    }

    
    /**Torna un messaggio tipo: "Le pagine seguenti: 1,2 risultano vuote, chiudere comunque?".
     * Oppure null se non trova disomogeneita'.
     */
    public String getMessaggioListaPagineVuote(ResourceBundle bundle,JpEditPage jpEditPage)
    {
        if(listaIndiciPagineVuote == null || listaIndiciPagineVuote.size() == 0)
            return null;
        
        String mess = "";
        int numCopertineAllaFine = jpEditPage.getNumCopertineAllaFine();
        
        
        // One page gets the singular wording. Two or more are joined with commas after a header
        // line. Each entry is the label from getVisualIndex, not the raw xml index.
        if(listaIndiciPagineVuote != null && listaIndiciPagineVuote.size() == 1)
        {
            int indiceXmlPaginaVuota = listaIndiciPagineVuote.get(0); //indice della pagina xml nella lista delle pagine vuote.
            String etichettaPagina = jpEditPage.getVisualIndex(indiceXmlPaginaVuota,numCopertineAllaFine,numFogliInPreviewList);
            mess = bundle.getString("LA_PAGINA")+" "+etichettaPagina+" "+bundle.getString("E_VUOTA")+"!";
        }
        else
        {
           mess = bundle.getString("LE_SEGUENTI_PAGINE") +":\n";
           
           int indiceXmlPaginaVuota = listaIndiciPagineVuote.get(0); //indice della pagina xml nella lista delle pagine vuote.
           String etichettaPagina = jpEditPage.getVisualIndex(indiceXmlPaginaVuota,numCopertineAllaFine,numFogliInPreviewList);           
           mess += etichettaPagina;
           
           for(int i=1;listaIndiciPagineVuote != null && i<listaIndiciPagineVuote.size();i++)
           {
            indiceXmlPaginaVuota = listaIndiciPagineVuote.get(i); 
            etichettaPagina = jpEditPage.getVisualIndex(indiceXmlPaginaVuota,numCopertineAllaFine,numFogliInPreviewList);
            mess+= ","+etichettaPagina;    
           }
           mess+= "\n"+bundle.getString("RISULTANO_VUOTE")+"!";
        }
        
        // The closing question is appended in both cases.
        mess+= "\n"+bundle.getString("CHIUDERE_CMQ")+"?";
        return mess;
    }
    
    
    
    /**Torna un messaggio tipo: "Le pagine seguenti: 1,2 risultano incomplete, chiudere comunque?".
     * Oppure null se non trova disomogeneita'.
     */
    public String getMessaggioListaPagineIncomplete(ResourceBundle bundle,JpEditPage jpEditPage)
    {
        if(listaIndiciPagineIncomplete == null || listaIndiciPagineIncomplete.size() == 0)
            return null;
        
        String mess = "";
        int numCopertineAllaFine = jpEditPage.getNumCopertineAllaFine();
        
        // Same layout as the empty-page message, using the incomplete list and its own wording.
        if(listaIndiciPagineIncomplete != null && listaIndiciPagineIncomplete.size() == 1)
        {
            int indiceXmlPaginaVuota = listaIndiciPagineIncomplete.get(0); //indice della pagina xml nella lista delle pagine incomplete.
            String etichettaPagina = jpEditPage.getVisualIndex(indiceXmlPaginaVuota,numCopertineAllaFine,numFogliInPreviewList);
            mess = bundle.getString("LA_PAGINA")+" "+etichettaPagina+" "+bundle.getString("E_INCOMPLETA")+"!";
        }
        else
        {
           mess = bundle.getString("LE_SEGUENTI_PAGINE") +":\n";
           
           int indiceXmlPaginaVuota = listaIndiciPagineIncomplete.get(0); //indice della pagina xml nella lista delle pagine incomplete.
           String etichettaPagina = jpEditPage.getVisualIndex(indiceXmlPaginaVuota,numCopertineAllaFine,numFogliInPreviewList);           
           mess += etichettaPagina;
           
           for(int i=1;listaIndiciPagineIncomplete != null && i<listaIndiciPagineIncomplete.size();i++)
           {
            indiceXmlPaginaVuota = listaIndiciPagineIncomplete.get(i); 
            etichettaPagina = jpEditPage.getVisualIndex(indiceXmlPaginaVuota,numCopertineAllaFine,numFogliInPreviewList);
            mess+= ","+etichettaPagina;    
           }
           mess+= "\n"+bundle.getString("RISULTANO_INCOMPLETE")+"!";
        }
        // Only this message adds the reason line before the closing question.
        mess+= "\n"+bundle.getString("MOTIVO")+":\n"+bundle.getString("MESS_MODELLO_INCOMPLETO")+"!";
        mess+= "\n"+bundle.getString("CHIUDERE_CMQ")+"?";
        return mess;
    }
    
    

    
    /** Torna un booleano per sapere se esistono in quella classe dati sulle pagine vuote/incomplete
     * @return true se esistono dati relativo alle pagine vuote/incomplete, false altrimenti. 
     */
    public boolean containsPagineVuoteOrIncomplete()
    {
        if(listaIndiciPagineVuote != null && listaIndiciPagineVuote.size() > 0)
            return true;
        if(listaIndiciPagineIncomplete != null && listaIndiciPagineIncomplete.size() > 0)
            return true;
        return false;
    }
    
    //Setters e getters.
    
    public ArrayList<Integer> getListaIndiciPagineVuote()
    { return listaIndiciPagineVuote; }
    /**
     * The setters accept null. The other methods treat a null list as empty.
     */
    public void setListaIndiciPagineVuote(ArrayList<Integer> listaIndiciPagineVuote)
    { this.listaIndiciPagineVuote = listaIndiciPagineVuote; }
    public ArrayList<Integer> getListaIndiciPagineIncomplete()
    { return listaIndiciPagineIncomplete; }
    public void setListaIndiciPagineIncomplete(ArrayList<Integer> listaIndiciPagineIncomplete)
    { this.listaIndiciPagineIncomplete = listaIndiciPagineIncomplete; }
    
    
}

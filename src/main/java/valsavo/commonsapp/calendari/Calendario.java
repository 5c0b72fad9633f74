package valsavo.commonsapp.calendari;

import java.io.File;
import java.util.ArrayList;

import valsavo.commonsapp.Formato;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A calendar read from an XML calendario node, together with its formats by product line.
 */
public class Calendario
{
    public static final int TIPO_CALENDARIO_FOTOGRAFICO=1;
    public static final int TIPO_CALENDARIO_OFFSET=2;
    public static final int TIPO_CALENDARIO_MINI_OFFSET=3;

    private Integer idGruppo;
    private Integer numFogli;
    private String nome;
    
    private int TIPO=TIPO_CALENDARIO_FOTOGRAFICO;
    
    public boolean isFotografico()
    {
        return TIPO==TIPO_CALENDARIO_FOTOGRAFICO;
    }
    
    public boolean isOffset()
    {
        return TIPO==TIPO_CALENDARIO_OFFSET;
    }
    

    public boolean isMiniCalendarioOffset()
    {
        return TIPO==TIPO_CALENDARIO_MINI_OFFSET;
    }


    private String modelliFolder;	//nome della cartella dei modelli per il calendario; se non specificata nell'XML si usa l'id gruppo


    private String workingPath; //cartella di lavoro, relativa alla directory che contiene l'applicazione; null se non specificata
    
    private ArrayList<Formato> listaFormati;
    
    //identificativo dell'evento associato al calendario
    private String eventoId=null;
    private Integer stepCopie=1; //numero di fogli per copia

    /**
     * codice della confezione/box da associare al calendario;
     * se null significa che non è prevista
     */
    private String codiceBoxConfezione=null;
    /**
     * prezzo al pezzo della confezione;
     * -1 se non specificato
     */
    private double prezzoBoxConfezione=-1;
    

    @Override
    public String toString()
    {
        return nome;
    }
    
    /**
     * costruttore che crea un oggetto calendario con tutti i dati che ospita leggendoli (parsandoli) dal nodo XML specificato come parametro
     * @param tipo tipo di calendario, per fotografico indicare 1
     * @param calendarioNode nodo XML di tipo calendario cui leggere i dati
     * @param appPath percorso dell'applicazione, la cui directory padre fa da base per la cartella di lavoro
     */
    public Calendario(int tipo, Node calendarioNode,String appPath) 
    {
        NamedNodeMap currentNodeMap=calendarioNode.getAttributes();
        this.TIPO=tipo;
        // minicalendarioMode="T" overrides the tipo argument with the mini offset type.
        Node tmpNode=currentNodeMap.getNamedItem("minicalendarioMode");
        if (tmpNode!=null && tmpNode.getNodeValue().equals("T"))
            this.TIPO=TIPO_CALENDARIO_MINI_OFFSET;
        // nome, numFogli and idGruppo are required. A missing attribute throws
        // NullPointerException, and a non-numeric count or group throws NumberFormatException.
        this.nome=currentNodeMap.getNamedItem("nome").getNodeValue();
        this.numFogli=Integer.parseInt(currentNodeMap.getNamedItem("numFogli").getNodeValue());
        this.idGruppo=Integer.parseInt(currentNodeMap.getNamedItem("idGruppo").getNodeValue());

        tmpNode=currentNodeMap.getNamedItem("workingPath");
        if (tmpNode!=null)
            this.workingPath=new File(appPath).getParent()+"/"+tmpNode.getNodeValue();
        else
            this.workingPath=null;

        tmpNode=currentNodeMap.getNamedItem("modelliFolder");
        if (tmpNode!=null)
            this.modelliFolder=tmpNode.getNodeValue();
        else
            this.modelliFolder=""+this.idGruppo;
        
        // The attribute is named "eventi" but fills eventoId.
        tmpNode=currentNodeMap.getNamedItem("eventi");
        if (tmpNode!=null)
            this.eventoId=tmpNode.getNodeValue();
        
        tmpNode=currentNodeMap.getNamedItem("stepCopie");
        if (tmpNode!=null)
            this.stepCopie=Integer.parseInt(tmpNode.getNodeValue());
        
        tmpNode=currentNodeMap.getNamedItem("codBox");
        if (tmpNode!=null)
            this.codiceBoxConfezione=tmpNode.getNodeValue();
        
        tmpNode=currentNodeMap.getNamedItem("prezzoBox");
        if (tmpNode!=null)
            this.prezzoBoxConfezione= Double.valueOf(tmpNode.getNodeValue());
        
        NodeList formatiPerCalendarioNodeList=calendarioNode.getChildNodes();
        
        listaFormati=new ArrayList<Formato>();
        
        // Only child nodes named "formato" become formats, kept in document order. Text and other
        // children are skipped.
        for (int z=0; z<formatiPerCalendarioNodeList.getLength(); z++)
        {
             Node currentNode=formatiPerCalendarioNodeList.item(z);
             
             if (currentNode.getNodeName()!=null)
             {
                 if (currentNode.getNodeName().equals("formato"))
                 {
                     Formato formato=new Formato(currentNode);
                     listaFormati.add(formato);
                 }
             }
        }           
    }
    
    /**
     * Restituisce il formato per il calendario della linea del prodotto specificato come parametro,
     * null se non presente
     */
    public Formato getFormatoPerIdProdotto(int idProd)
    {
        Formato result=null;
        for (int i=0; listaFormati!=null && i<listaFormati.size(); i++)
        {
            Formato currFormato=listaFormati.get(i);
            if (currFormato.idProdotto==idProd)
            {
                result=currFormato;
                break;
            }
        }
        return result;
    }
    



	public Integer getIdGruppo() {
		return idGruppo;
	}

	public void setIdGruppo(Integer idGruppo) {
		this.idGruppo = idGruppo;
	}

	public Integer getNumFogli() {
		return numFogli;
	}

	public void setNumFogli(Integer numFogli) {
		this.numFogli = numFogli;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

    public String getModelliFolder() {
        return modelliFolder;
    }

    public void setModelliFolder(String modelliFolder) {
        this.modelliFolder = modelliFolder;
    }

    public String getWorkingPath() {
        return workingPath;
    }

    public void setWorkingPath(String workingPath) {
        this.workingPath = workingPath;
    }

    public ArrayList<Formato> getListaFormati() {
        return listaFormati;
    }

    public void setListaFormati(ArrayList<Formato> listaFormati) {
        this.listaFormati = listaFormati;
    }

    public String getEventoId() {
        return eventoId;
    }

    public void setEventoId(String eventoId) {
        this.eventoId = eventoId;
    }

    public String getCodiceBoxConfezione() {
        return codiceBoxConfezione;
    }

    public void setCodiceBoxConfezione(String codiceBoxConfezione) {
        this.codiceBoxConfezione = codiceBoxConfezione;
    }

    public double getPrezzoBoxConfezione() {
        return prezzoBoxConfezione;
    }

    public void setPrezzoBoxConfezione(double prezzoBoxConfezione) {
        this.prezzoBoxConfezione = prezzoBoxConfezione;
    }

    
    
    public Integer getStepCopie() {
        return stepCopie;
    }

    public void setStepCopie(Integer stepCopie) {
        this.stepCopie = stepCopie;
    }
}

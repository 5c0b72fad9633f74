/*
 * Builds, on its own thread, one ItemForCollection for each XML file of an order that is not one
 * of the excluded info or configuration files, and then hides the wait dialog. The constructor
 * only stores the inputs. run fills listaItemForCollection, which callers read through
 * getListaItemForCollection once the thread has finished. Each item is built at
 * JpCreateOrderForCollectionV2.DEFAULT_SIZE_FOR_ELEMENTS with the given editable flag and
 * transparency image. Its name is hidden unless mostraNomeCollection is set.
 */
package valsavo.raggruppamento;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import valsavo.awts.JdWait;
import valsavo.commonsapp.ConfigurationFileCarnevale;
import valsavo.commonsapp.InfoCollection;
import valsavo.ordine.carrello.infos.ItemForCollectionInfos;
import valsavo.ordine.carrello.items.ItemForCollection;
import valsavo.utils.ApplicationConstants;

/**
 * carica l'elenco degli oggetti per l'ordine
 */
public class ThreadCreateElementsForOrdine extends Thread{
    boolean editable= false;
    File[] elementsPerOrdine= null;
    JdWait jdWait= null;
    BufferedImage biConTrasparenza= null;
    boolean mostraNomeCollection= false;
    
    public ThreadCreateElementsForOrdine(boolean editable, File[] elementsPerOrdine, JdWait jdWait, BufferedImage biConTrasparenza, boolean mostraNomeCollection){
        this.editable= editable;
        this.elementsPerOrdine= elementsPerOrdine;
        this.jdWait= jdWait;
        this.biConTrasparenza= biConTrasparenza;
        this.mostraNomeCollection= mostraNomeCollection;
    }
    
    @Override
    public void run(){
        try{
            // The list is created here, so the getter returns null if it is read before run
            // starts. A null file array leaves the list empty.
            listaItemForCollection = new ArrayList<ItemForCollection>();
            
            for (int i=0; elementsPerOrdine!=null && i<elementsPerOrdine.length; i++){
                // A file is kept only if its name ends with .xml and matches none of the excluded
                // names. For example, foto1.xml becomes an item, prevProAcc.xml and the order info
                // file are skipped, and foto1.jpg is skipped by the extension check.
                if ( ! (elementsPerOrdine[i].getName().equals(InfoCollection.ORDER_INFO_FILE_NAME) || 
                        elementsPerOrdine[i].getName().equals(ConfigurationFileCarnevale.FILE_NAME) || 
                        elementsPerOrdine[i].getName().equals(ApplicationConstants.XML_PRODOTTI_PRO_FILE_NAME) || 
                        elementsPerOrdine[i].getName().equals(ApplicationConstants.XML_CONFIGURAZIONE_GENIUS_PRODOTTI_PRO_FILE_NAME) || 
                        elementsPerOrdine[i].getName().equals(ApplicationConstants.XML_PRODOTTI_PRO_PER_CLIENTE_FILE_INVIATO_NAME) || 
                        elementsPerOrdine[i].getName().equals(ApplicationConstants.IMMAGINE_PRODOTTO_PRO_FILE_INVIATO_NAME) || 
                        elementsPerOrdine[i].getName().equals(ApplicationConstants.XML_PACKAGING_CONF_FILE_INVIATO_NAME) || 
                        elementsPerOrdine[i].getName().equals(ApplicationConstants.XML_PACKAGING_CUSTOM_CONF_FILE_INVIATO_NAME) || 
                        elementsPerOrdine[i].getName().equals("prevProAcc.xml") ) &&
                    elementsPerOrdine[i].getName().endsWith(".xml") ) {
                    ItemForCollectionInfos itemForCollectionInfos = new ItemForCollectionInfos(elementsPerOrdine[i].getAbsolutePath());
                    ItemForCollection itemForCollection = new ItemForCollection(itemForCollectionInfos, JpCreateOrderForCollectionV2.DEFAULT_SIZE_FOR_ELEMENTS, this.editable, biConTrasparenza);
                    // With mostraNomeCollection false, every item built here has its name hidden.
                    if (!mostraNomeCollection){
                        itemForCollection.nascondiNome();
                    }
                    listaItemForCollection.add(itemForCollection);
                }
            }
        } catch (Throwable t) {
            // Any failure, including an Error thrown while building an item, is only printed; the
            // loop stops there and the list keeps the items added before it.
            t.printStackTrace();
        }
        
        // The wait dialog is hidden outside the try block, so it is dismissed whether or not
        // loading failed.
        if (jdWait!=null){
            jdWait.setVisible(false);
        }
    }
    
    /**
     * Result of run, null until run starts.
     */
    ArrayList<ItemForCollection> listaItemForCollection;
    
    public ArrayList<ItemForCollection> getListaItemForCollection(){
        return this.listaItemForCollection;
    }
}

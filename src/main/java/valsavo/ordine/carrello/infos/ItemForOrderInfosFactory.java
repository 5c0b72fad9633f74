/*
 * Builds the order's cart item descriptors from an order XML document. Photo items come from the
 * children of order.photoItemsInfo and product items from the children of order.prodottoItemsInfo,
 * and the two lists are merged into one. Each list method returns an empty list when the document
 * or its container node is null, and logs and skips any child that throws while it is being built.
 * When discardSendInfos is true, each product item also has its OpzioniKit, OpzioniProvini and
 * OpzioniGenius mounted flags cleared and saved back before it is added.
 */
package valsavo.ordine.carrello.infos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;

import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.kit.OpzioniKit;
import valsavo.ordine.OrderInfo;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.FormatiFotografici;
import valsavo.prodotti.OpzioniProvini;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ItemForOrderInfosFactory {
    
    /**
     * Passes every argument unchanged to the PhotoItemForOrderInfos constructor and checks none of
     * them here.
     */
    public static PhotoItemForOrderInfos buildPhotoItemForOrderInfos(FormatiFotografici _fileFormatiFoto, String userImageOriginalPath,String imageName, Dimension imgSizeInImagingtable,Integer idProdotto, String formato, String tipoCarta,int numCopie, Color bordoFoto,Rectangle areaSelezionata,boolean adattaAFormato, boolean cb, boolean cyan,boolean seppia, String frameName, String xmlNodeName, String fotoIdForBook) {
        return new PhotoItemForOrderInfos(_fileFormatiFoto, userImageOriginalPath,imageName, imgSizeInImagingtable,idProdotto,formato,tipoCarta,numCopie,bordoFoto,areaSelezionata,adattaAFormato,cb,cyan,seppia,frameName,xmlNodeName,fotoIdForBook);
    }
    
    /**
     * Passes every argument unchanged to the ProdottoItemForOrderInfos constructor and checks none
     * of them here.
     */
    public static ProdottoItemForOrderInfos buildProdottoItemForOrderInfos(OrderInfo orderInfo, FileProdotti _fileProdotti, String xmlNodeName,int qta, String ticketAlbumOnServer,boolean sendingCompleted, ArrayList<String> alAlbdet_id, int idGruppo, int idProdotto, String albumFolderName,int numFogli, Integer idEvento, Hashtable<String, String> htKeywords, GadgetInfos gadgetInfos, ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti) {
        return new ProdottoItemForOrderInfos(orderInfo,_fileProdotti, xmlNodeName,qta, ticketAlbumOnServer,sendingCompleted,alAlbdet_id,idGruppo,idProdotto,albumFolderName,numFogli,idEvento,htKeywords,gadgetInfos,listaPathFilesFiniti);
    }
    
    /**
     * Photo items come first, then product items, each in document order. A null doc yields an
     * empty list.
     */
    public static ArrayList<ItemForOrderInfos> getListaItemsForOrderInfos(OrderInfo orderInfo, final Document doc, FormatiFotografici fileFormatiFoto, FileProdotti fileProdotti, boolean discardSendInfos) {
        
        // Both helpers handle a null doc themselves, so no check is needed here.
        ArrayList<PhotoItemForOrderInfos> alPhotoItems = getPhotoItemOrderInfosList(doc, fileFormatiFoto,discardSendInfos);
        // The product pass runs second, and when discardSendInfos is true it saves the reset
        // options of each product.
        ArrayList<ProdottoItemForOrderInfos> alProdottiItems = getProdottoItemOrderInfosList(orderInfo, doc,fileProdotti,discardSendInfos);
        
        ArrayList<ItemForOrderInfos> alItemsForOrderInfos = new ArrayList<ItemForOrderInfos>();
        // For example, 3 photos and 2 products give 5 entries: indexes 0 to 2 are photos and 3 and
        // 4 are products.
        for (int i = 0; i < alPhotoItems.size(); i++) alItemsForOrderInfos.add(alPhotoItems.get(i));
        for (int i = 0; i < alProdottiItems.size(); i++) alItemsForOrderInfos.add(alProdottiItems.get(i));
        
        return alItemsForOrderInfos;
        
    }
    
    public static ArrayList<PhotoItemForOrderInfos> getPhotoItemOrderInfosList(final Document doc, FormatiFotografici fileFormatiFoto, boolean discardSendInfos) {
        
        // The list is raw, but the only thing added to it is PhotoItemForOrderInfos, so it matches
        // the declared return type.
        ArrayList alPhotoItemsForOrderInfos = new ArrayList();
        
        if (doc == null) return alPhotoItemsForOrderInfos;
        
        // If retrieveNode finds no container node, the null check below skips the loop and the
        // empty list is returned.
        Node photoItemsInfoNode = xmlUtilities.retrieveNode(doc, "order.photoItemsInfo");
        PhotoItemForOrderInfos currentPhotoItemForOrderInfos;
        if (photoItemsInfoNode != null) {
            NodeList photoItemsList = photoItemsInfoNode.getChildNodes();
            for (int i = 0; i < photoItemsList.getLength(); i++) {
                // A node that fails to parse is logged and skipped, so one bad entry does not lose
                // the rest of the photos.
                try {
                    Node currentPhotoNode = photoItemsList.item(i);
                    // Children with no name are skipped before startsWith can be called on them.
                    if (currentPhotoNode.getNodeName() == null ) continue;
                    // getChildNodes also returns whitespace text nodes named "#text". The "img"
                    // prefix test keeps only photo elements.
                    if (!currentPhotoNode.getNodeName().startsWith("img")) continue;
                    // discardSendInfos goes to the constructor. Photo items get no flag reset
                    // here, unlike products.
                    currentPhotoItemForOrderInfos = new PhotoItemForOrderInfos(currentPhotoNode,fileFormatiFoto,discardSendInfos);
                    alPhotoItemsForOrderInfos.add(currentPhotoItemForOrderInfos);
                } catch (Exception ex) {
                    // Only the stack trace is printed. The loop goes on with the next child, so
                    // the result holds just the photos that were built.
                    ex.printStackTrace(); 
                }
            }
        }
        
        return alPhotoItemsForOrderInfos;
    }
    
    public static ArrayList<ProdottoItemForOrderInfos> getProdottoItemOrderInfosList(OrderInfo orderInfo, final Document doc,FileProdotti fileProdotti, boolean discardSendInfos) {
        
        ArrayList<ProdottoItemForOrderInfos> alProdottoItemsForOrderInfos = new ArrayList<ProdottoItemForOrderInfos>();
        
        if (doc == null) return alProdottoItemsForOrderInfos;
        
        // Same lookup as for photos. A missing node gives an empty list.
        Node prodottoItemsInfoNode = xmlUtilities.retrieveNode(doc, "order.prodottoItemsInfo");
        ProdottoItemForOrderInfos currentProdottoItemForOrderInfos;
        if (prodottoItemsInfoNode != null) {
            NodeList prodottoItemsList = prodottoItemsInfoNode.getChildNodes();
            for (int i = 0; i < prodottoItemsList.getLength(); i++) {
                try {
                    Node currentProdottoNode = prodottoItemsList.item(i);
                    // Same null-name guard as the photo loop.
                    if (currentProdottoNode.getNodeName() == null ) continue;
                    // Only elements whose name starts with "PROD" are products; text nodes and
                    // other children are skipped.
                    if (!currentProdottoNode.getNodeName().startsWith("PROD")) continue;

                    try {
                        
                        // If this constructor or the reset block below throws a C_Exception, the
                        // inner catch takes it. A RuntimeException goes to the outer catch
                        // instead. Either way the add at the end of the block is skipped.
                        currentProdottoItemForOrderInfos = new ProdottoItemForOrderInfos(orderInfo,fileProdotti,currentProdottoNode,discardSendInfos);

                        // The constructor also receives discardSendInfos. This block then clears
                        // every mounted flag and saves each options object back through the item,
                        // so the reset lasts and the next build mounts everything again.
                        if (discardSendInfos) {
                            
                            // Reset the mounted state of every file so the product gets mounted again
                            OpzioniKit opzioniKit = currentProdottoItemForOrderInfos.getOpzioniKit(orderInfo);
                            if (opzioniKit != null) {
                                // Each list entry is cast to ImageFileForProductWithoutTavolozza.
                                // Any other type throws ClassCastException, which the outer
                                // RuntimeException catch turns into dropping this product.
                                for (int j = 0; j < opzioniKit.getListaFiles().size(); j++) {
                                    // getListaFiles() is called again on each pass, and each
                                    // entry's mounted flag is cleared one by one.
                                    opzioniKit.getListaFiles().get(j).setMounted(false);
                                }
                                // Beyond the per-file flags, the kit keeps a separate mounted flag
                                // for the cover offset file, which must be cleared too.
                                opzioniKit.setUserFileForCopertinaOffsetMounted(false);
                                // Save is called only when kit options exist. Nothing is written
                                // for a product without them.
                                currentProdottoItemForOrderInfos.saveOpzioniKit(orderInfo);
                            }

                            // The same reset is done for the OpzioniProvini file list. These
                            // options have no cover flag.
                            OpzioniProvini opzioniProvini = currentProdottoItemForOrderInfos.getOpzioniProvini(orderInfo);
                            if (opzioniProvini != null) {
                                for (int j = 0; j < opzioniProvini.getListaFiles().size(); j++) {
                                    opzioniProvini.getListaFiles().get(j).setMounted(false);
                                }
                                currentProdottoItemForOrderInfos.saveOpzioniProvini(orderInfo);
                            }

                            // The Genius options are read through the same orderInfo as the other
                            // two kinds.
                            OpzioniGenius opzioniGenius = currentProdottoItemForOrderInfos.getOpzioniGenius(orderInfo);
                            if (opzioniGenius != null) {
                                // Only the cover flag of the mini book order is reset. The options
                                // are saved even when there is no mini book order.
                                if (opzioniGenius.getOrdineMiniBookOffset() != null) opzioniGenius.getOrdineMiniBookOffset().setUserImagePathForCopertinaMounted(false);
                                currentProdottoItemForOrderInfos.saveOpzioniGenius(orderInfo);
                            }
                        }
                        
                        // This line is reached only after the constructor, every reset and every
                        // save has returned. If any of them throws, the product is left out, while
                        // saves already done stay in place.
                        alProdottoItemsForOrderInfos.add(currentProdottoItemForOrderInfos);

                    } catch (C_Exception ex) {
                        // isToLog picks the output: a full stack trace, or a one-line message with
                        // the exception text.
                        if (ex.isToLog())
                            ex.printStackTrace();
                        else
                            System.out.println("Eccezione da non loggare:"+ex.getMessage());
                    }
                } catch (java.lang.RuntimeException ex) {
                    // Covers runtime failures such as a ClassCastException from the list casts.
                    // The product is dropped and the loop moves on.
                    ex.printStackTrace(); 
                }
            }
        }

        // Holds only products that were built, and reset when asked, without an exception, in
        // document order.
        return alProdottoItemsForOrderInfos;
    }
    
    
}

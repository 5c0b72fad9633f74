/*
 * Items that write themselves into an order's XML DOM Document; the interface also fixes the
 * extension for exported zips.
 */
package valsavo.ordine.carrello.items;

import valsavo.ordine.OrderInfo;

import org.w3c.dom.Document;

public interface ItemForOrder {
    
    public final static String ESTENSIONE_PER_ZIP_PRODOTTI_ESPORTATI = ".poz";
    
    public void save(Document doc, OrderInfo orderInfo);
        
}

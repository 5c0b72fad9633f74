package valsavo.prodotti.editing;

import java.awt.image.BufferedImage;

import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;

/**
 * Single-method callback that receives the order item infos, the edited product and a background
 * image through editingCompleted.
 */
public interface EditingProdottoListener {
    void editingCompleted(ProdottoItemForOrderInfos prodottoItemOrderInfos, ProdottoForEditing prodottoEditato, BufferedImage immagineBackground);
}

/*
 * Holds the editing settings for one product: sheet count, minimum copies and copy step, the menu
 * product, minicalendar mode and an event id. toString labels the object by its menu product.
 */
package valsavo.prodotti.editing;

import valsavo.menu.ProdottoForMenu;

public class ProdottoForEditing {

  public int numFogli;
  private int stepCopie;
  public int numMinimoCopie;
  public ProdottoForMenu prodottoPerMenu;
  public boolean modalitaMinicalendari = false;
  public String eventoId = null;

  public ProdottoForEditing(int numMinimoCopie, int stepCopie,
    int numFogli, ProdottoForMenu prodottoPerMenu,
    boolean modalitaMinicalendari, String eventoId) {
    this.numFogli = numFogli;
    this.prodottoPerMenu = prodottoPerMenu;
    this.numMinimoCopie = numMinimoCopie;
    this.stepCopie = stepCopie;
    this.modalitaMinicalendari = modalitaMinicalendari;
    this.eventoId = eventoId;
  }

  /**
   * Appends the format's idProdotto only when exactly one format exists. With no formats, or
   * several, the product name stands alone. getNomeProdotto is always called with null.
   */
  public String toString() {
    String result = prodottoPerMenu.getNomeProdotto(null);
    if ((prodottoPerMenu.listaFormati != null) &&
      (prodottoPerMenu.listaFormati.size() == 1)) {
      result += "-id=" + prodottoPerMenu.listaFormati.get(0).idProdotto;
    }
    return result;
  }

  public int getStepCopie() {
    return stepCopie;
  }

  public void setStepCopie(int stepCopie) {
    this.stepCopie = stepCopie;
  }

}

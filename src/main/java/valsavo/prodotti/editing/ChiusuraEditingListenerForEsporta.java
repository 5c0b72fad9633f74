package valsavo.prodotti.editing;

/**
 * Single-method callback interface; implementers get chiusuraEditingForEsportaCompletata with no
 * arguments.
 */
public interface ChiusuraEditingListenerForEsporta {
  public void chiusuraEditingForEsportaCompletata();
}

/*
 * Callback interface through which senders report a finished order and photographic copy totals.
 */
package valsavo.ordine.invio;

public interface InvioListener {
	public void invioCompletato(int orderIndex,String orderDate,String errorMessage,String urlSite,Integer numFiles);
	public void setNumCopieFotografiche(int orderId,Integer totalNumCopie);
}

/*
 * Callback interface with one method, calcolaTotalePerPreventivo, returning an OpzioniGenius to
 * the caller.
 */
package valsavo.geniusweb;

public interface ComponentListener {
	
	public OpzioniGenius calcolaTotalePerPreventivo();
	
}

package valsavo.geniusweb;

/***
 * Listener che notifica le modifiche alle pagine di un book
 *
 */
public interface PageChangingForOrderListener {
	/***
	 * Notifica la rimozione della pagina avente indice pageIndex
	 * @param pageIndex - indice della pagina rimossa
	 */
	public void pageRemovedFromBook(int pageIndex);
	/***
	 * Notifica che la pagina avente indice oldPageIndex è spostata
	 * nella posizione di indice newPageIndex
	 * @param oldPageIndex
	 * @param newPageIndex
	 */
	public void pageMoved(int oldPageIndex,int newPageIndex);
	/***
	 * Notifica che un Bristol è stato aggiunto
	 * @param bristolAfterPageIndex
	 */
	public void bristolAdded(int bristolAfterPageIndex);
	
	/***
	 * Notifica che una qualche proprietà del book è cambiata
	 */
	public void propertyChanged();
}

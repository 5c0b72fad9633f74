package valsavo.internazionalization;

/**
 * Interfaccia per la gestione dei listener che rendono possibile il cambio dinamico del locale.
 * Vedi valsavo.internazionalization.MyLocale.addToMyLocaleListener
 */
public interface ListenerForMyLocaleChange {
	/**
	 * Called after the new locale is already the default. It takes no event argument.
	 */
	void myLocaleChanged();
}

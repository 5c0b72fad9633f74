package valsavo.internazionalization;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Gestione dinamica del locale.
 * Permette di cambiare il locale a run-time e di notificare il cambio ai listener registrati.
 */
public class MyLocale {

	/**
	 * Null until setCurrentLocale is first called. Until then getCurrentLocale falls back to the
	 * JVM default.
	 */
	private static Locale currentLocale;

	/***
	 * A MyLocale object can registers listeners on locale change.
	 */
	static ArrayList<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();

	static public Locale getCurrentLocale() {
		if (currentLocale != null)
			return currentLocale;
		return Locale.getDefault();
	}

	/**
	 * Modifica lo stato interno del locale, lo imposta come default
	 * e notifica il cambio a tutti i listener registrati.
	 * 
	 * @param aLocale
	 */
	public static void setCurrentLocale(Locale aLocale) {
		currentLocale = aLocale;
		// Cleared before the default changes, so later bundle lookups load the new locale's files
		// instead of cached ones.
		ResourceBundle.clearCache(); // flush delle resource bundle....
		Locale.setDefault(currentLocale); // imposta il locale di default
		JOptionPane.setDefaultLocale(currentLocale); // imposta il locale corrente sui componenti Swing
		// Listeners run in registration order, after every setting above is applied. Each gets a
		// null event. A listener that throws is logged and skipped, so the rest still run.
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			try {
				listeners.get(i).propertyChange(null);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Registra un listener da notificare al cambio del locale.
	 * @param propertyChangeListener
	 */
	private static void addListener(PropertyChangeListener propertyChangeListener) {
		listeners.add(propertyChangeListener);
	}

	/**
	 * Gestione dei listener che rendono possibile il cambio dinamico del locale.
	 * Il listener passato viene richiamato ad ogni cambio del locale.
	 * @param listenerForMyLocaleChange
	 */
	public static void addToMyLocaleListener(final ListenerForMyLocaleChange listenerForMyLocaleChange) {

		PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				listenerForMyLocaleChange.myLocaleChanged();
			} };
		addListener(propertyChangeListener);
	}
}

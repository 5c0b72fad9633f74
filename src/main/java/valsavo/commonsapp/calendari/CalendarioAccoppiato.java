/*
 * Shared constants for the coupled offset calendar: group id, page count, page size in
 * centimetres, flags and codes.
 */
package valsavo.commonsapp.calendari;

public class CalendarioAccoppiato {
	
	/**
	 * Apart from NUM_PAGINE_CALENDARIO_ACCOPPIATO, these fields are not final, so any code can
	 * reassign them at runtime.
	 */
	public static int ID_GRUPPO_CALENDARIO_OFFSET_ACCOPPIATO_PER_GENIUS=43;
	
	
	public static final int NUM_PAGINE_CALENDARIO_ACCOPPIATO=7;
	
	public static double CALENDARIO_OFFSET_ACCOPPIATO_FORMATO_W_CM=29.1;
	public static double CALENDARIO_OFFSET_ACCOPPIATO_FORMATO_H_CM=43.6;
	
	public static boolean UV_PER_CALENDARIO_ACCOPPIATO=true;
	
	public static boolean WITH_CONFEZIONE_PER_CALENDARIO_ACCOPPIATO=true;
	
	public static String IDENTIFICATIVO_PER_SOTTOORDINE_GENIUS_WEB="CalendarioAccoppiato";
	
	public static String CODICE_BOLLETTAZIONE_PRECALCOLATO_SE_AGGIUNTO_A_PRODOTTO_ESISTENTE="3849";

}

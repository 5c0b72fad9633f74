/*
 * Holds the label codes, font file names and sheet size for the smart book case, plus a fixed
 * table of twelve case colours with ids 1 to 12 and a lookup by id.
 */
package valsavo.commonsapp.geniusweb;

import java.awt.Color;
import java.util.ArrayList;

public class SmartBook {
	
	/**
	 * Every field here is static and not final, so any code can reassign these shared values.
	 */
	public static String ETICHETTA_PER_LOGO_PER_MODELLO_VALIGIA = "5";
	public static String ETICHETTA_PER_CAMPO_TESTO_LIBERO_PER_MODELLO_VALIGIA = "4";
	public static String ETICHETTA_PER_CAMPO_NOME_PER_MODELLO_VALIGIA = "3";
	public static String ETICHETTA_PER_CAMPO_SITO_PER_MODELLO_VALIGIA = "2";
	public static String ETICHETTA_PER_CAMPO_NOME_FOTOGRAFO_PER_MODELLO_VALIGIA = "1";
	
	public static int MAX_LUNGHEZZA_TESTO_PER_VALIGIA_SMART_BOOK = 32;
	public static String FONT_FILE_NAME_PER_TESTO_LIBERO = "shlyalln.ttf";
	public static String FONT_FILE_NAME_PER_NOME_FESTEGGIATO = "fr-bold.ttf";
	public static String FONT_FILE_NAME_PER_SITO_WEB = "ITC Avant Garde Gothic LT Extra Light.ttf";
	public static String FONT_FILE_NAME_PER_NOME_FOTOGRAFO = "GOTHICB.TTF";
	
	public static int LARGHEZZA_FOGLIO_PER_COPERTINA_FOTOGRAFICA_MM = 406;
	public static int ALTEZZA_FOGLIO_PER_COPERTINA_FOTOGRAFICA_MM = 406;
	
	/**
	 * Filled once by an instance initializer of an anonymous ArrayList subclass; each id appears
	 * once in this table.
	 */
	public static ArrayList<ColorePerValigiaSmartBook> listaColoriPerValigia = new ArrayList<ColorePerValigiaSmartBook>() { 
			{
				add(new ColorePerValigiaSmartBook(1, new Color (241,82,131)));
				add(new ColorePerValigiaSmartBook(2, new Color (234,175,249)));
				add(new ColorePerValigiaSmartBook(3, new Color (132,217,254)));
				add(new ColorePerValigiaSmartBook(4, new Color (206,235,253)));
				add(new ColorePerValigiaSmartBook(5, new Color (255,211,182)));
				add(new ColorePerValigiaSmartBook(6, new Color (83,248,48)));
				add(new ColorePerValigiaSmartBook(7, new Color (244,196,4)));
				add(new ColorePerValigiaSmartBook(8, new Color (244,94,4)));
				add(new ColorePerValigiaSmartBook(9, new Color (2,90,3)));
				add(new ColorePerValigiaSmartBook(10, new Color (191,37,232)));
				add(new ColorePerValigiaSmartBook(11, new Color (33,52,118)));
				add(new ColorePerValigiaSmartBook(12, new Color (190,0,2)));
				}
		};

	/**
	 * Linear scan that returns the first colour whose id equals ID; a null list is treated as
	 * empty. When nothing matches it prints the stack trace of a new RuntimeException without
	 * throwing it and returns null, so callers must check the result: id 13, for example, gives
	 * null.
	 */
	public static ColorePerValigiaSmartBook getColorePerValigiaFromID(int ID) {
		ColorePerValigiaSmartBook result = null;
		for (int i = 0; ((listaColoriPerValigia != null) && (i < listaColoriPerValigia.size())); i++) {
			ColorePerValigiaSmartBook currColorePerValigiaSmartBook = listaColoriPerValigia.get(i);
			if (currColorePerValigiaSmartBook.getId() == ID) {
				result = currColorePerValigiaSmartBook;
				break;
			}
		}
		if (result == null) {
			new RuntimeException("Non trovo il colore per Valigia con ID="+ID).printStackTrace();
		}
		
		return result;
	}

	

}

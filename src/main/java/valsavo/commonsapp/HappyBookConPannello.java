/*
 * Holds the fixed millimetre geometry of a product and converts it to pixels through
 * Sizes.mmTOpxByDPI. Its first three pages are mounted as cover-type pieces and the remaining
 * pages as inner sheets. Page numbers arrive 1-based, and each method subtracts one before
 * comparing with the INDEX_FOR_* constants, so page 1 maps to INDEX_FOR_SOTTO_PANNELLO, page 2 to
 * INDEX_FOR_PANNELLO and page 3 to INDEX_FOR_COPERTINA. The cover-type size methods first call
 * paginaDaMontareComeCopertinaFotografica and throw a RuntimeException for any other page. The
 * static flags conFisarmonica and conGiocherello are process-wide state shared by every caller.
 */
package valsavo.commonsapp;

import java.awt.Dimension;

import valsavo.printing.Sizes;

public class HappyBookConPannello {
	private final static Dimension SIZE_MONTAGGIO_SOTTOPANNELLO_MM = new Dimension(356, 508);
	/**
	 * Refers to the very same Dimension instance as the sottopannello size, so both pages share
	 * 356x508 mm, and changing one object's fields changes both.
	 */
	private final static Dimension SIZE_MONTAGGIO_PANNELLO_MM = SIZE_MONTAGGIO_SOTTOPANNELLO_MM;
	private final static Dimension SIZE_MONTAGGIO_COPERTINA_MM = new Dimension(600, 406);
	private final static Dimension SIZE_MONTAGGIO_FOGLI_INTERNI_MM = new Dimension(508, 406);
	public final static int SPESSORE_MARGINE_SFUMATO_PER_TAVOLOZZA_MM = 15;
	private static int COPERTINA_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM = 500;
	private static int COPERTINA_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM = 360;
	/**
	 * Computed once at class initialisation: 500+2*15 = 530 by 360+2*15 = 390 mm. Because the
	 * width and height ints are non-final, reassigning them later does not update this Dimension.
	 */
	public static Dimension SIZE_TAVOLOZZA_COPERTINA_MM = new Dimension(COPERTINA_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM + 2 * SPESSORE_MARGINE_SFUMATO_PER_TAVOLOZZA_MM, COPERTINA_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM + 2 * SPESSORE_MARGINE_SFUMATO_PER_TAVOLOZZA_MM);
	private static int SOTTOPANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM = 300;
	private static int SOTTOPANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM = 450;
	/**
	 * Works out to 330 x 480 mm (300+30 by 450+30), with the 15 mm margin added on each side.
	 */
	public static Dimension SIZE_TAVOLOZZA_SOTTOPANNELLO_MM = new Dimension(SOTTOPANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM + 2 * SPESSORE_MARGINE_SFUMATO_PER_TAVOLOZZA_MM, SOTTOPANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM + 2 * SPESSORE_MARGINE_SFUMATO_PER_TAVOLOZZA_MM);
	private static int PANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM = 280;
	private static int PANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM = 430;
	/**
	 * Works out to 310 x 460 mm (280+30 by 430+30).
	 */
	public static Dimension SIZE_TAVOLOZZA_PANNELLO_MM = new Dimension(PANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM + 2 * SPESSORE_MARGINE_SFUMATO_PER_TAVOLOZZA_MM, PANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM + 2 * SPESSORE_MARGINE_SFUMATO_PER_TAVOLOZZA_MM);
	public static int LARGHEZZA_DORSO_MM = 10;
	public static int NUM_COPERTINE_PER_EDITING_PRODOTTO = 3;

	/**
	 * These are zero-based indices, and the page methods read these non-final fields at call time.
	 * Reassigning one therefore changes which page each method treats as which.
	 */
	public static int INDEX_FOR_SOTTO_PANNELLO = 0;
	public static int INDEX_FOR_PANNELLO = 1;
	public static int INDEX_FOR_COPERTINA = 2;
	public static int INDEX_FOR_RIGHT_HALF_PAGE = 3;
	
	public static String NOME_CARTELLA_PANNELLO_E_COPERTINA = "Pannello_e_Copertina";
	public static String NOME_CARTELLA_FISARMONICA = "Fisarmonica_happyBook";
	public static String NOME_CARTELLA_GIOCHERELLO = "Giocherello_happyBook";
	
	public static int QTA_PER_PDF_FISARMONICA = 2;
	public static String DESCRIZIONE_FORMATO_PER_BOLLINO = "35x50";
	
	public static String DESCRIZIONE_FISARMONICA = "Mini Happy";
	public static String DESCRIZIONE_GIOCHERELLO = "Giocherello";
	public static String CODICE_BOLLETTAZIONE_HAPPY_BOOK = "3660";
	public static String CODICE_BOLLETTAZIONE_FISARMONICA = "3661";
	public static String CODICE_BOLLETTAZIONE_PRECALCOLATO = "3846";
	public static double PREZZO_TOTALE_PRODOTTO = 29.5;

	/**
	 * True exactly for pages 1, 2 and 3 with the current indices. Page 4
	 * (INDEX_FOR_RIGHT_HALF_PAGE) and any other number, including 0 or negatives, give false.
	 */
	public static boolean paginaDaMontareComeCopertinaFotografica(int pageIndexStartingFromUno) {
		int pageIndex = pageIndexStartingFromUno - 1;
		boolean montaComeCopertina = false;
		if(pageIndex == INDEX_FOR_SOTTO_PANNELLO || pageIndex == INDEX_FOR_PANNELLO || pageIndex == INDEX_FOR_COPERTINA) {
			montaComeCopertina = true;
		}
		
		return montaComeCopertina;
	}
	
	/**
	 * Picks the mounting sheet size for a cover-type page and converts width and height separately
	 * at the given DPI; for example, page 3 uses 600x406 mm. Non-cover pages are rejected by the
	 * guard before any conversion.
	 */
	public static Dimension getDimensionFoglioDaMontareComeCopertinaPx(int pageIndexStartingFromUno, int DPI) {
		if (!paginaDaMontareComeCopertinaFotografica(pageIndexStartingFromUno)) {
			throw new RuntimeException("PAGINA DA NON MONTARE COME COPERTINA");
		}
		int pageIndex = pageIndexStartingFromUno - 1;
		int widthImgFinalePX = 0;
		int heightImgFinalePX = 0;
		if (pageIndex == HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO) {
			widthImgFinalePX = Sizes.mmTOpxByDPI(SIZE_MONTAGGIO_SOTTOPANNELLO_MM.width, DPI);
			heightImgFinalePX = Sizes.mmTOpxByDPI(SIZE_MONTAGGIO_SOTTOPANNELLO_MM.height, DPI);
		} else if (pageIndex == HappyBookConPannello.INDEX_FOR_PANNELLO) {
			widthImgFinalePX = Sizes.mmTOpxByDPI(SIZE_MONTAGGIO_PANNELLO_MM.width, DPI);
			heightImgFinalePX = Sizes.mmTOpxByDPI(SIZE_MONTAGGIO_PANNELLO_MM.height, DPI);
		} else if (pageIndex == HappyBookConPannello.INDEX_FOR_COPERTINA) {
			widthImgFinalePX = Sizes.mmTOpxByDPI(SIZE_MONTAGGIO_COPERTINA_MM.width, DPI);
			heightImgFinalePX = Sizes.mmTOpxByDPI(SIZE_MONTAGGIO_COPERTINA_MM.height, DPI);
		} else {
			throw new RuntimeException("PAGINA DA NON MONTARE COME COPERTINA");
		}
		
		return new Dimension(widthImgFinalePX, heightImgFinalePX);
	}
	
	/**
	 * Every inner sheet gets the same 508x406 mm size converted at DPI, whatever page number is
	 * passed.
	 */
	public static Dimension getDimensionFoglioInternoDaMontarePx(int pageIndex, int DPI) {
		int widthImgFinalePX = 0;
		int heightImgFinalePX = 0;
		widthImgFinalePX = Sizes.mmTOpxByDPI(SIZE_MONTAGGIO_FOGLI_INTERNI_MM.width, DPI);
		heightImgFinalePX = Sizes.mmTOpxByDPI(SIZE_MONTAGGIO_FOGLI_INTERNI_MM.height, DPI);
		return new Dimension(widthImgFinalePX, heightImgFinalePX);
	}
	
	/**
	 * Returns the palette size without the 15 mm shaded margin on each side. For example, page 3
	 * gives 500x360 mm, while SIZE_TAVOLOZZA_COPERTINA_MM is 530x390. Throws for pages outside
	 * 1-3.
	 */
	public static Dimension getDimensionCartoneMM(int pageIndexStartingFromUno) {
		if (!paginaDaMontareComeCopertinaFotografica(pageIndexStartingFromUno)) {
			throw new RuntimeException("PAGINA DA NON MONTARE COME COPERTINA");
		}
		int pageIndex = pageIndexStartingFromUno - 1;
		int widthImgFinaleMM = 0;
		int heightImgFinaleMM = 0;
		if (pageIndex == HappyBookConPannello.INDEX_FOR_SOTTO_PANNELLO) {
			widthImgFinaleMM = SOTTOPANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM;
			heightImgFinaleMM = SOTTOPANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM;
		} else if (pageIndex == HappyBookConPannello.INDEX_FOR_PANNELLO) {
			widthImgFinaleMM = PANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM;
			heightImgFinaleMM = PANNELLO_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM;
		} else if (pageIndex == HappyBookConPannello.INDEX_FOR_COPERTINA) {
			widthImgFinaleMM = COPERTINA_TAVOLOZZA_SENZA_MARGINE_SFUMATO_WIDTH_MM;
			heightImgFinaleMM = COPERTINA_TAVOLOZZA_SENZA_MARGINE_SFUMATO_HEIGHT_MM;
		} else {
			throw new RuntimeException("PAGINA DA NON MONTARE COME COPERTINA");
		}
		return new Dimension(widthImgFinaleMM, heightImgFinaleMM);
	}
	
	/**
	 * Reuses getDimensionCartoneMM, so the same page check and exception apply before each side is
	 * converted at DPI.
	 */
	public static Dimension getDimensionCartonePx(int pageIndexStartingFromUno, int DPI) {
		Dimension result = getDimensionCartoneMM(pageIndexStartingFromUno);
		int widthImgFinalePX = Sizes.mmTOpxByDPI(result.width, DPI);
		int heightImgFinalePX = Sizes.mmTOpxByDPI(result.height, DPI);
		return new Dimension(widthImgFinalePX, heightImgFinalePX);
	}
	
	/**
	 * Static, unsynchronised state shared by all code in the process; defaults to false.
	 */
	private static boolean conFisarmonica = false;

	public static boolean isConFisarmonica() {
		return conFisarmonica;
	}


	public static void setConFisarmonica(boolean aConFisarmonica) {
		conFisarmonica = aConFisarmonica;
	}


	/**
	 * Defaults to true, unlike conFisarmonica.
	 */
	private static boolean conGiocherello = true;

	public static boolean isConGiocherello() {
		return conGiocherello;
	}


	public static void setConGiocherello(boolean aConGiocherello) {
		conGiocherello = aConGiocherello;
	}


	/**
	 * Only pages 1 and 2 are excluded. Page 3 and every later page return true, as do out-of-range
	 * numbers such as 0, whose index -1 matches no constant.
	 */
	public static boolean paginaDaUtilizzareAnchePerFisarmonica(int pageIndexStartingFromUno) {
		int pageIndex = pageIndexStartingFromUno - 1;
		boolean result = true;
		if(pageIndex == INDEX_FOR_PANNELLO ||
			pageIndex == INDEX_FOR_SOTTO_PANNELLO) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Excludes pages 1 to 3, so only page 4 onwards and out-of-range numbers return true.
	 */
	public static boolean paginaDaUtilizzareAnchePerGiocherello(int pageIndexStartingFromUno) {
		int pageIndex = pageIndexStartingFromUno - 1;
		boolean result = true;
		if(pageIndex == INDEX_FOR_PANNELLO ||
			pageIndex == INDEX_FOR_SOTTO_PANNELLO ||
			pageIndex == INDEX_FOR_COPERTINA) {
			result = false;
		}
		return result;
	}
}

/*
 * Keeps fixed catalogues of packaging fonts and text colours and resolves entries by id. The fonts
 * sit in two static lists of file names, one for traditional packaging and one for MDF with a
 * resize factor each; their ids are separate, so one file can carry different ids (Back to
 * Black.ttf is 12 in one and 3 in the other). Before any font lookup,
 * initializeListaFontFamilyNames or initializeListaFontMDFFamilyNames must load the files from a
 * directory into the public lists that getFontForPackagingByID searches; until then those lists
 * are null. Colour lookup needs no set-up.
 */
package valsavo.commonsapp.packaging;

import java.awt.Font;
import java.io.File;
import java.util.ArrayList;

import valsavo.graphictext.FontsUtil;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.ColorePerProdotto;

public class FontsForPackaging {
	
	
	
	/**
	 * Refers to entry 7 of listaFonts, Futura2-Normal.ttf; it resolves to a font only if that file
	 * was found during initialisation.
	 */
	public static int ID_FONT_DEFAULT_FOR_PACKAGING_TRADIZIONALE=7;
	/**
	 * Built by double-brace initialisation, an anonymous ArrayList subclass filled in its instance
	 * initialiser. Ids are unique but not contiguous (18, 20, 21 and others are absent), so
	 * entries are found by scanning for the id, never by index.
	 */
	private static ArrayList<FontForPackaging> listaFonts = new ArrayList<FontForPackaging>(){{
		add(new FontForPackaging(1,"AlexBrush-Regular.ttf"));
		add(new FontForPackaging(2,"ITC Avant Garde Gothic LT Extra Light.ttf"));
		add(new FontForPackaging(3,"GreatVibes-Regular.ttf"));
		add(new FontForPackaging(4,"Salzburg-Light.TTF"));
		add(new FontForPackaging(5,"Shelley-AndanteScript Cn.ttf"));
		add(new FontForPackaging(6,"TheanoOldStyle-Regular.ttf"));
		add(new FontForPackaging(7,"Futura2-Normal.ttf"));
		add(new FontForPackaging(8,"Cinzel-Regular.ttf"));
		add(new FontForPackaging(9,"LaPiedrita.ttf"));
		add(new FontForPackaging(10,"Timeless.ttf"));
		add(new FontForPackaging(11,"Rounded_Elegance.ttf"));
		add(new FontForPackaging(12,"Back to Black.ttf"));
		add(new FontForPackaging(13,"DAYROM__.ttf"));
		add(new FontForPackaging(14,"go around the books.ttf"));
		add(new FontForPackaging(15,"I Love What You Do!!...ttf"));
		add(new FontForPackaging(16,"Liebe finden.ttf"));
		add(new FontForPackaging(17,"IMPOS0__.ttf"));
		add(new FontForPackaging(19,"MadelonScript.ttf"));
		add(new FontForPackaging(22,"Shopping Script.ttf"));
		add(new FontForPackaging(23,"YoureInvitedHeavy.ttf"));
		add(new FontForPackaging(25,"Sweetly Broken.ttf"));
		add(new FontForPackaging(26,"ITC-Avant-Garde-Gothic-LT-Bold.ttf"));
		add(new FontForPackaging(28,"GESSO.TTF"));
		add(new FontForPackaging(29,"english111 vivace bt.ttf"));
		add(new FontForPackaging(30,"Love Malia.ttf"));
		add(new FontForPackaging(31,"Sophia-Martini.ttf"));
		
		add(new FontForPackaging(34,"Snell Roundhand Script.ttf"));
		
		add(new FontForPackaging(35,"Bird feather.ttf"));
		
		add(new FontForPackaging(36,"OCR A Std.ttf"));
		add(new FontForPackaging(37,"raconteur.ttf"));
		add(new FontForPackaging(38,"Znikomit.ttf"));
		
	}};
	
	
	
	/**
	 * Refers to entry 9 of listaFontsMDF, Rounded_Elegance.ttf, which has id 11 in listaFonts.
	 */
	public static int ID_FONT_DEFAULT_FOR_MDF=9;
	/**
	 * Each entry also carries a resize factor, e.g. 3.3 for GESSO.TTF against 1.0 for
	 * LaPiedrita.ttf. Some files here, such as Laine.TTF and P22UndergroundCYPro-Book.ttf, are
	 * absent from listaFonts.
	 */
	private static ArrayList<FontForPackagingMDF> listaFontsMDF = new ArrayList<FontForPackagingMDF>(){{
		add(new FontForPackagingMDF(3,"Back to Black.ttf", 1.1f));
		add(new FontForPackagingMDF(4,"DAYROM__.ttf", 1.5f));
		add(new FontForPackagingMDF(6,"IMPOS0__.ttf", 1.3f));
		add(new FontForPackagingMDF(9,"Rounded_Elegance.ttf", 1.4f));
		add(new FontForPackagingMDF(10,"Timeless.ttf", 1.6f));
		add(new FontForPackagingMDF(14,"go around the books.ttf", 1.1f));
		add(new FontForPackagingMDF(15,"I Love What You Do!!...ttf", 1.4f));
		add(new FontForPackagingMDF(16,"Liebe finden.ttf", 1.5f));
		add(new FontForPackagingMDF(19,"MadelonScript.ttf", 1.3f));
		add(new FontForPackagingMDF(22,"Shopping Script.ttf", 1.2f));
		add(new FontForPackagingMDF(23,"YoureInvitedHeavy.ttf", 1.3f));
		add(new FontForPackagingMDF(25,"Sweetly Broken.ttf", 1.4f));
		add(new FontForPackagingMDF(26,"ITC-Avant-Garde-Gothic-LT-Bold.ttf", 1.5f));
		add(new FontForPackagingMDF(27,"LaPiedrita.ttf", 1.0f));
		add(new FontForPackagingMDF(28,"GESSO.TTF", 3.3f));
		add(new FontForPackagingMDF(29,"english111 vivace bt.ttf", 1.4f));
		add(new FontForPackagingMDF(30,"Love Malia.ttf", 1.0f));
		add(new FontForPackagingMDF(31,"Sophia-Martini.ttf", 1.0f));
		add(new FontForPackagingMDF(32,"Laine.TTF", 1.2f));
		add(new FontForPackagingMDF(33,"P22UndergroundCYPro-Book.ttf", 1.3f));
		add(new FontForPackagingMDF(34,"Snell Roundhand Script.ttf", 1.2f));
		
	}};
	
	
	/**
	 * No entry in either font catalogue has id 0, so getFontForPackagingByID returns null for it.
	 */
	public static int ID_FONT_FOR_LETTING_CHOOSE_EVERY_FONT_IN_TEMPLATE_MDF_CON_GRAFICHE=0; //Permette di scegliere un qualsiasi font dal template MDF con grafiche.
	
	/**
	 * Not in listaColoriPerTesti; getColorePerProdottoByID answers it with a light grey built on
	 * the fly.
	 */
	public static int ID_COLORE_PER_TESTO_GRIGIO_MANUAL=-100;
	/**
	 * Each colour is id, red, green, blue and two names; several entries use "---" for both names,
	 * so only the id identifies a colour.
	 */
	public static ArrayList<ColorePerProdotto> listaColoriPerTesti = new ArrayList<ColorePerProdotto>(){{
		
		add(new ColorePerProdotto(1,0,0,0,"nero","black"));
		add(new ColorePerProdotto(2,255,255,255,"bianco","bianco"));
		add(new ColorePerProdotto(3,145,94,94,"marrone","brown"));
		add(new ColorePerProdotto(4,137,0,0,"bordeaux","bordeaux"));
		add(new ColorePerProdotto(5,88,88, 90, "grigio","gray"));
		add(new ColorePerProdotto(6,249, 157, 231,"rosa","pink"));
		add(new ColorePerProdotto(7,6, 128, 196,"celeste","light blue"));
		add(new ColorePerProdotto(8,219, 182, 239,"lilla","lilac"));
		add(new ColorePerProdotto(9,132, 163, 97,"verde","green"));
		add(new ColorePerProdotto(10,158, 204, 202,"---","---"));
		add(new ColorePerProdotto(11,184, 209, 184,"---","---"));
		add(new ColorePerProdotto(12,148, 185, 211,"---","---"));
		
		add(new ColorePerProdotto(13,193, 193, 153,"---","---"));
		add(new ColorePerProdotto(14,219, 197, 180,"---","---"));
		add(new ColorePerProdotto(15,201, 169, 178,"---","---"));
		add(new ColorePerProdotto(16,221, 211, 166,"---","---"));
		add(new ColorePerProdotto(17,137, 201, 188,"---","---"));
		add(new ColorePerProdotto(18,219, 214, 178,"---","---"));
		
		add(new ColorePerProdotto(19,153,134, 117,"---","---"));
		add(new ColorePerProdotto(20,0,0,255,"blu","blu"));
		add(new ColorePerProdotto(21,0,87,0,"emerald","emerald"));
		add(new ColorePerProdotto(22,0,168,0,"leaf","leaf"));
		add(new ColorePerProdotto(23,56,169, 215,"ardesia","ardesia"));
		add(new ColorePerProdotto(24,154,0,0,"crimson","crimson"));
		add(new ColorePerProdotto(25,190,189,255,"lightAmethyst","lightAmethyst"));
		add(new ColorePerProdotto(26,255,239,206,"vanilla","vanilla"));
		add(new ColorePerProdotto(27,65,255,50,"lime","lime"));
		add(new ColorePerProdotto(28,245,111,141,"coral","coral"));
		add(new ColorePerProdotto(29,0,255,173,"caribbean","caribbean"));
		add(new ColorePerProdotto(30,130,255,202,"aquamarine","aquamarine"));
		add(new ColorePerProdotto(31,130, 193,104,"bambo","bambo"));
		add(new ColorePerProdotto(32,224,224,116,"avocado","avocado"));
		
		add(new ColorePerProdotto(33,130,66,255,"purple","purple"));
		add(new ColorePerProdotto(34,255,0, 65,"poppy","poppy"));
		add(new ColorePerProdotto(35,190,189,255,"rosso","rosso"));
		
		add(new ColorePerProdotto(36,153,134, 117,"sand","sand"));
		
		add(new ColorePerProdotto(37,239, 233, 238,"maple","maple"));
		add(new ColorePerProdotto(38,216, 216, 211,"laurel","laurel"));
		add(new ColorePerProdotto(39,243, 235, 199,"aspen","aspen"));
		add(new ColorePerProdotto(40,243, 239, 179,"bugle","bugle"));
		add(new ColorePerProdotto(41,207, 232, 231,"roman","roman"));
		add(new ColorePerProdotto(42,202, 223, 219,"crape","crape"));
		add(new ColorePerProdotto(43,160, 230, 218,"flue","flue"));
		add(new ColorePerProdotto(44,212, 223, 234,"gallium","gallium"));
		add(new ColorePerProdotto(45,205, 222, 231,"lily","lily"));
		add(new ColorePerProdotto(46,244, 221, 226,"holly","holly"));
		
		add(new ColorePerProdotto(47,249, 206, 213,"pigamo","pigamo"));
		add(new ColorePerProdotto(48,243, 229, 211,"muscar","muscar"));
		add(new ColorePerProdotto(49,227, 235, 227,"oleander","oleander"));
		add(new ColorePerProdotto(50,239, 237, 210,"nettle","nettle"));
		add(new ColorePerProdotto(51,218, 219, 202,"acacia","acacia"));
			
	}};
	
	
	/**
	 * Linear scan of the loaded list picked by isForMDF, returning the first entry with the id, or
	 * null when none matches, including when its file was missing at initialisation. The matching
	 * init method must have run first, or the list is null and size() throws NullPointerException.
	 * Example: id 9 gives Rounded_Elegance.ttf with isForMDF true and LaPiedrita.ttf with false,
	 * if those files loaded.
	 */
	public static FontForPackaging getFontForPackagingByID(int id, boolean isForMDF) {
		ArrayList<FontForPackaging> listaFontWithFamilyNameToUse;
		if(isForMDF) {
			listaFontWithFamilyNameToUse=listaFontForPackagingMDFWithFamilyName;
		}
		else {
			listaFontWithFamilyNameToUse=listaFontForPackagingWithFamilyName;
		}
		for(int i=0; i<listaFontWithFamilyNameToUse.size(); i++) {
			FontForPackaging currFontForPackaging = listaFontWithFamilyNameToUse.get(i);
			if(currFontForPackaging.getId() == id) {
				return currFontForPackaging;
			}
		}
		return null;
	}
	
	
	/**
	 * Returns the catalogue entry with the id, or null if none. For
	 * ID_COLORE_PER_TESTO_GRIGIO_MANUAL it builds a new object on each call with RGB 240, 240, 240
	 * before any scan.
	 */
	public static ColorePerProdotto getColorePerProdottoByID(int id) {
		if(id == ID_COLORE_PER_TESTO_GRIGIO_MANUAL){
			return new ColorePerProdotto(id, 240, 240, 240, "grigio chiaro", "light gray");
		}
		for(int i=0; i<listaColoriPerTesti.size(); i++) {
			ColorePerProdotto currColorePerProdotto = listaColoriPerTesti.get(i);
			if(currColorePerProdotto.getId() == id) {
				return currColorePerProdotto;
			}
		}
		return null;
	}
	
	
	
	
	
	
	
	
	/**
	 * Filled by initializeListaFontFamilyNames with the listaFonts entries whose files loaded;
	 * null until then.
	 */
	public static ArrayList<FontForPackaging> listaFontForPackagingWithFamilyName;
	/**
	 * Loads each catalogued font file from fontsDirPath, stores its family name and Font on the
	 * catalogue entry itself, registers the file through FontsUtil and collects the entry. Missing
	 * files are skipped silently; an error on one font is printed and the loop moves to the next.
	 * The returned list is the static field, so getFontForPackagingByID sees the same objects.
	 */
	public static ArrayList<FontForPackaging> initializeListaFontFamilyNames(String fontsDirPath){
		// The cached list is reused only when non-empty; if no file was found last time, the next
		// call scans again, possibly a different directory.
		if(listaFontForPackagingWithFamilyName != null && listaFontForPackagingWithFamilyName.size()>0) {
			return listaFontForPackagingWithFamilyName;
		}
		
		listaFontForPackagingWithFamilyName = new ArrayList<FontForPackaging>();
		
		for(int i=0; i<listaFonts.size(); i++) {
			try {
				FontForPackaging currFontForPackaging = listaFonts.get(i);
				File currFontFile = new File(fontsDirPath, currFontForPackaging.getFileName());
				if(currFontFile.exists()) {
					Font fontTmp = Font.createFont(Font.TRUETYPE_FONT, currFontFile);
					String fontFamilyName = fontTmp.getFamily();
					// When SystemUtils reports a Mac, the family name is swapped for the FontsUtil
					// mapping, but only when that mapping is non-null, non-empty and not the text
					// "null"; otherwise the file's own family name stays.
					if(SystemUtils.isMac()) {	
						String fontFamilyNameForMac = FontsUtil.determinateFamilyNameForMac(fontFamilyName);
						if(fontFamilyNameForMac != null && fontFamilyNameForMac.length()>0 && !fontFamilyNameForMac.equalsIgnoreCase("null")) {
							fontFamilyName=fontFamilyNameForMac;
						}
					}
					
					
					// These setters change the shared static catalogue entry, so the loaded Font
					// and family name stay on it across calls.
					currFontForPackaging.setFontFamilyName(fontFamilyName);
					
					
					currFontForPackaging.setFont(fontTmp);
					
					
					// Added before registration, so if registerSingleFontImproved throws the entry
					// is still listed; a failure in createFont comes earlier and leaves it out.
					listaFontForPackagingWithFamilyName.add(currFontForPackaging);
					
					
					FontsUtil.registerSingleFontImproved(currFontFile);
					
					
				}
			}
			catch(Throwable t) {
				
				
				// Catching Throwable per iteration keeps one unreadable file from stopping the
				// rest of the catalogue.
				t.printStackTrace();
			}
		}
		
		return listaFontForPackagingWithFamilyName;
	}
	
	
	
	/**
	 * Filled by initializeListaFontMDFFamilyNames; null until then.
	 */
	public static ArrayList<FontForPackaging> listaFontForPackagingMDFWithFamilyName;
	/**
	 * Same steps as initializeListaFontFamilyNames applied to listaFontsMDF; the result is typed
	 * as FontForPackaging, so reading the resize factor needs a cast to FontForPackagingMDF.
	 */
	public static ArrayList<FontForPackaging> initializeListaFontMDFFamilyNames(String fontsDirPath){
		if(listaFontForPackagingMDFWithFamilyName != null && listaFontForPackagingMDFWithFamilyName.size()>0) {
			return listaFontForPackagingMDFWithFamilyName;
		}
		
		listaFontForPackagingMDFWithFamilyName = new ArrayList<FontForPackaging>();
		
		for(int i=0; i<listaFontsMDF.size(); i++) {
			try {
				FontForPackagingMDF currFontForPackagingMDF = listaFontsMDF.get(i);
				File currFontFile = new File(fontsDirPath, currFontForPackagingMDF.getFileName());
				if(currFontFile.exists()) {
					Font fontTmp = Font.createFont(Font.TRUETYPE_FONT, currFontFile);
					String fontFamilyName = fontTmp.getFamily();
					if(SystemUtils.isMac()) {
						String fontFamilyNameForMac = FontsUtil.determinateFamilyNameForMac(fontFamilyName);
						if(fontFamilyNameForMac != null && fontFamilyNameForMac.length()>0 && !fontFamilyNameForMac.equalsIgnoreCase("null")) {
							fontFamilyName=fontFamilyNameForMac;
						}
					}
					
					
					currFontForPackagingMDF.setFontFamilyName(fontFamilyName);
					
					currFontForPackagingMDF.setFont(fontTmp);
					
					listaFontForPackagingMDFWithFamilyName.add(currFontForPackagingMDF);
					
					FontsUtil.registerSingleFontImproved(currFontFile);
					
					
				}
			}
			catch(Throwable t) {
				
				
				t.printStackTrace();
			}
		}
		
		
		return listaFontForPackagingMDFWithFamilyName;
	}
	
	
	
	
	
}

/*
 * Builds the four-row questionnaire text for the jbook product as rich text and renders it into an
 * image that fits a given box. getImgForQuestionario calls
 * buildStyledDocumentPerQuestionatioSimilJBook, which calls
 * buildRichtTextPerQuestionatioSimilJBook, so the image always comes from the one template there.
 * The other fields give the font file, text colour and placement limits for that block.
 */
package valsavo.commonsapp.geniusweb;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.text.StyledDocument;

import valsavo.graphictext.TextUtil;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.basics.FourStrings;

public class JBook {

	public static final String FONT_FILE_NAME_PER_TUTTE_LE_RIGHE = "swis721 LT BT Light.ttf";

	public static final int MARGINE_SFUMATO_PER_PANNELLO_PER_LATO_MM = 10;
	/**
	 * Not final, like COLORE_PER_TESTI, so these are shared static values that any code can
	 * change.
	 */
	public static int PANNELLO_ACCOPPIATO_LARGHEZZA_MM = 260;
	public static int PANNELLO_ACCOPPIATO_ALTEZZA_MM = 380;
	
	public static final int MAX_NUMBER_CHARS_FOR_TESTI = 30;
	/**
	 * The keywords for rows 2 to 4 are the same words the template uses as placeholders.
	 */
	public static final String KEYWORD_FOR_EVENTO_RIGA_1 = "jbook_campo1";
	public static final String KEYWORD_FOR_EVENTO_RIGA_2 = "jbook_campo2";
	public static final String KEYWORD_FOR_EVENTO_RIGA_3 = "jbook_campo3";
	public static final String KEYWORD_FOR_EVENTO_RIGA_4 = "jbook_campo4";
	public static Color COLORE_PER_TESTI = new Color (80, 80, 80);
	public static final int MAX_WIDTH_PER_TESTI_MM = 105;
	public static final int MAX_HEIGHT_PER_TESTI_MM = 33;

	public static final int MAX_WIDTH_PER_LOGO_MM = 100;
	public static final int MAX_HEIGHT_PER_LOGO_MM = 100;
	
	public static final int DISTANZA_TESTI_DA_MARGINE_SUPERIORE_PER_TAVOLOZZA_MM = 80;
	public static final int DISTANZA_TESTI_DA_MARGINE_DESTRO_PER_TAVOLOZZA_MM = 155;

	public static final String EMPTY_STRING = "EMPTY_STRING";

	public static final Integer ID_EVENTO = 106;

	public static StyledDocument buildStyledDocumentPerQuestionatioSimilJBook(FourStrings testiQuestionario) throws Exception {

		String richText = buildRichtTextPerQuestionatioSimilJBook(testiQuestionario);

		StyledDocument styledDocument = TextUtil.RichTextToStyledDocument(richText);

		return styledDocument;
	}


	/**
	 * Template colours: cf0 is black, cf1 grey and cf2 red. The first row, in f2 at fs92, holds
	 * three placeholders, each in its own colour; the second row is at fs64, and the third and
	 * fourth are bold at fs40. Each row of testiQuestionario is trimmed and null becomes empty, so
	 * every placeholder is replaced.
	 */
	public static String buildRichtTextPerQuestionatioSimilJBook(FourStrings testiQuestionario) throws Exception {

		String richText = 
				"{\\rtf1\\ansi" + "\n" + 
				"{\\fonttbl\\f0\\fnil Monospaced;\\f1\\fnil Tahoma;\\f2\\fnil Swis721 Lt BT;" + "}" + 
				"\n" + 
				"{\\colortbl\\red0\\green0\\blue0;\\red148\\green150\\blue150;\\red255\\green0\\blue0;" + "}" + 
				"\n"+ 
				"\n"+
				"\\li0\\ri0\\fi0\\f2\\fs92\\i0\\b0\\ul0\\cf0 NomeXX \\cf1 CognomeXX \\cf2 AXSE" + 
				"\\fs40" +
				"\\cf0" +
				"\\par"+ "\n" + 
				"\\fs64 jbook_campo2" + "\\fs40" + 
				"\\par"+ "\n" + 
				"\\b jbook_campo3" +
				"\\b0" +
				"\\par" + "\n" + 
				"\\b jbook_campo4" +
				"\\f1\\fs22" + 
				"\\b0" +
				"\\ul0" +
				"\\par" + "\n" +
				"}" +
				"";

		String riga1 = testiQuestionario.getString1();
		if (riga1 == null) {
			riga1 = "";
		}
		else {
			riga1 = riga1.trim();
		}
		
		// la prima riga viene divisa in nome, cognome e ultima lettera (ognuno con il proprio colore)
		String nomeFotografo = riga1, cognomeFotografo = "", ultimaLettera = "";

		// A row of 0 or 1 characters stays whole in the name part. Otherwise the last character is
		// split off for the red colour, and a space after the first character splits the name from
		// the surname. Examples: Mario Rossi gives Mario, Ross and i; Mario gives Mari and o; Anna
		// Maria Bianchi splits at the first space into Anna and Maria Bianch.
		if (riga1.length() > 1) {
			ultimaLettera = riga1.substring(riga1.length() - 1);
			int index = riga1.indexOf(" ");
			if ((index > 0) && (index < riga1.length() - 1)) {
				nomeFotografo = riga1.substring(0, index);
				cognomeFotografo = riga1.substring(index + 1, riga1.length() -1);
			}
			else {
				nomeFotografo = riga1.substring(0, riga1.length() -1);
			}
		}

		// sostituisco sempre, anche con stringa vuota
		richText = TextUtil.replaceText(richText, "NomeXX", nomeFotografo, true);
		richText = TextUtil.replaceText(richText, "CognomeXX", cognomeFotografo, true);
		richText = TextUtil.replaceText(richText, "AXSE", ultimaLettera, true, true);

		String riga2 = testiQuestionario.getString2();
		if (riga2 == null) {
			riga2 = "";
		}
		else {
			riga2 = riga2.trim();
		}
		
		richText = TextUtil.replaceText(richText, "jbook_campo2", riga2, true);

		String riga3 = testiQuestionario.getString3();
		if (riga3 == null) {
			riga3 = "";
		}
		else {
			riga3 = riga3.trim();
		}

		richText = TextUtil.replaceText(richText, "jbook_campo3", riga3, true);

		String riga4 = testiQuestionario.getString4();
		if (riga4 == null) {
			riga4 = "";
		}
		else {
			riga4 = riga4.trim();
		}

		richText = TextUtil.replaceText(richText, "jbook_campo4", riga4, true);


		return richText;
	}
	
	
	/**
	 * Same fit as the names image in Dream: render at scale 1 in an 1800x900 window; if the render
	 * fits, enlarge it by the smaller of the width and height ratios, otherwise scale the image to
	 * the box. Example: a 500x150 render in a 1000x450 box gives ratios 2.0 and 3.0, so scale 2.0.
	 */
	public static GenericImage getImgForQuestionario(FourStrings testiQuestionario, int width, int height) throws Exception {
		StyledDocument styledDocument = buildStyledDocumentPerQuestionatioSimilJBook(testiQuestionario);

		String richText1 = TextUtil.StyledDocumentToRichText(styledDocument);

		float scaleFactor = 1;
		int widthForFinestraEditingtesto = 1800;
		int heightForFinestraEditingtesto = 900;
		GenericImage imgTesti = null;

		imgTesti = GenericImageFactory.buildTextImage(richText1, new Dimension(widthForFinestraEditingtesto, heightForFinestraEditingtesto), 1, scaleFactor, null);
		if (imgTesti.getWidth() <= width && imgTesti.getHeight() <= height) {

			// il testo sta nello spazio: lo ricostruisco ingrandito fino a riempirlo
			float rapportoW = (float) width / (float) imgTesti.getWidth();
			float rapportoH = (float) height / (float) imgTesti.getHeight();
			scaleFactor = Math.min(rapportoW, rapportoH);

			imgTesti = GenericImageFactory.buildTextImage(richText1, new Dimension(widthForFinestraEditingtesto, heightForFinestraEditingtesto), 1, scaleFactor, null);

		} else {
			imgTesti = imgTesti.scale(width, height, false);
		}

		return imgTesti;
	}

}

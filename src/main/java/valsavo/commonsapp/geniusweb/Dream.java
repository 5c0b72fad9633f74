/*
 * Collects sizes, limits and helpers for the dream and dream light products: it maps a format name
 * such as 40x60 or 25x70 to a palette size in millimetres, derives the template folder name from
 * that size and the product flags, and builds the rich text and image for the couple's names.
 * getImgForNomeSposi calls buildStyledDocumentPerNomeSposi, which calls
 * buildRichtTextPerNomeSposi, so all three share one RTF template. The heart helpers give the path
 * of the heart picture and where to draw it beside the names after rotation. An unknown format
 * name raises a RuntimeException in each of the three size helpers.
 */
package valsavo.commonsapp.geniusweb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.File;

import javax.swing.text.StyledDocument;

import valsavo.graphictext.TextUtil;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.DoubleDimension;

/**
 * Only static members: the class holds no instance state.
 */
public class Dream {

	public static final String CODICE_PRECALCOLATO_PER_PRODOTTO_PROMO = "3956";
	public static final String FONT_FILE_NAME_PER_NOME_SPOSI = "bickham script one.ttf";
	public static final String FONT_FILE_NAME_PER_NOME_EVENTO_DREAM_LIGHT_COLOR = "NellaSueDEMO.ttf";

	public static final int MAX_NUMBER_CHARS_FOR_TESTI = 30;
	public static final int MAX_NUMBER_CHARS_FOR_NOME_SPOSI = 30;

	public static final int MAX_WIDTH_PER_NOME_SPOSI_COLLARINO_MM = 95;
	public static final int MAX_HEIGHT_PER_NOME_SPOSI_COLLARINO_MM = 30;

	public static final int MAX_WIDTH_PER_CUORE_COLLARINO_DREAM_LIGHT_MM = 40;
	public static final int MAX_HEIGHT_PER_CUORE_COLLARINO_DREAM_LIGHT_MM = 44;

	public static final int MAX_WIDTH_PER_NOME_SPOSI_COLLARINO_MINI_MM = 55;
	public static final int MAX_HEIGHT_PER_NOME_SPOSI_COLLARINO_MINI_MM = 30;
	
	public static final int MAX_WIDTH_PER_TESTI_QUESTIONARIO_COLLARINO_MM = 75;
	public static final int MAX_HEIGHT_PER_TESTI_QUESTIONARIO_COLLARINO_MM = 23;

	public static final int MAX_WIDTH_PER_TESTI_QUESTIONARIO_COLLARINO_MINI_MM = 60;
	public static final int MAX_HEIGHT_PER_TESTI_QUESTIONARIO_COLLARINO_MINI_MM = 19;
	
	public static final int MAX_WIDTH_PER_LOGO_COFANETTO_MM = 80;
	public static final int MAX_HEIGHT_PER_LOGO_COFANETTO_MM = 80;

	public static final int MAX_WIDTH_PER_LOGO_COLLARINO_MINI_MM = 60;
	public static final int MAX_HEIGHT_PER_LOGO_COLLARINO_MINI_MM = 60;

	public static final int MAX_WIDTH_PER_NOME_SPOSI_COPERTINA_DOUBLE_ACCOPPIATO_MM = 55;
	public static final int MAX_HEIGHT_PER_NOME_SPOSI_COPERTINA_DOUBLE_ACCOPPIATO_MM = 30;

	public static final int MAX_WIDTH_PER_TESTI_QUESTIONARIO_COPERTINA_DOUBLE_ACCOPPIATO_MM = 50;
	public static final int MAX_HEIGHT_PER_TESTI_QUESTIONARIO_COPERTINA_DOUBLE_ACCOPPIATO_MM = 20;

	public static final int MAX_WIDTH_PER_LOGO_COPERTINA_DOUBLE_ACCOPPIATO_MM = 50;
	public static final int MAX_HEIGHT_PER_LOGO_COPERTINA_DOUBLE_ACCOPPIATO_MM = 50;

	public static final int DISTANZA_TESTI_DA_MARGINE_DESTRO_PER_TAVOLOZZA_MM = 125;

	/**
	 * Not final, unlike the limits above, so these montage sizes are shared static values that any
	 * caller can change.
	 */
	public static int LARGHEZZA_MONTAGGIO_COLLARINO_DREAM_MM = 1000;
	public static int ALTEZZA_MONTAGGIO_COLLARINO_DREAM_MM = 500;
	
	// dreamLight
    public static final String FORMATO_LIGHT_34x48_OLD = "34x48";
    /**
     * Each current format name is paired with an _OLD name, and
     * getSizeTavolozzaValigettaMMPerCollarinoDreamLight gives both names of a pair the same size.
     */
    public static final String FORMATO_LIGHT_35x50 = "35x50";
    public static final String FORMATO_LIGHT_24x68_OLD = "24x68";
    public static final String FORMATO_LIGHT_25x70 = "25x70";
    
	public static int LARGHEZZA_MONTAGGIO_COLLARINO_DREAM_LIGHT_MM = 1070;
	public static int ALTEZZA_MONTAGGIO_COLLARINO_DREAM_LIGHT_MM = 500;
	public static int LARGHEZZA_MONTAGGIO_COFANETTO_DREAM_LIGHT_MM = 1055;

	public static final int MAX_WIDTH_PER_LOGO_INTERNO_SCATOLA_LIGHT_MM = 80;
	public static final int MAX_HEIGHT_PER_LOGO_INTERNO_SCATOLA_MM = 80;
	
	public static final String MODELLI_PARENT_FOLDER_FOR_COLLARINO_DREAM_LIGHT = "dreamLight";
	public static final String MODELLI_PARENT_FOLDER_FOR_COLLARINO_DREAM = "dream";
	public static final String PO_ADDONS_MODULE_NAME = "dream";
	public static final String ETICHETTA_FOR_LOGO_JBOOK_or_COLLARINO_DREAM = "1";
	public static final String ETICHETTA_FOR_NOME_SPOSI_COLLARINO_DREAM = "2";
	
	public static final int ID_COLORE_SFONDO_PERSONALIZZATO = 7777;

	public static double SUPPLEMENTO_COLORE_SFONDO_PERSONALIZZATO_PER_DREAM_LIGHT_COLOR = 3;
	

	/**
	 * Builds the name from three parts: an orientation base (copH, copV, collarinoH or collarinoV)
	 * chosen by Sizes.isOrizontal on the palette size of the format, then _love or _color, then
	 * _TV. Love wins when both light flags are set, and _TV is added only for a cover with
	 * isTaglioVivo. Example: 25x70 with love, cover and taglio vivo gives size 435x324, suffix
	 * _love_TV, and copH_love_TV when Sizes.isOrizontal reports that size as horizontal.
	 */
	public static String getFolderNameForModelliCollarinoDreamOrDreamLight(String nomeFormato, boolean isDreamLightLove, boolean isDreamLightColor, boolean isTaglioVivo, boolean isCopertina) {
		
		String suffix = "";
		Dimension dim;
        if (isDreamLightLove || isDreamLightColor) {
        	// The size lookup also checks the format: a name outside the product's list throws
        	// here, before any folder name is built.
        	dim = getSizeTavolozzaValigettaMMPerCollarinoDreamLight(nomeFormato);
            if (isDreamLightLove) {
            	
            	suffix = "_love";
            }
            else {
            	if (isDreamLightColor) {
            		suffix = "_color";
            	}
            }
        }
        else {
        	// Plain dream uses the box sizes for 40x60 and 30x80 instead of the light sizes.
        	dim = getSizeTavolozzaValigettaMMPerCofanettoDream(nomeFormato);
        }
        if (isCopertina) {
        	if (isTaglioVivo) {
        		suffix = suffix + "_TV";
        	}
        }
        String folderName;
        if (Sizes.isOrizontal(dim)) {
        	if (isCopertina) {
        		folderName = "copH";
        	}
        	else {
        		folderName = "collarinoH";
        	}
        } else {
        	if (isCopertina) {
        		folderName = "copV";
        	}
        	else {
        		folderName = "collarinoV";
        	}
        }
        folderName = folderName + suffix;
		return folderName;
	}
	
	/**
	 * Renders the names at scale 1 in an 1800x900 editing window, then fits the result into width
	 * x height: text that already fits is laid out again enlarged, text that is too big has its
	 * image scaled to the box. nomeSposi must not be null, because it is trimmed before the
	 * template's own null check is reached.
	 */
	public static GenericImage getImgForNomeSposi(String nomeSposi, int width, int height, boolean isForDreamLightColor, Color coloreTestoNomeSposi) throws Exception {

		nomeSposi = nomeSposi.trim();
		StyledDocument styledDocument = buildStyledDocumentPerNomeSposi(nomeSposi, isForDreamLightColor, coloreTestoNomeSposi);

		String richText1 = TextUtil.StyledDocumentToRichText(styledDocument);

		float scaleFactor = 1;
		int widthForFinestraEditingtesto = 1800;
		int heightForFinestraEditingtesto = 900;
		GenericImage imgResult = null;

		imgResult = GenericImageFactory.buildTextImage(richText1, new Dimension(widthForFinestraEditingtesto, heightForFinestraEditingtesto), 1, scaleFactor, null);
		// Example: a 600x200 first render with a 1200x300 box gives ratios 2.0 and 1.5; the
		// smaller, 1.5, is used, so the height reaches 300 while the width, about 900, stays
		// inside.
		if (imgResult.getWidth() <= width && imgResult.getHeight() <= height) {

			// il testo sta nello spazio: lo ricostruisco ingrandito fino a riempirlo
			float rapportoW = (float) width / (float) imgResult.getWidth();
			float rapportoH = (float) height / (float) imgResult.getHeight();
			scaleFactor = Math.min(rapportoW, rapportoH);

			// The text is laid out again at the new scale instead of stretching the first image.
			imgResult = GenericImageFactory.buildTextImage(richText1, new Dimension(widthForFinestraEditingtesto, heightForFinestraEditingtesto), 1, scaleFactor, null);

		} else {
			// Too large in either direction: the image's own scale method is applied with the
			// target box and the false flag as given.
			imgResult = imgResult.scale(width, height, false);
		}

		return imgResult;

	}

	
	public static StyledDocument buildStyledDocumentPerNomeSposi(String nomeSposi, boolean isForDreamLightColor, Color coloreTestoNomeSposi) throws Exception {

		String richText = buildRichtTextPerNomeSposi(nomeSposi, isForDreamLightColor, coloreTestoNomeSposi);

		StyledDocument styledDocument = TextUtil.RichTextToStyledDocument(richText);

		return styledDocument;
	}

	/**
	 * Fills a one-paragraph RTF template whose names are set in font f2, the script family, which
	 * the light colour variant swaps for another family, at fs120; RTF counts font size in
	 * half-points, so that is 60 pt. The colour is applied before the placeholder word is
	 * replaced; a null colour becomes black and null names become an empty string.
	 */
	public static String buildRichtTextPerNomeSposi(String nomeSposi, boolean isForDreamLightColor, Color coloreTestoNomeSposi) throws Exception {

		String fontFamilyName = "Bickham Script One";
		if (isForDreamLightColor) {
			fontFamilyName = "Nella Sue Demo";
		}

		String richText = "{"+"\\rtf1\\ansi"+"\n" +
				"{" + "\\fonttbl\\f0\\fnil Monospaced;\\f1\\fnil Tahoma;\\f2\\fnil "+fontFamilyName+";" +
				"}" + "\n" +
				"\n";

		// ricordiamoci che il CR standard e' il "\par"

		richText += 
				  "\\li0\\ri0\\fi0\\f2\\fs120\\i0\\b0\\ul0\\cf0 NomeSposo_e_NomeSposa" +     "\\f1\\fs22" + "\\ul0" + "\\par" + "\n"
				+ "}";

		// cambio colore dei testi
		if (coloreTestoNomeSposi == null) {
			coloreTestoNomeSposi = Color.BLACK;
		}

		richText = TextUtil.changeColorInRichTextDocument(richText, coloreTestoNomeSposi);

		// sostituisco i testi

		if (nomeSposi == null) {
			nomeSposi = "";
		} 

		// The placeholder word NomeSposo_e_NomeSposa appears once in the template, inside the f2
		// run.
		richText = TextUtil.replaceText(richText, "NomeSposo_e_NomeSposa", nomeSposi, true);

		return richText;

	}

	/**
	 * Maps the double book format to the largest single image in centimetres: 40x60 gives 27x18
	 * and 30x80 gives 48x18. The match ignores case; any other name throws, and a null name fails
	 * with a NullPointerException.
	 */
	public static DoubleDimension getDimensioniMassimeCMPerSingolaImmagineInDouble(String nomeFormatoBookDouble) {
		
		double wCM;
		double hCM;
		
		if (nomeFormatoBookDouble.equalsIgnoreCase("40x60")) {
			wCM = 27;
			hCM = 18;
		}
		else if (nomeFormatoBookDouble.equalsIgnoreCase("30x80")) {
			
			wCM = 48;
			hCM = 18;
			
		}
		else {
			throw new RuntimeException("Formato " + nomeFormatoBookDouble + " non previsto per double accoppiato a Prodotto DREAM");
		}
		
		DoubleDimension result = new DoubleDimension(wCM, hCM);
		
		return result;
				
	}

	/**
	 * Both names of each format give one size, and the two sizes are the same pair swapped: 34x48
	 * or 35x50 give 324x435, 24x68 or 25x70 give 435x324. Matching ignores case; any other name
	 * throws, and a null name fails with a NullPointerException.
	 */
	public static Dimension getSizeTavolozzaValigettaMMPerCollarinoDreamLight(String nomeFormato) {
		
		int wMM;
		int hMM;
		
		if ((nomeFormato.equalsIgnoreCase(FORMATO_LIGHT_34x48_OLD)) || (nomeFormato.equalsIgnoreCase(FORMATO_LIGHT_35x50))) {
			wMM = 324;
			hMM = 435;
		}
		else if ((nomeFormato.equalsIgnoreCase(FORMATO_LIGHT_24x68_OLD)) || (nomeFormato.equalsIgnoreCase(FORMATO_LIGHT_25x70))) {
			
			wMM = 435;
			hMM = 324;
			
		}
		else {
			throw new RuntimeException("Formato " + nomeFormato + " non previsto per dimensioni collarino DREAM light");
		}
		
		Dimension result = new Dimension(wMM, hMM);
		
		return result;

	}

	/**
	 * 40x60 gives 408x508 and 30x80 the swap, 508x408; other names throw.
	 * getFolderNameForModelliCollarinoDreamOrDreamLight uses this size only for its orientation.
	 */
	public static Dimension getSizeTavolozzaValigettaMMPerCofanettoDream(String nomeFormato) {
		
		int wMM;
		int hMM;
		
		if (nomeFormato.equalsIgnoreCase("40x60")) {
			wMM = 408;
			hMM = 508;
		}
		else if (nomeFormato.equalsIgnoreCase("30x80")) {
			
			wMM = 508;
			hMM = 408;
			
		}
		else {
			throw new RuntimeException("Formato " + nomeFormato + " non previsto per dimensioni collarino DREAM");
		}
		
		Dimension result = new Dimension(wMM, hMM);
		
		return result;

	}

	/**
	 * Builds the heart PNG path from the colour id: for the montage it starts from applicationPath
	 * and the original folder, otherwise from the path given by getWorkingPathPerProdottoPro and
	 * the working folder. Example: id 3 with perMontaggio true gives applicationPath, the platform
	 * separator, then /personal/maschere/dream/original/cuore_3.png.
	 */
	public static String getPathPerPngCuorePerCollarinoDreamLight(int idColoreShopper, String applicationPath, boolean perMontaggio) {
		
		String dirName = "";
		String startingPath;
		if (perMontaggio) {
			// non faccio distinguo per Pro
			dirName = "original";
			startingPath = applicationPath;
		}
		else {
			dirName = "working";
			startingPath = getWorkingPathPerProdottoPro(applicationPath);
		}
		
		return startingPath + File.separator + 
			  "/personal/maschere/dream/"+
		      dirName + "/" + 
			  "cuore_"+idColoreShopper+".png";
	}
	
	// restituisce la posizione dell'angolo in alto a sinistra del cuore
	public static Point getPositionForImgCuorePerCollarinoDreamLight(Dimension dimForImgCuoreWithoutRotation, Dimension dimForImgCuore, Dimension dimForImgNomeSposiWithoutRotation, Point centerPointForNomeSposi, double angleRotation, Dimension dimTavolozza) {
		
		// centro del cuore (non ruotato): a sinistra del nome sposi, sovrapposto per un terzo della sua larghezza
		double xCentraleForCuore = centerPointForNomeSposi.x - dimForImgNomeSposiWithoutRotation.width / 2.0 - dimForImgCuoreWithoutRotation.width / 3.0 + dimForImgCuoreWithoutRotation.width / 2.0;
		// With the x above, the heart's left edge sits a third of its width left of the names'
		// left edge. The y terms cancel, since -nameH/2 - (heartH - nameH)/2 + heartH/2 is zero,
		// so before rotation the heart centre is at the height of the names' centre. Example:
		// names centred at (500,300) sized 400x100 and a 90x120 heart give x = 500-200-30+45 = 315
		// and y = 300.
		double yCentraleForCuore = centerPointForNomeSposi.y - dimForImgNomeSposiWithoutRotation.height / 2.0 - ((double)dimForImgCuoreWithoutRotation.height - (double)dimForImgNomeSposiWithoutRotation.height) / 2d + dimForImgCuoreWithoutRotation.height / 2.0;
		
		int xCenter = centerPointForNomeSposi.x;
		int yCenter = centerPointForNomeSposi.y;

		Point2D puntoCentrale = new Point2D.Double(xCentraleForCuore, yCentraleForCuore);
		Point2D puntoCentraleRuotato = new Point2D.Double();

		// ruoto il centro del cuore attorno al centro del nome sposi
		AffineTransform affineTransform = new AffineTransform();		
		// rotate takes radians and turns around the names' centre, so the heart keeps the same
		// offset from that centre, turned by the same angle.
		affineTransform.rotate(angleRotation, xCenter, yCenter);
        affineTransform.transform(puntoCentrale, puntoCentraleRuotato);
		
        
		// The top-left corner is taken from the rotated centre using dimForImgCuore, the size
		// after rotation, not the unrotated size. With angle 0 the example above gives (270, 240).
		int xForCuore = Math.round((float) puntoCentraleRuotato.getX() - (float) dimForImgCuore.width / 2);
		int yForCuore = Math.round((float) puntoCentraleRuotato.getY() - (float) dimForImgCuore.height / 2);
		
		// check di sicurezza: se sforo la tavolozza riporto il cuore al suo interno
		if (xForCuore < 0) {
			xForCuore = 0;
		}
		if (yForCuore < 0) {
			yForCuore = 0;
		}
		// The right and bottom checks run after the left and top ones, so a heart wider or taller
		// than the palette ends up with a negative coordinate.
		if ((xForCuore + dimForImgCuore.width) > dimTavolozza.width) {
			xForCuore = dimTavolozza.width - dimForImgCuore.width;
		}
		if ((yForCuore + dimForImgCuore.height) > dimTavolozza.height) {
			yForCuore = dimTavolozza.height - dimForImgCuore.height;
		}
				
		return new Point(xForCuore, yForCuore);
	}	


	/**
	 * Goes one folder up from applicationPath and adds poaddons and the module name, so /app/web
	 * becomes /app/poaddons/dream. A path with no parent makes getParent return null, and the
	 * result then starts with the text null.
	 */
	public static String getWorkingPathPerProdottoPro(String applicationPath) {
		
    	String workingPathPerProdotto = new File(applicationPath).getParent()+"/"+"poaddons"+"/"+PO_ADDONS_MODULE_NAME;
    	
		return workingPathPerProdotto;
		
	}
	
	

}

/*
 * Describes one named rectangle of an SVG packaging layout and classifies it by the prefixes and
 * suffixes in its id. The constructor copies the bounds from a rectangle. Callers then set the
 * image path, the rotation flag and the text font, colour, scale and crop values through setters.
 * Most is/was predicates upper-case the id and test a prefix, though the QR code and logo checks
 * test for a substring anywhere. The static helpers remove the "-A" suffix, turn an id into a
 * readable label and merge rotated image ids with their unrotated form.
 */
package valsavo.commonsapp.packaging;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class SvgLayoutElement {

	private String id;
	/**
	 * Holds the id that setId replaced, so wasForLogoFotografo can still test the id as it stood
	 * before a rename.
	 */
	private String originalIdFromtemplate;
	private double x;
	private double y;
	private double width;
	private double height;
	private String imagePath;
	/**
	 * Only the instance getIdSenzaSuffissoPerRotazioneAntioraria reads this flag; the static
	 * helpers strip "-A" whatever its value.
	 */
	private boolean withRotazioneAntiOraria = false;
	
	/**
	 * Stays null until a setter assigns it, like the font, colour, scale and crop fields below;
	 * callers must handle null.
	 */
	private Integer idSpecificFont = null;
	
	
	private boolean forEtichettaLogoOrNome = false;
	
	private ArrayList <Integer> listaIdFontPerTesto = null;
	private ArrayList <Integer> listaIdColoriPerTesto = null;
	
	private Double factorScalePerOggettoDiTestoAccoppiato = null;
	
	private Integer pixelTagliatiParteSuperioreTestiAccoppiatiInRebuildImages = null;
	private Integer pixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages= null;
	
	/**
	 * Only the id and the bounds are set here; the image path stays null and the rotation flag
	 * stays false.
	 */
	public SvgLayoutElement(String id, Rectangle2D.Double rect) {
		this.id = id;
		x = rect.getX();
		y = rect.getY();
		width = rect.getWidth();
		height = rect.getHeight();
	}

	@Override
	public String toString() {
		return "[" + id + "]"+
				"->(x=" + x + 
				",y=" + y + 
				",w=" + width +
				",h=" + height + 
				")";
	}


	/*
	 * Restituisco la descrizione leggibile dell'id (null se non riconosciuto)
	 * */
	public static String getDescrizione(String idOrig, String language) {
		// Stays null when no branch matches, so unrecognised ids return null rather than the raw
		// id.
		String result= null;
		
		String id = idOrig;
		
		// Everything from the first "-FONT" on is dropped, so "G-Nome-FONT3" is treated as
		// "G-Nome"; this match is case-sensitive.
		if (id.contains("-FONT")) {
			//Tolgo la parte con i parametri di font/colore
			String[] tmp = id.split("-FONT");
			id = tmp[0];
		}
		
		// Strips one trailing "-A" so that a rotated field gets the same label as its unrotated
		// twin.
		id = getIdSenzaSuffissoPerRotazioneAntioraria(id);
		
		if (id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSA)) {
			result = "Nome Sposa";
			// Only "en", in any case, selects English; null or any other language gives the
			// Italian label.
			if (language != null && language.equalsIgnoreCase("en")) {
				result = "Bride's Name";
			}
		}
		else
		if (id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSO)) {
			result = "Nome Sposo";
			if (language != null && language.equalsIgnoreCase("en")) {
				result = "Groom's Name";
			}
		}
		else
		if (id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSA)) {
			result = "Iniziale Sposa";
			if (language != null && language.equalsIgnoreCase("en")) {
				result = "Bride's Initial";
			}
		}
		else
		if (id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_INIZIALE_SPOSO)) {
			result = "Iniziale Sposo";
			if (language != null && language.equalsIgnoreCase("en")) {
				result = "Groom's Initial";
			}
		}
		else
		if (id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_DATA_EVENTO)) {
			result = "Data Evento";
			if (language != null && language.equalsIgnoreCase("en")) {
				result = "Date";
			}
		}
		else
		if (id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_SPOSI)) {
			result = "Nome Sposi";
			if (language != null && language.equalsIgnoreCase("en")) {
				result = "Names of the couple";
			}
		}
		else
		if (id.equalsIgnoreCase(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT) || id.equalsIgnoreCase("IMGLOGO")
				|| id.equalsIgnoreCase("IMGLOGOR")
				) {
			
			// The logo image ids, rotated or not, get the same label as the photographer's name
			// text field.
			result = "Nome Fotografo";
			if (language != null && language.equalsIgnoreCase("en")) {
				result = "Photographer's Name";
			}
		}
		else
		if (id.startsWith("G-")) {
			//Parametri 'variabili' dei template: tolgo il prefisso G- e uso i punti come spazi
			int prefixLength = "G-".length();
			// Example: "G-Luogo.Evento-A" loses "-A" above, then "G-" here, and the dots become
			// spaces, giving "luogo evento". The "-A" check below removes only a second suffix,
			// because the first is already gone. The "G-" test is case-sensitive, unlike the key
			// comparisons above.
			result = id.substring(prefixLength);
			if (result.endsWith("-A")) {
				result = result.substring(0, (result.length() - "-A".length()));
			}
			result = result.replaceAll("\\.", " ");
			result = result.toLowerCase();
		}
		return result;
	}

	public String getDescrizione(String language) {
		return getDescrizione(id, language);
	}
	
	
	
	
	/**
	 * Removes one trailing "-A" whenever it is present; for example "IMGR-3-A" becomes "IMGR-3",
	 * and an id without the suffix comes back unchanged.
	 */
	public static String getIdSenzaSuffissoPerRotazioneAntioraria(String currID) {
		String result = currID;
		
		if (currID.endsWith("-A")) {
			try {
				result = currID.substring(0, currID.length() - "-A".length());
			} catch (Throwable t) {
				System.out.println("NON Dovrebbe mai succedere....");
				t.printStackTrace();
			}
		}
	
		return result;
	}

	/**
	 * Unlike the static form, strips "-A" only when the rotation flag is set, so an id ending in
	 * "-A" keeps its suffix while the flag is false.
	 */
	public String getIdSenzaSuffissoPerRotazioneAntioraria() {
		String result = id;
		if (isWithRotazioneAntiOraria()) {
			result = getIdSenzaSuffissoPerRotazioneAntioraria(id);
		}
		return result;
	}
	
	public String getIdUnivocoPerGestioneImmagineDuplicate() {
		String result = getIdUnivocoPerGestioneImmagineDuplicate(id);
		
		return result;
	}
	
	/**
	 * Maps the rotated and unrotated versions of one image to a single key. "IMGR-3-A" and "IMG-3"
	 * both give "IMG-3". String.replace changes every occurrence, and these prefix tests are
	 * case-sensitive.
	 */
	public static String getIdUnivocoPerGestioneImmagineDuplicate(String id) {
		
		String result = getIdSenzaSuffissoPerRotazioneAntioraria(id);
		
		if (result.startsWith("IMGR-")) {
			result = result.replace("IMGR-", "IMG-");
		}
		else
		if (result.startsWith("IMGFR-")) {
			result = result.replace("IMGFR-", "IMGF-");
		}
		
		return result;
	}
	
	public String getId() {
		return id;
	}

	/**
	 * The first call after construction records the constructor's id, but each later call
	 * overwrites originalIdFromtemplate with whatever the id was just before, not with the first
	 * id.
	 */
	public void setId(String id) {
		if (this.id != null) {
			this.originalIdFromtemplate = this.id;
		}
		
		this.id = id;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}
	
	/**
	 * Text fields are the ids starting with "CAMPO-" or "G-", in any case; the same "G-" prefix is
	 * what getDescrizione turns into a label.
	 */
	public boolean isForTesto() {
		return id.toUpperCase().startsWith("CAMPO-") || id.toUpperCase().startsWith("G-");
	}
	
	public boolean isForFronteScatola() {
		// The prefix "FRONTE" also matches "FRONTER", "FRONTED" and "FRONTEDR" ids, so every
		// variant counts as a front; in the same way, "COPERTINA" matches the "COPERTINAD" and
		// "COPERTINADR" variants.
		return id.toUpperCase().startsWith("FRONTE") || isForFronteScatolaRotated();
	}
	
	public boolean isForFronteScatolaRotated() {
		return id.toUpperCase().startsWith("FRONTER");
	}

	public boolean isForEtichette() {
		return id.toUpperCase().startsWith("ETICHETTE") || isForEtichetteRotated();
	}
	
	public boolean isForScodixORO() {
		return id.toUpperCase().startsWith("SCODIXORO");
	}
	
	public boolean isForEtichetteRotated() {
		return id.toUpperCase().startsWith("ETICHETTER");
	}
	
	public boolean isForCopertina() {
		return id.toUpperCase().startsWith("COPERTINA") || isForCopertinaDuplicated();
	}

	public boolean isForCopertinaDuplicated() {
		return id.toUpperCase().startsWith("COPERTINAD");
	}
	
	public boolean isForFronteDuplicated() {
		return id.toUpperCase().startsWith("FRONTED");
	}
		
		
	public boolean isForCopertinaDuplicatedAndRotated() {
		return id.toUpperCase().startsWith("COPERTINADR");
	}

	public boolean isForFronteDuplicatedAndRotated() {
		return id.toUpperCase().startsWith("FRONTEDR");
	}

	public boolean isForBandaCopertina() {
		return id.toUpperCase().startsWith("BANDA");
	}
	
	public boolean isForDoubleCopertina() {
		return id.toUpperCase().startsWith("DOUBLECOPERTINA") || isForDoubleCopertinaRotated();
	}

	public boolean isForDoubleCopertinaRotated() {
		return id.toUpperCase().startsWith("DOUBLECOPERTINAR");
	}

	public boolean isForStrisciaObliquaScatola() {
		return id.toUpperCase().startsWith("FASCIAOBLIQUA");
	}
	
	//per classificare la copertina: orizzontale/verticale
	public boolean isForCopertinaOrizzontale() {
		// Landscape means width greater than height, with the answer inverted for "COPERTINADR"
		// ids. For example, w=300 and h=200 give true, but false for a "COPERTINADR" id. Equal
		// sides count as not landscape, or as landscape for "COPERTINADR".
		if (isForCopertina()) {
			if (getWidth() > getHeight()) {
				//Nel caso del duplicato "R"otated, ritorno il contrario...
				if (isForCopertinaDuplicatedAndRotated()) {
					return false;
				}
				else {				
					return true;
				}
			}
			else {
				//Nel caso del duplicato "Rotated", ritorno TRUE....
				if (isForCopertinaDuplicatedAndRotated()) {
					return true;
				}
				else {
					return false;
				}
			}
		}
		else {
			// Calling this on anything but a cover id is treated as a programming error and throws
			// an unchecked exception.
			throw new RuntimeException("Errore Imprevisto:Non e' l'elemento per il fronte copertina");
		}
	}
	
	public boolean isForCopertinaVerticale() {
		// Inherits the exception for non-cover ids, and a square cover, which is not landscape,
		// counts as portrait.
		return !isForCopertinaOrizzontale();
	}
	
	
	public boolean isForUserImage() {
		// Exactly four prefixes mark user images: IMG-, IMGR-, IMGF- and IMGFR-. The ones with R
		// are rotated and the ones with F carry a shape.
		if (
				id.toUpperCase().startsWith("IMG-") || id.toUpperCase().startsWith("IMGR-")
				|| id.toUpperCase().startsWith("IMGF-") || id.toUpperCase().startsWith("IMGFR-")
			) {
			return true;
		}
		else {
			return false;
		}
	}




	public boolean isForUserImageWithRotation() {
		if (
				id.toUpperCase().startsWith("IMGR-")
				|| id.toUpperCase().startsWith("IMGFR-")
			) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isForUserImageWithForma() {
		if (	id.toUpperCase().startsWith("IMGF-") || id.toUpperCase().startsWith("IMGFR-")) {
			return true;
		}
		else {
			return false;
		}
	}

	
	
	
	
	
	
	
	public boolean isForQrCodeFotolitbroDalMioFotografo() {
		// Tests for a substring anywhere in the upper-cased id, not for a prefix, so any id
		// containing "QRCODE" matches, including the rotated "QRCODER" ids.
		if (id.toUpperCase().contains("QRCODE") || id.toUpperCase().contains("QRCODER")) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isForQrCodeFotolitbroDalMioFotografoWithRotation() {
		if (id.toUpperCase().contains("QRCODER")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	//logo del fotografo (con/senza rotazione)
	public boolean isForLogoFotografo() {
		return isIdForLogoFotografo(id);
	}

	
	
	
	/**
	 * Tests the id that was replaced by setId; this returns false if setId has not been called
	 * yet, because that id is then null.
	 */
	public boolean wasForLogoFotografo() {
		return isIdForLogoFotografo(originalIdFromtemplate);
	}
	private static boolean isIdForLogoFotografo(String idToCheck) {
		// A null id gives false, and otherwise "IMGLOGO" anywhere in the id matches in any case,
		// which also covers "IMGLOGOR".
		if (idToCheck != null && (idToCheck.toUpperCase().contains("IMGLOGO") ||  idToCheck.toUpperCase().contains("IMGLOGOR") )) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean wasForLogoFotografoWithRotation() {
		return isIdForLogoFotografoWithRotation(originalIdFromtemplate);
	}
	
	
	public boolean isForLogoFotografoWithRotation() {
		return isIdForLogoFotografoWithRotation(id);
	}
	
	private static boolean isIdForLogoFotografoWithRotation(String idToCheck) {
		if (idToCheck != null && idToCheck.toUpperCase().contains("IMGLOGOR")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isWithRotazioneAntiOraria() {
		return withRotazioneAntiOraria;
	}

	public void setWithRotazioneAntiOraria(boolean withRotazione90Gradi) {
		this.withRotazioneAntiOraria = withRotazione90Gradi;
	}

	
	//Restituisco la parte dell'id compresa tra il primo e il secondo "-"
	public String getIdForUserImageWithForma() {
		// Example: "IMGF-7-A" gives "7", and "IMGF-7" gives "7" as well. With no dash the whole id
		// comes back, and with only a trailing dash the result is empty.
		String idForPng = getId();

		int index = idForPng.indexOf("-");
		if (index >= 0) {
			idForPng = idForPng.substring(index+1);
		}
		index = idForPng.indexOf("-");
		if (index >= 0) {
			idForPng = idForPng.substring(0, index);
		}
						
		return idForPng;
	}

	public Integer getIdSpecificFont() {
		return idSpecificFont;
	}

	public void setIdSpecificFont(Integer idSpecificFontForTemplateMDF_ConGrafiche) {
		this.idSpecificFont = idSpecificFontForTemplateMDF_ConGrafiche;
	}

	public Double getFactorScalePerOggettoDiTestoAccoppiato() {
		return factorScalePerOggettoDiTestoAccoppiato;
	}

	public void setFactorScalePerOggettoDiTestoAccoppiato(Double factorScalePerOggettoDiTestoAccoppiato) {
		this.factorScalePerOggettoDiTestoAccoppiato = factorScalePerOggettoDiTestoAccoppiato;
	}
	

	public Integer getPixelTagliatiParteSuperioreTestiAccoppiatiInRebuildImages() {
		return pixelTagliatiParteSuperioreTestiAccoppiatiInRebuildImages;
	}

	public void setPixelTagliatiParteSuperioreTestiAccoppiatiInRebuildImages(Integer yPerTaglioTestiInRebuildImages) {
		this.pixelTagliatiParteSuperioreTestiAccoppiatiInRebuildImages = yPerTaglioTestiInRebuildImages;
	}
	
	
	public Integer getPixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages() {
		return pixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages;
	}

	public void setPixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages(
			Integer pixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages) {
		this.pixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages = pixelTagliatiParteInferioreTestiAccoppiatiInRebuildImages;
	}
	
	
	public ArrayList<Integer> getListaIdColoriPerTesto() {
		return listaIdColoriPerTesto;
	}

	public void setListaIdColoriPerTesto(ArrayList<Integer> listaIdColoriPerTesto) {
		this.listaIdColoriPerTesto = listaIdColoriPerTesto;
	}
	
	public boolean isForEtichettaLogoOrNome() {
		return forEtichettaLogoOrNome;
	}

	public void setForEtichettaLogoOrNome(boolean forEtichettaLogoOrNome) {
		this.forEtichettaLogoOrNome = forEtichettaLogoOrNome;
	}

	public ArrayList<Integer> getListaIdFontPerTesto() {
		return listaIdFontPerTesto;
	}
	
	
	public void setListaIdFontPerTesto(ArrayList<Integer> listaIdFontPerTesto) {
		this.listaIdFontPerTesto = listaIdFontPerTesto;
	}		
	
	
}//END class SvgLayoutElement

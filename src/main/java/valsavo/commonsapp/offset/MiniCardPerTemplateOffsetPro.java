/*
 * Keeps MiniCard-specific settings as public static fields, none of them final, and looks up the
 * MiniCard template and its default paper type through OpzioniOffsetStatic. Both template helpers
 * query the same key, TemplateOffsetSingolo.ID_TEMPLATE_MINICARD, so they agree on whether the
 * template exists. The default paper comes from the first entry of the identifier list, so the
 * order of that list matters.
 */
package valsavo.commonsapp.offset;

import java.util.Arrays;
import java.util.List;

public class MiniCardPerTemplateOffsetPro {

	/*
	static globali specifiche per MiniCard
	 */
	public static int QTA_PER_PROMOZIONE = 5;
	public static boolean UV_STANDARD = true;
	public static int NUM_FOGLI_PER_EDITING_PRODOTTO = 2;
	public static String NOME_CARTELLA_W2S = "MiniCard";
	public static String CODICE_BOLLETTAZIONE_PRECALCOLATO_SE_AGGIUNTO_A_PRODOTTO_ESISTENTE = "3848";


	/**
	 * Arrays.asList gives a fixed-size list: entries can be replaced with set, but add or remove
	 * throws UnsupportedOperationException. Only index 0 is read, by the default-paper lookup.
	 */
	public static List<IdentificatoreTipoCartaOffset> listaIdentificatoriTipoCartaPerId = Arrays
				.asList(
						new IdentificatoreTipoCartaOffset(3577, 3),
						new IdentificatoreTipoCartaOffset(3513, 13),
						new IdentificatoreTipoCartaOffset(3517, 17)
										);

	public static Integer ID_EVENTO_PER_QUESTIONARIO = 102;



	/**
	 *
	 * @return il formato offset per minicard se c'è nel file dei prodotti
	 */
	public static FormatoOffset getFormatoOffsetMiniCardInFileProdotti() {
		TemplateOffsetSingolo templateOffsetSingolo =
				OpzioniOffsetStatic.getTemplateOffsetSingolo(
						TemplateOffsetSingolo.ID_TEMPLATE_MINICARD);

		if (templateOffsetSingolo != null) {
			// Returns null both when the template is missing and when the template exists but its
			// format was never set.
			return templateOffsetSingolo.getFormatoOffset();
		}
		return null;
	}

	public static boolean isTemplateMiniCardInFileProdotti() {
		TemplateOffsetSingolo templateOffsetSingolo =
				OpzioniOffsetStatic.getTemplateOffsetSingolo(
						TemplateOffsetSingolo.ID_TEMPLATE_MINICARD);
		if (templateOffsetSingolo == null) {
			return false;
		}
		return true;
	}

	public static TipoCartaOffset getDefaultTipoCartaOffsetPerMiniCard() {
		TipoCartaOffset tipoCartaOffsetDefaultMinicard = null;
		// An empty list, or one reassigned to null, yields null instead of an exception.
		if (listaIdentificatoriTipoCartaPerId != null
				&& listaIdentificatoriTipoCartaPerId.size() > 0) {

			IdentificatoreTipoCartaOffset currIdentificatoreTipoCartaPerId =
					listaIdentificatoriTipoCartaPerId.get(0);
			// The first entry's getId and getIdPerStampa are both passed to the lookup, and
			// whatever OpzioniOffsetStatic returns, null included, is passed back unchanged.
			tipoCartaOffsetDefaultMinicard =
					OpzioniOffsetStatic.getTipoCarta(currIdentificatoreTipoCartaPerId.getId(),
							currIdentificatoreTipoCartaPerId.getIdPerStampa());

		}
		return tipoCartaOffsetDefaultMinicard;
	}
}

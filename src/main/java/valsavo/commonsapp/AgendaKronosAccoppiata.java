/*
 * Groups the settings for one product variant: its sub-order folder and label, a group id, an
 * extra cutting-line margin in millimetres, billing codes, and the price and quantity for a single
 * offset. Every field is static, and all but the group id can be reassigned at run time.
 */
package valsavo.commonsapp;

public class AgendaKronosAccoppiata {




		public static String DEFAULT_FOLDER_PER_SOTTOORDINE = "D";

		public static final int ID_GRUPPO_IN_FILE_PRODOTTI = 711;



		public static int MAGGIORAZIONE_AGGIUNTIVA_PER_DISEGNO_LINEE_DI_TAGLIO_AGENDA_KRONOS_MM = 16;

		/**
		 * FORMATO_W_CM and FORMATO_H_CM have no initializer, so they read 0.0 until other code
		 * assigns them.
		 */
		public static double FORMATO_W_CM;


		public static double FORMATO_H_CM;


		public static String IDENTIFICATIVO_PER_SOTTOORDINE = "Agenda Kronos Accoppiata";
		
		public static String CODICE_BOLLETTAZIONE_PRECALCOLATO_PER_PRODOTTO_GENIUS        = "3861";


		public static String CODICE_BOLLETTAZIONE_PER_PRODOTTO_GENIUS = "6885";

	//*************** OFFSET SINGOLO

		public static String CODICE_BOLLETTAZIONE_PRECALCOLATO_PER_OFFSET_SINGOLO          = "3875";

		public static String CODICE_BOLLETTAZIONE_PER_OFFSET_SINGOLO = "1221";


		public static double PREZZO_PER_OFFSET_SINGOLO_SENZA_SCONTO = 20.94;

		public static double PREZZO_PER_OFFSET_SINGOLO_CON_SCONTO = 10;

		public static Integer QTA_PER_OFFSET_SINGOLO = 3;

	
}

/*
 * Describes one box format that cannot change once built: its size in centimetres, how many fit on
 * a sheet, two tavolozze counts with matching prices, the size of an extra cover and back, and one
 * boolean flag per product line the format is offered for. The constructors set every field and
 * the getters only read them back. The no-argument constructor builds a placeholder with id -1,
 * which isToChoose detects. toString uses that check to show either the stored name or a size
 * label in inches, depending on the unit setting that Sizes reports at each call.
 */
package valsavo.prodotti.prodottiPro.boxFineArt;

import valsavo.printing.Sizes;

public class BoxFineArtFormato {


	/**
	 * The id -1 is reserved for the placeholder, because isToChoose treats any instance carrying
	 * it as "nothing chosen"; real formats need a different id.
	 */
	private final int idFormato;
	private final String nomeFormato;
	/**
	 * Both sides are in centimetres and are 0 in the placeholder; toString converts them to inches
	 * when the unit setting is not centimetres.
	 */
	private final double widthCM;
	private final double heightCM;
	private final int qtaPerFoglio;

	/**
	 * Stored exactly as given; the class applies no range check and no ordering rule between these
	 * two counts or between prezzo and prezzoSoglia.
	 */
	private final int minNumTavolozze;
	private final int numTavolozzeSoglia;

	private final double prezzo;
	private final double prezzoSoglia;

	/**
	 * Each flag tells whether the format is offered for the matching product line; all are false
	 * in the placeholder, so it matches none of them.
	 */
	private final boolean ForScatolaNewBorn;
	private final boolean DesignFrancescano;
	private final boolean FolderFineArt;
	private final boolean UsbPackaging;
	private final boolean CrystalBox;
	private final boolean TrailerBook;
	private final boolean Fotolibro360;
	private final boolean EasyBook;
	private final boolean EasyBookCarnevale;
	private final boolean EasyBookFiabato;
	private final boolean KitNatalizio;
	private final boolean Kbox;
	private final boolean CalendarioArrotolato;
	private final boolean CalendarioArrotolatoDodiciMesi;
	private final boolean DailyFrameUSB;
	private final boolean DailyFrameUSBMaxi;
	private final boolean CartellinaPersonalizzataCarnevale;

	

	/**
	 * Width and height of the extra cover and of the extra back; all four are 0.0 in the
	 * placeholder.
	 */
	private final double copertinaAggiuntivaFAw;
	private final double copertinaAggiuntivaFAh;
	private final double fondoRetroAggiuntivoFAw;
	private final double fondoRetroAggiuntivoFAh;
	
	private final boolean ScatolaNatalizia;
	private final boolean qSmartCalendario;




	/**
	 * Copies every argument into its field without validation. The parameter order differs from
	 * the field order: KitNatalizio comes before EasyBookCarnevale and EasyBookFiabato, and the
	 * four extra dimensions sit between Kbox and CalendarioArrotolato. Positional callers must
	 * follow this parameter list, since a swap between booleans still compiles.
	 */
	public BoxFineArtFormato(int idFormato, String nomeFormato,
			double widthCM, double heightCM, int qtaPerFoglio,
			int minNumTavolozze, int numTavolozzeSoglia, double prezzo, double prezzoSoglia,
			boolean ForScatolaNewBorn, boolean DesignFrancescano,
			boolean FolderFineArt,
			boolean UsbPackaging,
			boolean CrystalBox, boolean TrailerBook, boolean Fotolibro360,
			boolean EasyBook, boolean KitNatalizio,
			boolean EasyBookCarnevale, boolean EasyBookFiabato,
			boolean Kbox,
			double copertinaAggiuntivaFAw, double copertinaAggiuntivaFAh,
			double fondoRetroAggiuntivoFAw, double fondoRetroAggiuntivoFAh,
			boolean CalendarioArrotolato, boolean CalendarioArrotolatoDodiciMesi,
			boolean DailyFrameUSB, boolean DailyFrameUSBMaxi, boolean CartellinaPersonalizzataCarnevale,
			boolean ScatolaNatalizia, boolean qSmartCalendario) {

		this.idFormato = idFormato;
		this.nomeFormato = nomeFormato;
		this.widthCM = widthCM;
		this.heightCM = heightCM;
		this.qtaPerFoglio = qtaPerFoglio;
		this.minNumTavolozze = minNumTavolozze;
		this.numTavolozzeSoglia = numTavolozzeSoglia;
		this.prezzo = prezzo;
		this.prezzoSoglia = prezzoSoglia;

		this.ForScatolaNewBorn = ForScatolaNewBorn;
		this.DesignFrancescano = DesignFrancescano;
		this.FolderFineArt = FolderFineArt;
		this.UsbPackaging = UsbPackaging;
		this.CrystalBox = CrystalBox;
		this.TrailerBook = TrailerBook;
		this.Fotolibro360 = Fotolibro360;

		this.EasyBook = EasyBook;
		this.EasyBookCarnevale = EasyBookCarnevale;
		this.EasyBookFiabato = EasyBookFiabato;

		this.KitNatalizio = KitNatalizio;
		this.Kbox = Kbox;

		this.copertinaAggiuntivaFAw = 	copertinaAggiuntivaFAw;
		this.copertinaAggiuntivaFAh = 	copertinaAggiuntivaFAh;
		this.fondoRetroAggiuntivoFAw = 	fondoRetroAggiuntivoFAw;
		this.fondoRetroAggiuntivoFAh = 	fondoRetroAggiuntivoFAh;

		this.CalendarioArrotolato = CalendarioArrotolato;
		this.CalendarioArrotolatoDodiciMesi = CalendarioArrotolatoDodiciMesi;

		this.DailyFrameUSB = DailyFrameUSB;
		this.DailyFrameUSBMaxi = DailyFrameUSBMaxi; 
		this.CartellinaPersonalizzataCarnevale = CartellinaPersonalizzataCarnevale;
		
		this.ScatolaNatalizia=ScatolaNatalizia;
		this.qSmartCalendario = qSmartCalendario;

	}





	/**
	 * Builds the list entry that stands for "no format chosen": id -1, a dashed name, zero sizes
	 * and prices, and every flag false.
	 */
	public BoxFineArtFormato() {
		//crea un elemento vuoto da usare nelle liste
		this.idFormato = -1;
		this.nomeFormato = "------";
		this.widthCM = 0;
		this.heightCM = 0;
		this.qtaPerFoglio = 0;
		this.minNumTavolozze = 0;
		this.numTavolozzeSoglia = 0;
		this.prezzo = 0;
		this.prezzoSoglia = 0;

		this.ForScatolaNewBorn = false;
		this.DesignFrancescano = false;
		this.FolderFineArt = false;
		this.UsbPackaging = false;
		this.CrystalBox = false;
		this.TrailerBook = false;
		this.Fotolibro360 = false;

		this.EasyBook = false;
		this.EasyBookCarnevale = false;
		this.EasyBookFiabato = false;

		this.KitNatalizio = false;
		this.Kbox = false;

		this.CalendarioArrotolato = false;
		this.CalendarioArrotolatoDodiciMesi = false;
		this.DailyFrameUSB = false;
		this.DailyFrameUSBMaxi = false;
		this.CartellinaPersonalizzataCarnevale = false;
		
		this.copertinaAggiuntivaFAw = 0.0;
		this.copertinaAggiuntivaFAh = 0.0;
		this.fondoRetroAggiuntivoFAw = 0.0;
		this.fondoRetroAggiuntivoFAh = 0.0;
		this.ScatolaNatalizia=false;
		this.qSmartCalendario=false;
	}








	/**
	 * The placeholder always shows its dashed name, whatever the unit. A real format shows its
	 * name when the unit is centimetres; otherwise it shows a "shortxlong" label built from its
	 * converted sides.
	 */
	@Override
	public String toString() {
		if (!this.isToChoose()) {
			if (Sizes.isUnitaDiMisuraCM()) {
				return this.nomeFormato;
			}
			else {
				//io sono diviso in cm, la risposta fatta in inches restituirebbe ad es: 19x8.5
				//ma io voglio 20x9 o 9x20 quindi faccio il giro largo
				int w = (int)Sizes.cmToInches(this.widthCM, 0);
				int h = (int)Sizes.cmToInches(this.heightCM, 0);
				// The smaller side is put first, so a format gives the same label whichever way it
				// was entered: w=20 and h=9 give "9x20", and equal sides give w then h.
				if (w>h) return ""+h+"x"+w;
				else return ""+w+"x"+h;
			}
		}
		else  {
			return this.nomeFormato;
		}
	}

	/**
	 * True only for id -1, the value the no-argument constructor sets.
	 */
	public boolean isToChoose() {
		if ((this.idFormato == -1)) {
			return true;
		}
		else {
			return false;
		}
	}



	public int getIdFormato() {
		return this.idFormato;
	}




	public String getNomeFormato() {
		return this.nomeFormato;
	}




	public double getWidthCM() {
		return this.widthCM;
	}




	public double getHeightCM() {
		return this.heightCM;
	}




	public int getQtaPerFoglio() {
		return this.qtaPerFoglio;
	}




	public int getMinNumTavolozze() {
		return this.minNumTavolozze;
	}




	public double getPrezzo() {
		return this.prezzo;
	}



	public boolean isForScatolaNewBorn() {
		return this.ForScatolaNewBorn;
	}



	public boolean isDesignFrancescano() {
		return this.DesignFrancescano;
	}






	public boolean isFolderFineArt() {
		return this.FolderFineArt;
	}






	public boolean isUsbPackaging() {
		return this.UsbPackaging;
	}






	public boolean isCrystalBox() {
		return this.CrystalBox;
	}






	public boolean isTrailerBook() {
		return this.TrailerBook;
	}






	/**
	 * This is the counterpart of getMinNumTavolozze and is paired with getPrezzoSoglia; the class
	 * itself never compares the two counts.
	 */
	public int getNumTavolozzeSoglia() {
		return this.numTavolozzeSoglia;
	}






	public double getPrezzoSoglia() {
		return this.prezzoSoglia;
	}






	public boolean isEasyBook() {
		return this.EasyBook;
	}






	public boolean isEasyBookCarnevale() {
		return this.EasyBookCarnevale;
	}






	public boolean isFotolibro360() {
		return this.Fotolibro360;
	}






	public boolean isKitNatalizio() {
		return this.KitNatalizio;
	}






	public boolean isEasyBookFiabato() {
		return this.EasyBookFiabato;
	}

	
	public boolean isKbox() {
		return this.Kbox;
	}
	
	
	public double getCopertinaAggiuntivaFAw() {
		return this.copertinaAggiuntivaFAw;
	}






	public double getCopertinaAggiuntivaFAh() {
		return this.copertinaAggiuntivaFAh;
	}






	public double getFondoRetroAggiuntivoFAw() {
		return this.fondoRetroAggiuntivoFAw;
	}






	public double getFondoRetroAggiuntivoFAh() {
		return this.fondoRetroAggiuntivoFAh;
	}






	public boolean isCalendarioArrotolato() {
		return this.CalendarioArrotolato;
	}






	public boolean isCalendarioArrotolatoDodiciMesi() {
		return this.CalendarioArrotolatoDodiciMesi;
	}






	public boolean isDailyFrameUSB() {
		return this.DailyFrameUSB;
	}






	public boolean isDailyFrameUSBMaxi() {
		return this.DailyFrameUSBMaxi;
	}






	public boolean isCartellinaPersonalizzataCarnevale() {
		return this.CartellinaPersonalizzataCarnevale;
	}

	







	public boolean isScatolaNatalizia() {
		return this.ScatolaNatalizia;
	}

	




	public boolean isqSmartCalendario() {
		return this.qSmartCalendario;
	}
	
}

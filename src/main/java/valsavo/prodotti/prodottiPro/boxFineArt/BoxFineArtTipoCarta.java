/*
 * Describes one paper type that cannot change once built: an id, a display name, and one boolean
 * per product line telling whether the paper can be used for it. The no-argument constructor
 * builds a placeholder with id -1, a dashed name and every flag false, which isToChoose
 * recognises. toString returns the name, so a list shows either the paper name or the dashes.
 */
package valsavo.prodotti.prodottiPro.boxFineArt;

public class BoxFineArtTipoCarta {


	/**
	 * The id -1 is reserved for the placeholder, so real paper types need a different id.
	 */
	private final int idTipoCarta;
	private final String nome;

	/**
	 * The flag set is not the same as the one in BoxFineArtFormato: stampeFineArt and RetroFineArt
	 * exist only here, while EasyBookFiabato, KitNatalizio, Kbox, CalendarioArrotolato and
	 * DailyFrameUSBMaxi are absent.
	 */
	private final boolean ScatolaNewBorn;
	private final boolean DesignFrancescano;
	private final boolean FolderFineArt;
	private final boolean usbPackaging;
	private final boolean crystalBox;
	private final boolean trailerBook;
	private final boolean fotolibro360;
	private final boolean stampeFineArt;
	private final boolean easyBook;
	private final boolean easyBookCarnevale;
	private final boolean RetroFineArt;
	private final boolean CalendarioArrotolatoDodiciMesi;
	private final boolean DailyFrameUSB;
	private final boolean CartellinaPersonlizzataCarnevale;
	private final boolean ScatolaNatalizia;
	private final boolean qSmartCalendario;
	
	
	

	/**
	 * Takes 18 positional arguments, the id and name followed by 16 booleans, and copies them into
	 * the fields without any check. The parameter prefixes "is", "for" and "For" do not matter;
	 * each argument maps to the field in the order listed, so callers must keep to that order.
	 */
	public BoxFineArtTipoCarta(int idTipoCarta, String nome,
			boolean isForScatolaNewBorn,
			boolean ForDesignFrancescano,
			boolean isFolderFineArt,
			boolean forUsbPackaging,
			boolean forCrystalBox,
			boolean ForTrailerBook, 
			boolean isFotolibro360, 
			boolean isStampeFineArt,
			boolean isEasyBook,
			boolean EasyBookCarnevale,
			boolean RetroFineArt,
			boolean CalendarioArrotolatoDodiciMesi,
			boolean DailyFrameUSB,
			boolean isCartellinaPersonlizzataCarnevale,
			boolean ScatolaNatalizia,
			boolean qSmartCalendario) {
		
		this.idTipoCarta = idTipoCarta;
		this.nome = nome;
		
		this.ScatolaNewBorn = isForScatolaNewBorn;
		this.DesignFrancescano = ForDesignFrancescano;
		this.FolderFineArt = isFolderFineArt;
		this.usbPackaging = forUsbPackaging;
		this.crystalBox = forCrystalBox;
		this.trailerBook = ForTrailerBook;
		this.fotolibro360 = isFotolibro360;
		this.stampeFineArt = isStampeFineArt;
		this.easyBook = isEasyBook;
		this.easyBookCarnevale = EasyBookCarnevale;
		this.RetroFineArt = RetroFineArt;
		this.CalendarioArrotolatoDodiciMesi = CalendarioArrotolatoDodiciMesi;
		this.DailyFrameUSB = DailyFrameUSB;
		this.CartellinaPersonlizzataCarnevale = isCartellinaPersonlizzataCarnevale;
		this.ScatolaNatalizia=ScatolaNatalizia;
		this.qSmartCalendario= qSmartCalendario;
		

	}



	/**
	 * Builds the "no paper chosen" list entry; with every flag false, it qualifies for no product
	 * line.
	 */
	public BoxFineArtTipoCarta() {
		//crea un elemento vuoto da usare nelle liste
		this.idTipoCarta = -1;
		this.nome = "------";
		this.ScatolaNewBorn = false;
		this.DesignFrancescano = false;
		this.FolderFineArt = false;
		this.usbPackaging = false;
		this.crystalBox = false;
		this.trailerBook = false;
		this.fotolibro360 = false;
		this.stampeFineArt = false;
		this.easyBook = false;
		this.easyBookCarnevale = false;
		this.RetroFineArt = false;
		this.CalendarioArrotolatoDodiciMesi = false;
		this.DailyFrameUSB = false;
		this.CartellinaPersonlizzataCarnevale = false;
		this.ScatolaNatalizia=false;
		this.qSmartCalendario=false;

	}


	@Override
	public String toString() {

		return this.nome;

	}

	/**
	 * True only for id -1, the id the no-argument constructor sets.
	 */
	public boolean isToChoose() {
		if ((this.idTipoCarta == -1)) {
			return true;
		}
		else {
			return false;
		}
	}



	public int getIdTipoCarta() {
		return this.idTipoCarta;
	}



	public String getNome() {
		return this.nome;
	}



	public boolean isScatolaNewBorn() {
		return this.ScatolaNewBorn;
	}



	public boolean isDesignFrancescano() {
		return this.DesignFrancescano;
	}






	public boolean isFolderFineArt() {
		return this.FolderFineArt;
	}






	public boolean isUsbPackaging() {
		return this.usbPackaging;
	}






	public boolean isCrystalBox() {
		return this.crystalBox;
	}



	public boolean isFotolibro360() {
		return this.fotolibro360;
	}



	public boolean isStampeFineArt() {
		return this.stampeFineArt;
	}


	public boolean isTrailerBook() {
		return this.trailerBook;
	}



	public boolean isEasyBook() {
		return this.easyBook;
	}



	public boolean isEasyBookCarnevale() {
		return this.easyBookCarnevale;
	}



	public boolean isRetroFineArt() {
		return this.RetroFineArt;
	}




	public boolean isCalendarioArrotolatoDodiciMesi() {
		return this.CalendarioArrotolatoDodiciMesi;
	}




	public boolean isDailyFrameUSB() {
		return this.DailyFrameUSB;
	}




	public boolean isCartellinaPersonlizzataCarnevale() {
		return this.CartellinaPersonlizzataCarnevale;
	}




	public boolean isScatolaNatalizia() {
		return this.ScatolaNatalizia;
	}




	public boolean isqSmartCalendario() {
		return this.qSmartCalendario;
	}




}

/*
 * Describes one fabric type that cannot change once built: an id, a name, six product-line flags,
 * and a price increment. The no-argument constructor builds a placeholder with id -1, a dashed
 * name, every flag false and a zero increment; isToChoose detects it by its id, and toString shows
 * the name.
 */
package valsavo.prodotti.prodottiPro.boxFineArt;

public class BoxFineArtTipoTessuto {

	private final int idTipoTessuto;
	private final String nome;

	private final boolean DesignFrancescano;
	private final boolean FolderFineArt;
	private final boolean UsbPackaging;
	private final boolean CrystalBox;
	private final boolean Kbox;
	private final boolean RetroFineArt;

	/**
	 * Stored as given, with no sign or range check.
	 */
	private final double incrementoPrezzo;

	

	/**
	 * Here the name is the sixth parameter, after the first four flags and before isKbox, unlike
	 * the other types where it follows the id. Positional callers must match this order.
	 */
	public BoxFineArtTipoTessuto(int idTipoTessuto,
		boolean isDesignFrancescano,
		boolean isFolderFineArt,
		boolean isUsbPackaging,
		boolean isCrystalBox,
		String nome,
		boolean isKbox,
		boolean isRetroFineArt,
		double incrementoPrezzo) {
		
		
		this.idTipoTessuto = idTipoTessuto;
		this.nome = nome;
		this.DesignFrancescano = isDesignFrancescano;
		this.FolderFineArt = isFolderFineArt;
		this.UsbPackaging = isUsbPackaging;
		this.CrystalBox = isCrystalBox;
		this.Kbox = isKbox;
		this.RetroFineArt = isRetroFineArt;
		this.incrementoPrezzo = incrementoPrezzo;

	}



	public BoxFineArtTipoTessuto() {
		//crea un elemento vuoto da usare nelle liste
		this.idTipoTessuto = -1;
		this.nome = "------";
		this.DesignFrancescano = false;
		this.FolderFineArt = false;
		this.UsbPackaging = false;
		this.CrystalBox = false;
		this.Kbox = false;
		this.RetroFineArt = false;
		// The literal 00 is the int zero, which widens to 0.0, so the placeholder adds nothing to
		// the price.
		this.incrementoPrezzo = 00;

	}


	@Override
	public String toString() {

		return this.nome;

	}

	public boolean isToChoose() {
		if ((this.idTipoTessuto == -1)) {
			return true;
		}
		else {
			return false;
		}
	}



	public int getIdTipoTessuto() {
		return this.idTipoTessuto;
	}



	public String getNome() {
		return this.nome;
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



	public boolean isKbox() {
		return this.Kbox;
	}



	public boolean isRetroFineArt() {
		return this.RetroFineArt;
	}



	public double getIncrementoPrezzo() {
		return this.incrementoPrezzo;
	}



	




}

package valsavo.commonsapp.offset;

/**
 * An extra option of the offset products (node tassativoPRO of the extras): description, price
 * and billing code, optionally tied to a colour id.
 */
public class ExtraOption {

	private String descrizione;
	private double prezzo;
	private String codiceBollettazione;
	private Integer idColore;

	public ExtraOption(String descrizione, Double prezzo, String codiceBollettazione) {
		this.descrizione = descrizione;
		this.prezzo = prezzo;
		this.codiceBollettazione = codiceBollettazione;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public double getPrezzo() {
		return prezzo;
	}

	public void setIdColore(Integer idColore) {
		this.idColore = idColore;
	}
}

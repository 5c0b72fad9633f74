package valsavo.kit;

/**
 * An offset cover combination of a kit format, read from the combinations of the kit section:
 * id, name, price and optional billing code.
 */
public class CombinazioneOffset {

	private Integer id;
	private String nome;
	private Double prezzo;
	private String codiceBollettazione;

	public CombinazioneOffset(Integer id, String nome, Double prezzo, String codiceBollettazione) {
		this.id = id;
		this.nome = nome;
		this.prezzo = prezzo;
		this.codiceBollettazione = codiceBollettazione;
	}

	/**
	 * Returns nome as is, so the combo shows it.
	 */
	public String toString() {
		return nome;
	}

	public Integer getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public Double getPrezzo() {
		return prezzo;
	}
}

package valsavo.commonsapp.packaging;

/**
 * A fabric for the spine and back cover, read from the tessuti of the packaging configuration.
 */
public class TessutoDorsoRetroCopertina {

	private Integer id;
	private String nome;

	public TessutoDorsoRetroCopertina(Integer id, String nome) {
		this.id = id;
		this.nome = nome;
	}

	/**
	 * Placeholder entry with id -1 and a prompt text as name, shown first in the combo.
	 */
	public static TessutoDorsoRetroCopertina createEmptyElement() {
		return new TessutoDorsoRetroCopertina(-1, "Seleziona un tessuto");
	}

	/**
	 * Returns only the name, so the combo shows it.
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
}

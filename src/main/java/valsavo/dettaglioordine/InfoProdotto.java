package valsavo.dettaglioordine;

/**
 * Classe di appoggio con i campi idCategoria, nome e id.
 */
public class InfoProdotto {
	public int idCategoria;
	public String nome;
	public int id;

	public InfoProdotto(int idCategoria, String nome, int id) {
		this.idCategoria = idCategoria;
		this.nome = nome;
		this.id = id;
	}

	public InfoProdotto() {
	}

	/**
	 * Lists and combo boxes show the product name, which is null after the no-argument
	 * constructor.
	 */
	@Override
	public String toString() {
		return(nome);
	}
}

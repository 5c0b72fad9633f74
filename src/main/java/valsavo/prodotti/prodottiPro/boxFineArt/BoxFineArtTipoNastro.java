/*
 * Describes one ribbon type that cannot change once built: an id, a name shown by toString, and
 * two flags for the products it applies to. Unlike the other types here, it has no placeholder
 * constructor, so isToChoose is true only when a caller passes -1 as the id.
 */
package valsavo.prodotti.prodottiPro.boxFineArt;

public class BoxFineArtTipoNastro {


	private final int idTipoNastro;
	private final String nome;

	private final boolean TrailerBook;
	private final boolean Fotolibro360;



	public BoxFineArtTipoNastro(int idTipoNastro, String nome, boolean isTrailerBook, boolean isFotolibro360) {

		this.idTipoNastro = idTipoNastro;
		this.nome = nome;
		this.TrailerBook = isTrailerBook;
		this.Fotolibro360 = isFotolibro360;

	}





	@Override
	public String toString() {

		return this.getNome();

	}

	public boolean isToChoose() {
		if ((this.idTipoNastro == -1)) {
			return true;
		}
		else {
			return false;
		}
	}



	public int getIdTipoNastro() {
		return this.idTipoNastro;
	}



	public String getNome() {
		return this.nome;
	}



	public boolean isTrailerBook() {
		return this.TrailerBook;
	}



	public boolean isFotolibro360() {
		return this.Fotolibro360;
	}


}

/*
 * Value holder for a named place with an id, a related id and a flag. Its natural order and its
 * toString both come from the name alone.
 */
package valsavo.commonsapp;

public class Comune implements Comparable {

	private  String nome;

	private Integer id;
	private Integer idCapaluogo;
	private boolean capoluogo;

	public Comune(String _nome, Integer _id, Integer _idCapaluogo, boolean _capolougo) {
		
		nome = _nome;
		id = _id;
		idCapaluogo = _idCapaluogo;
		capoluogo = _capolougo;
		
	}


	/**
	 * The other object is compared by its toString(), which for a Comune is its name. The order is
	 * case-sensitive String order, so "Roma" sorts before "ancona". A null name throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(Object otherComune) {


		return this.nome.compareTo(otherComune.toString());
	}

	@Override
	public String toString()
	{
		return nome ;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIdCapaluogo() {
		return idCapaluogo;
	}

	public void setIdCapaluogo(Integer idCapaluogo) {
		this.idCapaluogo = idCapaluogo;
	}

	public boolean isCapoluogo() {
		return capoluogo;
	}

	public void setCapoluogo(boolean capoluogo) {
		this.capoluogo = capoluogo;
	}

}

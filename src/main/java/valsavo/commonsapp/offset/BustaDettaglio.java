/*
 * Describes one variant of an envelope: its own id, its parent idBusta, a name, an image path, a
 * price and a code. Equality and hashing use only idBusta and nome. Two variants with different
 * ids but the same parent and name are therefore equal, and a HashSet keeps just one of them.
 * toString returns the name.
 */
package valsavo.commonsapp.offset;

import java.util.Objects;

public class BustaDettaglio {
	private Integer id;
	private Integer idBusta;
	private String nome;
	private String imgagePath;
	private double prezzo;
	private String  codiceBollettazione;
	public BustaDettaglio(Integer id,Integer idBusta, String nome, String imgagePath, double prezzo,
			String codiceBollettazione) {
		super();
		this.id = id;
		this.idBusta = idBusta;
		this.nome = nome;
		this.imgagePath = imgagePath;
		this.prezzo = prezzo;
		this.codiceBollettazione = codiceBollettazione;
	}
	/**
	 * Unboxes idBusta on both objects and calls nome.equals, so a null idBusta, or a null nome on
	 * this object, throws NullPointerException. Any argument that is not a BustaDettaglio, null
	 * included, gives false.
	 */
	@Override
	public boolean equals(Object anObject) {
	    boolean retValue = false;
	    if ( anObject instanceof BustaDettaglio ) {
	    	BustaDettaglio b = (BustaDettaglio)anObject;
	    	if ((this.idBusta.intValue() == b.idBusta.intValue() )&&
	        		(this.nome.equals(b.nome))){
	    		retValue = true;
	    	}else{
	    		retValue = false;
	    	}
	    }
	    return retValue;
	}
	@Override
	public int hashCode() {
		// Hashes the same two fields equals compares, so equal objects share a hash code.
		return Objects.hash(idBusta, nome);
	}
	@Override
	public String toString() {
		return this.nome;
	};
	public Integer getIdBusta() {
		return idBusta;
	}
	public void setIdBusta(Integer idBusta) {
		this.idBusta = idBusta;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getImgagePath() {
		return imgagePath;
	}
	public void setImgagePath(String imgagePath) {
		this.imgagePath = imgagePath;
	}
	public double getPrezzo() {
		return prezzo;
	}
	public void setPrezzo(double prezzo) {
		this.prezzo = prezzo;
	}
	public String getCodiceBollettazione() {
		return codiceBollettazione;
	}
	public void setCodiceBollettazione(String codiceBollettazione) {
		this.codiceBollettazione = codiceBollettazione;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
}

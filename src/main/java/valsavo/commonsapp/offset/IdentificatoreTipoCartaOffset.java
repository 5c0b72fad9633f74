/*
 * Pairs a paper type id with a separate id used for printing. It is a plain holder with no checks,
 * so either value may be null.
 */
package valsavo.commonsapp.offset;

public class IdentificatoreTipoCartaOffset {
	private Integer id;
	private Integer idPerStampa;
	public IdentificatoreTipoCartaOffset(Integer id, Integer idPerStampa) {
		super();
		this.id = id;
		this.idPerStampa = idPerStampa;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getIdPerStampa() {
		return idPerStampa;
	}
	public void setIdPerStampa(Integer idPerStampa) {
		this.idPerStampa = idPerStampa;
	}

}

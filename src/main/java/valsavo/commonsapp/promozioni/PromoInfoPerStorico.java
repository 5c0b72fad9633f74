/*
 * Holds the promotion, user and order ids as nullable Integer values; nothing checks them when
 * they are set.
 */
package valsavo.commonsapp.promozioni;

public class PromoInfoPerStorico {

	private Integer idPromozione;
	private Integer idUtenteDB;
	private Integer idOrdineDB;
	
	public PromoInfoPerStorico(Integer idPromozione,Integer idUtenteDB,Integer idOrdineDB) {
		this.idPromozione=idPromozione;
		this.idUtenteDB=idUtenteDB;
		this.idOrdineDB=idOrdineDB;
	}
	
	public Integer getIdUtenteDB() {
		return idUtenteDB;
	}

	public void setIdUtenteDB(Integer idUtenteDB) {
		this.idUtenteDB = idUtenteDB;
	}

	public Integer getIdOrdineDB() {
		return idOrdineDB;
	}

	public void setIdOrdineDB(Integer idOrdineDB) {
		this.idOrdineDB = idOrdineDB;
	}

	public Integer getIdPromozione() {
		return idPromozione;
	}

	public void setIdPromozione(Integer idPromozione) {
		this.idPromozione = idPromozione;
	}

	
}

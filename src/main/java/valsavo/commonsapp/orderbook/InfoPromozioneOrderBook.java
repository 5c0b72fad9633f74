/*
 * Links a sub-order id to a promotion id, and toString renders both on one line.
 */
package valsavo.commonsapp.orderbook;

public class InfoPromozioneOrderBook {
	private Integer idSottoOrdine;
	private Integer idPromozione;
	public InfoPromozioneOrderBook(Integer idSottoOrdine,Integer idPromozione) {
		this.idSottoOrdine=idSottoOrdine;
		this.idPromozione=idPromozione;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// For ids 12 and 3 this gives idSottoOrdine=12,idPromozione=3. A null id prints as null.
		sb.append("idSottoOrdine=").append(idSottoOrdine)
			.append(",").append("idPromozione=").append(idPromozione);
		return sb.toString();
	}

	public Integer getIdSottoOrdine() {
		return idSottoOrdine;
	}
	public void setIdSottoOrdine(Integer idSottoOrdine) {
		this.idSottoOrdine = idSottoOrdine;
	}
	public Integer getIdPromozione() {
		return idPromozione;
	}
	public void setIdPromozione(Integer idPromozione) {
		this.idPromozione = idPromozione;
	}


}

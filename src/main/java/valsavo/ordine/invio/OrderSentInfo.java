/*
 * Pairs an order id with an admin promotion id; both are strings set in the constructor, can be
 * changed through setters and are never checked.
 */
package valsavo.ordine.invio;

public class OrderSentInfo {
	public OrderSentInfo(String pIdOrdine,String pIdPromozioneAdmin) {
		this.idOrdine = pIdOrdine;
		this.idPromozioneAdmin = pIdPromozioneAdmin; 
	}
	private String idOrdine;
	private String idPromozioneAdmin;
	public String getIdOrdine() {
		return idOrdine;
	}
	public void setIdOrdine(String idOrdine) {
		this.idOrdine = idOrdine;
	}
	public String getIdPromozioneAdmin() {
		return idPromozioneAdmin;
	}
	public void setIdPromozioneAdmin(String idPromozioneAdmin) {
		this.idPromozioneAdmin = idPromozioneAdmin;
	}
	
	
}

package valsavo.orderbook;

/**
 * The general data of an OrderBook order (node datiOrdine): tax codes, shipping address, currency,
 * applied bonus, payment type and whether the order is a sample (campionario).
 */
public class InfoGeneraliOrdine {

	private String codiceFiscale;
	private String partitaIva;
	private String destinatario;
	private String indirizzo;
	private String provincia;
	private String comune;
	private String cap;
	private String paeseDestinazione;
	private String valuta;
	private String nomeBonusApplicato;
	private String idTipoPagamento;
	private boolean campionario;

	public InfoGeneraliOrdine(String codiceFiscale, String partitaIva, String destinatario, String indirizzo, String provincia, String comune,
			String cap, String paeseDestinazione, String valuta, String nomeBonusApplicato, String idTipoPagamento, boolean campionario) {
		this.codiceFiscale = codiceFiscale;
		this.partitaIva = partitaIva;
		this.destinatario = destinatario;
		this.indirizzo = indirizzo;
		this.provincia = provincia;
		this.comune = comune;
		this.cap = cap;
		this.paeseDestinazione = paeseDestinazione;
		this.valuta = valuta;
		this.nomeBonusApplicato = nomeBonusApplicato;
		this.idTipoPagamento = idTipoPagamento;
		this.campionario = campionario;
	}

	public boolean isCampionario() {
		return campionario;
	}
}

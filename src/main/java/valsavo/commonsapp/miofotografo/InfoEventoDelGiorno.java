package valsavo.commonsapp.miofotografo;

import java.sql.Date;

/**
 * Un evento dell'app MioFotografo: id, codice di accesso, flag live, data e, quando noto,
 * l'amministratore della sottoscrizione.
 */
public class InfoEventoDelGiorno {

	private Integer idEvento;
	private String nomeEvento;
	private boolean live;
	private Date dataEvento;
	private InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione;

	public InfoEventoDelGiorno(Integer idEvento, String nomeEvento, boolean live, Date dataEvento,
			InfoAmministratoreSottoscrizione infoAmministratoreSottoscrizione) {
		this.idEvento = idEvento;
		this.nomeEvento = nomeEvento;
		this.live = live;
		this.dataEvento = dataEvento;
		this.infoAmministratoreSottoscrizione = infoAmministratoreSottoscrizione;
	}
}

/*
 * Holds a site id, a site URL and a distributor id. Three static factories return fixed
 * configurations: the site to move, its destination, and another destination.
 */
package valsavo.commonsapp.orderbook;

public class SiteConfiguration {
	private int idSito;
	private String urlSito;
	private int idDistributore;

	/**
	 * Informazioni sul sito da spostare
	 */
	public static SiteConfiguration getSiteConfigurationToMove() {
		// Each factory builds a new instance on every call, so using the setters on a returned
		// object does not change later results.
		int idSitoOld = 7;
		String urlSitoOld = "www.site-one.example/orderbook";
		int idDistributoreOld =5;
		return new SiteConfiguration(idSitoOld,urlSitoOld,idDistributoreOld);
	}

	/**
	 * Informazioni del sito di destinazione per il sito da spostare
	 */
	public static SiteConfiguration getNewSiteConfigurationForSiteConfigurationToMove() {
		int idSitoNew = 6;
		String urlSitoNew = "www.site-two.example/orderbook";
		int idDistributoreNew = 4;
		return new SiteConfiguration(idSitoNew,urlSitoNew,idDistributoreNew);
	}


	/**
	 * Same shape as the previous factory, with different site, URL and distributor values.
	 */
	public static SiteConfiguration getNewSiteConfigurationForSiteConfigutationToMoveEuropaPagamentoOnline() {
		int idSitoNew = 9;
		String urlSitoNew = "www.site-three.example/orderbook";
		int idDistributoreNew = 6;
		return new SiteConfiguration(idSitoNew,urlSitoNew,idDistributoreNew);
	}


	public SiteConfiguration(int idSito, String urlSito, int idDistributore) {
		this.idSito=idSito;
		this.urlSito=urlSito;
		this.idDistributore=idDistributore;
	}

	public int getIdSito() {
		return idSito;
	}
	public void setIdSito(int idSito) {
		this.idSito = idSito;
	}
	public String getUrlSito() {
		return urlSito;
	}
	public void setUrlSito(String urlSito) {
		this.urlSito = urlSito;
	}
	public int getIdDistributore() {
		return idDistributore;
	}
	public void setIdDistributore(int idDistributore) {
		this.idDistributore = idDistributore;
	}

}

/*
 * Builds a per-promotion file name from the end of the site URL, the site id and the promotion id.
 * It also builds a path for that name inside a ".promo" folder under the user's home directory.
 */
package valsavo.commonsapp.promozioni;

import java.util.Properties;

import valsavo.gun.rfile.RecursiveFileVital;

public class PromoInfoLatoClient {
	
	public static String DIR_NAME_PER_FILE_CLIENT_CONTROLLO_PROMOZIONE=".promo"; 
	
	private String urlSito;
	private String idSito;
	private int idPromozione;
	
	public PromoInfoLatoClient(String urlSito,String idSito,int idPromozione){
		this.urlSito=urlSito;
		this.idSito=idSito;
		this.idPromozione=idPromozione;
	}

	public String getUniqueName(){
		return urlSito.substring(urlSito.length()-5)+"-"+idSito+"-"+this.idPromozione;
	}
	
	public String getUniqueFilePath(){
		String destinationPath=null;
		try {
			Properties systemProperties=System.getProperties();
			String userHome=systemProperties.getProperty("user.home");
			RecursiveFileVital dir=new RecursiveFileVital(
					userHome+"/"+DIR_NAME_PER_FILE_CLIENT_CONTROLLO_PROMOZIONE
					);
			destinationPath=dir.getAbsolutePath()+"/"+getUniqueName();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		// Anything thrown while building the path is only printed, so the caller gets null and
		// must check for it.
		return destinationPath;
	}

	public String getIdSito() {
		return idSito;
	}

	public void setIdSito(String idSito) {
		this.idSito = idSito;
	}

	public int getIdPromozione() {
		return idPromozione;
	}

	public void setIdPromozione(int idPromozione) {
		this.idPromozione = idPromozione;
	}

	public String getUrlSito() {
		return urlSito;
	}

	public void setUrlSito(String urlSito) {
		this.urlSito = urlSito;
	}
	
}

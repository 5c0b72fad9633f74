/*
 * Static helpers for the subscription service. They cover constants for prices, folder names and
 * event source types, and lookups that read a subscription and test which products or categories
 * its plan includes, through a DbManager or a plain JDBC Connection. They record and check the
 * free event given to each client code, and build a tracking XML document from a list of reference
 * images. They also find a subscription's FULL folder on disk and turn its WxH-named custom images
 * into resized PNG files. The class has no state apart from its public static fields, and
 * convertAndResizeCustomImagesFromSottoscrizione looks for images_custom inside the folder it is
 * given, such as the one getDirForSottoScrizioneSuDiscoD returns.
 */
package valsavo.commonsapp.magicibook;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

import valsavo.dbtools.DbManager;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.Resize;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * The fields below are public static but not final, so any code can reassign them at run time and
 * every later caller sees the new value.
 */
public class MagiciBook {

	public static String URL_SITO_PER_AREA_RISERVATA = "http://www.fotografi.app.example/riservata";
	public static String URL_SITO = "http://www.app.example/index.php?orderphoto=1";
	public static String DB_NAME_MAGICIBOOK = "magiciBook";

	public static String XML_FROM_W2S_ID_SOTTOSCRIZIONE = "idSottoScrizioneMagiciBook";
	
	public static Integer ID_SOTTOSCRIZIONE_FOR_EVENTO_OMAGGIO = 0;
	
	public static double PREZZO_PER_SINGOLO_EVENTO = 1;		// 1 euro per evento
	
	public static String CODICE_PRECALCOLATO = "3898";
	public static double PREZZO_PER_MP3_PERSONALIZZATO_PER_EVENTO = 2;		// 2 euro per mp3 personalizzato per evento!
	
	
	public static String PARENT_DIR_NAME_ON_DISCO_D = "MAGICIBOOK";
	public static String EVENTI_DIR_NAME_ON_DISCO_D = "eventi";
	public static String ORIGINAL_IMG_FOLDER_NAME_IN_CARTELLA_EVENTO = "img";
	public static String XML_FILE_DA_SOTTOSCRIZIONE = "datiApp.xml";
	
	public static String FOLDER_NAME_SOTTOORDINE_FOR_CARDS_EVENTO_MONTAGENIUS = "Cards Per Evento Magici Book";
	
	public static String FULL_ZIP_FILE_FOR_EVENTO_EXTENSION = ".FULL.zip";
	public static String METAIO_XML_FILE_NAME = "TrackingData_MarkerlessFast.xml";
	
	/**
	 * Codes that tell apart events coming from the web, from orderphoto and from orderbook; they
	 * are distinct values so a stored code maps back to one source.
	 */
	public static Integer TYPE_EVENTO_FROM_WEB = 1;
	public static Integer TYPE_EVENTO_FROM_ORDERPHOTO = 2;
	public static Integer TYPE_EVENTO_FROM_ORDERBOOK = 3;
	
	// Raddoppia apici e backslash per usare il valore dentro un letterale SQL
	private static String escapeSql(String s){
		// Null passes through unchanged, so a caller that wraps the result in quotes must deal
		// with null itself, as assegnaEventoOmaggioToClient does by writing SQL null.
		if(s==null){
			return null;
		}
		// Example: O'Brien becomes O''Brien, and a single backslash becomes two, so the value
		// stays inside its quoted literal.
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Returns the first sottoscrizione row with this SOTT_ID, or null when none exists; a null id
	 * produces the clause SOTT_ID= null, which matches no row, so null comes back.
	 */
	public static SottoScrizioneMagiciBook getSottoScrizione(Integer idSottoScrizione,DbManager dbManager)throws SQLException{
		SottoScrizioneMagiciBook result = null;
		
		ResultSet rs = dbManager.executeSearchOffline("SELECT * FROM sottoscrizione where sottoscrizione.SOTT_ID= "+idSottoScrizione);		
		if (rs.next()) {
			Timestamp dataSottoScrizione = rs.getTimestamp("SOTT_REGISTRATION_DATE");
			Timestamp dataScadenza = rs.getTimestamp("SOTT_EXPIRATION_DATE");
			// getInt yields 0 when UTE_ID or ID_ABBONAM is SQL NULL, so these two ids are never
			// null in the returned object.
			Integer idUtenteMagiciBook = rs.getInt("UTE_ID");
			Integer idTipoAbbonamento = rs.getInt("ID_ABBONAM");
			result = new SottoScrizioneMagiciBook(idSottoScrizione, dataSottoScrizione, dataScadenza, idUtenteMagiciBook,idTipoAbbonamento);						
		}
		
		return result;
	}
	
	
	/**
	 * A direct product link in the plan wins, and the category query runs only when the product
	 * query finds nothing. Any error, SQLException included, is printed and returned as false, so
	 * callers cannot tell a failed query from a product not included.
	 */
	public static boolean isProdottoInclusoInAbbonamento(Integer idTipoAbbonamento,Integer idProd,Integer idCategoria,DbManager dbManager)throws SQLException{
		try{
			ResultSet rs = dbManager.executeSearchOffline("SELECT * FROM r_pro_cat_abbon_magici where PRO_ID= "+idProd+" AND ID_ABBONAM= "+idTipoAbbonamento);		
			if (rs.next()) {
				return true;
			}else{
				rs = dbManager.executeSearchOffline("SELECT * FROM r_pro_cat_abbon_magici where CAT_ID= "+idCategoria+" AND ID_ABBONAM= "+idTipoAbbonamento);		
				if (rs.next()) {
					return true;
				}else{
					return false;
				}		
			}
		}catch(Throwable t){
			t.printStackTrace();
			return false;			
		}		
	}
	

	
	
	/**
	 * Any row with this client code means the free event was already given; a query error is
	 * printed and read as not assigned.
	 */
	public static boolean isEventoOmaggioAlreadyAssignedToClient(String codiceCliente,DbManager dbManagerMagiciBook){
		try{
			ResultSet rs = dbManagerMagiciBook.executeSearchOffline("SELECT * FROM evento_omaggio where EV_OMAGGIO_CODICE_CLIENTE='"+escapeSql(codiceCliente)+"'");		
			if (rs.next()) {
				return true;
			}else{
				return false;
			}
		}catch(Throwable t){
			t.printStackTrace();
			return false;			
		}			
	}



	public static void assegnaEventoOmaggioToClient(String codiceCliente,Integer idOrdine,DbManager dbManagerMagiciBook)throws SQLException{
		// A null client code is written as SQL null, not as a quoted string; idOrdine is
		// concatenated as is, so a null order id also becomes null.
		String valoreCodiceCliente = (codiceCliente==null) ? "null" : "'"+escapeSql(codiceCliente)+"'";
		String sqlInsert = "insert into evento_omaggio(EV_OMAGGIO_CODICE_CLIENTE,EV_OMAGGIO_ID_ORDINE) values ("+valoreCodiceCliente+","+idOrdine+")";
		// The insert is unconditional; isEventoOmaggioAlreadyAssignedToClient is the check for an
		// earlier row for the same client.
		dbManagerMagiciBook.executeInsert(sqlInsert);
	}
			
	
	
	
	/**
	 * Builds the XML as one string and parses it at the end. Each image gets one SensorCOS naming
	 * it by file name only and one COS, both numbered from 1. Example: a.jpg and b.jpg give Patch1
	 * with a.jpg and Patch2 with b.jpg, plus MarkerlessCOS1 and MarkerlessCOS2, each pointing to
	 * its Patch. An empty array gives a sensor and connections with no children.
	 */
	public static Document prepareXmlForMetaioSDK(File[] listaImgFilesGuida){
		 	String strXML = "<TrackingData>";
         	strXML = strXML + "<Sensors>";
         	strXML = strXML + "<Sensor Type=\"FeatureBasedSensorSource\" Subtype=\"Fast\">";
         	strXML = strXML + "<SensorID>FeatureTracking1</SensorID>";
         		
			for (int i = 0; i < listaImgFilesGuida.length; i++) {
				// The i+1 numbering here and in the Connections loop must stay the same, or a COS
				// would name a SensorCosID that no sensor declares.
				strXML = strXML + getSensorCOS(listaImgFilesGuida[i].getName(),i+1);
			}
									
         	strXML = strXML + "\n";
         	strXML = strXML + "</Sensor>\n";
         	strXML = strXML + "</Sensors>\n";

         	strXML = strXML + "<Connections>\n";         	
			for (int i = 0; i < listaImgFilesGuida.length; i++) {
				strXML = strXML + getCos(i+1);
			}         	         	         	
         	strXML = strXML + "</Connections>>\n";
         	
         	strXML = strXML + "</TrackingData>";
         		
         	return xmlUtilities.StringToXmlDocument(strXML);		     
	}

	
	
/**
 * The file name goes into the markup as raw text, so it must already be valid XML character
 * content for the final parse to succeed.
 */
private static String getSensorCOS(String fileName,int id){
     	String x = "<SensorCOS><SensorCosID>Patch"+id+"</SensorCosID><Parameters><ReferenceImage>"+fileName+"</ReferenceImage></Parameters></SensorCOS>";
     	return x;     		
}

/**
 * Every COS points to the one sensor FeatureTracking1 declared in prepareXmlForMetaioSDK, and to
 * the Patch id of its own image.
 */
private static String getCos(int id){
     	String x = "<COS><Name>MarkerlessCOS"+id+"</Name><Fuser Type=\"BestQualityFuser\"><Parameters></Parameters></Fuser><SensorSource>";
     	x += "<SensorID>FeatureTracking1</SensorID><SensorCosID>Patch"+id+"</SensorCosID></SensorSource></COS>";
     	return x;     		
}




	
	/**
	 * Resolves base/GENIUS-WEB/id/FULL and throws RuntimeException at the first level that is
	 * missing. Example: with base B and id 42 it tries B/GENIUS-WEB/42, then B/GENIUS-WEB/42.OK,
	 * then FULL inside whichever of the two exists.
	 */
	public static RecursiveFileVital getDirForSottoScrizioneSuDiscoD(String pathPerMagiciBookSuDiscoD,Integer idSottoScrizioneMagiciBook){
		// Punto la cartella delle sottoscrizioni
		String pathPerSottoScrizioniSuDiscoD = pathPerMagiciBookSuDiscoD + "/" + "GENIUS-WEB";
		File parentDirSottoScrizioniSuDiscoD = new File(pathPerSottoScrizioniSuDiscoD);
		if(!(parentDirSottoScrizioniSuDiscoD.exists())){
			throw new RuntimeException("Non trovata la cartella con le sottoscrizioni per MagiciBook:\n"+pathPerSottoScrizioniSuDiscoD);
		}
		
		// Punto la cartella con questa sottoscrizione
		RecursiveFileVital dirPerSottoScrizione = new RecursiveFileVital(pathPerSottoScrizioniSuDiscoD, ""+idSottoScrizioneMagiciBook);
		if(!(dirPerSottoScrizione.exists())){
			// The folder named by the plain id wins when both exist; the .OK name is tried only as
			// a second choice.
			dirPerSottoScrizione = new RecursiveFileVital(pathPerSottoScrizioniSuDiscoD, ""+idSottoScrizioneMagiciBook+".OK");
			if(!(dirPerSottoScrizione.exists())){
				throw new RuntimeException("Non trovata la cartella con la sottoscrizione "+idSottoScrizioneMagiciBook+" per MagiciBook in\n"+pathPerSottoScrizioniSuDiscoD);	
			}
		}
		
		// Punto la cartella FULL di questa sottoscrizione
		dirPerSottoScrizione = new RecursiveFileVital(dirPerSottoScrizione.getAbsolutePath(), "FULL");
		if(!(dirPerSottoScrizione.exists())){
			throw new RuntimeException("Non trovata la cartella con la sottoscrizione "+idSottoScrizioneMagiciBook+" per MagiciBook in\n"+dirPerSottoScrizione.getAbsolutePath());
		}			
		
		return dirPerSottoScrizione;
		
	}	
	
	
	public static void convertAndResizeCustomImagesFromSottoscrizione(RecursiveFileVital dirPerSottoScrizione,RecursiveFileVital imagesDirPerSottoScrizione,Integer idSottoScrizioneMagiciBook){
		// In dirPerSottoScrizione troverò una cartella images_custom con immagini dai nomi in formato WxH (es. 10x15.jpg):
		// ognuna viene ridimensionata a WxH e salvata come WxH.png, poi la cartella dei png diventa imagesDirPerSottoScrizione
		
		 RecursiveFileVital imagesDirPerSottoScrizioneCustom = new RecursiveFileVital(dirPerSottoScrizione.getAbsolutePath(),"images_custom");
		 if(!(imagesDirPerSottoScrizioneCustom.exists())){
			 throw new RuntimeException("Cartella con le immagini per la sottoscrizione "+idSottoScrizioneMagiciBook+" non trovata: "+imagesDirPerSottoScrizione.getAbsolutePath());
		 }
		
		 
		// Cartella temporanea per i png
		RecursiveFileVital imagesDirPerSottoScrizioneCustomPngTmp = new RecursiveFileVital(dirPerSottoScrizione.getAbsolutePath(),"images_custom_PNG_TMP");
		imagesDirPerSottoScrizioneCustomPngTmp.mkdirs();
		
		// Elenca i files jpg in images_custom
		RecursiveFileVital[] customJpgImages = imagesDirPerSottoScrizioneCustom.listRecursiveFilesImages(true, false,false);
		if((customJpgImages!=null)&& (customJpgImages.length != 0)){
			
			// Scorri i files jpg in images_custom
			for(int i=0;i<customJpgImages.length;i++){
				RecursiveFileVital currJpgFile = customJpgImages[i];
				String originalFileNameWithoutExtension = currJpgFile.getNameWithoutExtension();
				// Splits at the first lowercase x: 10x15 gives w=10 and h=15. A name with no x
				// throws, and parts that are not numbers, such as 10x15b, make parseInt throw
				// NumberFormatException. PNG files already written stay in the temporary folder.
				int index = originalFileNameWithoutExtension.indexOf("x");
				if(index<0){
					throw new RuntimeException("Immagine custom per la sottoscrizione "+idSottoScrizioneMagiciBook+" con nome di file non corretto: "+currJpgFile.getAbsolutePath());
				}
				int w = Integer.parseInt(originalFileNameWithoutExtension.substring(0,index));
				int h = Integer.parseInt(originalFileNameWithoutExtension.substring(index+1));
				GenericImage originalImage = GenericImageFactory.readImage(currJpgFile.getAbsolutePath());
				GenericImage resizedImage = originalImage.scale(w, h,false,false);
				
				// The output keeps the base name, so the resulting PNG is again named WxH and
				// records its own target size.
				String newFileName = originalFileNameWithoutExtension+".png";
				String newFilePath = imagesDirPerSottoScrizioneCustomPngTmp.getAbsolutePath()+"/"+newFileName;			
				Resize.saveImage(resizedImage.getBufferedImage(), newFilePath, 0.99f, null);
				
			}						
			 
		}else{
			throw new RuntimeException("Cartella con le immagini custom per la sottoscrizione "+idSottoScrizioneMagiciBook+" senza files jpg: "+imagesDirPerSottoScrizione.getAbsolutePath());
		}
		
		// Ho finito, non mi resta che rinominare imagesDirPerSottoScrizioneCustomPngTmp in imagesDirPerSottoScrizione
		boolean b = imagesDirPerSottoScrizioneCustomPngTmp.renameThis(imagesDirPerSottoScrizione.getAbsolutePath(),false);
		if(!b){
			throw new RuntimeException("Errore nel rinominare "+imagesDirPerSottoScrizioneCustomPngTmp.getAbsolutePath()+" in "+imagesDirPerSottoScrizione.getName());
		}
						 				
	}
	
	/**
	 * Finds the subscription of the admin user of the given site, and collects plan products
	 * mapped through prodotto.PRO_ID_ORDERBOOK. The category list is never filled here, so it
	 * always comes back empty.
	 */
	public static SottoScrizioneMagiciBookInfoPerProdotti getSottoScrizioneMagiciBookInfoPerProdottiPerDbMultisite2(Integer idSito,Connection c)throws SQLException{
		try{
			ArrayList<Integer> listaIdProdotti = new ArrayList<Integer>();
			ArrayList<Integer> listaIdCategorie = new ArrayList<Integer>();
			
			Statement stmt = c.createStatement();
			Integer idSottoScrizione = null;
			Timestamp expirationDate = null;
			
			String sqlQuery = "SELECT magiciBook.sottoscrizione.SOTT_ID,magiciBook.sottoscrizione.SOTT_EXPIRATION_DATE, prodotto.PRO_ID " +
					" FROM utente " +
					" INNER JOIN magiciBook.sottoscrizione ON (utente.ID_SOTTOSCRIZIONE_MAGICIBOOK = magiciBook.sottoscrizione.SOTT_ID) " +
					" INNER JOIN sito ON (utente.UTE_ID = sito.UTE_ID_ADMIN) " +
					" INNER JOIN magiciBook.r_pro_cat_abbon_magici ON (magiciBook.sottoscrizione.ID_ABBONAM = magiciBook.r_pro_cat_abbon_magici.ID_ABBONAM) " +
					" INNER JOIN prodotto ON (magiciBook.r_pro_cat_abbon_magici.PRO_ID = prodotto.PRO_ID_ORDERBOOK) " +					
					" WHERE sito.SITO_ID = "+idSito;           					
			ResultSet rs = stmt.executeQuery(sqlQuery);
			
			// Every row repeats the same subscription columns, so the values of the last row are
			// kept, while each row adds one product id, duplicates included.
			while (rs.next()) {
				idSottoScrizione = rs.getInt("SOTT_ID");
				expirationDate = rs.getTimestamp("SOTT_EXPIRATION_DATE");
				int idProdotto = rs.getInt("PRO_ID");
				listaIdProdotti.add(idProdotto);								
			}
			
			// With no rows both stay null and null is returned; a null SOTT_EXPIRATION_DATE also
			// leads to null.
			if((idSottoScrizione==null)||(expirationDate==null)){
				return null;
			}else{
				Timestamp currTimestamp = new Timestamp(System.currentTimeMillis());
				// Expired unless the expiration is strictly later than now, so an expiration equal
				// to the current instant already counts as expired.
				boolean isExpired = !(expirationDate.after(currTimestamp));										
				SottoScrizioneMagiciBookInfoPerProdotti result = new SottoScrizioneMagiciBookInfoPerProdotti(idSottoScrizione, expirationDate, currTimestamp, isExpired, listaIdProdotti, listaIdCategorie);						
				return result;
			}								
			
		}catch(Throwable t){
			// Any failure is printed and returned as null, the same value used for a site without
			// a subscription.
			t.printStackTrace();
			return null;			
		}		
	}
	
	
	
	/**
	 * Same lookup by username within one site, but it splits each plan entry into a product id or
	 * a category id.
	 */
	public static SottoScrizioneMagiciBookInfoPerProdotti getSottoScrizioneMagiciBookInfoPerProdottiPerOrderBook(String userName,Integer idSito,Connection c)throws SQLException{
		try{
			ArrayList<Integer> listaIdProdotti = new ArrayList<Integer>();
			ArrayList<Integer> listaIdCategorie = new ArrayList<Integer>();
			
			Statement stmt = c.createStatement();
			Integer idSottoScrizione = null;
			Timestamp expirationDate = null;
			
			String sqlQuery = "SELECT magiciBook.sottoscrizione.SOTT_ID,magiciBook.sottoscrizione.SOTT_EXPIRATION_DATE,magiciBook.r_pro_cat_abbon_magici.PRO_ID,magiciBook.r_pro_cat_abbon_magici.CAT_ID  " +
					" FROM utente   " +
					" INNER JOIN magiciBook.sottoscrizione ON (utente.ID_SOTTOSCRIZIONE_MAGICIBOOK = magiciBook.sottoscrizione.SOTT_ID)  " +
					" INNER JOIN magiciBook.r_pro_cat_abbon_magici ON (magiciBook.sottoscrizione.ID_ABBONAM = magiciBook.r_pro_cat_abbon_magici.ID_ABBONAM) " +
					"" +
					"WHERE utente.UTE_USERNAME = '"+escapeSql(userName)+"' and utente.SITO_ID ="+idSito;           								
			ResultSet rs = stmt.executeQuery(sqlQuery);
			
			while (rs.next()) {
				idSottoScrizione = rs.getInt("SOTT_ID");
				expirationDate = rs.getTimestamp("SOTT_EXPIRATION_DATE");
				int idProdotto = rs.getInt("PRO_ID");
				// getInt gives 0 for SQL NULL, so a row whose PRO_ID is NULL or 0 is read as a
				// category entry. Example: PRO_ID 0 with CAT_ID 7 adds 7 to the categories. A row
				// where both are 0 or NULL adds nothing.
				if(idProdotto>0){
					listaIdProdotti.add(idProdotto);									
				}else{
					int idCategoria = rs.getInt("CAT_ID");
					if(idCategoria>0){
						listaIdCategorie.add(idCategoria);										
					}									
				}
			}
			
			if((idSottoScrizione==null)||(expirationDate==null)){
				return null;
			}else{
				Timestamp currTimestamp = new Timestamp(System.currentTimeMillis());
				boolean isExpired = !(expirationDate.after(currTimestamp));										
				SottoScrizioneMagiciBookInfoPerProdotti result = new SottoScrizioneMagiciBookInfoPerProdotti(idSottoScrizione, expirationDate, currTimestamp, isExpired, listaIdProdotti, listaIdCategorie);						
				return result;
			}										
		}catch(Throwable t){
			t.printStackTrace();
			return null;			
		}		
	}
	
}

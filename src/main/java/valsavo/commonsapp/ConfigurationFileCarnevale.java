/*
 * Holds the application configuration and moves it to and from an XML file through xmlUtilities,
 * passing the withCifratura flag on read and write. One constructor takes the values directly and
 * stamps the running OS name. The other parses a file, re-parsing it as UTF-8 when a file saved on
 * Mac is opened on Windows, and then reads each field from the root's children. save goes through
 * toXmlDoc, which builds the XML as text and parses it back into a Document before writing.
 */
package valsavo.commonsapp;

import java.io.File;

import valsavo.utils.DoubleDimension;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class ConfigurationFileCarnevale {



	/**
	 * Passed to the file read and to the write. The Mac-to-Windows reload passes true directly
	 * instead.
	 */
	private boolean withCifratura = true;
	
	/**
	 * Not final, so other code can change the file name at run time.
	 */
	public  static String FILE_NAME = "conf2018.xml";
	
	public  static final String CONF_DIR_NAME = ".carnevale";
	public  static final String COPERTINA_PERSONAL_FILE_NAME = "COPERTINA.jpg";

	public static final String FOLDER_ORDERS_NAME = "CARNEVALE_2011";

	public static final String COD_COPERTINA_PERSONALIZZATA = "GINOK";

	public static final DoubleDimension dimensioniCopertina = new DoubleDimension(29.5, 43.6);

	public static final double margineTolleranzaCM = 0.41;


	private String appVersion;


	private  String codiceCliente;
	private String zona;
	private  String intestazione;
	private  String codiceCopertina;
	private  String codiceCopertinaSlimBook;
	private  String nomeSito;
	private  String indirizzo;
	private  String cartellaLavoro;
	private String osName;


	public String getCodiceCliente() {
		return codiceCliente;
	}


	public void setCodiceCliente(String codiceCliente) {
		this.codiceCliente = codiceCliente;
	}


	public String getZona() {
		return zona;
	}


	public void setZona(String zona) {
		this.zona = zona;
	}


	public String getIntestazione() {
		return intestazione;
	}


	public void setIntestazione(String intestazione) {
		this.intestazione = intestazione;
	}


	public String getCodiceCopertina() {
		return codiceCopertina;
	}


	/**
	 * Writes the same field that getCodiceCopertina returns.
	 */
	public void setCodiceCopertinaPredefinita(String codiceCopertinaPredefinita) {
		this.codiceCopertina = codiceCopertinaPredefinita;
	}


	public String getNomeSito() {
		return nomeSito;
	}


	public void setNomeSito(String sito) {
		this.nomeSito = sito;
	}


	public String getIndirizzo() {
		return indirizzo;
	}


	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}



	public String getCartellaLavoro() {
		return cartellaLavoro;
	}


	public void setCartellaLavoro(String cartellaLavoro) {
		this.cartellaLavoro = cartellaLavoro;
	}




	/**
	 * A null argument is skipped, but every field starts as null, so the result is the same as
	 * assigning it. osName always comes from the running system, never from the arguments.
	 */
	public ConfigurationFileCarnevale(String _appVersion,String _codiceCliente,String _zona, String _intestazione,
			String _codiceCopertina,String _codiceCopertinaSlimbook,
			String _nomeSito,String _indirizzo,String _cartellaLavoro
			) {
		if(_codiceCliente!=null)
		this.codiceCliente = _codiceCliente;
		if(_appVersion!=null)
		this.appVersion = _appVersion;
		if(_zona!=null)
			this.zona = _zona;
		if(_intestazione!=null)
			this.intestazione = _intestazione;
		if(_codiceCopertina!=null)
			this.codiceCopertina = _codiceCopertina;
		if(_codiceCopertinaSlimbook!=null)
			this.codiceCopertinaSlimBook = _codiceCopertinaSlimbook;

		if(_nomeSito!=null)
			this.nomeSito = _nomeSito;
		if(_indirizzo!=null)
			this.indirizzo = _indirizzo;
		if(_cartellaLavoro!=null)
			this.cartellaLavoro =_cartellaLavoro;

		this.osName = SystemUtils.getOSName();

	}






	/**
	 * The osName saved in the file is read first because it decides whether the document must be
	 * parsed again before the other fields are taken.
	 */
	public ConfigurationFileCarnevale(File configFile){

		Document xmlDoc = null;
		xmlDoc = xmlUtilities.fileToXmlDocument(configFile.getAbsolutePath(), withCifratura  );
		
		//Documento salvato su Mac OS e da caricare su Windows
		
		this.osName = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "osName");
		
		// The file is parsed again with an explicit UTF-8 charset only when this process runs on
		// Windows and the stored osName names a Mac. All fields below then come from the second
		// document. An empty or absent osName skips the reload.
		if( osName!=null && !osName.isEmpty() && SystemUtils.isWindows()&& SystemUtils.isMac(osName)  ) {
		
			xmlDoc = xmlUtilities.fileToXmlDocument(configFile.getAbsolutePath(), true ,"UTF-8");
			
		}
		
		

		this.appVersion = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "appVersion");

		this.codiceCliente = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "codiceCliente");
		this.zona = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "zona");

		this.intestazione = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "intestazione");

		this.codiceCopertina = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "codiceCopertina");
		this.codiceCopertinaSlimBook = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "codiceCopertinaSlimBook");

		this.nomeSito = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeSito");
		this.indirizzo = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "indirizzo");
		this.cartellaLavoro  =xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "cartellaLavoro");


	}

	/**
	 * Builds the Document from the current fields, then writes it to filePath with the same
	 * withCifratura flag used by the file constructor.
	 */
	public void save(String filePath) {

		Document doc = toXmlDoc();
		xmlUtilities.writeXmlFile(doc, filePath, withCifratura);
	}
	

	public Document  toXmlDoc() {
		String strXml = "<conf>";
		// appVersion, codiceCliente and zona are concatenated directly, so a null field is written
		// as the text "null". The file constructor then reads it back as that string.
		strXml += "<appVersion>"+this.appVersion+"</appVersion>";
		strXml += "<codiceCliente>"+this.codiceCliente+"</codiceCliente>";
		strXml += "<zona>"+this.zona+"</zona>";

		strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "intestazione",this.intestazione);

		strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "codiceCopertina",this.codiceCopertina);

		strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "codiceCopertinaSlimBook",this.codiceCopertinaSlimBook);

		strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "nomeSito",this.nomeSito);

		strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "indirizzo",this.indirizzo);

		strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "cartellaLavoro",this.cartellaLavoro);

		// osName is written with the other fields, which lets the file constructor detect a file
		// saved on another OS.
		strXml = xmlUtilities.addCampoToStrXmlDocConCaratteriSpeciali(strXml, "osName",this.osName);


		strXml += "</conf>";

		// Rewrites '&' as "&amp;" except before an entity reference. Between '&' and ';' in
		// "&amp;" or "&lt;" there are only word characters, so those are not matched. Example:
		// "R&D</zona>" becomes "R&amp;D</zona>".
		String clean = strXml.replaceAll("&(?!#?\\w+;)", "&amp;");


		
		
		// Parses the assembled text into a DOM Document, which save then writes.
		return xmlUtilities.StringToXmlDocument(clean);

	}


	/**
	 * Replaces every '&', including one that already starts an entity: "&amp;" becomes
	 * "&amp;amp;".
	 */
	private  String normalizzaStringPerXml( String inputString) {
		String inputStringEdited = inputString;
		if( inputString.indexOf("&")!=-1) {
			inputStringEdited = inputString.replaceAll("&", "&amp;");
		}

		return inputStringEdited;
	}


	


	/**
	 * Joins the user's home directory and FOLDER_ORDERS_NAME with the platform separator, for
	 * example /home/u/CARNEVALE_2011.
	 */
	public static String getCartellaLavoroPredefinita() {

		return System.getProperty("user.home")+File.separator+FOLDER_ORDERS_NAME;
	}






	public String getAppVersion() {
		return appVersion;
	}






	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}






	public String getCodiceCopertinaSlimBook() {
		return codiceCopertinaSlimBook;
	}






	public void setCodiceCopertinaSlimBook(String codiceCopertinaSlimBook) {
		this.codiceCopertinaSlimBook = codiceCopertinaSlimBook;
	}


	public String getOsName() {
		return osName;
	}


	public void setOsName(String osName) {
		this.osName = osName;
	}






}

/*
 * Gathers what is needed to create an event for an order. createFromAlbumDir loads the order XML
 * attached to an album directory and reads these values from the children of the document's first
 * node: the subscription id, the database name, the order and sub-order ids, and the order name.
 * From them it derives an order identifier and an event code. The result is a plain holder with
 * getters and setters, and nothing is recomputed when a setter changes one field, so codiceEvento
 * and identificativoOrdine keep the values derived at creation.
 */
package valsavo.utils;

import java.io.File;

import valsavo.commonsapp.magicibook.MagiciBook;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Informazioni per la creazioen e la gestione dell'evento per Maicibook 
 *
 */
public class MagiciBookXmlInfoFromWebToServer {

	private Document xmlDocFromWebToServer;
	private Integer idSottoScrizioneMagiciBook;
	private String dbName;
	/**
	 * Order id and sub-order id joined with no separator.
	 */
	private String identificativoOrdine;
	/**
	 * The file the order XML was read from, as returned by XmlOrderDocumentExtended.getFile().
	 */
	private RecursiveFileVital xmlFilePerDoc;
	/**
	 * Built as ev_, dbName, identificativoOrdine and the subscription id, joined by underscores.
	 */
	private String codiceEvento;
	private String nomeOrdine;


	/**
	 * @param xmlDocFromWebToServer
	 * @param idSottoScrizioneMagiciBook
	 * @param dbName
	 * @param identificativoOrdine
	 */
	public MagiciBookXmlInfoFromWebToServer(Document xmlDocFromWebToServer,
			Integer idSottoScrizioneMagiciBook, String dbName,
			String identificativoOrdine,RecursiveFileVital xmlFilePerDoc,String codiceEvento,String nomeOrdine) {
		// Stores every argument as given with no checks; createFromAlbumDir is the path that
		// derives identificativoOrdine and codiceEvento.
		super();
		this.xmlDocFromWebToServer = xmlDocFromWebToServer;
		this.idSottoScrizioneMagiciBook = idSottoScrizioneMagiciBook;
		this.dbName = dbName;
		this.identificativoOrdine = identificativoOrdine;
		this.xmlFilePerDoc = xmlFilePerDoc;
		this.codiceEvento = codiceEvento;
		this.nomeOrdine = nomeOrdine;
	}
	
	public static  MagiciBookXmlInfoFromWebToServer createFromAlbumDir(File albumDir) {
		Integer idSottoScrizioneMagiciBook = null;
		XmlOrderDocumentExtended xmlOrderDocumentExtended = XmlOrderTools.getXmlOrderDocumentExtended(albumDir);
		Document xmlDocFromWebToServer=xmlOrderDocumentExtended.getXmlOrderDocument() ;
		String dbName = null;
		// Without a parsed document, or with an empty subscription id, the id stays null and the
		// method returns null, meaning the album has no event to create.
		if (xmlDocFromWebToServer!=null) {
			String tmp = xmlUtilities.retrieveChildNodeStringValue(xmlDocFromWebToServer.getFirstChild(), MagiciBook.XML_FROM_W2S_ID_SOTTOSCRIZIONE);
			if (tmp!=null && tmp.length()>0) {
				// Integer.valueOf throws NumberFormatException if the element text is not a
				// decimal integer.
				idSottoScrizioneMagiciBook =Integer.valueOf(tmp);
				
				dbName = xmlUtilities.retrieveChildNodeStringValue(xmlDocFromWebToServer.getFirstChild(), "dbName");
			}
		}
		if (idSottoScrizioneMagiciBook==null) {
			return null ;
		}
		// A subscription id without a database name is treated as an error rather than as a
		// missing event, so this throws instead of returning null.
		if (dbName==null) {
			throw new RuntimeException("Impossibile recuperare  il nome del DB per la creazione dell'evento di magiciBook");
		}
		String idOrdine = xmlUtilities.retrieveChildNodeStringValue(xmlDocFromWebToServer.getFirstChild(), "idOrdine");
		String idSottoOrdine = xmlUtilities.retrieveChildNodeStringValue(xmlDocFromWebToServer.getFirstChild(), "idSottoordine");
		String nomeOrdine = xmlUtilities.retrieveChildNodeStringValue(xmlDocFromWebToServer.getFirstChild(), "nomeOrdine");
		String identificativoOrdine = idOrdine+idSottoOrdine ;
		// For example, dbName shop, idOrdine 12, idSottoordine 3 and subscription 7 give
		// identificativoOrdine 123 and codiceEvento ev_shop_123_7.
		String codiceEvento ="ev_"+dbName+"_"+identificativoOrdine+"_"+idSottoScrizioneMagiciBook ;
		MagiciBookXmlInfoFromWebToServer result = 
		new MagiciBookXmlInfoFromWebToServer(xmlDocFromWebToServer, idSottoScrizioneMagiciBook, dbName, identificativoOrdine, xmlOrderDocumentExtended.getFile(),codiceEvento,nomeOrdine);
		
		
		return result;
	}

	/**
	 * @return the xmlDocFromWebToServer
	 */
	public Document getXmlDocFromWebToServer() {
		return xmlDocFromWebToServer;
	}

	/**
	 * @param xmlDocFromWebToServer the xmlDocFromWebToServer to set
	 */
	public void setXmlDocFromWebToServer(Document xmlDocFromWebToServer) {
		this.xmlDocFromWebToServer = xmlDocFromWebToServer;
	}

	/**
	 * @return the idSottoScrizioneMagiciBook
	 */
	public Integer getIdSottoScrizioneMagiciBook() {
		return idSottoScrizioneMagiciBook;
	}

	/**
	 * @param idSottoScrizioneMagiciBook the idSottoScrizioneMagiciBook to set
	 */
	public void setIdSottoScrizioneMagiciBook(Integer idSottoScrizioneMagiciBook) {
		this.idSottoScrizioneMagiciBook = idSottoScrizioneMagiciBook;
	}

	/**
	 * @return the dbName
	 */
	public String getDbName() {
		return dbName;
	}

	/**
	 * @param dbName the dbName to set
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * @return the identificativoOrdine
	 */
	public String getIdentificativoOrdine() {
		return identificativoOrdine;
	}

	/**
	 * @param identificativoOrdine the identificativoOrdine to set
	 */
	public void setIdentificativoOrdine(String identificativoOrdine) {
		this.identificativoOrdine = identificativoOrdine;
	}

	/**
	 * @return the xmlFilePerDoc
	 */
	public RecursiveFileVital getXmlFilePerDoc() {
		return xmlFilePerDoc;
	}
	/**
	 * @param xmlFilePerDoc the xmlFilePerDoc to set
	 */
	public void setXmlFilePerDoc(RecursiveFileVital xmlFilePerDoc) {
		this.xmlFilePerDoc = xmlFilePerDoc;
	}
	/**
	 * @return the codiceEvento
	 */
	public String getCodiceEvento() {
		return codiceEvento;
	}
	/**
	 * @param codiceEvento the codiceEvento to set
	 */
	public void setCodiceEvento(String codiceEvento) {
		this.codiceEvento = codiceEvento;
	}

	/**
	 * @return the nomeOrdine
	 */
	public String getNomeOrdine() {
		return nomeOrdine;
	}

	/**
	 * @param nomeOrdine the nomeOrdine to set
	 */
	public void setNomeOrdine(String nomeOrdine) {
		this.nomeOrdine = nomeOrdine;
	}
	
	
	
}

/*
 * Keeps the status and attributes of one order and persists them as an XML document whose root
 * element is order, read and written through xmlUtilities with the withCifratura flag. One
 * constructor builds a fresh record from a name and timestamp. The other rebuilds it from a file,
 * leaving any field whose child element is absent at its default. Callers change the status flags
 * through the setters and call save to persist them. A static helper also groups files by the
 * prefix of their names.
 */
package valsavo.commonsapp;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class InfoCollection {
	/**
	 * Field initialisers run before the constructor body, so this is already true when the File
	 * constructor reads the document.
	 */
	private boolean withCifratura = true;
	public static String ORDER_INFO_FILE_NAME = "order.xml";

	/**
	 * Only these two values are recognised by isOrderOffset and isOrderFotografico; any other
	 * stored number makes both return false.
	 */
	public final static int TYPE_ORDER_OFFSET = 1;
	public final static int TYPE_ORDER_FOTOGRAFICO = 2;
	private int typeOrder = TYPE_ORDER_OFFSET;
	private boolean inviato = false;
	private boolean masterizzato = false;
	private boolean sendingStarted = false;
	private String nome;
	private String codiceInvio;
	private String ticketAlbumOnServer;
	private long timestamp;
	private int qtaBrochure = 0;
	private boolean withConfezione = false;
	private int idTipoCartaFotografica = 1;
	
	public InfoCollection(String nome, long timestamp) {
		this.nome = nome;
		this.timestamp = timestamp;
	}

	/**
	 * Each child element is optional: when retrieveChildNodeStringValue returns null, the field
	 * keeps its initialiser value (typeOrder 1, idTipoCartaFotografica 1, flags false, qtaBrochure
	 * 0). Numeric children that are present but not valid numbers make Long.valueOf or
	 * Integer.parseInt throw NumberFormatException, which aborts construction.
	 */
	public InfoCollection(File xmlFile) {
		Document doc = xmlUtilities.fileToXmlDocument(xmlFile.getAbsolutePath(), withCifratura);
		nome = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nome");
		String strTimestamp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "timestamp");
		if (strTimestamp != null) {
			timestamp = Long.valueOf(strTimestamp);
		}
		String strtypeOrder = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "typeOrder");
		
		if (strtypeOrder != null) {
			typeOrder = Integer.parseInt(strtypeOrder);
		}
		String strIdTipoCartaFotografica = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idTipoCartaFotografica");
		if (strIdTipoCartaFotografica != null) {
			idTipoCartaFotografica = Integer.parseInt(strIdTipoCartaFotografica);
		}
		String strWithConfezione = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "withConfezione");
		if (strWithConfezione != null) {
			// Boolean.valueOf yields true only for the text true in any letter case; anything else
			// becomes false.
			withConfezione = Boolean.valueOf(strWithConfezione);
		}
		
		// legacy flag: its presence alone means one brochure
		String flagBrochure = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "withBrochure");
		if (flagBrochure != null) {
			qtaBrochure = 1;
		}
		// Read after the legacy flag so that an explicit count wins; a file with both withBrochure
		// and qtaBrochure 3 ends up with 3.
		String strQtaBrochure = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "qtaBrochure");
		if (strQtaBrochure != null) {
			qtaBrochure = Integer.parseInt(strQtaBrochure);
		}
	
		String flagMasterizzato = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "masterizzato");
		if (flagMasterizzato != null) {
			masterizzato = Boolean.valueOf(flagMasterizzato);
		}
		String flagInviato = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "inviato");
		if (flagInviato != null) {
			inviato = Boolean.valueOf(flagInviato);
		}
		String flagSendingStarted = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "sendingStarted");
		if (flagSendingStarted != null) {
			sendingStarted = Boolean.valueOf(flagSendingStarted);
		}
		codiceInvio = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "codiceInvio");
		ticketAlbumOnServer = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "ticketAlbumOnServer");

		// An empty ticket is stored as null, so save then omits the element and a later reload
		// also gives null.
		if(ticketAlbumOnServer != null && ticketAlbumOnServer.length() == 0) {
			ticketAlbumOnServer = null;
		}
	}
	
	/**
	 * Builds a new document on each call rather than editing the loaded one. Elements not listed
	 * here, including withBrochure, are not carried over, and qtaBrochure is always written
	 * instead.
	 */
	public void save(File xmlFile) {
		Document doc = xmlUtilities.buildXmlDocument("order");
		String parentPath = doc.getFirstChild().getNodeName();
		xmlUtilities.addNodeTo(doc, parentPath, "nome", nome);
		xmlUtilities.addNodeTo(doc, parentPath, "timestamp", "" + timestamp);
		xmlUtilities.addNodeTo(doc, parentPath, "typeOrder", "" + typeOrder);
		xmlUtilities.addNodeTo(doc, parentPath, "idTipoCartaFotografica", "" + idTipoCartaFotografica);
		xmlUtilities.addNodeTo(doc, parentPath, "withConfezione", "" + withConfezione);
		xmlUtilities.addNodeTo(doc, parentPath, "qtaBrochure", "" + qtaBrochure);
		xmlUtilities.addNodeTo(doc, parentPath, "masterizzato", String.valueOf(masterizzato));
		xmlUtilities.addNodeTo(doc, parentPath, "inviato", String.valueOf(inviato));
		xmlUtilities.addNodeTo(doc, parentPath, "sendingStarted", String.valueOf(sendingStarted));
		// Optional strings are written only when non-null, which matches the constructor leaving
		// them null when the element is missing.
		if(codiceInvio != null) {
			xmlUtilities.addNodeTo(doc, parentPath, "codiceInvio", codiceInvio);
		}
		if(ticketAlbumOnServer != null) {
			xmlUtilities.addNodeTo(doc, parentPath, "ticketAlbumOnServer", ticketAlbumOnServer);
		}
		xmlUtilities.writeXmlFile(doc, xmlFile.getAbsolutePath(), withCifratura);
	}
	
	public boolean isInviato() {
		return inviato;
	}
	public void setInviato(boolean inviato) {
		this.inviato = inviato;
	}
	public boolean isMasterizzato() {
		return masterizzato;
	}
	public void setMasterizzato(boolean masterizzato) {
		this.masterizzato = masterizzato;
	}
	
	public boolean isSendingStarted() {
		return sendingStarted;
	}

	public void setSendingStarted(boolean sendingStarted) {
		this.sendingStarted = sendingStarted;
	}

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCodiceInvio() {
		return codiceInvio;
	}

	public void setCodiceInvio(String codiceInvio) {
		this.codiceInvio = codiceInvio;
	}

	public String getTicketAlbumOnServer() {
		return ticketAlbumOnServer;
	}

	public void setTicketAlbumOnServer(String ticketAlbumOnServer) {
		this.ticketAlbumOnServer = ticketAlbumOnServer;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getTypeOrder() {
		return typeOrder;
	}

	public void setTypeOrder(int typeOrder) {
		this.typeOrder = typeOrder;
	}
	
	public boolean isOrderFotografico() {
		return this.typeOrder == TYPE_ORDER_FOTOGRAFICO;
	}
	public boolean isOrderOffset() {
		return this.typeOrder == TYPE_ORDER_OFFSET;
	}

	public int getIdTipoCartaFotografica() {
		return idTipoCartaFotografica;
	}

	public void setIdTipoCartaFotografica(int idTipoCartaFotografica) {
		this.idTipoCartaFotografica = idTipoCartaFotografica;
	}

	public boolean isWithConfezione() {
		return withConfezione;
	}

	public void setWithConfezione(boolean withConfezione) {
		this.withConfezione = withConfezione;
	}

	public int getQtaBrochure() {
		return qtaBrochure;
	}

	public void setQtaBrochure(int qtaBrochure) {
		this.qtaBrochure = qtaBrochure;
	}
	
	// groups the files by the part of their name before the first '_'
	public static Hashtable<String, ArrayList<RecursiveFileVital>> creaListaGruppi2(RecursiveFileVital[] listaFileToElaborate) {
		Hashtable<String, ArrayList<RecursiveFileVital>> htGruppiNome = new Hashtable<String, ArrayList<RecursiveFileVital>>();
		for (int i = 0; i < listaFileToElaborate.length; i++) {
			String strTmp;
			strTmp = listaFileToElaborate[i].getName();
			strTmp = strTmp.substring(0, strTmp.indexOf("_"));

			if (htGruppiNome.containsKey(strTmp)) {
				ArrayList<RecursiveFileVital> alGruppoTmp = htGruppiNome.get(strTmp);
				alGruppoTmp.add(listaFileToElaborate[i]);
			} else {
				ArrayList<RecursiveFileVital> alGruppoTmp = new ArrayList<RecursiveFileVital>();
				alGruppoTmp.add(listaFileToElaborate[i]);
				htGruppiNome.put(strTmp, alGruppoTmp);
			}
		}

		return htGruppiNome;
	}

}

/*
 * Holds one placeholder order ("segnaposto") as public mutable fields, filled either from an XML
 * document or from the database, and written back out to XML. The database constructor runs up to
 * three queries in order: the order row joined with the photographer's user and address, an
 * optional municipality lookup that builds a "CAP name (province)" string, and the detail rows,
 * whose quantities are summed and turned into a kit count. getXml writes exactly the element names
 * the XML constructor reads, so its output can rebuild an equal object. The database path never
 * sets ordId or the price totals, so they keep their field defaults.
 */
package valsavo.commonsapp.segnaposto;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import valsavo.dbtools.DbManager;
import valsavo.dbtools.StrSqlUtilities;
import valsavo.dbtools.exceptions.unchecked.C_SqlRuntimeExc;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
 * (ordini per segnaposto) contiene tutte le informazioni relative a un ordine segnaposto,
 * caricabile dalla tabella "ordine_segnaposto" oppure da un documento XML
 */
public class OrdineSegnaposto
{
	//dati del prodotto segnaposto
	public static final String NOME_FILE_OPZIONI_PER_SEGNAPOSTO = "optSegnapostiWeb.opt";
	public static final int PROD_ID_FOR_SEGNAPOSTO_WEB = 394; // segnaposto web
	public static final int UTE_ID_FOTOGRAFO_FITTIZIO_PER_I_SEGNAPOSTO = 10; // lo UTE_ID corrispondente al fotografo fittizio per i segnaposto


	// sql usate nel recupero dal database
	private final static String SQL_SELECT_ORDINE_SEGNAPOSTO = "select os.*, u.SITO_ID, ind.IND_ID from ordine_segnaposto as os JOIN utente as u ON (os.UTE_ID_FOTOGRAFO = u.UTE_ID) JOIN indirizzo as ind ON (ind.UTE_ID = u.UTE_ID) where os.ORDSEGN_ID = <ORDSEGN_ID>";				
	/**
	 * The <ORDSEGN_ID> marker is replaced by StrSqlUtilities.setValue before execution, with the
	 * same id string the constructor received.
	 */
	private final static String SQL_SELECT_ORDINE_SEGNAPOSTO_DETTAGLIO = "select * from ordine_segnaposto_dettaglio osd where osd.ORDSEGN_ID = <ORDSEGN_ID>";		
	/**
	 * The RIGHT OUTER JOIN pairs the municipality with its province row, so the result has two
	 * COM_NOME columns: the municipality name second and the province name third, which is why the
	 * province is read by index.
	 */
	private final static String SQL_SELECT_COMUNE = "select c.COM_CAP, c.COM_NOME, cp.COM_NOME from comune as c RIGHT OUTER JOIN comune as cp ON c.COM_ID_PROVINCIA = cp.COM_ID where c.COM_ID = <COM_ID>";
	
	// numero di sgnp per kit
	private final static int NUM_SEGNAPOSTO_PER_KIT	= 30;
	
	// dati generali
	public int 		ordsegnId;
	/**
	 * Only the XML constructor assigns ordId; an object loaded from the database keeps -1 until a
	 * caller sets it.
	 */
	public int		ordId 							= -1;
	public String 	nomeCliente;
	public String 	cognomeCliente;
	public int 		uteIdFotografo;
	public int 		sitoId;
	public String 	nomeOrdine;
	/**
	 * These totals are also left at 0 by the database constructor and only come from XML.
	 */
	public double	totPrezzo 						= 0;
	public double 	totSpeseSpedizione 				= 0;
	public double	totPrezzoBase 					= 0;
	public int		indId;
	
	// dati personalizzazione sgnp
	public String	idColoreThema;
	public String	testoPersonalizzato;
	public String	testoPersonalizzato2;
	public String	nomeEvento;
	public String	idModelloGrafico;
	public String	idFont;
	public String 	codiceFotografo;
	public String	idComune;
	/**
	 * Stays null when the order has no municipality id or the lookup finds no row.
	 */
	public String 	comuneEsteso 					= null;
	public String 	indirizzo;
	
	// quantità segnaposto
	public int		qtaKit 							= 1;
	/**
	 * Starts at 0 because the database constructor adds each detail quantity to it.
	 */
	public int 		qtaTotaleSingoliSegnaposto 		= 0;
		
	// lista con i dettagli del tipo di segnaposto
	public ArrayList<KeyStringValueString> listaDettagliOrdine = new ArrayList<KeyStringValueString>();
	
	/*
	 * CONSTRUCTOR per un oggetto costruito da un documento Xml
	 */
	public OrdineSegnaposto(Document docXml)
	{
		// The root element is taken as the document's first child, which is where getXml places
		// "ordineSegnaposto".
		Node rootNode = docXml.getFirstChild();
		
		// Numeric elements must hold parsable text, otherwise parseInt or parseDouble throws
		// NumberFormatException and no object is built.
		this.ordsegnId 						= Integer.parseInt(xmlUtilities.retrieveNodeStringValue(rootNode, "ordsegnId"));
		this.ordId 							= Integer.parseInt(xmlUtilities.retrieveNodeStringValue(rootNode, "ordId"));
		this.uteIdFotografo 				= Integer.parseInt(xmlUtilities.retrieveNodeStringValue(rootNode, "uteIdFotografo"));
		this.sitoId 						= Integer.parseInt(xmlUtilities.retrieveNodeStringValue(rootNode, "sitoId"));
		this.nomeOrdine 					= xmlUtilities.retrieveNodeStringValue(rootNode, "nomeOrdine");
		this.totPrezzo 						= Double.parseDouble(xmlUtilities.retrieveNodeStringValue(rootNode, "totPrezzo"));
		this.totSpeseSpedizione 			= Double.parseDouble(xmlUtilities.retrieveNodeStringValue(rootNode, "totSpeseSpedizione"));
		this.totPrezzoBase 					= Double.parseDouble(xmlUtilities.retrieveNodeStringValue(rootNode, "totPrezzoBase"));
		this.indId 							= Integer.parseInt(xmlUtilities.retrieveNodeStringValue(rootNode, "indId"));
		this.qtaKit 						= Integer.parseInt(xmlUtilities.retrieveNodeStringValue(rootNode, "qtaKit"));
		// Kit and total quantities are taken as stored, not recomputed from the detail list as the
		// database constructor does.
		this.qtaTotaleSingoliSegnaposto 	= Integer.parseInt(xmlUtilities.retrieveNodeStringValue(rootNode, "qtaTotaleSingoliSegnaposto"));
		this.codiceFotografo 				= xmlUtilities.retrieveNodeStringValue(rootNode, "codiceFotografo");
		this.idColoreThema 					= xmlUtilities.retrieveNodeStringValue(rootNode, "idColoreThema");
		this.testoPersonalizzato 			= xmlUtilities.retrieveNodeStringValue(rootNode, "testoPersonalizzato");
		this.testoPersonalizzato2 			= xmlUtilities.retrieveNodeStringValue(rootNode, "testoPersonalizzato2");
		this.nomeEvento 					= xmlUtilities.retrieveNodeStringValue(rootNode, "nomeEvento");
		this.idModelloGrafico 				= xmlUtilities.retrieveNodeStringValue(rootNode, "idModelloGrafico");
		this.idFont 						= xmlUtilities.retrieveNodeStringValue(rootNode, "idFont");
		this.nomeCliente 					= xmlUtilities.retrieveNodeStringValue(rootNode, "nomeCliente");
		this.cognomeCliente 				= xmlUtilities.retrieveNodeStringValue(rootNode, "cognomeCliente");
		this.idComune 						= xmlUtilities.retrieveNodeStringValue(rootNode, "idComune");
		this.comuneEsteso 					= xmlUtilities.retrieveNodeStringValue(rootNode, "comuneEsteso");
		this.indirizzo 						= xmlUtilities.retrieveNodeStringValue(rootNode, "indirizzo");
		
		// i dettagli in listaDettagliOrdine
		Node parentListNode = xmlUtilities.retrieveNode(rootNode, "listaDettagliOrdine");
		// Each "dettaglio" child becomes one key/value pair, with "nome" as key and "quantita" as
		// value, both kept as text.
		ArrayList<Node> listNodesDettaglio = xmlUtilities.retrieveChildNodes(parentListNode, "dettaglio");
		for (int i = 0; i < listNodesDettaglio.size(); i++)
		{
			Node currentDettaglioNode = listNodesDettaglio.get(i);
			KeyStringValueString currentDettaglio = new KeyStringValueString();
			currentDettaglio.key 	= xmlUtilities.retrieveNodeStringValue(currentDettaglioNode, "nome");
			currentDettaglio.value 	= xmlUtilities.retrieveNodeStringValue(currentDettaglioNode, "quantita");
			
			this.listaDettagliOrdine.add(currentDettaglio);
			currentDettaglio = null;
		}
	}	
	
	/*
	 * Caricamento dati da database
	 */
	public OrdineSegnaposto(DbManager dbMan, String ordersegnId)
	{
		// A non-numeric id throws NumberFormatException here, before any query runs; the same
		// string is then placed into the queries.
		this.ordsegnId = Integer.valueOf(ordersegnId);
		
		StringBuffer strbSqlUpdate;
		RowSet rs;
		KeyStringValueString currentDettaglio;
		
		try
		{
			strbSqlUpdate = new StringBuffer();
			strbSqlUpdate.append(SQL_SELECT_ORDINE_SEGNAPOSTO);
			StrSqlUtilities.setValue(strbSqlUpdate, "ORDSEGN_ID", ordersegnId);
			rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
			
			// si legge solo la prima riga del risultato
			if (rs.next())
			{
				// If no row matches, these fields stay null or 0 and no error is raised. The join
				// on indirizzo can return one row per address of the photographer, and only the
				// first row's IND_ID is kept.
				this.uteIdFotografo 	= rs.getInt("UTE_ID_FOTOGRAFO");
				this.sitoId 			= rs.getInt("SITO_ID");
				this.nomeCliente 		= rs.getString("ORDSEGN_NOME");
				this.cognomeCliente 	= rs.getString("ORDSEGN_COGNOME");
				// Column names do not map by name here: ORDSEGN_NOME and ORDSEGN_COGNOME fill the
				// customer name fields, while ORDSEGN_NOME_CLIENTE fills nomeOrdine.
				this.nomeOrdine 		= rs.getString("ORDSEGN_NOME_CLIENTE");
				this.indId 				= rs.getInt("IND_ID");
				this.codiceFotografo 	= rs.getString("ORDSEGN_CODICE_PROMO");
				
				this.idColoreThema 			= rs.getString("ORDSEGN_COLORE");
				this.testoPersonalizzato 	= rs.getString("ORDSEGN_TESTO");
				this.testoPersonalizzato2 	= rs.getString("ORDSEGN_TESTO2");
				this.nomeEvento 			= rs.getString("ORDSEGN_NOME_EVENTO");
				this.idModelloGrafico 		= rs.getString("ORDSEGN_GRAFICA");
				this.idFont 				= rs.getString("ORDSEGN_FONT");
				// The municipality id is kept as a string; null or empty skips the lookup below.
				this.idComune = rs.getString("COM_ID");
				this.indirizzo = rs.getString("ORDSEGN_INDIRIZZO");
			}
		}
		catch (SQLException e)
		{
			// Each SQLException is wrapped in the unchecked C_SqlRuntimeExc, so the constructor
			// declares no checked exceptions and a failure aborts construction.
			throw new C_SqlRuntimeExc("SQLException nel reperire le informazioni dalla tabella [ordine_segnaposto]", e);
		}		
		
		// ricerco il nome del Comune
		// la riga restituita contiene i dati del comune e della provincia; i due campi COM_NOME
		// hanno lo stesso nome, quindi il nome della provincia si legge per posizione
		if (this.idComune != null && this.idComune.length() > 0)
		{
			try
			{
				strbSqlUpdate = new StringBuffer();
				strbSqlUpdate.append(SQL_SELECT_COMUNE);
				StrSqlUtilities.setValue(strbSqlUpdate, "COM_ID", this.idComune);
				rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
				
				if (rs.next())
				{
					// Builds e.g. CAP "00100", name "Roma", province "Roma" into "00100 Roma
					// (Roma)"; a null column is concatenated as the text "null".
					this.comuneEsteso 	= rs.getString("COM_CAP");
					this.comuneEsteso  += " ";
					this.comuneEsteso  += rs.getString("COM_NOME"); 
					this.comuneEsteso  += " (";
					this.comuneEsteso  += rs.getString(3); // cp.COM_NOME (provincia)
					this.comuneEsteso  += ")";					
				}
			}
			catch (SQLException e)
			{
				throw new C_SqlRuntimeExc("SQLException nel reperire le informazioni dalla tabella [ordine_segnaposto]", e);
			}			
		}
		
		// creo l'elenco di tutti i dettagli dell'ordine e calcolo la qtaTotaleSingoliSegnaposto
		try
		{
			strbSqlUpdate = new StringBuffer();
			strbSqlUpdate.append(SQL_SELECT_ORDINE_SEGNAPOSTO_DETTAGLIO);
			StrSqlUtilities.setValue(strbSqlUpdate, "ORDSEGN_ID", ordersegnId);
			// The detail rows are queried again by the original id string, independently of
			// whether the first query found the order.
			rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
			
			// ciclo sulle righe dei dettagli dell'ordine (ovvero i singoli tipi di segnaposto e relativa quantità)
			// compilo una lista
			// ciclo anche per ricavare la quantità di singoli segnaposto totali presenti
			while (rs.next())
			{
				currentDettaglio 		= new KeyStringValueString();
				currentDettaglio.key 	= rs.getString("ORDSEGNDET_NOME");
				currentDettaglio.value 	= rs.getString("ORDSEGNDET_QUANTITA");
				
				// Quantities are stored as text but must be integers here; with rows of 12 and 25
				// the total becomes 37. A non-numeric value throws NumberFormatException.
				this.qtaTotaleSingoliSegnaposto += Integer.valueOf(currentDettaglio.value);
				
				this.listaDettagliOrdine.add(currentDettaglio);
				currentDettaglio = null;
			}
		}
		catch (SQLException e)
		{
			throw new C_SqlRuntimeExc("SQLException nel reperire le informazioni dalla tabella [ordine_segnaposto]", e);
		}		
		
		// numero di kit arrotondato per eccesso
		this.qtaKit = (qtaTotaleSingoliSegnaposto / NUM_SEGNAPOSTO_PER_KIT);
		// Integer division truncates, so this rounds up: 37 / 30 gives 1, 1 * 30 < 37 raises it to
		// 2, while exactly 60 stays at 2. With no details the result is 0.
		if (this.qtaKit * NUM_SEGNAPOSTO_PER_KIT < qtaTotaleSingoliSegnaposto)
		{
			this.qtaKit++;
		}
	}
	
	/*
	 * Documento XML
	 */
	public Document getXml()
	{
		// The helper creates the document with an "ordineSegnaposto" root, retrieved as the first
		// child to attach every field.
		Document doc 				= xmlUtilities.buildXmlDocument("ordineSegnaposto");
		Element rootNode 			= (Element) doc.getFirstChild();
		
		// Numbers go out through String.valueOf, so a double such as 0 is written as "0.0", which
		// Double.parseDouble reads back in the XML constructor.
		xmlUtilities.addChildToNode(doc, rootNode, "ordsegnId", String.valueOf(this.ordsegnId));
		xmlUtilities.addChildToNode(doc, rootNode, "ordId", String.valueOf(this.ordId));
		xmlUtilities.addChildToNode(doc, rootNode, "uteIdFotografo", String.valueOf(this.uteIdFotografo));
		xmlUtilities.addChildToNode(doc, rootNode, "sitoId", String.valueOf(this.sitoId));
		xmlUtilities.addChildToNode(doc, rootNode, "nomeOrdine", this.nomeOrdine);
		xmlUtilities.addChildToNode(doc, rootNode, "totPrezzo", String.valueOf(this.totPrezzo));
		xmlUtilities.addChildToNode(doc, rootNode, "totSpeseSpedizione", String.valueOf(this.totSpeseSpedizione));
		xmlUtilities.addChildToNode(doc, rootNode, "totPrezzoBase", String.valueOf(this.totPrezzoBase));
		xmlUtilities.addChildToNode(doc, rootNode, "indId", String.valueOf(this.indId));
		xmlUtilities.addChildToNode(doc, rootNode, "qtaKit", String.valueOf(this.qtaKit));
		xmlUtilities.addChildToNode(doc, rootNode, "qtaTotaleSingoliSegnaposto", String.valueOf(this.qtaTotaleSingoliSegnaposto));
		xmlUtilities.addChildToNode(doc, rootNode, "codiceFotografo", this.codiceFotografo);
		xmlUtilities.addChildToNode(doc, rootNode, "idColoreThema", this.idColoreThema);
		xmlUtilities.addChildToNode(doc, rootNode, "testoPersonalizzato", this.testoPersonalizzato);
		xmlUtilities.addChildToNode(doc, rootNode, "testoPersonalizzato2", this.testoPersonalizzato2);
		xmlUtilities.addChildToNode(doc, rootNode, "nomeEvento", this.nomeEvento);
		xmlUtilities.addChildToNode(doc, rootNode, "idModelloGrafico", this.idModelloGrafico);
		xmlUtilities.addChildToNode(doc, rootNode, "idFont", this.idFont);
		xmlUtilities.addChildToNode(doc, rootNode, "nomeCliente", this.nomeCliente);
		xmlUtilities.addChildToNode(doc, rootNode, "cognomeCliente", this.cognomeCliente);
		xmlUtilities.addChildToNode(doc, rootNode, "idComune", this.idComune);
		xmlUtilities.addChildToNode(doc, rootNode, "comuneEsteso", this.comuneEsteso);
		xmlUtilities.addChildToNode(doc, rootNode, "indirizzo", this.indirizzo);

		Element parentListNode;
		// An empty container element whose returned Element becomes the parent of every detail
		// node.
		parentListNode = xmlUtilities.addChildToNode(doc, rootNode, "listaDettagliOrdine", "");
		KeyStringValueString currentDettaglio;
		Element currentDettaglioNode;
		for (int i = 0; i < this.listaDettagliOrdine.size(); i++)
		{
			currentDettaglio = this.listaDettagliOrdine.get(i);
			// Each pair is written as "dettaglio" with "nome" and "quantita" children, the same
			// layout the XML constructor loops over.
			currentDettaglioNode = xmlUtilities.addChildToNode(doc, parentListNode, "dettaglio", "");
			xmlUtilities.addChildToNode(doc, currentDettaglioNode, "nome", currentDettaglio.key);
			xmlUtilities.addChildToNode(doc, currentDettaglioNode, "quantita", currentDettaglio.value);
		}
		
		// The caller receives a new document on every call; changes to it do not affect this
		// object.
		return doc;
	}
}

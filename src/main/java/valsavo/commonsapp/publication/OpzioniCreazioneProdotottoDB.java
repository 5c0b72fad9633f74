/*
 * Carries the options for a product creation step as an XML document. The Document constructor
 * reads each field by tag name from the document's first child node. toXmlDoc writes the fields
 * back under an options root and parses the string into a Document. Boxed fields use null to mean
 * not set, and toXmlDoc leaves them out, while passo, nomeDB and tipoProdotto are always written.
 * The company and format lists go through Azienda and Formato, whose Node constructors and
 * toXmlString are called once per list entry.
 */
package valsavo.commonsapp.publication;

import java.util.ArrayList;

import valsavo.commonsapp.procms.dal.Formato;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OpzioniCreazioneProdotottoDB {
	public static String NOME_DIR_RISPOSTE_DAEMON_CREAZIONE_PRODOTTI =  "db_prod_creation";
	/**
	 * These are the intended values of tipoProdotto, but nothing in this class checks tipoProdotto
	 * against them.
	 */
	public final static int TIPO_PRODOTTO_FOTOGRAFICO  = 1;
	public final static int TIPO_PRODOTTO_FOTOSPECIAL  = 2;
	public final static int TIPO_PRODOTTO_FINITO = 3;
	/**
	 * Starts at 1, stays 1 when the document has no passo element, and is always serialized.
	 */
	private int passo = 1;
	private String nomeDB;
	private int tipoProdotto;
	private String nomeProdotto;
	/**
	 * This field and the boxed fields below it stay null when their lookup returns null, and
	 * toXmlDoc then writes no element for them, so a null survives a round trip.
	 */
	private Integer idProdottoCreatoSuDB;
	private Integer idAzienda;
	private Integer idFormato;
	private Integer numMinFoto;
	private Integer numMaxFoto;
	private Boolean montato;
	private Integer idProdottoSuOrderBookDB;
	private String marca;
	private String modello;
	private String descrizione;
	/**
	 * A null list produces no Aziende element. An empty list produces "<Aziende></Aziende>", which
	 * the constructor reads back as an empty, non-null list.
	 */
	private ArrayList<Azienda> listaAziende;
	private ArrayList<Formato> listaFormati;
	
	public OpzioniCreazioneProdotottoDB() {
	}
	
	/**
	 * Every lookup starts from doc.getFirstChild(), so the options element has to be the
	 * document's first child. The documents built by toXmlDoc have no prolog and meet this rule.
	 */
	public OpzioniCreazioneProdotottoDB(Document doc) {
		super();
		String strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "passo");
		// Numeric elements must hold decimal integers, or Integer.parseInt throws
		// NumberFormatException.
		if (strTmp!=null) passo = Integer.parseInt(strTmp);
		nomeDB = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nomeDB");
		nomeProdotto = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nomeProdotto");
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "tipoProdotto");
		if (strTmp!=null) tipoProdotto = Integer.parseInt(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idAzienda");
		if (strTmp!=null) idAzienda = Integer.parseInt(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idFormato");
		if (strTmp!=null) idFormato = Integer.parseInt(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "numMinFoto");
		if (strTmp!=null) numMinFoto = Integer.parseInt(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "numMaxFoto");
		if (strTmp!=null) numMaxFoto = Integer.parseInt(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idProdottoSuOrderBookDB");
		if (strTmp!=null) idProdottoSuOrderBookDB = Integer.parseInt(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idProdottoCreatoSuDB");
		if (strTmp!=null) idProdottoCreatoSuDB = Integer.parseInt(strTmp);	
		strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "montato");
		// parseBoolean gives true only for "true" in any letter case, so any other text sets
		// montato to false rather than leaving it null.
		if (strTmp!=null) montato = Boolean.parseBoolean(strTmp);	
		marca = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "marca");
		modello = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "modello");
		descrizione = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "descrizione");		
		Node nodeAziende = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "Aziende");
		if (nodeAziende!=null) {
			listaAziende = new ArrayList<Azienda>();
			NodeList listaNodiAziende = nodeAziende.getChildNodes();
			// Each child node of Aziende goes to the Azienda constructor. toXmlDoc writes the
			// Azienda elements back to back with no text between them, so each child it produces
			// is an element.
			for (int i=0; listaNodiAziende!=null && i<listaNodiAziende.getLength(); i++ ){
				Azienda a = new Azienda(listaNodiAziende.item(i));
				listaAziende.add(a);
			}
		}
		Node nodeFormati = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "Formati");
		if (nodeFormati!=null) {
			listaFormati = new ArrayList<Formato>();
			NodeList listaNodiFormati = nodeFormati.getChildNodes();
			for (int i=0; listaNodiFormati!=null && i<listaNodiFormati.getLength(); i++ ){
				Formato f = new Formato(listaNodiFormati.item(i));
				listaFormati.add(f);
			}
		}
	}
	
	/**
	 * Example: with passo 2, nomeDB "x", tipoProdotto 3 and everything else null, the result is
	 * "<options><passo>2</passo><nomeDB>x</nomeDB><tipoProdotto>3</tipoProdotto></options>". A
	 * null nomeDB is written as the text "null".
	 */
	public Document toXmlDoc() {
		String strXml = "<options>";
		strXml += "<passo>"+passo+"</passo>";
		strXml += "<nomeDB>"+nomeDB+"</nomeDB>";
		strXml += "<tipoProdotto>"+tipoProdotto+"</tipoProdotto>";
		if (nomeProdotto != null) {
			strXml += "<nomeProdotto>"+ escapeXml(nomeProdotto)+"</nomeProdotto>";
		}
		if (idAzienda != null) {
			strXml += "<idAzienda>"+ idAzienda +"</idAzienda>";
		}
		if (idFormato != null) {
			strXml += "<idFormato>"+ idFormato+"</idFormato>";
		}		
		if (idProdottoCreatoSuDB != null) {
			strXml += "<idProdottoCreatoSuDB>"+ idProdottoCreatoSuDB+"</idProdottoCreatoSuDB>";
		}		
		if (montato != null) {
			strXml += "<montato>"+ montato+"</montato>";
		}
		if (numMinFoto != null) {
			strXml += "<numMinFoto>"+ numMinFoto+"</numMinFoto>";
		}
		if (numMaxFoto != null) {
			strXml += "<numMaxFoto>"+ numMaxFoto+"</numMaxFoto>";
		}	
		if (idProdottoSuOrderBookDB != null) {
			strXml += "<idProdottoSuOrderBookDB>"+ idProdottoSuOrderBookDB+"</idProdottoSuOrderBookDB>";
		}	
		if (marca != null) {
			strXml += "<marca>"+ escapeXml(marca)+"</marca>";
		}
		if (modello != null) {
			strXml += "<modello>"+ escapeXml(modello)+"</modello>";
		}
		if (descrizione != null) {
			strXml += "<descrizione>"+ escapeXml(descrizione)+"</descrizione>";
		}		
		if (listaAziende != null) {
			strXml += "<Aziende>";
			for(int i = 0; i < listaAziende.size(); i++){
				strXml += listaAziende.get(i).toXmlString();
			}
			strXml += "</Aziende>";
		}		
		if (listaFormati != null) {
			strXml += "<Formati>";
			for(int i = 0; i < listaFormati.size(); i++){
				strXml += listaFormati.get(i).toXmlString();
			}
			strXml += "</Formati>";
		}		
		strXml += "</options>";
		// nomeProdotto, marca, modello and descrizione are escaped, so < or & inside them stays
		// text when StringToXmlDocument parses. nomeDB is inserted verbatim.
		return xmlUtilities.StringToXmlDocument(strXml);
	}
	/**
	 * Has no null check, so every caller tests the value for null first; a null argument would
	 * throw NullPointerException.
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	public String getNomeDB() {
		return nomeDB;
	}
	public void setNomeDB(String nomeDB) {
		this.nomeDB = nomeDB;
	}
	public int getTipoProdotto() {
		return tipoProdotto;
	}
	public void setTipoProdotto(int tipoProdotto) {
		this.tipoProdotto = tipoProdotto;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it appear in later toXmlDoc
	 * output.
	 */
	public ArrayList<Azienda> getListaAziende() {
		return listaAziende;
	}
	public void setListaAziende(ArrayList<Azienda> listaAziende) {
		this.listaAziende = listaAziende;
	}
	public int getPasso() {
		return passo;
	}
	public void setPasso(int passo) {
		this.passo = passo;
	}
	public ArrayList<Formato> getListaFormati() {
		return listaFormati;
	}
	public void setListaFormati(ArrayList<Formato> listaFormati) {
		this.listaFormati = listaFormati;
	}
	public Integer getIdAzienda() {
		return idAzienda;
	}
	public void setIdAzienda(Integer idAzienda) {
		this.idAzienda = idAzienda;
	}
	public Integer getIdFormato() {
		return idFormato;
	}
	public void setIdFormato(Integer idFormato) {
		this.idFormato = idFormato;
	}
	public Integer getNumMinFoto() {
		return numMinFoto;
	}
	public void setNumMinFoto(Integer numMinFoto) {
		this.numMinFoto = numMinFoto;
	}
	public Integer getNumMaxFoto() {
		return numMaxFoto;
	}
	public void setNumMaxFoto(Integer numMaxFoto) {
		this.numMaxFoto = numMaxFoto;
	}
	public Boolean getMontato() {
		return montato;
	}
	public void setMontato(Boolean montato) {
		this.montato = montato;
	}

	public String getNomeProdotto() {
		return nomeProdotto;
	}

	public void setNomeProdotto(String nomeProdotto) {
		this.nomeProdotto = nomeProdotto;
	}

	public Integer getIdProdottoCreatoSuDB() {
		return idProdottoCreatoSuDB;
	}

	public void setIdProdottoCreatoSuDB(Integer idProdottoCreatoSuDB) {
		this.idProdottoCreatoSuDB = idProdottoCreatoSuDB;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getModello() {
		return modello;
	}

	public void setModello(String modello) {
		this.modello = modello;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public Integer getIdProdottoSuOrderBookDB() {
		return idProdottoSuOrderBookDB;
	}

	public void setIdProdottoSuOrderBookDB(Integer idProdottoSuOrderBookDB) {
		this.idProdottoSuOrderBookDB = idProdottoSuOrderBookDB;
	}

	
}

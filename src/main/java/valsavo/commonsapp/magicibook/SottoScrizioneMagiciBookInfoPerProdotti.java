package valsavo.commonsapp.magicibook;

import java.sql.Timestamp;
import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Contiene le informazioni per una sottoscrizione a MagiciBook
 */
public class SottoScrizioneMagiciBookInfoPerProdotti {

	/** id sottoscrizione (db Valsavo) */
	private Integer		idSottoScrizione;

	/** data di scadenza della sottoscrizione */
	private Timestamp	expirationDate;

	/** per sapere l'orario corrente ora del server */
	private Timestamp	serverTimeStamp;

	/**
	 * se la sottoscrizione corrente è scaduta
	 */
	private boolean		isExpired;

	/**
	 * la lista degli id dei prodotti per cui la sottoscrizione è buona
	 */
	private ArrayList<Integer>	listaIdProdotti;

	/**
	 * la lista delle categorie dei prodotti per cui la sottoscrizione è buona
	 */
	private ArrayList<Integer>	listaIdCategorie;

	/**
	 * costruttore
	 */
	public SottoScrizioneMagiciBookInfoPerProdotti(	Integer idSottoScrizione,
													Timestamp expirationDate,
													Timestamp serverTimeStamp,
													boolean isExpired,
													ArrayList<Integer> listaIdProdotti,
													ArrayList<Integer> listaIdCategorie)
	{
		// The lists are stored by reference, not copied, so later changes the caller makes to them
		// show through this object and through its getters.
		this.idSottoScrizione = idSottoScrizione;
		this.expirationDate = expirationDate;
		this.serverTimeStamp = serverTimeStamp;
		this.isExpired = isExpired;
		this.listaIdProdotti = listaIdProdotti;
		this.listaIdCategorie = listaIdCategorie;
	}

	/**
	 * costruttore da xml
	 */
	public SottoScrizioneMagiciBookInfoPerProdotti(Node n) {
		// Each scalar child must hold parseable text: a non-numeric value makes Integer.valueOf or
		// Long.valueOf throw NumberFormatException.
		this.idSottoScrizione = Integer.valueOf(xmlUtilities.retrieveChildNodeStringValue(n, "idSottoScrizione"));
		// Dates travel as epoch milliseconds, matching toXml: a value of 1000 becomes a Timestamp
		// one second after the epoch.
		this.expirationDate = new Timestamp(Long.valueOf(xmlUtilities.retrieveChildNodeStringValue(n, "expirationDate")));
		this.serverTimeStamp = new Timestamp(Long.valueOf(xmlUtilities.retrieveChildNodeStringValue(n, "serverTimeStamp")));
		// Boolean.valueOf yields true only for "true" in any letter case; any other text, or null,
		// gives false.
		this.isExpired = Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(n, "isExpired"));

		// When this element is absent the list stays null rather than becoming an empty list.
		Node listaIdProdottiNode = xmlUtilities.removeChildNode(n, "listaIdProdotti");
		if (listaIdProdottiNode != null)
		{
			listaIdProdotti = new ArrayList<Integer>();
			NodeList childNodes = listaIdProdottiNode.getChildNodes();
			// Only children named "id" are read, so whitespace text nodes and other elements
			// between them are skipped; duplicate ids are kept, in document order.
			for (int i=0; childNodes != null && i < childNodes.getLength(); i++)
			{
				Node currChild = childNodes.item(i);
      			if (currChild.getNodeName().equals("id"))
      			{
      				// Each id element must contain its number as text, since the value is read
      				// from its first child.
      				Integer currId = Integer.valueOf(currChild.getFirstChild().getNodeValue());
      				listaIdProdotti.add(currId);
      			}
			}
		}

		// Same rules as for listaIdProdotti: absent element means a null list, and only "id"
		// children count.
		Node listaIdCategorieNode = xmlUtilities.removeChildNode(n, "listaIdCategorie");
		if (listaIdCategorieNode != null)
		{
			listaIdCategorie = new ArrayList<Integer>();
			NodeList childNodes = listaIdCategorieNode.getChildNodes();
			for (int i=0; childNodes != null && i < childNodes.getLength(); i++)
			{
				Node currChild = childNodes.item(i);
      			if (currChild.getNodeName().equals("id"))
      			{
      				Integer currId = Integer.valueOf(currChild.getFirstChild().getNodeValue());
      				listaIdCategorie.add(currId);
      			}
			}
		}
	}


	/**
	 * converte l'oggetto in xml string
	 */
	public String toXml()
	{
		// expirationDate and serverTimeStamp must be non-null here, since getTime() is called on
		// both.
		String strXml = "<sottMagiciBook>";

		strXml += "<idSottoScrizione>" + idSottoScrizione + "</idSottoScrizione>";
		strXml += "<expirationDate>" + expirationDate.getTime() + "</expirationDate>";
		strXml += "<serverTimeStamp>" + serverTimeStamp.getTime() + "</serverTimeStamp>";
		strXml += "<isExpired>" + String.valueOf(isExpired) + "</isExpired>";

		// A null list and an empty list both produce no element, which the XML constructor then
		// reads back as a null list.
		if (listaIdProdotti != null && listaIdProdotti.size() > 0)
		{
			strXml += "<listaIdProdotti>";
			for (int i=0; i<listaIdProdotti.size(); i++)
			{
				strXml += "<id>" + listaIdProdotti.get(i) + "</id>";
			}
			strXml += "</listaIdProdotti>";
		}

		if (listaIdCategorie != null && listaIdCategorie.size() > 0)
		{
			strXml += "<listaIdCategorie>";
			for (int i=0; i<listaIdCategorie.size(); i++)
			{
				strXml += "<id>" + listaIdCategorie.get(i) + "</id>";
			}
			strXml += "</listaIdCategorie>";
		}


		strXml += "</sottMagiciBook>";

		return strXml;
	}

	/**
	 * @return the expirationDate
	 */
	public Timestamp getExpirationDate() {
		return expirationDate;
	}

	/**
	 * @param expirationDate the expirationDate to set
	 */
	public void setExpirationDate(Timestamp expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * @return the isExpired
	 */
	public boolean isIsExpired() {
		return isExpired;
	}

	/**
	 * @param isExpired the isExpired to set
	 */
	public void setIsExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	/**
	 * @return the listaIdProdotti
	 */
	public ArrayList<Integer> getListaIdProdotti() {
		return listaIdProdotti;
	}

	/**
	 * @param listaIdProdotti the listaIdProdotti to set
	 */
	public void setListaIdProdotti(ArrayList<Integer> listaIdProdotti) {
		this.listaIdProdotti = listaIdProdotti;
	}

	/**
	 * @return the listaIdCategorie
	 */
	public ArrayList<Integer> getListaIdCategorie() {
		return listaIdCategorie;
	}

	/**
	 * @param listaIdCategorie the listaIdCategorie to set
	 */
	public void setListaIdCategorie(ArrayList<Integer> listaIdCategorie) {
		this.listaIdCategorie = listaIdCategorie;
	}

	/**
	 * @return the idSottoScrizione
	 */
	public Integer getIdSottoScrizione() {
		return idSottoScrizione;
	}

	/**
	 * @param idSottoScrizione the idSottoScrizione to set
	 */
	public void setIdSottoScrizione(Integer idSottoScrizione) {
		this.idSottoScrizione = idSottoScrizione;
	}

	/**
	 * @return the serverTimeStamp
	 */
	public Timestamp getServerTimeStamp() {
		return serverTimeStamp;
	}

	/**
	 * @param serverTimeStamp the serverTimeStamp to set
	 */
	public void setServerTimeStamp(Timestamp serverTimeStamp) {
		this.serverTimeStamp = serverTimeStamp;
	}
}

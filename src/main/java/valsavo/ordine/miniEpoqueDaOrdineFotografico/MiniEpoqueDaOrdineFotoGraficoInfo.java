/*
 * Holds one info record for a mini epoque product linked to a photographic order, and moves lists
 * of these records to and from XML. A record is built either from a format id and photo count, or
 * from an XML node whose child elements fill whichever fields are present. toXmlElement writes the
 * record back under an info element, and buildListaMiniEpoqueDaOrdineFotoGrafico turns a whole XML
 * string into a list with one record per child node.
 */
package valsavo.ordine.miniEpoqueDaOrdineFotografico;

import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MiniEpoqueDaOrdineFotoGraficoInfo {
	/**
	 * These are public static and not final, so every instance shares them and any code can
	 * overwrite them.
	 */
	public static String DEFAULT_FOLDER_PER_SOTTOORDINE = "C";
	public static String 	CODICE_BOLLETTAZIONE, CODICE_PRECALCOLATO; 
    public static Double 	PREZZO_SINGOLO_PEZZO;
    public static String 	NOME_FILE_INFO = "miniEpoqueInfo.opt";
	private Integer idProdFormato;
	private Integer numFoto;
	private Integer qta;
	private String intestazioneOffset;
	private String folderNameSottoOrdinePadre;
	
	public MiniEpoqueDaOrdineFotoGraficoInfo(Integer _idProdFormato, Integer _numFoto) {
		idProdFormato = _idProdFormato;
		numFoto = _numFoto;
	}
	
	
	/**
	 * Each field is set only when its child element is found, and missing ones stay null. The
	 * three numeric fields go through Integer.valueOf, so non-numeric text throws
	 * NumberFormatException and stops the build.
	 */
	public MiniEpoqueDaOrdineFotoGraficoInfo(Node n)  {
		String strTmp;
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "idProdFormato");
		if (strTmp != null) idProdFormato = Integer.valueOf(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "numFoto");
		if (strTmp != null) numFoto = Integer.valueOf(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "qta");
		if (strTmp != null) qta = Integer.valueOf(strTmp);
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "intestazioneOffset");
		if (strTmp != null) intestazioneOffset = strTmp;
		strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "folderNameSottoOrdinePadre");
		if (strTmp != null) folderNameSottoOrdinePadre = strTmp;
	}

	
	public Element toXmlElement(Document parentDoc) {
		Element xmlElementTmp = parentDoc.createElement("info");
		// idProdFormato and numFoto are always written, and string concatenation turns a null
		// value into the text null. The other three fields are written only when set, and the two
		// strings only when they are non-empty.
		xmlUtilities.addChildToNode(parentDoc, xmlElementTmp, "idProdFormato", ""+idProdFormato);
		xmlUtilities.addChildToNode(parentDoc, xmlElementTmp, "numFoto", ""+numFoto);
		if (qta != null)
			xmlUtilities.addChildToNode(parentDoc, xmlElementTmp, "qta", ""+qta);
		if (intestazioneOffset != null && intestazioneOffset.length() > 0)
			xmlUtilities.addChildToNode(parentDoc, xmlElementTmp, "intestazioneOffset", intestazioneOffset, true);
		if (folderNameSottoOrdinePadre != null && folderNameSottoOrdinePadre.length() > 0)
			xmlUtilities.addChildToNode(parentDoc, xmlElementTmp, "folderNameSottoOrdinePadre", folderNameSottoOrdinePadre);
		return xmlElementTmp;
	}
	
	
	@Override
	public String toString() {
		// Shows only the format id and the quantity, for example prod=5 - qta=2.
		return "prod="+idProdFormato+" - qta="+qta;
	}
	
	
	public static ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> buildListaMiniEpoqueDaOrdineFotoGrafico(String strDocForMiniEpoqueDaOrdineFotoGraficoInfo) {
		Document docInfoMiniEpoqueDaOrdineFotografico = xmlUtilities.StringToXmlDocument(strDocForMiniEpoqueDaOrdineFotoGraficoInfo);
		ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> result = new ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> ();
		// Each child node of the document's first node becomes one record, in document order, with
		// no filtering by node type.
		NodeList listaNodi = docInfoMiniEpoqueDaOrdineFotografico.getFirstChild().getChildNodes();
		
		for (int i = 0; i < listaNodi.getLength(); i++) {
			Node currNode = listaNodi.item(i);
			MiniEpoqueDaOrdineFotoGraficoInfo currMiniEpoqueDaOrdineFotoGraficoInfo = new MiniEpoqueDaOrdineFotoGraficoInfo(currNode);
			result.add(currMiniEpoqueDaOrdineFotoGraficoInfo);
		}
		return result;
	}

	
	public Integer getNumFoto() {
		return numFoto;
	}

	
	public void setNumFoto(Integer numFoto) {
		this.numFoto = numFoto;
	}

	
	public Integer getQta() {
		return qta;
	}

	
	public void setQta(Integer qta) {
		this.qta = qta;
	}

	
	public String getIntestazioneOffset() {
		return intestazioneOffset;
	}

	
	public void setIntestazioneOffset(String intestazioneOffset) {
		this.intestazioneOffset = intestazioneOffset;
	}

	
	public Integer getIdProdFormato() {
		return idProdFormato;
	}

	
	public void setIdProdFormato(Integer idProdFormato) {
		this.idProdFormato = idProdFormato;
	}

	
	public String getFolderNameSottoOrdinePadre() {
		return folderNameSottoOrdinePadre;
	}


	public void setFolderNameSottoOrdinePadre(String folderNameSottoOrdinePadre) {
		this.folderNameSottoOrdinePadre = folderNameSottoOrdinePadre;
	}
	
}

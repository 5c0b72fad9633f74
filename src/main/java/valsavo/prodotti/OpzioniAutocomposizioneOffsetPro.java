/*
 * Holds the autocomposizione options and converts them to and from an XML document whose root tag
 * is optAutocomposizioneOffsetPro. The Document constructor reads each option from the children of
 * the document's first node and falls back to a default when a tag is absent. toXmlDoc writes the
 * same tags as a string and parses it with xmlUtilities.StringToXmlDocument, so its output can be
 * passed back to that constructor. The cordonatura type, cover size, colour, model path, kit id,
 * keywords and estimate price are written only when set, and reading treats a missing tag as
 * unset. The open-format helpers derive centimetre sizes from formatoChiusoMM, so that field must
 * be non-null before they or toXmlDoc are called.
 */
package valsavo.prodotti;

import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.utils.DoubleDimension;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class OpzioniAutocomposizioneOffsetPro {
	final public static Dimension DIM_MAX_FORMATO_OFFSET_APERTO_MM = new Dimension(420, 290);
	final public static Dimension DIM_MAX_FORMATO_OFFSET_APERTO_PER_CARTONATI_MM = new Dimension(380, 260);
	final public static String COLORE_BOX_BIANCO="bianco";
	final public static String COLORE_BOX_NERO="nero";
	
	/**
	 * Root tag written by toXmlDoc; the Document constructor does not check it and reads the
	 * children of the document's first node.
	 */
	final public static String XML_ROOT_NODE_NAME="optAutocomposizioneOffsetPro";
	private boolean autocomposizione=false;
	private boolean autocomposizioneConFileFiniti=false;
	private boolean autocomposizioneUnaImgPerFoglioAdattata=false;
	private boolean autocomposizionePartecipazioniMultivision=false;
	private boolean autocomposizioneStileMinilibri=false;
	private boolean withCopertinaPuzzle=false;
	/**
	 * Stays -1 until it is set; the Document constructor overwrites it from the numFogli tag,
	 * which toXmlDoc always writes.
	 */
	private int numFogli=-1;
	/**
	 * Defaults to 1 and keeps that value when the qta tag is absent.
	 */
	private int qta=1;
	/**
	 * -1 means no cordonatura type is chosen: toXmlDoc writes the tag only for values >= 0, so -1
	 * comes back after a round trip as a missing tag.
	 */
	private int tipoCordonaturaDaUsare=-1;
	
	private Dimension sizeCopertinaLiberaMM=null; //utilizzato in caso di copertina libera
	
	private boolean boxCartonatoMiniStandard = false;
	/**
	 * Free text, written escaped and only when it is non-null; null means no colour is stored.
	 */
	private String boxCartonatoMiniStandardColore = null;
	
	private String pathModelloCopertina=null;
	//quando questa è impostata significa che i file copertina e dorso finale sono stati generati partendo da qeusta copertina
	
	public Dimension formatoChiusoMM=null;
	/**
	 * Stays null when the XML has no listaKeywords node; toXmlDoc skips both null and empty lists,
	 * so an empty list reads back as null.
	 */
	public ArrayList<KeyStringValueString> listaKeywords=null;
	
	/**
	 * Null means no kit; it is written only when non-null and parsed with Integer.valueOf when the
	 * tag is present.
	 */
	private Integer idKit = null;
	
	/**
	 * toXmlDoc writes only positive values, so zero or a negative price reads back as 0.
	 */
	private double prezzoPreventivo=0;
	
	/**
	 * Leaves formatoChiusoMM null, so it must be assigned before toXmlDoc or the format getters
	 * are used.
	 */
	public OpzioniAutocomposizioneOffsetPro() {
		
	}
	
	/**
	 * Expects the options as children of xmlDoc.getFirstChild(), which is the layout toXmlDoc
	 * produces.
	 */
	public OpzioniAutocomposizioneOffsetPro(Document xmlDoc) {
		String strWidth=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "wchiuso");
		String strHeight=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "h");
		int w=0;
		int h=0;
		// Both sides are needed; if either tag is missing, the closed format becomes 0 x 0 rather
		// than null.
		if (strWidth!=null && strHeight!=null) {
			w=Integer.valueOf(strWidth);
			h=Integer.valueOf(strHeight);
		} 
		formatoChiusoMM=new Dimension(w,h);
		
		String strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizione");
		// Boolean.valueOf gives true only for the text true, in any letter case, so a missing tag
		// or any other text gives false; the same rule applies to every flag below.
		autocomposizione=strFlag!=null && Boolean.valueOf(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizioneConFileFiniti");
		autocomposizioneConFileFiniti=strFlag!=null && Boolean.valueOf(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizioneStileMinilibri");
		autocomposizioneStileMinilibri=strFlag!=null && Boolean.valueOf(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizioneUnaImgPerFoglioAdattata");
		autocomposizioneUnaImgPerFoglioAdattata=strFlag!=null && Boolean.valueOf(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "autocomposizionePartecipazioniMultivision");
		autocomposizionePartecipazioniMultivision=strFlag!=null && Boolean.valueOf(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numFogli");
		// numFogli has no null check: if the lookup gives null, Integer.parseInt throws
		// NumberFormatException and construction fails.
		numFogli=Integer.parseInt(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "withCopertinaPuzzle");
		withCopertinaPuzzle=strFlag!=null && Boolean.valueOf(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qta");
		if (strFlag!=null)
			qta=Integer.parseInt(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoCordonaturaDaUsare");
		if (strFlag!=null)
			tipoCordonaturaDaUsare=Integer.parseInt(strFlag);
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "sizeCopertinaW");
		// The free cover size is set only when both sizeCopertinaW and sizeCopertinaH are present;
		// w and h are reused here, so a width without a height leaves the field null.
		if (strFlag!=null){
			w=Integer.parseInt(strFlag);
			strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "sizeCopertinaH");
			if (strFlag!=null) {
				h=Integer.parseInt(strFlag);
				sizeCopertinaLiberaMM=new Dimension(w, h);
			}
		}
		
		Node nodeTmp1=xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(), "listaKeywords");
		if (nodeTmp1!=null) {
			listaKeywords=new ArrayList<KeyStringValueString>();
			// Each keyword child becomes one entry, in document order; toXmlDoc omits any null
			// key, value or optionalValue tag, so each of the three is read on its own.
			ArrayList<Node> listKeywordsNodes=xmlUtilities.retrieveChildNodes(nodeTmp1, "keyword");
			for (int i=0; i<listKeywordsNodes.size(); i++) {
				Node nodeTmp2=listKeywordsNodes.get(i);
				if (nodeTmp2!=null) {
					String strTmp1=xmlUtilities.retrieveChildNodeStringValue(nodeTmp2, "key");
					String strTmp2=xmlUtilities.retrieveChildNodeStringValue(nodeTmp2, "value");
					String strTmp3=xmlUtilities.retrieveChildNodeStringValue(nodeTmp2, "optionalValue");
					KeyStringValueString currentItem = new KeyStringValueString(strTmp1, strTmp2, strTmp3);
					listaKeywords.add(currentItem);
				}
				
			}
		}
		
		strFlag=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "boxCartonatoMiniStandard");
		boxCartonatoMiniStandard=strFlag!=null && Boolean.valueOf(strFlag);
		
		boxCartonatoMiniStandardColore=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "boxCartonatoMiniStandardColore");
		
		pathModelloCopertina=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "pathModelloCopertina");
		
		String strTmp=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idKit");
		if (strTmp!=null)
			idKit=Integer.valueOf(strTmp);
		
		strTmp=xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "prezzoPreventivo");
		if (strTmp!=null)
			prezzoPreventivo=Double.valueOf(strTmp);
		
	}
	
	//rende sicuro un testo da inserire in un nodo xml
	private static String escapeXml(String str) {
		// The ampersand must be replaced first, otherwise the & of entities added by later
		// replacements would be escaped again: a<b would become a&amp;lt;b instead of a&lt;b.
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Numbers and booleans go into the string unescaped, while string fields pass through
	 * escapeXml so that characters such as < or & cannot break the parse.
	 */
	public Document toXmlDoc() {
		String strXml="<"+XML_ROOT_NODE_NAME+">";
		
		// formatoChiusoMM must be non-null here; both sides are always written, which the
		// constructor needs to restore a non-zero format.
		strXml=strXml+"<wchiuso>"+formatoChiusoMM.width+"</wchiuso>";
		strXml=strXml+"<h>"+formatoChiusoMM.height+"</h>";
		
		strXml=strXml+"<autocomposizione>"+autocomposizione+"</autocomposizione>";
		strXml=strXml+"<autocomposizioneConFileFiniti>"+autocomposizioneConFileFiniti+"</autocomposizioneConFileFiniti>";
		strXml=strXml+"<autocomposizioneStileMinilibri>"+autocomposizioneStileMinilibri+"</autocomposizioneStileMinilibri>";
		strXml=strXml+"<autocomposizioneUnaImgPerFoglioAdattata>"+autocomposizioneUnaImgPerFoglioAdattata+"</autocomposizioneUnaImgPerFoglioAdattata>";
		strXml=strXml+"<autocomposizionePartecipazioniMultivision>"+autocomposizionePartecipazioniMultivision+"</autocomposizionePartecipazioniMultivision>";
		// numFogli is always written, which the constructor relies on because it parses that tag
		// without a null check.
		strXml=strXml+"<numFogli>"+numFogli+"</numFogli>";
		strXml=strXml+"<qta>"+qta+"</qta>";
		strXml=strXml+"<withCopertinaPuzzle>"+withCopertinaPuzzle+"</withCopertinaPuzzle>";
		// Written only when true; a missing tag reads back as false, so the value survives the
		// round trip.
		if      (boxCartonatoMiniStandard) strXml=strXml+"<boxCartonatoMiniStandard>"+boxCartonatoMiniStandard+"</boxCartonatoMiniStandard>"; 
		if (sizeCopertinaLiberaMM!=null){
			strXml=strXml+"<sizeCopertinaW>"+sizeCopertinaLiberaMM.width+"</sizeCopertinaW>";
			strXml=strXml+"<sizeCopertinaH>"+sizeCopertinaLiberaMM.height+"</sizeCopertinaH>";
		}
		if (tipoCordonaturaDaUsare>=0) strXml=strXml+"<tipoCordonaturaDaUsare>"+tipoCordonaturaDaUsare+"</tipoCordonaturaDaUsare>";
		if (boxCartonatoMiniStandardColore!=null) strXml=strXml+"<boxCartonatoMiniStandardColore>"+escapeXml(boxCartonatoMiniStandardColore)+"</boxCartonatoMiniStandardColore>";
		
		if (pathModelloCopertina!=null) strXml=strXml+"<pathModelloCopertina>"+escapeXml(pathModelloCopertina)+"</pathModelloCopertina>";
		
		if (idKit!=null) strXml=strXml+"<idKit>"+idKit+"</idKit>";
		
		if (listaKeywords!=null && !listaKeywords.isEmpty()) {
			strXml=strXml+"<listaKeywords>";
			for (int i=0; i<listaKeywords.size(); i++) {
				KeyStringValueString currentItem=listaKeywords.get(i);
				strXml=strXml+"<keyword>";
				if (currentItem.key!=null) strXml=strXml+"<key>"+escapeXml(currentItem.key)+"</key>";
				if (currentItem.value!=null) strXml=strXml+"<value>"+escapeXml(currentItem.value)+"</value>";
				if (currentItem.optionalValue!=null) strXml=strXml+"<optionalValue>"+escapeXml(currentItem.optionalValue)+"</optionalValue>";
				strXml=strXml+"</keyword>";
			}
			strXml=strXml+"</listaKeywords>";
		}
		
		if (prezzoPreventivo>0) strXml=strXml+"<prezzoPreventivo>"+prezzoPreventivo+"</prezzoPreventivo>";
		
		strXml=strXml+"</"+XML_ROOT_NODE_NAME+">";
		return xmlUtilities.StringToXmlDocument(strXml);
	}

	public boolean isAutocomposizioneConFileFiniti() {
		return autocomposizioneConFileFiniti;
	}

	public void setAutocomposizioneConFileFiniti(
			boolean autocomposizioneConFileFiniti) {
		this.autocomposizioneConFileFiniti = autocomposizioneConFileFiniti;
	}

	/**
	 * Open format in cm: the closed width is doubled, and both sides are divided by 10 to go from
	 * mm to cm; e.g. a 150 x 200 mm closed format gives 30.0 x 20.0.
	 */
	public DoubleDimension getFormatoApertoCM() {
		return new DoubleDimension ((formatoChiusoMM.width*2.0) / 10.0, formatoChiusoMM.height / 10.0);
	}
	
	/**
	 * The label puts height first, then the doubled width: the same 150 x 200 mm format gives
	 * "20.0X30.0", the reverse of the order in getFormatoApertoCM.
	 */
	public String getNomeFormatoApertoCM() {
		String strFormato = String.valueOf(formatoChiusoMM.height/10d);
		strFormato += "X" + String.valueOf((formatoChiusoMM.width*2.0) / 10.0);
		return strFormato;
	}

	public boolean isAutocomposizione() {
		return autocomposizione;
	}

	public void setAutocomposizione(boolean autocomposizione) {
		this.autocomposizione = autocomposizione;
	}

	public int getNumFogli() {
		return numFogli;
	}

	public void setNumFogli(int numFogli) {
		this.numFogli = numFogli;
	}

	public boolean isWithCopertinaPuzzle() {
		return withCopertinaPuzzle;
	}

	public void setWithCopertinaPuzzle(boolean withCopertinaPuzzle) {
		this.withCopertinaPuzzle = withCopertinaPuzzle;
	}

	public int getQta() {
		return qta;
	}

	public void setQta(int qta) {
		this.qta = qta;
	}

	public boolean isBoxCartonatoMiniStandard() {
		return boxCartonatoMiniStandard;
	}

	public void setBoxCartonatoMiniStandard(boolean boxCartonatoMiniStandard) {
		this.boxCartonatoMiniStandard = boxCartonatoMiniStandard;
	}

	public String getBoxCartonatoMiniStandardColore() {
		return boxCartonatoMiniStandardColore;
	}

	public void setBoxCartonatoMiniStandardColore(
			String boxCartonatoMiniStandardColore) {
		this.boxCartonatoMiniStandardColore = boxCartonatoMiniStandardColore;
	}

	public boolean isAutocomposizioneUnaImgPerFoglioAdattata() {
		return autocomposizioneUnaImgPerFoglioAdattata;
	}

	public void setAutocomposizioneUnaImgPerFoglioAdattata(
			boolean autocomposizioneUnaImgPerFoglioAdattata) {
		this.autocomposizioneUnaImgPerFoglioAdattata = autocomposizioneUnaImgPerFoglioAdattata;
	}

	public Dimension getSizeCopertinaLiberaMM() {
		return sizeCopertinaLiberaMM;
	}

	public void setSizeCopertinaLiberaMM(Dimension sizeCopertinaLiberaMM) {
		this.sizeCopertinaLiberaMM = sizeCopertinaLiberaMM;
	}

	public int getTipoCordonaturaDaUsare() {
		return tipoCordonaturaDaUsare;
	}

	public void setTipoCordonaturaDaUsare(int tipoCordonaturaDaUsare) {
		this.tipoCordonaturaDaUsare = tipoCordonaturaDaUsare;
	}

	public String getPathModelloCopertina() {
		return pathModelloCopertina;
	}

	public void setPathModelloCopertina(String pathModelloCopertina) {
		this.pathModelloCopertina = pathModelloCopertina;
	}

	public boolean isAutocomposizionePartecipazioniMultivision() {
		return autocomposizionePartecipazioniMultivision;
	}

	public void setAutocomposizionePartecipazioniMultivision(
			boolean autocomposizionePartecipazioniMultivision) {
		this.autocomposizionePartecipazioniMultivision = autocomposizionePartecipazioniMultivision;
	}

	public boolean isAutocomposizioneStileMinilibri() {
		return autocomposizioneStileMinilibri;
	}

	public void setAutocomposizioneStileMinilibri(
			boolean autocomposizioneStileMinilibri) {
		this.autocomposizioneStileMinilibri = autocomposizioneStileMinilibri;
	}

	public Integer getIdKit() {
		return idKit;
	}

	public void setIdKit(Integer idKit) {
		this.idKit = idKit;
	}

	public double getPrezzoPreventivo() {
		return prezzoPreventivo;
	}

	public void setPrezzoPreventivo(double prezzoPreventivo) {
		this.prezzoPreventivo = prezzoPreventivo;
	}

}

/*
 * Collects the settings of a multi-page offset job and prices them. Instances are built from
 * explicit values or from an XML options document, where ids are matched against the catalogue
 * list from OpzioniOffsetStatic, and toXmlDoc writes them back under the same element names. The
 * derived fields idTipoCartaOffsetPerStampa, idTipoCartaOffsetCopertinaPerStampa and qtaPerStampa
 * are recomputed by the constructors and some setters, and are serialized so a later read can fall
 * back on them when a catalogue lookup finds nothing. calcolaTotale adds the per-item prices and
 * then applies the global percentage increase; the paper and UV prices both come from the
 * CartaMultiPagina entry that getCartaMultiPagina selects by format.
 */
package valsavo.opzioniOffset;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import valsavo.commonsapp.offset.CartaMultiPagina;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class OpzioniStampaOffsetLiberoMulti extends OpzioniStampaOffset{
	
	
	/**
	 * When non-null, its getQtaPerFoglio divides qta to give qtaPerStampa.
	 */
	private FormatoOffset formatoOffset;
	/**
	 * -1 means unset; copied from tipoCartaOffset, or read from XML when the paper id has no
	 * catalogue match.
	 */
	private int idTipoCartaOffsetPerStampa = -1;
	/**
	 * Shared by both cover types: the last non-null cover assigned decides its value.
	 */
	private int idTipoCartaOffsetCopertinaPerStampa = -1;
	/**
	 * Integer division of qta by sheets per format, e.g. qta 250 with 4 per sheet gives 62; stays
	 * 1 when there is no format.
	 */
	private int qtaPerStampa = 1;
	private TipoCartaOffset tipoCartaOffset;
	private TipoCartaOffset tipoCartaOffsetPerCopertinaBrossurato;
	private TipoCartaOffset tipoCartaOffsetPerCopertinaSpillato;	
	private String rilegatura;	
	private int numFacciate;
	private int qta;	
	private boolean UV = false;
	private boolean senzaCorrezione = false;
	private boolean verticale = false;
	private boolean tassativo = false;
	
	public final static int MAX_FACCIATE_PER_SPILLATO  = 10;
	public final static int MIN_FACCIATE_PER_SPILLATO  = 4;
	public final static int MIN_FACCIATE_PER_BROSSURATO  = 20;

	/**
	 * tipoCartaOffset must be non-null because its print id is read directly; a format whose
	 * getQtaPerFoglio is 0 makes the division throw ArithmeticException.
	 */
	public OpzioniStampaOffsetLiberoMulti(FormatoOffset formatoOffset,
			TipoCartaOffset tipoCartaOffset, 
			TipoCartaOffset tipoCartaOffsetPerCopertinaBrossurato,
			TipoCartaOffset tipoCartaOffsetPerCopertinaSpillato,
			String rilegatura,
			int numFacciate, int qta,boolean UV,boolean senzaCorrezione,
			boolean verticale,boolean tassativo) {
		super();
		this.rilegatura = rilegatura;		
		this.formatoOffset = formatoOffset;
		this.tipoCartaOffset = tipoCartaOffset;		
		this.idTipoCartaOffsetPerStampa = tipoCartaOffset.getIdPerStampa();
		this.tipoCartaOffsetPerCopertinaBrossurato = tipoCartaOffsetPerCopertinaBrossurato;
		if(this.tipoCartaOffsetPerCopertinaBrossurato != null) this.idTipoCartaOffsetCopertinaPerStampa = this.tipoCartaOffsetPerCopertinaBrossurato.getIdPerStampa();
		this.tipoCartaOffsetPerCopertinaSpillato = tipoCartaOffsetPerCopertinaSpillato;
		// Assigned after the brossurato cover, so when both covers are given the spillato print id
		// wins.
		if(this.tipoCartaOffsetPerCopertinaSpillato != null) this.idTipoCartaOffsetCopertinaPerStampa = this.tipoCartaOffsetPerCopertinaSpillato.getIdPerStampa();
		this.numFacciate = numFacciate;
		this.qta = qta;
		if(this.formatoOffset!=null) this.qtaPerStampa = this.qta/this.formatoOffset.getQtaPerFoglio();		
		this.UV = UV;
		this.tassativo = tassativo;
		this.senzaCorrezione = senzaCorrezione;
		this.verticale = verticale;
	}
	/**
	 * Reads the child elements of the document's first node; a non-numeric qta, numFacciate,
	 * formatoOffset or paper id throws NumberFormatException.
	 */
	public OpzioniStampaOffsetLiberoMulti(Document xmlDoc) {
		this.qta = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qta"));		
		this.numFacciate = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numFacciate"));
		this.rilegatura = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "rilegatura");
		//tipo carta offset
		String strIdTipoCartaOffset = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoCartaOffset");
		Vector<TipoCartaOffset> tipiCartaOffsetDisponibili = OpzioniOffsetStatic.getTipiCartaOffsetDisponibili();
		// Linear search by getId; a null or unmatched catalogue leaves tipoCartaOffset null and
		// triggers the fallback below.
		for(int i = 0 ; tipiCartaOffsetDisponibili != null && i < tipiCartaOffsetDisponibili.size(); i++){
			TipoCartaOffset currentTipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
			if(currentTipoCartaOffset.getId().intValue() == Integer.parseInt(strIdTipoCartaOffset)){
				this.tipoCartaOffset = currentTipoCartaOffset;
				break;
			}
		}
		// The stored print id is used only when the catalogue has no matching paper, so old
		// documents still carry a print id.
		if(this.tipoCartaOffset != null){
			this.idTipoCartaOffsetPerStampa = this.tipoCartaOffset.getIdPerStampa();
		}else{
			String strIdTipoCartaPerStampa = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idTipoCartaOffsetPerStampa");
			if(strIdTipoCartaPerStampa != null)this.idTipoCartaOffsetPerStampa = Integer.valueOf(strIdTipoCartaPerStampa);
		}
		//tipo carta copertina offset per brossurato
		String strIdTipoCartaOffsetPerCopertinaBrossurato = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoCartaOffsetCopertina");
		// The cover lookup runs only when the element is present, so an absent element leaves the
		// cover null.
		if(strIdTipoCartaOffsetPerCopertinaBrossurato != null){
			for(int i = 0 ; tipiCartaOffsetDisponibili != null && i < tipiCartaOffsetDisponibili.size(); i++){
				TipoCartaOffset currentTipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
				if(currentTipoCartaOffset.getId().intValue() == Integer.parseInt(strIdTipoCartaOffsetPerCopertinaBrossurato)){
					this.tipoCartaOffsetPerCopertinaBrossurato = currentTipoCartaOffset;
					break;
				}
			}
		}
		//tipo carta copertina offset per spillato
		String strIdTipoCartaOffsetPerCopertinaSpillato = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoCartaOffsetCopertinaSpillato");
		if(strIdTipoCartaOffsetPerCopertinaSpillato != null){
			for(int i = 0 ; tipiCartaOffsetDisponibili != null && i < tipiCartaOffsetDisponibili.size(); i++){
				TipoCartaOffset currentTipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
				if(currentTipoCartaOffset.getId().intValue() == Integer.parseInt(strIdTipoCartaOffsetPerCopertinaSpillato)){
					this.tipoCartaOffsetPerCopertinaSpillato = currentTipoCartaOffset;
					break;
				}
			}
		}
		//id tipo carta per stampa per la copertina
		if(this.tipoCartaOffsetPerCopertinaBrossurato != null){
			this.idTipoCartaOffsetCopertinaPerStampa = this.tipoCartaOffsetPerCopertinaBrossurato.getIdPerStampa();
		}else if(this.tipoCartaOffsetPerCopertinaSpillato != null){
			this.idTipoCartaOffsetCopertinaPerStampa = this.tipoCartaOffsetPerCopertinaSpillato.getIdPerStampa();
		}else{
			String strIdTipoCartaOffsetCopertinaPerStampa = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idTipoCartaOffsetCopertinaPerStampa");
			if(strIdTipoCartaOffsetCopertinaPerStampa != null)this.idTipoCartaOffsetCopertinaPerStampa =
				Integer.valueOf(strIdTipoCartaOffsetCopertinaPerStampa);
		}
		//formato offset
		String strIdFormatoOffset = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "formatoOffset");
		// An unknown format id yields a null format, so qtaPerStampa is taken from the stored
		// element instead of being derived.
		this.formatoOffset = OpzioniOffsetStatic.getFormatoOffsetPerId(Integer.valueOf(strIdFormatoOffset));
		if(this.formatoOffset!=null) this.qtaPerStampa = this.qta/this.formatoOffset.getQtaPerFoglio();
		else{
			String strQtaPerStampa = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaPerStampa");
			if(strQtaPerStampa != null) this.qtaPerStampa = Integer.valueOf(strQtaPerStampa);
		}
		//UV
		this.UV = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "UV"));
		this.senzaCorrezione = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "senzaCorrezione"));
		String strVerticale = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "verticale");
		// Null-checked so an absent element keeps the field default.
		if(strVerticale != null)this.verticale = Boolean.parseBoolean(strVerticale);
		//tassativo
		String strTassativo = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tassativo");
		if(strTassativo != null)this.tassativo = Boolean.parseBoolean(strTassativo);
	}
	@Override
	public Document toXmlDoc() {
		String strXml = "<options>";
		strXml+="<type>MULTI</type>";
		strXml+="<qta>"+this.qta+"</qta>";
		strXml+="<numFacciate>"+this.numFacciate+"</numFacciate>";
		strXml+="<tipoCartaOffset>"+this.tipoCartaOffset.getId()+"</tipoCartaOffset>";
		// Always written as -1, so on reading the cover print id comes from the spillato cover or
		// from idTipoCartaOffsetCopertinaPerStampa unless the catalogue holds an entry with id -1.
		strXml+="<tipoCartaOffsetCopertina>" + -1  +"</tipoCartaOffsetCopertina>";
		if(this.tipoCartaOffsetPerCopertinaSpillato != null)strXml+=
			"<tipoCartaOffsetCopertinaSpillato>"+this.tipoCartaOffsetPerCopertinaSpillato.getId()+"</tipoCartaOffsetCopertinaSpillato>";
		strXml+="<idTipoCartaOffsetPerStampa>"+ this.idTipoCartaOffsetPerStampa +"</idTipoCartaOffsetPerStampa>";
		strXml+="<idTipoCartaOffsetCopertinaPerStampa>"+ this.idTipoCartaOffsetCopertinaPerStampa +"</idTipoCartaOffsetCopertinaPerStampa>";
		strXml+="<qtaPerStampa>"+ this.qtaPerStampa +"</qtaPerStampa>";
		strXml+="<formatoOffset>"+this.formatoOffset.getId()+"</formatoOffset>";
		// Escaped because this is the only free-text value; a null rilegatura is written as the
		// text null.
		strXml+="<rilegatura>" + escapeXml(this.rilegatura) + "</rilegatura>";		
		//UV
		strXml+="<UV>"+this.UV+"</UV>";
		strXml+="<senzaCorrezione>"+this.senzaCorrezione+"</senzaCorrezione>";
		strXml+="<verticale>"+this.verticale+"</verticale>";
		//tassativo
		strXml+="<tassativo>"+this.tassativo+"</tassativo>";
		strXml += "</options>";
		return xmlUtilities.StringToXmlDocument(strXml);
	}

	// escapes markup characters of free text placed inside an XML element
	private static String escapeXml(String value){
		if(value == null) return "null";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * getPrezzoCarta throws when no priced paper entry exists, so the total fails in that case,
	 * while a UV lookup failure only counts as 0.
	 */
	public BigDecimal calcolaTotale(){
		double totale = 
			this.getPrezzoAvviamento()+
			this.getPrezzoUV()+
			this.getPrezzoSpillatura()+
			this.getPrezzoCarta()+
			this.getPrezzoTassativo();
		///Increment total for increment percentual PREZZI
		totale +=(totale*OpzioniOffsetStatic.getPercentualeIncrementoPrezzi());
		// new BigDecimal(double) keeps the exact binary value of the double, with no rounding to
		// cents.
		return new BigDecimal(totale);
	}
	
	public double getPrezzoTassativo(){
		// A flat charge counted once when the job is tassativo.
		return this.getQtaForTassativo()*OpzioniOffsetStatic.getPrezzoTassativo(false);
	}
	public int getQtaForTassativo(){
		if(this.isTassativo()) return 1;
		return 0;
	}
	public int getQtaForCarta(){
		// Pages are halved with integer division, e.g. qta 100 and 13 pages gives 100 * 6 = 600,
		// so an odd page count rounds down.
		return (this.qta*(this.numFacciate/2));
	}	
	public double getPrezzoCarta(){
		CartaMultiPagina cartaMultiPagina = this.getCartaMultiPagina();
		// A zero price is treated as a missing price and stops the calculation.
		if(cartaMultiPagina.getPrezzo() == 0d) throw new RuntimeException( this.getTipoCartaOffset().getName()+"-"
				+ this.getFormatoOffset().getName()+ ": prezzo carta offset non disponibile per la modalita' multipagina");
		return this.getQtaForCarta()*cartaMultiPagina.getPrezzo();
	}
	public CartaMultiPagina getCartaMultiPagina(){
		return getCartaMultiPagina(this.getTipoCartaOffset(),this.getFormatoOffset());
	}
	/**
	 * Returns the first entry whose format id equals the given format's id; throws when the paper
	 * has no multi-page list or no entry for that format.
	 */
	public static CartaMultiPagina getCartaMultiPagina(TipoCartaOffset myTipoCartaOffset ,FormatoOffset myFormatoOffset){
		ArrayList<CartaMultiPagina> list = myTipoCartaOffset.getListaCarteMultiPagina();
		if(list == null){
			throw new RuntimeException(myTipoCartaOffset.getName()+": tipo carta offset non disponibile per la modalita' multipagina");
		}
		CartaMultiPagina currCartaMultiPagina = null;
		for(int i = 0 ; i < list.size(); i++){
			currCartaMultiPagina = list.get(i);
			if(currCartaMultiPagina.getIdFormato().intValue() == myFormatoOffset.getId().intValue()) return currCartaMultiPagina;
		}
		throw new RuntimeException(myTipoCartaOffset.getName()+": tipo carta offset non disponibile per la modalita' multipagina");
	}

	public int getQtaForUV(){
		if(this.isUV())return this.qta;
		return 0;		
	}

	
	/**
	 * Any Throwable, such as a missing paper entry, is printed and the UV price becomes 0 instead
	 * of propagating.
	 */
	public double getPrezzoUV(){
		double prezzoUV = 0;
		try{
			prezzoUV = this.getQtaForUV()*this.getCartaMultiPagina().getPrezzoUV();
		}catch(Throwable t){
			t.printStackTrace();
		}
		return prezzoUV;
	}	
	public int getQtaForAvviamento(){
		// The setup charge is counted once per job regardless of quantity.
		return 1;
	}
	public double getPrezzoAvviamento(){
		return this.getQtaForAvviamento()*OpzioniOffsetStatic.getPrezzoAvviamento(false);
	}	
	public int getQtaForSpillatura(){
		// Charged per copy whatever the rilegatura value is.
		return this.qta;
	}	
	public double getPrezzoSpillatura(){
		return this.getQtaForSpillatura()*OpzioniOffsetStatic.getPrezzoSpillatura();
	}
	
	//****************************************************************************//
	public FormatoOffset getFormatoOffset() {
		return formatoOffset;
	}

	/**
	 * A null format leaves qtaPerStampa at its previous value.
	 */
	public void setFormatoOffset(FormatoOffset formatoOffset) {
		this.formatoOffset = formatoOffset;
		if(this.formatoOffset != null){
			this.qtaPerStampa = this.qta/this.formatoOffset.getQtaPerFoglio();
		}
	}

	public TipoCartaOffset getTipoCartaOffset() {
		return tipoCartaOffset;
	}

	/**
	 * A null paper resets the print id to -1 rather than keeping the old one.
	 */
	public void setTipoCartaOffset(TipoCartaOffset tipoCartaOffset) {
		this.tipoCartaOffset = tipoCartaOffset;
		if(tipoCartaOffset!= null){
			this.idTipoCartaOffsetPerStampa= this.tipoCartaOffset.getIdPerStampa();
		}else{
			this.idTipoCartaOffsetPerStampa = -1;
		}
	}
	
	public int getNumFacciate() {
		return numFacciate;
	}

	/**
	 * Changes getQtaForCarta and so the paper price, without touching qtaPerStampa.
	 */
	public void setNumFacciate(int numFacciate) {
		this.numFacciate = numFacciate;
	}

	public int getQta() {
		return qta;
	}

	/**
	 * Recomputes qtaPerStampa only when a format is set.
	 */
	public void setQta(int qta) {
		this.qta = qta;
		if(this.formatoOffset!= null){
			this.qtaPerStampa = this.qta/this.formatoOffset.getQtaPerFoglio();
		}
	}

	public boolean isUV() {
		return UV;
	}

	public void setUV(boolean UV) {
		this.UV = UV;
	}
	public boolean isSenzaCorrezione() {
		return senzaCorrezione;
	}
	public void setSenzaCorrezione(boolean senzaCorrezione) {
		this.senzaCorrezione = senzaCorrezione;
	}
	public boolean isVerticale() {
		return verticale;
	}
	public void setVerticale(boolean verticale) {
		this.verticale = verticale;
	}

	public String getRilegatura() {
		return rilegatura;
	}

	public void setRilegatura(String rilegatura) {
		this.rilegatura = rilegatura;
	}

	public int getIdTipoCartaOffsetPerStampa(){
		return this.idTipoCartaOffsetPerStampa;
	}
	public int getIdTipoCartaCopertinaPerStampa(){
		return this.idTipoCartaOffsetCopertinaPerStampa;
	}

	public int getQtaPerStampa() {
		return qtaPerStampa;
	}

	/**
	 * Overrides the derived value until the next setQta or setFormatoOffset recomputes it.
	 */
	public void setQtaPerStampa(int qtaPerStampa) {
		this.qtaPerStampa = qtaPerStampa;
	}

	public TipoCartaOffset getTipoCartaOffsetPerCopertinaBrossurato() {
		return tipoCartaOffsetPerCopertinaBrossurato;
	}
	/**
	 * A null cover leaves idTipoCartaOffsetCopertinaPerStampa unchanged, so it may still hold the
	 * other cover's print id.
	 */
	public void setTipoCartaOffsetPerCopertinaBrossurato(
			TipoCartaOffset tipoCartaOffsetPerCopertinaBrossurato) {
		this.tipoCartaOffsetPerCopertinaBrossurato = tipoCartaOffsetPerCopertinaBrossurato;
		if(this.tipoCartaOffsetPerCopertinaBrossurato != null){
			this.idTipoCartaOffsetCopertinaPerStampa = this.tipoCartaOffsetPerCopertinaBrossurato.getIdPerStampa();
		}		
	}
	public TipoCartaOffset getTipoCartaOffsetPerCopertinaSpillato() {
		return tipoCartaOffsetPerCopertinaSpillato;
	}
	/**
	 * Overwrites the shared cover print id when non-null, so calling this after the brossurato
	 * setter makes the spillato id win.
	 */
	public void setTipoCartaOffsetPerCopertinaSpillato(
			TipoCartaOffset tipoCartaOffsetPerCopertinaSpillato) {
		this.tipoCartaOffsetPerCopertinaSpillato = tipoCartaOffsetPerCopertinaSpillato;
		if(this.tipoCartaOffsetPerCopertinaSpillato != null){
			this.idTipoCartaOffsetCopertinaPerStampa = this.tipoCartaOffsetPerCopertinaSpillato.getIdPerStampa();
		}
	}
	public boolean isTassativo() {
		return tassativo;
	}
	public void setTassativo(boolean tassativo) {
		this.tassativo = tassativo;
	}
	
}

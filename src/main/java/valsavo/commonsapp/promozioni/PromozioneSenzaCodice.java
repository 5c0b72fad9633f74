/*
 * Holds a promotion without a code: a percentage discount on a product over a date range, with
 * flags that limit it. It is read from the attributes of an XML node and written back as one
 * self-closing promozioneSenzaCodice element. Dates go through the one shared d/M/yyyy formatter
 * both ways. Not every field survives a round trip: toXmlDoc does not write
 * soloPerPrimoOrdineBloccante, soloMiniEpoque or the page limits, and the Node constructor does
 * not read the page limits. isActual and isToCome compare the dates with the current time.
 */
package valsavo.commonsapp.promozioni;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class PromozioneSenzaCodice {

	/**
	 * One static formatter serves parsing, toXmlDoc and the formatted getters. It reads and writes
	 * day/month/year without leading zeros.
	 */
	public static SimpleDateFormat formatter=new SimpleDateFormat("d/M/yyyy");

	private int id;
	private String nomePromozione;
	private int idProdotto;
	private Date dataInizio;
	private Date dataFine;
	private boolean soloPerPrimoOrdine;
	private boolean soloPerPrimoOrdineBloccante=false;
	private boolean soloUV;
	private boolean soloSenzaAllestimento;
	private boolean avviamentoPromo=false;//false è il default! anche vecchie promo lo devono avere a false;
	private boolean boxPromo=false;
	private boolean soloMiniEpoque=false;
	private double percentualeSconto;
	/**
	 * Both page limits start at -1. Objects built from a Node keep -1, because that constructor
	 * never sets them.
	 */
	private int numPagesMin=-1;
	private int numPagesMax=-1;

	/**
	 * soloPerPrimoOrdineBloccante is not a parameter here, so it stays false.
	 */
	public PromozioneSenzaCodice(int id,
			String nomePromozione,
			int idProdotto,
			Date dataInizio,
			Date dataFine,
			boolean soloPerPrimoOrdine,
			double percentualeSconto,
			boolean soloUV, 
			boolean avviamentoInPromozione, 
			boolean boxPromozione, 
			boolean soloSenzaAllestimento,
			int numPagesMin, int numPAgesMax,
			boolean soloPerMiniEpoque) {
		super();
		this.id = id;
		this.nomePromozione=nomePromozione;
		this.idProdotto = idProdotto;
		this.dataInizio = dataInizio;
		this.dataFine = dataFine;
		this.soloPerPrimoOrdine = soloPerPrimoOrdine;
		this.percentualeSconto = percentualeSconto;
		this.soloUV=soloUV;
		this.avviamentoPromo=avviamentoInPromozione;
		this.boxPromo=boxPromozione;
		this.soloSenzaAllestimento=soloSenzaAllestimento;
		this.soloMiniEpoque=soloPerMiniEpoque;
		this.numPagesMin=numPagesMin;
		this.numPagesMax=numPAgesMax;
		
	}

	public PromozioneSenzaCodice(Node promoNode) throws ParseException {
		// Every attribute is optional; a missing one leaves the field at its default (0, null,
		// false, or the initializer value).
		NamedNodeMap attributes=promoNode.getAttributes();
		Node nodeTmp=attributes.getNamedItem("id");
		if (nodeTmp!=null){
			this.id=Integer.parseInt(nodeTmp.getNodeValue()); 
		}
		nodeTmp=attributes.getNamedItem("prodid");
		if (nodeTmp!=null){
			this.idProdotto=Integer.parseInt(nodeTmp.getNodeValue()); 
		}                                                                  
		nodeTmp=attributes.getNamedItem("inizio");
		if (nodeTmp!=null){
			// Dates must match the formatter's pattern, or ParseException is thrown out of the
			// constructor.
			this.dataInizio=formatter.parse(nodeTmp.getNodeValue()); 
		}
		nodeTmp=attributes.getNamedItem("nomePromo");
		if (nodeTmp!=null){
			this.nomePromozione=nodeTmp.getNodeValue(); 
		}
		nodeTmp=attributes.getNamedItem("fine");
		if (nodeTmp!=null){
			this.dataFine=formatter.parse(nodeTmp.getNodeValue()); 
		}
		nodeTmp=attributes.getNamedItem("soloPrimoOrdine");
		if (nodeTmp!=null){
			String flag=nodeTmp.getNodeValue();
			// A flag is true only for the exact value "T". "t", "true" or any other text gives
			// false.
			this.soloPerPrimoOrdine=(flag!=null && flag.equals("T"))?true:false; 
		}
		nodeTmp=attributes.getNamedItem("soloPerPrimoOrdineBloccante");
		if (nodeTmp!=null){
			String flag=nodeTmp.getNodeValue();
			this.soloPerPrimoOrdineBloccante=(flag!=null && flag.equals("T"))?true:false; 
		}
		nodeTmp=attributes.getNamedItem("percentuale");
		if (nodeTmp!=null){
			// A non-numeric percentuale throws NumberFormatException.
			this.percentualeSconto=Double.valueOf(nodeTmp.getNodeValue()); 
		}
		nodeTmp=attributes.getNamedItem("soloUV");
		if (nodeTmp!=null){
			String flag=nodeTmp.getNodeValue();
			this.soloUV=(flag!=null && flag.equals("T"))?true:false; 
		}
		nodeTmp=attributes.getNamedItem("soloSenzaAllestimento");
		if (nodeTmp!=null){
			String flag=nodeTmp.getNodeValue();
			this.soloSenzaAllestimento=(flag!=null && flag.equals("T"))?true:false; 
		}
		nodeTmp=attributes.getNamedItem("avviamentoPromo");
		if (nodeTmp!=null){
			String flag=nodeTmp.getNodeValue();
			this.avviamentoPromo=(flag!=null && flag.equals("T"))?true:false; 
		}
		nodeTmp=attributes.getNamedItem("boxPromo");
		if (nodeTmp!=null){
			String flag=nodeTmp.getNodeValue();
			this.boxPromo=(flag!=null && flag.equals("T"))?true:false; 
		}
		nodeTmp=attributes.getNamedItem("soloMiniEpoque");
		if (nodeTmp!=null){
			String flag=nodeTmp.getNodeValue();
			this.soloMiniEpoque=(flag!=null && flag.equals("T"))?true:false; 
		}
		
	}

	public String toXmlDoc() {
		// Both dataInizio and dataFine must be set here, because the formatter has to be given a
		// Date. A node without inizio or fine leaves them null.
		String result=new StringBuilder()
		.append("<promozioneSenzaCodice ")
		.append("id=\"").append(this.id).append("\" ")
		.append("prodid=\"").append(this.idProdotto).append("\" ")
		.append("nomePromo=\"").append(escapeXmlAttr(this.nomePromozione)).append("\"")
		.append(" inizio=\"").append(formatter.format(this.dataInizio)).append("\" ")
		.append(" fine=\"").append(formatter.format(this.dataFine)).append("\"").toString();

		String flag=(this.soloPerPrimoOrdine)?"T":"F";
		result+=" soloPrimoOrdine=\""+flag+"\"";

		// Written only when the value is above 0, so reading it back turns a zero or negative
		// value into 0.
		if (this.percentualeSconto>0) {
			result+=" percentuale=\""+this.percentualeSconto+"\"";
		}
		
		flag=(this.soloUV)?"T":"F";
		result+=" soloUV=\""+flag+"\"";
		
		flag=(this.avviamentoPromo)?"T":"F";
		result+=" avviamentoPromo=\""+flag+"\"";
		
		flag=(this.boxPromo)?"T":"F";
		result+=" boxPromo=\""+flag+"\"";
		
		flag=(this.soloSenzaAllestimento)?"T":"F";
		result+=" soloSenzaAllestimento=\""+flag+"\"";
		
		result += "/>";		
		
		return result;
	}

	private static String escapeXmlAttr(String s) {
		if (s == null) return null;
		// Also escapes double quotes, because the value sits inside a double-quoted attribute. A
		// null name comes out as the text "null".
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String toString() {
		// Returns the name, which is null if the node had no nomePromo.
		return this.nomePromozione;
	}

	public int getId() {
		return id;
	}

	public void setId(int tipo) {
		this.id = tipo;
	}

	public int getIdProdotto() {
		return idProdotto;
	}

	public void setIdProdotto(int idProdotto) {
		this.idProdotto = idProdotto;
	}

	public String getDataInizioFormattata() {
		// dataInizio must be non-null here, as in toXmlDoc.
		String s=formatter.format(this.dataInizio);
		return s;
	}
	public String getDataFineFormattata() {
		String s=formatter.format(this.dataFine);
		return s;
	}
	public Date getDataInizio() {
		return dataInizio;
	}

	public void setDataInizio(Date dataInizio) {
		this.dataInizio = dataInizio;
	}

	public Date getDataFine() {
		return dataFine;
	}

	public void setDataFine(Date dataFine) {
		this.dataFine = dataFine;
	}

	public boolean isSoloPerPrimoOrdine() {
		return soloPerPrimoOrdine;
	}

	public void setSoloPerPrimoOrdine(boolean soloPerPrimoOrdine) {
		this.soloPerPrimoOrdine = soloPerPrimoOrdine;
	}

	public double getPercentualeSconto() {
		return percentualeSconto;
	}

	public void setPercentualeSconto(double percentualeSconto) {
		this.percentualeSconto = percentualeSconto;
	}

	public boolean isActual(){
		Date now=new Date();
		// Moves the end forward by one day minus one millisecond, so the whole last day counts.
		// For example, a fine parsed as midnight becomes 23:59:59.999 of the same day. The start
		// is inclusive.
		Date dataFineCorrected=new Date(this.dataFine.getTime()+86400000-1);
		boolean retValue=false;
		if (this.dataInizio.compareTo(now)<=0 && dataFineCorrected.compareTo(now)>=0) retValue=true;

		return retValue;
	}
	
	public boolean isToCome(){
		Date now=new Date();
		boolean retValue=false;
		// Uses the raw dataFine without that extension. It is true for running promotions as well
		// as future ones, but false on the last day once its midnight has passed, even while
		// isActual is still true.
		if (this.dataFine.compareTo(now)>=0) retValue=true;
		return retValue;
	}

	public String getNomePromozione() {
		return nomePromozione;
	}

	public void setNomePromozione(String nomePromozione) {
		this.nomePromozione = nomePromozione;
	}
	
	//con l'intento di usare solo questo metodo per verificare se la promozione 
	//disabilita lo sconto del prodotto 
	public boolean isPromozioneProdottoPrincipaleDisattivata(){
		// True when at least one of soloUV, avviamentoPromo or boxPromo is set.
		// soloSenzaAllestimento, soloMiniEpoque and the first-order flags play no part.
		return (soloUV || avviamentoPromo || boxPromo)==true;
	}

	public boolean isSoloUV() {
		return soloUV;
	}

	public void setSoloUV(boolean soloUV) {
		this.soloUV = soloUV;
	}

	public int getNumPagesMin() {
		return numPagesMin;
	}

	public void setNumPagesMin(int numPagesMin) {
		this.numPagesMin = numPagesMin;
	}

	/**
	 * numPagesMax is set only by the full constructor or this setter; neither XML path carries it.
	 */
	public int getNumPagesMax() {
		return numPagesMax;
	}

	public void setNumPagesMax(int numPagesMax) {
		this.numPagesMax = numPagesMax;
	}

	public boolean isAvviamentoPromo() {
		return avviamentoPromo;
	}

	public void setAvviamentoPromo(boolean avviamentoPromo) {
		this.avviamentoPromo = avviamentoPromo;
	}

	public boolean isBoxPromo() {
		return boxPromo;
	}

	public void setBoxPromo(boolean boxPromo) {
		this.boxPromo = boxPromo;
	}

	public boolean isSoloSenzaAllestimento() {
		return soloSenzaAllestimento;
	}

	public void setSoloSenzaAllestimento(boolean soloSenzaAllestimento) {
		this.soloSenzaAllestimento = soloSenzaAllestimento;
	}

	public boolean isSoloPerPrimoOrdineBloccante() {
		return soloPerPrimoOrdineBloccante;
	}

	public void setSoloPerPrimoOrdineBloccante(boolean soloPerPrimoOrdineBloccante) {
		this.soloPerPrimoOrdineBloccante = soloPerPrimoOrdineBloccante;
	}

	/**
	 * soloMiniEpoque is read from XML but not written by toXmlDoc, so a written element reads back
	 * with it false.
	 */
	public boolean isSoloMiniEpoque() {
		return soloMiniEpoque;
	}

	public void setSoloMiniEpoque(boolean soloMiniEpoque) {
		this.soloMiniEpoque = soloMiniEpoque;
	}

	
	
}

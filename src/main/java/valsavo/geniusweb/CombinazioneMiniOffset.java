/*
 * Holds one product combination: a name, billing codes, a product id and several optional prices.
 * It is built from arguments or from the child elements of an XML node, and toXml writes the
 * values back in that same element layout. nome is inherited from FormatoGenius and drives
 * equality, the empty-placeholder check and the parsing in getInfoPerDescrizioneProdotto, which
 * turns the name into a count and a format text. The extra codes and prices are optional, and an
 * unset one stays null or 0.
 */
package valsavo.geniusweb;

import valsavo.utils.IntegerString;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

/**
 * Two combinations are equal when their nome matches.
 */
public class CombinazioneMiniOffset extends FormatoGenius {
	private String codiceBollettazione;
	/**
	 * For these primitives, 0 means "not set": toXml skips zero or negative values, so 0 and an
	 * absent element are the same.
	 */
	private int idProdotto;
	private double prezzo;
	/**
	 * For the Double fields, null means "not set" and is never written by toXml.
	 */
	private Double prezzoEpoquePerDoubleDaSolo;
	private Double prezzoPerPrecalcolato;
	private String nomePremium;
	private String codiceBollettazionePrecalcolato;
	
	/**
	 * Read from and written to XML together with prezzoEpoquePerDoubleDaSolo, but each is handled
	 * on its own, so one may be present without the other.
	 */
	private String codicePrecalcolatoEpoquePerDoubleDaSolo;
	/**
	 * codicePerPrestige and codicePerOpzione exist only in memory, since neither the XML
	 * constructor nor toXml handles them.
	 */
	private String codicePerPrestige;
	private String codicePerOpzione;
	private String codicePrecalcolatoPerPrestige;
	private Double prezzoPerPrecalcolatoPrestige;
	private String codicePrecalcolatoDaOpzione;
	private Double prezzoDaOpzione;
	
	/**
	 * A non-positive idProdotto or prezzo is ignored and leaves the field at 0, so toXml omits it.
	 * getEmptyElement relies on this when it passes -1.
	 */
	public CombinazioneMiniOffset(String nome, String codiceBollettazione,
			int idProdotto, double prezzo) {
		// nome is stored without a null check, yet isEmptyElement and equals on another instance
		// dereference it.
		this.nome = nome;
		this.codiceBollettazione = codiceBollettazione;
		if(idProdotto > 0){
			this.idProdotto = idProdotto;
		}
		if(prezzo > 0){
			this.prezzo = prezzo;
		}
	}

	/**
	 * Absent child nodes leave fields at 0 or null. Numeric nodes that are present must parse, or
	 * NumberFormatException is thrown. codicePerPrestige, codicePerOpzione, prezzoPerPrecalcolato
	 * and the Prestige fields are set only through setters.
	 */
	public CombinazioneMiniOffset(Node xmlNode) {
		nome = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "nome");
		nomePremium = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "nomePremium");
		codiceBollettazione = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "codiceBollettazione");
		
		codiceBollettazionePrecalcolato = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "codiceBollettazionePrecalcolato");
		
		String strIdProdotto = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "idProdotto");
		if(strIdProdotto != null){
			// Unlike the argument constructor, this path keeps a negative or zero value. For
			// example, <idProdotto>-3</idProdotto> is stored as -3, and toXml then drops it.
			this.idProdotto = Integer.parseInt(strIdProdotto);
		}
		
		String strPrezzo = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "prezzo");
		if(strPrezzo != null){
			// A negative price is kept here too, and toXml later drops it because of its
			// greater-than-zero test.
			this.prezzo = Double.parseDouble(strPrezzo);
		}
		
		String strPrezzoEpoquePerDoubleDaSolo = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "prezzoEpoquePerDoubleDaSolo");
		if(strPrezzoEpoquePerDoubleDaSolo != null){
			this.prezzoEpoquePerDoubleDaSolo = Double.parseDouble(strPrezzoEpoquePerDoubleDaSolo);
		}
		
		String strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "codicePrecalcolatoEpoquePerDoubleDaSolo");
		if(strTmp != null){
			this.codicePrecalcolatoEpoquePerDoubleDaSolo  = strTmp;
		}
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "prezzoDaOpzione");
		if(strTmp != null){
			this.prezzoDaOpzione  = Double.parseDouble(strTmp);
		}
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "codicePrecalcolatoDaOpzione");
		if(strTmp != null){
			this.codicePrecalcolatoDaOpzione  = strTmp;
		}
		
	}

	/**
	 * Writes the same elements the XML constructor reads, skipping null and non-positive values.
	 * codicePerPrestige, codicePerOpzione, prezzoPerPrecalcolato and the Prestige fields are not
	 * written, so they are lost on a round trip. nome is always written.
	 */
	public String toXml(){
		// Values are concatenated as they are, so a null nome becomes the text "null" inside the
		// nome element.
		String strXml = "<combinazioneMiniOffset>";
		strXml+= "<nome>"+nome+"</nome>";
		if(codiceBollettazione != null){
			strXml+= "<codiceBollettazione>"+codiceBollettazione+"</codiceBollettazione>";
		}
		
		if(codiceBollettazionePrecalcolato != null){
			strXml+= "<codiceBollettazionePrecalcolato>"+codiceBollettazionePrecalcolato+"</codiceBollettazionePrecalcolato>";
		}
		
		if(nomePremium != null){
			strXml+= "<nomePremium>"+nomePremium+"</nomePremium>";
		}
		
		// An id of 0 is omitted, so reading the output back with the XML constructor gives 0 again
		// and the round trip holds.
		if(idProdotto > 0){
			strXml+= "<idProdotto>"+idProdotto+"</idProdotto>";
		}
		
		if(prezzo > 0){
			// The double is printed by Java's default conversion: 12.5 gives "12.5" and 10 gives
			// "10.0". Double.parseDouble in the XML constructor reads both.
			strXml+= "<prezzo>"+prezzo+"</prezzo>";
		}
		
		if(prezzoEpoquePerDoubleDaSolo != null){
			strXml+= "<prezzoEpoquePerDoubleDaSolo>"+prezzoEpoquePerDoubleDaSolo+"</prezzoEpoquePerDoubleDaSolo>";
		}
		
		if(codicePrecalcolatoEpoquePerDoubleDaSolo != null){
			strXml+= "<codicePrecalcolatoEpoquePerDoubleDaSolo>"+codicePrecalcolatoEpoquePerDoubleDaSolo+"</codicePrecalcolatoEpoquePerDoubleDaSolo>";
		}
		
		if(prezzoDaOpzione != null){
			strXml+= "<prezzoDaOpzione>"+prezzoDaOpzione+"</prezzoDaOpzione>";
		}
		
		if(codicePrecalcolatoDaOpzione != null){
			strXml+= "<codicePrecalcolatoDaOpzione>"+codicePrecalcolatoDaOpzione+"</codicePrecalcolatoDaOpzione>";
		}
		
		strXml+= "</combinazioneMiniOffset>";
		return strXml;
	}
	
	/**
	 * The placeholder's billing code "0" is non-null, so toXml still writes it, while its id and
	 * price are left out.
	 */
	public static CombinazioneMiniOffset getEmptyElement(){
		// The -1 arguments leave idProdotto and prezzo at 0 because of the constructor guards.
		return new CombinazioneMiniOffset(OpzioniGeniusStatic.EMPTY_ELEMENT, "0", -1, -1);
	}

	public boolean isEmptyElement() {
		// Throws NullPointerException when nome is null.
		if(this.nome.equals(OpzioniGeniusStatic.EMPTY_ELEMENT)){
			return true;
		}else{
			return false;
		}
	}
	
	public String toString(){
		return this.getNome();
	}
	
    /**
     * Equality uses nome alone, so the codes and prices may differ.
     */
    @Override
    public boolean equals(Object obj) {
        // Only another CombinazioneMiniOffset can be equal, and if that instance has a null nome
        // the call throws NullPointerException.
        if (obj instanceof CombinazioneMiniOffset){
        	CombinazioneMiniOffset other = (CombinazioneMiniOffset)obj;
        	return other.nome.equals(nome);
        } else {
            return false;
        }
    }
    
    /**
     * Splits nome at its first space. OTTO, QUATTRO or DUE give 8, 4 or 2, and any other first
     * word gives 1. Example: "OTTO 17x24 PIANO" gives (8, "17x24 PIANO").
     */
    public IntegerString getInfoPerDescrizioneProdotto(){
    	String nomeCombinazioneOffset = this.nome; //esempio OTTO 17x24 PIANO
    	// This default, a count of 1 and the whole nome, is what the caller gets when parsing
    	// fails.
    	IntegerString integerString = new IntegerString(1, nomeCombinazioneOffset);
    	try{
    		// With no space, indexOf returns -1 and substring throws. The catch then returns the
    		// default (1, whole nome).
    		int indexPerSpazio = nomeCombinazioneOffset.indexOf(" ");
    		// A leading space gives index 0 and an empty first word. For example, " 17x24" gives
    		// (1, "17x24"). A null nome makes indexOf throw, and the result is (1, null).
    		String tmp = nomeCombinazioneOffset.substring(0, indexPerSpazio);
    		int n = 1;
        	// The match ignores case, so "otto 20x30" also gives 8.
        	if(tmp.equalsIgnoreCase("OTTO")){
        		n = 8;
        	}else if(tmp.equalsIgnoreCase("QUATTRO")){
        		n = 4;
        	}else if(tmp.equalsIgnoreCase("DUE")){
        		n = 2;
        	}
        	// formatoCombinazioneOffset = 17x24 PIANO
        	String formatoCombinazioneOffset = nomeCombinazioneOffset.substring(indexPerSpazio+1);
        	// The result is replaced only after both substrings succeed, so a failure never leaves
        	// a partly filled result.
        	integerString = new IntegerString(n, formatoCombinazioneOffset);
    	}catch(Throwable t){
    		// The error is only printed and the default result is still returned, so callers
    		// cannot tell a parse failure from a name whose first word is unknown.
    		t.printStackTrace();
    	}
    	
    	return integerString;
    	
    }

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCodiceBollettazione() {
		return codiceBollettazione;
	}

	public void setCodiceBollettazione(String codiceBollettazione) {
		this.codiceBollettazione = codiceBollettazione;
	}

	public int getIdProdotto() {
		return idProdotto;
	}

	/**
	 * Unlike the four-argument constructor, this setter accepts zero or negative ids. toXml then
	 * omits them.
	 */
	public void setIdProdotto(int idProdotto) {
		this.idProdotto = idProdotto;
	}

	public double getPrezzo() {
		return prezzo;
	}

	/**
	 * A zero or negative price set here is also left out by toXml.
	 */
	public void setPrezzo(double prezzo) {
		this.prezzo = prezzo;
	}
	
	public String getNomePremium() {
		return nomePremium;
	}

	public void setNomePremium(String nomePremium) {
		this.nomePremium = nomePremium;
	}
	
	

	public String getCodiceBollettazionePrecalcolato() {
		return codiceBollettazionePrecalcolato;
	}

	public void setCodiceBollettazionePrecalcolato(
			String codiceBollettazionePrecalcolato) {
		this.codiceBollettazionePrecalcolato = codiceBollettazionePrecalcolato;
	}

	public String getCodicePerPrestige() {
		return codicePerPrestige;
	}

	public void setCodicePerPrestige(String codicePerPrestige) {
		this.codicePerPrestige = codicePerPrestige;
	}

	public Double getPrezzoPerPrecalcolatoPrestige() {
		return prezzoPerPrecalcolatoPrestige;
	}

	/**
	 * Null clears the value. Like the other Prestige fields it is never serialized.
	 */
	public void setPrezzoPerPrecalcolatoPrestige(Double prezzoPerPrecalcolatoPrestige) {
		this.prezzoPerPrecalcolatoPrestige = prezzoPerPrecalcolatoPrestige;
	}

	public String getCodicePrecalcolatoPerPrestige() {
		return codicePrecalcolatoPerPrestige;
	}

	public void setCodicePrecalcolatoPerPrestige(
			String codicePrecalcolatoPerPrestige) {
		this.codicePrecalcolatoPerPrestige = codicePrecalcolatoPerPrestige;
	}

	public Double getPrezzoPerPrecalcolato() {
		return prezzoPerPrecalcolato;
	}

	/**
	 * This price is never written by toXml, so it must be set again after reloading from XML.
	 */
	public void setPrezzoPerPrecalcolato(Double prezzoPerPrecalcolato) {
		this.prezzoPerPrecalcolato = prezzoPerPrecalcolato;
	}

	public Double getPrezzoEpoquePerDoubleDaSolo() {
		return prezzoEpoquePerDoubleDaSolo;
	}

	/**
	 * Setting null removes the element from the next toXml output.
	 */
	public void setPrezzoEpoquePerDoubleDaSolo(Double prezzoEpoquePerDoubleDaSolo) {
		this.prezzoEpoquePerDoubleDaSolo = prezzoEpoquePerDoubleDaSolo;
	}

	public String getCodicePrecalcolatoEpoquePerDoubleDaSolo() {
		return codicePrecalcolatoEpoquePerDoubleDaSolo;
	}

	public void setCodicePrecalcolatoEpoquePerDoubleDaSolo(String codicePrecalcolatoEpoquePerDoubleDaSolo) {
		this.codicePrecalcolatoEpoquePerDoubleDaSolo = codicePrecalcolatoEpoquePerDoubleDaSolo;
	}

	public String getCodicePrecalcolatoDaOpzione() {
		return codicePrecalcolatoDaOpzione;
	}

	public void setCodicePrecalcolatoDaOpzione(String codicePrecalcolatoDaOpzione) {
		this.codicePrecalcolatoDaOpzione = codicePrecalcolatoDaOpzione;
	}

	public Double getPrezzoDaOpzione() {
		return prezzoDaOpzione;
	}

	/**
	 * Setting null removes prezzoDaOpzione from the XML, and the next read leaves it null.
	 */
	public void setPrezzoDaOpzione(Double prezzoDaOpzione) {
		this.prezzoDaOpzione = prezzoDaOpzione;
	}

	public String getCodicePerOpzione() {
		return codicePerOpzione;
	}

	/**
	 * The value is lost on any XML round trip because toXml never writes it.
	 */
	public void setCodicePerOpzione(String codicePerOpzione) {
		this.codicePerOpzione = codicePerOpzione;
	}
	
	
	
	
	
	
}

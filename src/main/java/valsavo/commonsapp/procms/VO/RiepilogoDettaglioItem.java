package valsavo.commonsapp.procms.VO;

/**
 * Summary row for one product. No field is derived from another here. prezzoTotale and pesoTotale
 * are set by the caller, not computed from prezzoU and qtaTotale.
 */
public class RiepilogoDettaglioItem {

    private int proId;
    private double prezzoU;
    private double prezzoUCasaMadre;
    private double prezzoTotale;
    private float pesoTotale;
    private int qtaTotale;
    private String descrizione;

    /**
     * Only proId is set. The numbers start at 0 and descrizione starts null.
     */
    public RiepilogoDettaglioItem(int proId){
        this.setProId(proId);
    }

    @Override
    public String toString(){
	// For example, product 7 with quantity 3 gives "proID=7,qtaT=3".
	return "proID="+this.getProId()+",qtaT="+this.getQtaTotale();
    }

    /**
     * @return the proId
     */
    public int getProId() {
        return proId;
    }

    /**
     * @param proId the proId to set
     */
    public void setProId(int proId) {
        this.proId = proId;
    }

    /**
     * @return the prezzoU
     */
    public double getPrezzoU() {
        return prezzoU;
    }

    /**
     * @param prezzoU the prezzoU to set
     */
    public void setPrezzoU(double prezzoU) {
        this.prezzoU = prezzoU;
    }

    /**
     * Kept apart from prezzoU. The two unit prices are set and read independently.
     */
    public double getPrezzoUCasaMadre() {
        return prezzoUCasaMadre;
    }

    public void setPrezzoUCasaMadre(double prezzoU) {
        this.prezzoUCasaMadre = prezzoU;
    }

    /**
     * @return the prezzoTotale
     */
    public double getPrezzoTotale() {
        return prezzoTotale;
    }

    /**
     * @param prezzoTotale the prezzoTotale to set
     */
    public void setPrezzoTotale(double prezzoTotale) {
        this.prezzoTotale = prezzoTotale;
    }

    /**
     * @return the pesoTotale
     */
    public float getPesoTotale() {
        return pesoTotale;
    }

    /**
     * @param pesoTotale the pesoTotale to set
     */
    public void setPesoTotale(float pesoTotale) {
        this.pesoTotale = pesoTotale;
    }

    /**
     * @return the qtaTotale
     */
    public int getQtaTotale() {
        return qtaTotale;
    }

    /**
     * @param qtaTotale the qtaTotale to set
     */
    public void setQtaTotale(int qtaTotale) {
        this.qtaTotale = qtaTotale;
    }

    /**
     * @return the descrizione
     */
    public String getDescrizione() {
        return descrizione;
    }

    /**
     * @param descrizione the descrizione to set
     */
    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }


}

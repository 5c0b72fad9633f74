/*
 * Holds one price-list entry for a product: product id, band id, unit and base prices, category,
 * and public size, weight and min/max fields. The one-argument constructor sets only the product
 * id, and the three-argument one adds band id and unit price; everything else comes from setters
 * or direct field writes.
 */
package valsavo.commonsapp.procms.VO;

public class DettaglioListinoItem {
    private String prodotto;
    private int idProdotto;
    public int idFascia;
    /**
     * Filled from prezzo_u by the three-argument constructor, while prezzoBase is set only through
     * its setter and stays 0.0 otherwise.
     */
    private double prezzo; // prezzo_u
    private double prezzoBase;
    private String rangeFascia;
    private int idCategoria;

    /**
     * No constructor sets these public fields, so they stay 0 until a caller assigns them.
     */
    public float a;
    public float l;
    public float s;
    public float peso;
    public int min;
    public int max;

    public DettaglioListinoItem(int idp) {
        this.idProdotto = idp;
    }
    
    public DettaglioListinoItem(int idp, int idf, double prezzo_u) {
        this.idProdotto = idp;
        this.idFascia = idf;
        this.prezzo = prezzo_u;
    }

    public String getProdotto() {
        return prodotto;
    }

    public void setProdotto(String prodotto) {
        this.prodotto = prodotto;
    }

    public int getIdProdotto() {
        return idProdotto;
    }

    public void setIdProdotto(int idProdotto) {
        this.idProdotto = idProdotto;
    }

    public double getPrezzo() {
        return prezzo;
    }

    public void setPrezzo(double prezzo) {
        this.prezzo = prezzo;
    }

    public double getPrezzoBase() {
        return prezzoBase;
    }

    public void setPrezzoBase(double prezzoBase) {
        this.prezzoBase = prezzoBase;
    }

    public String getRangeFascia() {
        return rangeFascia;
    }

    public void setRangeFascia(String fascia) {
        this.rangeFascia = fascia;
    }

    public int getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategioria(int idCat) {
        this.idCategoria = idCat;
    }
    
    @Override
    public String toString(){
        // With idProdotto 5, min 1 and max 10 this gives "proid=5min=1,max=10", with nothing
        // between the id and "min".
        return "proid=" +this.getIdProdotto() +"min="+min+","+"max="+max;
    }
}

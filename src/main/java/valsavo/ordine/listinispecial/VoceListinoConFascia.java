/*
 * Holds one price-list entry for a product within a Fascia, pairing a billing code with a price
 * for each of four charges: product, UV, allestimento and an alternative. It also carries a list
 * of accessories as key/value string pairs and a boolean flag. The constructor sets every field at
 * once, and the setters change single fields afterwards. Nothing in this class combines the prices
 * or reads the flag. The prices and flag are only stored here for other code to use.
 */
package valsavo.ordine.listinispecial;

import java.util.ArrayList;

import valsavo.utils.basics.KeyStringValueString;

public class VoceListinoConFascia {


    private Integer idProdotto;

    private Fascia fascia;

    private String codiceBollettazioneProdotto;
    private double prezzoProdotto;


    private String codiceBollettazioneUV;
    private double prezzoUV;

    private String codiceBollettazioneAllestimento;
    private double prezzoAllestimento;

    private String codiceBollettazioneAlternativo;
    private double prezzoAlternativo;


    /**
     * The constructor and setter store the caller's list reference, so later changes to that list
     * show through this entry. The field may also be null if null is passed in.
     */
    private ArrayList<KeyStringValueString> accessoriDaBollettare;


    /**
     * The only constructor always assigns this flag, so the false initializer never survives
     * construction.
     */
    private boolean prezzoUvIncludePrezzoBase = false;


    public VoceListinoConFascia(Integer idProdotto, Fascia fascia, String codiceBollettazioneProdotto, double prezzoProdotto, String codiceBollettazioneUV, double prezzoUV, String codiceBollettazioneAllestimento, double prezzoAllestimento, String codiceBollettazioneAlternativo, double prezzoAlternativo, ArrayList<KeyStringValueString> accessoriDaBollettare, boolean prezzoUvIncludePrezzoBase) {
        this.idProdotto = idProdotto;
        this.fascia = fascia;
        this.codiceBollettazioneProdotto = codiceBollettazioneProdotto;
        this.prezzoProdotto = prezzoProdotto;
        this.codiceBollettazioneUV = codiceBollettazioneUV;
        this.prezzoUV = prezzoUV;
        this.codiceBollettazioneAllestimento = codiceBollettazioneAllestimento;
        this.prezzoAllestimento = prezzoAllestimento;
        this.codiceBollettazioneAlternativo = codiceBollettazioneAlternativo;
        this.prezzoAlternativo = prezzoAlternativo;
        this.prezzoUvIncludePrezzoBase = prezzoUvIncludePrezzoBase;
        this.accessoriDaBollettare = accessoriDaBollettare;
    }

    /**
     * Builds a short summary that covers only the fascia, the product code and price, and the UV
     * price and code. The id, allestimento, alternative, accessories and flag never appear in it.
     */
    @Override
    public String toString() {
        // Each part is appended with a leading space, so the result starts with a space when
        // fascia is null. For example, with fascia null, product code "A1", price 10.0, UV price 0
        // and UV code null, the result is " codiceBollettazioneProdotto=A1 prezzo=10.0".
        String result = "";

        if (fascia != null) {
            result = result + fascia.toString();
        }

        if (codiceBollettazioneProdotto != null) {
            result = result + " codiceBollettazioneProdotto=" + codiceBollettazioneProdotto;
        }

        // A price of zero or below is left out, so an unset 0.0 cannot be told apart from a
        // missing price in the output.
        if (prezzoProdotto > 0) {
            result = result + " prezzo=" + prezzoProdotto;
        }

        // The UV price is appended before the UV code, which reverses the code-then-price order
        // used for the product.
        if (prezzoUV > 0) {
            result = result + " prezzoUV=" + prezzoUV;
        }

        if (codiceBollettazioneUV != null) {
            result = result + " codiceBollettazioneUV=" + codiceBollettazioneUV;
        }

        // If every field is null or non-positive, the result is the empty string.
        return result;

    }

    public Integer getIdProdotto() {
        return idProdotto;
    }

    public void setIdProdotto(Integer idProdotto) {
        this.idProdotto = idProdotto;
    }


    public String getCodiceBollettazioneProdotto() {
        return codiceBollettazioneProdotto;
    }

    public void setCodiceBollettazioneProdotto(String codiceBollettazioneProdotto) {
        this.codiceBollettazioneProdotto = codiceBollettazioneProdotto;
    }

    public double getPrezzoProdotto() {
        return prezzoProdotto;
    }

    public void setPrezzoProdotto(double prezzoProdotto) {
        this.prezzoProdotto = prezzoProdotto;
    }

    public String getCodiceBollettazioneUV() {
        return codiceBollettazioneUV;
    }

    public void setCodiceBollettazioneUV(String codiceBollettazioneUV) {
        this.codiceBollettazioneUV = codiceBollettazioneUV;
    }

    public double getPrezzoUV() {
        return prezzoUV;
    }

    public void setPrezzoUV(double prezzoUV) {
        this.prezzoUV = prezzoUV;
    }

    public Fascia getFascia() {
        return fascia;
    }

    public void setFascia(Fascia fascia) {
        this.fascia = fascia;
    }

    public String getCodiceBollettazioneAllestimento() {
        return codiceBollettazioneAllestimento;
    }

    public void setCodiceBollettazioneAllestimento(String codiceBollettazioneAllestimento) {
        this.codiceBollettazioneAllestimento = codiceBollettazioneAllestimento;
    }

    public double getPrezzoAllestimento() {
        return prezzoAllestimento;
    }

    public void setPrezzoAllestimento(double prezzoAllestimento) {
        this.prezzoAllestimento = prezzoAllestimento;
    }

    /**
     * This flag is only stored and returned here. Any effect it has on pricing comes from the code
     * that reads it.
     */
    public boolean isPrezzoUvIncludePrezzoBase() {
        return prezzoUvIncludePrezzoBase;
    }

    public void setPrezzoUvIncludePrezzoBase(boolean prezzoUvIncludePrezzoBase) {
        this.prezzoUvIncludePrezzoBase = prezzoUvIncludePrezzoBase;
    }


    public double getPrezzoAlternativo() {
        return prezzoAlternativo;
    }

    public void setPrezzoAlternativo(double prezzoAlternativo) {
        this.prezzoAlternativo = prezzoAlternativo;
    }

    public String getCodiceBollettazioneAlternativo() {
        return codiceBollettazioneAlternativo;
    }

    public void setCodiceBollettazioneAlternativo(String codiceBollettazioneAlternativo) {
        this.codiceBollettazioneAlternativo = codiceBollettazioneAlternativo;
    }

    /**
     * Returns the stored reference, which may be null and is not copied.
     */
    public ArrayList<KeyStringValueString> getAccessoriDaBollettare() {
        return accessoriDaBollettare;
    }

    public void setAccessoriDaBollettare(ArrayList<KeyStringValueString> accessoriDaBollettare) {
        this.accessoriDaBollettare = accessoriDaBollettare;
    }
}

package valsavo.awts.listinoPO;

/**
 * One row of a category's price list: product name and price.
 */
public class VoceListino {

    private String nomeProdotto;
    private double prezzoProdotto;

    public VoceListino(String nomeProdotto, double prezzoProdotto) {
        this.nomeProdotto = nomeProdotto;
        this.prezzoProdotto = prezzoProdotto;
    }

    public String getNomeProdotto() {
        return nomeProdotto;
    }

    public double getPrezzoProdotto() {
        return prezzoProdotto;
    }
}

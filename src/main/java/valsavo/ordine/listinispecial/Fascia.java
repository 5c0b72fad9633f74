package valsavo.ordine.listinispecial;

/**
 * A quantity band of the price lists (node fascia of the fasce section): min and max are both
 * inclusive.
 */
public class Fascia {

    private Integer id;
    private int min;
    private int max;

    public Fascia(Integer id, int min, int max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    /**
     * For example id 2 from 10 to 49 gives "fascia 2 (10-49)".
     */
    @Override
    public String toString() {
        return "fascia " + id + " (" + min + "-" + max + ")";
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}

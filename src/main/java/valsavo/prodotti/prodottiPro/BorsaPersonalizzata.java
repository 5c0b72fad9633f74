/*
 * Holds two boxed Double sizes and a PNG file name, all set by the constructor and replaceable
 * through setters. Nothing is validated, so any field may be null, zero or negative, and callers
 * must check before unboxing.
 */
package valsavo.prodotti.prodottiPro;

public class BorsaPersonalizzata {

    /**
     * Both sizes are boxed Double rather than double, so null is a possible value, and unboxing it
     * into a primitive throws NullPointerException.
     */
    private Double borsaPersonalizzataWidth_CM;
    private Double borsaPersonalizzataHeight_CM;
    private String pngBorsaFileName;

    public BorsaPersonalizzata(Double borsaPersonalizzataWidth_CM,
            Double borsaPersonalizzataHeight_CM,
            String pngBorsaFileName) {
        this.borsaPersonalizzataWidth_CM = borsaPersonalizzataWidth_CM;
        this.borsaPersonalizzataHeight_CM = borsaPersonalizzataHeight_CM;
        this.pngBorsaFileName = pngBorsaFileName;
    }

    public Double getBorsaPersonalizzataWidth_CM() {
        return borsaPersonalizzataWidth_CM;
    }

    public void setBorsaPersonalizzataWidth_CM(Double borsaPersonalizzataWidth_CM) {
        this.borsaPersonalizzataWidth_CM = borsaPersonalizzataWidth_CM;
    }

    public Double getBorsaPersonalizzataHeight_CM() {
        return borsaPersonalizzataHeight_CM;
    }

    public void setBorsaPersonalizzataHeight_CM(Double borsaPersonalizzataHeight_CM) {
        this.borsaPersonalizzataHeight_CM = borsaPersonalizzataHeight_CM;
    }

    public String getPngBorsaFileName() {
        return pngBorsaFileName;
    }

    public void setPngBorsaFileName(String pngBorsaFileName) {
        this.pngBorsaFileName = pngBorsaFileName;
    }
}

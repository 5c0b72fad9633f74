/*
 * Immutable holder of a bag's palette setup: width and height in centimetres and the name of a PNG
 * file, each possibly null.
 */
package valsavo.geniusweb.prodottoComponibile;

public class ConfigurazionePerBorsaInTavolozza {
    private final Double larghezzaBorsaInTavolozzaCM;
    private final Double altezzaBorsaInTavolozzaCM;
    private final String pngPerBorsaInTavolozzaFileName;

    /**
     * Stores the values as given; BorsaPerProdottoComponibile treats the palette as present only
     * when both sizes are non-null.
     */
    public ConfigurazionePerBorsaInTavolozza(Double larghezzaBorsaInTavolozzaCM, Double altezzaBorsaInTavolozzaCM, String pngPerBorsaInTavolozzaFileName) {
        this.larghezzaBorsaInTavolozzaCM = larghezzaBorsaInTavolozzaCM;
        this.altezzaBorsaInTavolozzaCM = altezzaBorsaInTavolozzaCM;
        this.pngPerBorsaInTavolozzaFileName = pngPerBorsaInTavolozzaFileName;
    }

    public Double getLarghezzaBorsaInTavolozzaCM() {
        return larghezzaBorsaInTavolozzaCM;
    }

    public Double getAltezzaBorsaInTavolozzaCM() {
        return altezzaBorsaInTavolozzaCM;
    }

    public String getPngPerBorsaInTavolozzaFileName() {
        return pngPerBorsaInTavolozzaFileName;
    }
}

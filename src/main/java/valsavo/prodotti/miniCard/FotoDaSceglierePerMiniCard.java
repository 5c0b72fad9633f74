/*
 * Holds three values for one photo candidate for a mini card: a preview path, a file name, and a
 * GenericImage preview, each readable and replaceable through plain accessors with no validation.
 */
package valsavo.prodotti.miniCard;

import valsavo.tblimaging2.images.GenericImage;

public class FotoDaSceglierePerMiniCard {
    
    private String pathAnteprima;
    private String nomeFilePerUtente;
    private GenericImage preview;
    
    /**
     * Stores the arguments as given, without checks or copies, so nulls are kept and the caller's
     * GenericImage object is shared.
     */
    public FotoDaSceglierePerMiniCard(String pathAnteprima, String nomeFilePerUtente, GenericImage preview) {
        this.pathAnteprima = pathAnteprima;
        this.nomeFilePerUtente = nomeFilePerUtente;
        this.preview = preview;
    }
    public String getPathAnteprima() {
        return pathAnteprima;
    }
    /**
     * The setters work the same way and change only their own field, so the path and the image can
     * drift apart.
     */
    public void setPathAnteprima(String pathAnteprima) {
        this.pathAnteprima = pathAnteprima;
    }
    public String getNomeFilePerUtente() {
        return nomeFilePerUtente;
    }
    public void setNomeFilePerUtente(String nomeFilePerUtente) {
        this.nomeFilePerUtente = nomeFilePerUtente;
    }
    public GenericImage getPreview() {
        return preview;
    }
    public void setPreview(GenericImage preview) {
        this.preview = preview;
    }
    
}

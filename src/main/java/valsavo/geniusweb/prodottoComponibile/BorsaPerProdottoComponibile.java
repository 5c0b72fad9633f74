/*
 * Models a bag offered as a container of a composable product, taking its format relation,
 * colours, prices and optional palette (tavolozza) setup from a RelazioneContenitoreFormato at
 * construction. The palette setup feeds three chained checks. getMisurePerTavolozzaCM gives a size
 * only when width and height are both set, and isWithTavolozza tests that size. The PNG path is
 * then built only on top of a palette and a non-empty file name.
 */
package valsavo.geniusweb.prodottoComponibile;

import java.io.File;

import valsavo.ordine.OrderInfoGui;
import valsavo.utils.DoubleDimension;

public class BorsaPerProdottoComponibile  extends ContenitoreLibroPerProdottoComponibile {
    private Integer idBorsa;

    private Double prezzoBase;
    private Double supplementoPerColoriDiversi;

    private boolean coordinabileConCopertinaLibro;

    private ConfigurazionePerBorsaInTavolozza configurazionePerBorsaInTavolozza = null;


    /**
     * Id, format id, deleted flag and available colours go to the superclass, while the palette
     * setup, base price and surcharge for non-base colours are kept here; all are read from the
     * same relation object, which must be non-null.
     */
    public BorsaPerProdottoComponibile(RelazioneContenitoreFormato relazioneContenitoreFormato,
                                       String nome, String imgName, Integer numMaxFogli,
                                       Integer idBorsa, boolean coordinabileConCopertinaLibro) {
        super(relazioneContenitoreFormato.getIdRelazione(),
                relazioneContenitoreFormato.getIdFormatoGenius(), nome,
                relazioneContenitoreFormato.isCancellata(),
                imgName, numMaxFogli,
                relazioneContenitoreFormato.getListaColoriDisponibili() );
        this.configurazionePerBorsaInTavolozza = relazioneContenitoreFormato.getConfigurazionePerBorsaInTavolozza();
        this.idBorsa = idBorsa;
        this.prezzoBase = relazioneContenitoreFormato.getPrezzoColoreBase();
        this.supplementoPerColoriDiversi = relazioneContenitoreFormato.getSupplementoColoriNonBase();
        this.coordinabileConCopertinaLibro = coordinabileConCopertinaLibro;
    }


    public boolean isWithTavolozza() {
        if (this.getMisurePerTavolozzaCM() != null ) {
            return true;
        }
        return false;
    }

    /**
     * Returns null unless the setup exists and both sizes are non-null. For example, width 30.0
     * and height 40.0 give a 30.0 x 40.0 cm DoubleDimension, while width 30.0 with no height gives
     * null, so isWithTavolozza is false.
     */
    public DoubleDimension getMisurePerTavolozzaCM() {
        DoubleDimension misurePerTavolozza = null;
        if ( this.configurazionePerBorsaInTavolozza != null
                && this.configurazionePerBorsaInTavolozza.getLarghezzaBorsaInTavolozzaCM() != null
                && this.configurazionePerBorsaInTavolozza.getAltezzaBorsaInTavolozzaCM() != null) {
            misurePerTavolozza = new DoubleDimension( this.configurazionePerBorsaInTavolozza.getLarghezzaBorsaInTavolozzaCM(),
                    this.configurazionePerBorsaInTavolozza.getAltezzaBorsaInTavolozzaCM());
        }
        return misurePerTavolozza;
    }

    /**
     * True only when a palette exists and getPngFilePathPerTavolozza yields a non-empty path.
     */
    public boolean isWithPngForTavolozza(OrderInfoGui orderInfoGui) {
        if (this.isWithTavolozza()) {
            String pngFilePathForTavolozza = this.getPngFilePathPerTavolozza(orderInfoGui);
            if (pngFilePathForTavolozza != null && !pngFilePathForTavolozza.isEmpty()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Joins the WORKING image base path for the order with the configured file name using the
     * platform separator; for example, base path /work/123 and borsa.png give /work/123/borsa.png
     * on Unix. Returns null without a palette or with a null or empty file name.
     */
    public String getPngFilePathPerTavolozza(OrderInfoGui orderInfoGui) {
        if ( this.isWithTavolozza() && this.configurazionePerBorsaInTavolozza != null) {
            String pngForTavolozzaFileName = this.configurazionePerBorsaInTavolozza.getPngPerBorsaInTavolozzaFileName();
            if ( pngForTavolozzaFileName != null && !pngForTavolozzaFileName.isEmpty()) {
                String s = File.separator;
                String basePath = getBasePathPerImmagini(orderInfoGui, Img_Type.WORKING, false);
                return basePath + s + pngForTavolozzaFileName;
            }
        }
        return null;
    }

    public Integer getIdBorsa() {
        return idBorsa;
    }

    public void setIdBorsa(Integer idBorsa) {
        this.idBorsa = idBorsa;
    }

    @Override
    public Double getPrezzoBase() {
        return prezzoBase;
    }

    public Double getSupplementoPerColoriDiversi() {
        return supplementoPerColoriDiversi;
    }

    public void setSupplementoPerColoriDiversi(Double supplementoPerColoriDiversi) {
        this.supplementoPerColoriDiversi = supplementoPerColoriDiversi;
    }

    public boolean isCoordinabileConCopertinaLibro() {
        return coordinabileConCopertinaLibro;
    }

    public void setCoordinabileConCopertinaLibro(boolean coordinabileConCopertinaLibro) {
        this.coordinabileConCopertinaLibro = coordinabileConCopertinaLibro;
    }

    @Override
    public String getDescrizioneTipo() {
        return "Borsa";
    }

    public ConfigurazionePerBorsaInTavolozza getConfigurazionePerBorsaInTavolozza() {
        return configurazionePerBorsaInTavolozza;
    }
}

package valsavo.opzioniOffset;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.Extras;
import valsavo.commonsapp.offset.IncrementoForMiniBookPanorama;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.raggruppamento.JpCreateOrderForCollectionV2;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.basics.MinMaxIntegers;

public class JdOpzioniOffsetMinimal extends JDialog {

    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetMinimal");
    boolean withPreventivo;

    ArrayList<VoceListinoConFascia> listinoConFasce;
    boolean onProductCreation = true;
    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalLoaded = null;
    ProdottoForEditing prodottoForEditing;
    private ProdottoItemForOrderInfos prodottoItemForOrderInfos;
    private JpCreateOrderForCollectionV2 jpCreateOrderForCollectionV2;
    private String albumFolderNamePlusCartellinaCarnevalePersonalizzata;
    private int qtaKitCartellinaCarnevalePersonalizzata = 0;
    ProdottoForMenu prodottoForMenu;
    OrderInfoGui orderInfoGui;
    private boolean isWithLogoPNFforFineArt = false;
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

    private ButtonGroup buttonGroupCalendari;
    private JCheckBox jCheckBoxCampionarioConFogliInterni;
    private JCheckBox jCheckBoxConfezione_SI;
    private JCheckBox jCheckBoxTassatiivoPRO;
    private JCheckBox jCheckBoxUV_SI;
    private JPanel jPlogoChooser;
    private JTextField jTxtLogoPath;
    private JButton jbScegliLogo;
    private JPanel jpCampionarioConFogliInterni;
    private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private JPanel jpScegliColoreProdotto2;
    private JPanel jpTipoCarta;
    private JPanel jpUV;
    private JSpinner jsNumFogli;
    private JSpinner jsQTA;
    private JLabel lbForNumPezziForStampeFineArt;
    private JLabel lbImgLogo;
    private JRadioButton radioTipoCartaLucida;
    private JRadioButton radioTipoCartaLucidaUV;
    private JRadioButton radioTipoCartaLustrePearl;
    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;

    private void jCheckFiabe_NOActionPerformed(ActionEvent evt) {

        // The max is forced to 12 on the product before being read back. The current numFogli
        // becomes both the minimum and the value, so it must not exceed 12 or the model
        // constructor throws.
        prodottoForEditing.prodottoPerMenu.setNumMaxFogli(12);

        Integer maxNumeroFogli = prodottoForEditing.prodottoPerMenu.getNumMaxFogli();
        Integer minNumeroFogli = prodottoForEditing.numFogli;
        SpinnerNumberModel numberModel = new SpinnerNumberModel(minNumeroFogli, minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
        jsNumFogli.setModel(numberModel);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);

        calcolaPreventivo();
    }

    private void jComboTessutoCopertinaActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jCheckPortaFoto_SIActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jCheckPortaFoto_NOActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jCheckqSmart_SIActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    private void jCheckqSmart_NOActionPerformed(ActionEvent evt) {
        calcolaPreventivo();
    }

    /**
     *
     * Dopo aver selezionato il file scelto
     *
     * @param logoFile
     */
    private void filePerLogoScelto(final File logoFile) {
        if (opzioniStampaOffsetMinimal != null
                && opzioniStampaOffsetMinimal.getBoxFineArtChoice() != null) {
            opzioniStampaOffsetMinimal.getBoxFineArtChoice().setFileLogoFineArt(logoFile);
        }
        if (opzioniStampaOffsetMinimalLoaded != null
                && opzioniStampaOffsetMinimalLoaded.getBoxFineArtChoice() != null) {
            opzioniStampaOffsetMinimalLoaded.getBoxFineArtChoice().setFileLogoFineArt(logoFile);
        }

        jTxtLogoPath.setText(logoFile.getAbsolutePath());
        isWithLogoPNFforFineArt = true;

        // The image is read and scaled later on the event thread, after the path is already shown.
        // On failure only the path text is cleared; the file stays set on both choices and
        // isWithLogoPNFforFineArt stays true.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    GenericImage imgLogo = GenericImageFactory.readImage(logoFile.getAbsolutePath(), false, true);
                    // This 150x150 copy is only for the preview label; the choices keep the
                    // original file.
                    imgLogo = imgLogo.scale(150, 150, false, false, false);

                    lbImgLogo.setIcon(new ImageIcon(imgLogo.getBufferedImage()));

                } catch (Throwable t) {
                    t.printStackTrace();
                    String errorMess = "Si e' verificato un errore! Il logo non puo' essere utilizzato";
                    jTxtLogoPath.setText("");
                    JOptionPane.showMessageDialog(jbScegliLogo, errorMess);
                }
            }
        });
    }

    /**
     * @param pathAlbumFolder - cartella dell'album in cui copiare il logo
     */
    public void copyLogoFineArtToAlbumFolder(String pathAlbumFolder) {

        // A hidden logo chooser means no logo, so nothing is copied.
        if (!jPlogoChooser.isVisible()) {
            return; //non usa il logo fine art
        }

        RecursiveFileVital fileLogoOriginale = new RecursiveFileVital(jTxtLogoPath.getText());

        String destinationForLogo = pathAlbumFolder + File.separator + StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;
        RecursiveFileVital fileLogoDestinazione = new RecursiveFileVital(destinationForLogo);
        // The album folder is created first so the copy has a parent directory.
        fileLogoDestinazione.getParentFile().mkdirs();

        //Eseguo la copia del logo solo se origine e destinazione sono diverse.
        if (!(fileLogoOriginale.getAbsolutePath().equalsIgnoreCase(fileLogoDestinazione.getAbsolutePath()))) {
            fileLogoOriginale.copyThisTo(fileLogoDestinazione.getAbsolutePath());
        }

    }

    /**
     *
     * A mano a mano che cambia un formato per Fine Art, devo cambiare anche le
     * quantità da ordinare.
     *
     */
    private void formatoPerBoxFineArtChanged() {

        if (prodottoForMenu != null && prodottoForMenu.isBoxFineArt()) {

            BoxFineArtFormato boxFineArtFormato = getBoxFineArtFormatoSelezionato();
            String testoPerNumFogli;

            if (boxFineArtFormato != null) {

                Integer numFogli = (Integer) jsNumFogli.getValue();
                Integer minNumeroFogli = boxFineArtFormato.getMinNumTavolozze();

                // On creation the sheet count resets to the format minimum. When editing it is
                // only raised to the minimum, never lowered, and the spinner is enabled only on
                // creation.
                if (onProductCreation) {
                    numFogli = minNumeroFogli;
                } else {
                    if (numFogli < minNumeroFogli) {
                        numFogli = minNumeroFogli;
                    }
                }

                // The max falls back to 99 unless the product max is at least the format minimum,
                // so the model is never built with max below min. SpinnerNumberModel would throw
                // IllegalArgumentException for that.
                Integer maxNumeroFogli = 99;
                Integer maxFogliDaProdotto = prodottoForMenu.getNumMaxFogli();
                if (maxFogliDaProdotto >= minNumeroFogli) {
                    maxNumeroFogli = maxFogliDaProdotto;
                }

                SpinnerNumberModel numberModel = new SpinnerNumberModel(numFogli, minNumeroFogli, maxNumeroFogli, Integer.valueOf(1));
                jsNumFogli.setModel(numberModel);
                ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
                ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);

                jsNumFogli.setEnabled(onProductCreation);

                testoPerNumFogli = resources.getString("PEZZI") + " " + boxFineArtFormato.toString();

                // Names are compared ignoring case; the third test matches any name containing
                // "easy book".
                if (prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Fotolibro 360")
                        || prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Kit Natalizio")
                        || prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui).toLowerCase().contains("Easy Book".toLowerCase())) {

                    int minQta = 1;
                    // A stored quantity is restored only when the stored choice has the same
                    // format id. The current options win over the loaded ones.
                    boolean formatoUguale = (opzioniStampaOffsetMinimal != null)
                            && (opzioniStampaOffsetMinimal.getBoxFineArtChoice() != null)
                            && (opzioniStampaOffsetMinimal.getBoxFineArtChoice().getBoxFineArtFormato().getIdFormato() == boxFineArtFormato.getIdFormato());
                    boolean formatoUgualeLoaded = (opzioniStampaOffsetMinimalLoaded != null)
                            && (opzioniStampaOffsetMinimalLoaded.getBoxFineArtChoice() != null)
                            && (opzioniStampaOffsetMinimalLoaded.getBoxFineArtChoice().getBoxFineArtFormato().getIdFormato() == boxFineArtFormato.getIdFormato());

                    MinMaxIntegers minMaxIntegers = new MinMaxIntegers(1, 100);
                    // The quantity starts at the per-sheet quantity of the format, up to 999,
                    // stepping by that same amount. For example, 4 per sheet gives 4, 8, 12 and so
                    // on.
                    minMaxIntegers = new MinMaxIntegers(boxFineArtFormato.getQtaPerFoglio(),999);
                    /**
                     * 
                     * Lo step delle copie e' pari alla quantita' per foglio del formato
                     * 
                     */
                    prodottoForEditing.setStepCopie(boxFineArtFormato.getQtaPerFoglio());

                    int minValue = minMaxIntegers.getMin();
                    int maxValue = minMaxIntegers.getMax();
                    jsQTA.setModel(new SpinnerNumberModel(Integer.valueOf(minValue), Integer.valueOf(minValue), Integer.valueOf(maxValue), Integer.valueOf(prodottoForEditing.getStepCopie())));

                    if (formatoUguale) {
                        jsQTA.setValue(opzioniStampaOffsetMinimal.getQta());
                    } else if (formatoUgualeLoaded) {
                        jsQTA.setValue(opzioniStampaOffsetMinimalLoaded.getQta());
                    }

                }

            } else {
                // With no format selected, the sheet spinner is disabled and the label shows no
                // format.
                jsNumFogli.setEnabled(false);
                testoPerNumFogli = resources.getString("PEZZI");
            }
            lbForNumPezziForStampeFineArt.setText(testoPerNumFogli);
        }
    }

    /**
     *
     * Colorazione dei bottoni: il bottone selezionato ha il bordo azzurrino, gli
     * altri nero.
     */
    private void manageColori() {
        // The selected toggle gets a 5 px light-blue border, the others a 1 px black one.
        Color coloreSelezione = new Color(102, 204, 255);
        Border bordoNormale = BorderFactory.createLineBorder(Color.BLACK, 1);
        Border bordoSelezione = BorderFactory.createLineBorder(coloreSelezione, 5);
        Component[] coloriButtons = jpScegliColoreProdotto2.getComponents();
        for (int i = 0; (coloriButtons != null && i < coloriButtons.length); i++) {
            if (coloriButtons[i] instanceof JToggleButton) {
                JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
                currToggleButton.setBorder((!currToggleButton.isSelected()) ? bordoNormale : bordoSelezione);
            }
        }
    }

    public double calcolaPreventivo() {

        // Without a quote the method returns 0 and does not touch the quote panel.
        if (!withPreventivo) {
            return 0;
        }

        Integer qta = (Integer) jsQTA.getValue();

        boolean usaPrezzoAlternativo = false;
        boolean conUV = false;
        boolean tassativoPRO = jCheckBoxTassatiivoPRO.isSelected();

        // With the paper panel visible but no paper chosen, the method returns 0 before the quote
        // panel is touched, so the panel keeps its previous values.
        if (jpTipoCarta.isVisible()) {
            if (!radioTipoCartaLucida.isSelected()
                    && !radioTipoCartaLucidaUV.isSelected()
                    && !radioTipoCartaLustrePearl.isSelected()) {
                return 0;
            } else {
                if (radioTipoCartaLucidaUV.isSelected()) {
                    conUV = true;
                }
                if (radioTipoCartaLustrePearl.isSelected()) {
                    usaPrezzoAlternativo = true;
                }
            }
        }

        // When visible, the UV checkbox overrides the UV flag set by the paper type, including
        // turning it off.
        if (jpUV.isVisible()) {
            conUV = jCheckBoxUV_SI.isSelected();
        }

        Calendario calendarioOffset = getCalendarioSelezionato();
        // -1 means no box price. It stays -1 when the box is not selected or the product box price
        // is negative.
        double preBoxDaAggiungere = -1;

        if (jCheckBoxConfezione_SI.isSelected()) {
            // The calendar box price is used only if a calendar is selected and the product offers
            // calendar choice; otherwise the product price is used.
            if (calendarioOffset != null && prodottoForMenu.isWithSceltaCalendario()) {
                preBoxDaAggiungere = calendarioOffset.getPrezzoBoxConfezione();
            } else {
                if (prodottoForMenu.getPrezzoBoxConfezione() >= 0) {
                    preBoxDaAggiungere = prodottoForMenu.getPrezzoBoxConfezione();
                } else {
                    new RuntimeException("Opzione Box selezionata, ma il prezzo per il box e' negativo!").printStackTrace();
                }
            }
        }

        // The product id comes from the first format, so listaFormati must not be empty.
        Integer idProdotto = prodottoForMenu.listaFormati.get(0).idProdotto;
        // For products with price thresholds, the tiered list is reloaded for the current sheet
        // count. Other products keep whatever listinoConFasce already holds.
        if (prodottoForMenu.isWithSogliaPrezzi()) {
            Integer numFogli = (Integer) jsNumFogli.getValue();
            listinoConFasce = orderInfoGui.getFileProdotti().getListinoConFasciaDaProdottoConSogliaPrezzi(idProdotto, numFogli);
        }
        // This is captured before the carnival kit override below, so the box count is always the
        // spinner value.
        int qtaBox = qta;

        /**
         * 
         * Incremento per i minibook del panorama, in base al colore selezionato
         * 
         */
        IncrementoForMiniBookPanorama incrementoForMiniBookPanorama = null;
        if (prodottoForMenu.isPanorama()) {
            int idColoreSelezionato = getIdColoreSelezionato();
            // An incremento is looked up only for a positive colour id and when extras are
            // available; otherwise it stays null and no minibook text is added.
            if (idColoreSelezionato > 0){
                Extras extras = OpzioniOffsetStatic.getExtras();
                if (extras != null) {
                    Integer numFogli = (Integer) jsNumFogli.getValue();
                    incrementoForMiniBookPanorama = extras.getIncrementoPanoramaPerMinibookPerColore(idColoreSelezionato, usaPrezzoAlternativo, numFogli);
                }
            }
        }
        
        /**
         * 
         * Caso in particolare per le Box Fine Art
         * 
         */
        BoxFineArtChoice boxFineArtChoice = null;
        if (prodottoForMenu.isBoxFineArt()) {
            boxFineArtChoice = buildBoxFineArtChoice();
        }
        Integer percentualePerScontoCampionarioConFogliInterni = getPercentualePerScontoCampionarioConFogliInterni();

        double prezzo;
        // This is always null at this point.
        Integer qtaInOrdinePerDeterminareFascia = null;

        // When a carnival tag kit quantity is set, it replaces the spinner quantity for the price
        // and the quote row. qtaBox was read earlier, so the box price still follows the spinner.
        if (qtaKitCartellinaCarnevalePersonalizzata > 0) {
            qta = qtaKitCartellinaCarnevalePersonalizzata;
        }
        try {
            prezzo = FileProdotti.getPrezzoBollettazioneOffsetPro(orderInfoGui.getFileProdotti(),
                    idProdotto, -1, qta,
                    listinoConFasce, usaPrezzoAlternativo, conUV, false, -1, qtaBox, preBoxDaAggiungere, prodottoForMenu.isBollettazioneSenzaQuantita(), prodottoForMenu.isBollettazioneIncrementale(), tassativoPRO, qtaInOrdinePerDeterminareFascia, incrementoForMiniBookPanorama, boxFineArtChoice, percentualePerScontoCampionarioConFogliInterni);

        } catch (C_VoceListinoNonTrovata ex) {
            prezzo = 0.0;
            ex.printStackTrace();
        }
        StructurePreventivoProdottiAccoppiati st = null;
        // A loaded structure takes precedence. The panel shows it as is and
        // structurePreventivoProdottiAccoppiatiToSave is not updated, though prezzo is still
        // recomputed and returned.
        if (structurePreventivoProdottiAccoppiatiToLoad != null) {
            st = structurePreventivoProdottiAccoppiatiToLoad;
        } else {

            boolean addRigaPerPreventivo = true;
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<>();

            // The description starts with a leading space; prefixes like "Kit " are added in front
            // of it.
            String descrizionePerRigaPreventivo = " " + prodottoForMenu.getNomeProdotto(orderInfoGui);

            if (prodottoForMenu.isPanorama()) {//caso in particolare per il panorama
                descrizionePerRigaPreventivo = "Kit " + descrizionePerRigaPreventivo;

                if (prodottoForMenu.isForFiera()) {

                } else {
                    descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " " + resources.getString("CON_CUSTODIA");
                }
            } else if (prodottoForMenu.isBoxFineArt()) {//Box Fine Art
                Integer numFogliPerCalcoloPrezzo = (Integer) jsNumFogli.getValue();
                if (boxFineArtChoice != null) {
                    numFogliPerCalcoloPrezzo = boxFineArtChoice.getNumeroFogliPerCalcoloPrezzo();
                }
                descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " (di " + numFogliPerCalcoloPrezzo + " " + lbForNumPezziForStampeFineArt.getText() + ")";

                // A Box Fine Art with no format and a zero price adds no row, leaving the quote
                // empty.
                if (getBoxFineArtFormatoSelezionato() == null && prezzo == 0.0) {
                    addRigaPerPreventivo = false;
                }
            } 

            if (incrementoForMiniBookPanorama != null) {
                // The minibook count is twice the quantity, after any kit override. For example,
                // qta 5 gives 10 minibooks.
                descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " " + resources.getString("CON_NNN_MINIBOOK").replaceAll("NNN", "" + (qta * 2));//numero di minibook: il doppio della quantita'
            }

            if ((percentualePerScontoCampionarioConFogliInterni != null && percentualePerScontoCampionarioConFogliInterni > 0)) {
                // The discount text ends with the checkbox label, an underscore and the
                // percentage. For example, 10 gives "..._10%".
                String descrizioneScontoCampionario = resources.getString("SCONTO") + jCheckBoxCampionarioConFogliInterni.getText() + "_" + percentualePerScontoCampionarioConFogliInterni + "%";
                descrizionePerRigaPreventivo = descrizionePerRigaPreventivo + " (" + descrizioneScontoCampionario + ")";
            }

            if (addRigaPerPreventivo) {
                InfoPerRigaPreventivo infoPerRigaProdotto = new InfoPerRigaPreventivo(qta, descrizionePerRigaPreventivo, Double.valueOf(prezzo), Double.valueOf(prezzo), false);
                listaProdotti.add(infoPerRigaProdotto);
            }
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
            structurePreventivoProdottiAccoppiatiToSave = st;
        }
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione(), true);
        jpPreventivoProdottiAccoppiati1.doLayout();
        return prezzo;

    }

    /**
     * Returns null when the sample panel is hidden or its checkbox is not selected.
     */
    private Integer getPercentualePerScontoCampionarioConFogliInterni() {
        Integer percentualePerScontoCampionarioConFogliInterni = null;
        if (jpCampionarioConFogliInterni.isVisible()) {
            if (jCheckBoxCampionarioConFogliInterni.isSelected()) {
                percentualePerScontoCampionarioConFogliInterni = FileProdotti.getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(orderInfoGui);
            }
        }
        return percentualePerScontoCampionarioConFogliInterni;
    }
    
   private Calendario getCalendarioSelezionato() {

        Calendario calendario = null;
        if (prodottoForMenu.isWithSceltaCalendario() == false) {
            return null;
        }
        // The first selected button is used. Its name must parse as an integer group id, or
        // Integer.valueOf throws NumberFormatException.
        Enumeration<AbstractButton> jrsCalendari = buttonGroupCalendari.getElements();
        AbstractButton jrScelto = null;
        while (jrsCalendari.hasMoreElements()) {
            AbstractButton bottoneCalendario = jrsCalendari.nextElement();
            if (bottoneCalendario.isSelected()) {
                jrScelto = bottoneCalendario;
                break;
            }
        }

        Integer idGruppoCalendarioScelto = null;
        if (jrScelto != null) {
            idGruppoCalendarioScelto = Integer.valueOf((jrScelto).getName());
            calendario = orderInfoGui.getFileProdotti().getCalendarioPerIdGruppo(idGruppoCalendarioScelto);
        }
        return calendario;
    } 
    

    public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
        return structurePreventivoProdottiAccoppiatiToSave;
    }

    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal() {
        return opzioniStampaOffsetMinimal;
    }

    public boolean isIsWithLogoPNFforFineArt() {
        return isWithLogoPNFforFineArt;
    }

    public ProdottoItemForOrderInfos getProdottoItemForOrderInfos() {
        // Each call pushes the current options into the item before returning it.
        prodottoItemForOrderInfos.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);
        return prodottoItemForOrderInfos;
    }

    public void setProdottoItemForOrderInfos(ProdottoItemForOrderInfos prodottoItemForOrderInfos) {
        this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
    }

    public String getAlbumFolderNamePlusCartellinaCarnevalePersonalizzata() {
        return albumFolderNamePlusCartellinaCarnevalePersonalizzata;
    }

    public void initializeJpCreateCollectionV2Modfica(ProdottoItemForOrderInfos prodottoItemForOrderInfos) {
        jpCreateOrderForCollectionV2.initialize(true, true, orderInfoGui, prodottoForEditing.prodottoPerMenu, 416, prodottoItemForOrderInfos, null);
        
    }

    public int getQtaKitCartellinaCarnevalePersonalizzata() {
        return qtaKitCartellinaCarnevalePersonalizzata;
    }

    public void setQtaKitCartellinaCarnevalePersonalizzata(int qtaKitCartellinaCarnevalePersonalizzata) {
        this.qtaKitCartellinaCarnevalePersonalizzata = qtaKitCartellinaCarnevalePersonalizzata;
    }
    
    
}

package valsavo.geniusweb;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

/**
 * Dialog for the options of a Genius book order: paper types, double copies, packaging colours and
 * the offset book sizes.
 */
public class JdOpzioniGeniusOrderBook extends JDialog implements ListenerForCustomStubAdvanced {

    OpzioniGenius opzioniGeniusLoaded;
    FormatoBookGenius formatoBookGenius;
    Integer idFormatoProdottoPro = null;
    String orderType;
    FileProdotti fileProdotti;
    OrderInfoGui orderInfoGui;
    boolean editable = true;
    ProdottoPro prodottoPro;
    private boolean eventiDisabled = false;
    PackagingChoice packagingChoiceFromWizard = null;
    OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;
    private ButtonGroup buttonGroupColoriDorsoRetroPerDreamLight;
    private ButtonGroup buttonGroupColoriNastrinoDream;
    private ButtonGroup buttonGroupColoriSfondoPerDreamLightColor;
    private ButtonGroup buttonGroupColoriShopperPerDream;
    private ButtonGroup buttonGroupColoritestoNomeSposiPerDreamLightColor;
    private ButtonGroup buttonGroupTipoCarta;
    private ButtonGroup buttonGroupTipoCartaMista;
    private JComboBox jComboBoxQtaBoxFineArt;
    private JComboBox jComboBoxQtaForDoubleAccoppiato;
    private JComboBox jComboMiniScatolaFineArt;
    private JpAnteprimaCollarinoDream jpAnteprimaCollarinoDream;
    private JPanel jpBoxFineArt;
    private JPanel jpColoriDorsoRetroPerDreamLight;
    private JPanel jpColoriNastrino;
    private JPanel jpColoriSfondoPerDreamLightColor;
    private JPanel jpColoriShopperPerDream;
    private JPanel jpColoriTestoNomeSposiPerDreamLightColor;
    private JPanel jpMiniScatolaFineArt;
    private JPanel jpOpzioneDoubleBook;
    private JRadioButton jrCustomColorPerSfondoDreamLightColorOrDream;
    private JRadioButton jrPackagingLibroAndDouble;
    private JLabel lbImmagineProdotto;
    private JLabel lbNomeProdotto;
    private JLabel lbOffsetGrandi;
    private JLabel lbOffsetMedie;
    private JLabel lbOffsetPiccole;
    private JTextField txtMiniScatolaFineArtNomeSCelto;

    /**
     * Hides the panel when none of its visible children count. Children whose name contains
     * "jpempty" (any case) are placeholders and are ignored. This method never makes a panel
     * visible again.
     */
    private void hidePanelIfNoChildIsVisible(JPanel jp) {
        Component[] comps = jp.getComponents();
        boolean atLeastOnePanelVisible = false;
        for (int i = 0; comps != null && i < comps.length; i++) {
            if (comps[i].isVisible() && comps[i].getName().toLowerCase().indexOf("jpempty") < 0) {
                atLeastOnePanelVisible = true;
                break;
            }
        }
        if (!atLeastOnePanelVisible) {
            jp.setVisible(false);
        }
    }

    /**
     * Rebuilds the double-copy quantity list and tries to reselect the previous quantity. Events
     * stay suppressed while items are removed and added, so the combo's handlers do not react to
     * the rebuild. The previous flag is restored instead of being set to false, so a caller that
     * had already disabled events keeps them disabled.
     */
    private void popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(Integer previousSelectedQuantity) {
        boolean prevEventiDisabled = eventiDisabled;
        eventiDisabled = true;

        boolean borsaPerProdottoComponibileWithLibroDouble = false;
        boolean packagingMdfConLibroDouble = false;
        if (this.opzioniBorsaPerProdottoComponibile != null) {
            if (!this.opzioniBorsaPerProdottoComponibile.isWithoutDoubleAtAll()) {
                borsaPerProdottoComponibileWithLibroDouble = true;
            }
        } else if (this.packagingChoiceFromWizard != null) {
            if (!packagingChoiceFromWizard.isPackagingTradizionaleCompletoConWizard() && !packagingChoiceFromWizard.isWithoutDoubleAtAll()) {
                packagingMdfConLibroDouble = true;
            }
        }
        boolean onAlbumCreationOrAlbumCreatedWithDoubleBook = false;
        // A null opzioniGeniusLoaded means the album is still being created.
        if (this.opzioniGeniusLoaded == null || (this.opzioniGeniusLoaded != null && this.opzioniGeniusLoaded.isWithDoubleAccoppiato(this.fileProdotti))) {
            onAlbumCreationOrAlbumCreatedWithDoubleBook = true;
        }

        jComboBoxQtaForDoubleAccoppiato.removeAllItems();

        // The "---" entry exists only while the album is being created (nothing loaded). Because
        // it is a String, the quantity getter returns null for it.
        if (this.opzioniGeniusLoaded == null) {
            jComboBoxQtaForDoubleAccoppiato.addItem("---");//mettiamo all'inizio la possibilita' di stare senza double
        }
        // Zero ("no double") is offered only when all of these hold: the format allows an optional
        // double, the loaded album does not already have one, and neither the bag nor the wizard
        // packaging includes a double.
        if (this.prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro) && (this.opzioniGeniusLoaded == null || (this.opzioniGeniusLoaded != null && !this.opzioniGeniusLoaded.isWithDoubleAccoppiato(this.fileProdotti))) && !borsaPerProdottoComponibileWithLibroDouble && !packagingMdfConLibroDouble) {
            jComboBoxQtaForDoubleAccoppiato.addItem(Integer.valueOf(0));//possibilita' di stare senza double
        }

        // Two copies are offered whenever a double is possible. Four and six are added only when
        // the book+double packaging is not selected.
        if (onAlbumCreationOrAlbumCreatedWithDoubleBook) {
            jComboBoxQtaForDoubleAccoppiato.addItem(2);
            if (!this.jrPackagingLibroAndDouble.isSelected()) {
                //se non abbiamo il packaging libro+double allora posso mettere 4/6 copie.
                jComboBoxQtaForDoubleAccoppiato.addItem(Integer.valueOf(4));
                jComboBoxQtaForDoubleAccoppiato.addItem(Integer.valueOf(6));
            }
        }

        // A non-editable JComboBox ignores a value that is not in its list. For example, if 4 was
        // selected and only "---" and 2 are now offered, the first item added stays selected.
        if (previousSelectedQuantity != null) {
            jComboBoxQtaForDoubleAccoppiato.setSelectedItem(previousSelectedQuantity);
        }
        // The quantity combo follows the dialog's editable flag.
        jComboBoxQtaForDoubleAccoppiato.setEnabled(this.editable);
        eventiDisabled = prevEventiDisabled;
    }

    private void popolaComboBoxQtaForBoxFineArtAccoppiato() {
    }

    private void calcolaMisureLibriOffsetDinamico() {

        String unit = Sizes.getUnitaDiMisura();

        // The format is in cm and is scaled to mm. The int cast applies before the multiplication,
        // so any fraction of width or height is dropped first: 20.5 becomes 200 mm, not 205.
        Dimension formatoSorgenteMM = new Dimension((int) this.formatoBookGenius.width * 10, (int) this.formatoBookGenius.height * 10);
        Dimension d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_GRANDI_PER_MONTAGGIO);
        // The closed size comes back in mm and is rounded to the nearest cm: 215 mm gives 21.5,
        // which rounds to 22.
        int w = Math.round((float) d.width / 10.0f);
        int h = Math.round((float) d.height / 10.0f);
        if (Sizes.isUnitaDiMisuraPollici()) {
            // In inches the value is converted with no decimals and then truncated by the cast,
            // not rounded.
            w = (int) Sizes.cmToInches((double) d.width / 10.0, 0);
            h = (int) Sizes.cmToInches((double) d.height / 10.0, 0);
        }
        lbOffsetGrandi.setText(" " + w + "x" + h + " (" + unit + ")");

        d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO);
        w = Math.round((float) d.width / 10.0f);
        h = Math.round((float) d.height / 10.0f);
        if (Sizes.isUnitaDiMisuraPollici()) {
            w = (int) Sizes.cmToInches((double) d.width / 10.0, 0);
            h = (int) Sizes.cmToInches((double) d.height / 10.0, 0);
        }
        lbOffsetMedie.setText(" " + w + "x" + h + " (" + unit + ")");

        d = Sizes.calcolaMisureMMLibroOffsetChiuso(formatoSorgenteMM, OpzioniGeniusStatic.NUM_RIVISTE_OFFSET_PICCOLE_PER_MONTAGGIO);
        w = Math.round((float) d.width / 10.0f);
        h = Math.round((float) d.height / 10.0f);
        if (Sizes.isUnitaDiMisuraPollici()) {
            w = (int) Sizes.cmToInches((double) d.width / 10.0, 0);
            h = (int) Sizes.cmToInches((double) d.height / 10.0, 0);
        }
        lbOffsetPiccole.setText(" " + w + "x" + h + " (" + unit + ")");


    }

    //restituisce null se il double non e' visibile oppure se e' settato a ---
    private Integer getQtaForDoubleBookAccoppiato() {
        Integer result = null;
        if (jpOpzioneDoubleBook.isVisible()) {
            Object sel = jComboBoxQtaForDoubleAccoppiato.getSelectedItem();
            // Only Integer items count. Zero is returned as 0, not null.
            if (sel instanceof Integer) {
                result = (Integer) sel;
            }
        }

        return result;
    }

    //restituisce null se la box fine art non e' visibile oppure se e' settato a ---
    private Integer getQtaForBoxFineArt() {
        Integer result = null;
        if (jpBoxFineArt.isVisible()) {
            Object sel = jComboBoxQtaBoxFineArt.getSelectedItem();
            if (sel instanceof Integer) {
                result = (Integer) sel;
            }
        }

        return result;
    }

    //restituisce null se la mini scatola fine art non e' visibile oppure se e' settato a ---
    private Integer getQtaForMiniScatolaFineArt() {
        Integer result = null;
        if (jpMiniScatolaFineArt.isVisible()) {
            Object sel = jComboMiniScatolaFineArt.getSelectedItem();
            if (sel instanceof Integer) {
                result = (Integer) sel;
            }
            // Reading the quantity also enables the name field, but only for a quantity above
            // zero. Zero, "---" and a hidden panel leave it as it was or disable it.
            if (result != null && result.intValue() > 0) {
                txtMiniScatolaFineArtNomeSCelto.setEnabled(true);
            } else {
                txtMiniScatolaFineArtNomeSCelto.setEnabled(false);
            }
        }

        return result;
    }

    private void checkVisibilitaDoubleAccoppiato() {

        boolean borsaPerProdottoComponibileWithouDoubleAtAll = false;
        if (opzioniBorsaPerProdottoComponibile != null) {
            if (opzioniBorsaPerProdottoComponibile.isWithoutDoubleAtAll()) {
                borsaPerProdottoComponibileWithouDoubleAtAll = true;
            }
        }

        boolean scatolaMdfWithouDoubleAtAll = false;
        if (packagingChoiceFromWizard != null) {
            if (packagingChoiceFromWizard.isWithoutDoubleAtAll()) {
                scatolaMdfWithouDoubleAtAll = true;
            }
        }

        // The double panel is hidden when the product has neither an optional nor a built-in
        // double. It is also hidden when the chosen bag or wizard packaging excludes doubles
        // entirely.
        if ((!this.prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro) && !this.prodottoPro.isWithDoubleAccoppiato()) || borsaPerProdottoComponibileWithouDoubleAtAll || scatolaMdfWithouDoubleAtAll) {
            jpOpzioneDoubleBook.setVisible(false);
        } else {
            jpOpzioneDoubleBook.setVisible(true);
            // The argument is evaluated after the panel has been made visible, so the current
            // selection is read even if the panel was hidden before this call. That selection is
            // passed back as the previous quantity.
            popolaAndInitializeValueComboBoxQtaForDoubleAccoppiato(getQtaForDoubleBookAccoppiato());
        }

        checkCampiForDoubleBook();

    }

    private void createButtonForColoriShopperDreamOrDreamLight(final ColoreMateriale colorePerShopperoDream) {
        JRadioButton jrb = new JRadioButton(colorePerShopperoDream.getNomeColore());

        buttonGroupColoriShopperPerDream.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + colorePerShopperoDream.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setForeground(new java.awt.Color(102, 102, 102));
        jrb.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new java.awt.Font("Tahoma", 0, 12));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Selecting a bag colour always asks for a repaint.
                boolean forcePaint = true;
                coloreShopperDreamSelezionato(forcePaint);
            }
        });

        jpColoriShopperPerDream.add(jrb);
    }

    private void createButtonForColoriDorsoRetroForDreamLight(final ColoreMateriale colore) {
        JRadioButton jrb = new JRadioButton(colore.getNomeColore());

        buttonGroupColoriDorsoRetroPerDreamLight.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + colore.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setForeground(new java.awt.Color(102, 102, 102));
        jrb.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new java.awt.Font("Tahoma", 0, 12));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreDorsoRetroForDreamLightSelezionato();
            }
        });

        jpColoriDorsoRetroPerDreamLight.add(jrb);
    }

    private void createButtonForColoriNastrinoDream(final ColoreMateriale colorePerNastrinoDream) {
        JRadioButton jrb = new JRadioButton(colorePerNastrinoDream.getNomeColore());

        buttonGroupColoriNastrinoDream.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + colorePerNastrinoDream.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setForeground(new java.awt.Color(102, 102, 102));
        jrb.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new java.awt.Font("Tahoma", 0, 12));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreNastrinoDreamSelezionato();
            }
        });

        jpColoriNastrino.add(jrb);
    }

    private void createButtonForColoriSfondoForDreamLightColorOrDream(final ColoreMateriale coloreMateriale) {
        // The swatch shows the colour through its background, with no text. The action command
        // carries the colour id that is read back when the selection changes.
        JRadioButton jrb = new JRadioButton();

        this.buttonGroupColoriSfondoPerDreamLightColor.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + coloreMateriale.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setBackground(coloreMateriale.getColor());
        jrb.setText("");
        jrb.setHorizontalAlignment(JRadioButton.CENTER);
        jrb.setPreferredSize(new Dimension(45, 21));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreSfondoForDreamLightColorOrDreamSelezionato();
            }
        });

        jpColoriSfondoPerDreamLightColor.add(jrb);
    }

    private void coloreSfondoForDreamLightColorOrDreamSelezionato() {
        if (jpAnteprimaCollarinoDream != null) {
            Integer idColoreSfondoSelezionato = this.getIdColoreSfondoDreamLightColorSelezionato();
            if (idColoreSfondoSelezionato != null) {
                //7777: colore personalizzato, preso dallo sfondo del pulsante relativo
                if (idColoreSfondoSelezionato.intValue() == 7777) {
                    Color c = this.jrCustomColorPerSfondoDreamLightColorOrDream.getBackground();
                    this.jpAnteprimaCollarinoDream.setBackGroundColor(c);
                } else {
                    ColoreMateriale c = OpzioniGeniusStatic.getColoreMaterialePerSfondoDreamLightColorOrDream(idColoreSfondoSelezionato, this.prodottoPro.isDream());
                    this.jpAnteprimaCollarinoDream.setBackGroundColor(c.getColor());
                    // Picking a catalogue colour resets the custom button to white. Its background
                    // therefore holds a custom colour only while the custom option is in use.
                    this.jrCustomColorPerSfondoDreamLightColorOrDream.setBackground(java.awt.Color.WHITE);
                }
            } else {
                // With no selection, or with the colour panel hidden, the preview falls back to
                // white.
                this.jpAnteprimaCollarinoDream.setBackGroundColor(java.awt.Color.white);
            }
        }
        // The quote is recalculated even when there is no preview panel.
        calcolaTotalePerPreventivo();
    }

    private Integer getIdColoreSfondoDreamLightColorSelezionato() {
        Integer idColore = null;
        if (jpColoriSfondoPerDreamLightColor.isVisible()) {
            ButtonModel bm = (ButtonModel) buttonGroupColoriSfondoPerDreamLightColor.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    // This relies on every button in the group carrying a numeric action command.
                    // A selected button with a non-numeric one would throw NumberFormatException.
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    private void createButtonForColoriTestoNomeSposiForDreamLightColorOrDream(final ColoreMateriale coloreMateriale) {
        JRadioButton jrb = new JRadioButton(coloreMateriale.getNomeColore());

        this.buttonGroupColoritestoNomeSposiPerDreamLightColor.add(jrb);

        jrb.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrb.setActionCommand("" + coloreMateriale.getId());//fondamentale per identificare il colore sul db direttamente
        jrb.setForeground(new java.awt.Color(102, 102, 102));
        jrb.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new java.awt.Font("Tahoma", 0, 12));

        jrb.setFocusable(false);
        jrb.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreTestoNomeSposiForDreamLightColorSelezionato(true);
            }
        });

        jpColoriTestoNomeSposiPerDreamLightColor.add(jrb);
    }

    private void coloreTestoNomeSposiForDreamLightColorSelezionato(boolean forcePaint) {
        Integer idColoreTesto = getIdColoreTestoNomeSposiSelezionato();
        if (idColoreTesto != null) {
            // A null id leaves the text colour in the preview unchanged.
            this.jpAnteprimaCollarinoDream.setIdColoreTestoNomeSposi(idColoreTesto);
        }
    }

    private Integer getIdColoreTestoNomeSposiSelezionato() {
        Integer idColore = null;
        if (jpColoriTestoNomeSposiPerDreamLightColor.isVisible()) {
            ButtonModel bm = (ButtonModel) buttonGroupColoritestoNomeSposiPerDreamLightColor.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    private void aggiungiMaterialiDorsoRetroCopertina(ArrayList<Materiale> listaMateriali) {

        for (int i = 0; i < listaMateriali.size(); i++) {
            Materiale materiale = listaMateriali.get(i);
            // A material is preselected only when it is the only one in the list.
            boolean selected = (listaMateriali.size() == 1);
            createButtonForMaterialiDorsoRetroCopertina(materiale, selected);
        }
    }

    private void initializeTipiCartaNormaleAndMista() {

        java.util.ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(this.orderType);

        Enumeration<AbstractButton> elementsTipiCartaNormali = buttonGroupTipoCarta.getElements();

        //visualizziamo i pulsanti per la selezione tra tipi di carta normali
        for (int i = 0; i < listaTipiCarta.size(); i++) {
            TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);
            if (!currTipoCartaGenius.isMista()) {

                String currentNomeCarta = currTipoCartaGenius.getNome();
                //per i prodotti DreamLight le carte a base di seta non vengono mostrate
                if (!prodottoPro.isDreamLight() || !currentNomeCarta.toLowerCase().contains("seta")) {

                    // Buttons are filled in list order. The group must hold at least as many
                    // buttons as there are shown paper types, or nextElement throws
                    // NoSuchElementException. The name keeps the internal paper name, while the
                    // text shows the translated one.
                    JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaNormali.nextElement();
                    jrbTmp.setName(currentNomeCarta);
                    String nomeCartaDaVisualizzare = currTipoCartaGenius.getNomeDaVisualizzareTradotto();
                    jrbTmp.setText(nomeCartaDaVisualizzare);
                }
            }
        }

        //nascondiamo gli altri pulsanti per i tipi di carta normali
        while (elementsTipiCartaNormali.hasMoreElements()) {
            // Leftover buttons are hidden rather than removed, so the group keeps its size.
            JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaNormali.nextElement();
            jrbTmp.setVisible(false);
        }

        Enumeration<AbstractButton> elementsTipiCartaMista = buttonGroupTipoCartaMista.getElements();

        //visualizziamo i pulsanti per la selezione tra tipi di carta mista
        for (int i = 0; i < listaTipiCarta.size(); i++) {
            TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);
            if (currTipoCartaGenius.isMista()) {

                String currentNomeCarta = currTipoCartaGenius.getNome();
                //per i prodotti DreamLight le carte a base di seta non vengono mostrate
                if (!prodottoPro.isDreamLight() || !currentNomeCarta.toLowerCase().contains("seta")) {

                    JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaMista.nextElement();
                    jrbTmp.setName(currentNomeCarta);
                    String nomeCartaDaVisualizzare = currTipoCartaGenius.getNomeDaVisualizzareTradotto();
                    jrbTmp.setText(nomeCartaDaVisualizzare);
                }
            }
        }

        //nascondiamo gli altri pulsanti per i tipi di carta mista
        while (elementsTipiCartaMista.hasMoreElements()) {
            JRadioButton jrbTmp = (JRadioButton) elementsTipiCartaMista.nextElement();
            jrbTmp.setVisible(false);
        }
    }

    private void mostraImmagineProdotto(ProdottoPro prodottoPro) {
        try {

            RecursiveFileVital imageFilePerProdotto = prodottoPro.getFileImmagineBigDaMenu(this.orderInfoGui);
            if (imageFilePerProdotto != null) {
                GenericImage imgProdotto = GenericImageFactory.readImage(imageFilePerProdotto.getAbsolutePath());
                int w = lbImmagineProdotto.getWidth();
                int h = lbImmagineProdotto.getHeight();
                // The image is only ever scaled down, to the label's current size. A smaller image
                // is shown as it is.
                if (imgProdotto.getWidth() > w || imgProdotto.getHeight() > h) {
                    imgProdotto = imgProdotto.resize(w, h);
                }
                lbImmagineProdotto.setIcon(new javax.swing.ImageIcon(imgProdotto.getBufferedImage()));
                // The product name is set only when an image file exists.
                lbNomeProdotto.setText(prodottoPro.getNomeProdotto(this.orderInfoGui.getLanguageScelto()));
            }
        } catch (Throwable t) {
            System.out.println("Non riesco a caricare l'immagine del prodotto:" + prodottoPro.getIdProdotto());
            t.printStackTrace();
        }
    }
}

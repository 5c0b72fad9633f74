package valsavo.opzioniOffset;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.listinispecial.VoceListinoConFascia;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoCarta;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoNastro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoTessuto;
import valsavo.raggruppamento.JpCreateOrderForCollectionV2;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.ColorePerProdotto;
import valsavo.utils.basics.MinMaxIntegers;

public class JdOpzioniOffsetMinimal extends JDialog{

    boolean withPreventivo;
    boolean withSceltaColore = false;
    private ButtonGroup buttonGroupColoreProdotto;

    ArrayList<VoceListinoConFascia> listinoConFasce;

    boolean onProductCreation = true;

    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalLoaded = null;

    ProdottoForEditing prodottoForEditing;
    private JpCreateOrderForCollectionV2 jpCreateOrderForCollectionV2;
    
    boolean editable = true;

    ProdottoForMenu prodottoForMenu;

    OrderInfoGui orderInfoGui;

    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;

    private ButtonGroup buttonGroupCalendari;
    private JCheckBox jCLogoInAlternativa;
    private JCheckBox jCheckBoxCampionarioConFogliInterni;
    private JCheckBox jCheckBoxConfezione_NO;
    private JCheckBox jCheckBoxConfezione_SI;
    private JCheckBox jCheckBoxTassatiivoPRO;
    private JCheckBox jCheckBoxUV_NO;
    private JCheckBox jCheckBoxUV_SI;
    private JCheckBox jCheckCartaFrastagliata_NO;
    private JCheckBox jCheckCartaFrastagliata_SI;
    private JCheckBox jCheckFiabe_NO;
    private JCheckBox jCheckFiabe_SI;
    private JCheckBox jCheckPortaFoto_NO;
    private JCheckBox jCheckPortaFoto_SI;
    private JCheckBox jCheckUSB_NO;
    private JCheckBox jCheckUSB_SI;
    private JCheckBox jCheckqSmart_NO;
    private JCheckBox jCheckqSmart_SI;
    private JComboBox jComboBoxFineArtFormato;
    private JComboBox jComboBoxFineArtTipoCarta;
    private JComboBox jComboCollarino;
    private JComboBox jComboTessutoCopertina;
    private JComboBox jComboTipoNastro;
    private JPanel jPlogoAsText;
    private JPanel jPlogoChooser;
    private JTextField jTlinkFacebook;
    private JTextField jTlinkInstagram;
    private JTextField jTsceltaNome;
    private JTextField jTsceltaNome2;
    private JTextField jTxtlogoInAlternativa;
    private JButton jbAnnulla;
    private JButton jbScegliLogo;
    private JPanel jpAutocomposizione;
    private JPanel jpConfezione;
    private JPanel jpScegliColoreProdotto2;
    private JPanel jpScegliLogo;
    private JPanel jpTipoCarta;
    private JPanel jpUV;
    private JSpinner jsNumFogli;
    private JSpinner jsQTA;
    private JLabel lbMessaggioPatch;
    private JRadioButton radioTipoCartaLucida;
    private JRadioButton radioTipoCartaLucidaUV;
    private JRadioButton radioTipoCartaLustrePearl;

    boolean eventsDisabled = false;

    /**
     * Restores saved options into the form. eventsDisabled stays true while the widgets are filled
     * and is cleared only just before the final calcolaPreventivo, so the quote is recomputed once
     * with all values in place.
     */
    public void initialize(OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal, boolean editable,
            StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad) {
        eventsDisabled = true;
        onProductCreation = false;
        opzioniStampaOffsetMinimalLoaded = opzioniStampaOffsetMinimal;
        this.editable = editable;
        if (!editable) {
            // Only turns the collection panel read-only; an editable call leaves its current state
            // unchanged.
            jpCreateOrderForCollectionV2.setEditableExternal(editable);
        }

        Integer idGruppoCalendario = opzioniStampaOffsetMinimal.getIdGruppoCalendario();
        Calendario calendarioOffset = null;

        this.structurePreventivoProdottiAccoppiatiToLoad = structurePreventivoProdottiAccoppiatiToLoad;


        // Locks the calendar choice: the saved group's radio is selected and every other one is
        // disabled. Each button name must be a numeric group id, or parseInt throws, and the
        // lookup must return a calendar for the saved group.
        if (prodottoForMenu.isWithSceltaCalendario() && idGruppoCalendario != null) {
            calendarioOffset = orderInfoGui.getFileProdotti().getCalendarioPerIdGruppo(idGruppoCalendario);

            Enumeration<AbstractButton> jrsCalendari = buttonGroupCalendari.getElements();

            while (jrsCalendari.hasMoreElements()) {
                AbstractButton b = jrsCalendari.nextElement();
                int currIdGruppo = Integer.parseInt(b.getName());
                if (currIdGruppo == calendarioOffset.getIdGruppo()) {
                    b.setSelected(true);
                } else {
                    b.setEnabled(false);
                }

            }
        }

        // Must run after the calendar radio is restored and before the quantity is restored,
        // because it replaces the jsQTA model and resets its value to the price-list minimum.
        radioCalendarioSelezionato(); // mi setta i bottoni e la visibilità delle opzioni in base al calendario selezionato

        jpAutocomposizione.setVisible(false);
        if (opzioniStampaOffsetMinimal.isWithScontoCampionarioPerFogliInterni()) {
            jCheckBoxCampionarioConFogliInterni.setSelected(true);
        }
        jCheckBoxCampionarioConFogliInterni.setEnabled(editable);

        // UV, sheet count and paper type are restored only when their widgets are visible for the
        // selected calendar; hidden ones keep their defaults.
        if (jpUV.isVisible()) {
            if (opzioniStampaOffsetMinimal.isUV()) {
                jCheckBoxUV_SI.setSelected(true);
            } else {
                jCheckBoxUV_NO.setSelected(true);
            }
            jCheckBoxUV_SI.setEnabled(editable);
            jCheckBoxUV_NO.setEnabled(editable);
        }

        if (jsNumFogli.isVisible()) {
            jsNumFogli.setValue(opzioniStampaOffsetMinimal.getNumFogliPerAutocomposizione_o_Preventivo());

            jsNumFogli.setEnabled(false); // sempre disabilitato
        }

        if (withSceltaColore) {
            int idColorePrecedente = opzioniStampaOffsetMinimal.getIdColoreProdotto();

            Component[] coloriButtons = jpScegliColoreProdotto2.getComponents();

            // Colour buttons are matched by action command, which holds the colour's database id
            // (see creaBtnColoreProdotto). Components that are not toggle buttons are skipped.
            for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {

                if (coloriButtons[i] instanceof JToggleButton) {
                    JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
                    currToggleButton.setEnabled(editable);

                    String strColore = currToggleButton.getActionCommand();
                    if (strColore != null) {
                        int idColore = Integer.parseInt(strColore);

                        if (idColore == idColorePrecedente) {
                            currToggleButton.setSelected(true);
                        }
                    }
                }

            }

            manageColori();
        }

        // Lucida is selected first as the fallback. Any saved tipoCarta selects Lustre Pearl, even
        // when UV is also set; Lucida UV is chosen only with no tipoCarta and UV on.
        if (jpTipoCarta.isVisible()) {
            radioTipoCartaLucida.setSelected(true);
            if (opzioniStampaOffsetMinimal.getTipoCarta() != null) {
                radioTipoCartaLustrePearl.setSelected(true);
            } else if (opzioniStampaOffsetMinimal.isUV()) {
                radioTipoCartaLucidaUV.setSelected(true);
            }
            radioTipoCartaLucida.setEnabled(editable);
            radioTipoCartaLucidaUV.setEnabled(editable);
            radioTipoCartaLustrePearl.setEnabled(editable);
        }
        // Re-selects the packaging option after gestisciOpzioniCalendariOffset may have cleared
        // the NO box.
        if (opzioniStampaOffsetMinimal.isWithConfezione()) {
            jCheckBoxConfezione_SI.setSelected(true);
        } else {
            jCheckBoxConfezione_NO.setSelected(true);
        }
        jCheckBoxConfezione_NO.setEnabled(editable);
        jCheckBoxConfezione_SI.setEnabled(editable);

        jCheckBoxTassatiivoPRO.setSelected(opzioniStampaOffsetMinimal.isTassativoPRO());
        jCheckBoxTassatiivoPRO.setEnabled(editable);

        if (withPreventivo) {
            jsQTA.setValue(opzioniStampaOffsetMinimal.getQta());
            jsQTA.setEnabled(editable);
        }

        BoxFineArtChoice boxFineArtChoice = opzioniStampaOffsetMinimal.getBoxFineArtChoice();
        if (boxFineArtChoice != null) {

            BoxFineArtFormato boxFineArtFormato = boxFineArtChoice.getBoxFineArtFormato();
            jComboBoxFineArtFormato.setSelectedItem(boxFineArtFormato);
            // The format is locked whether or not the dialog is editable.
            jComboBoxFineArtFormato.setEnabled(false); // se vengo da un ordine allora blocco la scelta del formato

            BoxFineArtTipoCarta boxFineArtTipoCarta = boxFineArtChoice.getBoxFineArtTipoCarta();
            jComboBoxFineArtTipoCarta.setSelectedItem(boxFineArtTipoCarta);
            jComboBoxFineArtTipoCarta.setEnabled(editable);

            BoxFineArtTipoTessuto boxFineArtTipoTessuto = boxFineArtChoice.getBoxFineArtTipoTessuto();
            jComboTessutoCopertina.setSelectedItem(boxFineArtTipoTessuto);
            jComboTessutoCopertina.setEnabled(editable);

            BoxFineArtTipoNastro boxFineArtTipoNastro = boxFineArtChoice.getBoxFineArtTipoNastro();
            jComboTipoNastro.setSelectedItem(boxFineArtTipoNastro);
            jComboTipoNastro.setEnabled(editable);

            // The name fields are enabled only when a saved value exists; an empty field keeps its
            // current enabled state. The Instagram and Facebook fields are enabled either way.
            if (boxFineArtChoice.getNomeSceltoPerPersonalizzazioni() != null
                    && !boxFineArtChoice.getNomeSceltoPerPersonalizzazioni().isEmpty()) {
                jTsceltaNome.setText(boxFineArtChoice.getNomeSceltoPerPersonalizzazioni());
                jTsceltaNome.setEnabled(editable);
            }

            if (boxFineArtChoice.getNomeSceltoPerPersonalizzazioniRiga2() != null
                    && !boxFineArtChoice.getNomeSceltoPerPersonalizzazioniRiga2().isEmpty()) {
                jTsceltaNome2.setText(boxFineArtChoice.getNomeSceltoPerPersonalizzazioniRiga2());
                jTsceltaNome2.setEnabled(editable);
            }

            if (boxFineArtChoice.getLinkNomeInstagramQRcode() != null
                    && !boxFineArtChoice.getLinkNomeInstagramQRcode().isEmpty()) {
                jTlinkInstagram.setText(boxFineArtChoice.getLinkNomeInstagramQRcode());
                jTlinkInstagram.setEnabled(editable);
            } else {
                jTlinkInstagram.setEnabled(editable);
            }

            if (boxFineArtChoice.getLinkNomeFacebookQRcode() != null
                    && !boxFineArtChoice.getLinkNomeFacebookQRcode().isEmpty()) {
                jTlinkFacebook.setText(boxFineArtChoice.getLinkNomeFacebookQRcode());
                jTlinkFacebook.setEnabled(editable);
            } else {
                jTlinkFacebook.setEnabled(editable);
            }

            if (boxFineArtChoice.getNomeLogoInAlternativa() != null
                    && !boxFineArtChoice.getNomeLogoInAlternativa().isEmpty()) {

                jTxtlogoInAlternativa.setText(boxFineArtChoice.getNomeLogoInAlternativa());
                jCLogoInAlternativa.setSelected(true);
                jTxtlogoInAlternativa.setEnabled(false);
                jCLogoInAlternativa.setEnabled(false);
                jPlogoAsText.setVisible(true);
                jPlogoChooser.setVisible(false);
            }

            // A logo file takes precedence over the alternative text. This block runs after the
            // text block, so if both are set the chooser is shown and the text panel is hidden.
            if (boxFineArtChoice.getFileLogoFineArt() != null) {
                filePerLogoScelto(boxFineArtChoice.getFileLogoFineArt());
                jbScegliLogo.setEnabled(false);
                jCLogoInAlternativa.setSelected(false);
                jCLogoInAlternativa.setEnabled(false);
                jPlogoAsText.setVisible(false);
                jPlogoChooser.setVisible(true);
            } else {
                // In read-only mode with neither a logo file nor alternative text, the whole logo
                // section is hidden.
                if(!editable) { // read only
                    if(boxFineArtChoice.getNomeLogoInAlternativa() == null || boxFineArtChoice.getNomeLogoInAlternativa().isEmpty()){
                        jpScegliLogo.setVisible(false);
                    }
                }
            }

            if (boxFineArtChoice.isWithFrastagliatura()) {
                jCheckCartaFrastagliata_SI.setSelected(true);
            } else {
                jCheckCartaFrastagliata_NO.setSelected(true);
            }
            jCheckCartaFrastagliata_SI.setEnabled(editable);
            jCheckCartaFrastagliata_NO.setEnabled(editable);

            if (boxFineArtChoice.isWithPennaUSB()) {
                jCheckUSB_SI.setSelected(true);
            } else {
                jCheckUSB_NO.setSelected(true);
            }
            jCheckUSB_SI.setEnabled(editable);
            jCheckUSB_NO.setEnabled(editable);

            if (boxFineArtChoice.isWithFiabe()) {
                jCheckFiabe_SI.setSelected(true);
            } else {
                jCheckFiabe_NO.setSelected(true);
            }
            // Fiabe is never editable here.
            jCheckFiabe_SI.setEnabled(false);
            jCheckFiabe_NO.setEnabled(false); // sempre disabilitato

            if (boxFineArtChoice.isWithPortaFoto()) {
                jCheckPortaFoto_SI.setSelected(true);
            } else {
                jCheckPortaFoto_NO.setSelected(true);
            }
            jCheckPortaFoto_SI.setEnabled(editable);
            jCheckPortaFoto_NO.setEnabled(editable);

            if (boxFineArtChoice.isWithCalendariMini()) {
                jCheckqSmart_SI.setSelected(true);
            } else {
                jCheckqSmart_NO.setSelected(true);
            }
            jCheckqSmart_SI.setEnabled(editable);
            jCheckqSmart_NO.setEnabled(editable);

            if (boxFineArtChoice.getCollarinoScatolaNatalizia() != null
                    && !boxFineArtChoice.getCollarinoScatolaNatalizia().isEmpty()) {
                jComboCollarino.setSelectedItem(boxFineArtChoice.getCollarinoScatolaNatalizia());
                jComboCollarino.setEnabled(editable);
            }
        }
        // Runs even when no box choice was saved, so format-dependent widgets are refreshed in
        // every case.
        formatoPerBoxFineArtChanged();

        eventsDisabled = false;

        calcolaPreventivo();
    }

    /**
     * Clears the title and sets a vertical gap of 8 only when the panel has a TitledBorder and a
     * FlowLayout. The preferred width is always doubled, e.g. 150x40 becomes 300x40.
     */
    private static void riadattaPannelloPerBoxFineArt(JPanel jp) {
        Border b = jp.getBorder();
        if (b != null && b instanceof TitledBorder) {
            TitledBorder b1 = (TitledBorder) b;
            b1.setTitle("");
            LayoutManager layoutManager = jp.getLayout();
            if (layoutManager != null && layoutManager instanceof FlowLayout) {
                FlowLayout flowLayout = (FlowLayout) layoutManager;
                flowLayout.setVgap(8);
            }
        }

        Dimension dim = jp.getPreferredSize();
        if (dim != null) {
            jp.setPreferredSize(new Dimension(dim.width * 2, dim.height));
        }
    }

    /**
     * Hides the cancel button rather than disabling it, so it takes no space.
     */
    public void disableAnnulla() {
        jbAnnulla.setVisible(false);
    }

    private void radioCalendarioSelezionato() {
        gestisciOpzioniCalendariOffset();
        calcolaPreventivo();
    }

    /**
     * Updates the form for the selected calendar: the patch warning, the packaging panel and the
     * quantity spinner range.
     */
    private void gestisciOpzioniCalendariOffset() {
        Calendario calendarioSelezionato = getCalendarioSelezionato();
        lbMessaggioPatch.setVisible(false);

        if (calendarioSelezionato != null) {
            // verifico la patch Italia
            File dir = new File(calendarioSelezionato.getWorkingPath());
            // The patch warning appears only when the calendar's working directory is missing.
            if (!dir.exists()) {
                lbMessaggioPatch.setVisible(true);
            }

        }

        String messageConfezione = prodottoForMenu.getMessageConfezione(calendarioSelezionato);
        boolean isPanorama = prodottoForEditing != null && prodottoForEditing.prodottoPerMenu.isPanorama();
        // The packaging panel is shown only for a non-empty message on a non-panorama product, and
        // the message becomes its border title. Otherwise the NO box is cleared and the panel
        // hidden.
        if (messageConfezione != null && !messageConfezione.equals("") && !isPanorama) {
            Border b = jpConfezione.getBorder();
            if (b != null && b instanceof TitledBorder) {
                TitledBorder b1 = (TitledBorder) b;
                b1.setTitle(messageConfezione);
            }

            jpConfezione.setVisible(true);
        } else {
            jCheckBoxConfezione_NO.setSelected(false);
            jpConfezione.setVisible(false);
        }

        if (prodottoForMenu.isWithSceltaCalendario()) {
            Calendario calendarioOffset = getCalendarioSelezionato();

            MinMaxIntegers minMaxIntegers = new MinMaxIntegers(1, 100);
            Integer stepCopie = 1;
            if (calendarioOffset != null) {
                listinoConFasce = orderInfoGui.getFileProdotti().getListinoConFascePerCalendarioOffset(calendarioOffset);
                minMaxIntegers = FileProdotti.getMinMaxDaListinoConFasce(listinoConFasce);
                stepCopie = calendarioOffset.getStepCopie();
                // The spinner starts at the price-list minimum and moves by the calendar's step,
                // e.g. min 10, max 500, step 10 gives 10, 20 … 500. With no selected calendar the
                // model is left unchanged.
                jsQTA.setModel(new SpinnerNumberModel(minMaxIntegers.getMin(), minMaxIntegers.getMin(), minMaxIntegers.getMax(), stepCopie));
                ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setEditable(false);
                ((JSpinner.DefaultEditor) jsQTA.getEditor()).getTextField().setBackground(Color.white);

            }
        }

    }

    /**
     * Builds a 100x100 image filled with the product colour as the button icon.
     */
    private JToggleButton creaBtnColoreProdotto(ColorePerProdotto cpp, boolean selected) {
        int w = 100;
        int h = 100;

        JToggleButton btnColoreProdotto = new JToggleButton();

        GenericImage img = GenericImageFactory.buildGenericImage(w, h, 3);
        img.fill(cpp.getColor());

        btnColoreProdotto.setIcon(new ImageIcon(img.getBufferedImage()));
        // Uses the same image when disabled so the colour stays visible in read-only mode.
        btnColoreProdotto.setDisabledIcon(new ImageIcon(img.getBufferedImage()));
        // initialize parses this id back with parseInt to reselect the saved colour.
        btnColoreProdotto.setActionCommand("" + cpp.getIdDatabase());

        btnColoreProdotto.setHorizontalTextPosition(SwingConstants.CENTER);

        btnColoreProdotto.setMargin(new Insets(0, 0, 0, 0));
        btnColoreProdotto.setPreferredSize(new Dimension(90, 90));

        btnColoreProdotto.setFocusPainted(false);
        btnColoreProdotto.setToolTipText(cpp.getNome(orderInfoGui.getLanguageScelto()));
        SystemUtils.setHandCursorMouse(btnColoreProdotto);
        // A click updates the colour state first, then recomputes the quote.
        btnColoreProdotto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                manageColori();
                calcolaPreventivo();

            }

        });

        // Adding the button to the group keeps at most one colour selected.
        buttonGroupColoreProdotto.add(btnColoreProdotto);

        if (selected) {
            btnColoreProdotto.setSelected(selected);
        }
        return btnColoreProdotto;

    }

}

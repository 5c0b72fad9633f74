package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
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
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.Resize;
import valsavo.utils.basics.FourStrings;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

public class JdOpzioniGeniusOrderBook extends JDialog implements ListenerForCustomStubAdvanced {

    /**
     * Null until options are loaded. The offset quantity check does nothing while it is null.
     */
    OpzioniGenius opzioniGeniusLoaded;
    OrderInfoGui orderInfoGui;

    boolean editable = true;

    ProdottoPro prodottoPro;

    /**
     * While true, the offset quantity check does not correct spinner values, so values set by code
     * are not changed.
     */
    private boolean eventiDisabled = false;

    private JPanel jpColoriMaterialiDorsoRetroCopertina;
    private JPanel jpColoriNastrino;
    private JPanel jpColoriPlexiglas;
    private JPanel jpColoriShopperPerDream;
    private JPanel jpDescrizioneColoriMaterialiDorsoRetroCopertina;
    private JPanel jpDescrizioneColoriPlexiglass;
    private JPanel jpDisposizioniTestoPerPlexiglass;
    private JPanel jpDorsoRetroPerDreamLight;
    private JPanel jpMaterialiDorsoRetroCopertina;
    private JToggleButton jrPlexiglassCopPersonalizzata;
    private JTextField txtData;
    private JTextField txtNomeSposi;
    private JTextField txtPersonalizzazioneFotografo_1;
    private JTextField txtPersonalizzazioneFotografo_2;
    private JTextField txtPersonalizzazioneFotografo_3;
    private JTextField txtPersonalizzazioneFotografo_4;

    /**
     * Collects the four custom text lines. Empty fields become null. Lines 1, 3 and 4 are
     * upper-cased and line 2 is lower-cased. For example, "", "Anna", "", "" gives (null, "anna",
     * null, null). Returns null when all four are empty.
     */
    private FourStrings getTestiQuestionarioPerDreamSimilJBook() {
        FourStrings testiQuestionarioPerDreamSimilJBook = null;
        String riga1 = txtPersonalizzazioneFotografo_1.getText();
        if (riga1 != null && riga1.length() != 0) {
            riga1 = riga1.toUpperCase();
        } else {
            riga1 = null;
        }
        String riga2 = txtPersonalizzazioneFotografo_2.getText();
        if (riga2 != null && riga2.length() != 0) {
            riga2 = riga2.toLowerCase();
        } else {
            riga2 = null;
        }
        String riga3 = txtPersonalizzazioneFotografo_3.getText();
        if (riga3 != null && riga3.length() != 0) {
            riga3 = riga3.toUpperCase();
        } else {
            riga3 = null;
        }
        String riga4 = txtPersonalizzazioneFotografo_4.getText();
        if (riga4 != null && riga4.length() != 0) {
            riga4 = riga4.toUpperCase();
        } else {
            riga4 = null;
        }
        if (riga1 != null || riga2 != null || riga3 != null || riga4 != null) {
            testiQuestionarioPerDreamSimilJBook = new FourStrings(riga1, riga2, riga3, riga4);
        }
        return testiQuestionarioPerDreamSimilJBook;
    }

    /**
     * Only Dream Light Love products show the heart preview. If no shopper colour is selected or
     * its PNG file is missing, the current heart image is kept.
     */
    private void coloreShopperDreamSelezionato(boolean forcePaint) {
        if (prodottoPro.isDreamLightLove()) {
            Integer idColoreShopper = getIdColoreShopperDreamSelezionato();
            if (idColoreShopper != null) {
                String pngCuorePath = Dream.getPathPerPngCuorePerCollarinoDreamLight(idColoreShopper, orderInfoGui.getApplicationPath(), false);
                if (new File(pngCuorePath).exists()) {
                    GenericImage imgCuore = GenericImageFactory.readImage(pngCuorePath);
                    jpAnteprimaCollarinoDream.setImgCuore(imgCuore, forcePaint);
                }
            }
        }
    }

    private void coloreDorsoRetroForDreamLightSelezionato() {
        calcolaTotalePerPreventivo();
    }

    /**
     * Returns null when the panel is hidden, so a selection left on a hidden panel is ignored.
     * Also returns null when nothing is selected or there is no action command. Otherwise the
     * command must parse as an integer.
     */
    private Integer getIdColoreDorsoRetroPerDreamLight() {
        Integer idColore = null;
        if (jpDorsoRetroPerDreamLight.isVisible()) {
            ButtonModel bm = buttonGroupColoriDorsoRetroPerDreamLight.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    private void coloreNastrinoDreamSelezionato() {

    }

    /**
     * Same rules as the spine/back colour reader: null when the ribbon panel is hidden or nothing
     * is selected.
     */
    private Integer getIdColoreNastrinoSelezionato() {
        Integer idColore = null;
        if (jpColoriNastrino.isVisible()) {
            ButtonModel bm = buttonGroupColoriNastrinoDream.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    /**
     * Same rules again: null when the shopper panel is hidden or nothing is selected.
     */
    private Integer getIdColoreShopperDreamSelezionato() {
        Integer idColore = null;
        if (jpColoriShopperPerDream.isVisible()) {
            ButtonModel bm = buttonGroupColoriShopperPerDream.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColore;
    }

    /**
     * Keeps at least one of the three quantities above zero. If the source spinner drops to 0
     * while the other two are already 0, the source is pushed back to its step size. For example,
     * with a step of 10 it goes back to 10. This does not apply to products that include free
     * offset magazines. It also does nothing while events are disabled or before options are
     * loaded, so values set by code are left alone. The casts assume every spinner holds an
     * Integer.
     */
    private void evitaAzzeramentoOrdineOffset(JSpinner jsSource, JSpinner jsToCheck_1, JSpinner jsToCheck_2) {
        if (eventiDisabled) {
            return;
        }
        if (opzioniGeniusLoaded != null) {
            Integer qtaSource = (Integer) jsSource.getValue();
            if (qtaSource == 0) {
                if (!prodottoPro.isWithRivisteOffsetInOmaggio()) {
                    Integer qtaToCheck_1 = (Integer) jsToCheck_1.getValue();
                    Integer qtaToCheck_2 = (Integer) jsToCheck_2.getValue();
                    if (qtaToCheck_1 == 0 && qtaToCheck_2 == 0) {
                        SpinnerNumberModel m = (SpinnerNumberModel) jsSource.getModel();
                        // Setting the value fires the spinner's change handling again. The new
                        // value is no longer 0, so that second pass leaves it unchanged.
                        jsSource.setValue(m.getStepSize().intValue());
                    }
                }
            }
        }
    }

    /**
     * Toggle buttons are restyled by hand on each selection change. Selected buttons get a 5 px
     * light-blue line and the others a 1 px black line.
     */
    Border nonSelectedBorder = BorderFactory.createLineBorder(Color.BLACK, 1);
    Border selectedBorder = BorderFactory.createLineBorder(new Color(102, 204, 255), 5);

    private JToggleButton btnDisposizione1;
    private JToggleButton btnDisposizione2;

    /**
     * Applies the selected or unselected border to each text layout button after a click.
     */
    private void disposizioneTestiSelezionata() {
        btnDisposizione1.setBorder(!btnDisposizione1.isSelected() ? nonSelectedBorder : selectedBorder);
        btnDisposizione2.setBorder(!btnDisposizione2.isSelected() ? nonSelectedBorder : selectedBorder);
    }

    /**
     * A custom plexiglass cover clears and disables the date and names fields and hides the layout
     * choice. Otherwise the fields follow editable, and the layout panel is shown only for
     * products with names engraved on the cover. This branch never hides it. Borders are refreshed
     * before the material refresh, which may itself recompute the total.
     */
    private void resetTipoPlexiglass() {
        if (jrPlexiglassCopPersonalizzata.isSelected()) {
            txtData.setText("");
            txtData.setEnabled(false);
            txtNomeSposi.setText("");
            txtNomeSposi.setEnabled(false);
            jpDisposizioniTestoPerPlexiglass.setVisible(false);
        } else {
            if (prodottoPro.isTipoMaterialiConNomiIncisiSullaCopertina()) {
                jpDisposizioniTestoPerPlexiglass.setVisible(true);
            }
            txtData.setEnabled(editable);
            txtNomeSposi.setEnabled(editable);
        }
        // Refreshes the border of every plexiglass colour toggle in the panel. Components that are
        // not toggles are skipped.
        Component[] coloriButtons = jpColoriPlexiglas.getComponents();
        for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
            if (coloriButtons[i] instanceof JToggleButton) {
                JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
                currToggleButton.setBorder(!currToggleButton.isSelected() ? nonSelectedBorder : selectedBorder);
            }
        }
        tipoMaterialeDorsoRetroCopertinaSelezionato();
        calcolaTotalePerPreventivo();
    }

    /**
     * Rebuilds the colour buttons for the chosen spine/back material. The previous colour id is
     * read before the group is emptied. It is selected again only if the new material offers a
     * colour with the same id. Otherwise no colour is selected. If no material is selected,
     * nothing is rebuilt and the total is not recomputed.
     */
    private void tipoMaterialeDorsoRetroCopertinaSelezionato() {
        Component[] materialiButtons = jpMaterialiDorsoRetroCopertina.getComponents();
        for (int i = 0; materialiButtons != null && i < materialiButtons.length; i++) {
            if (materialiButtons[i] instanceof JToggleButton) {
                JToggleButton currToggleButton = (JToggleButton) materialiButtons[i];
                currToggleButton.setBorder(!currToggleButton.isSelected() ? nonSelectedBorder : selectedBorder);
            }
        }
        Integer idTipoMaterialeDorsoRetroCopertina = getIdMaterialeDorsoRetroCopertinaSelezionato();
        if (idTipoMaterialeDorsoRetroCopertina != null) {
            Materiale materiale = PlexiglassAndTessuti.getMaterialeFromID(idTipoMaterialeDorsoRetroCopertina);
            ButtonModel bmColoriMaterialeDorsoRetroCopertina = buttonGroupColoriMaterialeDorsoRetroCopertina.getSelection();
            Integer idColoriMaterialeDorsoRetroCopertinaSelected = null;
            if (bmColoriMaterialeDorsoRetroCopertina != null) {
                // The action command must hold integer text, which every colour button created
                // here does. Any other text would throw NumberFormatException.
                idColoriMaterialeDorsoRetroCopertinaSelected = Integer.parseInt(bmColoriMaterialeDorsoRetroCopertina.getActionCommand());
            }

            jpColoriMaterialiDorsoRetroCopertina.removeAll();
            jpDescrizioneColoriMaterialiDorsoRetroCopertina.removeAll();
            // empty the button group completely before rebuilding the colour buttons
            buttonGroupColoriMaterialeDorsoRetroCopertina.clearSelection();
            Enumeration<AbstractButton> buttons = buttonGroupColoriMaterialeDorsoRetroCopertina.getElements();
            while (buttons.hasMoreElements()) {
                buttonGroupColoriMaterialeDorsoRetroCopertina.remove(buttons.nextElement());
            }
            for (int i = 0; i < materiale.getListaColoriPerMateriale().size(); i++) {
                ColoreMateriale coloreMaterialeDorsoRetroCopertina = (ColoreMateriale) materiale.getListaColoriPerMateriale().get(i);
                boolean toSelect = false;
                if (idColoriMaterialeDorsoRetroCopertinaSelected != null && coloreMaterialeDorsoRetroCopertina.getId() == idColoriMaterialeDorsoRetroCopertinaSelected) {
                    toSelect = true;
                }
                createButtonForColoriMaterialiDorsoRetroCopertina(coloreMaterialeDorsoRetroCopertina, toSelect);
            }

            // Lays out and repaints both panels after the rebuild so the new buttons and labels
            // show. The total and the colour handler run last, so they see the new selection.
            jpColoriMaterialiDorsoRetroCopertina.doLayout();
            jpColoriMaterialiDorsoRetroCopertina.repaint();
            jpDescrizioneColoriMaterialiDorsoRetroCopertina.doLayout();
            jpDescrizioneColoriMaterialiDorsoRetroCopertina.repaint();
            calcolaTotalePerPreventivo();
            coloreMaterialeSelezionato();
        }
    }

    /**
     * Adds a 50x50 swatch filled with the plexiglass colour, with its colour id as the action
     * command. The same image is the disabled icon, so the colour still shows when disabled. The
     * name label goes into a parallel panel at the same width, so labels line up under the
     * swatches in the order they are added.
     */
    private void createButtonForColoriPlexiglass(ColoreMateriale colorePerCopertinaPlexiglass) {
        JToggleButton jrPlexiglass = new JToggleButton();
        int w = 50;
        int h = 50;
        buttonGroupTipoPlexiglass.add(jrPlexiglass);
        GenericImage img = GenericImageFactory.buildGenericImage(w, h, 3);
        img.fill(colorePerCopertinaPlexiglass.getColor());
        jrPlexiglass.setIcon(new ImageIcon(img.getBufferedImage()));
        jrPlexiglass.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrPlexiglass.setDisabledIcon(new ImageIcon(img.getBufferedImage()));
        jrPlexiglass.setActionCommand("" + colorePerCopertinaPlexiglass.getId());
        jrPlexiglass.setHorizontalTextPosition(SwingConstants.CENTER);
        jrPlexiglass.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jrPlexiglass.setPreferredSize(new java.awt.Dimension(w, h));
        jrPlexiglass.setFocusPainted(false);
        jrPlexiglass.setFocusable(false);
        jrPlexiglass.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrPlexiglassActionPerformed(evt);
            }
        });

        String nomeColore = colorePerCopertinaPlexiglass.getNomeColore();
        JLabel lbDescrizioneColore = new javax.swing.JLabel(nomeColore);
        // The label matches the button width and is 13 px tall, so each name stays under its
        // swatch.
        lbDescrizioneColore.setPreferredSize(new java.awt.Dimension(w, 13));
        lbDescrizioneColore.setFont(new java.awt.Font("Tahoma", 0, 10));
        lbDescrizioneColore.setHorizontalAlignment(SwingConstants.CENTER);
        jpDescrizioneColoriPlexiglass.add(lbDescrizioneColore);

        jpColoriPlexiglas.add(jrPlexiglass);
    }

    /**
     * Adds a material toggle to its group and panel. setSelected does not fire ActionListeners, so
     * a preselected material calls the refresh directly. The button is added to the panel first so
     * the refresh's border loop includes it.
     */
    private void createButtonForMaterialiDorsoRetroCopertina(Materiale materiale, boolean selected) {
        JToggleButton btnMateriale = new JToggleButton();
        int w = 60;
        int h = 50;
        buttonGroupMaterialeDorsoRetroCopertina.add(btnMateriale);
        String nomeMateriale = materiale.getNome();
        btnMateriale.setText(nomeMateriale);
        btnMateriale.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnMateriale.setHorizontalTextPosition(SwingConstants.CENTER);
        btnMateriale.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnMateriale.setPreferredSize(new java.awt.Dimension(w, h));
        btnMateriale.setFocusPainted(false);
        btnMateriale.setFocusable(false);
        btnMateriale.setFont(new java.awt.Font("Tahoma", 0, 9));
        btnMateriale.setActionCommand("" + materiale.getId());
        btnMateriale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tipoMaterialeDorsoRetroCopertinaSelezionato();
            }
        });
        jpMaterialiDorsoRetroCopertina.add(btnMateriale);
        // Selecting here runs the colour rebuild, so any material colour choice comes from the
        // current group selection.
        if (selected) {
            btnMateriale.setSelected(true);
            tipoMaterialeDorsoRetroCopertinaSelezionato();
        }
    }

    /**
     * Uses the material's thumbnail scaled to 50x50 when the file exists. Otherwise it uses a
     * swatch filled with the flat colour. The same image is the disabled icon, so the colour stays
     * visible when disabled.
     */
    private void createButtonForColoriMaterialiDorsoRetroCopertina(ColoreMateriale colorePerDorsoRetroCopertina, boolean toSelect) {
        JToggleButton btnColoreMateriale = new JToggleButton();
        int w = 50;
        int h = 50;
        // The button joins the group before setSelected, so selecting it clears any earlier
        // selection in the group.
        buttonGroupColoriMaterialeDorsoRetroCopertina.add(btnColoreMateriale);

        BufferedImage biForButton;
        String imgPathColoreMateriale = colorePerDorsoRetroCopertina.getImgForMaterialeThumbPath(orderInfoGui);
        if (imgPathColoreMateriale != null && new File(imgPathColoreMateriale).exists()) {
            biForButton = Resize.readImage(imgPathColoreMateriale);
            biForButton = Resize.scaleImage(biForButton, w, h);
        } else {
            GenericImage imgForButton = GenericImageFactory.buildGenericImage(w, h, 3);
            imgForButton.fill(colorePerDorsoRetroCopertina.getColor());
            biForButton = imgForButton.getBufferedImage();
        }

        btnColoreMateriale.setIcon(new ImageIcon(biForButton));
        btnColoreMateriale.setDisabledIcon(new ImageIcon(biForButton));
        btnColoreMateriale.setSelected(toSelect);
        // When the dialog is not editable, only the selected colour stays enabled. The choice is
        // still shown but cannot be changed.
        if (!toSelect) {
            if (!editable) {
                btnColoreMateriale.setEnabled(false);
            }
        }
        btnColoreMateriale.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnColoreMateriale.setActionCommand("" + colorePerDorsoRetroCopertina.getId());
        btnColoreMateriale.setHorizontalTextPosition(SwingConstants.CENTER);
        btnColoreMateriale.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnColoreMateriale.setPreferredSize(new java.awt.Dimension(w, h));
        btnColoreMateriale.setFocusPainted(false);
        btnColoreMateriale.setFocusable(false);
        btnColoreMateriale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                coloreMaterialeSelezionato();
            }
        });

        String nomeColore = colorePerDorsoRetroCopertina.getNomeColore();
        JLabel lbDescrizioneColore = new JLabel(nomeColore);
        lbDescrizioneColore.setPreferredSize(new java.awt.Dimension(w, 13));
        lbDescrizioneColore.setFont(new java.awt.Font("Tahoma", 0, 10));
        lbDescrizioneColore.setHorizontalAlignment(SwingConstants.CENTER);
        jpDescrizioneColoriMaterialiDorsoRetroCopertina.add(lbDescrizioneColore);

        jpColoriMaterialiDorsoRetroCopertina.add(btnColoreMateriale);
    }

    private ButtonGroup buttonGroupCartaOffset;
    private ButtonGroup buttonGroupCartaSpecial;
    private ButtonGroup buttonGroupColoriDorsoRetroPerDreamLight;
    private ButtonGroup buttonGroupColoriMaterialeDorsoRetroCopertina;
    private ButtonGroup buttonGroupColoriNastrinoDream;
    private ButtonGroup buttonGroupColoriSfondoPerDreamLightColor;
    private ButtonGroup buttonGroupColoriShopperPerDream;
    private ButtonGroup buttonGroupColoritestoNomeSposiPerDreamLightColor;
    private ButtonGroup buttonGroupCustodiaPackaging;
    private ButtonGroup buttonGroupDisposizioniTestoPlexiglass;
    private ButtonGroup buttonGroupMaterialeDorsoRetroCopertina;
    private ButtonGroup buttonGroupPackaging;
    private ButtonGroup buttonGroupSerigrafia;
    private ButtonGroup buttonGroupTipoCarta;
    private ButtonGroup buttonGroupTipoCartaMista;
    private ButtonGroup buttonGroupTipoCopertina;
    private ButtonGroup buttonGroupTipoNastrino;
    private ButtonGroup buttonGroupTipoPlexiglass;
    private ButtonGroup buttonGroupTipoRilegatura;
    private ButtonGroup buttonGroupUV;
    private ButtonGroup buttonGroupWithBasetta;
    private ButtonGroup buttonGroupWithBorsa;
    private ButtonGroup buttonGroupWithCollarinoFlok;
    private ButtonGroup buttonGroupWithEpoque;
    private ButtonGroup buttonGroupWithEtichetta;
    private ButtonGroup buttonGroupWithMiniCalendario;
    private ButtonGroup buttonGroupWithPiedistallo;
    private ButtonGroup buttonGroupWithUsb;
    private JCheckBox jCheckBoxAutocomposizione;
    private JCheckBox jCheckBoxAutocomposizioneAdattata;
    private JCheckBox jCheckBoxCampionarioConFogliInterni;
    private JCheckBox jCheckBoxRichiediMasterizzazione;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JCheckBox jCheckBoxTassativo;
    private JCheckBox jCheckCartaOffsetPerOrdineBookFotografico;
    private JCheckBox jCheckWithLogo;
    private JComboBox jComboBoxColoriCustodiaPackaging;
    private JComboBox jComboBoxColoriDisponibiliPerProdotto;
    private JComboBox jComboBoxQtaBoxFineArt;
    private JComboBox jComboBoxQtaForDoubleAccoppiato;
    private JComboBox jComboMiniScatolaFineArt;
    private JComboBox jComboMiniScatolaFineArt1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JRadioButton jRadioCartaSpecialNO;
    private JRadioButton jRadioCartaSpecialSI;
    private JRadioButton jRadioCopertinaRimboccata;
    private JRadioButton jRadioCopertinaTaglioVivo;
    private JRadioButton jRadioSerigrafiaNO;
    private JRadioButton jRadioSerigrafiaSI;
    private JRadioButton jRadioTipoCarta1;
    private JRadioButton jRadioTipoCarta2;
    private JRadioButton jRadioTipoCarta3;
    private JRadioButton jRadioTipoCartaMista1;
    private JRadioButton jRadioTipoCartaMista2;
    private JRadioButton jRadioTipoCartaMista3;
    private JRadioButton jRadioUvNo;
    private JRadioButton jRadioUvSi;
    private JTextField jTxtLogoPath;
    private JButton jbAnnulla;
    private JButton jbCheckPromoSerigrafia;
    private JButton jbChooseMp3ForMagiciBook;
    private JButton jbConfiguraPackagingTradizionale;
    private JButton jbInfoCampionario;
    private JButton jbInfoTipoCartaMista;
    private JButton jbInfoTipoRilegatura;
    private JButton jbOK;
    private JButton jbScegliLogo;
    private JButton jbShowWizardProdottoComponibileOrMDF;
    private JpAnteprimaCollarinoDream jpAnteprimaCollarinoDream;
    private JPanel jpAutocomposizione;
    private JPanel jpBasetta;
    private JPanel jpBorsa;
    private JPanel jpBottone;
    private JPanel jpBoxFineArt;
    private JPanel jpBoxFineArtSup;
    private JPanel jpCampionarioConFogliInterni;

}

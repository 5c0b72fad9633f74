/*
 * Shows a modal, undecorated dialog where the user picks a packaging template from thumbnails and
 * fills in packaging options in an embedded SVG-layout input panel. The constructor loads the
 * templates for the product's packaging group and builds the thumbnail list. initialize then sets
 * the mode and any saved choice. Each thumbnail selection calls templateSelected, which
 * reinitializes the input panel with that template's SVG files. On OK a background thread builds a
 * preview while a wait dialog shows, then the preview dialog opens, and this dialog closes only if
 * the preview was confirmed. The caller reads the result through the getters once the modal dialog
 * returns.
 */
package valsavo.geniusweb.packaging;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdWait;
import valsavo.awts.JpMessage;
import valsavo.awts.JpObjectList;
import valsavo.awts.ObjectListItem;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.ProdottoPro;

@SuppressWarnings("serial")
public class JdPackagingInputFromUser extends javax.swing.JDialog {

    OrderInfoGui orderInfoGui;
    int idGruppoPackaging;
    boolean forPackagingCompleto;
    boolean forPackagingSoloConCopertina;
    JpObjectList jpPreviewTemplates;
    /**
     * Blocks thumbnail selection in the listener when false, and is passed on whenever user data
     * is pushed into the input panel; initialize sets it last, after any saved template has been
     * applied.
     */
    boolean editable = true;
    /**
     * Result for the caller: set from the input panel on OK before the preview is built, and reset
     * to null on cancel.
     */
    private PackagingInfoFromUser packagingInfoFromUser;
    /**
     * In album-creation mode this is read from the selected thumbnail on OK; otherwise it is fixed
     * by initialize to the saved id.
     */
    private Integer idTemplateSelected;
    String albumPath;
    FormatoBookGenius formatoBookGenius;
    ProdottoPro prodottoPro;
    /**
     * Decides where OK takes the template id from, the thumbnail list or the saved id.
     */
    private boolean onAlbumCreation = true;
    /**
     * Kept until the window opens, when formWindowOpened copies it into the input panel.
     */
    PackagingInfoFromUser packagingInfoFromUserSaved;

    /** Creates new form JdPackagingInputFromUser */
    public JdPackagingInputFromUser(OrderInfoGui orderInfoGui, javax.swing.JDialog owner, FormatoBookGenius _formatoBookGenius, String _albumPath, PackagingSettingForFormato packagingSettingForFormato, ProdottoPro prodottoPro) {
        // Modal, so setVisible on this dialog blocks the caller until OK or cancel hides it, and
        // only then are the getters meaningful.
        super(owner, true);
        try {
            // setUndecorated throws if the window is already displayable; that failure is
            // swallowed and the dialog keeps its decorations.
            this.setUndecorated(true);
        } catch (Throwable t) {
        }
        this.orderInfoGui = orderInfoGui;
        this.albumPath = _albumPath;
        this.idGruppoPackaging = packagingSettingForFormato.getIdGruppoScatola();
        this.forPackagingCompleto = packagingSettingForFormato.isForPackagingCompleto();
        this.forPackagingSoloConCopertina = packagingSettingForFormato.isForPackagingSoloConCopertine();
        this.formatoBookGenius = _formatoBookGenius;
        this.prodottoPro = prodottoPro;
        // Must run before the list is built, because jpSceltaTemplate and the buttons are created
        // here.
        initComponents();
        PackagingConfiguration packagingConfiguration = orderInfoGui.getFileProdotti().getPackagingConfiguration();
        // Templates are filtered by group, customer and the two packaging flags; if the result is
        // null no list panel is created, jpPreviewTemplates stays null, and OK in creation mode
        // asks for a layout.
        ArrayList<TemplatePackaging> listaTemplates = packagingConfiguration.getListaTemplatePerIdGruppo(this.idGruppoPackaging, true, orderInfoGui.getIdCliente(), this.forPackagingCompleto, this.forPackagingSoloConCopertina, false);
        if (listaTemplates != null) {
            jpPreviewTemplates = new JpObjectList();
            // With deselection off, a chosen thumbnail cannot be cleared, only replaced by
            // another.
            jpPreviewTemplates.setDeselectionEnabled(false);
            jpPreviewTemplates.setHorizontalSpace(15);
            jpPreviewTemplates.setCenteredDisposition(true);
            jpPreviewTemplates.addPropertyChangeListener(new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    // Only item-selected events from an ImageObjectListItem count, and only while
                    // the dialog is editable; the item's id is the template id set below.
                    if (evt != null && evt.getPropertyName() != null && evt.getPropertyName().equals(JpObjectList.ACTION_ITEM_SELECTED)) {
                        Object source = evt.getSource();
                        if (source != null && source instanceof ImageObjectListItem && editable) {
                            ImageObjectListItem previewSelected = (ImageObjectListItem) source;
                            int idTemplate = previewSelected.getId();
                            templateSelected(idTemplate);
                        }
                    }
                }
            });
            // Height of the tallest thumbnail read, used to size the chooser panel.
            int maxHeight = 0;
            for (int i = 0; i < listaTemplates.size(); i++) {
                TemplatePackaging currtemplate = listaTemplates.get(i);
                String templateParentDirPath = currtemplate.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
                RecursiveFileVital currDirForTemplate = new RecursiveFileVital(templateParentDirPath);
                String currThumbName = "template.t.png";
                // Cover-only packaging uses a thumbnail name that depends on the book format
                // instead of the fixed template thumbnail.
                if (this.forPackagingSoloConCopertina) {
                    currThumbName = this.formatoBookGenius.getPngThumbFileNameTemplateForCopertinaPackagingCompletoOrSoloWithCopertina();
                }

                String currentThumbPath = currDirForTemplate.getAbsolutePath() + "/" + currThumbName;
                // A template whose thumbnail file is missing gets no item, so it cannot be chosen
                // from the list.
                if ((new File(currentThumbPath)).exists()) {
                    try {
                        // If reading the image size fails the item is still added; it just does
                        // not count toward maxHeight.
                        java.awt.Dimension d = valsavo.utils.Resize.getImageSize(currentThumbPath);
                        if (d != null && maxHeight < d.height) {
                            maxHeight = d.height;
                        }
                    } catch (Throwable t) {
                    }

                    java.awt.Color borderColor = new java.awt.Color(220, 220, 220);
                    ImageObjectListItem imageObjectListItemToAdd = new ImageObjectListItem(currentThumbPath, borderColor, null);
                    imageObjectListItemToAdd.removeExternalBorder();
                    // This id is what both the selection listener and the OK handler pass to the
                    // packaging configuration.
                    imageObjectListItemToAdd.setId(currtemplate.getId());
                    imageObjectListItemToAdd.setSelectionColor(new java.awt.Color(128, 127, 125));
                    imageObjectListItemToAdd.setSizePerBorder(4, borderColor);
                    String currPreviewName = "template.w.png";
                    if (this.forPackagingSoloConCopertina) {
                        currPreviewName = this.formatoBookGenius.getPngPreviewFileNameTemplateForFronteCopertinaPackagingCompletoOrSoloWithCopertina();
                    }
                    String currentPreviewPath = currDirForTemplate.getAbsolutePath() + "/" + currPreviewName;
                    // The larger preview image is shown as a popup from the item; for cover-only
                    // packaging its name also comes from the book format.
                    imageObjectListItemToAdd.abilitaPopupPreview(currentPreviewPath, true, jpPreviewTemplates);
                    valsavo.utils.SystemUtils.setHandCursorMouse(imageObjectListItemToAdd);
                    this.jpPreviewTemplates.addObjectListItem(imageObjectListItemToAdd);
                    // The check is on the filtered list size, so a single template starts selected
                    // only if its thumbnail exists and the item was added.
                    if (listaTemplates.size() == 1) {
                        imageObjectListItemToAdd.setSelected(true);
                    }
                }
            }
            // Fallback when no thumbnail size could be read: the configured maximum plus one
            // vertical gap.
            if (maxHeight <= 0) {
                maxHeight = PackagingConfiguration.MAX_SIZE_THUMB_FILE_FRONTE_SCATOLA + this.jpPreviewTemplates.getVerticalSpace();
            }
            // Square side = maxHeight + vertical gap + 18; e.g. tallest thumbnail 120 and gap 10
            // give 148 x 148, while the fallback adds the gap a second time.
            java.awt.Dimension dimForJpSceltaTemplate = new java.awt.Dimension(maxHeight + this.jpPreviewTemplates.getVerticalSpace() + 18, maxHeight + this.jpPreviewTemplates.getVerticalSpace() + 18);
            this.jpSceltaTemplate.setMinimumSize(dimForJpSceltaTemplate);
            this.jpSceltaTemplate.setPreferredSize(dimForJpSceltaTemplate);
            this.jpSceltaTemplate.setMaximumSize(dimForJpSceltaTemplate);
            // These sizes replace the 90 x 90 placeholder set in initComponents.
            this.jpSceltaTemplate.add(this.jpPreviewTemplates, "");
        }

        try {
            String language = orderInfoGui.getLanguageScelto();
            // For any language other than Italian the cancel button icons come from a per-language
            // folder; a failure is printed and leaves whatever icons were already set.
            if (language != null && language.length() > 0 && !language.equalsIgnoreCase("it")) {
                String path1 = "/valsavo/images/" + language + "/annulla2.png";
                this.jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource(path1)));
                String path2 = "/valsavo/images/" + language + "/annulla2pressed.png";
                this.jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource(path2)));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Sized 20 pixels smaller than the owner in each direction and centered over it.
        setSize(owner.getWidth() - 20, owner.getHeight() - 20);
        setLocationRelativeTo(owner);

    }

    /**
     * Call before showing the dialog. Outside album creation the chooser is hidden and the
     * template id is fixed to the saved one. A saved id, in either mode, loads that template's SVG
     * layout into the input panel. The saved user data is only stored here and applied when the
     * window opens, and editable is set last, so templateSelected runs with the earlier value.
     */
    public void initialize(PackagingInfoFromUser packagingInfoFromUserSaved, Integer idTemplateSaved, boolean editable, boolean onAlbumCreation) {
        this.onAlbumCreation = onAlbumCreation;
        if (!onAlbumCreation) {
            this.jpSceltaTemplate.setVisible(false);
            idTemplateSelected = idTemplateSaved;
        }
        if (idTemplateSaved != null) {
            this.templateSelected(idTemplateSaved.intValue());
        }
        this.packagingInfoFromUserSaved = packagingInfoFromUserSaved;
        this.editable = editable;

    }

    /**
     * Resolves the template and builds the SVG paths to hand to the input panel. The box SVG is
     * used unless packaging is cover-only. The horizontal and vertical cover SVGs are used when
     * packaging is complete or cover-only. With both flags false only the box SVG is passed.
     */
    private void templateSelected(int idTemplate) {
        PackagingConfiguration packagingConfiguration = orderInfoGui.getFileProdotti().getPackagingConfiguration();
        TemplatePackaging templateSelected = packagingConfiguration.getTemplate(idTemplate, idGruppoPackaging);
        String templateParentDirPath = templateSelected.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
        RecursiveFileVital currDirForTemplate = new RecursiveFileVital(templateParentDirPath);
        String svgPathForScatola = null;
        if (!this.forPackagingSoloConCopertina) {
            svgPathForScatola = currDirForTemplate.getAbsolutePath() + "/" + "template.svg";
        }
        String svgPathForCopertina_1 = null;
        String svgPathForCopertina_2 = null;
        if (this.forPackagingCompleto || this.forPackagingSoloConCopertina) {
            svgPathForCopertina_1 = currDirForTemplate.getAbsolutePath() + "/" + "copertinaH.svg";
            svgPathForCopertina_2 = currDirForTemplate.getAbsolutePath() + "/" + "copertinaV.svg";
        }

        PackagingInfoFromUser packagingInfoFromUser = null;
        try {
            // Captures what the user already typed, without validation, so that switching template
            // does not lose it; failures, e.g. a panel not yet initialized, just leave it null.
            packagingInfoFromUser = this.jpInputForSvgLayout1.getPackagingInfoFromUser(false);
        } catch (Throwable t) {
        }

        boolean nascondiSceltaTessutoDorsoRetroCopertina = true;
        // The option for back and spine cover fabric is shown only for products whose name
        // contains "passion", in any case.
        if (this.prodottoPro.getNomeProdotto(null).toLowerCase().contains("passion")) {
            nascondiSceltaTessutoDorsoRetroCopertina = false;
        }

        this.jpInputForSvgLayout1.initialize(orderInfoGui, this, null, svgPathForScatola, null, svgPathForCopertina_1, svgPathForCopertina_2, templateSelected.getListaColoriPerSfondo(packagingConfiguration), packagingConfiguration, templateSelected.isOpzioneTrasparenzaEnabled(), false, nascondiSceltaTessutoDorsoRetroCopertina, true);
        // Restores the captured input over the freshly initialized panel, unless it was empty.
        if (packagingInfoFromUser != null && !packagingInfoFromUser.isEmpty()) {
            this.jpInputForSvgLayout1.setPackagingInfoFromUser(packagingInfoFromUser, this.editable);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        jpSceltaTemplate = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpInputForSvgLayout1 = new valsavo.geniusweb.packaging.JpInputForSvgLayout();
        jpPulsanti = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // Closing from the window system does nothing; only the cancel and OK handlers hide the
        // dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Packaging Configuration", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12), new java.awt.Color(128, 127, 125)));
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // Placeholder size, replaced in the constructor whenever a template list exists.
        jpSceltaTemplate.setMaximumSize(new java.awt.Dimension(90, 90));
        jpSceltaTemplate.setMinimumSize(new java.awt.Dimension(90, 90));
        jpSceltaTemplate.setOpaque(false);
        jpSceltaTemplate.setPreferredSize(new java.awt.Dimension(90, 90));
        jpSceltaTemplate.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());
        jpExt.add(jpSceltaTemplate);

        jpEmpty.setMaximumSize(new java.awt.Dimension(9, 9));
        jpEmpty.setMinimumSize(new java.awt.Dimension(9, 9));
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(9, 9));
        jpExt.add(jpEmpty);
        jpExt.add(jpInputForSvgLayout1);

        jpPulsanti.setMaximumSize(new java.awt.Dimension(55, 55));
        jpPulsanti.setMinimumSize(new java.awt.Dimension(55, 55));
        jpPulsanti.setOpaque(false);
        jpPulsanti.setPreferredSize(new java.awt.Dimension(55, 55));
        jpPulsanti.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 0));

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png")));
        jbAnnulla.setBorderPainted(false);
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png")));
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png")));
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbOK.setFocusPainted(false);
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png")));
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbOK);

        jpExt.add(jpPulsanti);

        getContentPane().add(jpExt);

        pack();
    }// </editor-fold>

    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        // A null result is how the caller tells a cancel from a confirmation.
        this.packagingInfoFromUser = null;
        setVisible(false);
        dispose();
    }

    /**
     * Validates the layout choice, reads the user data, then builds and shows a preview. Any
     * C_Exception raised in the try block is shown in a message dialog and leaves this dialog
     * open.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (this.onAlbumCreation) {
                // Only the first selected item is used; with deselection disabled there is at most
                // the one the user last picked.
                ArrayList<ObjectListItem> listaSelected = this.jpPreviewTemplates == null ? null : this.jpPreviewTemplates.getSelectedObjectListItem();
                if (listaSelected == null || listaSelected.isEmpty()) {
                    throw new C_Exception("Selezionare un layout!");
                }
                this.idTemplateSelected = listaSelected.get(0).getId();
            } else {
                if (this.idTemplateSelected == null) {
                    throw new C_Exception("Selezionare un layout!");
                }
            }
            // Read with true here, unlike the unvalidated read in templateSelected.
            this.packagingInfoFromUser = this.jpInputForSvgLayout1.getPackagingInfoFromUser(true);

            TemplatePackaging templatePackaging = orderInfoGui.getFileProdotti().getPackagingConfiguration().getTemplate(this.idTemplateSelected, this.idGruppoPackaging);
            String parentDirForTemplate = templatePackaging.getParentDir(this.orderInfoGui.getApplicationPath(), this.orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
            // The cover band is shown only if the format's cover SVG exists, contains a band
            // element, and the product supports the traditional back and spine cover option.
            boolean withBandaCopertina = false;
            String svgForCopertinaFileName = this.formatoBookGenius.getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();
            String svgFilePathForCopertina = parentDirForTemplate + "/" + svgForCopertinaFileName;
            if ((new File(svgFilePathForCopertina)).exists()) {
                SvgAsLayoutInterpreter svgAsLayoutInterpreterForCopertina = new SvgAsLayoutInterpreter(svgFilePathForCopertina);
                if (svgAsLayoutInterpreterForCopertina.getElementoPerBandaCopertina() != null && this.prodottoPro.isWithOpzioneDorsoRetroCopertinaPerPackagingTradizionale()) {
                    withBandaCopertina = true;
                }
            }

            // The oblique box stripe is shown only if the template's box SVG exists and defines
            // that element.
            boolean showStrisciaObliquaScatola = false;
            String svgFilePathForScatola = parentDirForTemplate + "/" + "template.svg";
            if ((new File(svgFilePathForScatola)).exists()) {
                SvgAsLayoutInterpreter svgAsLayoutInterpreterForScatola = new SvgAsLayoutInterpreter(svgFilePathForScatola);
                if (svgAsLayoutInterpreterForScatola.getElementoPerStrisciaObliquaScatola() != null) {
                    showStrisciaObliquaScatola = true;
                }
            }

            String nomeProdotto = this.prodottoPro.getNomeProdotto(this.orderInfoGui.getLanguageScelto());
            JdPackagingPreview jdPackagingPreview = new JdPackagingPreview(this, this.orderInfoGui, this.forPackagingCompleto, showStrisciaObliquaScatola, withBandaCopertina, this.forPackagingSoloConCopertina, false, false, false, false, nomeProdotto);
            // The wait dialog is tied to the preview dialog and handed to the thread, which builds
            // the preview from the template, user data and album path.
            JdWait jdWait = new JdWait(jdPackagingPreview, new JpMessage("creazione preview in corso"));
            ThreadBuildPreview threadBuildPreview = new ThreadBuildPreview(this.orderInfoGui, this.idTemplateSelected, null, null, null, this.packagingInfoFromUser, this.albumPath, jdPackagingPreview, this.formatoBookGenius, this.forPackagingCompleto, jdWait, this.forPackagingSoloConCopertina, null, withBandaCopertina);
            threadBuildPreview.start();

            try {
                jdWait.setLocationRelativeTo(this);
                // If showing the wait dialog fails, it is retried once after 100 ms; a second
                // failure escapes the handler, since only C_Exception is caught.
                jdWait.showDialog();
            } catch (Throwable ex) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interruptedException) {
                }
                jdWait.showDialog();
            }
            // Shown after the wait dialog returns; isExitOnOk is read only after the preview is
            // closed.
            jdPackagingPreview.setVisible(true);

            boolean previewExitOnOk = jdPackagingPreview.isExitOnOk();
            if (!previewExitOnOk) {//se esce dalla preview non ok, rimango nella pagina di creazione contenuti packaging
                return;
            }

        } catch (C_Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
            return;
        }

        // Reached only after a confirmed preview, leaving packagingInfoFromUser and
        // idTemplateSelected set for the caller.
        setVisible(false);
        dispose();
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        try {
            // Moves the mouse pointer to the dialog's center; where Robot is unavailable the
            // failure is ignored.
            java.awt.Robot robot = new java.awt.Robot();
            int x = this.getLocationOnScreen().x + (this.getWidth() / 2);
            int y = this.getLocationOnScreen().y + (this.getHeight() / 2);
            robot.mouseMove(x, y);
        } catch (Throwable t) {
        }
        // Applied here rather than in initialize, so the saved data lands after the panel was set
        // up for the saved template.
        if (this.packagingInfoFromUserSaved != null) {
            this.jpInputForSvgLayout1.setPackagingInfoFromUser(this.packagingInfoFromUserSaved, this.editable);
        }
    }

    /**
     * Null after cancel, or if OK was never confirmed before the dialog closed.
     */
    public PackagingInfoFromUser getPackagingInfoFromUser() {
        return packagingInfoFromUser;
    }

    /**
     * May be non-null even after cancel, since cancel clears only the packaging data.
     */
    public Integer getIdTemplateSelected() {
        return idTemplateSelected;
    }
    // Variables declaration - do not modify
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpExt;
    /**
     * Reinitialized by templateSelected for each template chosen; OK reads the final user data
     * from it.
     */
    private valsavo.geniusweb.packaging.JpInputForSvgLayout jpInputForSvgLayout1;
    private javax.swing.JPanel jpPulsanti;
    private javax.swing.JPanel jpSceltaTemplate;
    // End of variables declaration
}

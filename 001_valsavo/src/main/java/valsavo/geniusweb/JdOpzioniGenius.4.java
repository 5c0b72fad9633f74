package valsavo.geniusweb;

import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.border.SoftBevelBorder;

/**
 * This is an options dialog whose whole component tree is built in initComponents. One CardLayout
 * card holds jpTop, which holds jpUpSide and then jpDownSide. The class also implements
 * ComponentListener, so an instance can be registered for resize, move, show and hide events of
 * components.
 */
public class JdOpzioniGenius extends javax.swing.JDialog implements ComponentListener
{

    /**
     * Builds and lays out all the components of the dialog.
     */
    private void initComponents()
    {
        // Every component is created before any is configured. That way the group registrations
        // and container adds below never meet a null field, whatever order they appear in.
        jpCopertina = new javax.swing.JPanel();
        jComboBoxCopertina = new javax.swing.JComboBox<Object>();
        lbCopertinaPreview = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        lblImgBiancoNidoApe = new JLabel();
        buttonGroupRilegatura = new javax.swing.ButtonGroup();
        buttonGroupMaterialeDorso = new javax.swing.ButtonGroup();
        buttonGroupColoreDorso = new javax.swing.ButtonGroup();
        buttonGroupValigetta = new javax.swing.ButtonGroup();
        buttonGroupMinibookBase = new javax.swing.ButtonGroup();
        buttonGroupTipoCarta = new javax.swing.ButtonGroup();
        lblSfondo = new javax.swing.JLabel();
        lblImgBianco = new javax.swing.JLabel();
        lblImgGlicine = new javax.swing.JLabel();
        lblImgCeleste = new javax.swing.JLabel();
        lblImgMarrone = new javax.swing.JLabel();
        lblImgRosa = new javax.swing.JLabel();
        buttonGroupUV = new javax.swing.ButtonGroup();
        jpRisguardo = new javax.swing.JPanel();
        jComboBoxRisguardo = new javax.swing.JComboBox<Object>();
        jLabel12 = new javax.swing.JLabel();
        lbRisguardoPreview = new javax.swing.JLabel();
        lbCliccaPerIngrandireRisguardo = new javax.swing.JLabel();
        buttonGroupCopertinaPrestige = new javax.swing.ButtonGroup();
        buttonGroupTipoCopertinaPrestige = new javax.swing.ButtonGroup();
        buttonGroupTipoValigiaDeluxe = new javax.swing.ButtonGroup();
        buttonGroupColoriFoulardSilver = new javax.swing.ButtonGroup();
        jpTipoValigiaDeluxe = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jpTipoValigiaDeluxeInternal = new javax.swing.JPanel();
        jRadioTipoValigiaDeluxeConUnaTavolozza = new javax.swing.JRadioButton();
        jRadioTipoValigiaDeluxeConDueTavolozze = new javax.swing.JRadioButton();
        buttonGroupWithEpoque = new ButtonGroup();
        jpTop = new javax.swing.JPanel();
        jpUpSide = new javax.swing.JPanel();
        jpTopLeft = new javax.swing.JPanel();
        jpFormato = new javax.swing.JPanel();
        jComboFormatiGenius = new javax.swing.JComboBox<Object>();
        jLabel2 = new javax.swing.JLabel();
        lblAlbum = new javax.swing.JLabel();
        lbUnitaDiMisura = new javax.swing.JLabel();
        jpCampionarioConFogliInterni = new javax.swing.JPanel();
        jCheckBoxCampionarioConFogliInterni = new javax.swing.JCheckBox();
        jbInfoCampionario = new javax.swing.JButton();
        jpNumFogli = new javax.swing.JPanel();
        lblNumFogli = new javax.swing.JLabel();
        jsNumFogli = new javax.swing.JSpinner();
        jsQta = new javax.swing.JSpinner();
        lbQta = new javax.swing.JLabel();
        lbNumPagine = new javax.swing.JLabel();
        jpTipoCarta = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jRadioTipoCarta1 = new javax.swing.JRadioButton();
        jRadioTipoCarta3 = new javax.swing.JRadioButton();
        jRadioTipoCarta2 = new javax.swing.JRadioButton();
        jRadioTipoCarta4 = new javax.swing.JRadioButton();
        jpUv = new javax.swing.JPanel();
        jRadioUvNo = new javax.swing.JRadioButton();
        jRadioUvSi = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        jpSceltaMinibookBase = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jRadioMinibookOffsetNO = new javax.swing.JRadioButton();
        jRadioMinibookOffset4 = new javax.swing.JRadioButton();
        jRadioMinibookOffset2 = new javax.swing.JRadioButton();
        jpSceltaMinibooksLibero = new javax.swing.JPanel();
        jpSceltaMinibookFotograficiLibero = new javax.swing.JPanel();
        jCheckBoxMinibookFotografici = new javax.swing.JCheckBox();
        jpSceltaMinibookOffsetLibero = new javax.swing.JPanel();
        jComboBoxCombinazioneOffset = new javax.swing.JComboBox<Object>();
        lblCombinazioneOffset = new javax.swing.JLabel();
        jpMp3ForMagiciBook = new javax.swing.JPanel();
        txtPathMp3ForMagiciBook = new javax.swing.JTextField();
        jbChooseMp3ForMagiciBook = new javax.swing.JButton();
        lbMp3ForMagiciBook = new javax.swing.JLabel();
        jpTopRight = new javax.swing.JPanel();
        jpRilegatura = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jpRilegaturaInternal = new javax.swing.JPanel();
        jRadioSenzaRilegatura = new javax.swing.JRadioButton();
        jRadioRilegatoConCopertina = new javax.swing.JRadioButton();
        jpValigetta = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jRadioValigettaNessuna = new javax.swing.JRadioButton();
        jRadioValigettaA = new javax.swing.JRadioButton();
        jpTipoCopertinaPrestige = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jpTipoCopertinaPrestigeInternal = new javax.swing.JPanel();
        jRadioTipoCopertinaPrestigePersonalizzata = new javax.swing.JRadioButton();
        jRadioTipoCopertinaPrestigeCoccodrillo_213 = new javax.swing.JRadioButton();
        jbShowAnteprimaCopertinePrestigeInsieme = new javax.swing.JButton();
        jpOpzioniCopertinaPrestige = new javax.swing.JPanel();
        jpInizialiSposi = new javax.swing.JPanel();
        jpInizialeSposa = new javax.swing.JPanel();
        txtIniziialeSposa = new javax.swing.JTextField();
        lbInizialeSposa = new javax.swing.JLabel();
        jpInizialeSposo = new javax.swing.JPanel();
        txtIniziialeSposo = new javax.swing.JTextField();
        lbInizialeSposo = new javax.swing.JLabel();
        jpModelliCopertinaPrestige = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jpModelliCopertinaPrestigeInternal = new javax.swing.JPanel();
        jpModelliCopertinaPrestige_1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jbShowAnteprimaModelloCopertinaPrestige_1 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jbModelloCopertinaPrestige_1 = new javax.swing.JToggleButton();
        jpModelliCopertinaPrestige_2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jbShowAnteprimaModelloCopertinaPrestige_2 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jbModelloCopertinaPrestige_2 = new javax.swing.JToggleButton();
        jpModelliCopertinaPrestige_3 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jbShowAnteprimaModelloCopertinaPrestige_3 = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jbModelloCopertinaPrestige_3 = new javax.swing.JToggleButton();
        jpDorso = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lblColoreDorso = new javax.swing.JLabel();
        jRadioTipoDorsoNapel = new javax.swing.JRadioButton();
        jRadioTipoDorsoCocco = new javax.swing.JRadioButton();
        jRadioColoreDorso2 = new javax.swing.JToggleButton();
        jRadioColoreDorso3 = new javax.swing.JToggleButton();
        jRadioColoreDorso4 = new javax.swing.JToggleButton();
        jRadioColoreDorso5 = new javax.swing.JToggleButton();
        jRadioColoreDorso1 = new javax.swing.JToggleButton();
        jRadioTipoDorsoSoftTouch = new javax.swing.JRadioButton();
        lblColoreDorsoSoftTouch = new javax.swing.JLabel();
        jRadioTipoDorsoNidoApeBianco = new javax.swing.JRadioButton();
        jpSceltaColoreFoulardPerSilver = new javax.swing.JPanel();
        jpDescrizioneTestiFoulard = new javax.swing.JPanel();
        lbColoreFoulard = new javax.swing.JLabel();
        lbColoreOrientativo = new javax.swing.JLabel();
        jpColoriFoulard = new javax.swing.JPanel();
        jpDescrizioneColoriFoulard = new javax.swing.JPanel();
        jpImmagineProdotto = new javax.swing.JPanel();
        jpEmpty1 = new javax.swing.JPanel();
        lbImmagineProdotto = new javax.swing.JLabel();
        jpEmpty2 = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpOpzioniExtra = new javax.swing.JPanel();
        jpFlagsVari = new javax.swing.JPanel();
        jCheckBoxTassativo = new javax.swing.JCheckBox();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jCheckBoxRichiediMasterizzazione = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        // The option panels from other packages are built with their no-argument constructors;
        // only their names and size hints are set here.
        jpSceltaMiniEpoque1 = new valsavo.geniusweb.JpSceltaMiniEpoque();
        jpOpzioneEpoqueExternal = new javax.swing.JPanel();
        jpOpzioneEpoque = new javax.swing.JPanel();
        lbConEpoque = new javax.swing.JLabel();
        jrWithEpoqueSI = new javax.swing.JRadioButton();
        jrWithEpoqueNO = new javax.swing.JRadioButton();
        jpIntestazioneLavoroOffsetPerEpoque = new javax.swing.JPanel();
        lbIntestazioneLavoroOffset = new javax.swing.JLabel();
        txtIntestazioneLavoroOffsetPerEpoque = new javax.swing.JTextField();
        jpDownSide = new javax.swing.JPanel();
        jpOpzioneMiniCardAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata();
        jpOpzioneCalendarioAccoppiato1 = new valsavo.prodotti.miniCard.JpOpzioneCalendarioAccoppiato();
        jpOpzioneAgendaAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata();
        jpPreventivo = new javax.swing.JPanel();
        jpEmty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmty1 = new javax.swing.JPanel();
        jpMessagePromozione = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        lbSpeseSpedizione = new javax.swing.JLabel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckBoxAutocomposizione = new javax.swing.JCheckBox();
        jCheckBoxAutocomposizioneAdattata = new javax.swing.JCheckBox();
        jpPulsanti = new javax.swing.JPanel();
        btnHelp = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        jpCopertina.setBackground(new java.awt.Color(255, 255, 255));
        // This matte border draws a 1 px line along the bottom edge only, in the divider colour
        // the option panels share.
        jpCopertina.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCopertina.setMaximumSize(new java.awt.Dimension(60, 60));
        jpCopertina.setMinimumSize(new java.awt.Dimension(60, 60));
        // Component names mirror the field names, and anything that finds components by getName()
        // depends on that. NOI18N marks the literal as not to be translated.
        jpCopertina.setName("jpCopertina"); // NOI18N
        jpCopertina.setOpaque(false);
        jpCopertina.setPreferredSize(new java.awt.Dimension(60, 60));
        // With a null layout, children are placed only by their setBounds calls. The panel's own
        // size comes solely from the explicit 60 x 60 hints, never from its children. The preview
        // label below reaches x = 260 + 240 = 500, so the parent must give this panel at least
        // that width for the preview to show in full.
        jpCopertina.setLayout(null);

        jComboBoxCopertina.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jComboBoxCopertina.setForeground(new java.awt.Color(102, 102, 102));
        jComboBoxCopertina.setName("jComboBoxCopertina"); // NOI18N
        // The combo is still empty here, and the listener is attached before any item exists. If
        // items are later added with addItem on the default model, adding the first one selects it
        // and fires this listener once.
        jComboBoxCopertina.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxCopertinaActionPerformed(evt);
            }
        });
        jpCopertina.add(jComboBoxCopertina);
        // Under a null layout a child stays 0 x 0, and so invisible, until setBounds is called.
        // Every add into this panel is therefore paired with bounds.
        jComboBoxCopertina.setBounds(20, 20, 190, 21);

        lbCopertinaPreview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCopertinaPreview.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lbCopertinaPreview.setName("lbCopertinaPreview"); // NOI18N
        jpCopertina.add(lbCopertinaPreview);
        lbCopertinaPreview.setBounds(260, 0, 240, 60);

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(102, 102, 102));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText(jdOpzioniGeniusResources.getString("COPERTINA")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        jpCopertina.add(jLabel11);
        jLabel11.setBounds(20, 0, 190, 15);

        // Resource paths begin with '/', so they are resolved from the classpath root rather than
        // from this class's package. If an image is missing, getResource returns null and new
        // ImageIcon(null) throws NullPointerException. Every image named in this method has to be
        // present, or the dialog cannot be built.
        lblImgBiancoNidoApe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/nidoApe/bianco.jpg"))); // NOI18N
        lblImgBiancoNidoApe.setText(jdOpzioniGeniusResources.getString("BIANCO")); // NOI18N
        // Unlike the napel/cocco colour labels, this one uses the same nido ape image for both
        // states. Enabling or disabling it does not change the picture.
        lblImgBiancoNidoApe.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/nidoApe/bianco.jpg"))); // NOI18N
        lblImgBiancoNidoApe.setName("lblImgBiancoNidoApe"); // NOI18N

        lblSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"))); // NOI18N
        // This label's name is "_sfondoS_" rather than its field name, so a lookup by name must
        // use that exact string.
        lblSfondo.setName("_sfondoS_"); // NOI18N

        lblImgBianco.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/bianco.jpg"))); // NOI18N
        lblImgBianco.setText(jdOpzioniGeniusResources.getString("BIANCO")); // NOI18N
        // The enabled icon is the napel swatch and the disabled icon the cocco swatch of the same
        // colour. Calling setEnabled on the label therefore switches the material shown without
        // replacing any icon. The glicine, celeste, marrone and rosa labels below follow the same
        // pattern.
        lblImgBianco.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/bianco.jpg"))); // NOI18N
        lblImgBianco.setName("lblImgBianco"); // NOI18N

        lblImgGlicine.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/glicine.jpg"))); // NOI18N
        lblImgGlicine.setText(jdOpzioniGeniusResources.getString("GLICINE")); // NOI18N
        lblImgGlicine.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/glicine.jpg"))); // NOI18N
        lblImgGlicine.setName("lblImgGlicine"); // NOI18N

        lblImgCeleste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/celeste.jpg"))); // NOI18N
        lblImgCeleste.setText(jdOpzioniGeniusResources.getString("CELESTE")); // NOI18N
        lblImgCeleste.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/celeste.jpg"))); // NOI18N
        lblImgCeleste.setName("lblImgCeleste"); // NOI18N

        lblImgMarrone.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/marrone.jpg"))); // NOI18N
        lblImgMarrone.setText(jdOpzioniGeniusResources.getString("MARRONE")); // NOI18N
        lblImgMarrone.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/marrone.jpg"))); // NOI18N
        lblImgMarrone.setName("lblImgMarrone"); // NOI18N

        lblImgRosa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/napel/rosa.jpg"))); // NOI18N
        lblImgRosa.setText(jdOpzioniGeniusResources.getString("ROSA")); // NOI18N
        lblImgRosa.setDisabledIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/coloredorso/cocco/rosa.jpg"))); // NOI18N
        lblImgRosa.setName("lblImgRosa"); // NOI18N

        jpRisguardo.setBackground(new java.awt.Color(255, 255, 255));
        jpRisguardo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpRisguardo.setMaximumSize(new java.awt.Dimension(120, 120));
        jpRisguardo.setMinimumSize(new java.awt.Dimension(120, 120));
        jpRisguardo.setName("jpRisguardo"); // NOI18N
        jpRisguardo.setOpaque(false);
        jpRisguardo.setPreferredSize(new java.awt.Dimension(120, 120));
        jpRisguardo.setLayout(null);

        jComboBoxRisguardo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jComboBoxRisguardo.setForeground(new java.awt.Color(102, 102, 102));
        jComboBoxRisguardo.setName("jComboBoxRisguardo"); // NOI18N
        // The same applies as for the cover combo: the listener is in place before the combo has
        // items, so filling it can trigger jComboBoxRisguardoActionPerformed.
        jComboBoxRisguardo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxRisguardoActionPerformed(evt);
            }
        });
        jpRisguardo.add(jComboBoxRisguardo);
        jComboBoxRisguardo.setBounds(20, 55, 190, 21);

        // Style 2 is Font.ITALIC. Elsewhere in this method, 0 is plain and 1 is bold.
        jLabel12.setFont(new java.awt.Font("Tahoma", 2, 12)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(102, 102, 102));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText(jdOpzioniGeniusResources.getString("RISGUARDO")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        jpRisguardo.add(jLabel12);
        jLabel12.setBounds(20, 35, 190, 15);

        lbRisguardoPreview.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbRisguardoPreview.setName("lbRisguardoPreview"); // NOI18N
        // Only a click or the pointer leaving reaches a handler. Entering, pressing and releasing
        // over the preview do nothing.
        lbRisguardoPreview.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                lbRisguardoPreviewMouseClicked(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                lbRisguardoPreviewMouseExited(evt);
            }
        });
        jpRisguardo.add(lbRisguardoPreview);
        lbRisguardoPreview.setBounds(290, 15, 200, 90);

        lbCliccaPerIngrandireRisguardo.setFont(new java.awt.Font("Tahoma", 2, 10)); // NOI18N
        lbCliccaPerIngrandireRisguardo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCliccaPerIngrandireRisguardo.setText(jdOpzioniGeniusResources.getString("CLICCA_SU_IMMAGINE_PER_INGRANDIRE")); // NOI18N
        lbCliccaPerIngrandireRisguardo.setName("lbCliccaPerIngrandireRisguardo"); // NOI18N
        jpRisguardo.add(lbCliccaPerIngrandireRisguardo);
        lbCliccaPerIngrandireRisguardo.setBounds(290, 5, 190, 10);

        jpTipoValigiaDeluxe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoValigiaDeluxe.setMaximumSize(new java.awt.Dimension(40, 40));
        jpTipoValigiaDeluxe.setMinimumSize(new java.awt.Dimension(40, 40));
        jpTipoValigiaDeluxe.setName("jpTipoValigiaDeluxe"); // NOI18N
        jpTipoValigiaDeluxe.setOpaque(false);
        jpTipoValigiaDeluxe.setPreferredSize(new java.awt.Dimension(40, 40));
        jpTipoValigiaDeluxe.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(102, 102, 102));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText(jdOpzioniGeniusResources.getString("TIPO_VALIGIA")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N
        jpTipoValigiaDeluxe.add(jLabel15);

        jpTipoValigiaDeluxeInternal.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTipoValigiaDeluxeInternal.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTipoValigiaDeluxeInternal.setName("jpTipoValigiaDeluxeInternal"); // NOI18N
        jpTipoValigiaDeluxeInternal.setOpaque(false);
        jpTipoValigiaDeluxeInternal.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTipoValigiaDeluxeInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        buttonGroupTipoValigiaDeluxe.add(jRadioTipoValigiaDeluxeConUnaTavolozza);
        jRadioTipoValigiaDeluxeConUnaTavolozza.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoValigiaDeluxeConUnaTavolozza.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoValigiaDeluxeConUnaTavolozza.setText(jdOpzioniGeniusResources.getString("TIPO_VALIGIA_DELUXE_CON_MODELLI")); // NOI18N
        jRadioTipoValigiaDeluxeConUnaTavolozza.setFocusPainted(false);
        jRadioTipoValigiaDeluxeConUnaTavolozza.setName("jRadioTipoValigiaDeluxeConUnaTavolozza"); // NOI18N
        jRadioTipoValigiaDeluxeConUnaTavolozza.setOpaque(false);
        // Besides its action handler, this radio runs
        // jRadioTipoValigiaDeluxeConUnaTavolozzaMouseExited when the pointer leaves it. Its text
        // comes from the TIPO_VALIGIA_DELUXE_CON_MODELLI key; the other radio's text comes from
        // TIPO_VALIGIA_DELUXE_MANUALE. Neither starts selected.
        jRadioTipoValigiaDeluxeConUnaTavolozza.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                jRadioTipoValigiaDeluxeConUnaTavolozzaMouseExited(evt);
            }
        });
        jRadioTipoValigiaDeluxeConUnaTavolozza.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoValigiaDeluxeConUnaTavolozzaActionPerformed(evt);
            }
        });
        jpTipoValigiaDeluxeInternal.add(jRadioTipoValigiaDeluxeConUnaTavolozza);

        buttonGroupTipoValigiaDeluxe.add(jRadioTipoValigiaDeluxeConDueTavolozze);
        jRadioTipoValigiaDeluxeConDueTavolozze.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoValigiaDeluxeConDueTavolozze.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoValigiaDeluxeConDueTavolozze.setText(jdOpzioniGeniusResources.getString("TIPO_VALIGIA_DELUXE_MANUALE")); // NOI18N
        jRadioTipoValigiaDeluxeConDueTavolozze.setFocusPainted(false);
        jRadioTipoValigiaDeluxeConDueTavolozze.setName("jRadioTipoValigiaDeluxeConDueTavolozze"); // NOI18N
        jRadioTipoValigiaDeluxeConDueTavolozze.setOpaque(false);
        jRadioTipoValigiaDeluxeConDueTavolozze.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoValigiaDeluxeConDueTavolozzeActionPerformed(evt);
            }
        });
        jpTipoValigiaDeluxeInternal.add(jRadioTipoValigiaDeluxeConDueTavolozze);

        jpTipoValigiaDeluxe.add(jpTipoValigiaDeluxeInternal);

        // The window's close control does nothing by itself. The dialog goes away only when code
        // calls setVisible(false) or dispose().
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form"); // NOI18N
        // A CardLayout content pane shows one child at a time, stretched to fill the pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpTop.setBackground(new java.awt.Color(255, 255, 255));
        // A null base border makes createTitledBorder use the look and feel's default border for
        // the title. Font style 1 is bold.
        jpTop.setBorder(javax.swing.BorderFactory.createTitledBorder(null, jdOpzioniGeniusResources.getString("jpTop.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
        jpTop.setName("jpTop"); // NOI18N
        jpTop.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The upper area holds jpTopLeft and then jpTopRight. Its minimum and preferred size is
        // 320 and its maximum 900.
        jpUpSide.setBackground(new java.awt.Color(255, 255, 255));
        jpUpSide.setMaximumSize(new java.awt.Dimension(900, 900));
        jpUpSide.setMinimumSize(new java.awt.Dimension(320, 320));
        jpUpSide.setName("jpUpSide"); // NOI18N
        jpUpSide.setOpaque(false);
        jpUpSide.setPreferredSize(new java.awt.Dimension(320, 320));
        jpUpSide.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        // Equal size hints fix this column at 240 inside a 5 px empty border. jpTopRight gets no
        // size hints.
        jpTopLeft.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpTopLeft.setMaximumSize(new java.awt.Dimension(240, 240));
        jpTopLeft.setMinimumSize(new java.awt.Dimension(240, 240));
        jpTopLeft.setName("jpTopLeft"); // NOI18N
        jpTopLeft.setOpaque(false);
        jpTopLeft.setPreferredSize(new java.awt.Dimension(240, 240));
        jpTopLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpFormato.setBackground(new java.awt.Color(255, 255, 255));
        jpFormato.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpFormato.setMaximumSize(new java.awt.Dimension(45, 45));
        jpFormato.setMinimumSize(new java.awt.Dimension(45, 45));
        jpFormato.setName("jpFormato"); // NOI18N
        jpFormato.setOpaque(false);
        jpFormato.setPreferredSize(new java.awt.Dimension(45, 45));

        jComboFormatiGenius.setFont(new java.awt.Font("Trebuchet MS", 0, 12)); // NOI18N
        jComboFormatiGenius.setForeground(new java.awt.Color(102, 102, 102));
        jComboFormatiGenius.setName("jComboFormatiGenius"); // NOI18N
        // The format combo also gets its listener while still empty. Selecting or first filling it
        // runs jComboFormatiGeniusActionPerformed.
        jComboFormatiGenius.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboFormatiGeniusActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(102, 102, 102));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText(jdOpzioniGeniusResources.getString("FORMATO")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        lblAlbum.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblAlbum.setForeground(new java.awt.Color(102, 102, 102));
        lblAlbum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblAlbum.setText(jdOpzioniGeniusResources.getString("ALBUM")); // NOI18N
        lblAlbum.setName("lblAlbum"); // NOI18N

        lbUnitaDiMisura.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lbUnitaDiMisura.setForeground(java.awt.Color.red);
        // The unit is a literal rather than a bundle key, so it reads the same in every locale.
        lbUnitaDiMisura.setText("cm"); // NOI18N
        lbUnitaDiMisura.setName("lbUnitaDiMisura"); // NOI18N

        // This is org.jdesktop.layout.GroupLayout from the swing-layout library, not
        // javax.swing.GroupLayout. The two are not interchangeable, and that library has to be on
        // the classpath. The same holds for every other GroupLayout in this method.
        org.jdesktop.layout.GroupLayout jpFormatoLayout = new org.jdesktop.layout.GroupLayout(jpFormato);
        jpFormato.setLayout(jpFormatoLayout);
        // The format combo is held at 118 px and the unit label at 76 px, because minimum,
        // preferred and maximum are equal for both. The FORMATO caption and lblAlbum share the
        // left edge. The trailing gap takes any extra width.
        jpFormatoLayout.setHorizontalGroup(
            jpFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpFormatoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jpFormatoLayout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jComboFormatiGenius, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 118, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lbUnitaDiMisura, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 76, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(lblAlbum))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The caption, combo and unit share a baseline. The flexible gap below them pushes
        // lblAlbum to the bottom of whatever height the panel is given.
        jpFormatoLayout.setVerticalGroup(
            jpFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpFormatoLayout.createSequentialGroup()
                .add(jpFormatoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jComboFormatiGenius, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbUnitaDiMisura))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(lblAlbum)
                .addContainerGap())
        );

        jpTopLeft.add(jpFormato);

        jpCampionarioConFogliInterni.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpCampionarioConFogliInterni.setMaximumSize(new java.awt.Dimension(35, 35));
        jpCampionarioConFogliInterni.setMinimumSize(new java.awt.Dimension(20, 20));
        jpCampionarioConFogliInterni.setName("jpCampionarioConFogliInterni"); // NOI18N
        jpCampionarioConFogliInterni.setOpaque(false);
        jpCampionarioConFogliInterni.setPreferredSize(new java.awt.Dimension(35, 35));
        jpCampionarioConFogliInterni.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jCheckBoxCampionarioConFogliInterni.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setForeground(new java.awt.Color(102, 102, 102));
        // This local bundle has the same base name as jdOpzioniGeniusResources, so texts looked up
        // through either one come from the same keys. getString throws MissingResourceException
        // for an absent key, which stops initComponents part way and leaves the rest of the dialog
        // unbuilt.
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
        jCheckBoxCampionarioConFogliInterni.setText(bundle.getString("JdOpzioniGenius.jCheckBoxCampionarioConFogliInterni.text")); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jCheckBoxCampionarioConFogliInterni.setFocusPainted(false);
        jCheckBoxCampionarioConFogliInterni.setName("jCheckBoxCampionarioConFogliInterni"); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setOpaque(false);
        jCheckBoxCampionarioConFogliInterni.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxCampionarioConFogliInterniActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jCheckBoxCampionarioConFogliInterni);

        jbInfoCampionario.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jbInfoCampionario.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jbInfoCampionario.text")); // NOI18N
        jbInfoCampionario.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbInfoCampionario.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoCampionario.setName("jbInfoCampionario"); // NOI18N
        // Zero margins leave the whole 40 x 15 for the 10 pt bold text.
        jbInfoCampionario.setPreferredSize(new java.awt.Dimension(40, 15));
        jbInfoCampionario.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbInfoCampionarioActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jbInfoCampionario);

        jpTopLeft.add(jpCampionarioConFogliInterni);

        jpNumFogli.setBackground(new java.awt.Color(255, 255, 255));
        jpNumFogli.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpNumFogli.setMaximumSize(new java.awt.Dimension(46, 46));
        jpNumFogli.setMinimumSize(new java.awt.Dimension(46, 46));
        jpNumFogli.setName("jpNumFogli"); // NOI18N
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new java.awt.Dimension(46, 46));
        // Captions occupy x 2–112. The spinners sit at x 116–166, sheets on the top row and
        // quantity below it. The page caption takes x 168–230, beside the sheets spinner.
        jpNumFogli.setLayout(null);

        lblNumFogli.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblNumFogli.setForeground(new java.awt.Color(102, 102, 102));
        lblNumFogli.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblNumFogli.setText(jdOpzioniGeniusResources.getString("NUMERO_FOGLI")); // NOI18N
        lblNumFogli.setName("lblNumFogli"); // NOI18N
        jpNumFogli.add(lblNumFogli);
        lblNumFogli.setBounds(2, 4, 110, 15);

        jsNumFogli.setFont(new java.awt.Font("Trebuchet MS 14", 0, 12)); // NOI18N
        jsNumFogli.setName("jsNumFogli"); // NOI18N
        // No model is set for the sheet count, so it keeps the default JSpinner model: a
        // SpinnerNumberModel with value 0, step 1 and no minimum or maximum. Every change of
        // value, whether from the arrows, the editor or code, calls jsNumFogliStateChanged.
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 20));
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);
        jsNumFogli.setBounds(116, 1, 50, 20);

        jsQta.setFont(new java.awt.Font("Trebuchet MS 14", 0, 12)); // NOI18N
        // The quantity model starts at 1, steps by 1, and its arrows stop at 1 and 50. The
        // editor's formatter also refuses typed values outside 1–50. SpinnerNumberModel.setValue
        // does not check the bounds, so a value set from code can still leave that range. The
        // model is installed before the change listener below is added, so this call never reaches
        // jsQtaStateChanged.
        jsQta.setModel(new javax.swing.SpinnerNumberModel(1, 1, 50, 1));
        jsQta.setName("jsQta"); // NOI18N
        jsQta.setPreferredSize(new java.awt.Dimension(40, 20));
        jsQta.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jsQtaStateChanged(evt);
            }
        });
        jpNumFogli.add(jsQta);
        jsQta.setBounds(116, 24, 50, 20);

        lbQta.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbQta.setForeground(new java.awt.Color(102, 102, 102));
        lbQta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbQta.setText(jdOpzioniGeniusResources.getString("NUMERO_LIBRI")); // NOI18N
        lbQta.setName("lbQta"); // NOI18N
        jpNumFogli.add(lbQta);
        lbQta.setBounds(2, 25, 110, 15);

        lbNumPagine.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        lbNumPagine.setForeground(new java.awt.Color(102, 102, 102));
        lbNumPagine.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNumPagine.setText(bundle.getString("PAGINE")); // NOI18N
        lbNumPagine.setName("lbNumPagine"); // NOI18N
        jpNumFogli.add(lbNumPagine);
        lbNumPagine.setBounds(168, 5, 62, 13);

        jpTopLeft.add(jpNumFogli);

        jpTipoCarta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCarta.setMaximumSize(new java.awt.Dimension(70, 70));
        jpTipoCarta.setMinimumSize(new java.awt.Dimension(70, 70));
        jpTipoCarta.setName("jpTipoCarta"); // NOI18N
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setPreferredSize(new java.awt.Dimension(70, 70));
        jpTipoCarta.setLayout(null);

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(102, 102, 102));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText(jdOpzioniGeniusResources.getString("TIPO_CARTA")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jpTipoCarta.add(jLabel6);
        // The caption starts at x = -4. With a width of 90, its right-aligned text ends at x = 86,
        // leaving 6 px before the radios at x = 92.
        jLabel6.setBounds(-4, 0, 90, 15);

        // The paper radios are added in the order 1, 3, 2, 4 and placed at y = 0, 23, 46, 69. From
        // top to bottom they read LUCIDO (1), SETA (3), SATINATO (2), METAL (4). The digit in each
        // field name is not its screen position.
        buttonGroupTipoCarta.add(jRadioTipoCarta1);
        jRadioTipoCarta1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoCarta1.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta1.setText(jdOpzioniGeniusResources.getString("LUCIDO")); // NOI18N
        jRadioTipoCarta1.setFocusPainted(false);
        jRadioTipoCarta1.setName("jRadioTipoCarta1"); // NOI18N
        jRadioTipoCarta1.setOpaque(false);
        jpTipoCarta.add(jRadioTipoCarta1);
        // The paper radios form one column at x = 92, 23 px apart: 20 px high plus 3 px of space.
        jRadioTipoCarta1.setBounds(92, 0, 130, 20);

        buttonGroupTipoCarta.add(jRadioTipoCarta3);
        jRadioTipoCarta3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoCarta3.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta3.setText(jdOpzioniGeniusResources.getString("SETA")); // NOI18N
        jRadioTipoCarta3.setFocusPainted(false);
        jRadioTipoCarta3.setName("jRadioTipoCarta3"); // NOI18N
        jRadioTipoCarta3.setOpaque(false);
        jpTipoCarta.add(jRadioTipoCarta3);
        jRadioTipoCarta3.setBounds(92, 23, 140, 20);

        buttonGroupTipoCarta.add(jRadioTipoCarta2);
        jRadioTipoCarta2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoCarta2.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta2.setText(jdOpzioniGeniusResources.getString("SATINATO")); // NOI18N
        jRadioTipoCarta2.setFocusPainted(false);
        jRadioTipoCarta2.setName("jRadioTipoCarta2"); // NOI18N
        jRadioTipoCarta2.setOpaque(false);
        jpTipoCarta.add(jRadioTipoCarta2);
        jRadioTipoCarta2.setBounds(92, 46, 140, 20);

        buttonGroupTipoCarta.add(jRadioTipoCarta4);
        jRadioTipoCarta4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoCarta4.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCarta4.setText(jdOpzioniGeniusResources.getString("METAL")); // NOI18N
        jRadioTipoCarta4.setFocusPainted(false);
        jRadioTipoCarta4.setName("jRadioTipoCarta4"); // NOI18N
        jRadioTipoCarta4.setOpaque(false);
        jpTipoCarta.add(jRadioTipoCarta4);
        jRadioTipoCarta4.setBounds(92, 69, 140, 20);

        jpTopLeft.add(jpTipoCarta);

        jpUv.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpUv.setMaximumSize(new java.awt.Dimension(25, 25));
        jpUv.setMinimumSize(new java.awt.Dimension(25, 25));
        jpUv.setName("jpUv"); // NOI18N
        jpUv.setOpaque(false);
        jpUv.setPreferredSize(new java.awt.Dimension(25, 25));

        // The UV choice starts with neither NO nor SI selected.
        buttonGroupUV.add(jRadioUvNo);
        jRadioUvNo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioUvNo.setForeground(new java.awt.Color(102, 102, 102));
        jRadioUvNo.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jRadioUvNo.setFocusPainted(false);
        jRadioUvNo.setName("jRadioUvNo"); // NOI18N
        jRadioUvNo.setOpaque(false);
        jRadioUvNo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioUvNoActionPerformed(evt);
            }
        });

        buttonGroupUV.add(jRadioUvSi);
        jRadioUvSi.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioUvSi.setForeground(new java.awt.Color(102, 102, 102));
        jRadioUvSi.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jRadioUvSi.setFocusPainted(false);
        jRadioUvSi.setName("jRadioUvSi"); // NOI18N
        jRadioUvSi.setOpaque(false);
        jRadioUvSi.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioUvSiActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(102, 102, 102));
        jLabel4.setText(jdOpzioniGeniusResources.getString("UV_(PER_TUTTI_I_FOGLI)")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        org.jdesktop.layout.GroupLayout jpUvLayout = new org.jdesktop.layout.GroupLayout(jpUv);
        jpUv.setLayout(jpUvLayout);
        // Caption, NO and SI sit in one row with unrelated-component spacing between them. The
        // trailing gap prefers 26 px and takes any extra width.
        jpUvLayout.setHorizontalGroup(
            jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpUvLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jRadioUvNo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jRadioUvSi)
                .addContainerGap(26, Short.MAX_VALUE))
        );
        jpUvLayout.setVerticalGroup(
            jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpUvLayout.createSequentialGroup()
                .add(jpUvLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jRadioUvNo)
                    .add(jRadioUvSi))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpTopLeft.add(jpUv);

        jpSceltaMinibookBase.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaMinibookBase.setMaximumSize(new java.awt.Dimension(85, 85));
        jpSceltaMinibookBase.setMinimumSize(new java.awt.Dimension(85, 85));
        jpSceltaMinibookBase.setName("jpSceltaMinibookBase"); // NOI18N
        jpSceltaMinibookBase.setOpaque(false);
        jpSceltaMinibookBase.setPreferredSize(new java.awt.Dimension(85, 85));
        jpSceltaMinibookBase.setLayout(null);

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(jdOpzioniGeniusResources.getString("RIVISTE_OFFSET")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jpSceltaMinibookBase.add(jLabel8);
        jLabel8.setBounds(0, 0, 230, 15);

        // This is a three-way choice: NO, MINIBOOK_4, MINIBOOK_2. It has no initial selection. Its
        // NO text comes from the local bundle rather than the field bundle, which is the same base
        // name.
        buttonGroupMinibookBase.add(jRadioMinibookOffsetNO);
        jRadioMinibookOffsetNO.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioMinibookOffsetNO.setForeground(new java.awt.Color(102, 102, 102));
        jRadioMinibookOffsetNO.setText(bundle.getString("NO")); // NOI18N
        jRadioMinibookOffsetNO.setFocusPainted(false);
        jRadioMinibookOffsetNO.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jRadioMinibookOffsetNO.setName("jRadioMinibookOffsetNO"); // NOI18N
        jRadioMinibookOffsetNO.setOpaque(false);
        jRadioMinibookOffsetNO.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioMinibookOffsetNOActionPerformed(evt);
            }
        });
        jpSceltaMinibookBase.add(jRadioMinibookOffsetNO);
        // The three minibook radios sit at x = 50 and y = 15, 38, 61, each 23 px high. The last
        // one ends at 84, inside the 85 px panel.
        jRadioMinibookOffsetNO.setBounds(50, 15, 180, 23);

        buttonGroupMinibookBase.add(jRadioMinibookOffset4);
        jRadioMinibookOffset4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioMinibookOffset4.setForeground(new java.awt.Color(102, 102, 102));
        jRadioMinibookOffset4.setText(jdOpzioniGeniusResources.getString("MINIBOOK_4")); // NOI18N
        jRadioMinibookOffset4.setFocusPainted(false);
        jRadioMinibookOffset4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jRadioMinibookOffset4.setName("jRadioMinibookOffset4"); // NOI18N
        jRadioMinibookOffset4.setOpaque(false);
        jRadioMinibookOffset4.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioMinibookOffset4ActionPerformed(evt);
            }
        });
        jpSceltaMinibookBase.add(jRadioMinibookOffset4);
        jRadioMinibookOffset4.setBounds(50, 38, 180, 23);

        buttonGroupMinibookBase.add(jRadioMinibookOffset2);
        jRadioMinibookOffset2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioMinibookOffset2.setForeground(new java.awt.Color(102, 102, 102));
        jRadioMinibookOffset2.setText(jdOpzioniGeniusResources.getString("MINIBOOK_2")); // NOI18N
        jRadioMinibookOffset2.setFocusPainted(false);
        jRadioMinibookOffset2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jRadioMinibookOffset2.setName("jRadioMinibookOffset2"); // NOI18N
        jRadioMinibookOffset2.setOpaque(false);
        jRadioMinibookOffset2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioMinibookOffset2ActionPerformed(evt);
            }
        });
        jpSceltaMinibookBase.add(jRadioMinibookOffset2);
        jRadioMinibookOffset2.setBounds(50, 61, 180, 23);

        jpTopLeft.add(jpSceltaMinibookBase);

        jpSceltaMinibooksLibero.setBackground(new java.awt.Color(255, 255, 255));
        jpSceltaMinibooksLibero.setMaximumSize(new java.awt.Dimension(70, 70));
        jpSceltaMinibooksLibero.setMinimumSize(new java.awt.Dimension(70, 70));
        jpSceltaMinibooksLibero.setName("jpSceltaMinibooksLibero"); // NOI18N
        jpSceltaMinibooksLibero.setOpaque(false);
        jpSceltaMinibooksLibero.setPreferredSize(new java.awt.Dimension(70, 70));
        jpSceltaMinibooksLibero.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSceltaMinibookFotograficiLibero.setBackground(new java.awt.Color(255, 255, 255));
        jpSceltaMinibookFotograficiLibero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaMinibookFotograficiLibero.setMaximumSize(new java.awt.Dimension(30, 30));
        jpSceltaMinibookFotograficiLibero.setMinimumSize(new java.awt.Dimension(30, 30));
        jpSceltaMinibookFotograficiLibero.setName("jpSceltaMinibookFotograficiLibero"); // NOI18N
        jpSceltaMinibookFotograficiLibero.setOpaque(false);
        jpSceltaMinibookFotograficiLibero.setPreferredSize(new java.awt.Dimension(30, 30));
        jpSceltaMinibookFotograficiLibero.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jCheckBoxMinibookFotografici.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxMinibookFotografici.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxMinibookFotografici.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxMinibookFotografici.setText(jdOpzioniGeniusResources.getString("2_MINIBOOK_FOTOGRAFICI")); // NOI18N
        jCheckBoxMinibookFotografici.setFocusPainted(false);
        jCheckBoxMinibookFotografici.setName("jCheckBoxMinibookFotografici"); // NOI18N
        jCheckBoxMinibookFotografici.setOpaque(false);
        jCheckBoxMinibookFotografici.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxMinibookFotograficiActionPerformed(evt);
            }
        });
        jpSceltaMinibookFotograficiLibero.add(jCheckBoxMinibookFotografici);

        jpSceltaMinibooksLibero.add(jpSceltaMinibookFotograficiLibero);

        jpSceltaMinibookOffsetLibero.setBackground(new java.awt.Color(255, 255, 255));
        jpSceltaMinibookOffsetLibero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaMinibookOffsetLibero.setMaximumSize(new java.awt.Dimension(35, 35));
        jpSceltaMinibookOffsetLibero.setMinimumSize(new java.awt.Dimension(35, 35));
        jpSceltaMinibookOffsetLibero.setName("jpSceltaMinibookOffsetLibero"); // NOI18N
        jpSceltaMinibookOffsetLibero.setOpaque(false);
        jpSceltaMinibookOffsetLibero.setPreferredSize(new java.awt.Dimension(35, 35));
        jpSceltaMinibookOffsetLibero.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 3));

        jComboBoxCombinazioneOffset.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jComboBoxCombinazioneOffset.setForeground(new java.awt.Color(102, 102, 102));
        jComboBoxCombinazioneOffset.setName("jComboBoxCombinazioneOffset"); // NOI18N
        // The offset combo's listener is attached while it is empty, as with the other combos in
        // this dialog.
        jComboBoxCombinazioneOffset.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxCombinazioneOffsetActionPerformed(evt);
            }
        });
        jpSceltaMinibookOffsetLibero.add(jComboBoxCombinazioneOffset);

        lblCombinazioneOffset.setFont(new java.awt.Font("Trebuchet MS 14", 0, 12)); // NOI18N
        lblCombinazioneOffset.setForeground(new java.awt.Color(102, 102, 102));
        lblCombinazioneOffset.setText(jdOpzioniGeniusResources.getString("OFFSET")); // NOI18N
        lblCombinazioneOffset.setName("lblCombinazioneOffset"); // NOI18N
        jpSceltaMinibookOffsetLibero.add(lblCombinazioneOffset);

        jpSceltaMinibooksLibero.add(jpSceltaMinibookOffsetLibero);

        jpTopLeft.add(jpSceltaMinibooksLibero);

        jpMp3ForMagiciBook.setBackground(new java.awt.Color(204, 204, 255));
        jpMp3ForMagiciBook.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMp3ForMagiciBook.setMaximumSize(new java.awt.Dimension(40, 40));
        jpMp3ForMagiciBook.setMinimumSize(new java.awt.Dimension(40, 40));
        jpMp3ForMagiciBook.setName("jpMp3ForMagiciBook"); // NOI18N
        jpMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(40, 40));
        // The MP3 row uses a null layout. The caption spans x 2–182 on top. The read-only path
        // field spans x 2–172 at y 16. The choose button spans x 190–225. This panel keeps the
        // default opaque setting, so its lavender background is painted, unlike the panels around
        // it that set opacity off.
        jpMp3ForMagiciBook.setLayout(null);

        // The field is not editable, so the path can only be set from code, never typed.
        txtPathMp3ForMagiciBook.setEditable(false);
        txtPathMp3ForMagiciBook.setName("txtPathMp3ForMagiciBook"); // NOI18N
        txtPathMp3ForMagiciBook.setPreferredSize(new java.awt.Dimension(150, 20));
        jpMp3ForMagiciBook.add(txtPathMp3ForMagiciBook);
        txtPathMp3ForMagiciBook.setBounds(2, 16, 170, 20);

        jbChooseMp3ForMagiciBook.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/magiciBook29x29.png"))); // NOI18N
        // 0 is BevelBorder.RAISED.
        jbChooseMp3ForMagiciBook.setBorder(new SoftBevelBorder(0));
        jbChooseMp3ForMagiciBook.setContentAreaFilled(false);
        jbChooseMp3ForMagiciBook.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jbChooseMp3ForMagiciBook.setName("jbChooseMp3ForMagiciBook"); // NOI18N
        jbChooseMp3ForMagiciBook.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbChooseMp3ForMagiciBookActionPerformed(evt);
            }
        });
        jpMp3ForMagiciBook.add(jbChooseMp3ForMagiciBook);
        jbChooseMp3ForMagiciBook.setBounds(190, 2, 35, 35);

        lbMp3ForMagiciBook.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lbMp3ForMagiciBook.setText(bundle.getString("JdOpzioniGenius.lbMp3ForMagiciBook.text")); // NOI18N
        lbMp3ForMagiciBook.setName("lbMp3ForMagiciBook"); // NOI18N
        jpMp3ForMagiciBook.add(lbMp3ForMagiciBook);
        lbMp3ForMagiciBook.setBounds(2, 0, 180, 15);

        jpTopLeft.add(jpMp3ForMagiciBook);

        jpUpSide.add(jpTopLeft);

        jpTopRight.setBackground(new java.awt.Color(255, 255, 255));
        jpTopRight.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpTopRight.setName("jpTopRight"); // NOI18N
        jpTopRight.setOpaque(false);
        jpTopRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpRilegatura.setBackground(new java.awt.Color(255, 255, 255));
        jpRilegatura.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpRilegatura.setMaximumSize(new java.awt.Dimension(45, 45));
        jpRilegatura.setMinimumSize(new java.awt.Dimension(45, 45));
        jpRilegatura.setName("jpRilegatura"); // NOI18N
        jpRilegatura.setOpaque(false);
        jpRilegatura.setPreferredSize(new java.awt.Dimension(45, 45));
        jpRilegatura.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(102, 102, 102));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText(jdOpzioniGeniusResources.getString("RILEGATURA")); // NOI18N
        jLabel3.setMaximumSize(new java.awt.Dimension(20, 20));
        jLabel3.setMinimumSize(new java.awt.Dimension(20, 20));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(20, 20));
        jpRilegatura.add(jLabel3);

        jpRilegaturaInternal.setBackground(new java.awt.Color(255, 255, 255));
        jpRilegaturaInternal.setMaximumSize(new java.awt.Dimension(20, 20));
        jpRilegaturaInternal.setMinimumSize(new java.awt.Dimension(20, 20));
        jpRilegaturaInternal.setName("jpRilegaturaInternal"); // NOI18N
        jpRilegaturaInternal.setOpaque(false);
        jpRilegaturaInternal.setPreferredSize(new java.awt.Dimension(20, 20));
        jpRilegaturaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupRilegatura.add(jRadioSenzaRilegatura);
        jRadioSenzaRilegatura.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioSenzaRilegatura.setForeground(new java.awt.Color(102, 102, 102));
        // This is the only option in initComponents given an initial selection. Every other
        // ButtonGroup here starts with nothing selected, and its getSelection() returns null until
        // a button is chosen. setSelected does not fire an ActionEvent, and the listener is
        // attached only afterwards anyway. So jRadioSenzaRilegaturaActionPerformed is not run for
        // this starting state.
        jRadioSenzaRilegatura.setSelected(true);
        jRadioSenzaRilegatura.setText(jdOpzioniGeniusResources.getString("SENZA_RILEGATURA")); // NOI18N
        jRadioSenzaRilegatura.setFocusPainted(false);
        jRadioSenzaRilegatura.setName("jRadioSenzaRilegatura"); // NOI18N
        jRadioSenzaRilegatura.setOpaque(false);
        jRadioSenzaRilegatura.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioSenzaRilegaturaActionPerformed(evt);
            }
        });
        jpRilegaturaInternal.add(jRadioSenzaRilegatura);

        buttonGroupRilegatura.add(jRadioRilegatoConCopertina);
        jRadioRilegatoConCopertina.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioRilegatoConCopertina.setForeground(new java.awt.Color(102, 102, 102));
        jRadioRilegatoConCopertina.setText(jdOpzioniGeniusResources.getString("RILEGATO_CON_COPERTINA")); // NOI18N
        jRadioRilegatoConCopertina.setFocusPainted(false);
        jRadioRilegatoConCopertina.setName("jRadioRilegatoConCopertina"); // NOI18N
        jRadioRilegatoConCopertina.setOpaque(false);
        jRadioRilegatoConCopertina.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioRilegatoConCopertinaActionPerformed(evt);
            }
        });
        jpRilegaturaInternal.add(jRadioRilegatoConCopertina);

        jpRilegatura.add(jpRilegaturaInternal);

        jpTopRight.add(jpRilegatura);

        jpValigetta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpValigetta.setMaximumSize(new java.awt.Dimension(35, 35));
        jpValigetta.setMinimumSize(new java.awt.Dimension(35, 35));
        jpValigetta.setName("jpValigetta"); // NOI18N
        jpValigetta.setOpaque(false);
        jpValigetta.setPreferredSize(new java.awt.Dimension(35, 35));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(102, 102, 102));
        jLabel5.setText(jdOpzioniGeniusResources.getString("SHOPPER_TOUCH")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        // jRadioValigettaNessuna shows the NO text and jRadioValigettaA the SI text. Neither
        // starts selected.
        buttonGroupValigetta.add(jRadioValigettaNessuna);
        jRadioValigettaNessuna.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioValigettaNessuna.setForeground(new java.awt.Color(102, 102, 102));
        jRadioValigettaNessuna.setText(jdOpzioniGeniusResources.getString("NO")); // NOI18N
        jRadioValigettaNessuna.setFocusPainted(false);
        jRadioValigettaNessuna.setName("jRadioValigettaNessuna"); // NOI18N
        jRadioValigettaNessuna.setOpaque(false);
        jRadioValigettaNessuna.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioValigettaNessunaActionPerformed(evt);
            }
        });

        buttonGroupValigetta.add(jRadioValigettaA);
        jRadioValigettaA.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioValigettaA.setForeground(new java.awt.Color(102, 102, 102));
        jRadioValigettaA.setText(jdOpzioniGeniusResources.getString("SI")); // NOI18N
        jRadioValigettaA.setFocusPainted(false);
        jRadioValigettaA.setName("jRadioValigettaA"); // NOI18N
        jRadioValigettaA.setOpaque(false);
        jRadioValigettaA.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioValigettaAActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jpValigettaLayout = new org.jdesktop.layout.GroupLayout(jpValigetta);
        jpValigetta.setLayout(jpValigettaLayout);
        // The two 18 px gaps are fixed, with minimum, preferred and maximum all 18. The trailing
        // container gap prefers 505 px and may grow without limit. The panel's preferred size is
        // pinned to 35 x 35 above, though, so the 505 never reaches the preferred size. It only
        // takes the slack, putting all extra width to the right of the SI radio.
        jpValigettaLayout.setHorizontalGroup(
            jpValigettaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpValigettaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel5)
                .add(18, 18, 18)
                .add(jRadioValigettaNessuna)
                .add(18, 18, 18)
                .add(jRadioValigettaA)
                .addContainerGap(505, Short.MAX_VALUE))
        );
        jpValigettaLayout.setVerticalGroup(
            jpValigettaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpValigettaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpValigettaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(jRadioValigettaNessuna)
                    .add(jRadioValigettaA))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpTopRight.add(jpValigetta);

        jpTipoCopertinaPrestige.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCopertinaPrestige.setMaximumSize(new java.awt.Dimension(40, 40));
        jpTipoCopertinaPrestige.setMinimumSize(new java.awt.Dimension(40, 40));
        jpTipoCopertinaPrestige.setName("jpTipoCopertinaPrestige"); // NOI18N
        jpTipoCopertinaPrestige.setOpaque(false);
        jpTipoCopertinaPrestige.setPreferredSize(new java.awt.Dimension(40, 40));
        jpTipoCopertinaPrestige.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(102, 102, 102));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(jdOpzioniGeniusResources.getString("TIPO_COPERTINA")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jpTipoCopertinaPrestige.add(jLabel7);

        jpTipoCopertinaPrestigeInternal.setMaximumSize(new java.awt.Dimension(25, 25));
        jpTipoCopertinaPrestigeInternal.setMinimumSize(new java.awt.Dimension(25, 25));
        jpTipoCopertinaPrestigeInternal.setName("jpTipoCopertinaPrestigeInternal"); // NOI18N
        jpTipoCopertinaPrestigeInternal.setOpaque(false);
        jpTipoCopertinaPrestigeInternal.setPreferredSize(new java.awt.Dimension(25, 25));
        jpTipoCopertinaPrestigeInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        // The two cover-type radios go into buttonGroupCopertinaPrestige. The three model toggles
        // further down go into buttonGroupTipoCopertinaPrestige. The panel holding these radios is
        // jpTipoCopertinaPrestige, so panel names and group names do not match. Check the group
        // field before moving a button from one to the other.
        buttonGroupCopertinaPrestige.add(jRadioTipoCopertinaPrestigePersonalizzata);
        jRadioTipoCopertinaPrestigePersonalizzata.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoCopertinaPrestigePersonalizzata.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCopertinaPrestigePersonalizzata.setText(jdOpzioniGeniusResources.getString("PERSONALIZZATA")); // NOI18N
        jRadioTipoCopertinaPrestigePersonalizzata.setFocusPainted(false);
        jRadioTipoCopertinaPrestigePersonalizzata.setName("jRadioTipoCopertinaPrestigePersonalizzata"); // NOI18N
        jRadioTipoCopertinaPrestigePersonalizzata.setOpaque(false);
        jRadioTipoCopertinaPrestigePersonalizzata.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoCopertinaPrestigePersonalizzataActionPerformed(evt);
            }
        });
        jpTipoCopertinaPrestigeInternal.add(jRadioTipoCopertinaPrestigePersonalizzata);

        // This radio shows the text of the STANDARD key and is paired with Personalizzata in the
        // same group. It also runs jRadioTipoCopertinaPrestigeCoccodrillo_213MouseExited whenever
        // the pointer leaves it, besides its action handler.
        buttonGroupCopertinaPrestige.add(jRadioTipoCopertinaPrestigeCoccodrillo_213);
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setText(jdOpzioniGeniusResources.getString("STANDARD")); // NOI18N
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setFocusPainted(false);
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setName("jRadioTipoCopertinaPrestigeCoccodrillo_213"); // NOI18N
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setOpaque(false);
        jRadioTipoCopertinaPrestigeCoccodrillo_213.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseExited(java.awt.event.MouseEvent evt)
            {
                jRadioTipoCopertinaPrestigeCoccodrillo_213MouseExited(evt);
            }
        });
        jRadioTipoCopertinaPrestigeCoccodrillo_213.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoCopertinaPrestigeCoccodrillo_213ActionPerformed(evt);
            }
        });
        jpTipoCopertinaPrestigeInternal.add(jRadioTipoCopertinaPrestigeCoccodrillo_213);

        // The magnifier image is loaded separately for this button and for each of the three model
        // preview buttons. All four use the same absolute path.
        jbShowAnteprimaCopertinePrestigeInsieme.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento2.png"))); // NOI18N
        jbShowAnteprimaCopertinePrestigeInsieme.setToolTipText(jdOpzioniGeniusResources.getString("jbShowAnteprimaCopertinePrestigeInsieme.toolTipText")); // NOI18N
        jbShowAnteprimaCopertinePrestigeInsieme.setBorderPainted(false);
        jbShowAnteprimaCopertinePrestigeInsieme.setContentAreaFilled(false);
        jbShowAnteprimaCopertinePrestigeInsieme.setFocusPainted(false);
        jbShowAnteprimaCopertinePrestigeInsieme.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbShowAnteprimaCopertinePrestigeInsieme.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbShowAnteprimaCopertinePrestigeInsieme.setName("jbShowAnteprimaCopertinePrestigeInsieme"); // NOI18N
        jbShowAnteprimaCopertinePrestigeInsieme.setPreferredSize(new java.awt.Dimension(25, 25));
        jbShowAnteprimaCopertinePrestigeInsieme.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbShowAnteprimaCopertinePrestigeInsiemeActionPerformed(evt);
            }
        });
        jpTipoCopertinaPrestigeInternal.add(jbShowAnteprimaCopertinePrestigeInsieme);

        jpTipoCopertinaPrestige.add(jpTipoCopertinaPrestigeInternal);

        jpTopRight.add(jpTipoCopertinaPrestige);

        jpOpzioniCopertinaPrestige.setMaximumSize(new java.awt.Dimension(181, 181));
        jpOpzioniCopertinaPrestige.setMinimumSize(new java.awt.Dimension(181, 181));
        jpOpzioniCopertinaPrestige.setName("jpOpzioniCopertinaPrestige"); // NOI18N
        jpOpzioniCopertinaPrestige.setOpaque(false);
        jpOpzioniCopertinaPrestige.setPreferredSize(new java.awt.Dimension(181, 181));
        jpOpzioniCopertinaPrestige.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpInizialiSposi.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpInizialiSposi.setMaximumSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setMinimumSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setName("jpInizialiSposi"); // NOI18N
        jpInizialiSposi.setOpaque(false);
        jpInizialiSposi.setPreferredSize(new java.awt.Dimension(30, 30));
        jpInizialiSposi.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        // No layout is set, so JPanel's default FlowLayout applies: centered, with 5 px gaps. In a
        // left-to-right orientation the text field, added first, sits to the left of its caption.
        // The same holds for jpInizialeSposo.
        jpInizialeSposa.setName("jpInizialeSposa"); // NOI18N
        jpInizialeSposa.setOpaque(false);

        txtIniziialeSposa.setName("txtIniziialeSposa"); // NOI18N
        // The 20 x 20 preferred size only sets the field's on-screen size. It does not limit how
        // many characters can be typed.
        txtIniziialeSposa.setPreferredSize(new java.awt.Dimension(20, 20));
        jpInizialeSposa.add(txtIniziialeSposa);

        lbInizialeSposa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbInizialeSposa.setForeground(new java.awt.Color(102, 102, 102));
        lbInizialeSposa.setText(jdOpzioniGeniusResources.getString("INIZIALE_SPOSA")); // NOI18N
        lbInizialeSposa.setName("lbInizialeSposa"); // NOI18N
        jpInizialeSposa.add(lbInizialeSposa);

        jpInizialiSposi.add(jpInizialeSposa);

        jpInizialeSposo.setName("jpInizialeSposo"); // NOI18N
        jpInizialeSposo.setOpaque(false);

        txtIniziialeSposo.setName("txtIniziialeSposo"); // NOI18N
        txtIniziialeSposo.setPreferredSize(new java.awt.Dimension(20, 20));
        jpInizialeSposo.add(txtIniziialeSposo);

        lbInizialeSposo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbInizialeSposo.setForeground(new java.awt.Color(102, 102, 102));
        lbInizialeSposo.setText(jdOpzioniGeniusResources.getString("INIZIALE_SPOSO")); // NOI18N
        lbInizialeSposo.setName("lbInizialeSposo"); // NOI18N
        jpInizialeSposo.add(lbInizialeSposo);

        jpInizialiSposi.add(jpInizialeSposo);

        jpOpzioniCopertinaPrestige.add(jpInizialiSposi);

        jpModelliCopertinaPrestige.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpModelliCopertinaPrestige.setMaximumSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige.setMinimumSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige.setName("jpModelliCopertinaPrestige"); // NOI18N
        jpModelliCopertinaPrestige.setOpaque(false);
        jpModelliCopertinaPrestige.setPreferredSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(102, 102, 102));
        jLabel13.setText(jdOpzioniGeniusResources.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N
        jpModelliCopertinaPrestige.add(jLabel13);

        jpModelliCopertinaPrestigeInternal.setName("jpModelliCopertinaPrestigeInternal"); // NOI18N
        jpModelliCopertinaPrestigeInternal.setOpaque(false);
        jpModelliCopertinaPrestigeInternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        // Each model cell (this one, _2 and _3) pairs a 25 x 25 preview button panel with a toggle
        // panel. Only the minimum (40 x 40) and preferred (150 x 150) sizes are set; the maximum
        // is left to the layout.
        jpModelliCopertinaPrestige_1.setMinimumSize(new java.awt.Dimension(40, 40));
        jpModelliCopertinaPrestige_1.setName("jpModelliCopertinaPrestige_1"); // NOI18N
        jpModelliCopertinaPrestige_1.setOpaque(false);
        jpModelliCopertinaPrestige_1.setPreferredSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige_1.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel3.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel3.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(25, 25));
        // BoxLayout along the line axis. The preview button inside keeps its preferred 25 x 25.
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jbShowAnteprimaModelloCopertinaPrestige_1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento2.png"))); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_1.setToolTipText(jdOpzioniGeniusResources.getString("jbShowAnteprimaModelloCopertinaPrestige_1.toolTipText")); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_1.setBorderPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_1.setContentAreaFilled(false);
        jbShowAnteprimaModelloCopertinaPrestige_1.setFocusPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbShowAnteprimaModelloCopertinaPrestige_1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbShowAnteprimaModelloCopertinaPrestige_1.setName("jbShowAnteprimaModelloCopertinaPrestige_1"); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_1.setPreferredSize(new java.awt.Dimension(25, 25));
        jbShowAnteprimaModelloCopertinaPrestige_1.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbShowAnteprimaModelloCopertinaPrestige_1ActionPerformed(evt);
            }
        });
        jPanel3.add(jbShowAnteprimaModelloCopertinaPrestige_1);

        jpModelliCopertinaPrestige_1.add(jPanel3);

        // The toggle holder has a minimum of 45, a preferred size of 75 and a maximum of 250. Its
        // FlowLayout has no vertical gap.
        jPanel7.setMaximumSize(new java.awt.Dimension(250, 250));
        jPanel7.setMinimumSize(new java.awt.Dimension(45, 45));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setOpaque(false);
        jPanel7.setPreferredSize(new java.awt.Dimension(75, 75));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        // The three model toggles share one group, so at most one model is selected at a time.
        // Once one is chosen, clicking cannot unselect all three; only clearSelection() on the
        // group can. No text or icon is set here and the content area is not filled, so with
        // nothing else assigned they show only their border.
        buttonGroupTipoCopertinaPrestige.add(jbModelloCopertinaPrestige_1);
        jbModelloCopertinaPrestige_1.setContentAreaFilled(false);
        jbModelloCopertinaPrestige_1.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbModelloCopertinaPrestige_1.setName("jbModelloCopertinaPrestige_1"); // NOI18N
        jbModelloCopertinaPrestige_1.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbModelloCopertinaPrestige_1ActionPerformed(evt);
            }
        });
        jPanel7.add(jbModelloCopertinaPrestige_1);

        jpModelliCopertinaPrestige_1.add(jPanel7);

        jpModelliCopertinaPrestigeInternal.add(jpModelliCopertinaPrestige_1);

        jpModelliCopertinaPrestige_2.setMinimumSize(new java.awt.Dimension(40, 40));
        jpModelliCopertinaPrestige_2.setName("jpModelliCopertinaPrestige_2"); // NOI18N
        jpModelliCopertinaPrestige_2.setOpaque(false);
        jpModelliCopertinaPrestige_2.setPreferredSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige_2.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel5.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel5.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jbShowAnteprimaModelloCopertinaPrestige_2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento2.png"))); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_2.setToolTipText(jdOpzioniGeniusResources.getString("jbShowAnteprimaModelloCopertinaPrestige_2.toolTipText")); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_2.setBorderPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_2.setContentAreaFilled(false);
        jbShowAnteprimaModelloCopertinaPrestige_2.setFocusPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbShowAnteprimaModelloCopertinaPrestige_2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbShowAnteprimaModelloCopertinaPrestige_2.setName("jbShowAnteprimaModelloCopertinaPrestige_2"); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_2.setPreferredSize(new java.awt.Dimension(25, 25));
        jbShowAnteprimaModelloCopertinaPrestige_2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbShowAnteprimaModelloCopertinaPrestige_2ActionPerformed(evt);
            }
        });
        jPanel5.add(jbShowAnteprimaModelloCopertinaPrestige_2);

        jpModelliCopertinaPrestige_2.add(jPanel5);

        jPanel8.setMaximumSize(new java.awt.Dimension(250, 250));
        jPanel8.setMinimumSize(new java.awt.Dimension(45, 45));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(75, 75));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupTipoCopertinaPrestige.add(jbModelloCopertinaPrestige_2);
        jbModelloCopertinaPrestige_2.setContentAreaFilled(false);
        jbModelloCopertinaPrestige_2.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbModelloCopertinaPrestige_2.setName("jbModelloCopertinaPrestige_2"); // NOI18N
        jbModelloCopertinaPrestige_2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbModelloCopertinaPrestige_2ActionPerformed(evt);
            }
        });
        jPanel8.add(jbModelloCopertinaPrestige_2);

        jpModelliCopertinaPrestige_2.add(jPanel8);

        jpModelliCopertinaPrestigeInternal.add(jpModelliCopertinaPrestige_2);

        jpModelliCopertinaPrestige_3.setMinimumSize(new java.awt.Dimension(40, 40));
        jpModelliCopertinaPrestige_3.setName("jpModelliCopertinaPrestige_3"); // NOI18N
        jpModelliCopertinaPrestige_3.setOpaque(false);
        jpModelliCopertinaPrestige_3.setPreferredSize(new java.awt.Dimension(150, 150));
        jpModelliCopertinaPrestige_3.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jPanel6.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel6.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setOpaque(false);
        jPanel6.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jbShowAnteprimaModelloCopertinaPrestige_3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento2.png"))); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_3.setToolTipText(jdOpzioniGeniusResources.getString("jbShowAnteprimaModelloCopertinaPrestige_3.toolTipText")); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_3.setBorderPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_3.setContentAreaFilled(false);
        jbShowAnteprimaModelloCopertinaPrestige_3.setFocusPainted(false);
        jbShowAnteprimaModelloCopertinaPrestige_3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbShowAnteprimaModelloCopertinaPrestige_3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbShowAnteprimaModelloCopertinaPrestige_3.setName("jbShowAnteprimaModelloCopertinaPrestige_3"); // NOI18N
        jbShowAnteprimaModelloCopertinaPrestige_3.setPreferredSize(new java.awt.Dimension(25, 25));
        jbShowAnteprimaModelloCopertinaPrestige_3.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbShowAnteprimaModelloCopertinaPrestige_3ActionPerformed(evt);
            }
        });
        jPanel6.add(jbShowAnteprimaModelloCopertinaPrestige_3);

        jpModelliCopertinaPrestige_3.add(jPanel6);

        jPanel9.setMaximumSize(new java.awt.Dimension(250, 250));
        jPanel9.setMinimumSize(new java.awt.Dimension(45, 45));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setOpaque(false);
        jPanel9.setPreferredSize(new java.awt.Dimension(75, 75));
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupTipoCopertinaPrestige.add(jbModelloCopertinaPrestige_3);
        jbModelloCopertinaPrestige_3.setContentAreaFilled(false);
        jbModelloCopertinaPrestige_3.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbModelloCopertinaPrestige_3.setName("jbModelloCopertinaPrestige_3"); // NOI18N
        jbModelloCopertinaPrestige_3.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbModelloCopertinaPrestige_3ActionPerformed(evt);
            }
        });
        jPanel9.add(jbModelloCopertinaPrestige_3);

        jpModelliCopertinaPrestige_3.add(jPanel9);

        jpModelliCopertinaPrestigeInternal.add(jpModelliCopertinaPrestige_3);

        jpModelliCopertinaPrestige.add(jpModelliCopertinaPrestigeInternal);

        jpOpzioniCopertinaPrestige.add(jpModelliCopertinaPrestige);

        jpTopRight.add(jpOpzioniCopertinaPrestige);

        jpDorso.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpDorso.setMaximumSize(new java.awt.Dimension(165, 165));
        jpDorso.setMinimumSize(new java.awt.Dimension(165, 165));
        jpDorso.setName("jpDorso"); // NOI18N
        jpDorso.setOpaque(false);
        jpDorso.setPreferredSize(new java.awt.Dimension(165, 165));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(102, 102, 102));
        jLabel1.setText(jdOpzioniGeniusResources.getString("TIPO_MATERIALE_DEL_RETRO_COPERTINA")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        lblColoreDorso.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblColoreDorso.setForeground(new java.awt.Color(102, 102, 102));
        lblColoreDorso.setText(jdOpzioniGeniusResources.getString("COLORE_DEL_DORSO")); // NOI18N
        lblColoreDorso.setName("lblColoreDorso"); // NOI18N

        // Four radios share buttonGroupMaterialeDorso. They join it in the order napel, cocco,
        // soft touch, nido ape bianco, which differs from their left-to-right order in the layout.
        // None of them starts selected.
        buttonGroupMaterialeDorso.add(jRadioTipoDorsoNapel);
        jRadioTipoDorsoNapel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoDorsoNapel.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoDorsoNapel.setText(jdOpzioniGeniusResources.getString("NAPEL")); // NOI18N
        jRadioTipoDorsoNapel.setFocusPainted(false);
        jRadioTipoDorsoNapel.setName("jRadioTipoDorsoNapel"); // NOI18N
        jRadioTipoDorsoNapel.setOpaque(false);
        jRadioTipoDorsoNapel.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoDorsoNapelActionPerformed(evt);
            }
        });

        buttonGroupMaterialeDorso.add(jRadioTipoDorsoCocco);
        jRadioTipoDorsoCocco.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoDorsoCocco.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoDorsoCocco.setText(jdOpzioniGeniusResources.getString("COCCO")); // NOI18N
        jRadioTipoDorsoCocco.setFocusPainted(false);
        jRadioTipoDorsoCocco.setName("jRadioTipoDorsoCocco"); // NOI18N
        jRadioTipoDorsoCocco.setOpaque(false);
        jRadioTipoDorsoCocco.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoDorsoCoccoActionPerformed(evt);
            }
        });

        // The five colour toggles join the group in the order 2, 3, 4, 5, 1, while the layout
        // below shows them 1 to 5 from left to right. getElements() on this group follows
        // registration order, so code walking it must not assume the screen order. As with the
        // other groups, none of them starts selected.
        buttonGroupColoreDorso.add(jRadioColoreDorso2);
        jRadioColoreDorso2.setText("jToggleButton2"); // NOI18N
        jRadioColoreDorso2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso2.setName("jRadioColoreDorso2"); // NOI18N
        jRadioColoreDorso2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso2ActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso3);
        jRadioColoreDorso3.setText("jToggleButton3"); // NOI18N
        jRadioColoreDorso3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso3.setName("jRadioColoreDorso3"); // NOI18N
        jRadioColoreDorso3.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso3ActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso4);
        jRadioColoreDorso4.setText("jToggleButton4"); // NOI18N
        jRadioColoreDorso4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso4.setName("jRadioColoreDorso4"); // NOI18N
        jRadioColoreDorso4.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso4ActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso5);
        jRadioColoreDorso5.setText("jToggleButton5"); // NOI18N
        jRadioColoreDorso5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso5.setName("jRadioColoreDorso5"); // NOI18N
        jRadioColoreDorso5.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso5ActionPerformed(evt);
            }
        });

        buttonGroupColoreDorso.add(jRadioColoreDorso1);
        jRadioColoreDorso1.setText("jToggleButton1"); // NOI18N
        jRadioColoreDorso1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jRadioColoreDorso1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioColoreDorso1.setName("jRadioColoreDorso1"); // NOI18N
        jRadioColoreDorso1.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioColoreDorso1ActionPerformed(evt);
            }
        });

        buttonGroupMaterialeDorso.add(jRadioTipoDorsoSoftTouch);
        jRadioTipoDorsoSoftTouch.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoDorsoSoftTouch.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoDorsoSoftTouch.setText(jdOpzioniGeniusResources.getString("SOFT_TOUCH")); // NOI18N
        jRadioTipoDorsoSoftTouch.setFocusPainted(false);
        jRadioTipoDorsoSoftTouch.setName("jRadioTipoDorsoSoftTouch"); // NOI18N
        jRadioTipoDorsoSoftTouch.setOpaque(false);
        jRadioTipoDorsoSoftTouch.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoDorsoSoftTouchActionPerformed(evt);
            }
        });

        // This caption shares the colour-caption row with lblColoreDorso in the layout below.
        lblColoreDorsoSoftTouch.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblColoreDorsoSoftTouch.setForeground(new java.awt.Color(102, 102, 102));
        lblColoreDorsoSoftTouch.setText(jdOpzioniGeniusResources.getString("LA_SCELTA_DEL_COLORE_LIBERA")); // NOI18N
        lblColoreDorsoSoftTouch.setName("lblColoreDorsoSoftTouch"); // NOI18N

        buttonGroupMaterialeDorso.add(jRadioTipoDorsoNidoApeBianco);
        jRadioTipoDorsoNidoApeBianco.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jRadioTipoDorsoNidoApeBianco.setForeground(new java.awt.Color(102, 102, 102));
        jRadioTipoDorsoNidoApeBianco.setText(jdOpzioniGeniusResources.getString("jRadioTipoDorsoNidoApeBianco.text")); // NOI18N
        jRadioTipoDorsoNidoApeBianco.setContentAreaFilled(false);
        jRadioTipoDorsoNidoApeBianco.setFocusPainted(false);
        jRadioTipoDorsoNidoApeBianco.setName("jRadioTipoDorsoNidoApeBianco"); // NOI18N
        jRadioTipoDorsoNidoApeBianco.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioTipoDorsoNidoApeBiancoActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jpDorsoLayout = new org.jdesktop.layout.GroupLayout(jpDorso);
        jpDorso.setLayout(jpDorsoLayout);
        // Four rows share one leading edge. The material radios have fixed widths: 73 px for
        // napel, 75 px for cocco and 164 px for nido ape bianco, while soft touch keeps its own
        // size. On screen they read napel, cocco, nido ape bianco, soft touch. The colour toggles
        // are joined with 0 px gaps so they touch, ordered 1 to 5. The trailing gap, preferring
        // 213 px and unbounded, absorbs extra width.
        jpDorsoLayout.setHorizontalGroup(
            jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpDorsoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jpDorsoLayout.createSequentialGroup()
                        .add(jRadioTipoDorsoNapel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioTipoDorsoCocco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioTipoDorsoNidoApeBianco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioTipoDorsoSoftTouch))
                    .add(jpDorsoLayout.createSequentialGroup()
                        .add(lblColoreDorso)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblColoreDorsoSoftTouch))
                    .add(jpDorsoLayout.createSequentialGroup()
                        .add(jRadioColoreDorso1)
                        .add(0, 0, 0)
                        .add(jRadioColoreDorso2)
                        .add(0, 0, 0)
                        .add(jRadioColoreDorso3)
                        .add(0, 0, 0)
                        .add(jRadioColoreDorso4)
                        .add(0, 0, 0)
                        .add(jRadioColoreDorso5)))
                .addContainerGap(213, Short.MAX_VALUE))
        );
        // Top to bottom, the rows are: title, material radios, colour captions, colour toggles.
        // Inside each row the listing order has no effect, because the components share a baseline
        // group. Extra height goes to the bottom gap, which prefers 82 px.
        jpDorsoLayout.setVerticalGroup(
            jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpDorsoLayout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jRadioTipoDorsoNapel)
                    .add(jRadioTipoDorsoCocco)
                    .add(jRadioTipoDorsoNidoApeBianco)
                    .add(jRadioTipoDorsoSoftTouch))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblColoreDorso)
                    .add(lblColoreDorsoSoftTouch))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpDorsoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jRadioColoreDorso4)
                    .add(jRadioColoreDorso5)
                    .add(jRadioColoreDorso1)
                    .add(jRadioColoreDorso2)
                    .add(jRadioColoreDorso3))
                .addContainerGap(82, Short.MAX_VALUE))
        );

        jpTopRight.add(jpDorso);

        jpSceltaColoreFoulardPerSilver.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpSceltaColoreFoulardPerSilver.setMaximumSize(new java.awt.Dimension(90, 90));
        jpSceltaColoreFoulardPerSilver.setMinimumSize(new java.awt.Dimension(90, 90));
        jpSceltaColoreFoulardPerSilver.setName("jpSceltaColoreFoulardPerSilver"); // NOI18N
        jpSceltaColoreFoulardPerSilver.setOpaque(false);
        jpSceltaColoreFoulardPerSilver.setPreferredSize(new java.awt.Dimension(90, 90));
        jpSceltaColoreFoulardPerSilver.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpDescrizioneTestiFoulard.setMaximumSize(new java.awt.Dimension(15, 15));
        jpDescrizioneTestiFoulard.setMinimumSize(new java.awt.Dimension(15, 15));
        jpDescrizioneTestiFoulard.setName("jpDescrizioneTestiFoulard"); // NOI18N
        jpDescrizioneTestiFoulard.setOpaque(false);
        jpDescrizioneTestiFoulard.setPreferredSize(new java.awt.Dimension(15, 15));
        jpDescrizioneTestiFoulard.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbColoreFoulard.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbColoreFoulard.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreFoulard.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbColoreFoulard.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.lbColoreFoulard.text")); // NOI18N
        lbColoreFoulard.setName("lbColoreFoulard"); // NOI18N
        jpDescrizioneTestiFoulard.add(lbColoreFoulard);

        lbColoreOrientativo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbColoreOrientativo.setForeground(new java.awt.Color(102, 102, 102));
        lbColoreOrientativo.setText(bundle.getString("COLORE_ORIENTATIVO")); // NOI18N
        lbColoreOrientativo.setName("lbColoreOrientativo"); // NOI18N
        jpDescrizioneTestiFoulard.add(lbColoreOrientativo);

        jpSceltaColoreFoulardPerSilver.add(jpDescrizioneTestiFoulard);

        jpColoriFoulard.setMaximumSize(new java.awt.Dimension(55, 55));
        jpColoriFoulard.setMinimumSize(new java.awt.Dimension(55, 55));
        jpColoriFoulard.setName("jpColoriFoulard"); // NOI18N
        jpColoriFoulard.setOpaque(false);
        jpColoriFoulard.setPreferredSize(new java.awt.Dimension(55, 55));
        jpColoriFoulard.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));
        jpSceltaColoreFoulardPerSilver.add(jpColoriFoulard);

        // No layout is set, so this panel uses JPanel's default centered FlowLayout.
        jpDescrizioneColoriFoulard.setMaximumSize(new java.awt.Dimension(18, 18));
        jpDescrizioneColoriFoulard.setMinimumSize(new java.awt.Dimension(18, 18));
        jpDescrizioneColoriFoulard.setName("jpDescrizioneColoriFoulard"); // NOI18N
        jpDescrizioneColoriFoulard.setOpaque(false);
        jpDescrizioneColoriFoulard.setPreferredSize(new java.awt.Dimension(18, 18));
        jpSceltaColoreFoulardPerSilver.add(jpDescrizioneColoriFoulard);

        jpTopRight.add(jpSceltaColoreFoulardPerSilver);

        jpImmagineProdotto.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpImmagineProdotto.setMaximumSize(new java.awt.Dimension(150, 150));
        jpImmagineProdotto.setMinimumSize(new java.awt.Dimension(150, 150));
        jpImmagineProdotto.setName("jpImmagineProdotto"); // NOI18N
        jpImmagineProdotto.setOpaque(false);
        jpImmagineProdotto.setPreferredSize(new java.awt.Dimension(150, 150));
        // This panel holds spacer, product image and spacer, in that add order.
        jpImmagineProdotto.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new java.awt.Dimension(300, 300));

        // This is a spacer panel. Its preferred size (300 x 300) and minimum size (1 x 1) are
        // already fixed by the setters above. The 714 x 2 of this layout therefore only sets the
        // maximum, which is unbounded both ways.
        org.jdesktop.layout.GroupLayout jpEmpty1Layout = new org.jdesktop.layout.GroupLayout(jpEmpty1);
        jpEmpty1.setLayout(jpEmpty1Layout);
        jpEmpty1Layout.setHorizontalGroup(
            jpEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 714, Short.MAX_VALUE)
        );
        jpEmpty1Layout.setVerticalGroup(
            jpEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );

        jpImmagineProdotto.add(jpEmpty1);

        lbImmagineProdotto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The product picture is a fixed resource under valsavo/geniusweb/resources. As with every
        // icon here, a missing file makes the ImageIcon constructor throw.
        lbImmagineProdotto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/silver.jpg"))); // NOI18N
        lbImmagineProdotto.setName("lbImmagineProdotto"); // NOI18N
        jpImmagineProdotto.add(lbImmagineProdotto);

        jpEmpty2.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty2.setName("jpEmpty2"); // NOI18N
        jpEmpty2.setOpaque(false);
        jpEmpty2.setPreferredSize(new java.awt.Dimension(300, 300));

        // This spacer has the same arrangement as jpEmpty1. The product image sits between the two
        // in the add order of jpImmagineProdotto.
        org.jdesktop.layout.GroupLayout jpEmpty2Layout = new org.jdesktop.layout.GroupLayout(jpEmpty2);
        jpEmpty2.setLayout(jpEmpty2Layout);
        jpEmpty2Layout.setHorizontalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 714, Short.MAX_VALUE)
        );
        jpEmpty2Layout.setVerticalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );

        jpImmagineProdotto.add(jpEmpty2);

        jpTopRight.add(jpImmagineProdotto);

        jpEmpty.setMinimumSize(new java.awt.Dimension(1, 1));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(150, 150));

        // Here too, the preferred 150 x 150 and minimum 1 x 1 come from the setters. The layout
        // contributes only an unbounded maximum.
        org.jdesktop.layout.GroupLayout jpEmptyLayout = new org.jdesktop.layout.GroupLayout(jpEmpty);
        jpEmpty.setLayout(jpEmptyLayout);
        jpEmptyLayout.setHorizontalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 714, Short.MAX_VALUE)
        );
        jpEmptyLayout.setVerticalGroup(
            jpEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpTopRight.add(jpEmpty);

        // This row holds the flags column and then the epoque column. Its minimum and preferred
        // size is 95 and its maximum 300.
        jpOpzioniExtra.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioniExtra.setMaximumSize(new java.awt.Dimension(300, 300));
        jpOpzioniExtra.setMinimumSize(new java.awt.Dimension(95, 95));
        jpOpzioniExtra.setName("jpOpzioniExtra"); // NOI18N
        jpOpzioniExtra.setOpaque(false);
        jpOpzioniExtra.setPreferredSize(new java.awt.Dimension(95, 95));
        jpOpzioniExtra.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        // Here the 1 px line runs along the right edge only.
        jpFlagsVari.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(102, 204, 255)));
        jpFlagsVari.setMaximumSize(new java.awt.Dimension(215, 215));
        jpFlagsVari.setMinimumSize(new java.awt.Dimension(215, 215));
        jpFlagsVari.setName("jpFlagsVari"); // NOI18N
        jpFlagsVari.setOpaque(false);
        jpFlagsVari.setPreferredSize(new java.awt.Dimension(215, 215));
        jpFlagsVari.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The three flags are independent checkboxes, and each change calls its own handler.
        jCheckBoxTassativo.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxTassativo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxTassativo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxTassativo.setText(jdOpzioniGeniusResources.getString("TASSATIVO_48_ORE")); // NOI18N
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setName("jCheckBoxTassativo"); // NOI18N
        jCheckBoxTassativo.setOpaque(false);
        jCheckBoxTassativo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpFlagsVari.add(jCheckBoxTassativo);

        jCheckBoxSenzaCorrezione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusResources.getString("SENZA_CORREZIONE")); // NOI18N
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.setOpaque(false);
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpFlagsVari.add(jCheckBoxSenzaCorrezione);

        jCheckBoxRichiediMasterizzazione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxRichiediMasterizzazione.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxRichiediMasterizzazione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxRichiediMasterizzazione.setText(jdOpzioniGeniusResources.getString("RICHIESTA_MASTERIZZAZIONE")); // NOI18N
        jCheckBoxRichiediMasterizzazione.setFocusPainted(false);
        jCheckBoxRichiediMasterizzazione.setName("jCheckBoxRichiediMasterizzazione"); // NOI18N
        jCheckBoxRichiediMasterizzazione.setOpaque(false);
        jCheckBoxRichiediMasterizzazione.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxRichiediMasterizzazioneActionPerformed(evt);
            }
        });
        jpFlagsVari.add(jCheckBoxRichiediMasterizzazione);

        jpOpzioniExtra.add(jpFlagsVari);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The minimum is 60 and the preferred 90; no maximum is set here.
        jpSceltaMiniEpoque1.setMinimumSize(new java.awt.Dimension(60, 60));
        jpSceltaMiniEpoque1.setName("jpSceltaMiniEpoque1"); // NOI18N
        jpSceltaMiniEpoque1.setPreferredSize(new java.awt.Dimension(90, 90));
        jPanel1.add(jpSceltaMiniEpoque1);

        jpOpzioneEpoqueExternal.setMaximumSize(new java.awt.Dimension(70, 70));
        jpOpzioneEpoqueExternal.setMinimumSize(new java.awt.Dimension(70, 70));
        jpOpzioneEpoqueExternal.setName("jpOpzioneEpoqueExternal"); // NOI18N
        jpOpzioneEpoqueExternal.setOpaque(false);
        jpOpzioneEpoqueExternal.setPreferredSize(new java.awt.Dimension(70, 70));
        jpOpzioneEpoqueExternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpOpzioneEpoque.setMaximumSize(new java.awt.Dimension(20, 20));
        jpOpzioneEpoque.setMinimumSize(new java.awt.Dimension(20, 20));
        jpOpzioneEpoque.setName("jpOpzioneEpoque"); // NOI18N
        jpOpzioneEpoque.setOpaque(false);
        jpOpzioneEpoque.setPreferredSize(new java.awt.Dimension(20, 20));
        jpOpzioneEpoque.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbConEpoque.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbConEpoque.setForeground(new java.awt.Color(102, 102, 102));
        lbConEpoque.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.lbConEpoque.text")); // NOI18N
        lbConEpoque.setName("lbConEpoque"); // NOI18N
        jpOpzioneEpoque.add(lbConEpoque);

        // The epoque yes/no group starts with neither radio selected.
        buttonGroupWithEpoque.add(jrWithEpoqueSI);
        jrWithEpoqueSI.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jrWithEpoqueSI.setForeground(new java.awt.Color(102, 102, 102));
        jrWithEpoqueSI.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jrWithEpoqueSI.text")); // NOI18N
        jrWithEpoqueSI.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithEpoqueSI.setFocusPainted(false);
        jrWithEpoqueSI.setName("jrWithEpoqueSI"); // NOI18N
        jrWithEpoqueSI.setOpaque(false);
        jrWithEpoqueSI.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrWithEpoqueSIActionPerformed(evt);
            }
        });
        jpOpzioneEpoque.add(jrWithEpoqueSI);

        buttonGroupWithEpoque.add(jrWithEpoqueNO);
        jrWithEpoqueNO.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jrWithEpoqueNO.setForeground(new java.awt.Color(102, 102, 102));
        jrWithEpoqueNO.setText(jdOpzioniGeniusResources.getString("JdOpzioniGenius.jrWithEpoqueNO.text")); // NOI18N
        jrWithEpoqueNO.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jrWithEpoqueNO.setFocusPainted(false);
        jrWithEpoqueNO.setName("jrWithEpoqueNO"); // NOI18N
        jrWithEpoqueNO.setOpaque(false);
        jrWithEpoqueNO.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrWithEpoqueNOActionPerformed(evt);
            }
        });
        jpOpzioneEpoque.add(jrWithEpoqueNO);

        jpOpzioneEpoqueExternal.add(jpOpzioneEpoque);

        jpIntestazioneLavoroOffsetPerEpoque.setMaximumSize(new java.awt.Dimension(50, 50));
        jpIntestazioneLavoroOffsetPerEpoque.setMinimumSize(new java.awt.Dimension(50, 50));
        jpIntestazioneLavoroOffsetPerEpoque.setName("jpIntestazioneLavoroOffsetPerEpoque"); // NOI18N
        jpIntestazioneLavoroOffsetPerEpoque.setOpaque(false);
        jpIntestazioneLavoroOffsetPerEpoque.setPreferredSize(new java.awt.Dimension(50, 50));
        // A horizontal gap of 9000 px makes FlowLayout start a new row before every component
        // except the first. A row only takes another component if it fits within the panel width
        // minus twice the gap, so on any panel narrower than 18000 px the caption and the text
        // field each get a line of their own. The huge gap does not shift them sideways. With
        // panel width W, no insets and a component of width w, centering gives x = 9000 + (W −
        // 18000 − w) / 2 = (W − w) / 2, which is plainly centered. The 5 px vertical gap separates
        // the two lines.
        jpIntestazioneLavoroOffsetPerEpoque.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 9000, 5));

        lbIntestazioneLavoroOffset.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbIntestazioneLavoroOffset.setForeground(new java.awt.Color(102, 102, 102));
        // This is the only text in initComponents read from jdOpzioniGeniusEpoqueResources. Its
        // key is prefixed JdOpzioniEpoque rather than JdOpzioniGenius.
        lbIntestazioneLavoroOffset.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbIntestazioneLavoroOffset.text")); // NOI18N
        lbIntestazioneLavoroOffset.setName("lbIntestazioneLavoroOffset"); // NOI18N
        jpIntestazioneLavoroOffsetPerEpoque.add(lbIntestazioneLavoroOffset);

        txtIntestazioneLavoroOffsetPerEpoque.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtIntestazioneLavoroOffsetPerEpoque.setName("txtIntestazioneLavoroOffsetPerEpoque"); // NOI18N
        txtIntestazioneLavoroOffsetPerEpoque.setPreferredSize(new java.awt.Dimension(200, 21));
        jpIntestazioneLavoroOffsetPerEpoque.add(txtIntestazioneLavoroOffsetPerEpoque);

        jpOpzioneEpoqueExternal.add(jpIntestazioneLavoroOffsetPerEpoque);

        jPanel1.add(jpOpzioneEpoqueExternal);

        jpOpzioniExtra.add(jPanel1);

        jpTopRight.add(jpOpzioniExtra);

        jpUpSide.add(jpTopRight);

        jpTop.add(jpUpSide);

        // The lower area's minimum is 310, while its preferred and maximum are both 385.
        jpDownSide.setBackground(new java.awt.Color(255, 255, 255));
        jpDownSide.setMaximumSize(new java.awt.Dimension(385, 385));
        jpDownSide.setMinimumSize(new java.awt.Dimension(310, 310));
        jpDownSide.setName("jpDownSide"); // NOI18N
        jpDownSide.setOpaque(false);
        jpDownSide.setPreferredSize(new java.awt.Dimension(385, 385));
        jpDownSide.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The minicard option is pinned to 25 x 25. The calendar and agenda options after it get
        // no size hints here and report their own.
        jpOpzioneMiniCardAccoppiata1.setMaximumSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setMinimumSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setName("jpOpzioneMiniCardAccoppiata1"); // NOI18N
        jpOpzioneMiniCardAccoppiata1.setPreferredSize(new java.awt.Dimension(25, 25));
        jpDownSide.add(jpOpzioneMiniCardAccoppiata1);

        jpOpzioneCalendarioAccoppiato1.setName("jpOpzioneCalendarioAccoppiato1"); // NOI18N
        jpDownSide.add(jpOpzioneCalendarioAccoppiato1);

        jpOpzioneAgendaAccoppiata1.setName("jpOpzioneAgendaAccoppiata1"); // NOI18N
        jpDownSide.add(jpOpzioneAgendaAccoppiata1);

        // This row holds spacer, quote and spacer in add order. Its size hints pin it to 200.
        jpPreventivo.setMaximumSize(new java.awt.Dimension(200, 200));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(200, 200));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new java.awt.Dimension(200, 200));
        jpPreventivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmty.setName("jpEmty"); // NOI18N
        jpEmty.setOpaque(false);
        jpEmty.setPreferredSize(new java.awt.Dimension(150, 150));

        // jpEmty and jpEmty1 flank the quote panel in the add order of jpPreventivo. Their
        // preferred size is pinned to 150 x 150. No minimum is set, so this layout's minimum of 0
        // x 0 applies, and under pressure they can shrink to nothing.
        org.jdesktop.layout.GroupLayout jpEmtyLayout = new org.jdesktop.layout.GroupLayout(jpEmty);
        jpEmty.setLayout(jpEmtyLayout);
        jpEmtyLayout.setHorizontalGroup(
            jpEmtyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 257, Short.MAX_VALUE)
        );
        jpEmtyLayout.setVerticalGroup(
            jpEmtyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 200, Short.MAX_VALUE)
        );

        jpPreventivo.add(jpEmty);

        // Equal minimum, preferred and maximum sizes pin the quote panel to 450 x 450. Its title
        // comes from the PREVENTIVO key.
        jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setName("jpPreventivoProdottiAccoppiati1"); // NOI18N
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(450, 450));
        jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO")); // NOI18N
        jpPreventivo.add(jpPreventivoProdottiAccoppiati1);

        jpEmty1.setName("jpEmty1"); // NOI18N
        jpEmty1.setOpaque(false);
        jpEmty1.setPreferredSize(new java.awt.Dimension(150, 150));

        // This is the second spacer beside the quote panel, with the same sizes as jpEmty.
        org.jdesktop.layout.GroupLayout jpEmty1Layout = new org.jdesktop.layout.GroupLayout(jpEmty1);
        jpEmty1.setLayout(jpEmty1Layout);
        jpEmty1Layout.setHorizontalGroup(
            jpEmty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 257, Short.MAX_VALUE)
        );
        jpEmty1Layout.setVerticalGroup(
            jpEmty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 200, Short.MAX_VALUE)
        );

        jpPreventivo.add(jpEmty1);

        jpDownSide.add(jpPreventivo);

        jpMessagePromozione.setBackground(new java.awt.Color(255, 255, 255));
        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(16, 16));
        jpMessagePromozione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel14.setForeground(java.awt.Color.red);
        jLabel14.setText(jdOpzioniGeniusResources.getString("IL_PREVENTIVO_NON_TIENE_CONTO_DI_EVENTUALI_PROMOZIONI_ATTIVE")); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N
        jpMessagePromozione.add(jLabel14);

        lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbSpeseSpedizione.setForeground(new java.awt.Color(255, 0, 0));
        lbSpeseSpedizione.setText(bundle.getString("E_DI_SPESE_SPEDIZIONE")); // NOI18N
        lbSpeseSpedizione.setName("lbSpeseSpedizione"); // NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);

        jpDownSide.add(jpMessagePromozione);

        jpAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(45, 45));
        jpAutocomposizione.setName("jpAutocomposizione"); // NOI18N
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(45, 45));
        // Clicking on this panel does not request keyboard focus for it.
        jpAutocomposizione.setRequestFocusEnabled(false);
        jpAutocomposizione.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The two autocomposition checkboxes are not in a ButtonGroup. Nothing in this method
        // prevents both from being checked at once.
        jCheckBoxAutocomposizione.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizione.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxAutocomposizione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizione.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE")); // NOI18N
        jCheckBoxAutocomposizione.setFocusPainted(false);
        jCheckBoxAutocomposizione.setName("jCheckBoxAutocomposizione"); // NOI18N
        jCheckBoxAutocomposizione.setOpaque(false);
        jCheckBoxAutocomposizione.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxAutocomposizioneActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizione);

        jCheckBoxAutocomposizioneAdattata.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxAutocomposizioneAdattata.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_FILES_PRONTI")); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
        jCheckBoxAutocomposizioneAdattata.setName("jCheckBoxAutocomposizioneAdattata"); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setOpaque(false);
        jCheckBoxAutocomposizioneAdattata.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxAutocomposizioneAdattataActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizioneAdattata);

        jpDownSide.add(jpAutocomposizione);

        jpPulsanti.setBackground(new java.awt.Color(255, 255, 255));
        jpPulsanti.setMaximumSize(new java.awt.Dimension(55, 55));
        jpPulsanti.setMinimumSize(new java.awt.Dimension(55, 55));
        jpPulsanti.setName("jpPulsanti"); // NOI18N
        jpPulsanti.setOpaque(false);
        jpPulsanti.setPreferredSize(new java.awt.Dimension(55, 55));
        // Left to right, in add order: help, 40 px spacer, cancel, OK.
        jpPulsanti.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        // Equal minimum, preferred and maximum sizes fix the help button at 60 x 60. Only the
        // content area is hidden, so its border is still drawn.
        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setMaximumSize(new java.awt.Dimension(60, 60));
        btnHelp.setMinimumSize(new java.awt.Dimension(60, 60));
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.setPreferredSize(new java.awt.Dimension(60, 60));
        btnHelp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        btnHelp.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnHelpActionPerformed(evt);
            }
        });
        jpPulsanti.add(btnHelp);

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel4.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setOpaque(false);

        // This is the spacer between the help and cancel buttons. No preferred size is set, so the
        // layout's 40 x 60 is used. FlowLayout reads only preferred sizes, so the 40 x 40 minimum
        // and maximum set above have no effect inside jpPulsanti.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 60, Short.MAX_VALUE)
        );

        jpPulsanti.add(jPanel4);

        // With neither border nor content area painted, only the image shows. The pressed icon
        // replaces it while the button is held down. The OK button below is set up the same way.
        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setBorderPainted(false);
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jbOKActionPerformed(evt);
            }
        });
        jpPulsanti.add(jbOK);

        jpDownSide.add(jpPulsanti);

        jpTop.add(jpDownSide);

        // This is the only card added, so it is the one shown. "card3" is the name CardLayout.show
        // expects for it.
        getContentPane().add(jpTop, "card3");

        // pack() has to come after every add. It sizes the dialog to the preferred size of its
        // content at this moment and makes the window displayable. Anything added later is not
        // accounted for until the dialog is packed or validated again.
        pack();
    }

    // <editor-fold>
    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup buttonGroupColoreDorso;
    private javax.swing.ButtonGroup buttonGroupColoriFoulardSilver;
    private javax.swing.ButtonGroup buttonGroupCopertinaPrestige;
    private javax.swing.ButtonGroup buttonGroupMaterialeDorso;
    private javax.swing.ButtonGroup buttonGroupMinibookBase;
    private javax.swing.ButtonGroup buttonGroupRilegatura;
    private javax.swing.ButtonGroup buttonGroupTipoCarta;
    private javax.swing.ButtonGroup buttonGroupTipoCopertinaPrestige;
    private javax.swing.ButtonGroup buttonGroupTipoValigiaDeluxe;
    private javax.swing.ButtonGroup buttonGroupUV;
    private javax.swing.ButtonGroup buttonGroupValigetta;
    private javax.swing.ButtonGroup buttonGroupWithEpoque;
    private javax.swing.JButton btnHelp;
    private javax.swing.JCheckBox jCheckBoxAutocomposizione;
    private javax.swing.JCheckBox jCheckBoxAutocomposizioneAdattata;
    private javax.swing.JCheckBox jCheckBoxCampionarioConFogliInterni;
    private javax.swing.JCheckBox jCheckBoxMinibookFotografici;
    private javax.swing.JCheckBox jCheckBoxRichiediMasterizzazione;
    private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
    private javax.swing.JCheckBox jCheckBoxTassativo;
    private javax.swing.JComboBox jComboBoxCombinazioneOffset;
    private javax.swing.JComboBox jComboBoxCopertina;
    private javax.swing.JComboBox jComboBoxRisguardo;
    private javax.swing.JComboBox jComboFormatiGenius;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JToggleButton jRadioColoreDorso1;
    private javax.swing.JToggleButton jRadioColoreDorso2;
    private javax.swing.JToggleButton jRadioColoreDorso3;
    private javax.swing.JToggleButton jRadioColoreDorso4;
    private javax.swing.JToggleButton jRadioColoreDorso5;
    private javax.swing.JRadioButton jRadioMinibookOffset2;
    private javax.swing.JRadioButton jRadioMinibookOffset4;
    private javax.swing.JRadioButton jRadioMinibookOffsetNO;
    private javax.swing.JRadioButton jRadioRilegatoConCopertina;
    private javax.swing.JRadioButton jRadioSenzaRilegatura;
    private javax.swing.JRadioButton jRadioTipoCarta1;
    private javax.swing.JRadioButton jRadioTipoCarta2;
    private javax.swing.JRadioButton jRadioTipoCarta3;
    private javax.swing.JRadioButton jRadioTipoCarta4;
    private javax.swing.JRadioButton jRadioTipoCopertinaPrestigeCoccodrillo_213;
    private javax.swing.JRadioButton jRadioTipoCopertinaPrestigePersonalizzata;
    private javax.swing.JRadioButton jRadioTipoDorsoCocco;
    private javax.swing.JRadioButton jRadioTipoDorsoNapel;
    private javax.swing.JRadioButton jRadioTipoDorsoNidoApeBianco;
    private javax.swing.JRadioButton jRadioTipoDorsoSoftTouch;
    private javax.swing.JRadioButton jRadioTipoValigiaDeluxeConDueTavolozze;
    private javax.swing.JRadioButton jRadioTipoValigiaDeluxeConUnaTavolozza;
    private javax.swing.JRadioButton jRadioUvNo;
    private javax.swing.JRadioButton jRadioUvSi;
    private javax.swing.JRadioButton jRadioValigettaA;
    private javax.swing.JRadioButton jRadioValigettaNessuna;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbChooseMp3ForMagiciBook;
    private javax.swing.JButton jbInfoCampionario;
    private javax.swing.JToggleButton jbModelloCopertinaPrestige_1;
    private javax.swing.JToggleButton jbModelloCopertinaPrestige_2;
    private javax.swing.JToggleButton jbModelloCopertinaPrestige_3;
    private javax.swing.JButton jbOK;
    private javax.swing.JButton jbShowAnteprimaCopertinePrestigeInsieme;
    private javax.swing.JButton jbShowAnteprimaModelloCopertinaPrestige_1;
    private javax.swing.JButton jbShowAnteprimaModelloCopertinaPrestige_2;
    private javax.swing.JButton jbShowAnteprimaModelloCopertinaPrestige_3;
    private javax.swing.JPanel jpAutocomposizione;
    private javax.swing.JPanel jpCampionarioConFogliInterni;
    private javax.swing.JPanel jpColoriFoulard;
    private javax.swing.JPanel jpCopertina;
    private javax.swing.JPanel jpDescrizioneColoriFoulard;
    private javax.swing.JPanel jpDescrizioneTestiFoulard;
    private javax.swing.JPanel jpDorso;

    /**
     * Field initializers run when the instance is created: after the superclass constructor, and
     * before the rest of this class's constructor body. The bundle is therefore ready for
     * initComponents only if that method is called from this class's constructor or later.
     * getBundle uses the default locale of that moment. A later change of default locale does not
     * reload it. If no bundle is found, it throws MissingResourceException and the dialog cannot
     * be created.
     */
    private java.util.ResourceBundle jdOpzioniGeniusResources = java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
    /**
     * This bundle follows the same lifecycle as the one above. In initComponents only
     * lbIntestazioneLavoroOffset reads from it.
     */
    private java.util.ResourceBundle jdOpzioniGeniusEpoqueResources = java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque");

}

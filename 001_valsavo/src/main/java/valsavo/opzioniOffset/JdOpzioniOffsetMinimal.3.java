package valsavo.opzioniOffset;

import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;

/**
 * Options dialog assembled in initComponents as one vertical column, jpExt, of section panels,
 * ending with the help, cancel and confirm buttons. Almost every visible string comes from the
 * resource bundle, so every key used below must exist there. A missing key makes getString throw
 * MissingResourceException, and construction stops at that point.
 */
public class JdOpzioniOffsetMinimal extends JDialog {

    /**
     * Instance field initializers run before the constructor body, so this bundle is already
     * loaded whenever a constructor calls initComponents. If the base name cannot be found on the
     * classpath, getBundle throws MissingResourceException and the dialog cannot be created at
     * all.
     */
    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetMinimal");
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any of them is configured, so the ButtonGroup calls
        // and listeners below can refer to any component, whatever order the panels are built in.
        buttonGroupTipoCarta = new javax.swing.ButtonGroup();
        lblSfondo = new javax.swing.JLabel();
        buttonGroupColoreProdotto = new javax.swing.ButtonGroup();
        buttonGroupCalendari = new javax.swing.ButtonGroup();
        buttonGroupUV = new javax.swing.ButtonGroup();
        buttonGroupConfezione = new javax.swing.ButtonGroup();
        buttonGroupCartaFrastagliata = new javax.swing.ButtonGroup();
        buttonGroupUSB = new javax.swing.ButtonGroup();
        buttonGroupFiabe = new javax.swing.ButtonGroup();
        buttonGroupPortaFoto = new javax.swing.ButtonGroup();
        buttonGroupqSmart = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpCampionarioConFogliInterni = new javax.swing.JPanel();
        jCheckBoxCampionarioConFogliInterni = new javax.swing.JCheckBox();
        jbInfoCampionario = new javax.swing.JButton();
        jpSceltaCalendariOffset = new javax.swing.JPanel();
        lbMessScegliCalendario = new javax.swing.JLabel();
        jpCalendari = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        jpMessDownloadPatch = new javax.swing.JPanel();
        lbMessaggioPatch = new javax.swing.JLabel();
        jpTipoCarta = new javax.swing.JPanel();
        lbTipocarta = new javax.swing.JLabel();
        radioTipoCartaLucida = new javax.swing.JRadioButton();
        radioTipoCartaLucidaUV = new javax.swing.JRadioButton();
        radioTipoCartaLustrePearl = new javax.swing.JRadioButton();
        jpOpzioniBoxFineArt = new javax.swing.JPanel();
        lbFormatoBoxFineArt = new javax.swing.JLabel();
        jComboBoxFineArtFormato = new javax.swing.JComboBox();
        lbUnitaDiMisura = new javax.swing.JLabel();
        lbEmpty2 = new javax.swing.JLabel();
        lbCartaBoxFineArt = new javax.swing.JLabel();
        jComboBoxFineArtTipoCarta = new javax.swing.JComboBox();
        lbEmpty3 = new javax.swing.JLabel();
        jpTipoTessuti = new javax.swing.JPanel();
        lbTessutoFrancescano = new javax.swing.JLabel();
        jComboTessutoCopertina = new javax.swing.JComboBox();
        lbEmpty1 = new javax.swing.JLabel();
        jpTipoNastro = new javax.swing.JPanel();
        lbTipoNastro = new javax.swing.JLabel();
        jComboTipoNastro = new javax.swing.JComboBox();
        lbEmpty4 = new javax.swing.JLabel();
        jpCollarino = new javax.swing.JPanel();
        lbCollarino = new javax.swing.JLabel();
        jComboCollarino = new javax.swing.JComboBox();
        lbEmpty5 = new javax.swing.JLabel();
        jpOpzioneFrastagliatoBoxFineArt = new javax.swing.JPanel();
        lbFrastagliato = new javax.swing.JLabel();
        jCheckCartaFrastagliata_SI = new javax.swing.JCheckBox();
        jCheckCartaFrastagliata_NO = new javax.swing.JCheckBox();
        jpOpzioneqSmartAccoppiato = new javax.swing.JPanel();
        lbqSmart = new javax.swing.JLabel();
        jCheckqSmart_SI = new javax.swing.JCheckBox();
        jCheckqSmart_NO = new javax.swing.JCheckBox();
        jpOpzioneUsbYouphoto = new javax.swing.JPanel();
        lbUSB = new javax.swing.JLabel();
        jCheckUSB_SI = new javax.swing.JCheckBox();
        jCheckUSB_NO = new javax.swing.JCheckBox();
        jpOpzioneFiabe = new javax.swing.JPanel();
        lbFiabe = new javax.swing.JLabel();
        jCheckFiabe_SI = new javax.swing.JCheckBox();
        jCheckFiabe_NO = new javax.swing.JCheckBox();
        jpOpzionePortaFoto = new javax.swing.JPanel();
        lbPortaFoto = new javax.swing.JLabel();
        jCheckPortaFoto_SI = new javax.swing.JCheckBox();
        jCheckPortaFoto_NO = new javax.swing.JCheckBox();
        jPSceltaNomeLaterale = new javax.swing.JPanel();
        lbScegliNome = new javax.swing.JLabel();
        jTsceltaNome = new javax.swing.JTextField();
        jPSceltaNomeLaterale2 = new javax.swing.JPanel();
        lbScegliNome2 = new javax.swing.JLabel();
        jTsceltaNome2 = new javax.swing.JTextField();
        jPLinkInstagram = new javax.swing.JPanel();
        lbLinkInstagram = new javax.swing.JLabel();
        icon = new javax.swing.JLabel();
        jTlinkInstagram = new javax.swing.JTextField();
        jPLinkFacebook = new javax.swing.JPanel();
        lbLinkFacebook = new javax.swing.JLabel();
        icon1 = new javax.swing.JLabel();
        jTlinkFacebook = new javax.swing.JTextField();
        jbQrCode = new javax.swing.JButton();
        jpScegliLogo = new javax.swing.JPanel();
        jCLogoInAlternativa = new javax.swing.JCheckBox();
        jPlogoChooser = new javax.swing.JPanel();
        jbScegliLogo = new javax.swing.JButton();
        jTxtLogoPath = new javax.swing.JTextField();
        lbImgLogo = new javax.swing.JLabel();
        jPlogoAsText = new javax.swing.JPanel();
        jTxtlogoInAlternativa = new javax.swing.JTextField();
        jpOptions = new javax.swing.JPanel();
        jpQta = new javax.swing.JPanel();
        lbForDescrizioneQtaForStampeFineArt = new javax.swing.JLabel();
        jsQTA = new javax.swing.JSpinner();
        jpNumFogli = new javax.swing.JPanel();
        jsNumFogli = new javax.swing.JSpinner();
        lbForNumPezziForStampeFineArt = new javax.swing.JLabel();
        jpUV = new javax.swing.JPanel();
        jCheckBoxUV_SI = new javax.swing.JCheckBox();
        jCheckBoxUV_NO = new javax.swing.JCheckBox();
        jpConfezione = new javax.swing.JPanel();
        jCheckBoxConfezione_SI = new javax.swing.JCheckBox();
        jCheckBoxConfezione_NO = new javax.swing.JCheckBox();
        jCheckBoxTassatiivoPRO = new javax.swing.JCheckBox();
        jpMessages = new javax.swing.JPanel();
        lbMsgAggiuntivo = new javax.swing.JLabel();
        jpScegliColoreProdotto = new javax.swing.JPanel();
        lbMessScegliColore = new javax.swing.JLabel();
        jpScegliColoreProdotto2 = new javax.swing.JPanel();
        lbEmpty = new javax.swing.JLabel();
        lbEmpty6 = new javax.swing.JLabel();
        jpPreventivo = new javax.swing.JPanel();
        jpEmpty = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmpty2 = new javax.swing.JPanel();
        jpMessagePromozione = new javax.swing.JPanel();
        lbMessPromozione = new javax.swing.JLabel();
        lbSpeseSpedizione = new javax.swing.JLabel();
        jpAutocomposizione = new javax.swing.JPanel();
        jCheckAutocomposizione = new javax.swing.JCheckBox();
        jpInf = new javax.swing.JPanel();
        btnHelp = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        lblSfondo.setName("_sfondoS_"); // NOI18N

        // Clicking the window's close button does nothing by itself. The dialog stays open until
        // code hides or disposes of it, so every way out, including a window listener if one is
        // wanted, has to do that explicitly.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The title is read from the bundle; from here on, both resources and the local bundle
        // variable read the same base name.
        setTitle(resources.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        getContentPane().setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        // In this method, Font style 1 is Font.BOLD and 0 is Font.PLAIN, so this title is bold 12
        // point. If no font family named Tahoma is installed, Java falls back to its logical
        // Dialog font, and the preferred sizes worked out from text may change slightly.
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", 1, 12), new java.awt.Color(51, 51, 255))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // A matte border with insets (0, 0, 1, 0) draws only a 1-pixel bottom line. The same
        // border on each section panel draws the divider between sections.
        jpCampionarioConFogliInterni.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        // Minimum, preferred and maximum are all 25 by 25, which pins this section to one size
        // wherever the size hints are honoured.
        jpCampionarioConFogliInterni.setMaximumSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setMinimumSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setName("jpCampionarioConFogliInterni"); // NOI18N
        jpCampionarioConFogliInterni.setOpaque(false);
        jpCampionarioConFogliInterni.setPreferredSize(new java.awt.Dimension(25, 25));
        jpCampionarioConFogliInterni.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jCheckBoxCampionarioConFogliInterni.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckBoxCampionarioConFogliInterni.text")); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxCampionarioConFogliInterni.setFocusPainted(false);
        jCheckBoxCampionarioConFogliInterni.setName("jCheckBoxCampionarioConFogliInterni"); // NOI18N
        jCheckBoxCampionarioConFogliInterni.setOpaque(false);
        // Unlike the SI/NO pairs below, this check box is in no ButtonGroup, so it toggles freely
        // on and off.
        jCheckBoxCampionarioConFogliInterni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCampionarioConFogliInterniActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jCheckBoxCampionarioConFogliInterni);

        jbInfoCampionario.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jbInfoCampionario.setText(resources.getString("JdOpzioniOffsetMinimal.jbInfoCampionario.text")); // NOI18N
        jbInfoCampionario.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Zero margins let the bold 10-point text fit inside the 40 by 15 preferred size.
        jbInfoCampionario.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbInfoCampionario.setName("jbInfoCampionario"); // NOI18N
        jbInfoCampionario.setPreferredSize(new java.awt.Dimension(40, 15));
        jbInfoCampionario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInfoCampionarioActionPerformed(evt);
            }
        });
        jpCampionarioConFogliInterni.add(jbInfoCampionario);

        jpExt.add(jpCampionarioConFogliInterni);

        jpSceltaCalendariOffset.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        // Fixed at 95 pixels. It stacks the bold heading, jpCalendari and the 26-pixel
        // jpMessDownloadPatch, so making any of those taller means raising this value too.
        jpSceltaCalendariOffset.setMaximumSize(new java.awt.Dimension(95, 95));
        jpSceltaCalendariOffset.setMinimumSize(new java.awt.Dimension(95, 95));
        jpSceltaCalendariOffset.setName("jpSceltaCalendariOffset"); // NOI18N
        jpSceltaCalendariOffset.setOpaque(false);
        jpSceltaCalendariOffset.setPreferredSize(new java.awt.Dimension(95, 95));
        jpSceltaCalendariOffset.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbMessScegliCalendario.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbMessScegliCalendario.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMessScegliCalendario.setText(resources.getString("lbMessScegliCalendario.text")); // NOI18N
        lbMessScegliCalendario.setName("lbMessScegliCalendario"); // NOI18N
        jpSceltaCalendariOffset.add(lbMessScegliCalendario);

        jpCalendari.setName("jpCalendari"); // NOI18N
        jpCalendari.setOpaque(false);

        // The captions are literal text, not bundle keys. Each button prefers 200 by 20, and
        // jpCalendari keeps the default FlowLayout with 5-pixel gaps. Keeping all three on one row
        // therefore takes 4 × 5 + 3 × 200 = 620 pixels; a narrower panel wraps them onto a new
        // line.
        jRadioButton1.setText("CAL 1");
        jRadioButton1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jRadioButton1.setFocusPainted(false);
        jRadioButton1.setName("jRadioButton1"); // NOI18N
        jRadioButton1.setOpaque(false);
        jRadioButton1.setPreferredSize(new java.awt.Dimension(200, 20));
        jpCalendari.add(jRadioButton1);

        jRadioButton2.setText("CAL 2");
        jRadioButton2.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jRadioButton2.setFocusPainted(false);
        jRadioButton2.setName("jRadioButton2"); // NOI18N
        jRadioButton2.setOpaque(false);
        jRadioButton2.setPreferredSize(new java.awt.Dimension(200, 20));
        jpCalendari.add(jRadioButton2);

        jRadioButton3.setText("CAL 3");
        jRadioButton3.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jRadioButton3.setFocusPainted(false);
        jRadioButton3.setName("jRadioButton3"); // NOI18N
        jRadioButton3.setOpaque(false);
        jRadioButton3.setPreferredSize(new java.awt.Dimension(200, 20));
        jpCalendari.add(jRadioButton3);

        jpSceltaCalendariOffset.add(jpCalendari);

        jpMessDownloadPatch.setMaximumSize(new java.awt.Dimension(26, 26));
        jpMessDownloadPatch.setMinimumSize(new java.awt.Dimension(26, 26));
        jpMessDownloadPatch.setName("jpMessDownloadPatch"); // NOI18N
        jpMessDownloadPatch.setOpaque(false);
        jpMessDownloadPatch.setPreferredSize(new java.awt.Dimension(26, 26));
        jpMessDownloadPatch.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        lbMessaggioPatch.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbMessaggioPatch.setForeground(new java.awt.Color(0, 0, 155));
        lbMessaggioPatch.setText(resources.getString("lbMessaggioPatch.text")); // NOI18N
        lbMessaggioPatch.setName("lbMessaggioPatch"); // NOI18N
        jpMessDownloadPatch.add(lbMessaggioPatch);

        jpSceltaCalendariOffset.add(jpMessDownloadPatch);

        jpExt.add(jpSceltaCalendariOffset);

        jpTipoCarta.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpTipoCarta.setMaximumSize(new java.awt.Dimension(41, 41));
        jpTipoCarta.setMinimumSize(new java.awt.Dimension(41, 41));
        jpTipoCarta.setName("jpTipoCarta"); // NOI18N
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setPreferredSize(new java.awt.Dimension(41, 41));

        lbTipocarta.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbTipocarta.setText(resources.getString("lbTipocarta.text")); // NOI18N
        lbTipocarta.setName("lbTipocarta"); // NOI18N

        // Adding the three radio buttons to buttonGroupTipoCarta makes them mutually exclusive.
        // None is selected at start, so code that reads this group must handle the case where no
        // paper type has been chosen.
        buttonGroupTipoCarta.add(radioTipoCartaLucida);
        radioTipoCartaLucida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        radioTipoCartaLucida.setText(resources.getString("radioTipoCartaLucida.text")); // NOI18N
        radioTipoCartaLucida.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        radioTipoCartaLucida.setFocusPainted(false);
        radioTipoCartaLucida.setName("radioTipoCartaLucida"); // NOI18N
        radioTipoCartaLucida.setOpaque(false);
        radioTipoCartaLucida.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTipoCartaLucidaActionPerformed(evt);
            }
        });

        buttonGroupTipoCarta.add(radioTipoCartaLucidaUV);
        radioTipoCartaLucidaUV.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        radioTipoCartaLucidaUV.setText(resources.getString("radioTipoCartaLucidaUV.text")); // NOI18N
        radioTipoCartaLucidaUV.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        radioTipoCartaLucidaUV.setFocusPainted(false);
        radioTipoCartaLucidaUV.setName("radioTipoCartaLucidaUV"); // NOI18N
        radioTipoCartaLucidaUV.setOpaque(false);
        radioTipoCartaLucidaUV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTipoCartaLucidaUVActionPerformed(evt);
            }
        });

        buttonGroupTipoCarta.add(radioTipoCartaLustrePearl);
        radioTipoCartaLustrePearl.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        radioTipoCartaLustrePearl.setText(resources.getString("radioTipoCartaLustrePearl.text")); // NOI18N
        radioTipoCartaLustrePearl.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        radioTipoCartaLustrePearl.setFocusPainted(false);
        radioTipoCartaLustrePearl.setName("radioTipoCartaLustrePearl"); // NOI18N
        radioTipoCartaLustrePearl.setOpaque(false);
        radioTipoCartaLustrePearl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioTipoCartaLustrePearlActionPerformed(evt);
            }
        });

        // This GroupLayout comes from the org.jdesktop.layout (swing-layout) library, not
        // javax.swing.GroupLayout. That library must be on the classpath at run time, and LEADING
        // and BASELINE are its constants.
        org.jdesktop.layout.GroupLayout jpTipoCartaLayout = new org.jdesktop.layout.GroupLayout(jpTipoCarta);
        jpTipoCarta.setLayout(jpTipoCartaLayout);
        // Horizontally the row runs: container gap, label, then each radio button after a fixed
        // 18-pixel gap. The trailing container gap prefers 475 pixels and can grow without limit,
        // so extra width collects on the right instead of spreading the buttons apart.
        jpTipoCartaLayout.setHorizontalGroup(
            jpTipoCartaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpTipoCartaLayout.createSequentialGroup()
                .addContainerGap()
                .add(lbTipocarta)
                .add(18, 18, 18)
                .add(radioTipoCartaLucida)
                .add(18, 18, 18)
                .add(radioTipoCartaLucidaUV)
                .add(18, 18, 18)
                .add(radioTipoCartaLustrePearl)
                .addContainerGap(475, Short.MAX_VALUE))
        );
        // BASELINE lines up the text baselines of the label and the three radio buttons. The
        // trailing gap of at least 10 pixels takes up any extra height.
        jpTipoCartaLayout.setVerticalGroup(
            jpTipoCartaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpTipoCartaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpTipoCartaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lbTipocarta)
                    .add(radioTipoCartaLucida)
                    .add(radioTipoCartaLucidaUV)
                    .add(radioTipoCartaLustrePearl))
                .addContainerGap(10, Short.MAX_VALUE))
        );

        jpExt.add(jpTipoCarta);

        jpOpzioniBoxFineArt.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        // As a focus cycle root, this panel wraps Tab and Shift+Tab traversal within its own
        // controls instead of carrying on to the sections that follow.
        jpOpzioniBoxFineArt.setFocusCycleRoot(true);
        // Height can range from 100 to 450, with 285 preferred. Unlike the fixed-size sections
        // around it, this panel can stretch or shrink with its content.
        jpOpzioniBoxFineArt.setMaximumSize(new java.awt.Dimension(60, 450));
        jpOpzioniBoxFineArt.setMinimumSize(new java.awt.Dimension(60, 100));
        jpOpzioniBoxFineArt.setName("jpOpzioniBoxFineArt"); // NOI18N
        jpOpzioniBoxFineArt.setOpaque(false);
        jpOpzioniBoxFineArt.setPreferredSize(new java.awt.Dimension(60, 285));

        lbFormatoBoxFineArt.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // This is a second lookup of the same base name as resources. ResourceBundle caches
        // bundles, so it normally returns the same instance. Keys read through either variable
        // must live in that one properties family, and renaming one base name without the other
        // would split them.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetMinimal"); // NOI18N
        lbFormatoBoxFineArt.setText(bundle.getString("JdOpzioniOffsetMinimal.lbFormatoBoxFineArt.text")); // NOI18N
        lbFormatoBoxFineArt.setName("lbFormatoBoxFineArt"); // NOI18N
        jpOpzioniBoxFineArt.add(lbFormatoBoxFineArt);

        jComboBoxFineArtFormato.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboBoxFineArtFormato.setName("jComboBoxFineArtFormato"); // NOI18N
        // JComboBox also fires this listener when the selection changes in code. That includes the
        // first item added to an empty list, which becomes selected at once. So the handler runs
        // while the list is being filled, not only when the user makes a choice.
        jComboBoxFineArtFormato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFineArtFormatoActionPerformed(evt);
            }
        });
        jpOpzioniBoxFineArt.add(jComboBoxFineArtFormato);

        // The unit text is literal and kept out of translation, like the component names.
        lbUnitaDiMisura.setText("cm"); // NOI18N
        lbUnitaDiMisura.setName("lbUnitaDiMisura"); // NOI18N
        jpOpzioniBoxFineArt.add(lbUnitaDiMisura);

        lbEmpty2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbEmpty2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty2.setName("lbEmpty2"); // NOI18N
        // A label with no text and a fixed 50 by 20 preferred size. It reserves 50 pixels at the
        // end of this row's FlowLayout; the bold font only matters if text is ever set on it.
        lbEmpty2.setPreferredSize(new java.awt.Dimension(50, 20));
        jpOpzioniBoxFineArt.add(lbEmpty2);

        lbCartaBoxFineArt.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // This reuses the key of lbTipocarta, so editing that one bundle entry changes both
        // labels.
        lbCartaBoxFineArt.setText(bundle.getString("lbTipocarta.text")); // NOI18N
        lbCartaBoxFineArt.setName("lbCartaBoxFineArt"); // NOI18N
        jpOpzioniBoxFineArt.add(lbCartaBoxFineArt);

        jComboBoxFineArtTipoCarta.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboBoxFineArtTipoCarta.setName("jComboBoxFineArtTipoCarta"); // NOI18N
        // As with jComboBoxFineArtFormato, selection changes made in code, including filling an
        // empty list, fire this listener as well.
        jComboBoxFineArtTipoCarta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFineArtTipoCartaActionPerformed(evt);
            }
        });
        jpOpzioniBoxFineArt.add(jComboBoxFineArtTipoCarta);

        lbEmpty3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbEmpty3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty3.setName("lbEmpty3"); // NOI18N
        lbEmpty3.setPreferredSize(new java.awt.Dimension(50, 20));
        jpOpzioniBoxFineArt.add(lbEmpty3);

        jpTipoTessuti.setName("jpTipoTessuti"); // NOI18N
        jpTipoTessuti.setOpaque(false);

        lbTessutoFrancescano.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbTessutoFrancescano.setText(bundle.getString("JdOpzioniOffsetMinimal.lbTessutoFrancescano.text")); // NOI18N
        lbTessutoFrancescano.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbTessutoFrancescano.toolTipText")); // NOI18N
        lbTessutoFrancescano.setName("lbTessutoFrancescano"); // NOI18N
        jpTipoTessuti.add(lbTessutoFrancescano);

        jComboTessutoCopertina.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboTessutoCopertina.setName("jComboTessutoCopertina"); // NOI18N
        // This listener too fires on selection changes made in code as well as on user choices.
        jComboTessutoCopertina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboTessutoCopertinaActionPerformed(evt);
            }
        });
        jpTipoTessuti.add(jComboTessutoCopertina);

        lbEmpty1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbEmpty1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty1.setName("lbEmpty1"); // NOI18N
        lbEmpty1.setPreferredSize(new java.awt.Dimension(50, 20));
        jpTipoTessuti.add(lbEmpty1);

        jpOpzioniBoxFineArt.add(jpTipoTessuti);

        jpTipoNastro.setName("jpTipoNastro"); // NOI18N
        jpTipoNastro.setOpaque(false);

        lbTipoNastro.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbTipoNastro.setText(bundle.getString("JdOpzioniOffsetMinimal.lbTipoNastro.text")); // NOI18N
        lbTipoNastro.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbTipoNastro.toolTipText")); // NOI18N
        lbTipoNastro.setName("lbTipoNastro"); // NOI18N
        jpTipoNastro.add(lbTipoNastro);

        // No listener is attached to this combo or to jComboCollarino, so changing the selection
        // runs no code by itself.
        jComboTipoNastro.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboTipoNastro.setName("jComboTipoNastro"); // NOI18N
        jpTipoNastro.add(jComboTipoNastro);

        lbEmpty4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbEmpty4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty4.setName("lbEmpty4"); // NOI18N
        lbEmpty4.setPreferredSize(new java.awt.Dimension(50, 20));
        jpTipoNastro.add(lbEmpty4);

        jpOpzioniBoxFineArt.add(jpTipoNastro);

        jpCollarino.setName("jpCollarino"); // NOI18N
        jpCollarino.setOpaque(false);

        lbCollarino.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbCollarino.setText(bundle.getString("JdOpzioniOffsetMinimal.lbCollarino.text")); // NOI18N
        lbCollarino.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbCollarino.toolTipText")); // NOI18N
        lbCollarino.setName("lbCollarino"); // NOI18N
        jpCollarino.add(lbCollarino);

        jComboCollarino.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboCollarino.setName("jComboCollarino"); // NOI18N
        jpCollarino.add(jComboCollarino);

        lbEmpty5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbEmpty5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty5.setName("lbEmpty5"); // NOI18N
        lbEmpty5.setPreferredSize(new java.awt.Dimension(50, 20));
        jpCollarino.add(lbEmpty5);

        jpOpzioniBoxFineArt.add(jpCollarino);

        jpOpzioneFrastagliatoBoxFineArt.setName("jpOpzioneFrastagliatoBoxFineArt"); // NOI18N
        jpOpzioneFrastagliatoBoxFineArt.setOpaque(false);
        jpOpzioneFrastagliatoBoxFineArt.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbFrastagliato.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbFrastagliato.setText(resources.getString("JdOpzioniOffsetMinimal.lbFrastagliato.text")); // NOI18N
        lbFrastagliato.setName("lbFrastagliato"); // NOI18N
        jpOpzioneFrastagliatoBoxFineArt.add(lbFrastagliato);

        // The ButtonGroup makes these two check boxes act like radio buttons: selecting one clears
        // the other, and clicking the selected one again leaves it selected. Both start
        // unselected, so code that reads the pair must treat "neither" as a third state until the
        // user picks one or code calls setSelected.
        buttonGroupCartaFrastagliata.add(jCheckCartaFrastagliata_SI);
        jCheckCartaFrastagliata_SI.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // SI and NO are shared keys, also used by the UV and Confezione pairs. The qSmart, USB,
        // Fiabe and PortaFoto pairs read keys of their own, so their wording can differ from
        // these.
        jCheckCartaFrastagliata_SI.setText(resources.getString("SI")); // NOI18N
        jCheckCartaFrastagliata_SI.setContentAreaFilled(false);
        jCheckCartaFrastagliata_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckCartaFrastagliata_SI.setFocusPainted(false);
        jCheckCartaFrastagliata_SI.setName("jCheckCartaFrastagliata_SI"); // NOI18N
        jCheckCartaFrastagliata_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCartaFrastagliata_SIActionPerformed(evt);
            }
        });
        jpOpzioneFrastagliatoBoxFineArt.add(jCheckCartaFrastagliata_SI);

        buttonGroupCartaFrastagliata.add(jCheckCartaFrastagliata_NO);
        jCheckCartaFrastagliata_NO.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckCartaFrastagliata_NO.setText(resources.getString("NO")); // NOI18N
        jCheckCartaFrastagliata_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckCartaFrastagliata_NO.setFocusPainted(false);
        jCheckCartaFrastagliata_NO.setName("jCheckCartaFrastagliata_NO"); // NOI18N
        jCheckCartaFrastagliata_NO.setOpaque(false);
        jCheckCartaFrastagliata_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCartaFrastagliata_NOActionPerformed(evt);
            }
        });
        jpOpzioneFrastagliatoBoxFineArt.add(jCheckCartaFrastagliata_NO);

        jpOpzioniBoxFineArt.add(jpOpzioneFrastagliatoBoxFineArt);

        jpOpzioneqSmartAccoppiato.setName("jpOpzioneqSmartAccoppiato"); // NOI18N
        jpOpzioneqSmartAccoppiato.setOpaque(false);
        jpOpzioneqSmartAccoppiato.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbqSmart.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbqSmart.setText(resources.getString("JdOpzioniOffsetMinimal.lbqSmart.text")); // NOI18N
        lbqSmart.setName("lbqSmart"); // NOI18N
        jpOpzioneqSmartAccoppiato.add(lbqSmart);

        // This pair, like the USB, Fiabe and PortaFoto pairs below, follows the same rule as the
        // CartaFrastagliata pair: one group per pair, and both boxes unselected at start.
        buttonGroupqSmart.add(jCheckqSmart_SI);
        jCheckqSmart_SI.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckqSmart_SI.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckqSmart_SI.text")); // NOI18N
        jCheckqSmart_SI.setContentAreaFilled(false);
        jCheckqSmart_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckqSmart_SI.setFocusPainted(false);
        jCheckqSmart_SI.setName("jCheckqSmart_SI"); // NOI18N
        jCheckqSmart_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckqSmart_SIActionPerformed(evt);
            }
        });
        jpOpzioneqSmartAccoppiato.add(jCheckqSmart_SI);

        buttonGroupqSmart.add(jCheckqSmart_NO);
        jCheckqSmart_NO.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckqSmart_NO.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckqSmart_NO.text")); // NOI18N
        jCheckqSmart_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckqSmart_NO.setFocusPainted(false);
        jCheckqSmart_NO.setName("jCheckqSmart_NO"); // NOI18N
        jCheckqSmart_NO.setOpaque(false);
        jCheckqSmart_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckqSmart_NOActionPerformed(evt);
            }
        });
        jpOpzioneqSmartAccoppiato.add(jCheckqSmart_NO);

        jpOpzioniBoxFineArt.add(jpOpzioneqSmartAccoppiato);

        jpOpzioneUsbYouphoto.setName("jpOpzioneUsbYouphoto"); // NOI18N
        jpOpzioneUsbYouphoto.setOpaque(false);
        jpOpzioneUsbYouphoto.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbUSB.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbUSB.setText(resources.getString("JdOpzioniOffsetMinimal.lbUSB.text")); // NOI18N
        lbUSB.setName("lbUSB"); // NOI18N
        jpOpzioneUsbYouphoto.add(lbUSB);

        buttonGroupUSB.add(jCheckUSB_SI);
        jCheckUSB_SI.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckUSB_SI.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckUSB_SI.text")); // NOI18N
        jCheckUSB_SI.setContentAreaFilled(false);
        jCheckUSB_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckUSB_SI.setFocusPainted(false);
        jCheckUSB_SI.setName("jCheckUSB_SI"); // NOI18N
        jCheckUSB_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckUSB_SIActionPerformed(evt);
            }
        });
        jpOpzioneUsbYouphoto.add(jCheckUSB_SI);

        buttonGroupUSB.add(jCheckUSB_NO);
        jCheckUSB_NO.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckUSB_NO.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckUSB_NO.text")); // NOI18N
        jCheckUSB_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckUSB_NO.setFocusPainted(false);
        jCheckUSB_NO.setName("jCheckUSB_NO"); // NOI18N
        jCheckUSB_NO.setOpaque(false);
        jCheckUSB_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckUSB_NOActionPerformed(evt);
            }
        });
        jpOpzioneUsbYouphoto.add(jCheckUSB_NO);

        jpOpzioniBoxFineArt.add(jpOpzioneUsbYouphoto);

        jpOpzioneFiabe.setName("jpOpzioneFiabe"); // NOI18N
        jpOpzioneFiabe.setOpaque(false);
        jpOpzioneFiabe.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbFiabe.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbFiabe.setText(resources.getString("JdOpzioniOffsetMinimal.lbFiabe.text")); // NOI18N
        lbFiabe.setName("lbFiabe"); // NOI18N
        jpOpzioneFiabe.add(lbFiabe);

        buttonGroupFiabe.add(jCheckFiabe_SI);
        jCheckFiabe_SI.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckFiabe_SI.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckFiabe_SI.text")); // NOI18N
        jCheckFiabe_SI.setContentAreaFilled(false);
        jCheckFiabe_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckFiabe_SI.setFocusPainted(false);
        jCheckFiabe_SI.setName("jCheckFiabe_SI"); // NOI18N
        jCheckFiabe_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckFiabe_SIActionPerformed(evt);
            }
        });
        jpOpzioneFiabe.add(jCheckFiabe_SI);

        buttonGroupFiabe.add(jCheckFiabe_NO);
        jCheckFiabe_NO.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckFiabe_NO.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckFiabe_NO.text")); // NOI18N
        jCheckFiabe_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckFiabe_NO.setFocusPainted(false);
        jCheckFiabe_NO.setName("jCheckFiabe_NO"); // NOI18N
        jCheckFiabe_NO.setOpaque(false);
        jCheckFiabe_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckFiabe_NOActionPerformed(evt);
            }
        });
        jpOpzioneFiabe.add(jCheckFiabe_NO);

        jpOpzioniBoxFineArt.add(jpOpzioneFiabe);

        jpOpzionePortaFoto.setName("jpOpzionePortaFoto"); // NOI18N
        jpOpzionePortaFoto.setOpaque(false);
        jpOpzionePortaFoto.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbPortaFoto.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbPortaFoto.setText(resources.getString("JdOpzioniOffsetMinimal.lbPortaFoto.text")); // NOI18N
        lbPortaFoto.setName("lbPortaFoto"); // NOI18N
        jpOpzionePortaFoto.add(lbPortaFoto);

        buttonGroupPortaFoto.add(jCheckPortaFoto_SI);
        jCheckPortaFoto_SI.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckPortaFoto_SI.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckPortaFoto_SI.text")); // NOI18N
        jCheckPortaFoto_SI.setContentAreaFilled(false);
        jCheckPortaFoto_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckPortaFoto_SI.setFocusPainted(false);
        jCheckPortaFoto_SI.setName("jCheckPortaFoto_SI"); // NOI18N
        jCheckPortaFoto_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckPortaFoto_SIActionPerformed(evt);
            }
        });
        jpOpzionePortaFoto.add(jCheckPortaFoto_SI);

        buttonGroupPortaFoto.add(jCheckPortaFoto_NO);
        jCheckPortaFoto_NO.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckPortaFoto_NO.setText(resources.getString("JdOpzioniOffsetMinimal.jCheckPortaFoto_NO.text")); // NOI18N
        jCheckPortaFoto_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckPortaFoto_NO.setFocusPainted(false);
        jCheckPortaFoto_NO.setName("jCheckPortaFoto_NO"); // NOI18N
        jCheckPortaFoto_NO.setOpaque(false);
        jCheckPortaFoto_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckPortaFoto_NOActionPerformed(evt);
            }
        });
        jpOpzionePortaFoto.add(jCheckPortaFoto_NO);

        jpOpzioniBoxFineArt.add(jpOpzionePortaFoto);

        jPSceltaNomeLaterale.setName("jPSceltaNomeLaterale"); // NOI18N
        jPSceltaNomeLaterale.setOpaque(false);

        lbScegliNome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbScegliNome.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbScegliNome.setText(bundle.getString("JdOpzioniOffsetMinimal.lbScegliNome.text")); // NOI18N
        lbScegliNome.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbScegliNome.toolTipText")); // NOI18N
        lbScegliNome.setName("lbScegliNome"); // NOI18N
        // The 190-pixel label and the 130-pixel field, with FlowLayout's three 5-pixel gaps, need
        // 5 + 190 + 5 + 130 + 5 = 335 pixels to stay on one line.
        lbScegliNome.setPreferredSize(new java.awt.Dimension(190, 20));
        jPSceltaNomeLaterale.add(lbScegliNome);

        jTsceltaNome.setName("jTsceltaNome"); // NOI18N
        jTsceltaNome.setPreferredSize(new java.awt.Dimension(130, 20));
        jPSceltaNomeLaterale.add(jTsceltaNome);

        jpOpzioniBoxFineArt.add(jPSceltaNomeLaterale);

        jPSceltaNomeLaterale2.setName("jPSceltaNomeLaterale2"); // NOI18N
        jPSceltaNomeLaterale2.setOpaque(false);

        lbScegliNome2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbScegliNome2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbScegliNome2.setText(bundle.getString("JdOpzioniOffsetMinimal.lbScegliNome2.text")); // NOI18N
        lbScegliNome2.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbScegliNome2.toolTipText")); // NOI18N
        lbScegliNome2.setName("lbScegliNome2"); // NOI18N
        lbScegliNome2.setPreferredSize(new java.awt.Dimension(190, 20));
        jPSceltaNomeLaterale2.add(lbScegliNome2);

        jTsceltaNome2.setName("jTsceltaNome2"); // NOI18N
        jTsceltaNome2.setPreferredSize(new java.awt.Dimension(130, 20));
        jPSceltaNomeLaterale2.add(jTsceltaNome2);

        jpOpzioniBoxFineArt.add(jPSceltaNomeLaterale2);

        jPLinkInstagram.setName("jPLinkInstagram"); // NOI18N
        jPLinkInstagram.setOpaque(false);
        jPLinkInstagram.setPreferredSize(new java.awt.Dimension(970, 30));

        lbLinkInstagram.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbLinkInstagram.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbLinkInstagram.setText(bundle.getString("JdOpzioniOffsetMinimal.lbLinkInstagram.text")); // NOI18N
        lbLinkInstagram.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbLinkInstagram.toolTipText")); // NOI18N
        lbLinkInstagram.setMaximumSize(new java.awt.Dimension(260, 15));
        lbLinkInstagram.setName("lbLinkInstagram"); // NOI18N
        lbLinkInstagram.setPreferredSize(new java.awt.Dimension(260, 20));
        jPLinkInstagram.add(lbLinkInstagram);

        // A path with a leading slash is resolved from the classpath root. If the image is
        // missing, getResource returns null and the ImageIcon constructor throws
        // NullPointerException, so the dialog cannot be built. The same applies to every icon
        // loaded below.
        icon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/instaIcon.png"))); // NOI18N
        icon.setText(bundle.getString("JdOpzioniOffsetMinimal.icon.text")); // NOI18N
        icon.setName("icon"); // NOI18N
        jPLinkInstagram.add(icon);

        jTlinkInstagram.setName("jTlinkInstagram"); // NOI18N
        jTlinkInstagram.setPreferredSize(new java.awt.Dimension(130, 20));
        jPLinkInstagram.add(jTlinkInstagram);

        jpOpzioniBoxFineArt.add(jPLinkInstagram);

        jPLinkFacebook.setName("jPLinkFacebook"); // NOI18N
        jPLinkFacebook.setOpaque(false);
        jPLinkFacebook.setPreferredSize(new java.awt.Dimension(970, 30));

        lbLinkFacebook.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbLinkFacebook.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbLinkFacebook.setText(bundle.getString("JdOpzioniOffsetMinimal.lbLinkFacebook.text")); // NOI18N
        lbLinkFacebook.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.lbLinkFacebook.toolTipText")); // NOI18N
        lbLinkFacebook.setMaximumSize(new java.awt.Dimension(300, 15));
        lbLinkFacebook.setName("lbLinkFacebook"); // NOI18N
        lbLinkFacebook.setPreferredSize(new java.awt.Dimension(260, 20));
        jPLinkFacebook.add(lbLinkFacebook);
        // The accessible name comes from its own key, separate from the visible text, so assistive
        // technology reads whatever that entry holds.
        lbLinkFacebook.getAccessibleContext().setAccessibleName(bundle.getString("JdOpzioniOffsetMinimal.lbLinkFacebook.AccessibleContext.accessibleName")); // NOI18N

        icon1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/facebIcon.png"))); // NOI18N
        icon1.setText(bundle.getString("JdOpzioniOffsetMinimal.icon1.text")); // NOI18N
        icon1.setName("icon1"); // NOI18N
        jPLinkFacebook.add(icon1);

        jTlinkFacebook.setName("jTlinkFacebook"); // NOI18N
        jTlinkFacebook.setPreferredSize(new java.awt.Dimension(130, 20));
        jPLinkFacebook.add(jTlinkFacebook);

        jpOpzioniBoxFineArt.add(jPLinkFacebook);

        jbQrCode.setText(bundle.getString("JdOpzioniOffsetMinimal.jbQrCode.text")); // NOI18N
        jbQrCode.setName("jbQrCode"); // NOI18N
        jbQrCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbQrCodeActionPerformed(evt);
            }
        });
        jpOpzioniBoxFineArt.add(jbQrCode);

        jpScegliLogo.setName("jpScegliLogo"); // NOI18N
        jpScegliLogo.setOpaque(false);
        jpScegliLogo.setPreferredSize(new java.awt.Dimension(970, 170));

        // The white backgrounds on this check box and both logo sub-panels match jpExt's white
        // background, because these components are not made transparent the way the others are.
        jCLogoInAlternativa.setBackground(new java.awt.Color(255, 255, 255));
        jCLogoInAlternativa.setForeground(new java.awt.Color(51, 51, 51));
        jCLogoInAlternativa.setText(bundle.getString("JdOpzioniOffsetMinimal.jCLogoInAlternativa.text")); // NOI18N
        jCLogoInAlternativa.setName("jCLogoInAlternativa"); // NOI18N
        jCLogoInAlternativa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCLogoInAlternativaActionPerformed(evt);
            }
        });
        jpScegliLogo.add(jCLogoInAlternativa);

        jPlogoChooser.setBackground(new java.awt.Color(255, 255, 255));
        jPlogoChooser.setName("jPlogoChooser"); // NOI18N

        jbScegliLogo.setText(bundle.getString("JdOpzioniOffsetMinimal.jbScegliLogo.text")); // NOI18N
        jbScegliLogo.setToolTipText(bundle.getString("JdOpzioniOffsetMinimal.jbScegliLogo.toolTipText")); // NOI18N
        jbScegliLogo.setName("jbScegliLogo"); // NOI18N
        jbScegliLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbScegliLogoActionPerformed(evt);
            }
        });
        jPlogoChooser.add(jbScegliLogo);

        // Read-only, so the user cannot type a path; only code can set the text. The 8-point font
        // lets more of a long path show inside the 120-pixel preferred width.
        jTxtLogoPath.setEditable(false);
        jTxtLogoPath.setFont(new java.awt.Font("Tahoma", 0, 8)); // NOI18N
        jTxtLogoPath.setName("jTxtLogoPath"); // NOI18N
        jTxtLogoPath.setPreferredSize(new java.awt.Dimension(120, 20));
        jPlogoChooser.add(jTxtLogoPath);

        lbImgLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/emptyLogo.png"))); // NOI18N
        lbImgLogo.setName("lbImgLogo"); // NOI18N
        jPlogoChooser.add(lbImgLogo);

        jpScegliLogo.add(jPlogoChooser);

        jPlogoAsText.setBackground(new java.awt.Color(255, 255, 255));
        jPlogoAsText.setName("jPlogoAsText"); // NOI18N

        jTxtlogoInAlternativa.setName("jTxtlogoInAlternativa"); // NOI18N
        jTxtlogoInAlternativa.setPreferredSize(new java.awt.Dimension(220, 20));
        jPlogoAsText.add(jTxtlogoInAlternativa);

        jpScegliLogo.add(jPlogoAsText);

        jpOpzioniBoxFineArt.add(jpScegliLogo);

        jpExt.add(jpOpzioniBoxFineArt);

        jpOptions.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOptions.setMaximumSize(new java.awt.Dimension(66, 66));
        jpOptions.setMinimumSize(new java.awt.Dimension(66, 66));
        jpOptions.setName("jpOptions"); // NOI18N
        jpOptions.setOpaque(false);
        jpOptions.setPreferredSize(new java.awt.Dimension(66, 66));

        // TitledBorder.DEFAULT_POSITION puts the title on the top edge, so this border looks the
        // same as jpNumFogli's explicit TOP.
        jpQta.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("lbQta.text"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jpQta.setName("jpQta"); // NOI18N
        jpQta.setOpaque(false);
        // All four option panels prefer 150 by 50 inside jpOptions, which is fixed at 66 high.
        // Under jpOptions's default FlowLayout the 5-pixel top gap plus one 50-pixel row leaves 11
        // pixels, so any controls that wrap onto a second row will not fit.
        jpQta.setPreferredSize(new java.awt.Dimension(150, 50));
        jpQta.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        lbForDescrizioneQtaForStampeFineArt.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbForDescrizioneQtaForStampeFineArt.setName("lbForDescrizioneQtaForStampeFineArt"); // NOI18N
        jpQta.add(lbForDescrizioneQtaForStampeFineArt);

        jsQTA.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Starts at 1 with a minimum of 1, no maximum and a step of 1. The down arrow never goes
        // below 1. At Integer.MAX_VALUE (2147483647) the next step is cast back to int and wraps
        // to -2147483648; the minimum rejects that, so the value just stays where it is. With the
        // default commit-or-revert policy, a typed value below 1 is refused and the field goes
        // back to the last valid number.
        jsQTA.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jsQTA.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jsQTA.setName("jsQTA"); // NOI18N
        jsQTA.setPreferredSize(new java.awt.Dimension(50, 22));
        // The listener fires on every value change: the arrows, typed input once it is committed,
        // and setValue called from code. The handler therefore also runs for programmatic updates.
        jsQTA.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQTAStateChanged(evt);
            }
        });
        jpQta.add(jsQTA);

        jpOptions.add(jpQta);

        jpNumFogli.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("lbNumFogli.text"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jpNumFogli.setName("jpNumFogli"); // NOI18N
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new java.awt.Dimension(150, 50));
        jpNumFogli.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jsNumFogli.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Same bounds as jsQTA: starts at 1, can never go below 1, and has no upper limit, with
        // the same wrap-around stop at Integer.MAX_VALUE.
        jsNumFogli.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jsNumFogli.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jsNumFogli.setName("jsNumFogli"); // NOI18N
        jsNumFogli.setPreferredSize(new java.awt.Dimension(50, 22));
        jsNumFogli.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);

        lbForNumPezziForStampeFineArt.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbForNumPezziForStampeFineArt.setName("lbForNumPezziForStampeFineArt"); // NOI18N
        jpNumFogli.add(lbForNumPezziForStampeFineArt);

        jpOptions.add(jpNumFogli);

        // Both 2s are library constants: TitledBorder.CENTER for justification and
        // TitledBorder.TOP for position. The result is a centred title on the top edge, the same
        // placement jpNumFogli gets from the named constants.
        jpUV.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("jpUV.border.title"), 2, 2, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jpUV.setName("jpUV"); // NOI18N
        jpUV.setOpaque(false);
        jpUV.setPreferredSize(new java.awt.Dimension(150, 50));
        jpUV.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, -1));

        // Another exclusive SI/NO pair; neither box is selected until one is chosen.
        buttonGroupUV.add(jCheckBoxUV_SI);
        jCheckBoxUV_SI.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxUV_SI.setText(resources.getString("SI")); // NOI18N
        jCheckBoxUV_SI.setContentAreaFilled(false);
        jCheckBoxUV_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxUV_SI.setFocusPainted(false);
        jCheckBoxUV_SI.setName("jCheckBoxUV_SI"); // NOI18N
        jCheckBoxUV_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxUV_SIActionPerformed(evt);
            }
        });
        jpUV.add(jCheckBoxUV_SI);

        buttonGroupUV.add(jCheckBoxUV_NO);
        jCheckBoxUV_NO.setText(resources.getString("NO")); // NOI18N
        jCheckBoxUV_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxUV_NO.setFocusPainted(false);
        jCheckBoxUV_NO.setName("jCheckBoxUV_NO"); // NOI18N
        jCheckBoxUV_NO.setOpaque(false);
        jCheckBoxUV_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxUV_NOActionPerformed(evt);
            }
        });
        jpUV.add(jCheckBoxUV_NO);

        jpOptions.add(jpUV);

        // The same 2, 2 as jpUV: a centred title on the top edge.
        jpConfezione.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("jpConfezione.border.title"), 2, 2, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jpConfezione.setName("jpConfezione"); // NOI18N
        jpConfezione.setOpaque(false);
        jpConfezione.setPreferredSize(new java.awt.Dimension(150, 50));
        jpConfezione.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupConfezione.add(jCheckBoxConfezione_SI);
        jCheckBoxConfezione_SI.setFont(new java.awt.Font("Tahoma 12", 0, 12)); // NOI18N
        jCheckBoxConfezione_SI.setText(resources.getString("SI")); // NOI18N
        jCheckBoxConfezione_SI.setContentAreaFilled(false);
        jCheckBoxConfezione_SI.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxConfezione_SI.setFocusPainted(false);
        jCheckBoxConfezione_SI.setName("jCheckBoxConfezione_SI"); // NOI18N
        jCheckBoxConfezione_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxConfezione_SIActionPerformed(evt);
            }
        });
        jpConfezione.add(jCheckBoxConfezione_SI);

        buttonGroupConfezione.add(jCheckBoxConfezione_NO);
        jCheckBoxConfezione_NO.setText(resources.getString("NO")); // NOI18N
        jCheckBoxConfezione_NO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxConfezione_NO.setFocusPainted(false);
        jCheckBoxConfezione_NO.setName("jCheckBoxConfezione_NO"); // NOI18N
        jCheckBoxConfezione_NO.setOpaque(false);
        jCheckBoxConfezione_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxConfezione_NOActionPerformed(evt);
            }
        });
        jpConfezione.add(jCheckBoxConfezione_NO);

        jpOptions.add(jpConfezione);

        // A free-standing check box, not part of any group, so it can be on or off independently
        // of the UV and Confezione pairs.
        jCheckBoxTassatiivoPRO.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxTassatiivoPRO.setText(resources.getString("jCheckBoxTassatiivoPRO.text")); // NOI18N
        jCheckBoxTassatiivoPRO.setContentAreaFilled(false);
        jCheckBoxTassatiivoPRO.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckBoxTassatiivoPRO.setFocusPainted(false);
        jCheckBoxTassatiivoPRO.setName("jCheckBoxTassatiivoPRO"); // NOI18N
        jCheckBoxTassatiivoPRO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTassatiivoPROActionPerformed(evt);
            }
        });
        jpOptions.add(jCheckBoxTassatiivoPRO);

        jpExt.add(jpOptions);

        jpMessages.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMessages.setMaximumSize(new java.awt.Dimension(30, 30));
        jpMessages.setMinimumSize(new java.awt.Dimension(30, 30));
        jpMessages.setName("jpMessages"); // NOI18N
        jpMessages.setOpaque(false);
        jpMessages.setPreferredSize(new java.awt.Dimension(30, 30));

        // The label starts empty. Its panel keeps a fixed 30-pixel height whether or not any text
        // is set later.
        lbMsgAggiuntivo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lbMsgAggiuntivo.setName("lbMsgAggiuntivo"); // NOI18N
        jpMessages.add(lbMsgAggiuntivo);

        jpExt.add(jpMessages);

        jpScegliColoreProdotto.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        // Fixed at 140, the total of the stacked children: the 20-pixel heading, the 100-pixel
        // jpScegliColoreProdotto2 and the 20-pixel lbEmpty (20 + 100 + 20 = 140). Resizing any
        // child means updating this total as well.
        jpScegliColoreProdotto.setMaximumSize(new java.awt.Dimension(140, 140));
        jpScegliColoreProdotto.setMinimumSize(new java.awt.Dimension(140, 140));
        jpScegliColoreProdotto.setName("jpScegliColoreProdotto"); // NOI18N
        jpScegliColoreProdotto.setOpaque(false);
        jpScegliColoreProdotto.setPreferredSize(new java.awt.Dimension(140, 140));
        jpScegliColoreProdotto.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbMessScegliColore.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbMessScegliColore.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMessScegliColore.setText(resources.getString("lbMessScegliColore.text")); // NOI18N
        lbMessScegliColore.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        lbMessScegliColore.setMaximumSize(new java.awt.Dimension(20, 20));
        lbMessScegliColore.setMinimumSize(new java.awt.Dimension(20, 20));
        lbMessScegliColore.setName("lbMessScegliColore"); // NOI18N
        lbMessScegliColore.setPreferredSize(new java.awt.Dimension(20, 20));
        jpScegliColoreProdotto.add(lbMessScegliColore);

        jpScegliColoreProdotto2.setBackground(new java.awt.Color(255, 255, 255));
        jpScegliColoreProdotto2.setMaximumSize(new java.awt.Dimension(100, 100));
        jpScegliColoreProdotto2.setMinimumSize(new java.awt.Dimension(100, 100));
        jpScegliColoreProdotto2.setName("jpScegliColoreProdotto2"); // NOI18N
        jpScegliColoreProdotto2.setPreferredSize(new java.awt.Dimension(100, 100));
        // No children are added here. Anything added later is spaced 15 pixels apart horizontally
        // and 5 pixels vertically by this FlowLayout, inside the fixed 100 by 100 area.
        jpScegliColoreProdotto2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));
        jpScegliColoreProdotto.add(jpScegliColoreProdotto2);

        lbEmpty.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbEmpty.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEmpty.setMaximumSize(new java.awt.Dimension(20, 20));
        lbEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(20, 20));
        jpScegliColoreProdotto.add(lbEmpty);

        jpExt.add(jpScegliColoreProdotto);

        // A fixed 10 by 10 empty label that keeps a 10-pixel gap between the colour section and
        // jpPreventivo.
        lbEmpty6.setMaximumSize(new java.awt.Dimension(10, 10));
        lbEmpty6.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty6.setName("lbEmpty6"); // NOI18N
        lbEmpty6.setPreferredSize(new java.awt.Dimension(10, 10));
        jpExt.add(lbEmpty6);

        jpPreventivo.setMaximumSize(new java.awt.Dimension(150, 150));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(150, 150));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new java.awt.Dimension(150, 150));
        // A horizontal row: jpEmpty, the quote panel, then jpEmpty2, so there is spacing on both
        // sides of jpPreventivoProdottiAccoppiati1.
        jpPreventivo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new java.awt.Dimension(15, 15));
        jpEmpty.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());
        jpPreventivo.add(jpEmpty);

        jpPreventivoProdottiAccoppiati1.setMaximumSize(new java.awt.Dimension(600, 600));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new java.awt.Dimension(500, 500));
        jpPreventivoProdottiAccoppiati1.setName("jpPreventivoProdottiAccoppiati1"); // NOI18N
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new java.awt.Dimension(500, 500));
        // The title text comes from the PREVENTIVO key, which must exist in the bundle like every
        // other key used here.
        jpPreventivoProdottiAccoppiati1.setTitolo(resources.getString("PREVENTIVO"));
        jpPreventivo.add(jpPreventivoProdottiAccoppiati1);

        jpEmpty2.setMinimumSize(new java.awt.Dimension(15, 15));
        jpEmpty2.setName("jpEmpty2"); // NOI18N
        jpEmpty2.setOpaque(false);
        jpEmpty2.setPreferredSize(new java.awt.Dimension(15, 15));

        // The explicit 15 by 15 preferred and minimum sizes set above take precedence over the 123
        // by 150 this empty GroupLayout would compute. Only the maximum, which is left unset,
        // comes from the layout, and that value is unbounded in both directions.
        org.jdesktop.layout.GroupLayout jpEmpty2Layout = new org.jdesktop.layout.GroupLayout(jpEmpty2);
        jpEmpty2.setLayout(jpEmpty2Layout);
        jpEmpty2Layout.setHorizontalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 123, Short.MAX_VALUE)
        );
        jpEmpty2Layout.setVerticalGroup(
            jpEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 150, Short.MAX_VALUE)
        );

        jpPreventivo.add(jpEmpty2);

        jpExt.add(jpPreventivo);

        jpMessagePromozione.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(20, 20));

        lbMessPromozione.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbMessPromozione.setForeground(java.awt.Color.red);
        lbMessPromozione.setText(resources.getString("lbMessPromozione.text")); // NOI18N
        lbMessPromozione.setName("lbMessPromozione"); // NOI18N
        jpMessagePromozione.add(lbMessPromozione);

        lbSpeseSpedizione.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbSpeseSpedizione.setForeground(java.awt.Color.red);
        lbSpeseSpedizione.setText(bundle.getString("JdOpzioniOffsetMinimal.lbSpeseSpedizione.text")); // NOI18N
        lbSpeseSpedizione.setName("lbSpeseSpedizione"); // NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);

        jpExt.add(jpMessagePromozione);

        jpAutocomposizione.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpAutocomposizione.setMaximumSize(new java.awt.Dimension(350, 350));
        jpAutocomposizione.setMinimumSize(new java.awt.Dimension(30, 30));
        jpAutocomposizione.setName("jpAutocomposizione"); // NOI18N
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new java.awt.Dimension(30, 30));

        // No listener is attached, so ticking this box triggers nothing by itself.
        jCheckAutocomposizione.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckAutocomposizione.setText(resources.getString("jCheckAutocomposizione.text")); // NOI18N
        jCheckAutocomposizione.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jCheckAutocomposizione.setFocusPainted(false);
        jCheckAutocomposizione.setName("jCheckAutocomposizione"); // NOI18N
        jCheckAutocomposizione.setOpaque(false);
        jpAutocomposizione.add(jCheckAutocomposizione);

        jpExt.add(jpAutocomposizione);

        // The fixed height of 65 is exactly FlowLayout's 5-pixel top gap plus the 60-pixel help
        // button. Making the buttons taller without raising this would clip them.
        jpInf.setMaximumSize(new java.awt.Dimension(65, 65));
        jpInf.setMinimumSize(new java.awt.Dimension(65, 65));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(65, 65));

        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
        btnHelp.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnHelp.setMaximumSize(new java.awt.Dimension(60, 60));
        btnHelp.setMinimumSize(new java.awt.Dimension(60, 60));
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.setPreferredSize(new java.awt.Dimension(60, 60));
        btnHelp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question_pressed.png"))); // NOI18N
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        jpInf.add(btnHelp);

        jPanel4.setMaximumSize(new java.awt.Dimension(10, 10));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setOpaque(false);

        // jPanel4 is an empty spacer. Its layout gives 0 minimum, 10 preferred and an unbounded
        // maximum in each direction, and the setMaximumSize call above caps it at 10 by 10. In
        // jpInf's default FlowLayout it sits at its preferred 10 pixels, so the help and cancel
        // buttons end up 5 + 10 + 5 = 20 pixels apart.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        jpInf.add(jPanel4);

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Because this button is not default-capable, it can never become the root pane's default
        // button, so pressing Enter does not confirm the dialog through that mechanism.
        jbOK.setDefaultCapable(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        // jpExt goes into the content pane only after all its sections are built, and it is the
        // pane's only child.
        getContentPane().add(jpExt);

        // pack sizes the dialog to the preferred sizes collected above, so it must come after the
        // last add. Later changes to the content do not resize the window unless pack is called
        // again.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private JButton btnHelp;
    private ButtonGroup buttonGroupCalendari;
    private ButtonGroup buttonGroupCartaFrastagliata;
    private ButtonGroup buttonGroupColoreProdotto;
    private ButtonGroup buttonGroupConfezione;
    private ButtonGroup buttonGroupFiabe;
    private ButtonGroup buttonGroupPortaFoto;
    private ButtonGroup buttonGroupTipoCarta;
    private ButtonGroup buttonGroupUSB;
    private ButtonGroup buttonGroupUV;
    private ButtonGroup buttonGroupqSmart;
    private JLabel icon;
    private JLabel icon1;
    private JCheckBox jCLogoInAlternativa;
    private JCheckBox jCheckAutocomposizione;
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
    private JPanel jPLinkFacebook;
    private JPanel jPLinkInstagram;
    private JPanel jPSceltaNomeLaterale;
    private JPanel jPSceltaNomeLaterale2;
    private JPanel jPanel4;
    private JPanel jPlogoAsText;
    private JPanel jPlogoChooser;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JTextField jTlinkFacebook;
    private JTextField jTlinkInstagram;
    private JTextField jTsceltaNome;
    private JTextField jTsceltaNome2;
    private JTextField jTxtLogoPath;
    private JTextField jTxtlogoInAlternativa;
    private JButton jbAnnulla;
    private JButton jbInfoCampionario;
    private JButton jbOK;
    private JButton jbQrCode;
    private JButton jbScegliLogo;
    private JPanel jpAutocomposizione;
    private JPanel jpCalendari;
    private JPanel jpCampionarioConFogliInterni;
    private JPanel jpCollarino;
    private JPanel jpConfezione;
    private JPanel jpEmpty;
    private JPanel jpEmpty2;
    private JPanel jpExt;
    private JPanel jpInf;
    private JPanel jpMessDownloadPatch;
    private JPanel jpMessagePromozione;
    private JPanel jpMessages;
    private JPanel jpNumFogli;
    private JPanel jpOptions;
    private JPanel jpOpzioneFiabe;
    private JPanel jpOpzioneFrastagliatoBoxFineArt;
    private JPanel jpOpzionePortaFoto;
    private JPanel jpOpzioneUsbYouphoto;
    private JPanel jpOpzioneqSmartAccoppiato;
    private JPanel jpOpzioniBoxFineArt;
    private JPanel jpPreventivo;
    private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private JPanel jpQta;
    private JPanel jpScegliColoreProdotto;
    private JPanel jpScegliColoreProdotto2;
    private JPanel jpScegliLogo;
    private JPanel jpSceltaCalendariOffset;
    private JPanel jpTipoCarta;
    private JPanel jpTipoNastro;
    private JPanel jpTipoTessuti;
    private JPanel jpUV;
    private JSpinner jsNumFogli;
    private JSpinner jsQTA;
    private JLabel lbCartaBoxFineArt;
    private JLabel lbCollarino;
    private JLabel lbEmpty;
    private JLabel lbEmpty1;
    private JLabel lbEmpty2;
    private JLabel lbEmpty3;
    private JLabel lbEmpty4;
    private JLabel lbEmpty5;
    private JLabel lbEmpty6;
    private JLabel lbFiabe;
    private JLabel lbForDescrizioneQtaForStampeFineArt;
    private JLabel lbForNumPezziForStampeFineArt;
    private JLabel lbFormatoBoxFineArt;
}

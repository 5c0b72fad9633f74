package lanveVan;

import java.util.ResourceBundle;

import javax.swing.JFrame;
import valsavo.awts.JpSelectImageFiles;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.ordine.OrderInfoGui;

/**
 * Main window. A top bar and a thin white strip sit above a bottom area made of a fixed left
 * command column and a right area. The right area switches between screens through a CardLayout on
 * jpCenter.
 */
public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange {

    /**
     * Builds the whole component tree, wires every listener and sizes the frame. Each call creates
     * new components and adds another tree to the content pane, so a second call would leave two
     * trees. As with all Swing construction, call it on the event dispatch thread.
     */
    private void initComponents() {

        // Every component is created before any is configured, so later steps can add or reference
        // any field regardless of its position in the layout.
        jbConfiguraMemoria = new javax.swing.JButton();
        jpExtReale = new javax.swing.JPanel();
        jpExt = new javax.swing.JPanel();
        jpTop = new javax.swing.JPanel();
        jpTopLeftEmpty = new javax.swing.JPanel();
        jpTopCenterNome = new javax.swing.JPanel();
        lbNome = new javax.swing.JLabel();
        jpTopRightEmpty = new javax.swing.JPanel();
        jbLanguage = new javax.swing.JButton();
        jpTopWhite = new javax.swing.JPanel();
        jpExtBottom = new javax.swing.JPanel();
        jpLeft = new javax.swing.JPanel();
        jpLeftSupEmpty = new javax.swing.JPanel();
        jComboBoxSitiZona = new javax.swing.JComboBox();
        jpUpdatesInfo = new javax.swing.JPanel();
        jbHelp = new javax.swing.JButton();
        jbUpdatesInfo = new javax.swing.JButton();
        jbCheckPromozioni = new javax.swing.JButton();
        jpLeftEmpty1 = new javax.swing.JPanel();
        jbCategoriaRapida_1 = new javax.swing.JButton();
        jbCategoriaRapida_2 = new javax.swing.JButton();
        jbCategoriaRapida_3 = new javax.swing.JButton();
        jpLeftCenter = new javax.swing.JPanel();
        jpCommandsLeft = new javax.swing.JPanel();
        jbOrdini = new javax.swing.JButton();
        jbOrdinaProdotti = new javax.swing.JButton();
        jbImportaLavoro = new javax.swing.JButton();
        jbNewOrder = new javax.swing.JButton();
        jbUtenti = new javax.swing.JButton();
        jpOrdineInfos = new javax.swing.JPanel();
        jbApriOrdine = new javax.swing.JButton();
        jbInvia = new javax.swing.JButton();
        lbNomeOrdine = new javax.swing.JLabel();
        lbNumCopiePerOrdine = new javax.swing.JLabel();
        jbCloseOrder = new javax.swing.JButton();
        jpLeftInfEmpty = new javax.swing.JPanel();
        jpEmpty4 = new javax.swing.JPanel();
        jbAggiornamenti = new javax.swing.JButton();
        jpRightBackground = new javax.swing.JPanel();
        jpRight = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jpCenterIniziale = new javax.swing.JPanel();
        jpMagiciBookInfo = new javax.swing.JPanel();
        jpLeftEmpty2 = new javax.swing.JPanel();
        lbMessageMagiciBook = new javax.swing.JLabel();
        jbRinnovaMagiciBook = new javax.swing.JButton();
        jpLeftEmpty3 = new javax.swing.JPanel();
        lbMessageRequisitiMinimi = new javax.swing.JLabel();
        // Declared with its own type so its extra members, initialize and
        // fSFileChooserHorizontal1, can be reached below.
        jpScegliFoto = new valsavo.awts.JpSelectImageFiles();
        jpSaveAccount = new javax.swing.JPanel();
        txtUsername = new javax.swing.JTextField();
        // Each field on the account card is paired with a label created next to it, placed in the
        // same row.
        lbUsername = new javax.swing.JLabel();
        txtUsername2 = new javax.swing.JTextField();
        lbUsername2 = new javax.swing.JLabel();
        txtPassword = new javax.swing.JPasswordField();
        lbPassword = new javax.swing.JLabel();
        txtPassword2 = new javax.swing.JPasswordField();
        lbPassword2 = new javax.swing.JLabel();
        txtTelefono = new javax.swing.JTextField();
        lbTelefono = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        lbEmail = new javax.swing.JLabel();
        jCheckBoxRememberAccount = new javax.swing.JCheckBox();
        jbSaveAndVerifyAccount = new javax.swing.JButton();
        lbMessageAccount = new javax.swing.JLabel();
        lbMessageAccount2 = new javax.swing.JLabel();
        // The cart is built with this frame before any field below this line is assigned, so
        // anything the cart calls back on during construction sees those components still null.
        carrello = new valsavo.ordine.carrello.Carrello(this);
        jpListaOrdini1 = new valsavo.ordine.listaordini.JpListaOrdini();
        jpScegliCategoriaRapido = new javax.swing.JPanel();
        lbSfondoCategoria = new javax.swing.JLabel();
        jpOrdinaGadgets = new javax.swing.JPanel();
        jbOrdinaCategoria = new javax.swing.JButton();
        jpConfiguraOrderphotoMultisite = new javax.swing.JPanel();
        txtCodiceCliente = new javax.swing.JTextField();
        lbCodiceCliente = new javax.swing.JLabel();
        txtZonaCliente = new javax.swing.JTextField();
        lbZona = new javax.swing.JLabel();
        txtUsernamePerConfigurazioneOrderphoto = new javax.swing.JTextField();
        lbEmailPerConfigurazioneOrderphoto = new javax.swing.JLabel();
        txtPasswordPerConfigurazioneOrderphoto = new javax.swing.JPasswordField();
        lbPasswordPerConfigurazioneOrderphoto = new javax.swing.JLabel();
        jbConfiguraOrderphotoMultisite = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtRipetiUsernamePerConfigurazioneOrderphoto = new javax.swing.JTextField();
        lbRipetiEmailPerConfigurazioneOrderphoto = new javax.swing.JLabel();
        txtRipetiPasswordPerConfigurazioneOrderphoto = new javax.swing.JPasswordField();
        lbPasswordPerConfigurazioneOrderphoto1 = new javax.swing.JLabel();
        jbRecuperaPwdOrderphotoMultisite = new javax.swing.JButton();
        lbBackground = new javax.swing.JLabel();

        // Icons, tooltips and texts are looked up under keys built from the component name, for
        // example "jbOrdini.icon". Renaming a component means renaming its keys in the resource
        // file too.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(MainFrame.class);
        jbConfiguraMemoria.setIcon(resourceMap.getIcon("jbConfiguraMemoria.icon"));
        jbConfiguraMemoria.setToolTipText(resourceMap.getString("jbConfiguraMemoria.toolTipText"));
        // No border and no filled content area, so only the icon is painted.
        jbConfiguraMemoria.setBorder(null);
        jbConfiguraMemoria.setContentAreaFilled(false);
        jbConfiguraMemoria.setFocusPainted(false);
        // Zero left and right margin keeps the icon from being padded sideways.
        jbConfiguraMemoria.setMargin(new java.awt.Insets(2, 0, 2, 0));
        // The component name is kept equal to the field name and to the resource key prefix.
        jbConfiguraMemoria.setName("jbConfiguraMemoria"); // NOI18N
        jbConfiguraMemoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbConfiguraMemoriaActionPerformed(evt);
            }
        });

        // Closing the window does nothing by itself. Only formWindowClosing decides whether the
        // frame goes away, so that handler must dispose or exit explicitly.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form"); // NOI18N
        // Activation and closing are forwarded to formWindowActivated and formWindowClosing.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // The content pane holds a single card, jpExtReale, so that one card is always the one
        // shown.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExtReale.setName("jpExtReale"); // NOI18N
        // Also a single-card container. jpExt, added as "card2", is the only card and is always
        // visible.
        jpExtReale.setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setMinimumSize(new java.awt.Dimension(800, 800));
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setPreferredSize(new java.awt.Dimension(500, 500));
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpTop.setBackground(new java.awt.Color(255, 255, 255));
        jpTop.setMaximumSize(new java.awt.Dimension(70, 70));
        jpTop.setMinimumSize(new java.awt.Dimension(70, 70));
        jpTop.setName("jpTop"); // NOI18N
        jpTop.setPreferredSize(new java.awt.Dimension(70, 70));
        jpTop.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpTopLeftEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpTopLeftEmpty.setName("jpTopLeftEmpty"); // NOI18N
        // Not opaque, so the white background set above is not painted and the parent's white
        // shows through.
        jpTopLeftEmpty.setOpaque(false);
        jpTopLeftEmpty.setPreferredSize(new java.awt.Dimension(80, 80));
        jpTop.add(jpTopLeftEmpty);

        jpTopCenterNome.setBackground(new java.awt.Color(255, 255, 255));
        jpTopCenterNome.setMaximumSize(new java.awt.Dimension(600, 600));
        jpTopCenterNome.setMinimumSize(new java.awt.Dimension(600, 600));
        jpTopCenterNome.setName("jpTopCenterNome"); // NOI18N
        jpTopCenterNome.setOpaque(false);
        jpTopCenterNome.setPreferredSize(new java.awt.Dimension(600, 600));
        jpTopCenterNome.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbNome.setMaximumSize(new java.awt.Dimension(150, 150));
        lbNome.setMinimumSize(new java.awt.Dimension(50, 50));
        lbNome.setName("lbNome"); // NOI18N
        lbNome.setPreferredSize(new java.awt.Dimension(50, 50));
        jpTopCenterNome.add(lbNome);

        jpTop.add(jpTopCenterNome);

        jpTopRightEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpTopRightEmpty.setMinimumSize(new java.awt.Dimension(0, 0));
        jpTopRightEmpty.setName("jpTopRightEmpty"); // NOI18N
        jpTopRightEmpty.setOpaque(false);
        jpTopRightEmpty.setPreferredSize(new java.awt.Dimension(80, 80));
        // A vertical gap of 10 px in the FlowLayout pushes the language button 10 px down from the
        // panel's top edge.
        jpTopRightEmpty.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

        // Fixed literal text rather than a resource lookup, so this label does not follow the
        // locale.
        jbLanguage.setText("language");
        jbLanguage.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbLanguage.setName("jbLanguage"); // NOI18N
        jbLanguage.setPreferredSize(new java.awt.Dimension(50, 50));
        jbLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbLanguageActionPerformed(evt);
            }
        });
        jpTopRightEmpty.add(jbLanguage);

        jpTop.add(jpTopRightEmpty);

        jpExt.add(jpTop);

        jpTopWhite.setBackground(new java.awt.Color(255, 255, 255));
        jpTopWhite.setMaximumSize(new java.awt.Dimension(10, 10));
        jpTopWhite.setName("jpTopWhite"); // NOI18N

        org.jdesktop.layout.GroupLayout jpTopWhiteLayout = new org.jdesktop.layout.GroupLayout(jpTopWhite);
        jpTopWhite.setLayout(jpTopWhiteLayout);
        // GroupLayout add(min, pref, max) here adds an empty gap. The strip prefers 1003 px wide
        // and 10 px high, can shrink to 0 and stretch up to Short.MAX_VALUE.
        jpTopWhiteLayout.setHorizontalGroup(
            jpTopWhiteLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1003, Short.MAX_VALUE)
        );
        jpTopWhiteLayout.setVerticalGroup(
            jpTopWhiteLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        jpExt.add(jpTopWhite);

        jpExtBottom.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpExtBottom.setMinimumSize(new java.awt.Dimension(500, 500));
        jpExtBottom.setName("jpExtBottom"); // NOI18N
        jpExtBottom.setPreferredSize(new java.awt.Dimension(500, 500));
        jpExtBottom.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpLeft.setMaximumSize(new java.awt.Dimension(150, 150));
        jpLeft.setMinimumSize(new java.awt.Dimension(150, 150));
        jpLeft.setName("jpLeft"); // NOI18N
        jpLeft.setPreferredSize(new java.awt.Dimension(150, 150));
        jpLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpLeftSupEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftSupEmpty.setMinimumSize(new java.awt.Dimension(22, 22));
        jpLeftSupEmpty.setName("jpLeftSupEmpty"); // NOI18N
        jpLeftSupEmpty.setPreferredSize(new java.awt.Dimension(22, 22));
        jpLeftSupEmpty.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // The drop-down list shows up to 35 entries before it needs a scrollbar.
        jComboBoxSitiZona.setMaximumRowCount(35);
        jComboBoxSitiZona.setMaximumSize(new java.awt.Dimension(20, 20));
        jComboBoxSitiZona.setMinimumSize(new java.awt.Dimension(20, 20));
        jComboBoxSitiZona.setName("jComboBoxSitiZona"); // NOI18N
        jComboBoxSitiZona.setPreferredSize(new java.awt.Dimension(20, 20));
        jComboBoxSitiZona.addActionListener(new java.awt.event.ActionListener() {
            // JComboBox also fires this action on programmatic selection changes such as
            // setSelectedItem, or when the first item is added to an empty list. The handler
            // therefore also runs while the list is being filled, not just when the user picks an
            // item.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSitiZonaActionPerformed(evt);
            }
        });
        jpLeftSupEmpty.add(jComboBoxSitiZona);

        jpLeft.add(jpLeftSupEmpty);

        jpUpdatesInfo.setBackground(new java.awt.Color(255, 255, 255));
        jpUpdatesInfo.setMaximumSize(new java.awt.Dimension(75, 75));
        jpUpdatesInfo.setMinimumSize(new java.awt.Dimension(75, 75));
        jpUpdatesInfo.setName("jpUpdatesInfo"); // NOI18N
        jpUpdatesInfo.setPreferredSize(new java.awt.Dimension(75, 75));
        jpUpdatesInfo.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbHelp.setIcon(resourceMap.getIcon("jbHelp.icon"));
        jbHelp.setBorder(null);
        jbHelp.setContentAreaFilled(false);
        jbHelp.setName("jbHelp"); // NOI18N
        jbHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbHelpActionPerformed(evt);
            }
        });
        jpUpdatesInfo.add(jbHelp);

        jbUpdatesInfo.setIcon(resourceMap.getIcon("jbUpdatesInfo.icon"));
        jbUpdatesInfo.setToolTipText(resourceMap.getString("jbUpdatesInfo.toolTipText"));
        jbUpdatesInfo.setBorder(null);
        jbUpdatesInfo.setContentAreaFilled(false);
        jbUpdatesInfo.setName("jbUpdatesInfo"); // NOI18N
        jbUpdatesInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbUpdatesInfoActionPerformed(evt);
            }
        });
        jpUpdatesInfo.add(jbUpdatesInfo);

        jbCheckPromozioni.setIcon(resourceMap.getIcon("jbCheckPromozioni.icon"));
        jbCheckPromozioni.setToolTipText(resourceMap.getString("jbCheckPromozioni.toolTipText"));
        jbCheckPromozioni.setBorder(null);
        jbCheckPromozioni.setContentAreaFilled(false);
        jbCheckPromozioni.setName("jbCheckPromozioni"); // NOI18N
        jbCheckPromozioni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCheckPromozioniActionPerformed(evt);
            }
        });
        jpUpdatesInfo.add(jbCheckPromozioni);

        jpLeft.add(jpUpdatesInfo);

        jpLeftEmpty1.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftEmpty1.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpLeftEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        jpLeftEmpty1.setName("jpLeftEmpty1"); // NOI18N
        jpLeftEmpty1.setPreferredSize(new java.awt.Dimension(350, 350));

        org.jdesktop.layout.GroupLayout jpLeftEmpty1Layout = new org.jdesktop.layout.GroupLayout(jpLeftEmpty1);
        jpLeftEmpty1.setLayout(jpLeftEmpty1Layout);
        // An empty spacer that prefers 150 x 45 but may collapse to 0 or stretch without limit,
        // absorbing the spare height in the left column.
        jpLeftEmpty1Layout.setHorizontalGroup(
            jpLeftEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 150, Short.MAX_VALUE)
        );
        jpLeftEmpty1Layout.setVerticalGroup(
            jpLeftEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 45, Short.MAX_VALUE)
        );

        jpLeft.add(jpLeftEmpty1);

        // This method gives the three quick-category buttons no icon, text or listener, so they
        // show nothing and do nothing until set up from outside it.
        jbCategoriaRapida_1.setBorder(null);
        jbCategoriaRapida_1.setContentAreaFilled(false);
        jbCategoriaRapida_1.setName("jbCategoriaRapida_1"); // NOI18N
        jpLeft.add(jbCategoriaRapida_1);

        jbCategoriaRapida_2.setBorder(null);
        jbCategoriaRapida_2.setContentAreaFilled(false);
        jbCategoriaRapida_2.setName("jbCategoriaRapida_2"); // NOI18N
        jpLeft.add(jbCategoriaRapida_2);

        jbCategoriaRapida_3.setBorder(null);
        jbCategoriaRapida_3.setContentAreaFilled(false);
        jbCategoriaRapida_3.setName("jbCategoriaRapida_3"); // NOI18N
        jpLeft.add(jbCategoriaRapida_3);

        jpLeftCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftCenter.setMaximumSize(new java.awt.Dimension(220, 220));
        jpLeftCenter.setMinimumSize(new java.awt.Dimension(220, 220));
        jpLeftCenter.setName("jpLeftCenter"); // NOI18N
        jpLeftCenter.setPreferredSize(new java.awt.Dimension(220, 220));
        jpLeftCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpCommandsLeft.setBackground(new java.awt.Color(255, 255, 255));
        jpCommandsLeft.setMinimumSize(new java.awt.Dimension(600, 600));
        jpCommandsLeft.setName("jpCommandsLeft"); // NOI18N
        jpCommandsLeft.setOpaque(false);
        jpCommandsLeft.setPreferredSize(new java.awt.Dimension(600, 600));
        jpCommandsLeft.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbOrdini.setIcon(resourceMap.getIcon("jbOrdini.icon"));
        jbOrdini.setToolTipText(resourceMap.getString("jbOrdini.toolTipText"));
        jbOrdini.setBorder(null);
        jbOrdini.setContentAreaFilled(false);
        jbOrdini.setName("jbOrdini"); // NOI18N
        jbOrdini.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOrdiniActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbOrdini);

        jbOrdinaProdotti.setIcon(resourceMap.getIcon("jbOrdinaProdotti.icon"));
        jbOrdinaProdotti.setToolTipText(resourceMap.getString("jbOrdinaProdotti.toolTipText"));
        jbOrdinaProdotti.setBorder(null);
        jbOrdinaProdotti.setContentAreaFilled(false);
        jbOrdinaProdotti.setName("jbOrdinaProdotti"); // NOI18N
        jbOrdinaProdotti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOrdinaProdottiActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbOrdinaProdotti);

        jbImportaLavoro.setIcon(resourceMap.getIcon("jbImportaLavoro.icon"));
        jbImportaLavoro.setToolTipText(resourceMap.getString("jbImportaLavoro.toolTipText"));
        jbImportaLavoro.setBorder(null);
        jbImportaLavoro.setContentAreaFilled(false);
        jbImportaLavoro.setName("jbImportaLavoro"); // NOI18N
        jbImportaLavoro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbImportaLavoroActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbImportaLavoro);

        jbNewOrder.setIcon(resourceMap.getIcon("jbNewOrder.icon"));
        jbNewOrder.setToolTipText(resourceMap.getString("jbNewOrder.toolTipText"));
        jbNewOrder.setBorder(null);
        jbNewOrder.setContentAreaFilled(false);
        jbNewOrder.setName("jbNewOrder"); // NOI18N
        jbNewOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbNewOrderActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbNewOrder);

        jbUtenti.setIcon(resourceMap.getIcon("jbUtenti.icon"));
        jbUtenti.setBorder(null);
        jbUtenti.setContentAreaFilled(false);
        jbUtenti.setName("jbUtenti"); // NOI18N
        jbUtenti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbUtentiActionPerformed(evt);
            }
        });
        jpCommandsLeft.add(jbUtenti);

        jpLeftCenter.add(jpCommandsLeft);

        jpLeft.add(jpLeftCenter);

        jpOrdineInfos.setBackground(new java.awt.Color(255, 255, 255));
        jpOrdineInfos.setMaximumSize(new java.awt.Dimension(250, 250));
        jpOrdineInfos.setMinimumSize(new java.awt.Dimension(250, 250));
        jpOrdineInfos.setName("jpOrdineInfos"); // NOI18N
        jpOrdineInfos.setPreferredSize(new java.awt.Dimension(250, 250));
        jpOrdineInfos.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbApriOrdine.setIcon(resourceMap.getIcon("jbApriOrdine.icon"));
        jbApriOrdine.setToolTipText(resourceMap.getString("jbApriOrdine.toolTipText"));
        jbApriOrdine.setBorder(null);
        jbApriOrdine.setContentAreaFilled(false);
        jbApriOrdine.setMaximumSize(new java.awt.Dimension(50, 50));
        jbApriOrdine.setMinimumSize(new java.awt.Dimension(50, 50));
        jbApriOrdine.setName("jbApriOrdine"); // NOI18N
        jbApriOrdine.setPreferredSize(new java.awt.Dimension(50, 50));
        jbApriOrdine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbApriOrdineActionPerformed(evt);
            }
        });
        jpOrdineInfos.add(jbApriOrdine);

        jbInvia.setIcon(resourceMap.getIcon("jbInvia.icon"));
        jbInvia.setToolTipText(resourceMap.getString("jbInvia.toolTipText"));
        jbInvia.setBorder(null);
        jbInvia.setContentAreaFilled(false);
        jbInvia.setMaximumSize(new java.awt.Dimension(100, 100));
        jbInvia.setMinimumSize(new java.awt.Dimension(100, 100));
        jbInvia.setName("jbInvia"); // NOI18N
        jbInvia.setPreferredSize(new java.awt.Dimension(100, 100));
        jbInvia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbInviaActionPerformed(evt);
            }
        });
        jpOrdineInfos.add(jbInvia);

        // Font style 1 is Font.BOLD and 2 is Font.ITALIC, so this is bold Tahoma at 12 pt.
        lbNomeOrdine.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbNomeOrdine.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNomeOrdine.setMaximumSize(new java.awt.Dimension(12, 12));
        lbNomeOrdine.setMinimumSize(new java.awt.Dimension(12, 12));
        lbNomeOrdine.setName("lbNomeOrdine"); // NOI18N
        lbNomeOrdine.setPreferredSize(new java.awt.Dimension(12, 12));
        jpOrdineInfos.add(lbNomeOrdine);

        lbNumCopiePerOrdine.setFont(new java.awt.Font("Tahoma", 1, 11));
        lbNumCopiePerOrdine.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNumCopiePerOrdine.setMaximumSize(new java.awt.Dimension(12, 12));
        lbNumCopiePerOrdine.setMinimumSize(new java.awt.Dimension(12, 12));
        lbNumCopiePerOrdine.setName("lbNumCopiePerOrdine"); // NOI18N
        lbNumCopiePerOrdine.setPreferredSize(new java.awt.Dimension(12, 12));
        jpOrdineInfos.add(lbNumCopiePerOrdine);

        jbCloseOrder.setIcon(resourceMap.getIcon("jbCloseOrder.icon"));
        jbCloseOrder.setToolTipText(resourceMap.getString("jbCloseOrder.toolTipText"));
        jbCloseOrder.setBorder(null);
        jbCloseOrder.setContentAreaFilled(false);
        // The close-order button starts disabled; nothing in this method enables it.
        jbCloseOrder.setEnabled(false);
        jbCloseOrder.setName("jbCloseOrder"); // NOI18N
        jbCloseOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCloseOrderActionPerformed(evt);
            }
        });
        jpOrdineInfos.add(jbCloseOrder);

        jpLeft.add(jpOrdineInfos);

        jpLeftInfEmpty.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftInfEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        jpLeftInfEmpty.setName("jpLeftInfEmpty"); // NOI18N
        jpLeftInfEmpty.setPreferredSize(new java.awt.Dimension(100, 100));
        jpLeftInfEmpty.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpEmpty4.setMaximumSize(new java.awt.Dimension(30, 30));
        jpEmpty4.setMinimumSize(new java.awt.Dimension(30, 30));
        jpEmpty4.setName("jpEmpty4"); // NOI18N
        jpEmpty4.setOpaque(false);
        jpEmpty4.setPreferredSize(new java.awt.Dimension(30, 30));
        // A vertical gap of 15 px in the FlowLayout offsets anything added to this panel 15 px
        // from its top.
        jpEmpty4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 15));
        jpLeftInfEmpty.add(jpEmpty4);

        jpLeft.add(jpLeftInfEmpty);

        jbAggiornamenti.setIcon(resourceMap.getIcon("jbAggiornamenti.icon"));
        jbAggiornamenti.setToolTipText(resourceMap.getString("jbAggiornamenti.toolTipText"));
        jbAggiornamenti.setBorder(null);
        jbAggiornamenti.setContentAreaFilled(false);
        jbAggiornamenti.setMaximumSize(new java.awt.Dimension(100, 100));
        jbAggiornamenti.setMinimumSize(new java.awt.Dimension(100, 100));
        jbAggiornamenti.setName("jbAggiornamenti"); // NOI18N
        jbAggiornamenti.setPreferredSize(new java.awt.Dimension(100, 100));
        jbAggiornamenti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAggiornamentiActionPerformed(evt);
            }
        });
        jpLeft.add(jbAggiornamenti);

        jpExtBottom.add(jpLeft);

        jpRightBackground.setBackground(new java.awt.Color(255, 255, 255));
        jpRightBackground.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpRightBackground.setMinimumSize(new java.awt.Dimension(101, 101));
        jpRightBackground.setName("jpRightBackground"); // NOI18N
        jpRightBackground.setPreferredSize(new java.awt.Dimension(500, 500));
        jpRightBackground.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpRight.setBackground(new java.awt.Color(255, 255, 255));
        jpRight.setMinimumSize(new java.awt.Dimension(250, 250));
        jpRight.setName("jpRight"); // NOI18N
        jpRight.setOpaque(false);
        jpRight.setPreferredSize(new java.awt.Dimension(250, 250));
        jpRight.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpCenter.setBackground(new java.awt.Color(255, 255, 255));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setLayout(new java.awt.CardLayout());

        jpCenterIniziale.setMinimumSize(new java.awt.Dimension(400, 400));
        jpCenterIniziale.setName("jpCenterIniziale"); // NOI18N
        jpCenterIniziale.setOpaque(false);
        jpCenterIniziale.setPreferredSize(new java.awt.Dimension(600, 600));
        jpCenterIniziale.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpMagiciBookInfo.setBackground(new java.awt.Color(0, 153, 255));
        jpMagiciBookInfo.setMaximumSize(new java.awt.Dimension(45, 45));
        jpMagiciBookInfo.setMinimumSize(new java.awt.Dimension(45, 45));
        jpMagiciBookInfo.setName("jpMagiciBookInfo"); // NOI18N
        jpMagiciBookInfo.setPreferredSize(new java.awt.Dimension(45, 45));
        jpMagiciBookInfo.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpLeftEmpty2.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftEmpty2.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpLeftEmpty2.setMinimumSize(new java.awt.Dimension(1, 1));
        jpLeftEmpty2.setName("jpLeftEmpty2"); // NOI18N
        jpLeftEmpty2.setPreferredSize(new java.awt.Dimension(350, 350));

        org.jdesktop.layout.GroupLayout jpLeftEmpty2Layout = new org.jdesktop.layout.GroupLayout(jpLeftEmpty2);
        jpLeftEmpty2.setLayout(jpLeftEmpty2Layout);
        // A flexible spacer on each side of the message: it prefers 104 x 45 and can collapse to 0
        // or grow, keeping the message and button centred.
        jpLeftEmpty2Layout.setHorizontalGroup(
            jpLeftEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 104, Short.MAX_VALUE)
        );
        jpLeftEmpty2Layout.setVerticalGroup(
            jpLeftEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 45, Short.MAX_VALUE)
        );

        jpMagiciBookInfo.add(jpLeftEmpty2);

        lbMessageMagiciBook.setFont(new java.awt.Font("Tahoma", 1, 14));
        lbMessageMagiciBook.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMessageMagiciBook.setText(resourceMap.getString("lbMessageMagiciBook.text")); // NOI18N
        lbMessageMagiciBook.setMaximumSize(new java.awt.Dimension(99999, 99999));
        lbMessageMagiciBook.setMinimumSize(new java.awt.Dimension(600, 600));
        lbMessageMagiciBook.setName("lbMessageMagiciBook"); // NOI18N
        lbMessageMagiciBook.setPreferredSize(new java.awt.Dimension(500, 500));
        jpMagiciBookInfo.add(lbMessageMagiciBook);

        // getResource returns null when the file is missing, and new ImageIcon(URL) then throws
        // NullPointerException, aborting construction of the whole frame.
        jbRinnovaMagiciBook.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanveVan/resources/magicibook_40x40.png"))); // NOI18N
        // Unlike the other buttons, this one keeps a raised bevel border around its icon.
        jbRinnovaMagiciBook.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jbRinnovaMagiciBook.setMaximumSize(new java.awt.Dimension(45, 45));
        jbRinnovaMagiciBook.setMinimumSize(new java.awt.Dimension(45, 45));
        jbRinnovaMagiciBook.setName("jbRinnovaMagiciBook"); // NOI18N
        jbRinnovaMagiciBook.setPreferredSize(new java.awt.Dimension(45, 45));
        jbRinnovaMagiciBook.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRinnovaMagiciBookActionPerformed(evt);
            }
        });
        jpMagiciBookInfo.add(jbRinnovaMagiciBook);

        jpLeftEmpty3.setBackground(new java.awt.Color(255, 255, 255));
        jpLeftEmpty3.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpLeftEmpty3.setMinimumSize(new java.awt.Dimension(1, 1));
        jpLeftEmpty3.setName("jpLeftEmpty3"); // NOI18N
        jpLeftEmpty3.setPreferredSize(new java.awt.Dimension(350, 350));

        org.jdesktop.layout.GroupLayout jpLeftEmpty3Layout = new org.jdesktop.layout.GroupLayout(jpLeftEmpty3);
        jpLeftEmpty3.setLayout(jpLeftEmpty3Layout);
        // Same spacer as jpLeftEmpty2, mirrored on the right side of the info bar.
        jpLeftEmpty3Layout.setHorizontalGroup(
            jpLeftEmpty3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 104, Short.MAX_VALUE)
        );
        jpLeftEmpty3Layout.setVerticalGroup(
            jpLeftEmpty3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 45, Short.MAX_VALUE)
        );

        jpMagiciBookInfo.add(jpLeftEmpty3);

        jpCenterIniziale.add(jpMagiciBookInfo);

        // Style 2 is Font.ITALIC.
        lbMessageRequisitiMinimi.setFont(new java.awt.Font("Tahoma", 2, 11));
        lbMessageRequisitiMinimi.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMessageRequisitiMinimi.setText(resourceMap.getString("lbMessageRequisitiMinimi.text")); // NOI18N
        lbMessageRequisitiMinimi.setMaximumSize(new java.awt.Dimension(40, 40));
        lbMessageRequisitiMinimi.setMinimumSize(new java.awt.Dimension(40, 40));
        lbMessageRequisitiMinimi.setName("lbMessageRequisitiMinimi"); // NOI18N
        lbMessageRequisitiMinimi.setPreferredSize(new java.awt.Dimension(40, 40));
        jpCenterIniziale.add(lbMessageRequisitiMinimi);

        // Card names are the keys CardLayout.show looks up. The first card added, "card2", is the
        // one visible at start. The names are per container, so "card2" here does not clash with
        // "card2" in jpExtReale or the content pane.
        jpCenter.add(jpCenterIniziale, "card2");

        jpScegliFoto.setName("jpScegliFoto"); // NOI18N
        // The title passed in comes from the key SCEGLI_LE_FOTO_DA_ORDINARE in the resourceMap.
        jpScegliFoto.initialize(this, false, resourceMap.getString("SCEGLI_LE_FOTO_DA_ORDINARE")); // NOI18N
        // These calls reach into the chooser's public field directly and come after initialize.
        jpScegliFoto.fSFileChooserHorizontal1.setFilteringImagesEnabled(false);
        jpScegliFoto.fSFileChooserHorizontal1.setAutoInsertImageOnModelloVisible(false);
        jpScegliFoto.setLimitiPerNumeroFilesDaScegliere(-1, JpSelectImageFiles.INF);
        // A listener added without a property name receives every bound property change of the
        // panel, including Swing's own ones. The handler has to filter on evt.getPropertyName().
        jpScegliFoto.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jpScegliFotoPropertyChange(evt);
            }
        });
        // Photo selection screen, "card3".
        jpCenter.add(jpScegliFoto, "card3");

        jpSaveAccount.setBackground(new java.awt.Color(255, 255, 255));
        jpSaveAccount.setName("jpSaveAccount"); // NOI18N
        jpSaveAccount.setOpaque(false);
        // A null layout means every child below is placed with setBounds and does not move or
        // resize with the panel. Rows are 28 px tall on a 35 px pitch: y = 100, 135, 170, 205,
        // 240, 275, then 310 for the checkbox. Labels sit at x = 223, which is 49 + 154 + a 20 px
        // gap.
        jpSaveAccount.setLayout(null);

        txtUsername.setName("txtUsername"); // NOI18N
        jpSaveAccount.add(txtUsername);
        // setBounds comes after add. Under a null layout the panel never recomputes bounds, so the
        // order is free, but every child needs explicit bounds or it stays 0 x 0 and invisible.
        txtUsername.setBounds(49, 100, 154, 28);

        lbUsername.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbUsername.setText(resourceMap.getString("lbUsername.text")); // NOI18N
        lbUsername.setName("lbUsername"); // NOI18N
        jpSaveAccount.add(lbUsername);
        lbUsername.setBounds(223, 100, 190, 28);

        txtUsername2.setName("txtUsername2"); // NOI18N
        jpSaveAccount.add(txtUsername2);
        txtUsername2.setBounds(49, 135, 154, 28);

        lbUsername2.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbUsername2.setText(resourceMap.getString("lbUsername2.text")); // NOI18N
        lbUsername2.setName("lbUsername2"); // NOI18N
        jpSaveAccount.add(lbUsername2);
        lbUsername2.setBounds(223, 135, 190, 28);

        txtPassword.setName("txtPassword"); // NOI18N
        jpSaveAccount.add(txtPassword);
        txtPassword.setBounds(49, 170, 154, 28);

        lbPassword.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbPassword.setText(resourceMap.getString("lbPassword.text")); // NOI18N
        lbPassword.setName("lbPassword"); // NOI18N
        jpSaveAccount.add(lbPassword);
        lbPassword.setBounds(223, 170, 190, 28);

        txtPassword2.setName("txtPassword2"); // NOI18N
        jpSaveAccount.add(txtPassword2);
        txtPassword2.setBounds(49, 205, 154, 28);

        lbPassword2.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbPassword2.setText(resourceMap.getString("lbPassword2.text")); // NOI18N
        lbPassword2.setName("lbPassword2"); // NOI18N
        jpSaveAccount.add(lbPassword2);
        lbPassword2.setBounds(223, 205, 190, 28);

        txtTelefono.setName("txtTelefono"); // NOI18N
        jpSaveAccount.add(txtTelefono);
        txtTelefono.setBounds(49, 240, 154, 28);

        lbTelefono.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbTelefono.setText(resourceMap.getString("lbTelefono.text")); // NOI18N
        lbTelefono.setName("lbTelefono"); // NOI18N
        jpSaveAccount.add(lbTelefono);
        lbTelefono.setBounds(223, 240, 190, 28);

        txtEmail.setName("txtEmail"); // NOI18N
        jpSaveAccount.add(txtEmail);
        txtEmail.setBounds(49, 275, 154, 28);

        lbEmail.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbEmail.setText(resourceMap.getString("lbEmail.text")); // NOI18N
        lbEmail.setName("lbEmail"); // NOI18N
        jpSaveAccount.add(lbEmail);
        lbEmail.setBounds(223, 275, 190, 28);

        jCheckBoxRememberAccount.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxRememberAccount.setText(resourceMap.getString("jCheckBoxRememberAccount.text")); // NOI18N
        jCheckBoxRememberAccount.setName("jCheckBoxRememberAccount"); // NOI18N
        jCheckBoxRememberAccount.setOpaque(false);
        jpSaveAccount.add(jCheckBoxRememberAccount);
        jCheckBoxRememberAccount.setBounds(49, 310, 250, 28);

        jbSaveAndVerifyAccount.setForeground(java.awt.Color.blue);
        jbSaveAndVerifyAccount.setIcon(resourceMap.getIcon("jbSaveAndVerifyAccount.icon"));
        jbSaveAndVerifyAccount.setToolTipText(resourceMap.getString("jbSaveAndVerifyAccount.toolTipText"));
        jbSaveAndVerifyAccount.setBorder(null);
        jbSaveAndVerifyAccount.setContentAreaFilled(false);
        jbSaveAndVerifyAccount.setName("jbSaveAndVerifyAccount"); // NOI18N
        jbSaveAndVerifyAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbSaveAndVerifyAccountActionPerformed(evt);
            }
        });
        jpSaveAccount.add(jbSaveAndVerifyAccount);
        // Button at 70,350 and 110 x 40, below the checkbox row that ends at y = 338.
        jbSaveAndVerifyAccount.setBounds(70, 350, 110, 40);

        lbMessageAccount.setText(resourceMap.getString("lbMessageAccount.text")); // NOI18N
        lbMessageAccount.setName("lbMessageAccount"); // NOI18N
        jpSaveAccount.add(lbMessageAccount);
        // Two message lines stacked at y = 20 and y = 50, each 30 px tall, above the first field
        // row at y = 100.
        lbMessageAccount.setBounds(50, 20, 510, 30);

        lbMessageAccount2.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbMessageAccount2.setForeground(java.awt.Color.blue);
        lbMessageAccount2.setText(resourceMap.getString("lbMessageAccount2.text")); // NOI18N
        lbMessageAccount2.setName("lbMessageAccount2"); // NOI18N
        jpSaveAccount.add(lbMessageAccount2);
        lbMessageAccount2.setBounds(50, 50, 620, 30);

        // Account screen; shown by CardLayout under the name "card4".
        jpCenter.add(jpSaveAccount, "card4");

        carrello.setMaximumSize(new java.awt.Dimension(99999, 99999));
        carrello.setMinimumSize(new java.awt.Dimension(200, 200));
        carrello.setName("carrello"); // NOI18N
        carrello.setOpaque(false);
        carrello.setPreferredSize(new java.awt.Dimension(400, 400));
        // Cart screen, "card5"; its preferred 400 x 400 and minimum 200 x 200 leave it room to
        // grow up to 99999.
        jpCenter.add(carrello, "card5");

        jpListaOrdini1.setName("jpListaOrdini1"); // NOI18N
        // "card7" is added before "card6", so CardLayout next and previous step through the cards
        // in insertion order, not in name order.
        jpCenter.add(jpListaOrdini1, "card7");

        jpScegliCategoriaRapido.setBackground(new java.awt.Color(255, 255, 255));
        jpScegliCategoriaRapido.setName("jpScegliCategoriaRapido"); // NOI18N
        jpScegliCategoriaRapido.setOpaque(false);
        jpScegliCategoriaRapido.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbSfondoCategoria.setBackground(new java.awt.Color(255, 255, 255));
        lbSfondoCategoria.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbSfondoCategoria.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lbSfondoCategoria.setMinimumSize(new java.awt.Dimension(300, 300));
        lbSfondoCategoria.setName("lbSfondoCategoria"); // NOI18N
        // Opaque is set so the white background actually fills the label's area behind the centred
        // content.
        lbSfondoCategoria.setOpaque(true);
        lbSfondoCategoria.setPreferredSize(new java.awt.Dimension(600, 600));
        jpScegliCategoriaRapido.add(lbSfondoCategoria);

        jpOrdinaGadgets.setBackground(new java.awt.Color(255, 255, 255));
        jpOrdinaGadgets.setMaximumSize(new java.awt.Dimension(120, 120));
        jpOrdinaGadgets.setMinimumSize(new java.awt.Dimension(120, 120));
        jpOrdinaGadgets.setName("jpOrdinaGadgets"); // NOI18N
        jpOrdinaGadgets.setPreferredSize(new java.awt.Dimension(120, 120));

        // A null text leaves the button showing only what other code gives it, such as its icon.
        jbOrdinaCategoria.setText(null);
        jbOrdinaCategoria.setToolTipText(resourceMap.getString("jbOrdinaCategoria.toolTipText")); // NOI18N
        jbOrdinaCategoria.setContentAreaFilled(false);
        jbOrdinaCategoria.setName("jbOrdinaCategoria"); // NOI18N
        jbOrdinaCategoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOrdinaCategoriaActionPerformed(evt);
            }
        });
        jpOrdinaGadgets.add(jbOrdinaCategoria);

        jpScegliCategoriaRapido.add(jpOrdinaGadgets);

        // Quick category screen, "card6".
        jpCenter.add(jpScegliCategoriaRapido, "card6");

        // The background colour comes from the resourceMap, but with setOpaque(false) below it is
        // not painted.
        jpConfiguraOrderphotoMultisite.setBackground(resourceMap.getColor("jpConfiguraOrderphotoMultisite.background")); // NOI18N
        jpConfiguraOrderphotoMultisite.setMaximumSize(new java.awt.Dimension(10, 10));
        jpConfiguraOrderphotoMultisite.setName("jpConfiguraOrderphotoMultisite"); // NOI18N
        jpConfiguraOrderphotoMultisite.setOpaque(false);
        // Absolute positioning again. Text fields sit at x = 30 and their labels at x = 220, which
        // is 30 + 180 + a 10 px gap. Field rows are 30 px apart: y = 170, 200, 230, 260.
        jpConfiguraOrderphotoMultisite.setLayout(null);

        txtCodiceCliente.setFont(new java.awt.Font("Tahoma", 1, 10));
        txtCodiceCliente.setName("txtCodiceCliente"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtCodiceCliente);
        // Small 50 px wide fields for the customer code and zone, with 10 pt bold text to fit the
        // 19 px height.
        txtCodiceCliente.setBounds(30, 70, 50, 19);

        lbCodiceCliente.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbCodiceCliente.setText(resourceMap.getString("lbCodiceCliente.text")); // NOI18N
        lbCodiceCliente.setName("lbCodiceCliente"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbCodiceCliente);
        lbCodiceCliente.setBounds(90, 70, 180, 15);

        txtZonaCliente.setFont(new java.awt.Font("Tahoma", 1, 10));
        txtZonaCliente.setName("txtZonaCliente"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtZonaCliente);
        txtZonaCliente.setBounds(30, 100, 50, 19);

        lbZona.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbZona.setText(resourceMap.getString("lbZona.text")); // NOI18N
        lbZona.setName("lbZona"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbZona);
        lbZona.setBounds(90, 100, 150, 15);

        txtUsernamePerConfigurazioneOrderphoto.setName("txtUsernamePerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtUsernamePerConfigurazioneOrderphoto);
        txtUsernamePerConfigurazioneOrderphoto.setBounds(30, 170, 180, 20);

        lbEmailPerConfigurazioneOrderphoto.setFont(new java.awt.Font("Tahoma", 1, 12));
        // These three labels read a plain ResourceBundle for the default locale instead of the
        // resourceMap, and ResourceBundle.getString throws MissingResourceException for an absent
        // key. So the keys lbEmail.text, lbPassword.text, RIPETI_EMAIL and RIPETI_PASSWORD must
        // all exist in lanveVan/resources/MainFrame.
        ResourceBundle bundle = ResourceBundle.getBundle("lanveVan/resources/MainFrame");
        lbEmailPerConfigurazioneOrderphoto.setText(bundle.getString("lbEmail.text")); // NOI18N
        lbEmailPerConfigurazioneOrderphoto.setName("lbEmailPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbEmailPerConfigurazioneOrderphoto);
        lbEmailPerConfigurazioneOrderphoto.setBounds(220, 170, 140, 15);

        // The password field starts with the text found under this resourceMap key.
        txtPasswordPerConfigurazioneOrderphoto.setText(resourceMap.getString("txtPasswordPerConfigurazioneOrderphoto.text")); // NOI18N
        txtPasswordPerConfigurazioneOrderphoto.setName("txtPasswordPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtPasswordPerConfigurazioneOrderphoto);
        txtPasswordPerConfigurazioneOrderphoto.setBounds(30, 230, 180, 20);

        lbPasswordPerConfigurazioneOrderphoto.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbPasswordPerConfigurazioneOrderphoto.setText(bundle.getString("lbPassword.text")); // NOI18N
        lbPasswordPerConfigurazioneOrderphoto.setName("lbPasswordPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbPasswordPerConfigurazioneOrderphoto);
        lbPasswordPerConfigurazioneOrderphoto.setBounds(220, 230, 59, 15);

        // The icon path is absolute and fixed, so the same file is loaded whatever the current
        // locale, unlike the icons taken from resourceMap.
        jbConfiguraOrderphotoMultisite.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanveVan/resources/it/verifica.gif"))); // NOI18N
        jbConfiguraOrderphotoMultisite.setText(resourceMap.getString("jbConfiguraOrderphotoMultisite.text")); // NOI18N
        jbConfiguraOrderphotoMultisite.setBorder(null);
        jbConfiguraOrderphotoMultisite.setContentAreaFilled(false);
        jbConfiguraOrderphotoMultisite.setName("jbConfiguraOrderphotoMultisite"); // NOI18N
        jbConfiguraOrderphotoMultisite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbConfiguraOrderphotoMultisiteActionPerformed(evt);
            }
        });
        jpConfiguraOrderphotoMultisite.add(jbConfiguraOrderphotoMultisite);
        // Centred under the 30 to 390 span of fields and labels.
        jbConfiguraOrderphotoMultisite.setBounds(130, 320, 107, 25);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(jLabel5);
        jLabel5.setBounds(20, 10, 800, 17);

        jLabel6.setFont(new java.awt.Font("Tahoma", 2, 12));
        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(jLabel6);
        jLabel6.setBounds(10, 300, 354, 15);

        txtRipetiUsernamePerConfigurazioneOrderphoto.setName("txtRipetiUsernamePerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtRipetiUsernamePerConfigurazioneOrderphoto);
        txtRipetiUsernamePerConfigurazioneOrderphoto.setBounds(30, 200, 180, 20);

        lbRipetiEmailPerConfigurazioneOrderphoto.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbRipetiEmailPerConfigurazioneOrderphoto.setText(bundle.getString("RIPETI_EMAIL")); // NOI18N
        lbRipetiEmailPerConfigurazioneOrderphoto.setName("lbRipetiEmailPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbRipetiEmailPerConfigurazioneOrderphoto);
        lbRipetiEmailPerConfigurazioneOrderphoto.setBounds(220, 200, 170, 15);

        txtRipetiPasswordPerConfigurazioneOrderphoto.setName("txtRipetiPasswordPerConfigurazioneOrderphoto"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(txtRipetiPasswordPerConfigurazioneOrderphoto);
        txtRipetiPasswordPerConfigurazioneOrderphoto.setBounds(30, 260, 180, 20);

        lbPasswordPerConfigurazioneOrderphoto1.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbPasswordPerConfigurazioneOrderphoto1.setText(bundle.getString("RIPETI_PASSWORD")); // NOI18N
        lbPasswordPerConfigurazioneOrderphoto1.setName("lbPasswordPerConfigurazioneOrderphoto1"); // NOI18N
        jpConfiguraOrderphotoMultisite.add(lbPasswordPerConfigurazioneOrderphoto1);
        lbPasswordPerConfigurazioneOrderphoto1.setBounds(220, 260, 180, 15);

        jbRecuperaPwdOrderphotoMultisite.setFont(new java.awt.Font("Tahoma", 1, 10));
        jbRecuperaPwdOrderphotoMultisite.setText(resourceMap.getString("jbRecuperaPwdOrderphotoMultisite.text")); // NOI18N
        jbRecuperaPwdOrderphotoMultisite.setName("jbRecuperaPwdOrderphotoMultisite"); // NOI18N
        jbRecuperaPwdOrderphotoMultisite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRecuperaPwdOrderphotoMultisiteActionPerformed(evt);
            }
        });
        jpConfiguraOrderphotoMultisite.add(jbRecuperaPwdOrderphotoMultisite);
        // Placed 15 px below the configure button, which ends at y = 345.
        jbRecuperaPwdOrderphotoMultisite.setBounds(120, 360, 140, 21);

        // Configuration screen, "card8", the last card added.
        jpCenter.add(jpConfiguraOrderphotoMultisite, "card8");

        jpRight.add(jpCenter);

        jpRightBackground.add(jpRight);

        // A JLabel is not opaque by default and this one is not made opaque, so the red background
        // set here is not painted.
        lbBackground.setBackground(new java.awt.Color(204, 0, 0));
        lbBackground.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This label's name differs from its field name, so any lookup by component name must use
        // this exact string.
        lbBackground.setName("_sfondoS_"); // NOI18N
        lbBackground.setPreferredSize(new java.awt.Dimension(-1, -1));
        jpRightBackground.add(lbBackground);

        jpExtBottom.add(jpRightBackground);

        jpExt.add(jpExtBottom);

        // Adding happens innermost first: each panel is filled before it is added to its parent,
        // and the outermost container is added to the content pane last.
        jpExtReale.add(jpExt, "card2");

        getContentPane().add(jpExtReale, "card2");

        // pack sizes the frame from the preferred sizes of the finished tree, so it must stay
        // after every add above. Components added later are not accounted for until the next pack
        // or validate.
        pack();
    }

    // Variables declaration
    private valsavo.ordine.carrello.Carrello carrello;
    private javax.swing.JCheckBox jCheckBoxRememberAccount;
    private javax.swing.JComboBox jComboBoxSitiZona;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JButton jbAggiornamenti;
    private javax.swing.JButton jbApriOrdine;
    private javax.swing.JButton jbCategoriaRapida_1;
    private javax.swing.JButton jbCategoriaRapida_2;
    private javax.swing.JButton jbCategoriaRapida_3;
    private javax.swing.JButton jbCheckPromozioni;
    private javax.swing.JButton jbCloseOrder;
    private javax.swing.JButton jbConfiguraMemoria;
    private javax.swing.JButton jbConfiguraOrderphotoMultisite;
    private javax.swing.JButton jbHelp;
    private javax.swing.JButton jbImportaLavoro;
    private javax.swing.JButton jbInvia;
    private javax.swing.JButton jbLanguage;
    private javax.swing.JButton jbNewOrder;
    private javax.swing.JButton jbOrdinaCategoria;
    private javax.swing.JButton jbOrdinaProdotti;
    private javax.swing.JButton jbOrdini;
    private javax.swing.JButton jbRecuperaPwdOrderphotoMultisite;
    private javax.swing.JButton jbRinnovaMagiciBook;
    private javax.swing.JButton jbSaveAndVerifyAccount;
    private javax.swing.JButton jbUpdatesInfo;
    private javax.swing.JButton jbUtenti;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpCenterIniziale;
    private javax.swing.JPanel jpCommandsLeft;
    private javax.swing.JPanel jpConfiguraOrderphotoMultisite;
    private javax.swing.JPanel jpEmpty4;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpExtBottom;
    private javax.swing.JPanel jpExtReale;
    private javax.swing.JPanel jpLeft;
    private javax.swing.JPanel jpLeftCenter;
    private javax.swing.JPanel jpLeftEmpty1;
    private javax.swing.JPanel jpLeftEmpty2;
    private javax.swing.JPanel jpLeftEmpty3;
    private javax.swing.JPanel jpLeftInfEmpty;
    private javax.swing.JPanel jpLeftSupEmpty;
    private valsavo.ordine.listaordini.JpListaOrdini jpListaOrdini1;
    private javax.swing.JPanel jpMagiciBookInfo;
    private javax.swing.JPanel jpOrdinaGadgets;
    private javax.swing.JPanel jpOrdineInfos;
    private javax.swing.JPanel jpRight;
    private javax.swing.JPanel jpRightBackground;
    private javax.swing.JPanel jpSaveAccount;
    private valsavo.awts.JpSelectImageFiles jpScegliFoto;
    private javax.swing.JPanel jpScegliCategoriaRapido;
    private javax.swing.JPanel jpTop;
    private javax.swing.JPanel jpTopCenterNome;
    private javax.swing.JPanel jpTopLeftEmpty;
    private javax.swing.JPanel jpTopRightEmpty;
    private javax.swing.JPanel jpTopWhite;
    private javax.swing.JPanel jpUpdatesInfo;
    private javax.swing.JLabel lbBackground;
    private javax.swing.JLabel lbCodiceCliente;
    private javax.swing.JLabel lbEmail;
    private javax.swing.JLabel lbEmailPerConfigurazioneOrderphoto;
    private javax.swing.JLabel lbMessageAccount;
    private javax.swing.JLabel lbMessageAccount2;
    private javax.swing.JLabel lbMessageMagiciBook;
    private javax.swing.JLabel lbMessageRequisitiMinimi;
    private javax.swing.JLabel lbNome;
    private javax.swing.JLabel lbNomeOrdine;
    private javax.swing.JLabel lbNumCopiePerOrdine;
    private javax.swing.JLabel lbPassword;
    private javax.swing.JLabel lbPassword2;
    private javax.swing.JLabel lbPasswordPerConfigurazioneOrderphoto;
    private javax.swing.JLabel lbPasswordPerConfigurazioneOrderphoto1;
    private javax.swing.JLabel lbRipetiEmailPerConfigurazioneOrderphoto;
    private javax.swing.JLabel lbSfondoCategoria;
    private javax.swing.JLabel lbTelefono;
    private javax.swing.JLabel lbUsername;
    private javax.swing.JLabel lbUsername2;
    private javax.swing.JLabel lbZona;
    private javax.swing.JTextField txtCodiceCliente;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JPasswordField txtPassword;
    private javax.swing.JPasswordField txtPassword2;
    private javax.swing.JPasswordField txtPasswordPerConfigurazioneOrderphoto;
    private javax.swing.JPasswordField txtRipetiPasswordPerConfigurazioneOrderphoto;
    private javax.swing.JTextField txtRipetiUsernamePerConfigurazioneOrderphoto;
    private javax.swing.JTextField txtTelefono;
    private javax.swing.JTextField txtUsername;
    private javax.swing.JTextField txtUsername2;
    private javax.swing.JTextField txtUsernamePerConfigurazioneOrderphoto;
    private javax.swing.JTextField txtZonaCliente;
    // End of variables declaration

}

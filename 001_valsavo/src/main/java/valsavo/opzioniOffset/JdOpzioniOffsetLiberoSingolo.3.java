package valsavo.opzioniOffset;

import java.awt.Color;
import javax.swing.SpinnerNumberModel;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.offset.TipoCartaOffset;

/**
 * Dialog whose whole component tree is built in initComponents. Everything visible sits inside
 * jpExt, which is the only child of the content pane, and the window takes its size from the
 * pack() call at the end.
 */
public class JdOpzioniOffsetLiberoSingolo extends javax.swing.JDialog {

	/**
	 * Read by initComponents to build jComboTipoCarta, so it has to hold the paper types before
	 * that method runs. It is package-private and is not assigned anywhere in this class.
	 */
	java.util.Vector<TipoCartaOffset> tipiCartaDisponibili;
        private javax.swing.JToggleButton btnCordonatura1;
        private javax.swing.JToggleButton btnCordonatura2;
        private javax.swing.JToggleButton btnCordonatura3;
        private javax.swing.JToggleButton btnCordonatura4;
        private javax.swing.JToggleButton btnCordonaturaSpeciale1;
        private javax.swing.JToggleButton btnCordonaturaSpeciale2;
        private javax.swing.JToggleButton btnCordonaturaSpeciale3;
        private javax.swing.JToggleButton btnCordonaturaSpeciale4;
        private javax.swing.JButton btnHelp;
        private javax.swing.JButton btnSelezionaFilesAllegati;
        private javax.swing.ButtonGroup buttonGroupCordonatura;
        private javax.swing.ButtonGroup buttonGroupCordonatureSpeciali;
        private javax.swing.ButtonGroup buttonGroupFronteReetro;
        private javax.swing.ButtonGroup buttonGroupTaglio;
        private javax.swing.ButtonGroup buttonGroupUV;
        private javax.swing.ButtonGroup buttonGroupWithMiniCard;
        private javax.swing.JCheckBox jCheckBoxAvviamento;
        private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
        private javax.swing.JCheckBox jCheckBoxTassativo;
        private javax.swing.JCheckBox jCheckBusta;
        private javax.swing.JCheckBox jCheckCordonato;
        private javax.swing.JCheckBox jCheckCordonatureSpeciali;
        private javax.swing.JCheckBox jCheckFilePronti;
        private javax.swing.JCheckBox jCheckVerticale;
        private javax.swing.JComboBox jComboBustaDettaglio;
        private javax.swing.JComboBox jComboFormati;
        private javax.swing.JComboBox jComboTipoCarta;
        private javax.swing.JPanel jPanel4;
        private javax.swing.JPanel jPanel8;
        private javax.swing.JPanel jPanelChooseFileFiniti;
        private javax.swing.JPanel jPanelUsaTavolozza;
        private javax.swing.JRadioButton jRadioFronte;
        private javax.swing.JRadioButton jRadioFronteRetro;
        private javax.swing.JButton jbAnnulla;
        private javax.swing.JButton jbChangeFilePath1;
        private javax.swing.JButton jbChangeFilePath2;
        private javax.swing.JButton jbDecrementa;
        private javax.swing.JButton jbIncrementa;
        private javax.swing.JButton jbOK;
        private javax.swing.JPanel jpBusta;
        private javax.swing.JPanel jpBustaInternal;
        private javax.swing.JPanel jpCenter;
        private javax.swing.JPanel jpCenterCenter;
        private javax.swing.JPanel jpCommands;
        private javax.swing.JPanel jpConfezionePerCartellinaCarnevaleConGruppi;
        private javax.swing.JPanel jpCordonatureNormali;
        private javax.swing.JPanel jpCordonatureSpeciali;
        private javax.swing.JPanel jpCordontaure;
        private javax.swing.JPanel jpExt;
        private javax.swing.JPanel jpFormato;
        private javax.swing.JPanel jpFormatoInternal;
        private javax.swing.JPanel jpFronteRetro;
        private javax.swing.JPanel jpMessagePromozione;
        private valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
        private valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
        private javax.swing.JPanel jpOpzioniVarie;
        private javax.swing.JPanel jpOpzioniVarieLeft;
        private javax.swing.JPanel jpOrientamento;
        private javax.swing.JPanel jpPreventivo;
        private javax.swing.JPanel jpPreventivoNuovo;
        private valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati;
          private javax.swing.JPanel jpQTA;
        private javax.swing.JPanel jpTaglio;
        private javax.swing.JPanel jpTipoCarta;
        private javax.swing.JPanel jpTipoCartaInternal;
        private javax.swing.JPanel jpTop;
        private javax.swing.JPanel jpTopCenter;
        private javax.swing.JPanel jpUV;
        private javax.swing.JRadioButton jrTaglio_NO;
        private javax.swing.JRadioButton jrTaglio_SI;
        private javax.swing.JRadioButton jrUV_NO;
        private javax.swing.JRadioButton jrUV_SI;
        private javax.swing.JSpinner jsQta;
        private javax.swing.JSpinner jsQtaForConfezioniForCartellinaCarnevaleConGruppi;
        private javax.swing.JLabel lbConfezioneCartellinaCarnevaleGruppi;
        private javax.swing.JLabel lbDescrizioneQta;
        private javax.swing.JLabel lbEmpty;
        private javax.swing.JLabel lbFogli;
        private javax.swing.JLabel lbFormato;
        private javax.swing.JLabel lbImageBusta;
        private javax.swing.JLabel lbIva;
        private javax.swing.JLabel lbMessPromozioni;
        private javax.swing.JLabel lbMsgBusta;
        private javax.swing.JLabel lbMsgCordonatura;
        private javax.swing.JLabel lbMsgCordonaturaSpeciale;
        private javax.swing.JLabel lbPreventivo;
        private javax.swing.JLabel lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi;
        private javax.swing.JLabel lbTipoCarta;
        private javax.swing.JLabel lblFilePronti;
        private javax.swing.JPanel pnlEmpty;
        private javax.swing.JPanel pnlEmpty1;
        private javax.swing.JPanel pnlEmpty2;
        private javax.swing.JPanel pnlEmpty3;
        private javax.swing.JPanel pnlEmpty4;
        private javax.swing.JPanel pnlEmpty5;
        private javax.swing.JPanel pnlEmpty6;
        private javax.swing.JPanel pnlEmpty7;
        private javax.swing.JTextField txtImageFilePath_1;
        private javax.swing.JTextField txtImageFilePath_2;
        // End of variables declaration//GEN-END:variables

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // initComponents creates every component first and only then configures and nests them. It
        // must run once: a second call would build a fresh jpExt and add it beside the first one,
        // while the fields would point only at the new widgets.
        lbFogli = new javax.swing.JLabel();
        jsQta = new javax.swing.JSpinner();
        jPanel8 = new javax.swing.JPanel();
        jCheckBoxAvviamento = new javax.swing.JCheckBox();
        lbEmpty = new javax.swing.JLabel();
        lbMsgBusta = new javax.swing.JLabel();
        buttonGroupFronteReetro = new javax.swing.ButtonGroup();
        buttonGroupCordonatura = new javax.swing.ButtonGroup();
        buttonGroupCordonatureSpeciali = new javax.swing.ButtonGroup();
        buttonGroupWithMiniCard = new javax.swing.ButtonGroup();
        jpPreventivo = new javax.swing.JPanel();
        lbPreventivo = new javax.swing.JLabel();
        lbIva = new javax.swing.JLabel();
        jpMessagePromozione = new javax.swing.JPanel();
        lbMessPromozioni = new javax.swing.JLabel();
        buttonGroupUV = new javax.swing.ButtonGroup();
        buttonGroupTaglio = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpTop = new javax.swing.JPanel();
        jpCordontaure = new javax.swing.JPanel();
        jpCordonatureNormali = new javax.swing.JPanel();
        btnCordonatura1 = new javax.swing.JToggleButton();
        btnCordonatura2 = new javax.swing.JToggleButton();
        btnCordonatura3 = new javax.swing.JToggleButton();
        jCheckCordonato = new javax.swing.JCheckBox();
        lbMsgCordonatura = new javax.swing.JLabel();
        btnCordonatura4 = new javax.swing.JToggleButton();
        jpCordonatureSpeciali = new javax.swing.JPanel();
        btnCordonaturaSpeciale1 = new javax.swing.JToggleButton();
        btnCordonaturaSpeciale2 = new javax.swing.JToggleButton();
        btnCordonaturaSpeciale3 = new javax.swing.JToggleButton();
        jCheckCordonatureSpeciali = new javax.swing.JCheckBox();
        btnCordonaturaSpeciale4 = new javax.swing.JToggleButton();
        lbMsgCordonaturaSpeciale = new javax.swing.JLabel();
        jpTopCenter = new javax.swing.JPanel();
        jpFormato = new javax.swing.JPanel();
        lbFormato = new javax.swing.JLabel();
        jpFormatoInternal = new javax.swing.JPanel();
        jComboFormati = new javax.swing.JComboBox();
        jpOrientamento = new javax.swing.JPanel();
        jCheckVerticale = new javax.swing.JCheckBox();
        jpFronteRetro = new javax.swing.JPanel();
        jRadioFronte = new javax.swing.JRadioButton();
        jRadioFronteRetro = new javax.swing.JRadioButton();
        jpTipoCarta = new javax.swing.JPanel();
        pnlEmpty3 = new javax.swing.JPanel();
        lbTipoCarta = new javax.swing.JLabel();
        jpTipoCartaInternal = new javax.swing.JPanel();
        // tipiCartaDisponibili is read right here. When the list is non-empty, its first element
        // becomes the selection as the combo is built. The action listener is attached only
        // further down, so jComboTipoCartaActionPerformed does not run for that initial pick.
        jComboTipoCarta = new javax.swing.JComboBox(tipiCartaDisponibili);
        jpBusta = new javax.swing.JPanel();
        jpBustaInternal = new javax.swing.JPanel();
        jCheckBusta = new javax.swing.JCheckBox();
        jComboBustaDettaglio = new javax.swing.JComboBox();
        lbImageBusta = new javax.swing.JLabel();
        pnlEmpty = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jpOpzioniVarie = new javax.swing.JPanel();
        jCheckBoxSenzaCorrezione = new javax.swing.JCheckBox();
        jCheckBoxTassativo = new javax.swing.JCheckBox();
        jpOpzioniVarieLeft = new javax.swing.JPanel();
        jpUV = new javax.swing.JPanel();
        jrUV_SI = new javax.swing.JRadioButton();
        jrUV_NO = new javax.swing.JRadioButton();
        jpTaglio = new javax.swing.JPanel();
        jrTaglio_SI = new javax.swing.JRadioButton();
        jrTaglio_NO = new javax.swing.JRadioButton();
        pnlEmpty5 = new javax.swing.JPanel();
        jpCenterCenter = new javax.swing.JPanel();
        pnlEmpty4 = new javax.swing.JPanel();
        jpQTA = new javax.swing.JPanel();
        lbDescrizioneQta = new javax.swing.JLabel();
        jbIncrementa = new javax.swing.JButton();
        jbDecrementa = new javax.swing.JButton();
        btnSelezionaFilesAllegati = new javax.swing.JButton();
        pnlEmpty6 = new javax.swing.JPanel();
        pnlEmpty7 = new javax.swing.JPanel();
        jpConfezionePerCartellinaCarnevaleConGruppi = new javax.swing.JPanel();
        jsQtaForConfezioniForCartellinaCarnevaleConGruppi = new javax.swing.JSpinner();
        lbConfezioneCartellinaCarnevaleGruppi = new javax.swing.JLabel();
        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi = new javax.swing.JLabel();
        jPanelUsaTavolozza = new javax.swing.JPanel();
        jCheckFilePronti = new javax.swing.JCheckBox();
        lblFilePronti = new javax.swing.JLabel();
        jPanelChooseFileFiniti = new javax.swing.JPanel();
        jbChangeFilePath1 = new javax.swing.JButton();
        txtImageFilePath_1 = new javax.swing.JTextField();
        txtImageFilePath_2 = new javax.swing.JTextField();
        jbChangeFilePath2 = new javax.swing.JButton();
        jpOpzioneMiniCardAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata();
        jpOpzioneAgendaAccoppiata1 = new valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata();
        pnlEmpty1 = new javax.swing.JPanel();
        jpPreventivoNuovo = new javax.swing.JPanel();
        jpPreventivoProdottiAccoppiati = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        pnlEmpty2 = new javax.swing.JPanel();
        jpCommands = new javax.swing.JPanel();
        btnHelp = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // Font style ints are Font constants: 0 plain, 1 bold, 2 italic, 3 = 1 | 2, bold italic.
        // Where Tahoma is not installed, Java substitutes its default logical font.
        lbFogli.setFont(new java.awt.Font("Tahoma", 1, 14));
        lbFogli.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Texts, icons, a color and a font below are looked up in the resource map bound to
        // JdOpzioniOffsetLiberoSingolo.class. Renaming the class or any key changes what is found.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOpzioniOffsetLiberoSingolo.class);
        lbFogli.setText(resourceMap.getString("lbFogli.text")); // NOI18N
        lbFogli.setName("lbFogli"); // NOI18N

        // The quantity starts at 1, can never go below 1, has no upper bound and moves by 1 per
        // step. Because the maximum is null, the Number/Comparable constructor is chosen, so the
        // value is an Integer.
        jsQta.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        // Replacing a spinner's model also replaces its default editor. That is why the read-only
        // flag and the white background on the editor's text field are set only after setModel;
        // set earlier, they would land on a discarded editor. The cast holds because a
        // SpinnerNumberModel gets a NumberEditor, which is a DefaultEditor. The background is
        // reset to white so the read-only field does not look disabled.
        jsQta.setName("jsQta"); // NOI18N
        ((javax.swing.JSpinner.DefaultEditor) jsQta.getEditor()).getTextField().setEditable(false);
        ((javax.swing.JSpinner.DefaultEditor) jsQta.getEditor()).getTextField().setBackground(Color.white);
        // Runs on every value change, whether it comes from the arrows or from code calling
        // setValue. Setting the value the model already holds fires nothing.
        jsQta.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQtaStateChanged(evt);
            }
        });

        jPanel8.setMaximumSize(new java.awt.Dimension(25, 25));
        jPanel8.setMinimumSize(new java.awt.Dimension(25, 25));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel8.setLayout(new PanelsLayoutRevisitedHorizontal());

        jCheckBoxAvviamento.setFont(new java.awt.Font("Tahoma", 1, 14));
        jCheckBoxAvviamento.setSelected(true);
        jCheckBoxAvviamento.setText(resourceMap.getString("jCheckBoxAvviamento.text")); // NOI18N
        jCheckBoxAvviamento.setContentAreaFilled(false);
        jCheckBoxAvviamento.setEnabled(false);
        jCheckBoxAvviamento.setName("jCheckBoxAvviamento"); // NOI18N
        jPanel8.add(jCheckBoxAvviamento);

        lbEmpty.setMaximumSize(new java.awt.Dimension(50, 50));
        lbEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel8.add(lbEmpty);

        lbMsgBusta.setFont(new java.awt.Font("Tahoma", 3, 11));
        lbMsgBusta.setForeground(java.awt.Color.blue);
        lbMsgBusta.setText(resourceMap.getString("lbMsgBusta.text")); // NOI18N
        lbMsgBusta.setMaximumSize(new java.awt.Dimension(900, 900));
        lbMsgBusta.setName("lbMsgBusta"); // NOI18N
        jPanel8.add(lbMsgBusta);

        // Every component was instantiated at the top of this method. That lets these group
        // memberships, and the setLabelFor calls further down, refer to widgets that are not yet
        // configured. ButtonGroup.add returns silently on null, so moving a constructor below this
        // point would leave the button out of its group without any error.
        buttonGroupFronteReetro.add(jRadioFronte);
        buttonGroupFronteReetro.add(jRadioFronteRetro);

        // Only three buttons are added here; btnCordonatura4 joins the same group further down.
        // All four therefore share one group: at most one of them is selected, and once one is
        // chosen a click cannot clear it, only switch to another.
        buttonGroupCordonatura.add(btnCordonatura1);
        buttonGroupCordonatura.add(btnCordonatura2);
        buttonGroupCordonatura.add(btnCordonatura3);

        jpPreventivo.setMaximumSize(new java.awt.Dimension(45, 45));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(45, 45));
        jpPreventivo.setName("jpPreventivo"); // NOI18N
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new java.awt.Dimension(90, 90));

        lbPreventivo.setBackground(new java.awt.Color(230, 230, 251));
        lbPreventivo.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbPreventivo.setForeground(new java.awt.Color(0, 0, 153));
        lbPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPreventivo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 102), 2));
        lbPreventivo.setName("lbPreventivo"); // NOI18N
        lbPreventivo.setOpaque(true);

        lbIva.setText(resourceMap.getString("lbIva.text")); // NOI18N
        lbIva.setName("lbIva"); // NOI18N

        org.jdesktop.layout.GroupLayout jpPreventivoLayout = new org.jdesktop.layout.GroupLayout(jpPreventivo);
        jpPreventivo.setLayout(jpPreventivoLayout);
        jpPreventivoLayout.setHorizontalGroup(
            jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpPreventivoLayout.createSequentialGroup()
                .add(239, 239, 239)
                .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbIva)
                .addContainerGap(479, Short.MAX_VALUE))
        );
        jpPreventivoLayout.setVerticalGroup(
            jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpPreventivoLayout.createSequentialGroup()
                .add(jpPreventivoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpPreventivoLayout.createSequentialGroup()
                        .add(lbIva)
                        .add(12, 12, 12)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpMessagePromozione.setMaximumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setMinimumSize(new java.awt.Dimension(20, 20));
        jpMessagePromozione.setName("jpMessagePromozione"); // NOI18N
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new java.awt.Dimension(20, 20));

        lbMessPromozioni.setBackground(new java.awt.Color(204, 204, 255));
        lbMessPromozioni.setFont(new java.awt.Font("Tahoma", 1, 11));
        lbMessPromozioni.setText(resourceMap.getString("lbMessPromozioni.text")); // NOI18N
        lbMessPromozioni.setName("lbMessPromozioni"); // NOI18N
        lbMessPromozioni.setOpaque(true);
        jpMessagePromozione.add(lbMessPromozioni);

        // Clicking the window's close box does nothing. The dialog stays open until code hides or
        // disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form"); // NOI18N
        // The content pane holds only jpExt.
        getContentPane().setLayout(new PanelsLayoutRevisitedVertical());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.CENTER, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        // Children get no constraints or indices, so the order of the add calls below is the only
        // ordering information this layout receives.
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpTop.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(104, 204, 255)));
        jpTop.setMaximumSize(new java.awt.Dimension(181, 181));
        jpTop.setMinimumSize(new java.awt.Dimension(181, 181));
        jpTop.setName("jpTop"); // NOI18N
        jpTop.setOpaque(false);
        jpTop.setPreferredSize(new java.awt.Dimension(181, 181));
        jpTop.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpCordontaure.setMaximumSize(new java.awt.Dimension(405, 405));
        jpCordontaure.setMinimumSize(new java.awt.Dimension(405, 405));
        jpCordontaure.setName("jpCordontaure"); // NOI18N
        jpCordontaure.setOpaque(false);
        jpCordontaure.setPreferredSize(new java.awt.Dimension(405, 405));
        jpCordontaure.setLayout(new PanelsLayoutRevisitedVertical());

        jpCordonatureNormali.setMaximumSize(new java.awt.Dimension(90, 90));
        jpCordonatureNormali.setMinimumSize(new java.awt.Dimension(90, 90));
        jpCordonatureNormali.setName("jpCordonatureNormali"); // NOI18N
        jpCordonatureNormali.setOpaque(false);
        jpCordonatureNormali.setPreferredSize(new java.awt.Dimension(90, 90));
        // With a null layout a child is visible only once its bounds are set, which is why each
        // add below is followed by setBounds.
        jpCordonatureNormali.setLayout(null);

        // getResource resolves an absolute classpath path. If the image is missing it returns
        // null, and the ImageIcon constructor then throws, so the dialog cannot be built at all.
        btnCordonatura1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_1.jpg"))); // NOI18N
        btnCordonatura1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // The 2-pixel black border set just above is kept but not drawn. It appears only if code
        // turns border painting back on.
        btnCordonatura1.setBorderPainted(false);
        // With the content area unfilled and focus painting off, only the icon is drawn. A
        // selected toggle then looks the same as an unselected one, and the hidden border is the
        // only visual hook left for showing the selection.
        btnCordonatura1.setContentAreaFilled(false);
        btnCordonatura1.setFocusPainted(false);
        // These buttons are named with short codes ("1", "2", "3", "fisarmonica", and "s1" to
        // "s4") instead of their field names as elsewhere. Anything that reads getName() on them
        // sees these strings, so renaming one changes what that code receives.
        btnCordonatura1.setName("1"); // NOI18N
        // An ActionListener runs on user clicks, including a click on the toggle that is already
        // selected. A setSelected call from code does not fire it.
        btnCordonatura1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonatura1ActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(btnCordonatura1);
        // The four buttons span x 145 to 333 + 72 = 405, the size given to jpCordontaure. Their
        // tops sit at y 4 and their bottoms at 4 + 81 = 85, inside the 90 given to this panel.
        btnCordonatura1.setBounds(145, 4, 55, 81);

        btnCordonatura2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_2.jpg"))); // NOI18N
        btnCordonatura2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonatura2.setBorderPainted(false);
        btnCordonatura2.setContentAreaFilled(false);
        btnCordonatura2.setFocusPainted(false);
        btnCordonatura2.setName("2"); // NOI18N
        btnCordonatura2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonatura2ActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(btnCordonatura2);
        btnCordonatura2.setBounds(205, 4, 55, 81);

        btnCordonatura3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_3.jpg"))); // NOI18N
        btnCordonatura3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonatura3.setBorderPainted(false);
        btnCordonatura3.setContentAreaFilled(false);
        btnCordonatura3.setFocusPainted(false);
        btnCordonatura3.setName("3"); // NOI18N
        btnCordonatura3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonatura3ActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(btnCordonatura3);
        btnCordonatura3.setBounds(261, 4, 71, 81);

        jCheckCordonato.setFont(new java.awt.Font("Tahoma", 0, 12));
        jCheckCordonato.setForeground(new java.awt.Color(102, 102, 102));
        jCheckCordonato.setText(resourceMap.getString("jCheckCordonato.text")); // NOI18N
        jCheckCordonato.setContentAreaFilled(false);
        jCheckCordonato.setFocusPainted(false);
        jCheckCordonato.setName("jCheckCordonato"); // NOI18N
        jCheckCordonato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCordonatoActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(jCheckCordonato);
        jCheckCordonato.setBounds(2, 20, 150, 23);

        lbMsgCordonatura.setFont(new java.awt.Font("Tahoma", 0, 10));
        lbMsgCordonatura.setForeground(new java.awt.Color(102, 102, 255));
        lbMsgCordonatura.setText(resourceMap.getString("lbMsgCordonatura.text")); // NOI18N
        lbMsgCordonatura.setName("lbMsgCordonatura"); // NOI18N
        jpCordonatureNormali.add(lbMsgCordonatura);
        lbMsgCordonatura.setBounds(1, 40, 190, 13);

        buttonGroupCordonatura.add(btnCordonatura4);
        btnCordonatura4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_3.jpg"))); // NOI18N
        btnCordonatura4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonatura4.setBorderPainted(false);
        btnCordonatura4.setContentAreaFilled(false);
        btnCordonatura4.setFocusPainted(false);
        btnCordonatura4.setName("fisarmonica"); // NOI18N
        btnCordonatura4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonatura4ActionPerformed(evt);
            }
        });
        jpCordonatureNormali.add(btnCordonatura4);
        btnCordonatura4.setBounds(333, 4, 72, 81);

        jpCordontaure.add(jpCordonatureNormali);

        jpCordonatureSpeciali.setMaximumSize(new java.awt.Dimension(90, 90));
        jpCordonatureSpeciali.setMinimumSize(new java.awt.Dimension(90, 90));
        jpCordonatureSpeciali.setName("jpCordonatureSpeciali"); // NOI18N
        jpCordonatureSpeciali.setOpaque(false);
        jpCordonatureSpeciali.setPreferredSize(new java.awt.Dimension(90, 90));
        jpCordonatureSpeciali.setLayout(null);

        // This group is separate from buttonGroupCordonatura, so one normal button and one special
        // button can be selected at the same time.
        buttonGroupCordonatureSpeciali.add(btnCordonaturaSpeciale1);
        btnCordonaturaSpeciale1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_1.jpg"))); // NOI18N
        btnCordonaturaSpeciale1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonaturaSpeciale1.setBorderPainted(false);
        btnCordonaturaSpeciale1.setContentAreaFilled(false);
        btnCordonaturaSpeciale1.setFocusPainted(false);
        btnCordonaturaSpeciale1.setName("s1"); // NOI18N
        btnCordonaturaSpeciale1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonaturaSpeciale1ActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(btnCordonaturaSpeciale1);
        btnCordonaturaSpeciale1.setBounds(145, 4, 55, 81);

        buttonGroupCordonatureSpeciali.add(btnCordonaturaSpeciale2);
        btnCordonaturaSpeciale2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_2.jpg"))); // NOI18N
        btnCordonaturaSpeciale2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonaturaSpeciale2.setBorderPainted(false);
        btnCordonaturaSpeciale2.setContentAreaFilled(false);
        btnCordonaturaSpeciale2.setFocusPainted(false);
        btnCordonaturaSpeciale2.setName("s2"); // NOI18N
        btnCordonaturaSpeciale2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonaturaSpeciale2ActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(btnCordonaturaSpeciale2);
        btnCordonaturaSpeciale2.setBounds(205, 4, 55, 81);

        buttonGroupCordonatureSpeciali.add(btnCordonaturaSpeciale3);
        btnCordonaturaSpeciale3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_3.jpg"))); // NOI18N
        btnCordonaturaSpeciale3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonaturaSpeciale3.setBorderPainted(false);
        btnCordonaturaSpeciale3.setContentAreaFilled(false);
        btnCordonaturaSpeciale3.setFocusPainted(false);
        btnCordonaturaSpeciale3.setName("s3"); // NOI18N
        btnCordonaturaSpeciale3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonaturaSpeciale3ActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(btnCordonaturaSpeciale3);
        btnCordonaturaSpeciale3.setBounds(261, 4, 71, 81);

        jCheckCordonatureSpeciali.setFont(new java.awt.Font("Tahoma", 0, 12));
        jCheckCordonatureSpeciali.setForeground(new java.awt.Color(102, 102, 102));
        jCheckCordonatureSpeciali.setText(resourceMap.getString("jCheckCordonatureSpeciali.text")); // NOI18N
        jCheckCordonatureSpeciali.setContentAreaFilled(false);
        jCheckCordonatureSpeciali.setFocusPainted(false);
        jCheckCordonatureSpeciali.setName("jCheckCordonatureSpeciali"); // NOI18N
        jCheckCordonatureSpeciali.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckCordonatureSpecialiActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(jCheckCordonatureSpeciali);
        jCheckCordonatureSpeciali.setBounds(2, 20, 190, 23);

        buttonGroupCordonatureSpeciali.add(btnCordonaturaSpeciale4);
        btnCordonaturaSpeciale4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/cord_3.jpg"))); // NOI18N
        btnCordonaturaSpeciale4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btnCordonaturaSpeciale4.setBorderPainted(false);
        btnCordonaturaSpeciale4.setContentAreaFilled(false);
        btnCordonaturaSpeciale4.setFocusPainted(false);
        btnCordonaturaSpeciale4.setName("s4"); // NOI18N
        btnCordonaturaSpeciale4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCordonaturaSpeciale4ActionPerformed(evt);
            }
        });
        jpCordonatureSpeciali.add(btnCordonaturaSpeciale4);
        btnCordonaturaSpeciale4.setBounds(333, 4, 72, 81);

        lbMsgCordonaturaSpeciale.setFont(new java.awt.Font("Tahoma", 0, 10));
        lbMsgCordonaturaSpeciale.setForeground(new java.awt.Color(102, 102, 255));
        lbMsgCordonaturaSpeciale.setText(resourceMap.getString("lbMsgCordonaturaSpeciale.text")); // NOI18N
        lbMsgCordonaturaSpeciale.setName("lbMsgCordonaturaSpeciale"); // NOI18N
        jpCordonatureSpeciali.add(lbMsgCordonaturaSpeciale);
        lbMsgCordonaturaSpeciale.setBounds(1, 40, 190, 13);

        jpCordontaure.add(jpCordonatureSpeciali);

        jpTop.add(jpCordontaure);

        jpTopCenter.setMaximumSize(new java.awt.Dimension(500, 500));
        jpTopCenter.setMinimumSize(new java.awt.Dimension(210, 210));
        jpTopCenter.setName("jpTopCenter"); // NOI18N
        jpTopCenter.setOpaque(false);
        jpTopCenter.setPreferredSize(new java.awt.Dimension(210, 210));
        jpTopCenter.setLayout(new PanelsLayoutRevisitedVertical());

        jpFormato.setMaximumSize(new java.awt.Dimension(45, 45));
        jpFormato.setMinimumSize(new java.awt.Dimension(45, 45));
        jpFormato.setName("jpFormato"); // NOI18N
        jpFormato.setOpaque(false);
        jpFormato.setPreferredSize(new java.awt.Dimension(45, 45));
        jpFormato.setLayout(new PanelsLayoutRevisitedVertical());

        lbFormato.setFont(new java.awt.Font("Tahoma", 0, 12));
        lbFormato.setForeground(new java.awt.Color(102, 102, 102));
        lbFormato.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbFormato.setLabelFor(jComboFormati);
        lbFormato.setText(resourceMap.getString("lbFormato.text")); // NOI18N
        lbFormato.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lbFormato.setName("lbFormato"); // NOI18N
        jpFormato.add(lbFormato);

        jpFormatoInternal.setMaximumSize(new java.awt.Dimension(28, 28));
        jpFormatoInternal.setMinimumSize(new java.awt.Dimension(28, 28));
        jpFormatoInternal.setName("jpFormatoInternal"); // NOI18N
        jpFormatoInternal.setOpaque(false);
        jpFormatoInternal.setPreferredSize(new java.awt.Dimension(28, 28));
        // A vertical gap of 1 above and below the 21-pixel combo gives 23, which fits inside the
        // 28 set on this panel.
        jpFormatoInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jComboFormati.setFont(new java.awt.Font("Tahoma", 0, 12));
        jComboFormati.setName("jComboFormati"); // NOI18N
        jComboFormati.setPreferredSize(new java.awt.Dimension(90, 21));
        // No items are added here. Because the listener is already attached, the first item later
        // added to the empty list becomes the selection and fires jComboFormatiActionPerformed.
        // Any setSelectedItem call fires it too, even for the item already shown.
        jComboFormati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboFormatiActionPerformed(evt);
            }
        });
        jpFormatoInternal.add(jComboFormati);

        jpFormato.add(jpFormatoInternal);

        jpTopCenter.add(jpFormato);

        jpOrientamento.setMaximumSize(new java.awt.Dimension(22, 22));
        jpOrientamento.setMinimumSize(new java.awt.Dimension(22, 22));
        jpOrientamento.setName("jpOrientamento"); // NOI18N
        jpOrientamento.setOpaque(false);
        jpOrientamento.setPreferredSize(new java.awt.Dimension(22, 22));
        jpOrientamento.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        jCheckVerticale.setFont(new java.awt.Font("Tahoma", 0, 12));
        jCheckVerticale.setForeground(new java.awt.Color(102, 102, 102));
        jCheckVerticale.setText(resourceMap.getString("jCheckVerticale.text")); // NOI18N
        jCheckVerticale.setContentAreaFilled(false);
        jCheckVerticale.setFocusPainted(false);
        jCheckVerticale.setName("jCheckVerticale"); // NOI18N
        jCheckVerticale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckVerticaleActionPerformed(evt);
            }
        });
        jpOrientamento.add(jCheckVerticale);

        jpTopCenter.add(jpOrientamento);

        jpFronteRetro.setMaximumSize(new java.awt.Dimension(25, 25));
        jpFronteRetro.setMinimumSize(new java.awt.Dimension(25, 25));
        jpFronteRetro.setName("jpFronteRetro"); // NOI18N
        jpFronteRetro.setOpaque(false);
        jpFronteRetro.setPreferredSize(new java.awt.Dimension(25, 25));
        jpFronteRetro.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 1, 5));

        jRadioFronte.setFont(new java.awt.Font("Tahoma", 0, 12));
        jRadioFronte.setForeground(new java.awt.Color(102, 102, 102));
        // Single-sided starts selected. Since jRadioFronte already belongs to
        // buttonGroupFronteReetro, the group records it as the current choice.
        jRadioFronte.setSelected(true);
        jRadioFronte.setText(resourceMap.getString("jRadioFronte.text")); // NOI18N
        jRadioFronte.setContentAreaFilled(false);
        jRadioFronte.setFocusPainted(false);
        jRadioFronte.setName("jRadioFronte"); // NOI18N
        jRadioFronte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioFronteActionPerformed(evt);
            }
        });
        jpFronteRetro.add(jRadioFronte);

        jRadioFronteRetro.setFont(new java.awt.Font("Tahoma", 0, 12));
        jRadioFronteRetro.setForeground(new java.awt.Color(102, 102, 102));
        jRadioFronteRetro.setText(resourceMap.getString("jRadioFronteRetro.text")); // NOI18N
        jRadioFronteRetro.setContentAreaFilled(false);
        jRadioFronteRetro.setFocusPainted(false);
        jRadioFronteRetro.setName("jRadioFronteRetro"); // NOI18N
        jRadioFronteRetro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioFronteRetroActionPerformed(evt);
            }
        });
        jpFronteRetro.add(jRadioFronteRetro);

        jpTopCenter.add(jpFronteRetro);

        jpTipoCarta.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(104, 204, 255)));
        jpTipoCarta.setMaximumSize(new java.awt.Dimension(65, 65));
        jpTipoCarta.setMinimumSize(new java.awt.Dimension(65, 65));
        jpTipoCarta.setName("jpTipoCarta"); // NOI18N
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setPreferredSize(new java.awt.Dimension(65, 65));
        jpTipoCarta.setLayout(new PanelsLayoutRevisitedVertical());

        pnlEmpty3.setMaximumSize(new java.awt.Dimension(10, 10));
        pnlEmpty3.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty3.setName("pnlEmpty3"); // NOI18N
        pnlEmpty3.setOpaque(false);

        // A 10-pixel-high spacer that keeps lbTipoCarta clear of jpTipoCarta's top border line.
        org.jdesktop.layout.GroupLayout pnlEmpty3Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty3);
        pnlEmpty3.setLayout(pnlEmpty3Layout);
        pnlEmpty3Layout.setHorizontalGroup(
            pnlEmpty3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 422, Short.MAX_VALUE)
        );
        pnlEmpty3Layout.setVerticalGroup(
            pnlEmpty3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );

        jpTipoCarta.add(pnlEmpty3);

        lbTipoCarta.setFont(new java.awt.Font("Tahoma", 0, 12));
        lbTipoCarta.setForeground(new java.awt.Color(102, 102, 102));
        lbTipoCarta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTipoCarta.setLabelFor(jComboTipoCarta);
        lbTipoCarta.setText(resourceMap.getString("lbTipoCarta.text")); // NOI18N
        lbTipoCarta.setName("lbTipoCarta"); // NOI18N
        jpTipoCarta.add(lbTipoCarta);

        // No layout is set, so this panel keeps JPanel's default FlowLayout: centred, with 5-pixel
        // gaps on both axes. Its siblings all set their gaps explicitly.
        jpTipoCartaInternal.setMaximumSize(new java.awt.Dimension(65, 65));
        jpTipoCartaInternal.setName("jpTipoCartaInternal"); // NOI18N
        jpTipoCartaInternal.setOpaque(false);

        jComboTipoCarta.setFont(new java.awt.Font("Tahoma", 0, 12));
        jComboTipoCarta.setName("jComboTipoCarta"); // NOI18N
        jComboTipoCarta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboTipoCartaActionPerformed(evt);
            }
        });
        jpTipoCartaInternal.add(jComboTipoCarta);

        jpTipoCarta.add(jpTipoCartaInternal);

        jpTopCenter.add(jpTipoCarta);

        jpTop.add(jpTopCenter);

        jpBusta.setMaximumSize(new java.awt.Dimension(330, 330));
        jpBusta.setMinimumSize(new java.awt.Dimension(330, 330));
        jpBusta.setName("jpBusta"); // NOI18N
        jpBusta.setOpaque(false);
        jpBusta.setPreferredSize(new java.awt.Dimension(330, 330));
        jpBusta.setLayout(new PanelsLayoutRevisitedVertical());

        jpBustaInternal.setMaximumSize(new java.awt.Dimension(23, 23));
        jpBustaInternal.setMinimumSize(new java.awt.Dimension(23, 23));
        jpBustaInternal.setName("jpBustaInternal"); // NOI18N
        jpBustaInternal.setOpaque(false);
        jpBustaInternal.setPreferredSize(new java.awt.Dimension(23, 23));
        // Zero gaps, together with jCheckBusta's zero left and right margins, keep the checkbox
        // and the combo tight inside the 23 given to this panel.
        jpBustaInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jCheckBusta.setFont(new java.awt.Font("Tahoma", 0, 12));
        jCheckBusta.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBusta.setText(resourceMap.getString("jCheckBusta.text")); // NOI18N
        jCheckBusta.setContentAreaFilled(false);
        jCheckBusta.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jCheckBusta.setName("jCheckBusta"); // NOI18N
        jCheckBusta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBustaActionPerformed(evt);
            }
        });
        jpBustaInternal.add(jCheckBusta);

        jComboBustaDettaglio.setFont(new java.awt.Font("Tahoma", 1, 11));
        jComboBustaDettaglio.setName("jComboBustaDettaglio"); // NOI18N
        // As with jComboFormati, filling this empty combo fires
        // jComboBustaDettaglioActionPerformed when the first item arrives.
        jComboBustaDettaglio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBustaDettaglioActionPerformed(evt);
            }
        });
        jpBustaInternal.add(jComboBustaDettaglio);

        jpBusta.add(jpBustaInternal);

        lbImageBusta.setFont(new java.awt.Font("Tahoma", 3, 11));
        lbImageBusta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImageBusta.setText(resourceMap.getString("lbImageBusta.text")); // NOI18N
        lbImageBusta.setMaximumSize(new java.awt.Dimension(150, 150));
        lbImageBusta.setName("lbImageBusta"); // NOI18N
        jpBusta.add(lbImageBusta);

        jpTop.add(jpBusta);

        jpExt.add(jpTop);

        pnlEmpty.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlEmpty.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty.setName("pnlEmpty"); // NOI18N
        pnlEmpty.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlEmptyLayout = new org.jdesktop.layout.GroupLayout(pnlEmpty);
        pnlEmpty.setLayout(pnlEmptyLayout);
        // 1157 wide by 1 high: a one-pixel strip between jpTop and jpCenter. pnlEmpty1 and
        // pnlEmpty2 are built the same way.
        pnlEmptyLayout.setHorizontalGroup(
            pnlEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1157, Short.MAX_VALUE)
        );
        pnlEmptyLayout.setVerticalGroup(
            pnlEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpExt.add(pnlEmpty);

        jpCenter.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(104, 204, 255)));
        jpCenter.setMaximumSize(new java.awt.Dimension(110, 110));
        jpCenter.setMinimumSize(new java.awt.Dimension(110, 110));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setPreferredSize(new java.awt.Dimension(110, 110));
        jpCenter.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpOpzioniVarie.setMaximumSize(new java.awt.Dimension(235, 235));
        jpOpzioniVarie.setMinimumSize(new java.awt.Dimension(235, 235));
        jpOpzioniVarie.setName("jpOpzioniVarie"); // NOI18N
        jpOpzioniVarie.setOpaque(false);
        jpOpzioniVarie.setPreferredSize(new java.awt.Dimension(235, 235));
        jpOpzioniVarie.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckBoxSenzaCorrezione.setFont(new java.awt.Font("Tahoma", 0, 12));
        jCheckBoxSenzaCorrezione.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(resourceMap.getString("jCheckBoxSenzaCorrezione.text")); // NOI18N
        jCheckBoxSenzaCorrezione.setContentAreaFilled(false);
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpOpzioniVarie.add(jCheckBoxSenzaCorrezione);

        jCheckBoxTassativo.setFont(new java.awt.Font("Tahoma", 0, 12));
        jCheckBoxTassativo.setForeground(new java.awt.Color(102, 102, 102));
        jCheckBoxTassativo.setText(resourceMap.getString("jCheckBoxTassativo.text")); // NOI18N
        jCheckBoxTassativo.setContentAreaFilled(false);
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setName("jCheckBoxTassativo"); // NOI18N
        jCheckBoxTassativo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpOpzioniVarie.add(jCheckBoxTassativo);

        jpOpzioniVarieLeft.setMaximumSize(new java.awt.Dimension(60, 60));
        jpOpzioniVarieLeft.setMinimumSize(new java.awt.Dimension(60, 60));
        jpOpzioniVarieLeft.setName("jpOpzioniVarieLeft"); // NOI18N
        jpOpzioniVarieLeft.setOpaque(false);
        jpOpzioniVarieLeft.setPreferredSize(new java.awt.Dimension(60, 60));
        jpOpzioniVarieLeft.setLayout(new PanelsLayoutRevisitedHorizontal());

        // The border titles come from the plain keys "TRATTAMENTO_UV" and "TAGLIO", not from
        // component-named keys like most texts in this dialog.
        jpUV.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("TRATTAMENTO_UV"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.CENTER));
        jpUV.setMinimumSize(new java.awt.Dimension(115, 115));
        jpUV.setName("jpUV"); // NOI18N
        jpUV.setOpaque(false);
        jpUV.setPreferredSize(new java.awt.Dimension(115, 115));
        jpUV.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        // Neither UV button is selected at start, so buttonGroupUV.getSelection() returns null
        // until the user picks one. After that the choice can be switched but not cleared.
        // buttonGroupTaglio behaves the same way.
        buttonGroupUV.add(jrUV_SI);
        jrUV_SI.setFont(new java.awt.Font("Tahoma", 0, 12));
        jrUV_SI.setForeground(new java.awt.Color(102, 102, 102));
        // The "SI" and "NO" keys are shared by the UV and the Taglio radios, so changing either
        // text in the resources changes both groups.
        jrUV_SI.setText(resourceMap.getString("SI")); // NOI18N
        jrUV_SI.setFocusPainted(false);
        jrUV_SI.setName("jrUV_SI"); // NOI18N
        jrUV_SI.setOpaque(false);
        jrUV_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrUV_SIActionPerformed(evt);
            }
        });
        jpUV.add(jrUV_SI);

        buttonGroupUV.add(jrUV_NO);
        jrUV_NO.setFont(new java.awt.Font("Tahoma", 0, 12));
        jrUV_NO.setForeground(new java.awt.Color(102, 102, 102));
        jrUV_NO.setText(resourceMap.getString("NO")); // NOI18N
        jrUV_NO.setFocusPainted(false);
        jrUV_NO.setName("jrUV_NO"); // NOI18N
        jrUV_NO.setOpaque(false);
        jrUV_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrUV_NOActionPerformed(evt);
            }
        });
        jpUV.add(jrUV_NO);

        jpOpzioniVarieLeft.add(jpUV);

        jpTaglio.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("TAGLIO"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.CENTER));
        jpTaglio.setMinimumSize(new java.awt.Dimension(115, 115));
        jpTaglio.setName("jpTaglio"); // NOI18N
        jpTaglio.setOpaque(false);
        jpTaglio.setPreferredSize(new java.awt.Dimension(115, 115));
        jpTaglio.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        buttonGroupTaglio.add(jrTaglio_SI);
        jrTaglio_SI.setFont(new java.awt.Font("Tahoma", 0, 12));
        jrTaglio_SI.setForeground(new java.awt.Color(102, 102, 102));
        jrTaglio_SI.setText(resourceMap.getString("SI")); // NOI18N
        jrTaglio_SI.setFocusPainted(false);
        jrTaglio_SI.setName("jrTaglio_SI"); // NOI18N
        jrTaglio_SI.setOpaque(false);
        jrTaglio_SI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrTaglio_SIActionPerformed(evt);
            }
        });
        jpTaglio.add(jrTaglio_SI);

        buttonGroupTaglio.add(jrTaglio_NO);
        jrTaglio_NO.setFont(new java.awt.Font("Tahoma", 0, 12));
        jrTaglio_NO.setForeground(new java.awt.Color(102, 102, 102));
        jrTaglio_NO.setText(resourceMap.getString("NO")); // NOI18N
        jrTaglio_NO.setFocusPainted(false);
        jrTaglio_NO.setName("jrTaglio_NO"); // NOI18N
        jrTaglio_NO.setOpaque(false);
        jrTaglio_NO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrTaglio_NOActionPerformed(evt);
            }
        });
        jpTaglio.add(jrTaglio_NO);

        jpOpzioniVarieLeft.add(jpTaglio);

        jpOpzioniVarie.add(jpOpzioniVarieLeft);

        jpCenter.add(jpOpzioniVarie);

        pnlEmpty5.setMaximumSize(new java.awt.Dimension(300, 300));
        pnlEmpty5.setMinimumSize(new java.awt.Dimension(2, 2));
        pnlEmpty5.setName("pnlEmpty5"); // NOI18N
        pnlEmpty5.setOpaque(false);
        pnlEmpty5.setPreferredSize(new java.awt.Dimension(2, 2));

        org.jdesktop.layout.GroupLayout pnlEmpty5Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty5);
        pnlEmpty5.setLayout(pnlEmpty5Layout);
        pnlEmpty5Layout.setHorizontalGroup(
            pnlEmpty5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );
        // 109 is jpCenter's 110 minus its 1-pixel bottom border, so this spacer fills the row's
        // inner height. pnlEmpty7 uses the same figure.
        pnlEmpty5Layout.setVerticalGroup(
            pnlEmpty5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 109, Short.MAX_VALUE)
        );

        jpCenter.add(pnlEmpty5);

        jpCenterCenter.setMaximumSize(new java.awt.Dimension(240, 240));
        jpCenterCenter.setMinimumSize(new java.awt.Dimension(240, 240));
        jpCenterCenter.setName("jpCenterCenter"); // NOI18N
        jpCenterCenter.setOpaque(false);
        jpCenterCenter.setPreferredSize(new java.awt.Dimension(240, 240));
        jpCenterCenter.setLayout(new PanelsLayoutRevisitedVertical());

        pnlEmpty4.setMaximumSize(new java.awt.Dimension(150, 150));
        pnlEmpty4.setName("pnlEmpty4"); // NOI18N
        pnlEmpty4.setOpaque(false);
        pnlEmpty4.setPreferredSize(new java.awt.Dimension(75, 75));

        org.jdesktop.layout.GroupLayout pnlEmpty4Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty4);
        pnlEmpty4.setLayout(pnlEmpty4Layout);
        pnlEmpty4Layout.setHorizontalGroup(
            pnlEmpty4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 240, Short.MAX_VALUE)
        );
        pnlEmpty4Layout.setVerticalGroup(
            pnlEmpty4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 15, Short.MAX_VALUE)
        );

        jpCenterCenter.add(pnlEmpty4);

        jpQTA.setMaximumSize(new java.awt.Dimension(75, 75));
        jpQTA.setMinimumSize(new java.awt.Dimension(75, 75));
        jpQTA.setName("jpQTA"); // NOI18N
        jpQTA.setOpaque(false);
        jpQTA.setPreferredSize(new java.awt.Dimension(75, 75));
        jpQTA.setLayout(null);

        lbDescrizioneQta.setBackground(new java.awt.Color(241, 249, 250));
        lbDescrizioneQta.setFont(new java.awt.Font("Tahoma", 1, 12));
        lbDescrizioneQta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDescrizioneQta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 70, 213)));
        lbDescrizioneQta.setName("lbDescrizioneQta"); // NOI18N
        // JLabel is not opaque by default. Without this call the light background set above would
        // not be painted.
        lbDescrizioneQta.setOpaque(true);
        jpQTA.add(lbDescrizioneQta);
        lbDescrizioneQta.setBounds(2, 20, 150, 40);

        jbIncrementa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/Orb-Blue-Plus-24.png"))); // NOI18N
        jbIncrementa.setBorderPainted(false);
        jbIncrementa.setContentAreaFilled(false);
        jbIncrementa.setFocusPainted(false);
        jbIncrementa.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbIncrementa.setName("jbIncrementa"); // NOI18N
        // This is a mouse listener, not an action listener. The handler runs as soon as any mouse
        // button is pressed, without waiting for release. Keyboard activation with the space bar
        // does not reach it, and holding the button down calls it only once.
        jbIncrementa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jbIncrementaMousePressed(evt);
            }
        });
        jpQTA.add(jbIncrementa);
        // Plus spans y 10 to 38 and minus spans y 40 to 68, both inside jpQTA's 75. Both start at
        // x 152, where lbDescrizioneQta (2 + 150) ends.
        jbIncrementa.setBounds(152, 10, 28, 28);

        jbDecrementa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/opzioniOffset/Orb-Blue-Minus-24.png"))); // NOI18N
        jbDecrementa.setBorderPainted(false);
        jbDecrementa.setContentAreaFilled(false);
        jbDecrementa.setFocusPainted(false);
        jbDecrementa.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jbDecrementa.setName("jbDecrementa"); // NOI18N
        jbDecrementa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jbDecrementaMousePressed(evt);
            }
        });
        jpQTA.add(jbDecrementa);
        jbDecrementa.setBounds(152, 40, 28, 28);

        btnSelezionaFilesAllegati.setFont(new java.awt.Font("Tahoma", 1, 11));
        btnSelezionaFilesAllegati.setText(resourceMap.getString("btnSelezionaFilesAllegati.text")); // NOI18N
        btnSelezionaFilesAllegati.setMargin(new java.awt.Insets(2, 1, 2, 1));
        btnSelezionaFilesAllegati.setName("btnSelezionaFilesAllegati"); // NOI18N
        btnSelezionaFilesAllegati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelezionaFilesAllegatiActionPerformed(evt);
            }
        });
        jpQTA.add(btnSelezionaFilesAllegati);
        // This button ends at 175 + 65 = 240, the size given to jpCenterCenter and the width of
        // the spacers above and below jpQTA.
        btnSelezionaFilesAllegati.setBounds(175, 30, 65, 23);

        jpCenterCenter.add(jpQTA);

        pnlEmpty6.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlEmpty6.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty6.setName("pnlEmpty6"); // NOI18N
        pnlEmpty6.setOpaque(false);
        pnlEmpty6.setPreferredSize(new java.awt.Dimension(90, 90));

        org.jdesktop.layout.GroupLayout pnlEmpty6Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty6);
        pnlEmpty6.setLayout(pnlEmpty6Layout);
        pnlEmpty6Layout.setHorizontalGroup(
            pnlEmpty6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 240, Short.MAX_VALUE)
        );
        pnlEmpty6Layout.setVerticalGroup(
            pnlEmpty6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 18, Short.MAX_VALUE)
        );

        jpCenterCenter.add(pnlEmpty6);

        jpCenter.add(jpCenterCenter);

        pnlEmpty7.setMaximumSize(new java.awt.Dimension(300, 300));
        pnlEmpty7.setMinimumSize(new java.awt.Dimension(2, 2));
        pnlEmpty7.setName("pnlEmpty7"); // NOI18N
        pnlEmpty7.setOpaque(false);
        pnlEmpty7.setPreferredSize(new java.awt.Dimension(2, 2));

        org.jdesktop.layout.GroupLayout pnlEmpty7Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty7);
        pnlEmpty7.setLayout(pnlEmpty7Layout);
        pnlEmpty7Layout.setHorizontalGroup(
            pnlEmpty7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 2, Short.MAX_VALUE)
        );
        pnlEmpty7Layout.setVerticalGroup(
            pnlEmpty7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 109, Short.MAX_VALUE)
        );

        jpCenter.add(pnlEmpty7);

        jpConfezionePerCartellinaCarnevaleConGruppi.setMaximumSize(new java.awt.Dimension(400, 400));
        jpConfezionePerCartellinaCarnevaleConGruppi.setMinimumSize(new java.awt.Dimension(400, 400));
        jpConfezionePerCartellinaCarnevaleConGruppi.setName("jpConfezionePerCartellinaCarnevaleConGruppi"); // NOI18N
        jpConfezionePerCartellinaCarnevaleConGruppi.setOpaque(false);
        jpConfezionePerCartellinaCarnevaleConGruppi.setPreferredSize(new java.awt.Dimension(400, 400));

        jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setFont(resourceMap.getFont("jsQtaForConfezioniForCartellinaCarnevaleConGruppi.font")); // NOI18N
        // The no-argument model starts at 0 and has no minimum or maximum, with a step of 1.
        // Unlike jsQta, this spinner accepts zero and negative values, and typing into its editor
        // is not blocked. The value is an Integer.
        jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setModel(new SpinnerNumberModel());
        jsQtaForConfezioniForCartellinaCarnevaleConGruppi.setName("jsQtaForConfezioniForCartellinaCarnevaleConGruppi"); // NOI18N
        jsQtaForConfezioniForCartellinaCarnevaleConGruppi.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsQtaForConfezioniForCartellinaCarnevaleConGruppiStateChanged(evt);
            }
        });

        lbConfezioneCartellinaCarnevaleGruppi.setFont(new java.awt.Font("Tahoma", 0, 12));
        lbConfezioneCartellinaCarnevaleGruppi.setForeground(resourceMap.getColor("lbConfezioneCartellinaCarnevaleGruppi.foreground")); // NOI18N
        lbConfezioneCartellinaCarnevaleGruppi.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbConfezioneCartellinaCarnevaleGruppi.setText(resourceMap.getString("lbConfezioneCartellinaCarnevaleGruppi.text")); // NOI18N
        lbConfezioneCartellinaCarnevaleGruppi.setName("lbConfezioneCartellinaCarnevaleGruppi"); // NOI18N

        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setFont(new java.awt.Font("Tahoma", 0, 12));
        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setText(resourceMap.getString("lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.text")); // NOI18N
        lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi.setName("lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi"); // NOI18N

        org.jdesktop.layout.GroupLayout jpConfezionePerCartellinaCarnevaleConGruppiLayout = new org.jdesktop.layout.GroupLayout(jpConfezionePerCartellinaCarnevaleConGruppi);
        jpConfezionePerCartellinaCarnevaleConGruppi.setLayout(jpConfezionePerCartellinaCarnevaleConGruppiLayout);
        jpConfezionePerCartellinaCarnevaleConGruppiLayout.setHorizontalGroup(
            jpConfezionePerCartellinaCarnevaleConGruppiLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                .addContainerGap(66, Short.MAX_VALUE)
                .add(jpConfezionePerCartellinaCarnevaleConGruppiLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                        .add(lbConfezioneCartellinaCarnevaleGruppi, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 166, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(114, 114, 114))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                        .add(lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 268, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(66, 66, 66))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                        .add(jsQtaForConfezioniForCartellinaCarnevaleConGruppi, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(174, 174, 174))))
        );
        jpConfezionePerCartellinaCarnevaleConGruppiLayout.setVerticalGroup(
            jpConfezionePerCartellinaCarnevaleConGruppiLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpConfezionePerCartellinaCarnevaleConGruppiLayout.createSequentialGroup()
                .addContainerGap()
                .add(lbConfezioneCartellinaCarnevaleGruppi)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jsQtaForConfezioniForCartellinaCarnevaleConGruppi, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(lbPrezzoUnitarioConfezioneCartellinaCarnevaleGruppi)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        jpCenter.add(jpConfezionePerCartellinaCarnevaleConGruppi);

        jPanelUsaTavolozza.setMaximumSize(new java.awt.Dimension(400, 400));
        jPanelUsaTavolozza.setMinimumSize(new java.awt.Dimension(400, 400));
        jPanelUsaTavolozza.setName("jPanelUsaTavolozza"); // NOI18N
        jPanelUsaTavolozza.setOpaque(false);
        jPanelUsaTavolozza.setPreferredSize(new java.awt.Dimension(400, 400));
        jPanelUsaTavolozza.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckFilePronti.setFont(new java.awt.Font("Tahoma", 3, 11));
        jCheckFilePronti.setForeground(new java.awt.Color(102, 102, 102));
        jCheckFilePronti.setText(resourceMap.getString("jCheckFilePronti.text")); // NOI18N
        jCheckFilePronti.setFocusPainted(false);
        jCheckFilePronti.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jCheckFilePronti.setName("jCheckFilePronti"); // NOI18N
        jCheckFilePronti.setOpaque(false);
        // The text sits at the bottom of the checkbox's area, so it lines up with lblFilePronti
        // directly below.
        jCheckFilePronti.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jCheckFilePronti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckFileProntiActionPerformed(evt);
            }
        });
        jPanelUsaTavolozza.add(jCheckFilePronti);

        lblFilePronti.setFont(new java.awt.Font("Tahoma", 2, 10));
        lblFilePronti.setForeground(new java.awt.Color(102, 102, 102));
        lblFilePronti.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblFilePronti.setText(resourceMap.getString("lblFilePronti.text")); // NOI18N
        lblFilePronti.setName("lblFilePronti"); // NOI18N
        jPanelUsaTavolozza.add(lblFilePronti);

        jPanelChooseFileFiniti.setName("jPanelChooseFileFiniti"); // NOI18N
        jPanelChooseFileFiniti.setOpaque(false);
        jPanelChooseFileFiniti.setLayout(null);

        jbChangeFilePath1.setFont(new java.awt.Font("Tahoma", 1, 10));
        jbChangeFilePath1.setText(resourceMap.getString("jbChangeFilePath1.text")); // NOI18N
        jbChangeFilePath1.setMargin(new java.awt.Insets(0, 2, 0, 2));
        jbChangeFilePath1.setName("jbChangeFilePath1"); // NOI18N
        jbChangeFilePath1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChangeFilePath1ActionPerformed(evt);
            }
        });
        jPanelChooseFileFiniti.add(jbChangeFilePath1);
        jbChangeFilePath1.setBounds(300, 5, 70, 20);

        // The user cannot type a path here; the text changes only from code. txtImageFilePath_2 is
        // set up the same way.
        txtImageFilePath_1.setEditable(false);
        txtImageFilePath_1.setName("txtImageFilePath_1"); // NOI18N
        jPanelChooseFileFiniti.add(txtImageFilePath_1);
        txtImageFilePath_1.setBounds(10, 5, 280, 20);

        txtImageFilePath_2.setEditable(false);
        txtImageFilePath_2.setName("txtImageFilePath_2"); // NOI18N
        jPanelChooseFileFiniti.add(txtImageFilePath_2);
        txtImageFilePath_2.setBounds(10, 30, 280, 20);

        jbChangeFilePath2.setFont(new java.awt.Font("Tahoma", 1, 10));
        jbChangeFilePath2.setText(resourceMap.getString("jbChangeFilePath2.text")); // NOI18N
        jbChangeFilePath2.setMargin(new java.awt.Insets(0, 2, 0, 2));
        jbChangeFilePath2.setName("jbChangeFilePath2"); // NOI18N
        jbChangeFilePath2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbChangeFilePath2ActionPerformed(evt);
            }
        });
        jPanelChooseFileFiniti.add(jbChangeFilePath2);
        jbChangeFilePath2.setBounds(300, 30, 70, 20);

        jPanelUsaTavolozza.add(jPanelChooseFileFiniti);

        jpCenter.add(jPanelUsaTavolozza);

        jpExt.add(jpCenter);

        jpOpzioneMiniCardAccoppiata1.setMaximumSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setMinimumSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setName("jpOpzioneMiniCardAccoppiata1"); // NOI18N
        jpOpzioneMiniCardAccoppiata1.setPreferredSize(new java.awt.Dimension(25, 25));
        jpOpzioneMiniCardAccoppiata1.setSceltaQtaEnabled(false);
        jpExt.add(jpOpzioneMiniCardAccoppiata1);

        jpOpzioneAgendaAccoppiata1.setName("jpOpzioneAgendaAccoppiata1"); // NOI18N
        jpExt.add(jpOpzioneAgendaAccoppiata1);

        pnlEmpty1.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty1.setName("pnlEmpty1"); // NOI18N
        pnlEmpty1.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlEmpty1Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty1);
        pnlEmpty1.setLayout(pnlEmpty1Layout);
        pnlEmpty1Layout.setHorizontalGroup(
            pnlEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1157, Short.MAX_VALUE)
        );
        pnlEmpty1Layout.setVerticalGroup(
            pnlEmpty1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpExt.add(pnlEmpty1);

        jpPreventivoNuovo.setMinimumSize(new java.awt.Dimension(180, 180));
        jpPreventivoNuovo.setName("jpPreventivoNuovo"); // NOI18N
        jpPreventivoNuovo.setOpaque(false);
        jpPreventivoNuovo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jpPreventivoProdottiAccoppiati.setName("jpPreventivoProdottiAccoppiati"); // NOI18N
        // The title comes from the key "lbDescPreventivo.text", which matches no component name
        // here. Renaming keys by component name will not reach it.
        jpPreventivoProdottiAccoppiati.setTitolo(resourceMap.getString("lbDescPreventivo.text")); // NOI18N
        jpPreventivoNuovo.add(jpPreventivoProdottiAccoppiati);

        jpExt.add(jpPreventivoNuovo);

        pnlEmpty2.setMaximumSize(new java.awt.Dimension(9999, 9999));
        pnlEmpty2.setMinimumSize(new java.awt.Dimension(1, 1));
        pnlEmpty2.setName("pnlEmpty2"); // NOI18N
        pnlEmpty2.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlEmpty2Layout = new org.jdesktop.layout.GroupLayout(pnlEmpty2);
        pnlEmpty2.setLayout(pnlEmpty2Layout);
        pnlEmpty2Layout.setHorizontalGroup(
            pnlEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1157, Short.MAX_VALUE)
        );
        pnlEmpty2Layout.setVerticalGroup(
            pnlEmpty2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 1, Short.MAX_VALUE)
        );

        jpExt.add(pnlEmpty2);

        jpCommands.setMaximumSize(new java.awt.Dimension(60, 60));
        jpCommands.setMinimumSize(new java.awt.Dimension(60, 60));
        jpCommands.setName("jpCommands"); // NOI18N
        jpCommands.setOpaque(false);
        jpCommands.setPreferredSize(new java.awt.Dimension(65, 65));
        jpCommands.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/question.png"))); // NOI18N
        btnHelp.setContentAreaFilled(false);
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
        jpCommands.add(btnHelp);

        jPanel4.setMaximumSize(new java.awt.Dimension(40, 40));
        jPanel4.setMinimumSize(new java.awt.Dimension(40, 40));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setOpaque(false);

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

        // An empty 40 by 60 block that spaces btnHelp apart from the cancel and OK buttons.
        jpCommands.add(jPanel4);

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpCommands.add(jbAnnulla);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpCommands.add(jbOK);

        jpExt.add(jpCommands);

        getContentPane().add(jpExt);

        // Sizes the dialog to the preferred sizes of everything added above, so it must stay the
        // last step. Components added or resized later need another pack or a revalidate to be
        // accounted for.
        pack();
    }
    

}

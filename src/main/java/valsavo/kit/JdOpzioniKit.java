/*
 * Modal Swing dialog where the customer picks the options of a photo-plus-offset print kit: number
 * of sheets, format, paper type, UV treatment, an optional binding cover and an optional offset
 * combination. The constructor builds the widgets and fills the offset list for the selected
 * format. It collapses the price and binding panels when OpzioniKitStatic turns them off and, when
 * an existing OpzioniKit is passed in, copies its values into the widgets. The option widgets'
 * handlers lead to refreshOpzioniKit, which rebuilds the opzioniKit field from the widgets and
 * writes the computed total into the price label. The caller shows the dialog and then reads
 * getOpzioniKit, which holds the last built options after OK and null after Annulla.
 */
package valsavo.kit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdChooseImageObjectListItem;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * dialog ad elementi multipli
 */
public class JdOpzioniKit extends JDialog {

    /**
     * Formats offered in jComboFormati. initComponents builds the combo from this vector, so it
     * must be assigned before initComponents runs. It should hold at least one format, because
     * setElementsPerOffset casts the selected item and calls a method on it.
     */
    Vector<FormatoKit> listaFormati;
    /**
     * Owner frame for the cover chooser and for the error message box.
     */
    Frame parent;
    /**
     * Cover chosen for binding, or null when binding is off; the handlers that change it also
     * update lbCopertina's icon and text to match.
     */
    CopertinaKit copertinaKitScelta;
    /**
     * Offset combination handed to OpzioniKit; refreshOpzioniKit sets it to the combo's selection
     * when the Offset box is checked and to null otherwise.
     */
    CombinazioneOffset combinazioneOffsetScelta;
    /**
     * Image files taken from the OpzioniKit given to the constructor. It stays null when none was
     * given, and it is passed unchanged into each OpzioniKit that refreshOpzioniKit builds.
     */
    ArrayList<ImageFileForProductWithoutTavolozza> listaFiles;
    OrderInfoGui orderInfoGui;

    /**
     * Result of the dialog: it is rebuilt on each option change, returned by getOpzioniKit and set
     * to null by Annulla to signal a cancel. On entry it also carries the options to restore into
     * the widgets.
     */
    private OpzioniKit opzioniKit;

    /**
     * Creates new form JdOpzioniKit
     */
    public JdOpzioniKit(OrderInfoGui orderInfoGui, Vector<FormatoKit> listaFormati, OpzioniKit opzioniKit, boolean editable) {
        // Passing true makes the dialog modal, so showing it blocks the caller until OK or Annulla
        // disposes it; getOpzioniKit can then be read.
        super(orderInfoGui.getParentFrame(), true);
        this.parent = orderInfoGui.getParentFrame();
        this.orderInfoGui = orderInfoGui;
        // Assigned before initComponents, which builds jComboFormati from this vector.
        this.listaFormati = listaFormati;
        this.opzioniKit = opzioniKit;

        initComponents();

        ((JSpinner.DefaultEditor) jSpinnerNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jSpinnerNumFogli.getEditor()).getTextField().setBackground(Color.white);

        setTitle("Scegli le opzioni per le tue stampe fotografiche+offset...");
        // Fills the offset combo for the format initComponents left selected; with a non-empty
        // vector JComboBox selects the first element, so the first format's combinations show. The
        // selection change caused by adding items fires the offset combo's action listener, which
        // already runs refreshOpzioniKit.
        setElementsPerOffset();
        
        // Base height with every panel shown. Each hidden panel subtracts its preferred height,
        // which is read before the panel is zeroed. With both hidden: 520 - 60 (price) - 150
        // (binding) = 310.
        int windowHeight=520;
        Dimension zeroDim = new Dimension(0, 0);
        // Panels are collapsed to zero size instead of removed, so their labels and check boxes
        // still exist and the code that updates them keeps working.
        if(!OpzioniKitStatic.isWithPrezzi()){
            windowHeight -= jpPreventivo.getPreferredSize().height;
            jpPreventivo.setMinimumSize(zeroDim);
            jpPreventivo.setMaximumSize(zeroDim);
            jpPreventivo.setPreferredSize(zeroDim);
        }
        if(!OpzioniKitStatic.isWithRilegatura()){
            windowHeight -= jpRilegatura.getPreferredSize().height;
            jpRilegatura.setMinimumSize(zeroDim);
            jpRilegatura.setMaximumSize(zeroDim);
            jpRilegatura.setPreferredSize(zeroDim);
        }
        
        
        // Restore mode, which copies an existing kit into the widgets. listaFiles must be non-null
        // here, since its size sets the spinner.
        if(opzioniKit != null){
            listaFiles = opzioniKit.getListaFiles();

            // The cover is restored before the format is selected, because the format combo's
            // handler looks copertinaKitScelta up again by id among that format's covers.
            copertinaKitScelta = opzioniKit.getCopertinaKit();
            if(copertinaKitScelta != null){
                jCheckBoxRilegatura.setSelected(true);
                lbCopertina.setIcon(new ImageIcon(copertinaKitScelta.getThumbPath()));
                lbCopertina.setText("");
            }

            // The sheet count comes from the number of files, not from a stored count. Setting the
            // value fires the spinner's change listener and so refreshOpzioniKit.
            jSpinnerNumFogli.setValue(new Integer(listaFiles.size()));
            // JComboBox fires an action event here even when this item is already selected, so
            // jComboFormatiActionPerformed runs: it rebuilds the offset list for this format and
            // looks the cover up again. If the format equals no entry of listaFormati, the call
            // returns without changing anything.
            jComboFormati.setSelectedItem(opzioniKit.getFormatoKit());

            jCheckBoxUV.setSelected(opzioniKit.isTrattamentoUV());
            // Reverse of the mapping in refreshOpzioniKit, so both must change together. A code
            // outside 1–4 selects no radio button, and OK then shows the paper-type error until
            // the user picks one.
            int tipoCarta = opzioniKit.getTipoCarta();
            if (tipoCarta == 1) {
                jRadioButtonLucida.setSelected(true);
            } else if (tipoCarta == 3) {
                jRadioButtonMetal.setSelected(true);
            } else if (tipoCarta == 2) {
                jRadioButtonSatinata.setSelected(true);
            } else if (tipoCarta == 4) {
                jRadioButtonSeta.setSelected(true);
            }

            // Read after the format is set, because the format handler rebuilt the offset list and
            // refreshOpzioniKit nulled this field while the Offset box was still unchecked.
            // setSelected on the check box fires no action event. The combo's setSelectedItem does
            // fire one, and that refresh sees the box checked. A combination equal to none of the
            // list's items leaves the combo unchanged.
            combinazioneOffsetScelta = opzioniKit.getCombinazioneOffset();
            if(combinazioneOffsetScelta != null){
                jCheckBoxOffset.setSelected(true);
                jComboBoxOffset.setSelectedItem(combinazioneOffsetScelta);
            }else{
                jComboBoxOffset.setEnabled(false);
            }
        }

        // Builds opzioniKit from the restored widgets and shows the price, so getOpzioniKit has a
        // value even if the user presses OK without touching anything.
        refreshOpzioniKit();

        // With editable false the dialog becomes a read-only view; OK and Annulla stay enabled, so
        // it can still be closed.
        jCheckBoxOffset.setEnabled(editable);
        jCheckBoxRilegatura.setEnabled(editable);
        jCheckBoxUV.setEnabled(editable);
        jRadioButtonLucida.setEnabled(editable);
        jRadioButtonMetal.setEnabled(editable);
        jRadioButtonSatinata.setEnabled(editable);
        jRadioButtonSeta.setEnabled(editable);
        jSpinnerNumFogli.setEnabled(editable);
        jbCambiaCopertina.setEnabled(editable);

        // An existing kit keeps its format; only a new kit may switch format.
        if(opzioniKit != null){
            jComboFormati.setEnabled(false);
        }
        // Runs after refreshOpzioniKit, which enables the combo whenever Offset is checked, so a
        // read-only dialog keeps the combo disabled.
        jComboBoxOffset.setEnabled(jCheckBoxOffset.isSelected() && editable);

        jLabel5.setVisible(orderInfoGui.isIvaDaAggiungere());
        
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbCambiaCopertina);
        SystemUtils.setHandCursorMouse(jbOK);
        
        // This fixed size replaces the size that initComponents' pack computed: width 500 and the
        // height worked out above.
        this.setSize(500, windowHeight);
        this.setLocationRelativeTo(orderInfoGui.getParentFrame());
    }

    /**
     * Replaces the offset combo's items with the combinations of the selected format. It runs at
     * construction and whenever the format changes, so an earlier offset choice is dropped and the
     * new format's first combination ends up selected. Each selection change while filling fires
     * the combo's action listener and so refreshOpzioniKit. A format with no combinations leaves
     * the combo empty, and with Offset checked refreshOpzioniKit then stores null.
     */
    private void setElementsPerOffset(){
        FormatoKit selectedFormatoKit = (FormatoKit)jComboFormati.getSelectedItem();
        Vector<CombinazioneOffset> v = selectedFormatoKit.getListaCombinazioniOffset();
        jComboBoxOffset.removeAllItems();

        for(int i=0; i < v.size(); i++){
            jComboBoxOffset.addItem(v.get(i));
        }
    }

    private ButtonGroup buttonGroup1;
    private JComboBox jComboBoxOffset;
    private JPanel jPanel4;

    private JComboBox jComboFormati;
    private JCheckBox jCheckBoxOffset;
    private JCheckBox jCheckBoxRilegatura;
    private JCheckBox jCheckBoxUV;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel lbCopertina;
    private JLabel lbPreventivo1;
    private JLabel lblSfondo;
    private JPanel jPanel1;
    private JPanel jPanel5;
    private JPanel jpExt;
    private JPanel jpPreventivo;
    private JPanel jpRilegatura;
    private JRadioButton jRadioButtonLucida;
    private JRadioButton jRadioButtonMetal;
    private JRadioButton jRadioButtonSatinata;
    private JRadioButton jRadioButtonSeta;

    private JSpinner jSpinnerNumFogli;

    private JButton jbAnnulla;

    private JButton jbCambiaCopertina;

    private JButton jbOK;
    
    /**
     * Creates, configures and lays out the widgets only; the constructor restores values
     * afterwards. Panels are stacked into jpExt in this order: options, binding, offset, price,
     * buttons, then the background label last. Each listener only forwards to one of the handler
     * methods below.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();

        jSpinnerNumFogli = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        // Built straight from the listaFormati vector; JComboBox selects its first element, which
        // setElementsPerOffset depends on.
        jComboFormati = new javax.swing.JComboBox<>(listaFormati);
        jLabel2 = new javax.swing.JLabel();
        jRadioButtonLucida = new javax.swing.JRadioButton();
        jRadioButtonMetal = new javax.swing.JRadioButton();
        jRadioButtonSeta = new javax.swing.JRadioButton();
        jRadioButtonSatinata = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        jCheckBoxUV = new javax.swing.JCheckBox();
        jpRilegatura = new javax.swing.JPanel();
        jCheckBoxRilegatura = new javax.swing.JCheckBox();
        jbCambiaCopertina = new javax.swing.JButton();
        lbCopertina = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jCheckBoxOffset = new javax.swing.JCheckBox();
        jComboBoxOffset = new javax.swing.JComboBox<>();
        jpPreventivo = new javax.swing.JPanel();
        jLabel4 = new JLabel();
        lbPreventivo1 = new JLabel();
        jLabel5 = new JLabel();
        jPanel4 = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();
        lblSfondo = new javax.swing.JLabel();

        // The group keeps the paper types exclusive. None is selected at start, so getSelection
        // returns null until the user or the restore code picks one, and jbOKActionPerformed
        // checks for that.
        buttonGroup1.add(jRadioButtonLucida);
        buttonGroup1.add(jRadioButtonMetal);
        buttonGroup1.add(jRadioButtonSatinata);
        buttonGroup1.add(jRadioButtonSeta);

        // The title-bar close does nothing, so the dialog closes only through OK or Annulla, and
        // each of them leaves opzioniKit in a defined state.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new GridLayout(1, 0));

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setOpaque(false);

        jSpinnerNumFogli.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        // Starts at the minimum sheet count and steps by one between NUM_MIN_FOGLI and
        // NUM_MAX_FOGLI.
        jSpinnerNumFogli.setModel(new SpinnerNumberModel(OpzioniKitStatic.NUM_MIN_FOGLI, OpzioniKitStatic.NUM_MIN_FOGLI, OpzioniKitStatic.NUM_MAX_FOGLI, 1));
        jSpinnerNumFogli.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jSpinnerNumFogliStateChanged(evt);
            }
        });

        jLabel1.setText("Num Fogli");

        jComboFormati.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jComboFormati.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboFormatiActionPerformed(evt);
            }
        });

        jLabel2.setText("Formato");

        jRadioButtonLucida.setText("LUCIDA");
        jRadioButtonLucida.setContentAreaFilled(false);
        jRadioButtonLucida.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonLucidaActionPerformed(evt);
            }
        });

        jRadioButtonMetal.setText("METAL");
        jRadioButtonMetal.setContentAreaFilled(false);
        jRadioButtonMetal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonMetalActionPerformed(evt);
            }
        });

        jRadioButtonSeta.setText("SETA");
        jRadioButtonSeta.setContentAreaFilled(false);
        jRadioButtonSeta.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonSetaActionPerformed(evt);
            }
        });

        jRadioButtonSatinata.setText("SATINATA");
        jRadioButtonSatinata.setContentAreaFilled(false);
        jRadioButtonSatinata.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonSatinataActionPerformed(evt);
            }
        });

        jLabel3.setText("TIPO CARTA");

        jCheckBoxUV.setText("Trattamento UV");
        jCheckBoxUV.setContentAreaFilled(false);
        jCheckBoxUV.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxUVActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(57, 57, 57)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(jSpinnerNumFogli)
                            .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(50, 50, 50)
                                .add(jLabel2))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(28, 28, 28)
                                .add(jComboFormati, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)))
                        .add(46, 46, 46)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jRadioButtonLucida, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                                    .add(jRadioButtonSeta, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jRadioButtonMetal, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                                    .add(jRadioButtonSatinata)))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                                .add(58, 58, 58))))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(18, 18, 18)
                        .add(jCheckBoxUV)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(14, 14, 14)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel1)
                            .add(jLabel2))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jSpinnerNumFogli, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jComboFormati, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jRadioButtonMetal)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jRadioButtonSatinata))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jRadioButtonLucida)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jRadioButtonSeta)))))
                .add(19, 19, 19)
                .add(jCheckBoxUV)
                .addContainerGap(36, Short.MAX_VALUE))
        );

        jpExt.add(jPanel1);

        jpRilegatura.setBackground(new Color(255, 255, 255));
        // Fixed 150-pixel size; the constructor reads this preferred height when it subtracts the
        // binding panel from the window height.
        jpRilegatura.setMaximumSize(new Dimension(150, 150));
        jpRilegatura.setMinimumSize(new Dimension(150, 150));
        jpRilegatura.setOpaque(false);
        jpRilegatura.setPreferredSize(new Dimension(150, 150));

        jCheckBoxRilegatura.setText("Rilegatura");
        jCheckBoxRilegatura.setContentAreaFilled(false);
        jCheckBoxRilegatura.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxRilegaturaActionPerformed(evt);
            }
        });

        jbCambiaCopertina.setText("cambia");
        jbCambiaCopertina.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbCambiaCopertinaActionPerformed(evt);
            }
        });

        lbCopertina.setHorizontalAlignment(SwingConstants.CENTER);
        lbCopertina.setText("Nessuna copertina");

        GroupLayout jpRilegaturaLayout = new GroupLayout(jpRilegatura);
        jpRilegatura.setLayout(jpRilegaturaLayout);
        jpRilegaturaLayout.setHorizontalGroup(
                jpRilegaturaLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(jpRilegaturaLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(jCheckBoxRilegatura)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jbCambiaCopertina)
                                .add(18, 18, 18)
                                .add(lbCopertina, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
        );
        jpRilegaturaLayout.setVerticalGroup(
                jpRilegaturaLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(jpRilegaturaLayout.createSequentialGroup()
                                .add(jpRilegaturaLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jpRilegaturaLayout.createSequentialGroup()
                                                .add(62, 62, 62)
                                                .add(jpRilegaturaLayout.createParallelGroup(GroupLayout.BASELINE)
                                                        .add(jCheckBoxRilegatura)
                                                        .add(jbCambiaCopertina)))
                                        .add(GroupLayout.TRAILING, lbCopertina, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE))
                                .addContainerGap())
        );

        jpExt.add(jpRilegatura);

        jPanel5.setBackground(new Color(255, 255, 255));
        jPanel5.setMaximumSize(new Dimension(55, 55));
        jPanel5.setMinimumSize(new Dimension(55, 55));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new Dimension(55, 55));

        jCheckBoxOffset.setText("Offset");
        jCheckBoxOffset.setContentAreaFilled(false);
        jCheckBoxOffset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxOffsetActionPerformed(evt);
            }
        });

        jComboBoxOffset.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jComboBoxOffset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxOffsetActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel5Layout.createSequentialGroup()
                                .add(37, 37, 37)
                                .add(jCheckBoxOffset)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jComboBoxOffset, GroupLayout.PREFERRED_SIZE, 359, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(53, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel5Layout.createSequentialGroup()
                                .add(15, 15, 15)
                                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jCheckBoxOffset)
                                        .add(jComboBoxOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(17, Short.MAX_VALUE))
        );

        jpExt.add(jPanel5);

        jpPreventivo.setBackground(new Color(255, 255, 255));
        // Fixed 60-pixel size; the constructor subtracts this preferred height from the window
        // height when prices are hidden.
        jpPreventivo.setMaximumSize(new Dimension(60, 60));
        jpPreventivo.setMinimumSize(new Dimension(60, 60));
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new Dimension(60, 60));
        // Null layout, so the three labels below are placed with setBounds in absolute pixels.
        jpPreventivo.setLayout(null);

        jLabel4.setText("PREVENTIVO");
        jpPreventivo.add(jLabel4);
        jLabel4.setBounds(60, 20, 100, 14);

        lbPreventivo1.setBackground(new Color(220, 230, 250));
        lbPreventivo1.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbPreventivo1.setForeground(new Color(0, 0, 100));
        lbPreventivo1.setHorizontalAlignment(SwingConstants.CENTER);
        lbPreventivo1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 100), 2));
        lbPreventivo1.setOpaque(true);
        jpPreventivo.add(lbPreventivo1);
        lbPreventivo1.setBounds(170, 10, 210, 50);

        jLabel5.setText("+ iva");
        jpPreventivo.add(jLabel5);
        jLabel5.setBounds(390, 30, 25, 14);

        jpExt.add(jpPreventivo);

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setMaximumSize(new Dimension(65, 65));
        jPanel4.setMinimumSize(new Dimension(65, 65));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new Dimension(65, 65));

        // The images must be on the classpath under /valsavo/images, since getResource returns
        // null for a missing one.
        jbAnnulla.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jPanel4.add(jbAnnulla);

        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jPanel4.add(jbOK);

        jpExt.add(jPanel4);

        lblSfondo.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"))); // NOI18N
        lblSfondo.setName("_sfondoS_"); // NOI18N
        jpExt.add(lblSfondo);

        getContentPane().add(jpExt);

        // Packs once for preferred sizes; the constructor then sets the final size explicitly.
        pack();
    }

    /**
     * Checking the box opens the cover chooser; unchecking it drops the cover and resets the
     * label. Only user clicks reach this handler, because setSelected called from code fires no
     * action event, so restoring or remapping a cover never opens the chooser.
     */
    private void jCheckBoxRilegaturaActionPerformed(ActionEvent evt) {
        if(jCheckBoxRilegatura.isSelected()){
            scegliCopertina();
        }else{
            copertinaKitScelta = null;
            lbCopertina.setIcon(null);
            lbCopertina.setText("Nessuna copertina");
        }
        refreshOpzioniKit();
    }

    /**
     * The button is ignored while binding is off, so a cover can be chosen only with the box
     * checked.
     */
    private void jbCambiaCopertinaActionPerformed(ActionEvent evt) {
        if(jCheckBoxRilegatura.isSelected()){
            scegliCopertina();
            refreshOpzioniKit();
        }
    }


    /**
     * Shows the selected format's covers in a chooser and stores the one picked. Each list item
     * carries its cover's id, because the item itself is built only from the thumbnail path. The
     * result is read as soon as setVisible returns, and the id is matched back against alCops. If
     * no cover has that id, the earlier choice and label stay as they were.
     */
    private void scegliCopertina() {
        FormatoKit formatoKit = (FormatoKit)jComboFormati.getSelectedItem();
        ArrayList<CopertinaKit> alCops = formatoKit.getListaCopertine();
        ArrayList<ImageObjectListItem> list = new ArrayList<ImageObjectListItem>();
        for(int i = 0; i < alCops.size(); i++){
            CopertinaKit currCopertinaKit = alCops.get(i);
            ImageObjectListItem imageObjectListItem = new ImageObjectListItem(currCopertinaKit.getThumbPath(), Color.WHITE, "");
            imageObjectListItem.setId(currCopertinaKit.getId());
            list.add(imageObjectListItem);
        }

        JdChooseImageObjectListItem dialog = new JdChooseImageObjectListItem(
                            parent,
                            list,
                            "Scegli la tua copertina...",
                            new Dimension(715, 625),
                            false);
        dialog.setVisible(true);
        ImageObjectListItem chosenImageObjectListItem = dialog.getChosenImageObjectListItem();


        int idCopertina = chosenImageObjectListItem.getId();
        for(int i = 0; i < alCops.size(); i++){
            CopertinaKit currCopertinaKit = alCops.get(i);
            // getId returns an object, so both ids are compared as int values.
            if(currCopertinaKit.getId().intValue() == idCopertina){
                copertinaKitScelta = currCopertinaKit;
                lbCopertina.setIcon(new ImageIcon(currCopertinaKit.getThumbPath()));
                lbCopertina.setText("");
                break;
            }
        }

    }

    /**
     * Without a selected paper type refreshOpzioniKit would record code 1, so the dialog refuses
     * to close until one is picked. A last refresh then makes opzioniKit match the final widgets
     * before the caller reads it.
     */
    private void jbOKActionPerformed(ActionEvent evt) {

        ButtonModel bm = buttonGroup1.getSelection();
        if(bm == null){
            JOptionPane.showMessageDialog(parent, "Non e' stato scelto il tipo di carta fotografica!", "ERRORE", JOptionPane.ERROR_MESSAGE);
            return;
        }

        refreshOpzioniKit();

        // Disposing the visible modal dialog ends the modal wait, so the caller's setVisible(true)
        // returns and it can call getOpzioniKit.
        this.dispose();
        this.setVisible(false);
    }

    private void jbAnnullaActionPerformed(ActionEvent evt) {
        // Null tells the caller the user cancelled, and it discards whatever refreshOpzioniKit had
        // built.
        opzioniKit = null;

        this.dispose();
        this.setVisible(false);
    }




    /**
     * Only re-prices; the spinner model already keeps the count within its bounds.
     */
    private void jSpinnerNumFogliStateChanged(ChangeEvent evt) {
        refreshOpzioniKit();
    }

    /**
     * A new format makes the format-specific choices stale, so the offset list is rebuilt and the
     * cover is looked up by id among the new format's covers. If the new format has no cover with
     * that id, binding is switched off and the label is reset. setSelected here fires no action
     * event, so the chooser does not open.
     */
    private void jComboFormatiActionPerformed(ActionEvent evt) {
        setElementsPerOffset();
        FormatoKit formatoKit = (FormatoKit)jComboFormati.getSelectedItem();
        if(copertinaKitScelta != null){
            copertinaKitScelta = formatoKit.getCopertinaKit(copertinaKitScelta.getId().intValue());
            if(copertinaKitScelta == null){
                lbCopertina.setIcon(null);
                lbCopertina.setText("Nessuna copertina");
                jCheckBoxRilegatura.setSelected(false);
            }
        }
        refreshOpzioniKit();
    }

    /**
     * The paper radio buttons and the UV box only re-price; the paper code itself is worked out
     * inside refreshOpzioniKit.
     */
    private void jRadioButtonLucidaActionPerformed(ActionEvent evt) {
        refreshOpzioniKit();
    }

    private void jRadioButtonMetalActionPerformed(ActionEvent evt) {
        refreshOpzioniKit();
    }

    private void jRadioButtonSetaActionPerformed(ActionEvent evt) {
        refreshOpzioniKit();
    }

    private void jRadioButtonSatinataActionPerformed(ActionEvent evt) {
        refreshOpzioniKit();
    }

    private void jCheckBoxUVActionPerformed(ActionEvent evt) {
        refreshOpzioniKit();
    }


    /************************************** Offset ***************************************/
    private void jCheckBoxOffsetActionPerformed(ActionEvent evt) {
        refreshOpzioniKit();
    }

    /**
     * Also fires while setElementsPerOffset refills the list, so the stored combination follows
     * whichever item ends up selected.
     */
    private void jComboBoxOffsetActionPerformed(ActionEvent evt) {
        refreshOpzioniKit();
    }

    /**
     * Rebuilds opzioniKit from the widgets and shows its total, so the field reflects the last
     * option change. A fresh OpzioniKit is created on each call instead of updating the old one,
     * so the kit given to the constructor is replaced on the first call. The combo's enabled state
     * follows the Offset box here without regard to the editable flag.
     */
    private void refreshOpzioniKit() {
        if(jCheckBoxOffset.isSelected()){
            jComboBoxOffset.setEnabled(true);
            combinazioneOffsetScelta = (CombinazioneOffset)jComboBoxOffset.getSelectedItem();
        }else{
            jComboBoxOffset.setEnabled(false);
            combinazioneOffsetScelta = null;
        }

        FormatoKit selectedFormatoKit = (FormatoKit)jComboFormati.getSelectedItem();
        // The spinner model was built from int bounds, so it holds Integer values and the cast
        // holds.
        Integer numFogli = (Integer)jSpinnerNumFogli.getValue();
        // codici tipo carta: 1 lucida, 2 satinata, 3 metal, 4 seta
        int tipoCarta = 1;
        if(jRadioButtonLucida.isSelected()){
            tipoCarta = 1;
        }else
        if(jRadioButtonMetal.isSelected()){
            tipoCarta = 3;
        }else
        if(jRadioButtonSatinata.isSelected()){
            tipoCarta = 2;
        }else
        if(jRadioButtonSeta.isSelected()){
            tipoCarta = 4;
        }
        boolean trattamentoUV = jCheckBoxUV.isSelected();

        // The new kit gets the current cover, offset and file list; listaFiles is null when the
        // dialog was opened without an existing kit.
        opzioniKit = new OpzioniKit(
                selectedFormatoKit,
                numFogli.intValue(),
                tipoCarta,
                trattamentoUV,
                copertinaKitScelta,
                combinazioneOffsetScelta,
                listaFiles);

        // calcolaTotale's result is turned into a double and formatted as currency. The label is
        // updated even when the price panel is collapsed.
        String costoTotale = MathFormatter.formatValuta(opzioniKit.calcolaTotale().doubleValue());
        lbPreventivo1.setText("Euro " + costoTotale);
    }


    /**
     * Null after Annulla; otherwise the kit from the last refresh, which includes the one built at
     * construction.
     */
    public OpzioniKit getOpzioniKit() {
        return opzioniKit;
    }

    /**
     * Replaces the stored kit without touching the widgets, so the next option change overwrites
     * it with a kit built from the dialog's state.
     */
    public void setOpzioniKit(OpzioniKit opzioniKit) {
        this.opzioniKit = opzioniKit;
    }

}

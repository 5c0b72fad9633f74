/*
 * Shows a modal summary of an order's costs and lets the user confirm it, cancel it, or print it.
 * The constructor first loads localized row labels into static fields that CustomCellRenderer also
 * reads. It then builds the widgets, puts one CustomCellRenderer on every column, and fills the
 * read-only table through addVociRiepilogo. The OK and Annulla buttons record the choice in
 * exitOnOk and dispose the dialog, and isExitOnOk reports that choice afterwards. The print button
 * asks for confirmation, paints the summary panel into an image and passes it to PrintRiepilogo.
 */
package valsavo.awts.listinoPO;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import valsavo.awts.JdOptionPane;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.listinoPO.stampa.PrintRiepilogo;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.MathFormatter;
import valsavo.utils.StringKeyObjectValue;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JdRiepilogoSpese extends JDialog {

    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/awts/listinoPO/resources/JdRiepilogoSpese");

    /**
     * This stays false unless OK is pressed. Closing from the title bar is disabled, so the
     * buttons decide its final value.
     */
    private boolean exitOnOk = false;
    PreventivoConDettaglio preventivoConDettaglio;
    
    /**
     * Preferred widths in pixels, indexed like the COL_ constants. The array needs at least
     * COLS_NUMBER entries because the constructor reads one per column.
     */
    protected int [] columnSize = new int [] {500,80,150,150};
    
    /**
     * The constructor loops over this many columns of the column model, so it must not exceed the
     * four columns the table model declares.
     */
    private static int COLS_NUMBER = 4;
    
    /**
     * Positions inside each four-element row array passed to the table model.
     */
    public static final int COL_DESCRIZIONE = 0;
    public static final int COL_QTA = 1;
    public static final int COL_COSTO_UNITARIO= 2;
    public static final int COL_TOTALE_PRODOTTO = 3;
            
    /**
     * These are static so that CustomCellRenderer can recognise section rows by their description
     * text. Each new dialog reloads them from the resource bundle.
     */
    public static String LABEL_TOTALE;
    public static String LABEL_TOTALE_IMPONIBILE;
    public static String LABEL_IVA;
    
    public static String LABEL_SPESE_SPEDIZIONE;


    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JButton jbAnnulla;
    private JButton jbOk;
    private JButton jbStampaRiepilogo;
    private JPanel jpCenter;
    private JPanel jpEmptiLeft;
    private JPanel jpEmptyRight;
    private JPanel jpEmptySup;
    private JPanel jpExt1;
    private JPanel jpInf;
    private JPanel jpMessaggioSpeseSpedizioneConContrassegno;
    private JPanel jpRiepilogo;
    private JPanel jpStampa;
    private JPanel jpTable;
    private JPanel jpTitle;
    private JLabel lbEmpty;
    private JLabel lbEmpty2;
    private JLabel lbMessaggioSpeseSpedizioneConContrassegno;
    private JLabel lbNomeOrdine;
    private JLabel lbSfondo;
    private JLabel lbTitle;

    /**
     * Creates new form JdRiepilogoSpese
     */
    public JdRiepilogoSpese(java.awt.Frame parent, String nomeOrdine, PreventivoConDettaglio preventivoConDettaglio, boolean calcolaIva, boolean mostraMessaggioSupplementoContrassegno) {
        // The true argument makes the dialog modal.
        super(parent, true);

        // The labels must be loaded before addVociRiepilogo, which writes them into rows, and
        // before any cell is rendered.
        LABEL_TOTALE = resources.getString("TOTALE");
        LABEL_TOTALE_IMPONIBILE = resources.getString("TOTALE_IMPONIBILE");
        LABEL_IVA = resources.getString("IVA");
                
        LABEL_SPESE_SPEDIZIONE = resources.getString("SPESE_SPEDIZIONE");
        
        
        this.preventivoConDettaglio = preventivoConDettaglio;
        // initComponents creates every widget used below, so it has to run before them.
        this.initComponents();

        Cursor handCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR);
        this.jbOk.setCursor(handCursor);
        this.jbAnnulla.setCursor(handCursor);
        this.jbStampaRiepilogo.setCursor(handCursor);

        this.lbNomeOrdine.setText(nomeOrdine);
        
        this.jpMessaggioSpeseSpedizioneConContrassegno.setVisible(mostraMessaggioSupplementoContrassegno);
        
       // A single renderer instance serves all four columns, and it picks the alignment from the
       // column index it is given.
       TableCellRenderer renderer = new CustomCellRenderer();
        for (int i = 0; i < COLS_NUMBER; i++) {
            this.jTable1.getColumnModel().getColumn(i).setPreferredWidth(getColumnSize(i));
            this.jTable1.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        
        // Rows are added only after the renderers are installed, so every row is drawn with the
        // custom style.
        this.addVociRiepilogo(this.preventivoConDettaglio.getAlVociRiepilogo(), this.preventivoConDettaglio.getListaSpeseExtra(), this.preventivoConDettaglio.getSpeseSpedTotale(),calcolaIva);
        
        // This fixed size replaces the size chosen by pack() at the end of initComponents. The
        // dialog is not resizable.
        this.setSize(650,650);
        this.setLocationRelativeTo(parent);
    }

    /**
     * Fills the table model in a fixed order: one row per summary item, a blank row, the extra
     * costs, a blank row, the shipping row, two blank rows, and then the totals. With two items
     * and one extra cost, rows 0 and 1 are the items, row 2 is blank, row 3 is the extra cost, row
     * 4 is blank, row 5 is shipping, rows 6 and 7 are blank, and the totals start at row 8.
     */
    private void addVociRiepilogo(ArrayList<VoceRiepilogo> alVociRiepilogo, ArrayList<StringKeyObjectValue> listaSpeseExtra, double totaleSpedizione, boolean calcolaIva) {
        DefaultTableModel tableModel = (DefaultTableModel) this.jTable1.getModel();
        for (int i = 0; i < alVociRiepilogo.size(); i++) {
            VoceRiepilogo voceRiepilogo = alVociRiepilogo.get(i);
            Object[] rowData = new Object [4];
            rowData[COL_DESCRIZIONE] = voceRiepilogo.getNomeProdotto();
            rowData[COL_QTA] = voceRiepilogo.getQta();
            // The unit cost goes in as formatted text. CustomCellRenderer parses this text back to
            // decide whether to show it in red.
            rowData[COL_COSTO_UNITARIO] = MathFormatter.formatValutaTreCifreDecimali(voceRiepilogo.getCostoUnitario());
            // The line total is unit cost times quantity in double arithmetic, so a quantity of 3
            // at 2.5 gives 7.5 before formatting.
            double parziale = voceRiepilogo.getCostoUnitario()*voceRiepilogo.getQta();
            String strParziale = MathFormatter.formatValuta (parziale);
            rowData[COL_TOTALE_PRODOTTO] = strParziale;
            tableModel.addRow(rowData);
        }

        //aggiungo una riga vuota
        Object[] rowData_empty = new Object [4];
        // Every cell of this row is null. The renderer therefore treats it as a section row and
        // draws it plain.
        tableModel.addRow(rowData_empty);

        //aggiungo le eventuali spese extra
        if (listaSpeseExtra != null) {
            for (int i = 0; i < listaSpeseExtra.size(); i++) {
                Object[] rowData_speseExtra = new Object [4];
                // Extra-cost rows fill only the description and total columns. Column 2 stays
                // null, so the renderer never shows these amounts in red, even negative ones.
                rowData_speseExtra[COL_DESCRIZIONE] = listaSpeseExtra.get(i).key;
                
                // The value is turned into text and then parsed, which accepts a Number or a
                // numeric string. Anything else, including null, throws NumberFormatException out
                // of the constructor.
                double parziale = Double.parseDouble(""+listaSpeseExtra.get(i).value);
                rowData_speseExtra[COL_TOTALE_PRODOTTO] = MathFormatter.formatValuta (parziale);
                tableModel.addRow(rowData_speseExtra);
            }
        }

        //aggiungo un'altra riga vuota
        rowData_empty = new Object[4];
        // A fresh array is used here. From this point the same array is added several times, which
        // works because addRow copies its values into a new row.
        tableModel.addRow(rowData_empty);

        int lastRowIndex = tableModel.getRowCount();

        //aggiungo le spese di spedizione
        Object[] rowData_sped = new Object [4];
        rowData_sped[COL_DESCRIZIONE] = LABEL_SPESE_SPEDIZIONE;
        // A negative shipping total is shown as the DA_DEFINIRE resource text instead of an
        // amount. Zero counts as a real amount and is formatted.
        if (totaleSpedizione >= 0) {
            rowData_sped[COL_TOTALE_PRODOTTO] = MathFormatter.formatValuta(totaleSpedizione);
        } else {
            rowData_sped[COL_TOTALE_PRODOTTO] = resources.getString("DA_DEFINIRE");
            totaleSpedizione = 0;
        }
        
        // The renderer finds this row by its LABEL_SPESE_SPEDIZIONE description and draws it bold
        // on white.
        tableModel.addRow(rowData_sped);

        //aggiungo un'altra riga vuota
        tableModel.addRow(rowData_empty);

        //aggiungo un'altra riga vuota
        tableModel.addRow(rowData_empty);

        if (calcolaIva) {
            // The taxable amount is built from the double returned by calcolaTotale, so it keeps
            // that double's exact binary value.
            BigDecimal totImponibile = new BigDecimal (preventivoConDettaglio.calcolaTotale());
            // Tax is fixed at 22 percent: 100 times 22 gives 2200, dividing by 100 gives 22, and
            // rounding to three decimals gives 22.000, for a total of 122.000.
            BigDecimal totIva = totImponibile.multiply(BigDecimal.valueOf(22)); // Calcola il 22% dell'imponibile
            // Dividing by 100 always gives a terminating decimal, so this divide without a scale
            // does not throw ArithmeticException.
            totIva = totIva.divide(BigDecimal.valueOf(100));
            // Only the tax is rounded half-up to three decimals. The taxable amount keeps its full
            // scale, and so does the total built from it.
            totIva = totIva.setScale(3, BigDecimal.ROUND_HALF_UP);
            BigDecimal totale  = totImponibile.add(totIva);
            
            Object[] rowData_newRow = new Object [4];
            rowData_newRow[COL_DESCRIZIONE] = LABEL_TOTALE_IMPONIBILE;
            rowData_newRow[COL_TOTALE_PRODOTTO] = MathFormatter.formatValuta(totImponibile.doubleValue());
            tableModel.addRow(rowData_newRow);
            // The same array is reused for the three rows. addRow has already copied the previous
            // values, so overwriting them leaves the earlier row unchanged. Only the LABEL_TOTALE
            // row is highlighted by the renderer.
            rowData_newRow[COL_DESCRIZIONE] = LABEL_IVA;
            rowData_newRow[COL_TOTALE_PRODOTTO] = MathFormatter.formatValuta(totIva.doubleValue());
            tableModel.addRow(rowData_newRow);
            rowData_newRow[COL_DESCRIZIONE] = LABEL_TOTALE;
            rowData_newRow[COL_TOTALE_PRODOTTO] = MathFormatter.formatValuta(totale.doubleValue());
            tableModel.addRow(rowData_newRow);
        } else {
            // Without tax, a single total row shows calcolaTotale as it is.
            Object[] rowData_totale = new Object[4];
            rowData_totale[COL_DESCRIZIONE] = LABEL_TOTALE;
            rowData_totale[COL_TOTALE_PRODOTTO] = MathFormatter.formatValuta(preventivoConDettaglio.calcolaTotale());
            tableModel.addRow(rowData_totale);
        }
    }

    /**
     * With Annulla hidden, OK is the only button that closes the dialog, because the title-bar
     * close is disabled.
     */
    public void setButtonAnnullaVisible(boolean visible)    {
        this.jbAnnulla.setVisible(visible);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpExt1 = new JPanel();
        lbSfondo = new JLabel();
        jpEmptiLeft = new JPanel();
        jpCenter = new JPanel();
        jpEmptySup = new JPanel();
        jpRiepilogo = new JPanel();
        jpTitle = new JPanel();
        lbEmpty = new JLabel();
        lbTitle = new JLabel();
        lbNomeOrdine = new JLabel();
        lbEmpty2 = new JLabel();
        jpTable = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jpMessaggioSpeseSpedizioneConContrassegno = new JPanel();
        lbMessaggioSpeseSpedizioneConContrassegno = new JLabel();
        jpStampa = new JPanel();
        jbStampaRiepilogo = new JButton();
        jpInf = new JPanel();
        jbAnnulla = new JButton();
        jbOk = new JButton();
        jpEmptyRight = new JPanel();

        // The window close button does nothing, so exitOnOk is only settled through the OK or
        // Annulla handlers.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdRiepilogoSpese.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setResizable(false);
        // A CardLayout with a single card makes jpExt1 fill the whole content pane.
        getContentPane().setLayout(new CardLayout());

        jpExt1.setName("ciao utente"); // NOI18N
        // This second call replaces the name set on the line before.
        jpExt1.setName("jpExt1"); // NOI18N
        jpExt1.setLayout(new PanelsLayoutRevisitedHorizontal());

        lbSfondo.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"))); // NOI18N
        lbSfondo.setName("_sfondoS_"); // NOI18N
        jpExt1.add(lbSfondo);

        jpEmptiLeft.setMaximumSize(new Dimension(20, 20));
        jpEmptiLeft.setMinimumSize(new Dimension(20, 20));
        jpEmptiLeft.setName("jpEmptiLeft"); // NOI18N
        jpEmptiLeft.setOpaque(false);
        jpEmptiLeft.setPreferredSize(new Dimension(20, 20));
        jpExt1.add(jpEmptiLeft);

        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setOpaque(false);
        jpCenter.setLayout(new PanelsLayoutRevisitedVertical());

        jpEmptySup.setMaximumSize(new Dimension(20, 20));
        jpEmptySup.setMinimumSize(new Dimension(20, 20));
        jpEmptySup.setName("jpEmptySup"); // NOI18N
        jpEmptySup.setOpaque(false);
        jpEmptySup.setPreferredSize(new Dimension(20, 20));
        jpCenter.add(jpEmptySup);

        jpRiepilogo.setMaximumSize(new Dimension(9999, 9999));
        jpRiepilogo.setMinimumSize(new Dimension(20, 20));
        jpRiepilogo.setName("jpRiepilogo"); // NOI18N
        jpRiepilogo.setOpaque(false);
        jpRiepilogo.setPreferredSize(new Dimension(20, 20));
        jpRiepilogo.setLayout(new PanelsLayoutRevisitedVertical());

        jpTitle.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jpTitle.setMaximumSize(new Dimension(85, 85));
        jpTitle.setMinimumSize(new Dimension(85, 85));
        jpTitle.setName("jpTitle"); // NOI18N
        jpTitle.setOpaque(false);
        jpTitle.setPreferredSize(new Dimension(85, 85));
        jpTitle.setLayout(new PanelsLayoutRevisitedVertical());

        lbEmpty.setMaximumSize(new Dimension(60, 60));
        lbEmpty.setMinimumSize(new Dimension(3, 3));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new Dimension(15, 15));
        jpTitle.add(lbEmpty);

        lbTitle.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lbTitle.setText(resourceMap.getString("lbTitle.text")); // NOI18N
        lbTitle.setMaximumSize(new Dimension(20, 20));
        lbTitle.setMinimumSize(new Dimension(20, 20));
        lbTitle.setName("lbTitle"); // NOI18N
        lbTitle.setPreferredSize(new Dimension(20, 20));
        jpTitle.add(lbTitle);

        lbNomeOrdine.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbNomeOrdine.setHorizontalAlignment(SwingConstants.CENTER);
        lbNomeOrdine.setText("_nome_ordine_"); // NOI18N
        lbNomeOrdine.setMaximumSize(new Dimension(33, 33));
        lbNomeOrdine.setMinimumSize(new Dimension(33, 33));
        lbNomeOrdine.setName("lbNomeOrdine"); // NOI18N
        lbNomeOrdine.setPreferredSize(new Dimension(33, 33));
        jpTitle.add(lbNomeOrdine);

        lbEmpty2.setMaximumSize(new Dimension(60, 60));
        lbEmpty2.setMinimumSize(new Dimension(3, 3));
        lbEmpty2.setName("lbEmpty2"); // NOI18N
        lbEmpty2.setPreferredSize(new Dimension(15, 15));
        jpTitle.add(lbEmpty2);

        jpRiepilogo.add(jpTitle);

        jpTable.setMaximumSize(new Dimension(9000, 9000));
        jpTable.setMinimumSize(new Dimension(150, 150));
        jpTable.setName("jpTable"); // NOI18N
        jpTable.setOpaque(false);
        jpTable.setPreferredSize(new Dimension(300, 300));
        jpTable.setLayout(new CardLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // The model starts with no rows and four columns, and its header texts are hard-coded
        // rather than taken from resources.
        jTable1.setModel(new DefaultTableModel(
            new Object [0][],
            new String [] {
                "Descrizione", "QTA", "Costo Unitario(\u20ac)", "Totali(\u20ac)"
            }
        ) {
            Class[] types = new Class [] {
                String.class, Integer.class, String.class, String.class
            };
            // Every column is non-editable, so the summary cannot be changed from the table.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // With row selection turned off, no row is shown in the selection colours.
        jTable1.setRowSelectionAllowed(false);
        jTable1.getTableHeader().setResizingAllowed(false);
        // Disabling column reordering keeps view and model columns identical. CustomCellRenderer
        // depends on that when it tests column 0 and reads column 2.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTable1);
        // The white viewport matches the white row backgrounds in the space below the last row.
        jScrollPane1.getViewport().setBackground(new Color(255, 255, 255));

        jpTable.add(jScrollPane1, "card2");

        jpRiepilogo.add(jpTable);

        jpMessaggioSpeseSpedizioneConContrassegno.setMaximumSize(new Dimension(20, 20));
        jpMessaggioSpeseSpedizioneConContrassegno.setMinimumSize(new Dimension(20, 20));
        jpMessaggioSpeseSpedizioneConContrassegno.setName("jpMessaggioSpeseSpedizioneConContrassegno"); // NOI18N
        jpMessaggioSpeseSpedizioneConContrassegno.setOpaque(false);
        jpMessaggioSpeseSpedizioneConContrassegno.setPreferredSize(new Dimension(20, 20));
        // This panel holds a single message label. The constructor shows or hides it from the
        // mostraMessaggioSupplementoContrassegno flag.
        jpMessaggioSpeseSpedizioneConContrassegno.setLayout(new CardLayout());

        lbMessaggioSpeseSpedizioneConContrassegno.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 10));
        lbMessaggioSpeseSpedizioneConContrassegno.setHorizontalAlignment(SwingConstants.CENTER);
        lbMessaggioSpeseSpedizioneConContrassegno.setText(resourceMap.getString("lbMessaggioSpeseSpedizioneConContrassegno.text")); // NOI18N
        lbMessaggioSpeseSpedizioneConContrassegno.setName("lbMessaggioSpeseSpedizioneConContrassegno"); // NOI18N
        jpMessaggioSpeseSpedizioneConContrassegno.add(lbMessaggioSpeseSpedizioneConContrassegno, "card2");

        jpRiepilogo.add(jpMessaggioSpeseSpedizioneConContrassegno);

        jpCenter.add(jpRiepilogo);

        jpStampa.setMaximumSize(new Dimension(55, 55));
        jpStampa.setMinimumSize(new Dimension(55, 55));
        jpStampa.setName("jpStampa"); // NOI18N
        jpStampa.setOpaque(false);
        jpStampa.setPreferredSize(new Dimension(55, 55));

        jbStampaRiepilogo.setFont(new Font("Tahoma", Font.BOLD, 12));
        jbStampaRiepilogo.setText(resourceMap.getString("jbStampaRiepilogo.text")); // NOI18N
        jbStampaRiepilogo.setName("jbStampaRiepilogo"); // NOI18N
        // Each button listener only forwards the event to its handler method further down.
        jbStampaRiepilogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbStampaRiepilogoActionPerformed(evt);
            }
        });
        jpStampa.add(jbStampaRiepilogo);

        jpCenter.add(jpStampa);

        jpInf.setMaximumSize(new Dimension(70, 70));
        jpInf.setMinimumSize(new Dimension(70, 70));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new Dimension(70, 70));
        // FlowLayout spaces the Annulla and OK buttons 25 pixels apart and centres them.
        jpInf.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 5));

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOk.setIcon(resourceMap.getIcon("jbOk.icon")); // NOI18N
        jbOk.setContentAreaFilled(false);
        jbOk.setFocusPainted(false);
        jbOk.setName("jbOk"); // NOI18N
        jbOk.setPressedIcon(resourceMap.getIcon("jbOk.pressedIcon")); // NOI18N
        jbOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOkActionPerformed(evt);
            }
        });
        jpInf.add(jbOk);

        jpCenter.add(jpInf);

        jpExt1.add(jpCenter);

        jpEmptyRight.setMaximumSize(new Dimension(20, 20));
        jpEmptyRight.setMinimumSize(new Dimension(20, 20));
        jpEmptyRight.setName("jpEmptyRight"); // NOI18N
        jpEmptyRight.setOpaque(false);
        jpEmptyRight.setPreferredSize(new Dimension(20, 20));
        jpExt1.add(jpEmptyRight);

        getContentPane().add(jpExt1, "card3");

        // pack() sizes the dialog to its components, but the constructor overrides that size
        // afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jbAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbAnnullaActionPerformed
        // Annulla records false before closing, so isExitOnOk reports a cancel even if exitOnOk
        // was set to true earlier through setExitOnOk.
        exitOnOk = false;
        this.dispose();
    }//GEN-LAST:event_jbAnnullaActionPerformed

    private void jbOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbOkActionPerformed
        // OK records true and then disposes. Because the dialog is modal, the code that showed it
        // resumes after this and can read isExitOnOk.
        exitOnOk = true;
        this.dispose();
    }//GEN-LAST:event_jbOkActionPerformed

    /**
     * Paints jpRiepilogo, which holds the title, the table and the message, into an image sized to
     * the panel's current on-screen width and height. The table is painted through its scroll
     * pane, so rows scrolled out of view are not in the image.
     */
    private GenericImage greateGenericImageForRiepilogo() {
        GenericImage imgResult = GenericImageFactory.buildGenericImage(jpRiepilogo.getWidth(), jpRiepilogo.getHeight(), 3);
        jpRiepilogo.paint(imgResult.createGraphics());
        return imgResult;
    }

    private void jbStampaRiepilogoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbStampaRiepilogoActionPerformed
        String mess = "Il riepilogo verra' stampato sulla stampante predefinita.\n\n"
                + "Assicurarsi che la stampante predefinita sia selezionata correttamente e che sia nello stato di \"pronto\"!";
        JdOptionPane jd = new JdOptionPane(null, "Conferma", mess,
                JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_OK_ANNULLA);
        // The user's answer to the confirmation box decides whether printing goes ahead.
        int opt = jd.getAnswer();

        // Any answer other than EXIT_ON_OK cancels the print and leaves the dialog open.
        if (opt != JdOptionPane.EXIT_ON_OK) {
            return;
        }
        
        // The image is taken at click time, so it shows the panel exactly as currently laid out
        // and scrolled.
        GenericImage imgRiepilogo = this.greateGenericImageForRiepilogo();

        PrintRiepilogo printer = new PrintRiepilogo(imgRiepilogo);
        printer.printAll();
    }//GEN-LAST:event_jbStampaRiepilogoActionPerformed

    /**
     * This reports true only if OK was the last button used, or if setExitOnOk set it to true.
     */
    public boolean isExitOnOk() {
        return this.exitOnOk;
    }

    public void setExitOnOk(boolean exitOnOk) {
        this.exitOnOk = exitOnOk;
    }
    
    /**
     * There is no bounds check, so an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public int getColumnSize(int col) {
        return columnSize[col];
    }

}

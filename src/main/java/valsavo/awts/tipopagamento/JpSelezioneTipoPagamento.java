/*
 * Lets the user pick between the contrassegno and carta di credito options with two radio buttons,
 * then confirm with OK or cancel with Annulla. Every text comes from a resource bundle. A
 * confirmed choice is kept as a TipoPagamento that callers read with getTipoPagamento. The panel
 * does not fire normal property changes for the buttons. It keeps one outside listener in its own
 * field and calls it directly on each button press, with the pressed button as the event source,
 * so the listener can tell the two apart.
 */
package valsavo.awts.tipopagamento;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import valsavo.awts.JdOptionPane;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.utils.SystemUtils;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JpSelezioneTipoPagamento extends JPanel {
    /**
     * Every label, button text and message below is looked up here by key; a missing key throws
     * MissingResourceException while the panel is built.
     */
    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/awts/tipopagamento/resources/JpSelezioneTipoPagamento");
    /**
     * Stays null until OK is pressed with an option selected.
     */
    private TipoPagamento tipoPagamento = null;

    /**
     * Costruttore di default
     * Imposta il cursore della manina ( mouseover cursor )
     */
    public JpSelezioneTipoPagamento() {
        // The hand cursors are set after initComponents because the buttons and radio buttons are
        // created there.
        initComponents();

        SystemUtils.setHandCursorMouse(rbCartaDiCredito);
        SystemUtils.setHandCursorMouse(rbContrassegno);

        SystemUtils.setHandCursorMouse(btnAnnulla);
        SystemUtils.setHandCursorMouse(btnOk);
    }

    /**
     * Holds a single listener; a later registration from outside the java packages replaces the
     * earlier one.
     */
    private PropertyChangeListener listener;

    /**
     * Aggiunge un PropertyChangeListener
     * 
     * Aggiunge un oggetto che intercetta la pressione del bottono OK/Annulla
     * @param listener il listender, oggetto che intercetta l'evento
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners whose class name begins with "java" (javax classes included) go to Swing's
        // normal list. Any other listener is stored in the single field and hears only about OK
        // and Annulla presses, never about ordinary property changes. A null listener throws here.
        if (listener.getClass().getName().startsWith("java")) {
            super.addPropertyChangeListener(listener);
        } else {
            this.listener = listener;
        }

    }

//<editor-fold defaultstate="collapsed" desc="Generated Code">
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The group allows at most one option to be selected. None is selected at the start, which
        // is why OK checks for a missing choice.
        rbgGruttoTipoPagamento = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        rbContrassegno = new JRadioButton();
        rbCartaDiCredito = new JRadioButton();
        lbMessCartaCredito = new JLabel();
        jPanel2 = new JPanel();
        btnAnnulla = new JButton();
        btnOk = new JButton();
        lblSfondo = new JLabel();

        setLayout(new PanelsLayoutRevisitedVertical());

        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 18));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(resources.getString("SELEZIONARE_IL_TIPO_DI_PAGAMENTO"));

        rbgGruttoTipoPagamento.add(rbContrassegno);
        rbContrassegno.setFont(new Font("Tahoma", Font.BOLD, 14));
        rbContrassegno.setText(resources.getString("CONTRASSEGNO"));
        rbContrassegno.setFocusPainted(false);
        rbContrassegno.setOpaque(false);

        rbgGruttoTipoPagamento.add(rbCartaDiCredito);
        rbCartaDiCredito.setFont(new Font("Tahoma", Font.BOLD, 14));
        rbCartaDiCredito.setText(resources.getString("CARTA_DI_CREDITO"));
        rbCartaDiCredito.setFocusPainted(false);
        rbCartaDiCredito.setOpaque(false);

        lbMessCartaCredito.setFont(new Font("Tahoma", Font.ITALIC, 12));
        lbMessCartaCredito.setText(resources.getString("JpSelezioneTipoPagamento.lbMessCartaCredito.text"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the title sits after the container gap at 392 wide; the options and the
        // message are indented 19 pixels, and the message is 327 wide.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 392, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(19, 19, 19)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(rbCartaDiCredito)
                            .add(rbContrassegno)
                            .add(lbMessCartaCredito, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the gap between the two options defaults to 12 pixels and can grow without
        // limit, so it takes up any extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(rbContrassegno)
                .addPreferredGap(LayoutStyle.RELATED, 12, Short.MAX_VALUE)
                .add(rbCartaDiCredito)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lbMessCartaCredito)
                .add(6, 6, 6))
        );

        add(jPanel1);

        // A fixed 60 x 60 button strip; the flow layout puts the buttons 10 pixels below its top.
        jPanel2.setMaximumSize(new Dimension(60, 60));
        jPanel2.setMinimumSize(new Dimension(60, 60));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(60, 60));
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        btnAnnulla.setFont(new Font("Tahoma", Font.BOLD, 12));
        btnAnnulla.setText(resources.getString("ANNULLA"));
        btnAnnulla.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAnnullaActionPerformed(evt);
            }
        });
        jPanel2.add(btnAnnulla);

        btnOk.setFont(new Font("Tahoma", Font.BOLD, 12));
        btnOk.setText(resources.getString("OK"));
        btnOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });
        jPanel2.add(btnOk);

        add(jPanel2);

        // getResource returns null if the image is missing from the classpath, and the ImageIcon
        // constructor then throws.
        lblSfondo.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png")));
        lblSfondo.setName("_sfondoS_");
        add(lblSfondo);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Invocato al click del bottone OK
     * Intercetta la pressione del bottone OK
     * Controlla il valore inserito, e in caso sia corretto scatena l'evento
     * @param evt 
     */
    private void btnOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        // Cleared first, so a choice from an earlier OK is not kept when nothing is selected now.
        tipoPagamento = null;
        if(rbContrassegno.isSelected()){
            tipoPagamento = new TipoPagamento(TipoPagamento.TIPO_CONTRASSEGNO);
        }
        // Because of the button group, at most one of the two checks can match.
        if(rbCartaDiCredito.isSelected()){
            tipoPagamento = new TipoPagamento(TipoPagamento.TIPO_CARTA_DI_CREDITO);
        }
        if(tipoPagamento == null){
            // Occorre selezionare il tipo di pagamento
            String mess = resources.getString("OCCORRE_SELEZIONARE_IL_TIPO_DI_PAGAMENTO");
            // With no selection, only a JdOptionPane error message is created; the listener is not
            // called, so the dialog stays open.
            new JdOptionPane(null, resources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }else{

            if(listener!=null){
                // The listener is called directly rather than through firePropertyChange, which
                // would drop an event whose old and new values are equal. The source, btnOk, marks
                // this event as a confirm.
                PropertyChangeEvent event = new PropertyChangeEvent(btnOk, "", "", "");
                listener.propertyChange(event);
            }
        }
    }//GEN-LAST:event_btnOkActionPerformed
//</editor-fold>

    /**
     * Invocato al click del bottone Annulla
     * Intercetto la pressione del bottone Annulla
     * Scatena l'evento per il ricevente
     * @param evt 
     */
    private void btnAnnullaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAnnullaActionPerformed
        // Cancel leaves tipoPagamento unchanged, so a caller still sees any value set by an
        // earlier successful OK, or null.
        if(listener!=null){
            PropertyChangeEvent event = new PropertyChangeEvent(btnAnnulla, "", "", "");
            listener.propertyChange(event);
        }
    }//GEN-LAST:event_btnAnnullaActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAnnulla;
    private JButton btnOk;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lbMessCartaCredito;
    private JLabel lblSfondo;
    private JRadioButton rbCartaDiCredito;
    private JRadioButton rbContrassegno;
    private ButtonGroup rbgGruttoTipoPagamento;
    // End of variables declaration//GEN-END:variables
    
    /**
     * Restituisce il tipo di pagamento scelto
     * @return il tipo di pagamento selezionato ( Contrassegno, o carta di credito )
     */
    public TipoPagamento getTipoPagamento(){
        // null until a successful OK, or else the value setTipoPagamento last stored.
        return tipoPagamento;
    }

    /**
     * Imposta il tipo di pagamento
     * @param tipoPagamento il tipo di pagamento
     */
    public void setTipoPagamento(TipoPagamento tipoPagamento) {
        // Only stores the value; the radio buttons are not updated to match it.
        this.tipoPagamento = tipoPagamento;
    }

}

/*
 * Lets the user pick a LibroOffset from a combo box and type an album name. initialize must fill
 * the combo first, and it puts a placeholder entry at the top. OK checks that a real book is
 * chosen and that the name is not empty, then fires a PropertyChangeEvent named EXIT_ON_OK to the
 * single stored listener. Annulla fires EXIT_ON_ANNULLA without any checks. The listener then
 * reads the choice through getSelectedLibroOffset and getNomeAlbum.
 */
package valsavo.tblimaging2.tools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JpChooseLibroOffset extends JPanel {

    /**
     * These strings travel as the property name of the fired event, so the listener tells OK from
     * cancel by getPropertyName.
     */
    public static final String EXIT_ON_OK = "OK";
    public static final String EXIT_ON_ANNULLA = "ANNULLA";

    /**
     * Only one listener is kept; each new registration replaces the previous one.
     */
    private PropertyChangeListener listener;

    // uso questo nome per il cmobo per indicare quando non è stato scelto
    // correttamente un libro offset
    private String EMPY_LIBRO_OFFSET_NAME = "------";

    private JComboBox jComboLibriOffset;
    private JLabel jLabel1;
    private JButton jbAnnulla;
    private JButton jbOK;
    private JTextField txtNomeLibro;


    public JpChooseLibroOffset() {
        this.initComponents();
     }

    /**
     * The placeholder uses -1 for every number and is added first, so it is the default selection
     * after each call.
     */
    public void initialize(Vector<LibroOffset> alLibriOffset) {
        this.txtNomeLibro.setText("");
        this.jComboLibriOffset.removeAllItems();

        LibroOffset empty = new LibroOffset(-1, -1, EMPY_LIBRO_OFFSET_NAME, -1, -1);
        this.jComboLibriOffset.addItem(empty);
        for (int i = 0; i < alLibriOffset.size(); i++) {
            this.jComboLibriOffset.addItem(alLibriOffset.get(i));
        }
    }

    // tiene un solo listener, ignorando quelli delle classi java
    @Override
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        // Listeners whose class name starts with "java" (javax.swing ones included) are dropped,
        // and super is never called, so no listener reaches the standard property-change support.
        if (!pcl.getClass().getName().startsWith("java")) {
            this.listener = pcl;
        }
    }

    /**
     * Returns the placeholder if the user made no choice.
     */
    public LibroOffset getSelectedLibroOffset(){
        return (LibroOffset)jComboLibriOffset.getSelectedItem();
    }

    public String getNomeAlbum(){
        return txtNomeLibro.getText();
    }

    /**
     * The layout is null, so every component is placed with fixed pixel bounds.
     */
    private void initComponents() {

        jComboLibriOffset = new JComboBox<LibroOffset>();
        txtNomeLibro = new JTextField();
        jLabel1 = new JLabel();
        jbOK = new JButton();
        jbAnnulla = new JButton();

        setBackground(new Color(255, 255, 255));
        setLayout(null);

        add(jComboLibriOffset);
        jComboLibriOffset.setBounds(50, 20, 190, 20);
        add(txtNomeLibro);
        txtNomeLibro.setBounds(50, 50, 190, 20);

        jLabel1.setText("Nome Album");
        add(jLabel1);
        jLabel1.setBounds(250, 50, 70, 20);

        jbOK.setText("OK");
        jbOK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        add(jbOK);
        jbOK.setBounds(180, 100, 70, 23);

        jbAnnulla.setText("Annulla");

        jbAnnulla.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        add(jbAnnulla);
        jbAnnulla.setBounds(50, 100, 67, 23);
    }

    private void jbAnnullaActionPerformed(ActionEvent evt) {
        if (this.listener != null) {
            // The source is the button itself, and the old and new values are empty strings.
            PropertyChangeEvent myEvt = new PropertyChangeEvent(this.jbAnnulla, EXIT_ON_ANNULLA, "", "");
            this.listener.propertyChange(myEvt);
        }
    }

    private void jbOKActionPerformed(ActionEvent evt) {
        
        // il libro è stato scelto correttamente?
        LibroOffset libroOffset = (LibroOffset)this.jComboLibriOffset.getSelectedItem();
        // A placeholder selection shows an error and stops before the name check.
        if(libroOffset.getName().equals(EMPY_LIBRO_OFFSET_NAME)){
            {
                JOptionPane.showMessageDialog(this, "Devi selezionare un tipo di libro", "ERRORE", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

         // devo scrivere qualcosa nel nome
        if( txtNomeLibro.getText() == null || txtNomeLibro.getText().equals("")){
            {
                // Only the empty string is refused; a name made of spaces passes.
                JOptionPane.showMessageDialog(this, "Indica un nome per il tuo libro", "ERRORE", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // ok, posso proseguire
        if (this.listener != null) {
            // With no listener registered, a valid OK has no visible effect.
            PropertyChangeEvent myEvt = new PropertyChangeEvent(this.jbOK, EXIT_ON_OK, "", "");
            this.listener.propertyChange(myEvt);
        }

    }


}

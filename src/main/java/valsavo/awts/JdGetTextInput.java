/*
 * Shows a modal, undecorated dialog with a message, one text field and OK and Annulla buttons, and
 * returns what was typed. The constructor builds the components through initComponents, puts in
 * the message, then fixes the size and centres the dialog on its parent. Because the dialog is
 * modal, the caller's setVisible(true) blocks until a button handler stores inputText and closes
 * the window. The caller then reads the result with getInputText.
 */
package valsavo.awts;

import java.awt.Dimension;
import java.util.ResourceBundle;

import valsavo.utils.SystemUtils;

/**
 * Modal dialog that asks for one line of text, with OK and Annulla buttons.
 */
public class JdGetTextInput extends javax.swing.JDialog {
    
    /**
     * Null means the dialog was cancelled, or no button was pressed. An empty string means OK was
     * pressed with an empty field.
     */
    private String inputText;
    
    /**
     * JDialog accepts a null parent, and setLocationRelativeTo(null) then centres the dialog on
     * the screen.
     */
    public JdGetTextInput(java.awt.Frame parent, String mess) {
        super(parent, true);
        // The result starts as cancelled, so a dialog that ends without a button press reads as
        // null.
        inputText = null;
        // setUndecorated throws once the dialog is displayable, so it must run before
        // initComponents() calls pack(). A failure is printed and construction continues with
        // decorations.
        try {
            setUndecorated(true);
        } catch (Throwable t){
            System.out.println("Errore nel setUndecorated di JdGetTextInput...CONTINUO");
            t.printStackTrace();
        }        
        
        initComponents();
        
        try {
            // Pressing Enter triggers OK. A failure here only loses that shortcut.
            getRootPane().setDefaultButton(jbOK);
        } catch (Throwable t){
            System.out.println("Errore per getRootPane().setDefaultButton "+t.getMessage());
        }
        
        // Replaces the placeholder text set in initComponents. This call must come after that
        // method, because lbMessaggio is null until it runs.
        lbMessaggio.setText(mess);
        
        SystemUtils.setHandCursorMouse(this.jbAnnulla);
        SystemUtils.setHandCursorMouse(this.jbOK);
        
        // A fixed 280x120 size replaces the packed size, so a long message may be clipped.
        this.setSize(new Dimension(280, 120));
        
        //Centro
        setLocationRelativeTo(parent);

    }
    
    /**
     * Stacks three fixed-height strips inside a bordered white panel: the message, the text field
     * and the buttons. Every component field is null until this method runs.
     */
    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        lbMessaggio = new javax.swing.JLabel();
        jpCenter = new javax.swing.JPanel();
        jTextField1 = new javax.swing.JTextField();
        jpInf = new javax.swing.JPanel();
        jbAnnulla = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // The window close action is ignored. Only the two buttons end the dialog, and they set
        // inputText first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // A CardLayout with a single card makes jpExt fill the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 2, true));
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpSup.setMaximumSize(new java.awt.Dimension(35, 35));
        jpSup.setMinimumSize(new java.awt.Dimension(35, 35));
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(35, 35));
        jpSup.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

        lbMessaggio.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbMessaggio.setText("Messaggio personalizzato non troppo lungo");
        jpSup.add(lbMessaggio);

        jpExt.add(jpSup);

        jpCenter.setMaximumSize(new java.awt.Dimension(30, 30));
        jpCenter.setMinimumSize(new java.awt.Dimension(30, 30));
        jpCenter.setOpaque(false);
        jpCenter.setPreferredSize(new java.awt.Dimension(30, 30));

        // jpCenter keeps the default JPanel FlowLayout, so the field stays at its preferred 130x23
        // inside the 30-pixel row.
        jTextField1.setPreferredSize(new java.awt.Dimension(130, 23));
        jpCenter.add(jTextField1);

        jpExt.add(jpCenter);

        jpInf.setMaximumSize(new java.awt.Dimension(40, 40));
        jpInf.setMinimumSize(new java.awt.Dimension(40, 40));
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(40, 40));
        jpInf.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 30, 5));

        jbAnnulla.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        // If the bundle or either key is missing, this throws MissingResourceException, and
        // construction fails.
        ResourceBundle bundle = ResourceBundle.getBundle("valsavo/awts/resources/JdGetTextInput");
        jbAnnulla.setText(bundle.getString("JdGetTextInput.jbAnnulla.text")); // NOI18N
        jbAnnulla.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jbAnnulla.setMaximumSize(new java.awt.Dimension(80, 28));
        jbAnnulla.setMinimumSize(new java.awt.Dimension(80, 28));
        jbAnnulla.setPreferredSize(new java.awt.Dimension(80, 28));
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jbOK.setText(bundle.getString("JdGetTextInput.jbOK.text")); // NOI18N
        jbOK.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jbOK.setMaximumSize(new java.awt.Dimension(80, 28));
        jbOK.setMinimumSize(new java.awt.Dimension(80, 28));
        jbOK.setPreferredSize(new java.awt.Dimension(80, 28));
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        // The size computed here is later replaced by the fixed size set in the constructor.
        pack();
    }

    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        inputText = null;
        // Hiding the dialog ends the modal wait in the caller, and dispose then releases the
        // window's resources.
        setVisible(false);
        dispose();
    }

    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {
        // The text is taken as typed, without trimming, so leading and trailing spaces are kept.
        inputText = jTextField1.getText();
        setVisible(false);
        dispose();
    }

    private javax.swing.JTextField jTextField1;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpSup;
    private javax.swing.JLabel lbMessaggio;

    /**
     * Meant to be read after setVisible(true) has returned. Before any button is pressed it
     * returns null.
     */
    public String getInputText() {
        return inputText;
    }
    
}

/*
 * Shows a modal dialog where the user picks an application language from a combo box filled by
 * Language.getListaLinguePerOrderPhoto(). Because the dialog is modal, setVisible(true) blocks the
 * caller until OK or the title-bar close disposes it; the caller then reads getLinguaScelta(),
 * which holds the selection only if OK was pressed and null otherwise. A main method opens the
 * dialog on the event thread for standalone use.
 */
package lanveVan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.infos.Language;
import valsavo.utils.SystemUtils;

public class JdChooseLanguage extends JDialog {
    
    /**
     * Set only by the OK handler; it stays null when the dialog is closed from the title bar.
     */
    private Language linguaScelta=null;
    
    public JdChooseLanguage(java.awt.Frame parent){
        super(parent, true);
        initComponents();
        SystemUtils.setHandCursorMouse(jbOK);
        // Applied after initComponents has called pack(), so this fixed 290x155 size replaces the
        // packed size.
        setSize(290, 155);
        setLocationRelativeTo(parent);
    }
    
    private void initComponents() {
        jpExt=new JPanel();
        jPanel1=new JPanel();
        jLabel1=new JLabel();
        jPanel2=new JPanel();
        jComboBoxLanguages=new JComboBox<>();
        jPanel3=new JPanel();
        jbOK=new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new GridLayout(1, 0));

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setName("jpExt");
        // Stacks the three white panels vertically: label, combo box, OK button.
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setName("jPanel1");

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel1.setForeground(new Color(0, 0, 204));
        jLabel1.setText("Choose the language for the application");
        jLabel1.setName("jLabel1");
        jPanel1.add(jLabel1);

        jpExt.add(jPanel1);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setName("jPanel2");

        // The model is built once here, so the list of languages is fixed for the life of the
        // dialog.
        jComboBoxLanguages.setModel(new DefaultComboBoxModel<Language>(Language.getListaLinguePerOrderPhoto()));
        jComboBoxLanguages.setName("jComboBoxLanguages");
        jComboBoxLanguages.setPreferredSize(new Dimension(155, 25));
        jPanel2.add(jComboBoxLanguages);

        jpExt.add(jPanel2);

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setName("jPanel3");

        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png")));
        jbOK.setContentAreaFilled(false);
        jbOK.setName("jbOK");
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jPanel3.add(jbOK);

        jpExt.add(jPanel3);

        getContentPane().add(jpExt);

        pack();
    }
    
    private void jbOKActionPerformed(ActionEvent evt) {
        // Reads the selection before disposing; the cast relies on the model holding only Language
        // items.
        linguaScelta=(Language) jComboBoxLanguages.getSelectedItem();
        this.setVisible(false);
        this.dispose();
    }
    
    public static void main(String args[]){
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                JdChooseLanguage dialog=new JdChooseLanguage(new javax.swing.JFrame());
                // In standalone use the dummy JFrame is never shown, so closing the dialog by its
                // window control ends the process.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * Meant to be called after setVisible(true) returns; null unless OK was pressed.
     */
    public Language getLinguaScelta(){
        return linguaScelta;
    }
    private JComboBox jComboBoxLanguages;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JButton jbOK;
    private JPanel jpExt;
}

/*
 * Shows a modal legend for the three quality icons that the cart uses, each placed beside a bold,
 * coloured, localized caption. jbInit builds an absolute layout on a white panel, with placeholder
 * texts on the icon labels. The constructor then replaces those texts with Carrello.qualityIcons
 * in the order good, sufficient, insufficient, top to bottom.
 */
package valsavo.ordine.carrello;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JdLegendaQualita extends JDialog {
    JPanel jpExt=new JPanel();
    JLabel lbQualityOk =new JLabel();
    JLabel lbQualityNormal=new JLabel();
    JLabel lbQualityNO=new JLabel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    /**
     * The bundle is loaded for each instance, and getString throws MissingResourceException for an
     * absent key; the title lookup sits outside the try block, so it can abort construction.
     */
    private ResourceBundle carrelloResources= ResourceBundle.getBundle("valsavo/ordine/carrello/resources/Carrello");
  /**
   * The parent frame becomes the dialog's owner, while parentItem is used only to centre the
   * dialog.
   */
  public JdLegendaQualita(Component parentItem,Frame parent)throws HeadlessException {
    super(parent);
    setTitle(carrelloResources.getString("LEGENDA_QUALITA"));
    // Being modal, setVisible(true) on this dialog blocks the caller until the legend is closed.
    setModal(true);
    try
    {
       jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    // The icons are assigned after jbInit, so they appear even if jbInit failed partway. Index 1
    // goes to the middle row, which sits beside the blue caption, and index 2 goes to the bottom
    // row beside the red one.
    lbQualityOk.setIcon( Carrello.qualityIcons[0]);
    lbQualityNO.setIcon( Carrello.qualityIcons[2]);
    lbQualityNormal.setIcon( Carrello.qualityIcons[1]);

    lbQualityOk.setText(null);
    lbQualityNO.setText(null);
    lbQualityNormal.setText(null);
    setSize(280,230);
    setLocationRelativeTo(parentItem);
  }
  private void jbInit() throws Exception {
    jpExt.setBackground(Color.white);
    // A null layout means each child appears only at the rectangle given by its setBounds call.
    jpExt.setLayout(null);
    lbQualityOk.setHorizontalAlignment(SwingConstants.CENTER);
    lbQualityOk.setText("Q1");
    lbQualityOk.setBounds(new Rectangle(6,5, 95, 41));
    lbQualityNormal.setHorizontalAlignment(SwingConstants.CENTER);
    lbQualityNormal.setText("Q2");
    lbQualityNormal.setBounds(new Rectangle(6,75, 95, 41));
    lbQualityNO.setHorizontalAlignment(SwingConstants.CENTER);
    lbQualityNO.setText("Q3");
    lbQualityNO.setBounds(new Rectangle(6,149, 95, 41));
    jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jLabel1.setForeground(Color.green);
    jLabel1.setText(carrelloResources.getString("QUALITA_OTTIMA"));
    jLabel1.setBounds(new Rectangle(105,13, 177, 29));
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jLabel2.setForeground(Color.red);
    jLabel2.setText(carrelloResources.getString("QUALITA_INSUFFICIENTE"));
    jLabel2.setBounds(new Rectangle(105,155, 165, 29));
    jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
    jLabel3.setForeground(Color.blue);
    jLabel3.setText(carrelloResources.getString("QUALITA_SUFFICIENTE"));
    jLabel3.setBounds(new Rectangle(105,80, 169, 29));
    // Disposing on close releases the dialog, so each showing needs a new instance.
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.setResizable(false);
    getContentPane().add(jpExt, BorderLayout.CENTER);
    jpExt.add(lbQualityOk);
    jpExt.add(lbQualityNormal);
    jpExt.add(lbQualityNO);
    jpExt.add(jLabel2);
    jpExt.add(jLabel3);
    jpExt.add(jLabel1);
}

}

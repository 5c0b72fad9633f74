/*
 * List item made of a bordered panel with free placement, holding a large centered label and a
 * text field. Each paint sets the label to the item's list position. Selection changes the panel
 * background to one of two inherited colors. Key-typed events in the text field come through
 * SamplePanel_jTextField1_keyAdapter.
 */
package prove;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import valsavo.awts.ObjectListItem;

public class SamplePanel extends ObjectListItem {
  
  public SamplePanel() {
    
    try {
      jbInit();
      this.setSize(250, 250);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Reads the inherited colors each time it is called, so later changes to them take effect on the
   * next selection change.
   */
  public void setSelectedGraphical(boolean bSelected) {
    if (bSelected)
      jPanel1.setBackground(selectedBackgroundColor);
    else
      jPanel1.setBackground(nonSelectedBackgroundColor);
  }
  /**
   * The label is refreshed on every paint, so it follows the item's listIndex after items are
   * added or removed.
   */
  public void paint(Graphics g){
   jLabel1.setText(""+listIndex);
   super.paint(g);
  }

  CardLayout cardLayout1 = new CardLayout();
  JPanel jPanel1 = new JPanel();

  Border border1 = BorderFactory.createEtchedBorder(Color.darkGray,
      Color.red);
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();

  private void jbInit() throws Exception {
    this.setLayout(cardLayout1);
    jPanel1.setBackground(Color.white);
    jPanel1.setBorder(border1);
    // With a null layout, the label and the text field keep the exact bounds set in jbInit.
    jPanel1.setLayout(null);
    jLabel1.setFont(new Font("Tahoma", Font.BOLD, 20));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("0");
    jLabel1.setBounds(new Rectangle(98, 103, 109, 48));
    jTextField1.setText("jTextField1");
    jTextField1.setBounds(new Rectangle(99, 199, 64, 19));
    jTextField1.addKeyListener(new SamplePanel_jTextField1_keyAdapter(this));
    this.add(jPanel1, "jPanel1");
    jPanel1.add(jLabel1, null);
    jPanel1.add(jTextField1, null);
  }
  /**
   * Takes key-typed events from the text field; it does nothing with them.
   */
  public void jTextField1_keyTyped(KeyEvent e) {
  }

}

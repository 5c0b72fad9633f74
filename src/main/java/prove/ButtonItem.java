/*
 * Builds a list-item component that shows a single button filling the item and labels that button
 * with the item's list position each time it paints. The constructor builds the layout through
 * jbInit, puts the given name on the button and sets a 300x300 size. Selection has no visual
 * effect here, and the item always reports that it is not selected.
 */
package prove;

import java.awt.CardLayout;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;

import valsavo.awts.ObjectListItem;

public class ButtonItem extends ObjectListItem {
  
   /**
    * Any exception from building the layout is printed, and the item is still created.
    */
   public ButtonItem(String nome) {
    try {
      jbInit();
      jButton1.setText(nome);
      this.setSize(300,300);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Leaves the look unchanged whether or not the item is selected.
   */
  public void setSelectedGraphical(boolean bSelected) {
    
  }
  public boolean isSelected() {
    return false;
  }

  /**
   * Replaces the button text with listIndex before every paint, so the name passed to the
   * constructor is only visible until the first paint.
   */
  public void paint(Graphics g){
    jButton1.setText(""+listIndex);
    super.paint(g);
  }
  
  
    JButton jButton1 = new JButton();
    private void jbInit() throws Exception {
      jButton1.setMargin(new Insets(2, 0, 2, 0));
      jButton1.setText("text");
        // With a CardLayout holding one card, the button takes the whole area of the item.
        this.setLayout(cardLayout1);
        this.add(jButton1, "jButton1");
      }
    CardLayout cardLayout1 = new CardLayout();
  
}

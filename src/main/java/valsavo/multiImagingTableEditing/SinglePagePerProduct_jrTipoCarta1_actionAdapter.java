/*
 * Passes each action event to jrTipoCarta1_actionPerformed on the SinglePagePerProduct given at
 * construction, adding no logic of its own.
 */
package valsavo.multiImagingTableEditing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePagePerProduct_jrTipoCarta1_actionAdapter implements ActionListener
{
  private SinglePagePerProduct adaptee;
  SinglePagePerProduct_jrTipoCarta1_actionAdapter(SinglePagePerProduct adaptee)
  { this.adaptee = adaptee; }
  
  
  @Override
  public void actionPerformed(ActionEvent e)
  { adaptee.jrTipoCarta1_actionPerformed(e); 

  }
}

/*
 * Passes each action event to jrTipoCarta2_actionPerformed on the SinglePagePerProduct given at
 * construction, adding no logic of its own.
 */
package valsavo.multiImagingTableEditing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePagePerProduct_jrTipoCarta2_actionAdapter implements ActionListener
{
  private SinglePagePerProduct adaptee;
  SinglePagePerProduct_jrTipoCarta2_actionAdapter(SinglePagePerProduct adaptee)
  { this.adaptee = adaptee; }
  
  
  @Override
  public void actionPerformed(ActionEvent e)
  { adaptee.jrTipoCarta2_actionPerformed(e); }
  
}

/*
 * Passes each action event to jrTipoCarta3_actionPerformed on the SinglePagePerProduct given at
 * construction, adding no logic of its own.
 */
package valsavo.multiImagingTableEditing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePagePerProduct_jrTipoCarta3_actionAdapter implements ActionListener
{
  private SinglePagePerProduct adaptee;
  SinglePagePerProduct_jrTipoCarta3_actionAdapter(SinglePagePerProduct adaptee)
  { this.adaptee = adaptee; }
  
  
  @Override
  public void actionPerformed(ActionEvent e)
  { adaptee.jrTipoCarta3_actionPerformed(e); }
  
}

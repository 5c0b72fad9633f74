/*
 * Passes each action event to jbShow3D_actionPerformed on the SinglePagePerProduct given at
 * construction, adding no logic of its own.
 */
package valsavo.multiImagingTableEditing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePagePerProduct_jbShow3D_actionAdapter implements ActionListener
{
  private SinglePagePerProduct adaptee;
  SinglePagePerProduct_jbShow3D_actionAdapter(SinglePagePerProduct adaptee)
  { this.adaptee = adaptee; }
  
  
  @Override
  public void actionPerformed(ActionEvent e)
  { adaptee.jbShow3D_actionPerformed(e); }
}

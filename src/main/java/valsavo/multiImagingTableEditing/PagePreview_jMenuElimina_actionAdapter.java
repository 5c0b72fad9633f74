/*
 * Forwards the delete menu item's action events to jMenuElimina_actionPerformed on the PagePreview
 * given at construction, with no other state.
 */
package valsavo.multiImagingTableEditing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PagePreview_jMenuElimina_actionAdapter implements ActionListener
{
  private PagePreview adaptee;

  PagePreview_jMenuElimina_actionAdapter(PagePreview adaptee)
  { this.adaptee = adaptee; }

  
  @Override
  public void actionPerformed(ActionEvent e)
  { adaptee.jMenuElimina_actionPerformed(e); }
}

/*
 * Passes each action event from the sorting combo to jComboSorting_actionPerformed on the chooser
 * given at construction, which may start a sort.
 */
package valsavo.utils.filesystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FSFileChooser_jComboOrdinamento_actionAdapter implements ActionListener
{
  private FSFileChooser adaptee;
  FSFileChooser_jComboOrdinamento_actionAdapter(FSFileChooser adaptee)
  {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jComboSorting_actionPerformed(e);
  }
}

/*
 * Asks the operator to do each step through modal message dialogs instead of driving a port; cmd,
 * scartaCd and stop do nothing.
 */
package valsavo.gun.braccio;

import javax.swing.JOptionPane;

public class BraccioManagerManual implements BraccioManager
{

  public BraccioManagerManual()
  {
  }

  public void cmd(String cmd)
  {
  }

  public void caricaCd()
  {
    // showMessageDialog blocks until the dialog is dismissed, so the caller waits for the
    // operator.
    JOptionPane.showMessageDialog(null, "Inserire cd SUCCESSIVO");
  }

  public void riponiCd()
  {
    JOptionPane.showMessageDialog(null, "RIPONI il cd");
  }

  public void sollevaCd()
  {
    JOptionPane.showMessageDialog(null, " *** SCARTA *** il cd");
  }

  public void scartaCd()
  {
  }

  public void stop()
  {
  }
}

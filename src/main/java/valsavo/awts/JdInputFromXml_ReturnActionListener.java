/*
 * Handles Enter in the dialog. If the OK button has focus, or nothing has focus, it runs OK. With
 * one field Enter submits the dialog, otherwise it moves focus onward.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdInputFromXml_ReturnActionListener implements ActionListener
{
  JdInputFromXml jd;

  JdInputFromXml_ReturnActionListener(JdInputFromXml jd)
  {
    this.jd = jd;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    if(jd.getFocusOwner()!=null)
    {
      if(jd.getFocusOwner()==jd.jbOK)
      {
        jd.jbOK_actionPerformed(actionEvent);
      }
      else
      {
        if(jd.alTextFields.size()==1)
          jd.jbOK_actionPerformed(actionEvent);
        else
          jd.getFocusOwner().transferFocus();
      }
    }
    else
    {
      jd.jbOK_actionPerformed(actionEvent);
    }
  }
}

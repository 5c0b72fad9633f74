/*
 * On any action, hides and then disposes the JdPasswordDimenticata given at construction,
 * releasing its window resources.
 */
package valsavo.awts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EscKeyActionListener implements ActionListener {
    JdPasswordDimenticata  jd;
    
    EscKeyActionListener (JdPasswordDimenticata jd) {
      this.jd=jd;
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
      jd.setVisible(false);
      jd.dispose();
    }
  }

package valsavo.prodotti.recording;

import java.awt.event.WindowEvent;

/**
 * Forwards the window-closing and window-closed events to JdMasterizzazione. Other window events
 * do nothing.
 */
class JdMasterizzazione_this_windowAdapter extends java.awt.event.WindowAdapter {
  private JdMasterizzazione adaptee;

  JdMasterizzazione_this_windowAdapter(JdMasterizzazione adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }

  public void windowClosed(WindowEvent e) {
    adaptee.this_windowClosed(e);
  }
}

/*
 * Callback interface notifying of input field status and disabling changes.
 */
package valsavo.awts.input;

import javax.swing.JPanel;

public interface ListenerForInputTextAdvanced {

    public void fieldStatusChanged ();

    public void disabilitaChanged (JPanel source);
    
}

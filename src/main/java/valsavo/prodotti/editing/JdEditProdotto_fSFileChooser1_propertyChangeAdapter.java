/*
 * Property change listener that passes each PropertyChangeEvent unchanged to the panel's
 * fSFileChooser1_propertyChange handler.
 */
package valsavo.prodotti.editing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class JdEditProdotto_fSFileChooser1_propertyChangeAdapter implements PropertyChangeListener {
    private JpEditProdottoExternal adaptee;

    JdEditProdotto_fSFileChooser1_propertyChangeAdapter(JpEditProdottoExternal adaptee) {
        this.adaptee = adaptee;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        adaptee.fSFileChooser1_propertyChange(evt);
    }

}

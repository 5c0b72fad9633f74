/*
 * Action listener for a JDColorChooser that acts on the event ID. ID 0 links the imaging table's
 * dropper to the chooser, and ID 1 applies a non-first border in the chosen colour.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import valsavo.awts.JDColorChooser;
import valsavo.tblimaging2.ImagingTable;

class JDColorChooser_actionAdapter implements ActionListener {
    private JpEditProdottoExternal adaptee;
    private ImagingTable imagingTable;

    JDColorChooser_actionAdapter(JpEditProdottoExternal adaptee, ImagingTable imagingTable) {
        this.adaptee = adaptee;
        this.imagingTable = imagingTable;
    }

    public void actionPerformed(ActionEvent e) {
        // ID 0: collega il contagocce della tabella al color chooser;
        // ID 1: applica un bordo del colore selezionato.
        if (e.getID() == 0 ){
            // The source is cast to JDColorChooser, so an event from any other source would throw
            // ClassCastException. IDs other than 0 and 1 are ignored.
            imagingTable.setDropperComponent(((JDColorChooser) e.getSource()).getJColorChooser());
        } else if (e.getID() == 1){
            adaptee.applyBorder(false, ((JDColorChooser) e.getSource()).getColor());
        }
    }



}

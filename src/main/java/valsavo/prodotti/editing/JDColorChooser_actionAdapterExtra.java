/*
 * Action listener that acts only on events with ID 1 and ignores all others. It passes the imaging
 * table, fixed at construction, to the panel's coloreSelezionatoPerSfondo.
 */
package valsavo.prodotti.editing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import valsavo.tblimaging2.ImagingTable;

class JDColorChooser_actionAdapterExtra implements ActionListener {
    private JpEditProdottoExternal adaptee;
    private ImagingTable imagingTable;

    JDColorChooser_actionAdapterExtra(JpEditProdottoExternal adaptee, ImagingTable imagingTable) {
        this.adaptee = adaptee;
        this.imagingTable = imagingTable;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getID() == 1){
            adaptee.coloreSelezionatoPerSfondo(imagingTable);
        }
    }



}

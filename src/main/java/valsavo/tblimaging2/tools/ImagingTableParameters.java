/*
 * Holds a table size in millimetres as a public Dimension; it is null when the no-argument
 * constructor is used.
 */
package valsavo.tblimaging2.tools;

import java.awt.Dimension;

public class ImagingTableParameters {
    public Dimension sizeMM;

    public ImagingTableParameters() {
    }


    public ImagingTableParameters(Dimension sizeMM) {
        this.sizeMM = sizeMM;
    }

}

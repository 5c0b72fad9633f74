/*
 * Chooser built with HORIZONTAL_DISPOSITION, which keeps the default side-by-side tree and list.
 */
package valsavo.utils.filesystem;

public class FSFileChooserHorizontal extends FSFileChooser
{
    public FSFileChooserHorizontal()
    {
        super(FSFileChooser.HORIZONTAL_DISPOSITION);
    }
}

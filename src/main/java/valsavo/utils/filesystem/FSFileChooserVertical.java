package valsavo.utils.filesystem;

public class FSFileChooserVertical extends FSFileChooser
{
    /**
     * Starts with a top/bottom split of tree and images.
     */
    public FSFileChooserVertical()
    {
        super(FSFileChooser.VERTICAL_DISPOSITION);
    }

    private boolean resetVertilaDispositionForced = false;

    /**
     * With height 600, the divider lands at roughly 180 px, minus the divider's own share.
     */
    @Override
    public void doLayout()
    {
        super.doLayout();

        // reapply the vertical disposition once the component has a real size
        if ( !resetVertilaDispositionForced && getHeight() > 0)
        {
            // Set first so the layout triggered by setVerticalDisposition does not reapply it
            // again.
            resetVertilaDispositionForced = true;
            setVerticalDisposition();
        }
    }
}

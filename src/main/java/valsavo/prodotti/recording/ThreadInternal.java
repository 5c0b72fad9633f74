/*
 * Runs one of two background jobs for JdMasterizzazione: deleting a temporary burn folder, or
 * calling its trovaNeroPath. The constructor used decides which one, since passing a folder
 * selects the delete.
 */
package valsavo.prodotti.recording;

import java.io.File;

import valsavo.thread.ThreadExtended;
import valsavo.utils.FileUtilities;

// threads interni
class ThreadInternal extends ThreadExtended {
    public static int OP_FIND_NERO_PATH=2;
    public static int OP_CLOSE_EVERYTHING=3;    
    private File dirToDelete;
    private JdMasterizzazione jd;
    
    ThreadInternal(File dirToDelete,JdMasterizzazione jd) {
        super();
        this.jd=jd;
        this.dirToDelete=dirToDelete;
    }
    ThreadInternal(JdMasterizzazione jd) {
        super();
        this.jd=jd;
    }
    
    /**
     * dirToDelete is cleared after deletion, so any later run of main on this object takes the
     * trovaNeroPath branch.
     */
    public void main() {
        if (dirToDelete!=null) {
            System.out.println("CANCELLA DIRECTORY TMP DI MASTERIZZAZIONE");
            FileUtilities.deleteDir(dirToDelete);
            dirToDelete=null;            
        } else {
            //trovaNeroPath
            System.out.println("MASTERIZZAZIONE: cerca path di nero!");
            jd.trovaNeroPath();
        }               
    }
}

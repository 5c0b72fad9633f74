/*
 * Chooses a BurnerManager by the lower-cased os.name property: Windows names get the class built
 * with neroPath when it is non-empty, otherwise the cdrecord-based class; every other system gets
 * the Linux class.
 */
package valsavo.gun.burner;

public class BurnerManagerFactory {

    public static BurnerManager getBurnerManager(String device, BMCDRListener brnOut, String neroPath){
        BurnerManager burner = null;
        String os = System.getProperty("os.name").toLowerCase();

        // Any os.name starting with "win", such as "windows 10" after lower-casing, takes this
        // branch.
        if( os.startsWith("win") ){
            if( neroPath!=null && neroPath.length()>0 ){
                burner = new BurnerManagerNeroWin32(device, brnOut, neroPath);
            }else{
                burner = new BurnerManagerCDRecord(device, brnOut);
            }
        }else{
            burner = new BurnerManagerLinux(device);
        }
        return burner;
    }
}

/*
 * Common contract for disc burners: setParameters or masterizza take the directory, label and
 * media options, while the other calls start a run, stop its process, or eject and load the disc.
 */
package valsavo.gun.burner;

public interface BurnerManager {

    public void masterizza(String directoryToBurn, String label, boolean eraseCdRw, boolean realWrite, boolean useDvdMedia);
    public void masterizza();

    public void start();
    
    public void destroyProcess();
    
    public void eject();
    public void chiudiCarrello();

    public  void setParameters(String directoryToBurn, String label, boolean eraseCdRw, boolean realWrite, boolean useDvdMedia);
}

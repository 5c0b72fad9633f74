package valsavo.gun.cdrom;

/**
 * Implementations run external commands; every failure surfaces as an unchecked
 * CdRomManagerException.
 */
public interface CdRomManager {
	public String getDeviceName();
	
    public void chiudiCarrello();
    
    public void mount();
    
    /**
     * fa la eject con un timeout di 2 sec 10 volte..
     */
    public void eject();
}

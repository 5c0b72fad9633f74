/*
 * Drives the CD device on Windows by running the external eject command with the device name and
 * judging each run by its exit code. Eject and mount retry until the command exits with 1, while
 * chiudiCarrello fails on exit 0, and every failure surfaces as a CdRomManagerException or its
 * mount subtype.
 */
package valsavo.gun.cdrom;

public class CdRomManagerWin32 implements CdRomManager{
	
	/**
	 * Static, so each new instance overwrites the name that all instances then use.
	 */
	private static String device;

	private String os;

	public CdRomManagerWin32(String device_name){
		os = System.getProperty("os.name");
		device = device_name;
	}

	public void eject() {
		try{
			// Loops until eject exits with 1. Up to 11 runs, 2 s apart, and the 11th throws if it
			// also fails.
			int out = 1;
			int onfaultEject = 1;
			do{
                Thread.sleep(2000);
				Process ej = Runtime.getRuntime().exec("eject "+device);
				out = ej.waitFor();
				
				if(out != 1 && onfaultEject > 10){
					throw new  CdRomManagerException("Errore CdRom sulla eject: tutti i tentativi falliti");
				}
				
				onfaultEject++;
			
			}while(out != 1); 
		}catch(Exception e){
			throw new  CdRomManagerException("Errore CdRom sulla eject",e);
		}
	}

	public void mount(){
		try{
			int out = 1;
			int onfaultMount = 1;
			do{
				// Runs eject with the /l argument up to 4 times with no pause until it exits with
				// 1. The 4th run throws if it also fails, and the catch rethrows with a new
				// message and no cause.
				Process mount = Runtime.getRuntime().exec("eject "+device+" /l");
				out = mount.waitFor();
				
				if(out != 1 && onfaultMount > 3){
					throw new  CdRomMountException("Errore CdRom sul mount: tutti i tentativi falliti");
				}
				
				onfaultMount++;
			
			}while(out != 1); 
		}catch(Exception e){
			throw new  CdRomMountException("Errore CdRom sul mount");
		}		
	}

	public void chiudiCarrello() {
		try{
			Process close = Runtime.getRuntime().exec("eject "+device+" /l");
			int out = close.waitFor();
			// Exit code 0 is read as a CD in the drive, but the catch below replaces that
			// exception with one carrying a generic message.
			if(out == 0)
				throw new  CdRomManagerException("Errore CdRom su chiudi carrello, presenza di un CD nel lettore..");
		}catch(Exception e){
			throw new  CdRomManagerException("Errore CdRom su chiudi carrello");
		}
	}

	public String getDeviceName(){
		return device;
	}

}

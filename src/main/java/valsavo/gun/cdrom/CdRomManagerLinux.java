package valsavo.gun.cdrom;

public class CdRomManagerLinux implements CdRomManager{

	/**
	 * Static: all instances share the device given to the most recent constructor.
	 */
	private static String device;

	private static String mountpoint = "/mnt/cdrobot";

	public CdRomManagerLinux(String device_name){
		device = device_name;
	}

	public void eject() {
		try{
			// Up to 11 runs, each after a 2 s pause (at least 22 s), and the 11th throws if it also fails.
			// The catch below rewraps that as the cause.
			int out = 1;
			int onfaultEject = 1;
			do{
				Thread.sleep(2000);
				Process ej = Runtime.getRuntime().exec("eject "+device);
				out = ej.waitFor();
				System.out.println("eject -->"+out);
                
				if(out != 0 && onfaultEject > 10){
					throw new  CdRomManagerException("Errore CdRom sulla eject: tutti i tentativi falliti");
				}
                
				onfaultEject++;
            
			}while(out != 0); 
		}catch(Exception e){
			throw new  CdRomManagerException("Errore CdRom sulla eject",e);
		}
	}

	public void mount(){
		try{
			// Up to 4 runs with no pause, and the 4th throws if it also fails. The catch replaces the
			// message and drops the cause.
			int out = 1;
			int onfaultMount = 1;
			do{
				Process mount = Runtime.getRuntime().exec("mount "+device+" "+mountpoint);
				out = mount.waitFor();
                
				System.out.println("mount -->"+out);
                
				if(out != 0 && onfaultMount > 3){
					throw new  CdRomMountException("Errore CdRom sul mount: tutti i tentativi falliti");
				}
                
				onfaultMount++;
            
			}while(out != 0); 
		}catch(Exception e){
			throw new  CdRomMountException("Errore CdRom sul mount");
		}		
	}

	public void chiudiCarrello() {
		try{
			Process close = Runtime.getRuntime().exec("mount "+device+" "+mountpoint);
			int out = close.waitFor();
			System.out.println("chiudiCarrello -->"+out);
			// Only exit code 1 fails; other non-zero codes return normally.
			if(out == 1)
				throw new  CdRomManagerException("Errore CdRom su chiudi carrello, presenza di un CD nel lettore..");
		}catch(Exception e){
			throw new  CdRomManagerException("Errore CdRom su chiudi carrello");
		}
	}

	public String getDeviceName(){
		return mountpoint;
	}
}

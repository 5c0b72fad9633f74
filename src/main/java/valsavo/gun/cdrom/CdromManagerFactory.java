/*
 * Chooses the implementation from os.name: a name starting with "Win" gets CdRomManagerWin32, and
 * any other name gets CdRomManagerLinux.
 */
package valsavo.gun.cdrom;

public class CdromManagerFactory {

	public static CdRomManager getCdromManager(String deviceName) {
		String os;
		CdRomManager cdrom = null;
		os = System.getProperty("os.name");
		if (os.startsWith("Win")) {
			cdrom = new CdRomManagerWin32(deviceName);
		} else {
			cdrom = new CdRomManagerLinux(deviceName);
		}
		return cdrom;
	}
}

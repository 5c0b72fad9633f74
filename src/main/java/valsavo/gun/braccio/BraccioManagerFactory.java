/*
 * Chooses an implementation from the port setting: MANUALE gives dialog prompts, and any other
 * value is opened as a serial port for the detected OS.
 */
package valsavo.gun.braccio;

public class BraccioManagerFactory
{
  public static final String OPT_ROBOT_MANUALE = "MANUALE";

  public BraccioManagerFactory()
  {
  }

  public static BraccioManager getBraccioManager(String portacom)
  {
    BraccioManager braccio = null;
    // portacom must not be null, and the match is case-sensitive, so "manuale" is treated as a
    // port name.
    if (portacom.equals(OPT_ROBOT_MANUALE))
    {
      braccio = new BraccioManagerManual();
      return braccio;
    }
    String os = System.getProperty("os.name").toLowerCase();
    if (os.startsWith("win"))
    {
      braccio = new BraccioManagerWin32(portacom);
    }
    else
    {
      braccio = new BraccioManagerLinux(portacom);
    }
    return braccio;
  }

}

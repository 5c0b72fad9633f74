/*
 * Operations shared by the manual, Linux and Win32 implementations that the factory returns.
 */
package valsavo.gun.braccio;

public interface BraccioManager
{
  public void cmd(String cmd);
  public void caricaCd();
  public void riponiCd();
  public void sollevaCd();
  public void scartaCd();
  public void stop();
}

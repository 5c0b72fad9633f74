package valsavo.gun.braccio;

import java.io.BufferedReader;
import java.io.PrintWriter;

import javax.comm.SerialPort;

/**
 * Each operation sends a single upper-case letter through cmd.
 */
public class BraccioManagerLinux implements BraccioManager
{
  private BufferedReader outFromPort = null;
  private PrintWriter inToPort = null;
  private SerialPort port;
  private char[] sentenza = new char[1];

  public BraccioManagerLinux(String portaCom)
  {
  }

  @Override
  public void cmd(String cmd)
  {
  }

  @Override
  public void caricaCd()
  {
    cmd("I");
  }

  @Override
  public void riponiCd()
  {
    cmd("A");
  }

  @Override
  public void sollevaCd()
  {
    cmd("G");
  }

  @Override
  public void scartaCd()
  {
    cmd("R");
  }

  @Override
  public void stop()
  {
    // Any failure while closing the port is rethrown as BraccioManagerException without its cause.
    try
    {
      port.close();
    }
    catch (Exception ex)
    {
      throw new BraccioManagerException("Errore nella chiusura della Porta COM!");
    }
  }
}

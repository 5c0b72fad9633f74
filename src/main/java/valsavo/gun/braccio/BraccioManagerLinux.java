/*
 * Drives the device over a serial port. The constructor opens the named port, wraps its streams,
 * sets 9600 baud with 8 data bits, 1 stop bit and no parity, and sends "c". Each later operation
 * goes through cmd, which writes a command, blocks to read a single reply character and turns an
 * 'E' reply into a reset plus BraccioManagerException. Setup failures close the port if it was
 * opened and are rethrown as BraccioManagerException, so a constructed instance always has both
 * streams set. Call stop to release the port.
 */
package valsavo.gun.braccio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

public class BraccioManagerLinux implements BraccioManager
{
  private BufferedReader outFromPort = null;
  private PrintWriter inToPort = null;
  private SerialPort port;
  /**
   * One-character reply buffer reused by every cmd call; only index 0 is checked.
   */
  private char[] sentenza = new char[1];

  public BraccioManagerLinux(String portaCom)
  {
    try
    {
      CommPortIdentifier commId = CommPortIdentifier.getPortIdentifier(portaCom);
      // "Robot" is the owner name recorded for the port; open waits up to 3000 ms for it to become
      // free before throwing PortInUseException.
      port = commId.open("Robot", 3000);
      outFromPort = new BufferedReader(new InputStreamReader(port.getInputStream()));
      inToPort = new PrintWriter(new OutputStreamWriter(port.getOutputStream()));
      port.setSerialPortParams(9600, SerialPort.DATABITS_8,
                               SerialPort.STOPBITS_1,
                               SerialPort.PARITY_NONE);
      // "c" is sent last because cmd needs both streams. An 'E' reply here throws
      // BraccioManagerException out of the constructor, after the port is closed.
      cmd("c");
    }
    catch (BraccioManagerException ex)
    {
      // The port is open here, because only cmd throws this and it runs after open succeeded.
      port.close();
      throw ex;
    }
    catch (NoSuchPortException ex)
    {
      // No close here or in the next handler: the port was never opened, so port is still null.
      throw new BraccioManagerException("La porta COM non e' connessa correttamente,\n      " +
                                        "oppure i settaggi sono sbagliati...");
    }
    catch (PortInUseException ex)
    {
      throw new BraccioManagerException("La porta COM e' in uso,\n      " +
                                        "Prova a riavviare l'applicazione...");
    }
    catch (IOException ex)
    {
      // Reached only from the stream getters, since cmd turns its own IOExceptions into
      // BraccioManagerException.
      port.close();
      throw new BraccioManagerException("Errore nel settare gli stream sulla porta...");
    }
    catch (UnsupportedCommOperationException e1)
    {
      port.close();
      throw new BraccioManagerException("Errore nel settaggio dei parametri per la porta COM...");
    }
  }

  @Override
  public void cmd(String cmd)
  {
    // No line terminator is added; PrintWriter buffers, so the flush is what sends the bytes.
    inToPort.print(cmd);
    inToPort.flush();
    try
    {
      // Blocks until a character arrives; the return value is not checked, so at end of stream the
      // buffer keeps the previous reply.
      outFromPort.read(sentenza);
      // 'E' is the robot's error reply: reset it and report the failed command
      if (sentenza[0] == 'E')
      {
        // The reset's reply is read and dropped so it is not taken as the answer to the next
        // command.
        inToPort.print("c");
        inToPort.flush();
        outFromPort.read(sentenza);
        throw new BraccioManagerException("Errore robot! comando: "+cmd);
      }
    }
    catch (IOException ex)
    {
      throw new BraccioManagerException("Errore nell'invio del comando al robot!", ex);
    }
  }

  @Override
  public void caricaCd()
  {
    // Command letters here are uppercase; the Win32 class sends lowercase ones.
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
    try
    {
      // Any exception from close is rethrown as BraccioManagerException without its cause.
      port.close();
    }
    catch (Exception ex)
    {
      throw new BraccioManagerException("Errore nella chiusura della Porta COM!");
    }
  }
}

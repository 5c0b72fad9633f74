// Stand-in for the Java Communications API 2.0 (not served by any registry): an open serial port, handed on to gnu.io of RXTX.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort
{
    public static final int DATABITS_8 = gnu.io.SerialPort.DATABITS_8;
    public static final int STOPBITS_1 = gnu.io.SerialPort.STOPBITS_1;
    public static final int PARITY_NONE = gnu.io.SerialPort.PARITY_NONE;

    private final gnu.io.SerialPort port;

    SerialPort(gnu.io.SerialPort port)
    {
        this.port = port;
    }

    public InputStream getInputStream() throws IOException
    {
        return port.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException
    {
        return port.getOutputStream();
    }

    public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) throws UnsupportedCommOperationException
    {
        try
        {
            port.setSerialPortParams(baudRate, dataBits, stopBits, parity);
        }
        catch (gnu.io.UnsupportedCommOperationException ex)
        {
            throw new UnsupportedCommOperationException(ex.getMessage());
        }
    }

    public void close()
    {
        port.close();
    }
}

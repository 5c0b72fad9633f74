// Stand-in for the Java Communications API 2.0 (not served by any registry): a port identifier, handed on to jSerialComm.
package javax.comm;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

public class CommPortIdentifier
{
    private final com.fazecast.jSerialComm.SerialPort port;

    private CommPortIdentifier(com.fazecast.jSerialComm.SerialPort port)
    {
        this.port = port;
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException
    {
        try
        {
            return new CommPortIdentifier(com.fazecast.jSerialComm.SerialPort.getCommPort(portName));
        }
        catch (SerialPortInvalidPortException ex)
        {
            throw new NoSuchPortException(portName);
        }
    }

    /** Opens the port for owner; a port that can't be opened counts as held by another owner (jSerialComm has no owner wait, so timeout is unused). */
    public SerialPort open(String owner, int timeout) throws PortInUseException
    {
        if (!port.openPort())
        {
            throw new PortInUseException(port.getSystemPortPath() + ": error " + port.getLastErrorCode());
        }
        // A read waits for the first byte and returns what has come, as javax.comm's does without a receive timeout.
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
        return new SerialPort(port);
    }
}

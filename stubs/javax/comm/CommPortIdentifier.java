// Stand-in for the Java Communications API 2.0 (not served by any registry): a port identifier, handed on to gnu.io of RXTX.
package javax.comm;

public class CommPortIdentifier
{
    private final gnu.io.CommPortIdentifier id;

    private CommPortIdentifier(gnu.io.CommPortIdentifier id)
    {
        this.id = id;
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException
    {
        try
        {
            return new CommPortIdentifier(gnu.io.CommPortIdentifier.getPortIdentifier(portName));
        }
        catch (gnu.io.NoSuchPortException ex)
        {
            throw new NoSuchPortException(portName);
        }
    }

    /** Opens the port for owner, waiting at most timeout ms while another owner holds it. Only serial ports are handed on. */
    public SerialPort open(String owner, int timeout) throws PortInUseException
    {
        try
        {
            return new SerialPort((gnu.io.SerialPort) id.open(owner, timeout));
        }
        catch (gnu.io.PortInUseException ex)
        {
            throw new PortInUseException(ex.currentOwner);
        }
    }
}

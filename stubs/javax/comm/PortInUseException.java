// Stand-in for the Java Communications API 2.0 (not served by any registry): the port is held by another owner.
package javax.comm;

public class PortInUseException extends Exception
{
    public PortInUseException(String message)
    {
        super(message);
    }
}

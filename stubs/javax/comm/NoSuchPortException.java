// Stand-in for the Java Communications API 2.0 (not served by any registry): no port has the name asked for.
package javax.comm;

public class NoSuchPortException extends Exception
{
    public NoSuchPortException(String message)
    {
        super(message);
    }
}

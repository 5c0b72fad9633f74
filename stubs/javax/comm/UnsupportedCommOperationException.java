// Stand-in for the Java Communications API 2.0 (not served by any registry): the port refuses the parameters.
package javax.comm;

public class UnsupportedCommOperationException extends Exception
{
    public UnsupportedCommOperationException(String message)
    {
        super(message);
    }
}

package valsavo.gun.netutils;

/**
 * A connection or transfer failure; unchecked, with the failure that caused it.
 */
public class NetworkingException extends RuntimeException
{
    public NetworkingException(String causa, Throwable eccezione)
    {
        super(causa, eccezione);
    }
}

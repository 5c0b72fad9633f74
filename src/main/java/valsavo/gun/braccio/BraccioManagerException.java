/*
 * Unchecked exception the implementations throw for port setup and command failures, so callers
 * need no throws clauses.
 */
package valsavo.gun.braccio;

public class BraccioManagerException extends RuntimeException
{
  public BraccioManagerException()
  {
    super();
  }
  public BraccioManagerException(String message)
  {
    super(message);
  }
  public BraccioManagerException(Throwable cause)
  {
    super(cause);
  }
  public BraccioManagerException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

/*
 * Unchecked exception for a font that is not present; as a RuntimeException, callers need not
 * declare or catch it, and its constructors just forward message and cause.
 */
package valsavo.graphictext;

public class C_FontNotPresentException extends RuntimeException
{
  public C_FontNotPresentException()
  {
    super();
  }

  public C_FontNotPresentException(String message)
  {
    super(message);
  }

  public C_FontNotPresentException(Throwable cause)
  {
    super(cause);
  }

  public C_FontNotPresentException(String message, Throwable cause)
  {
    super(message, cause);
  }
}//C_FontNotPresentException

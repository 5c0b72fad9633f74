/*
 * Unchecked exception signalling that a font was registered and the operation only needs retrying;
 * each constructor forwards its message and cause unchanged.
 */
package valsavo.graphictext;

public class C_FontRegisteredNeedOnlyRetry extends RuntimeException
{
  public C_FontRegisteredNeedOnlyRetry()
  {
    super();
  }

  public C_FontRegisteredNeedOnlyRetry(String message)
  {
    super(message);
  }

  public C_FontRegisteredNeedOnlyRetry(Throwable cause)
  {
    super(cause);
  }

  public C_FontRegisteredNeedOnlyRetry(String message, Throwable cause)
  {
    super(message, cause);
  }
}//C_FontRegisteredNeedOnlyRetry

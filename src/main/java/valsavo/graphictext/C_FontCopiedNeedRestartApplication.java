/*
 * Unchecked exception signalling that a font was copied and the application must restart; the four
 * constructors only pass message and cause to RuntimeException.
 */
package valsavo.graphictext;

public class C_FontCopiedNeedRestartApplication extends RuntimeException
{
  public C_FontCopiedNeedRestartApplication()
  {
    super();
  }

  public C_FontCopiedNeedRestartApplication(String message)
  {
    super(message);
  }

  public C_FontCopiedNeedRestartApplication(Throwable cause)
  {
    super(cause);
  }

  public C_FontCopiedNeedRestartApplication(String message, Throwable cause)
  {
    super(message, cause);
  }
}//C_FontCopiedNeedRestartApplication

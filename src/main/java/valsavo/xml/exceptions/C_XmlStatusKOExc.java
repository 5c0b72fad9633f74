/*
 * Unchecked subclass of C_XmlRuntimeExc, so a handler that catches C_XmlRuntimeExc also catches
 * it.
 */
package valsavo.xml.exceptions;

public class C_XmlStatusKOExc  extends C_XmlRuntimeExc  {
  public C_XmlStatusKOExc() {
    super();
  }

   public C_XmlStatusKOExc(String message) {
     super(message);
   }
   public C_XmlStatusKOExc(Throwable cause) {
     super(cause);
   }
   public C_XmlStatusKOExc(String message, Throwable cause) {
     super(message, cause);
   }

}

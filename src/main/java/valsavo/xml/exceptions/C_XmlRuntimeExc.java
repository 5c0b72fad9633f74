/*
 * Unchecked exception for the XML code; it offers the four standard message and cause
 * constructors.
 */
package valsavo.xml.exceptions;

public class C_XmlRuntimeExc extends RuntimeException {

  public C_XmlRuntimeExc() {
    super();
  }
  public C_XmlRuntimeExc(String message) {
    super(message);
  }
  public C_XmlRuntimeExc(Throwable cause) {
    super(cause);
  }
  public C_XmlRuntimeExc(String message, Throwable cause) {
    super(message, cause);
  }
}

/*
 * Unchecked exception for burner errors, offering the four usual RuntimeException constructors
 * with message, cause, both or neither.
 */
package valsavo.gun.burner;

public class BurnerManagerException extends RuntimeException {

    public BurnerManagerException() {
    }

    public BurnerManagerException(String message) {
        super(message);
    }

    public BurnerManagerException(Throwable cause) {
        super(cause);
    }

    public BurnerManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}

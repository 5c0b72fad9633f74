// Stand-in for MediaUtil's LLJTran exception (not served by any registry): named only in a throws clause.
package mediautil.image.jpeg;

public class LLJTranException extends Exception {

    public LLJTranException(String message) {
        super(message);
    }
}

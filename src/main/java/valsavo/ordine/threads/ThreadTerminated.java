/*
 * Event object marking a finished thread, holding only its source.
 */
package valsavo.ordine.threads;

import java.util.EventObject;

class ThreadTerminated extends EventObject {
    public ThreadTerminated(Object source) {
	super(source);
    }
}

/*
 * Advances a slideshow every two seconds on its own thread, which the constructor starts, until
 * stopThread sets the volatile flag.
 */
package valsavo.ordine.threads;

import valsavo.ordine.carrello.JpSlideshowCommands;

public class ThreadSlideshowOrder extends Thread {
    JpSlideshowCommands jpSlideshowCommands;

    private volatile boolean stop = false;
    private long SLEEPTIME = 2000; // millisecondi

    public ThreadSlideshowOrder(JpSlideshowCommands jpSlideshowCommands) {
	this.jpSlideshowCommands = jpSlideshowCommands;

	this.start();
    }

    @Override
    public void run() {
	while (!stop) {
	    try {
		sleep(SLEEPTIME);
	    } catch (InterruptedException ex) {
	    }
	    if (jpSlideshowCommands != null) {
		jpSlideshowCommands.next();
	    }
	}
    }

    /**
     * Stopping during a sleep still lets one last next() run before the loop exits.
     */
    public void stopThread() {
	stop = true;
    }

}

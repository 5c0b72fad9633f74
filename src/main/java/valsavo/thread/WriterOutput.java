/*
 * Callback contract for writer threads to report text, running byte totals, completion and errors,
 * each call naming the reporting thread.
 */
package valsavo.thread;

public interface WriterOutput
{

	public abstract void writeString(ThreadExtended writer, String s);
	
	public abstract void writeDataSizeWrited(ThreadExtended writer, int dataSizeWrited);
	
	public abstract void writeCompleted(ThreadExtended writer);
	
	public abstract void writeError(ThreadExtended writer);
}

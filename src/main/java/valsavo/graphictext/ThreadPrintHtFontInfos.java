/*
 * Prints the given font-info table through FontsUtil.printHtFontInfos on a ThreadExtended worker.
 * It skips the work once any instance has set the shared static alreadyRunned flag.
 */
package valsavo.graphictext;

import java.util.Hashtable;
import java.util.Vector;

import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

/**
 * Description : Print HtFontInfos
 */
public class ThreadPrintHtFontInfos extends ThreadExtended
{
	public static boolean alreadyRunned = false;
	Hashtable<String, Vector<FontInfos>> htFontInfos;

	public ThreadPrintHtFontInfos(Hashtable<String, Vector<FontInfos>> htFontInfos)
	{
		this.htFontInfos = htFontInfos;
	}

	@Override
	public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication
	{
		try
		{
			if(!alreadyRunned)
			{
				// The flag is set before printing, so a print that throws still counts as done.
				alreadyRunned = true;
				FontsUtil.printHtFontInfos(htFontInfos);
			}
		}
		catch(Throwable t)
		{
			// Every Throwable is only printed here, so main does not pass failures from the print
			// on to its caller.
			t.printStackTrace();
		}
	}
}

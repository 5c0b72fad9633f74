/*
 * Loads font information from the fonts folder under the application path on a separate thread and
 * logs the elapsed time in milliseconds.
 */
package valsavo.utils;

import valsavo.graphictext.FontsUtil;
import valsavo.graphictext.JTextEditor;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class ThreadLoadSystemFonts extends ThreadExtended {

	OrderInfoGui orderInfoGui;
	
	public ThreadLoadSystemFonts(OrderInfoGui orderInfoGui) {
		this.orderInfoGui = orderInfoGui;
	}
	
	@Override
	public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
		// Any Throwable is caught and logged, so a failed load ends the thread without propagating.
		try {
			long startTime = System.currentTimeMillis();
			RecursiveFileVital dirConFontToRegister = new RecursiveFileVital(orderInfoGui.getApplicationPath()+"/"+"fonts");
			// The folder is placed in a static field of JTextEditor before loading begins, so that
			// field is set even if loading then fails.
			JTextEditor.dirConFontToRegister = dirConFontToRegister;
			FontsUtil.loadSystemFontInfos(dirConFontToRegister);
			System.out.println("tempo trascorso [ThreadLoadSystemFonts]:"+(System.currentTimeMillis()-startTime));
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
}

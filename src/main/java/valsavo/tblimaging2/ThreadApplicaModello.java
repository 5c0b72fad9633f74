/*
 * Applies a model file to the imaging table on its own thread and shows a wait cursor meanwhile.
 * Exceptions are swallowed after the cursor is restored, and the JdPainting dialog, if any, is
 * disposed whether or not the model was applied.
 */
package valsavo.tblimaging2;

import valsavo.awts.JdPainting;
import valsavo.utils.SystemUtils;

public class ThreadApplicaModello extends Thread {
	String xmlFilePath;
	String applicationPath;
	String albumPath;
	ImagingTableExtended imagingTable;
	JdPainting jdPainting;
	
	public ThreadApplicaModello(String xmlFilePath, String applicationPath, String albumPath, ImagingTableExtended imagingTable, JdPainting jdPainting) {
		this.xmlFilePath = xmlFilePath;
		this.applicationPath = applicationPath;
		this.albumPath = albumPath;
		this.imagingTable = imagingTable;
		this.jdPainting = jdPainting;
	}

	public void run() {
		try {
			SystemUtils.setWaitCursorMouse(imagingTable);
			ImagingTableLibrary.applicaModello(xmlFilePath, applicationPath, albumPath, imagingTable);	 
			SystemUtils.setNormalCursorMouse(imagingTable);
		} catch (Exception ex) {
			SystemUtils.setNormalCursorMouse(imagingTable);
		}
		// Reached after success or after a caught exception, so the dialog closes in both cases.
		if(jdPainting != null) {
			jdPainting.dispose();
			jdPainting.setVisible(false);
		}
	}	

}

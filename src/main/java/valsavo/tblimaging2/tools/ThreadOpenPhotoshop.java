/*
 * Opens a file in the editor at ImagingTable.PHOTOEDITING_PATH, through "open -a" on macOS, then
 * polls the file's modification time every 333 ms. When the time changes it calls the parent
 * dialog's imageModified and stops polling, and polling also ends once stopThread is called.
 * Either way, it then brings the parent dialog's frame back to the front if one is set.
 */
package valsavo.tblimaging2.tools;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import valsavo.tblimaging2.ImagingTable;

public class ThreadOpenPhotoshop extends Thread
{
	private String	pathFileToMonitor;
	private JdOpenPhotoshop parentDialog;
	/**
	 * The flag is volatile because stopThread is called from another thread than the polling loop.
	 */
	public volatile boolean	stop;
	
	public ThreadOpenPhotoshop(JdOpenPhotoshop parent, String fileToMonitor)
	{
		super();
		stop=false;
		pathFileToMonitor=fileToMonitor;
		parentDialog=parent;
	}
	
	public void run()
	{
		File imageFileTmp=new File(pathFileToMonitor);
		Process process=null;
		String commands[];
		if (System.getProperties().getProperty("os.name").toLowerCase().startsWith("mac"))
		{
			commands=new String[]{"open","-a",ImagingTable.PHOTOEDITING_PATH,imageFileTmp.getAbsolutePath()};
		}
		else
			commands=new String[]{ImagingTable.PHOTOEDITING_PATH,imageFileTmp.getAbsolutePath()};
		
		try
		{
			process=Runtime.getRuntime().exec(commands);
		}
		catch (IOException ex) 
		{		
			ex.printStackTrace();
		}					
		// The baseline is read after launching, and polling starts even if launching failed.
		long lastModif=imageFileTmp.lastModified();
		while(!stop) 
		{
			if (imageFileTmp.lastModified()>lastModif)
			{
				parentDialog.imageModified();
				break;
			}
			else
			{
				try { Thread.sleep(333);}
				catch (InterruptedException interruptedEx){}
			}
		}
		if(parentDialog.parentFrame!= null)
		{
			parentDialog.parentFrame.requestFocus();
			parentDialog.parentFrame.setState(Frame.NORMAL);
			parentDialog.parentFrame.setVisible(true);
		}			
	}
	
	public void stopThread()
	{
		stop=true;
	}
}

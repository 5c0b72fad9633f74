package valsavo.awts;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ThreadShowRealPicture extends Thread{

	String originalImgFilePath;
	JdWait jdWait;
	JFrame parentFrame;
	
	
	public ThreadShowRealPicture(String originalImgFilePath,JFrame parentFrame,JdWait jdWait){
		this.originalImgFilePath 	= originalImgFilePath;
		this.jdWait  				= jdWait;
		this.parentFrame			= parentFrame;
		// The thread starts before the wait dialog is shown, and the dialog is disposed from
		// run(), so the work never waits for that dialog to close.
		start();
		jdWait.setVisible(true);
	}
	
	public void run(){
	
		 // Stays null if construction fails, so only the error message is shown.
		 JdPixelReali jdPixelReali = null;
		try{
			 jdPixelReali=new JdPixelReali(originalImgFilePath,parentFrame,"",true);
		}catch(Throwable ex){
	
			JOptionPane.showMessageDialog(parentFrame, "Impossibile visualizzare l'immagine desiderata!", "ERRORE", JOptionPane.ERROR_MESSAGE);
		}
		
		// Disposed on the event thread, where the constructor shows the modal dialog, so it runs
		// only once the dialog is up and is never shown after being disposed.
		java.awt.EventQueue.invokeLater(new Runnable(){
			public void run(){
				jdWait.dispose();
			}
		});
		
		if(jdPixelReali!=null){
			jdPixelReali.setVisible(true);
		}
	}
	
	
}

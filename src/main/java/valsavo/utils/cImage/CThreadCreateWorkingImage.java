/*
 * Builds a downscaled working copy of an image file on a background thread and hands the result to
 * other code through static fields. The constructor clears the shared result and error fields. The
 * run method reads the file's orientation and scales the image within the size limits. Callers
 * poll isReady until both the image and the orientation marker are set or a failure has been
 * recorded. Then manageExceptionAndTellMeIfCrticalExceptionOccurred turns a recorded failure into
 * a localized error dialog. Because this state is static, only one generation can be tracked at a
 * time.
 */
package valsavo.utils.cImage;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import valsavo.awts.JdOptionPane;
import valsavo.exceptions.C_CMYKProfileException;
import valsavo.exceptions.C_TiffConTrasparenzaException;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;

/**
 * Thread che genera l'immagine di lavoro.
 */
public class CThreadCreateWorkingImage extends Thread{
	
	// MEDIO
	public static final int DEFAULT_WORKING_IMAGE_MAX_WIDTH_PX = 850;
	public static final int DEFAULT_WORKING_IMAGE_MAX_HEIGHT_PX = 850;

	/**
	 * These are the current limits read by the one-argument constructor. The setMaxMeasures
	 * methods change them, so only threads built afterwards use the new values.
	 */
	public static int WORKING_IMAGE_MAX_WIDTH_PX = DEFAULT_WORKING_IMAGE_MAX_WIDTH_PX;
	public static int WORKING_IMAGE_MAX_HEIGHT_PX = DEFAULT_WORKING_IMAGE_MAX_HEIGHT_PX;
	
	/**
	 * Results are static and volatile so a polling thread sees what run writes. Constructing any
	 * new instance discards an earlier result.
	 */
	public static volatile BufferedImage workingBI = null;
	public static volatile String orientationMarker = null;
	
	public static volatile boolean exceptionOccurred = false;
	public static volatile boolean memoryExceptionOccurred = false;

	/**
	 * getBundle resolves against the current default locale, so myLocaleChanged must be called
	 * after a locale switch for the dialogs to use the new language.
	 */
	private static ResourceBundle resources = ResourceBundle.getBundle("valsavo/utils/cImage/resources/CImage");
	public static void myLocaleChanged() {
		resources = ResourceBundle.getBundle("valsavo/utils/cImage/resources/CImage");
	}
	
	String originalImagePath;
	
	private int maxW;
	private int maxH;
	private static Throwable lastException = null;
	
	private static boolean memoryExceptionAlreadyReported = false;

	public CThreadCreateWorkingImage(String originalImagePath){
		this (originalImagePath, WORKING_IMAGE_MAX_WIDTH_PX, WORKING_IMAGE_MAX_HEIGHT_PX);
	}
	public CThreadCreateWorkingImage(String originalImagePath, int maxW, int maxH){
		this.originalImagePath = originalImagePath;
		workingBI = null;
		orientationMarker = null;
		this.maxW = maxW;
		this.maxH = maxH;
		exceptionOccurred = false;
		memoryExceptionOccurred = false;
		lastException = null;
	}
	
	public static void setMaxMeasuresForAmatoriale(){
		WORKING_IMAGE_MAX_WIDTH_PX = 850;
		WORKING_IMAGE_MAX_HEIGHT_PX = 850;
	}
	
	/**
	 * Professional mode allows up to 1700 by 850 pixels, twice the amateur width with the same
	 * height.
	 */
	public static void setMaxMeasuresForProfessionale(){
		WORKING_IMAGE_MAX_WIDTH_PX = 1700;
		WORKING_IMAGE_MAX_HEIGHT_PX = 850;
	}
	
	public void run(){
		
		try {
			
			// If any step fails, workingBI stays null, so isReady then depends on
			// exceptionOccurred alone.
			String orientation = LLJTUtils.getOrientationFlag(originalImagePath);
			orientationMarker = LLJTUtils.getOrientationMarker(orientation);
			workingBI = Resize.scaleImageFromFile(originalImagePath, maxW, maxH, true);
		
		} 
		catch (Throwable t) {
			
			// Throwable is caught so that errors such as OutOfMemoryError are recorded too and can
			// be recognized by the dialog logic.
			boolean erroreGestito = false;
		
			// i profili CMYK vengono segnalati all'utente senza stack trace
			if (!(t instanceof C_CMYKProfileException)) {
				t.printStackTrace();
			}
		
			if (!erroreGestito) {
				// lastException is written before the volatile flag, so a thread that sees
				// exceptionOccurred true also sees the stored exception.
				lastException = t;
				exceptionOccurred = true;
			}
		
		}
		
	}
	
	private boolean isMemoryError(Throwable ex){
		boolean result = false;
		if (ExceptionAnalizer.isOutOfMemoryError(ex)){
			result = true;
		}
		return result;
			
	}

	/**
	 * This returns true on completion either way, so callers must then check exceptionOccurred or
	 * call the manage method to tell success from failure.
	 */
	public static boolean isReady(){
		if ((workingBI!=null && orientationMarker!=null))
			return true;
		else if (exceptionOccurred)
			return true;
		else
			return false;
		
	}
	
	public static Throwable getLastException(){
		return lastException;
	}
	
	/**
	 * 
	 * @param parentFrame
	 * @return true if critical exception occurred
	 */
	public static boolean manageExceptionAndTellMeIfCrticalExceptionOccurred(Frame parentFrame){
		boolean result = false;
		// A recorded exception always counts as critical, even one that matches none of the three
		// cases below. For example, an exception of another type shows no dialog but still returns
		// true.
		if (exceptionOccurred && getLastException()!=null){
			result = true;
			if (getLastException() instanceof C_CMYKProfileException){
				String mess = resources.getString("ERROR_MESSAGE_CMYK");
				new JdOptionPane(parentFrame, resources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
				
			}
			else if (getLastException() instanceof C_TiffConTrasparenzaException){
				String mess = resources.getString("ERROR_MESSAGE_TIFF_CON_TRASPARENZA");
				new JdOptionPane(parentFrame, resources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
				
			}
			else if (ExceptionAnalizer.isOutOfMemoryError(getLastException())){
					// On Windows the message has four lines, MEM_1 to MEM_4. Elsewhere MEM_2 is
					// left out, giving three.
					String mess = resources.getString("ERROR_MESSAGE_MEM_1");
					if (SystemUtils.isWindows()){
						mess += "\n" + resources.getString("ERROR_MESSAGE_MEM_2");
					}
					mess += "\n" + resources.getString("ERROR_MESSAGE_MEM_3");
					mess += "\n" + resources.getString("ERROR_MESSAGE_MEM_4");
					new JdOptionPane(parentFrame, resources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			}
		}
		else if (memoryExceptionOccurred){
			// This is reached only when no exception was recorded. The dialog is shown but the
			// result stays false, so the caller treats the case as noncritical.
			String mess = resources.getString("INFO_MESSAGE_MEM");
			new JdOptionPane(parentFrame, resources.getString("ATTENZIONE"), mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			
		}
		
		return result;
	}
	

}

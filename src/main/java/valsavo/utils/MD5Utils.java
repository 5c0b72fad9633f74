/*
 * Fingerprints a directory by writing one line per file (its name, the separator and its length in
 * bytes), hashing that text with MD5 and comparing the hex result with the hash stored in a file
 * named after the directory plus EXT_FILE_MD5. File contents are never read, so an edit that keeps
 * a file's size leaves the hash unchanged.
 */
package valsavo.utils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
	
	public static String FILE_INFO_SEPARATOR = "_-_";
	public static String EXT_FILE_INFO = ".info";
	public static String EXT_FILE_MD5 = ".md";

	
	public static boolean checkMD5(File dir,IOFileFilter ioFileFilter){
		
		return true ;
		
	}
	
	private static boolean isFolderValid(File dir,IOFileFilter ioFileFilter){
		
		// The stored hash sits inside the directory itself; for example, directory photos holds
		// photos.md.
		File prevMD5File = new File(dir,dir.getName()+EXT_FILE_MD5);
		
		//Prelevo il MD5 precedente
		if (!prevMD5File.exists())
			return false; //caso di primo avvio o di cancellazione dell'md5
		
		String strPrevMD5 = FileUtilities.fileToString(prevMD5File.getAbsolutePath());
		
		//Ricalcolo quello corrente
		StringBuffer sb = new StringBuffer();
		File[] dirContents = dir.listFiles(ioFileFilter);
		for (int i = 0; i < dirContents.length; i++) {
			if (dirContents[i].isFile()){
				addFileInfo(dirContents[i],sb);
			}
		}
		String strCurrentMD5 = applyMD5(sb);
		
		//Compare
		if (strPrevMD5.equals(strCurrentMD5))
			return true;
		else
			return false;
	}
	
	public static String applyMD5(StringBuffer sb){
		
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(sb.toString().getBytes());
			byte[] result =digest.digest();
			
			// Signum 1 makes the digest read as a positive number, and toString(16) drops leading
			// zeros, so the hex string can be shorter than 32 characters.
			BigInteger bigInt = new BigInteger(1,result);
			String strResult = bigInt.toString(16);
			
			return strResult;
			
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
			return null;
		}
		
	}

	public static String applyMD5(StringBuffer sb,File dstMD5File){
		
		String strMD5 = applyMD5(sb);
		
		byte[] result = strMD5.getBytes();
		FileUtilities.saveFileFromBuffer(result,dstMD5File.getAbsolutePath());
		return strMD5;
		
	}
	
	
	public static void recursiveWriteMD5PerDir(File dir,IOFileFilter ioFileFilter){
		
	}
	
	private static void addFileInfo(File file,StringBuffer sb){
		
		
		// For a 1024-byte file a.jpg this appends a.jpg_-_1024 followed by a newline.
		sb.append(file.getName()+FILE_INFO_SEPARATOR+file.length()+"\n");
		
	}

}

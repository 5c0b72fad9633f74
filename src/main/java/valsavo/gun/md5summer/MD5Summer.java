/*
 * Computes MD5 hex digests of byte arrays, files or streams and compares them with an expected
 * hash. The byte-array and file overloads open a stream, pass it to the stream overload and close
 * it afterwards; every call on one instance shares a single MessageDigest.
 */
package valsavo.gun.md5summer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Summer
{
	/**
	 * Shared by every call, which is why the stream overload resets it before hashing.
	 */
	MessageDigest digest;
	
	public MD5Summer()
	{
		try 
		{
			digest = MessageDigest.getInstance("MD5");
		} 
		catch (Throwable t) {}
	}
	
	public String getHash( byte[] baFile )
	{
		String ret = null;
		ByteArrayInputStream bais = new ByteArrayInputStream( baFile );
		ret = getHash(bais);
		try 
		{ bais.close(); } 
		catch (IOException ex) {}
			
		return ret;
	}
	
	public String getHash( File file )
	{
		String ret = null;
		InputStream is = null;
		
		try 
		{ is = new FileInputStream(file); } 
		catch (FileNotFoundException ex) { return null; }
		
		ret = getHash( is );

		try 
		{ is.close(); } 
		catch (IOException ex) {}
			
		return ret;
	}
	
	public String getHash( InputStream is )
	{
		digest.reset();
		String md5value = null;
		try
		{
			byte[] buffer = new byte[ 8192 ];
			int read = 0;
			while( (read = is.read(buffer)) > 0 )
				digest.update( buffer, 0, read );
			byte[] md5sum = digest.digest();
			// Signum 1 makes the digest print as positive; leading zero digits are dropped, so a
			// digest starting with byte 0x0f gives 31 hex characters.
			BigInteger bigInt = new BigInteger(1, md5sum);
			md5value = bigInt.toString(16);
		}
		catch (IOException e) 
			{ }
		return md5value;		
	}
	
	public boolean verifyHash( String hashAttended, File fileToVerify )
	{
		return hashAttended.equals( getHash( fileToVerify ) );
	}
	
	public boolean verifyHash( String hashAttended, byte[] buffToVerify )
	{
		return hashAttended.equals( getHash( buffToVerify ) );
	}
}

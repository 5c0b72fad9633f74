package valsavo.gun.burner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

//==============================================================================
// CLS: PipeThread
//==============================================================================

/**
 * Class PipeThread
 * Thread per leggere da "in" e scrivere su "out"
 */
public class PipeThread extends ThreadExtended
{
	/**
	 * These are set by setStreams, which must be called before the thread runs.
	 */
	private BufferedInputStream myin;
	private BufferedOutputStream myout;

	public PipeThread()
	{

	}

	//--------------------------------------------------------------
	//sets the streams to read from and write to
	//--------------------------------------------------------------
	public void setStreams(InputStream i_in, OutputStream o_in)
	{
		// Buffering keeps the one-byte reads and writes below off the underlying streams.
		myin = new BufferedInputStream(i_in);
		myout = new BufferedOutputStream(o_in);
	}

	//--------------------------------------------------------------
	//copies the input stream to the output stream byte by byte
	//--------------------------------------------------------------
	@Override
	public void main() throws ThreadCustomAborterException
	{
		try
		{
			byte[] buff = new byte[1];
			while (myin.read(buff) != -1)
			{
				myout.write(buff);
			}
		}
		catch (IOException e)
		{
			System.out.println("Exception: " + e);
		}
		finally
		{
			try
			{
				myin.close();
			}
			catch (IOException e)
			{
				System.out.println("Exception: " + e);
			}
			try
			{
				// Closing the output flushes its buffer. Both streams are closed whether or not the copy completes,
				// and an IOException is only printed.
				myout.close();
			}
			catch (IOException e)
			{
				System.out.println("Exception: " + e);
			}
		}
	}
}

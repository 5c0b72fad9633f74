package valsavo.thread;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the input to the output in 8192-byte chunks until end of stream. Neither stream is closed
 * here.
 */
public class WriterThread extends ThreadExtended
{
	private InputStream in;
	private OutputStream out;
	private WriterOutput writeOut=null;
	
	public WriterThread(InputStream in, OutputStream out)
	{
		this.in=in;
		this.out=out;
	}
	
	public WriterThread(InputStream in, OutputStream out, WriterOutput writeOut)
	{
		this.in=in;
		this.out=out;
		this.writeOut=writeOut;
	}
	
	@Override
	public void main() throws ThreadCustomAborterException,
	ThreadAbortedByApplication
	{
		System.out.println("--- "+getName()+" START");
		try
		{
			byte[] buff=new byte[8192];
			int m;
			int byteWrited=0;
			while((m=in.read(buff))>=0)
			{
	
				out.write(buff, 0, m);
				if(writeOut!=null)
				{
					// Running total, e.g. chunks of 8192 and 100 bytes report 8192 and then 8292.
					byteWrited+=m;
					writeOut.writeDataSizeWrited(this, byteWrited);
				}
			}
			
		}
		catch (Throwable t)
		{
			
			//Se lo scrittore e' a null genera una exception che poi andra' a 
			//causare l'interruzione della JDialog che gestisce l'esecuzione
			if(writeOut==null)
			{
				throw new RuntimeException(t);
			}
			else
			{
				//invio al destinatario custom il messaggio che e' caduta una exception
				writeOut.writeError(this);
			}
		}
		
		// Also reached after an error passed to writeOut. writeCompleted is never called by this
		// class.
		System.out.println("--- "+getName()+" STOP");
	}
}

/*
 * Splits an input stream into strings at line terminators and hands each one to the WriterOutput.
 * When the stream ends it flushes any tail and sends writeCompleted; an IOException sends
 * writeError instead.
 */
package valsavo.thread;

import java.io.IOException;
import java.io.InputStream;

/**
 * Legge da un input e invia al WriterOutput ogni riga letta; una riga termina
 * con un carattere LF, CR o backspace
 */
public class WriterThreadLineBuffered extends ThreadExtended
{
	private InputStream in;
	private WriterOutput writeOut;
	boolean eos=false;
	boolean islastCharReadedCR=false;
	
	public WriterThreadLineBuffered(InputStream in, WriterOutput writeOut)
	{
		this.in=in;
		this.writeOut=writeOut;
	}
	
	@Override
	public void main() throws ThreadCustomAborterException,
	ThreadAbortedByApplication
	{
		int ch;

		try
		{
			StringBuffer buf=new StringBuffer(100);
			
			// On a later call eos is already set and buf is new and empty, so only writeCompleted
			// is sent.
			if(!eos)
			{
				
				while((ch=in.read())!=-1)
				{
					
					// Runs of CR or backspace collapse. For "a\r\r\bb", the second and third bytes
					// are skipped, giving "a" and then "b".
					if(ch==8 || ch==13)
					{
						if(islastCharReadedCR)
							continue;
						else
							islastCharReadedCR=true;
					}
					else
					{
						islastCharReadedCR=false;
					}
					
					// LF clears the flag and emits on its own. So "ab\r\ncd" yields "ab", "" and
					// "cd".
					if(ch==10 || ch==8 || ch==13)
					{
						if(writeOut!=null)
						{
							writeOut.writeString(this, buf.toString());
							buf.delete(0, buf.length());
						}
					}
					else
					{
						buf.append((char)ch);
					}
				}
				
				eos=true;
				
				//l'ultima riga senza terminatore va comunque inviata
				if(buf.length()>0 && writeOut!=null)
					writeOut.writeString(this, buf.toString());
			}
			else
			{
				if(buf.length()>0)
					writeOut.writeString(this, buf.toString());
			}
			
			if(writeOut!=null)
				writeOut.writeCompleted(this);
		}
		catch(IOException ex)
		{
			writeOut.writeError(this);
		}

	}

}

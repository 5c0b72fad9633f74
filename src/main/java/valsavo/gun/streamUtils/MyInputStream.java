package valsavo.gun.streamUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a process output by characters or by lines. readLine throws EOFException at the end of
 * the stream, which is how the readers' loops end; readChar returns -1 there.
 */
public class MyInputStream extends FilterInputStream
{
    public MyInputStream(InputStream in)
    {
        super(in);
    }

    /** The next byte as a character, or -1 at the end of the stream. */
    public int readChar() throws IOException
    {
        return read();
    }

    /** The next line without its "\n" or "\r\n"; EOFException when the stream has nothing left. */
    public String readLine() throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c = read();
        if (c == -1)
        {
            throw new EOFException();
        }
        while (c != -1 && c != '\n')
        {
            line.write(c);
            c = read();
        }
        String result = line.toString();
        if (result.endsWith("\r"))
        {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}

package valsavo.gun.streamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * getString returns only what has been read so far, so call it after this thread has finished.
 */
public class ProcessStreamReader extends Thread {

  String name;
  StringBuffer stream;
  InputStreamReader in;

  static final int BUFFER_SIZE = 256;

  /**
   * Reads the InputStream and 
   * writes the contents into a StringBuffer
   */
  public ProcessStreamReader(String name, InputStream in) {
    this.name = name;
    this.in = new InputStreamReader(in);
    stream = new StringBuffer();
  }

  /**
   * Start reading the InputStream.
   */
  public void run() {
    try {
      char[] c = new char[BUFFER_SIZE];
      int read;
      // Each call reads at most BUFFER_SIZE-1 (255) chars. A return of 0 or -1 ends the loop.
      while ((read = in.read(c, 0, BUFFER_SIZE-1)) > 0) {
        stream.append(c, 0, read);
      }
    } catch (IOException io) {
    }
  }

  /**
   * Return the String found on the InputStream.
   */
  public String getString() {
    return stream.toString();
  }
}

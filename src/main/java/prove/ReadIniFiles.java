/*
 * Loads a properties file from a fixed path and reads its installationPath key.
 */
package prove;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ReadIniFiles {

  public ReadIniFiles() {
  }
  public static void main(String[] args) {
    ReadIniFiles readinifiles = new ReadIniFiles();
    readinifiles.read();
  }
  public void read() {
    String filePath="\\genius.ini";
    // The try-with-resources closes the stream, and an IOException, such as a missing file, ends
    // the read without any output.
    try (FileInputStream in = new FileInputStream(filePath)) {
      Properties prop = new Properties();
      prop.load(in);
      String tmp=prop.getProperty("installationPath");
    } catch (IOException ex) {
    }

  }
}

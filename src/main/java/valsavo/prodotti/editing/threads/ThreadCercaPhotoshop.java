/*
 * Looks on a background ThreadExtended for Photoshop.exe under the Adobe folder of the system
 * programs directory, and keeps the search result for getPhotoshopPath.
 */
package valsavo.prodotti.editing.threads;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.SystemUtils;

public class ThreadCercaPhotoshop extends ThreadExtended {

   String ADOBE_PROGRAMS_DIR_NAME = "Adobe";
   private String photoshopPath;

   /**
    * Returns null until main has stored the result of findEverywere, so read it only after the
    * thread has finished.
    */
   public String getPhotoshopPath() {
      return photoshopPath;
   }

   @Override
   public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
      System.out.println("ThreadCercaPhotoshop");

      RecursiveFileVital fdProgramDir = new RecursiveFileVital(SystemUtils.getProgramDirPath() + RecursiveFileVital.separator + ADOBE_PROGRAMS_DIR_NAME);
      photoshopPath = fdProgramDir.findEverywere("Photoshop.exe", false);

   }
}

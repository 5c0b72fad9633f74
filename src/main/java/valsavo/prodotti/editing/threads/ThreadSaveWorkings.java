/*
 * Writes reduced working copies of original images, one at a time, taking each job from a
 * ThreadSaveWorkingsManager until it returns null or kill is called. createWorkingImage passes the
 * original through JAIUtils.resize with 1024 and 768 and saves it with quality 0.6 under a
 * temporary name. It then rotates the file by the original's orientation flag and renames it to
 * the final path.
 */
package valsavo.prodotti.editing.threads;

import java.io.File;
import java.io.IOException;

import javax.media.jai.RenderedOp;

import mediautil.image.jpeg.LLJTranException;

import valsavo.commonsapp.FileToSaveWorking;
import valsavo.utils.FileUtilities;
import valsavo.utils.JAIUtils;
import valsavo.utils.LLJTUtils;

public class ThreadSaveWorkings extends Thread {

   /**
    * volatile so that kill, called from another thread, is seen by the loop at its next check,
    * which comes only between items.
    */
   private volatile boolean run = true;
   ThreadSaveWorkingsManager threadSaveWorkingsManager;

   public ThreadSaveWorkings(ThreadSaveWorkingsManager _threadSaveWorkingsManager) {
      threadSaveWorkingsManager = _threadSaveWorkingsManager;
   }

   @Override
   public void run() {
      int done = 0;
      while (run) {
         FileToSaveWorking currentFileToSaveWorking = threadSaveWorkingsManager.getNextElement();

         if (currentFileToSaveWorking == null) {
            break;
         } else {
            // Guards against a working file written in the meantime; getNextElement passes over
            // such an item on its next call.
            if (!currentFileToSaveWorking.workingFile.exists()) {
               try {
                  createWorkingImage(currentFileToSaveWorking.originalFile.getAbsolutePath(),
                          currentFileToSaveWorking.workingFile.getAbsolutePath());

                  done++;
                  // After every fourth image written, for example the 4th and the 8th,
                  // finalization and garbage collection are each requested twice.
                  if (done % 4 == 0) {
                     System.runFinalization();
                     System.gc();
                     System.runFinalization();
                     System.gc();
                  }

                  Thread.sleep(1000);
                  
               } catch (Throwable ex) {
                  // A failed item leaves no working file, so the manager is told to pass over it,
                  // or getNextElement would hand the same item back for good.
                  System.out.println("Errore x " + currentFileToSaveWorking.workingFile.getAbsolutePath());
                  ex.printStackTrace();
                  threadSaveWorkingsManager.skipElement(currentFileToSaveWorking);
                  System.runFinalization();
                  System.gc();
                  System.runFinalization();
                  System.gc();
               }
            }
         }
      }
   }

   public void kill() {
      run = false;
   }

   public static void createWorkingImage(String originalPath, String workingImagePath) throws IOException, LLJTranException {

      byte fileBuffer[] = FileUtilities.getByteArrayFromFile(originalPath);

      RenderedOp planarImage = valsavo.utils.JAIUtils.getPlanarImage(fileBuffer);

      planarImage = valsavo.utils.JAIUtils.resize(planarImage, 1024, 768);

      String orientation = LLJTUtils.getOrientationFlag(originalPath);
      String ourOrientationMarker = LLJTUtils.getOrientationMarker(orientation);

      // Writing under a _tmp suffix and renaming at the end means the working path appears only
      // once the image is complete, and its existence is what the manager tests.
      String workingImagePathTmp = workingImagePath + "_tmp";
      JAIUtils.save(planarImage, workingImagePathTmp, 0.6f);
      // Marker "S" leaves the saved image as it is. "R", "P" and "O" map to codes 5, 6 and 7,
      // which rotateImage applies to the temporary file in place.
      if (!ourOrientationMarker.equals("S")) {
         if (ourOrientationMarker.equals("R")) {
            LLJTUtils.rotateImage(workingImagePathTmp, workingImagePathTmp, 5);
         } else if (ourOrientationMarker.equals("P")) {
            LLJTUtils.rotateImage(workingImagePathTmp, workingImagePathTmp, 6);
         } else if (ourOrientationMarker.equals("O")) {
            LLJTUtils.rotateImage(workingImagePathTmp, workingImagePathTmp, 7);
         }
      }

      File workingFileTmp = new File(workingImagePathTmp);
      File workingFile = new File(workingImagePath);

      workingFileTmp.renameTo(workingFile);
   }
}

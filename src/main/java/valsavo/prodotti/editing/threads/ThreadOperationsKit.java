/*
 * Runs one of two long operations on a separate thread, chosen by the constructor used:
 * initializing the kit photo-selection panel, or showing the book preview. Any Throwable is kept
 * in exceptionOccurred, for the caller to check once the thread has ended. The waiting dialog is
 * closed in either case.
 */
package valsavo.prodotti.editing.threads;

import valsavo.awts.JdPainting;
import valsavo.prodotti.JdAnteprimaLibroFx;
import valsavo.prodotti.editing.JpSceltaFotoPerProvini;

public class ThreadOperationsKit extends Thread {

   public final static int OP_CREA_KIT = 1;
   public final static int OP_SHOW_ANTEPRIMA_FX = 2;
   JpSceltaFotoPerProvini jdSceltaFotoPerKit;
   JdPainting jdPainting;
   JdAnteprimaLibroFx jdAnteprimaLibroFx;
   ThreadCreazioneAnteprime threadCreazioneAnteprime;
   /**
    * Set only by the constructors. Each constructor fills just the field its own operation uses
    * and leaves the other null.
    */
   int op;
   public Throwable exceptionOccurred = null;

   public ThreadOperationsKit(JpSceltaFotoPerProvini jdSceltaFotoPerKit, JdPainting jdPainting) {
      this.jdSceltaFotoPerKit = jdSceltaFotoPerKit;
      this.jdPainting = jdPainting;

      op = OP_CREA_KIT;
   }

   public ThreadOperationsKit(JdAnteprimaLibroFx jdAnteprimaLibroFx, JdPainting jdPainting) {
      this.jdAnteprimaLibroFx = jdAnteprimaLibroFx;
      this.jdPainting = jdPainting;

      op = OP_SHOW_ANTEPRIMA_FX;
   }

   @Override
   public void run() {
      try {
         if (op == OP_CREA_KIT) {
            jdSceltaFotoPerKit.initialize();
         } else if (op == OP_SHOW_ANTEPRIMA_FX) {
            jdAnteprimaLibroFx.showBook();
         }
      } catch (Throwable t) {
         exceptionOccurred = t;
         t.printStackTrace();
      }

      if (jdPainting != null) {
         jdPainting.setVisible(false);
         jdPainting.dispose();
      }
   }
}

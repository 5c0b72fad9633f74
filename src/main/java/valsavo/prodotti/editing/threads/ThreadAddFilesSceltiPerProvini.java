/*
 * Runs the adding of the chosen items to the proof-selection panel off the calling thread.
 * Afterwards it hides and disposes the waiting dialog whether or not the add threw; an error is
 * only printed.
 */
package valsavo.prodotti.editing.threads;

import valsavo.awts.JdPainting;
import valsavo.prodotti.editing.JpSceltaFotoPerProvini;

public class ThreadAddFilesSceltiPerProvini extends Thread {

   JpSceltaFotoPerProvini jpSceltaFotoPerProvini;
   JdPainting jdPainting;
   Object[] items;

   public ThreadAddFilesSceltiPerProvini(JpSceltaFotoPerProvini jpSceltaFotoPerProvini, Object[] items, JdPainting jdPainting) {
      this.jpSceltaFotoPerProvini = jpSceltaFotoPerProvini;
      this.jdPainting = jdPainting;
      this.items=items;
   }

   @Override
   public void run() {
      try {
         jpSceltaFotoPerProvini.addSelectedItems(items);
      } catch (Throwable t) {
         t.printStackTrace();
      }

      // A null dialog lets callers start this without any waiting window.
      if (jdPainting != null) {
         jdPainting.setVisible(false);
         jdPainting.dispose();
      }
   }
}

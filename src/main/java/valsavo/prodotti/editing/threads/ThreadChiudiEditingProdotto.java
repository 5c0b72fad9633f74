/*
 * Closes the product editor on a worker thread, with a wait cursor on the editing panel, and
 * passes the export listener to chiudi. If closing throws, it hides the waiting dialog, sets
 * operazioneChiusuraConErrore, shows an error message, disposes the editor and goes back to the
 * cart view. On both paths the dialog is then hidden and disposed and the normal cursor is
 * restored.
 */
package valsavo.prodotti.editing.threads;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import valsavo.prodotti.editing.ChiusuraEditingListenerForEsporta;
import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.utils.SystemUtils;

public class ThreadChiudiEditingProdotto extends Thread {

   JpEditProdottoExternal jpEditProdottoExternal;
   JDialog jdPainting;
   ChiusuraEditingListenerForEsporta chiusuraEditingListenerForEsporta;

   public ThreadChiudiEditingProdotto(JpEditProdottoExternal _jpEditProdottoExternal, 
				      JDialog _jdPainting, 
				      ChiusuraEditingListenerForEsporta chiusuraEditingListenerForEsporta) {
      jpEditProdottoExternal = _jpEditProdottoExternal;
      jdPainting = _jdPainting;
      this.chiusuraEditingListenerForEsporta=chiusuraEditingListenerForEsporta;
   }

   @Override
   public void run() {
      SystemUtils.setWaitCursorMouse(jpEditProdottoExternal.jpEditProdotto);
      try {
         jpEditProdottoExternal.chiudi(chiusuraEditingListenerForEsporta);
      } catch (Throwable t) {
         t.printStackTrace();

         // The waiting dialog is closed here so it is gone before the modal error message appears;
         // the block after the catch repeats this on every path.
         if (jdPainting != null) {
            jdPainting.setVisible(false);
            jdPainting.dispose();
         }

	 jpEditProdottoExternal.operazioneChiusuraConErrore=true;
         String mess = "Si e' verificato un errore nel salvataggio";

         JOptionPane.showMessageDialog(jpEditProdottoExternal,
               mess,
               "ERRORE",
               JOptionPane.ERROR_MESSAGE);

         System.out.println("jpEditProdottoExternal.dispose() on error");
         jpEditProdottoExternal.dispose();
         jpEditProdottoExternal.orderInfoGui.showCarrello();
      }

      if (jdPainting != null) {
         jdPainting.setVisible(false);
         jdPainting.dispose();
      }

      SystemUtils.setNormalCursorMouse(jpEditProdottoExternal.jpEditProdotto);

 

 }
   
   
}

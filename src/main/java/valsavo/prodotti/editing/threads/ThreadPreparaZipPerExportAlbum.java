/*
 * Builds the export zip of a cart product on a separate thread, with a wait cursor on the order
 * window's parent frame. If building fails, the waiting dialog is closed before a generic error
 * message is shown. Afterwards the dialog is closed again and the cursor restored on every path.
 */
package valsavo.prodotti.editing.threads;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.utils.SystemUtils;

public class ThreadPreparaZipPerExportAlbum extends Thread {

   ProdottoItemForOrderInfos prodottoItemForOrderInfos;
   JDialog jdPainting;
   OrderInfoGui orderInfoGui;

   public ThreadPreparaZipPerExportAlbum(ProdottoItemForOrderInfos prodottoItemForOrderInfos, OrderInfoGui orderInfoGui, JDialog jdPainting) {
      this.prodottoItemForOrderInfos = prodottoItemForOrderInfos;
      this.jdPainting = jdPainting;
      this.orderInfoGui = orderInfoGui;
   }

   @Override
   public void run() {
      SystemUtils.setWaitCursorMouse(orderInfoGui.getParentFrame());
      try {
		  prodottoItemForOrderInfos.preparaZipPerExport(orderInfoGui);
      } catch (Throwable t) {
         t.printStackTrace();

         if (jdPainting != null) {
            jdPainting.setVisible(false);
            jdPainting.dispose();
         }

         // The message box is modal, so this thread waits here until the user dismisses it; only
         // then is the cursor restored.
         JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(),
                 "Errore imprevisto", // msg
                 "ERRORE",
                 JOptionPane.ERROR_MESSAGE);

      }

      if (jdPainting != null) {
         jdPainting.setVisible(false);
         jdPainting.dispose();
      }

      SystemUtils.setNormalCursorMouse(orderInfoGui.getParentFrame());
   }
}

/*
 * Prepares the 3D preview of the edited product on a ThreadExtended. It hands over the inherited
 * jdWait dialog when one is set and null otherwise, and catches no exception itself.
 */
package valsavo.prodotti.editing.threads;

import valsavo.prodotti.editing.JpEditProdottoExternal;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class ThreadPreparaPreviewPer3D extends ThreadExtended {

   JpEditProdottoExternal jpEditProdottoExternal;

   public ThreadPreparaPreviewPer3D(JpEditProdottoExternal _jpEditProdottoExternal) {
      jpEditProdottoExternal = _jpEditProdottoExternal;
   }

   @Override
   public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
      if (jdWait != null) {
         jpEditProdottoExternal.preparaPreviewPer3D(jdWait);
      } else {
         jpEditProdottoExternal.preparaPreviewPer3D(null);
      }

   }
}

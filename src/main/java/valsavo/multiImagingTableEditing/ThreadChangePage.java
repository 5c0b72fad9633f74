/*
 * Runs a page switch on its own thread. It sets wait cursors on the JpEditPage and its previews,
 * calls showPage with the given saving flag, restores hand and normal cursors, then hides and
 * disposes the optional painting dialog. If the current table's working images are not all loaded
 * and the parent has an imaging-table manager thread, it opens a non-modal loading dialog. That
 * dialog is kept in a static field, so it is shared across instances and can be closed later
 * through disposeJdCaricamentoImmagini.
 */
package valsavo.multiImagingTableEditing;

import java.awt.Frame;

import valsavo.awts.JdCaricamentoImmagini;
import valsavo.awts.JdPainting;
import valsavo.utils.SystemUtils;

public class ThreadChangePage extends Thread
{
    
      JpEditPage parentPanel;
      int pageIndex;
      boolean savingCurrentPage;
      JdPainting jdPainting;
      Frame parentFrame;
      
      /**
       * Shared by all instances; any previous dialog is disposed before a new one is stored here.
       */
      public static JdCaricamentoImmagini jdCaricamentoImmagini;
      
      
    public ThreadChangePage(JpEditPage parentPanel, int pageIndex, boolean savingCurrentPage,JdPainting jdPainting,Frame parentFrame)
    {
        this.pageIndex = pageIndex;
        this.parentPanel = parentPanel;
        this.savingCurrentPage = savingCurrentPage;
        this.jdPainting = jdPainting;
        this.parentFrame = parentFrame;
    }
    
    
    @Override
    public void run()
    {

            System.out.print("["+pageIndex);
            SystemUtils.setWaitCursorMouse(parentPanel);
            parentPanel.setWaitCursorMouseForAllPreviews();
            parentPanel.showPage(pageIndex,savingCurrentPage);
            parentPanel.setHandCursorMouseForAllPreviews();
            SystemUtils.setNormalCursorMouse(parentPanel);            
            if(jdPainting != null) //Chiude il jdPainting una volta mostrata la pagina.
            {
                jdPainting.setVisible(false);
                jdPainting.dispose();
            }
            
            
            
                // jdPainting was hidden just above, so this check passes in both branches;
                // disposing the previous loading dialog first keeps only one open.
                if(jdPainting == null || !jdPainting.isVisible())
                {
                    disposeJdCaricamentoImmagini();
                    if(!parentPanel.isAllWorkingLoadedForCurrentImagingTable() && parentPanel.threadImagingTableManager != null)
                    {
                        jdCaricamentoImmagini = new JdCaricamentoImmagini(parentFrame);
                        jdCaricamentoImmagini.setModal(false);
                        jdCaricamentoImmagini.setVisible(true);
                                
                        if(parentPanel.isAllWorkingLoadedForCurrentImagingTable()) //Il caricamento puo' essersi concluso mentre il dialog veniva mostrato.
                        {
                            System.out.println("...All working loaded weird case...(379)");
                            disposeJdCaricamentoImmagini();
                        }
                    }
                }
            
                System.out.print("]");
    }
    
    
    /**
     * Does nothing when no dialog is stored; otherwise it hides and disposes it, then clears the
     * field so later calls skip it.
     */
    public static void disposeJdCaricamentoImmagini()
    {
        if(jdCaricamentoImmagini != null)
        {
          jdCaricamentoImmagini.setVisible(false);
          jdCaricamentoImmagini.dispose();
          jdCaricamentoImmagini = null;
        }
    }

}

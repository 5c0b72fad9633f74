/*
 * Builds a panel that lists update news read from an updates file, one entry panel per version.
 * The constructor switches to the Windows look and feel when running on Windows, then places a
 * JpObjectList inside a card-layout panel. initialize loads entries through UpdatesFileInfo and
 * filters them by the professional flag, by the flag matching the mode and by a minimum version.
 * For each surviving entry it creates a JpShowSingleNews, or appends to the one found by
 * getJpShowSingleNewsPerVersion. The list is not cleared first, so each call adds to what earlier
 * calls placed.
 */
package valsavo.utils.version_infos;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.UIManager;

import valsavo.utils.ApplicationConstants;
import valsavo.utils.SystemUtils;

/**
 *   Panel ready to show update news for one of the products, selected by mode
 *   (1, 2, 3, 4, 6, 7).
 */
public class JpShowUpdatesNews extends javax.swing.JPanel{
    
   String xmlFilePath; 
   int mode=ApplicationConstants.ID_MODE_MULTISITE;
   /**
    * Overwritten by initialize; the filtering there uses its parameter.
    */
   boolean professional=true;
    
    
    public JpShowUpdatesNews() {
        if (SystemUtils.isWindows()) {
            String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            try {
                UIManager.setLookAndFeel(lnfName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
         
        initComponents();
    }
    
    public void initialize(String xmlFilePath, int mode, boolean professional,double minimumVersion) {
        this.professional=professional;
        
        
        /* recupera la lista di news da file  */
        UpdatesFileInfo u = new UpdatesFileInfo(xmlFilePath);
        ArrayList<InfoForNewVersion>listaNews = u.getListaNews();
        
        
        // Walks from last entry to first, so panels appear in reverse file order. For a repeated
        // version, the later file entry creates the panel and earlier ones are appended; for
        // example, two 4.3 entries give one panel with both texts.
        for (int i = listaNews.size() - 1; i >= 0; i--) {

            InfoForNewVersion currentNews = listaNews.get(i);

            // Professional-only entries are shown only when professional is true.
            if (currentNews.isProfessional() && (!professional)) {
                continue;/* skip professional news*/
            }

            // An entry passes when the flag matching the current mode is set; when mode equals
            // none of these six constants, nothing is added.
            boolean cond1 = ((mode == ApplicationConstants.ID_MODE_MULTISITE) && currentNews.isForMultiSite());       /* multisite */
            boolean cond2 = ((mode == ApplicationConstants.ID_MODE_MIOFOTOLIBRO) && currentNews.isForMiofotolibro());

            boolean cond3 = ((mode == ApplicationConstants.ID_MODE_MULTISITE_B) && currentNews.isForMultiSiteB());
            boolean cond4 = ((mode == ApplicationConstants.ID_MODE_ORIGINALFOTO) && currentNews.isForOriginalfoto());

            boolean cond5 = ((mode == ApplicationConstants.ID_MODE_SINGLESITE) && currentNews.isForSingleSite());
            boolean cond6 = ((mode == ApplicationConstants.ID_MODE_ZERONOVEDESIGN) && currentNews.isForZeroNoveDesign());

            if (cond1 || cond2 || cond3 || cond4 || cond5 || cond6) {
                // A minimumVersion of zero or less turns this filter off, as the three-argument
                // overload does with -1; with 4.2, entries 4.0 and 4.1 are skipped and 4.2 and
                // above are kept.
                if (  ((minimumVersion>0) && (currentNews.getVersion()<minimumVersion))) {
                    /*  skip news details info if anterior version */
                }else{ 
                    /* find if jpshowsinglenews per this version yet exist*/
                    JpShowSingleNews jp = getJpShowSingleNewsPerVersion(currentNews.getVersion());
                    // The first entry seen for a version creates its panel; later entries of that
                    // version only add their content to it.
                    if (jp == null) {
                        jp = new JpShowSingleNews(currentNews, 600, 90, true);
                        jpObjectList1.addObjectListItem(jp);
                        jp.repaint();
                    } else {/* just add description info for this version*/
                        jp.appendText(currentNews.getContent());
                    }
                }
            }
        }
     
    }
    
    public void initialize(String xmlFilePath, int mode, boolean professional) {
        initialize(xmlFilePath, mode, professional,-1);
    }
    
    /**
     * Linear scan using exact double equality; returns the first match, or null when none match or
     * there are no items. The cast relies on the list holding only JpShowSingleNews, which is all
     * initialize adds.
     */
    public JpShowSingleNews getJpShowSingleNewsPerVersion(double version) {
        Component[] comps = jpObjectList1.getAllItems();
        for (int i = 0; (comps != null) && (i < comps.length); i++) {
            JpShowSingleNews jp = (JpShowSingleNews) comps[i];
            if (jp.infoForNewVersion.getVersion() == version) {
                return jp;
            }
        }
        return null;
    }
    
    
   /**
    * Must run before initialize, which adds items to jpObjectList1.
    */
   private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jpObjectList1 = new valsavo.awts.JpObjectList();
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());
        jPanel1.setLayout(new java.awt.CardLayout());
        jPanel1.add(jpObjectList1, "card2");
        add(jPanel1);
    }
    
    
    private javax.swing.JPanel jPanel1;
    private valsavo.awts.JpObjectList jpObjectList1;
   
}

/*
 * Wraps a JpShowUpdatesNews panel in a dialog. The panel loads the news file only after pack, and
 * the size is then fixed at 630x510, centred on the parent.
 */
package valsavo.utils.version_infos;

/**
 * Finestra con la storia degli aggiornamenti letta dal file delle novita'.
 */
public class JdShowUpdatesNews extends javax.swing.JDialog {

    public JdShowUpdatesNews(java.awt.Frame parent, boolean modal, String xmlFilePath, int mode, boolean professional) {
        super(parent, modal);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        JpShowUpdatesNews jpShowUpdatesNews1 = new JpShowUpdatesNews();
        getContentPane().add(jpShowUpdatesNews1);
        pack();
        // Because this runs after pack, the setSize below, not the loaded content, decides the
        // window size.
        jpShowUpdatesNews1.initialize(xmlFilePath, mode, professional);
        setSize(630, 510);
        setLocationRelativeTo(parent);
    }
}

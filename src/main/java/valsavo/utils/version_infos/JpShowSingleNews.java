/*
 * Renders one InfoForNewVersion as a list item: a version label above a read-only, word-wrapped
 * text area in a scroll pane. When built with textBasedHeight, the item resizes its own height to
 * fit the wrapped text at its current width, and appendText repeats that after adding lines.
 */
package valsavo.utils.version_infos;

import java.awt.Dimension;

import valsavo.awts.ObjectListItem;

public class JpShowSingleNews extends ObjectListItem {

    InfoForNewVersion infoForNewVersion;
    boolean textBasedHeight;

    public JpShowSingleNews(InfoForNewVersion _infoForNewVersion, int w, int h, boolean _textBasedHeight) {
        infoForNewVersion = _infoForNewVersion;
        textBasedHeight = _textBasedHeight;
        initComponents();
        jTextArea1.setText(infoForNewVersion.getContent());
        // Replaces the label's initial text with the entry version, so 4.6 shows as ver 4.6.
        jLabel1.setText(" ver " + infoForNewVersion.getVersion());
        setSize(w, h);
        recalculateTextArea();
    }

    /**
     * Does nothing unless textBasedHeight was set; the width set by the constructor or a caller
     * must already be in place, because it drives the wrapping.
     */
    private void recalculateTextArea() {
        if (textBasedHeight) {
            int w = getWidth();
            Dimension prefSize = jTextArea1.getPreferredSize();
            // The text area is given the panel width so its wrapped lines are measured at that
            // width before its preferred height is read again below.
            jTextArea1.setSize(w, Integer.MAX_VALUE);
            doLayout();
            jTextArea1.doLayout();
            prefSize = jTextArea1.getPreferredSize();
            // For example, a text height of 80 and a label height of 20 give an item 130 high; the
            // width stays as it was.
            int h = prefSize.height + jLabel1.getPreferredSize().height + 30;
            setSize(w, h);
        }
    }

    public void appendText(String text) {
        jTextArea1.append("\n" + text);
        recalculateTextArea();
        // Scrolls back to the first line after appending, so the new text does not leave the view
        // at the bottom.
        jScrollPane1.getVerticalScrollBar().setValue(0);
    }

    /** Creates new form JpShowSingleNews */
    public JpShowSingleNews() {
        // Leaves infoForNewVersion null and textBasedHeight false, so appendText adds text without
        // resizing.
        initComponents();
    }

    /** This method is called from within the constructor to
    	 * initialize the form.
    	 */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 255), 1, true));
        setLayout(new java.awt.CardLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel1.setBackground(new java.awt.Color(197, 224, 245));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel1.setText("ver 4.1");
        jLabel1.setMaximumSize(new java.awt.Dimension(20, 20));
        jLabel1.setMinimumSize(new java.awt.Dimension(20, 20));
        jLabel1.setOpaque(true);
        jLabel1.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel1.add(jLabel1);

        jScrollPane1.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(20, 20));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(70, 70));

        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(1);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setDisabledTextColor(new java.awt.Color(102, 102, 102));
        // Disabled and not editable, the text area takes no input and draws its text in the
        // disabled gray set above.
        jTextArea1.setEnabled(false);
        jScrollPane1.setViewportView(jTextArea1);

        jPanel1.add(jScrollPane1);

        add(jPanel1, "card2");
    }
    // Variables declaration
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration

    @Override
    public void setSelectedGraphical(boolean selected) {
    }
}

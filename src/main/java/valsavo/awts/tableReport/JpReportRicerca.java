/*
 * Shows a report in a read-only, sortable table inside a scroll pane. setReport takes the column
 * names, classes and widths from the elements of the report's first row and builds a
 * TableModelPerReport from them. It sets that model on the table, then lets the model add every
 * row and apply the widths.
 */
package valsavo.awts.tableReport;

import java.util.ArrayList;

import valsavo.awts.JScrollPaneWithBackgroundImage;

public class JpReportRicerca extends javax.swing.JPanel {

    /** Creates new form JpReportRicerca */
    public JpReportRicerca() {
        initComponents();
    }

    /**
     * With an empty report every array stays zero-length, so the table ends up with no columns and
     * no rows; a null report or a null row list throws. Only the first row defines the columns, so
     * every row is read in that row's element order.
     */
    public void setReport(ReportForTable reportForTable) {
        String []columnNames = new String[0];
        Class[] types = new Class[0];
        boolean[] canEdit = new boolean[0];
        int[] columnSize = new int[0];
        if (reportForTable.getListaRighePerReport().size() > 0) {
            RigaPerReport rigaPerReport = reportForTable.getListaRighePerReport().get(0);
            ArrayList<ElementForTableReport> listaReportElementPerRiga = rigaPerReport.getListaReportElement();
            int numColonne = listaReportElementPerRiga.size();

            columnNames = new String[numColonne];
            types = new Class[numColonne];
            canEdit = new boolean[numColonne];
            columnSize = new int[numColonne];
            // Example: a first row of three elements gives three columns, whose names, classes and
            // widths come from elements 0, 1 and 2 in that order.
            for (int i = 0; i < columnNames.length; i++) {
                ElementForTableReport currRiga = listaReportElementPerRiga.get(i);

                columnNames[i] = currRiga.getColumnName();
                types[i] = currRiga.getColumnClass();
                canEdit[i] = false; // non sono editabili
                columnSize[i] = currRiga.getColumnSize();
            }
            TableModelPerReport tableModelPerReport = new TableModelPerReport(jTable1, columnNames, types, canEdit, columnSize);
            jTable1.setModel(tableModelPerReport);

        }

        // The model must be on the table before insertRows runs, because insertRows sizes the
        // columns through the table's column model.
        TableModelPerReport tableModelPerReport = new TableModelPerReport(jTable1, columnNames, types, canEdit, columnSize);
        jTable1.setModel(tableModelPerReport);

        // DefaultTableModel cuts rows with more values than columns down to the column count, and
        // pads shorter rows with nulls.
        tableModelPerReport.insertRows(reportForTable);
    }

    private void initComponents() {

        jScrollPaneWithBackgroundImage1 = new JScrollPaneWithBackgroundImage(jTable1);
        jTable1 = new javax.swing.JTable();

        setBackground(new java.awt.Color(255, 255, 255));
        setMaximumSize(new java.awt.Dimension(9999, 9999));
        setMinimumSize(new java.awt.Dimension(200, 200));
        setPreferredSize(new java.awt.Dimension(350, 350));
        setLayout(new java.awt.CardLayout());

        jScrollPaneWithBackgroundImage1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPaneWithBackgroundImage1.setName("jScrollPaneWithBackgroundImage1"); // NOI18N
        jScrollPaneWithBackgroundImage1.setOpaque(false);

        // With an auto-created row sorter, each setModel installs a new sorter, so header clicks
        // sort using the classes the model reports.
        jTable1.setAutoCreateRowSorter(true);
        jTable1.setName("jTable1"); // NOI18N
        jScrollPaneWithBackgroundImage1.setViewportView(jTable1);
        // The viewport takes the scroll pane's white, so the area below the last row matches it.
        jScrollPaneWithBackgroundImage1.getViewport().setBackground(jScrollPaneWithBackgroundImage1.getBackground());
        // The scroll pane is the only card, so it fills the panel.
        add(jScrollPaneWithBackgroundImage1, "card3");

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private JScrollPaneWithBackgroundImage jScrollPaneWithBackgroundImage1;
    private javax.swing.JTable jTable1;
    // End of variables declaration//GEN-END:variables

}

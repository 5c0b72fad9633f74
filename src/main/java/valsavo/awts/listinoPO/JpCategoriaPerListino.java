/*
 * Shows one price-list category as a white panel stacked vertically: a bold, centred title label
 * above a scrolling, read-only two-column table of product names and prices. The constructor
 * builds the components, then installs a TableCategoriaDataModel bound to the table and applies
 * its column widths. setValues then sets the title and appends the rows. getTitleHeight and
 * getRowHeight return the fixed pixel sizes a parent uses to size this panel exactly.
 */
package valsavo.awts.listinoPO;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import valsavo.awts.ObjectListItem;
import valsavo.awts.PanelsLayoutRevisitedVertical;

public class JpCategoriaPerListino extends ObjectListItem
{
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JLabel lbNomeCategoria;
    TableCategoriaDataModel tableCategoriaDataModel;
    private JPanel jpTable;
    private JPanel jpTitle;

    public JpCategoriaPerListino()
    {
        initComponents();
        // The model keeps a reference to the table so that setColumnsSize can reach its column
        // model; initComponents must have run first, or jTable1 would still be null.
        tableCategoriaDataModel=new TableCategoriaDataModel(jTable1);
        jTable1.setModel(tableCategoriaDataModel);
        // Widths are applied after setModel because the table builds its columns from the model
        // only then; before that there are no columns to index.
        tableCategoriaDataModel.setColumnsSize();
    }

    /**
     * Rows are appended, not replaced, so calling this twice on one panel leaves both lists in the
     * table while the title shows only the last name.
     */
    public void setValues(String nomeCategoria,ArrayList<VoceListino>alVociListino)
    {
        lbNomeCategoria.setText(nomeCategoria);
        ((TableCategoriaDataModel)jTable1.getModel()).addRows(alVociListino);
    }

    public int getTitleHeight()
    {
        // Returns 50, the preferred height fixed on jpTitle in initComponents, not a measured
        // label height.
        return jpTitle.getPreferredSize().height;
    }

    public int getRowHeight()
    {
        return jTable1.getRowHeight();
    }

    @Override
    public void setSelectedGraphical(boolean selected)
    {
      
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {

        jpTitle = new JPanel();
        lbNomeCategoria = new JLabel();
        jpTable = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new PanelsLayoutRevisitedVertical());

        jpTitle.setBackground(new java.awt.Color(255, 255, 255));
        jpTitle.setMaximumSize(new java.awt.Dimension(50, 50));
        jpTitle.setMinimumSize(new java.awt.Dimension(50, 50));
        jpTitle.setPreferredSize(new java.awt.Dimension(50, 50));
        jpTitle.setLayout(new java.awt.CardLayout());

        lbNomeCategoria.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        lbNomeCategoria.setForeground(new java.awt.Color(51, 51, 255));
        lbNomeCategoria.setHorizontalAlignment(SwingConstants.CENTER);
        lbNomeCategoria.setText("Nome Categoria");
        jpTitle.add(lbNomeCategoria, "card2");

        add(jpTitle);

        jpTable.setBackground(new java.awt.Color(255, 255, 255));
        jpTable.setMaximumSize(new java.awt.Dimension(99999, 99999));
        jpTable.setMinimumSize(new java.awt.Dimension(85, 85));
        jpTable.setPreferredSize(new java.awt.Dimension(400, 400));
        jpTable.setLayout(new java.awt.CardLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        // Rows are 25 pixels high, and JpListino multiplies this by the item count when it sizes
        // the panel.
        jTable1.setRowHeight(25);
        jTable1.setRowSelectionAllowed(false);
        jScrollPane1.setViewportView(jTable1);

        jScrollPane1.getViewport().setBackground(new Color(255,255,255));
        jpTable.add(jScrollPane1, "card2");

        add(jpTable);
    }// </editor-fold>
}

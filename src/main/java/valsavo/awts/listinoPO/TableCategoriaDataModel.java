/*
 * Table model for one category's price list: two read-only columns, product name and price, filled
 * by appending one row per VoceListino. It holds the table it serves, so setColumnsSize can push
 * each column's preferred width onto that table once the model is installed.
 */
package valsavo.awts.listinoPO;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TableCategoriaDataModel extends DefaultTableModel
{

    /**
     * columnNames, columnSize and columnClasses are indexed by the same column number and must
     * stay the same length; getColumnCount reads only columnNames.
     */
    protected String[] columnNames =
    {
        "Nome Prodotto", "Prezzo(\u00e2\u201a\u00ac)"
    };
    
    protected int[]columnSize=
    {
       5000,1400
    };
    
    
    /**
     * The declared class of each column tells the JTable which default renderer to use for its
     * cells.
     */
    protected Class[] columnClasses =
    {
        String.class, Double.class
    };


    private static int COLS_NUMBER=2;
    private static int COL_NOMEPRODOTTO=0;
    private static int COL_PREZZOPRODOTTO=1;
    
    JTable jtable;
    
    public TableCategoriaDataModel(JTable jTable)
    {
        jtable=jTable;
    }

    public void addRows(ArrayList<VoceListino> alVociListino)
    {
        
        for(int i=0;i<alVociListino.size();i++)
        {
            // Row arrays are sized by COLS_NUMBER and filled through the COL_ indexes, which must
            // follow the order of the arrays above.
            Object[] rowData=new Object[COLS_NUMBER];
            VoceListino voceListino=alVociListino.get(i);
            
            rowData[COL_NOMEPRODOTTO]=voceListino.getNomeProdotto();
            rowData[COL_PREZZOPRODOTTO]=voceListino.getPrezzoProdotto();
            addRow(rowData);
        }
    }


    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    public int getColumnSize(int col)
    {
        return columnSize[col];
    }

    @Override
    public Class getColumnClass(int col)
    {
        return columnClasses[col];
    }


    public void setColumnsSize()
    {
        for (int i = 0; i < getColumnCount(); i++)
        {
            // The 5000 and 1400 preferred widths act mainly as a ratio when the table fits its
            // columns to the viewport.
            jtable.getColumnModel().getColumn(i).setPreferredWidth(getColumnSize(i));
        }
    }

    @Override
    public boolean isCellEditable(int row, int col)
    {
        return false;
    }



}

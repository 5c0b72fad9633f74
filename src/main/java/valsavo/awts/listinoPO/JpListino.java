/*
 * Hosts a vertical list of category panels inside a scroll pane within an 800×800 panel. Each
 * addCategoria call builds a JpCategoriaPerListino and fills it. It then computes a height that
 * fits the title, the header and every row without inner scrolling, pins the panel to that size
 * and appends it to the list.
 */
package valsavo.awts.listinoPO;

import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.awts.JpObjectList;

public class JpListino extends javax.swing.JPanel
{
    private javax.swing.JScrollPane jScrollPane1;
    private JpObjectList jpObjectList1;

    public JpListino()
    {
        initComponents();
    }

    public void addCategoria(String nomeCategoria,ArrayList<valsavo.awts.listinoPO.VoceListino> alVociListino)
    {
        JpCategoriaPerListino jpCategoriaPerListino=new JpCategoriaPerListino();
        jpCategoriaPerListino.setValues(nomeCategoria, alVociListino);

        int titleHeight=jpCategoriaPerListino.getTitleHeight();
        int rowHeight=jpCategoriaPerListino.getRowHeight();
        // The header height is a literal 25 that matches the row height set on the table; it is
        // not read from the table header.
        int headerHeight=25;
        // Example: with the title's 50, this header and four items at 25 each, the panel is 320 by
        // 50+25+100 = 175, and an empty list gives 75.
        Dimension dim=new Dimension(320,titleHeight+headerHeight+(alVociListino.size()*rowHeight));

        jpCategoriaPerListino.setPreferredSize(dim);
        jpCategoriaPerListino.setMinimumSize(dim);
        // Preferred, minimum, maximum and current size are all set to the same value, so the panel
        // is held at exactly this size.
        jpCategoriaPerListino.setMaximumSize(dim);
        jpCategoriaPerListino.setSize(dim);
        jpObjectList1.addObjectListItem(jpCategoriaPerListino);
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {

        jScrollPane1 = new javax.swing.JScrollPane();
        jpObjectList1 = new JpObjectList();

        setBackground(new java.awt.Color(255, 255, 255));
        setMaximumSize(new java.awt.Dimension(800, 800));
        setMinimumSize(new java.awt.Dimension(800, 800));
        setPreferredSize(new java.awt.Dimension(800, 800));
        setLayout(new java.awt.CardLayout());

        jScrollPane1.setViewportView(jpObjectList1);

        add(jScrollPane1, "card2");
    }// </editor-fold>


}

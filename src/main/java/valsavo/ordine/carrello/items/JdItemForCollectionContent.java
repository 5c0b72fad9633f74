/*
 * Shows a given list of items in a dialog. The constructor builds the form and adds each item to
 * the centred object list panel in list order. It then sizes the window to a fixed grid and
 * centres it over the given container.
 */
package valsavo.ordine.carrello.items;

import java.awt.Container;
import java.util.ArrayList;

import valsavo.awts.ObjectListItem;
import valsavo.awts.ObjectListItemFactoryForCollection;

public class JdItemForCollectionContent extends javax.swing.JDialog {
    
    public JdItemForCollectionContent(java.awt.Frame parent, boolean modal, ArrayList<ObjectListItem> itemsToShow, Container location) {
        super(parent, "", modal);
        initComponents();
        // Runs after initComponents because that call creates jpObjectList1; an empty list leaves
        // the panel blank.
        for (int i=0;i<itemsToShow.size();i++) {
            jpObjectList1.addObjectListItem(itemsToShow.get(i));
        }
        // Makes room for three item widths and four item heights plus margins, replacing the size
        // chosen by pack; with w=100 and h=80 the dialog is 340 by 335.
        setSize(3*ObjectListItemFactoryForCollection.w+40, 4*ObjectListItemFactoryForCollection.h+15);
        this.setLocationRelativeTo(location);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jpExt = new javax.swing.JPanel();
        jpObjectList1 = new valsavo.awts.JpObjectList();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new java.awt.CardLayout());

        jpObjectList1.setCenteredDisposition(true);
        jpObjectList1.setHorizontalSpace(5);
        jpObjectList1.setName("jpObjectList1"); // NOI18N
        jpObjectList1.setVerticalSpace(5);
        jpExt.add(jpObjectList1, "card2");

        getContentPane().add(jpExt, "card2");

        pack();
    }
    
    private javax.swing.JPanel jpExt;
    private valsavo.awts.JpObjectList jpObjectList1;
    
}

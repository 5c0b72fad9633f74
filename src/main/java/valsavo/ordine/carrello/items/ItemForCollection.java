/*
 * Swing list tile for one photo collection, fed by an ItemForCollectionInfos. The constructor
 * reads the infos once to show a thumbnail of the first file, a photo count and an optional
 * collection name. It also enables or disables editing and deletion through the removable flag.
 * Delete removes the tile from parentPanel and then calls delete on the infos. Show-content builds
 * an ObjectListItem for every file on ThreadBuildContent, with cover files first. A wait dialog is
 * shown only when TIFF files are present, and the tile joins the thread before opening
 * JdItemForCollectionContent. paint draws the optional biConTrasparenza image over the centre
 * panel after the children are painted.
 */
package valsavo.ordine.carrello.items;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import valsavo.awts.JdWait;
import valsavo.awts.ObjectListItem;
import valsavo.awts.ObjectListItemFactoryForCollection;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.TextFieldExtended;
import valsavo.ordine.carrello.infos.ItemForCollectionInfos;
import valsavo.utils.LLJTUtils;
import valsavo.utils.SystemUtils;

public class ItemForCollection extends ObjectListItem {
    /**
     * Stays null after the no-arg constructor, so it must be set through setItemForCollectionInfos
     * before the delete or show-content buttons are used.
     */
    private ItemForCollectionInfos itemForCollectionInfos;
    /**
     * Optional overlay that paint stretches across the centre panel on top of the thumbnail; null
     * means no overlay is drawn.
     */
    BufferedImage biConTrasparenza;
    /**
     * Never reassigned, so the constructor always leaves the name field visible; nascondiNome
     * hides its row instead.
     */
    private boolean withCollectionName=true; 
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JButton jbDelete;
    private JButton jbShowContent;
    private JPanel jpCenter;
    private JPanel jpCommands;
    private JLabel lbDescrizione;
    private JLabel lbImg;
    private TextFieldExtended txtCollectionName;

    /**
     * Builds the components only; no thumbnail, count or name is filled in.
     */
    public ItemForCollection() {
        initComponents();
    }

    /**
     * setSize and doLayout run before the thumbnail is requested, so lbImg already has the bounds
     * that the thumbnail size is taken from.
     */
    public ItemForCollection(ItemForCollectionInfos _itemForCollectionInfos, Dimension size,boolean removable, BufferedImage biConTrasparenza) {
        this.itemForCollectionInfos = _itemForCollectionInfos;
        this.biConTrasparenza = biConTrasparenza;
        setSize(size);
        initComponents();
        doLayout();
        // The main list is dereferenced without a null check, while the cover list may be null;
        // for example, 12 files plus 1 cover file gives "13 foto".
        int numImages =  itemForCollectionInfos.getListaFilesPath().size();
        if (itemForCollectionInfos.getListaFilesPathForCopertina() != null) numImages += itemForCollectionInfos.getListaFilesPathForCopertina().size();
        lbDescrizione.setText("" + numImages + " foto");
        // Uses the first main file only, so the main list must not be empty; the thumbnail is
        // requested 50 pixels wider than the label.
        ImageIcon icon = LLJTUtils.getThumbnailImageIcon(itemForCollectionInfos.getListaFilesPath().get(0), lbImg.getWidth() + 50, lbImg.getHeight());
        lbImg.setIcon(icon);
        // The same removable flag controls both deleting the tile and editing its name.
        jbDelete.setEnabled(removable);
        String collectionName = itemForCollectionInfos.getCollectionName();
        // A null name leaves the field as initComponents built it.
        if (collectionName != null) txtCollectionName.setText(collectionName);
        txtCollectionName.setEditable(removable);
        txtCollectionName.setVisible(withCollectionName);
        
        SystemUtils.setHandCursorMouse(jbDelete);
        SystemUtils.setHandCursorMouse(jbShowContent);
        
    }
    
    /**
     * Returns what is currently typed in the field, which can differ from the name stored in the
     * infos after the user edits it.
     */
    public String getCollectionName() {
        return txtCollectionName.getText();
    }
    
    /**
     * Hides both the name row and its caption label, leaving only the image and the command strip.
     */
    public void nascondiNome() {
        jPanel1.setVisible(false);
        jLabel3.setVisible(false);
    }
    
    @Override
    public void paint(Graphics g) {
        // Children are painted first, so the overlay sits on top of them; it is inset by 1 pixel
        // on the left and right of jpCenter.
        super.paint(g);
        if (biConTrasparenza != null) g.drawImage(biConTrasparenza, jpCenter.getX()+1,  jpCenter.getY(), jpCenter.getWidth()-2,  jpCenter.getHeight(), null);
    }
    
    /**
     * Stacks four rows vertically: the name row, the caption, the centre image panel (a CardLayout
     * with one card) and the command strip. The strip holds spacer labels around the delete
     * button, the photo count and the show-content button.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        txtCollectionName = new TextFieldExtended("nome");
        jLabel3 = new JLabel();
        jpCenter = new JPanel();
        lbImg = new JLabel();
        jpCommands = new JPanel();
        jLabel2 = new JLabel();
        jbDelete = new JButton();
        lbDescrizione = new JLabel();
        jLabel1 = new JLabel();
        jbShowContent = new JButton();
        jLabel4 = new JLabel();

        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        setName("Form");
        setLayout(new PanelsLayoutRevisitedVertical());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setMaximumSize(new Dimension(20, 20));
        jPanel1.setMinimumSize(new Dimension(20, 20));
        jPanel1.setName("jpSup");
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(20, 20));
        jPanel1.setLayout(new PanelsLayoutRevisitedHorizontal());

        txtCollectionName.setBackground(new Color(240, 239, 239));
        txtCollectionName.setToolTipText("Il nome verra' inserito nella copertina");
        txtCollectionName.setFont(new Font("Tahoma", Font.BOLD, 12));
        txtCollectionName.setMaximumSize(new Dimension(9999, 9999));
        txtCollectionName.setMinimumSize(new Dimension(80, 80));
        txtCollectionName.setName("");
        txtCollectionName.setPreferredSize(new Dimension(200, 200));
        jPanel1.add(txtCollectionName);

        add(jPanel1);

        jLabel3.setFont(new Font("Tahoma", Font.ITALIC, 11));
        jLabel3.setForeground(new Color(102, 102, 102));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Nome facoltativo  ");
        jLabel3.setMaximumSize(new Dimension(10, 10));
        jLabel3.setMinimumSize(new Dimension(10, 10));
        jLabel3.setName("jLabel3");
        jLabel3.setPreferredSize(new Dimension(10, 10));
        add(jLabel3);

        jpCenter.setBackground(new Color(255, 255, 255));
        jpCenter.setMaximumSize(new Dimension(300, 300));
        jpCenter.setMinimumSize(new Dimension(50, 50));
        jpCenter.setName("jpCenter");
        jpCenter.setOpaque(false);
        jpCenter.setPreferredSize(new Dimension(75, 75));
        jpCenter.setLayout(new CardLayout());

        lbImg.setHorizontalAlignment(SwingConstants.CENTER);
        lbImg.setMaximumSize(new Dimension(300, 300));
        lbImg.setMinimumSize(new Dimension(50, 50));
        lbImg.setName("lbImg");
        lbImg.setPreferredSize(new Dimension(75, 75));
        lbImg.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lbImgMouseClicked(evt);
            }
        });
        jpCenter.add(lbImg, "card2");

        add(jpCenter);

        jpCommands.setBackground(new Color(255, 255, 255));
        jpCommands.setMaximumSize(new Dimension(40, 40));
        jpCommands.setMinimumSize(new Dimension(40, 40));
        jpCommands.setName("jpCommands");
        jpCommands.setOpaque(false);
        jpCommands.setPreferredSize(new Dimension(40, 40));
        jpCommands.setLayout(new PanelsLayoutRevisitedHorizontal());

        jLabel2.setMaximumSize(new Dimension(3000, 3000));
        jLabel2.setMinimumSize(new Dimension(1, 1));
        jLabel2.setName("jLabel2");
        jLabel2.setPreferredSize(new Dimension(15, 15));
        jpCommands.add(jLabel2);

        jbDelete.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/cross.gif")));
        jbDelete.setContentAreaFilled(false);
        jbDelete.setMaximumSize(new Dimension(50, 35));
        jbDelete.setMinimumSize(new Dimension(50, 35));
        jbDelete.setName("jbDelete");
        jbDelete.setPreferredSize(new Dimension(50, 35));
        jbDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbDeleteActionPerformed(evt);
            }
        });
        jpCommands.add(jbDelete);

        lbDescrizione.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbDescrizione.setHorizontalAlignment(SwingConstants.CENTER);
        lbDescrizione.setText("n foto");
        lbDescrizione.setMaximumSize(new Dimension(50, 50));
        lbDescrizione.setMinimumSize(new Dimension(50, 50));
        lbDescrizione.setName("lbDescrizione");
        lbDescrizione.setPreferredSize(new Dimension(40, 40));
        jpCommands.add(lbDescrizione);

        jLabel1.setMaximumSize(new Dimension(100, 100));
        jLabel1.setMinimumSize(new Dimension(3, 3));
        jLabel1.setName("jLabel1");
        jLabel1.setPreferredSize(new Dimension(50, 50));
        jpCommands.add(jLabel1);

        jbShowContent.setIcon(new ImageIcon(getClass().getResource("/valsavo/ordine/carrello/images/ingrandimento.png")));
        jbShowContent.setContentAreaFilled(false);
        jbShowContent.setMaximumSize(new Dimension(50, 35));
        jbShowContent.setMinimumSize(new Dimension(50, 35));
        jbShowContent.setName("jbShowContent");
        jbShowContent.setPreferredSize(new Dimension(50, 35));
        jbShowContent.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbShowContentActionPerformed(evt);
            }
        });
        jpCommands.add(jbShowContent);

        jLabel4.setMaximumSize(new Dimension(3000, 3000));
        jLabel4.setMinimumSize(new Dimension(1, 1));
        jLabel4.setName("jLabel4");
        jLabel4.setPreferredSize(new Dimension(15, 15));
        jpCommands.add(jLabel4);

        add(jpCommands);
    }

    private void jbDeleteActionPerformed(ActionEvent evt) {
        // The tile is removed from the list before the infos are told to delete, and parentPanel
        // comes from ObjectListItem.
        parentPanel.removeObjectListItem(this);
        getItemForCollectionInfos().delete();
    }
    private void lbImgMouseClicked(MouseEvent evt) {
        // Clicking the thumbnail is the only way this class selects itself.
        setSelected(true);
    }
    private void jbShowContentActionPerformed(ActionEvent evt) {
        JdWait jdWait = null;
        // The wait dialog is created only when the collection holds TIFF files; otherwise the
        // caller simply blocks in join.
        if (itemForCollectionInfos.containsTifFiles()) jdWait = new JdWait(null);
        ThreadBuildContent t = new ThreadBuildContent(this,jdWait);
        // The worker is started before the dialog is shown, and it disposes the dialog itself when
        // building ends.
        t.start();
        if (jdWait != null)
            jdWait.setVisible(true);
        
        try {
            // join guarantees the item list is complete before it is read; an interrupt is
            // swallowed and the flow carries on with whatever the list holds.
            t.join();
        } catch (InterruptedException ex) {}
        
        ArrayList<ObjectListItem> itemsToShow = t.getItems();
        // The content dialog opens only when at least one item was built.
        if (itemsToShow != null && itemsToShow.size() > 0) {
            JdItemForCollectionContent jd = new JdItemForCollectionContent(null, true,itemsToShow,parentPanel);
            jd.setVisible(true);    
        }
        
    }

    @Override
    public void setSelectedGraphical(boolean selected) {
        
        if(selected) {
            // Selecting first clears the parent panel's selection and then colours the command
            // strip green; deselecting restores white.
            parentPanel.clearSelection(-1);
            jpCommands.setBackground(Color.green);
            
        } else {
            jpCommands.setBackground(Color.white);
        }
        
    }
    
    /**
     * Background worker that turns every cover path and then every main path into an
     * ObjectListItem through the collection factory, so cover files come first in the result.
     */
    class ThreadBuildContent extends Thread {
        ItemForCollection itemForCollection;
        JdWait jdWait;
        ArrayList<ObjectListItem> items;
        
        public ThreadBuildContent(ItemForCollection itemForCollection, JdWait jdWait) {
            this.itemForCollection = itemForCollection;
            this.jdWait = jdWait;
        }
        @Override
        public void run() {
            
            ObjectListItemFactoryForCollection factoryForCollection = new ObjectListItemFactoryForCollection();
            // Assigned before the try block, so getItems returns a list rather than null once run
            // has started, even if building fails partway.
            items  = new ArrayList<ObjectListItem>();
            try {

                ArrayList<String> listaFilesPath = itemForCollection.getItemForCollectionInfos().getListaFilesPathForCopertina();
                if (listaFilesPath != null) {
                    for (int i = 0; i < listaFilesPath.size(); i++) {
                        ObjectListItem item = factoryForCollection.createObjectListItem(listaFilesPath.get(i),false);
                        items.add(item);
                    }
                }

                listaFilesPath = itemForCollection.getItemForCollectionInfos().getListaFilesPath();
                if (listaFilesPath != null) {
                    for (int i = 0; i < listaFilesPath.size(); i++) {
                        ObjectListItem item = factoryForCollection.createObjectListItem(listaFilesPath.get(i),false);
                        items.add(item);
                    }
                }
            }catch (Throwable t) {
                t.printStackTrace();
            }
                        
            // Placed after the catch, so the wait dialog is closed whether or not building
            // succeeded.
            if (jdWait != null) {
                jdWait.dispose();
                jdWait.setVisible(false);
            }
            
        }
        
        /**
         * Meant to be read after join, because the list is filled on this thread without
         * synchronisation.
         */
        public ArrayList<ObjectListItem> getItems() {
            return items;
        }
    }
    
    public ItemForCollectionInfos getItemForCollectionInfos() {
        return itemForCollectionInfos;
    }

    /**
     * Swaps the data source only; the thumbnail, count and name shown by the constructor are not
     * refreshed.
     */
    public void setItemForCollectionInfos(ItemForCollectionInfos itemForCollectionInfos) {
        this.itemForCollectionInfos = itemForCollectionInfos;
    }
    
}

/*
 * Lays out an order's items in a vertical split pane, with the photo item list on top and the
 * product item list below, both held as JpObjectList. Adding, removing and selecting items is
 * delegated to the two lists, and bulk actions walk every photo or product item. checkSizes
 * decides the divider position and which list is visible from the item counts, the withoutPhoto
 * flag and a mode flag read from OrderInfoGui. setVisible(true) reruns checkSizes every time. The
 * gui reference can be null with the no-argument constructor, and then checkSizes does nothing.
 */
package valsavo.ordine.carrello;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

import valsavo.awts.JpObjectList;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.prodotti.FileProdotti;

/**
* Pannello per la lista delle immagini
*/
public class JpImageListForOrder extends JPanel  {



    /**
     * Computed once per instance from the screen width; for example, a 1920-pixel-wide screen
     * gives (910,100). Toolkit.getScreenSize throws HeadlessException when no display is
     * available.
     */
    public Point jdWaitLocation=new Point(Toolkit.getDefaultToolkit().getScreenSize().width/2-50,100);
    /**
     * These sizes are static and not final, so a change applies to every instance;
     * PHOTO_ITEM_HEIGHT is also the scroll step and, together with PHOTO_ITEM_WIDTH, the photo
     * list's minimum size in checkSizes.
     */
    public static int PHOTO_ITEM_WIDTH=240;
    public static int PHOTO_ITEM_HEIGHT=130;
    public static int PHOTO_ITEM_WIDTH_FOR_SLIDESHOW=800;
    public static int PHOTO_ITEM_HEIGHT_FOR_SLIDESHOW=600;
    public static Dimension IMAGING_TABLE_DIMENSION_FOR_SLIDESHOW=new Dimension(600,600);
    public PhotoItemForOrder photoItemForOrderInSlideshow;
    private OrderInfoGui orderInfoGui;
    FileProdotti fileProdotti;
    /**
     * Field initializers still create both lists and the split pane, but jbInit is not called, so
     * the split pane is never added and the gui stays null until setOrderInfoListener.
     */
    public JpImageListForOrder() {
    }
    public JpImageListForOrder(OrderInfoGui _orderInfoListener) {
        this.orderInfoGui=_orderInfoListener;
        if(orderInfoGui!=null)
        {
            fileProdotti=orderInfoGui.getFileProdotti();
        }
		// myInitAfter relies on the lists that jbInit has configured. An exception is only
		// printed, and the object is still built in whatever state it had reached.
		try {
			jbInit();
            myInitAfter();
			}
		catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    public void myInitAfter()
    {
        // One arrow or wheel step moves each list by exactly one item height.
        jpPhotoList.jScrollPaneItems.getVerticalScrollBar().setUnitIncrement(PHOTO_ITEM_HEIGHT);
        jpProdottiList.jScrollPaneItems.getVerticalScrollBar().setUnitIncrement(ProdottoItemForOrder.SIZE.height);
    }

    /**
     * This overrides Container.removeAll, so the split pane stays in place and only the two lists
     * are emptied. Every photo component is cast to PhotoItemForOrder, and its imaging table is
     * destroyed and released before the list drops it.
     */
    public void removeAll()
    {
        Component[] photoItems=getAllPhotoItems();

        for(int i=0;i<photoItems.length;i++)
        {
            PhotoItemForOrder currentPhotoItemForOrder=(PhotoItemForOrder)photoItems[i];
            currentPhotoItemForOrder.imagingTable.destroy();
            currentPhotoItemForOrder.imagingTable=null;
        }
        jpPhotoList.removeAll();
        jpProdottiList.removeAll();
    }
    public boolean withoutPhoto=false;
    
    public void removePhotoList()
    {
        // The flag makes checkSizes skip the divider calculation and only show the product list.
        withoutPhoto=true;
        jSplitPane2.remove(jpPhotoList);
    }            
    /**
     * Forces the cart to paint, then picks one of three layouts: a mode that shows photos only, a
     * state without the photo list, or a split. In the split case an empty product list puts the
     * divider at the full height, and an empty photo list puts it at 0. Finally it lays out and
     * repaints this panel at once.
     */
    public void checkSizes()
    {   
        if(orderInfoGui==null) return;
        Carrello carrello=orderInfoGui.getCarrello();
        // Force to refresh splitpane
        Graphics cg=null;
        try
        {
            // getGraphics can return null when the cart is not displayable. Any Throwable from
            // painting, including one caused by a null Graphics, falls back to an asynchronous
            // repaint.
            cg=carrello.getGraphics();
            carrello.paint(cg);
        }
        catch(Throwable t)
        {
            carrello.repaint();
        }         
        if(cg!=null)
            cg.dispose();
        // This branch sets no divider location, so the divider keeps whatever position it had
        // before.
        if(orderInfoGui.isCarrelloJavaSoloPerOrdineFotografico())
        {
            jpProdottiList.setVisible(false);
            jpProdottiList.setMaximumSize(new Dimension(0,0));
            jpProdottiList.setSize(new Dimension(0,0));

        }   
        else if(withoutPhoto)
        {
            jpProdottiList.setVisible(true);
        }
        else
        {
            // Leaves room for exactly one product row plus 10 pixels; for example, a height of 600
            // and a product item height of 100 put the divider at 490.
            int dividerLocation=getHeight()-ProdottoItemForOrder.SIZE.height-10;
            jpProdottiList.setVisible(true);
            if(!withoutPhoto)
                jpPhotoList.setVisible(true);
            jpProdottiList.setMinimumSize(new Dimension(ProdottoItemForOrder.SIZE.width, ProdottoItemForOrder.SIZE.height+5));
            jpPhotoList.setMinimumSize(new Dimension(PHOTO_ITEM_WIDTH, PHOTO_ITEM_HEIGHT+5));
            if(getAllProdottiItems().length==0)
            {
                dividerLocation=getHeight();
                jpProdottiList.setVisible(false);
                jpProdottiList.setMaximumSize(new Dimension(0,0));
                jpProdottiList.setSize(new Dimension(0,0));
            }
            else
            {
                if(getAllPhotoItems().length==0) 
                {
                    dividerLocation=0;
                    jpPhotoList.setVisible(false);
                    jpPhotoList.setMaximumSize(new Dimension(0,0));
                    jpPhotoList.setSize(new Dimension(0,0));
                }
                else
                {
                    jpProdottiList.doLayout();
                }            
            }        
            // With both lists non-empty, the product list is laid out before the divider moves.
            jSplitPane2.setDividerLocation(dividerLocation);
        }
        // The outer layout runs before and after the split pane's own layout, so the divider and
        // both lists settle in a single call.
        doLayout();
        jSplitPane2.invalidate();
        jSplitPane2.doLayout();   
        invalidate();
        doLayout();
        // Paints synchronously when a Graphics is available, and otherwise only schedules a
        // repaint.
        Graphics g=getGraphics();
        if(g!=null)
        {
            paint(g);
            g.dispose();
        }
        else
            repaint();        
    }

    /**
     * Showing the panel recomputes the split first, so new items become visible; hiding it skips
     * that work.
     */
    public void setVisible(boolean b)
    {
        if(b)
        {
            checkSizes();
        }
        super.setVisible(b);
    }
    public void clearSelection(int indexToBeSelected)
    {
        jpPhotoList.clearSelection(indexToBeSelected);
    }
    public void selectAllPhotoItems()
    {
        jpPhotoList.selectAllItems();
    }
    public void setSelectedRangeForPhotos(int from,int to)
    {
        jpPhotoList.setSelectedRange(from,to);
    }

    public ArrayList getSelectedPhototListItem()
    {
        return jpPhotoList.getSelectedObjectListItem();
    }
    
    /**
     * getPhotoItemForOrder reads the list again for each index, so null only appears if the list
     * shrank during the loop, and that case is logged and skipped.
     */
    public void updatePhotoItemInfosForSlideshow(String tipoCarta)
     {
         Component[] photoItems=getAllPhotoItems();
         for(int i=0;i<photoItems.length;i++)
         {
             PhotoItemForOrder currentPhotoItemForOrder=getPhotoItemForOrder(i);
             if(currentPhotoItemForOrder!=null)
             {
               currentPhotoItemForOrder.updatePhotoItemForOrderInfos(tipoCarta);
             }
             else
             {
                 System.out.println("***********\n"+
                                    "ATTENZIONE\n"+
                                    "currentPhotoItemForOrder=null,i="+i+"\n"+
                                    "*************");
             }
         }
    }

    /**
     * Adds up each photo's copy spinner, whose value must be an Integer. Copies of 2, 1 and 4 give
     * 7, and an empty list gives 0.
     */
    public int getNumTotalePhoto()
    {
        int totaleNumCopie=0;
        Component[] photoItems=getAllPhotoItems();
        for(int i=0;i<photoItems.length;i++)
        {
            PhotoItemForOrder currentPhotoItemForOrder=(PhotoItemForOrder)photoItems[i];
            Integer currentNumCopie=
                (Integer)currentPhotoItemForOrder.jsNumCopie.getValue();
            totaleNumCopie+=currentNumCopie.intValue();
        }
        return totaleNumCopie;
    }
    public Component[] getAllPhotoItems()
    {
         return jpPhotoList.getAllItems();
    }
    public Component[] getAllProdottiItems()
    {
         return jpProdottiList.getAllItems();
    }
    /**
     * Returns null when the list array is null or the index is at or beyond its length; for
     * example, index 3 of three items gives null.
     */
    public PhotoItemForOrder getPhotoItemForOrder(int index)//ritorna l'item dato l'indice
    {
        Component[] components=getAllPhotoItems();
        if (components==null || components.length>index==false)
            return null;
        else
            return (PhotoItemForOrder)components[index];
    }
    /**
     * Unlike removeProdottoItem, this does not call checkSizes, so the divider and visibility stay
     * as they were until the next checkSizes.
     */
    public void removePhotoItem(PhotoItemForOrder photoItemForOrder)
    {
        jpPhotoList.removeObjectListItem(photoItemForOrder);

    }
    public void removeProdottoItem(ProdottoItemForOrder prodottoItemForOrder)
    {
        jpProdottiList.removeObjectListItem(prodottoItemForOrder);
        checkSizes();
        repaint();
    }
    /**
     * Adding does not relayout. jbInit gives the product list zero sizes, so a new product shows
     * only after checkSizes or setVisible(true).
     */
    public void addProdottoItem(ProdottoItemForOrder prodottoItemForOrder)
    {
        jpProdottiList.addObjectListItem(prodottoItemForOrder);
    }

    public void addPhotoItem(PhotoItemForOrder photoItemForOrder)
    {
        jpPhotoList.addObjectListItem(photoItemForOrder);
    }

    public boolean isShoppingChartEmpty()
    {
        if(getAllPhotoItems().length==0 && getAllProdottiItems().length==0)
            return true;
        else
            return false;
    }
    /**
     * Photo items are locked first, then product items; each item applies its own uneditable
     * state.
     */
    public void setOrderUneditable()
    {
        setPhotoItemsUneditable();
        setProdottoItemsUneditable();
    }
    public void setPhotoItemsUneditable()
     {
         Component[] photoItems=getAllPhotoItems();
         for(int i=0;i<photoItems.length;i++)
         {
             PhotoItemForOrder currentPhotoItemForOrder=getPhotoItemForOrder(i);
             if(currentPhotoItemForOrder!=null)
             {
               currentPhotoItemForOrder.setUneditable();
             }
             else
             {
                 System.out.println("***********\n"+
                                    "ATTENZIONE\n"+
                                    "currentPhotoItemForOrder=null,i="+i+"\n"+
                                    "*************");
             }
         }
    }
    public void setProdottoItemsUneditable()
    {
        Component[] prodottoItems=getAllProdottiItems();
        for(int i=0;i<prodottoItems.length;i++)
        {
            ProdottoItemForOrder currentProdottoItemForOrder=
                (ProdottoItemForOrder)prodottoItems[i];
            if(currentProdottoItemForOrder!=null)
            {
              currentProdottoItemForOrder.setUneditable();
            }
            else
            {
                System.out.println("***********\n"+
                                   "ATTENZIONE\n"+
                                   "currentPhotoItemForOrder=null,i="+i+"\n"+
                                   "*************");
            }
        }
    }
    /**
     * The selection is read once, before the loop; each item then removes itself through
     * removeFromOrder instead of being removed from the list here.
     */
    public void removeSelectedPhotoItemsFromOrder()
    {
        ArrayList alPhotoItemForOrder=getSelectedPhototListItem();
        for(int i=0;i<alPhotoItemForOrder.size();i++)
        {
            PhotoItemForOrder currentPhotoItemForOrder=
                (PhotoItemForOrder)alPhotoItemForOrder.get(i);
            currentPhotoItemForOrder.removeFromOrder();
        }
    }
	//Component initialization
  	private void jbInit() throws Exception {
        // A default GridLayout has one cell, so the split pane fills the whole panel.
        setLayout(gridLayout1);

        jpPhotoList.setMaximumSize(new Dimension(5000,5000));
        jpPhotoList.setMinimumSize(new Dimension(250,250));
        jpPhotoList.setPreferredSize(new Dimension(800,800));

        // The product list starts with zero sizes, so at first only the photo list shows;
        // checkSizes restores minimum sizes when products exist.
        jpProdottiList.setMaximumSize(new Dimension(0,0));
        jpProdottiList.setMinimumSize(new Dimension(0,0));
        jpProdottiList.setPreferredSize(new Dimension(0,0));

        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setBackground(Color.white);

        setBackground(Color.white);
        
        // The product list is placed at the bottom and the photo list at the top, which is why a
        // divider at 0 hides the photos and a divider at full height hides the products.
        jSplitPane2.add(jpProdottiList, JSplitPane.BOTTOM);
        jSplitPane2.add(jpPhotoList, JSplitPane.TOP);

        add(jSplitPane2, null);


    }

    PanelsLayoutRevisited horizontalLayout=new PanelsLayoutRevisited(1);
    CardLayout cardLayout1 = new CardLayout();
    CardLayout cardLayout2 = new CardLayout();
    Border border1 = BorderFactory.createEtchedBorder(Color.blue,Color.blue);

    public JpObjectList jpPhotoList=new JpObjectList();
    JSplitPane jSplitPane2 = new JSplitPane();
    public JpObjectList jpProdottiList=new JpObjectList();
    GridLayout gridLayout1 = new GridLayout();
    /**
     * Needs a gui, because it dereferences orderInfoGui directly.
     */
    public Frame getParentFrame()
    {
        return orderInfoGui.getParentFrame();
    }
    public OrderInfoGui getOrderInfoGui()
    {
        return orderInfoGui;
    }    
    
    /**
     * Only replaces the gui reference; fileProdotti keeps the value taken in the constructor.
     */
    public void setOrderInfoListener(OrderInfoGui orderInfoListener)
    {
        this.orderInfoGui=orderInfoListener;
    }    
}//end component

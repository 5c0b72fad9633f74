/*
 * Shows ObjectListItem components in a scrollable list: a JScrollPane whose viewport holds
 * jpElements, a panel with no layout manager, so items are positioned by hand. Items enter through
 * addObjectListItem and leave through removeObjectListItem or removeAll, and each such change is
 * reported as a PropertyChangeEvent to the single propertyChangeListener. Positions are not
 * computed on add; paint calls paintForced, which, unless forced, lays items out for the current
 * disposition (wrapped rows, one row, two rows or one column) only when the view width or item
 * count differs from the last layout, then resizes jpElements so the scroll pane can scroll it.
 * Each item's listIndex is kept equal to its position in jpElements, and the selection helpers and
 * drop-position lookup rely on that.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class JpObjectList extends JPanel
{
    /**
     * Layout cache for paintForced: the view width and item count used by the last computed
     * layout. The -1 start makes the first paint lay out, and addObjectListItem sets the count to
     * -1 so the next paint lays out again.
     */
    private int lastWidthAtPreviousPaint = -1;
    private int lastNumOfElementsAtPreviousPaint = 0;
    /**
     * Anchor for shift-range selection; -1 means none. It is only updated while multi-selection is
     * enabled.
     */
    private int shiftSelectedIndex = -1;
    /**
     * Incremented by addItem for each ObjectListItem, decremented by removeObjectListItem and
     * zeroed by removeAll.
     */
    private int elementsCounter = 0;
    private DropTargetListener dropTargetListener;

    /**
     * Property names of the events sent to propertyChangeListener; the add, remove and remove-all
     * events are fired in this class.
     */
    public static String ACTION_ITEM_ADDED = "Add";
    public static String ACTION_ITEM_REMOVED = "Remove";
    public static String ACTION_ITEM_REMOVED_ALL = "RemoveAll";
    public static String ACTION_ITEM_DROPPED_FROM_FC_ON_ITEM = "DropOnItem";
    public static String ACTION_ITEM_DROPPED_FROM_FC_ON_EMPTY_SPACE = "DropOnEmpty";
    public static String ACTION_ITEM_SELECTED = "itemSelected";
    private boolean dragAndDropEnabled = false;
    /**
     * Single listener for list events; addPropertyChangeListener fills it only while it is null.
     */
    public PropertyChangeListener propertyChangeListener;
    /**
     * When true, removal events carry the removed ObjectListItem itself instead of its imagePath.
     */
    private boolean propagateObjectListItemToListenerOnRemove = false;

    /**
     * Builds the scroll pane and item panel, sets unit increments of 100 pixels and starts in
     * wrapped-rows disposition. Any exception during setup is printed and the object is still
     * created.
     */
    public JpObjectList() {
        try {
            jbInit();
            myInitAfter();
            setHorizontalScrollBarIncrement(100);
            setVerticalScrollBarIncrement(100);
            setDisposition(JpObjectList.DISPOSITION_VERTICAL);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void myInitAfter() {
        // Vertical is the default layout
        this.setLayout(verticalLayout);
    }

    /**
     * Scroll the item list up
     *
     * @param decrement: scroll step for VerticalScrollbar increment
     */
    public void scrollUp(int decrement)
    {
        // Moves back by decrement unless already at 0. The scroll bar's model clamps a negative
        // result to its minimum.
        int prevValue = jScrollPaneItems.getVerticalScrollBar().getValue();
        int newValue = 0;
        if (prevValue > 0)
            newValue = prevValue - decrement;
        jScrollPaneItems.getVerticalScrollBar().setValue(newValue);
    }

    /**
     * Scroll the item list down
     *
     * @param increment: scroll step for VerticalScrollbar increment
     */
    public void scrollDown(int increment)
    {
        // Advances by increment while the value is below the maximum; the model clamps the result
        // so the view stops at the end, which is the maximum minus the visible extent. newValue
        // keeps 0 only when the value is not below the maximum.
        int prevValue = jScrollPaneItems.getVerticalScrollBar().getValue();
        int maxValue = jScrollPaneItems.getVerticalScrollBar().getMaximum();
        int newValue = 0;
        if (prevValue < maxValue)
            newValue = prevValue + increment;
        jScrollPaneItems.getVerticalScrollBar().setValue(newValue);
    }

    /**
     * Moves the item at sourceDD_index to destDD_index. The source is removed first, so
     * destDD_index counts positions in the shortened list: with A,B,C,D, moving 0 to 2 gives
     * B,C,A,D. The pair sends a REMOVED then an ADDED event, and the add resets the paint cache so
     * the paint that follows lays items out anew.
     */
    public void changePositionForDragAndDrop(int sourceDD_index, int destDD_index)
    {
        ObjectListItem source = this.getObjectListItem(sourceDD_index);
        removeObjectListItem(source);
        addObjectListItem(source, destDD_index);
        // Paints right away with the component's own Graphics instead of waiting for a repaint;
        // that Graphics is disposed afterwards when one was obtained.
        Graphics g = this.getGraphics();
        this.paint(g);
        if (g != null)
            g.dispose();
    }

    /**
     * Set the unit increment of the vertical scrollbar of the item list
     *
     * @param unitIncrement: increment.
     */
    public void setVerticalScrollBarIncrement(int unitIncrement) {
        jScrollPaneItems.getVerticalScrollBar().setUnitIncrement(unitIncrement);
    }

    public void setHorizontalScrollBarIncrement(int unitIncrement) {
        jScrollPaneItems.getHorizontalScrollBar().setUnitIncrement(unitIncrement);
    }

    /**
     * Clears only the items inside jpElements; the scroll pane stays. With a listener set, the
     * imagePaths of all items, null ones skipped, are gathered before removal and sent as both old
     * and new value of one REMOVED_ALL event instead of one event per item.
     */
    public void removeAll() {
        elementsCounter = 0;
        ArrayList<String> listaPathRemoved = new ArrayList<String>();
        if (propertyChangeListener != null) {
            // prima di cancellarle recupero i path delle immagini da eliminare
            Component[] comps = getAllItems();
            for (int i = 0; (comps != null && i < comps.length); i++) {
                if (comps[i] instanceof ObjectListItem) {
                    ObjectListItem item = (ObjectListItem) comps[i];
                    if (item.imagePath != null)
                        listaPathRemoved.add(item.imagePath);
                }
            }
        }

        // rimuovo gli elementi dal pannello che li contiene
        jpElements.removeAll();
        repaint();
        if (propertyChangeListener != null) {
            propertyChangeListener.propertyChange(new PropertyChangeEvent(this, ACTION_ITEM_REMOVED_ALL, listaPathRemoved, listaPathRemoved));
        }
    }

    /**
     * Deselects every item except the one at indexToBeSelected, whose state is left as it is; -1
     * matches no item and so deselects all.
     */
    public void clearSelection(int indexToBeSelected) {
        Component[] imageItems = getAllItems();
        for (int i = 0; i < imageItems.length; i++) {
            ObjectListItem currentObjectListItem = getObjectListItem(i);
            if (currentObjectListItem != null && i != indexToBeSelected)
                currentObjectListItem.setSelected(false);
        }
    }

    private boolean multiSelectionEnabled = true; //Se true consente di memorizzare l'indice per la selezione con shift

    public void setShiftSelectedIndex(int index) {
        if (isMultiSelectionEnabled())
            shiftSelectedIndex = index;
    }

    public int getShiftSelectedElement() {
        return shiftSelectedIndex;
    }

    public void selectAllItems() {
        Component[] imageItems = getAllItems();
        for (int i = 0; i < imageItems.length; i++) {
            ObjectListItem currentObjectListItem = getObjectListItem(i);
            if (currentObjectListItem != null)
                currentObjectListItem.setSelected(true);
            else
                System.out.println("***********\nATTENZIONE\ncurrentObjectListItem=null,i=" + i + "\n*************");
        }
    }

    /**
     * Selects items from..to inclusive, in either order: from 5 to 2 selects 2, 3, 4 and 5.
     * Indexes past the end are skipped, and items outside the range keep their state.
     */
    public void setSelectedRange(int from, int to) {
        Component[] imageItems = getAllItems();
        if (from > to) {//Shift tra elementi
            int tmp = to;
            to = from;
            from = tmp;
        }
        for (int i = from; i < imageItems.length && i <= to; i++) {
            ObjectListItem currentObjectListItem = getObjectListItem(i);
            if (currentObjectListItem != null)
                currentObjectListItem.setSelected(true);
            else
                System.out.println("***********\nATTENZIONE\ncurrentObjectListItem=null,i=" + i + "\n*************");
        }
    }

    /**
     * Returns the selected items in list order, or an empty list when none are selected.
     */
    public ArrayList<ObjectListItem> getSelectedObjectListItem() {
        ArrayList<ObjectListItem> alSelectedItems = new ArrayList<ObjectListItem>();
        Component[] imageItems = getAllItems();
        for (int i = 0; i < imageItems.length; i++) {
            ObjectListItem currentcurrentObjectListItem = getObjectListItem(i);
            if (currentcurrentObjectListItem != null) {
                if (currentcurrentObjectListItem.isSelected())
                    alSelectedItems.add(currentcurrentObjectListItem);
            } else
                System.out.println("***********\nATTENZIONE\ncurrentcurrentObjectListItem=null,i=" + i + "\n*************");
        }
        return alSelectedItems;
    }

    /**
     * Counts every child of jpElements, whether an item or not.
     */
    public int getNumItems(){
        int result = 0;
        Component[] imageItems = jpElements.getComponents();
        if(imageItems != null)
            result = imageItems.length;
        return result;
    }

    public Component[] getAllItems() {
        return jpElements.getComponents();
    }

    /**
     * Returns the item at index, or null when index is at or past the end. index must not be
     * negative, and the child at that position is cast to ObjectListItem.
     */
    public ObjectListItem getObjectListItem(int index) {
        Component[] components = getAllItems();
        if (components != null && components.length > index)
            return (ObjectListItem) components[index];
        return null;
    }

    private boolean deselectionEnabled = true;

    public void setDeselectionEnabled(boolean enabled) {
        deselectionEnabled = enabled;
    }

    /**
     * Deselects every item unless setDeselectionEnabled(false) was called.
     */
    public void jpInt_mouseClicked(MouseEvent e) {
        if (deselectionEnabled) {
            clearSelection(-1);
        }
    }

    void jpInt_mouseMoved(MouseEvent e) {
        Point p1 = e.getLocationOnScreen();
        Point p2 = e.getPoint();
        Point p3 = this.getLocation();
        int i = 0;
    }

    /**
     * Lets only ObjectListItem children in, and those go into jpElements through addObjectListItem
     * rather than onto this panel; any other non-null component is refused with a
     * RuntimeException.
     */
    @Override
    public Component add(Component comp) {
        if(comp instanceof ObjectListItem) {
            addObjectListItem((ObjectListItem) comp);
        }
        else if (comp != null) {
            throw new RuntimeException("Cannot add a "+comp.getClass().getName()+" to "+getClass().getName());
        }
        else {
            addImpl(comp, null, -1);
        }
        return comp;
    }

    @Override
    public void add(Component comp, Object constraints)
    {
        // An ObjectListItem goes into jpElements and the constraints are ignored; a JScrollPane is
        // added to this panel itself with its constraints, which is how jbInit attaches
        // jScrollPaneItems. Anything else is refused.
        if(comp instanceof ObjectListItem) {
            addObjectListItem((ObjectListItem) comp);
        }
        else if(comp instanceof JScrollPane) {
            addImpl(comp, constraints, -1);
            return;
        }
        else {
            throw new RuntimeException("Cannot add a "+comp.getClass().getName()+" to "+getClass().getName());
        }
    }

    /**
     * Removes the item and renumbers listIndex of the rest; the next paint lays them out again
     * because the item count changed. The event carries either the item or its imagePath,
     * depending on propagateObjectListItemToListenerOnRemove, so listeners must expect the type
     * that flag selects.
     */
    public void removeObjectListItem(ObjectListItem objectListItem)
    {
        jpElements.remove(objectListItem);
        elementsCounter--;
        resetIndeces();
        jpElements.revalidate();
        repaint();
        if(propertyChangeListener!=null){
            if(propagateObjectListItemToListenerOnRemove){
                propertyChangeListener.propertyChange(new PropertyChangeEvent(this, this.ACTION_ITEM_REMOVED, objectListItem, objectListItem));
            } else {
                propertyChangeListener.propertyChange(new PropertyChangeEvent(this, this.ACTION_ITEM_REMOVED, objectListItem.imagePath, objectListItem.imagePath));
            }
        }
    }

    public void removeSelectedObjectListItem()
    {
        // Takes a snapshot of the selection first, so removing items does not disturb the loop;
        // each removal sends its own REMOVED event.
        ArrayList alObjs = getSelectedObjectListItem();
        for(int i=0;i<alObjs.size();i++)
            removeObjectListItem((ObjectListItem) alObjs.get(i));
        repaint();
    }

    /**
     * Sets each item's listIndex to its position in jpElements; a child that is not an
     * ObjectListItem fails the cast.
     */
    public void resetIndeces()
    {
        Component[] imageItems = getAllItems();
        for (int i = 0; i < imageItems.length; i++)
        {
            ObjectListItem currentItem = (ObjectListItem) imageItems[i];
            currentItem.listIndex = i;
        }
    }

    /**
     * Inserts item at pos in jPanel and fires ADDED with the item's imagePath. Container.add
     * accepts pos from 0 up to the current count, or -1 to append.
     */
    private void addItem(Component item, JPanel jPanel, int pos)
    {
        String path = "";
        if (item instanceof ObjectListItem)
        {
            ((ObjectListItem) item).listIndex = pos;
            path = ((ObjectListItem) item).imagePath;
            elementsCounter++;
        }
        jPanel.add(item, pos);
        this.repaint();
        if(propertyChangeListener!=null) {
            propertyChangeListener.propertyChange(new PropertyChangeEvent(this, ACTION_ITEM_ADDED, path, path));
        }
    }

    /**
     * Inserts at pos, 0 up to the current item count. Inserting before the end shifts later items,
     * so all listIndex values are renumbered; appending needs no renumbering because addItem
     * already set listIndex to pos.
     */
    public void addObjectListItem(ObjectListItem objectListItem, int pos)
    {
        // -1 never equals a real item count, so the next paint recomputes positions even when a
        // removal and an add leave the count unchanged, as in changePositionForDragAndDrop.
        lastNumOfElementsAtPreviousPaint = -1;
        objectListItem.setParentPanel(this);
        addItem(objectListItem, jpElements, pos);


        if(pos<jpElements.getComponentCount()-1)
            resetIndeces();

        // eseguo AutoScroll se pos=num elementi-1 (quindi se lo metto nell'ultima pos)
        if(this.isScrollOnAdd() && pos>=jpElements.getComponentCount()-1)
        {
            // A value past the maximum is clamped by the scroll bar model to the end of the scroll
            // range.
            int max = jScrollPaneItems.getVerticalScrollBar().getMaximum();
            jScrollPaneItems.getVerticalScrollBar().setValue(max + 400);
        }

        jpElements.revalidate();

        this.invalidate();
    }
    private boolean verbose = false;
    public void setVerbose(boolean verbose)
    {
        this.verbose = verbose;
    }
    /**
     * Appends by default. With addInOrdineID the item goes before the first item whose id is
     * larger, so equal ids keep insertion order: with ids 1,3,5 a new 4 or a new 3 both get
     * position 2, and a new 9 is appended.
     */
    public void addObjectListItem(ObjectListItem objectListItem)
    {
        if(verbose) System.out.println("addObjectListItem: pos="+jpElements.getComponentCount());
        int positionInList = jpElements.getComponentCount();

        if(addInOrdineID){
            int idElementoDaAggiungere = objectListItem.getId();
            Component[] components = jpElements.getComponents();
            for (int i = 0; (components != null && i < components.length); i++) {
                if (components[i] instanceof ObjectListItem) {
                    ObjectListItem currElem = (ObjectListItem)components[i];
                    if(idElementoDaAggiungere < currElem.getId()) {
                        positionInList = i;
                        break;
                    }
                }
            }
        }
        addObjectListItem(objectListItem, positionInList);
    }

    /**
     * When false, paintForced returns without laying out or painting anything, the scroll pane
     * included.
     */
    private boolean paintEnabled = true;

    public boolean isPaintEnabled() {
        return paintEnabled;
    }

    public void setPaintEnabled(boolean paintEnabled) {
        this.paintEnabled = paintEnabled;
    }

    /**
     * Pixel gaps between items across and between rows, and the y of the first row, read by
     * paintForced; changing them does not by itself trigger a new layout.
     */
    private int HORIZONTAL_SPACE = 0;
    private int VERTICAL_SPACE = 0;
    private int FIRST_ROW_Y = 0;

    public void setHorizontalSpace(int horizontalSpace)
    {
        HORIZONTAL_SPACE = horizontalSpace;
    }

    public int getHorizontalSpace()
    {
        return HORIZONTAL_SPACE;
    }

    public void setVerticalSpace(int verticalSpace)
    {
        VERTICAL_SPACE = verticalSpace;
    }

    public int getVerticalSpace()
    {
        return VERTICAL_SPACE;
    }

    public int getFIRST_ROW_Y() {
        return FIRST_ROW_Y;
    }

    public void setFIRST_ROW_Y(int FIRST_ROW_Y) {
        this.FIRST_ROW_Y = FIRST_ROW_Y;
    }

    /**
     * Chooses the layout mode used by paintForced and a scroll bar policy to match: wrapped rows
     * and one column scroll vertically, one row scrolls horizontally, two rows show no scroll bar.
     * The paint cache is not reset here, so the new mode takes effect at the next layout, after a
     * width or count change or a paintForced(g, true).
     */
    public void setDisposition(int disposition)
    {
        DISPOSITION = disposition;
        if (DISPOSITION == JpObjectList.DISPOSITION_VERTICAL) {
            jScrollPaneItems.setHorizontalScrollBarPolicy(jScrollPaneItems.HORIZONTAL_SCROLLBAR_NEVER);
            jScrollPaneItems.setVerticalScrollBarPolicy(jScrollPaneItems.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        else if (DISPOSITION == JpObjectList.DISPOSITION_HORIZONTAL) {
            jScrollPaneItems.setVerticalScrollBarPolicy(jScrollPaneItems.VERTICAL_SCROLLBAR_NEVER);
            jScrollPaneItems.setHorizontalScrollBarPolicy(jScrollPaneItems.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        else if (DISPOSITION == JpObjectList.DISPOSITION_ON_TWO_ROWS) {
            jScrollPaneItems.setVerticalScrollBarPolicy(jScrollPaneItems.VERTICAL_SCROLLBAR_NEVER);
            jScrollPaneItems.setHorizontalScrollBarPolicy(jScrollPaneItems.HORIZONTAL_SCROLLBAR_NEVER);
        }

        else if (DISPOSITION == JpObjectList.DISPOSITION_ON_ONE_COLUMN) {
            jScrollPaneItems.setVerticalScrollBarPolicy(jScrollPaneItems.VERTICAL_SCROLLBAR_AS_NEEDED);
            jScrollPaneItems.setHorizontalScrollBarPolicy(jScrollPaneItems.HORIZONTAL_SCROLLBAR_NEVER);
        }
    }

    /**
     * Read only by the wrapped-rows and one-column modes, which shift all items to center them.
     */
    boolean centeredDisposition = false;
    public void setCenteredDisposition(boolean centeredDisposition)
    {
        this.centeredDisposition = centeredDisposition;
    }

    /**
     * Mode values for setDisposition.
     */
    public static int DISPOSITION_VERTICAL = 1;
    public static int DISPOSITION_HORIZONTAL = 2;
    public static int DISPOSITION_ON_TWO_ROWS = 3;
    public static int DISPOSITION_ON_ONE_COLUMN = 4;
    private int DISPOSITION = JpObjectList.DISPOSITION_VERTICAL;

    /**
     * Lays out the items for the current disposition when forced or when the view width or item
     * count differs from the cached values, sizes jpElements to fit, then paints. Positions are
     * set with setLocation because jpElements has no layout manager.
     */
    public void paintForced(Graphics g, boolean forced) {
        if (!isPaintEnabled())
            return;

        // A snapshot of jpElements' children in list order; the position in this array decides
        // each item's place on screen.
        Component[] items = this.getAllItems();
        // Recupero il componente vertical ScrollBar del ScrollPane che ci consente di scrollare la lista
        JScrollBar verticalScrollBar = jScrollPaneItems.getVerticalScrollBar();

        // Calcolo la width del pannello togliendo a quella di jScrollPaneItems quella dello Scroller verticale
        int panelWidth = jScrollPaneItems.getWidth() - (verticalScrollBar.isVisible() ? verticalScrollBar.getWidth() : 0);

        // Recupero il componente horizontal ScrollBar del ScrollPane che ci consente di scrollare la lista
        JScrollBar horizontalScrollBar = jScrollPaneItems.getHorizontalScrollBar();

        // Calcolo la height del pannello togliendo a quella di jScrollPaneItems quella dello Scroller orizzontale
        int panelHeight = jScrollPaneItems.getHeight() - (horizontalScrollBar.isVisible() ? horizontalScrollBar.getWidth() : 0);

        // Non sono cambiati né gli elementi né la larghezza del pannello:
        // disegno senza ricalcolare le posizioni
        if(!forced && (panelWidth == lastWidthAtPreviousPaint && items.length == lastNumOfElementsAtPreviousPaint))
        {
            // Cache hit: the children keep their earlier positions and are only painted. A change
            // in the size of a single item alone does not trigger a layout.
            super.paint(g);
            return;
        }

        // Memorizzo la panelWidth sull'ultimo run di paint della finestra
        lastNumOfElementsAtPreviousPaint = items.length;
        lastWidthAtPreviousPaint = panelWidth;
        int nextX = 0;
        int nextY = 0;
        int maxHeightPerRow = 0;
        // Wrapped rows: items go left to right and wrap when the next one would not fit. With
        // panelWidth 300, width 100 and HORIZONTAL_SPACE 10, item 0 is at x 0, item 1 at x 110,
        // and item 2 would end at 320, so it wraps to x 0 on the next row, lower by the previous
        // row's tallest height plus VERTICAL_SPACE.
        if(DISPOSITION == DISPOSITION_VERTICAL)
        {
            // Smallest free width at the right of any row, used for centering; the large start
            // value is replaced by the first item's figure.
            int minEmptySpace = 9999999;
            for(int i=0;i<items.length;i++){
                // This mode also refreshes listIndex from the array position.
                if(items[i] instanceof ObjectListItem)
                    ((ObjectListItem) items[i]).listIndex = i;

                if(i==0)
                {
                    items[i].setLocation(0,this.getFIRST_ROW_Y());
                    nextX = 0 + items[i].getWidth()+HORIZONTAL_SPACE;
                    nextY = this.getFIRST_ROW_Y();
                    maxHeightPerRow = items[i].getHeight();
                    // Free space right of the row: adding HORIZONTAL_SPACE back drops the trailing
                    // gap counted in nextX. In the example above, after item 1 it is 300 - 220 +
                    // 10 = 90.
                    int emptySpace = panelWidth - nextX + HORIZONTAL_SPACE;
                    if(emptySpace < minEmptySpace)
                        minEmptySpace = emptySpace;
                }
                else
                {
                    // The fit test is strict, so an item that would end exactly at panelWidth
                    // still wraps.
                    int currentX;
                    int currentY;
                    // if true il Bean può essere disposto sulla stessa riga di quello precedente
                    if(nextX + items[i].getWidth() < panelWidth)
                    {
                        currentX = nextX;
                        currentY = nextY;
                        nextX = currentX + items[i].getWidth()+HORIZONTAL_SPACE;

                        // tengo sempre in considerazione l'altezza massima degli elementi
                        // presenti sulla riga
                        if (maxHeightPerRow < items[i].getHeight())
                            maxHeightPerRow = items[i].getHeight();

                        int emptySpace = panelWidth - nextX + HORIZONTAL_SPACE;
                        if(emptySpace < minEmptySpace)
                            minEmptySpace = emptySpace;
                    }
                    else
                    {
                        // The previous row ends here; its free space was already recorded after
                        // its last item, so this repeats the same value.
                        int emptySpace = panelWidth - nextX + HORIZONTAL_SPACE;
                        if(emptySpace < minEmptySpace)
                            minEmptySpace = emptySpace;

                        // if false il Bean va riposto all'inizio della riga successiva
                        currentX = 0;
                        nextX = 0 + items[i].getWidth() + HORIZONTAL_SPACE;

                        // Incremento la Y del pannello dell'altezza massima
                        // degli elementi della riga precedente
                        currentY = nextY + maxHeightPerRow + VERTICAL_SPACE;
                        nextY = currentY;
                        maxHeightPerRow = items[i].getHeight();
                    }

                    items[i].setLocation(currentX,currentY);
                }
                items[i].invalidate();
                items[i].repaint();
            }

            // DISPOSITION_VERTICAL con centeredDisposition=true
            // sposta tutti gli elementi di metà dello spazio vuoto minimo
            if(centeredDisposition == true)
            {
                // Shifts every item right by half the smallest row free space, so the fullest row
                // sits centered: with 90 free, all items move 45 pixels. There is no shift when
                // the value is 0 or negative, as when an item is wider than the view.
                int valueToAdd = minEmptySpace/2;

                if(valueToAdd>0)
                    for(int i = 0; i < items.length; i++)
                    {
                        Point oldPosition = items[i].getLocation();
                        items[i].setLocation(oldPosition.x + valueToAdd, oldPosition.y);
                        items[i].invalidate();
                        items[i].repaint();
                    }
            }
        }
        else if(DISPOSITION == DISPOSITION_HORIZONTAL)
        {
            // One row with no wrapping: each item follows the previous one after its width plus
            // HORIZONTAL_SPACE, and panelWidth grows to the row's end, so jpElements can be wider
            // than the view and scroll horizontally.
            for(int i=0;i<items.length;i++)
            {
                if(i==0)
                {
                    items[i].setLocation(0,this.getFIRST_ROW_Y());
                    nextX = 0 + items[i].getWidth()+HORIZONTAL_SPACE;
                    nextY = this.getFIRST_ROW_Y();
                    maxHeightPerRow = items[i].getHeight();
                }
                else
                {
                    int currentX = nextX;
                    int currentY = nextY;
                    nextX = currentX + items[i].getWidth() + HORIZONTAL_SPACE;

                    // tengo sempre in considerazione l'altezza massima degli elementi
                    // presenti sulla riga
                    if (maxHeightPerRow < items[i].getHeight()) maxHeightPerRow = items[i].getHeight();
                    items[i].setLocation(currentX,currentY);
                    if(panelWidth < nextX)
                        panelWidth = nextX;
                }
                items[i].invalidate();
                items[i].repaint();
            }
        }

        else if(DISPOSITION == DISPOSITION_ON_TWO_ROWS)
        {
            // Two rows: even indexes go to the first row and odd ones to the second, so the list
            // reads in zigzag order. A first pass finds each row's tallest item to place the rows;
            // FIRST_ROW_Y is not used here.
            int maxHeightPerFirstRow = 0;
            int maxHeightPerSecondRow = 0;

            int nextXperFirstRow = HORIZONTAL_SPACE;
            int nextXperSecondRow = HORIZONTAL_SPACE;

            for(int i=0;i<items.length;i++)
            {
                // se è un numero pari va nella prima riga
                if(i%2==0)
                {
                    if(maxHeightPerFirstRow < items[i].getHeight())
                        maxHeightPerFirstRow = items[i].getHeight();
                }
                else
                {
                    if(maxHeightPerSecondRow < items[i].getHeight())
                        maxHeightPerSecondRow = items[i].getHeight();
                }
            }

            // Row one starts VERTICAL_SPACE from the top, row two VERTICAL_SPACE below row one's
            // tallest item. With VERTICAL_SPACE 5 and a first-row maximum of 80, the rows start at
            // y 5 and 90.
            int yForFirstRow = VERTICAL_SPACE ;
            int yForSecondRow = maxHeightPerFirstRow+2*VERTICAL_SPACE ;

            for(int i=0;i<items.length;i++)
            {
                // se è un numero pari va nella prima riga
                if(i%2==0)
                {
                    int currentX = nextXperFirstRow;
                    // Centers the item vertically in its row: a 60-pixel item in that 80-pixel row
                    // gets y 5 + (80 - 60)/2 = 15.
                    int currentY = yForFirstRow + ((maxHeightPerFirstRow-items[i].getHeight())/2);
                    nextXperFirstRow = currentX + items[i].getWidth()+HORIZONTAL_SPACE;

                    items[i].setLocation(currentX,currentY);
                    // panelWidth grows to the end of the longer row, which becomes jpElements'
                    // width below.
                    if(panelWidth < nextXperFirstRow)
                        panelWidth = nextXperFirstRow;
                }
                else if(i%2!=0)
                {
                    int currentX = nextXperSecondRow;
                    // Incremento la Y per gli elementi sulla seconda riga tenendo in
                    // considerazione lo space di quelli centrati
                    int currentY = yForSecondRow + ((maxHeightPerSecondRow-items[i].getHeight())/2);
                    nextXperSecondRow = currentX + items[i].getWidth()+HORIZONTAL_SPACE;

                    items[i].setLocation(currentX,currentY);
                    if(panelWidth < nextXperSecondRow)
                        panelWidth = nextXperSecondRow;
                }
                items[i].invalidate();
                items[i].repaint();
            }
        }
        else if(DISPOSITION == DISPOSITION_ON_ONE_COLUMN)
        {
            // One column: each item sits alone at x HORIZONTAL_SPACE, the first VERTICAL_SPACE
            // below FIRST_ROW_Y and each next one VERTICAL_SPACE below the previous. nextY ends up
            // VERTICAL_SPACE below the last item, which is why the height below uses nextY alone
            // in this mode.
            int minHorizontalEmptySpace = 9999999;
            int minVerticalEmptySpace = 9999999;
            for(int i=0;i<items.length;i++)
            {
                if(i==0)
                {
                    items[i].setLocation(HORIZONTAL_SPACE,this.getFIRST_ROW_Y()+VERTICAL_SPACE);
                    nextX = HORIZONTAL_SPACE;
                    nextY = this.getFIRST_ROW_Y()+items[i].getHeight()+ 2*VERTICAL_SPACE;
                    maxHeightPerRow = items[i].getHeight();
                }
                else
                {
                    int currentX = nextX;
                    int currentY = nextY;
                    nextX = HORIZONTAL_SPACE;
                    nextY = currentY + items[i].getHeight() + VERTICAL_SPACE;

                    // tengo sempre in considerazione l'altezza massima degli elementi
                    // presenti sulla riga
                    if (maxHeightPerRow < items[i].getHeight()) maxHeightPerRow = items[i].getHeight();

                    items[i].setLocation(currentX,currentY);
                    if(panelWidth < nextX)
                        panelWidth = nextX;
                }
                // Free width for this item when the same HORIZONTAL_SPACE is kept on both sides:
                // panelWidth 300, HORIZONTAL_SPACE 10 and an item 200 wide give 80. The minimum
                // comes from the widest item.
                int horizontalEmptySpace = panelWidth - (nextX + HORIZONTAL_SPACE + items[i].getWidth());
                if(horizontalEmptySpace < minHorizontalEmptySpace)
                    minHorizontalEmptySpace = horizontalEmptySpace;

                // Free height below the items placed so far; since nextY grows with each item, the
                // minimum is the space under the last one, negative once the column is taller than
                // the view.
                int verticalEmptySpace = panelHeight - nextY;
                if(verticalEmptySpace < minVerticalEmptySpace)
                    minVerticalEmptySpace = verticalEmptySpace;
                items[i].invalidate();
                items[i].repaint();
            }

            if(centeredDisposition == true)
            {
                // Half of each free space is added when it is positive: 80 free width moves items
                // 40 to the right and 150 free height moves them 75 down, while a column taller
                // than the view is not shifted vertically.
                int valueToAdd_X = minHorizontalEmptySpace/2;
                int valueToAdd_Y = minVerticalEmptySpace/2;

                if(valueToAdd_X>0||valueToAdd_Y>0)
                    for(int i = 0; i < items.length; i++)
                    {
                        Point oldPosition = items[i].getLocation();

                        int newX = oldPosition.x;
                        if(valueToAdd_X>0)
                            newX = oldPosition.x + valueToAdd_X;

                        int newY = oldPosition.y;
                        if(valueToAdd_Y>0)
                            newY = oldPosition.y + valueToAdd_Y;

                        items[i].setLocation(newX, newY);
                        items[i].invalidate();
                        items[i].repaint();
                    }
            }
        }

        // Height for jpElements: rows end at nextY plus the last row's tallest item, one column
        // ends at nextY. In two-row mode nextY and maxHeightPerRow stay 0, so the height becomes
        // the view height. With no items this sizing is skipped and jpElements keeps its last
        // size.
        int h = nextY;
        // se ho almeno un elemento posso ridimensionare il pannello interno a seconda dei volumi degli elementi
        if(items.length>=1)
        {
            // Recupero il componente horizontal ScrollBar del ScrollPane che ci consente di scrollare la lista
            horizontalScrollBar = jScrollPaneItems.getHorizontalScrollBar();
            // Calcolo la height del pannello togliendo a quella di jScrollPaneItems quella dello Scroller orizzontale
            panelHeight = jScrollPaneItems.getHeight() - (horizontalScrollBar.isVisible() ? horizontalScrollBar.getHeight() : 0);

            if (DISPOSITION != DISPOSITION_ON_ONE_COLUMN)
                h = nextY + maxHeightPerRow;

            // Never smaller than the viewport, so jpElements fills the visible area even with few
            // items.
            if (h < panelHeight)
                h = panelHeight;

            Dimension newPanelDim = new Dimension(panelWidth, h);
            // Size and preferred size are set only when they differ; the preferred size is what
            // the scroll pane uses for its scrollable area.
            if(!jpElements.getSize().equals(newPanelDim)){
                jpElements.setSize(newPanelDim);
                jpElements.setPreferredSize(newPanelDim);
            }
        }
        // Paints after positioning so the children are drawn at their new locations.
        super.paint(g);
    }

    /**
     * Every paint goes through the cache check; paintForced(g, true) recomputes positions
     * regardless.
     */
    public void paint(Graphics g) {
        paintForced(g, false);
    }

    /**
     * Maps a point to an insertion index for a drop: the listIndex of the first item, in list
     * order, whose right and bottom edges are both at or beyond the point, or the item count when
     * there is none. With 100x80 items at x 0 and 110 in one row and the point (150, 40), item 0
     * ends at x 100, which is left of the point, and item 1 ends at 210, so the result is 1.
     */
    public int getIndexForEmptyPosition(Point pos) {
        int newX = pos.x;
        int newY = pos.y;
        for (int i = 0; i < this.getAllItems().length; i++) {
            ObjectListItem currItem = getObjectListItem(i);
            if (newY <= currItem.getY() + currItem.getHeight() && newX <= currItem.getX() + currItem.getWidth())
                return currItem.listIndex; // pos vuota
        }
        return getAllItems().length;
    }

    /**
     * Builds the component tree: this panel holds jScrollPaneItems, whose viewport shows
     * jpElements. The setBackground call reaches jpElements through the override below, and
     * jpElements gets a null layout, so only paintForced positions the items.
     */
    private void jbInit() throws Exception
    {
        this.setBackground(Color.white);
        this.setLayout(verticalLayout);

        jScrollPaneItems.getViewport().setBackground(Color.white);
        jScrollPaneItems.setBorder(null);

        // Setto la dimensione minima for ScrollPane grafico che contiene la lista degli oggetti
        jScrollPaneItems.setMinimumSize(new Dimension(100, 100));

        // Setto le dimensioni del ScrollPane grafico che contiene la lista degli oggetti
        jScrollPaneItems.setPreferredSize(new Dimension(100,100));

        jpElements.addMouseListener(new valsavo.awts.JpObjectList_jpInt_mouseAdapter(this));
        jpElements.setLayout(null);

        // Goes through add(Component, Object), which accepts a JScrollPane only for this panel
        // itself.
        this.add(jScrollPaneItems,"jScrollPane1");
        jScrollPaneItems.getViewport().add(jpElements);
    }

    PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(PanelsLayoutRevisited.HORIZONTAL_ORIENTATION);
    PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(PanelsLayoutRevisited.VERTICAL_ORIENTATION);

    CardLayout cardLayout1 = new CardLayout();
    /**
     * Parent of all items; its child order is the list order.
     */
    public JPanel jpElements = new JPanel();
    
    public JScrollPane jScrollPaneItems = new JScrollPane();
    CardLayout cardLayout2 = new CardLayout();

    Border border1 = BorderFactory.createEtchedBorder(Color.blue,Color.blue);
    Border border2 = BorderFactory.createEtchedBorder(Color.magenta,new Color(178,178,178));

    private boolean autoScrollToEnd = false;
    public void setAutoScrollToEnd(boolean autoScrollToEnd)
    {
        this.autoScrollToEnd = autoScrollToEnd;
    }

    /**
     * Border and background calls are forwarded, the border to the scroll pane and the background
     * to jpElements. The null checks cover calls made before these fields are initialized, which
     * is the case if the superclass constructor calls these overrides.
     */
    public Border getBorder() {

        if(jScrollPaneItems!=null)
            return jScrollPaneItems.getBorder();
        return null;
    }
    public void setBorder(Border b) {
        if(jScrollPaneItems!=null)
            jScrollPaneItems.setBorder(b);
    }
    public Color getBackground() {
        if(jpElements!=null)
            return jpElements.getBackground();
        return Color.white;
    }

    public void setBackground(Color c) {
        if(jpElements!=null)
            jpElements.setBackground(c);
    }

     /**
      * Opacity is applied to this panel, jpElements, the scroll pane and its viewport, so a
      * transparent list shows what lies behind all of these layers.
      */
     public void setOpaque(boolean b) {
        super.setOpaque(b);
        if(jpElements!=null)
            jpElements.setOpaque(b);
        if(jScrollPaneItems!=null){
            jScrollPaneItems.setOpaque(b);
            jScrollPaneItems.getViewport().setOpaque(b);
        }
    }

    public boolean isDragAndDropEnabled() {
        return dragAndDropEnabled;
    }

    public void setDragAndDropEnabled(boolean dragAndDropEnabled) {
        this.dragAndDropEnabled = dragAndDropEnabled;
    }

    /**
     * Replaces Component's registration: only the first listener is kept, later ones are ignored,
     * and it receives only the events this class builds itself, not Swing's own property changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        if(propertyChangeListener==null)
            propertyChangeListener = l;
    }

    /**
     * When true, appending an item scrolls the list to its end.
     */
    private boolean scrollOnAdd = false;
    public boolean isScrollOnAdd()
    {
        return scrollOnAdd;
    }

    public void setScrollOnAdd(boolean scrollOnAdd)
    {
        this.scrollOnAdd = scrollOnAdd;
    }

    public DropTargetListener getDropTargetListener() {
        return dropTargetListener;
    }

    public void setDropTargetListener(DropTargetListener dropTargetListener) {
        this.dropTargetListener = dropTargetListener;
    }

    public boolean isAutoScrollToEnd() {
        return autoScrollToEnd;
    }

    public boolean isPropagateObjectListItemToListener() {
        return propagateObjectListItemToListenerOnRemove;
    }
    public void setPropagateObjectListItemToListener(boolean propagateObjectListItemToListener) {
        this.propagateObjectListItemToListenerOnRemove = propagateObjectListItemToListener;
    }

    public boolean isMultiSelectionEnabled() {
        return multiSelectionEnabled;
    }

    public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
        this.multiSelectionEnabled = multiSelectionEnabled;
    }

    /**
     * When true, addObjectListItem(item) inserts by ascending id instead of appending.
     */
    private boolean addInOrdineID = false;

    public boolean isAddInOrdineID() {
        return addInOrdineID;
    }

    public void setAddInOrdineID(boolean addInOrdineID) {
        this.addInOrdineID = addInOrdineID;
    }
}

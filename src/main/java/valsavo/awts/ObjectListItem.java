package valsavo.awts;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;

/**
 * Base of every element shown by JpObjectList. It keeps the selection state, the position in the
 * list (listIndex, kept up to date by JpObjectList), the list that holds it and an optional image
 * path and id. Each subclass shows the selection in its own way through setSelectedGraphical.
 */
public abstract class ObjectListItem extends JPanel {

    /**
     * Image shown by the item, if any. JpObjectList passes it to its listener when the item is
     * added or removed.
     */
    public String imagePath;
    /**
     * Position in the parent list; set by JpObjectList on add, remove and layout.
     */
    public int listIndex = -1;
    /**
     * The list holding the item; set by JpObjectList.addObjectListItem.
     */
    public JpObjectList parentPanel;
    /**
     * Free data the creator of the item attaches to it.
     */
    public Object customInfos;

    protected Color selectedBackgroundColor = new Color(184, 207, 229);
    protected Color nonSelectedBackgroundColor = Color.white;

    private Integer id;
    private boolean selected = false;

    public ObjectListItem() {
        // Un click sull'area libera dell'elemento vale come selezione
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                this_mouseClicked(e);
            }
        });
    }

    /**
     * Shows the selection state; called by setSelected.
     */
    public abstract void setSelectedGraphical(boolean selected);

    /**
     * The state is stored after setSelectedGraphical has run, so a subclass that clears the whole
     * list from there (and so deselects itself too) still ends up selected. Selecting an item
     * tells the parent list's listener with an ACTION_ITEM_SELECTED event whose source is the
     * item.
     */
    public void setSelected(boolean selected) {
        setSelectedGraphical(selected);
        this.selected = selected;
        if (selected && parentPanel != null && parentPanel.propertyChangeListener != null) {
            parentPanel.propertyChangeListener.propertyChange(
                    new PropertyChangeEvent(this, JpObjectList.ACTION_ITEM_SELECTED, imagePath, imagePath));
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Click on the item (e may be null for a plain click). Without CTRL or SHIFT the item becomes
     * the only selected one and the anchor for a later SHIFT click. With multi-selection enabled,
     * CTRL toggles the item and moves the anchor, and SHIFT selects the range from the anchor to
     * this item, deselecting the rest.
     */
    public void this_mouseClicked(MouseEvent e) {
        if (parentPanel == null) {
            setSelected(true);
            return;
        }
        boolean multiSelection = parentPanel.isMultiSelectionEnabled();
        if (multiSelection && e != null && e.isControlDown()) {
            setSelected(!isSelected());
            parentPanel.setShiftSelectedIndex(listIndex);
        } else if (multiSelection && e != null && e.isShiftDown() && parentPanel.getShiftSelectedElement() >= 0) {
            parentPanel.clearSelection(-1);
            parentPanel.setSelectedRange(parentPanel.getShiftSelectedElement(), listIndex);
        } else {
            setSelected(true);
            parentPanel.clearSelection(listIndex);
            parentPanel.setShiftSelectedIndex(listIndex);
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setParentPanel(JpObjectList parentPanel) {
        this.parentPanel = parentPanel;
    }
}

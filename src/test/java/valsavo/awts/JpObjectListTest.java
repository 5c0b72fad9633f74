/*
 * Tests how JpObjectList selects and removes items, and the sizes that ImageObjectListItem
 * reports. Each item's own click handler is called directly with a built mouse event, the way a
 * real click would reach it. The list's property-change events are collected, and the last one
 * shows which action happened and on which item.
 */
package valsavo.awts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import prove.SamplePanel;

public class JpObjectListTest {

    /**
     * A single click at the item's origin, with only the given modifier mask set.
     */
    private static MouseEvent click(ObjectListItem item, int modifiers) {
        return new MouseEvent(item, MouseEvent.MOUSE_CLICKED, 0L, modifiers, 0, 0, 1, false);
    }

    @Test
    public void clickSelectsOneCtrlAddsShiftSelectsRange() {
        JpObjectList list = new JpObjectList();
        List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        // Each property change the list fires is recorded in order, so the last entry is the most
        // recent action.
        list.addPropertyChangeListener(events::add);
        SamplePanel[] items = new SamplePanel[5];
        for (int i = 0; i < items.length; i++) {
            items[i] = new SamplePanel();
            list.addObjectListItem(items[i]);
        }

        items[1].this_mouseClicked(click(items[1], 0));
        // A plain click replaces the selection: item 1 is deselected and only item 3 stays
        // selected.
        items[3].this_mouseClicked(click(items[3], 0));
        assertEquals(1, list.getSelectedObjectListItem().size());
        assertTrue(items[3].isSelected());
        PropertyChangeEvent last = events.get(events.size() - 1);
        assertEquals(JpObjectList.ACTION_ITEM_SELECTED, last.getPropertyName());
        assertSame(items[3], last.getSource());

        items[0].this_mouseClicked(click(items[0], InputEvent.CTRL_DOWN_MASK));
        assertTrue(items[0].isSelected() && items[3].isSelected());
        items[3].this_mouseClicked(click(items[3], InputEvent.CTRL_DOWN_MASK));
        // A second CTRL click on a selected item clears it, but the item still becomes the anchor
        // for SHIFT.
        assertFalse(items[3].isSelected());

        // The anchor is the last CTRL click (item 3): SHIFT on item 1 keeps only 1..3.
        items[1].this_mouseClicked(click(items[1], InputEvent.SHIFT_DOWN_MASK));
        assertFalse(items[0].isSelected());
        assertTrue(items[1].isSelected() && items[2].isSelected() && items[3].isSelected());
        assertFalse(items[4].isSelected());
    }

    @Test
    public void removingSelectedItemsRenumbersTheRest() {
        JpObjectList list = new JpObjectList();
        List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        list.addPropertyChangeListener(events::add);
        SamplePanel[] items = new SamplePanel[4];
        for (int i = 0; i < items.length; i++) {
            items[i] = new SamplePanel();
            items[i].imagePath = "foto" + i + ".jpg";
            list.addObjectListItem(items[i]);
        }
        items[0].setSelected(true);
        items[2].setSelected(true);

        // Removing items 0 and 2 closes the gaps: the remaining items get indexes 0 and 1 and
        // still refer to this list.
        list.removeSelectedObjectListItem();

        assertEquals(2, list.getNumItems());
        assertSame(items[1], list.getObjectListItem(0));
        assertSame(items[3], list.getObjectListItem(1));
        assertEquals(1, items[3].listIndex);
        assertSame(list, items[3].parentPanel);
        PropertyChangeEvent last = events.get(events.size() - 1);
        assertEquals(JpObjectList.ACTION_ITEM_REMOVED, last.getPropertyName());
        // The last removal event carries the image path of the last item removed, here
        // "foto2.jpg".
        assertEquals("foto2.jpg", last.getNewValue());
    }

    /** A cover whose thumbnail file is missing is listed, or shown as preview, like an item without an image. */
    @Test
    public void aMissingThumbnailGivesTheNoImageSize() {
        // The absolute path to a file that does not exist makes both constructors fall back to the
        // 280 by 180 size used without an image.
        String manca = new File("manca.jpg").getAbsolutePath();
        assertEquals(new Dimension(280, 180), new ImageObjectListItem(manca, Color.WHITE, "").getPreferredSize());

        ImageObjectListItem anteprima = new ImageObjectListItem();
        anteprima.setImagePath(manca, 100, 100);
        assertEquals(new Dimension(280, 180), anteprima.getPreferredSize());
    }
}

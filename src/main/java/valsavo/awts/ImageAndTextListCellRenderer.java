/*
 * One JLabel paints every cell. Each render call recolours it for the selection state, resets its
 * icon, text and font from the value, and returns the same instance for the list to draw and
 * reuse.
 */
package valsavo.awts;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Renders list values that are indexes (Integer) into the two arrays given: the cell shows
 * images[i] with texts[i] below it. Missing entries leave the cell without image or text.
 */
public class ImageAndTextListCellRenderer extends JLabel implements ListCellRenderer<Object> {

    private ImageIcon[] images;
    private String[] texts;

    public ImageAndTextListCellRenderer(ImageIcon[] images, String[] texts) {
        this.images = images;
        this.texts = texts;
        // Opaque so the background chosen per cell is actually painted, since a JLabel is not
        // opaque by default.
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // Both start null so nothing from the previously drawn cell survives; a non-Integer value,
        // or index 5 with three images, gives an empty cell.
        ImageIcon icon = null;
        String text = null;
        if (value instanceof Integer) {
            int i = ((Integer) value).intValue();
            if (images != null && i >= 0 && i < images.length) {
                icon = images[i];
            }
            if (texts != null && i >= 0 && i < texts.length) {
                text = texts[i];
            }
        }
        setIcon(icon);
        setText(text);
        setFont(list.getFont());
        return this;
    }
}

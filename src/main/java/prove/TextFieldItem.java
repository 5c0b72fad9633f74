/*
 * A list item that shows one text field filling the whole panel and switches its background
 * between the selected and non-selected colors it inherits from ObjectListItem.
 */
package prove;

import java.awt.CardLayout;
import java.awt.Color;

import javax.swing.JTextField;

import valsavo.awts.ObjectListItem;

public class TextFieldItem extends ObjectListItem {
    public TextFieldItem(String text) {
        try {
            jbInit();
            jTextField1.setText(text);
            setSize(200, 200);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    public void setSelectedGraphical(boolean selected) {
        if (selected) {
            setBackground(selectedBackgroundColor);
        }
        else {
            setBackground(nonSelectedBackgroundColor);
        }
    }


    public boolean isSelected() {
        return false;
    }


    private void jbInit() throws Exception {
        setBackground(Color.white);
        this.setLayout(cardLayout1);
        this.add(jTextField1, "jTextField1");
    }


    /**
     * Field initializers run before the constructor body, so both components exist when jbInit
     * adds them, even though they are declared last.
     */
    JTextField jTextField1 = new JTextField();
    CardLayout cardLayout1 = new CardLayout();
}

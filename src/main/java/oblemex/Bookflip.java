/*
 * Wraps a PnlBookflip page-flip view in a vertical layout, with a 30-pixel bar below it that holds
 * an INDIETRO button between two filler panels. showBook, calculateBookSize and destroy all
 * forward to the inner panel. Pressing the button first notifies the single stored listener with a
 * back event and then destroys the book.
 */
package oblemex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.utils.SystemUtils;

import org.jdesktop.layout.GroupLayout;

public class Bookflip extends JPanel {
    
    /**
     * The one listener that receives the back event.
     */
    private PropertyChangeListener listener;
    
    /**
     * Property name carried by the event fired from the INDIETRO button.
     */
    public final static String EVENT_BACK="back";
    
    private JButton btnIndietro;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PnlBookflip pnlBookflip1;
    
    public Bookflip() {
        initComponents();
        SystemUtils.setHandCursorMouse(btnIndietro);
    }
    
    private void initComponents() {
        pnlBookflip1 = new PnlBookflip();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        btnIndietro = new JButton();
        jPanel2 = new JPanel();

        setLayout(new PanelsLayoutRevisitedVertical());

        GroupLayout pnlBookflip1Layout = new GroupLayout(pnlBookflip1);
        pnlBookflip1.setLayout(pnlBookflip1Layout);
        pnlBookflip1Layout.setHorizontalGroup(
            pnlBookflip1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 643, Short.MAX_VALUE)
        );
        pnlBookflip1Layout.setVerticalGroup(
            pnlBookflip1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 517, Short.MAX_VALUE)
        );

        add(pnlBookflip1);

        jPanel1.setBackground(new Color(204, 204, 255));
        jPanel1.setMaximumSize(new Dimension(30, 30));
        jPanel1.setMinimumSize(new Dimension(30, 30));
        jPanel1.setPreferredSize(new Dimension(30, 30));
        jPanel1.setLayout(new PanelsLayoutRevisitedHorizontal());

        jPanel3.setPreferredSize(new Dimension(200, 200));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 271, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 30, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel3);

        btnIndietro.setText("INDIETRO");
        btnIndietro.setMaximumSize(new Dimension(100, 100));
        btnIndietro.setMinimumSize(new Dimension(100, 100));
        btnIndietro.setPreferredSize(new Dimension(100, 100));
        btnIndietro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIndietroActionPerformed(evt);
            }
        });

        jPanel1.add(btnIndietro);

        jPanel2.setPreferredSize(new Dimension(200, 200));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 271, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 30, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel2);

        add(jPanel1);
    }
    
    private void btnIndietroActionPerformed(ActionEvent evt) {
        if (listener!=null){
            // The button is the event source, and the old and new values are both empty strings,
            // so only the property name carries information.
            PropertyChangeEvent event=new PropertyChangeEvent(btnIndietro, EVENT_BACK, "", "");
            // Called directly rather than through a PropertyChangeSupport, because the overridden
            // addPropertyChangeListener keeps the listener in this class's own field.
            listener.propertyChange(event);
        }
        // The listener is told first, then the inner book is destroyed; the button does not hide
        // or remove this panel itself.
        destroy();
    }
    
    public void showBook(GenericImage copertina, ArrayList<GenericImage> gImages){
        pnlBookflip1.showBook(copertina, gImages);
    }
    
    /**
     * Only computes a size; nothing is shown or stored.
     */
    public Dimension calculateBookSize(GenericImage copertina, ArrayList<GenericImage> gImages, Dimension maxSize){
        return pnlBookflip1.calculateBookSize(copertina, gImages, maxSize);
    }
    
    public void destroy(){
        pnlBookflip1.destroy();
    }
    
    
    /**
     * Does not call the superclass, so standard Swing property notifications never reach listeners
     * added here. Listeners whose class name starts with java, which includes javax.swing classes,
     * are dropped; any other listener becomes the single back-event receiver and replaces the
     * previous one.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener){
        if (!listener.getClass().getName().startsWith("java")){
            this.listener=listener;
        }
    }

}

/*
 * Shows a modal, undecorated dialog that lists ImageObjectListItem components in a JpObjectList
 * and lets the user pick one, returning it through getChosenImageObjectListItem. Each constructor
 * calls create, which builds the widgets with initComponents, adds the items and fills a colour
 * legend from each item's description and border colour. It then wires hand cursors, scroll steps
 * and arrow-key bindings. The left and right buttons, and the arrow keys through doClick, scroll
 * the list's horizontal scroll bar by a step that create derives from the narrowest item. OK
 * stores the first selected item and disposes the dialog, and cancel stores null; the caller reads
 * the result once the modal setVisible call returns.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import valsavo.utils.SystemUtils;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * JD per la scelta di una slide, di solito.
 */
public class JdChooseImageObjectListItem extends JDialog {

    /**
     * Result of the dialog: the first selected item after OK, or null after cancel or before any
     * button is pressed.
     */
    private ImageObjectListItem chosenImageObjectListItem;

    /**
     * La larghezza minima tra quelle degli elementi
     */
    int minimumObjectWidth = 999999;
    /**
     * Width of the narrowest item passed in, used as the scroll step; it keeps its starting value
     * when the list is empty.
     */
    ResourceMap resources = Application.getInstance().getContext().getResourceMap(JdChooseImageObjectListItem.class);

    /**
     * quando si istanzia questa dialog, conviene passare senza tema l'elenco degli elementi dell'albero risultanti dalla 
     * query, eliminando di volta in volta quelli selezionati, e quindi andando a richiedere la selezione di un altro elemento
     * @param parent
     * @param list
     */
    public JdChooseImageObjectListItem(Frame parent, ArrayList<ImageObjectListItem> list, String upperMessage, Dimension size, boolean withAnnulla) {
        // Modal dialog: a caller's setVisible(true) blocks until OK or cancel disposes it, after
        // which getChosenImageObjectListItem holds the answer.
        super(parent, true);
        create(parent, list, upperMessage, size, withAnnulla, null);

    }

    /**
     * quando si istanzia questa dialog, conviene passare senza tema l'elenco degli elementi dell'albero risultanti dalla 
     * query, eliminando di volta in volta quelli selezionati, e quindi andando a richiedere la selezione di un altro elemento
     * @param parent
     * @param list
     */
    public JdChooseImageObjectListItem(Dialog parent, ArrayList<ImageObjectListItem> list, String upperMessage, Dimension size, boolean withAnnulla) {
        // Same as the Frame variant but owned by a Dialog, so it can be opened from inside another
        // modal dialog.
        super(parent, true);
        create(parent, list, upperMessage, size, withAnnulla, null);

    }

    /**
     * quando si istanzia questa dialog, conviene passare senza tema l'elenco degli elementi dell'albero risultanti dalla 
     * query, eliminando di volta in volta quelli selezionati, e quindi andando a richiedere la selezione di un altro elemento
     * @param parent
     * @param list
     * @param upperMessage
     * @param size
     * @param withAnnulla se va previsto il pulsante "annulla"
     * @param propertyChangeListener questo listener va incollato sulla jpObjectList
     */
    public JdChooseImageObjectListItem(Frame parent, ArrayList<ImageObjectListItem> list, String upperMessage, Dimension size, boolean withAnnulla, PropertyChangeListener propertyChangeListener) {
        // The listener is attached to jpObjectList, so it hears that panel's property changes
        // while the dialog is open.
        super(parent, true);
        create(parent, list, upperMessage, size, withAnnulla, propertyChangeListener);


    }

    /**
     * Parent is typed as Container so both Frame and Dialog owners can share this method; it is
     * used only for setLocationRelativeTo.
     */
    private void create(Container parent, ArrayList<ImageObjectListItem> list, String upperMessage, Dimension size, boolean withAnnulla, PropertyChangeListener propertyChangeListener) {

        // Must run first: every widget field used below is still null until initComponents creates
        // it.
        initComponents();

        //Aggiungo il propertyChangeListener alla jpObjectList
        if (propertyChangeListener != null) {
            jpObjectList.addPropertyChangeListener(propertyChangeListener);
        }

        // Without the cancel button the dialog closes only through OK, since it has no title bar.
        if (!withAnnulla) {
            jbAnnulla.setVisible(false);
        }
        
        //Prima cosa metto il messaggio superiore
        lbUpperMessage.setText(upperMessage);

        //Aggiungo le slide
        
        //Devo aggiungere un pannello "moral" di descrizione dei colori, dato che il riquadro viene colorato.
        Hashtable htDescrizioni = new Hashtable();

        // Kept after the loop so that, for a one-element list, it refers to that single item.
        ImageObjectListItem currentImageObjectListItem = null;
        for (int i = 0; i < list.size(); i++) {
            currentImageObjectListItem = list.get(i);
            
            // Hashtable rejects null keys, so each item's description must be non-null here. The
            // first colour seen for a description wins; later items with the same description do
            // not change the legend.
            String currentDescrizione = currentImageObjectListItem.getDescrizioneTipo();
            if (htDescrizioni.get(currentDescrizione) == null) {
                Color colorTmp = currentImageObjectListItem.getBorderColor();
                // An item with no border colour gets a white legend swatch.
                if (colorTmp == null) {
                    colorTmp = Color.WHITE;
                }
                htDescrizioni.put(currentDescrizione, colorTmp);
            }
            
            SystemUtils.setHandCursorMouse(currentImageObjectListItem);
            // Items are added in list order, which is the order they appear in jpObjectList.
            jpObjectList.add(currentImageObjectListItem);
            // Width is read from the item's current size, as set before it was passed in. For
            // example, widths 120, 90 and 150 leave minimumObjectWidth at 90.
            int w = (int) currentImageObjectListItem.getSize().getWidth();
            if (w < minimumObjectWidth) {
                minimumObjectWidth = w;
            }
        }
        // A single choice is preselected, so OK works without the user clicking the item first.
        if (list.size() == 1 && currentImageObjectListItem != null) {
            currentImageObjectListItem.setSelected(true);
        }

        // Hashtable enumeration order is unspecified, so legend labels may not follow the order of
        // the items.
        Enumeration keys = htDescrizioni.keys();
        
        int elementi = 0;
        while (keys.hasMoreElements()) {
            String currKey = (String) keys.nextElement();
            // An empty description is stored in the table but gets no legend label and is not
            // counted.
            if (!currKey.equals("")) {
                elementi++;
                Color currBorderColor = (Color) htDescrizioni.get(currKey);
                JLabel currentLabel = new JLabel(currKey);
                currentLabel.setOpaque(true);
                currentLabel.setBackground(currBorderColor);
                currentLabel.setHorizontalTextPosition(JLabel.CENTER);
                currentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
                jpMessage.add("", currentLabel);
            }
        }
        
        // The legend caption is hidden when no item has a non-empty description.
        if (elementi == 0) {
            lbDescrizione.setVisible(false);
        }

        //Personalizzazioni varie
        Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        jbLeft.setCursor(handCursor);
        jbRight.setCursor(handCursor);
        jbOk.setCursor(handCursor);
        jbAnnulla.setCursor(handCursor);

        // One scroll-bar unit is the narrowest item plus the gap between items. With a 90-pixel
        // minimum and the gap of 10 from initComponents, each unit scrolls 100 pixels; with an
        // empty list the step is 999999 plus the gap.
        jpObjectList.setHorizontalScrollBarIncrement(minimumObjectWidth + jpObjectList.getHorizontalSpace());

        // Replaces the size computed by pack in initComponents, so the caller's dimension decides
        // the dialog size.
        this.setSize(size);
        setLocationRelativeTo(parent);

        //Aggiungo le listeners per la pressione delle frecce (1 = sinistra, 2 = destra)
        Action leftListener = new MyArrowPressedActionListener(this, 1);
        // WHEN_IN_FOCUSED_WINDOW makes the left arrow fire whichever component in the dialog has
        // focus. The codes 1 and 2 are the same ones arrowPressed checks.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
                "leftArrow_Pressed");
        rootPane.getActionMap().put("leftArrow_Pressed", leftListener);

        Action rightListener = new MyArrowPressedActionListener(this, 2);
        // The right-arrow binding sits on jbRight instead of the root pane; with the same
        // condition it still fires while the dialog window is focused.
        jbRight.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
                "rightArrow_Pressed");
        jbRight.getActionMap().put("rightArrow_Pressed", rightListener);


    }

    /**
     * Checks the arrows after every paint, when items have been laid out and their positions are
     * known.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (isHideArrowsIfUnnecessary()) {
            hideArrowsIfUnnecessary();
        }
    }
    

    /**
     * Switches from the two-row default set in initComponents to a single row.
     */
    public void setDispositionOnOneRow() {
        jpObjectList.setDisposition(JpObjectList.DISPOSITION_HORIZONTAL);
    }
    
    public void setMultiSelectionEnabled(boolean multiSelectionEnabled){
        jpObjectList.setMultiSelectionEnabled(multiSelectionEnabled);
    }
    
    /**
     * Off by default; when set, paint calls hideArrowsIfUnnecessary on each repaint.
     */
    private boolean hideArrowsIfUnnecessary = false;
    


    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton jbAnnulla;
    private javax.swing.JButton jbLeft;
    private javax.swing.JButton jbOk;
    private javax.swing.JButton jbRight;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpEmpty;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpMessage;
    private valsavo.awts.JpObjectList jpObjectList;
    private javax.swing.JPanel jpSup;
    private javax.swing.JLabel lbDescrizione;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbEmpty2;
    private javax.swing.JLabel lbEmpty3;
    private javax.swing.JLabel lbEmpty4;
    private javax.swing.JLabel lbEmpty5;
    private javax.swing.JLabel lbUpperMessage;
    private javax.swing.JLabel lblSfondo;

    /**
     * Hides both arrows when the last item's right edge fits within the panel width. For example,
     * the last item at x 400 with width 90 ends at 490, which fits in a 500-pixel panel. Nothing
     * here makes the arrows visible again, and an empty or null item array leaves them as they
     * are.
     */
    public void hideArrowsIfUnnecessary() {
        Component[] comps = jpObjectList.getAllItems();
        if (comps != null && comps.length > 0) {
            Component lastComponent = comps[comps.length - 1];
            if ((lastComponent.getX() + lastComponent.getWidth()) <= jpObjectList.getWidth()) {
                jbLeft.setVisible(false);
                jbRight.setVisible(false);
            }
        }
    }




    /**
     * Builds the widget tree, top to bottom inside the bordered jpExt panel: a header strip with
     * the message between two spacers, an empty spacer panel, the item list between two 8-pixel
     * pads, the legend strip, and the button bar with left, cancel, OK and right. The background
     * label is added to the content pane after jpExt. Ends with pack, whose size create later
     * replaces.
     */
    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        lbEmpty3 = new javax.swing.JLabel();
        lbUpperMessage = new javax.swing.JLabel();
        lbEmpty4 = new javax.swing.JLabel();
        jpEmpty = new javax.swing.JPanel();
        jpCenter = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jpObjectList = new valsavo.awts.JpObjectList();
        jPanel2 = new javax.swing.JPanel();
        jpMessage = new javax.swing.JPanel();
        lbDescrizione = new javax.swing.JLabel();
        jpInf = new javax.swing.JPanel();
        lbEmpty1 = new javax.swing.JLabel();
        jbLeft = new javax.swing.JButton();
        lbEmpty = new javax.swing.JLabel();
        jbAnnulla = new javax.swing.JButton();
        jbOk = new javax.swing.JButton();
        lbEmpty2 = new javax.swing.JLabel();
        jbRight = new javax.swing.JButton();
        lbEmpty5 = new javax.swing.JLabel();
        lblSfondo = new javax.swing.JLabel();

        // No title bar, so the dialog cannot be closed from window decorations; the buttons are
        // its own way out.
        setUndecorated(true);

        getContentPane().setLayout(new PanelsLayoutRevisitedVertical());

        jpExt.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(58, 58, 67), 1, true));
        jpExt.setOpaque(false);
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpSup.setMaximumSize(new java.awt.Dimension(50, 50));
        jpSup.setMinimumSize(new java.awt.Dimension(50, 50));
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(50, 50));
        jpSup.setLayout(new PanelsLayoutRevisitedHorizontal());

        lbEmpty3.setMaximumSize(new java.awt.Dimension(600, 600));
        lbEmpty3.setMinimumSize(new java.awt.Dimension(20, 20));
        lbEmpty3.setPreferredSize(new java.awt.Dimension(50, 50));
        jpSup.add(lbEmpty3);

        lbUpperMessage.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lbUpperMessage.setForeground(new java.awt.Color(204, 0, 51));
        lbUpperMessage.setHorizontalAlignment(SwingConstants.CENTER);
        lbUpperMessage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/barraSup_lightgray.png"))); // NOI18N
        // Placeholder text; create replaces it with the caller's message.
        lbUpperMessage.setText("messaggio");
        lbUpperMessage.setHorizontalTextPosition(SwingConstants.CENTER);
        lbUpperMessage.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lbUpperMessage.setMinimumSize(new java.awt.Dimension(300, 300));
        lbUpperMessage.setPreferredSize(new java.awt.Dimension(500, 500));
        jpSup.add(lbUpperMessage);

        lbEmpty4.setMaximumSize(new java.awt.Dimension(600, 600));
        lbEmpty4.setMinimumSize(new java.awt.Dimension(20, 20));
        lbEmpty4.setPreferredSize(new java.awt.Dimension(50, 50));
        jpSup.add(lbEmpty4);

        jpExt.add(jpSup);

        jpEmpty.setMaximumSize(new java.awt.Dimension(10, 10));
        jpEmpty.setOpaque(false);
        jpEmpty.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 25, 5));
        jpExt.add(jpEmpty);

        jpCenter.setOpaque(false);
        jpCenter.setLayout(new PanelsLayoutRevisitedHorizontal());

        jPanel1.setMaximumSize(new java.awt.Dimension(8, 8));
        jPanel1.setMinimumSize(new java.awt.Dimension(8, 8));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(8, 8));
        jpCenter.add(jPanel1);

        // Two rows and a 10-pixel horizontal gap are the defaults; the gap also sets the scroll
        // step in create and in the arrow handlers.
        jpObjectList.setDisposition(JpObjectList.DISPOSITION_ON_TWO_ROWS);
        jpObjectList.setHorizontalSpace(10);
        jpObjectList.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpObjectList.setMinimumSize(new java.awt.Dimension(120, 120));
        jpObjectList.setOpaque(false);
        jpObjectList.setPreferredSize(new java.awt.Dimension(500, 500));
        jpObjectList.setVerticalSpace(5);
        jpCenter.add(jpObjectList);

        jPanel2.setMaximumSize(new java.awt.Dimension(8, 8));
        jPanel2.setMinimumSize(new java.awt.Dimension(8, 8));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(8, 8));
        jpCenter.add(jPanel2);

        jpExt.add(jpCenter);

        jpMessage.setMaximumSize(new java.awt.Dimension(30, 30));
        jpMessage.setMinimumSize(new java.awt.Dimension(30, 30));
        jpMessage.setOpaque(false);
        jpMessage.setPreferredSize(new java.awt.Dimension(30, 30));
        jpMessage.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 25, 5));

        lbDescrizione.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 14));
        // The legend caption comes from this ResourceBundle, while the error texts come from the
        // ResourceMap field.
        ResourceBundle bundle = ResourceBundle.getBundle("valsavo/awts/resources/JdChooseImageObjectListItem");
        lbDescrizione.setText(bundle.getString("DESCRIZIONE_CONTENUTI")); // NOI18N
        jpMessage.add(lbDescrizione);

        jpExt.add(jpMessage);

        jpInf.setMaximumSize(new java.awt.Dimension(65, 65));
        jpInf.setMinimumSize(new java.awt.Dimension(65, 65));
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new java.awt.Dimension(65, 65));
        jpInf.setLayout(new PanelsLayoutRevisitedHorizontal());

        lbEmpty1.setMaximumSize(new java.awt.Dimension(15, 15));
        lbEmpty1.setMinimumSize(new java.awt.Dimension(1, 1));
        lbEmpty1.setPreferredSize(new java.awt.Dimension(15, 15));
        jpInf.add(lbEmpty1);

        jbLeft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/freccia_sx.png"))); // NOI18N
        jbLeft.setContentAreaFilled(false);
        jbLeft.setFocusPainted(false);
        jbLeft.setFocusable(false);
        jbLeft.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbLeft.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/freccia_sx_pressed.png"))); // NOI18N
        jbLeft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbLeftActionPerformed(evt);
            }
        });
        jpInf.add(jbLeft);

        lbEmpty.setMaximumSize(new java.awt.Dimension(99999, 99999));
        lbEmpty.setMinimumSize(new java.awt.Dimension(1, 1));
        lbEmpty.setPreferredSize(new java.awt.Dimension(100, 100));
        jpInf.add(lbEmpty);

        jbAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/no_2017.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setFocusable(false);
        jbAnnulla.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbAnnulla.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/no_pressed_2017.png"))); // NOI18N
        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok_2017.png"))); // NOI18N
        jbOk.setContentAreaFilled(false);
        jbOk.setFocusPainted(false);
        jbOk.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbOk.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok_2017_pressed.png"))); // NOI18N
        jbOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOkActionPerformed(evt);
            }
        });
        jpInf.add(jbOk);

        lbEmpty2.setMaximumSize(new java.awt.Dimension(99999, 99999));
        lbEmpty2.setMinimumSize(new java.awt.Dimension(1, 1));
        lbEmpty2.setPreferredSize(new java.awt.Dimension(100, 100));
        jpInf.add(lbEmpty2);

        jbRight.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/freccia_dx.png"))); // NOI18N
        jbRight.setContentAreaFilled(false);
        jbRight.setFocusPainted(false);
        jbRight.setFocusable(false);
        jbRight.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jbRight.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/freccia_dx_pressed.png"))); // NOI18N
        jbRight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbRightActionPerformed(evt);
            }
        });
        jpInf.add(jbRight);

        lbEmpty5.setMaximumSize(new java.awt.Dimension(15, 15));
        lbEmpty5.setMinimumSize(new java.awt.Dimension(1, 1));
        lbEmpty5.setPreferredSize(new java.awt.Dimension(15, 15));
        jpInf.add(lbEmpty5);

        jpExt.add(jpInf);

        getContentPane().add(jpExt);

        lblSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande_gray.png"))); // NOI18N
        lblSfondo.setName("_sfondoS_"); // NOI18N
        getContentPane().add(lblSfondo);

        pack();
    }

    /**
     * Runs the same action as clicking the matching button. Direction 1 scrolls left and 2 right;
     * any other value does nothing.
     */
    public void arrowPressed(int direction, ActionEvent actionEvent) {
        //Controllo che l'evento sia stato "sparato" entro 100 millisecondi
        long when = actionEvent.getWhen();
        long now = System.currentTimeMillis();
        // Events older than 100 ms are dropped. For example, an event stamped at 1000 and handled
        // at 1150 is 150 ms old and is ignored, which discards key events that queued up while the
        // dialog was busy.
        if (now - when > 100) {
            return;
        }

        if (direction == 1) {
            // doClick shows the button press and runs its action listener, so keyboard and mouse
            // share one scroll path.
            jbLeft.doClick();
        }
        if (direction == 2) {
            jbRight.doClick();
        }
    }

    private void jbLeftActionPerformed(ActionEvent evt) {
        JScrollBar scrollBar = jpObjectList.jScrollPaneItems.getHorizontalScrollBar();
        int previousValue = scrollBar.getValue();
        // JScrollBar clamps the value to its range, so stepping below zero or past the end stops
        // at the edge. This step uses minimumObjectWidth plus the gap, like the scroll-bar
        // increment.
        scrollBar.setValue(previousValue - (minimumObjectWidth + jpObjectList.getHorizontalSpace()));
    }

    /**
     * Mirror of the left step: the scroll bar clamps at its maximum, so repeated presses stop at
     * the right edge.
     */
    private void jbRightActionPerformed(ActionEvent evt) {
        JScrollBar scrollBar = jpObjectList.jScrollPaneItems.getHorizontalScrollBar();
        int previousValue = scrollBar.getValue();
        scrollBar.setValue(previousValue + (minimumObjectWidth + jpObjectList.getHorizontalSpace()));
    }

    /**
     * With nothing selected, an error JdOptionPane is built and the dialog stays open.
     */
    private void jbOkActionPerformed(ActionEvent evt) {
        ArrayList<ObjectListItem> objs = jpObjectList.getSelectedObjectListItem();
        if (objs == null || objs.size() == 0) {
            JdOptionPane dOptionPane = new JdOptionPane(
                    null,
                    resources.getString("ERRORE"),
                    resources.getString("NON_HAI_SELEZIONATO_NESSUNA_IMMAGINE"),
                    JdOptionPane.TYPE_ERROR_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
        } else {
            // Only the first selected item is kept, even with multi-selection enabled. The cast
            // holds for the ImageObjectListItem objects added in create.
            ImageObjectListItem obj = (ImageObjectListItem) objs.get(0);
            setChosenImageObjectListItem(obj);
            dispose();
        }
    }

    /**
     * Null marks a cancelled choice for the caller.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        setChosenImageObjectListItem(null);
        dispose();
    }

    public ImageObjectListItem getChosenImageObjectListItem() {
        return chosenImageObjectListItem;
    }

    /**
     * Also used by the OK and cancel handlers to record the outcome before dispose.
     */
    public void setChosenImageObjectListItem(ImageObjectListItem chosenImageObjectListItem) {
        this.chosenImageObjectListItem = chosenImageObjectListItem;
    }

    public boolean isHideArrowsIfUnnecessary() {
        return hideArrowsIfUnnecessary;
    }

    /**
     * Set this before the dialog is shown so the first paint already applies it.
     */
    public void setHideArrowsIfUnnecessary(boolean hideArrowsIfUnnecessary) {
        this.hideArrowsIfUnnecessary = hideArrowsIfUnnecessary;
    }
}

/*
 * Swing list cell renderer that draws each CImageListItem as a panel with fixed label positions: a
 * name and thumbnail label, plus product and copy-count labels in the OTHER layouts.
 * getListCellRendererComponent fills the labels and stores the item and selection state. paint
 * then draws the matching background image, the child labels, an optional badge for checked items,
 * and records the cell's location into the item. One instance serves every cell, so whatever one
 * call sets stays until a later call changes it.
 */
package valsavo.utils.cImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class CImageListRender extends JPanel implements ListCellRenderer {

    /**
     * Layout codes for setLayout, choosing which of name, icon and the extra product and copy
     * labels appear.
     */
    public static final int SHOW_NAME = 0;
    public static final int SHOW_NAME_ICO = 1;
    public static final int SHOW_NAME_OTHER = 2;
    public static final int SHOW_NAME_ICO_OTHER = 3;
    public static final int SHOW_ICO = 4;

    private int layoutItem = SHOW_NAME_ICO_OTHER;

    /**
     * Static, so all renderers share the images loaded by the most recent constructor.
     */
    public static ImageIcon backGroundImageNonSelected = null;
    public static ImageIcon backGroundImageSelected = null;

    // -------------------------------------------------------------------------

    public CImageListRender() {
        try {
            // Failures such as a missing resource are only printed, and the background images may
            // then stay null.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------

    private Image imageForUsedFile = null;

    /**
     * When set, checked items get this image as a badge in the bottom-right corner instead of a
     * shaded background.
     */
    public void setImageForUsedFile(Image image) {
        imageForUsedFile = image;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        this.isSelected = isSelected;
        this.list = list;

        if (isSelected) {
            setForeground(list.getSelectionForeground());
        } else {
            setForeground(list.getForeground());
        }

        // The list model must hold CImageListItem values; any other type throws
        // ClassCastException.
        infoItem = (CImageListItem) value;

        if (infoItem.checked) {
            if (imageForUsedFile == null) {
                // shade the background of used items
                Color b = getBackground();
                // Red and green drop by 200 clamped at 0, and blue gains 200 wrapped into 0-255 by
                // the mask; a background of (238,238,238) becomes (38,38,182).
                Color a = new Color(b.getRed() - 200 < 0 ? 0 : b.getRed() - 200,
                        b.getGreen() - 200 < 0 ? 0 : b.getGreen() - 200, b.getBlue() + 200 & 0xff);
                setBackground(a);
            }
        }

        // Only SHOW_ICO hides the file name.
        if (layoutItem != SHOW_ICO) {
            jlblImmagine.setText(infoItem.fileInfo.name);
            jlblImmagine.setIconTextGap(0);
        } else {
            jlblImmagine.setText(null);
        }

        if (layoutItem == SHOW_NAME_ICO_OTHER || layoutItem == SHOW_NAME_OTHER) {
            // prodotto must be non-null in these layouts or this throws NullPointerException.
            jlblFormato.setText(infoItem.prodotto.nome);
            jlblNumCopie.setText(String.valueOf(infoItem.numCopy));
        }

        if (layoutItem != SHOW_NAME && layoutItem != SHOW_NAME_OTHER) {
            // Null until a thumbnail is loaded, in which case the label shows text only.
            Icon icon = infoItem.fileInfo.icon;
            jlblImmagine.setIcon(icon);
        }

        return this;

    }

    /**
     * Set by getListCellRendererComponent and read by paint for the same cell.
     */
    CImageListItem infoItem;
    JList list;
    boolean isSelected;

    @Override
    public void paint(Graphics g) {        
        // draw the background        
        if (isSelected) {
            // The background image is stretched to the cell's current size.
            g.drawImage(backGroundImageSelected.getImage(), 0, 0, this.getWidth(), this.getHeight(), null);
        } else {
            g.drawImage(backGroundImageNonSelected.getImage(), 0, 0, this.getWidth(), this.getHeight(), null);
        }

        super.paint(g);

        if (imageForUsedFile != null && infoItem.checked) {
            // A 45x45 badge placed 48 px from the right and bottom edges, leaving a 3 px margin.
            g.drawImage(imageForUsedFile,
                    this.getWidth() - 48,
                    this.getHeight() - 48,
                    45,
                    45,
                    null);
        }

        // salvo la locazione sullo schermo
        if (this.getParent().isShowing()) {
            // getLocationOnScreen throws IllegalComponentStateException unless the component is
            // showing, hence the check.
            infoItem.setLocationOnScreen(this.getLocationOnScreen());
                                                          this.getLocation();
        }
        infoItem.setLocationOnScreen(this.getLocation());

    }

    JLabel jlblImmagine = new JLabel();
    JLabel jlblNumCopie = new JLabel();
    JLabel jlblFormato = new JLabel();

    private void jbInit() throws Exception {

        backGroundImageNonSelected = new ImageIcon(getClass().getResource("/valsavo/images/sfondoItem.png"));
        backGroundImageSelected = new ImageIcon(getClass().getResource("/valsavo/images/sfondoItemSelected.png"));

        jlblImmagine.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
        jlblImmagine.setForeground(Color.blue);
        jlblImmagine.setBorder(null);
        jlblImmagine.setHorizontalAlignment(SwingConstants.CENTER);
        jlblImmagine.setHorizontalTextPosition(SwingConstants.CENTER);
        jlblImmagine.setText("ICON");
        jlblImmagine.setVerticalTextPosition(SwingConstants.BOTTOM);
        // These fixed rectangles take effect because the panel's layout manager is set to null
        // below.
        jlblImmagine.setBounds(new Rectangle(10, 10, 99, 84));

        jlblNumCopie.setBorder(null);
        jlblNumCopie.setHorizontalAlignment(SwingConstants.CENTER);
        jlblNumCopie.setText("NC");
        jlblNumCopie.setBounds(new Rectangle(10, 93, 22, 16));

        jlblFormato.setBorder(null);
        jlblFormato.setHorizontalAlignment(SwingConstants.RIGHT);
        jlblFormato.setText("FOR");
        jlblFormato.setBounds(new Rectangle(32, 93, 77, 16));

        this.setLayout(null);
        this.setBorder(BorderFactory.createEtchedBorder(Color.GRAY , Color.black));
        this.setOpaque(false);

        this.add(jlblFormato, null);
        this.add(jlblNumCopie, null);
        this.add(jlblImmagine, null);

    }

    /**
     * Overloads Container.setLayout with an int code. Layouts without OTHER remove the copy and
     * product labels for good and enlarge the image label, so a later switch to an OTHER layout
     * does not bring them back.
     */
    public void setLayout(int layout) {
        layoutItem = layout;

        if (layoutItem == SHOW_NAME_ICO || layoutItem == SHOW_ICO || layoutItem == SHOW_NAME) {


            this.remove(jlblNumCopie);
            this.remove(jlblFormato);

            jlblImmagine.setBounds(new Rectangle(10, 5, 100, 110));


        } else if (layoutItem == SHOW_NAME_OTHER || layoutItem == SHOW_NAME_ICO_OTHER) {
        }
    }

    public int getLayoutItem() {
        return layoutItem;
    }

    /**
     * Null for SHOW_NAME; otherwise the cell size with 30 px of height kept for text, so 120x140
     * gives 120x110.
     */
    public Dimension getIconSize(Dimension cellSize) {
        if (layoutItem == SHOW_NAME) {
            return null;
        } else {
            Dimension dim = new Dimension(cellSize);
            dim.height = dim.height - 30;

            return dim;
        }
    }

    @Override
    public void paintImmediately(int x, int y, int w, int h) {
        // painting errors are ignored
        try {
            super.paintImmediately(x, y, w, h);
        } catch (Throwable t) {
            int i = 0;
        }
    }
}

package valsavo.awts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Navigator for a large scrolled view: a popup in the lower right corner of the scroll pane shows
 * a thumbnail of the whole view with the visible part framed in red. Pressing or dragging on the
 * thumbnail moves the visible part there.
 */
public class ScrollPaneBidule {

    /**
     * Longest side of the thumbnail, in pixels.
     */
    private static final int MAX_LATO = 150;

    JScrollPane theScrollPane;
    public JPopupMenu thePopupMenu = new JPopupMenu();
    private JPanel jpMiniatura;
    private BufferedImage miniatura;
    private double scala = 1;

    public ScrollPaneBidule(JScrollPane scrollPane) {
        theScrollPane = scrollPane;
        jpMiniatura = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (miniatura != null) {
                    g.drawImage(miniatura, 0, 0, null);
                    Rectangle r = theScrollPane.getViewport().getViewRect();
                    g.setColor(Color.red);
                    g.drawRect((int) (r.x * scala), (int) (r.y * scala), (int) (r.width * scala) - 1, (int) (r.height * scala) - 1);
                }
            }
        };
        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                centraVistaSu(e.getPoint());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                centraVistaSu(e.getPoint());
            }
        };
        jpMiniatura.addMouseListener(mouseAdapter);
        jpMiniatura.addMouseMotionListener(mouseAdapter);
        // The frame follows scrolling done with the scroll bars too.
        theScrollPane.getViewport().addChangeListener(e -> jpMiniatura.repaint());
        thePopupMenu.setLayout(new BorderLayout());
        thePopupMenu.add(jpMiniatura, BorderLayout.CENTER);
    }

    /**
     * Builds the thumbnail from the current view and shows the popup in the lower right corner of
     * the scroll pane, which must be showing.
     */
    public void display() {
        Component view = theScrollPane.getViewport().getView();
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        scala = Math.min(1.0, (double) MAX_LATO / Math.max(view.getWidth(), view.getHeight()));
        int w = Math.max(1, (int) (view.getWidth() * scala));
        int h = Math.max(1, (int) (view.getHeight() * scala));
        miniatura = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = miniatura.createGraphics();
        g2.scale(scala, scala);
        view.paint(g2);
        g2.dispose();

        Dimension size = new Dimension(w, h);
        jpMiniatura.setPreferredSize(size);
        thePopupMenu.pack();
        Dimension popupSize = thePopupMenu.getPreferredSize();
        thePopupMenu.show(theScrollPane, theScrollPane.getWidth() - popupSize.width, theScrollPane.getHeight() - popupSize.height);
    }

    /**
     * Scrolls so that the point of the thumbnail is the centre of the visible part, as far as the
     * view allows.
     */
    private void centraVistaSu(Point p) {
        JViewport viewport = theScrollPane.getViewport();
        Component view = viewport.getView();
        Dimension extent = viewport.getExtentSize();
        int x = (int) (p.x / scala) - extent.width / 2;
        int y = (int) (p.y / scala) - extent.height / 2;
        x = Math.max(0, Math.min(x, view.getWidth() - extent.width));
        y = Math.max(0, Math.min(y, view.getHeight() - extent.height));
        viewport.setViewPosition(new Point(x, y));
        jpMiniatura.repaint();
    }
}

// Stand-in for the JavaFX 1.x runtime (not served by any registry): the Swing peer of a scene, a JComponent
// that paints the scene's nodes with Java2D and hands mouse events to their handlers.
package com.sun.javafx.tk.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.Timer;

import com.sun.javafx.functions.Function1;
import com.sun.javafx.runtime.sequence.Sequence;

import javafx.scene.Node;
import javafx.scene.Scene;

public class SwingScene {
    public final JComponent scenePanel;

    public SwingScene(Scene scene) {
        scenePanel = new ScenePanel(scene);
    }

    private static final class ScenePanel extends JComponent {
        private final Scene scene;
        // Redraws while shown, so running timelines are seen.
        private final Timer repaint = new Timer(30, event -> repaint());
        private Node hovered;
        private AffineTransform hoveredToLocal;
        private Node pressed;
        private AffineTransform pressedToLocal;

        ScenePanel(Scene scene) {
            this.scene = scene;
            setOpaque(true);
            MouseAdapter mouse = new MouseAdapter() {
                public void mouseMoved(MouseEvent e) {
                    hover(e.getPoint(), true);
                    fire(hovered, hoveredToLocal, e.getPoint(), 0);
                }

                public void mousePressed(MouseEvent e) {
                    hover(e.getPoint(), true);
                    pressed = hovered;
                    pressedToLocal = hoveredToLocal;
                    fire(pressed, pressedToLocal, e.getPoint(), 1);
                }

                public void mouseDragged(MouseEvent e) {
                    fire(pressed, pressedToLocal, e.getPoint(), 2);
                }

                public void mouseReleased(MouseEvent e) {
                    Node target = pressed;
                    pressed = null;
                    fire(target, pressedToLocal, e.getPoint(), 3);
                    hover(e.getPoint(), contains(e.getPoint()));
                }

                public void mouseExited(MouseEvent e) {
                    if (pressed == null) {
                        hover(e.getPoint(), false);
                    }
                }
            };
            addMouseListener(mouse);
            addMouseMotionListener(mouse);
        }

        public void addNotify() {
            super.addNotify();
            repaint.start();
        }

        public void removeNotify() {
            repaint.stop();
            super.removeNotify();
        }

        public Dimension getPreferredSize() {
            if (scene.get$width() > 0.0F && scene.get$height() > 0.0F) {
                return new Dimension(Math.round(scene.get$width()), Math.round(scene.get$height()));
            }
            Rectangle2D bounds = new Rectangle2D.Float();
            Sequence<Node> content = scene.loc$content().getAsSequence();
            for (int i = 0; i < content.size(); i++) {
                if (content.get(i) != null) {
                    bounds = bounds.createUnion(content.get(i).impl_toParent().createTransformedShape(content.get(i).impl_localBounds()).getBounds2D());
                }
            }
            return new Dimension((int) Math.ceil(bounds.getMaxX()), (int) Math.ceil(bounds.getMaxY()));
        }

        protected void paintComponent(Graphics graphics) {
            Graphics2D g = (Graphics2D) graphics.create();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setPaint(scene.get$fill() != null ? scene.get$fill().impl_toAwt(new Rectangle2D.Float(0, 0, getWidth(), getHeight()))
                    : java.awt.Color.WHITE);
            g.fillRect(0, 0, getWidth(), getHeight());
            Sequence<Node> content = scene.loc$content().getAsSequence();
            for (int i = 0; i < content.size(); i++) {
                if (content.get(i) != null) {
                    content.get(i).impl_paint(g);
                }
            }
            g.dispose();
        }

        /** Moves the hovered node to the one under point (none when outside), telling the old one it was left. */
        private void hover(Point2D point, boolean inside) {
            AffineTransform[] toLocal = new AffineTransform[1];
            Node target = null;
            Sequence<Node> content = scene.loc$content().getAsSequence();
            for (int i = content.size() - 1; inside && target == null && i >= 0; i--) {
                target = content.get(i) != null ? content.get(i).impl_pick(new AffineTransform(), point, toLocal) : null;
            }
            if (target != hovered) {
                fire(hovered, hoveredToLocal, point, 4);
                hovered = target;
                hoveredToLocal = toLocal[0];
                fire(hovered, hoveredToLocal, point, 5);
            }
        }

        /** kind: 0 moved, 1 pressed, 2 dragged, 3 released, 4 exited, 5 entered. */
        private void fire(Node node, AffineTransform toLocal, Point2D point, int kind) {
            if (node == null || toLocal == null) {
                return;
            }
            Function1<Void, ? super javafx.scene.input.MouseEvent> handler = kind == 0 ? node.get$onMouseMoved()
                    : kind == 1 ? node.get$onMousePressed() : kind == 2 ? node.get$onMouseDragged()
                    : kind == 3 ? node.get$onMouseReleased() : kind == 4 ? node.get$onMouseExited() : node.get$onMouseEntered();
            if (handler != null) {
                Point2D local = toLocal.transform(point, null);
                handler.invoke(javafx.scene.input.MouseEvent.impl_at((float) local.getX(), (float) local.getY()));
                repaint();
            }
        }
    }
}

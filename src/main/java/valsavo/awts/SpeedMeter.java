package valsavo.awts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * Dial showing the upload speed in KB/s: the needle sweeps a half circle from 0 to FONDO_SCALA
 * (faster speeds keep it at the end) and the value is written under it.
 */
public class SpeedMeter extends JComponent {

    /**
     * Speed, in KB/s, at the end of the dial.
     */
    public static double FONDO_SCALA = 500;

    private double velocita = 0;

    public SpeedMeter(int w, int h) {
        setSize(w, h);
        setOpaque(false);
    }

    /**
     * Sets the speed shown, in KB/s; negative values show 0.
     */
    public void SetMeter(double velocita) {
        this.velocita = Math.max(0, velocita);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth();
        int h = getHeight();
        int raggio = Math.min(w / 2, h * 2 / 3) - 4;
        int cx = w / 2;
        int cy = raggio + 4;

        g2.setColor(Color.white);
        g2.fillArc(cx - raggio, cy - raggio, 2 * raggio, 2 * raggio, 0, 180);
        g2.setColor(Color.darkGray);
        g2.setStroke(new BasicStroke(2));
        g2.drawArc(cx - raggio, cy - raggio, 2 * raggio, 2 * raggio, 0, 180);
        g2.drawLine(cx - raggio, cy, cx + raggio, cy);
        // Tacche ogni decimo della scala
        for (int i = 0; i <= 10; i++) {
            double a = Math.PI - Math.PI * i / 10;
            int x1 = cx + (int) Math.round(Math.cos(a) * raggio);
            int y1 = cy - (int) Math.round(Math.sin(a) * raggio);
            int x2 = cx + (int) Math.round(Math.cos(a) * (raggio - 6));
            int y2 = cy - (int) Math.round(Math.sin(a) * (raggio - 6));
            g2.drawLine(x1, y1, x2, y2);
        }

        double frazione = Math.min(velocita, FONDO_SCALA) / FONDO_SCALA;
        double angolo = Math.PI - Math.PI * frazione;
        g2.setColor(Color.red);
        g2.drawLine(cx, cy, cx + (int) Math.round(Math.cos(angolo) * (raggio - 8)), cy - (int) Math.round(Math.sin(angolo) * (raggio - 8)));

        String testo = Math.round(velocita) + " KB/s";
        g2.setColor(Color.black);
        g2.setFont(new Font("Tahoma", Font.BOLD, 11));
        FontMetrics fm = g2.getFontMetrics();
        g2.drawString(testo, cx - fm.stringWidth(testo) / 2, Math.min(h - 2, cy + fm.getAscent() + 2));
        g2.dispose();
    }
}

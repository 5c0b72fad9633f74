package valsavo.awts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Message panel shown by JdWait above its progress bar. It takes its size at construction, since
 * JdWait grows by the panel's size.
 */
public class JpMessage extends JPanel {

    JLabel lbMessaggio = new JLabel();

    public JpMessage() {
        this("");
    }

    public JpMessage(String messaggio) {
        setLayout(new BorderLayout());
        setBackground(Color.white);
        lbMessaggio.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbMessaggio.setHorizontalAlignment(SwingConstants.CENTER);
        lbMessaggio.setText(messaggio);
        add(lbMessaggio, BorderLayout.CENTER);
        // Larghezza del testo piu' un margine, altezza fissa di una riga
        Dimension size = new Dimension(lbMessaggio.getPreferredSize().width + 40, 40);
        setSize(size);
        setPreferredSize(size);
    }
}

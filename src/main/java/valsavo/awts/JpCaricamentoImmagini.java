/*
 * Builds its whole layout in the constructor: a white, grey-bordered panel with a bold centred
 * message filling the middle and a progress bar along the bottom edge.
 */
package valsavo.awts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Content of JdCaricamentoImmagini: a message and a running bar while the page images load.
 */
public class JpCaricamentoImmagini extends JPanel {

    JLabel lbMessaggio = new JLabel();
    JProgressBar jProgressBar = new JProgressBar();

    public JpCaricamentoImmagini() {
        setLayout(new BorderLayout());
        setBackground(Color.white);
        setBorder(BorderFactory.createLineBorder(Color.gray));
        lbMessaggio.setFont(new Font("Tahoma", Font.BOLD, 11));
        lbMessaggio.setHorizontalAlignment(SwingConstants.CENTER);
        lbMessaggio.setText("Caricamento immagini in corso...");
        // Indeterminate, so the bar animates without a percentage and needs no value updates while
        // loading.
        jProgressBar.setIndeterminate(true);
        add(lbMessaggio, BorderLayout.CENTER);
        add(jProgressBar, BorderLayout.SOUTH);
    }
}

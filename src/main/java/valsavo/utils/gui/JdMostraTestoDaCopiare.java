/*
 * Builds a modal dialog with a message above a read-only, wrapping text area whose content starts
 * fully selected, and an OK button that disposes it. The constructor only builds and places it, so
 * the caller must still call setVisible, which blocks until the dialog closes because it is modal.
 */
package valsavo.utils.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import valsavo.utils.SystemUtils;

/**
 * Finestra modale con un messaggio e un testo (ad es. un indirizzo) gia' selezionato, che
 * l'utente puo' copiare.
 */
public class JdMostraTestoDaCopiare extends JDialog {

	public JdMostraTestoDaCopiare(Frame parent, String messaggio, String testoDaCopiare) {
		super(parent, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel jpContenuto = new JPanel(new BorderLayout(10, 10));
		jpContenuto.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Wrapping the message in html, with newlines turned into br tags, lets a single JLabel
		// show it on several lines.
		jpContenuto.add(new JLabel("<html>" + messaggio.replace("\n", "<br>") + "</html>"), BorderLayout.NORTH);

		JTextArea txtTesto = new JTextArea(testoDaCopiare, 4, 50);
		txtTesto.setEditable(false);
		txtTesto.setLineWrap(true);
		// Selecting everything up front lets the user copy the text at once with the platform
		// shortcut.
		txtTesto.selectAll();
		jpContenuto.add(new JScrollPane(txtTesto), BorderLayout.CENTER);

		JButton jbOk = new JButton("OK");
		jbOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		SystemUtils.setHandCursorMouse(jbOk);
		JPanel jpInf = new JPanel(new FlowLayout(FlowLayout.CENTER));
		jpInf.add(jbOk);
		jpContenuto.add(jpInf, BorderLayout.SOUTH);

		getContentPane().add(jpContenuto);
		pack();
		setLocationRelativeTo(parent);
		// Focus goes to the text area so its selection is visible and ready to copy when the
		// dialog appears.
		txtTesto.requestFocusInWindow();
	}
}

/*
 * Builds a modal, undecorated wait dialog: an indeterminate progress bar with a message, an
 * optional cancel button beside it and an optional caller-supplied panel. Each constructor
 * switches to the Windows look and feel on Windows, resets the cancel counter, records the worker
 * thread and the message panel, and then calls commonConstructor. commonConstructor sets the title
 * and modality, runs myInitBefore, jbInit and myInitAfter, and then sizes and centres the dialog.
 * Constructors that get no thread remove the cancel button afterwards. showDialog posts
 * setVisible(true) to the event queue, and the cancel handler escalates from a stop request to
 * killing the thread and disposing.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import valsavo.thread.ThreadExtended;
import valsavo.utils.SystemUtils;

/**
 * <p>
 * Usato per avviare una attesa lunga durante il quale un utente non deve
 * digitare niente. Si applica una progressbar in direzione 'orizzontale'
 * alla finestra.
 * </p>
 */
public class JdWait extends JDialog {
	/**
	 * Dimensione fissa dell'altezza del jDialog.
	 */
	public static int MY_HEIGHT = 40;
	/**
	 * Dimensione fissa della larghezza del jDialog.
	 */
	public static int MY_WIDTH = 260;
	/**
	 * Gestore delle risorse del progetto.
	 */
	private ResourceBundle awtsResources = ResourceBundle
			.getBundle("valsavo/awts/resources/awts");

	/**
	 * Gestore del layout.
	 */
	PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(PanelsLayoutRevisited.HORIZONTAL_ORIENTATION);
	/**
	 * Gestore del layout.
	 */
	PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(PanelsLayoutRevisited.VERTICAL_ORIENTATION);
	/**
	 * Pannello che contiene la progressbar e il pulsante 'annulla'.
	 */
	JPanel jpExt = new JPanel();
	/**
	 * Progressbar applicata su questa dialog.
	 */
	private JProgressBar progressBar = new JProgressBar();
	/**
	 * riferimento al Thread
	 */
	ThreadExtended thread;
	/**
	 * riferimento al Component 'padre' di questa dialog.
	 */
	Component parentFrame;
	/**
	 * Nel caso l'applicazione chiamante ne necessiti un pannello
	 * personalizzato.
	 */
	JPanel msgPanel = new JPanel();
	/**
	 * True se ho un pannello personalizzato.
	 */
	boolean withMsgPanel = false;

	/**
	 * Lowered etched border with a cyan highlight and a blue shadow, put on the progress bar in
	 * jbInit.
	 */
	Border border1 = BorderFactory.createEtchedBorder(Color.cyan, Color.blue);

	CardLayout cardLayout2 = new CardLayout();
	JButton jbAnnulla = new JButton();
	/**
	 * Raised variant used for msgPanel; border3, built the same way, goes on the cancel button.
	 */
	Border border2 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.cyan, Color.blue);
	Border border3 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.cyan, Color.blue);
	/**
	 * Counts cancel presses since construction; the fifth press forces the close in
	 * jbAnnulla_actionPerformed.
	 */
	private int annullaCounter;

	/**
	 * Creates a new JdWait window.
	 */
	public JdWait(Frame owner, ThreadExtended thread) {
		super(owner);
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		if (osName.startsWith("win")) {
			String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
			try {
				UIManager.setLookAndFeel(lnfName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		annullaCounter = 0;
		this.thread = thread;
		withMsgPanel = false;
		commonConstructor(owner);
	}

	/**
	 * A null msgPanel keeps the empty default panel with withMsgPanel false, so commonConstructor
	 * removes that panel.
	 */
	public JdWait(Frame owner, ThreadExtended thread, JPanel msgPanel) {
		super(owner);
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		if (osName.startsWith("win")) {
			String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
			try {
				UIManager.setLookAndFeel(lnfName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		annullaCounter = 0;
		this.thread = thread;
		if (msgPanel != null) {
			this.msgPanel = msgPanel;
			withMsgPanel = true;
		}
		commonConstructor(owner);
	}

	/**
	 * Without a thread there is nothing to stop, so the cancel button is taken out of jpExt after
	 * jbInit has added it; removing it earlier would be undone by jbInit.
	 */
	public JdWait(Frame owner, JPanel msgPanel) {
		super(owner);
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		if (osName.startsWith("win")) {
			String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
			try {
				UIManager.setLookAndFeel(lnfName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		annullaCounter = 0;
		if (msgPanel != null) {
			this.msgPanel = msgPanel;
			withMsgPanel = true;
		}
		commonConstructor(owner);
		jpExt.remove(jbAnnulla);
	}

	/**
	 * Same as the Frame variant, but for a dialog owner.
	 */
	public JdWait(Dialog owner, JPanel msgPanel) {
		super(owner);
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		if (osName.startsWith("win")) {
			String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
			try {
				UIManager.setLookAndFeel(lnfName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		annullaCounter = 0;
		if (msgPanel != null) {
			this.msgPanel = msgPanel;
			withMsgPanel = true;
		}
		commonConstructor(owner);
		jpExt.remove(jbAnnulla);
	}

	public JdWait(Frame owner) {
		super(owner);
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		if (osName.startsWith("win")) {
			String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
			try {
				UIManager.setLookAndFeel(lnfName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		annullaCounter = 0;
		withMsgPanel = false;
		commonConstructor(owner);
		jpExt.remove(jbAnnulla);
		repaint();
	}

	/**
	 * jbInit adds the components that the layouts from myInitBefore arrange, and myInitAfter makes
	 * the bar indeterminate once it is configured. Any exception is printed, and construction
	 * continues.
	 */
	private void commonConstructor(Component owner) {
		try {
			parentFrame = owner;
			setModal(true);
			SystemUtils.setHandCursorMouse(jbAnnulla);
			setTitle(awtsResources.getString("ELABORAZIONE_IN_CORSO"));
			myInitBefore();
			jbInit();
			myInitAfter();
			// Centring happens at the base 260x40 size, so a message panel makes the dialog grow
			// right and down from that top-left corner.
			setSize(MY_WIDTH, MY_HEIGHT);
			setLocationRelativeTo(parentFrame);
			// The new size uses the panel's current size, which the caller must have set: a 300x60
			// panel gives max(260, 300) x (40 + 60) = 300x100. That size is then passed to the
			// layout as the panel's preferred size.
			if (withMsgPanel) {
				setSize(Math.max(MY_WIDTH, msgPanel.getWidth()), MY_HEIGHT
						+ msgPanel.getHeight());
				msgPanel.setPreferredSize(msgPanel.getSize());
			} else {
				// JDialog.remove forwards to the content pane, where jbInit added the unused
				// panel.
				this.remove(msgPanel);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * @see javax.swing.JDialog#dispose()
	 */
	@Override
	public void dispose() {
		// Hides the dialog first, then re-enables a disabled owner so the caller's window accepts
		// input again. Errors from super.dispose are swallowed.
		this.setVisible(false);
		if (parentFrame != null && !parentFrame.isEnabled())
			parentFrame.setEnabled(true);
		try {
			super.dispose();
		} catch (Throwable t) {
		}
	}

	/**
	 * Imposta il messaggio mostrato sulla progressbar.
	 * 
	 * @param mess
	 *            il messaggio da mostrare
	 */
	public void personalizeMessage(String mess) {
		// Visible because jbInit turns on string painting; it replaces the bundle's
		// ATTENDERE_QUALCHE_ISTANTE text.
		getProgressBar().setString(mess);
	}

	private void myInitBefore() {
		jpExt.setLayout(horizontalLayout);
		getContentPane().setLayout(verticalLayout);
	}

	private void myInitAfter() {
		jpExt.setLayout(horizontalLayout);
		// Indeterminate mode animates without a value, so the bar shows no real progress, only its
		// string.
		getProgressBar().setIndeterminate(true);
		getContentPane().setLayout(verticalLayout);
	}

	/**
	 * Mostra la dialog dal thread di gestione degli eventi.
	 */
	public void showDialog() {
		// The dialog is modal, so setVisible(true) blocks until the dialog is hidden. Posting it
		// through JdWait_Runnable lets the caller return and start its work; when called from the
		// event thread, it runs after the current event.
		EventQueue.invokeLater(new JdWait_Runnable(this));
	}

	private void jbInit() throws Exception {
		getContentPane().setLayout(verticalLayout);
		getProgressBar().setBackground(Color.white);

		getProgressBar().setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		getProgressBar().setBorder(border1);
		getProgressBar().setMaximumSize(new Dimension(32767, 32767));
		getProgressBar().setMinimumSize(new Dimension(30, 30));
		getProgressBar().setPreferredSize(new Dimension(30, 30));
		getProgressBar().setSize(1, 1);
		getProgressBar().setString(
				awtsResources.getString("ATTENDERE_QUALCHE_ISTANTE"));
		getProgressBar().setStringPainted(true);
		jpExt.setBackground(Color.white);
		jpExt.setMinimumSize(new Dimension(30, 30));
		jpExt.setPreferredSize(new Dimension(50, 50));
		jpExt.setLayout(horizontalLayout);
		// Window close requests are ignored; only cancel or dispose() closes the dialog.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setUndecorated(true);
		jbAnnulla.setBackground(Color.white);
		jbAnnulla.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jbAnnulla.setBorder(border3);
		jbAnnulla.setMaximumSize(new Dimension(75, 75));
		jbAnnulla.setMinimumSize(new Dimension(75, 75));
		jbAnnulla.setPreferredSize(new Dimension(75, 75));
		jbAnnulla.setMargin(new Insets(0, 14, 0, 14));
		jbAnnulla.setText(awtsResources.getString("ANNULLA"));
		jbAnnulla
				.addActionListener(new valsavo.awts.JdWait_jbAnnulla_actionAdapter(
						this));
		msgPanel.setBackground(Color.white);
		msgPanel.setBorder(border2);
		jpExt.add(getProgressBar(), "progressBar");
		jpExt.add(jbAnnulla, null);
		getContentPane().add(msgPanel, null);
		getContentPane().add(jpExt, null);
	}

	/**
	 * Gestisce la pressione del pulsante 'annulla': dopo il quinto tentativo
	 * forza la chiusura.
	 * 
	 * @param e
	 *            l'evento del pulsante
	 */
	public void jbAnnulla_actionPerformed(ActionEvent e) {
		// With a live thread, presses one to four call stopThreadByUser and keep the dialog open.
		// With a finished thread, they call killThread and interrupt but still leave it open. With
		// no thread, the first press disposes. The fifth press kills and interrupts any thread and
		// disposes in every case.
		annullaCounter++;
		if (annullaCounter > 4) {
			// se non ce l'hai fatta al quinto colpo di tacco forzo.
			if (thread != null) {
				thread.killThread();
				thread.interrupt();
			}
			dispose();
		} else if (thread != null) {
			if (thread.isAlive()) {
				thread.stopThreadByUser();
			} else {
				thread.killThread();
				thread.interrupt();
			}
		} else {
			this.dispose();
		}
	}

	/**
	 * Gets the progressBar attribute of the JdWait object
	 * 
	 * @return The progressBar value
	 */
	public JProgressBar getProgressBar() {
		// Returns the one bar built with the dialog, so changes made by callers show in it
		// directly.
		return progressBar;
	}
}

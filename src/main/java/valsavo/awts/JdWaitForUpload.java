/*
 * Shows upload progress in a non-modal dialog that disables its parent frame instead of being
 * modal. It holds a message, per-file and total progress bars, a file name, a counter, an image or
 * animated GIF, the remaining time, a speed meter, a shutdown checkbox and a cancel button. The
 * constructor builds an absolute layout in jPanel1, sizes the dialog to 400x350, centres it on
 * screen and hides the shutdown, time and speed items. Callers drive it through the setters and
 * hand over the uploader and mounter threads. Cancel stops the uploader, waits for the mounter and
 * disposes, which re-enables the parent.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import valsavo.thread.ThreadExtended;
import valsavo.utils.SystemUtils;

public class JdWaitForUpload extends JDialog {
	/**
	 * Gestore delle risorse del progetto.
	 */
	public ResourceBundle resources = ResourceBundle
			.getBundle("valsavo/awts/resources/JdWaitForUpload");

	/**
	 * Filled from the bundle's VELOCITA entry by each constructor; being static, it is shared by
	 * all instances.
	 */
	public static String strForSpeed;
	Thread threadUpload;
	Thread threadMounter;
	/**
	 * Riferimento alla frame parente di questa dialog.
	 */
	Frame parentFrame;
	/**
	 * Indicatore grafico della velocità.
	 */
	SpeedMeter speedMeter;

	/**
	 * frame must not be null: it is disabled at once and re-enabled in dispose.
	 */
	public JdWaitForUpload(Frame frame) {
		super(frame);
		parentFrame = frame;
		strForSpeed = resources.getString("VELOCITA");
		parentFrame.setEnabled(false);
		// ma almeno a parte modale... la parent frame si disattiva.
		setModal(false);
		int speedMeterW = 100;
		int speedMeterH = 100;
		// almeno sta buona nel centro.
		setLocationRelativeTo(frame);
		try {
			// The meter must exist before jbInit, which positions it and adds it to jPanel1. Any
			// failure is printed, and construction goes on.
			speedMeter = new SpeedMeter(speedMeterW, speedMeterH);
			jbInit();
			speedMeter.setSize(speedMeterW, speedMeterH);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		int w = 400;
		int h = 350;
		setSize(w, h);
		SystemUtils.setHandCursorMouse(jbAnnulla);
		// The shutdown, time and speed items start hidden; callers reveal them with the matching
		// setters.
		setShutdownCheckBoxEnabled(false);
		setInfoRemainingTimeVisible(false);
		setInfoSpeedVisible(false);
		setTitle(resources.getString("INVIO_FOTO_IN_CORSO"));
		// mi voglio centrare...
		Toolkit theKit = Toolkit.getDefaultToolkit();
		Dimension screensize = theKit.getScreenSize();
		// Centres the fixed 400x350 size: on a 1920x1080 screen, x = 960 - 200 = 760 and y = 540 -
		// 175 = 365.
		setLocation(((screensize.width / 2) - (w / 2)), ((screensize.height / 2) - (h / 2)));
		setBackground(Color.white);

	}

	/**
	 * @see javax.swing.JDialog#dispose()
	 */
	@Override
	public void dispose() {
		// The parent is re-enabled before the 100 ms pause. The pause blocks the calling thread,
		// which is the event thread when cancel triggers it.
		if (parentFrame != null)
			parentFrame.setEnabled(true);
		try {
			Thread.sleep(100);
			super.dispose();
		} catch (Throwable t) {
			int i = 0;
		}
	}

	public void disableTastoAnnulla() {
		jbAnnulla.setVisible(false);
	}

	/**
	 * Hides the per-file bar; because jPanel1 uses an absolute layout, the other components keep
	 * their places.
	 */
	public void disableProgressBarForFile() {
		this.remove(jProgressBarFile);
		jProgressBarFile.setVisible(false);
	}

	public void setUpperMessage(String msg) {
		lbMessaggio.setText(msg);
		// Unlike setMessage, this lays out and repaints at once so the new text shows immediately.
		doLayout();
		repaint();
	}

	public void setInfoRemainingTimeVisible(boolean b) {
		lbMessageForTime.setVisible(b);
		lbTimeLeft.setVisible(b);
	}

	public void setRemainingTime(String strTime) {
		lbTimeLeft.setText(strTime);
	}

	public void setInfoSpeedVisible(boolean b) {
		// The meter is added or removed rather than hidden. Adding an existing child does not
		// duplicate it, and removing an absent one does nothing. No repaint is requested here.
		if (!b) {
			jPanel1.remove(speedMeter);
		} else {
			jPanel1.add(speedMeter);
		}
	}

	public void setSpeed(double v) {
		speedMeter.SetMeter(v);
	}

	public void setShutdownCheckBoxEnabled(boolean flag) {
		jCheckBoxShutdown.setVisible(flag);
		jCheckBoxShutdown.setEnabled(flag);
	}

	/**
	 * true se sono abilitato all'invocazione della procedura di spegnimento del
	 * computer.
	 */
	public boolean isShutdownOptionSet() {
		// All three must hold, so a ticked box that was later hidden and disabled through
		// setShutdownCheckBoxEnabled(false) reports false.
		if (jCheckBoxShutdown.isEnabled() && jCheckBoxShutdown.isVisible()
				&& jCheckBoxShutdown.isSelected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Must be called before cancel can stop anything. If the uploader is alive when cancel is
	 * pressed, the mounter must be non-null because cancel joins it.
	 */
	public void setThreadsUploaderAndMounter(Thread threadUpload, Thread threadMounter) {
		this.threadUpload = threadUpload;
		this.threadMounter = threadMounter;
	}

	public void setFileName(String filename) {
		lbFilename.setText(filename);
	}

	public void setProgressCounter(int counter, int total) {
		// A counter of 3 and a total of 10 give "3", then the bundle's _DI_ text, then "10",
		// separated by spaces.
		lbProgress.setText("" + counter + " " + resources.getString("_DI_") + " " + total);
	}

	public void setImage(ImageIcon image) {
		lbImage.setText("");
		lbImage.setIcon(image);
	}

	public void setMessage(String msg) {
		lbMessaggio.setText(msg);
	}

	/**
	 * Works like setImage but also registers the label as the image observer; a null image just
	 * clears the icon.
	 */
	public void setGifImage(ImageIcon image) {
		lbImage.setText("");
		lbImage.setIcon(image);
		if (image != null) {
			// perché ho una gif animata l'immagine va agganciata esplicitamente
			// al Component a cui
			// la voglio associare.
			image.setImageObserver(lbImage);
		}
	}

	public void setProgressCounter(String message) {
		lbProgress.setText(message);
	}

	/**
	 * Runs on the event thread. A stop request goes out only when the uploader is alive and is a
	 * ThreadExtended. The join then waits, with no timeout, until the mounter ends, and an
	 * interruption of that wait is ignored. If the uploader is not running, the dialog closes at
	 * once.
	 */
	public void jbAnnulla_actionPerformed(ActionEvent e) {
		System.out.println("ANNULLA durante l'invio");
		setUpperMessage(resources.getString("ATTENDERE_PREGO"));
		if ((threadUpload != null) && (threadUpload.isAlive())) {
			// 1- stop dell'uploader
			if (threadUpload instanceof ThreadExtended) {
				((ThreadExtended) threadUpload).stopThreadByUser();
			}
			// attendo la fine del thread di montaggio.
			try {
				threadMounter.join();
			} catch (InterruptedException ex) {
			}
		}
		if (this != null) {
			setVisible(false);
			dispose();
		}
	}

	private void jbInit() throws Exception {
		// jPanel1 has a null layout, so these bounds are fixed pixel positions inside the 400-wide
		// dialog; moving one means checking its neighbours.
		jbAnnulla.setBounds(new Rectangle(150, 248, 100, 33));
		jbAnnulla.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jbAnnulla.setBorder(BorderFactory.createEtchedBorder());
		jbAnnulla.setText(resources.getString("ANNULLA"));
		jbAnnulla
				.addActionListener(new valsavo.awts.JdWaitForUpload_jButton1_actionAdapter(
						this));
		getContentPane().setLayout(cardLayout1);
		getContentPane().setBackground(Color.white);
		setBackground(Color.white);
		jProgressBarFile.setBackground(Color.blue);
		jProgressBarFile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD | java.awt.Font.ITALIC, 13));
		jProgressBarFile.setForeground(Color.red);
		jProgressBarFile.setBorder(BorderFactory.createEtchedBorder());
		jProgressBarFile.setBorderPainted(false);
		jProgressBarFile.setStringPainted(false);
		jProgressBarFile.setBounds(new Rectangle(18, 64, 364, 20));
		jProgressBarTotal.setStringPainted(true);
		jProgressBarTotal.setBounds(new Rectangle(19, 219, 363, 22));
		jProgressBarTotal.setBackground(Color.red);
		jProgressBarTotal.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD | java.awt.Font.ITALIC, 13));
		jProgressBarTotal.setForeground(Color.blue);
		jProgressBarTotal.setBorder(BorderFactory.createEtchedBorder());
		jProgressBarTotal.setDebugGraphicsOptions(-1);
		jProgressBarTotal.setBorderPainted(false);
		lbImage.setBackground(Color.white);
		lbImage.setHorizontalAlignment(SwingConstants.CENTER);
		lbImage.setText(resources.getString("ELABORAZIONE_IN_CORSO"));
		lbImage.setVerticalTextPosition(SwingConstants.TOP);
		lbImage.setBounds(new Rectangle(115, 91, 167, 106));
		lbFilename.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD | java.awt.Font.ITALIC, 11));
		lbFilename.setForeground(Color.red);
		lbFilename.setHorizontalAlignment(SwingConstants.CENTER);
		lbFilename.setBounds(new Rectangle(20, 38, 364, 26));
		lbProgress.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD | java.awt.Font.ITALIC, 11));
		lbProgress.setForeground(Color.blue);
		lbProgress.setHorizontalAlignment(SwingConstants.CENTER);
		lbProgress.setBounds(new Rectangle(11, 200, 376, 19));
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		jPanel1.setLayout(null);
		jPanel1.setBackground(Color.white);
		lbMessaggio.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		lbMessaggio.setForeground(Color.blue);
		lbMessaggio.setHorizontalAlignment(SwingConstants.CENTER);
		lbMessaggio.setBounds(new Rectangle(5, 3, 393, 23));
		jCheckBoxShutdown.setBackground(Color.white);
		jCheckBoxShutdown.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		jCheckBoxShutdown.setText(resources.getString("SPEGNI_AL_TERMINE"));
		jCheckBoxShutdown.setBounds(new Rectangle(5, 248, 128, 33));
		lbMessageForTime.setHorizontalAlignment(SwingConstants.CENTER);
		lbMessageForTime.setText(resources.getString("MANCANO") + " ");
		lbMessageForTime.setBounds(new Rectangle(266, 244, 131, 17));
		lbTimeLeft.setHorizontalAlignment(SwingConstants.CENTER);
		lbTimeLeft.setText("....");
		lbTimeLeft.setBounds(new Rectangle(277, 257, 113, 19));
		// Only the position is set here; the constructor gives the meter its 100x100 size after
		// jbInit.
		speedMeter.setLocation(280, 95);
		jPanel1.add(lbMessaggio, null);
		jPanel1.add(jProgressBarFile, null);
		jPanel1.add(jProgressBarTotal, null);
		jPanel1.add(jbAnnulla, null);
		jPanel1.add(jCheckBoxShutdown, null);
		jPanel1.add(lbMessageForTime, null);
		jPanel1.add(lbTimeLeft, null);
		jPanel1.add(lbImage, null);
		jPanel1.add(lbProgress, null);
		jPanel1.add(lbFilename, null);
		jPanel1.add(speedMeter);
		// The content pane's CardLayout holds only this card, so jPanel1 fills the whole pane.
		getContentPane().add(jPanel1, "jPanel1");
	}

	JButton jbAnnulla = new JButton();
	/**
	 * Public so callers set values and ranges directly; only the total bar paints its string.
	 */
	public JProgressBar jProgressBarFile = new JProgressBar();
	public JProgressBar jProgressBarTotal = new JProgressBar();
	JLabel lbImage = new JLabel();
	JLabel lbFilename = new JLabel();
	JLabel lbProgress = new JLabel();
	JPanel jPanel1 = new JPanel();
	CardLayout cardLayout1 = new CardLayout();
	JLabel lbMessaggio = new JLabel();
	JCheckBox jCheckBoxShutdown = new JCheckBox();
	JLabel lbMessageForTime = new JLabel();
	JLabel lbTimeLeft = new JLabel();
}

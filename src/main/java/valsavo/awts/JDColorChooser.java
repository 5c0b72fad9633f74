package valsavo.awts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Colour chooser without preview images: JDColorChooserFromPreview with the images hidden and two
 * more buttons. The listener given to showWithListener gets an ActionEvent whose source is the
 * dialog and whose ID says what happened: 0 the dropper was asked for (the caller hands
 * getJColorChooser() to the component that picks the colour), 1 OK with getColor(), 2 OK for a
 * text printed only with serigraphy.
 */
public class JDColorChooser extends JDColorChooserFromPreview {

	public static final String COLOR_CHOOSER_CONTESTO_FOR_MASK_FOR_VETTORIALI = "maskForVettoriali";
	public static final String COLOR_CHOOSER_CONTESTO_FOR_MASK_FOR_VETTORIALI_WITH_CARTE_SPECIALI = "maskForVettorialiWithCarteSpeciali";

	JButton btnContagocce = new JButton();
	JButton btnOkOnlyForSerigraphy = new JButton();

	public JDColorChooser(Frame parent, boolean modal) {
		super(parent, modal);
		setImages(null, null);
		jbInit();
		setSize(500, 440);
	}

	private void jbInit() {
		jLabel3.setText("Selezionare un colore dalla tavolozza dei colori");
		jLabel3.setMaximumSize(new Dimension(9999, 30));
		btnContagocce.setText("CONTAGOCCE");
		btnContagocce.addActionListener(new JDColorChooser_btnContagocce_actionAdapter(this));
		btnOkOnlyForSerigraphy.setText("SOLO SERIGRAFIA");
		btnOkOnlyForSerigraphy.addActionListener(new JDColorChooser_btnOkOnlyForSerigraphy_actionAdapter(this));
		// Both stay hidden unless showWithListener has a listener to tell.
		btnContagocce.setVisible(false);
		btnOkOnlyForSerigraphy.setVisible(false);
		// Prima dello spaziatore finale, dopo i pulsanti ANNULLA e OK
		int pos = jpBottomButtons.getComponentCount() - 1;
		jpBottomButtons.add(btnContagocce, pos);
		jpBottomButtons.add(btnOkOnlyForSerigraphy, pos + 1);
	}

	/**
	 * The chooser the dropper writes the picked colour into; the dialog follows it.
	 */
	public JComponent getJColorChooser() {
		return jColorChooser1;
	}

	void btnContagocce_actionPerformed(ActionEvent e) {
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, 0, ""));
		}
	}

	void btnOkOnlyForSerigraphy_actionPerformed(ActionEvent e) {
		flgConfirmed = true;
		dispose();
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, 2, ""));
		}
	}

	/**
	 * Modal: returns the chosen colour, or null when the dialog is cancelled or closed.
	 */
	public static Color show(Container parent) {
		JDColorChooser jdColorChooser = new JDColorChooser(getFrame(parent), true);
		jdColorChooser.setAlwaysOnTop(true);
		jdColorChooser.setLocationRelativeTo(parent);
		jdColorChooser.setVisible(true);
		if (jdColorChooser.isConfirmed()) {
			return jdColorChooser.getColor();
		}
		return null;
	}

	/**
	 * Non-modal: returns at once; the listener gets the events described on the class. The
	 * serigraphy button is offered only for the vector mask contexts. A null caption keeps the
	 * default title.
	 */
	public static void showWithListener(JPanel parent, String contesto, String caption, ActionListener action_to_call) {
		JDColorChooser jdColorChooser = new JDColorChooser(getFrame(parent), false);
		if (caption != null) {
			jdColorChooser.setTitle(caption);
		}
		jdColorChooser.addActionListener(action_to_call);
		jdColorChooser.contesto = contesto;
		jdColorChooser.btnContagocce.setVisible(action_to_call != null);
		jdColorChooser.btnOkOnlyForSerigraphy.setVisible(action_to_call != null
				&& (COLOR_CHOOSER_CONTESTO_FOR_MASK_FOR_VETTORIALI.equals(contesto)
						|| COLOR_CHOOSER_CONTESTO_FOR_MASK_FOR_VETTORIALI_WITH_CARTE_SPECIALI.equals(contesto)));
		jdColorChooser.setAlwaysOnTop(true);
		jdColorChooser.setLocationRelativeTo(parent);
		jdColorChooser.setVisible(true);
	}

	private static Frame getFrame(Component c) {
		Window w = (c == null || c instanceof Window) ? (Window) c : SwingUtilities.getWindowAncestor(c);
		return (w instanceof Frame) ? (Frame) w : null;
	}
}

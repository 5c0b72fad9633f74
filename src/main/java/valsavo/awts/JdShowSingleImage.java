/*
 * Shows one image, read from a path through GenericImageFactory, as the icon of a label in an
 * undecorated dialog sized to the image, optionally with a strip holding a clickable "chiudi"
 * label. The constructor first builds the component tree in initComponents, then loads the image,
 * sizes the dialog and places it just below the given component. Clicking the label only hides the
 * dialog.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.SystemUtils;

/**
 * Visualizza una sola immagine in una dialog senza decorazioni.
 */
public class JdShowSingleImage extends JDialog {
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jpInf;

	/**
	 * Sizes the dialog to the image: a 400x300 image gives 400x300, or 400x320 when siChiudeDaSolo
	 * is true (20 is jpInf's maximum height). The close strip is shown only when siChiudeDaSolo is true.
	 * locationRelativeToComponent must not be null, because its height is read below.
	 */
	public JdShowSingleImage(Dialog parent, String imagePathToShow,
			Component locationRelativeToComponent, boolean siChiudeDaSolo) {
		super(parent);
		initComponents();
		GenericImage genericImage = GenericImageFactory
				.readImage(imagePathToShow);
		jLabel1.setIcon(new ImageIcon(genericImage.getBufferedImage()));
		SystemUtils.setHandCursorMouse(jLabel2);
		Dimension dialogSize = new Dimension(genericImage.getWidth(),
				genericImage.getHeight());
		if (!siChiudeDaSolo) {
			jpInf.setVisible(false);
		} else {
			jpInf.setVisible(true);
			dialogSize.height += jpInf.getMaximumSize().height;
		}
		setSize(dialogSize);
		// setLocationRelativeTo centres the dialog on the component, and the shift below adds half
		// of each height so the top edge lands on the component's bottom edge: component centre y
		// 500, component height 100 and dialog height 320 give a centred top of 340, moved to 340
		// + 160 + 50 = 550.
		setLocationRelativeTo(locationRelativeToComponent);
		Point location = getLocation();
		location.y = location.y + this.getHeight() / 2
				+ locationRelativeToComponent.getHeight() / 2;
		setLocation(location.x, location.y);
	}

	private void initComponents() { // GEN-BEGIN:initComponents
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jpInf = new JPanel();
		jLabel2 = new JLabel();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Undecorated must be set before pack() below makes the dialog displayable, because a
		// window rejects this change once it is displayable.
		setUndecorated(true);
		getContentPane().setLayout(new PanelsLayoutRevisitedVertical());

		jPanel1.setBackground(new Color(255, 255, 255));
		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setLayout(new PanelsLayoutRevisitedVertical());

		jLabel1.setMaximumSize(new Dimension(44444, 44444));
		jLabel1.setMinimumSize(new Dimension(50, 50));
		jLabel1.setName("jLabel1"); // NOI18N
		jLabel1.setPreferredSize(new Dimension(300, 300));
		jPanel1.add(jLabel1);

		jpInf.setMaximumSize(new Dimension(20, 20));
		jpInf.setMinimumSize(new Dimension(20, 20));
		jpInf.setName("jpInf"); // NOI18N
		// Non-opaque, so jPanel1's white background shows behind the close label.
		jpInf.setOpaque(false);
		jpInf.setPreferredSize(new Dimension(20, 20));
		jpInf.setLayout(new PanelsLayoutRevisitedHorizontal());

		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("<html> <u>chiudi</u></html>");
		jLabel2.setName("jLabel2"); // NOI18N
		jLabel2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jLabel2MouseClicked(evt);
			}
		});
		jpInf.add(jLabel2);

		jPanel1.add(jpInf);

		getContentPane().add(jPanel1);

		pack();
	}// GEN-END:initComponents

	private void jLabel2MouseClicked(MouseEvent evt) {// GEN-FIRST:event_jLabel2MouseClicked
		// Only hides the dialog; it is not disposed here, so it can be shown again.
		this.setVisible(false);

	}// GEN-LAST:event_jLabel2MouseClicked
}

/*
 * Builds a gallery of selectable design thumbnails from the PNG files in a directory and lets
 * callers read or set the chosen design by a numeric ID. The ID comes from the digits of each file
 * name. The constructor creates a fixed-size card-layout host panel and an empty list. initiliaze
 * must then be called to fill that list. Each thumbnail gets a popup preview from the file with
 * the same name in the "big" subfolder.
 */
package valsavo.geniusweb.packaging;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JPanel;

import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JpObjectList;
import valsavo.utils.SystemUtils;

public class JpStepSingoloCopertinaSpecialFly extends JPanel {

	private final JpObjectList jpPreviewTemplates;

	public JpStepSingoloCopertinaSpecialFly() {

		initComponents();

		jpPreviewTemplates = new JpObjectList();

	}

	/**
	 * Any exception in the loading loop is caught and printed, and the items added before it stay
	 * in the list. A missing directory makes File.list return null, so the loop fails at once and
	 * no items are added.
	 */
	public void initiliaze(String pathDirImgDesign) {

		// Add the preview list to jpDesign1
		try {

			// The list is the host's only card, so CardLayout shows it without a card name being
			// needed.
			jpDesign1.add(jpPreviewTemplates, "");

			jpPreviewTemplates.setDeselectionEnabled(false);

			jpPreviewTemplates.setHorizontalSpace(15);

			jpPreviewTemplates.setCenteredDisposition(true);

			Color borderColor = new Color(220, 220, 220);

			FilenameFilter filter = new FilenameFilter() {

				@Override
				public boolean accept(File f, String name) {

					return name.endsWith(".png");

				}

			};

			File f = new File(pathDirImgDesign);
			// Enlarged previews are expected in a "big" subfolder, under the same file names as
			// the thumbnails.
			File fPreview = new File(pathDirImgDesign + File.separator + "big");

			String[] pathNamesImages = f.list(filter);
			String[] pathNamesImagesPreview = fPreview.list(filter);

			for (int i = 0; i < pathNamesImages.length; i++) {

				ImageObjectListItem imageObjectListItemToAdd = new ImageObjectListItem(
						pathDirImgDesign + File.separator + pathNamesImages[i], borderColor, null);
				imageObjectListItemToAdd.removeExternalBorder();

				// For "12.png" the text before the extension is "12", which gives id 12. A name
				// that is not a whole number throws, and the catch below ends loading.
				Integer idDesign = Integer.parseInt(pathNamesImages[i].split(".png")[0]);

				imageObjectListItemToAdd.setId(idDesign);

				imageObjectListItemToAdd.setSelectionColor(Color.orange);

				imageObjectListItemToAdd.setSizePerBorder(3, borderColor);

				// A preview is attached only when the "big" folder has an entry with the same
				// name, ignoring case.
				String previewName = findPreviewName(pathNamesImagesPreview, pathNamesImages[i]);
				if (previewName != null) {

					imageObjectListItemToAdd.abilitaPopupPreview(
							pathDirImgDesign + File.separator + "big" + File.separator + previewName, true,
							jpPreviewTemplates);
				} else {

					System.out.println(
							"Non dovrebbe succedere, Controllare che ad ogni Design ci sia la corrispettiva preview");

				}

				SystemUtils.setHandCursorMouse(imageObjectListItemToAdd);

				jpPreviewTemplates.addObjectListItem(imageObjectListItemToAdd);

				imageObjectListItemToAdd.setEditable(true);
			}

		} catch (Exception e) {

			e.printStackTrace();

			System.out.println("Errore generico Copertina Special Design");

		}

		jpPreviewTemplates.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
			}
		});

	}

	/**
	 * Scans linearly and returns the array's own spelling, so the built path matches the file on
	 * disk even when the case differs. Returns null when nothing matches.
	 */
	private static String findPreviewName(String[] previewNames, String name) {
		for (String previewName : previewNames) {
			if (name.equalsIgnoreCase(previewName)) {
				return previewName;
			}
		}
		return null;
	}

	/**
	 * White background and a fixed 900x600 size for the host panel.
	 */
	private void initComponents() {
		jpDesign1 = new JPanel();
		setBackground(new Color(255, 255, 255));
		jpDesign1.setBackground(new Color(255, 255, 255));
		jpDesign1.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
		jpDesign1.setMaximumSize(new Dimension(900, 600));
		jpDesign1.setMinimumSize(new Dimension(900, 600));
		jpDesign1.setPreferredSize(new Dimension(900, 600));
		jpDesign1.setLayout(new CardLayout());
		add(jpDesign1);
	}

	private javax.swing.JPanel jpDesign1;

	/**
	 * Returns the id of the first selected item. Returns null if nothing is selected, because the
	 * resulting exception is swallowed.
	 */
	public Integer getIdCopertinaSpecialFly() {

		try {

			return jpPreviewTemplates.getSelectedObjectListItem().get(0).getId();

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Selects the first item whose id matches and stops. If no id matches, the selection is
	 * unchanged. A null idDesign throws when unboxed, and that exception is caught and printed.
	 */
	public void setSelectedDesign(Integer idDesign) {

		try {

			for (int i = 0; jpPreviewTemplates.getNumItems() > i; i++) {

				ImageObjectListItem currItem = (ImageObjectListItem) jpPreviewTemplates.getAllItems()[i];

				if (currItem.getId() == idDesign.intValue()) {

					jpPreviewTemplates.getObjectListItem(i).setSelected(true);

					break;

				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}

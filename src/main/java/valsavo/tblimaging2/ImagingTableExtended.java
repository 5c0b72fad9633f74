/*
 * Provides the editing operations of an imaging table (a page of items) on top of
 * ImagingTableCore: backgrounds, per-item effects, images, masks, rich texts, shapes and the
 * application of XML page models. Most item operations act on getSelectedImage(), change it, send
 * an ActionEvent to actionListnerOfPanel when one is set and finish with
 * operazioneSignificativaPerLaGraficaCompletata. Tables can form a puzzle of one parent and child
 * tables. Several operations forward from a child to tablePuzzleParent, which then pushes the
 * change to every child, and new items alternate between the first and last child through the
 * shared addItemsToLeftSidePuzzle flag. In replace mode, incoming images fill items of type "eimg"
 * in a reading order found by getNextImageByType, and replaceMode turns off when no such item is
 * left. addModel ties these parts together: it saves the current photos, loads the model XML,
 * refills the empty slots, moves leftovers off the page and finally calls the subclass's
 * applyTheme.
 */
package valsavo.tblimaging2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import valsavo.awts.JDColorChooser;
import valsavo.awts.JdPixelReali;
import valsavo.graphictext.TextUtil;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableBackgroud;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableItemGenericImage;
import valsavo.tblimaging2.items.TableMask;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.items.TableShape;
import valsavo.tblimaging2.items.TableText;
import valsavo.tblimaging2.tools.frmCrop;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringUtilities;
import valsavo.utils.cImage.CImageListItem;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Item constructors receive (ImagingTable) this, so every concrete subclass must also be an
 * ImagingTable at runtime or those casts throw ClassCastException.
 */
public abstract class ImagingTableExtended extends ImagingTableCore {

	/**
	 * Only read and written through its accessor pair; nothing else in this class consults it.
	 */
	private boolean flgUseWorkingMaskAndBackgroundInsetadOfOriginal = false;
	/**
	 * Defaults to true and is only exposed through isFlgCheckRotation and setFlgCheckRotation
	 * here.
	 */
	private boolean flgCheckRotation = true;
	private Dimension maxSizePerTableImageCM = null;  //in cm

	/**
	 * Called as the last real step of addModel, after old images are placed and rich texts
	 * replaced, while the rebuild-images default chosen for the model is still in force.
	 */
	public abstract void applyTheme();

	//COSTRUTTORE ---------------------------------------------------------------
	public ImagingTableExtended() {
		super();
	}

	public ImagingTableExtended(Dimension tableFormat, String albumPath, String appPath, JFrame owner) {
		super(tableFormat, albumPath, appPath, owner);
	}

	//METODI BACKGROUND - ==========================
	public void addBackground(String imgName, boolean personalImage) throws IOException {
		if (TableBlockedPermanently) {
			showMessageTableBlocked();
			return;
		}

		if (isMaskBlockedAndTopLevel()) {
		}

		TableItem bItem = null;
		// Stock backgrounds keep only the bare file name and get type "bkg"; personal ones keep a
		// path relative to the folder just under "personal" and get type "pbkg".
		if (!personalImage) {
			imgName = new File(imgName).getName();
			bItem = new TableBackgroud(imgName, "bkg", this);
		} else {
			//path relativo alla cartella "personal"
			imgName = imgName.substring(imgName.lastIndexOf("personal") + "personal".length() + 1);
			// Worked path: for ".../personal/abc/sub/x.png" the cut after the last "personal"
			// leaves "abc/sub/x.png", and after this normalisation the next line drops everything
			// up to the first '/', giving "sub/x.png".
			imgName = FileUtilities.rendiPathCompatibileLinux(imgName);
			imgName = imgName.substring(imgName.indexOf("/") + 1);
			bItem = new TableBackgroud(imgName, "pbkg", this);
		}
		addBackgroundImage(bItem);
	}

	/**
	 * Passes the item's full path on, so the personal-folder trimming of the String overload
	 * applies to it too.
	 */
	public void addBackground(CImageListItem item, boolean personalImage) throws IOException {
		addBackground(item.fileInfo.fullPath, personalImage);
	}

	/**
	 * No colour is passed; the choice is left entirely to doDefaultBackgroundOperation.
	 */
	public void addBackgroundColor() {
		doDefaultBackgroundOperation();
	}

	/**
	 * Yields a colour only when the background item is a TableShape; an image background or no
	 * background gives null.
	 */
	public Color getBackgroundColor() {
		Color col = null;
		TableItem bItem = getBackgroundImage();
		if (bItem != null) {
			if (bItem instanceof TableShape) {
				col = ((TableShape) bItem).getBackgroundColor();
			}
		}
		return col;
	}

	/**
	 * Static wrapper that tolerates a null table by returning null instead of throwing.
	 */
	public static Color getBackgroundColor(ImagingTableExtended it) {
		if (it == null) {
			return null;
		}
		return it.getBackgroundColor();
	}

	/**
	 * When the current background is already a "bkgCol" shape it is recoloured in place and the
	 * same item is kept; any other case builds a fresh TableShape through the protected overload.
	 */
	public void addBackgroundColor(Color col) {
		if (getBackgroundImage() != null) {
			if (getBackgroundImage().type.equals("bkgCol")) {
				((TableShape) getBackgroundImage()).setBackgroundColor(col);
				// With forCarteSpecialiWithChildPuzzle set, the in-place recolour is followed by
				// the full overload with calledFromPuzzleParent true, which replaces the
				// background again and pushes the colour into any child tables.
				if (forCarteSpecialiWithChildPuzzle) {
					addBackgroundColor(col, true);
				}
				operazioneSignificativaPerLaGraficaCompletata();
				return;
			}
		}
		addBackgroundColor(col, false);
	}

	/**
	 * Puzzle rule: a child reached directly forwards to its parent unless the parent has
	 * forCarteSpecialiWithChildPuzzle set. The parent recolours each child with
	 * calledFromPuzzleParent true before its own background, so a child never bounces the call
	 * back up.
	 */
	protected void addBackgroundColor(Color col, boolean calledFromPuzzleParent) {
		if (isChildPuzzle() && !calledFromPuzzleParent && !tablePuzzleParent.forCarteSpecialiWithChildPuzzle) {
			//eseguo sul genitore che propaga ai figli
			tablePuzzleParent.addBackgroundColor(col, false);
			return;
		}
		if (!isChildPuzzle() && TablesPuzzleCilds != null) {
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				TablesPuzzleCilds.get(i).addBackgroundColor(col, true);
			}
		}
		// The shape takes the full table size so it covers the whole page, replacing whatever
		// background item was there.
		setBackgroundImage(new TableShape(col, getSize().width, getSize().height, (ImagingTable) this));
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}
		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeBackground() {
		removeBackground(false);
	}

	/**
	 * A child forwards to its parent only when its own forCarteSpecialiWithChildPuzzle is set;
	 * otherwise it clears just itself. A parent clears every child with calledFromPuzzleParent
	 * true, then its own background.
	 */
	public void removeBackground(boolean calledFromPuzzleParent) {
		if (isChildPuzzle() && !calledFromPuzzleParent && forCarteSpecialiWithChildPuzzle) {
			//eseguo sul genitore che propaga ai figli
			tablePuzzleParent.removeBackground(false);
			return;
		}
		setTableModified(true);
		if (!isChildPuzzle() && TablesPuzzleCilds != null) {
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				TablesPuzzleCilds.get(i).removeBackground(true);
			}
		}
		setBackgroundImage(null);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_BACKGROUND_REMOVED, ""));
		}
		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removePuzzle() {

		removePuzzle(false);

	}

	/**
	 * A child never removes the puzzle itself: it forwards to its parent, so only a parent or a
	 * stand-alone table reaches removePuzzleRaw.
	 */
	public void removePuzzle(boolean calledFromPuzzleParent) {

		if (isChildPuzzle() && !calledFromPuzzleParent) {
			//eseguo sul genitore
			tablePuzzleParent.removePuzzle(false);
			return;
		}
		removePuzzleRaw(true);

	}

	//METODI EFFETTI - ==========================
	public void addGrayScale() {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		getSelectedImage().addEffect(Effects.EFFECT_GRAY_SCALE);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Removal follows the add path without the selection or serigrafia checks, so callers need a
	 * selected item.
	 */
	public void removeGrayScale() {
		getSelectedImage().removeEffect(Effects.EFFECT_GRAY_SCALE);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Same flow as addGrayScale, attaching Effects.EFFECT_SEPPIA with no parameters.
	 */
	public void addSeppia() {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		getSelectedImage().addEffect(Effects.EFFECT_SEPPIA);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeSeppia() {
		getSelectedImage().removeEffect(Effects.EFFECT_SEPPIA);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Same flow as addGrayScale, attaching Effects.EFFECT_CYANOTICO with no parameters.
	 */
	public void addCyanotico() {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		getSelectedImage().addEffect(Effects.EFFECT_CYANOTICO);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeCyanotico() {
		getSelectedImage().removeEffect(Effects.EFFECT_CYANOTICO);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Attaches a border effect whose parameter vector holds, in order, the width as text, the
	 * colour as an ARGB int in text form and, only for rounded corners, the marker
	 * "bordoArrotondato".
	 */
	public void addBorder(int size, Color col, boolean rounded) {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		// On a serigrafia table, rich texts and masks for serigraphy never receive a border; other
		// items go on to the constraint checks.
		if (isForSerigrafia()) {
			if ((selectedImage instanceof TableRichText) || selectedImage.isMaskForSerigraphy()) {
				return;
			}
		} else {
			if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
			}
		}
		// Under position constraints the border is refused if the item already has any of seven
		// effects (shadow, both transparency masks, both frames, traccia, decorazione). It is also
		// refused, with a message, when the item's current rectangle fails the serigrafia position
		// check.
		if (needToControllarePosizioniPerFoglioConVincoli()) {
			//Nessun bordo se sono presenti effetti incompatibili
			int posShadow = selectedImage.effects.find(Effects.EFFECT_SHADOW);
			int posMaskTrasparency = selectedImage.effects.find(Effects.EFFECT_MASK_TRANSPARENCY);
			int posMaskTrasparencyPersonal = selectedImage.effects.find(Effects.EFFECT_PERSONAL_MASK_TRANSPARENCY);
			int posFrame = selectedImage.effects.find(Effects.EFFECT_FRAME);
			int posFramePersonal = selectedImage.effects.find(Effects.EFFECT_PERSONAL_FRAME);
			int posTraccia = selectedImage.effects.find(Effects.EFFECT_TRACCIA);
			int posDecorazione = selectedImage.effects.find(Effects.EFFECT_DECORAZIONE);
			if ((posShadow >= 0) || (posMaskTrasparency >= 0) || (posMaskTrasparencyPersonal >= 0)
					|| (posFrame >= 0) || (posFramePersonal >= 0) || (posTraccia >= 0) || (posDecorazione >= 0)) {
				return;
			}
			if (!TableItem.checkPositionForTableItemForSerigrafia(this,
					selectedImage.position.x, selectedImage.position.y,
					selectedImage.size.width, selectedImage.size.height)) {
				String mess = ImagingTable.MSG_NO_BORDER_FOR_SERIGRAPHY_CONSTRAINT;
				JOptionPane.showMessageDialog(this, mess);
				return;
			} else {
				// Width clamping happens only under constraints. A width of 0 or less becomes 1.
				// Above 5 it becomes 5 only on a serigrafia table, so 8 stays 8 on other tables
				// but turns into 5 for serigrafia.
				if (size < 1) {
					size = 1;
				} else if (size > 5) {
					if (!isForSerigrafia()) {
						if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
						}
					} else {
						size = 5;
					}
				}
			}
		}
		Vector parameters = new Vector();
		parameters.add(String.valueOf(size));
		// getRGB includes alpha, so opaque red is stored as the text "-65536".
		parameters.add(String.valueOf(col.getRGB()));
		if (rounded) {
			parameters.add("bordoArrotondato");
		}
		getSelectedImage().addEffect(Effects.EFFECT_BORDER, parameters);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}
		if (!isForSerigrafia()) {
			if (isPuzzleChildConCartaSpecial()) {
			}
		} else {
			//Serve per Serigrafia
			riportaMaschereInPrimoPianoSeNecessario();
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeBorder() {
		getSelectedImage().removeEffect(Effects.EFFECT_BORDER);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Goes through the item's own removeDidascaliaBordo rather than an effect id, then notifies
	 * like the effect removers.
	 */
	public void removeDidascaliaBordo() {
		getSelectedImage().removeDidascaliaBordo();
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Same flow as addGrayScale, attaching Effects.EFFECT_TRACCIA with no parameters.
	 */
	public void addTraccia() {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		getSelectedImage().addEffect(Effects.EFFECT_TRACCIA);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeTraccia() {
		getSelectedImage().removeEffect(Effects.EFFECT_TRACCIA);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Only removes an existing decorazione effect; no method in this class adds one.
	 */
	public void removeDecorazione() {
		getSelectedImage().removeEffect(Effects.EFFECT_DECORAZIONE);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Passes the item's full path on, so the personal-folder trimming below applies.
	 */
	public void addFrame(CImageListItem item, boolean personalImage) {
		addFrame(item.fileInfo.fullPath, personalImage);
	}

	/**
	 * Stock frames are stored by bare file name under EFFECT_FRAME; personal frames are stored
	 * under EFFECT_PERSONAL_FRAME with the path below the first folder after "personal".
	 */
	public void addFrame(String maskName, boolean personalImage) {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		if (!personalImage) {
			String tmpName = new File(maskName).getName();
			getSelectedImage().addEffect(Effects.EFFECT_FRAME, tmpName);
		} else {

			//path relativo alla cartella "personal"
			maskName = maskName.substring(maskName.lastIndexOf("personal") + "personal".length() + 1);
			// Unlike addBackground, no separator normalisation is done: the cut is at the first
			// backslash on Windows and at the first '/' elsewhere. On Windows, "abc\sub\f.png"
			// therefore becomes "sub\f.png".
			if (System.getProperties().getProperty("os.name").toLowerCase().startsWith("win")) {
				maskName = maskName.substring(maskName.indexOf("\\") + 1);
			} else {
				maskName = maskName.substring(maskName.indexOf("/") + 1);
			}
			getSelectedImage().addEffect(Effects.EFFECT_PERSONAL_FRAME, maskName);
		}
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Clears only the EFFECT_FRAME entry; a frame added as EFFECT_PERSONAL_FRAME is left on the
	 * item. Without a selection it does nothing.
	 */
	public void removeFrame() {
		if (getSelectedImage() != null) {
			getSelectedImage().removeEffect(Effects.EFFECT_FRAME);
			if (actionListnerOfPanel != null) {
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
			}

			operazioneSignificativaPerLaGraficaCompletata();
		}
	}

	/**
	 * Stores the absolute path unchanged under EFFECT_TMP_ABSOLUTE_FRAME_PATH, with no
	 * personal-folder trimming.
	 */
	public void addFrameByAbsolutePath(String absoluteFramePath) {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		getSelectedImage().addEffect(Effects.EFFECT_TMP_ABSOLUTE_FRAME_PATH, absoluteFramePath);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}
		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeFrameByAbsolutePath() {
		if (getSelectedImage() != null) {
			getSelectedImage().removeEffect(Effects.EFFECT_TMP_ABSOLUTE_FRAME_PATH);
			if (actionListnerOfPanel != null) {
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
			}

			operazioneSignificativaPerLaGraficaCompletata();
		}
	}

	/**
	 * Unlike the effect methods, this inserts a new TableMask item ("msk" for stock files, "pmsk"
	 * for personal ones), then scales and centres it on the table that received it.
	 */
	public void addMaschera(String maskName, boolean personalImage, boolean forSerigraphy) throws IOException {
		// Checks TableBlocked, not TableBlockedPermanently as addBackground and addModel do.
		if (TableBlocked) {
			showMessageTableBlocked();
			return;
		}
		// When the serigrafia page limit is reached, the promo text is printed and shown only
		// while MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED is false. The mask is still added
		// afterwards.
		if (isForSerigrafia() && numMaxPagineConSerigrafiaReached && forSerigraphy) {
			if (!MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED) {
				String mess = MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED;
				System.out.println(mess);
				JOptionPane.showMessageDialog(this, mess);
				MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = true;
			}
		}

		TableItem item = null;
		if (!personalImage) {
			maskName = new File(maskName).getName();
			item = new TableMask(maskName, "msk", this, forSerigraphy);
		} else {
			//path relativo alla cartella "personal"
			maskName = maskName.substring(maskName.lastIndexOf("personal") + "personal".length() + 1);
			maskName = FileUtilities.rendiPathCompatibileLinux(maskName);
			maskName = maskName.substring(maskName.indexOf("/") + 1);
			item = new TableMask(maskName, "pmsk", this, forSerigraphy);
		}

		if (forSerigraphy) {
			chooseColorForMaskForSerigraphy();
		}

		//Scelta della tabella figlia (puzzle) in cui aggiungere la maschera, alternando i lati
		ImagingTableExtended tablePuzzleToAdd = null;
		// Only serigraphy masks on special-paper or offset puzzles go to a child. Picks alternate
		// through addItemsToLeftSidePuzzle: first child, then last, then first again. A disabled
		// pick falls back to the other end, and if that one is disabled too, the check below sends
		// the mask to this table.
		if (forSerigraphy) {
			if ((TablesPuzzleCilds != null) && (forCarteSpecialiWithChildPuzzle || forCartaOffsetPerOrdineBookFotografico)) {
				if (addItemsToLeftSidePuzzle) {
					tablePuzzleToAdd = TablesPuzzleCilds.get(0);
					if (tablePuzzleToAdd.tablePuzzleDisabled) {
						tablePuzzleToAdd = TablesPuzzleCilds.get(TablesPuzzleCilds.size() - 1);
					}
					addItemsToLeftSidePuzzle = false;
				} else {
					tablePuzzleToAdd = TablesPuzzleCilds.get(TablesPuzzleCilds.size() - 1);
					if (tablePuzzleToAdd.tablePuzzleDisabled) {
						tablePuzzleToAdd = TablesPuzzleCilds.get(0);
					}
					addItemsToLeftSidePuzzle = true;

				}
			}
			if (tablePuzzleToAdd != null
					&& tablePuzzleToAdd.tablePuzzleDisabled) {
				tablePuzzleToAdd = null;
			}
		}
		if (tablePuzzleToAdd == null) {
			tablePuzzleToAdd = this;
		}
		tablePuzzleToAdd.addTableItem(item);
		if (forSerigraphy) {
			// Worked example: on a 900x600 table a 400x500 mask gives maxWidth 300 and maxHeight
			// 420. The ratios are then 300/400 = 0.75 and 420/500 = 0.84, so the scale is 0.75. A
			// 200x200 mask fits both limits and keeps the default 0.5.
			int maxWidth = tablePuzzleToAdd.getWidth() / 3;
			int maxHeight = tablePuzzleToAdd.getHeight() * 7 / 10;
			float rapporto1 = 0.5f;
			float rapporto2 = 0.5f;
			if (maxWidth < item.size.width) {
				rapporto1 = (float) maxWidth / (float) item.size.width;
			}
			if (maxHeight < item.size.height) {
				rapporto2 = (float) maxHeight / (float) item.size.height;
			}
			// Each ratio starts at 0.5 and changes only when the item exceeds that limit. So
			// whenever one side fits, the result is at most 0.5.
			float scaleFactor = Math.min(rapporto1, rapporto2);
			item.resizeMeasures(scaleFactor);
			tablePuzzleToAdd.centerImage(false);
		} else {
			// Outside serigraphy the target is always this table, so centring this table is the
			// same as centring the target.
			item.resizeMeasures(0.5f);
			centerImage(true);
		}
		if (forSerigraphy) {
			if (actionListnerOfPanel != null) {
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_GENERAL_OPERATION_FOR_SERIGRAPHY, ""));
			}
		}
	}

	public void addMaskTransparency(CImageListItem item, boolean personalImage) {
		addMaskTransparency(item.fileInfo.fullPath, personalImage);
	}

	/**
	 * Also returns early in copertina-blocked mode, which the other effect adders do not check.
	 */
	public void addMaskTransparency(String maskName, boolean personalImage) {
		if (isModeCopertinaBlocked()) {
			return;
		}
		if (getSelectedImage() == null) {
			return;
		}

		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		// Stock and personal masks follow the same naming and os.name-based trimming as addFrame,
		// under EFFECT_MASK_TRANSPARENCY and EFFECT_PERSONAL_MASK_TRANSPARENCY.
		if (!personalImage) {
			String tmpName = new File(maskName).getName();
			getSelectedImage().addEffect(Effects.EFFECT_MASK_TRANSPARENCY, tmpName);

		} else {
			//path relativo alla cartella "personal"
			maskName = maskName.substring(maskName.lastIndexOf("personal") + "personal".length() + 1);
			if (System.getProperties().getProperty("os.name").toLowerCase().startsWith("win")) {
				maskName = maskName.substring(maskName.indexOf("\\") + 1);
			} else {
				maskName = maskName.substring(maskName.indexOf("/") + 1);
			}
			getSelectedImage().addEffect(Effects.EFFECT_PERSONAL_MASK_TRANSPARENCY, maskName);
		}
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Clears only EFFECT_MASK_TRANSPARENCY; a personal transparency mask is not removed here.
	 */
	public void removeMaskTransparency() {
		getSelectedImage().removeEffect(Effects.EFFECT_MASK_TRANSPARENCY);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * The value is stored only as its decimal text; no range check is made in this method.
	 */
	public void addTransparency(int value) {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		getSelectedImage().addEffect(Effects.EFFECT_TRANSPARENCY, String.valueOf(value));

		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeTransparency() {
		getSelectedImage().removeEffect(Effects.EFFECT_TRANSPARENCY);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Parameters keep the order direction, length, transparency, each as decimal text; whatever
	 * reads EFFECT_SHADOW depends on that order.
	 */
	public void addShadow(int direction, int length, int transparency) {
		if (getSelectedImage() == null) {
			return;
		}
		TableItem selectedImage = getSelectedImage();
		if (isForSerigrafia() && selectedImage.isEnabledForSerigrafia()) {
			return;
		}

		if (!forCarteSpecialiWithChildPuzzle && isPuzzleChildConCartaSpecial()) {
		}
		Vector parameters = new Vector();
		parameters.add(String.valueOf(direction));
		parameters.add(String.valueOf(length));
		parameters.add(String.valueOf(transparency));
		getSelectedImage().addEffect(Effects.EFFECT_SHADOW, parameters);

		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeShadow() {
		getSelectedImage().removeEffect(Effects.EFFECT_SHADOW);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}

		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Skips the serigrafia check that most add methods make; only an empty selection stops it.
	 */
	public void flipItem() {
		if (getSelectedImage() == null) {
			return;
		}
		getSelectedImage().addEffect(Effects.EFFECT_FLIP);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}
		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void removeFlip() {
		getSelectedImage().removeEffect(Effects.EFFECT_FLIP);
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}
		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Under position constraints, a copy rotated to angle 0 is built with
	 * TableItem.getTableItemAfterRotation and its rectangle is checked first. If the unrotated
	 * item would break the constraints, the rotation is kept and nobody is notified.
	 */
	public void removeRotation() {
		TableItem tImage = getSelectedImage();
		if (tImage == null) {
			return;
		}
		if (needToControllarePosizioniPerFoglioConVincoli(tImage)) {
			boolean availablePosition = false;
			TableItem tItemRotated = TableItem.getTableItemAfterRotation(tImage, 0d);
			availablePosition = TableItem.checkPositionForTableItemForSerigrafia(this,
					tItemRotated.position.x, tItemRotated.position.y,
					tItemRotated.size.width, tItemRotated.size.height);
			if (!availablePosition) {
				return;
			}
		}
		getSelectedImage().removeRotation();
		if (actionListnerOfPanel != null) {
			actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
		}
		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Effects are removed by id from the last entry backwards until none is left. Rotation is held
	 * in angleRotation rather than in the effect list, so it is cleared separately and only when
	 * non-zero.
	 */
	public void removeAllEffects() {
		if (getSelectedImage() != null) {
			EffectItem eItem = null;
			Vector eList = getSelectedImage().effects.getEffectList();
			while (eList.size() > 0) { //eList viene aggiornato da removeEffect
				eItem = (EffectItem) eList.get(eList.size() - 1);
				getSelectedImage().removeEffect(eItem.id);
			}
			if (getSelectedImage().angleRotation != 0) {
				getSelectedImage().removeRotation();
			}
			if (actionListnerOfPanel != null) {
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
			}
			operazioneSignificativaPerLaGraficaCompletata();
		}
	}

	/**
	 * Gives the selected item's effect vector, or null when nothing is selected, so callers must
	 * handle null.
	 */
	public Vector getEffectsSelectedImage() {
		if (getSelectedImage() != null) {
			return getSelectedImage().effects.getEffectList();
		} else {
			return null;
		}
	}

	/**
	 * Loads the image at (0,0) with no image type and stores it only in tableItemsHidden, not in
	 * tableItems. getItemsForModel later includes hidden items among the photos reused by a model.
	 */
	public void hideImage(CImageListItem item) throws IOException {
		//CARICO IMMAGINE
		String imgName = new File(item.fileInfo.fullPath).getName();
		TableItem tmpImage = new TableImage(imgName, new Point(0, 0), ImagingTable.appPath, null, getDotPerCentimenter(), getDblDotPerCentimenter(), (ImagingTable) this, null);
		tableItemsHidden.add(tmpImage);
	}

	/**
	 * Only the bare file name travels on; the called overload pairs it with ImagingTable.appPath.
	 */
	public void addImage(CImageListItem item, Point p) throws IOException {
		String imgName = new File(item.fileInfo.fullPath).getName();
		addImage(imgName, p);
	}

	public void addImage(String imgName, Point p) throws IOException {
		addImage(imgName, p, null);
	}

	/**
	 * In replace mode the name replaces the selected image instead of creating an item, so p and
	 * imageType are ignored there.
	 */
	public void addImage(String imgName, Point p, String imageType) throws IOException {
		//CARICO IMMAGINE

		if (replaceMode) {
			replaceImage(imgName);
		} else {
			TableItem tmpImage = new TableImage(imgName, p, ImagingTable.appPath, imageType, getDotPerCentimenter(), getDblDotPerCentimenter(), (ImagingTable) this, null);
			addTableItem(tmpImage);
		}
	}

	/**
	 * Wraps an in-memory image with no source path and adds it like any other item.
	 */
	public void addImage(BufferedImage img) {
		//CARICO IMMAGINE
		TableItem tiImage = null;
		tiImage = new TableImage(img, null, (ImagingTable) this);
		addTableItem(tiImage);
	}

	/**
	 * Drag entry point: rearrangeItems true, no size cap, addedByDragging true.
	 */
	public void addImageByAbsolutePathByDragging(BufferedImage workingImage,
			String originalFilePath, Point position, double angleRotation_rad) throws IOException {
		addImageByAbsolutePath(workingImage, originalFilePath, position, angleRotation_rad, true, null, true);
	}

	/**
	 * Start of an overload chain that fills defaults: rearrangeItems true, no size cap, not
	 * dragged, no label, not a personal mask.
	 */
	public void addImageByAbsolutePath(BufferedImage workingImage,
			String originalFilePath, Point position, double angleRotation_rad) throws IOException {
		addImageByAbsolutePath(workingImage, originalFilePath, position, angleRotation_rad, true);
	}

	public void addImageByAbsolutePath(BufferedImage workingImage, String originalFilePath,
			Point position, double angleRotation_rad, boolean rearrangeItems) throws IOException {
		addImageByAbsolutePath(workingImage, originalFilePath, position, angleRotation_rad, rearrangeItems, null);
	}

	public void addImageByAbsolutePath(BufferedImage workingImage, String originalFilePath,
			Point position, double angleRotation_rad, boolean rearrangeItems, Dimension dimensioneMax) throws IOException {
		addImageByAbsolutePath(workingImage, originalFilePath, position, angleRotation_rad, rearrangeItems, dimensioneMax, false);
	}

	public void addImageByAbsolutePath(BufferedImage workingImage, String originalFilePath,
			Point position, double angleRotation_rad, boolean rearrangeItems, Dimension dimensioneMax, boolean addedByDragging) throws IOException {
		addImageByAbsolutePath(workingImage, originalFilePath, position, angleRotation_rad, rearrangeItems, dimensioneMax, addedByDragging, null);
	}

	public void addImageByAbsolutePath(BufferedImage workingImage,
			String originalFilePath, Point position, double angleRotation_rad,
			boolean rearrangeItems, Dimension dimensioneMax, boolean addedByDragging,
			String etichettaImagine) throws IOException {
		addImageByAbsolutePath(workingImage, originalFilePath, position, angleRotation_rad,
				rearrangeItems, dimensioneMax, addedByDragging, etichettaImagine, false);
	}

	/**
	 * Picks a target table first. It then either hands the image to a puzzle child or, on this
	 * table, replaces the selection (replace mode) or builds a new TableImage of type "api".
	 */
	public void addImageByAbsolutePath(BufferedImage workingImage,
			String originalFilePath, Point position, double angleRotation_rad,
			boolean rearrangeItems, Dimension dimensioneMax, boolean addedByDragging,
			String etichettaImagine, boolean isToConsiderAsPersonalMask) throws IOException {
		//Scelta della tabella figlia (puzzle) in cui aggiungere l'immagine
		ImagingTableExtended tablePuzzleToAdd = null;
		// A dragged image stays on this table while this table is not disabled; in every other
		// case puzzle children are considered.
		if (!tablePuzzleDisabled && addedByDragging) {
			tablePuzzleToAdd = null;
		} else if ((TablesPuzzleCilds != null)) {
			// In replace mode, the first child that has or can select an "eimg" slot receives the
			// image. If none does, this table selects its own next slot, unless one is already
			// selected, and keeps the image.
			if (replaceMode) {
				for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
					if (TablesPuzzleCilds.get(i).selectEmptyImageIfNeeded()) {
						tablePuzzleToAdd = TablesPuzzleCilds.get(i);
						break;
					}
				}
				if (tablePuzzleToAdd == null) {
					if (!isEmptyImageSelected()){
						//Seleziona la prossima empty solo se non e' gia' selezionata
						selectNextEmptyImage();
					}
				}
			}
			//alterna il lato in cui aggiungere
			else if (addItemsToLeftSidePuzzle) {
				tablePuzzleToAdd = TablesPuzzleCilds.get(0);
				if (tablePuzzleToAdd.tablePuzzleDisabled) {
					tablePuzzleToAdd = TablesPuzzleCilds.get(TablesPuzzleCilds.size() - 1);
				}
				addItemsToLeftSidePuzzle = false;
			} else {
				tablePuzzleToAdd = TablesPuzzleCilds.get(TablesPuzzleCilds.size() - 1);
				if (tablePuzzleToAdd.tablePuzzleDisabled) {
					tablePuzzleToAdd = TablesPuzzleCilds.get(0);
				}
				addItemsToLeftSidePuzzle = true;
			}
		}
		if (tablePuzzleToAdd != null
				&& tablePuzzleToAdd.tablePuzzleDisabled) {
			tablePuzzleToAdd = null;
		}
		// The child gets the six-argument overload, so addedByDragging, the label and the
		// personal-mask flag are not passed on.
		if (tablePuzzleToAdd != null) {
			tablePuzzleToAdd.addImageByAbsolutePath(workingImage, originalFilePath, position,
					angleRotation_rad, rearrangeItems, dimensioneMax);
		} else {
			if (replaceMode) {
				// The buffered image is wrapped as a GenericImage; centraEStrccaComunque is passed
				// as false.
				GenericImage genWorkindImage = GenericImageFactory.buildGenericImage(workingImage);
				replaceImageByAbsolutePath(genWorkindImage, originalFilePath, angleRotation_rad, false);
			} else {
				TableItem tmpImage = new TableImage(workingImage, originalFilePath, position,
						ImagingTable.appPath, "api", getDotPerCentimenter(),
						getDblDotPerCentimenter(), angleRotation_rad, (ImagingTable) this);

				if (etichettaImagine != null) {
					tmpImage.setEtichettaPerModello(etichettaImagine);
				}
				tmpImage.setToConsiderAsPersonalMask(isToConsiderAsPersonalMask);

				// Without rearranging, the item is fitted into dimensioneMax (300x300 when none is
				// given) by Sizes.calcolaMisureMassime. Its images are rebuilt before insertion so
				// they match the new size.
				if (!rearrangeItems) {
					if (dimensioneMax == null) {
						dimensioneMax = new Dimension(300, 300);
					}
					Dimension size = Sizes.calcolaMisureMassime(tmpImage.size, dimensioneMax);
					tmpImage.size.setSize(size);
					tmpImage.rebuildImages();
				}
				addTableItem(tmpImage, rearrangeItems);
				//immagine aggiunta con drag in posizione non consentita dai vincoli: la centro
				if (addedByDragging) {
					if (needToControllarePosizioniPerFoglioConVincoli(tmpImage)) {
						if (!TableItem.checkPositionForTableItemForSerigrafia(this,
								tmpImage.position.x, tmpImage.position.y,
								tmpImage.size.width, tmpImage.size.height)) {
							this.centerImage(false);
						}
					}
				}

			}
		}
	}

	public void replaceImage(CImageListItem item) throws IOException {
		String imgName = new File(item.fileInfo.fullPath).getName();
		replaceImage(imgName);
	}

	/**
	 * Only a TableImage selection is replaced. With any other selection, replace mode just moves
	 * the selection on to the next empty slot.
	 */
	public void replaceImage(String imgName) throws IOException {
		//CARICO IMMAGINE
		if ((getSelectedImage() != null) && (getSelectedImage() instanceof TableImage)) {
			setTableModified(true);
			((TableImage) getSelectedImage()).replaceImage(imgName);
			if (replaceMode) {
				selectNextEmptyImage();
			}
			operazioneSignificativaPerLaGraficaCompletata();
		} else {
			if (replaceMode) {
				selectNextEmptyImage();
			}
		}
	}

	/**
	 * Passes null for both path arguments and, unlike the String version, does nothing in replace
	 * mode when the selection is not a TableImage.
	 */
	public void replaceImage(GenericImage newImage) {
		//CARICO IMMAGINE
		if ((getSelectedImage() != null) && (getSelectedImage() instanceof TableImage)) {
			setTableModified(true);
			((TableImage) getSelectedImage()).replaceImage(newImage, null, null);
			if (replaceMode) {
				selectNextEmptyImage();
			}
			operazioneSignificativaPerLaGraficaCompletata();
		}
	}

	public void replaceImageByAbsolutePath(GenericImage workingImage,
			String absolutePath, double angleRotation_rad,
			boolean centraEStrccaComunque) throws IOException {
		replaceImageByAbsolutePath(workingImage, absolutePath, angleRotation_rad, centraEStrccaComunque, false);
	}

	/**
	 * When true and not in replace mode, a replacement must have the same extension as the current
	 * image, compared case-insensitively.
	 */
	public boolean checkExtensionForReplacingImage = false;
	/**
	 * Labels from getEtichettaPerModello whose images refuse replacement unless
	 * forceReplaceIgnoringEtichette is true; a null list turns the check off.
	 */
	public ArrayList<String> listaEtichetteNonSostituibili = null;

	public void replaceImageByAbsolutePath(GenericImage workingImage,
			String absolutePath, double angleRotation_rad,
			boolean centraEStrccaComunque, boolean forceReplaceIgnoringEtichette) throws IOException {
		if ((getSelectedImage() != null) && (getSelectedImage() instanceof TableImage)) {
			//CARICO IMMAGINE
			TableImage tImage = (TableImage) getSelectedImage();
			// Cleared before any check, so it is dropped even when the replacement is refused
			// below.
			tImage.originalImageCroppedForMotivoQuBook = null;
			if (checkExtensionForReplacingImage && !replaceMode && tImage.imageName != null) {
				//L'immagine sostitutiva deve avere la stessa estensione di quella corrente
				String tmp = tImage.imageName.toLowerCase();
				// Example: "Foto.JPG" gives ".jpg" and "/x/new.png" gives ".png". They differ, so
				// the user is shown a message naming ".jpg" and nothing changes.
				int dotIndex = tmp.lastIndexOf(".");
				String currExtension = tmp.substring(dotIndex);
				tmp = absolutePath.toLowerCase();
				dotIndex = absolutePath.lastIndexOf(".");
				String newFileExtension = tmp.substring(dotIndex);
				if (!currExtension.equals(newFileExtension)) {
					showMessageCheckExtensionForReplacingImage(currExtension);
					return;
				}
			}
			//immagini con etichetta non sostituibile
			if (!forceReplaceIgnoringEtichette && listaEtichetteNonSostituibili != null) {
				String etichettaImage = tImage.getEtichettaPerModello();
				if (etichettaImage != null) {
					if (StringUtilities.isStringInArrayList(listaEtichetteNonSostituibili, etichettaImage)) {
						return;
					}
				}
			}

			// With margineSfumatoConImmagineAFoglioPieno, the selected item is removed and the new
			// one is added fresh. replaceMode is cleared around the add so that
			// addImageByAbsolutePath does not route straight back into this method, then restored.
			if (margineSfumatoConImmagineAFoglioPieno) {
				//rimuove e riaggiunge come un addImage
				removeCurrent();
				boolean oldReplaceMode = replaceMode;
				replaceMode = false;
				addImageByAbsolutePath(workingImage.getBufferedImage(), absolutePath, null, 0d);
				replaceMode = oldReplaceMode;
				if (replaceMode) {
					selectNextEmptyImage();
				}
			} else {
				setTableModified(true);
				tImage.replaceImage(workingImage, absolutePath, absolutePath, "api", angleRotation_rad, centraEStrccaComunque);
				if (replaceMode) {
					selectNextEmptyImage();
				}
				operazioneSignificativaPerLaGraficaCompletata();
				// The replaced event carries the image itself as source and is sent only outside
				// replace mode.
				if (actionListnerOfPanel != null && !replaceMode) {
					actionListnerOfPanel.actionPerformed(new ActionEvent(tImage, EV_ID_IMAGE_REPLACED, ""));
				}
			}
		}
	}

	/**
	 * Only a TableImage selection is cropped. The table is marked modified before the frmCrop
	 * window opens, and the completion hook runs as soon as setVisible returns.
	 */
	public void cropImage() {
		if (getSelectedImage() instanceof TableImage) {
			setTableModified(true);
			frmCrop formCrop = new frmCrop();
			formCrop.setTableImage((TableImage) getSelectedImage());
			formCrop.setVisible(true);
			operazioneSignificativaPerLaGraficaCompletata();
		}
	}

	/**
	 * Adds the source path of each TableImage to hDestination, which serves as a set (key and
	 * value are the same path), then recurses into puzzle children. A parent therefore gathers the
	 * whole page, and each path appears once.
	 */
	public void getSourceImagesUsed(Hashtable<String, String> hDestination) {
		TableImage tImg = null;
		String filePath = null;
		for (int i = 0; i < tableItems.size(); i++) {
			if (tableItems.get(i) instanceof TableImage) {
				tImg = (TableImage) tableItems.get(i);
				filePath = tImg.getSourceOriginalPath();
				filePath = FileUtilities.rendiPathCompatibileLinux(filePath);
				if ((filePath != null) && !hDestination.containsKey(filePath)) {
					hDestination.put(filePath, filePath);
				}
			}
		}
		if (TablesPuzzleCilds != null) {
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				TablesPuzzleCilds.get(i).getSourceImagesUsed(hDestination);
			}
		}
	}

	/**
	 * Filters a shallow clone, so the caller's list is untouched. Each item is assigned to a side
	 * by the x of its horizontal centre.
	 */
	public ArrayList<TableItem> getImagesOnSideConCordonature(
			ArrayList<TableItem> tab,
			int side, ArrayList<Double> puntiCordonatura) {
		ArrayList<TableItem> tabA = (ArrayList<TableItem>) tab.clone();
		if (side != Disposer.SIDE_ALL) {
			int startSide = Disposer.getDisposeSideStart(side, puntiCordonatura, getSize().width);
			int endSide = startSide + Disposer.getDisposeSideWidth(side, puntiCordonatura, getSize().width);
			for (int i = 0; i < tabA.size(); i++) {
				TableItem itemTmp = tabA.get(i);
				//esclude le immagini il cui centro non cade nel lato richiesto
				int centerImage = itemTmp.position.x + itemTmp.size.width / 2;
				// A side starting at 0 has no lower bound, and one ending at the table's last
				// column has no upper bound. On a 1200-wide table with startSide 400 and endSide
				// 800, an item at x 700, width 200 has centre 800 and is dropped, since 800 <=
				// 800.
				if (startSide > 0 && centerImage < startSide) {
					tabA.remove(i);
					i--;
				} else if (endSide < getSize().width - 1 && endSide <= centerImage) {
					tabA.remove(i);
					i--;
				}
			}
		}
		return tabA;
	}

	public ArrayList<TableItem> getImagesOnSide(int side) {
		return getImagesOnSide(this.tableItems, side);
	}

	/**
	 * Splits at the page centre, and a centre exactly at width/2 counts as left. For width 1000,
	 * an item at x 450 and width 120 has centre 510 and belongs to the right side.
	 */
	protected ArrayList<TableItem> getImagesOnSide(ArrayList<TableItem> tab, int side) {
		ArrayList<TableItem> tabA = (ArrayList<TableItem>) tab.clone();
		if (side == Disposer.SIDE_ALL) {
			return tabA;
		}
		int centerPage = (int) (getSize().getWidth() / 2);
		for (int i = 0; i < tabA.size(); i++) {
			TableItem itemTmp = tabA.get(i);
			if (side == Disposer.SIDE_LEFT) {
				if ((itemTmp.position.x + (itemTmp.size.width / 2)) > centerPage) {
					tabA.remove(i);
					i--;
				}
			}
			if (side == Disposer.SIDE_RIGHT) {
				if ((itemTmp.position.x + (itemTmp.size.width / 2)) <= centerPage) {
					tabA.remove(i);
					i--;
				}
			}
		}
		return tabA;
	}

	/**
	 * True when an "eimg" item is already selected. Otherwise, only in replace mode, it tries to
	 * select the next one on this table and its children without going through the parent.
	 */
	protected boolean selectEmptyImageIfNeeded() {
		boolean selected = false;
		if (isEmptyImageSelected()) {
			selected = true;
		} else if (replaceMode) {
			selected = selectNextEmptyImage(true);
		}
		return selected;
	}

	protected boolean isEmptyImageSelected() {
		boolean selected = false;
		TableItem item_selected = this.getSelectedImage();
		if (item_selected != null && item_selected.type.equals("eimg")) {
			selected = true;
		}
		return selected;
	}

	protected boolean selectNextEmptyImage() {
		return selectNextEmptyImage(!isChildPuzzle());
	}

	/**
	 * A child invoked directly forwards to its parent, so searches start at the top. A parent
	 * tries each child in list order and then its own items. Any level that finds nothing switches
	 * its own replaceMode off and notifies its panel.
	 */
	protected boolean selectNextEmptyImage(boolean calledByParent) {
		boolean result = false;
		if (isChildPuzzle() && !calledByParent) {
			//la ricerca parte sempre dal genitore
			return tablePuzzleParent.selectNextEmptyImage();
		}
		if (TablesPuzzleCilds != null) {
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				result = TablesPuzzleCilds.get(i).selectNextEmptyImage(true);
				if (result) {
					break;
				}
			}
		}
		if (!result) {
			TableItem itemToSelect = getNextEmptyImage();
			if (itemToSelect == null) {
				replaceMode = false;
				if (actionListnerOfPanel != null) {
					actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_IMAGE_CHANGED, ""));
				}
			} else {
				result = true;
				setSelectedImage(itemToSelect);
			}
		}
		return result;
	}

	/**
	 * With fold points, sides 0 to n are scanned in order (n points give n+1 sides), and the first
	 * side holding an "eimg" item wins. Without points, one search over side -1 is made.
	 */
	protected TableItem getNextEmptyImage() {
		TableItem itemToReturn = null;
		ArrayList<Double> puntiCordonatura = getCordonatureAlsoForCenterLine();
		if ((puntiCordonatura != null) && (puntiCordonatura.size() > 0)) {
			int currentSide = 0;
			boolean itemFound = false;
			while (!itemFound && (currentSide <= puntiCordonatura.size())) {
				ArrayList tableItemsTmp = getImagesOnSideConCordonature(this.tableItems, currentSide, puntiCordonatura);
				itemToReturn = getNextImageByType(tableItemsTmp, "eimg", false);
				if (itemToReturn == null) {
					currentSide++;
				} else {
					itemFound = true;
				}
			}
		} else {
			ArrayList tableItemsTmp = getImagesOnSideConCordonature(this.tableItems, -1, puntiCordonatura);
			itemToReturn = getNextImageByType(tableItemsTmp, "eimg", false);
		}

		return itemToReturn;
	}

	/**
	 * Searches the whole item list in the same reading order without removing anything.
	 */
	public TableItem getFirstImageByType(String type) {
		return getNextImageByType(tableItems, type, false);
	}

	/**
	 * Labels whose items are skipped by both search phases of getNextImageByType; null turns the
	 * exclusion off.
	 */
	public ArrayList<String> listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage = null;

	/**
	 * Two-phase reading-order pick. Phase 1 takes the matching item with the smallest y, breaking
	 * ties by smaller x. Phase 2 then prefers a TableImage lying further left whose bottom edge is
	 * no lower than the phase-1 bottom plus getDotPerCentimenter()/5. Among those it takes the
	 * topmost and then the leftmost.
	 */
	protected TableItem getNextImageByType(ArrayList tableItems_ForSearch, String type, boolean removeElement) {
		TableItem itemPiuAlto = null;
		TableItem itemToReturn = null;
		TableItem itemToReturnFase2 = null;
		int posItemPiuAlto = -1;
		String type2 = type;
		String etichettaImageTmp = null;
		// Asking for "img" also matches items of type "api", which is the type
		// addImageByAbsolutePath gives new images.
		if (type.equals("img")) {
			type2 = "api";
		}
		//FASE 1 - item del tipo richiesto piu' in alto (a parita' di y, piu' a sinistra)
		for (int i = 0; i < tableItems_ForSearch.size(); i++) {
			TableItem itemTmp = (TableItem) tableItems_ForSearch.get(i);
			if ((listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage == null)
					|| ((etichettaImageTmp = itemTmp.getEtichettaPerModello()) == null)
					|| !StringUtilities.isStringInArrayList(listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage,
							etichettaImageTmp)) {
				if (itemTmp instanceof TableItemGenericImage) {
					if (((TableItemGenericImage) itemTmp).type.equals(type)
							|| (((TableItemGenericImage) itemTmp).type.equals(type2))) {
						if (itemPiuAlto == null) {
							itemPiuAlto = itemTmp;
							posItemPiuAlto = i;
						} else {
							if (itemTmp.position.y < itemPiuAlto.position.y) {
								itemPiuAlto = itemTmp;
								posItemPiuAlto = i;
							} else if (itemTmp.position.y == itemPiuAlto.position.y) {
								if (itemTmp.position.x < itemPiuAlto.position.x) {
									itemPiuAlto = itemTmp;
									posItemPiuAlto = i;
								}
							}
						}

					}
				}

			}
		}
		//FASE 2 - preferisce un'immagine piu' a sinistra che non termina piu' in basso (con tolleranza)
		itemToReturn = itemPiuAlto;
		itemToReturnFase2 = itemToReturn;
		if (itemToReturn != null) {
			for (int i = 0; i < tableItems_ForSearch.size(); i++) {
				TableItem itemTmp = (TableItem) tableItems_ForSearch.get(i);
				if ((listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage == null)
						|| ((etichettaImageTmp = itemTmp.getEtichettaPerModello()) == null)
						|| !StringUtilities.isStringInArrayList(listaEtichetteEscluseDaRicercaPerSostituzioneEmptyImage,
								etichettaImageTmp)) {
					if (itemTmp instanceof TableImage) {
						if (((TableImage) itemTmp).type.equals(type)
								|| (((TableImage) itemTmp).type.equals(type2))) {
							// Example: phase 1 gives A at (500,100), height 200, bottom 300. B at
							// (100,150), height 140, bottom 290, is further left and ends no lower
							// than 300 plus the tolerance, so B is returned although it starts
							// lower.
							if ((itemTmp.position.x < itemToReturn.position.x)
									&& (itemTmp.position.y + itemTmp.size.height) <= ((itemToReturn.position.y + itemToReturn.size.height)
									+ (getDotPerCentimenter() / 5))) {
								if (itemToReturnFase2 == itemToReturn) {
									itemToReturnFase2 = itemTmp;
									posItemPiuAlto = i;
								} else {
									if (itemTmp.position.y < itemToReturnFase2.position.y) {
										itemToReturnFase2 = itemTmp;
										posItemPiuAlto = i;
									} else if (itemTmp.position.y == itemToReturnFase2.position.y) {
										if (itemTmp.position.x < itemToReturnFase2.position.x) {
											itemToReturnFase2 = itemTmp;
											posItemPiuAlto = i;
										}
									}
								}
							}
						}

					}
				}

			}
			itemToReturn = itemToReturnFase2;
		}
		// With removeElement, the winner is taken out of the searched list by index. Callers drain
		// a list in reading order this way.
		if (removeElement) {
			if (itemToReturn != null) {
				tableItems_ForSearch.remove(posItemPiuAlto);
			}
		}
		return itemToReturn;
	}

	protected void showPixelReali() {
		if ((getSelectedImage() != null) && (getSelectedImage() instanceof TableImage)) {
			String originalImgFilePath = ((TableImage) getSelectedImage()).imagePath;
			// The shown file is the selected image's path with its last "working" folder replaced
			// by "original".
			originalImgFilePath = StringUtilities.replaceLastDirName(originalImgFilePath, "working", "original");
			JdPixelReali.showImage(originalImgFilePath, parent);
		}
	}

	/**
	 * Returns the first rich text in item order that matches, or null. wholeWord means the whole
	 * text equals the search string, not a word-boundary match. Case folding applies to both
	 * sides.
	 */
	public TableRichText findRichText(String strToSearch, boolean caseSensitive, boolean wholeWord) {
		TableRichText richText = null;
		if (!caseSensitive) {
			strToSearch = strToSearch.toLowerCase();
		}
		for (int i = 0; i < tableItems.size(); i++) {
			if (tableItems.get(i) instanceof TableRichText) {
				String text = ((TableRichText) tableItems.get(i)).getText();
				if (!caseSensitive) {
					text = text.toLowerCase();
				}
				if (wholeWord) {
					if (text.equals(strToSearch)) {
						richText = (TableRichText) tableItems.get(i);
						break;
					}
				} else {
					if (text.indexOf(strToSearch) >= 0) {
						richText = (TableRichText) tableItems.get(i);
						break;
					}
				}
			}
		}
		return richText;
	}

	/**
	 * After rotating a TableImage on a sfumato full-page table, fillPage runs so the image fills
	 * the page again.
	 */
	public void rotateImage(int direction) {
		if (getSelectedImage() != null) {
			getSelectedImage().rotate(direction);
			operazioneSignificativaPerLaGraficaCompletata();
			if (margineSfumatoConImmagineAFoglioPieno && (getSelectedImage() instanceof TableImage)) {
				fillPage();
			}
		}
	}

	/**
	 * Defaults: position at 45% of each table dimension and a size of one tenth. A 1000x800 table
	 * gives a 100x80 shape at (450,360).
	 */
	public void addShapeImage(Color col) {
		addShapeImage(col, new Point((int) (this.getSize().width * 0.45), (int) (this.getSize().height * 0.45)),
				new Dimension(this.getSize().width / 10, this.getSize().height / 10));
	}

	public void addShapeImage(Color color, Point position, Dimension size) {
		TableShape tblShape = new TableShape(color, size.width, size.height, (ImagingTable) this);
		tblShape.position.setLocation(position);
		if (needToControllarePosizioniPerFoglioConVincoli(tblShape)) {
			if (!TableItem.checkPositionForTableItemForSerigrafia(this, tblShape.position.x,
					tblShape.position.y, tblShape.size.width, tblShape.size.height)) {
				// When the default spot breaks the constraints, only x moves, to a quarter of the
				// width (250 on a 1000-wide table); y is kept.
				int newX = (Math.round(getSize().width * 0.25f));
				tblShape.position.setLocation(newX, position.y);
			}
		}

		tblShape.rebuildImages();
		addTableItem(tblShape);
	}

	/**
	 * The selection must be a TableShape; the colour is changed in place without notifying the
	 * panel.
	 */
	public void changeColorShapeImag(Color color) {
		((TableShape) getSelectedImage()).setBackgroundColor(color);
		operazioneSignificativaPerLaGraficaCompletata();
	}

	public void addRichText(String richText, Dimension areaReferredSize, int alignment) {
		addRichText(richText, areaReferredSize, alignment, -1);
	}

	public void addRichText(String richText, Dimension areaReferredSize, int alignment, String strPosition) {
		addRichText(richText, areaReferredSize, alignment, -1, strPosition);

	}

	public void addRichText(String richText, Dimension areaReferredSize, int alignment, int idChildPuzzle) {
		addRichText(richText, areaReferredSize, alignment, idChildPuzzle, null);
	}

	public void addRichText(String richText, Dimension areaReferredSize, int alignment, int idChildPuzzle, String strPosition) {
		addRichText(richText, areaReferredSize, alignment, idChildPuzzle, strPosition, false);
	}

	/**
	 * Inserts a rich text, turns it for tall or plexiglass layouts, scales it and places it. A
	 * non-negative idChildPuzzle sends the work to that child through a shorter overload, so
	 * onlyForSerigraphy is not passed on.
	 */
	public void addRichText(String richText, Dimension areaReferredSize, int alignment, int idChildPuzzle, String strPosition, boolean onlyForSerigraphy) {
		if (TableBlocked && !isUseTableOnlyForText() && !isUseTableOnlyForText_e_colore_sfondo()) {
			showMessageTableBlocked();
		} else {
			if (idChildPuzzle >= 0) {
				((ImagingTableExtended) TablesPuzzleCilds.get(idChildPuzzle)).addRichText(richText, areaReferredSize, alignment, strPosition);
			} else {
				// A text-only table keeps one item: the selection and all items are cleared before
				// the new text goes in.
				if (isUseTableOnlyForText()) {
					setSelectedImage(null);
					tableItems.clear();
				}
				setTableModified(true);
				TableItem richTextTItem = new TableRichText(richText, areaReferredSize, alignment, getDotPerCentimenter(), (ImagingTable) this, onlyForSerigraphy);
				// Example: a 200x1200 table has a ratio of 6, which is above 5, so the text is
				// turned by 90 degrees.
				if (getSize().getHeight() / getSize().getWidth() > 5) {
					richTextTItem.rotate(Math.toRadians(90));
				}
				if ((strPosition != null) &&
						(strPosition.equalsIgnoreCase(ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_3_DATA)
						|| strPosition.equalsIgnoreCase(ImagingTable.ITEM_POSITION_PLEXIGLASS_DISP_3_NOME_SPOSI))) {
					// For the two plexiglass layout-3 positions a further -90 degrees is applied;
					// on a very tall table this cancels the earlier 90.
					richTextTItem.rotate(Math.toRadians(-90));
				}

				// Placement runs before scaling and again after it, so it is recomputed for the
				// final size.
				if (strPosition != null) {
					setPositionForItemInImagingTable(this, richTextTItem, strPosition);
				}
				this.addTableItemRaw(richTextTItem);
				setSelectedImage(richTextTItem);
				float factorForText = 2f;
				if (isForSerigrafia()) {
					int distanzaDaBordiMM = 5;
					if (getAlternativeDistanceFromBorderMM_forOggettoSerigrafico() != null) {
						distanzaDaBordiMM = getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalBordoMM();
					}
					// Worked example with a 2000x1000 table and distanzaDaBordiPX of 59:
					// maxWidthForTesto 882 and maxHeightForTesto 382 give a target box of 617x191
					// for getScaleFactor.
					int distanzaDaBordiPX = Sizes.mmTOpx(distanzaDaBordiMM, dblDotPerCentimenter);
					int maxWidthForTesto = (getSize().width / 2) - (distanzaDaBordiPX * 2);
					int maxHeightForTesto = (getSize().height / 2) - (distanzaDaBordiPX * 2);

					Dimension dimTmp = new Dimension(maxWidthForTesto * 7 / 10, maxHeightForTesto / 2);
					factorForText = (float) Sizes.getScaleFactor(dimTmp.width, dimTmp.height, richTextTItem.size.width, richTextTItem.size.height);
				} else if (isUseTableOnlyForText()) {
					Dimension dimTmp = new Dimension(getSize());
					//larghezza massima 15 mm
					dimTmp.width = Math.min(dimTmp.width, Sizes.mmTOpx(15, dblDotPerCentimenter));
					factorForText = (float) Sizes.getScaleFactor(dimTmp.width, dimTmp.height, richTextTItem.size.width, richTextTItem.size.height);
				} else {
					// Default doubling is reduced to 80% of the table when it overflows. A
					// 600-wide text on a 1000-wide table gives 1.333; the height check that
					// follows can lower it again.
					if (richTextTItem.size.width * factorForText > getSize().width) {
						factorForText = ((getSize().width * .8f) / richTextTItem.size.width);
					}
					if (richTextTItem.size.height * factorForText > getSize().height) {
						factorForText = ((getSize().height * .8f) / richTextTItem.size.height);
					}
				}
				richTextTItem.resizeMeasures(factorForText);

				if (strPosition != null) {
					setPositionForItemInImagingTable(this, richTextTItem, strPosition);
				} else if (isForSerigrafia()) {
					this.centerImage(false);
				} else {
					this.centerImage(true);
				}
			}
		}
		// These last steps run even when the table was blocked and only the message was shown.
		if (isForSerigrafia()) {
			if (actionListnerOfPanel != null) {
				actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_GENERAL_OPERATION_FOR_SERIGRAPHY, ""));
			}
		}
		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Edits a selected TableText in place. Otherwise it appends a new TableText straight to
	 * tableItems, without going through addTableItem, and selects it.
	 */
	public void addText(String text, Color col, Font font) {
		if (TableBlocked) {
			showMessageTableBlocked();
		} else {
			setTableModified(true);
			if ((getSelectedImage() != null) && (getSelectedImage() instanceof TableText)) {
				((TableText) getSelectedImage()).setValues(text, col, font);
			} else {
				TableItem shapeTItem = new TableText(text, col, font, (ImagingTable) this);
				tableItems.add(shapeTItem);
				setSelectedImage(shapeTItem);
			}
			operazioneSignificativaPerLaGraficaCompletata();
		}
	}
	//GESTIONE DEL POSIZIONAMENTO DEL TESTO

	public static String ITEM_POSITION_CENTER_IN_IMAGING_TABLE = "center";
	public static String ITEM_POSITION_BOTTOM_CENTER_IN_IMAGING_TABLE = "bottomcenter";
	public static String ITEM_POSITION_DOUBLE_BOOK_COPERTINA_SPECIALE = "doubleBookCopSpec";
	//GRAFICA PER PLEXIGLASS - START	----------------------------------------
	public static String ITEM_POSITION_PLEXIGLASS_DISP_1_NOME_SPOSI = "plex_1_nome_sposi";
	public static String ITEM_POSITION_PLEXIGLASS_DISP_1_DATA = "plex_1_data";
	public static String ITEM_POSITION_PLEXIGLASS_DISP_1_MASCHERA = "plex_1_masc";
	public static String ITEM_POSITION_PLEXIGLASS_DISP_2_NOME_SPOSI = "plex_2_nome_sposi";
	public static String ITEM_POSITION_PLEXIGLASS_DISP_2_DATA = "plex_2_data";
	public static String ITEM_POSITION_PLEXIGLASS_DISP_2_MASCHERA = "plex_2_masc";
	public static String ITEM_POSITION_PLEXIGLASS_DISP_3_NOME_SPOSI = "plex_3_nome_sposi";
	public static String ITEM_POSITION_PLEXIGLASS_DISP_3_DATA = "plex_3_data";
	public static String ITEM_POSITION_PLEXIGLASS_DISP_3_MASCHERA = "plex_3_masc";
	//GRAFICA PER PLEXIGLASS - END	----------------------------------------
	//GRAFICA PER JBOOK - START	----------------------------------------
	public static String ITEM_POSITION_J_BOOK_TESTI = "jBookRiga1";
	public static String ITEM_POSITION_J_BOOK_LOGO = "jBookLogo";
	//GRAFICA PER JBOOK - END	----------------------------------------
	public static void setPositionForItemInImagingTable(ImagingTableExtended referredTable,
			TableItem itemRef, String strPositiond) {
		boolean isPositionForPlexiglass = (strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_1_NOME_SPOSI)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_1_DATA)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_1_MASCHERA)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_2_NOME_SPOSI)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_2_DATA)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_2_MASCHERA)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_3_NOME_SPOSI)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_3_DATA)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_PLEXIGLASS_DISP_3_MASCHERA));
		boolean isPositionForJBook = (strPositiond.equalsIgnoreCase(ITEM_POSITION_J_BOOK_TESTI)
				|| strPositiond.equalsIgnoreCase(ITEM_POSITION_J_BOOK_LOGO));
		if (strPositiond.equalsIgnoreCase(ITEM_POSITION_CENTER_IN_IMAGING_TABLE)) {
			itemRef.setPositionCenter(referredTable);
		} else if (strPositiond.equalsIgnoreCase(ITEM_POSITION_BOTTOM_CENTER_IN_IMAGING_TABLE)) {
			itemRef.setPositionBottomCenter(referredTable);
		} else if (strPositiond.equalsIgnoreCase(ITEM_POSITION_DOUBLE_BOOK_COPERTINA_SPECIALE)) {
			itemRef.setPositionForDoubleBookCopertinaSpeciale(referredTable);
		} else if (isPositionForPlexiglass) {
			itemRef.setPositionForPlexiglass(referredTable, strPositiond);
		} else if (isPositionForJBook) {
			itemRef.setPositionForJBook(referredTable, strPositiond);
		} else {
			new RuntimeException("POSIZIONE TESTO NON DEFINITA...itemPosition=" + strPositiond).printStackTrace();
		}
		referredTable.setTableModified(true);
	}

	//METODI MODELLO - ================================
	public void addModel(Document pageInfos) {
		this.addModel(pageInfos, true);
	}

	public void addModelForMounting(Document pageInfos) {
		this.addModel(pageInfos, false);
	}

	/**
	 * When true, every model counts as complete, even without "eimg" slots.
	 */
	public static boolean VALUTA_MODELLI_SEMPRE_CON_EMPTY_EMAGE = false;

	/**
	 * Applies an XML page model. It saves the current photos, loads the model, restores the
	 * background if the model has none, refills the empty slots, turns replace mode on for the
	 * remaining ones, fills rich texts from model data unless stileGenius is set, and runs
	 * applyTheme.
	 */
	public void addModel(Document pageInfos, boolean enableRebuildImages) {
		if (TableBlockedPermanently) {
			showMessageTableBlocked();
			return;
		}
		if (isChildPuzzle()) {
			//il modello viene applicato dal genitore
			tablePuzzleParent.addModel(pageInfos, enableRebuildImages);
			return;
		}
		if (isModeCopertinaBlocked()) {
			return;
		}
		setTableModified(true);
		// The rebuild-images default is global to TableItem, so it is saved here and restored at
		// the end to keep this load from changing other tables.
		boolean oldDisableRebuildImages = TableItem.isDefaultDisableRebuildImages();
		if (enableRebuildImages) {
			TableItem.setDefaultDisableRebuildImages(false);
		}
		//Gestione del flag di svuotamento e sblocco del modello
		String flagSvuotaAndSblocca=xmlUtilities.retrieveChildNodeStringValue(pageInfos.getFirstChild(), "svuotaAndSblocca");
		if (flagSvuotaAndSblocca!=null && Boolean.valueOf(flagSvuotaAndSblocca)){
			setModelSvuotaAndSbloccaApplied(true);
			clean();
			setTableBlocked(false);
		}else{
			setModelSvuotaAndSbloccaApplied(false);
		}

		// A model without "eimg" slots is partial and keeps the current photos and texts.
		// Special-paper and offset puzzles always treat the model as complete.
		boolean isModelloParziale = isModelloParziale(pageInfos);
		//per carte speciali e offset il modello viene sempre trattato come completo
		if (isModelloParziale && (forCarteSpecialiWithChildPuzzle || forCartaOffsetPerOrdineBookFotografico)) {
			isModelloParziale = false;
		}
		ArrayList oldItems = null;
		if (isModelloParziale) {
			oldItems = this.tableItems;
		} else {
			oldItems = getItemsForModel();
		}
		// The old background comes back only when the model sets none. With puzzle children the
		// backup is dropped, so there it is not restored.
		TableItem backupBackgroud = getBackgroundImage();
		setXmlInfos(pageInfos, !isModelloParziale, true);
		if (TablesPuzzleCilds != null && TablesPuzzleCilds.size() > 0) {
			backupBackgroud = null;
		}
		if (getBackgroundImage() == null) {
			setBackgroundImage(backupBackgroud);
		}
		// Partial models keep the old TableImage and TableRichText items by inserting them at
		// index 0, ahead of the model's items.
		if (isModelloParziale) {
			for (int i = 0; i < oldItems.size(); i++) {
				TableItem currentItem = (TableItem) oldItems.get(i);
				if ((currentItem instanceof TableImage) || (currentItem instanceof TableRichText)) {
					tableItems.add(0, currentItem);
				}
			}
		} else {
			replaceImagesWithOldItems(oldItems);
		}
		// Turning on replace mode down the whole puzzle and selecting the first empty slot lets
		// later image additions fill the remaining slots.
		setReplageMode(true);
		selectNextEmptyImage();
		if (!stileGenius) {
			replaceRichTextItems();
		}
		applyTheme();
		TableItem.setDefaultDisableRebuildImages(oldDisableRebuildImages);
	}

	/**
	 * Counts the model as partial when no "img" node under pageinfo/imaging has type "eimg".
	 */
	private boolean isModelloParziale(Document pageInfos) {

		boolean noEmptyAndNgeImages = true;

		Node pageinfoNode = xmlUtilities.retrieveNode(pageInfos, "pageinfo");
		Node imagingNode = xmlUtilities.retrieveNode(pageinfoNode, "imaging");
		ArrayList<Node> imageListNodes = xmlUtilities.retrieveChildNodes(imagingNode, "img", true);
		for (int i = 0; i < imageListNodes.size(); i++) {
			Node currentImageNode = imageListNodes.get(i);
			String currentType = xmlUtilities.retrieveNodeStringValue(currentImageNode, "type");

			if (currentType.equals("eimg")) {
				noEmptyAndNgeImages = false;
				break;
			}
		}
		if (VALUTA_MODELLI_SEMPRE_CON_EMPTY_EMAGE) {
			noEmptyAndNgeImages = false;
		}
		return noEmptyAndNgeImages;
	}

	/**
	 * Sets replaceMode on this table and, recursively, on every puzzle child.
	 */
	protected void setReplageMode(boolean replaceMode) {
		this.replaceMode = replaceMode;
		if (TablesPuzzleCilds != null) {
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				TablesPuzzleCilds.get(i).setReplageMode(replaceMode);
			}
		}
	}

	/**
	 * Gathers the photos to reuse in a model. It clones the visible items, adds and clears the
	 * hidden ones, and appends children's items shifted down by the summed heights of earlier
	 * children. With child heights 500 and 400, the second child's items move down by 500.
	 */
	protected ArrayList getItemsForModel() {
		ArrayList oldItems = (ArrayList) tableItems.clone();
		oldItems.addAll(tableItemsHidden);
		tableItemsHidden.clear();
		//aggiunge gli item dei figli, spostati in verticale come se fossero impilati
		if (TablesPuzzleCilds != null) {
			int yToAdd = 0;
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				ArrayList itemsListTmp = TablesPuzzleCilds.get(i).getItemsForModel();
				if (itemsListTmp != null && itemsListTmp.size() > 0) {
					for (int k = 0; k < itemsListTmp.size(); k++) {
						TableItem currentItem = (TableItem) itemsListTmp.get(k);
						currentItem.position.y += yToAdd;
						oldItems.add(currentItem);
					}
					// yToAdd grows only for children that returned items, so an empty child adds
					// no offset.
					yToAdd += TablesPuzzleCilds.get(i).getSize().getHeight();
				}
			}
		}
		//tengo solo le immagini non png
		boolean remove;
		for (int i = 0; i < oldItems.size(); i++) {
			remove = false;
			TableItem currentItem = (TableItem) oldItems.get(i);
			if ((currentItem instanceof TableImage)) {
				if (((TableImage) currentItem).imageName != null
						&& ((TableImage) currentItem).imageName.toLowerCase().endsWith(".png")) {
					remove = true;
				}
			} else {
				remove = true;
			}
			if (remove) {
				oldItems.remove(i);
				i--;
			}
		}
		// A child returns its items in reading order, taken one by one from getNextImageByType
		// with removal.
		if (isChildPuzzle() && oldItems != null && oldItems.size() > 1) {
			//riordino per posizione
			ArrayList oldItemsTmp = new ArrayList();
			while (oldItems.size() > 0) {
				oldItemsTmp.add(getNextImageByType(oldItems, "img", true));
			}
			oldItems = oldItemsTmp;
		}
		return oldItems;
	}

	/**
	 * Serialises the table and then passes the document to
	 * ImagingTableLibrary.setEmptyImagesOnXmlDocument to form a model. The one-argument form keeps
	 * the background and does not preserve PNGs.
	 */
	public Document getXmlInfosPerModello(JFrame owner, boolean withBackground, boolean preservePng) {
		Document doc = this.getXmlInfos(withBackground, true);
		doc = ImagingTableLibrary.setEmptyImagesOnXmlDocument(doc, owner, preservePng);
		return doc;
	}

	public Document getXmlInfosPerModello(JFrame owner) {
		return this.getXmlInfosPerModello(owner, true, false);
	}

	/**
	 * Calls replaceWithModelInfos on each rich text. A text whose plain content is blank after
	 * trimming is removed from the table.
	 */
	protected void replaceRichTextItems() {
		setTableModified(true);
		for (int i = 0; i < tableItems.size(); i++) {
			if (tableItems.get(i) instanceof TableRichText) {
				TableRichText tableRText = (TableRichText) tableItems.get(i);
				tableRText.replaceWithModelInfos();
				//rimuove i testi rimasti vuoti
				StyledDocument doc = TextUtil.RichTextToStyledDocument(tableRText.getRichTextDocument());
				try {
					String strDoc = doc.getText(0, doc.getLength());
					strDoc = strDoc.trim();
					if (strDoc.length() == 0) {
						tableItems.remove(i);
						i--;
					}
				} catch (BadLocationException ex) {
					ex.printStackTrace();
				}
			}
		}
		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * Opens editing only on the first rich text in item order, with the given window title;
	 * returns false when the table has none.
	 */
	public boolean editFirstRichText(String titleWindown) {
		boolean editedFirstText = false;
		for (int i = 0; i < tableItems.size(); i++) {
			if (tableItems.get(i) instanceof TableRichText) {
				TableRichText tableRText = (TableRichText) tableItems.get(i);
				tableRText.setTitoloFinestraDiEditing(titleWindown);
				tableRText.doDefaultOperation();
				editedFirstText = true;
				break;
			}
		}
		return editedFirstText;
	}

	/**
	 * Children are served first, in order: each takes as many old items from the front of the list
	 * as it has empty slots, and the method stops once the list is empty. The rest go to this
	 * table, split into sides 0 and 1 when showCenterLine is set.
	 */
	private void replaceImagesWithOldItems(ArrayList oldItems) {
		if (TablesPuzzleCilds != null) {
			for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
				int numEmptyImages = (TablesPuzzleCilds.get(i)).getNumEmptyImages();
				if (numEmptyImages > 0) {
					ArrayList itemsToUse = new ArrayList();
					for (int j = 0; (j < numEmptyImages) && (oldItems != null) && (oldItems.size() > 0); j++) {
						itemsToUse.add(oldItems.remove(0));
					}
					(TablesPuzzleCilds.get(i)).replaceImagesWithOldItemsForChildren(itemsToUse);
				}
				if (oldItems.size() == 0) {
					return;
				}
			}
		}
		if (showCenterLine) {
			replaceImagesWithOldItemsOnSide(oldItems, 0);
			replaceImagesWithOldItemsOnSide(oldItems, 1);
		} else {
			replaceImagesWithOldItemsOnSide(oldItems, -1);
		}
	}

	/**
	 * Pairs old photos and empty slots in reading order on one side. When the slots run out, the
	 * photo already taken plus every remaining one on that side are stripped of effects and moved
	 * to 110% of the table size into tableItemsHidden, and the selection is cleared.
	 */
	private void replaceImagesWithOldItemsOnSide(ArrayList oldItems, int side) {
		TableItem oldItem = null;
		TableItem nextEmptyItem = null;
		oldItems = getImagesOnSide(oldItems, side);
		while (true) {
			oldItem = getNextImageByType(oldItems, "img", true);
			nextEmptyItem = getNextEmptyImage();
			if ((oldItem == null) || (nextEmptyItem == null)) {
				break;
			}
			((TableImage) nextEmptyItem).replaceImage((TableImage) oldItem);
		}
		//le immagini rimaste vengono nascoste fuori dalla tavola
		if (oldItem != null) {
			do {
				if (!tableItemsHidden.contains(oldItem)) {
					oldItem.effects = new Effects();
					oldItem.position.setLocation((this.getSize().width * 1.1), (this.getSize().height * 1.1));
					oldItem.rebuildImages();
					tableItemsHidden.add(tableItemsHidden.size(), oldItem);
					setSelectedImage(null);
				}
				oldItem = getNextImageByType(oldItems, "img", true);

			} while (oldItem != null);
		}
	}

	/**
	 * Fills a child's empty slots in reading order until slots or photos run out. Old items not
	 * used stay only in the given list and are not hidden.
	 */
	protected void replaceImagesWithOldItemsForChildren(ArrayList oldItems) {
		TableItem oldItem = null;
		TableItem nextEmptyItem = null;
		while (true) {
			nextEmptyItem = getNextEmptyImage();
			if (nextEmptyItem == null) {
				return;
			}
			oldItem = getNextImageByType(oldItems, "img", true);
			if (oldItem == null) {
				break;
			}
			((TableImage) nextEmptyItem).replaceImage((TableImage) oldItem);
		}
	}

	public boolean isFlgCheckRotation() {
		return flgCheckRotation;
	}

	public void setFlgCheckRotation(boolean flgCheckRotation) {
		this.flgCheckRotation = flgCheckRotation;
	}

	public Dimension getMaxSizePerTableImageCM() {
		return maxSizePerTableImageCM;
	}

	public void setMaxSizePerTableImageCM(Dimension maxSizePerTableImageCMd) {
		maxSizePerTableImageCM = maxSizePerTableImageCMd;
	}

	public boolean isFlgUseWorkingMaskAndBackgroundInsetadOfOriginal() {
		return flgUseWorkingMaskAndBackgroundInsetadOfOriginal;
	}

	public void setFlgUseWorkingMaskAndBackgroundInsetadOfOriginal(boolean flgUseWorkingMaskAndBackgroundInsetadOfOriginal) {
		this.flgUseWorkingMaskAndBackgroundInsetadOfOriginal = flgUseWorkingMaskAndBackgroundInsetadOfOriginal;
	}

	/**
	 * One value sets three flags together, and isModeCopertinaBlocked is true only when all three
	 * are set.
	 */
	public void setModeCopertinaBlocked(boolean value) {
		setTableRichTextUnlocked(value);
		setMaskBlockedAndTopLevel(value);
		setTableBlocked(value);
	}

	public boolean isModeCopertinaBlocked() {
		if (isTableRichTextUnlocked() && isMaskBlockedAndTopLevel() && TableBlocked) {
			return true;
		}
		return false;
	}

	/**
	 * False as soon as any item reports a working image quality type of 1; an empty table counts
	 * as all loaded.
	 */
	public boolean isAllWorkingLoaded() {

		boolean allWorkingLoaded = true;
		for (int i = 0; i < tableItems.size(); i++) {
			TableItem currentItem = (TableItem) tableItems.get(i);
			if (currentItem.getWorkingImageQualityTipe() == 1) {
				allWorkingLoaded = false;
				break;
			}
		}
		return allWorkingLoaded;
	}

	/**
	 * Defaults to true; only exposed through its accessor pair in this class.
	 */
	private boolean autodisposeActivate = true;

	public boolean isAutodisposeActivate() {
		return autodisposeActivate;
	}

	public void setAutodisposeActivate(boolean autodisposeActivate) {
		this.autodisposeActivate = autodisposeActivate;
	}

	/**
	 * Defaults to false; only exposed through its accessor pair in this class.
	 */
	private boolean showMenuPerEtichettePerModello = false;

	public boolean isShowMenuPerEtichettePerModello() {
		return showMenuPerEtichettePerModello;
	}

	public void setShowMenuPerEtichettePerModello(boolean value) {
		showMenuPerEtichettePerModello = value;
	}

	/**
	 * Special-paper and offset tables, parent or child, open the chooser with a separate context.
	 * The result arrives later through JDColorChooser_actionAdapter.
	 */
	public void chooseColorForMaskForSerigraphy() {
		String contesto = JDColorChooser.COLOR_CHOOSER_CONTESTO_FOR_MASK_FOR_VETTORIALI;
		if (forCarteSpecialiWithChildPuzzle || isPuzzleChildConCartaSpecial()
				|| forCartaOffsetPerOrdineBookFotografico || isPuzzleChildConCartaOffset()) {
			contesto = JDColorChooser.COLOR_CHOOSER_CONTESTO_FOR_MASK_FOR_VETTORIALI_WITH_CARTE_SPECIALI;
		}
		JDColorChooser.showWithListener(this, contesto, "", new JDColorChooser_actionAdapter(this));
	}

	/**
	 * Applies the colour to the current selection, which must not be null, and rebuilds its images
	 * so the change is shown.
	 */
	public void changeColorForMaskForSerigraphy(Color newColor) {
		TableItem selImage = getSelectedImage();
		selImage.setColorForMaskForSerigraphy(newColor);
		selImage.rebuildImages();
		operazioneSignificativaPerLaGraficaCompletata();
	}

	/**
	 * The requested value is kept only on a serigrafia table for an item enabled for serigrafia;
	 * in every other case the flag is forced to false.
	 */
	public void setOnlyForSerigraphy(boolean value_setOnlyForSerigraphy) {
		TableItem selImage = getSelectedImage();
		if (selImage != null) {
			if (isForSerigrafia() && selImage.isEnabledForSerigrafia()) {
				selImage.setOnlyForSerigraphy(value_setOnlyForSerigraphy);
				selImage.rebuildImages();
				this.repaint();
			} else {
				selImage.setOnlyForSerigraphy(false);
			}
		}
	}

	/**
	 * An index outside the child list, including any negative one, prints this table's state
	 * instead.
	 */
	public void printStatusForDebug(int idChildPuzzle) {
		if (idChildPuzzle >= 0 && (TablesPuzzleCilds != null && idChildPuzzle < TablesPuzzleCilds.size())) {
			TablesPuzzleCilds.get(idChildPuzzle).printStatusForDebug();
		} else {
			this.printStatusForDebug();
		}
	}

	public void printStatusForDebug() {
		for (int i = 0; i < tableItems.size(); i++) {
			TableItem tableItem = (TableItem) tableItems.get(i);
			if (tableItem instanceof TableRichText) {
				TableRichText t = ((TableRichText) tableItem);
				// Sizes are converted to centimetres by dblDotPerCentimenter; at 118.11 dots per
				// centimetre, 590 pixels print as about 5 cm.
				double widthInCm = tableItem.size.width / dblDotPerCentimenter;
				double heightInCm = tableItem.size.height / dblDotPerCentimenter;
				System.out.println("\n" + t.getText());
				System.out.println("" + widthInCm + "x" + heightInCm);
				System.out.println("" + tableItem.size.width + "x" + tableItem.size.height);
			}
		}
	}

}

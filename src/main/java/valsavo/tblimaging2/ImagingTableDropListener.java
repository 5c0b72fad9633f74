/*
 * Accepts drag-and-drop onto an imaging table and turns each drop into an edit of that table.
 * dragEnter checks once which data flavors the transfer offers. Every later drag event accepts or
 * rejects using that result and records the pointer location. drop hands the transferable to
 * dropComponent, which uses the last recorded location. Plain strings become text, while catalogue
 * file items are dispatched by their imageType to image, background, mask, model, frame or
 * transparency handling, and personal files are first copied into the effect category derived from
 * their path.
 */
package valsavo.tblimaging2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;

import valsavo.awts.JdPainting;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CFileImageItem;
import valsavo.utils.cImage.CThreadCreateWorkingImage;

public class ImagingTableDropListener implements DropTargetListener {

    protected ImagingTableExtended imagingTable;
    
    protected DropTarget dropTarget;
    /**
     * Last pointer location accepted by acceptOrRejectDrag, set to null after a rejected drag;
     * dropComponent uses it to select and place the dropped item.
     */
    protected Point dropPosition;
    /**
     * Set by checkTransferType on dragEnter and reused by the later drag events until the next
     * enter.
     */
    protected boolean acceptableType;
    protected DataFlavor targetFlavor;

    public ImagingTableDropListener(ImagingTable imgTbl) {
        imagingTable = imgTbl;
        // The DropTarget is created active and bound to the table, so this listener receives
        // events as soon as it is constructed.
        dropTarget = new DropTarget(imagingTable, 
			DnDConstants.ACTION_COPY_OR_MOVE, this, true, null);
    }

    /**
     * Unregisters the listener, deactivates the drop target and clears every reference so the
     * table can be released; dropTarget is null afterwards.
     */
    public void destroy() {
    	dropTarget.removeDropTargetListener(this);
    	dropTarget.setComponent(null);
    	dropTarget.setActive(false);
    	imagingTable = null;
    	dropTarget = null;
    	dropPosition = null;
    	targetFlavor = null;
    }
    
    public void dragEnter(DropTargetDragEvent dtde) {
		DnDUtils.debugPrintln("dragEnter, drop action = "+
				DnDUtils.showActions(dtde.getDropAction()));
		// The flavor check must run before acceptOrRejectDrag, which reads acceptableType.
		checkTransferType(dtde);
		acceptOrRejectDrag(dtde);
    }

    public void dragExit(DropTargetEvent dte) {
		DnDUtils.debugPrintln("DropTarget dragExit");
    }

    public void dragOver(DropTargetDragEvent dtde) {
		DnDUtils.debugPrintln("DropTarget dragOver, drop action = "+
				DnDUtils.showActions(dtde.getDropAction()));
		acceptOrRejectDrag(dtde);
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
		DnDUtils.debugPrintln("DropTarget dropActionChanged, drop action = "+
				DnDUtils.showActions(dtde.getDropAction()));
		acceptOrRejectDrag(dtde);
    }

    public void drop(DropTargetDropEvent dtde) {
		DnDUtils.debugPrintln("DropTarget drop, drop action = "+
				DnDUtils.showActions(dtde.getDropAction()));

	// Check the drop action
		if(imagingTable.mouseDisabled)
			return;
		// Only copy or move drops are taken; any other action is rejected below.
		if ((dtde.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
	    // Accept the drop and get the transfer data
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();
			try {
		    // Then do the data transfer	
				boolean result = dropComponent(transferable);
	    // And finally signal to the originator of the
	    // drag that the drop is complete
				dtde.dropComplete(result);
				DnDUtils.debugPrintln("Drop completed, success: "+result);
			} catch (Exception e) {
				e.printStackTrace();
				DnDUtils.debugPrintln("Exception while handling drop " + e);
				// dropComplete is still called on failure, so the drag source is told the drop did
				// not succeed.
				dtde.dropComplete(false);
			}
		} else {
	  // Reject the drop
			DnDUtils.debugPrintln("Drop target rejected drop");
			dtde.rejectDrop();
		}
    }

    /**
     * Rejects when the flavor was unusable or when the source offers neither copy nor move. If the
     * source allows them but the current action is something else, COPY is offered instead;
     * otherwise the requested action is accepted. Returns whether the drag was accepted.
     */
    protected boolean acceptOrRejectDrag(DropTargetDragEvent dtde) {
		int dropAction = dtde.getDropAction();
		int sourceActions = dtde.getSourceActions();
		boolean acceptedDrag = false;
		DnDUtils.debugPrintln("\tSource actions are "+
				DnDUtils.showActions(sourceActions)+				
				", drop action is "+DnDUtils.showActions(dropAction));
    // Reject if the object being transferred 
    // or the operations available are not acceptable
		if ((!acceptableType) ||
	    	(0 == (sourceActions & DnDConstants.ACTION_COPY_OR_MOVE))) {
			DnDUtils.debugPrintln("Drop target rejecting drag");
			dropPosition = null;
			dtde.rejectDrag();
		} else if ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) == 0) {
	    // accept with COPY if the action is neither COPY nor MOVE
			DnDUtils.debugPrintln("Drop target offering COPY");
			dtde.acceptDrag(DnDConstants.ACTION_COPY);
			dropPosition = dtde.getLocation();
			acceptedDrag = true;
		} else {
			DnDUtils.debugPrintln("Drop target accepting drag");
			dtde.acceptDrag(dropAction);
			dropPosition = dtde.getLocation();
			acceptedDrag = true;
		}

		return acceptedDrag;
    }

    protected void checkTransferType(DropTargetDragEvent dtde) {
		acceptableType = false;
		Transferable trasf = dtde.getTransferable();
		// A string is accepted even when the catalogue flavor is also present.
		if(trasf.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			acceptableType = true;
		} else {
			if(trasf.isDataFlavorSupported(CFileImageItem.dataFlavor)) {
				acceptableType = true;
			}
		}
		DnDUtils.debugPrintln("File type acceptable - " + acceptableType);
    }

    /**
     * Returns true in nearly every path, including drops that are ignored, so the source sees
     * success unless an exception escapes. The string flavor is checked first, so text wins when
     * both flavors are offered. The wait cursor set here is reset in finally on every exit.
     */
    protected boolean dropComponent(Transferable transferable) 
	    throws IOException, UnsupportedFlavorException {

		SystemUtils.setWaitCursorMouse(imagingTable);
		try {
			if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String strtmp = (String) transferable.getTransferData(DataFlavor.stringFlavor);
				imagingTable.selectOnPoint(dropPosition);
				imagingTable.addText(strtmp, Color.red, new Font("Verdana", Font.BOLD | Font.ITALIC, 20));
				return true;
			} else {
				if (transferable.isDataFlavorSupported(CFileImageItem.dataFlavor)) {
					CFileImageItem fileImageItem = 
						(CFileImageItem)transferable.getTransferData(CFileImageItem.dataFlavor);
					// The flag is raised only for the duration of selectOnPoint, and only when the
					// table can contain vector masks.
					if(imagingTable.canContainMaschereVettoriali())
						imagingTable.disableEasySelectionForMaskForSerigraphy = true;
					imagingTable.selectOnPoint(dropPosition);
					if(imagingTable.canContainMaschereVettoriali())
						imagingTable.disableEasySelectionForMaskForSerigraphy = false;
					TableItem itemSelected = imagingTable.getSelectedImage();
					// Dropping onto an empty image that must not be filled does nothing but still
					// reports success.
					if (itemSelected != null && itemSelected.isEmptyImageNotToFill())
						return true;
					
					boolean isPersonalImage = isPersonalImage(fileImageItem.fullPath, ImagingTableExtended.appPath, ImagingTableExtended.albumPath);
					// Type 0 is handled by name: it replaces the selected image or adds a new one
					// at the drop point.
					if(fileImageItem.imageType == 0) {
						if(itemSelected != null && itemSelected instanceof TableImage) {
							imagingTable.replaceImage(fileImageItem.name);
							return true;
						} else {
							// The side follows the drop point: with a width of 800, x 500 sets
							// imgOnLeft false and x 400 sets it true, because the test is strictly
							// greater than half.
							if(dropPosition.x > imagingTable.getWidth()/2) {
								TableImage.imgOnLeft = false;
							} else {
								TableImage.imgOnLeft = true;
							}
							imagingTable.addImage(fileImageItem.name, dropPosition);
							return true;
						}
					} else {
						if(fileImageItem.imageType == 6) {
							// Type 6 needs the working image built by CThreadCreateWorkingImage,
							// so this thread yields until it is ready; after a critical exception
							// nothing is added but true is returned.
							while(! CThreadCreateWorkingImage.isReady()) {
								Thread.yield();
							}
							if(! CThreadCreateWorkingImage.manageExceptionAndTellMeIfCrticalExceptionOccurred(null)) {
								// The angle read from the orientation marker is passed to both the
								// replace and the add call.
								double preRotationAngle = Resize.getRotationAngleByOurOrientationMarker(CThreadCreateWorkingImage.orientationMarker);
								if(itemSelected != null && itemSelected instanceof TableImage) {
									GenericImage gWorkingImage = GenericImageFactory.buildGenericImage(CThreadCreateWorkingImage.workingBI);
									imagingTable.replaceImageByAbsolutePath(gWorkingImage, fileImageItem.fullPath, preRotationAngle, false);
									return true;
								} else {
									if(dropPosition.x > imagingTable.getWidth()/2) {
										TableImage.imgOnLeft = false;
									} else {
										TableImage.imgOnLeft = true;
									}
									imagingTable.addImageByAbsolutePathByDragging(CThreadCreateWorkingImage.workingBI, fileImageItem.fullPath, dropPosition, preRotationAngle);
									return true;
								}
							} else
								return true;
						} else {
							if(fileImageItem.imageType == 1) {
								if(isPersonalImage) {
									// Personal backgrounds are copied into their category before
									// being added; the same copy step comes before masks, frames
									// and transparency masks.
									ImagingTableLibrary.copyFileFromPersonal("sfondi", getCategoriaEffetto(fileImageItem.fullPath, ImagingTableExtended.appPath, ImagingTableExtended.albumPath, "sfondi"),
										fileImageItem.name, ImagingTableExtended.appPath, ImagingTableExtended.albumPath);
								}
								imagingTable.addBackground(fileImageItem.fullPath, isPersonalImage);
								return true;
							} else if(fileImageItem.imageType == 2 || fileImageItem.imageType == 7) {
								if(isPersonalImage) {
									ImagingTableLibrary.copyFileFromPersonal("maschere", getCategoriaEffetto(fileImageItem.fullPath, ImagingTableExtended.appPath, ImagingTableExtended.albumPath, "maschere"),
										fileImageItem.name, ImagingTableExtended.appPath, ImagingTableExtended.albumPath);
								}
								boolean isMaskVettoriale = false;
								if(fileImageItem.imageType == 7)
									isMaskVettoriale = true;
								imagingTable.addMaschera(fileImageItem.fullPath, isPersonalImage, isMaskVettoriale);
								return true;
							} else if(fileImageItem.imageType == 3) {
								// Type 3 applies a model on a separate ThreadApplicaModello, which
								// disposes this JdPainting when done; the background is removed
								// first unless default background operation is allowed.
								JdPainting jdPainting = new JdPainting(imagingTable.parent, true);
								if(! imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION) {
									imagingTable.removeBackground();
								}
								ThreadApplicaModello threadApplicaModello = 
									new ThreadApplicaModello(fileImageItem.fullPath, ImagingTableExtended.appPath, ImagingTableExtended.albumPath, imagingTable, jdPainting);
								threadApplicaModello.start();
								return true;
							} else if(fileImageItem.imageType == 4) {
								// Frames (type 4) and transparency masks (type 5) need a selected
								// item; without one the drop is ignored.
								if(itemSelected != null) {
									if(isPersonalImage) {
										ImagingTableLibrary.copyFileFromPersonal("cornici", getCategoriaEffetto(fileImageItem.fullPath, ImagingTableExtended.appPath, ImagingTableExtended.albumPath, "cornici"),
											fileImageItem.name, ImagingTableExtended.appPath, ImagingTableExtended.albumPath);
									}
									imagingTable.addFrame(fileImageItem.fullPath, isPersonalImage);
								}
								return true;
							} else if(fileImageItem.imageType == 5) {
								if(itemSelected != null) {
									if(isPersonalImage) {
										ImagingTableLibrary.copyFileFromPersonal("fusioni", getCategoriaEffetto(fileImageItem.fullPath, ImagingTableExtended.appPath, ImagingTableExtended.albumPath, "fusioni"),
											fileImageItem.name, ImagingTableExtended.appPath, ImagingTableExtended.albumPath);
									}
									imagingTable.addMaskTransparency(fileImageItem.fullPath, isPersonalImage);
								}
								return true;
							}
						}
					}

				}
			}
			// Unhandled flavors and image types fall through here and still report success.
			return true;
		} catch (IOException ex) {
			// Each catch resets the cursor and rethrows unchanged; for exceptions, drop then
			// reports failure to the source.
			SystemUtils.setNormalCursorMouse(imagingTable);
			throw ex;
		} catch (UnsupportedFlavorException ex) {
			SystemUtils.setNormalCursorMouse(imagingTable);
			throw ex;
		} catch (RuntimeException ex) {
			SystemUtils.setNormalCursorMouse(imagingTable);
			throw ex;
		} catch (OutOfMemoryError ex) {
			SystemUtils.setNormalCursorMouse(imagingTable);
			throw ex;
		} catch (Error ex) {
			SystemUtils.setNormalCursorMouse(imagingTable);
			throw ex;
		} finally {
			SystemUtils.setNormalCursorMouse(imagingTable);
		}
    }
    
    /**
     * Tests by string prefix whether the absolute path lies under the personal imports folder of
     * either the application or the album directory.
     */
    private boolean isPersonalImage(String pathImage, String applicationPath, String albumPath) {
		boolean result = false;
		File fdImage = new File(pathImage);
		File fdAppDir = new File(applicationPath);
		File fdAlbumDir = new File(albumPath);
		if(fdImage.getAbsolutePath().startsWith(fdAppDir.getAbsolutePath() + File.separator + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER)) {
			result = true;
		}
		if(fdImage.getAbsolutePath().startsWith(fdAlbumDir.getAbsolutePath() + File.separator + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER)) {
			result = true;
		}
		return result;
    }
    
    /**
     * Returns the first folder below the effect's personal folder, preferring the album one when
     * it exists and contains the image, else the application one. For a personal sfondi folder P
     * and an image at P/mare/a.jpg, the remainder is mare/a.jpg and the result is mare. Throws
     * RuntimeException when the image is outside that folder or sits directly in it with no
     * category folder.
     */
    private String getCategoriaEffetto(String pathImage, String applicationPath, String albumPath, String effectType) {
		String result = null;
		File fdImage = new File(pathImage);
		File fdPersonalEffectDir = new File(albumPath + File.separator + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + File.separator + effectType);
		if(! fdPersonalEffectDir.exists() || ! fdImage.getAbsolutePath().startsWith(fdPersonalEffectDir.getAbsolutePath())) {
			fdPersonalEffectDir = new File(applicationPath + File.separator + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + File.separator + effectType);
		}
		if(fdImage.getAbsolutePath().startsWith(fdPersonalEffectDir.getAbsolutePath())) {
		} else {
			throw new RuntimeException("percorso immagine effetto incompatibile con il percorso dell'applicazione");
		}
		// The +1 skips the separator that follows the folder path.
		result = fdImage.getAbsolutePath().substring(fdPersonalEffectDir.getAbsolutePath().length() + 1);
		int pos = result.indexOf(File.separator);
		if(pos < 0) {
			throw new RuntimeException("percorso immagine effetto incompatibile con il percorso dell'applicazione");
		}
		result = result.substring(0, pos);
		return result;
    }    
}

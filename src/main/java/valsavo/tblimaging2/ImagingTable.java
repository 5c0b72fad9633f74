/*
 * Extends the base imaging table with the right-click popups for items and for the sheet
 * background, and with the actions those popups trigger: stacking changes, layout and centring
 * through Disposer, colour themes, model labels, serigraphy flags and editing a photo in an
 * external program. initComponents builds both popups once. showMenuImage and showMenuBackground
 * then set visibility, enablement and texts from the table state and the selection on each click
 * before showing them. The background items are shared: configureMenuBackground snapshots them
 * once and each popup re-adds them to itself. Stacking order is the order of tableItems, and
 * moveTop places an item at the end of the list.
 */
package valsavo.tblimaging2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.media.jai.RenderedOp;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import valsavo.awts.JDColorChooser;
import valsavo.awts.JDColorChooserFromPreview;
import valsavo.commonsapp.offset.FoglioPerFustella;
import valsavo.commonsapp.offset.Fustella;
import valsavo.graphictext.TextUtil;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableMask;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.items.TableShape;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.tblimaging2.tools.JdOpenPhotoshop;
import valsavo.tblimaging2.tools.StaticImagingUtilities;
import valsavo.utils.FileUtilities;
import valsavo.utils.JAIUtils;
import valsavo.utils.cImage.CThreadCreateWorkingImage;

public class ImagingTable extends ImagingTableExtended {

	
    /**
     * Shared by every instance. Texts set in initComponents are read once per table, while texts
     * set in configureMenuBackground and showMenuImage are read again each time a popup opens.
     */
    private static ResourceBundle resources = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTable");

    /**
     * Reloads the shared bundle for the current default locale. Menu texts already set at
     * construction keep their old language; only texts read after this call, such as those chosen
     * when a popup opens, use the new bundle.
     */
    public static void myLocaleChanged() {
        resources = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTable");
    }

    
    
    /**
     * Preview images for the background colour chooser. When at least one is non-null,
     * doDefaultBackgroundOperation shows JDColorChooserFromPreview and never consults the
     * custom-background listener.
     */
    GenericImage imageForChooseColor1;
    GenericImage imageForChooseColor2;
    
    /**
     * Asked to pick a custom background only when SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO is true,
     * this field is non-null and neither preview image is set.
     */
    public SceltaSfondoPersonalizzatoListener sceltaSfondoPersonalizzatoListener;
    

    public ImagingTable() {
		super();
		genericConstructor();
	}

	/**
	 * Size, album and application paths and the frame go to the base class. editWidthPhotoShop
	 * later uses albumPath and appPath to find image folders and its tmp directory.
	 */
	public ImagingTable(Dimension tab, String albumPath, String appPath, JFrame framePadre) {
		super(tab, albumPath, appPath, framePadre);
		genericConstructor();
	}
	
	/**
	 * Common tail of both constructors, so anything added here runs for either one, after
	 * base-class setup is complete.
	 */
	private void genericConstructor() {
		initComponents();
	}


    
    /**
     * The hashCode prefix tells two tables apart even when their inherited strings are equal.
     */
    @Override
    public String toString() {
    	return hashCode() + " - " + super.toString();
    }
    
    
    /**
     * Clears all three theme colours, so that a following setThema(null, null, null) asks for each
     * colour again, starting with the background.
     */
    public void disableThema() {
        themaColoreFigure = null;
        themaColoreSfondo = null;
        themaColoreBordi = null;
    }

    /**
     * Non-null arguments overwrite the stored theme colours and null ones keep what is stored.
     * Each call opens at most one chooser, for the first colour still missing in the order
     * background, shapes, borders. The chooser is tagged with that field's name and answers
     * through a JDColorChooser_actionAdapter on this table. The theme is applied only when all
     * three colours are set. Example: after disableThema, setThema(red, null, null) stores red,
     * opens the shape-colour chooser and applies nothing.
     */
    public void setThema(Color coloreSfondo, Color coloreFigure, Color coloreBordi) {
        if (coloreSfondo != null) {
            themaColoreSfondo = coloreSfondo;
        }
        if (coloreFigure != null) {
            themaColoreFigure = coloreFigure;
        }
        if (coloreBordi != null) {
            themaColoreBordi = coloreBordi;
        }

        if (themaColoreSfondo == null) {
            JDColorChooser.showWithListener(this, "themaColoreSfondo", 
                resources.getString("SELEZIONARE_UN_COLORE_PER_LO_SFONDO"), new JDColorChooser_actionAdapter(this));
        } else if (themaColoreFigure == null) {
            JDColorChooser.showWithListener(this, "themaColoreFigure", 
                resources.getString("SELEZIONARE_UN_COLORE_PER_I_RETTANGOLI"), new JDColorChooser_actionAdapter(this));
        } else if (themaColoreBordi == null) {
            JDColorChooser.showWithListener(this, "themaColoreBordi", 
                resources.getString("SELEZIONARE_UN_COLORE_PER_I_BORDI"), new JDColorChooser_actionAdapter(this));
        }

        if ((themaColoreSfondo != null) && (themaColoreFigure != null) && (themaColoreBordi != null)) {
            applyTheme();
        }
    }

    /**
     * Returns without effect unless all three theme colours are set. Otherwise it sets the
     * background colour, gives every item the border colour and fills only TableShape items with
     * the shape colour.
     */
    @Override
    public void applyTheme() {
        if ((themaColoreSfondo == null) || (themaColoreFigure == null) || (themaColoreBordi == null)) {
            return;
        }

        addBackgroundColor(themaColoreSfondo);
        // Walks every item regardless of type, so images and rich text also get the theme border.
        for (int i = 0; i < tableItems.size(); i++) {
            TableItem tableItem = (TableItem)tableItems.get(i);
            tableItem.setBorderColor(themaColoreBordi);
            if (tableItem instanceof TableShape) {
                ((TableShape)tableItem).setBackgroundColor(themaColoreFigure);
            }
        }
    }

    /**
     * The chosen colour comes back through the adapter under the "changecolorshape" tag, not as a
     * return value.
     */
    public void changeColorShapeImage() {
        JDColorChooser.showWithListener(this, "changecolorshape", 
            resources.getString("SELEZIONARE_UN_COLORE"), new JDColorChooser_actionAdapter(this));
    }

    /**
     * Used when no colour button exists. The colour for the new shape comes back through the
     * adapter under the "shape" tag.
     */
    protected void addShapeImage() {
        JDColorChooser.showWithListener(this, "shape", 
            resources.getString("SELEZIONARE_UN_COLORE"), new JDColorChooser_actionAdapter(this));
    }
    
    /**
     * Passing two nulls switches the background choice back to the plain chooser or the custom
     * listener.
     */
    public void setImagesForSelectBackgroundColor(GenericImage img1, GenericImage img2) {
    	imageForChooseColor1 = img1;
    	imageForChooseColor2 = img2;
    }
    
    /**
     * Base-class entry point that supplies the standard prompt from the bundle.
     */
    @Override
    protected void doDefaultBackgroundOperation() {
    	doDefaultBackgroundOperation(resources.getString("SELEZIONARE_UN_COLORE_PER_LO_SFONDO"));
    }
    
    /**
     * Matters only when no preview image is set. true sends the background choice to
     * sceltaSfondoPersonalizzatoListener instead of the colour chooser, provided that listener is
     * set.
     */
    public boolean SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO = false;
    /**
     * Checks run in order and each one ends the call silently: blocked cover mode, then puzzle
     * children or tables for special or offset paper, then the ALLOW_DEFAULT_BACKGROUND_OPERATION
     * switch. messaggio is shown only by the plain chooser; the preview chooser always shows the
     * standard prompt.
     */
    protected void doDefaultBackgroundOperation(String messaggio) {
        if (isModeCopertinaBlocked()) {
            return;
        }
        if (forCarteSpecialiWithChildPuzzle || isPuzzleChildConCartaSpecial() || forCartaOffsetPerOrdineBookFotografico || isPuzzleChildConCartaOffset()) {
            return;
        }
        
        if (!ALLOW_DEFAULT_BACKGROUND_OPERATION) {
            return;
        }
        
        // Setting a single preview image is enough to select the preview chooser, which receives
        // both fields and may get one null.
        if (imageForChooseColor1 == null && imageForChooseColor2 == null) {
        	if (SHOW_PERSONAL_COLOR_CHOOSER_PER_SFONDO && sceltaSfondoPersonalizzatoListener != null) {
        		sceltaSfondoPersonalizzatoListener.scegliSfondoPersonalizzato();
        	} else {
        		JDColorChooser.showWithListener(this,
	                "background", messaggio, new JDColorChooser_actionAdapter(this));
        	}
        } else {
        	JDColorChooserFromPreview.showWithListener(imageForChooseColor1, imageForChooseColor2, this, "background",
                    resources.getString("SELEZIONARE_UN_COLORE_PER_LO_SFONDO"), new JDColorChooser_actionAdapter(this));
        }
    }


    private ActionListener actionListenerExtraForColorChooser = null;
    public ActionListener getActionListenerExtraForColorChooser() {
        return actionListenerExtraForColorChooser;
    }
    public void setActionListenerExtraForColorChooser(ActionListener actionListenerExtraForColorChooser) {
        this.actionListenerExtraForColorChooser = actionListenerExtraForColorChooser;
    }
    

    /**
     * Kept for isAmatoriale and for menu visibility in showMenuImage. The working-image limits set
     * alongside it are not per instance.
     */
    private boolean amatoriale = false;
    /**
     * true caps TableImage size at 20 by 20, in centimetres going by the setter's name, and moves
     * both working-image builders to their amateur limits. false moves the builders to
     * professional limits but leaves any earlier cap on this table in place. The builder calls are
     * static calls, not tied to this table.
     */
    public void setAmatoriale(boolean b) {
    	if (b) {
    		setMaxSizePerTableImageCM(new Dimension(20, 20));
        	
        	
          	WorkingImagesBuilderManager.setMaxMeasuresForAmatoriale();
          	CThreadCreateWorkingImage.setMaxMeasuresForAmatoriale();
    	} else {
          	WorkingImagesBuilderManager.setMaxMeasuresForProfessionale();
          	CThreadCreateWorkingImage.setMaxMeasuresForProfessionale();
    	}
    	amatoriale = b;
    }
    
    /**
     * Same builder switch as setAmatoriale, but it needs no table instance and sets neither the
     * cap nor the amatoriale field.
     */
    public static void setAmatorialeStatic(boolean b) {
    	if (b) {
          	WorkingImagesBuilderManager.setMaxMeasuresForAmatoriale();
          	CThreadCreateWorkingImage.setMaxMeasuresForAmatoriale();
    	} else {
          	WorkingImagesBuilderManager.setMaxMeasuresForProfessionale();
          	CThreadCreateWorkingImage.setMaxMeasuresForProfessionale();
    	}
    }
    
    public boolean isAmatoriale() {
    	return amatoriale;
    }
    
    
    /**
     * Set once. Later non-null arguments still switch the label menu on but neither replace this
     * value nor add entries.
     */
    Fustella fustellaPerCreazioneModelloMontaggio;
    
    /**
     * On the first non-null argument, fills the label submenu. A fustella used only to create an
     * assembly model gets ten entries "1" to "10". Any other fustella gets one entry per sheet
     * label, and a null sheet list gives no entries. The null check on the stored field stops a
     * second call from duplicating entries. A null argument changes nothing.
     */
    public void setFustellaPerCreazioneModelloMontaggio(Fustella _fustellaPerModello) {
    	if (_fustellaPerModello != null && fustellaPerCreazioneModelloMontaggio == null) {
			fustellaPerCreazioneModelloMontaggio = _fustellaPerModello;
			
			if (fustellaPerCreazioneModelloMontaggio.isSoloPerCreazioneModelloMontaggio()) {

				// Entry texts are the plain numbers 1 through 10, built by string concatenation.
				for (int i = 1; i <= 10; i++) {
					creaVoceMenuPerSingolaEtichettaFustella("" + i);
				}
			} else {
				// The null check sits in the loop condition, so a missing list simply ends the
				// loop before the first pass.
				ArrayList<FoglioPerFustella> listaFogliPerFustella = fustellaPerCreazioneModelloMontaggio.getListaFogliPerFustella();
				for (int i = 0; listaFogliPerFustella != null && i < listaFogliPerFustella.size(); i++) {
					creaVoceMenuPerSingolaEtichettaFustella(listaFogliPerFustella.get(i).getLabel());
				}
			}			
    	}
    	
    	if (_fustellaPerModello != null) {
    		setShowMenuPerEtichettePerModello(true);
    	}
    }
    
    /**
     * Adds one radio entry to the label submenu, and the shared button group keeps at most one
     * selected. The entry's text is exactly what gets stored on an item when chosen, so two sheets
     * with the same label cannot be told apart afterwards.
     */
    public void creaVoceMenuPerSingolaEtichettaFustella(String etichetta) {
		JRadioButtonMenuItem jRadioButtonMenuItem = new JRadioButtonMenuItem();
  	    btnGroupEtichettePerModello.add(jRadioButtonMenuItem);
		
		jRadioButtonMenuItem.setText(etichetta);
		jpmImageSetEtichettaPerModello.add(jRadioButtonMenuItem);
		jRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jrMenuItemEtichettaActionPerformed(evt);
			}
		});
    }
    
    /**
     * Ignored when nothing is selected. Copies the entry's visible text to the selected item, so
     * the stored value is the label string, not a position in the menu.
     */
    private void jrMenuItemEtichettaActionPerformed(ActionEvent evt) {
    	if (getSelectedImage() == null) {
    		return;
    	}
        Object source = evt.getSource();
        if (source instanceof JMenuItem) {
        	JMenuItem jMenuItem = (JMenuItem)source;

			String nomeEtichetta  = jMenuItem.getText();
			getSelectedImage().setEtichettaPerModello(nomeEtichetta);
        }
    }
    
    /**
     * Rebuilds the item popup for the current selection and shows it at the mouse position.
     * Nothing appears in blocked cover mode or when nothing is selected. Several blocks set the
     * same items, so later blocks win. For example, the soft-margin check near the end disables
     * duplicate and set-as-background even on an unblocked table.
     */
    @Override
    public void showMenuImage(MouseEvent e) {
        if (isModeCopertinaBlocked()) {
            return;
        }
        TableItem selectedTableItem = getSelectedImage();
        if (selectedTableItem == null) {
            return;
        }
        
		// With the label menu on, radio states follow the selected item's stored label, compared
		// ignoring case. A null label clears the whole group, so a choice left from another item
		// does not stay checked.
		if (!isShowMenuPerEtichettePerModello()) {
			jpmImageSetEtichettaPerModello.setVisible(false);
		} else {
			String etichettaScelta = selectedTableItem.getEtichettaPerModello();

			for (int i = 0; i  < jpmImageSetEtichettaPerModello.getItemCount(); i++) {
	  	    	JMenuItem currEtichettaMenuItem = jpmImageSetEtichettaPerModello.getItem(i);
	  	    	if (currEtichettaMenuItem != null) {
		  	    	if (etichettaScelta == null) {
		  	    		currEtichettaMenuItem.setSelected(false);
		  	    		btnGroupEtichettePerModello.clearSelection();
		  	    	} else {
		  	    		if (currEtichettaMenuItem.getText().equalsIgnoreCase(etichettaScelta)) {
		    	    		currEtichettaMenuItem.setSelected(true);
		    	    	} else {
		    	    		currEtichettaMenuItem.setSelected(false);
		    	    	}
		  	    	}
	  	    	}
			}
		}
		
        // A blocked table disables most item actions. External editing also needs
        // PHOTOEDITING_PATH, and moving up or to the top is also refused while
        // isMaskBlockedAndTopLevel holds.
        jpmImagePhotoshop.setEnabled(!TableBlocked && PHOTOEDITING_PATH != null);
        jpmImageCrop.setEnabled(!TableBlocked);
        jpmImageDuplicate.setEnabled(!TableBlocked);
        jpmImageCenter.setEnabled(!TableBlocked);
        jpmImageAdatta.setEnabled(!TableBlocked);
        jpmImageMoveDown.setEnabled(!TableBlocked);
        jpmImageMoveFirst.setEnabled(!TableBlocked && !isMaskBlockedAndTopLevel());
        jpmImageMoveLast.setEnabled(!TableBlocked);
        jpmImageMoveUp.setEnabled(!TableBlocked && !isMaskBlockedAndTopLevel());
        jpmImageSetSfondo.setEnabled(!TableBlocked);
        // Offered only for a serigraphy mask, through the handler that selects the overlapping
        // item beneath it.
        if (selectedTableItem.isMaskForSerigraphy()) {
        	jpmImageSelectUnderMaskSerigraphy.setVisible(true);
        } else {
        	jpmImageSelectUnderMaskSerigraphy.setVisible(false);
        }

        EffectItem effect = null;
        Vector effectsList = getSelectedImage().effects.getEffectList();

        // Without stileGenius, external edit and crop are hidden and delete follows TableBlocked.
        // With stileGenius, delete keeps whatever enabled state it already had.
        if (!stileGenius) {
            jpmImagePhotoshop.setVisible(false);
            jpmImageCrop.setVisible(false);
            jpmImageElimina.setEnabled(!TableBlocked);
        }
        // Amateur mode hides the real-pixel view and duplicate.
        jpmImagePixelReali.setVisible(!amatoriale);
        jpmImageDuplicate.setVisible(!amatoriale);
        // In one-user-image-per-page mode this replaces the amateur rule for duplicate. Items
        // typed "eimg" or "api" cannot be duplicated and all other items can, even in amateur
        // mode.
        if (isOnlyOneUserImagePerPage()) {
            if (selectedTableItem.type.equals("eimg") || selectedTableItem.type.equals("api")) {
                jpmImageDuplicate.setVisible(false);
            } else {
                jpmImageDuplicate.setVisible(true);
            }
        }
        
        // Delete is hidden for items reporting isEmptyImageNotToFill, and shown again for any
        // other selection.
        if (selectedTableItem.isEmptyImageNotToFill()) {
            jpmImageElimina.setVisible(false);
        } else {
            jpmImageElimina.setVisible(true);
        }
        
        // Hidden by default and shown only on serigraphy tables for masks and rich text, with a
        // label that reflects the item's current flag. On serigraphy tables, items enabled for
        // serigraphy can only move up or to the top and cannot be fitted or set as background.
        // Other items can only move down or to the bottom.
        jpmImageSetOnlyForSerigraphy.setVisible(false);
        if (isForSerigrafia()) {
            if (selectedTableItem.isMaskForSerigraphy() || selectedTableItem instanceof TableRichText) {
            	jpmImageSetOnlyForSerigraphy.setVisible(true);
            	if (selectedTableItem.isOnlyForSerigraphy()) {
            		jpmImageSetOnlyForSerigraphy.setText(resources.getString("RIMUOVI_SOLO_PER_SERIGRAFIA"));
            	} else {
            		jpmImageSetOnlyForSerigraphy.setText(resources.getString("IMPOSTA_SOLO_PER_SERIGRAFIA"));
            	}
            }
            jpmImageAdatta.setVisible(!selectedTableItem.isEnabledForSerigrafia());
            jpmImageSetSfondo.setVisible(!selectedTableItem.isEnabledForSerigrafia());
            jpmImageMoveUp.setVisible(selectedTableItem.isEnabledForSerigrafia());
            jpmImageMoveFirst.setVisible(selectedTableItem.isEnabledForSerigrafia());
            jpmImageMoveDown.setVisible(!selectedTableItem.isEnabledForSerigrafia());
            jpmImageMoveLast.setVisible(!selectedTableItem.isEnabledForSerigrafia());
        } else if (isPuzzleChildConCartaOffset() || isPuzzleChildConCartaSpecial()) {
            jpmImageAdatta.setVisible(true);
            jpmImageSetSfondo.setVisible(false);
        } else if (getMaxSizePerTableImageCM() != null || (selectedTableItem instanceof TableRichText) || selectedTableItem.isEmptyImageNotToFill()) {
            jpmImageAdatta.setVisible(false);
            jpmImageSetSfondo.setVisible(false);
        } else {
            jpmImageAdatta.setVisible(true);
            jpmImageSetSfondo.setVisible(true);
        }


        // The effect submenu is emptied and refilled on every show, because its entries depend on
        // the selected item. The list is walked from its end, so the last effect in the list is
        // listed first.
        jpmImageEliminaEffetto.removeAll();
        for (int i = effectsList.size() - 1; i >= 0; i--) {
            effect = (EffectItem)effectsList.get(i);
            // Ids 2 and 102 share one entry, as do 3 and 103, and ids not listed add nothing. A
            // JMenuItem can have only one parent, so two effects with the same id still produce a
            // single entry.
            switch (effect.id) {
            case 1:
            	jpmImageEliminaEffetto.add(jpmImageRemoveGrayScale);
                break;
            case 102:
            case 2:
                jpmImageEliminaEffetto.add(jpmImageRemoveFrame);
                break;
            case 103:
            case 3:
                jpmImageEliminaEffetto.add(jpmImageRemoveMaskTransparency);
                break;
            case 4:
                jpmImageEliminaEffetto.add(jpmImageRemoveTransparency);
                break;
            case 5:
                jpmImageEliminaEffetto.add(jpmImageRemoveShadow);
                break;
            case 6:
                jpmImageEliminaEffetto.add(jpmImageRemoveBorder);
                // An effect with id 6 also offers caption removal when it carries at least three
                // parameters.
                if (effect.parameters.size() >= 3) {
                    jpmImageEliminaEffetto.add(jpmImageRemoveDidascaliaBordo);
                }
                break;
                
            case 7:
                jpmImageEliminaEffetto.add(jpmImageRemoveSeppia);
                break;
                
            case 8:
                jpmImageEliminaEffetto.add(jpmImageRemoveCyanotico);
                break;
                
            case 9:
            	jpmImageEliminaEffetto.add(jpmImageRemoveFlip);
                break;
                
            case 10:
            	jpmImageEliminaEffetto.add(jpmImageRemoveTraccia);
                break;

            case 11:
            	jpmImageEliminaEffetto.add(jpmImageRemoveDecorazione);
                break;
            }
        }
        
        // A non-zero rotation adds its own entry, placed after a separator only when effects are
        // already listed.
        if (getSelectedImage().angleRotation != 0) {
            if (jpmImageEliminaEffetto.getItemCount() > 0) {
                jpmImageEliminaEffetto.addSeparator();
            }
            jpmImageEliminaEffetto.add(jpmImageRemoveRotation);
        }
        
        // getItemCount counts separators too. One effect plus a rotation gives effect, separator
        // and rotation (3), so "remove all" is added. A single effect or a lone rotation gives 1,
        // so it is not.
        if (jpmImageEliminaEffetto.getItemCount() > 1) {
            jpmImageEliminaEffetto.addSeparator();
            jpmImageEliminaEffetto.add(jpmImageRemoveAll);
        }
        if (jpmImageEliminaEffetto.getItemCount() == 0) {
            jpmImageEliminaEffetto.setEnabled(false);
        } else {
            jpmImageEliminaEffetto.setEnabled(true);
        }
        
        // This second check sets the final enabled state: off in blocked cover mode, otherwise on
        // only when something is listed.
        if (isModeCopertinaBlocked()) {
            jpmImageEliminaEffetto.setEnabled(false);
        } else {
            jpmImageEliminaEffetto.setEnabled(jpmImageEliminaEffetto.getItemCount() > 0);
        }


        // The background submenu borrows the components of jpmSfondo. Adding them here takes them
        // out of the background popup, because a Swing component has a single parent, and
        // showMenuBackground puts them back.
        jpmImageSfondo.setVisible(true);
        jpmImageSfondo.setEnabled(!TableBlocked);
        jpmImageSfondo.removeAll();
        // Must run before the loop so that the snapshot exists and the shared items carry the
        // current texts and states.
        configureMenuBackground(e);
        for (int i = 0; i < componentsMenuBackground.length; i++) {
            jpmImageSfondo.add(componentsMenuBackground[i]);
        }
        // Has to follow the earlier enable calls, which it overrides.
        if (isMargineSfumatoConImmagineAFoglioPieno()) {
            jpmImageDuplicate.setEnabled(false);
            jpmImageSetSfondo.setEnabled(false);
        }
        jpmImage.show(e.getComponent(), e.getX(), e.getY());
    }
    
    /**
     * Re-adds the shared items to jpmSfondo, because an earlier item popup may have moved them
     * into jpmImageSfondo. If they are already there, adding them again in array order leaves the
     * order unchanged.
     */
    @Override
    public void showMenuBackground(MouseEvent e) {
        if (isModeCopertinaBlocked()) {
            return;
        }
        
        configureMenuBackground(e);
        for (int i = 0; i < componentsMenuBackground.length; i++) {
        	jpmSfondo.add(componentsMenuBackground[i]);
        }
        jpmSfondo.show(e.getComponent(), e.getX(), e.getY());
    }
    
    /**
     * Snapshot of jpmSfondo's children, taken on the first configureMenuBackground call while they
     * are still in that popup. Both popups add these same objects afterwards, so a new background
     * item has to be added to jpmSfondo in initComponents to appear at all.
     */
    private Component[] componentsMenuBackground = null;
    
    /**
     * Updates texts, visibility and enablement of the shared background items. The snapshot is
     * taken before the cover-mode check, so it exists even when the rest of the setup is skipped.
     */
    public void configureMenuBackground(MouseEvent e) {
    	if (componentsMenuBackground == null) {
            componentsMenuBackground = jpmSfondo.getComponents();
    	}

        if (isModeCopertinaBlocked()) {
            return;
        }
        
        jpmSfondoDisponiIntero.setEnabled(!TableBlocked);

        // Puzzle children on special or offset paper work on one side. The whole-sheet layout and
        // centring entries therefore switch to side wording, and colouring and deleting the
        // background are withheld.
        boolean isPuzzleChildForCartaSpecialOrOffset = isPuzzleChildConCartaSpecial() || isPuzzleChildConCartaOffset();
        
        if (isPuzzleChildForCartaSpecialOrOffset) {
        	jpmSfondoDisponiIntero.setText(resources.getString("DISPONI_LATO"));
        	jpmSfondoCentraIntero.setText(resources.getString("CENTRA_LATO"));
        } else {
        	jpmSfondoDisponiIntero.setText(resources.getString("DISPONI_FOGLIO_INTERO"));
        	jpmSfondoCentraIntero.setText(resources.getString("CENTRA_FOGLIO_INTERO"));
        }

        jpmSfondoDisponiMeta.setEnabled(!TableBlocked);
        jpmSfondoCentraIntero.setEnabled(!TableBlocked);
        jpmSfondoCentraMeta.setEnabled(!TableBlocked);

        // Exactly one of lock and unlock is visible, following TableBlocked, unless the non-Genius
        // style hides both because menuBlockTableVisible is false.
        jpmSfondoBlocca.setVisible(!TableBlocked);
        jpmSfondoSblocca.setVisible(TableBlocked);

        jpmSfondoNewShape.setEnabled(!TableBlocked);

        // Deleting the background also needs the background not to be marked as always visible.
        jpmSfondoElimina.setEnabled(!TableBlocked && !sfondoSempreVisibile && !isPuzzleChildForCartaSpecialOrOffset);

        // Shown only on a puzzle table whose child info exists and is marked removable.
        jpmSfondoRimuoviPuzzle.setVisible(isPuzzleTable() && imagingTablePuzzleChildInfos != null && imagingTablePuzzleChildInfos.puzzleRemovable);

        // Half-sheet layout and centring need a centre line or crease points, and are hidden when
        // there are neither.
        if (!showCenterLine && getPuntiCordonatura() == null) {
            jpmSfondoDisponiMeta.setVisible(false);
            jpmSfondoCentraMeta.setVisible(false);
        } else {
            jpmSfondoDisponiMeta.setVisible(true);
            jpmSfondoCentraMeta.setVisible(true);
        }

        if (!stileGenius) {
            jpmSfondoSostituisciTesto.setVisible(false);
            jpmSfondoApplicaThema.setVisible(false);
            if (!menuBlockTableVisible) {
                jpmSfondoBlocca.setVisible(false);
                jpmSfondoSblocca.setVisible(false);
            }
        }

        // Colouring and whole-sheet centring are hidden on a blocked table or while
        // isMaskBlockedAndTopLevel holds.
        jpmSfondoColora.setVisible(!isMaskBlockedAndTopLevel() && !TableBlocked && !isPuzzleChildForCartaSpecialOrOffset);
        jpmSfondoCentraIntero.setVisible(!isMaskBlockedAndTopLevel() && !TableBlocked);

        // Text replacement and the theme entry end up hidden whatever the style branch above set.
        jpmSfondoSostituisciTesto.setVisible(false);
        jpmSfondoApplicaThema.setVisible(false);
    }


    /**
     * Moves the first rich text in list order to the end of tableItems and returns whether any
     * rich text exists. The table is marked modified even when nothing moves. The second loop
     * stops before the last index, so a text already at the end stays put: the call still returns
     * true but sends no graphics notification.
     */
    public boolean portaFirstRichTextInPrimoPiano() {
    	boolean testoTrovato = false;
        setTableModified(true);

        TableRichText tableRText = null;
        for (int i = 0; i < tableItems.size(); i++) {
            if (tableItems.get(i) instanceof TableRichText) {
                tableRText = (TableRichText)tableItems.get(i);
                testoTrovato = true;
                break;
            }
        }

        if (testoTrovato) {
            for (int i = 0; i < tableItems.size() - 1; i++) {
                if (tableItems.get(i) == tableRText) {
                    tableItems.remove(i);
                    tableItems.add(tableItems.size(), tableRText);
                    operazioneSignificativaPerLaGraficaCompletata();
                    return testoTrovato;
                }
            }
        }
        return testoTrovato;
    }

    /**
     * Swaps the selected item with the next one, comparing by identity. The loop stops one short
     * of the end, so an item already last, or one not in the list, stays put while the table is
     * still marked modified. Example: [A, B, C] with B selected gives [A, C, B].
     */
    public void moveUp() {
        setTableModified(true);
        
        for (int i = 0; i < tableItems.size() - 1; i++) {
            if (tableItems.get(i) == getSelectedImage()) {
                tableItems.remove(i);
                tableItems.add(i + 1, getSelectedImage());
    
                operazioneSignificativaPerLaGraficaCompletata();
                break;
            }
        }
    }

    /**
     * Moves the selected item to the end of the list, and an item already last is left alone.
     * Example: [A, B, C] with A selected gives [B, C, A].
     */
    public void moveTop() {
        setTableModified(true);

        for (int i = 0; i < tableItems.size() - 1; i++) {
            if (tableItems.get(i) == getSelectedImage()) {
                tableItems.remove(i);
                tableItems.add(getSelectedImage());

                operazioneSignificativaPerLaGraficaCompletata();
                break;
            }
        }
    }

    /**
     * Mirror of moveUp: scans from the end and stops at index 1, so the first item stays put.
     * Example: [A, B, C] with C selected gives [A, C, B].
     */
    public void moveDown() {
        setTableModified(true);

        for (int i = tableItems.size() - 1; i > 0; i--) {
            if (tableItems.get(i) == getSelectedImage()) {
                tableItems.remove(i);
                tableItems.add(i - 1, getSelectedImage());

                operazioneSignificativaPerLaGraficaCompletata();
                break;
            }
        }
    }

    /**
     * Moves the selected item to index 0. Example: [A, B, C] with C selected gives [C, A, B].
     */
    public void moveBottom() {
        setTableModified(true);

        for (int i = tableItems.size() - 1; i > 0; i--) {
            if (tableItems.get(i) == getSelectedImage()) {
                tableItems.remove(i);
                tableItems.add(0, getSelectedImage());

                operazioneSignificativaPerLaGraficaCompletata();
                break;
            }
        }
    }

   
    /**
     * Returns without effect unless PHOTOEDITING_PATH is set. The original image is copied into a
     * freshly emptied appPath/tmp and JdOpenPhotoshop is shown on that copy. Its imageModified
     * flag is read once setVisible returns. If it is set, the edited bytes go to a new file beside
     * the original, new working and thumbnail images are written, the item switches to them and
     * the panel listener gets EV_ID_FOTO_EDITED. The original file itself is only read.
     */
    public void editWidthPhotoShop() {
        if (PHOTOEDITING_PATH == null) {
            return;
        }

        if (!(getSelectedImage() instanceof TableImage)) {
            return;
        }


        // The selected item is a TableImage here; any other item type has returned above.
        String imagePath = albumPath + "/" + ORIGINAL_IMAGES_FOLDER + "/" + ((TableImage)getSelectedImage()).imageName;

        File imageFileOrig = new File(imagePath);
        File dirTmp = new File(appPath + "/tmp");
        File imageFileTmp = new File(dirTmp.getAbsolutePath(), imageFileOrig.getName());

        // Removing and recreating the directory clears copies left by earlier edits before this
        // one is made.
        FileUtilities.deleteDir(dirTmp);
        dirTmp.mkdirs();
        imageFileTmp.delete();
        FileUtilities.copyFile(imagePath, imageFileTmp);
        

        JdOpenPhotoshop jdOpenPs = new JdOpenPhotoshop(parent, resources.getString("MODIFICA_DELLA_FOTO_ESTERNAMENTE"), 
            imageFileTmp.getAbsolutePath());
        jdOpenPs.setVisible(true);
        if (jdOpenPs.imageModified) {
            setTableModified(true);

            String newFileExt = imageFileOrig.getName().substring(imageFileOrig.getName().lastIndexOf("."));
            // The base name drops the extension and the five characters before it. For example,
            // "IMG_12345.jpg" gives extension ".jpg" and base name "IMG_". File.createTempFile
            // needs a prefix of at least three characters, so shorter results use the whole base
            // name padded with underscores.
            String newFileName = imageFileOrig.getName().substring(0, Math.max(0, imageFileOrig.getName().lastIndexOf(".")-5));
            if (newFileName.length() < 3) {
                newFileName = imageFileOrig.getName().substring(0, imageFileOrig.getName().lastIndexOf(".")) + "___";
            }
            // createTempFile creates a new empty file with a unique part between prefix and
            // suffix, so repeated edits of one photo get distinct names. Its IOException is
            // rethrown unchecked.
            File destFile = null;
            try {
                destFile = File.createTempFile(newFileName, newFileExt, imageFileOrig.getParentFile());
            } catch (IOException ex2) {
                throw new RuntimeException("IO exception nella creazione del nuovo file", ex2);
            }

            RenderedOp piOriginal = null;
            RenderedOp piWork = null;
            boolean loadCompleted = false;
            int numTentativi = 0;
            // the edited file may still be locked by the external editor: retry loading it
            do {
                // Each attempt rereads the edited copy and rewrites destFile, so the saved file
                // holds the bytes of the attempt that finally loaded.
                byte[] fileBuffer = FileUtilities.getByteArrayFromFile(imageFileTmp.getAbsolutePath());
                ByteArrayInputStream bais = new ByteArrayInputStream(fileBuffer);

                FileUtilities.saveFileFromBuffer(fileBuffer, destFile.getAbsolutePath());

                try {
                    piOriginal = JAIUtils.getImageWidthEx(fileBuffer);
                    piWork = JAIUtils.resize(piOriginal, 1024, 768);
                    loadCompleted = true;
                    bais.close();
                } catch (Exception ex1) {
                    // A failed attempt sleeps one second before it is counted. The tenth failure
                    // throws after about ten seconds of waiting in all.
                    try {
                        Thread.sleep(1000);
                        System.out.println("sleep di un secondo");
                    } catch (InterruptedException ex2) { }
                }
                numTentativi++;
                if (!loadCompleted && numTentativi >= 10) {
                    throw new RuntimeException("IO exception nella creazione della BufferedImage");
                }
            } while (!loadCompleted) ;

            // Working image and thumbnail take destFile's name in their own folders, so all three
            // files share one name. The thumbnail is resized from the working image with bounds of
            // 90 and 90.
            JAIUtils.save(piWork, albumPath + "/" + WORKING_IMAGES_FOLDER + "/" + destFile.getName());
            RenderedOp piThumb = JAIUtils.resize(piWork, 90, 90);
            JAIUtils.save(piThumb, albumPath + "/" + THUMBS_IMAGES_FOLDER + "/" + destFile.getName());

            ((TableImage)getSelectedImage()).replaceImage(GenericImageFactory.buildGenericImage(piWork.getAsBufferedImage()), 
                albumPath + "/" + WORKING_IMAGES_FOLDER + "/" + destFile.getName(), destFile.getName());

            // The event carries this table as source and an empty command.
            if (actionListnerOfPanel != null) {
                actionListnerOfPanel.actionPerformed(new ActionEvent(this, EV_ID_FOTO_EDITED, ""));
            }
        }
        // The temporary copy is deleted and the graphics notification sent whether or not the
        // image changed, unless an exception ended the call earlier.
        imageFileTmp.delete();
        operazioneSignificativaPerLaGraficaCompletata();
    }
       
     
    
    /**
     * Builds both popups once per table. The entries added to jpmImageEliminaEffetto here are only
     * a starting set, because showMenuImage empties and refills that submenu on each show. Texts
     * come from the bundle current at construction.
     */
    private void initComponents() {
        jpmSfondo = new javax.swing.JPopupMenu();
        jpmSfondoColora = new javax.swing.JMenuItem();
        jpmSfondoElimina = new javax.swing.JMenuItem();
        jpmSfondoRimuoviPuzzle = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jpmSfondoDisponiMeta = new javax.swing.JMenuItem();
        jpmSfondoDisponiIntero = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jpmSfondoNewShape = new javax.swing.JMenuItem();
        jpmSfondoSostituisciTesto = new javax.swing.JMenuItem();
        jpmSfondoApplicaThema = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        jpmSfondoCentraMeta = new javax.swing.JMenuItem();
        jpmSfondoCentraIntero = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        jpmSfondoBlocca = new javax.swing.JMenuItem();
        jpmSfondoSblocca = new javax.swing.JMenuItem();
        jpmImage = new javax.swing.JPopupMenu();
        jpmImageSetEtichettaPerModello = new javax.swing.JMenu();
        jpmImageRemoveSelection = new javax.swing.JMenuItem();
        jpmImageSelectUnderMaskSerigraphy = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        jpmImageEliminaEffetto = new javax.swing.JMenu();
        jpmImageRemoveGrayScale = new javax.swing.JMenuItem();
        jpmImageRemoveCyanotico = new javax.swing.JMenuItem();
        jpmImageRemoveSeppia = new javax.swing.JMenuItem();
        jpmImageRemoveTransparency = new javax.swing.JMenuItem();
        jpmImageRemoveFrame = new javax.swing.JMenuItem();
        jpmImageRemoveMaskTransparency = new javax.swing.JMenuItem();
        jpmImageRemoveShadow = new javax.swing.JMenuItem();
        jpmImageRemoveBorder = new javax.swing.JMenuItem();
        jpmImageRemoveRotation = new javax.swing.JMenuItem();
        jpmImageRemoveAll = new javax.swing.JMenuItem();
        jpmImageRemoveFlip = new javax.swing.JMenuItem();
        jpmImageRemoveDecorazione = new javax.swing.JMenuItem();
        jpmImageRemoveTraccia = new javax.swing.JMenuItem();
        jpmImageRemoveDidascaliaBordo = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        jpmImageSfondo = new javax.swing.JMenu();
        jSeparator10 = new javax.swing.JSeparator();
        jpmImagePhotoshop = new javax.swing.JMenuItem();
        jpmImageCrop = new javax.swing.JMenuItem();
        jpmImageDuplicate = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JSeparator();
        jpmImageCenter = new javax.swing.JMenuItem();
        jpmImageAdatta = new javax.swing.JMenuItem();
        jpmImagePixelReali = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JSeparator();
        jpmImageMoveFirst = new javax.swing.JMenuItem();
        jpmImageMoveUp = new javax.swing.JMenuItem();
        jpmImageMoveDown = new javax.swing.JMenuItem();
        jpmImageMoveLast = new javax.swing.JMenuItem();
        jpmImageSetSfondo = new javax.swing.JMenuItem();
        jSeparator9 = new javax.swing.JSeparator();
        jpmImageSetOnlyForSerigraphy = new javax.swing.JMenuItem();
        jSeparator11 = new javax.swing.JPopupMenu.Separator();
        jpmImageElimina = new javax.swing.JMenuItem();
        btnGroupEtichettePerModello = new javax.swing.ButtonGroup();

        jpmSfondoColora.setText(resources.getString("COLORA"));
        jpmSfondoColora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoColoraActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoColora);

        jpmSfondoElimina.setText(resources.getString("ELIMINA_SFONDO"));
        jpmSfondoElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoEliminaActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoElimina);

        jpmSfondoRimuoviPuzzle.setText(resources.getString("SBLOCCA_COPERTINA"));
        jpmSfondoRimuoviPuzzle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoRimuoviPuzzleActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoRimuoviPuzzle);

        jpmSfondo.add(jSeparator1);

        jpmSfondoDisponiMeta.setText(resources.getString("DISPONI_LATO"));
        jpmSfondoDisponiMeta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoDisponiMetaActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoDisponiMeta);

        jpmSfondoDisponiIntero.setText(resources.getString("DISPONI_FOGLIO_INTERO"));
        jpmSfondoDisponiIntero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoDisponiInteroActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoDisponiIntero);

        jpmSfondo.add(jSeparator2);

        jpmSfondoNewShape.setText(resources.getString("NUOVA_FIGURA"));
        jpmSfondoNewShape.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoNewShapeActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoNewShape);

        jpmSfondoSostituisciTesto.setText(resources.getString("SOSTITUISCI_TESTO"));
        jpmSfondoSostituisciTesto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoSostituisciTestoActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoSostituisciTesto);

        jpmSfondoApplicaThema.setText(resources.getString("APPLICA_THEMA"));
        jpmSfondoApplicaThema.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoApplicaThemaActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoApplicaThema);

        jpmSfondo.add(jSeparator3);

        jpmSfondoCentraMeta.setText(resources.getString("CENTRA_LATO"));
        jpmSfondoCentraMeta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoCentraMetaActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoCentraMeta);

        jpmSfondoCentraIntero.setText(resources.getString("CENTRA_FOGLIO_INTERO"));
        jpmSfondoCentraIntero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoCentraInteroActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoCentraIntero);

        jpmSfondo.add(jSeparator4);

        jpmSfondoBlocca.setText(resources.getString("BLOCCA_TAVOLA_DI_LAVORO"));
        jpmSfondoBlocca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoBloccaActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoBlocca);

        jpmSfondoSblocca.setText(resources.getString("SBLOCCA_TAVOLA_DI_LAVORO"));
        jpmSfondoSblocca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmSfondoSbloccaActionPerformed(evt);
            }
        });
        jpmSfondo.add(jpmSfondoSblocca);

        // The title is a literal rather than a bundle string, and the submenu starts empty until
        // setFustellaPerCreazioneModelloMontaggio adds entries.
        jpmImageSetEtichettaPerModello.setText("Set Etichetta Per Modello");
        jpmImage.add(jpmImageSetEtichettaPerModello);

        jpmImageRemoveSelection.setText(resources.getString("TOGLI_SELEZIONE"));
        jpmImageRemoveSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveSelectionActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageRemoveSelection);

        jpmImageSelectUnderMaskSerigraphy.setText(resources.getString("SELEZIONA_IMMAGINE_SOTTOSTANTE"));
        jpmImageSelectUnderMaskSerigraphy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageSelectUnderMaskSerigraphyActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageSelectUnderMaskSerigraphy);

        jpmImage.add(jSeparator5);

        jpmImageEliminaEffetto.setText(resources.getString("ELIMINA_EFFETTO"));

        jpmImageRemoveGrayScale.setText(resources.getString("BIANCO_NERO"));
        jpmImageRemoveGrayScale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveGrayScaleActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveGrayScale);

        jpmImageRemoveCyanotico.setText(resources.getString("CYANOTICO"));
        jpmImageRemoveCyanotico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveCyanoticoActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveCyanotico);

        jpmImageRemoveSeppia.setText(resources.getString("SEPPIA"));
        jpmImageRemoveSeppia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveSeppiaActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveSeppia);

        jpmImageRemoveTransparency.setText(resources.getString("TRASPARENZA"));
        jpmImageRemoveTransparency.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveTransparencyActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveTransparency);

        jpmImageRemoveFrame.setText(resources.getString("CORNICE"));
        jpmImageRemoveFrame.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveFrameActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveFrame);

        jpmImageRemoveMaskTransparency.setText(resources.getString("FUSIONE"));
        jpmImageRemoveMaskTransparency.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveMaskTransparencyActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveMaskTransparency);

        jpmImageRemoveShadow.setText(resources.getString("OMBRA"));
        jpmImageRemoveShadow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveShadowActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveShadow);

        jpmImageRemoveBorder.setText(resources.getString("BORDO"));
        jpmImageRemoveBorder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveBorderActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveBorder);

        jpmImageRemoveRotation.setText(resources.getString("ROTAZIONE"));
        jpmImageRemoveRotation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveRotationActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveRotation);

        jpmImageRemoveAll.setText(resources.getString("TUTTI"));
        jpmImageRemoveAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveAllActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveAll);

        jpmImageRemoveFlip.setText(resources.getString("FLIP"));
        jpmImageRemoveFlip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveFlipActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveFlip);

        jpmImageRemoveDecorazione.setText(resources.getString("DECORAZIONE"));
        jpmImageRemoveDecorazione.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveDecorazioneActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveDecorazione);

        jpmImageRemoveTraccia.setText(resources.getString("TRACCIA"));
        jpmImageRemoveTraccia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveTracciaActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveTraccia);

        jpmImageRemoveDidascaliaBordo.setText(resources.getString("DIDASCALIA_BORDO"));
        jpmImageRemoveDidascaliaBordo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageRemoveDidascaliaBordoActionPerformed(evt);
            }
        });
        jpmImageEliminaEffetto.add(jpmImageRemoveDidascaliaBordo);

        jpmImage.add(jpmImageEliminaEffetto);

        jpmImage.add(jSeparator6);

        jpmImageSfondo.setText(resources.getString("SFONDO"));
        jpmImage.add(jpmImageSfondo);

        jpmImage.add(jSeparator10);

        jpmImagePhotoshop.setText(resources.getString("MODIFICA_CON_PHOTOSHOP"));
        jpmImagePhotoshop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImagePhotoshopActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImagePhotoshop);

        jpmImageCrop.setText(resources.getString("TAGLIA"));
        jpmImageCrop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageCropActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageCrop);

        jpmImageDuplicate.setText(resources.getString("DUPLICA"));
        jpmImageDuplicate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageDuplicateActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageDuplicate);

        jpmImage.add(jSeparator7);

        jpmImageCenter.setText(resources.getString("CENTRA"));
        jpmImageCenter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageCenterActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageCenter);

        jpmImageAdatta.setText(resources.getString("ADATTA_AL_FOGLIO"));
        jpmImageAdatta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageAdattaActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageAdatta);

        jpmImagePixelReali.setText(resources.getString("PIXEL_REALI"));
        jpmImagePixelReali.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImagePixelRealiActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImagePixelReali);

        jpmImage.add(jSeparator8);

        jpmImageMoveFirst.setText(resources.getString("PORTA_IN_PRIMO_PIANO"));
        jpmImageMoveFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageMoveFirstActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageMoveFirst);

        jpmImageMoveUp.setText(resources.getString("PORTA_SU"));
        jpmImageMoveUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageMoveUpActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageMoveUp);

        jpmImageMoveDown.setText(resources.getString("PORTA_GIU"));
        jpmImageMoveDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageMoveDownActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageMoveDown);

        jpmImageMoveLast.setText(resources.getString("PORTA_IN_ULTIMO_PIANO"));
        jpmImageMoveLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageMoveLastActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageMoveLast);

        jpmImageSetSfondo.setText(resources.getString("IMPOSTA_COME_SFONDO"));
        jpmImageSetSfondo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageSetSfondoActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageSetSfondo);

        jpmImage.add(jSeparator9);

        jpmImageSetOnlyForSerigraphy.setText(resources.getString("IMPOSTA_SOLO_PER_SERIGRAFIA"));
        jpmImageSetOnlyForSerigraphy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageSetOnlyForSerigraphyActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageSetOnlyForSerigraphy);

        jpmImage.add(jSeparator11);

        jpmImageElimina.setText(resources.getString("ELIMINA_IMMAGINE"));
        jpmImageElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpmImageEliminaActionPerformed(evt);
            }
        });
        jpmImage.add(jpmImageElimina);


        // With a null layout, children of this table keep the bounds set on them and no layout
        // manager moves them.
        setLayout(null);

    }
    
    
	/**
	 * The menu handlers below only delegate. Move-first maps to moveTop (end of list) and
	 * move-last maps to moveBottom (index 0).
	 */
	private void jpmImageMoveUpActionPerformed(ActionEvent evt) {
        moveUp();
    }
    
	private void jpmImageMoveFirstActionPerformed(ActionEvent evt) {
        moveTop();
    }
    
	private void jpmImageMoveDownActionPerformed(ActionEvent evt) {
        moveDown();
    }
    
	private void jpmImageMoveLastActionPerformed(ActionEvent evt) {
        moveBottom();
    }

    
	private void jpmImageEliminaActionPerformed(ActionEvent evt) {
        removeCurrent();
    }

	private void jpmImageSetSfondoActionPerformed(ActionEvent evt) {
        impostaImmagineSelezionataComeSfondo();
    }
    
    /**
     * Adds the selection as background before removing it, so that getSelectedImage still returns
     * the item when addBackgroundImage reads it.
     */
    public void impostaImmagineSelezionataComeSfondo() {
    	addBackgroundImage(getSelectedImage());
    	removeCurrent();
    }
    
	private void jpmSfondoEliminaActionPerformed(ActionEvent evt) {
        removeBackground();
    }


	private void jpmImageRemoveGrayScaleActionPerformed(ActionEvent evt) {
        removeGrayScale();
    }

	private void jpmImageRemoveTransparencyActionPerformed(ActionEvent evt) {
        removeTransparency();
    }

	private void jpmImageRemoveFrameActionPerformed(ActionEvent evt) {
        removeFrame();
    }

	private void jpmImageRemoveMaskTransparencyActionPerformed(ActionEvent evt) {
        removeMaskTransparency();
    }

	private void jpmImageRemoveShadowActionPerformed(ActionEvent evt) {
        removeShadow();
    }

	private void jpmImageRemoveBorderActionPerformed(ActionEvent evt) {
        removeBorder();
    }

	private void jpmImageRemoveRotationActionPerformed(ActionEvent evt) {
    	removeRotation();
    }

	
    private void jpmImageCropActionPerformed(ActionEvent evt) {
        cropImage();
    }

	private void jpmImageDuplicateActionPerformed(ActionEvent evt) {
        duplicateItem();
    }

	/**
	 * Items enabled for serigraphy are centred through centerImage(false), and all others through
	 * the no-argument overload.
	 */
	private void jpmImageCenterActionPerformed(ActionEvent evt) {
        TableItem selectedItem = getSelectedImage();
        if (selectedItem != null && selectedItem.isEnabledForSerigrafia()) {
        	centerImage(false);
        } else {
            centerImage();
        }
    }

	private void jpmImageRemoveSelectionActionPerformed(ActionEvent evt) {
        removeSelection();
    }

	private void jpmImageRemoveSeppiaActionPerformed (ActionEvent evt) {
        removeSeppia();
    }
    
	private void jpmImageRemoveCyanoticoActionPerformed (ActionEvent evt) {
        removeCyanotico();
    }
    
	private void jpmImageRemoveAllActionPerformed(ActionEvent evt) {
        removeAllEffects();
    }
    
	private void jpmImageRemoveFlipActionPerformed(ActionEvent evt) {
        removeFlip();
    }
    
	private void jpmImageAdattaActionPerformed(ActionEvent evt) {
        fillPage();
    }

	/**
	 * Uses btnColor's current background when that button exists, otherwise the no-argument
	 * addBackgroundColor.
	 */
	private void jpmSfondoColoraActionPerformed(ActionEvent evt) {
        if (btnColor != null) {
        	addBackgroundColor(btnColor.getBackground());
        } else {
            addBackgroundColor();
        }
    }

	private void jpmImagePhotoshopActionPerformed (ActionEvent evt) {
        editWidthPhotoShop();
    }

	private void jpmImagePixelRealiActionPerformed(ActionEvent evt) {
    	showPixelReali();
	}

	/**
	 * Lays out items on the side of the crease clicked at mousePressPosition. Spacing is
	 * distanceBetweenPictures times dots per centimetre over ten, so 5 and 118 give 59.
	 * Afterwards, affected puzzle children are recentred on the unenlarged panelSize, and masks
	 * are brought back forward if needed.
	 */
	private void jpmSfondoDisponiMetaActionPerformed (ActionEvent evt) {
        ArrayList<Double> puntiCordonatura = getCordonaturePerDisposer();
        int sideToUse = getSideClicked(mousePressPosition, puntiCordonatura);
        Dimension sizeToUse = panelSize;
        // For puzzle children with id 0 or 2 and above, the area grows by the image-centring
        // offset. The offset drops to zero when the parent has no soft margin. panelSize is copied
        // first so the field itself keeps its value.
        if (isChildPuzzle() && (idPuzzleChild >= 0 && idPuzzleChild != 1) ) {
				sizeToUse = new Dimension(sizeToUse);
				Point postTranslation = StaticImagingUtilities.getOffsetPerCentraturaImmagini(dblDotPerCentimenter);
				if (tablePuzzleParent != null) {
					if (tablePuzzleParent.getMargineSfumaturoSizeMM() <= 0) {
						postTranslation.x = 0;
						postTranslation.y = 0;
					}
				}
				sizeToUse.width += postTranslation.x;
				sizeToUse.height += postTranslation.y;
			}
        
        Disposer disposer = new Disposer();
        disposer.disponi(this, tableItems, sizeToUse, puntiCordonatura, sideToUse, 
            getSelectedImage(), distanceBetweenPictures * getDotPerCentimenter() / 10);

        if (isChildPuzzle() && (idPuzzleChild >= 0 && idPuzzleChild != 1) ) {
        	disposingCenterCheckForPuzzle(tableItems, panelSize, puntiCordonatura, sideToUse);
        }

        riportaMaschereInPrimoPianoSeNecessario();
        operazioneSignificativaPerLaGraficaCompletata();
    }

	private void jpmSfondoDisponiInteroActionPerformed(ActionEvent evt) {
        disponiFoglioIntero(false, null);
    }
    
    /**
     * Whole-sheet version of the half layout, passing side -1. With useHorizontalDirection true,
     * distanceFromMarginsForHorizontal must not be null, because it is unboxed for the longer
     * disponi call. With false it is ignored.
     */
    public void disponiFoglioIntero(boolean useHorizontalDirection, Integer distanceFromMarginsForHorizontal) {
        ArrayList<Double> puntiCordonatura = getCordonaturePerDisposer();
        Dimension sizeToUse = panelSize;
        if (isChildPuzzle() && (idPuzzleChild >= 0 && idPuzzleChild != 1) ) {
				sizeToUse = new Dimension(sizeToUse);
				Point postTranslation = StaticImagingUtilities.getOffsetPerCentraturaImmagini(dblDotPerCentimenter);
				if (tablePuzzleParent != null) {
					if (tablePuzzleParent.getMargineSfumaturoSizeMM() <= 0) {
						postTranslation.x = 0;
						postTranslation.y = 0;
					}
				}
				sizeToUse.width += postTranslation.x;
				sizeToUse.height += postTranslation.y;
			}

        Disposer disposer = new Disposer();
        if (useHorizontalDirection) {
        	disposer.disponi(this, tableItems, sizeToUse, puntiCordonatura, -1, 
            getSelectedImage(), distanceBetweenPictures * getDotPerCentimenter() / 10,
            distanceFromMarginsForHorizontal.intValue(), 0);
        } else {
	        disposer.disponi(this, tableItems, sizeToUse, puntiCordonatura, -1, 
	            getSelectedImage(), distanceBetweenPictures * getDotPerCentimenter() / 10);
        }
        if (isChildPuzzle() && (idPuzzleChild >= 0 && idPuzzleChild != 1) ) {
        	disposingCenterCheckForPuzzle(tableItems, panelSize, puntiCordonatura, -1);
        }

        riportaMaschereInPrimoPianoSeNecessario();
        operazioneSignificativaPerLaGraficaCompletata();
    }

	/**
	 * The popups read TableBlocked each time they open, so lock and unlock show up in the menus at
	 * once.
	 */
	private void jpmSfondoBloccaActionPerformed(ActionEvent evt) {
        setTableBlocked(true);
    }

	private void jpmSfondoSbloccaActionPerformed(ActionEvent evt) {
        setTableBlocked(false);
    }

	/**
	 * Creates the shape in btnColor's colour when that button exists. Otherwise addShapeImage()
	 * first asks for a colour.
	 */
	private void jpmSfondoNewShapeActionPerformed(ActionEvent evt) {
        if (btnColor != null) {
            addShapeImage(btnColor.getBackground());
        } else {
            addShapeImage();
        }
    }

	/**
	 * Recentres the items on the clicked side without laying them out again. The whole-sheet
	 * handler below passes -1 instead of a side.
	 */
	private void jpmSfondoCentraMetaActionPerformed(ActionEvent evt) {
        ArrayList<Double> puntiCordonatura = getCordonaturePerDisposer();
        int sideToUse = getSideClicked(mousePressPosition, puntiCordonatura);
        
        disposingCenterCheckForPuzzle(tableItems, panelSize, puntiCordonatura, sideToUse);
        operazioneSignificativaPerLaGraficaCompletata();
    }

	private void jpmSfondoCentraInteroActionPerformed(ActionEvent evt) {
        ArrayList<Double> puntiCordonatura = getCordonaturePerDisposer();
        disposingCenterCheckForPuzzle(tableItems, panelSize, puntiCordonatura, -1);
        operazioneSignificativaPerLaGraficaCompletata();
    }

	private void jpmSfondoSostituisciTestoActionPerformed(ActionEvent evt) {
        replaceRichTextItems();
    }

	/**
	 * Clears the theme first, so setThema with all nulls starts the chooser sequence from the
	 * background colour.
	 */
	private void jpmSfondoApplicaThemaActionPerformed(ActionEvent evt) {
        disableThema();
        setThema(null, null, null);
    }

	private void jpmImageRemoveDecorazioneActionPerformed(ActionEvent evt) {
    	removeDecorazione();
    }
    
	private void jpmImageRemoveTracciaActionPerformed(ActionEvent evt) {
    	removeTraccia();
    }

	private void jpmImageRemoveDidascaliaBordoActionPerformed(ActionEvent evt) {
    	removeDidascaliaBordo();
    }

	private void jpmSfondoRimuoviPuzzleActionPerformed(ActionEvent evt) {
        removePuzzle();
    }
    
	
	/**
	 * Toggles the serigraphy-only flag on the selection. Turning it on recolours rich text, or
	 * gives a mask, TextUtil.colorForTextOnlyWithSerigraphy. Turning it off only clears the mask
	 * colour, so rich text keeps its recoloured document. The item's images are rebuilt and the
	 * table repainted in both cases.
	 */
	private void jpmImageSetOnlyForSerigraphyActionPerformed(ActionEvent evt) {
		TableItem selectedTableItem = getSelectedImage();
		if (selectedTableItem != null) {
			boolean _onlyForSerigraphy = !selectedTableItem.isOnlyForSerigraphy();
			selectedTableItem.setOnlyForSerigraphy(_onlyForSerigraphy);
			if (_onlyForSerigraphy) {
				if (selectedTableItem instanceof TableRichText) {
					String sourceRichText = ((TableRichText)selectedTableItem).getRichTextDocument();
					String newRichText = TableRichText.changeForegroundColor(sourceRichText, TextUtil.colorForTextOnlyWithSerigraphy);
					((TableRichText)selectedTableItem).setRichTextDocument(newRichText);
				} else if (selectedTableItem instanceof TableMask) {
					((TableMask)selectedTableItem).setColorForMaskForSerigraphy(TextUtil.colorForTextOnlyWithSerigraphy);
				}
			} else {
				if (selectedTableItem instanceof TableMask) {
					((TableMask)selectedTableItem).setColorForMaskForSerigraphy(null);
				}
			}
			
			selectedTableItem.rebuildImages();
			repaint();
		}
    }
	
	/**
	 * Finds the selection's index by identity. Nothing happens when the selection is at index 0,
	 * since nothing lies below it, or when it is not in the list at all.
	 */
	private void jpmImageSelectUnderMaskSerigraphyActionPerformed(ActionEvent evt) {
		TableItem selectedTableItem = getSelectedImage();
		if (selectedTableItem == null) {
			return;
		}
		
		int selectedIndex = -1;
		for (int i = 0; i < tableItems.size(); i++) {
			TableItem currTableItem = (TableItem)tableItems.get(i);
			if (currTableItem == selectedTableItem) {
				selectedIndex = i;
				break;
			}
		}

		if (selectedIndex <= 0) {
			return;
		}
		
		// select the topmost item below the current one that overlaps it
		for (int i = selectedIndex - 1; i >= 0; i--) {
			TableItem currTableItem = (TableItem)tableItems.get(i);
			// Comparisons are strict, so rectangles that only share an edge do not overlap. With
			// the selection at x 100 and width 50, and an item at x 150, x2 is false.
			boolean x1 = selectedTableItem.position.x < (currTableItem.position.x + currTableItem.size.width);
			boolean x2 = (selectedTableItem.position.x + selectedTableItem.size.width) > currTableItem.position.x;
			boolean y1 = selectedTableItem.position.y < (currTableItem.position.y + currTableItem.size.height);
			boolean y2 = (selectedTableItem.position.y + selectedTableItem.size.height) > currTableItem.position.y;
			
			if (x1 && x2 && y1 && y2) {
				selectImage(i);
				break;
			}
		}
    }
	
	/**
	 * True when every TableImage and TableRichText carries a model label. Other item types are not
	 * checked, and an empty table passes. The scan stops at the first missing label.
	 */
	public boolean checkEtichettePerSalvataggioModello() {
		boolean result = true;
		TableItem tItem = null;
		for (int i = 0; i < tableItems.size(); i++) {
			if (tableItems.get(i) instanceof TableImage || tableItems.get(i) instanceof TableRichText) {
				tItem = (TableItem)tableItems.get(i);
				if (tItem.getEtichettaPerModello() == null) {
					result = false;
					break;
				}
			}
		}
		return result;
	}
	
    /**
     * Returns the items that need a position check and fail it, in list order, and an empty list
     * when the table needs no checks. The loop runs on a copy of tableItems, so it sees a fixed
     * list even if tableItems changes during the checks. Entries that are not TableItem are
     * skipped.
     */
    public ArrayList<TableItem> getListaItemsNonCompatibiliPerFoglioConVincoli() {
    	ArrayList<TableItem> result = new ArrayList<TableItem>();
		if (needToControllarePosizioniPerFoglioConVincoli()) {
			ArrayList tableItemsCloned = new ArrayList(tableItems);
			for (int i = 0; i < tableItemsCloned.size(); i++) {
				if (tableItemsCloned.get(i) instanceof TableItem) {
					TableItem tItem = (TableItem)tableItemsCloned.get(i);
					if (needToControllarePosizioniPerFoglioConVincoli(tItem)) {
						int destinationX = tItem.position.x;
						int destinationY = tItem.position.y;
						int itemWidth = tItem.size.width;
						int itemHeight = tItem.size.height;

						// The check gets the item's current position and size, and this table as
						// the sheet to test against.
						boolean b = TableItem.checkPositionForTableItemForSerigrafia(this, destinationX, destinationY, itemWidth, itemHeight);
						if(!b) {
							result.add(tItem);
						}
					}
				}
			}
		}
    	
    	return result;
    }

    /**
     * Keeps at most one label entry selected. showMenuImage clears it when the item has no label.
     */
    private javax.swing.ButtonGroup btnGroupEtichettePerModello;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    private javax.swing.JPopupMenu jpmImage;
    private javax.swing.JMenuItem jpmImageAdatta;
    private javax.swing.JMenuItem jpmImageCenter;
    private javax.swing.JMenuItem jpmImageCrop;
    private javax.swing.JMenuItem jpmImageDuplicate;
    private javax.swing.JMenuItem jpmImageElimina;
    private javax.swing.JMenu jpmImageEliminaEffetto;
    private javax.swing.JMenuItem jpmImageMoveDown;
    private javax.swing.JMenuItem jpmImageMoveFirst;
    private javax.swing.JMenuItem jpmImageMoveLast;
    private javax.swing.JMenuItem jpmImageMoveUp;
    /**
     * Public, unlike the other menu fields, so code outside this class can reach the external-edit
     * entry directly.
     */
    public javax.swing.JMenuItem jpmImagePhotoshop;
    private javax.swing.JMenuItem jpmImagePixelReali;
    private javax.swing.JMenuItem jpmImageRemoveAll;
    private javax.swing.JMenuItem jpmImageRemoveBorder;
    private javax.swing.JMenuItem jpmImageRemoveCyanotico;
    private javax.swing.JMenuItem jpmImageRemoveDecorazione;
    private javax.swing.JMenuItem jpmImageRemoveDidascaliaBordo;
    private javax.swing.JMenuItem jpmImageRemoveFlip;
    private javax.swing.JMenuItem jpmImageRemoveFrame;
    private javax.swing.JMenuItem jpmImageRemoveGrayScale;
    private javax.swing.JMenuItem jpmImageRemoveMaskTransparency;
    private javax.swing.JMenuItem jpmImageRemoveRotation;
    private javax.swing.JMenuItem jpmImageRemoveSelection;
    private javax.swing.JMenuItem jpmImageRemoveSeppia;
    private javax.swing.JMenuItem jpmImageRemoveShadow;
    private javax.swing.JMenuItem jpmImageRemoveTraccia;
    private javax.swing.JMenuItem jpmImageRemoveTransparency;
    private javax.swing.JMenuItem jpmImageSelectUnderMaskSerigraphy;
    private javax.swing.JMenu jpmImageSetEtichettaPerModello;
    private javax.swing.JMenuItem jpmImageSetOnlyForSerigraphy;
    private javax.swing.JMenuItem jpmImageSetSfondo;
    /**
     * Refilled on every item popup with the shared background components.
     */
    private javax.swing.JMenu jpmImageSfondo;
    private javax.swing.JPopupMenu jpmSfondo;
    private javax.swing.JMenuItem jpmSfondoApplicaThema;
    private javax.swing.JMenuItem jpmSfondoBlocca;
    private javax.swing.JMenuItem jpmSfondoCentraIntero;
    private javax.swing.JMenuItem jpmSfondoCentraMeta;
    private javax.swing.JMenuItem jpmSfondoColora;
    private javax.swing.JMenuItem jpmSfondoDisponiIntero;
    private javax.swing.JMenuItem jpmSfondoDisponiMeta;
    private javax.swing.JMenuItem jpmSfondoElimina;
    private javax.swing.JMenuItem jpmSfondoNewShape;
    private javax.swing.JMenuItem jpmSfondoRimuoviPuzzle;
    private javax.swing.JMenuItem jpmSfondoSblocca;
    private javax.swing.JMenuItem jpmSfondoSostituisciTesto;

}

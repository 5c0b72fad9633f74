/*
 * Routes action events from the two colour chooser dialogs to the imaging table that opened them.
 * The event source supplies the colour and a context string, and the event id selects the action:
 * 0 from JDColorChooser registers its chooser as the dropper component, 1 applies the colour, and
 * 2 means serigraphy only for vector masks. Only one of the two table references is set, depending
 * on which constructor was used.
 */
package valsavo.tblimaging2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import valsavo.awts.JDColorChooser;
import valsavo.awts.JDColorChooserFromPreview;
import valsavo.graphictext.TextUtil;

class JDColorChooser_actionAdapter implements ActionListener {
	
    private ImagingTable adaptee;
    private ImagingTableExtended adapteeExtended;

    JDColorChooser_actionAdapter(ImagingTable adaptee) {
        this.adaptee = adaptee;
    }

    JDColorChooser_actionAdapter(ImagingTableExtended adaptee) {
        this.adapteeExtended = adaptee;
    }

    
	public void actionPerformed(ActionEvent e) {
 
		Color selectedColor = null;
		// Stays empty when the source is neither chooser, so no context matches and nothing is
		// applied.
		String contesto = "";
		if(e.getSource() instanceof JDColorChooser) {
			JDColorChooser colorChooser = ((JDColorChooser)e.getSource());
			selectedColor = colorChooser.getColor();
			contesto = colorChooser.contesto;
			if(e.getID() == 0) {
				if(adaptee != null) {
					adaptee.setDropperComponent(colorChooser.getJColorChooser());
				} else {
					if(adapteeExtended != null) {
						adapteeExtended.setDropperComponent(colorChooser.getJColorChooser());
					}
				}
			}
		} else {
			if(e.getSource() instanceof JDColorChooserFromPreview) {
				JDColorChooserFromPreview colorChooser = ((JDColorChooserFromPreview)e.getSource());
				selectedColor = colorChooser.getColor();
				contesto = colorChooser.contesto;
			}
		}
		// The vector mask contexts use only adapteeExtended, so they need the adapter built with
		// the ImagingTableExtended constructor.
		if(contesto.equals(JDColorChooser.COLOR_CHOOSER_CONTESTO_FOR_MASK_FOR_VETTORIALI) ||
			contesto.equals(JDColorChooser.COLOR_CHOOSER_CONTESTO_FOR_MASK_FOR_VETTORIALI_WITH_CARTE_SPECIALI)) {
			if(selectedColor != null && e.getID() == 1) {
				adapteeExtended.changeColorForMaskForSerigraphy(selectedColor);
				adapteeExtended.setOnlyForSerigraphy(false);
			} else {
				if(e.getID() == 2) {
					adapteeExtended.changeColorForMaskForSerigraphy(TextUtil.colorForTextOnlyWithSerigraphy);
					adapteeExtended.setOnlyForSerigraphy(true);
				} else {
					// With no colour chosen and an id other than 2, the mask colour is reset by
					// passing null.
					if(selectedColor == null) {
						adapteeExtended.changeColorForMaskForSerigraphy(selectedColor);
						adapteeExtended.setOnlyForSerigraphy(false);
					}
				}
			}
		} else {
			if(selectedColor != null && e.getID() == 1) {
				if(contesto.equals("shape")) {
					if(adaptee != null) {
						adaptee.addShapeImage(selectedColor);
					} else {
						if(adapteeExtended != null) {
							adapteeExtended.addShapeImage(selectedColor);
						}
					}
				} else {
					if(contesto.equals("changecolorshape")) {
						if(adaptee != null) {
							adaptee.changeColorShapeImag(selectedColor);
						} else {
							if(adapteeExtended != null) {
								adapteeExtended.changeColorShapeImag(selectedColor);
							}
						}
					} else {
						// Background and theme contexts use only adaptee, so they need the
						// ImagingTable constructor; after a background colour is added, the
						// optional extra listener is notified with id 1 and this adapter as
						// source.
						if(contesto.equals("background")) {
							adaptee.addBackgroundColor(selectedColor);
							ActionListener actionListenerExtraForColorChooser = adaptee.getActionListenerExtraForColorChooser();
							if(actionListenerExtraForColorChooser != null) {
								actionListenerExtraForColorChooser.actionPerformed(
									new ActionEvent(this, 1, ""));
							}
						} else {
							if(contesto.equals("themaColoreSfondo")) {
								// Each theme context sets one of the background, figure or border
								// colours and passes null for the other two.
								adaptee.setThema(selectedColor, null, null);
							} else {
								if(contesto.equals("themaColoreFigure")) {
									adaptee.setThema(null, selectedColor, null);
								} else {
									if(contesto.equals("themaColoreBordi")) {
										adaptee.setThema(null, null, selectedColor);
									} 
								}
							}
						}
					}
				}
			}
		}
	}
}

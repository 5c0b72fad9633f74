/*
 * Static Swing helpers that resize a component's font, lighten or darken its foreground, read
 * typed values from text fields, find a group's selected button, turn hex strings into colors and
 * step through a container whose children are shown one at a time by visibility. The text-field
 * readers return null for empty input and throw C_Exception for a missing mandatory value or
 * unparsable text. The card helpers share one rule: the first visible child in getComponents()
 * order is the current card, and its index plus NEXT or PREVIOUS gives its neighbour. A neighbour
 * can then be passed to setSingleComponentInForegroundForCardLayout to switch to it.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTextField;

import valsavo.exceptions.C_Exception;

public class AwtsUtils {
	
	/**
	 * Points added or subtracted by the one-argument font helpers.
	 */
	public static int DEFAULT_FONT_SIZE_INCREMENT=6; 
	/**
	 * Amount added to or subtracted from each RGB channel by the one-argument color helpers.
	 */
	public static int DEFAULT_COLOR_INCREMENT=90;
	
	/**
	 * Index offsets added to the current card's index; the internal navigation helper recognises
	 * only these two values.
	 */
	public static int NEXT_COMPONENT_IN_CARD_LAYOUT=1;
	public static int PREVIOUS_COMPONENT_IN_CARD_LAYOUT=-1;
	
	public static void increaseFontSize(JComponent comp) {
		increaseFontSize(comp, DEFAULT_FONT_SIZE_INCREMENT);
	}
	/**
	 * Keeps the font name and style and changes only the size, e.g. 12 with the default increment
	 * becomes 18.
	 */
	public static void increaseFontSize(JComponent comp, int incremento) {
		Font oldFont = comp.getFont();
		Font newFont= new Font(oldFont.getFontName(), oldFont.getStyle(), oldFont.getSize() + incremento);
	    comp.setFont(newFont);
	}
	
	public static void decreaseFontSize(JComponent comp) {
		decreaseFontSize(comp, DEFAULT_FONT_SIZE_INCREMENT);
	}
	/**
	 * Same name and style are kept, e.g. 18 with the default becomes 12.
	 */
	public static void decreaseFontSize(JComponent comp, int decremento) {
		Font oldFont = comp.getFont();
		Font newFont= new Font(oldFont.getFontName(), oldFont.getStyle(), oldFont.getSize() - decremento);
	    comp.setFont(newFont);
	}
	
	public static void increaseForeGroundColor(JComponent comp) {
		increaseForeGroundColor(comp, DEFAULT_COLOR_INCREMENT);
	}
	/**
	 * Each channel is raised and capped at 255, e.g. (200,100,0) with the default becomes
	 * (255,190,90); the three-argument Color is opaque, so any alpha of the old color is not
	 * carried over.
	 */
	public static void increaseForeGroundColor(JComponent comp, int incremento) {
		Color oldColor = comp.getForeground();
		Color newColor= new Color(Math.min(255, oldColor.getRed() + incremento),
								  Math.min(255, oldColor.getGreen() + incremento),
								  Math.min(255, oldColor.getBlue() + incremento));
		comp.setForeground(newColor);
	}
	
	public static void decreaseForeGroundColor(JComponent comp) {
		decreaseForeGroundColor(comp, DEFAULT_COLOR_INCREMENT);
	}
	/**
	 * Channels are lowered and floored at 0, e.g. (50,100,200) with the default becomes
	 * (0,10,110); the result is opaque.
	 */
	public static void decreaseForeGroundColor(JComponent comp, int decremento) {
		Color oldColor = comp.getForeground();
		Color newColor= new Color(Math.max(0, oldColor.getRed() - decremento),
								  Math.max(0, oldColor.getGreen() - decremento),
								  Math.max(0, oldColor.getBlue() - decremento));
		comp.setForeground(newColor);
	}
	
	/**
	 * Empty text gives null unless the field is mandatory; the text is parsed as is without
	 * trimming, and on any parse failure the field gets focus before the exception so the user
	 * lands on it.
	 */
	public static Integer getIntegerValueFromTextField(JTextField jTextField, boolean campoObbligatorio, String descrizioneCampo) throws C_Exception {
		Integer result=null;
		String strTmp= jTextField.getText();
		if ((strTmp!=null) && (strTmp.length()!=0)) {
			try {
				result= Integer.valueOf(strTmp);
			} catch (Throwable t) {
				jTextField.requestFocus();
				throw new C_Exception("Valore non valido per " + descrizioneCampo + "!");
			}
		} else if (campoObbligatorio) {
			jTextField.requestFocus();
			throw new C_Exception("Inserire "+descrizioneCampo+"!");
		}
		return(result);
	}
	
	/**
	 * Same flow as the integer reader, parsed with Double.valueOf.
	 */
	public static Double getDoubleValueFromTextField(JTextField jTextField, boolean campoObbligatorio, String descrizioneCampo) throws C_Exception {
		Double result=null;
		String strTmp= jTextField.getText();
		if ((strTmp!=null) && (strTmp.length()!=0)) {
			try {
				result= Double.valueOf(strTmp);
			} catch (Throwable t) {
				jTextField.requestFocus();
				throw new C_Exception("Valore non valido per " + descrizioneCampo + "!");
			}
		} else if (campoObbligatorio) {
			jTextField.requestFocus();
			throw new C_Exception("Inserire "+descrizioneCampo+"!");
		}
		return(result);
	}
	
	/**
	 * Unlike the numeric readers, trims first so whitespace-only counts as empty, returns the
	 * trimmed text and requests no focus on error.
	 */
	public static String getStringValueFromTextField(JTextField jTextField, boolean campoObbligatorio, String descrizioneCampo) throws C_Exception {
		String result = null;
		String strTmp = jTextField.getText();
		if (strTmp!=null) { 
		   strTmp=strTmp.trim();
		}
		if ((strTmp!=null) && (strTmp.length()!=0)) {
		    result = strTmp;
		} else if (campoObbligatorio) { 
		   throw new C_Exception("Inserire "+descrizioneCampo+"!");
		}
		return(result);
   }

   
   /**
    * Returns the first selected button in enumeration order, or null when none is selected.
    */
   public static AbstractButton getSelectedButton(ButtonGroup buttonGroup) {  
      for (Enumeration<AbstractButton> buttons = buttonGroup.getElements(); buttons.hasMoreElements();) {  
         AbstractButton button = buttons.nextElement();  
         if (button.isSelected()) {  
            return button;  
         }  
      }  
      return null;  
   }

   /**
    * Expects one leading character followed by six hex digits, e.g. "#FF8000" gives (255,128,0); a
    * shorter string throws StringIndexOutOfBoundsException and a non-hex pair throws
    * NumberFormatException.
    */
   public static Color getRgbColorFromHex(String colorStr) {
	    return new Color(
	            Integer.valueOf(colorStr.substring( 1, 3 ), 16 ),
	            Integer.valueOf(colorStr.substring( 3, 5 ), 16),
	            Integer.valueOf(colorStr.substring( 5, 7 ), 16));
   }	
   
   
   public static boolean isColorCloserToWhite(Color c) {
      boolean result=false;
	  double luminance=getColorLuminance(c);
	   // Luminance runs from 0 to 1; e.g. grey 240 gives about 0.941 and is not counted as near
	   // white, while grey 241 gives about 0.945 and is.
	   if (luminance > 0.9428) {
		   result=true;
	   }
	   return(result);
   }
	
   private static double getColorLuminance(Color c) {
	   // Weights sum to 1, so white yields 1.0 and black 0.0.
	   double luminance = (0.22 * (c.getRed()/255.0)) + 
                          (0.56 * (c.getGreen()/255.0)) + 
                          (0.22 * (c.getBlue()/255.0));
	   return(luminance);
	}
   
   /**
    * Null does nothing; otherwise the component must already have a parent, every sibling is
    * hidden and it alone is shown, so getComponentInForegroundForCardLayout then returns it.
    */
   public static void setSingleComponentInForegroundForCardLayout(Component panelToSetInForeground) {
	   if (panelToSetInForeground != null) {
		   Container parentOfPanel = panelToSetInForeground.getParent();
		   List<Component> listOfChild = Arrays.asList(parentOfPanel.getComponents());
		   Component currChild;
		   for (int i=0; i< listOfChild.size(); i++) {
			   currChild = listOfChild.get(i);
			   if (currChild != panelToSetInForeground) {
				   currChild.setVisible(false);
			   } else {
				   currChild.setVisible(true);
			   }
		   }
	   }
   }
   
   /**
    * Checks direct children only, by identity, not nested descendants.
    */
   public static boolean  isComponentChildOfParent(Container parent, Component component) {
	   boolean result= false;
	   
	   List<Component> listOfChild = Arrays.asList(parent.getComponents());
	   Component currChild;
	   for (int i=0; i< listOfChild.size(); i++) {
		   currChild = listOfChild.get(i);
		   if (currChild == component)  {
               result=true;
         	   break;
		   }
	   }
	   return(result);

   }
   
   /**
    * Returns null when no child is visible.
    */
   public static Component getComponentInForegroundForCardLayout(Container parent) {
	   Component resultComponent= null;
	   List<Component> listOfChild = Arrays.asList(parent.getComponents());
	   Component currChild;
	   for (int i=0; i< listOfChild.size(); i++) {
		   currChild = listOfChild.get(i);
		   if (currChild.isVisible())  {
               resultComponent=currChild;
         	   break;
		   }
	   }
	   return(resultComponent);
   }
  
   /**
    * Looks only at the first visible child and returns null at either end or when none is visible,
    * e.g. with three children and index 2 visible, NEXT gives 3, equal to size, so null, while
    * PREVIOUS gives index 1.
    */
   private static Component getNextOrPreviousComponenteToShowInternalForCardLayout(Container parent, int nextOrPrevious) {
	   Component resultComponent= null;
	   List<Component> listOfChild = Arrays.asList(parent.getComponents());
	   Component currChild;
	   int indexToResult;
	   for (int i=0; i< listOfChild.size(); i++) {
		   currChild = listOfChild.get(i);
		   if (currChild.isVisible())  {
			   indexToResult=i+nextOrPrevious;
			   if ((nextOrPrevious == NEXT_COMPONENT_IN_CARD_LAYOUT) &&
				   (indexToResult != listOfChild.size())) {
                  resultComponent=listOfChild.get(indexToResult);
			   } else if ((nextOrPrevious == PREVIOUS_COMPONENT_IN_CARD_LAYOUT) &&
					      (indexToResult > -1)) {
                  resultComponent=listOfChild.get(indexToResult);
				
			   }
         	   break;
		   }
	   }
	   return(resultComponent);
   }

   
   public static boolean  isTheLastCardofCardLayout(Container parent) {
	   boolean result = false;

	   Component currComponent= getComponentInForegroundForCardLayout(parent);
	   List<Component> listOfChild = Arrays.asList(parent.getComponents());
	   // Assumes at least one child, since an empty container makes the lookup at index -1 throw;
	   // with no visible child the result is false.
	   if (currComponent == listOfChild.get(listOfChild.size()-1))  {
           result=true;
	   }
	   return(result);
   }
   
   public static boolean  isTheFirstCardOfCardLayout(Container parent) {
	   boolean result = false;

	   Component currComponent= getComponentInForegroundForCardLayout(parent);
	   List<Component> listOfChild = Arrays.asList(parent.getComponents());
	   // An empty container throws here too.
	   if (currComponent == listOfChild.get(0))  {
           result=true;
	   }
	   return(result);
   }
   
   public static Component getNextComponentToShowForCardLayout(Container parent) {
	   return (getNextOrPreviousComponenteToShowInternalForCardLayout(parent, NEXT_COMPONENT_IN_CARD_LAYOUT));
   }
   
   public static Component getPreviousComponentToShowForCardLayout(Container parent) {
	   return (getNextOrPreviousComponenteToShowInternalForCardLayout(parent, PREVIOUS_COMPONENT_IN_CARD_LAYOUT));
   }

}

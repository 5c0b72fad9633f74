/*
 * Renders combo box entries as color swatches or plain text with one reused panel.
 * getListCellRendererComponent stores the entry's color in m_c, sets the border and label, and
 * returns the same panel, and paint then applies m_c as the background. After setParentComboBox,
 * each cell is also sized as a square from the combo's current dimensions.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import valsavo.utils.barcode_wts.ColorePerProdotto;

/**
 * ComboBoxRenderer per la selezione del colore del prodotto
 */
public class ColorComboBoxRenderer extends JPanel implements ListCellRenderer {
  /**
   * Color of the entry last prepared, read when painting.
   */
  protected Color m_c = Color.black;
  JLabel label= new JLabel();
  JComboBox parentComboBox;
  Border defaultBorder= new CompoundBorder(new MatteBorder(2, 2, 2, 2, Color.white), new LineBorder(Color.black));
  /**
   * The white inner line makes text-only cells look borderless.
   */
  Border borderForOnlyText= new CompoundBorder(new MatteBorder(2, 2, 2, 2, Color.white), 
		   new LineBorder(Color.white));


  public ColorComboBoxRenderer() {
    super();
    add(label);
    label.setVisible(true);
    setLayout(new PanelsLayoutRevisitedVertical());
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setVerticalAlignment(SwingConstants.CENTER);
    setBorder(defaultBorder);
  }
  
  public void setParentComboBox(JComboBox parentComboBox) {
	  this.parentComboBox=parentComboBox;
  }

  public Component getListCellRendererComponent(
    JList list,
    Object obj,
    int row,
    boolean sel,
    boolean hasFocus) {
    	
    	// E.g. a 200x30 combo gives min(100,30)=30, a 30x30 cell; before layout the size is 0 and
    	// the previous preferred size stays.
    	if (parentComboBox!=null) {
    		// abbiamo il riferimento alla combo, adattiamo la dimensione della cella
    		int size = Math.min(parentComboBox.getWidth()/2, parentComboBox.getHeight());
    		if (size>0) {
	    		this.setPreferredSize(new Dimension(size, size));
  			}
        }
    
      
    // Swatch entries hide the label so only the background shows; the selection and focus flags
    // are not used.
    if (obj instanceof ColorePerProdotto) { // se sono istanze di ColorePerProdotto
      setBorder(defaultBorder);
      label.setVisible(false);
      label.setText("______");
      m_c = ((ColorePerProdotto)obj).getColor();
    } else if (obj instanceof Color) { // se sono istanze di colori semplici
        setBorder(defaultBorder);
        label.setVisible(false);
        label.setText("____");
        m_c = (Color)obj;
    } else { // solo testo
      // Any other value is cast to String, so a non-String entry throws ClassCastException.
      m_c = Color.white;
      label.setText( (String) obj);
      label.setVisible(true);
      setBorder(borderForOnlyText);
    }
    return this;
  }

  public void paint(Graphics g) {
    // Set at paint time because the same panel paints every cell.
    setBackground(m_c);
    // il colore scelto fa da sfondo sia al pannello sia all'etichetta
    label.setBackground(m_c);
    super.paint(g);
  }
  

}

package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.webservices.customStubAdvanced.ListenerForCustomStubAdvanced;

@SuppressWarnings("serial")
public class JdOpzioniGeniusOrderBook extends JDialog implements ListenerForCustomStubAdvanced{

	private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
	Integer idFormatoProdottoPro=null;
	
	OrderInfoGui orderInfoGui;
	boolean editable=true;
	ProdottoPro prodottoPro;
	ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileScelto;
	
	private ButtonGroup buttonGroupPackaging;
	private JRadioButton jRadioCopertinaRimboccata;
	private JPanel jpEpoqueExternal;
	private JRadioButton jrPackagingLibroAndDouble;
	private JRadioButton jrWithEpoqueSI;
	private JSpinner jsNumFogli;
	private JLabel lbNumPages;
	private JTextField txtIntestazioneLavoroOffsetPerEpoque;

	private void checkCampiForDoubleBook(){
		
		boolean withDoubleBook=false;
		if (prodottoPro.isWithDoubleAccoppiato()){
			withDoubleBook=true;
		}
		else if (prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro)){
			Integer qtaForDoubleBookAccoppiato=getQtaForDoubleBookAccoppiato();
			if (qtaForDoubleBookAccoppiato!=null && qtaForDoubleBookAccoppiato>0){
				withDoubleBook=true;
			}
		}
		else{
			// Only this branch hides the radio; the other branches leave its visibility unchanged.
			jrPackagingLibroAndDouble.setVisible(false);
		}

		if (withDoubleBook){
			jpEpoqueExternal.setVisible(true);
			jrPackagingLibroAndDouble.setEnabled(editable);
			if (jrWithEpoqueSI.isSelected()){
				txtIntestazioneLavoroOffsetPerEpoque.setEnabled(editable);	
			}
			else{
				txtIntestazioneLavoroOffsetPerEpoque.setEnabled(false);
			}
		}
		else{
			// clearSelection empties the whole packaging group, so no packaging option is left
			// selected.
			if (jrPackagingLibroAndDouble.isSelected()){
				buttonGroupPackaging.clearSelection();
			}
			jrPackagingLibroAndDouble.setEnabled(false);
			jpEpoqueExternal.setVisible(false);
		}
		
		// This check runs last, so it hides the Epoque panel even when a double book applies.
		if (!orderInfoGui.isSitoForNostriClienti())
			jpEpoqueExternal.setVisible(false);
		

	}
	
	/**
	 * Every child must be a JComponent, or the cast throws. The parent panel itself is left
	 * unchanged.
	 */
	private void enablePanelChildren(JPanel parentPanel){
		Component[] comps = parentPanel.getComponents();
		for (int i = 0; i < comps.length; i++) {
			((JComponent)comps[i]).setEnabled(true);
			if (comps[i] instanceof JPanel){				
				enablePanelChildren((JPanel)comps[i]);
			}
		}
	}
	
	private void disablePanelChildren(JPanel parentPanel){		
		Component[] comps = parentPanel.getComponents();		
		for (int i = 0; i < comps.length; i++) {				
			((JComponent)comps[i]).setEnabled(false);			
			if (comps[i] instanceof JPanel){					
				disablePanelChildren((JPanel)comps[i]);		
			}		
		}	
	}
	
	// Changes the visibility of the leaf components only; nested panels keep their own.
	private void setComponentChildrenVisible(JPanel parentPanel,boolean visible){		
		Component[] comps = parentPanel.getComponents();		
		for (int i = 0; i < comps.length; i++) {								
			if (comps[i] instanceof JPanel){					
				setComponentChildrenVisible((JPanel)comps[i],visible);		
			}
			else{	
				comps[i].setVisible(visible);
			}
		}	
	}
	
	private void logPanelChildrenVisible(JPanel parentPanel){		
		Component[] comps = parentPanel.getComponents();		
		for (int i = 0; i < comps.length; i++) {										
			if (comps[i] instanceof JPanel){										
				if (comps[i].isVisible()){							
					System.out.println(comps[i].getName()+" is visible");			
				}											
				logPanelChildrenVisible((JPanel)comps[i]);		
			}			
			else{					
				if (comps[i].isVisible()){							
					System.out.println(comps[i].getName()+" is visible");			
				}
			}		
		}	
	}

	/**
	 * Unlike setComponentChildrenVisible, this also sets nested panels, but not parentPanel.
	 */
	private void setPanelChildrenVisible(JPanel parentPanel,boolean visible){
		
		Component[] comps = parentPanel.getComponents();
		for (int i = 0; i < comps.length; i++) {						
			if (comps[i] instanceof JPanel){	
				setPanelChildrenVisible((JPanel)comps[i],visible);
				comps[i].setVisible(visible);
			}		
			else{	
				comps[i].setVisible(visible);
			}						
		}
	}

	/**
	 * Null counts as not positive.
	 */
	private boolean isPositiveInteger(Integer val){
		if (val!=null && val>0){
			return true;
		}
		return false;
	}

	private void resetModelPerNumFogli() {

		int numMinimoFogli = prodottoPro.getNumMinFogli();
		int numMaxFogli = prodottoPro.getNumMaxFogli(contenitoreLibroPerProdottoComponibileScelto);
		
		// The Dream Light cap with copertina rimboccata only ever lowers the product maximum,
		// never raises it.
		if (prodottoPro.isDreamLight() && jRadioCopertinaRimboccata.isSelected() && numMaxFogli > OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA) {
			numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA;
		}

		Integer numFogliCorrente = (Integer) jsNumFogli.getValue();
		if (numFogliCorrente < numMinimoFogli)
			numFogliCorrente = numMinimoFogli;
		else if (numFogliCorrente > numMaxFogli)
			numFogliCorrente = numMaxFogli;
		
		// SpinnerNumberModel rejects a value outside min..max, so the current value is clamped
		// first. For example, 80 fogli with a new maximum of 60 becomes 60.
		jsNumFogli.setModel(new SpinnerNumberModel(numFogliCorrente.intValue(), numMinimoFogli, numMaxFogli, 1));
		((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
		((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
		((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setFont(new Font("Arial", Font.BOLD, 10));

		// The clamp may have changed the value, so the page label is refreshed.
		updateNumPagine();

	}
	
	private void updateNumPagine() {

		Integer numFogliCorrente = (Integer) jsNumFogli.getValue();
		// Each foglio is two pages, so 25 fogli shows 50 pages.
		int numPagine = numFogliCorrente * 2;
		lbNumPages.setText("(" + numPagine + " " + jdOpzioniGeniusResources.getString("PAGINE") + ")");

	}

}

/*
 * Abstract Swing panel for one wizard step that holds its own series of sub-steps shown through a
 * card layout. A subclass supplies the container of sub-steps, and the two Internal methods move
 * that container forward or back through AwtsUtils. They report success as a boolean instead of
 * propagating errors.
 */
package valsavo.awts.wizardInSteps;

import java.awt.Component;

import javax.swing.JPanel;

import valsavo.awts.AwtsUtils;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.exceptions.C_Exception;

public abstract class JpStepSingoloPerWizard extends JPanel{


	public JpStepSingoloPerWizard() {
		initComponents();
	}

	/**
	 * Must return the panel whose card layout holds the sub-steps. It is looked up on every
	 * navigation call, so it has to exist before either step method runs.
	 */
	public abstract JPanel getContainerForIntenralSingleSteps();


	private void initComponents() {

		this.setLayout(new PanelsLayoutRevisitedVertical());

	}


	public boolean nextStepPressedInternal() throws C_Exception{

		boolean result = false;


		try {

			Component nextComponentToShow = AwtsUtils.getNextComponentToShowForCardLayout( getContainerForIntenralSingleSteps() );
			AwtsUtils.setSingleComponentInForegroundForCardLayout(nextComponentToShow);
			result =  true;
		} catch (Exception e) {
			System.out.println("non dovrebbe verificarsi controllare  *****nextStepPressed *****     "+ e.getMessage());
		}

		return result;
	}



	public boolean previousStepPressedInternal(){

		boolean result = false;


		try {

			Component previousComponentToShow = AwtsUtils.getPreviousComponentToShowForCardLayout( getContainerForIntenralSingleSteps() );
			AwtsUtils.setSingleComponentInForegroundForCardLayout(previousComponentToShow);
			result = true;

		} catch (Exception e) {
			System.out.println("non dovrebbe verificarsi controllare *****previousStepPressed****     "+ e.getMessage());
		}


		return result;
	}


}

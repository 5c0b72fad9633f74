/*
 * Abstract wizard panel that keeps its steps as cards in a container supplied by the subclass and
 * moves between them with AwtsUtils card-layout helpers. Construction only sets the vertical
 * layout. The subclass must build its buttons and then call initAfterInitComponentsOfSubclass to
 * bind Next and Previous to goToNextSTEP and goToPreviousSTEP. The completed and canceled hooks
 * are declared here but not called by this class.
 */
package valsavo.awts.wizardInSteps;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import valsavo.awts.AwtsUtils;
import valsavo.awts.PanelsLayoutRevisitedVertical;

public abstract class  jpContainerWizard extends JPanel {

	public jpContainerWizard() {
		initComponents();
	}

	public abstract void REMEMBER_TO_CALL_initAfterInitComponentsOfSubclass();

	public abstract JPanel getContainerForSingleSteps();



	public abstract void completed();

	public abstract void  canceled(boolean alreadyAskedForSave);

	public abstract JButton getJbNext();

	public abstract JButton getJbPrevious() ;


	/**
	 * The button getters are read once, so this must run after the subclass has created its
	 * buttons; a null button is simply left unbound. Each call adds another listener, so calling
	 * it twice makes one click move two steps.
	 */
	public void initAfterInitComponentsOfSubclass()
	{
		final JButton jbNextFromInstance = getJbNext();
		
		if( jbNextFromInstance !=null ) {
			jbNextFromInstance.addActionListener(new ActionListener() {
	
				@Override
				public void actionPerformed(ActionEvent evt) {
	
					goToNextSTEP(); 
	
				}
	
	
			});
		}
		
		final JButton jbPreviousFromInstance = getJbPrevious();
		
		if( jbPreviousFromInstance !=null ) {
			jbPreviousFromInstance.addActionListener(new ActionListener() {
		
						@Override
						public void actionPerformed(ActionEvent evt) {
		
							goToPreviousSTEP(); 
		
						}
		
		
					});
		
		}
	}


	/**
	 * Asks the helper for the card after the current foreground card of getContainerForSingleSteps
	 * and brings it to the front. The shown card is returned so callers can react to the new step.
	 */
	public Component goToNextSTEP(){

		Component nextComponentToShow = getNextComponentToShow();

		AwtsUtils.setSingleComponentInForegroundForCardLayout(nextComponentToShow);
		
		return nextComponentToShow;

	}



	public Component goToPreviousSTEP() {

		Component previousComponentToShow = getPreviousComponentToShow();



		AwtsUtils.setSingleComponentInForegroundForCardLayout(previousComponentToShow);
		
		return previousComponentToShow;

	}

	/**
	 * Returns whatever the helper reports as the visible card in the steps container; nothing is
	 * changed.
	 */
	public Component getComponentInForeground() {
		
		return AwtsUtils.getComponentInForegroundForCardLayout( getContainerForSingleSteps() );
		
	}

	
	public Component getNextComponentToShow() {
		
		return AwtsUtils.getNextComponentToShowForCardLayout( getContainerForSingleSteps() );
	}

	
	private Component getPreviousComponentToShow() {
		
		return AwtsUtils.getPreviousComponentToShowForCardLayout( getContainerForSingleSteps() );
	}


	private void initComponents() {

		this.setLayout(new PanelsLayoutRevisitedVertical());

	}








}

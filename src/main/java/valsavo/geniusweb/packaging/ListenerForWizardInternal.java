/*
 * Callback contract a wizard uses toward its host. It reports completion with the chosen book
 * container, packaging choice and bag options. It also reports cancellation with a flag and each
 * bag selection, so the price can be updated.
 */
package valsavo.geniusweb.packaging;

import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;

public interface ListenerForWizardInternal {

	
	public abstract void completedWizardMDF(ContenitoreLibroPerProdottoComponibile contLibro, PackagingChoice packagingChoice, OpzioniBorsaPerProdottoComponibile opzioniBorsaCurr);
	public abstract void cancelledWizardMDF(boolean end);
	
	// Listener che notifica che è stata selezionata una borsa
	 public abstract void updatePrezzoPerBorsa(ContenitoreLibroPerProdottoComponibile contLibro);
	 
}

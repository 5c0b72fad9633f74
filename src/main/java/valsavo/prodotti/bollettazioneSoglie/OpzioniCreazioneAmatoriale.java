/*
 * Result of the threshold-price options dialog: the sheet count picked with the spinner and
 * whether automatic composition was requested. The OK handler builds it and Cancel leaves none.
 */
package valsavo.prodotti.bollettazioneSoglie;

public class OpzioniCreazioneAmatoriale {

	private Integer numFogli;
	private boolean autocomposizione;

	public OpzioniCreazioneAmatoriale(Integer numFogli, boolean autocomposizione) {
		this.numFogli = numFogli;
		this.autocomposizione = autocomposizione;
	}

	/**
	 * Holds the spinner value at the moment OK was pressed.
	 */
	public Integer getNumFogli() {
		return numFogli;
	}

	public void setNumFogli(Integer numFogli) {
		this.numFogli = numFogli;
	}

	public boolean isAutocomposizione() {
		return autocomposizione;
	}

	public void setAutocomposizione(boolean autocomposizione) {
		this.autocomposizione = autocomposizione;
	}
}

/*
 * Immutable holder of two millimetre distances for an object, one from the border and one from the
 * centre; either may be null since both are Integer.
 */
package valsavo.tblimaging2;

public class DistanzeMM_PerOggettoInTavolozza {
	
	private Integer distanzaDalBordoMM;
	private Integer distanzaDalCentroMM;
	
	public DistanzeMM_PerOggettoInTavolozza(Integer distanzaDalBordoMM, Integer distanzaDalCentroMM) {
		this.distanzaDalBordoMM = distanzaDalBordoMM;
		this.distanzaDalCentroMM = distanzaDalCentroMM;
	}

	public Integer getDistanzaDalBordoMM() {
		return distanzaDalBordoMM;
	}

	public Integer getDistanzaDalCentroMM() {
		return distanzaDalCentroMM;
	}

}

/*
 * Holds three flags for which binding thicknesses a format offers; they are set once by the
 * constructor and only read afterwards.
 */
package valsavo.prodotti.prodottiPro;

/**
 * Rilegature abilitate per un formato (attributi rilSottile, rilSpessa e rilMoltoSpessa del
 * PADV).
 */
public class TipiRilegaturaProdottoPro {

	private boolean rilegaturaSottileEnabled;
	private boolean rilegaturaSpessaEnabled;
	private boolean rilegaturaMoltoSpessaEnabled;

	public TipiRilegaturaProdottoPro(Boolean rilegaturaSottileEnabled, Boolean rilegaturaSpessaEnabled, Boolean rilegaturaMoltoSpessaEnabled) {
		// Each Boolean is unboxed into a primitive field, so a null argument throws
		// NullPointerException here rather than being kept as an unknown value.
		this.rilegaturaSottileEnabled = rilegaturaSottileEnabled;
		this.rilegaturaSpessaEnabled = rilegaturaSpessaEnabled;
		this.rilegaturaMoltoSpessaEnabled = rilegaturaMoltoSpessaEnabled;
	}

	public boolean isRilegaturaSottileEnabled() {
		return rilegaturaSottileEnabled;
	}

	public boolean isRilegaturaSpessaEnabled() {
		return rilegaturaSpessaEnabled;
	}

	public boolean isRilegaturaMoltoSpessaEnabled() {
		return rilegaturaMoltoSpessaEnabled;
	}
}

/*
 * Pairs a string identifier with numVolteDaNonMostrare, a count held as an Integer that may be
 * null. Nothing here reads, decrements or checks it.
 */
package valsavo.commonsapp.orderbook;

public class AvvisoOrderbook {
	/**
	 * Both fields are package-private, so classes in this package can change them without the
	 * setters.
	 */
	String identifier;
	Integer numVolteDaNonMostrare;
	public AvvisoOrderbook(String identifier, Integer numVolteDaNonMostrare) {
		this.identifier=identifier;
		this.numVolteDaNonMostrare=numVolteDaNonMostrare;
	}
	public String getIdentifier() {
		return identifier;
	}
	public Integer getNumVolteDaNonMostrare() {
		return numVolteDaNonMostrare;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public void setNumVolteDaNonMostrare(Integer numVolteDaNonMostrare) {
		this.numVolteDaNonMostrare = numVolteDaNonMostrare;
	}

}

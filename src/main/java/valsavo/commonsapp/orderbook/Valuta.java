/*
 * Holds a currency's name, Unicode symbol, HTML entity and euro conversion rate. The class only
 * stores these values; it does no conversion or formatting itself.
 */
package valsavo.commonsapp.orderbook;

public class Valuta {
	private String nome;
	private String simboloUnicode;
	/**
	 * No range check: the constructor and the setter both accept zero or negative rates.
	 */
	private double tassoConversioneEuroValuta;
	private String entityHtml;

	public Valuta(String _nome, String _simboloUnicode, double _tassoConversioneEuroValuta, String _entityHtml) {
		nome = _nome;
		simboloUnicode = _simboloUnicode;
		tassoConversioneEuroValuta = _tassoConversioneEuroValuta;
		entityHtml = _entityHtml;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getSimboloUnicode() {
		return simboloUnicode;
	}

	public void setSimboloUnicode(String simboloUnicode) {
		this.simboloUnicode = simboloUnicode;
	}

	public double getTassoConversioneEuroValuta() {
		return tassoConversioneEuroValuta;
	}

	public void setTassoConversioneEuroValuta(double value) {
		this.tassoConversioneEuroValuta = value;
	}

	public String getEntityHtml() {
		return entityHtml;
	}

	public void setEntityHtml(String entityHtml) {
		this.entityHtml = entityHtml;
	}



}

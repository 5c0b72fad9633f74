/*
 * Describes one sheet of a Fustella: its page number, its size in centimetres, a label, an
 * optional automatic model name and a text-only flag. Fustella builds one per "foglio" XML child
 * and numbers them from 1.
 */
package valsavo.commonsapp.offset;

import valsavo.utils.DoubleDimension;

public class FoglioPerFustella {
	private Integer numPagina;
	private DoubleDimension formatoCM;
	private String label;
	/**
	 * Fustella.isFoglioConAutoModello reports a model only when this field is non-null.
	 */
	private String nomeModello=null;//se nullo il foglio non ha un modello automatico
	private boolean soloTesto=false;
	public FoglioPerFustella(Integer numPagina, DoubleDimension formatoCM,String label) {
		super();
		this.numPagina=numPagina;
		this.formatoCM = formatoCM;
		this.label=label;
	}
	@Override
	public String toString() {
		// Produces text such as "1 - <formatoCM> (label) ", with a trailing space.
		return numPagina+" - " + formatoCM + " (" + label + ") ";
	}
	public DoubleDimension getFormatoCM() {
		return formatoCM;
	}
	public void setFormatoCM(DoubleDimension formatoCM) {
		this.formatoCM = formatoCM;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Integer getNumPagina() {
		return numPagina;
	}
	public void setNumPagina(Integer numPagina) {
		this.numPagina = numPagina;
	}
	public String getNomeModello() {
		return nomeModello;
	}
	public void setNomeModello(String nomeModello) {
		this.nomeModello = nomeModello;
	}
	public boolean isSoloTesto() {
		return soloTesto;
	}
	public void setSoloTesto(boolean soloTesto) {
		this.soloTesto = soloTesto;
	}
	
}

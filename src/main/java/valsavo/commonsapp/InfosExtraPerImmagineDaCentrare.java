/*
 * Carries the settings for placing an image inside a container format. These are whether the image
 * is centred, the container width and height in centimetres, and an extra allowance in millimetres
 * for drawing cut lines. It also holds the strings intestazioneCliente, sqlDateOrdine,
 * idSottoordine and tipoProdotto. All values come in through the single constructor and can be
 * replaced by setters; nothing is validated or converted.
 */
package valsavo.commonsapp;

public class InfosExtraPerImmagineDaCentrare {
	/**
	 * Container sizes are in centimetres while the cut-line allowance is in millimetres, so
	 * callers must convert before combining them.
	 */
	private double larghezzaFormatoContenitoreCM;
	private double altezzaFormatoContenitoreCM;
	private int maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM;
	/**
	 * The false default is always overwritten, because the only constructor assigns this field.
	 */
	private boolean immagineCentrataNelFormatoContenitore = false;
	private String intestazioneCliente;
	/**
	 * Held as a plain String; no date parsing or format check happens here.
	 */
	private String sqlDateOrdine;
	private String idSottoordine;
	private String tipoProdotto;
	
	public InfosExtraPerImmagineDaCentrare(boolean immagineCentrataNelFormatoContenitore, double larghezzaFormatoContenitoreCM, double altezzaFormatoContenitoreCM, String intestazioneCliente, String sqlDateOrdine, String idSottoordine, String tipoProdotto, int maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM) {
		this.immagineCentrataNelFormatoContenitore = immagineCentrataNelFormatoContenitore;
		this.larghezzaFormatoContenitoreCM = larghezzaFormatoContenitoreCM;
		this.altezzaFormatoContenitoreCM = altezzaFormatoContenitoreCM;
		this.intestazioneCliente = intestazioneCliente;
		this.sqlDateOrdine = sqlDateOrdine;
		this.idSottoordine = idSottoordine;
		this.tipoProdotto = tipoProdotto;
		this.maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM = maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM;
	}

	public double getLarghezzaFormatoContenitoreCM() {
		return larghezzaFormatoContenitoreCM;
	}
	
	public void setLarghezzaFormatoContenitoreCM(double larghezzaCM) {
		this.larghezzaFormatoContenitoreCM = larghezzaCM;
	}

	/**
	 * Despite the shorter name, this pair reads and writes altezzaFormatoContenitoreCM, the
	 * container height.
	 */
	public double getAltezzaCM() {
		return altezzaFormatoContenitoreCM;
	}

	public void setAltezzaCM(double altezzaCM) {
		this.altezzaFormatoContenitoreCM = altezzaCM;
	}

	public boolean isImmagineCentrataNelFormatoContenitore() {
		return immagineCentrataNelFormatoContenitore;
	}

	public void setImmagineCentrataNelFormatoContenitore(boolean immagineCentrataNelFormatoContenitore) {
		this.immagineCentrataNelFormatoContenitore = immagineCentrataNelFormatoContenitore;
	}

	public String getIntestazioneCliente() {
		return intestazioneCliente;
	}

	public void setIntestazioneCliente(String intestazioneCliente) {
		this.intestazioneCliente = intestazioneCliente;
	}

	public String getSqlDateOrdine() {
		return sqlDateOrdine;
	}

	public void setSqlDateOrdine(String sqlDateOrdine) {
		this.sqlDateOrdine = sqlDateOrdine;
	}

	public String getIdSottoordine() {
		return idSottoordine;
	}

	public void setIdSottoordine(String idSottoordine) {
		this.idSottoordine = idSottoordine;
	}

	public String getTipoProdotto() {
		return tipoProdotto;
	}

	public void setTipoProdotto(String tipoProdotto) {
		this.tipoProdotto = tipoProdotto;
	}

	public int getMaggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM() {
		return maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM;
	}

	public void setMaggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM(int maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM) {
		this.maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM = maggiorazioneAggiuntivaPerDisegnoLineeDiTaglio_MM;
	}



}

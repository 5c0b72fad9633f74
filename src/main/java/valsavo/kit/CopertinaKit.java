package valsavo.kit;

/**
 * Plain data holder for a cover kit. Values are stored as given, with no check that the photo area
 * fields are set when withPhoto is true.
 */
public class CopertinaKit {
	/**
	 * id della copertina
	 */
	private Integer id;

	/**
	 * nome interno
	 */
	private String nome;

	/**
	 * false: il kit è senza fotografia
	 * true: il kit è con fotografia
	 */
	private boolean withPhoto;

	/**
	 * larghezza della fotografia
	 */
	private Double fotoW;

	/**
	 * altezza della fotografia
	 */
	private Double fotoH;

	/**
	 * Il nome dell'immagine che identifica il kit
	 */
	private String thumbPath;
	
	/**
	 * Il nome del file usato per lavorare il kit come tavolozza.
	 */
	private String workingPath;

	/**
	 * prezzo del kit
	 */
	private Double prezzo;

	/**
	 * Posizione X dell'area foto su immagine copertina
	 */
	private Double fotoX;

	/**
	 * Posizione Y dell'area foto su immagine copertina
	 */
	private Double fotoY;

	/**
	 * Argument order is fotoW, fotoH, fotoX, fotoY, with prezzo last, which differs from the field
	 * order. Swapped Double arguments still compile.
	 */
	public CopertinaKit(Integer id, String nome, String thumbPath,String workingPath,boolean withPhoto, Double fotoW,Double fotoH,Double fotoX,Double fotoY, Double prezzo) {
		this.setId(id);
		this.setNome(nome);
		this.setThumbPath(thumbPath);
		this.setWorkingPath(workingPath);
		this.setWithPhoto(withPhoto);
		this.setFotoW(fotoW);
		this.setFotoH(fotoH);
		this.setPrezzo(prezzo);
		this.setFotoX(fotoX);
		this.setFotoY(fotoY);
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public boolean isWithPhoto() {
		return withPhoto;
	}
	public void setWithPhoto(boolean withPhoto) {
		this.withPhoto = withPhoto;
	}
	public Double getFotoW() {
		return fotoW;
	}
	public void setFotoW(Double fotoW) {
		this.fotoW = fotoW;
	}
	public Double getFotoH() {
		return fotoH;
	}
	public void setFotoH(Double fotoH) {
		this.fotoH = fotoH;
	}
	public String getThumbPath() {
		return thumbPath;
	}
	/**
	 * The parameter is named imagePath but it sets thumbPath.
	 */
	public void setThumbPath(String imagePath) {
		this.thumbPath = imagePath;
	}
	public Double getPrezzo() {
		return prezzo;
	}
	public void setPrezzo(Double prezzo) {
		this.prezzo = prezzo;
	}
	public Double getFotoX() {
		return fotoX;
	}
	public void setFotoX(Double fotoX) {
		this.fotoX = fotoX;
	}
	public Double getFotoY() {
		return fotoY;
	}
	public void setFotoY(Double fotoY) {
		this.fotoY = fotoY;
	}
	public String getWorkingPath() {
		return workingPath;
	}
	public void setWorkingPath(String workingPath) {
		this.workingPath = workingPath;
	}
}

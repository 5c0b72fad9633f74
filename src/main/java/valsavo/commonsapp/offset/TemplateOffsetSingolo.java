/*
 * Holds one offset print template: an id, a paper type, a format, a name and finishing flags. It
 * has plain getters and setters, with no checks and no derived values.
 */
package valsavo.commonsapp.offset;

public class TemplateOffsetSingolo {

	/**
	 * MiniCardPerTemplateOffsetPro uses this key to fetch the MiniCard template. The field is not
	 * final, so changing it changes that lookup everywhere.
	 */
	public static int ID_TEMPLATE_MINICARD = 1001;

	private Integer id;
	private TipoCartaOffset tipoCartaOffset;
	private FormatoOffset formatoOffset;
	private String nome;
	private boolean fronteRetro;
	private Cordonatura cordonatura;
	private boolean taglio;
	private boolean UV;


	/**
	 * nome is not a parameter, so it stays null until setNome is called. The objects passed in are
	 * stored by reference, not copied.
	 */
	public TemplateOffsetSingolo(Integer id,TipoCartaOffset tipoCartaOffset,
						FormatoOffset formatoOffset,
						boolean fronteRetro,
						Cordonatura cordonatura,
						boolean taglio,
						boolean UV) {
		this.id = id;
		this.tipoCartaOffset=tipoCartaOffset;
		this.formatoOffset=formatoOffset;
		this.fronteRetro=fronteRetro;
		this.cordonatura=cordonatura;
		this.taglio=taglio;
		this.UV=UV;
	}


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TipoCartaOffset getTipoCartaOffset() {
		return tipoCartaOffset;
	}

	public void setTipoCartaOffset(TipoCartaOffset tipoCartaOffset) {
		this.tipoCartaOffset = tipoCartaOffset;
	}


	public FormatoOffset getFormatoOffset() {
		return formatoOffset;
	}


	public void setFormatoOffset(FormatoOffset formatoOffset) {
		this.formatoOffset = formatoOffset;
	}


	public boolean isFronteRetro() {
		return fronteRetro;
	}


	public void setFronteRetro(boolean fronteRetro) {
		this.fronteRetro = fronteRetro;
	}


	public boolean isTaglio() {
		return taglio;
	}


	public void setTaglio(boolean taglio) {
		this.taglio = taglio;
	}


	public boolean isUV() {
		return UV;
	}


	/**
	 * The parameter uV writes the field UV. The different case is what lets the assignment work
	 * without this.
	 */
	public void setUV(boolean uV) {
		UV = uV;
	}


	public Cordonatura getCordonatura() {
		return cordonatura;
	}


	public void setCordonatura(Cordonatura cordonatura) {
		this.cordonatura = cordonatura;
	}


	public String getNome() {
		return nome;
	}


	public void setNome(String nome) {
		this.nome = nome;
	}





}

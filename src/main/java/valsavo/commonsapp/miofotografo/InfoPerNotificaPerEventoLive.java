package valsavo.commonsapp.miofotografo;

/**
 * Informazioni per notifica per evento LIVE su MioFotografo
 */
public class InfoPerNotificaPerEventoLive {

	private Integer idEvento;
	private Integer idPost;
	private Integer idMedia;

	/**
	 * Three Integer arguments in the order evento, post, media; swapping them compiles, and any of
	 * them may be null.
	 */
	public InfoPerNotificaPerEventoLive(Integer idEvento, Integer idPost, Integer idMedia) {
		this.idEvento = idEvento;
		this.idPost   = idPost;
		this.idMedia  = idMedia;
	}

	/**
	 * @return the idEvento
	 */
	public Integer getIdEvento() {
		return idEvento;
	}
	/**
	 * @param idEvento the idEvento to set
	 */
	public void setIdEvento(Integer idEvento) {
		this.idEvento = idEvento;
	}

	/**
	 * @return the idPost
	 */
	public Integer getIdPost() {
		return idPost;
	}

	/**
	 * @param idPost the idPost to set
	 */
	public void setIdPost(Integer idPost) {
		this.idPost = idPost;
	}

	/**
	 * @return the idMedia
	 */
	public Integer getIdMedia() {
		return idMedia;
	}

	/**
	 * @param idMedia the idMedia to set
	 */
	public void setIdMedia(Integer idMedia) {
		this.idMedia = idMedia;
	}
}

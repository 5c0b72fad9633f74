package valsavo.exceptions;

/**
 * Carries the link that could not be opened, so the caller can show it to be copied by hand.
 */
public class C_LinkException extends C_RuntimeException {

	private String link;

	public C_LinkException(String message, String link) {
		super(message);
		this.link = link;
	}

	public String getLink() {
		return link;
	}

}

/*
 * Passes message and link to C_LinkException and also stores the link locally.
 */
package valsavo.exceptions;

public class C_RedirectException extends C_LinkException { 
	
	private String link;
	
	public C_RedirectException(String message, String link) {
		super(message, link);
		this.link = link;
	
	}


}

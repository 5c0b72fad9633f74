package valsavo.commonsapp;

/**
 * Username and password a user chose to have remembered after registering.
 */
public class UtenteForLogin {

	private String username;
	private String password;

	public UtenteForLogin(String username, String password) {
		this.username = username;
		this.password = password;
	}
}

package valsavo.exceptions;

/**
 * A checked exception that carries an id, so the caller can tell which part failed (e.g. which
 * sub-order tab to show).
 */
public class C_Id_Exception extends C_Exception {

	private int id;

	public C_Id_Exception(String message, int id) {
		super(message);
		this.id = id;
	}

	public int getId() {
		return id;
	}

}

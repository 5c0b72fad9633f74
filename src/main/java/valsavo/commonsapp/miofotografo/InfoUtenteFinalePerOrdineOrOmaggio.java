/*
 * Holds an end user's name and contact details and a device identifier, all as strings set once in
 * the constructor.
 */
package valsavo.commonsapp.miofotografo;

/**
 * L'utente finale (dispositivo) di un ordine o omaggio dall'app MioFotografo.
 */
public class InfoUtenteFinalePerOrdineOrOmaggio {

	private String nome;
	private String cognome;
	private String email;
	private String telefono;
	/**
	 * Identifies the device, kept apart from the personal name and contact fields.
	 */
	private String uniqueIdentifierForDispositivo;

	public InfoUtenteFinalePerOrdineOrOmaggio(String nome, String cognome, String email, String telefono, String uniqueIdentifierForDispositivo) {
		this.nome = nome;
		this.cognome = cognome;
		this.email = email;
		this.telefono = telefono;
		this.uniqueIdentifierForDispositivo = uniqueIdentifierForDispositivo;
	}
}

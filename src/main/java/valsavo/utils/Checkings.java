package valsavo.utils;

/**
 * Controlli di validita': e-mail, partita IVA, codice fiscale, carattere di controllo dei codici
 * (nome del setup, codice copertina).
 */
public class Checkings {

	private static final String REGEX_EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";

	/** Valori dei caratteri in posizione dispari (1a, 3a, ...) del codice fiscale, per 0-9 e A-Z. */
	private static final int[] CF_DISPARI_CIFRE = { 1, 0, 5, 7, 9, 13, 15, 17, 19, 21 };
	private static final int[] CF_DISPARI_LETTERE = { 1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23 };

	public static boolean IsEmail(String email) {
		return email != null && email.trim().matches(REGEX_EMAIL);
	}

	/**
	 * Partita IVA italiana: 11 cifre, l'ultima e' la cifra di controllo.
	 */
	public static boolean isPIvaValid(String pIva) {
		if (pIva == null)
			return false;
		String s = pIva.trim();
		if (!s.matches("\\d{11}"))
			return false;
		int somma = 0;
		for (int i = 0; i < 10; i++) {
			int cifra = s.charAt(i) - '0';
			if (i % 2 == 1) {
				cifra *= 2;
				if (cifra > 9)
					cifra -= 9;
			}
			somma += cifra;
		}
		return (10 - somma % 10) % 10 == s.charAt(10) - '0';
	}

	/**
	 * Codice fiscale di persona fisica: 16 caratteri (anche con omocodia), l'ultimo e' la lettera
	 * di controllo.
	 */
	public static boolean isCodFiscValid(String codFisc) {
		if (codFisc == null)
			return false;
		String s = codFisc.trim().toUpperCase();
		String numero = "[0-9LMNPQRSTUV]";
		if (!s.matches("[A-Z]{6}" + numero + "{2}[ABCDEHLMPRST]" + numero + "{2}[A-Z]" + numero + "{3}[A-Z]"))
			return false;
		int somma = 0;
		for (int i = 0; i < 15; i++) {
			char c = s.charAt(i);
			boolean cifra = Character.isDigit(c);
			if (i % 2 == 0)
				somma += cifra ? CF_DISPARI_CIFRE[c - '0'] : CF_DISPARI_LETTERE[c - 'A'];
			else
				somma += cifra ? c - '0' : c - 'A';
		}
		return s.charAt(15) == (char) ('A' + somma % 26);
	}

	/**
	 * Il carattere di controllo (A-Z) del testo: somma dei caratteri pesati per la posizione,
	 * modulo 26.
	 */
	public static char calcolaCRCperStringa(String testo) {
		int somma = 0;
		for (int i = 0; i < testo.length(); i++)
			somma += (i + 1) * testo.charAt(i);
		return (char) ('A' + somma % 26);
	}

	/**
	 * true se l'ultimo carattere del testo e' il carattere di controllo del resto.
	 */
	public static boolean checkCRCperStringa(String testoConCRC) {
		if (testoConCRC == null || testoConCRC.length() < 2)
			return false;
		String testo = testoConCRC.substring(0, testoConCRC.length() - 1);
		return testoConCRC.charAt(testoConCRC.length() - 1) == calcolaCRCperStringa(testo);
	}

	/**
	 * Codice copertina: lettere maiuscole e cifre, con il carattere di controllo finale.
	 */
	public static boolean isCodiceCopertinaValido(String codice) {
		return codice != null && codice.matches("[A-Z0-9]{2,}") && checkCRCperStringa(codice);
	}
}

package valsavo.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Metodi statici sulle stringhe: sostituzioni, numeri con zeri iniziali, liste separate da
 * virgole, nomi di file.
 */
public class StringUtilities {

	/**
	 * Sostituisce ogni occorrenza di daSostituire con sostituto, alla lettera (nessuna
	 * espressione regolare). Un testo null resta null; un sostituto null vale "".
	 */
	public static String replaceSafety(String testo, String daSostituire, String sostituto) {
		if (testo == null || daSostituire == null || daSostituire.length() == 0)
			return testo;
		return testo.replace(daSostituire, sostituto == null ? "" : sostituto);
	}

	public static String rendiNumeroA2Cifre(int numero) {
		return fillStringWithChar(String.valueOf(numero), '0', 2);
	}

	public static String rendiNumeroA3Cifre(int numero) {
		return fillStringWithChar(String.valueOf(numero), '0', 3);
	}

	public static String rendiNumeroA4Cifre(int numero) {
		return fillStringWithChar(String.valueOf(numero), '0', 4);
	}

	/**
	 * Aggiunge il carattere a sinistra fino alla lunghezza data: ("7", '0', 3) da' "007". Una
	 * stringa gia' lunga abbastanza resta uguale.
	 */
	public static String fillStringWithChar(String testo, char carattere, int lunghezza) {
		StringBuilder sb = new StringBuilder();
		for (int i = testo.length(); i < lunghezza; i++)
			sb.append(carattere);
		return sb.append(testo).toString();
	}

	/**
	 * Sostituisce nel percorso l'ultima cartella chiamata vecchioNome con nuovoNome:
	 * ("a/working/b.png", "working", "original") da' "a/original/b.png". Senza quella cartella il
	 * percorso resta uguale.
	 */
	public static String replaceLastDirName(String path, String vecchioNome, String nuovoNome) {
		if (path == null)
			return null;
		int fineCartella = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		while (fineCartella > 0) {
			int inizio = Math.max(path.lastIndexOf('/', fineCartella - 1), path.lastIndexOf('\\', fineCartella - 1)) + 1;
			if (path.substring(inizio, fineCartella).equals(vecchioNome))
				return path.substring(0, inizio) + nuovoNome + path.substring(fineCartella);
			fineCartella = inizio - 1;
		}
		return path;
	}

	/**
	 * Mette in maiuscolo la prima lettera di ogni parola; il resto resta com'e'.
	 */
	public static String settaInizialiMaiuscole(String testo) {
		if (testo == null)
			return null;
		StringBuilder sb = new StringBuilder(testo);
		boolean inizioParola = true;
		for (int i = 0; i < sb.length(); i++) {
			char c = sb.charAt(i);
			if (Character.isLetter(c)) {
				if (inizioParola)
					sb.setCharAt(i, Character.toUpperCase(c));
				inizioParola = false;
			} else {
				inizioParola = Character.isWhitespace(c) || c == '\'' || c == '-';
			}
		}
		return sb.toString();
	}

	/**
	 * "3,12, 7" da' [3, 12, 7]; null o una stringa vuota danno null.
	 */
	public static ArrayList<Integer> getListaId_FromString(String lista) {
		ArrayList<String> nomi = getListaNomi_FromString(lista);
		if (nomi == null)
			return null;
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < nomi.size(); i++)
			result.add(Integer.valueOf(nomi.get(i)));
		return result;
	}

	/**
	 * [3, 12, 7] da' "3,12,7", la forma letta da getListaId_FromString.
	 */
	public static String getStringFromListaId(ArrayList<Integer> listaId) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; listaId != null && i < listaId.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(listaId.get(i));
		}
		return sb.toString();
	}

	/**
	 * "rosso, blu,verde" da' [rosso, blu, verde]; null o una stringa vuota danno null.
	 */
	public static ArrayList<String> getListaNomi_FromString(String lista) {
		if (lista == null || lista.trim().length() == 0)
			return null;
		ArrayList<String> result = new ArrayList<String>();
		String[] parti = lista.split(",");
		for (int i = 0; i < parti.length; i++) {
			String parte = parti[i].trim();
			if (parte.length() > 0)
				result.add(parte);
		}
		return result;
	}

	public static boolean isStringInArrayList(ArrayList<String> lista, String testo) {
		return lista != null && lista.contains(testo);
	}

	public static boolean isStringInArray(String[] lista, String testo, boolean ignoraMaiuscole) {
		for (int i = 0; lista != null && i < lista.length; i++) {
			if (lista[i] == null)
				continue;
			if (ignoraMaiuscole ? lista[i].equalsIgnoreCase(testo) : lista[i].equals(testo))
				return true;
		}
		return false;
	}

	/**
	 * Nome di file con solo lettere e cifre ASCII, "." "_" e "-": gli altri caratteri diventano
	 * "_".
	 */
	public static String normalizzaNomeFile(String nome) {
		return normalizzaNomeFile(nome, '_');
	}

	public static String normalizzaNomeFile(String nome, char sostituto) {
		if (nome == null)
			return null;
		StringBuilder sb = new StringBuilder(nome.length());
		for (int i = 0; i < nome.length(); i++) {
			char c = nome.charAt(i);
			boolean ammesso = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-';
			sb.append(ammesso ? c : sostituto);
		}
		return sb.toString();
	}

	/**
	 * Come normalizzaNomeFile(String), accorciando il nome (non l'estensione) perche' il totale non
	 * superi lunghezzaMassima.
	 */
	public static String normalizzaNomeFile(String nome, int lunghezzaMassima) {
		String result = normalizzaNomeFile(nome);
		if (result == null || result.length() <= lunghezzaMassima)
			return result;
		String ext = getFileExtensionWithoutDot(result);
		String suffisso = ext.length() > 0 ? "." + ext : "";
		int lunghezzaNome = Math.max(0, lunghezzaMassima - suffisso.length());
		return result.substring(0, lunghezzaNome) + suffisso;
	}

	public static String getFileNameWithoutExtension(String fileName) {
		int index = fileName.lastIndexOf('.');
		return index > 0 ? fileName.substring(0, index) : fileName;
	}

	public static String getFileExtensionWithoutDot(String fileName) {
		int index = fileName.lastIndexOf('.');
		return index > 0 ? fileName.substring(index + 1) : "";
	}

	/**
	 * Il primo numero intero nel testo: "Altezza 25 mm" da' 25; 0 se non ce ne sono.
	 */
	public static int exstractFirstNumberFromString(String testo) {
		Matcher m = Pattern.compile("\\d+").matcher(testo);
		return m.find() ? Integer.parseInt(m.group()) : 0;
	}

	/**
	 * true per un nome di formato come "20x30" o "15,2X21".
	 */
	public static boolean isFormatoString(String testo) {
		return testo != null && testo.trim().matches("(?i)\\d+([.,]\\d+)?\\s*x\\s*\\d+([.,]\\d+)?");
	}

	/**
	 * Il formato chiuso di un formato aperto "LxA": la larghezza si dimezza, "60x25" da' "30x25".
	 * Un nome che non e' un formato resta uguale.
	 */
	public static String calcolaNomeFormatoChiuso(String nomeFormatoAperto) {
		if (!isFormatoString(nomeFormatoAperto))
			return nomeFormatoAperto;
		String[] parti = nomeFormatoAperto.trim().split("(?i)\\s*x\\s*");
		double larghezza = Double.parseDouble(parti[0].replace(',', '.')) / 2;
		String strLarghezza = larghezza == Math.floor(larghezza) ? String.valueOf((long) larghezza) : String.valueOf(larghezza);
		return strLarghezza + "x" + parti[1];
	}

	/**
	 * Il nome del file dei formati per il sito: il nome del sito (fra il primo e il secondo punto
	 * dell'indirizzo, o l'host intero se i punti sono meno di due) in minuscolo e con le lettere in
	 * ordine inverso. "www.fotolab.example/db" da' "baltof".
	 */
	public static String doAnagrammaForSiteName(String urlSito) {
		String host = urlSito.toLowerCase();
		int index = host.indexOf("://");
		if (index >= 0)
			host = host.substring(index + 3);
		index = host.indexOf('/');
		if (index >= 0)
			host = host.substring(0, index);
		index = host.indexOf(':');
		if (index >= 0)
			host = host.substring(0, index);
		String nomeSito = host;
		int primo = host.indexOf('.');
		int secondo = primo >= 0 ? host.indexOf('.', primo + 1) : -1;
		if (secondo > primo + 1)
			nomeSito = host.substring(primo + 1, secondo);
		return new StringBuilder(nomeSito).reverse().toString();
	}

	/**
	 * Il testo compreso fra le prime due occorrenze del delimitatore: ("setup_opx0312GQ_opx.exe",
	 * "_opx") da' "0312GQ"; null se i delimitatori non ci sono.
	 */
	public static String extractStringWithBoundariesForSetupFileName(String fileName, String delimitatore) {
		int inizio = fileName.indexOf(delimitatore);
		if (inizio < 0)
			return null;
		inizio += delimitatore.length();
		int fine = fileName.indexOf(delimitatore, inizio);
		if (fine < 0)
			return null;
		return fileName.substring(inizio, fine);
	}

	/**
	 * Trasforma le sequenze scritte "\n" e "\t" nei caratteri a capo e tabulazione.
	 */
	public static String inserisciCaratteriDiEscape(String testo) {
		return testo.replace("\\n", "\n").replace("\\t", "\t");
	}

	public static boolean IsEmail(String email) {
		return Checkings.IsEmail(email);
	}
}

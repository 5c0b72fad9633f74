package valsavo.utils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import valsavo.utils.maths.RandomValues;

/**
 * Metodi statici legati al sistema: sistema operativo, versione di Java, comandi esterni,
 * cursori, memoria, browser, identificativi della macchina.
 */
public class SystemUtils {

	private static final SimpleDateFormat FORMATO_DATA = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	/* ------------------------------------------------------------------ */
	/* sistema operativo                                                   */
	/* ------------------------------------------------------------------ */

	public static String getOSName() {
		return System.getProperty("os.name");
	}

	public static boolean isWindows() {
		return getOSName().toLowerCase().startsWith("win");
	}

	public static boolean isMac() {
		return isMac(getOSName());
	}

	/**
	 * Vale anche per un nome di sistema letto da un file, ad es. "Mac OS X".
	 */
	public static boolean isMac(String osName) {
		return osName != null && osName.toLowerCase().startsWith("mac");
	}

	public static boolean isUnix() {
		String os = getOSName().toLowerCase();
		return os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0 || os.indexOf("aix") >= 0 || os.indexOf("bsd") >= 0
				|| os.indexOf("sunos") >= 0;
	}

	/**
	 * Windows Vista o successivo (versione del kernel 6 o maggiore).
	 */
	public static boolean isVistaLike() {
		if (!isWindows())
			return false;
		long[] v = parseVersion(System.getProperty("os.version"));
		return v.length > 0 && v[0] >= 6;
	}

	public static String getUserHome() {
		return System.getProperty("user.home");
	}

	/**
	 * Cartella dei programmi installati: "Program Files" su Windows, "Applications" su Mac, /opt
	 * altrove.
	 */
	public static String getProgramDirPath() {
		if (isWindows()) {
			String dir = System.getenv("ProgramFiles");
			return dir != null ? dir : "C:\\Program Files";
		} else if (isMac()) {
			return "/Applications";
		}
		return "/opt";
	}

	/* ------------------------------------------------------------------ */
	/* versione di Java                                                    */
	/* ------------------------------------------------------------------ */

	public static String getJavaVersion() {
		return System.getProperty("java.version");
	}

	/**
	 * "64" o "32": ampiezza dei dati della JVM in uso.
	 */
	public static String getBitJavaVersion() {
		String bit = System.getProperty("sun.arch.data.model");
		if (bit == null || bit.equals("unknown")) {
			String arch = System.getProperty("os.arch");
			bit = (arch != null && arch.indexOf("64") >= 0) ? "64" : "32";
		}
		return bit;
	}

	public static boolean isJre8_64bit() {
		return getJavaFeatureVersion() == 8 && "64".equals(getBitJavaVersion());
	}

	public static boolean isJre7_32bit() {
		return getJavaFeatureVersion() == 7 && "32".equals(getBitJavaVersion());
	}

	/**
	 * true se la JVM in uso e' almeno della versione indicata (ad es. "1.5.0_0", "1.7.0").
	 */
	public static boolean checkMinJavaVersion(String minVersion) {
		return compareVersions(getJavaVersion(), minVersion) >= 0;
	}

	/**
	 * true se la JVM in uso non supera la versione indicata (ad es. "1.8.999999999").
	 */
	public static boolean checkMaxJavaVersion(String maxVersion) {
		return compareVersions(getJavaVersion(), maxVersion) <= 0;
	}

	/**
	 * Confronta due versioni di Java nei due schemi: "1.8.0_292" (vecchio, la cifra dopo "1." e' la
	 * versione) e "17.0.15" (dal 9 in poi). Restituisce un valore negativo, zero o positivo.
	 */
	static int compareVersions(String v1, String v2) {
		long[] a = normalizeJavaVersion(parseVersion(v1));
		long[] b = normalizeJavaVersion(parseVersion(v2));
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length ? a[i] : 0;
			long y = i < b.length ? b[i] : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}

	private static int getJavaFeatureVersion() {
		long[] v = normalizeJavaVersion(parseVersion(getJavaVersion()));
		return v.length > 0 ? (int) v[0] : 0;
	}

	/** "1.8.0_292" diventa 8.0.292; "17.0.15" resta com'e'. */
	private static long[] normalizeJavaVersion(long[] v) {
		if (v.length > 1 && v[0] == 1) {
			long[] r = new long[v.length - 1];
			System.arraycopy(v, 1, r, 0, r.length);
			return r;
		}
		return v;
	}

	/** Le sequenze di cifre della stringa, in ordine: "1.6.0_07" da' 1,6,0,7; "17-ea" da' 17. */
	private static long[] parseVersion(String version) {
		ArrayList<Long> parts = new ArrayList<Long>();
		if (version != null) {
			Matcher m = Pattern.compile("\\d+").matcher(version);
			while (m.find()) {
				String s = m.group();
				parts.add(s.length() > 18 ? Long.MAX_VALUE : Long.parseLong(s));
			}
		}
		long[] result = new long[parts.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = parts.get(i);
		return result;
	}

	/* ------------------------------------------------------------------ */
	/* comandi esterni                                                     */
	/* ------------------------------------------------------------------ */

	/**
	 * Esegue il comando e attende che termini. L'output va su quello del programma.
	 */
	public static void eseguiComando(String[] cmd) {
		eseguiComando(cmd, true);
	}

	/**
	 * Esegue il comando; con attendiFine false ritorna subito (ad es. per il riavvio
	 * dell'applicazione prima di uscire).
	 */
	public static void eseguiComando(String[] cmd, boolean attendiFine) {
		try {
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
			pb.redirectError(ProcessBuilder.Redirect.INHERIT);
			Process proc = pb.start();
			proc.getOutputStream().close();
			if (attendiFine)
				proc.waitFor();
		} catch (IOException ex) {
			throw new RuntimeException("Errore Esecuzione Comando: " + String.join(" ", cmd), ex);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			throw new RuntimeException("Esecuzione comando interrotta: " + String.join(" ", cmd), ex);
		}
	}

	/**
	 * Esegue lo script e ne raccoglie l'output (standard output ed errori insieme), che viene
	 * stampato. Se lo script termina con codice diverso da zero lancia una RuntimeException il cui
	 * messaggio e' l'output raccolto.
	 */
	public static void eseguiScriptWithOutput(String[] cmd) {
		StringBuilder output = new StringBuilder();
		int exitCode = eseguiScript(cmd, output);
		System.out.println(output);
		if (exitCode != 0)
			throw new RuntimeException(output.toString());
	}

	/**
	 * Esegue lo script scartandone l'output e attende che termini. Un codice di uscita diverso da
	 * zero lancia una RuntimeException.
	 */
	public static void eseguiScriptWithoutOutput(String[] cmd) {
		int exitCode = eseguiScript(cmd, null);
		if (exitCode != 0)
			throw new RuntimeException("Script terminato con codice " + exitCode + ": " + String.join(" ", cmd));
	}

	private static int eseguiScript(String[] cmd, StringBuilder output) {
		try {
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.redirectErrorStream(true);
			Process proc = pb.start();
			proc.getOutputStream().close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (output != null)
						output.append(line).append("\n");
				}
			} finally {
				reader.close();
			}
			return proc.waitFor();
		} catch (IOException ex) {
			throw new RuntimeException("Errore Esecuzione Script: " + String.join(" ", cmd), ex);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			throw new RuntimeException("Esecuzione script interrotta: " + String.join(" ", cmd), ex);
		}
	}

	/** L'output del comando, o null se non parte o termina con errore. */
	private static String leggiOutputComando(String[] cmd) {
		try {
			StringBuilder output = new StringBuilder();
			int exitCode = eseguiScript(cmd, output);
			return exitCode == 0 ? output.toString() : null;
		} catch (RuntimeException ex) {
			return null;
		}
	}

	/**
	 * Spegne il computer (solo Windows, l'unico sistema su cui l'opzione e' offerta).
	 */
	public static void eseguiShutdown() {
		if (isWindows()) {
			eseguiComando(new String[] { "shutdown", "-s" }, false);
		} else {
			System.out.println("eseguiShutdown: spegnimento non gestito per " + getOSName());
		}
	}

	/**
	 * Apre l'indirizzo nel browser di sistema. Lancia una RuntimeException se non ci riesce.
	 */
	public static void openBrowser(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		} catch (Exception ex) {
			System.out.println("openBrowser: Desktop non disponibile (" + ex.getMessage() + "), provo con il comando di sistema");
		}
		String[] cmd;
		if (isWindows()) {
			cmd = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
		} else if (isMac()) {
			cmd = new String[] { "open", url };
		} else {
			cmd = new String[] { "xdg-open", url };
		}
		eseguiComando(cmd, false);
	}

	/**
	 * Apre le preferenze Java del Mac; altrove non fa nulla.
	 */
	public static void openJavaPreferencesForMac() {
		if (!isMac())
			return;
		File app = new File("/Applications/Utilities/Java Preferences.app");
		if (!app.exists())
			app = new File("/Applications/Utilities/Java/Java Preferences.app");
		eseguiComando(new String[] { "open", app.getAbsolutePath() }, false);
	}

	/* ------------------------------------------------------------------ */
	/* collegamenti e privilegi su Windows                                 */
	/* ------------------------------------------------------------------ */

	/**
	 * Cartella del menu Start per l'applicazione; con perTuttiGliUtenti quella comune.
	 */
	public static String getMenustartShortcutApplicationFolder(String applicationName, boolean perTuttiGliUtenti) {
		String programsDir;
		if (perTuttiGliUtenti) {
			if (isVistaLike() && System.getenv("ProgramData") != null)
				programsDir = System.getenv("ProgramData") + "\\Microsoft\\Windows\\Start Menu\\Programs";
			else
				programsDir = System.getenv("ALLUSERSPROFILE") + "\\Start Menu\\Programs";
		} else {
			if (isVistaLike() && System.getenv("APPDATA") != null)
				programsDir = System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu\\Programs";
			else
				programsDir = System.getenv("USERPROFILE") + "\\Start Menu\\Programs";
		}
		return programsDir + File.separator + applicationName;
	}

	/**
	 * Crea il collegamento linkPath a targetPath con shortcut.exe (sintassi /F: /A:C /T:). Un
	 * collegamento gia' esistente viene rifatto solo con sovrascrivi. Restituisce true se il
	 * collegamento e' stato creato. Solo Windows.
	 */
	public static boolean createShortcutForWindows(String shortcutExePath, String targetPath, String linkPath, boolean sovrascrivi) {
		if (!isWindows())
			return false;
		File link = new File(linkPath);
		if (link.exists() && !sovrascrivi)
			return false;
		if (!new File(shortcutExePath).exists() || !new File(targetPath).exists())
			return false;
		if (link.getParentFile() != null)
			link.getParentFile().mkdirs();
		long before = link.exists() ? link.lastModified() : -1;
		try {
			eseguiComando(new String[] { shortcutExePath, "/F:" + linkPath, "/A:C", "/T:" + targetPath });
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			return false;
		}
		return link.exists() && link.lastModified() != before;
	}

	/**
	 * Fa partire l'eseguibile sempre come amministratore (impostazione di compatibilita' RUNASADMIN
	 * dell'utente corrente). Solo Windows Vista e successivi.
	 */
	public static void setAdminisratorPrivilegesForVistaLike(String exePath) {
		if (!isVistaLike())
			return;
		eseguiComando(new String[] { "reg", "add",
				"HKCU\\Software\\Microsoft\\Windows NT\\CurrentVersion\\AppCompatFlags\\Layers",
				"/v", new File(exePath).getAbsolutePath(), "/t", "REG_SZ", "/d", "RUNASADMIN", "/f" });
	}

	/* ------------------------------------------------------------------ */
	/* dischi e identificativi della macchina                              */
	/* ------------------------------------------------------------------ */

	/**
	 * Le radici dei dischi fissi (su Windows i dischi locali, ad es. "C:\"). Altrove i supporti
	 * rimovibili non si distinguono dalla radice: la lista e' vuota, cosi' i file vengono copiati.
	 */
	public static String[] getHardDriveList() {
		ArrayList<String> result = new ArrayList<String>();
		if (isWindows()) {
			String output = leggiOutputComando(new String[] { "wmic", "logicaldisk", "where", "drivetype=3", "get", "name" });
			if (output != null) {
				Matcher m = Pattern.compile("([A-Za-z]):").matcher(output);
				while (m.find())
					result.add(m.group(1).toUpperCase() + ":\\");
			}
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * true se il percorso sta sotto uno dei percorsi della lista (senza distinguere maiuscole su
	 * Windows).
	 */
	public static boolean isPathInList(String path, String[] list) {
		if (path == null || list == null)
			return false;
		String p = new File(path).getAbsolutePath();
		for (int i = 0; i < list.length; i++) {
			if (list[i] == null || list[i].length() == 0)
				continue;
			boolean starts = isWindows() ? p.toLowerCase().startsWith(list[i].toLowerCase()) : p.startsWith(list[i]);
			if (starts)
				return true;
		}
		return false;
	}

	/**
	 * L'indirizzo fisico della prima scheda di rete attiva (non loopback, non virtuale), come
	 * "00-1A-2B-3C-4D-5E"; null se non ce n'e'.
	 */
	public static String getMacAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				if (ni.isLoopback() || ni.isVirtual() || !ni.isUp())
					continue;
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0)
					continue;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					if (i > 0)
						sb.append('-');
					sb.append(String.format("%02X", mac[i]));
				}
				return sb.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Il numero di serie del volume di sistema; null se non si riesce a leggerlo.
	 */
	public static String getHDSerialNumber() {
		if (isWindows()) {
			String drive = System.getenv("SystemDrive");
			return getSerialeVolume(drive != null ? drive.substring(0, 1) : "C");
		}
		return getSerialeVolume("/");
	}

	/**
	 * Verifica che il programma giri dal disco autenticato: il numero di serie del volume
	 * (unitLetter su Windows, il filesystem che contiene unitLetter altrove) deve comparire in una
	 * riga del file serialFilePath. Se il numero non si legge, la verifica fallisce.
	 */
	public static boolean verficaSerialeDrive(String unitLetter, String serialFilePath) {
		String seriale = getSerialeVolume(unitLetter);
		if (seriale == null || seriale.length() == 0)
			return false;
		String contenuto = FileUtilities.fileToStringRaw(serialFilePath);
		if (contenuto == null)
			return false;
		String[] righe = contenuto.split("\\r?\\n");
		for (int i = 0; i < righe.length; i++) {
			if (righe[i].trim().equalsIgnoreCase(seriale))
				return true;
		}
		return false;
	}

	/**
	 * Windows: "XXXX-XXXX" dal comando vol; Mac: Volume UUID di diskutil; altri: UUID del
	 * filesystem (findmnt).
	 */
	private static String getSerialeVolume(String unit) {
		if (unit == null || unit.length() == 0)
			return null;
		String output;
		if (isWindows()) {
			output = leggiOutputComando(new String[] { "cmd", "/c", "vol", unit.substring(0, 1) + ":" });
			if (output == null)
				return null;
			Matcher m = Pattern.compile("([0-9A-Fa-f]{4}-[0-9A-Fa-f]{4})").matcher(output);
			return m.find() ? m.group(1).toUpperCase() : null;
		} else if (isMac()) {
			output = leggiOutputComando(new String[] { "diskutil", "info", unit });
			if (output == null)
				return null;
			Matcher m = Pattern.compile("Volume UUID:\\s*(\\S+)").matcher(output);
			return m.find() ? m.group(1) : null;
		}
		output = leggiOutputComando(new String[] { "findmnt", "-n", "-o", "UUID", "--target", unit });
		if (output == null || output.trim().length() == 0)
			return null;
		return output.trim();
	}

	/* ------------------------------------------------------------------ */
	/* interfaccia grafica                                                 */
	/* ------------------------------------------------------------------ */

	public static void setHandCursorMouse(Component component) {
		if (component != null)
			component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public static void setNormalCursorMouse(Component component) {
		if (component != null)
			component.setCursor(Cursor.getDefaultCursor());
	}

	public static void setWaitCursorMouse(Component component) {
		if (component != null)
			component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Mette il titolo nel bordo del pannello: cambia quello del TitledBorder, o aggiunge un titolo
	 * al bordo che il pannello ha.
	 */
	public static void setTitleToPanelWithTitledBorder(String title, JPanel panel) {
		Border border = panel.getBorder();
		if (border instanceof TitledBorder) {
			((TitledBorder) border).setTitle(title);
		} else {
			panel.setBorder(new TitledBorder(border, title));
		}
		panel.repaint();
	}

	public static void clearSelectionForButtonGroup(ButtonGroup buttonGroup) {
		buttonGroup.clearSelection();
	}

	/* ------------------------------------------------------------------ */
	/* varie                                                               */
	/* ------------------------------------------------------------------ */

	public static void freeMemory() {
		System.gc();
	}

	/** Un intero a caso tra 1 e n compresi. */
	public static int getRandomIntegerStartFromOne(int n) {
		return RandomValues.intFromOneToN(n);
	}

	/** Un intero a caso tra 0 e n compresi. */
	public static int getRandomIntegerStartFromZero(int n) {
		return RandomValues.intFromZeroToNMinusOne(n + 1);
	}

	public static String getCurrentDateFormatted() {
		synchronized (FORMATO_DATA) {
			return FORMATO_DATA.format(new Date());
		}
	}

	public static void printCurrentDate() {
		System.out.println("Data: " + getCurrentDateFormatted());
	}

	/**
	 * Stampa l'ora corrente senza passare dal formato condiviso, cosi' i thread non si attendono.
	 */
	public static void printCurrentTimeNoLockForThread() {
		System.out.println("[" + new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + "]");
	}

	public static void printLog(String message) {
		System.out.println("[" + System.currentTimeMillis() + "] " + message);
	}
}

/*
 * Loads comma-separated municipality records from a file into a static table keyed by id, built on
 * the first call and reused afterward. getHtComuni reads lines in order and passes each to
 * getComuneFromLine, which splits off four fields at successive commas and keeps the rest as the
 * flag.
 */
package valsavo.commonsapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class ListaComuni {
	private static Hashtable<Integer, Comune> htComuni;

	/**
	 * After the first load, the cached table is returned and fileComuni is ignored on later calls.
	 */
	public static Hashtable<Integer, Comune> getHtComuni(File fileComuni) {
		if (htComuni != null) {
			return htComuni;
		}

		htComuni = new Hashtable<Integer, Comune>();
		FileInputStream fis = null;
		try {
			InputStreamReader isr;
			fis = new FileInputStream(fileComuni);
			isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);
			// InputStreamReader without a charset decodes with the platform default.
			String linea = br.readLine();
			while (linea != null) {
				Comune currComune = getComuneFromLine(linea);
				// A duplicate id overwrites the entry from an earlier line.
				htComuni.put(currComune.getId(), currComune);
				linea = br.readLine();
			}
		} catch (Throwable t) {
			// Clearing the cache on any failure, such as a malformed line, lets a later call retry
			// the load instead of returning a partial table.
			htComuni = null;
			throw new RuntimeException(t);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return htComuni;
	}

	// line format: idComune,idCapoluogo,idProvincia,nomeComune,flagCapoluogo
	private static Comune getComuneFromLine(String linea) {
		// With fewer than four commas, indexOf returns -1 and substring throws, failing the whole
		// load.
		int index = linea.indexOf(",");
		String strIdComune = linea.substring(0, index);
		linea = linea.substring(index + 1);

		index = linea.indexOf(",");
		String strIdCapoluogo = linea.substring(0, index);
		linea = linea.substring(index + 1);

		index = linea.indexOf(",");
		String strIdProvincia = linea.substring(0, index);
		linea = linea.substring(index + 1);

		index = linea.indexOf(",");
		String nomeComune = linea.substring(0, index);
		linea = linea.substring(index + 1);

		String strFlagCapoluogo = linea;
		// Only an exact "T" gives true; "12,5,3,Roma,T" yields id 12, capoluogo 5, name Roma,
		// true.
		boolean capoluogo = strFlagCapoluogo.equals("T");

		// Non-numeric ids make Integer.valueOf throw NumberFormatException.
		return new Comune(nomeComune, Integer.valueOf(strIdComune), Integer.valueOf(strIdCapoluogo), capoluogo);
	}
}

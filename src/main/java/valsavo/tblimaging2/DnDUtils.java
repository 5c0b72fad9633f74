package valsavo.tblimaging2;

import java.awt.dnd.DnDConstants;

/**
 * Tracce di debug per il drag and drop sulla tavola.
 */
public class DnDUtils {

	/** Le tracce vengono stampate solo se e' vero. */
	private static final boolean debugEnabled = false;

	public static void debugPrintln(String message) {
		if (debugEnabled) {
			System.out.println(message);
		}
	}

	/** Il nome delle azioni di drag and drop contenute in action, ad esempio "COPY_OR_MOVE". */
	public static String showActions(int action) {
		switch (action) {
		case DnDConstants.ACTION_NONE:
			return "NONE";
		case DnDConstants.ACTION_COPY:
			return "COPY";
		case DnDConstants.ACTION_MOVE:
			return "MOVE";
		case DnDConstants.ACTION_COPY_OR_MOVE:
			return "COPY_OR_MOVE";
		case DnDConstants.ACTION_LINK:
			return "LINK";
		default:
			String result = "";
			if ((action & DnDConstants.ACTION_COPY) != 0) result += "COPY ";
			if ((action & DnDConstants.ACTION_MOVE) != 0) result += "MOVE ";
			if ((action & DnDConstants.ACTION_LINK) != 0) result += "LINK ";
			return result.length() > 0 ? result.trim() : "UNKNOWN (" + action + ")";
		}
	}
}

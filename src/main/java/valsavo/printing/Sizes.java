package valsavo.printing;

import java.awt.Dimension;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.utils.DoubleDimension;

/**
 * Conversioni di misura per la stampa: millimetri e pixel (a una risoluzione in DPI o in punti
 * per centimetro), centimetri e pollici, unita' SVG; orientamento, proporzioni e angoli.
 *
 * The unit shown to the user follows the language set with setLanguage: inches for English,
 * centimetres otherwise. Formats written as text ("20x30") are in centimetres.
 */
public class Sizes
{
	/** SVG user units (Inkscape pixels) per inch. */
	public static final double userUnitsPerPollice = 90.0;

	private static final double MM_PER_POLLICE = 25.4;
	private static final double CM_PER_POLLICE = 2.54;

	/** "20x30", "4 x 8", "10,5x15 aperto": the first two numbers, in cm. */
	private static final Pattern FORMATO = Pattern.compile("(\\d+(?:[.,]\\d+)?)\\s*[xX]\\s*(\\d+(?:[.,]\\d+)?)");
	/** The proportions tag that calculateProportionsTag puts in a model's file name. */
	private static final Pattern TAG_PROPORZIONI = Pattern.compile("_P(\\d+)-");

	private static boolean unitaDiMisuraPollici = false;

	/* ------------------------------------------------------------------ */
	/* unita' di misura                                                    */
	/* ------------------------------------------------------------------ */

	public static void setLanguage(String language)
	{
		unitaDiMisuraPollici = language != null && language.equalsIgnoreCase("en");
	}

	public static boolean isUnitaDiMisuraPollici()
	{
		return unitaDiMisuraPollici;
	}

	public static boolean isUnitaDiMisuraCM()
	{
		return !unitaDiMisuraPollici;
	}

	public static String getUnitaDiMisura()
	{
		return unitaDiMisuraPollici ? "inch" : "cm";
	}

	/** Centimetres to inches, rounded to the given number of decimals. */
	public static double cmToInches(double cm, int decimals)
	{
		return round(cm / CM_PER_POLLICE, decimals);
	}

	/** A size in cm as the user sees it: unchanged in cm, in inches with one decimal otherwise. */
	public static DoubleDimension getDimensionInUnitaDiMisuraCorrente(DoubleDimension dimCM)
	{
		if (isUnitaDiMisuraCM())
			return dimCM;
		return new DoubleDimension(cmToInches(dimCM.width, 1), cmToInches(dimCM.height, 1));
	}

	/**
	 * A format in cm ("20x30") as the user sees it: unchanged in cm, in inches with the given
	 * decimals otherwise ("7.9x11.8"). Throws IllegalArgumentException when it is not "WxH".
	 */
	public static String getFormatoInUnitaDiMisuraCorrente(String formato, int decimals)
	{
		if (isUnitaDiMisuraCM())
			return formato;
		Matcher m = FORMATO.matcher(formato);
		if (!m.matches())
			throw new IllegalArgumentException("Formato non valido: " + formato);
		return numero(cmToInches(parseNumero(m.group(1)), decimals)) + "x" + numero(cmToInches(parseNumero(m.group(2)), decimals));
	}

	/** The printing size in mm of a format written in cm height first, as the page files write it
	 *  (XmlBuilderFromSvgLayout.getStringFormatoStampa): "20x30" gives width 300, height 200. */
	public static Dimension retrievePrintingSize(String formato)
	{
		Matcher m = FORMATO.matcher(formato);
		if (!m.find())
			throw new IllegalArgumentException("Formato non valido: " + formato);
		return new Dimension((int) Math.round(parseNumero(m.group(2)) * 10), (int) Math.round(parseNumero(m.group(1)) * 10));
	}

	/* ------------------------------------------------------------------ */
	/* millimetri e pixel                                                  */
	/* ------------------------------------------------------------------ */

	/** Millimetres to pixels at a resolution in dots per inch, rounded. */
	public static int mmTOpxByDPI(int mm, double dpi)
	{
		return (int) Math.round(mm * dpi / MM_PER_POLLICE);
	}

	/** Pixels to millimetres at a resolution in dots per inch, rounded. */
	public static int pxTOmmByDPI(int px, int dpi)
	{
		return (int) Math.round(px * MM_PER_POLLICE / dpi);
	}

	/** Millimetres to pixels at a resolution in dots per centimetre, rounded. */
	public static int mmTOpx(int mm, double dotPerCentimeter)
	{
		return (int) Math.round(mm * dotPerCentimeter / 10.0);
	}

	/** Pixels to millimetres at a resolution in dots per centimetre, rounded. */
	public static int pxTOmm(int px, double dotPerCentimeter)
	{
		return (int) Math.round(px * 10.0 / dotPerCentimeter);
	}

	/** SVG user units to millimetres, rounded. */
	public static int converFromSvgMeasureToMM(double svgMeasure)
	{
		return (int) Math.round(svgMeasure * MM_PER_POLLICE / userUnitsPerPollice);
	}

	/* ------------------------------------------------------------------ */
	/* orientamento e misure                                               */
	/* ------------------------------------------------------------------ */

	public static boolean isOrizontal(Dimension d)
	{
		return d.width > d.height;
	}

	public static boolean isVertical(Dimension d)
	{
		return d.height > d.width;
	}

	/** Swaps the sides of d, if needed, so that it is not vertical. */
	public static void makeHorizontal(Dimension d)
	{
		if (isVertical(d))
			d.setSize(d.height, d.width);
	}

	/** Swaps the sides of d, if needed, so that it is not horizontal. */
	public static void makeVertical(Dimension d)
	{
		if (isOrizontal(d))
			d.setSize(d.height, d.width);
	}

	/** The largest size with the proportions of src that fits inside max. */
	public static Dimension calcolaMisureMassime(Dimension src, Dimension max)
	{
		double scale = getScaleFactor(max.width, max.height, src.width, src.height);
		return scaled(src, scale);
	}

	/** The smallest size with the proportions of src that covers all of area. */
	public static Dimension calcolaMisureRiempimento(Dimension src, Dimension area)
	{
		double scale = Math.max((double) area.width / src.width, (double) area.height / src.height);
		return scaled(src, scale);
	}

	/** The factor that scales width x height to fit inside maxWidth x maxHeight. */
	public static double getScaleFactor(int maxWidth, int maxHeight, int width, int height)
	{
		return Math.min((double) maxWidth / width, (double) maxHeight / height);
	}

	/**
	 * The closed size in mm of a book of format formatoMM printed numRiviste to an offset sheet:
	 * the open offset format is halved on its longer side until it holds numRiviste parts, and the
	 * format is fitted, with its proportions and orientation, into one part.
	 */
	public static Dimension calcolaMisureMMLibroOffsetChiuso(Dimension formatoMM, int numRiviste)
	{
		Dimension parte = new Dimension(OpzioniAutocomposizioneOffsetPro.DIM_MAX_FORMATO_OFFSET_APERTO_MM);
		for (int parti = 1; parti < numRiviste; parti *= 2)
		{
			if (parte.width >= parte.height)
				parte.width = parte.width / 2;
			else
				parte.height = parte.height / 2;
		}
		if (isOrizontal(formatoMM))
			makeHorizontal(parte);
		else
			makeVertical(parte);
		return calcolaMisureMassime(formatoMM, parte);
	}

	/* ------------------------------------------------------------------ */
	/* proporzioni                                                         */
	/* ------------------------------------------------------------------ */

	/** The tag of the proportions of width x height put in a model's name: "P" and 100*w/h, e.g. "P150". */
	public static String calculateProportionsTag(int width, int height)
	{
		return "P" + Math.round(width * 100.0 / height);
	}

	/**
	 * Compares the proportions of width x height with the tag in fileName: 0 when they differ by
	 * no more than tolerance (in hundredths), otherwise negative or positive as width x height is
	 * narrower or wider. A name without the tag gives -1.
	 */
	public static int compareProportionsByTag(int width, int height, String fileName, int tolerance)
	{
		Matcher m = TAG_PROPORZIONI.matcher(fileName);
		if (!m.find())
			return -1;
		long tag = Long.parseLong(m.group(1));
		long current = Math.round(width * 100.0 / height);
		if (Math.abs(current - tag) <= tolerance)
			return 0;
		return current < tag ? -1 : 1;
	}

	/* ------------------------------------------------------------------ */
	/* angoli                                                              */
	/* ------------------------------------------------------------------ */

	/** An angle in radians as degrees between 0 (included) and 360 (excluded). */
	public static double toAbsoluteDegrees(double radians)
	{
		double degrees = Math.toDegrees(radians) % 360;
		return degrees < 0 ? degrees + 360 : degrees;
	}

	/** true when two angles in degrees differ by no more than tolerance degrees. */
	public static boolean areAnglesEquals(double degrees, int otherDegrees, int tolerance)
	{
		return Math.abs(degrees - otherDegrees) <= tolerance + 1e-9;
	}

	/** true when an angle in radians is a multiple of 90 degrees within tolerance degrees. */
	public static boolean is90degreesMultiple(double radians, int tolerance)
	{
		double rest = toAbsoluteDegrees(radians) % 90;
		return rest <= tolerance + 1e-9 || 90 - rest <= tolerance + 1e-9;
	}

	/* ------------------------------------------------------------------ */
	/* interni                                                             */
	/* ------------------------------------------------------------------ */

	private static Dimension scaled(Dimension src, double scale)
	{
		return new Dimension((int) Math.round(src.width * scale), (int) Math.round(src.height * scale));
	}

	private static double round(double value, int decimals)
	{
		double factor = Math.pow(10, decimals);
		return Math.round(value * factor) / factor;
	}

	private static double parseNumero(String s)
	{
		return Double.parseDouble(s.replace(',', '.'));
	}

	private static String numero(double value)
	{
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}

/*
 * Holds the layout options used when disposing images on pages. Most options are int modes taken
 * from the four codes below, and some have a companion value such as a colour or a size. Instances
 * come only from the three preset factories or from clone, because the constructor is private.
 * Each preset starts from the field initializers and overrides a few fields. clone copies every
 * field, and only the rich text gets its own copy.
 */
package valsavo.tblimaging2.disposing;

import java.awt.Color;

import valsavo.graphictext.RichTextInfos;

public class DisposingInformations
{
	/**
	 * Mode codes stored in the int option fields such as shadow, border, traccia and rotation.
	 */
	public static final int DISABLED = 0;
	public static final int DEFAULT = 1;
	public static final int CUSTOMIZED = 2;
	public static final int RANDOM = 3;
	
	public static final int SHADOW_RANDOM_FREQUANCY = 2;
	public static final int BORDER_RANDOM_FREQUANCY = 2;
	public static final Color BORDER_COLOR_DEFAULT = Color.WHITE;
	public static final int BORDER_SIZE_MM_DEFAULT = 2;
	public static final int TRACCIA_RANDOM_FREQUANCY = 2;
	public static final Color TRACCIA_COLOR_DEFAULT = Color.LIGHT_GRAY;
	public static final int TRACCIA_SIZE_DMM_DEFAULT = 1;
	public static final int DECORAZIONE_RANDOM_FREQUANCY = 2;
	public static final int ROTATION_RANDOM_FREQUANCY= 3;
	public static final int ACCAVALLAMENTO_DISTANCE_MM_DEFAULT = 4;

	

	/**
	 * These initializers are the baseline every factory starts from. Every mode is DEFAULT except
	 * testoDinamicoRandom, which is DISABLED.
	 */
	public boolean amatoriale = true;
	/**
	 * Private with only a getter, so only createInformazioniUnaFotoPerPagina and clone can make it
	 * true.
	 */
	private boolean oneFilePerPage = false;
	public int shadow = DEFAULT;
	public int border = DEFAULT;
	public Color borderColor = BORDER_COLOR_DEFAULT;
	public int borderSizeMM = BORDER_SIZE_MM_DEFAULT;
	public int traccia = DEFAULT;
	public Color tracciaColor = TRACCIA_COLOR_DEFAULT;
	public int tracciaSizeDecimiDiMM = TRACCIA_SIZE_DMM_DEFAULT;
	public int decorazione = DEFAULT;
	public int rotation = DEFAULT;
	public int rotationMaxDegree = 0;
	public int asimmetrics = DEFAULT;
	public int forzaDisposizioneRettangolare = DEFAULT;
	public int distanceBetweenObjects = DEFAULT;//contiene un valore tra disabilitato, default, customizzato
	public int distanceBetweenObjectsMM = 4;
	public int distanceFromMargins = DEFAULT;
	public int distanceFromMarginsMM = 0;
	public  int moveImagesToOptimize = DEFAULT;
	public boolean evitaFotoAFoglioPieno = false;
	public int testoDinamicoRandom = DISABLED;
	public RichTextInfos testoDinamicoRichtText = null;
	public int testoDinamicoNumVolteDaInserire =0;
	public int sfondoColorato = DEFAULT;
	public Color sfondoColoratoColor = null;
	public boolean ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio = false;
	
	/**
	 * Private, so code outside this class obtains instances only through the factories or clone.
	 */
	private DisposingInformations()
	{
	}
	
	/**
	 * Amateur preset that keeps DEFAULT for shadow, border, traccia, decoration, rotation and
	 * asymmetry. It disables only rectangular forcing, moving images and the coloured background.
	 */
	static public DisposingInformations createInformazioniAmatoriali()
	{
		DisposingInformations result = new DisposingInformations();
		result.forzaDisposizioneRettangolare = DISABLED;
		result.moveImagesToOptimize = DISABLED;
		result.sfondoColorato = DISABLED;
		
		return(result);
	}
	
	/**
	 * Professional preset with a CUSTOMIZED border of 2 mm in white and a CUSTOMIZED spacing of 4
	 * mm. Shadow and traccia stay DEFAULT. Setting borderSizeMM, distanceBetweenObjectsMM and
	 * moveImagesToOptimize repeats values the initializers already give.
	 */
	static public DisposingInformations createInformazioniProfessionali()
	{
		DisposingInformations result = new DisposingInformations();
		result.amatoriale = false;
		result.border = CUSTOMIZED;
		result.borderSizeMM = BORDER_SIZE_MM_DEFAULT;
		result.borderColor = Color.WHITE;
		result.rotation = DISABLED;
		result.decorazione = DISABLED;
		result.asimmetrics = DISABLED;
		result.distanceBetweenObjects = CUSTOMIZED;
		result.distanceBetweenObjectsMM = 4;
		result.moveImagesToOptimize = DEFAULT;
		result.sfondoColorato = DISABLED;
		
		return(result);
	}
	
	/**
	 * One-photo-per-page preset that sets oneFilePerPage and disables every visual effect.
	 * amatoriale stays true, and both distance modes stay DEFAULT.
	 */
	static public DisposingInformations createInformazioniUnaFotoPerPagina()
	{
		DisposingInformations result = new DisposingInformations();
		result.oneFilePerPage = true;
		result.forzaDisposizioneRettangolare = DISABLED;
		result.moveImagesToOptimize = DISABLED;
		result.sfondoColorato = DISABLED;
		result.rotation = DISABLED;
		result.decorazione = DISABLED;
		result.asimmetrics = DISABLED;
		result.border = DISABLED;
		result.shadow = DISABLED;
		result.traccia = DISABLED;
		
		return(result);
	}
	
	/**
	 * Nota bene: i valori RANDOM vengono copiati cosi' come sono
	 */
	@Override
	public DisposingInformations clone() 
	{
		// Reads oneFilePerPage through the getter; every other field is assigned directly. Color
		// fields are shared references, which is harmless because java.awt.Color is immutable.
		DisposingInformations result = new DisposingInformations();
		result.amatoriale = amatoriale;
		result.oneFilePerPage = this.isOneFilePerPage();
		result.shadow = shadow;
		result.border = border;
		result.borderColor = borderColor;
		result.borderSizeMM = borderSizeMM;
		result.traccia = traccia;
		result.tracciaColor = tracciaColor;
		result.tracciaSizeDecimiDiMM = tracciaSizeDecimiDiMM;
		result.decorazione = decorazione;
		result.rotation = rotation;
		result.rotationMaxDegree = rotationMaxDegree;
		result.asimmetrics = asimmetrics;
		result.forzaDisposizioneRettangolare = forzaDisposizioneRettangolare;
		result.evitaFotoAFoglioPieno = evitaFotoAFoglioPieno;
		result.distanceBetweenObjects = distanceBetweenObjects;
		result.distanceBetweenObjectsMM = distanceBetweenObjectsMM;
		result.distanceFromMargins = distanceFromMargins;
		result.distanceFromMarginsMM = distanceFromMarginsMM;
		result.moveImagesToOptimize = moveImagesToOptimize;
		result.testoDinamicoRandom = testoDinamicoRandom;
		// The default for this field is null, so the check avoids calling clone on null. The copy
		// keeps edits to one instance's text out of the other.
		if(testoDinamicoRichtText != null)
			result.testoDinamicoRichtText = testoDinamicoRichtText.clone();
		else
			result.testoDinamicoRichtText = null;
		result.testoDinamicoNumVolteDaInserire = testoDinamicoNumVolteDaInserire;
		result.sfondoColorato = sfondoColorato;
		result.sfondoColoratoColor = sfondoColoratoColor;
		result.ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio = ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio;
		
		return(result);
	}

	public boolean isOneFilePerPage()
	{
		return(oneFilePerPage);
	}
}

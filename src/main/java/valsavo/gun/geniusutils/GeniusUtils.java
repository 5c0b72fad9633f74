package valsavo.gun.geniusutils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Pattern;

import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.utils.FileUtilities;
import valsavo.utils.imaging.ExifBlock;
import valsavo.utils.imaging.Jpeg;
import valsavo.xml.xmlUtilities;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.imaging.jpeg.JpegProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Classe per raccogliere informazioni su
 * un progetto Genius.
 */

public class GeniusUtils
{

	/**
	 * Returns the richtext of every "rtxt" child of the imaging node, in document order, keeping
	 * duplicates and adding each value without a null check.
	 */
	public static ArrayList<String> getListaRichTextInDoc(String gnsFilePath)
	{
		ArrayList<String> result = new ArrayList<String>();
		Document currGnsDoc = xmlUtilities.fileToXmlDocument(gnsFilePath, true);
		Node imagingNode = xmlUtilities.retrieveNode( currGnsDoc.getFirstChild(), "imaging");
		NodeList imagingNodes = imagingNode.getChildNodes();

		for (int i = 0; (imagingNodes != null) && (i < imagingNodes.getLength()); i++) {
			Node currNode = imagingNodes.item(i);
			String type = xmlUtilities.retrieveNodeStringValue(currNode, "type");
			if ((type != null) && type.equals("rtxt")) {
				String richText = xmlUtilities.retrieveChildNodeStringValue(currNode, "richtext");
				result.add(richText);
			}
		}

		return result;
	}

	/**
	 * Both key and value are the image path, so the table works as a set of distinct paths. When
	 * forReplacement is true, the background image is left out.
	 */
	private static Hashtable<String,String> makeUsedImagesHt(
		boolean forReplacement, File[] xmlFiles, String xmlFieldName)
	{
		Hashtable<String,String> htFileNames = new Hashtable<String,String>();

		if (xmlFiles != null)
		{
			for (int i = 0; i < xmlFiles.length; i++)
			{
				if (xmlFiles[i] != null && xmlFiles[i].isFile())
				{
					Document xmlDoc = xmlUtilities.fileToXmlDocument(xmlFiles[i].getAbsolutePath(), true);
					String type = null;

					int imgNumber = 0;
					// Scans img0, img1, ... and stops at the first index with no type, so a gap in
					// the numbering hides every later image.
					do {
						type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.img"+imgNumber+".type");
						if ((type != null) && (type.equals("img") || type.equals("api") ) )
						{
							String imgPath = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.img"+imgNumber+"."+xmlFieldName);
							/*
							 * conversione del path dell'immagine in path esclusivo
							 * Linux, il quale ha come separatore '/':
							 */
							imgPath = FileUtilities.rendiPathCompatibileLinux(imgPath);

							// The duplicate check runs after the conversion, so keys are compared
							// in their converted form.
							if (imgPath != null && !(htFileNames.containsKey(imgPath)))
								htFileNames.put(imgPath, imgPath);
						}
						imgNumber++;
					} while (type != null);

					/*
					 * sfondo:
					 */
					if (!forReplacement)
					{
						type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.imgbkg.type");

						if ((type != null) && (type.equals("img") || type.equals("api") ) )
						{
							String imgPath = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.imgbkg." +xmlFieldName);
							/*
							 * conversione del path dell'immagine in path esclusivo
							 * Linux, il quale ha come separatore '/':
							 */
							imgPath = FileUtilities.rendiPathCompatibileLinux(imgPath);

							if (imgPath != null && !(htFileNames.containsKey(imgPath)))
								htFileNames.put(imgPath, imgPath);
						}
					}
				}
			}
		}

		return htFileNames;
	}

	public static Hashtable<String,String> makeUsedImagesHtForAbsolutePath(boolean forReplacement, File[] xmlFiles)
	{
		// Uses the sourcefilepath field, while the relative variant uses filename.
		return makeUsedImagesHt( forReplacement,  xmlFiles,  "sourcefilepath");
	}

	public static Hashtable<String,String> makeUsedImagesHtForRelativePath(boolean forReplacement, File[] xmlFiles)
	{
		return makeUsedImagesHt( forReplacement,  xmlFiles,  "filename");
	}

	/**
	 * @param xmlFiles array con le descrizione xml di pagine.
	 * @return table item di tipo maschera e sfondo.
	 */

	public static Hashtable<String,String> makeUsedFilesHtForPersonal(boolean forReplacement, File[] xmlFiles)
	{
		// Collects only "pmsk" and "pbkg" items, prefixed by folder: a "pmsk" item named x.png
		// becomes "/personal/maschere/x.png".
		Hashtable<String,String> htFileNames = new Hashtable<String,String>();

		if (xmlFiles == null) return htFileNames;

		String type = null;

		for (int i = 0; i < xmlFiles.length; i++)
		{
			if (xmlFiles[i].isFile())
			{
				Document xmlDoc = xmlUtilities.fileToXmlDocument(
					xmlFiles[i].getAbsolutePath(), true);

				int imgNumber = 0;
				do {
					type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.img"+imgNumber+".type");

					// At the index that ends the loop, the type is null, so this call adds
					// nothing.
					addCurrentTableItemPersonalsToHt(xmlDoc,"pageinfo.imaging.img"+imgNumber, htFileNames);

					imgNumber++;

				} while (type != null);

				if (!forReplacement) {
					type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.imgbkg.type");

					addCurrentTableItemPersonalsToHt(xmlDoc, "pageinfo.imaging.imgbkg", htFileNames);
				}
			}
		}

		return htFileNames;
	}

	private static boolean addCurrentTableItemPersonalsToHt(Document xmlDoc, String xmlNodePath, Hashtable<String,String> htFileNames)
	{
		boolean added = false;
		String type = xmlUtilities.retrieveNodeStringValue(xmlDoc, xmlNodePath+".type");

		// The || short-circuits, so once the first call adds, the second is skipped. A single type
		// can match only one of the two anyway.
		added = added || addCurrentTableItemToHt(xmlDoc, xmlNodePath, type, "pmsk", htFileNames);
		added = added || addCurrentTableItemToHt(xmlDoc, xmlNodePath, type, "pbkg", htFileNames);

		return added;
	}

	private static boolean addCurrentTableItemToHt(Document xmlDoc, String xmlNodePath, String type, String searchedType, Hashtable<String,String> htFileNames)
	{
		boolean added = false;

		if ((type != null) && type.equals( searchedType))
		{
			String imgPath = xmlUtilities.retrieveNodeStringValue(xmlDoc, xmlNodePath + "." + "filename");

			if (imgPath != null) {
				// Only these two types get a folder prefix; no other searchedType is passed in.
				if (searchedType.equals("pmsk") )
					imgPath = "/personal/maschere/" + imgPath;
				else if (searchedType.equals("pbkg") )
					imgPath = "/personal/sfondi/" + imgPath;
			}

			if (imgPath != null && !(htFileNames.containsKey(imgPath))) {
				htFileNames.put(imgPath, imgPath);
				added = true;
			}
		}

		return added;
	}

	/**
     * Controlla se sotto la directory e' presente
     * una subdirectory chiamata "result".
     */

	public static boolean isResultDirPresent(File projectDirectory)
	{
		boolean isPresent = false;
		// Folder names are compared case-insensitively, so "Result" also counts.
		if (projectDirectory != null && projectDirectory.isDirectory()) {
			File[] list = projectDirectory.listFiles();
			for (int i = 0; !isPresent && i < list.length; i++) {
				if ((list[i].isDirectory()) && (list[i].getName().toLowerCase().equals("result")) ) {
					isPresent = true;
				}
			}
		}

		return isPresent;
	}

	/**
	 * Controlla se sotto la directory e' presente
	 * l'apposito file di extesione .genius.
	 */

	public static boolean isGeniusFilePresent(File projectDirectory)
	{
		boolean isPresent = false;
		if (projectDirectory != null && projectDirectory.isDirectory()) {
			File[] list = projectDirectory.listFiles();
			for (int i = 0; !isPresent && list != null && i < list.length; i++) {
				if ((!list[i].isDirectory()) && (list[i].getName().toLowerCase().endsWith(".genius")) ) {
					isPresent = true;
				}
			}
		}

		return isPresent;
	}


	/**
	 * Restituisce il nome del progetto di questa
	 * directory, se la directory specificata e'
	 * una directory creata da genius e quindi in
	 * formato genius, altrimenti il nome restitutio
	 * e' null.
	 */

	public static String getGeniusProjectName(File projectDirectory)
	{
		String projectName = null;
		boolean isPresent = false;
		// The project name is the lowercased file name minus ".genius": "MyProj.genius" gives
		// "myproj". If several such files exist, the first in listing order wins.
		if (projectDirectory != null && projectDirectory.isDirectory() && isGeniusFilePresent(projectDirectory)) {

			File[] list = projectDirectory.listFiles();

			for (int i = 0; !isPresent && i < list.length; i++)
			{
				if ((!list[i].isDirectory()) && (list[i].getName().toLowerCase().endsWith(".genius")) )
				{
					isPresent = true;
					int size = list[i].getName().length();
					projectName = list[i].getName().toLowerCase().substring( 0, size - ".genius".length());
				}
			}
		}

		return projectName;
	}

	/**
	 * Risalendo dalla directory indicata, restituisce il nome
	 * della prima directory il cui nome inizia con quattro
	 * cifre seguite da '_', oppure null se non la trova.
	 */

	private static String returnNumberOfGeniusCd(File projectDirectory)
	{
		// Walks up through the parents until a directory name starts with four digits and '_' (for
		// example "1234_cd" matches). The root itself is never tested, because the walk needs a
		// non-null parent.
		String numberProject = null;

		if (projectDirectory != null && projectDirectory.isDirectory() && projectDirectory.getParentFile() != null)
		{
			String cdNum = "";
			try {
				// A name shorter than 5 characters leaves cdNum empty, which never matches.
				cdNum = projectDirectory.getName().substring(0,5);
			} catch (Exception e) {} // se la stringa e' piu' corta di 5 viene lanciata un'eccezione
			CharSequence cdNumSeq = cdNum;
			if (Pattern.matches("([0-9]{4}_)", cdNumSeq)) {
				numberProject = projectDirectory.getName();
			} else numberProject = returnNumberOfGeniusCd(projectDirectory.getParentFile());
		}

		return numberProject;
	}

	public static String getNumberOfGeniusCd(File projectDirectory)
	{
		String ret = returnNumberOfGeniusCd(projectDirectory);
		// Falls back to the lowercased project name of the same directory when no ancestor
		// matches.
		if (ret == null) ret = getGeniusProjectName(projectDirectory);
		return ret;
	}

	/**
	 * Finding all genius in <code>dir</code>
	 * @param pgm Implementare questa interfaccia fa si che il codice
	 * dentro al metodo manageGenius venga eseguto per ogni genius
	 * riconosciuto
	 */

	public static void findAllGenius(File dir, GeniusManager pgm)
	{
		// Once a directory holds a .genius file, its subdirectories are not searched further.
		if (GeniusUtils.isGeniusFilePresent(dir)) {
			pgm.manageGenius(dir);
		} else {
			File[] list = dir.listFiles();
			for (int i = 0; list != null && i < list.length; i++) {
				if (list[i].isDirectory()) findAllGenius(list[i], pgm);
			}
		}
	}

	/**
     * Verifica se il file si trova nella cartella delle
     * immagini originali di un progetto genius.
     */

	public static boolean isOriginalFileFromGenius(File file)
	{
		File assumedOriginalDir = file.getParentFile();
    	if (assumedOriginalDir != null &&
    		assumedOriginalDir.getName().equals(ImagingTableLibrary.ORIGINAL_IMAGES_FOLDER) &&
    		containsGeniusFile(assumedOriginalDir.getParentFile()) ) return true;

    	return false;
	}

	/**
     * Verifica se la directory e' la cartella delle
     * immagini originali di un progetto genius.
     */

	public static boolean isOriginalDirFromGenius(File assumedOriginalDir)
	{
    	if (assumedOriginalDir != null &&
    		assumedOriginalDir.getName().equals(ImagingTableLibrary.ORIGINAL_IMAGES_FOLDER) &&
    		containsGeniusFile(assumedOriginalDir.getParentFile()) ) return true;

    	return false;
	}

	/**
	 * Unlike isGeniusFilePresent, this check is case-sensitive and does not exclude directories.
	 */
	public static boolean containsGeniusFile(File dir)
	{
		File[] dirContent = dir.listFiles();
        if (dirContent != null) {
            for (int i = 0; i < dirContent.length; i++) {
                if (dirContent[i].getName().endsWith(".genius")) return true;
            }
        }

        return false;
	}

	/**
	 * Dato lo stream ritorna l'orientamento leggendolo dall'header exif
	 * usando zonageek metadata-extractor.
	 * @return Etichetta dell'orientamento senza l'eventuale '[' iniziale
	 * e ']' finale, oppure null.
	 */

	public static String getOrientationZonageek(InputStream inputStream)
	{
		Jpeg jpeg = new Jpeg();

		try {
			// Any read failure gives null rather than an exception.
			jpeg.read(inputStream);
		} catch (Exception ex) {
			return null;
		}

		ExifBlock oldExifBlock = jpeg.getExifBlock();
		String orientation = null;
		if ((oldExifBlock != null) &&
      	  (oldExifBlock.getExifField("Orientation") != null) ) {
      		orientation = String.valueOf( oldExifBlock.getExifField("Orientation") );
      	}
      	if (orientation != null) {
      		// Strips the surrounding brackets of the field's text form: "[6]" becomes "6".
      		if (orientation.startsWith("[")) orientation = orientation.substring(1);
      		if (orientation.endsWith("]")) orientation = orientation.substring(0, orientation.length()-1);
      	}

		return orientation;
	}

	/**
	 * Dato lo stream ritorna l'orientamento leggendolo dall'header exif
	 * usando Drew metadata-extractor.
	 */

    public static String getOrientationDrew(InputStream inputStream)
    {
        Metadata metadata = null;
        try {
    	    // Only JpegProcessingException is turned into null; other exceptions propagate.
    	    metadata = JpegMetadataReader.readMetadata(inputStream);
        } catch(JpegProcessingException ex) {
        	return null;
        }
        Directory exifDirectory = metadata.getDirectory(ExifDirectory.class);
        // 274: tag exif dell'orientamento
        String orientation = exifDirectory.getString(ExifDirectory.TAG_ORIENTATION);
        return orientation;
    }

    /**
     * Restituisce l'angolo di rotazione associato al tipo di
     * orientamento.
     */

    private static String getPS_RotationAngle(String strOrientation)
    {
    	int orientation = Integer.parseInt(strOrientation);
    	String strAngle;

        switch(orientation) {
        case 1:
            strAngle = String.valueOf(0);
            break;
        case 2: // flip X
            strAngle = String.valueOf(0);
            break;
        case 3: // PI rotation
            strAngle = String.valueOf(180);
            break;
        case 4: // flip Y
            strAngle = String.valueOf(180);
            break;
        case 5: // - PI/2 and Flip X
            strAngle = String.valueOf(270);
            break;
        case 6: // -PI/ rotation
            strAngle = String.valueOf(90);
            break;
        case 7: // PI / 2 and Flip
            strAngle = String.valueOf(90);
            break;
        case 8:    // PI / 2 rotation
            strAngle = String.valueOf(270);
            break;
        default:
        	strAngle = String.valueOf(0);
        }

        return strAngle;
    }

    /**
     * Se non e' ancora presente il file xml ".or" associato all'immagine,
     * lo crea memorizzandovi l'orientamento, l'angolo di rotazione per
     * photoshop e l'istante di creazione.
     */

	public static void createXmlOrientationFile( File originalImgFile, String orientation)
	{
		// The file sits next to the image: "a.jpg" gets "a.jpg.or".
		File orientationXmlFile = new File( originalImgFile.getAbsolutePath() + ".or");
		// An existing .or file is never overwritten, so the first recorded orientation and time
		// are kept.
		if (!orientationXmlFile.exists()) {
			Document xmlDocOrientation = xmlUtilities.buildXmlDocument("orientation");

			xmlUtilities.addNodeTo(xmlDocOrientation, "orientation", "value", orientation);

			// If the orientation is not numeric, this throws before anything is written, so no
			// file is created.
			String angle = getPS_RotationAngle(orientation);

			xmlUtilities.addNodeTo(xmlDocOrientation, "orientation", "psrotationangle", angle);

	  		long time = System.currentTimeMillis();
			xmlUtilities.addNodeTo(xmlDocOrientation, "orientation", "creationtime", String.valueOf(time));

			xmlUtilities.writeXmlFile(xmlDocOrientation, orientationXmlFile.getAbsolutePath(), false);
		}
	}

	/**
	 * Cerca dentro la tavolozza l'immagine piu' grande rispetto alla
	 * risoluzione in pixel, senza considerare le immagini esterne.
	 *
	 * @return il file name dell'immagine di base o null qualora non trovasse
	 * nessuna immagine.
	 */


	public static String getBiggerImageFileNameInTavolozza(Document xmlDoc){
		return getBiggerImageFileNameInTavolozza(xmlDoc, false);
	}

	/**
	 * Cerca l'immagine piu' grande rispetto alla risoluzione in pixel. Qualora
	 * <code>cercaAncheAbsolutePathImage</code> e' impostata a true, tiene conto
	 * anche dei riferimenti alle immagini esterne, mentre se e' impostata a
	 * <code>false</code> non ne tiene conto.
	 */

	public static String getBiggerImageFileNameInTavolozza(Document xmlDoc, boolean cercaAncheAbsolutePathImage){
		String result = null;
		// Starting at 0 means images whose area is 0 or less are never chosen, and null is
		// returned when no image has a positive area.
		int maxImageArea = 0;

		String type = null;
		int imgNumber = 0;
		// Scans img0, img1, ... until the first missing type, as the other scans here do.
		do {
			type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.img"+imgNumber+".type");
			if ((type != null && type.equals("img") ) ||
					(type != null && cercaAncheAbsolutePathImage && type.equals("api") ))

			{
				Node dimensionNode = xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.img"+imgNumber+".dimension");
				try {
					if (dimensionNode != null)
					{
						String strW_px = xmlUtilities.retrieveChildNodeStringValue( dimensionNode, "w");
						String strH_px = xmlUtilities.retrieveChildNodeStringValue( dimensionNode, "h");

						// The product is truncated to int: w=1200.5, h=800 gives 960400.
						int currImageArea = (int) (Double.valueOf(strW_px) * Double.valueOf(strH_px));

						// The strict comparison keeps the first image when areas tie.
						if (currImageArea > maxImageArea)
						{
							String currFileName = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.img"+imgNumber+".filename");

							// An image without a filename is skipped and does not raise the
							// maximum.
							if (currFileName != null) {
								result = currFileName;
								maxImageArea = currImageArea;
							}
						}
					}
				} catch (Throwable t) {
					// A malformed dimension is logged and skipped; the scan continues with the
					// next index.
					System.out.println("Errore nel recupero delle informazioni dell'immagine piu' grande nella tavolozza");
					t.printStackTrace();
				}
			}
			imgNumber++;

		} while (type != null);

		return result;
	}

}

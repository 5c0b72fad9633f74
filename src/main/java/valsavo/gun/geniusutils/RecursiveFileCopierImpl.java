/*
 * Copies a directory with custom handling when it either contains an order.xml or is recognised by
 * GeniusUtils as an album's original-image folder. The first kind is copied whole and a COPIATO
 * marker file is added. For the second, makeUsedImagesHt reads the .gns page files in the sibling
 * gns_pages folder and builds a table of the referenced images with a scale factor for each. While
 * doing so it records, in the static htFilesToRename, any missing name it matches to a single
 * renamed file. copyDirCriticalForGenius then copies only those images, each paired with an XML
 * orientation file, and copyDir runs a memory cleanup on every exit path.
 */
package valsavo.gun.geniusutils;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import valsavo.gun.rfile.RecursiveFile;
import valsavo.gun.rfile.RecursiveFileException;
import valsavo.gun.rfile.RecursiveFilePersonalCopier;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.effects.Effects;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.Resize;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class RecursiveFileCopierImpl implements RecursiveFilePersonalCopier{
	
	/**
	 * Maps an image name as written in a page file to the file name actually found in the original
	 * folder. It is reset at the start of makeUsedImagesHt and filled by verificaSeFileRinominato,
	 * so it is valid only after makeUsedImagesHt has run. Because the field is static, all
	 * instances share it.
	 */
	static Hashtable<String, String> htFilesToRename = null;
	
	
	public void copyFile(File in, File out, RecursiveFile recursirveFile) {
		
		
		// The whole file is held in memory, both to read its orientation and to write it out
		// again.
		byte []  fileBuffer = FileUtilities.getByteArrayFromFile(in.getAbsolutePath());

		copyFile(fileBuffer, out, recursirveFile);
		// Each call counts as exactly one copied file.
		recursirveFile.incrementsNumFilesCopied(1);
		recursirveFile.updateOutput(in, out);

	}


	private  void copyFile(byte[] fileBuffer, File out,
			RecursiveFile recursirveFile) {
		
		ByteArrayInputStream bais = new ByteArrayInputStream(fileBuffer);
		String orientationDrew = GeniusUtils.getOrientationDrew(bais);
		// Both orientation readers consume the same stream, so reset rewinds it to the start
		// before the second read.
		bais.reset();
		String orientationZonageek = GeniusUtils.getOrientationZonageek(bais);
		String orientation = "1";
		// The orientation is trusted only when both readers agree. If either returns null or they
		// differ, the value stays "1".
		if(orientationDrew != null && orientationZonageek!=null && orientationDrew.equals(orientationZonageek)){
			orientation = orientationDrew;
		}else{
			orientation = "1";
		}
		
		
		FileUtilities.saveFileFromBuffer(fileBuffer, out.getAbsolutePath());
		GeniusUtils.createXmlOrientationFile(out , orientation);
		
		try {
			bais.close();
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		

		
	}

	public boolean fileNeedPersonalCopying(File in) {
		
		// No single file gets custom handling, so the file path always goes through the caller's
		// default copy.
		return false;
	}



	public boolean dirNeedPersonalCopying(File in) {
		
		boolean result = false;
		// Returns true if either of the two conditions handled in copyDirCritical holds.
		result = isOrderParentDirFromPhotoOrder(in) || GeniusUtils.isOriginalDirFromGenius(in);
		return result;
	}

	/**
	 * Controlla se la cartella in input ha come file figlio, 
	 * un certo files detto "order.xml"
	 */
	private boolean isOrderParentDirFromPhotoOrder(File in){
		if(!(in!=null && in.isDirectory())){
			return false;
		}
		RecursiveFileVital f = new RecursiveFileVital(in.getAbsolutePath());
		File files[] = f.listFiles();
		// The null check covers listFiles returning null, for example on an I/O error.
		for(int i=0;files!=null &&i<files.length;i++){
			if(files[i].isFile() && files[i].getName().equals("order.xml")){
				return true;
			}
		}
		return false;
		
	}

	/**
	 * liberaRisorse runs on success and on every failure. GeniusNotValidException and
	 * RecursiveFileException are rethrown unchanged, and any other Throwable is wrapped in a
	 * RecursiveFileException.
	 */
	public void copyDir(File in, File out, RecursiveFile recursirveFile) {
		
		try{

			copyDirCritical(in, out, recursirveFile);
			
		
		}catch(GeniusNotValidException ex1){
			liberaRisorse();
			throw ex1;  
		}catch(RecursiveFileException ex1){
			liberaRisorse();
			throw ex1;
		}catch(Throwable ex1){
			liberaRisorse();
			throw new RecursiveFileException(ex1.getMessage(), ex1);
		}
		liberaRisorse();
		
	}
	
	
	
	private void copyDirCritical(File in, File out,
			RecursiveFile recursirveFile) {
		
		// The Genius check comes first, so a folder meeting both conditions is handled as an
		// album.
		if(GeniusUtils.isOriginalDirFromGenius(in)){
			
			copyDirCriticalForGenius(in, out, recursirveFile);
		}else if(isOrderParentDirFromPhotoOrder(in)){
			copyDirCriticalForMasterizzazionePhotoOrder(in, out, recursirveFile);
		}
	}
	
	
	
	private void copyDirCriticalForMasterizzazionePhotoOrder(File in, File out,
			RecursiveFile recursirveFile) {
		
		try{
			RecursiveFileVital rfv = new RecursiveFileVital(in.getAbsolutePath());
			rfv.copyContentTo(out.getAbsolutePath());
			// The empty COPIATO file marks the destination as a completed order copy.
			File f = new File(out, "COPIATO");
			f.createNewFile();
		}catch(IOException ex){
			
		}
		
	}



	private void copyDirCriticalForGenius(File in, File out, RecursiveFile recursirveFile) {
		

		// The album is the parent of in. All pages are read at 200 dpi, and the keys are image
		// names as written in the page files.
		Hashtable htImmaginiDaCopiare = makeUsedImagesHt(new File(in.getParent()), "TUTTE", 200);
				
		for (Enumeration enumKeys = htImmaginiDaCopiare.keys(); enumKeys.hasMoreElements(); ) {

			String fileName = (String)enumKeys.nextElement();
			Double scale = (Double)htImmaginiDaCopiare.get(fileName);
			String filePathSource = in.getAbsolutePath() + "/" + fileName;
			String filePathDestination = out.getAbsolutePath() + "/" + fileName;

			if(htFilesToRename!=null && htFilesToRename.containsKey(fileName)){
				// A name matched to a renamed file during the scan is read from its real file name
				// but written under the name the pages use.
				filePathSource = in.getAbsolutePath() + "/" + htFilesToRename.get(fileName);
			}
			// Both paths must resolve inside their base folder, so names containing ".." or
			// leading through links elsewhere are rejected.
			verificaPercorsoInterno(in, new File(filePathSource));
			verificaPercorsoInterno(out, new File(filePathDestination));
			Dimension originalSize = valsavo.utils.Resize.getImageSize(filePathSource);
			
			copyFile(new File(filePathSource), new File(filePathDestination), recursirveFile);

		}
		
		for (Enumeration enumKeys = htImmaginiDaCopiare.keys(); enumKeys.hasMoreElements(); ) {
			
			String fileName = (String)enumKeys.nextElement();
			String filePathDestination = out.getAbsolutePath() + "/" + fileName;
		}
		
		
	}
	
	
	
	private static void verificaPercorsoInterno(File baseDir, File file) {
		String basePath;
		String filePath;
		try {
			basePath = baseDir.getCanonicalPath();
			filePath = file.getCanonicalPath();
		} catch (IOException ex) {
			throw new GeniusNotValidException("Percorso non valido: " + file.getPath());
		}
		// Appending the separator stops a sibling such as /a/bc from passing as inside /a/b. The
		// base folder itself also fails, because its canonical path lacks the trailing separator.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if(!filePath.startsWith(prefix)){
			throw new GeniusNotValidException("Percorso non valido: " + file.getPath());
		}
	}

	private static void liberaRisorse() {
		// This runs a collection, then pending finalizers, then a second collection to reclaim
		// objects those finalizers released.
		System.gc();
		System.runFinalization();
		System.gc();
	}

	private static void verificaFile(String filePath, String pathDirOriginal) {
		
		File fdTmp = new File(filePath);
		// A missing file is accepted only when an original folder is given and exactly one renamed
		// candidate is found there. An existing file must also be non-empty.
		if(!fdTmp.exists()){
			if(pathDirOriginal == null){
				throw new GeniusNotValidException("Il file non esiste: " + filePath);
			}
			if(!verificaSeFileRinominato(filePath, pathDirOriginal)){
				throw new GeniusNotValidException("Il file non esiste: " + filePath);
			}
		}
		else if(fdTmp.length() == 0){
			throw new GeniusNotValidException("Il file è di lunghezza 0: " + filePath);
		}
	}

	
	private static boolean verificaSeFileRinominato(String filePath, String pathDirOriginal) {
		boolean result = false;
		
		RecursiveFileVital fdDirOriginal = new RecursiveFileVital(pathDirOriginal);
		RecursiveFileVital[] listFdOriginals = fdDirOriginal.listRecursiveFiles();
		int numCorrispondenze = 0;
		RecursiveFileVital fdTrovato = null;
		String fileName = new File(filePath).getName();
		// Both names must contain a dot, because lastIndexOf returns -1 otherwise and substring
		// then throws.
		fileName = fileName.substring(0, fileName.lastIndexOf('.'));
		for (int i = 0; i < listFdOriginals.length; i++) {
			String fileNameTmp = listFdOriginals[i].getName();
			fileNameTmp = fileNameTmp.substring(0, fileNameTmp.lastIndexOf('.'));
			// A candidate matches when its base name is a prefix of the wanted base name. For
			// example, wanted IMG_0001_edit.jpg matches IMG_0001.JPG, but if IMG_0.jpg is also
			// present there are two matches and nothing is recorded.
			if(fileName.startsWith(fileNameTmp)){
				numCorrispondenze++;
				fdTrovato = listFdOriginals[i];
				System.out.println("trovato file rinominato");
			}
		}
		if(numCorrispondenze==1){
			result = true;
			if(htFilesToRename==null){
				htFilesToRename = new Hashtable<String, String>();
			}

			htFilesToRename.put(new File(filePath).getName() , fdTrovato.getName());
			
		}
		return result;
	}
	

	
	private static Hashtable makeUsedImagesHt(File albumDir, String listaPagine, int dpi) {
		
		htFilesToRename = null;
		// Converts dots per inch to dots per centimetre, for example 200 / 2.54 = 78.74, which
		// rounds to 79.
		int dotPerCentimenter = (int)Math.round(((double)(dpi)) / 2.54);
		Dimension referredTableSize = null;
		String originalImgDirPath = albumDir.getAbsolutePath() + "/" + "original";
		File originalImgDir = new File(originalImgDirPath);
		String xmlDirPath = albumDir.getAbsolutePath() + "/" + "gns_pages";
		File xmlDir = new File(xmlDirPath);

		File[] xmlFiles = getXmlFiles(xmlDir, listaPagine);        
		Hashtable htFileNames = new Hashtable();

		
		if(originalImgDir == null || !originalImgDir.exists()){
			throw new RuntimeException("Cartella original mancante! " + albumDir.getAbsolutePath());
		}
		if(xmlDir == null || !xmlDir.exists()){
			throw new RuntimeException("Cartella dei files xml mancante!" + albumDir.getAbsolutePath());
		}
		
			for(int i=0; i<xmlFiles.length;i++){
				
				// Each page file must exist and be non-empty, and no rename lookup is allowed for
				// it.
				verificaFile(xmlFiles[i].getAbsolutePath(), null);
				Document xmlDoc = xmlUtilities.fileToXmlDocument(xmlFiles[i].getAbsolutePath(),true);


				String formatoAlbum = xmlUtilities.retrieveNodeStringValue( xmlDoc.getFirstChild(),"formato");	    	
				Dimension destinationTableSize = Sizes.retrievePrintingSize(formatoAlbum);
				// The print size is multiplied by dots per centimetre and divided by 10, which
				// treats it as millimetres. For example, 300 mm becomes 300 * 79 / 10 = 2370
				// pixels.
				destinationTableSize = new Dimension((int)Math.round(destinationTableSize.width * dotPerCentimenter / 10.0) , (int)Math.round(destinationTableSize.height * dotPerCentimenter / 10.0));
				// This is the page's own coordinate size, used to rescale each image's placed
				// dimensions to the print pixels.
				referredTableSize = new Dimension(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.size.w")),
						Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlDoc,   "pageinfo.size.h")  ));
				
				String type = null;
				int imgNumber = 0;
				String xmlImagePathNode;
				// Image slots img0, img1 and so on are read until a slot has no type node. Slots
				// of another type still keep the loop going.
				do{
					xmlImagePathNode = "pageinfo.imaging.img" + imgNumber;
					type = addToListaFotoUtilizzate(albumDir, xmlDoc, xmlImagePathNode, referredTableSize, destinationTableSize, dotPerCentimenter, htFileNames);
					imgNumber++;	
				}while(type != null );
				
				xmlImagePathNode = "pageinfo.imaging.imgbkg";
				// The background slot is read once after the numbered slots.
				addToListaFotoUtilizzate(albumDir, xmlDoc, xmlImagePathNode, referredTableSize, destinationTableSize, dotPerCentimenter, htFileNames);
			}
		
		return htFileNames;	
			
	}
	
	private static String  addToListaFotoUtilizzate(File albumDir, Document xmlDoc,String xmlImagePathNode,  Dimension referredTableSize, Dimension destinationTableSize, int dotPerCentimenter, Hashtable htFileNames){
		
		Dimension sizeImage = null;
		double preAngleRotation = 0;
		Dimension orignalSize;
		String type = xmlUtilities.retrieveNodeStringValue(xmlDoc, xmlImagePathNode + ".type");
		// Only slots typed "img" contribute. The type is returned either way so the caller can
		// tell when the slots run out.
		if( type!= null && type.equals("img") ){

			String imgName = xmlUtilities.retrieveNodeStringValue(xmlDoc, xmlImagePathNode + ".filename");

			sizeImage = new Dimension(
					Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlDoc, xmlImagePathNode + ".dimension.w")),
					Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlDoc, xmlImagePathNode + ".dimension.h"))
			);            	
			sizeImage =  Resize.recalculateMisure(sizeImage, referredTableSize, destinationTableSize);

			double angleRotation = Double.parseDouble(xmlUtilities.retrieveNodeStringValue(xmlDoc, xmlImagePathNode + ".rotation"));
			String strTmp = xmlUtilities.retrieveNodeStringValue(xmlDoc, xmlImagePathNode + ".prerotation");

			// Prerotation is optional and defaults to 0. The rotation node is parsed without a
			// check, so it is required.
			if(strTmp != null && strTmp.length() > 0){
				preAngleRotation = Double.parseDouble(strTmp);
			}
			
			boolean oldFlg = Effects.isLoadFilesDisabled();
			// File loading is switched off only while the effects are built from the node, and the
			// previous setting is then restored.
			Effects.setLoadFilesDisabled(true);
			Effects effects = new Effects(xmlUtilities.retrieveNode(xmlDoc, xmlImagePathNode));
			Effects.setLoadFilesDisabled(oldFlg);
			
			// These pixels, taken by the effects, are subtracted from the placed width before the
			// scale is computed.
			Dimension pixelsUsedByEffects = effects.getPixelsUsed(dotPerCentimenter, angleRotation, false);
			
			double angleRotatioByName = valsavo.utils.Resize.getRotationByNameAndOrFile(imgName, true, false);
			angleRotatioByName = angleRotatioByName + preAngleRotation;
			
			double factorScaleX;
			String filePathSource = albumDir.getAbsolutePath() + "/" + "original" + "/" + imgName;
			verificaPercorsoInterno(new File(albumDir, "original"), new File(filePathSource));
			// The original folder is passed so that a missing image can be resolved through a
			// single renamed match. The path is then switched to that renamed file.
			verificaFile(filePathSource, albumDir.getAbsolutePath() + "/" + "original" + "/");
			if(htFilesToRename!=null && htFilesToRename.containsKey(imgName)){
				filePathSource = albumDir.getAbsolutePath() + "/" + "original" + "/" + htFilesToRename.get(imgName);
			}
            // With a page rotation, the image is actually rotated and its rotated width is used.
            // Otherwise, a name-derived rotation other than 0° or 180° swaps width and height. For
            // example, a 4000x3000 original at 90° placed 1200 px wide with 40 px of effects gives
            // (1200 - 40) / 3000 = 0.387.
            if(angleRotation!=0){
            	GenericVirtualImage image = new GenericVirtualImage(filePathSource);
            	
            	GenericVirtualImage originalImageRotate = (GenericVirtualImage)image.rotate(angleRotation + angleRotatioByName, false);
            	factorScaleX = (sizeImage.getWidth() - pixelsUsedByEffects.width) /(double) originalImageRotate.getWidth(); 
            }else if(new File(filePathSource).exists()){
            	orignalSize = valsavo.utils.Resize.getImageSize(filePathSource);
            	double originalWidth;
            	if(Math.toDegrees(angleRotatioByName)!=0 && Math.toDegrees(angleRotatioByName)!=180){
					originalWidth = orignalSize.height;
				}else{
					originalWidth = orignalSize.width;
				}
				
            	factorScaleX = (sizeImage.getWidth() - pixelsUsedByEffects.width) / originalWidth;
            	
        	}else{
        		factorScaleX = 1.0;
        	}
            
            // When an image appears on several pages, the largest scale factor seen is kept.
            if(!htFileNames.containsKey(imgName)){
				htFileNames.put(imgName, new Double(factorScaleX));
			}else{
				Double scaleFactorTmp = (Double)htFileNames.get(imgName);
				if(factorScaleX > scaleFactorTmp){
					htFileNames.remove(imgName);
					htFileNames.put(imgName, new Double(factorScaleX));
				}
			}
            
		}
		
		return type;
	}


	private static File[] getXmlFiles(File xmlDir, String listaPagine) {
		File[] serchedXmlFiles = null;
		ArrayList alXmlFiles = new ArrayList();
		IOFileFilter  xmlFileFilter = new IOFileFilter("gns"); 
		File[] xmlFiles = xmlDir.listFiles(xmlFileFilter); 

		// "TUTTE" selects every .gns file. Otherwise listaPagine is a comma-separated list of bare
		// page numbers.
		if (listaPagine.equals("TUTTE")){
			return xmlFiles;
		}

		String strIndex;
		int filesAdded = 0;
		int pageIndex;
		// Entries are taken in order until the list runs out. For "3,12", the pages looked up are
		// 003 and then 012, and the third lookup returns -1. A page with no matching file is
		// skipped.
		do{
			filesAdded++;	
			pageIndex = getPageIndexFromLista(filesAdded, listaPagine);
			if (pageIndex == -1){
				break;
			}
			strIndex = rendiNumeroA3Cifre(pageIndex);
			for(int i=0; i<xmlFiles.length; i++){

				// Only the first file whose name ends with the padded number is taken for each
				// page.
				if(xmlFiles[i].getName().endsWith(strIndex + ".gns")){
					alXmlFiles.add(xmlFiles[i]);
					break;
				}
			}
		}while (true);

		serchedXmlFiles = new File[alXmlFiles.size()];
		for(int i=0;i<alXmlFiles.size();i++){
			serchedXmlFiles[i] = (File)alXmlFiles.get(i);   
		}

		return serchedXmlFiles;
	}
	
	private static int getPageIndexFromLista(int filesAdded, String listaPagine) {
		// Drops filesAdded - 1 leading entries and returns -1 if the commas run out first. For
		// example, filesAdded 2 on "3,12" leaves "12".
		for(int i=1;i<filesAdded;i++){
			if (listaPagine.indexOf(",") == -1){
				return -1;
			}
			listaPagine = listaPagine.substring(listaPagine.indexOf(",") + 1);
		}
		int commaIndex = listaPagine.indexOf(",");
		if (commaIndex == -1){
			// The entry is parsed as-is, so surrounding spaces cause a NumberFormatException.
			return Integer.parseInt(listaPagine);
		}
		String strIndex = listaPagine.substring(0,commaIndex);
		return Integer.parseInt(strIndex);    
	}
	
	
	public static String rendiNumeroA3Cifre(int num){
		String strNumPaginaCorrente;
		// Pads to three digits, so 7 becomes "007", 42 becomes "042", and 123 or larger is
		// unchanged.
		if (num < 10){
			strNumPaginaCorrente = "00" + num;
		}
		else if (num >= 10 && num < 100){
			strNumPaginaCorrente = "0" + num;
		}
		else {
			strNumPaginaCorrente = String.valueOf(num);
		}   
		return strNumPaginaCorrente;
	}
	

}

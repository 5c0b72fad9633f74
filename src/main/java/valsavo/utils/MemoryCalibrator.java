package valsavo.utils;

import java.io.File;

public class MemoryCalibrator {

	/**
	 * Sizes in MB, written into vmoptions as -Xmx<n>M.
	 */
	public static final int MAXIMUM_MEMORY_TO_USE_FOR_WIN_FOR_ORDERPHOTO = 1470;
	public static final int MAXIMUM_MEMORY_TO_USE_FOR_WIN_FOR_ORDERBOOK = 1300;
	public static final int MAXIMUM_MEMORY_TO_USE_FOR_MAC =1200;

	//Calibrazione piuttosto complessa, bisogna parsare i file vmoptions dell'applicazione e di memtest
	public static void calibrateMemory(int maxMemoryToUse,String appParentPath,String nomeExe,String binFolderName) {
		
		
		String tipoArchitettura ="";
		// Only a 64-bit Java 8 runtime selects the "memtest64" launcher and options file.
		if (SystemUtils.isJre8_64bit()) {
			tipoArchitettura ="64";

		}
		copiaFileOpzioniMemoriaXmx(appParentPath + File.separator + nomeExe + ".vmoptions",
				appParentPath + File.separator + binFolderName + File.separator + "lib" + File.separator +"memtest.vmoptions",
				maxMemoryToUse );

		////EseguiMemtest e determino la memoria da usare
		int memoriaDaImpostare = calibraUsoMemoria(appParentPath + File.separator + binFolderName + File.separator + "lib" + File.separator,
				"memtest"+tipoArchitettura, -1, true);

		calibraUsoMemoria(appParentPath,nomeExe, memoriaDaImpostare, false);

	}

	//Copia il la memoria Xmx da un file all' altro
	public static int copiaFileOpzioniMemoriaXmx(String vmoptionsPathSrc,String vmoptionsPathDst,int memoriaDaImpostare) {
		String result = null;

		String vmoptionscontents =FileUtilities.fileToStringRaw(vmoptionsPathSrc);

		// The file must contain "-Xmx" followed by digits and "M", e.g. "-Xmx1024M" gives 1024.
		// Only those digits are replaced and the rest of the file is kept.
		int intTmp = vmoptionscontents.indexOf("-Xmx");
		intTmp=intTmp+ "-Xmx".length();
		int intTmp2 = vmoptionscontents.indexOf("M", intTmp);
		int memoriaUsata= Integer.valueOf(vmoptionscontents.substring(intTmp, intTmp2));

		//Se ho impostato un valore lo uso nel dst file
		if(memoriaDaImpostare >0)
			memoriaUsata = memoriaDaImpostare;

		result	=vmoptionscontents.substring(0, intTmp);
		result +=memoriaUsata ;
		result +=vmoptionscontents.substring(intTmp2);

		FileUtilities.stringToFile(result, vmoptionsPathDst);
		return memoriaUsata;

	}

	
	//Esegue il test o la applicazione determinando quando abbasare la memoria per il Avm
	public static int calibraUsoMemoria(String applicationParentDirPath,String applicationName,int memoriaDiPartenza , boolean runApplication) {
		boolean erroreXmx =true ;
		String vmoptionsContent = null;
		String vmoptionsPath  = applicationParentDirPath+File.separator+applicationName+".vmoptions";
		// 690 is the value returned when the loop ends on an unrelated error.
		int memoriaUsata =690;
		while (erroreXmx) {
			vmoptionsContent =FileUtilities.fileToStringRaw(vmoptionsPath);
			int intTmp = vmoptionsContent.indexOf("-Xmx");
			intTmp=intTmp+ "-Xmx".length();
			int intTmp2 = vmoptionsContent.indexOf("M", intTmp);
			memoriaUsata= Integer.valueOf(vmoptionsContent.substring(intTmp, intTmp2));


			erroreXmx =false;	
			try {

				// The starting value is written only on the first pass. Retries reread the file
				// and lower from what is there.
				if (memoriaDiPartenza >0 ) {
					diminuisciUsoMemoriaXmx(vmoptionsContent, vmoptionsPath, memoriaDiPartenza);
					memoriaDiPartenza =-1 ; //la memoria di partenza si imposta una sola volta
				}
				if (runApplication) {
					if (applicationName.indexOf("memtest")>=0)//Eseguo memtest
						SystemUtils.eseguiScriptWithOutput(new String[] { applicationParentDirPath+File.separator+applicationName+".exe","test" }) ;
					else //Eseguo applicativo normale
						SystemUtils.eseguiScriptWithOutput(new String[] { applicationParentDirPath+File.separator+applicationName+".exe" }) ;

				}
			}catch (Throwable ex) {
				String exMessage = ex.getMessage().toLowerCase();

				if (exMessage.indexOf("APPLICAZIONE AVVIATA".toLowerCase())>=0) {
					// erroreXmx is already false, so this continue ends the loop and returns the
					// value read from the file.
					continue ;//Blocco su init dell' applicazione
				}

				// A message containing "vm", "space" and "heap" in any case means the heap could
				// not be reserved. Lower one step and run again while a lower step remains.
				if (exMessage.indexOf("vm" )>=0 && exMessage.indexOf("space" )>=0 &&exMessage.indexOf("heap" )>=0) {

					int memoriaPrecedente = memoriaUsata;
					memoriaUsata=diminuisciUsoMemoriaXmx(vmoptionsContent, vmoptionsPath,-1);
					//Riprovo a rilanciare
					erroreXmx = memoriaUsata < memoriaPrecedente;


				}else {

					ex.printStackTrace();
					memoriaUsata = 690;
				}
			}// end catch
		}//pend while

		return memoriaUsata;
	}



	private static int diminuisciUsoMemoriaXmx(String vmoptionscontents,String vmoptionsPath,int memoriaDaImpostare ) {
		String result = null;

		int intTmp = vmoptionscontents.indexOf("-Xmx");
		intTmp=intTmp+ "-Xmx".length();
		int intTmp2 = vmoptionscontents.indexOf("M", intTmp);
		int memoriaUsata= Integer.valueOf(vmoptionscontents.substring(intTmp, intTmp2));

		if (memoriaDaImpostare >0)
			memoriaUsata = memoriaDaImpostare;
		else { 

			// Steps down: above 1500 to 1500, 1251–1500 to 1250, 1025–1250 to 1024, 701–1024 to
			// 700, 601–700 to 600. Values of 600 or less are written back unchanged.
			if (memoriaUsata >1500)
				memoriaUsata=1500;
			else if (memoriaUsata >1250) 
				memoriaUsata=1250;
			else if (memoriaUsata >1024)
				memoriaUsata=1024;
			else if (memoriaUsata >700)
				memoriaUsata=700;
			else if (memoriaUsata >600)
				memoriaUsata=600;
		}

		result	=vmoptionscontents.substring(0, intTmp);
		result +=memoriaUsata ;
		result +=vmoptionscontents.substring(intTmp2);

		FileUtilities.stringToFile(result, vmoptionsPath);

		return memoriaUsata;

	}
	
}

package lanveVan;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JFrame;
import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.cvsutils.JdShowCvsProgress;
import valsavo.exceptions.C_BasicJarNotFoundExcpetion;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.infos.SiteInfoPerViaggiatore;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.utils.CvsUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.SystemUtils;
import valsavo.utils.updates_infos.DirInfoForUpdates;
import valsavo.utils.updates_infos.FolderToCheckForUpdate;
import valsavo.webservices.CustomStub;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;

public class MainFrame extends JFrame 
implements OrderInfoGui,
		   ListenerForMyLocaleChange 
{

	//**********************************************
	//***** INZIO ATTRIBUTI                 ********
	//**********************************************
	private static ResourceBundle mainFrameResources = ResourceBundle.getBundle("lanveVan/resources/MainFrame");
	public static String START_FOLDER;
	public static String APPLICATION_PATH;
	public static String EXENAME;

	
	public ArrayList<SiteInfoPerViaggiatore> alSiteInfosPerViaggiatore_o_superAdmin;//può essere QUELLI FISSI QUI MENTRE NON CAMBIANO NELLA CONFIGFILE o quelli caricati da web per la (o le zone) nel caso di superadmin

	public  static  boolean   isViaggiatore = false;//lo faccio STATIC perchè devo settarlo a priori nella prima versione dell'applicazione (usata anche da Easybook) FISSO questo campo a VERO quando builda in versione Viaggiatore
	public  String URL_SITO;
	public  static String XML_SITE_FILE_NAME_DEBUG = null;//questo attributo mi serve per forzare un archivio di configurazione diverso in ambiente di DEBUG (NON VIENE MAI MODIFICATO) -> lo faccio STATIC perchè serve anche ad easybook
	public String basicJarName = "appob.jar";

	//**********************************************
	//***** FINE ATTRIBUTI                  ********
	//**********************************************



	@Override
	public void saveKeyWordsToRemember(ArrayList<StringKeyObjectValue> listaKeywords) {
		//questo metodo salva nel confg file i valori passati
		Document doc = getConfigDoc();
		for (int i = 0; listaKeywords != null && i < listaKeywords.size() ; i++) {
			StringKeyObjectValue currKeyword = listaKeywords.get(i);			
			String value = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), currKeyword.key);
			if (value == null) {
				if ((currKeyword.value != null) && (!currKeyword.value.equals("")))//aggiungo il valore nei soli casi in cui c'è qualche infomazione da memorizzare
					xmlUtilities.addNodeTo(doc,  "conf", currKeyword.key, (String)currKeyword.value) ;
			} else {// se il valore c'è già non devo modificarlo se il nuovo valore è null
				if ((currKeyword.value != null) && (!currKeyword.value.equals(""))) {//scrivo il nuovo valore nel file
					xmlUtilities.setNodeStringValue(doc.getFirstChild(), currKeyword.key, (String)currKeyword.value);
				}
			}
		}		
		File xmlFileSite = getConfigFile();
		xmlUtilities.writeXmlFile(doc, xmlFileSite.getAbsolutePath(), true);
	}


	@Override
	public void checkExeFilesDateAndUpdateApplication(
			boolean update, 
			boolean updatePatches, 
			String patchNameAlreadyUpdated,
			boolean updateHtmlDirConProdottiPerOrderBook,
			boolean forceUpdateForPackaging
			) 
	{
		String localPath =  new File(APPLICATION_PATH).getParentFile().getAbsolutePath();

		boolean updateOccurred = false;//mi serve per evitare di mostrare a fine aggiornamento il messaggio di progress completato in caso di aggiorgnamento non avvenuto (che viene mostrato dentro Cvs utilities)

		if (update) {
			//Aggiorno elemento: MAIN			
			File xmlFileAggiornamentiLocale = new File(System.getProperty("user.home") + "/" + START_FOLDER, DirInfoForUpdates.OUPUT_FILE_NAME);		
			if (isViaggiatore()) {
				//Nel caso di Viaggiatore voglio aggiornare DBM sempre e soltanto nel percorso DBM da avviare ( = Viaggiatore)
				xmlFileAggiornamentiLocale = new File("/" + START_FOLDER, DirInfoForUpdates.OUPUT_FILE_NAME);
				File parentDir = xmlFileAggiornamentiLocale.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
			}

			ArrayList<FolderToCheckForUpdate> listaFoldersToCheckForUpdate = new ArrayList<FolderToCheckForUpdate>();


			if (updatePatches) {
				//aggiungo la folder delle patches (senza cancellazione dei files non presenti sul server)
				RecursiveFileVital poAddonsDir = new RecursiveFileVital(localPath + "/" + "poaddons");
				File [] noDeletableFiles = null;
				RecursiveFileVital dirForGeneralInPoaddons = new RecursiveFileVital(poAddonsDir.getAbsolutePath(), "generals");
				if (!dirForGeneralInPoaddons.exists()) {
					dirForGeneralInPoaddons.mkdirs();
				}
				FolderToCheckForUpdate folderToUpdate = new FolderToCheckForUpdate(
						poAddonsDir.getAbsolutePath(),
						false, 
						noDeletableFiles, 
						1
						);
				listaFoldersToCheckForUpdate.add(folderToUpdate);
			}


			File modelliDir = new File(this.getApplicationPath(), "modelli");
			File personalDir = new File(this.getApplicationPath(), "personal");
			File[] noDeletableFiles = new File[] {modelliDir, personalDir};
			FolderToCheckForUpdate folderToUpdate = new FolderToCheckForUpdate(
					this.getApplicationPath(), 
					true, noDeletableFiles, 1);
			listaFoldersToCheckForUpdate.add(folderToUpdate);

			String pathCustomDirPerCliente = null;
			String moduloPerFilesCustomPerCliente = getRelativePathPerDirCustomFilesPerCliente();
			if (moduloPerFilesCustomPerCliente != null && !isViaggiatore()) {
				pathCustomDirPerCliente = localPath + "/" + moduloPerFilesCustomPerCliente;
			}

			boolean rimuoviAttributoHiddenFiles = false;
			updateOccurred = CvsUtilities.aggiornaAdvanced(
					this,
					URL_SITO,
					xmlFileAggiornamentiLocale,
					listaFoldersToCheckForUpdate,
					rimuoviAttributoHiddenFiles,
					pathCustomDirPerCliente
					);

			if (pathCustomDirPerCliente != null) {
				//Le Maschere del cliente personale le devo SPOSTARE nella cartella delle maschere vettoriali
				RecursiveFileVital customDir = new RecursiveFileVital(new File(pathCustomDirPerCliente).getParent());
				if (customDir.exists()) {		

					String maschereVettorialiFolderPath = getApplicationPath() + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" + "maschere" + "/" + ImagingTableLibrary.MASK_FOR_VETTORIALI_FOLDER_NAME;

					//cancello il contenuto precedente della cartella custom prima della nuova copia
					RecursiveFileVital destination = new RecursiveFileVital(maschereVettorialiFolderPath + "/" + "custom");
					if (destination.exists()) {
						destination.deleteThis();
					}

					customDir.copyThisTo(maschereVettorialiFolderPath);
				}
			}

			if (isViaggiatore()) {//aggiorno i siti della zona del Viaggiatore
				int idZona = -1;
				try {
					if (alSiteInfosPerViaggiatore_o_superAdmin != null && alSiteInfosPerViaggiatore_o_superAdmin.size() > 0) {						
						String urlSito = "www.zones.example/dbMultisite2";
						String strIdZona = alSiteInfosPerViaggiatore_o_superAdmin.get(0).idZonaVtc;
						idZona = Integer.parseInt(strIdZona);
						File xmlFileSite = new File(getConfigDir(), "zona.conf");
						Document doc = null;

						// metodo improved che generalizza per superadmin il concetto di UNA SOLA ZONA
						doc = CustomStub.getDocumentZoneViaggiatoreImproved(urlSito, idZona, xmlFileSite.getParent());

						if (doc != null) {//la zona è CORRETta
							xmlUtilities.writeXmlFile(doc, xmlFileSite.getAbsolutePath(), true);
							popolaListaSitiPerZonaViaggiatore_o_superAdmin();
						}
					}
				} catch (Throwable t) {
					System.out.println("Viaggiatore: Errore nella procedura di aggiornamento dei siti della zona " + idZona + "\n");
					t.printStackTrace();
				}

			}

		}

		try {
			boolean needReplaceExe = needReplaceExe();		

			if (SystemUtils.isWindows()) {

				//0) controllo la dirLib/dll
				checkAndCopyDll();

				//*************************
				//*** MAIN-VM-OPTION-WIN
				//*************************
				RecursiveFileVital baseOptions = getBaseVmOptions();
				RecursiveFileVital cvsOptions = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.release" + File.separator + "rename" + ".vmoptions");
				if (!baseOptions.exists()
						||
						baseOptions.lastModified() < cvsOptions.lastModified()
						) {
					cvsOptions.copyThisToByOperatingSystem(baseOptions.getAbsolutePath());
				}

				if (needReplaceExe) {
					cambiaExeFile(true);
				}
			} else {//MAC o LINUX o ALTRO
				if (needReplaceExe) {
					cambiaExeFile(true);
				}
			}
			//Se non serve il riavvio ma c'è stato un aggiornamento mostro all'operatore il messaggio di completamento
			if ((!needReplaceExe) && updateOccurred) {
				JdShowCvsProgress.showCompletedMessage(this);
			}
		} catch (C_BasicJarNotFoundExcpetion ex) {
			ex.printStackTrace();
			//messaggio di errore: installazione danneggiata
			if (!update) {
				String mess = mainFrameResources.getString("INSTALLAZIONE_DANNEGGIATA");
				new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE") , mess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			}
		}
	}

	private RecursiveFileVital getBaseVmOptions() {
		RecursiveFileVital baseVmOptions = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".." + File.separator + EXENAME + ".vmoptions");
		return baseVmOptions;
	}

	private boolean needReplaceExe() throws C_BasicJarNotFoundExcpetion {
		boolean result = false;

		RecursiveFileVital fdMacjarFolder = new RecursiveFileVital(APPLICATION_PATH + File.separator + "macjar");
		RecursiveFileVital fdMacjarCvsFolder = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.jars");

		ArrayList<RecursiveFileVital> cvsJarFiles = fdMacjarCvsFolder.listRecursiveFileRecursively(true);//if null file not exists
		if (cvsJarFiles == null) {
			throw new C_BasicJarNotFoundExcpetion(fdMacjarCvsFolder + " missing!");
		}
		boolean basicJarFound = false;
		for (int i = 0; i < cvsJarFiles.size(); i++) {
			if (cvsJarFiles.get(i).getName().equals(basicJarName)) {
				basicJarFound = true;
				break;
			}
		}
		if (!basicJarFound) {
			throw new C_BasicJarNotFoundExcpetion(basicJarName + " missing!");
		}


		Hashtable<RecursiveFileVital, Integer> filesDiffers = fdMacjarCvsFolder.getDifferencesInCompareByDateTimesNotRecursively(fdMacjarFolder, true);
		if (filesDiffers.size() != 0) {
			result = true;
		}


		if (SystemUtils.isWindows()) {
			RecursiveFileVital baseExe = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".." + File.separator + EXENAME + ".exe");
			RecursiveFileVital cvsExe = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.release" + File.separator + "rename" + ".exe");
			if (baseExe.lastModified() < cvsExe.lastModified()) {
				result = true;
			} 
		}

		//in ambiente di DEBUG non sostituisco mai l'eseguibile
		if (XML_SITE_FILE_NAME_DEBUG != null) {
			result = false;
		}

		return result;
	}

	private void cambiaExeFile(boolean restartApplication) {
		if (restartApplication) {
			new JdOptionPane(this, "", mainFrameResources.getString("RIAVVIO"), JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
		}
		if (!SystemUtils.isMac() && !SystemUtils.isUnix()) {
			if (SystemUtils.isWindows()) {
				RecursiveFileVital newFile = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".." + File.separator + EXENAME + ".exe");
				RecursiveFileVital lastRealeaseFile = null;
				if (SystemUtils.isJre8_64bit()) {
					lastRealeaseFile = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.release" + File.separator + "rename64" + ".exe");//Windows OS
				} else {
					lastRealeaseFile = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.release" + File.separator + "rename" + ".exe");//Windows OS
				}

				String cambiaExePath;

				if (SystemUtils.isJre8_64bit()) {
					cambiaExePath = APPLICATION_PATH + "/" + "mv/ReplaceExe64.exe";
				} else {
					cambiaExePath = APPLICATION_PATH + "/" + "mv/ReplaceExe.exe";					
				}

				String cmd[] = new String[4];
				cmd[0] = cambiaExePath;
				cmd[1] = lastRealeaseFile.getAbsolutePath();
				cmd[2] = newFile.getAbsolutePath();
				cmd[3] = restartApplication ? "T" : "F";//restart
				System.err.println("cambiaExePath = " + cambiaExePath);
				System.err.println("lastRealeaseFile.getAbsolutePath() = " + lastRealeaseFile.getAbsolutePath());		
				System.err.println("cmd[2] = " + cmd[2]);

				SystemUtils.eseguiComando(cmd, false);//il replace lo faccio per WINDOWS, per LINUX MAC NO!!		
				if (restartApplication) {
					System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
					System.exit(0);
				}
			}		
		} else {
			//sono nel caso di MAC o LINUX COPIO TUTTO IL PACCHETTO macjar
			RecursiveFileVital fdMacjarFolder = new RecursiveFileVital(APPLICATION_PATH + File.separator + "macjar");
			RecursiveFileVital fdMacjarCvsFolder = new RecursiveFileVital(APPLICATION_PATH + File.separator + "last.jars");
			copyBinariesForUnixLike(fdMacjarCvsFolder.getAbsolutePath(), fdMacjarFolder.getAbsolutePath(), APPLICATION_PATH + File.separator + "run.sh", restartApplication);
			if (restartApplication) {
				System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
				System.exit(0);
			}
		}

	}

	/**
	 * @param sourcePath
	 * @param destinationPath
	 * @param restartCommand comando lanciato per il riavvio, es: APPLICATION_PATH + File.separator + "run.sh"
	 */
	private static void copyBinariesForUnixLike(String sourcePath, String destinationPath, String restartCommand, boolean restartApplication) {
		if (SystemUtils.isWindows()) {
			throw new RuntimeException("sistema operativo non gestito");
		} else if (SystemUtils.isMac() || SystemUtils.isUnix()) {
			try {
				Thread.sleep(300);
				String destinationPathTmp = destinationPath + ".tmp";

				RecursiveFileVital fdDest = new RecursiveFileVital(destinationPath);
				RecursiveFileVital fdDestTmp = new RecursiveFileVital(destinationPathTmp);
				RecursiveFileVital fdSource = new RecursiveFileVital(sourcePath);
				RecursiveFileVital fdRunshCopied = new RecursiveFileVital(destinationPath + File.separator + "run.sh");
				RecursiveFileVital fdRunshCurrent = new RecursiveFileVital(fdDest.getParentFile().getAbsolutePath() + File.separator + "run.sh");//run.sh

				fdDestTmp.deleteThis();

				fdSource.copyThisToByOperatingSystem(fdDestTmp.getAbsolutePath());
				fdDestTmp.deleteEverywere("CVS");

				fdDest.deleteThis();
				fdDestTmp.renameThis(fdDest.getAbsolutePath(), false);

				//copio il file run.sh se è cambiato
				if (fdRunshCopied.exists()) {
					Hashtable<RecursiveFileVital, Integer> diffs = fdRunshCurrent.getDifferencesInCompareByDateTimesNotRecursively(fdRunshCopied, true);
					if (diffs.size() > 0) {
						fdRunshCopied.copyThisToByOperatingSystem(fdRunshCurrent.getAbsolutePath());//possibile blocco
						String[] cmd = new String[]{"chmod", "agu+x", fdRunshCurrent.getAbsolutePath()};
						SystemUtils.eseguiComando(cmd, false);
					}
				}

				if (restartApplication) {
					String[] cmd = new String[] {restartCommand};
					SystemUtils.eseguiComando(cmd, false);
					Thread.sleep(500);

					System.out.println("esco dal programma");
					System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
					System.exit(0);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}  else {
			System.out.println("Sistema operativo non riconosciuto");
			System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
			System.exit(-1);
		}
	}

	private boolean updatePatch(String nomeModulo, String nomeProdotto, boolean showCompletedMessage) {
		if (nomeProdotto == null || nomeProdotto.equals("")) {
			nomeProdotto = nomeModulo;
		}
		boolean result = false;

	String newRelease = nomeModulo;
	String localPath =  new File(getApplicationPath()).getParentFile().getAbsolutePath();
	String modulo = getCVS_MODULO_PATCH() + "/" + newRelease;

	//Faccio l'update di un modulo del CVS mostrando il progress

	JdShowCvsProgress jdShowCvsProgress = new JdShowCvsProgress(this, true, ":pserver:anonimo@cvs.example:/var/lib/cvsroot", localPath, modulo, null, showCompletedMessage);
	jdShowCvsProgress.setMessage(mainFrameResources.getString("AGGIORNAMENTO_IN_CORSO") + nomeProdotto);
	jdShowCvsProgress.setVisible(true);
	result = !jdShowCvsProgress.withError;

	return result;
	}



	/**
	 * Questo metodo cerca i files dll nella cartella SINCRONIZZATA e li sposta dove questo percorso è inserito
	 */
	private void checkAndCopyDll() {
		RecursiveFileVital cvsDirForDll = new RecursiveFileVital(APPLICATION_PATH + File.separator + "lib" + File.separator + "dll");
		RecursiveFileVital baseDirForDll = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".."); 
		RecursiveFileVital[] cvsDllFiles = cvsDirForDll.listRecursiveFiles(".dll", true);

		int k = 0;


		//se c'è una differenza in un file copio tutti i files dll
		while (	cvsDllFiles != null && k < cvsDllFiles.length) {
			RecursiveFileVital currCvsDllFile = cvsDllFiles[k];
			RecursiveFileVital currBaseDllFile = new RecursiveFileVital(baseDirForDll.getAbsolutePath() + File.separator + currCvsDllFile.getName());
			if (currBaseDllFile.exists() && currBaseDllFile.lastModified() >= currCvsDllFile.lastModified()) {
				k++;
				continue;
			} else {
				for (int i = 0; i < cvsDllFiles.length; i++) {
					cvsDllFiles[i].copyThisToByOperatingSystem(baseDirForDll.getAbsolutePath());
				}
				break;
			}
		}

	}


	@Override
	public void restartApplicationForWindows(String messaggioPersonalizzato) {
		if (messaggioPersonalizzato != null) {
			new JdOptionPane(this, "", messaggioPersonalizzato, JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
		}

		RecursiveFileVital newFile = new RecursiveFileVital(APPLICATION_PATH + File.separator + ".." + File.separator + EXENAME + ".exe");
		String cambiaExePath;
		if (SystemUtils.isJre8_64bit()) {
			cambiaExePath = APPLICATION_PATH + "/" + "mv/ReplaceExe64.exe";
		} else {
			cambiaExePath = APPLICATION_PATH + "/" + "mv/ReplaceExe.exe";
		}

		String cmd[] = new String[4];
		cmd[0] = cambiaExePath;
		cmd[1] = "OnLyReStArT";
		cmd[2] = newFile.getAbsolutePath();
		cmd[3] = "T";//restart
		System.err.println("cambiaExePath = " + cambiaExePath);
		System.err.println("cmd[1]= " + cmd[1]);
		System.err.println("cmd[2] = " + cmd[2]);		
		SystemUtils.eseguiComando(cmd, false);

		System.out.println("[" + System.currentTimeMillis() + "]" + "APPLICAZIONE CHIUSA CORRETTAMENTE");
		System.exit(0);

	}

	@Override
	public ArrayList<UserInfoPerLogin> getListaUtentiDaRicordarePerLogin() {
		 return XmlUserManagement.getUsersListToRemember(getUserAccountFile());
	}

}

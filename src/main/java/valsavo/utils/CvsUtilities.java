package valsavo.utils;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;

import valsavo.cvsutils.JdShowCvsProgress;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.updates_infos.DirInfoForUpdates;
import valsavo.utils.updates_infos.FolderToCheckForUpdate;
import valsavo.webservices.CustomStub;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

// Gestisce il sistema di aggiornamenti cvs

public class CvsUtilities {
  // Caratteristiche del server cvs
  public static final String SERVER_CVS_UPDATE = "updates.example";
  public static final String URL_CVS_UPDATE = ":pserver:anonimo@updates.example:/var/lib/cvsroot";
  public static final String CVS_IGNORE_FILE_NAME = ".cvsignore";

  // Restituisce la lista dei nomi dei file (non delle cartelle) registrati in CVS/Entries per la cartella passata
  public static ArrayList<String> getListaNomiFilesPerCartella(String dirPath) {
    ArrayList<String> result = new ArrayList<String>();
    try {
      // Each Entries line describes one tracked item; a line for a directory begins with "D".
      String entriesExtraFileForDir = dirPath + "/" + "CVS" + "/" + "Entries";
      if (new File(entriesExtraFileForDir).exists()) {
        ArrayList<String> righe = FileUtilities.fileToListaString(entriesExtraFileForDir);
        for (int i = 0; (righe != null) && (i < righe.size()); i++) {
          String currRiga = righe.get(i);
          // The check is case-insensitive, so a line starting with "d" is skipped as well.
          if (!(currRiga.toUpperCase().startsWith("D"))) {
            // Drops the leading '/' and keeps the text up to the next '/'. For example
            // "/Main.java/1.3/..." gives "Main.java".
            currRiga = currRiga.substring(1);
            int index = currRiga.indexOf("/");
            // A line with no second '/' makes substring throw. The catch below then returns only
            // the names collected before that line.
            result.add(currRiga.substring(0, index));
          }
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return result;
  }

  // Restituisce i nomi elencati nel file .cvsignore della cartella passata, oppure null se il file non esiste
  public static ArrayList<String> getListaNomiFilesInCvsIgnore(File parentDir) {
    ArrayList<String> listaNomi = null;
    File cvsIgnoreFile = new File(parentDir.getAbsolutePath(), CVS_IGNORE_FILE_NAME);
    if (cvsIgnoreFile.exists()) {
      listaNomi = FileUtilities.fileToListaString(cvsIgnoreFile.getAbsolutePath());
    }
    return listaNomi;
  }

  // Restituisce il path passato relativo alla root CVS
  public static String getRelativePathCVS(String path) {
    // The path is made relative to ApplicationConstants.CVS_ROOT_PATH. Server paths are mapped
    // onto local folders this way.
    return valsavo.utils.FileUtilities.getRelativePath(new File(path), new File(ApplicationConstants.CVS_ROOT_PATH));
  }


  // Avvisa l'utente su eventuali aggiornamenti possibili e all'occorrenza aggiorna!
  // Ritorna true se almeno una cartella e' stata aggiornata con successo, false se non c'era
  // nulla da aggiornare o se l'aggiornamento non e' andato a buon fine
  public static boolean aggiornaAdvanced(Frame parentFrame, String urlSito, File xmlFileAggiornamentiLocale, ArrayList<FolderToCheckForUpdate> listaFoldersToCheckForUpdate, boolean rimuoviAttributoHiddenFiles, String pathCustomDirPerCliente) {
    // Recupero xml aggiornamentiByDate dal server remoto (Da web Service)
    Document xmlDocAggiornamentiByDateFromServer = CustomStub.getXmlDocumentAggiornamentiByDate(urlSito);
    // If the server document is missing, this list stays null. Every non-ignored entry is then
    // updated, and nothing is deleted as obsolete.
    ArrayList<DirInfoForUpdates> listaDirInfoForUpdatesFromServer = null;
    // Creo la lista delle Updates da confrontare con quelle locali
    if (xmlDocAggiornamentiByDateFromServer != null) {
      listaDirInfoForUpdatesFromServer = DirInfoForUpdates.creaListaFromDoc(xmlDocAggiornamentiByDateFromServer);
    }

    // Recupero xml aggiornamentiByDate in locale con le info sugli aggiornamenti avvenuti
    // Se esiste già
    Document xmlDocAggiornamentiLocale = null;
    ArrayList<DirInfoForUpdates> listaDirInfoForUpdatesLocal = null;
    // A local file that cannot be parsed is deleted and treated as absent. This forces a full
    // comparison on the next step.
    if (xmlFileAggiornamentiLocale.exists()) {
      try {
        xmlDocAggiornamentiLocale = xmlUtilities.fileToXmlDocument(xmlFileAggiornamentiLocale.getAbsolutePath(), DirInfoForUpdates.cifraXml);
        listaDirInfoForUpdatesLocal = DirInfoForUpdates.creaListaFromDoc(xmlDocAggiornamentiLocale);
      } catch (Throwable t) {
        listaDirInfoForUpdatesLocal = null;
        System.out.println("Errore nell'interpretazione dell'xml locale con le info sugli aggiornamenti!");
        t.printStackTrace();
        try {
          xmlFileAggiornamentiLocale.delete();
        } catch (Throwable t2) {
        }
      }
    }
    // Stays true when there are no folders to check, so the local XML is still rewritten in that
    // case.
    boolean updateOK = true;
    // Creo la listaDirInfoAfterUpdates aggiornata dopo eventuali aggiornamenti (Da salvare a fine ciclo sul vecchio xmlFileAggiornamentiLocale)
    ArrayList<DirInfoForUpdates> listaDirInfoAfterUpdates = new ArrayList<DirInfoForUpdates>();
    for (int i = 0; (listaFoldersToCheckForUpdate != null) && (i < listaFoldersToCheckForUpdate.size()); i++) {
      FolderToCheckForUpdate currFolderToCheckForUpdate = listaFoldersToCheckForUpdate.get(i);
      // Stops at the first folder whose update fails. The remaining folders are not checked.
      updateOK = aggiornaCartellaPadreCVS(parentFrame, currFolderToCheckForUpdate, listaDirInfoForUpdatesFromServer, listaDirInfoForUpdatesLocal, listaDirInfoAfterUpdates, rimuoviAttributoHiddenFiles);
      if (!updateOK) {
        break;
      }
    }

    // The per-customer update runs even after a failure above, and its outcome does not affect the
    // return value.
    if (pathCustomDirPerCliente != null) {
      // Update per il cliente
      boolean showCompletedMessage = false;
      File dirToUpdate = new File(pathCustomDirPerCliente);
      // Two levels up plus the last two path segments. For example "/app/custom/cli" gives
      // localPath "/app" and module "custom/cli".
      String localPath = dirToUpdate.getParentFile().getParentFile().getAbsolutePath();
      String moduloName = dirToUpdate.getParentFile().getName() + "/" + dirToUpdate.getName();
      JdShowCvsProgress jdShowCvsProgress = new JdShowCvsProgress(parentFrame, true, URL_CVS_UPDATE, localPath, moduloName, null, showCompletedMessage);
      jdShowCvsProgress.setVisible(true);
    }

    // Creo il documento aggiornato dagli aggiornamenti fatti
    if (updateOK) {
      // Creo un nuovo xml in quanto il vecchio tanto sarà stato aggiornato, ed io riscrivo su di esso man mano i record aggiornati dall'ultima chiamata
      Document docAggiornamentiLocaleAfterUpdates = DirInfoForUpdates.creaXmlDocDaLista(listaDirInfoAfterUpdates);
      // The file is replaced with only the entries collected in this run. On failure it is not
      // written, so the next run compares against the old data again.
      xmlUtilities.writeXmlFile(docAggiornamentiLocaleAfterUpdates, xmlFileAggiornamentiLocale.getAbsolutePath(), DirInfoForUpdates.cifraXml);

      // The flag is set by aggiornaSottoCartellaCVS before each CVS run, so an attempted update
      // counts even if nothing changed.
      boolean updateNeeded = false;
      for (int i = 0; (listaFoldersToCheckForUpdate != null) && (i < listaFoldersToCheckForUpdate.size()); i++) {
        if (listaFoldersToCheckForUpdate.get(i).isNeedsToBeUpdated()) {
          updateNeeded = true;
          break;
        }
      }
      if (!updateNeeded) {
        JdShowCvsProgress.showCompletedMessageWithNoUpdate(parentFrame);
      }
      return updateNeeded;
      
    } else {
      JdShowCvsProgress.showErrorMessage(parentFrame);
    }
    return false;
  }

  // Aggiorna una main DIR controllando i vari moduli e le eventuali sottocartelle!
  // ATTENZIONE!!! Aggiunge le info delle dir aggiornate a listaDirInfoAfterUpdates in modo tale da poter riscrivere il relativo xml locale
  private static boolean aggiornaCartellaPadreCVS(Frame parentFrame, FolderToCheckForUpdate folderToCheckForUpdate, ArrayList<DirInfoForUpdates> listaDirInfoForUpdatesFromServer, ArrayList<DirInfoForUpdates> listaDirInfoForUpdatesLocal, ArrayList<DirInfoForUpdates> listaDirInfoAfterUpdates, boolean rimuoviAttributoHidden) {
    // Phase one handles the direct children of the folder. Phase two fetches server folders that
    // are missing locally. A false return means a CVS run failed and later entries were skipped.
    String localPath = folderToCheckForUpdate.getPath();
    RecursiveFileVital localParentDir = new RecursiveFileVital(localPath);
    ArrayList<String> listaNomiFileInCvsIgnore = getListaNomiFilesInCvsIgnore(localParentDir);
    RecursiveFileVital[] localDirs = localParentDir.listRecursiveFiles();

    // Cerco le cartelle o i files eventualmente da aggiornare (Ricorsività 0)
    for (int i = 0; (localDirs != null) && (i < (localDirs.length)); i++) {
      RecursiveFileVital currentSubDirOrFile = localDirs[i];
      // CVS administrative folders are never compared, updated or deleted.
      if (currentSubDirOrFile.getName().equals("CVS")) {  // Salta le cartelle di servizio CVS
        continue;
      }
      // The default is to update. Only a .cvsignore match or equal local and server timestamps
      // clear it.
      boolean needToUpdateCurrentSubDirOrFile = true;
      DirInfoForUpdates dirInfoForUpdatesLocal = null;
      DirInfoForUpdates dirInfoForUpdatesFromServer = null;
      if ((listaDirInfoForUpdatesFromServer != null) && (listaDirInfoForUpdatesFromServer.size() > 0)) {
        dirInfoForUpdatesFromServer = DirInfoForUpdates.getInfoUpdatesForFolder(listaDirInfoForUpdatesFromServer, currentSubDirOrFile, currentSubDirOrFile.getName());
      }
      boolean isSubDirOrFileInCvsIgnore = StringUtilities.isStringInArrayList(listaNomiFileInCvsIgnore, currentSubDirOrFile.getName());
      if (isSubDirOrFileInCvsIgnore) {
        needToUpdateCurrentSubDirOrFile = false;
      } else {
        // Confronto per data di aggiornamento files locali e files remoti
        if ((listaDirInfoForUpdatesLocal != null) && (listaDirInfoForUpdatesLocal.size() > 0)) {
          dirInfoForUpdatesLocal = DirInfoForUpdates.getInfoUpdatesForFolder(listaDirInfoForUpdatesLocal, currentSubDirOrFile, currentSubDirOrFile.getName());
          // If either side has no info, the timestamps are not compared, so the item is updated.
          if ((dirInfoForUpdatesFromServer != null) && (dirInfoForUpdatesLocal != null)) {
            long modificationTimeLocal = dirInfoForUpdatesLocal.getLastModificationTime();
            long modificationTimeFromServer = dirInfoForUpdatesFromServer.getLastModificationTime();
            if (modificationTimeFromServer == modificationTimeLocal) {
              needToUpdateCurrentSubDirOrFile = false;
            }
          }
        }
      }
      // With zero or one server entry nothing is deleted, even when this item is not listed on the
      // server.
      if ((listaDirInfoForUpdatesFromServer != null) && (listaDirInfoForUpdatesFromServer.size() > 1) && (dirInfoForUpdatesFromServer == null) && !isSubDirOrFileInCvsIgnore) {
        System.out.println("Elimino Modulo non piu' presente sul server!!!" + currentSubDirOrFile.getAbsolutePath());
        // Il Modulo è presente in locale ma non più sul server, quindi la corrispondente
        // cartella locale va eliminata!
        currentSubDirOrFile.deleteThisWithThread();
      } else {
        // The server info is recorded even when no update was needed, and even when it is null.
        // That keeps it in the rewritten local XML.
        if (needToUpdateCurrentSubDirOrFile) {
          // Fase di update del files/dir dalla fonte CVS
          if (!aggiornaSottoCartellaCVS(parentFrame, currentSubDirOrFile, rimuoviAttributoHidden, folderToCheckForUpdate)) {
            return false;
          }
        }
        // Aggiorno la relativa lista per il ricalcolo dell'eventuale xml file info dir
        listaDirInfoAfterUpdates.add(dirInfoForUpdatesFromServer);
      }
    }

    // Ora cerco se c'è qualche nuova cartella da aggiornare (Ricorsività >= 1)
    if (folderToCheckForUpdate.isUpdateMissingSubFolders()) {
      // The module name is taken one or two levels higher when the search depth is 2 or 3. Any
      // other depth uses the folder's own name.
      String localModulName = localParentDir.getName();
      if (folderToCheckForUpdate.getNumLivelliPerRicerca() == 2) {
        localModulName = localParentDir.getParentFile().getName();
      } else if (folderToCheckForUpdate.getNumLivelliPerRicerca() == 3) {
        localModulName = localParentDir.getParentFile().getParentFile().getName();
      }
      for (int i = 0; (listaDirInfoForUpdatesFromServer != null) && (i < (listaDirInfoForUpdatesFromServer.size())); i++) {
        DirInfoForUpdates dirInfoForUpdatesFromServer = listaDirInfoForUpdatesFromServer.get(i);
        String remoteSubDirName = new File(dirInfoForUpdatesFromServer.getPath()).getName();
        // CVS keeps removed files in Attic, so those paths are never recreated locally.
        if (dirInfoForUpdatesFromServer.getNomeModuloPadre().equalsIgnoreCase(localModulName) && !remoteSubDirName.equals("Attic")) {
          String relativePath = getRelativePathCVS(dirInfoForUpdatesFromServer.getPath());
          String localPathToUpdate = getLocalPathToUpdate(folderToCheckForUpdate.getNumLivelliPerRicerca(), localPath);
          RecursiveFileVital currentSubDirOrFile = new RecursiveFileVital(localPathToUpdate + "/" + relativePath);
          if (!currentSubDirOrFile.exists()) {
            // Controllo per vedere se è OK aggiornare. Praticamente la nuova cartella dovrebbe essere sotto il path della
            // cartella in esame, a meno che non siano ammesse cartelle parallele
            int index = currentSubDirOrFile.getAbsolutePath().indexOf(folderToCheckForUpdate.getPath());
            // A new path must contain the checked folder's path as a substring, unless parallel
            // folders are allowed.
            if ((index >= 0) || folderToCheckForUpdate.isUpdateMissingFoldersParallele()) {
              // Fase di update del nuovo ritrovato files/dir dalla fonte CVS
              if (!aggiornaSottoCartellaCVS(parentFrame, currentSubDirOrFile, rimuoviAttributoHidden, folderToCheckForUpdate)) {
                return false;
              }
              // Aggiorno la relativa lista per il ricalcolo dell'eventuale xml file info dir
              listaDirInfoAfterUpdates.add(dirInfoForUpdatesFromServer);
            }
          }
        }
      }
    }
    return true;
  }


  // Fase di update del files/dir dalla fonte CVS
  private static boolean aggiornaSottoCartellaCVS(Frame parentFrame, RecursiveFileVital dirToUpdate, boolean rimuoviAttributoHidden, FolderToCheckForUpdate folderToCheckForUpdate) {
    // Set before the CVS run, so the folder is flagged even if the run then fails.
    folderToCheckForUpdate.setNeedsToBeUpdated(true);
    File[] noDeletableFiles = folderToCheckForUpdate.getNoDeletableFiles();
    int numLivelliPerRicerca = folderToCheckForUpdate.getNumLivelliPerRicerca();
    // Depth 1 and any unlisted depth use the same split. For example "/app/mod/sub" gives "/app"
    // and "mod/sub". Depth 2 with "/app/a/mod/sub" gives "/app" and "a/mod/sub".
    String localPath = dirToUpdate.getParentFile().getParentFile().getAbsolutePath();
    String moduloName = dirToUpdate.getParentFile().getName() + "/" + dirToUpdate.getName();
    if (numLivelliPerRicerca == 1) {
      localPath = dirToUpdate.getParentFile().getParentFile().getAbsolutePath();
      moduloName = dirToUpdate.getParentFile().getName() + "/" + dirToUpdate.getName();
    } else if (numLivelliPerRicerca == 2) {
      localPath = dirToUpdate.getParentFile().getParentFile().getParentFile().getAbsolutePath();
      moduloName = dirToUpdate.getParentFile().getParentFile().getName() + "/" + dirToUpdate.getParentFile().getName() + "/" + dirToUpdate.getName();
    } else if (numLivelliPerRicerca == 3) {
      localPath = dirToUpdate.getParentFile().getParentFile().getParentFile().getParentFile().getAbsolutePath();
      moduloName = dirToUpdate.getParentFile().getParentFile().getParentFile().getName() + "/" + dirToUpdate.getParentFile().getParentFile().getName() + "/" + dirToUpdate.getParentFile().getName() + "/" + dirToUpdate.getName();
    }
    boolean showCompletedMessage = false;
    JdShowCvsProgress jdShowCvsProgress = new JdShowCvsProgress(parentFrame, true, URL_CVS_UPDATE, localPath, moduloName, noDeletableFiles, showCompletedMessage);
    jdShowCvsProgress.setVisible(true);
    // withError is read only after setVisible has returned.
    boolean isOK = !(jdShowCvsProgress.withError);
    if (isOK && rimuoviAttributoHidden) {
      try {
        // A failure here is only logged; the update still counts as successful.
        dirToUpdate.removeHiddenAttributeRecursively();
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }
    return isOK;
  }


  // Risale di numLivelliPerRicerca cartelle rispetto al path locale passato
  private static String getLocalPathToUpdate(int numLivelliPerRicerca, String localPath) {
    // Depth 1 goes up one folder, depth 3 up three. Any other value returns the path unchanged.
    String localPathToUpdate = localPath;
    if (numLivelliPerRicerca == 1) {
      File f = new File(localPath);
      localPathToUpdate = f.getParentFile().getAbsolutePath();
    } else if (numLivelliPerRicerca == 2) {
      File f = new File(localPath);
      localPathToUpdate = f.getParentFile().getParentFile().getAbsolutePath();
    } else if (numLivelliPerRicerca == 3) {
      File f = new File(localPath);
      localPathToUpdate = f.getParentFile().getParentFile().getParentFile().getAbsolutePath();
    }
    return localPathToUpdate;
  }
}

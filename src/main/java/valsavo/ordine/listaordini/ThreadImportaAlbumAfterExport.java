/*
 * Imports an exported album archive into a new local order, on a worker thread so the Swing dialog
 * can stay visible while it runs. The run method sets a wait cursor and calls
 * importaAlbumDopoExport. That method unzips the archive into a temporary folder and checks the
 * product and the versions, asking the user before updating. It then creates the order, copies the
 * original images and rewrites the image paths in each page file. Finally it attaches the saved
 * print options, registers the fonts and opens the order. Every error reaches run, which hides the
 * dialog and shows a localized message.
 */
package valsavo.ordine.listaordini;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import valsavo.awts.JdOptionPane;
import valsavo.exceptions.C_Exception;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.graphictext.FontsUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ItemForOrderInfosFactory;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.infos.InfosPerExportAlbum;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.ZipFolder;
import valsavo.utils.cImage.CImageListItem;
import valsavo.webservices.CustomStub;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Each instance performs one import; the constructor only stores its inputs, and the work starts
 * when the thread is started.
 */
public class ThreadImportaAlbumAfterExport extends Thread {

	/**
	 * Used at the end to open the newly created order.
	 */
	ListaOrdiniHelper listaOrdiniHelper;
	File importFile;
	/**
	 * Folder under which a new "import_" subfolder receives the original images of the album.
	 */
	File destImportedImageParentFolder;
	/**
	 * Progress dialog shown during the import; it may be null, and run hides and disposes it when
	 * the work ends.
	 */
	JDialog jdPainting;

	/**
	 * Supplies the parent frame, the product catalogue, the software version and the cart used
	 * throughout the import.
	 */
	OrderInfoGui orderInfoGui;

	/**
	 * Localized titles and messages for every dialog and end-user error raised here.
	 */
	private ResourceBundle threadImportaAlbumAfterExportResources =
			ResourceBundle.getBundle(
					"valsavo/ordine/listaordini/resources/ThreadImportaAlbumAfterExport");

	public ThreadImportaAlbumAfterExport(JDialog jdPainting,
			ListaOrdiniHelper listaOrdiniHelper, OrderInfoGui orderInfoGui,
			File importFile, File destImportedImageParentFolder) {
		super();

		this.listaOrdiniHelper = listaOrdiniHelper;
		this.importFile = importFile;
		this.destImportedImageParentFolder = destImportedImageParentFolder;
		this.jdPainting = jdPainting;
		this.orderInfoGui = orderInfoGui;
	}


	/**
	 * The dialog is closed on both paths: inside the catch, so the error message does not appear
	 * behind it, and again after the try.
	 */
	public void run() {

		Frame parentFrame = orderInfoGui.getParentFrame();

		// The wait cursor is restored at the end of run, whatever the outcome, because the catch
		// takes every Throwable.
		SystemUtils.setWaitCursorMouse(parentFrame);

		try {
			importaAlbumDopoExport(importFile,
					destImportedImageParentFolder);
		} catch (Throwable t) {
			t.printStackTrace();

			if (jdPainting != null) {
				jdPainting.setVisible(false);
				jdPainting.dispose();
			}

			// Generic message by default; only the two end-user exception types carry a message
			// meant to be shown as it is.
			String mess = threadImportaAlbumAfterExportResources
					.getString("VERIFICATO_UN_ERRORE");
			if (t instanceof C_Exception ||
					t instanceof C_RuntimeExceptionForEndUser) {
				mess = t.getMessage();
			}
			JOptionPane.showMessageDialog(parentFrame,
					mess,
					threadImportaAlbumAfterExportResources.getString("ERRORE"),
					JOptionPane.ERROR_MESSAGE);
		}

		if (jdPainting != null) {
			jdPainting.setVisible(false);
			jdPainting.dispose();
		}

		SystemUtils.setNormalCursorMouse(parentFrame);

	}

	/**
	 * Each early return, when the user declines a question or the order is not created, still
	 * reaches the finally block, which deletes the temporary folder.
	 */
	public void importaAlbumDopoExport(File importFile,
			File destImportedImageParentFolder) {

		RecursiveFileVital tmpUnzipDestinationDir = null;
		try {

			// The current time in milliseconds makes the temporary folder name differ between
			// imports.
			tmpUnzipDestinationDir =
					new RecursiveFileVital("/.tmp"+System.currentTimeMillis());

			tmpUnzipDestinationDir.mkdirs();

			ZipFolder.unzipFolder(importFile.getAbsolutePath(),
					tmpUnzipDestinationDir.getAbsolutePath());

			// The archive is expected to hold a single top folder. If the extraction produced no
			// folder, indexing element zero throws, and run reports that with the generic error.
			RecursiveFileVital parentUnzippedDir =
					tmpUnzipDestinationDir.listRecursiveDirectoryes()[0];

			RecursiveFileVital[] parentUnzippedDirContent =
					parentUnzippedDir.listRecursiveDirectoryes();

			RecursiveFileVital tmpAlbumDirUnzipped = null;
			RecursiveFileVital importedOriginalDir = null;

			// The folder named "oi" holds the original images. Any other folder is taken as the
			// album folder, and when there are several the last one listed wins.
			for (int i = 0; i < parentUnzippedDirContent.length; i++) {
				if (parentUnzippedDirContent[i].getName()
						.equals("oi")) {
					importedOriginalDir = parentUnzippedDirContent[i];
				} else {
					tmpAlbumDirUnzipped = parentUnzippedDirContent[i];
				}
			}

			// The export descriptor inside the album folder provides the group, product, event,
			// colour, order name and versions of the exported album.
			File infosPerExportAlbumFile = new File(tmpAlbumDirUnzipped, "export.infoexport");
			InfosPerExportAlbum infosPerExportAlbum =
					new InfosPerExportAlbum(infosPerExportAlbumFile.getAbsolutePath());

			ProdottoForEditing prodottoForEditing =
					orderInfoGui.getFileProdotti()
					.getProdottoForEditingPerIdGruppo(infosPerExportAlbum.getIdGruppo());

			// When the product's working path is set but missing on disk, the user is asked
			// whether to install the patch; declining ends the import.
			if (prodottoForEditing != null) {
				String workingPathProdotto =
						prodottoForEditing
						.prodottoPerMenu.workingPath;

				if (workingPathProdotto != null &&
						!workingPathProdotto.equals("")) {
					File f = new File(workingPathProdotto);
					if (!f.exists()) {


						JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(),
								threadImportaAlbumAfterExportResources.getString("AGGIORNAMENTI"),
								threadImportaAlbumAfterExportResources.getString("POADDONS_NON_PRESENTE_PER_IMPORT_LAVORO"),
								JdOptionPane.TYPE_QUESTION_MESSAGE,
								JdOptionPane.OPTION_TYPE_OK_NO);
						int ans = jd.getAnswer();
						if (ans != JdOptionPane.EXIT_ON_OK) return;

						// Patch failures are only printed, so the import goes on without the
						// patch.
						try {
							prodottoForEditing
							.prodottoPerMenu
							.updatePatch(orderInfoGui,
									f.getName(), false);

							Thread.sleep(200);
						} catch (Throwable tPatch) {
							tPatch.printStackTrace();
						}
					}
				}
			}

			String localSoftwareVersion = orderInfoGui.getSoftwareVersion();
			double localFileProdottiVersion = orderInfoGui
					.getFileProdotti()
					.getVersione();

			// When the archive records no catalogue version, the local one is used, so only the
			// software version can trigger the update question.
			String remoteFileProdottiVersion = "" + localFileProdottiVersion;
			if (infosPerExportAlbum.getFileProdottiVersion() != null) {
				remoteFileProdottiVersion = "" +
						infosPerExportAlbum.getFileProdottiVersion();
			}

			// When either comparison fails, the user is offered the application update; declining
			// ends the import before any order is created.
			if (!CustomStub.isUpdated(localSoftwareVersion,
					infosPerExportAlbum.getSoftwareVersion()) ||
					!CustomStub.isUpdated("" + localFileProdottiVersion,
							remoteFileProdottiVersion)) {


				JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(),
						threadImportaAlbumAfterExportResources.getString("AGGIORNAMENTI"),
						threadImportaAlbumAfterExportResources.getString("VERSIONE_SOFTWARE_VECCHIA_PER_IMPORT"),
						JdOptionPane.TYPE_QUESTION_MESSAGE,
						JdOptionPane.OPTION_TYPE_OK_NO);
				int ans = jd.getAnswer();
				if (ans != JdOptionPane.EXIT_ON_OK) return;

				orderInfoGui.checkExeFilesDateAndUpdateApplication(true ,true, null, true, false);
			}

			// A product that the local catalogue lacks cannot be rebuilt: the import ends with
			// the error message before an order is created for it.
			if (prodottoForEditing == null) {
				throw new C_RuntimeExceptionForEndUser(
						threadImportaAlbumAfterExportResources.getString("VERIFICATO_UN_ERRORE"));
			}

			// The imported order is named after the exported one with a localized suffix in
			// parentheses.
			String nomeOrdine = infosPerExportAlbum.getOrderName() +
					"_(" +
					threadImportaAlbumAfterExportResources.getString("IMPORTATO")+")";

			boolean ordineCreato =
					OrderInfo.createNewOrder(nomeOrdine, false, false);

			if (!ordineCreato) return;

			OrderInfo currentOrderInfo =
					OrderInfo.getCurrentOrderInfo();

			// The folder name comes from the exported order name. If it already exists, a counter
			// is appended until a free name is found: "import_A" taken gives "import_A_1", then
			// "import_A_2".
			String destImportedImageFolderName = "import_"+
					infosPerExportAlbum.getOrderName();

			File destImportedImageFolder =
					new File(destImportedImageParentFolder,
							destImportedImageFolderName.toString());

			int counter = 0;
			while (destImportedImageFolder.exists()) {

				counter++;
				destImportedImageFolder =
						new File(destImportedImageParentFolder,
								destImportedImageFolderName+"_"+counter);

			}

			// The order name comes from the archive, so the resolved folder must stay under the
			// parent folder; a name holding ".." could otherwise lead outside it.
			if (!isInsideFolder(destImportedImageParentFolder, destImportedImageFolder)) {
				throw new IOException("Nome ordine non valido per l'import: " +
						infosPerExportAlbum.getOrderName());
			}

			destImportedImageFolder.mkdirs();

			// Without an "oi" folder the destination folder is created but stays empty.
			if (importedOriginalDir != null) {
				importedOriginalDir.copyContentTo(destImportedImageFolder);
			}

			RecursiveFileVital tmpXmlDir =
					new RecursiveFileVital(
							tmpAlbumDirUnzipped.getAbsolutePath(), "pages");

			// Every ".gns" page file under "pages" is rewritten in place, so that its image
			// references point into the new import folder.
			ArrayList<RecursiveFileVital> listaXmlFiles =
					tmpXmlDir.listRecursiveFileRecursively(new String[] {".gns"}, true);

			for (int i = 0; i < listaXmlFiles.size(); i++) {

				File currXmlFile = listaXmlFiles.get(i);

				if (currXmlFile == null || !currXmlFile.isFile()) continue;

				Document xmlDoc = xmlUtilities.fileToXmlDocument(currXmlFile.getAbsolutePath(), true);

				String type = null;

				int imgNumber = 0;
				// Slots img0, img1 and so on are read until a slot has no type, so a gap in the
				// numbering ends the scan. Slots whose type is neither "img" nor "api" are
				// skipped, but the scan goes on.
				do {

					type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.img"+imgNumber+".type");

					if (type != null && (type.equals("img") || type.equals("api"))) {

						Node n =
								xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.img"+imgNumber+"."+
										"sourcefilepath");

						Node n2 =
								xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.img"+imgNumber+"."+
										"filename");

						String imgName = null;

						// The source path is preferred over the file name as the image name; a
						// slot of a matching type with neither node aborts the whole import.
						if (n != null) {
							imgName = n.getFirstChild().getNodeValue();

						} else if (n2!= null) {

							imgName = n2.getFirstChild().getNodeValue();
						} else {
							throw new RuntimeException("Non riesco a recuperare il NOME dell'immagine nell'operazione di import!");
						}

						// For example, the folder "/data/import_A" and the image name "p1.jpg"
						// give "/data/import_A/p1.jpg", which is then converted to the Linux path
						// form.
						String destinationFilePath =
								destImportedImageFolder.getAbsolutePath()+"/"+imgName;

						destinationFilePath =
								FileUtilities
								.rendiPathCompatibileLinux(destinationFilePath);

						// Both nodes, when present, get the same full destination path, so both
						// refer to the copied original.
						if (n != null) {
							n.getFirstChild().setNodeValue(destinationFilePath);
						}

						if (n2 != null) {
							n2.getFirstChild().setNodeValue(destinationFilePath);
						}

					}
					imgNumber++;
				} while (type != null);

				// Ora controllo il background
				type = xmlUtilities.retrieveNodeStringValue(xmlDoc, "pageinfo.imaging.imgbkg.type");

				// The background uses the same path rewrite as the numbered slots, in a single
				// slot with no numbering.
				if (type != null && (type.equals("img") || type.equals("api"))) {

					Node n =
							xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.imgbkg.sourcefilepath");

					Node n2 =
							xmlUtilities.retrieveNode(xmlDoc, "pageinfo.imaging.imgbkg.filename");

					String imgName = (n != null ? n : n2).getFirstChild().getNodeValue();

					String destinationFilePath =
							destImportedImageFolder.getAbsolutePath()+"/"+imgName;

					destinationFilePath =
							FileUtilities
							.rendiPathCompatibileLinux(destinationFilePath);

					if (n != null) {
						n.getFirstChild().setNodeValue(destinationFilePath);
					}
					if (n2 != null) {
						n2.getFirstChild().setNodeValue(destinationFilePath);
					}
				}

				// The page file is saved over itself before the album folder is copied, so the
				// copy carries the rewritten paths.
				xmlUtilities.writeXmlFile(xmlDoc, currXmlFile.getAbsolutePath(), true);

			}

			// By default the product id from the descriptor is used; for a minimal offset export,
			// a positive id from the minimal options file replaces it.
			int idProdotto = infosPerExportAlbum.getIdProdotto();

			// Con la composizione semplice l'idProdotto viene preso
			// dalle opzioni minimal, se presente
			OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal = null;
			if (infosPerExportAlbum.isOffsetMinimal()) {

				File fileOpzioniOffsetMinimal =
						ProdottoItemForOrderInfos
						.getFileOpzioniOffsetMinimal(
								tmpAlbumDirUnzipped);

				if (fileOpzioniOffsetMinimal.exists()) {

					Document doc = xmlUtilities.fileToXmlDocument(fileOpzioniOffsetMinimal.getAbsolutePath(), true);

					// These parsed options are kept and attached later if the local product is
					// also minimal offset.
					opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal(doc);

					if (opzioniStampaOffsetMinimal != null &&
							opzioniStampaOffsetMinimal.getIdProdottoDaFormato() > 0) {

						idProdotto = opzioniStampaOffsetMinimal.getIdProdottoDaFormato();
					}
				}
			}


			int idGruppo = infosPerExportAlbum.getIdGruppo();

			// The new order holds only this one product, so the node name is built from counter 1.
			String strCounter = StringUtilities.rendiNumeroA3Cifre(1);

			String xmlNodeName = "PROD"+strCounter;

			// Minimum copies and sheet count come from the local product definition, while the
			// identifiers and album folder name come from the archive.
			ProdottoItemForOrderInfos prodottoItemForOrderInfos =
					ItemForOrderInfosFactory.buildProdottoItemForOrderInfos(
							currentOrderInfo,
							orderInfoGui.getFileProdotti(),
							xmlNodeName,
							prodottoForEditing.numMinimoCopie,
							null, false,
							new ArrayList<>(), idGruppo,
							idProdotto,
							infosPerExportAlbum.getAlbumFolderName(),
							prodottoForEditing.numFogli,
							infosPerExportAlbum.getIdEvento(), null, null, null);

			prodottoItemForOrderInfos.idColore = infosPerExportAlbum.getIdColore();

			File destinationProductFolder =
					prodottoItemForOrderInfos.getProdottoFolder(currentOrderInfo);

			// The album folder is copied into the parent of the product folder, so its own folder
			// name becomes the product folder inside the order.
			tmpAlbumDirUnzipped.copyThisTo(destinationProductFolder.getParentFile().getAbsolutePath());

			// Ora devo vedere se ho le opzioni
			if (prodottoForEditing.prodottoPerMenu.isOffsetSingolo()) {
				// Each group of options is attached only if the local product is of that kind and
				// the matching options file was exported with the album.
				File fileOpzioni =
						ProdottoItemForOrderInfos
						.getFileOpzioniOffsetSingolo(
								tmpAlbumDirUnzipped);
				if (fileOpzioni.exists()) {

					Document doc = xmlUtilities.fileToXmlDocument(fileOpzioni.getAbsolutePath(), true);

					OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo =
							new OpzioniStampaOffsetLiberoSingolo(doc);

					// Attached files listed in the options get the same rewrite as page images:
					// the import folder path is placed in front of each stored path.
					if (opzioniStampaOffsetLiberoSingolo.getNumMaxFilesAllegati() > 0) {

						ArrayList<CImageListItem> listaItemsAllegati =
								opzioniStampaOffsetLiberoSingolo.getListaItemsAllegati();

						for (int i = 0;
								listaItemsAllegati != null && i < listaItemsAllegati.size(); i++) {

							CImageListItem currItemAllegato =
									listaItemsAllegati.get(i);

							String destinationFilePath =
									destImportedImageFolder.getAbsolutePath()+"/"+currItemAllegato.fileInfo.fullPath;

							destinationFilePath =
									FileUtilities
									.rendiPathCompatibileLinux(destinationFilePath);

							currItemAllegato.fileInfo.fullPath = destinationFilePath;
						}

					}

					// The options are saved only after the rewrite, so the saved options file
					// carries the new paths.
					prodottoItemForOrderInfos.setOpzioniStampaOffsetLiberoSingolo(
							opzioniStampaOffsetLiberoSingolo);

					prodottoItemForOrderInfos
					.saveOpzioniStampaOffsetLiberoSingolo(currentOrderInfo);


				}
			}


			// Controllo il multi
			if (prodottoForEditing.prodottoPerMenu.isOffsetMulti()){
				File fileOpzioni =
						ProdottoItemForOrderInfos
						.getFileOpzioniOffsetMulti(
								tmpAlbumDirUnzipped);

				if (fileOpzioni.exists()) {
					Document doc =
							xmlUtilities.fileToXmlDocument(fileOpzioni.getAbsolutePath(), true);

					OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti =
							new OpzioniStampaOffsetLiberoMulti(doc);
					prodottoItemForOrderInfos
					.setOpzioniStampaOffsetLiberoMulti(opzioniStampaOffsetLiberoMulti);

					prodottoItemForOrderInfos
					.saveOpzioniStampaOffsetLiberoMulti(currentOrderInfo);
				}
			}

			// Controllo il minimal
			if (prodottoForEditing.prodottoPerMenu.isOffsetMinimal() &&
					opzioniStampaOffsetMinimal != null) {

					// Here no file is read again; the options parsed while choosing the product id
					// are reused.
					prodottoItemForOrderInfos
					.setOpzioniStampaOffsetMinimal(opzioniStampaOffsetMinimal);

					prodottoItemForOrderInfos
					.saveOpzioniStampaOffsetMinimal(currentOrderInfo);

			}

			// E ora il genius
			if (prodottoForEditing.prodottoPerMenu.isGenius()) {
				File fileOpzioni =
						ProdottoItemForOrderInfos
						.getFileOpzioniGenius(
								tmpAlbumDirUnzipped);

				if (fileOpzioni.exists()) {
					Document doc =
							xmlUtilities.fileToXmlDocument(
									fileOpzioni.getAbsolutePath(), true);

					OpzioniGenius opzioniGenius = new OpzioniGenius(doc);
					prodottoItemForOrderInfos.setOpzioniGenius(opzioniGenius);
					prodottoItemForOrderInfos.saveOpzioniGenius(currentOrderInfo);
				}
			}

			// Opzioni per l'autocomposizione
			if (prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro()) {
				File fileOpzioni =
						ProdottoItemForOrderInfos
						.getFileOpzioniAutocomposizioneOffsetPro(
								tmpAlbumDirUnzipped);

				if (fileOpzioni.exists()) {
					Document doc =
							xmlUtilities.fileToXmlDocument(
									fileOpzioni.getAbsolutePath(), true);

					OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro =
							new OpzioniAutocomposizioneOffsetPro(doc);

					prodottoItemForOrderInfos.setOpzioniAutocomposizioneOffsetPro(opzioniAutocomposizioneOffsetPro);
					prodottoItemForOrderInfos.saveOpzioniAutocomposizioneOffsetPro(currentOrderInfo);
				}
			}

			// Registro i font personali importati con l'album
			RecursiveFileVital importedFontsDir = new RecursiveFileVital(
					tmpAlbumDirUnzipped.getAbsolutePath()+File.separator+"personal"+File.separator+"fonts");
			// Personal fonts exported with the album are registered, so the pages can show them
			// once the order is opened.
			FontsUtil.registerFontsLatoClientWindows(importedFontsDir);

			// Marking the editing as complete adds the product to the order before the order is
			// opened.
			orderInfoGui.getCarrello()
			.editingCompleted(prodottoItemForOrderInfos,
					prodottoForEditing, null);

			listaOrdiniHelper.apriOrdine(OrderInfo.idOrdineCorrente);

			// A second deletion is tried right away, and the finally block tries once more if the
			// folder is still present.
			tmpUnzipDestinationDir.deleteThis();

			if (tmpUnzipDestinationDir.exists()) {
				// Se la cartella temporanea e' ancora presente
				// provo a cancellarla di nuovo
				RecursiveFileVital.deleteDir(tmpUnzipDestinationDir);
			}
		} catch (C_Exception t) {
			// The message of a C_Exception is kept by wrapping it in the end-user exception, which
			// run shows unchanged.
			throw new C_RuntimeExceptionForEndUser(t.getMessage());
		} catch (IOException ex) {
			// IOExceptions, including the invalid order name error, reach run only with the
			// generic error message.
			throw new RuntimeException(ex);
		} finally {
			// Deletion errors are printed and not rethrown, so they do not hide the exception
			// already on its way to run.
			if (tmpUnzipDestinationDir != null && tmpUnzipDestinationDir.exists()) {
				try {
					RecursiveFileVital.deleteDir(tmpUnzipDestinationDir);
				} catch (Exception eDel) {
					eDel.printStackTrace();
				}
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and links before the comparison. The added separator stops a
	 * sibling with a longer name from matching: "/data/img" does not accept "/data/img2/x".
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

}

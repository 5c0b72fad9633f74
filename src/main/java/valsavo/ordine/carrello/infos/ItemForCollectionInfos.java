/*
 * Keeps an ordered list of image paths (plus an optional cover list) for one collection, saves it
 * to an XML file, and rebuilds it from that file. It also turns those images into either scaled
 * files in a result directory or attachments with thumbnails and size files, and then sends the
 * result directory to a server. File names in the result directory come from getPath, which
 * combines indexInOrder (set by build or buildAsAllegati) with the 1-based position of each file,
 * so the build methods must run before the path-based checks give meaningful answers. resultDir is
 * static, so every instance shares it, and a build call with a non-null directory replaces it for
 * all of them. Send progress and the server ticket are persisted in an InfoCollection file beside
 * the collection XML.
 */
package valsavo.ordine.carrello.infos;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import valsavo.commonsapp.FileTransferClientThreadSender;
import valsavo.commonsapp.InfoCollection;
import valsavo.exceptions.C_RuntimeException;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.invio.FTCS_Infos;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.FileUtilities;
import valsavo.utils.LLJTUtils;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class ItemForCollectionInfos.
 */
public class ItemForCollectionInfos extends ProdottoItemForOrderInfos {
	
	/** The lista files path for copertina. */
	private ArrayList<String>	listaFilesPathForCopertina;
	
	/** The lista files path. */
	private ArrayList<String>	listaFilesPath;
	
	/** The num fogli creati. */
	private	int numFogliCreati=0;
	
	/** The xml file path. */
	String xmlFilePath;
	
	/** The with cifratura. */
	boolean withCifratura = true;
	
	/** The collection name. */
	private String collectionName;

		/** The max size pxfor building default. */
		public static Dimension maxSizePXForBuildingDefault = new Dimension(Sizes.mmTOpxByDPI(300,200.0), Sizes.mmTOpxByDPI(440,200.0));
		
		/** The max size pxfor building for cartellina carnevale grande. */
		public static Dimension maxSizePXForBuildingForCartellinaCarnevaleGrande = new Dimension(Sizes.mmTOpxByDPI(450,200.0), Sizes.mmTOpxByDPI(700,200.0));
		
		/** The max size pxfor building. */
		public Dimension maxSizePXForBuilding = maxSizePXForBuildingDefault;
		
		/** The result dir. */
		public static RecursiveFileVital resultDir;

		/**
		 * Instantiates a new item for collection infos.
		 *
		 * @param _collectionName the collection name
		 * @param _listaFilesPathForCopertina the lista files path for copertina
		 * @param _listaFilesPath the lista files path
		 * @param numFogliCreati the num fogli creati
		 * @param _xmlFilePath the xml file path
		 */
		public ItemForCollectionInfos(String _collectionName, ArrayList<String> _listaFilesPathForCopertina, ArrayList<String> _listaFilesPath, int numFogliCreati,String _xmlFilePath) 
		{
			// The lists are kept by reference, so later changes made by the caller to either list
			// show up in this object and in what save writes.
			collectionName=_collectionName;
			listaFilesPathForCopertina=_listaFilesPathForCopertina;
			listaFilesPath=_listaFilesPath;
			this.numFogliCreati=numFogliCreati;
			xmlFilePath = _xmlFilePath;
		}

		/**
		 * Reads back the structure that save writes. Every child of listaFiles must be a node
		 * carrying a filePath attribute, and its document order becomes the list order. Element
		 * names are not read.
		 */
		public ItemForCollectionInfos(String _xmlFilePath) {
			xmlFilePath = _xmlFilePath;
			listaFilesPath = new ArrayList<String>();
        	Document doc = xmlUtilities.fileToXmlDocument(xmlFilePath, true);
        	collectionName = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "collectionName");
        	Node n = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "listaFiles");
        	NodeList childNodes = n.getChildNodes();
        	for (int i=0;childNodes!=null && i < childNodes.getLength(); i++)
        	{
        		Node currentNodePath = childNodes.item(i);
        		String currentPath = currentNodePath.getAttributes().getNamedItem("filePath").getNodeValue();
        		listaFilesPath.add(currentPath);
        	}

        	// The cover list stays null when the listaFilesForCopertina node is absent.
        	// containsTifFiles, save and buildAsAllegati all check for that null.
        	n = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "listaFilesForCopertina");
        	if (n!=null)
        	{
	        	listaFilesPathForCopertina = new ArrayList<String>();
	        	childNodes = n.getChildNodes();
	        	for (int i=0;childNodes!=null && i < childNodes.getLength(); i++)
	        	{
	        		Node currentNodePath = childNodes.item(i);
	        		String currentPath = currentNodePath.getAttributes().getNamedItem("filePath").getNodeValue();
	        		listaFilesPathForCopertina.add(currentPath);
	        	}
        	}
        	
        	// A missing or empty value leaves numFogliCreati at 0. A non-numeric value makes
        	// Integer.parseInt throw NumberFormatException.
        	String strTmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "numFogliCreati");
        	if (strTmp!=null && strTmp.length()>0)
        	{
        		numFogliCreati = Integer.parseInt(strTmp);
        	}
		}

		/**
		 * Writes the parameter collectionName, not the field. Each path becomes an element with a
		 * filePath attribute whose name is built from its index, and the file is written to
		 * xmlFilePath.
		 */
		public void save(String collectionName)
		{
			Document doc = xmlUtilities.buildXmlDocument("collection");
			xmlUtilities.addNodeTo(doc, "collection", "collectionName", collectionName);
			xmlUtilities.addNodeTo(doc, "collection", "numFogliCreati", ""+this.numFogliCreati);
			
			xmlUtilities.addNodeTo(doc, "collection", "listaFiles", "");

			// The listaFiles node was just added empty, so it is looked up again here to append
			// the file elements under it.
			Node node = xmlUtilities.retrieveNode(doc.getFirstChild(), "listaFiles");
			for (int i=0;i<listaFilesPath.size();i++)
			{
				Element itemElement = doc.createElement("file_" + StringUtilities.rendiNumeroA3Cifre(i));
				itemElement.setAttribute("filePath",listaFilesPath.get(i));
				node.appendChild(itemElement);
			}
			
			
			// A null cover list writes no node, so loading gives null again. An empty list writes
			// an empty node, so loading gives an empty list.
			if (listaFilesPathForCopertina != null)
			{
				xmlUtilities.addNodeTo(doc, "collection", "listaFilesForCopertina", "");
				
				node = xmlUtilities.retrieveNode(doc.getFirstChild(), "listaFilesForCopertina");
				for (int i=0;i<listaFilesPathForCopertina.size();i++)
				{
					Element itemElement = doc.createElement("file_" + StringUtilities.rendiNumeroA3Cifre(i));
					itemElement.setAttribute("filePath",listaFilesPathForCopertina.get(i));
					node.appendChild(itemElement);
				}
			}
    		// withCifratura is true unless changed, so the file is written with that flag set.
    		xmlUtilities.writeXmlFile(doc, xmlFilePath, withCifratura);
		}

		
		/**
		 * Contains tif files.
		 *
		 * @return true, if successful
		 */
		public boolean containsTifFiles()
		{
			// The check ignores case, so both "a.TIF" and "b.tiff" count. It returns true if any
			// path in either list matches.
			boolean withTifFiles = false;
			for (int i=0;i<listaFilesPath.size();i++)
			{
				String imagePath = listaFilesPath.get(i);
				if (imagePath.toLowerCase().endsWith(".tif") || imagePath.toLowerCase().endsWith(".tiff"))
				{
					withTifFiles = true;
					break;
				}
			}
			if (listaFilesPathForCopertina != null)
			{
				for (int i=0;i<listaFilesPathForCopertina.size();i++)
				{
					String imagePath = listaFilesPathForCopertina.get(i);
					if (imagePath.toLowerCase().endsWith(".tif") || imagePath.toLowerCase().endsWith(".tiff"))
					{
						withTifFiles = true;
						break;
					}
				}
			}
			return withTifFiles;
		}

		/**
		 * Delete.
		 */
		public void delete() {
			// Removes only the collection XML. Built images and the InfoCollection file are left
			// in place.
			File f = new File(xmlFilePath);
			if (f.exists())
				f.delete();
		}
		
		
		/**
		 * Initialize.
		 *
		 * @param _resultDir the result dir
		 */
		public static void initialize(RecursiveFileVital _resultDir) {
			// Sets the static directory shared by every instance. build and buildAsAllegati
			// overwrite it whenever they get a non-null directory.
			resultDir = _resultDir;
		}
		
		/**
		 * Stays -1 until a build method runs. getPath, getFileNameForImport and
		 * getTotalNumberOfFilesSent all depend on it.
		 */
		int indexInOrder = -1;
		@Override
		public void build(OrderInfoGui orderInfoGui, OrderInfo orderInfo, String applicationPath, ThreadExtended threadToCheck, boolean forBurning, int indexInOrder, 
				File _resultDir)
		{
			try
			{
				// The override is static, so it also redirects every other instance's paths.
				if (_resultDir!=null)
					resultDir = new RecursiveFileVital(_resultDir.getAbsolutePath());
				this.indexInOrder = indexInOrder;
				flgCartellaProgettoInPreparazione =true;
				
				for (int i=0;i<listaFilesPath.size();i++)
				{
					RecursiveFileVital currFile = new RecursiveFileVital(listaFilesPath.get(i));
					// getPath and the other path helpers number files from 1, so list entry 0
					// becomes product index 1.
					int indexInProduct = i + 1;
					
					if (forBurning) // x una collection forBurning NON si fanno distinzioni
					{
						// For burning, the source is copied without scaling. The name from getPath
						// is kept, but its .jpg is replaced with the source file's own extension.
						String extension = currFile.getExtension();
						String destinationPath = getPath(indexInProduct);
						RecursiveFileVital destinationFile = new RecursiveFileVital(destinationPath);
						destinationPath = destinationFile.getParentFile().getAbsolutePath() + File.separator + destinationFile.getNameWithoutExtension() + extension;
						currFile.copyThisTo(destinationPath );
					}
					else
					{
						String sentPath = getPathAfterSent(indexInProduct);
						String tmpDestination = getTmpPath(indexInProduct);
						String pathAfterBuild = getPathAfterBuild(indexInProduct);
						
						// A leftover temporary file from an interrupted run is removed before any
						// new attempt.
						if (new File(tmpDestination).exists())
						{
							new File(tmpDestination).delete();
						}
						
						// Files already marked as sent or built are skipped, so calling build
						// again only processes what is missing. The scaled image goes to the
						// temporary name first and is then moved to the built name, so a
						// built-named file only appears once it is complete.
						if (!new File(sentPath).exists() && !new File(pathAfterBuild).exists())
						{
							if (!resultDir.exists())
								resultDir.mkdirs();
							copyImageAndScale(currFile, tmpDestination);
							new RecursiveFileVital(tmpDestination).moveTo(pathAfterBuild);
						}
					}
					
	
				}
				RecursiveFileVital f = new RecursiveFileVital(xmlFilePath);
				// The collection XML is copied into the .carnevale folder under resultDir, named
				// by the order index. mkdir creates only the last folder, so resultDir must
				// already exist at this point.
				File fdConfDirName = new File(resultDir.getAbsolutePath() + File.separator + ".carnevale");
				if (!fdConfDirName.exists())
					fdConfDirName.mkdir();
				String destinationPath = fdConfDirName.getAbsolutePath() + File.separator + StringUtilities.rendiNumeroA3Cifre(indexInOrder) + ".xml";
				f.copyThisTo(destinationPath );
				// The flag is set before the scan below, so this item already counts as ready when
				// the order is checked.
				flgCartellaProgettoPronta =true;
				if (!forBurning)
				{
					// Only items that are ProdottoItemForOrderInfos are checked, and other kinds
					// are ignored. When every one of them is ready, the completion marker file is
					// created; createNewFile leaves an existing marker unchanged.
					boolean allItemsMounted=true;
					for (int k=0;k<orderInfo.listaItemsForOrderInfos.size();k++)
					{
						ItemForOrderInfos currItemForOrderInfos = orderInfo.listaItemsForOrderInfos.get(k);
						if ((currItemForOrderInfos instanceof ProdottoItemForOrderInfos) && !((ProdottoItemForOrderInfos)currItemForOrderInfos).flgCartellaProgettoPronta)
						{
							allItemsMounted =false;
							break;
						}
					}
					if (allItemsMounted)
					{
						String completedFilePath =  resultDir.getAbsolutePath() + File.separator + FileTransferClientThreadSender.COMPLETION_FOR_SENDING_FOLDER_FILE_NAME;
						
						try {
							new File(completedFilePath).createNewFile();
						} catch (IOException e) {
							throw new C_RuntimeException("Impossibile creare il file di completamento:" + completedFilePath, e);
						}
					}
				}
				
				
			}
			catch (Throwable t)
			{
				// Every failure, including Errors and the RuntimeExceptions thrown by checkThread,
				// ends up wrapped in a single C_RuntimeException.
				t.printStackTrace();
				throw new C_RuntimeException("Errore nel MONTAGGIO", t);
			}
		}
		
		
		/**
		 * A null thread skips the check. The checked abort exceptions are rethrown unchecked so
		 * they can pass through methods that declare no throws; in buildAsAllegati they are then
		 * wrapped by the catch block.
		 */
		private void checkThread(ThreadExtended threadToCheck)
		{
			if (threadToCheck!=null)
			{
				threadToCheck.checkTeamThreads();
				try {
					ThreadExtended.testThreadRunStatus(threadToCheck, "");
				} catch (ThreadAbortedByApplication e) {
					throw new RuntimeException(e);
				} catch (ThreadCustomAborterException e) {
					throw new RuntimeException(e);
				}
			}
		}

		/**
		 * Imports covers first and then main files, sharing one counter. For example, with 2
		 * covers and 3 files, the covers get indices 1 and 2 with the suffix "_cop", and the files
		 * get 3, 4 and 5.
		 */
		public void buildAsAllegati(OrderInfo orderInfo, ThreadExtended threadToCheck, int indexInOrder, File destinationDir) 
		{
			try
			{
				checkThread(threadToCheck);

				if (destinationDir!=null)
					resultDir = new RecursiveFileVital(destinationDir.getAbsolutePath());
				this.indexInOrder = indexInOrder;
				flgCartellaProgettoInPreparazione =true;
				
				int indexInProduct = 0;
				if (listaFilesPathForCopertina!=null)
				{
					for (int i=0;i<listaFilesPathForCopertina.size();i++)
					{
						indexInProduct ++;
						importaAllegato(listaFilesPathForCopertina.get(i), destinationDir.getAbsolutePath(), getFileNameForImport(indexInProduct) +"_cop" );
					}
				}
				
				for (int i=0;i<listaFilesPath.size();i++)
				{
					indexInProduct ++;
					checkThread(threadToCheck);
					
					importaAllegato(listaFilesPath.get(i), destinationDir.getAbsolutePath(), getFileNameForImport(indexInProduct));
				}
				RecursiveFileVital f = new RecursiveFileVital(xmlFilePath);
				// The XML copy goes under allegati/.carnevale in resultDir. That is the same
				// folder importaAllegato fills whenever destinationDir was given.
				File fdConfDirName = new File(resultDir.getAbsolutePath() + File.separator + "allegati" + File.separator + ".carnevale");
				if (!fdConfDirName.exists())
					fdConfDirName.mkdir();
				String destinationPath = fdConfDirName.getAbsolutePath() + File.separator + StringUtilities.rendiNumeroA3Cifre(indexInOrder) + ".xml";
				f.copyThisTo(destinationPath );
				 
				flgCartellaProgettoPronta =true;
				checkThread(threadToCheck);

				// The same completion check as in build: the marker file is created only when
				// every product item in the order is ready.
				boolean allItemsMounted=true;
				for (int k=0;k<orderInfo.listaItemsForOrderInfos.size();k++)
				{
					ItemForOrderInfos currItemForOrderInfos = orderInfo.listaItemsForOrderInfos.get(k);
					if ((currItemForOrderInfos instanceof ProdottoItemForOrderInfos) && !((ProdottoItemForOrderInfos)currItemForOrderInfos).flgCartellaProgettoPronta)
					{
						allItemsMounted =false;
						break;
					}
				}
				if (allItemsMounted)
				{
					String completedFilePath =  resultDir.getAbsolutePath() + File.separator + FileTransferClientThreadSender.COMPLETION_FOR_SENDING_FOLDER_FILE_NAME;
					
					try {
						new File(completedFilePath).createNewFile();
					} catch (IOException e) {
						throw new C_RuntimeException("Impossibile creare il file di completamento:" + completedFilePath, e);
					}
				}
				
				
			}
			catch (Throwable t)
			{
				t.printStackTrace();
				throw new C_RuntimeException("Errore nel MONTAGGIO", t);
			}
			
		}
		
		/**
		 * Importa allegato.
		 *
		 * @param pathFileSrc the path file src
		 * @param destinationAlbumPath the destination album path
		 * @param newName the new name (comprende sia lo stampaId che la posizione relativa al prodotto)
		 */
		private void importaAllegato(String pathFileSrc, String destinationAlbumPath , String newName)
		{
			// Creates the allegati, allegati_thumbs and allegati_sizes folders under the
			// destination. Each file then gets a copy, a thumbnail and a sizes XML, all sharing
			// the same name.
			RecursiveFileVital fdFileAllegato = new RecursiveFileVital(pathFileSrc);
			RecursiveFileVital fdTmp = new RecursiveFileVital(destinationAlbumPath + File.separator + "allegati_thumbs");
			if (!fdTmp.exists())
				fdTmp.mkdir();

			fdTmp = new RecursiveFileVital(destinationAlbumPath + File.separator + "allegati_sizes");
			if (!fdTmp.exists())
				fdTmp.mkdir();

			fdTmp = new RecursiveFileVital(destinationAlbumPath + File.separator + "allegati");
			if (!fdTmp.exists())
				fdTmp.mkdir();
			
			GenericImage imgTmp = null;
			
			String fileNameWithExtention = newName + fdFileAllegato.getExtension();
			RecursiveFileVital fdDstFile = new RecursiveFileVital(destinationAlbumPath + File.separator + "allegati" + File.separator + fileNameWithExtention);
			RecursiveFileVital fdFileSizesTmp = new RecursiveFileVital(destinationAlbumPath + File.separator + "allegati_sizes" + 
						File.separator + fileNameWithExtention + ".tmp");
			RecursiveFileVital fdFileSizes = new RecursiveFileVital(destinationAlbumPath + File.separator + "allegati_sizes" +
					File.separator + fileNameWithExtention + ".sizes");
			RecursiveFileVital fdFileSizesSent = new RecursiveFileVital(destinationAlbumPath + File.separator + "allegati_sizes" +
					File.separator + fileNameWithExtention + ".sizes_sent");
			
			// salta gli allegati gia' importati
			if ((!fdDstFile.exists() || (!fdFileSizes.exists() && !fdFileSizesSent.exists())))
			{
				// Files with a preview are scaled to the build box. Other files are copied byte
				// for byte and get a white 99 by 99 placeholder thumbnail with three channels.
				if (FileUtilities.isFileWithPreview(pathFileSrc))
					copyImageAndScale(fdFileAllegato, fdDstFile.getAbsolutePath());
				else
					fdFileAllegato.copyThisTo(fdDstFile.getAbsolutePath());
				
				String dstThumbPath = destinationAlbumPath + File.separator + "allegati_thumbs" + File.separator + fileNameWithExtention;
				if (FileUtilities.isFileWithPreview(pathFileSrc))
					imgTmp = GenericImageFactory.readImage(pathFileSrc);
				else
				{
					imgTmp = GenericImageFactory.buildGenericImage(99,99, 3);
					imgTmp.fill(Color.white);
				}
				
				// Both sizes are read before the thumbnail is scaled, so the width, height,
				// from-file and origin values in the XML all hold the source image's dimensions,
				// or 99 by 99 for a placeholder.
				Dimension sizeCurrentImageFromFile = imgTmp.getDimension();
				Dimension sizeDstFile = imgTmp.getDimension();
				
				// The thumbnail is fitted into 99 by 99 pixels and saved with quality 0.95.
				imgTmp = imgTmp.scale(99,99,false);
				imgTmp.saveAs(dstThumbPath, 0.95f,null);
				imgTmp= null;
	
				fdFileSizes.getParentFile().mkdir();
				
				Document xmlDoc = xmlUtilities.buildXmlDocument("sizes");
				xmlUtilities.addNodeTo(xmlDoc, "sizes", "width", String.valueOf(sizeDstFile.width));
				xmlUtilities.addNodeTo(xmlDoc, "sizes", "height", String.valueOf(sizeDstFile.height));
				
				xmlUtilities.addNodeTo(xmlDoc, "sizes", "wfromfile", String.valueOf(sizeCurrentImageFromFile.width));
				xmlUtilities.addNodeTo(xmlDoc, "sizes", "hfromfile", String.valueOf(sizeCurrentImageFromFile.height));
				xmlUtilities.addNodeTo(xmlDoc, "sizes", "worigin", String.valueOf(sizeCurrentImageFromFile.width));
				xmlUtilities.addNodeTo(xmlDoc, "sizes", "horigin", String.valueOf(sizeCurrentImageFromFile.height));
				// The sizes XML is written unencrypted to .tmp and then moved to .sizes, so a
				// .sizes file only appears once it is complete. The skip check above relies on
				// that.
				xmlUtilities.writeXmlFile(xmlDoc, fdFileSizesTmp.getAbsolutePath(), false);
				fdFileSizesTmp.moveTo(fdFileSizes.getAbsolutePath());
			}
		}
		
		/**
		 * Copy image and scale.
		 *
		 * @param srcFile the src file
		 * @param tmpDestination the tmp destination
		 */
		private void copyImageAndScale(RecursiveFileVital srcFile, String tmpDestination) {
			// The JAI flag is switched on only for this read, scale and save, and is restored
			// afterwards.
			GenericImageFactory.setFlgUseJaiTmp(true);
			GenericImage srcImage = GenericImageFactory.readImage(srcFile.getAbsolutePath());
						
			// The box is turned to match the image's orientation. A landscape image against the
			// portrait default box is fitted into the swapped box, height by width, so the box's
			// longer side goes along the image's longer side.
			if (srcImage.isHorizontal() == Sizes.isOrizontal(maxSizePXForBuilding))
				srcImage = srcImage.scale(maxSizePXForBuilding.width, maxSizePXForBuilding.height, false,false);
			else
				srcImage = srcImage.scale(maxSizePXForBuilding.height, maxSizePXForBuilding.width, false,false);
			
			srcImage.saveAsWithThumbnail(tmpDestination,Float.valueOf(0.95f),false, srcFile.getAbsolutePath());
			GenericImageFactory.ripristinaFlgUseJaiOld();
		}
		
		
		
		/**
		 * Send.
		 *
		 * @param orderInfoGui the order info gui
		 * @param orderInfo the order info
		 * @param itemForOrderInfoSendingListener the item for order info sending listener
		 * @param fTCS_Infos the f tcs infos
		 */
		@Override
		public void send(OrderInfoGui orderInfoGui, OrderInfo orderInfo, ItemForOrderInfoSendingListener itemForOrderInfoSendingListener, FTCS_Infos fTCS_Infos) throws ThreadCustomAborterException, ThreadAbortedByApplication
		{
				// A second send on an item already marked complete only prints a stack trace and
				// returns; nothing is thrown.
				this.itemForOrderInfoSendingListener = itemForOrderInfoSendingListener;
				if (flgSendingCartellaProdottoOnServerCompleted)
				{
					new RuntimeException("tento di fare l'invio di un prodotto gia' inviato").printStackTrace();
				}
				else
				{
					File f = getInfoCollectionFile();
					InfoCollection infoCollection = new InfoCollection(f);
					// The sending-started mark is persisted only once. A stored ticket is passed
					// back in, so a later run can continue the same server album.
					if (!infoCollection.isSendingStarted())
					{
						infoCollection.setSendingStarted(true);
						infoCollection.save(f);
					}
					ticketAlbumOnServer=infoCollection.getTicketAlbumOnServer();
					sendCartellaAlbumToServer(resultDir.getAbsolutePath(), this.ticketAlbumOnServer, fTCS_Infos);
					// Success is judged by ticketAlbumOnServer being non-null after the transfer.
					// On success the whole static resultDir is deleted, and with it the files of
					// any other item that shares it.
					if (ticketAlbumOnServer!=null)
					{
						flgSendingCartellaProdottoOnServerCompleted=true;
						resultDir.deleteThis();	
					}
					else
						new RuntimeException("l'invio dell'album non e' andato a buon fine").printStackTrace();
				}
		}
		

		@Override
		public boolean needInvio(OrderInfo orderInfo)
		{
			// Returns true as soon as one main file lacks its sent-named file. An empty list gives
			// false.
			for (int i=0;i<listaFilesPath.size();i++)
			{
				String pathAfterSent = getPathAfterSent(i+1);
				if (!new File(pathAfterSent).exists())
				{
					return true;
				}
			}
			return false;
		}


		/**
		 * Gets the info collection file.
		 *
		 * @return the info collection file
		 */
		private File getInfoCollectionFile() {
			// The InfoCollection file sits in the same folder as the collection XML.
			return new File(new File(xmlFilePath).getParentFile(), InfoCollection.ORDER_INFO_FILE_NAME);
		}
		
		@Override
		public void setTicketAlbumOnServer(String geniusId)
		{
			// The ticket is stored in InfoCollection so that send can read it back on a later run.
			this.ticketAlbumOnServer = geniusId;
			File xmlFileInfoCollection = getInfoCollectionFile();
			InfoCollection infoCollection = new InfoCollection(xmlFileInfoCollection);
			infoCollection.setTicketAlbumOnServer(ticketAlbumOnServer);
			infoCollection.save(xmlFileInfoCollection);
		}
		
		@Override
		public void startSendingCurrentFile(File currentFile) 
		{
			// For each file sent, the listener's counter goes up by one and it is shown the file's
			// name without its extension and its thumbnail.
			RecursiveFileVital f = new RecursiveFileVital(currentFile.getAbsolutePath());
			if (itemForOrderInfoSendingListener!=null)
			{
				itemForOrderInfoSendingListener.incrementNumberOfFilesSent();
				ImageIcon icon = LLJTUtils.getThumbnailImageIcon(currentFile.getAbsolutePath());
				itemForOrderInfoSendingListener.updateInfosGrafiche(f.getNameWithoutExtension(), icon);
			}
		}


	@Override
	public void orderWithouthWebappicationCompleted(String ordineId)
	{
		// Marks the collection as sent and started, and records the order code given.
		File f = getInfoCollectionFile();
		InfoCollection infoCollection = new InfoCollection(f);
		infoCollection.setCodiceInvio(ordineId);
		infoCollection.setInviato(true);
		infoCollection.setSendingStarted(true);
		infoCollection.save(f);
	}
	

	/**
	 * Checks if is ready for invio.
	 *
	 * @return true, if is ready for invio
	 */
	@Override
	public boolean isReadyForInvio()
	{
		// Returns true when at least one built file exists, unlike needInvio, which looks at every
		// file. An empty list gives false.
		for (int i=0;i<listaFilesPath.size();i++)
		{
			String pathAfterBuild = getPathAfterBuild(i+1);
			if (new File(pathAfterBuild).exists())
			{
				return true;
			}
		}
		return false;
	}

	
@Override
public int getTotalNumberOfFilesToSend(OrderInfo orderInfo) 
{
	// Counts only the main files; covers are not included.
	return listaFilesPath.size();
}

@Override
public int getTotalNumberOfFilesSent(OrderInfo orderInfo) 
{
	int counter=0;
	// Counts the files in resultDir that carry the sent extension and whose names begin with this
	// item's order prefix. That prefix is the same one getPath puts first.
	String prefixForItemPhotos = StringUtilities.rendiNumeroA3Cifre(indexInOrder);
	String extension = FileTransferClientThreadSender.EXTENSION_FOR_FILES_SENT_IN_MODE_SEND_NORMAL_FOLDER;
	RecursiveFileVital[] imagesSent = resultDir.listRecursiveFiles(extension, true);
	for (int i=0;imagesSent!=null && i < imagesSent.length;i++)
	{
		if (imagesSent[i].getName().startsWith(prefixForItemPhotos))
			counter++;
	}
	return counter;
}



/**
 * The live list is returned, so changes made by the caller affect this object.
 */
public ArrayList<String> getListaFilesPath() {
	return listaFilesPath;
}

public void setListaFilesPath(ArrayList<String> listaFilesPath) {
	this.listaFilesPath = listaFilesPath;
}



private String getPathAfterSent(int indexInProduct)
{
	// The sent, temporary and built names all add their suffix after the full .jpg name, for
	// example the temporary one ends in ".jpg.tmp".
	String path = getPath(indexInProduct);
	return path + FileTransferClientThreadSender.EXTENSION_FOR_FILES_SENT_IN_MODE_SEND_NORMAL_FOLDER;
}

private String getTmpPath(int indexInProduct)
{
	String path = getPath(indexInProduct);
	return path + ".tmp";
}

private String getPathAfterBuild(int indexInProduct)
{
	String path = getPath(indexInProduct);
	return path + FileTransferClientThreadSender.EXTENSION_FOR_FILES_BUILT_IN_MODE_SEND_NORMAL_FOLDER;
}

private String getPath(int indexInProduct)
{
	// The name is the order index and the product index joined by "_", with .jpg appended, placed
	// directly in resultDir.
	return resultDir.getAbsolutePath() + File.separator + StringUtilities.rendiNumeroA3Cifre(indexInOrder) + "_" + StringUtilities.rendiNumeroA3Cifre(indexInProduct)  + ".jpg";
}

private String getFileNameForImport(int indexInProduct)
{
	// The same stem as getPath, without directory or extension. importaAllegato adds the extension
	// and, for covers, the suffix "_cop".
	return StringUtilities.rendiNumeroA3Cifre(indexInOrder) + "_" + StringUtilities.rendiNumeroA3Cifre(indexInProduct);
}


public String getCollectionName() {
	return collectionName;
}

public void setCollectionName(String collectionName) {
	this.collectionName = collectionName;
}


public ArrayList<String> getListaFilesPathForCopertina() {
	return listaFilesPathForCopertina;
}

public void setListaFilesPathForCopertina(
		ArrayList<String> listaFilesPathForCopertina) {
	this.listaFilesPathForCopertina = listaFilesPathForCopertina;
}

public int getNumFogliCreati() {
	return numFogliCreati;
}

public void setNumFogliCreati(int numFogliCreati) {
	this.numFogliCreati = numFogliCreati;
}
}

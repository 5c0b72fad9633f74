package valsavo.ordine.carrello.infos;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.exceptions.C_RuntimeException;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.OrdineMiniBookOffset;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.kit.OpzioniKit;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.invio.ThreadMontaggio;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniProvini;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCheckTeamThreadException;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.DoubleDimension;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener
{
	FileProdotti fileProdotti;
	private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilesFiniti;

	OrderInfo orderInfo;
	protected OpzioniKit opzioniKit;
	protected OpzioniProvini opzioniProvini;
	
	/**
	 * Copies the extra files a Genius order needs into originalDir: offset cover, logo, MP3 and
	 * Dream model files. Each one gets a ".sizes" XML file in originalSizesDir. On every exit
	 * path, normal or failing, opzioniGenius is stored back and saved, so the mounted flags set
	 * here survive an abort or error.
	 */
	public void buildExtraFilesForGenius(OrderInfoGui orderInfoGui,ThreadExtended threadToCheck,OpzioniGenius opzioniGenius,File originalDir,File originalSizesDir,File tmpDirPerSizes,boolean withThumbs,boolean forBurning)
	{
		try
		{
			// Thread checks run before any file is touched, so an abort surfaces as one of the
			// exceptions handled below.
			if (threadToCheck!=null)
			{
				threadToCheck.checkTeamThreads();
				ThreadExtended.testThreadRunStatus(threadToCheck, "");
			}
			originalSizesDir.mkdirs();
			tmpDirPerSizes.mkdirs();

			FormatoBookGenius formatoGenius=opzioniGenius.getFormatoBookGenius();
			OrdineMiniBookOffset ordineMiniBookOffset=opzioniGenius.getOrdineMiniBookOffset();
			// The offset cover is handled only when a quantity above zero is ordered. For the
			// order types listed below, it is only flagged as mounted and no file is copied.
			if (ordineMiniBookOffset!=null && ordineMiniBookOffset.getQta().intValue()>0)
			{
				if (!opzioniGenius.isTypeOrderBase() && !opzioniGenius.isTypeOrderPremium() &&
						!opzioniGenius.isTypeOrderBaseDemo() && !opzioniGenius.isTypeOrderPremiumDemo() && !opzioniGenius.isTypeOrderMemory() &&
						!opzioniGenius.isTypeOrderDoubleBook() && !opzioniGenius.isTypeOrderPrestige() && !opzioniGenius.isTypeOrderDeluxe() &&
						!opzioniGenius.isTypeOrderSmartBook() && !opzioniGenius.isTypeOrderSilver() &&
						!opzioniGenius.isTypeOrderQuBook() && !opzioniGenius.isTypeOrderDreamLight() &&
						!opzioniGenius.isTypeOrderJBook() && !opzioniGenius.isTypeOrderEcoBook() && !opzioniGenius.isTypeOrderLikePRO_1())
				{
					// An already mounted cover is skipped, so a rerun after an abort does not
					// resize it again.
					if (!ordineMiniBookOffset.isUserImagePathForCopertinaMounted())
					{
						String userImagePathForCopertinaOffset=ordineMiniBookOffset.getUserImagePathForCopertina();
						if (new File(userImagePathForCopertinaOffset).exists())
						{
							File dstFile=new File(originalDir,OpzioniGeniusStatic.COPERTINA_OFFSET_FILE_NAME);
							resizeAndWriteSizeFile(userImagePathForCopertinaOffset,dstFile,formatoGenius.width,formatoGenius.height,originalSizesDir,tmpDirPerSizes,false,withThumbs,forBurning);
							ordineMiniBookOffset.setUserImagePathForCopertinaMounted(true);
						}else throw new C_RuntimeExceptionForEndUser("Non e' stato trovato il file indicato per la copertina offset:\n"+userImagePathForCopertinaOffset);
					}
				}else ordineMiniBookOffset.setUserImagePathForCopertinaMounted(true);
			}

			if (opzioniGenius.isLogoDaInviareSeparatamente())
			{
				String pathLogo=opzioniGenius.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
				if (new File(pathLogo).exists())
				{
					File dstFile=new File(originalDir,StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME);
					FileUtilities.copyFile(pathLogo, dstFile);
					String fileSizeName=dstFile.getName()+".sizes";
					Dimension imgSize=Resize.getImageSize(pathLogo);
					RecursiveFileVital fileSize=new RecursiveFileVital(originalSizesDir.getAbsolutePath(),fileSizeName);
					RecursiveFileVital fileSizeTmp=new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(),fileSizeName);
					org.w3c.dom.Document xmlDoc=valsavo.xml.xmlUtilities.buildXmlDocument("sizes");
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "width",String.valueOf(imgSize.width));
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "height",String.valueOf(imgSize.height));
					// The sizes file is written in tmpDirPerSizes and only then moved into
					// originalSizesDir.
					valsavo.xml.xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
					fileSizeTmp.moveTo(fileSize.getAbsolutePath());

				}else throw new C_TableItemException("File not Found:",new FileNotFoundException(),"",pathLogo,0);
			}

			String pathMp3=opzioniGenius.getPathMp3ForMagiciBook();
			if (pathMp3!=null && pathMp3.length()>0)
			{
				if (new File(pathMp3).exists())
				{
					File dstFile=new File(originalDir,OpzioniGeniusStatic.MP3_FOR_MAGICIBOOK_FILE_NAME);
					FileUtilities.copyFile(pathMp3, dstFile);

					String fileSizeName=dstFile.getName()+".sizes";
					RecursiveFileVital fileSize=new RecursiveFileVital(originalSizesDir.getAbsolutePath(),fileSizeName);
					RecursiveFileVital fileSizeTmp=new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(),fileSizeName);
					org.w3c.dom.Document xmlDoc=valsavo.xml.xmlUtilities.buildXmlDocument("sizes");
					// An MP3 has no pixel size, so its sizes file records 0 for both width and
					// height.
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "width",String.valueOf(0));
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "height",String.valueOf(0));
					valsavo.xml.xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
					fileSizeTmp.moveTo(fileSize.getAbsolutePath());
				}else throw new C_TableItemException("File not Found:",new FileNotFoundException(),"",pathMp3,0);
			}



			boolean isDream=opzioniGenius.isProdottoDream(fileProdotti);
			boolean isDreamLight=opzioniGenius.isProdottoDreamLight(fileProdotti);
			if (isDream || isDreamLight)
			{
				String nomeModello=opzioniGenius.getNomeModelloPerCollarinoDreamOrDreamLight();
				String modelliParentFolder="";
				// When a product counts as both Dream and Dream Light, the "dreamLight" models
				// folder wins.
				if (isDreamLight) modelliParentFolder="dreamLight";
				else modelliParentFolder="dream";
				
				boolean isDreamLightLove=opzioniGenius.isProdottoDreamLightLove(fileProdotti);
				boolean isDreamLightColor=opzioniGenius.isProdottoDreamLightColor(fileProdotti);
				boolean isTaglioVivo=opzioniGenius.isWithCopertinaTaglioVivo();
				// The first pass copies the collar model (isCopertina false). The second pass,
				// further down, uses the cover folder.
				boolean isCopertina=false;
				String folderName=Dream.getFolderNameForModelliCollarinoDreamOrDreamLight(opzioniGenius.getFormatoBookGenius().nome, isDreamLightLove,isDreamLightColor,isTaglioVivo, isCopertina);
				String modelloPath=Dream.getWorkingPathPerProdottoPro(orderInfoGui.getApplicationPath())+File.separator+"modelli"+
					File.separator+modelliParentFolder+File.separator+folderName+File.separator+"w"+File.separator+nomeModello;
				if (new File(modelloPath).exists())
				{
					File dstFile=new File(originalDir,nomeModello);
					FileUtilities.copyFile(modelloPath, dstFile);
					String fileSizeName=dstFile.getName()+".sizes";
					RecursiveFileVital fileSize=new RecursiveFileVital(originalSizesDir.getAbsolutePath(),fileSizeName);
					RecursiveFileVital fileSizeTmp=new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(),fileSizeName);
					org.w3c.dom.Document xmlDoc=valsavo.xml.xmlUtilities.buildXmlDocument("sizes");
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "width",String.valueOf(0));
					valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "height",String.valueOf(0));
					valsavo.xml.xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
					fileSizeTmp.moveTo(fileSize.getAbsolutePath());
				}else throw new C_TableItemException("Modello per collarino dream light non trovato",new FileNotFoundException(),"",modelloPath,0);
				
				nomeModello=opzioniGenius.getNomeModelloPerCopertinaDreamOrDreamLight();
				// The cover model is optional; a null name skips it without error.
				if (nomeModello!=null)
				{
					isCopertina=true;
					folderName=Dream.getFolderNameForModelliCollarinoDreamOrDreamLight(opzioniGenius.getFormatoBookGenius().nome, isDreamLightLove,isDreamLightColor,isTaglioVivo, isCopertina);
					modelloPath=Dream.getWorkingPathPerProdottoPro(orderInfoGui.getApplicationPath())+File.separator+"modelli"+
							File.separator+modelliParentFolder+File.separator+folderName+File.separator+"w"+File.separator+nomeModello;
					if (new File(modelloPath).exists())
					{
						File dstFile=new File(originalDir,nomeModello);
						FileUtilities.copyFile(modelloPath, dstFile);
						String fileSizeName=dstFile.getName()+".sizes";
						RecursiveFileVital fileSize=new RecursiveFileVital(originalSizesDir.getAbsolutePath(),fileSizeName);
						RecursiveFileVital fileSizeTmp=new RecursiveFileVital(tmpDirPerSizes.getAbsolutePath(),fileSizeName);
						org.w3c.dom.Document xmlDoc=valsavo.xml.xmlUtilities.buildXmlDocument("sizes");
						valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "width",String.valueOf(0));
						valsavo.xml.xmlUtilities.addNodeTo(xmlDoc, "sizes", "height",String.valueOf(0));
						valsavo.xml.xmlUtilities.writeXmlFile(xmlDoc, fileSizeTmp.getAbsolutePath(), false);
						fileSizeTmp.moveTo(fileSize.getAbsolutePath());
					}else throw new C_TableItemException("Modello per copertina dream light non trovato",new FileNotFoundException(),"",modelloPath,0);
				}
			}
		}catch(ThreadCustomAborterException ex)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			throw new RuntimeException(ex);
		}catch(ThreadAbortedByApplication ex)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			throw new RuntimeException(ex);
		}catch(ThreadCheckTeamThreadException t)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			throw t;
		}catch(C_TableItemException t)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			throw t;
		}catch(Throwable t)
		{
			setOpzioniGenius(opzioniGenius);
			saveOpzioniGenius(orderInfo);
			String mess="Errore nell'elaborazione!Alcuni files potrebbero esser danneggiati e/o spostati!";
			throw new C_RuntimeException(mess,t);
		}
		setOpzioniGenius(opzioniGenius);
		saveOpzioniGenius(orderInfo);
		SystemUtils.freeMemory();
		SystemUtils.freeMemory();
	}
	
	/**
	 * Copies the finished files of a product without tavolozza into originalDir, resized to
	 * formato. An empty or null file list, or a null formato, is rejected before any work starts.
	 * Unlike the Genius path, no options are saved on failure. Progress persists only through the
	 * per-file "montato" attribute.
	 */
	private void buildProductWithoutTavolozza(OrderInfoGui orderInfoGui,ThreadExtended threadToCheck,OrderInfo orderInfo,File originalDir,File originalSizesDir,File tmpDirPerSizes,DoubleDimension formato,boolean forBurning)
	{
		if (listaPathFilesFiniti==null || listaPathFilesFiniti.size()==0) throw new RuntimeException("Prodotto senza tavolozza(con file finiti), ma lista file nn presente!");
		if (formato==null) throw new RuntimeException("Prodotto senza tavolozza(con file finiti), ma non si conosce il formato!");
		try
		{
			// Numbering continues after the photos already in originalDir. For example, a counter
			// of 4 gives the prefix "005_" to the first new file.
			int numFotoIndex=ThreadMontaggio.getNumFotoCounter(originalDir);
			numFotoIndex++;
			String strNum=StringUtilities.rendiNumeroA3Cifre(numFotoIndex);
			String albumPath=originalDir.getParentFile().getAbsolutePath();
			copyProdottiFilesInAlbumDir(orderInfoGui,albumPath,null);
			File extraOptionsFile=new File(originalDir.getParentFile(),"extras.opt");
			Document docExtraOptions=xmlUtilities.buildXmlDocument("extraoptions");
			xmlUtilities.addNodeTo(docExtraOptions,"extraoptions","withoutTavolozza",String.valueOf(true));
			xmlUtilities.writeXmlFile(docExtraOptions,extraOptionsFile.getAbsolutePath(),false);
			for (int i=0;i<listaPathFilesFiniti.size();i++)
			{
				// The thread is checked once per file, so an abort stops between files and never
				// midway through one.
				if (threadToCheck!=null)
				{
					threadToCheck.checkTeamThreads();
					ThreadExtended.testThreadRunStatus(threadToCheck, "");
				}
				ImageFileForProductWithoutTavolozza currImageFile=listaPathFilesFiniti.get(i);
				// Files already mounted are skipped and do not advance the number, so reruns
				// continue without gaps.
				if (!currImageFile.isMounted())
				{
					String originalImagePath=currImageFile.getAbsolutePath();
					// A missing source aborts the whole loop. Files mounted before it stay
					// flagged, so a retry resumes from here.
					if (!new java.io.File(originalImagePath).exists()) throw new C_RuntimeExceptionForEndUser("Impossibile trovare il file\n"+originalImagePath);
					String strNameTmp=new File(originalImagePath).getName();
					File dstFile=new File(originalDir,strNum+"_"+StringUtilities.normalizzaNomeFile(strNameTmp));
					resizeAndWriteSizeFile(originalImagePath,dstFile,formato.width,formato.height,originalSizesDir,tmpDirPerSizes,false,false,forBurning);
					SystemUtils.freeMemory();
					SystemUtils.freeMemory();
					currImageFile.setMounted(true);
					numFotoIndex++;
					strNum=StringUtilities.rendiNumeroA3Cifre(numFotoIndex);
					// The mounted state is stored in orderInfo under the file's own index, not the
					// loop position.
					orderInfo.setNewValueForAttribute("order.prodottoItemsInfo."+xmlNodeName+".listaFileFiniti.file"+currImageFile.getIndex(),"montato",String.valueOf(true));
				}
			}
			// tmp.infos is created only after every file was processed, so its presence marks a
			// completed run.
			File f=new File(originalDir.getParentFile(),"tmp.infos");
			f.createNewFile();
		}catch (ThreadCustomAborterException ex)
		{
			throw new RuntimeException(ex);
		}catch (ThreadAbortedByApplication ex)
		{
			throw new RuntimeException(ex);
		}catch(ThreadCheckTeamThreadException t)
		{
			throw t;
		}catch(Throwable t)
		{
			// End-user exceptions pass through unwrapped so their message reaches the user as
			// written.
			if (t instanceof C_RuntimeExceptionForEndUser) throw (C_RuntimeExceptionForEndUser)t;
			String mess="Errore nell'elaborazione!Alcuni files potrebbero esser danneggiati e/o spostati!";
			throw new C_RuntimeException(mess,t);
		}
	}	

	
	/**
	 * Loads kit or provini options from the product folder and mounts their images. It fails at
	 * once when neither options file exists. The options are saved on every exit path.
	 */
	private void buildKit_Provini(OrderInfoGui orderInfoGui,ThreadExtended threadToCheck,OrderInfo orderInfo,File originalDir,File originalSizesDir,File tmpDirPerSizes,boolean forBurning)
	{
		File prodottoFolder=getProdottoFolder(orderInfo);
		opzioniKit=getOpzioniKit(prodottoFolder);
		opzioniProvini=getOpzioniProvini(prodottoFolder);
		if (opzioniKit==null && opzioniProvini==null) throw new RuntimeException("File per le opzioni kit o provini non trovato");
		try
		{
			gestisci_Kit_Provini_ImageFiles(orderInfoGui,threadToCheck,opzioniKit,opzioniProvini,originalDir,originalSizesDir,tmpDirPerSizes,true,forBurning);
		}catch(ThreadCustomAborterException t)
		{
			salvaOpzioniKit_Provini(orderInfo);
			throw new RuntimeException(t);
		}catch(ThreadAbortedByApplication t)
		{
			salvaOpzioniKit_Provini(orderInfo);
			throw new RuntimeException(t);
		}catch(ThreadCheckTeamThreadException t)
		{
			salvaOpzioniKit_Provini(orderInfo);
			throw t;
		}catch(Throwable t)
		{
			salvaOpzioniKit_Provini(orderInfo);
			String mess="Errore nell'elaborazione!Alcuni files potrebbero esser danneggiati e/o spostati!";
			throw new C_RuntimeException(mess,t);
		}
		
		salvaOpzioniKit_Provini(orderInfo);
		// The marker is created only after a successful run. A failure to create it is ignored.
		File f=new File(prodottoFolder,"tmp.infos");
		try
		{
			f.createNewFile();
		}catch (IOException ex) {}
	}
	
	/**
	 * Only one set is saved, and kit options take precedence over provini when both are loaded.
	 */
	private void salvaOpzioniKit_Provini(OrderInfo orderInfo)
	{
		if (opzioniKit!=null)
		{
			setOpzioniKit(opzioniKit);
			saveOpzioniKit(orderInfo);
		}else if (opzioniProvini!=null)
		{
			setOpzioniProvini(opzioniProvini);
			saveOpzioniProvini(orderInfo);
		}
	}
}

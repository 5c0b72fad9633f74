package valsavo.ordine.carrello.infos;
import java.io.File;
import java.util.ArrayList;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfo;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.tblimaging2.ImagingTable;
import valsavo.utils.IOFileFilter;
import valsavo.utils.StringUtilities;
import valsavo.utils.cImage.CImageListItem;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Order item for one product. Each options object is kept as an XML file in the product folder and
 * loaded lazily into the matching public field; each save also updates the quoted price.
 */
public class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener {

	FileProdotti fileProdotti;
	public int qta;
	public String albumFolderName;
	public int numFogli;
	public GadgetInfos gadgetInfos;
	public ArrayList<Boolean> alFlagsMontato;
	private ArrayList<CImageListItem> listaItemsAllegati;
	public OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
	public OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
	public OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti;
	public OpzioniGenius opzioniGenius;
	public OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
	public OpzioniCalendario opzioniCalendario;


	public void setListaItemsAllegati(ArrayList<CImageListItem> listaItemsAllegati) {
		this.listaItemsAllegati = listaItemsAllegati;
	}


	public void setGadgetInfos(GadgetInfos gadgetInfos) {
        this.gadgetInfos = gadgetInfos;
    }

    public void update(int qta) {
        this.qta = qta;
    }

    public synchronized ArrayList<Boolean> getAlFlagsMontato() {
        return alFlagsMontato;
    }


    public File getProdottoFolder(OrderInfo orderInfo) {

        // All per-product files live under parentDir/prod/albumFolderName, and every getFile
        // method resolves from here.
        String prodottoFolderPath = orderInfo.parentDir + "/" + "prod" + "/"  + albumFolderName;
        File prodottoFolder = new File(prodottoFolderPath);
        return prodottoFolder;
    }
    
    public File[] getXmlFiles(OrderInfo orderInfo) {
        // Throws when the product folder or its pages folder is missing. listFiles can still
        // return null on an I/O error, so callers must check.
        File prodottoFolder = getProdottoFolder(orderInfo);
        File xmlFolder = new File(prodottoFolder, "pages");
        if (!prodottoFolder.exists() || !xmlFolder.exists()) {
            throw new RuntimeException("Impossibile creare il prodotto specificato");
        }
        
        IOFileFilter gnsFileFilter = new IOFileFilter("gns");
        File[] xmlFiles = xmlFolder.listFiles(gnsFileFilter);
        return xmlFiles;
    }

    public boolean containsEmptyOrIncompletePages(OrderInfo currentOrderInfo) {
        File albumDir = getProdottoFolder(currentOrderInfo);
        File xmlDir = new File(albumDir,"pages");
        int numFogliDaVerficare = numFogli;

        if (opzioniGenius != null) {
            // Genius : il num di fogli effetivamente personalizzati può essere inferiore
            File[] xmlFiles = getXmlFiles(currentOrderInfo);
            // The count comes from the .gns files present, but the loop below still probes indexes
            // 1 to N. With three files where the third index is absent, index 3 is missing and the
            // product is reported incomplete.
            numFogliDaVerficare = xmlFiles.length;
        }

        int startingIndex;
        startingIndex=1;
        // Pages are checked in index order starting at 1, and the first missing or incomplete page
        // stops the scan. With zero pages to check, the result is false.
        for (int i = startingIndex; i < startingIndex + numFogliDaVerficare; i++) {
            String strIndex = StringUtilities.rendiNumeroA3Cifre(i);
            File currentXmlFile = new File(xmlDir, strIndex + ".gns");
            // A page file that has not been created yet counts as incomplete.
            if (!currentXmlFile.exists()) {
                return true;
            }
            Document currentDoc = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(),true);
            if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Looks only at page index 1, so later pages do not affect the result.
     */
    public boolean isFirstPageEmptyOrIncomplete(OrderInfo currentOrderInfo) {
        File albumDir = getProdottoFolder(currentOrderInfo);
        File xmlDir = new File(albumDir,"pages");

        int startingIndex=1;

        String strIndex = StringUtilities.rendiNumeroA3Cifre(startingIndex);
        File currentXmlFile = new File(xmlDir, strIndex + ".gns");

        if (currentXmlFile.exists()) {
            Document currentDoc = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(),true);
            if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            // Any page that exists but is empty or incomplete also returns true. Only an existing,
            // complete first page gives false.
            return true; // first page not yet created. So considered imcompleted!
        }
    }

    /**
     * Counts every page that is not empty, including incomplete ones. It throws like getXmlFiles
     * when the folders are missing.
     */
    public int getNumFogliEffettivamenteComposti(OrderInfo currentOrderInfo) {
        int numFogliEffettivamenteCompletati=0;


        File[] xmlFiles = getXmlFiles(currentOrderInfo);

        // The null check covers listFiles returning null.
        for (int i = 0; xmlFiles!=null && i < xmlFiles.length; i++) {
            File currentXmlFile = xmlFiles[i];
            Document currentDoc = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(),true);
            if(!ImagingTable.isEmpty(currentDoc))
            {
                numFogliEffettivamenteCompletati++;
            }
        }
        return numFogliEffettivamenteCompletati;
    }


    public File getFileForAllegatiListXmlDoc(OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        File allegatiGeneralListFile=getFileForAllegatiListXmlDoc( prodottoFolder);

        return allegatiGeneralListFile;
    }

    /**
     * The static path helpers let a caller resolve a file from a product folder without an
     * OrderInfo. The instance versions resolve the same name inside getProdottoFolder.
     */
    public static File getFileForAllegatiListXmlDoc(File prodottoFolder) {
        File allegatiGeneralListFile = new File(prodottoFolder, "allegati_general");
        return allegatiGeneralListFile;
    }

    public File getFileOpzioniOffsetSingolo( OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        File optionsOffsetFile=getFileOpzioniOffsetSingolo( prodottoFolder);

        return optionsOffsetFile;
    }

    public static File getFileOpzioniOffsetSingolo( File prodottoFolder) {
        File optionsOffsetFile = new File(prodottoFolder, "opt_off_s");
        return optionsOffsetFile;
    }

    public void setOpzioniStampaOffsetLiberoSingolo(OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo) {
        this.opzioniStampaOffsetLiberoSingolo = opzioniStampaOffsetLiberoSingolo;
    }

    public OpzioniStampaOffsetLiberoSingolo getOpzioniStampaOffsetLiberoSingolo(OrderInfo orderInfo) {
        File optionsOffsetFile=getFileOpzioniOffsetSingolo( orderInfo);

        return getOpzioniStampaOffsetLiberoSingoloInternal(optionsOffsetFile);
    }

    public OpzioniStampaOffsetLiberoSingolo getOpzioniStampaOffsetLiberoSingolo(File prodottoFolder) {
        File optionsOffsetFile=getFileOpzioniOffsetSingolo( prodottoFolder);

        return getOpzioniStampaOffsetLiberoSingoloInternal(optionsOffsetFile);
    }

    private OpzioniStampaOffsetLiberoSingolo getOpzioniStampaOffsetLiberoSingoloInternal(File optionsOffsetFile) {
        Document doc;
        // The cached field wins. Once it is set, by a setter or an earlier load, the file is not
        // read again, even for a different folder or order. Returns null when nothing is cached
        // and the file does not exist.
        if (opzioniStampaOffsetLiberoSingolo == null && optionsOffsetFile.exists()) {
            doc = xmlUtilities.fileToXmlDocument(optionsOffsetFile.getAbsolutePath(),true);

            opzioniStampaOffsetLiberoSingolo = new OpzioniStampaOffsetLiberoSingolo(doc);
        }

        return opzioniStampaOffsetLiberoSingolo;
    }

    public void saveOpzioniStampaOffsetLiberoSingolo(OrderInfo orderInfo) {
        // Requires opzioniStampaOffsetLiberoSingolo to be set by the setter or a getter. Otherwise
        // this throws NullPointerException before anything is written.
        Document docOpzioniOffset= opzioniStampaOffsetLiberoSingolo.toXmlDoc();

        File optionsOffsetFile= getFileOpzioniOffsetSingolo( orderInfo) ;
        optionsOffsetFile.getParentFile().mkdirs(); // create dir if doesn't exist

        xmlUtilities.writeXmlFile(docOpzioniOffset, optionsOffsetFile.getAbsolutePath(),true);

        // The price is updated only after the file write returns.
        setPrezzoPreventivoProdottoPro(opzioniStampaOffsetLiberoSingolo.getPrezzoPreventivo());
    }


    public File getFileOpzioniOffsetMinimal( OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        File optionsOffsetFile=getFileOpzioniOffsetMinimal( prodottoFolder);

        return optionsOffsetFile;
    }

    public static File getFileOpzioniOffsetMinimal( File prodottoFolder) {
        File optionsOffsetFile = new File(prodottoFolder, "opt_off");
        return optionsOffsetFile;
    }

    public void setOpzioniStampaOffsetMinimal(OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal) {
        this.opzioniStampaOffsetMinimal = opzioniStampaOffsetMinimal;
    }

    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal(OrderInfo orderInfo) {

        File optionsOffsetFile=getFileOpzioniOffsetMinimal( orderInfo);

        return getOpzioniStampaOffsetMinimalInternal(optionsOffsetFile);
    }

    public OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimal(File prodottoFolder) {

        File optionsOffsetFile=getFileOpzioniOffsetMinimal( prodottoFolder);

        return getOpzioniStampaOffsetMinimalInternal(optionsOffsetFile);
    }

    private OpzioniStampaOffsetMinimal getOpzioniStampaOffsetMinimalInternal(File optionsOffsetFile) {
        Document doc;
        if (opzioniStampaOffsetMinimal == null && optionsOffsetFile.exists()) {
            doc = xmlUtilities.fileToXmlDocument(optionsOffsetFile.getAbsolutePath(),true);
            opzioniStampaOffsetMinimal = new OpzioniStampaOffsetMinimal(doc);
        }

        return opzioniStampaOffsetMinimal;
    }


    /**
     * Requires opzioniStampaOffsetMinimal to be set. No mkdirs is done here, so the product folder
     * must already exist for the write to find its directory.
     */
    public void saveOpzioniStampaOffsetMinimal(OrderInfo orderInfo) {
        Document docOpzioniOffset= opzioniStampaOffsetMinimal.toXmlDoc();
        File optionsOffsetFile= getFileOpzioniOffsetMinimal( orderInfo) ;

        xmlUtilities.writeXmlFile(docOpzioniOffset, optionsOffsetFile.getAbsolutePath(),true);

        setPrezzoPreventivoProdottoPro(opzioniStampaOffsetMinimal.getPrezzoPreventivo());
    }

    public File getFileOpzioniOffsetMulti(OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        File optionsOffsetFile=getFileOpzioniOffsetMulti( prodottoFolder);

        return optionsOffsetFile;
    }

    public static File getFileOpzioniOffsetMulti(File prodottoFolder) {
        File optionsOffsetFile = new File(prodottoFolder, "opt_off_m");
        return optionsOffsetFile;
    }

    public OpzioniStampaOffsetLiberoMulti getOpzioniStampaOffsetLiberoMulti(OrderInfo orderInfo) {
        File optionsOffsetFile=getFileOpzioniOffsetMulti( orderInfo);

        return getOpzioniStampaOffsetLiberoMultiInternal(optionsOffsetFile);
    }

    public OpzioniStampaOffsetLiberoMulti getOpzioniStampaOffsetLiberoMulti(File prodottoFolder) {
        File optionsOffsetFile=getFileOpzioniOffsetMulti( prodottoFolder);

        return getOpzioniStampaOffsetLiberoMultiInternal(optionsOffsetFile);
    }

    private OpzioniStampaOffsetLiberoMulti getOpzioniStampaOffsetLiberoMultiInternal(File optionsOffsetFile) {
        Document doc;
        if (opzioniStampaOffsetLiberoMulti == null && optionsOffsetFile.exists()) {
            doc = xmlUtilities.fileToXmlDocument(optionsOffsetFile.getAbsolutePath(),true);

            opzioniStampaOffsetLiberoMulti = new OpzioniStampaOffsetLiberoMulti(doc);
        }

        return opzioniStampaOffsetLiberoMulti;
    }

    public void setOpzioniStampaOffsetLiberoMulti(OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti) {
        this.opzioniStampaOffsetLiberoMulti = opzioniStampaOffsetLiberoMulti;
    }


    /**
     * Requires opzioniStampaOffsetLiberoMulti to be set. As with the minimal options, the product
     * folder must already exist.
     */
    public void saveOpzioniStampaOffsetLiberoMulti(OrderInfo orderInfo) {
        Document docOpzioniOffset= opzioniStampaOffsetLiberoMulti.toXmlDoc();
        File optionsOffsetFile= getFileOpzioniOffsetMulti( orderInfo) ;

        xmlUtilities.writeXmlFile(docOpzioniOffset, optionsOffsetFile.getAbsolutePath(),true);

        // The price is the multi total from calcolaTotale converted to double, not a stored quoted
        // price.
        setPrezzoPreventivoProdottoPro(opzioniStampaOffsetLiberoMulti.calcolaTotale().doubleValue());
    }


    public File getFileOpzioniGenius(OrderInfo orderInfo) {
        File prodottoFolder= getProdottoFolder( orderInfo);

        File optionsGenius=getFileOpzioniGenius( prodottoFolder);

        return optionsGenius;
    }

    public static File getFileOpzioniGenius(File prodottoFolder) {
        File optionsGenius = new File(prodottoFolder, "opt_gns.web");
        return optionsGenius;
    }

    public void setOpzioniGenius(OpzioniGenius opzioniGenius) {
        this.opzioniGenius = opzioniGenius;
    }

	public OpzioniGenius getOpzioniGenius(OrderInfo orderInfo) {
		File optionsGeniusFile=getFileOpzioniGenius( orderInfo);

		return getOpzioniGeniusInternal(optionsGeniusFile);
	}

	public OpzioniGenius getOpzioniGenius(File prodottoFolder) {
		File optionsGenius=getFileOpzioniGenius( prodottoFolder);

		return getOpzioniGeniusInternal(optionsGenius);
	}

	private OpzioniGenius getOpzioniGeniusInternal(File optionsGeniusFile) {
		Document doc;
		if (opzioniGenius == null && optionsGeniusFile.exists()) {
			doc = xmlUtilities.fileToXmlDocument(optionsGeniusFile.getAbsolutePath(),true);
			opzioniGenius = new OpzioniGenius(doc);
		}

		return opzioniGenius;
	}


	/**
	 * Requires opzioniGenius to be set before saving.
	 */
	public void saveOpzioniGenius(OrderInfo orderInfo) {
		Document docOpzioniGenius= opzioniGenius.toXmlDoc();

		File optionsGeniusFile= getFileOpzioniGenius( orderInfo) ;
		optionsGeniusFile.getParentFile().mkdirs(); // create dir if doesn't exist

		xmlUtilities.writeXmlFile(docOpzioniGenius, optionsGeniusFile.getAbsolutePath(),true);

		// The Genius price adds the coupled products' total costs to its own quoted price.
		setPrezzoPreventivoProdottoPro(opzioniGenius.getPrezzoPreventivo()+ opzioniGenius.getTotaleCostiProdottiAccoppiati());
	}



	public void saveStructurePreventivoProdottiAccoppiati(OrderInfo orderInfo, StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati ) {
		try{

			// A null structure writes nothing and leaves any existing file as it is.
			if (structurePreventivoProdottiAccoppiati==null) return;

			File f= getFileStructurePreventivoProdotti( orderInfo) ;
			f.getParentFile().mkdirs(); // create dir if doesn't exist

			// Written with the flag false, unlike the options files. The reader tries this form
			// first.
			xmlUtilities.writeXmlFile(structurePreventivoProdottiAccoppiati.toXmlDoc(), f.getAbsolutePath(),false);

		}
		catch (Throwable t){
			// Write errors are printed and swallowed, so the caller cannot tell whether the file
			// was saved.
			t.printStackTrace();
		}
	}

	public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiati(OrderInfo orderInfo) {
		StructurePreventivoProdottiAccoppiati result =null;
		try{
			File f = getFileStructurePreventivoProdotti(orderInfo);
			if (f.exists()) {
				Document doc=null;

				try
				{
					// The file is read first with the flag false, as
					// saveStructurePreventivoProdottiAccoppiati writes it, then with true if that
					// throws. Either form is accepted.
					doc = xmlUtilities.fileToXmlDocument(f.getAbsolutePath(), false);
				}
				catch (Throwable t){
					doc = xmlUtilities.fileToXmlDocument(f.getAbsolutePath(), true);
				}

				result= new StructurePreventivoProdottiAccoppiati(doc);
			}

		}
		catch(Throwable t)
		{
			// Every failure, including a parse error on the second attempt, is only printed, and
			// the method returns null as if the file were absent.
			t.printStackTrace();
		}
		return result;
	}

	public File getFileStructurePreventivoProdotti(OrderInfo orderInfo) {
		File prodottoFolder= getProdottoFolder( orderInfo);

		File f=getFileStructurePreventivoProdotti( prodottoFolder);

		return f;
	}

	public static File getFileStructurePreventivoProdotti(File prodottoFolder) {
		File f = new File(prodottoFolder, "prevProAcc.xml");
		return f;
	}



	public File getFileOpzioniAutocomposizioneOffsetPro( OrderInfo orderInfo) {

		File prodottoFolder= getProdottoFolder( orderInfo);

		File optionsAutocomposizioneOffsetPro=getFileOpzioniAutocomposizioneOffsetPro(prodottoFolder);

		return optionsAutocomposizioneOffsetPro;
	}

	public static File getFileOpzioniAutocomposizioneOffsetPro( File prodottoFolder) {
		File optionsAutocomposizioneOffsetPro = new File(prodottoFolder, "opt_auto_offpro.web");
		return optionsAutocomposizioneOffsetPro;
	}

	public void setOpzioniAutocomposizioneOffsetPro(OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro) {
		this.opzioniAutocomposizioneOffsetPro = opzioniAutocomposizioneOffsetPro;
	}

	public OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetPro(OrderInfo orderInfo) {
		File optionsAutocomposizioneOffsetProFile=getFileOpzioniAutocomposizioneOffsetPro( orderInfo);

		return getOpzioniAutocomposizioneOffsetProInternal( optionsAutocomposizioneOffsetProFile);
	}

	public OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetPro(File prodottoFolder) {
		File optionsAutocomposizioneOffsetProFile=getFileOpzioniAutocomposizioneOffsetPro( prodottoFolder);

		return getOpzioniAutocomposizioneOffsetProInternal( optionsAutocomposizioneOffsetProFile);
	}

	private OpzioniAutocomposizioneOffsetPro getOpzioniAutocomposizioneOffsetProInternal(File optionsAutocomposizioneOffsetProFile) {
		Document doc;
		if (opzioniAutocomposizioneOffsetPro == null && optionsAutocomposizioneOffsetProFile.exists()) {
			doc = xmlUtilities.fileToXmlDocument(optionsAutocomposizioneOffsetProFile.getAbsolutePath(),true);

			opzioniAutocomposizioneOffsetPro = new OpzioniAutocomposizioneOffsetPro(doc);
		}

		return opzioniAutocomposizioneOffsetPro;
	}

	/**
	 * Requires opzioniAutocomposizioneOffsetPro to be set before saving.
	 */
	public void saveOpzioniAutocomposizioneOffsetPro(OrderInfo orderInfo) {
		Document docOpzioniAutocomposizioneOffsetPro= opzioniAutocomposizioneOffsetPro.toXmlDoc();

		File optionsAutocomposizioneOffsetProFile= getFileOpzioniAutocomposizioneOffsetPro( orderInfo) ;
		optionsAutocomposizioneOffsetProFile.getParentFile().mkdirs(); // create dir if doesn't exist

		xmlUtilities.writeXmlFile(docOpzioniAutocomposizioneOffsetPro, optionsAutocomposizioneOffsetProFile.getAbsolutePath(),true);

		setPrezzoPreventivoProdottoPro(opzioniAutocomposizioneOffsetPro.getPrezzoPreventivo());
	}



	public File getFileOpzioniCalendario(OrderInfo orderInfo) {
		File prodottoFolder= getProdottoFolder( orderInfo);

		File optionsCalendarioFile=getFileOpzioniCalendario( prodottoFolder);

		return optionsCalendarioFile;
	}

	public static File getFileOpzioniCalendario( File prodottoFolder) {
		File optionsCalendarioFile = new File(prodottoFolder, "cal.opt");
		return optionsCalendarioFile;
	}

	public void setOpzioniCalendario(OpzioniCalendario opzioniCalendario) {
		this.opzioniCalendario = opzioniCalendario;
	}

	public OpzioniCalendario getOpzioniCalendario(OrderInfo orderInfo) {
		File optionsCalendarioFile=getFileOpzioniCalendario( orderInfo);

		return getOpzioniCalendarioInternal(optionsCalendarioFile);
	}

	public OpzioniCalendario getOpzioniCalendario(File prodottoFolder) {
		File optionsCalendarioFile=getFileOpzioniCalendario( prodottoFolder);

		return getOpzioniCalendarioInternal(optionsCalendarioFile);
	}

	private OpzioniCalendario getOpzioniCalendarioInternal(File optionsCalendarioFile) {
		Document doc;
		if (opzioniCalendario == null && optionsCalendarioFile.exists()) {
			doc = xmlUtilities.fileToXmlDocument(optionsCalendarioFile.getAbsolutePath(),true);

			// Calendar options are built with fileProdotti as well as the document, so they depend
			// on that field's value at load time.
			opzioniCalendario = new OpzioniCalendario(doc, fileProdotti);
		}

		return opzioniCalendario;
	}


	/**
	 * Requires opzioniCalendario to be set before saving.
	 */
	public void saveOpzioniCalendario(OrderInfo orderInfo) {
		Document docOpzioniCalendario= opzioniCalendario.toXmlDoc();

		File optionsCalendarioFile= getFileOpzioniCalendario( orderInfo) ;
		optionsCalendarioFile.getParentFile().mkdirs(); // create dir if doesn't exist

		xmlUtilities.writeXmlFile(docOpzioniCalendario, optionsCalendarioFile.getAbsolutePath(),true);
		// Only a photographic calendar with a price above 0.0 changes the quoted price. In every
		// other case, the previous price stays.
		if(this.opzioniCalendario.getCalendario().isFotografico())
		{
			if(opzioniCalendario.getPrezzoPreventivoPerFotografico()>0.0){
				setPrezzoPreventivoProdottoPro(opzioniCalendario.getPrezzoPreventivoPerFotografico());
			}
		}
	}

}

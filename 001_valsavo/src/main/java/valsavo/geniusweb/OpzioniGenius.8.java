package valsavo.geniusweb;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.exceptions.C_Id_Exception;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiComposti.InfoProdottoPerSito;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.prodotti.prodottiComposti.ProdottoFiglioNumPaginaRelativa;
import valsavo.tblimaging2.ImagingTable;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Holds the options chosen for an order and checks that the sheets they need were composed.
 */
public class OpzioniGenius {

	private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");


  /**
   * Sheet index of the panel. It is read only when isWithPannello() is true.
   */
  private Integer indexPageForPannello = null;
	
	//contiene le info per l'ordine del book fotografico
	private OrdineBookFotografico ordineBookFotografico;
	

	//contiene le info per l'ordine del minibook offset
	private OrdineMiniBookOffset ordineMiniBookOffset;
	
  
  /**
   * Sheet index of the Double cover placed at the end. Null or zero or less means there is none.
   */
  private Integer indexPageForCopertinaDoubleAllaFine = null;

  
  /**
   * First sheet index of the child products. Null or zero or less means there are none.
   */
  private Integer indexFirstPageForProdottiFigli = null;
	

	
	/**
	 * Controlla che i fogli richiesti dalle opzioni scelte esistano e siano completi
	 * e che il numero di fogli rispetti i minimi richiesti.
	 */
	public void checkVincoliNumFogli(File[] xmlFiles, FileProdotti fileProdotti) throws C_Id_Exception {
	
		// This starts as the count of composed pages. Each enabled option below subtracts its own
		// sheets, so what is left is the book's pages alone. The binding and minibook checks near
		// the end depend on every subtraction coming first, so they must stay below them. The
		// value can drop below zero, which simply fails those minimums.
		int numFogliCorrente = getRealNumberOfPagesDone(xmlFiles);
		
		// A base offset serigraphic order with no composed pages still counts as one sheet, so the
		// minimum check below sees at least 1.
		if (this.isTypeOrderOffsetSerigraficobase() && numFogliCorrente == 0) {
			numFogliCorrente = 1;
		}

		//per l'happy book tolgo i fogli per la copertina e per il pannello
		if (this.isTypeOrderHappyBook()) {
			// The happy book's cover and panel sheets are removed before the binding minimum is
			// checked. Their own files are verified at the end of this method.
			numFogliCorrente = numFogliCorrente - HappyBookConPannello.NUM_COPERTINE_PER_EDITING_PRODOTTO;
		}
		
		
		//se ho tavolozze per il packaging, lo levo dal conto dei fogli da ordinare
		Integer numTavolozzePackaging = getNumTavolozzeForPackaging();
		if (numTavolozzePackaging != null && numTavolozzePackaging.intValue()>0) {
			numFogliCorrente = numFogliCorrente - numTavolozzePackaging.intValue();
			
			//controllo anche se le tavolozze del packaging sono state fatte per davvero!!
			int firstIndexForPackaging = getIndexForFirstTavolozzaForPackaging();
			// Packaging sheets are consecutive, starting at the first packaging index. Each one
			// must exist and must not be empty or incomplete.
			for (int i=firstIndexForPackaging; i<firstIndexForPackaging+numTavolozzePackaging.intValue(); i++) {
				
				// Every sheet file is named by its index padded to three digits plus ".gns", in
				// the folder of xmlFiles[0]. So xmlFiles must hold at least one file whenever an
				// option here is active.
				File xmlFile = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(i)+".gns");

				//controllo se c'è l'immagine per il packaging che avevo fatto 
				if (!xmlFile.exists()) {
					String mess = jdOpzioniGeniusResources.getString("IMMAGINE_PER_PACKAGING_NON_COMPOSTA");
					// The exception carries the order type, so the caller can tell which order
					// failed. Minibook cover errors use the minibook type instead.
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFile.getAbsolutePath(), true);
				// Existence alone is not enough: the sheet is parsed and rejected if its imaging
				// table is empty or incomplete. The same two-step test is used for every sheet
				// below.
				if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
					String mess = jdOpzioniGeniusResources.getString("IMMAGINE_PER_PACKAGING_NON_COMPOSTA");
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
			
			}
			
			
		}

		//se ho una tavolozza per la valigetta
		if (this.isWithTavolozzaPerValigetta()) {
			numFogliCorrente = numFogliCorrente - this.getNumTavolozzeForValigia();
			
			
			int index = getIndexForTavolozzaValigetta();
			// Indexes of zero or less fall back to sheet 1, the first numbered file.
			if (index<=0) index = 1;
			
			
			File xmlFileCopertinaBook = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è lo shopper che avevo fatto 
			if (!xmlFileCopertinaBook.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LO_SHOPPER_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaBook.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LO_SHOPPER_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
				
		}

		
		//se ho una tavolozza per la copertina
		if (this.isCopertinaWithTavolozza(fileProdotti)) {
			numFogliCorrente = numFogliCorrente - 1;
			
			
			int index = getIndexForCopertina_Libera_BookFotografico(fileProdotti);
			if (index<=0) index = 1;
			
			
			File xmlFileCopertinaBook = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è la copertina che avevo fatto 
			if (!xmlFileCopertinaBook.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaBook.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
				
		}

		
		//se ho una tavolozza per la retrocopertina
		if (this.isWithRetroCopertinaWithTavolozza()) {
			numFogliCorrente = numFogliCorrente - 1;
			
			
			int index = getIndexForTavolozzaRetrocopertina(fileProdotti);
			if (index<=0) index = 1;
			
			
			File xmlFileCopertinaBook = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è la retrocopertina che avevo fatto 
			if (!xmlFileCopertinaBook.exists()) {
				String mess = jdOpzioniGeniusResources.getString("IL_RETROCOPERTINA_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaBook.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("IL_RETROCOPERTINA_DEL_BOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
				
		}

		
		

		//se ho una tavolozza per la copertina minibook fotografico
		if (this.isWithCopertinaMinibookFotograficoWithTavolozza()) {
			numFogliCorrente = numFogliCorrente - 1;
			
			
			// The minibook cover is always on sheet 1, or on sheet 2 when the book cover already
			// takes sheet 1. This does not use the index getters the other options use.
			int index = 1;
			//se c'è anche la copertina con tavolozza, la copertina del minibook è sul 2° foglio
			if (isCopertinaWithTavolozza(fileProdotti)) {
				index = 2;
			}
			
			
			File xmlFileCopertinaMinibook = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			
			//controllo se c'è la copertina che avevo fatto 
			if (!xmlFileCopertinaMinibook.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_DEL_MINIBOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaMinibook.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_DEL_MINIBOOK_FOTOGRAFICO_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
			}
			
				
		}

		
		
		//se ho una tavolozza per la copertina offsetAparte
		if (this.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)) {
			numFogliCorrente = numFogliCorrente - 1;
			
			
			int index = getIndexForTavolozzaCopertinaOffsetAParte(fileProdotti);
			if (index<=0) index = 1;
			
			
			File xmlFileCopertinaOffset = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è la copertina che avevo fatto 
			if (!xmlFileCopertinaOffset.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_OFFSET_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertinaOffset.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_OFFSET_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
			
				
		}

		
		//se ho una tavolozza per l'interno Scatola
		if (this.isWithInternoScatolaPerMdfInTavolozza()) {
			numFogliCorrente = numFogliCorrente - 1;
			
			
			int index = getIndexForTavolozzaForInternoScatola(fileProdotti);
			if (index<=0) index = 1;
			
			
			File xmlFileInternoScatola = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");

			//controllo se c'è l'interno scatola che avevo fatto 
			if (!xmlFileInternoScatola.exists()) {
				String mess = "L'interno scatola risulta incompleto";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileInternoScatola.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = "L'interno scatola risulta incompleto";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
				
		}
		
		
		
		int indexFronteMiniCard;
		
		//se ho una minicard, controllo fronte e retro
		if (this.isWithMiniCard()) {
			// A minicard uses NUM_FOGLI_PER_EDITING_PRODOTTO sheets. The front and back are
			// checked below.
			numFogliCorrente = numFogliCorrente - MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;

			indexFronteMiniCard = getIndexFirstPageForMiniCard();
			File xmlFileFronteMiniCard = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(indexFronteMiniCard)+".gns");
			if (!xmlFileFronteMiniCard.exists()) {
				String mess = jdOpzioniGeniusResources.getString("IL_FRONTE_DELLA_MINICARD_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileFronteMiniCard.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("IL_FRONTE_DELLA_MINICARD_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}

			
			// The back of the minicard is always the sheet right after the front.
			int indexRetroMiniCard = indexFronteMiniCard + 1;
			File xmlFileRetroMiniCard = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(indexRetroMiniCard)+".gns");
			if (!xmlFileRetroMiniCard.exists()) {
				String mess = jdOpzioniGeniusResources.getString("IL_RETRO_DELLA_MINICARD_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			currentDoc = xmlUtilities.fileToXmlDocument(xmlFileRetroMiniCard.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("IL_RETRO_DELLA_MINICARD_RISULTA_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
						
		}
		
		
		File currXmlFileForPageCopertina;
		//se ho la copertina per il Double alla fine
		if (indexPageForCopertinaDoubleAllaFine!=null && indexPageForCopertinaDoubleAllaFine.intValue()>0) {
			//lo tolgo dal conto dei fogli correnti
			numFogliCorrente = numFogliCorrente - 1;

			//posso controllare se c'è un synt per la copertina Double composto altrimenti no è stato postato l'ordine!
			currXmlFileForPageCopertina = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(indexPageForCopertinaDoubleAllaFine.intValue())+".gns");
			if (!currXmlFileForPageCopertina.exists()) {
				String mess = jdOpzioniGeniusResources.getString("DEVI_COMPORRE_LA_COPERTINA_DEL_DOUBLE");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(currXmlFileForPageCopertina.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("DEVI_COMPORRE_LA_COPERTINA_DEL_DOUBLE");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
		}		  

    //se ho il pannello, controllo che ci sia l'xml del pannello
		if (isWithPannello()) {
			//lo tolgo dal conto dei fogli correnti
			numFogliCorrente = numFogliCorrente - 1;

			//posso controllare se c'è un synt per il pannello composto altrimenti no è stato postato l'ordine!
			File currXmlFileForPagePannello = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(indexPageForPannello.intValue())+".gns");
			if (!currXmlFileForPagePannello.exists()) {
				String mess = "E' necessario comporre il pannello!";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(currXmlFileForPagePannello.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = "E' necessario comporre il pannello!";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
		}

		
    //controllo il calendario
		if (isWithCalendario()) {
			//prendo il nr di fogli del calendario quindi i fogli da scartare dal conto dei fogli di pertinenza
			Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
			numFogliCorrente = numFogliCorrente - calendarioOffsetAccoppiato.getNumFogli().intValue();
			
			//controllo se il calendario è stato fatto
			int indexFirstPageCalendario = getIndexFirstPageForCalendario();
			// The calendar takes getNumFogli() consecutive sheets from its first index. The same
			// count was subtracted above, so the two must match.
			for (int i=indexFirstPageCalendario; i<indexFirstPageCalendario+calendarioOffsetAccoppiato.getNumFogli().intValue(); i++) {
				File currXmlFileForPageCalendario = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(i)+".gns");
				if (!currXmlFileForPageCalendario.exists()) {
					String mess = jdOpzioniGeniusResources.getString("IL_CALENDARIO_RISULTA_INCOMPLETO");
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				Document currentDoc = xmlUtilities.fileToXmlDocument(currXmlFileForPageCalendario.getAbsolutePath(), true);
				if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
					String mess = jdOpzioniGeniusResources.getString("IL_CALENDARIO_RISULTA_INCOMPLETO");
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				
			}

			
		}

		

		//se ho l'agenda, controllo che ci sia l'xml per l'agenda
		if (isWithAgenda()) {
			//lo tolgo dal conto dei fogli correnti
			numFogliCorrente = numFogliCorrente - 1;

			//posso controllare se c'è un synt per l'agenda composta altrimenti no é stato postato l'ordine!
			int index = getIndexFirstPageForAgenda();
			File xmlFileAgenda = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(index)+".gns");
			if (!xmlFileAgenda.exists()) {
				String mess = jdOpzioniGeniusResources.getString("AGENDA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileAgenda.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("AGENDA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
		}

		
    //Se ho i prodotti figli
		if (indexFirstPageForProdottiFigli!=null && indexFirstPageForProdottiFigli.intValue()>0) {
      Hashtable<Integer, ProdottoFiglio> htProdottiFiglio = fileProdotti.getHtProdottiFiglio();
			
			//prendo il numero di fogli dei prodotti figli
			int numTavolozzeProdottiFigli = 0;
			// When the table is null, the sheet count stays 0 and the loop below never runs, so
			// the null list is never read.
			ArrayList<ProdottoFiglio> listaProdottiFiglio = null;
			if (htProdottiFiglio!=null) {
				listaProdottiFiglio = getListaProdottiFiglio(htProdottiFiglio);
				numTavolozzeProdottiFigli = InfoProdottoPerSito.getNumTavolozzeProdottiFigli(listaProdottiFiglio);
				//tolgo le pagine dal conto dei fogli per il libro
				numFogliCorrente = numFogliCorrente - numTavolozzeProdottiFigli;
			}

			//controllo se i prodotti figli sono stati fatti
			for (int i=indexFirstPageForProdottiFigli; i<indexFirstPageForProdottiFigli.intValue()+numTavolozzeProdottiFigli; i++) {
				
				File currXmlFileForPageProdottoFiglio = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(i)+".gns");
				// The child-product page number is relative and one-based. With the first child
				// sheet at 10, i = 12 gives page 3, which selects the child product and names it
				// in the error.
				int numPagina = i - indexFirstPageForProdottiFigli.intValue()+1;
				ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativa = InfoProdottoPerSito.getProdottoFiglioDaNumPagina(listaProdottiFiglio, numPagina);
				ProdottoFiglio prodottoFiglio = prodottoFiglioNumPaginaRelativa.getProdottoFiglio();
				
				if (!currXmlFileForPageProdottoFiglio.exists()) {
					String mess = "Il prodotto "+prodottoFiglio.getNome()+" risulta incompleto";
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				
				Document currentDoc = xmlUtilities.fileToXmlDocument(currXmlFileForPageProdottoFiglio.getAbsolutePath(), true);
				if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
					String mess = "Il prodotto "+prodottoFiglio.getNome()+" risulta incompleto";
					throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
				}
				
			}
			
			
		}

		//controllo il num di pagine necessario per la rilegatura
		if (isWithRilegatura() || isTypeOrderHappyBook() || isTypeOrderOffsetSerigraficobase()) {
			int numBristol = 0;
			if (ordineBookFotografico!=null)
				numBristol = ordineBookFotografico.getNumBristols();
			
			int minNumberOfPages = getMinNumberOfPages(fileProdotti);
			// Bristol sheets are not among the composed pages but count toward the binding
			// minimum. For example, 18 remaining pages plus 2 bristols against a minimum of 20
			// passes, while 17 plus 2 throws.
			if (numFogliCorrente+numBristol < minNumberOfPages) {
				String mess = jdOpzioniGeniusResources.getString("NON_CREATO_IL_NUMERO_MINIMO_DI_FOGLI_NECESSARI_PER_LA_RILEGATURA")+
				"("+minNumberOfPages+" "+jdOpzioniGeniusResources.getString("FOGLI")+")!"+"\n";
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
		}
		
		// The offset minibook is refused only for free-type orders with a positive quantity, and
		// only when the remaining pages are below the minibook minimum. The test on
		// MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS must also hold.
		if (ordineMiniBookOffset!=null && ordineMiniBookOffset.getQta().intValue()>0
			&&  isTypeOrderLibero() && OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS>1 && numFogliCorrente<OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS) {
			String mess = jdOpzioniGeniusResources.getString("NON_POSSIBILE_ORDINARE_IL_MINIBOOK_OFFSET_PER_QUESTO_LIBRO")+":\n"+
				jdOpzioniGeniusResources.getString("NUMERO_DI_FOGLI_INSUFFICIENTE")+"\n";
			throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
		}

		
		//controlla se la copertina e il pannello sono stati fatti
		if (isTypeOrderHappyBook()) {
			// File numbers here are the HappyBookConPannello constants plus one.
			File xmlFileCopertina = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(HappyBookConPannello.INDEX_FOR_COPERTINA+1)+".gns");
			if (!xmlFileCopertina.exists()) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc = xmlUtilities.fileToXmlDocument(xmlFileCopertina.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc)) {
				String mess = jdOpzioniGeniusResources.getString("LA_COPERTINA_RISULTA_INCOMPLETA");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			File xmlFilePannello = new File(xmlFiles[0].getParent(), StringUtilities.rendiNumeroA3Cifre(HappyBookConPannello.INDEX_FOR_PANNELLO+1)+".gns");
			if (!xmlFilePannello.exists()) {
				String mess = jdOpzioniGeniusResources.getString("PANNELLO_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			Document currentDoc1 = xmlUtilities.fileToXmlDocument(xmlFilePannello.getAbsolutePath(), true);
			if (ImagingTable.isEmptyOrIncomplete(currentDoc1)) {
				String mess = jdOpzioniGeniusResources.getString("PANNELLO_INCOMPLETO");
				throw new C_Id_Exception(mess, OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
			
		}

	} //checkVincoliNumFogli



}

package valsavo.geniusweb;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.exceptions.C_Exception;
import valsavo.exceptions.C_Id_Exception;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.tblimaging2.ImagingTable;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Collects the Genius book options for one order. check() must pass before these options are saved
 * to xml.
 */
public class OpzioniGenius {

	private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");

	private FormatoBookGenius formatoBookGenius;

	/*Opzioni utili sia per l'OrdineBookFotografico / Miniprint / MiniOffset:*/
	private boolean autocomposizione;
	private int numFogli;
	private OrdineBookFotografico ordineBookFotografico;
	private OrdineMiniBookFotografico ordineMiniBookFotografico;
	private OrdineMiniBookOffset ordineMiniBookOffset;
	private ArrayList<Integer> listaIdProdottiFigli = null;

	/**
	 * Returns true only when the order is not mounted by web to server and is not offset
	 * serigrafico base.
	 */
	public boolean isForFotolibroDiMiofotografo(){
		if(isMountedByWebToServer()==false){
			if(!isTypeOrderOffsetSerigraficobase()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Ritorna la proprietà formatoBookGenius.
	 * @return formatoBookGenius
	 */
	public FormatoBookGenius getFormatoBookGenius() {
		return formatoBookGenius;
	}

	public void setFormatoBookGenius(FormatoBookGenius formatoBookGenius) {
		this.formatoBookGenius = formatoBookGenius;
	}

	public boolean isAutocomposizione() {
		return autocomposizione;
	}

	public void setAutocomposizione(boolean autocomposizione) {
		this.autocomposizione = autocomposizione;
	}

	public int getNumFogli() {
		return numFogli;
	}

	public void setNumFogli(int numFogli) {
		this.numFogli = numFogli;
	}

	public OrdineBookFotografico getOrdineBookFotografico() {
		return ordineBookFotografico;
	}

	public void setOrdineBookFotografico(OrdineBookFotografico ordineBookFotografico) {
		this.ordineBookFotografico = ordineBookFotografico;
	}

	public OrdineMiniBookFotografico getOrdineMiniBookFotografico() {
		return ordineMiniBookFotografico;
	}

	public void setOrdineMiniBookFotografico(OrdineMiniBookFotografico ordineMiniBookFotografico) {
		this.ordineMiniBookFotografico = ordineMiniBookFotografico;
	}

	public OrdineMiniBookOffset getOrdineMiniBookOffset() {
		return ordineMiniBookOffset;
	}

	public void setOrdineMiniBookOffset(OrdineMiniBookOffset ordineMiniBookOffset) {
		this.ordineMiniBookOffset = ordineMiniBookOffset;
	}	

	/**
	 * Controlla che le proprietà settate nell'oggetto siano "sufficienti" per poter salvare su xml.
	 * Inoltre per cartonato base e maxivision imposto in automatico il tipo di carta fotografica
	 * prendendolo dalla prima pagina senza bristol.
	 */
	public void check(FileProdotti fileProdotti) throws C_Id_Exception {
		// This prefix is reassigned before each order block, so every error message names the
		// order it refers to.
		String initialMessage = jdOpzioniGeniusResources.getString("ORDINE_BOOK_FOTOGRAFICO")+":\n";

		// Orders with quantity zero or less are skipped entirely, with no validation.
		if(ordineBookFotografico!=null && ordineBookFotografico.getQta()>0){
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			try {
				OpzioniGeniusStatic. checkListaPropertiesForSinglePageForOrders(listaPropertiesForSinglePageForOrders, initialMessage);
				// For cartonato base and maxivision the paper type comes from the first page whose
				// bristol is null. If every page has a bristol, or the list is empty, the current
				// paper type stays unchanged.
				if(isTypeOrderCartonatoBase() || isTypeOrderMaxivision()){
					//Imposto il tipo di carta corretta più sotto.
					ArrayList<PropertiesForSinglePageForOrder> listaProperties = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
					if(listaProperties != null){
						TipoCartaGenius tipoCarta = null;
						for(int i=0; i< listaProperties.size(); i++){
							if(listaProperties.get(i).getBristol()==null){
								tipoCarta = listaProperties.get(i).getTipoCartaGenius();
								break;
							}
						}
						if(tipoCarta!=null){
							setTipoCartaFotografica(tipoCarta);
						}
					}
				} 

			} catch (C_Exception ex) {
					// The message is kept but re-wrapped with the order-type id, so the caller can
					// tell which order failed.
					throw new C_Id_Exception(ex.getMessage(), OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
			}
		/* N.B.: quando si compone un libro che non sia happybook o offset serigrafico se l'utente fa chiusura forzata della finestra di editing genius
    		 * ordineBookFotografico risulta null. Inserisco quindi quello che serve per gestire nella gui il problema
    		 */
		} else if (this.isTypeOrderHappyBook() == false && this.isTypeOrderOffsetSerigraficobase() == false		&& this.isTypeOrderDoubleBook()== false && (ordineBookFotografico == null)) {
			// The exception is built only to print a stack trace for diagnosis and is never
			// thrown. The C_Id_Exception below is what blocks saving. Happy book, offset
			// serigrafico base and double book are exempt because they may legitimately have no
			// ordineBookFotografico.
			new Exception("GENIUS: ordineBookFotografico = null > precedentemente l'utente potrebbe aver fatto chiusura forzata nella composizione dell'ordine").printStackTrace();
			throw new C_Id_Exception(jdOpzioniGeniusResources.getString("ORDINE_COMPOSTO_CORRETTAMENTE"), OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK);
		}

		
		if(ordineMiniBookFotografico!=null && ordineMiniBookFotografico.getQta()>0){
			initialMessage = jdOpzioniGeniusResources.getString("ORDINE_MINI_BOOK_FOTOGRAFICO")+":\n";
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineMiniBookFotografico.getListaPropertiesForSinglePageForOrders();
			try {
				OpzioniGeniusStatic.checkListaPropertiesForSinglePageForOrders(listaPropertiesForSinglePageForOrders, initialMessage);
			} catch (C_Exception ex) {					
					throw new C_Id_Exception(ex.getMessage(), OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
			} 

		} 
		// The mini book offset order is validated only when none of the listed order types
		// applies. For those types a present offset order with positive quantity passes unchecked.
		if(ordineMiniBookOffset!=null && ordineMiniBookOffset.getQta()>0 && this.isTypeOrderBase()==false && this.isTypeOrderPremium()==false &&
				isTypeOrderBaseDemo() == false && isTypeOrderPremiumDemo() == false && this.isTypeOrderMemory() == false &&
				isTypeOrderDoubleBook() == false 
				&& this.isTypeOrderPrestige() == false && this.isTypeOrderDeluxe() ==false && this.isTypeOrderSmartBook()==false
				&& this.isTypeOrderSilver()==false && this.isTypeOrderQuBook()==false
				&& this.isTypeOrderDreamLight()==false && isTypeOrderJBook()==false && isTypeOrderEcoBook() == false
				&& isTypeOrderLikePRO_1() == false
				){
			initialMessage = jdOpzioniGeniusResources.getString("ORDINE_MINI_BOOK_OFFSET")+":\n";

			/*L'utente può lasciare una stringa vuota nel campo del percorso immagine della copertina
			 * in tal caso imposto null così viene generato l'errore e la copertina viene obbligatoriamente scelta*/
			String  userImagePathForCopertina =ordineMiniBookOffset.getUserImagePathForCopertina();
			// An empty path is treated like null, so both give the same "choose the cover" error.
			// This also ensures new File is never built from a null path.
			if(userImagePathForCopertina!=null){
				if(userImagePathForCopertina.equals("")){
					userImagePathForCopertina  = null;
				}
			}
			if(userImagePathForCopertina==null){
				throw new C_Id_Exception(
						jdOpzioniGeniusResources.getString("DEVI_SCEGLIERE_LA_COPERTINA_PER_IL_TUO_MINIBOOK_OFFSET"), 
						OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET);
			}
			/*Se l'utente ha scelto una copertina poi controllo che il file non sia stato cancellato o spostato,
			 * se l'utente ha scelto una copertina di sfondo dal relativo bottone non può aver selezionato
			 * un file inesistente o sottoposto ad altro errore, ma se ha digitato 
			 * da tastiera il percorso della copertina potrebbe succedere*/
			if(!new File(userImagePathForCopertina).exists()){
				// A hand-typed path may point to a deleted or moved file, so its existence is
				// checked here.
				throw new C_Id_Exception(
						jdOpzioniGeniusResources.getString("IL_FILE_SCELTO_PER_LA_COPERTINA_DEL_MINIBOOK_OFFSET_CANCELLATO_O_SPOSTATO"), 
						OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET);
			}

			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineMiniBookOffset.getListaPropertiesForSinglePageForOrders();		
			
			try {
				OpzioniGeniusStatic.checkListaPropertiesForSinglePageForOrders(listaPropertiesForSinglePageForOrders, initialMessage);
			} catch (C_Exception ex) {					
					throw new C_Id_Exception(ex.getMessage(), OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET);				
			}
		}
		// Controllo la validità dei prodotti figli (se trovati)
		if(fileProdotti!=null && this.listaIdProdottiFigli!=null && this.listaIdProdottiFigli.size()>0){
			ArrayList<ProdottoFiglio> listaProdottiFiglio = getListaProdottiFiglio(fileProdotti.getHtProdottiFiglio());
			for(int i=0; listaProdottiFiglio != null && i < listaProdottiFiglio.size(); i++){
				new RuntimeException("COMPORTAMENTO_DA_IMPLEMENTARE").printStackTrace();
			}
		}
	}

	private static int getRealNumberOfPagesDone(File[]xmlFiles){
		/* Conto le pagine effettivamente composte: i file xml mancanti o senza contenuto non vengono contati*/
		int numberOfPagesDone = xmlFiles.length;
		for(int i =0; i<xmlFiles.length; i++){
			File currentXmlFile = xmlFiles[i];
			if(currentXmlFile.exists()){
				Document currentDoc  = xmlUtilities.fileToXmlDocument(currentXmlFile.getAbsolutePath(), true);
				if(ImagingTable.isEmpty(currentDoc)){
					numberOfPagesDone--;
				}
			} else {
				numberOfPagesDone--;
			}
		}
		return numberOfPagesDone;
	}

}

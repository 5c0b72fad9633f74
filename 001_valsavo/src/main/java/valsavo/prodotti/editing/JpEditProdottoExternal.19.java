package valsavo.prodotti.editing;
import java.awt.Color;
import java.util.Hashtable;
import javax.swing.JPanel;
import valsavo.commonsapp.geniusweb.ColorePerValigiaSmartBook;
import valsavo.commonsapp.geniusweb.SmartBook;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tools3d.ErrorRenderingListener;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener,ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener{
	public boolean MODALITA_CREA_MODELLI=false;
	private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
	private OpzioniGenius opzioniGenius;
	public JpEditProdotto jpEditProdotto;

	private void coloreValigiaSmartBookCambiato(){

		Integer idColoreValigiaSmartBook = opzioniGenius.getIdColoreValigiaSmartBook();
		// Without a chosen color id, neither the page background nor the text changes.
		if (idColoreValigiaSmartBook!=null){
			SinglePagePerProduct singlePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
			ColorePerValigiaSmartBook colorePerValigiaSmartBook = SmartBook.getColorePerValigiaFromID(idColoreValigiaSmartBook);
			singlePagePerProduct.imagingTable1.addBackgroundColor(colorePerValigiaSmartBook.getColor());
			singlePagePerProduct.imagingTable1.repaint();

			// The free text gets the same color as the background.
			cambiaColorePerTestoLiberoValigiaSmartBook(singlePagePerProduct,colorePerValigiaSmartBook.getColor());
		}

	}

	private void cambiaColorePerTestoLiberoValigiaSmartBook(SinglePagePerProduct singlePagePerProduct, Color color){
		TableItem tableItemForTestoLibero = singlePagePerProduct.imagingTable1.getTableItemPerEtichetta(SmartBook.ETICHETTA_PER_CAMPO_TESTO_LIBERO_PER_MODELLO_VALIGIA);
		if (tableItemForTestoLibero!=null){
			// Only rich-text items are recolored; any other item under that label is left as is.
			if (tableItemForTestoLibero instanceof TableRichText){
				TableRichText tableRichTextForTestoLibero = (TableRichText)tableItemForTestoLibero;
				tableRichTextForTestoLibero.changeForegroundColor(color);
				singlePagePerProduct.imagingTable1.repaint();
			} 

		}
	}

	private boolean isMostraEtichettePerModelloNonFustellaMontaggio(){
		boolean result = false;
		// Labels are shown only in model-creation mode.
		if(MODALITA_CREA_MODELLI){

			if (isCurrentPageValigiaDeluxeConUnaTavolozza()
					||isCurrentPageValigiaSmartBook()
					||isCurrentPageScatolaQuBook()
					||isCurrentPageCopertinaQuBook()
					||isCurrentPageCofanettoDreamLight()
					||isCurrentPageCopertinaDreamLight()
					||isCurrentPageCofanettoDream()
					||isCurrentPageCopertinaDream()

					){
				result=true;
			}
		}
		return result;
	}

	private void aggiungiTestiToChildPuzzleFromHtKeywords(ImagingTable imagingTable, int idChildPuzzle, Hashtable<String,String> htKeywordsPerProdotto){
		if (imagingTable.isPuzzleTable()==false){
			return;
		}
		// Clearing the child first means repeated calls replace its texts instead of stacking
		// copies. The keyword table must not be null; missing keys read as null and their text is
		// skipped.
		imagingTable.removeAllTableItemsFromChild(idChildPuzzle);

		String sitoWeb = htKeywordsPerProdotto.get("campositoweb");
		String indirizzo = htKeywordsPerProdotto.get("campoindirizzo");
		String citta = htKeywordsPerProdotto.get("campocitta");
		String telefono = htKeywordsPerProdotto.get("campotelefono");


		String upText = sitoWeb;
		if (upText!=null && upText.length()>0){
			// The site goes in the center, up to 8 mm high in red; the bottom line is capped at 6
			// mm in black.
			int maxFinalHeight_MM = 8;

			aggiungiTestoToChildPuzzle(imagingTable, upText, idChildPuzzle, maxFinalHeight_MM,Color.RED,ImagingTable.ITEM_POSITION_CENTER_IN_IMAGING_TABLE);

		}
		// Joined as city, address, then phone. For example "Roma", no address and phone "123" give
		// "Roma tel 123". Without a city, the text starts with a space.
		String downText = "";
		if (citta!=null && citta.length()>0){
			downText=downText+citta;
		}
		if (indirizzo!=null && indirizzo.length()>0){
			downText=downText+" "+indirizzo;
		}
		if (telefono!=null && telefono.length()>0){
			downText=downText+" tel "+telefono;
		}
		// If all three fields are empty, no bottom text is added.
		if ( downText.length()>0){
			int maxFinalHeight_MM = 6;
			aggiungiTestoToChildPuzzle(imagingTable, downText, idChildPuzzle, maxFinalHeight_MM,Color.BLACK,ImagingTable.ITEM_POSITION_BOTTOM_CENTER_IN_IMAGING_TABLE);


		}

		imagingTable.removeSelection(true);
	}

	private boolean isWithMiniCardAllaFine(){
		boolean result = false;
		// Either options object may be null; true if either one asks for the mini card.
		if (opzioniStampaOffsetLiberoSingolo!=null&&opzioniStampaOffsetLiberoSingolo.isWithMiniCard()){
			result=true;
		} else if (opzioniGenius!=null&&opzioniGenius.isWithMiniCard()){
			result=true;
		}
		return result;
	}

	private boolean isWithCalendarioAllaFine(){
		boolean result = false;
		if (opzioniGenius!=null&&opzioniGenius.isWithCalendario()){
			result=true;
		}
		return result;
	}
	private boolean isWithAgendaAllaFine(){
		boolean result = false;
		if (opzioniStampaOffsetLiberoSingolo!=null&&opzioniStampaOffsetLiberoSingolo.isWithAgenda()){
			result=true;
		} else if (opzioniGenius!=null&&opzioniGenius.isWithAgenda()){
			result=true;
		}
		return result;
	}




}

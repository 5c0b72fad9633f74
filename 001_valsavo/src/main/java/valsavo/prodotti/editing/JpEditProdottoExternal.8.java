package valsavo.prodotti.editing;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.OrdineBookFotografico;
import valsavo.geniusweb.PropertiesForSinglePageForOrder;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;

public class JpEditProdottoExternal extends JPanel
	implements ErrorRenderingListener, 
		ChiusuraEditingListenerForEsporta, 
		SceltaSfondoPersonalizzatoListener
{

	public ResourceBundle editingResources = ResourceBundle
			.getBundle("valsavo/prodotti/editing/resources/Editing");

	public OrderInfoGui orderInfoGui;
	ProdottoForEditing prodottoForEditing;
	ProdottoItemForOrderInfos prodottoItemForOrderInfos;
	String albumFolderName;
	boolean forCreation = true;
	private OpzioniGenius opzioniGenius;

	ImageIcon iconsbloccatavolozza;
	ImageIcon iconrimuovibn;
	ImageIcon iconrimuoviseppia;
	ImageIcon iconbloccatavolozza;
	ImageIcon iconapplicaseppia;
	ImageIcon iconapplicabn;

	ImageIcon iconApplicaOmbra;
	ImageIcon iconRimuoviOmbra;
	ImageIcon iconApplicaTraccia;
	ImageIcon iconRimuoviTraccia;

	public JpEditProdotto jpEditProdotto;
	JButton jbOK;
	JButton jbEsportaProdotto;
	JButton jbHelp;
	JButton jbAnnulla;
	JButton jbBordo;
	JButton jbScegliColoreBordo;
	JButton jbTrasparenza;
	
	JButton jbRuotaSx;
	JButton jbRuotaDx;
	
	JButton jbBiancoNero;
	JButton jbSeppia;
	JButton jbTesto;
	JButton jbTraccia;
	JButton jbOmbra;
	
	
	JPanel jpInt;
	JButton jbNextPage;
	JButton jbPreviousPage;

	JButton jbSalvaModello;
	JButton jbBloccaImagingTable;
	JButton jbDeleteCurrentPage;
	JButton jbAddPage;

	private void load() {
		// Laying out first gives the buttons a real width; resizeIconForJButton skips any button
		// whose width is still 0.
		invalidate();
		doLayout();
		jpInt.doLayout();
		File xmlFolder = getXmlFolder();

		boolean isBoxFineArtForScatolaNewBorn;
		// Every product flag below falls back to false if reading it throws, so a product lacking
		// the data still gets a preview list.
		try {
			// The whole name must equal "scatola newborn", ignoring case.
			isBoxFineArtForScatolaNewBorn = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui)
					.equalsIgnoreCase("scatola newborn");
		} catch (Exception e) {
			isBoxFineArtForScatolaNewBorn = false;
		}

		boolean isEtichettaFineArtinTavolozza;
		try {
			isEtichettaFineArtinTavolozza = prodottoForEditing.prodottoPerMenu.isEtichettaFineArtinTavolozza();
		} catch (Exception e) {
			isEtichettaFineArtinTavolozza = false;
		}

		boolean isEasyBookCopertinaeRetroInTavolozza;
		boolean isWithCopertinaFineArt;
		boolean isRetroOrFondoScatola;
		boolean isWithScatolina;

		// One shared try: a failure in any of these four reads resets all four flags to false.
		try {
			// Matches when the name contains "Easy Book Carnevale" or "Easy Book Fiabato",
			// ignoring case.
			isEasyBookCopertinaeRetroInTavolozza = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui)
					.toLowerCase().contains("Easy Book Carnevale".toLowerCase());

			if (!isEasyBookCopertinaeRetroInTavolozza) {
				isEasyBookCopertinaeRetroInTavolozza = prodottoForEditing.prodottoPerMenu.getNomeProdotto(orderInfoGui)
						.toLowerCase().contains("Easy Book Fiabato".toLowerCase());
			}

			isWithCopertinaFineArt = prodottoForEditing.prodottoPerMenu.isWithCopertinaFineArt();
			isRetroOrFondoScatola = prodottoForEditing.prodottoPerMenu.isWithRetroOrFondo();
			isWithScatolina = prodottoForEditing.prodottoPerMenu.isWithScatolina();
		} catch (Exception e) {
			isEasyBookCopertinaeRetroInTavolozza = false;
			isWithCopertinaFineArt = false;
			isRetroOrFondoScatola = false;
			isWithScatolina = false;
		}

		String nominativoCopertinaInTavolozza;
		try {
			nominativoCopertinaInTavolozza = prodottoForEditing.prodottoPerMenu.getNominativoCopertinaInTavolozza();
		} catch (Exception e) {
			nominativoCopertinaInTavolozza = "";
		}

		jpEditProdotto.makePreviewsList(false, isBoxFineArtForScatolaNewBorn, isEtichettaFineArtinTavolozza,
				isEasyBookCopertinaeRetroInTavolozza, isWithCopertinaFineArt, isRetroOrFondoScatola,
				isWithScatolina, nominativoCopertinaInTavolozza);

		// Must follow makePreviewsList, because it counts jpPreviewsList items to find the
		// interior sheets.
		inizializeSceltaTipiCartaDaTavolozza();

		// When editing an existing product whose XML folder is gone, the item is dropped from the
		// order and the panel is closed. No price or page is computed.
		if (!forCreation) {
			if (!xmlFolder.exists()) {
				String mess = editingResources.getString("IMPOSSIBILE_RICOSTRUIRE_IL_PRODOTTO_DESIDERATO");

				new JdOptionPane(orderInfoGui.getParentFrame(), editingResources.getString("ERRORE"), mess,
						JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

				OrderInfo.getCurrentOrderInfo().removeProdottoItemFromOrder(prodottoItemForOrderInfos.xmlNodeName, albumFolderName);
				dispose();
				return;

			}
		}
		// finely ready to work
		calcolaPrezzoSeNecessario();

		resizeIconsForJButtons();

		// Runs last, after the missing-folder check and the icon resizing; that check returns
		// before it, so a removed product never shows a page.
		jpEditProdotto.showPagePublic(1, false);
	}

	private void resizeIconsForJButtons() {
		try {
			resizeIconForJButton(jbPreviousPage);
			resizeIconForJButton(jbNextPage);
			resizeIconForJButton(jbDeleteCurrentPage);
			resizeIconForJButton(jbAddPage);
			resizeIconForJButton(jbSalvaModello);
			resizeIconForJButton(jbBloccaImagingTable, RESIZE_ICONS_FOR_JB_BLOCCA_TAVOLOZZA);
			resizeIconForJButton(jbEsportaProdotto);
			resizeIconForJButton(jbAnnulla);
			resizeIconForJButton(jbOK);
			resizeIconForJButton(jbHelp);
			resizeIconForJButton(jbBordo);
			resizeIconForJButton(jbScegliColoreBordo);

			resizeIconForJButton(jbRuotaSx);
			resizeIconForJButton(jbRuotaDx);

			resizeIconForJButton(jbTraccia, RESIZE_ICONS_FOR_JB_TRACCIA);
			resizeIconForJButton(jbOmbra, RESIZE_ICONS_FOR_JB_OMBRA);

			resizeIconForJButton(jbTesto);
			resizeIconForJButton(jbSeppia, RESIZE_ICONS_FOR_JB_SEPPIA);
			resizeIconForJButton(jbBiancoNero, RESIZE_ICONS_FOR_JB_BN);
			resizeIconForJButton(jbTrasparenza);

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Each id names a button whose toggled-state icon must be scaled together with its current
	 * one; -1 means no companion icon.
	 */
	private static int RESIZE_ICONS_FOR_JB_BLOCCA_TAVOLOZZA = 1;
	private static int RESIZE_ICONS_FOR_JB_TRACCIA = 2;
	private static int RESIZE_ICONS_FOR_JB_OMBRA = 3;
	private static int RESIZE_ICONS_FOR_JB_SEPPIA = 4;
	private static int RESIZE_ICONS_FOR_JB_BN = 5;

	/**
	 * Ridimensiona l'icona del JButton a seconda della dimensione del
	 * JButton(se mai è stato settato).
	 * 
	 * @param jb
	 */
	private void resizeIconForJButton(JButton jb) {
		resizeIconForJButton(jb, -1);
	}

	/**
	 * Ridimensiona l'icona del JButton a seconda della dimensione del
	 * JButton(se mai è stato settato). Se id_buttons ha valore diverso da -1
	 * allora ridimensiono anche la corrispondente icona, utilizzata quando il
	 * bottone è cliccato
	 * 
	 * @param jb
	 */
	private void resizeIconForJButton(JButton jb, int id_buttons) {
		Dimension d = jb.getSize();
		ImageIcon i = (ImageIcon) jb.getIcon();
		if (i == null) // è solo testo!!
			return;
		int w = i.getIconWidth();
		if (d.width > 0 && w > d.width) {
			Image img = i.getImage();
			Image newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
			i = new ImageIcon(newimg);
			jb.setIcon(i);
			// The companion gets the same width so the button keeps its size when its icon is
			// swapped.
			if (id_buttons == RESIZE_ICONS_FOR_JB_BLOCCA_TAVOLOZZA) {
				iconbloccatavolozza = i;

				img = iconsbloccatavolozza.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconsbloccatavolozza = new ImageIcon(newimg);

			} else if (id_buttons == RESIZE_ICONS_FOR_JB_TRACCIA) {
				iconApplicaTraccia = i;

				img = iconRimuoviTraccia.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconRimuoviTraccia = new ImageIcon(newimg);
			} else if (id_buttons == RESIZE_ICONS_FOR_JB_OMBRA) {
				iconApplicaOmbra = i;

				img = iconRimuoviOmbra.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconRimuoviOmbra = new ImageIcon(newimg);
			} else if (id_buttons == RESIZE_ICONS_FOR_JB_SEPPIA) {
				iconapplicaseppia = i;

				img = iconrimuoviseppia.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconrimuoviseppia = new ImageIcon(newimg);
			} else if (id_buttons == RESIZE_ICONS_FOR_JB_BN) {
				iconapplicabn = i;

				img = iconrimuovibn.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconrimuovibn = new ImageIcon(newimg);
			}
		}
	}

	/**
	 * Ridimensiona l'icona del JButton a seconda della dimensione del
	 * JButton(se mai è stato settato). Ridimensiona anche la corrispondente icona, utilizzata quando il
	 * bottone è cliccato
	 * 
	 * @param jb
	 */
	private void resizeIconForJButton(JButton jb, ImageIcon iconPrimary, ImageIcon iconSecondary) {
		Dimension d = jb.getSize();
		ImageIcon i = (ImageIcon) jb.getIcon();
		if (i == null) // è solo testo!!
			return;
		int w = i.getIconWidth();
		if (d.width > 0 && w > d.width) {
			Image img = i.getImage();
			Image newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
			i = new ImageIcon(newimg);
			jb.setIcon(i);
			if ((iconPrimary != null) && (iconSecondary != null)) {
				iconPrimary = i;

				img = iconSecondary.getImage();
				newimg = img.getScaledInstance(d.width, -1, java.awt.Image.SCALE_SMOOTH);
				iconSecondary = new ImageIcon(newimg);
			}
		}
	}

	/**
	 * Se i tipi Carta definiti nella tavolozza possono assumere valori differenti, è presente la scelta della tipo
	 * carta fotografica per ogni foglio. Altrimenti non è possibile effettuare una scelta, e quindi i tipi carta 
	 * sono stati preventivamente selezionati
	 */
	private void inizializeSceltaTipiCartaDaTavolozza() {
		TipoCartaGenius tipoCartaGeniusDefault = null;
		ArrayList<TipoCartaGenius> listaTipiCartaDisponibili = null;
		ArrayList<TipoCartaGenius> listaTipiCartaSpecialDisponibili = null;
		
		if (opzioniGenius != null) {
			TipoCartaGenius tipoCartaGeniusPerAlbum = opzioniGenius.getTipoCartaFotografica();
			tipoCartaGeniusDefault = tipoCartaGeniusPerAlbum;
			
			OrdineBookFotografico ordineBookFotografico = opzioniGenius.getOrdineBookFotografico();
			ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = null;
			
			if (ordineBookFotografico != null)
				listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
			
			// Interior sheets exclude covers at both ends. For example, 2 front covers, 1 at the
			// end and 20 previews give sheets 3 to 19.
			int startingIndexForFogliInterni = getNumCopertine() + 1;
			int lastIndexForFogliInterni = jpEditProdotto.jpPreviewsList.getAllItems().length - getNumCopertineAllaFine();

			// Mixed album paper: each sheet may pick any non-mixed type, and the default becomes a
			// non-mixed reference type.
			if ((tipoCartaGeniusPerAlbum != null) && (tipoCartaGeniusPerAlbum.isMista())) {
				tipoCartaGeniusDefault = OpzioniGeniusStatic.getTipoCartaNonMistaDiRiferimento(tipoCartaGeniusPerAlbum);
				
				// solo tipi carta fotografica NON misti 
				listaTipiCartaDisponibili = OpzioniGeniusStatic.getListaTipiCartaFotografica(opzioniGenius.getTypeOrder());
				// Walking backwards keeps the indexes of elements not yet visited valid while
				// items are removed.
				for (int i = listaTipiCartaDisponibili.size() - 1; i >= 0; i--) {
					TipoCartaGenius currTipoCartaGenius = listaTipiCartaDisponibili.get(i);
					if (currTipoCartaGenius.isMista())
						listaTipiCartaDisponibili.remove(currTipoCartaGenius);
				}
				// fine solo

				ArrayList<String> listaTipiCartaPerFoglio = OpzioniGeniusStatic.getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders(tipoCartaGeniusPerAlbum, 
						listaPropertiesForSinglePageForOrders, startingIndexForFogliInterni, lastIndexForFogliInterni);

				jpEditProdotto.setListaTipiCarta(listaTipiCartaPerFoglio);
			} else if (opzioniGenius.isWithCartaSpecial() && (tipoCartaGeniusPerAlbum != null) && (! tipoCartaGeniusPerAlbum.isMista())) {
				listaTipiCartaDisponibili = new ArrayList<TipoCartaGenius>();
				listaTipiCartaDisponibili.add(tipoCartaGeniusPerAlbum);
				
				ArrayList<String> listaTipiCartaPerFoglio = OpzioniGeniusStatic.getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders(tipoCartaGeniusPerAlbum, 
						listaPropertiesForSinglePageForOrders, startingIndexForFogliInterni, lastIndexForFogliInterni);

				jpEditProdotto.setListaTipiCarta(listaTipiCartaPerFoglio);
			}
			
			if (opzioniGenius.isWithCartaSpecial()) {
				listaTipiCartaSpecialDisponibili = OpzioniGeniusStatic.getListaTipiCartaSpecial();
				// A missing or empty special list is only logged. The exception is built just to
				// print a stack trace and is never thrown.
				if ((listaTipiCartaSpecialDisponibili == null) || (listaTipiCartaSpecialDisponibili.isEmpty())) {
					System.out.println("********************************************************************");
					System.out.println("listaTipiCartaSPECIAL non definiti nel file di configurazione(genius.xml) ");
					System.out.println("********************************************************************");
					new RuntimeException("LOG_THIS").printStackTrace();
				}
			}
		}
		SinglePagePerProduct.setListaTipiCartaDisponibiliPerOgniFoglio(listaTipiCartaDisponibili, tipoCartaGeniusDefault);
		SinglePagePerProduct.setListaTipiCartaSpecialDisponibiliPerOgniFoglio(listaTipiCartaSpecialDisponibili);
	}

	
}

package lanveVan;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.awts.help.HelpWindow;
import valsavo.awts.listinoPO.JdRiepilogoSpese;
import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.awts.showImageFiles.JdShowImageFiles;
import valsavo.awts.tipopagamento.JdSelezioneTipoPagamento;
import valsavo.awts.tipopagamento.TipoPagamento;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.exceptions.C_Exception;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.internazionalization.ListenerForMyLocaleChange;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.Carrello;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.ordine.carrello.infos.PhotoItemForOrderInfos;
import valsavo.ordine.infos.SiteInfoPerViaggiatore;
import valsavo.ordine.invio.ThreadManagerSendOrder;
import valsavo.ordine.listaordini.JpListaOrdini;
import valsavo.ordine.listaordini.ListaOrdiniHelperOrderphoto;
import valsavo.ordine.miniEpoqueDaOrdineFotografico.JdOpzioniMiniEpoqueDaOrdineFotografico;
import valsavo.ordine.miniEpoqueDaOrdineFotografico.MiniEpoqueDaOrdineFotoGraficoInfo;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.BooleanUserInfoStructure;
import valsavo.utils.version_infos.JdShowUpdatesNews;
import valsavo.webservices.CustomStub;
import valsavo.webservices.JdAskUserInfoForSuperAdminOrder;
import valsavo.webservices.JdDoLogin;
import valsavo.xml.xmlUtilities;
import org.w3c.dom.Document;

/**
 * Applicazione per l'invio degli ordini a vari siti web.
 */
@SuppressWarnings("serial")
public class MainFrame extends JFrame implements OrderInfoGui, ListenerForMyLocaleChange {
	/**
	 * Risorse per l'internazionalizzazione
	 */
	private static ResourceBundle mainFrameResources = ResourceBundle
			.getBundle("lanveVan/resources/MainFrame");

	/** thread gestore di invio */
	public ThreadManagerSendOrder threadManagerSendOrder;

	/** helper per le cose generiche, racchiuso indipendentemente */
	ListaOrdiniHelperOrderphoto listaOrdiniHelperOrderphoto;

	/** informazioni sui siti in uso da un intermediario o dal super admin */
	public ArrayList<SiteInfoPerViaggiatore> alSiteInfosPerViaggiatore_o_superAdmin;

	/**
	 * Realizzato per effettuare ordini da intermediario.
	 */
	public static boolean isIntermediario = false;

	/**
	 * Realizzato per effettuare ordini da viaggiatore. In questo caso viene
	 * richiesto il sito da usare
	 */
	public static boolean isViaggiatore = false;

	/**
	 * Indica che l'amministratore ha effettuato l'accesso per effettuare ordini
	 * a nome di chi vuole
	 */
	private static boolean isSuperAdmin = false;

	/**
	 * Modalità di esecuzione del programma
	 */
	public static int mode = 2;

	/**
	 * url del sito, composto dall'url base seguito da /dbMultisite2
	 */
	public String URL_SITO;

	/**
	 * id del sito ad esempio: 1
	 */
	public int SITO_ID = 1;

	/**
	 * codice del cliente da associare all'ordine
	 */
	public String VTC_ID;

	/**
	 * rappresenta l'id di zona associata al cliente VTC_ID
	 */
	public String VTC_ZONA;

	/**
	 * Carrello per gli item che compongono l'ordine
	 */
	private Carrello carrello;

	/**
	 * Combo box servente per selezionare il sito e la zona in modalità multi site
	 */
	private JComboBox jComboBoxSitiZona;

	/**
	 * bottone per aprire l'ordine corrente
	 */
	private JButton jbApriOrdine;
	/**
	 * button per chiudere l'ordine corrente
	 */
	private JButton jbCloseOrder;
	/**
	 * button per inviare l'ordine
	 */
	private JButton jbInvia;
	/**
	 * pannello centrale per le azioni
	 */
	private JPanel jpCenterIniziale;
	/**
	 * pannello con la lista degli ordini
	 */
	private JpListaOrdini jpListaOrdini1;
	/**
	 * Label che visualizza il nome dell'ordine
	 */
	private JLabel lbNomeOrdine;
	/**
	 * label per il numero di copie per ordine
	 */
	private JLabel lbNumCopiePerOrdine;

	/**
	 * Sends the current order. The steps run in a fixed order: save, order checks, version and
	 * product checks, login for the active mode, an optional estimate, locking the order, then the
	 * send thread. Any failed step returns without sending.
	 */
	private void jbInviaActionPerformed(ActionEvent evt) {
		// Saves before the current order is read, so the checks below see the latest state.
		save();

		OrderInfo currentOrderInfo = OrderInfo.getCurrentOrderInfo();
		calcola_aggiorna_NumCopie(true);

		if (currentOrderInfo == null) {
			String msg = mainFrameResources.getString("INVIO_NESSUN_ORDINE");
			new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"), msg,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

			showOrdini();

			return;
		}

		// The cart is copied into the order before isEmpty(), so the emptiness check reflects the
		// cart contents.
		currentOrderInfo.saveFromCarrello();

		if (currentOrderInfo.isEmpty()) {
			String msg = mainFrameResources.getString("INVIO_ORDINE_VUOTO");
			new JdOptionPane(this, mainFrameResources.getString("ERRORE"), msg,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

			return;
		}

		// A viaggiatore must have a valid site/zone selected, because URL_SITO and SITO_ID come
		// from that selection.
		if ((isViaggiatore) && (!checkComboBoxSitiZona())) {
			return;
		}

		if (currentOrderInfo.masterizzato) {
			String msg = mainFrameResources.getString("INVIO_ORDINE_MASTERIZZATO");

			new JdOptionPane(this, mainFrameResources.getString("ERRORE"), msg,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

			return;
		}

		// The paper-type question is asked only while sending has not started yet, and only if the
		// order has photo items. Any answer other than EXIT_ON_OK aborts.
		if (!currentOrderInfo.sending_started) {
			ArrayList<ItemForOrderInfos> listaFoto = currentOrderInfo
					.getListaItemsForOrderInfosByType(PhotoItemForOrderInfos.class);
			if ((listaFoto != null) && (listaFoto.size() > 0)) {

				String msg = mainFrameResources.getString("HAI_CONTROLLATO_TIPO_CARTA");

				JdOptionPane jd = new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"),
						msg, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);

				int opt = jd.getAnswer();

				if (opt != JdOptionPane.EXIT_ON_OK) {
					return;
				}
			}
		}

		if (currentOrderInfo.completed) {
			String msg = mainFrameResources.getString("INVIO_ORDINE_INVIATO");

			new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"), msg,
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			return;
		}

		if (!OrderInfo.getCurrentOrderInfo().checkMD5()) {
			return;
		}

		// A false result from the version check against the current site stops the send.
		if (!CustomStub.checkSoftwareAndFileProdottiVersion("27.9",
				URL_SITO, SITO_ID, this, true, false)) {
			return;
		}

		// controllo sui prodotti
		if (!currentOrderInfo.checkProducts()) {
			return;
		}

		// controllo se tra i prodotti presenti c'è un qualcosa da editare
		// relativo alle mini epoque
		ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaMiniEpoqueDaOrdineFotoGraficoInfoDaEditare = currentOrderInfo
				.buildNewListaMiniEpoqueDaOrdineFotoGraficoInfo();

		// ci sono da gestire dei prodotti relativi a mini epoque tramite dialog
		if ((listaMiniEpoqueDaOrdineFotoGraficoInfoDaEditare != null)
				&& (listaMiniEpoqueDaOrdineFotoGraficoInfoDaEditare.size() > 0)) {
			JdOpzioniMiniEpoqueDaOrdineFotografico jdOpzioniMiniEpoqueDaOrdineFotografico = new JdOpzioniMiniEpoqueDaOrdineFotografico(
					this, listaMiniEpoqueDaOrdineFotoGraficoInfoDaEditare);
			jdOpzioniMiniEpoqueDaOrdineFotografico.setVisible(true);

			// prendo la lista finale dalla dialog
			ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaFormatiPerOrdinareMiniEpoque = jdOpzioniMiniEpoqueDaOrdineFotografico
					.getListaFormatiPerOrdinareMiniEpoque();
			// The dialog's result replaces the list. The else branch sets null, so a list left
			// over from an earlier attempt is not reused.
			currentOrderInfo.setListaMiniEpoqueDaOrdineFotoGraficoInfo(listaFormatiPerOrdinareMiniEpoque);

		} else { // nessun prodotto da gestire
			currentOrderInfo.setListaMiniEpoqueDaOrdineFotoGraficoInfo(null);
		}

		// imposto il completamento dell'ordine a false
		currentOrderInfo.completellySent = false;
		// mkdirs does nothing if the result folder already exists.
		currentOrderInfo.resultDir.mkdirs();
		UserInfoPerLogin userInfo = null;

		if (isMultiSiteMode_B()) {
			try {
				// Any exception aborts the send. No message is shown from this method.
				userInfo = listaOrdiniHelperOrderphoto.checkForAccountMSBBeforeSending();
			} catch (Exception ex) {
				return;
			}

		} else if ((isOriginalfotoMode()) || (isMioFotolibroMode()) || (isZeroNoveDesignMode())) {
			/*
			 * lista di ordini che poi sarà usata per mostrare il preventivo
			 */
			ArrayList<OrderInfo> alOrders = new ArrayList<OrderInfo>();
			alOrders.add(currentOrderInfo);

			/*
			 * resta null se non viene richiesta la scelta del tipo di pagamento
			 */
			TipoPagamento tipoPagamento = null;

			// Only these two modes ask for a payment type. In Originalfoto mode it stays null.
			if ((isMioFotolibroMode()) || (isZeroNoveDesignMode())) {
				JdSelezioneTipoPagamento jsTipoPag = new JdSelezioneTipoPagamento(this, true);
				jsTipoPag.setVisible(true);

				tipoPagamento = jsTipoPag.getTipoPagamento();
				// l'utente ha chiuso la dialog senza scegliere
				if (tipoPagamento == null) {
					return;
				}
			}

			BooleanUserInfoStructure bu = null;
			/* mostro il preventivo */
			try {
				Boolean pagamentoConContrassegno = Boolean.FALSE;
				// Payment type code 1 is treated as contrassegno for the estimate.
				if ((tipoPagamento != null) && (tipoPagamento.getTipoPagamento() == 1)) {
					pagamentoConContrassegno = Boolean.TRUE;
				}

				// The estimate is shown before login. A false result means the user did not
				// confirm.
				bu = ListaOrdiniHelperOrderphoto.mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(
						alOrders, false, this, true, null, pagamentoConContrassegno);
				if (!bu.getBooleanValue()) {
					return;
				}
			} catch (C_Exception ex) {
				new JdOptionPane(getParentFrame(), mainFrameResources.getString("ATTENZIONE"),
						ex.getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

				return;
			}

			Document doc = getConfigDoc();
			String validAccount = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "validAccount");

			// A missing validAccount node or the value "F" means the user's registration is not
			// confirmed. After a successful login it becomes "T": the node is added if missing,
			// otherwise updated, and the config file is rewritten.
			if ((validAccount == null) || (validAccount.equals("F"))) {
				String mess = mainFrameResources.getString("SEI_REGISTRATO");
				JdOptionPane jdQ = new JdOptionPane(this, mainFrameResources.getString("ATTENZIONE"),
						mess, JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);

				if (jdQ.getAnswer() == JdOptionPane.EXIT_ON_NO) {
					int answer = JdOptionPane.EXIT_ON_OK;

					if (answer == JdOptionPane.EXIT_ON_OK) {
						// In Originalfoto mode the user is sent to the registration page and the
						// send is abandoned. The user has to press send again after registering.
						if (isOriginalfotoMode()) {
							String urlSitoPerRegistrazione = "http://www.shop.example/it/faces/main_site/registrati.jsp";
							SystemUtils.openBrowser(urlSitoPerRegistrazione);
							userInfo = null;
							return;
						} else if (isMioFotolibroMode()) {

							// In MioFotolibro mode registration happens in the program, followed
							// by a normal login.
							if (!JdDoLogin.registrazioneUtente(this, this, null)) {
								return;
							}

							userInfo = loginTradizionale();

							if ((userInfo != null) && (userInfo.logged)) {
								if (validAccount == null) {
									xmlUtilities.addNodeTo(doc, "conf", "validAccount", "T");
								} else {
									xmlUtilities.setNodeStringValue(doc.getFirstChild(), "validAccount", "T");
								}

								// riscrivo il file di configurazione
								xmlUtilities.writeXmlFile(doc, getConfigFile().getAbsolutePath(), true);
							}

						}
					} else {
						if (isOriginalfotoMode()) {
							userInfo = registrazioneYouPhoto(currentOrderInfo);
						}
					}
				} else {
					userInfo = loginTradizionale();

					if ((userInfo != null) && (userInfo.logged)) {
						if (validAccount == null) {
							xmlUtilities.addNodeTo(doc, "conf", "validAccount", "T");
						} else {
							xmlUtilities.setNodeStringValue(doc.getFirstChild(), "validAccount", "T");
						}

						// riscrivo il file di configurazione
						xmlUtilities.writeXmlFile(doc, getConfigFile().getAbsolutePath(), true);
					}
				}
			} else { // validAccount presente e diverso da F
				// If the estimate already returned a login, it is reused instead of asking again.
				if ((bu != null) && (bu.getUserInfoPerLogin() != null)) {
					userInfo = bu.getUserInfoPerLogin();
				} else {
					userInfo = loginTradizionale();
				}
			}

			// A null user here means login or registration did not complete.
			if (userInfo == null) {
				return;
			}

			// settare il tipo pagamento selezionato/disponibile
			userInfo.tipoPagamento = tipoPagamento;
		} else if (isSuperAdmin) {
			// l'amministratore sceglie il cliente a nome del quale inviare l'ordine
			JdAskUserInfoForSuperAdminOrder jdAskUserInfoForSuperAdminOrder = new JdAskUserInfoForSuperAdminOrder(this);
			jdAskUserInfoForSuperAdminOrder.setVisible(true);

			Integer idCliente = jdAskUserInfoForSuperAdminOrder.getIdCliente();
			if (idCliente == null) {
				return;
			}

			SiteInfoPerViaggiatore siteInfo = SiteInfoPerViaggiatore.getProperSiteInfoFromIdVtc(idCliente.intValue(),
					alSiteInfosPerViaggiatore_o_superAdmin);
			if (siteInfo == null) {
				JOptionPane.showMessageDialog(this, "Nessun cliente con codice " + idCliente);
				return;
			}

			int ris = JOptionPane.showConfirmDialog(this, "Sito: " + siteInfo.urlSito, "Attenzione", 2);
			// The value 2 is JOptionPane.CANCEL_OPTION for this OK/Cancel dialog.
			if (ris == 2) {
				return;
			}

			VTC_ID = "" + idCliente;
			VTC_ZONA = "" + siteInfo.idZonaVtc;
			// parseInt throws NumberFormatException if idSito is not numeric.
			SITO_ID = Integer.parseInt(siteInfo.idSito);
			URL_SITO = siteInfo.urlSito + "/dbMultisite2";

			userInfo = CustomStub.getUserInfoPerLoginPerSuperAdmin(URL_SITO, SITO_ID);
			// Only a message is shown here. The null user is stopped by the check after this
			// if/else chain.
			if (userInfo == null) {
				JOptionPane.showMessageDialog(this,
						new StringBuilder()
								.append("Si e' verificato un errore.\nPossibili cause:\n-la connessione ad internet non e' attiva\n-il codice cliente ")
								.append(idCliente).append(" dell'amministratore di ").append(URL_SITO).append("\n")
								.append("potrebbe esser cambiato lato server").toString());
			}
		} else if ((isMultiSiteMode()) && (isIntermediario) && (!isViaggiatore)) {
			// provo prima il login con il primo utente memorizzato
			ArrayList<UserInfoPerLogin> alUsersToRemember = getListaUtentiDaRicordarePerLogin();
			// Only the first remembered user is tried automatically. If that fails, the normal
			// login dialog is used.
			if ((alUsersToRemember != null) && (alUsersToRemember.size() > 0)) {
				UserInfoPerLogin userInfoPerLoginTmp = alUsersToRemember.get(0);
				userInfo = CustomStub.doHttpLogin(userInfoPerLoginTmp, this);
			}

			if ((userInfo == null) || (!userInfo.logged)) {
				userInfo = loginTradizionale();
			}
		} else {
			userInfo = loginTradizionale();
		}

		if (userInfo == null) {
			return;
		}

		// controllo di dati relativi al login per quei casi che inficiano l'invio
		if (!currentOrderInfo.checkProductsWithLoginData(userInfo)) {
			return;
		}

		// controllo di prodotti che possono avere una promozione effettuabili
		// una sola volta
		try {
			// Promotions allowed only on a first order are checked per username. The reason for a
			// block is shown to the user.
			currentOrderInfo.checkPerProdottiConPromozioneSoloPrimoInvioBloccante(userInfo.username);
		} catch (C_Exception ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
			return;
		}

		// ordini da inviare
		ArrayList orderListToSend = new ArrayList();
		orderListToSend.add(currentOrderInfo);

		// Only non-intermediary multi-site sends show an estimate here. It is built either from
		// the local product file or by the web service.
		if ((!isIntermediario) && (isMultiSiteMode())) {
			if (isPreventivoDaFileProdotti()) {
				try {
					// mostro il preventivo
					BooleanUserInfoStructure bu = ListaOrdiniHelperOrderphoto
							.mostraPreventivoBasedOnXmlFileProdotti_and_applicaPromozioneOnline(
									orderListToSend, false, this, true, userInfo.codicePromozione, false);
					if (!bu.getBooleanValue()) {
						return;
					}
				} catch (C_Exception ex) {
					new JdOptionPane(getParentFrame(), mainFrameResources.getString("ATTENZIONE"),
							ex.getMessage(), JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

					return;
				}
			} else {
				PreventivoConDettaglio preventivoConDettaglio = CustomStub.calcola_PreventivoDettagliatoDaWEB(
						currentOrderInfo, getUrlSito(), getIdSito(), this, userInfo.codicePromozione);
				if (preventivoConDettaglio == null) {
					return;
				}

				OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
				// dialog di riepilogo spese
				boolean calcolaIva = (isMioFotolibroMode()) || (isZeroNoveDesignMode());
				JdRiepilogoSpese jdRiepilogoSpese = new JdRiepilogoSpese(this, orderInfo.name,
						preventivoConDettaglio, calcolaIva, false);
				jdRiepilogoSpese.setVisible(true);

				if (!jdRiepilogoSpese.isExitOnOk()) {
					return;
				}
			}
		}

		// The save thread is stopped and the order locked before the send thread starts. This
		// keeps the cart from being edited or re-saved while it is being sent.
		carrello.threadSaveWorkingsManager.killThread();
		carrello.setOrderEditableGraphically(false);
		currentOrderInfo.setUneditable();

		if (isCompletamentoOrdineDaProgramma()) {
			showOrdini();
		}

		// The site/zone combo is locked during the send. It is re-enabled after the try, whether
		// or not the send failed.
		try {
			setComboSitiZonaEnabled(false);
			// invio tramite thread
			boolean apriListaOrdiniSuPHP = false;
			// The order list opens on the PHP site only in MioFotolibro and ZeroNoveDesign modes.
			if ((isMioFotolibroMode()) || (isZeroNoveDesignMode())) {
				apriListaOrdiniSuPHP = true;
			}

			threadManagerSendOrder = new ThreadManagerSendOrder(jpListaOrdini1, orderListToSend, userInfo,
					this, isCompletamentoOrdineDaProgramma(), apriListaOrdiniSuPHP, null);

			threadManagerSendOrder.main();
		} catch (Throwable ex) {
			String msg = mainFrameResources.getString("ERRORE_INVIO_RIPROVARE");

			new JdOptionPane(this, mainFrameResources.getString("ERRORE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE,
					JdOptionPane.OPTION_TYPE_OK);
			ex.printStackTrace();
		}

		setComboSitiZonaEnabled(true);
	}

	private void jbApriOrdineActionPerformed(ActionEvent evt) {
		listaOrdiniHelperOrderphoto.apriOrdine(OrderInfo.idOrdineCorrente);
	}

	/**
	 * When connected, the initial panel is shown again and the version check runs with flags
	 * different from the send path. The help window always opens.
	 */
	private void jbHelpActionPerformed(ActionEvent evt) {

		if (isSystemConnectedWithMagiciBook()) {

			/* mostro il pannello centrale iniziale */
			showPanelCentrale(jpCenterIniziale);

			/* verifico se c'è bisogno di aggiornamenti */
			CustomStub.checkSoftwareAndFileProdottiVersion("27.9", URL_SITO, SITO_ID,
					this, false, true);
		}

		// richiamo la finestra per l'help
		new HelpWindow("Help", "indice.html");
	}

	private void jbUpdatesInfoActionPerformed(ActionEvent evt) {
		String path = getPathForUpdatesFileInfo();
		// Nothing is shown if the updates file does not exist.
		if (new File(path).exists()) {
			JdShowUpdatesNews jd = new JdShowUpdatesNews(this, true, path, mode, isIntermediario());
			jd.setTitle(mainFrameResources.getString("STORIA_AGGIORNAMENTI"));
			jd.setVisible(true);
		}
	}

	private void jbCheckPromozioniActionPerformed(ActionEvent evt) {
		RecursiveFileVital[] listaImageFiles = getListaImmaginiPromozioni();

		// With no promotion images, the button does nothing. The viewer opens at 600 by 550.
		if ((listaImageFiles != null) && (listaImageFiles.length > 0)) {
			JdShowImageFiles jd = new JdShowImageFiles(this, true, listaImageFiles, 600, 550);
			jd.setTitle(mainFrameResources.getString("PROMOZIONI_IN_CORSO"));
			jd.setVisible(true);
		}
	}

	/**
	 * Saves and updates the copy count before the current order id is cleared. After that the
	 * send, open and close buttons are disabled until another order is opened.
	 */
	private void jbCloseOrderActionPerformed(ActionEvent evt) {
		save();

		// aggiorno il numero di copie
		calcola_aggiorna_NumCopie(true);

		lbNomeOrdine.setText("");
		OrderInfo.idOrdineCorrente = null;
		jbCloseOrder.setEnabled(false);
		jbInvia.setEnabled(false);
		jbApriOrdine.setEnabled(false);
		lbNumCopiePerOrdine.setText("");

		showOrdini();
	}

	/**
	 * Selecting a site updates the site, client, zone and URL fields used when sending. A null
	 * selection keeps the previous values.
	 */
	private void jComboBoxSitiZonaActionPerformed(ActionEvent evt) {
		Object selectedItem = jComboBoxSitiZona.getSelectedItem();

		if (selectedItem != null) {
			SiteInfoPerViaggiatore selectedSiteInfoPerViaggiatore = (SiteInfoPerViaggiatore) selectedItem;
			// parseInt throws NumberFormatException if idSito is not numeric.
			SITO_ID = Integer.parseInt(selectedSiteInfoPerViaggiatore.idSito);
			VTC_ID = selectedSiteInfoPerViaggiatore.idUteVtc;
			VTC_ZONA = selectedSiteInfoPerViaggiatore.idZonaVtc;
			URL_SITO = selectedSiteInfoPerViaggiatore.urlSito + "/dbMultisite2";
		}
	}

}

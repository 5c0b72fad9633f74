/*
 * Static helpers that call the ordering web services over HTTP. Each one fills a URL template by
 * replacing its angle-bracket placeholders through StringUtilities.replaceSafety, then sends
 * either no body or an XML body through httpConnection. It parses the reply into a DOM Document
 * with xmlUtilities and copies selected child nodes into flags, strings or domain objects. Many
 * calls also drive Swing dialogs through OrderInfoGui's parent frame, such as login, registration,
 * update prompts and error boxes. Failures are mostly absorbed: the method prints a trace and
 * returns null, false or a message from the shared resources bundle. The shared state is that
 * bundle and OrderSender.SERVER_DBNAME, which the login path writes.
 */
package valsavo.webservices;

import java.awt.Frame;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import valsavo.awts.JdInputFromXml;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdRegistrationUtenteFinale;
import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.commonsapp.Comune;
import valsavo.commonsapp.ListaComuni;
import valsavo.commonsapp.UserForRegistrationMultisiteB;
import valsavo.commonsapp.UserInfoForRegistration;
import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.commonsapp.infos.InfosCliche;
import valsavo.commonsapp.infos.SiteInfoForConfigurazioneOrderphotoMultisite;
import valsavo.commonsapp.magicibook.SottoScrizioneMagiciBookInfoPerProdotti;
import valsavo.commonsapp.orderbook.OrderBookSiteExtraInfo;
import valsavo.commonsapp.orderbook.Valuta;
import valsavo.commonsapp.procms.VO.Utente;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.cvsutils.MyCVSRoot;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.http.httpConnection;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.invio.OrderSender;
import valsavo.thread.ThreadExtended;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.utils.version_infos.JdAskForUpdate;
import valsavo.webservices.customStubAdvanced.RetrieveListaGruppiPackagingCallableFunction;
import valsavo.xml.exceptions.C_XmlRuntimeExc;
import valsavo.xml.exceptions.C_XmlStatusKOExc;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static constants and static methods, so no instance is ever needed; the only mutable
 * static fields are the resource bundle here and the database name it writes into OrderSender.
 */
public class CustomStub {
	/**
	 * Templates whose <PWD> and <USER_NAME> placeholders must be replaced by the caller before the
	 * URL is opened; the order-completed templates likewise expect <PHPSESSID> and <ORD_ID>.
	 */
	public final static String URL_LOGIN_MIOFOTOLIBRO = "http://www.photobook-shop.example/riservata/scry_login.php?password=<PWD>&login=<USER_NAME>&s=1";
	public final static String URL_LOGIN_ZERONOVEDESIGN = "http://www.design-studio.example/riservata/scry_login.php?password=<PWD>&login=<USER_NAME>&s=1";
	public final static String URL_OPEN_ORDER_COMPLETED_MIOFOTOLIBRO = "http://www.photobook-shop.example/riservata/riservata.php?PHPSESSID=<PHPSESSID>&ordid=<ORD_ID>";
	public final static String URL_OPEN_ORDER_COMPLETED_ZERONOVEDESIGN = "http://www.design-studio.example/riservata/riservata.php?PHPSESSID=<PHPSESSID>&ordid=<ORD_ID>";
	/**
	 * doHttpLogin fills <URL_SITO>, <USER_NAME>, <PWD>, <SITO_ID> and <VERSION>, and may append
	 * &viaggiatore and &idClienteVtc after the version parameter before doing the replacements.
	 */
	public final static String URL_LOGIN = "http://<URL_SITO>/servlet/CheckUser?uname=<USER_NAME>&pwd=<PWD>&sitoId=<SITO_ID>&version=<VERSION>"; 
	/**
	 * registrationYouPhoto fills <ID_SITO> and <URL_SITO> here and hands the finished URL to the
	 * registration dialog, which performs the request itself.
	 */
	public final static String URL_REGISTRAZIONE_UTENTE_FINALE_YOUPHOTO = "http://<URL_SITO>/servlet/Services?op=youphotowebRegistration&idSito=<ID_SITO>"; 
	public final static String URL_REGISTRAZIONE_UTENTE_FINALE = "http://<URL_SITO>/servlet/Services?op=utenteFinaleRegistration&idSito=<ID_SITO>";
	/**
	 * Used by calcola_mostra_Preventivo; the order XML travels as the request body, so the URL
	 * carries only the site.
	 */
	private final static String URL_CALCOLA_PREVENTIVO		= "http://<URL_SITO>/servlet/Services?op=preventivo&idSito=<ID_SITO>";
	/**
	 * Points at a JSP instead of the Services servlet and also carries the promotion code and the
	 * MAC address, both substituted by calcola_PreventivoDettagliatoDaWEB.
	 */
	private final static String URL_CALCOLA_PREVENTIVO_CON_DETTAGLIO		= "http://<URL_SITO>/faces/operations/MyFacesOperations.jsp?op=preventivoConDettaglio&idSito=<ID_SITO>&codicePromozione=<CODICE_PROMOZIONE>&macAddress=<MAC_ADDRESS>";
	
	
	/**
	 * checkSoftwareAndFileProdottiVersion extends this with optional parameters
	 * (diffFileProdottiVersion, idCliente, magiciBookInfo, username) depending on mode and flags.
	 */
	private final static String URL_CHECK_SOFTWARE_VERSIONS			= "http://<URL_SITO>/servlet/Services?op=checkVersion&idSito=<ID_SITO>";
	
	
	/**
	 * Takes no site id; the reply arrives as an attached file that the caller saves to a local
	 * folder.
	 */
	private final static String URL_CHECK_AGGIORNAMENTI_BY_DATE_AS_ATTACHMENT			= "http://<URL_SITO>/servlet/Services?op=checkAggiornamentiByDateWithAttachment";
	
	/**
	 * The log file content is posted raw as the body by sendLogFile.
	 */
	private final static String URL_SEND_LOG_FILE 		= "http://<URL_SITO>/servlet/Services?op=sendLogFile&idSito=<ID_SITO>";
	/**
	 * Both zone templates need only <URL_SITO> and <ID_ZONA>; getDocumentZoneViaggiatoreImproved
	 * uses the improved variant.
	 */
	private final static String URL_UPDATE_ZONA_VIAGGIATORE		= "http://<URL_SITO>/servlet/Services?op=updateZonaViaggiatore&idZona=<ID_ZONA>";
	private final static String URL_UPDATE_ZONA_VIAGGIATORE_IMPROVED		= "http://<URL_SITO>/servlet/Services?op=updateZonaViaggiatoreImproved&idZona=<ID_ZONA>";
	/**
	 * The ;jsessionid= path parameter ties the request to the servlet session whose id doHttpLogin
	 * stores in UserInfoPerLogin.jSession.
	 */
	private final static String URL_CHECK_PROMOZIONE				= "http://<URL_SITO>/servlet/Services;jsessionid=<JSESSIONID>?op=checkPromozione&idSito=<ID_SITO>&codicePromozione=<CODICE_PROMOZIONE>&macAddress=<MAC_ADDRESS>";
	/**
	 * Same parameters as the check URL; checkPromozioneConCodice picks this one when forActivation
	 * is true.
	 */
	private final static String URL_ATTIVA_PROMOZIONE				= "http://<URL_SITO>/servlet/Services;jsessionid=<JSESSIONID>?op=attivaPromozione&idSito=<ID_SITO>&codicePromozione=<CODICE_PROMOZIONE>&macAddress=<MAC_ADDRESS>";
	/**
	 * The registration data goes in the body as the XML from UserForRegistrationMultisiteB.toXml,
	 * so only the host is substituted.
	 */
	private final static String URL_REGISTRATION_FOR_MULTISITE_B	= "http://<URL_SITO>/servlet/Services?op=regForMultiSiteB";
	/**
	 * Verification posts the same XML shape as registration, with empty name and zone.
	 */
	private final static String URL_ACCOUNT_VERIFICATION_FOR_MULTISITE_B	= "http://<URL_SITO>/servlet/Services?op=verificaAccountForMultiSiteB";
	private final static String URL_RETRIEVE_INFO_CLIENTE_FROM_VTC_ID = "http://<URL_SITO>/servlet/Services?op=retrieveInfoFromVtcId&vtcID=<VTC_ID>";
	/**
	 * Needs a live session id as well as username and site id; used by
	 * retrieveUserInformationFromWebApp.
	 */
	private final static String URL_RETRIEVE_INFO_COMPLETE_CLIENTE_FROM_USERNAME	= "http://<URL_SITO>/servlet/Services;jsessionid=<JSESSIONID>?op=retrieveInfoCompleteFromUsername&username=<UTE_USERNAME>&idSito=<SITO_ID>";
	/**
	 * Public so other classes can build the modify request themselves; it also depends on the
	 * login session id.
	 */
	public final static String URL_MODIFICA_INFO_COMPLETE_CLIENTE	= "http://<URL_SITO>/servlet/Services;jsessionid=<JSESSIONID>?op=modificaInfoCompleteCliente";
	/**
	 * <ITF_FILD> receives the field name that InfosCliche derives from the do-it-yourself type.
	 */
	private final static String URL_RETRIEVE_INFO_CLICHE		    = "http://<URL_SITO>/servlet/Services?op=retrieveInfoCliche&idSito=<ID_SITO>&userName=<USERNAME>&itfField=<ITF_FILD>";
	/**
	 * Each key doubles as the label of a field in the multisite registration form; the text
	 * between asterisks is part of the key and is matched exactly by getElementFromKey.
	 */
	public final static String HT_REG_MSB_KEY_CODICE_CLIENTE 	= "COD CLIENTE";
	public final static String HT_REG_MSB_KEY_NOME_CLIENTE 		= "NOME";
	public final static String HT_REG_MSB_KEY_ZONA_CLIENTE 		= "GIRO";
	/**
	 * The password key and the repeat key are paired through setKeywordsToMatch, so the dialog
	 * compares the two entries; only the first one is sent to the server.
	 */
	public final static String HT_REG_MSB_KEY_PWD_CLIENTE 		= "*PASSWORD*";
	public final static String HT_REG_MSB_KEY_RIPETIPWD_CLIENTE = "**RIPETI PASSWORD**";

	/**
	 * The reply is decoded with decodeOdlStyle before parsing, unlike the other lookups.
	 */
	private final static String URL_GET_USER_INFO_FOR_SUPER_ADMIN	= "http://<URL_SITO>/servlet/Services?op=userInfoForSuperAdmin&idSito=<ID_SITO>";
	private final static String URL_GET_CODICE_CLIENTE_FROM_USERNAME	= "http://<URL_SITO>/servlet/Services?op=getCodiceClienteFromUsername&idSito=<ID_SITO>&username=<USERNAME>";
	private final static String URL_GET_ZONA_CLIENTE_FROM_USERNAME	= "http://<URL_SITO>/servlet/Services?op=getZonaClienteFromUsername&idSito=<ID_SITO>&username=<USERNAME>";
	
	/**
	 * Takes a distributor id instead of a site id and returns the distributor's site URL in node
	 * urlSitoDistributore.
	 */
	private final static String URL_GET_URL_SITO_DISTRIBUTORE_FROM_ID	= "http://<URL_SITO>/servlet/Services?op=getUrlSitoDistributore&idDistributore=<ID_DIST>";
	
	/**
	 * The promotion templates post a PreventivoConDettaglio XML body and receive a recalculated
	 * one.
	 */
	private final static String URL_APPLICA_PROMOZIONE_CON_CODICE_PER_PREVENTIVO_DA_FILE_XML	= "http://<URL_SITO>/servlet/Services?op=applicaPromozionePerPreventivoDaFileXml&idSito=<ID_SITO>&codicePromozione=<CODICE_PROMOZIONE>&macAddress=<MAC_ADDRESS>";
	private final static String URL_APPLICA_PROMOZIONE_SENZA_CODICE_PER_PREVENTIVO_DA_FILE_XML	= "http://<URL_SITO>/servlet/Services?op=applicaPromozioneSenzaCodicePerPreventivoDaFileXml&idSito=<ID_SITO>&macAddress=<MAC_ADDRESS>&username=<USERNAME>";
	/**
	 * checkPromozionePrimoInvioBloccante fills all five placeholders, including the product id of
	 * the blocking promotion.
	 */
	private final static String URL_CHECK_PROMOZIONE_PRIMO_INVIO_BLOCCANTE		= "http://<URL_SITO>/servlet/Services?op=checkPromozionePrimoInvioBloccante&idSito=<ID_SITO>&macAddress=<MAC_ADDRESS>&username=<USERNAME>&idProdotto=<ID_PRODOTTO>";
	
	private final static String URL_CHECK_PRIMO_INVIO_PROMOZIONE	= "http://<URL_SITO>/servlet/Services?op=checkPrimoInvioPromozione&idSito=<ID_SITO>&idPromozione=<ID_PROMOZIONE>";
	/**
	 * Despite its name, this endpoint returns the whole site profile parsed by
	 * getOrderBookSiteExtraInfo: currency, language, taxes and price band.
	 */
	private final static String URL_CHECK_IS_SITO_FOR_NOSTRI_CLIENTI= "http://<URL_SITO>/servlet/Services?op=isSitoForNostriClienti&idSito=<ID_SITO>";
	
	
	
	/**
	 * Email and password travel as query parameters; both multisite-account methods fill
	 * <URL_SITO> with a host fixed inside the method.
	 */
	private final static String URL_CHECK_ORDERPHOTO_MULTISITE_ACCOUNT	= "http://<URL_SITO>/servlet/Services?op=checkOrderphotoMultisiteAccount&vtcID=<VTC_ID>&zona=<VTC_ZONA>&email=<EMAIL>&password=<PASSWORD>";
	private final static String URL_RECUPERA_PASSWORD_MULTISITE_ACCOUNT	= "http://<URL_SITO>/servlet/Services?op=recuperaPasswordOrderphotoMultisiteAccount&vtcID=<VTC_ID>&zona=<VTC_ZONA>&email=<EMAIL>";
	/**
	 * The reply is returned as raw text, with the content length ignored.
	 */
	private final static String URL_GET_LISTA_GRUPPI_PER_PACKAGING			= "http://<URL_SITO>/servlet/Services?op=retrieveListaGruppiPerPackaging";
	
	/**
	 * Receives the local time as milliseconds since the epoch in <TIME_STAMP>.
	 */
	private final static String URL_CHECK_DATE	= "http://www.datecheck.example/checkDate.php?timestamp=<TIME_STAMP>";
	
	
	
	/*
	 * Napoli
	 */
	public static final String LATITUDINE_NAPOLI  = "40.8399968";
	public static final String LONGITUDINE_NAPOLI   = "14.2528707";

	/**
	 * The two path placeholders take the latitude and longitude strings exactly as passed to
	 * getCurrentTimeForLatLong.
	 */
	public final static String URL_WEB_SERVICE_TO_GET_LOCAL_TIME = "http://www.earthtools.org/timezone/<latitude>/<longitude>";

	
	
	/**
	 * Loaded once at class initialisation for the default locale at that moment; every message in
	 * this class is read from it.
	 */
	public static ResourceBundle resources = ResourceBundle.getBundle("valsavo/webservices/resources/CustomStub");
	/**
	 * ResourceBundle.getBundle resolves against the current default locale, so calling this after
	 * the locale changes makes later messages use the new language.
	 */
	public static void myLocaleChanged(){
		resources = ResourceBundle.getBundle("valsavo/webservices/resources/CustomStub");
	}

	
	/*
	* retrieveCurrentTime
	*/
	
	public static Date getCurrentTimeForLatLong(String latitudine, String longitudine) throws Exception{
		// Fills the coordinates, does a GET with no body, and searches under the root element for
		// an isotime node, which it parses as yyyy-MM-dd HH:mm:ss in the JVM default time zone. A
		// missing node yields null, while network or ParseException failures propagate to the
		// caller.
		String urlString = URL_WEB_SERVICE_TO_GET_LOCAL_TIME;
		urlString = StringUtilities.replaceSafety(urlString, "<latitude>", latitudine);
		urlString = StringUtilities.replaceSafety(urlString, "<longitude>", longitudine);

		httpConnection httpConn = new httpConnection(urlString);
		String answer = httpConn.send(null);
		Document doc = xmlUtilities.StringToXmlDocument(answer);
		Node n = xmlUtilities.retrieveNode(doc.getFirstChild(), "isotime");
		Date result = null;
		if(n != null){
			// Assumes the node has a text child: an empty isotime element makes getFirstChild
			// return null and a NullPointerException reaches the caller.
			String isotime = n.getFirstChild().getNodeValue();
			result = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(isotime);
		}
		return result;	
	}
	
	
	/**
	 * Shows a form, returns null at once on cancel, otherwise posts the data and shows one outcome
	 * dialog. It returns the server's parsed reply, or null when the reply falls in no known state
	 * or the exchange fails.
	 */
	public static UserForRegistrationMultisiteB askRegistrationForMultisiteB(String urlSito, int idSito, OrderInfoGui orderInfoGui){
		// Each entry starts with key and value both set to the label; the dialog writes the typed
		// text into value, which is read back by key once the dialog closes.
		ArrayList<StringKeyObjectValue> listaKeywords = new ArrayList<StringKeyObjectValue>(); 
		listaKeywords.add(new StringKeyObjectValue(HT_REG_MSB_KEY_CODICE_CLIENTE, HT_REG_MSB_KEY_CODICE_CLIENTE));
		listaKeywords.add(new StringKeyObjectValue(HT_REG_MSB_KEY_NOME_CLIENTE	, HT_REG_MSB_KEY_NOME_CLIENTE));
		listaKeywords.add(new StringKeyObjectValue(HT_REG_MSB_KEY_ZONA_CLIENTE	, HT_REG_MSB_KEY_ZONA_CLIENTE));
		listaKeywords.add(new StringKeyObjectValue(HT_REG_MSB_KEY_PWD_CLIENTE	, HT_REG_MSB_KEY_PWD_CLIENTE));
		listaKeywords.add(new StringKeyObjectValue(HT_REG_MSB_KEY_RIPETIPWD_CLIENTE, HT_REG_MSB_KEY_RIPETIPWD_CLIENTE));
		JdInputFromXml jdRegist = new JdInputFromXml(listaKeywords, orderInfoGui.getParentFrame(), false, null, null, null);
		// The checker, the mandatory flag and the password pairing are all set before setVisible,
		// because the input is validated while the dialog is open.
		jdRegist.setCheckerForInput(new CheckerForRegistrationMSB());
		jdRegist.showButtonAnnulla(true);
		jdRegist.setCampiObbligatori(true);
		jdRegist.setKeywordsToMatch(CustomStub.HT_REG_MSB_KEY_PWD_CLIENTE, CustomStub.HT_REG_MSB_KEY_RIPETIPWD_CLIENTE);
		jdRegist.setVisible(true);
		// exitOnOk is false when the user cancelled, so no request is sent.
		if(!jdRegist.exitOnOk)
			return null;
		// The repeated password is never read here; the dialog has already compared it with the
		// first one.
		String codiceCliente = (String)JdInputFromXml.getElementFromKey(CustomStub.HT_REG_MSB_KEY_CODICE_CLIENTE, listaKeywords).value;
		String pwd = (String)JdInputFromXml.getElementFromKey(CustomStub.HT_REG_MSB_KEY_PWD_CLIENTE, listaKeywords).value;
		String zona = (String)JdInputFromXml.getElementFromKey(CustomStub.HT_REG_MSB_KEY_ZONA_CLIENTE, listaKeywords).value;
		String nome = (String)JdInputFromXml.getElementFromKey(CustomStub.HT_REG_MSB_KEY_NOME_CLIENTE, listaKeywords).value;

		String urlString = URL_REGISTRATION_FOR_MULTISITE_B;
		urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);

		// The site id is sent as text and the last constructor argument is 0; the object is
		// replaced below by one parsed from the server reply.
		UserForRegistrationMultisiteB userForRegistrationMultisiteB = 
			new UserForRegistrationMultisiteB(codiceCliente, pwd, nome, zona, "" + idSito, 0);
		String strDoc = userForRegistrationMultisiteB.toXml();

		httpConnection httpConn = new httpConnection(urlString);
        try{
            String response = httpConn.send(strDoc);
            userForRegistrationMultisiteB = new UserForRegistrationMultisiteB(response);
            int messageType = JdOptionPane.TYPE_CONFIRMATION_MESSAGE;
            String message;
            // The order of checks decides the message: blocked wins, then change-password
            // completed, then registration completed, then change-password useless. The last one
            // adds an already-active or will-be-activated suffix depending on isConfermato.
            if(userForRegistrationMultisiteB.isBloccato()){
            	message = CustomStub.resources.getString("ACCOUNT_BLOCCATO");
            	messageType = JdOptionPane.TYPE_ERROR_MESSAGE;
            }else 
            if(userForRegistrationMultisiteB.isChangePasswordCompleted()){
            	message = CustomStub.resources.getString("RICHIESTA_PER_CAMBIO_PASSWORD_INVIATA");
            }else if(userForRegistrationMultisiteB.isRegistrationCompleted()){
            	message = CustomStub.resources.getString("RICHIESTA_PER_REGISTRAZIONE_NUOVO_ACCOUNT_INOLTRATA");
            }else if(userForRegistrationMultisiteB.isChangePasswordUseless()){
            	message = CustomStub.resources.getString("DATI_PER_LA_REGISTRAZIONE_INVIATI");
            	if(userForRegistrationMultisiteB.isConfermato()){
            		message = message + " " + CustomStub.resources.getString("ACCOUNT_GIA_ATTIVO");	
            	}else{
            		message = message + " " + CustomStub.resources.getString("ACCOUNT_SARA_ATTIVATO");
            	}	
            }else{
            	message = CustomStub.resources.getString("ERRORE_NELL'ELABORAZIONE_DELLA_SUA_RICHIESTA");
            	messageType = JdOptionPane.TYPE_ERROR_MESSAGE;
            	// A reply that arrived but matches no known state is treated as a failure, so the
            	// caller gets null just as after an exception.
            	userForRegistrationMultisiteB = null;
            }
            new JdOptionPane(orderInfoGui.getParentFrame(),
        					 CustomStub.resources.getString("RICHIESTA_ATTIVAZIONE_ACCOUNT"), message, messageType, JdOptionPane.OPTION_TYPE_OK);
        }catch(Throwable t){
        	t.printStackTrace();
            new JdOptionPane(orderInfoGui.getParentFrame(),
					 CustomStub.resources.getString("RICHIESTA_ATTIVAZIONE_ACCOUNT"), CustomStub.resources.getString("ERRORE_NELL'ELABORAZIONE_DELLA_SUA_RICHIESTA"), 
					 JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        	userForRegistrationMultisiteB = null;
        }
        return userForRegistrationMultisiteB;		
	}

	/**
	 * Posts only username, password and site id, with empty name and zone, and returns the
	 * server's parsed answer. Unlike registration it shows no dialog and gives null on any
	 * failure.
	 */
	public static UserForRegistrationMultisiteB verifyRegistrationForMultisiteB(UserInfoPerLogin userInfo, String urlSito, int idSito){
		String urlString = URL_ACCOUNT_VERIFICATION_FOR_MULTISITE_B;
		urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
		
		UserForRegistrationMultisiteB userForRegistrationMultisiteB = 
			new UserForRegistrationMultisiteB(userInfo.username, userInfo.pwd, "", "",  "" + idSito, 0);
		String strDoc = userForRegistrationMultisiteB.toXml();
		
		httpConnection httpConn = new httpConnection(urlString);
        try{
            String response = httpConn.send(strDoc);
            userForRegistrationMultisiteB = new UserForRegistrationMultisiteB(response);
        }catch(Throwable t){
        	t.printStackTrace();
        	userForRegistrationMultisiteB = null;
        }
        return userForRegistrationMultisiteB;
	}
	
	
	
	/**
	 * Posts the global current order (OrderInfo.getCurrentOrderInfo) rather than a parameter and
	 * only displays the total; nothing is returned. Every failure, including a KO reply, ends in
	 * the "cannot calculate" dialog.
	 */
	public static void calcola_mostra_Preventivo(String urlSito, int idSito, OrderInfoGui orderInfoGui){	
		try{
			String urlString = URL_CALCOLA_PREVENTIVO;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
			
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(xmlUtilities.xmlDocToString(OrderInfo.getCurrentOrderInfo().getXmlDocument()));
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			// Turns an error document from the server into an exception, so a KO reply is handled
			// by the catch block instead of reading a missing total.
			xmlUtilities.manageXmlException(xmlDocResponse);
			String totalePrezzoProdotti 			= xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "totalePrezzoProdotti");
			String msg = CustomStub.resources.getString("TOTALE_PREZZO_PRODOTTI") + " " + totalePrezzoProdotti + "\n";
			msg = msg + CustomStub.resources.getString("I_PREZZI_FANNO_RIFERIMENTO_ALL_ATTUALE_LISTINO");

			new JdOptionPane(	orderInfoGui.getParentFrame(),
								CustomStub.resources.getString("PREVENTIVO"), msg, JdOptionPane.TYPE_CONFIRMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
		}catch(Exception ex1){
			ex1.printStackTrace();
			String msg = CustomStub.resources.getString("IMPOSSIBILE_CALCOLARE_IL_TOTALE");

			new JdOptionPane(	orderInfoGui.getParentFrame(),
								CustomStub.resources.getString("ERRORE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
		}
	}
	
	/**
	 * Unlike calcola_mostra_Preventivo, this sends the given orderInfo and returns the parsed
	 * detail, or null after an error dialog. A null promotion code is sent as an empty parameter,
	 * and the MAC address is always added.
	 */
	public static PreventivoConDettaglio calcola_PreventivoDettagliatoDaWEB(OrderInfo orderInfo, String urlSito, int idSito, 
																			OrderInfoGui orderInfoGui, String codicePromozione){	
		PreventivoConDettaglio preventivoConDettaglio = null;
		try{
			if(codicePromozione == null) codicePromozione = "";
			String urlString = URL_CALCOLA_PREVENTIVO_CON_DETTAGLIO;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
			urlString = StringUtilities.replaceSafety(urlString, "<CODICE_PROMOZIONE>", "" + codicePromozione);
			urlString = StringUtilities.replaceSafety(urlString, "<MAC_ADDRESS>", "" + SystemUtils.getMacAddress());

			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(xmlUtilities.xmlDocToString(orderInfo.getXmlDocument()));
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			// No manageXmlException call here: the raw reply goes straight to the
			// PreventivoConDettaglio constructor, so an error reply fails only if that constructor
			// rejects it.
			preventivoConDettaglio = new PreventivoConDettaglio(xmlDocResponse);
		}catch(Exception ex1){
			ex1.printStackTrace();
			String msg = CustomStub.resources.getString("IMPOSSIBILE_CALCOLARE_IL_TOTALE");

			new JdOptionPane(	orderInfoGui.getParentFrame(),
								CustomStub.resources.getString("ERRORE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
		}//try-catch
		return preventivoConDettaglio;
	}	
	
	/**
	 * A GET with the client id; the Utente constructor reads the reply document. Any failure shows
	 * an error box with no parent frame and returns null.
	 */
	public static Utente retrieveInfoUtenteFromVtcId(String urlSito, int idCliente){
		String urlString = URL_RETRIEVE_INFO_CLIENTE_FROM_VTC_ID;
		try{
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<VTC_ID>", "" + idCliente);

			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(null);
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			return new Utente(xmlDocResponse);
		}catch(Exception ex){
			System.out.println("retrieveInfoUtenteFromVtcId: Impossibile collegarsi al server: " + ex.getMessage());
			ex.printStackTrace();
			String msg = CustomStub.resources.getString("IMPOSSIBILE_COLLEGARSI_AL_SERVER_VERIFICARE_CHE_LA_CONNESSIONE_AD_INTERNET_SIA_ATTIVA");
			new JdOptionPane(null, CustomStub.resources.getString("ERRORE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			return null;
		}	
			
	}
	
	/**
	 * Asks the server for current version numbers and compares them with local ones. It also
	 * stores promotion and subscription flags on orderInfoGui. In standard mode, outdated product
	 * files are pulled through CVS and an outdated program opens JdAskForUpdate. In per-site
	 * ("Genius") mode the Genius configuration is refreshed and one combined update prompt is
	 * shown. It returns false when anything inside the try throws or when the product file is
	 * still older after the refresh.
	 */
	public static boolean checkSoftwareAndFileProdottiVersion(String strSoftwareVersion, String urlSito, int idSito, 
															  OrderInfoGui orderInfoGui, boolean errorMessageToBeShown,
													   		  boolean richiediInfoForSottoScrizioneMagiciBook){
		boolean versionChecked = true;
		String urlString = URL_CHECK_SOFTWARE_VERSIONS;
		
		// Appended before the placeholders are replaced; this is harmless because the added text
		// contains none.
		if(orderInfoGui.isVersioneFileProdottiDiversaPerOgniSito()){
			urlString += "&diffFileProdottiVersion=true";								   		  	
		}

		// Only in order-book mode, and only for a numeric id: "0042" goes out as idCliente=42,
		// while "A12" is logged and left out of the URL.
		if(orderInfoGui.isOrderBookMode()){
			String strIdCliente = orderInfoGui.getIdCliente();
			if(strIdCliente != null){
				try{
					int idCliente = Integer.valueOf(strIdCliente);
					urlString += "&idCliente=<ID_CLIENTE>";
					urlString = StringUtilities.replaceSafety(urlString, "<ID_CLIENTE>", "" + idCliente);					
				}catch(Throwable t){
					System.out.println("idCliente non e' un valore intero:" + strIdCliente);
					t.printStackTrace();
				}
			}
		}

		urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
		urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);

		if(richiediInfoForSottoScrizioneMagiciBook){
			urlString += "&magiciBookInfo=true";								   		  	
		}
		
		// Only the first remembered user is sent, and the name is appended as it is, with no
		// placeholder replacement.
		String username = null;
		ArrayList<UserInfoPerLogin> alUsers = orderInfoGui.getListaUtentiDaRicordarePerLogin();
		if(alUsers != null && alUsers.size() > 0){
			username = alUsers.get(0).username;
		}
		if(username != null){
			urlString += "&username=" + username;
		}
		
		// Stays null when the node is missing or unreadable, and is still handed to orderInfoGui
		// at the end when the subscription info was requested.
		SottoScrizioneMagiciBookInfoPerProdotti sottoScrizioneMagiciBookInfoPerProdotti = null;
		
		httpConnection httpConn = new httpConnection(urlString);
        try{
            String response = httpConn.send(null);
            Document xmlDocResponse = xmlUtilities.StringToXmlDocument(response);
            xmlUtilities.manageXmlException(xmlDocResponse);
            
            //Info per sottoscrizioni MagiciBook 
            try{
	            // Has its own try so that a malformed subscription block does not abort the
	            // version check.
	            Node sottMagiciBookNode = xmlUtilities.retrieveChildNode(xmlDocResponse.getFirstChild(), "sottMagiciBook");
	            if(sottMagiciBookNode != null){
	            	sottoScrizioneMagiciBookInfoPerProdotti = new SottoScrizioneMagiciBookInfoPerProdotti(sottMagiciBookNode);
	            }
            }catch(Throwable t){
            	t.printStackTrace();
            }
            
            //Info per promozioni automatiche (nuova attivazione)
            boolean promoNuovaAttivazione = false;
            String strPromoNuovaAttivazione = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "promoNuovaAttivazione");
            if(strPromoNuovaAttivazione != null && strPromoNuovaAttivazione.length() > 0){
            	promoNuovaAttivazione = Boolean.valueOf(strPromoNuovaAttivazione);
            }
            try{
            	java.sql.Date dataAttivazione = null;
                String strDataAttivazione = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "dataAttivazione");
            }catch(Throwable t){
            	t.printStackTrace();
            }
            orderInfoGui.setUserEntitledForPromoNuovaAttivazione(promoNuovaAttivazione); 
            
            
            // ids Prodotti Promo Nuove Attivazioni Da Cancellare
            ArrayList<Integer> listaIdProdottiPromoCancellati = null;
            try{
	            Node nodeTmp = xmlUtilities.retrieveChildNode(xmlDocResponse.getFirstChild(), "idsProdottiPromoNuoveAttivazioniCancellati");
	            if(nodeTmp != null){
	            	listaIdProdottiPromoCancellati = new ArrayList<Integer>();
					NodeList childNodes = nodeTmp.getChildNodes(); 
					for(int i = 0; i < childNodes.getLength(); i++){
						Node currNode = childNodes.item(i);
						if(currNode != null && currNode.getFirstChild() != null){
							String strTmp = currNode.getFirstChild().getNodeValue();
							if(strTmp != null){
								int currID = Integer.parseInt(strTmp);
								listaIdProdottiPromoCancellati.add(currID);
							}		
						}//endif
					}//endfor
	            }
            }catch(Throwable t){
            	t.printStackTrace();
            }//try-catch
            orderInfoGui.setListaIdProdottiPromoCancellati(listaIdProdottiPromoCancellati);
            
            
            // Check File Prodotti
            String strFileProdottiVersionLatoServer = 
            	xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "fileProdottiVersion"); 
            // Defaults to true, so a reply without fileProdottiVersion never triggers a product
            // refresh.
            boolean isFileProdottiUpdated = true;
            if(strFileProdottiVersionLatoServer != null){
            	double localVersionPerFileProdotti = orderInfoGui.getFileProdotti().getVersione();
            	System.out.println(" localVersion : " + localVersionPerFileProdotti + " ServerVersion : " + strFileProdottiVersionLatoServer);
            	// The local double is turned into text and parsed again by isUpdated; for example
            	// local 3.0 against server "3.1" gives false and starts the refresh.
            	isFileProdottiUpdated = isUpdated(localVersionPerFileProdotti + "", strFileProdottiVersionLatoServer);
            	if(!isFileProdottiUpdated){
            		// In per-site mode the outdated product file is not fetched here; the flag
            		// only feeds the combined prompt further down.
            		if(!orderInfoGui.isVersioneFileProdottiDiversaPerOgniSito()){
	            		String fileName = orderInfoGui.getXmlFileProdotti().getName();
	            		// The product file, the optional timed-background folder and the images
	            		// folder are pulled through CVS in that order, before the promotion image
	            		// and the product file are reloaded.
	            		updateSingleFileInConfigDir(orderInfoGui, fileName);
	            		
	            		String relativePathSfondoatempo = orderInfoGui.getRelativePathForSfondoATempo();
	            		if(relativePathSfondoatempo != null && relativePathSfondoatempo.length() > 0){
	            			updateSingleFileInDir(orderInfoGui, relativePathSfondoatempo);
	            		}//endif
	            		File imagesDir = orderInfoGui.getSoftwareImagesDir();
	            		
	            		// Only the images folder's name is passed, so it is resolved relative to
	            		// the folder that contains the application path, as updateSingleFileInDir
	            		// requires.
	            		updateSingleFileInDir(orderInfoGui, imagesDir.getName());
	            		
	            		orderInfoGui.reloadImagePromozione();
	            		
	            		Thread.sleep(600);
	            		
	            		orderInfoGui.getFileProdotti().reload();
	            		
							// Compares again after the reload: with local 4.1 and server "4.2", a
							// refresh that still leaves 4.1 gives the error box and returns false.
							// This early return also skips the subscription update at the end.
							localVersionPerFileProdotti	= orderInfoGui.getFileProdotti().getVersione();
							if(localVersionPerFileProdotti < Double.parseDouble(strFileProdottiVersionLatoServer)){
				            	String errMess = CustomStub.resources.getString("ERRORE_NEL_RECUPERO_DELLE_INFORMAZIONI_PER_I_NUOVI_PRODOTTI");
				            	new JdOptionPane(	orderInfoGui.getParentFrame(),
				            						CustomStub.resources.getString("ERRORE"), errMess, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
								return false;
							}
					}//endif
            	}//endif
            }
            
            // Check Prodotti per cliente
            boolean isFileProdottiPerClienteUpdated = true;
            String strFileProdottiVersionPerClienteLatoServer = 
            	xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "fileProdottiVersionPerCliente"); 
            if(strFileProdottiVersionPerClienteLatoServer != null){
            	double localVersionPerFileProdottiPerCliente = orderInfoGui.getFileProdotti().getVersionePerCliente();
            	isFileProdottiPerClienteUpdated = isUpdated("" + localVersionPerFileProdottiPerCliente, strFileProdottiVersionPerClienteLatoServer);
            }
            
            // Check Versione Software
            String strSiteVersion = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "appversion");
            // A missing appversion makes isUpdated return false, so the program is treated as
            // outdated.
            boolean isSoftwareUpdated = isUpdated(strSoftwareVersion, strSiteVersion);
            
            // Check Versione Packaging
            boolean forceUpdateForPackaging = false;

            // Standard mode: only an outdated program triggers anything here; the update-info file
            // is fetched first, and the dialog appears only if that file now exists locally.
            if(!orderInfoGui.isVersioneFileProdottiDiversaPerOgniSito()){
	            if(!isSoftwareUpdated){
					String fileName = (new File(orderInfoGui.getPathForUpdatesFileInfo())).getName();
	            	updateSingleFileInConfigDir(orderInfoGui, fileName);
	            	if((new File(orderInfoGui.getPathForUpdatesFileInfo())).exists()){
	        			double softwareVersion = 0;
	        			try{
	        				// A version string that is not a number is passed to the dialog as 0.
	        				softwareVersion = Double.parseDouble(strSoftwareVersion);
	        			}catch(Throwable t){//do nothing
	        			}
	        			
	        			orderInfoGui.closeInizializationWindow();
	        			JdAskForUpdate jd = 
	        				new JdAskForUpdate(	orderInfoGui.getParentFrame(), orderInfoGui.getPathForUpdatesFileInfo(), 
												orderInfoGui.getSystemMode(), orderInfoGui.isIntermediario(), softwareVersion);
	        			jd.setVisible(true);
	        			if(jd.isExitOnOk()){
	        				// Runs only when the user confirmed the dialog; the last argument is
	        				// always false on this path.
	        				orderInfoGui.checkExeFilesDateAndUpdateApplication(true, true, null, true, forceUpdateForPackaging);
	        				
	        		    	Thread.sleep(200);
	        			}
	            	}//endif
	            }//endif
            }else{//Modalita' GENIUS
            	/*
	             * <geniusFileProdottiVersion></geniusFileProdottiVersion>
	             */
            	double localVersionGeniusFileProdottiVersion = OpzioniGeniusStatic.VERSIONE_FILE_CONFIGURAZIONE_GENIUS;
            	// If the server omits geniusFileProdottiVersion, isUpdated returns false and the
            	// Genius configuration is fetched again on every check.
            	String strGeniusFileProdottiVersionFromServer = 
            		xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "geniusFileProdottiVersion");
            	boolean isFileConfigurazioneGeniusUpdated = isUpdated("" + localVersionGeniusFileProdottiVersion, strGeniusFileProdottiVersionFromServer);
            	if(!isFileConfigurazioneGeniusUpdated){
					String fileName = ApplicationConstants.XML_CONFIGURAZIONE_GENIUS_PRODOTTI_PRO_FILE_NAME;
            		updateSingleFileInConfigDir(orderInfoGui, fileName);
            		
            		File xmlFileConfigurazioneGenius = 
            			new File(	orderInfoGui.getConfigDir().getAbsolutePath(),
            						ApplicationConstants.XML_CONFIGURAZIONE_GENIUS_PRODOTTI_PRO_FILE_NAME);
            		// The refreshed file is read back from the config directory and set on the
            		// product file before reload, so the new configuration is used without a
            		// restart.
            		Document docConfigurazioneGenius = xmlUtilities.fileToXmlDocument(xmlFileConfigurazioneGenius.getAbsolutePath(), true);
            		
            		orderInfoGui.getFileProdotti().setXmlDocPerProdottiPro(docConfigurazioneGenius);
            		orderInfoGui.getFileProdotti().reload();
            	}//endif
            	
            	// CHECK VERSIONE PER PACKAGING E PACKAGING CUSTOM
            	// <packagingFileVersion></packagingFileVersion>
            	double localPackagingVersion = 1.0;
            	if(orderInfoGui.getFileProdotti() != null && orderInfoGui.getFileProdotti().getPackagingConfiguration() != null){
            		localPackagingVersion = orderInfoGui.getFileProdotti().getPackagingConfiguration().getVersione();
            	}
            	boolean isCustomPackagingUpdated = true;
            	try{
                	String strPackagingVersionFromServer = 
                		xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "packagingFileVersion");
                	// A missing packagingFileVersion also gives isUpdated false, so
                	// forceUpdateForPackaging becomes true and the update prompt appears.
                	forceUpdateForPackaging = !isUpdated("" + localPackagingVersion, strPackagingVersionFromServer);
                	// <packagingFileCustomVersion></packagingFileCustomVersion>
                	String strPackagingVersionCustomFromServer = 
                		xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "packagingFileCustomVersion");
                	// The custom version is compared only when the server sends one; otherwise it
                	// counts as up to date.
                	if(strPackagingVersionCustomFromServer != null){
                		double localPackagingCustomVersion = 0;
                		if(orderInfoGui.getFileProdotti() != null && orderInfoGui.getFileProdotti().getPackagingConfiguration() != null){
                			localPackagingCustomVersion = orderInfoGui.getFileProdotti().getPackagingConfiguration().getVersioneCustom();
                		}
                		isCustomPackagingUpdated = isUpdated("" + localPackagingCustomVersion, strPackagingVersionCustomFromServer);
                	}
            	}catch(Throwable t){
            		t.printStackTrace();
            	}
	            // Any one outdated item leads to a single confirmation for all of them.
	            if(!isSoftwareUpdated || !isFileProdottiUpdated || !isFileProdottiPerClienteUpdated || forceUpdateForPackaging 
	               || !isCustomPackagingUpdated){
					String messPerAggiornamento = CustomStub.resources.getString("DISPONIBILE_NUOVA_VERSIONE") + "\n";
					// Picks one headline: per-client or custom-packaging news first, then product
					// or packaging news, otherwise the generic new-version text. Each choice
					// replaces the previous line, and the "proceed" question is always added after
					// it.
					if(!isFileProdottiPerClienteUpdated || !isCustomPackagingUpdated){
						messPerAggiornamento = CustomStub.resources.getString("NOVITA_TRA_I_PRODOTTI_PER_CLIENTE") + "\n";
					}else if(!isFileProdottiUpdated || forceUpdateForPackaging){
						messPerAggiornamento = CustomStub.resources.getString("NOVITA_TRA_I_PRODOTTI") + "\n";
					}//endif
					messPerAggiornamento += CustomStub.resources.getString("PROCEDERE_CON_AGGIORNAMENTO");
					
					orderInfoGui.closeInizializationWindow();
					int ans = JOptionPane.showConfirmDialog(orderInfoGui.getParentFrame(), messPerAggiornamento, CustomStub.resources.getString("AGGIORNAMENTO"),
										 JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(ans == JOptionPane.OK_OPTION){
        				// Here forceUpdateForPackaging is forwarded, so an outdated packaging file
        				// changes how the application update runs.
        				orderInfoGui.checkExeFilesDateAndUpdateApplication(true, true, null, true, forceUpdateForPackaging);
	        		    	
        				Thread.sleep(200);
					}//endif
	            }//endif
            }//endif
		}catch(Exception ex){
			ex.printStackTrace();
        	System.out.println("checkSoftwareAndFileProdottiVersion: Impossibile collegarsi al server: " + urlString + " (" + ex.getMessage() + ")");
			versionChecked = false;
			if(errorMessageToBeShown){
				String msg = CustomStub.resources.getString("IMPOSSIBILE_COLLEGARSI_AL_SERVER_VERIFICARE_CHE_LA_CONNESSIONE_AD_INTERNET_SIA_ATTIVA");
		        new JdOptionPane(orderInfoGui.getParentFrame(), CustomStub.resources.getString("ERRORE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			}
		}//try-catch
		// Runs after both success and failure, passing null when no subscription info was read;
		// the early return above bypasses it.
		if(richiediInfoForSottoScrizioneMagiciBook){
			orderInfoGui.updateSottoScrizioneMagiciBookInfoPerProdotti(sottoScrizioneMagiciBookInfoPerProdotti);
		}
		return versionChecked;
	}

	/**
	 * Builds the path relative to the application's parent folder, for example config dir "config"
	 * and file "prodotti.xml" give "config/prodotti.xml" with the platform separator.
	 */
	private static void updateSingleFileInConfigDir(OrderInfoGui orderInfoGui, String fileName) throws Exception{
		String relativePathFile = orderInfoGui.getConfigDir().getName() + File.separator + fileName;
		updateSingleFileInDir(orderInfoGui, relativePathFile);
	}
	
	/**
	 * The relative path goes through FileUtilities.rendiPathCompatibileLinux and is joined with
	 * "/" after the CVS module name. MyCVSRoot.repairAndUpdate then fetches it into the folder
	 * that contains the application path.
	 */
	private static void updateSingleFileInDir(OrderInfoGui orderInfoGui, String relativePathFile) throws Exception{
		String cvsConnectionString = orderInfoGui.getURL_CVS_UPDATE();
		relativePathFile = FileUtilities.rendiPathCompatibileLinux(relativePathFile);
		String localPath = (new File(orderInfoGui.getApplicationPath())).getParentFile().getAbsolutePath();
		String modulo = orderInfoGui.getCVS_MODULE_NAME() + "/" + relativePathFile; 
		MyCVSRoot cvsr = new MyCVSRoot(cvsConnectionString, null, null, 1);
		cvsr.repairAndUpdate(localPath, modulo);
	}
	
	/**
	 * True only when both strings parse and the server version is less than or equal to the local
	 * one: ("2.5","2.5") is true and ("2.5","2.6") is false. Any unparsable or null input gives
	 * false, meaning "not updated". The values are compared as doubles, so server "2.10" reads as
	 * 2.1 and is older than local "2.9".
	 */
	public static boolean isUpdated(String strLocalVersion, String strSiteVersion){
		try{
            double siteVersion = Double.parseDouble(strSiteVersion);
            double localVersion = Double.parseDouble(strLocalVersion);
            if(siteVersion <= localVersion){
            	return true;
            }
	    }catch(Exception ex){
	    }//try-catch
		return false;
	}
	
	
	
	/**
	 * Returns the literal "OK" when the server says the logo information is present, otherwise a
	 * message for the user. An unsupported do-it-yourself type returns its message before any
	 * request is made.
	 */
	public static String checkIfInfoClicheIsTrue(String urlSito, int idSito, String userName, String tipoFaiDaTe){
		String itfFiled = InfosCliche.retrieveFieldNameForInfoTecnicheFotografo(tipoFaiDaTe);
		if(itfFiled == null || itfFiled.equals("")){
			return CustomStub.resources.getString("TIPO_FAI_DA_TE_NON_SUPPORTATO");
		}//endif
		try{
			if(userName == null) userName = "";
			String urlString = URL_RETRIEVE_INFO_CLICHE;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
			urlString = StringUtilities.replaceSafety(urlString, "<USERNAME>", userName);
			urlString = StringUtilities.replaceSafety(urlString, "<ITF_FILD>", itfFiled);
			
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(null);
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			xmlUtilities.manageXmlException(xmlDocResponse);
			// A missing value node counts as false, which gives the logo-required message.
			boolean value = xmlUtilities.retrieveNodeBooleanValueDefaultFalse(xmlDocResponse.getFirstChild(), "value");
			if(value){
				return "OK";
			}else{
				return CustomStub.resources.getString("PER_I_PRODOTTI_FAI_DA_TE_CHE_RICHIEDONO_UN_LOGO");
			}
		}catch(Exception ex1){
			// Server-side XML errors show the server's own text; any other failure shows the
			// generic unexpected-error message.
			if((ex1 instanceof C_XmlRuntimeExc) || (ex1 instanceof C_XmlStatusKOExc)){
				return ex1.getMessage();
			}else{
				return CustomStub.resources.getString("ERRORE_IMPREVISTO");
			}
		}//try-catch	
	}
	
	
	/**
	 * Returns normally when the server reports a first order and throws C_Exception with a user
	 * message otherwise. A missing primoOrdine node parses as false and therefore blocks.
	 */
	public static void checkPromozionePrimoInvioBloccante(String urlSito, int idSito, 
														  PromozioneSenzaCodice promozioneSenzaCodiceBloccante, String username) throws C_Exception{
		try{
			String urlString = URL_CHECK_PROMOZIONE_PRIMO_INVIO_BLOCCANTE;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_PRODOTTO>", "" + promozioneSenzaCodiceBloccante.getIdProdotto());
			urlString = StringUtilities.replaceSafety(urlString, "<USERNAME>", username);
			urlString = StringUtilities.replaceSafety(urlString, "<MAC_ADDRESS>", "" + SystemUtils.getMacAddress());
			
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(null);
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			xmlUtilities.manageXmlException(xmlDocResponse); 
			String strPrimoInvio = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "primoOrdine");
			boolean primoInvio = Boolean.valueOf(strPrimoInvio);
			if(!primoInvio){
				Date dateFinePromozione = promozioneSenzaCodiceBloccante.getDataFine();
				long t = dateFinePromozione.getTime();
				// Adds one day, 86,400,000 ms, to the promotion end date, so the message names the
				// first day on which ordering is allowed again.
				Date d = new Date(t + (1000 * 60 * 60 * 24));
				
				String strDataFine = PromozioneSenzaCodice.formatter.format(d);
				String message = CustomStub.resources.getString("PROMOZIONE_GIA_USUFRUITA");
				message += "\n" + promozioneSenzaCodiceBloccante.getNomePromozione() + "."; 
				message += "\n" + CustomStub.resources.getString("SARA_POSSIBILE_ORDINARE_IL_PRODOTTO_DAL_") + " " + strDataFine + "!";

				throw new C_Exception(message);
			}
		}catch(Throwable t){
			String message = CustomStub.resources.getString("ERRORE_IMPREVISTO") ;
			if(t instanceof C_Exception){
				message = t.getMessage();
			}else{
				t.printStackTrace();
			}//endif
			throw new C_Exception(message);
		}//try-catch
	}
	
	
	/**
	 * Reads the site profile from the reply, with a default for each optional field. It returns
	 * null only when the request, the parse, manageXmlException or the tax parsing fails.
	 */
	public static OrderBookSiteExtraInfo getOrderBookSiteExtraInfo(String urlSito, int idSito){
		try{
	        String urlString = CustomStub.URL_CHECK_IS_SITO_FOR_NOSTRI_CLIENTI;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
		
			httpConnection httpConn = new httpConnection(urlString);
            String strXmlResponse = httpConn.send(null);
            Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
            xmlUtilities.manageXmlException(xmlDocResponse);
            String strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "isSitoForNostriClienti");
            boolean isSitoForNostriClienti = Boolean.valueOf(strTmp);

            strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "isSitoForEuropa");
            boolean isSitoForEuropa =  false;
            if(strTmp != null){
            	isSitoForEuropa = Boolean.valueOf(strTmp);
            }//endif
            
            
            Valuta valuta = null;
            // The currency is all-or-nothing: if any part fails, for example a missing conversion
            // rate gives Double.valueOf(null), valuta stays null and the rest is still built.
            try{
            	String nomeValuta = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "nomeValuta");
            	String simboloUnicodeValuta = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "simboloUnicodeValuta");
            	strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "tassoConversioneValuta");
    			double tassoConversioneValuta = Double.valueOf(strTmp);
    			String entityHtml = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "entityHtml");
    			valuta = new Valuta(nomeValuta, simboloUnicodeValuta, tassoConversioneValuta, entityHtml);
            }catch(Throwable t){
            	t.printStackTrace();
            }//try-catch
            
            String language = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "language");
            String unitaDiMisura = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "unitaDiMisura");

            strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "percentualeTasse");
            
            double percentualeTasse = 0;
            // Retries with a decimal comma turned into a point, so "22,5" becomes 22.5. A missing
            // value makes replaceAll throw, and the whole method then returns null.
            try{
            	percentualeTasse = Double.valueOf(strTmp);
            }catch(Throwable t){
            	strTmp = strTmp.replaceAll(",",".");
            	percentualeTasse = Double.valueOf(strTmp);
            }//try-catch
            
            strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "idFasciaPrezziOrderphoto");
            // Stays 0 when the price band is missing or not an integer.
            Integer idFasciaPrezziOrderphoto = 0;
            try{
            	idFasciaPrezziOrderphoto = Integer.valueOf(strTmp);
            }catch(Throwable t){
            	t.printStackTrace();
            }//try-catch
            OrderBookSiteExtraInfo result = 
            	new OrderBookSiteExtraInfo(isSitoForNostriClienti, isSitoForEuropa, valuta, language, unitaDiMisura, percentualeTasse, idFasciaPrezziOrderphoto);
            return result;
		}catch(Throwable t){
			System.out.println("Errore nella verifica del tipo di sito...");
			return null;
		}
	}
	
	
	
	/**
	 * Returns a three-state Boolean: true or false from primoOrdine, with a missing node giving
	 * false, and null when the request or parsing fails.
	 */
	public static Boolean isPrimoInvioPerPromozione(String urlSito, int idSito, int idPromozione){
		
		try{
			String urlString = URL_CHECK_PRIMO_INVIO_PROMOZIONE;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_PROMOZIONE>", "" + idPromozione);
			
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(null);
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			xmlUtilities.manageXmlException(xmlDocResponse); 
			String strPrimoInvio = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "primoOrdine");
			boolean primoInvio = Boolean.valueOf(strPrimoInvio);
			
			return primoInvio;
		}catch(Throwable t){
			System.out.println("Errore nel controllo sul primo invio per la promozione ");
			return null;
		}
	}
	
	
	
	/**
	 * Validates the promotion code on the server, or activates it when forActivation is true. It
	 * returns "OK" or a message for the user, and an empty or null code is rejected without a
	 * request.
	 */
	public static String checkPromozioneConCodice(String urlSito, int idSito, String codicePromozione, String jSession, boolean forActivation){
		if(codicePromozione == null || codicePromozione.equals("")){
			return CustomStub.resources.getString("CODICE_PROMOZIONE_NON_VALIDO");
		}//endif
		
		try{
			String urlString;
			if(forActivation){
				urlString = URL_ATTIVA_PROMOZIONE;
			}else{
				urlString = URL_CHECK_PROMOZIONE;
			}//endif
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
			urlString = StringUtilities.replaceSafety(urlString, "<JSESSIONID>", jSession);
			urlString = StringUtilities.replaceSafety(urlString, "<CODICE_PROMOZIONE>", codicePromozione);
			urlString = StringUtilities.replaceSafety(urlString, "<MAC_ADDRESS>", "" + SystemUtils.getMacAddress());
			
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(null);
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			xmlUtilities.manageXmlException(xmlDocResponse);
			return "OK";
		}catch(Exception ex1){
			// Server KO or XML errors show the server's message; connection and other failures
			// fall back to the "code not valid" text.
			if((ex1 instanceof C_XmlRuntimeExc) || (ex1 instanceof C_XmlStatusKOExc)){
				return ex1.getMessage();
			}else{
				return CustomStub.resources.getString("CODICE_PROMOZIONE_NON_VALIDO");
			}
		}//try-catch	
	}
	
	
	/**
	 * Posts the raw log file as the body, passing threadToCheck to send; every failure is only
	 * printed, and the caller gets no result.
	 */
	public static void sendLogFile(String logFilePath, String urlSito, int idSito, ThreadExtended threadToCheck){
		try{
			String urlString = URL_SEND_LOG_FILE;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", String.valueOf(idSito));
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(FileUtilities.fileToStringRaw(logFilePath), threadToCheck);
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			xmlUtilities.manageXmlException(xmlDocResponse);
		}catch(Throwable ex1){
			System.out.println("sendLogFile: Impossibile inviare il file di log: " + ex1.getMessage());
		}//try-catch
	}
	
	/**
	 * Sends the quote to the server for promotions that need no code and returns the recalculated
	 * quote, or null after showing a warning. When userName is null the <USERNAME> placeholder is
	 * left unreplaced in the URL.
	 */
	public static PreventivoConDettaglio applicaPromozioneSenzaCodicePerPreventivoDaFileProdotti(OrderInfoGui orderInfoGui, PreventivoConDettaglio preventivoConDettaglio, 
																								 String urlSito, int idSito, String userName){
		try{
			String urlString = URL_APPLICA_PROMOZIONE_SENZA_CODICE_PER_PREVENTIVO_DA_FILE_XML;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
			urlString = StringUtilities.replaceSafety(urlString, "<MAC_ADDRESS>", "" + SystemUtils.getMacAddress());
			if(userName != null){
				urlString = StringUtilities.replaceSafety(urlString, "<USERNAME>", userName);
			}

			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(preventivoConDettaglio.toXmlDoc());
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			
			// A reply whose root element is not the quote root name is treated as unusable. A
			// document with no root skips this check and reaches the constructor.
			if(xmlDocResponse.getFirstChild() != null && 
			   !xmlDocResponse.getFirstChild().getNodeName().equalsIgnoreCase(PreventivoConDettaglio.XML_ROOT_NODE_NAME)){
				new RuntimeException("Risposta inattesa da parte del server...Mostro il preventivo in base al file dei prodotti!!!").printStackTrace();
				String msg = CustomStub.resources.getString("IL_PREVENTIVO_POTREBBE_NON_TENER_CONTO_DI_EVENTUALI_PROMOZIONI_ATTIVE");
	
				new JdOptionPane(	orderInfoGui.getParentFrame(),
									CustomStub.resources.getString("PREVENTIVO"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
				return null;
			}
			PreventivoConDettaglio preventivoConDettaglioResult = new PreventivoConDettaglio(xmlDocResponse);
			return preventivoConDettaglioResult;
		}catch(Exception ex1){
			ex1.printStackTrace();
			String msg = CustomStub.resources.getString("NON_POSSIBILE_COLLEGARSI_AL_SERVER_IL_PREVENTIVO_POTREBBE_NON_TENER_CONTO_DI_EVENTUALI_PROMOZIONI_ATTIVE!");

			new JdOptionPane(	orderInfoGui.getParentFrame(),
								CustomStub.resources.getString("PREVENTIVO"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			return null;
		}
	}	
	
	/**
	 * Returns null without a request for an empty code, and null without any dialog on failure, so
	 * the caller must handle the fallback.
	 */
	public static PreventivoConDettaglio applicaPromozioneConCodicePerPreventivoDaFileProdotti(PreventivoConDettaglio preventivoConDettaglio, 
																							   String urlSito, int idSito, String codicePromozione){
		if(codicePromozione == null || codicePromozione.equals("")){
			return null;
		}//endif
		
		try{
			String urlString = URL_APPLICA_PROMOZIONE_CON_CODICE_PER_PREVENTIVO_DA_FILE_XML;
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
			urlString = StringUtilities.replaceSafety(urlString, "<CODICE_PROMOZIONE>", codicePromozione);
			urlString = StringUtilities.replaceSafety(urlString, "<MAC_ADDRESS>", "" + SystemUtils.getMacAddress());

			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(preventivoConDettaglio.toXmlDoc());
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			PreventivoConDettaglio preventivoConDettaglioResult = new PreventivoConDettaglio(xmlDocResponse);
			return preventivoConDettaglioResult;
		}catch(Exception ex1){
			ex1.printStackTrace();
			return null;
		}//try-catch	
	}	
	
	
	/**
	 * Runs the end-user registration dialog, which does its own request against the prepared URL.
	 * The user info is returned only on OK, with a successful login and an address id above 1; an
	 * id of 1 or less returns null without any message.
	 */
	public static UserInfoForRegistration registrationYouPhoto(String urlSito, int idSito, String userInfoFilePath, File fileComuni, 
											   			 	  Frame parentFrame, String exeName, String setupIdentifier){
		String urlRegistrazione = URL_REGISTRAZIONE_UTENTE_FINALE_YOUPHOTO;
		urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<ID_SITO>", ""+ idSito);	
		urlRegistrazione = StringUtilities.replaceSafety(urlRegistrazione, "<URL_SITO>", urlSito);

		// The town table is loaded from fileComuni and passed to the dialog together with both
		// "ask" flags set to true.
		Hashtable<Integer, Comune> htComuni = ListaComuni.getHtComuni(fileComuni);		
		boolean chiediPackaging = true;
		boolean chiediCodiniShuffler = true;
		
		JdRegistrationUtenteFinale jd = new JdRegistrationUtenteFinale(
				parentFrame, true, userInfoFilePath, urlRegistrazione, htComuni, 
				idSito, exeName, false, setupIdentifier, chiediPackaging, chiediCodiniShuffler);
		jd.setVisible(true);
		if(jd.exitStatus == JdRegistrationUtenteFinale.EXIT_ON_OK){
			UserInfoForRegistration userForRegistrationYouPhoto = jd.getUserForRegistrationUtenteFinale();
			if(userForRegistrationYouPhoto == null || !userForRegistrationYouPhoto.isLoginSuccessful()){
				String msg = CustomStub.resources.getString("SI_E_VERIFICATO_UN_ERRORE_NELLA_VERIFICA_DEI_DATI_PER_LA_SPEDIZIONE");
				new JdOptionPane(parentFrame, CustomStub.resources.getString("ATTENZIONE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			}else{
				int idIndirizzo = userForRegistrationYouPhoto.getIdIndirizzo();					
				if(idIndirizzo > 1){
					return userForRegistrationYouPhoto;
				}//endif
			}//endif
		}//endif
		return null;		
	}
	
	/**
	 * Repeats the login dialog until a login succeeds (with a valid promotion code, when one is
	 * entered) or the dialog is cancelled, which ends with null. The account is saved only for a
	 * successful login marked to remember.
	 */
	public static UserInfoPerLogin loginTradizionale(OrderInfoGui orderInfoGui, ArrayList<UserInfoPerLogin> alUsersToRemember, boolean promozioneEnabled){
		// A not-logged placeholder lets the loop start; the first dialog gets no error text
		// because errorMessageToBeShown starts false.
		UserInfoPerLogin userInfo = new UserInfoPerLogin("", "", false);
		boolean errorMessageToBeShown = false;
		while(userInfo != null && !userInfo.logged){ 
			userInfo = doLogin(orderInfoGui, alUsersToRemember, errorMessageToBeShown, userInfo.errorMessage, promozioneEnabled);
			errorMessageToBeShown = true;
			if(userInfo != null && userInfo.logged && userInfo.codicePromozione != null){
				String checkMessage = checkPromozioneConCodice(orderInfoGui.getUrlSito(),
															   orderInfoGui.getIdSito(),
															   userInfo.codicePromozione, userInfo.jSession, false);
				if(!checkMessage.equals("OK")){
			    	new JdOptionPane(	orderInfoGui.getParentFrame(),
			    						CustomStub.resources.getString("ERRORE"), checkMessage, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			    	// A rejected promotion code undoes the login, so the loop shows the dialog
			    	// again.
			    	userInfo.logged = false;		
		    	}
			}//endif
			// After a failure the local list is replaced by one holding only the failed attempt,
			// and the next dialog receives that list. The caller's list object is not modified.
			if(userInfo != null && !userInfo.logged && alUsersToRemember != null){
				alUsersToRemember = new ArrayList<UserInfoPerLogin>();
				alUsersToRemember.add(userInfo);
			}//endif
		}//endwhile
		
		if(userInfo != null && userInfo.logged && userInfo.toRemember){
			orderInfoGui.saveAccount(userInfo);	
		}//endif
		return userInfo;		
	}
	
    /**
     * Starts from a fresh info object carrying the previous error text; a null from the dialog
     * (cancel) is returned without any request.
     */
    private static UserInfoPerLogin doLogin(OrderInfoGui orderInfoGui, ArrayList alUsers, boolean errorMessageToBeShown, String errorMessage, boolean promozioneEnabled){
        UserInfoPerLogin userInfoToModify = new UserInfoPerLogin("", "", false);
        userInfoToModify.errorMessage = errorMessage;
        JdDoLogin2 jdDoLogin = new JdDoLogin2(orderInfoGui.getParentFrame(), alUsers, userInfoToModify, errorMessageToBeShown, orderInfoGui.isViaggiatore(), orderInfoGui);
        jdDoLogin.setPromozioneEnabled(promozioneEnabled);
        jdDoLogin.setVisible(true);
        userInfoToModify = jdDoLogin.getUserInfoPerLogin();
        if(userInfoToModify != null){
            userInfoToModify = doHttpLogin(userInfoToModify, orderInfoGui);
        }
        return  userInfoToModify;
    }
    
    /**
     * Builds the login URL from orderInfoGui and posts the user's XML. It fills in logged,
     * jSession, errorMessage, the blocked flag and isIntermediario on the same object it returns.
     */
    public static UserInfoPerLogin doHttpLogin(UserInfoPerLogin userInfo, OrderInfoGui orderInfoGui){
        try{             	
            String urlLogin = CustomStub.URL_LOGIN;
            urlLogin = StringUtilities.replaceSafety(urlLogin, "<URL_SITO>", orderInfoGui.getUrlSito());
            if(orderInfoGui.isViaggiatore()){
            	// Extra parameters are appended before the placeholders are replaced; their values
            	// are added as they are.
            	urlLogin += "&viaggiatore=t";
            	userInfo.idClienteVtc = orderInfoGui.getCodiceCliente();
            	if((userInfo.idClienteVtc != null) && (userInfo.idClienteVtc.length() > 0)){
            		urlLogin += "&idClienteVtc=" + userInfo.idClienteVtc;
            	}
            	// In traveller mode an empty or null username is replaced by the literal "xxx"
            	// before substitution.
            	if(userInfo.username == null || userInfo.username.length() == 0){
            		userInfo.username = "xxx";
            	}
            }else{
                String codiceCliente = orderInfoGui.getCodiceCliente();
                if((codiceCliente != null) && (codiceCliente.length() > 0)){
                	urlLogin += "&idClienteVtc=" + codiceCliente;
                }
            }//endif
            urlLogin = StringUtilities.replaceSafety(urlLogin, "<USER_NAME>", userInfo.username);
            urlLogin = StringUtilities.replaceSafety(urlLogin, "<PWD>",		  userInfo.pwd);
            urlLogin = StringUtilities.replaceSafety(urlLogin, "<SITO_ID>",   "" + orderInfoGui.getIdSito());
            urlLogin = StringUtilities.replaceSafety(urlLogin, "<VERSION>",   orderInfoGui.getSoftwareVersion());

            httpConnection httpConn = new httpConnection(urlLogin);
            // The second argument is null here, unlike the single-argument send used elsewhere.
            String answer = httpConn.send(userInfo.toXmlString(), null);            	
            Document doc = xmlUtilities.StringToXmlDocument(answer);

            String logged = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "logged");
            String dbName = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "dbName");
            String jSession = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "jsession");

            String strIsIntermediario = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "user.isIntermediario");
            String errorMessage = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "user.errorMessage");

            // Only the exact text "true" counts as logged in; the session id kept here is later
            // put into the jsessionid URLs.
            if(logged != null && logged.equals("true")){
                userInfo.logged = true;
                userInfo.jSession = jSession;
            }else{
            	userInfo.logged = false;
            	String strFlagBloccatoPerCodiceClienteSuCommonDB = 
            		xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "user.bloccatoPerCodiceClienteSuCommonDB");
            	if(strFlagBloccatoPerCodiceClienteSuCommonDB != null && strFlagBloccatoPerCodiceClienteSuCommonDB.equals("true")){
            		userInfo.bloccatoPerCodiceClienteSuCommonDB = true;
            	}
            	// The server's error text is preferred; the bundle's wrong-credentials message is
            	// used only when none is sent.
            	if(errorMessage != null){
            		userInfo.errorMessage = errorMessage;
            	}else{
                    userInfo.errorMessage = CustomStub.resources.getString("USERNAME_O_PASSWORD_NON_CORRETTI");
            	}//endif
            }//endif
            
	    	// Only ever set to true and never reset, regardless of whether the login succeeded.
	    	if(strIsIntermediario != null && strIsIntermediario.equals("true")){
	    		userInfo.isIntermediario = true;
	    	}//endif
            if(dbName != null){
            	// Writes a static field that OrderSender shares, so every login reply that carries
            	// dbName changes the database name for the rest of the session.
            	OrderSender.SERVER_DBNAME = dbName;
            }//endif
        }catch(Throwable ex){
        	// On a connection failure logged keeps the value the caller passed in, and only the
        	// error text changes.
        	userInfo.errorMessage = CustomStub.resources.getString("IMPOSSIBILE_COLLEGARSI_AL_SERVER_VERIFICARE_CHE_LA_CONNESSIONE_AD_INTERNET_SIA_ATTIVA");
            ex.printStackTrace();
        }//try-catch
        return userInfo;
    }
    
    /**
     * Fetches the super-admin credentials, decoding the reply with decodeOdlStyle before parsing.
     * It returns a not-logged user marked as intermediary, or null on failure.
     */
    public static UserInfoPerLogin getUserInfoPerLoginPerSuperAdmin(String urlSito, int idSito){
    	UserInfoPerLogin userInfoPerLogin = null;
    	
        String urlString = CustomStub.URL_GET_USER_INFO_FOR_SUPER_ADMIN;
        urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
        urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);

        httpConnection httpConn = new httpConnection(urlString);
        try{
            String response = httpConn.send(null);
            
            response = xmlUtilities.decodeOdlStyle(response);
            Document xmlDocResponse = xmlUtilities.StringToXmlDocument(response);
            
            String username = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "username");
            String pwd = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "pwd");
            userInfoPerLogin = new UserInfoPerLogin(username, pwd, false);
            userInfoPerLogin.isIntermediario = true;
            
        }catch(Throwable t){
        	t.printStackTrace();
        }
        return userInfoPerLogin;
    }
    
    /**
     * A null username is sent as the text "null" because of the string concatenation; any failure
     * or a missing node returns null.
     */
    public static String getCodiceClienteFromUsername(String urlSito, int idSito, String username){
    	String codiceCliente = null;
    	
        String urlString = CustomStub.URL_GET_CODICE_CLIENTE_FROM_USERNAME;
        urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
        urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
        urlString = StringUtilities.replaceSafety(urlString, "<USERNAME>", "" + username);

        httpConnection httpConn = new httpConnection(urlString);
        try{
            String response = httpConn.send(null);
            Document xmlDocResponse = xmlUtilities.StringToXmlDocument(response);
            codiceCliente = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "codiceCliente");
        }catch(Throwable t){
        	t.printStackTrace();
        }
        return codiceCliente;
    }    
    
    /**
     * Same request and reply shape as the client-code lookup, reading node zonaCliente instead.
     */
    public static String getZonaClienteFromUsername(String urlSito, int idSito, String username){
    	String zonaCliente = null;
    	
        String urlString = CustomStub.URL_GET_ZONA_CLIENTE_FROM_USERNAME;
        urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
        urlString = StringUtilities.replaceSafety(urlString, "<ID_SITO>", "" + idSito);
        urlString = StringUtilities.replaceSafety(urlString, "<USERNAME>", "" + username);

        httpConnection httpConn = new httpConnection(urlString);
        try{
            String response = httpConn.send(null);
            Document xmlDocResponse = xmlUtilities.StringToXmlDocument(response);
            zonaCliente = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "zonaCliente");
        }catch(Throwable t){
        	t.printStackTrace();
        }
        return zonaCliente;
    }
    
    
    /**
     * Returns null when the request fails or the reply lacks urlSitoDistributore.
     */
    public static String getUrlDistributoreOrderbookFromId(String urlSito, int idDistributore){
    	String urlSitoDistributore = null;
    	
        String urlString = CustomStub.URL_GET_URL_SITO_DISTRIBUTORE_FROM_ID;
        urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
        urlString = StringUtilities.replaceSafety(urlString, "<ID_DIST>", "" + idDistributore);

        httpConnection httpConn = new httpConnection(urlString);
        try{
            String response = httpConn.send(null);
            Document xmlDocResponse = xmlUtilities.StringToXmlDocument(response);
            urlSitoDistributore = xmlUtilities.retrieveChildNodeStringValue(xmlDocResponse.getFirstChild(), "urlSitoDistributore");
        }catch(Throwable t){
        	t.printStackTrace();
        }
        return urlSitoDistributore;
    }
    
    
    public static Document getXmlDocumentAggiornamentiByDate(String urlSitoPerUpdate){
    	return getXmlDocumentAggiornamentiByDateAsAttachment(urlSitoPerUpdate);
    }    
    
    
    /**
     * Downloads the update list as an attached file into the .tmpAdd folder in the user's home.
     * The folder is emptied or created first, so only this call's download is in it. The file is
     * parsed only when exactly one file is found; zero or several give null.
     */
    public static Document getXmlDocumentAggiornamentiByDateAsAttachment(String urlSitoPerUpdate){
    	Document xmlDocResponse = null;
    	String urlString = URL_CHECK_AGGIORNAMENTI_BY_DATE_AS_ATTACHMENT;
    	urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSitoPerUpdate);
    	try{
        	httpConnection httpConn = new httpConnection(urlString);
        	RecursiveFileVital localFolderForDownload = new RecursiveFileVital(System.getProperty("user.home") + "/" + ".tmpAdd");
    		if(localFolderForDownload.exists()){
    			localFolderForDownload.emptyThis();
    		}else{
    			localFolderForDownload.mkdirs();
    		}//endif
        	// The third argument is the folder where the attachment is saved; the returned text is
        	// not used.
        	httpConn.send(null, null, localFolderForDownload);
        	RecursiveFileVital[] listFiles;
        	File xmlFileDiRisposta = null;        	
    		if((listFiles = localFolderForDownload.listRecursiveFiles()) != null && listFiles.length == 1){
    			xmlFileDiRisposta = listFiles[0];
    			// get XML Document
    			xmlDocResponse = xmlUtilities.fileToXmlDocument(xmlFileDiRisposta.getAbsolutePath(), false);
    		}//endif
        }catch(Throwable t){
            System.out.println("########");
        	System.out.println("Errore nel recupero dell'XML con le informazioni sulle patch in poAddons:");
            if(t != null && t.getMessage() != null){
                System.out.println(t.getMessage());
            }//endif
            t.printStackTrace();
            System.out.println("########");
            xmlDocResponse = null;
        }//try-catch
        return xmlDocResponse;
    }
    
    
    /**
     * Downloads the zone file into a new subfolder named after the current time in milliseconds.
     * The returned text is the downloaded file's name, which is parsed if the file exists. The
     * finally block deletes the subfolder, so only the in-memory Document survives.
     */
    public static Document getDocumentZoneViaggiatoreImproved(String urlSito, int idZona, String pathPerFileZona){
    	Document result = null;
    	RecursiveFileVital localFolder = null;
    	try{
    		String urlString = URL_UPDATE_ZONA_VIAGGIATORE_IMPROVED;
        	urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
    		urlString = StringUtilities.replaceSafety(urlString, "<ID_ZONA>", String.valueOf(idZona));
    		
    	 	httpConnection httpConn = new httpConnection(urlString);
    	 	localFolder = new RecursiveFileVital(pathPerFileZona, "" + System.currentTimeMillis()); 
    	 	localFolder.mkdirs();
    		String strXmlResponse = httpConn.send(null, null, localFolder);
    		if((strXmlResponse != null) && (strXmlResponse.length() > 0)){
    			RecursiveFileVital tmp = new RecursiveFileVital(localFolder.getAbsolutePath(), strXmlResponse);
    			if(tmp.exists()){
    				result = xmlUtilities.fileToXmlDocument(tmp.getAbsolutePath(), false);
    			}
    		}

    	}catch(Exception ex){
    		    		
    		System.out.print("Errore nel recupero delle informazioni dei siti per la zona:" + idZona);
    		ex.printStackTrace();
    	}finally{
    		if(localFolder != null){
    			localFolder.deleteThis();
    		}
    	}//try-catch
    	return result;
    }
    
    
    /**
     * Needs a valid session id; UserInfoForRegistration parses the raw reply string. Any failure
     * shows an error box with no parent frame and returns null.
     */
    public static UserInfoForRegistration retrieveUserInformationFromWebApp(OrderInfoGui orderInfoGui, String username, String idSito, String jsession){
    	UserInfoForRegistration userInfo = null;
		String urlString = CustomStub.URL_RETRIEVE_INFO_COMPLETE_CLIENTE_FROM_USERNAME;
		try{
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", orderInfoGui.getUrlSito());
			urlString = StringUtilities.replaceSafety(urlString, "<UTE_USERNAME>", "" + username);
			urlString = StringUtilities.replaceSafety(urlString, "<SITO_ID>", "" + idSito);
			urlString = StringUtilities.replaceSafety(urlString, "<JSESSIONID>", "" + jsession);
			
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(null);
			userInfo = new UserInfoForRegistration(strXmlResponse);
			return userInfo;
		}catch(Exception ex){
			System.out.println("retrieveInfoUtenteFromVtcId: Impossibile collegarsi al server: " + ex.getMessage());
			String msg = CustomStub.resources.getString("IMPOSSIBILE_COLLEGARSI_AL_SERVER_VERIFICARE_CHE_LA_CONNESSIONE_AD_INTERNET_SIA_ATTIVA");
			new JdOptionPane(null, CustomStub.resources.getString("ERRORE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			return null;
		}		
    }
        
    /**
     * The host is fixed inside the method, so this always queries the same multisite
     * administration server. It returns the parsed site configuration, or null after an error box.
     */
    public static SiteInfoForConfigurazioneOrderphotoMultisite checkOrderphotoMultisiteAccount(String codiceCliente, String zonaCliente, String email, String password){
    	String urlSito = "www.administrator.multisite-admin.example/dbMultisite2";
		String urlString = URL_CHECK_ORDERPHOTO_MULTISITE_ACCOUNT;
    	
		try{
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<VTC_ID>", 		codiceCliente);
			urlString = StringUtilities.replaceSafety(urlString, "<VTC_ZONA>", 		zonaCliente);
			urlString = StringUtilities.replaceSafety(urlString, "<EMAIL>", 		email);
			urlString = StringUtilities.replaceSafety(urlString, "<PASSWORD>", 		password);
			
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(null);
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			return new SiteInfoForConfigurazioneOrderphotoMultisite(xmlDocResponse);
		}catch(Exception ex){
			System.out.println("verificaAccountOrderphotoMultisite: Impossibile collegarsi al server: " + ex.getMessage());
			ex.printStackTrace();
			String msg = CustomStub.resources.getString("IMPOSSIBILE_COLLEGARSI_AL_SERVER_VERIFICARE_CHE_LA_CONNESSIONE_AD_INTERNET_SIA_ATTIVA");
			new JdOptionPane(null, CustomStub.resources.getString("ERRORE"), msg, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			return null;
		}		
    }    
    
    /**
     * A success message, fixed in the code, confirms the mail was sent. A KO reply shows the
     * server's own message, and any other failure shows the connection-error text.
     */
    public static void recuperaPasswordAccountOrderphotoMultisite(OrderInfoGui orderInfoGui,
    															  String codiceCliente, String zonaCliente, String email){
    	String urlSito = "www.administrator.multisite-admin.example/dbMultisite2";
		String urlString = URL_RECUPERA_PASSWORD_MULTISITE_ACCOUNT;
		try{
			urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);
			urlString = StringUtilities.replaceSafety(urlString, "<VTC_ID>", 		codiceCliente);
			urlString = StringUtilities.replaceSafety(urlString, "<VTC_ZONA>", 		zonaCliente);
			urlString = StringUtilities.replaceSafety(urlString, "<EMAIL>", 		email);
			
			httpConnection httpConn = new httpConnection(urlString);
			String strXmlResponse = httpConn.send(null);
			Document xmlDocResponse = xmlUtilities.StringToXmlDocument(strXmlResponse);
			xmlUtilities.manageXmlException(xmlDocResponse);
			JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), "La password e' stata inviata all'indirizzo email indicato.");
		}catch(Throwable ex){
			String msg = CustomStub.resources.getString("IMPOSSIBILE_COLLEGARSI_AL_SERVER_VERIFICARE_CHE_LA_CONNESSIONE_AD_INTERNET_SIA_ATTIVA");
			if(ex instanceof C_XmlStatusKOExc){
				msg = ex.getMessage();
			}//endif
			System.out.println("recuperaPasswordAccountOrderphotoMultisite: " + msg);
			ex.printStackTrace();
			JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(),msg);
		}//try-catch
    }    
    
    
    /**
     * Sends dateToCheck as milliseconds since the epoch, so a date 1 second after the epoch is
     * sent as 1000. It returns the raw reply, or null on failure.
     */
    public static String checkDateWithServer(Date dateToCheck){
    	String strResponse = null;
        String urlString = URL_CHECK_DATE;
        urlString = StringUtilities.replaceSafety(urlString, "<TIME_STAMP>", "" + dateToCheck.getTime());
        try{
        	httpConnection httpConn = new httpConnection(urlString);
            strResponse = httpConn.send(null);
        }catch(Throwable t){        	
            strResponse = null;
            System.out.println("########");
            System.out.println("Errore nel confrontare la data con quella di sistema.");            	
            if(t != null && t.getMessage() != null){
                System.out.println(t.getMessage());
            }//endif
            t.printStackTrace();
            System.out.println("########");
        }//try-catch        
        return strResponse;
    }
    
    
    /**
     * Reads the reply without relying on the content length and returns it unchanged. On failure
     * it returns RetrieveListaGruppiPackagingCallableFunction.PREFIX_FOR_ERROR_MESSAGE, then ":",
     * then the exception text, so callers tell errors apart by that prefix.
     */
    public static String getListaGruppiPerPackaging(String urlSito){
    	String response;
    	try{
	        String urlString = URL_GET_LISTA_GRUPPI_PER_PACKAGING;
	        urlString = StringUtilities.replaceSafety(urlString, "<URL_SITO>", urlSito);

	        httpConnection httpConn = new httpConnection(urlString);
	        httpConn.setIgnoreContentLength(true);
            response = httpConn.send(null);
            return response;
    	}catch(Throwable t){
    		response = RetrieveListaGruppiPackagingCallableFunction.PREFIX_FOR_ERROR_MESSAGE + ":" + t.getMessage();
            t.printStackTrace();
    	}
    	return response;
    }
    
}//============End of Class===================

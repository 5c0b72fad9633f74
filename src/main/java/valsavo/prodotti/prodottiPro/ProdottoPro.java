/*
 * Builds one product definition from an XML DOM node and answers questions about it for each of
 * its formats. The constructor reads product-level attributes and child elements first. It then
 * walks the pFormato children of pFormati and builds one InfoFormatoBookGeniusPerProdottoPro per
 * format, with its cover sizes, screen-printing prices, packaging settings and, when a PADV child
 * exists, an InfoAdvancedProdottoPro. These records are stored in
 * htInfoFormatoBookGeniusPerProdottoPro under the pFormato id, and most query methods take that
 * id, look it up in the table and read the stored record. Other methods decide options from the
 * product name prefix or from tipoMaterialiTessuti, or find image files stored near the products
 * XML through OrderInfoGui.
 */
package valsavo.prodotti.prodottiPro;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import valsavo.commonsapp.packaging.GruppoPackaging;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.InfoFormatoBookGeniusPerProdottoPro;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.PrezziColoriDorsoRetroPerDreamLight;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.geniusweb.plexiglassAndTessuti.OpzioniAndPrezziMateriali;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtConfigurationPerFormato;
import valsavo.utils.DoubleDimension;
import valsavo.utils.StringUtilities;
import valsavo.utils.basics.DoubleBooleanStructure;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProdottoPro{
	/**
	 * Parsed from the required id attribute; toString prints it, and getFileImmagineDaMenu matches
	 * image file names that start with this value followed by an underscore.
	 */
	private Integer idProdotto;
	/**
	 * Required nome attribute; besides display, several is... methods test its lower-cased prefix
	 * (quadro, flok, gio, cliche, fly and so on) or whether it contains blanket, so renaming a
	 * product changes which options it offers.
	 */
	private String nomeProdotto;
	/**
	 * Set only from a non-empty nomeEn attribute, so it stays null rather than empty;
	 * getNomeProdotto falls back to nomeProdotto in that case.
	 */
	private String nomeProdottoEn;
	private String nomeCategoria;
	private Integer idCategoria;
	/**
	 * True only when the campionario attribute is exactly T; any other value, lowercase t
	 * included, leaves it false.
	 */
	private boolean specialPriceCampionario;
	private String msgExtra;
	
	/**
	 * Both limits come from the text of the numMinFogli and numMaxFogli child elements and stay
	 * null when the element is absent; getNumMaxFogli unboxes numMaxFogli whenever a container is
	 * passed, so products used that way need the element.
	 */
	private Integer numMinFogli;
	private Integer numMaxFogli;
	private boolean withDoubleBookSenzaCopertinaPersonalizzata = false;	
	private boolean withDoubleBookConCopertinaPersonalizzata = false;
	private boolean withDueRivisteOffset = false;
	private boolean withQuattroRivisteOffset = false;
	private boolean dream = false;
	private boolean dreamLight = false;
	private boolean dreamLightColor = false;
	private boolean dreamLightLove = false;
	private boolean withInizialiSposi = false;
	/**
	 * Null unless the opzioniMaterialiTessuti child element has non-empty text; the
	 * isTipoMateriali methods compare it case-insensitively with PlexiglassAndTessuti constants,
	 * and the names types also turn on the half-width cover fallback in getSizeCopertinaCM.
	 */
	private String tipoMaterialiTessuti = null;
	private boolean orderphotoStyle = false;
	/**
	 * Stores the tipoTouch attribute even when it is empty; only a non-empty value makes
	 * isCategoriaTipoTouch true, which switches format listing to OpzioniGeniusStatic and makes
	 * the web-view cover price return null.
	 */
	private String tipoTouch;
	/**
	 * Resolved against the directory that contains appPath, not against the current directory, so
	 * it depends on how the caller passes appPath.
	 */
	private String workingPath;
	private String codicePrecalcolato;
	private String codicePrecalcolatoAlternativo;
	private boolean prodottoComponibile = false;
	/**
	 * Can become true in the constructor only when prodottoComponibile is true, because
	 * PRO_COP_COORDINABILE is read only inside that branch; the setters do not keep this link.
	 */
	private boolean prodottoComponibileConCopertinaCoordinabile = false;
	private boolean cancellato = false;
	private boolean promoPerNuoveRegistrazioni = false;
	/**
	 * Never read from XML, so it is false until setForSingoloCliente is called; it chooses which
	 * products XML file getFileImmagineDaMenu starts from.
	 */
	private boolean forSingoloCliente = false;
	
	
	/**
	 * Filled only by the constructor, keyed by the pFormato id attribute and not by
	 * idFormatoGenius; several getters dereference the lookup result directly, so they need an id
	 * that was present in the XML.
	 */
	private Hashtable<Integer, InfoFormatoBookGeniusPerProdottoPro> htInfoFormatoBookGeniusPerProdottoPro;
	
	/**
	 * Parses attributes in a fixed order and then the per-format records; appPath is used only to
	 * resolve workingPath.
	 */
	public ProdottoPro(Node xmlNode, String appPath){
		NamedNodeMap nodeAttributes = xmlNode.getAttributes();
		
		// The id and nome attributes are required: getNamedItem returns null for a missing
		// attribute, so the chained getNodeValue fails with NullPointerException, and a
		// non-numeric id fails in Integer.parseInt.
		String strTmp = nodeAttributes.getNamedItem("id").getNodeValue();
		idProdotto = Integer.parseInt(strTmp);
		
		nomeProdotto = nodeAttributes.getNamedItem("nome").getNodeValue();
		
		// Optional attributes all follow one pattern: a missing attribute or an empty value leaves
		// the field at its default, so an empty nomeEn or categoria never replaces null with an
		// empty string.
		Node nodeTmp = nodeAttributes.getNamedItem("nomeEn");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.length()>0)nomeProdottoEn = strTmp;
		}
		
		nodeTmp = nodeAttributes.getNamedItem("categoria");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.length()>0)nomeCategoria = strTmp;
		}
		
		nodeTmp = nodeAttributes.getNamedItem("idCategoria");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			// An idCategoria that is present but not numeric stops construction with
			// NumberFormatException; only absence or an empty value leaves it null.
			if(strTmp!=null && strTmp.length()>0)idCategoria = Integer.parseInt(strTmp);
		}
		
		nodeTmp = nodeAttributes.getNamedItem("PRODET_MSG_EXTRA");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.length()>0)msgExtra = strTmp;
		}
		
		nodeTmp = nodeAttributes.getNamedItem("campionario");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			// Boolean attributes at product level are case-sensitive: only the exact string T sets
			// the flag, and T is compared through String.valueOf of the char.
			if(strTmp!=null && strTmp.equals(String.valueOf('T')))specialPriceCampionario = true;
		}
		
		nodeTmp = nodeAttributes.getNamedItem("tipoTouch");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null)tipoTouch = strTmp;
		}
		
		nodeTmp = nodeAttributes.getNamedItem("workingPath");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			// Example: appPath /opt/app/app.jar and workingPath attribute data gives
			// /opt/app/data, because getParent drops the last path element before the relative
			// value is appended.
			if(strTmp!=null)workingPath = new File(appPath).getParent() + "/" + strTmp;
		}	
		
		nodeTmp = nodeAttributes.getNamedItem("codicePrecalcolato");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null) codicePrecalcolato = strTmp;
		}	
		
		nodeTmp = nodeAttributes.getNamedItem("codicePrecalcolatoAlternativo");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null) codicePrecalcolatoAlternativo = strTmp;
		}	
			
		// orderPhoto set to T later makes getPrezzoCopertinaPerBridgePerWebView return null for
		// the whole product.
		nodeTmp = nodeAttributes.getNamedItem("orderPhoto");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.equals(String.valueOf('T')))orderphotoStyle = true;
		}	
		nodeTmp = nodeAttributes.getNamedItem("perNewUte");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.equals(String.valueOf('T')))this.promoPerNuoveRegistrazioni = true;
		}	
		nodeTmp = nodeAttributes.getNamedItem("proCanc");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.equals(String.valueOf('T')))this.cancellato = true;
		}	
		
		nodeTmp = nodeAttributes.getNamedItem("dream");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.equals(String.valueOf('T')))this.dream = true;
		}	
		
		nodeTmp = nodeAttributes.getNamedItem("dreamLight");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.equals(String.valueOf('T')))this.dreamLight = true;
		}	
		
		nodeTmp = nodeAttributes.getNamedItem("color");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.equals(String.valueOf('T')))this.dreamLightColor = true;
		}
		
		nodeTmp = nodeAttributes.getNamedItem("love");
		if(nodeTmp!=null){
			strTmp = nodeTmp.getNodeValue();
			if(strTmp!=null && strTmp.equals(String.valueOf('T')))this.dreamLightLove = true;
		}
		
		// Both flags are reset before reading, and the cover flag is checked only after
		// PRO_COMPONIBILE equals T, so a coordinated cover without the composable flag is ignored.
		this.prodottoComponibile = false;
		this.prodottoComponibileConCopertinaCoordinabile = false;
		nodeTmp = nodeAttributes.getNamedItem("PRO_COMPONIBILE");
		if(nodeTmp!=null && nodeTmp.getNodeValue() != null) {
			if(nodeTmp.getNodeValue().equals("T")) {
				this.prodottoComponibile = true;
				nodeTmp = nodeAttributes.getNamedItem("PRO_COP_COORDINABILE");
				if(nodeTmp!=null && nodeTmp.getNodeValue() != null) {
					if(nodeTmp.getNodeValue().equals("T")) {
						this.prodottoComponibileConCopertinaCoordinabile = true;
					}
				}
			}
		}
		
		// Created before the format parsing so that the map exists, empty, even when there is no
		// pFormati child; getListaFormatiBookGeniusDisponibiliPerProdottoPro then returns an empty
		// list for non-touch products.
		htInfoFormatoBookGeniusPerProdottoPro = new Hashtable<Integer, InfoFormatoBookGeniusPerProdottoPro>();
		// When no pFormati child is returned the loop is skipped and no format is registered, so
		// every later lookup by format id finds nothing.
		Node formatiParentNode = xmlUtilities.removeChildNode(xmlNode, "pFormati");
		if(formatiParentNode!=null){
			NodeList formatiNodes = formatiParentNode.getChildNodes();
			for(int i=0; formatiNodes!=null && i<formatiNodes.getLength(); i++){
				Node currFormatoNode = formatiNodes.item(i);
				// The case-insensitive name check skips any child that is not a pFormato element,
				// such as whitespace text nodes between elements.
				if(currFormatoNode.getNodeName().equalsIgnoreCase("pFormato")){
					NamedNodeMap formatoAttrs = currFormatoNode.getAttributes();
					//<pFormato id="1" idFormatoGenius="3"
					strTmp = formatoAttrs.getNamedItem("id").getNodeValue();
					// id and idFormatoGenius are both required on each pFormato; a missing one
					// fails with NullPointerException and a non-numeric one with
					// NumberFormatException, which stops the whole constructor.
					Integer idFormato = Integer.valueOf(strTmp);
					strTmp = formatoAttrs.getNamedItem("idFormatoGenius").getNodeValue();
					Integer idFormatoFormatoGenius = Integer.valueOf(strTmp);
					
					nodeTmp = formatoAttrs.getNamedItem("cancellato");
					boolean formatoCancellato = false;
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.equals(String.valueOf('T')))formatoCancellato = true;
					}
					
					// copW and copH must exist as attributes, since their values are read without
					// a null check, but they may be empty; the cover size is built only when both
					// parse, so one empty value means no cover size.
					strTmp = formatoAttrs.getNamedItem("copW").getNodeValue();
					Double copW_CM = null;
					if(strTmp!=null && strTmp.length()>0) copW_CM = Double.valueOf(strTmp);
					strTmp = formatoAttrs.getNamedItem("copH").getNodeValue();
					Double copH_CM = null;
					if(strTmp!=null && strTmp.length()>0) copH_CM = Double.valueOf(strTmp);
					DoubleDimension sizeCopertinaCM = null;
					if(copW_CM!=null && copH_CM!=null)sizeCopertinaCM = new DoubleDimension(copW_CM, copH_CM);					
					
					
					// The full-bleed cover size is optional and independent of the normal size;
					// isWithCopertinaPersonalizzata is true when either of the two exists.
					Double copWTaglioVivo_CM = null;
					nodeTmp = formatoAttrs.getNamedItem("copWTaglioVivo");
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0)copWTaglioVivo_CM = Double.valueOf(strTmp);
					}
					
					Double copHTaglioVivo_CM = null;
					nodeTmp = formatoAttrs.getNamedItem("copHTaglioVivo");
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0)copHTaglioVivo_CM = Double.valueOf(strTmp);
					}
					
					DoubleDimension sizeCopertinaTaglioVivoCM = null;
					if(copWTaglioVivo_CM!=null && copHTaglioVivo_CM!=null)sizeCopertinaTaglioVivoCM = new DoubleDimension(copWTaglioVivo_CM, copHTaglioVivo_CM);					
					
					
					nodeTmp = formatoAttrs.getNamedItem("coloriDisponibili");
					ArrayList<String> listaColoriPerProdotto = null;
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0){
							listaColoriPerProdotto = StringUtilities.getListaNomi_FromString(strTmp);
						}
					}
					
					// Left null when missing, except that the MDF branch below replaces null with
					// 0.0 for formats with MDF packaging, and that replaced value is also stored
					// in the format record.
					nodeTmp = formatoAttrs.getNamedItem("supplementoColoriNonBase");
					Double supplementoColoriNonBase = null;
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0){
							supplementoColoriNonBase = Double.valueOf(strTmp);
						}
					}
					
					
					//Informazioni per la serigrafia
					Double prezzoAvviamentoSerigrafia = null;
					// Screen-printing needs both the setup price and the per-sheet price; the
					// satin-only flag alone never creates PrezziSerigrafia.
					nodeTmp = formatoAttrs.getNamedItem("avviamentoSerigrafia");
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0)prezzoAvviamentoSerigrafia = Double.valueOf(strTmp);
					}
					Double prezzoFoglioSerigrafia = null;
					nodeTmp = formatoAttrs.getNamedItem("foglioSerigrafia");
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0)prezzoFoglioSerigrafia = Double.valueOf(strTmp);
					}
					boolean serigrafiaEscludeAltriTipiDiCarta = false;
					nodeTmp = formatoAttrs.getNamedItem("serigrafiaSoloSatinato");
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.equals(String.valueOf('T')))serigrafiaEscludeAltriTipiDiCarta = true;
					}
					PrezziSerigrafia prezziSerigrafia = null;
					// Example: avviamentoSerigrafia 30 and foglioSerigrafia 1.5 give a
					// PrezziSerigrafia, while only avviamentoSerigrafia 30 leaves it null and
					// isWithSerigrafia false.
					if(prezzoAvviamentoSerigrafia!=null && prezzoFoglioSerigrafia!=null)prezziSerigrafia = new PrezziSerigrafia(prezzoAvviamentoSerigrafia, prezzoFoglioSerigrafia, serigrafiaEscludeAltriTipiDiCarta);					
					
					//Informazioni per il packaging
					PackagingSettingForFormato packagingSettingForFormato = null;
					PackagingMDFSettingForFormato packagingMDFSettingForFormato = null;
					// The packaging block runs only when the idPackaging attribute exists; an
					// empty value leaves idGruppoPackaging null, and then neither the traditional
					// nor the MDF setting is built.
					nodeTmp = formatoAttrs.getNamedItem("idPackaging");
					if(nodeTmp!=null){
						Integer idGruppoPackaging = null;
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0)idGruppoPackaging = Integer.valueOf(strTmp);
						nodeTmp = formatoAttrs.getNamedItem("idGruppoCopertina");
						Integer idGruppoCopertina = null;
						if(nodeTmp!=null){
							strTmp = nodeTmp.getNodeValue();
							if(strTmp!=null && strTmp.length()>0)idGruppoCopertina = Integer.valueOf(strTmp);
						}
						nodeTmp = formatoAttrs.getNamedItem("prezzoPackagingGrande");
						Double prezzoPackagingGrande = null;
						if(nodeTmp!=null){
							strTmp = nodeTmp.getNodeValue();
							if(strTmp!=null && strTmp.length()>0)prezzoPackagingGrande = Double.valueOf(strTmp);
						}
						nodeTmp = formatoAttrs.getNamedItem("prezzoPackagingMini");
						Double prezzoPackagingMini = null;
						if(nodeTmp!=null){
							strTmp = nodeTmp.getNodeValue();
							if(strTmp!=null && strTmp.length()>0)prezzoPackagingMini = Double.valueOf(strTmp);
						}
						// Case-sensitive T check; the completo flag matters later in
						// isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati,
						// together with the box and cover group ids.
						boolean forPackagingCompleto = false;
						nodeTmp = formatoAttrs.getNamedItem("packagingCompleto");
						if(nodeTmp!=null){
							strTmp = nodeTmp.getNodeValue();
							if(strTmp!=null && strTmp.equals(String.valueOf('T')))forPackagingCompleto = true;
						}

						nodeTmp = formatoAttrs.getNamedItem("prezzoCustodia");
						Double prezzoCustodia = null;
						if(nodeTmp!=null){
							strTmp = nodeTmp.getNodeValue();
							if(strTmp!=null && strTmp.length()>0)prezzoCustodia = Double.valueOf(strTmp);
						}
						nodeTmp = formatoAttrs.getNamedItem("coloriCustodia");
						ArrayList<String> listaColoriCustodia = null;
						if(nodeTmp!=null){
							strTmp = nodeTmp.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								listaColoriCustodia = StringUtilities.getListaNomi_FromString(strTmp);
							}
						}
						
						
						//xml MDF per il packaging
						boolean forPackagingMDF = false;
						// The MDF attributes are read only when packagingMDF is T; setting it also
						// prevents the traditional packaging setting from being built for this
						// format.
						nodeTmp = formatoAttrs.getNamedItem("packagingMDF");
						if(nodeTmp!=null){
							strTmp = nodeTmp.getNodeValue();
							if(strTmp!=null && strTmp.equals(String.valueOf('T'))){
								forPackagingMDF = true;
								nodeTmp = formatoAttrs.getNamedItem("idGruppoEtichetteMDF");
								Integer idGruppoEtichetteMDF = null;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)idGruppoEtichetteMDF = Integer.valueOf(strTmp);
								}
								nodeTmp = formatoAttrs.getNamedItem("idGruppoInternoScatolaMDF");
								Integer idGruppoInternoScatolaMDF = null;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)idGruppoInternoScatolaMDF = Integer.valueOf(strTmp);
								}
								nodeTmp = formatoAttrs.getNamedItem("idGruppoCopertinaMDF");
								Integer idGruppoCopertinaMDF = null;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)idGruppoCopertinaMDF = Integer.valueOf(strTmp);
								}

								nodeTmp = formatoAttrs.getNamedItem("prezzoMDF_Scatola");
								// MDF prices are primitive doubles defaulting to 0.0, so a missing
								// price counts as free rather than unavailable.
								double prezzoMDF_Scatola = 0.0;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)prezzoMDF_Scatola = Double.valueOf(strTmp).doubleValue();
								}
								nodeTmp = formatoAttrs.getNamedItem("prezzoMDF_SingolaPersonalizzazione");
								double prezzoMDF_SingolaPersonalizzazione = 0.0;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)prezzoMDF_SingolaPersonalizzazione = Double.valueOf(strTmp).doubleValue();
								}
								nodeTmp = formatoAttrs.getNamedItem("prezzoMDF_SupplementoGrafiche");
								double prezzoMDF_SupplementoGrafiche = 0.0;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)prezzoMDF_SupplementoGrafiche = Double.valueOf(strTmp).doubleValue();
								}
								nodeTmp = formatoAttrs.getNamedItem("prezzoMDF_DoubleSenzaPersonalizzazione");
								double prezzoMDF_DoubleSenzaPersonalizzazione = 0.0;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)prezzoMDF_DoubleSenzaPersonalizzazione = Double.valueOf(strTmp).doubleValue();
								}
								// Unlike the product-level flags, the MDF exclusion flags use
								// equalsIgnoreCase, so t and T both set them.
								nodeTmp = formatoAttrs.getNamedItem("mdfEscludiPersonalizzazioneScatola");
								boolean mdfEscludiPersonalizzazioneScatola = false;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0 && strTmp.equalsIgnoreCase("T"))mdfEscludiPersonalizzazioneScatola = true;
								}
								nodeTmp = formatoAttrs.getNamedItem("mdfEscludiInternoScatola");
								boolean mdfEscludiInternoScatolaMDF = false;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0 && strTmp.equalsIgnoreCase("T"))mdfEscludiInternoScatolaMDF = true;
								}								
								nodeTmp = formatoAttrs.getNamedItem("mdfEscludiIntScatolaFotografico");
								boolean mdfEscludiIntScatolaFotografico = false;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0 && strTmp.equalsIgnoreCase("T"))mdfEscludiIntScatolaFotografico = true;
								}
								nodeTmp = formatoAttrs.getNamedItem("mdfEscludiCopertina");
								boolean mdfEscludiCopertina = false;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0 && strTmp.equalsIgnoreCase("T"))mdfEscludiCopertina = true;
								}
								nodeTmp = formatoAttrs.getNamedItem("prezzoMDF_IntScatolaFotografico");
								double prezzoMDF_IntScatolaFotografico = 0.0;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)prezzoMDF_IntScatolaFotografico = Double.valueOf(strTmp).doubleValue();
								}
								nodeTmp = formatoAttrs.getNamedItem("prezzoMDF_ColoreIntScatola");
								double prezzoMDF_ColoreIntScatola = 0.0;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)prezzoMDF_ColoreIntScatola = Double.valueOf(strTmp).doubleValue();
								}
								nodeTmp = formatoAttrs.getNamedItem("prezzoMDF_ColoreCopertina");
								double prezzoMDF_ColoreCopertina = 0.0;
								if(nodeTmp!=null){
									strTmp = nodeTmp.getNodeValue();
									if(strTmp!=null && strTmp.length()>0)prezzoMDF_ColoreCopertina = Double.valueOf(strTmp).doubleValue();
								}
								
								// The MDF setting is built only with a non-empty
								// idGruppoPackaging; otherwise every MDF value parsed above is
								// dropped and isWithPackagingMDF stays false for this format.
								if(forPackagingMDF && idGruppoPackaging!=null){
									packagingMDFSettingForFormato = new PackagingMDFSettingForFormato(
											idGruppoPackaging, idGruppoInternoScatolaMDF, idGruppoCopertinaMDF, idGruppoEtichetteMDF, 
											prezzoMDF_Scatola, prezzoMDF_SingolaPersonalizzazione, prezzoMDF_SupplementoGrafiche, prezzoMDF_DoubleSenzaPersonalizzazione
											);
									packagingMDFSettingForFormato.setEscludiPersonalizzazioneScatola(mdfEscludiPersonalizzazioneScatola);
									packagingMDFSettingForFormato.setEscludiInternoScatolaMDF(mdfEscludiInternoScatolaMDF);
									packagingMDFSettingForFormato.setEscludiInternoScatolaFotografico(mdfEscludiIntScatolaFotografico);
									packagingMDFSettingForFormato.setEscludiCopertina(mdfEscludiCopertina);
									packagingMDFSettingForFormato.setSupplementoInternoScatolaFotografico(prezzoMDF_IntScatolaFotografico);
									packagingMDFSettingForFormato.setSupplementoColorePerInternoScatolaMDF(prezzoMDF_ColoreIntScatola);
									packagingMDFSettingForFormato.setSupplementoColorePerCopertinaMDF(prezzoMDF_ColoreCopertina);
									
									// The product colour list and the non-base colour supplement
									// are shared with the MDF setting, so the same values appear
									// both here and in the format record.
									packagingMDFSettingForFormato.setListaColoriPerProdotto(listaColoriPerProdotto);
									// Replacing null with 0.0 writes to the local variable that is
									// later passed to the format record, so
									// getSupplementoColoriNonBase returns 0.0 rather than null for
									// MDF formats lacking the attribute.
									if(supplementoColoriNonBase==null)supplementoColoriNonBase = 0.0; 
									packagingMDFSettingForFormato.setSupplementoPerColoriNonBase(supplementoColoriNonBase);
								}
							}
						}
						//fine xml MDF per il packaging
						
						if(!forPackagingMDF && idGruppoPackaging!=null && prezzoPackagingGrande!=null && prezzoPackagingMini!=null)packagingSettingForFormato = new PackagingSettingForFormato(idGruppoPackaging, idGruppoCopertina, prezzoPackagingGrande, prezzoPackagingMini, prezzoCustodia, listaColoriCustodia, forPackagingCompleto, false);
					}
					
					//packaging con sole copertine serigrafate
					nodeTmp = formatoAttrs.getNamedItem("idGruppoCopertinaConSerigrafia");
					// Evaluated after the packaging block and independently of it, so a non-empty
					// idGruppoCopertinaConSerigrafia replaces any traditional setting built above
					// with a covers-only one.
					if(nodeTmp!=null){
						boolean forPackagingSoloConCopertine = true;
						Integer idGruppoCopertinaConSerigrafia = null;
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0)idGruppoCopertinaConSerigrafia = Integer.valueOf(strTmp);
						
						// The same group id is used for both box and cover with zero prices;
						// getIdGruppoForPackagingTradizionaleSoloPerCopertine later reads it back
						// through getIdGruppoScatola.
						if(idGruppoCopertinaConSerigrafia!=null)packagingSettingForFormato = new PackagingSettingForFormato(idGruppoCopertinaConSerigrafia, 
								idGruppoCopertinaConSerigrafia, 0.0, 0.0, null, null, false, forPackagingSoloConCopertine);				
					}
					
					//con carta speciale
					nodeTmp = formatoAttrs.getNamedItem("withCartaSpecial");
					// Both paper flags accept only the exact T and are stored in the format
					// record, read back by isWithCartaSpeciale and
					// isWithCartaOffsetPerFogliInterniLibro.
					boolean withCartaSpecial = false;
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.equals(String.valueOf('T')))withCartaSpecial = true;
					}
					
					//con carta offset
					nodeTmp = formatoAttrs.getNamedItem("withCartaOffsetPerFogliInterniLibro");
					boolean withCartaOffsetPerFogliInterniLibro = false;
					if(nodeTmp!=null){
						strTmp = nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.equals(String.valueOf('T')))withCartaOffsetPerFogliInterniLibro = true;
					}
					
					// A format has either advanced prices from a PADV child or a base price from
					// the prezzo attribute, never both; with PADV, prezzoBasePerFormato stays
					// null.
					Double prezzoBasePerFormato = null; 
					InfoAdvancedProdottoPro infoAdvancedProdottoPro = null;
					Node prezziAdvancedNode = xmlUtilities.retrieveChildNode(currFormatoNode, "PADV");
					if(prezziAdvancedNode!=null){
						NamedNodeMap prezziAdvancedAttrs = prezziAdvancedNode.getAttributes();
						
						// ril, cop, foglioAgg and uv are required on PADV; a missing one fails
						// with NullPointerException and a non-numeric one with
						// NumberFormatException.
						strTmp = prezziAdvancedAttrs.getNamedItem("ril").getNodeValue();
						double prezzoRilegatura = Double.valueOf(strTmp);
						double prezzoBorsa = 0.0;
						boolean withBorsa = false;
						// The bag option is on only when the borsa price is non-empty; an empty
						// attribute leaves withBorsa false and prezzoBorsa 0.0, and USB follows
						// the same rule.
						Node nodeBorsa = prezziAdvancedAttrs.getNamedItem("borsa");
						if(nodeBorsa!=null){
							strTmp = nodeBorsa.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								prezzoBorsa = Double.valueOf(strTmp);
								withBorsa = true;
							}
						}
						
						double prezzoUsb = 0.0;
						boolean withUsb = false;
						Node nodeUsb = prezziAdvancedAttrs.getNamedItem("usb");
						if(nodeUsb!=null){
							strTmp = nodeUsb.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								prezzoUsb = Double.valueOf(strTmp);
								withUsb = true;
							}
						}
						
						boolean withTestoIncisioneCopertina = false;
						// The engraved-text flag takes t or T and is false when the attribute is
						// missing or empty.
						Node nodeWithTestoIncisioneCopertina = prezziAdvancedAttrs.getNamedItem("testoPersCoper");
						if(nodeWithTestoIncisioneCopertina!=null){
							strTmp = nodeWithTestoIncisioneCopertina.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								withTestoIncisioneCopertina = strTmp.equalsIgnoreCase(String.valueOf('T'));
							}
						}					
						
						Node nodePrezzoPersonalizzazioneNomi = prezziAdvancedAttrs.getNamedItem("personalizzazioneNomi");
						
						double prezzoPersonalizzazioneNomi = 0.0;
						if(nodePrezzoPersonalizzazioneNomi!=null){
							strTmp = nodePrezzoPersonalizzazioneNomi.getNodeValue();
							if(strTmp!=null && strTmp.length()>0)prezzoPersonalizzazioneNomi = Double.valueOf(strTmp);
						}
						
						
						strTmp = prezziAdvancedAttrs.getNamedItem("cop").getNodeValue();
						double prezzoCopertina = Double.valueOf(strTmp);
						strTmp = prezziAdvancedAttrs.getNamedItem("foglioAgg").getNodeValue();
						double prezzoFoglioAggiuntivo = Double.valueOf(strTmp);
						strTmp = prezziAdvancedAttrs.getNamedItem("uv").getNodeValue();
						double prezzoUvPerFoglio = Double.valueOf(strTmp);
						
						
						
						//Informazioni per l'offset dinamico....
						Node nodeOffsetDinamico = prezziAdvancedAttrs.getNamedItem("offsetDinamico");
						boolean offsetDinamico = false;
						PrezziBlocchiPerOffsetDinamico prezziBlocchiPerOffsetDinamico = null;
						if(nodeOffsetDinamico!=null){
							strTmp = nodeOffsetDinamico.getNodeValue();
							if(strTmp!=null && strTmp.length()>0) {
								offsetDinamico = strTmp.equalsIgnoreCase("T");
								if(offsetDinamico) {
									Double prezzoBloccoOffsetGrande = null;
									Double prezzoBloccoOffsetMedio = null;
									Double prezzoBloccoOffsetPiccolo = null;
									Node nodeOffsetGrande = prezziAdvancedAttrs.getNamedItem("offsetGrande");
									if(nodeOffsetGrande!=null)prezzoBloccoOffsetGrande = Double.valueOf(nodeOffsetGrande.getNodeValue());
									Node nodeOffsetMedio = prezziAdvancedAttrs.getNamedItem("offsetMedio");
									if(nodeOffsetMedio!=null)prezzoBloccoOffsetMedio = Double.valueOf(nodeOffsetMedio.getNodeValue());
									Node nodeOffsetPiccolo = prezziAdvancedAttrs.getNamedItem("offsetPiccolo");
									if(nodeOffsetPiccolo!=null)prezzoBloccoOffsetPiccolo = Double.valueOf(nodeOffsetPiccolo.getNodeValue());
									
									prezziBlocchiPerOffsetDinamico = new PrezziBlocchiPerOffsetDinamico(prezzoBloccoOffsetGrande, 
											prezzoBloccoOffsetMedio, 
											prezzoBloccoOffsetPiccolo
									);
								}
							}
						}
						
						
						//Informazioni per i materiali del packaging singolo
						OpzioniAndPrezziMateriali opzioniAndPrezziMateriali = null;
						Double prezzoMatVernice = null;
						Double prezzoMatSaffiano = null;
						Double prezzoMatBucciato = null;
						Double prezzoSkyVertex = null;
						Double prezzoSilk = null;
						// OpzioniAndPrezziMateriali exists only when at least one mat_ attribute
						// is present; the missing materials are passed as null, and
						// getListaMaterialiDisponibili keeps only materials that hasMateriale
						// reports.
						boolean atLeastOneMateriale = false;
						Node nodePrezzoVernice = prezziAdvancedAttrs.getNamedItem("mat_vernice");
						if(nodePrezzoVernice!=null){
							prezzoMatVernice = Double.valueOf(nodePrezzoVernice.getNodeValue());
							atLeastOneMateriale = true;
						}
						Node nodePrezzoSaffiano = prezziAdvancedAttrs.getNamedItem("mat_saffiano");
						if(nodePrezzoSaffiano!=null){
							prezzoMatSaffiano = Double.valueOf(nodePrezzoSaffiano.getNodeValue());
							atLeastOneMateriale = true;
						}
						Node nodePrezzoBucciato = prezziAdvancedAttrs.getNamedItem("mat_bucciato");
						if(nodePrezzoBucciato!=null){
							prezzoMatBucciato = Double.valueOf(nodePrezzoBucciato.getNodeValue());
							atLeastOneMateriale = true;
						}
						Node nodePrezzoSkyVertex = prezziAdvancedAttrs.getNamedItem("mat_skyvertex");
						if(nodePrezzoSkyVertex!=null){
							prezzoSkyVertex = Double.valueOf(nodePrezzoSkyVertex.getNodeValue());
							atLeastOneMateriale = true;
						}					
						Node nodePrezzoSilk = prezziAdvancedAttrs.getNamedItem("mat_silk");
						if(nodePrezzoSilk!=null){
							prezzoSilk = Double.valueOf(nodePrezzoSilk.getNodeValue());
							atLeastOneMateriale = true;
						}	 
						if(atLeastOneMateriale) {
							opzioniAndPrezziMateriali = new OpzioniAndPrezziMateriali(prezzoMatVernice, prezzoMatSaffiano, prezzoMatBucciato, prezzoSkyVertex, prezzoSilk);
						}
						
						//Informazioni per i colori del dorso retro nei prodotti DREAM light
						PrezziColoriDorsoRetroPerDreamLight prezziColoriDorsoRetroPerDreamLight = null;
						Double prezzoColDorsoDreamRosa = null;
						Double prezzoColDorsoDreamBianco = null;
						Double prezzoColDorsoDreamCeleste = null;
						// The three back-spine colour prices follow the same rule as the
						// materials: the object exists when any price is present, with null for
						// the absent ones.
						boolean atLeastOneColorePerDorsoDream = false;
						Node nodePrezzoRosa = prezziAdvancedAttrs.getNamedItem("colDorso_rosa");
						if(nodePrezzoRosa!=null){
							prezzoColDorsoDreamRosa = Double.valueOf(nodePrezzoRosa.getNodeValue());
							atLeastOneColorePerDorsoDream = true;
						}
						Node nodePrezzoBianco = prezziAdvancedAttrs.getNamedItem("colDorso_bianco");
						if(nodePrezzoBianco!=null){
							prezzoColDorsoDreamBianco = Double.valueOf(nodePrezzoBianco.getNodeValue());
							atLeastOneColorePerDorsoDream = true;
						}
						Node nodePrezzoCeleste = prezziAdvancedAttrs.getNamedItem("colDorso_celeste");
						if(nodePrezzoCeleste!=null){
							prezzoColDorsoDreamCeleste = Double.valueOf(nodePrezzoCeleste.getNodeValue());
							atLeastOneColorePerDorsoDream = true;
						}
						if(atLeastOneColorePerDorsoDream) {
							prezziColoriDorsoRetroPerDreamLight = new PrezziColoriDorsoRetroPerDreamLight(prezzoColDorsoDreamRosa, prezzoColDorsoDreamBianco, prezzoColDorsoDreamCeleste);
						}
						
						
						//Informazioni per i PNG associati alla copertina personalizzabile
						String pngCopertinaFileName = null;
						// Only the file name is kept; getPercorsoRelativoPngPerCopertinaConFoto
						// adds the folder from PlexiglassAndTessuti.
						Node nodePngCopertina = prezziAdvancedAttrs.getNamedItem("pngCopertina");
						if(nodePngCopertina!=null){
							strTmp = nodePngCopertina.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								pngCopertinaFileName = strTmp;
							}
						}
						
						boolean withOpzioneDoubleBookSenzaCopertinaPersonalizzata = false;
						Node nodeWithOpzioneDoubleBookSenzaCopertinaPersonalizzata = prezziAdvancedAttrs.getNamedItem("withOptionDoubleNoCopPers");
						if(nodeWithOpzioneDoubleBookSenzaCopertinaPersonalizzata!=null){
							strTmp = nodeWithOpzioneDoubleBookSenzaCopertinaPersonalizzata.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								withOpzioneDoubleBookSenzaCopertinaPersonalizzata = strTmp.equalsIgnoreCase(String.valueOf('T'));
							}
						}					
						boolean withOpzioneDoubleBookConCopertinaPersonalizzata = false;
						Node nodeWithOpzioneDoubleBookConCopertinaPersonalizzata = prezziAdvancedAttrs.getNamedItem("withOptionDoubleSiCopPers");
						if(nodeWithOpzioneDoubleBookConCopertinaPersonalizzata!=null){
							strTmp = nodeWithOpzioneDoubleBookConCopertinaPersonalizzata.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								withOpzioneDoubleBookConCopertinaPersonalizzata = strTmp.equalsIgnoreCase(String.valueOf('T'));
							}
						}	

						// Kept as a Boolean with three states: null when the attribute is missing
						// or empty, otherwise true for t or T and false for any other text.
						Boolean cartaMistaEnabled = null;
						Node nodeCartaMistaEnabled = prezziAdvancedAttrs.getNamedItem("cartaMistaEnabled");
						if(nodeCartaMistaEnabled!=null){
							strTmp = nodeCartaMistaEnabled.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								cartaMistaEnabled = strTmp.equalsIgnoreCase(String.valueOf('T'));
							}
						}				
						
						TipiRilegaturaProdottoPro tipiRilegatura = null;
						Boolean rilegaturaSottileEnabled = null;
						Node nodeRilSottileEnabled = prezziAdvancedAttrs.getNamedItem("rilSottile");
						if(nodeRilSottileEnabled!=null){
							strTmp = nodeRilSottileEnabled.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								rilegaturaSottileEnabled = strTmp.equalsIgnoreCase(String.valueOf('T'));
							}
						}	
						Boolean rilegaturaSpessaEnabled = null;
						Node nodeRilSpessaEnabled = prezziAdvancedAttrs.getNamedItem("rilSpessa");
						if(nodeRilSpessaEnabled!=null){
							strTmp = nodeRilSpessaEnabled.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								rilegaturaSpessaEnabled = strTmp.equalsIgnoreCase(String.valueOf('T'));
							}
						}							
						Boolean rilegaturaMoltoSpessaEnabled = null;
						Node nodeRilMoltoSpessaEnabled = prezziAdvancedAttrs.getNamedItem("rilMoltoSpessa");
						if(nodeRilMoltoSpessaEnabled!=null){
							strTmp = nodeRilMoltoSpessaEnabled.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								rilegaturaMoltoSpessaEnabled = strTmp.equalsIgnoreCase(String.valueOf('T'));
							}
						}
						// TipiRilegaturaProdottoPro is built only when all three binding flags are
						// present; with one missing, tipiRilegatura stays null even if the other
						// two are set.
						if(rilegaturaSottileEnabled!=null && rilegaturaSpessaEnabled!=null && rilegaturaMoltoSpessaEnabled!=null)tipiRilegatura = new TipiRilegaturaProdottoPro(rilegaturaSottileEnabled, rilegaturaSpessaEnabled, rilegaturaMoltoSpessaEnabled);
						
						Double borsaPersonalizzataWidth_CM = null;
						Node nodeBorsaPersonalizzataWidth = prezziAdvancedAttrs.getNamedItem("borsaW");
						if(nodeBorsaPersonalizzataWidth!=null){
							strTmp = nodeBorsaPersonalizzataWidth.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								borsaPersonalizzataWidth_CM = Double.valueOf(strTmp);
							}
						}	
						Double borsaPersonalizzataHeight_CM = null;
						Node nodeBorsaPersonalizzataHeight = prezziAdvancedAttrs.getNamedItem("borsaH");
						if(nodeBorsaPersonalizzataHeight!=null){
							strTmp = nodeBorsaPersonalizzataHeight.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								borsaPersonalizzataHeight_CM = Double.valueOf(strTmp);
							}
						}
						String pngBorsaFileName = null;
						Node nodePngBorsa = prezziAdvancedAttrs.getNamedItem("borsaPng");
						if(nodePngBorsa!=null){
							strTmp = nodePngBorsa.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								pngBorsaFileName = strTmp;
							}
						}
						BorsaPersonalizzata borsaPersonalizzata = null;
						// A custom bag needs both width and height; the PNG name is optional and
						// may be null inside BorsaPersonalizzata.
						if(borsaPersonalizzataWidth_CM!=null && borsaPersonalizzataHeight_CM!=null)borsaPersonalizzata = new BorsaPersonalizzata(borsaPersonalizzataWidth_CM, borsaPersonalizzataHeight_CM, pngBorsaFileName);
						
						Double prezzoSoglia = null;
						Node nodePrezzoSoglia = prezziAdvancedAttrs.getNamedItem("sogliaPrezzo");
						if(nodePrezzoSoglia!=null){
							strTmp = nodePrezzoSoglia.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								prezzoSoglia = Double.valueOf(strTmp);
							}
						}						
						Integer numFogliPerSoglia = null;
						Node nodeNumFogliSoglia = prezziAdvancedAttrs.getNamedItem("sogliaNumFogli");
						if(nodeNumFogliSoglia!=null){
							strTmp = nodeNumFogliSoglia.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								numFogliPerSoglia = Integer.valueOf(strTmp);
							}
						}						
						SogliaPrezzoProdottoPro sogliaPrezzoProdottoPro = null;
						// A price threshold needs both the sheet count and the price; either one
						// alone leaves it null.
						if(prezzoSoglia!=null && numFogliPerSoglia!=null)sogliaPrezzoProdottoPro = new SogliaPrezzoProdottoPro(numFogliPerSoglia, prezzoSoglia);
						
						
						//prezzo per la copertina double coordinata
						Double prezzoCopertinaDoubleCoordinata = null;
						Node nodePrezzoCopertinaDoubleCoordinata = prezziAdvancedAttrs.getNamedItem("prezzoCopertinaDoubleCoordinata");
						if(nodePrezzoCopertinaDoubleCoordinata!=null){
							strTmp = nodePrezzoCopertinaDoubleCoordinata.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								prezzoCopertinaDoubleCoordinata = Double.valueOf(strTmp);
							}
						}						

						// The fine-art box needs tipoBoxFineArt greater than zero and a non-empty
						// prezzoBoxFineArt; only the price is stored, the type value is not kept.
						// Example: tipo 0 with price 40 gives no box.
						BoxFineArtConfigurationPerFormato boxFineArtConfiguration = null;
						Node nodeTipoBoxFineArt = prezziAdvancedAttrs.getNamedItem("tipoBoxFineArt");
						if(nodeTipoBoxFineArt!=null){
							strTmp = nodeTipoBoxFineArt.getNodeValue();
							if(strTmp!=null && strTmp.length()>0){
								Integer tipoBoxFineArt = Integer.valueOf(strTmp);
								if(tipoBoxFineArt.intValue()>0){
									Node nodePrezzoBoxFineArt = prezziAdvancedAttrs.getNamedItem("prezzoBoxFineArt");
									if(nodePrezzoBoxFineArt!=null){
										strTmp = nodePrezzoBoxFineArt.getNodeValue();
										if(strTmp!=null && strTmp.length()>0){
											double prezzoBoxFineArt = Double.valueOf(strTmp);
											boxFineArtConfiguration = new BoxFineArtConfigurationPerFormato(prezzoBoxFineArt);
										}
									}
								}
							}
						}						
						
						// Arguments are positional and several are booleans next to each other, so
						// the order must match the InfoAdvancedProdottoPro constructor exactly.
						infoAdvancedProdottoPro = new InfoAdvancedProdottoPro(
								prezzoRilegatura, withBorsa, prezzoBorsa, prezzoCopertina, prezzoFoglioAggiuntivo, 
								prezzoUvPerFoglio, prezzoPersonalizzazioneNomi,
								offsetDinamico, prezziBlocchiPerOffsetDinamico,
								opzioniAndPrezziMateriali, pngCopertinaFileName, 
								withUsb, prezzoUsb,
								withTestoIncisioneCopertina,
								withOpzioneDoubleBookSenzaCopertinaPersonalizzata,
								withOpzioneDoubleBookConCopertinaPersonalizzata,
								prezziColoriDorsoRetroPerDreamLight,
								cartaMistaEnabled,
								tipiRilegatura,
								borsaPersonalizzata,
								sogliaPrezzoProdottoPro,
								prezzoCopertinaDoubleCoordinata,
								boxFineArtConfiguration
						);
					}else {
						// Without PADV the prezzo attribute is required; an empty value leaves the
						// base price null, and commas become dots before parsing, so 12,50 is read
						// as 12.5.
						String strPrezzoBasePerFormato = formatoAttrs.getNamedItem("prezzo").getNodeValue();
						if(strPrezzoBasePerFormato!=null && strPrezzoBasePerFormato.length()>0) {
							strPrezzoBasePerFormato = strPrezzoBasePerFormato.replaceAll(",", ".");
							prezzoBasePerFormato = Double.valueOf(strPrezzoBasePerFormato); 
						}
					}
					
					
					
					// The same record carries both packaging settings; the XML parsing above
					// leaves at most one of them non-null, because the traditional setting needs
					// the MDF flag off.
					InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = new InfoFormatoBookGeniusPerProdottoPro(
							idFormatoFormatoGenius, formatoCancellato, prezzoBasePerFormato, sizeCopertinaCM, sizeCopertinaTaglioVivoCM, prezziSerigrafia, packagingSettingForFormato, packagingMDFSettingForFormato, listaColoriPerProdotto, supplementoColoriNonBase, withCartaSpecial, withCartaOffsetPerFogliInterniLibro);
					infoFormatoBookGeniusPerProdottoPro.setInfoAdvancedProdottoPro(infoAdvancedProdottoPro);
					
					// Hashtable.put replaces an earlier entry with the same id, so a duplicate
					// pFormato id keeps only the last one in document order.
					htInfoFormatoBookGeniusPerProdottoPro.put(idFormato, infoFormatoBookGeniusPerProdottoPro);
				}
			}
		}
		
		// Read after the formats; the numbers come from child element text, and non-numeric text
		// fails in Integer.valueOf.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "numMinFogli");
		if(strTmp!=null)numMinFogli = Integer.valueOf(strTmp);
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "numMaxFogli");
		if(strTmp!=null)numMaxFogli = Integer.valueOf(strTmp);
		
		// These flags come from child element text, not attributes, are reset to false first and
		// need exactly T.
		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withDoubleNoCopPers");
		withDoubleBookSenzaCopertinaPersonalizzata = false;
		if(strTmp!=null && strTmp.equals("T"))withDoubleBookSenzaCopertinaPersonalizzata = true;
		
		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withDoubleSiCopPers");
		withDoubleBookConCopertinaPersonalizzata = false;
		if(strTmp!=null && strTmp.equals("T"))withDoubleBookConCopertinaPersonalizzata = true;

		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withInizialiSposi");
		withInizialiSposi = false;
		if(strTmp!=null && strTmp.equals("T"))withInizialiSposi = true;

		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "opzioniMaterialiTessuti");
		tipoMaterialiTessuti = null;
		if(strTmp!=null && strTmp.length()>0)tipoMaterialiTessuti = strTmp;		

		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withDueRivisteOffset");
		withDueRivisteOffset = false;
		if(strTmp!=null && strTmp.equals("T"))withDueRivisteOffset = true;		

		strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlNode, "withQuattroRivisteOffset");
		withQuattroRivisteOffset = false;
		if(strTmp!=null && strTmp.equals("T"))withQuattroRivisteOffset = true;		
	}
	
	@Override
	public String toString(){
		// Example: id 12 named Fly gives ID:12[Fly].
		return "ID:"+idProdotto+"["+nomeProdotto+"]";
	}
	
	public Integer getIdProdotto() {
		return idProdotto;
	}
	public void setIdProdotto(Integer idProdotto) {
		this.idProdotto = idProdotto;
	}

	public Integer getNumMinFogli() {
		return numMinFogli;
	}

	public void setNumMinFogli(Integer numMinFogli) {
		this.numMinFogli = numMinFogli;
	}

	/**
	 * With a container the result is the lower of the two limits, for example 60 for the product
	 * and 40 for the container gives 40; without one the stored value, possibly null, is returned
	 * unchanged.
	 */
	public Integer getNumMaxFogli(ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile) {
		Integer result = numMaxFogli;
		if(contenitoreLibroPerProdottoComponibile!=null) {
			int numMaxFogliPerContenitore = contenitoreLibroPerProdottoComponibile.getNumMaxFogli();
			result = Math.min(numMaxFogli.intValue(), numMaxFogliPerContenitore);
		}
		
		return result;
	}
	
	/**
	 * Null when the format id is unknown or when OpzioniGeniusStatic has no Genius format for the
	 * stored idFormatoGenius.
	 */
	public FormatoBookGenius getFormatoBookGenius(Integer idFormatoProdottoPro){
		FormatoBookGenius result = null;
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);	
		if(infoFormatoBookGeniusPerProdottoPro!=null){
			Integer idFormatoGenius = infoFormatoBookGeniusPerProdottoPro.getIdFormatoFormatoGenius();
			result = OpzioniGeniusStatic.getFormatoBookGeniusById(idFormatoGenius);
		}
		return result;
	}
	
	/**
	 * Returns 0.0 only for an unknown format id; a known PADV format returns null, because the
	 * constructor stores no base price for it.
	 */
	public Double getPrezzoBase(Integer idFormatoProdottoPro){
		Double result = new Double(0.0);
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);	
		if(infoFormatoBookGeniusPerProdottoPro!=null)result = infoFormatoBookGeniusPerProdottoPro.getPrezzoBasePerFormato();
		return result;
	}
	
	/**
	 * taglioVivo picks the full-bleed size instead of the normal one; an unknown format id gives
	 * null.
	 */
	public DoubleDimension getSizeCopertinaCM(Integer idFormatoProdottoPro, boolean taglioVivo){
		DoubleDimension result = null;
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);	
		if(infoFormatoBookGeniusPerProdottoPro!=null){
			if(taglioVivo) {
				result = infoFormatoBookGeniusPerProdottoPro.getSizeCopertinaTaglioVivoCM();
			}else {
				result = infoFormatoBookGeniusPerProdottoPro.getSizeCopertinaCM();
			}
			//per i materiali con nomi incisi, in assenza di dimensioni, la copertina e' larga meta' del formato e alta quanto il formato
			if(result==null && !taglioVivo && (this.isTipoMaterialiPlexiglassConNomi() || this.isTipoMaterialiTessutoConNomi())) {
				FormatoBookGenius formatoBookGenius =  OpzioniGeniusStatic.getFormatoBookGeniusById(infoFormatoBookGeniusPerProdottoPro.getIdFormatoFormatoGenius());
				if(formatoBookGenius!=null) {
					double wCM = formatoBookGenius.width;
					double hCM = formatoBookGenius.height;
					// Example: a Genius format 30 wide and 20 high gives a cover 15 by 20.
					double wCopertinaCM = wCM / 2.0;
					double hCopertinaCM = hCM;
					result = new DoubleDimension(wCopertinaCM, hCopertinaCM);
				}
			}
		}
		return result;
	}


	/**
	 * Both calls go through the fallback, so products with engraved names count as having a
	 * personalized cover even without copW and copH; an unknown format id returns false.
	 */
	public boolean isWithCopertinaPersonalizzata(Integer idFormatoProdottoPro){
		DoubleDimension sizeCopertinaPersonalizzata = getSizeCopertinaCM(idFormatoProdottoPro, false);
		DoubleDimension sizeCopertinaPersonalizzataTaglioVivo = getSizeCopertinaCM(idFormatoProdottoPro, true);
		if(sizeCopertinaPersonalizzata==null && sizeCopertinaPersonalizzataTaglioVivo==null){
			return false; 
		}
		return true;
	}
	
	/**
	 * Counts cover-like items for the order: one for the personalized cover, one for magazines,
	 * one for each of the two tavolozza options and then the packaging tavolozza count;
	 * opzioniGenius must not be null.
	 */
	public int getNumCopertine(OpzioniGenius opzioniGenius){
		int result = 0;
		if(isWithCopertinaPersonalizzata(opzioniGenius.getIdFormatoProdottoPro())){
			result++;
		}
		OrdineForOffsetDinamico ordineForOffsetDinamico = opzioniGenius.getOrdineForOffsetDinamico();
		// Magazines count once, whether they come from the product flags or from a non-empty
		// dynamic offset order. Example: personalized cover, two magazines and 2 packaging
		// tavolozze give 1 + 1 + 2 = 4.
		if(isWithRivisteOffsetInOmaggio() || (ordineForOffsetDinamico!=null && !ordineForOffsetDinamico.isEmpty()))result++;
		
		if(opzioniGenius.isWithInternoScatolaPerMdfInTavolozza())result++;		
		if(opzioniGenius.isWithTavolozzaPerValigetta())result++;
		if(opzioniGenius.getNumTavolozzeForPackaging()!=null)result+= opzioniGenius.getNumTavolozzeForPackaging().intValue();
		
		return result;
	}
	
	/**
	 * Only a covers-only traditional setting leads to a group; the price comes from that group
	 * when it has the double screen-printed cover, otherwise the result is null.
	 */
	public Double getPrezzoPerCopertinaDoubleSerigrafata(Integer idFormatoProdottoPro, PackagingConfiguration packagingConfiguration){
		Double result = null;
		Integer idGruppoCopertinaConSerigrafia = getIdGruppoForPackagingTradizionaleSoloPerCopertine(idFormatoProdottoPro);
		if(idGruppoCopertinaConSerigrafia!=null) {
			if(packagingConfiguration!=null) {
				GruppoPackaging gruppoPackaging = packagingConfiguration.getGruppoPackagingByID(idGruppoCopertinaConSerigrafia);
				if(gruppoPackaging!=null) {
					if(gruppoPackaging.isWithCopertinaDoubleSerigrafata())result = gruppoPackaging.getPrezzoCopertinaDoubleSerigrafata();
				}
			}
		}
		
		return result;
	}
	
	public boolean isWithCopertinaDoubleSerigrafata(Integer idFormatoProdottoPro, PackagingConfiguration packagingConfiguration){
		if(getPrezzoPerCopertinaDoubleSerigrafata(idFormatoProdottoPro, packagingConfiguration)!=null) {
			return true;
		}
		return false;
	}
	
	/**
	 * fileProdotti must not be null because its packaging configuration is read whenever the
	 * coordinated check is false.
	 */
	public boolean isWithCopertinaDoubleNonSoloFotografica(Integer idFormatoProdottoPro, FileProdotti fileProdotti){
		if(isWithCopertinaDoubleCoordinata(idFormatoProdottoPro) || isWithCopertinaDoubleSerigrafata(idFormatoProdottoPro, fileProdotti.getPackagingConfiguration())) {
			return true;
		}
		return false;
	}


	/**
	 * Returns the group id only for a covers-only setting, as created from
	 * idGruppoCopertinaConSerigrafia; a normal traditional setting gives null. The format id must
	 * be in the table.
	 */
	public Integer getIdGruppoForPackagingTradizionaleSoloPerCopertine(Integer idFormatoProdottoPro) {
		Integer idGruppoForCopertinaSerigrafica = null;
		PackagingSettingForFormato packagingTradizionaleSettingForFormato = getPackagingSettingForFormato(idFormatoProdottoPro);
		if(packagingTradizionaleSettingForFormato!=null) {
			if(packagingTradizionaleSettingForFormato.isForPackagingSoloConCopertine())idGruppoForCopertinaSerigrafica = packagingTradizionaleSettingForFormato.getIdGruppoScatola();
		}
		return idGruppoForCopertinaSerigrafica;
	}
	
	/**
	 * A photo cover always excludes the MDF cover; with no photo cover and no screen-printing
	 * group the MDF setting decides and must then be non-null; with a screen-printing group the
	 * result is false.
	 */
	public boolean isEscludiCopertinaDaWizardMDF(Integer idFormatoProdottoPro, PackagingMDFSettingForFormato packagingMDFSettingForFormato) {
		Integer idGruppoForCopertinaSerigrafica = getIdGruppoForPackagingTradizionaleSoloPerCopertine(idFormatoProdottoPro);
		boolean isWithCopertinaFotografica = isWithCopertinaPersonalizzata(idFormatoProdottoPro);
		boolean escludiCopertina = false;
		if(isWithCopertinaFotografica) {
			escludiCopertina = true;
		}else if(idGruppoForCopertinaSerigrafica==null){
			escludiCopertina = packagingMDFSettingForFormato.isEscludiCopertina();
		}
		return escludiCopertina;
	}	
	
	
	
	/**
	 * These wrappers return false or null when the format has no PADV record, but still need a
	 * format id present in the table.
	 */
	public boolean isWithOpzioneBorsa(Integer idFormatoProdottoPro){
		boolean result = false;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) result = infoAdvancedProdottoPro.isWithBorsa();
		return result;
	}
	
	public boolean isWithOpzioneUsb(Integer idFormatoProdottoPro){
		boolean result = false;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) result = infoAdvancedProdottoPro.isWithUsb();
		return result;
	}
	
	public boolean isWithTestoIncisioneCopertina(Integer idFormatoProdottoPro){
		boolean result = false;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) result = infoAdvancedProdottoPro.isWithTestoIncisioneCopertina();
		return result;
	}
	
	public Double getPrezzoCopertinaDoubleCoordinata(Integer idFormatoProdottoPro){
		Double result = null;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) result = infoAdvancedProdottoPro.getPrezzoCopertinaDoubleCoordinata();
		return result;
	}
	
	public boolean isWithCopertinaDoubleCoordinata(Integer idFormatoProdottoPro){
		boolean result = false;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) result = infoAdvancedProdottoPro.isWithCopertinaDoubleCoordinata();
		return result;
	}
	
	/**
	 * True only when PADV had tipoBoxFineArt above zero and a non-empty prezzoBoxFineArt.
	 */
	public boolean isWithBoxFineArt(Integer idFormatoProdottoPro){
		boolean result = false;
		if(getBoxFineArtConfigurationPerFormato(idFormatoProdottoPro)!=null) result = true;
		return result;		
	}
	
	public boolean isWithMiniScatolaFineArt(Integer idFormatoProdottoPro){
		return false;
	}	
	
	//recupero dei parametri sui prezzi e i settaggi per il prodottoPro dato un idFormatoProdottoPro
	public BoxFineArtConfigurationPerFormato getBoxFineArtConfigurationPerFormato(Integer idFormatoProdottoPro){
		BoxFineArtConfigurationPerFormato result = null;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) result = infoAdvancedProdottoPro.getBoxFineArtConfiguration();
		return result;		
	}
	
	//recupero dei parametri sui prezzi e i settaggi per il prodottoPro dato un idFormatoProdottoPro
	public InfoAdvancedProdottoPro getInfoAdvancedProdottoPro(Integer idFormatoProdottoPro){
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);
		return infoFormatoBookGeniusPerProdottoPro.getInfoAdvancedProdottoPro();
	}
	
	public boolean isWithSerigrafia(Integer idFormatoProdottoPro){
		PrezziSerigrafia prezziSerigrafia = this.getPrezziSerigrafia(idFormatoProdottoPro);
		if(prezziSerigrafia!=null)return true;
		return false;
	}
	public boolean isWithSerigrafiaSoloSuCartaSatinata(Integer idFormatoProdottoPro){
		PrezziSerigrafia prezziSerigrafia = this.getPrezziSerigrafia(idFormatoProdottoPro);
		if(prezziSerigrafia!=null && prezziSerigrafia.isSerigrafiaEscludeAltriTipiDiCarta())return true;
		return false;
	}
	/**
	 * Also true for covers-only settings created from idGruppoCopertinaConSerigrafia, not only for
	 * box packaging.
	 */
	public boolean isWithPackagingTradizionale(Integer idFormatoProdottoPro){
		PackagingSettingForFormato packagingSettingForFormato = getPackagingSettingForFormato(idFormatoProdottoPro);
		if(packagingSettingForFormato!=null)return true;
		return false;
	}
	/**
	 * True only when the format had packagingMDF set to T and a non-empty idPackaging.
	 */
	public boolean isWithPackagingMDF(Integer idFormatoProdottoPro){
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);
		PackagingMDFSettingForFormato packagingMDFSettingForFormato = infoFormatoBookGeniusPerProdottoPro.getPackagingMDFSettingForFormato();
		if(packagingMDFSettingForFormato!=null)return true;
		return false;
	}

	/**
	 * True only for a complete traditional setting whose box group differs from its cover group; a
	 * covers-only setting uses the same id for both, so it is false.
	 */
	public boolean isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(Integer idFormatoProdottoPro){
		boolean result = false;
		if(isWithPackagingTradizionale(idFormatoProdottoPro)) {
			PackagingSettingForFormato packagingSettingForFormato = getPackagingSettingForFormato(idFormatoProdottoPro);
			if(packagingSettingForFormato.isForPackagingCompleto()) {
				int idGruppoScatola = packagingSettingForFormato.getIdGruppoScatola();
				int idGruppoCopertina = packagingSettingForFormato.getIdGruppoCopertina();
				if(idGruppoScatola!=idGruppoCopertina) {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Null when either screen-printing price was missing for this format.
	 */
	public PrezziSerigrafia getPrezziSerigrafia(Integer idFormatoProdottoPro){
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);
		return infoFormatoBookGeniusPerProdottoPro.getPrezziSerigrafia();
	}
	public PackagingSettingForFormato getPackagingSettingForFormato(Integer idFormatoProdottoPro){
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);
		return infoFormatoBookGeniusPerProdottoPro.getPackagingSettingForFormato();
	}
	
	/**
	 * With a composable box, the box setting comes from that box and the cover uses the format's
	 * MDF setting when present, otherwise the box's; without a box both roles share the format's
	 * setting, or the result is null.
	 */
	public PackagingMDFSettings getPackagingMDFSettingForFormato(Integer idFormatoProdottoPro, ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile){
		PackagingMDFSettings packagingMDFSettings = null;
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);
		if(scatolaMdfPerProdottoComponibile!=null) {
			PackagingMDFSettingForFormato packagingMDFSettingForScatola = scatolaMdfPerProdottoComponibile.getPackagingMDFSettingForFormato();
			PackagingMDFSettingForFormato packagingMDFSettingForCopertina;
			if(infoFormatoBookGeniusPerProdottoPro.getPackagingMDFSettingForFormato()!=null) {
				packagingMDFSettingForCopertina = infoFormatoBookGeniusPerProdottoPro.getPackagingMDFSettingForFormato();
			}else {
				//la copertina invece la faccio coincidere con la scatola
				packagingMDFSettingForCopertina = packagingMDFSettingForScatola;
			}
			packagingMDFSettings = new PackagingMDFSettings(packagingMDFSettingForScatola, packagingMDFSettingForCopertina);
		}else {
			PackagingMDFSettingForFormato packagingMDFSettingForCopertina = infoFormatoBookGeniusPerProdottoPro.getPackagingMDFSettingForFormato();
			if(packagingMDFSettingForCopertina!=null) {
				PackagingMDFSettingForFormato packagingMDFSettingForScatola = packagingMDFSettingForCopertina;
				packagingMDFSettings = new PackagingMDFSettings(packagingMDFSettingForScatola, packagingMDFSettingForCopertina);
			}
		}
		return packagingMDFSettings;
	}
	
	/**
	 * Like the other direct getters, this needs a format id that is present in the table.
	 */
	public boolean isWithCartaSpeciale(Integer idFormatoProdottoPro){
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);
		return infoFormatoBookGeniusPerProdottoPro.isWithCartaSpecial();
	}
	public boolean isWithCartaOffsetPerFogliInterniLibro(Integer idFormatoProdottoPro){
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);
		return infoFormatoBookGeniusPerProdottoPro.isWithCartaOffsetPerFogliInterniLibro();
	}
	
	/**
	 * Null when the format had no non-empty coloriDisponibili attribute.
	 */
	public ArrayList<String> getListaColoriPerProdotto(Integer idFormatoProdottoPro){
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);
		return infoFormatoBookGeniusPerProdottoPro.getListaColoriPerProdotto();
	}
	
	public BorsaPersonalizzata getBorsaPersonalizzata(Integer idFormatoProdottoPro){
		BorsaPersonalizzata borsaPersonalizzata = null;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) {
			borsaPersonalizzata = infoAdvancedProdottoPro.getBorsaPersonalizzata();
		}
		return borsaPersonalizzata;
	}
	
	/**
	 * Needs both bag dimensions in PADV; a PNG alone does not make a custom bag.
	 */
	public boolean isWithBorsaPersonalizzata(Integer idFormatoProdottoPro){
		BorsaPersonalizzata borsaPersonalizzata = getBorsaPersonalizzata(idFormatoProdottoPro);
		if(borsaPersonalizzata!=null)return true;
		return false;		
	}
	
	/**
	 * The English name is used only for the language code en, ignoring case, and only when nomeEn
	 * was given; any other language, or null, gives nomeProdotto.
	 */
	public String getNomeProdotto(String language){
		String result = nomeProdotto;
		if(language!=null && language.equalsIgnoreCase("en")){
			if(nomeProdottoEn!=null && nomeProdottoEn.length()>0){
				result = nomeProdottoEn;
			}
		}
		return result;
	}

	public String getNomeProdottoPerPackaging(String language){
		return getNomeProdottoPerPackagingStatic(getNomeProdotto(language));
	}

	/**
	 * The name must not be null. Names without packaging in any case are returned unchanged;
	 * otherwise the whole name is lower-cased, every occurrence is removed, the rest is trimmed
	 * and passed to settaInizialiMaiuscole, for example Packaging Fly becomes fly before
	 * capitalising.
	 */
	public static String getNomeProdottoPerPackagingStatic(String nomeProdottoOriginale){
		//dal nome del prodotto viene tolta la parola "packaging" e vengono riportate le iniziali maiuscole
		String result = nomeProdottoOriginale;
		
		if(nomeProdottoOriginale.toLowerCase().contains("packaging")){
			result = nomeProdottoOriginale.toLowerCase();
			result = result.replaceAll("packaging", "").trim();
			result = StringUtilities.settaInizialiMaiuscole(result);			
		}
		return result;
	}
	
	public void setNomeProdotto(String nomeProdotto) {
		this.nomeProdotto = nomeProdotto;
	}
	
	public boolean isWithDoubleBookSenzaCopertinaPersonalizzata() {
		return withDoubleBookSenzaCopertinaPersonalizzata;
	}
	public void setWithDoubleBookSenzaCopertinaPersonalizzata(boolean withDoubleBookSenzaCopertinaPersonalizzata) {
		this.withDoubleBookSenzaCopertinaPersonalizzata = withDoubleBookSenzaCopertinaPersonalizzata;
	}
	/**
	 * Product-level double flags come from child elements, while isWithOpzioneDoubleAccoppiato
	 * reads the PADV attributes of one format; the two can differ.
	 */
	public boolean isWithDoubleAccoppiato() {
		return (this.isWithDoubleBookConCopertinaPersonalizzata() || this.isWithDoubleBookSenzaCopertinaPersonalizzata());
	}
	public boolean isWithOpzioneDoubleAccoppiato(Integer idFormatoProdottoPro) {
		return (this.isWithOpzioneDoubleBookConCopertinaPersonalizzata(idFormatoProdottoPro) || this.isWithOpzioneDoubleBookSenzaCopertinaPersonalizzata(idFormatoProdottoPro));
	}
	
	
	
	/**
	 * @return the tipoTouch
	 */
	public String getTipoTouch() {
		return tipoTouch;
	}
	/**
	 * @param tipoTouch the tipoTouch to set
	 */
	public void setTipoTouch(String tipoTouch) {
		this.tipoTouch = tipoTouch;
	}
	/**
	 * @return the workingPath
	 */
	public String getWorkingPath() {
		return workingPath;
	}
	/**
	 * @param workingPath the workingPath to set
	 */
	public void setWorkingPath(String workingPath) {
		this.workingPath = workingPath;
	}
	
	/**
	 * An empty tipoTouch attribute is stored as an empty string and still counts as not touch.
	 */
	public boolean isCategoriaTipoTouch() {
		String tipo = getTipoTouch(); 
		if(tipo!=null && !tipo.equals("")) {
			return true;
		}
		return false;
	}
	public boolean isWithDoubleBookConCopertinaPersonalizzata() {
		return withDoubleBookConCopertinaPersonalizzata;
	}
	public void setWithDoubleBookConCopertinaPersonalizzata(boolean withDoubleBookConCopertinaPersonalizzata) {
		this.withDoubleBookConCopertinaPersonalizzata = withDoubleBookConCopertinaPersonalizzata;
	}
	public boolean isWithInizialiSposi() {
		return withInizialiSposi;
	}
	public void setWithInizialiSposi(boolean withInizialiSposi) {
		this.withInizialiSposi = withInizialiSposi;
	}
	public String getCodicePrecalcolato() {
		return codicePrecalcolato;
	}
	public void setCodicePrecalcolato(String codicePrecalcolato) {
		this.codicePrecalcolato = codicePrecalcolato;
	}
	public String getCodicePrecalcolatoAlternativo() {
		return codicePrecalcolatoAlternativo;
	}
	public void setCodicePrecalcolatoAlternativo(String codicePrecalcolatoAlternativo) {
		this.codicePrecalcolatoAlternativo = codicePrecalcolatoAlternativo;
	}
	/**
	 * True when either magazine flag from the child elements is T; getNumCopertine counts this as
	 * one cover.
	 */
	public boolean isWithRivisteOffsetInOmaggio() {
		return (this.isWithDueRivisteOffset() || this.isWithQuattroRivisteOffset());
	}
	public boolean isWithDueRivisteOffset() {
		return withDueRivisteOffset;
	}
	public void setWithDueRivisteOffset(boolean withDueRivisteOffset) {
		this.withDueRivisteOffset = withDueRivisteOffset;
	}
	public boolean isWithQuattroRivisteOffset() {
		return withQuattroRivisteOffset;
	}
	public void setWithQuattroRivisteOffset(boolean withQuattroRivisteOffset) {
		this.withQuattroRivisteOffset = withQuattroRivisteOffset;
	}
	public boolean isOrderphotoStyle() {
		return orderphotoStyle;
	}
	public void setOrderphotoStyle(boolean orderphotoStyle) {
		this.orderphotoStyle = orderphotoStyle;
	}
	
	
	
	public boolean isForSingoloCliente() {
		return forSingoloCliente;
	}

	public void setForSingoloCliente(boolean forSingoloCliente) {
		this.forSingoloCliente = forSingoloCliente;
	}
	
	
	
	public RecursiveFileVital getFileImmagineZoomDaMenu(OrderInfoGui orderInfoGui){
		return getFileImmagineDaMenu(orderInfoGui, "zoom");
	}
	
	public RecursiveFileVital getFileImmagineBigDaMenu(OrderInfoGui orderInfoGui){
		return getFileImmagineDaMenu(orderInfoGui, "big");
	}
	
	/**
	 * Example: products file /data/xml/prodotti.xml and type zoom gives the folder
	 * /data/images/zoom, two levels above the file.
	 */
	private RecursiveFileVital getFileImmagineDaMenu(OrderInfoGui orderInfoGui, String type){
		File fileProdotti = null;
		RecursiveFileVital bigImagesDir;
		RecursiveFileVital imageFilePerProdotto = null;
		try {
			if(isForSingoloCliente()){
				fileProdotti = orderInfoGui.getXmlFileProdottiPerCliente();
			}else{
				fileProdotti = orderInfoGui.getXmlFileProdotti();
			}
			if(fileProdotti!=null){
				// Null is returned when no products file is set, the folder is missing or no file
				// matches.
				bigImagesDir = new RecursiveFileVital(fileProdotti.getParentFile().getParentFile().getAbsolutePath() + "/images/" + type);
				if(bigImagesDir.exists()){
					RecursiveFileVital[] images = bigImagesDir.listRecursiveFilesImages(true, true, true);
					for(int i=0; images!=null && i<images.length; i++){
						RecursiveFileVital currImageFile = images[i];
						// The underscore keeps prefixes apart: product 12 matches 12_front.jpg but
						// not 120_front.jpg; the first match in listing order is returned.
						if(currImageFile.getName().startsWith(this.getIdProdotto() + "_")){
							imageFilePerProdotto = currImageFile;
							break;
						}
					}
				}
			}
		}catch (Throwable t) {
			System.out.println("Errore nel determinare la cartella contenente le immagini del prodotto PRO");
			if(fileProdotti!=null)System.out.println("File prodotti e':" + fileProdotti.getAbsolutePath());
			t.printStackTrace();
		}
		
		return imageFilePerProdotto;
	}
	
	/**
	 * The constructor stores only non-empty text here, so this is true whenever a materials type
	 * was given at all.
	 */
	public boolean isWithSceltaTipoMaterialiAndTessuti(){
		boolean result = false;
		if(tipoMaterialiTessuti!=null && tipoMaterialiTessuti.length()>0)result = true;
		return result;
	}
	
	/**
	 * Case-insensitive match against PLEXY_FOTO; the other type checks compare with PLEXY_NOMI and
	 * TESSUTO_NOMI in the same way.
	 */
	public boolean isTipoMaterialiPlexiglassConFoto(){
		boolean result = false;
		if(tipoMaterialiTessuti!=null) {
			result = tipoMaterialiTessuti.equalsIgnoreCase(PlexiglassAndTessuti.PLEXY_FOTO);
		}
		return result;
	}
	public boolean isTipoMaterialiPlexiglassConNomi(){
		boolean result = false;
		if(tipoMaterialiTessuti!=null) {
			result = tipoMaterialiTessuti.equalsIgnoreCase(PlexiglassAndTessuti.PLEXY_NOMI);
		}
		return result;
	}
	public boolean isTipoMaterialiTessutoConNomi() {
		boolean result = false;
		if(tipoMaterialiTessuti!=null) {
			result = tipoMaterialiTessuti.equalsIgnoreCase(PlexiglassAndTessuti.TESSUTO_NOMI);
		}
		return result;
	}
	/**
	 * The same condition that enables the half-width cover fallback in getSizeCopertinaCM.
	 */
	public boolean isTipoMaterialiConNomiIncisiSullaCopertina() {
		return (isTipoMaterialiPlexiglassConNomi() || isTipoMaterialiTessutoConNomi());
	}	
	public boolean isTipoMaterialiConPlexiglass(){
		return (this.isTipoMaterialiPlexiglassConNomi() || this.isTipoMaterialiPlexiglassConFoto());
	}
	
	/**
	 * Keeps the order of PlexiglassAndTessuti.listaMateriali and returns an empty list, not null,
	 * when the format has no PADV or no material prices.
	 */
	public ArrayList<Materiale> getListaMaterialiDisponibili(Integer idFormatoProdottoPro){
		ArrayList<Materiale> listaMateriali = new ArrayList<>();
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) {
			OpzioniAndPrezziMateriali opzioniAndPrezziMateriali = infoAdvancedProdottoPro.getOpzioniAndPrezziMateriali();
			if(opzioniAndPrezziMateriali!=null) {
				for(int i=0;i<PlexiglassAndTessuti.listaMateriali.size();i++){
					Materiale materiale = PlexiglassAndTessuti.listaMateriali.get(i);
					if(opzioniAndPrezziMateriali.hasMateriale(materiale))listaMateriali.add(materiale);
				}			
			}
		}

		return listaMateriali;
	}	
	
	/**
	 * Filters the static Dream Light Love colour list by the format's prices and tolerates a null
	 * static list, returning an empty list in that case.
	 */
	public ArrayList<ColoreMateriale> getListaColoriDorsoRetroPerDreamDisponibili(Integer idFormatoProdottoPro){
		ArrayList<ColoreMateriale> listaColori = new ArrayList<>();
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null) {
			PrezziColoriDorsoRetroPerDreamLight prezziColoriDorsoRetroPerDreamLight = infoAdvancedProdottoPro.getPrezziColoriDorsoRetroPerDreamLight();
			if(prezziColoriDorsoRetroPerDreamLight!=null) {
				for(int i=0;OpzioniGeniusStatic.listaColoriPerDorsoRetroPerDreamLightLove!=null && i<OpzioniGeniusStatic.listaColoriPerDorsoRetroPerDreamLightLove.size();i++){
					ColoreMateriale coloreMateriale = OpzioniGeniusStatic.listaColoriPerDorsoRetroPerDreamLightLove.get(i);
					if(prezziColoriDorsoRetroPerDreamLight.hasColore(coloreMateriale))listaColori.add(coloreMateriale);
				}			
			}
		}

		return listaColori;
	}
	
	/**
	 * Null when the format has no PADV or no pngCopertina; otherwise the folder constant, a slash
	 * and the file name.
	 */
	public String getPercorsoRelativoPngPerCopertinaConFoto(Integer idFormatoProdottoPro){
		String relativePathPng = null;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = this.getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null){
			String pngFileName = infoAdvancedProdottoPro.getPngCopertinaFileName();
			if(pngFileName!=null && !pngFileName.isEmpty()){
				relativePathPng = PlexiglassAndTessuti.RELATIVE_PATH_FOR_PNG_FOR_COPERTINA_FOLDER + "/" + pngFileName;
			}
		}
		
		return relativePathPng;
	}
	
	/**
	 * Bag PNG paths use the same folder constant as cover PNGs.
	 */
	public String getPercorsoRelativoPngPerBorsaConFoto(Integer idFormatoProdottoPro){
		String relativePathPng = null;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = this.getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null){
			BorsaPersonalizzata borsaPersonalizzata = infoAdvancedProdottoPro.getBorsaPersonalizzata();
			if(borsaPersonalizzata!=null) {
				String pngFileName = borsaPersonalizzata.getPngBorsaFileName();
				if(pngFileName!=null && !pngFileName.isEmpty()){
					relativePathPng = PlexiglassAndTessuti.RELATIVE_PATH_FOR_PNG_FOR_COPERTINA_FOLDER + "/" + pngFileName;
				}
			}
		}
		
		return relativePathPng;
	}
	
	/**
	 * Reads the per-format PADV flag, independent of the product-level withDoubleNoCopPers
	 * element.
	 */
	public boolean isWithOpzioneDoubleBookSenzaCopertinaPersonalizzata(Integer idFormatoProdottoPro){
		boolean result = false;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = this.getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null){
			result = infoAdvancedProdottoPro.isWithOpzioneDoubleBookSenzaCopertinaPersonalizzata();
		}
		return result;
	}
	
	public boolean isWithOpzioneDoubleBookConCopertinaPersonalizzata(Integer idFormatoProdottoPro){
		boolean result = false;
		InfoAdvancedProdottoPro infoAdvancedProdottoPro = this.getInfoAdvancedProdottoPro(idFormatoProdottoPro);
		if(infoAdvancedProdottoPro!=null){
			result = infoAdvancedProdottoPro.isWithOpzioneDoubleBookConCopertinaPersonalizzata();
		}
		return result;
	}
	
	/**
	 * Unlike the direct getters this checks the lookup, so an unknown format id returns null
	 * instead of failing.
	 */
	public Double getSupplementoColoriNonBase(Integer idFormatoProdottoPro){
		Double result = null;
		InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(idFormatoProdottoPro);	
		if(infoFormatoBookGeniusPerProdottoPro!=null){
			result = infoFormatoBookGeniusPerProdottoPro.getSupplementoColoriNonBase();
		}
		return result;	
	}

	
	
	public String getNomeCategoria() {
		return nomeCategoria;
	}

	public void setNomeCategoria(String nomeCategoria) {
		this.nomeCategoria = nomeCategoria;
	}
	
	public boolean isSceltaMp3ForMagiciBookEnabled(OrderInfoGui orderInfoGui){
		return false;
	}

	public Integer getIdCategoria() {
		return idCategoria;
	}

	public void setIdCategoria(Integer idCategoria) {
		this.idCategoria = idCategoria;
	}
	
	

	public boolean isDream() {
		return dream;
	}

	public void setDream(boolean dream) {
		this.dream = dream;
	}

	public boolean isDreamLight() {
		return dreamLight;
	}

	public void setDreamLight(boolean dreamLight) {
		this.dreamLight = dreamLight;
	}

	public boolean isDreamLightColor() {
		return dreamLightColor;
	}

	public void setDreamLightColor(boolean dreamLightColor) {
		this.dreamLightColor = dreamLightColor;
	}

	public boolean isDreamLightLove() {
		return dreamLightLove;
	}

	public void setDreamLightLove(boolean dreamLightLove) {
		this.dreamLightLove = dreamLightLove;
	}

	
	
	public boolean isCancellato() {
		return cancellato;
	}

	public void setCancellato(boolean cancellato) {
		this.cancellato = cancellato;
	}

	public boolean isPromoPerNuoveRegistrazioni() {
		return promoPerNuoveRegistrazioni;
	}

	public void setPromoPerNuoveRegistrazioni(boolean promoPerNuoveRegistrazioni) {
		this.promoPerNuoveRegistrazioni = promoPerNuoveRegistrazioni;
	}
	
	public boolean isSpecialPriceCampionario() {
		return specialPriceCampionario;
	}
	public void setSpecialPriceCampionario(boolean specialPriceCampionario) {
		this.specialPriceCampionario = specialPriceCampionario;
	}
	public String getMsgExtra() {
		return msgExtra;
	}
	public void setMsgExtra(String msgExtra) {
		this.msgExtra = msgExtra;
	}
	
	/**
	 * True for any name containing blanket in any case, anywhere in the name.
	 */
	public boolean isWithOpzioneDorsoRetroCopertinaPerPackagingTradizionale(){
		if(nomeProdotto!=null && nomeProdotto.toLowerCase().contains("blanket")){
			return true;
		}
		return false;
	}
	
	/**
	 * The int argument is boxed for the table lookup, so the id must exist there even when the
	 * product is not composable, since isWithPackagingMDF dereferences the lookup result.
	 */
	public boolean isProdottoComponibileConCopertinaMDF(int idFormatoProdottoPro){
		if(isProdottoComponibile() && isWithPackagingMDF(idFormatoProdottoPro)) {
			return true;
		}else {
			return false;
		}
	}

	public boolean isProdottoComponibile() {
		return prodottoComponibile;
	}

	public void setProdottoComponibile(boolean prodottoComponibile) {
		this.prodottoComponibile = prodottoComponibile;
	}

	public boolean isProdottoComponibileConCopertinaCoordinabile() {
		return prodottoComponibileConCopertinaCoordinabile;
	}

	public void setProdottoComponibileConCopertinaCoordinabile(boolean prodottoComponibileConCopertinaCoordinabile) {
		this.prodottoComponibileConCopertinaCoordinabile = prodottoComponibileConCopertinaCoordinabile;
	}

	/**
	 * Touch products get the list for their tipoTouch from OpzioniGeniusStatic; others get every
	 * non-cancelled format whose Genius format resolves.
	 */
	public ArrayList<FormatoBookGenius> getListaFormatiBookGeniusDisponibiliPerProdottoPro(){
		ArrayList<FormatoBookGenius> listaFormatiBookGenius = new ArrayList<>();
		
		if(isCategoriaTipoTouch()) {
			listaFormatiBookGenius = OpzioniGeniusStatic.getListaFormatiGenius(getTipoTouch());
		}else {
			if(htInfoFormatoBookGeniusPerProdottoPro!=null) {
				// Hashtable key enumeration has no defined order, so the list order need not
				// follow the XML.
				Enumeration<Integer> keys = htInfoFormatoBookGeniusPerProdottoPro.keys();
				if(keys!=null) {
					while(keys.hasMoreElements()) {
						Integer currIdFormatoProdottoPro = keys.nextElement();
						InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(currIdFormatoProdottoPro);
						if(infoFormatoBookGeniusPerProdottoPro!=null && !infoFormatoBookGeniusPerProdottoPro.isCancellato()) {
							FormatoBookGenius currFormatoBookGenius = getFormatoBookGenius(currIdFormatoProdottoPro);
							if(currFormatoBookGenius!=null) {
								listaFormatiBookGenius.add(currFormatoBookGenius);
							}
						}
					}
				}	
			}
		}
	
		return listaFormatiBookGenius;
	}	

	/**
	 * With a format name, the first matching format returns its cover price with true; a name with
	 * no match gives null. Without a name, the lowest price among non-cancelled PADV formats is
	 * returned.
	 */
	public DoubleBooleanStructure getPrezzoCopertinaPerBridgePerWebView(String nomeFormatoGenius){
		if(!isOrderphotoStyle() && !isCategoriaTipoTouch()) {
			DoubleBooleanStructure result = null;
			Double minValuePerPrezzoCopertina = null;
			int numFormatiRicercati = 0;
			if(htInfoFormatoBookGeniusPerProdottoPro!=null) {
				Enumeration<Integer> keys = htInfoFormatoBookGeniusPerProdottoPro.keys();
				if(keys!=null) {
					while(keys.hasMoreElements()) {
						Integer currIdFormatoProdottoPro = keys.nextElement();
						InfoFormatoBookGeniusPerProdottoPro infoFormatoBookGeniusPerProdottoPro = htInfoFormatoBookGeniusPerProdottoPro.get(currIdFormatoProdottoPro);
						if(infoFormatoBookGeniusPerProdottoPro!=null && !infoFormatoBookGeniusPerProdottoPro.isCancellato()) {
							FormatoBookGenius currFormatoBookGenius = getFormatoBookGenius(currIdFormatoProdottoPro);
							InfoAdvancedProdottoPro infoAdvancedProdottoPro = infoFormatoBookGeniusPerProdottoPro.getInfoAdvancedProdottoPro();
							if(infoAdvancedProdottoPro!=null && currFormatoBookGenius!=null) {
								double currPrezzoCopertina = infoAdvancedProdottoPro.getPrezzoCopertina();
								// A null or empty name means searching every format;
								// numFormatiRicercati counts only formats that have PADV and a
								// Genius format.
								if(nomeFormatoGenius==null || nomeFormatoGenius.isEmpty()) {
									numFormatiRicercati++;
									if(minValuePerPrezzoCopertina==null || currPrezzoCopertina < minValuePerPrezzoCopertina)minValuePerPrezzoCopertina = currPrezzoCopertina;		
								}else {
									// Matching uses the Genius format's toString, ignoring case,
									// and returns as soon as one matches.
									if(nomeFormatoGenius.equalsIgnoreCase(currFormatoBookGenius.toString()))return new DoubleBooleanStructure(currPrezzoCopertina, true);
								}
							}
						}
					}
				}	
			}		

			if(minValuePerPrezzoCopertina!=null) {
				boolean isUnicoFormato = true;
				// Example: cover prices 20, 15 and 18 give 15 with false; a single eligible format
				// gives its price with true.
				if(numFormatiRicercati>1) {
					//con piu' di un formato il prezzo restituito e' il minimo
					isUnicoFormato = false;
				}
				result = new DoubleBooleanStructure(minValuePerPrezzoCopertina, isUnicoFormato);
			}
			return result;
		}else {
			return null;//prezzo della copertina non necessario per i formati Touch e orderPhoto
		}
	}	
	
	/**
	 * Name prefix checks lower-case the name first, so Quadro and QUADRO both enable the stand.
	 */
	public boolean isWithOpzionePiedistallo() {
		boolean result = false;
		if(nomeProdotto!=null && nomeProdotto.toLowerCase().startsWith("quadro"))result=true;
		return result;
	}	
	
	public boolean isWithOpzioneCollarinoFlok(){
		boolean result = false;
		if(nomeProdotto!=null && nomeProdotto.toLowerCase().startsWith("flok"))result = true;
		return result;
	}	
	
	public boolean isForProdottoTipoGio(){
		boolean result = false;
		if(nomeProdotto!=null && nomeProdotto.toLowerCase().startsWith("gio"))result = true;
		return result;
	}	

	public boolean isForProdottoTipoCliche(){
		boolean result = false;
		if(nomeProdotto!=null && nomeProdotto.toLowerCase().startsWith("cliche"))result = true;
		return result;
	}
	/**
	 * Every fly variant also matches here, because flybox, fly junior and the others all start
	 * with fly.
	 */
	public boolean isForProdottoTipoFly(){
		boolean result = false;
		if(nomeProdotto!=null && nomeProdotto.toLowerCase().startsWith("fly"))result = true;
		return result;
	}	
	/**
	 * The four prefixes are tested on the lower-cased name; fly junior products are also
	 * special-cover products.
	 */
	public boolean isForProdottoTipoFlyCopertinaSpecial(){
		boolean result = false;
		if(nomeProdotto!=null && 
				(
				nomeProdotto.toLowerCase().startsWith("fly open space")
				||
				nomeProdotto.toLowerCase().startsWith("flybox")
				||
				nomeProdotto.toLowerCase().startsWith("fly junior")
				||
				nomeProdotto.toLowerCase().startsWith("fly pringers")
				)
			)result = true;
		return result;
	}	
	/**
	 * Always implies isForProdottoTipoFlyCopertinaSpecial and isForProdottoTipoFly, since it tests
	 * a prefix shared with both.
	 */
	public boolean isForProdottoTipoFlyJunior(){
		boolean result = false;
		if(nomeProdotto!=null  
				&&
				nomeProdotto.toLowerCase().startsWith("fly junior")
			)result = true;
		return result;
	}
	
	/**
	 * Needs the full phrase as a prefix; a name that merely contains it later on does not match.
	 */
	public boolean isForProdottoTipoNataleNelSacco() {
		boolean result = false;
		if(nomeProdotto!=null && nomeProdotto.toLowerCase().startsWith("natale nel sacco"))result = true;
		return result;
	}
}

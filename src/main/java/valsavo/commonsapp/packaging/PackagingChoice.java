/*
 * Holds one packaging selection and converts it to and from an XML fragment. The Node constructor
 * reads child elements into fields, and toXml writes the same tag names back, so a value written
 * by toXml is restored by the Node constructor. Besides flags, template ids and colour strings, it
 * keeps one PackagingInfoFromUser for the traditional packaging and an optional Hashtable of
 * per-component PackagingInfoFromUser objects keyed by small integers. Whether that table exists
 * decides isFromWizard and, together with packagingTradizionaleCompletoConWizard, isForMDF, which
 * the other predicates and counters build on. Methods that read or write the table by key use the
 * field directly, so they require it to be non-null.
 */
package valsavo.commonsapp.packaging;

import java.util.Enumeration;
import java.util.Hashtable;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class PackagingChoice {

	/**
	 * Root element name that toXml writes as the opening and closing tag of the fragment; callers
	 * parsing the fragment look for this name.
	 */
	public static String XML_NODE_NAME = "PackagingChoice";

	/**
	 * Nullable: it stays null when the XML has no idTemplate element, and toXml then leaves the
	 * tag out, so null survives a round trip.
	 */
	private Integer idTemplate;
	/**
	 * Primitive flag: toXml always writes it, and the Node constructor leaves it false when the
	 * tag is absent.
	 */
	private boolean forLibro;
	private boolean forDoubleBook;

	/**
	 * Tri-state flags, where null means never set. toXml omits a null flag, so it reads back as
	 * null. The is... getters turn null into false, except the two forDoubleBook... flags, which
	 * fall back to forDoubleBook instead.
	 */
	private Boolean withoutDoubleAtAll = null;
	private Boolean forDoubleBookScatolaMDF = null;
	private Boolean forDoubleBookCopertinaMDF = null;
	private Boolean withCopertinaDoubleCoordinata = null;
	private Boolean withCopertinaDoubleSerigrafata = null;
	private Boolean withScatolaCopertinaCoordinate = null;

	/**
	 * Written by toXml only when true, so an absent tag reads back as this false default and
	 * nothing is lost.
	 */
	private boolean withInternoScatolaFotografico = false;

	/**
	 * Traditional-packaging details, serialized as a nested element under
	 * PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_TRADIZIONALE and rebuilt from that element
	 * by the Node constructor.
	 */
	private PackagingInfoFromUser packagingInfoFromUser;
	private boolean packagingCompleto = false;
	/**
	 * When true, isForMDF returns false even though the wizard table exists, while isFromWizard
	 * still returns true; needFondoScatolaPerPackagingTradizionale also returns false for it.
	 */
	private boolean packagingTradizionaleCompletoConWizard = false;
	/**
	 * Like withInternoScatolaFotografico, written only when true and read back as false when the
	 * tag is absent.
	 */
	private boolean packagingSoloCopertina = false;

	/**
	 * Setting this id marks the MDF cover as screen-printed: in MDF mode
	 * isForMdfConCopertinaSerigrafata becomes true and the cover's customizations stop counting in
	 * getNumeroPersonalizzazioniPerCopertinaMDF.
	 */
	private Integer idTemplateCopertinaSerigraficaInPackagingMDF;
	/**
	 * Counterpart for the box: in MDF mode a non-null id makes isForMdfConScatolaSerigrafata true
	 * and removes the box from getNumeroPersonalizzazioniPerScatolaAndInternoScatolaMDF.
	 */
	private Integer idTemplateScatolaSerigraficaInPackagingMDF;
	/**
	 * Serialized under the tag idTemplateCopertinaMDF rather than the field name; the reader and
	 * toXml must keep using the same tag.
	 */
	private Integer idTemplateCopertina;
	/**
	 * Serialized under the tag idTemplateInternoScatolaMDF; as with the cover id, both directions
	 * must agree on the tag.
	 */
	private Integer idTemplateInternoScatola;
	private Integer idTemplateEtichette;
	private Integer idTemplateDoubleScatolaCopertinaSerigrafata;
	private Integer idDesignCopertinaSpecial;

	// chiave: 1 etichette - 2 scatola - 3 copertina - 6 interno scatola - 7 double scatola - 8 double copertina
	private Hashtable<Integer, PackagingInfoFromUser> htPackagingInfoFromUserFromWizard;

	/**
	 * Written by toXml inside a CDATA section, so its text needs no entity escaping.
	 */
	private String colorePerCustodia;

	/**
	 * The three fabric colours are not parameters of the full constructor; they arrive only
	 * through setters or the Node constructor, and duplicate copies them one by one.
	 */
	private String coloreTessutoPerScatolaMDF;
	private String coloreTessutoPerInternoScatolaMDF;
	private String coloreTessutoPerCopertinaMDF;

	/**
	 * Sets only the fields it takes; the other template ids, tri-state flags and fabric colours
	 * stay null, and withInternoScatolaFotografico stays false, until their setters run. The table
	 * argument is stored as the same reference, so changes the caller makes to it later show up
	 * here, and a null table leaves the choice outside wizard and MDF mode.
	 */
	public PackagingChoice(Integer idTemplate, boolean forLibro, boolean forDoubleBook, PackagingInfoFromUser packagingInfoFromUser,
		boolean packagingCompleto, String colorePerCustodia,
		boolean packagingSoloCopertina, Hashtable<Integer, PackagingInfoFromUser> htPackagingInfoFromUserForMDF,
		boolean packagingTradizionaleCompletoConWizard) {
		super();
		this.idTemplate = idTemplate;
		this.forLibro = forLibro;
		this.forDoubleBook = forDoubleBook;
		this.packagingInfoFromUser = packagingInfoFromUser;
		this.packagingCompleto = packagingCompleto;
		this.colorePerCustodia = colorePerCustodia;
		this.packagingSoloCopertina = packagingSoloCopertina;
		this.htPackagingInfoFromUserFromWizard = htPackagingInfoFromUserForMDF;
		this.packagingTradizionaleCompletoConWizard = packagingTradizionaleCompletoConWizard;
	}

	/**
	 * Every child element is optional, and a missing one leaves its field at the default. Numeric
	 * tags go through Integer.parseInt, which throws NumberFormatException on non-numeric text, so
	 * one malformed id aborts the whole construction. Boolean tags go through Boolean.valueOf,
	 * which yields true only for the text true in any letter case; any other text, such as 1 or
	 * yes, reads as false.
	 */
	public PackagingChoice(Node packagingChoiceNode) {
		super();
		String tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "idTemplate");
		if (tmp != null) {
			idTemplate = Integer.parseInt(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "idTemplateEtichette");
		if (tmp != null) {
			idTemplateEtichette = Integer.parseInt(tmp);
		}

		// The tag name read here is the one toXml writes for this field, spelled the same in both
		// places; changing it on one side alone would drop the value on reload.
		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "idTemplateDoubleScatolaCopertinaSerigrata");
		if (tmp != null) {
			idTemplateDoubleScatolaCopertinaSerigrafata = Integer.parseInt(tmp);
		}

		// Reads the tag idTemplateCopertinaMDF into idTemplateCopertina, mirroring the name toXml
		// uses.
		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "idTemplateCopertinaMDF");
		if (tmp != null) {
			idTemplateCopertina = Integer.parseInt(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "idTemplateInternoScatolaMDF");
		if (tmp != null) {
			idTemplateInternoScatola = Integer.parseInt(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "idDesignCopertinaSpecial");
		if (tmp != null) {
			idDesignCopertinaSpecial = Integer.parseInt(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "forLibro");
		if (tmp != null) {
			// Boolean.valueOf returns a Boolean that is unboxed into the primitive field here.
			forLibro = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "forDoubleBook");
		if (tmp != null) {
			forDoubleBook = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "withoutDoubleAtAll");
		if (tmp != null) {
			withoutDoubleAtAll = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "withCopertinaDoubleCoordinata");
		if (tmp != null) {
			withCopertinaDoubleCoordinata = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "withCopertinaDoubleSerigrafata");
		if (tmp != null) {
			withCopertinaDoubleSerigrafata = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "withScatolaCopertinaCoordinate");
		if (tmp != null) {
			withScatolaCopertinaCoordinate = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "forDoubleBookScatolaMDF");
		if (tmp != null) {
			forDoubleBookScatolaMDF = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "forDoubleBookCopertinaMDF");
		if (tmp != null) {
			forDoubleBookCopertinaMDF = Boolean.valueOf(tmp);
		}

		// Absent in XML whenever the value was false, because toXml writes this flag only when
		// true.
		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "withInternoScatolaFotografico");
		if (tmp != null) {
			withInternoScatolaFotografico = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "packagingCompleto");
		if (tmp != null) {
			packagingCompleto = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "packagingSoloCopertina");
		if (tmp != null) {
			packagingSoloCopertina = Boolean.valueOf(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "idTemplateCopertinaSerigraficaInPackagingMDF");
		if (tmp != null) {
			idTemplateCopertinaSerigraficaInPackagingMDF = Integer.parseInt(tmp);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "idTemplateScatolaSerigraficaInPackagingMDF");
		if (tmp != null) {
			idTemplateScatolaSerigraficaInPackagingMDF = Integer.parseInt(tmp);
		}

		// Colour strings are taken as returned, with no parsing, so they cannot fail the way the
		// numeric tags can.
		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "colorePerCustodia");
		if (tmp != null) {
			colorePerCustodia = tmp;
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "coloreTessutoPerScatolaMDF");
		if (tmp != null) {
			coloreTessutoPerScatolaMDF = tmp;
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "coloreTessutoPerInternoScatolaMDF");
		if (tmp != null) {
			coloreTessutoPerInternoScatolaMDF = tmp;
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "coloreTessutoPerCopertinaMDF");
		if (tmp != null) {
			coloreTessutoPerCopertinaMDF = tmp;
		}

		// The traditional-packaging block is a nested element parsed by PackagingInfoFromUser
		// itself; without it the field stays null.
		Node packagingInfoFromUserNode = xmlUtilities.retrieveChildNode(packagingChoiceNode,
			PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_TRADIZIONALE);
		if (packagingInfoFromUserNode != null) {
			packagingInfoFromUser = new PackagingInfoFromUser(packagingInfoFromUserNode);
		}

		tmp = xmlUtilities.retrieveChildNodeStringValue(packagingChoiceNode, "packagingTradizionaleCompletoConWizard");
		if (tmp != null) {
			packagingTradizionaleCompletoConWizard = Boolean.valueOf(tmp);
		}

		// The wizard table is created only when its container element exists. An empty container
		// still yields an empty, non-null table, which keeps isFromWizard true after a round trip.
		Node packagingInfoFromUserForHashtableMDF_Node = xmlUtilities.retrieveChildNode(packagingChoiceNode,
			PackagingInfoFromUser.XML_NODE_NAME_FOR_HT_FOR_MDF);
		if (packagingInfoFromUserForHashtableMDF_Node != null) {
			// Each component is read from its own tag under the container and stored under the
			// same key that toXml reads and the accessor methods use: 1, 2, 3, 6, 7 and 8. A
			// missing tag leaves its key absent rather than mapped to null, which Hashtable would
			// reject.
			htPackagingInfoFromUserFromWizard = new Hashtable<Integer, PackagingInfoFromUser>();

			// etichette MDF
			Node nodeForEtichette = xmlUtilities.retrieveChildNode(packagingInfoFromUserForHashtableMDF_Node,
				PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_ETICHETTE);
			if (nodeForEtichette != null) {
				PackagingInfoFromUser packagingInfoFromUserTmp = new PackagingInfoFromUser(nodeForEtichette);
				htPackagingInfoFromUserFromWizard.put(1, packagingInfoFromUserTmp);
			}

			// scatola MDF
			Node nodeForScatolaMDF = xmlUtilities.retrieveChildNode(packagingInfoFromUserForHashtableMDF_Node,
				PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_SCATOLA);
			if (nodeForScatolaMDF != null) {
				PackagingInfoFromUser packagingInfoFromUserTmp = new PackagingInfoFromUser(nodeForScatolaMDF);
				htPackagingInfoFromUserFromWizard.put(2, packagingInfoFromUserTmp);
			}

			// copertina MDF
			Node nodeForCopertinaMDF = xmlUtilities.retrieveChildNode(packagingInfoFromUserForHashtableMDF_Node,
				PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_COPERTINA);
			if (nodeForCopertinaMDF != null) {
				PackagingInfoFromUser packagingInfoFromUserTmp = new PackagingInfoFromUser(nodeForCopertinaMDF);
				htPackagingInfoFromUserFromWizard.put(3, packagingInfoFromUserTmp);
			}

			// interno scatola MDF
			Node nodeForInternoScatolaMDF = xmlUtilities.retrieveChildNode(packagingInfoFromUserForHashtableMDF_Node,
				PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_INTERNO_SCATOLA);
			if (nodeForInternoScatolaMDF != null) {
				PackagingInfoFromUser packagingInfoFromUserTmp = new PackagingInfoFromUser(nodeForInternoScatolaMDF);
				htPackagingInfoFromUserFromWizard.put(6, packagingInfoFromUserTmp);
			}

			// double scatola MDF
			Node nodeForDoubleScatolaMDF = xmlUtilities.retrieveChildNode(packagingInfoFromUserForHashtableMDF_Node,
				PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_DOUBLE_SCATOLA);
			if (nodeForDoubleScatolaMDF != null) {
				PackagingInfoFromUser packagingInfoFromUserTmp = new PackagingInfoFromUser(nodeForDoubleScatolaMDF);
				htPackagingInfoFromUserFromWizard.put(7, packagingInfoFromUserTmp);
			}

			// double copertina MDF
			Node nodeForDoubleCopertinaMDF = xmlUtilities.retrieveChildNode(packagingInfoFromUserForHashtableMDF_Node,
				PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_DOUBLE_COPERTINA);
			if (nodeForDoubleCopertinaMDF != null) {
				PackagingInfoFromUser packagingInfoFromUserTmp = new PackagingInfoFromUser(nodeForDoubleCopertinaMDF);
				htPackagingInfoFromUserFromWizard.put(8, packagingInfoFromUserTmp);
			}
		}

	}

	/**
	 * Builds the fragment by string concatenation. Integer ids, tri-state Booleans and strings are
	 * emitted only when non-null, withInternoScatolaFotografico and packagingSoloCopertina only
	 * when true, while forLibro, forDoubleBook, packagingCompleto and
	 * packagingTradizionaleCompletoConWizard are always emitted. Every tag written here has a
	 * matching read in the Node constructor, so adding a field means changing both.
	 */
	public String toXml() {
		String strXml = "<" + XML_NODE_NAME + ">";

		if (idTemplate != null) {
			strXml = strXml + "<idTemplate>" + idTemplate + "</idTemplate>";
		}

		if (idTemplateEtichette != null) {
			strXml = strXml + "<idTemplateEtichette>" + idTemplateEtichette + "</idTemplateEtichette>";
		}

		if (idTemplateDoubleScatolaCopertinaSerigrafata != null) {
			strXml = strXml + "<idTemplateDoubleScatolaCopertinaSerigrata>" + idTemplateDoubleScatolaCopertinaSerigrafata
				+ "</idTemplateDoubleScatolaCopertinaSerigrata>";
		}

		if (idTemplateCopertina != null) {
			strXml = strXml + "<idTemplateCopertinaMDF>" + idTemplateCopertina + "</idTemplateCopertinaMDF>";
		}

		if (idTemplateInternoScatola != null) {
			strXml = strXml + "<idTemplateInternoScatolaMDF>" + idTemplateInternoScatola + "</idTemplateInternoScatolaMDF>";
		}

		if (idDesignCopertinaSpecial != null) {
			strXml = strXml + "<idDesignCopertinaSpecial>" + idDesignCopertinaSpecial + "</idDesignCopertinaSpecial>";
		}

		// Example: a choice with idTemplate 5 and nothing else set yields
		// <PackagingChoice><idTemplate>5</idTemplate><forLibro>false</forLibro><forDoubleBook>false</forDoubleBook><packagingCompleto>false</packagingCompleto><packagingTradizionaleCompletoConWizard>false</packagingTradizionaleCompletoConWizard></PackagingChoice>.
		strXml = strXml + "<forLibro>" + forLibro + "</forLibro>";
		strXml = strXml + "<forDoubleBook>" + forDoubleBook + "</forDoubleBook>";

		if (withoutDoubleAtAll != null) {
			strXml = strXml + "<withoutDoubleAtAll>" + withoutDoubleAtAll + "</withoutDoubleAtAll>";
		}

		if (withCopertinaDoubleCoordinata != null) {
			strXml = strXml + "<withCopertinaDoubleCoordinata>" + withCopertinaDoubleCoordinata + "</withCopertinaDoubleCoordinata>";
		}

		if (withCopertinaDoubleSerigrafata != null) {
			strXml = strXml + "<withCopertinaDoubleSerigrafata>" + withCopertinaDoubleSerigrafata + "</withCopertinaDoubleSerigrafata>";
		}

		if (withScatolaCopertinaCoordinate != null) {
			strXml = strXml + "<withScatolaCopertinaCoordinate>" + withScatolaCopertinaCoordinate + "</withScatolaCopertinaCoordinate>";
		}

		if (forDoubleBookScatolaMDF != null) {
			strXml = strXml + "<forDoubleBookScatolaMDF>" + forDoubleBookScatolaMDF + "</forDoubleBookScatolaMDF>";
		}

		if (forDoubleBookCopertinaMDF != null) {
			strXml = strXml + "<forDoubleBookCopertinaMDF>" + forDoubleBookCopertinaMDF + "</forDoubleBookCopertinaMDF>";
		}

		// Omitting false is enough here because the reader's default for this field is already
		// false.
		if (withInternoScatolaFotografico) {
			strXml = strXml + "<withInternoScatolaFotografico>" + withInternoScatolaFotografico + "</withInternoScatolaFotografico>";
		}

		strXml = strXml + "<packagingCompleto>" + packagingCompleto + "</packagingCompleto>";
		strXml = strXml + "<packagingTradizionaleCompletoConWizard>" + packagingTradizionaleCompletoConWizard + "</packagingTradizionaleCompletoConWizard>";

		if (packagingSoloCopertina) {
			strXml = strXml + "<packagingSoloCopertina>" + packagingSoloCopertina + "</packagingSoloCopertina>";
		}

		if (idTemplateCopertinaSerigraficaInPackagingMDF != null) {
			strXml = strXml + "<idTemplateCopertinaSerigraficaInPackagingMDF>" + idTemplateCopertinaSerigraficaInPackagingMDF
				+ "</idTemplateCopertinaSerigraficaInPackagingMDF>";
		}

		if (idTemplateScatolaSerigraficaInPackagingMDF != null) {
			strXml = strXml + "<idTemplateScatolaSerigraficaInPackagingMDF>" + idTemplateScatolaSerigraficaInPackagingMDF
				+ "</idTemplateScatolaSerigraficaInPackagingMDF>";
		}

		if (colorePerCustodia != null) {
			// Colour strings go inside CDATA so that characters such as < or & in them need no
			// escaping.
			strXml = strXml + "<colorePerCustodia><![CDATA[" + colorePerCustodia + "]]>" + "</colorePerCustodia>";
		}

		if (coloreTessutoPerScatolaMDF != null) {
			strXml = strXml + "<coloreTessutoPerScatolaMDF><![CDATA[" + coloreTessutoPerScatolaMDF + "]]>" + "</coloreTessutoPerScatolaMDF>";
		}

		if (coloreTessutoPerInternoScatolaMDF != null) {
			strXml = strXml + "<coloreTessutoPerInternoScatolaMDF><![CDATA[" + coloreTessutoPerInternoScatolaMDF + "]]>" + "</coloreTessutoPerInternoScatolaMDF>";
		}

		if (coloreTessutoPerCopertinaMDF != null) {
			strXml = strXml + "<coloreTessutoPerCopertinaMDF><![CDATA[" + coloreTessutoPerCopertinaMDF + "]]>" + "</coloreTessutoPerCopertinaMDF>";
		}

		// The nested element is produced by PackagingInfoFromUser under the traditional-packaging
		// tag, which is the name the Node constructor looks for.
		if (packagingInfoFromUser != null) {
			strXml = strXml + packagingInfoFromUser.toXML(PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_TRADIZIONALE);
		}

		// The container is written whenever the table exists, even when it is empty, so the reader
		// rebuilds a non-null table. Only keys 1, 2, 3, 6, 7 and 8 are written, each under its own
		// tag and in that order; an entry under any other key is not serialized.
		if (htPackagingInfoFromUserFromWizard != null) {
			strXml = strXml + "<" + PackagingInfoFromUser.XML_NODE_NAME_FOR_HT_FOR_MDF + ">";

			// etichette MDF
			PackagingInfoFromUser packagingInfoFromUserForEtichette = htPackagingInfoFromUserFromWizard.get(1);
			if (packagingInfoFromUserForEtichette != null) {
				strXml = strXml + packagingInfoFromUserForEtichette.toXML(PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_ETICHETTE);
			}

			// scatola MDF
			PackagingInfoFromUser packagingInfoFromUserForScatola = htPackagingInfoFromUserFromWizard.get(2);
			if (packagingInfoFromUserForScatola != null) {
				strXml = strXml + packagingInfoFromUserForScatola.toXML(PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_SCATOLA);
			}

			// copertina MDF
			PackagingInfoFromUser packagingInfoFromUserForCopertina = htPackagingInfoFromUserFromWizard.get(3);
			if (packagingInfoFromUserForCopertina != null) {
				strXml = strXml + packagingInfoFromUserForCopertina.toXML(PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_COPERTINA);
			}

			// interno scatola MDF
			PackagingInfoFromUser packagingInfoFromUserForInternoScatola = htPackagingInfoFromUserFromWizard.get(6);
			if (packagingInfoFromUserForInternoScatola != null) {
				strXml = strXml + packagingInfoFromUserForInternoScatola.toXML(PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_INTERNO_SCATOLA);
			}

			// double scatola MDF
			PackagingInfoFromUser packagingInfoFromUserForDoubleScatola = htPackagingInfoFromUserFromWizard.get(7);
			if (packagingInfoFromUserForDoubleScatola != null) {
				strXml = strXml + packagingInfoFromUserForDoubleScatola.toXML(PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_DOUBLE_SCATOLA);
			}

			// double copertina MDF
			PackagingInfoFromUser packagingInfoFromUserForDoubleCopertina = htPackagingInfoFromUserFromWizard.get(8);
			if (packagingInfoFromUserForDoubleCopertina != null) {
				strXml = strXml + packagingInfoFromUserForDoubleCopertina.toXML(PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_DOUBLE_COPERTINA);
			}

			strXml = strXml + "</" + PackagingInfoFromUser.XML_NODE_NAME_FOR_HT_FOR_MDF + ">";
		}

		strXml = strXml + "</" + XML_NODE_NAME + ">";
		return strXml;
	}

	public Integer getIdTemplate() {
		return (idTemplate);
	}

	public void setIdTemplate(Integer idTemplate) {
		this.idTemplate = idTemplate;
	}

	public boolean isForLibro() {
		return (forLibro);
	}

	public void setForLibro(boolean forLibro) {
		this.forLibro = forLibro;
	}

	public boolean isForDoubleBook() {
		return forDoubleBook;
	}

	public void setForDoubleBook(boolean forDoubleBook) {
		this.forDoubleBook = forDoubleBook;
	}

	public PackagingInfoFromUser getPackagingInfoFromUser() {
		return (packagingInfoFromUser);
	}

	public void setPackagingInfoFromUser(PackagingInfoFromUser packagingInfoFromUser) {
		this.packagingInfoFromUser = packagingInfoFromUser;
	}

	public boolean isPackagingCompleto() {
		return packagingCompleto;
	}

	public void setPackagingCompleto(boolean packagingCompleto) {
		this.packagingCompleto = packagingCompleto;
	}

	public String getColorePerCustodia() {
		return (colorePerCustodia);
	}

	public void setColorePerCustodia(String colorePerCustodia) {
		this.colorePerCustodia = colorePerCustodia;
	}

	public boolean isPackagingSoloCopertina() {
		return packagingSoloCopertina;
	}

	public void setPackagingSoloCopertina(boolean packagingSoloCopertina) {
		this.packagingSoloCopertina = packagingSoloCopertina;
	}

	/**
	 * Returns the live table, not a copy, so changes through it affect this choice, its predicates
	 * and its toXml output.
	 */
	public Hashtable<Integer, PackagingInfoFromUser> getHtPackagingInfoFromUserForMDF() {
		return htPackagingInfoFromUserFromWizard;
	}

	public void setHtPackagingInfoFromUserForMDF(Hashtable<Integer, PackagingInfoFromUser> htPackagingInfoFromUserForMDF) {
		this.htPackagingInfoFromUserFromWizard = htPackagingInfoFromUserForMDF;
	}

	/**
	 * True only when the wizard table exists and packagingTradizionaleCompletoConWizard is false.
	 * Example: a table present with that flag true gives false here, while isFromWizard gives
	 * true.
	 */
	public boolean isForMDF() {
		if ((htPackagingInfoFromUserFromWizard != null) && (packagingTradizionaleCompletoConWizard == false)) {
			return (true);
		}

		return (false);
	}

	/**
	 * Depends only on the table being non-null, whatever packagingTradizionaleCompletoConWizard
	 * says.
	 */
	public boolean isFromWizard() {
		if (htPackagingInfoFromUserFromWizard != null) {
			return (true);
		}

		return (false);
	}

	/**
	 * Returns true only when the choice is neither MDF, nor traditional-complete-with-wizard, nor
	 * cover-only. Example: no table and all flags false gives true; a table with
	 * packagingTradizionaleCompletoConWizard false makes isForMDF true and gives false;
	 * packagingSoloCopertina true gives false even with no table.
	 */
	public boolean needFondoScatolaPerPackagingTradizionale() {
		if (isForMDF() == true) {
			return (false);
		}

		if (isPackagingTradizionaleCompletoConWizard() == true) {
			return (false);
		}

		if (isPackagingSoloCopertina() == true) {
			return (false);
		}

		return (true);
	}

	/**
	 * Like every key accessor here, this throws NullPointerException when the table is null, so
	 * callers should check isFromWizard first; a missing key returns null.
	 */
	public PackagingInfoFromUser getPackagingInfoFromUserForEtichetteFromWizard() {
		return (htPackagingInfoFromUserFromWizard.get(1));
	}

	public PackagingInfoFromUser getPackagingInfoFromUserForScatolaFromWizard() {
		return (htPackagingInfoFromUserFromWizard.get(2));
	}

	public PackagingInfoFromUser getPackagingInfoFromUserForInternoScatolaFromWizard() {
		return (htPackagingInfoFromUserFromWizard.get(6));
	}

	public PackagingInfoFromUser getPackagingInfoFromUserForCopertinaFromWizard() {
		return (htPackagingInfoFromUserFromWizard.get(3));
	}

	public PackagingInfoFromUser getPackagingInfoFromUserForDoubleScatolaMDF() {
		return (htPackagingInfoFromUserFromWizard.get(7));
	}

	/**
	 * Once forDoubleBookCopertinaMDF has been set, key 8 is returned as stored, even when absent.
	 * When the flag is null and key 8 is absent but key 7 exists, a double cover is derived from
	 * the double box, stored under key 8 and returned, so this getter changes the table and later
	 * calls return the stored copy.
	 */
	public PackagingInfoFromUser getPackagingInfoFromUserForDoubleCopertinaMDF() {
		if (forDoubleBookCopertinaMDF != null) {
			return (htPackagingInfoFromUserFromWizard.get(8));
		}

		// qua siamo in una situazione in cui forDoubleBookCopertinaMDF == null
		PackagingInfoFromUser result = htPackagingInfoFromUserFromWizard.get(8);
		if (result == null) {
			PackagingInfoFromUser packaginInfoFromUserTmp = htPackagingInfoFromUserFromWizard.get(7);
			if (packaginInfoFromUserTmp != null) {
				// copia dei dati della double scatola, senza logo del fotografo, salvata come double copertina
				String tmp = packaginInfoFromUserTmp.toXML(PackagingInfoFromUser.XML_NODE_NAME_FOR_PACKAGING_MDF_DOUBLE_COPERTINA);
				result = new PackagingInfoFromUser(xmlUtilities.StringToXmlDocument(tmp).getFirstChild());
				result.removeLogoFotografoComeLogoOrComeTesto();
				setPackagingInfoFromUserForDoubleCopertinaMDF(result);
			}
		}
		return (result);
	}

	/**
	 * Hashtable rejects null values, so passing null throws NullPointerException; use the matching
	 * remove method to clear an entry.
	 */
	public void setPackagingInfoFromUserForEtichetteFromWizard(PackagingInfoFromUser packagingInfoFromUserToSave) {
		htPackagingInfoFromUserFromWizard.put(1, packagingInfoFromUserToSave);
	}

	public void setPackagingInfoFromUserForScatolaFromWizard(PackagingInfoFromUser packagingInfoFromUserToSave) {
		htPackagingInfoFromUserFromWizard.put(2, packagingInfoFromUserToSave);
	}

	public void setPackagingInfoFromUserForInternoScatolaFromWizard(PackagingInfoFromUser packagingInfoFromUserToSave) {
		htPackagingInfoFromUserFromWizard.put(6, packagingInfoFromUserToSave);
	}

	public void setPackagingInfoFromUserForCopertinaFromWizard(PackagingInfoFromUser packagingInfoFromUserToSave) {
		htPackagingInfoFromUserFromWizard.put(3, packagingInfoFromUserToSave);
	}

	public void setPackagingInfoFromUserForDoubleScatolaMDF(PackagingInfoFromUser packagingInfoFromUserToSave) {
		htPackagingInfoFromUserFromWizard.put(7, packagingInfoFromUserToSave);
	}

	public void setPackagingInfoFromUserForDoubleCopertinaMDF(PackagingInfoFromUser packagingInfoFromUserToSave) {
		htPackagingInfoFromUserFromWizard.put(8, packagingInfoFromUserToSave);
	}

	/**
	 * Removing a key that is not present does nothing, while a null table throws
	 * NullPointerException.
	 */
	public void removePackagingInfoFromUserForEtichettaMDF() {
		htPackagingInfoFromUserFromWizard.remove(1);
	}

	public void removePackagingInfoFromUserForScatolaMDF() {
		htPackagingInfoFromUserFromWizard.remove(2);
	}

	public void removePackagingInfoFromUserForInternoScatolaMDF() {
		htPackagingInfoFromUserFromWizard.remove(6);
	}

	public void removePackagingInfoFromUserForCopertinaMDF() {
		htPackagingInfoFromUserFromWizard.remove(3);
	}

	public void removePackagingInfoFromUserForDoubleScatolaMDF() {
		htPackagingInfoFromUserFromWizard.remove(7);
	}

	public void removePackagingInfoFromUserForDoubleCopertinaMDF() {
		htPackagingInfoFromUserFromWizard.remove(8);
	}

	/**
	 * Adds the box's customization count only when the box is not screen-printed in MDF mode, plus
	 * the inner box count whenever that entry exists. Example: box 2 and inner box 1 give 3; with
	 * idTemplateScatolaSerigraficaInPackagingMDF set in MDF mode they give 1. Requires a non-null
	 * table.
	 */
	public int getNumeroPersonalizzazioniPerScatolaAndInternoScatolaMDF() {
		int result = 0;

		PackagingInfoFromUser packagingInfoFromUserForScatolaMDF = getPackagingInfoFromUserForScatolaFromWizard();
		if ((packagingInfoFromUserForScatolaMDF != null) && (isForMdfConScatolaSerigrafata() == false)) {
			result = result + packagingInfoFromUserForScatolaMDF.getNumeroPersonalizzazioni();
		}

		PackagingInfoFromUser packagingInfoFromUserForInternoScatolaMDF = getPackagingInfoFromUserForInternoScatolaFromWizard();
		if (packagingInfoFromUserForInternoScatolaMDF != null) {
			result = result + packagingInfoFromUserForInternoScatolaMDF.getNumeroPersonalizzazioni();
		}

		return (result);
	}

	/**
	 * Returns the cover's count, or 0 when the cover entry is missing or the cover is
	 * screen-printed in MDF mode. Example: a cover with 4 customizations gives 4, or 0 once
	 * idTemplateCopertinaSerigraficaInPackagingMDF is set in MDF mode.
	 */
	public int getNumeroPersonalizzazioniPerCopertinaMDF() {
		int result = 0;

		PackagingInfoFromUser packagingInfoFromUserForCopertinaMDF = getPackagingInfoFromUserForCopertinaFromWizard();
		if ((packagingInfoFromUserForCopertinaMDF != null) && (isForMdfConCopertinaSerigrafata() == false)) {
			result = result + packagingInfoFromUserForCopertinaMDF.getNumeroPersonalizzazioni();
		}

		return (result);
	}

	/**
	 * Each double part counts only when its flag is true, with an unset flag falling back to
	 * forDoubleBook. The double cover getter runs before its flag is checked, so even when the
	 * double cover is not counted it may build and store key 8 from key 7.
	 */
	public int getNumeroPersonalizzazioniPerMDFPerDouble() {
		int result = 0;

		PackagingInfoFromUser packagingInfoFromUserForDoubleMDF = getPackagingInfoFromUserForDoubleScatolaMDF();
		if ((isForDoubleBookScatolaMDF() == true) && (packagingInfoFromUserForDoubleMDF != null)) {
			result = result + packagingInfoFromUserForDoubleMDF.getNumeroPersonalizzazioni();
		}

		PackagingInfoFromUser packagingInfoFromUserForCopertinaMDF = getPackagingInfoFromUserForDoubleCopertinaMDF();
		if ((isForDoubleBookCopertinaMDF() == true) && (packagingInfoFromUserForCopertinaMDF != null)) {
			result = result + packagingInfoFromUserForCopertinaMDF.getNumeroPersonalizzazioni();
		}

		return (result);
	}

	/**
	 * Copies every field into a new choice. The table is a new Hashtable, so adding or removing
	 * keys on the copy leaves the original alone, but the PackagingInfoFromUser values and
	 * packagingInfoFromUser are the same instances, so editing one of them changes both choices.
	 */
	public PackagingChoice duplicate() {
		Hashtable<Integer, PackagingInfoFromUser> htPackagingInfoFromUserForMDFDuplicated = null;

		if (htPackagingInfoFromUserFromWizard != null) {
			htPackagingInfoFromUserForMDFDuplicated = new Hashtable<Integer, PackagingInfoFromUser>();

			Enumeration<Integer> keys = htPackagingInfoFromUserFromWizard.keys();
			while (keys.hasMoreElements()) {
				Integer currKey = keys.nextElement();
				PackagingInfoFromUser currPackagingInfoFromUser = htPackagingInfoFromUserFromWizard.get(currKey);
				htPackagingInfoFromUserForMDFDuplicated.put(currKey, currPackagingInfoFromUser);
			}
		}

		// The full constructor covers only part of the state; the setters below copy the rest, and
		// a field added to the class but left out of them would be reset in copies.
		PackagingChoice result = new PackagingChoice(this.idTemplate,
			this.forLibro,
			this.forDoubleBook,
			this.packagingInfoFromUser,
			this.packagingCompleto,
			this.colorePerCustodia,
			this.packagingSoloCopertina,
			htPackagingInfoFromUserForMDFDuplicated,
			this.packagingTradizionaleCompletoConWizard);

		result.setIdTemplateEtichette(this.idTemplateEtichette);
		result.setIdTemplateDoubleScatolaCopertinaSerigrafata(this.idTemplateDoubleScatolaCopertinaSerigrafata);
		result.setIdTemplateCopertinaSerigraficaInPackagingMDF(this.idTemplateCopertinaSerigraficaInPackagingMDF);
		result.setIdDesignCopertinaSpecial(this.idDesignCopertinaSpecial);
		result.setIdTemplateScatolaSerigraficaInPackagingMDF(this.idTemplateScatolaSerigraficaInPackagingMDF);
		result.setIdTemplateCopertina(this.idTemplateCopertina);
		result.setIdTemplateInternoScatola(this.idTemplateInternoScatola);

		// Tri-state flags go through setters that assign the Boolean as is, so an unset flag stays
		// null in the copy instead of becoming false.
		result.setWithoutDoubleAtAll(this.withoutDoubleAtAll);
		result.setWithCopertinaDoubleCoordinata(this.withCopertinaDoubleCoordinata);
		result.setWithScatolaCopertinaCoordinate(this.withScatolaCopertinaCoordinate);
		result.setWithCopertinaDoubleSerigrafata(this.withCopertinaDoubleSerigrafata);
		result.setForDoubleBookScatolaMDF(this.forDoubleBookScatolaMDF);
		result.setForDoubleBookCopertinaMDF(this.forDoubleBookCopertinaMDF);
		result.setWithInternoScatolaFotografico(this.withInternoScatolaFotografico);

		result.setColoreTessutoPerScatolaMDF(this.coloreTessutoPerScatolaMDF);
		result.setColoreTessutoPerInternoScatolaMDF(this.coloreTessutoPerInternoScatolaMDF);
		result.setColoreTessutoPerCopertinaMDF(this.coloreTessutoPerCopertinaMDF);

		return (result);
	}

	public Integer getIdTemplateCopertinaSerigraficaInPackagingMDF() {
		return idTemplateCopertinaSerigraficaInPackagingMDF;
	}

	public void setIdTemplateCopertinaSerigraficaInPackagingMDF(Integer idTemplateCopertinaSerigraficaInPackagingMDF) {
		this.idTemplateCopertinaSerigraficaInPackagingMDF = idTemplateCopertinaSerigraficaInPackagingMDF;
	}

	/**
	 * Needs both MDF mode and a screen-printed cover template id; the id alone is ignored when
	 * isForMDF is false, for example when packagingTradizionaleCompletoConWizard is true.
	 */
	public boolean isForMdfConCopertinaSerigrafata() {
		if ((isForMDF() == true) && (idTemplateCopertinaSerigraficaInPackagingMDF != null)) {
			return (true);
		}
		return (false);
	}

	public boolean isForMdfConScatolaSerigrafata() {
		if ((isForMDF() == true) && (idTemplateScatolaSerigraficaInPackagingMDF != null)) {
			return (true);
		}
		return (false);
	}

	/**
	 * Returns the explicit flag when set, otherwise forDoubleBook autoboxed, so the result is
	 * never null and comparing it with true is safe.
	 */
	public Boolean isForDoubleBookScatolaMDF() {
		if (forDoubleBookScatolaMDF != null) {
			return (forDoubleBookScatolaMDF);
		}
		return (forDoubleBook);
	}

	public void setForDoubleBookScatolaMDF(Boolean forDoubleBookScatolaMDF) {
		this.forDoubleBookScatolaMDF = forDoubleBookScatolaMDF;
	}

	/**
	 * With canReturnNull true it returns the raw flag, which may be null and lets callers tell an
	 * unset flag from false; with false it behaves like the no-argument overload.
	 */
	public Boolean isForDoubleBookCopertinaMDF(boolean canReturnNull) {
		if (canReturnNull == true) {
			return (forDoubleBookCopertinaMDF);
		} else if (forDoubleBookCopertinaMDF != null) {
			return (forDoubleBookCopertinaMDF);
		}
		return (forDoubleBook);
	}

	/**
	 * Never null: an unset flag falls back to forDoubleBook.
	 * getPackagingInfoFromUserForDoubleCopertinaMDF reads the raw field instead, because null
	 * there selects its derivation path.
	 */
	public Boolean isForDoubleBookCopertinaMDF() {
		if (forDoubleBookCopertinaMDF != null) {
			return (forDoubleBookCopertinaMDF);
		}
		return (forDoubleBook);
	}

	public void setForDoubleBookCopertinaMDF(Boolean forDoubleBookCopertinaMDF) {
		this.forDoubleBookCopertinaMDF = forDoubleBookCopertinaMDF;
	}

	public boolean isWithInternoScatolaFotografico() {
		return withInternoScatolaFotografico;
	}

	public void setWithInternoScatolaFotografico(boolean withInternoScatolaFotografico) {
		this.withInternoScatolaFotografico = withInternoScatolaFotografico;
	}

	public String getColoreTessutoPerScatolaMDF() {
		return coloreTessutoPerScatolaMDF;
	}

	public void setColoreTessutoPerScatolaMDF(String coloreTessutoPerScatolaMDF) {
		this.coloreTessutoPerScatolaMDF = coloreTessutoPerScatolaMDF;
	}

	public String getColoreTessutoPerInternoScatolaMDF() {
		return coloreTessutoPerInternoScatolaMDF;
	}

	public void setColoreTessutoPerInternoScatolaMDF(String coloreTessutoPerInternoScatolaMDF) {
		this.coloreTessutoPerInternoScatolaMDF = coloreTessutoPerInternoScatolaMDF;
	}

	public String getColoreTessutoPerCopertinaMDF() {
		return coloreTessutoPerCopertinaMDF;
	}

	public void setColoreTessutoPerCopertinaMDF(String coloreTessutoPerCopertinaMDF) {
		this.coloreTessutoPerCopertinaMDF = coloreTessutoPerCopertinaMDF;
	}

	/**
	 * Maps an unset flag to false without changing the field, so toXml still omits it and it reads
	 * back as null.
	 */
	public Boolean isWithoutDoubleAtAll() {
		if (withoutDoubleAtAll == null) {
			return (false);
		}
		return (withoutDoubleAtAll);
	}

	public void setWithoutDoubleAtAll(Boolean withoutDoubleAtAll) {
		this.withoutDoubleAtAll = withoutDoubleAtAll;
	}

	/**
	 * Same null-to-false mapping; the stored value remains null until a setter or the XML assigns
	 * it.
	 */
	public Boolean isWithCopertinaDoubleCoordinata() {
		if (withCopertinaDoubleCoordinata == null) {
			return (false);
		}
		return (withCopertinaDoubleCoordinata);
	}

	public void setWithCopertinaDoubleCoordinata(Boolean withCopertinaDoubleCoordinata) {
		this.withCopertinaDoubleCoordinata = withCopertinaDoubleCoordinata;
	}

	public Boolean isWithCopertinaDoubleSerigrafata() {
		if (withCopertinaDoubleSerigrafata == null) {
			return (false);
		}
		return (withCopertinaDoubleSerigrafata);
	}

	public void setWithCopertinaDoubleSerigrafata(Boolean withCopertinaDoubleSerigrafata) {
		this.withCopertinaDoubleSerigrafata = withCopertinaDoubleSerigrafata;
	}

	public Boolean isWithScatolaCopertinaCoordinate() {
		if (withScatolaCopertinaCoordinate == null) {
			return (false);
		}
		return withScatolaCopertinaCoordinate;
	}

	public void setWithScatolaCopertinaCoordinate(Boolean withScatolaCopertinaCoordinate) {
		this.withScatolaCopertinaCoordinate = withScatolaCopertinaCoordinate;
	}

	/**
	 * This id is the one serialized under the tag idTemplateCopertinaMDF.
	 */
	public Integer getIdTemplateCopertina() {
		return idTemplateCopertina;
	}

	public void setIdTemplateCopertina(Integer _idTemplateCopertina) {
		this.idTemplateCopertina = _idTemplateCopertina;
	}

	public Integer getIdTemplateInternoScatola() {
		return idTemplateInternoScatola;
	}

	public void setIdTemplateInternoScatola(Integer _idTemplateInternoScatola) {
		this.idTemplateInternoScatola = _idTemplateInternoScatola;
	}

	/**
	 * Also decides isForMDF: with the wizard table present, setting this to true makes isForMDF
	 * false and with it every isForMdfCon... predicate.
	 */
	public boolean isPackagingTradizionaleCompletoConWizard() {
		return packagingTradizionaleCompletoConWizard;
	}

	public void setPackagingTradizionaleCompletoConWizard(boolean packagingTradizionaleCompletoConWizard) {
		this.packagingTradizionaleCompletoConWizard = packagingTradizionaleCompletoConWizard;
	}

	public Integer getIdTemplateScatolaSerigraficaInPackagingMDF() {
		return idTemplateScatolaSerigraficaInPackagingMDF;
	}

	public void setIdTemplateScatolaSerigraficaInPackagingMDF(Integer idTemplateScatolaSerigraficaInPackagingMDF) {
		this.idTemplateScatolaSerigraficaInPackagingMDF = idTemplateScatolaSerigraficaInPackagingMDF;
	}

	public Integer getIdTemplateEtichette() {
		return idTemplateEtichette;
	}

	public void setIdTemplateEtichette(Integer idTemplateEtichette) {
		this.idTemplateEtichette = idTemplateEtichette;
	}

	public Integer getIdTemplateDoubleScatolaCopertinaSerigrafata() {
		return idTemplateDoubleScatolaCopertinaSerigrafata;
	}

	public void setIdTemplateDoubleScatolaCopertinaSerigrafata(Integer idTemplateDoubleScatolaCopertinaSerigrafata) {
		this.idTemplateDoubleScatolaCopertinaSerigrafata = idTemplateDoubleScatolaCopertinaSerigrafata;
	}

	public Integer getIdDesignCopertinaSpecial() {
		return idDesignCopertinaSpecial;
	}

	public void setIdDesignCopertinaSpecial(Integer idDesignCopertinaSpecial) {
		this.idDesignCopertinaSpecial = idDesignCopertinaSpecial;
	}
}

/*
 * Loads the packaging configuration from an XML file, holds it in memory, and can write it back
 * out as XML. loadXmlFile fills three tables: colours keyed by id, fabrics keyed by id, and
 * template lists keyed by group id. It also keeps the group configurations as a list. The
 * constructor reads the main file, and addCustomTemplates can then merge a second file into the
 * same tables. The query methods filter and look up templates, colours and fabrics.
 * incrementaVersione, setVersione and save then serialise every table through toXml into one file.
 */
package valsavo.commonsapp.packaging;

import java.awt.Color;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.xml.transform.TransformerException;

import valsavo.exceptions.C_RuntimeException;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PackagingConfiguration {

	
	/**
	 * Compile-time switches for drawing the PNG shape. Since they are final constants, changing
	 * one needs a recompile of every class that reads it.
	 */
	public static final boolean DRAW_PNG_FORMA_FOR_PACKAGING_IN_TAVOLOZZA = false;
	public static final boolean APPLY_REVERSE_TRASNSPARENCY_TO_PNG_FORMA_FOR_PACKAGING = true;
	public static final String DIR_NAME_TAVOLOZZE_PACKAGING_WITH_FORMA_IN_PNG = "tavPng";

	
	public static final String TEMPLATE_SOLO_PALLINI_ON_74_40__FILE_NAME_WITHOUT_EXTENSION = "soloPallini_740x406";
	public static final String TEMPLATE_SOLO_PALLINI_ON_96_40__FILE_NAME_WITHOUT_EXTENSION = "soloPallini_960x406";
	public static final String TEMPLATE_SOLO_PALLINI_ON_67_50_FILE_NAME_WITHOUT_EXTENSION = "soloPallini_670x508";
	public static final String TEMPLATE_SOLO_PALLINI_ON_74_50_FILE_NAME_WITHOUT_EXTENSION = "soloPallini_740x508";
	public static final String TEMPLATE_SOLO_PALLINI_ON_80_50_FILE_NAME_WITHOUT_EXTENSION = "soloPallini_800x508";
	

	public static final String PACKAGING_PARENT_DIR_NAME = "packaging";
	public static final String CONF_FILE_NAME = "conf.xml";
	/**
	 * Uses the platform separator, so on Unix this is "packaging/conf.xml" and on Windows
	 * "packaging\conf.xml".
	 */
	public static final String CONF_FILE_RELATIVE_PATH = PACKAGING_PARENT_DIR_NAME + File.separator + CONF_FILE_NAME;
	public static final String PREFIX_FOR_FILE_NAMES = "template";
	/**
	 * Each derived name is the prefix plus a suffix. For example SVG_FILE_NAME is "template.svg"
	 * and PNG_WORKING_FILE_NAME_FOR_SCATOLA is "template.wAll.png".
	 */
	public static final String SVG_FILE_NAME = PREFIX_FOR_FILE_NAMES + ".svg";
	public static final String PDF_FILE_NAME = PREFIX_FOR_FILE_NAMES + ".pdf";
	public static final String PNG_ORIGINAL_FILE_NAME_FOR_SCATOLA = PREFIX_FOR_FILE_NAMES + ".png";
	public static final String PNG_WORKING_FILE_NAME_FOR_SCATOLA = PREFIX_FOR_FILE_NAMES + ".wAll.png";
	public static final String PNG_FOR_TRASPARENZA_ORIGINAL_FILE_NAME_FOR_SCATOLA = PREFIX_FOR_FILE_NAMES + ".trasparenza.png";

	public static final String PNG_WORKING_FILE_NAME_FOR_FRONTE_SCATOLA = PREFIX_FOR_FILE_NAMES + ".w.png";
	public static final String PNG_THUMB_FILE_NAME_FOR_FRONTE_SCATOLA = PREFIX_FOR_FILE_NAMES + ".t.png";
	
	public static final String PREFIX_FOR_FILE_NAMES_ETICHETTE = "etichetta";
	public static final String SVG_FILE_NAME_ETICHETTE = PREFIX_FOR_FILE_NAMES_ETICHETTE + ".svg";
	public static final String PDF_FILE_NAME_ETICHETTE = PREFIX_FOR_FILE_NAMES_ETICHETTE + ".pdf";
	public static final String PNG_ORIGINAL_FILE_NAME_FOR_ETICHETTE = PREFIX_FOR_FILE_NAMES_ETICHETTE + ".png";
	public static final String PNG_WORKING_FILE_NAME_FOR_ETICHETTE_W  = PREFIX_FOR_FILE_NAMES_ETICHETTE + ".wAll.png";
	public static final String PNG_FOR_TRASPARENZA_ORIGINAL_FILE_NAME_FOR_ETICHETTE = PREFIX_FOR_FILE_NAMES_ETICHETTE + ".trasparenza.png";
	public static final String PNG_WORKING_FILE_NAME_FOR_ETICHETTE = PREFIX_FOR_FILE_NAMES_ETICHETTE + ".w.png";
	public static final String PNG_THUMB_FILE_NAME_FOR_ETICHETTE = PREFIX_FOR_FILE_NAMES_ETICHETTE + ".t.png";

	/**
	 * These hold the same text as SVG_FILE_NAME_ETICHETTE and PDF_FILE_NAME_ETICHETTE,
	 * "etichetta.svg" and "etichetta.pdf", but are written out literally rather than built from
	 * the prefix.
	 */
	public static final String SVG_FILE_NAME_FOR_ETICHETTE = "etichetta.svg";
	public static final String PDF_FILE_NAME_FOR_ETICHETTE = "etichetta.pdf";
	
	
	public static final String PREFIX_FOR_INERNO_SCATOLA_FILE_NAMES = "templateInterno";
	public static final String SVG_FILE_NAME_FOR_INTERNO_SCATOLA = PREFIX_FOR_INERNO_SCATOLA_FILE_NAMES + ".svg";
	public static final String PDF_FILE_NAME_FOR_INTERNO_SCATOLA = PREFIX_FOR_INERNO_SCATOLA_FILE_NAMES + ".pdf";
	public static final String PNG_ORIGINAL_FILE_NAME_FOR_INTERNO_SCATOLA = PREFIX_FOR_INERNO_SCATOLA_FILE_NAMES + ".png";
	public static final String PNG_WORKING_FILE_NAME_FOR_INTERNO_SCATOLA = PREFIX_FOR_INERNO_SCATOLA_FILE_NAMES + ".wAll.png";
	public static final String PNG_FOR_TRASPARENZA_ORIGINAL_FILE_NAME_FOR_INTERNO_SCATOLA = PREFIX_FOR_INERNO_SCATOLA_FILE_NAMES + ".trasparenza.png";
	public static final String PNG_WORKING_FILE_NAME_FOR_FRONTE_INTERNO_SCATOLA = PREFIX_FOR_INERNO_SCATOLA_FILE_NAMES + ".w.png";
	public static final String PNG_THUMB_FILE_NAME_FOR_FRONTE_INTERNO_SCATOLA = PREFIX_FOR_INERNO_SCATOLA_FILE_NAMES + ".t.png";
	
	public static final String PREFIX_FOR_COPERTINA_ORIZZONTALE_FILE_NAMES = "copertinaH";
	public static final String SVG_FILE_NAME_FOR_COPERTINA_ORIZZONTALE = PREFIX_FOR_COPERTINA_ORIZZONTALE_FILE_NAMES + ".svg";
	public static final String PDF_FILE_NAME_FOR_COPERTINA_ORIZZONTALE = PREFIX_FOR_COPERTINA_ORIZZONTALE_FILE_NAMES + ".pdf";
	public static final String PNG_ORIGINAL_FILE_NAME_FOR_COPERTINA_ORIZZONTALE = PREFIX_FOR_COPERTINA_ORIZZONTALE_FILE_NAMES + ".png";
	/**
	 * For the two cover prefixes the ".w.png" suffix marks the working file and ".wPrev.png" the
	 * front one. The box and inner-box groups above use ".wAll.png" and ".w.png" instead.
	 */
	public static final String PNG_WORKING_FILE_NAME_FOR_COPERTINA_ORIZZONTALE = PREFIX_FOR_COPERTINA_ORIZZONTALE_FILE_NAMES + ".w.png";
	public static final String PNG_WORKING_FILE_NAME_FOR_FRONTE_COPERTINA_ORIZZONTALE = PREFIX_FOR_COPERTINA_ORIZZONTALE_FILE_NAMES + ".wPrev.png";
	public static final String PNG_THUMB_FILE_NAME_FOR_COPERTINA_ORIZZONTALE = PREFIX_FOR_COPERTINA_ORIZZONTALE_FILE_NAMES + ".t.png";
	public static final String PNG_FOR_TRASPARENZA_ORIGINAL_FILE_NAME_FOR_COPERTINA_ORIZZONTALE = PREFIX_FOR_COPERTINA_ORIZZONTALE_FILE_NAMES + ".trasparenza.png";
	
	public static final String PREFIX_FOR_COPERTINA_VERTICALE_FILE_NAMES = "copertinaV";
	public static final String SVG_FILE_NAME_FOR_COPERTINA_VERTICALE = PREFIX_FOR_COPERTINA_VERTICALE_FILE_NAMES + ".svg";
	public static final String PDF_FILE_NAME_FOR_COPERTINA_VERTICALE = PREFIX_FOR_COPERTINA_VERTICALE_FILE_NAMES + ".pdf";
	public static final String PNG_ORIGINAL_FILE_NAME_FOR_COPERTINA_VERTICALE = PREFIX_FOR_COPERTINA_VERTICALE_FILE_NAMES + ".png";
	public static final String PNG_WORKING_FILE_NAME_FOR_COPERTINA_VERTICALE = PREFIX_FOR_COPERTINA_VERTICALE_FILE_NAMES + ".w.png";
	public static final String PNG_WORKING_FILE_NAME_FOR_FRONTE_COPERTINA_VERTICALE = PREFIX_FOR_COPERTINA_VERTICALE_FILE_NAMES + ".wPrev.png";
	public static final String PNG_THUMB_FILE_NAME_FOR_COPERTINA_VERTICALE = PREFIX_FOR_COPERTINA_VERTICALE_FILE_NAMES + ".t.png";
	public static final String PNG_FOR_TRASPARENZA_ORIGINAL_FILE_NAME_FOR_COPERTINA_VERTICALE = PREFIX_FOR_COPERTINA_VERTICALE_FILE_NAMES + ".trasparenza.png";
	
	/**
	 * This prefix is private, but the names built from it are public, for example "double.svg" and
	 * "doubleCopertina.svg".
	 */
	private static final String PREFIX_FOR_DOUBLE_FOR_PACKAGING_MDF = "double";
	public static final String SVG_FILE_NAME_FOR_DOUBLE_SCATOLA_FOR_PACKAGING_MDF =  PREFIX_FOR_DOUBLE_FOR_PACKAGING_MDF+".svg";
	public static final String PNG_ORIGINAL_FILE_NAME_FOR_DOUBLE_FOR_PACKAGING_MDF =  PREFIX_FOR_DOUBLE_FOR_PACKAGING_MDF+".png";
	public static final String PDF_FILE_NAME_FOR_DOUBLE_FOR_PACKAGING_MDF =  PREFIX_FOR_DOUBLE_FOR_PACKAGING_MDF+".pdf";
	public static final String SVG_FILE_NAME_FOR_DOUBLE_COPERTINA_FOR_PACKAGING_MDF = PREFIX_FOR_DOUBLE_FOR_PACKAGING_MDF + "Copertina.svg";
	public static final String EXTRA_DIR_NAME_FOR_PACKAGING_MDF =  "extra";
	public static final String EXTRA_DIR_NAME_FOR_COPERTINA_SPECIAL_FLY = "extraCopertina";
	
	
	/**
	 * One-letter orientation codes, kept as strings so they can be compared directly with text
	 * values.
	 */
	public static final String ORIENTAMENTO_BOOK_ORIZZONTALE = "H";
	public static final String ORIENTAMENTO_BOOK_VERTICALE = "V";
	public static final String ORIENTAMENTO_BOOK_QUADRATO = "Q";
	
	public static final String BASETTA_TARGHETTA_FONDO_DIR_NAME_FOR_PACKAGING_TRADIZIONALE_IN_MDF = "BasettaTarghettaFondo";
 	public static final String BASETTA_TARGHETTA_FONDO_DIR_NAME_FOR_PACKAGING_TRADIZIONALE_IN_MDF_OBLIQUE = "BasettaTarghettaFondoOblique";
	public static final String BASETTA_TARGHETTA_FONDO_DIR_NAME_FOR_PACKAGING_TRADIZIONALE_IN_MDF_ORO = "BasettaTarghettaFondoORO";
	
	/**
	 * Unlike the constants around them, these four are static but not final, so any code can
	 * change them at runtime for every instance.
	 */
	public static int MAX_SIZE_THUMB_FILE_FRONTE_SCATOLA = 200;
	public static int NUM_MAX_FOGLI_PER_LIBRO_CON_PACKAGING = 50;
	public static int MAX_TEXT_LENGTH = 60;
	public static int RIMBOCCO_INTERNO_SCATOLA_FOTOGRAFICO_MM = 10;
	
	
	
	/**
	 * The eight index values are distinct and cover 1 through 8, with 5 given to
	 * PACKAGING_TRADIZIONALE out of declaration order.
	 */
	public static final int INDEX_FOR_ETICHETTE = 1;
	public static final int INDEX_FOR_SCATOLA = 2;
	public static final int INDEX_FOR_COPERTINA_1 = 3;
	public static final int INDEX_FOR_COPERTINA_2 = 4;
	public static final int INDEX_FOR_INTERNO_SCATOLA = 6;
	public static final int INDEX_FOR_DOUBLE_SCATOLA = 7;
	public static final int INDEX_FOR_DOUBLE_COPERTINA = 8;
	public static final int INDEX_FOR_PACKAGING_TRADIZIONALE = 5;
	
	/**
	 * Maps a group id to that group's templates in insertion order. addTemplate is the only shown
	 * code that writes to it, and a key is present only once the group has at least one template.
	 */
	Hashtable<Integer, ArrayList<TemplatePackaging>> htTemplates = new Hashtable<Integer, ArrayList<TemplatePackaging>>();
	/**
	 * Stays null until a loaded file has a configurazioneGruppi element, and a later file with
	 * that element replaces the whole list.
	 */
	ArrayList<GruppoPackaging> listaConfigurazioniGruppi;
	/**
	 * Colours and fabrics keyed by their own ids. A later put with the same id, from a second file
	 * or from addColorePerTemplate, replaces the earlier entry.
	 */
	Hashtable<Integer, ColorePerTemplate> htColori = new Hashtable<Integer, ColorePerTemplate>();
	Hashtable<Integer, TessutoDorsoRetroCopertina> htTessutiDorsoRetroCopertina = new Hashtable<Integer, TessutoDorsoRetroCopertina>();
	
	/**
	 * Both stay 0.0 when their file path is null or the file does not exist, because loadXmlFile
	 * then returns its initial value.
	 */
	private double versione;
	private double versioneCustom;
	
	
	/**
	 * A customer code that, in getListaTemplatePerIdGruppo, unlocks every customer-specific
	 * template and every MDF template. It is compared ignoring case.
	 */
	public static String CODICE_CLIENTE_SPECIAL_TO_VIEW_ALL_CUSTOM_TEMPLATES = "specialALL";
	
	public static String COLORE_PER_CUSTODIA_DEFAULT = "Neutra";
	
	public PackagingConfiguration(String xmlFilePath)
	{
		// Only the main file's version is kept here. toXml writes this value, not versioneCustom.
		versione = loadXmlFile(xmlFilePath);
	}
	
	public void addCustomTemplates(String xmlFilePathForCustomTemplates)
	{
		// Templates from this file are added with no duplicate check. A custom template that
		// repeats an id already present in its group ends up twice in that group's list.
		this.versioneCustom = loadXmlFile(xmlFilePathForCustomTemplates);
	}

	
	/**
	 * Reads one configuration file into the shared tables and returns its version. The order is:
	 * version, then colours, fabrics, group configurations and finally template groups. A null or
	 * missing path skips everything and returns 0.0. Children are looked up by name, so the order
	 * of sections inside the file does not matter. Every element test compares the node name,
	 * which skips whitespace text nodes between elements.
	 */
	private double loadXmlFile(String xmlFilePath) {
		
		double versioneResult = 0d;
		if (xmlFilePath != null && new File(xmlFilePath).exists())
		{
		
			Document doc = xmlUtilities.fileToXmlDocument(xmlFilePath, false);
			String tmp = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "versione");  
			// The versione child must hold a value Double.parseDouble accepts, such as "1.3".
			// Anything else throws before any table is touched.
			versioneResult = Double.parseDouble(tmp);
			
			Node nodeColori = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "colori");
			
			if (nodeColori != null)
			{
					NodeList coloriNodes = nodeColori.getChildNodes();
					for (int i = 0; coloriNodes != null && (i < coloriNodes.getLength());i++)
					{
						Node currColoreNode = coloriNodes.item(i);
						
						if (currColoreNode.getNodeName() != null &&
							currColoreNode.getNodeName().equals("color"))
						{
							NamedNodeMap colorNodeAttributes = currColoreNode.getAttributes();
							// The attributes id, r, g, b and nome are required here. getNamedItem
							// returns null for a missing attribute, so the chained getNodeValue
							// call would fail. The Color constructor also rejects any channel
							// outside 0 to 255.
							tmp = colorNodeAttributes.getNamedItem("id").getNodeValue();
							Integer idColore = Integer.parseInt(tmp);
							int r = Integer.parseInt(colorNodeAttributes.getNamedItem("r").getNodeValue());
							int g = Integer.parseInt(colorNodeAttributes.getNamedItem("g").getNodeValue());
							int b = Integer.parseInt(colorNodeAttributes.getNamedItem("b").getNodeValue());
							String nome = colorNodeAttributes.getNamedItem("nome").getNodeValue();
							Color currBkgColor = new Color(r, g, b);
							ArrayList<Integer> listaIdTessutiDorsoRetroCopertina = null;
							// The optional tessuti attribute links this colour to fabric ids. When
							// it is absent the list passed to ColorePerTemplate stays null rather
							// than empty.
							Node nodeTessuti = colorNodeAttributes.getNamedItem("tessuti");
							if (nodeTessuti != null)
							{
								tmp = nodeTessuti.getNodeValue();
								listaIdTessutiDorsoRetroCopertina = StringUtilities.getListaId_FromString(tmp);
							}
							ColorePerTemplate colorePerTemplate = new ColorePerTemplate(idColore, currBkgColor, nome, listaIdTessutiDorsoRetroCopertina);
							// put replaces any colour already stored with the same id. A custom
							// file can therefore redefine a colour from the main file.
							htColori.put(idColore, colorePerTemplate);
						}
					}
			}
			
			
			Node nodeTessuti = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "tessuti");
			
			if (nodeTessuti != null)
			{
					NodeList tessutiNodes = nodeTessuti.getChildNodes();
					for (int i = 0; tessutiNodes != null && (i < tessutiNodes.getLength());i++)
					{
						Node currTessutoNode = tessutiNodes.item(i);
						if (currTessutoNode.getNodeName() != null &&
							currTessutoNode.getNodeName().equals("tessuto"))
						{
							NamedNodeMap tessutoNodeAttributes = currTessutoNode.getAttributes();
							// Each tessuto needs id and nome attributes. The entry is keyed by id,
							// so a repeated id keeps the last one read.
							tmp = tessutoNodeAttributes.getNamedItem("id").getNodeValue();
							Integer idTessuto = Integer.parseInt(tmp);
							String nome = tessutoNodeAttributes.getNamedItem("nome").getNodeValue();
							TessutoDorsoRetroCopertina tessutoDorsoRetroCopertina = new TessutoDorsoRetroCopertina(idTessuto, nome);
							htTessutiDorsoRetroCopertina.put(idTessuto, tessutoDorsoRetroCopertina);
						}
						
					}
			}
			
			//dati gruppi packaging (scatola, interno scatola, eccetera
			Node nodeConfigurazioneGruppi = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "configurazioneGruppi");
			if (nodeConfigurazioneGruppi != null)
			{
				// Parsing of this section is delegated to GruppoPackaging, and the result replaces
				// the previous list rather than merging with it.
				listaConfigurazioniGruppi = GruppoPackaging.getListaGruppipackagingFromXmlDoc(nodeConfigurazioneGruppi);
			}
	
		
			Node nodeGruppi = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "gruppi");
					
					if (nodeGruppi != null)
					{
							NodeList gruppiNodes = nodeGruppi.getChildNodes();
							for (int i = 0; gruppiNodes != null && (i < gruppiNodes.getLength());i++)
							{
								Node currGruppoNode = gruppiNodes.item(i);
								if (currGruppoNode.getNodeName() != null &&
									currGruppoNode.getNodeName().equals("gruppo"))
								{
									tmp = currGruppoNode.getAttributes().getNamedItem("id").getNodeValue();
									// The group id comes from the gruppo element and is passed to
									// every template read below it. This is how addTemplate later
									// decides which list each template goes into.
									int idGruppo = Integer.parseInt(tmp);
									
									NodeList templatesNodes = currGruppoNode.getChildNodes(); 
									for (int j = 0; templatesNodes != null && (j < templatesNodes.getLength());j++)
									{
										Node currTemplateNode = templatesNodes.item(j);
										if (currTemplateNode.getNodeName() != null &&
											currTemplateNode.getNodeName().equals("template"))
										{
											tmp = currTemplateNode.getAttributes().getNamedItem("id").getNodeValue();
											int idTemplate = Integer.parseInt(tmp);
											
											//flag "deleted"
											boolean cancellato = false;
											Node tmpNode = currTemplateNode.getAttributes().getNamedItem("deleted");
											// Only the exact value "T" marks a template as
											// deleted. toXml always writes "T" or "F", so files it
											// saved round-trip; any other value, such as "true",
											// loads as not deleted.
											if (tmpNode!= null &&
												tmpNode.getNodeValue() != null &&
												tmpNode.getNodeValue().equals(String.valueOf('T')))
											{
												//e' stato cancellato
												cancellato = true;
											}
											
											//colori per sfondo scatola
											ArrayList<Integer> listaIDColoriPerSfondo = new ArrayList<Integer>();
											tmpNode = currTemplateNode.getAttributes().getNamedItem("idColori");
											if (tmpNode!= null &&
												tmpNode.getNodeValue() != null &&
												tmpNode.getNodeValue().length() > 0)
											{
												// An empty or missing idColori attribute leaves an
												// empty list rather than null, so the template
												// always has a colour list.
												listaIDColoriPerSfondo = StringUtilities.getListaId_FromString(tmpNode.getNodeValue());
											}
											
											//NOME DEL CODICE CLIENTE CUI APPARTIENE QUESTO TEMPLATE
											String codiceCliente = null;
											tmpNode = currTemplateNode.getAttributes().getNamedItem("codiceCliente");
											if (tmpNode!= null &&
												tmpNode.getNodeValue() != null &&
												tmpNode.getNodeValue().length() > 0)
											{
												codiceCliente = tmpNode.getNodeValue();
											}
											
											//SOLO COPERTINE
											boolean forPackagingSoloCopertine = false;
											tmpNode = currTemplateNode.getAttributes().getNamedItem("forPackagingSoloCop");
											if (tmpNode!= null &&
												tmpNode.getNodeValue() != null &&
												tmpNode.getNodeValue().length() > 0)
											{
												// Boolean.valueOf yields true only for "true" in any
												// letter case. Any other non-empty text gives false,
												// and the same rule holds for the four flags below.
												forPackagingSoloCopertine = Boolean.valueOf(tmpNode.getNodeValue());
											}
											
											
											//FOR PACKAGING COMPLETO
											boolean forPackagingCompleto = false;
											tmpNode = currTemplateNode.getAttributes().getNamedItem("forPackagingCompleto");
											if (tmpNode!= null &&
												tmpNode.getNodeValue() != null &&
												tmpNode.getNodeValue().length() > 0)
											{
												forPackagingCompleto = Boolean.valueOf(tmpNode.getNodeValue());
											}
											
											//PACKAGING MDF
											boolean forPackagingMDF = false;
											tmpNode = currTemplateNode.getAttributes().getNamedItem("forPackagingMDF");
											if (tmpNode!= null &&
												tmpNode.getNodeValue() != null &&
												tmpNode.getNodeValue().length() > 0)
											{
												forPackagingMDF = Boolean.valueOf(tmpNode.getNodeValue());
											}
											
											//PACKAGING MDF con grafiche
											boolean packagingMDF_conGrafiche = false;
											tmpNode = currTemplateNode.getAttributes().getNamedItem("packagingMDF_conGrafiche");
											if (tmpNode!= null &&
												tmpNode.getNodeValue() != null &&
												tmpNode.getNodeValue().length() > 0)
											{
												packagingMDF_conGrafiche = Boolean.valueOf(tmpNode.getNodeValue());
											}
											
											//OPZIONE TRASPARENZA 
											boolean opzioneTrasparenzaEnabled = false;
											tmpNode = currTemplateNode.getAttributes().getNamedItem("opzioneTrasparenzaEnabled");
											if (tmpNode!= null &&
												tmpNode.getNodeValue() != null &&
												tmpNode.getNodeValue().length() > 0)
											{
												opzioneTrasparenzaEnabled = Boolean.valueOf(tmpNode.getNodeValue());
											}

											
											TemplatePackaging currTemplatePackaging = new TemplatePackaging(idTemplate, 
																											idGruppo, 
																											cancellato, 
																											listaIDColoriPerSfondo, 
																											codiceCliente,
																											forPackagingCompleto,
																											opzioneTrasparenzaEnabled,
																											forPackagingSoloCopertine,
																											forPackagingMDF,
																											packagingMDF_conGrafiche);
											
											// Duplicates are not checked during loading, so two
											// template elements with the same id in one group are
											// both kept.
											addTemplate(currTemplatePackaging, false);
										}
									}
								}
							}
					}
			}
		return versioneResult;
	}
	
	/**
	 * Appends a template to its group's list, creating the list on the group's first template. The
	 * list is taken out of the table and put back under the same key, so the table ends with the
	 * same list object. With checkIfAlreadyAdded set, a template whose id already appears in the
	 * same group causes a C_RuntimeException. The same id in a different group is accepted.
	 */
	public void addTemplate(TemplatePackaging templatePackaging, boolean checkIfAlreadyAdded)
	{
		int idGruppo = templatePackaging.getIdGruppo();
		ArrayList<TemplatePackaging> listaTemplatesPerGruppo = htTemplates.get(idGruppo);
		
		if (listaTemplatesPerGruppo == null)
		{
			listaTemplatesPerGruppo = new ArrayList<TemplatePackaging>();
		}
		else
		{
			htTemplates.remove(idGruppo);
		}
		
		if (checkIfAlreadyAdded)
		{
			//prima controlla, poi aggiungi
			for (int i = 0; i < listaTemplatesPerGruppo.size(); i++)
			{
				TemplatePackaging currTemplatePackagingAlreadyPresent = listaTemplatesPerGruppo.get(i);
				if (currTemplatePackagingAlreadyPresent.getId() == templatePackaging.getId())
				{
					throw new C_RuntimeException("GRAVE: esiste gia' un template con questo ID: idGruppo=" + idGruppo + " , idTemplate=" + templatePackaging.getId());
				}
			}
		}
		
		
		listaTemplatesPerGruppo.add(templatePackaging);
		
		htTemplates.put(idGruppo, listaTemplatesPerGruppo);
	}
	
	/**
	 * Writes every loaded table, including templates and colours merged in from a custom file,
	 * into the single destination file. The XML string is parsed back into a Document first, so
	 * text that is not well-formed fails at StringToXmlDocument before anything is written.
	 */
	public void save(String destinationPath, ArrayList<GruppoPackaging> listaGruppiPackaging) throws TransformerException
	{
		String strXml = toXml(listaGruppiPackaging);
	
		Document doc = xmlUtilities.StringToXmlDocument(strXml);
		xmlUtilities.writeXmlFile(doc, destinationPath, false);
		
	}
	
	/**
	 * Returns only groups that have at least one template, sorted ascending. Groups that exist
	 * only in listaConfigurazioniGruppi are not included.
	 */
	public List<Integer> getListaIdGruppi()
	{
		Enumeration<Integer> keys = htTemplates.keys();
		List<Integer> list = Collections.list(keys);
		Collections.sort(list);
		return list;
	}
	
	/**
	 * The order follows the Hashtable key enumeration, which is unspecified. Within each group the
	 * templates stay in insertion order. Callers that need a stable order must sort the result.
	 */
	public ArrayList<TemplatePackaging> getListaTemplate()
	{
		ArrayList<TemplatePackaging> result = new ArrayList<TemplatePackaging>();
		
		Enumeration<Integer> keys = htTemplates.keys();
		
		//scorro tutti i gruppi
		while (keys.hasMoreElements())
		{
			int currGruppoID = keys.nextElement();
			
			ArrayList<TemplatePackaging> listaTemplates = htTemplates.get(currGruppoID);
			
			//scorro tutti i templates
			for (int i = 0; listaTemplates != null && (i < listaTemplates.size());i++)
			{
				TemplatePackaging currTemplatePackaging = listaTemplates.get(i);
				result.add(currTemplatePackaging);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the first template in the given group with a matching id, or null when the group has
	 * no templates or no match.
	 */
	public TemplatePackaging getTemplate (int idTemplate, int idGruppo)
	{
		TemplatePackaging result = null;
		
		//scorro tutti i templates
		ArrayList<TemplatePackaging> listaTemplates = htTemplates.get(idGruppo);
		for (int i = 0; listaTemplates != null && (i < listaTemplates.size());i++)
		{
			TemplatePackaging currTemplatePackaging = listaTemplates.get(i);
			if (currTemplatePackaging.getId() == idTemplate)
			{
				result = currTemplatePackaging;
				break;
			}
		}
			
		return result;
	}
	
	/**
	 * Walks the group's list from its last element to its first, so the most recently added
	 * templates come first. A template is kept only if every applicable test passes. A template
	 * carrying a customer code is shown only to that customer, compared ignoring case, or to the
	 * special code. When onlyForPackagingMDF is true, only MDF templates pass. When it is false,
	 * MDF templates are dropped unless the special code is given. An unknown group gives an empty
	 * list, never null.
	 */
	public ArrayList<TemplatePackaging> getListaTemplatePerIdGruppo(int idGruppo,boolean scartaTemplatesCancellati, String codiceCliente, boolean onlyForPackagingCompleto, boolean onlyForPackagingSoloConCopertine, boolean onlyForPackagingMDF)
	{
		ArrayList<TemplatePackaging> listaTemplates = htTemplates.get(idGruppo);
		ArrayList<TemplatePackaging> result = new ArrayList<TemplatePackaging>();
		if (listaTemplates != null)
		{
			//scorrere all'indietro, in modo da visualizzare gli ultimi inseriti
			for (int i = listaTemplates.size() - 1; i >= 0; i--)
			{
				TemplatePackaging templatePackaging = listaTemplates.get(i);
				
				boolean toAdd = true;
				
				//codice cliente
				String currCodiceClienteFromTemplate = templatePackaging.getCodiceCliente();
				if (currCodiceClienteFromTemplate != null && currCodiceClienteFromTemplate.length() > 0)
				{
					// For example, a template with code "abc" is kept for "ABC" and for
					// "specialALL" but dropped for "xyz" or null. A template with no code passes
					// this test for any caller.
					if (codiceCliente == null || (!codiceCliente.equalsIgnoreCase(currCodiceClienteFromTemplate) && !codiceCliente.equalsIgnoreCase(CODICE_CLIENTE_SPECIAL_TO_VIEW_ALL_CUSTOM_TEMPLATES)))
					{
						//visualizza nella lista solo i templates custom del cliente in fotolibro
						toAdd = false;
					}
				}
				
				if (onlyForPackagingCompleto && !templatePackaging.isForPackagingCompleto())
				{
					toAdd = false;
				}
				
				if (onlyForPackagingSoloConCopertine && !templatePackaging.isForPackagingSoloCopertine())
				{
					toAdd = false;
				}
				
				// Unlike the two flags above, this one filters in both directions. For example,
				// with the flag false and codiceCliente "xyz", an MDF template is dropped. With
				// codiceCliente "specialALL" the same template is kept.
				if (onlyForPackagingMDF)
				{
					if (!templatePackaging.isForPackagingMDF())
					{
						toAdd = false;
					}
				}
				else //il flag e' a false
				{
					if (templatePackaging.isForPackagingMDF())
					{
						//significa che NON sto chiedendo solo i packaging MDF (perche' e' false)
						//e quindi scarto quelli per MDF, salvo il codice cliente speciale
						if (codiceCliente == null || (!codiceCliente.equalsIgnoreCase(CODICE_CLIENTE_SPECIAL_TO_VIEW_ALL_CUSTOM_TEMPLATES)))
						{
							toAdd = false;
						}
					}
				}

				
				
				// Deleted templates are still in the table and are returned unless the caller asks
				// to discard them.
				if (scartaTemplatesCancellati && templatePackaging.isDeleted())
				{
					toAdd = false;
				}

				if (toAdd)
				{
					result.add(templatePackaging);
				}
			}
		}
		return result;
	}
	
	/**
	 * Finds the largest id over all groups and returns one more, so new ids are unique across
	 * groups, not only within one. Deleted templates still count because they remain in the lists.
	 * With no templates, or only ids of zero or less, the result is 1. Ids 3 and 7 in two groups
	 * give 8.
	 */
	public int getNextIdForTemplate()
	{
		int nextTemplateID = 0;
		
		//individua il MASSIMO ID tra tutti i templates gia' caricati, e assegnagli l'id successivo
		
		int maxTemplateID = 0;
		Enumeration<Integer> keys = htTemplates.keys();
		
		//scorro tutti i gruppi
		while (keys.hasMoreElements())
		{
			int currGruppoID = keys.nextElement();
			
			ArrayList<TemplatePackaging> listaTemplates = htTemplates.get(currGruppoID);
			
			//scorro tutti i templates
			for (int i = 0; listaTemplates != null && (i < listaTemplates.size());i++)
			{
				TemplatePackaging currTemplatePackaging = listaTemplates.get(i);
				
				
				if (currTemplatePackaging.getId() > maxTemplateID)
				{
					maxTemplateID = currTemplatePackaging.getId();
				}
			}
		}
		
		nextTemplateID = maxTemplateID + 1;
		
		
		
		return nextTemplateID;
	}
	
	/**
	 * Searches every group and returns the first match. addTemplate allows the same id in
	 * different groups, and the enumeration order is unspecified, so with a repeated id the group
	 * that wins is not fixed.
	 */
	public TemplatePackaging getTemplatePackagingPerId(int idTemplate)
	{
		TemplatePackaging result = null;
		
		Enumeration<Integer> keys = htTemplates.keys();
		
		//scorro tutti i gruppi
		while (keys.hasMoreElements())
		{
			int currGruppoID = keys.nextElement();
			
			ArrayList<TemplatePackaging> listaTemplates = htTemplates.get(currGruppoID);
			
			//scorro tutti i templates
			for (int i = 0; listaTemplates != null && (i < listaTemplates.size());i++)
			{
				TemplatePackaging currTemplatePackaging = listaTemplates.get(i);
				
				
				if (currTemplatePackaging.getId() == idTemplate)
				{
					return currTemplatePackaging;
				}
			}
		}
		return result;
	}
	
	//sostituisce i caratteri riservati XML per poter scrivere il valore in un attributo
	private static String escapeXmlAttribute(String value)
	{
		if (value == null)
		{
			return null;
		}
		// The ampersand must be replaced first. Otherwise the "&" produced by the later
		// replacements would be escaped again, so "<" would become "&amp;lt;". Apostrophes are
		// left alone because every attribute is written inside double quotes.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Builds the whole document as one string in this order: version, then gruppi, group
	 * configurations, colori and tessuti. The reader looks sections up by name, so this order only
	 * affects how the file looks. Ids are sorted ascending in each section, which keeps repeated
	 * saves of the same data identical.
	 */
	private String toXml(ArrayList<GruppoPackaging> listaGruppiPackaging)
	{
		String xmlString = "<packaging>";
		
		//versione
		NumberFormat formatter = new DecimalFormat("#0.0"); 
		String strversione = formatter.format(versione);
		strversione = strversione.replaceAll(",", ".");
 		xmlString += "<versione>"+strversione+"</versione>";
		
		
		//per ogni gruppo, i relativi templates
		
		Enumeration<Integer> keysForTemplates = htTemplates.keys();
		// Hashtable.keys never returns null, so the gruppi element is always written, and it stays
		// empty when there are no templates. The closing tag after the block relies on this.
		if (keysForTemplates != null)
		{
			xmlString += "<gruppi>";
			List<Integer> listaIdGruppi = Collections.list(keysForTemplates);
			Collections.sort(listaIdGruppi);
			
			for (int i = 0; i < listaIdGruppi.size(); i++)
			{
				int currIdGruppo = listaIdGruppi.get(i);
				xmlString += "<gruppo id=\"" + currIdGruppo + "\">";
				ArrayList<TemplatePackaging> listaTemplatePerGruppo = htTemplates.get(currIdGruppo);
				
				for (int j = 0; listaTemplatePerGruppo != null && (j < listaTemplatePerGruppo.size());j++)
				{
					TemplatePackaging currTemplate = listaTemplatePerGruppo.get(j);
					String flagDeleted = String.valueOf('F');//va convertito in char per andare a 'riverificare' successivamente in lettura
					if (currTemplate.isDeleted() == true)
					{
						flagDeleted = String.valueOf('T');//va convertito in char per andare a 'riverificare' successivamente in lettura
					}
					
					// Optional attributes are written only when set. This matches the reader,
					// which treats a missing flag as false and a missing codiceCliente as null, so
					// a false flag round-trips without appearing in the file.
					String strForCodiceCliente = "";
					
					String codiceCliente = currTemplate.getCodiceCliente();
					if (codiceCliente != null && codiceCliente.length() > 0)
					{
						strForCodiceCliente = " codiceCliente=\"" + escapeXmlAttribute(codiceCliente) + "\"";
					}
					
					String strForPackagingSoloCopertine = "";
					if (currTemplate.isForPackagingSoloCopertine())
					{
						strForPackagingSoloCopertine = " forPackagingSoloCop=\"" + currTemplate.isForPackagingSoloCopertine() + "\"";
					}
					
					String strForPackagngCompleto = "";
					if (currTemplate.isForPackagingCompleto())
					{
						strForPackagngCompleto = " forPackagingCompleto=\"" + currTemplate.isForPackagingCompleto() + "\"";
					}
					
					String strForPackagngMDF = "";
					if (currTemplate.isForPackagingMDF())
					{
						strForPackagngMDF = " forPackagingMDF=\"" + currTemplate.isForPackagingMDF() + "\"";
					}

					String strForPackagngMDF_conGrafiche = "";
					if (currTemplate.isPackagingMDF_conGrafiche())
					{
						strForPackagngMDF_conGrafiche = " packagingMDF_conGrafiche=\"" + currTemplate.isPackagingMDF_conGrafiche() + "\"";
					}
					
					String strForOpzioneTrasparenzaEnabled = "";
					if (currTemplate.isOpzioneTrasparenzaEnabled())
					{
						strForOpzioneTrasparenzaEnabled = " opzioneTrasparenzaEnabled=\"" + currTemplate.isOpzioneTrasparenzaEnabled() + "\"";
					}
					
					// The start tag is left open here so idColori can still be appended. It is
					// closed just below with an empty body.
					xmlString += "<template id=\"" + currTemplate.getId() + "\" deleted=\"" + flagDeleted + "\"" + strForCodiceCliente + strForPackagngCompleto + strForPackagingSoloCopertine + strForPackagngMDF + strForPackagngMDF_conGrafiche + strForOpzioneTrasparenzaEnabled;
					
					//colori per sfondo
					ArrayList<Integer> idColoriPerSfondo = currTemplate.getListaIdColoriPerSfondo();
					if (idColoriPerSfondo != null && !idColoriPerSfondo.isEmpty())
					{
						// Colour ids are sorted ascending before being joined, so the order in
						// which they were added does not change the saved text.
						Collections.sort(idColoriPerSfondo);
						String listaIds = StringUtilities.getStringFromListaId(idColoriPerSfondo);
						xmlString += " idColori=\"" + listaIds + "\"";
					}
					
					xmlString += ">";

					xmlString += "</template>";
				}
				
				xmlString += "</gruppo>";
			}
		}
		xmlString += "</gruppi>";
		
		 
		if (listaGruppiPackaging != null && !listaGruppiPackaging.isEmpty())
		{
			// Group configurations are written only from the list passed to save, not from
			// listaConfigurazioniGruppi. A null or empty argument drops the configurazioneGruppi
			// section from the saved file.
			xmlString += GruppoPackaging.listaGruppiToXml(listaGruppiPackaging);
		}

		//colori
		if (htColori != null)
		{
			Enumeration<Integer> keysForColori = htColori.keys();
			if (keysForColori != null)
			{
				xmlString += "<colori>";
				
				List<Integer> listaIdColori = Collections.list(keysForColori);
				Collections.sort(listaIdColori);
				
				for (int i = 0; i < listaIdColori.size(); i++)
				{
					Integer currIdColore = listaIdColori.get(i);
					ColorePerTemplate currColorePerTemplate = htColori.get(currIdColore);
					Color currColor = currColorePerTemplate.getColore();
					
					String strForIdTessuti = "";
					
					ArrayList<Integer> listaIdTessuti = currColorePerTemplate.getListaIdTessutiDorsoRetroCopertina();
					if (listaIdTessuti != null && !listaIdTessuti.isEmpty())
					{
						// Fabric ids for each colour are sorted the same way as the template
						// colour ids, and the attribute is omitted when the list is null or empty.
						Collections.sort(listaIdTessuti);
						String strTmp = StringUtilities.getStringFromListaId(listaIdTessuti);
						strForIdTessuti = " tessuti=\"" + strTmp + "\"";  
					}
					xmlString += "<color id=\"" + currColorePerTemplate.getID() + "\"" + " r=\"" + currColor.getRed() + "\" g=\"" + currColor.getGreen()  + "\" b=\"" + currColor.getBlue() + "\"" + " nome=\"" +
									escapeXmlAttribute(currColorePerTemplate.getNome()) + "\""	+	
									strForIdTessuti + "/>";
					
				}
	
				xmlString += "</colori>";
			}
		}
	
		
		
		

		//tessuti
		if (htTessutiDorsoRetroCopertina != null)
		{
			Enumeration<Integer> keysForTessuti = htTessutiDorsoRetroCopertina.keys();
			if (keysForTessuti != null)
			{
				xmlString += "<tessuti>";
				
				// The variable names say colour, but this section iterates fabric ids. The fabrics
				// are written sorted by id, each with its escaped name.
				List<Integer> listaIdColori = Collections.list(keysForTessuti);
				Collections.sort(listaIdColori);
				
				for (int i = 0; i < listaIdColori.size(); i++)
				{
					Integer currIdColore = listaIdColori.get(i);
					TessutoDorsoRetroCopertina currTessutoDorsoRetroCopertina = htTessutiDorsoRetroCopertina.get(currIdColore);
					xmlString += "<tessuto id=\"" + currTessutoDorsoRetroCopertina.getId() + "\"" + " nome=\"" + escapeXmlAttribute(currTessutoDorsoRetroCopertina.getNome()) + "\"/>";
					
				}
	
				xmlString += "</tessuti>";
			}
		}
		
		
		xmlString += "</packaging>";
		
		return xmlString;
	}

	public double getVersione() {
		return versione;
	}

	public void setVersione(double versione) {
		this.versione = versione;
	}

	public double getVersioneCustom() {
		return versioneCustom;
	}

	/**
	 * Raises the main version by 0.1, first lifting any value below 1.0 to 1.0. For example 0.0
	 * becomes 1.1 and 1.4 becomes 1.5. versioneCustom is not changed.
	 */
	public void incrementaVersione()
	{
		double previousVersion = this.getVersione();
		if (previousVersion < 1.0d)
		{
			previousVersion = 1.0d;
		}
		double newVersion = previousVersion + 0.1d;
		this.setVersione(newVersion);
	}

	/**
	 * Returns null for an id with no colour. The map is created at construction, so the null test
	 * never fails for instances built by this class.
	 */
	public ColorePerTemplate getColorePerTemplateFromId(Integer currId)
	{
		ColorePerTemplate result = null;
		
		if (htColori != null)
		{
			result = htColori.get(currId);
		}
		
		return result;
	}
	
	public TessutoDorsoRetroCopertina getTessutoDorsoRetroCopertinaFromId(Integer currId)
	{
		TessutoDorsoRetroCopertina result = null;
		
		if (htTessutiDorsoRetroCopertina != null)
		{
			result = htTessutiDorsoRetroCopertina.get(currId);
		}
		
		return result;
	}
	
	public ArrayList<ColorePerTemplate> getListaColoriPerTemplate()
	{
		ArrayList<ColorePerTemplate> result = new ArrayList<ColorePerTemplate>();
		
		if (htColori != null)
		{
			Enumeration<Integer> keys = htColori.keys();
			List<Integer> listaIdColori = Collections.list(keys);
			Collections.sort(listaIdColori);
			for (int i = 0; listaIdColori != null && (i < listaIdColori.size());i++)
			{
				ColorePerTemplate currColorePerTemplate = htColori.get(listaIdColori.get(i));
				result.add(currColorePerTemplate);
			}
		}
		
		return result;
	}
	
	public ArrayList<TessutoDorsoRetroCopertina> getListaTessutoDorsoRetroCopertina()
	{
		ArrayList<TessutoDorsoRetroCopertina> result = new ArrayList<TessutoDorsoRetroCopertina>();
		
		if (htTessutiDorsoRetroCopertina != null)
		{
			Enumeration<Integer> keys = htTessutiDorsoRetroCopertina.keys();
			List<Integer> listaIdTessuti = Collections.list(keys);
			Collections.sort(listaIdTessuti);
			for (int i = 0; listaIdTessuti != null && (i < listaIdTessuti.size());i++)
			{
				TessutoDorsoRetroCopertina currTessutoDorsoRetroCopertina = htTessutiDorsoRetroCopertina.get(listaIdTessuti.get(i));
				result.add(currTessutoDorsoRetroCopertina);
			}
		}
		
		return result;
	}
	
	/**
	 * Keyed by the colour's own id, so this replaces any colour already stored under that id.
	 */
	public void addColorePerTemplate(ColorePerTemplate colorePerTemplate)
	{
		htColori.put(colorePerTemplate.getID(), colorePerTemplate);
	}
	
	/**
	 * Maps a size text to one of the numbers 58, 59 or 60, or null when no list matches. The three
	 * tests run in sequence and each match overwrites result, so the last matching list wins.
	 * "50x80" appears in both the first and the third list and therefore gives 60. Matching
	 * ignores case, so "50X80" gives the same result. A null argument fails on the first call.
	 */
	public static Integer getGruppoDoubleDaFormato(String formatoAsText)
	{
		
		Integer result = null;
		
		if (formatoAsText.equalsIgnoreCase("50x80") ||
				formatoAsText.equalsIgnoreCase("30x60") ||
				formatoAsText.equalsIgnoreCase("30x70") ||
				formatoAsText.equalsIgnoreCase("35x60") ||
				formatoAsText.equalsIgnoreCase("35x70") ||
				formatoAsText.equalsIgnoreCase("40x70"))
		{
			result = 58; 
		}
		
		if (formatoAsText.equalsIgnoreCase("40x80") ||
				formatoAsText.equalsIgnoreCase("50x60") ||
				formatoAsText.equalsIgnoreCase("25x70") ||
				formatoAsText.equalsIgnoreCase("30x80") ||
				formatoAsText.equalsIgnoreCase("35x50") ||
				formatoAsText.equalsIgnoreCase("35x80"))
		{
			result = 59;
		}
		
		if (formatoAsText.equalsIgnoreCase("45x60") ||
				formatoAsText.equalsIgnoreCase("45x70") ||
				
				formatoAsText.equalsIgnoreCase("50x70") ||
				formatoAsText.equalsIgnoreCase("50x80") ||
				formatoAsText.equalsIgnoreCase("40x60"))
		{
			result = 60; 
		}
		
		
		
		return result;
	}
	
	/**
	 * Linear search over the configurations loaded from the XML. Returns null when none has the id
	 * or when no file provided a configurazioneGruppi section.
	 */
	public GruppoPackaging getGruppoPackagingByID(int idGruppo)
	{
		for (int i = 0; listaConfigurazioniGruppi != null && i < listaConfigurazioniGruppi.size(); i++)
		{
			GruppoPackaging currGruppoPackaging = listaConfigurazioniGruppi.get(i);
			
			if (currGruppoPackaging.getId() == idGruppo)
			{
				return currGruppoPackaging;
			}
		}
		return null;
	}
}

/*
 * Holds the options of one kit order (sheet count, format, paper type, UV, cover, offset
 * combination and image files), prices them and converts them to and from an XML document. The
 * Document constructor reads tags under the document's first node. When OpzioniKitStatic is
 * initialized, it looks up the format in the catalog and gets the cover and offset objects through
 * that format; otherwise it keeps only the ids, names and sizes read from the XML. toXmlDoc writes
 * the same tag names back, so its output can be passed to that constructor. The four price getters
 * read the option fields and formatoKit, and calcolaTotale adds their results.
 */
package valsavo.kit;

import java.math.BigDecimal;
import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OpzioniKit {
	/**
	 * Set by the first constructor, or by the Document constructor only when the catalog is
	 * initialized; the pricing methods and toXmlDoc dereference it.
	 */
	private FormatoKit formatoKit;
	
	// Nel caso che vengano creati indipendentemente da OpzioniKitStatic
	private String nomeFormato;
	/**
	 * Copied from formatoKit when the format is resolved, otherwise parsed from the formatoW and
	 * formatoH tags; the first constructor leaves both at 0.
	 */
	private double formatoW;
	private double formatoH;
	
	/**
	 * Multiplier for both the sheet price and the UV price.
	 */
	private int numFogli;
	
	/**
	 * Paper type id, passed to formatoKit.getPrezzo together with whether a cover is present.
	 */
	private int tipoCarta;
	private boolean trattamentoUV;
	
	/**
	 * Null means no cover: its price is 0 and no cover tags are written.
	 */
	private CopertinaKit copertinaKit;
	
	/**
	 * Set from idCopertina in both Document constructor branches, but not by the first
	 * constructor.
	 */
	private int idCopertinaFotografica;
	// Nel caso che vengano creati indipendentemente da OpzioniKitStatic
	private String nomeCopertina;
	private String userImagePathForCopertinaFotografica;
	/**
	 * Read only when a user image path is present and the catalog is initialized; otherwise keeps
	 * this false default.
	 */
	private boolean userImageForCopertinaFotograficaMounted = false;
	
	/**
	 * Set only in the non-catalog branch, and only when a user image path is present.
	 */
	private double fotoCopertinaW;
	private double fotoCopertinaH;
	
	/**
	 * Null means no offset combination: price 0 and no offset tags.
	 */
	private CombinazioneOffset combinazioneOffset;
	// Nel caso che vengano creati indipendentemente da OpzioniKitStatic
	private String nomeCombinazioneOffset;
	private int idCombinazioneOffset;
	private String userImagePathForCopertinaOffset;
	/**
	 * The catalog branch also sets this to false explicitly when its tag is missing.
	 */
	private boolean userFileForCopertinaOffsetMounted = false;
	
	/**
	 * Null when the listaFiles tag is absent, and toXmlDoc then omits the tag; an empty list
	 * writes an empty listaFiles element.
	 */
	private ArrayList<ImageFileForProductWithoutTavolozza> listaFiles;

	/**
	 * Sets only object references and plain values; the name, size, id and path mirrors keep their
	 * defaults (null, 0 or false).
	 */
	public OpzioniKit(FormatoKit formatoKit,
					  int numFogli,
			 		  int tipoCarta,
			 		  boolean trattamentoUV,
			 		  CopertinaKit copertinaKit,
			 		  CombinazioneOffset combinazioneOffset,
			 		  ArrayList<ImageFileForProductWithoutTavolozza> listaFiles) {
		setNumFogli(numFogli);
		setFormatoKit(formatoKit);
		setTipoCarta(tipoCarta);
		setTrattamentoUV(trattamentoUV);
		setCopertinaKit(copertinaKit);
		setCombinazioneOffset(combinazioneOffset);
		setListaFiles(listaFiles);
	}
	
	/**
	 * Every value is read from children of doc.getFirstChild(), so the root element must be the
	 * document's first child. Integer.parseInt throws NumberFormatException if the numFogli or
	 * idTipoCarta lookup returns null or non-numeric text. Boolean.valueOf yields false for null
	 * or for any text other than true, ignoring case.
	 */
	public OpzioniKit(Document doc) {
		
		String strNumFogli = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "numFogli");
		this.numFogli = Integer.parseInt(strNumFogli);
		
		String strIdFormato = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idFormato");
		// With the catalog loaded, the format is looked up by id and its sizes are copied; the
		// nomeFormato tag is not read here.
		if (OpzioniKitStatic.isInitialized()) {
			this.formatoKit = OpzioniKitStatic.getFormatoKit(Integer.parseInt(strIdFormato));
			
			setFormatoW(formatoKit.getW());
			setFormatoH(formatoKit.getH());
		} else {
			String strNomeFormato = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nomeFormato");
			setNomeFormato(strNomeFormato);
			
			String strFormatoW = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "formatoW");
			setFormatoW(Double.valueOf(strFormatoW));
			String strFormatoH = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "formatoH");
			setFormatoH(Double.valueOf(strFormatoH));
		}
		
		String strIdIdTipoCarta = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idTipoCarta");
		this.tipoCarta = Integer.parseInt(strIdIdTipoCarta);
		
		String strUseUV = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "UV");
		this.trattamentoUV = Boolean.valueOf(strUseUV);
		
		String strIdCopertina = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idCopertina");
		// The cover is resolved through formatoKit, so this branch relies on the catalog branch
		// above having set it; the mounted flag is read only when a user image path exists.
		if ((strIdCopertina != null) && (OpzioniKitStatic.isInitialized())) {
			this.copertinaKit = this.formatoKit.getCopertinaKit(Integer.parseInt(strIdCopertina));
			
			setIdCopertinaFotografica(Integer.parseInt(strIdCopertina));
			String strUserImagePathForCopertinaFotografica = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "userImagePathForCopertinaFotografica");
			
			if (strUserImagePathForCopertinaFotografica != null) {
				setUserImagePathForCopertinaFotografica(strUserImagePathForCopertinaFotografica);
				setUserImageForCopertinaFotograficaMounted(Boolean.valueOf(xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "userImageForCopertinaFotograficaMounted")));
			}
		}
		else if  (strIdCopertina != null) {
			setIdCopertinaFotografica(Integer.parseInt(strIdCopertina));
			
			String strNomeCopertina = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nomeCopertina");
			setNomeCopertina(strNomeCopertina);
			
			String strUserImagePathForCopertinaFotografica = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "userImagePathForCopertinaFotografica");
			
			
			if (strUserImagePathForCopertinaFotografica != null) {
				setUserImagePathForCopertinaFotografica(strUserImagePathForCopertinaFotografica);
				String strFotoCopertinaW = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "fotoCopertinaW");
				String strFotoCopertinaH = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "fotoCopertinaH");
				setFotoCopertinaW(Double.valueOf(strFotoCopertinaW));
				setFotoCopertinaH(Double.valueOf(strFotoCopertinaH));
			}
		}
		
		
		String strIdCombinazioneOffset = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "idCombinazioneOffset");
		if ((strIdCombinazioneOffset != null) && (OpzioniKitStatic.isInitialized())) {
			this.combinazioneOffset = this.formatoKit.getCombinazioneOffset(Integer.parseInt(strIdCombinazioneOffset));
			
			// A missing mounted tag gives false; the path may stay null, and toXmlDoc then writes
			// neither user tag.
			String strUserFileForCopertinaOffsetMounted = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "userFileForCopertinaOffsetMounted");
			if (strUserFileForCopertinaOffsetMounted != null) {
				setUserFileForCopertinaOffsetMounted(Boolean.valueOf(strUserFileForCopertinaOffsetMounted));
			}
			else {
				setUserFileForCopertinaOffsetMounted(false);
			}
			
			String strPathUserImagePathForCopertinaOffset = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "userImagePathForCopertinaOffset");
			setUserImagePathForCopertinaOffset(strPathUserImagePathForCopertinaOffset);
			
			setIdCombinazioneOffset(Integer.parseInt(strIdCombinazioneOffset));
		}
		else if (strIdCombinazioneOffset != null) {
			setIdCombinazioneOffset(Integer.parseInt(strIdCombinazioneOffset));
			
			String strNomeCombinazioneOffset = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "nomeCombinazioneOffset");
			setNomeCombinazioneOffset(strNomeCombinazioneOffset);
		}
		
	
		// Each child node of listaFiles, of any node type, becomes one file object with a 1-based
		// position: three children give positions 1, 2 and 3.
		Node listaFilesNode = xmlUtilities.retrieveChildNode(doc.getFirstChild(), "listaFiles");
		if (listaFilesNode != null) {
			this.listaFiles = new ArrayList<>();
			NodeList files = listaFilesNode.getChildNodes();
			for (int i=0; i<files.getLength(); i++) {
				Node currentFileNode = files.item(i);
				ImageFileForProductWithoutTavolozza currImageFileForKit = new ImageFileForProductWithoutTavolozza(currentFileNode, i+1);
				this.listaFiles.add(currImageFileForKit);
			}
		}
	}
	
	/**
	 * Requires formatoKit to be non-null. Tag names match the ones read by the Document
	 * constructor. Format, cover and offset names and image paths are escaped as XML text; other
	 * values are concatenated into the text as they are.
	 */
	public Document toXmlDoc() {
		Document doc;
		
		// The fragment is built as one string and parsed by xmlUtilities.StringToXmlDocument; the
		// reader ignores the root name and only uses the first child.
		String strXml = "<optionsKit>";
		
		strXml += "<numFogli>" + this.numFogli + "</numFogli>";
		
		// Id, name and sizes come from formatoKit, not from the nomeFormato, formatoW or formatoH
		// fields.
		strXml += "<idFormato>" + this.formatoKit.getId() + "</idFormato>";
		strXml += "<nomeFormato>" + escapeXmlText(this.formatoKit.getNome()) + "</nomeFormato>";
		strXml += "<formatoW>" + this.formatoKit.getW() + "</formatoW>";
		strXml += "<formatoH>" + this.formatoKit.getH() + "</formatoH>";
		
		strXml += "<idTipoCarta>" + this.tipoCarta + "</idTipoCarta>";
		
		strXml += "<UV>" + this.trattamentoUV + "</UV>";
		
		if (this.copertinaKit != null) {
			strXml += "<idCopertina>" + this.copertinaKit.getId() + "</idCopertina>";
			strXml += "<nomeCopertina>" + escapeXmlText(this.copertinaKit.getNome()) + "</nomeCopertina>";
			// Photo sizes and the user image tags are written only for covers with a photo; the
			// mounted flag is written only together with a path, which is the pairing the reader
			// expects.
			if (copertinaKit.isWithPhoto()) {
				strXml += "<fotoCopertinaW>" + this.copertinaKit.getFotoW() + "</fotoCopertinaW>";
				strXml += "<fotoCopertinaH>" + this.copertinaKit.getFotoH() + "</fotoCopertinaH>";
				
				if (userImagePathForCopertinaFotografica != null) {
					strXml += "<userImagePathForCopertinaFotografica>" + escapeXmlText(userImagePathForCopertinaFotografica) + "</userImagePathForCopertinaFotografica>";
					strXml += "<userImageForCopertinaFotograficaMounted>" + this.isUserImageForCopertinaFotograficaMounted() + "</userImageForCopertinaFotograficaMounted>";
				}
			}
		}
		
		if (this.combinazioneOffset != null) {
			strXml += "<idCombinazioneOffset>" + this.combinazioneOffset.getId() + "</idCombinazioneOffset>";
			strXml += "<nomeCombinazioneOffset>" + escapeXmlText(this.combinazioneOffset.getNome()) + "</nomeCombinazioneOffset>";
			
			// The offset user tags depend only on combinazioneOffset and this path, not on the
			// cover.
			if (userImagePathForCopertinaOffset != null) {
				strXml += "<userImagePathForCopertinaOffset>" + escapeXmlText(this.getUserImagePathForCopertinaOffset()) + "</userImagePathForCopertinaOffset>";
				strXml += "<userFileForCopertinaOffsetMounted>" + this.isUserFileForCopertinaOffsetMounted() + "</userFileForCopertinaOffsetMounted>";
			}
		}

		if (this.listaFiles != null) {
			strXml += "<listaFiles>";
			
			// Files are written in list order, so the reader's 1-based positions follow this
			// order.
			for (int i=0; i<this.listaFiles.size(); i++) {
				ImageFileForProductWithoutTavolozza currImageFileForKit = this.listaFiles.get(i);
				strXml += currImageFileForKit.toXmlString();
				
			}
			
			strXml += "</listaFiles>";
		}
		
		strXml += "</optionsKit>";

		doc = xmlUtilities.StringToXmlDocument(strXml);
		return doc;
	}
	
	/**
	 * The ampersand is replaced first so that the entities produced afterwards are not escaped
	 * again: "a<b&c" becomes "a&lt;b&amp;c". Null is returned unchanged, and concatenation in
	 * toXmlDoc then writes the text null.
	 */
	private static String escapeXmlText(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Adds the four parts as doubles; new BigDecimal(double) keeps the exact binary value, so 0.1
	 * becomes 0.1000000000000000055511151231257827021181583404541015625. Example: 10 sheets at 1.5
	 * plus a cover at 4 with no UV or offset gives 19.
	 */
	public BigDecimal calcolaTotale() {
		double totale = this.getPrezzoFogli() + this.getPrezzoCopertina() + this.getPrezzoUV() + this.getPrezzoCombinazioneOffset();
		return new BigDecimal(totale);
	}
	
	public double getPrezzoCombinazioneOffset() {
		if (this.combinazioneOffset == null) {
			return 0;
		}
		
		return this.combinazioneOffset.getPrezzo();
	}
	
	/**
	 * Priced per sheet: 20 sheets at 0.25 give 5.0; without UV the result is 0 and formatoKit is
	 * not read.
	 */
	public double getPrezzoUV() {
		if (this.trattamentoUV) {
			return this.numFogli * this.formatoKit.getPrezzoUV();
		}
		
		return 0;
	}
	
	public double getPrezzoCopertina() {
		if (this.copertinaKit == null) {
			return 0;
		}
		
		return this.copertinaKit.getPrezzo();
	}
	
	/**
	 * The unit price depends on the paper type and on whether a cover is chosen, and is multiplied
	 * by numFogli.
	 */
	public double getPrezzoFogli() {
		
		return this.numFogli * this.formatoKit.getPrezzo(this.tipoCarta, (this.copertinaKit != null));
	}
	
	public FormatoKit getFormatoKit() {
		return formatoKit;
	}

	public void setFormatoKit(FormatoKit formatoKit) {
		this.formatoKit = formatoKit;
	}

	public int getTipoCarta() {
		return tipoCarta;
	}

	public void setTipoCarta(int tipoCarta) {
		this.tipoCarta = tipoCarta;
	}

	public boolean isTrattamentoUV() {
		return trattamentoUV;
	}

	public void setTrattamentoUV(boolean trattamentoUV) {
		this.trattamentoUV = trattamentoUV;
	}

	public CopertinaKit getCopertinaKit() {
		return copertinaKit;
	}

	/**
	 * Replacing or clearing the cover also changes getPrezzoFogli, because the sheet price depends
	 * on whether a cover is present.
	 */
	public void setCopertinaKit(CopertinaKit copertinaKit) {
		this.copertinaKit = copertinaKit;
	}

	public int getNumFogli() {
		return numFogli;
	}

	/**
	 * Scales both getPrezzoFogli and getPrezzoUV.
	 */
	public void setNumFogli(int numFogli) {
		this.numFogli = numFogli;
	}

	public CombinazioneOffset getCombinazioneOffset() {
		return combinazioneOffset;
	}

	public void setCombinazioneOffset(CombinazioneOffset combinazioneOffset) {
		this.combinazioneOffset = combinazioneOffset;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in toXmlDoc output.
	 */
	public ArrayList<ImageFileForProductWithoutTavolozza> getListaFiles() {
		return listaFiles;
	}

	public void setListaFiles(ArrayList<ImageFileForProductWithoutTavolozza> listaFiles) {
		this.listaFiles = listaFiles;
	}

	/**
	 * Filled only by the non-catalog branch of the Document constructor or by this setter;
	 * toXmlDoc takes the name from formatoKit.
	 */
	public String getNomeFormato() {
		return nomeFormato;
	}

	public void setNomeFormato(String nomeFormato) {
		this.nomeFormato = nomeFormato;
	}

	public double getFormatoW() {
		return formatoW;
	}

	public void setFormatoW(double formatoW) {
		this.formatoW = formatoW;
	}

	public double getFormatoH() {
		return formatoH;
	}

	public void setFormatoH(double formatoH) {
		this.formatoH = formatoH;
	}

	public String getNomeCopertina() {
		return nomeCopertina;
	}

	/**
	 * toXmlDoc takes the cover name from copertinaKit, not from this field.
	 */
	public void setNomeCopertina(String nomeCopertina) {
		this.nomeCopertina = nomeCopertina;
	}

	public String getUserImagePathForCopertinaFotografica() {
		return userImagePathForCopertinaFotografica;
	}

	/**
	 * toXmlDoc writes this path only when copertinaKit is set and has a photo.
	 */
	public void setUserImagePathForCopertinaFotografica(String userImagePathForCopertinaFotografica) {
		this.userImagePathForCopertinaFotografica = userImagePathForCopertinaFotografica;
	}

	public String getNomeCombinazioneOffset() {
		return nomeCombinazioneOffset;
	}

	public void setNomeCombinazioneOffset(String nomeCombinazioneOffset) {
		this.nomeCombinazioneOffset = nomeCombinazioneOffset;
	}

	public int getIdCopertinaFotografica() {
		return idCopertinaFotografica;
	}

	/**
	 * toXmlDoc writes copertinaKit.getId(), not this value.
	 */
	public void setIdCopertinaFotografica(int idCopertinaFotografica) {
		this.idCopertinaFotografica = idCopertinaFotografica;
	}

	public double getFotoCopertinaW() {
		return fotoCopertinaW;
	}

	/**
	 * toXmlDoc writes the photo sizes from copertinaKit, not from these fields.
	 */
	public void setFotoCopertinaW(double fotoCopertinaW) {
		this.fotoCopertinaW = fotoCopertinaW;
	}

	public double getFotoCopertinaH() {
		return fotoCopertinaH;
	}

	public void setFotoCopertinaH(double fotoCopertinaH) {
		this.fotoCopertinaH = fotoCopertinaH;
	}

	public int getIdCombinazioneOffset() {
		return idCombinazioneOffset;
	}

	/**
	 * toXmlDoc writes combinazioneOffset.getId() instead of this value.
	 */
	public void setIdCombinazioneOffset(int idCombinazioneOffset) {
		this.idCombinazioneOffset = idCombinazioneOffset;
	}

	public boolean isUserImageForCopertinaFotograficaMounted() {
		return userImageForCopertinaFotograficaMounted;
	}

	public void setUserImageForCopertinaFotograficaMounted(boolean userImageForCopertinaFotograficaMounted) {
		this.userImageForCopertinaFotograficaMounted = userImageForCopertinaFotograficaMounted;
	}

	public String getUserImagePathForCopertinaOffset() {
		return userImagePathForCopertinaOffset;
	}

	/**
	 * A non-null path makes toXmlDoc write both offset user tags, provided combinazioneOffset is
	 * set.
	 */
	public void setUserImagePathForCopertinaOffset(String userImagePathForCopertinaOffset) {
		this.userImagePathForCopertinaOffset = userImagePathForCopertinaOffset;
	}

	public boolean isUserFileForCopertinaOffsetMounted() {
		return userFileForCopertinaOffsetMounted;
	}

	/**
	 * Written only next to the offset image path.
	 */
	public void setUserFileForCopertinaOffsetMounted(boolean userFileForCopertinaOffsetMounted) {
		this.userFileForCopertinaOffsetMounted = userFileForCopertinaOffsetMounted;
	}

	
}

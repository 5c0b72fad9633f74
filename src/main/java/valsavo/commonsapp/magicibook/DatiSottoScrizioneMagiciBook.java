/*
 * Loads a photographer's subscription settings from an XML file: contact details, logo file name,
 * default audio and up to two header text lines. Each of the anagrafica, logo, audio and
 * datiElaborazione sections under the root is optional, and any field whose section or element is
 * absent stays null. The header lines are built as RigaPerIntestazioneFotografo objects from the
 * str1 and str2 elements.
 */
package valsavo.commonsapp.magicibook;

import java.io.File;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DatiSottoScrizioneMagiciBook {

	private String ragioneSociale;
	private String nomeFotografo;
	private String indirizzo;
	private String email;
	private String tel;
	private String cel;
	private String nomeFileLogo;
	private String audioPredefinito;
	private RigaPerIntestazioneFotografo primaRiga;
	private RigaPerIntestazioneFotografo secondaRiga;
	
	public DatiSottoScrizioneMagiciBook(File xmlFilePerSottoScrizione){
		// The file is parsed once and every section is looked up under the document's first child,
		// so the root element must be that first node.
		Document doc=xmlUtilities.fileToXmlDocument(xmlFilePerSottoScrizione.getAbsolutePath(),false);
		Node n=xmlUtilities.retrieveNode(doc.getFirstChild(), "anagrafica");
		if (n!=null){
			// The nome element fills nomeFotografo, not a field with a matching name.
			this.nomeFotografo=xmlUtilities.retrieveChildNodeStringValue(n, "nome");
			this.ragioneSociale=xmlUtilities.retrieveChildNodeStringValue(n, "ragioneSociale");
			this.indirizzo=xmlUtilities.retrieveChildNodeStringValue(n, "indirizzo");
			this.email=xmlUtilities.retrieveChildNodeStringValue(n, "email");
			this.tel=xmlUtilities.retrieveChildNodeStringValue(n, "tel");
			this.cel=xmlUtilities.retrieveChildNodeStringValue(n, "cel");
		}
		n=xmlUtilities.retrieveNode(doc.getFirstChild(), "logo");
		if (n!=null){
			// Here the element name is NomeFileLogo, capitalised unlike the anagrafica children;
			// the audio section likewise uses AudioPredefinito.
			this.nomeFileLogo=xmlUtilities.retrieveChildNodeStringValue(n, "NomeFileLogo");
		}
		n=xmlUtilities.retrieveNode(doc.getFirstChild(), "audio");
		if (n!=null){
			this.audioPredefinito=xmlUtilities.retrieveChildNodeStringValue(n, "AudioPredefinito");

		}
		n=xmlUtilities.retrieveNode(doc.getFirstChild(), "datiElaborazione");
		if (n!=null){
			NodeList stringNodes=n.getChildNodes();
			// Children are scanned in order and each str1 or str2 match overwrites the previous
			// line, so with duplicates the last one decides; a later duplicate that fails resets
			// the line to null.
			for (int i=0; stringNodes!=null && i<stringNodes.getLength();i++){
				Node nodeTmp=stringNodes.item(i);
				if (nodeTmp.getNodeName()!=null && nodeTmp.getNodeName().equals("str1")){
					try{
						this.primaRiga=new RigaPerIntestazioneFotografo(nodeTmp);
						// A line whose text is null or empty is dropped, so getPrimaRiga returns
						// either null or a line that has text.
						if (this.primaRiga.getTesto()==null || this.primaRiga.getTesto().length()==0)
							this.primaRiga=null;
					}catch (Throwable t){
						this.primaRiga=null;
					}
				}else if (nodeTmp.getNodeName()!=null && nodeTmp.getNodeName().equals("str2")){
					try{
						this.secondaRiga=new RigaPerIntestazioneFotografo(nodeTmp);
						if (this.secondaRiga.getTesto()==null || this.secondaRiga.getTesto().length()==0)
							this.secondaRiga=null;
					}catch (Throwable t){
						this.secondaRiga=null;
					}					
				}
			}
		}
	}

	public String getRagioneSociale() {
		return ragioneSociale;
	}

	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCel() {
		return cel;
	}

	public void setCel(String cel) {
		this.cel = cel;
	}

	public String getNomeFileLogo() {
		return nomeFileLogo;
	}

	public void setNomeFileLogo(String nomeFileLogo) {
		this.nomeFileLogo = nomeFileLogo;
	}

	public String getAudioPredefinito() {
		return audioPredefinito;
	}

	public void setAudioPredefinito(String audioPredefinito) {
		this.audioPredefinito = audioPredefinito;
	}

	public RigaPerIntestazioneFotografo getPrimaRiga() {
		return primaRiga;
	}

	public void setPrimaRiga(RigaPerIntestazioneFotografo primaRiga) {
		this.primaRiga = primaRiga;
	}

	public RigaPerIntestazioneFotografo getSecondaRiga() {
		return secondaRiga;
	}

	public void setSecondaRiga(RigaPerIntestazioneFotografo secondaRiga) {
		this.secondaRiga = secondaRiga;
	}

	public String getNomeFotografo() {
		return nomeFotografo;
	}

	public void setNomeFotografo(String nomeFotografo) {
		this.nomeFotografo = nomeFotografo;
	}
}

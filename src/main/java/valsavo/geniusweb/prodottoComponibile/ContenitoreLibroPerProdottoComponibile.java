/*
 * Builds the box and bag containers that can be paired with a composable book from an XML
 * catalogue node, grouped by the format id each relation names, and resolves their preview image
 * paths. initialize walks the node's children and hands each one to addContenitoreFromXmlNode.
 * That method reads "borsa" or "scatolaMDF" elements, collects their "relazione" children and
 * creates one ScatolaMdfPerProdottoComponibile or BorsaPerProdottoComponibile per relation. Each
 * object is appended to the list stored under that relation's format id. The preview getters join
 * getBasePathPerImmagini with imgName, while subclasses supply the base price and type
 * description.
 */
package valsavo.geniusweb.prodottoComponibile;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import valsavo.ordine.OrderInfoGui;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ContenitoreLibroPerProdottoComponibile {
	/**
	 * Folder names that make up the image path: the container images sit in DIR_NAME_FOR_IMMAGINI,
	 * split into a WORKING and a THUMB subfolder.
	 */
	public static final String DIR_NAME_FOR_IMMAGINI = "scatole_borse";
	public static final String WORKING = "working";
	public static final String THUMB = "thumbs";

	private Integer idRelazioneDB;
	private Integer idFormatoGenius;
	private String nome;
	private boolean cancellato;
	private String imgName;
	private Integer numMaxFogli;
	private ArrayList<String> listaColoriDisponibili;
	
	/**
	 * Picks which of the two subfolders getBasePathPerImmagini appends.
	 */
	enum Img_Type{
		WORKING,
		THUMBS
	}
	public ContenitoreLibroPerProdottoComponibile(Integer idRelazioneDB, Integer idFormatoGenius, String nome, boolean cancellato, String imgName, Integer numMaxFogli, ArrayList<String> listaColoriDisponibili){
		this.idRelazioneDB=idRelazioneDB;
		this.idFormatoGenius=idFormatoGenius;
		this.nome=nome;
		this.cancellato=cancellato;
		this.imgName=imgName;
		this.numMaxFogli=numMaxFogli;
		this.listaColoriDisponibili=listaColoriDisponibili;
	}
	public abstract Double getPrezzoBase();
	public abstract String getDescrizioneTipo();
	/**
	 * Always includes the order's relative site path. With separator "/", a relative path "rel"
	 * and imgName "a.jpg", the result is "rel/html/images/scatole_borse/thumbs/a.jpg".
	 */
	public String getThumbPreviewPath(OrderInfoGui orderInfoGui){
		String separator=File.separator;
		String basePath=getBasePathPerImmagini(orderInfoGui, Img_Type.THUMBS, true);
		return basePath+separator+imgName;
	}
	/**
	 * Same as the thumbnail path but under the working folder, e.g.
	 * "rel/html/images/scatole_borse/working/a.jpg".
	 */
	public String getWorkingPreviewPath(OrderInfoGui orderInfoGui){
		String separator=File.separator;
		String basePath=getBasePathPerImmagini(orderInfoGui, Img_Type.WORKING, true);
		return basePath+separator+imgName;
	}
	/**
	 * orderInfoGui is only read when the flag is true; with false the result is the bare relative
	 * "html/images/scatole_borse/<folder>" path.
	 */
	String getBasePathPerImmagini(OrderInfoGui orderInfoGui, Img_Type imgtType, boolean addRelativePathPerDirHtmlPerSito){
		String separator=File.separator;
		String foldername;
		if(imgtType==Img_Type.WORKING){
			foldername=WORKING;
		}else if(imgtType==Img_Type.THUMBS){
			foldername=THUMB;
		}else{
			// A null type lands here; the exception is only printed, not thrown, so the call
			// carries on with the thumbs folder.
			new RuntimeException("Tipo immagine non previsto").printStackTrace();
			foldername=THUMB;
		}
		String start="";
		if(addRelativePathPerDirHtmlPerSito){
			start=orderInfoGui.getRelativePathPerDirHtmlPerSito()+separator;
		}
		return start+"html"+separator+"images"+separator+DIR_NAME_FOR_IMMAGINI+separator+foldername;
	}
	/**
	 * Every child, including text and whitespace nodes, is passed on; names other than "borsa" and
	 * "scatolaMDF" are ignored there. A new table is built on each call.
	 */
	public static Hashtable<Integer,ArrayList<ContenitoreLibroPerProdottoComponibile>> initialize(Node xmlNode) {
		Hashtable<Integer,ArrayList<ContenitoreLibroPerProdottoComponibile>> result=new Hashtable<Integer,ArrayList<ContenitoreLibroPerProdottoComponibile>>();
		NodeList listaNodi=xmlNode.getChildNodes();
		for (int i=0; listaNodi!=null && i<listaNodi.getLength(); i++){
			Node currNode=listaNodi.item(i);
			addContenitoreFromXmlNode(result, currNode);
		}			
		return result;
	}
	/**
	 * Returns the list held by this object, not a copy.
	 */
	public ArrayList<String> getListaColoriDisponibili() {
		return listaColoriDisponibili;
	}
	@SuppressWarnings("unchecked")
	private static void addContenitoreFromXmlNode(Hashtable<Integer,ArrayList<ContenitoreLibroPerProdottoComponibile>> htContenitoriLibroPerProdottoComponibile,  Node xmlNode) {
		if (xmlNode.getNodeName()!=null && (xmlNode.getNodeName().equals("borsa") || xmlNode.getNodeName().equals("scatolaMDF")) ){
			boolean isBorsa=xmlNode.getNodeName().equals("borsa");
			boolean isScatolaMDF=xmlNode.getNodeName().equals("scatolaMDF");
			try {
				// An element without a "relazioni" child leaves this list empty, so the loops
				// below add nothing for it.
				ArrayList<RelazioneContenitoreFormato> listaRelazioniContenitoreFormato=new ArrayList<RelazioneContenitoreFormato>();
				Node parentNodeRelazioni=xmlUtilities.retrieveChildNode(xmlNode, "relazioni");
				if(parentNodeRelazioni!=null){
					NodeList nodiRelazioni=parentNodeRelazioni.getChildNodes();
					if(nodiRelazioni!=null){
						for (int i=0; i<nodiRelazioni.getLength(); i++){
							Node currNodeRelazione=nodiRelazioni.item(i);
							// The relation name match ignores case, while the container element
							// names above are matched exactly.
							if(currNodeRelazione!=null && currNodeRelazione.getNodeName().equalsIgnoreCase("relazione")){
								RelazioneContenitoreFormato relazioneContenitoreFormato=new RelazioneContenitoreFormato(currNodeRelazione);
								listaRelazioniContenitoreFormato.add(relazioneContenitoreFormato);
							}						
						}
					}
				}
				NamedNodeMap attrs = xmlNode.getAttributes();
				// idContenitoreDB, nome, imgName and numMaxFogli are required for both kinds.
				Integer idContenitoreDB=Integer.valueOf(attrs.getNamedItem("idContenitoreDB").getNodeValue());
				String nome = attrs.getNamedItem("nome").getNodeValue();
				String imgName = attrs.getNamedItem("imgName").getNodeValue();
				Integer numMaxFogli = Integer.valueOf(attrs.getNamedItem("numMaxFogli").getNodeValue());
				ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile=null;
				if(isScatolaMDF){
					// idPackaging and the two prices below are also required for scatolaMDF, while
					// the id below is optional: absent or empty leaves it null.
					Integer idPackaging= Integer.valueOf(attrs.getNamedItem("idPackaging").getNodeValue());
					Integer idGruppoInternoScatolaMDF=null;
					Node nodeTmp=attrs.getNamedItem("idGruppoInternoScatolaMDF");
					if(nodeTmp!=null){
						String strTmp=nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.length()>0){
							idGruppoInternoScatolaMDF=Integer.valueOf(strTmp);
						}
					}					
					Double prezzoSingolaPersonalizzazione=Double.valueOf(attrs.getNamedItem("prezzoSingolaPersonalizzazione").getNodeValue());
					Double incrementoTemplateConGrafiche=Double.valueOf(attrs.getNamedItem("incrementoTemplateConGrafiche").getNodeValue());
					// Each flag becomes true only when the attribute is "T" or "t"; any other
					// value, such as "true", leaves it false.
					boolean escludiPersonalizzazioneScatola=false;
					nodeTmp=attrs.getNamedItem("escludiPersonalizzazioneScatola");
					if(nodeTmp!=null){
						String strTmp=nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.equalsIgnoreCase(String.valueOf('T'))){
							escludiPersonalizzazioneScatola=true;
						}
					}	
					boolean escludiInternoScatola=false;
					nodeTmp=attrs.getNamedItem("escludiInternoScatola");
					if(nodeTmp!=null){
						String strTmp=nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.equalsIgnoreCase(String.valueOf('T'))){
							escludiInternoScatola=true;
						}
					}
					boolean escludiInternoScatolaFotografico=false;
					nodeTmp=attrs.getNamedItem("escludiInternoScatolaFotografico");
					if(nodeTmp!=null){
						String strTmp=nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.equalsIgnoreCase(String.valueOf('T'))){
							escludiInternoScatolaFotografico=true;
						}
					}
					// The optional amounts default to 0.0 when absent or empty; for example, "2.5"
					// gives 2.5.
					Double incrementoColoreIntScatola=0.0;
					nodeTmp=attrs.getNamedItem("incrementoColoreIntScatola");
					if(nodeTmp!=null){
						String strTmp=nodeTmp.getNodeValue();
						if(strTmp!=null && !strTmp.isEmpty()){
							incrementoColoreIntScatola=Double.valueOf(strTmp);
						}
					}
					Double incrementoIntScatolaFotografico=0.0;
					nodeTmp=attrs.getNamedItem("incrementoIntScatolaFotografico");
					if(nodeTmp!=null){
						String strTmp=nodeTmp.getNodeValue();
						if(strTmp!=null && !strTmp.isEmpty()){
							incrementoIntScatolaFotografico=Double.valueOf(strTmp);
						}
					}
					Double prezzoDoubleSenzaPersonalizzazione=0.0;
					nodeTmp=attrs.getNamedItem("prezzoDoubleSenzaPersonalizzazione");
					if(nodeTmp!=null){
						String strTmp=nodeTmp.getNodeValue();
						if(strTmp!=null && !strTmp.isEmpty()){
							prezzoDoubleSenzaPersonalizzazione=Double.valueOf(strTmp);
						}
					}
					// A new object is made per relation, so one XML container appears under
					// several format ids, each with its own relation.
					for(RelazioneContenitoreFormato currRelazioneContenitoreFormato : listaRelazioniContenitoreFormato){
						Integer idFormatoGenius=currRelazioneContenitoreFormato.getIdFormatoGenius();
						contenitoreLibroPerProdottoComponibile=new ScatolaMdfPerProdottoComponibile(
								currRelazioneContenitoreFormato,nome,imgName,numMaxFogli, 
								idContenitoreDB, idPackaging,idGruppoInternoScatolaMDF, 
								prezzoSingolaPersonalizzazione, 
								incrementoTemplateConGrafiche, escludiPersonalizzazioneScatola,
								escludiInternoScatola,incrementoColoreIntScatola,
								escludiInternoScatolaFotografico,incrementoIntScatolaFotografico,
								prezzoDoubleSenzaPersonalizzazione
						);				
						// Get or create the list for the format id. For example, relations to
						// formats 7 and 9 add one entry under each key, and a later element
						// related to 7 appends to the same list.
						ArrayList<ContenitoreLibroPerProdottoComponibile> currList=htContenitoriLibroPerProdottoComponibile.get(idFormatoGenius);
						if(currList==null){
							currList=new ArrayList<ContenitoreLibroPerProdottoComponibile>();
						}
						currList.add(contenitoreLibroPerProdottoComponibile);
						htContenitoriLibroPerProdottoComponibile.put(idFormatoGenius, currList);
					}
				}
				else if(isBorsa){
					// Same "T" rule as the box flags.
					boolean borsaCoordinabile=false;
					Node nodeTmp=attrs.getNamedItem("borsaCoordinabile");
					if(nodeTmp!=null){
						String strTmp=nodeTmp.getNodeValue();
						if(strTmp!=null && strTmp.equalsIgnoreCase(String.valueOf('T'))){
							borsaCoordinabile=true;
						}
					}
					for(RelazioneContenitoreFormato currRelazioneContenitoreFormato : listaRelazioniContenitoreFormato){
						Integer idFormatoPro=currRelazioneContenitoreFormato.getIdFormatoGenius();
						contenitoreLibroPerProdottoComponibile=new BorsaPerProdottoComponibile(currRelazioneContenitoreFormato,nome,imgName,numMaxFogli, 
								idContenitoreDB,borsaCoordinabile		
							);
						ArrayList<ContenitoreLibroPerProdottoComponibile> currList=htContenitoriLibroPerProdottoComponibile.get(idFormatoPro);
						if(currList==null){
							currList=new ArrayList<ContenitoreLibroPerProdottoComponibile>();
						}
						currList.add(contenitoreLibroPerProdottoComponibile);
						htContenitoriLibroPerProdottoComponibile.put(idFormatoPro, currList);
					}					
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}	
public Integer getIdRelazioneDB() {
	return idRelazioneDB;
}

public void setIdRelazioneDB(Integer idRelazioneDB) {
	this.idRelazioneDB = idRelazioneDB;
}
public Integer getIdFormatoGenius() {
	return idFormatoGenius;
}

public void setIdFormatoGenius(Integer idFormatoGenius) {
	this.idFormatoGenius = idFormatoGenius;
}

public String getNome() {
	return nome;
}

public void setNome(String nome) {
	this.nome = nome;
}

public boolean isCancellato() {
	return cancellato;
}

public void setCancellato(boolean cancellato) {
	this.cancellato = cancellato;
}
public String getImgName() {
	return imgName;
}

public void setImgName(String imgName) {
	this.imgName = imgName;
}
public Integer getNumMaxFogli() {
	return numMaxFogli;
}

public void setNumMaxFogli(Integer numMaxFogli) {
	this.numMaxFogli = numMaxFogli;
}

}

/*
 * Builds a die definition from an XML node. It reads the attributes id, nome, idPerStampaTipiCarta
 * and, optionally, soloPerCreazioneModelloMontaggio. Each "foglio" child becomes a
 * FoglioPerFustella, numbered from 1 in document order. The per-page queries take a zero-based
 * index into that list. creaImmaginiPerAnteprima3D joins four preview images into a front and a
 * back image, scaling them by the widths of the first two sheets.
 */
package valsavo.commonsapp.offset;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.DoubleDimension;
import valsavo.utils.StringUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Fustella {
	public static String NOME_CARTELLA_PER_PREP_OFFSET="fustella da modello";
	public static int ID_FUSTELLA_VENEZIA=2;
	public static int ID_FUSTELLA_PARIGI=1;
	
	/**
	 * Stays null unless the setter is called. The XML constructor never sets it.
	 */
	private Dimension sizeMM_perCreazioneModelloMontaggioNonOffset=null; //size in MM
	private Integer id;
	private String nome;
	private ArrayList<FoglioPerFustella> listaFogliPerFustella;
	/**
	 * Parsed from the idPerStampaTipiCarta attribute. Its first element serves as the default in
	 * getDefaultIdPerStampaCartaOffset.
	 */
	private ArrayList<Integer> listaIdPerStampaTipiCartaOffset;
	private boolean soloPerCreazioneModelloMontaggio=false;//false di default
	
	/**
	 * id, nome and idPerStampaTipiCarta are required. If one is missing, getNamedItem returns null
	 * and the constructor throws NullPointerException. A non-numeric id throws
	 * NumberFormatException.
	 */
	public Fustella(Node n) {
		super();
		NamedNodeMap attrs=n.getAttributes();
		String strTmp=attrs.getNamedItem("id").getNodeValue();
		this.id=Integer.valueOf(strTmp);
		this.nome=attrs.getNamedItem("nome").getNodeValue();
		// Optional. Boolean.valueOf gives true only for "true" in any letter case; any other value
		// gives false.
		Node nodeSoloPerCreazioneModelloMontaggio=attrs.getNamedItem("soloPerCreazioneModelloMontaggio");
		if (nodeSoloPerCreazioneModelloMontaggio!=null){
			this.soloPerCreazioneModelloMontaggio=Boolean.valueOf(nodeSoloPerCreazioneModelloMontaggio.getNodeValue());
		}
		strTmp=attrs.getNamedItem("idPerStampaTipiCarta").getNodeValue();
		this.listaIdPerStampaTipiCartaOffset=StringUtilities.getListaId_FromString(strTmp);
		double w;
		double h;
		String label;
		Node currNodePerFoglioFustella;
		NodeList listaNodiPerFogliFustella=n.getChildNodes();
		// The counter advances only for "foglio" elements, so whitespace text nodes use up no
		// numbers. A sheet's numPagina is therefore its list index plus 1.
		int numPagina=1;
		this.listaFogliPerFustella=new ArrayList<FoglioPerFustella>();
		for (int i=0;listaNodiPerFogliFustella!=null&&(i<listaNodiPerFogliFustella.getLength());i++){
			currNodePerFoglioFustella=listaNodiPerFogliFustella.item(i);
			// Text and comment children have names such as "#text" and are skipped.
			if (currNodePerFoglioFustella!=null&&currNodePerFoglioFustella.getNodeName()!=null&&currNodePerFoglioFustella.getNodeName().equals("foglio")){
				attrs=currNodePerFoglioFustella.getAttributes();
				// Each foglio needs w, h and label. A missing one throws NullPointerException, and
				// a non-numeric size throws NumberFormatException.
				strTmp=attrs.getNamedItem("w").getNodeValue();
				w=Double.valueOf(strTmp);
				strTmp=attrs.getNamedItem("h").getNodeValue();
				h=Double.valueOf(strTmp);
				DoubleDimension currFormatoFoglio=new DoubleDimension(w, h);
				label=attrs.getNamedItem("label").getNodeValue();
				FoglioPerFustella currFoglioPerFustella=new FoglioPerFustella(numPagina,currFormatoFoglio,label);
				// A missing nomeModello leaves the sheet's model name null, which means no
				// automatic model.
				Node nodeTmp=attrs.getNamedItem("nomeModello");
				if (nodeTmp!=null){
					String nomeModello=nodeTmp.getNodeValue();
					currFoglioPerFustella.setNomeModello(nomeModello);
				}
				nodeTmp=attrs.getNamedItem("soloTesto");
				if (nodeTmp!=null){
					boolean soloTesto=Boolean.valueOf(nodeTmp.getNodeValue());
					currFoglioPerFustella.setSoloTesto(soloTesto);
				}
				numPagina++;
				this.listaFogliPerFustella.add(currFoglioPerFustella);
			}
		}
	}
	@Override
	public String toString(){
		return this.nome+", id="+this.id;
	}
	
	
	//metodo di utility per creare immagini segmentate per anteprima3d
	//restituisce la posizione per la cordonatura -SOLO FAKE- per anteprima 3D
	public InfoForFustella3D creaImmaginiPerAnteprima3D(ArrayList<GenericImage> listaAnteprime,double CORDONATURA_SCALA) {
		// Needs at least four images and at least two sheets; otherwise get throws
		// IndexOutOfBoundsException. The images are used in order as A, B, C and D. Only the first
		// two sheets' widths drive the scaling.
		GenericImage imgA=listaAnteprime.get(0);
		GenericImage imgB=listaAnteprime.get(1);
		GenericImage imgC=listaAnteprime.get(2);
		GenericImage imgD=listaAnteprime.get(3);
		
		
		FoglioPerFustella foglioA=listaFogliPerFustella.get(0);
		FoglioPerFustella foglioB=listaFogliPerFustella.get(1);
		// Resizes A so that its pixel width relative to B matches sheet A's cm width relative to
		// sheet B's, keeping A's height. Example: B is 600 px wide, sheet A is 10 cm, sheet B is
		// 20 cm, so A becomes 300 px. The int cast truncates.
		double larghezzaImgA=imgB.getWidth()*foglioA.getFormatoCM().width/foglioB.getFormatoCM().width;
		imgA=imgA.resize((int)larghezzaImgA, imgA.getHeight());
		// The front canvas is as wide as both images together and as tall as the taller one.
		// Filling it white first leaves any uncovered strip white. B sits at the left, aligned to
		// the bottom, and A sits to its right, aligned to the top.
		GenericImage imgFronte=GenericImageFactory.buildGenericImage(imgA.getWidth()+imgB.getWidth(), Math.max(imgA.getHeight(),imgB.getHeight()), 3);
		imgFronte.fill(Color.WHITE);
		imgFronte.DrawImage(imgB, 0, imgFronte.getHeight()-imgB.getHeight());
		imgFronte.DrawImage(imgA, imgB.getWidth(), 0);
		
		
		// C reuses A's computed width rather than a ratio from its own sheet. On the back, C sits
		// at the top left and D sits to its right, aligned to the bottom.
		double larghezzaImgC=larghezzaImgA;
		imgC=imgC.resize((int)larghezzaImgC, imgC.getHeight());
		GenericImage imgRetro=GenericImageFactory.buildGenericImage(imgC.getWidth()+imgD.getWidth(), Math.max(imgC.getHeight(),imgD.getHeight()), 3);
		imgRetro.fill(Color.WHITE);
		imgRetro.DrawImage(imgC, 0, 0);
		imgRetro.DrawImage(imgD, imgC.getWidth(), imgRetro.getHeight()-imgD.getHeight());
		
		// The point is B's share of the front width, multiplied by CORDONATURA_SCALA. Example: B
		// is 600 px and A is 300 px, so the front is 900 px; with a scale of 1 the point is about
		// 0.667. The returned list always holds exactly this one point.
		Double point = ((double)imgB.getWidth()*CORDONATURA_SCALA/(double)imgFronte.getWidth());
		ArrayList<Double> points=new ArrayList<Double>();
		points.add(point);
		return new InfoForFustella3D(imgFronte, imgRetro, points);
	}
	
	/**
	 * Compares labels ignoring case and returns the zero-based index of the first match, or -1
	 * when no label matches.
	 */
	public int getIndicePaginaDaEtichetta(String etichetta){
		int result=-1;
		for (int i=0;(i<this.listaFogliPerFustella.size());i++){
			if (listaFogliPerFustella.get(i).getLabel().equalsIgnoreCase(etichetta)){
				result=i;
				break;
			}
		}
		return result;
	}
	
	
	public Integer getId() {
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}


	public String getNome() {
		return nome;
	}


	public void setNome(String nome) {
		this.nome = nome;
	}


	public ArrayList<Integer> getListaIdPerStampaTipiCartaOffset() {
		return listaIdPerStampaTipiCartaOffset;
	}


	public void setListaIdPerStampaTipiCartaOffset(ArrayList<Integer> listaIdPerStampaTipiCartaOffset) {
		this.listaIdPerStampaTipiCartaOffset = listaIdPerStampaTipiCartaOffset;
	}


	public ArrayList<FoglioPerFustella> getListaFogliPerFustella() {
		return listaFogliPerFustella;
	}

 
	public void setListaFogliPerFustella(ArrayList<FoglioPerFustella> listaFogliPerFustella) {
		this.listaFogliPerFustella = listaFogliPerFustella;
	}

	/**
	 * The index is zero-based. An index outside the sheet list throws IndexOutOfBoundsException.
	 * This applies to the next two methods as well.
	 */
	public boolean isFoglioConAutoModello(int indexPageStartingFromZero){
		String nomeModello=this.listaFogliPerFustella.get(indexPageStartingFromZero).getNomeModello();
		return (nomeModello!=null);
	}
	public String getNomeModelloPerPagina(int indexPageStartingFromZero){
		return this.listaFogliPerFustella.get(indexPageStartingFromZero).getNomeModello();
	}
	public boolean isFoglioSoloPerTesto(int indexPageStartingFromZero){
		return this.listaFogliPerFustella.get(indexPageStartingFromZero).isSoloTesto();
	}
	/**
	 * Returns the first parsed id. Throws IndexOutOfBoundsException if the attribute yielded no
	 * ids.
	 */
	public Integer getDefaultIdPerStampaCartaOffset() {
		return this.listaIdPerStampaTipiCartaOffset.get(0);
	}
	public boolean isSoloPerCreazioneModelloMontaggio() {
		return soloPerCreazioneModelloMontaggio;
	}
	public void setSoloPerCreazioneModelloMontaggio(boolean withEtichetteNumerate) {
		this.soloPerCreazioneModelloMontaggio = withEtichetteNumerate;
	}
	public Dimension getSizeMM_perCreazioneModelloMontaggioNonOffset() {
		return sizeMM_perCreazioneModelloMontaggioNonOffset;
	}
	public void setSizeMM_perCreazioneModelloMontaggioNonOffset(Dimension sizeMM_perCreazioneModelloMontaggioNonOffset) {
		this.sizeMM_perCreazioneModelloMontaggioNonOffset = sizeMM_perCreazioneModelloMontaggioNonOffset;
	}
	
}

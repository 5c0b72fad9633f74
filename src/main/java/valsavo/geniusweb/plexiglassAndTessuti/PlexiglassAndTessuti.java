/*
 * A static registry of plexiglass cover colours, material colours and materials, filled from an
 * XML node. initializePlexiglassProperties must run before any lookup. It replaces all three lists
 * and loads the material colours before the materials, because each Materiale resolves its colour
 * ids from that colour list. The lookups scan linearly by id and return null when nothing matches.
 * They print one message when the list is empty or not yet loaded, and a different one when the id
 * is simply absent. getColorPerTestoCopertinaFromColoreSfondo derives a readable text colour from
 * a background colour.
 */
package valsavo.geniusweb.plexiglassAndTessuti;

import java.awt.Color;
import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PlexiglassAndTessuti {

	public static String RELATIVE_PATH_FOR_PNG_FOR_COPERTINA_FOLDER = "html/images/cover/working";
	public static Integer ID_COP_PERSONALIZZATA = 1; // copertina personalizzata
	public static String PLEXY_FOTO = "PlexyFoto";
	public static String PLEXY_NOMI = "PlexyNome";
	public static String TESSUTO_NOMI = "TessutoNome";
	
	public static String FONT_NAME_PER_TESTI = "Baskerville Old Face";
	
	
	/**
	 * These lists stay null until initializePlexiglassProperties runs. The lookup methods check
	 * for null before scanning them.
	 */
	public static  ArrayList<ColoreMateriale> listaColoriPerCopertinaPlexiglass;
	public static ArrayList<Materiale> listaMateriali;	
	public static  ArrayList<ColoreMateriale> listaColoriPerMateriali;
	
	/**
	 * Expects child "coloriPlexiglass" containing "colore" elements, and child "materiali"
	 * containing "coloriMateriali" and "materialiDorsoRetroCopertina". Each of these is read in
	 * turn.
	 */
	public static void initializePlexiglassProperties(Node xmlNode) {

		// New lists are created on every call, so calling again discards earlier entries instead
		// of adding to them.
		listaColoriPerCopertinaPlexiglass = new ArrayList<ColoreMateriale>();
		listaColoriPerMateriali = new ArrayList<ColoreMateriale>();
		listaMateriali = new ArrayList<Materiale>();
		
		Node coloriPlexiglassNode = xmlUtilities.retrieveChildNode(xmlNode, "coloriPlexiglass");
		NodeList coloriNodes = coloriPlexiglassNode.getChildNodes();

		for (int i = 0; coloriNodes != null && i < coloriNodes.getLength(); i++) {
			Node currColoreNode = coloriNodes.item(i);

			// The name check skips whitespace text and comment nodes between the elements.
			if (currColoreNode.getNodeName() != null && currColoreNode.getNodeName().equals("colore")) {

				ColoreMateriale c = readColoreMaterialeFromXmlNode(currColoreNode);
				listaColoriPerCopertinaPlexiglass.add(c);
			}
		}

	
		
		Node materialiNode = xmlUtilities.retrieveChildNode(xmlNode, "materiali");
					
		// Must be read before the materials loop below, since the Materiale constructor looks its
		// colours up in listaColoriPerMateriali.
		Node coloriPerMaterialiNode = xmlUtilities.retrieveChildNode(materialiNode, "coloriMateriali");
		NodeList coloriPerMaterialiNodes = coloriPerMaterialiNode.getChildNodes();

		for (int i = 0; coloriPerMaterialiNodes != null && i < coloriPerMaterialiNodes.getLength(); i++) {
			Node currColoreNode = coloriPerMaterialiNodes.item(i);

			if (currColoreNode.getNodeName() != null && currColoreNode.getNodeName().equals("colore")) {

				ColoreMateriale c = readColoreMaterialeFromXmlNode(currColoreNode);
				listaColoriPerMateriali.add(c);
			}
		}

		
		Node materialiDorsoRetroCopertinaNode = xmlUtilities.retrieveChildNode(materialiNode, "materialiDorsoRetroCopertina");
		NodeList materialiDorsoRetroCopertinaNodes = materialiDorsoRetroCopertinaNode.getChildNodes();

		for (int i = 0; materialiDorsoRetroCopertinaNodes != null && i < materialiDorsoRetroCopertinaNodes.getLength(); i++) {
			Node currNode = materialiDorsoRetroCopertinaNodes.item(i);

			if (currNode.getNodeName() != null && currNode.getNodeName().equals("materiale")) {

				 Materiale m = new Materiale(currNode);
				 listaMateriali.add(m);
			}
		}

	}
	/**
	 * id, nome, nomeEn, r, g and b are required, and a missing one throws a NullPointerException.
	 * A channel outside 0 to 255 makes the Color constructor throw IllegalArgumentException.
	 * imgName is optional, and an empty value leaves it null.
	 */
	public static ColoreMateriale readColoreMaterialeFromXmlNode(Node currColoreNode){
		
		NamedNodeMap attrs = currColoreNode.getAttributes();
		
		String strId = attrs.getNamedItem("id").getNodeValue();
		String strNome = attrs.getNamedItem("nome").getNodeValue();
		String strNomeEn = attrs.getNamedItem("nomeEn").getNodeValue();
		String strR = attrs.getNamedItem("r").getNodeValue();
		int r = Integer.parseInt(strR);
		String strG = attrs.getNamedItem("g").getNodeValue();
		int g = Integer.parseInt(strG);
		String strB = attrs.getNamedItem("b").getNodeValue();
		int b = Integer.parseInt(strB);

		ColoreMateriale c = new ColoreMateriale(Integer.valueOf(strId), new Color(r, g, b), strNome, strNomeEn);
		Node nodeImgName = attrs.getNamedItem("imgName");
		if(nodeImgName!=null){
			String strTmp = nodeImgName.getNodeValue();
			if(strTmp!=null && strTmp.length()>0){
				c.setImgName(strTmp);
			}
		}
		
		return c;
	}
	
	/**
	 * Returns the first entry whose id matches, or null after printing a message about why none
	 * was found.
	 */
	public static ColoreMateriale getColorePerPlexiglassFromID(int ID) {
		ColoreMateriale result = null;

		for (int i = 0; listaColoriPerCopertinaPlexiglass != null && i < listaColoriPerCopertinaPlexiglass.size(); i++) {
			ColoreMateriale currColorePerCopertinaPlexiglass = listaColoriPerCopertinaPlexiglass.get(i);
			if (currColorePerCopertinaPlexiglass.getId() == ID) {
				result = currColorePerCopertinaPlexiglass;
				break;
			}
		}

		if (result == null) {
			if (listaColoriPerCopertinaPlexiglass == null || listaColoriPerCopertinaPlexiglass.size() == 0) {
				 System.out.println("Plexiglass non inizializzato: listaColoriPerCopertinaPlexiglass ");
			} else {
				new RuntimeException("Non trovo il colore per Plexiglass con ID=" + ID).printStackTrace();
			}
		}

		return result;
	}
	
	// Get Color depend on Id type of cover
	public static Color getColorPerCopertinaPlexiglass(Integer idTipoCopertinaPlexiglass) {

		// The Integer argument is unboxed to int here, so a null id throws a NullPointerException.
		ColoreMateriale colorePerCopertinaPlexiglass = getColorePerPlexiglassFromID(idTipoCopertinaPlexiglass);
		
		Color color = null;

		if (colorePerCopertinaPlexiglass != null) {
			color = colorePerCopertinaPlexiglass.getColor();
		}

		return color;		
	}
	
	public static Color getColorPerTestoCopertinaPlexiglass(Integer idTipoCopertinaPlexiglass) {

		ColoreMateriale colorePerCopertinaPlexiglass = getColorePerPlexiglassFromID(idTipoCopertinaPlexiglass);
		Color result = null;

		if (colorePerCopertinaPlexiglass != null) {
			result = getColorPerTestoCopertinaFromColoreSfondo(colorePerCopertinaPlexiglass);
		}

		return result;
	}

	/**
	 * Each channel becomes abs((c - 55) % 255), which always gives a value from 0 to 200. Example:
	 * 200 becomes 145, 30 gives -25 and becomes 25, and 0 becomes 55. Channels at 55 or above get
	 * darker, while those below 55 come out between 1 and 55. A null argument returns null.
	 */
	public static Color getColorPerTestoCopertinaFromColoreSfondo(ColoreMateriale coloreMateriale) {

		int modifier = -55;

		Color result = null;
		
		if(coloreMateriale != null){
			Color coloreSfondo = coloreMateriale.getColor();
			result = new Color(Math.abs((coloreSfondo.getRed() + modifier) % 255),
					Math.abs((coloreSfondo.getGreen() + modifier) % 255),
					Math.abs((coloreSfondo.getBlue() + modifier) % 255));
		}
		

		return result;
	}
	
	/**
	 * Used by the Materiale XML constructor, so it only finds colours once the coloriMateriali
	 * section has been loaded.
	 */
	public static ColoreMateriale getColorePerMaterialeFromID(int ID) {
		ColoreMateriale result = null;

		for (int i = 0; listaColoriPerMateriali != null && i < listaColoriPerMateriali.size(); i++) {
			ColoreMateriale currColorePerMateriale = listaColoriPerMateriali.get(i);
			if (currColorePerMateriale.getId() == ID) {
				result = currColorePerMateriale;
				break;
			}
		}

		if (result == null) {
			if (listaColoriPerMateriali == null || listaColoriPerMateriali.size() == 0) {
				 System.out.println("Plexiglass non inizializzato: listaColoriPerMateriali ");
			} else {
				new RuntimeException("Non trovo il colore per Materiale con ID=" + ID).printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * Compares by intValue because the material ids are stored as Integer objects.
	 */
	public static Materiale getMaterialeFromID(int ID) {
		Materiale result = null;

		for (int i = 0; listaMateriali != null && i < listaMateriali.size(); i++) {
			Materiale currMateriale = listaMateriali.get(i);
			if (currMateriale.getId().intValue() == ID) {
				result = currMateriale;
				break;
			}
		}

		if (result == null) {
			if (listaMateriali == null || listaMateriali.size() == 0) {
				 System.out.println("Plexiglass non inizializzato: listaMateriali ");
			} else {
				new RuntimeException("Non trovo il Materiale con ID=" + ID).printStackTrace();
			}
		}

		return result;
	}
}

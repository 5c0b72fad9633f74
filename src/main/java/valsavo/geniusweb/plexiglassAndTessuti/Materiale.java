/*
 * A material with an id, a name and the list of colours it comes in. The XML constructor resolves
 * colour ids through the static colour table in PlexiglassAndTessuti, so that table must be loaded
 * first. The ID_FOR_ constants are the ids that OpzioniAndPrezziMateriali recognises when mapping
 * a material to its price.
 */
package valsavo.geniusweb.plexiglassAndTessuti;

import java.util.ArrayList;

import valsavo.utils.StringUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Materiale {
	

	/**
	 * These are Integer objects, so callers compare them with equals rather than ==.
	 */
	public static Integer ID_FOR_VERNICE = 1;
	public static Integer ID_FOR_SAFFIANO = 2;
	public static Integer ID_FOR_BUCCIATO = 3;
	public static Integer ID_FOR_SKYVERTEX = 4;
	public static Integer ID_FOR_SILK = 5;
	
	private Integer id;
	private String nome;
	private ArrayList<ColoreMateriale> listaColoriPerMateriale;
	
	/**
	 * The id, nome and listaIdColori attributes are required. A missing one throws a
	 * NullPointerException, and a non-numeric id throws a NumberFormatException.
	 */
	public Materiale(Node n){
		
		NamedNodeMap attrs = n.getAttributes();
		
		String strId = attrs.getNamedItem("id").getNodeValue();
 		this.id =  Integer.parseInt(strId);
		this.nome =  attrs.getNamedItem("nome").getNodeValue();
		String strListaIdColori =  attrs.getNamedItem("listaIdColori").getNodeValue();
 		ArrayList<Integer> listaID = StringUtilities.getListaId_FromString(strListaIdColori);
 		this.listaColoriPerMateriale = new ArrayList<ColoreMateriale>();
 		// A null id list leaves the colour list empty. An id that is not in the colour table adds
 		// a null entry, because the lookup returns null.
 		for (int i = 0; listaID != null && i < listaID.size(); i++){
 			Integer currId = listaID.get(i);
 			ColoreMateriale c = PlexiglassAndTessuti.getColorePerMaterialeFromID(currId);
 			listaColoriPerMateriale.add(c);
 		}
	}
	
	public Materiale(Integer id, String nome, ArrayList<ColoreMateriale> listaColoriPerMateriale){
		this.id = id;
		this.nome = nome;
		this.listaColoriPerMateriale = listaColoriPerMateriale;
	}
	public String toString(){
		return	 "ID="+id 
			+ "["+nome+"]";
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
	public ArrayList<ColoreMateriale> getListaColoriPerMateriale() {
		return listaColoriPerMateriale;
	}
	public void setListaColoriPerMateriale(ArrayList<ColoreMateriale> listaColoriPerMateriale) {
		this.listaColoriPerMateriale = listaColoriPerMateriale;
	}
	
	
	
}

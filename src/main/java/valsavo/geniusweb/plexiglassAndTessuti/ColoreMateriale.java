/*
 * A selectable list item for one material colour. It holds an RGB colour, an Italian and an
 * English name, and an optional image file name. From the image name and the application path it
 * builds the image paths used for working and thumbnail images.
 */
package valsavo.geniusweb.plexiglassAndTessuti;

import java.awt.Color;
import java.util.Locale;

import valsavo.awts.ImageObjectListItem;
import valsavo.ordine.OrderInfoGui;

public class ColoreMateriale extends ImageObjectListItem{

	
	private Color color;
	private String nomeColore;
	private String nomeColoreEn;
	private String imgName;
	
	public ColoreMateriale(Integer id, Color color, String nomeColore, String nomeColoreEn) {
		super(id,color,color,"");
		this.nomeColore = nomeColore;
		this.color = color;
		this.nomeColoreEn = nomeColoreEn;
	}
	
	public String toString(){
		return "ID="+getId()+ "("+nomeColore+")" +"[" + color.toString()+"]";
	}
	
	public Color getColor() {
		return color;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	
	/**
	 * Picks the Italian name only when the JVM default locale's language is "it". Every other
	 * locale gets the English name.
	 */
	public String getNomeColore() {
		Locale locale = Locale.getDefault();
		String result = nomeColoreEn;
		if (locale.getLanguage().equalsIgnoreCase("it"))
			result = nomeColore;
		return result;
	}
	
	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}


	public String getImgForMaterialeWorkingPath(OrderInfoGui orderInfoGui){
		return getImgForMaterialePath(orderInfoGui,"working");
	}
	public String getImgForMaterialeThumbPath(OrderInfoGui orderInfoGui){
		return getImgForMaterialePath(orderInfoGui,"thumbs");
	}
	/**
	 * Returns null when imgName is null or empty. Otherwise, with type "thumbs", it yields
	 * applicationPath + "/personal/sfondi/materiali/thumbs/" + imgName.
	 */
	private String getImgForMaterialePath(OrderInfoGui orderInfoGui,String type){
		String result = null;
		if(imgName!=null && imgName.length()>0){
			result = orderInfoGui.getApplicationPath() +"/"
					+ "personal"+"/"
					+"sfondi"
					+"/materiali/"+type
					+"/"+imgName;
		}
		return result;
	}
}

/*
 * Data holder for an index: the page count, the product id, thumbnail images, a starting index and
 * folder name for ascii, and the sub-order id.
 */
package valsavo.utils.barcode_wts;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class Indice {
    private int numPages;
    private int startingIndexForAscii;
    private String asciiFolderName;
    private String idSottoOrdine;
    private int idProdottoFotografico; 
    private ArrayList<BufferedImage> alThumbImages;
    
	
	/**
	 * Only numPages and idProdottoFotografico are set here; the other fields stay null or 0 until
	 * their setters are called.
	 */
	public Indice(int numPages,int idProdottoFotografico) {
		super();
		this.numPages = numPages;
		this.idProdottoFotografico=idProdottoFotografico;
	}
	public int getNumPages() {
		return numPages;
	}
	public void setNumPages(int numPages) {
		this.numPages = numPages;
	}
	
	
	public int getIdProdottoFotografico() {
		return idProdottoFotografico;
	}
	public void setIdProdottoFotografico(int idProdottoFotografico) {
		this.idProdottoFotografico = idProdottoFotografico;
	}
	/**
	 * Returns the stored list itself, so changes made by callers show in this object; it is null
	 * until set.
	 */
	public ArrayList<BufferedImage> getAlThumbImages() {
		return alThumbImages;
	}
	public void setAlThumbImages(ArrayList<BufferedImage> alThumbImages) {
		this.alThumbImages = alThumbImages;
	}
	public int getStartingIndexForAscii() {
		return startingIndexForAscii;
	}
	public void setStartingIndexForAscii(int startingIndexForAscii) {
		this.startingIndexForAscii = startingIndexForAscii;
	}
	public String getAsciiFolderName() {
		return asciiFolderName;
	}
	public void setAsciiFolderName(String asciiFolderName) {
		this.asciiFolderName = asciiFolderName;
	}
	public String getIdSottoOrdine() {
		return idSottoOrdine;
	}
	public void setIdSottoOrdine(String idSottoOrdine) {
		this.idSottoOrdine = idSottoOrdine;
	}

	

	
	
	
	
}

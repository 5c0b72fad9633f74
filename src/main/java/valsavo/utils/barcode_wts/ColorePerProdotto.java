/*
 * Named RGB colour used as a list item. The constructor passes the id, the same colour twice and
 * the name to ImageObjectListItem, and it keeps its own components and Color. After construction,
 * color is separate from r, g and b: setR, setG and setB change only the stored ints.
 */
package valsavo.utils.barcode_wts;

import java.awt.Color;

import valsavo.awts.ImageObjectListItem;

public class ColorePerProdotto extends ImageObjectListItem {
	
	private Integer idDatabase;
	private int r,g,b;
	private String nome;
	private String nomeEn;
	private Color color;
	
	public ColorePerProdotto(Integer idDatabase,int r, int g, int b, String nome,String nomeEn) {
		super(idDatabase, new Color (r,g,b), new Color (r,g,b), nome);
		setIdDatabase(idDatabase);
		setR(r);
		setG(g);
		setB(b);
		setNome(nome);
		setNomeEn(nomeEn);
		color =new Color(r,g,b); 
	}
	
	/**
	 * Always gives the base name, whatever the language.
	 */
	public String toString(){
		return this.nome;
	}
	public int getR() {
		return r;
	}
	public void setR(int r) {
		this.r = r;
	}
	public int getG() {
		return g;
	}
	public void setG(int g) {
		this.g = g;
	}
	public int getB() {
		return b;
	}
	public void setB(int b) {
		this.b = b;
	}

	/**
	 * nomeEn is returned only for "en" in any case and only when it is non-empty. For example,
	 * "EN" with an empty nomeEn gives nome.
	 */
	public String getNome(String language) {
		String result = this.nome;
		if (language!=null && language.equalsIgnoreCase("en") && this.nomeEn!=null && this.nomeEn.length()>0)result = nomeEn;
		return result;
	}
	
	public void setNome(String nome) {
		this.nome = nome;
	}
	public Integer getIdDatabase() {
		return idDatabase;
	}
	public void setIdDatabase(Integer idDatabase) {
		this.idDatabase = idDatabase;
	}
	public Color getColor() {
		return color;
	}
	public void setColor(Color color) {
		this.color = color;
	}

	public String getNomeEn() {
		return nomeEn;
	}

	public void setNomeEn(String nomeEn) {
		this.nomeEn = nomeEn;
	}
	

}

/*
 * Holds one selectable template colour: an integer id, an AWT colour, a display name and a list of
 * integer ids, with plain getters and setters and a factory for a placeholder entry.
 */
package valsavo.commonsapp.packaging;

import java.awt.Color;
import java.util.ArrayList;

public class ColorePerTemplate{

	private int ID;
	private java.awt.Color colore;
	private String nome;
	private ArrayList<Integer> listaIdTessutiDorsoRetroCopertina;
	
	
	
	
	public ColorePerTemplate(int iD, Color colore, String nome,
			ArrayList<Integer> listaIdTessutiDorsoRetroCopertina) {
		super();
		ID = iD;
		this.colore = colore;
		this.nome = nome;
		this.listaIdTessutiDorsoRetroCopertina = listaIdTessutiDorsoRetroCopertina;
	}
	
	/**
	 * Placeholder with id -1, white, a prompt string as name and a null id list, so callers of
	 * getListaIdTessutiDorsoRetroCopertina must handle null.
	 */
	public static ColorePerTemplate createEmptyElement() {
		return new ColorePerTemplate(-1, Color.WHITE, "Seleziona un colore",null);
	}
	
	
	/**
	 * Returns only the name, so for the placeholder it yields the prompt text.
	 */
	public String toString(){
		return nome;
	}

	public java.awt.Color getColore() {
		return colore;
	}

	public String getNome() {
		return nome;
	}

	public int getID() {
		return ID;
	}

	public void setColore(java.awt.Color colore) {
		this.colore = colore;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
	

	public ArrayList<Integer> getListaIdTessutiDorsoRetroCopertina() {
		return listaIdTessutiDorsoRetroCopertina;
	}

	public void setListaIdTessutiDorsoRetroCopertina(
			ArrayList<Integer> listaIdTessutiDorsoRetroCopertina) {
		this.listaIdTessutiDorsoRetroCopertina = listaIdTessutiDorsoRetroCopertina;
	}
	
	
	
}

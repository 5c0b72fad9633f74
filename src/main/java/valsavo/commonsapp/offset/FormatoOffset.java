/*
 * Describes one offset print format: id, name, copies per sheet, width and height, and usage
 * flags. getEmptyElement builds a sentinel that stands for a blank choice, and isEmptyElement
 * recognises it by name alone. isBustaEnabled works out envelope support once from
 * OpzioniOffsetStatic.getListaBuste and caches the answer in bustaEnabled.
 */
package valsavo.commonsapp.offset;

import java.util.ArrayList;
import java.util.Hashtable;

public class FormatoOffset {
	/**
	 * isEmptyElement compares names only. A real format given this name would also count as the
	 * empty element.
	 */
	public static String EMPTY_ELEMENT="-------------";
	private String name;
	private int qtaPerFoglio;
	private Integer id;
	private double width;
	private double height;
	private boolean multiEnabled;
	private boolean forCartellina;//solo per cartelline
	/**
	 * Null until the first isBustaEnabled call and cached after that. Later changes to the shared
	 * envelope list are not seen.
	 */
	private Boolean bustaEnabled=null;//calcolato al primo accesso
	private boolean forCartellinaGruppiEspositore;//solo per cartelline tipo gruppi espositore
	public FormatoOffset(Integer id,String name, int qtaPerFoglio,double width,double height,boolean multiEnabled,boolean forCartellina,boolean forCartellinaGruppiEspositore) {
		super();
		this.id = id;
		this.name = name;
		this.qtaPerFoglio = qtaPerFoglio;
		this.width = width;
		this.height = height;
		this.multiEnabled=multiEnabled;
		this.forCartellina=forCartellina;
		this.forCartellinaGruppiEspositore=forCartellinaGruppiEspositore;
	}
	
	/**
	 * The sentinel keeps id null, both sizes at 0 and every flag false.
	 */
	private FormatoOffset(String name) {
		super();
		this.name = name;
	}
	public static FormatoOffset getEmptyElement(){
		return new FormatoOffset(EMPTY_ELEMENT);
	}
	public boolean isEmptyElement(){
		if (this.name.equals(EMPTY_ELEMENT)){
			return true;
		}
		return false;
	}
	@Override
	public String toString() {
		return getName();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getWidth() {
		return width;
	}
	public void setWidth(double width) {
		this.width = width;
	}
	public double getHeight() {
		return height;
	}
	public void setHeight(double height) {
		this.height = height;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public int getQtaPerFoglio() {
		return qtaPerFoglio;
	}
	public void setQtaPerFoglio(int qtaPerFoglio) {
		this.qtaPerFoglio = qtaPerFoglio;
	}
	public boolean isMultiEnabled() {
		return multiEnabled;
	}
	public void setMultiEnabled(boolean multiEnabled) {
		this.multiEnabled = multiEnabled;
	}
	public boolean isForCartellina() {
		return forCartellina;
	}
	public void setForCartellina(boolean forCartellina) {
		this.forCartellina = forCartellina;
	}
	/**
	 * True when any Busta's htIdFormatoListaCordonature has an entry keyed by this format's id.
	 * The empty element is set to false first, which skips the scan. This matters because its id
	 * is null, and Hashtable.get(null) throws NullPointerException.
	 */
	public Boolean isBustaEnabled(){
		if (isEmptyElement()){
			bustaEnabled=false;
		}
		if (bustaEnabled==null){
			boolean found=false;
			ArrayList<Busta> listaBuste=OpzioniOffsetStatic.getListaBuste();
			Busta currBusta;
			// A null envelope list makes the scan do nothing, and the result is false.
			for (int i=0;(listaBuste!=null)&&(i<listaBuste.size());i++){
				currBusta=listaBuste.get(i);
				Hashtable<Integer, ArrayList<Cordonatura>> htIdFormatoListaCordonature=currBusta.getHtIdFormatoListaCordonature();
				if (htIdFormatoListaCordonature.get(id)!=null){
					found=true;
					break;
				}
			}
			if (found){
				bustaEnabled=true;
			}else{
				bustaEnabled=false;
			}
		}
		return bustaEnabled;
	}
	public boolean isForCartellinaGruppiEspositore() {
		return forCartellinaGruppiEspositore;
	}
	public void setForCartellinaGruppiEspositore(boolean forCartellinaGruppiEspositore) {
		this.forCartellinaGruppiEspositore = forCartellinaGruppiEspositore;
	}
	
	
}

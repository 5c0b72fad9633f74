/*
 * Models crease lines on a sheet, each one a position on a fixed 0 to 120 scale, and derives
 * mirrored positions, per-page positions and a recomposed image from them. Points come from an
 * explicit list, from n evenly spaced lines, or from a spine width through
 * buildCordonaturaPerCopertina. The list constructor prefixes a relative image path with the
 * static APPLICATION_PATH. setAPPLICATION_PATH must therefore run first, or the prefix becomes the
 * text "null". getPuntiDiCordonaturaSpeciali supplies the split point that
 * ricomponiImmaginePerCordonatureSpeciali uses to rebuild a wide image from a front and a back.
 */
package valsavo.commonsapp.offset;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;

public class Cordonatura{
	
	/**
	 * Full width of the scale every point is measured on. Several methods also write the literal
	 * 120, so this constant and those literals must change together.
	 */
	public static final double CORDONATURA_SCALA = 120;
	
	/**
	 * Static, so one value is shared by every instance and read only when a path is built.
	 */
	private static String APPLICATION_PATH;
	
	private ArrayList<Double> puntiDiCordonatura;
	private String nomeCordonatura;
	private String imagePath;
	private boolean forCartellina;
	private boolean cordonaturaSpeciale;

	public static String getAPPLICATION_PATH() {
		return APPLICATION_PATH;
	}
	public static void setAPPLICATION_PATH(String aAPPLICATION_PATH) {
		APPLICATION_PATH = aAPPLICATION_PATH;
	}

	
	public Cordonatura(ArrayList<Double> puntiDiCordonatura,
			String nomeCordonatura,String relativeImagePath
			,boolean forCartellina,
			boolean cordonaturaSpeciale) {
		super();
		this.forCartellina = forCartellina;
		this.cordonaturaSpeciale = cordonaturaSpeciale;
		this.puntiDiCordonatura = puntiDiCordonatura;
		this.nomeCordonatura = nomeCordonatura;
		// A relative path "img/a.png" becomes APPLICATION_PATH + "/img/a.png". A null path stays
		// null with no prefix.
		this.imagePath = (relativeImagePath == null) ? null : Cordonatura.APPLICATION_PATH + "/" + relativeImagePath;
	}

	
	/**
	 * Crea una cordonatura con il numero indicato di punti equidistanti tra loro sulla scala CORDONATURA_SCALA
	 */

	public Cordonatura(int numCordonatureEquidistanti) {
		super();
		// cordonaturaSpeciale keeps its default false here.
		this.forCartellina = false;
		this.nomeCordonatura = String.valueOf(numCordonatureEquidistanti);
		this.imagePath = null;
		this.puntiDiCordonatura = new ArrayList<Double>();
		Double currentValue = 0D;
		for (int i = 0;i < numCordonatureEquidistanti; i++) {
			// The step is 120/(n+1): n = 3 gives 30, 60 and 90, with equal gaps at both edges. n
			// of 0 or less adds no points.
			currentValue = currentValue + (((double)120)/(numCordonatureEquidistanti+1));
			this.puntiDiCordonatura.add(currentValue);
		}
	}


	/**
	 * Centres a spine on the scale. The spine width is rescaled to 120 and the two points sit
	 * symmetrically around 60. For example, a 10 mm spine on a 300 mm sheet is 4 units wide,
	 * giving points 58 and 62 and the name "10.0".
	 */
	public static Cordonatura buildCordonaturaPerCopertina(
			Double larghezzaDorsoMM,Double larghezzaFoglioMM) {
		String _nomeCordonatura = String.valueOf(larghezzaDorsoMM);
		ArrayList<Double>_puntiDiCordonatura = new ArrayList<Double>();
		Double larghezzaDorsoInScala = 120D * larghezzaDorsoMM /larghezzaFoglioMM;
		Double primoPuntoCordonatura = (120D - larghezzaDorsoInScala)/2D; 
		Double secondoPuntoCordonatura = primoPuntoCordonatura + larghezzaDorsoInScala;
		_puntiDiCordonatura.add(primoPuntoCordonatura);
		_puntiDiCordonatura.add(secondoPuntoCordonatura);
		
		return new Cordonatura(
				_puntiDiCordonatura,
				_nomeCordonatura,
				null
				,false
				,false);
	}

	/**
	 * Mirrors each point as 120 - p and inserts it at the front, so an ascending list stays
	 * ascending: 30 and 50 become 70 and 90. It returns null, not an empty list, when there are no
	 * points.
	 */
	public ArrayList<Double> getPuntiDiCordonaturaInvertiti() {
		ArrayList<Double> result = null;
		ArrayList<Double> oldPoints = this.getPuntiDiCordonatura();
		if (oldPoints != null && oldPoints.size() >  0){
			result = new ArrayList<Double>();
			for (int k=0;k<oldPoints.size();k++){
				Double oldP = oldPoints.get(k);
				Double newP = 120D - oldP;
				result.add(0,newP);
			}
		}
		return result;
	}


	/**
	 * With one point, a pageIndex whose remainder mod 2 is 1 gets the stored list itself, and any
	 * other index gets the mirror. With two points, page 1 gets one computed point, and page 2
	 * with fronteRetro gets both points mirrored. All other cases end as null.
	 */
	public ArrayList<Double> getPuntiDiCordonaturaSpeciali(int pageIndex, boolean fronteRetro) {
		ArrayList<Double> result = null;
		if (this.getPuntiDiCordonatura().size() == 1){
			if ((this.getPuntiDiCordonatura().size() == 1)&&(pageIndex % 2 == 1)){  /* ELEMENTO DISPARI */
				result = this.getPuntiDiCordonatura();
			}else{
				result = this.getPuntiDiCordonaturaInvertiti();
			}
		}else if (this.getPuntiDiCordonatura().size() == 2){
			result = new ArrayList<Double>();
			if (pageIndex == 1){  /* ELEMENTO DISPARI */
				double c0 = this.getPuntiDiCordonatura().get(0);  //prima cordonatura
				double c1 = this.getPuntiDiCordonatura().get(1);  //seconda cordonatura
				// fattoreFronte works out to c1 - c0, the gap between the two creases.
				double fattoreFronte = CORDONATURA_SCALA - c0;
					   fattoreFronte = fattoreFronte - (CORDONATURA_SCALA - c1);
				//calcolare il fattore della cordonatura da utilizzare per la stampa singola della pagina situata sul fronte
				double dblFattoreCordonaturaDaVisualizzare;
				dblFattoreCordonaturaDaVisualizzare = c0;
				// c0 is rescaled by 120 over that gap and then mirrored. For example, c0 = 20 and
				// c1 = 80 give a gap of 60, so 20 becomes 40 and the result is 80.
				Double dblNewFattoreCordonatura = (dblFattoreCordonaturaDaVisualizzare * CORDONATURA_SCALA)/fattoreFronte;
					dblNewFattoreCordonatura = CORDONATURA_SCALA - dblNewFattoreCordonatura;
				result.add(dblNewFattoreCordonatura);
			}
			// This replaces the list built above. Page 2 without fronteRetro, or any page other
			// than 1 and 2, leaves the list empty.
			if (fronteRetro && (pageIndex == 2)){
				result = this.getPuntiDiCordonaturaInvertiti();
			}
		}
		// An empty list is turned into null, so callers test a single condition.
		if ((result != null)&&(result.size() == 0)){
			result = null;
		}
		return result;
	}


	
	/**
	 * Reads only the first two points. The output keeps the front's height, and its width is the
	 * front width times 120 over the gap between the points. On a white canvas it draws, left to
	 * right, a right slice of the front, the whole back, and a left slice of the front sized to
	 * fill the remaining width.
	 */
	public GenericImage ricomponiImmaginePerCordonatureSpeciali(GenericImage imgFronte,GenericImage imgRetro){
		GenericImage result = null;

		double c0 = this.getPuntiDiCordonatura().get(0);  //prima cordonatura
		double c1 = this.getPuntiDiCordonatura().get(1);  //seconda cordonatura
		double fattoreCentrale = CORDONATURA_SCALA - c0;
			   fattoreCentrale = fattoreCentrale - (CORDONATURA_SCALA - c1);

		
		Dimension newSizePX = new Dimension();
		newSizePX.height = imgFronte.getHeight();
		// For example, a 600 px front with points 20 and 80 gives a gap of 60 and a width of 1200
		// px.
		newSizePX.width  = (int)Math.round((CORDONATURA_SCALA * imgFronte.getWidth())/fattoreCentrale);
		result = GenericImageFactory.buildGenericImage(newSizePX.width, newSizePX.height, 4);
		result.fill(Color.WHITE);
		
		// ricomposizione: parte destra del fronte, retro, parte sinistra del fronte
		ArrayList<Double> puntiCordonatura = this.getPuntiDiCordonaturaSpeciali(1, true);
		// Uses the page-1 point from getPuntiDiCordonaturaSpeciali. With points 20 and 80 that
		// point is 80, so the slice is 600 × 40 / 120 = 200 px.
		int cordonaturaPositionPx = (int)Math.round((imgFronte.getWidth() * (CORDONATURA_SCALA - puntiCordonatura.get(0))) / CORDONATURA_SCALA);
		GenericImage imgParziale2 = imgFronte.getSubimage(imgFronte.getWidth() - cordonaturaPositionPx, 0,cordonaturaPositionPx, imgFronte.getHeight());
		// With a 600 px back, 1200 - 600 - 200 leaves 400 px taken from the left of the front.
		int sizeParziale1Px = newSizePX.width - imgRetro.getWidth() - imgParziale2.getWidth();
		GenericImage imgParziale1 = imgFronte.getSubimage(0,0,sizeParziale1Px, imgFronte.getHeight());
		int x = 0;
		result.DrawImage(imgParziale2,x,0);x += imgParziale2.getWidth();
		result.DrawImage(imgRetro,x,0);x += imgRetro.getWidth();
		result.DrawImage(imgParziale1,x,0);x += imgParziale1.getWidth();
		
		return result;
	}

	
	
	public ArrayList<Double> getPuntiDiCordonatura() {
		return puntiDiCordonatura;
	}
	public void setPuntiDiCordonatura(ArrayList<Double> puntiDiCordonatura) {
		this.puntiDiCordonatura = puntiDiCordonatura;
	}
	public String getNomeCordonatura() {
		return nomeCordonatura;
	}
	public void setNomeCordonatura(String nomeCordonatura) {
		this.nomeCordonatura = nomeCordonatura;
	}
	public boolean isForCartellina() {
		return forCartellina;
	}
	public void setForCartellina(boolean forCartellina) {
		this.forCartellina = forCartellina;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public boolean isCordonaturaSpeciale() {
		return cordonaturaSpeciale;
	}
	public void setCordonaturaSpeciale(boolean cordonaturaSpeciale) {
		this.cordonaturaSpeciale = cordonaturaSpeciale;
	}
}

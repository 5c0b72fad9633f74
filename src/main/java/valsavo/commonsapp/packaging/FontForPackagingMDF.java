/*
 * Font entry that adds a float resize factor to the id and file name of FontForPackaging;
 * FontsForPackaging gives each entry its own factor, from 1.0 to 3.3.
 */
package valsavo.commonsapp.packaging;

public class FontForPackagingMDF extends FontForPackaging{

	
	private float fattoreDiRidimensionamento;
	
	public FontForPackagingMDF(int id, String fileName, float fattoreDiRidimensionamento) {
		super(id, fileName);
		this.fattoreDiRidimensionamento = fattoreDiRidimensionamento;
		
	}
	
	

	public float getFattoreDiRidimensionamento() {
		return fattoreDiRidimensionamento;
	}

	public void setFattoreDiRidimensionamento(float fattoreDiRidimensionamento) {
		this.fattoreDiRidimensionamento = fattoreDiRidimensionamento;
	}
	

}

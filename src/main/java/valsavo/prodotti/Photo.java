/*
 * Describes a photo format, keeps width no larger than height, and treats two formats as equal
 * when both proId and formato match.
 */
package valsavo.prodotti;

public class Photo {
	public String formato;
	public int proId;
	public double width;
	public double height;
	public double prezzo;
	public Integer minNumPerMiniCard = null;
	public Integer minNumPerMiniEpoque = null;
	public boolean uvEnabled;
	public boolean carnevaleEnabled;

	public Photo(String strFormato, int proId, double w, double h, boolean uvEnabled, boolean carnevaleEnabled) {
		formato=strFormato;
		this.proId=proId;
		// Sides are stored in ascending order, e.g. w=15, h=10 gives width 10 and height 15; equal
		// sides take the else branch and are unchanged.
		if (w<h) {
			this.width=w;
			this.height=h;
		} else {
			this.width=h;
			this.height=w;
		}
		this.uvEnabled = uvEnabled;
		this.carnevaleEnabled = carnevaleEnabled;
	}
	
	@Override
	public String toString() {
		return formato;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Photo)) return false;
		Photo formato = (Photo)obj;
		if (formato.proId == this.proId && formato.formato.equals(this.formato)) {
			return true;
		} else {
			return false;
		}
		
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal objects hash alike; a null formato counts
		// as 0.
		return 31 * proId + (formato == null ? 0 : formato.hashCode());
	}

}

package valsavo.awts;

/**
	Layout che dispone i componenti in orizzontale.<br>
	<br>
	Commenti per l'utilizzo come da PanelsLayoutRevisited.java.
*/


public class PanelsLayoutRevisitedHorizontal extends PanelsLayoutRevisited
{
	public PanelsLayoutRevisitedHorizontal()
	{
		// Fixes horizontal orientation so a no-argument constructor is available.
		super(HORIZONTAL_ORIENTATION);
	}
}

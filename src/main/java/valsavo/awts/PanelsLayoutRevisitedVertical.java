package valsavo.awts;

/**
	Layout che dispone i componenti in verticale.<br>
	<br>
	Commenti per l'utilizzo come da PanelsLayoutRevisited.java.<br>
*/


public class PanelsLayoutRevisitedVertical extends PanelsLayoutRevisited
{
	public PanelsLayoutRevisitedVertical()
	{
		// Fixes vertical orientation so a no-argument constructor is available.
		super(VERTICAL_ORIENTATION);
	}
}

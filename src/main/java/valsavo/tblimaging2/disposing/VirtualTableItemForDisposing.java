package valsavo.tblimaging2.disposing;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import valsavo.tblimaging2.items.TableItem;

/**
 * Layout commands run on a virtual copy of the TableItem. The original changes only when
 * confirmMeasures copies position and size back.
 */
public class VirtualTableItemForDisposing
{
	boolean ignoreShadow = true;//se true posizione e dimensione escludono lo spazio occupato dall' ombra
	public TableItem originalTableItem;
	private TableItem virtualTableItem;//il tableitem su cui eseguo i comandi

	/**
	 * Crea una copia virtuale del tableItem originale su cui eseguire la disposizione
	 * @param originalTableItem TableItem
	 */

	public VirtualTableItemForDisposing(TableItem originalTableItem)
	{
		this.originalTableItem = originalTableItem;
		virtualTableItem = originalTableItem.duplicateVirtual();
	}

	public TableItem getVirtualTableItem()
	{
		return(virtualTableItem);
	}

	/**
	 * @return Point la posizione dell' oggetto ignorando o no l' ombra a seconda del valore di ignoreShadow
	 */
	public Point getPosition()
	{
		if(ignoreShadow)
			return(getPosition(true));
		else
			return(getPosition(false));
	}

	/**
	 * @param discardShadow boolean se true sottrae lo spazio occupato dall' ombra
	 * @return Point la posizione dell' oggetto
	 */

	private Point getPosition(boolean discardShadow)
	{
		// With no shadow offset this returns the item's own Point, not a copy, so changing it
		// moves the virtual item.
		Point result = virtualTableItem.position;
		if(discardShadow)
		{
			Rectangle pixelUsedByShadow = virtualTableItem.effects.getPixelsUsedByShadow(virtualTableItem.dotPerCentimenter,
					virtualTableItem.angleRotation,
					false);
			if(pixelUsedByShadow != null && (pixelUsedByShadow.x != 0 || pixelUsedByShadow.y != 0))
			{ // l' ombra fa sporgere l 'immagine, quindi la riduco della spazio che genera in x e y
				result = new Point(virtualTableItem.position);
				result.x -= pixelUsedByShadow.x;
				result.y -= pixelUsedByShadow.y;
			}
		}

		return(result);
	}

	/**
	 * @return Dimension la size dell' oggetto ignorando o no l' ombra a seconda del valore di ignoreShadow
	 */
	public Dimension getSize()
	{
		if(ignoreShadow)
			return(getSize(true));
		else
			return(getSize(false));
	}

	/**
	 * La dimensione finale dipende anche dallo shadow
	 * @param discardShadow boolean se true sottrae lo spazio occupato dall' ombra
	 * @return Dimension la size dell' oggetto
	 */

	private Dimension getSize(boolean discardShadow)
	{
		// With no shadow extent this returns the item's own Dimension, not a copy, so changing it
		// resizes the virtual item.
		Dimension result = virtualTableItem.size;
		if(discardShadow)
		{
			Rectangle pixelUsedByShadow =
					virtualTableItem.effects.getPixelsUsedByShadow(virtualTableItem.dotPerCentimenter,
					virtualTableItem.angleRotation,
					false);

			if(pixelUsedByShadow != null && (pixelUsedByShadow.width != 0 ||
					pixelUsedByShadow.height != 0))
			{ // l' ombra fa sporgere l 'immagine, quindi la riduco della spazio che genera in dimension
				result = new Dimension(virtualTableItem.size);
				result.width -= pixelUsedByShadow.width;
				result.height -= pixelUsedByShadow.height;
			}
		}

		return(result);
	}

	/**
	 * ridimensiona la virtualTableItem aggiungendo spazio in larghezza ed altezza per la presenza dell' ombra
	 * @param newWidth
	 * @param newHeight
	 */
	public void resizeMeasures(int newWidth,int newHeight)
	{
		// With ignoreShadow, callers pass sizes that exclude the shadow, and the shadow extent is
		// added back here. Zero or negative sizes are passed on unchanged.
		if(this.ignoreShadow)
		{
			Rectangle pixelUsedByShadow = virtualTableItem.effects.getPixelsUsedByShadow(virtualTableItem.dotPerCentimenter, virtualTableItem.angleRotation,false);
			if(newWidth>0)
				newWidth += pixelUsedByShadow.width;// l' ombra si aggiunge solo alle misure positive
			if(newHeight>0)
				newHeight += pixelUsedByShadow.height;
			this.virtualTableItem.resizeMeasures(newWidth,newHeight);
		} else
		{
			this.virtualTableItem.resizeMeasures(newWidth,newHeight);
		}
		// The images are rebuilt after every resize, in both branches.
		this.virtualTableItem.rebuildImages();
	}

	/**
	 * @return Dimension la dimensione per la quale dovrà essere aumentata la larghezza e l' altezza dell' immagine a causa degli effetti
	 */
	public Dimension getPixelsUsedByEffects()
	{

		return(virtualTableItem.getPixelsUsedByEffects());
	}

	/**
	 * Imposta la posizione del tableItem virtuale senza rigenerarne le immagini
	 * @param x int
	 * @param y int
	 */
	public void setLocation(int x,int y)
	{
		virtualTableItem.position.setLocation(x,y);
	}
	
	/**
	 * Imposta la posizione del tableItem virtuale senza rigenerarne le immagini
	 * @param point Point
	 */
	public void setLocation(Point point)
	{
		virtualTableItem.position.setLocation(point);
	}

	public void rebuildImages()
	{
		virtualTableItem.rebuildImages();
	}

	/**
	 * esegue il calcolo dei comandi sul tableItem virtuale
	 */
	public void calculateCommands()
	{
		virtualTableItem.calculateCommands(true);
	}

	/**
	 * copia posizione e dimensione del tableItem virtuale sull' originale e ne rigenera le immagini
	 */
	public void confirmMeasures()
	{

		// Only position and size go back to the original; any other change on the virtual item
		// stays there. The original's images are rebuilt only after both values are set.
		this.originalTableItem.position.setLocation(virtualTableItem.position);
		this.originalTableItem.size.setSize(virtualTableItem.size);

		this.originalTableItem.rebuildImages();
	}
}

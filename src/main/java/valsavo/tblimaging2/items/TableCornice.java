/*
 * Table item whose image is a solid rectangle filled with backgroundColor and generated in memory,
 * not loaded from a file. The color is written to XML as its RGB integer under bkcolor and read
 * back by setInfoCustomized. inizializeItemFromXml then paints the rectangle with that color, so
 * on the XML path the color must be read before that call. Rescaling and color changes paint a new
 * rectangle instead of resampling the old one.
 */
package valsavo.tblimaging2.items;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;

import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TableCornice extends TableItem {
	public static final String TYPE_CORNICE="cornice";


	private Color backgroundColor=null;
	
	/**
	 * Used only by duplicate, which sets the color and the shared data itself.
	 */
	private TableCornice() {
		this.type=TYPE_CORNICE;
	}


	public TableCornice(Color backgroundColor, int width, int height, ImagingTable parentImagingTable) {
		this.type=TYPE_CORNICE;
		this.buildColorImage(backgroundColor, width, height, parentImagingTable);
	}


	public TableCornice (Node xmlNodeParent, Dimension referredTableSize, Dimension actualTableSize, int dotPerCentim, double dblDotPerCentim, ImagingTable parentImagingTable, ImagePreelaborationInterface imagePreelaboration) {
		this.type=TYPE_CORNICE;
		this.dotPerCentimenter=dotPerCentim;
		this.dblDotPerCentimenter=dblDotPerCentim;
		this.imagePreelaboration=imagePreelaboration;
		this.setInfo(xmlNodeParent, parentImagingTable, referredTableSize, actualTableSize);
	}
	
	/**
	 * Undo state is saved before anything changes. The new rectangle keeps the current image's
	 * width and height, so originalImage must already exist.
	 */
	public void setBackgroundColor(Color color){
		this.manageUndo(0, true);
		this.backgroundColor=color;
		this.originalImage=buildColorImage(this.getBackgroundColor(), this.originalImage.getWidth(), this.originalImage.getHeight());
		this.setOriginalImageCropped(this.getOriginalCroppedImage());
		this.rebuildImages();
	}
	
	private void buildColorImage(Color backgroundColor, int width, int height, ImagingTable parentImagingTable) {
		 GenericImage img= buildColorImage(backgroundColor, width, height);
		 init(img, new Point(0,0), parentImagingTable);
	 }

	private void buildColorImage(Color backgroundColor, int width, int height, Point position, ImagingTable parentImagingTable) {
		 GenericImage img=buildColorImage(backgroundColor, width, height);
		 init(img, position, parentImagingTable);
	 }
	
	/**
	 * Also overwrites backgroundColor with the argument, which keeps the field and the painted
	 * pixels in step for every caller.
	 */
	private  GenericImage buildColorImage(Color backgroundColor, int width, int height) {
		this.backgroundColor=backgroundColor;
		GenericImage imgTmp = GenericImageFactory.buildGenericImage(width, height, 4);
        Graphics2D g2 = imgTmp.createGraphics();
        g2.setColor(this.getBackgroundColor());
        g2.fillRect(0, 0, width, height);
        g2.dispose();
        return imgTmp;
	}

	
	@Override
	public void enableCommandButtons() {
		// Visibility is reset first, so the flags hidden for a rotated item come back once
		// angleRotation returns to exactly 0.0.
		this.resetCommandVisibility();
		
		//se ho l'angolo di rotazione diverso da zero disabilito alcuni bottoni
    	if(this.angleRotation!=0.0) {
    		this.commandsVisibility[9]=false;
    		this.commandsVisibility[10]=false;
    		this.commandsVisibility[11]=false;
    		this.commandsVisibility[12]=false;
    	}
    	
    	//il bottone di cambio colore lo disabilito
    	this.commandsVisibility[8]=false;
    			
    	//copio lo stato di abilitazione nel pulsante
    	this.calculateCommands(true);
	}


	@Override
	protected void setInfoCustomized(Node xmlNodeParent, ImagingTable parentImagingTable, Dimension referredTableSize, Dimension actualTableSize) {
		String strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"bkcolor");
		// Color(int) drops the alpha byte: an opaque red stored as -65536 is read back as opaque
		// red, but any translucent color comes back fully opaque. A null string makes parseInt
		// throw NumberFormatException.
		this.backgroundColor=new Color(Integer.parseInt(strTmp));
	}

	@Override
	protected void inizializeItemFromXml(Dimension size, Point position, ImagingTableExtended parentImagingTable) {
		 buildColorImage(this.getBackgroundColor(), size.width, size.height, position, (ImagingTable)parentImagingTable);		
	}

	@Override
	protected void getInfoCustomized(Document infoXml, Element parentNode) {
		if(this.getBackgroundColor()!=null) xmlUtilities.addChildToNode(infoXml, parentNode, "bkcolor", String.valueOf(this.getBackgroundColor().getRGB()));
		else xmlUtilities.addChildToNode(infoXml, parentNode, "bkcolor", null);
	}

	@Override
	public TableItem duplicate() {
		TableCornice result=new TableCornice();
		result.type=this.type;
		result.backgroundColor=this.getBackgroundColor();
		duplicateTableItemInfos(result);
		return result;
	}


	@Override
	public void doDefaultOperation() {
		// Without a parent table the call does nothing.
		if(this.parentImagingTable!=null) ((ImagingTable)this.parentImagingTable).changeColorShapeImage();
	}


	@Override
	protected GenericImage rebuildScaledIamge(GenericImage source, double factorScaleX) {
		// Example: a 200 by 75 source with factor 1.5 gives a new 300 by 113 rectangle, because
		// 112.5 rounds up.
		return buildColorImage(backgroundColor, (int)Math.round(source.getWidth()*factorScaleX), (int)Math.round(source.getHeight()*factorScaleX));
	}


	public Color getBackgroundColor() {
		return backgroundColor;
	}


}

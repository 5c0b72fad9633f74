/*
 * Represents a solid-colour rectangle on the table, whose image is a rectangle filled with the
 * stored colour and repainted whenever the colour or scale changes. The constructors and the XML
 * path all go through buildColorImage, which records the colour and paints the image, and then
 * init or setInfo place it. The colour is saved as its integer RGB under "bkcolor" and must be
 * read back before inizializeItemFromXml repaints the image. setBackgroundColor records undo,
 * repaints at the current original size and then rebuilds the derived images.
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

public class TableShape extends TableItem {
	public static final String TYPE_BACKGROUND_COLOR = "bkgCol";
	/**
	 * Holds the colour that was requested, which stays white even when white is painted almost
	 * transparent.
	 */
	private Color backgroundColor = null;
	
	/**
	 * Used only by duplicate, which fills in the remaining state itself.
	 */
	private TableShape(){
		type = TYPE_BACKGROUND_COLOR;
	}

	public TableShape(Color backgroundColor,int width,int height, ImagingTable parentImagingTable) {
		type = TYPE_BACKGROUND_COLOR;
		buildColorImage(backgroundColor,width,height,parentImagingTable);
	}

	public TableShape(Node xmlNodeParent,Dimension referredTableSize,Dimension actualTableSize,int dotPerCentim,double dblDotPerCentim,ImagingTable parentImagingTable,ImagePreelaborationInterface imagePreelaboration) {
		type = TYPE_BACKGROUND_COLOR;
		this.dotPerCentimenter = dotPerCentim;
		this.dblDotPerCentimenter = dblDotPerCentim;
		this.imagePreelaboration = imagePreelaboration;
		setInfo(xmlNodeParent,parentImagingTable,referredTableSize,actualTableSize);
	}
	
	public void setBackgroundColor(Color color){
		// Undo is recorded before the colour changes, so the previous colour can be restored.
		manageUndo(0,true);
		this.backgroundColor = color;
		// Repaints at the current original width and height, so only the colour changes and the
		// size stays the same.
		originalImage = buildColorImage(getBackgroundColor(),originalImage.getWidth(), originalImage.getHeight());
		
		//call this method to be sure original cropped image is updated (if contour is present, to adjust cropped area)
		setOriginalImageCropped(getOriginalCroppedImage());
		
		
		rebuildImages();
	
	}
	
	private void buildColorImage(Color backgroundColor,int width,int height,ImagingTable parentImagingTable){
		GenericImage img = buildColorImage(backgroundColor, width, height);
		init(img,new Point(0,0),parentImagingTable);
	}
	
	private void buildColorImage(Color backgroundColor,int width,int height,Point position, ImagingTable parentImagingTable){
		GenericImage img = buildColorImage(backgroundColor, width, height);
		init(img,position,parentImagingTable);
	}
	
	private GenericImage buildColorImage(Color backgroundColor,int width,int height){
		this.backgroundColor = backgroundColor;
		// Only fully opaque white matches, because getRGB includes alpha. The field was already
		// set above, so the saved colour stays white while the painted colour has alpha 1.
		if(rendiBordiAndFormeDiColoreBiancoAsTrasparente() && backgroundColor.getRGB()==Color.white.getRGB()){
			backgroundColor = new Color(0,0,0,1);//aggiungendo alfa 1 dovrebbe essere invisibile
		}
		GenericImage imgTmp = GenericImageFactory.buildGenericImage(width,height,4);
		Graphics2D g2 = imgTmp.createGraphics();
		g2.setColor(backgroundColor);
		g2.fillRect(0, 0, width, height);
		g2.dispose();
		return imgTmp;
	}
	
	@Override
	public void enableCommandButtons() {
		resetCommandVisibility();

		// Commands 9 to 12 are hidden only while the item is rotated, and command 8 is hidden in
		// every case.
		if(this.angleRotation!=0)
		{
			this.commandsVisibility[9] = false;
			this.commandsVisibility[10] = false;
			this.commandsVisibility[11] = false;
			this.commandsVisibility[12] = false;
		}
		this.commandsVisibility[8] = false;
		calculateCommands(true);
	}

	@Override
	protected void setInfoCustomized(Node xmlNodeParent, ImagingTable parentImagingTable, Dimension referredTableSize,Dimension actualTableSize) {
		String strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"bkcolor");
		// new Color(int) ignores the top byte, so a saved colour always comes back opaque.
		backgroundColor = new Color(Integer.parseInt(strTmp));
	}

	@Override
	protected void inizializeItemFromXml(Dimension size,Point position,ImagingTableExtended parentImagingTable) {
		// Relies on backgroundColor having already been read from XML by setInfoCustomized.
		buildColorImage(getBackgroundColor(),size.width,size.height,position,(ImagingTable)parentImagingTable);
	}

	@Override
	protected void getInfoCustomized(Document infoXml, Element parentNode) {
		if(getBackgroundColor()!=null)
			xmlUtilities.addChildToNode(infoXml, parentNode, "bkcolor", String.valueOf(getBackgroundColor().getRGB()));
		else
			xmlUtilities.addChildToNode(infoXml, parentNode, "bkcolor", null);
	}
	

	@Override
	public TableItem duplicate() {
		TableShape result = new TableShape();
		result.type = this.type;
		result.backgroundColor = getBackgroundColor();
		duplicateTableItemInfos(result);
		return result;
	}

	/**
	 * Apre il color chooser per il cambio del colore dell'overlay per l'utente
	 * 
	 */
	public void doDefaultOperation() {
		if(parentImagingTable!=null)
			((ImagingTable)parentImagingTable).changeColorShapeImage();
	}

	
	@Override
	protected GenericImage rebuildScaledIamge(GenericImage source,double factorScaleX) {
			// Paints a new rectangle at the scaled size instead of resampling pixels. For example,
			// 301x200 at 0.333 gives round(100.2)=100 by round(66.6)=67.
			return buildColorImage(backgroundColor,(int)Math.round((double)source.getWidth()*factorScaleX), (int)Math.round((double)source.getHeight()*factorScaleX));
	}

	
	public Color getBackgroundColor() {
		return backgroundColor;
	}


	
}

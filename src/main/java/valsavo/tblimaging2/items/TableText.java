/*
 * Renders a string in one colour and font as an image item with a transparent background.
 * buildTextImage measures the string, fills a plane with the text colour and masks it with the
 * antialiased glyphs drawn in white. Text, colour, font name and style are written to and read
 * from XML, and the font is rebuilt at 40 points on every path. In high-resolution mode with font
 * checking on, each build path first calls verificaFonts, which throws when the family is not a
 * system font. Scaling stores the scale transform on the font field and redraws the text instead
 * of resampling the bitmap.
 */
package valsavo.tblimaging2.items;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import valsavo.graphictext.C_FontNotPresentException;
import valsavo.graphictext.TextUtil;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.tools.ImagePreelaborationInterface;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TableText extends TableItem {
	public static final String TYPE_TEXT = "txt";

	//fattore di risparmio delle ombre sullo schermo
	private static final int FATTORE_RISPARMIO_OMBRA_DEFAULT = 2;
	
	private String text;
	private Color forecolor;
	private Font font;
	
	/**
	 * Used only by duplicate. It sets the same defaults as the public constructors, with cropping
	 * turned off.
	 */
	private TableText(){	
		this.FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA_DEFAULT;
		type = TYPE_TEXT;
		this.flgCropEnabled = false;
	}

	public TableText(String text,Color textColor,Font textFont, ImagingTable parentImagingTable){
		this.FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA_DEFAULT;
		type = TYPE_TEXT;
		this.flgCropEnabled = false;

		// The caller's point size is discarded: the font is always 40 points, the same size used
		// when reading from XML.
		textFont = textFont.deriveFont(40.0f);
		this.text = text;
		forecolor = textColor;
		font = textFont;
		if(flgHDMode && flgVerifyFonts)
			verificaFonts(); //potrebbe lanciare C_FontNotPresentException
		
		GenericImage imageTmp = buildTextImage(this.text, forecolor, font, null);
		init(imageTmp,null,parentImagingTable);
		enableCommandButtons();
	}

	public TableText(Node xmlNodeParent,Dimension referredTableSize,Dimension actualTableSize,int dotPerCentim,double dblDotPerCentim,ImagingTable parentImagingTable,ImagePreelaborationInterface imagePreelaboration){
		this.FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA_DEFAULT;
		type = TYPE_TEXT;
		this.flgCropEnabled = false;
		this.dotPerCentimenter = dotPerCentim;
		this.dblDotPerCentimenter = dblDotPerCentim;
		this.imagePreelaboration = imagePreelaboration;
        setInfo(xmlNodeParent,parentImagingTable,referredTableSize,actualTableSize);
	}



	public void enableCommandButtons() {
		resetCommandVisibility();
		this.commandsVisibility[8] = false;
		this.commandsVisibility[9] = false;
		this.commandsVisibility[10] = false;
		this.commandsVisibility[11] = false;
		this.commandsVisibility[12] = false;
		calculateCommands(true);
	}

	public void setValues(String text,Color textColor,Font textFont){
		manageUndo(0,false);
		textFont = textFont.deriveFont(40.0f);
		this.text = text;
		forecolor = textColor;
		// Keeps the transform of the previous font, so a scale applied by rebuildScaledIamge
		// carries over to the new font. The field font must therefore be non-null here, while the
		// original image below is drawn with the untransformed 40-point textFont.
		font = textFont.deriveFont(font.getTransform());
		if(flgHDMode && flgVerifyFonts)
			verificaFonts(); //potrebbe lanciare C_FontNotPresentException
		this.originalImage = buildTextImage(this.text, forecolor, textFont,null);
		// The rotated copy is rebuilt from the new original at the current angle before
		// rebuildImages runs.
		this.originalImageRotate = new GenericVirtualImage(this.originalImage.rotate(this.angleRotation,true));
		rebuildImages();
	}


	//sviluppa il text item (ai valori dati in input restituendo un GenericImage)
	private GenericImage buildTextImage(String text,Color textColor,Font textFont,AffineTransform scaleTrans){
		
		//derivo font in caso di trasformazione di scala
		Font currentTextFont;
		if(scaleTrans!=null)
			currentTextFont = textFont.deriveFont(scaleTrans);
		else
			currentTextFont = textFont;
		
		
		
		// This 50x50 image only provides a FontRenderContext for measuring, and nothing is drawn
		// on it.
		GenericImage biTmp = GenericImageFactory.buildGenericImage(50,50,1); 	//preparo moduli per elaborare il testo
		Graphics2D g2d = biTmp.createGraphics();
		FontRenderContext frc = g2d.getFontRenderContext();
		Rectangle2D textSize = currentTextFont.getStringBounds(text, frc);
		LineMetrics metrics = currentTextFont.getLineMetrics(text, frc);
		float ascent = metrics.getAscent();
		// Adds a quarter of the text height as slack. For example, bounds of 200x48 give w = 200 +
		// 12 = 212 and h = 48.
		int w = (int)(textSize.getWidth() + textSize.getHeight()*0.25);//evitiamo troncamento
		int h = (int)textSize.getHeight();
		
		GenericImage result = GenericImageFactory.buildGenericImage(w, h, 3);
		GenericImage alphaResult = GenericImageFactory.buildGenericImage(w, h, 1);
		Graphics2D g2DResult =	result.createGraphics();
		Graphics2D g2DAlphaResult =	alphaResult.createGraphics();
		
		//riempio con il colore del testo e uso il testo disegnato in bianco per costruire la mask 
		g2DResult.setColor(textColor);
		g2DResult.fillRect(0,0,result.getWidth(),result.getHeight());
		g2DAlphaResult.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2DAlphaResult.setFont(currentTextFont);
		g2DAlphaResult.setColor(Color.WHITE);
		// Drawing at y = ascent puts the baseline so that the tallest glyphs start at the top
		// edge.
		g2DAlphaResult.drawString(text, 0, (int)ascent);
		g2d.dispose();
		g2DAlphaResult.dispose();
		g2DResult.dispose();
		// The white glyphs drawn in alphaResult form the mask that is combined with the fully
		// filled colour plane.
		result = result.addTrasparencyMask(alphaResult);
		return result;
	}
	
	
	@Override
	protected void setInfoCustomized(Node xmlNodeParent,ImagingTable parentImagingTable, Dimension referredTableSize, Dimension actualTableSize) {
		String textFontName = null;
		text = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"text");
		// new Color(int) drops the alpha byte written by getInfoCustomized, so the colour reloads
		// opaque.
		forecolor = new Color(Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"color")));
		textFontName = xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"font");
		int textStyleFont = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent,"style"));
		// Neither the font transform nor any size other than 40 is saved, so a reloaded font
		// starts unscaled at 40 points.
		font = new Font(textFontName,textStyleFont,40);
	}

	@Override
	protected void inizializeItemFromXml(Dimension size,Point position,ImagingTableExtended parentImagingTable) {
		if(flgHDMode && flgVerifyFonts)
			verificaFonts(); //potrebbe lanciare C_FontNotPresentException
		GenericImage imageTmp = buildTextImage(text, forecolor, font,null);
		init(imageTmp,position,parentImagingTable);
	}

	@Override
	protected void getInfoCustomized(Document infoXml,Element parentNode) {
		xmlUtilities.addChildToNode(infoXml, parentNode, "text", text);
		xmlUtilities.addChildToNode(infoXml, parentNode, "color", String.valueOf(forecolor.getRGB()));
		xmlUtilities.addChildToNode(infoXml, parentNode, "font", font.getName());		
		xmlUtilities.addChildToNode(infoXml, parentNode, "style", String.valueOf(font.getStyle()));
	}
	
	@Override
	public boolean containMouse(Point mousePos) {
		boolean result = true;
		Point relativePos = new Point(mousePos.x - position.x,mousePos.y - position.y);
		// The bounds are half-open: with position (100,50) and size 200x40, x = 299 hits but x =
		// 300 misses. Only the rectangle is tested, not the glyph pixels.
		if(relativePos.x<0 || relativePos.y<0 || relativePos.x>=size.width || relativePos.y>=size.height)
			result = false;
		return result;
	}

	public String getText() {
		return text;
	}

	public Font getFont() {
		// Returns a copy without the font's transform, so callers get only the name, style and
		// point size.
		return new Font(font.getName(),font.getStyle(),font.getSize());
	}

	public Color getColor() {
		return forecolor;
	}

	@Override
	public TableItem duplicate() {
		TableText result = new TableText();
		// Copies are made so the duplicate shares no text, colour or font object, and the font
		// copy drops any transform.
		result.text = new String(text);
		result.forecolor = new Color(forecolor.getRGB());
		result.font = new Font(font.getFontName(),font.getStyle(),font.getSize());
		duplicateTableItemInfos(result);
		return result;
	}

	public void doDefaultOperation() {
		
	}
	
	@Override
	protected GenericImage rebuildScaledIamge(GenericImage source, double factorScaleX) {
		//in alta risoluzione verifica se esiste il font
		if(flgHDMode && flgVerifyFonts)
			verificaFonts(); //potrebbe lanciare C_FontNotPresentException
			AffineTransform scaleTrans = new AffineTransform();
			scaleTrans.scale(factorScaleX,factorScaleX);
			// The scaled font replaces the field, so a later setValues keeps the scale. The image
			// is then drawn from this font instead of by scaling source.
			font = font.deriveFont(scaleTrans);
			GenericImage result = buildTextImage(text, forecolor, font,null);
			if(factorScaleX>0 && flgHDMode){
			}
			return result;
	}
	
	//verifica che il font sia tra quelli di sistema, altrimenti lancia C_FontNotPresentException
	protected void verificaFonts(){
		String fontName = font.getFamily().toLowerCase();
		String[] allowedFonts = TextUtil.getSystemFonts();                                      
		boolean fontAllowed = false;

		for(int i=0;i<allowedFonts.length;i++){
			// The family name is compared without regard to case, and the loop runs to the end
			// even after a match.
			if(allowedFonts[i].toLowerCase().toLowerCase().equals(fontName)){
					fontAllowed = true;
			}
		}
		if(!fontAllowed)
			throw new C_FontNotPresentException("Font non presente: " + font.getFamily() + ".  impossibile comporre il testo.");
	}
	

	
}

/*
 * Shows a scaled preview of tableImage's original image centered in the panel, overlaid with a
 * cyan crop rectangle and four blue side handles, and lets the user move or resize that rectangle
 * with mouse drags. position and size hold the rectangle in panel coordinates, so every method
 * offsets or clamps them against imagePosition and the preview's bounds. A mouse press picks the
 * operation and records the press point, and later drag events act on that state. setTableImage
 * and at least one paint must come before getCrop or setCropAreaSquare, because the preview,
 * position and size are built lazily by resizePanel; getCrop rescales the rectangle to the
 * full-resolution image.
 */
package valsavo.tblimaging2.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageTypeSpecifier;
import javax.swing.JPanel;

import valsavo.tblimaging2.items.TableImage;
import valsavo.utils.JAIUtils;
import valsavo.utils.Resize;

public class TblCropping extends JPanel
{
	static final int OP_NONE=0;
	static final int OP_MOVE=1;
	static final int OP_CMD=2;
	
	/**
	 * Smallest gap the resize code leaves between opposite handles; a drag that would bring them
	 * closer is ignored.
	 */
	static final int MIN_SIZE_SIDE=40;	
	
	/**
	 * Edge length in pixels of each square handle.
	 */
	static final int SIZE_COMDRECT=8;
	static final int NUM_CMD=4;
	static final int CMD_LEFT=0;
	static final int CMD_TOP=1;
	static final int CMD_RIGHT=2;
	static final int CMD_BOTTOM=3;
	static final int MAX_CMD_RESIZE=3;
	
	static final int CMD_TL=4;
	static final int CMD_TR=5;
	static final int CMD_BR=6;
	static final int CMD_BL=7;
			
	public TableImage	tableImage=null;

	/**
	 * Panel size at the last rebuild, compared in paint to detect a resize.
	 */
	private Dimension oldSize=null;
	private BufferedImage image=null;
	private Point imagePosition=null;
	/**
	 * Top-left of the crop rectangle in panel coordinates, not relative to the preview.
	 */
	private Point position=null;
	private Dimension size=null;
	int operation=OP_NONE;	
	int cmdClicked;
	/**
	 * Point of the last press, or null when the press started no operation; moveCut updates it as
	 * the rectangle moves.
	 */
	Point mousePressPosition=null;
	protected Point[] commandsPos;
	
	public TblCropping()
	{
		// The array is sized for the four side handles only, indexed CMD_LEFT to CMD_BOTTOM.
		commandsPos=new Point[NUM_CMD];
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void setTableImage(TableImage tblImage)
	{
		tableImage=tblImage;
	}
	
    public void paint(Graphics g)
    {
        super.paint(g);

        // The first paint also rebuilds, since oldSize starts null; with no tableImage nothing is
        // built and nothing is drawn.
        if ((oldSize==null || !oldSize.equals(getSize())) && tableImage!=null) resizePanel();
        if (image!=null)
        {												
			g.drawImage(image, imagePosition.x, imagePosition.y, null);
			drawSelected(g);
			drawCommands(g);			
        }
    }   

    private void resizePanel()
    {    	    	    	
    	oldSize=getSize();
    	
    	Dimension oldSizeImage=null;
    	if (image!=null) oldSizeImage=new Dimension(image.getWidth(),image.getHeight());
    	// The old origin is kept because imagePosition is replaced below and the old crop position
    	// must first be made relative to it.
    	Point oldImagePosition=imagePosition;
    
    	Dimension dimImage=Resize.scaleDimension(new Dimension(tableImage.originalImage.getWidth(),tableImage.originalImage.getHeight()), getSize());
    	// The preview is 20 pixels smaller on each axis than the scaled size, and it is centered
    	// on the next line.
    	image=JAIUtils.resize(tableImage.originalImage.getBufferedImage(),dimImage.width-20,dimImage.height-20);
		imagePosition=new Point((this.getWidth() - image.getWidth())/2,(this.getHeight() - image.getHeight())/2);
    	
		if (position==null)
		{
			position=new Point(imagePosition);
		}
		else
		{			
			// The crop position is made relative to the old preview origin, rescaled from the old
			// preview size to the new one, then offset by the new origin, so the same part of the
			// image stays selected.
			position=Resize.recalculateMisure(new Point(position.x-oldImagePosition.x,position.y-oldImagePosition.y), oldSizeImage, new Dimension(image.getWidth(),image.getHeight()));
			position.x+=imagePosition.x;
			position.y+=imagePosition.y;
		} 
		
		if (size==null)
		{
			// With no earlier crop the rectangle covers the whole preview.
			size=new Dimension(image.getWidth(),image.getHeight());
		}
		else
		{
			size=Resize.recalculateMisure(size,oldSizeImage,new Dimension(image.getWidth(),image.getHeight()));
		}
		
		calculateCommands();		
    }
    
    protected void calculateCommands()
    {
		// Each handle is centered on the middle of a side. For position (10,20) and size 100x60,
		// the left handle's corner is (6,46) and the right handle's is (107,46).
		commandsPos[CMD_LEFT]=new Point(position.x-(SIZE_COMDRECT/2),position.y+(size.height/2)-(SIZE_COMDRECT/2));
		commandsPos[CMD_TOP]=new Point(position.x+(size.width/2)-(SIZE_COMDRECT/2),position.y-(SIZE_COMDRECT/2));
		commandsPos[CMD_RIGHT]=new Point(position.x+size.width+1-(SIZE_COMDRECT/2),position.y+(size.height/2)-(SIZE_COMDRECT/2));
		commandsPos[CMD_BOTTOM]=new Point(position.x+(size.width/2)-(SIZE_COMDRECT/2),position.y+size.height+1-(SIZE_COMDRECT/2));
    }
    
	public void drawCommands(Graphics g)
	{
		g.setColor(Color.BLUE);
		for (int i=0;i<NUM_CMD;i++) g.fill3DRect(commandsPos[i].x, commandsPos[i].y, SIZE_COMDRECT, SIZE_COMDRECT, true);
	}    	
	
	public String getPathImage()
	{
		return tableImage.imagePath;
	}
		
	public void setCropAreaSquare()
	{
		// Only the longer side is shortened, and the top-left corner stays fixed; a rectangle that
		// is already square is left as is.
		if (size.height<size.width)
			size.setSize(size.height,size.height);
		else
			if (size.height>size.width)
				size.setSize(size.width,size.width);
		
		calculateCommands();
		repaint();
	}
	
	public BufferedImage getCrop(BufferedImage biOriginalImage)
	{
		ImageTypeSpecifier typeSpec=ImageTypeSpecifier.createFromRenderedImage(biOriginalImage);
 		Dimension originalSize=new Dimension(biOriginalImage.getWidth(),biOriginalImage.getHeight());
		Dimension imageSize=new Dimension(image.getWidth(),image.getHeight());
 		
		// The crop origin is taken relative to the preview, then rescaled with the size from
		// preview to original dimensions.
		Point posCrop=new Point(position.x-imagePosition.x, position.y-imagePosition.y);
 		posCrop=Resize.recalculateMisure(posCrop,imageSize,originalSize);
 		Dimension sizeCrop=Resize.recalculateMisure(size,imageSize,originalSize);
 		
		BufferedImage resultTmp=biOriginalImage.getSubimage(posCrop.x,posCrop.y,sizeCrop.width,sizeCrop.height);
		// Drawing the sub-image into a new image of the same type gives a result that no longer
		// shares its raster with biOriginalImage, as getSubimage's result does.
		BufferedImage result=typeSpec.createBufferedImage(resultTmp.getWidth(),resultTmp.getHeight());
		Graphics2D g2=result.createGraphics();
		g2.drawImage(resultTmp, 0, 0, null);
		g2.dispose();
		return result;
	}
	
	public void drawSelected(Graphics g)
	{
		g.setColor(Color.CYAN);
		g.drawRect(position.x, position.y, size.width, size.height);
	}

	
	/**
	 * Bounds are inclusive, so each handle is hit over a 9x9 pixel area; the first matching handle
	 * wins, and -1 means none.
	 */
	public int getCommandClicked(Point mousePos)
	{
		int result=-1;
		for (int i=0; i<NUM_CMD;i++)
		{
			if (mousePos.x>=commandsPos[i].x && mousePos.y>=commandsPos[i].y && mousePos.x<=commandsPos[i].x+SIZE_COMDRECT && mousePos.y<=commandsPos[i].y+SIZE_COMDRECT)
			{
				result=i;
				break;
			}
		}
		return result;
	}

	public void this_mousePressed(MouseEvent e)
	{
		Point mousePos=e.getPoint();
		operation=OP_NONE;
		
		// A press on a handle starts a resize with any button, and it takes priority over moving;
		// a move needs button 1 inside the rectangle.
		if ((cmdClicked=getCommandClicked(mousePos))>-1)
		{
			operation=OP_CMD;
		}
		else
			if (containMouse(mousePos) && e.getButton()==MouseEvent.BUTTON1) operation=OP_MOVE;
		
		if (operation!=OP_NONE)
		{
			mousePressPosition=mousePos;
			repaint();
		}
		else
		{
			mousePressPosition=null;
		}
	}

	public boolean containMouse(Point mousePos)	
	{
		boolean result=true;
		Point relativePos=new Point(mousePos.x-position.x,mousePos.y-position.y);
		if (relativePos.x>=0 && relativePos.y>=0 && relativePos.x<size.width && relativePos.y<size.height)
		{
			long pixel = image.getRGB(mousePos.x-imagePosition.x, mousePos.y-imagePosition.y);
			// getRGB's int is sign-extended, so the mask is zero only when alpha is 0. A fully
			// transparent pixel under the cursor counts as outside.
			if ((pixel & 0xffffff000000L)==0) result=false;
		}
		else
			result=false;
		return result;
	}
	
	private void jbInit() throws Exception
	{
		this.addMouseListener(new TblCropping_this_mouseAdapter(this));
		this.addMouseMotionListener(new TblCropping_this_mouseMotionAdapter(this));
	}
	public void this_mouseDragged(MouseEvent e) {
		// Drags act only while button 1 is held, and this path always passes endDrag as false.
		long mod = e.getModifiersEx();
		if ((mod & MouseEvent.BUTTON1_DOWN_MASK) == MouseEvent.BUTTON1_DOWN_MASK)
			mouseDrag(e, false);
	}


	public void mouseDrag(MouseEvent e,boolean endDrag) 
	{
		double angle=0;
		if (operation!=OP_NONE)
		{
			Point mousePos=e.getPoint();
			switch (operation)
			{
				case OP_MOVE:
					moveCut(mousePos,mousePressPosition);
					break;
				case OP_CMD:
					resizeCut(cmdClicked,mousePressPosition,mousePos,endDrag);
					break;					
			}
			
			repaint();
		}
	}

	private void moveCut(Point mousePos,Point mousePressPosition)
	{
		// The offset is measured from the press point, which is moved at the end so that each
		// later drag event adds only new motion.
		int xmove=mousePos.x-mousePressPosition.x;
		int ymove=mousePos.y-mousePressPosition.y;

		Point posTmp=new Point(position);
		position.x+=xmove;
		position.y+=ymove;

		// The rectangle is clamped to the preview, right and bottom first and then left and top,
		// so the top-left edge wins when the rectangle is larger than the preview.
		if ((position.x+size.width)>(imagePosition.x+image.getWidth())) position.x=imagePosition.x+image.getWidth()-size.width;
		if ((position.y+size.height)>(imagePosition.y+image.getHeight())) position.y=imagePosition.y+image.getHeight()-size.height;
		if (position.x<imagePosition.x) position.x=imagePosition.x;
		if (position.y<imagePosition.y) position.y=imagePosition.y;		
		
		// The press point shifts by the movement actually applied. Pressing at x=100, dragging to
		// 110 and clamping from 390 to 395 leaves it at 105.
		mousePressPosition.x-=posTmp.x-position.x;
		mousePressPosition.y-=posTmp.y-position.y;
		
		calculateCommands();
	}

	private void resizeCut(int cmd, Point startMouse,Point currentMouse,boolean endOperation)
	{
		// The mouse point is copied before clamping, so the caller's point is not changed.
		currentMouse=new Point(currentMouse);
		Dimension sizeTmp=new Dimension(size);
		if (currentMouse.x<imagePosition.x) currentMouse.x=imagePosition.x;
		if (currentMouse.y<imagePosition.y) currentMouse.y=imagePosition.y;
		if (currentMouse.x>imagePosition.x+image.getWidth()) currentMouse.x=imagePosition.x+image.getWidth();
		if (currentMouse.y>imagePosition.y+image.getHeight()) currentMouse.y=imagePosition.y+image.getHeight();		
		
		if (cmd==CMD_TOP && currentMouse.y<commandsPos[CMD_BOTTOM].y-MIN_SIZE_SIDE)
		{
			// The shift is measured from the handle's center. With the top handle at y=96 (center
			// 100) and the mouse at 90, the shift is -10: the top moves up 10 and the height grows
			// by 10.
			int spostamento=currentMouse.y-(commandsPos[CMD_TOP].y+(SIZE_COMDRECT/2));
			position.y+=spostamento;
			sizeTmp.height-=spostamento;
		}
	
		if (cmd==CMD_BOTTOM && currentMouse.y>commandsPos[CMD_TOP].y+MIN_SIZE_SIDE)
		{
			int spostamento=currentMouse.y-(commandsPos[CMD_BOTTOM].y+(SIZE_COMDRECT/2));
			sizeTmp.height+=spostamento;
		}
		
		if (cmd==CMD_LEFT && currentMouse.x<commandsPos[CMD_RIGHT].x-MIN_SIZE_SIDE)
		{
			int spostamento=currentMouse.x-(commandsPos[CMD_LEFT].x+(SIZE_COMDRECT/2));
			position.x+=spostamento;
			sizeTmp.width-=spostamento;
		}

		if (cmd==CMD_RIGHT && currentMouse.x>commandsPos[CMD_LEFT].x+MIN_SIZE_SIDE)
		{
			int spostamento=currentMouse.x-(commandsPos[CMD_RIGHT].x+(SIZE_COMDRECT/2));
			sizeTmp.width+=spostamento;
		}		
		
		// Only size goes through the copy; the left and top cases have already changed position
		// directly.
		size.setSize(sizeTmp.width,sizeTmp.height);
		
		calculateCommands();
	}
}

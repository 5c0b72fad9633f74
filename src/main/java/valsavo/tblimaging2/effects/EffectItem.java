/*
 * Holds one image effect: an integer id, a list of string parameters and, for frame, blend-mask
 * and border-decoration ids, an image loaded from disk. All non-empty constructors funnel into
 * genericConstructor, which stores id and parameters and then runs initializeEffect. There the id
 * selects whether parameters are clamped, defaulted, or turned into a file path and read as an
 * image. getInfo writes id and parameters as p0, p1 and so on, the same shape the Node constructor
 * reads back. appRootPath and ImagingTable.albumPath must be set before frame or mask effects are
 * built, since their paths are concatenated from them.
 */
package valsavo.tblimaging2.effects;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.util.Vector;

import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EffectItem
{
	//CARTELLE PER CORNICI, FUSIONI, SFONDI E DECORAZIONI
	public static String CORNICI_FOLDER="cornici";
	public static String FUSIONI_FOLDER="fusioni";
	public static String SFONDI_FOLDER="sfondi";
	public static String DECORAZIONI_FOLDER="decor";
	/**
	 * Prefixed to frame and blend paths; if still null, string concatenation produces paths
	 * beginning with "null".
	 */
	public static String appRootPath=null;
	
	public int id;
	/**
	 * Holds Strings, since every read casts to String; null when no parameters were supplied,
	 * though some effects fill in defaults.
	 */
	public Vector parameters=null;
	
	GenericImage image=null;	// <-- E' di categoria CornicehDpi, alfamaschera nera, trasparneza e texture
								// <-- E' di categoria FUSIONI e SFONDICAM
	
	private Rectangle measureChanging=null;

	/**
	 * Leaves id 0, no parameters and no image; duplicate uses it to copy fields without reloading
	 * files.
	 */
	public EffectItem()
	{
	}
	
	public EffectItem(int idEffect)
	{
		genericConstructor(idEffect, null);
	}
	
	/**
	 * A single non-null parameter is wrapped in a one-element Vector, while null gives a null list
	 * rather than an empty one.
	 */
	public EffectItem(int idEffect, Object parameter)
	{
		Vector params=null;
		if(parameter!=null)
		{
			params=new Vector();
			params.add(parameter);
		}
		genericConstructor(idEffect, params);
	}
	
	public EffectItem(int idEffect, Vector parameters)
	{
		genericConstructor(idEffect, parameters);
	}

	public EffectItem(Node xmlNodeParent)
	{
		Vector params=new Vector();
		
		String paramTmp=null;
		int idEff=Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "id"));
		int i=0;
		// Reads p0, p1 and so on until the first missing index, so a gap ends the list: p0, p1, p3
		// yields two parameters.
		paramTmp=xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "parameters.p"+String.valueOf(i));
		while(paramTmp!=null)
		{
			params.add(paramTmp);
			i++;
			paramTmp=xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "parameters.p"+String.valueOf(i));
		}
		
		// An empty list becomes null, so getInfo writes no parameters node, as with the other
		// constructors.
		if(params.size()==0)
			params=null;
		genericConstructor(idEff, params);
	}
	
	public void genericConstructor(int idEffect, Vector parameters)
	{
		this.id=idEffect;
		this.parameters=parameters;
		// initializeEffect may replace or extend this.parameters, so it must run after the
		// assignment.
		initializeEffect(id, this.parameters);
	}
	
	public void initializeEffect(int idEffect, Vector parameters)
	{
		switch(idEffect)
		{
			//CORNICI O SFONDICAM
			case Effects.EFFECT_FRAME:
			case Effects.EFFECT_PERSONAL_FRAME:
			case Effects.EFFECT_TMP_ABSOLUTE_FRAME_PATH:
				//Controllo se devo caricare o no i files
				if(Effects.isLoadFilesDisabled())
				{
					// With file loading disabled, a placeholder virtual image is stored and no
					// parameter is read, so the name need not point to an existing file.
					image=new GenericVirtualImage(9999, 9999, 4);
					return;
				}
				
				GenericImage result=null;
				if(idEffect==Effects.EFFECT_FRAME)
				{
					String maskPath=appRootPath+"/"+CORNICI_FOLDER+"/"+((String)parameters.get(0));
					String alphaMaskPath=maskPath;
					// Replaces the first "mask" in the tail that starts at the last ".mask", so
					// "a.mask.png" becomes "a.alpha.png"; a name without ".mask" makes lastIndexOf
					// return -1 and substring throw.
					alphaMaskPath=alphaMaskPath.substring(0, alphaMaskPath.lastIndexOf(".mask"))+alphaMaskPath.substring(alphaMaskPath.lastIndexOf(".mask")).replaceFirst("mask", "alpha");
					GenericImage biMask=null;
					GenericImage biAlphaMask=null;
					biMask=GenericImageFactory.readImage(maskPath);
					biAlphaMask=GenericImageFactory.readImage(alphaMaskPath);
					
					int w=biMask.getWidth();
					int h=biMask.getHeight();
					// The alpha image is drawn at identity into a new image sized like the mask,
					// so it matches the mask's width and height before addTrasparencyMask.
					GenericImage biAlpha=GenericImageFactory.buildGenericImage(w, h, 1);
					Graphics2D gr=biAlpha.createGraphics();
					gr.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
					AffineTransform transform=new AffineTransform();
					gr.drawRenderedImage(biAlphaMask.getRenderedImage(), transform);
					gr.dispose();

					result=biMask.addTrasparencyMask(biAlpha);
				}
				else
				{
					String pathImage=(String)parameters.get(0);
					// Only personal frames are rewritten under albumPath/personal/cornici; the
					// temporary absolute-path id uses the parameter unchanged.
					if(idEffect!=Effects.EFFECT_TMP_ABSOLUTE_FRAME_PATH)
					{
						pathImage=StringUtilities.replaceLastDirName(pathImage, "working", TableImage.workingDir);
						pathImage=ImagingTable.albumPath+"/personal/"+CORNICI_FOLDER+"/"+pathImage;
					}
					result=GenericImageFactory.readImage(pathImage);
				}
				this.image=result;
			break;
			
			//FUSIONI O FUSIONICAM
			case Effects.EFFECT_MASK_TRANSPARENCY:
			case Effects.EFFECT_PERSONAL_MASK_TRANSPARENCY:
				
				//Controllo se devo caricare o no i files
				if(Effects.isLoadFilesDisabled())
				{
					image=new GenericVirtualImage(9999, 9999, 1);
					return;
				}
				
				String maskPath=null;
				if(idEffect==Effects.EFFECT_MASK_TRANSPARENCY)
				{
					maskPath=appRootPath+"/"+FUSIONI_FOLDER+"/"+((String)parameters.get(0));
					
					//FILTRO .work.
					if(TableItem.flgHDMode)
						maskPath=StringUtilities.replaceSafety(maskPath, ".work.", ".original.");
				}else
					if(idEffect==Effects.EFFECT_PERSONAL_MASK_TRANSPARENCY)
					{
						String pathImage=(String)parameters.get(0);
						
						pathImage=StringUtilities.replaceLastDirName(pathImage, "original", TableImage.workingDir);
						maskPath=ImagingTable.albumPath+"/personal/"+FUSIONI_FOLDER+"/"+pathImage;
						
						// Se è in modalità HD Edition ed il file non esiste di default già in quel path LO METTO IN /work
						if(TableItem.flgHDMode && !new File(maskPath).exists())
						{
							pathImage=StringUtilities.replaceLastDirName(pathImage, "working", TableImage.workingDir);
							String strTmp=appRootPath+"/personal/"+FUSIONI_FOLDER+"/"+pathImage;
							if(new File(strTmp).exists())
								maskPath=strTmp;
						}
					}
				GenericImage biMaskTrans=GenericImageFactory.readImage(maskPath);
				// The loaded mask is redrawn into a fresh image of the same size, built with the
				// same factory argument as the frame alpha.
				GenericImage biMaskTransGray=GenericImageFactory.buildGenericImage(biMaskTrans.getWidth(), biMaskTrans.getHeight(), 1);
				
				Graphics2D gr=biMaskTransGray.createGraphics();
				gr.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
				AffineTransform transform=new AffineTransform();
				gr.drawRenderedImage(biMaskTrans.getRenderedImage(), transform);
				gr.dispose();
				this.image=biMaskTransGray;
			break;
			

			//TRASPARENZA
			case Effects.EFFECT_TRANSPARENCY:
				// Requires at least one parameter. The value is clamped to 1..255: 0 or -5 become
				// 1, 300 becomes 255, and the stored string is replaced only when clamping changed
				// it.
				int transpValue=Integer.parseInt((String)this.parameters.get(0));
				int intTmp=transpValue;
				if(intTmp<=0)
					intTmp=1;
				else
					if(intTmp>255)
						intTmp=255;
				if(intTmp!=transpValue) // Ho dovuto modificare il parametro
				{
					this.parameters.remove(0);
					this.parameters.add(0, String.valueOf(intTmp));
				}
			break;
			
			//COLORE PENNELLATO
			case Effects.EFFECT_TRACCIA:
				// Default brush settings are "2" and the RGB integer of COLORE_TRACCIA.
				if(parameters==null||parameters.size()==0) // Colore pennellato di default
				{
					parameters=new Vector();
					parameters.add(String.valueOf(2));
					parameters.add(String.valueOf(Effects.COLORE_TRACCIA.getRGB()));
					this.parameters=parameters;
				}
			break;
			
			//DECORAZIONE BORDO
			case Effects.EFFECT_DECORAZIONE:
			{
				//Controllo se devo caricare o no i files
				if(Effects.isLoadFilesDisabled())
				{
					image=new GenericVirtualImage(9999, 9999, 1);
					return;
				}
				
				String pathImage=(String)parameters.get(0);
				pathImage=StringUtilities.replaceLastDirName(pathImage, "working", TableImage.workingDir);
				pathImage=ImagingTable.appPath+File.separator+DECORAZIONI_FOLDER+File.separator+pathImage;
				pathImage=FileUtilities.rendiPathCompatibileLinux(pathImage);
				// result reuses the variable declared in the frame case, since all cases share one
				// switch scope.
				result=GenericImageFactory.readImage(pathImage);
				
				// With only the image name, it appends "10" and a random integer from 0 to 99,
				// because floor of Math.random()*100 never reaches 100; getInfo persists both, so
				// a reload keeps the same values.
				if(parameters.size()==1)
				{
					parameters.add(String.valueOf(10));//idColoreTraccia
					intTmp=(int)Math.floor(Math.random()*100);
					parameters.add(String.valueOf(intTmp));
				}
				this.image=result;
			}
			break;
		}
	}
	
	public Document getInfo(Document infoXml, Element parentNode)
	{
		// The same document is returned; children are appended to parentNode in place.
		xmlUtilities.addChildToNode(infoXml, parentNode, "id", String.valueOf(id));
		if(parameters!=null)
		{
			Element parametersNode=xmlUtilities.addChildToNode(infoXml, parentNode, "parameters", "");
			for(int i=0; i<parameters.size(); i++)
				xmlUtilities.addChildToNode(infoXml, parametersNode, "p"+String.valueOf(i), (String)parameters.get(i));
		}
		return infoXml;
	}
	
	// Ritorna una copia di questo effetto
	public EffectItem duplicate()
	{
		// The image is copied by a full-size getSubimage instead of reloading from disk; the
		// Vector clone is shallow, sharing its String elements, and measureChanging is not copied.
		EffectItem effetto=new EffectItem();
		effetto.id=id;
		if(image!=null)
			effetto.image=this.image.getSubimage(0, 0, this.image.getWidth(), this.image.getHeight());
		else
			effetto.image=null;
		if(parameters!=null)
			effetto.parameters=(Vector)parameters.clone();
		return effetto;
	}
	
	public Rectangle getMeasureChanging(double dotPerCentimenter)
	{
		Rectangle result=null;
		
		// For DECORAZIONE BORDO
		if(id==Effects.EFFECT_DECORAZIONE)
		{
			// Nel caso del bordo ritorno la dimensione del bordo aumentata
			int altezzaTrasparenzaMM=Integer.parseInt((String)parameters.get(1));
			// Parameter 1 is millimetres: 5 mm at 118 dots per centimetre gives round(5*118/10) =
			// 59 px, so the rectangle extends 59 px upward.
			int AltezzaTrasparenzaPx=(int)Math.round((altezzaTrasparenzaMM*dotPerCentimenter)/10.0);
			result=new Rectangle(0, -AltezzaTrasparenzaPx, 0, AltezzaTrasparenzaPx);
		}
		else
			if(id==Effects.EFFECT_BORDER_LABELED && Effects.isDecorazioneBordoVisibile(parameters))	//Controllo dimensione traccia se è visibile
			{
				// Dimensione della traccia, minimo 2 pixel
				int intTmp=(int)Math.round((dotPerCentimenter*((Integer.parseInt((String)parameters.get(0))/10.0)))); // Cast to int
				if(intTmp<=1)
					intTmp=2;
				result=new Rectangle(0,0, 0, intTmp);
			}
		// null for all other ids means the effect does not change the item's measures.
		return result;
	}
	
	public void cropImageCausedByCropOutScreen(Point cropPos, Dimension cropSize, Dimension referredSize)
	{
		// Per il decoro bordo non facciamo il remapping delle immagini
		if(id == Effects.EFFECT_DECORAZIONE || image==null)
			return;
		
		Point localCropPos=new Point();
		// Crop values are rescaled from referredSize to the image's own size: with an image 1000
		// wide, a referred width of 500 and a crop x of 100, the result is 200, with division
		// truncating after the multiply.
		localCropPos.x=cropPos.x*image.getWidth()/referredSize.width;
		localCropPos.y=cropPos.y*image.getHeight()/referredSize.height;
		Dimension localCropSize=new Dimension();
		localCropSize.width=cropSize.width*image.getWidth()/referredSize.width;
		localCropSize.height=cropSize.height*image.getHeight()/referredSize.height;
		
		// The effect image is replaced by the cropped region; decoration images are skipped above,
		// so they stay full size.
		image=image.getSubimage(localCropPos.x, localCropPos.y, localCropSize.width, localCropSize.height);
	}
}

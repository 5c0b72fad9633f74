/*
 * Keeps an ordered list of image effects, builds it from an XML tree or writes it back to one, and
 * renders the list onto a GenericImage. The add and remove methods decide where each effect sits
 * in the list, because apply passes the image through doEffect once per entry in list order and
 * each output becomes the next input. When a shadow or decoration is already present, newly added
 * colour, border and trace effects are inserted ahead of it. The getPixelsUsed methods use the
 * same parameters to predict how many pixels the enlarging effects add, so callers can size a
 * layout before rendering. effectsList and FATTORE_RISPARMIO_OMBRA are per-instance state that
 * duplicate copies, while loadFilesDisabled is a static flag shared by every instance.
 */
package valsavo.tblimaging2.effects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import valsavo.graphictext.RichTextInfos;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericBufferedImage;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericJaiImage;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Effects {
	
	/**
	 * Passed to getShadowMask as an extra argument only when it is greater than zero; the default
	 * -1 selects the two-argument getShadowMask. It is an instance field despite its name, and
	 * duplicate copies it.
	 */
	public int FATTORE_RISPARMIO_OMBRA = -1;
	
	public static final int EFFECT_NONE=0;
	public static final int EFFECT_GRAY_SCALE=1;
	public static final int EFFECT_FRAME=2;
	/**
	 * Custom variant ids are the base id plus 100, as in 102 for 2 and 103 for 3. remove treats a
	 * base id and its +100 variant as the same effect, while find matches ids exactly.
	 */
	public static final int EFFECT_PERSONAL_FRAME=102;
	public static final int EFFECT_MASK_TRANSPARENCY=3;
	public static final int EFFECT_PERSONAL_MASK_TRANSPARENCY=103;
	public static final int EFFECT_TRANSPARENCY=4;
	public static final int EFFECT_SHADOW=5;
	public static final int EFFECT_BORDER=6;
	public static final int EFFECT_SEPPIA=7;
	public static final int EFFECT_CYANOTICO=8;
	public static final int EFFECT_FLIP=9;
	public static final int EFFECT_TRACCIA=10;
	public static final int EFFECT_DECORAZIONE=11;
	public static final int EFFECT_BORDER_LABELED=12;
	/**
	 * doEffect scales the decoration image by dotPerCentimenter divided by this value, so a render
	 * at exactly this resolution leaves the decoration at its stored size.
	 */
	public static final double DECORAZIONE_DPC_SORGENTE = 78.74015748031496;
	
	public static final int SPESSORE_TRACCIA_DECIMI_MM=2;
	public static final Color COLORE_TRACCIA=Color.gray;
	
	// Frame personalizzato a cui viene impostato un percorso assoluto
	public static final int EFFECT_TMP_ABSOLUTE_FRAME_PATH = 77777;
	
	/**
	 * Directions are numbered 1 to 4 in the order NO, NE, SE, SO. getPixelsUsedByShadow rotates a
	 * direction by adding or subtracting whole steps and wrapping into 1..4, so the numbering must
	 * stay consecutive in this order.
	 */
	public static final int SHADOW_DIRECTION_NO = 1;
	public static final int SHADOW_DIRECTION_NE =2;
	public static final int SHADOW_DIRECTION_SE = 3;
	public static final int SHADOW_DIRECTION_SO = 4;
	
	/**
	 * When the third border parameter has this value, doEffect draws the rounded border, and add
	 * does not carry this value over when it copies an old border's parameters.
	 */
	public static final String BORDER_PARAM_ROUNDED="bordoArrotondato";
	
	public static final int BORDER_SERIGRAFIA_MIN_VALUE_mm=1;
	public static final int BORDER_SERIGRAFIA_MAX_VALUE_mm=5;
	
	/**
	 * Static, so the setting applies to every Effects instance in the process.
	 */
	private static boolean loadFilesDisabled = false;
	
	public static boolean isLoadFilesDisabled() {
		return loadFilesDisabled;
	}
	
	public static void setLoadFilesDisabled(boolean aLoadFilesDisabled) {
		loadFilesDisabled = aLoadFilesDisabled;
	}
	
	/**
	 * Holds the application order: apply renders entries from index 0 upwards, and getInfo writes
	 * them out as eff0, eff1 and so on in the same order.
	 */
	public Vector effectsList;	// Vector<EffectItem>
	
	public Effects()
	{
		genericConstructor();
	}
	
	public Effects(Node xmlNodeParent)
	{
		genericConstructor();
		EffectItem effectTmp=null;
		int i=0;
		// Reads the sibling nodes effects.eff0, effects.eff1 and so on until one has no id. A gap
		// in the numbering therefore ends the load and any later entries are ignored; each node
		// found is parsed by the EffectItem constructor and appended in order.
		String effectId=xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "effects.eff"+String.valueOf(i)+".id");
		while(effectId!=null)
		{
			effectTmp= new EffectItem(xmlUtilities.retrieveNode(xmlNodeParent, "effects.eff"+String.valueOf(i)));
			effectsList.add(effectTmp);
			i++;
			effectId=xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "effects.eff"+String.valueOf(i)+".id");
		}
	}
	
	private void genericConstructor()
	{
		effectsList=new Vector();
	}
	
	public Rectangle add(int idEffect, double dotPerCentimeter)
	{
		return add(idEffect, null, dotPerCentimeter);
	}
	
	/**
	 * Wraps the single parameter in a one-element Vector even when it is null, so the EffectItem
	 * receives a parameter list of size 1 rather than null.
	 */
	public Rectangle add(int idEffect, Object parameter, double dotPerCentimeter)
	{
		Vector params=new Vector();
		params.add(parameter);
		return add(idEffect, params, dotPerCentimeter);
	}
	
	/**
	 * 
	 * @param idEffect
	 * @param paraleters
	 * @param dotPerCentimeter
	 * @return il rettangolo rappresenta lo spostamento dell'immagine.
	 * Tipicamente una variazione della posizione x/y e della dimensione.
	 * Nel caso si sostituisca un effetto preesistente, la variazione dell'effetto rimosso
	 * viene sottratta a quella del nuovo effetto.
	 */
	public Rectangle add(int idEffect, Vector paraleters, double dotPerCentimeter)
	{
		return add(idEffect, paraleters, null, dotPerCentimeter);
	}
	
	/**
	 * Come add(int idEffect, Vector paraleters, double dotPerCentimeter)
	 * ma con l'effetto già pronto.
	 */
	public Rectangle add (EffectItem effectItem, double dotPerCentimeter)
	{
		return add(-1, null, effectItem,dotPerCentimeter);
	}
	
	/**
	 * Come add(int idEffect, Vector paraleters, double dotPerCentimeter).
	 * Se effectItem non è null, idEffect e paraleters vengono ignorati e si usa l'effetto passato.
	 */
	public Rectangle add(int idEffect, Vector paraleters,EffectItem effectItem, double dotPerCentimeter)
	{		
		Rectangle result=null;
		Rectangle measuresEffectRemoved=null;
		Vector parametersToPreserve = null;

		int posEffect=-1;
		int posTmp=-1;
		EffectItem effect=null;
		
		// A ready EffectItem overrides both idEffect and paraleters, so the placement rules below
		// key on the item's own id.
		if(effectItem!=null)
		{
			idEffect=effectItem.id;
			paraleters=null;
		}
		
		// gli effetti di colore si sostituiscono a vicenda
		if(idEffect==EFFECT_CYANOTICO || idEffect==EFFECT_SEPPIA || idEffect==EFFECT_GRAY_SCALE)
		{
			// Colour effects exclude one another: an existing cyan, sepia or gray-scale entry is
			// removed and the new effect takes its index. In this branch the Rectangle returned by
			// remove is not folded into the result.
			if((posTmp=find(EFFECT_CYANOTICO))>=0)
			{
				remove(EFFECT_CYANOTICO,dotPerCentimeter);
				posEffect=posTmp;
			}
			else if((posTmp=find(EFFECT_SEPPIA))>=0)
			{
				remove(EFFECT_SEPPIA,dotPerCentimeter);
				posEffect=posTmp;
			}
			else if((posTmp=find(EFFECT_GRAY_SCALE))>=0)
			{
				remove(EFFECT_GRAY_SCALE,dotPerCentimeter);
				posEffect=posTmp;
			}
			else
			{
				// With no colour effect present, the new one goes before whichever of decoration
				// and shadow comes first. For example, with a shadow at 1 and a decoration at 3 it
				// is inserted at 1 and the shadow shifts to 2; with neither present it is
				// appended.
				if((posTmp=find(EFFECT_DECORAZIONE))>=0)
				 {
					posEffect=posTmp;
				 }
					
				 if( (posTmp=find(EFFECT_SHADOW))>=0 )
				 {
				 	if(posEffect==-1 || posTmp < posEffect)
				 		posEffect=posTmp;
				 }
			}
		} 
		else if (idEffect == EFFECT_SHADOW)
		{
			
			// A new shadow goes ahead of any decoration. An existing shadow is instead replaced in
			// its own slot, which overrides the decoration position, and its negated measure
			// change is kept so it can be subtracted from the new one.
			if( (posTmp=find(EFFECT_DECORAZIONE))>=0 )
			{
				posEffect=posTmp;
			}
			
			if( (posTmp=find(EFFECT_SHADOW))>=0 )
			{
				posEffect=posTmp;
				measuresEffectRemoved=remove(idEffect,dotPerCentimeter);
			}
		}
		else if (idEffect == EFFECT_TRACCIA)
		{
			   // A trace is placed before the earlier of decoration and shadow, or it replaces an
			   // existing trace in that trace's slot.
			   if((posTmp=find(EFFECT_DECORAZIONE))>=0)
			  {
			     posEffect=posTmp;
			  }
			  
			  if((posTmp=find(EFFECT_SHADOW))>=0)
			 {
			 	if(posEffect==-1 || posTmp < posEffect)
			 		posEffect=posTmp;
			 }
			
			if ((posTmp=find(EFFECT_TRACCIA))>=0)
			{
				posEffect=posTmp;
				measuresEffectRemoved=remove(idEffect,dotPerCentimeter);
			}
		}
		
		else if (idEffect == EFFECT_BORDER || idEffect == EFFECT_BORDER_LABELED)
		{
			posEffect=find(idEffect);
			
			if(posEffect>=0) // l'effetto esiste già: se i nuovi parametri sono solo quelli base si mantengono gli altri
			{
				effect=(EffectItem)effectsList.get(posEffect);
				
				// Carries the old border's extra parameters over when the old border has at least
				// three parameters and the new one brings at most two (size and colour); this
				// includes null and single-parameter lists. Example: old ["3", colour, doc, w, h,
				// align] and new ["5", colour2] give ["5", colour2, doc, w, h, align].
				if(effect.parameters.size()>= 3 && ((effectItem!=null && effectItem.parameters.size() <= 2) || (effectItem== null && (paraleters==null || (paraleters!=null && paraleters.size()<=2)))))
				{
					// Index 2 is normally the first text parameter. When it holds
					// BORDER_PARAM_ROUNDED, copying starts at 3, so the rounded flag is dropped
					// but anything after it is kept.
					int startingIndexToPreserve =2;
					if(effect.parameters!=null && effect.parameters.size()>=2)
					 {
						String param = (String)effect.parameters.get(2);
						if(param!=null && param.equalsIgnoreCase(BORDER_PARAM_ROUNDED))
							 {
								startingIndexToPreserve=3;
							 }
					 }
					
					parametersToPreserve = new Vector();
					for(int i=startingIndexToPreserve;i<effect.parameters.size(); i++	)
						parametersToPreserve.add (effect.parameters.get(i));
				}
				
				// The old border is removed only after its parameters have been read. posEffect
				// still holds its slot, so the new border is inserted there.
				measuresEffectRemoved=remove(idEffect,dotPerCentimeter);
			}
			else
			{
				 // A new border is inserted before the earliest of decoration, shadow and trace,
				 // so apply draws the border first and those effects wrap around it.
				 if( (posTmp=find(EFFECT_DECORAZIONE))>=0 )
			    {
			    	 posEffect=posTmp;
			    }
			 
			    if( (posTmp=find(EFFECT_SHADOW))>=0 )
			    {
			     if(posEffect==-1 || posTmp < posEffect)
			     		posEffect=posTmp;
			    }
			    if((posTmp=find(EFFECT_TRACCIA))>=0)
			    {
			     if(posEffect==-1 || posTmp < posEffect)
			     	posEffect=posTmp;
			    }
			}
		}
		else
		{
			// Any other effect replaces its previous instance in place, or is appended when no
			// previous instance exists.
			posEffect=find(idEffect);
			if(posEffect >=0)
			{
				measuresEffectRemoved=remove(idEffect,dotPerCentimeter);
			}
		}
		
		if (effectItem == null){
			effect=new EffectItem(idEffect,paraleters);
		}
		else
			effect = effectItem;

		// Preserved border parameters are appended to the new item's own parameter list, so they
		// become part of the stored effect.
		if(parametersToPreserve !=null && parametersToPreserve.size() > 0){
			for(int i =0; i<parametersToPreserve.size(); i++)
				effect.parameters.add(parametersToPreserve.get(i));
		}
		
		// The returned change is the new effect's measure change plus the negated change of any
		// removed effect, field by field. Example: a removed border reporting width 20 and a new
		// one reporting 30 give width 10, the net growth.
		result=effect.getMeasureChanging(dotPerCentimeter);
		if(measuresEffectRemoved!=null)
		{
			result.setBounds(result.x+measuresEffectRemoved.x, result.y+measuresEffectRemoved.y, result.width+measuresEffectRemoved.width, result.height+measuresEffectRemoved.height);
		}
		
		// A posEffect of -1 appends the effect. Otherwise the entry at that index and every entry
		// after it shift one place to the right.
		if(posEffect < 0 )
		{
			effectsList.add(effect);
		}
		else
			effectsList.add(posEffect, effect);

		return result;
	}
	
	/**
	 * 
	 * @param idEffetc
	 * @return la variazione di misura dell'effetto rimosso, cambiata di segno;
	 * null se l'effetto non è presente.
	 */
	public Rectangle remove(int idEffetc, double dotPerCentimeter)
	{
		// Removes only the first match, where a base id also matches its +100 variant and an id
		// above 100 also matches its base: remove(2) takes a 2 or a 102, and remove(102) takes a
		// 102, 202 or 2. It returns that effect's measure change with all four fields negated, so
		// add can subtract it.
		Rectangle result=null;
		EffectItem effect=null;
		for(int i=0; i< effectsList.size(); i++)
		{
			effect=(EffectItem)effectsList.get(i);
		
			if( effect.id==idEffetc || effect.id== idEffetc+100 || (idEffetc>100 && effect.id== idEffetc-100)) // comprende le varianti personalizzate (id+100)
			{
				result=effect.getMeasureChanging(dotPerCentimeter);
				if(result!=null)
					result.setBounds(-result.x, -result.y, - result.width, -result.height);
				effectsList.remove(i);
				break;
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @param idEffetc
	 * @return ultima occorrenza di quell'id oppure -1
	 */
	public int find(int idEffetc)
	{
		EffectItem effect=null;
		int pos=-1;
		// Scans the whole list and keeps the last exact id match, so a custom +100 variant is not
		// found by its base id.
		for(int i=0; i< effectsList.size(); i++)
		{
			effect=(EffectItem)effectsList.get(i);
			
			if( effect.id==idEffetc) {
				pos=i;
			}
		}
		return pos;
	}
	
	public boolean setBorderColor(Color borderColor)
	{
		boolean borderPresent=false;
		
		// Only a plain EFFECT_BORDER is updated, not EFFECT_BORDER_LABELED. The colour is stored
		// as the decimal string of getRGB, which doEffect decodes with new Color(int, true), so
		// the alpha is kept. Returns false and changes nothing when no border exists.
		int posBorder=find(EFFECT_BORDER);
		if(posBorder >=0)
		{
			borderPresent=true;
			EffectItem effetto=(EffectItem)effectsList.get(posBorder);
			effetto.parameters.set(1, String.valueOf(borderColor.getRGB()));
		}
		return borderPresent;
	}
	
	/**
	 * La dimensione viene determinata considerando esclusivamente l'ultimo effetto
	 * @param dotPerCentimenter
	 * @return
	 */
	public Dimension getPixelsUsedByLastEffetc(int dotPerCentimenter, double angleRotation, boolean isTextImage)
	{
		Dimension pixlesUsed=new Dimension(0,0);
		// Only the final entry is measured. With an empty list the index is -1, which
		// getPixelsUsedByEffect ignores, so the result is 0 x 0.
		getPixelsUsedByEffect(pixlesUsed,dotPerCentimenter, effectsList.size()-1);
		
		// When there is growth and a rotation, a gray image of the growth size is rotated by
		// Resize.rotateImage and the rotated image's size replaces the growth. Each side is
		// floored at 1 pixel because a BufferedImage cannot have a zero side.
		if((pixlesUsed.getWidth()!=0 || pixlesUsed.getHeight()!=0) && angleRotation!=0)
		{
			BufferedImage biTmp=new BufferedImage(Math.max(pixlesUsed.width,1),Math.max(pixlesUsed.height,1),BufferedImage.TYPE_BYTE_GRAY);
			biTmp=Resize.rotateImage(biTmp,angleRotation, isTextImage);
			pixlesUsed.setSize(biTmp.getWidth(), biTmp.getHeight());
		}
		
		return pixlesUsed;
	}
	
	public boolean usePixel(int idEffect)
	{
		boolean result=false;
		
		// True for exactly the ids that getPixelsUsedByEffect sizes, the effects that enlarge the
		// image; colour, frame, transparency and flip effects keep the size.
		if(idEffect==EFFECT_BORDER || idEffect==EFFECT_BORDER_LABELED || idEffect==EFFECT_SHADOW || idEffect==EFFECT_TRACCIA || idEffect==EFFECT_DECORAZIONE)
		{
			result=true;
		} 
		return result;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it directly affect apply, getInfo
	 * and the placement rules in add.
	 */
	public Vector getEffectList() {
		return effectsList;
	}
	
	/**
	 * 
	 * @param dotPerCentimenter
	 * @return la dimensione viene espressa in pixel.
	 * Gli aumenti di ogni effetto sono arrotondati e sommati.
	 */
	public Dimension getPixelsUsed(int dotPerCentimenter, double angleRotation, boolean isTextImage)
	{
		Dimension pixlesUsed=new Dimension(0,0);

		// Each effect's growth is rounded to whole pixels before the sum. Example at 100 dots per
		// centimetre: a 3 mm border adds 30 on each side, 60 in all, and a 2 mm shadow adds 20,
		// giving 80 x 80.
		for(int i=0; i<effectsList.size(); i++)
		{
			getPixelsUsedByEffect(pixlesUsed,dotPerCentimenter,  i);
		}
		
		if((pixlesUsed.getWidth()!=0 || pixlesUsed.getHeight()!=0) && angleRotation!=0)
		{
			BufferedImage biTmp=new BufferedImage(Math.max(pixlesUsed.width,1),Math.max(pixlesUsed.height,1),BufferedImage.TYPE_BYTE_GRAY);
			biTmp=Resize.rotateImage(biTmp,angleRotation, isTextImage);
			pixlesUsed.setSize(biTmp.getWidth(), biTmp.getHeight());
		}
		
		return pixlesUsed;
	}
	
	/**
	 * ritorna il rettangolo necessario per l'applicazione dell'ombra.
	 * @param dotPerCentimenter
	 * @param angleRotation
	 * @return il rettangolo di dimensioni 0, 0, 0, 0 se l'ombra non esiste.
	 */
	public Rectangle getPixelsUsedByShadow(int dotPerCentimenter, double angleRotation, boolean isTextImage)
	{
		Rectangle result=new Rectangle(0,0,0,0);
		
		int pos=find(EFFECT_SHADOW);
		if(pos>=0)
		{
			Dimension dimTmp=new Dimension();
			// Size of the shadow band alone, which is its length in pixels in both dimensions.
			getPixelsUsedByEffect(dimTmp,dotPerCentimenter,  pos);
			
			// Rotated as in getPixelsUsed, but only when the width is non-zero, and without the
			// 1-pixel floor.
			if(dimTmp.getWidth()!=0 && angleRotation!=0)
			{
				BufferedImage biTmp=new BufferedImage(dimTmp.width,dimTmp.height,BufferedImage.TYPE_BYTE_GRAY);
				biTmp=Resize.rotateImage(biTmp,angleRotation, isTextImage);
				dimTmp.setSize(biTmp.getWidth(), biTmp.getHeight());
			}
			
			result.setSize(dimTmp);
			
			EffectItem effect=(EffectItem)effectsList.get(pos);
			// Parameter 0 holds the shadow direction as a decimal string in the 1..4 numbering.
			int shadowDirection=Integer.parseInt((String)effect.parameters.get(0));
			
			if(angleRotation!=0)
			{
				double angleRotationDegree=Math.toDegrees(angleRotation);
					
				int intTmp=0;
				double dblTmp;
				// la direzione dell'ombra ruota di un quadrante ogni 90 gradi
				if(angleRotation<0)
				{
					// Negative angles step the direction back one place per full 90 degrees and
					// wrap into 1..4. SE (3) at -200 degrees drops two steps to NO (1). At -400
					// degrees it drops four steps to -1, and 4 - (1 % 4) gives 3, SE again.
					dblTmp=-angleRotationDegree;
					intTmp=(int)(dblTmp/90);
					shadowDirection=shadowDirection-intTmp;
					
					if(shadowDirection==0)
						shadowDirection=4;
					else if( shadowDirection <0 )
					{
						intTmp=-shadowDirection;
						intTmp=intTmp % 4;
						shadowDirection=4-intTmp;
					}
				}
				else
				{
					// Positive angles step forward: SO (4) at 100 degrees becomes 5, and 5 % 4
					// gives NO (1); a remainder of 0 maps back to 4.
					dblTmp=angleRotationDegree;
					intTmp=(int)(dblTmp/90);
					shadowDirection=shadowDirection+intTmp;
					if(shadowDirection>4)
					{
						shadowDirection=shadowDirection % 4;
						shadowDirection= shadowDirection==0 ? 4: shadowDirection;
					}
				}
				
					
				double fattoreDiCompensazione;
				// Java's % keeps the sign of the rotation, so the leftover angle below 90 degrees
				// can be negative. The factor rises linearly from 0 to 1 at 45 degrees and falls
				// back to 0 at 90, so 30 and 60 degrees both give 2/3.
				angleRotationDegree=angleRotationDegree % 90;
			
				fattoreDiCompensazione = (angleRotationDegree * 2)/90;
				
				if(fattoreDiCompensazione<0)
					fattoreDiCompensazione=-fattoreDiCompensazione;
				// Beyond 45 degrees the factor falls back towards 0 at 90 degrees.
				if(fattoreDiCompensazione>1)
					fattoreDiCompensazione=2-fattoreDiCompensazione;
				
				// Shrinks one side of the band by that fraction; which side depends on the
				// direction and on the sign of the leftover angle. Example: height 40, factor 2/3,
				// direction NO and a negative angle give 40 - round(26.67) = 13. At exactly 45
				// degrees the side drops to 0.
				if (angleRotationDegree!=0)
					switch (shadowDirection) {
					case SHADOW_DIRECTION_NO:
						if(angleRotationDegree<0)
						{
							result.height=result.height-(int)Math.round(result.height*fattoreDiCompensazione);
						}
						else
						{
							result.width=result.width-(int)Math.round(result.width*fattoreDiCompensazione);
						}
						break;
					case SHADOW_DIRECTION_NE:
						if(angleRotationDegree<0)
						{
							result.width=result.width-(int)Math.round(result.width*fattoreDiCompensazione);
						}
						else
						{
							result.height=result.height-(int)Math.round(result.height*fattoreDiCompensazione);
						}
						break;
					case SHADOW_DIRECTION_SE:
						if(angleRotationDegree<0)
						{
							result.height=result.height-(int)Math.round(result.height*fattoreDiCompensazione);
						}
						else
						{
							result.width=result.width-(int)Math.round(result.width*fattoreDiCompensazione);
						}
						break;
					case SHADOW_DIRECTION_SO:
						if(angleRotationDegree<0)
						{
							result.width=result.width-(int)Math.round(result.width*fattoreDiCompensazione);
						}
						else
						{
							result.height=result.height-(int)Math.round(result.height*fattoreDiCompensazione);
						}
						break;
					default: // nothing
						break;
					}
				
			}

			// Moves the origin so the band lies before the image on the shadow's side. NO makes
			// both x and y negative, NE only y and SO only x, while SE keeps 0,0 because its band
			// lies after the image.
			switch (shadowDirection) {
			case SHADOW_DIRECTION_NO:
				result.y=-result.height;
				result.x=-result.width;
				break;
			case SHADOW_DIRECTION_NE:
				result.y=-result.height;
				break;
			
				case SHADOW_DIRECTION_SO:
				result.x=-result.width;
				break;
			}
			
		}
		
		return result;
	}
	
	/**
	 * Somma a previousPixelsUsed le dimensioni in pixel usate dall'effetto.
	 * @param previousPixelsUsed
	 * @param dotPerCentimenter
	 * @param posEffect
	 */
	private void getPixelsUsedByEffect(Dimension previousPixelsUsed, int dotPerCentimenter, int posEffect)
	{
		EffectItem effect=null;

		// A negative position is ignored, which lets callers pass size minus one for an empty
		// list. Effects other than the five enlarging ones add nothing, and parameters are parsed
		// with Integer.parseInt, so a non-numeric value throws NumberFormatException.
		if(posEffect<0)
			return;
		
		effect=(EffectItem)effectsList.get(posEffect);
		
		if (effect.id == EFFECT_SHADOW)
		{
			// The shadow length in parameter 1 is in millimetres (value/10 centimetres). It is
			// added once to each dimension because the band sits on one corner only, so 3 mm at
			// 100 dpc adds 30 each way.
			int intTmp=(int)Math.round(dotPerCentimenter*(Integer.parseInt((String)effect.parameters.get(1)) /10.0));
			previousPixelsUsed.setSize(previousPixelsUsed.width+intTmp, previousPixelsUsed.height+intTmp);
		} 
		
		if (effect.id == EFFECT_BORDER)
		{
			// The border size in parameter 0 is in millimetres. Results of 1 pixel or less are
			// raised to 2 to match doEffect, and the border counts on both sides: 1 mm at 10 dpc
			// gives 1, which is raised to 2 and adds 4 each way.
			int intTmp=(int)Math.round(dotPerCentimenter*(Integer.parseInt((String)effect.parameters.get(0)) /10.0));
			
			if(intTmp<=1)
				intTmp=2;
			
			previousPixelsUsed.setSize(previousPixelsUsed.width+(intTmp*2), previousPixelsUsed.height+(intTmp*2));
		}
		
		if(effect.id== EFFECT_BORDER_LABELED)
		{
			int intTmp=(int)Math.round(dotPerCentimenter*(Integer.parseInt((String)effect.parameters.get(0)) /10.0));
			
			if(intTmp<=1)
				intTmp=2;
			{
				// When isDecorazioneBordoVisibile holds, the height grows by three border widths
				// instead of two, matching the taller bottom band that doEffect draws for the
				// text.
				if (isDecorazioneBordoVisibile(effect.parameters))
				{  // spazio aggiuntivo in basso per il testo
					previousPixelsUsed.setSize(previousPixelsUsed.width + (intTmp * 2), previousPixelsUsed.height + (intTmp * 3));
				}
				else
				{
					previousPixelsUsed.setSize(previousPixelsUsed.width + (intTmp * 2), previousPixelsUsed.height + (intTmp * 2));
				}
			}
			
		}
		
		if (effect.id == EFFECT_TRACCIA)
		{
			// lo spessore della traccia è in decimi di millimetro
			int intTmp=(int)Math.round(dotPerCentimenter*(Integer.parseInt((String)effect.parameters.get(0)) /100.0)); 
			
			// Example: thickness 5 at 100 dpc gives 5 pixels per side, 10 each way. Thickness 2 at
			// 50 dpc gives 1, which is raised to 2.
			if(intTmp<=1)
				intTmp=2;
			
			previousPixelsUsed.setSize(previousPixelsUsed.width+(intTmp*2) , previousPixelsUsed.height+(intTmp*2));
		}
		
		if (effect.id == EFFECT_DECORAZIONE )
		{
			// The decoration height in parameter 1 is in millimetres and is added only on top, so
			// the width is unchanged.
			int intTmp=(int)Math.round(dotPerCentimenter*(Integer.parseInt((String)effect.parameters.get(1)) /10.0));
			previousPixelsUsed.setSize(previousPixelsUsed.width, previousPixelsUsed.height+intTmp);
		}
	}
	
	/**
	 * Applica in ordine tutti gli effetti all'immagine.
	 * @param image
	 * @return l'immagine risultante
	 */
	public GenericImage apply(GenericImage image, double dotPerCentimenter, double angleRotation, Color backgroudColorOfImagingTable, boolean rendiBordoBiancoTrasparente)
	{
		// Each effect consumes the previous effect's output, so list order decides the layering: a
		// border placed before a shadow is drawn first and then shadowed. Gray scale, frame, sepia
		// and cyan draw or set levels on the image object they receive, so the caller's image can
		// be altered as well as returned.
		GenericImage result=image;
		EffectItem effect=null;
		
		for(int i=0; i<effectsList.size(); i++)
		{
			effect=(EffectItem)effectsList.get(i);
			result=doEffect(result,effect,dotPerCentimenter, backgroudColorOfImagingTable, rendiBordoBiancoTrasparente);
		}
		
		// The one-pixel margin is applied only in quality rendering mode and only to rotated
		// images.
		if (Resize.renderParameter==RenderingHints.VALUE_RENDER_QUALITY)
		{
			if(angleRotation!=0)
				 result=defineMarginEffect(result);
		}
		
		return result;
	}
	
	private GenericImage doEffect(GenericImage image, EffectItem effect, double dotPerCentimenter, Color backgroudColorOfImagingTable, boolean rendiBordoBiancoTrasparente)
	{
		// Starts as null, and ids without a case, such as EFFECT_NONE, return it unchanged.
		GenericImage result=null;
		Graphics2D gr2D=null;
		double[] scales=new double[2];
		
	    switch (effect.id) {
		case EFFECT_GRAY_SCALE:
		{
			// The gray version is drawn back over the received image, and that same image object
			// is returned, so this effect works in place. The gray-offset tint is skipped whenever
			// a transparency effect appears anywhere in the list.
			result=image.grayScale();
			
			gr2D=image.createGraphics();
			gr2D.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
			AffineTransform at=new AffineTransform();
			
			gr2D.drawRenderedImage(result.getRenderedImage(), at);
			gr2D.dispose();
			
			result=image;	
			float[] offset=image.getGrayOffsets();
			
			if(find(EFFECT_TRANSPARENCY)<0 && offset!=null)
			{
				GenericImage rgbImage=image.applyRGBOffset(offset);
				image.setRGBLevels(rgbImage);
				
				result=image;
			}
			
			break;
		}
		case EFFECT_FRAME:
		case EFFECT_PERSONAL_FRAME:
		case EFFECT_TMP_ABSOLUTE_FRAME_PATH:
		{
			// The frame image is stretched to the photo's exact size and painted over it in place,
			// so the output keeps the input's dimensions.
			result=effect.image.resizeImageStretched(image.getWidth(), image.getHeight());

			gr2D=image.createGraphics();
			gr2D.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
			AffineTransform a=new AffineTransform();
			gr2D.drawRenderedImage(result.getRenderedImage(), a);
			gr2D.dispose();
			
			result=image; 
			break;
		}
		case EFFECT_TRANSPARENCY:
		{
			// Parameter 0 is used as the gray level of a uniform single-layer mask, so every pixel
			// gets the same mask value; new Color rejects values outside 0..255.
			int transpValue=Integer.parseInt((String)effect.parameters.get(0));
			GenericImage biAlpha= GenericImageFactory.buildGenericImage(image.getWidth(),image.getHeight(),1);
			gr2D=biAlpha.createGraphics();
			gr2D.setColor(new Color(transpValue,transpValue,transpValue));
			gr2D.fillRect(0,0,image.getWidth(),image.getHeight());
			gr2D.dispose();
			
			result=image.applyTrasparencyMask(biAlpha);
			break;
		}
		case EFFECT_MASK_TRANSPARENCY:
		case EFFECT_PERSONAL_MASK_TRANSPARENCY:
			// The effect's own mask image is stretched to the photo size first, so a mask of any
			// resolution fits.
			result=effect.image.resizeImageStretched(image.getWidth(), image.getHeight());
			result=image.applyTrasparencyMask(result);
			break;
		
		case EFFECT_SHADOW:
		{
			Point posImage=null;
			Point posShadow=null;
	    	
			// Parameters are the direction, the length in millimetres and a transparency value
			// that is handed to getShadowMask.
			int shadowDirection=Integer.parseInt((String)effect.parameters.get(0));
			int shadowLength=Integer.parseInt((String)effect.parameters.get(1));
			int shadowLengthPixels=(int)Math.round(dotPerCentimenter*(shadowLength /10.0));
			int transpValue=Integer.parseInt((String)effect.parameters.get(2));
			// The canvas grows by the shadow length in both dimensions, and the photo is offset
			// away from the shadow. For NO at 30 pixels the photo is drawn at (30,30), leaving the
			// band top-left, while SE draws it at (0,0).
			Dimension dimImage=new Dimension(image.getWidth()+shadowLengthPixels,image.getHeight()+shadowLengthPixels);
			
			switch (shadowDirection) {
			case SHADOW_DIRECTION_NO:
				posImage=new Point(shadowLengthPixels,shadowLengthPixels);
				posShadow=new Point(0,0);
				break;
			case SHADOW_DIRECTION_NE:
				posImage=new Point(0,shadowLengthPixels);
			    posShadow=new Point(shadowLengthPixels,0);
				break;
			case SHADOW_DIRECTION_SE:
				posImage=new Point(0,0);
				posShadow=new Point(shadowLengthPixels,shadowLengthPixels);
				break;
			case SHADOW_DIRECTION_SO:
				posImage=new Point(shadowLengthPixels,0);
				posShadow=new Point(0,shadowLengthPixels);
				break;
			default:
				break;
			}
			
			GenericImage biAlpha;
			// FATTORE_RISPARMIO_OMBRA selects the getShadowMask variant: two arguments at zero or
			// below, three when positive.
			if(FATTORE_RISPARMIO_OMBRA<=0)
				biAlpha=image.getShadowMask(shadowLengthPixels,transpValue);
			else
				biAlpha=image.getShadowMask(shadowLengthPixels,transpValue,FATTORE_RISPARMIO_OMBRA);
		
			biAlpha=biAlpha.grayScaleSingleLayer();
			
			// A 3-layer canvas of the enlarged size takes the gray shadow mask as its
			// transparency, and then the photo is drawn over it at posImage.
			GenericImage biWithTransparency= GenericImageFactory.buildGenericImage(dimImage.width,dimImage.height, 3);
			biWithTransparency=biWithTransparency.addTrasparencyMask(biAlpha);
		
			Graphics2D gr2DResult=biWithTransparency.createGraphics();
			gr2DResult.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
		
			AffineTransform a=new AffineTransform();
			a.translate(posImage.x, posImage.y);
			gr2DResult.drawRenderedImage(image.getRenderedImage(), a);
			
			gr2DResult.dispose(); 
			
			result=biWithTransparency;
			
			break;
		}
		case EFFECT_SEPPIA:
		{
			boolean imageConverted=false;
			GenericImage srcImage=image;
			// For a GenericJaiImage input where SystemUtils.checkMaxJavaVersion("1.6.0_07") is
			// false, the tint is applied to a GenericBufferedImage copy that is converted back to
			// a GenericJaiImage afterwards. Otherwise the received image is tinted in place.
			if (image instanceof GenericJaiImage)
			  {
				if(!SystemUtils.checkMaxJavaVersion("1.6.0_07"))
				  {
					System.out.println("JAVA version:"+SystemUtils.getJavaVersion());
					  srcImage= new GenericBufferedImage(srcImage.getBufferedImage());
					  imageConverted=true;
					  System.out.println("using GenericBufferedImage for EFFECT_SEPPIA");
				  }
			  }
			
			result=srcImage.grayScale();
			GenericImage rgbImage=result.applyRGBOffset(result.getSeppiaOffsets());
			srcImage.setRGBLevels(rgbImage);
			
			if (imageConverted) srcImage = new GenericJaiImage(srcImage.getTiledImage());
			
			result =srcImage;
			break;
		}
		case EFFECT_CYANOTICO:
		{
				boolean imageConverted=false;
				GenericImage srcImage=image;
				// Same conversion path as sepia, but with the cyan offsets, and here the Java
				// version is printed for every JAI input.
				if (image instanceof GenericJaiImage)
				  {
					System.out.println("currentJavaVersion:"+SystemUtils.getJavaVersion());
					if(!SystemUtils.checkMaxJavaVersion("1.6.0_07"))
					  {
						  srcImage= new GenericBufferedImage(srcImage.getBufferedImage());
						  imageConverted=true;
						  System.out.println("using GenericBufferedImage for EFFECT_CYANOTICO");
					  }
				  }
				
				result=srcImage.grayScale();
				GenericImage rgbImage=result.applyRGBOffset(result.getCyanOffsets());
				srcImage.setRGBLevels(rgbImage);
				
				if (imageConverted) srcImage = new GenericJaiImage(srcImage.getTiledImage());
				
				result =srcImage;
				
			break;
		}
		case EFFECT_FLIP:
		{
			GenericImage imageFlipped= GenericImageFactory.buildGenericImage(image.getWidth(),image.getHeight(),image.getNumLivelli());
			// The transform maps x to width - x: it scales by -1 and then translates by -width.
			// With a width of 100, column 0 lands at the right edge and column 99 at the left, and
			// the output keeps the same size and layer count.
			AffineTransform tx=new AffineTransform(); // specchia l'immagine orizzontalmente
			tx = AffineTransform.getScaleInstance(-1, 1);
			tx.translate(-image.getWidth(), 0);
			
			Graphics2D g2d=imageFlipped.createGraphics();			
			
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
			g2d.drawRenderedImage(image.getRenderedImage(), tx);
			
			g2d.dispose();
			
			result=imageFlipped;
			break;
		}
		case EFFECT_TRACCIA:
		{
			// Thickness is in tenths of a millimetre with the same 2-pixel floor as
			// getPixelsUsedByEffect, so predicted and rendered sizes agree. Parameter 1 is an RGB
			// colour decoded without alpha.
			int tracciaSize=Integer.parseInt((String)effect.parameters.get(0));
			int intTmp=(int)Math.round(dotPerCentimenter*(tracciaSize /100.0));
			
			if(intTmp<=1)
				intTmp=2;
			
			Color tracciaColor=new Color (Integer.parseInt((String)effect.parameters.get(1)));
			
			Dimension dimImage=new	Dimension(image.getWidth()+(intTmp*2),image.getHeight()+(intTmp*2));
			GenericImage biAlpha= GenericImageFactory.buildGenericImage(dimImage.width,dimImage.height,1);
			GenericImage bi24Bits= GenericImageFactory.buildGenericImage(dimImage.width,dimImage.height,3);
			
			Graphics2D grAlpha=biAlpha.createGraphics();	
			grAlpha.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
			
			Graphics2D gr24Bits=bi24Bits.createGraphics();
			gr24Bits.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
			
			Point posImage=new Point(intTmp,intTmp);
			// The mask is filled white and the photo's own alpha layer is drawn at its offset, so
			// the ring keeps the white fill while the photo keeps its transparency. The colour
			// layer is filled with the trace colour before the photo is drawn over it.
			grAlpha.setColor(Color.WHITE);
			grAlpha.fillRect(0,0,dimImage.width,dimImage.height);
		
			AffineTransform a =new AffineTransform();
			a.translate(posImage.x, posImage.y);
			grAlpha.drawRenderedImage(image.getAlphaLaier().getRenderedImage(), a);
			
			gr24Bits.setColor(tracciaColor);
			gr24Bits.fillRect(0,0,dimImage.width,dimImage.height);
		
			a =new AffineTransform();
			a.translate(posImage.x, posImage.y);
			gr24Bits.drawRenderedImage(image.getRenderedImage(), a);
			
			grAlpha.dispose();
			gr24Bits.dispose();
			
			result=bi24Bits.addTrasparencyMask(biAlpha);
			
			break;
		}
		case EFFECT_DECORAZIONE:  // Aggiunge la decorazione nella parte superiore della immagine
		{
			GenericImage decorazione= effect.image;
			// Parameter 1 is the reserved height in millimetres, and parameter 2 is a horizontal
			// position given as a percentage of the free width.
			int altezzaTrasparenzaMM =Integer.parseInt((String)effect.parameters.get(1));
			int xOffsetPerc = Integer.parseInt((String)effect.parameters.get(2));
			
			int AltezzaTrasparenzaPx=(int)Math.round( (altezzaTrasparenzaMM * dotPerCentimenter)/10.0);
			Dimension dinNewImage=new Dimension(image.getWidth(),image.getHeight()+AltezzaTrasparenzaPx);
			result = GenericImageFactory.buildGenericImage(dinNewImage.width,dinNewImage.height, 4);
			// On a 4-layer canvas the photo is shifted down by the reserved height. The decoration
			// is then scaled from DECORAZIONE_DPC_SORGENTE to the target resolution and drawn at
			// y=1.
			result.DrawImage(image, 0, AltezzaTrasparenzaPx);
            decorazione= decorazione.scale(dotPerCentimenter/DECORAZIONE_DPC_SORGENTE);
			// Example: a canvas 1000 wide with a decoration 200 wide at 50 percent gives
			// (800*50)/100 = 400, which centres it. 0 aligns it left and 100 right, using integer
			// division.
			int xOffsetPx =((result.getWidth() - decorazione.getWidth())* xOffsetPerc) /100;
			result.DrawImage(decorazione, xOffsetPx, 1);
			break;
		}
		case EFFECT_BORDER_LABELED:
		{
			// Unlike the plain border, the text gets its own bottom band two border widths tall
			// and the photo is not moved up.
			int borderSizeMM=Integer.parseInt((String)effect.parameters.get(0));
			int borderSizePX=(int)Math.round(dotPerCentimenter*(borderSizeMM/10.00));
			int richTextHeightPX = 0;
		
			if(borderSizePX<=1)
				borderSizePX=2;
			
			// The colour is decoded with its alpha, so a fully transparent colour switches the
			// mask logic below.
			Color borderColor=new Color (Integer.parseInt((String)effect.parameters.get(1)), true);
			
			boolean drawRichText=true;
			int maxTextHeigthMM=5;
			GenericImage giRichText=null;
			RichTextInfos richTextInfos=null;
			
			if(isDecorazioneBordoVisibile(effect.parameters))
			{
				 richTextInfos=new RichTextInfos();
				 richTextInfos.richTextDocument=(String)effect.parameters.get(2);
				 richTextInfos.referringArea=new Dimension();
				 richTextInfos.referringArea.width=Integer.parseInt((String)effect.parameters.get(3));
				 richTextInfos.referringArea.height=Integer.parseInt((String)effect.parameters.get(4));
				 richTextInfos.textAlignment=Integer.parseInt((String)effect.parameters.get(5));
				 // Optional parameter 6 caps the text height in millimetres; the default cap is 5.
				 if(effect.parameters.size() >=7)
					 maxTextHeigthMM=Integer.parseInt((String)effect.parameters.get(6));
			}
			else
				drawRichText=false;
			
			if(drawRichText)
			{
				 // The text height is the smaller of border size and cap: an 8 mm border with the
				 // default cap gives 5 mm, which is 50 pixels at 100 dpc.
				 if (borderSizeMM > maxTextHeigthMM) {
						richTextHeightPX=	(int)Math.round(dotPerCentimenter*(maxTextHeigthMM/10.00));
				 } else richTextHeightPX=(int)Math.round(dotPerCentimenter*(borderSizeMM/10.00));
			
				// The text image is built at scale 1 only to measure it. Sizes.getScaleFactor fits
				// that size to the photo width and the text height, and the text is then rebuilt
				// at that scale.
				giRichText = GenericImageFactory.buildTextImage(richTextInfos.richTextDocument, richTextInfos.referringArea, richTextInfos.textAlignment, 1, null);
				
				double richTextScaleFactor = Sizes.getScaleFactor(image.getWidth(), richTextHeightPX, giRichText.getWidth(), giRichText.getHeight());
			
				giRichText = GenericImageFactory.buildTextImage(richTextInfos.richTextDocument, richTextInfos.referringArea, richTextInfos.textAlignment, (float)richTextScaleFactor, null);
			}
			
			// con il testo il bordo inferiore è alto il doppio
			Dimension dimImage;
			if(drawRichText)
				dimImage=new Dimension(image.getWidth()+(borderSizePX*2),image.getHeight()+(borderSizePX*3));
			else
				dimImage=new Dimension(image.getWidth()+(borderSizePX*2),image.getHeight()+(borderSizePX*2));
			
			GenericImage biAlpha =GenericImageFactory.buildGenericImage(dimImage.width,dimImage.height, 1);
			GenericImage bi24Bits = GenericImageFactory.buildGenericImage(dimImage.width,dimImage.height, 3);
			
			Graphics2D grAlpha=biAlpha.createGraphics();
			grAlpha.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
		
			Point posImage=new Point(borderSizePX,borderSizePX);
			
			// With a transparent border the mask starts black, and only the photo area (one pixel
			// larger on each side) and the text's alpha are painted white. An opaque border makes
			// the whole mask white.
			if(borderColor.getAlpha()==0)
			{
				grAlpha.setColor(Color.BLACK);
				grAlpha.fillRect(0,0,dimImage.width,dimImage.height);
				
				if(drawRichText)
				{
						grAlpha.setColor(Color.WHITE);
						grAlpha.fillRect(posImage.x-1,posImage.y-1,image.getWidth()+2,image.getHeight()+2);
						AffineTransform a =new AffineTransform();
						// The text is centred in the bottom band of height 2b, both across and
						// vertically. With b=50 and text 30 tall, y = H - 35 - 30 = H - 65,
						// leaving 35 pixels above and below inside the band that starts at H -
						// 100.
						a.translate( ((bi24Bits.getWidth()-giRichText.getWidth())/2),
											((bi24Bits.getHeight() - (borderSizePX*2 - giRichText.getHeight())/2) - giRichText.getHeight())); 
						grAlpha.drawRenderedImage(giRichText.getAlphaLaier().getRenderedImage(), a);
				}
			}
			else
			{
				grAlpha.setColor(Color.WHITE);
				grAlpha.fillRect(0,0,dimImage.width,dimImage.height);
			}
			
			AffineTransform a =new AffineTransform();
			a.translate(posImage.x, posImage.y);
			// The photo's alpha is drawn last, so it overrides the white fill over the photo area.
			grAlpha.drawRenderedImage(image.getAlphaLaier().getRenderedImage(), a);
			
			Graphics2D gr24Bits=bi24Bits.createGraphics();
			gr24Bits.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
			gr24Bits.setColor(borderColor);
		
			gr24Bits.fillRect(0,0,dimImage.width,dimImage.height);
			
			if(drawRichText)
			{
					// When text is shown, a light gray rectangle one pixel larger than the photo
					// is painted beneath the photo.
					gr24Bits.setColor(Color.LIGHT_GRAY);
					gr24Bits.fillRect(posImage.x-1,posImage.y-1,image.getWidth()+2,image.getHeight()+2);
					a =new AffineTransform();
					a.translate( ((bi24Bits.getWidth()-giRichText.getWidth())/2), 
							((bi24Bits.getHeight() - (borderSizePX*2 - giRichText.getHeight())/2) - giRichText.getHeight())); 
					gr24Bits.drawRenderedImage(giRichText.getRenderedImage(), a);
			}
			
			a =new AffineTransform();
			a.translate(posImage.x, posImage.y);
			gr24Bits.drawRenderedImage(image.getRenderedImage(), a);
			
			grAlpha.dispose();
			gr24Bits.dispose();
			
			result=bi24Bits.addTrasparencyMask(biAlpha);
			
			break;
		}
		case EFFECT_BORDER:
		{
			boolean bordoArrotondato=false;
				
			int borderSizeMM=Integer.parseInt((String)effect.parameters.get(0));
			int borderSizePX=(int)Math.round(dotPerCentimenter*(borderSizeMM/10.0));
			int richTextHeightPX=0;
			
			if(borderSizePX<=1)
					borderSizePX=2;
			
			Color borderColor=new Color (Integer.parseInt((String)effect.parameters.get(1)), true);
			
			// Only opaque white matches, because getRGB includes the alpha byte; such a border
			// then becomes fully transparent.
			if(rendiBordoBiancoTrasparente && borderColor.getRGB()==Color.WHITE.getRGB())
				borderColor=new Color(0,0,0,0);
			
			Dimension dimImage=new Dimension(image.getWidth()+(borderSizePX*2),image.getHeight()+(borderSizePX*2));
			
			// A third parameter equal to BORDER_PARAM_ROUNDED, ignoring case, selects the rounded
			// border. That branch draws no text.
			if(effect.parameters.size()>=3)
			 {
				String param = (String)effect.parameters.get(2);
				if(param!=null && param.equalsIgnoreCase(BORDER_PARAM_ROUNDED))
					 {
						bordoArrotondato=true;
					 }
			 }
			
			if(bordoArrotondato)
			{
				GenericImage imgBorder=GenericImageFactory.buildGenericImage(dimImage.width,dimImage.height, 4);
				
				// The outer shape uses an arc of four border widths and the photo's corners use an
				// arc of two. With the photo inset by b, corner radii of 2b and b are concentric.
				float arc=borderSizePX*4;
				RoundRectangle2D.Float roundRectangle=new  RoundRectangle2D.Float(0,0,dimImage.width,dimImage.height,arc,arc);
				Object strokeControlParameter=RenderingHints.VALUE_STROKE_PURE;
				
				// bordo arrotondato
				Graphics2D grBorder=imgBorder.createGraphics();
				grBorder.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
		        grBorder.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, strokeControlParameter);
		        grBorder.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		        
				grBorder.setColor(borderColor);
				grBorder.fill(roundRectangle);
				
				grBorder.dispose();
				
				// maschera per arrotondare gli angoli dell'immagine
		        GenericImage imgAlphaForImage=GenericImageFactory.buildGenericImage(image.getWidth(),image.getHeight(),1);
		        
		    	Graphics2D grAlphaForImage=imgAlphaForImage.createGraphics();
		    	grAlphaForImage.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
		    	grAlphaForImage.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, strokeControlParameter);
		    	grAlphaForImage.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		    	arc=borderSizePX*2;
		    	RoundRectangle2D.Float roundRectangleForAlpha =new  RoundRectangle2D.Float(0,0,image.getWidth(),image.getHeight(),arc,arc);
		    	
		    	grAlphaForImage.fill(roundRectangleForAlpha);
		        grAlphaForImage.dispose();
				
				image=image.applyTrasparencyMask(imgAlphaForImage);
				
				result=GenericImageFactory.buildGenericImage(dimImage.width,dimImage.height, 4);
				
				Graphics2D grResult=result.createGraphics();
				// This composite always uses VALUE_RENDER_QUALITY, whatever Resize.renderParameter
				// holds.
				grResult.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				grResult.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, strokeControlParameter);
				grResult.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				
				AffineTransform a =new AffineTransform();
				a.translate(0,0);
				grResult.drawRenderedImage(imgBorder.getRenderedImage(), a);
				
				// posiziona l'immagine all'interno del bordo
				Point posImage=new Point(borderSizePX,borderSizePX);
				a =new AffineTransform();
				a.translate(posImage.x, posImage.y);
				grResult.drawRenderedImage(image.getRenderedImage(), a);
				
				grResult.dispose();			
			}
			else
			{		
				boolean drawRichText=true;
				int maxTextHeigthMM=5;
				int spostamentoPhotoVersoLAlto=0;
				GenericImage giRichText=null;
				RichTextInfos richTextInfos=null;
				
				// Here parameter 2 is the rich-text document, since the rounded flag was handled
				// in the other branch. Text needs a border of at least 2 mm, the same rule as
				// isDecorazioneBordoVisibile.
				if(effect.parameters.size() >= 3 && borderSizeMM>=2)
				{
					 richTextInfos=new RichTextInfos();
					 richTextInfos.richTextDocument=(String)effect.parameters.get(2);
					 richTextInfos.referringArea=new Dimension();
					 richTextInfos.referringArea.width=Integer.parseInt((String)effect.parameters.get(3));
					 richTextInfos.referringArea.height=Integer.parseInt((String)effect.parameters.get(4));
					 richTextInfos.textAlignment=Integer.parseInt((String)effect.parameters.get(5));
					 if(effect.parameters.size() >=7)
						 maxTextHeigthMM=Integer.parseInt((String)effect.parameters.get(6));
				}
				else
					drawRichText=false;
				
				if(drawRichText)
				{
					 // The text height is capped as in the labeled border. The photo then moves up
					 // by the text height, but by no more than borderSizePX / maxTextHeigthMM * 3
					 // in integer arithmetic: with a 50-pixel border and cap 5 that limit is 30,
					 // so 50-pixel text moves the photo up 30.
					 if (borderSizeMM > maxTextHeigthMM) {
							richTextHeightPX=	(int)Math.round(dotPerCentimenter*(maxTextHeigthMM/10.0));
					 } else richTextHeightPX=(int)Math.round(dotPerCentimenter*(borderSizeMM/10.0));
					 
					 // la foto viene spostata verso l'alto per lasciare spazio al testo, con un limite massimo
					 if(richTextHeightPX <= borderSizePX / maxTextHeigthMM * 3)
						 spostamentoPhotoVersoLAlto=richTextHeightPX;
					 else
						 spostamentoPhotoVersoLAlto=borderSizePX / maxTextHeigthMM * 3;
					 
					giRichText = GenericImageFactory.buildTextImage(richTextInfos.richTextDocument, richTextInfos.referringArea, richTextInfos.textAlignment, 1, null);
					
					double richTextScaleFactor = Sizes.getScaleFactor(image.getWidth(), richTextHeightPX, giRichText.getWidth(), giRichText.getHeight());
					
					giRichText = GenericImageFactory.buildTextImage(richTextInfos.richTextDocument, richTextInfos.referringArea, richTextInfos.textAlignment, (float)richTextScaleFactor, null);
				}
				
				// The canvas keeps the plain size of two border widths each way. The text shares
				// the bottom border with the raised photo instead of getting an extra band.
				GenericImage biAlpha= GenericImageFactory.buildGenericImage(dimImage.width,dimImage.height,1);
				GenericImage bi24Bits= GenericImageFactory.buildGenericImage (dimImage.width,dimImage.height,3);
				
				Graphics2D grAlpha=biAlpha.createGraphics();
				grAlpha.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
				
				Point posImage=new Point(borderSizePX,borderSizePX);
				
				// With a transparent border the mask is black except for the white photo
				// rectangle, the text's alpha and the raised photo's alpha. With an opaque border
				// the mask is entirely white and the photo's alpha layer is not drawn into it.
				if(borderColor.getAlpha()==0)
					{
						grAlpha.setColor(Color.BLACK);
						grAlpha.fillRect(0,0,dimImage.width,dimImage.height);
						
						if(drawRichText)
						{
								grAlpha.setColor(Color.WHITE);
								grAlpha.fillRect(posImage.x-1,posImage.y-1,image.getWidth()+2,image.getHeight()+2);
								AffineTransform a =new AffineTransform();
								// The text sits near the bottom at y = H - (b - th)/4 - th: with
								// b=50 and text 40 tall it starts at H - 42, leaving 2 pixels
								// below it.
								a.translate( ((bi24Bits.getWidth()-giRichText.getWidth())/2),
													((bi24Bits.getHeight() - (borderSizePX - giRichText.getHeight())/4) - giRichText.getHeight())); 
								grAlpha.drawRenderedImage(giRichText.getAlphaLaier().getRenderedImage(), a);
						}
						
						AffineTransform a =new AffineTransform();
						a.translate(posImage.x, posImage.y-spostamentoPhotoVersoLAlto);
						grAlpha.drawRenderedImage(image.getAlphaLaier().getRenderedImage(), a);
					}
				else
					{
						grAlpha.setColor(Color.WHITE);
						grAlpha.fillRect(0,0,dimImage.width,dimImage.height);
					}
				
				Graphics2D gr24Bits=bi24Bits.createGraphics();
				
				gr24Bits.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
				
				gr24Bits.setColor(borderColor);
				gr24Bits.fillRect(0,0,dimImage.width,dimImage.height);
				
				if(drawRichText)
				{
						gr24Bits.setColor(Color.LIGHT_GRAY);
						// The light gray backing is raised together with the photo, so it stays
						// one pixel larger than the photo on every side.
						gr24Bits.fillRect(posImage.x-1,posImage.y-1-spostamentoPhotoVersoLAlto,image.getWidth()+2,image.getHeight()+2);
						AffineTransform a =new AffineTransform();
						a.translate( ((bi24Bits.getWidth()-giRichText.getWidth())/2), 
								((bi24Bits.getHeight() - (borderSizePX - giRichText.getHeight())/4) - giRichText.getHeight())); 
						gr24Bits.drawRenderedImage(giRichText.getRenderedImage(), a);
				}
				
				AffineTransform a =new AffineTransform();
				a.translate(posImage.x, posImage.y-spostamentoPhotoVersoLAlto);
				gr24Bits.drawRenderedImage(image.getRenderedImage(), a);
				
				grAlpha.dispose();
				gr24Bits.dispose();
				result=bi24Bits.addTrasparencyMask(biAlpha);
			}
			
			break;
		}
		default:
			break;
	}
	
	    return result;
	}
	
	public static boolean isDecorazioneBordoVisibile( Vector parameters)
	{
		boolean result=false;
		
		// Parameter 0 is parsed before the size check, so a non-numeric border size throws
		// NumberFormatException. The result is true only when there are at least three parameters
		// and the border is 2 mm or more.
		int borderSizeMM=Integer.parseInt((String)parameters.get(0));
		
		if((parameters.size() >=3) && (borderSizeMM>=2))
		{
			result=true;
		}
		
		return result;
	}
	
	private GenericImage defineMarginEffect(GenericImage image)
	{
		Graphics2D gr2D=null;
		
		// rende trasparente il margine di un pixel attorno all'immagine
		GenericImage biAlpha=GenericImageFactory.buildGenericImage(image.getWidth(),image.getHeight(),1);
		// Example: for a 100x80 image the mask's white area is 98x78 at (1,1), which leaves the
		// outer one-pixel ring of the mask unpainted.
		gr2D=biAlpha.createGraphics();
		
		gr2D.setColor(Color.WHITE);
		gr2D.fillRect(1,1,image.getWidth()-2,image.getHeight()-2);
		gr2D.dispose();
		  
		GenericImage result=image.applyTrasparencyMask(biAlpha);
		
		return result;
	}
	
	/**
	 * 
	 * @param infoXml
	 * @param parentNode
	 * @return
	 * inserisce nel parentNode la seguente struttura
	 * 
	 * <effects>
	 * 		<eff0>
	 * 			...
	 * 		</eff0>
	 * 		<eff1>
	 * 			...
	 * 		</eff1>
	 * 	</effects>
	 */
	public Document getInfo(Document infoXml, Element parentNode)
	{
		EffectItem effect=null;
		// Writes the layout that the XML constructor reads back: one effN child per entry,
		// numbered from 0 without gaps, each filled by EffectItem.getInfo.
		Element effectsNode=xmlUtilities.addChildToNode(infoXml, parentNode, "effects", "");
		for(int i=0; i<effectsList.size(); i++)
		{
			effect=(EffectItem)effectsList.get(i);
			Element nodeTmp=xmlUtilities.addChildToNode(infoXml, effectsNode, "eff"+String.valueOf(i), "");
			effect.getInfo(infoXml, nodeTmp);
		}
		return infoXml;
	}
	
	/**
	 * 
	 * @return una copia degli effetti.
	 * 
	 * ATTENZIONE: copia anche il valore di FATTORE_RISPARMIO_OMBRA.
	 */
	public Effects duplicate()
	{
		
		Effects effetti =new Effects();
		effetti.effectsList=new Vector();
		
		Vector lista=effetti.effectsList;
		// Each EffectItem is copied through its own duplicate method into a new Vector, so
		// changing the copy's list does not change this instance's list object.
		for(int i=0; i<effectsList.size(); i++) {
			lista.add(((EffectItem)effectsList.get(i)).duplicate());
		}
			
			effetti.FATTORE_RISPARMIO_OMBRA = FATTORE_RISPARMIO_OMBRA;
			return effetti;
	}
	
	/**
	 * 
	 * @param cropPosNoFlip
	 * @param cropPosWithFlip
	 * @param cropSize
	 * @param referredSize
	 * 
	 * se l'effetto di flip è presente, agli effetti che lo precedono viene applicato il crop
	 * con cropPosWithFlip, agli altri con cropPosNoFlip.
	 */
	public void cropImageCausedByCropOutScreen(Point cropPosNoFlip,Point cropPosWithFlip, Dimension cropSize, Dimension referredSize)
	{
		int i=0;
		int posFlip=find(Effects.EFFECT_FLIP);
		// Entries before the last flip are mirrored by it later in apply, so they get
		// cropPosWithFlip, while the flip and every entry after it get cropPosNoFlip. Without a
		// flip, every entry gets cropPosNoFlip.
		if(posFlip>=0)
		{
			for(i=0; i< posFlip ;i++)
			{
				((EffectItem)effectsList.get(i)).cropImageCausedByCropOutScreen(cropPosWithFlip, cropSize,referredSize);
			}
			for(i=posFlip; i< effectsList.size() ;i++)
			{
				((EffectItem)effectsList.get(i)).cropImageCausedByCropOutScreen(cropPosNoFlip, cropSize,referredSize);
			}
		}
		else
		{
			for(i=0; i< effectsList.size() ;i++)
			{
				((EffectItem)effectsList.get(i)).cropImageCausedByCropOutScreen(cropPosNoFlip, cropSize,referredSize);
			}
		}
	}
}

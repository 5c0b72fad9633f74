package valsavo.awts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;

import valsavo.utils.Resize;

/**
	Layout che dispone i componenti in verticale o in orizzontale, ripartendo lo spazio disponibile
	in proporzione alle dimensioni preferite e rispettando le dimensioni minime e massime.<br>

	Note per gli utilizzi:
	<ul>
		<li>se il piano di background viene contenuto in un panel, deve chiamarsi '<b>_sfondo_</b>'
		<li>se il piano di background viene contenuto in un panel, può chiamarsi '<b>_sfondoS_</b>' ed, in questo caso,
		sarà scalato insieme al panel
		<li>un componente con dimensione preferita (-1, -1) viene trattato come piano di background
	</ul>

*/


public class PanelsLayoutRevisited implements LayoutManager,Serializable
{
	/** orientamento dei componenti verticale, per come saranno disposti i component nel panel */
	public static final int VERTICAL_ORIENTATION=0;
	/** orientamento dei componenti orizontale, per come saranno disposti i component nel panel */
	public static final int HORIZONTAL_ORIENTATION=1;


	/** orientamento dei componenti, per come saranno disposti i component nel panel */
	private int orientantion=VERTICAL_ORIENTATION;

	/** dimensione preferita x default dei components */
	private static final int DEFAULT_PREFERRED_SIZE=100;
	/** dimensione minima x default dei components */
	private static final int DEFAULT_MINIMUM_SIZE=0;
	/** dimensione massima x default dei components */
	private static final int DEFAULT_MAXIMUM_SIZE=99999;

	/** nome del component che fa da sfondo ridimensionato insieme al panel (solitamente un JLabel) */
	public static final String COMPONENT_BACKGROUND_NAME_STRETCHED		="_sfondoS_";
	/** nome del component che fa da sfondo NON ridimensionato (solitamente un JLabel) */
	public static final String COMPONENT_BACKGROUND_NAME_NOT_STRETCHED	="_sfondo_";


	/**
		costruisce un layout con <code>orientantion</code> verticale
	*/
	public PanelsLayoutRevisited()
	{
		this(VERTICAL_ORIENTATION);
	}


	/**
		costruisce un layout assegnando un <code>orientantion</code>, ovvero disposizione dei componenti
	*/
	public PanelsLayoutRevisited(int newOrientantion)
	{
		// The value is not checked; anything other than VERTICAL_ORIENTATION lays components out
		// horizontally.
		orientantion=newOrientantion;
	}


	/**
	 * Does nothing: the layout reads parent.getComponents() at each pass, and a background is
	 * recognised by Component.getName(), not by the name given here.
	 */
	@Override
	public void addLayoutComponent(String name, Component comp)
	{
	}


	@Override
	public void layoutContainer(Container parent)
	{
	  // Entries stay 0 for invisible and background components; -1 marks a size left for the
	  // second pass.
	  Component[] components=parent.getComponents();
	  int[] newSizes=new int[components.length];
	  // Only the border's insets are subtracted; a parent that is not a JComponent is laid out
	  // edge to edge.
	  Insets insets=new Insets(0,0,0,0);

		// leggo il bordo attivo
		if(parent instanceof JComponent)
		{
			Border border=((JComponent)parent).getBorder();
			if(border!=null)
				insets=border.getBorderInsets(parent);
		}


	  // totale area disponibile
	  int totPixelsAvailables;
	  if(orientantion==VERTICAL_ORIENTATION)
	  {
	  	totPixelsAvailables=parent.getHeight()-insets.top-insets.bottom;
		}
		else
			totPixelsAvailables=parent.getWidth()-insets.left-insets.right;


	  // totale area preferita dei componenti, esclusi i piani di background
	  int totPixelsPreferred=0;
	  // Sum of preferred sizes along the layout axis, leaving out backgrounds and components whose
	  // preferred size is (-1, -1).
	  for(int i=0; i<components.length; i++)
	  {
	  	if(components[i].isVisible())
		  {
				Dimension dimPreferred=components[i].getPreferredSize();
				if(dimPreferred==null)
					dimPreferred=new Dimension(DEFAULT_PREFERRED_SIZE,DEFAULT_PREFERRED_SIZE);


				String name=components[i].getName();

				// ignoro le dimensioni del component se ininfluenti (cioè se entrambi i valori = -1)
			  if(dimPreferred.getWidth()!=-1. || dimPreferred.getHeight()!=-1.)
			  {
			  	// escludo la dimensione commponente se é un piano di background (attivo e non ridimensionabile)
					if(name==null || !name.equals(COMPONENT_BACKGROUND_NAME_STRETCHED))
					if(name==null || !name.equals(COMPONENT_BACKGROUND_NAME_NOT_STRETCHED))
					{
						if(orientantion==VERTICAL_ORIENTATION)
							totPixelsPreferred+=dimPreferred.getHeight();
						else
							totPixelsPreferred+=dimPreferred.getWidth();
					}
				}
			}
		}


	  // First pass: a component whose proportional share falls outside its min/max is clamped and
	  // taken out of the pool. Example: 300 px available, preferred 100 and 200, min 150 on the
	  // first: its share of 100 becomes 150, leaving 150 px for a preferred total of 200.
	  for(int i=0; i<components.length; i++)
	  {
	  	if(components[i].isVisible())
		  {
				Dimension dimPreferred=components[i].getPreferredSize();
				Dimension dimMin=components[i].getMinimumSize();
				Dimension dimMax=components[i].getMaximumSize();
				if(dimPreferred==null)
					dimPreferred=new Dimension(DEFAULT_PREFERRED_SIZE,DEFAULT_PREFERRED_SIZE);


				String name=components[i].getName();

				// escludo la dimensione preferita del component se ininfluente (cioè se entrambi i valori = -1)
			  if(dimPreferred.getWidth()!=-1. || dimPreferred.getHeight()!=-1.)
			  {
					// escludo questo component se é un piano di background (attivo e non ridimensionabile)
					if(name==null || !name.equals(COMPONENT_BACKGROUND_NAME_STRETCHED))
					if(name==null || !name.equals(COMPONENT_BACKGROUND_NAME_NOT_STRETCHED))
					{
						if(dimMin==null)
							dimMin=new Dimension(DEFAULT_MINIMUM_SIZE,DEFAULT_MINIMUM_SIZE);
						if(dimMax==null)
							dimMax=new Dimension(DEFAULT_MAXIMUM_SIZE,DEFAULT_MAXIMUM_SIZE);

						int orientMaxSize, orientMinSize, orientPrerSize;
						if(orientantion==VERTICAL_ORIENTATION)
						{
							orientMaxSize=dimMax.height;
							orientMinSize=dimMin.height;
							orientPrerSize=dimPreferred.height;
						}
						else
						{
							orientMaxSize=dimMax.width;
							orientMinSize=dimMin.width;
							orientPrerSize=dimPreferred.width;
						}


						int orientNewSize;
						// With a zero preferred total there is nothing to divide by, so the share
						// is the product. Integer division truncates, and leftover pixels stay
						// empty at the end.
						if(totPixelsPreferred>0)
							orientNewSize=totPixelsAvailables*orientPrerSize/totPixelsPreferred;
							else orientNewSize=totPixelsAvailables*orientPrerSize;

						// salvo la dimensione effettiva prevista
						if(orientNewSize>orientMaxSize || orientNewSize<orientMinSize)
						{
							// prima regola: salvo la dimensione preferite ristretta a min o a max
							if(orientNewSize<orientMinSize)
							{
								// dimensione minima
								newSizes[i]=orientMinSize;
							}
							else
							{
								// dimensione massima
								newSizes[i]=orientMaxSize;
							}

							// aggiusto i parametri di ricerca di tipo pesato
							totPixelsAvailables-=newSizes[i];
							// Order matters: components after a clamped one see the reduced pool,
							// while earlier ones judged against the larger pool are not checked
							// again.
							totPixelsPreferred-=orientPrerSize;
						}

						else
						{
							// base: dimensione calcolata nel passaggio successivo
							newSizes[i]=-1;
						}

	    		}
	      }

	    }
    }




	  // Second pass: the remaining components share the reduced pool. Clamping here does not
	  // update the pool, so the sizes may add up to more or less than the space available.
	  for(int i=0; i<components.length; i++)
	  {
	  	if(components[i].isVisible())
		  {
				// Only entries marked -1 are sized here; skipped components keep 0.
				if(newSizes[i]<0)
				{
					Dimension dimPreferred=components[i].getPreferredSize();
					Dimension dimMin=components[i].getMinimumSize();
					Dimension dimMax=components[i].getMaximumSize();
					if(dimPreferred==null)
						dimPreferred=new Dimension(DEFAULT_PREFERRED_SIZE,DEFAULT_PREFERRED_SIZE);


					String name=components[i].getName();

					// escludo la dimensione preferita del component se ininfluente (cioè se entrambi i valori = -1)
				  if(dimPreferred.getWidth()!=-1. || dimPreferred.getHeight()!=-1.)
				  {
						// escludo questo component se é un piano di background (attivo e non ridimensionabile)
						if(name==null || !name.equals(COMPONENT_BACKGROUND_NAME_STRETCHED))
						if(name==null || !name.equals(COMPONENT_BACKGROUND_NAME_NOT_STRETCHED))
						{
							if(dimMin==null)
								dimMin=new Dimension(DEFAULT_MINIMUM_SIZE,DEFAULT_MINIMUM_SIZE);
							if(dimMax==null)
								dimMax=new Dimension(DEFAULT_MAXIMUM_SIZE,DEFAULT_MAXIMUM_SIZE);

							int orientMaxSize, orientMinSize, orientPrerSize;
							if(orientantion==VERTICAL_ORIENTATION)
							{
								orientMaxSize=dimMax.height;
								orientMinSize=dimMin.height;
								orientPrerSize=dimPreferred.height;
							}
							else
							{
								orientMaxSize=dimMax.width;
								orientMinSize=dimMin.width;
								orientPrerSize=dimPreferred.width;
							}


							int orientNewSize;
							if(totPixelsPreferred>0)
								orientNewSize=totPixelsAvailables*orientPrerSize/totPixelsPreferred;
								else orientNewSize=totPixelsAvailables*orientPrerSize;

							// Continuing the example: 150 * 200 / 200 = 150 px for the second
							// component.
							newSizes[i]=orientNewSize;

							// controllo che la nuova dimensione non sia minore / maggiore del min / max ammessi per il component
							if(newSizes[i]<orientMinSize)
								newSizes[i]=orientMinSize;
							if(newSizes[i]>orientMaxSize)
								newSizes[i]=orientMaxSize;
		    		}

		      }

			  }
		  }
    }





    // Offset along the axis from the inset; backgrounds do not advance it.
    int position = 0;
    for(int i=0; i<components.length; i++)
		{
			if(components[i].isVisible())
			{
				Dimension dimPreferred=components[i].getPreferredSize();
				if(dimPreferred==null)
					dimPreferred=new Dimension(DEFAULT_PREFERRED_SIZE,DEFAULT_PREFERRED_SIZE);


				String name=components[i].getName();

				// verifico se un piano di background (attivo e non ridimensionabile)...
				if((dimPreferred.getWidth()==-1. && dimPreferred.getHeight()==-1.) ||
					 (name!=null && name.equals(COMPONENT_BACKGROUND_NAME_STRETCHED)) ||
					 (name!=null && name.equals(COMPONENT_BACKGROUND_NAME_NOT_STRETCHED)))
				{
					// Backgrounds overlap everything, starting at the inset origin and covering
					// the whole inner area.
					components[i].setLocation(insets.left,insets.top);


					// se é un piano di background ridimensionabile...
					if(name!=null && name.equals(COMPONENT_BACKGROUND_NAME_STRETCHED))
					// ...e la dimensione disponibile é variata...
					if(components[i].getWidth()!=parent.getWidth() || components[i].getHeight()!=parent.getHeight())
					{
						// setto la dimensione
						components[i].setSize(parent.getWidth()-insets.left-insets.right,parent.getHeight()-insets.top-insets.bottom);

						// ...ridimensiono l'immagine di background
						if(components[i] instanceof JLabel)
						{
							// The disabled icon keeps the unscaled source, so each resize starts
							// from the original image rather than from an already scaled copy.
							JLabel labelSfondo=(JLabel)components[i];

							// configuro un oggetto Icon da ridimensionare
							if(labelSfondo.getDisabledIcon()==null || labelSfondo.getDisabledIcon().getClass()!=ImageIcon.class)
								labelSfondo.setDisabledIcon(labelSfondo.getIcon());

							ImageIcon iconSfondo=(ImageIcon)labelSfondo.getDisabledIcon();
							int w=labelSfondo.getWidth();
							int h=labelSfondo.getHeight();
							if(iconSfondo!=null && iconSfondo.getIconWidth()>0 && iconSfondo.getIconHeight()>0)
							if(w>0 && h>0)
							{
								// elementi fondamentali
								BufferedImage biIcon=new BufferedImage(iconSfondo.getIconWidth(),  iconSfondo.getIconHeight(),  BufferedImage.TYPE_INT_ARGB);
								// TYPE_INT_ARGB keeps the alpha channel, so transparent parts of
								// the source stay transparent.
								Graphics2D g2d=biIcon.createGraphics();

								// estraggo l'immagine
								iconSfondo.paintIcon(parent, g2d,0,0);

								// distruggo il grafics che ha utilizzato iconSfondo; nota: usarla ancora provocherebbe un errore
								g2d.dispose();

								// ...ridisegno l'immagine nella dimensione corrente
								biIcon=Resize.resizeImageStretched(biIcon,w,h);

								// ...creo e rassegno
								labelSfondo.setIcon(new ImageIcon(biIcon));
							}
						}
					}

					// setto la dimensione
					components[i].setSize(parent.getWidth()-insets.left-insets.right,parent.getHeight()-insets.top-insets.bottom);

					// ordino il component
					parent.remove(components[i]);
					// Moves the background to the end of the child list; Swing paints the last
					// child first, so it ends up behind the others. The loop keeps working because
					// getComponents() returned an array copy.
					parent.add(components[i]);
				}
				else
				{
		      // Cross-axis size always fills the inner area; only the axis size comes from
		      // newSizes.
		      if(orientantion==VERTICAL_ORIENTATION)
		      {
						components[i].setLocation(insets.left,insets.top+position);
						components[i].setSize(parent.getWidth()-insets.left-insets.right,newSizes[i]);
						position+=newSizes[i];
					}
					else
					{
						components[i].setLocation(insets.left+position,insets.top);
						components[i].setSize(newSizes[i],parent.getHeight()-insets.top-insets.bottom);
						position+=newSizes[i];
					}

					// Lays out nested containers right away with their new size.
					components[i].doLayout();
				}
	    }
    }
	}


	@Override
	public Dimension minimumLayoutSize(Container parent)
	{
		// Fixed size whatever the children are, so pack() and enclosing layouts do not follow the
		// content.
		return new Dimension(100,100);
	}


	@Override
	public Dimension preferredLayoutSize(Container parent)
	{
		return new Dimension(100,100);
	}


	@Override
	public void removeLayoutComponent(Component comp)
	{
	}
}

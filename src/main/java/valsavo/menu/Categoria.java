/*
 * Builds one selectable category entry for the product menu: a toggle button showing either a
 * background image or the category name, plus flags and a parsed list of events for other code to
 * read. Two layouts are supported, chosen by JpSceltaProdotto.isNEW_MENU_USED(), and they decide
 * image scaling, size and borders. A click selects the entry and reports idCategoria to JpMenu or
 * JpSceltaProdotto, whose static instances are captured at construction. Deselecting clears the
 * old dialog's detail and product lists when they still show this category.
 */
package valsavo.menu;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import valsavo.awts.ObjectListItem;
import valsavo.awts.ObjectToChoose;
import valsavo.awts.listinoPO.VoceListino;
import valsavo.prodotti.Evento;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;


public class Categoria extends ObjectListItem {

	/**
	 * Border width in pixels for the line borders; changing it later affects only borders built by
	 * setSelectedGraphical, not the one made in the constructor.
	 */
	private int spessoreBordo = 2;
	public int idCategoria;
	JpSceltaProdotto parentDialog;
	JpMenu parentDialogNewMenu;
	public String nomeCategoria; 
	/**
	 * Filled from the listaEventi ids in the constructor; entries are null for ids missing from
	 * htEventi.
	 */
	ArrayList<ObjectToChoose> alListaEventi = new ArrayList<ObjectToChoose>() ; 

	public boolean blocked;
	public boolean autoModello;

	public boolean modelliPerNumPagina;
	public boolean modelliPerCopertina = false;
	
	public boolean wizard;
	public boolean amatoriale;
	
	public boolean menuVisible;
	public boolean withListino;
	
	private boolean kit = false;
	private boolean provini = false;
	
	public ArrayList<VoceListino> alVociListino;
	private ArrayList<Integer> listaIdSitiMSB;

	/**
	 * Full-strength image shown when selected; stays null when no image file was found, which also
	 * leaves nonSelectedBackGroundImage null.
	 */
	GenericImage selectedBackGroundImage;
	GenericImage nonSelectedBackGroundImage;

	/**
	 * Shared by all categories in the new menu: each image-based category stores its image size
	 * here, and text-only categories built afterwards take that size.
	 */
	public static Dimension LAST_CATEGORIA_SIZE = null;


	public Categoria(String nomeCategoria,int idCategoria,
			String backgroundImgPath, String listaEventi,boolean blocked,
			boolean autoModello,boolean modelliPerNumPagina,boolean modelliPerCopertina,boolean wizard
			, boolean amatoriale,boolean menuVisible,boolean withListino, boolean kit, boolean provini, Hashtable<Integer, Evento> htEventi) {
		try {

			selectedBackgroundColor = new Color(100,100,250);

			// listaEventi is a comma-separated id list, e.g. "3,7,12" adds events 3, 7 and 12 from
			// htEventi. An id missing from htEventi adds null; an empty last piece, such as after a
			// trailing comma, is skipped; any other empty or non-numeric piece throws and aborts the
			// constructor.
			if (listaEventi!=null)
			{
				Evento evento=null;
				int index = listaEventi.indexOf(",");
				while (index!=-1)
				{									
					String strIdEvento = listaEventi.substring(0 , index);
					listaEventi = listaEventi.substring(index+1);
					evento = htEventi.get(Integer.valueOf(strIdEvento));
					alListaEventi.add(evento);
					
					index = listaEventi.indexOf(",");
				}
				String strIdEvento = listaEventi ;				
				if (!strIdEvento.isEmpty()) {
					evento = htEventi.get(Integer.valueOf(strIdEvento));
					alListaEventi.add(evento);
				}
			}


			// jbInit runs later and resets opacity to false and the background to white, so of
			// these settings only the focus painting and the border below outlast it.
			jbCenter.setOpaque(true);
			jbCenter.setContentAreaFilled(false);
			jbCenter.setFocusPainted(false);

			jbCenter.setBackground(nonSelectedBackgroundColor);
			Border nonSelectedBorder = BorderFactory.createLineBorder(nonSelectedBackgroundColor,spessoreBordo);
			jbCenter.setBorder(nonSelectedBorder );

			// A null path, like a path that is not an existing file, takes the text branch below.
			File selectedImageFile = backgroundImgPath != null ? new File(backgroundImgPath) : null;
			if (selectedImageFile != null && selectedImageFile.exists() && selectedImageFile.isFile()) {
				
				selectedBackGroundImage = GenericImageFactory.readImage(backgroundImgPath);															
			
				// Old menu: an image wider than CATEGORIA_ITEM_WIDTH or higher than 60 is scaled
				// to that box, and the unselected look is the result of applyTrasparency(100). New
				// menu: the image keeps its own size and both states share it, unless
				// SHOW_ALWAYS_CATEGORIE asks for the transparent unselected version.
				if(!JpSceltaProdotto.isNEW_MENU_USED()) {
					if (selectedBackGroundImage.getWidth() > MenuUtils.CATEGORIA_ITEM_WIDTH  || selectedBackGroundImage.getHeight() > 60) {
						selectedBackGroundImage = selectedBackGroundImage.scale(MenuUtils.CATEGORIA_ITEM_WIDTH, 60, false);
					} 
					nonSelectedBackGroundImage = selectedBackGroundImage.applyTrasparency(100);
				}
				else {									
					nonSelectedBackGroundImage = selectedBackGroundImage;						
					if (JpMenu.isSHOW_ALWAYS_CATEGORIE()) {						
						nonSelectedBackGroundImage = selectedBackGroundImage.applyTrasparency(100);							
					}
				}															
				
				// The entry starts unselected, so the unselected image is shown first.
				jbCenter.setIcon(new ImageIcon(nonSelectedBackGroundImage.getBufferedImage()));
							
			}
			else if (nomeCategoria!= null){
				// Text is used only when there is no usable image; a null name with no image
				// leaves the button blank.
				jbCenter.setText(nomeCategoria);            
				jbCenter.setMargin(new Insets(2, 0, 2 ,0));
			}
			this.nomeCategoria = nomeCategoria;            
			this.amatoriale = amatoriale;
			this.menuVisible = menuVisible;
			this.withListino = withListino;

			// Adds jbCenter to this panel with its font, alignment and click listener; an
			// exception here skips every assignment below it.
			jbInit();
			this.idCategoria = idCategoria;
			// Both dialog references are copied from static instances now, so the dialog in use
			// must exist before categories are built; clicks and deselection later use these
			// copies.
			parentDialog = JpSceltaProdotto.staticIstance;
			parentDialogNewMenu = JpMenu.staticIstance ;
			this.blocked = blocked;
			this.autoModello = autoModello;

			this.modelliPerNumPagina = modelliPerNumPagina;
			this.modelliPerCopertina = modelliPerCopertina;
			this.wizard = wizard;
			this.kit = kit;
			this.provini = provini;


			// Old menu: fixed size of CATEGORIA_ITEM_WIDTH-2 by 60. New menu: the image size, e.g.
			// a 180x50 image gives 180x50 and is remembered; a text-only entry reuses the last
			// remembered size, or gets no size if none exists yet.
			if (!JpSceltaProdotto.isNEW_MENU_USED()){
				setSize(MenuUtils.CATEGORIA_ITEM_WIDTH-2, 60);
			} else {
				if (selectedBackGroundImage!= null) {
					LAST_CATEGORIA_SIZE = selectedBackGroundImage.getDimension();
					setSize(LAST_CATEGORIA_SIZE);
				}
				else if (LAST_CATEGORIA_SIZE != null){
					setSize(LAST_CATEGORIA_SIZE);
				}				
			}
			
			Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
			jbCenter.setCursor(handCursor);

		}
		catch(Exception ex) {
			// Errors are only printed, leaving a partly built entry: a bad event id, for example,
			// stops before the button gets text or image, before jbInit adds it, and leaves
			// idCategoria at 0.
			ex.printStackTrace();
		}
	}


	/**
	 * Switches border and image between the two looks; image swaps are skipped for text-only
	 * entries, whose image fields are null.
	 */
	public void setSelectedGraphical(boolean selected) {

		if (selected==true) {

			Border b = null;
			// With categories always shown in the new menu, the selected border is red on top and
			// sides over a 5-pixel white inner strip on top, with no bottom edge; otherwise a
			// plain line in selectedBackgroundColor.
			if (JpSceltaProdotto.isNEW_MENU_USED() && JpMenu.isSHOW_ALWAYS_CATEGORIE()) {
				b = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 0, 2, new Color(255,0,0)), BorderFactory.createMatteBorder(5, 2, 0, 2, new Color(255,255,255)));
			}
			else {
				b = BorderFactory.createLineBorder(selectedBackgroundColor,getSpessoreBordo()); 
			}

			jbCenter.setBorder( b );
			
			if (selectedBackGroundImage!=null)
				jbCenter.setIcon(new ImageIcon(selectedBackGroundImage.getBufferedImage()));			

		} else {
			
			Border b = null;
			if (JpSceltaProdotto.isNEW_MENU_USED() && JpMenu.isSHOW_ALWAYS_CATEGORIE()) {
				// Matching unselected border: a 1-pixel grey line on top and sides, with no
				// bottom.
				b = BorderFactory.createMatteBorder(1, 1, 0, 1, new Color(181,179,179));
			}
			else {
				b = BorderFactory.createLineBorder(nonSelectedBackgroundColor, getSpessoreBordo()); 
			}
			jbCenter.setBorder( b );
			
			if (nonSelectedBackGroundImage!=null)
				jbCenter.setIcon(new ImageIcon(nonSelectedBackGroundImage.getBufferedImage()));
			
			// elimina elementi se il listbox di categorie dettaglio è stato cambiato e quindi non coerente con questa selezione
			{
				// Only item 0 of the detail list is checked and taken to stand for the whole list;
				// when it belongs to this category both the detail and the product lists are
				// emptied.
				CategoriaDettaglio categoriaDettaglio = (CategoriaDettaglio)parentDialog.
				jpObjectListCategorieDettaglio.getObjectListItem(0); 
				if (categoriaDettaglio != null && (categoriaDettaglio.idCategoria == this.idCategoria))
				{ 
					parentDialog.jpObjectListCategorieDettaglio.removeAll();
					parentDialog.jpObjectListProdotti.removeAll();					
				}						
			}
			
		}
	}

	/**
	 * Draws the promotion image into the bottom-right corner of both images, only for image-based
	 * entries in the old menu or in the new menu with SHOW_ALWAYS_CATEGORIE. Example: a 200x60
	 * image and a 40x20 badge give x=160 and y=40 on the unselected image, and y=37 on the
	 * selected one.
	 */
	public void applicaEffettoPromozione() {
		Image imageEffettoPromozione = new MenuUtils().getImageEvidenziaCategoriaConPromozione();
		if (nonSelectedBackGroundImage!=null && imageEffettoPromozione!=null && (!JpSceltaProdotto.isNEW_MENU_USED() || (JpSceltaProdotto.isNEW_MENU_USED() && JpMenu.isSHOW_ALWAYS_CATEGORIE())))
		{			
			int x = nonSelectedBackGroundImage.getWidth()-imageEffettoPromozione.getWidth(this);
			int y = nonSelectedBackGroundImage.getHeight()-imageEffettoPromozione.getHeight(this);
			
			nonSelectedBackGroundImage.DrawImage(imageEffettoPromozione, x, y);
			
			y = selectedBackGroundImage.getHeight()-imageEffettoPromozione.getHeight(this) - 3; // 3 to avoid border matte
			selectedBackGroundImage.DrawImage(imageEffettoPromozione, x, y);
		}
	}


	/**
	 * Installs the card layout that shows jbCenter as its only card, named "jLabel1", and routes
	 * mouse clicks on it to jbCenter_mouseClicked.
	 */
	private void jbInit() throws Exception {
		this.setLayout(cardLayout1);
		this.jbCenter.setBackground(Color.white);
		this.jbCenter.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 17));
		this.jbCenter.setOpaque(false);
		this.jbCenter.setHorizontalTextPosition(SwingConstants.CENTER);
		this.jbCenter.setVerticalTextPosition(SwingConstants.CENTER);
		this.jbCenter.setHorizontalAlignment(SwingConstants.CENTER);
		this.jbCenter.addMouseListener(new Categoria_jbCenter_mouseAdapter(this));
		jbCenter.setContentAreaFilled(false);
		this.setBorder(null);

		this.add((Component)jbCenter,"jLabel1");

	}


	/**
	 * Created by field initializers before the constructor body runs, which is why the constructor
	 * can style it before jbInit adds it.
	 */
	JToggleButton jbCenter = new  JToggleButton();
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.blue,Color.cyan);
	CardLayout cardLayout1 = new CardLayout();



	/**
	 * Marks this entry selected, then reports idCategoria to the new-menu dialog or to the old
	 * one, following isNEW_MENU_USED at click time.
	 */
	public void jbCenter_mouseClicked(MouseEvent e) {
		this.setSelected(true);
		if (JpSceltaProdotto.isNEW_MENU_USED())
			parentDialogNewMenu.categoria_scelta(this.idCategoria);
		else
			parentDialog.categoria_scelta(this.idCategoria);
	}

	public boolean isKit() {
		return kit;
	}

	public void setKit(boolean kit) {
		this.kit = kit;
	}

	public ArrayList<Integer> getListaIdSitiMSB() {
		return listaIdSitiMSB;
	}

	public void setListaIdSitiMSB(ArrayList<Integer> listaIdSitiMSB) {
		this.listaIdSitiMSB = listaIdSitiMSB;
	}

	public boolean isProvini() {
		return provini;
	}

	public void setProvini(boolean provini) {
		this.provini = provini;
	}

	public int getSpessoreBordo() {
		return spessoreBordo;
	}

	public void setSpessoreBordo(int spessoreBordo) {
		this.spessoreBordo = spessoreBordo;
	}


	@Override
	public String toString() {
		// Returns null when the entry was built without a name.
		return this.nomeCategoria;
	}


}

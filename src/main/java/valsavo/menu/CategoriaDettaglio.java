/*
 * Builds a detail-category entry: a button with a text label and optional icons, linked to its
 * parent category by idCategoria. It loads an image for the selected state and, if a sibling file
 * with a "_bn" suffix exists, a second image for the unselected state. A click selects the entry
 * and reports id and idCategoria to JpMenu or JpSceltaProdotto, depending on isNEW_MENU_USED. In
 * the old menu, deselecting clears the product list when it still shows this entry's products.
 */
package valsavo.menu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import valsavo.awts.ObjectListItem;
import valsavo.utils.Resize;

public class CategoriaDettaglio extends ObjectListItem {

	public int id;
	int idCategoria;
	/**
	 * Only one of the two dialog references is set, the one for the menu in use when the entry is
	 * built.
	 */
	JpSceltaProdotto parentDialog ;
	JpMenu parentDialogNewMenu;
	ImageIcon selectedIcon;
	ImageIcon nonSelectedIcon;

	BufferedImage productsImage;

	public CategoriaDettaglio(int id,String mess,int idCategoria,
			String backGroundImgPath,String imagePerProductsPath) {
		try 
		{

			jbInit();
			this.id = id;
			this.idCategoria = idCategoria;
			if (JpSceltaProdotto.isNEW_MENU_USED())
				parentDialogNewMenu =JpMenu.staticIstance;
			else
				parentDialog = JpSceltaProdotto.staticIstance;


			if (backGroundImgPath!=null)
			{
				File  selectedImageFile = new File(backGroundImgPath); 
				Image image = Toolkit.getDefaultToolkit().getImage(selectedImageFile.getAbsolutePath());
				// The selected icon is scaled to 197x95.
				image =image.getScaledInstance(197, 95, Image.SCALE_SMOOTH);   	
				selectedIcon  = new ImageIcon(image);			
				
				String fileName = selectedImageFile.getName();				
				// The file name needs a dot: "shoes.png" gives "shoes_bn.png" in the same folder;
				// with no dot substring throws and the catch below ends construction early.
				String firstPartName = fileName.substring(0, fileName.lastIndexOf("."));
				String extension = fileName.substring( fileName.lastIndexOf(".") );
				String newFileName = firstPartName + "_bn" + extension;
				
				// cerca anche versione in bianco nero da mostrare nella lista
				File nonSelectedImageFile = new File(selectedImageFile.getParentFile(),newFileName); 
				if (nonSelectedImageFile.exists()) {
					image = Toolkit.getDefaultToolkit().getImage(nonSelectedImageFile.getAbsolutePath());
					// The unselected icon uses the smaller CATEGORIA_ITEM_WIDTH by 60 box.
					image =image.getScaledInstance(MenuUtils.CATEGORIA_ITEM_WIDTH, 60, Image.SCALE_SMOOTH); 
					nonSelectedIcon  = new ImageIcon(image);
				}
			}

			jbCenter.setFocusPainted(false);
			// Without a "_bn" file nonSelectedIcon is null, so the button starts with no icon and
			// shows only text.
			jbCenter.setIcon(nonSelectedIcon);


			// A null mess keeps the placeholder text set in jbInit.
			if (mess!= null)
				jbCenter.setText(mess);

			// productsImage stays null unless the path names an existing regular file.
			if (imagePerProductsPath!=null && new File(imagePerProductsPath).exists() && new File(imagePerProductsPath).isFile()) {
				productsImage = Resize.readImage(imagePerProductsPath);
			}

			
			Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
			jbCenter.setCursor(handCursor);
			
			// Fixed size, independent of the icon sizes.
			setSize(315, 80);

		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}




	public void setSelectedGraphical(boolean selected) {

		if (selected==true) {		
			if (selectedIcon!=null)
				jbCenter.setIcon(selectedIcon);
			jbCenter.setForeground(MenuUtils.CATEGORIADETTAGLIO_SELECTED_TEXT_COLOR);
		} else {
			if (nonSelectedIcon!=null)
				jbCenter.setIcon(nonSelectedIcon);
			jbCenter.setForeground(MenuUtils.CATEGORIADETTAGLIONON_NON_SELECTED_TEXT_COLOR);

			// elimina elementi se il listbox di prodotti è stato cambiato e quindi non coerente con questa selezione
			if (!JpSceltaProdotto.isNEW_MENU_USED())
			{
				// Checks the product at position 1 of the list; when it belongs to this detail
				// category the whole product list is emptied.
				ProdottoForMenu p = (ProdottoForMenu)parentDialog.jpObjectListProdotti.getObjectListItem(1); 
				if (p != null && (p.idCategoriaDettaglio == this.id))
				{
					parentDialog.jpObjectListProdotti.removeAll();
				}						
			}
		}
	}

	private void jbInit() throws Exception {

		jbCenter.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 20));
		jbCenter.setOpaque(false);
		jbCenter.setHorizontalTextPosition(SwingConstants.CENTER);
		jbCenter.setVerticalTextPosition(SwingConstants.CENTER);
		jbCenter.setHorizontalAlignment(SwingConstants.CENTER);
		jbCenter.setContentAreaFilled(false);
		jbCenter.setText("Categoria dettaglio");
		jbCenter.addMouseListener(new CategoriaDettaglio_jbCenter_mouseAdapter(this));
		this.add((Component)jbCenter);

	}


	JButton jbCenter = new  JButton();
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.blue,Color.cyan);

	public void jbCenter_mouseClicked(MouseEvent e) {
		this.setSelected(true);
		if (JpSceltaProdotto.isNEW_MENU_USED())
			parentDialogNewMenu.categoriaDettaglio_scelta(this.id,this.idCategoria);
		else
			parentDialog.categoriaDettaglio_scelta(this.id,this.idCategoria);

	}


}

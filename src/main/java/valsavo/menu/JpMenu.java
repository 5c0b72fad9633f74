/*
 * A panel drives a three-level menu: categories, then the category details of a chosen category,
 * then the products of a chosen detail. All of it is read from the FileProdotti given to
 * initialize. Showing the panel reloads the categories. categoria_scelta and
 * categoriaDettaglio_scelta fill the next level and update the selected flags, and the back button
 * returns to the categories. The static SHOW_ALWAYS_CATEGORIE flag decides where the category list
 * lives. It is either fixed at the top with the back bar hidden, or swapped with the products
 * inside a CardLayout panel.
 */
package valsavo.menu;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import valsavo.awts.JpObjectList;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.SystemUtils;

public class JpMenu extends JPanel {
	
    /**
     * This holds the most recently constructed instance, assigned at the end of the constructor.
     */
    static JpMenu staticIstance;
    
    /**
     * The flag is static, so it is shared by every instance. The category list's placement is
     * fixed on each instance's first show, so the flag should be set before then.
     */
    private static boolean SHOW_ALWAYS_CATEGORIE = false; 
    
    private FileProdotti fileProdotti;
    
    /**
     * This may be null, in which case the promotion checks treat the user as not entitled.
     */
    OrderInfoGui orderInfoGui;
    
    /**
     * When true, loadCategorie sets the border thickness of each category it shows to 0.
     */
    public static boolean removeBordoCategoriaSelezionata = false;
    
	public JpMenu() {
		// The look and feel is set before initComponents so the components created there use it. A
		// failure is only printed, and the panel keeps the current look and feel.
		if(SystemUtils.isWindows()) {
			// imposta il look and feel windows
			String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
			try {
				UIManager.setLookAndFeel(lnfName);    
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		firstTimeVisible = true;
		initComponents();
		staticIstance = this;
		
		SystemUtils.setHandCursorMouse( jbIndietro );
	}
	
	public FileProdotti getFileProdotti() {
		return fileProdotti;
	}
	
	/**
	 * This must run before the first setVisible(true), because showing the panel calls
	 * loadCategorie, which reads fileProdotti.
	 */
	public void initialize(FileProdotti fileProdotti, OrderInfoGui _orderInfoGui) {
		this.fileProdotti = fileProdotti;
		this.orderInfoGui = _orderInfoGui; 
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jpObjectListCategorieDettaglio = new JpObjectList();
		jpObjectListCategoria = new JpObjectList();
		jpPromozioni = new JPanel();
		lbMessagePromozioni = new JLabel();
		jpCommands = new JPanel();
		jbIndietro = new JButton();
		jpMenuInternal = new JPanel();
		jpObjectListProdotti = new JpObjectList();

		jpObjectListCategorieDettaglio.setMaximumSize(new Dimension(1, 1));
		jpObjectListCategorieDettaglio.setMinimumSize(new Dimension(1, 1));
		jpObjectListCategorieDettaglio.setName("jpObjectListCategorieDettaglio"); // NOI18N
		jpObjectListCategorieDettaglio.setPreferredSize(new Dimension(1, 1));

		jpObjectListCategoria.setCenteredDisposition(true);
		jpObjectListCategoria.setHorizontalSpace(3);
		jpObjectListCategoria.setMaximumSize(new Dimension(120, 120));
		jpObjectListCategoria.setMinimumSize(new Dimension(120, 120));
		jpObjectListCategoria.setName("jpObjectListCategoria"); // NOI18N
		jpObjectListCategoria.setPreferredSize(new Dimension(180, 180));
		jpObjectListCategoria.setVerticalSpace(5);

		setBackground(new java.awt.Color(255, 255, 255));
		setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpPromozioni.setMaximumSize(new Dimension(65, 65));
		jpPromozioni.setMinimumSize(new Dimension(65, 65));
		jpPromozioni.setName("jpPromozioni"); // NOI18N
		jpPromozioni.setOpaque(false);
		jpPromozioni.setPreferredSize(new Dimension(65, 65));

		lbMessagePromozioni.setBackground(new java.awt.Color(255, 204, 255));
		lbMessagePromozioni.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
		lbMessagePromozioni.setForeground(new java.awt.Color(51, 0, 153));
		lbMessagePromozioni.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lbMessagePromozioni.setName("lbMessagePromozioni"); // NOI18N
		lbMessagePromozioni.setOpaque(true);
		jpPromozioni.add(lbMessagePromozioni);

		add(jpPromozioni);

		jpCommands.setMaximumSize(new Dimension(35, 35));
		jpCommands.setMinimumSize(new Dimension(35, 35));
		jpCommands.setName("jpCommands"); // NOI18N
		jpCommands.setOpaque(false);
		jpCommands.setPreferredSize(new Dimension(35, 35));

		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JpMenu.class);
		jbIndietro.setIcon(resourceMap.getIcon("jbIndietro.icon")); // NOI18N
		jbIndietro.setContentAreaFilled(false);
		jbIndietro.setFocusPainted(false);
		jbIndietro.setName("jbIndietro"); // NOI18N
		jbIndietro.setPreferredSize(new Dimension(160, 30));
		jbIndietro.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbIndietroActionPerformed(evt);
			}
		});
		jpCommands.add(jbIndietro);

		add(jpCommands);

		jpMenuInternal.setName("jpMenuInternal"); // NOI18N
		// The product list always lives here. When categories are not always shown, the category
		// list joins it under the name "xxx" on first show, and the two are swapped by toggling
		// visibility.
		jpMenuInternal.setLayout(new java.awt.CardLayout());

		jpObjectListProdotti.setCenteredDisposition(true);
		jpObjectListProdotti.setName("jpObjectListProdotti"); // NOI18N
		jpMenuInternal.add(jpObjectListProdotti, "card4");

		add(jpMenuInternal);
	}// </editor-fold>//GEN-END:initComponents

	private void jbIndietroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbIndietroActionPerformed
		// From either the detail level or the product level, this goes straight back to the
		// categories.
		loadCategorie();
	}//GEN-LAST:event_jbIndietroActionPerformed

	private boolean firstTimeVisible;
	
	@Override
	public void setVisible(boolean b) {
		
		if(b) {
			// The category list is placed only once. Later shows just reload its content.
			if(firstTimeVisible) {
				if(isSHOW_ALWAYS_CATEGORIE()) {
					// Index 0 puts the categories above the promotions and the back bar. The bar
					// stays hidden, since every method that shows it first checks that the flag is
					// off.
					add(jpObjectListCategoria, 0);
					jpCommands.setVisible(false);
				} else {
					jpMenuInternal.add(jpObjectListCategoria, "xxx");
				}
				firstTimeVisible = false;
			}
				
			loadCategorie();
			
			if(Categoria.LAST_CATEGORIA_SIZE!=null) {
				// Both sides come from the last category height. A height of 40 gives a 120 by 125
				// list: three items across, plus 5 pixels.
				Dimension dim = new Dimension( (Categoria.LAST_CATEGORIA_SIZE.height*3), (Categoria.LAST_CATEGORIA_SIZE.height*3)+5 );
				jpObjectListCategoria.setMinimumSize( dim );
				jpObjectListCategoria.setMaximumSize( dim );
				jpObjectListCategoria.setPreferredSize( dim );
			}
		}
		
		super.setVisible(b);
	}
	
	public void loadCategorie() {
		// The promotion banner belongs to a product level, so it is hidden whenever the categories
		// reload.
		jpPromozioni.setVisible( false );
		
		if(!isSHOW_ALWAYS_CATEGORIE()) {
			jpCommands.setVisible(false);
			jpObjectListProdotti.setVisible(false);
			jpObjectListCategoria.setVisible(true);
		}
		
		// The list is rebuilt from scratch on each call, so categories whose visibility changed
		// appear or disappear.
		jpObjectListCategoria.removeAll();
		
		ArrayList<Categoria> listaCategorie = fileProdotti.getListaCategorie();
		
		boolean utenteAbilitatoAllePromozioniPerNuovaAttivazione = false;
		if( orderInfoGui != null ) {
			utenteAbilitatoAllePromozioniPerNuovaAttivazione = orderInfoGui.isUserEntitledForPromoNuovaAttivazione();
		}
		
		for(int i=0; i<listaCategorie.size(); i++) {
			Categoria currentCategoria = listaCategorie.get(i);
			
			if( currentCategoria==null ) {
				continue;
			}
			
			// The starting point is the category's own flag, which only category 25 can override
			// below.
			boolean categoriaVisible = currentCategoria.menuVisible;
			
			// Category 25 is shown even with its flag off once one of its products is
			// menu-visible, or is promotional while the user is entitled to new-activation
			// promotions.
			if( currentCategoria.idCategoria == 25 ) {
				//questo per aggiornare la visible della categoria in modo che non sia visibile se non sto l'utente loggato
				ArrayList<CategoriaDettaglio> listaCategorieDettaglio = MenuUtils.
						getListaCategorieDettaglioPerIdCategoria(currentCategoria.idCategoria, fileProdotti);
				for(int j=0; j<listaCategorieDettaglio.size(); j++) {
					CategoriaDettaglio currentCategoriaDettaglio = listaCategorieDettaglio.get(j);
					
					// As a side effect, every detail of category 25 is deselected on each reload.
					currentCategoriaDettaglio.setSelected(false);
					
					ArrayList<ProdottoForMenu> listaProdottiCategoriaDettaglio = MenuUtils.
							getListaProdottiPerIdCategoriaDettaglio(currentCategoriaDettaglio.id, currentCategoria.idCategoria, fileProdotti);
					
					for(int k=0; listaProdottiCategoriaDettaglio!=null && k<listaProdottiCategoriaDettaglio.size();k++) {
						ProdottoForMenu currentProdottoForMenu = listaProdottiCategoriaDettaglio.get(k);
						
						if( currentProdottoForMenu==null ) {
							continue;
						}
						
						if( currentProdottoForMenu.isMenuVisible() ) {
							categoriaVisible=true;
							// This break leaves only the product loop. The detail loop keeps
							// running, so every remaining detail is still deselected.
							break;
						}
						
						if( currentProdottoForMenu.isPromozionale() ) {
							if( utenteAbilitatoAllePromozioniPerNuovaAttivazione ) {
								categoriaVisible=true;
								break;
							}
						}
					}
					
				}
			}
			
			if( categoriaVisible ) {
				if(removeBordoCategoriaSelezionata) {
					currentCategoria.setSpessoreBordo(0);
				}
				
				jpObjectListCategoria.addObjectListItem( currentCategoria );
			}
		}
	}
	
	public void categoria_scelta(int idCategoria) {
		
		// An id of 0 or less leaves the current view unchanged but still refreshes the selected
		// flags and the detail and product lists.
		if(idCategoria>0 && !isSHOW_ALWAYS_CATEGORIE()) {
			jpCommands.setVisible(true);
			jpObjectListCategoria.setVisible(false);
			jpObjectListCategorieDettaglio.setVisible(true);
			jpObjectListProdotti.setVisible(false);
		}
		
		jpPromozioni.setVisible( false );
		
		ArrayList<Categoria> listaCategorie = fileProdotti.getListaCategorie();
		
		for(int i=0; i<listaCategorie.size(); i++) {
			Categoria currentCategoria = listaCategorie.get(i);
			if( currentCategoria==null ) {
				continue;
			}
			
			// Only the category whose id matches is selected. All others are cleared, so at most
			// one category looks selected.
			if(idCategoria!=currentCategoria.idCategoria) {  
				currentCategoria.setSelected(false);
			}else {
				currentCategoria.setSelected(true);
			}
		}
		
		jpObjectListCategorieDettaglio.removeAll();
		jpObjectListProdotti.removeAll();
		
		
		ArrayList<CategoriaDettaglio> listaCategorieDettaglio = MenuUtils.getListaCategorieDettaglioPerIdCategoria(idCategoria, fileProdotti);
		for(int i=0; i<listaCategorieDettaglio.size(); i++) {
			CategoriaDettaglio currentCategoriaDettaglio = listaCategorieDettaglio.get(i);
			
			currentCategoriaDettaglio.setSelected(false);
			
			ArrayList<ProdottoForMenu> listaProdottiCategoriaDettaglio = MenuUtils.
					getListaProdottiPerIdCategoriaDettaglio(currentCategoriaDettaglio.id, idCategoria, fileProdotti);
			// Details without products are never listed.
			if(listaProdottiCategoriaDettaglio!=null && listaProdottiCategoriaDettaglio.size()>0) {
				jpObjectListCategorieDettaglio.addObjectListItem( currentCategoriaDettaglio );
				// The check counts all details of the category, not only the listed ones. One
				// detail with products opens its products directly, but two details where only one
				// has products do not.
				if(listaCategorieDettaglio.size()==1) {
					categoriaDettaglio_scelta(currentCategoriaDettaglio.id, idCategoria);
				}
			}
		}
	}
	
	public void categoriaDettaglio_scelta(int idCategoriaDettaglio, int idCategoria) {

		CategoriaDettaglio searchedCategoriaDettaglio = null;
		ArrayList<CategoriaDettaglio> listaCategorieDettaglio = fileProdotti.getListaCategorieDettaglio();
		for(int i=0; i<listaCategorieDettaglio.size(); i++) {
			CategoriaDettaglio currentCategoriaDett = listaCategorieDettaglio.get(i);
			
			// A match needs both the detail id and its category id. Every other detail is
			// deselected, while the matching one keeps its current state.
			if(currentCategoriaDett.id==idCategoriaDettaglio && currentCategoriaDett.idCategoria==idCategoria) {
				searchedCategoriaDettaglio = currentCategoriaDett;
			} else {
				currentCategoriaDett.setSelected(false);
			}
		}
		
		jpObjectListProdotti.removeAll();
			
		ArrayList<ProdottoForMenu> listaProdotti = MenuUtils.getListaProdottiPerIdCategoriaDettaglio(idCategoriaDettaglio, idCategoria, fileProdotti);
		// Here the products replace the categories in the card panel and the back bar appears.
		if(!isSHOW_ALWAYS_CATEGORIE()) {
			jpCommands.setVisible(true);
			jpObjectListCategoria.setVisible(false);
			jpObjectListProdotti.setVisible(true);
		}
		
		String messagePromozioni="";
		boolean firstPromozioneFound=false;
		
		// A single product skips the product list. loadCategorie first restores the category view,
		// then the click on that product is simulated with a null event. The promotion banner is
		// not built on this path.
		if(!isSHOW_ALWAYS_CATEGORIE() && listaProdotti!=null && listaProdotti.size()==1) {
			loadCategorie();
			
			listaProdotti.get(0).jButton1_mouseClicked(null);
		} else {
			for(int i=0;listaProdotti!=null && i<listaProdotti.size();i++) {
				ProdottoForMenu currProdotto = listaProdotti.get(i);
				
				boolean menuVisible = currProdotto.isMenuVisible();
				if( !menuVisible ) {
					// This is the same category 25 rule as in loadCategorie: a hidden promotional
					// product is shown to entitled users.
					if( idCategoria == 25 ) {
						if( currProdotto.isPromozionale() && orderInfoGui != null && orderInfoGui.isUserEntitledForPromoNuovaAttivazione()) {
							menuVisible = true;
						}
					}
				}
				
				if(menuVisible) {
					jpObjectListProdotti.addObjectListItem( currProdotto );
					
					if(currProdotto.listaFormati!=null && currProdotto.listaFormati.size()>0) {
						// The promotion is looked up by the product id of the first format only.
						// Products without formats never add a promotion message.
						int idProdotto = currProdotto.listaFormati.get(0).idProdotto;
						PromozioneSenzaCodice promozioneAdmin = fileProdotti.getPromozioneFileProdottiPerIdProdotto(idProdotto);

						if( promozioneAdmin!=null && promozioneAdmin.isActual() 
								&& !promozioneAdmin.isSoloMiniEpoque()) {
							
							String currMess = promozioneAdmin.getNomePromozione();
							
							// Names are joined by HTML line breaks, so promotions named A and B
							// give the label "<html>A<br>B</html>".
							if(firstPromozioneFound) {
								messagePromozioni += "<br>"+currMess;
							} else {
								messagePromozioni = currMess;
								firstPromozioneFound=true;
							}
						}
					}
					
				}					
			}	
			
			lbMessagePromozioni.setText("<html>" + messagePromozioni + "</html>");
			// With no current promotion the label text is empty and the banner stays hidden.
			jpPromozioni.setVisible( firstPromozioneFound );
		}
	}
	
	public void setDispositionOnOneColumnPerCategories() {
		jpObjectListCategoria.setDisposition( JpObjectList.DISPOSITION_ON_ONE_COLUMN );
	}

	public static void setSHOW_ALWAYS_CATEGORIE(boolean _SHOW_ALWAYS_CATEGORIE) {
		// The new value applies to every instance.
		SHOW_ALWAYS_CATEGORIE = _SHOW_ALWAYS_CATEGORIE;
	}

	public static boolean isSHOW_ALWAYS_CATEGORIE() {
		return SHOW_ALWAYS_CATEGORIE;
	}
	
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton jbIndietro;
	private JPanel jpCommands;
	private JPanel jpMenuInternal;
	private JpObjectList jpObjectListCategoria;
	private JpObjectList jpObjectListCategorieDettaglio;
	private JpObjectList jpObjectListProdotti;
	private JPanel jpPromozioni;
	private JLabel lbMessagePromozioni;
	// End of variables declaration//GEN-END:variables
}

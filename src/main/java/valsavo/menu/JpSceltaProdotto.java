/*
 * Builds a Swing panel with a category column on the left and, on the right, a detail-category
 * strip, a red promotion banner and the product list. Showing the panel rebuilds the category
 * column. Choosing a category fills the detail strip, and choosing a detail category fills the
 * product list and the banner. initialize(FileProdotti, OrderInfoGui) has to run before the panel
 * is shown, because loadCategorie dereferences fileProdotti. The selection flags live on the
 * Categoria and CategoriaDettaglio objects held by FileProdotti, so every view of those objects
 * shares them.
 */
package valsavo.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import valsavo.awts.JpObjectList;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;

public class JpSceltaProdotto  extends JPanel {
  /**
   * verticalLayout stacks the children of jpRight, and horizontalLayout arranges the panel itself;
   * both are assigned in jbInit.
   */
  PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(0);
  PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(1);
  JpObjectList jpObjectListCategorie = new JpObjectList();
  JpObjectList jpObjectListProdotti = new JpObjectList();
  JpObjectList jpObjectListCategorieDettaglio = new JpObjectList();
  /**
   * Each constructed panel overwrites this in initialize(), so it refers to the most recently
   * built instance.
   */
  protected static JpSceltaProdotto staticIstance;
  Border border1 = BorderFactory.createEtchedBorder(Color.red,Color.black);
  JPanel jpRight = new JPanel();
  JPanel jpEmpty = new JPanel();
  
  private FileProdotti fileProdotti;

public  JpSceltaProdotto() {
    initialize();
  }

OrderInfoGui orderInfoGui; 
/**
 * Exceptions from jbInit are printed and swallowed, so the sizing below still runs on a partly
 * built panel. With the default CATEGORIA_ITEM_WIDTH of 160 the width is 160 + 645 = 805; the
 * height is the screen height minus 100, for example 980 on a 1080-pixel screen.
 */
public void initialize() {
  try {
    staticIstance = this;
    jbInit();
    jpObjectListProdotti.setCenteredDisposition(true);
    jpObjectListCategorieDettaglio.setCenteredDisposition(true);
  }
  catch(Exception ex) {
    ex.printStackTrace();
  }
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  int w = MenuUtils.CATEGORIA_ITEM_WIDTH + 630 + 15; 
  int h = screenSize.height - 100;
  this.setSize(w, h);
  // On screens wider than 1030 pixels the category column widens from width + 5 to width + 25 (165
  // to 185 by default). jpRight's minimum also rises from 735 to PRODOTTI_WIDTH, which fixes its
  // size at 790 by 790.
  if (screenSize.width > 1030) {
  jpObjectListCategorie.setMinimumSize(new Dimension(MenuUtils.CATEGORIA_ITEM_WIDTH + 25, 60));
  jpObjectListCategorie.setPreferredSize(new Dimension(MenuUtils.CATEGORIA_ITEM_WIDTH + 25,60));
  jpObjectListCategorie.setMaximumSize(new Dimension(MenuUtils.CATEGORIA_ITEM_WIDTH + 25,60));
  jpRight.setMinimumSize(new Dimension(PRODOTTI_WIDTH,PRODOTTI_WIDTH));
  jpRight.setPreferredSize(new Dimension(PRODOTTI_WIDTH,PRODOTTI_WIDTH));
  jpRight.setMaximumSize(new Dimension(PRODOTTI_WIDTH,PRODOTTI_WIDTH));
  } 
}
  
  /**
   * Only wires the data source and order info; it does not rebuild components. It must be called
   * before setVisible(true).
   */
  public void initialize(FileProdotti fileProdotti, OrderInfoGui _orderInfoGui) {
    this.fileProdotti = fileProdotti;
    orderInfoGui = _orderInfoGui;
  }
  
  @Override
  public void setVisible(boolean b) {
    // The categories are reloaded before the panel is shown, so they are in place when it appears,
    // and each show reflects the current FileProdotti contents.
    if(b) {
      loadCategorie();
    }
    super.setVisible(b);
  }
  
  /**
   * Popola l'objectListCategorie in base ai risultati della procedura di valutazione dei diritti promo dell'utente 
   */
  private void loadCategorie() { 
    // The list is cleared first so that showing the panel again does not add the categories twice.
    jpObjectListCategorie.removeAll();
    ArrayList<Categoria> listaCategorie = fileProdotti.getListaCategorie();
    boolean utenteAbilitatoAllePromozioniPerNuovaAttivazione = false;
    // Without an OrderInfoGui the user counts as not entitled to the new-activation promotions.
    if (orderInfoGui != null) {
        utenteAbilitatoAllePromozioniPerNuovaAttivazione = orderInfoGui.isUserEntitledForPromoNuovaAttivazione();
    }
    
    for(int i=0; i<listaCategorie.size(); i++) {
      	Categoria currentCategoria = listaCategorie.get(i);
      	if(currentCategoria!=null) {
            //Gestisco la visibilità della categoria in base alla visibilità di almeno un prodotto al suo interno (se una categoria è vuota non va mostrata) 
            boolean categoriaVisible = currentCategoria.menuVisible;
            // Only the promo category gets a computed visibility; every other category uses its
            // menuVisible flag unchanged. The promo category is shown if it is already
            // menuVisible, if any of its products is menu-visible, or, when the user is entitled,
            // if it holds any non-null product. The break only ends the product loop, so the scan
            // continues over the remaining detail categories.
            if (currentCategoria.idCategoria == MenuUtils.ID_CATEGORIA_PROMO) { //a gestione mista
                ArrayList<CategoriaDettaglio> listaCategorieDettaglio = MenuUtils.getListaCategorieDettaglioPerIdCategoria(currentCategoria.idCategoria,fileProdotti);
                for(int j=0; j<listaCategorieDettaglio.size(); j++) {
                  CategoriaDettaglio currentCategoriaDettaglio = listaCategorieDettaglio.get(j);
                  // This runs for every detail category of the promo category, even after
                  // visibility is already settled, so their selection is always cleared.
                  currentCategoriaDettaglio.setSelected(false);
                  ArrayList<ProdottoForMenu> listaProdottiCategoriaDettaglio = MenuUtils.getListaProdottiPerIdCategoriaDettaglio(currentCategoriaDettaglio.id, currentCategoria.idCategoria, fileProdotti);
                  for(int k=0; listaProdottiCategoriaDettaglio!=null && k<listaProdottiCategoriaDettaglio.size(); k++) {
                    ProdottoForMenu currentProdottoForMenu = listaProdottiCategoriaDettaglio.get(k);
                    if(currentProdottoForMenu!=null) {
                        if (currentProdottoForMenu.isMenuVisible()) {
                            categoriaVisible = true;
                            break;
                        }
                        if (utenteAbilitatoAllePromozioniPerNuovaAttivazione) {
                            categoriaVisible = true;
                            break;
                        }
                    }
                  }
                }
                
            }
    	    if(categoriaVisible) {
                if(removeBordoCategoriaSelezionata) {//se si vuole rimuovere il bordo alle categorie
                  currentCategoria.setSpessoreBordo(0);
                }
                // The size is set again after adding, so this size holds once the item is in the
                // list.
                currentCategoria.setSize(MenuUtils.CATEGORIA_ITEM_WIDTH-2,60);
                jpObjectListCategorie.addObjectListItem(currentCategoria);
                currentCategoria.setSize(MenuUtils.CATEGORIA_ITEM_WIDTH-2,60);
                // When the file has exactly one category, it is selected at once so the right side
                // fills without a click.
                if(listaCategorie.size()==1) {
                    categoria_scelta(currentCategoria.idCategoria);
                }
            }
      	}
    }
    
  }
  
  /**
   * This is a static flag, so it affects every instance. It is read on each loadCategorie.
   */
  public static boolean removeBordoCategoriaSelezionata = false;

  /**
   * Selects only the matching category and rebuilds the detail strip and product list from
   * scratch. The banner stays hidden until a detail category is chosen. Detail categories without
   * products are skipped, but the size checks count all of them. For example, with two details of
   * which one is empty, the strip shows a single item and stays visible, and nothing is
   * auto-selected.
   */
  public void categoria_scelta(int idCategoria) {
    lbMessagePromozioni.setVisible(false);
      ArrayList<Categoria> listaCategorie = fileProdotti.getListaCategorie();
      for(int i=0; i<listaCategorie.size(); i++) {
        Categoria currentCategoria = listaCategorie.get(i);
        if(currentCategoria!=null) {
          if(currentCategoria.idCategoria!=idCategoria) {
            currentCategoria.setSelected(false);
          }
          else {
            currentCategoria.setSelected(true);
          }
        }
      }
    jpObjectListCategorieDettaglio.removeAll();
    jpObjectListProdotti.removeAll();
    ArrayList<CategoriaDettaglio> listaCategorieDettaglio = MenuUtils.getListaCategorieDettaglioPerIdCategoria(idCategoria,fileProdotti);
    for(int i=0; i<listaCategorieDettaglio.size(); i++) {
      CategoriaDettaglio currentCategoriaDettaglio = listaCategorieDettaglio.get(i);
      currentCategoriaDettaglio.setSelected(false);
      ArrayList<ProdottoForMenu> listaProdottiCategoriaDettaglio = MenuUtils.getListaProdottiPerIdCategoriaDettaglio(currentCategoriaDettaglio.id, idCategoria, fileProdotti);
      if(listaProdottiCategoriaDettaglio!=null && listaProdottiCategoriaDettaglio.size() > 0) {
        jpObjectListCategorieDettaglio.addObjectListItem(currentCategoriaDettaglio);
        if(listaCategorieDettaglio.size()==1) {
          currentCategoriaDettaglio.setSelected(true);
          categoriaDettaglio_scelta(currentCategoriaDettaglio.id,idCategoria);
        }
        // Hiding the strip when there is at most one detail leaves only the product list, which
        // was filled by the call above.
        if(listaCategorieDettaglio.size()<=1) {
          jpObjectListCategorieDettaglio.setVisible(false);
        }
        else {
          jpObjectListCategorieDettaglio.setVisible(true);
        }
      }
    }
    
  }
  
  
  
  /**
   * Deselects every detail category except the one matching both ids, but does not select the
   * match itself. If several match, the last one is kept for the header image. The product list
   * gets that image first when it exists, followed by each menu-visible product. The banner
   * collects the names of current promotions that are not isSoloMiniEpoque.
   */
  public void categoriaDettaglio_scelta(int idCategoriaDettaglio, int idCategoria) {
    CategoriaDettaglio searchedCategoriaDettaglio = null;
      ArrayList<CategoriaDettaglio> listaCategorieDettaglio = fileProdotti.getListaCategorieDettaglio();
      for(int i=0; i<listaCategorieDettaglio.size(); i++) {
          CategoriaDettaglio currentCategoriaDett = listaCategorieDettaglio.get(i);
      	  if(currentCategoriaDett.id==idCategoriaDettaglio && currentCategoriaDett.idCategoria==idCategoria) {
      	    searchedCategoriaDettaglio=currentCategoriaDett;
          } else {
      	    currentCategoriaDett.setSelected(false);
      	  }
      }
      jpObjectListProdotti.removeAll();
      ArrayList<ProdottoForMenu> listaProdotti = MenuUtils.getListaProdottiPerIdCategoriaDettaglio(idCategoriaDettaglio, idCategoria, fileProdotti);
      if(searchedCategoriaDettaglio!=null && searchedCategoriaDettaglio.productsImage!=null) {
        ImageForMenu imageForMenu = new ImageForMenu(searchedCategoriaDettaglio.productsImage);
        jpObjectListProdotti.addObjectListItem(imageForMenu);
      }
      // Names are joined with <br>. Promotions named A and B give the label the text
      // <html>A<br>B</html> and make it visible; with none the label gets <html></html> and is
      // hidden.
      String messagePromozioni = "";
      boolean firstPromozioneFound = false;
      for(int i=0; i<listaProdotti.size(); i++) {
        ProdottoForMenu currProdotto = listaProdotti.get(i);
        boolean menuVisible = currProdotto.isMenuVisible();
        if (menuVisible) {
            jpObjectListProdotti.addObjectListItem(currProdotto);
            //controllo se il prodotto ha una promozione da evidenziare nel titolo per visualizzare il messaggio in alto
            if(currProdotto.listaFormati!=null && currProdotto.listaFormati.size()>0) {
                // Only the idProdotto of the first format is checked for a promotion.
                int idProdotto = currProdotto.listaFormati.get(0).idProdotto;
                PromozioneSenzaCodice promozioneAdmin = fileProdotti.getPromozioneFileProdottiPerIdProdotto(idProdotto);
                if(promozioneAdmin!=null && promozioneAdmin.isActual()) {
                    if ( !promozioneAdmin.isSoloMiniEpoque()) {
                        String currMess = promozioneAdmin.getNomePromozione();
                        if(firstPromozioneFound) {
                            messagePromozioni += "<br>" + currMess;
                        } else {
                            messagePromozioni = currMess;
                            firstPromozioneFound = true;
                        }
                    }
                }
            }
        }
      }
      lbMessagePromozioni.setText("<html>"+messagePromozioni+"</html>");
      lbMessagePromozioni.setVisible(firstPromozioneFound);
  }
  
  
  /**
   * Used as both the width and the height of jpRight.
   */
  static int PRODOTTI_WIDTH = 790;
  JPanel jpEmptyLeft = new JPanel();
  JLabel lbMessagePromozioni = new JLabel();
  /**
   * The add order sets the screen order: the left spacer, the category column, jpRight, then the
   * right spacer. Inside jpRight the detail strip comes above the banner, and the banner above the
   * products.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.red,Color.pink),BorderFactory.createEmptyBorder(4, 4, 4, 4));
    this.setBackground(Color.white);
    this.setLayout(horizontalLayout);
    jpRight.setLayout(verticalLayout);
    jpRight.setBackground(Color.white);
    jpEmpty.setBackground(Color.white);
    jpEmpty.setMinimumSize(new Dimension(1,1));
    jpEmpty.setPreferredSize(new Dimension(150,150));
    jpEmptyLeft.setBackground(Color.white);
    jpEmptyLeft.setMinimumSize(new Dimension(1,1));
    jpEmptyLeft.setPreferredSize(new Dimension(150,150));
    
    
    lbMessagePromozioni.setBackground(Color.red);
    lbMessagePromozioni.setFont(new Font("Tahoma", Font.BOLD, 18));
    lbMessagePromozioni.setForeground(Color.white);
    lbMessagePromozioni.setOpaque(true);
    lbMessagePromozioni.setHorizontalAlignment(SwingConstants.CENTER);
    
    
    this.add(jpEmptyLeft);
    this.add(jpObjectListCategorie);
    this.add(jpRight);
    this.add(jpEmpty);
    jpRight.add(jpObjectListCategorieDettaglio);
    jpRight.add(lbMessagePromozioni);
    jpRight.add(jpObjectListProdotti);
    // The detail strip is fixed at 80 by 80, the same as CATEGORIADETTAGLIO_ITEM_HEIGHT.
    jpObjectListCategorieDettaglio.setMaximumSize(new Dimension(80,80));
    jpObjectListCategorieDettaglio.setMinimumSize(new Dimension(80,80));
    jpObjectListCategorieDettaglio.setPreferredSize(new Dimension(80,80));
    

    jpRight.setMinimumSize(new Dimension(735,735));
    jpRight.setPreferredSize(new Dimension(PRODOTTI_WIDTH,PRODOTTI_WIDTH));
    jpRight.setMaximumSize(new Dimension(PRODOTTI_WIDTH,PRODOTTI_WIDTH));
    jpObjectListCategorie.setMinimumSize(new Dimension(MenuUtils.CATEGORIA_ITEM_WIDTH + 5, 60));
    jpObjectListCategorie.setPreferredSize(new Dimension(MenuUtils.CATEGORIA_ITEM_WIDTH + 5,60));
    jpObjectListCategorie.setMaximumSize(new Dimension(MenuUtils.CATEGORIA_ITEM_WIDTH + 5,60));
  }
  
  /**
   * Not read in this class; setNEW_MENU_USED sets it together with JpMenu's SHOW_ALWAYS_CATEGORIE.
   */
  private static boolean NEW_MENU_USED = false;

  public static boolean isNEW_MENU_USED() {
      return NEW_MENU_USED;
  }

  public static void setNEW_MENU_USED(boolean aNEW_MENU_USED, boolean SHOW_ALWAYS_CATEGORIE) {
      NEW_MENU_USED = aNEW_MENU_USED;
      JpMenu.setSHOW_ALWAYS_CATEGORIE(SHOW_ALWAYS_CATEGORIE);
  }


  
}

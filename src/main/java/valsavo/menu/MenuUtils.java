/*
 * Holds the menu layout constants and static lookups over the lists in FileProdotti. Each lookup
 * scans its list linearly and returns either a new filtered list, in source order, or the first
 * match (null when none matches). Two instance methods load a promotion highlight image into a
 * static cache and mark the products and categories that have an active promotion.
 * JpSceltaProdotto builds its category, detail and product lists from the filtered lookups.
 */
package valsavo.menu;

import java.awt.Color;
import java.awt.Image;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import valsavo.commonsapp.Formato;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;

public class MenuUtils {

    /**
     * JpSceltaProdotto computes this category's visibility from its products instead of using its
     * flag alone.
     */
    public static final int ID_CATEGORIA_PROMO = 25;
    public static final int ID_PRODOTTO_FOTOGRAFICO = 1000;
    public static final int ID_GRUPPO_FOTOGRAFICO_CON_UV = 1001;
    public static final int ID_GRUPPO_FOTOGRAFICO_CON_CARNEVALE = 1002;
    
    
    public static final int ID_GRUPPO_GADGETS = 2000;
    
  
  /**
    * incidono sulla zona del carrello e menu'
    */
  public static int CATEGORIA_ITEM_WIDTH = 160;
  public static final int CATEGORIA_ITEM_HEIGHT = 60;
  public static final Color CATEGORIA_TEXT_COLOR_SELECTED_COLOR = new Color(80,80,220);
  public static final Color CATEGORIA_TEXT_COLOR_NON_SELECTED_COLOR = Color.BLACK;

  public static final int CATEGORIADETTAGLIO_ITEM_WIDTH = 315;
  public static final int CATEGORIADETTAGLIO_ITEM_HEIGHT = 80;
  public static final Color CATEGORIADETTAGLIO_SELECTED_TEXT_COLOR = new Color(80,80,220);
  public static final Color CATEGORIADETTAGLIONON_NON_SELECTED_TEXT_COLOR = Color.BLACK;

  public static final int PRODOTTO_ITEM_WIDTH = 360;
  public static final int PRODOTTO_ITEM_HEIGHT = 100;

  public static final int IMAGE_FOR_MENU_ITEM_WIDTH = 720;
  public static final int IMAGE_FOR_MENU_ITEM_HEIGHT = 200;
  
  private static String PATH_RELATIVO_IMMAGINE_EVIDENZIA_CATEGORIA_CON_PROMOZIONE = "/valsavo/images/promo.png";
  /**
   * Shared by all instances and loaded on first use.
   */
  private static Image imageEvidenziaCategoriaConPromozione = null; 
  
  /**
   * The leading slash resolves the path from the classpath root. A missing resource or a failed
   * load leaves the cache null, so the load is tried again on the next call.
   */
  public Image getImageEvidenziaCategoriaConPromozione() {
      if (imageEvidenziaCategoriaConPromozione==null) {
         try {
             URL url = this.getClass().getResource(PATH_RELATIVO_IMMAGINE_EVIDENZIA_CATEGORIA_CON_PROMOZIONE);
             if (url != null) {
                 imageEvidenziaCategoriaConPromozione = (new ImageIcon(url)).getImage();
             }
         } catch(Throwable t) {
             imageEvidenziaCategoriaConPromozione = null;
         } 
      }
      return imageEvidenziaCategoriaConPromozione; 
  }
  
  /**
   * Returns without marking anything when the highlight image cannot be loaded. For each active
   * promotion that is not isSoloMiniEpoque and whose product exists, both the product's menu item
   * and its category get the promotion effect.
   */
  public void applicaEffettoPromozioniACategorieEProdotti(FileProdotti fileProdotti) {
      if (getImageEvidenziaCategoriaConPromozione()==null) return; 
      ArrayList<PromozioneSenzaCodice> listaPromozioniAdmin = fileProdotti.getListaPromozioniSenzaCodiceAttive();
      for(int i=0; listaPromozioniAdmin!=null && i<listaPromozioniAdmin.size(); i++) {
        PromozioneSenzaCodice currPromozioneAdmin = listaPromozioniAdmin.get(i);
        if (!currPromozioneAdmin.isSoloMiniEpoque()) {
            int idProdotto = currPromozioneAdmin.getIdProdotto();
            ProdottoForEditing p = fileProdotti.getProdottoForEditingFromIdProdotto(idProdotto);
            if (p != null) {
                ProdottoForMenu prodottoForMenu = p.prodottoPerMenu;
                prodottoForMenu.applicaEffettoPromozione();
                Categoria currCategoria = MenuUtils.getCategoriaPerId(prodottoForMenu.idCategoria, fileProdotti);
                currCategoria.applicaEffettoPromozione();
            }
        }
      }
  }

  
  
  /**
   * Returns a new list of the menu products whose workingPath is set; it is empty when none is.
   */
  public static ArrayList<ProdottoForMenu> getListaProdottiWithPatch(FileProdotti fileProdotti) {
    ArrayList<ProdottoForMenu> listaProdottiConPatch = new ArrayList<ProdottoForMenu>();
    for(int i=0; i<fileProdotti.getListaProdottiPerMenu().size(); i++) {
      ProdottoForMenu p = fileProdotti.getListaProdottiPerMenu().get(i);
      if(p.workingPath!=null) {
        listaProdottiConPatch.add(p);
      }
    }
    return listaProdottiConPatch;
  }
  
  public static ArrayList<CategoriaDettaglio> getListaCategorieDettaglioPerIdCategoria(int idCategoria, FileProdotti fileProdotti) {
    ArrayList<CategoriaDettaglio> lista = new ArrayList<CategoriaDettaglio>();
    for(int i=0; i<fileProdotti.getListaCategorieDettaglio().size(); i++) {
      if(fileProdotti.getListaCategorieDettaglio().get(i).idCategoria==idCategoria) {
        lista.add(fileProdotti.getListaCategorieDettaglio().get(i));
      }
    }
    return lista;
  }
  /**
   * Both ids must match, so a detail id used under another category is excluded;
   * categoriaDettaglio_scelta matches the same way.
   */
  public static ArrayList<ProdottoForMenu> getListaProdottiPerIdCategoriaDettaglio(int idCatDet, int idCat, FileProdotti fileProdotti) {
    ArrayList<ProdottoForMenu> lista = new ArrayList<ProdottoForMenu>();
    for(int i=0; i<fileProdotti.getListaProdottiPerMenu().size(); i++) {
      if(fileProdotti.getListaProdottiPerMenu().get(i).idCategoriaDettaglio==idCatDet && fileProdotti.getListaProdottiPerMenu().get(i).idCategoria==idCat) {
        lista.add(fileProdotti.getListaProdottiPerMenu().get(i));
      }
    }
    return lista;
  }
  
  public static Categoria getCategoriaPerId(int id, FileProdotti fileProdotti) {
    Categoria cat = null;
    ArrayList<Categoria> listaCategorie = fileProdotti.getListaCategorie();
    for(int i=0; i<listaCategorie.size(); i++) {
      Categoria c = listaCategorie.get(i);
      if(c.idCategoria==id) {
        cat = c;
        break;
      }
    }
    return cat;
  }
  
  /**
   * Matches on the detail id alone and returns the first such entry in any category.
   */
  public static CategoriaDettaglio getCategoriaDettaglioPerId(int id, FileProdotti fileProdotti) {
    CategoriaDettaglio catDet = null;
    for(int i=0; i<fileProdotti.getListaCategorieDettaglio().size(); i++) {
      if(fileProdotti.getListaCategorieDettaglio().get(i).id==id) {
        catDet = fileProdotti.getListaCategorieDettaglio().get(i);
        break;
      }
    }
    return catDet;
  }
  
  public static ProdottoForMenu getProdottoPerIdGruppo(int idGruppo, FileProdotti fileProdotti) {
    ProdottoForMenu p = null;
    for(int i=0; i<fileProdotti.getListaProdottiPerMenu().size(); i++) {
      if(fileProdotti.getListaProdottiPerMenu().get(i).idGruppo==idGruppo) {
        p = fileProdotti.getListaProdottiPerMenu().get(i);
        break;
      }
    }
    return p;
  }
  
  /**
   * Returns the first menu product that has a format for idProdotto, as reported by
   * getFormatoSceltoDaIdProdotto, or null when none does.
   */
  public static ProdottoForMenu getProdottoPerIdProdotto(int idProdotto, FileProdotti fileProdotti) {
      ProdottoForMenu p = null;
      ProdottoForMenu result = null;
      for(int i=0; i<fileProdotti.getListaProdottiPerMenu().size(); i++) {
        p = fileProdotti.getListaProdottiPerMenu().get(i);
        Formato formato = p.getFormatoSceltoDaIdProdotto(idProdotto);
        if(formato!=null) { 
          result=p;
          break;
        }
      }
      return result;
  }
  
}

/*
 * Holds a product format's name, width and height in centimetres as public fields, plus flags and
 * screen-printing packaging data attached later through setters. Subclasses and callers write
 * nome, width and height directly.
 */
package valsavo.geniusweb;

import valsavo.tblimaging2.tools.ListaInfoExtraPerBatchPackaging;

public class FormatoGenius {
  public String nome; // 16x11, 16x28, etc.
  public double width; // Centimetri.
  public double height; // Centimetri.
  
  /**
   * Both flags start false and change only through their setters.
   */
  private boolean forCopertinaConPreventivoOrderbook = false;
  private boolean forCopertinaConPrecalcolatoPrincipale = false;
  
  /* Parametri di serigrafia */
  private Integer identificoSottoOrdinePerPackagingSerigrafico;
  /**
   * The screen-printing sub-order id and packaging list stay null until their setters are called.
   */
  private ListaInfoExtraPerBatchPackaging listaInfoExtraPerBatchPackagingSerigrafico;
  /* FINE Parametri di serigrafia */

  public FormatoGenius() {
    
  } // end constructor.
  
  /**
   * The no-argument constructor leaves nome null and both sizes at 0.0 for subclasses that fill
   * the fields themselves; this one sets all three.
   */
  public FormatoGenius(String nome, double width, double height) {
    this.nome = nome;
    this.width = width;
    this.height = height;
  } // end constructor.
  
  public boolean isForCopertinaConPreventivoOrderbook() {
    return this.forCopertinaConPreventivoOrderbook;
  } // end isForCopertinaConPreventivoOrderbook().

  public void setForCopertinaConPreventivoOrderbook(boolean _forCopertinaConPreventivoOrderbookEconPrecalcolatoPrincipale) {
    // Changes only forCopertinaConPreventivoOrderbook; forCopertinaConPrecalcolatoPrincipale is
    // set separately.
    this.forCopertinaConPreventivoOrderbook = _forCopertinaConPreventivoOrderbookEconPrecalcolatoPrincipale;
  } // end setForCopertinaConPreventivoOrderbook().
  
  public boolean isForCopertinaConPrecalcolatoPrincipale() {
    return forCopertinaConPrecalcolatoPrincipale;
  } // end isForCopertinaConPrecalcolatoPrincipale().

  public void setForCopertinaConPrecalcolatoPrincipale(boolean forCopertinaConPrecalcolatoPrincipale) {
    this.forCopertinaConPrecalcolatoPrincipale = forCopertinaConPrecalcolatoPrincipale;
  }

  public Integer getIdentificoSottoOrdinePerPackagingSerigrafico() {
    return identificoSottoOrdinePerPackagingSerigrafico;
  }

  public void setIdentificoSottoOrdinePerPackagingSerigrafico(Integer identificoSottoOrdinePerPackagingSerigrafico) {
    this.identificoSottoOrdinePerPackagingSerigrafico = identificoSottoOrdinePerPackagingSerigrafico;
  } // end setIdentificoSottoOrdinePerPackagingSerigrafico().

  public ListaInfoExtraPerBatchPackaging getListaInfoExtraPerBatchPackagingSerigrafico() {
    return listaInfoExtraPerBatchPackagingSerigrafico;
  }

  public void setListaInfoExtraPerBatchPackagingSerigrafico(ListaInfoExtraPerBatchPackaging listaInfoExtraPerBatchPackagingSerigrafico) {
    this.listaInfoExtraPerBatchPackagingSerigrafico = listaInfoExtraPerBatchPackagingSerigrafico;
  } // end setListaInfoExtraPerBatchPackagingSerigrafico().
  
  
} // end class.

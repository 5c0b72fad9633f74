/*
 * Groups the per-format settings of a professional product: format id, base price, cover sizes,
 * colour list and surcharge, screen-printing prices, standard and MDF packaging settings, paper
 * options and a cancelled flag. One constructor call supplies everything except the advanced info,
 * and the object then acts as a holder read and changed through accessors. No computation happens
 * here; pricing and sizing are left to callers.
 */
package valsavo.geniusweb;

import java.util.ArrayList;

import valsavo.prodotti.prodottiPro.InfoAdvancedProdottoPro;
import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.PrezziSerigrafia;
import valsavo.utils.DoubleDimension;

public class InfoFormatoBookGeniusPerProdottoPro {
  /**
   * Boxed Integer and Double fields hold null if the caller passes null, so unboxing them in
   * arithmetic would throw NullPointerException.
   */
  private Integer idFormatoFormatoGenius; 
  private Double prezzoBasePerFormato;
  /**
   * The cover size and its taglio vivo counterpart are kept as two separate DoubleDimension
   * objects, and nothing here relates one to the other.
   */
  private DoubleDimension sizeCopertinaCM;
  
  private DoubleDimension sizeCopertinaTaglioVivoCM;
  
  /**
   * The caller's list is stored by reference and its getter returns it as is, so later changes on
   * either side show through; it has no setter.
   */
  private ArrayList<String> listaColoriPerProdotto;
  
  /**
   * Stored as supplied; this class neither adds it to prezzoBasePerFormato nor applies it to any
   * colour.
   */
  private Double supplementoColoriNonBase;
  
  
  /* Serigrafia */
  private PrezziSerigrafia prezziSerigrafia;
  
  private PackagingSettingForFormato packagingSettingForFormato;

  /* PackagingMDF */
  private PackagingMDFSettingForFormato packagingMDFSettingForFormato;
  
  private boolean withCartaSpecial; // Se è possibile scegliere la carta Special oppure no.
  
  /**
   * Offset paper for the inner pages is a separate flag, independent of withCartaSpecial.
   */
  private boolean withCartaOffsetPerFogliInterniLibro;
  
  /**
   * Not a constructor argument, so it stays null until setInfoAdvancedProdottoPro is called.
   */
  private InfoAdvancedProdottoPro infoAdvancedProdottoPro;
  
  /**
   * Only stored; no accessor here hides or refuses a cancelled format.
   */
  private boolean cancellato;

  /**
   * Each argument goes to the field of the same name; no value is checked, copied or defaulted.
   */
  public InfoFormatoBookGeniusPerProdottoPro(Integer idFormatoFormatoGenius, boolean cancellato, Double prezzoBasePerFormato, DoubleDimension sizeCopertinaCM, DoubleDimension sizeCopertinaTaglioVivoCM, PrezziSerigrafia prezziSerigrafia, PackagingSettingForFormato packagingSettingForFormato, PackagingMDFSettingForFormato packagingMDFSettingForFormato, ArrayList<String> listaColoriPerProdotto, Double supplementoColoriNonBase, boolean withCartaSpecial, boolean withCartaOffsetPerFogliInterniLibro) {
    super();
    
    this.idFormatoFormatoGenius = idFormatoFormatoGenius;
    this.cancellato = cancellato;
    this.prezzoBasePerFormato = prezzoBasePerFormato;
    this.sizeCopertinaCM = sizeCopertinaCM;
    this.sizeCopertinaTaglioVivoCM = sizeCopertinaTaglioVivoCM;
    this.prezziSerigrafia = prezziSerigrafia;
    this.packagingSettingForFormato = packagingSettingForFormato;
    this.packagingMDFSettingForFormato = packagingMDFSettingForFormato;
    this.listaColoriPerProdotto = listaColoriPerProdotto;
    this.supplementoColoriNonBase = supplementoColoriNonBase;
    this.withCartaSpecial = withCartaSpecial;
    
    this.withCartaOffsetPerFogliInterniLibro = withCartaOffsetPerFogliInterniLibro;
  } // end constructor.

  public Double getPrezzoBasePerFormato() {
    return prezzoBasePerFormato;
  }

  public void setPrezzoBasePerFormato(Double prezzoBasePerFormato) {
    this.prezzoBasePerFormato = prezzoBasePerFormato;
  }

  public DoubleDimension getSizeCopertinaCM() {
    return sizeCopertinaCM;
  }

  public void setSizeCopertinaCM(DoubleDimension sizeCopertinaCM) {
    this.sizeCopertinaCM = sizeCopertinaCM;
  } // end setSizeCopertinaCM().

  public Integer getIdFormatoFormatoGenius() {
    return idFormatoFormatoGenius;
  }

  public void setIdFormatoFormatoGenius(Integer idFormatoFormatoGenius) {
    this.idFormatoFormatoGenius = idFormatoFormatoGenius;
  }

  public InfoAdvancedProdottoPro getInfoAdvancedProdottoPro() {
    return infoAdvancedProdottoPro;
  }

  public void setInfoAdvancedProdottoPro(InfoAdvancedProdottoPro infoAdvancedProdottoPro) {
    this.infoAdvancedProdottoPro = infoAdvancedProdottoPro;
  }

  public DoubleDimension getSizeCopertinaTaglioVivoCM() {
    return sizeCopertinaTaglioVivoCM;
  } // end getSizeCopertinaTaglioVivoCM().

  public void setSizeCopertinaTaglioVivoCM(DoubleDimension sizeCopertinaTaglioVivoCM) {
    this.sizeCopertinaTaglioVivoCM = sizeCopertinaTaglioVivoCM;
  } // end setSizeCopertinaTaglioVivoCM().

  public PrezziSerigrafia getPrezziSerigrafia() {
    return prezziSerigrafia;
  } // end getPrezziSerigrafia().

  public void setPrezziSerigrafia(PrezziSerigrafia prezziSerigrafia) {
    this.prezziSerigrafia = prezziSerigrafia;
  } // end setPrezziSerigrafia().

  public PackagingSettingForFormato getPackagingSettingForFormato() {
    return packagingSettingForFormato;
  }

  public void setPackagingSettingForFormato(PackagingSettingForFormato packagingSettingForFormato) {
    this.packagingSettingForFormato = packagingSettingForFormato;
  } // end setPackagingSettingForFormato().

  public ArrayList<String> getListaColoriPerProdotto() {
    return listaColoriPerProdotto;
  }

  public boolean isWithCartaSpecial() {
    return withCartaSpecial;
  }

  public void setWithCartaSpecial(boolean withCartaSpecial) {
    this.withCartaSpecial = withCartaSpecial;
  }

  public PackagingMDFSettingForFormato getPackagingMDFSettingForFormato() {
    return packagingMDFSettingForFormato;
  }

  public void setPackagingMDFSettingForFormato( PackagingMDFSettingForFormato packagingMDFSettingForFormato) {
    this.packagingMDFSettingForFormato = packagingMDFSettingForFormato;
  }

  public Double getSupplementoColoriNonBase() {
    return supplementoColoriNonBase;
  }

  public void setSupplementoColoriNonBase(Double supplementoColoriNonBase) {
    this.supplementoColoriNonBase = supplementoColoriNonBase;
  }

  public boolean isWithCartaOffsetPerFogliInterniLibro() {
    return withCartaOffsetPerFogliInterniLibro;
  }

  public void setWithCartaOffsetPerFogliInterniLibro( boolean withCartaOffsetPerFogliInterniLibro) {
    this.withCartaOffsetPerFogliInterniLibro = withCartaOffsetPerFogliInterniLibro;
  } // end setWithCartaOffsetPerFogliInterniLibro().

  public boolean isCancellato() {
    return cancellato;
  }

  public void setCancellato(boolean cancellato) {
    this.cancellato = cancellato;
  }



} // end class.

/*
 * Builds one cover option for a photo book from the attributes of a single XML element, then keeps
 * it as a mutable value object. The public constructor reads the identity, type, box and
 * personalisation sizes, prices, billing codes and product-line flags once. After that, getters
 * and setters only read or overwrite fields. Price and billing code each come in a plain and a kit
 * variant, and the boolean-taking getters choose between them. The image path methods join a
 * format's nome and the cover's suffix into paths under one fixed folder. A separate factory
 * creates a placeholder instance that isEmptyElement recognises.
 */
package valsavo.geniusweb;

import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CopertinaBookFotografico {
  /**
   * Root folder for all cover images; the thumb, working and original paths each add a one-letter
   * subfolder beneath it.
   */
  private static final String IMAGES_FOLDER_NAME = "copertine";
  private int id; 
  private String copertinaName;
  /**
   * Set only when the element carries a suffixName attribute, otherwise it stays null; it forms
   * the second half of every image name.
   */
  private String suffixName;
  private String codiceBollettazione;
  /**
   * Price used when no mini-book kit is chosen; it stays 0.0 when no matching price attribute is
   * found.
   */
  private double prezzo;
  /**
   * Kit variants of billing code and price, returned by the getters when withMiniBookFotografici
   * is true; they stay null and 0.0 when the element lacks them.
   */
  private String codiceBollettazioneKit;
  private double prezzoKit;
  private int type;
  private double wBoxCM;
  private double hBoxCM;
  
  private double wBoxPrestigeCM;
  private double hBoxPrestigeCM;
  
  private double wPersCM;
  private double hPersCM;

  private double wPersAccopCM;
  private double hPersAccopCM;
  
  private double wPersAccopDreamCM;
  private double hPersAccopDreamCM;
  
  /**
   * Product-line flags default to false and become true only for the exact attribute value T.
   */
  private boolean forMemoryBook = false;
  private boolean forPremium = false;
  private boolean forPrestige = false;

  /**
   * id, name and tipo are read without null checks, so a missing one raises NullPointerException,
   * and non-numeric id or tipo raises NumberFormatException; every other attribute is optional.
   * isSitoForEuropa and idFasciaPrezziOrderphoto are used only to pick the price attribute.
   */
  public CopertinaBookFotografico(Node copertinaNode, boolean isSitoForEuropa, Integer idFasciaPrezziOrderphoto) {
    NamedNodeMap attributes = copertinaNode.getAttributes();
    String strId = attributes.getNamedItem("id").getNodeValue();
    this.id = Integer.parseInt(strId);
    this.copertinaName = attributes.getNamedItem("name").getNodeValue();
    
    Node tmpNode = attributes.getNamedItem("suffixName");
    if (tmpNode != null) {
      this.suffixName = tmpNode.getNodeValue();
    }
    
    String strType = attributes.getNamedItem("tipo").getNodeValue();
    this.type = Integer.parseInt(strType);
    
    // Le dimensioni vengono impostate solo se sono presenti entrambi gli attributi.
    String strW = null;
    tmpNode = attributes.getNamedItem("wBoxCM");
    if (tmpNode != null) {
      strW = tmpNode.getNodeValue();
    }
    
    String strH = null;
    tmpNode = attributes.getNamedItem("hBoxCM");
    if (tmpNode != null) {
      strH = tmpNode.getNodeValue();
    }
    
    // Example: wBoxCM="30" with no hBoxCM leaves both wBoxCM and hBoxCM at 0.0, so a size is never
    // half set.
    if (strW != null && strH != null) {
      this.wBoxCM = Double.parseDouble(strW);
      this.hBoxCM = Double.parseDouble(strH);
    }
    
    // Clearing both strings before each pair stops a value read for the previous pair from being
    // parsed as this pair's width or height.
    strW = null;
    strH = null;
    tmpNode = attributes.getNamedItem("wBoxPrestigeCM");
    if (tmpNode != null) {
      strW = tmpNode.getNodeValue();
    }
    
    tmpNode = attributes.getNamedItem("hBoxPrestigeCM");
    if (tmpNode != null) {
      strH = tmpNode.getNodeValue();
    }
    
    if (strW != null && strH != null) {
      this.wBoxPrestigeCM = Double.parseDouble(strW);
      this.hBoxPrestigeCM = Double.parseDouble(strH);
    }
        
    strW = null;
    strH = null;
    tmpNode = attributes.getNamedItem("wPersCM");
    if (tmpNode != null) {
      strW = tmpNode.getNodeValue();
    }
    
    tmpNode = attributes.getNamedItem("hPersCM");
    if (tmpNode != null) {
      strH = tmpNode.getNodeValue();
    }
    
    if (strW != null && strH != null) {
      this.wPersCM = Double.parseDouble(strW);
      this.hPersCM = Double.parseDouble(strH);
    }
    
    strW = null;
    strH = null;
    tmpNode = attributes.getNamedItem("wPersAccopCM");
    if (tmpNode != null) {
      strW = tmpNode.getNodeValue();
    }
    
    tmpNode = attributes.getNamedItem("hPersAccopCM");
    if (tmpNode != null) {
      strH = tmpNode.getNodeValue();
    }
    
    if (strW != null && strH != null) {
      this.wPersAccopCM = Double.parseDouble(strW);
      this.hPersAccopCM = Double.parseDouble(strH);
    }
    
    strW = null;
    strH = null;
    tmpNode = attributes.getNamedItem("wPersAccopDreamCM");
    if (tmpNode != null) {
      strW = tmpNode.getNodeValue();
    }
    
    tmpNode = attributes.getNamedItem("hPersAccopDreamCM");
    if (tmpNode != null) {
      strH = tmpNode.getNodeValue();
    }
    
    if (strW != null && strH != null) {
      this.wPersAccopDreamCM = Double.parseDouble(strW);
      this.hPersAccopDreamCM = Double.parseDouble(strH);
    }
    
    
    // The shared helper picks the attribute that holds the price from the site flag and price
    // band, rather than using a fixed name; a null node or value leaves prezzo at 0.0.
    tmpNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attributes, "prezzo", isSitoForEuropa, idFasciaPrezziOrderphoto );
    if (tmpNode != null) {
      String strPrezzo = tmpNode.getNodeValue();
      if (strPrezzo != null) {
        this.prezzo = Double.parseDouble(strPrezzo);        
      }
    }
    
    tmpNode = attributes.getNamedItem("prezzoKit");
    if (tmpNode != null) {
      // Unlike prezzo, the kit price always comes from the fixed prezzoKit attribute, whatever the
      // site or price band.
      this.prezzoKit = Double.parseDouble(tmpNode.getNodeValue());
    }

    tmpNode = attributes.getNamedItem("codiceBollettazioneKit");
    if (tmpNode != null) {
      this.codiceBollettazioneKit = tmpNode.getNodeValue();
    }
    
    
    tmpNode = attributes.getNamedItem("codiceBollettazione");
    if (tmpNode != null) {
      this.codiceBollettazione = tmpNode.getNodeValue();
    }
    
    
    Node nodeTmp;
    String strTmp;

    nodeTmp = attributes.getNamedItem("forMemoryBook");
    if (nodeTmp != null) {
      strTmp = nodeTmp.getNodeValue();
      if (strTmp != null ) {
        // The comparison is exact and case-sensitive: t, true or Y all leave the flag false.
        if (strTmp.equals("T")) {
          this.forMemoryBook = true;
        }
      }
    }
    
    nodeTmp = attributes.getNamedItem("forPremium");
    if (nodeTmp != null) {
      strTmp = nodeTmp.getNodeValue();
      if (strTmp != null ) {
        if (strTmp.equals("T")) {
          this.forPremium = true;
        }
      }
    }
    
    nodeTmp = attributes.getNamedItem("forPrestige");
    if (nodeTmp != null) {
      strTmp = nodeTmp.getNodeValue();
      if (strTmp != null ) {
        if (strTmp.equals("T")) {
          this.forPrestige = true;
        }
      }
    }
  } // end constructor.
  
  @Override
  public String toString() {
    return copertinaName;
  } // end toString().
  
  /* Solo per creare un oggetto finto che rappresenta l'elemento vuoto. */
  private CopertinaBookFotografico(String nome) {
    this.copertinaName = nome;
  } // end constructor.
  /**
   * The placeholder has only its name set; id and type are 0, all sizes and prices 0.0, codes and
   * suffix null and flags false.
   */
  public static CopertinaBookFotografico getEmptyElement() {
    return new CopertinaBookFotografico(OpzioniGeniusStatic.EMPTY_ELEMENT);
  } // end getEmptyElement().
  
  public boolean isEmptyElement() {
    // Recognition is by name alone, so a real cover whose name equals
    // OpzioniGeniusStatic.EMPTY_ELEMENT would also count as the placeholder.
    if (this.copertinaName.equals(OpzioniGeniusStatic.EMPTY_ELEMENT)) {
      return true;
    } else {
      return false;
    }
  } // end isEmptyElement().
  
  
  public int getId() {
    return this.id;
  } // end getId().
  public void setId(int id) {
    this.id = id;
  }

  public String getCopertinaName() {
    return this.copertinaName;
  }
  public void setCopertinaName(String copertinaName) {
    this.copertinaName = copertinaName;
  }
  
  public boolean isSpecialDoubleBook() {
    boolean special = false;
    
    // Case-insensitive substring test on the name only: "Book SPECIAL Linen" lowercases to text
    // containing special and gives true.
    if (this.getCopertinaName().toLowerCase().indexOf("special") >= 0) {
      special = true;
    }
    
    return special;
  } // end isSpecialDoubleBook().


  public double getwBoxCM() {
    return this.wBoxCM;
  }
  public void setwBoxCM(double wCM) {
    this.wBoxCM = wCM;
  }


  public double gethBoxCM() {
    return this.hBoxCM;
  }
  public void sethBoxCM(double hCM) {
    this.hBoxCM = hCM;
  }


  /**
   * true returns codiceBollettazioneKit and false returns codiceBollettazione; each is null when
   * its attribute was absent.
   */
  public String getCodiceBollettazione(boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return this.codiceBollettazioneKit;
    } else {
      return this.codiceBollettazione;
    }
  }
  /**
   * Sets only the non-kit code; the kit code has its own setter.
   */
  public void setCodiceBollettazione(String codiceBollettazione) {
    this.codiceBollettazione = codiceBollettazione;
  }

  /**
   * Uses the same switch as the billing code: with prezzo 25.0 and prezzoKit 32.0, getPrezzo(true)
   * gives 32.0 and getPrezzo(false) gives 25.0.
   */
  public double getPrezzo(boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return this.prezzoKit;
    } else {
      return this.prezzo;
    }
  }
  /**
   * Sets only the non-kit price; setPrezzoKit changes the other one.
   */
  public void setPrezzo(double prezzo) {
    this.prezzo = prezzo;
  }
  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }
  
  public void setCodiceBollettazioneKit(String codiceBollettazioneKit) {
    this.codiceBollettazioneKit = codiceBollettazioneKit;
  }
  public void setPrezzoKit(double prezzoKit) {
    this.prezzoKit = prezzoKit;
  }

  public double getwPersCM() {
    return wPersCM;
  }


  public void setwPersCM(double wPersCM) {
    this.wPersCM = wPersCM;
  }


  public double gethPersCM() {
    return hPersCM;
  }


  public void sethPersCM(double hPersCM) {
    this.hPersCM = hPersCM;
  }


  /**
   * Name shared by all three path methods: a format with nome 20x30 and suffixName blu gives
   * 20x30-blu, and no file extension is added.
   */
  private String getImageName(FormatoBookGenius formatoBookGenius) {
    return formatoBookGenius.nome + "-"  + suffixName;
  } // end getImageName().
  
  public String getRelativeThumbPath(FormatoBookGenius formatoBookGenius) {
    String imageName = this.getImageName(formatoBookGenius);
    
    // Thumbnail path under subfolder t, for example copertine/t/20x30-blu; the working and
    // original methods differ only in using w and o.
    String relativeThumbPath = CopertinaBookFotografico.IMAGES_FOLDER_NAME + "/" + "t" + "/" + imageName;
    
    return relativeThumbPath;
  } // end getRelativeThumbPath().
  
  public String getRelativeWorkingPath(FormatoBookGenius formatoBookGenius) {
    String imageName = this.getImageName(formatoBookGenius);
    String relativeWorkingPath = CopertinaBookFotografico.IMAGES_FOLDER_NAME + "/" + "w" + "/" + imageName;
        
    return relativeWorkingPath;
  } // end getRelativeWorkingPath().

  public String getRelativeOriginalPath(FormatoBookGenius formatoBookGenius) {
    String imageName = this.getImageName(formatoBookGenius);
    String relativeWorkingPath = CopertinaBookFotografico.IMAGES_FOLDER_NAME + "/" + "o" + "/" + imageName;
        
    return relativeWorkingPath;
  } // end getRelativeOriginalPath().

  public boolean isForMemoryBook() {
    return forMemoryBook;
  }

  public void setForMemoryBook(boolean forMemoryBook) {
    this.forMemoryBook = forMemoryBook;
  }

  public boolean isForPremium() {
    return forPremium;
  }

  public void setForPremium(boolean forPremium) {
    this.forPremium = forPremium;
  }
  
  public double getwBoxPrestigeCM() {
    return wBoxPrestigeCM;
  }

  public void setwBoxPrestigeCM(double wBoxPrestigeCM) {
    this.wBoxPrestigeCM = wBoxPrestigeCM;
  }

  public double gethBoxPrestigeCM() {
    return hBoxPrestigeCM;
  }

  public void sethBoxPrestigeCM(double hBoxPrestigeCM) {
    this.hBoxPrestigeCM = hBoxPrestigeCM;
  }

  public boolean isForPrestige() {
    return forPrestige;
  }

  public void setForPrestige(boolean forPrestige) {
    this.forPrestige = forPrestige;
  }


  public double getwPersAccopCM() {
    return wPersAccopCM;
  }

  public void setwPersAccopCM(double wPersAccopCM) {
    this.wPersAccopCM = wPersAccopCM;
  }

  public double gethPersAccopCM() {
    return hPersAccopCM;
  }

  public void sethPersAccopCM(double hPersAccopCM) {
    this.hPersAccopCM = hPersAccopCM;
  }

  public double getwPersAccopDreamCM() {
    return wPersAccopDreamCM;
  }
  public void setwPersAccopDreamCM(double wPersAccopDreamCM) {
    this.wPersAccopDreamCM = wPersAccopDreamCM;
  }
  
  public double gethPersAccopDreamCM() {
    return hPersAccopDreamCM;
  }
  public void sethPersAccopDreamCM(double hPersAccopDreamCM) {
    this.hPersAccopDreamCM = hPersAccopDreamCM;
  }

} // end class.

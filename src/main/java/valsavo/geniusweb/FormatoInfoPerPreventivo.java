/*
 * Turns the attributes of one format node from an XML DOM into a flat set of prices and billing
 * codes for a quote, then serves them through getters and setters. The constructor does all the
 * reading in one pass. Each numeric attribute is located through
 * StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa, so the site flag and the price band
 * decide which variant is read. Each code attribute is read by its exact name, so codes do not
 * change with site or band. An absent attribute leaves a price at 0.0 and a code at null, and
 * every setter simply overwrites what the constructor stored, so no call order is needed after
 * construction.
 */
package valsavo.geniusweb;

import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * One instance per format node. Values are fixed only until a setter replaces them, and nothing
 * keeps a kit value in step with its standard counterpart: setting one leaves the other as read.
 */
public class FormatoInfoPerPreventivo {
  // contiene i prezzi e i codici bollettazione di un formato, letti dagli
  // attributi del nodo passato al constructor
  // si richiedono come argomenti in constructor anche il tipo di sito (Europa a
  // prezzi a parte) e il tipo di fascia di prezzo, usati per scegliere
  // l'attributo di prezzo appropriato

  private double prezzoFormato;
  /**
   * Second price tier, read from prezzoSoglia2. Its getter takes no kit flag, so this tier has no
   * kit variant.
   */
  private double prezzoFormatoSoglia2;
  /**
   * Filled from the attribute prezzoAccoppiato, not from an attribute named after the field; its
   * second tier comes from prezzoAccoppiatoSoglia2.
   */
  private double prezzoDoubleAccoppiato;
  private double prezzoDoubleAccoppiatoSoglia2;

  /**
   * Filled from prezzoStampaDaDouble through the helper, while the two codes below it are read by
   * exact name and ignore site and band.
   */
  private double prezzoSingolaStampaDaDouble;
  private String codiceStampaDaDouble;
  /**
   * Comes from the attribute codiceStampaDaDoublePrecalcolato, which puts Precalcolato at the end,
   * unlike the field name.
   */
  private String codicePrecalcolatoStampaDaDouble;

  /**
   * Filled from the attribute prezzoKit; getPrezzoFormato(true) returns this instead of
   * prezzoFormato.
   */
  private double prezzoFormatoKit;
  /**
   * Filled from the attribute named just codice and returned by
   * getCodiceBollettazioneFormato(false).
   */
  private String codiceBollettazioneFormato; // prendo il codice bollettazione
                                             // associato al costo
  private String codiceBollettazioneSoglia2;
  /**
   * The two special codes, standard and second tier, have plain getters with no kit flag and no
   * kit counterparts.
   */
  private String codiceBollettazioneFormatoSpecial;
  private String codiceBollettazioneFormatoSpecialSoglia2;
  /**
   * Filled from codiceKit and paired with prezzoFormatoKit: both are chosen by a true flag in
   * their getters.
   */
  private String codiceBollettazioneFormatoKit;

  /**
   * Risguardo, Bristol, Rilegatura and Uv each keep a standard price, a kit price, a standard code
   * and a kit code, and each has one flag getter for the price pair and one for the code pair.
   */
  private double prezzoRisguardo;
  private double prezzoRisguardoKit;
  private String codiceBollettazioneRisguardo;
  private String codiceBollettazioneRisguardoKit;

  private double prezzoBristol;
  private double prezzoBristolKit;
  private String codiceBollettazioneBristol;
  private String codiceBollettazioneBristolKit;

  private double prezzoRilegatura;
  private double prezzoRilegaturaKit;
  private String codiceBollettazioneRilegatura;
  private String codiceBollettazioneRilegaturaKit;

  private double prezzoUv;
  private double prezzoUvKit;
  private String codiceBollettazioneUv;
  private String codiceBollettazioneUvKit;

  /**
   * From here down, prices have a single variant and plain getters, with no kit selection.
   */
  private double prezzoValigia1;
  private double prezzoValigiaPremium;

  private double prezzoScatolaPrestige;

  private double prezzoMateriale1;
  private double prezzoMateriale2;
  private double prezzoMaterialeNidoApe;

  /**
   * Filled from the attribute prezzoShopperCollarino, whose name drops the And found in the field
   * name.
   */
  private double prezzoShopperAndCollarino;
  private double supplementoCopertinaRimboccata;

  private double prezzoCampionario;

  /**
   * Pannello, Brochure and Colorello each pair a price, chosen through the helper, with a code
   * read by exact name.
   */
  private double prezzoPannello;
  private String codiceBollettazionePannello;

  private double prezzoBrochure;
  private String codiceBollettazioneBrochure;

  private double prezzoColorello;
  private String codiceBollettazioneColorello;

  /**
   * Filled from the attribute supplementoLove, not from an attribute named after the field.
   */
  private double supplementoDreamLightLove;

  /**
   * Calls getAttributes on nFormato first, so the node must not be null. Each block below leaves
   * its field at the Java default when the lookup returns null. As a result, a missing price reads
   * the same as a price of 0.0. A value that is not a decimal number makes Double.parseDouble
   * throw NumberFormatException, which ends the constructor. No instance is then returned, so one
   * bad attribute loses every value for the format.
   */
  public FormatoInfoPerPreventivo(Node nFormato, boolean isSitoForEuropa,
      Integer idFasciaPrezziOrderphoto) {
    // Read once and shared by every lookup below, both the helper calls and the direct
    // getNamedItem calls.
    NamedNodeMap beneAttributes = nFormato.getAttributes();
    // The helper is given only the base name prezzo together with the site flag and the price
    // band. Which concrete attribute it returns is decided inside it, and a null result is handled
    // by the check below.
    Node attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzo",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      // Example: prezzo="12.50" stores 12.5. A comma decimal such as 12,50 throws instead, because
      // parseDouble accepts only a dot as the decimal separator.
      prezzoFormato = Double.parseDouble(strTmp);
    }

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoSoglia2",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      // The second tier is read independently. If only prezzo is present, this field stays 0.0 and
      // is not copied from prezzoFormato.
      prezzoFormatoSoglia2 = Double.parseDouble(strTmp);
    }

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoAccoppiato",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoDoubleAccoppiato = Double.parseDouble(strTmp);
    }

    // The second tier of the coupled price goes through the same helper selection, so it follows
    // the same site and band as the first tier.
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoAccoppiatoSoglia2", isSitoForEuropa,
            idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoDoubleAccoppiatoSoglia2 = Double.parseDouble(strTmp);
    }

    // The price is resolved through the helper, while the two matching codes just below use
    // getNamedItem directly. So for a given node the codes stay the same whatever the site and
    // band.
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoStampaDaDouble", isSitoForEuropa,
            idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoSingolaStampaDaDouble = Double.parseDouble(strTmp);
    }
    attributeNamedItem = beneAttributes.getNamedItem("codiceStampaDaDouble");
    if (attributeNamedItem != null) {
      codiceStampaDaDouble = attributeNamedItem.getNodeValue();
    }
    // The attribute name puts Precalcolato last, while the field puts it in the middle.
    attributeNamedItem = beneAttributes
        .getNamedItem("codiceStampaDaDoublePrecalcolato");
    if (attributeNamedItem != null) {
      codicePrecalcolatoStampaDaDouble = attributeNamedItem.getNodeValue();
    }

    // Stored as prezzoFormatoKit. Only getPrezzoFormato with a true flag exposes it.
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoKit",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoFormatoKit = Double.parseDouble(strTmp);
    }

    // Each of the next four parts reads its standard price, then its kit price. Their billing
    // codes are read separately, near the end of the constructor.
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoRisguardo",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoRisguardo = Double.parseDouble(strTmp);
    }
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoRisguardoKit", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoRisguardoKit = Double.parseDouble(strTmp);
    }

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoBristol",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoBristol = Double.parseDouble(strTmp);
    }
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoBristolKit",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoBristolKit = Double.parseDouble(strTmp);
    }

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoRilegatura", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoRilegatura = Double.parseDouble(strTmp);
    }
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoRilegaturaKit", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoRilegaturaKit = Double.parseDouble(strTmp);
    }

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoUv",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoUv = Double.parseDouble(strTmp);
    }
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoUvKit",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null) {
      String strTmp = attributeNamedItem.getNodeValue();
      prezzoUvKit = Double.parseDouble(strTmp);
    }

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoValigia1",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    // From here on the blocks skip the temporary string and the braces but follow the same rule:
    // assign only when the helper finds a node.
    if (attributeNamedItem != null)
      prezzoValigia1 = Double.parseDouble(attributeNamedItem.getNodeValue());

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoValigiaPremium", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoValigiaPremium = Double
          .parseDouble(attributeNamedItem.getNodeValue());

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoScatolaPrestige", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoScatolaPrestige = Double
          .parseDouble(attributeNamedItem.getNodeValue());

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoMateriale1", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoMateriale1 = Double.parseDouble(attributeNamedItem.getNodeValue());
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoMateriale2", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoMateriale2 = Double.parseDouble(attributeNamedItem.getNodeValue());
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoMaterialeNidoApe", isSitoForEuropa,
            idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoMaterialeNidoApe = Double
          .parseDouble(attributeNamedItem.getNodeValue());

    // Attribute and field names differ here: prezzoShopperCollarino fills
    // prezzoShopperAndCollarino.
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoShopperCollarino", isSitoForEuropa,
            idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoShopperAndCollarino = Double
          .parseDouble(attributeNamedItem.getNodeValue());

    // supplementoLove fills supplementoDreamLightLove.
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "supplementoLove",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      supplementoDreamLightLove = Double
          .parseDouble(attributeNamedItem.getNodeValue());

    // Pannello, Brochure and Colorello each read their code right after their price, by exact
    // name, so only the price depends on site and band.
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoPannello",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoPannello = Double.parseDouble(attributeNamedItem.getNodeValue());
    attributeNamedItem = beneAttributes.getNamedItem("codiceBollettazionePannello");
    if (attributeNamedItem != null)
      codiceBollettazionePannello = attributeNamedItem.getNodeValue();

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes, "prezzoBrochure",
            isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoBrochure = Double.parseDouble(attributeNamedItem.getNodeValue());
    attributeNamedItem = beneAttributes.getNamedItem("codiceBollettazioneBrochure");
    if (attributeNamedItem != null)
      codiceBollettazioneBrochure = attributeNamedItem.getNodeValue();

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoColorello", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoColorello = Double.parseDouble(attributeNamedItem.getNodeValue());
    attributeNamedItem = beneAttributes.getNamedItem("codiceBollettazioneColorello");
    if (attributeNamedItem != null)
      codiceBollettazioneColorello = attributeNamedItem.getNodeValue();

    // The copertina rimboccata supplement uses the same attribute name as the field and goes
    // through the helper like the other prices.
    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "supplementoCopertinaRimboccata", isSitoForEuropa,
            idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      supplementoCopertinaRimboccata = Double
          .parseDouble(attributeNamedItem.getNodeValue());

    attributeNamedItem = StaticFieldsAndMethods
        .getAppropriateAttributeNodeIfEuropa(beneAttributes,
            "prezzoCampionario", isSitoForEuropa, idFasciaPrezziOrderphoto);
    if (attributeNamedItem != null)
      prezzoCampionario = Double.parseDouble(attributeNamedItem.getNodeValue());

    // Codes from here on never go through the helper, so the site flag and the price band have no
    // effect on them. A missing attribute leaves null, which the getters return unchanged.
    attributeNamedItem = beneAttributes.getNamedItem("codice");
    if (attributeNamedItem != null)
      codiceBollettazioneFormato = attributeNamedItem.getNodeValue();

    // Second-tier code. Its getter is getCodiceBollettazioneFormatoSoglia2, but its setter is
    // setCodiceBollettazioneSoglia2, without Formato.
    attributeNamedItem = beneAttributes.getNamedItem("codiceSoglia2");
    if (attributeNamedItem != null)
      codiceBollettazioneSoglia2 = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceSpecial");
    if (attributeNamedItem != null)
      codiceBollettazioneFormatoSpecial = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceSpecialSoglia2");
    if (attributeNamedItem != null)
      codiceBollettazioneFormatoSpecialSoglia2 = attributeNamedItem
          .getNodeValue();

    // Kit code returned by getCodiceBollettazioneFormato(true).
    attributeNamedItem = beneAttributes.getNamedItem("codiceKit");
    if (attributeNamedItem != null)
      codiceBollettazioneFormatoKit = attributeNamedItem.getNodeValue();

    // The standard and kit codes of the four parts are read in the same order as their prices
    // above.
    attributeNamedItem = beneAttributes.getNamedItem("codiceRisguardo");
    if (attributeNamedItem != null)
      codiceBollettazioneRisguardo = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceRisguardoKit");
    if (attributeNamedItem != null)
      codiceBollettazioneRisguardoKit = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceBristol");
    if (attributeNamedItem != null)
      codiceBollettazioneBristol = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceBristolKit");
    if (attributeNamedItem != null)
      codiceBollettazioneBristolKit = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceRilegatura");
    if (attributeNamedItem != null)
      codiceBollettazioneRilegatura = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceRilegaturaKit");
    if (attributeNamedItem != null)
      codiceBollettazioneRilegaturaKit = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceUv");
    if (attributeNamedItem != null)
      codiceBollettazioneUv = attributeNamedItem.getNodeValue();

    attributeNamedItem = beneAttributes.getNamedItem("codiceUvKit");
    if (attributeNamedItem != null)
      codiceBollettazioneUvKit = attributeNamedItem.getNodeValue();

  }

  /**
   * Returns the kit price when the flag is true, otherwise the standard one. Example: with
   * prezzo=10 and prezzoKit=14 on the node, false gives 10.0 and true gives 14.0. If prezzoKit is
   * absent, true gives 0.0 rather than falling back to the standard price.
   */
  public double getPrezzoFormato(boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return prezzoFormatoKit;
    } else {
      return prezzoFormato;
    }
  }
  
  /**
   * Overwrites only the standard price; the kit price is changed by setPrezzoKit.
   */
  public void setPrezzoFormato(double prezzo) {
    prezzoFormato = prezzo;
  }

  /**
   * Writes the value that getPrezzoFormato(true) returns. The setter name omits Formato.
   */
  public void setPrezzoKit(double prezzoKit) {
    prezzoFormatoKit = prezzoKit;
  }

  /**
   * Uses the same flag rule as getPrezzoFormato, so a caller passing one flag to both gets a
   * matching price and code. An absent kit code yields null, not the standard code.
   */
  public String getCodiceBollettazioneFormato(
      boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return codiceBollettazioneFormatoKit;
    } else {
      return codiceBollettazioneFormato;
    }
  }

  /**
   * Changes only the code returned for a false flag.
   */
  public void setCodiceBollettazioneFormato(String codiceBollettazione) {
    this.codiceBollettazioneFormato = codiceBollettazione;
  }
  
  public void setCodiceBollettazioneFormatoKit(String codiceBollettazioneKit) {
    codiceBollettazioneFormatoKit = codiceBollettazioneKit;
  }

  /**
   * Kit price when true, standard price when false, with no fallback between the two when one is
   * 0.0.
   */
  public double getPrezzoRisguardo(boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return prezzoRisguardoKit;
    } else {
      return prezzoRisguardo;
    }
  }
  
  public void setPrezzoRisguardo(double prezzoRisguardo) {
    this.prezzoRisguardo = prezzoRisguardo;
  }

  public void setPrezzoRisguardoKit(double prezzoRisguardoKit) {
    this.prezzoRisguardoKit = prezzoRisguardoKit;
  }

  /**
   * Code chosen by the same flag as getPrezzoRisguardo; null when the chosen attribute was absent
   * from the node.
   */
  public String getCodiceBollettazioneRisguardo(
      boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return codiceBollettazioneRisguardoKit;
    } else {
      return codiceBollettazioneRisguardo;
    }
  }

  public void setCodiceBollettazioneRisguardo(
      String codiceBollettazioneRisguardo) {
    this.codiceBollettazioneRisguardo = codiceBollettazioneRisguardo;
  }
  
  public void setCodiceBollettazioneRisguardoKit(
      String codiceBollettazioneRisguardoKit) {
    this.codiceBollettazioneRisguardoKit = codiceBollettazioneRisguardoKit;
  }

  /**
   * Same selection as the other flag getters: true picks prezzoBristolKit, read from
   * prezzoBristolKit on the node.
   */
  public double getPrezzoBristol(boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return prezzoBristolKit;
    } else {
      return prezzoBristol;
    }
  }

  public void setPrezzoBristol(double prezzoBristol) {
    this.prezzoBristol = prezzoBristol;
  }
  
  public void setPrezzoBristolKit(double prezzoBristolKit) {
    this.prezzoBristolKit = prezzoBristolKit;
  }

  /**
   * True returns the code from codiceBristolKit, false the code from codiceBristol.
   */
  public String getCodiceBollettazioneBristol(
      boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return codiceBollettazioneBristolKit;
    } else {
      return codiceBollettazioneBristol;
    }
  }

  public void setCodiceBollettazioneBristol(
      String codiceBollettazioneBristol) {
    this.codiceBollettazioneBristol = codiceBollettazioneBristol;
  }
  
  public void setCodiceBollettazioneBristolKit(
      String codiceBollettazioneBristolKit) {
    this.codiceBollettazioneBristolKit = codiceBollettazioneBristolKit;
  }

  /**
   * True picks the price from prezzoRilegaturaKit, false the one from prezzoRilegatura.
   */
  public double getPrezzoRilegatura(boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return prezzoRilegaturaKit;
    } else {
      return prezzoRilegatura;
    }
  }

  public void setPrezzoRilegatura(double prezzoRilegatura) {
    this.prezzoRilegatura = prezzoRilegatura;
  }
  
  public void setPrezzoRilegaturaKit(double prezzoRilegaturaKit) {
    this.prezzoRilegaturaKit = prezzoRilegaturaKit;
  }

  /**
   * True picks the code from codiceRilegaturaKit; both codes ignore site and band.
   */
  public String getCodiceBollettazioneRilegatura(
      boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return codiceBollettazioneRilegaturaKit;
    } else {
      return codiceBollettazioneRilegatura;
    }
  }

  public void setCodiceBollettazioneRilegatura(
      String codiceBollettazioneRilegatura) {
    this.codiceBollettazioneRilegatura = codiceBollettazioneRilegatura;
  }
  
  public void setCodiceBollettazioneRilegaturaKit(
      String codiceBollettazioneRilegaturaKit) {
    this.codiceBollettazioneRilegaturaKit = codiceBollettazioneRilegaturaKit;
  }

  /**
   * True picks the price from prezzoUvKit, false the one from prezzoUv.
   */
  public double getPrezzoUv(boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return prezzoUvKit;
    } else {
      return prezzoUv;
    }
  }

  public void setPrezzoUv(double prezzoUv) {
    this.prezzoUv = prezzoUv;
  }
  
  public void setPrezzoUvKit(double prezzoUvKit) {
    this.prezzoUvKit = prezzoUvKit;
  }

  /**
   * True picks the code from codiceUvKit, false the one from codiceUv.
   */
  public String getCodiceBollettazioneUv(boolean withMiniBookFotografici) {
    if (withMiniBookFotografici) {
      return codiceBollettazioneUvKit;
    } else {
      return codiceBollettazioneUv;
    }
  }

  public void setCodiceBollettazioneUv(String codiceBollettazioneUv) {
    this.codiceBollettazioneUv = codiceBollettazioneUv;
  }
  
  public void setCodiceBollettazioneUvKit(String codiceBollettazioneUvKit) {
    this.codiceBollettazioneUvKit = codiceBollettazioneUvKit;
  }

  /**
   * Single-variant prices like this one are returned exactly as read or last set. Here 0.0 means
   * either a zero price or an absent attribute.
   */
  public double getPrezzoValigia1() {
    return prezzoValigia1;
  }

  public void setPrezzoValigia1(double prezzoValigia1) {
    this.prezzoValigia1 = prezzoValigia1;
  }

  public double getPrezzoValigiaPremium() {
    return prezzoValigiaPremium;
  }

  public void setPrezzoValigiaPremium(double prezzoValigiaPremium) {
    this.prezzoValigiaPremium = prezzoValigiaPremium;
  }

  public double getPrezzoMateriale1() {
    return prezzoMateriale1;
  }

  public void setPrezzoMateriale1(double prezzoMateriale1) {
    this.prezzoMateriale1 = prezzoMateriale1;
  }

  public double getPrezzoMateriale2() {
    return prezzoMateriale2;
  }

  public void setPrezzoMateriale2(double prezzoMateriale2) {
    this.prezzoMateriale2 = prezzoMateriale2;
  }

  public double getPrezzoMaterialeNidoApe() {
    return prezzoMaterialeNidoApe;
  }

  public void setPrezzoMaterialeNidoApe(double prezzoMaterialeNidoApe) {
    this.prezzoMaterialeNidoApe = prezzoMaterialeNidoApe;
  }

  /**
   * Takes no kit flag, because the second tier has only one price. A caller asking for the kit
   * price must use getPrezzoFormato(true).
   */
  public double getPrezzoFormatoSoglia2() {
    return prezzoFormatoSoglia2;
  }
  
  public void setPrezzoFormatoSoglia2(double prezzoFormatoSoglia2) {
    this.prezzoFormatoSoglia2 = prezzoFormatoSoglia2;
  }

  /**
   * Returns the field filled from codiceSoglia2. Pair it with setCodiceBollettazioneSoglia2, whose
   * name has no Formato.
   */
  public String getCodiceBollettazioneFormatoSoglia2() {
    return codiceBollettazioneSoglia2;
  }
  
  public void setCodiceBollettazioneSoglia2(String codiceBollettazioneSoglia2) {
    this.codiceBollettazioneSoglia2 = codiceBollettazioneSoglia2;
  }
  
  /**
   * Value from codiceSpecial, the same for every site and band.
   */
  public String getCodiceBollettazioneFormatoSpecial() {
    return codiceBollettazioneFormatoSpecial;
  }
  
  public void setCodiceBollettazioneFormatoSpecial(String codiceBollettazioneFormatoSpecial) {
    this.codiceBollettazioneFormatoSpecial = codiceBollettazioneFormatoSpecial;
  }
  
  /**
   * Value from codiceSpecialSoglia2; null when that attribute was absent.
   */
  public String getCodiceBollettazioneFormatoSpecialSoglia2() {
    return codiceBollettazioneFormatoSpecialSoglia2;
  }
  
  public void setCodiceBollettazioneFormatoSpecialSoglia2(String codiceBollettazioneFormatoSpecialSoglia2) {
    this.codiceBollettazioneFormatoSpecialSoglia2 = codiceBollettazioneFormatoSpecialSoglia2;
  }
  
  public double getPrezzoScatolaPrestige() {
    return prezzoScatolaPrestige;
  }

  public void setPrezzoScatolaPrestige(double prezzoScatolaPrestige) {
    this.prezzoScatolaPrestige = prezzoScatolaPrestige;
  }

  /**
   * Value from the prezzoStampaDaDouble attribute, chosen through the helper.
   */
  public double getPrezzoSingolaStampaDaDouble() {
    return prezzoSingolaStampaDaDouble;
  }

  public void setPrezzoSingolaStampaDaDouble(double prezzoSingolaStampaDaDouble) {
    this.prezzoSingolaStampaDaDouble = prezzoSingolaStampaDaDouble;
  }

  public String getCodiceStampaDaDouble() {
    return codiceStampaDaDouble;
  }

  public void setCodiceStampaDaDouble(String codiceStampaDaDouble) {
    this.codiceStampaDaDouble = codiceStampaDaDouble;
  }

  /**
   * Value from the codiceStampaDaDoublePrecalcolato attribute.
   */
  public String getCodicePrecalcolatoStampaDaDouble() {
    return codicePrecalcolatoStampaDaDouble;
  }

  public void setCodicePrecalcolatoStampaDaDouble(String codicePrecalcolatoStampaDaDouble) {
    this.codicePrecalcolatoStampaDaDouble = codicePrecalcolatoStampaDaDouble;
  }

  /**
   * Value from the prezzoShopperCollarino attribute.
   */
  public double getPrezzoShopperAndCollarino() {
    return prezzoShopperAndCollarino;
  }

  public void setPrezzoShopperAndCollarino(double prezzoShopperAndCollarino) {
    this.prezzoShopperAndCollarino = prezzoShopperAndCollarino;
  }

  /**
   * Value from the supplementoCopertinaRimboccata attribute; 0.0 when that attribute was absent.
   */
  public double getSupplementoCopertinaRimboccata() {
    return supplementoCopertinaRimboccata;
  }

  public void setSupplementoCopertinaRimboccata(double supplementoCopertinaRimboccata) {
    this.supplementoCopertinaRimboccata = supplementoCopertinaRimboccata;
  }

  public double getPrezzoCampionario() {
    return prezzoCampionario;
  }

  public void setPrezzoCampionario(double prezzoCampionario) {
    this.prezzoCampionario = prezzoCampionario;
  }

  /**
   * Value from prezzoPannello; its code comes from codiceBollettazionePannello.
   */
  public double getPrezzoPannello() {
    return prezzoPannello;
  }

  public void setPrezzoPannello(double prezzoPannello) {
    this.prezzoPannello = prezzoPannello;
  }

  public double getPrezzoBrochure() {
    return prezzoBrochure;
  }

  public void setPrezzoBrochure(double prezzoBrochure) {
    this.prezzoBrochure = prezzoBrochure;
  }

  public double getPrezzoColorello() {
    return prezzoColorello;
  }

  public void setPrezzoColorello(double prezzoColorello) {
    this.prezzoColorello = prezzoColorello;
  }
  
  /**
   * Read by exact name, so unaffected by site and band, unlike prezzoPannello.
   */
  public String getCodiceBollettazionePannello() {
    return codiceBollettazionePannello;
  }

  public void setCodiceBollettazionePannello(String codiceBollettazionePannello) {
    this.codiceBollettazionePannello = codiceBollettazionePannello;
  }

  public String getCodiceBollettazioneBrochure() {
    return codiceBollettazioneBrochure;
  }

  public void setCodiceBollettazioneBrochure(String codiceBollettazioneBrochure) {
    this.codiceBollettazioneBrochure = codiceBollettazioneBrochure;
  }

  /**
   * Value from codiceBollettazioneColorello; null when that attribute was absent.
   */
  public String getCodiceBollettazioneColorello() {
    return codiceBollettazioneColorello;
  }

  public void setCodiceBollettazioneColorello(String codiceBollettazioneColorello) {
    this.codiceBollettazioneColorello = codiceBollettazioneColorello;
  }

  /**
   * Value from the prezzoAccoppiato attribute; the second tier has its own getter below.
   */
  public double getPrezzoDoubleAccoppiato() {
    return prezzoDoubleAccoppiato;
  }
  
  public void setPrezzoDoubleAccoppiato(double prezzoDoubleAccoppiato) {
    this.prezzoDoubleAccoppiato = prezzoDoubleAccoppiato;
  }
  
  public double getPrezzoDoubleAccoppiatoSoglia2() {
    return prezzoDoubleAccoppiatoSoglia2;
  }
  
  public void setPrezzoDoubleAccoppiatoSoglia2(double prezzoDoubleAccoppiatoSoglia2) {
    this.prezzoDoubleAccoppiatoSoglia2 = prezzoDoubleAccoppiatoSoglia2;
  }

  /**
   * Value from the supplementoLove attribute.
   */
  public double getSupplementoDreamLightLove() {
    return supplementoDreamLightLove;
  }

  public void setSupplementoDreamLightLove(double supplementoDreamLightLove) {
    this.supplementoDreamLightLove = supplementoDreamLightLove;
  }
}

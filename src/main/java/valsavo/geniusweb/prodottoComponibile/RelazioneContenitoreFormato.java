/*
 * Builds, from the attributes of one XML DOM node, the pricing and colour settings that link a
 * container to a format, then exposes them through getters and a few setters. All parsing happens
 * once in the constructor. Three attributes are mandatory; the others are optional and leave their
 * field at its default when absent or empty. An optional bag width and height pair produces a
 * ConfigurazionePerBorsaInTavolozza object, otherwise that field stays null.
 */
package valsavo.geniusweb.prodottoComponibile;

import java.util.ArrayList;

import valsavo.utils.StringUtilities;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Classe che contiene i dati di relazione tra un formato Prodotti Pro
 * ed un formato Genius.
 */
public class RelazioneContenitoreFormato
{
  /**
   * Filled from the attribute named idFormatoPro, not from one named after this field.
   */
  private Integer idFormatoGenius;
  private Integer idRelazione;
  private double  prezzoColoreBase;
  private ArrayList<String> listaColoriDisponibili;
  private double supplementoColoriNonBase;
  /**
   * Only the value T, in either case, marks the relation as deleted; any other value or a missing
   * attribute leaves it false.
   */
  private boolean cancellata = false;

  /**
   * Non-null only when both the bag width and bag height attributes are present and non-empty.
   */
  private ConfigurazionePerBorsaInTavolozza configurazionePerBorsaInTavolozza = null;


  public RelazioneContenitoreFormato(Node xmlNode)
  {
    // getNamedItem returns null for a missing attribute, so a node lacking idFormatoPro,
    // idRelazione or prezzoColoreBase makes these lines throw NullPointerException, and a
    // non-numeric value throws NumberFormatException.
    NamedNodeMap attrs = xmlNode.getAttributes();
    this.idFormatoGenius = Integer.valueOf(attrs.getNamedItem("idFormatoPro").getNodeValue());
    this.idRelazione = Integer.valueOf(attrs.getNamedItem("idRelazione").getNodeValue());
    this.prezzoColoreBase = Double.valueOf(attrs.getNamedItem("prezzoColoreBase").getNodeValue());

    cancellata     = false;
    Node nodeTmp = attrs.getNamedItem("cancellato");
    if (nodeTmp != null)
    {
      String strTmp = nodeTmp.getNodeValue();
      // For example cancellato="t" or "T" sets true, while "TRUE" or "1" leaves it false.
      if ((strTmp != null) && (strTmp.equalsIgnoreCase(String.valueOf('T'))))
        cancellata     = true;
    }

    //Opzionale
    listaColoriDisponibili = null;
    nodeTmp = attrs.getNamedItem("coloriDisponibili");
    if (nodeTmp != null)
    {
      String strTmp = nodeTmp.getNodeValue();
      // An empty value leaves the list null, so callers must handle null as well as a filled list.
      if ((strTmp != null) && (strTmp.isEmpty() == false))
        this.listaColoriDisponibili = StringUtilities.getListaNomi_FromString(strTmp);
    }

    //Opzionale
    nodeTmp = attrs.getNamedItem("supplementoColoriNonBase");
    // When absent or empty the field keeps the double default 0.0, which callers receive as a zero
    // supplement.
    if (nodeTmp != null)
    {
      String strTmp = nodeTmp.getNodeValue();
      if ((strTmp != null) && (strTmp.isEmpty() == false))
        this.supplementoColoriNonBase = Double.valueOf(strTmp);
    }

    //Opzionale, solo per la borsa che appare nella tavolozza
    Node nodeLarghezzaBorsaInTavolozza = attrs.getNamedItem("borsaLarghezzaCM");
    Node nodeAltezzaBorsaInTavolozza   = attrs.getNamedItem("borsaAltezzaCM");
    // Both dimensions are needed together; one alone is ignored and no configuration is built.
    if ((nodeLarghezzaBorsaInTavolozza != null) && (nodeAltezzaBorsaInTavolozza != null))
    {
      String strLarghezza = nodeLarghezzaBorsaInTavolozza.getNodeValue();
      String strAltezza   = nodeAltezzaBorsaInTavolozza.getNodeValue();
      if ((strLarghezza != null) && (strLarghezza.isEmpty() == false) &&
          (strAltezza   != null) && (strAltezza.isEmpty()   == false))
      {
        // For example borsaLarghezzaCM="30.5" and borsaAltezzaCM="40" give 30.5 and 40.0; a
        // non-numeric value throws NumberFormatException here.
        Double larghezzaBorsaInTavolozzaCM = Double.valueOf(strLarghezza);
        Double altezzaBorsaInTavolozzaCM   = Double.valueOf(strAltezza);

        // The PNG file name is optional and may reach the configuration as null.
        String pngPerBorsaInTavolozzaFileName = null;
        nodeTmp = attrs.getNamedItem("borsaPngFileName");
        if (nodeTmp != null)
        {
          String strTmp = nodeTmp.getNodeValue();
          if ((strTmp != null) && (strTmp.isEmpty() == false))
            pngPerBorsaInTavolozzaFileName = strTmp;
        }

        configurazionePerBorsaInTavolozza = new ConfigurazionePerBorsaInTavolozza(larghezzaBorsaInTavolozzaCM, altezzaBorsaInTavolozzaCM, pngPerBorsaInTavolozzaFileName);
      }
    }
  }

  public Integer getIdFormatoGenius()
  {
    return idFormatoGenius;
  }

  public Integer getIdRelazione()
  {
    return idRelazione;
  }

  public void setIdRelazione(Integer idRelazione)
  {
    this.idRelazione = idRelazione;
  }

  public double getPrezzoColoreBase()
  {
    return prezzoColoreBase;
  }

  public void setPrezzoColoreBase(double prezzoColoreBase)
  {
    this.prezzoColoreBase = prezzoColoreBase;
  }

  /**
   * Returns the stored list itself, so changes made by the caller are seen by this object; it may
   * be null.
   */
  public ArrayList<String> getListaColoriDisponibili()
  {
    return listaColoriDisponibili;
  }

  public void setListaColoriDisponibili(ArrayList<String> coloriDisponibili)
  {
    this.listaColoriDisponibili = coloriDisponibili;
  }

  public boolean isCancellata()
  {
    return cancellata;
  }

  public void setCancellata(boolean cancellata)
  {
    this.cancellata = cancellata;
  }

  public double getSupplementoColoriNonBase()
  {
    return supplementoColoriNonBase;
  }

  public void setSupplementoColoriNonBase(double supplementoColoriNonBase)
  {
    this.supplementoColoriNonBase = supplementoColoriNonBase;
  }

  public ConfigurazionePerBorsaInTavolozza getConfigurazionePerBorsaInTavolozza()
  {
    return configurazionePerBorsaInTavolozza;
  }//getConfigurazionePerBorsaInTavolozza
} //class RelazioneContenitoreFormato

/*
 * Combines a container-format relation with box-specific prices and flags into a priced MDF box
 * product. The constructor forwards the relation's id, format id, deleted flag and colour list to
 * the superclass. It then builds a PackagingMDFSettingForFormato from the relation's base colour
 * price and the given prices, and adjusts it through setters. getPrezzoBase reads its price back
 * from that settings object.
 */
package valsavo.geniusweb.prodottoComponibile;

import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;

public class ScatolaMdfPerProdottoComponibile extends ContenitoreLibroPerProdottoComponibile
{
  private Integer idScatola;
  /**
   * Created once in the constructor and never replaced; it holds the MDF pricing for this box.
   */
  private PackagingMDFSettingForFormato packagingMDFSettingForFormato;

  /**
   * relazioneContenitoreFormato must be non-null, since its getters are called in the super call
   * before anything else.
   */
  public ScatolaMdfPerProdottoComponibile(RelazioneContenitoreFormato relazioneContenitoreFormato,
                                          String nome,
                                          String imgName,
                                          Integer numMaxFogli, //numero totale di fogli compreso catenacci, grafiche, doppio interno ecc
                                          Integer idScatola,
                                          Integer idPackaging,
                                          Integer idGruppoInternoScatolaMDF,
                                          Double prezzoSingolaPersonalizzazione,
                                          Double incrementoTemplateConGrafiche,
                                          boolean escludiPersonalizzazioneScatola,
                                          boolean escludiInternoScatola,
                                          Double incrementoColoreIntScatola,
                                          boolean escludiInternoScatolaFotografico,
                                          Double incrementoIntScatolaFotografico,
                                          Double prezzoDoubleSenzaPersonalizzazione)
  {
    //id relazione e id formato vengono da relazioneContenitoreFormato
    super(relazioneContenitoreFormato.getIdRelazione(),
          relazioneContenitoreFormato.getIdFormatoGenius(),
          nome,
          relazioneContenitoreFormato.isCancellata(),
          imgName,
          numMaxFogli, //numero totale di fogli compreso catenacci, grafiche, doppio interno ecc
          relazioneContenitoreFormato.getListaColoriDisponibili());

    this.idScatola = idScatola;

    //MDF
    Integer idGruppoCopertinaMDF = null;
    Integer idGruppoEtichetteMDF = null;

    // The base colour price comes from the relation rather than from a constructor parameter.
    this.packagingMDFSettingForFormato = new PackagingMDFSettingForFormato(idPackaging,
                                                                           idGruppoInternoScatolaMDF,
                                                                           idGruppoCopertinaMDF,
                                                                           idGruppoEtichetteMDF,
                                                                           relazioneContenitoreFormato.getPrezzoColoreBase(),
                                                                           prezzoSingolaPersonalizzazione,
                                                                           incrementoTemplateConGrafiche,
                                                                           prezzoDoubleSenzaPersonalizzazione);

    packagingMDFSettingForFormato.setEscludiPersonalizzazioneScatola(escludiPersonalizzazioneScatola);
    packagingMDFSettingForFormato.setEscludiInternoScatolaMDF(escludiInternoScatola);
    packagingMDFSettingForFormato.setEscludiInternoScatolaFotografico(escludiInternoScatolaFotografico);

    // The cover is always excluded for a box and its colour supplement is fixed at 0.0, whatever
    // the caller passes.
    packagingMDFSettingForFormato.setEscludiCopertina(true);
    packagingMDFSettingForFormato.setSupplementoColorePerCopertinaMDF(0.0);
    packagingMDFSettingForFormato.setSupplementoInternoScatolaFotografico(incrementoIntScatolaFotografico);
    packagingMDFSettingForFormato.setSupplementoColorePerInternoScatolaMDF(incrementoColoreIntScatola);

    // Uses the colour list as held by the superclass, which was given the relation's list in the
    // super call.
    packagingMDFSettingForFormato.setListaColoriPerProdotto(this.getListaColoriDisponibili());
    // This is 0.0 when the relation's XML had no supplementoColoriNonBase attribute.
    packagingMDFSettingForFormato.setSupplementoPerColoriNonBase(relazioneContenitoreFormato.getSupplementoColoriNonBase());
  }


  public Integer getIdScatola()
  {
    return idScatola;
  }

  public void setIdScatola(Integer idScatola)
  {
    this.idScatola = idScatola;
  }

  /**
   * Overrides the superclass base price with the MDF box price returned by the settings object.
   */
  @Override
  public Double getPrezzoBase()
  {
    return getPackagingMDFSettingForFormato().getPrezzoMDF_Scatola();
  }

  public PackagingMDFSettingForFormato getPackagingMDFSettingForFormato()
  {
    return this.packagingMDFSettingForFormato;
  }

  /**
   * Fixed label identifying this product type.
   */
  @Override
  public String getDescrizioneTipo()
  {
    return "Scatola MDF";
  }
}//classe ScatolaMdfPerProdottoComponibile

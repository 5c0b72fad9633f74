/*
 * A mutable settings holder that describes how a set of ImagingTable pages should be edited and
 * extended: which extra covers, packaging boards, puzzles, paired products and faded margins to
 * add, with their sizes and page indexes. All state lives in fields that getters and setters read
 * and write directly, with no validation or copying. The only extra logic is addTo, which creates
 * listaPuzzleInfos on first use. Many int fields start at -1, Integer fields at null and lists at
 * null, so readers must treat those values as "not set". No call order is required, except that
 * setListaPuzzleInfos replaces the list that later addTo calls append to.
 */
package valsavo.multiImagingTableEditing;

import java.awt.Dimension;
import java.util.ArrayList;

import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.tools.ImagingTableParameters;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;

/**
 * DEVONO RIMANERE SEMPLICI CON SOLO GETTERS AND SETTERS
 */
public class EditPageTablesInfos {

    /**
     * Public and without accessors, so callers assign and read it directly. It has no initializer,
     * so it stays null until someone sets it.
     */
    public ArrayList<ImagingTable> listaImagingTables;
    /**
     * A public int with no setter, defaulting to 0. Its meaning is decided entirely by whoever
     * reads it.
     */
    public int mode;

    /**
     * Like most flags here it starts false. Only margineSfumaturoSemiTrasparente and
     * aggiungiTavolozzaVuotaDopoPuzzle start true.
     */
    private boolean albumConCartaOffsetWithChildPuzzle = false;

    private boolean aggiungereCopertinaLibera = false;
    private boolean aggiungereCopertinaOffset = false;
    private Dimension sizeCopertinaOffsetMM = null;
    /**
     * Starts at 0, whereas indexInternoScatola below starts at -1. A reader cannot tell an unset
     * indexCopertinaOffset from one explicitly set to 0.
     */
    private int indexCopertinaOffset = 0;
    private Dimension sizeInternoScatolaMM = null;
    private int indexInternoScatola = -1;
    /**
     * Kept separately from listaPuzzleInfos. Setting one never touches the other.
     */
    private ImagingTablePuzzleInfos imagingTablePuzzleInfos = null;
    private ArrayList<ImagingTablePuzzleInfos> listaPuzzleInfos = null;
    private ArrayList<ImagingTableParameters> listaImagingTableParameters = null;
    /**
     * Defaults to -1, a value that numbering starting from 1 can never produce, so -1 can be
     * checked as "unset".
     */
    private int cartellinaConGruppiIdPageGruppiStartFrom1 = -1;
    private int distanceBetweenImages = -1;
    /**
     * The "Diverso" size is kept apart from dimensioneMargineSfumatoMM. It is presumably paired
     * with listIndexPagesConMargineSfumatoDiverso, although this class never links them.
     */
    private int dimensioneMargineSfumatoDiversoMM = -1;
    private int dimensioneMargineSfumatoMM = -1;
    /**
     * Defaults to true, unlike the other faded-margin settings, which default to false or -1.
     */
    private boolean margineSfumaturoSemiTrasparente = true;
    private boolean margineSfumatoConImmagineAFoglioPieno = false;
    /**
     * Row and column counts both start at -1. Nothing here checks that they are positive or that
     * they are set together.
     */
    private int margineSfumatoNumRighe = -1;
    private int margineSfumatoNumColonne = -1;

    private Dimension sizeCopertinaLiberaMM = null;
    private int indexCopertinaLibera = 0;
    /**
     * Starts at 0, so an unset value equals a real index 0, as with indexCopertinaLibera.
     */
    private int indexConfezionePersonalizzata = 0;
  // -1 per default
    private int allineamentoTestoPerLaSostituzione = -1;

    // confezione personalizzata
    private boolean aggiungereConfezionePersonalizzata = false;
    /**
     * A null Dimension here and in the other size fields means no size has been given.
     */
    private Dimension sizeConfezionePersonalizzataMM = null;
  private Dimension sizeSecondaTavolozzaPerConfezionePersonalizzataMM = null;
  private boolean aggiungereRetroCopertinaPersonalizzata = false;
  private boolean aggiungereScatolinaPersonalizzata = false;

  // tavolozze di packaging
  private ArrayList<Dimension> listaSizeTavolozzeForPackagingMM = null;

  // Retro Copertina Personalizzata
  private Dimension sizeRetroCopertinaPersonalizzataMM = null;
  // Pacchettino Scatolina
  private Dimension sizeSccatolinaPersonalizzataMM = null;

  // Se aggiungere una pagina vuota dopo il Puzzle
  private boolean aggiungiTavolozzaVuotaDopoPuzzle = true;

  // Cartello Personalizzato
  private boolean aggiungerePannelloHappyBook = false;
  /**
   * These indexes use Integer so null can mean "not placed". Unboxing a null one into an int
   * throws NullPointerException.
   */
  private Integer startingIndexForMiniCardAccoppiata = null;
  private Integer startingIndexForCalendarioAccoppiato = null;
  private Integer indexPageForAgendaAccoppiata = null;
  private Integer indexPageForCopertinaAllaFine = null;
  private Dimension sizeCopertinaAllaFineMM = null;
  private Integer indexPageForPannelloAllaFine = null;
  private Dimension sizePannelloAllaFineMM = null;

  private Integer startingIndexForProdottiFigli = null;
  /**
   * No initializer, so it is null until setListaProdottiFiglio is called.
   */
  private ArrayList<ProdottoFiglio> listaProdottiFiglio;

  /**
   * Both page-index lists start null, not empty, so readers must check for null before iterating.
   */
  private ArrayList<Integer> listIndexPagesConMargineSfumato = null;
  private ArrayList<Integer> listIndexPagesConMargineSfumatoDiverso = null;

  // Indice di inizio della meta' destra della pagina
  private int indexForRightHalfPage = 1;

  public boolean isAggiungereCopertinaLibera() {
    return aggiungereCopertinaLibera;
  }

  public void setAggiungereCopertinaLibera(boolean aggiungereCopertinaLibera) {
    this.aggiungereCopertinaLibera = aggiungereCopertinaLibera;
  }

  public Dimension getSizeCopertinaLiberaMM() {
    return sizeCopertinaLiberaMM;
  }

  /**
   * Stores the caller's Dimension reference itself. Because java.awt.Dimension is mutable, later
   * changes the caller makes to that object show up here.
   */
  public void setSizeCopertinaLiberaMM(Dimension ziseCopertinaLiberaMM) {
    this.sizeCopertinaLiberaMM = ziseCopertinaLiberaMM;
  }

  public int getDimensioneMargineSfumatoMM() {
    return dimensioneMargineSfumatoMM;
  }

  /**
   * Whatever the parameter name suggests, the value is stored in the single field that
   * getDimensioneMargineSfumatoMM returns. It is separate from dimensioneMargineSfumatoDiversoMM.
   */
  public void setDimensioneMargineSfumatoMM(int _dimensioneMargineSfumatoPerCopertinaLiberaMM) {
    this.dimensioneMargineSfumatoMM =  _dimensioneMargineSfumatoPerCopertinaLiberaMM;
  }

  public ImagingTablePuzzleInfos getImagingTablePuzzleInfos() {
    return imagingTablePuzzleInfos;
  }

  public void setImagingTablePuzzleInfos(ImagingTablePuzzleInfos imagingTablePuzzleInfos) {
    this.imagingTablePuzzleInfos = imagingTablePuzzleInfos;
  }

  /**
   * Returns -1 unless a setter has been called.
   */
  public int getAllineamentoTestoPerLaSostituzione() {
    return allineamentoTestoPerLaSostituzione;
  }

  /**
   * Any int is accepted, with no range check.
   */
  public void setAllineamentoTestoPerLaSostituzione(int allineamentoTestoPerLaSostituzione) {
    this.allineamentoTestoPerLaSostituzione = allineamentoTestoPerLaSostituzione;
  }

  public int getCartellinaConGruppiIdPageGruppiStartFrom1() {
    return cartellinaConGruppiIdPageGruppiStartFrom1;
  }

  /**
   * Stored as given. The class does not check that the value starts from 1.
   */
  public void setCartellinaConGruppiIdPageGruppiStartFrom1(int catellinaConGruppiIdPageGruppiStartFrom1) {
    this.cartellinaConGruppiIdPageGruppiStartFrom1 = catellinaConGruppiIdPageGruppiStartFrom1;
  }

  public boolean isAggiungereConfezionePersonalizzata() {
    return aggiungereConfezionePersonalizzata;
  }

  public void setAggiungereConfezionePersonalizzata(boolean aggiungereConfezionePersonalizzata) {
    this.aggiungereConfezionePersonalizzata = aggiungereConfezionePersonalizzata;
  }

  public Dimension getSizeConfezionePersonalizzataMM() {
    return sizeConfezionePersonalizzataMM;
  }

  public void setSizeConfezionePersonalizzataMM(Dimension sizeConfezionePersonalizzataMM) {
    this.sizeConfezionePersonalizzataMM = sizeConfezionePersonalizzataMM;
  }

  public int getDistanceBetweenImages() {
    return distanceBetweenImages;
  }

  public void setDistanceBetweenImages(int distanceBetweenImages) {
    this.distanceBetweenImages = distanceBetweenImages;
  }

  /**
   * Returns the live list, or null if neither a setter nor addTo has been called. Changes made to
   * the returned list change this object's state.
   */
  public ArrayList<ImagingTablePuzzleInfos> getListaPuzzleInfos() {
    return listaPuzzleInfos;
  }

  /**
   * Replaces the list reference. Later addTo calls append to this same list, so the caller who
   * passed it sees those additions.
   */
  public void setListaPuzzleInfos(ArrayList<ImagingTablePuzzleInfos> listaPuzzleInfos) {
    this.listaPuzzleInfos = listaPuzzleInfos;
  }

  /**
   * Creates the list on first use. For example, two calls on a fresh object leave a list of size
   * 2. The ArrayList accepts null and duplicate entries, so neither is rejected.
   */
  public void addTo(ImagingTablePuzzleInfos imagingTablePuzzleInfos) {
    if (this.listaPuzzleInfos == null)
      listaPuzzleInfos = new ArrayList<>();
    listaPuzzleInfos.add(imagingTablePuzzleInfos);
  }

  public boolean isMargineSfumaturoSemiTrasparente() {
    return margineSfumaturoSemiTrasparente;
  }

  public void setMargineSfumaturoSemiTrasparente(boolean margineSfumaturoSemiTrasparente) {
    this.margineSfumaturoSemiTrasparente = margineSfumaturoSemiTrasparente;
  }

  public boolean isMargineSfumatoConImmagineAFoglioPieno() {
    return margineSfumatoConImmagineAFoglioPieno;
  }

  public void setMargineSfumatoConImmagineAFoglioPieno(boolean margineSfumatoConImmagineAFoglioPieno) {
    this.margineSfumatoConImmagineAFoglioPieno = margineSfumatoConImmagineAFoglioPieno;
  }

  public int getMargineSfumatoNumRighe() {
    return margineSfumatoNumRighe;
  }

  public void setMargineSfumatoNumRighe(int margineSfumatoNumRighe) {
    this.margineSfumatoNumRighe = margineSfumatoNumRighe;
  }

  public int getMargineSfumatoNumColonne() {
    return margineSfumatoNumColonne;
  }

  public void setMargineSfumatoNumColonne(int margineSfumatoNumColonne) {
    this.margineSfumatoNumColonne = margineSfumatoNumColonne;
  }

  public ArrayList<ImagingTableParameters> getListaImagingTableParameters() {
    return listaImagingTableParameters;
  }

  /**
   * Stores the reference without copying, as every list setter here does.
   */
  public void setListaImagingTableParameters(ArrayList<ImagingTableParameters> listaImagingTableParameters) {
    this.listaImagingTableParameters = listaImagingTableParameters;
  }

  public int getIndexCopertinaLibera() {
    return indexCopertinaLibera;
  }

  public void setIndexCopertinaLibera(int indexCopertinaLibera) {
    this.indexCopertinaLibera = indexCopertinaLibera;
  }

  public boolean isAggiungereRetroCopertinaPersonalizzata() {
    return aggiungereRetroCopertinaPersonalizzata;
  }

  public void setAggiungereRetroCopertinaPersonalizzata(boolean aggiungereRetroCopertinaPersonalizzata) {
    this.aggiungereRetroCopertinaPersonalizzata = aggiungereRetroCopertinaPersonalizzata;
  }

  public Dimension getSizeRetroCopertinaPersonalizzataMM() {
    return sizeRetroCopertinaPersonalizzataMM;
  }

  public void setSizeRetroCopertinaPersonalizzataMM(Dimension sizeRetroCopertinaPersonalizzataMM) {
    this.sizeRetroCopertinaPersonalizzataMM = sizeRetroCopertinaPersonalizzataMM;
  }

  public boolean isAggiungerePannelloHappyBook() {
    return aggiungerePannelloHappyBook;
  }

  public void setAggiungerePannelloHappyBook(boolean aggiungerePannelloHappyBook) {
    this.aggiungerePannelloHappyBook = aggiungerePannelloHappyBook;
  }

  /**
   * Defaults to 1, not 0 or -1 like the other indexes.
   */
  public int getIndexForRightHalfPage() {
    return indexForRightHalfPage;
  }

  /**
   * No bound is checked against the number of pages.
   */
  public void setIndexForRightHalfPage(int indexForRightHalfPage) {
    this.indexForRightHalfPage = indexForRightHalfPage;
  }

  /**
   * May return null, because the list is never created here.
   */
  public ArrayList<Integer> getListIndexPagesConMargineSfumato() {
    return listIndexPagesConMargineSfumato;
  }

  public void setListIndexPagesConMargineSfumato(ArrayList<Integer> listIndexConmargineSfumato) {
    this.listIndexPagesConMargineSfumato = listIndexConmargineSfumato;
  }

  /**
   * A null result means no starting index has been set. Callers that unbox it need a null check
   * first.
   */
  public Integer getStartingIndexForMiniCardAccoppiata() {
    return startingIndexForMiniCardAccoppiata;
  }

  public void setStartingIndexForMiniCardAccoppiata(Integer startingIndexForMiniCardAccoppiata) {
    this.startingIndexForMiniCardAccoppiata = startingIndexForMiniCardAccoppiata;
  }

  public Integer getStartingIndexForCalendarioAccoppiato() {
    return startingIndexForCalendarioAccoppiato;
  }

  public void setStartingIndexForCalendarioAccoppiato(Integer startingIndexForCalendarioAccoppiato) {
    this.startingIndexForCalendarioAccoppiato = startingIndexForCalendarioAccoppiato;
  }

  /**
   * Returns -1 until set.
   */
  public int getDimensioneMargineSfumatoDiversoMM() {
    return dimensioneMargineSfumatoDiversoMM;
  }

  public void setDimensioneMargineSfumatoDiversoMM(int dimensioneMargineSfumatoDiversoMM) {
    this.dimensioneMargineSfumatoDiversoMM = dimensioneMargineSfumatoDiversoMM;
  }

  public ArrayList<Integer> getListIndexPagesConMargineSfumatoDiverso() {
    return listIndexPagesConMargineSfumatoDiverso;
  }

  /**
   * Stores the given list itself, so later changes by the caller are visible through the getter.
   */
  public void setListIndexPagesConMargineSfumatoDiverso(ArrayList<Integer> _listIndexPagesConMargineSfumatoDiverso) {
    this.listIndexPagesConMargineSfumatoDiverso = _listIndexPagesConMargineSfumatoDiverso;
  }

  /**
   * Returns null until setListaProdottiFiglio has been called.
   */
  public ArrayList<ProdottoFiglio> getListaProdottiFiglio() {
    return listaProdottiFiglio;
  }

  public void setListaProdottiFiglio(ArrayList<ProdottoFiglio> listaProdottiFiglio) {
    this.listaProdottiFiglio = listaProdottiFiglio;
  }

  /**
   * Kept independently of listaProdottiFiglio. Nothing requires the list and this index to be set
   * together.
   */
  public Integer getStartingIndexForProdottiFigli() {
    return startingIndexForProdottiFigli;
  }

  public void setStartingIndexForProdottiFigli(Integer startingIndexForProdottiFigli) {
    this.startingIndexForProdottiFigli = startingIndexForProdottiFigli;
  }

  /**
   * Null means unset, and it is independent of sizeCopertinaAllaFineMM. One can be set without the
   * other.
   */
  public Integer getIndexPageForCopertinaAllaFine() {
    return indexPageForCopertinaAllaFine;
  }

  public void setIndexPageForCopertinaAllaFine(Integer indexPageForCopertinaAllaFine) {
    this.indexPageForCopertinaAllaFine = indexPageForCopertinaAllaFine;
  }

  public Dimension getSizeCopertinaAllaFineMM() {
    return sizeCopertinaAllaFineMM;
  }

  public void setSizeCopertinaAllaFineMM(Dimension sizeCopertinaAllaFineMM) {
    this.sizeCopertinaAllaFineMM = sizeCopertinaAllaFineMM;
  }

  /**
   * Defaults to true, so the blank board is included unless the flag is explicitly turned off.
   */
  public boolean isAggiungiTavolozzaVuotaDopoPuzzle() {
    return aggiungiTavolozzaVuotaDopoPuzzle;
  }

  public void setAggiungiTavolozzaVuotaDopoPuzzle(boolean aggiungiTavolozzaVuotaDopoPuzzle) {
    this.aggiungiTavolozzaVuotaDopoPuzzle = aggiungiTavolozzaVuotaDopoPuzzle;
  }

  /**
   * Returns null until set, like the other Integer page indexes.
   */
  public Integer getIndexPageForAgendaAccoppiata() {
    return indexPageForAgendaAccoppiata;
  }

  public void setIndexPageForAgendaAccoppiata(Integer indexPageForAgendaAccoppiata) {
    this.indexPageForAgendaAccoppiata = indexPageForAgendaAccoppiata;
  }

  /**
   * The second board's size is independent of sizeConfezionePersonalizzataMM and of the
   * aggiungereConfezionePersonalizzata flag.
   */
  public Dimension getSizeSecondaTavolozzaPerConfezionePersonalizzataMM() {
    return sizeSecondaTavolozzaPerConfezionePersonalizzataMM;
  }

  public void setSizeSecondaTavolozzaPerConfezionePersonalizzataMM(Dimension sizeSecondaTavolozzaPerConfezionePersonalizzataMM) {
    this.sizeSecondaTavolozzaPerConfezionePersonalizzataMM = sizeSecondaTavolozzaPerConfezionePersonalizzataMM;
  }

  public boolean isAggiungereCopertinaOffset() {
    return aggiungereCopertinaOffset;
  }

  public void setAggiungereCopertinaOffset(boolean aggiungereCopertinaOffset) {
    this.aggiungereCopertinaOffset = aggiungereCopertinaOffset;
  }

  /**
   * Returns null until set, even if aggiungereCopertinaOffset is true.
   */
  public Dimension getSizeCopertinaOffsetMM() {
    return sizeCopertinaOffsetMM;
  }

  public void setSizeCopertinaOffsetMM(Dimension sizeCopertinaOffsetMM) {
    this.sizeCopertinaOffsetMM = sizeCopertinaOffsetMM;
  }

  /**
   * Returns 0 until set.
   */
  public int getIndexCopertinaOffset() {
    return indexCopertinaOffset;
  }

  public void setIndexCopertinaOffset(int indexCopertinaOffset) {
    this.indexCopertinaOffset = indexCopertinaOffset;
  }

  /**
   * Null means unset. It is independent of sizePannelloAllaFineMM.
   */
  public Integer getIndexPageForPannelloAllaFine() {
    return indexPageForPannelloAllaFine;
  }

  public void setIndexPageForPannelloAllaFine(Integer indexPageForPannelloAllaFine) {
    this.indexPageForPannelloAllaFine = indexPageForPannelloAllaFine;
  }

  public Dimension getSizePannelloAllaFineMM() {
    return sizePannelloAllaFineMM;
  }

  public void setSizePannelloAllaFineMM(Dimension sizePannelloAllaFineMM) {
    this.sizePannelloAllaFineMM = sizePannelloAllaFineMM;
  }

  /**
   * The setter comes before its getter here, unlike the rest of the class. The value is stored as
   * given.
   */
  public void setIndexConfezionePersonalizzata(int indexConfezionePersonalizzata) {
    this.indexConfezionePersonalizzata = indexConfezionePersonalizzata;
  }

  public int getIndexConfezionePersonalizzata() {
    return indexConfezionePersonalizzata;
  }

  /**
   * Returns the stored list or null. It is never created by this class.
   */
  public ArrayList<Dimension> getListaSizeTavolozzeForPackagingMM() {
    return listaSizeTavolozzeForPackagingMM;
  }

  public void setListaSizeTavolozzeForPackagingMM(ArrayList<Dimension> listaSizeTavolozzeForPackagingMM) {
    this.listaSizeTavolozzeForPackagingMM = listaSizeTavolozzeForPackagingMM;
  }

  public Dimension getSizeInternoScatolaMM() {
    return sizeInternoScatolaMM;
  }

  public void setSizeInternoScatolaMM(Dimension sizeInternoScatolaMM) {
    this.sizeInternoScatolaMM = sizeInternoScatolaMM;
  }

  /**
   * Returns -1 until set, unlike indexCopertinaOffset, which starts at 0.
   */
  public int getIndexInternoScatola() {
    return indexInternoScatola;
  }

  /**
   * Any int is stored, including negatives.
   */
  public void setIndexInternoScatola(int indexInternoScatola) {
    this.indexInternoScatola = indexInternoScatola;
  }

  /**
   * Defaults to false.
   */
  public boolean isAlbumConCartaOffsetWithChildPuzzle() {
    return albumConCartaOffsetWithChildPuzzle;
  }

  public void setAlbumConCartaOffsetWithChildPuzzle(boolean albumConCartaOffsetWithChildPuzzle) {
    this.albumConCartaOffsetWithChildPuzzle = albumConCartaOffsetWithChildPuzzle;
  }

  /**
   * Returns null until set. Setting the size does not change aggiungereScatolinaPersonalizzata.
   */
  public Dimension getSizeSccatolinaPersonalizzataMM() {
    return sizeSccatolinaPersonalizzataMM;
  }

  public void setSizeSccatolinaPersonalizzataMM(Dimension sizeSccatolinaPersonalizzataMM) {
    this.sizeSccatolinaPersonalizzataMM = sizeSccatolinaPersonalizzataMM;
  }

  /**
   * Defaults to false, independently of whether sizeSccatolinaPersonalizzataMM has been set.
   */
  public boolean isAggiungereScatolinaPersonalizzata() {
    return aggiungereScatolinaPersonalizzata;
  }

  public void setAggiungereScatolinaPersonalizzata(boolean aggiungereScatolinaPersonalizzata) {
    this.aggiungereScatolinaPersonalizzata = aggiungereScatolinaPersonalizzata;
  }

}

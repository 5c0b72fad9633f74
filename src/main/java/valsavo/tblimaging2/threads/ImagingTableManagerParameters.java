/*
 * Holds, as public mutable fields with no logic of their own, the settings handed to
 * ImagingTablesManager when a ThreadImagingTableManager is built. Many int fields start at -1 and
 * many Dimension, Integer and list fields start at null, so any code reading them has to handle
 * those defaults as well as real values. The Integer page indexes for coupled products and
 * end-of-album pages can be replaced after construction through the change methods of
 * ThreadImagingTableManager, which write fields of the same names on the manager's parameters
 * while its loop may be running.
 */
package valsavo.tblimaging2.threads;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JFrame;

import valsavo.awts.JpObjectList;
import valsavo.prodotti.prodottiComposti.ProdottoFiglio;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.tools.ImagingTableParameters;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;

public class ImagingTableManagerParameters
{
public int mode;
public ArrayList<ImagingTable> imagingTableListVirtuals;
/**
 * Defaults to true, unlike the other boolean flags here, most of which default to false.
 */
public boolean aggiungiTavolozzaVuotaDopoPuzzle=true;
public String pathGnsPages;
public String pathPreviews;
public Dimension imagingTableSizeInMM;
public String albumPath;
public String applicationPath;
public String alternativeAlbumPath=null;
public JFrame parentFrame;
public Dimension mediumPreviewSize;
public Dimension previewSize;
public JpObjectList jpPreviewsList;
public ImagingTablesManagerListener _imagingTablesManagerListener;
/**
 * Both int settings default to -1 rather than 0, so a reader can tell an unset value from a real
 * zero.
 */
public int distanceBetweenImagesMM=-1;
public int allineamentoTestoPerLaSostituzione=-1;
public ImagingTablePuzzleInfos imagingTablePuzzleInfos;
/**
 * Both lists start as null rather than empty, so callers must null-check them before iterating.
 */
public ArrayList<ImagingTablePuzzleInfos> listaPuzzleInfos=null;
public ArrayList<ImagingTableParameters> listaImagingTableParameters=null;
public boolean isAlbumConCartaOffsetWithChildPuzzle;
public int cartellinaConGruppi_IdPageGruppi_StartFrom1=-1;
public int margineSfumatoDiversoSizeMM=-1;
public int margineSfumatoSizeMM=-1;
public boolean margineSfumatoSemiTrasparente=true;
public boolean margineSfumatoConImmagineAFoglioPieno=false;
public int margineSfumatoNumRighe=-1;
public int margineSfumatoNumColonne=-1;
public boolean aggiungereCopertinaLibera=false;
public Dimension sizeCopertinaLiberaMM=null;
public int indexCopertinaLibera=0;
public boolean aggiungereCopertinaOffset=false;
public Dimension sizeCopertinaOffsetMM=null;
public int indexCopertinaOffset=0;
public Dimension sizeInternoScatolaMM=null;
public int indexInternoScatola=0;
public int indexConfezionePersonalizzata=0;
public boolean aggiungereConfezionePersonalizzata=false;  // template personalizzato
public Dimension sizeConfezionePersonalizzataMM=null;	// template personalizzato
public Dimension sizeSecondaTavolozzaConfezionePersonalizzataMM=null;
public boolean aggiungereRetroCopertinaPersonalizzata=false;  // template personalizzato
public boolean aggiungereScatolinaPersonalizzata=false;  // template personalizzato
public Dimension sizeRetroCopertinaPersonalizzataMM=null;	// template personalizzato
public Dimension sizeScatolinaPersonalizzataMM=null;	// template personalizzato
public boolean aggiungerePannelloHappyBook=false;
/**
 * These are boxed Integers that default to null, unlike the int index fields above, which use 0 or
 * -1.
 */
public Integer startingIndexForMiniCardAccoppiata=null;
public Integer startingIndexForCalendarioAccoppiato=null;
public Integer startingIndexForProdottiFigli=null;
public Integer indexPageForCopertinaAllaFine=null;
public Integer indexPageForPannelloAllaFine=null;
public Integer indexPageForAgendaAccoppiata=null;
public Dimension sizeCopertinaAllaFineMM=null;
public Dimension sizePannelloAllaFineMM=null;
public ArrayList<ProdottoFiglio> listaProdottiFiglio;
/**
 * Defaults to 1, while the other page index fields default to 0, -1 or null.
 */
public int indexForRightHalfPage=1;
public ArrayList<Integer> listIndexPagesConMargineSfumato=null;
public ArrayList<Integer> listIndexPagesConMargineSfumatoDiverso=null;
public ArrayList<Dimension> listaSizeTavolozzeForPackagingMM=null;
}

package valsavo.prodotti.editing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.PromoSerigrafia;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.prodotti.FileProdotti;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageList;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener,ChiusuraEditingListenerForEsporta,SceltaSfondoPersonalizzatoListener{

    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");

    public boolean MODALITA_CREA_MODELLI=false;

    FileProdotti fileProdotti;

    ProdottoForEditing prodottoForEditing;

    private OpzioniGenius opzioniGenius;

    public JpEditProdotto jpEditProdotto;

    CImageList cImageListModelli;

    JTabbedPane jTabbedPane;

    CImageList cImageListMaschereVettoriali;

private void  inserisciMotivoPerScatolaQuBook(SinglePagePerProduct singlePagePerProduct){

// Every item labelled "5" gets the same motif image, which is read from disk once.
ArrayList<TableItem>listaTableItemsPerEtichetta=singlePagePerProduct.imagingTable1.getListaTableItemsPerEtichetta("5");
String nomeMotivo=opzioniGenius.getNomeMotivoPerQuBook();

if(nomeMotivo!=null&&listaTableItemsPerEtichetta!=null&&listaTableItemsPerEtichetta.size()>0){
RecursiveFileVital motiviWorkingDir=OpzioniGeniusStatic.getWorkingDirForMotiviQuBook(this.prodottoForEditing.prodottoPerMenu);
File movivoWorkingFile=new File(motiviWorkingDir,nomeMotivo);
try{
BufferedImage biMotivo=Resize.readImage(movivoWorkingFile.getAbsolutePath());
GenericImage motivoWorkingImage=GenericImageFactory.buildGenericImage(biMotivo);
for(int i=0;i<listaTableItemsPerEtichetta.size();i++){
TableItem tableItemForTrama=listaTableItemsPerEtichetta.get(i);
// Each item is selected first because the replacement acts on the selected image. The selection is
// removed again before the next item.
singlePagePerProduct.imagingTable1.setSelectedImage(tableItemForTrama);
tableItemForTrama.setWorkingImageQualityTipe(2);
tableItemForTrama.setMotivoQuBook(true);

singlePagePerProduct.imagingTable1.replaceImageByAbsolutePath(motivoWorkingImage,movivoWorkingFile.getAbsolutePath(),0.0,false,true);
singlePagePerProduct.imagingTable1.removeSelection();
jpEditProdotto.workingImageBuilt(false);

}
}catch(Throwable t){
System.out.println("Errore nell'inserimento del motivo per la scatola del QuBook: movivoWorkingFile="+movivoWorkingFile.getAbsolutePath());
t.printStackTrace();
}
}
}


private void inserisciMotivoPerCopertinaQuBook(SinglePagePerProduct singlePagePerProduct) {
String nomeMotivo=opzioniGenius.getNomeMotivoPerQuBook();
if(nomeMotivo!=null){
// The table is unblocked only for the insertion. It is blocked again at line 105 even when the
// insertion fails, because the catch swallows the error.
boolean tableBlockedPrev=singlePagePerProduct.imagingTable1.getTableBlocked();
if(tableBlockedPrev)
singlePagePerProduct.imagingTable1.setTableBlocked(false);
singlePagePerProduct.imagingTable1.removeSelection();
// Replace mode is switched off so the add below inserts a new item instead of replacing the
// selection.
singlePagePerProduct.imagingTable1.replaceMode=false;
RecursiveFileVital motiviWorkingDir=OpzioniGeniusStatic.getWorkingDirForMotiviQuBook(this.prodottoForEditing.prodottoPerMenu);
File movivoWorkingFile=new File(motiviWorkingDir,nomeMotivo);
try{


// Any existing background is dropped first, so the motif becomes the only background.
singlePagePerProduct.imagingTable1.removeBackground();
BufferedImage biMotivo=Resize.readImage(movivoWorkingFile.getAbsolutePath());
boolean needRearrange = false;
Dimension maxSizeAvailable  = singlePagePerProduct.imagingTable1.getSize();
singlePagePerProduct.imagingTable1.addImageByAbsolutePath(biMotivo,movivoWorkingFile.getAbsolutePath(),null,0.,needRearrange, maxSizeAvailable,false,"5");
// The motif is added as an item labelled "5", turned into the background, and the temporary item
// is then removed.
TableItem tableItemAppenaAggiunto=singlePagePerProduct.imagingTable1.getTableItemPerEtichetta("5");
tableItemAppenaAggiunto.setMotivoQuBook(true);
singlePagePerProduct.imagingTable1.addBackgroundImage(tableItemAppenaAggiunto);
singlePagePerProduct.imagingTable1.removeTableItem(tableItemAppenaAggiunto);

}catch(Throwable t){
t.printStackTrace();
}

if(tableBlockedPrev)
singlePagePerProduct.imagingTable1.setTableBlocked(true);
}

}

private void inserisciMotivoPerValigiaJBook(SinglePagePerProduct singlePagePerProduct) {
String nomeMotivo=opzioniGenius.getNomeMotivoPerJBook();
if(nomeMotivo!=null){
boolean tableBlockedPrev=singlePagePerProduct.imagingTable1.getTableBlocked();
if(tableBlockedPrev)
singlePagePerProduct.imagingTable1.setTableBlocked(false);
singlePagePerProduct.imagingTable1.removeSelection();
singlePagePerProduct.imagingTable1.replaceMode=false;
RecursiveFileVital motiviWorkingDir=OpzioniGeniusStatic.getWorkingDirForMotiviJBook(this.prodottoForEditing.prodottoPerMenu);
File movivoWorkingFile=new File(motiviWorkingDir,nomeMotivo);
try{


singlePagePerProduct.imagingTable1.removeBackground();
BufferedImage biMotivo=Resize.readImage(movivoWorkingFile.getAbsolutePath());
boolean needRearrange = false;
Dimension maxSizeAvailable  = singlePagePerProduct.imagingTable1.getSize();
singlePagePerProduct.imagingTable1.addImageByAbsolutePath(biMotivo,
                    movivoWorkingFile.getAbsolutePath(),
                    null,0.,needRearrange,
                    maxSizeAvailable,false,null);
// The item is added with no label, so the newly added image must come back as the selected one.
TableItem tableItemAppenaAggiunto=singlePagePerProduct.imagingTable1.getSelectedImage();
tableItemAppenaAggiunto.setMotivoJBook(true);
singlePagePerProduct.imagingTable1.addBackgroundImage(tableItemAppenaAggiunto);
singlePagePerProduct.imagingTable1.removeTableItem(tableItemAppenaAggiunto);


}catch(Throwable t){
t.printStackTrace();
}

if(tableBlockedPrev)
singlePagePerProduct.imagingTable1.setTableBlocked(true);
}

}



public void checkForSerigrafia(SinglePagePerProduct singlePagePerProduct, boolean onReloadPage){
if(opzioniGenius!=null&&opzioniGenius.isWithSerigrafia()){
// A null page means the page currently selected in the editor.
if(singlePagePerProduct==null)
singlePagePerProduct=jpEditProdotto.getSelectedSinglePagePerProduct();

boolean isTavolozzaForSerigrafia=false;

TipoCartaGenius tipoCartaGenius=null;
// For the offset serigraphic base order every page is a serigraphy page, and line 181 leaves the
// parent background colour unchanged.
if(opzioniGenius.isTypeOrderOffsetSerigraficobase())
isTavolozzaForSerigrafia=true;
else{
if(!singlePagePerProduct.imagingTable1.forCarteSpecialiWithChildPuzzle&&!singlePagePerProduct.imagingTable1.forCartaOffsetPerOrdineBookFotografico){
int numPages=jpEditProdotto.jpPreviewsList.getAllItems().length;
int numCopertine=this.getNumCopertine();
int numCopertineAllaFine = getNumCopertineAllaFine();
tipoCartaGenius=opzioniGenius.getTipoCartaFotografica();
// An index of zero or less means there is no free cover, so only the range test below applies.
int indexForCopertina=opzioniGenius.getIndexForCopertina_Libera_BookFotografico(this.fileProdotti);
// the free cover page, or any inner page between the front and back covers
if(indexForCopertina>0&&singlePagePerProduct.index==indexForCopertina)
isTavolozzaForSerigrafia=true;
else if ( singlePagePerProduct . index > numCopertine && singlePagePerProduct . index <= numPages - numCopertineAllaFine )
isTavolozzaForSerigrafia=true;
}else
isTavolozzaForSerigrafia=false;

}


singlePagePerProduct.imagingTable1.setForSerigrafia(isTavolozzaForSerigrafia,onReloadPage);
boolean changeImagingTableParentBackgroundColor=true;

if(opzioniGenius.isTypeOrderOffsetSerigraficobase())
changeImagingTableParentBackgroundColor=false;
singlePagePerProduct.checkVisualEffectsForSerigrafia(isTavolozzaForSerigrafia,changeImagingTableParentBackgroundColor);
checkVisibilityForMaschereVettoriali();

// On mixed paper, a serigraphy page that holds serigraphy items is forced to satin paper and its
// per-sheet paper choice is locked. Every other page gets the choice back.
if(tipoCartaGenius!=null&&tipoCartaGenius.isMista()){
if(isTavolozzaForSerigrafia){
if(singlePagePerProduct.imagingTable1.containsItemsForSerigraphy()){
String tipoCarta=singlePagePerProduct.getTipoCartaSelezionato();
if(tipoCarta!=null&&!tipoCarta.toLowerCase().contains("satinat"))
singlePagePerProduct.setTipoCartaForCurrentPage("satinat");
singlePagePerProduct.setSceltaTipoCartaPerOgniFogliEnablePerSerigrafia(false);
}else{
singlePagePerProduct.setSceltaTipoCartaPerOgniFogliEnablePerSerigrafia(true);
}

}else{
singlePagePerProduct.setSceltaTipoCartaPerOgniFogliEnablePerSerigrafia(true);	
}

}

// The limit flag is cleared on every check, so a page never keeps a stale limit from an earlier
// evaluation.
singlePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached=false;

Integer idPromoSerigrafia=opzioniGenius.getIdPromoSerigrafia();
if(singlePagePerProduct.imagingTable1.isForSerigrafia()&&idPromoSerigrafia!=null){
PromoSerigrafia promoSerigrafia=fileProdotti.getPromoSerigrafiaPerId(idPromoSerigrafia);
// The limit applies only when the current page does not already count as a serigraphy page. With a
// maximum of 3 and 3 sheets already printed, this page is blocked.
if(promoSerigrafia!=null&&(jpEditProdotto.currPageIsWithSerigraphy==null||!jpEditProdotto.currPageIsWithSerigraphy))
if(jpEditProdotto.numFogliWithSerigrafy>=promoSerigrafia.getNumMaxPagineConSerigrafia())
singlePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached=true;

}


}
checkForCartaOffsetPerOrdineBookFotografico(singlePagePerProduct);
}



public void checkVisibilityForMaschereVettoriali(){
try{
SinglePagePerProduct singlePagePerProduct=jpEditProdotto.getSelectedSinglePagePerProduct();
boolean visible=singlePagePerProduct.imagingTable1.canContainMaschereVettoriali();
Container parent=cImageListMaschereVettoriali.getParent();	
if(visible){
if(parent==null){
// The masks tab is appended as the last tab, and only when it is not already in the tabbed pane.
int numTabs=jTabbedPane.getTabCount();
jTabbedPane.add(cImageListMaschereVettoriali,editingResources.getString("SERIGRAFIA"),numTabs);
if(singlePagePerProduct.imagingTable1.isForSerigrafia())
jTabbedPane.setSelectedComponent(cImageListMaschereVettoriali);
}
}else{
if(parent!=null)
jTabbedPane.remove(cImageListMaschereVettoriali);				
}
}catch(Throwable t){}			
}

private void checkPropertiesPerCopertinaDreamOrDreamLightSbloccata(ImagingTable imagingTable){
// In model-creation mode these table properties are never changed.
if(!MODALITA_CREA_MODELLI){
Object []modelliItems=cImageListModelli.getAllItems();
// The table is restricted only while models are listed and the "svuota and sblocca" model has not
// been applied.
if(!imagingTable.isModelSvuotaAndSbloccaApplied()&&(modelliItems!=null&&modelliItems.length!=0)){		
imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION=false;
imagingTable.checkExtensionForReplacingImage=true;
imagingTable.setEditTextSenzaFormattazione(true);
}else{
imagingTable.ALLOW_DEFAULT_BACKGROUND_OPERATION=true;
imagingTable.checkExtensionForReplacingImage=false;
imagingTable.setEditTextSenzaFormattazione(false);
}
}
}




}

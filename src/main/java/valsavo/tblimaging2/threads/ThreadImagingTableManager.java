/*
 * Runs a background loop over an ImagingTablesManager built from ImagingTableManagerParameters.
 * Each pass does one of three jobs, in priority order: save the next page flagged for saving,
 * process the next virtual table, or load the next table into the cache; a pass that did nothing
 * sleeps 250 ms. Public methods called from other threads feed that loop: they flag pages to save
 * by 1-based number, insert or delete pages between putInSleeping and wakeUpFromSleeping, and
 * block until pages are saved. The font and image lists merge what tables held in memory report
 * with what is read from the .gns files of the other pages. Disposal stops the builder thread held
 * in ImagingTable.threadWorkingBuilder before disposing the manager.
 */
package valsavo.tblimaging2.threads;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.RepaintManager;

import valsavo.awts.JdWait;
import valsavo.graphictext.FontsUtil;
import valsavo.gun.geniusutils.GeniusUtils;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.tblimaging2.ImagingTable;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.utils.basics.OldValueNewValueInteger;

public class ThreadImagingTableManager extends ThreadExtended
{
/**
 * Only the public getAndElaborateImagingTable increments this, not the loop's own calls; when it
 * reaches 3, main resets it, replaces the Swing RepaintManager and calls freeMemory three times.
 */
private int countPageExtracted = 0;
private ImagingTablesManager tablesManager = null;

public ThreadImagingTableManager( ImagingTableManagerParameters imagingTableManagerParameters)
{
	tablesManager = new ImagingTablesManager(imagingTableManagerParameters);
	Resize.setMaxQuality();
}
/**
 * The override of killThread below throws, so a call to it on this object fails; these two methods
 * reach the base version directly.
 */
public void killThreadWithoutSaving()
{
	super.killThread();
}
public void killThreadAndSave()
{
	super.killThread();
}
@Override
public void killThread()
{
throw new RuntimeException("non killare il thread con questa istruzione, ne esistono altre apposite");
}
@Override
public void main()throws ThreadCustomAborterException,ThreadAbortedByApplication
{
// giroAVuoto stays true only if the pass did no work, and that is what chooses the 250 ms sleep.
// paginaSalvata makes the progress bar refresh at the end of this pass, and again at the start of
// the next pass when an external JdWait is set.
boolean giroAVuoto=true;
boolean paginaSalvata=false;
int nextTable=-1;
while(true)
{
giroAVuoto=true;

if (paginaSalvata&&getJdWaitExternal()!=null)
{
tablesManager.updateProgressBar();
}
paginaSalvata=false;
// tranquillizza il thread se e' il momento di sonnecchiare
goSleepingIfNeeded();

if(countPageExtracted>=3)
{
countPageExtracted=0;
RepaintManager.setCurrentManager(null);
RepaintManager.setCurrentManager(new RepaintManager());
SystemUtils.freeMemory();
SystemUtils.freeMemory();
SystemUtils.freeMemory();

}

// agisce solo quando e' in esecuzione
ThreadExtended.testThreadRunStatus(this,"Thread Killed");
// verifica se esistono tavolozze da salvare, in quel caso carica nella cache l'imagingtable se e' necessario
nextTable=tablesManager.getIndexNextImagingTableToSave();
// A pending save always wins over virtual or cache work, and only one table is handled per pass.
if (nextTable>=0)
{
saveImagingTableAndPreview(nextTable);
giroAVuoto=false;
paginaSalvata=true;
}
else
{
//verifico se intanto e' arrivata una imagingTable esterna per l'elaborazione
nextTable=tablesManager.getIndexNextImagingTableVirtual();
if (nextTable>=0)
{
getAndElaborateImagingTable(nextTable,false);
giroAVuoto=false;
paginaSalvata=true;
}
else
{
// verifica se esistono tavolozze da caricare nella cache
ThreadExtended.testThreadRunStatus(this,"Thread Killed");
// When tables are trashed after saving, nothing is preloaded; nextTable keeps the negative value
// from the virtual lookup, so the branch below is skipped.
if (tablesManager.trashImagingTablesAfterSaving==false)
{
nextTable=tablesManager.getIndexNextImagingTableToLoad();
}
if (nextTable>=0)
{
getAndElaborateImagingTable(nextTable,false);
// A cache load does not set paginaSalvata, so it never refreshes the progress bar.
giroAVuoto=false;
}
}
}
// verificaFinestra is consulted only when no save is pending, and a true result counts as work,
// which skips the sleep.
nextTable=tablesManager.getIndexNextImagingTableToSave();
if (nextTable<0 )
if(ImagingTablesManager.verificaFinestra(tablesManager))
{
giroAVuoto=false;
}
if (paginaSalvata) tablesManager.updateProgressBar();

if (giroAVuoto)	sleepMillis(250);
else	tablesManager.printPagesAvailables();

} // chiusura del while true
}

public void setNumPages(int numPages)
{
tablesManager.setNumPages(numPages);
}
public void setMaxSizePerTableImageCM(Dimension maxSize)
{
tablesManager.setMaxSizePerTableImageCM(maxSize);
}
public Dimension getMaxSizePerTableImageCM()
{
return tablesManager.getMaxSizePerTableImageCM();
}
public void setImagingTableContainerSize(int width,int height)
{
tablesManager.setImagingTableParentSize(width, height);
}

/**
 * Restituisce la imagingtable allocata in memoria elaborata
 * @param index
 * @return
 */
public synchronized ImagingTable getAndElaborateImagingTable(int index)
{
// This call is counted for the memory cleanup in main, and it passes true for
// imagingTableWillBeShowed, while the loop passes false.
countPageExtracted++;
return getAndElaborateImagingTable(index,true);
}
public void saveImagingTable(int index)
{
// Callers use 1-based page numbers and the manager uses 0-based indexes, so page 1 flags index 0;
// the delete, insert and wait methods convert in the same way.
index--;
tablesManager.setPageToSaveFlag(index,true);
}
public void deleteImagingTable(int index)
{
putInSleeping();
index--;
ImagingTablesManager.deleteImagingTableAndPreview(index,tablesManager);
wakeUpFromSleeping();
}
public void addNewImagingTableAfterIndex(int index)
{
putInSleeping();
index--;
ImagingTablesManager.insertNewImagingTableAfterIndex(index,tablesManager);
wakeUpFromSleeping();
}
public ArrayList<String> getListaFonts()
{
// result is the same list object the manager returned, so fonts found on disk are appended to that
// list, not to a copy.
ArrayList<String> resultForTablesInMemory=tablesManager.getListaFonts();
ArrayList<String> result=resultForTablesInMemory;
for(int i=0;i<tablesManager.tablesAvailable.size();i++)
{
// A null slot means the table is not in memory, so its fonts are read from the rich texts in its
// .gns file; contains keeps each font name once.
if(tablesManager.tablesAvailable.get(i)==null)
{
String currGnsFilePath=ImagingTablesManager.getPathGnsFile(i, tablesManager);
currGnsFilePath=FileUtilities.rendiPathCompatibileLinux(currGnsFilePath);
ArrayList<String> richTextList=GeniusUtils.getListaRichTextInDoc(currGnsFilePath);
for(int j=0;(richTextList!=null)&&(j<richTextList.size());j++)
{
String richTextString=richTextList.get(j);
ArrayList<String> fontsUsed=FontsUtil.getFontUsedInRichText(richTextString);
for(int k=0;(fontsUsed!=null)&&(k<fontsUsed.size());k++)
{
String currFont=fontsUsed.get(k);
if(!result.contains(currFont))
{
result.add(currFont);
}
}
}
}
}
return result;
}
public Hashtable<String,String> getUsedImages()
{
Hashtable<String,String> result=null;
// Every .gns file under the pages folder is listed first, and each one whose page is in memory is
// then set to null, so only the remaining files are scanned from disk.
RecursiveFileVital[] fdPages=new RecursiveFileVital(tablesManager.pathGnsPages).listRecursiveFiles(".gns", true);
for(int i=0;i<tablesManager.tablesAvailable.size();i++)
{
if(tablesManager.tablesAvailable.get(i)!=null)
{
// uso una pagina in memoria, la pongo a null il corrispettivo in fdPages
String strTmp=ImagingTablesManager.getPathGnsFile(i, tablesManager);
strTmp=FileUtilities.rendiPathCompatibileLinux(strTmp);
for(int j=0;j<fdPages.length;j++)
{
if(fdPages[j]!=null)
{
// Both sides pass through rendiPathCompatibileLinux, so the equals test compares paths in the same
// form.
String pathGnsTmp=FileUtilities.rendiPathCompatibileLinux(fdPages[j].getAbsolutePath());
if(pathGnsTmp.equals(strTmp))
{
fdPages[j]=null; // ora e' in memoria
break;
}
}
}
}
}
result=GeniusUtils.makeUsedImagesHtForAbsolutePath(false, fdPages);


Hashtable<String,String> resultForTablesInMemory=ImagingTablesManager.getUsedImages(tablesManager);
// coppio l'ht restituito resultForTablesInMemory dentro result
Enumeration<String> keys=resultForTablesInMemory.keys();
while(keys.hasMoreElements())
{
String currentKey=keys.nextElement();
// When a key appears in both tables, the value read from disk is kept and the in-memory one is
// ignored.
if(!result.containsKey(currentKey))
{
result.put(currentKey, resultForTablesInMemory.get(currentKey));
}
}
return result;
}

public void waitForPagesToSave(ArrayList<Integer> listaIndiciPagineDaSalvare)
{
for(int i=0;(listaIndiciPagineDaSalvare!=null)&&(i<listaIndiciPagineDaSalvare.size());i++)
{
int indexPage=listaIndiciPagineDaSalvare.get(i);
waitForSinglePageToSave(indexPage);
}
}
public void waitForSinglePageToSave(int indicePaginaDaSalvare)
{
//attesta attivamente per terminare di salvare la pagina ...
indicePaginaDaSalvare--;
// needsToBeSaved returns a Boolean; a null or false result ends the wait at once, otherwise the
// page is polled every 250 ms with no time limit.
Boolean pageNeedsToBeSaved=tablesManager.needsToBeSaved(indicePaginaDaSalvare);
while((pageNeedsToBeSaved!=null)&&(pageNeedsToBeSaved.booleanValue()==true))
{
try 
{
Thread.sleep(250);
Thread.yield();
} catch (InterruptedException ex) {}
pageNeedsToBeSaved=tablesManager.needsToBeSaved(indicePaginaDaSalvare);
}
}
/**
 * Polls every 250 ms until no page is flagged for saving and no virtual table is pending. While
 * this thread is alive, the loop in main does the work; once it has died, the calling thread saves
 * or processes one table per poll itself.
 */
public void waitForPagesToSave()
{
boolean allPagesSaved=false;
boolean threadDead=false;
do
{
if (this.isAlive()==false)
{
threadDead=true;
}
int nextTable=tablesManager.getIndexNextImagingTableToSave();
if (nextTable>=0)
{
if(threadDead)	
{
saveImagingTableAndPreview(nextTable);
}
}
else
{
// verifica se esistono ancora tavolozze virtuali da salvare
nextTable=tablesManager.getIndexNextImagingTableVirtual();
if (nextTable>=0)
{
if(threadDead)
{
getAndElaborateImagingTable(nextTable,false);
}
}
else
// ora sono salvate tutte
allPagesSaved=true;
}
if (allPagesSaved==false) sleepMillis(250);
}
while(allPagesSaved==false);
// This runs only after every flagged and virtual page has been handled.
tablesManager.setProgressBarIndeterminate();
}
public void buildAndSaveAllBigPreviews()
{
ImagingTablesManager.buildAndSaveAllBigPreviewsIfNeeded(this.tablesManager);
}
public void dispose()
{ dispose(true);}
/**
 * The builder thread is disposed, killed and joined, and then the static field is cleared, so a
 * second dispose skips that step. The manager is disposed afterwards with the given flag, and
 * dispose() passes true.
 */
public synchronized void dispose(boolean waitForSaving)
{
if (ImagingTable.threadWorkingBuilder!=null)
{
ImagingTable.threadWorkingBuilder.dispose();
ImagingTable.threadWorkingBuilder.killThread();
try 
{
ImagingTable.threadWorkingBuilder.join();
} catch (InterruptedException ex) 
{
ex.printStackTrace();
} 
if (ImagingTable.threadWorkingBuilder!=null)
{
ImagingTable.threadWorkingBuilder.dispose();
ImagingTable.threadWorkingBuilder=null;
}
}
tablesManager.dispose(waitForSaving);
}
// OPERAZIONI INTERNE
private void saveImagingTableAndPreview(int index)
{
ImagingTablesManager.saveImagingTableAndPreview(index, tablesManager);
}
/**
 * The loop and waitForPagesToSave use this private overload, which neither counts pages nor marks
 * the table as one to be shown.
 */
private ImagingTable getAndElaborateImagingTable(int index,boolean imagingTableWillBeShowed)
{
return ImagingTablesManager.getAndElaborateImagingTable(index, tablesManager,imagingTableWillBeShowed);
}

public JdWait getJdWaitExternal()
{
return tablesManager.getJdWaitExternal();
}
public void setJdWaitExternal(JdWait jdWaitExternal)
{
tablesManager.setJdWaitExternal(jdWaitExternal);
}
/**
 * These setters write into the manager's live parameters without pausing the loop in main.
 */
public void changeStartingIndexForMiniCard(Integer startingIndexForMiniCard)
{
this.tablesManager.parameters.startingIndexForMiniCardAccoppiata=startingIndexForMiniCard;
}
public void changeStartingIndexForCalendario(Integer startingIndexForCalendarioAccoppiato)
{
this.tablesManager.parameters.startingIndexForCalendarioAccoppiato=startingIndexForCalendarioAccoppiato;
}
public void changeStartingIndexForProdottiFigli(Integer startingIndexForProdottiFigli)
{
this.tablesManager.parameters.startingIndexForProdottiFigli=startingIndexForProdottiFigli;
}
public void changeIndexForCopertinaAllaFine(Integer indexPageForCopertinaAllaFine)
{
this.tablesManager.parameters.indexPageForCopertinaAllaFine=indexPageForCopertinaAllaFine;
}
public void changeIndexForPannelloAllaFine(Integer indexPageForPannelloAllaFine)
{
this.tablesManager.parameters.indexPageForPannelloAllaFine=indexPageForPannelloAllaFine;
}
public void changeIndexForAgenda(Integer indexPageForAgenda)
{
this.tablesManager.parameters.indexPageForAgendaAccoppiata=indexPageForAgenda;
}
public void changeIndexForPuzzleInfos(ArrayList<OldValueNewValueInteger> listaIndiciDaCambiare)
{
// The flag is raised before the old and new index pairs are handed to the manager.
this.tablesManager.indexForPuzzleChanged=true;
this.tablesManager.changeIndexForPuzzleInfos(listaIndiciDaCambiare);
}
}

package valsavo.prodotti.editing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import valsavo.commonsapp.TableItemInfoFromXml;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.graphictext.TextUtil;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tools3d.ErrorRenderingListener;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener
{
  ProdottoItemForOrderInfos prodottoItemForOrderInfos;
  private OpzioniGenius opzioniGenius;
  Hashtable<String, String> htKeywords;

  public JpEditProdotto jpEditProdotto;

  int LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
  int ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;

  /**
   * Fills a rich-text item with new text while keeping it inside its previous box. When a template
   * applies, its recorded box and its keyword entry take over. Null or empty text deletes the item
   * instead.
   */
  private void posizionaTestoPerSostituzioneModello(TableRichText tableRichTextPerSostituzioneTesto, String testoNuovo, boolean centraTestoOrizzontalmente, ImagingTable parentImagingTable, String nomeModello, File workingFolderPerModelli)
  {
    try
    {
      SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
      if (parentImagingTable == null)
        parentImagingTable = selectedSinglePagePerProduct.imagingTable1;

      // The removal happens before any size is read, so an empty value leaves no empty box on the
      // page.
      if ((testoNuovo == null) || (testoNuovo.equals("")))
      {
        parentImagingTable.removeTableItem(tableRichTextPerSostituzioneTesto);
        return;
      }
      // These are the anchor box for the later resize. A matching template entry replaces them
      // with its own position and size.
      Dimension previousSizeMM = tableRichTextPerSostituzioneTesto.getSizeMM();
      Point previousPositionMM = tableRichTextPerSostituzioneTesto.getPositionMM();

      if (opzioniGenius != null)
      {
        if (nomeModello == null)
        {
          // These are checked in this order and the first match wins. If none matches, nomeModello
          // stays null and no template is read.
          if (isCurrentPageValigiaDeluxeConUnaTavolozza())
            nomeModello = opzioniGenius.getNomeModelloPerValigiaDeluxe();
          else if (isCurrentPageValigiaSmartBook())
            nomeModello = opzioniGenius.getNomeModelloPerValigiaSmartBook();
          else if (isCurrentPageScatolaQuBook())
            nomeModello = opzioniGenius.getNomeLayoutPerScatolaQuBook();
          else if (isCurrentPageCopertinaQuBook())
            nomeModello = opzioniGenius.getNomeModelloPerCopertinaQuBook();
        }
        if (nomeModello != null)
        {
          TableItemInfoFromXml tableItemInfoFromXmlSelezionato = getTableItemInfoFromXml(tableRichTextPerSostituzioneTesto.getEtichettaPerModello(), nomeModello, "rtxt", workingFolderPerModelli);
          if (tableItemInfoFromXmlSelezionato != null)
          {
            previousPositionMM = tableItemInfoFromXmlSelezionato.getPositionMM();
            previousSizeMM = tableItemInfoFromXmlSelezionato.getSizeMM();
            String parolaChiaveNelModello = tableItemInfoFromXmlSelezionato.getText();
            if (parolaChiaveNelModello != null)
            {
              // Keys are looked up in lower case, so the template text is lowered before the
              // lookup.
              parolaChiaveNelModello = parolaChiaveNelModello.toLowerCase();
              int spaceIndex = parolaChiaveNelModello.indexOf(" ");
              // The split is at the first space only, and a leading space counts as no split. For
              // example, template "nome cognome" with new text "Anna Maria Rossi" gives nome=Anna
              // and cognome=Maria Rossi.
              if (spaceIndex > 0)
              {
                String parolaChiave_1 = parolaChiaveNelModello.substring(0, spaceIndex);
                String parolaChiave_2 = parolaChiaveNelModello.substring(spaceIndex + 1);
                String testoNuovo_1;
                String testoNuovo_2;
                int spaceIndexForTestoNuovo = testoNuovo.indexOf(" ");
                if (spaceIndexForTestoNuovo > 0)
                {
                  testoNuovo_1 = testoNuovo.substring(0, spaceIndexForTestoNuovo);
                  testoNuovo_2 = testoNuovo.substring(spaceIndexForTestoNuovo + 1);
                }
                else
                {
                  testoNuovo_1 = testoNuovo;
                  testoNuovo_2 = "";
                }

                // Only keys already in the table are updated; a keyword missing from the table is
                // never added.
                String tmp = htKeywords.get(parolaChiave_1);
                if (tmp != null)
                {
                  htKeywords.remove(parolaChiave_1);
                  htKeywords.put(parolaChiave_1, testoNuovo_1);
                }
                tmp = htKeywords.get(parolaChiave_2);
                if (tmp != null)
                {
                  htKeywords.remove(parolaChiave_2);
                  htKeywords.put(parolaChiave_2, testoNuovo_2);
                }
              }
              else
              {
                String tmp = htKeywords.get(parolaChiaveNelModello);
                if (tmp != null)
                {
                  htKeywords.remove(parolaChiaveNelModello);
                  htKeywords.put(parolaChiaveNelModello, testoNuovo);
                }
              }
              // The same table instance is handed to both the order infos and the page.
              if (prodottoItemForOrderInfos != null)
                prodottoItemForOrderInfos.htKeywords = htKeywords;
              
              selectedSinglePagePerProduct.setHtKeywords(htKeywords);
            }
            String richTextDocument = tableItemInfoFromXmlSelezionato.getRichTextDocument();
            if (richTextDocument != null)
              tableRichTextPerSostituzioneTesto.setRichTextDocument(richTextDocument);
          }
        }
      }

      // If a template document was set above, this reads the template's text, not the old content.
      String testoDaModello = tableRichTextPerSostituzioneTesto.getText();
      // This two-field placeholder is split on the first space in the same way. With no space,
      // campo_2 becomes empty.
      if (testoDaModello.equalsIgnoreCase("campo_1 campo_2"))
      {
        String testoNuovoPrimaParte = testoNuovo;
        String testoNuovoSecondaParte = "";
        int spaceIndex = testoNuovo.indexOf(" ");
        if (spaceIndex > 0)
        {
          testoNuovoPrimaParte = testoNuovo.substring(0, spaceIndex);
          testoNuovoSecondaParte = testoNuovo.substring(spaceIndex + 1);
        }
        tableRichTextPerSostituzioneTesto.replaceText("campo_1", testoNuovoPrimaParte, true);
        tableRichTextPerSostituzioneTesto.replaceText("campo_2", testoNuovoSecondaParte, true);
      }
      else
      {
        tableRichTextPerSostituzioneTesto.replaceText(testoDaModello, testoNuovo, true);
      }

      // textPosition is null here, so this only scales the item; placement is done by the next
      // call.
      ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(tableRichTextPerSostituzioneTesto, previousSizeMM.width, previousSizeMM.height, parentImagingTable, null);

      ricalcolaPosizioneNonPredefinitaPerEditTextSenzaFormattazione(parentImagingTable, tableRichTextPerSostituzioneTesto, previousPositionMM, previousSizeMM, centraTestoOrizzontalmente, false);
    }
    catch (BadLocationException ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Keeps the bottom edge fixed when the height changes. For example, y=20 and height 10 give a
   * bottom at 30; a new height of 6 gives y=24.
   */
  private void ricalcolaPosizioneNonPredefinitaPerEditTextSenzaFormattazione(ImagingTable parentImagingTable, TableRichText tableRichTextPerSostituzioneTesto, Point previousPositionMM, Dimension previousSizeMM, boolean centraTestoOrizzontalmente, boolean centraTestoVerticalmente)
  {
    Dimension newSizeMM = tableRichTextPerSostituzioneTesto.getSizeMM();

    //CALCOLO LA DIFFERENZA DI ALTEZZA
    int puntoInferioreMM = previousPositionMM.y + previousSizeMM.height;
    int newY_MM = puntoInferioreMM - newSizeMM.height;
    Point newPositionMM = new Point(previousPositionMM.x, newY_MM);

    // Centres only when the text got narrower, using integer halves: widths 50 and 41 shift x by
    // 4.
    if (centraTestoOrizzontalmente && (previousSizeMM.width > newSizeMM.width))
    {
      int diffMM = previousSizeMM.width - newSizeMM.width;
      newPositionMM.x = newPositionMM.x + diffMM / 2;

    }
    // This replaces the bottom anchoring with a y measured from the old top.
    if (centraTestoVerticalmente && (previousSizeMM.height > newSizeMM.height))
    {
      //CALCOLO LA DIFFERENZA DI ALTEZZA
      int diffMM = previousSizeMM.height - newSizeMM.height;
      newPositionMM.y = previousPositionMM.y + diffMM / 2;
    }

    tableRichTextPerSostituzioneTesto.setPositionMM(newPositionMM);
    parentImagingTable.repaint();
  }

  /**
   * Returns the first item in the template file whose label equals the given one. It returns null
   * if nomeModello is null, the file does not exist, or nothing matches.
   */
  private TableItemInfoFromXml getTableItemInfoFromXml(String etichettaTableItemSelezionato, String nomeModello, String type, File workingFolderPerModelli)
  {
    TableItemInfoFromXml tableItemInfoFromXmlSelezionato = null;
    if (nomeModello != null)
    {
      if (workingFolderPerModelli == null)
        workingFolderPerModelli = getWorkingFolderPerModelli();
      File xmlModelloFile = new File(workingFolderPerModelli, nomeModello);
      if (xmlModelloFile.exists())
      {
        ArrayList<TableItemInfoFromXml> listaTableItemInfos = null;
        // Rich-text items need their own loader; every other type is filtered by type name.
        if (type.equals("rtxt"))
          listaTableItemInfos = ImagingTableLibrary.getTableRichTextItemInfosFromXml(xmlModelloFile.getAbsolutePath());
        else
          listaTableItemInfos = ImagingTableLibrary.getTableItemInfosFromXml(xmlModelloFile.getAbsolutePath(), type);
        TableItemInfoFromXml currTableItemInfoFromXml;
        for (int i = 0; ((listaTableItemInfos != null) && (i < listaTableItemInfos.size())); i++)
        {
          currTableItemInfoFromXml = listaTableItemInfos.get(i);
          if (currTableItemInfoFromXml.getEtichetta() != null)
          {
            if (currTableItemInfoFromXml.getEtichetta().equals(etichettaTableItemSelezionato))
            {
              tableItemInfoFromXmlSelezionato = currTableItemInfoFromXml;
              break;
            }
          }
        }
      }
    }
    return tableItemInfoFromXmlSelezionato;
  }

  private void aggiungiTestoToChildPuzzle(ImagingTable imagingTable, String testo, int idChildPuzzle, int maxFinalHeight_MM, Color textColor, String textPosition)
  {
    ImagingTable imagingTableChild = imagingTable.getChidrenPuzzle(idChildPuzzle);
    Dimension sizeChildTavolozzaMM = imagingTable.getSizeChidrenPuzzleMM(idChildPuzzle);
    // This allows 90% of the child width, with integer division: 200 mm gives 180.
    int maxFinalWidth_MM = sizeChildTavolozzaMM.width * 9 / 10;
    String fontName = "Arial";
    int fontSize = 8;
    aggiungiTestoToTavolozza(imagingTableChild, testo, maxFinalWidth_MM, maxFinalHeight_MM, textColor, textPosition, fontName, fontSize);
  }

  private void aggiungiTestoToTavolozza(ImagingTable imagingTable, String testo, int maxFinalWidth_MM, int maxFinalHeight_MM, Color textColor, String textPosition, String fontName, int fontSize)
  {
    if ((testo == null) || (testo.length() == 0))
    {
      return;
    }
    // This is a starting box in pixels; the final size is set in mm further down.
    int wTestoPx = LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
    int hTestoPx = ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
    String richText1 = TextUtil.StyledDocumentToRichText(TextUtil.buildStyledDocument(testo, fontName, fontSize, textColor));
    boolean imagingTableTemporaneamenteSbloccata = false;
    // A blocked table is opened only long enough to add the item, then blocked again.
    if (imagingTable.getTableBlocked())
    {
      imagingTable.setTableBlocked(false);
      imagingTableTemporaneamenteSbloccata = true;
    }

    imagingTable.addRichText(richText1, new Dimension(wTestoPx, hTestoPx), 0, textPosition);
    // This relies on addRichText leaving the new item selected.
    TableItem item = imagingTable.getSelectedImage();

    // With the mask on top, the new text would otherwise sit under it.
    if (imagingTable.isMaskBlockedAndTopLevel() || imagingTable.isMaskTopLevel())
    {
      // mette in primo piano il testo
      imagingTable.riportaTableItemInPrimoPiano(item);
    }

    if (imagingTableTemporaneamenteSbloccata)
      imagingTable.setTableBlocked(true);
    ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(item, maxFinalWidth_MM, maxFinalHeight_MM, imagingTable, textPosition);
  }

  private void ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(TableItem item, int maxFinalWidth_MM, int maxFinalHeight_MM, ImagingTable parentImagingTable, String textPosition)
  {
    TableRichText richTextItem = null;

    if (item instanceof TableRichText)
    {
      richTextItem = (TableRichText) item;
      try
      {
        Dimension sizeRichTextItemMM = richTextItem.getSizeMM();

        // Oversize text shrinks by the larger ratio. For example, 120x30 into 100x40 gives ratios
        // 1.2 and 0.75, so it resizes by 1/1.2.
        if ((sizeRichTextItemMM.width > maxFinalWidth_MM) || (sizeRichTextItemMM.height > maxFinalHeight_MM))
        {
          double factorW = (double) sizeRichTextItemMM.width / maxFinalWidth_MM;
          double factorH = (double) sizeRichTextItemMM.height / maxFinalHeight_MM;
          double scaleFactor = (double) Math.max(factorW, factorH);

          richTextItem.resize(1 / scaleFactor); //in pratica ottengo scaleFactor>1
        }
        else if ((sizeRichTextItemMM.width <= maxFinalWidth_MM) && (sizeRichTextItemMM.height <= maxFinalHeight_MM))
        {
          // Growth uses the smaller ratio so both sides stay within the limits. It is skipped when
          // the height already equals the limit.
          if ((sizeRichTextItemMM.width <= maxFinalWidth_MM) && (sizeRichTextItemMM.height < maxFinalHeight_MM))
          {
            double factorW = (double) maxFinalWidth_MM / sizeRichTextItemMM.width;
            double factorH = (double) (float) maxFinalHeight_MM / sizeRichTextItemMM.height;
            double scaleFactor = (double) Math.min(factorW, factorH);

            richTextItem.resize(scaleFactor);
          }
        }

        sizeRichTextItemMM = richTextItem.getSizeMM();
        // Scaling can overshoot through rounding; more than 4 mm over the width forces the exact
        // maximum box.
        if ((sizeRichTextItemMM.width - maxFinalWidth_MM) > 4)
          richTextItem.resizeMM(maxFinalWidth_MM, maxFinalHeight_MM);

        if (textPosition != null)
          ImagingTable.setPositionForItemInImagingTable(parentImagingTable, item, textPosition);

        parentImagingTable.setTableModified(true);
      }
      catch (Throwable ex)
      {
        ex.printStackTrace();
      }

    }
  }

  
}

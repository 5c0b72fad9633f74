/*
 * Steps through a list of attachment file paths, draws each one in turn into the imaging table's
 * empty image slot, and returns the table's rendered image for display.
 */
package valsavo.prodotti.editing;

import java.awt.Graphics;
import java.io.File;
import java.util.ArrayList;

import valsavo.awts.previewImages.SlideshowAllegatiListener;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;

   class SlideshowAllegatiListenerImplemented
        implements SlideshowAllegatiListener {
          private JpEditProdottoExternal adaptee;
          private ImagingTable imagingTable;
          private ArrayList<String> listaFilesAllegati;
          /**
           * Starts at -1, so the first getNextImageToShow lands on index 0.
           * getCurrentAllegatoIndex reports the index one-based, giving 1 for the first file.
           */
          int currIndexShown = -1;

          SlideshowAllegatiListenerImplemented(
      JpEditProdottoExternal adaptee, ImagingTable imagingTable1D,
      ArrayList<String> tmpListaFilesAllegati) {
      this.adaptee = adaptee;
      imagingTable = imagingTable1D;
      listaFilesAllegati = tmpListaFilesAllegati;
      currIndexShown = -1;
    }

    /**
     * Clamps at the last index. With 3 files, further calls at index 2 stay at 2 and redraw the
     * same attachment.
     */
    public GenericImage getNextImageToShow() {
      currIndexShown++;
      if (currIndexShown >= listaFilesAllegati.size()) {
        currIndexShown = listaFilesAllegati.size() - 1;
      }
      return buildImageForCurrentAllegato();
    }

    /**
     * Clamps at zero, so stepping back from the first attachment redraws it.
     */
    public GenericImage getPreviousImageToShow() {
      currIndexShown--;
      if (currIndexShown < 0) {
        currIndexShown = 0;
      }
      return buildImageForCurrentAllegato();
    }

    public int getNumTotaleDiAllegati() {
      return listaFilesAllegati.size();
    }

    public int getCurrentAllegatoIndex() {
      return currIndexShown + 1;
    }

    private GenericImage buildImageForCurrentAllegato() {
      String allegatoPath = listaFilesAllegati.get(currIndexShown);
      TableItem emptyImageToFill = imagingTable.getEmptyImageNotToFill();
      GenericImage currImgAllegato = GenericImageFactory.readImage(allegatoPath);
      // Scales the image to at most twice the slot size only when it is larger in both width and
      // height. For example, a 100x80 slot gives a limit of 200x160: a 300x150 image stays
      // unscaled, while a 300x200 image is scaled.
      int maxW = emptyImageToFill.size.width * 2;
      int maxH = emptyImageToFill.size.height * 2;
      if ((currImgAllegato.getWidth() > maxW) &&
        (currImgAllegato.getHeight() > maxH)) {
        currImgAllegato = currImgAllegato.scale(maxW, maxH, false);
      }
      ((TableImage) emptyImageToFill).replaceImage(currImgAllegato, allegatoPath,
        new File(allegatoPath).getName());
      // Clears the selection and repaints before reading getImageToSave, so the returned image
      // reflects the attachment just placed in the slot.
      imagingTable.removeSelection();
      imagingTable.paint( (Graphics) null);
      return imagingTable.getImageToSave();
    }
  }

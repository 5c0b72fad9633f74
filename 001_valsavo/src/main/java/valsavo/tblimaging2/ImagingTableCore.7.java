package valsavo.tblimaging2;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Hashtable;
import javax.swing.JPanel;
import javax.swing.text.StyledDocument;
import valsavo.graphictext.TextUtil;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableText;
import valsavo.tblimaging2.tools.TablePuzzleInfos;
import valsavo.utils.DoubleDimension;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class ImagingTableCore extends JPanel {

  public int[] lineeGuidaOrizzontali = null;
  public int[] lineeGuidaVerticali = null;
  public Hashtable<String, String> modelInfoScritte;
  public ArrayList tableItems = new ArrayList();
  private GenericImage emptyBackgroundImage = null;
  public double dblDotPerCentimenter = 1;
  int distanceBetweenPictures = 3;
  private ArrayList<Double> puntiCordonatura;
  private ArrayList<String> listaMessaggiPerCordonature = null;

  private boolean destroyingMode = false;
  protected boolean showCenterLine = true;

  ArrayList<ImagingTable> TablesPuzzleCilds = null;

  public TableText getTableTextSelected() {
    if (getSelectedImage() != null && getSelectedImage() instanceof TableText) {
      return (TableText) getSelectedImage();
    } else {
      return null;
    }
  }

  public BufferedImage getPreview() {
    // An empty table is resized first. The panel must have a non-zero width and height, or the
    // BufferedImage constructor throws.
    if (tableItems.size() == 0 && getBackgroundImage() == null) {
      resizePanel();
    }
    BufferedImage imgPreview = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
    // Preview mode is on only for this one paint into the image.
    setPreviewPaintMode(true);
    try {
      Thread.sleep(100);
    } catch (InterruptedException ex) {
    }
    this.paint(imgPreview);
    setPreviewPaintMode(false);
    return imgPreview;
  }

  public Rectangle getTableItemRectangleInPixel(int tableItemIndex) {
    // Selection is changed temporarily to read the item's bounds, then restored.
    TableItem oldSelectedImage = getSelectedImage();
    selectImage(tableItemIndex);
    // An index that selects nothing falls back to the background.
    if (getSelectedImage() == null) {
      selectBackground();
    }
    Rectangle rect = new Rectangle(getSelectedImage().position, getSelectedImage().size);

    setSelectedImage(oldSelectedImage);

    return rect;
  }

  public boolean isEmpty() {
    return isEmpty(true);
  }

  public boolean isEmpty(boolean considerBackground) {
    boolean result = false;
    // && binds tighter than ||, so considerBackground only gates the background check, not the
    // item count.
    if (tableItems != null && tableItems.size() > 0 || getBackgroundImage() != null && considerBackground) {
      result = false;
    } else {
      result = true;
    }
    if (TablesPuzzleCilds != null) {
      for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
        // With puzzle children, the table counts as empty only if it and every child are empty.
        result = result && TablesPuzzleCilds.get(i).isEmpty(considerBackground);
      }
    }
    return result;
  }
  private boolean mostraBackgroundMessage = true;

  public boolean isMostraBackgroundMessage() {
    return mostraBackgroundMessage;
  }

  public void setMostraBackgroundMessage(boolean mostraBackgroundMessage) {
    this.mostraBackgroundMessage = mostraBackgroundMessage;
    if (!mostraBackgroundMessage) {
      // Dropping the cached image makes it rebuild from current values when the message is shown
      // again.
      imgBackgroundMessageToShow = null;
    }
  }
  private BufferedImage imgBackgroundMessageToShow = null;

  public void drawBackgroundMessageIfNeeded(Graphics2D g2) {
    boolean needMessage = false;
    if (isPuzzleChildConCartaOffset() || isPuzzleChildConCartaSpecial()) {
      needMessage = false;
    } else if (mostraBackgroundMessage) {
      if (tableItems != null && tableItems.size() > 0 || getBackgroundImage() != null || isUseTableOnlyForText()) {
        needMessage = false;
      } else if (TablesPuzzleCilds != null) {
        needMessage = true;
        // With puzzle children, the message is shown only when every child is disabled.
        for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
          if (!TablesPuzzleCilds.get(i).tablePuzzleDisabled) {
            needMessage = false;
            break;
          }
        }
      } else {
        needMessage = true;
      }
    }
    if (needMessage) {
      // The message image is built only once and then reused while emptyBackgroundImage stays
      // non-null. Its size is taken from the panel size at the first build.
      if (listaMessaggiPerCordonature != null && emptyBackgroundImage == null) {
        emptyBackgroundImage = GenericImageFactory.buildGenericImage(getSize().width, getSize().height, 4);
        Color coloreScritta = Color.lightGray;
        Dimension sizeToUseForMessage = new Dimension();
        String strMessage = null;
        for (int i = 0; i < listaMessaggiPerCordonature.size(); i++) {
          strMessage = listaMessaggiPerCordonature.get(i);
          int sideStart = Disposer.getDisposeSideStart(i, puntiCordonatura, getSize().width);
          int sideWidth = Disposer.getDisposeSideWidth(i, puntiCordonatura, getSize().width);
          // Each message gets two thirds of its segment width, using integer division: a 100-pixel
          // segment gives 66. The image is centred in its segment.
          sizeToUseForMessage.width = sideWidth / 3 * 2;
          sizeToUseForMessage.height = getSize().height / 3 * 2;
          GenericImage imgTmp = GenericImageFactory.buildGenericImage(TextUtil.buildMaxBufferedImage(strMessage, "Arial", coloreScritta,
                  0, sizeToUseForMessage.width, sizeToUseForMessage.height, 4));
          emptyBackgroundImage.DrawImage(imgTmp, sideStart + (sideWidth - imgTmp.getWidth()) / 2, (getSize().height - imgTmp.getHeight()) / 2);
        }
      }
      if (emptyBackgroundImage != null && !(emptyBackgroundImage instanceof GenericVirtualImage)) {
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        AffineTransform a = new AffineTransform();
        a.translate(0, 0);
        g2.drawRenderedImage(emptyBackgroundImage.getBufferedImage(), a);
      } else {
        // The size or custom message is rendered once and cached until
        // setMostraBackgroundMessage(false) clears it.
        if (imgBackgroundMessageToShow == null) {
          Dimension sizeToUseForMessage = new Dimension(getSize().width / 4, getSize().height / 4);
          Color coloreScritta = Color.lightGray;
          String strMessage = null;
          boolean addUnitaDiMisura = false;
          if (imagingTablePuzzleChildInfos != null && imagingTablePuzzleChildInfos.backgroundMessage != null) {
            strMessage = imagingTablePuzzleChildInfos.backgroundMessage;
            sizeToUseForMessage = new Dimension(getSize().width / 3 * 2, getSize().height / 3 * 2);
            coloreScritta = Color.GRAY;
            addUnitaDiMisura = false;
          } else {
            DoubleDimension sizeCM = getSizeCM();
            sizeCM = Sizes.getDimensionInUnitaDiMisuraCorrente(sizeCM);
            strMessage = String.valueOf(sizeCM.width + " x " + sizeCM.height);
            addUnitaDiMisura = true;
          }
          int fontSize = 12;
          StyledDocument docTmp = TextUtil.buildStyledDocument(strMessage, "Arial", fontSize, coloreScritta);
          StyledDocument doc;
          if (addUnitaDiMisura) {
            doc = TextUtil.appendToStyledDocument(docTmp, Sizes.getUnitaDiMisura(), "Arial", fontSize, Color.red);
          } else {
            doc = docTmp;
          }
          imgBackgroundMessageToShow = TextUtil.buildMaxBufferedImageFromDocument(doc, 0, sizeToUseForMessage.width, sizeToUseForMessage.height,
                  4);
        }
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        AffineTransform a = new AffineTransform();
        // Centres the message in the panel. The image is at most a quarter of the panel, or two
        // thirds of it for a custom message.
        a.translate((getSize().width - imgBackgroundMessageToShow.getWidth()) / 2, (getSize().height - imgBackgroundMessageToShow.getHeight()) / 2);
        g2.drawRenderedImage(imgBackgroundMessageToShow, a);
      }
    }
  }

  public Dimension getSizeMM() {
    Dimension sizeMM = new Dimension();
    // 10 mm per cm. dblDotPerCentimenter must be non-zero.
    sizeMM.width = (int) Math.round((((double) getSize().width * (double) 10) / dblDotPerCentimenter));
    sizeMM.height = (int) Math.round((((double) getSize().height * (double) 10) / dblDotPerCentimenter));
    return sizeMM;
  }

  public DoubleDimension getSizeCM() {
    DoubleDimension sizeCM = new DoubleDimension();
    // Rounds to whole millimetres, then divides by 10, so the result has one decimal. With width
    // 1000 and 118.11 dots/cm: 1000 * 10 / 118.11 ≈ 84.7, rounded to 85, giving 8.5 cm.
    // dblDotPerCentimenter must be non-zero.
    sizeCM.width = (double) Math.round((((double) getSize().width * (double) 10) / dblDotPerCentimenter)) / 10;
    sizeCM.height = (double) Math.round((((double) getSize().height * (double) 10) / dblDotPerCentimenter)) / 10;

    return sizeCM;
  }

  public DoubleDimension getSizeCM(int childIndex) {
    DoubleDimension sizeCM;
    // Falls back to this table's own size when the index is past the last child. childIndex must
    // not be negative.
    if (TablesPuzzleCilds != null && TablesPuzzleCilds.size() > childIndex) {
      sizeCM = TablesPuzzleCilds.get(childIndex).getSizeCM();
    } else {
      sizeCM = getSizeCM();
    }

    return sizeCM;
  }
  public TablePuzzleInfos imagingTablePuzzleChildInfos;

  public static boolean isEmpty(org.w3c.dom.Document pageInfos) {
    org.w3c.dom.Node nodeRoot = pageInfos.getFirstChild();

    return isEmpty(pageInfos, nodeRoot);
  }

  private static boolean isEmpty(org.w3c.dom.Document pageInfos, org.w3c.dom.Node nodeRoot) {
    return isEmpty(pageInfos, nodeRoot, true);
  }

  private static boolean isEmpty(org.w3c.dom.Document pageInfos, org.w3c.dom.Node nodeRoot, boolean considerBackground) {
    boolean flgEmpty = true;
    String imageType = null;
    String imageXmlPath;
    boolean considerBackgroundForPuzzleChild = true;
    boolean forCarteSpecialiWithChildPuzzle = false;
    String flagCartaSpecial = xmlUtilities.retrieveNodeStringValue(nodeRoot, "forCarteSpecialiWithChildPuzzle");
    if (flagCartaSpecial != null) {
      forCarteSpecialiWithChildPuzzle = Boolean.valueOf(flagCartaSpecial);
      if (forCarteSpecialiWithChildPuzzle) {
        considerBackgroundForPuzzleChild = false;
      }
    }

    int i = 0;
    imageXmlPath = "imaging.img" + i;
    imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    // Items are read as img0, img1, … until the first index with no type, so a gap ends the scan.
    // "eimg" items and personal-mask items never make the page non-empty.
    while (imageType != null) {
      boolean toConsiderAsPersonalMask = false;
      String strFlagToConsiderAsPersonalMask = xmlUtilities.retrieveNodeStringValue(nodeRoot,
              imageXmlPath + "." + TableItem.XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK);
      if (strFlagToConsiderAsPersonalMask != null && strFlagToConsiderAsPersonalMask.length() > 0) {
        toConsiderAsPersonalMask = Boolean.valueOf(strFlagToConsiderAsPersonalMask);
      }
      if (imageType != null && !imageType.equals("eimg") && !toConsiderAsPersonalMask) {
        flgEmpty = false;
        break;
      }
      i++;
      imageXmlPath = "imaging.img" + i;
      imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    }
    imageXmlPath = "imaging.imgbkg";
    imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    if (imageType != null && !imageType.equals("eimg") && considerBackground) {
      // On special cards with child puzzles, the background counts only while MOUNTING is set.
      if (!forCarteSpecialiWithChildPuzzle || StaticFieldsAndMethods.MOUNTING) {
        flgEmpty = false;
      }
    }
    org.w3c.dom.Node nodeTmp = xmlUtilities.retrieveNode(nodeRoot, "puzzles");
    if (nodeTmp != null) {
      i = 0;
      org.w3c.dom.Node tablePuzzleNode;
      // Children are read as tblpuzzle0, tblpuzzle1, … until the first missing index. They use
      // considerBackgroundForPuzzleChild, not the caller's flag.
      do {
        tablePuzzleNode = xmlUtilities.retrieveNode(nodeTmp, "tblpuzzle" + String.valueOf(i));
        if (tablePuzzleNode != null) {
          boolean flgPuzzleEmpty = isEmpty(pageInfos, tablePuzzleNode.getFirstChild(), considerBackgroundForPuzzleChild);
          if (!flgPuzzleEmpty) {
            flgEmpty = false;
            break;
          }
        }
        i++;
      } while (tablePuzzleNode != null);
    }

    return flgEmpty;
  }

  public static boolean isEmptyOrIncomplete(org.w3c.dom.Document pageInfos) {
    org.w3c.dom.Node nodeRoot = pageInfos.getFirstChild();

    return isIncomplete(pageInfos, nodeRoot, true);
  }

  private static boolean isIncomplete(org.w3c.dom.Document pageInfos, org.w3c.dom.Node nodeRoot, boolean considerBackground) {
    boolean flgEmpty = true;
    boolean flgIncomplete = false;
    boolean considerBackgroundForPuzzleChild = true;
    boolean forCarteSpecialiWithChildPuzzle = false;
    String flagCartaSpecial = xmlUtilities.retrieveNodeStringValue(nodeRoot, "forCarteSpecialiWithChildPuzzle");
    if (flagCartaSpecial != null) {
      forCarteSpecialiWithChildPuzzle = Boolean.valueOf(flagCartaSpecial);
      if (forCarteSpecialiWithChildPuzzle) {
        considerBackgroundForPuzzleChild = false;
      }
    }

    String imageType = null;
    String imageXmlPath;
    int i = 0;
    imageXmlPath = "imaging.img" + i;
    imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    while (imageType != null) {
      boolean toConsiderAsPersonalMask = false;
      String strFlagToConsiderAsPersonalMask = xmlUtilities.retrieveNodeStringValue(nodeRoot,
              imageXmlPath + "." + TableItem.XML_NODE_NAME_ITEM_TO_CONSIDER_AS_PERSONAL_MASK);
      if (strFlagToConsiderAsPersonalMask != null && strFlagToConsiderAsPersonalMask.length() > 0) {
        toConsiderAsPersonalMask = Boolean.valueOf(strFlagToConsiderAsPersonalMask);
      }
      boolean isEmptyImageNotToFill = false;
      String strFlagEmptyImageNotToFill = xmlUtilities.retrieveNodeStringValue(nodeRoot,
              imageXmlPath + "." + TableItem.XML_NODE_NAME_ITEM_EMPTY_IMAGE_NOT_TO_FILL);
      if (strFlagEmptyImageNotToFill != null && strFlagEmptyImageNotToFill.length() > 0) {
        isEmptyImageNotToFill = Boolean.valueOf(strFlagEmptyImageNotToFill);
      }

      // Unlike isEmpty, "eimg" items count toward non-emptiness here unless flagged as a mask or
      // as not to fill.
      if (!toConsiderAsPersonalMask && !isEmptyImageNotToFill) {
        flgEmpty = false;
      }

      if (imageType.equals("eimg") && !isEmptyImageNotToFill) {
        flgIncomplete = true;
      }

      i++;
      imageXmlPath = "imaging.img" + i;
      imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    }
    imageXmlPath = "imaging.imgbkg";
    imageType = xmlUtilities.retrieveNodeStringValue(nodeRoot, imageXmlPath + ".type");
    if (imageType != null) {
      if (considerBackground) {
        if (!forCarteSpecialiWithChildPuzzle || StaticFieldsAndMethods.MOUNTING) {
          flgEmpty = false;
        }
      }
      if (imageType.equals("eimg")) {
        flgIncomplete = true;
      }
    }
    org.w3c.dom.Node nodeTmp = xmlUtilities.retrieveNode(nodeRoot, "puzzles");
    if (nodeTmp != null) {
      i = 0;
      org.w3c.dom.Node tablePuzzleNode;
      do {
        boolean flgPuzzleIncomplete = false;

        tablePuzzleNode = xmlUtilities.retrieveNode(nodeTmp, "tblpuzzle" + String.valueOf(i));
        if (tablePuzzleNode != null) {
          flgPuzzleIncomplete = isIncomplete(pageInfos, tablePuzzleNode.getFirstChild(), considerBackgroundForPuzzleChild);
          if (!flgPuzzleIncomplete) {
            // Any complete child clears both flags, including incompleteness already found at this
            // level.
            flgIncomplete = false;
            flgEmpty = false;
          }
        }
        i++;
      } while (tablePuzzleNode != null);
    }

    // An empty page is always reported as incomplete.
    if (flgEmpty) {
      flgIncomplete = true;
    }
    return flgIncomplete;
  }

  // Sample values for the model text fields.
  public void setInfoPerModel() {
    Hashtable<String, String> scritte = new Hashtable<String, String>();

    scritte.put("camposposo", "Marco");
    scritte.put("camposposa", "Giulia");
    scritte.put("campochiesa", "San Francesco");
    scritte.put("campofotografo", "Foto&Studio");
    scritte.put("campofesteggiato", "paolo");
    // Same key as above, so "SANFRANCESCO" replaces "San Francesco".
    scritte.put("campochiesa", "SANFRANCESCO");
    scritte.put("camporicevimento", "Villa Balke");
    scritte.put("campoorairo", "11:20");
    scritte.put("campositoweb", "www.fotostudio.example");
    scritte.put("campodata", "ventiquattrogiugno2008");

    scritte.put("X", "G");
    scritte.put("Y", "A");

    scritte.put("campotestimoneuno", "franco");
    scritte.put("campotestimonedue", "elena");

    scritte.put("campocitta", "Napoli");

    setInfoPerModel(scritte);
  }

  public void setInfoPerModel(Hashtable<String, String> scritte) {
    modelInfoScritte = scritte;
  }

  protected void operazioneSignificativaPerLaGraficaCompletata() {
    // Guide rebuilding and repaint are skipped while destroyingMode is set.
    if (!destroyingMode) {
      rebuildLineeGuida();
      repaint();
    }
  }

  protected void rebuildLineeGuida() {
    rebuildLineeGuida(0);
    rebuildLineeGuida(1);
  }

  // direction: 0 = horizontal guide lines, 1 = vertical guide lines
  protected void rebuildLineeGuida(int direction) {
    ArrayList<Integer> alLineeGuida = new ArrayList<Integer>();

    if (direction == 1) {
      ArrayList<Double> puntiCordonaturaTmp = null;
      if (puntiCordonatura != null) {
        puntiCordonaturaTmp = puntiCordonatura;
      }
      // The centre line (60 on the 0–120 scale) is added only when no cordonatura points are set
      // and showCenterLine is true.
      if (puntiCordonaturaTmp == null && showCenterLine) {
        puntiCordonaturaTmp = new ArrayList<Double>();
        puntiCordonaturaTmp.add(60.0D);
      }
      if (puntiCordonaturaTmp != null) {
        for (int i = 0; i < puntiCordonaturaTmp.size(); i++) {
          // Guide points use a 0–120 scale across the width. With a 600-pixel panel, point 60 maps
          // to 600 * 60 / 120 = 300, the horizontal centre.
          alLineeGuida.add((int) Math.round(this.getSize().getWidth() * puntiCordonaturaTmp.get(i) / 120));
        }
      }
    }

    int[] lineeTmp;
    for (int i = 0; i < tableItems.size(); i++) {
      // The selected item contributes no guide lines, so guides come only from the other items.
      if (tableItems.get(i) != getSelectedImage()) {
        if (direction == 0) {
          // This treats distanceBetweenPictures as millimetres converted to dots. With 3 and 100
          // dots per cm, the spacing is 3 * 100 / 10 = 30 dots.
          lineeTmp = ((TableItem) tableItems.get(i)).getLineeGuidaOrizzontali(distanceBetweenPictures * getDotPerCentimenter() / 10);
        } else {
          lineeTmp = ((TableItem) tableItems.get(i)).getLineeGuidaVerticali(distanceBetweenPictures * getDotPerCentimenter() / 10);
        }

        for (int j = 0; j < lineeTmp.length; j++) {
          // Equal positions are added once. The background points added above are never duplicated
          // by item guides either.
          if (alLineeGuida.indexOf(lineeTmp[j]) == -1) {
            alLineeGuida.add(lineeTmp[j]);
          }
        }
      }
    }
    if (direction == 0) {
      lineeGuidaOrizzontali = new int[alLineeGuida.size()];
      for (int i = 0; i < alLineeGuida.size(); i++) {
        lineeGuidaOrizzontali[i] = alLineeGuida.get(i);
      }
    } else {
      lineeGuidaVerticali = new int[alLineeGuida.size()];
      for (int i = 0; i < alLineeGuida.size(); i++) {
        lineeGuidaVerticali[i] = alLineeGuida.get(i);
      }
    }
  }
}

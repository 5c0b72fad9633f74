/*
 * One entry of the image list: an image file, its product, a copy count and print settings
 * (preview size, crop rectangle on the preview, pre-rotation and stampaAdattata), plus UI flags.
 * duplicateAllInfos copies only file, product and count, while duplicate also copies the print
 * settings. The static pair writes and reads lists as "citem" XML elements holding the path,
 * preview size, crop, rotation and adatta flag. Product, copy count and flags are not in the XML,
 * so a round trip loses them.
 */
package valsavo.utils.cImage;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import valsavo.dettaglioordine.InfoProdotto;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CImageListItem {
    public CFileImageItem fileInfo;
    public InfoProdotto prodotto;
    public int numCopy;

    /**
     * The renderer shades or badges items with this set.
     */
    public boolean checked = false;
    public boolean error = false;

    /**
     * Null means no rotation is stored; only a non-null value is written to XML.
     */
    public java.lang.Double preRotationAngle = null;

    public Dimension previewSize;

    public boolean stampaAdattata = false;
    /**
     * Written with all four of x, y, width and height; when read back, x and y stay 0 unless both
     * are present.
     */
    public Rectangle cropRectOnPreview;

    /**
     * Set by the renderer while painting.
     */
    private Point locationOnScreen;

    public static final String XML_NOME_NAME_FOR_ITEM = "citem";

    public CImageListItem() {
        // fileInfo is never null after construction; the XML writer reads fileInfo.fullPath
        // directly.
        fileInfo = new CFileImageItem();
    }

    public CImageListItem duplicateAllInfos() {
        CImageListItem itemTmp = new CImageListItem();
        // The file info gets a fresh copy with count 0, while prodotto is shared by reference.
        itemTmp.fileInfo = this.fileInfo.duplicate();
        itemTmp.prodotto = this.prodotto;
        itemTmp.numCopy = this.numCopy;
        return itemTmp;
    }

    /**
     * checked, error and the screen location are not copied and start false or null.
     */
    public CImageListItem duplicate() {
        CImageListItem itemTmp = new CImageListItem();

        itemTmp.fileInfo = this.fileInfo.duplicate();
        itemTmp.prodotto = this.prodotto;
        itemTmp.numCopy = this.numCopy;

        // Rectangle and Dimension are mutable, so copies keep later edits to one item from
        // changing the other.
        if (cropRectOnPreview != null) {
            itemTmp.cropRectOnPreview = new Rectangle(this.cropRectOnPreview);
        }

        if (this.previewSize != null) {
            itemTmp.previewSize = new Dimension(this.previewSize);
        }

        itemTmp.stampaAdattata = this.stampaAdattata;

        if (this.preRotationAngle != null) {
            itemTmp.preRotationAngle = new java.lang.Double(this.preRotationAngle.doubleValue());
        }

        return itemTmp;
    }

    public void setLocationOnScreen(Point point) {
        locationOnScreen = point;
    }

    public Point getLocationOnScreen() {
        return locationOnScreen;
    }

    public static ArrayList<CImageListItem> retriveListItemsFromXml(Node parentNode) {
        ArrayList<CImageListItem> result = new ArrayList<CImageListItem>();
        NodeList childNodes = parentNode.getChildNodes();
        // Only direct children named citem are read; other nodes, whitespace text included, are
        // skipped.
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node currentNode = childNodes.item(i);
            if (currentNode.getNodeName().equals(CImageListItem.XML_NOME_NAME_FOR_ITEM)) {
                CImageListItem currentItem = new CImageListItem();

                String strTmp = xmlUtilities.retrieveChildNodeStringValue(currentNode, "pathFile");
                // Without pathFile the constructor's empty file item stays, with a null fullPath.
                if (strTmp != null) {
                    currentItem.fileInfo = new CFileImageItem();
                    currentItem.fileInfo.fullPath = strTmp;
                }

                // preview size
                strTmp = xmlUtilities.retrieveChildNodeStringValue(currentNode, "pvWidth");
                String strTmp2 = xmlUtilities.retrieveChildNodeStringValue(currentNode, "pvHeight");
                // Both values must be present; a non-numeric one throws NumberFormatException and
                // aborts the whole read.
                if (strTmp != null && strTmp2 != null) {
                    currentItem.previewSize = new Dimension(Integer.parseInt(strTmp), Integer.parseInt(strTmp2));
                }

                // crop size
                strTmp = xmlUtilities.retrieveChildNodeStringValue(currentNode, "crpWidth");
                strTmp2 = xmlUtilities.retrieveChildNodeStringValue(currentNode, "crpHeight");
                if (strTmp != null && strTmp2 != null) {
                    currentItem.cropRectOnPreview = new Rectangle();
                    currentItem.cropRectOnPreview.width = Integer.parseInt(strTmp);
                    currentItem.cropRectOnPreview.height = Integer.parseInt(strTmp2);

                    strTmp = xmlUtilities.retrieveChildNodeStringValue(currentNode, "crpX");
                    strTmp2 = xmlUtilities.retrieveChildNodeStringValue(currentNode, "crpY");
                    // x and y are applied only as a pair, otherwise they keep Rectangle's default
                    // 0.
                    if (strTmp != null && strTmp2 != null) {
                        currentItem.cropRectOnPreview.x = Integer.parseInt(strTmp);
                        currentItem.cropRectOnPreview.y = Integer.parseInt(strTmp2);
                    }
                }

                // preRotationAngle
                strTmp = xmlUtilities.retrieveChildNodeStringValue(currentNode, "preRotationAngle");
                if (strTmp != null) {
                    // A non-numeric value throws NumberFormatException here.
                    currentItem.preRotationAngle = new java.lang.Double(strTmp);
                }

                // stampa adattata
                strTmp = xmlUtilities.retrieveChildNodeStringValue(currentNode, "adatta");
                if (strTmp != null) {
                    // Boolean.parseBoolean gives true only for "true", ignoring case; any other
                    // text gives false.
                    currentItem.stampaAdattata = Boolean.parseBoolean(strTmp);
                }

                result.add(currentItem);
            }
        }

        return result;
    }

    public static String crateXmlStringForListItems(ArrayList<CImageListItem> listItems) {
        // An empty list gives an empty string; no root element is added, so the result is a bare
        // run of citem elements.
        String result = "";
        for (int i = 0; i < listItems.size(); i++) {
            CImageListItem currentItem = listItems.get(i);
            // For path a.jpg, preview 100x80 and no crop or rotation, one item gives
            // <citem><pathFile><![CDATA[a.jpg]]></pathFile><pvWidth>100</pvWidth><pvHeight>80</pvHeight><adatta>false</adatta></citem>.
            result = result + "<" + CImageListItem.XML_NOME_NAME_FOR_ITEM + ">";

            // file path
            result = result + "<pathFile><![CDATA[" + currentItem.fileInfo.fullPath + "]]></pathFile>";

            // preview size
            if (currentItem.previewSize != null) {
                result = result + "<pvWidth>" + currentItem.previewSize.width + "</pvWidth>";
                result = result + "<pvHeight>" + currentItem.previewSize.height + "</pvHeight>";
            }

            // crop rect
            if (currentItem.cropRectOnPreview != null) {
                result = result + "<crpWidth>" + currentItem.cropRectOnPreview.width + "</crpWidth>";
                result = result + "<crpHeight>" + currentItem.cropRectOnPreview.height + "</crpHeight>";
                result = result + "<crpX>" + currentItem.cropRectOnPreview.x + "</crpX>";
                result = result + "<crpY>" + currentItem.cropRectOnPreview.y + "</crpY>";
            }

            // preRotationAngle
            if (currentItem.preRotationAngle != null) {
                // Double.toString output such as 90.0 is what the reader parses back with new
                // Double(String).
                result = result + "<preRotationAngle>" + currentItem.preRotationAngle.toString() + "</preRotationAngle>";
            }

            // stampa adattata
            result = result + "<adatta>" + currentItem.stampaAdattata + "</adatta>";

            result = result + "</" + CImageListItem.XML_NOME_NAME_FOR_ITEM + ">";
        }

            return result;
    }
}

/*
 * A Swing list item that shows one page of a photo-book or mini-book order, or a bristol sheet
 * inserted between pages, with its preview, displayed number, delete button, UV checkbox,
 * paper-type radio buttons and bristol chooser. The constructor builds the components, fills the
 * paper-type group from jpOrdineGenius and the bristol combo from OpzioniGeniusStatic, then sizes
 * the item from its preview image. Every paint call reconciles which subpanels are shown from the
 * bristol field, the order type and editable, and invalidates when something changed. Callers push
 * state in through setNewValues and read it back through getPropertiesForSinglePageForOrder. The
 * static LAST_PREVIEW_DIMENSION lets items without an image take the size of the last preview
 * loaded by any instance.
 */
package valsavo.geniusweb;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import valsavo.awts.ObjectListItem;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;

/**
 * imagePath, listIndex and parentPanel are read here without being declared in this class, so they
 * come from ObjectListItem.
 */
public class AlbumPageForOrder extends ObjectListItem {

    /**
     * An instance field initializer, so the bundle is loaded before the constructor body runs and
     * is ready when initComponents sets the bristol button tooltip from it.
     */
    private ResourceBundle jdOpzioniGeniusResources = java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");   
   
    /**
     * Shared by all instances and overwritten each time an item loads a real preview, so an item
     * whose file is missing is sized like the most recently loaded preview instead of the 200x200
     * default.
     */
    private static Dimension LAST_PREVIEW_DIMENSION = null;
    public static final int PAGE_INDEX_FOR_BRISTOL = -1;
    private int pageIndex;
    /**
     * Compared against the OpzioniGeniusStatic TYPE_FOR_ORDER_* constants by the isFor* helpers,
     * which decide delete, UV, add-bristol and paper-type lookup behaviour.
     */
    private int type;

    /**
     * When false the delete button is hidden, the bristol combo is disabled, the UV box cannot be
     * enabled and the add-bristol button stays hidden.
     */
    boolean editable;
    /**
     * For non-book items the delete button toggles this flag instead of removing the item; paint
     * draws a cross while it is false and the value is reported in the page properties.
     */
    private boolean used = true;
    /**
     * A null value hides the file-name row at construction; setNomeFile later changes only the
     * label text, not that visibility.
     */
    private String nomeFile;
    JpOrdineGenius jpOrdineGenius;


    /**
     * Loaded lazily by the first constructor call and then reused by every instance.
     */
    public static ImageIcon notUsedIcon = null;
    /**
     * A non-null value makes this item a bristol sheet: paint shows the bristol thumbnail and "B",
     * getTipoCarta returns the empty element and setUV is ignored.
     */
    Bristol bristol = null;
    /**
     * Raised while the constructor fills the bristol combo, because adding the first item to a
     * JComboBox selects it and fires an action event that would otherwise overwrite bristol.
     */
    boolean eventsDisabled = false;
    /**
     * Creates new form AlbumPageForOrder
     */
    public AlbumPageForOrder(int pageIndex, boolean editable, Bristol bristol, int type, JpOrdineGenius jpOrdineGenius) {
        // Bristol items have no preview file or file name, so both are passed as null.
        this(null, null, pageIndex, editable, type, bristol, jpOrdineGenius);
    }

    public AlbumPageForOrder(String imagePath, int pageIndex, boolean editable, int type, JpOrdineGenius jpOrdineGenius) {
        // Page items built this way carry no bristol and no file name, so the file-name row is
        // hidden.
        this(imagePath, null, pageIndex, editable, type, null, jpOrdineGenius);
    }
    /**
     * Creates new form AlbumPageForOrder
     */
    public AlbumPageForOrder(String imagePath, String nomeFile, int pageIndex, boolean editable, int type, Bristol bristol, JpOrdineGenius jpOrdineGenius) {

        this.imagePath = imagePath;
        this.pageIndex = pageIndex;
        this.type = type;
        this.editable = editable;
        this.nomeFile = nomeFile;
        this.jpOrdineGenius = jpOrdineGenius;
        // The cross icon is drawn by paint over pages that are not used.
        if (notUsedIcon == null) {
            notUsedIcon = new ImageIcon(getClass().getResource("/valsavo/images/cross.png"));
        }
        // Must run before setBristol and before anything below, since they all touch components
        // created here.
        initComponents();
        // setBristol selects in a combo that is still empty at this point, so the selection is
        // applied again after the combo is filled below.
        if (bristol != null) {
            setBristol(bristol);
        }

        if (nomeFile == null) {
            jpNomeFile.setVisible(false);
        }

        SystemUtils.setHandCursorMouse(jbDelete);
        SystemUtils.setHandCursorMouse(jCheckBoxUV);
        SystemUtils.setHandCursorMouse(jbAddBristol);
        eventsDisabled = true;

        // Both values come from jpOrdineGenius; a null list yields no radio buttons at all.
        ArrayList<TipoCartaGenius> vectorTipiCarta = jpOrdineGenius.getListaTipiCarta();
        boolean sceltaTipoCartaEnabledForSinglePage = jpOrdineGenius.isSceltaTipoCartaEnabledForSinglePage();

        // With exactly one paper type the single button is preselected and added to the group but
        // never to jpOpzioniTipoCarta, so it is invisible yet getTipoCarta still finds it
        // selected.
        if (vectorTipiCarta != null && vectorTipiCarta.size() == 1) {
            String nomeTipoCarta = vectorTipiCarta.get(0).getNome();
            JRadioButton currentRadioButton = new JRadioButton(nomeTipoCarta);
            currentRadioButton.setSelected(true);
            // The button name carries the paper-type id as text; setTipoCarta and getTipoCarta
            // parse it back with Integer.valueOf.
            currentRadioButton.setName("" + vectorTipiCarta.get(0).getId());
            currentRadioButton.setOpaque(false);
            grpTipiCarta.add(currentRadioButton);
        } else {
            // With more than one paper type, index 0 holds the empty element that
            // getListaTipiCarta prepends, so the loop starts at 1 and it gets no button.
            for (int i = 1; vectorTipiCarta != null && i < vectorTipiCarta.size(); i++) {
                String nomeTipoCarta = vectorTipiCarta.get(i).getNome();
                // Only the visible label changes; the name still holds the original id, so lookups
                // are unaffected.
                if(nomeTipoCarta.toLowerCase().equals("satinato")) nomeTipoCarta = "opaco";
                JRadioButton currentRadioButton = new JRadioButton(nomeTipoCarta);
                currentRadioButton.setName("" + vectorTipiCarta.get(i).getId());
                currentRadioButton.setOpaque(false);
                currentRadioButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
                // Single-page paper choice can be turned off order-wide, leaving the buttons
                // visible but not clickable.
                currentRadioButton.setEnabled(sceltaTipoCartaEnabledForSinglePage);

                currentRadioButton.setFocusPainted(false); //Tolgo bordo
                currentRadioButton.setMinimumSize(new Dimension(45, 19));
                SystemUtils.setHandCursorMouse(currentRadioButton);
                grpTipiCarta.add(currentRadioButton);
                jpOpzioniTipoCarta.add(currentRadioButton);
            }

        }

        ArrayList<Bristol> listaBristols = OpzioniGeniusStatic.getListaBristol();

        // The personalized bristol, when present, is added first and so becomes the combo's first
        // item, ahead of the standard list.
        Bristol bristolPersonalizzato = OpzioniGeniusStatic.getPersonalizedBristol();
        if (bristolPersonalizzato != null) {
            jComboBoxBristol.addItem(bristolPersonalizzato);
        }

        for (int i = 0; listaBristols != null && i < listaBristols.size(); i++) {
            jComboBoxBristol.addItem(listaBristols.get(i));
        }
        // Now that the combo holds items, the bristol chosen earlier can actually be selected.
        if (this.bristol != null) {
            jComboBoxBristol.setSelectedItem(bristol);
        }

        // From here on, combo selections made by the user update bristol through
        // jComboBoxBristolActionPerformed.
        eventsDisabled = false;


        // Mini-book offset pages can never be deleted, even when editable.
        boolean albumPageRemovable = this.editable && !isForMiniBookOffset();
        if (!albumPageRemovable) {
            jbDelete.setVisible(false);
        }
        if (!isForBookFotografico()) {
            jCheckBoxUV.setVisible(false);
        }
        boolean addBristolEnabled = false;
        {
            {
                // The add-bristol button appears only when all hold: a "libero" order, a book
                // item, editable, binding (rilegatura) enabled, a non-empty bristol list and at
                // least one cover for the current format and order type.
                if (this.jpOrdineGenius.opzioniGenius.isTypeOrderLibero() && isForBookFotografico() && editable && this.jpOrdineGenius.opzioniGenius.isWithRilegatura() && OpzioniGeniusStatic.getListaBristol() != null && OpzioniGeniusStatic.getListaBristol().size() > 0) {
                    ArrayList<CopertinaBookFotografico> listaCopertine = jpOrdineGenius.opzioniGenius.getFormatoBookGenius().getListaCopertine(this.jpOrdineGenius.opzioniGenius.getTypeOrder());
                    if (listaCopertine != null && listaCopertine.size() > 0) {
                        addBristolEnabled = true;
                    }
                }

            }
        }
        jpAddBristol.setVisible(addBristolEnabled);
        jComboBoxBristol.setEnabled(editable);

        // Item width is preview width plus jpInf maximum width (60 from initComponents) plus 20;
        // height is preview height plus 15. For an 800x600 image read directly this gives 880x615;
        // with no image and no earlier preview it gives 280x215.
        try {

             
            int w;
            int h;
            Dimension maxJpInfSize = jpInf.getMaximumSize();

            if (this.imagePath != null && new File(this.imagePath).exists()) {
                Dimension imgSize = Resize.getImageSize(this.imagePath);
                BufferedImage bi;
                // Images up to 1024 pixels on both sides are read whole; larger ones go through
                // getThumbnail, which bounds them to 200x200.
                if (imgSize.width <= 1024 && imgSize.height <= 1024) {
                    bi = Resize.readImage(this.imagePath);
                } else {
                    bi = getThumbnail(this.imagePath);
                }
                setImage(new ImageIcon(bi));
                
                LAST_PREVIEW_DIMENSION = new Dimension(bi.getWidth(), bi.getHeight());
                w = bi.getWidth() + (int) maxJpInfSize.getWidth() + 20;
                h = bi.getHeight() + 15;

            } else if (LAST_PREVIEW_DIMENSION != null) {
                w = (int) LAST_PREVIEW_DIMENSION.getWidth() + (int) maxJpInfSize.getWidth() + 20;
                h = (int) LAST_PREVIEW_DIMENSION.getHeight() + 15;
                
            } else {
                w = PREVIEW_MAX_WIDTH + (int) maxJpInfSize.getWidth() + 20;
                h = PREVIEW_MAX_HEIGHT + 15;
            }
            // A floor of 150 keeps very wide, short previews usable; an image 300x80 would give 95
            // and be raised to 150.
            h = Math.max(h,150); 
            if (jpNomeFile.isVisible()) {
                // The file-name row adds its 20-pixel maximum height plus 10, so 215 becomes 245
                // when a file name is shown.
                h = h + jpNomeFile.getMaximumSize().height + 10;
            }

            // The preview area is a square of side h-5, e.g. 240x240 for h=245.
            Dimension jpSupSize = new Dimension(h-5, h-5);
            jpSup.setPreferredSize(jpSupSize);
            jpSup.setMinimumSize(jpSupSize);

            this.setSize(w,h);
            
                            
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
     /**
      * Instance initializers run before the constructor body regardless of where they appear, so
      * these bounds are already set when the constructor uses them.
      */
     int PREVIEW_MAX_WIDTH = 200;
    int PREVIEW_MAX_HEIGHT = 200;

    /**
     * Uses the thumbnail from LLJTUtils when one is returned, drawing it into an ARGB image, and
     * otherwise reads the full file; either way the result is scaled to the 200x200 preview
     * bounds.
     */
    private BufferedImage getThumbnail(String imagePath) {
        
        ImageIcon iconTmp = LLJTUtils.getThumbnailImageIcon(imagePath);
        BufferedImage result;
        if (iconTmp != null) {
            result = new BufferedImage(iconTmp.getIconWidth(), iconTmp.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            iconTmp.paintIcon(null, result.createGraphics(), 0, 0);
        } else {
            result = Resize.readImage(imagePath);
        }

        result = Resize.scaleImage(result, PREVIEW_MAX_WIDTH, PREVIEW_MAX_HEIGHT);
        return result;
    
    }
    
    @Override
    public String toString() {

        // Shows both the page index and the position in the list, which can differ after items are
        // inserted or removed.
        return  "pageIndex=" + getPageIndex() + " * listIndex=" + listIndex + "\n " + super.toString();
    }

    boolean needRepaint = false;//Se è vero va fatto invalidate a fine paint. Questo per evitare il loop quando si fa invalidate in un metodo di paint.

    @Override
    public void paint(Graphics g) {
        // Each visibility or text change below sets needRepaint when the new value differs from
        // the old one, so invalidate is called only when the layout really changed.
        needRepaint = false;
        if (nomeFile != null ) {
            String prevNomeFile = lblNomeFile.getText();
            // A JLabel starts with empty text, so the first paint with a file name always counts
            // as a change.
            if (prevNomeFile != null && !prevNomeFile.equals(nomeFile)) {
                needRepaint = true;
            }
            lblNomeFile.setText(getNomeFile());
            lblNomeFile.setToolTipText(nomeFile);
        }
        boolean b;
        boolean isBristol = bristol != null;
        b = jpComboBristol.isVisible();
        jpComboBristol.setVisible(isBristol);
        if (b != isBristol) {
            needRepaint = true;
        }
        // Paper-type options are hidden for bristol sheets and for order types treated like
        // "base".
        boolean opzioniTipoCartaVisible = (!isBristol) && !jpOrdineGenius.opzioniGenius.isTypeOrderLikeBase();
        b = jpOpzioniTipoCarta.isVisible();
        jpOpzioniTipoCarta.setVisible(opzioniTipoCartaVisible);
        if (b != opzioniTipoCartaVisible) {
            needRepaint = true;
        }

        boolean sceltaUvEnabledForSinglePage = false;
        boolean sceltaUvVisibleForSinglePage = false;

        // Bristol items and base-like books never show UV; libero books show it, enabled only when
        // editable; every other combination falls through with both flags false.
        if (isBristol) {
            sceltaUvEnabledForSinglePage = false;
            sceltaUvVisibleForSinglePage = false;
        } else if (jpOrdineGenius.opzioniGenius.isTypeOrderLikeBase() && isForBookFotografico()) {
            sceltaUvEnabledForSinglePage = false;
            sceltaUvVisibleForSinglePage = false;
        } else if (jpOrdineGenius.opzioniGenius.isTypeOrderLibero() && editable && isForBookFotografico()) {
            sceltaUvEnabledForSinglePage = true;
            sceltaUvVisibleForSinglePage = true;
        } else if (jpOrdineGenius.opzioniGenius.isTypeOrderLibero() && !editable && isForBookFotografico()) {
            sceltaUvEnabledForSinglePage = false;
            sceltaUvVisibleForSinglePage = true;
        }
        b = jCheckBoxUV.isEnabled();
        jCheckBoxUV.setEnabled(sceltaUvEnabledForSinglePage);
        if (b != sceltaUvEnabledForSinglePage) {
            needRepaint = true;
        }
        b = jpOpzioniUV.isVisible();
        jpOpzioniUV.setVisible(sceltaUvVisibleForSinglePage);
        if (b != sceltaUvVisibleForSinglePage) {
            needRepaint = true;
        }

        if (isBristol) {
            String oldText = lbPageIndex.getText();
            String newText = "B";
            lbPageIndex.setText(newText);
            if (oldText == null || !oldText.equals(newText)) {
                needRepaint = true;
            }

            b = lbImagePage.isVisible();
            lbImagePage.setVisible(false);
            if (b) {
                needRepaint = true;
            }
            b = lbImageBristol.isVisible();
            lbImageBristol.setVisible(true);
            if (!b) {
                needRepaint = true;
            }
            // The thumbnail can only be scaled once the label has a size, so a missing icon is
            // retried on each paint until aggiornaImmagineBristol manages to set it.
            if (lbImageBristol.getIcon() == null) {
                needRepaint = true;
                aggiornaImmagineBristol();
            }
        } else {
            b = lbImagePage.isVisible();
            lbImagePage.setVisible(true);
            if (!b) {
                needRepaint = true;
            }
            b = lbImageBristol.isVisible();
            lbImageBristol.setVisible(false);
            if (b) {
                needRepaint = true;
            }

            // The shown number is relative to the first orderable page; with
            // startingPageIndexForPagesToOrder at 2, pageIndex 5 is shown as "4".
            String strPageIndex = (getPageIndex() - JdOrdineGenius.startingPageIndexForPagesToOrder+ 1) + "";
            String oldText = lbPageIndex.getText();
            lbPageIndex.setText(strPageIndex);
            if (oldText == null || !oldText.equals(strPageIndex)) {
                needRepaint = true;
            }
        }
        if(needRepaint){
            this.invalidate();
        }
        super.paint(g);
        // an unused page gets a cross drawn over its preview
        if (!used) {
            // Centres the cross on the page label inside jpSup; a 140-pixel label and a 32-pixel
            // icon put it 54 pixels in. It is drawn after super.paint so it stays on top.
            int x = jpSup.getX() + (lbImagePage.getWidth() - notUsedIcon.getIconWidth()) / 2;
            int y = jpSup.getY() + (lbImagePage.getHeight() - notUsedIcon.getIconHeight()) / 2;
            g.drawImage(notUsedIcon.getImage(), x, y, null);
        }

    }

    private boolean isForBookFotografico() {
        if (type == OpzioniGeniusStatic.TYPE_FOR_ORDER_BOOK) {
            return true;
        }
        return false;
    }

    private boolean isForMiniBookFotografico() {
        if (type == OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO) {
            return true;
        }
        return false;
    }

    private boolean isForMiniBookOffset() {
        if (type == OpzioniGeniusStatic.TYPE_FOR_ORDER_MINI_BOOK_OFFSET) {
            return true;
        }
        return false;
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grpTipiCarta = new javax.swing.ButtonGroup();
        jpExt = new javax.swing.JPanel();
        jpOpzioni = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        lbImagePage = new javax.swing.JLabel();
        lbImageBristol = new javax.swing.JLabel();
        jpInf = new javax.swing.JPanel();
        jpOpzioniSup = new javax.swing.JPanel();
        lbPageIndex = new javax.swing.JLabel();
        lbEmpty = new javax.swing.JLabel();
        jbDelete = new javax.swing.JButton();
        jpOpzioniUV = new javax.swing.JPanel();
        jCheckBoxUV = new javax.swing.JCheckBox();
        jpOpzioniTipoCarta = new javax.swing.JPanel();
        jpComboBristol = new javax.swing.JPanel();
        jComboBoxBristol = new javax.swing.JComboBox<>();
        jpAddBristol = new javax.swing.JPanel();
        jbAddBristol = new javax.swing.JButton();
        jpNomeFile = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lblNomeFile = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED, new java.awt.Color(51, 153, 255), new java.awt.Color(51, 51, 255)));
        // A CardLayout with one card makes jpExt fill the whole item.
        setLayout(new java.awt.CardLayout());

        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpOpzioni.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpSup.setBackground(new java.awt.Color(242, 244, 242));
        jpSup.setMinimumSize(new java.awt.Dimension(140, 140));
        jpSup.setPreferredSize(new java.awt.Dimension(140, 140));
        // Both preview labels share this card panel; paint picks the visible one with setVisible
        // rather than switching cards.
        jpSup.setLayout(new java.awt.CardLayout());

        lbImagePage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImagePage.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lbImagePage.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lbImagePage.setMinimumSize(new java.awt.Dimension(60, 60));
        lbImagePage.setPreferredSize(new java.awt.Dimension(90, 90));
        jpSup.add(lbImagePage, "card2");

        lbImageBristol.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImageBristol.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lbImageBristol.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lbImageBristol.setMinimumSize(new java.awt.Dimension(60, 60));
        lbImageBristol.setPreferredSize(new java.awt.Dimension(90, 90));
        jpSup.add(lbImageBristol, "card2");

        jpOpzioni.add(jpSup);

        jpInf.setBackground(new java.awt.Color(255, 255, 255));
        // This maximum width is the 60 that the constructor adds to the preview width.
        jpInf.setMaximumSize(new java.awt.Dimension(60, 60));
        jpInf.setMinimumSize(new java.awt.Dimension(60, 60));
        jpInf.setPreferredSize(new java.awt.Dimension(60, 60));
        jpInf.setLayout(new PanelsLayoutRevisitedVertical());

        jpOpzioniSup.setBackground(new java.awt.Color(255, 255, 255));
        jpOpzioniSup.setMaximumSize(new java.awt.Dimension(23, 23));
        jpOpzioniSup.setMinimumSize(new java.awt.Dimension(23, 23));
        jpOpzioniSup.setPreferredSize(new java.awt.Dimension(23, 23));
        jpOpzioniSup.setLayout(new PanelsLayoutRevisitedHorizontal());

        lbPageIndex.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbPageIndex.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPageIndex.setMaximumSize(new java.awt.Dimension(30, 30));
        lbPageIndex.setMinimumSize(new java.awt.Dimension(12, 12));
        lbPageIndex.setPreferredSize(new java.awt.Dimension(18, 18));
        jpOpzioniSup.add(lbPageIndex);

        lbEmpty.setBackground(new java.awt.Color(255, 255, 255));
        lbEmpty.setMaximumSize(new java.awt.Dimension(100, 100));
        lbEmpty.setMinimumSize(new java.awt.Dimension(5, 5));
        lbEmpty.setPreferredSize(new java.awt.Dimension(10, 10));
        jpOpzioniSup.add(lbEmpty);

        jbDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/cross.gif"))); // NOI18N
        jbDelete.setContentAreaFilled(false);
        jbDelete.setFocusPainted(false);
        jbDelete.setMaximumSize(new java.awt.Dimension(30, 30));
        jbDelete.setMinimumSize(new java.awt.Dimension(30, 30));
        jbDelete.setPreferredSize(new java.awt.Dimension(30, 30));
        // Buttons built here route their clicks to the private handlers below.
        jbDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbDeleteActionPerformed(evt);
            }
        });
        jpOpzioniSup.add(jbDelete);

        jpInf.add(jpOpzioniSup);

        jpOpzioniUV.setBackground(new java.awt.Color(223, 223, 254));
        jpOpzioniUV.setMaximumSize(new java.awt.Dimension(30, 30));
        jpOpzioniUV.setMinimumSize(new java.awt.Dimension(20, 20));
        jpOpzioniUV.setPreferredSize(new java.awt.Dimension(20, 20));
        jpOpzioniUV.setLayout(new PanelsLayoutRevisitedHorizontal());

        jCheckBoxUV.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jCheckBoxUV.setText("UV");
        jCheckBoxUV.setFocusPainted(false);
        jCheckBoxUV.setOpaque(false);
        jpOpzioniUV.add(jCheckBoxUV);

        jpInf.add(jpOpzioniUV);

        jpOpzioniTipoCarta.setBackground(new java.awt.Color(255, 255, 255));
        jpOpzioniTipoCarta.setMaximumSize(new java.awt.Dimension(100, 100));
        jpOpzioniTipoCarta.setMinimumSize(new java.awt.Dimension(50, 50));
        jpOpzioniTipoCarta.setLayout(new PanelsLayoutRevisitedVertical());
        jpInf.add(jpOpzioniTipoCarta);

        jpComboBristol.setBackground(new java.awt.Color(255, 255, 255));
        jpComboBristol.setMaximumSize(new java.awt.Dimension(35, 35));
        jpComboBristol.setMinimumSize(new java.awt.Dimension(23, 23));
        jpComboBristol.setPreferredSize(new java.awt.Dimension(23, 23));
        jpComboBristol.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 3, 1));

        jComboBoxBristol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxBristolActionPerformed(evt);
            }
        });
        jpComboBristol.add(jComboBoxBristol);

        jpInf.add(jpComboBristol);

        jpAddBristol.setBackground(new java.awt.Color(255, 255, 255));
        jpAddBristol.setMaximumSize(new java.awt.Dimension(35, 35));
        jpAddBristol.setMinimumSize(new java.awt.Dimension(23, 23));
        jpAddBristol.setPreferredSize(new java.awt.Dimension(23, 23));
        jpAddBristol.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 3, 1));

        jbAddBristol.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jbAddBristol.setText("bristol");
        jbAddBristol.setToolTipText(jdOpzioniGeniusResources.getString("AGGIUNGE_UN_FOGLIO_BRISTOL_NELLA_POSIZIONE_SUCCESSIVA")); // NOI18N
        jbAddBristol.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jbAddBristol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAddBristolActionPerformed(evt);
            }
        });
        jpAddBristol.add(jbAddBristol);

        jpInf.add(jpAddBristol);

        jpOpzioni.add(jpInf);

        jpExt.add(jpOpzioni);

        jpNomeFile.setBackground(new java.awt.Color(255, 255, 255));
        jpNomeFile.setMaximumSize(new java.awt.Dimension(20, 20));
        jpNomeFile.setMinimumSize(new java.awt.Dimension(20, 20));
        jpNomeFile.setPreferredSize(new java.awt.Dimension(20, 20));
        jpNomeFile.setLayout(new PanelsLayoutRevisitedHorizontal());

        jLabel1.setMaximumSize(new java.awt.Dimension(5, 5));
        jLabel1.setMinimumSize(new java.awt.Dimension(5, 5));
        jLabel1.setPreferredSize(new java.awt.Dimension(5, 5));
        jpNomeFile.add(jLabel1);

        lblNomeFile.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblNomeFile.setMaximumSize(new java.awt.Dimension(9999, 9999));
        lblNomeFile.setMinimumSize(new java.awt.Dimension(100, 100));
        lblNomeFile.setPreferredSize(new java.awt.Dimension(100, 100));
        jpNomeFile.add(lblNomeFile);

        jpExt.add(jpNomeFile);

        add(jpExt, "card3");
    }// </editor-fold>//GEN-END:initComponents

    private void jbDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbDeleteActionPerformed
        // Minimum sheet count starts at 1 and is raised per order type only when the order has a
        // cover; the counts are constants in OpzioniGeniusStatic.
        int numFogliCorrente = this.parentPanel.getAllItems().length;
        int numMinimoFogli = 1;
        if (jpOrdineGenius.isWithCopertina()) {
            if (isForBookFotografico()) {
                if (this.jpOrdineGenius.opzioniGenius.isTypeOrderMemory()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderCartonatoBase()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_CARTONATO;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderBase() || this.jpOrdineGenius.opzioniGenius.isTypeOrderPremium() || this.jpOrdineGenius.opzioniGenius.isTypeOrderSilver()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderPrestige()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderDeluxe()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderSmartBook()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderQuBook()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderDreamLight()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderJBook()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_J_BOOK;
                } else if (this.jpOrdineGenius.opzioniGenius.isTypeOrderEcoBook()) {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK;
                } else {
                    numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS;
                }
            } else {
                numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS;
            }
        }

        // Only books are blocked at the minimum; with a minimum of 10 and 10 items present, a
        // warning is shown and nothing is removed.
        if (isForBookFotografico() && numFogliCorrente <= numMinimoFogli) {
            JOptionPane.showMessageDialog(this.parentPanel, jdOpzioniGeniusResources.getString("IMPOSSIBILE_ELIMINARE_IL_FOGLIO_RAGGIUNTO_IL_NUMERO_MINIMO_DI_FOGLI"), jdOpzioniGeniusResources.getString("ATTENZIONE" ), JOptionPane.WARNING_MESSAGE);
        } else {
            if (isForBookFotografico()) {
                int ans = JOptionPane.showConfirmDialog(this.parentPanel, jdOpzioniGeniusResources.getString("VUOI_CANCELLARE_DEFINITIVAMENTE_IL_FOGLIO_DAL_LIBRO"), jdOpzioniGeniusResources.getString("ATTENZIONE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (ans == javax.swing.JOptionPane.OK_OPTION) {
                    // Book sheets are removed from the parent list for good after confirmation.
                    this.parentPanel.removeObjectListItem(this);
                }
            } else {
                // Marking a non-book page unused needs confirmation, while restoring it is
                // immediate; the item always stays in the list.
                if (used) {
                    int ans = JOptionPane.showConfirmDialog(this.parentPanel, jdOpzioniGeniusResources.getString("VUOI_CANCELLARE_IL_FOGLIO_DAL_TUO_MINIBOOK"), jdOpzioniGeniusResources.getString("ATTENZIONE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (ans == javax.swing.JOptionPane.OK_OPTION) {
                        used = false;
                    }
                } else {
                    used = true;
                }
                // An explicit paint makes the cross appear or disappear at once.
                paint(this.getGraphics());
            }

        }

    }//GEN-LAST:event_jbDeleteActionPerformed

    private void jbAddBristolActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbAddBristolActionPerformed
        // Asks the order panel to insert a bristol sheet right after this item's list position.
        this.jpOrdineGenius.addBristol(listIndex + 1);
    }//GEN-LAST:event_jbAddBristolActionPerformed

    private void jComboBoxBristolActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxBristolActionPerformed
        // Ignores events caused by the constructor filling and preselecting the combo.
        if (eventsDisabled) {
            return;
        }
        this.bristol = (Bristol) jComboBoxBristol.getSelectedItem();
        aggiornaImmagineBristol();

    }//GEN-LAST:event_jComboBoxBristolActionPerformed

    private void aggiornaImmagineBristol() {
        // The thumbnail path is the application path joined to the bristol's relative path for the
        // current book format.
        String bristolPath = this.jpOrdineGenius.appPath + "/" + bristol.getRelativeThumbPath(this.jpOrdineGenius.opzioniGenius.getFormatoBookGenius());
        if (bristolPath != null && new File(bristolPath).exists()) {
            int w = lbImageBristol.getWidth();
            int h = lbImageBristol.getHeight();
            // A label with no size yet leaves the icon unchanged, so paint retries later; a
            // missing file instead shows the "preview not available" text.
            if (w > 0 && h > 0) {

                BufferedImage bi = Resize.readImage(bristolPath);
                bi = Resize.scaleImage(bi, w, h);
                lbImageBristol.setIcon(new ImageIcon(bi));
                lbImageBristol.setText("");
            }
        } else {
            lbImageBristol.setIcon(null);
            lbImageBristol.setText(jdOpzioniGeniusResources.getString("ANTEPRIMA_NON_DISPONIBILE"));
        }
    }

    @Override
    public void setSize(Dimension size) {
        super.setSize(size);
        this.invalidate();
        aggiornaImmagineBristol();
    }

    /**
     * Selection of this item in the list has no visual effect.
     */
    @Override
    public void setSelectedGraphical(boolean selected) {
    }

    /**
     * Selects the radio button whose name equals the paper-type id; with buttons named "3" and "5"
     * and an id of 5, the second is selected. With no match the group's selection is cleared.
     */
    public void setTipoCarta(TipoCartaGenius tipoCarta) {
        Enumeration<AbstractButton> radioButtons = grpTipiCarta.getElements();
        boolean found = false;
        while (radioButtons.hasMoreElements()) {
            JRadioButton currentRadioButton = (JRadioButton) radioButtons.nextElement();
            if (Integer.valueOf(currentRadioButton.getName()).intValue() == tipoCarta.getId()) {
                currentRadioButton.setSelected(true);
                found = true;
            }
        }
        if (!found) {

            SystemUtils.clearSelectionForButtonGroup(grpTipiCarta);
        }
    }

    /**
     * The paper-type id is resolved as type 2 for mini-book offset items and type 1 otherwise;
     * bristol sheets and items with nothing selected return the empty element.
     */
    public TipoCartaGenius getTipoCarta() {
        if (bristol != null) {
            return TipoCartaGenius.getEmptyElement();
        }
        JRadioButton selectedButton = null;
        Enumeration<AbstractButton> radioButtons = grpTipiCarta.getElements();
        while (radioButtons.hasMoreElements()) {
            JRadioButton currentRadioButton = (JRadioButton) radioButtons.nextElement();
            if (currentRadioButton.isSelected()) {
                selectedButton = currentRadioButton;
                break;
            }
        }
        if (selectedButton != null) {

            int type = 1;
            if (isForMiniBookOffset()) {
                type = 2;
            }
            return OpzioniGeniusStatic.getTipoCartaGeniusPerId(Integer.valueOf(selectedButton.getName()), type);
        } else {
            return TipoCartaGenius.getEmptyElement();
        }
    }

    /**
     * Bristol sheets keep the checkbox unchanged.
     */
    public void setUV(boolean UV) {
        if (bristol == null) {
            jCheckBoxUV.setSelected(UV);
        }
    }

    public boolean isUV() {
        return jCheckBoxUV.isSelected();
    }

    /**
     * Returns whatever icon the page label holds, null if no preview was set.
     */
    public ImageIcon getImage() {
        return (ImageIcon) lbImagePage.getIcon();
    }

    private void setImage(ImageIcon icon) {
        lbImagePage.setIcon(icon);

    }

    /**
     * setUV runs after setBristol so it sees the new bristol value and leaves UV alone for bristol
     * sheets; the final paint brings visibility and labels in line at once.
     */
    public void setNewValues(int pageIndex, boolean Uv, ImageIcon imageIcon, boolean used, TipoCartaGenius tipoCartaGenius, Bristol bristol, String nomeFile) {
        setPageIndex(pageIndex);
        setImage(imageIcon);
        setUsed(used);
        setTipoCarta(tipoCartaGenius);

        setBristol(bristol);
        setUV(Uv);
        setNomeFile(nomeFile);
        this.paint(this.getGraphics());
    }

    /**
     * For bristol sheets the combo is read again so the result reflects the user's latest choice
     * even if its event was suppressed.
     */
    public PropertiesForSinglePageForOrder getPropertiesForSinglePageForOrder() {
        if (bristol != null) {
            this.bristol = (Bristol) jComboBoxBristol.getSelectedItem();
        }

        PropertiesForSinglePageForOrder p = new PropertiesForSinglePageForOrder(this.getPageIndex(), this.getTipoCarta(), this.jCheckBoxUV.isSelected(), used);
        p.setBristol(this.bristol);
        return p;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public Bristol getBristol() {
        return bristol;
    }

    /**
     * Passing null only clears the field, leaving combo and thumbnail as they were; the next paint
     * switches the item back to page view.
     */
    public void setBristol(Bristol bristol) {
        this.bristol = bristol;
        if (bristol != null) {
            jComboBoxBristol.setSelectedItem(bristol);
            aggiornaImmagineBristol();
        }

    }

    /**
     * The shown number changes only at the next paint.
     */
    public void setPageIndex(int pageIndex) {

        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getNomeFile() {
        return nomeFile;
    }

    public void setNomeFile(String nomeFile) {
        this.nomeFile = nomeFile;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup grpTipiCarta;
    private javax.swing.JCheckBox jCheckBoxUV;
    /**
     * Holds Bristol objects; the handlers cast the selected item back to Bristol.
     */
    private javax.swing.JComboBox jComboBoxBristol;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton jbAddBristol;
    private javax.swing.JButton jbDelete;
    private javax.swing.JPanel jpAddBristol;
    private javax.swing.JPanel jpComboBristol;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpInf;
    private javax.swing.JPanel jpNomeFile;
    private javax.swing.JPanel jpOpzioni;
    private javax.swing.JPanel jpOpzioniSup;
    private javax.swing.JPanel jpOpzioniTipoCarta;
    private javax.swing.JPanel jpOpzioniUV;
    private javax.swing.JPanel jpSup;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbImageBristol;
    private javax.swing.JLabel lbImagePage;
    private javax.swing.JLabel lbPageIndex;
    private javax.swing.JLabel lblNomeFile;
    // End of variables declaration//GEN-END:variables
}

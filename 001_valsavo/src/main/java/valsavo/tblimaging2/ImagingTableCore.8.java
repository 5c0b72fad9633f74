package valsavo.tblimaging2;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JFrame;
import javax.swing.JPanel;

import valsavo.awts.JdOptionPane;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.tools.TablePuzzleInfos;

public abstract class ImagingTableCore extends JPanel {

    private static ResourceBundle resources = ResourceBundle.getBundle("mlpks/tblimaging2/resources/ImagingTableCore");
    
    private boolean leftHalfPageMode = false;
    private boolean rightHalfPageMode = false;
    private int tableAlignment = 0;
    public JFrame parent;
    public ArrayList tableItems = new ArrayList();
    private TableItem _backgroundImage = null;
    private static Hashtable<String, TableItem> backgroundList = null;
    Dimension panelSize = null;
    protected int dotPerCentimenter = 1;
    public double dblDotPerCentimenter = 1;
    int operation = 0;
    int cmdClicked;
    Point mousePressPosition = null;
    public boolean replaceMode = false;
    private boolean useTableForMounting = false;
    private boolean useTableOnlyForText_e_colore_sfondo = false;
    private static boolean makeImportForAbsolutePathImages = false;
    protected boolean margineSfumatoConImmagineAFoglioPieno = false;
    protected boolean showToolTip = true;
    protected boolean showSelectedImageLines = true;
    protected boolean mouseDisabled = false;
    protected boolean boundedByMargin = false;
    protected boolean avoidOutScreen = true;
    private boolean maskBlockedAndTopLevel = false;
    private boolean maskTopLevel = false;
    protected boolean TableBlockedPermanently = false;
    private boolean tableRichTextUnlocked = false;
    private boolean useMoveCropInsteadOfDragToReplace = false;
    ArrayList<ImagingTable> TablesPuzzleCilds = null;
    public TablePuzzleInfos imagingTablePuzzleChildInfos;
    public ImagingTable tablePuzzleParent;
    public boolean tablePuzzleDisabled = false;


    private boolean forceRepaint = false;

    /**
     * Operation 1 moves the selected item and operation 2 runs command cmdClicked on it. movex and
     * movey are deltas from the previous drag event, because mousePressPosition is advanced after
     * every handled event.
     */
    public void mouseDrag(MouseEvent e, boolean endDrag) {
        if (operation != 0) {
            Point mousePos = e.getPoint();
            switch (operation) {
                case 1:
                    if (!mousePressPosition.equals(mousePos)) {
                        int movex = mousePos.x - mousePressPosition.x;
                        int movey = mousePos.y - mousePressPosition.y;
                        TableItem selectedTableItem = getSelectedImage();
                        if (selectedTableItem == null) {
                            return;
                        }
                        if (needToControllarePosizioniPerFoglioConVincoli(selectedTableItem)) {
                            int startingX = selectedTableItem.position.x;
                            int startingY = selectedTableItem.position.y;
                            int itemWidth = selectedTableItem.size.width;
                            int itemHeight = selectedTableItem.size.height;
                            int destinationX = startingX + movex;
                            int destinationY = startingY + movey;
                            boolean b = TableItem.checkPositionForTableItemForSerigrafia(this, destinationX, destinationY, itemWidth, itemHeight);
                            if (!b) {
                                int distanzaDaBordiMM = 5;
                                if (getAlternativeDistanceFromBorderMM_forOggettoSerigrafico() != null) {
                                    distanzaDaBordiMM = getAlternativeDistanceFromBorderMM_forOggettoSerigrafico().getDistanzaDalBordoMM();
                                }
                                // The border band defaults to 5 mm unless an alternative distance
                                // is supplied. It is converted to pixels at the current
                                // dots-per-centimetre scale.
                                int distanzaDaBordiPX = Sizes.mmTOpx(distanzaDaBordiMM, dblDotPerCentimenter);
                                int centerX = getSize().width / 2;
                                int minimumX = distanzaDaBordiPX;
                                int minimumY = distanzaDaBordiPX;
                                int maximumX = getSize().width - distanzaDaBordiPX;
                                int maximumY = getSize().height - distanzaDaBordiPX;
                                // Fallback when the constrained check rejects the move. The
                                // horizontal step is dropped if x breaks the border band;
                                // otherwise the vertical step is dropped if y breaks it. Only one
                                // axis is ever zeroed before the retry.
                                if (destinationX < minimumX || destinationX + itemWidth > maximumX) {
                                    movex = 0;
                                } else {
                                    if (destinationY < minimumY || destinationY + itemHeight > maximumY) {
                                        movey = 0;
                                    }
                                }
                                destinationX = startingX + movex;
                                destinationY = startingY + movey;
                                b = TableItem.checkPositionForTableItemForSerigrafia(this, destinationX, destinationY, itemWidth, itemHeight);
                                if (!b) {
                                    // Still rejected: the event is ignored. mousePressPosition is
                                    // not updated, so the next delta is measured from the last
                                    // accepted point.
                                    return;
                                }
                            }
                        } else {
                            if (isPuzzleChildConCartaSpecial() || isPuzzleChildConCartaOffset()) {
                                boolean mouseSuAltroPuzzle = false;
                                ImagingTable otherPuzzle = null;
                                int numChildrePuzzle = tablePuzzleParent.getNumChidrenPuzzle();
                                // Cross-table moves support exactly two puzzle children. Any other
                                // count is logged and the item stays on this table.
                                if (numChildrePuzzle == 2) {
                                    if (tablePuzzleParent.getChidrenPuzzle(0) == this) {
                                        otherPuzzle = tablePuzzleParent.getChidrenPuzzle(1);
                                    } else {
                                        otherPuzzle = tablePuzzleParent.getChidrenPuzzle(0);
                                    }
                                    Point mouseOnScreen = e.getLocationOnScreen();
                                    Point otherPuzzleOnScreen = otherPuzzle.getLocationOnScreen();
                                    // Only the horizontal position is compared, so the mouse
                                    // counts as over the other table at any height.
                                    if (mouseOnScreen.x > otherPuzzleOnScreen.x
                                            && mouseOnScreen.x < otherPuzzleOnScreen.x + otherPuzzle.getWidth()) {
                                        mouseSuAltroPuzzle = true;
                                    }
                                } else {
                                    System.out.println("isPuzzleChildConCartaSpecial: Numero di puzzle non previsto(2), ma e' " + numChildrePuzzle);
                                }
                                if (mouseSuAltroPuzzle && otherPuzzle != null) {
                                    TableItem tableItemToMove = getSelectedImage();
                                    if (tableItemToMove == null) {
                                        return;
                                    }
                                    // The item jumps across only when the drag goes toward the
                                    // other table. Moving left onto a table that lies to the left
                                    // puts the item flush with that table's right edge. Moving
                                    // right onto a table to the right puts it at x=0. Any other
                                    // direction leaves it where it is.
                                    if (movex < 0 && otherPuzzle.imagingTablePuzzleChildInfos.location.x < imagingTablePuzzleChildInfos.location.x) {
                                        tableItemToMove.position.x = otherPuzzle.getWidth() - selectedTableItem.size.width;
                                    } else {
                                        if (movex > 0 && otherPuzzle.imagingTablePuzzleChildInfos.location.x > imagingTablePuzzleChildInfos.location.x) {
                                            tableItemToMove.position.x = 0;
                                        } else
                                        {
                                            return;
                                        }
                                    }
                                    // The item is removed here before it is added to the other
                                    // table, so it never belongs to both.
                                    removeTableItem(tableItemToMove);
                                    operazioneSignificativaPerLaGraficaCompletata();
                                    otherPuzzle.addTableItem(tableItemToMove, false);
                                    tableItemToMove.calculateCommands(true);
                                    otherPuzzle.repaint();
                                    try {
                                        // press the button again so the drag continues on the other puzzle table
                                        Robot robot = new Robot();
                                        robot.mouseMove(e.getLocationOnScreen().x, e.getLocationOnScreen().y);
                                        otherPuzzle.mousePressedFromRobotPerSposareItemTraPuzzleChild = true;
                                        robot.mousePress(java.awt.event.InputEvent.BUTTON1_MASK);
                                        return;
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The selection is re-read because a cross-table move may have taken the
                        // item away.
                        if (getSelectedImage() != null) {
                            moveTableItem(movex, movey, endDrag);
                        }
                    }
                    mousePressPosition = mousePos;
                    break;
                case 2:
                    getSelectedImage().doCommand(cmdClicked, mousePressPosition, mousePos, endDrag);
                    mousePressPosition = mousePos;
                    break;
                default:
                    break;
            }
            repaint();
        }
    }

    /**
     * Three clamps run in order, and each one can only zero an axis, never restore it. With
     * boundedByMargin, an edge that touches or passes the panel border blocks further outward
     * movement but still lets the item move back in.
     */
    private void moveTableItem(int movex, int movey, boolean endDrag) {

        if (boundedByMargin) {
            Rectangle newPos = new Rectangle(getSelectedImage().position.x + movex, getSelectedImage().position.y + movey, getSelectedImage().size.width, getSelectedImage().size.height);
            if ((newPos.getLocation().x <= 0 && movex < 0) || (newPos.getLocation().x + newPos.getSize().width >= getSize().width && movex > 0)) {
                movex = 0;
            }
            if ((newPos.getLocation().y <= 0 && movey < 0) || (newPos.getLocation().y + newPos.getSize().height >= getSize().height && movey > 0)) {
                movey = 0;
            }
        }
        
        // Keeps the item's centre inside the panel. This is skipped for images when a full-sheet
        // faded margin is in use, because those images are meant to overhang.
        if (avoidOutScreen && !(margineSfumatoConImmagineAFoglioPieno && getSelectedImage() instanceof TableImage)) {
            Point centerImage = new Point(getSelectedImage().position.x + movex + getSelectedImage().size.width / 2, getSelectedImage().position.y + movey + getSelectedImage().size.height / 2);
            if ((centerImage.x <= 0 && movex < 0) || (centerImage.x >= getSize().width && movex > 0)) {
                movex = 0;
            }
            if ((centerImage.y <= 0 && movey < 0) || (centerImage.y >= getSize().height && movey > 0)) {
                movey = 0;
            }
        }

        // Rich text is exempt from the overhang rule.
        if (margineSfumatoConImmagineAFoglioPieno && !(getSelectedImage() instanceof TableRichText)) { 
            Rectangle newPos = new Rectangle(getSelectedImage().position.x + movex, getSelectedImage().position.y + movey, getSelectedImage().size.width, getSelectedImage().size.height);
            // The item must keep overhanging every panel edge by at least 4 px. Any step that
            // would open a gap is zeroed. Example: with a panel 800 wide and an item at x=-10 and
            // 830 wide, movex=+7 gives x=-3, which is above -4, so the move is blocked.
            if ((newPos.getLocation().x > -4 && movex > 0) || (newPos.getLocation().x + newPos.getSize().width < getSize().width + 4 && movex < 0)) {
                movex = 0;
            }
            if ((newPos.getLocation().y > -4 && movey > 0) || (newPos.getLocation().y + newPos.getSize().height < getSize().height + 4 && movey < 0)) {
                movey = 0;
            }
        }
        getSelectedImage().move(movex, movey, endDrag);
    }

    public void selectOnPoint(Point selectPoint) {
        selectOnPointAndReturnIfSelected(selectPoint, null, true);
    }

    public void disposeImages(int side, int distanceFromMarignMM, int distanceBetweenImagesMM, boolean useAllSpace, int defaultDirection, boolean scaleImagesByMaximizeSpaces, boolean forceRectangularDisposing) {
        setTableModified(true);
        ArrayList<Double> puntiCordonaturaTmp = new ArrayList<Double>();
        puntiCordonaturaTmp.add(60d);
        Disposer disposer = new Disposer();
        disposer.disponi(this, tableItems, panelSize, null, puntiCordonaturaTmp,
                side, getSelectedImage(),
                (int) Math.round(distanceBetweenImagesMM * getDblDotPerCentimenter() / 10),
                (int) Math.round(distanceFromMarignMM * getDblDotPerCentimenter() / 10),
                defaultDirection, useAllSpace, scaleImagesByMaximizeSpaces, forceRectangularDisposing);
    }

    public boolean selectOnPointAndReturnIfSelected(Point selectPoint, MouseEvent e, boolean noSelectionAllowed) {
        boolean imageSelected = false;
        // When noSelectionAllowed is true, a miss leaves nothing selected. Otherwise a miss keeps
        // the previous selection.
        if (noSelectionAllowed) {
            setSelectedImage(null);
        }
        // Items are scanned from the end of the list, so a later item wins when items overlap.
        for (int i = tableItems.size() - 1; i >= 0; i--) {
            TableItem tableItem = (TableItem) tableItems.get(i);
            if (tableItem.containMouse(selectPoint)) {
                setSelectedImage(tableItem);
                imageSelected = true;
                break;
            }
        }
        return imageSelected;
    }

    public void showMessageTableBlocked() {
        if (TableBlockedPermanently) {
            new JdOptionPane(parent, resources.getString("ATTENZIONE"), ImagingTable.MSG_TABLE_BLOCKED_PERMANENTLY, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        } else {
            new JdOptionPane(parent, resources.getString("ATTENZIONE"), ImagingTable.MSG_TABLE_BLOCKED, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
    }

    /**
     * The message is shown only when the table is restricted to text and background colour.
     */
    public void showMessageSoloTesto_e_sfondo() {
        if (useTableOnlyForText_e_colore_sfondo) {
            new JdOptionPane(parent, resources.getString("ATTENZIONE"), ImagingTable.MSG_TABLE_SOLO_TESTO_E_SFONDO, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
    }

    public void showMessageCheckExtensionForReplacingImage(String ext) {
        new JdOptionPane(parent, resources.getString("ATTENZIONE"), ImagingTable.MSG_TABLE_CHECK_EXTENSION_FOR_REPLACING_IMAGE + "\n" + ext, JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    }

    public boolean isUseTableForMounting() {
        return useTableForMounting;
    }

    /**
     * Puzzle children always follow the parent's setting.
     */
    public void setUseTableForMounting(boolean useTableForMounting) {
        this.useTableForMounting = useTableForMounting;
        if (TablesPuzzleCilds != null) {
            for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
                TablesPuzzleCilds.get(i).setUseTableForMounting(useTableForMounting);
            }
        }
    }

    public boolean isShowSelectedImageLines() {
        return showSelectedImageLines;
    }

    public void setShowSelectedImageLines(boolean showSelectedImageLines) {
        this.showSelectedImageLines = showSelectedImageLines;
    }

    public static boolean isMakeImportForAbsolutePathImages() {
        return makeImportForAbsolutePathImages;
    }

    public static void setMakeImportForAbsolutePathImages(boolean makeImportForAbsolutePathImages) {
        ImagingTableCore.makeImportForAbsolutePathImages = makeImportForAbsolutePathImages;
    }

    public boolean isMaskBlockedAndTopLevel() {
        return maskBlockedAndTopLevel;
    }

    public void setMaskBlockedAndTopLevel(boolean maskBlockedAndTopLevel) {
        this.maskBlockedAndTopLevel = maskBlockedAndTopLevel;
    }

        /**
         * This sets only the puzzle children, not this table itself.
         */
        public void setMaskBlockedAndTopLevelAChildPuzzle(boolean maskBlockedAndTopLevelPerChildPuzzle) {
        if (TablesPuzzleCilds != null && TablesPuzzleCilds.size() > 0) {
            for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
                TablesPuzzleCilds.get(i).setMaskBlockedAndTopLevel(maskBlockedAndTopLevelPerChildPuzzle);
            }
        }
    }

    
    
    public boolean isMaskTopLevel() {
        return maskTopLevel;
    }

    public void setMaskTopLevel(boolean maskTopLevel) {
        this.maskTopLevel = maskTopLevel;
    }

    public TableItem getBackgroundImage() {
        return _backgroundImage;
    }

    /**
     * Disabled puzzle children ignore the call. A TableImage is cached in the shared static list
     * by imageName, and the first instance stored under a name is the one every table gets
     * afterwards. Other item types, or a missing list, are used as given.
     */
    public void setBackgroundImage(TableItem backgroundImage) {
        if (tablePuzzleDisabled && isChildPuzzle()) {
            return;
        }
        setTableModified(true);
        if (ImagingTableCore.getBackgroundList() != null) {
            if (backgroundImage instanceof TableImage) {
                if (!ImagingTableCore.backgroundList.containsKey(((TableImage) backgroundImage).imageName)) {
                    ImagingTableCore.getBackgroundList().put(((TableImage) backgroundImage).imageName, backgroundImage);
                }
                _backgroundImage = ImagingTableCore.getBackgroundList().get(((TableImage) backgroundImage).imageName);
            } else {
                _backgroundImage = backgroundImage;
            }
        } else {
            _backgroundImage = backgroundImage;
        }
    }

    public boolean isUseMoveCropInsteadOfDragToReplace() {
        return useMoveCropInsteadOfDragToReplace;
    }

    public void setUseMoveCropInsteadOfDragToReplace(boolean useMoveCropInsteadOfDragToReplace) {
        this.useMoveCropInsteadOfDragToReplace = useMoveCropInsteadOfDragToReplace;
        if (TablesPuzzleCilds != null) {
            for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
                TablesPuzzleCilds.get(i).setUseMoveCropInsteadOfDragToReplace(useMoveCropInsteadOfDragToReplace);
            }
        }
    }

    public boolean isTableRichTextUnlocked() {
        return tableRichTextUnlocked;
    }

    public void setTableRichTextUnlocked(boolean tableRichTextUnlocked) {
        this.tableRichTextUnlocked = tableRichTextUnlocked;
        // Every item's command buttons are re-evaluated against the new rich-text lock state.
        for (int i = 0; i < tableItems.size(); i++) {
            ((TableItem) tableItems.get(i)).enableCommandButtons();
        }
        if (TablesPuzzleCilds != null) {
            for (int i = 0; i < TablesPuzzleCilds.size(); i++) {
                TablesPuzzleCilds.get(i).setTableRichTextUnlocked(tableRichTextUnlocked);
            }
        }
    }

    public boolean isHalfPageMode() {
        if (!isRightHalfPageMode() && !isLeftHalfPageMode()) {
            return false;
        }
        return true;
    }

    public boolean isRightHalfPageMode() {
        return rightHalfPageMode;
    }

    /**
     * Turning half-page mode on hides the centre line. Turning it off does not show it again.
     */
    public void setRightHalfPageMode(boolean rightHalfPageMode) {
        this.rightHalfPageMode = rightHalfPageMode;
        if (this.rightHalfPageMode) {
            setCenterLineVisible(false);
        }
    }

    public boolean isLeftHalfPageMode() {
        return leftHalfPageMode;
    }

    public void setLeftHalfPageMode(boolean leftHalfPageMode) {
        this.leftHalfPageMode = leftHalfPageMode;
        if (this.leftHalfPageMode) {
            setCenterLineVisible(false);
        }
    }

    public int getTableAlignment() {
        return tableAlignment;
    }

    /**
     * Panel position is recalculated only when the alignment actually changes.
     */
    public void setTableAlignment(int tableAlignment) {
        boolean needRearrange = false;
        if (this.tableAlignment != tableAlignment) {
            needRearrange = true;
        }
        this.tableAlignment = tableAlignment;

        if (needRearrange) {
            recalculatePanelPosition();
        }
    }

    public int getDotPerCentimenter() {
        return dotPerCentimenter;
    }

    /**
     * Only the integer scale triggers the distance recalculation. dblDotPerCentimenter is set
     * separately and does not.
     */
    public void setDotPerCentimenter(int dotPerCentimenter) {
        this.dotPerCentimenter = dotPerCentimenter;
        recalculateDistanceBetweenPicturesAndShadow();
    }

    public double getDblDotPerCentimenter() {
        return dblDotPerCentimenter;
    }

    public void setDblDotPerCentimenter(double dblDotPerCentimenter) {
        this.dblDotPerCentimenter = dblDotPerCentimenter;
    }

    private void initComponents() {

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }

            @Override
            public void mouseMoved(MouseEvent evt) {
                formMouseMoved(evt);
            }
        });

        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        // A null layout means child components are placed by absolute coordinates.
        setLayout(null);

    }

    private void formMouseDragged(MouseEvent evt) {
        if (replaceMode || mouseDisabled) {
            return;
        }

        // Only a left-button drag moves or edits items. Other buttons are ignored.
        if ((evt.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) == MouseEvent.BUTTON1_DOWN_MASK) {
            mouseDrag(evt, false);
        }
    }

    private void formMouseMoved(MouseEvent evt) {
        if (replaceMode) {
            return;
        }
        // forceRepaint is a one-shot request served on the next mouse move.
        if (forceRepaint) {
            forceRepaint = false;
            repaint();
        }
        Point mousePos = evt.getPoint();
        boolean imageFount = false;
        for (int i = tableItems.size() - 1; i >= 0; i--) {
            TableItem tableItem = (TableItem) tableItems.get(i);
            if (tableItem.containMouse(mousePos) && showToolTip) {
                String toolTip = tableItem.getInfosString(getDblDotPerCentimenter());
                String old = getToolTipText();
                // The tooltip is reset only when its text changes. Clearing it first unregisters
                // the component from Swing's tooltip manager, so the new text replaces the one
                // shown.
                if (old == null || !old.equals(toolTip)) {
                    setToolTipText(null);
                    setToolTipText(toolTip);
                }
                imageFount = true;
                break;
            }
        }
        // With no item under the mouse, the background image's info is shown. If there is none,
        // the tooltip is cleared.
        if (!imageFount) {
            if (getBackgroundImage() != null && showToolTip) {
                String toolTip = getBackgroundImage().getInfosString(getDblDotPerCentimenter());
                String old = getToolTipText();
                if (old == null || !old.equals(toolTip)) {
                    setToolTipText(null);
                    setToolTipText(toolTip);
                }
            } else {
                setToolTipText(null);
            }
        }
    }

    /**
     * mousePos is in the coordinates of the child's container. The bounds check includes the left
     * and top edges and excludes the right and bottom.
     */
    private static boolean isMouseOnPuzzleChild(Point mousePos, ImagingTableCore puzzleChild) {
        Point puzzleLocation=puzzleChild.getLocation(); 
        Point relativePos = new Point(mousePos.x-puzzleLocation.x, mousePos.y-puzzleLocation.y);
        boolean result;
        if (relativePos.x >= 0 && relativePos.y >= 0 && relativePos.x < puzzleChild.getWidth() && relativePos.y < puzzleChild.getHeight()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    
}

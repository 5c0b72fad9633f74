package valsavo.tblimaging2;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableMask;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.items.TableShape;
import valsavo.tblimaging2.tools.StaticImagingUtilities;

/**
 * Base panel for a sheet of items. The order of tableItems is the stacking order: the "primo
 * piano" methods bring items to the foreground by moving them to the end of the list.
 */
public abstract class ImagingTableCore extends JPanel {

    public ArrayList tableItems = new ArrayList();

    Dimension panelSize = null;

    public double dblDotPerCentimenter = 1;
    // impostazioni per centraggio immagine

    static int addingPercentageSize = 80;
    // notifico quando finisce un operazione del mouse o della tavolozza sulla tavolozza
    public ActionListener actionListnerOfPanel = null;


    // metodi per cordonatura

    private ArrayList<Double> puntiCordonatura;

    protected boolean margineSfumatoConImmagineAFoglioPieno = false;

    protected boolean showCenterLine = true; // mostro la linea di centro della tavolozza o no

    private boolean showDorso = false; // mostro un delimitatore per simulare il dorso di un libro

    protected boolean boundedByMargin = false;

    private boolean maskTopLevel = false;


    protected boolean TableBlocked = false;

    // puzzle
    ArrayList<ImagingTable> TablesPuzzleCilds = null;
    public ImagingTable tablePuzzleParent;
    int idPuzzleChild = - 1;

    // INIZIO metodi di disegno linea di centro ////////////////////////////////////////////////////////////////////

    private void drawCenterLine( Graphics2D g2 )
    {
        g2.setColor( new Color( 200, 0, 0 ) );

        if( distanzaDaMargineDestroPerCenterLineMM != null )
        {
            // The cast truncates the product before the integer division by 10. Example: 37.8
            // dots/cm and 30 mm give (int)1134 / 10 = 113 px from the right edge.
            int distanzaDaMargineDestroPerCenterLinePx = (int) ( getDblDotPerCentimenter() * distanzaDaMargineDestroPerCenterLineMM.intValue() ) / ( 10 );
            int x = getWidth() - distanzaDaMargineDestroPerCenterLinePx;

            g2.drawLine( x, 0, x, getHeight() );
        }
        else
            g2.drawLine( getWidth() / 2, 0, getWidth() / 2, getHeight() );
    }

    private Integer distanzaDaMargineDestroPerCenterLineMM = null;

    public Integer getDistanzaDaMargineDestroPerCenterLineMM()
    {
        return distanzaDaMargineDestroPerCenterLineMM;
    }

    public void setDistanzaDaMargineDestroPerCenterLineMM( Integer distanzaDaMargineDestroPerCenterLineMM )
    {
        this.distanzaDaMargineDestroPerCenterLineMM = distanzaDaMargineDestroPerCenterLineMM;
    }

    // Fine metodi di disegno linea di centro //////////////////////////////////////////////////

    // Inizio metodi di disegno controllo larghezza dorso libro ////////////////////////////////////////////////////////////////////

    private int larghezza_dorsoMM = - 1;

    public int getLarghezza_dorsoMM()
    {
        return larghezza_dorsoMM;
    }

    public void setLarghezza_dorsoMM( int larghezza_dorsoMM )
    {
        this.larghezza_dorsoMM = larghezza_dorsoMM;

        // The spine is shown except in half-page mode. When shown it replaces the center line.
        if( isHalfPageMode() )
            showDorso = false;
        else
            showDorso = true;


        // se dorso non si dispegna centerline
        if( showDorso )
            setCenterLineVisible( false );

    }

    private void drawDorso( Graphics2D g2 )
    {

        g2.setColor( new Color( 200, 0, 0 ) );

        ArrayList<Double> cp = getPunticordonaturaDorso(); // così riciclo il codice per la cordonatura

        for( int i = 0; cp != null && i < cp.size(); i ++ )
        {
            int x = (int) Math.round( cp.get( i ).doubleValue() );
            g2.drawLine( x, 0, x, getHeight() );

        }

    }

    private ArrayList<Double> getPunticordonaturaDorso()
    {
        // Integer arithmetic, so sub-pixel widths are truncated. Example: 40 dots/cm and 15 mm
        // give 60 px; on an 800 px panel the edges are at 370 and 430.
        int larghezzaDorsoPx = getDotPerCentimenter() * larghezza_dorsoMM / 10;

        double x1 = ( getWidth() - larghezzaDorsoPx ) / 2.0;
        double x2 = ( getWidth() + larghezzaDorsoPx ) / 2.0;

        ArrayList<Double> punticordonaturaDorso = new ArrayList<Double>();
        punticordonaturaDorso.add(Double.valueOf( x1 ));
        punticordonaturaDorso.add(Double.valueOf( x2 ));


        return( punticordonaturaDorso );
    }


    private void drawBounds( Graphics2D g2 )
    {
        g2.setColor( new Color( 120, 120, 120 ) );
        // drawRect covers width+1 by height+1 pixels, so -1 keeps the border inside the panel.
        g2.drawRect( 0, 0, getWidth() - 1, getHeight() - 1 );
    }

    public static GenericImage resizeBackground( GenericImage background, Dimension destinationSize )
    {

        Dimension proportionedSize = new Dimension(); // dimensioni dell'immagine proporzionate
        GenericImage resultImage;

        Dimension imageSize = new Dimension( background.getWidth(), background.getHeight() ); // dimensioni reali dell'immagine

        // Picks the larger ratio, so the scaled image covers the whole destination and one side
        // overflows.
        double differenzaLarghezze = ( double ) destinationSize.width / ( double ) imageSize.width;
        double differenzaAltezze = ( double ) destinationSize.height / ( double ) imageSize.height;

        if( differenzaLarghezze > differenzaAltezze )
        {
            proportionedSize.width = destinationSize.width;
            proportionedSize.height = ( imageSize.height * destinationSize.width ) / imageSize.width;
        }
        else
        {
            proportionedSize.height = destinationSize.height;
            proportionedSize.width = ( imageSize.width * destinationSize.height ) / imageSize.height;
        }


        // Four extra pixels of width keep rounding from leaving a gap at the edges. Example: a
        // 1000x500 image into 400x400 becomes 800x400, scaled by 804/1000 to 804x402.
        float scaleFactor = ( float ) ( proportionedSize.width + 4 ) / ( float ) imageSize.width;

        resultImage = background.scale( scaleFactor );

        // Width was fitted, so only the height overflows; crop a centered strip of the destination
        // height.
        if( proportionedSize.width <= destinationSize.width )
        {
            // potrebbe succedere che rispetto alle dimensioni proporzionate sia più alta
            // è il caso in cui l'immagine è orientata verticalemte ed il pannello è orientato orizzontalemte
            resultImage = resultImage.getSubimage( 0, ( resultImage.getHeight() - destinationSize.height ) / 2, resultImage.getWidth(), destinationSize.height );
        }
        else
        {
            // Height was fitted: crop the overflowing width around the center. In the example
            // above x starts at (804-400)/2 = 202.
            resultImage = resultImage.getSubimage( ( resultImage.getWidth() - destinationSize.width ) / 2, 0, destinationSize.width, resultImage.getHeight() );
        }

        return( resultImage );
    }

    // metodi aggiunta immagine
    private boolean forceRepaint = false;

    // INIZIO   CARICAMENTO O PULIZIA DELLA AREA DI LAVORO DAL CLIPBOARD ////////////////////////////////////////////
    public void updateWorkingImage( String imageFullPath, GenericImage imgWorking )
    {
        // Puzzle children are updated first, each with the same path and image.
        if( TablesPuzzleCilds != null )
            for( int i = 0; i < TablesPuzzleCilds.size(); i ++ )
            {
                TablesPuzzleCilds.get( i ).updateWorkingImage( imageFullPath, imgWorking );
            }

        boolean workingUpdated = false; // mi consente di controllare se la tavolozza è stata effettivametne aggiornata.
        // può accadere che per esempio venga invocato il segnale di copia e arrivi quando la tavolozza in primo piano è presa dal lavoro
        // ed ovviamente la sua area di lavoro è vuota. In tal caso tale segnale viene del tutto ignorato

        for( int i = 0; i < tableItems.size(); i ++ )
            if( tableItems.get( i ) instanceof TableImage )
            {

                TableImage tableImage = ( TableImage ) tableItems.get( i );
                if( tableImage.replaceWorkingImageIfNeeded( imageFullPath, imgWorking, false, null ) )
                    workingUpdated = true;
            }

        if( getBackgroundImage() != null && getBackgroundImage() instanceof TableImage )
            workingUpdated = workingUpdated || ( ( TableImage ) getBackgroundImage() ).replaceWorkingImageIfNeeded( imageFullPath, imgWorking, true, getSize() );
        // Repaint only when something was actually replaced and the panel is attached to a
        // container.
        if( getParent() != null && workingUpdated ) repaint();
    }


    // FINE   CARICAMENTO O PULIZIA DELLA AREA DI LAVORO DAL CLIPBOARD ////////////////////////////////////////////


    // INIZIO RECUPERO DI INFORMAZIONI E DATI SULLA TAVOLOZZA /////////////////////////////////////

    public int getNumEmptyImages()
    {
        int numEmpetyImages = 0;

        for( int i = 0; i < tableItems.size(); i ++ )
        {
            TableItem tableItem = ( TableItem ) tableItems.get( i );

            // Placeholder images have type "eimg". The count includes puzzle children and the
            // background.
            if( tableItem instanceof TableImage && ( ( TableImage ) tableItem ).type.equals( "eimg" ) )
                numEmpetyImages ++;
        }

        if( TablesPuzzleCilds != null )
            for( int i = 0; i < TablesPuzzleCilds.size(); i ++ )
            {
                numEmpetyImages += ( TablesPuzzleCilds.get( i ).getNumEmptyImages() );
            }

        if( getBackgroundImage() != null && getBackgroundImage() instanceof TableImage && ( ( TableImage ) getBackgroundImage() ).type.equals( "eimg" ) )
            numEmpetyImages ++;

        return( numEmpetyImages );
    }

    public int getNumImages()
    {

        int numImages = 0;

        for( int i = 0; i < tableItems.size(); i ++ )
        {
            TableItem tableItem = ( TableItem ) tableItems.get( i );

            if( tableItem instanceof TableImage )
                numImages ++;
        }

        if( TablesPuzzleCilds != null )
            for( int i = 0; i < TablesPuzzleCilds.size(); i ++ )
            {
                numImages += ( TablesPuzzleCilds.get( i ).getNumImages() );
            }

        return( numImages );
    }

    public int getNumVerticalImages()
    {

        int numVerticalImages = 0;

        for( int i = 0; i < tableItems.size(); i ++ )
        {
            TableItem tableItem = ( TableItem ) tableItems.get( i );

            if( tableItem instanceof TableImage && ! Sizes.isOrizontal( tableItem.originalImageCropped.getDimension() ) )
                numVerticalImages ++;
        }

        if( getBackgroundImage() != null && getBackgroundImage() instanceof TableImage && ! Sizes.isOrizontal( getBackgroundImage().originalImageCropped.getDimension() ) )
            numVerticalImages ++;

        return( numVerticalImages );
    }

    public int getNumHorizontalImages()
    {

        int numHorizontalImages = 0;
        TableItem tableItem;
        for( int i = 0; i < tableItems.size(); i ++ )
        {
            tableItem = ( TableItem ) tableItems.get( i );
            if( tableItem instanceof TableImage && Sizes.isOrizontal( tableItem.originalImageCropped.getDimension() ) )
                numHorizontalImages ++;
        }

        if( getBackgroundImage() != null && getBackgroundImage() instanceof TableImage && Sizes.isOrizontal( getBackgroundImage().originalImageCropped.getDimension() ) )
            numHorizontalImages ++;

        return( numHorizontalImages );
    }


    public void undo()
    {
        if( getSelectedImage() != null )
        {
            // Marked modified before the undo. The listener and the repaint hook run only when an
            // image is selected.
            setTableModified( true );
            getSelectedImage().undo();

            if( actionListnerOfPanel != null )
                actionListnerOfPanel.actionPerformed( new ActionEvent( this, 0, "" ) );

            operazioneSignificativaPerLaGraficaCompletata();
        }
    }


    public void addTableItemRaw( TableItem imageItem )
    {
        setTableModified( true );

        // The item always gets this table as its parent. This raw add skips the blocked and
        // text-only checks, rearrangement and selection, but still lifts masks back on top.
        imageItem.parentImagingTable = ( ImagingTableExtended ) this;
        tableItems.add( imageItem );
        riportaMaschereInPrimoPianoSeNecessario();
    }


    public void addTableItem( TableItem imageItem )
    {

        addTableItem( imageItem, true );
    }

    public void addTableItem( TableItem imageItem, boolean needRearrange )
    {

        // The guards run before anything is modified, so a refused item leaves the table unmarked.
        if( TableBlocked )
        {
            showMessageTableBlocked();
            return;
        }


        // In text-and-background mode only TableShape items are accepted, with a message.
        if( isUseTableOnlyForText_e_colore_sfondo() && ! ( imageItem instanceof TableShape ) )
        {
            showMessageSoloTesto_e_sfondo();
            return;
        }

        // In text-only mode every item other than TableRichText is dropped silently.
        if( isUseTableOnlyForText() && ! ( imageItem instanceof TableRichText ) )
        {
            return;
        }

        // se è consentita una sola immagine utente per foglio e ne esiste già una, l'aggiunta viene bloccata
        if( isOnlyOneUserImagePerPage() && imageItem instanceof TableImage && imageItem.type.equals( "api" ) )
        {

            // User images have type "api". A second one is refused while one already exists on the
            // sheet.
            for( int i = 0; tableItems != null && i < tableItems.size(); i ++ )
            {
                TableItem tableItem = ( TableItem ) tableItems.get( i );
                if( ( tableItem instanceof TableImage ) && tableItem.type.equals( "api" ) )
                {

                    JOptionPane.showMessageDialog( this, "E' possibile inserire una sola immagine per foglio!" );
                    return;
                }
            }
        }

        setTableModified( true );

        boolean imageReplaced = false;

        // With masks on top, a new personal mask ("pmsk") replaces the topmost personal mask that
        // is already present.
        if( maskTopLevel && ( imageItem instanceof TableMask ) && imageItem.type.equals( "pmsk" ) )
        {
            TableItem tableItemMaskPresente = getTopPersonalMask();
            if( tableItemMaskPresente != null )
                removeTableItem( tableItemMaskPresente ); // rimuove dalla lista ma non garantisce il ripristino dell'immagine sottostante
        }

        if( ! imageReplaced )
        {
            imageItem.parentImagingTable = ( ImagingTableExtended ) this;


            if( imageItem instanceof TableImage && needRearrange )
            {


                Dimension tableSize = new Dimension( getSize() ); // copia

                // Clamped to panelSize, which must already be set when an image is added with
                // rearrangement.
                if( tableSize.width > panelSize.width ) tableSize.width = panelSize.width;
                if( tableSize.height > panelSize.height ) tableSize.height = panelSize.height;

                // addingPercentageSize is static and shared by every table; values above 100 fall
                // back to 80.
                if( addingPercentageSize > 100 ) addingPercentageSize = 80;

                ( ( TableImage ) imageItem ).rearrangeImage( tableSize, showCenterLine, addingPercentageSize );


            }

            tableItems.add( imageItem );


            // Selecting the new item first makes the later fillPage() calls act on it.
            setSelectedImage( imageItem );

            if( actionListnerOfPanel != null )
                actionListnerOfPanel.actionPerformed( new ActionEvent( this, 0, "" ) );


            // After the clamp this means exactly 100 percent: fill the page when no center line or
            // margin bound splits it.
            if( addingPercentageSize >= 100 && ! showCenterLine && ! boundedByMargin )
                fillPage();

            // Masks are moved back above the new item before filling, so the fill acts on an item
            // that is already under them.
            riportaMaschereInPrimoPianoSeNecessario();


            if( ( maskTopLevel || margineSfumatoConImmagineAFoglioPieno ) && imageItem instanceof TableImage )
                fillPage();

        }

        operazioneSignificativaPerLaGraficaCompletata();
    }

    public void riportaMaschereInPrimoPianoSeNecessario()
    {
        ArrayList tableItemsDaPortareInPrimoPiano = new ArrayList();

        if( ! isForSerigrafia() )
        {
            if( isPuzzleChildConCartaSpecial() )
            {
            }

        }
        else // la tavolozza sarà usata anche per la serigrafia:
        // porteremo in primo piano tutti gli oggetti della tavolozza che sono per serigrafia
        {
            // i-- after remove keeps the loop from skipping the item that shifts into slot i.
            // Items keep their relative order.
            for( int i = 0; i < tableItems.size(); i ++ )
            {
                Object currItem = tableItems.get( i );
                if( currItem instanceof TableItem )
                {
                    TableItem currTableItem = ( TableItem ) currItem;
                    if( currTableItem.isEnabledForSerigrafia() )
                    {
                        tableItemsDaPortareInPrimoPiano.add( tableItems.get( i ) );
                        tableItems.remove( i );
                        i --;
                    }
                }
            }
        }
        // Masks are gathered after the screen-printing items, so they end up above those items.
        if( isMaskBlockedAndTopLevel() || isMaskTopLevel() ) // o se c'è una maschera permanente nell'editor
        {
            for( int i = 0; i < tableItems.size(); i ++ )
            {
                boolean isCurrItemToConsiderAsMask = false;

                Object currItem = tableItems.get( i );
                if( currItem instanceof TableItem )
                {
                    TableItem currTableItem = ( TableItem ) currItem;
                    if( currTableItem.isToConsiderAsPersonalMask() )
                        isCurrItemToConsiderAsMask = true;
                }

                if( tableItems.get( i ) instanceof TableMask || isCurrItemToConsiderAsMask )
                {
                    tableItemsDaPortareInPrimoPiano.add( tableItems.get( i ) );
                    tableItems.remove( i );
                    i --;
                }
            }
        }

        // Re-appended at the end, the gathered items become the foreground.
        for( int i = 0; i < tableItemsDaPortareInPrimoPiano.size(); i ++ )
            tableItems.add( tableItemsDaPortareInPrimoPiano.get( i ) );
    }


    public void riportaTableItemInPrimoPiano( TableItem tableItemDaPortareInPrimoPiano )
    {
        TableItem searchedTableItem = null;

        for( int i = 0; i < tableItems.size(); i ++ )
        {
            TableItem currTableItem = ( TableItem ) tableItems.get( i );

            // Matched by identity. If the item is not in the list, nothing changes.
            if( currTableItem == tableItemDaPortareInPrimoPiano )
            {
                searchedTableItem = currTableItem;
                tableItems.remove( i );
                break;
            }
        }

        if( searchedTableItem != null )
            tableItems.add( searchedTableItem );

    }


    public void fillPage()
    {

        TableItem tableItem = getSelectedImage();


        fillPage( tableItem );

    }

    public void fillPage( TableItem tableItem )
    {
        // By default the destination is 2 px larger than the table and positioned at -1, so the
        // image bleeds past every edge.
        int overflowOrizzontale = 2;
        int overflowVerticale = 2;
        int tavolozzaWidthPX = getSize().width;

        if( needToControllarePosizioniPerFoglioConVincoli( tableItem ) )
        {

            // Riempimento di un contenitore a bordi sfrangiati (simula un foglio)
            int distanzaDaBordiMM = 5;
            int distanzaDaCentroMM = 0;
            DistanzeMM_PerOggettoInTavolozza distanzeDaBordiPerTavolozzaConVincoli = getAlternativeDistanceFromBorderMM_forOggettoSerigrafico();
            if( distanzeDaBordiPerTavolozzaConVincoli != null )
            {
                distanzaDaBordiMM = distanzeDaBordiPerTavolozzaConVincoli.getDistanzaDalBordoMM();
                distanzaDaCentroMM = distanzeDaBordiPerTavolozzaConVincoli.getDistanzaDalCentroMM();
            }

            int distanzaDaBordiPX = valsavo.printing.Sizes.mmTOpx( distanzaDaBordiMM, dblDotPerCentimenter );
            int distanzaDaCentroPX = valsavo.printing.Sizes.mmTOpx( distanzaDaCentroMM, dblDotPerCentimenter );
            if( distanzaDaCentroPX > 0 )
            {
                // Negative overflow shrinks the destination inside the margins. With a center gap,
                // only one half of the sheet is used. Example: width 1000, borders 20 px and
                // center 10 px give overflow -32 and a destination width of 532-32 = 500.
                overflowOrizzontale = - ( 2 + distanzaDaBordiPX + distanzaDaCentroPX );
                tavolozzaWidthPX = getSize().width / 2 - overflowOrizzontale;
            }
            else
                overflowOrizzontale = - ( 2 + ( 2 * distanzaDaBordiPX ) );

            overflowVerticale = - ( 2 + distanzaDaBordiPX );
        }


        setTableModified( true );

        Dimension proportionedSize = new Dimension(); // dimensioni dell'immagine proporzionate

        // Rotated dimensions are used, so a 90-degree rotation swaps width and height here.
        Dimension imageSize = tableItem.originalImageRotate.getDimension(); // dimensioni NON reali dell'immagine ma ruotate
        Dimension pixelsUsedByEffects = tableItem.effects.getPixelsUsed( tableItem.dotPerCentimenter, tableItem.angleRotation, false );

        Dimension destinationSize = new Dimension( tavolozzaWidthPX + overflowOrizzontale, getSize().height + overflowVerticale );

        // tavolozza figlio di un puzzle
        if( isChildPuzzle() && idPuzzleChild >= 0 && idPuzzleChild != 1 ) // nessun offset per piece number 1
        {

            Point LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES = StaticImagingUtilities.getOffsetPerCentraturaImmagini( dblDotPerCentimenter );

            // se non ci sono bordi confinanti si procede con la normale giustapposizione
            if( tablePuzzleParent != null && tablePuzzleParent.getMargineSfumaturoSizeMM() <= 0 )
            {
                LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES.x = 0;
                LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES.y = 0;
            }

            destinationSize.width += LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES.x;
            destinationSize.height += LeavePuzzlePointMM_FIXME_CUSTOME_ALIGN_PIECES.y;

        }


        // Effect pixels are taken out before the aspect ratio is computed and added back
        // afterwards, so borders and shadows do not distort the proportion. Example: a 1000x500
        // image with 20x20 of effects into 620x420 fits 600x300 and ends up at 620x320.
        destinationSize.height -= pixelsUsedByEffects.height;
        destinationSize.width -= pixelsUsedByEffects.width;

        imageSize.height -= pixelsUsedByEffects.height;
        imageSize.width -= pixelsUsedByEffects.width;

        double differenzaLarghezze = ( double ) destinationSize.width / ( double ) imageSize.width;
        double differenzaAltezze = ( double ) destinationSize.height / ( double ) imageSize.height;

        if( differenzaLarghezze > differenzaAltezze )
        {
            proportionedSize.width = destinationSize.width;
            proportionedSize.height = ( imageSize.height * destinationSize.width ) / imageSize.width;
        }
        else
        {
            proportionedSize.height = destinationSize.height;
            proportionedSize.width = ( imageSize.width * destinationSize.height ) / imageSize.height;
        }

        proportionedSize.height += pixelsUsedByEffects.height;
        proportionedSize.width += pixelsUsedByEffects.width;

        if( needToControllarePosizioniPerFoglioConVincoli( tableItem ) )
        {
            // The size is capped inside the sheet's margins.
            if( proportionedSize.width > destinationSize.width + overflowOrizzontale )
                proportionedSize.width = destinationSize.width + overflowOrizzontale;

            if( proportionedSize.height > destinationSize.height + overflowVerticale )
                proportionedSize.height = destinationSize.height + overflowVerticale;


            tableItem.size = proportionedSize;

            int xToSet = - ( overflowOrizzontale / 2 );

            if( ! isChildPuzzle() )
            {

                // A position right of the middle means the item is on the second page, so it is
                // moved by half the width.
                if( tableItem.position.x > getSize().width / 2 ) // siamo nella seconda pagina
                {
                    xToSet += getWidth() / 2;
                }
            }
            // dobbiamo centrare l'immagine all'interno del foglio
            tableItem.position.setLocation( xToSet, - ( overflowVerticale / 2 ) ); // l'area esterna all'immagine serve per scalare il centraggio


            // ottimizzazzione per velocizzare l'utilizzo dei segnali
            tableItem.scaledImage = new GenericVirtualImage( proportionedSize.width, proportionedSize.height, 4 );

            tableItem.blockSizeOneTime = true;
            tableItem.setOriginalImageCropped( tableItem.getOriginalCroppedImage() );
            tableItem.originalImageRotate = new GenericVirtualImage( tableItem.getOriginalImageCropped() );

            tableItem.rebuildImages();
            operazioneSignificativaPerLaGraficaCompletata();
        }
        else
        {

            tableItem.resizeMeasures( proportionedSize.width, proportionedSize.height );
            // Same negative offset as the bleed, half of the overflow on each side.
            tableItem.position.setLocation( - ( overflowOrizzontale / 2 ), - ( overflowVerticale / 2 ) );
            centerImage( tableItem, true );

            operazioneSignificativaPerLaGraficaCompletata();
        }
    }

    public void centerImage()
    {

        centerImage( false ); //   e l'item selected (di default)
    }

    protected ArrayList<Double> getCordonatureAlsoForCenterLine()
    {
        // Returns the crease points if any, else a center point at 60 when the center line is
        // shown, else null.
        ArrayList<Double> result = null;

        ArrayList<Double> puntiC = getPuntiCordonatura();

        if( puntiC != null ) // prima verifico la riga di cordonatura
            result = puntiC;
        else if( showCenterLine ) // visualizzo la centerline
        {
            result = new ArrayList<Double>();
            // 60 is the middle of the 0-120 scale, so the plain center line splits the sheet into
            // two equal sides.
            result.add( Double.valueOf( 60 ) );

        }

        return( result );
    }

    protected ArrayList<Double> getCordonaturePerDisposer()
    {
        ArrayList<Double> result = null;

        ArrayList<Double> puntiC = getPuntiCordonatura();

        if( puntiC != null ) // prima verifico la riga di cordonatura
            result = puntiC;
        else if( showCenterLine ) // visualizzo o la centerline o il bordo del dorso del libro
        {
            result = new ArrayList<Double>();

            if( distanzaDaMargineDestroPerCenterLineMM != null )
            {
                int distanzaDaMargineDestroPerCenterLinePx = ( int ) ( getDblDotPerCentimenter() * distanzaDaMargineDestroPerCenterLineMM.intValue() ) / ( 10 );

                int larghezzaTavolozzaPX = getSize().width;

                double larghezzaLatoSinistroPX = larghezzaTavolozzaPX - distanzaDaMargineDestroPerCenterLinePx;

                // Converts the left side width to the 0-120 crease scale. Example: width 1200 px,
                // 40 dots/cm and a distance of 50 mm give 200 px, so the left side is 1000 px and
                // the point is 1000*120/1200 = 100.
                double puntoCordonatura = ( larghezzaLatoSinistroPX * 120. ) / larghezzaTavolozzaPX;

                result.add( puntoCordonatura );

            }
            else
                result.add( Double.valueOf( 60 ) );
        }
        else
        if( showDorso ) // visualizzo o la centerline o il bordo del dorso del libro
        {
            result = new ArrayList<Double>();

            ArrayList<Double> tmp = getPunticordonaturaDorso();
            // conversione da pixel alla scala 0-120
            for( int i = 0; tmp != null && i < tmp.size(); i ++ )
            {
                Double p = tmp.get( i );

                // Pixel position to the 0-120 scale, so spine edges and crease points can be used
                // the same way by getSideClicked.
                double x = p * 120 / getWidth();

                result.add( Double.valueOf( x ) );
            }


        }

        return( result );
    }

    /**
     * Maps a click to a side of the sheet. Crease points are on the 0-120 scale and are converted
     * with panelSize.width. Returns the index of the first point at or to the right of the click,
     * size() when the click is past every point, and -1 when the list is null or empty. Example:
     * width 600 and points [60] put the crease at 300 px, so x=250 gives 0 and x=400 gives 1.
     */
    protected int getSideClicked( Point mousePosition, ArrayList<Double> puntiCordonatura )
    {

        if( puntiCordonatura != null && puntiCordonatura.size() != 0 )
        {
            int result = puntiCordonatura.size(); // equivale all'ultimo intervallo
            for( int i = 0; i < puntiCordonatura.size(); i ++ )
            {
                // controllo area a sinistra
                int currentCordonaturaPx = ( int ) Math.round( ( ( double ) panelSize.width * puntiCordonatura.get( i ).doubleValue() ) / 120 );

                if( mousePosition.x <= currentCordonaturaPx )
                {
                    result = i;
                    break;
                }
            }
            return( result );
        }

        return( - 1 );
    }

}

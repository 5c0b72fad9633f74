/*
 * Describes how a main table, sized in whole millimetres, is split into child regions
 * (TablePuzzleInfos), and saves and restores that layout as a small XML element. Static factory
 * methods compute the main size and the child rectangles for each product layout. The book-cover
 * factories add fixed allowances to the opened page size, plus a spine width that
 * getLarghezzaDorso derives from the paper type and the sheet count. The XML constructor and
 * toXmlString read and write the same attributes and child elements, so a layout can be written
 * out and rebuilt.
 */
package valsavo.tblimaging2.tools;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImagingTablePuzzleInfos {


    /**
     * Paper-type codes that select a branch in getLarghezzaDorsoDefault and getLarghezzaDorso; any
     * other value yields a spine width of 0.
     */
    public static final int TIPO_CARTA_OFFSET = 1;
    public static final int TIPO_CARTA_FOTOGRAFICA = 2;
    public static final int TIPO_CARTA_OFFSET_DORSO_A_ZERO = 3;
    public static final int TIPO_CARTA_FOTOGRAFICA_DORSO_A_ZERO = 4;

    /**
     * Allowances that buildInfosForBook and getSizeHalfPageEditableMM add to the opened-page size;
     * the 1 mm gap is left on each side of the spine.
     */
    public static final int MAGGIORAZIONE_LARGHEZZA_COPERTINA_CARTONATA_MM= 28;      
    public static final int SPAZIO_VUOTO_PER_APERTURA_COPERTINA_MM=1;
    public static final int MAGGIORAZIONE_ALTEZZA_COPERTINA_CARTONATA_MM=22;
    public static final int SPESSORE_BORDO_COPERTINA_PER_RISGUARDO_MM=13;
    
    public static final int DISTANZA_LINEA_DIAGONALE_DI_TAGLIO_MM=4;
    public static final int LUNGHEZZA_LINEA_SQUADRATURE_MM=6;
    
    public static final int SPESSORE_MARGINE_SFUMATO_PER_TAVOLOZZA_MM = 11;
    public static final int SPESSORE_MARGINE_SFUMATO_PIU_PICCOLO_PER_TAVOLOZZA_MM = 5;
    public static final int SPESSORE_MARGINE_SFUMATO_PER_SCATOLA_QUBOOK_TAVOLOZZA_MM = 15;
    public static final int SPESSORE_MARGINE_SFUMATO_PER_BORSA_JBOOK_TAVOLOZZA_MM = 15;

    /**
     * Sheet counts used as the minimum when computing default spine widths;
     * buildInfosForCopertinaRemember uses the 23-sheet value.
     */
    public static final int NUM_MIN_FOGLI_PER_CARTA_OFFSET_REMEMBER = 23;
    private static final int NUM_MIN_FOGLI_PER_CARTA_OFFSET = 20;
    private static final int NUM_MIN_FOGLI_PER_CARTA_FOTOGRAFICA = 20;
    
    /**
     * Inputs to getLarghezzaDorso: the per-type figure is multiplied by numFogli/10, and the fixed
     * 6 mm is added only when aggiungiSpessoreFisso is true. For example, offset paper with 20
     * sheets gives 6.05 * 20 / 10 = 12.1 mm.
     */
    private static final float SPESSORE_FISSO_DA_AGGIUNGERE_AL_DORSO_OFFSET_MM=6;
    private static final float SPESSORE_FISSO_DA_AGGIUNGERE_AL_DORSO_FOTOGRAFICO_MM=6;
    private static final float SPESSORE_CARTA_OFFSET_PER_10_FOGLI_MM=60.5f/10.f;
    private static final float SPESSORE_CARTA_FOTOGRAFICO_PER_10_FOGLI_MM= 50.f/10.f;   
    
    public static final int LARGHEZZA_LATO_SINISTRO_VALIGIA_PRESTIGE_MM=290;
    
    
    /**
     * Size of the whole table in mm; it must be set before toXmlString is called.
     */
    public Dimension MainTableSizeMM;
    /**
     * Child regions in insertion order; null on an instance built with the empty constructor until
     * a builder assigns it.
     */
    public ArrayList<TablePuzzleInfos> listaTablesPuzzlesChildrenInfos;
    /**
     * Round-tripped through the disableParentTable XML attribute; each builder sets it explicitly.
     */
    public boolean disableParentTable = true;
    /**
     * Neither written by toXmlString nor read by the XML constructor, so a rebuilt instance always
     * has -1.
     */
    public int pageIndex = -1;

    /**
     * Costruisce un'istanza vuota (ovverosia senza listaTablesPuzzlesChildrenInfos e MainTableSizeMM)
     */
    public ImagingTablePuzzleInfos() {

    }

    /**
     * Costruisce le informazioni a partire da un nodo XML
     *
     * @param n <puzzles mainTableW_MM='15' mainTableH_MM='50' disableParentTable='true' >   </puzzles>
     */
    public ImagingTablePuzzleInfos(Node n) {
        //leggo le dimensioni della tavolozza principale
        NamedNodeMap attrs = n.getAttributes();
        // All three attributes are required, because getNamedItem returns null for a missing one
        // and this line then throws; Integer.valueOf throws NumberFormatException for non-integer
        // text.
        int wMM = Integer.valueOf(attrs.getNamedItem("mainTableW_MM").getNodeValue());
        int hMM = Integer.valueOf(attrs.getNamedItem("mainTableH_MM").getNodeValue());
        MainTableSizeMM = new Dimension(wMM, hMM);
        // Boolean.valueOf gives true only for "true", in any letter case; any other text means
        // false.
        disableParentTable = Boolean.valueOf(attrs.getNamedItem("disableParentTable").getNodeValue());

        //leggo le informazioni di ogni riquadro
        this.listaTablesPuzzlesChildrenInfos = new ArrayList<TablePuzzleInfos>();
        // Only direct children named TablePuzzleInfos become regions, kept in document order; text
        // nodes such as whitespace fail the name check and are skipped.
        NodeList listaNodi = n.getChildNodes();
        for (int i = 0; i < listaNodi.getLength(); i++) {
            Node currNode = listaNodi.item(i);
            if ((currNode.getNodeName() != null) && currNode.getNodeName().equals("TablePuzzleInfos")) {
                TablePuzzleInfos currTablePuzzleInfos = new TablePuzzleInfos(currNode);
                listaTablesPuzzlesChildrenInfos.add(currTablePuzzleInfos);
            }
        }//fine for i
    }

    /**
     * Ritorna il listaTablesPuzzlesChildrenInfos in formato XML
     *
     * @return
     */
    public String toXmlString() {
        // Uses the same attribute names the XML constructor reads, so the output can be parsed
        // back into an equal layout.
        String result = "<puzzles mainTableW_MM='" + MainTableSizeMM.width + "' mainTableH_MM='" + MainTableSizeMM.height + "' disableParentTable='" + disableParentTable + "' >";
        // A null child list is treated as empty, which yields only the opening and closing puzzles
        // tags.
        for (int i = 0; (listaTablesPuzzlesChildrenInfos != null) && (i < listaTablesPuzzlesChildrenInfos.size()); i++) {
            TablePuzzleInfos currTablePuzzleInfos = listaTablesPuzzlesChildrenInfos.get(i);
            result += currTablePuzzleInfos.toXmlString();
        }
        result += "</puzzles>";
        return result;
    }


    /**
     * Costruisce le informazioni di una copertina di un qualunque libro
     *
     * @param sizePagesOpenedMM
     * @return
     */
    public static ImagingTablePuzzleInfos buildInfosForBook(Dimension sizePagesOpenedMM, int larghezzaDorsoMM) {
        // Lays out a hardcover as three side-by-side regions: front, spine and back, separated by
        // 1 mm gaps and all as tall as the main table. For example, pages of 600x400 and a spine
        // of 10 give a 638x422 table with 313 mm side panels at x=0, 314 and 325.
        ImagingTablePuzzleInfos result = new ImagingTablePuzzleInfos();
        
        //inizializzo la lista dei figli (i puzzles)
        result.listaTablesPuzzlesChildrenInfos = new ArrayList<TablePuzzleInfos>();

        //calcolo la dimensione della tavolozza principale
        result.disableParentTable = true;
        result.MainTableSizeMM = new Dimension(sizePagesOpenedMM.width + larghezzaDorsoMM + MAGGIORAZIONE_LARGHEZZA_COPERTINA_CARTONATA_MM, sizePagesOpenedMM.height + MAGGIORAZIONE_ALTEZZA_COPERTINA_CARTONATA_MM);                   
        // Width left for the two side panels after removing the spine and both gaps; in the
        // 600x400 example this is 638 - 10 - 2 = 626.
        int intTmp=result.MainTableSizeMM.width-larghezzaDorsoMM-(SPAZIO_VUOTO_PER_APERTURA_COPERTINA_MM*2); //SONO DOPPI I MILLIMETRI DA TOGLIERE perche' tolgo 1 mm a destra e 1 mm a sinistra
                
        int larghezzaTavolozzaLateraleMM = intTmp / 2;
        
        // When intTmp is odd, integer halving drops 1 mm, so the main width is reduced by 1 and
        // the three regions span it exactly. For example, pages 601 wide with a spine of 10 give
        // 639, intTmp 627 and panels of 313, and the width is trimmed to 638.
        if ((2*larghezzaTavolozzaLateraleMM)<intTmp) { //calibro nel caso in cui ho una mancanza di 1 mm (in casi di num dispari di intTmp)
            result.MainTableSizeMM.width=result.MainTableSizeMM.width-SPAZIO_VUOTO_PER_APERTURA_COPERTINA_MM;
        }

        TablePuzzleInfos currentChildInfos;
        //disegno la sua copertina
        int y = 0;
        currentChildInfos = new TablePuzzleInfos();
        currentChildInfos.puzzleRemovable = true;
        currentChildInfos.location = new Rectangle(y, 0, larghezzaTavolozzaLateraleMM, result.MainTableSizeMM.height);
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);

        //disegno il suo dorso
        y = y + larghezzaTavolozzaLateraleMM + SPAZIO_VUOTO_PER_APERTURA_COPERTINA_MM;
        currentChildInfos = new TablePuzzleInfos();
        currentChildInfos.puzzleRemovable = true;
        currentChildInfos.location = new Rectangle(y, 0, larghezzaDorsoMM, result.MainTableSizeMM.height);
        // Only the middle (spine) region is flagged usedOnlyForText.
        currentChildInfos.usedOnlyForText = true;
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);

        //disegno il suo retro del book
        y = y + larghezzaDorsoMM + SPAZIO_VUOTO_PER_APERTURA_COPERTINA_MM;
        currentChildInfos = new TablePuzzleInfos();
        currentChildInfos.puzzleRemovable = true;
        currentChildInfos.location = new Rectangle(y, 0, larghezzaTavolozzaLateraleMM, result.MainTableSizeMM.height);
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);

        return result;
    }


    public static ImagingTablePuzzleInfos buildInfosForCopertinaFotografica(Dimension sizePagesOpenedMM) {
        return buildInfosForCopertina(sizePagesOpenedMM, TIPO_CARTA_FOTOGRAFICA);
    }
    
    /**
     * The spine comes from 23 offset sheets: 6.05 * 23 / 10 = 13.915, which getLarghezzaDorso
     * rounds to 14.
     */
    public static ImagingTablePuzzleInfos buildInfosForCopertinaRemember(Dimension sizePagesOpenedMM) {
        return buildInfosForBook(sizePagesOpenedMM, getLarghezzaDorso(TIPO_CARTA_OFFSET, NUM_MIN_FOGLI_PER_CARTA_OFFSET_REMEMBER, false));
    }
    
    /**
     * Costruisce le informazioni di una copertina
     *
     * @param sizePagesOpenedMM
     * @return
     */
    public static ImagingTablePuzzleInfos buildInfosForCopertinaOffset(Dimension sizePagesOpenedMM) {
        return buildInfosForCopertina(sizePagesOpenedMM, TIPO_CARTA_OFFSET);
    }
    
    public static ImagingTablePuzzleInfos buildInfosForCopertina(Dimension sizePagesOpenedMM, int tipoCarta) {       
        // Uses the default minimum spine for the paper type: 10 mm for photographic and 13 mm for
        // offset (20 sheets each), and 7 mm for the zero-spine types.
        return buildInfosForBook(sizePagesOpenedMM, getLarghezzaDorsoDefault(tipoCarta));
    }

    public static ImagingTablePuzzleInfos buildInfosForValigiaPrestige(Dimension sizeTableMM) {
        ImagingTablePuzzleInfos result = new ImagingTablePuzzleInfos();
        result.listaTablesPuzzlesChildrenInfos = new ArrayList<TablePuzzleInfos>();
        result.disableParentTable = false;
        result.MainTableSizeMM = new Dimension(sizeTableMM);
        // Splits the table into a fixed 290 mm left region and the rest to its right, both
        // enabled; a width of 700 gives 0-290 and 290-700.
        int widthChild_1_MM = LARGHEZZA_LATO_SINISTRO_VALIGIA_PRESTIGE_MM;
        TablePuzzleInfos currentChildInfos;
        //disegno il lato sinistro
        currentChildInfos = new TablePuzzleInfos();
        currentChildInfos.location = new Rectangle(0, 0, widthChild_1_MM, result.MainTableSizeMM.height);
        currentChildInfos.tableDisabled = false;
        currentChildInfos.semitrasparente = false;
        currentChildInfos.editTextSenzaFormattazione = false;
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);
        //disegno tutto il restante
        int widthChild_2MM = result.MainTableSizeMM.width - widthChild_1_MM;
        currentChildInfos = new TablePuzzleInfos();
        // Here x = width - (width - 290) = 290, so the second region starts exactly where the
        // first one ends.
        currentChildInfos.location = new Rectangle(result.MainTableSizeMM.width - widthChild_2MM, 0, widthChild_2MM, result.MainTableSizeMM.height);
        currentChildInfos.tableDisabled = false;
        currentChildInfos.semitrasparente = false;
        currentChildInfos.editTextSenzaFormattazione = false;
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);
        return result;
    }

    public static int getLarghezzaDorsoDefaultMinimoMM() {
        // Always the offset default, i.e. 13 mm.
        return getLarghezzaDorsoDefault(TIPO_CARTA_OFFSET);
    }

    /**
     * Spine width for the minimum sheet count of the type, never including the fixed thickness; an
     * unrecognised tipoCarta leaves 0.
     */
    public static int getLarghezzaDorsoDefault(int tipoCarta) {
        int spessoreFogliMM=0;
                
        switch (tipoCarta) {
            case TIPO_CARTA_OFFSET: {
                spessoreFogliMM = getLarghezzaDorso(TIPO_CARTA_OFFSET, NUM_MIN_FOGLI_PER_CARTA_OFFSET, false);    // Num fogli (MINIMO) nel libro
                break;
            }
            case TIPO_CARTA_FOTOGRAFICA: {
                spessoreFogliMM = getLarghezzaDorso(TIPO_CARTA_FOTOGRAFICA, NUM_MIN_FOGLI_PER_CARTA_FOTOGRAFICA, false);     // Num fogli (MINIMO) nel libro
                break;
            }
            case TIPO_CARTA_OFFSET_DORSO_A_ZERO: 
            case TIPO_CARTA_FOTOGRAFICA_DORSO_A_ZERO: {
                // The 10 passed here has no effect, since getLarghezzaDorso forces numFogli to 10
                // for these types.
                spessoreFogliMM = getLarghezzaDorso(tipoCarta, 10, false);
                break;
            }              
        }
        return spessoreFogliMM;
    }

    /**
     * Converts a paper type and a sheet count into a whole-millimetre spine width.
     */
    public static int getLarghezzaDorso(int tipoCarta, int numFogli, boolean aggiungiSpessoreFisso) {
        float spessoreFogliMM=0;
        
        switch (tipoCarta) {
            case TIPO_CARTA_OFFSET: {
                spessoreFogliMM=SPESSORE_CARTA_OFFSET_PER_10_FOGLI_MM;
                break;        
            }
            case TIPO_CARTA_FOTOGRAFICA: {
                spessoreFogliMM=SPESSORE_CARTA_FOTOGRAFICO_PER_10_FOGLI_MM;
                break;             
            }
            case TIPO_CARTA_OFFSET_DORSO_A_ZERO:             
            case TIPO_CARTA_FOTOGRAFICA_DORSO_A_ZERO: {
                // Zero-spine types ignore the given count: 7 * 10 / 10 = 7 mm.
                spessoreFogliMM=7;
                numFogli=10;
                break;               
            }                              
        }
        
        // With the fixed thickness requested, the zero-spine types match neither inner branch, so
        // the unscaled 7 is returned as (int)(7 + 0.3) = 7.
        if (aggiungiSpessoreFisso) {
            if (tipoCarta==TIPO_CARTA_OFFSET) {
                spessoreFogliMM=((spessoreFogliMM*numFogli)/10.f) + SPESSORE_FISSO_DA_AGGIUNGERE_AL_DORSO_OFFSET_MM;
            } else if (tipoCarta==TIPO_CARTA_FOTOGRAFICA) {
                spessoreFogliMM=((spessoreFogliMM*numFogli)/10.f) + SPESSORE_FISSO_DA_AGGIUNGERE_AL_DORSO_FOTOGRAFICO_MM;            
            }
            // Adding 0.3 and then truncating rounds up only fractions of 0.7 or more: offset paper
            // with 20 sheets gives 12.1 + 6 = 18.1, returned as 18.
            return (int)(spessoreFogliMM+0.3f);
        } else {
            spessoreFogliMM=((spessoreFogliMM*numFogli)/10.f);
            // Adding 0.49 before Math.round rounds up any fraction of 0.01 or more: 12.1 becomes
            // 13, while an exact 10.0 stays 10.
            return (int)Math.round(spessoreFogliMM+0.49); //arrotondo all'intero per eccesso
        }
    }

    /**
     * Photographic cover for a fixed opened-page size; the minibook variant halves each side,
     * using 300x200 instead of 600x400.
     */
    public static ImagingTablePuzzleInfos buildInfosFor40x60Fotografico(boolean isMinibook) {
        ImagingTablePuzzleInfos result;
        
        if (isMinibook) result = buildInfosForCopertina(new Dimension(300, 200), TIPO_CARTA_FOTOGRAFICA);
        else result = buildInfosForCopertina(new Dimension(600, 400), TIPO_CARTA_FOTOGRAFICA);
        
        return result;  
    }

    /**
     * Same pattern, with pages of 600x300, or 300x150 for the minibook.
     */
    public static ImagingTablePuzzleInfos buildInfosFor30x60Fotografico(boolean isMinibook) {
        ImagingTablePuzzleInfos result;
        
        if (isMinibook) result = buildInfosForCopertina(new Dimension(300, 150), TIPO_CARTA_FOTOGRAFICA);
        else result = buildInfosForCopertina(new Dimension(600, 300), TIPO_CARTA_FOTOGRAFICA);
        
        return result;          
    }

    public static ImagingTablePuzzleInfos buildInfosFor50x75Fotografico(boolean isMinibook) {
        ImagingTablePuzzleInfos result;
        
        if (isMinibook) result = buildInfosForCopertina(new Dimension(375, 250), TIPO_CARTA_FOTOGRAFICA);
        else result = buildInfosForCopertina(new Dimension(750, 500), TIPO_CARTA_FOTOGRAFICA);
        
        return result;          
    }

    public static ImagingTablePuzzleInfos buildInfosFor35x50Fotografico(boolean isMinibook) {
        ImagingTablePuzzleInfos result;

        // The minibook pages here are 250x176, while the full size is 500x350.
        if (isMinibook) result = buildInfosForCopertina(new Dimension(250, 176), TIPO_CARTA_FOTOGRAFICA);
        else result = buildInfosForCopertina(new Dimension(500, 350), TIPO_CARTA_FOTOGRAFICA);

        return result;          
    }

    public static ImagingTablePuzzleInfos buildInfosForCartellinaGruppi(Dimension sizeTable) {
        ImagingTablePuzzleInfos result = new ImagingTablePuzzleInfos();
        result.listaTablesPuzzlesChildrenInfos = new ArrayList<TablePuzzleInfos>();
        result.disableParentTable = false;
        result.MainTableSizeMM = new Dimension(sizeTable);
        // Half the width, plus one extra millimetre for odd widths: 400 gives 200, 401 gives 202.
        int widthChildMM = result.MainTableSizeMM.width - (result.MainTableSizeMM.width / 2) + (result.MainTableSizeMM.width % 2);
        int bordoDaLasciareLiberoIntornoALGruppo = 15;

        TablePuzzleInfos currentChildInfos;
        //disegno il riquadro sul lato destro dove andranno i gruppi
        currentChildInfos = new TablePuzzleInfos();
        // The disabled region fills the right half less a 15 mm border; for a 400x300 table it
        // sits at x=215, y=15 with size 170x270, ending 15 mm from each edge.
        currentChildInfos.location = new Rectangle(widthChildMM + bordoDaLasciareLiberoIntornoALGruppo,
                                                   bordoDaLasciareLiberoIntornoALGruppo,
                                                   widthChildMM - (bordoDaLasciareLiberoIntornoALGruppo * 2),
                                                   result.MainTableSizeMM.height - (bordoDaLasciareLiberoIntornoALGruppo * 2));
        currentChildInfos.tableDisabled = true;
        currentChildInfos.backgroundMessage =
        "SPAZIO RISERVATO AI GRUPPI\n\nN.B.: La cartellina sara' creata" + "\n"+"come se questo rettangolo"+"\n"+"non fosse presente,"+"\n"+"per cui e' consigliabile" + "\n" + "impostare uno sfondo" + "\n" +
        "continuo.";
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);
        return result;
    }

    public static ImagingTablePuzzleInfos buildInfosForMultivisionRetro(Dimension sizeTable) {
        ImagingTablePuzzleInfos result = new ImagingTablePuzzleInfos();
        result.listaTablesPuzzlesChildrenInfos = new ArrayList<TablePuzzleInfos>();
        result.disableParentTable = false;
        result.MainTableSizeMM = new Dimension(sizeTable);
        // Reserves the rightmost sixth as a disabled strip; a width of 600 gives a 100 mm strip at
        // x=500, and the rest of the table gets no child region.
        int widthChildMM = result.MainTableSizeMM.width / 6;
        TablePuzzleInfos currentChildInfos;
        //disegno il lato destro (vuoto) dove andra' incollato il foglio
        currentChildInfos = new TablePuzzleInfos();
        currentChildInfos.location = new Rectangle(result.MainTableSizeMM.width - widthChildMM, 0, widthChildMM, result.MainTableSizeMM.height);
        currentChildInfos.tableDisabled = true;
        currentChildInfos.semitrasparente = false;
        currentChildInfos.backgroundMessage ="LATO UTILIZZATO\nPER INCOLLARE IL FOGLIO.\n\n(non utilizzabile)";
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);
        return result;
    }

    public static ImagingTablePuzzleInfos buildInfosForMiniCardRetro(Dimension sizeTable, int numRiquadriInTavolozzaPrincipalePerCordonatura) {
        ImagingTablePuzzleInfos result = new ImagingTablePuzzleInfos();
        result.listaTablesPuzzlesChildrenInfos = new ArrayList<TablePuzzleInfos>();
        result.disableParentTable = false;
        result.MainTableSizeMM = new Dimension(sizeTable);
        // numRiquadriInTavolozzaPrincipalePerCordonatura must be nonzero, because integer division
        // by zero throws ArithmeticException; a width of 300 with 3 columns gives a 100 mm
        // disabled strip at x=0.
        int widthChildMM = result.MainTableSizeMM.width / numRiquadriInTavolozzaPrincipalePerCordonatura;
        TablePuzzleInfos currentChildInfos;
        //disegno il lato sinistro (non utilizzabile)
        currentChildInfos = new TablePuzzleInfos();
        currentChildInfos.location = new Rectangle(0, 0, widthChildMM, result.MainTableSizeMM.height);
        currentChildInfos.tableDisabled = true;
        currentChildInfos.semitrasparente = false;
        currentChildInfos.backgroundMessage = "Lato NON utilizzabile";
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);
        return result;
    }

    public static ImagingTablePuzzleInfos buildInfosForMiniCardFronte(Dimension sizeTable, int numRiquadriInTavolozzaPrincipalePerCordonatura) {
        ImagingTablePuzzleInfos result = new ImagingTablePuzzleInfos();
        result.listaTablesPuzzlesChildrenInfos = new ArrayList<TablePuzzleInfos>();
        result.disableParentTable = false;
        result.MainTableSizeMM = new Dimension(sizeTable);
        int widthChildMM = result.MainTableSizeMM.width / numRiquadriInTavolozzaPrincipalePerCordonatura;
        TablePuzzleInfos currentChildInfos;
        //disegno il terzo riquadro, con testo senza formattazione
        currentChildInfos = new TablePuzzleInfos();
        // Third of the equal columns: a width of 300 with 3 columns gives x=200 and a width of
        // 100; at least 3 columns are needed for the region to fall inside the table.
        currentChildInfos.location = new Rectangle(widthChildMM * 2, 0, widthChildMM, result.MainTableSizeMM.height);
        currentChildInfos.tableDisabled = true;
        currentChildInfos.semitrasparente = false;
        currentChildInfos.editTextSenzaFormattazione = true;
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);
        return result;
    }

    public static ImagingTablePuzzleInfos buildInfosForFoglioConCartaSpecialOrCartaOffset(Dimension sizeTableMM) {
        ImagingTablePuzzleInfos result = new ImagingTablePuzzleInfos();
        result.listaTablesPuzzlesChildrenInfos = new ArrayList<TablePuzzleInfos>();
        result.disableParentTable = true;
        result.MainTableSizeMM = new Dimension(sizeTableMM);
        int spazioVerticalePerLatoSX_MM = 0;
        int spazioVerticalePerLatoDX_MM = 0;
        int distanzaDaCentro_MM = 1;
        // Each half gives up the 1 mm nearest the centre; a width of 600 gives two 299 mm regions
        // at x=0 and x=301.
        int widthChildMM = (result.MainTableSizeMM.width / 2) - distanzaDaCentro_MM;
        // With both vertical spacings at 0, each region takes the full table height.
        int heightChildMM = result.MainTableSizeMM.height - (2 * spazioVerticalePerLatoSX_MM);
        TablePuzzleInfos currentChildInfos;
        //disegno il lato sinistro editabile
        currentChildInfos = new TablePuzzleInfos();
        currentChildInfos.location = new Rectangle(0, spazioVerticalePerLatoSX_MM, widthChildMM, heightChildMM);
        currentChildInfos.tableDisabled = false;
        currentChildInfos.semitrasparente = false;
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);
        //disegno il lato destro editabile
        currentChildInfos = new TablePuzzleInfos();
        currentChildInfos.location = new Rectangle((result.MainTableSizeMM.width / 2) + distanzaDaCentro_MM, spazioVerticalePerLatoDX_MM, widthChildMM, heightChildMM);
        currentChildInfos.tableDisabled = false;
        currentChildInfos.semitrasparente = false;
        result.listaTablesPuzzlesChildrenInfos.add(currentChildInfos);
        return result;
    }

    /**
     * Size of one editable side panel of a book cover. The width (pages/2) - 1 + 14 equals the
     * side-panel width that buildInfosForBook computes for the same pages, whatever the spine:
     * pages of 600x400 give 313x422. With isForMinibook the pages are halved first, so 600x400
     * gives 163x222.
     */
    public static Dimension getSizeHalfPageEditableMM(Dimension sizePagesOpenedMM, boolean isForMinibook) {
        Dimension dimTmp;
        if (isForMinibook) {
            dimTmp = new Dimension(sizePagesOpenedMM.width / 2, sizePagesOpenedMM.height / 2);
        } else dimTmp = new Dimension(sizePagesOpenedMM);
                
        Dimension result = new Dimension();
        
        result.height = dimTmp.height + (MAGGIORAZIONE_ALTEZZA_COPERTINA_CARTONATA_MM);       
        result.width = (dimTmp.width / 2)-SPAZIO_VUOTO_PER_APERTURA_COPERTINA_MM+(MAGGIORAZIONE_LARGHEZZA_COPERTINA_CARTONATA_MM/2);       
        
        return result;
    }

}

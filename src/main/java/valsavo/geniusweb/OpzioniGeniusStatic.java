/*
 * Holds the shared, class-wide catalogue used to build and price photo book orders: book formats,
 * TipoCartaGenius lists, Risguardo and Bristol lists, colour palettes, and default limits, prices
 * and label strings. initializeStaticValuesFromXml parses a configuration node into the private
 * static lists and overwrites many non-final numeric defaults. It must run before the lookups,
 * which otherwise see null lists or the built-in values. The lookups scan those lists linearly by
 * id or name and return null on a miss, with fallbacks for personalised entries and one reserved
 * paper id. Other helpers turn per-page paper choices into orders and back, copy option values
 * between two OpzioniGenius objects, and build preview and motif paths.
 */
package valsavo.geniusweb;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.calendari.CalendarioAccoppiato;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.FileProdotti;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * static collection of methods and fields for OpzioniGenius
 *
 */
public class OpzioniGeniusStatic
{
    /**
     * Palette read by getColoreMaterialePerNatrinoDream; ids run 1 to 5 in list order, and each
     * entry carries an AWT colour plus an Italian and an English label. The double-brace
     * initializer builds an anonymous ArrayList subclass filled once when the class loads. The
     * field is public, static and not final, so any caller can add, remove or replace entries at
     * run time, and later lookups see the change.
     */
    public static ArrayList<ColoreMateriale> listaColoriPerNastrinoDream = new ArrayList<ColoreMateriale>()
    {
        {
            add(new ColoreMateriale(1, java.awt.Color.WHITE, "Bianco", "White"));
            add(new ColoreMateriale(2, java.awt.Color.BLACK, "Nero", "Black"));
            add(new ColoreMateriale(3, java.awt.Color.RED, "Rosso", "Red"));
            add(new ColoreMateriale(4, java.awt.Color.PINK, "Rosa", "Pink"));
            add(new ColoreMateriale(5, java.awt.Color.BLUE, "Blu", "Blue"));
        }
    };

    /**
     * Linear scan returning the first entry whose getId equals the argument. With the list as
     * built, any id other than 1 to 5 (for example 0 or 6) yields null, so callers must handle a
     * missing colour.
     */
    public static ColoreMateriale getColoreMaterialePerNatrinoDream(int idColoreMaterialePerNastrinoDream)
    {
        for (int i = 0; i < listaColoriPerNastrinoDream.size(); i++)
        {
            ColoreMateriale currColoreMateriale = listaColoriPerNastrinoDream.get(i);

            if (currColoreMateriale.getId() == idColoreMaterialePerNastrinoDream)
            {
                return currColoreMateriale;
            }
        }
        return null;
    }

    /**
     * Three entries with ids 1 to 3; the third colour is built from RGB 150, 75, 0 instead of an
     * AWT constant, so it has no named Color counterpart.
     */
    public static ArrayList<ColoreMateriale> listaColoriPerShopperDream = new ArrayList<ColoreMateriale>()
    {
        {
            add(new ColoreMateriale(1, java.awt.Color.WHITE, "Bianco", "White"));
            add(new ColoreMateriale(2, java.awt.Color.BLACK, "Nero", "Black"));
            add(new ColoreMateriale(3, new Color(150, 75, 0), "Marrone", "Brown"));
        }
    };

    /**
     * Same id scan as the ribbon lookup but over the shopper palette, so id 4, which is valid for
     * the ribbon palette, returns null here.
     */
    public static ColoreMateriale getColoreMaterialePerShopperDream(int idColoreMaterialePerShopperDream)
    {
        for (int i = 0; i < listaColoriPerShopperDream.size(); i++)
        {
            ColoreMateriale currColoreMateriale = listaColoriPerShopperDream.get(i);

            if (currColoreMateriale.getId() == idColoreMaterialePerShopperDream)
            {
                return currColoreMateriale;
            }
        }
        return null;
    }

    /**
     * Seven RGB colours with ids 1 to 7; even the entry labelled white is the explicit value 242,
     * 242, 242, not Color.WHITE, so comparisons against AWT constants fail for every entry here.
     */
    public static ArrayList<ColoreMateriale> listaColoriPerShopperDreamLight = new ArrayList<ColoreMateriale>()
    {
        {
            add(new ColoreMateriale(1, new java.awt.Color(242, 242, 242), "Bianco", "White"));
            add(new ColoreMateriale(2, new java.awt.Color(2, 10, 83), "Blu", "Blue"));
            add(new ColoreMateriale(3, new java.awt.Color(159, 248, 254), "Celeste", "Light blue"));
            add(new ColoreMateriale(4, new java.awt.Color(223, 66, 119), "Fucsia", "Fuchsia"));
            add(new ColoreMateriale(5, new java.awt.Color(251, 204, 214), "Rosa", "Pink"));
            add(new ColoreMateriale(6, new java.awt.Color(241, 31, 0), "Rosso", "Red"));
            add(new ColoreMateriale(7, new java.awt.Color(161, 251, 187), "Verde", "Green"));
        }
    };

    /**
     * Filled only by initializeDreamProperties from the dream section of the configuration and
     * null until then, so getColoreMaterialePerDorsoRetroPerDreamLightLove needs a load whose
     * configuration contained a dream node before it is called.
     */
    public static ArrayList<ColoreMateriale> listaColoriPerDorsoRetroPerDreamLightLove;



    /**
     * Linear scan over the seven-colour shopper palette; returns the first entry with a matching
     * id, or null for ids outside 1 to 7 while the list is unchanged.
     */
    public static ColoreMateriale getColoreMaterialePerShopperDreamLight(int idColoreMaterialePerShopperDreamLight)
    {
        for (int i = 0; i < listaColoriPerShopperDreamLight.size(); i++)
        {
            ColoreMateriale currColoreMateriale = listaColoriPerShopperDreamLight.get(i);

            if (currColoreMateriale.getId() == idColoreMaterialePerShopperDreamLight)
            {
                return currColoreMateriale;
            }
        }

        return null;
    }
    
    
    /**
     * Unlike the other colour lookups this one reads the palette loaded from XML, so valid ids are
     * whatever the colore nodes declared; null means no loaded entry has that id.
     */
    public static ColoreMateriale getColoreMaterialePerDorsoRetroPerDreamLightLove(int idColoreMateriale)
    {
        for (int i = 0; i < listaColoriPerDorsoRetroPerDreamLightLove.size(); i++)
        {
            ColoreMateriale currColoreMateriale = listaColoriPerDorsoRetroPerDreamLightLove.get(i);

            if (currColoreMateriale.getId() == idColoreMateriale)
            {
                return currColoreMateriale;
            }
        }

        return null;
    }
    
    
    
    
    
    
    
    /**
     * Dispatches on isDream to one of two private palettes that reuse the same ids for different
     * colours. With the lists as built, id 6 gives RGB 233, 221, 199 when isDream is true but 169,
     * 178, 177 when it is false. Id 10 gives null for the first and 164, 205, 171 for the second.
     * A caller that stores only the id must also keep the flag to resolve it again.
     */
    public static ColoreMateriale getColoreMaterialePerSfondoDreamLightColorOrDream(int idColoreMateriale, boolean isDream)
    {
        if (isDream)
        {
            return getColoreMaterialePerSfondoDream(idColoreMateriale);
        }
        else
        {
            return getColoreMaterialePerSfondoDreamLightColor(idColoreMateriale);
        }
    }
    
    /**
     * Fourteen background colours with ids 1 to 14 and empty labels, so only the Color value
     * carries meaning. By id they are reached only through
     * getColoreMaterialePerSfondoDreamLightColorOrDream with isDream false, because the scanning
     * method below is private.
     */
    public static ArrayList<ColoreMateriale> listaColoriPerSfondoDreamLightColor = new ArrayList<ColoreMateriale>()
    {
        {
            add(new ColoreMateriale(1, new java.awt.Color(161, 213, 253), "", ""));
            add(new ColoreMateriale(2, new java.awt.Color(253, 161, 248), "", ""));
            add(new ColoreMateriale(3, new java.awt.Color(205, 180, 140), "", ""));
            add(new ColoreMateriale(4, new java.awt.Color(230, 102, 101), "", ""));
            add(new ColoreMateriale(5, new java.awt.Color(174, 112, 175), "", ""));
            add(new ColoreMateriale(6, new java.awt.Color(169, 178, 177), "", ""));
            add(new ColoreMateriale(7, new java.awt.Color(244, 125, 67), "", ""));
            add(new ColoreMateriale(8, new java.awt.Color(7, 107, 182), "", ""));
            add(new ColoreMateriale(9, new java.awt.Color(233, 221, 199), "", ""));
            add(new ColoreMateriale(10, new java.awt.Color(164, 205, 171), "", ""));
            add(new ColoreMateriale(11, new java.awt.Color(155, 0, 0), "", ""));
            add(new ColoreMateriale(12, new java.awt.Color(0, 35, 91), "", ""));
            add(new ColoreMateriale(13, new java.awt.Color(158, 206, 180), "", ""));
            add(new ColoreMateriale(14, new java.awt.Color(32, 202, 61), "", ""));
        }
    };

    /**
     * Private first-match id scan over the fourteen light colour backgrounds; null when no entry
     * has the id.
     */
    private static ColoreMateriale getColoreMaterialePerSfondoDreamLightColor(int idColoreMateriale)
    {
        for (int i = 0; i < listaColoriPerSfondoDreamLightColor.size(); i++)
        {
            ColoreMateriale currColoreMateriale = listaColoriPerSfondoDreamLightColor.get(i);

            if (currColoreMateriale.getId() == idColoreMateriale)
            {
                return currColoreMateriale;
            }
        }
        return null;
    }

    /**
     * Six background colours with ids 1 to 6 and empty labels, selected when isDream is true; ids
     * 7 and above therefore resolve only in the other palette.
     */
    public static ArrayList<ColoreMateriale> listaColoriPerSfondoDream = new ArrayList<ColoreMateriale>()
    {
        {
            add(new ColoreMateriale(1, new java.awt.Color(200, 202, 201), "", ""));
            add(new ColoreMateriale(2, new java.awt.Color(156, 204, 178), "", ""));
            add(new ColoreMateriale(3, new java.awt.Color(185, 145, 96), "", ""));
            add(new ColoreMateriale(4, new java.awt.Color(188, 238, 127), "", ""));
            add(new ColoreMateriale(5, new java.awt.Color(239, 208, 126), "", ""));
            add(new ColoreMateriale(6, new java.awt.Color(233, 221, 199), "", ""));
        }
    };

    /**
     * Private first-match id scan over the six dream backgrounds; null when no entry has the id.
     */
    private static ColoreMateriale getColoreMaterialePerSfondoDream(int idColoreMateriale)
    {
        for (int i = 0; i < listaColoriPerSfondoDream.size(); i++)
        {
            ColoreMateriale currColoreMateriale = listaColoriPerSfondoDream.get(i);

            if (currColoreMateriale.getId() == idColoreMateriale)
            {
                return currColoreMateriale;
            }
        }
        return null;
    }

    /**
     * Text colours looked up by getColoreMaterialeTestoNomeSposiPerDreamLightColorOrDream
     * regardless of product family; ids 1 to 3 map to black, grey and white in that order.
     */
    public static ArrayList<ColoreMateriale> listaColoriPerTestoNomeSposiDreamLightColorOrDream = new ArrayList<ColoreMateriale>()
    {
        {
            add(new ColoreMateriale(1, new java.awt.Color(0, 0, 0), "Nero", "Black"));
            add(new ColoreMateriale(2, new java.awt.Color(122, 122, 122), "Grigio", "Gray"));
            add(new ColoreMateriale(3, new java.awt.Color(255, 255, 255), "Bianco", "White"));
        }
    };

    /**
     * Catalogue state owned by this class, written by initializeStaticValuesFromXml or by the
     * public setters and read by the lookups. Each list stays null until its source is loaded,
     * which is why most scans test the list for null inside the loop condition before iterating.
     */
    private static ArrayList<FormatoBookGenius> listaFormatiBookGenius;
    private static ArrayList<TipoCartaGenius> listaTipiCartaFotografica;
    private static ArrayList<TipoCartaGenius> listaTipiCartaOffset;
    private static ArrayList<TipoCartaGenius> listaTipiCartaSpecial;
    private static ArrayList<Risguardo> listaRisguardi;
    private static ArrayList<Bristol> listaBristol;
    /**
     * Personalised entries set through setPersonalizedBristol and setPersonalizedRisguardo.
     * getBristolPerId and getRisguardoPerId consult them before the loaded lists, so a
     * personalised entry whose id equals a catalogue id hides the catalogue entry.
     */
    private static Bristol personalizedBristol;
    private static Risguardo personalizedRisguardo;

    /**
     * First-match id scan over the three text colours; null for any other id.
     */
    public static ColoreMateriale getColoreMaterialeTestoNomeSposiPerDreamLightColorOrDream(int idColoreMateriale)
    {
        for (int i = 0; i < listaColoriPerTestoNomeSposiDreamLightColorOrDream.size(); i++)
        {
            ColoreMateriale currColoreMateriale = listaColoriPerTestoNomeSposiDreamLightColorOrDream.get(i);

            if (currColoreMateriale.getId() == idColoreMateriale)
            {
                return currColoreMateriale;
            }
        }

        return null;
    }

    /**
     * PERSONALIZED_ID is the id for which getRisguardoPerId and getBristolPerId fall back to a
     * generated personalised element when no loaded or personalised entry matches. The two
     * placeholder strings are not final, so any code may reassign them.
     */
    public static String EMPTY_ELEMENT = "-------------";
    public static String PERSONALIZED_ELEMENT = "Personal";
    public static final int PERSONALIZED_ID = 99999;
    /**
     * Order type keys compared against the orderType arguments of getListaFormatiGenius and the
     * paper filters. Most comparisons use equals, so a key must be passed exactly as spelled here,
     * including case and the spaces in the later entries.
     */
    public final static String TYPE_ORDER_LIBERO = "libero";
    public final static String TYPE_ORDER_BASE = "base";
    public final static String TYPE_ORDER_BASE_DEMO = "baseDemo";
    public final static String TYPE_ORDER_CARTONATO_BASE = "cartonatobase";
    public final static String TYPE_ORDER_HAPPYBOOK = "happyBook";
    public final static String TYPE_ORDER_MAXIVISION = "maxivision";
    public final static String TYPE_ORDER_MEMORY = "memory";
    public final static String TYPE_ORDER_PREMIUM = "premium";
    public final static String TYPE_ORDER_PREMIUM_DEMO = "premiumDemo";
    public final static String TYPE_ORDER_DOUBLE_BOOK = "doubleBook";
    public final static String TYPE_ORDER_DOUBLE_BOOK_WITH_STAMPE = "doubleBookWithStampe";
    public final static String TYPE_ORDER_PRESTIGE = "prestige";
    public final static String TYPE_ORDER_DELUXE = "deluxe";
    public final static String TYPE_ORDER_SMART_BOOK = "smartBook";
    public final static String TYPE_ORDER_SILVER = "silver";
    public final static String TYPE_ORDER_QU_BOOK = "quBook";
    public final static String TYPE_ORDER_J_BOOK = "jBook";
    public final static String TYPE_ORDER_SCATOLA_NEWBORN = "scatola newborn";
    public final static String TYPE_ORDER_DESIGN_FRANCESCANO = "design francescano";
    public final static String TYPE_ORDER_FOLDER = "Folder Portrait";
    public final static String TYPE_ORDER_FOLDER_BOOK = "Folder BookFineArt";
    public final static String TYPE_ORDER_USB_PACKAGING = "USB Packaging";
    public final static String TYPE_ORDER_CRYSTAL_BOX = "Crystal Box";
    public final static String TYPE_ORDER_TRAILER_BOOK = "Trailer Book";
    public final static String TYPE_ORDER_FOTOLIBRO_360 = "Fotolibro 360";
    public final static String TYPE_ORDER_EASY_BOOK = "Easy Book";
    public final static String TYPE_ORDER_EASY_BOOK_CARNEVALE = "Easy Book Carnevale";
    public final static String TYPE_ORDER_EASY_BOOK_FIABATO = "Easy Book Fiabato";
    public final static String TYPE_ORDER_KIT_NATALIZIO = "Kit Natalizio";
    public final static String TYPE_ORDER_KBOX = "Kbox";
    public final static String TYPE_ORDER_RETRO_BOOK = "retro BookFineArt";
    public final static String TYPE_ORDER_CALENDARIO_ARROTOLATO = "Calendario Arrotolato";
    public final static String TYPE_ORDER_CALENDARIO_ARROTOLATO_DODICI_MESI = "Calendario Arrotolato 12 mesi";
    public final static String TYPE_ORDER_DAILY_FRAME_USB = "Daily Frame USB";
    public final static String TYPE_ORDER_DAILY_FRAME_USB_MAXI = "Daily Frame USB Maxi";
    public final static String TYPE_ORDER_CARTELLINA_PERSONALIZZATA_CARNEVALE = "Cartellina Personalizzata Carnevale";
    public final static String TYPE_ORDER_SCATOLA_NATALIZIA = "Scatola Natalizia";
    public final static String TYPE_ORDER_Q_SMART_CALENDARIO = "Q Smart";

    /**
     * Product ids kept in pairs, the partner of each plain id held in a constant ending in
     * _ORDERBOOK; EASY_BOOK_CARNEVALE has no partner. Nothing in this class reads these values, so
     * their meaning comes from the callers that compare ids against them.
     */
    public final static int SCATOLA_NEWBORN_ID_PRODOTTO = 455;
    public final static int SCATOLA_NEWBORN_ID_PRODOTTO_ORDERBOOK = 1829;

    public final static int COPERTINA_FRANCESCANO_ID_PRODOTTO = 456;
    public final static int COPERTINA_FRANCESCANO_ID_PRODOTTO_ORDERBOOK = 1830;

    public final static int FOLDER_PORTRAIT_ID_PRODOTTO = 458;
    public final static int FOLDER_PORTRAIT_ID_PRODOTTO_ORDERBOOK = 1974;

    public final static int FOLDER_BOOKFINEART_ID_PRODOTTO = 459;
    public final static int FOLDER_BOOKFINEART_ID_PRODOTTO_ORDERBOOK = 1975;

    public final static int USB_PACKAGING_ID_PRODOTTO = 460;
    public final static int USB_PACKAGING_ID_PRODOTTO_ORDERBOOK = 1976;

    public final static int CRYSTAL_BOX_ID_PRODOTTO = 461;
    public final static int CRYSTAL_BOX_ID_PRODOTTO_ORDERBOOK = 1978;

    public final static int TRAILER_BOOK_ID_PRODOTTO = 462;
    public final static int TRAILER_BOOK_ID_PRODOTTO_ORDERBOOK = 1980;

    public final static int FOTOLIBRO_360_ID_PRODOTTO = 463;
    public final static int FOTOLIBRO_360ID_PRODOTTO_ORDERBOOK = 1981;

    public final static int EASY_BOOK_ID_PRODOTTO = 464;
    public final static int EASY_BOOK_ID_PRODOTTO_ORDERBOOK = 1983;

    public final static int KIT_NATALIZIO_ID_PRODOTTO = 465;
    public final static int KIT_NATALIZIO_ID_PRODOTTO_ORDERBOOK = 1985;

    public final static int EASY_BOOK_CARNEVALE = 468;
    public final static int EASY_BOOK_FIABATO = 469;
    public final static int EASY_BOOK_FIABATO_ORDERBOOK = 2004;
    public final static int EASY_BOOK_KBOX = 471;
    public final static int EASY_BOOK_KBOX_ORDERBOOK = 2005;

    public final static int RETRO_BOOKFINEART_ID_PRODOTTO = 472;
    public final static int RETRO_BOOKFINEART_ID_PRODOTTO_ORDERBOOK = 2017;
    public final static int Q_SMART_CALENDARI = 489;
    public final static int Q_SMART_CALENDARI_ORDERBOOK = 2117;

    public final static int DOUBLE_SOLO_ID_PRODOTTO = 2010;

    /**
     * Both dream light order types select formats through the same isForOrdineDreamLight flag in
     * getListaFormatiGenius and receive the same paper exclusions in getListaTipiCartaFotografica.
     */
    public final static String TYPE_ORDER_DREAM_LIGHT_LOVE = "dreamLightLove";
    public final static String TYPE_ORDER_DREAM_LIGHT_COLOR = "dreamLightColor";

    public final static String TYPE_ORDER_ECO_BOOK = "ecoBook";
    public final static String TYPE_ORDER_OFFSET_SERIGRAFICO_BASE = "offsetSerigraficoBase";
    public final static String TYPE_ORDER_PRO_1 = "pro_1";
    public final static String NOME_PRODOTTO_CARTONATO_FOTOGRAFICO = "Fotografico Cartonato PRO";

    /**
     * Binding kinds numbered 1 to 3. Like most integers below they are public static and not
     * final, so other code can reassign them even though nothing in this class does.
     */
    public static int TYPE_RILEGATURA_NO = 1;
    public static int TYPE_RILEGATURA_SENZA_COPERTINA = 2;
    public static int TYPE_RILEGATURA_CON_COPERTINA = 3;

    // COPERTINA OFFSET TYPES
    public static int TYPE_COPERTINA_CON_MODELLO = 1;
    public static int TYPE_COPERTINA_COMPOSIZIONE_LIBERA = 2;
    public static int TYPE_COPERTINA_SENZA_FOTO = 3;

    /**
     * Selectors for getTipoCartaGeniusPerId and getTipoCartaGeniusPerNome: 1 picks the
     * photographic paper list, 2 the offset list and 3 listaTipiCartaSpecial. Any other value
     * makes those methods throw a RuntimeException before searching.
     */
    public static int TYPE_FOR_ORDER_BOOK = 1;
    public static int TYPE_FOR_ORDER_MINI_BOOK_OFFSET = 2;
    public static int TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO = 3;
    public static String COPERTINA_OFFSET_FILE_NAME = "_COPERTINA_OFFSET.jpg";
    public static String MP3_FOR_MAGICIBOOK_FILE_NAME = "customMusicForMagiciBook.mp3";
    public static String FONT_FILE_NAME_PER_CAMPO_FOTOGRAFO_PER_COLLARINO_QU_BOOK = "ITC Avant Garde Gothic LT Extra Light.ttf";
    public static String FONT_FILE_NAME_PER_CAMPO_AGGIUNTIVO_PER_COLLARINO_QU_BOOK = "micross.ttf";
    public static final double MARGINE_RAPPORTO_CM_SCELTA_COPERTINA_OFFSET = 0.5;
    /**
     * Page-count floors used for price calculation. initializeStaticValuesFromXml replaces each
     * one when the limits section has the matching node, for example numMinPagesForCalcoloBookBase
     * for the base value and numMinFogliPerCalcoloCostoProdottoPro for the professional one.
     * Otherwise these defaults remain in force.
     */
    public static int MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE = 30;
    public static int MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_PRESITGE = 40;
    public static int MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DELUXE = 20;
    public static int MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_QU_BOOK = 20;
    public static int MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT = 20;
    /**
     * Allowed sheet ranges per product family. Most pairs can be overridden from the limits
     * section through numMin/numMax nodes. The maxivision, composite product, J book and eco book
     * bounds have no XML counterpart and always keep the values written here.
     */
    public static int MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS = 60;
    public static int MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS = 10;
    /**
     * Minimum and maximum are both 15, so a caller applying both bounds accepts exactly 15 sheets
     * for maxivision.
     */
    public static int MAX_NUMBER_OF_FOGLI_FOR_MAXIVISION = 15;
    public static int MIN_NUMBER_OF_FOGLI_FOR_MAXIVISION = 15;
    public static int MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS = 10;
    public static int MAX_NUMBER_OF_MINIBOOK_FOTOGRAFICI_GENIUS = 3;
    public static int MIN_NUMBER_OF_FOGLI_PER_CALCOLO_PREZZO_PRODOTTO_PRO = 30;

    public static int MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE = 25;
    public static int MAX_NUMBER_OF_FOGLI_FOR_BOOK_BASE = 70;
    public static int MIN_NUMBER_OF_FOGLI_FOR_CARTONATO = 20;
    public static int MAX_NUMBER_OF_FOGLI_FOR_CARTONATO = 35;
    public static int MIN_NUMBER_OF_FOGLI_FOR_HAPPYBOOK = 4;
    public static int MAX_NUMBER_OF_FOGLI_FOR_HAPPYBOOK = 5;
    public static int MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE = 25;
    public static int MAX_NUMBER_OF_FOGLI_FOR_PRESTIGE = 70;
    public static int MIN_NUMBER_OF_FOGLI_FOR_DELUXE = 15;
    public static int MAX_NUMBER_OF_FOGLI_FOR_DELUXE = 30;
    public static int MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK = 5;
    public static int MAX_NUMBER_OF_FOGLI_FOR_SMART_BOOK = 15;
    public static int MIN_NUMBER_OF_FOGLI_FOR_MEMORY = 10;
    public static int MAX_NUMBER_OF_FOGLI_FOR_MEMORY = 20;
    public static int MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK = 25;
    public static int MAX_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK = 60;

    public static int MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK = 15;
    public static int MAX_NUMBER_OF_FOGLI_FOR_QU_BOOK = 40;

    public static int MIN_NUMBER_OF_FOGLI_FOR_J_BOOK = 3;
    public static int MAX_NUMBER_OF_FOGLI_FOR_J_BOOK = 5;

    public static int MIN_NUMBER_OF_FOGLI_FOR_ECO_BOOK = 5;
    public static int MAX_NUMBER_OF_FOGLI_FOR_ECO_BOOK = 12;

    /**
     * Dream light has one minimum but two maxima chosen by cover style. The XML nodes
     * numMaxPagesDreamLight and numMaxPagesDreamLightCopRimboccata feed the taglio vivo and
     * rimboccata values respectively.
     */
    public static int MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT = 15;
    public static int MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_TAGLIO_VIVO = 50;
    public static int MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA = 45;

    public static int MAX_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO = 60;
    public static int MIN_NUMBER_OF_FOGLI_FOR_PRODOTTO_COMPOSTO = 25;

    public static int SOGLIA_BOLLETTAZIONE_NUM_FOGLI_FOR_DOUBLE_BOOK = 50;
    public static int MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK = 24;

    public static int MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE = 24;
    public static int MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE_CAMPO_DATA = 40;
    public static int MAX_LUNGHEZZA_TESTO_PER_VALIGIA_DELUXE_CAMPO_SITO = 32;

    public static final String FORMATO_40x60_CON_IMPAGINAZIONE_DECENTRATA = "40x60";
    public static final int MAX_NUMBER_OF_MEMORY_BOOK = 3;
    public static String FONT_NAME_PER_INTESTAZIONI_DOUBLE_BOOK = "Lucida Calligraphy Italic";
    /**
     * Surcharges and set-up price. SUPPLEMENTO_PER_TIPO_CARTA_MISTA and
     * PREZZO_AVVIAMENTO_TIPO_CARTA_SPECIAL are overwritten from the altriPrezzi section when their
     * prezzo attribute resolves; the other supplements always keep these values.
     */
    public static double SUPPLEMENTO_PER_COPERTINA_TAGLIO_VIVO = 6;
    public static double SUPPLEMENTO_PER_PIEDISTALLO_QUADRO_BOOK = 10;
    public static double SUPPLEMENTO_PER_COLLARINO_FLOK = 15;
    public static double SUPPLEMENTO_PER_BASETTA = 6;
    public static double SUPPLEMENTO_PER_ETICHETTA = 2;
    public static double SUPPLEMENTO_PER_COLLARINO_GIO = 4;
    public static double SUPPLEMENTO_PER_MINI_CALENDARIO = 13;
    public static double SUPPLEMENTO_PER_TIPO_CARTA_MISTA = 15;
    public static double PREZZO_AVVIAMENTO_TIPO_CARTA_SPECIAL = 25;
    /**
     * PREZZO_EPOQUE_PER_DOUBLE_ACCOPPIATO and both discount percentages are replaced from
     * altriPrezzi when present. The two code strings are never reassigned here and are passed on
     * as opaque codes.
     */
    public static double PREZZO_EPOQUE_PER_DOUBLE_ACCOPPIATO = 0;
    public static String CODICE_PRECALCOLATO_EPOQUE_NON_OMAGGIO_PER_DOUBLE_ACCOPPIATO = "3183";
    public static String CODICE_SEMPLICE_EPOQUE_NON_OMAGGIO_PER_DOUBLE_ACCOPPIATO = "4703";
    public static double PERCENTUALE_SCONTO_SECONDA_COPPIA_DOUBLE_ACCOPPIATO = 15.0;
    public static double PERCENTUALE_SCONTO_TERZA_COPPIA_DOUBLE_ACCOPPIATO = 15.0;

    /**
     * Starts at 1.0 and is replaced by the numeric text of the versionGenius node when that node
     * exists.
     */
    public static double VERSIONE_FILE_CONFIGURAZIONE_GENIUS = 1.0;
    /**
     * These start at zero and null and are filled only from a MiniEpoqueAccopppiato node in
     * altriPrezzi. Without such a node, code reading them sees zero prices and a null code.
     */
    public static double MINI_EPOQUE_PREZZO_PER_4 = 0;
    public static double MINI_EPOQUE_PREZZO_PER_2 = 0;
    public static String MINI_EPOQUE_CODICE_BOLLETTAZIONE;
    public final static String NOME_CARTELLA_MINI_EPOQUE = "miniepoque";
    public final static int QTA_FOR_MINI_EPOQUE = 4;

    public static int ALTEZZA_SEZIONE_SUPERIORE_TAVOLOZZA_CLIENT_VALIGIA_DELUXE_MM = 335;
    public static int ALTEZZA_SEZIONE_TAVOLOZZA_CLIENT_VALIGIA_DELUXE_IN_CONDIVISIONE_TRA_DUE_TAVOLOZZE_MM = 30;
    public static int PUNTO_DI_PARTENZA_SEZIONE_SUPERIORE_IN_MONTAGGIO_VALIGIA_DELUXE_MM = 715;
    
    public final static int UV_SOGLIA_1 = 30;
    public final static int UV_SOGLIA_2 = 50;
    /**
     * Name that isGeniusWebDoc expects on a document's first child; comparison is exact and
     * case-sensitive.
     */
    public static final String XML_ROOT_NODE_NAME = "opzionigenius" ;
    
    /**
     * Cover ids; ID_COPERTINA_PRESTIGE_COCCODRILLO_213 is the cover whose image paths
     * getPathPerAnteprimaCopertinaPrestige uses for every prestige preview, whatever model id is
     * requested.
     */
    public static final int ID_COPERTINA_PRESTIGE_PERSONALIZZATA_STILE_TOUCH = 1440;
    public static final int ID_COPERTINA_PRESTIGE_COCCODRILLO_213 = 1441;
    
    /**
     * Sub-order labels. The two private ones are reachable only through
     * getIDENTIFICATIVO_PER_SOTTOORDINE_COPERTINA_DOUBLE_BOOK_ACCOPPIATO_E_MINI_VALIGETTE_PRESTIGE,
     * which picks one by a flag. The one built from a StaticFieldsAndMethods constant plus "
     * accoppiato" is computed once at class initialisation, so it does not follow later changes to
     * that constant.
     */
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_VALIGIA_PRESTIGE = "Cofanetto Prestige";
    private static String IDENTIFICATIVO_PER_SOTTOORDINE_COPERTINA_DOUBLE_BOOK_ACCOPPIATO_E_MINI_VALIGETTE_PRESTIGE = "Copertina Double Book - Mini Cofanetti Prestige";
    private static String IDENTIFICATIVO_PER_SOTTOORDINE_MINI_VALIGETTE_PRESTIGE = "Mini Cofanetti Prestige";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_DOUBLE_BOOK_ACCOPPIATO = "Double Book Accoppiato";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_PACKAGING_TRADIZIONALE_JPG = "Packaging JPG";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_PDF_PER_PACKAGING_TRADIZIONALE = "PDF-PACKAGING";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_PDF_PER_PACKAGING_MDF = "PACKAGING_MDF";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_COPERTINA_DOUBLE_ACCOPPIATO_A_PRODOTTO_PRO = StaticFieldsAndMethods.NOME_PARZIALE_CARTELLA_COPERTINA_NORMALE_DOUBLE_BOOK_PREPARAZIONE_OFFSET + " accoppiato";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_STAMPE_DA_DOUBLE_CON_STAMPE = "Stampe Da Double";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_PRODOTTI_OFFSET_OPZIONALI_DA_JBOOK = "Prodotti Offset JBook";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_VALIGIA_JBOOK  = "Shopper JBook";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_COFANETTO_DREAM_OR_DREAM_LIGHT = "CofanettoDream";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_MINI_COFANETTO_DREAM  = "CofanettoMini Dream";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_INTERNO_COFANETTO_DREAM_LIGHT = "Interno Cofanetto DreamLight";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_INTERNO_SCATOLA_FOTOGRAFICO = "Interno Scatola Fotografico";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_BORSA_PERSONALIZZATA_PRODOTTO_PRO_SENZA_COPERTINA = "BorsaPersonalizzataProdottoPro";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_PDF_PER_FOGLI_INTERNI_CON_CARTE_SPECIALI  = "PDF-CARTONCINI-SPECIALI";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_PDF_PER_FOGLI_INTERNI_CON_CARTA_OFFSET_PER_ORDINE_BOOK = "PDF-CARTA-OFFSET";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_FOGLI_INTERNI_CON_SERIGRAFIA = "FogliConSerigrafia";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_MINI_CALENDARI_NATALE = "minicalendarinatale";
    
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_PDF_PER_FOGLI_INTERNI_CON_SERIGRAFIA = "PDF-FOGLI-SERIGRAFIA";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_COPERTINA_CON_SERIGRAFIA = "CopertinaSerigrafia";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_PDF_COPERTINA_CON_SERIGRAFIA = "PDF-COP-SERIGRAFIA";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_OFFSET_SERIGRAFICO_BASE = "OffsetSerigraficoBase";
    public static String IDENTIFICATIVO_PER_SOTTOORDINE_PER_FOGLI_INTERNI_PER_ECO_BOOK = "FogliEcoBook";
    
    public static final int ID_FORMATO_DELUXE_28x70_CON_MONTAGGIO_SPECIALE = 210;
    /**
     * Element names of a separate XML document under a GENIUS-WEB parent; they must match that
     * document's tags exactly.
     */
    public static final String XML_FROM_MONTAGENIUS_PARENT_NODE_NAME = "GENIUS-WEB";
    public static final String XML_FROM_MONTAGENIUS_RIEPILOGO_NODE_NAME = "RIEPILOGO";
    public static final String XML_FROM_MONTAGENIUS_BOLLETTAZIONE_NODE_NAME = "BOLLETTAZIONE";
    public static final String XML_FROM_MONTAGENIUS_COMBINAZIONE_OFFSET_NODE_NAME = "COMBINAZIONE_OFFSET";
    public static final String XML_FROM_MONTAGENIUS_STAMPA_FOTOGRAFICA_NODE_NAME = "STAMPA_FOTOGRAFICA";
    
    public static int NUM_RIVISTE_OFFSET_GRANDI_PER_MONTAGGIO = 2;
    public static int NUM_RIVISTE_OFFSET_MEDIE_PER_MONTAGGIO = 4;
    public static int NUM_RIVISTE_OFFSET_PICCOLE_PER_MONTAGGIO = 8;
    
    public static Double VERSIONE_ORDERBOOK_CON_CORREZIONE_PER_PREVENTIVO_PRODOTTI_ACCOPPIATI = 5.7;
    /**
     * The default binding for the professional product is the same string as the spessa option, so
     * comparing a stored value against either constant gives the same result.
     */
    public static final String TIPO_RILEGATURA_PRODOTTO_PRO_DEFAULT = "spessa";
    public static final String TIPO_RILEGATURA_PRODOTTO_PRO_SOTTILE = "sottile";
    public static final String TIPO_RILEGATURA_PRODOTTO_PRO_SPESSA = "spessa";
    public static final String TIPO_RILEGATURA_PRODOTTO_PRO_MOLTO_SPESSA = "molto spessa";
    
    public final static String QU_BOOK_ETICHETTA_PER_CAMPO_MULTIPLO_FOTOGRAFO = "1";
    public final static String QU_BOOK_ETICHETTA_PER_CAMPO_AGGIUNTIVO_FOTOGRAFO = "2";
    public final static String QU_BOOK_ETICHETTA_PER_CAMPO_FESTEGGIATO = "3";
    public final static String QU_BOOK_ETICHETTA_PER_LOGO_FOTOGRAFO = "4";
    public final static String QU_BOOK_ETICHETTA_PER_STRISCIA_TRAMA = "5";
    
    public final static String QU_BOOK_ETICHETTA_PER_CAMPO_MULTIPLO_FOTOGRAFO_DUPLICATO = "6";
    public final static String QU_BOOK_ETICHETTA_PER_CAMPO_AGGIUNTIVO_FOTOGRAFO_DUPLICATO = "7";
    
    public static final String TIPO_COPERTINA_RIMBOCCATA_SU_GOMMA_PIUMA = "rimboccataGommaPiuma" ;
    public static final String TIPO_COPERTINA_NON_RIMBOCCATA_A_TAGLIO_VIVO = "taglioVivo" ;
    
    public static final String TIPO_NASTRINO_SEMPLICE = "semplice";
    public static final String TIPO_NASTRINO_P0IS = "pois";
     
     /**
      * Rebuilds the catalogue from geniusNode in a fixed order: version, the plexiglass and dream
      * sections, the paper lists, one FormatoBookGenius per formato element, then the Risguardo
      * and Bristol lists, the altriPrezzi values and finally the limits. isSitoForEuropa and
      * idFasciaPrezziOrderphoto are handed to every price and limit lookup and to the nested
      * constructors. A RuntimeException from parsing or from the premium and prestige checks
      * aborts the call part way, leaving everything assigned before it in place.
      */
     public static void initializeStaticValuesFromXml(Node geniusNode, boolean isSitoForEuropa, Integer idFasciaPrezziOrderphoto)
    {
        // The format list is replaced before parsing starts, so a failure while reading formats
        // leaves only those parsed up to that point.
        listaFormatiBookGenius = new ArrayList<FormatoBookGenius>();
        // The version node must have a text child, because getFirstChild is dereferenced without a
        // check; non-numeric text throws NumberFormatException before any other section is read.
        Node versionGeniusNode = getSubSectionNode(geniusNode, "versionGenius");
        if (versionGeniusNode != null )
        {
            String strTmp = versionGeniusNode.getFirstChild().getNodeValue();
            if (strTmp != null )
            {
                VERSIONE_FILE_CONFIGURAZIONE_GENIUS = Double.valueOf(strTmp);
            }
        }
        // Each section is looked up once among the direct children of geniusNode;
        // getSubSectionNode returns null for an absent one, which the optional sections below test
        // for.
        Node formatiNode = getSubSectionNode(geniusNode, "formati");
        Node limitsNode = getSubSectionNode(geniusNode, "limits");

        Node tipiCartaFotograficaNode = getSubSectionNode(geniusNode, "tipiCartaFotografica");
        Node tipiCartaOffsetNode = getSubSectionNode(geniusNode, "tipiCartaOffset");
        Node tipiCartaSpecialNode = getSubSectionNode(geniusNode, "tipiCartaSpecial");
        Node risguardiNode = getSubSectionNode(geniusNode, "risguardi");
        Node bristolNode = getSubSectionNode(geniusNode, "bristol");
        Node altriPrezziNode = getSubSectionNode(geniusNode, "altriPrezzi");
        // Plexiglass and dream sections are optional. When the dream section is missing, the dorso
        // retro palette keeps its previous value, which is null on the first load.
        Node plexiglassNode = getSubSectionNode(geniusNode, "plexiglass");
        if(plexiglassNode!=null){
            PlexiglassAndTessuti.initializePlexiglassProperties(plexiglassNode);
        }
        Node dreamNode = getSubSectionNode(geniusNode, "dream");
        if(dreamNode != null){
            initializeDreamProperties(dreamNode);
        }
        // reperisco le liste carte permesse per Genius
        listaTipiCartaFotografica = loadListaTipiCarta(tipiCartaFotograficaNode, isSitoForEuropa, idFasciaPrezziOrderphoto);
        // Photographic and offset paper sections are required, because loadListaTipiCarta calls
        // getChildNodes on its argument without a null check. Only the special section is
        // optional, and when it is missing the special list keeps its previous value.
        listaTipiCartaOffset = loadListaTipiCarta(tipiCartaOffsetNode, isSitoForEuropa, idFasciaPrezziOrderphoto);
        if(tipiCartaSpecialNode != null){
            listaTipiCartaSpecial = loadListaTipiCarta(tipiCartaSpecialNode, isSitoForEuropa, idFasciaPrezziOrderphoto);
        }
        
        double prezzoUV_1 = 0;
        double prezzoUV_2 = 0;
        double prezzoUV_3 = 0;

        // Alternative sizes read from optional attributes; each is reset at the top of every
        // format iteration and applied further down only as complete height-width pairs.
        Double altezzaPerDoubleAccoppiato = null;
        Double larghezzaPerDoubleAccoppiato = null;
        
        Double altezzaPerDoubleConStampe = null;
        Double larghezzaPerDoubleConStampe = null;
        
        Double altezzaPerQuBookConCopertinaRimboccata = null;
        Double larghezzaPerQuBookConCopertinaRimboccata = null;

        Double altezzaTaglioVivo = null;
        Double larghezzaTaglioVivo = null;
        
        // reperisco i formati di BookGenius
        ArrayList<Node> formatiNodeList = xmlUtilities.retrieveChildNodes(formatiNode, "formato");
        // per ogni formato
        for (int i = 0; i < formatiNodeList.size(); i++)
        {
            // stringa, id, h and w are mandatory attributes. A missing one makes getNamedItem
            // return null, and the chained getNodeValue throws. h and w are parsed as doubles, so
            // a value such as 30.5 is accepted, while id is later parsed as an int.
            Node currentNode = formatiNodeList.get(i);
            NamedNodeMap nodeMap = currentNode.getAttributes();
            String formato = nodeMap.getNamedItem("stringa").getNodeValue();
            String proId = nodeMap.getNamedItem("id").getNodeValue();
            String strAltezza = nodeMap.getNamedItem("h").getNodeValue();
            String strLarghezza = nodeMap.getNamedItem("w").getNodeValue();
            double altezza = Double.valueOf(strAltezza);
            double larghezza = Double.valueOf(strLarghezza);

            // Each optional size is reset to null before it is read, so a value from the previous
            // formato element cannot carry into this one.
            larghezzaPerDoubleAccoppiato = null;
            Node tmpNode = nodeMap.getNamedItem("wAccop");
            if (tmpNode != null)
            {
                larghezzaPerDoubleAccoppiato = Double.valueOf(tmpNode.getNodeValue());
            }

            altezzaPerDoubleAccoppiato = null;
            tmpNode = nodeMap.getNamedItem("hAccop");
            if (tmpNode != null)
            {
                altezzaPerDoubleAccoppiato = Double.valueOf(tmpNode.getNodeValue());
            }
            
            larghezzaPerDoubleConStampe = null;
            tmpNode = nodeMap.getNamedItem("wPerDoubleWithStampe");
            if (tmpNode != null)
            {
                larghezzaPerDoubleConStampe = Double.valueOf(tmpNode.getNodeValue());
            }

            altezzaPerDoubleConStampe = null;
            tmpNode = nodeMap.getNamedItem("hPerDoubleWithStampe");
            if (tmpNode != null)
            {
                altezzaPerDoubleConStampe = Double.valueOf(tmpNode.getNodeValue());
            }
            
            larghezzaTaglioVivo = null;
            tmpNode = nodeMap.getNamedItem("wTaglioVivo");
            if (tmpNode != null)
            {
                larghezzaTaglioVivo = Double.valueOf(tmpNode.getNodeValue());
            }

            altezzaTaglioVivo = null;
            tmpNode = nodeMap.getNamedItem("hTaglioVivo");
            if (tmpNode != null)
            {
                altezzaTaglioVivo = Double.valueOf(tmpNode.getNodeValue());
            }
            
            larghezzaPerQuBookConCopertinaRimboccata = null;
            tmpNode = nodeMap.getNamedItem("wPerQuBookConCopertinaRimboccata");
            if (tmpNode != null)
            {
                larghezzaPerQuBookConCopertinaRimboccata = Double.valueOf(tmpNode.getNodeValue());
            }

            altezzaPerQuBookConCopertinaRimboccata = null;
            tmpNode = nodeMap.getNamedItem("hPerQuBookConCopertinaRimboccata");
            if (tmpNode != null)
            {
                altezzaPerQuBookConCopertinaRimboccata = Double.valueOf(tmpNode.getNodeValue());
            }
            

            // The three UV codes are mandatory in the same way as stringa and id: a formato
            // without codiceUV_1, codiceUV_2 or codiceUV_3 stops the whole load.
            String codiceUV_1 = nodeMap.getNamedItem("codiceUV_1").getNodeValue();
            String codiceUV_2 = nodeMap.getNamedItem("codiceUV_2").getNodeValue();
            String codiceUV_3 = nodeMap.getNamedItem("codiceUV_3").getNodeValue();

            // Optional precalculated codes stay null when their attribute is absent. The two
            // prestige ones are validated further down, but only for prestige formats that have a
            // base price block.
            String codiceBollettazionePrecalcolato = null;
            tmpNode = nodeMap.getNamedItem("codiceBollettazionePrecalcolato");
            if (tmpNode != null)
            {
                codiceBollettazionePrecalcolato = tmpNode.getNodeValue();
            }

            String codiceBollettazionePrecalcolatoPrestigePersonalizzato = null;
            tmpNode = nodeMap.getNamedItem("codiceBollettazionePrecalcolatoPrestigePersonalizzato");
            if (tmpNode != null)
            {
                codiceBollettazionePrecalcolatoPrestigePersonalizzato = tmpNode.getNodeValue();
            }

            String codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213 = null;
            tmpNode = nodeMap.getNamedItem("codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213");
            if (tmpNode != null)
            {
                codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213 = tmpNode.getNodeValue();
            }
            
            String codiceBollettazionePrecalcolatoPerCampionario = null;
            tmpNode = nodeMap.getNamedItem("codiceBollettazionePrecalcolatoPerCampionario");
            if (tmpNode != null)
            {
                codiceBollettazionePrecalcolatoPerCampionario = tmpNode.getNodeValue();
            }
            
            String codiceBollettazionePrecalcolatoPremium = null;
            tmpNode = nodeMap.getNamedItem("codiceBollettazionePrecalcolatoPremium");
            if (tmpNode != null)
            {
                codiceBollettazionePrecalcolatoPremium = tmpNode.getNodeValue();
            }
            
            String codiceBollettazionePrecalcolatoDouble = null;
            tmpNode = nodeMap.getNamedItem("codiceBollettazionePrecalcolatoDouble");
            if (tmpNode != null)
            {
                codiceBollettazionePrecalcolatoDouble = tmpNode.getNodeValue();
            }

            String codiceBollettazionePrecalcolatoDeluxe = null;
            tmpNode = nodeMap.getNamedItem("codiceBollettazionePrecalcolatoDeluxe");
            if (tmpNode != null)
            {
                codiceBollettazionePrecalcolatoDeluxe = tmpNode.getNodeValue();
            }

            // MEMORY BOOK
            tmpNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa( nodeMap, "prezzoMemoryBook", isSitoForEuropa, idFasciaPrezziOrderphoto); 
            // Memory book prices go through getAppropriateAttributeNodeIfEuropa with the base
            // attribute name, the site flag and the price band, while the memory codes are plain
            // attributes. A MemoryBookInfos object is attached later only when prezzoMemoryBook
            // resolved, so a supplement or codes given without that price are dropped.
            Double prezzoMemoryBook = null;
            if (tmpNode != null)
            {
                String strTmp =  tmpNode.getNodeValue();
                prezzoMemoryBook = Double.valueOf(strTmp);
            }

            tmpNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa( nodeMap, "supplementoUVperMemoryBook", isSitoForEuropa, idFasciaPrezziOrderphoto);
            Double supplementoUVperMemoryBook = null;
            if (tmpNode != null)
            {
                String strTmp =  tmpNode.getNodeValue();
                supplementoUVperMemoryBook = Double.valueOf(strTmp);
            }

            tmpNode = nodeMap.getNamedItem("codiceMemoryBook");
            String codiceMemoryBook = null;
            if (tmpNode != null)
            {
                codiceMemoryBook = tmpNode.getNodeValue();
            }

            tmpNode = nodeMap.getNamedItem("codiceUVperMemoryBook");
            String codiceUVperMemoryBook = null;
            if (tmpNode != null)
            {
                codiceUVperMemoryBook = tmpNode.getNodeValue();
            }

            String codiceBollettazionePrecalcolatoMemory = null;
            tmpNode = nodeMap.getNamedItem("codiceBollettazionePrecalcolatoMemory");
            if (tmpNode != null)
            {
                codiceBollettazionePrecalcolatoMemory = tmpNode.getNodeValue();
            }

            Node prezzoNodeTmp = nodeMap.getNamedItem("prezzoUV_1");
            if (prezzoNodeTmp != null)
            {
                prezzoUV_1 = Double.parseDouble(prezzoNodeTmp.getNodeValue());
            }
            prezzoNodeTmp = nodeMap.getNamedItem("prezzoUV_2");
            if (prezzoNodeTmp != null)
            {
                prezzoUV_2 = Double.parseDouble(prezzoNodeTmp.getNodeValue());
            }
            prezzoNodeTmp = nodeMap.getNamedItem("prezzoUV_3");
            if (prezzoNodeTmp != null)
            {
                prezzoUV_3 = Double.parseDouble(prezzoNodeTmp.getNodeValue());
            }

            // Only libero starts enabled, so a formato without valido_per is offered to free
            // orders alone. When valido_per exists, every flag including libero is cleared and
            // then set from the letters the value contains.
            boolean forOrdineLibero = true;
            boolean forOrdineBase = false;
            boolean forOrdineBaseDemo = false;
            boolean forOrdineCartonato = false;
            boolean forMaxiVision = false;

            boolean forOrdineMemory = false;
            boolean forOrdinePremium = false;
            boolean forOrdinePremiumDemo = false;

            boolean forOrdineDoubleBook = false;
            boolean forOrdinePrestige = false;
            boolean forOrdineDeluxe = false;

            boolean forOrdineSmartBook = false;
            boolean forOrdineSilver = false;
            boolean forOrdineQuBook = false;
            boolean forOrdineJBook = false;
            boolean forOrdineDreamLight = false;
            boolean forOrdineEcoBook = false;
            Node validoPer = nodeMap.getNamedItem("valido_per");
            if (validoPer != null)
            {
                forOrdineLibero = false;
                forOrdineBase = false;
                forOrdineBaseDemo = false;
                forOrdineCartonato = false;
                forMaxiVision = false;

                forOrdineMemory = false;
                forOrdinePremium = false;
                forOrdinePremiumDemo = false;

                forOrdineDoubleBook = false;
                forOrdinePrestige = false;
                forOrdineDeluxe = false;

                forOrdineSmartBook = false;
                forOrdineSilver = false;
                forOrdineQuBook = false;
                forOrdineJBook = false;
                forOrdineDreamLight = false;
                forOrdineEcoBook = false;
                
                // Each flag is set when its letter appears anywhere in the upper-cased value, so
                // order, case and separators do not matter: L libero, B base, D base demo, C
                // cartonato, X maxivision, M memory, P premium, Q premium demo, E double book, H
                // prestige, F deluxe, S smart book, T silver, U qu book, J j book, A dream light,
                // O eco book. For example valido_per="b,ph" enables base, premium and prestige and
                // leaves libero off; other characters are ignored.
                String strTmp = validoPer.getNodeValue().toUpperCase();
                if (strTmp.indexOf("L") >= 0)
                {
                    forOrdineLibero = true;
                }
                if (strTmp.indexOf("B") >= 0)
                {
                    forOrdineBase = true;
                }
                if (strTmp.indexOf("D") >= 0)
                {
                    forOrdineBaseDemo = true;
                }
                if (strTmp.indexOf("C") >= 0)
                {
                    forOrdineCartonato = true;
                }
                if (strTmp.indexOf("X") >= 0)
                {
                    forMaxiVision = true;
                }
                if (strTmp.indexOf("M") >= 0)
                {
                    forOrdineMemory = true;
                }
                if (strTmp.indexOf("P") >= 0)
                {
                    forOrdinePremium = true;
                }
                if (strTmp.indexOf("Q") >= 0)
                {
                    forOrdinePremiumDemo = true;
                }
                if (strTmp.indexOf("E") >= 0)
                {
                    forOrdineDoubleBook = true;
                }
                if (strTmp.indexOf("H") >= 0)
                {
                    forOrdinePrestige = true;
                }
                if (strTmp.indexOf("F") >= 0)
                {
                    forOrdineDeluxe = true;
                }
                if (strTmp.indexOf("S") >= 0)
                {
                    forOrdineSmartBook = true;
                }
                if (strTmp.indexOf("T") >= 0)
                {
                    forOrdineSilver = true;
                }
                if (strTmp.indexOf("U") >= 0)
                {
                    forOrdineQuBook = true;
                }
                if (strTmp.indexOf("J") >= 0)
                {
                    forOrdineJBook = true;
                }
                if (strTmp.indexOf("A") >= 0)
                {
                    forOrdineDreamLight = true;
                }
                if (strTmp.indexOf("O") >= 0)
                {
                    forOrdineEcoBook = true;
                }
            }

            // Per-format collections filled from the minibooks section; they are passed to
            // FormatoBookGenius empty, not null, when that section is missing.
            Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset = new Vector<CombinazioneMiniOffset>();
            Vector<FormatoMiniBookFotografico> vectorFormatiMiniBookFotografico = new Vector<FormatoMiniBookFotografico>();

            // A price block is built only for each sub-section present under prezzi; absent ones
            // reach the FormatoBookGenius constructor as null.
            FormatoInfoPerPreventivo formatoInfoPerPreventivoLibero = null;
            FormatoInfoPerPreventivo formatoInfoPerPreventivoBase = null;
            FormatoInfoPerPreventivo formatoInfoPerPreventivoCartonato = null;
            FormatoInfoPerPreventivo formatoInfoPerPreventivoPromozionale = null;

            Node prezziNode = getSubSectionNode(currentNode, "prezzi");
            if (prezziNode != null)
            {
                // Prezzi per Libero
                Node prezziLiberoNode = getSubSectionNode(prezziNode, "libero");
                Node prezziBaseNode = getSubSectionNode(prezziNode, "base");
                Node prezziPromozionaleNode = getSubSectionNode(prezziNode, "promozionale");
                Node prezziCartonatoNode = getSubSectionNode(prezziNode, "cartonato");

                if (prezziLiberoNode != null)
                {
                    // Each price block is parsed by the FormatoInfoPerPreventivo constructor,
                    // which receives the sub-section node together with the site flag and the
                    // price band.
                    formatoInfoPerPreventivoLibero = new FormatoInfoPerPreventivo(prezziLiberoNode, isSitoForEuropa, idFasciaPrezziOrderphoto);
                }

                // Prezzi per Base
                if (prezziBaseNode != null)
                {
                    formatoInfoPerPreventivoBase = new FormatoInfoPerPreventivo(prezziBaseNode, isSitoForEuropa, idFasciaPrezziOrderphoto);

                    // Checks for the box products run only when a base price block exists. Because
                    // the prestige branch is an else-if, a formato flagged both P and H is checked
                    // only for the premium prices. A failed check throws a RuntimeException naming
                    // the formato and its id, which stops the whole load.
                    if (forOrdinePremium) // Valigia Premium
                    {
                        if ((formatoInfoPerPreventivoBase.getPrezzoMaterialeNidoApe() <= 0) || (formatoInfoPerPreventivoBase.getPrezzoValigiaPremium() <= 0))
                        {
                            String errorMessage = "File dei prodotti non configurato correttamente per formato " + formato + ",ID=" + proId;
                            errorMessage += "\n prezzoMaterialeNidoApe=" + formatoInfoPerPreventivoBase.getPrezzoMaterialeNidoApe();
                            errorMessage += "\n prezzoValigiaPremium=" + formatoInfoPerPreventivoBase.getPrezzoValigiaPremium();
                            throw new RuntimeException(errorMessage);
                        }
                    }
                    else if (forOrdinePrestige) // Cofanetto Prestige
                    {
                        if ((formatoInfoPerPreventivoBase.getPrezzoScatolaPrestige() <= 0))
                        {
                            String errorMessage = "File dei prodotti non configurato correttamente per formato " + formato + ",ID=" + proId;
                            errorMessage += "\n PrezzoScatolaPrestige=" + formatoInfoPerPreventivoBase.getPrezzoScatolaPrestige();
                            throw new RuntimeException(errorMessage);
                        }

                        // Both prestige precalculated codes must be present and non-empty; a
                        // missing attribute and an empty string are rejected alike, each with its
                        // own message.
                        if ((codiceBollettazionePrecalcolatoPrestigePersonalizzato == null) || (codiceBollettazionePrecalcolatoPrestigePersonalizzato.equals("")))
                        {
                            String errorMessage = "File dei prodotti non configurato correttamente per formato " + formato + ",ID=" + proId;
                            errorMessage += "\n codiceBollettazionePrecalcolatoPrestige=" + codiceBollettazionePrecalcolatoPrestigePersonalizzato;
                            throw new RuntimeException(errorMessage);
                        }

                        if ((codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213 == null) || (codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213.equals("")))
                        {
                            String errorMessage = "File dei prodotti non configurato correttamente per formato " + formato + ",ID=" + proId;
                            errorMessage += "\n codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213=" + codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213;
                            throw new RuntimeException(errorMessage);
                        }
                    }
                }

                // Prezzi per CartonatoBase
                if (prezziCartonatoNode != null)
                {
                    formatoInfoPerPreventivoCartonato = new FormatoInfoPerPreventivo(prezziCartonatoNode, isSitoForEuropa, idFasciaPrezziOrderphoto);
                }
                
                 // Prezzi per Promozionale
                if (prezziPromozionaleNode != null)
                {
                    formatoInfoPerPreventivoPromozionale = new FormatoInfoPerPreventivo(prezziPromozionaleNode, isSitoForEuropa, idFasciaPrezziOrderphoto);
                }
            }

            // Reperisco le informazioni sui minibooks
            Node minibooksNode = getSubSectionNode(currentNode, "minibooks");
            if (minibooksNode != null)
            {
                Node minibooksFotoNode = getSubSectionNode(minibooksNode, "fotografici");
                Node minibooksOffsetNode = getSubSectionNode(minibooksNode, "offset");

                // carico i formati per i mini books fotografici
                if (minibooksFotoNode != null)
                {
                    NodeList miniFotoList = minibooksFotoNode.getChildNodes();
                    // per ogni mini Fotografico
                    for (int j = 0; miniFotoList != null && j < miniFotoList.getLength(); j++)
                    {
                        Node currMiniNode = miniFotoList.item(j);
                        NamedNodeMap miniFotoAttrs = currMiniNode.getAttributes();
                        // Every child node of fotografici is visited, whatever its tag. Text and
                        // comment nodes return null attributes and are skipped, so only elements
                        // become mini formats.
                        if (miniFotoAttrs != null)
                        {
                            // nome, w and h are mandatory on each element, and the
                            // FormatoMiniBookFotografico constructor takes the width before the
                            // height.
                            String nome = miniFotoAttrs.getNamedItem("nome").getNodeValue();
                            String strW = miniFotoAttrs.getNamedItem("w").getNodeValue();
                            String strH = miniFotoAttrs.getNamedItem("h").getNodeValue();
                            FormatoMiniBookFotografico currFormatoMiniBookFotografico = new FormatoMiniBookFotografico(nome, Double.valueOf(strW), Double.valueOf(strH));
                            vectorFormatiMiniBookFotografico.add(currFormatoMiniBookFotografico);
                        }
                    }
                }

                // Carico le possibili combinazioni tra mini minibooks
                if (minibooksOffsetNode != null)
                {
                    NodeList miniOffsetList = minibooksOffsetNode.getChildNodes();
                    // per ogni minicombinazione offset
                    for (int j = 0; miniOffsetList != null && j < miniOffsetList.getLength(); j++)
                    {
                        Node currMiniNode = miniOffsetList.item(j);
                        NamedNodeMap miniCombosAttrs = currMiniNode.getAttributes();
                        // As with the photographic ones, every element child of offset becomes a
                        // CombinazioneMiniOffset, whatever its tag; only nome is mandatory,
                        // everything else below is optional.
                        if (miniCombosAttrs != null)
                        {
                            String nome = miniCombosAttrs.getNamedItem("nome").getNodeValue();
                            tmpNode = miniCombosAttrs.getNamedItem("codice");
                            String codiceBollettazione = null;
                            if (tmpNode != null)
                            {
                                codiceBollettazione = tmpNode.getNodeValue();
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("codicePrecalcolato");
                            String codiceBollettazionePrecalcolatoCombinazioneOffset = null;
                            if (tmpNode != null)
                            {
                                codiceBollettazionePrecalcolatoCombinazioneOffset = tmpNode.getNodeValue();
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("codicePerPrestige");
                            String codicePerPrestige = null;
                            if (tmpNode != null)
                            {
                                codicePerPrestige = tmpNode.getNodeValue();
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("codicePerOpzione");
                            String codicePerOpzione = null;
                            if (tmpNode != null)
                            {
                                codicePerOpzione = tmpNode.getNodeValue();
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("codicePrecalcolatoPerPrestige");
                            String codicePrecalcolatoPerPrestige = null;
                            if (tmpNode != null)
                            {
                                codicePrecalcolatoPerPrestige = tmpNode.getNodeValue();
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("prezzoPerPrecalcolatoPrestige");
                            Double prezzoPerPrecalcolatoPrestige = null;
                            if (tmpNode != null)
                            {
                                prezzoPerPrecalcolatoPrestige = Double.valueOf(tmpNode.getNodeValue());
                            }

                            // A missing id leaves idProdotto at 0 and a non-numeric one throws
                            // NumberFormatException; getCombinazioneMiniOffsetById later searches
                            // on this value.
                            tmpNode = miniCombosAttrs.getNamedItem("id");
                            int idProdotto = 0;
                            String strIdProdotto = null;
                            if (tmpNode != null)
                            {
                                strIdProdotto = tmpNode.getNodeValue();
                                idProdotto = Integer.parseInt(strIdProdotto);
                            }

                            // The base price goes through the site and band helper and defaults to
                            // 0 instead of null when absent, since the constructor needs a
                            // primitive value.
                            tmpNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa( miniCombosAttrs, "prezzo", isSitoForEuropa, idFasciaPrezziOrderphoto); 
                            double prezzo = 0;
                            if (tmpNode != null)
                            {
                                String strPrezzo = tmpNode.getNodeValue();
                                prezzo = Double.parseDouble(strPrezzo);
                            }

                            // prezzoEpoquePerDoubleDaSolo also goes through the site and band
                            // helper and stays null when absent. prezzoPerPrecalcolato,
                            // prezzoPerPrecalcolatoPrestige and prezzoDaOpzione are plain
                            // attributes read with Double.valueOf.
                            tmpNode = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa( miniCombosAttrs, "prezzoEpoquePerDoubleDaSolo", isSitoForEuropa, idFasciaPrezziOrderphoto); 
                            Double prezzoEpoquePerDoubleDaSolo = null;
                            if (tmpNode != null)
                            {
                                String strPrezzoEpoquePerDoubleDaSolo = tmpNode.getNodeValue();
                                prezzoEpoquePerDoubleDaSolo = Double.valueOf(strPrezzoEpoquePerDoubleDaSolo);
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("prezzoPerPrecalcolato");
                            Double prezzoPerPrecalcolato = null;
                            if (tmpNode != null)
                            {
                                prezzoPerPrecalcolato = Double.valueOf(tmpNode.getNodeValue());
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("nomePremium");
                            String nomePremium = null;
                            if (tmpNode != null)
                            {
                                nomePremium = tmpNode.getNodeValue();
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("codicePrecalcolatoEpoquePerDoubleDaSolo");
                            String codicePrecalcolatoEpoquePerDoubleDaSolo = null;
                            if (tmpNode != null)
                            {
                                codicePrecalcolatoEpoquePerDoubleDaSolo = tmpNode.getNodeValue();
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("codicePrecalcolatoDaOpzione");
                            String codicePrecalcolatoDaOpzione = null;
                            if (tmpNode != null)
                            {
                                codicePrecalcolatoDaOpzione = tmpNode.getNodeValue();
                            }

                            tmpNode = miniCombosAttrs.getNamedItem("prezzoDaOpzione");
                            Double prezzoDaOpzione = null;
                            if (tmpNode != null)
                            {
                                prezzoDaOpzione = Double.valueOf(tmpNode.getNodeValue());
                            }

                            // Only name, code, id and price go through the constructor. Each
                            // optional value is applied with its setter only when present, so an
                            // absent attribute leaves whatever default CombinazioneMiniOffset
                            // itself holds.
                            CombinazioneMiniOffset currCombinazioneMiniOffset = new CombinazioneMiniOffset(nome, codiceBollettazione, idProdotto, prezzo);
                            if (nomePremium != null)
                            {
                                currCombinazioneMiniOffset.setNomePremium(nomePremium);
                            }
                            if (codiceBollettazionePrecalcolatoCombinazioneOffset != null)
                            {
                                currCombinazioneMiniOffset.setCodiceBollettazionePrecalcolato(codiceBollettazionePrecalcolatoCombinazioneOffset);
                            }

                            if (codicePerPrestige != null)
                            {
                                currCombinazioneMiniOffset.setCodicePerPrestige(codicePerPrestige);
                            }

                            if (codicePerOpzione != null)
                            {
                                currCombinazioneMiniOffset.setCodicePerOpzione(codicePerOpzione);
                            }

                            if (codicePrecalcolatoPerPrestige != null)
                            {
                                currCombinazioneMiniOffset.setCodicePrecalcolatoPerPrestige(codicePrecalcolatoPerPrestige);
                            }

                            if (prezzoPerPrecalcolato != null)
                            {
                                currCombinazioneMiniOffset.setPrezzoPerPrecalcolato(prezzoPerPrecalcolato);
                            }

                            if (prezzoPerPrecalcolatoPrestige != null)
                            {
                                currCombinazioneMiniOffset.setPrezzoPerPrecalcolatoPrestige(prezzoPerPrecalcolatoPrestige);
                            }

                            if (prezzoEpoquePerDoubleDaSolo != null)
                            {
                                currCombinazioneMiniOffset.setPrezzoEpoquePerDoubleDaSolo(prezzoEpoquePerDoubleDaSolo);
                            }

                            if (codicePrecalcolatoEpoquePerDoubleDaSolo != null)
                            {
                                currCombinazioneMiniOffset.setCodicePrecalcolatoEpoquePerDoubleDaSolo(codicePrecalcolatoEpoquePerDoubleDaSolo);
                            }
                            
                            if (prezzoDaOpzione != null)
                            {
                                currCombinazioneMiniOffset.setPrezzoDaOpzione(prezzoDaOpzione);
                            }
                            
                            if (codicePrecalcolatoDaOpzione != null)
                            {
                                currCombinazioneMiniOffset.setCodicePrecalcolatoDaOpzione(codicePrecalcolatoDaOpzione);
                            }

                            vectorCombinazioniMiniOffset.add(currCombinazioneMiniOffset);
                        }
                    }
                }

            }

            // Elenco delle copertine

            Node copertineNode = getSubSectionNode(currentNode, "copertine");
            // Only children named exactly copertina become CopertinaBookFotografico objects, each
            // parsed by its own constructor with the site flag and price band. The list is empty,
            // not null, when the section is absent.
            ArrayList<CopertinaBookFotografico> listaCopertine = new ArrayList<CopertinaBookFotografico>();
            if (copertineNode != null)
            {
                NodeList copertineNodes = copertineNode.getChildNodes();
                // scorro le copertine
                for (int k = 0; copertineNodes != null && k < copertineNodes.getLength(); k++)
                {
                    Node currCopertinaNode = copertineNodes.item(k);
                    if (currCopertinaNode.getNodeName().equals("copertina"))
                    {

                        CopertinaBookFotografico currentCopertina = new CopertinaBookFotografico(currCopertinaNode, isSitoForEuropa, idFasciaPrezziOrderphoto);
                        listaCopertine.add(currentCopertina);
                    }
                }
            }

            // The constructor takes larghezza before altezza, although the attributes were read as
            // h then w. It covers only the first eight order flags, libero through premium demo;
            // the remaining flags are applied by the setters that follow.
            FormatoBookGenius formatoGenius = new FormatoBookGenius(formato, Integer.parseInt(proId), larghezza, altezza, vectorCombinazioniMiniOffset, vectorFormatiMiniBookFotografico, formatoInfoPerPreventivoLibero, formatoInfoPerPreventivoBase, formatoInfoPerPreventivoCartonato, formatoInfoPerPreventivoPromozionale, listaCopertine, forOrdineLibero, forOrdineBase, forOrdineBaseDemo, forOrdineCartonato, forMaxiVision, forOrdineMemory, forOrdinePremium, forOrdinePremiumDemo);

            // Assegno l'attributo per Ordine Double Book (Si'/No)
            formatoGenius.setForOrdineDoubleBook(forOrdineDoubleBook);
            formatoGenius.setForOrdinePrestige(forOrdinePrestige);
            formatoGenius.setForOrdineDeluxe(forOrdineDeluxe);
            formatoGenius.setForOrdineSmartBook(forOrdineSmartBook);
            formatoGenius.setForOrdineSilver(forOrdineSilver);
            formatoGenius.setForOrdineQuBook(forOrdineQuBook);
            formatoGenius.setForOrdineJBook(forOrdineJBook);
            formatoGenius.setForOrdineDreamLight(forOrdineDreamLight);
            formatoGenius.setForOrdineEcoBook(forOrdineEcoBook);

            formatoGenius.setCodiceUV_1(codiceUV_1);
            formatoGenius.setCodiceUV_2(codiceUV_2);
            formatoGenius.setCodiceUV_3(codiceUV_3);

            formatoGenius.setPrezzoUV_1(prezzoUV_1);
            formatoGenius.setPrezzoUV_2(prezzoUV_2);
            formatoGenius.setPrezzoUV_3(prezzoUV_3);
            formatoGenius.setCodiceBollettazionePrecalcolato(codiceBollettazionePrecalcolato);
            formatoGenius.setCodiceBollettazionePrecalcolatoPerCampionario(codiceBollettazionePrecalcolatoPerCampionario);
            formatoGenius.setCodiceBollettazionePrecalcolatoPremium(codiceBollettazionePrecalcolatoPremium);
            formatoGenius.setCodiceBollettazionePrecalcolatoDouble(codiceBollettazionePrecalcolatoDouble);
            formatoGenius.setCodiceBollettazionePrecalcolatoDeluxe(codiceBollettazionePrecalcolatoDeluxe);
            formatoGenius.setCodiceBollettazionePrecalcolatoPrestigePersonalizzato(codiceBollettazionePrecalcolatoPrestigePersonalizzato);
            formatoGenius.setCodiceBollettazionePrecalcolatoPrestigeCoccodrillo(codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213);
            
            // Alternative sizes are stored only as complete pairs: a formato with wAccop but no
            // hAccop keeps neither. The same holds for the con stampe, Qu book rimboccata and
            // taglio vivo pairs, which leaves FormatoBookGenius with both values or neither.
            if ( altezzaPerDoubleAccoppiato != null && larghezzaPerDoubleAccoppiato != null)
            {
                formatoGenius.setAltezzaPerDoubleAccoppiato(altezzaPerDoubleAccoppiato);
                formatoGenius.setLarghezzaPerDoubleAccoppiato(larghezzaPerDoubleAccoppiato);
            }
            
            if ( altezzaPerDoubleConStampe != null && larghezzaPerDoubleConStampe != null)
            {
                formatoGenius.setAltezzaPerDoubleConStampe(altezzaPerDoubleConStampe);
                formatoGenius.setLarghezzaPerDoubleConStampe(larghezzaPerDoubleConStampe);
            }
            
            if ( altezzaPerQuBookConCopertinaRimboccata != null && larghezzaPerQuBookConCopertinaRimboccata != null)
            {
                formatoGenius.setAltezzaPerQuBookConCopertinaRimboccata(altezzaPerQuBookConCopertinaRimboccata);
                formatoGenius.setLarghezzaPerQuBookConCopertinaRimboccata(larghezzaPerQuBookConCopertinaRimboccata);
            }

            if ( altezzaTaglioVivo != null && larghezzaTaglioVivo != null)
            {
                formatoGenius.setAltezzaTaglioVivo(altezzaTaglioVivo);
                formatoGenius.setLarghezzaTaglioVivo(larghezzaTaglioVivo);
            }
            
            // MemoryBookInfos is built only from a resolved prezzoMemoryBook; the supplement and
            // the three codes may still be null inside it.
            if (prezzoMemoryBook != null)
            {
                MemoryBookInfos memoryBookInfos = new MemoryBookInfos(prezzoMemoryBook, supplementoUVperMemoryBook, codiceMemoryBook, codiceUVperMemoryBook, codiceBollettazionePrecalcolatoMemory);
                formatoGenius.setMemoryBookInfos(memoryBookInfos);
            }

            // Formats keep document order, and the first-match lookups below return the earliest
            // formato when ids or names repeat.
            listaFormatiBookGenius.add(formatoGenius);
        }
        
        // Carico la lista dei risguardi
        if (risguardiNode != null)
        {
            // Risguardo and Bristol lists are rebuilt only when their section exists; without it
            // the previous list, or null on the first load, remains. Only children whose tag is
            // exactly risguardo or bristol are parsed.
            listaRisguardi = new ArrayList<Risguardo>();
            NodeList risguradiNodes = risguardiNode.getChildNodes();
            for (int k = 0; risguradiNodes != null && k < risguradiNodes.getLength(); k++)
            {
                Node currRisguardoNode = risguradiNodes.item(k);
                if (currRisguardoNode.getNodeName().equals("risguardo"))
                {
                    listaRisguardi.add(new Risguardo(currRisguardoNode));
                }
            }
        }

        // Carico la lista dei Bristol
        if (bristolNode != null)
        {
            listaBristol = new ArrayList<Bristol>();
            NodeList bristolNodes = bristolNode.getChildNodes();
            for (int k = 0; bristolNodes != null && k < bristolNodes.getLength(); k++)
            {
                Node currBristolNode = bristolNodes.item(k);
                if (currBristolNode.getNodeName().equals("bristol"))
                {
                    listaBristol.add(new Bristol(currBristolNode));
                }
            }
        }
        
        //altri prezzi 
        if (altriPrezziNode != null)
        {
            // Children are matched by exact tag name, spelling included, and unrecognised tags are
            // skipped. Each recognised value overwrites the corresponding static default only when
            // its attribute resolves, so a partial node changes only the prices it carries.
            NodeList altriPrezziNodeList = altriPrezziNode.getChildNodes();
            for (int i = 0; i < altriPrezziNodeList.getLength(); i++)
            {
                Node currentNode = altriPrezziNodeList.item(i);
                // prezzo fills the price for four and prezzoPerDue the price for two; codice is a
                // plain attribute, and QTA_FOR_MINI_EPOQUE stays fixed at 4 whatever is
                // configured.
                if (currentNode.getNodeName().equals("MiniEpoqueAccopppiato"))
                {
                    NamedNodeMap attributes = currentNode.getAttributes();
                    Node nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attributes, "prezzo", isSitoForEuropa, idFasciaPrezziOrderphoto);
                    if (nodeTmp != null)
                    {
                        String strTmp = nodeTmp.getNodeValue();
                        MINI_EPOQUE_PREZZO_PER_4 = Double.valueOf(strTmp);
                    }

                    nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attributes, "prezzoPerDue", isSitoForEuropa, idFasciaPrezziOrderphoto);
                    if (nodeTmp != null)
                    {
                        String strTmp = nodeTmp.getNodeValue();
                        MINI_EPOQUE_PREZZO_PER_2 = Double.valueOf(strTmp);
                    }

                    nodeTmp = attributes.getNamedItem("codice");
                    if (nodeTmp != null)
                    {
                        MINI_EPOQUE_CODICE_BOLLETTAZIONE = nodeTmp.getNodeValue();
                    }
                }
                else if (currentNode.getNodeName().equals("SupplementoTipoCartaMista"))
                {
                    NamedNodeMap attributes = currentNode.getAttributes();
                    // SupplementoTipoCartaMista and AvviamentoTipoCartaSpecial each carry a single
                    // prezzo attribute, resolved through the site and band helper like the other
                    // prices.
                    Node nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attributes, "prezzo", isSitoForEuropa, idFasciaPrezziOrderphoto);
                    if (nodeTmp != null)
                    {
                        String strTmp = nodeTmp.getNodeValue();
                        SUPPLEMENTO_PER_TIPO_CARTA_MISTA = Double.valueOf(strTmp);
                    }
                }
                else if (currentNode.getNodeName().equals("AvviamentoTipoCartaSpecial"))
                {
                    NamedNodeMap attributes = currentNode.getAttributes();
                    Node nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attributes, "prezzo", isSitoForEuropa, idFasciaPrezziOrderphoto);
                    if (nodeTmp != null)
                    {
                        String strTmp = nodeTmp.getNodeValue();
                        PREZZO_AVVIAMENTO_TIPO_CARTA_SPECIAL = Double.valueOf(strTmp);
                    }
                }
                else if (currentNode.getNodeName().equals("EpoqueWithDoubleAccopppiato"))
                {
                    NamedNodeMap attributes = currentNode.getAttributes();
                    Node nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attributes, "prezzo", isSitoForEuropa, idFasciaPrezziOrderphoto);
                    if (nodeTmp != null)
                    {
                        String strTmp = nodeTmp.getNodeValue();
                        PREZZO_EPOQUE_PER_DOUBLE_ACCOPPIATO = Double.valueOf(strTmp);
                    }
                }
                else if (currentNode.getNodeName().equals("PercentualiScontoPerCoppieAggiuntiveDoubleAccoppiato"))
                {
                    NamedNodeMap attributes = currentNode.getAttributes();
                    // The two discount percentages keep their 15.0 defaults unless
                    // percSecondaCoppia or percTerzaCoppia resolve, and each is read independently
                    // of the other.
                    Node nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attributes, "percSecondaCoppia", isSitoForEuropa, idFasciaPrezziOrderphoto);
                    if (nodeTmp != null)
                    {
                        String strTmp = nodeTmp.getNodeValue();
                        PERCENTUALE_SCONTO_SECONDA_COPPIA_DOUBLE_ACCOPPIATO = Double.valueOf(strTmp);
                    }

                    nodeTmp = StaticFieldsAndMethods.getAppropriateAttributeNodeIfEuropa(attributes, "percTerzaCoppia", isSitoForEuropa, idFasciaPrezziOrderphoto);
                    if (nodeTmp != null)
                    {
                        String strTmp = nodeTmp.getNodeValue();
                        PERCENTUALE_SCONTO_TERZA_COPPIA_DOUBLE_ACCOPPIATO = Double.valueOf(strTmp);
                    }
                }
            }
        }

        // Caricamento attributi di limits
        if (limitsNode != null)
        {
            //Numero massimo di fogli pagine per un book
            Node currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesBook", isSitoForEuropa, idFasciaPrezziOrderphoto);
            // Each limit is a child element fetched through getAppropriateNodeIfEuropa with the
            // site and band, and its text is parsed as an int. A missing node keeps the default.
            // Non-numeric text throws NumberFormatException and stops the load, leaving the limits
            // after it unchanged.
            Integer tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS = tmp;
            }

            // Numero minimo di fogli per un book
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesBook", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_BOOK_GENIUS = tmp;
            }

            // Numero minimo di fogli per un miniBook
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesMiniBook", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_MINIBOOK_GENIUS = tmp;
            }

            // Numero massimo di miniBooks fotografici
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxMiniBookFoto",isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_MINIBOOK_FOTOGRAFICI_GENIUS = tmp;
            }

            // Numero minimo di pagine per un BookCartonatoBase
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesCartonato", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_CARTONATO = tmp;
            }

            // Numero massimo di pagine per un BookCartonatoBase
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesCartonato", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_CARTONATO = tmp;
            }

            // Numero minimo di pagine per Calcolare il costo di un prodotto PRO
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinFogliPerCalcoloCostoProdottoPro", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_PER_CALCOLO_PREZZO_PRODOTTO_PRO = tmp;
            }

            // Numero minimo di pagine per un book base
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesBookBase", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE = tmp;
            }

            // Numero massimo di pagine per un book base
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesBookBase", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_BOOK_BASE = tmp;
            }

            // Numero minimo di pagine per Calcolare il prezzo di un book base
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesForCalcoloBookBase", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE = tmp;
            }

            // Numero minimo di pagine per un book Happy
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesHappy", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_HAPPYBOOK = tmp;
            }

            // Numero massimo di pagine per un book Happy
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesHappy", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_HAPPYBOOK = tmp;
            }

            // Numero minimo di pagine per un book Prestige
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesPrestige", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE = tmp;
            }

            // Numero massimo di pagine per un book Prestige
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesPrestige", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_PRESTIGE = tmp;
            }

            // Numero minimo di pagine per Calcolare il prezzo di un book Prestige
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesForCalcoloPrestige", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_PRESITGE = tmp;
            }

            // Numero minimo di pagine per un book Deluxe
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesDeluxe", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_DELUXE = tmp;
            }

            // Numero massimo di pagine per un book Deluxe
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesDeluxe", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_DELUXE = tmp;
            }

            // Numero minimo di pagine per Calcolare il prezzo di un book Deluxe
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesForCalcoloDeluxe", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DELUXE = tmp;
            }

            // Numero minimo di pagine per un book Smart
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesSmart", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_SMART_BOOK = tmp;
            }

            // Numero massimo di pagine per un book Smart
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesSmart", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_SMART_BOOK = tmp;
            }

            // Numero minimo di pagine per un book Memory
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesMemory", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_MEMORY = tmp;
            }

            // Numero massimo di pagine per un book Memory
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesMemory", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_MEMORY = tmp;
            }

            // Numero minimo di pagine per un book Double
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesDouble", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK = tmp;
            }

            // Numero massimo di pagine per un book Double
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesDouble", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_DOUBLE_BOOK = tmp;
            }
            
            // Numero minimo di pagine per un book Qu
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesQuBook", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK = tmp;
            }

            // Numero massimo di pagine per un book Qu
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesQuBook", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_QU_BOOK = tmp;
            }

            // Numero minimo di pagine per Calcolare il prezzo di un book Qu
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesForCalcoloQuBook", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_QU_BOOK = tmp;
            }
            
            // Numero minimo di pagine per un book Dream Light
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesDreamLight", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT = tmp;
            }

            // Numero massimo di pagine per un book Dream Light
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesDreamLight", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                // numMaxPagesDreamLight sets the maximum for the taglio vivo cover only; the
                // rimboccata maximum comes from its own node below.
                MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_TAGLIO_VIVO = tmp;
            }
            
            // Numero massimo di pagine per un book Dream Light con copertina rimboccata
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMaxPagesDreamLightCopRimboccata", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA = tmp;
            }

            // Numero minimo di pagine per Calcolare il prezzo di un book Dream Light
            currLimitNodeChild = StaticFieldsAndMethods.getAppropriateNodeIfEuropa(limitsNode, "numMinPagesForCalcoloDreamLight", isSitoForEuropa, idFasciaPrezziOrderphoto);
            tmp = getIntValueIdNotNull(currLimitNodeChild);
            if (tmp != null)
            {
                MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT = tmp;
            }
        }
    }   
        
        /**
         * Replaces the dorso retro palette with the colore children of coloriDorsoRetroDreamLight,
         * each parsed by PlexiglassAndTessuti.readColoreMaterialeFromXmlNode and kept in document
         * order. The new list is assigned before parsing, so a failure leaves it partly filled.
         * coloriDorsoRetroDreamLight is required whenever this runs, because getChildNodes is
         * called on the result without a null check.
         */
        public static void initializeDreamProperties(Node xmlNode){
        listaColoriPerDorsoRetroPerDreamLightLove = new ArrayList<ColoreMateriale>();
        Node coloriPerDorsoRetroPerDreamLightNode = xmlUtilities.retrieveChildNode(xmlNode, "coloriDorsoRetroDreamLight");   
        NodeList coloriNodes = coloriPerDorsoRetroPerDreamLightNode.getChildNodes();
        for(int i=0; coloriNodes != null && i<coloriNodes.getLength(); i++){
            Node currColoreNode = coloriNodes.item(i);
            if(currColoreNode.getNodeName() != null && currColoreNode.getNodeName().equals("colore")){
                ColoreMateriale c = PlexiglassAndTessuti.readColoreMaterialeFromXmlNode(currColoreNode);
                listaColoriPerDorsoRetroPerDreamLightLove.add(c);
            }
        }

    }

    /**
     * Returns null when n is null, otherwise the int parsed from n's first child. An element with
     * no child throws, and so does text such as "12 " with a trailing space, because
     * Integer.parseInt does not trim.
     */
    private static Integer getIntValueIdNotNull(Node n)
    {
        Integer result = null;
        if (n != null)
        {
            String str = n.getFirstChild().getNodeValue();
            result = Integer.parseInt(str);
        }
        return result;
    }

    /**
     * Builds a fresh list from children whose tag equals tipoCarta ignoring case, each parsed by
     * the TipoCartaGenius node constructor, keeping document order; a section with no such child
     * gives an empty list.
     */
    private static ArrayList<TipoCartaGenius> loadListaTipiCarta(Node tipiCartaParentNode, boolean isSitoForEuropa, Integer idFasciaPrezziOrderphoto)
    {
        ArrayList<TipoCartaGenius> vectorTipiCarta = new ArrayList<TipoCartaGenius>();
        NodeList tipiCartaBookNodes = null;
        tipiCartaBookNodes = tipiCartaParentNode.getChildNodes();

        if (tipiCartaBookNodes != null)
        {
            for (int i = 0; i < tipiCartaBookNodes.getLength(); i++)
            {
                Node currentNode = tipiCartaBookNodes.item(i);
                // Tag matching here ignores case, unlike getSubSectionNode, so tipocarta and
                // TipoCarta are both accepted.
                if (currentNode != null && currentNode.getNodeName().equalsIgnoreCase("tipoCarta"))
                {
                    TipoCartaGenius currentTipoCarta = new TipoCartaGenius(currentNode);
                    vectorTipiCarta.add(currentTipoCarta);
                }
            }
        }

        return vectorTipiCarta;
    }

    /**
     * Returns the first format whose proId equals the argument, or null when none matches or
     * nothing has been loaded yet.
     */
    public static FormatoBookGenius getFormatoBookGeniusById(int idProdFormatoGenius)
    {
        FormatoBookGenius searchedFormatoBookGenius = null;
        for (int i = 0; listaFormatiBookGenius != null && i < listaFormatiBookGenius.size(); i++)
        {
            FormatoBookGenius currFbg = listaFormatiBookGenius.get(i);
            if (currFbg.proId == idProdFormatoGenius)
            {
                searchedFormatoBookGenius = currFbg;
                break;
            }
        }
        return searchedFormatoBookGenius;
    }

    /**
     * Searches every format's combination vector for a CombinazioneMiniOffset with the given
     * product id, returning null when none matches. Combinations parsed without an id carry 0, so
     * asking for 0 can match them.
     */
    public static CombinazioneMiniOffset getCombinazioneMiniOffsetById(int idCombinazioneMiniOffset)
    {
        CombinazioneMiniOffset searchedCombinazioneMiniOffset = null;
        for (int i = 0; i < listaFormatiBookGenius.size(); i++)
        {
            FormatoBookGenius currFormatoBookGenius = listaFormatiBookGenius.get(i);
            Vector<CombinazioneMiniOffset> listaCombinazioneMiniOffsets = currFormatoBookGenius.getVectorCombinazioniMiniOffset();

            for (int j = 0; j < listaCombinazioneMiniOffsets.size(); j++)
            {
                CombinazioneMiniOffset currCombinazioneMiniOffset = listaCombinazioneMiniOffsets.get(j);
                if (currCombinazioneMiniOffset.getIdProdotto() == idCombinazioneMiniOffset)
                {
                    searchedCombinazioneMiniOffset = currCombinazioneMiniOffset;
                    break;
                }
            }
        }
        return searchedCombinazioneMiniOffset;
    }
    
    /**
     * Searches formats in load order and returns the first cover with the given id from
     * getListaCopertinePerTuttiITipiDiOrdine. When two formats share a cover id, the earlier
     * format's object is returned; null when none matches or nothing is loaded.
     */
    public static CopertinaBookFotografico getCopertinaPerId(int idCopertina)
    {
        CopertinaBookFotografico searchedCopertina = null;
        for (int i = 0; listaFormatiBookGenius != null && i < listaFormatiBookGenius.size(); i++)
        {
            FormatoBookGenius currFormatoBookGenius = listaFormatiBookGenius.get(i);
            ArrayList<CopertinaBookFotografico> listaCopertine = currFormatoBookGenius.getListaCopertinePerTuttiITipiDiOrdine();
        
            // cerco la copertina con l'id richiesto
            for (int j = 0; listaCopertine != null && j < listaCopertine.size(); j++)
            {
                CopertinaBookFotografico currCopertina = listaCopertine.get(j);
                if (currCopertina.getId() == idCopertina)
                {
                    searchedCopertina = currCopertina;
                    break;
                }
            }
            
            if ( searchedCopertina != null)
            {
                return searchedCopertina;
            }
        }
        
        
        return searchedCopertina;
    }

    /**
     * Looks only at direct children, compares names exactly and case-sensitively, and returns the
     * first match or null. A formati element nested one level deeper is not found from the root,
     * and a null parentNode throws.
     */
    public static Node getSubSectionNode(Node parentNode, String nodeName)
    {
        NodeList childs = parentNode.getChildNodes();
        Node searchedNode = null;
        for (int i = 0; i < childs.getLength(); i++)
        {
            Node currentNode = childs.item(i);
            if (currentNode.getNodeName().equals(nodeName))
            {
                searchedNode = currentNode;
                break;
            }
        }
        return searchedNode;
    }

    /**
     * Only the document's first child is compared with XML_ROOT_NODE_NAME, so a comment or
     * processing instruction before the root element makes the result false; a document with no
     * children throws.
     */
    public static boolean isGeniusWebDoc(Document doc)
    {
        if (doc == null)
        {
            return false;
        }
        else if (doc.getFirstChild().getNodeName().equals(XML_ROOT_NODE_NAME ))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Same as the two-argument form with promozionale false.
     */
    public static ArrayList<FormatoBookGenius> getListaFormatiGenius(String orderType)
    {
        return getListaFormatiGenius( orderType, false);
    }
    
    /**
     * Filters the loaded formats by the flag matching orderType, keeping load order, and returns a
     * new list. Double book and double book with stampe share isForOrdineDoubleBook, and the two
     * dream light types share isForOrdineDreamLight. An order type not handled here, such as
     * TYPE_ORDER_HAPPYBOOK, yields an empty list; a null orderType throws.
     */
    public static ArrayList<FormatoBookGenius> getListaFormatiGenius(String orderType, boolean promozionale)
    {
        ArrayList<FormatoBookGenius> result = new ArrayList<FormatoBookGenius>();
        for (int i = 0; i < listaFormatiBookGenius.size(); i++)
        {
            FormatoBookGenius currFormatoBookGenius = listaFormatiBookGenius.get(i);

            boolean toAdd = false;
            if ( orderType.equals(TYPE_ORDER_BASE))
            {
                toAdd = currFormatoBookGenius.isForOrdineBase();
            }
            else if ( orderType.equals(TYPE_ORDER_BASE_DEMO))
            {
                toAdd = currFormatoBookGenius.isForOrdineBaseDemo();
            }
            else if ( orderType.equals(TYPE_ORDER_LIBERO))
            {
                toAdd = currFormatoBookGenius.isForOrdineLibero();
            }
             else if ( orderType.equals(TYPE_ORDER_CARTONATO_BASE))
            {
                toAdd = currFormatoBookGenius.isForOrdineCartonato();
            }
             else if ( orderType.equals(TYPE_ORDER_MAXIVISION ))
             {
                 toAdd = currFormatoBookGenius.isForOrdineMaxiVision();
             }
             else if ( orderType.equals(TYPE_ORDER_MEMORY ))
             {
                 toAdd = currFormatoBookGenius.isForOrdineMemory();
             }

            else if ( orderType.equals(TYPE_ORDER_PREMIUM ))
             {
                 toAdd = currFormatoBookGenius.isForOrdinePremium();
             }
             else if ( orderType.equals(TYPE_ORDER_PREMIUM_DEMO ))
             {
                 toAdd = currFormatoBookGenius.isForOrdinePremiumDemo();
             }
             
             else if ( orderType.equals(TYPE_ORDER_DOUBLE_BOOK ) || orderType.equals(TYPE_ORDER_DOUBLE_BOOK_WITH_STAMPE))
             {
                 toAdd = currFormatoBookGenius.isForOrdineDoubleBook();
             }
            else if ( orderType.equals(TYPE_ORDER_PRESTIGE ))
             {
                 toAdd = currFormatoBookGenius.isForOrdinePrestige();
             }
            else if ( orderType.equals(TYPE_ORDER_DELUXE ))
             {
                 toAdd = currFormatoBookGenius.isForOrdineDeluxe();
             }

            else if ( orderType.equals(TYPE_ORDER_SMART_BOOK ))
             {
                 toAdd = currFormatoBookGenius.isForOrdineSmartBook();
             }

            else if ( orderType.equals(TYPE_ORDER_QU_BOOK ))
             {
                 toAdd = currFormatoBookGenius.isForOrdineQuBook();
             }
            
            else if ( orderType.equals(TYPE_ORDER_J_BOOK ))
             {
                 toAdd = currFormatoBookGenius.isForOrdineJBook();
             }
            else if ( orderType.equals(TYPE_ORDER_DREAM_LIGHT_COLOR ) || orderType.equals(TYPE_ORDER_DREAM_LIGHT_LOVE))
             {
                 toAdd = currFormatoBookGenius.isForOrdineDreamLight();
             }
            else if ( orderType.equals(TYPE_ORDER_SILVER ))
             {
                 toAdd = currFormatoBookGenius.isForOrdineSilver();
             }
            else if ( orderType.equals(TYPE_ORDER_ECO_BOOK ))
             {
                 toAdd = currFormatoBookGenius.isForOrdineEcoBook();
             }
            
            if (toAdd)
            {
                result.add(currFormatoBookGenius);
            }
        }
        return result;
    }

    /**
     * Returns the live list itself, so changes a caller makes affect every later lookup.
     */
    public static ArrayList<FormatoBookGenius> getListaFormatiGenius()
    {
        return listaFormatiBookGenius;
    }

    /**
     * Replaces the catalogue wholesale; every lookup then scans the new list, and passing null
     * makes the null-guarded lookups return null.
     */
    public static void setListaFormatiGenius(ArrayList<FormatoBookGenius> aListaFormatiGenius)
    {
        listaFormatiBookGenius = aListaFormatiGenius;
    }

    /**
     * Filters the photographic papers for an order type in stages, where later rules only remove.
     * Cartonato base drops mista papers and names containing metal. Maxivision keeps only
     * non-mista names containing lucid. Every other type except pro_1 and double book with stampe
     * drops mista papers. Then pro_1 drops names containing metal, a fixed set of types drops a
     * paper named exactly metal, and prestige, deluxe and both dream light types drop one named
     * exactly seta.
     */
    public static ArrayList<TipoCartaGenius> getListaTipiCartaFotografica(String orderType)
    {
        ArrayList<TipoCartaGenius> result = new ArrayList<TipoCartaGenius>();
        for (int i = 0; listaTipiCartaFotografica != null && i < listaTipiCartaFotografica.size(); i++)
        {
            boolean toAdd = true;
            TipoCartaGenius currTipoCartaGenius = listaTipiCartaFotografica.get(i);
            String nomeCarta = currTipoCartaGenius.getNome().toLowerCase();
            if (orderType.equalsIgnoreCase(TYPE_ORDER_CARTONATO_BASE))
            {
                if (nomeCarta.indexOf("metal") >= 0)
                {
                    toAdd = false;
                }
                if ( currTipoCartaGenius.isMista())
                {
                    toAdd = false;
                }
            }
            else if (orderType.equalsIgnoreCase(TYPE_ORDER_MAXIVISION))
            {
                toAdd = false;
                if (nomeCarta.indexOf("lucid") >= 0)
                {
                    toAdd = true;
                }
                if( currTipoCartaGenius.isMista())
                {
                    toAdd = false;
                }
            }
            else if( !orderType.equalsIgnoreCase(TYPE_ORDER_PRO_1) && !orderType.equalsIgnoreCase(TYPE_ORDER_DOUBLE_BOOK_WITH_STAMPE))
            {
                if ( currTipoCartaGenius.isMista())
                {
                    toAdd = false;
                }
            }
            
            // For example a mista paper named Metal Lucido stays for double book with stampe: that
            // type skips the mista rule, and the later check wants the exact name metal. The same
            // paper is dropped for pro_1 by the contains test here.
            if (orderType.equals(TYPE_ORDER_PRO_1) && nomeCarta.toLowerCase().indexOf("metal") >= 0)
            {
                toAdd = false;
            }

            if ((orderType.equals(TYPE_ORDER_BASE) || orderType.equals(TYPE_ORDER_MEMORY) || orderType.equals(TYPE_ORDER_PREMIUM)
                    || orderType.equals(TYPE_ORDER_PRESTIGE) || orderType.equals(TYPE_ORDER_DELUXE) || orderType.equals(TYPE_ORDER_SILVER) 
                    || orderType.equals( TYPE_ORDER_DOUBLE_BOOK) || orderType.equals( TYPE_ORDER_DOUBLE_BOOK_WITH_STAMPE)
                    || orderType.equals( TYPE_ORDER_DREAM_LIGHT_COLOR) || orderType.equals( TYPE_ORDER_DREAM_LIGHT_LOVE)) && nomeCarta.toLowerCase().equals("metal"))
            {
                toAdd = false;
            }

            if ((orderType.equals(TYPE_ORDER_PRESTIGE) || orderType.equals(TYPE_ORDER_DELUXE) 
                    || orderType.equals(TYPE_ORDER_DREAM_LIGHT_COLOR) || orderType.equals(TYPE_ORDER_DREAM_LIGHT_LOVE)) && nomeCarta.toLowerCase().equals("seta"))
            {
                toAdd = false;
            }
            
            
            if(toAdd)
            {
                result.add(currTipoCartaGenius);
            }
        }
        return result;
    }
    
    /**
     * Returns the live list, which is null when no tipiCartaSpecial section has ever been loaded.
     */
    public static ArrayList<TipoCartaGenius> getListaTipiCartaSpecial()
    {
        return listaTipiCartaSpecial;
    }
    
    
    
    
    

    public static void setListaTipiCartaFotografica(ArrayList<TipoCartaGenius> aListaTipiCartaFotografica)
    {
        listaTipiCartaFotografica = aListaTipiCartaFotografica;
    }

    public static ArrayList<TipoCartaGenius> getListaTipiCartaOffset()
    {
        return listaTipiCartaOffset;
    }

    public static void setListaTipiCartaOffset(ArrayList<TipoCartaGenius> aListaTipiCartaOffset)
    {
        listaTipiCartaOffset = aListaTipiCartaOffset;
    }

    /**
     * Picks the list by TYPE, then returns the first paper with that id. If none matches and TYPE
     * is TYPE_FOR_ORDER_BOOK, id 999 returns
     * TipoCartaGenius.getCartaOffsetPerOrdineBookFotografico instead of null, so that paper
     * resolves although it is not in the loaded list. An unloaded list gives null; an unknown TYPE
     * throws before any search.
     */
    public static TipoCartaGenius getTipoCartaGeniusPerId(int id, int TYPE)
    {
        ArrayList<TipoCartaGenius> listaTipiCarta;

        if (TYPE == TYPE_FOR_ORDER_BOOK)
        {
            listaTipiCarta = listaTipiCartaFotografica;
        }
        else if ((TYPE == TYPE_FOR_ORDER_MINI_BOOK_OFFSET))
        {
            listaTipiCarta = listaTipiCartaOffset;
        }
        else if ((TYPE == TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO))
        {
            listaTipiCarta = listaTipiCartaSpecial;
        }
        else
        {
            throw new RuntimeException("TipoCarta Non prevista");
        }

        for (int i = 0; listaTipiCarta != null && i < listaTipiCarta.size(); i++)
        {
            TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);
            if (currTipoCartaGenius.getId() == id)
            {
                return currTipoCartaGenius;
            }
        }
        
        if ( (TYPE == TYPE_FOR_ORDER_BOOK) && (id == 999) )
        {
            return TipoCartaGenius.getCartaOffsetPerOrdineBookFotografico();
        }

        return null;
    }

    /**
     * Same list choice as getTipoCartaGeniusPerId, but it matches getNome ignoring case and has no
     * fallback, so a name absent from the chosen list returns null.
     */
    public static TipoCartaGenius getTipoCartaGeniusPerNome(String currNomeCarta, int TYPE)
    {
        ArrayList<TipoCartaGenius> listaTipiCarta;

        if (TYPE == TYPE_FOR_ORDER_BOOK)
        {
            listaTipiCarta = listaTipiCartaFotografica;
        }
        else if ((TYPE == TYPE_FOR_ORDER_MINI_BOOK_OFFSET))
        {
            listaTipiCarta = listaTipiCartaOffset;
        }
        else if ((TYPE == TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO))
        {
            listaTipiCarta = listaTipiCartaSpecial;
        }
        else
        {
            throw new RuntimeException("TipoCarta Non prevista");
        }

        for (int i = 0; listaTipiCarta != null && i < listaTipiCarta.size(); i++)
        {
            TipoCartaGenius currTipoCartaGenius = listaTipiCarta.get(i);
            if (currTipoCartaGenius.getNome().equalsIgnoreCase(currNomeCarta))
            {
                return currTipoCartaGenius;
            }
        }

        return null;
    }

    /**
     * Throws a C_Exception, prefixed with initialErrorMessage, at the first page that has no
     * Bristol and whose paper equals TipoCartaGenius.getEmptyElement(). Pages with a Bristol are
     * accepted whatever their paper, and a null list passes.
     */
    public static void checkListaPropertiesForSinglePageForOrders(ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders, String initialErrorMessage) throws C_Exception
    {
        for (int i = 0; listaPropertiesForSinglePageForOrders != null && i < listaPropertiesForSinglePageForOrders.size(); i++)
        {
            PropertiesForSinglePageForOrder props = listaPropertiesForSinglePageForOrders.get(i);
            // verifico che sia stato selezionato un tipo di carta per pagina
            if (props.getBristol() == null)
            {
                if (props.getTipoCartaGenius().equals(TipoCartaGenius.getEmptyElement()))
                {
                    String mess = "il tipo di carta non e' stato scelto per tutte le pagine!";
                    throw new C_Exception(initialErrorMessage + " " + mess);
                }
            }
        }
    }

    public static ArrayList<Risguardo> getListaRisguardi()
    {
        return listaRisguardi;
    }

    public static void setListaRisguardi(ArrayList<Risguardo> aListaRisguardi)
    {
        listaRisguardi = aListaRisguardi;
    }

    /**
     * Resolution order: the personalised Risguardo if its id matches, then the first loaded one
     * with that id, and finally, only for PERSONALIZED_ID (99999), the element from
     * Risguardo.getPersonalizedElementPerMontagenius. Any other unknown id returns null.
     */
    public static Risguardo getRisguardoPerId(int idRisguardo)
    {
        Risguardo personalRisguardo = getPersonalizedRisguardo();
        // The personalised entry is checked first, so it wins even over a loaded Risguardo with
        // the same id.
        if (personalRisguardo != null && personalRisguardo.getId() == idRisguardo)
        {
            return personalRisguardo;
        }

        Risguardo searchedRisguardo = null;
        for (int i = 0; listaRisguardi != null && i < listaRisguardi.size(); i++)
        {
            Risguardo currRisguardo = listaRisguardi.get(i);
            if (currRisguardo.getId() == idRisguardo)
            {
                searchedRisguardo = currRisguardo;
                break;
            }
        }
        // Se non trovo il risguardo => controllo se e' un personalizzato
        if ((searchedRisguardo == null) && (idRisguardo == PERSONALIZED_ID))
        {
            searchedRisguardo = Risguardo.getPersonalizedElementPerMontagenius();
        }
        return searchedRisguardo;
    }
    
    /**
     * Same order as getRisguardoPerId: personalised Bristol, then the loaded list, then for
     * PERSONALIZED_ID the element from Bristol.getPersonalizedElementPerMontagenius; otherwise
     * null.
     */
    public static Bristol getBristolPerId(int idBristol)
    {
        Bristol searchedBristol = null;
        Bristol personalBristol = getPersonalizedBristol();
        if (personalBristol != null && personalBristol.getId() == idBristol)
        {
            return personalBristol;
        }
        
        for (int i = 0; listaBristol != null && i < listaBristol.size(); i++)
        {
            Bristol currBristol = listaBristol.get(i);
            if (currBristol.getId() == idBristol)
            {
                searchedBristol = currBristol;
                break;
            }
        }

        if ((searchedBristol == null) && (idBristol == PERSONALIZED_ID))
        {
            searchedBristol = Bristol.getPersonalizedElementPerMontagenius();
        }
        return searchedBristol;
    }

    /**
     * Returns the live list, null until a bristol section has been loaded or setListaBristol has
     * been called.
     */
    public static ArrayList<Bristol> getListaBristol()
    {
        return listaBristol;
    }

    public static void setListaBristol(ArrayList<Bristol> aListaBristol)
    {
        listaBristol = aListaBristol;
    }

    public static Bristol getPersonalizedBristol()
    {
        return personalizedBristol;
    }

    /**
     * Stores whatever Bristol.getPersonalizedElement builds from the given id; getBristolPerId
     * then returns it for any request matching its own getId.
     */
    public static void setPersonalizedBristol(int idBristolOriginale)
    {
        personalizedBristol = Bristol.getPersonalizedElement(idBristolOriginale);
    }

    public static Risguardo getPersonalizedRisguardo()
    {
        return personalizedRisguardo;
    }

    public static void setPersonalizedRisguardo(int idRisguardoOriginale)
    {
        personalizedRisguardo = Risguardo.getPersonalizedElement(idRisguardoOriginale);
    }
    
    /**
     * Convenience form: every page from startingIndex to lastIndex gets the new lucido paper from
     * getTipoCartaDefaultLucido, and no saved per-page list is consulted.
     */
    public static OrdineBookFotografico creaOrdineBookFotograficoPerSequenzaFogli(int startingIndex, int lastIndex, boolean withUv)
    {
        TipoCartaGenius tipoCarta = getTipoCartaDefaultLucido();
        
        return creaOrdineBookFotograficoPerSequenzaFogli( startingIndex, lastIndex, withUv, tipoCarta, null);
    }

    /**
     * Builds a quantity-1 OrdineBookFotografico with one PropertiesForSinglePageForOrder per page
     * from startingIndex to lastIndex inclusive, all with the same withUv.
     * listaTipiCartaSalvatiDaTavolozza is indexed from zero for pages numbered from one, the
     * layout produced by getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders.
     * Example: pages 3 to 5 with a four-name list use entries 2 and 3 for pages 3 and 4, while
     * page 5 falls past the end and takes the album paper.
     */
    public static OrdineBookFotografico creaOrdineBookFotograficoPerSequenzaFogli(int startingIndex, int lastIndex, boolean withUv, TipoCartaGenius tipoCartaAlbum, ArrayList<String> listaTipiCartaSalvatiDaTavolozza)
    {
        ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = new ArrayList<PropertiesForSinglePageForOrder>();
        for (int i = startingIndex; i <= lastIndex; i++)
        {
            int currentIndex = i;

            TipoCartaGenius tipoCartaGeniusSalvatoDaTavolozza = null;
            if (listaTipiCartaSalvatiDaTavolozza != null)
            {
                int indexForArrayListTipoCarta = currentIndex - 1;
                if (indexForArrayListTipoCarta < listaTipiCartaSalvatiDaTavolozza.size())
                {
                    String currNomeCarta = listaTipiCartaSalvatiDaTavolozza.get(indexForArrayListTipoCarta);
                    // A saved name is tried in the photographic list, then in the special list.
                    // Last, if the album paper is the offset-for-photo-book paper, that offset
                    // paper is used. A name still unresolved leaves the page on the album paper.
                    tipoCartaGeniusSalvatoDaTavolozza = getTipoCartaGeniusPerNome(currNomeCarta, TYPE_FOR_ORDER_BOOK);
                    if (tipoCartaGeniusSalvatoDaTavolozza == null)
                    {
                        tipoCartaGeniusSalvatoDaTavolozza = getTipoCartaGeniusPerNome(currNomeCarta, TYPE_FOR_ORDER_MINI_BOOK_FOTOGRAFICO);
                    }
                    
                    if (tipoCartaGeniusSalvatoDaTavolozza == null && tipoCartaAlbum != null && tipoCartaAlbum.isCartaOffsetPerOrdineBookFotografico())
                    {
                        tipoCartaGeniusSalvatoDaTavolozza = TipoCartaGenius.getCartaOffsetPerOrdineBookFotografico();
                    }
                }
            }
            TipoCartaGenius tipoCartaPerCurrentPage;
            if (tipoCartaGeniusSalvatoDaTavolozza != null)
            {
                tipoCartaPerCurrentPage = tipoCartaGeniusSalvatoDaTavolozza;
            }
            else
            {
                // Without a saved paper, a mista album paper is replaced on each page by its
                // non-mista reference, falling back to the mista paper itself when no reference
                // resolves; a null album paper leaves the page with null.
                if (tipoCartaAlbum != null && tipoCartaAlbum.isMista())
                {
                    tipoCartaPerCurrentPage = OpzioniGeniusStatic.getTipoCartaNonMistaDiRiferimento(tipoCartaAlbum);
                    if (tipoCartaPerCurrentPage == null)
                    {
                        tipoCartaPerCurrentPage = tipoCartaAlbum;
                    }
                }
                else
                {
                    tipoCartaPerCurrentPage = tipoCartaAlbum;
                }
            }
            // The stored page index is the loop value itself, so the order's pages are numbered
            // startingIndex to lastIndex, not from zero.
            PropertiesForSinglePageForOrder p = new PropertiesForSinglePageForOrder(currentIndex, tipoCartaPerCurrentPage, withUv, true);
            listaPropertiesForSinglePageForOrders.add(p);
        }
        int qta = 1;
        return new OrdineBookFotografico(qta, listaPropertiesForSinglePageForOrders);
    }

    /**
     * Delegates to fileProdotti with the group id
     * CalendarioAccoppiato.ID_GRUPPO_CALENDARIO_OFFSET_ACCOPPIATO_PER_GENIUS and returns its
     * result unchanged.
     */
    public static Calendario getCalendarioOffsetAccoppiatoDefault(FileProdotti fileProdotti)
    {
        return fileProdotti.getCalendarioPerIdGruppo(CalendarioAccoppiato.ID_GRUPPO_CALENDARIO_OFFSET_ACCOPPIATO_PER_GENIUS);
    }

    /**
     * True only when getSystemMode returns 2 or order book mode is on, and the order type is
     * accepted by the single-argument overload. In any other mode the order type is never
     * examined.
     */
    public static boolean isMiniEpoqueOpzionabilePerTipoGenius( String orderType, OrderInfoGui orderInfoGui)
    {
        boolean result = false;
        boolean isMultisiteMode = ((orderInfoGui.getSystemMode() == 2) || orderInfoGui.isOrderBookMode());
        if ( isMultisiteMode)
        {
            if ( isMiniEpoqueOpzionabilePerTipoGenius( orderType))
            {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Accepts base, memory, premium, deluxe and silver, compared case-sensitively; prestige,
     * double book and every other type give false.
     */
    public static boolean isMiniEpoqueOpzionabilePerTipoGenius( String orderType)
    {
        boolean result = false;
        if (orderType.equals(OpzioniGeniusStatic.TYPE_ORDER_BASE) || orderType.equals(OpzioniGeniusStatic.TYPE_ORDER_MEMORY)
                || orderType.equals(OpzioniGeniusStatic.TYPE_ORDER_PREMIUM) 
                || orderType.equals(OpzioniGeniusStatic.TYPE_ORDER_DELUXE) 
                || orderType.equals(OpzioniGeniusStatic.TYPE_ORDER_SILVER) ) 
        {
            result = true;
        }
        return result;
    }
    
    /**
     * Finds the double book format with the same name, ignoring case, and returns its first double
     * book cover for which isSpecialDoubleBook is false; null when the format or such a cover is
     * missing.
     */
    public static CopertinaBookFotografico getCopertinaDoubleBookNormaleDaNomeFormatoCorrispondente(String nomeFormato)
    {
        CopertinaBookFotografico result = null;
        FormatoBookGenius formatoDoubleBookCorrispondente = recuperaFormatoPerDoubleBookDaNomeFormatoCorrispondente(nomeFormato);
        if ( formatoDoubleBookCorrispondente != null)
        {
            ArrayList<CopertinaBookFotografico> listaCopertine = formatoDoubleBookCorrispondente.getListaCopertine(TYPE_ORDER_DOUBLE_BOOK);
            for (int i = 0; listaCopertine != null && i < listaCopertine.size(); i++)
            {
                CopertinaBookFotografico copertinaBookFotografico = listaCopertine.get(i);
            
                if (!copertinaBookFotografico.isSpecialDoubleBook())
                {
                    result = copertinaBookFotografico;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the first loaded format flagged for double book whose name equals nomeFormato
     * ignoring case. Formats with that name but without the double flag are skipped.
     */
    public static FormatoBookGenius recuperaFormatoPerDoubleBookDaNomeFormatoCorrispondente(String nomeFormato)
    {
        FormatoBookGenius result = null;
        for (int i = 0; i < listaFormatiBookGenius.size(); i++)
        {
            FormatoBookGenius currFormatoBookGenius = listaFormatiBookGenius.get(i);
            if (currFormatoBookGenius.isForOrdineDoubleBook()){
                if (currFormatoBookGenius.nome.equalsIgnoreCase(nomeFormato) )
                {
                    result = currFormatoBookGenius;
                    break;
                }
            }
        }
        return result;
        
    }

    /**
     * Returns the combined double book cover and mini valigette label when the flag is set,
     * otherwise the mini valigette label alone.
     */
    public static String getIDENTIFICATIVO_PER_SOTTOORDINE_COPERTINA_DOUBLE_BOOK_ACCOPPIATO_E_MINI_VALIGETTE_PRESTIGE(boolean isWithCopertinaDoubleAccoppiato)
    {
        if (isWithCopertinaDoubleAccoppiato)
        {
            return IDENTIFICATIVO_PER_SOTTOORDINE_COPERTINA_DOUBLE_BOOK_ACCOPPIATO_E_MINI_VALIGETTE_PRESTIGE;
        }
        return IDENTIFICATIVO_PER_SOTTOORDINE_MINI_VALIGETTE_PRESTIGE;
    }
    /**
     * Private selectors passed by the three public wrappers to
     * getPathPerAnteprimaCopertinaPrestige, one per image kind.
     */
    private static int TYPE_ANTEPRIMA_ORIGINAL = 1;
    private static int TYPE_ANTEPRIMA_WORKING = 2;
    private static int TYPE_ANTEPRIMA_THUMB = 3;
    
    public static String getPathPerAnteprimaCopertinaPrestigeOriginal(String appPath, Integer idModello, FormatoBookGenius formatoBookGenius)
    {
        return getPathPerAnteprimaCopertinaPrestige( appPath, idModello, TYPE_ANTEPRIMA_ORIGINAL, formatoBookGenius);
    }

    public static String getPathPerAnteprimaCopertinaPrestigeWorking(String appPath, Integer idModello, FormatoBookGenius formatoBookGenius)
    {
        return getPathPerAnteprimaCopertinaPrestige( appPath, idModello, TYPE_ANTEPRIMA_WORKING, formatoBookGenius);
    }

    public static String getPathPerAnteprimaCopertinaPrestigeThumb(String appPath, Integer idModello, FormatoBookGenius formatoBookGenius)
    {
        return getPathPerAnteprimaCopertinaPrestige( appPath, idModello, TYPE_ANTEPRIMA_THUMB, formatoBookGenius);
    }
    
    /**
     * Always takes the image paths of cover ID_COPERTINA_PRESTIGE_COCCODRILLO_213 within the given
     * format, whichever model is requested, and returns null when the format lacks that cover.
     */
    private static String getPathPerAnteprimaCopertinaPrestige(String appPath, Integer idModello, int typeAnteprima, FormatoBookGenius formatoBookGenius)
    {
        CopertinaBookFotografico copertinaBookFotografico = formatoBookGenius.getCopertinaBookPerId(OpzioniGeniusStatic.ID_COPERTINA_PRESTIGE_COCCODRILLO_213);
        String imgPath = null;
        if (copertinaBookFotografico != null)
        {
            if (typeAnteprima == TYPE_ANTEPRIMA_THUMB)
            {
                // The three selectors map to getRelativeThumbPath, getRelativeWorkingPath and
                // getRelativeOriginalPath of the cover, each given the format and joined to
                // appPath with a forward slash.
                imgPath = appPath + "/" + copertinaBookFotografico.getRelativeThumbPath(formatoBookGenius);
            }
            else if (typeAnteprima == TYPE_ANTEPRIMA_WORKING)
            {
                imgPath = appPath + "/" + copertinaBookFotografico.getRelativeWorkingPath(formatoBookGenius);
            }
            else if (typeAnteprima == TYPE_ANTEPRIMA_ORIGINAL)
            {
                imgPath = appPath + "/" + copertinaBookFotografico.getRelativeOriginalPath(formatoBookGenius);
            }
            
            // With idModello set, the file name becomes the name without extension, an underscore,
            // the id, then the extension as RecursiveFileVital reports it; model 7 thus gets a
            // sibling of the base image. The directory is rebuilt with getAbsolutePath, so a
            // relative appPath still yields an absolute path.
            RecursiveFileVital f = new RecursiveFileVital(imgPath);
            String fileNamePerModello = f.getName();
            if (idModello != null)
            {
                fileNamePerModello = f.getNameWithoutExtension() + "_" + idModello + f.getExtension();
            }
            imgPath = f.getParentFile().getAbsolutePath() + "/" + fileNamePerModello;
        }
        return imgPath;
    }
    
    /**
     * Produces one paper name per page, index 0 for page 1, with lastIndexForFogliInterni entries.
     * Pages before startingIndexForFogliInterni stay null; the rest get the album paper's name, or
     * its non-mista reference name for a mista paper. Each property whose page is in range and
     * whose paper is not null then overwrites its slot. Example: start 2, last 4, album lucido,
     * page 3 on seta gives [null, lucido, seta, lucido].
     */
    public static ArrayList<String> getListaStringTipiCartaFromlistaPropertiesForSinglePageForOrders(TipoCartaGenius tipoCartaMistaPerAlbum, ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders, int startingIndexForFogliInterni, int lastIndexForFogliInterni)
    {
        ArrayList<String> result = new ArrayList<String>();

        for (int i = 0; i < lastIndexForFogliInterni; i++)
        {
            String nomeCartaDaAffiungere = null;
            if (i >= startingIndexForFogliInterni - 1)
            {
                if (tipoCartaMistaPerAlbum.isMista())
                {
                    nomeCartaDaAffiungere = getNomeTipoCartaNonMistaDiRiferimento(tipoCartaMistaPerAlbum);
                }
                else
                {
                    nomeCartaDaAffiungere = tipoCartaMistaPerAlbum.getNome();
                }
            }
            // Adding at index i to a list of size i appends, so the list ends with exactly
            // lastIndexForFogliInterni entries; zero or a negative value gives an empty list.
            // tipoCartaMistaPerAlbum must be non-null whenever any page reaches the album rule.
            result.add(i, nomeCartaDaAffiungere);
        }

        for (int i = 0; listaPropertiesForSinglePageForOrders != null && i < listaPropertiesForSinglePageForOrders.size(); i++)
        {
            PropertiesForSinglePageForOrder currProp = listaPropertiesForSinglePageForOrders.get(i);
            // Page indices start at 1, hence the minus one; a page beyond lastIndexForFogliInterni
            // is ignored instead of growing the list.
            int currIndex = currProp.getPageIndex() - 1;
            if (currIndex < result.size())
            {
                TipoCartaGenius currTipoCartaGenius = currProp.getTipoCartaGenius();
                String nomeCarta = null;
                if (currTipoCartaGenius != null)
                {
                    if (currTipoCartaGenius.isMista())
                    {
                        nomeCarta = getNomeTipoCartaNonMistaDiRiferimento(currTipoCartaGenius);
                    }
                    else
                    {
                        nomeCarta = currTipoCartaGenius.getNome();
                    }
                    result.set(currIndex, nomeCarta);
                }
            }
        }

        return result;
    }

    /**
     * Resolves a mista paper to the photographic paper whose id is getIdRiferimentoCartaNormale,
     * through getTipoCartaGeniusPerId with the book selector. Errors do not propagate. A non-mista
     * argument, a missing reference or an unknown id each print a RuntimeException stack trace and
     * return null, so callers must check the result.
     */
    public static TipoCartaGenius getTipoCartaNonMistaDiRiferimento(TipoCartaGenius tipoCartaMista)
    {
        TipoCartaGenius result = null;
        if (tipoCartaMista.isMista())
        {
            Integer idRiferimentoTipoCartaCartaNormale = tipoCartaMista.getIdRiferimentoCartaNormale();

            if (idRiferimentoTipoCartaCartaNormale != null)
            {
                TipoCartaGenius tipoCartaNonMistaDiRiferimento = OpzioniGeniusStatic.getTipoCartaGeniusPerId(idRiferimentoTipoCartaCartaNormale, TYPE_FOR_ORDER_BOOK);
                if (tipoCartaNonMistaDiRiferimento != null)
                {
                    result = tipoCartaNonMistaDiRiferimento;
                }
                else
                {
                    new RuntimeException("Non esiste carte normale con id = " + idRiferimentoTipoCartaCartaNormale).printStackTrace();
                }
            }
            else
            {
                new RuntimeException("Carta mista senza riferimento al tipo di carta normale corrispondente").printStackTrace();
            }

        }
        else
        {
            new RuntimeException("Funzione valida solo per tipi di carta mista").printStackTrace();
        }
        return result;
    }
    
    /**
     * Name of that reference paper, or null in every case where getTipoCartaNonMistaDiRiferimento
     * returns null.
     */
    public static String getNomeTipoCartaNonMistaDiRiferimento(TipoCartaGenius tipoCartaMista)
    {
        String result = null;
        TipoCartaGenius tipoCartaGenius = getTipoCartaNonMistaDiRiferimento(tipoCartaMista);
        if (tipoCartaGenius != null)
        {
            result = tipoCartaGenius.getNome();
        }
        return result;
    }
    
    /**
     * Each call builds a new TipoCartaGenius, so comparing by identity with an earlier result is
     * false even when the values are the same.
     */
    public static TipoCartaGenius getTipoCartaDefaultLucido()
    {
        return new TipoCartaGenius("lucido", 1, 1);
    }
    
    /**
     * Same as getTipoCartaDefaultLucido but for Satinato, again a new object on every call.
     */
    public static TipoCartaGenius getTipoCartaDefaultSatinato()
    {
        return new TipoCartaGenius("Satinato", 2, 1);
    }
    
    /**
     * Returns a new list holding each element's clone() result, sized to the source; how deep each
     * copy goes depends on PropertiesForSinglePageForOrder.clone. A null source throws.
     */
    public static ArrayList<PropertiesForSinglePageForOrder> cloneListaPropertiesForSinglePage(ArrayList<PropertiesForSinglePageForOrder> listaToClone)
    {
        ArrayList<PropertiesForSinglePageForOrder> listaCloned = new ArrayList<PropertiesForSinglePageForOrder>(listaToClone.size());
        for (PropertiesForSinglePageForOrder item : listaToClone)
        {
            listaCloned.add((PropertiesForSinglePageForOrder) item.clone());
        }
        return listaCloned;
    }   
    
    /**
     * Copies the choices in opzioniGeniusCreated onto opzioniGeniusLoaded in place. The preventivo
     * price, the accoppiati cost total and the book quantity move only when editable; the long
     * list of options below is copied in every case. The quantity moves only when the created
     * order's quantity is above zero. It survives only when conservaOrdineBookFotografico is true,
     * because otherwise the whole loaded book order is replaced at the end.
     */
    public static void setNewPropertiesToOpzioniGeniusLoaded(boolean editable, OpzioniGenius opzioniGeniusLoaded, OpzioniGenius opzioniGeniusCreated, boolean conservaOrdineBookFotografico)
    {
        if (editable)
        {
            opzioniGeniusLoaded.setPrezzoPreventivo(opzioniGeniusCreated.getPrezzoPreventivo());
            opzioniGeniusLoaded.setTotaleCostiProdottiAccoppiati(opzioniGeniusCreated.getTotaleCostiProdottiAccoppiati());

            OrdineBookFotografico ordineBookFotograficoLoaded = opzioniGeniusLoaded.getOrdineBookFotografico();
            if (ordineBookFotograficoLoaded != null)
            {
                OrdineBookFotografico ordineBookFotograficoCreated = opzioniGeniusCreated.getOrdineBookFotografico();
                if (ordineBookFotograficoCreated != null && ordineBookFotograficoCreated.getQta() > 0)
                {
                    ordineBookFotograficoLoaded.setQta(ordineBookFotograficoCreated.getQta());
                }
            }
        }
        
        // NUOVE PROPRIETA' DA AGGIORNARE
        opzioniGeniusLoaded.setUvPerTutti(opzioniGeniusCreated.isUvPerTutti());
        // Each setter receives the created value as is, so a null or default in the created
        // options replaces whatever the loaded options held.
        opzioniGeniusLoaded.setTipoCartaFotografica(opzioniGeniusCreated.getTipoCartaFotografica());
        opzioniGeniusLoaded.setTipoMaterialeDorso(opzioniGeniusCreated.getTipoMaterialeDorso());
        opzioniGeniusLoaded.setColoreDorso(opzioniGeniusCreated.getColoreDorso());
        opzioniGeniusLoaded.setTassativo48Ore(opzioniGeniusCreated.isTassativo48Ore());
        opzioniGeniusLoaded.setTassativo24Ore(opzioniGeniusCreated.isTassativo24Ore());
        opzioniGeniusLoaded.setSenzaCorrezione(opzioniGeniusCreated.isSenzaCorrezione());
        opzioniGeniusLoaded.setRichiestaMasterizzazione(opzioniGeniusCreated.isRichiestaMasterizzazione());
        opzioniGeniusLoaded.setCampionario(opzioniGeniusCreated.isCampionario());
        opzioniGeniusLoaded.setDisableAnteprimaCarrelloOrderPhoto(opzioniGeniusCreated.isDisableAnteprimaCarrelloOrderPhoto());
        opzioniGeniusLoaded.setQtaForMiniCard(opzioniGeniusCreated.getQtaForMiniCard());
        opzioniGeniusLoaded.setQtaForCalendario(opzioniGeniusCreated.getQtaForCalendario());
        opzioniGeniusLoaded.setQtaForAgenda(opzioniGeniusCreated.getQtaForAgenda());
        opzioniGeniusLoaded.setQtaForConfezioni(opzioniGeniusCreated.getQtaForConfezioni());
        opzioniGeniusLoaded.setPathMp3ForMagiciBook(opzioniGeniusCreated.getPathMp3ForMagiciBook());
        opzioniGeniusLoaded.setPercentualePerScontoCampionarioConFogliInterni(opzioniGeniusCreated.getPercentualePerScontoCampionarioConFogliInterni());
        
        opzioniGeniusLoaded.setWithRilegatura(opzioniGeniusCreated.isWithRilegatura());
        opzioniGeniusLoaded.setWithMiniEpoque(opzioniGeniusCreated.isWithMiniEpoque());
        opzioniGeniusLoaded.setQtaForMiniEpoque(opzioniGeniusCreated.getQtaForMiniEpoque());
        opzioniGeniusLoaded.setWithEpoqueForDoubleDaSolo(opzioniGeniusCreated.isWithEpoqueForDoubleDaSolo());
        opzioniGeniusLoaded.setWithRivisteOffsetScelteDaOpzione(opzioniGeniusCreated.isWithRivisteOffsetScelteDaOpzione());
        opzioniGeniusLoaded.setIntestazioneLavoroOffset(opzioniGeniusCreated.getIntestazioneLavoroOffset());
        opzioniGeniusLoaded.setWithEpoqueForDoubleAccoppiato(opzioniGeniusCreated.getWithEpoqueForDoubleAccoppiato());
        opzioniGeniusLoaded.setQtaForDoubleBookAccoppiato(opzioniGeniusCreated.getQtaForDoubleBookAccoppiato());
        opzioniGeniusLoaded.setColorePerProdotto(opzioniGeniusCreated.getColorePerProdotto());
        opzioniGeniusLoaded.setInizialeSposa(opzioniGeniusCreated.getInizialeSposa());
        opzioniGeniusLoaded.setInizialeSposo(opzioniGeniusCreated.getInizialeSposo());
        opzioniGeniusLoaded.setTestiIncisioneCopertina(opzioniGeniusCreated.getTestiIncisioneCopertina());
        opzioniGeniusLoaded.setTestiPersonalizzazioneFotografo(opzioniGeniusCreated.getTestiPersonalizzazioneFotografo());
        opzioniGeniusLoaded.setPlexiglassAndTessutoProperties(opzioniGeniusCreated.getPlexiglassAndTessutoProperties());
        opzioniGeniusLoaded.setOrdineForOffsetDinamico(opzioniGeniusCreated.getOrdineForOffsetDinamico());
        opzioniGeniusLoaded.setNumTavolozzeForValigia(opzioniGeniusCreated.getNumTavolozzeForValigia());
        opzioniGeniusLoaded.setNumTavolozzeForPackaging(opzioniGeniusCreated.getNumTavolozzeForPackaging());
        opzioniGeniusLoaded.setIdTipoCopertinaPrestige(opzioniGeniusCreated.getIdTipoCopertinaPrestige());
        opzioniGeniusLoaded.setTipoCopertina(opzioniGeniusCreated.getTipoCopertina());
        opzioniGeniusLoaded.setTipoRilegaturaProdottoPro(opzioniGeniusCreated.getTipoRilegaturaProdottoPro());
        opzioniGeniusLoaded.setBoxFineArtChoice(opzioniGeniusCreated.getBoxFineArtChoice());
        opzioniGeniusLoaded.setMiniScatolaFineArt(opzioniGeniusCreated.getMiniScatolaFineArt());
        opzioniGeniusLoaded.setWithBorsaProdottoPro(opzioniGeniusCreated.isWithBorsaProdottoPro());
        opzioniGeniusLoaded.setWithUsb(opzioniGeniusCreated.isWithUsb());
        opzioniGeniusLoaded.setInizialeBottone(opzioniGeniusCreated.getInizialeBottone());
        opzioniGeniusLoaded.setWithPiedistallo(opzioniGeniusCreated.isWithPiedistallo());
        opzioniGeniusLoaded.setWithCollarinoFlok(opzioniGeniusCreated.isWithCollarinoFlok());
        opzioniGeniusLoaded.setWithBasetta(opzioniGeniusCreated.isWithBasetta());
        opzioniGeniusLoaded.setWithEtichetta(opzioniGeniusCreated.isWithEtichetta());
        opzioniGeniusLoaded.setWithCollarinoGio(opzioniGeniusCreated.isWithCollarinoGio());
        opzioniGeniusLoaded.setWithMiniCalendario(opzioniGeniusCreated.isWithMiniCalendario());
        opzioniGeniusLoaded.setProdottoTipoNataleNelSacco(opzioniGeniusCreated.isProdottoTipoNataleNelSacco());
        opzioniGeniusLoaded.setWithOpzioneDoubleScelta(opzioniGeniusCreated.isWithOpzioneDoubleScelta());
        opzioniGeniusLoaded.setWithCartaSpecial(opzioniGeniusCreated.isWithCartaSpecial());
        opzioniGeniusLoaded.setWithSerigrafia(opzioniGeniusCreated.isWithSerigrafia());
        
        opzioniGeniusLoaded.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(opzioniGeniusCreated.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream());
        opzioniGeniusLoaded.setTestiQuestionarioJBookOrProdottoProDream(opzioniGeniusCreated.getTestiQuestionarioJBookOrProdottoProDream());
        opzioniGeniusLoaded.setNomeSposiPerDream(opzioniGeniusCreated.getNomeSposiPerDream());
        opzioniGeniusLoaded.setIdColoreShopperPerDream(opzioniGeniusCreated.getIdColoreShopperPerDream());
        opzioniGeniusLoaded.setIdColoreNastrinoPerDream(opzioniGeniusCreated.getIdColoreNastrinoPerDream());
        
        opzioniGeniusLoaded.setIdColoreDorsoRetroForDreamLight(opzioniGeniusCreated.getIdColoreDorsoRetroForDreamLight());
        opzioniGeniusLoaded.setIdColoreSfondoForDreamLightColorOrDream(opzioniGeniusCreated.getIdColoreSfondoForDreamLightColorOrDream());
        opzioniGeniusLoaded.setColoreSfondoDreamLightColorOrDreamPersonalizzato(opzioniGeniusCreated.getColoreSfondoDreamLightColorOrDreamPersonalizzato());
        opzioniGeniusLoaded.setIdColoreTestoForNomeSposi(opzioniGeniusCreated.getIdColoreTestoForNomeSposi());
        opzioniGeniusLoaded.setTipoNastrinoPerDream(opzioniGeniusCreated.getTipoNastrinoPerDream());
        opzioniGeniusLoaded.setWithCopertinaTaglioVivo(opzioniGeniusCreated.isWithCopertinaTaglioVivo());
        opzioniGeniusLoaded.setPackagingChoice(opzioniGeniusCreated.getPackagingChoice());
        opzioniGeniusLoaded.setIdContenitoreProdottoComponibile(opzioniGeniusCreated.getIdContenitoreProdottoComponibile());
        opzioniGeniusLoaded.setOpzioniBorsaPerProdottoComponibile(opzioniGeniusCreated.getOpzioniBorsaPerProdottoComponibile());
        opzioniGeniusLoaded.setIdPromoSerigrafia(opzioniGeniusCreated.getIdPromoSerigrafia());
        opzioniGeniusLoaded.setNumFogliForSerigrafia(opzioniGeniusCreated.getNumFogliForSerigrafia());
     
        // When both have a mini offset order, only its combination is copied and the rest of the
        // loaded order is kept. Otherwise the loaded one is replaced by the created one, which may
        // be null and then clears it.
        if ( opzioniGeniusLoaded.getOrdineMiniBookOffset() != null && opzioniGeniusCreated.getOrdineMiniBookOffset() != null)
        {
            opzioniGeniusLoaded.getOrdineMiniBookOffset().setCombinazioneMiniOffset(   opzioniGeniusCreated.getOrdineMiniBookOffset().getCombinazioneMiniOffset());
        }
        else
        {
            opzioniGeniusLoaded.setOrdineMiniBookOffset(opzioniGeniusCreated.getOrdineMiniBookOffset());
        }
        
        // When conservaOrdineBookFotografico is false the loaded book order is replaced by the
        // created one, discarding the quantity copied above.
        if (!conservaOrdineBookFotografico)
        {
            opzioniGeniusLoaded.setOrdineBookFotografico(opzioniGeniusCreated.getOrdineBookFotografico());
        }
    }
    

    /**
     * Qu book motif folder under the product's workingPath: PERSONAL_IMPORTS_FOLDER, then sfondi,
     * then quBook, joined with forward slashes; a new object on every call.
     */
    public static RecursiveFileVital getDirForMotiviForQuBook(ProdottoForMenu prodottoForMenu)
    {        
        return new RecursiveFileVital(prodottoForMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" +"sfondi" + "/" + "quBook");
    }

    /**
     * Thumb, low working and working subfolders are children of getDirForMotiviForQuBook named by
     * ImagingTableLibrary constants; the three helpers differ only in that name.
     */
    public static RecursiveFileVital getThumbDirForMotiviQuBook(ProdottoForMenu prodottoForMenu)
    {   
        return new RecursiveFileVital(getDirForMotiviForQuBook(prodottoForMenu).getAbsolutePath(), ImagingTableLibrary.THUMBS_IMAGES_FOLDER);
    }

    public static RecursiveFileVital getWorkingLowDirForMotiviQuBook(ProdottoForMenu prodottoForMenu)
    {        
        return new RecursiveFileVital(getDirForMotiviForQuBook(prodottoForMenu).getAbsolutePath(), ImagingTableLibrary.WORKING_LOW_IMAGES_FOLDER);
    }

    public static RecursiveFileVital getWorkingDirForMotiviQuBook(ProdottoForMenu prodottoForMenu)
    {        
        return new RecursiveFileVital(getDirForMotiviForQuBook(prodottoForMenu).getAbsolutePath(), ImagingTableLibrary.WORKING_IMAGES_FOLDER);
    }
    
    
    /**
     * Same layout as the Qu book folder but ending in JBook; its three subfolder helpers below
     * mirror the Qu book ones.
     */
    public static RecursiveFileVital getDirForMotiviForJBook(ProdottoForMenu prodottoForMenu)
    {        
        return new RecursiveFileVital(prodottoForMenu.workingPath + "/" + ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER + "/" +"sfondi" + "/" + "JBook");
    }

    public static RecursiveFileVital getThumbDirForMotiviJBook(ProdottoForMenu prodottoForMenu)
    {   
        return new RecursiveFileVital(getDirForMotiviForJBook(prodottoForMenu).getAbsolutePath(), ImagingTableLibrary.THUMBS_IMAGES_FOLDER);
    }

    public static RecursiveFileVital getWorkingLowDirForMotiviJBook(ProdottoForMenu prodottoForMenu)
    {        
        return new RecursiveFileVital(getDirForMotiviForJBook(prodottoForMenu).getAbsolutePath(), ImagingTableLibrary.WORKING_LOW_IMAGES_FOLDER);
    }

    public static RecursiveFileVital getWorkingDirForMotiviJBook(ProdottoForMenu prodottoForMenu)
    {        
        return new RecursiveFileVital(getDirForMotiviForJBook(prodottoForMenu).getAbsolutePath(), ImagingTableLibrary.WORKING_IMAGES_FOLDER);
    }
    
    
    /**
     * True for exactly four format names, compared ignoring case; for these
     * getDescrizioneFormatoChiusoDoubleAccoppiato halves the width.
     */
    public static boolean isImpaginazioneDoubleConUnaFotoPerFoglio(String nomeFormatoBookDouble)
    {
        if ( nomeFormatoBookDouble.equalsIgnoreCase("30x80") 
                || nomeFormatoBookDouble.equalsIgnoreCase("35x80") 
                || nomeFormatoBookDouble.equalsIgnoreCase("25x70") 
                || nomeFormatoBookDouble.equalsIgnoreCase("40x80") )
        {
            return true;
        }
        return false;
    }
    
    /**
     * True only for 35x50, ignoring case; any other name, including an empty one, gives false.
     */
    public static boolean isImpaginazioneDoubleSuFoglioPiuLargoDeiFogliInterni(String nomeFormatoBookDouble)
    {
        if ( nomeFormatoBookDouble.equalsIgnoreCase("35x50") )
        {
            return true;
        }
        return false;
    }
    
    
    /**
     * Describes the closed size of a double accoppiato. It takes the wAccop and hAccop sizes of
     * the matching double format, halves the width for one-photo-per-sheet formats, adds 1 to each
     * side and rounds. Example: 30x80 with wAccop 80 and hAccop 30 gives 41x31 followed by the
     * unit in brackets. An unknown format prints a stack trace and returns an empty string.
     */
    public static String getDescrizioneFormatoChiusoDoubleAccoppiato(String nomeFormato)
    {
        FormatoBookGenius formatoDoubleBookCorrispondente = recuperaFormatoPerDoubleBookDaNomeFormatoCorrispondente(nomeFormato);
        
        if ( formatoDoubleBookCorrispondente == null)
        {
            new RuntimeException("Non trovo il formato del double corrispondente per " + nomeFormato).printStackTrace();
            return "";
        }
        Double wCM = formatoDoubleBookCorrispondente.getLarghezzaPerDoubleAccoppiato();
        Double hCM = formatoDoubleBookCorrispondente.getAltezzaPerDoubleAccoppiato();
        if (wCM == null && hCM == null)
        {
            // Fallback used only when both accoppiato sizes are missing, which is the case the
            // pairwise load produces for a formato without wAccop and hAccop.
            wCM = formatoDoubleBookCorrispondente.width;
            hCM = formatoDoubleBookCorrispondente.height;
        }
        
        if ( isImpaginazioneDoubleConUnaFotoPerFoglio(nomeFormato)) 
        {
            wCM = wCM/2;
        }
        
        // One unit of margin is added per side before rounding; Math.round rounds halves up, so
        // 40.5 becomes 41.
        wCM += 1;
        hCM +=1;
        
         // calcolo arrotondati
        
        int w = (int)Math.round( wCM);
        int h = (int)Math.round( hCM);
        
        // In inch mode the centimetre values, already including the extra 1, are converted with
        // Sizes.cmToInches and rounded again, replacing the centimetre results; the label takes
        // its unit from Sizes.getUnitaDiMisura.
        if (Sizes.isUnitaDiMisuraPollici())
        {
            double wInches = Sizes.cmToInches( wCM, 1);
            double hInches = Sizes.cmToInches( hCM, 1);
            w = (int) Math.round( wInches);
            h = (int) Math.round( hInches);
        }
        
        String result = "" + w + "x" + h + " (" + Sizes.getUnitaDiMisura() + ")";
        
        return result;
    }
}

/*
 * Collects the options of a Dream Light product in a modal dialog and turns them into a priced
 * OpzioniGenius. The constructor builds the widgets with initComponents, then fills the formats,
 * the paper radios and the colour buttons for the product type, and prefills the saved logo and
 * the remembered personalization texts. initialize can then restore saved options into the same
 * controls. Changes to format, sheet count, cover, UV, offset, tassativo, mp3, background or
 * spine/back colour call calcolaTotalePerPreventivo, which builds a fresh options object from
 * every control, prices it and refreshes the quote panel; logo, text, name and colour handlers
 * update the preview panel instead. OK checks the visible choices, copies the logo, stores the
 * keywords and keeps the last built options for the caller, while cancel leaves them null.
 */
package valsavo.geniusweb;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import valsavo.awts.JDColorChooser;
import valsavo.awts.JTextFieldLimit;
import valsavo.awts.JdInputFromXml;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.ordine.carrello.items.ProdottoItemForOrder;
import valsavo.prodotti.Evento;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.IntegerString;
import valsavo.utils.StringKeyObjectValue;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;
import valsavo.utils.basics.FourStrings;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Modal dialog that collects the options of a Dream Light product. After it closes, the caller
 * reads the result through getOpzioniGenius and getStructurePreventivoProdottiAccoppiatiToSave.
 */
public class JdOpzioniDreamLight extends JDialog{



    /**
     * Bundle behind every translated label and message in the dialog. getString throws
     * MissingResourceException for an absent key, so a key renamed in the properties file breaks
     * construction or the message that uses it.
     */
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
    /**
     * Owning order GUI, set once by the constructor. It supplies the parent frame, the config
     * directory for the logo, the language, the remembered keywords, the cart, the product file
     * with prices and events, and the currency settings used by the quote panel.
     */
    OrderInfoGui orderInfoGui;

    /**
     * Assigned by OK from one last call to calcolaTotalePerPreventivo and set to null by cancel.
     * It starts as null, so a dialog closed from the window frame also hands the caller null.
     */
    OpzioniGenius opzioniGenius;
    /**
     * Options passed to initialize; null for a new product. calcolaTotalePerPreventivo copies its
     * page indexes, template names and manual-background flag into every options object it builds,
     * and reads it for the tassativo setting and the cart-preview flag.
     */
    OpzioniGenius opzioniGeniusToLoad;

    /**
     * Menu entry of the product. It gives geniusType, the display name, the promotional flag and
     * the flags that decide whether the mp3, tassativo and promotion panels appear.
     */
    ProdottoForMenu prodottoForMenu;
    Hashtable<String, String> htKeywordsPerCreazioneProdotto;

    /**
     * Keywords built by componiHtKeyWords during OK and handed to
     * orderInfoGui.saveKeyWordsToRemember. It stays null until an event with an id above zero is
     * found, and later OKs replace it only in that case.
     */
    ArrayList<StringKeyObjectValue> listaKeywordsToSave;

    /**
     * Product id passed to the OpzioniGenius constructor and to calcolaPrezzoForPreventivo on
     * every recalculation.
     */
    Integer idProdotto;

    /**
     * Event id that selects which event's keyword list componiHtKeyWords copies. Null, zero or a
     * negative id means no keywords are built on OK.
     */
    Integer idEvento;

    /**
     * True while initialize applies saved values.
     */
    boolean eventsDisabled = false;


    /**
     * When false, saved options are shown read-only, but the current saved choice of each group
     * stays enabled.
     */
    boolean editable = true;
    /**
     * Quote structure built by calcolaTotalePerPreventivo when no structure was loaded. Each such
     * recalculation replaces it, so the getter returns the structure of the last quote shown.
     */
    private StructurePreventivoProdottiAccoppiati 	structurePreventivoProdottiAccoppiatiToSave = null;
    /**
     * Structure given to initialize. While it is non-null, every recalculation shows it unchanged
     * and builds no new structure, so the rows shown do not follow the recomputed total.
     */
    private StructurePreventivoProdottiAccoppiati 	structurePreventivoProdottiAccoppiatiToLoad = null;
    /**
     * Cart item being edited, set by initialize. When it is non-null and the dialog is editable,
     * OK writes a fresh preview image into the item's product folder and refreshes its cart
     * thumbnail.
     */
    ProdottoItemForOrderInfos prodottoItemForOrderInfosInCarrello;
    Border nonSelectedBorder = BorderFactory.createLineBorder(Color.BLACK ,1);
    Border selectedBorder = BorderFactory.createLineBorder(new Color(102,204,255) ,5);

    /**
     * Client-property key under which each offset radio keeps its CombinazioneMiniOffset.
     */
    private static String OFFSET_PROPERTY_FOR_JRADIO = "offset";
    /**
     * The last logo read successfully. A later failed read leaves it unchanged.
     */
    GenericImage imgLogo;


    /**
     * Builds the dialog for the product's geniusType. dreamLightColor shows the background and
     * name-text colour choices; dreamLightLove shows the shopper colours. It prefills the logo
     * saved in the config directory and the fields remembered for the event, then computes a first
     * quote. The dialog is modal over the order GUI's frame.
     */
    public JdOpzioniDreamLight(OrderInfoGui _orderInfoGui, ProdottoForMenu _prodottoForMenu, Integer _idProdotto, Integer _idEvento){
        // Modal dialog owned by the order GUI's frame: setVisible(true) in the caller blocks until
        // OK, cancel or the window close disposes the dialog, after which the getters can be read.
        super(_orderInfoGui.getParentFrame(), true);
        prodottoForMenu = _prodottoForMenu;
        orderInfoGui  = _orderInfoGui;
        idProdotto = _idProdotto;
        idEvento = _idEvento;

        // Every widget, button group and listener must exist before the code below shows, hides,
        // fills or selects them.
        initComponents();

        // The soundtrack panel is visible only when the product allows an mp3 for this order GUI;
        // while it is hidden its path field stays empty and no mp3 is stored in the options.
        boolean sceltaMp3ForMagiciBookEnabled = _prodottoForMenu.isSceltaMp3ForMagiciBookEnabled(_orderInfoGui);
        if(sceltaMp3ForMagiciBookEnabled){
            jpMp3ForMagiciBook.setVisible(true);
        }else{
            jpMp3ForMagiciBook.setVisible(false);
        }


        // Replaces the placeholder title set on jpExt's titled border in initComponents with the
        // product name.
        SystemUtils.setTitleToPanelWithTitledBorder(_prodottoForMenu.getNomeProdotto(_orderInfoGui), jpExt);
        // The format list depends on geniusType and on whether the product is promotional, so the
        // same dialog shows different formats for different products.
        ArrayList<FormatoBookGenius> listaFormatiGenius = OpzioniGeniusStatic.getListaFormatiGenius(_prodottoForMenu.getGeniusType(), _prodottoForMenu.isPromozionale());
        jComboFormati.removeAllItems();
        // Index 0 is always the empty placeholder. jbOKActionPerformed refuses it, and
        // calcolaTotalePerPreventivo returns null while it is selected.
        jComboFormati.addItem(FormatoBookGenius.getEmptyElement());
        // Real formats follow the placeholder in list order, so list index i becomes combo index i
        // + 1; a one-element list therefore ends up at index 1 below.
        for(int i = 0; i < listaFormatiGenius.size(); i++){
            FormatoBookGenius currFormatoBookGenius = listaFormatiGenius.get(i);
            jComboFormati.addItem(currFormatoBookGenius);

        }
        // A single format is selected at once. The selection fires the combo's action listener,
        // which fills the offset radio labels and computes a first quote.
        if(listaFormatiGenius.size() == 1){
            jComboFormati.setSelectedIndex(1);
        }


        // Paper types for this geniusType. calcolaTotalePerPreventivo resolves the selected radio
        // against the dreamLightColor list, so a name set on a radio here is stored in the options
        // only if that list contains it too.
        ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(_prodottoForMenu.getGeniusType());
        Enumeration<AbstractButton> elements = buttonGroupTipoCarta.getElements();
        for(int i = 0; i < listaTipiCarta.size(); i++){
            String currentNomeCarta = listaTipiCarta.get(i).getNome();
            // Radio buttons are paired with paper types in the group's order. The group holds two
            // buttons, so a list of more than two types makes nextElement throw. The button name
            // carries the internal paper name used for matching; the text carries the translated
            // label.
            JRadioButton jrbTmp = (JRadioButton)elements.nextElement();
            jrbTmp.setName(currentNomeCarta);
            String nomeCartaDaVisualizzare = listaTipiCarta.get(i).getNomeDaVisualizzareTradotto();
            jrbTmp.setText(nomeCartaDaVisualizzare);
        }
        // Buttons left over when there are fewer paper types are hidden. selezionaRadioButton
        // skips hidden buttons, so a load can never select them.
        while(elements.hasMoreElements()){
            JRadioButton jrbTmp = (JRadioButton)elements.nextElement();
            jrbTmp.setVisible(false);
        }

        // First build of the spinner model. No cover radio is selected yet, so the taglio vivo
        // maximum applies, and the spinner's starting value of 0 is not above the minimum, so it
        // becomes the minimum.
        resetModelPerNumeroFogli();
        // Promozionale products start at the minimum sheet count and never offer offset magazines.
        // Other products start at the sheet count used for pricing.
        if(_prodottoForMenu.isPromozionale()){
            jsNumFogli.setValue(OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT);
            jpSceltaMinibookOffset.setVisible(false);
        }else{
            jsNumFogli.setValue(OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT);
        }


        // geniusType is compared case-insensitively. A type that is neither value leaves both
        // flags false: no Color panels appear, no shopper buttons are created, and the shopper
        // panel stays visible.
        String geniusType = _prodottoForMenu.getGeniusType();
        boolean isDreamLightColor = geniusType.equalsIgnoreCase("dreamLightColor");
        boolean isDreamLightLove = geniusType.equalsIgnoreCase("dreamLightLove");

        // The preview is told whether it renders the Color variant before any logo, text or colour
        // reaches it.
        jpAnteprimaCollarinoDream.initialize(isDreamLightColor);
        // The four Color-only panels start hidden and are shown again only in the dreamLightColor
        // branch. Their visibility is what OK and the id getters test, so hiding them here also
        // removes their checks and their saved ids.
        jpColoreSfondoDreamLightColor.setVisible(false);
        jpColoriSfondoPerDreamLightColor.setVisible(false);
        jpSceltaColoreTestoNomeSposiPerDreamLightColor.setVisible(false);
        jpColoriTestoNomeSposiPerDreamLightColor.setVisible(false);

        ArrayList<ColoreMateriale> listaColoriPerDorsoRetro = OpzioniGeniusStatic.listaColoriPerDorsoRetroPerDreamLightLove;
        // Spine/back colour buttons are created for every product type. Their panel is shown only
        // for the rimboccata cover.
        for(int i = 0; listaColoriPerDorsoRetro != null && i < listaColoriPerDorsoRetro.size(); i++){
            ColoreMateriale colorePerDorsoRetro= listaColoriPerDorsoRetro.get(i);
            createButtonForColoriDorsoRetroForDreamLight(colorePerDorsoRetro);
        }


        if(isDreamLightColor){
            jpShopperPerDreamLightLove.setVisible(false);
            jpColoreSfondoDreamLightColor.setVisible(true);
            jpColoriSfondoPerDreamLightColor.setVisible(true);
            jpSceltaColoreTestoNomeSposiPerDreamLightColor.setVisible(true);
            jpColoriTestoNomeSposiPerDreamLightColor.setVisible(true);

            // Each preset background becomes a swatch radio in the group that also holds the
            // custom radio, so picking a preset deselects the custom one and picking the custom
            // one deselects the preset.
            ArrayList<ColoreMateriale> listaColoriPerSfondoDreamLightColor = OpzioniGeniusStatic.listaColoriPerSfondoDreamLightColor;
            for(int i = 0; listaColoriPerSfondoDreamLightColor != null && i < listaColoriPerSfondoDreamLightColor.size(); i++){
                ColoreMateriale coloreMateriale = listaColoriPerSfondoDreamLightColor.get(i);
                createButtonForColoriSfondoForDreamLightColor(coloreMateriale);
            }

            // Text colours come from a list shared with another product type; each becomes a named
            // radio with its colour id in the action command.
            ArrayList<ColoreMateriale> listaColoriPerTestoNomeSposiDreamLightColor = OpzioniGeniusStatic.listaColoriPerTestoNomeSposiDreamLightColorOrDream;
            for(int i = 0; listaColoriPerTestoNomeSposiDreamLightColor != null && i < listaColoriPerTestoNomeSposiDreamLightColor.size(); i++){
                ColoreMateriale coloreMateriale = listaColoriPerTestoNomeSposiDreamLightColor.get(i);
                createButtonForColoriTestoNomeSposiForDreamLightColor(coloreMateriale);
            }


        }else if(isDreamLightLove){
            ArrayList<ColoreMateriale> listaColoriPerShopper = OpzioniGeniusStatic.listaColoriPerShopperDreamLight;
            // Unlike the lists above, listaColoriPerShopperDreamLight must not be null here.
            for(int i = 0; i < listaColoriPerShopper.size(); i++){
                ColoreMateriale coloreShopper= listaColoriPerShopper.get(i);
                // One named radio per shopper colour, added to the shopper panel and its group;
                // the group's selection is what OK requires and what the options store.
                createButtonForColoriShopperDreamOrDreamLightLove(coloreShopper);
            }
        }



        // Appends the couple-name label to the text-colour title. This must run only once per
        // dialog, or the label text repeats.
        lbColoreTestoNomeSposiPerDreamLightColor.setText(lbColoreTestoNomeSposiPerDreamLightColor.getText() + " " +lbNomeSposiPerDream.getText());

        // A logo saved by an earlier OK is reused as the starting logo.
        String filePathLogoSaved = orderInfoGui.getConfigDirUnchecked() +File.separator +StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;
        // Only an existing file is read. filePerLogoScelto stores the image in imgLogo and shows
        // its path; if the read fails it clears the path and shows a message while the dialog is
        // still being built.
        if( new File(filePathLogoSaved).exists()){
            filePerLogoScelto(new File (filePathLogoSaved));
        }


        // setDocument replaces the field's contents. The 30-character limits must therefore be
        // installed before any text is restored below or in initialize.
        txtPersonalizzazioneFotografo_1.setDocument(new JTextFieldLimit(30));
        txtPersonalizzazioneFotografo_2.setDocument(new JTextFieldLimit(30));
        txtPersonalizzazioneFotografo_3.setDocument(new JTextFieldLimit(30));
        txtPersonalizzazioneFotografo_4.setDocument(new JTextFieldLimit(30));
        // The couple-name field gets the same 30-character limit as the four personalization
        // fields.
        txtNomeSposiPerDream.setDocument(new JTextFieldLimit(30));


        // The four personalization fields are prefilled from the keywords remembered for the
        // event.
        ArrayList<StringKeyObjectValue> listaKeywordsToRemember = orderInfoGui.getListaKeywordsToRemember(JBook.ID_EVENTO);
        // Null when nothing was remembered under JBook.ID_EVENTO; the four fields then stay empty.
        // A key present in the list fills only its own field.
        if(listaKeywordsToRemember != null){

            // Keys jbook_campo1 to jbook_campo4 map to fields 1 to 4. componiHtKeyWords writes the
            // same keys on OK, so text typed now can reappear in a later dialog that reads the
            // remembered list.
            StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsToRemember);
            if(stringKeyObjectValueForCampo_1 != null){
                String value =  (String)stringKeyObjectValueForCampo_1.value;
                // "EMPTY_STRING" is the marker componiHtKeyWords writes for an empty field, and
                // here it turns back into an empty field. A null value is treated the same way.
                if(value == null || value.equals("EMPTY_STRING")){
                    value = "";
                }
                txtPersonalizzazioneFotografo_1.setText(value);
            }

            // Fields 2 to 4 repeat the same lookup and marker handling for their own keys.
            StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsToRemember);
            if(stringKeyObjectValueForCampo_2 != null){
                String value =  (String)stringKeyObjectValueForCampo_2.value;
                if(value == null || value.equals("EMPTY_STRING")){
                    value = "";
                }
                txtPersonalizzazioneFotografo_2.setText(value);
            }

            StringKeyObjectValue stringKeyObjectValueForCampo_3 = JdInputFromXml.getElementFromKey("jbook_campo3", listaKeywordsToRemember);
            if(stringKeyObjectValueForCampo_3 != null){
                String value =  (String)stringKeyObjectValueForCampo_3.value;
                if(value == null || value.equals("EMPTY_STRING")){
                    value = "";
                }
                txtPersonalizzazioneFotografo_3.setText(value);
            }

            StringKeyObjectValue stringKeyObjectValueForCampo_4 = JdInputFromXml.getElementFromKey("jbook_campo4", listaKeywordsToRemember);
            if(stringKeyObjectValueForCampo_4 != null){
                String value =  (String)stringKeyObjectValueForCampo_4.value;
                if(value == null || value.equals("EMPTY_STRING")){
                    value = "";
                }
                txtPersonalizzazioneFotografo_4.setText(value);
            }

        }


        // The logo box is still unchecked here, so this shows the questionnaire panel, hides the
        // logo controls and passes the prefilled texts to the preview.
        jCheckWithLogoActionPerformed(null);
        // This also rebuilds the sheet spinner, so the starting sheet count set above is clamped
        // into the minimum-to-maximum range of the cover currently selected.
        checkOpzioniLegateAlTipoDiCopertina();

        // Both conditions must hold: the European site and order-book mode.
        boolean isSitoOrderBookForEuropa = orderInfoGui.isSitoForEuropa() && orderInfoGui.isOrderBookMode();
        boolean isConPromozioneOrderPhoto = _prodottoForMenu != null && _prodottoForMenu.isMessagePerPromozioneVisible();
        // The promotion notice appears for the European order-book site or when the product asks
        // for it. The shipping note appears only for the former.
        jpMessagePromozione.setVisible(isSitoOrderBookForEuropa || isConPromozioneOrderPhoto);
        lbSpeseSpedizione.setVisible(isSitoOrderBookForEuropa);

        // Tassativo is offered only when the site is for nostri clienti and the product enables
        // it.
        if(!orderInfoGui.isSitoForNostriClienti() || ! _prodottoForMenu.isTassativoEnabled() ){
            // The box is only hidden; its state is still read by every quote, and initialize can
            // check it from saved options even while it is hidden.
            jCheckBoxTassativo.setVisible(false);

        }
        try{
            String language = orderInfoGui.getLanguageScelto();
            if(language != null && language.length() >0 ){
                // The Italian icons are set in initComponents; other languages load theirs from a
                // folder named after the language. A missing resource makes ImageIcon throw. The
                // error is caught here, and the Italian icons remain.
                if(! language.equalsIgnoreCase("it")){
                    String path = "/valsavo/images/"+language+"/annulla2.png";
                    jbAnnulla.setIcon(new ImageIcon(this.getClass().getResource(path)));
                    path = "/valsavo/images/"+language+"/annulla2pressed.png";
                    jbAnnulla.setPressedIcon(new ImageIcon(this.getClass().getResource(path)));

                }
            }
        }catch(Throwable t){
            // A missing localized icon is only printed; the dialog still opens, keeping the
            // Italian icons.
            t.printStackTrace();

        }


        // The quote panel is cleared first. If the placeholder format is still selected, the call
        // below returns null early and the panel stays empty until a format is chosen.
        jpPreventivoProdottiAccoppiati1.cleanValues();
        calcolaTotalePerPreventivo();



        // This fixed size replaces the size computed by pack.
        setSize(1048, 680);
        // Centred over the owner frame after the fixed size is set, so the centring uses the final
        // size.
        setLocationRelativeTo(orderInfoGui.getParentFrame());

    }





    /**
     * Loads saved options for review or editing. Format and sheet count become fixed, the cover
     * type is locked to the saved one, and the other controls follow editable. Cancel is hidden,
     * so the dialog closes through OK or the window. The options passed in must not be null and
     * must carry a paper type.
     */
    public void initialize(OpzioniGenius _opzioniGeniusToLoad, boolean editable, ProdottoItemForOrderInfos _prodottoItemForOrderInfos, StructurePreventivoProdottiAccoppiati  _structurePreventivoProdottiAccoppiatiToLoad){
        // Only the two autocomposition handlers read this flag. Every other listener still runs
        // while the loaded values are applied.
        eventsDisabled = true;
        // Kept for calcolaTotalePerPreventivo, which copies its page indexes and template names
        // into every options object it builds from now on.
        this.opzioniGeniusToLoad = _opzioniGeniusToLoad;
        // The parameter shadows the field. selezionaRadioButton, the colour-restore loops and OK's
        // mp3 and preview steps all read the field set here.
        this.editable = editable;
        this.prodottoItemForOrderInfosInCarrello = _prodottoItemForOrderInfos;
        // From here on every recalculation displays this structure instead of building a new one.
        this.structurePreventivoProdottiAccoppiatiToLoad = _structurePreventivoProdottiAccoppiatiToLoad;
        jbAnnulla.setVisible(false);
        FormatoBookGenius formatoBookGenius = _opzioniGeniusToLoad.getFormatoBookGenius();
        // setSelectedItem matches items with equals. A change of selection fires
        // jComboFormatiActionPerformed, which relabels the offset radios and computes a quote from
        // controls not restored yet; the final call at the end of initialize replaces that quote.
        jComboFormati.setSelectedItem(formatoBookGenius);
        jComboFormati.setEnabled(false);
        // Called directly so that the offset radios carry the loaded format's combination names
        // before the saved minibook choice is matched against their text below.
        setNomiPerRivisteOffset();


        // SpinnerNumberModel.setValue does not check the bounds, so a count outside the current
        // range is accepted here and settled when the model is rebuilt near the end. A changed
        // value also fires the change listener and a quote.
        jsNumFogli.setValue(_opzioniGeniusToLoad.getNumFogli());
        jsNumFogli.setEnabled(false);

        jCheckBoxSenzaCorrezione.setSelected(_opzioniGeniusToLoad.isSenzaCorrezione());
        // The enabled state follows editable; the restored value stays checked or unchecked either
        // way.
        jCheckBoxSenzaCorrezione.setEnabled(editable);
        // The single checkbox stands for both saved deadlines: either flag checks it.
        jCheckBoxTassativo.setSelected(_opzioniGeniusToLoad.isTassativo48Ore() || _opzioniGeniusToLoad.isTassativo24Ore());
        jCheckBoxTassativo.setEnabled(editable);
        TipoCartaGenius tipoCartaAlbum = _opzioniGeniusToLoad.getTipoCartaFotografica();
        String nomeTipoCarta = tipoCartaAlbum.getNome().toLowerCase();
        // Matching uses the internal paper name stored as the button name, not the translated
        // label. A saved paper type with no visible button stops the load with an exception.
        if(!selezionaRadioButton(buttonGroupTipoCarta, nomeTipoCarta, true)){
            throw new RuntimeException("situazione non gestita.");
        }



        // When not editable the UV radios are disabled, but the saved choice is re-enabled so it
        // still reads as active.
        jRadioUvSi.setEnabled(editable);
        jRadioUvNo.setEnabled(editable);
        if(_opzioniGeniusToLoad.isUvPerTutti()){
            jRadioUvSi.setSelected(true);
            jRadioUvSi.setEnabled(true);
        }else{
            jRadioUvNo.setSelected(true);
            jRadioUvNo.setEnabled(true);
        }


        // The cover type cannot change once options are loaded. Both radios are disabled, and only
        // the saved choice is enabled again.
        jRadioCopertinaTaglioVivo.setEnabled(false);
        jRadioCopertinaRimboccata.setEnabled(false);
        if(_opzioniGeniusToLoad.isWithCopertinaTaglioVivo()){
            jRadioCopertinaTaglioVivo.setSelected(true);
            jRadioCopertinaTaglioVivo.setEnabled(true);
        }else{
            jRadioCopertinaRimboccata.setSelected(true);
            jRadioCopertinaRimboccata.setEnabled(true);
        }


        if(_opzioniGeniusToLoad.getOrdineMiniBookOffset() != null){
            String nomeTmp = _opzioniGeniusToLoad.getOrdineMiniBookOffset().getCombinazioneMiniOffset().nome.toLowerCase();
            // This match uses the visible text, which is the combination name written by
            // setNomiPerRivisteOffset, and ignores case. When the panel is hidden nothing matches
            // and no minibook radio gets selected. When it is visible but no name matches, "NO" is
            // selected.
            if(jpSceltaMinibookOffset.isVisible() && !selezionaRadioButton(buttonGroupMinibookBase, nomeTmp,false)){
                jRadioMinibookOffsetNO.setSelected(true);
            }
        }else{
            jRadioMinibookOffsetNO.setSelected(true);
        }


        // The path field is disabled in every load, whatever editable says; the logo checkbox and
        // choose button below follow editable.
        jTxtLogoPath.setEnabled(false);
        String pathLogo = _opzioniGeniusToLoad.getPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream();
        if(pathLogo != null){
            // The saved path is shown first; the reload below may clear it again if the image
            // cannot be read.
            jTxtLogoPath.setText(pathLogo);
            // setSelected does not fire an ActionEvent. The handler is therefore called by hand to
            // swap the questionnaire panel for the logo panel.
            jCheckWithLogo.setSelected(true);
            jCheckWithLogoActionPerformed(null);
            // This reloads imgLogo from the saved path. If reading fails, the path field is
            // cleared and a message is shown.
            filePerLogoScelto(new File(pathLogo));


        }
        jCheckWithLogo.setEnabled(editable);
        jbScegliLogo.setEnabled(editable);
        // Saved questionnaire texts overwrite the fields prefilled from remembered keywords, and a
        // null entry becomes an empty field.
        FourStrings testiQuestionarioJBook = _opzioniGeniusToLoad.getTestiQuestionarioJBookOrProdottoProDream();
        txtPersonalizzazioneFotografo_1.setEnabled(editable);
        txtPersonalizzazioneFotografo_2.setEnabled(editable);
        txtPersonalizzazioneFotografo_3.setEnabled(editable);
        txtPersonalizzazioneFotografo_4.setEnabled(editable);
        // When no texts were saved, the fields keep the values the constructor restored from the
        // remembered keywords.
        if(testiQuestionarioJBook != null){
            String value =testiQuestionarioJBook.getString1();
            if(value != null){
                txtPersonalizzazioneFotografo_1.setText(value);
            }else{
                txtPersonalizzazioneFotografo_1.setText("");
            }

            value =testiQuestionarioJBook.getString2();
            if(value != null){
                txtPersonalizzazioneFotografo_2.setText(value);
            }else{
                txtPersonalizzazioneFotografo_2.setText("");
            }

            value =testiQuestionarioJBook.getString3();
            if(value != null){
                txtPersonalizzazioneFotografo_3.setText(value);
            }else{
                txtPersonalizzazioneFotografo_3.setText("");
            }

            value = testiQuestionarioJBook.getString4();
            if(value != null){
                txtPersonalizzazioneFotografo_4.setText(value);
            }else{
                txtPersonalizzazioneFotografo_4.setText("");
            }

            // false leaves repainting to the single paintComponentSafe call near the end of
            // initialize.
            jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionarioJBook, false);
        }


        // A null or empty saved name leaves the field as the constructor left it.
        String nomeSposiPerDream = _opzioniGeniusToLoad.getNomeSposiPerDream();
        if(nomeSposiPerDream != null && nomeSposiPerDream.length() > 0){
            txtNomeSposiPerDream.setText(nomeSposiPerDream);
            jpAnteprimaCollarinoDream.setNomeSposi(nomeSposiPerDream, false);
        }
        // The name field follows editable even when no name was saved.
        txtNomeSposiPerDream.setEnabled(editable);




        // Restored only when an id was saved; otherwise the shopper buttons keep their selection
        // and enabled state.
        Integer idColoreShopperPerDream = _opzioniGeniusToLoad.getIdColoreShopperPerDream();
        if(idColoreShopperPerDream != null){
            Component[] coloriShopperPerDreamButtons =  jpColoriShopperPerDreamLightLove.getComponents();
            // Only the shopper panel's own components are scanned. For types without shopper
            // buttons the panel holds no toggle buttons and nothing is selected.
            for(int i = 0; coloriShopperPerDreamButtons != null && i < coloriShopperPerDreamButtons.length; i++){
                // Only toggle buttons carry a colour id in their action command, and the parsed id
                // is compared with the saved one. Non-matching buttons follow editable; the
                // matching one stays enabled.
                if(coloriShopperPerDreamButtons[i] instanceof JToggleButton){
                    JToggleButton currToggleButton = (JToggleButton)coloriShopperPerDreamButtons[i];
                    String strID = currToggleButton.getActionCommand();
                    if(strID != null){
                        int idColoreMateriale = Integer.parseInt(strID);
                        if(idColoreMateriale == idColoreShopperPerDream.intValue()){
                            currToggleButton.setSelected(true);
                        }else{
                            currToggleButton.setEnabled(editable);
                        }
                    }
                }
            }
            // forcePaint is false here; the preview is repainted once at the end of initialize.
            coloreShopperDreamOrDreamLightLoveSelezionato(false);
        }


        // Spine/back buttons are created for every product type, so this restore runs whatever
        // geniusType is.
        Integer idColoreDorsoRetroForDreamLight= _opzioniGeniusToLoad.getIdColoreDorsoRetroForDreamLight();
        if(idColoreDorsoRetroForDreamLight != null){
            Component[] coloriButtons =  jpColoriDorsoRetroPerDreamLight.getComponents();
            for(int i = 0; coloriButtons != null && i < coloriButtons.length; i++){
                if(coloriButtons[i] instanceof JToggleButton){
                    JToggleButton currToggleButton = (JToggleButton)coloriButtons[i];
                    String strID = currToggleButton.getActionCommand();
                    if(strID != null){
                        int idColoreMateriale = Integer.parseInt(strID);
                        if(idColoreMateriale == idColoreDorsoRetroForDreamLight.intValue()){
                            currToggleButton.setSelected(true);
                        }else{
                            currToggleButton.setEnabled(editable);
                        }
                    }
                }
            }
            coloreDorsoRetroForDreamLightLoveSelezionato();
        }


        Integer idColoreSfondoForDreamLightColor = _opzioniGeniusToLoad.getIdColoreSfondoForDreamLightColorOrDream();
        if(idColoreSfondoForDreamLightColor != null){
            // This walks the button group rather than the panel's components because the
            // custom-colour radio lives in the title panel, not in
            // jpColoriSfondoPerDreamLightColor. Only the group reaches all the background choices.
            Enumeration<AbstractButton> coloriButtons = buttonGroupColoriSfondoPerDreamLightColor.getElements();
            while(coloriButtons.hasMoreElements()){
                AbstractButton  currColorButton = coloriButtons.nextElement();
                String strID = currColorButton.getActionCommand();
                if(strID != null){
                    int idColoreMateriale = Integer.parseInt(strID);
                    if(idColoreMateriale == idColoreSfondoForDreamLightColor.intValue()){
                        currColorButton.setSelected(true);
                    }else{
                        currColorButton.setEnabled(editable);
                    }
                }
            }
            // For the custom colour, the saved RGB is restored as the custom radio's background.
            // coloreSfondoForDreamLightColorSelezionato then passes that colour to the preview.
            if(idColoreSfondoForDreamLightColor.intValue() == 7777){
                jrCustomColorPerSfondoDreamLightColor.setBackground(_opzioniGeniusToLoad.getColoreSfondoDreamLightColorOrDreamPersonalizzato());
            }

            // The preview and the quote follow the restored background, including a custom colour
            // set just above.
            coloreSfondoForDreamLightColorSelezionato();
        }








        // The text colour of the couple name is restored the same way: the matching radio is
        // selected and stays enabled, the rest follow editable.
        Integer idColoretestoForNomeSposiForDreamLightColor = _opzioniGeniusToLoad.getIdColoreTestoForNomeSposi();
        if(idColoretestoForNomeSposiForDreamLightColor != null){
            Component[] coloriButtons =  jpColoriTestoNomeSposiPerDreamLightColor.getComponents();
            for(int i = 0; coloriButtons != null && i < coloriButtons.length; i++){
                if(coloriButtons[i] instanceof JToggleButton){
                    JToggleButton currToggleButton = (JToggleButton)coloriButtons[i];
                    String strID = currToggleButton.getActionCommand();
                    if(strID != null){
                        int idColoreMateriale = Integer.parseInt(strID);
                        if(idColoreMateriale == idColoretestoForNomeSposiForDreamLightColor.intValue()){
                            currToggleButton.setSelected(true);
                        }else{
                            currToggleButton.setEnabled(editable);
                        }
                    }
                }
            }
            // The preview receives the restored text-colour id; this call does not recompute the
            // quote.
            coloreTestoNomeSposiForDreamLightColorSelezionato(true);
        }





        // This runs after the cover radios are restored. It shows the spine/back panel only for
        // the rimboccata cover and rebuilds the sheet spinner for the loaded cover's maximum. The
        // loaded sheet count is kept when it falls inside the new range and is clamped when it
        // does not.
        checkOpzioniLegateAlTipoDiCopertina();

        // One repaint after all the preview setters above ran with painting deferred.
        jpAnteprimaCollarinoDream.paintComponentSafe();
        // Autocomposition is not offered when saved options are loaded.
        jpAutocomposizione.setVisible(false);
        // Cleared before the final quote, so later user clicks reach the autocomposition handlers
        // again.
        eventsDisabled = false;

        // The final quote is computed from all the restored controls.
        calcolaTotalePerPreventivo();
    }






    /**
     * Rebuilds the sheet spinner for the selected cover. The minimum is
     * MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT; the maximum depends on whether the rimboccata or the
     * taglio vivo cover is chosen. The current value is kept when inside the range, raised to the
     * minimum when at or below it, and lowered to the maximum when above it. For a range of 10 to
     * 30: 40 becomes 30, 8 becomes 10, and 20 stays 20.
     */
    private void resetModelPerNumeroFogli(){
        int numMinimoFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT;
        // The taglio vivo maximum is the default and also applies when no cover is selected.
        int numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_TAGLIO_VIVO;
        if(jRadioCopertinaRimboccata.isSelected()){
            numMaxFogli = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT_FOR_COPERTINA_RIMBOCCATA;
        }
        int value = numMinimoFogli;
        // On the first call the spinner still has JSpinner's default model, whose value 0 is not
        // above the minimum, so the minimum is used.
        Object prevValueObj = jsNumFogli.getValue();
        if(prevValueObj != null){
            // A value that is not an Integer lands in the catch and keeps the minimum.
            try{
                int prevValue = ((Integer)prevValueObj).intValue();
                if(prevValue > numMinimoFogli){
                    if(prevValue > numMaxFogli){
                        value = numMaxFogli;
                    }else{
                        value = prevValue;
                    }
                }
            }catch(Throwable t){

            }
        }

        // JSpinner builds a new default editor whenever its model is replaced, unless an editor
        // was set explicitly. The read-only text field, white background and font below must
        // therefore be reapplied after every model swap; setting them once in initComponents would
        // not last.
        jsNumFogli.setModel(new SpinnerNumberModel(value, numMinimoFogli,numMaxFogli,1));
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor) jsNumFogli.getEditor()).getTextField().setFont(
                new java.awt.Font("Arial", Font.BOLD, 10));

    }

    /**
     * Selects the visible button whose text equals nome, ignoring case. When
     * searchForRadioButtonName is true, the button name is compared instead, and every button then
     * needs a non-null name. All other buttons are enabled or disabled according to editable,
     * while a matched button keeps its enabled state. Returns false when nothing matched.
     */
    private boolean selezionaRadioButton(ButtonGroup buttonGroup, String nome, boolean searchForRadioButtonName){
        // Each match is selected in turn, and a ButtonGroup keeps only the last one selected.
        boolean result = false;
        nome = nome.toLowerCase();
        Enumeration<AbstractButton> elements = buttonGroup.getElements();
        while(elements.hasMoreElements()){
            JRadioButton jrbTmp = (JRadioButton)elements.nextElement();
            String nameToCompare = jrbTmp.getText().toLowerCase();
            if(searchForRadioButtonName){
                nameToCompare =  jrbTmp.getName().toLowerCase();
            }
            // Example with text search: nome "Satinato" matches a visible button reading
            // "SATINATO"; a hidden button with the same text does not match and only has its
            // enabled state set.
            if(jrbTmp.isVisible() && nameToCompare.equals(nome)){
                jrbTmp.setSelected(true);
                result = true;
            }else{
                jrbTmp.setEnabled(editable);
            }
        }
        return result;
    }


    /**
     * Reads the image at logoFile's absolute path. On success it becomes imgLogo, its path fills
     * the field, and the preview receives it only while the logo box is checked. Any Throwable
     * from the read is printed, the path field is emptied and an Italian message is shown.
     */
    private void filePerLogoScelto(File logoFile){
        try{
            imgLogo = GenericImageFactory.readImage(logoFile.getAbsolutePath());
            jTxtLogoPath.setText(logoFile.getAbsolutePath());
            // With the box unchecked the image waits in imgLogo until
            // jCheckWithLogoActionPerformed passes it to the preview.
            if(jCheckWithLogo.isSelected()){
                jpAnteprimaCollarinoDream.setImgLogoFotografo(imgLogo, true);
            }
        }catch(Throwable t){
            t.printStackTrace();
            String errorMess = "Si e' verificato un errore! Il logo non puo' essere utilizzato";
            jTxtLogoPath.setText("");
            JOptionPane.showMessageDialog(this, errorMess);

        }
    }



    /**
     * Builds the component tree. Custom layouts stack the panels; panels with a null layout place
     * their children with setBounds. Colour buttons are added later, by the constructor.
     */
    private void initComponents() {

        // Button groups are created first so each radio below can join its group as it is
        // configured.
        buttonGroupColoriShopperPerDreamOrDreamLightLove = new ButtonGroup();
        buttonGroupColoriDorsoRetroPerDreamLight = new ButtonGroup();
        buttonGroupTipoCarta = new ButtonGroup();
        buttonGroupUV = new ButtonGroup();
        buttonGroupMinibookBase = new ButtonGroup();
        buttonGroupTipoCopertina = new ButtonGroup();
        buttonGroupColoriSfondoPerDreamLightColor = new ButtonGroup();
        buttonGroupColoritestoNomeSposiPerDreamLightColor = new ButtonGroup();
        jpExt = new JPanel();
        jpSup = new JPanel();
        jpSupLeft = new JPanel();
        jpFormati = new JPanel();
        lbFormato = new JLabel();
        jComboFormati = new JComboBox<FormatoBookGenius>();
        jpNumFogli = new JPanel();
        lblNumFogli = new JLabel();
        jsNumFogli = new JSpinner();
        jpTipoCarta = new JPanel();
        jLabel6 = new JLabel();
        jRadioTipoCarta1 = new JRadioButton();
        jRadioTipoCarta3 = new JRadioButton();
        jpOpzioniFisse = new JPanel();
        jCheckBoxTassativo = new JCheckBox();
        jCheckBoxSenzaCorrezione = new JCheckBox();
        lbEmpty = new JLabel();
        jpCopertinaTaglioVivo = new JPanel();
        jLabel7 = new JLabel();
        lbEmpty1 = new JLabel();
        jRadioCopertinaRimboccata = new JRadioButton();
        jRadioCopertinaTaglioVivo = new JRadioButton();
        jpUv = new JPanel();
        jLabel4 = new JLabel();
        lbEmpty2 = new JLabel();
        jRadioUvNo = new JRadioButton();
        jRadioUvSi = new JRadioButton();
        jpSceltaMinibookOffset = new JPanel();
        jLabel9 = new JLabel();
        jRadioMinibookOffsetNO = new JRadioButton();
        jRadioMinibookOffset4 = new JRadioButton();
        jRadioMinibookOffset2 = new JRadioButton();
        jpSupCenter = new JPanel();
        jpQuestionarioDream = new JPanel();
        jpLogo = new JPanel();
        jCheckWithLogo = new JCheckBox();
        jpLogoInternal = new JPanel();
        jTxtLogoPath = new JTextField();
        jbScegliLogo = new JButton();
        jpNomeSposiPerDream = new JPanel();
        lbNomeSposiPerDream = new JLabel();
        jpNomeSposiPerDreamInternal = new JPanel();
        txtNomeSposiPerDream = new JTextField();
        jpPersonalizzazioneFotografo = new JPanel();
        txtPersonalizzazioneFotografo_1 = new JTextField();
        jLabel2 = new JLabel();
        txtPersonalizzazioneFotografo_2 = new JTextField();
        jLabel3 = new JLabel();
        txtPersonalizzazioneFotografo_3 = new JTextField();
        jLabel5 = new JLabel();
        txtPersonalizzazioneFotografo_4 = new JTextField();
        jLabel8 = new JLabel();
        jpSceltaColoreTestoNomeSposiPerDreamLightColor = new JPanel();
        jpTitoloColoriTestoNomeSposiPerDreamLightColor = new JPanel();
        lbColoreTestoNomeSposiPerDreamLightColor = new JLabel();
        jpColoriTestoNomeSposiPerDreamLightColor = new JPanel();
        jpShopperPerDreamLightLove = new JPanel();
        jpTitoloColoreShopperDreamLightLove = new JPanel();
        lbColoreShopper = new JLabel();
        jpColoriShopperPerDreamLightLove = new JPanel();
        jpDorsoRetroPerDreamLight = new JPanel();
        jpTitoloColoreDorsoRetroPerDreamLight = new JPanel();
        lbColoreDorsoRetro = new JLabel();
        jpColoriDorsoRetroPerDreamLight = new JPanel();
        jpColoreSfondoDreamLightColor = new JPanel();
        jpTitoloColoreSfondoPerDreamLightColor = new JPanel();
        lbColoreSfondo = new JLabel();
        jrCustomColorPerSfondoDreamLightColor = new JRadioButton();
        jpColoriSfondoPerDreamLightColor = new JPanel();
        jpSupRight = new JPanel();
        jpMp3ForMagiciBook = new JPanel();
        txtPathMp3ForMagiciBook = new JTextField();
        jbChooseMp3ForMagiciBook = new JButton();
        lbMp3ForMagiciBook = new JLabel();
        jpContenitoreAnteprimaCollarino = new JPanel();
        jpAnteprimaCollarinoDream = new JpAnteprimaCollarinoDream();
        jpPreventivoConProdottiAccoppiati = new JPanel();
        jpEmpty = new JPanel();
        jpPreventivoProdottiAccoppiati1 = new valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati();
        jpEmpty1 = new JPanel();
        jpAutocomposizione = new JPanel();
        jCheckBoxAutocomposizione = new JCheckBox();
        jCheckBoxAutocomposizioneAdattata = new JCheckBox();
        jpMessagePromozione = new JPanel();
        lbMessPromozione = new JLabel();
        lbSpeseSpedizione = new JLabel();
        jpInf = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();

        // The window's close box disposes the dialog directly, without running
        // jbAnnullaActionPerformed.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The content pane holds a single card, jpExt, so it fills the dialog.
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        // Placeholder title; the constructor replaces it with the product name.
        jpExt.setBorder(BorderFactory.createTitledBorder(null, "<NOME_PRODOTTO>", TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 14))); // NOI18N
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpSup.setMaximumSize(new Dimension(350, 350));
        jpSup.setMinimumSize(new Dimension(350, 350));
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new Dimension(350, 350));
        jpSup.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpSupLeft.setMaximumSize(new Dimension(230, 230));
        jpSupLeft.setMinimumSize(new Dimension(230, 230));
        jpSupLeft.setOpaque(false);
        jpSupLeft.setPreferredSize(new Dimension(230, 230));
        jpSupLeft.setLayout(new PanelsLayoutRevisitedVertical());

        jpFormati.setMaximumSize(new Dimension(40, 40));
        jpFormati.setMinimumSize(new Dimension(40, 40));
        jpFormati.setOpaque(false);
        jpFormati.setPreferredSize(new Dimension(40, 40));
        // The 9999-pixel horizontal gap leaves no room for two components on one row, so
        // FlowLayout puts each child on its own centred row.
        jpFormati.setLayout(new FlowLayout(FlowLayout.CENTER, 9999, 2));

        lbFormato.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbFormato.setForeground(new Color(102, 102, 102));
        lbFormato.setText(jdOpzioniGeniusResources.getString("FORMATO"));
        jpFormati.add(lbFormato);

        jComboFormati.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jComboFormati.setPreferredSize(new Dimension(90, 20));
        // Fires on every selection change, including the placeholder's automatic selection when it
        // is added first, the constructor's selection of a single format, and initialize's
        // restore.
        jComboFormati.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboFormatiActionPerformed(evt);
            }
        });
        jpFormati.add(jComboFormati);

        jpSupLeft.add(jpFormati);

        jpNumFogli.setBackground(new Color(255, 255, 255));
        jpNumFogli.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpNumFogli.setMaximumSize(new Dimension(35, 35));
        jpNumFogli.setMinimumSize(new Dimension(35, 35));
        jpNumFogli.setOpaque(false);
        jpNumFogli.setPreferredSize(new Dimension(35, 35));

        lblNumFogli.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lblNumFogli.setForeground(new Color(102, 102, 102));
        lblNumFogli.setText(jdOpzioniGeniusResources.getString("NUMERO_FOGLI"));
        jpNumFogli.add(lblNumFogli);

        jsNumFogli.setFont(new Font("Trebuchet MS 14", Font.PLAIN, 12));
        jsNumFogli.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jsNumFogli.setPreferredSize(new Dimension(50, 20));
        // Every value change of the spinner recomputes the quote. The listener sits on the
        // JSpinner rather than its model, so it keeps working after each model swap in
        // resetModelPerNumeroFogli.
        jsNumFogli.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jsNumFogliStateChanged(evt);
            }
        });
        jpNumFogli.add(jsNumFogli);

        jpSupLeft.add(jpNumFogli);

        jpTipoCarta.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpTipoCarta.setMaximumSize(new Dimension(50, 50));
        jpTipoCarta.setMinimumSize(new Dimension(50, 50));
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setPreferredSize(new Dimension(50, 50));

        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel6.setForeground(new Color(102, 102, 102));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(jdOpzioniGeniusResources.getString("TIPO_CARTA"));

        // Both paper radios join one group; the constructor replaces their bundle texts and sets
        // their names from the paper list.
        buttonGroupTipoCarta.add(jRadioTipoCarta1);
        jRadioTipoCarta1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta1.setForeground(new Color(102, 102, 102));
        jRadioTipoCarta1.setText(jdOpzioniGeniusResources.getString("LUCIDO"));
        jRadioTipoCarta1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioTipoCarta1.setFocusPainted(false);
        jRadioTipoCarta1.setOpaque(false);

        buttonGroupTipoCarta.add(jRadioTipoCarta3);
        jRadioTipoCarta3.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioTipoCarta3.setForeground(new Color(102, 102, 102));
        jRadioTipoCarta3.setText(jdOpzioniGeniusResources.getString("SATINATO"));
        jRadioTipoCarta3.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioTipoCarta3.setFocusPainted(false);
        jRadioTipoCarta3.setOpaque(false);

        // Group layout from the swing-layout library: the label takes a 76-pixel column and the
        // two radios stack to its right, 20 pixels tall each.
        GroupLayout jpTipoCartaLayout = new GroupLayout(jpTipoCarta);
        jpTipoCarta.setLayout(jpTipoCartaLayout);
        jpTipoCartaLayout.setHorizontalGroup(
            jpTipoCartaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpTipoCartaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel6, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jpTipoCartaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jRadioTipoCarta3)
                    .add(jRadioTipoCarta1))
                .addContainerGap(70, Short.MAX_VALUE))
        );
        jpTipoCartaLayout.setVerticalGroup(
            jpTipoCartaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpTipoCartaLayout.createSequentialGroup()
                .add(jpTipoCartaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jRadioTipoCarta1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jRadioTipoCarta3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(6, Short.MAX_VALUE))
        );

        jpSupLeft.add(jpTipoCarta);

        jpOpzioniFisse.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpOpzioniFisse.setMaximumSize(new Dimension(45, 45));
        jpOpzioniFisse.setMinimumSize(new Dimension(45, 45));
        jpOpzioniFisse.setOpaque(false);
        jpOpzioniFisse.setPreferredSize(new Dimension(45, 45));
        jpOpzioniFisse.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckBoxTassativo.setBackground(new Color(255, 255, 255));
        jCheckBoxTassativo.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxTassativo.setForeground(new Color(102, 102, 102));
        jCheckBoxTassativo.setText(jdOpzioniGeniusResources.getString("TASSATIVO_48_ORE"));
        jCheckBoxTassativo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setOpaque(false);
        // Recomputes the quote and, when the box becomes checked, shows the deadline notice.
        jCheckBoxTassativo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpOpzioniFisse.add(jCheckBoxTassativo);

        jCheckBoxSenzaCorrezione.setBackground(new Color(255, 255, 255));
        jCheckBoxSenzaCorrezione.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxSenzaCorrezione.setForeground(new Color(102, 102, 102));
        jCheckBoxSenzaCorrezione.setText(jdOpzioniGeniusResources.getString("SENZA_CORREZIONE"));
        jCheckBoxSenzaCorrezione.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setOpaque(false);
        // The handler does nothing; the box is read only when calcolaTotalePerPreventivo builds
        // the options.
        jCheckBoxSenzaCorrezione.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpOpzioniFisse.add(jCheckBoxSenzaCorrezione);

        lbEmpty.setMaximumSize(new Dimension(2, 2));
        lbEmpty.setMinimumSize(new Dimension(2, 2));
        lbEmpty.setPreferredSize(new Dimension(2, 2));
        jpOpzioniFisse.add(lbEmpty);

        jpSupLeft.add(jpOpzioniFisse);

        jpCopertinaTaglioVivo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpCopertinaTaglioVivo.setMaximumSize(new Dimension(25, 25));
        jpCopertinaTaglioVivo.setMinimumSize(new Dimension(25, 25));
        jpCopertinaTaglioVivo.setOpaque(false);
        jpCopertinaTaglioVivo.setLayout(new PanelsLayoutRevisitedHorizontal());

        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel7.setForeground(new Color(102, 102, 102));
        jLabel7.setText(jdOpzioniGeniusResources.getString("COPERTINA"));
        jpCopertinaTaglioVivo.add(jLabel7);

        lbEmpty1.setMaximumSize(new Dimension(150, 150));
        lbEmpty1.setPreferredSize(new Dimension(5, 5));
        jpCopertinaTaglioVivo.add(lbEmpty1);

        // Neither cover radio starts selected. Until one is chosen, the taglio vivo sheet maximum
        // applies and the spine/back panel stays hidden.
        buttonGroupTipoCopertina.add(jRadioCopertinaRimboccata);
        jRadioCopertinaRimboccata.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioCopertinaRimboccata.setForeground(new Color(102, 102, 102));
        jRadioCopertinaRimboccata.setText(jdOpzioniGeniusResources.getString("RIMBOCCATA"));
        jRadioCopertinaRimboccata.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioCopertinaRimboccata.setFocusPainted(false);
        jRadioCopertinaRimboccata.setOpaque(false);
        jRadioCopertinaRimboccata.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioCopertinaRimboccataActionPerformed(evt);
            }
        });
        jpCopertinaTaglioVivo.add(jRadioCopertinaRimboccata);

        buttonGroupTipoCopertina.add(jRadioCopertinaTaglioVivo);
        jRadioCopertinaTaglioVivo.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioCopertinaTaglioVivo.setForeground(new Color(102, 102, 102));
        jRadioCopertinaTaglioVivo.setText(jdOpzioniGeniusResources.getString("TAGLIO_VIVO"));
        jRadioCopertinaTaglioVivo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioCopertinaTaglioVivo.setFocusPainted(false);
        jRadioCopertinaTaglioVivo.setOpaque(false);
        jRadioCopertinaTaglioVivo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioCopertinaTaglioVivoActionPerformed(evt);
            }
        });
        jpCopertinaTaglioVivo.add(jRadioCopertinaTaglioVivo);

        jpSupLeft.add(jpCopertinaTaglioVivo);

        jpUv.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpUv.setMaximumSize(new Dimension(25, 25));
        jpUv.setMinimumSize(new Dimension(25, 25));
        jpUv.setOpaque(false);
        jpUv.setLayout(new PanelsLayoutRevisitedHorizontal());

        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel4.setForeground(new Color(102, 102, 102));
        jLabel4.setText(jdOpzioniGeniusResources.getString("UV_(PER_TUTTI_I_FOGLI)"));
        jpUv.add(jLabel4);

        lbEmpty2.setMaximumSize(new Dimension(150, 150));
        lbEmpty2.setPreferredSize(new Dimension(5, 5));
        jpUv.add(lbEmpty2);

        // Neither UV radio starts selected, so OK asks for an answer before it closes.
        buttonGroupUV.add(jRadioUvNo);
        jRadioUvNo.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioUvNo.setForeground(new Color(102, 102, 102));
        jRadioUvNo.setText(jdOpzioniGeniusResources.getString("NO"));
        jRadioUvNo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioUvNo.setFocusPainted(false);
        jRadioUvNo.setOpaque(false);
        jRadioUvNo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioUvNoActionPerformed(evt);
            }
        });
        jpUv.add(jRadioUvNo);

        buttonGroupUV.add(jRadioUvSi);
        jRadioUvSi.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioUvSi.setForeground(new Color(102, 102, 102));
        jRadioUvSi.setText(jdOpzioniGeniusResources.getString("SI"));
        jRadioUvSi.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioUvSi.setFocusPainted(false);
        jRadioUvSi.setOpaque(false);
        jRadioUvSi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioUvSiActionPerformed(evt);
            }
        });
        jpUv.add(jRadioUvSi);

        jpSupLeft.add(jpUv);

        jpSceltaMinibookOffset.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpSceltaMinibookOffset.setMaximumSize(new Dimension(85, 85));
        jpSceltaMinibookOffset.setMinimumSize(new Dimension(85, 85));
        jpSceltaMinibookOffset.setOpaque(false);
        // With the null layout, each child below is placed with setBounds.
        jpSceltaMinibookOffset.setLayout(null);

        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel9.setForeground(new Color(102, 102, 102));
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText(jdOpzioniGeniusResources.getString("RIVISTE_OFFSET"));
        jpSceltaMinibookOffset.add(jLabel9);
        // The label spans the 230-pixel width of the left column; the radios below sit at x 50 in
        // 23-pixel rows.
        jLabel9.setBounds(0, 0, 230, 15);

        buttonGroupMinibookBase.add(jRadioMinibookOffsetNO);
        jRadioMinibookOffsetNO.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioMinibookOffsetNO.setForeground(new Color(102, 102, 102));
        // A second lookup of the same bundle as jdOpzioniGeniusResources; both supply texts in
        // this method.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius"); // NOI18N
        jRadioMinibookOffsetNO.setText(bundle.getString("NO")); // NOI18N
        jRadioMinibookOffsetNO.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioMinibookOffsetNO.setFocusPainted(false);
        jRadioMinibookOffsetNO.setHorizontalAlignment(SwingConstants.LEFT);
        jRadioMinibookOffsetNO.setOpaque(false);
        jRadioMinibookOffsetNO.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioMinibookOffsetNOActionPerformed(evt);
            }
        });
        jpSceltaMinibookOffset.add(jRadioMinibookOffsetNO);
        jRadioMinibookOffsetNO.setBounds(50, 15, 180, 23);

        // The bundle text is a placeholder: once a format is selected, setNomiPerRivisteOffset
        // writes the first combination's name here.
        buttonGroupMinibookBase.add(jRadioMinibookOffset4);
        jRadioMinibookOffset4.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioMinibookOffset4.setForeground(new Color(102, 102, 102));
        jRadioMinibookOffset4.setText(jdOpzioniGeniusResources.getString("MINIBOOK_4"));
        jRadioMinibookOffset4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioMinibookOffset4.setFocusPainted(false);
        jRadioMinibookOffset4.setHorizontalAlignment(SwingConstants.LEFT);
        jRadioMinibookOffset4.setOpaque(false);
        jRadioMinibookOffset4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioMinibookOffset4ActionPerformed(evt);
            }
        });
        jpSceltaMinibookOffset.add(jRadioMinibookOffset4);
        jRadioMinibookOffset4.setBounds(50, 38, 180, 23);

        // Its text becomes the second combination's name once a format is selected.
        buttonGroupMinibookBase.add(jRadioMinibookOffset2);
        jRadioMinibookOffset2.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jRadioMinibookOffset2.setForeground(new Color(102, 102, 102));
        jRadioMinibookOffset2.setText(jdOpzioniGeniusResources.getString("MINIBOOK_2"));
        jRadioMinibookOffset2.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jRadioMinibookOffset2.setFocusPainted(false);
        jRadioMinibookOffset2.setHorizontalAlignment(SwingConstants.LEFT);
        jRadioMinibookOffset2.setOpaque(false);
        jRadioMinibookOffset2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioMinibookOffset2ActionPerformed(evt);
            }
        });
        jpSceltaMinibookOffset.add(jRadioMinibookOffset2);
        jRadioMinibookOffset2.setBounds(50, 61, 180, 23);

        jpSupLeft.add(jpSceltaMinibookOffset);

        jpSup.add(jpSupLeft);

        jpSupCenter.setMaximumSize(new Dimension(600, 600));
        jpSupCenter.setMinimumSize(new Dimension(400, 400));
        jpSupCenter.setOpaque(false);
        jpSupCenter.setPreferredSize(new Dimension(400, 400));
        jpSupCenter.setLayout(new PanelsLayoutRevisitedVertical());

        jpQuestionarioDream.setMaximumSize(new Dimension(115, 115));
        jpQuestionarioDream.setMinimumSize(new Dimension(115, 115));
        jpQuestionarioDream.setOpaque(false);
        jpQuestionarioDream.setPreferredSize(new Dimension(115, 115));
        jpQuestionarioDream.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpLogo.setMinimumSize(new Dimension(175, 175));
        jpLogo.setOpaque(false);
        jpLogo.setPreferredSize(new Dimension(175, 175));
        jpLogo.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckWithLogo.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckWithLogo.setForeground(new Color(102, 102, 102));
        jCheckWithLogo.setText(bundle.getString("JdOpzioniQuBook.jCheckWithLogo.text")); // NOI18N
        jCheckWithLogo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jCheckWithLogo.setHorizontalAlignment(SwingConstants.CENTER);
        jCheckWithLogo.setOpaque(false);
        // Swaps the logo controls and the questionnaire fields; the constructor and initialize
        // call the same handler with a null event.
        jCheckWithLogo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckWithLogoActionPerformed(evt);
            }
        });
        jpLogo.add(jCheckWithLogo);

        jpLogoInternal.setMaximumSize(new Dimension(50, 50));
        jpLogoInternal.setMinimumSize(new Dimension(50, 50));
        jpLogoInternal.setOpaque(false);
        jpLogoInternal.setPreferredSize(new Dimension(50, 50));
        // This uses the same stacking as the format panel: the huge horizontal gap puts the path
        // field and the button on separate rows.
        jpLogoInternal.setLayout(new FlowLayout(FlowLayout.CENTER, 999999, 1));

        // Read-only: the path changes only through the logo chooser, a restore, or a failed read
        // that empties it.
        jTxtLogoPath.setEditable(false);
        jTxtLogoPath.setFont(new Font("Tahoma", Font.PLAIN, 8)); // NOI18N
        jTxtLogoPath.setPreferredSize(new Dimension(150, 20));
        jpLogoInternal.add(jTxtLogoPath);

        jbScegliLogo.setText(bundle.getString("JdOpzioniQuBook.jbScegliLogo.text")); // NOI18N
        jbScegliLogo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbScegliLogo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbScegliLogoActionPerformed(evt);
            }
        });
        jpLogoInternal.add(jbScegliLogo);

        jpLogo.add(jpLogoInternal);

        jpNomeSposiPerDream.setMaximumSize(new Dimension(50, 50));
        jpNomeSposiPerDream.setMinimumSize(new Dimension(50, 50));
        jpNomeSposiPerDream.setOpaque(false);
        jpNomeSposiPerDream.setPreferredSize(new Dimension(50, 50));
        jpNomeSposiPerDream.setLayout(new PanelsLayoutRevisitedVertical());

        lbNomeSposiPerDream.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbNomeSposiPerDream.setForeground(new Color(102, 102, 102));
        lbNomeSposiPerDream.setHorizontalAlignment(SwingConstants.CENTER);
        lbNomeSposiPerDream.setText(bundle.getString("NOME_FESTEGGIATO")); // NOI18N
        lbNomeSposiPerDream.setVerticalAlignment(SwingConstants.TOP);
        lbNomeSposiPerDream.setMaximumSize(new Dimension(15, 15));
        lbNomeSposiPerDream.setMinimumSize(new Dimension(15, 15));
        lbNomeSposiPerDream.setPreferredSize(new Dimension(15, 15));
        jpNomeSposiPerDream.add(lbNomeSposiPerDream);

        jpNomeSposiPerDreamInternal.setOpaque(false);
        jpNomeSposiPerDreamInternal.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        txtNomeSposiPerDream.setPreferredSize(new Dimension(170, 20));
        // Each key release pushes the full name to the preview; text changed without a key release
        // reaches the preview only at the next key release.
        txtNomeSposiPerDream.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtNomeSposiPerDreamKeyReleased(evt);
            }
        });
        jpNomeSposiPerDreamInternal.add(txtNomeSposiPerDream);

        jpNomeSposiPerDream.add(jpNomeSposiPerDreamInternal);

        jpLogo.add(jpNomeSposiPerDream);

        jpQuestionarioDream.add(jpLogo);

        jpPersonalizzazioneFotografo.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("PERSONALIZZAZIONE_FOTOGRAFO"), TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 12), new Color(102, 102, 102))); // NOI18N
        jpPersonalizzazioneFotografo.setMaximumSize(new Dimension(210, 210));
        jpPersonalizzazioneFotografo.setMinimumSize(new Dimension(210, 210));
        jpPersonalizzazioneFotografo.setOpaque(false);
        // Null layout: each field has fixed bounds, with its row number label at x 190.
        jpPersonalizzazioneFotografo.setLayout(null);

        // Each of the four fields rebuilds all questionnaire texts for the preview on key release.
        txtPersonalizzazioneFotografo_1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtPersonalizzazioneFotografo_1KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_1);
        txtPersonalizzazioneFotografo_1.setBounds(8, 16, 176, 20);

        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel2.setForeground(new Color(102, 102, 102));
        jLabel2.setText("1");
        jpPersonalizzazioneFotografo.add(jLabel2);
        jLabel2.setBounds(190, 18, 12, 15);

        txtPersonalizzazioneFotografo_2.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtPersonalizzazioneFotografo_2KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_2);
        txtPersonalizzazioneFotografo_2.setBounds(8, 40, 176, 20);

        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel3.setForeground(new Color(102, 102, 102));
        jLabel3.setText("2");
        jpPersonalizzazioneFotografo.add(jLabel3);
        jLabel3.setBounds(190, 43, 12, 15);

        txtPersonalizzazioneFotografo_3.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtPersonalizzazioneFotografo_3KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_3);
        txtPersonalizzazioneFotografo_3.setBounds(8, 64, 176, 20);

        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel5.setForeground(new Color(102, 102, 102));
        jLabel5.setText("3");
        jpPersonalizzazioneFotografo.add(jLabel5);
        jLabel5.setBounds(190, 68, 12, 15);

        txtPersonalizzazioneFotografo_4.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtPersonalizzazioneFotografo_4KeyReleased(evt);
            }
        });
        jpPersonalizzazioneFotografo.add(txtPersonalizzazioneFotografo_4);
        txtPersonalizzazioneFotografo_4.setBounds(8, 89, 176, 20);

        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jLabel8.setForeground(new Color(102, 102, 102));
        jLabel8.setText("4");
        jpPersonalizzazioneFotografo.add(jLabel8);
        jLabel8.setBounds(190, 93, 12, 15);

        jpQuestionarioDream.add(jpPersonalizzazioneFotografo);

        jpSupCenter.add(jpQuestionarioDream);

        jpSceltaColoreTestoNomeSposiPerDreamLightColor.setMaximumSize(new Dimension(40, 40));
        jpSceltaColoreTestoNomeSposiPerDreamLightColor.setMinimumSize(new Dimension(40, 40));
        jpSceltaColoreTestoNomeSposiPerDreamLightColor.setOpaque(false);
        jpSceltaColoreTestoNomeSposiPerDreamLightColor.setPreferredSize(new Dimension(40, 40));
        jpSceltaColoreTestoNomeSposiPerDreamLightColor.setLayout(new PanelsLayoutRevisitedVertical());

        jpTitoloColoriTestoNomeSposiPerDreamLightColor.setMaximumSize(new Dimension(15, 15));
        jpTitoloColoriTestoNomeSposiPerDreamLightColor.setMinimumSize(new Dimension(15, 15));
        jpTitoloColoriTestoNomeSposiPerDreamLightColor.setOpaque(false);
        jpTitoloColoriTestoNomeSposiPerDreamLightColor.setPreferredSize(new Dimension(15, 15));
        jpTitoloColoriTestoNomeSposiPerDreamLightColor.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        lbColoreTestoNomeSposiPerDreamLightColor.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreTestoNomeSposiPerDreamLightColor.setForeground(new Color(102, 102, 102));
        // The constructor appends the couple-name label to this text once.
        lbColoreTestoNomeSposiPerDreamLightColor.setText(bundle.getString("JdOpzioniGeniusOrderBook.lbColoreTestoNomeSposiPerDreamLightColor.text")); // NOI18N
        jpTitoloColoriTestoNomeSposiPerDreamLightColor.add(lbColoreTestoNomeSposiPerDreamLightColor);

        jpSceltaColoreTestoNomeSposiPerDreamLightColor.add(jpTitoloColoriTestoNomeSposiPerDreamLightColor);

        jpColoriTestoNomeSposiPerDreamLightColor.setOpaque(false);
        jpSceltaColoreTestoNomeSposiPerDreamLightColor.add(jpColoriTestoNomeSposiPerDreamLightColor);

        jpSupCenter.add(jpSceltaColoreTestoNomeSposiPerDreamLightColor);

        jpShopperPerDreamLightLove.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpShopperPerDreamLightLove.setMaximumSize(new Dimension(75, 75));
        jpShopperPerDreamLightLove.setMinimumSize(new Dimension(75, 75));
        jpShopperPerDreamLightLove.setOpaque(false);
        jpShopperPerDreamLightLove.setPreferredSize(new Dimension(75, 75));
        jpShopperPerDreamLightLove.setLayout(new PanelsLayoutRevisitedVertical());

        jpTitoloColoreShopperDreamLightLove.setMaximumSize(new Dimension(15, 15));
        jpTitoloColoreShopperDreamLightLove.setMinimumSize(new Dimension(15, 15));
        jpTitoloColoreShopperDreamLightLove.setOpaque(false);
        jpTitoloColoreShopperDreamLightLove.setPreferredSize(new Dimension(15, 15));
        jpTitoloColoreShopperDreamLightLove.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        lbColoreShopper.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreShopper.setForeground(new Color(102, 102, 102));
        lbColoreShopper.setText(bundle.getString("COLORE_CUORE_SHOPPER_E_NASTRINO")); // NOI18N
        jpTitoloColoreShopperDreamLightLove.add(lbColoreShopper);

        jpShopperPerDreamLightLove.add(jpTitoloColoreShopperDreamLightLove);

        jpColoriShopperPerDreamLightLove.setMaximumSize(new Dimension(60, 60));
        jpColoriShopperPerDreamLightLove.setMinimumSize(new Dimension(60, 60));
        jpColoriShopperPerDreamLightLove.setOpaque(false);
        jpColoriShopperPerDreamLightLove.setPreferredSize(new Dimension(60, 60));
        // Filled by the constructor with one radio per shopper colour, for dreamLightLove only.
        jpColoriShopperPerDreamLightLove.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 2));
        jpShopperPerDreamLightLove.add(jpColoriShopperPerDreamLightLove);

        jpSupCenter.add(jpShopperPerDreamLightLove);

        jpDorsoRetroPerDreamLight.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpDorsoRetroPerDreamLight.setMaximumSize(new Dimension(45, 45));
        jpDorsoRetroPerDreamLight.setMinimumSize(new Dimension(45, 45));
        jpDorsoRetroPerDreamLight.setOpaque(false);
        jpDorsoRetroPerDreamLight.setPreferredSize(new Dimension(45, 45));
        jpDorsoRetroPerDreamLight.setLayout(new PanelsLayoutRevisitedVertical());

        jpTitoloColoreDorsoRetroPerDreamLight.setMaximumSize(new Dimension(15, 15));
        jpTitoloColoreDorsoRetroPerDreamLight.setMinimumSize(new Dimension(15, 15));
        jpTitoloColoreDorsoRetroPerDreamLight.setOpaque(false);
        jpTitoloColoreDorsoRetroPerDreamLight.setPreferredSize(new Dimension(15, 15));
        jpTitoloColoreDorsoRetroPerDreamLight.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        lbColoreDorsoRetro.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreDorsoRetro.setForeground(new Color(102, 102, 102));
        lbColoreDorsoRetro.setText(bundle.getString("JdOpzioniGeniusOrderBook.lbColoreDorsoRetro.text")); // NOI18N
        jpTitoloColoreDorsoRetroPerDreamLight.add(lbColoreDorsoRetro);

        jpDorsoRetroPerDreamLight.add(jpTitoloColoreDorsoRetroPerDreamLight);

        jpColoriDorsoRetroPerDreamLight.setMaximumSize(new Dimension(30, 30));
        jpColoriDorsoRetroPerDreamLight.setMinimumSize(new Dimension(30, 30));
        jpColoriDorsoRetroPerDreamLight.setOpaque(false);
        jpColoriDorsoRetroPerDreamLight.setPreferredSize(new Dimension(30, 30));
        // Filled by the constructor with one radio per spine/back colour, for every product type.
        jpColoriDorsoRetroPerDreamLight.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
        jpDorsoRetroPerDreamLight.add(jpColoriDorsoRetroPerDreamLight);

        jpSupCenter.add(jpDorsoRetroPerDreamLight);

        jpColoreSfondoDreamLightColor.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpColoreSfondoDreamLightColor.setMaximumSize(new Dimension(70, 70));
        jpColoreSfondoDreamLightColor.setMinimumSize(new Dimension(70, 70));
        jpColoreSfondoDreamLightColor.setOpaque(false);
        jpColoreSfondoDreamLightColor.setPreferredSize(new Dimension(70, 70));
        jpColoreSfondoDreamLightColor.setLayout(new PanelsLayoutRevisitedVertical());

        jpTitoloColoreSfondoPerDreamLightColor.setMaximumSize(new Dimension(20, 20));
        jpTitoloColoreSfondoPerDreamLightColor.setMinimumSize(new Dimension(20, 20));
        jpTitoloColoreSfondoPerDreamLightColor.setOpaque(false);
        jpTitoloColoreSfondoPerDreamLightColor.setPreferredSize(new Dimension(20, 20));
        jpTitoloColoreSfondoPerDreamLightColor.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        lbColoreSfondo.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbColoreSfondo.setForeground(new Color(102, 102, 102));
        lbColoreSfondo.setText(bundle.getString("COLORE_SFONDO")); // NOI18N
        jpTitoloColoreSfondoPerDreamLightColor.add(lbColoreSfondo);

        // White marks no custom colour. The chooser stores the picked colour as this background,
        // and both the preview and calcolaTotalePerPreventivo read the custom RGB back from it.
        jrCustomColorPerSfondoDreamLightColor.setBackground(new Color(255, 255, 255));
        buttonGroupColoriSfondoPerDreamLightColor.add(jrCustomColorPerSfondoDreamLightColor);
        jrCustomColorPerSfondoDreamLightColor.setForeground(new Color(102, 102, 102));
        jrCustomColorPerSfondoDreamLightColor.setText(bundle.getString("CUSTOM")); // NOI18N
        // The action command "7777" marks the custom background. Every reader of the background id
        // compares against this value and then uses the colour the user picked. A preset colour
        // whose id parsed to 7777 would be treated as custom.
        jrCustomColorPerSfondoDreamLightColor.setActionCommand("7777");
        jrCustomColorPerSfondoDreamLightColor.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jrCustomColorPerSfondoDreamLightColor.setFocusPainted(false);
        jrCustomColorPerSfondoDreamLightColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrCustomColorPerSfondoDreamLightColorActionPerformed(evt);
            }
        });
        jpTitoloColoreSfondoPerDreamLightColor.add(jrCustomColorPerSfondoDreamLightColor);

        jpColoreSfondoDreamLightColor.add(jpTitoloColoreSfondoPerDreamLightColor);

        jpColoriSfondoPerDreamLightColor.setMinimumSize(new Dimension(30, 30));
        jpColoriSfondoPerDreamLightColor.setOpaque(false);
        jpColoriSfondoPerDreamLightColor.setPreferredSize(new Dimension(30, 30));
        // Preset background swatches are added here by the constructor; the custom radio lives in
        // the title panel above.
        jpColoriSfondoPerDreamLightColor.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
        jpColoreSfondoDreamLightColor.add(jpColoriSfondoPerDreamLightColor);

        jpSupCenter.add(jpColoreSfondoDreamLightColor);

        jpSup.add(jpSupCenter);

        jpSupRight.setMaximumSize(new Dimension(400, 400));
        jpSupRight.setMinimumSize(new Dimension(400, 400));
        jpSupRight.setOpaque(false);
        jpSupRight.setPreferredSize(new Dimension(400, 400));
        jpSupRight.setLayout(new PanelsLayoutRevisitedVertical());

        jpMp3ForMagiciBook.setBackground(new Color(204, 204, 255));
        jpMp3ForMagiciBook.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 204, 255)));
        jpMp3ForMagiciBook.setMaximumSize(new Dimension(40, 40));
        jpMp3ForMagiciBook.setMinimumSize(new Dimension(40, 40));
        jpMp3ForMagiciBook.setLayout(null);

        txtPathMp3ForMagiciBook.setEditable(false);
        txtPathMp3ForMagiciBook.setPreferredSize(new Dimension(150, 20));
        jpMp3ForMagiciBook.add(txtPathMp3ForMagiciBook);
        txtPathMp3ForMagiciBook.setBounds(5, 10, 170, 20);

        // Icon loaded from the class path; getResource returns null for a missing file, and the
        // ImageIcon constructor then throws, so construction fails.
        jbChooseMp3ForMagiciBook.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/magiciBook29x29.png"))); // NOI18N
        jbChooseMp3ForMagiciBook.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jbChooseMp3ForMagiciBook.setContentAreaFilled(false);
        jbChooseMp3ForMagiciBook.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbChooseMp3ForMagiciBook.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbChooseMp3ForMagiciBookActionPerformed(evt);
            }
        });
        jpMp3ForMagiciBook.add(jbChooseMp3ForMagiciBook);
        jbChooseMp3ForMagiciBook.setBounds(355, 0, 35, 35);

        lbMp3ForMagiciBook.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbMp3ForMagiciBook.setText(bundle.getString("JdOpzioniQuBook.lbMp3ForMagiciBook.text")); // NOI18N
        jpMp3ForMagiciBook.add(lbMp3ForMagiciBook);
        lbMp3ForMagiciBook.setBounds(180, 10, 180, 15);

        jpSupRight.add(jpMp3ForMagiciBook);

        jpContenitoreAnteprimaCollarino.setBorder(BorderFactory.createLineBorder(new Color(0, 204, 255)));
        jpContenitoreAnteprimaCollarino.setMaximumSize(new Dimension(400,120));
        jpContenitoreAnteprimaCollarino.setMinimumSize(new Dimension(400,120));
        jpContenitoreAnteprimaCollarino.setPreferredSize(new Dimension(400,120));
        // A CardLayout with a single card stretches the preview to fill the container inside its
        // border.
        jpContenitoreAnteprimaCollarino.setLayout(new CardLayout());

        // The preview's own layout has no children; it only gives a 400x120 preferred size that
        // can stretch.
        GroupLayout jpAnteprimaCollarinoDreamLayout = new GroupLayout(jpAnteprimaCollarinoDream);
        jpAnteprimaCollarinoDream.setLayout(jpAnteprimaCollarinoDreamLayout);
        jpAnteprimaCollarinoDreamLayout.setHorizontalGroup(
                jpAnteprimaCollarinoDreamLayout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 400, Short.MAX_VALUE)
        );
        jpAnteprimaCollarinoDreamLayout.setVerticalGroup(
                jpAnteprimaCollarinoDreamLayout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 120, Short.MAX_VALUE)
        );
        jpContenitoreAnteprimaCollarino.add(jpAnteprimaCollarinoDream, "card2");

        jpSupRight.add(jpContenitoreAnteprimaCollarino);

        jpSup.add(jpSupRight);

        jpExt.add(jpSup);

        jpPreventivoConProdottiAccoppiati.setMaximumSize(new Dimension(150, 150));
        jpPreventivoConProdottiAccoppiati.setMinimumSize(new Dimension(150, 150));
        jpPreventivoConProdottiAccoppiati.setOpaque(false);
        jpPreventivoConProdottiAccoppiati.setPreferredSize(new Dimension(150, 150));
        jpPreventivoConProdottiAccoppiati.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpEmpty.setMinimumSize(new Dimension(20, 20));
        jpEmpty.setOpaque(false);
        jpEmpty.setPreferredSize(new Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty);

        jpPreventivoProdottiAccoppiati1.setMaximumSize(new Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setMinimumSize(new Dimension(400, 400));
        jpPreventivoProdottiAccoppiati1.setPreferredSize(new Dimension(400, 400));
        // Only the title is set here; calcolaTotalePerPreventivo supplies the rows.
        jpPreventivoProdottiAccoppiati1.setTitolo(jdOpzioniGeniusResources.getString("PREVENTIVO"));
        jpPreventivoConProdottiAccoppiati.add(jpPreventivoProdottiAccoppiati1);

        jpEmpty1.setMinimumSize(new Dimension(20, 20));
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new Dimension(120, 120));
        jpPreventivoConProdottiAccoppiati.add(jpEmpty1);

        jpExt.add(jpPreventivoConProdottiAccoppiati);

        // Visible for new products; initialize hides it.
        jpAutocomposizione.setBackground(new Color(255, 255, 255));
        jpAutocomposizione.setMaximumSize(new Dimension(45, 45));
        jpAutocomposizione.setMinimumSize(new Dimension(45, 45));
        jpAutocomposizione.setOpaque(false);
        jpAutocomposizione.setPreferredSize(new Dimension(45, 45));
        jpAutocomposizione.setRequestFocusEnabled(false);
        jpAutocomposizione.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckBoxAutocomposizione.setBackground(new Color(255, 255, 255));
        jCheckBoxAutocomposizione.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizione.setForeground(new Color(102, 102, 102));
        jCheckBoxAutocomposizione.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE"));
        jCheckBoxAutocomposizione.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jCheckBoxAutocomposizione.setFocusPainted(false);
        jCheckBoxAutocomposizione.setOpaque(false);
        jCheckBoxAutocomposizione.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxAutocomposizioneActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizione);

        jCheckBoxAutocomposizioneAdattata.setBackground(new Color(255, 255, 255));
        jCheckBoxAutocomposizioneAdattata.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxAutocomposizioneAdattata.setForeground(new Color(102, 102, 102));
        jCheckBoxAutocomposizioneAdattata.setText(jdOpzioniGeniusResources.getString("DESIDERO_PROCEDERE_CON_AUTOCOMPOSIZIONE_FILES_PRONTI"));
        jCheckBoxAutocomposizioneAdattata.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jCheckBoxAutocomposizioneAdattata.setFocusPainted(false);
        jCheckBoxAutocomposizioneAdattata.setOpaque(false);
        jCheckBoxAutocomposizioneAdattata.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxAutocomposizioneAdattataActionPerformed(evt);
            }
        });
        jpAutocomposizione.add(jCheckBoxAutocomposizioneAdattata);

        jpExt.add(jpAutocomposizione);

        jpMessagePromozione.setMaximumSize(new Dimension(16, 16));
        jpMessagePromozione.setMinimumSize(new Dimension(16, 16));
        jpMessagePromozione.setOpaque(false);
        jpMessagePromozione.setPreferredSize(new Dimension(16, 16));
        jpMessagePromozione.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        lbMessPromozione.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbMessPromozione.setForeground(Color.red);
        lbMessPromozione.setText(bundle.getString("IL_PREVENTIVO_NON_TIENE_CONTO_DI_EVENTUALI_PROMOZIONI_ATTIVE")); // NOI18N
        jpMessagePromozione.add(lbMessPromozione);

        lbSpeseSpedizione.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lbSpeseSpedizione.setForeground(Color.red);
        lbSpeseSpedizione.setText(bundle.getString("E_DI_SPESE_SPEDIZIONE")); // NOI18N
        jpMessagePromozione.add(lbSpeseSpedizione);

        jpExt.add(jpMessagePromozione);

        jpInf.setMaximumSize(new Dimension(70, 70));
        jpInf.setMinimumSize(new Dimension(70, 70));
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new Dimension(70, 70));

        jbAnnulla.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2.png"))); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla2pressed.png"))); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setContentAreaFilled(false);
        jbOK.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbOK.setFocusPainted(false);
        jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        pack();
    }

    /**
     * The chooser opens in the previous mp3's folder when that folder still exists. A null result
     * from the chooser clears the path.
     */
    private void jbChooseMp3ForMagiciBookActionPerformed(ActionEvent evt) {
        String mess = "Seleziona la colonna sonora per questo album.";
        String previousMp3Path = txtPathMp3ForMagiciBook.getText();
        String dirPath = null;
        if(previousMp3Path != null && previousMp3Path.length() > 0){
            File f = new File(previousMp3Path);
            if(f.getParentFile() != null && f.getParentFile().exists()){
                dirPath = f.getParentFile().getAbsolutePath();
            }
        }
        // The chooser opens with this dialog as parent; its null result is handled below as no
        // choice.
        File mp3File = FileUtilities.showMp3Chooser(dirPath,mess, this);
        if(mp3File != null){
            txtPathMp3ForMagiciBook.setText(mp3File.getAbsolutePath());
        }else{
            txtPathMp3ForMagiciBook.setText("");

        }
        // The mp3 path is part of the options, so the quote is recomputed after every choice,
        // including a cleared one.
        calcolaTotalePerPreventivo();

    }

    /**
     * Relabels the offset radios for the new format before pricing, because the quote reads the
     * combination stored on the selected radio.
     */
    private void jComboFormatiActionPerformed(ActionEvent evt) {
        setNomiPerRivisteOffset();
        calcolaTotalePerPreventivo();

    }

    /**
     * Writes the selected format's first two offset combinations onto the two offset radios. The
     * selected radio does not change, so a radio already chosen now stands for the new format's
     * combination at the same position.
     */
    private void setNomiPerRivisteOffset(){
        FormatoBookGenius formatoBookGenius = (FormatoBookGenius)jComboFormati.getSelectedItem();
        // The empty placeholder has no offset combinations. Returning here also covers the action
        // events fired while the combo is being filled.
        if(formatoBookGenius.isEmpty()){
            return;
        }
        Vector<CombinazioneMiniOffset>     listaCombinazioniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
        String nomeCombnazioneOffset1 = null;
        String nomeCombnazioneOffset2 = null;

        // This needs at least two combinations. The first is bound to jRadioMinibookOffset4 and
        // the second to jRadioMinibookOffset2, whatever their names suggest. The client property
        // carries the combination object that calcolaTotalePerPreventivo reads back.
        CombinazioneMiniOffset combinazioneMiniOffset1  = listaCombinazioniOffset.get(0);
        CombinazioneMiniOffset combinazioneMiniOffset2  = listaCombinazioniOffset.get(1);
        nomeCombnazioneOffset1 = combinazioneMiniOffset1.nome;
        nomeCombnazioneOffset2 = combinazioneMiniOffset2.nome;

        jRadioMinibookOffset4.setText(nomeCombnazioneOffset1);
        jRadioMinibookOffset4.putClientProperty(OFFSET_PROPERTY_FOR_JRADIO, combinazioneMiniOffset1);
        jRadioMinibookOffset2.setText(nomeCombnazioneOffset2);
        jRadioMinibookOffset2.putClientProperty(OFFSET_PROPERTY_FOR_JRADIO, combinazioneMiniOffset2);
    }

    /**
     * The sheet count sets the photo page range and the price, so every change recomputes the
     * quote.
     */
    private void jsNumFogliStateChanged(ChangeEvent evt) {


        calcolaTotalePerPreventivo();
    }

    /**
     * The quote is recalculated before the modal notice blocks this handler.
     */
    private void jCheckBoxTassativoActionPerformed(ActionEvent evt) {
        calcolaTotalePerPreventivo();
        if(jCheckBoxTassativo.isSelected()){
            String mess = jdOpzioniGeniusResources.getString("MESS_TASSATIVO_48");
            JOptionPane.showMessageDialog(this,mess,jCheckBoxTassativo.getText(),	JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Left empty: the box's state is read when the options are built, so clicking it alone does
     * not refresh the quote.
     */
    private void jCheckBoxSenzaCorrezioneActionPerformed(ActionEvent evt) {


    }

    /**
     * Either UV radio recomputes the quote; only Si changes the options, as No leaves the
     * constructor's value.
     */
    private void jRadioUvNoActionPerformed(ActionEvent evt) {
        calcolaTotalePerPreventivo();
    }

    private void jRadioUvSiActionPerformed(ActionEvent evt) {
        calcolaTotalePerPreventivo();
    }

    /**
     * The two autocomposition boxes are kept exclusive by hand rather than with a ButtonGroup, so
     * both can also be left unchecked.
     */
    private void jCheckBoxAutocomposizioneActionPerformed(ActionEvent evt) {
        if(eventsDisabled){
            return;
        }
        if(jCheckBoxAutocomposizione.isSelected()){
            jCheckBoxAutocomposizioneAdattata.setSelected(false);
        }

    }

    /**
     * Mirror of the plain autocomposition handler: checking this box unchecks the other.
     */
    private void jCheckBoxAutocomposizioneAdattataActionPerformed(ActionEvent evt) {
        if(eventsDisabled){
            return;
        }
        if(jCheckBoxAutocomposizioneAdattata.isSelected()){
            jCheckBoxAutocomposizione.setSelected(false);
        }
    }

    /**
     * A null opzioniGenius tells the caller the dialog was cancelled. Closing the window also
     * leaves it null.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        opzioniGenius = null;
        // Hiding ends the caller's modal wait; dispose then releases the window's resources.
        setVisible(false);
        dispose();

    }

    /**
     * Validates the choices in order and stops at the first missing one with a message, leaving
     * the dialog open. Checks on hidden panels are skipped. On success it copies the logo, writes
     * the cart preview, stores the remembered keywords and keeps the final options for
     * getOpzioniGenius.
     */
    private void jbOKActionPerformed(ActionEvent evt) {
        // The placeholder at index 0 is the only empty format, so this check catches a dialog
        // where no format was chosen.
        if(((FormatoBookGenius)jComboFormati.getSelectedItem()).isEmpty()){
            JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("NECESSARIO_SELEZIONARE_IL_FORMATO_DESIDERATO"));
            return;
        }

        // The paper check is not gated on any panel's visibility.
        ButtonModel bmTipoCarta = buttonGroupTipoCarta.getSelection();
        if(bmTipoCarta == null){
            JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SELEZIONE_IL_TIPO_DI_CARTA"));
            return;
        }

        String pathMp3 = txtPathMp3ForMagiciBook.getText();
        // The mp3 file must exist only when editing is allowed. An empty path is accepted.
        if(editable && pathMp3 != null && pathMp3.length() > 0 && !new File(pathMp3).exists()){
            JOptionPane.showMessageDialog(this, "Scegliere un file mp3 valido!");
            return;
        }








        // jpUv is not hidden anywhere in this class, so a UV answer is always required.
        if(jpUv.isVisible()){
            ButtonModel bm = buttonGroupUV.getSelection();
            if(bm == null){
                JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_SE_SI_DESIDERA_IL_TRATTAMENTO_UV"));
                return;
            }
        }

        // The cover panel is not hidden anywhere in this class either, so a cover choice is always
        // required.
        if(jpCopertinaTaglioVivo.isVisible()){
            ButtonModel bm = buttonGroupTipoCopertina.getSelection();
            if(bm == null){
                JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_INDICARE_IL_TIPO_DI_COPERTINA"));
                return;
            }
        }


        // With the logo checked only a path is required, and the questionnaire check below is
        // skipped.
        if(jCheckWithLogo.isSelected()) {
            String pathLogo = jTxtLogoPath.getText();
            if(pathLogo == null || pathLogo.length() == 0){
                String mess = "scegliere il logo";
                JOptionPane.showMessageDialog(this, mess);
                return;
            }
            RecursiveFileVital f = new RecursiveFileVital(pathLogo);
            // The chosen logo is copied under a fixed name into the config directory, and the
            // constructor loads it from there in the next dialog. The parent directories are
            // created first.
            String destinationForLogo = orderInfoGui.getConfigDirUnchecked() + File.separator + StaticFieldsAndMethods.LOGO_FOTOGRAFO_FILE_NAME;
            RecursiveFileVital f2 = new RecursiveFileVital(destinationForLogo);
            // The destination's parent is the config directory, created here if absent.
            f2.getParentFile().mkdirs();
            //se il logo scelto e' gia' quello salvato, non serve copiarlo.
            if(!f.getAbsolutePath().equalsIgnoreCase(f2.getAbsolutePath())){
                f.copyThisTo(f2.getAbsolutePath());
            }
        }else if(jpQuestionarioDream.isVisible()){
            boolean atLeastOneFieldFilled = false;
            String personalizzazioneFotografo_1 = txtPersonalizzazioneFotografo_1.getText();
            String personalizzazioneFotografo_2 = txtPersonalizzazioneFotografo_2.getText();
            String personalizzazioneFotografo_3 = txtPersonalizzazioneFotografo_3.getText();
            String personalizzazioneFotografo_4 = txtPersonalizzazioneFotografo_4.getText();

            // The chain stops at the first non-empty field; any one filled field is enough.
            if(personalizzazioneFotografo_1 != null && personalizzazioneFotografo_1.length() > 0){
                atLeastOneFieldFilled = true;
            }else if(personalizzazioneFotografo_2 != null && personalizzazioneFotografo_2.length() > 0){
                atLeastOneFieldFilled = true;
            }else if(personalizzazioneFotografo_3 != null && personalizzazioneFotografo_3.length() > 0){
                atLeastOneFieldFilled = true;
            }else if(personalizzazioneFotografo_4 != null && personalizzazioneFotografo_4.length() > 0){
                atLeastOneFieldFilled = true;
            }

            if(!atLeastOneFieldFilled){
                String mess = jdOpzioniGeniusResources.getString("ALCUNI_CAMPI_NON_SONO_STATI_RIEMPITI") + ":\n" + jdOpzioniGeniusResources.getString("PERSONALIZZAZIONE_FOTOGRAFO");
                JOptionPane.showMessageDialog(this, mess);
                return;
            }


        }

        // The couple name is required in every case.
        String str = txtNomeSposiPerDream.getText();
        if(str == null || str.length() == 0){
            String mess = jdOpzioniGeniusResources.getString("OCCORRE_INSERIRE") +"  " +lbNomeSposiPerDream.getText() +"!";
            JOptionPane.showMessageDialog(this, mess);
            // Focus moves to the name field so it can be typed at once.
            txtNomeSposiPerDream.requestFocus();
            return;
        }



        // A shopper colour is required whenever its panel is visible, which is every type except
        // dreamLightColor.
        if(jpShopperPerDreamLightLove.isVisible()){
            ButtonModel bmColoriShopper  = buttonGroupColoriShopperPerDreamOrDreamLightLove.getSelection();
            if(bmColoriShopper == null){
                JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreShopper.getText());
                return;
            }
        }

        // getIdColoreDorsoRetroPerDreamLight returns null with no selection, so a rimboccata cover
        // without a spine/back colour stops here.
        if(jpDorsoRetroPerDreamLight.isVisible()){
            Integer idColore = getIdColoreDorsoRetroPerDreamLight();
            if(idColore == null){
                JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreDorsoRetro.getText());
                return;
            }
        }

        // After a cancelled custom colour chooser the background group is empty, so this check
        // fails until a background is picked again.
        if(jpColoreSfondoDreamLightColor.isVisible()){
            Integer idColore = getIdColoreSfondoDreamLightColorSelezionato();
            if(idColore == null){
                JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreSfondo.getText());
                return;
            }
        }

        // Visible only for dreamLightColor, where a text colour is required.
        if(jpColoriTestoNomeSposiPerDreamLightColor.isVisible()){
            Integer idColore = getIdColoreTestoNomeSposiSelezionato();
            if(idColore == null){
                JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SCEGLIERE")+" "+lbColoreTestoNomeSposiPerDreamLightColor.getText());
                return;
            }
        }


        // NO counts as an answer; only an untouched group fails while the offset panel is visible.
        if( jpSceltaMinibookOffset.isVisible() && !jRadioMinibookOffset4.isSelected() && !jRadioMinibookOffset2.isSelected() && !jRadioMinibookOffsetNO.isSelected()){
            JOptionPane.showMessageDialog(this, jdOpzioniGeniusResources.getString("OCCORRE_SELEZIONE_IL_TIPO_DI_MINIBOOK_DESIDERATI"));
            return;
        }



        // This runs only when editing an item already in the cart. A 150x150 preview is written as
        // prod_prev/P.jpg in the product folder, and the cart thumbnail is refreshed when the cart
        // holds that item.
        if(editable && prodottoItemForOrderInfosInCarrello != null){
            OrderInfo orderInfo = OrderInfo.getCurrentOrderInfo();
            File albumDir  = prodottoItemForOrderInfosInCarrello.getProdottoFolder(orderInfo);

            String productPreviewPath			= albumDir.getAbsolutePath() +"/"+ "prod_prev" +"/" +"P.jpg";
            // The preview panel's current image is the source, so the saved file matches what the
            // dialog shows.
            BufferedImage biPreview = jpAnteprimaCollarinoDream.getPreview();
            GenericImage img = GenericImageFactory.buildGenericImage(biPreview);
            // Scaled to 150x150 before it is saved and before the same image refreshes the cart.
            img = img.scale(150,150,false);
            img.saveAs(productPreviewPath, null);
            // The cart item is looked up by its XML node name. If it is not found, only the
            // preview file is written.
            if(orderInfoGui != null && orderInfoGui.getCarrello() != null){
                ProdottoItemForOrder prodottoItemForOrder = orderInfoGui.getCarrello().getProdottoItemForOrderInCarrelloJava(prodottoItemForOrderInfosInCarrello.xmlNodeName);
                if(prodottoItemForOrder !=null){
                    prodottoItemForOrder.updateImage(img.getBufferedImage(), true);
                }
            }

        }


        // Keywords are built only after every check has passed; an OK that stops at a check saves
        // nothing.
        componiHtKeyWords();
        // Passes whatever componiHtKeyWords left: a new list, an earlier one, or null.
        orderInfoGui.saveKeyWordsToRemember(listaKeywordsToSave);
        // The options are rebuilt here so they match the controls at the moment OK is pressed.
        opzioniGenius = calcolaTotalePerPreventivo();
        setVisible(false);
        dispose();
    }




    /**
     * Builds listaKeywordsToSave from the event's keyword list, so the next dialog for the same
     * event can prefill the four personalization fields. It does nothing when idEvento is null,
     * zero or negative, or when the event is not found. listaKeywordsToSave then keeps its earlier
     * value, which is null on first use.
     */
    private void componiHtKeyWords(){

        if(idEvento != null && idEvento.intValue() > 0){
            // The event is looked up by id in the product file's event table; an unknown id skips
            // keyword building.
            Evento eventoSelezionato = orderInfoGui.getFileProdotti().getHtEventi().get(idEvento);
            if(eventoSelezionato != null){
                ArrayList<StringKeyObjectValue> listaKeywordsPerEvento = StringKeyObjectValue.cloneArrayList(eventoSelezionato.listaKeywords);
                // A fresh list replaces any earlier one whenever the event is found.
                listaKeywordsToSave = new ArrayList<StringKeyObjectValue>();


                // Keys are looked up in the copied list; the entries found are the ones edited
                // below and saved.
                StringKeyObjectValue stringKeyObjectValueForCampo_1 = JdInputFromXml.getElementFromKey("jbook_campo1", listaKeywordsPerEvento);
                StringKeyObjectValue stringKeyObjectValueForCampo_2 = JdInputFromXml.getElementFromKey("jbook_campo2", listaKeywordsPerEvento);
                StringKeyObjectValue stringKeyObjectValueForCampo_3 = JdInputFromXml.getElementFromKey("jbook_campo3", listaKeywordsPerEvento);
                StringKeyObjectValue stringKeyObjectValueForCampo_4 = JdInputFromXml.getElementFromKey("jbook_campo4", listaKeywordsPerEvento);


                // All four values are blanked first. With the logo checked they are then saved as
                // empty strings instead of keeping older text.
                if(stringKeyObjectValueForCampo_1 != null){
                    stringKeyObjectValueForCampo_1.value = "";}
                if(stringKeyObjectValueForCampo_2 != null){
                    stringKeyObjectValueForCampo_2.value = "";}
                if(stringKeyObjectValueForCampo_3 != null){
                    stringKeyObjectValueForCampo_3.value = "";}
                if(stringKeyObjectValueForCampo_4 != null){
                    stringKeyObjectValueForCampo_4.value = "";}



                // With the logo unchecked, each blank is overwritten by the field's text or by the
                // marker. Example: field 1 "Studio" and field 2 empty are saved as "Studio" and
                // "EMPTY_STRING"; the text is not case-converted here.
                if(!jCheckWithLogo.isSelected()){
                    String tmp = txtPersonalizzazioneFotografo_1.getText();
                    if(tmp == null || tmp.length() == 0){
                        // An empty field is stored as the "EMPTY_STRING" marker. The constructor
                        // maps the marker back to an empty field when the remembered keywords are
                        // read again.
                        tmp = "EMPTY_STRING";
                    }
                    if(stringKeyObjectValueForCampo_1 != null){
                        stringKeyObjectValueForCampo_1.value = tmp;}

                    tmp = txtPersonalizzazioneFotografo_2.getText();
                    if(tmp == null || tmp.length() == 0){
                        tmp = "EMPTY_STRING";
                    }
                    if(stringKeyObjectValueForCampo_2 != null){
                        stringKeyObjectValueForCampo_2.value = tmp;}

                    tmp = txtPersonalizzazioneFotografo_3.getText();
                    if(tmp == null || tmp.length() == 0){
                        tmp = "EMPTY_STRING";
                    }
                    if(stringKeyObjectValueForCampo_3 != null){
                        stringKeyObjectValueForCampo_3.value = tmp;}

                    tmp = txtPersonalizzazioneFotografo_4.getText();
                    if(tmp == null || tmp.length() == 0){
                        tmp = "EMPTY_STRING";
                    }
                    if(stringKeyObjectValueForCampo_4 != null){
                        stringKeyObjectValueForCampo_4.value = tmp;}
                }
                // Entries are added in field order, campo1 to campo4; a key missing from the
                // event's list is left out.
                if(stringKeyObjectValueForCampo_1 != null) listaKeywordsToSave.add(stringKeyObjectValueForCampo_1);
                if(stringKeyObjectValueForCampo_2 != null) listaKeywordsToSave.add(stringKeyObjectValueForCampo_2);
                if(stringKeyObjectValueForCampo_3 != null) listaKeywordsToSave.add(stringKeyObjectValueForCampo_3);
                if(stringKeyObjectValueForCampo_4 != null) listaKeywordsToSave.add(stringKeyObjectValueForCampo_4);

            }
        }
    }

    /**
     * Logo and personalization fields are alternatives: the visible panel and the preview follow
     * the checkbox. The constructor and initialize call this with a null event, which is never
     * read.
     */
    private void jCheckWithLogoActionPerformed(ActionEvent evt) {
        // The logo checkbox itself stays visible; only the path field and button inside
        // jpLogoInternal are toggled against the questionnaire panel.
        if(jCheckWithLogo.isSelected()){
            jpLogoInternal.setVisible(true);
            jpPersonalizzazioneFotografo.setVisible(false);
            // imgLogo is passed as is, and it is null while no logo has been read.
            jpAnteprimaCollarinoDream.setImgLogoFotografo(imgLogo, true);
        }else{
            jpLogoInternal.setVisible(false);
            jpPersonalizzazioneFotografo.setVisible(true);
            // The texts are rebuilt from the fields, so the preview matches the current input.
            FourStrings testiQuestionario = getTestiQuestionarioPerDreamSimilJBook();
            jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionario, true);
        }

    }



    /**
     * Empty fields become null, and a FourStrings is built only when at least one field has text,
     * so null means there is no questionnaire. Fields 1, 3 and 4 are upper-cased and field 2 is
     * lower-cased. "Studio" typed in field 1 becomes "STUDIO"; in field 2 it becomes "studio".
     */
    private FourStrings getTestiQuestionarioPerDreamSimilJBook(){
        FourStrings testiQuestionarioPerDreamSimilJBook = null;
        String riga1 = txtPersonalizzazioneFotografo_1.getText();
        if(riga1 == null || riga1.length() == 0){
            riga1 = null;
        }else{
            riga1 = riga1.toUpperCase();
        }
        String riga2 = txtPersonalizzazioneFotografo_2.getText();
        if(riga2 == null || riga2.length() == 0){
            riga2 = null;
        }else{
            riga2 = riga2.toLowerCase();
        }

        String riga3 = txtPersonalizzazioneFotografo_3.getText();
        if(riga3 == null || riga3.length() == 0){
            riga3 = null;
        }else{
            riga3 = riga3.toUpperCase();
        }

        String riga4 = txtPersonalizzazioneFotografo_4.getText();
        if(riga4 == null || riga4.length() == 0){
            riga4 = null;
        }else{
            riga4 = riga4.toUpperCase();
        }
        if(riga1 != null  || riga2 != null || riga3 != null || riga4 != null){
            testiQuestionarioPerDreamSimilJBook = new FourStrings(riga1,riga2,riga3,riga4);
        }
        return testiQuestionarioPerDreamSimilJBook;
    }

    /**
     * Opens a PNG chooser with no start folder. Only an existing chosen file replaces the logo; a
     * cancelled choice keeps the current one. The preview is repainted in either case.
     */
    private void jbScegliLogoActionPerformed(ActionEvent evt) {
        String mess = "Seleziona il tuo logo";
        File logoFile = FileUtilities.showPngChooser(null,mess, this);
        if(logoFile != null && logoFile.exists()){
            filePerLogoScelto(logoFile);
        }
        jpAnteprimaCollarinoDream.paintComponentSafe();
    }

    /**
     * Navigation keys change no text, so they skip the preview update.
     */
    private void txtNomeSposiPerDreamKeyReleased(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if(     (keyCode == KeyEvent.VK_UP)	|| 	(keyCode == KeyEvent.VK_LEFT) 	|| 	(keyCode == KeyEvent.VK_RIGHT) ||
                (keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyEvent.VK_INSERT) || 	(keyCode == KeyEvent.VK_HOME) || (keyCode == KeyEvent.VK_END)){
            return;
        }
        jpAnteprimaCollarinoDream.setNomeSposi(txtNomeSposiPerDream.getText(), true);

    }

    /**
     * Navigation keys leave the text unchanged and do not refresh the preview.
     */
    private void txtPersonalizzazioneFotografo_1KeyReleased(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if(     (keyCode == KeyEvent.VK_UP)	|| 	(keyCode == KeyEvent.VK_LEFT) 	|| 	(keyCode == KeyEvent.VK_RIGHT) ||
                (keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyEvent.VK_INSERT) || 	(keyCode == KeyEvent.VK_HOME) || (keyCode == KeyEvent.VK_END)){
            return;
        }

        testoQuestionarioCambiato();
    }

    /**
     * Fields 2 to 4 use the same navigation-key filter as field 1 and rebuild all four texts.
     */
    private void txtPersonalizzazioneFotografo_2KeyReleased(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if(     (keyCode == KeyEvent.VK_UP)	|| 	(keyCode == KeyEvent.VK_LEFT) 	|| 	(keyCode == KeyEvent.VK_RIGHT) ||
                (keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyEvent.VK_INSERT) || 	(keyCode == KeyEvent.VK_HOME) || (keyCode == KeyEvent.VK_END)){
            return;
        }
        testoQuestionarioCambiato();
    }

    private void txtPersonalizzazioneFotografo_3KeyReleased(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if(     (keyCode == KeyEvent.VK_UP)	|| 	(keyCode == KeyEvent.VK_LEFT) 	|| 	(keyCode == KeyEvent.VK_RIGHT) ||
                (keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyEvent.VK_INSERT) || 	(keyCode == KeyEvent.VK_HOME) || (keyCode == KeyEvent.VK_END)){
            return;
        }
        testoQuestionarioCambiato();
    }

    private void txtPersonalizzazioneFotografo_4KeyReleased(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if(     (keyCode == KeyEvent.VK_UP)	|| 	(keyCode == KeyEvent.VK_LEFT) 	|| 	(keyCode == KeyEvent.VK_RIGHT) ||
                (keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyEvent.VK_INSERT) || 	(keyCode == KeyEvent.VK_HOME) || (keyCode == KeyEvent.VK_END)){
            return;
        }
        testoQuestionarioCambiato();
    }

    /**
     * Offset choices change both the priced options and the quote rows, so each offset radio
     * recomputes the quote.
     */
    private void jRadioMinibookOffsetNOActionPerformed(ActionEvent evt) {
        calcolaTotalePerPreventivo();
    }

    private void jRadioMinibookOffset4ActionPerformed(ActionEvent evt) {
        calcolaTotalePerPreventivo();
    }

    private void jRadioMinibookOffset2ActionPerformed(ActionEvent evt) {
        calcolaTotalePerPreventivo();
    }

    /**
     * The cover options are adjusted first, so the quote uses the sheet count already clamped to
     * the new range.
     */
    private void jRadioCopertinaRimboccataActionPerformed(ActionEvent evt) {
        checkOpzioniLegateAlTipoDiCopertina();
        calcolaTotalePerPreventivo();
    }

    private void jRadioCopertinaTaglioVivoActionPerformed(ActionEvent evt) {
        checkOpzioniLegateAlTipoDiCopertina();
        calcolaTotalePerPreventivo();
    }

    /**
     * The spine/back colour panel belongs only to the rimboccata cover, and the sheet maximum
     * depends on the cover. Both are refreshed on every cover change.
     */
    private void checkOpzioniLegateAlTipoDiCopertina(){
        // With neither cover selected the spine/back panel is hidden, as with taglio vivo.
        if(jRadioCopertinaRimboccata.isSelected()){
            jpDorsoRetroPerDreamLight.setVisible(true);
        }else{
            jpDorsoRetroPerDreamLight.setVisible(false);
        }
        resetModelPerNumeroFogli();

    }


    /**
     * A read-only dialog ignores the click. Cancelling the colour chooser clears the whole
     * background group and whitens the swatch, so OK asks again for a background colour.
     */
    private void jrCustomColorPerSfondoDreamLightColorActionPerformed(ActionEvent evt) {
        if(!editable){
            return;
        }
        // A null colour is handled as a cancelled choice.
        Color c = JDColorChooser.show(this);
        if(c != null){
            // The picked colour is kept only as the radio's background, where the background
            // getters and the preview read it.
            jrCustomColorPerSfondoDreamLightColor.setBackground(c);
        }else{
            buttonGroupColoriSfondoPerDreamLightColor.clearSelection();
            jrCustomColorPerSfondoDreamLightColor.setBackground(Color.white);
        }
        coloreSfondoForDreamLightColorSelezionato();
    }








    /**
     * Rebuilds all four questionnaire texts from the fields and repaints the preview; each field's
     * key handler calls it after any non-navigation key.
     */
    private void testoQuestionarioCambiato(){
        FourStrings testiQuestionarioPerDreamSimilJBook = getTestiQuestionarioPerDreamSimilJBook();
        jpAnteprimaCollarinoDream.setTestiQuestionario(testiQuestionarioPerDreamSimilJBook, true);
    }

    /**
     * Returns null when the panel is hidden or nothing is chosen, so hidden options are neither
     * saved nor required by OK. The action command holds the colour id set when the button was
     * created.
     */
    private Integer getIdColoreDorsoRetroPerDreamLight(){
        Integer idColore = null;
        if(jpDorsoRetroPerDreamLight.isVisible()){
            ButtonModel bm = buttonGroupColoriDorsoRetroPerDreamLight.getSelection();
            if(bm != null){
                String actionCommand = bm.getActionCommand();
                if(actionCommand != null){
                    // parseInt throws NumberFormatException for a non-numeric command; the
                    // commands here come from ColoreMateriale ids.
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return  idColore;
    }











    /**
     * The colour id is stored as the action command and parsed back by
     * getIdColoreShopperDreamSelezionato and initialize.
     */
    private void createButtonForColoriShopperDreamOrDreamLightLove(ColoreMateriale colorePerShopperoDream){
        JRadioButton jrb = new JRadioButton(colorePerShopperoDream.getNomeColore());
        buttonGroupColoriShopperPerDreamOrDreamLightLove.add(jrb);
        jrb.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // AbstractButton stores the action command in its model, which is why the getters can read
        // it from the group's getSelection.
        jrb.setActionCommand(""+colorePerShopperoDream.getId());
        jrb.setForeground(new Color(102, 102, 102));
        jrb.setMargin(new Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // Not focusable, so clicking a colour leaves keyboard focus where it was.
        jrb.setFocusable(false);
        jrb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // User clicks repaint the preview at once; initialize restores this colour with
                // painting deferred.
                coloreShopperDreamOrDreamLightLoveSelezionato(true);
            }
        });
        jpColoriShopperPerDreamLightLove.add(jrb);


    }

    /**
     * The heart image is applied only when its PNG exists. Otherwise the preview keeps the
     * previous heart.
     */
    private void coloreShopperDreamOrDreamLightLoveSelezionato(boolean forcePaint){
        Integer idColoreShopper = getIdColoreShopperDreamSelezionato();
        if(idColoreShopper != null){
            // Dream builds the heart PNG path from the colour id and the application folder.
            String pngCuorePath = Dream.getPathPerPngCuorePerCollarinoDreamLight(idColoreShopper, orderInfoGui.getApplicationPath(), false);
            if(new File(pngCuorePath).exists()){
                // The file is read only after the existence check above.
                GenericImage imgCuore = GenericImageFactory.readImage(pngCuorePath);
                jpAnteprimaCollarinoDream.setImgCuore(imgCuore, forcePaint);
            }
        }
    }


    /**
     * isVisible reads only this panel's own flag. Shopper buttons are created only for
     * dreamLightLove; for other types the group is empty and the result is null.
     */
    private Integer getIdColoreShopperDreamSelezionato(){
        Integer idColore = null;
        if(jpColoriShopperPerDreamLightLove.isVisible()){
            ButtonModel bm = buttonGroupColoriShopperPerDreamOrDreamLightLove.getSelection();
            if(bm != null){
                String actionCommand = bm.getActionCommand();
                if(actionCommand != null){
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return  idColore;
    }



    /**
     * Adds one spine/back radio whose action command holds the colour id that
     * getIdColoreDorsoRetroPerDreamLight and initialize parse back.
     */
    private void createButtonForColoriDorsoRetroForDreamLight(ColoreMateriale colore){
        JRadioButton jrb = new JRadioButton(colore.getNomeColore());
        buttonGroupColoriDorsoRetroPerDreamLight.add(jrb);
        jrb.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jrb.setActionCommand(""+colore.getId());
        jrb.setForeground(new Color(102, 102, 102));
        jrb.setMargin(new Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jrb.setFocusable(false);
        jrb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                coloreDorsoRetroForDreamLightLoveSelezionato();
            }
        });
        jpColoriDorsoRetroPerDreamLight.add(jrb);
    }

    /**
     * This colour does not change the preview; only the quote is refreshed.
     */
    private void coloreDorsoRetroForDreamLightLoveSelezionato(){
        calcolaTotalePerPreventivo();
    }



    /**
     * This swatch has no text; the colour is shown as the button background.
     */
    private void createButtonForColoriSfondoForDreamLightColor(ColoreMateriale coloreMateriale){
        JRadioButton jrb = new JRadioButton();
        buttonGroupColoriSfondoPerDreamLightColor.add(jrb);
        jrb.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jrb.setActionCommand(""+coloreMateriale.getId());
        jrb.setBackground(coloreMateriale.getColor());
        jrb.setText("");
        jrb.setHorizontalAlignment(SwingConstants.CENTER);
        jrb.setPreferredSize(new Dimension(45, 21));
        jrb.setFocusable(false);
        jrb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                coloreSfondoForDreamLightColorSelezionato();
            }
        });
        jpColoriSfondoPerDreamLightColor.add(jrb);
    }

    /**
     * A preset colour resets the custom swatch to white, so only a custom choice shows its colour
     * there. With no selection the preview is painted white. The quote is recalculated in every
     * case.
     */
    private void coloreSfondoForDreamLightColorSelezionato(){
        if(jpAnteprimaCollarinoDream != null){
            Integer idColoreSfondoSelezionato = getIdColoreSfondoDreamLightColorSelezionato();
            if(idColoreSfondoSelezionato != null){
                // 7777 is the custom radio's command, so the colour comes from its background
                // instead of the preset list.
                if(idColoreSfondoSelezionato.intValue() == 7777){
                    Color c = jrCustomColorPerSfondoDreamLightColor.getBackground();
                    jpAnteprimaCollarinoDream.setBackGroundColor(c);
                }else{
                    boolean isDream = false;
                    // The preset is looked up by id; the lookup must succeed, since its colour is
                    // used without a check.
                    ColoreMateriale c = OpzioniGeniusStatic.getColoreMaterialePerSfondoDreamLightColorOrDream(idColoreSfondoSelezionato, isDream);
                    jpAnteprimaCollarinoDream.setBackGroundColor(c.getColor());
                    jrCustomColorPerSfondoDreamLightColor.setBackground(Color.WHITE);
                }
            }else{
                jpAnteprimaCollarinoDream.setBackGroundColor(Color.white);
            }
        }
        calcolaTotalePerPreventivo();
    }


    /**
     * Returns the selected background id, 7777 for custom, or null when nothing is selected or the
     * preset panel is hidden. The preset panel is shown only for dreamLightColor.
     */
    private Integer getIdColoreSfondoDreamLightColorSelezionato(){
        Integer idColore = null;
        if(jpColoriSfondoPerDreamLightColor.isVisible()){
            ButtonModel bm = buttonGroupColoriSfondoPerDreamLightColor.getSelection();
            if(bm != null){
                String actionCommand = bm.getActionCommand();
                if(actionCommand != null){
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return  idColore;
    }






    /**
     * Adds a named text-colour radio; clicking it sends the id to the preview.
     */
    private void createButtonForColoriTestoNomeSposiForDreamLightColor(ColoreMateriale coloreMateriale){
        JRadioButton jrb = new JRadioButton(coloreMateriale.getNomeColore());
        buttonGroupColoritestoNomeSposiPerDreamLightColor.add(jrb);
        jrb.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jrb.setActionCommand(""+coloreMateriale.getId());
        jrb.setForeground(new Color(102, 102, 102));
        jrb.setMargin(new Insets(0, 0, 0, 0));
        jrb.setFocusPainted(false);
        jrb.setOpaque(false);
        jrb.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jrb.setFocusable(false);
        jrb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                coloreTestoNomeSposiForDreamLightColorSelezionato(true);
            }
        });
        jpColoriTestoNomeSposiPerDreamLightColor.add(jrb);
    }

    /**
     * Sends the chosen text-colour id to the preview, does nothing without a selection, and does
     * not recompute the quote.
     */
    private void coloreTestoNomeSposiForDreamLightColorSelezionato(boolean forcePaint){
        Integer idColoreTesto = getIdColoreTestoNomeSposiSelezionato();
        if(idColoreTesto != null){
            jpAnteprimaCollarinoDream.setIdColoreTestoNomeSposi(idColoreTesto);
        }
    }

    /**
     * Null while the text-colour panel is hidden or nothing is chosen, so types other than
     * dreamLightColor store no text colour.
     */
    private Integer getIdColoreTestoNomeSposiSelezionato(){
        Integer idColore = null;
        if(jpColoriTestoNomeSposiPerDreamLightColor.isVisible()){
            ButtonModel bm = buttonGroupColoritestoNomeSposiPerDreamLightColor.getSelection();
            if(bm != null){
                String actionCommand = bm.getActionCommand();
                if(actionCommand != null){
                    idColore = Integer.parseInt(actionCommand);
                }
            }
        }
        return  idColore;
    }







    /**
     * Builds a fresh OpzioniGenius from the current controls, prices it and refreshes the quote
     * panel. The object returned is the one OK keeps. It is called after nearly every change.
     * While the empty format is selected it returns null and leaves the quote panel as it was.
     */
    private OpzioniGenius calcolaTotalePerPreventivo(){

        FormatoBookGenius formatoBookGenius 	= (FormatoBookGenius) jComboFormati.getSelectedItem();
        if(formatoBookGenius.isEmpty()){
            return null;
        }

        // The cast relies on the integer model built by resetModelPerNumeroFogli.
        Integer  numFogli 						= (Integer)jsNumFogli.getValue();
        boolean autocomposizione 				= jCheckBoxAutocomposizione.isSelected();
        boolean autocomposizioneAdattata		= jCheckBoxAutocomposizioneAdattata.isSelected();
        // No separate format id is passed for this product.
        Integer idFormatoProdottoPro = null;


        // A new object on each call; only the fields set below and the values copied from the
        // loaded options reach it.
        OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(prodottoForMenu.idGruppo, idProdotto,idFormatoProdottoPro,
                formatoBookGenius, autocomposizione, autocomposizioneAdattata, numFogli.intValue(), prodottoForMenu.getGeniusType());
        // Page indexes and template names come only from the loaded options. An index is copied
        // only when it is greater than zero.
        if(opzioniGeniusToLoad != null){
            // Example: a loaded index of 5 is copied; 0 or null leaves the new object's own value.
            Integer indexFirstPageForProdottiFigli = opzioniGeniusToLoad.getIndexFirstPageForProdottiFigli();
            if(indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli.intValue() > 0 ){
                opzioniGeniusTmp.setIndexFirstPageForProdottiFigli(indexFirstPageForProdottiFigli);
            }

            Integer indexPageForCopertinaAllaFine = opzioniGeniusToLoad.getIndexPageForCopertinaDoubleAllaFine();
            if(indexPageForCopertinaAllaFine != null && indexPageForCopertinaAllaFine.intValue() > 0 ){
                opzioniGeniusTmp.setIndexPageForCopertinaDoubleAllaFine(indexPageForCopertinaAllaFine);
            }

            Integer indexFirstPageForMiniCard = opzioniGeniusToLoad.getIndexFirstPageForMiniCard();
            if(indexFirstPageForMiniCard != null && indexFirstPageForMiniCard.intValue() > 0 ){
                opzioniGeniusTmp.setIndexFirstPageForMiniCard(indexFirstPageForMiniCard);
            }

            Integer indexFirstPageForCalendario = opzioniGeniusToLoad.getIndexFirstPageForCalendario();
            if(indexFirstPageForCalendario != null && indexFirstPageForCalendario.intValue() > 0 ){
                opzioniGeniusTmp.setIndexFirstPageForCalendario(indexFirstPageForCalendario);
            }

            Integer indexPageForPannello = opzioniGeniusToLoad.getIndexPageForPannello();
            if(indexPageForPannello != null && indexPageForPannello.intValue() > 0 ){
                opzioniGeniusTmp.setIndexPageForPannello(indexPageForPannello);
            }

            Integer indexFirstPageForAgenda = opzioniGeniusToLoad.getIndexFirstPageForAgenda();
            if(indexFirstPageForAgenda != null && indexFirstPageForAgenda.intValue() > 0 ){
                opzioniGeniusTmp.setIndexFirstPageForAgenda(indexFirstPageForAgenda);
            }




            // The manual-background flag and the collar and cover template names are carried over,
            // so a rebuild keeps them.
            opzioniGeniusTmp.setSfondoCopertinaCambiatoManualmente(opzioniGeniusToLoad.isSfondoCopertinaCambiatoManualmente());
            opzioniGeniusTmp.setNomeModelloPerCollarinoDreamOrDreamLight(opzioniGeniusToLoad.getNomeModelloPerCollarinoDreamOrDreamLight());
            opzioniGeniusTmp.setNomeModelloPerCopertinaDreamOrDreamLight(opzioniGeniusToLoad.getNomeModelloPerCopertinaDreamOrDreamLight());
        }

        // Read once and reused below for the photo page order.
        boolean withUV = jRadioUvSi.isSelected();
        // UV is only ever switched on here. With "No" selected, the value stays as the constructor
        // set it.
        if(withUV){
            opzioniGeniusTmp.setUvPerTutti(true);
        }

        // Also used below to pick the cover from the format's list.
        boolean withCopertinaTaglioVivo 		= jRadioCopertinaTaglioVivo.isSelected();
        opzioniGeniusTmp.setWithCopertinaTaglioVivo(withCopertinaTaglioVivo);

        opzioniGeniusTmp.setTassativoDaCasella(jCheckBoxTassativo.isSelected(), opzioniGeniusToLoad);
        opzioniGeniusTmp.setSenzaCorrezione(jCheckBoxSenzaCorrezione.isSelected());

        // The paper type is found by comparing the selected button's name with the internal names
        // in the list. With no selection or no match, the paper type stays unset.
        ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica("dreamLightColor");
        // The group's buttons are walked in order and the first selected one is used.
        Enumeration<AbstractButton> elements = buttonGroupTipoCarta.getElements();
        JRadioButton jrbSelected = null;
        while(elements.hasMoreElements()){
            JRadioButton jrbTmp = (JRadioButton)elements.nextElement();
            if(jrbTmp.isSelected()){
                jrbSelected = jrbTmp;
                break;
            }
        }
        if(jrbSelected != null){
            for(int i = 0; i < listaTipiCarta.size(); i++){
                if(listaTipiCarta.get(i).getNome().equals(jrbSelected.getName())){
                    opzioniGeniusTmp.setTipoCartaFotografica(listaTipiCarta.get(i));
                    break;
                }
            }
        }





        Vector<CombinazioneMiniOffset> listaCombinazioniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
        // Offset magazines are added only for the two combination radios; "NO" adds none. Each
        // choice gets a new order with an empty page list.
        if(listaCombinazioniOffset != null && listaCombinazioniOffset.size() > 0){
            if(jRadioMinibookOffset4.isSelected()){
                // The combination was stored on the radio by setNomiPerRivisteOffset, so it
                // belongs to the format selected when the radios were last relabelled.
                CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset)jRadioMinibookOffset4.getClientProperty(OFFSET_PROPERTY_FOR_JRADIO);
                OrdineMiniBookOffset  ordineMiniBookOffset = new OrdineMiniBookOffset(Integer.valueOf(1),combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
                opzioniGeniusTmp.setWithRivisteOffsetScelteDaOpzione(true);

            }else if(jRadioMinibookOffset2.isSelected()){
                CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset)jRadioMinibookOffset2.getClientProperty(OFFSET_PROPERTY_FOR_JRADIO);
                OrdineMiniBookOffset  ordineMiniBookOffset = new OrdineMiniBookOffset(Integer.valueOf(1),combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
                opzioniGeniusTmp.setWithRivisteOffsetScelteDaOpzione(true);

            }
        }

        // The case type is fixed for this product.
        opzioniGeniusTmp.setTipoValigia("collarinoDream");
        // Logo and questionnaire texts are exclusive. With the logo checked only the path is
        // stored. Otherwise only the four fields are stored, and only when at least one of them
        // has text.
        if(jCheckWithLogo.isSelected()){
            // An empty path stores no logo even with the box checked; OK stops earlier in that
            // case.
            String path = jTxtLogoPath.getText();
            if(path != null && path.length() > 0){
                opzioniGeniusTmp.setPathLogoPerValigiaSmartBook_QuBook_JBook_ProdottoProDream(path);
            }
        }else{
            FourStrings testiQuestionarioFotografo = getTestiQuestionarioPerDreamSimilJBook();
            if(testiQuestionarioFotografo != null){
                opzioniGeniusTmp.setTestiQuestionarioJBookOrProdottoProDream(testiQuestionarioFotografo);
            }
        }

        // An empty name is not stored; OK refuses an empty name before it builds the final
        // options.
        String nomeFesteggiato = txtNomeSposiPerDream.getText();
        if(nomeFesteggiato != null && nomeFesteggiato.length() > 0){
            opzioniGeniusTmp.setNomeSposiPerDream(nomeFesteggiato);
        }
        // Null for any type without shopper buttons, and for dreamLightLove until a colour is
        // picked.
        Integer idColoreShopperSelezionato = getIdColoreShopperDreamSelezionato();
        opzioniGeniusTmp.setIdColoreShopperPerDream(idColoreShopperSelezionato);
        // The ribbon style is fixed.
        opzioniGeniusTmp.setTipoNastrinoPerDream("pois");

        Integer idColoreDorsoRetro = getIdColoreDorsoRetroPerDreamLight();
        opzioniGeniusTmp.setIdColoreDorsoRetroForDreamLight(idColoreDorsoRetro);


        Integer idColoreSfondoDreamLightColor = getIdColoreSfondoDreamLightColorSelezionato();
        opzioniGeniusTmp.setIdColoreSfondoForDreamLightColorOrDream(idColoreSfondoDreamLightColor);

        // The custom RGB is stored only together with the custom-colour id.
        if(idColoreSfondoDreamLightColor != null && idColoreSfondoDreamLightColor.intValue() == 7777 ){
            // The custom RGB is read from the radio's background, where the chooser put it.
            Color c = jrCustomColorPerSfondoDreamLightColor.getBackground();
            opzioniGeniusTmp.setColoreSfondoDreamLightColorOrDreamPersonalizzato(c);
        }

        Integer idColoreNomeSposi = getIdColoreTestoNomeSposiSelezionato();
        opzioniGeniusTmp.setIdColoreTestoForNomeSposi(idColoreNomeSposi);

        // An empty path stores no mp3.
        String pathMp3 = txtPathMp3ForMagiciBook.getText();
        if(pathMp3 != null && pathMp3.length() > 0){
            opzioniGeniusTmp.setPathMp3ForMagiciBook(pathMp3);
        }

        // Binding is switched on in every build.
        opzioniGeniusTmp.setWithRilegatura(true);

        // The order of the cover list matters: index 1 is the taglio vivo cover and index 0 the
        // rimboccata one. With taglio vivo selected the list needs at least two entries.
        ArrayList<CopertinaBookFotografico> listaCopertine = formatoBookGenius.getListaCopertine(opzioniGeniusTmp.getTypeOrder());
        CopertinaBookFotografico copertinaBookFotografico;
        if(withCopertinaTaglioVivo){
            copertinaBookFotografico = listaCopertine.get(1);
        }else{
            copertinaBookFotografico = listaCopertine.get(0);
        }
        opzioniGeniusTmp.setCopertinaForBook(copertinaBookFotografico);

        // Photo pages start at index 2, or at 3 when isWithTavolozzaPerValigetta is true.
        int firstPageIndexForOrdineFotografico = 2;
        if(opzioniGeniusTmp.isWithTavolozzaPerValigetta()){
            firstPageIndexForOrdineFotografico = 3;
        }
        // Photo pages are numbered from firstPageIndexForOrdineFotografico, so the last index is
        // first + sheets - 1. For example, 10 sheets from page 2 give pages 2 to 11; with
        // isWithTavolozzaPerValigetta they run from 3 to 12. If a coupled product starts at page
        // 9, the photo pages end at 8 instead.
        int lastIndexForOrdineFotografico = numFogli.intValue() + firstPageIndexForOrdineFotografico  -1;
        Integer firstIndexProdottoAccoppiato =  opzioniGeniusTmp.getFirstIndexProdottoAccoppiato();
        if(firstIndexProdottoAccoppiato != null){
            lastIndexForOrdineFotografico  = firstIndexProdottoAccoppiato - 1;
        }

        // The paper type may still be unset when no paper radio is selected; it is passed through
        // as is.
        OrdineBookFotografico ordineBookFotografico = OpzioniGeniusStatic.creaOrdineBookFotograficoPerSequenzaFogli(firstPageIndexForOrdineFotografico,lastIndexForOrdineFotografico, withUV, opzioniGeniusTmp.getTipoCartaFotografica(),null);
        opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);



        // A C_VoceListinoNonTrovata from pricing is printed and yields a total of 0, so the quote
        // still shows.
        double totale=0;
        try {
            totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(),  idProdotto);
        } catch (C_VoceListinoNonTrovata ex) {
            ex.printStackTrace();
            totale = 0;
        }
        opzioniGeniusTmp.setPrezzoPreventivo(totale);





        StructurePreventivoProdottiAccoppiati st = null;

        // A structure passed to initialize is shown unchanged, and
        // structurePreventivoProdottiAccoppiatiToSave is not updated. Otherwise a new structure is
        // built. It has one product row with quantity 1 at the computed total, plus one row for
        // the offset magazines when they are chosen.
        if(structurePreventivoProdottiAccoppiatiToLoad != null){
            st = structurePreventivoProdottiAccoppiatiToLoad;
        }else{
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();

            String descrizionePerRigaPreventivo	=  " "+ prodottoForMenu.getNomeProdotto(orderInfoGui);
            // Quantity 1, with totale passed for both price arguments. For a total of 120.0 the
            // row gets 1, a space plus the product name, 120.0 and 120.0.
            InfoPerRigaPreventivo infoPerRigaProdotto1	=    new InfoPerRigaPreventivo(Integer.valueOf(1),descrizionePerRigaPreventivo,Double.valueOf(totale), Double.valueOf(totale),false);
            listaProdotti.add(infoPerRigaProdotto1);
            if(jRadioMinibookOffset4.isSelected() || jRadioMinibookOffset2.isSelected()){
                // Reads back the order set above; an empty-element combination adds no row.
                OrdineMiniBookOffset ordineMiniBookOffset = opzioniGeniusTmp.getOrdineMiniBookOffset();
                if(ordineMiniBookOffset != null){
                    CombinazioneMiniOffset combinazioneMiniOffset = ordineMiniBookOffset.getCombinazioneMiniOffset();
                    if(combinazioneMiniOffset != null && !combinazioneMiniOffset.isEmptyElement()){
                        Double prezzoOffsetDaOpzione = combinazioneMiniOffset.getPrezzoDaOpzione();
                        IntegerString infoPerDescrizioneProdotto = combinazioneMiniOffset.getInfoPerDescrizioneProdotto();
                        // Quantity and description suffix both come from the combination's
                        // IntegerString.
                        int qtaForRivisteOffset = infoPerDescrizioneProdotto.getInteger();
                        String descrizioneRiga = " "+jdOpzioniGeniusResources.getString("RIVISTE_OFFSET") +" " +infoPerDescrizioneProdotto.getString();
                        // The same option price goes in both price arguments, whatever the
                        // quantity.
                        InfoPerRigaPreventivo infoPerRigaProdottoPerRivisteDaOpzione	=    new InfoPerRigaPreventivo(Integer.valueOf(qtaForRivisteOffset),descrizioneRiga,prezzoOffsetDaOpzione, prezzoOffsetDaOpzione,false);
                        listaProdotti.add(infoPerRigaProdottoPerRivisteDaOpzione);
                    }
                }

            }
            // No discount rows are added.
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti,listaSconti, null);
            structurePreventivoProdottiAccoppiatiToSave = st;
        }

        // VAT mode, currency symbol and conversion rate come from the order GUI.
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());

        // Lays the quote panel out again so the new rows are placed.
        jpPreventivoProdottiAccoppiati1.doLayout();


        // The cart preview is disabled when the motif name differs from the loaded one. This does
        // not apply when the loaded box layout contains NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA.
        // Once the loaded options have the preview disabled, it stays disabled.
        if(opzioniGeniusToLoad != null){
            // Both the previous motif and the box layout name must be set for the comparison to
            // run.
            String nomeMotivoPrecedente =  opzioniGeniusToLoad.getNomeMotivoPerQuBook();
            String nomeLayoutScatola = opzioniGeniusToLoad.getNomeLayoutPerScatolaQuBook();
            if( nomeMotivoPrecedente != null && nomeLayoutScatola != null  && !nomeLayoutScatola.contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA) ){
                String nomeMotivoCorrente = opzioniGeniusTmp.getNomeMotivoPerQuBook();
                if(nomeMotivoCorrente != null  && !nomeMotivoCorrente.equals(nomeMotivoPrecedente)){
                    opzioniGeniusTmp.setDisableAnteprimaCarrelloOrderPhoto(true);
                }
            }
            if(opzioniGeniusToLoad.isDisableAnteprimaCarrelloOrderPhoto()){
                opzioniGeniusTmp.setDisableAnteprimaCarrelloOrderPhoto(true);
            }
        }

        return opzioniGeniusTmp;
    }

    /**
     * Null when a structure was supplied to initialize, or when no quote has been built yet.
     */
    public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
        return structurePreventivoProdottiAccoppiatiToSave;
    }

    /**
     * Null when the dialog was cancelled or closed without OK.
     */
    public OpzioniGenius getOpzioniGenius() {
        return opzioniGenius;
    }

    private ButtonGroup buttonGroupColoriShopperPerDreamOrDreamLightLove;
    private ButtonGroup buttonGroupColoriDorsoRetroPerDreamLight;
    private ButtonGroup buttonGroupColoriSfondoPerDreamLightColor;
    private ButtonGroup buttonGroupColoritestoNomeSposiPerDreamLightColor;
    private ButtonGroup buttonGroupTipoCarta;
    private ButtonGroup buttonGroupMinibookBase;
    private ButtonGroup buttonGroupTipoCopertina;
    private ButtonGroup buttonGroupUV;
    /**
     * Holds the logo controls and the personalization fields; it is not hidden anywhere in this
     * class.
     */
    private JPanel jpQuestionarioDream;
    private JComboBox jComboFormati;
    private JCheckBox jCheckBoxAutocomposizione;
    private JCheckBox jCheckBoxAutocomposizioneAdattata;
    private JCheckBox jCheckWithLogo;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Custom background radio: action command 7777, and its background holds the picked colour.
     */
    private JRadioButton jrCustomColorPerSfondoDreamLightColor;
    private JPanel jpColoriSfondoPerDreamLightColor;
    private JPanel jpColoreSfondoDreamLightColor;
    private JPanel jpAutocomposizione;
    /**
     * Preview panel fed with logo, texts, name, colours and heart image; getPreview supplies the
     * cart image on OK.
     */
    private JpAnteprimaCollarinoDream jpAnteprimaCollarinoDream;
    private JPanel jpColoriShopperPerDreamLightLove;
    private JPanel jpColoriDorsoRetroPerDreamLight;
    private JPanel jpColoriTestoNomeSposiPerDreamLightColor;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JPanel jpContenitoreAnteprimaCollarino;
    /**
     * Panel holding both cover radios; its visibility gates the cover check in OK.
     */
    private JPanel jpCopertinaTaglioVivo;
    private JPanel jpMp3ForMagiciBook;
    /**
     * Shown only with the rimboccata cover.
     */
    private JPanel jpDorsoRetroPerDreamLight;
    private JPanel jpEmpty;
    private JPanel jpEmpty1;
    private JPanel jpExt;
    private JPanel jpFormati;
    private JCheckBox jCheckBoxTassativo;
    private JPanel jpInf;
    private JPanel jpLogo;
    /**
     * Path of the current logo; emptied when a read fails, and copied to the config directory on
     * OK.
     */
    private JTextField jTxtLogoPath;

    private JPanel jpLogoInternal;
    private JPanel jpMessagePromozione;
    private JPanel jpNomeSposiPerDream;
    private JPanel jpNomeSposiPerDreamInternal;
    private JPanel jpNumFogli;
    private JPanel jpOpzioniFisse;
    private JPanel jpPersonalizzazioneFotografo;
    private JPanel jpPreventivoConProdottiAccoppiati;
    /**
     * Quote panel; calcolaTotalePerPreventivo sets its rows on each recalculation.
     */
    private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private JPanel jpSceltaColoreTestoNomeSposiPerDreamLightColor;
    /**
     * Hidden for promozionale products, which skips the offset check in OK and the offset restore
     * in initialize.
     */
    private JPanel jpSceltaMinibookOffset;
    private JPanel jpShopperPerDreamLightLove;
    private JPanel jpSup;
    private JPanel jpSupCenter;
    private JPanel jpSupLeft;
    private JPanel jpSupRight;
    private JPanel jpTipoCarta;
    private JPanel jpTitoloColoreDorsoRetroPerDreamLight;
    private JPanel jpTitoloColoreSfondoPerDreamLightColor;
    private JPanel jpTitoloColoreShopperDreamLightLove;
    private JPanel jpTitoloColoriTestoNomeSposiPerDreamLightColor;
    private JPanel jpUv;

    private JRadioButton jRadioCopertinaRimboccata;
    private JRadioButton jRadioCopertinaTaglioVivo;
    private JRadioButton jRadioMinibookOffset2;
    private JRadioButton jRadioMinibookOffset4;
    /**
     * NO offset radio: it counts as an answer in OK and adds no magazine order.
     */
    private JRadioButton jRadioMinibookOffsetNO;
    private JRadioButton jRadioTipoCarta1;
    private JRadioButton jRadioTipoCarta3;
    private JRadioButton jRadioUvNo;
    private JRadioButton jRadioUvSi;
    /**
     * Sheet spinner; resetModelPerNumeroFogli replaces its model on each cover change.
     */
    private JSpinner jsNumFogli;
    private JButton jbAnnulla;
    private JButton jbScegliLogo;
    private JButton jbOK;
    private JButton jbChooseMp3ForMagiciBook;
    private JLabel lbColoreDorsoRetro;
    private JLabel lbColoreSfondo;
    private JLabel lbColoreShopper;
    private JLabel lbColoreTestoNomeSposiPerDreamLightColor;
    private JLabel lbEmpty;
    private JLabel lbEmpty1;
    private JLabel lbEmpty2;
    private JLabel lbFormato;
    private JLabel lbMessPromozione;
    private JLabel lbMp3ForMagiciBook;
    private JLabel lbNomeSposiPerDream;
    private JLabel lbSpeseSpedizione;
    private JLabel lblNumFogli;
    private JTextField txtNomeSposiPerDream;
    /**
     * Path of the chosen mp3, empty for none; it is written only through the chooser.
     */
    private JTextField txtPathMp3ForMagiciBook;
    private JTextField txtPersonalizzazioneFotografo_1;
    private JTextField txtPersonalizzazioneFotografo_2;
    private JTextField txtPersonalizzazioneFotografo_3;
    private JTextField txtPersonalizzazioneFotografo_4;
}

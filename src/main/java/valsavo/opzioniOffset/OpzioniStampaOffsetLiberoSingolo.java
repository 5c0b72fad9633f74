/*
 * Holds the options for a single-sheet offset print order and prices them. The options are paper
 * type, sheet format, quantity in sheets, finishing flags, creasing, envelope, die, folder modes
 * and attachments. An instance is built from a template, from explicit values, or by parsing an
 * <options> XML document. toXmlDoc writes the same tags that the XML constructor reads back.
 * calcolaTotale adds up the getPrezzo* methods, each of which multiplies a getQtaFor* count by a
 * unit price, mostly taken from OpzioniOffsetStatic. The mini card factory methods derive
 * companion options from the mini card template, sizing its sheet count from a number of pieces.
 */
package valsavo.opzioniOffset;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import valsavo.commonsapp.offset.BustaDettaglio;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TemplateOffsetSingolo;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.tblimaging2.tools.ImagingTableParameters;
import valsavo.utils.cImage.CImageListItem;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class OpzioniStampaOffsetLiberoSingolo extends OpzioniStampaOffset {

    /**
     * Used only to look up the "PEZZI" label in getDescrizioneForQuantitativi.
     */
    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetLiberoSingolo");
    public static final Dimension MAX_SIZE_ALLEGATI_MM = new Dimension(191, 263);
    public static final Dimension MAX_SIZE_ALLEGATI_MM_CARTELLINA_ESPOSITORI_CON_GRUPPI = new Dimension(150, 200);
    /**
     * -1 means no print id is known; setTipoCartaOffset resets it to -1 for a null or empty paper
     * type.
     */
    private int idTipoCartaOffsetPerStampa = -1;
    private TipoCartaOffset tipoCartaOffset;
    private FormatoOffset formatoOffset;
    /**
     * Counts sheets, not pieces: getNumPezziSingoli multiplies it by the format's pieces per
     * sheet, so 10 sheets at 8 per sheet give 80 pieces.
     */
    private int qta;
    private boolean fronteRetro = false;
    private boolean taglio = false;
    private boolean UV = false;
    private boolean tassativo = false;
    private boolean tassativoSenzaBollettazione = false;
    private boolean senzaCorrezione = false;
    private boolean verticale = false;
    private boolean forCartellinaNewStyle = false;
    /**
     * Set only by the XML constructor; the explicit constructor stores its forCartellina argument
     * in forCartellinaNewStyle instead, leaving this false.
     */
    private boolean forCartellina = false;
    private boolean forCartellinaConGruppiEspositore = false;
    private String nomeSposi = "";
    /**
     * When non-null, taglio is priced at the die rate and the format name is left out of the
     * quantity description.
     */
    private Integer idFustella = null;
    private boolean withMiniCard = false;
    private boolean withAgenda = false;
    /**
     * A non-zero value together with forCartellinaNewStyle switches the object into groups mode
     * (isForCartellinaConGruppi); it is written to XML only when non-zero.
     */
    private int numMaxFilesAllegati = 0;
    /**
     * -1 means unset; toXmlDoc writes it only when it is zero or more.
     */
    private int qtaForConfezioniForCartellinaCarnevaleConGruppi = -1;
    //GESTIONE ALLEGATI
    private ArrayList<CImageListItem> listaItemsAllegati;
    private ArrayList<ImagingTableParameters> listaImagingTableParameterses = null;
    private boolean cordonato = false;
    /**
     * Number of crease lines per piece; getQtaForCordonatura multiplies it by the piece count.
     */
    private int tipoCordonatura = 0;
    private Cordonatura cordonatura;
    private BustaDettaglio bustaDettaglio;
    /**
     * Written to XML only when greater than zero, so 0 and negative values are not saved.
     */
    private double prezzoPreventivo = 0.0;

    /**
     * Copies paper, format, UV, creasing, sides and cut from the template and starts at one sheet;
     * every other flag keeps its field default. If the template has no paper type,
     * idTipoCartaOffsetPerStampa stays -1.
     */
    public OpzioniStampaOffsetLiberoSingolo(TemplateOffsetSingolo templateOffsetSingolo) {
        this.tipoCartaOffset = templateOffsetSingolo.getTipoCartaOffset();
        if(this.tipoCartaOffset != null){
            this.idTipoCartaOffsetPerStampa = this.tipoCartaOffset.getIdPerStampa();
        }
        this.formatoOffset = templateOffsetSingolo.getFormatoOffset();
        this.UV = templateOffsetSingolo.isUV();
        if(templateOffsetSingolo.getCordonatura() != null){
            this.cordonatura = templateOffsetSingolo.getCordonatura();
            this.cordonato = true;
            // The crease count comes from the number of crease points, so a creasing with 2 points
            // gives tipoCordonatura 2.
            this.tipoCordonatura = this.cordonatura.getPuntiDiCordonatura().size();
        }
        this.fronteRetro = templateOffsetSingolo.isFronteRetro();
        this.taglio = templateOffsetSingolo.isTaglio();
        this.qta = 1;
    }

    /**
     * The paper type must be non-null, because isEmptyElement is called on it; an empty element
     * leaves idTipoCartaOffsetPerStampa at -1.
     */
    public OpzioniStampaOffsetLiberoSingolo(
            int qta,
            TipoCartaOffset tipoCartaOffset,
            FormatoOffset formatoOffset,
            boolean fronteRetro,
            boolean taglio,
            boolean UV,
            boolean tassativo,
            boolean senzaCorrezione,            
            boolean forCartellina,
            Cordonatura cordonatura,
            BustaDettaglio bustaDettaglio,
            boolean forCartellinaConGruppiEspositore,
            String nomeSposi
            ) {
        super();
        
        this.qta = qta;
        this.tipoCartaOffset = tipoCartaOffset;
        if(!tipoCartaOffset.isEmptyElement()){
            this.idTipoCartaOffsetPerStampa = tipoCartaOffset.getIdPerStampa();
        }
        this.formatoOffset = formatoOffset;
        this.fronteRetro = fronteRetro;
        // A null cordonatura gives cordonato false and tipoCordonatura 0, keeping the three
        // creasing fields consistent.
        this.cordonato = (cordonatura != null);
        this.cordonatura = cordonatura;
        this.tipoCordonatura = (cordonatura == null) ? 0 : cordonatura.getPuntiDiCordonatura().size();
        this.taglio = taglio;
        this.UV = UV;
        this.tassativo = tassativo;
        this.senzaCorrezione= senzaCorrezione;
        this.forCartellinaNewStyle = forCartellina;
        this.forCartellinaConGruppiEspositore = forCartellinaConGruppiEspositore;
        this.nomeSposi = nomeSposi;
        this.bustaDettaglio = bustaDettaglio;
    }

    /**
     * Reads each value from the children of the document's first node, the <options> root written
     * by toXmlDoc. Optional tags keep their defaults when absent. The qta and formatoOffset tags
     * are parsed unconditionally, so a missing one throws a NumberFormatException.
     */
    public OpzioniStampaOffsetLiberoSingolo(Document xmlDoc) {
        String strTmp = null;
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "forCartellina");
        if (strTmp != null) {
            this.forCartellina = Boolean.parseBoolean(strTmp);
        }else{
            this.forCartellina = false;            
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "forCartellinaNewStyle");
        if (strTmp != null) {
            this.forCartellinaNewStyle = Boolean.parseBoolean(strTmp);
        }else{
            this.forCartellinaNewStyle = false;            
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "forCartellinaConGruppiEspositore");
        if (strTmp != null) {
            this.forCartellinaConGruppiEspositore = Boolean.parseBoolean(strTmp);
        }else{
            this.forCartellinaConGruppiEspositore = false;            
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "nomeSposi");
        if (strTmp != null) {
            this.nomeSposi = strTmp;
        }
        // numMaxFilesAllegati and the folder flags must be read before the paper type loop,
        // because isForCartellinaConGruppi, used there, depends on them.
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "numMaxFilesAllegati");
        if (strTmp != null) {
            this.numMaxFilesAllegati = Integer.parseInt(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "qtaForConfezioniForCartellinaCarnevaleConGruppi");
        if (strTmp != null) {
            this.qtaForConfezioniForCartellinaCarnevaleConGruppi = Integer.parseInt(strTmp);
        }
        this.qta = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "qta"));
        String strIdTipoCartaOffset = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "tipoCartaOffset");
        // Takes the first available paper type whose id equals the saved id and that fits the
        // folder mode. Outside new-style mode, any type passes the mode check. In new style with
        // groups, the type must allow groups; without groups, it must allow folders. Espositore
        // mode also requires espositore support. For example, new style with numMaxFilesAllegati 3
        // accepts only a type with isForCartellinaConGruppi true.
        Vector<TipoCartaOffset> tipiCartaOffsetDisponibili = OpzioniOffsetStatic.getTipiCartaOffsetDisponibili();
        for(int i = 0; (tipiCartaOffsetDisponibili != null) && (i < tipiCartaOffsetDisponibili.size());i++){
            TipoCartaOffset currentTipoCartaOffset = tipiCartaOffsetDisponibili.get(i);
            //Per le cartelline new style il tipo carta deve essere compatibile con la modalità (con o senza gruppi)
            if((!this.isForCartellinaNewStyle() || (!this.isForCartellinaConGruppi() || currentTipoCartaOffset.isForCartellinaConGruppi()) &&
                    (this.isForCartellinaConGruppi() || currentTipoCartaOffset.isForCartellina())) &&
                    (!this.forCartellinaConGruppiEspositore || currentTipoCartaOffset.isForCartellinaConGruppiEspositore()) &&
                    (currentTipoCartaOffset.getId().intValue() == Integer.parseInt(strIdTipoCartaOffset))){
                this.tipoCartaOffset = currentTipoCartaOffset;
                break;
            }
        }
        // When no compatible type matches, tipoCartaOffset stays null and the print id falls back
        // to the saved idTipoCartaOffsetPerStampa tag, if present.
        if (tipoCartaOffset != null) {
            this.idTipoCartaOffsetPerStampa = this.tipoCartaOffset.getIdPerStampa();
        } else {
            String strIdTipoCartaOffsetPerStampa = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                    "idTipoCartaOffsetPerStampa");
            if (strIdTipoCartaOffsetPerStampa != null) {
                this.idTipoCartaOffsetPerStampa = Integer.parseInt(strIdTipoCartaOffsetPerStampa);
            }
        }
        String strIdFormatoOffset = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "formatoOffset");
        this.formatoOffset = OpzioniOffsetStatic.getFormatoOffsetPerId(Integer.valueOf(strIdFormatoOffset));
        if(this.formatoOffset == null){
        }
        // Boolean.parseBoolean returns false for a null string, so a missing boolean tag reads as
        // false.
        this.fronteRetro = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "fronteRetro"));
        this.cordonato = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "cordonato"));
        String strTipoCordonatura = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "tipoCordonatura");
        // An explicit tipoCordonatura wins. Otherwise a creased order counts as one crease line
        // and an uncreased order as zero.
        if(strTipoCordonatura != null){
            this.tipoCordonatura = Integer.parseInt(strTipoCordonatura);
        }else if(this.cordonato){
            this.tipoCordonatura = 1; //Retrocompatibilità... Sempre a una pinzatura se il valore manca
        }else{
            this.tipoCordonatura = 0;
        }
        
        String nomeCordonatura = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "nomeCordonatura");
        // The creasing is matched only by name, within the folder or non-folder list. If no name
        // matches, cordonatura stays null while cordonato may still be true, and pricing then uses
        // the standard crease rate. The saved puntiCordonatura are not read back.
        if(nomeCordonatura != null){
            ArrayList<Cordonatura> listaCordonature =
                    OpzioniOffsetStatic.getListaCordonature(forCartellina || forCartellinaNewStyle);
            Cordonatura currCordonatura;
            for(int i = 0; (listaCordonature != null) && (i < listaCordonature.size()); i++){
                currCordonatura = listaCordonature.get(i);
                if(currCordonatura.getNomeCordonatura().equals(nomeCordonatura)){
                    this.cordonatura = currCordonatura;
                    break;
                }
            }            
        }
        Node nodeTmp;
        // Without a listaItemsAllegati node, the attachment list stays null rather than empty.
        if ((nodeTmp = xmlUtilities.retrieveChildNode(xmlDoc.getFirstChild(),
                "listaItemsAllegati")) != null) {
            listaItemsAllegati = CImageListItem.retriveListItemsFromXml(nodeTmp);
        }
        this.taglio = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "taglio"));
        this.UV = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "UV"));
        this.tassativo = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "tassativo"));
        this.senzaCorrezione = Boolean.parseBoolean(xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "senzaCorrezione"));
        String strVerticale = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "verticale");
        if (strVerticale != null) {
            this.verticale = Boolean.parseBoolean(strVerticale);
        }
        String strWithMiniCard = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "withMiniCard");
        if (strWithMiniCard != null) {
            this.withMiniCard = Boolean.parseBoolean(strWithMiniCard);
        }
        String strWithAgenda = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "withAgenda");
        if (strWithAgenda != null) {
            this.withAgenda = Boolean.parseBoolean(strWithAgenda);
        }
        String strTassativoSenzaBollettazione = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(),
                "tassativoSenzaBollettazione");
        if (strTassativoSenzaBollettazione != null) {
            this.tassativoSenzaBollettazione = Boolean.parseBoolean(strTassativoSenzaBollettazione);
        }
        String strIdBustaDettaglio = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idBustaDettaglio");
        if (strIdBustaDettaglio != null) {
            this.bustaDettaglio = OpzioniOffsetStatic.getBustaDettaglioPerId(Integer.parseInt(strIdBustaDettaglio));
        }
        // The die id is kept as an Integer so that its absence stays null.
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idFustella");
        if (strTmp != null) {
            this.idFustella = Integer.valueOf(strTmp);
        }
        strTmp = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "prezzoPreventivo");
        if (strTmp != null) {
            this.prezzoPreventivo = Double.valueOf(strTmp);
        }
    }

    @Override
    public Document toXmlDoc() {
        String strXml = "<options>";
        strXml += "<type>SINGOLO</type>";
        strXml += "<qta>" + qta + "</qta>";
        strXml += "<numFogli>1</numFogli>";
        strXml += "<tipoCartaOffset>" + tipoCartaOffset.getId() + "</tipoCartaOffset>";
        strXml += "<formatoOffset>" + formatoOffset.getId() + "</formatoOffset>";
        // Saved alongside the paper type id, so the XML constructor can still recover a print id
        // when that paper type no longer matches.
        strXml += "<idTipoCartaOffsetPerStampa>" + this.idTipoCartaOffsetPerStampa + "</idTipoCartaOffsetPerStampa>";
        strXml += "<forCartellina>" + this.forCartellina + "</forCartellina>";
        strXml += "<forCartellinaNewStyle>" + this.forCartellinaNewStyle + "</forCartellinaNewStyle>";
        strXml += "<forCartellinaConGruppiEspositore>" + this.forCartellinaConGruppiEspositore + "</forCartellinaConGruppiEspositore>";
        if (this.nomeSposi != null && !this.nomeSposi.isEmpty()) {
            // The value is escaped for XML with & first, so the & inside a new &lt; is not escaped
            // again; "A & B" becomes "A &amp; B". The field is then restored by undoing the
            // escapes in reverse order.
            this.nomeSposi = this.nomeSposi.replace("&", "&amp;").replace("<", "&lt;");
            strXml += "<nomeSposi>" + nomeSposi + "</nomeSposi>";
            this.nomeSposi = this.nomeSposi.replace("&lt;", "<").replace("&amp;", "&");
        }
        if (this.idFustella != null) {
            strXml += "<idFustella>" + idFustella + "</idFustella>";
        }
        strXml += "<fronteRetro>" + fronteRetro + "</fronteRetro>";
        strXml += "<cordonato>" + cordonato + "</cordonato>";
        strXml += "<tipoCordonatura>" + tipoCordonatura + "</tipoCordonatura>";
        if(cordonatura != null){        
            // The special flag is written only when true; the XML constructor identifies the
            // creasing by nomeCordonatura alone.
            if (cordonatura.isCordonaturaSpeciale()) {
                strXml += "<cordonaturaSpeciale>" + cordonatura.isCordonaturaSpeciale() + "</cordonaturaSpeciale>";
            }
            strXml += "<nomeCordonatura>" + cordonatura.getNomeCordonatura() + "</nomeCordonatura>";
            strXml += "<puntiCordonatura>";
            for (int i = 0; i < cordonatura.getPuntiDiCordonatura().size(); i++) {
                Double p = cordonatura.getPuntiDiCordonatura().get(i);
                // Each crease point becomes an attribute, for example <punto value="105.0"/>,
                // using Double's string form.
                strXml += "<punto value=\"" + p + "\"/> ";
            }
            strXml += "</puntiCordonatura>";
        }
        if (this.numMaxFilesAllegati != 0) {
            strXml += "<numMaxFilesAllegati>" + numMaxFilesAllegati + "</numMaxFilesAllegati>";
        }
        if (this.qtaForConfezioniForCartellinaCarnevaleConGruppi >= 0) {
            strXml += "<qtaForConfezioniForCartellinaCarnevaleConGruppi>" + qtaForConfezioniForCartellinaCarnevaleConGruppi + "</qtaForConfezioniForCartellinaCarnevaleConGruppi>";
        }
        if (this.listaItemsAllegati != null && this.listaItemsAllegati.size() > 0) {
            strXml += "<listaItemsAllegati>";
            strXml += CImageListItem.crateXmlStringForListItems(listaItemsAllegati);
            strXml += "</listaItemsAllegati>";
        }
        strXml += "<taglio>" + taglio + "</taglio>";
        strXml += "<UV>" + UV + "</UV>";
        strXml += "<tassativo>" + tassativo + "</tassativo>";
        strXml += "<tassativoSenzaBollettazione>" + this.tassativoSenzaBollettazione + "</tassativoSenzaBollettazione>";
        strXml += "<withMiniCard>" + this.withMiniCard + "</withMiniCard>";
        strXml += "<withAgenda>" + this.withAgenda + "</withAgenda>";
        strXml += "<senzaCorrezione>" + senzaCorrezione + "</senzaCorrezione>";
        strXml += "<verticale>" + verticale + "</verticale>";
        if (this.bustaDettaglio != null) {
            strXml += "<idBustaDettaglio>" + this.bustaDettaglio.getId() + "</idBustaDettaglio>";
        }
        if (this.prezzoPreventivo > 0) {
            strXml += "<prezzoPreventivo>" + this.prezzoPreventivo + "</prezzoPreventivo>";
        }
        strXml += "</options>";
        return xmlUtilities.StringToXmlDocument(strXml);
    }
    
    /**
     * Starts from the mini card template and copies UV and senzaCorrezione, but always uses the
     * default mini card paper. A tassativo order becomes tassativoSenzaBollettazione on the mini
     * card. The sheet count rounds up: 80 pieces at 24 per mini card sheet give ceil(3.33) = 4
     * sheets.
     */
    public OpzioniStampaOffsetLiberoSingolo creaOpzioniStampaOffsetLiberoSingoloPerMiniCard(){
        OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetPerMiniCard = new OpzioniStampaOffsetLiberoSingolo(OpzioniOffsetStatic.
        getTemplateOffsetSingolo(TemplateOffsetSingolo.ID_TEMPLATE_MINICARD));
        if(this.isTassativo()){
            opzioniStampaOffsetPerMiniCard.setTassativoSenzaBollettazione(true);
        }
        opzioniStampaOffsetPerMiniCard.setUV(this.isUV());
        opzioniStampaOffsetPerMiniCard.setTipoCartaOffset(MiniCardPerTemplateOffsetPro.getDefaultTipoCartaOffsetPerMiniCard());
        opzioniStampaOffsetPerMiniCard.setSenzaCorrezione(this.isSenzaCorrezione());
        int qtaPerMiniCard = (int)Math.ceil((double)this.getNumPezziSingoli() / opzioniStampaOffsetPerMiniCard.getFormatoOffset().getQtaPerFoglio());
        opzioniStampaOffsetPerMiniCard.setQta(qtaPerMiniCard);
        return opzioniStampaOffsetPerMiniCard;
    }
    

    /**
     * Uses integer division, which rounds down. 80 pieces at 24 per sheet give 3 sheets, and fewer
     * pieces than one sheet holds give 0. The template's paper is kept when no default mini card
     * paper exists.
     */
    public static OpzioniStampaOffsetLiberoSingolo creaOpzioniStampaOffsetLiberoSingoloPerMiniCardStandard(int numPezziForMiniCard){
        OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard =
                new OpzioniStampaOffsetLiberoSingolo(OpzioniOffsetStatic.getTemplateOffsetSingolo(TemplateOffsetSingolo.ID_TEMPLATE_MINICARD));
        opzioniStampaOffsetLiberoSingoloPerMiniCard.setUV(MiniCardPerTemplateOffsetPro.UV_STANDARD);
        TipoCartaOffset tipoCartaOffset = MiniCardPerTemplateOffsetPro.getDefaultTipoCartaOffsetPerMiniCard();
        if(tipoCartaOffset != null){
            opzioniStampaOffsetLiberoSingoloPerMiniCard.setTipoCartaOffset(tipoCartaOffset);
        }
        int numPezziPerFoglio = opzioniStampaOffsetLiberoSingoloPerMiniCard.getFormatoOffset().getQtaPerFoglio();
        int qtaPerMiniCard = numPezziForMiniCard / numPezziPerFoglio;
        opzioniStampaOffsetLiberoSingoloPerMiniCard.setQta(qtaPerMiniCard);
        return opzioniStampaOffsetLiberoSingoloPerMiniCard;
    }
    
    public BigDecimal calcolaTotale() {
        // Same total with no coupled-product discount.
        return this.calcolaTotale(null);
    }

    public BigDecimal calcolaTotale(Integer percentualeScontoProdAccoppiato) {
        // Fixed and per-count extras first: setup, creasing, cut, tassativo, UV and envelopes.
        double totale = getPrezzoAvviamento() + getPrezzoCordonatura()
                + getPrezzoTaglio() + getPrezzoTassativo() + getPrezzoUV() + getPrezzoBusta();
        // In espositore mode the extras are discarded and the total is paper only, with a minimum
        // of 100 units below qta 99. For example, qta 50 costs 100 × price, qta 99 costs 99 ×
        // price and qta 120 costs 120 × price.
        if(this.forCartellinaConGruppiEspositore){
            if(this.qta < 99){
                totale = 100 * this.getTipoCartaOffset().getPrezzo();
            }else{
                totale = this.qta * this.getTipoCartaOffset().getPrezzo();
            }
            if(!this.senzaCorrezione){
            }
        }else{
            // Adds paper per sheet, using the double-sided price when fronteRetro is set. For
            // example, 10 sheets at 3.0 plus 25 of extras gives 55.
            totale += this.qta *
                (fronteRetro ? getTipoCartaOffset().getPrezzoFronteRetro()
                : getTipoCartaOffset().getPrezzo());
            
        }
        // The discount is a whole percentage: 10 turns 55 into 55 × 90 / 100 = 49.5.
        if(percentualeScontoProdAccoppiato != null){
            totale = totale * (100 - percentualeScontoProdAccoppiato) / 100;
        }        
        // The global increase is applied as a fraction after the discount, so 0.2 turns 49.5 into
        // 59.4. new BigDecimal keeps the exact binary value of the double, without rounding.
        totale += totale * OpzioniOffsetStatic.getPercentualeIncrementoPrezzi();
        return new BigDecimal(totale);
    }

    public int getNumPezziSingoli() {
        // Needs a non-null formatoOffset; 10 sheets at 8 per sheet give 80 pieces.
        return this.formatoOffset.getQtaPerFoglio() * this.qta;
    }

    public String getDescrizioneForQuantitativi() {
        int numPezzi = this.getNumPezziSingoli();
        // Gives, for example, "80 " followed by the localized PEZZI label, plus a newline and the
        // format name only when no die is set.
        String desc = "" + numPezzi + " " + this.resources.getString("PEZZI");
        if (this.idFustella == null) {
            desc = desc + " " + "\n" + this.formatoOffset.getName();
        }
        return desc;
    }

    public int getQtaForAvviamento() {
        // Setup is charged once per order, whatever the quantity.
        return 1;
    }

    public double getPrezzoAvviamento() {
        return getQtaForAvviamento() * OpzioniOffsetStatic.getPrezzoAvviamento(false);
    }
    
    /**
     * Tassativo is a flat single charge; its unit price depends on groups mode.
     */
    public int getQtaForTassativo() {
        if(this.isTassativo()){
            return 1;
        }else{
            return 0;
        }
    }
    
    public double getPrezzoTassativo() {
        return getQtaForTassativo() * OpzioniOffsetStatic.getPrezzoTassativo(this.isForCartellinaConGruppi());
    }
    
    /**
     * Counts crease lines across all pieces, for example 2 lines × 80 pieces = 160. It follows the
     * cordonato flag, not whether a cordonatura object is set.
     */
    public int getQtaForCordonatura() {
        if (isCordonato()) {
            return this.getTipoCordonatura() * this.getNumPezziSingoli();
        }
        return 0;
    }

    public double getPrezzoCordonatura() {
        // The special rate applies only when a creasing object is set and marked special;
        // otherwise the standard rate for the current groups mode applies.
        if(cordonatura != null && cordonatura.isCordonaturaSpeciale()){
            return getQtaForCordonatura() * OpzioniOffsetStatic.getPrezzoCordonaturaSpeciale();
        }else{
            return getQtaForCordonatura() * OpzioniOffsetStatic.getPrezzoCordonatura(this.isForCartellinaConGruppi());
        }
    }
    
    public int getQtaForBusta() {
        // One envelope per piece, so 80 pieces are charged 80 envelopes at the envelope's own
        // price.
        if (bustaDettaglio != null) {
            return this.getNumPezziSingoli();
        } else {
            return 0;
        }
    }

    public double getPrezzoBusta() {
        double result = 0.0;
        if (bustaDettaglio != null) {
            result = this.getQtaForBusta() * bustaDettaglio.getPrezzo();
        }
        return result;
    }
    
    public int getQtaForTaglio() {
        if (isTaglio()) {
            return 1;
        }
        return 0;
    }

    public double getPrezzoTaglio() {
        // The cut is charged once: at the die rate when a die id is set, otherwise at the standard
        // rate for groups mode.
        if(this.getIdFustella() != null){
            return getQtaForTaglio() * OpzioniOffsetStatic.getPrezzoTaglioFustella();
        }else{
            return getQtaForTaglio() * OpzioniOffsetStatic.getPrezzoTaglio(this.isForCartellinaConGruppi());
        }        
    }

    public int getQtaForUV() {
        if (isUV()) {
            // UV is charged per sheet side, so 10 double-sided sheets count 20.
            return qta * (isFronteRetro() ? 2 : 1);
        }
        return 0;
    }

    public double getPrezzoUV() {
        return getQtaForUV() * OpzioniOffsetStatic.getPrezzoUV(false);
    }

    public boolean isFronteRetro() {
        return fronteRetro;
    }

    public void setFronteRetro(boolean fronteRetro) {
        this.fronteRetro = fronteRetro;
    }

    public boolean isCordonato() {
        return cordonato;
    }

    public void setCordonato(boolean cordonato) {
        this.cordonato = cordonato;
    }

    public boolean isTaglio() {
        return taglio;
    }

    public void setTaglio(boolean taglio) {
        this.taglio = taglio;
    }

    public boolean isUV() {
        return UV;
    }

    public void setUV(boolean UV) {
        this.UV = UV;
    }

    public boolean isTassativo() {
        return tassativo;
    }

    public void setTassativo(boolean tassativo) {
        this.tassativo = tassativo;
    }

    public TipoCartaOffset getTipoCartaOffset() {
        return tipoCartaOffset;
    }

    /**
     * The only setter that keeps idTipoCartaOffsetPerStampa in step with the paper type; null or
     * an empty element resets it to -1.
     */
    public void setTipoCartaOffset(TipoCartaOffset tipoCartaOffset) {
        this.tipoCartaOffset = tipoCartaOffset;
        if(this.tipoCartaOffset != null && !tipoCartaOffset.isEmptyElement()){
            this.idTipoCartaOffsetPerStampa = this.tipoCartaOffset.getIdPerStampa();            
        }else{
            this.idTipoCartaOffsetPerStampa = -1;            
        }
    }

    public FormatoOffset getFormatoOffset() {
        return formatoOffset;
    }

    public void setFormatoOffset(FormatoOffset formatoOffset) {
        this.formatoOffset = formatoOffset;
    }

    public int getQta() {
        return qta;
    }

    public void setQta(int qta) {
        this.qta = qta;
    }

    public boolean isSenzaCorrezione() {
        return senzaCorrezione;
    }

    public void setSenzaCorrezione(boolean senzaCorrezione) {
        this.senzaCorrezione = senzaCorrezione;
    }

    /**
     * @return the verticale
     */
    public boolean isVerticale() {
        return verticale;
    }

    /**
     * @param verticale the verticale to set
     */
    public void setVerticale(boolean verticale) {
        this.verticale = verticale;
    }

    public int getTipoCordonatura() {
        return tipoCordonatura;
    }

    public void setTipoCordonatura(int tipoCordonatura) {
        this.tipoCordonatura = tipoCordonatura;
    }

    public boolean isForCartellina() {
        return forCartellina;
    }

    public Cordonatura getCordonatura() {
        return cordonatura;
    }

    /**
     * Unlike the constructors, this setter leaves cordonato and tipoCordonatura unchanged, and
     * pricing follows those two fields.
     */
    public void setCordonatura(Cordonatura cordonatura) {
        this.cordonatura = cordonatura;
    }

    public int getIdTipoCartaOffsetPerStampa() {
        return idTipoCartaOffsetPerStampa;
    }

    public BustaDettaglio getBustaDettaglio() {
        return bustaDettaglio;
    }

    public void setBustaDettaglio(BustaDettaglio bustaDettaglio) {
        this.bustaDettaglio = bustaDettaglio;
    }

    public boolean isForCartellinaNewStyle() {
        return forCartellinaNewStyle;
    }

    /**
     * Groups mode needs both new-style folder mode and a non-zero attachment limit. It selects the
     * groups rates for tassativo, creasing and cut, and restricts paper types in the XML
     * constructor.
     */
    public boolean isForCartellinaConGruppi() {
        if (this.isForCartellinaNewStyle() && this.getNumMaxFilesAllegati() != 0) {
            return true;
        }
        return false;
    }

    public int getNumMaxFilesAllegati() {
        return numMaxFilesAllegati;
    }

    public void setNumMaxFilesAllegati(int numMaxFilesAllegati) {
        this.numMaxFilesAllegati = numMaxFilesAllegati;
    }

    public ArrayList<CImageListItem> getListaItemsAllegati() {
        // ArrayList.clone is shallow, so callers can reorder or resize the returned list without
        // affecting the stored one, but the items are shared. The setter below stores the list it
        // is given without copying.
        if(listaItemsAllegati != null){
            return (ArrayList<CImageListItem>)listaItemsAllegati.clone();
        }else{
            return null;
        }
    }

    public void setListaItemsAllegati(ArrayList<CImageListItem> listaItemsAllegati) {
        this.listaItemsAllegati = listaItemsAllegati;
    }

    public ArrayList<ImagingTableParameters> getListaImagingTableParameterses() {
        return listaImagingTableParameterses;
    }

    public void setListaImagingTableParameterses(ArrayList<ImagingTableParameters> listaImagingTableParameterses){
        this.listaImagingTableParameterses = listaImagingTableParameterses;
    }

    /**
     * @return the withMiniCard
     */
    public boolean isWithMiniCard() {
        return withMiniCard;
    }

    /**
     * @param withMiniCard the withMiniCard to set
     */
    public void setWithMiniCard(boolean withMiniCard) {
        this.withMiniCard = withMiniCard;
    }

    public boolean isTassativoSenzaBollettazione() {
        return tassativoSenzaBollettazione;
    }

    public void setTassativoSenzaBollettazione(boolean tassativoSenzaBollettazione) {
        this.tassativoSenzaBollettazione = tassativoSenzaBollettazione;
    }

    /**
     * @return the idFustella
     */
    public Integer getIdFustella() {
        return idFustella;
    }

    /**
     * @param idFustella the idFustella to set
     */
    public void setIdFustella(Integer idFustella) {
        this.idFustella = idFustella;
    }

    /**
     * @return the withAgenda
     */
    public boolean isWithAgenda() {
        return withAgenda;
    }

    /**
     * @param withAgenda the withAgenda to set
     */
    public void setWithAgenda(boolean withAgenda) {
        this.withAgenda = withAgenda;
    }
    
    /**
     * Returns the 1-based page where the agenda starts, or null when there is no agenda. One page
     * comes before it for single-sided sheets, or two for double-sided, plus the mini card editing
     * pages when a mini card is included; double-sided without a mini card gives page 3.
     */
    public Integer getIndexPageForAgendaKronosAccoppiata(){
        Integer indexPageForAgenda = null;
        if(this.isWithAgenda()){            
            int numPageBefore = 0;
            if(this.isFronteRetro()){
                numPageBefore = 2;
            }else{
                numPageBefore = 1;
            }
            if(this.isWithMiniCard()){
                numPageBefore += MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
            }
            indexPageForAgenda = numPageBefore + 1;
        }
        return indexPageForAgenda;
    }

    /**
     * @return the prezzoPreventivo
     */
    public double getPrezzoPreventivo() {
        return prezzoPreventivo;
    }

    /**
     * @param prezzoPreventivo the prezzoPreventivo to set
     */
    public void setPrezzoPreventivo(double prezzoPreventivo) {
        this.prezzoPreventivo = prezzoPreventivo;
    }

    /**
     * @return the qtaForConfezioniForCartellinaCarnevaleConGruppi
     */
    public int getQtaForConfezioniForCartellinaCarnevaleConGruppi() {
        return qtaForConfezioniForCartellinaCarnevaleConGruppi;
    }

    /**
     * @param qtaForConfezioniForCartellinaCarnevaleConGruppi the qtaForConfezioniForCartellinaCarnevaleConGruppi to set
     */
    public void setQtaForConfezioniForCartellinaCarnevaleConGruppi(int qtaForConfezioniForCartellinaCarnevaleConGruppi) {
        this.qtaForConfezioniForCartellinaCarnevaleConGruppi = qtaForConfezioniForCartellinaCarnevaleConGruppi;
    }

    /**
     * @return the forCartellinaConGruppiEspositore
     */
    public boolean isForCartellinaConGruppiEspositore() {
        return forCartellinaConGruppiEspositore;
    }

    /**
     * @param forCartellinaConGruppiEspositore the forCartellinaConGruppiEspositore to set
     */
    public void setForCartellinaConGruppiEspositore(boolean forCartellinaConGruppiEspositore) {
        this.forCartellinaConGruppiEspositore = forCartellinaConGruppiEspositore;
    }

    /**
     * @return the nomeSposi
     */
    public String getNomeSposi() {
        return nomeSposi;
    }

    /**
     * @param nomeSposi the nomeSposi to set
     */
    public void setNomeSposi(String nomeSposi) {
        this.nomeSposi = nomeSposi;
    }
}

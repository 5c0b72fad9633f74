package valsavo.geniusweb;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneCalendarioAccoppiato;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.utils.IntegerString;

/**
 * Dialog for the Genius book options. calcolaTotalePerPreventivo turns the current control state
 * into an OpzioniGenius and refreshes the quote panel.
 */
public class JdOpzioniGenius extends JDialog implements ComponentListener  {

    
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
    
    private boolean eventiDisabled = false;
    private String orderType;
    private OrderInfoGui orderInfoGui;
    
    private Integer idProdotto;

    
    ProdottoForMenu prodottoForMenu;
    
    /**
     * Key of the client property that links each minibook radio to its CombinazioneMiniOffset.
     */
    private static String OFFSET_PROPERTY_FOR_JRADIO = "offset";
    
    
    /**
     * The structure built by the last calculation. It is replaced only when no structure has been
     * loaded.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    

    /**
     * When set, this is shown instead of building quote rows.
     */
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
    
    private javax.swing.ButtonGroup buttonGroupTipoCarta;
    private javax.swing.JCheckBox jCheckBoxAutocomposizione;
    private javax.swing.JCheckBox jCheckBoxAutocomposizioneAdattata;
    private javax.swing.JCheckBox jCheckBoxCampionarioConFogliInterni;
    private javax.swing.JCheckBox jCheckBoxMinibookFotografici;
    private javax.swing.JCheckBox jCheckBoxRichiediMasterizzazione;
    private javax.swing.JCheckBox jCheckBoxSenzaCorrezione;
    private javax.swing.JCheckBox jCheckBoxTassativo;
    private javax.swing.JComboBox jComboBoxCombinazioneOffset;
    private javax.swing.JComboBox jComboBoxCopertina;
    private javax.swing.JComboBox jComboBoxRisguardo;
    private javax.swing.JComboBox jComboFormatiGenius;
    private javax.swing.JToggleButton jRadioColoreDorso1;
    private javax.swing.JToggleButton jRadioColoreDorso2;
    private javax.swing.JToggleButton jRadioColoreDorso3;
    private javax.swing.JToggleButton jRadioColoreDorso4;
    private javax.swing.JToggleButton jRadioColoreDorso5;
    private javax.swing.JRadioButton jRadioMinibookOffset2;
    private javax.swing.JRadioButton jRadioMinibookOffset4;
    private javax.swing.JRadioButton jRadioRilegatoConCopertina;
    private javax.swing.JRadioButton jRadioTipoDorsoCocco;
    private javax.swing.JRadioButton jRadioTipoDorsoNapel;
    private javax.swing.JRadioButton jRadioTipoDorsoNidoApeBianco;
    private javax.swing.JRadioButton jRadioTipoDorsoSoftTouch;
    private javax.swing.JRadioButton jRadioTipoValigiaDeluxeConDueTavolozze;
    private javax.swing.JRadioButton jRadioUvSi;
    private javax.swing.JRadioButton jRadioValigettaA;
    private javax.swing.JToggleButton jbModelloCopertinaPrestige_1;
    private javax.swing.JToggleButton jbModelloCopertinaPrestige_2;
    private javax.swing.JToggleButton jbModelloCopertinaPrestige_3;
    private javax.swing.JPanel jpCampionarioConFogliInterni;
    private javax.swing.JPanel jpDorso;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneCalendarioAccoppiato jpOpzioneCalendarioAccoppiato1;
    private javax.swing.JPanel jpOpzioneEpoque;
    private javax.swing.JPanel jpOpzioneEpoqueExternal;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private javax.swing.JPanel jpOpzioniCopertinaPrestige;
    private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati1;
    private JpSceltaMiniEpoque jpSceltaMiniEpoque1;
    private javax.swing.JPanel jpSceltaMinibookBase;
    private javax.swing.JPanel jpSceltaMinibooksLibero;
    private javax.swing.JPanel jpTipoValigiaDeluxe;
    private javax.swing.JPanel jpValigetta;
    private javax.swing.JRadioButton jrWithEpoqueNO;
    private javax.swing.JRadioButton jrWithEpoqueSI;
    private javax.swing.JSpinner jsNumFogli;
    private javax.swing.JSpinner jsQta;
    private javax.swing.JTextField txtIniziialeSposa;
    private javax.swing.JTextField txtIniziialeSposo;
    private javax.swing.JTextField txtIntestazioneLavoroOffsetPerEpoque;
    private javax.swing.JTextField txtPathMp3ForMagiciBook;
    

 /**
 * calcola il prezzo a seconda delle opzioni scelte e aggiorna il pannello del preventivo
 */
    @Override
    public OpzioniGenius calcolaTotalePerPreventivo() {
        
        // While eventiDisabled is set, nothing is computed and the quote panel is left untouched.
        // Callers receive null and must handle it.
        if (eventiDisabled){
            return null;
        }
        
        
        FormatoBookGenius formatoGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();
        int numFogli = (Integer) jsNumFogli.getValue();

        
        // Always null in this method.
        Integer idFormatoProdottoPro = null;
        
        
        OpzioniGenius opzioniGeniusTmp = new OpzioniGenius(Integer.valueOf(prodottoForMenu.idGruppo), idProdotto, idFormatoProdottoPro, formatoGenius, 
                jCheckBoxAutocomposizione.isSelected(), jCheckBoxAutocomposizioneAdattata.isSelected(), numFogli, orderType);
        
        // A missing or non-numeric software version is printed and left unset, and the quote still
        // goes ahead.
        try{
            Double softwareVersion = Double.valueOf(orderInfoGui.getSoftwareVersion());
            opzioniGeniusTmp.setVersionWeb(softwareVersion);
            
        }catch(Throwable t){
            t.printStackTrace();
        }
        
        // The photographic paper type is read only for these order types. The demo types are not
        // in this list.
        if (opzioniGeniusTmp.isTypeOrderCartonatoBase() || opzioniGeniusTmp.isTypeOrderMaxivision() || opzioniGeniusTmp.isTypeOrderBase() 
                || opzioniGeniusTmp.isTypeOrderPremium() || opzioniGeniusTmp.isTypeOrderMemory() || opzioniGeniusTmp.isTypeOrderPrestige() 
                || opzioniGeniusTmp.isTypeOrderDeluxe() || opzioniGeniusTmp.isTypeOrderSilver()) {
            
            ArrayList<TipoCartaGenius> listaTipiCarta = OpzioniGeniusStatic.getListaTipiCartaFotografica(orderType);
            
            Enumeration<AbstractButton> elements = buttonGroupTipoCarta.getElements();
            
            JRadioButton jrbSelected = null;
            // The first selected button wins. Every button in buttonGroupTipoCarta must be a
            // JRadioButton, or the cast fails.
            while(elements.hasMoreElements()){
                JRadioButton jrbTmp = (JRadioButton)elements.nextElement();
                if (jrbTmp.isSelected()){
                    jrbSelected = jrbTmp;
                    break;
                }
            }
            
            if (jrbSelected != null){
                for (int i = 0; i < listaTipiCarta.size(); i++) {
                    // Buttons are matched to paper types by component name against getNome(). If
                    // no name matches, the paper type stays unset.
                    if (listaTipiCarta.get(i).getNome().equals(jrbSelected.getName())){
                        
                        opzioniGeniusTmp.setTipoCartaFotografica(listaTipiCarta.get(i));
                        break;
                    }
                }
            }
        }
                
        Integer qta = (Integer) jsQta.getValue();
        OrdineBookFotografico ordineBookFotografico = opzioniGeniusTmp.getOrdineBookFotografico();
        
        // Create the book order if the options do not already carry one. The quantity is set in
        // either case.
        if (ordineBookFotografico == null) {
            ordineBookFotografico = new OrdineBookFotografico(qta.intValue(), null);
        }
        
        ordineBookFotografico.setQta(qta);
        opzioniGeniusTmp.setOrdineBookFotografico(ordineBookFotografico);
        
        
        opzioniGeniusTmp.setWithMinibookFotografici(jCheckBoxMinibookFotografici.isSelected());
        
        // These options are only ever switched on here, never off. They rely on a freshly built
        // OpzioniGenius starting with them unset.
        if (jRadioUvSi.isSelected()) {
            opzioniGeniusTmp.setUvPerTutti(true);
        }
        
        if (jCheckBoxTassativo.isSelected()) {
            opzioniGeniusTmp.setTassativo48Ore(true);
        }
        
        if (jCheckBoxSenzaCorrezione.isSelected()) {
            opzioniGeniusTmp.setSenzaCorrezione(true);
        }
                
        if (jCheckBoxRichiediMasterizzazione.isSelected()) {
            opzioniGeniusTmp.setRichiestaMasterizzazione(true);
       }
        
        
        boolean withRilegatura = jRadioRilegatoConCopertina.isSelected();
        if (withRilegatura) {
            opzioniGeniusTmp.setWithRilegatura(withRilegatura);
        }        
                
        
        
        // formatoGenius is dereferenced here, so the format combo must have a selection by this
        // point.
        Vector<CombinazioneMiniOffset> listaCombinazioniOffset = formatoGenius.getVectorCombinazioniMiniOffset();
        // Only the base-panel path flags the offset magazines as chosen from the option. The
        // free-combo path just attaches the order. Both order a quantity of 1.
        if (jpSceltaMinibookBase.isVisible()) {
            if (listaCombinazioniOffset != null && listaCombinazioniOffset.size() > 0) {
                
                if (jRadioMinibookOffset4.isSelected()) {
                    // The radio's "offset" client property must already hold the
                    // CombinazioneMiniOffset it stands for, or a null combination is ordered.
                    CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset)jRadioMinibookOffset4.getClientProperty(OFFSET_PROPERTY_FOR_JRADIO);
                    OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(Integer.valueOf(1), combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                    opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
                    opzioniGeniusTmp.setWithRivisteOffsetScelteDaOpzione(true);
                    
                }else if (jRadioMinibookOffset2.isSelected()) {
                    CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset)jRadioMinibookOffset2.getClientProperty(OFFSET_PROPERTY_FOR_JRADIO);
                    OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(Integer.valueOf(1), combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                    opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
                    opzioniGeniusTmp.setWithRivisteOffsetScelteDaOpzione(true);
                }
            }
            
        } else if (jpSceltaMinibooksLibero.isVisible()) {
            
            CombinazioneMiniOffset combinazioneMiniOffset = (CombinazioneMiniOffset)jComboBoxCombinazioneOffset.getSelectedItem();
            // The combo's empty placeholder element means no minibook offset.
            if (combinazioneMiniOffset != null && !combinazioneMiniOffset.isEmptyElement()) {
                OrdineMiniBookOffset ordineMiniBookOffset = new OrdineMiniBookOffset(Integer.valueOf(1), combinazioneMiniOffset, new ArrayList<PropertiesForSinglePageForOrder>(), null);
                opzioniGeniusTmp.setOrdineMiniBookOffset(ordineMiniBookOffset);
                
            }
        }
        
        
        

        CopertinaBookFotografico copertina = (CopertinaBookFotografico) jComboBoxCopertina.getSelectedItem();
        // A cover is attached only for bound books. The empty placeholder counts as no cover.
        if (jRadioRilegatoConCopertina.isSelected() && copertina != null && !copertina.isEmptyElement()) {
            opzioniGeniusTmp.setCopertinaForBook(copertina);
        }
               
        
        
        Risguardo risguardo = (Risguardo) jComboBoxRisguardo.getSelectedItem();
        if (risguardo != null && !risguardo.isEmptyElement()) {
            opzioniGeniusTmp.setRisguardo(risguardo);
        }        
        
        
        if (jpDorso.isVisible()) {
            if (jRadioTipoDorsoNapel.isSelected()) {
                opzioniGeniusTmp.setTipoMaterialeDorso("napel");
            }else if (jRadioTipoDorsoCocco.isSelected()) {
                opzioniGeniusTmp.setTipoMaterialeDorso("cocco");
            }else  if (jRadioTipoDorsoSoftTouch.isSelected()) {
                opzioniGeniusTmp.setTipoMaterialeDorso("touch");
            }else  if (jRadioTipoDorsoNidoApeBianco.isSelected()) {
                opzioniGeniusTmp.setTipoMaterialeDorso("nido d'ape bianco");
            }
            
            
            if (jRadioColoreDorso1.isVisible() && jRadioColoreDorso1.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("bianco");
                
            }else if (jRadioColoreDorso2.isVisible() && jRadioColoreDorso2.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("glicine");
                
            }else if (jRadioColoreDorso3.isVisible() && jRadioColoreDorso3.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("celeste");
            
            }else if (jRadioColoreDorso4.isVisible() && jRadioColoreDorso4.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("marrone");
            
            }else if (jRadioColoreDorso5.isVisible() && jRadioColoreDorso5.isSelected()) {
                opzioniGeniusTmp.setColoreDorso("rosa");
            }else if (jRadioTipoDorsoSoftTouch.isSelected()) {
            	opzioniGeniusTmp.setColoreDorso("personalizzato");
            }
            
        }
        
        
        
        
        
        
        //bisogna capire se è silver oppure xprestige oppure deluxe oppure valigia per gli altri
        if(opzioniGeniusTmp.isTypeOrderSilver()){

            opzioniGeniusTmp.setTipoValigia("scatolaSilver");
         
        }else if(opzioniGeniusTmp.isTypeOrderDeluxe()){

            opzioniGeniusTmp.setTipoValigia("valigia personalizzata");
            
        }else if (opzioniGeniusTmp.isTypeOrderPrestige()) {
            
            opzioniGeniusTmp.setTipoValigia("scatolaPrestige");
         
        } else if (opzioniGeniusTmp.isTypeOrderPremium()) {
            //può solo essere la valigia premium
            opzioniGeniusTmp.setTipoValigia("valigiaPremium");    
         
        
        }else if (jpValigetta.isVisible() && jRadioValigettaA.isSelected()) {
            opzioniGeniusTmp.setTipoValigia("valigia personalizzata");
        }
        
        // Whenever the deluxe case panel is visible, a palette count is always set: 2 when that
        // radio is selected, otherwise 1.
        if (jpTipoValigiaDeluxe.isVisible()) {
            if (jRadioTipoValigiaDeluxeConDueTavolozze.isSelected()) {
                opzioniGeniusTmp.setNumTavolozzeForValigia(2);
            }else {
                opzioniGeniusTmp.setNumTavolozzeForValigia(1);   
            }
        }
        

        
        String  pathMp3  = txtPathMp3ForMagiciBook.getText();
        // An empty MP3 path is not stored.
        if (pathMp3 != null && pathMp3.length() > 0) {
            opzioniGeniusTmp.setPathMp3ForMagiciBook(pathMp3);
        }
        
        
        
        // The offset heading set here from the mini Epoque panel can be overwritten further down
        // by the Epoque heading field when that field is non-empty, so the order of these two
        // blocks decides which heading wins.
        if (jpSceltaMiniEpoque1.isVisible()) {
            
            Integer qtaForMiniEpoque = jpSceltaMiniEpoque1.getQtaSelected();
            // A null or zero mini Epoque quantity turns mini Epoque off explicitly.
            if (qtaForMiniEpoque != null && qtaForMiniEpoque.intValue() > 0) {
                
                opzioniGeniusTmp.setQtaForMiniEpoque(qtaForMiniEpoque);
                opzioniGeniusTmp.setWithMiniEpoque(true);
                
                opzioniGeniusTmp.setIntestazioneLavoroOffset(jpSceltaMiniEpoque1.getIntestazioneOffset());    
                
            }else {
                opzioniGeniusTmp.setWithMiniEpoque(false);
            }
        }
        
        
        // Reset to false first. It becomes true only when both Epoque panels are visible and SI is
        // selected; with the inner panel hidden it stays false.
        opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(false);
        
        if (jpOpzioneEpoqueExternal.isVisible()) {
       
            if (jpOpzioneEpoque.isVisible()) {
       
                if (jrWithEpoqueSI.isSelected()) {

                    opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(true);

                } else if (jrWithEpoqueNO.isSelected()) {

                    opzioniGeniusTmp.setWithEpoqueForDoubleAccoppiato(false);
                }
            }
            
            
            String intestazioneLavoroOffset = txtIntestazioneLavoroOffsetPerEpoque.getText();
            if (intestazioneLavoroOffset != null && intestazioneLavoroOffset.length() > 0) {
                
                opzioniGeniusTmp.setIntestazioneLavoroOffset(intestazioneLavoroOffset);               
            }
        }
                
        
        if (jpOpzioniCopertinaPrestige.isVisible()) {
            
            String inizialeSposa = txtIniziialeSposa.getText();
            // The initials are stored even when empty.
            if (inizialeSposa != null) {
                opzioniGeniusTmp.setInizialeSposa(inizialeSposa);
            }
            
            String inizialeSposo = txtIniziialeSposo.getText();
            if (inizialeSposo != null) {
                opzioniGeniusTmp.setInizialeSposo(inizialeSposo);
            }
            
            // The cover model id is 1, 2 or 3 after the first selected toggle. With none selected,
            // no id is set.
            if (jbModelloCopertinaPrestige_1.isSelected()) {
                opzioniGeniusTmp.setIdTipoCopertinaPrestige(1);
            }else if (jbModelloCopertinaPrestige_2.isSelected()) {
                opzioniGeniusTmp.setIdTipoCopertinaPrestige(2);
            }else if (jbModelloCopertinaPrestige_3.isSelected()) {
                opzioniGeniusTmp.setIdTipoCopertinaPrestige(3);
            }
            
        }    
        
        
        
        
        if (jpCampionarioConFogliInterni.isVisible()) {
            
            // The sample discount percentage is read from the product file and applied only when
            // the panel is visible and the box is ticked.
            if (jCheckBoxCampionarioConFogliInterni.isSelected()) {
                
                int percentualeScontoCampionario = FileProdotti.getPERCENTUALE_SCONTO_PER_CAMPIONARIO_CON_FOGLI_INTERNI(orderInfoGui);
                opzioniGeniusTmp.setPercentualePerScontoCampionarioConFogliInterni(percentualeScontoCampionario);
            }
        }
        
        
        
        double totale = 0;
        double prezzoPerDoubleBookAccoppiato = 0;

        
        
        int minNumFogli = 0;
        
        if (opzioniGeniusTmp.isTypeOrderBase() || opzioniGeniusTmp.isTypeOrderPremium() || opzioniGeniusTmp.isTypeOrderSilver()) {
            
            minNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE;
            
        } else if (opzioniGeniusTmp.isTypeOrderMemory()) {
            
            minNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_MEMORY;
            
        } else if (opzioniGeniusTmp.isTypeOrderPrestige()) {
            
            minNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE;
            
        } else if (opzioniGeniusTmp.isTypeOrderDeluxe()) {
            
            minNumFogli = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE;
        }
        
        
        // minNumFogli stays 0 for order types not listed above, so those are always priced. Below
        // the minimum, no price is computed and totale stays 0.
        if (opzioniGeniusTmp.getNumFogli() >= minNumFogli) {
            
            // numFogli is taken again from the spinner before pricing.
            opzioniGeniusTmp.setNumFogli((Integer) jsNumFogli.getValue());

            try{
                
                totale = opzioniGeniusTmp.calcolaPrezzoForPreventivo(orderInfoGui.getFileProdotti(), idProdotto);
                // The Double Book price is computed only for Prestige with a non-empty format.
                // Otherwise prezzoPerDoubleBookAccoppiato stays 0 and no Double Book row is added.
                if (opzioniGeniusTmp.isTypeOrderPrestige() && opzioniGeniusTmp.getFormatoBookGenius() != null && !opzioniGeniusTmp.getFormatoBookGenius().isEmpty()) {
                    prezzoPerDoubleBookAccoppiato = opzioniGeniusTmp.calcolaPrezzoPerDoubleBookAccoppiato(orderInfoGui.getFileProdotti());
                }
                
            }catch(C_VoceListinoNonTrovata ex){
                
                ex.printStackTrace();
                
                totale = 0;
            }
        }
        
        // The quote price is stored for these types, including the demo ones, even when totale is
        // 0.
        if (opzioniGeniusTmp.isTypeOrderBase() || opzioniGeniusTmp.isTypeOrderPremium() || opzioniGeniusTmp.isTypeOrderBaseDemo() || opzioniGeniusTmp.isTypeOrderPremiumDemo() || opzioniGeniusTmp.isTypeOrderMemory() || opzioniGeniusTmp.isTypeOrderCartonatoBase() || opzioniGeniusTmp.isTypeOrderPrestige() || opzioniGeniusTmp.isTypeOrderDeluxe() || opzioniGeniusTmp.isTypeOrderSilver()) {
            
            opzioniGeniusTmp.setPrezzoPreventivo(totale);
        }
        
        double totalePerVisualizzazionePreventivo = 0;
        
        if (totale > 0) {
            // The book row shows the total minus the Double Book price, because the Double Book
            // gets its own row below. For example, totale 120 with a double price of 30 shows 90
            // on the book row and 30 on the Double Book row. When totale is 0 (too few sheets or
            // no price entry) the display value stays 0.
            totalePerVisualizzazionePreventivo = (totale - prezzoPerDoubleBookAccoppiato);
        }
        
        
        
        StructurePreventivoProdottiAccoppiati st = null;
        
        // A loaded structure takes precedence over everything below. In that case no quote rows
        // are built, the MiniCard, agenda and calendar quantities are never copied into the
        // options, and structurePreventivoProdottiAccoppiatiToSave keeps its previous value.
        if (structurePreventivoProdottiAccoppiatiToLoad != null) {
            
            st = structurePreventivoProdottiAccoppiatiToLoad;
            
        }else {
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();

            
            
            //mettiamo il nome del prodotto
            
            String descrizionePerRigaPreventivo;
            
            // For Prestige the row name may change with the chosen cover. The second branch
            // replaces the whole description instead of appending to it.
            if (opzioniGeniusTmp.isTypeOrderPrestige()) {
                
                descrizionePerRigaPreventivo = " " + prodottoForMenu.getNomeProdotto(orderInfoGui);

                CopertinaBookFotografico copertinaScelta = opzioniGeniusTmp.getCopertinaForBook();
                if (copertinaScelta != null) {

                    if (copertinaScelta.getId() == 1441) {
                        //Cocco
                        descrizionePerRigaPreventivo += " " + jdOpzioniGeniusResources.getString("Coccodrillo") + " art. 213";

                    } else if (copertinaScelta.getId() == 1440) {
                        //Personalizzata
                        descrizionePerRigaPreventivo = " " + jdOpzioniGeniusResources.getString("LIBRO_COPERTINA_PERSONALIZZATA");

                    }
                }

            }else {
                
                descrizionePerRigaPreventivo = " " + prodottoForMenu.getNomeProdotto(orderInfoGui);
            }
            
            // The sample discount is appended to the book description as text, e.g. "(…_20%)".
            if (opzioniGeniusTmp.isWithScontoCampionarioPerFogliInterni()) {
                
                String descrizioneScontoCampionario = jdOpzioniGeniusResources.getString("SCONTO") + jdOpzioniGeniusResources.getString("CAMPIONARIO_CON_FOGLI_INTERNI") + "_" + opzioniGeniusTmp.getPercentualePerScontoCampionarioConFogliInterni() + "%";
                descrizionePerRigaPreventivo += " (" + descrizioneScontoCampionario + ")";
            }
                
            
            
            
            //l'order numero 0 è il libro
            InfoPerRigaPreventivo infoPerRigaProdotto1 = new InfoPerRigaPreventivo(
                    qta, 
                    descrizionePerRigaPreventivo, 
                    Double.valueOf(totalePerVisualizzazionePreventivo), 
                    Double.valueOf(totalePerVisualizzazionePreventivo), false);            
            listaProdotti.add(infoPerRigaProdotto1);
            
            
            
            //aggiungiamo double book ed epoque
            if (prezzoPerDoubleBookAccoppiato > 0) {
                InfoPerRigaPreventivo infoPerRigaProdottoPerDouble = new InfoPerRigaPreventivo(
                        qta, 
                        " Double Book", 
                        Double.valueOf(prezzoPerDoubleBookAccoppiato), 
                        Double.valueOf(prezzoPerDoubleBookAccoppiato), false);            
                listaProdotti.add(infoPerRigaProdottoPerDouble);
                
                double costoPerEpoquePerDoubleAccoppiato = opzioniGeniusTmp.getCostoPerEpoqueForDoubleAccoppiato(orderInfoGui.getFileProdotti());
                // The "in omaggio" label is kept only when the Epoque cost is 0 or less. A
                // positive cost drops the label and shows the price.
                String strInOmaggio = "(" + jdOpzioniGeniusResources.getString("IN_OMAGGIO") + ")";
                if (costoPerEpoquePerDoubleAccoppiato > 0) {
                    strInOmaggio = "";
                }
                
                
                boolean addRigaForEpoque;
        
                // The Epoque row is added unless the Epoque choice is shown and SI is not
                // selected. When the Epoque panels are hidden, the row is always added alongside
                // the Double Book.
                if (jpOpzioneEpoqueExternal.isVisible() && jpOpzioneEpoque.isVisible()) {
                    
                    if (jrWithEpoqueSI.isSelected()) {
                        addRigaForEpoque = true;
                        
                    }else {
                        addRigaForEpoque = false;
                        
                    }
                }else {
                    addRigaForEpoque = true;
                }
                
                if(addRigaForEpoque) {
                	
                	InfoPerRigaPreventivo infoPerRigaProdottoPerEpoqueOmaggio = new InfoPerRigaPreventivo(
                            qta, 
                            " Epoque " + strInOmaggio, 
                            Double.valueOf(costoPerEpoquePerDoubleAccoppiato), 
                            Double.valueOf(costoPerEpoquePerDoubleAccoppiato), false);            
                        listaProdotti.add(infoPerRigaProdottoPerEpoqueOmaggio);
                	
                }

                        
            }
            
            
            //mettiamo il minibook offset da opzione
            if (jpSceltaMinibookBase.isVisible() && (jRadioMinibookOffset4.isSelected() || jRadioMinibookOffset2.isSelected())) {
                
                OrdineMiniBookOffset ordineMiniBookOffset = opzioniGeniusTmp.getOrdineMiniBookOffset();
                
                if (ordineMiniBookOffset != null) {
                    
                    CombinazioneMiniOffset combinazioneMiniOffset = ordineMiniBookOffset.getCombinazioneMiniOffset();
                    if (combinazioneMiniOffset != null && !combinazioneMiniOffset.isEmptyElement()) {

                        Double prezzoOffsetDaOpzione = combinazioneMiniOffset.getPrezzoDaOpzione();
                        
                        IntegerString infoPerDescrizioneProdotto = combinazioneMiniOffset.getInfoPerDescrizioneProdotto();
                        
                        // The row quantity comes from the combination's description info, not from
                        // the book quantity qta.
                        int qtaForRivisteOffset = infoPerDescrizioneProdotto.getInteger();
                        
                        String descrizioneRiga = " " + jdOpzioniGeniusResources.getString("RIVISTE_OFFSET") + " " + infoPerDescrizioneProdotto.getString();
                        
                        InfoPerRigaPreventivo infoPerRigaProdottoPerRivisteDaOpzione = new InfoPerRigaPreventivo(Integer.valueOf(qtaForRivisteOffset), descrizioneRiga, prezzoOffsetDaOpzione, prezzoOffsetDaOpzione, false);            
                        listaProdotti.add(infoPerRigaProdottoPerRivisteDaOpzione);
                        
                    }
                }
            }

            
            
            
            
            double totaleCostiProdottiAccoppiati = 0;
            
            

            
            
            
            //OPZIONI ACCOPPIATE
            BigDecimal prezzoMiniCardAccoppiata = null;
            // Unlike the agenda and calendar blocks below, this block catches nothing, so an
            // exception from the MiniCard pricing leaves this method before the quote panel is
            // updated.
            if (jpOpzioneMiniCardAccoppiata1.isVisible()) {
                
                Integer numPezziForMiniCard = jpOpzioneMiniCardAccoppiata1.getQTA();
                // The quantity is stored even when it is null or 0. Pricing and rows follow only
                // for a positive quantity.
                opzioniGeniusTmp.setQtaForMiniCard(numPezziForMiniCard);
                
                if (numPezziForMiniCard != null && numPezziForMiniCard.intValue() > 0) {
                    
                    prezzoMiniCardAccoppiata = opzioniGeniusTmp.calcolaPrezzoMiniCardAccoppiataConSconto(orderInfoGui.getFileProdotti());
                    // The MiniCard row shows the undiscounted and the discounted price. The
                    // discount row holds their difference. For example, 50 undiscounted and 40
                    // discounted gives a discount line of 10.
                    totaleCostiProdottiAccoppiati += prezzoMiniCardAccoppiata.doubleValue();
                    
                    totalePerVisualizzazionePreventivo += prezzoMiniCardAccoppiata.doubleValue();
                    
                    
                    BigDecimal prezzoMiniCardSenzaSconto = opzioniGeniusTmp.calcolaPrezzoMiniCardAccoppiataSenzaSconto(orderInfoGui.getFileProdotti());
                        
                    //riga costo minicard senza sconto
                    InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(
                            numPezziForMiniCard, 
                            " MiniCard", 
                            Double.valueOf(prezzoMiniCardSenzaSconto.doubleValue()), 
                            Double.valueOf(prezzoMiniCardAccoppiata.doubleValue()), false);            
                    listaProdotti.add(infoPerRigaProdotto2);
                    
                    //riga sconto minicard accoppiata
                    Integer percentualeScontoProdAccoppiato = prodottoForMenu.getPercentualeScontoProdottoAccoppiato();
                    // The discount is derived as the undiscounted price minus the discounted one.
                    // The percentage shown comes from prodottoForMenu, not from this difference.
                    BigDecimal scontoPerMiniCard = prezzoMiniCardSenzaSconto.subtract(prezzoMiniCardAccoppiata );
                    InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(
                            null, 
                            jdOpzioniGeniusResources.getString("SCONTO") + " " + percentualeScontoProdAccoppiato + "%" + " " + jdOpzioniGeniusResources.getString("PER") + " MiniCard", 
                            Double.valueOf(scontoPerMiniCard.doubleValue()), 
                            null, false);
                    listaSconti.add(infoPerSconto);
                }
            }
            
            BigDecimal prezzoAgendaAccoppiata = null;
            if (jpOpzioneAgendaAccoppiata1.isVisible()) {

                Integer qtaForAgendaAccoppiata = jpOpzioneAgendaAccoppiata1.getQTA();
                opzioniGeniusTmp.setQtaForAgenda(qtaForAgendaAccoppiata);
                
                if (qtaForAgendaAccoppiata != null && qtaForAgendaAccoppiata.intValue() > 0) {

                    // Any failure here is only printed. Rows or totals already updated before the
                    // failure stay as they are, and the remaining blocks still run.
                    try{
                        
                        prezzoAgendaAccoppiata = opzioniGeniusTmp.calcolaPrezzoAgendaAccoppiataConSconto(orderInfoGui.getFileProdotti());
                        
                        totaleCostiProdottiAccoppiati  += prezzoAgendaAccoppiata.doubleValue();
                        
                        totalePerVisualizzazionePreventivo += prezzoAgendaAccoppiata.doubleValue();
                        
                        
                        BigDecimal prezzoAgendaSenzaSconto = opzioniGeniusTmp.calcolaPrezzoAgendaAccoppiataSenzaSconto(orderInfoGui.getFileProdotti());
                        
                        ProdottoForEditing prodottoForEditingAgenda = orderInfoGui.getFileProdotti().getProdottoForEditingPerIdGruppo(711);
                        
                        //riga costo agenda senza sconto
                        InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(
                                qtaForAgendaAccoppiata, 
                                " " + prodottoForEditingAgenda.prodottoPerMenu.getNomeProdotto(orderInfoGui), 
                                Double.valueOf(prezzoAgendaSenzaSconto.doubleValue()), 
                                Double.valueOf(prezzoAgendaAccoppiata.doubleValue()), false);            
                        listaProdotti.add(infoPerRigaProdotto2);
                        
                        
                        //riga sconto agenda accoppiata
                        Integer percentualeScontoAgendaAccoppiato = prodottoForMenu.getPercentualeScontoAgendaAccoppiata();
                        BigDecimal scontoPerAgenda = prezzoAgendaSenzaSconto.subtract(prezzoAgendaAccoppiata );
                        InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(
                                null, 
                                jdOpzioniGeniusResources.getString("SCONTO") + " " + percentualeScontoAgendaAccoppiato + "%" + " " + jdOpzioniGeniusResources.getString("PER") + " " + prodottoForEditingAgenda.prodottoPerMenu.getNomeProdotto(orderInfoGui), 
                                Double.valueOf(scontoPerAgenda.doubleValue()), 
                                null, false);
                        listaSconti.add(infoPerSconto);
                        
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                }
            }
            
            
            BigDecimal prezzoCalendarioAccoppiato = null;
            if (jpOpzioneCalendarioAccoppiato1.isVisible()) {

                Integer qtaForCalendarioAccoppiato = jpOpzioneCalendarioAccoppiato1.getQTA();
                opzioniGeniusTmp.setQtaForCalendario(qtaForCalendarioAccoppiato);
                
                if (qtaForCalendarioAccoppiato != null && qtaForCalendarioAccoppiato.intValue() > 0) {

                    try{
                        
                        prezzoCalendarioAccoppiato = opzioniGeniusTmp.calcolaPrezzoCalendarioAccoppiatoConSconto(orderInfoGui.getFileProdotti());
                        
                        totaleCostiProdottiAccoppiati  += prezzoCalendarioAccoppiato.doubleValue();
                        
                        totalePerVisualizzazionePreventivo += prezzoCalendarioAccoppiato.doubleValue();
                        
                        
                        Calendario calendarioOffsetAccoppiato = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(orderInfoGui.getFileProdotti());
                        
                        BigDecimal prezzoCalendarioSenzaSconto = opzioniGeniusTmp.calcolaPrezzoCalendarioAccoppiatoSenzaSconto(orderInfoGui.getFileProdotti());
                        
                        //riga costo calendario senza sconto
                        InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(
                                qtaForCalendarioAccoppiato, 
                                " " + calendarioOffsetAccoppiato.getNome(), 
                                Double.valueOf(prezzoCalendarioSenzaSconto.doubleValue()), 
                                Double.valueOf(prezzoCalendarioAccoppiato.doubleValue()), false);            
                        listaProdotti.add(infoPerRigaProdotto2);
                        
                        
                        //riga sconto calendario accoppiata
                        Integer percentualeScontoCalendarioAccoppiato = prodottoForMenu.getPercentualeScontoCalendarioAccoppiato();
                        BigDecimal scontoPerCalendario = prezzoCalendarioSenzaSconto.subtract(prezzoCalendarioAccoppiato );
                        InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(
                                null, 
                                jdOpzioniGeniusResources.getString("SCONTO") + " " + percentualeScontoCalendarioAccoppiato + "%" + " " + jdOpzioniGeniusResources.getString("PER") + " " + "Calendario", 
                                Double.valueOf(scontoPerCalendario.doubleValue()), 
                                null, false);
                        listaSconti.add(infoPerSconto);
                        
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                }
            }
            
            // Stored on the options only when at least one coupled product has a positive price.
            if (totaleCostiProdottiAccoppiati > 0) {
                //lo settiamo internamente
                opzioniGeniusTmp.setTotaleCostiProdottiAccoppiati(totaleCostiProdottiAccoppiati);
            }
            
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
            
            
            // Only a freshly built structure becomes the one to save.
            structurePreventivoProdottiAccoppiatiToSave = st;
        }

        
        // The panel formats the rows using the VAT flag, currency symbol and conversion rate taken
        // from the order.
        jpPreventivoProdottiAccoppiati1.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
        jpPreventivoProdottiAccoppiati1.doLayout();  
        
        
        // Whether the quote section is shown is decided by the options just built.
        setCalcoloPreventivoVisible(opzioniGeniusTmp.isPreventivoDaMostrare());
        
        return opzioniGeniusTmp;
    }
}

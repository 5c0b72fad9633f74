package valsavo.geniusweb;

import java.awt.Component;
import java.awt.event.ComponentListener;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import valsavo.awts.JdPixelReali;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneCalendarioAccoppiato;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;

public class JdOpzioniGenius extends JDialog implements ComponentListener {

    
    /**
     * Loaded when the dialog is created. A missing bundle, or a missing PAGINE key later, throws
     * MissingResourceException.
     */
    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
       



    private String orderType;
    
    private OpzioniGenius opzioniGeniusLoaded=null;

    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad=null;
    
    boolean editable=true;
    
    private ButtonGroup buttonGroupMinibookBase;
    private ButtonGroup buttonGroupTipoCarta;
    private JCheckBox jCheckBoxCampionarioConFogliInterni;
    private JCheckBox jCheckBoxRichiediMasterizzazione;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JCheckBox jCheckBoxTassativo;
    private JComboBox jComboFormatiGenius;
    private JToggleButton jRadioColoreDorso1;
    private JToggleButton jRadioColoreDorso2;
    private JToggleButton jRadioColoreDorso3;
    private JToggleButton jRadioColoreDorso4;
    private JToggleButton jRadioColoreDorso5;
    private JRadioButton jRadioMinibookOffsetNO;
    private JRadioButton jRadioTipoCopertinaPrestigeCoccodrillo_213;
    private JRadioButton jRadioTipoCopertinaPrestigePersonalizzata;
    private JRadioButton jRadioTipoDorsoCocco;
    private JRadioButton jRadioTipoDorsoNapel;
    private JRadioButton jRadioTipoDorsoNidoApeBianco;
    private JRadioButton jRadioTipoDorsoSoftTouch;
    private JRadioButton jRadioTipoValigiaDeluxeConDueTavolozze;
    private JRadioButton jRadioTipoValigiaDeluxeConUnaTavolozza;
    private JRadioButton jRadioUvNo;
    private JRadioButton jRadioUvSi;
    private JRadioButton jRadioValigettaA;
    private JRadioButton jRadioValigettaNessuna;
    private JButton jbChooseMp3ForMagiciBook;
    private JToggleButton jbModelloCopertinaPrestige_1;
    private JToggleButton jbModelloCopertinaPrestige_2;
    private JToggleButton jbModelloCopertinaPrestige_3;
    private JPanel jpAutocomposizione;
    private JPanel jpColoriFoulard;
    private JPanel jpMp3ForMagiciBook;
    private JPanel jpNumFogli;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneCalendarioAccoppiato jpOpzioneCalendarioAccoppiato1;
    private JPanel jpOpzioneEpoqueExternal;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private JPanel jpSceltaColoreFoulardPerSilver;
    private JpSceltaMiniEpoque jpSceltaMiniEpoque1;
    private JPanel jpSceltaMinibookBase;
    private JPanel jpTipoValigiaDeluxe;
    private JRadioButton jrWithEpoqueNO;
    private JRadioButton jrWithEpoqueSI;
    private JSpinner jsNumFogli;
    private JSpinner jsQta;
    private JLabel lbNumPagine;
    private JLabel lbQta;
    private JLabel lblNumFogli;
    private JTextField txtIniziialeSposa;
    private JTextField txtIniziialeSposo;
    private JTextField txtIntestazioneLavoroOffsetPerEpoque;
    private JTextField txtPathMp3ForMagiciBook;
    
    /**
     * Copies a saved OpzioniGenius into the controls. opzioniGeniusToLoad must not be null.
     * Checkboxes and panels are only ever switched on here, never cleared, so values left from an
     * earlier call remain. Per-field enabling is applied first, and the global disable comes last.
     */
    public void inizialize(OpzioniGenius opzioniGeniusToLoad,boolean editable, StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad) {
       

        
        opzioniGeniusLoaded=opzioniGeniusToLoad;
     
        this.editable=editable;
        
        this.structurePreventivoProdottiAccoppiatiToLoad=structurePreventivoProdottiAccoppiatiToLoad;
        
        valsavo.geniusweb.FormatoBookGenius formatoGenius=opzioniGeniusToLoad.getFormatoBookGenius();
                    
        // The format is matched by proId, not by object identity. If nothing matches, the previous
        // selection stays. The combo is locked either way.
        for(int i=0; i<jComboFormatiGenius.getItemCount();i++){
        
            FormatoBookGenius currentFormato = (FormatoBookGenius) jComboFormatiGenius.getItemAt(i);
        
            if(currentFormato.proId==formatoGenius.proId){
            
                jComboFormatiGenius.setSelectedIndex(i);
                break;
            
            }
        
        }
        
        jComboFormatiGenius.setEnabled(false);
        
        
        if(opzioniGeniusToLoad.isUvPerTutti()){
            
            jRadioUvSi.setSelected(true);
            
        }
        else{
        
            jRadioUvNo.setSelected(true);
        
        }
        
        
        // Either the 48-hour or the 24-hour flag ticks the single tassativo checkbox.
        if(opzioniGeniusToLoad.isTassativo48Ore() || opzioniGeniusToLoad.isTassativo24Ore()){
        
            jCheckBoxTassativo.setSelected(true);
        
        }
        
        if(opzioniGeniusToLoad.isSenzaCorrezione()){
        
            jCheckBoxSenzaCorrezione.setSelected(true);
        
        }
        
        
       
        if(opzioniGeniusToLoad.isRichiestaMasterizzazione()){
            
            jCheckBoxRichiediMasterizzazione.setSelected(true);
            
        }
        
        
        
        String pathMp3=opzioniGeniusToLoad.getPathMp3ForMagiciBook();
        
        // The MP3 panel is shown only for a non-empty path. Null or "" leaves its visibility
        // untouched.
        if(pathMp3!=null && pathMp3.length()>0){
        
            jpMp3ForMagiciBook.setVisible(true);
        
            txtPathMp3ForMagiciBook.setText(pathMp3);
            
            jbChooseMp3ForMagiciBook.setEnabled(editable);
            
        }
        
        
        
        Integer qtaForMinicard=opzioniGeniusToLoad.getQtaForMiniCard();
        
        // The paired-product controls can be edited only when the dialog is editable and the
        // stored quantity is above zero. Null or 0 keeps them locked.
        jpOpzioneMiniCardAccoppiata1.setQtaForMiniCard(qtaForMinicard, editable && qtaForMinicard!=null && qtaForMinicard>0);
                
        
        
        Integer qtaForCalendario=opzioniGeniusToLoad.getQtaForCalendario();
        
        jpOpzioneCalendarioAccoppiato1.setQta(qtaForCalendario, editable && qtaForCalendario!=null && qtaForCalendario>0);
        
        Integer qtaForAgenda=opzioniGeniusToLoad.getQtaForAgenda();
        
        jpOpzioneAgendaAccoppiata1.setQta(qtaForAgenda, editable && qtaForAgenda!=null && qtaForAgenda>0);
        
            
        
        
        
           
        // Mini-Epoque options are loaded only when the panel is already visible, so
        // setPropertiesPerMiniEpoque(true) must be called before this method for them to take
        // effect.
        if(jpSceltaMiniEpoque1.isVisible()){
        
            jpSceltaMiniEpoque1.initialize(opzioniGeniusToLoad, editable);
                
        }

        Boolean withEpoqueForDoubleAccoppiato=opzioniGeniusToLoad.getWithEpoqueForDoubleAccoppiato();        
        
        // A null choice defaults to "SI".
        if(withEpoqueForDoubleAccoppiato==null){
        
            jrWithEpoqueSI.setSelected(true);
            
        }
        else{
        
            jrWithEpoqueSI.setSelected(withEpoqueForDoubleAccoppiato.booleanValue());
            
            jrWithEpoqueNO.setSelected(!withEpoqueForDoubleAccoppiato.booleanValue());
        
        }
        
        jrWithEpoqueSI.setEnabled(editable);
        jrWithEpoqueNO.setEnabled(editable);
        
        
        
        
        if(opzioniGeniusToLoad.getIntestazioneLavoroOffset()!=null){
        
            txtIntestazioneLavoroOffsetPerEpoque.setText(opzioniGeniusToLoad.getIntestazioneLavoroOffset());
        
        }
        
        txtIntestazioneLavoroOffsetPerEpoque.setEnabled(editable);
        
        
        if(opzioniGeniusToLoad.isTypeOrderPrestige()){
        
            // Cover radios are chosen only for prestige orders, but they are disabled for every
            // order type.
            CopertinaBookFotografico copertinaBookFotografico=opzioniGeniusToLoad.getCopertinaForBook();
            
            if(copertinaBookFotografico!=null){
            
                // 1441 is the id of the crocodile cover
                if(copertinaBookFotografico.getId()==1441){
                
                    jRadioTipoCopertinaPrestigeCoccodrillo_213.setSelected(true);
                    
                }
                else{
                
                    jRadioTipoCopertinaPrestigePersonalizzata.setSelected(true);
                    
                }
            
            }
            
        
        }
        
        jRadioTipoCopertinaPrestigeCoccodrillo_213.setEnabled(false);
        jRadioTipoCopertinaPrestigePersonalizzata.setEnabled(false);
        
        
        if(opzioniGeniusToLoad.getInizialeSposa()!=null){
        
            txtIniziialeSposa.setText(opzioniGeniusToLoad.getInizialeSposa());
        
        }
        
        txtIniziialeSposa.setEnabled(editable);
        
        if(opzioniGeniusToLoad.getInizialeSposo()!=null){
        
            txtIniziialeSposo.setText(opzioniGeniusToLoad.getInizialeSposo());
        
        }
        
        txtIniziialeSposo.setEnabled(editable);
        
        
        
        Integer idModelloCopertinaPrestige=opzioniGeniusToLoad.getIdTipoCopertinaPrestige();
        
        if(idModelloCopertinaPrestige!=null){
          
            jbModelloCopertinaPrestige_1.setEnabled(editable);
            jbModelloCopertinaPrestige_2.setEnabled(editable);
            jbModelloCopertinaPrestige_3.setEnabled(editable);

            // All three model buttons first follow editable, then the stored model is enabled
            // whatever editable is. An id outside 1 to 3 selects no button.
            if(idModelloCopertinaPrestige==1){
                
                jbModelloCopertinaPrestige_1.setSelected(true);
                
                jbModelloCopertinaPrestige_1.setEnabled(true);
                                            
            }
            else if(idModelloCopertinaPrestige==2){
            
                jbModelloCopertinaPrestige_2.setSelected(true);
                
                jbModelloCopertinaPrestige_2.setEnabled(true);
            
                
            }
            else if(idModelloCopertinaPrestige==3){
            
                jbModelloCopertinaPrestige_3.setSelected(true);
                
                jbModelloCopertinaPrestige_3.setEnabled(true);
            
            }
        
        }
        
        
        
        if(jpTipoValigiaDeluxe.isVisible()){
        
            // Any count other than 2, including 0, selects the single-palette case.
            if(opzioniGeniusToLoad.getNumTavolozzeForValigia()==2){
            
                jRadioTipoValigiaDeluxeConDueTavolozze.setSelected(true);                
            
            }
            else{
            
                jRadioTipoValigiaDeluxeConUnaTavolozza.setSelected(true);
            
            }
        
        }
        
        
        if(jpSceltaColoreFoulardPerSilver.isVisible()) {
        
            Integer idColoreFoulardPrecedente=opzioniGeniusToLoad.getIdColoreFoulard();

            // Buttons get the editable state and manageColoriFoulard runs only when a previous
            // colour id is stored. With a null id the buttons are left as they are.
            if(idColoreFoulardPrecedente!=null) {

                Component[] coloriButtons = jpColoriFoulard.getComponents();
            
                
                for(int i=0; coloriButtons!=null && i<coloriButtons.length; i++) {
                    
                    if(coloriButtons[i] instanceof JToggleButton) {
                        
                        JToggleButton currToggleButton=(JToggleButton)coloriButtons[i];
                        
                        currToggleButton.setEnabled(editable);
                    
                        String strColore=currToggleButton.getActionCommand();
                        
                        if(strColore!=null) {
                        
                            // Each colour button's action command must be a numeric colour id. A
                            // non-numeric command throws NumberFormatException. A null command is
                            // skipped.
                            int idColore=Integer.parseInt(strColore);
                            
                            if(idColore==idColoreFoulardPrecedente.intValue()) {

                                currToggleButton.setSelected(true);
                                
                            }
                        
                        }
                        
                    }

                    
                }

                manageColoriFoulard();
                
            }
        
        }

                

        // getTipoCartaFotografica() must not be null for these order types, since its name is
        // dereferenced.
        if(opzioniGeniusToLoad.isTypeOrderCartonatoBase() || opzioniGeniusToLoad.isTypeOrderBase() || opzioniGeniusToLoad.isTypeOrderPremium() || opzioniGeniusToLoad.isTypeOrderMemory() || opzioniGeniusToLoad.isTypeOrderPrestige() || opzioniGeniusToLoad.isTypeOrderDeluxe() || opzioniGeniusToLoad.isTypeOrderSilver()){
            
            
            String nomeTmp=opzioniGeniusToLoad.getTipoCartaFotografica().getNome().toLowerCase();
                
            if(!selezionaRadioButton(buttonGroupTipoCarta, nomeTmp, true)){
                
                // For these order types the paper name, lowercased, must match a button in
                // buttonGroupTipoCarta. If selezionaRadioButton reports no match, loading stops
                // with this exception.
                throw new RuntimeException("situazione non gestita.");
                
            }

        
        }
        
                                      


        // orderType must be set before this method runs, because equals is called on it and a null
        // value throws NullPointerException here.
        if(orderType.equals("base")|| orderType.equals("premium") || orderType.equals("prestige") || orderType.equals("deluxe") || orderType.equals("silver")){
            

            if(opzioniGeniusToLoad.getOrdineMiniBookOffset()!=null){
                
                String nomeTmp=opzioniGeniusToLoad.getOrdineMiniBookOffset().getCombinazioneMiniOffset().nome.toLowerCase();
                
                // For premium orders the premium name replaces the base name when it is not null.
                if(orderType.equals("premium")){
                    
                    String nomeAlternativo=opzioniGeniusToLoad.getOrdineMiniBookOffset().getCombinazioneMiniOffset().getNomePremium();
                    
                    if(nomeAlternativo!=null){
                        
                        nomeAlternativo=nomeAlternativo.toLowerCase();
                        
                        nomeTmp=nomeAlternativo;
                        
                    }

                }
                

                // A stored minibook needs the minibook panel to be visible, otherwise loading
                // stops. An unmatched name is not an error: it falls back to the "NO" choice
                // below.
                if(!jpSceltaMinibookBase.isVisible()){
                    
                    throw new RuntimeException("situazione non gestita.");
                    
                }
                
                if(!selezionaRadioButton(buttonGroupMinibookBase, nomeTmp, false)){
                    
                    jRadioMinibookOffsetNO.setSelected(true);
                    
                }
                        
            }
            else{
                
                
                jRadioMinibookOffsetNO.setSelected(true);
                    
            }
                    
            
            
            
            
            if(opzioniGeniusToLoad.getTipoMaterialeDorso()!=null){
                
                // Material and colour names are compared exactly and are case-sensitive. An
                // unknown name selects no button, but resetColoriDorso still runs, before the
                // stored colour below is applied.
                if(opzioniGeniusToLoad.getTipoMaterialeDorso().equals("napel")){
                    
                    jRadioTipoDorsoNapel.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getTipoMaterialeDorso().equals("cocco")){
                    
                    jRadioTipoDorsoCocco.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getTipoMaterialeDorso().equals("touch")){
                    
                    jRadioTipoDorsoSoftTouch.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getTipoMaterialeDorso().equals("nido d'ape bianco")){
                
                    jRadioTipoDorsoNidoApeBianco.setSelected(true);
                    
                }
                
                resetColoriDorso(true);
                            
            }
            
            
            
            
            if(opzioniGeniusToLoad.getColoreDorso()!=null){
                
                if(opzioniGeniusToLoad.getColoreDorso().equals("bianco")){
                    
                    jRadioColoreDorso1.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getColoreDorso().equals("glicine")){
                    
                    jRadioColoreDorso2.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getColoreDorso().equals("celeste")){
                    
                    jRadioColoreDorso3.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getColoreDorso().equals("marrone")){
                
                    jRadioColoreDorso4.setSelected(true);
                    
                }
                else if(opzioniGeniusToLoad.getColoreDorso().equals("rosa")){
                    
                    jRadioColoreDorso5.setSelected(true);
                    
                }

            }
            
            
            // "Nessuna" is selected first. Any non-null case type then switches to A, whatever its
            // value.
            jRadioValigettaNessuna.setSelected(true);
            
            if(opzioniGeniusToLoad.getTipoValigia()!=null){
                
                jRadioValigettaA.setSelected(true);
                
            }
            
            jRadioValigettaNessuna.setEnabled(false);
            
            jRadioValigettaA.setEnabled(false);
            
            jRadioTipoDorsoNapel.setEnabled(false);
            
            jRadioTipoDorsoCocco.setEnabled(false);
            
            jRadioTipoDorsoSoftTouch.setEnabled(false);
                                    
        }
        else if(orderType.equals("cartonatobase")){
            
            
            jRadioValigettaNessuna.setSelected(true);
            
            
            if(opzioniGeniusToLoad.getTipoValigia()!=null){
                
                jRadioValigettaA.setSelected(true);
                
            }
            
            jRadioValigettaNessuna.setEnabled(false);
            
            jRadioValigettaA.setEnabled(false);
            
            
        }
        
        
        
            
        
        if(opzioniGeniusToLoad.isWithScontoCampionarioPerFogliInterni()){
            
            jCheckBoxCampionarioConFogliInterni.setSelected(true);
            
        }
        
        jCheckBoxCampionarioConFogliInterni.setEnabled(editable);
        
        
        // These run after all radio states are set, so they see the loaded values.
        jpSceltaMiniEpoque1.refresh();
        
        tipoValigettaCambiata();
        
        
        jpAutocomposizione.setVisible(false);
        
        jpNumFogli.setVisible(false);
        
        // Memory and cartonato orders show a quantity instead of the sheet count.
        // getOrdineBookFotografico() must not be null for them.
        if(opzioniGeniusToLoad.isTypeOrderMemory() || opzioniGeniusToLoad.isTypeOrderCartonatoBase()) {

            jpNumFogli.setVisible(true);
            lblNumFogli.setVisible(false);
            jsNumFogli.setVisible(false);

            lbNumPagine.setVisible(false);

            lbQta.setVisible(true);
            jsQta.setVisible(true);

            Integer qta = opzioniGeniusToLoad.getOrdineBookFotografico().getQta();
            jsQta.setValue(qta);


        } 

        
        // The sheet count is set even while its spinner is hidden, because the page label is
        // derived from it.
        jsNumFogli.setValue(opzioniGeniusToLoad.getNumFogli());
                
        updateNumPagine();
        
        
        
        checkCampiForEpoque(); 
        
        resetProperties();



        // This runs last, so it overrides the per-field enabling done above.
        if(!editable) {
            
            disableAllProperties();
            
        }
        
    }
    
    
    /**
     * Mirrors the visibility last passed to setPropertiesPerMiniEpoque.
     */
    boolean sceltaOpzioneMiniEpoque=false;
    
    /**
     * Shows or hides the mini-Epoque choice and refreshes it. Call this before inizialize so that
     * the stored mini-Epoque options are loaded.
     */
    public void setPropertiesPerMiniEpoque(boolean sceltaOpzioneMiniEpoqueVisibile) {

        jpSceltaMiniEpoque1.setVisible(sceltaOpzioneMiniEpoqueVisibile);
    
        sceltaOpzioneMiniEpoque=sceltaOpzioneMiniEpoqueVisibile;

        jpSceltaMiniEpoque1.refresh();
        
        if(jpSceltaMiniEpoque1.isVisible()) {
       
            if(jpOpzioneEpoqueExternal.isVisible()) {
            
                // A visible mini-Epoque panel together with a visible external Epoque panel is
                // only reported by printing a stack trace; the method still returns normally and
                // both panels stay visible.
                new RuntimeException("INTESTAZIONE LAVORO OFFSET....").printStackTrace();            
            
            }
            
        }
        


    }
    
    PopupFactory popupFactory;
    Popup popShown;
    JdPixelReali jdPixelReali;
    
    
    
    /**
     * Pages are two per sheet. For example, 20 sheets show "(40 " followed by the PAGINE text and
     * ")". The spinner value must be a non-null Integer, otherwise the cast or unboxing fails.
     */
    private void updateNumPagine() {
        
        
        Integer numFogliCorrente=(Integer)jsNumFogli.getValue();
        
        int numPagine=numFogliCorrente*2;
        
        
        lbNumPagine.setText("("+numPagine+" "+jdOpzioniGeniusResources.getString("PAGINE")+")");

        
    }
    
    
    
    
}

/*
 * Lets the user choose a box or bag for a composable book product, then walks through the
 * follow-up steps inside a CardLayout. The cards are the container list, a step-two card holding
 * either the bag options panel or an MDF packaging wizard, and an optional step-three card holding
 * an MDF cover wizard. After construction, initialize must run before the panel is shown; it fills
 * the list, filtering by previously saved options. The Next and Previous buttons move between
 * cards, and checkIfBorsaOrScatola prepares each card before it is shown. The wizards report back
 * through the ListenerForWizardInternal callbacks, which store the result for the getters and
 * close the parent dialog.
 */
package valsavo.geniusweb.prodottoComponibile;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import valsavo.awts.AwtsUtils;
import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JpObjectList;
import valsavo.awts.ObjectListItem;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.packaging.JpContainerStepsForWizardPackagingMDF;
import valsavo.geniusweb.packaging.ListenerForWizardInternal;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

/**
 * Implements ListenerForWizardInternal because initialize and checkIfBorsaOrScatola pass this
 * panel to the embedded wizard and options panels. Those panels then call completedWizardMDF,
 * cancelledWizardMDF and updatePrezzoPerBorsa on it.
 */
public class JpSceltaContenitorePerProdottoComponibile extends javax.swing.JPanel implements ListenerForWizardInternal{
        
    /**
     * Set in initialize and read almost everywhere: product catalogue lookups, currency rate and
     * symbol, and the parent frame for messages.
     */
    OrderInfoGui orderInfoGui;
    
    JdSceltaScatolaBorsaPerProdottoComponibile parentDialog;
    /**
     * Keeps the label's designer text so that returning to the list card can restore it after
     * checkIfBorsaOrScatola has replaced it with "Opzioni Borsa" plus the bag name.
     */
    String testoPerDescrizioneStepIniziale;
    
    Integer idProdottoPro;
    Integer idFormatoProdottoPro;
    ProdottoPro prodottoPro;

    /**
     * When false, clicks on list items are ignored and cancelled containers are still listed, so a
     * read-only view can show a choice that is no longer sold.
     */
    boolean editable;
    String albumPath;
    FormatoBookGenius formatoBookGenius;
    /**
     * Options saved for an existing album, or null when there are none. It drives the editing
     * filters in initialize, the pre-filling of the wizards and the double quantity in
     * updatePrezzoPerBorsa.
     */
    OpzioniGenius opzioniGeniusLoaded=null;
    
    boolean ordineCompletato;
    /**
     * When true, initialize skips every filter based on the previously saved container and sheet
     * count.
     */
    boolean onAlbumCreation;
    
        /**
         * Creates new form
         */
        public JpSceltaContenitorePerProdottoComponibile() {
                initComponents();
                // Has to run after initComponents, because the label only exists once the
                // generated code has built it.
                testoPerDescrizioneStepIniziale = lbDescrizioneStep.getText();
                SystemUtils.setHandCursorMouse(jbExit);
                SystemUtils.setHandCursorMouse(jbNext);
                SystemUtils.setHandCursorMouse(jbPrevious);

                 // With deselection off, a chosen container stays selected. Next still checks for
                 // an empty selection, which covers the state before the first click.
                 jpSceltaScatolaBorsa.setDeselectionEnabled(false);
                 jpSceltaScatolaBorsa.setHorizontalSpace(15);
                 jpSceltaScatolaBorsa.setCenteredDisposition(true);
                 // On every item selection in editable mode, the listener resolves the item's id
                 // to a container and refreshes the bag options and the price through
                 // contenitoreSelezionato.
                 jpSceltaScatolaBorsa.addPropertyChangeListener(new PropertyChangeListener() {
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                                if (evt != null && evt.getPropertyName() != null
                                                && evt.getPropertyName().equals(JpObjectList.ACTION_ITEM_SELECTED)) {
                                        Object source = evt.getSource();
                                        // The instanceof test already rejects null. In read-only
                                        // mode the event is dropped, so the price label and
                                        // options panel are not refreshed by clicks.
                                        if (source != null && source instanceof ImageObjectListItem && editable) {
                                                ImageObjectListItem previewSelected = (ImageObjectListItem) source;
                                                int id = previewSelected.getId();
                                                contenitoreSelezionato(id);
                                        }
                                }
                        }
                });         
    }

    /**
     * Must be called once after construction. prodottoPro and formatoBookGenius are dereferenced
     * at once, so neither may be null. It may end with a RuntimeException when no container
     * survives the filters.
     */
    public void initialize(OrderInfoGui orderInfoGui, JdSceltaScatolaBorsaPerProdottoComponibile parentDialog, 
            Integer idFormatoProdottoPro, ProdottoPro prodottoPro,
            boolean editable, String albumPath, FormatoBookGenius formatoBookGenius, 
            boolean ordineCompletato, boolean onAlbumCreation, OpzioniGenius opzioniGeniusToLoad) {
        this.orderInfoGui = orderInfoGui;
        this.parentDialog = parentDialog;
        this.opzioniGeniusLoaded = opzioniGeniusToLoad;
        this.idFormatoProdottoPro = idFormatoProdottoPro; //DA RIVEDERE SE E' NECESSARIO
        this.prodottoPro = prodottoPro;
        // The product id is taken from prodottoPro. It is later passed to both MDF wizards
        // together with idFormatoProdottoPro.
        idProdottoPro = prodottoPro.getIdProdotto();
        this.editable = editable;
        this.ordineCompletato = ordineCompletato;
        this.onAlbumCreation = onAlbumCreation;
        this.albumPath = albumPath;
        this.formatoBookGenius = formatoBookGenius;
        
        // The candidates are looked up by formatoBookGenius.proId, not by idFormatoProdottoPro.
        // Every later lookup by item id, in contenitoreSelezionato and in the selection getter,
        // uses the same proId key.
        ArrayList<ContenitoreLibroPerProdottoComponibile> listaScatoleOrBorse = orderInfoGui.getFileProdotti().getListaContenitoriLibroPerIdFormatoPro(formatoBookGenius.proId);
        
        
        // Only products with an MDF cover get a configured step-three wizard. For all other
        // products the step-three card is taken out of jpCenter here, so Next never reaches it
        // unless addStep3CopertinaMdfPerProdottoComponibile puts it back.
        if(prodottoPro.isProdottoComponibileConCopertinaMDF(idFormatoProdottoPro)){
            PackagingChoice packagingChoiceToPassToWizardSoloCopertinaMDF = null;
            // A saved choice is reused only when it belongs to MDF packaging; otherwise the cover
            // wizard starts from null.
            if(opzioniGeniusLoaded != null && opzioniGeniusLoaded.getPackagingChoice()!=null && opzioniGeniusLoaded.getPackagingChoice().isForMDF()){
                PackagingChoice _packagingChoice = opzioniGeniusLoaded.getPackagingChoice();
                if(_packagingChoice != null){
                    ContenitoreLibroPerProdottoComponibile prevContenitore = opzioniGeniusLoaded.getContenitoreLibroPerProdottoComponibile(orderInfoGui.getFileProdotti());
                    // If the saved container was an MDF box, the saved choice describes that box.
                    // So only the cover fields are copied into a fresh PackagingChoice: the
                    // template id, the fabric colour and, when present, the coordinated cover
                    // info. When the saved container was a bag or unknown, the whole saved choice
                    // is handed over.
                    if(prevContenitore != null && prevContenitore instanceof ScatolaMdfPerProdottoComponibile){
                        packagingChoiceToPassToWizardSoloCopertinaMDF = new PackagingChoice(null, true, false, null, prodottoPro.isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(idFormatoProdottoPro), null, false, new Hashtable<Integer, PackagingInfoFromUser>(), false);
                        packagingChoiceToPassToWizardSoloCopertinaMDF.setIdTemplateCopertina(_packagingChoice.getIdTemplateCopertina());
                        packagingChoiceToPassToWizardSoloCopertinaMDF.setColoreTessutoPerCopertinaMDF(_packagingChoice.getColoreTessutoPerCopertinaMDF());
                        if(_packagingChoice.getPackagingInfoFromUserForCopertinaFromWizard() != null) //se e' stato scelto il coordinato con la copertina copro.
                            packagingChoiceToPassToWizardSoloCopertinaMDF.setPackagingInfoFromUserForCopertinaFromWizard(_packagingChoice.getPackagingInfoFromUserForCopertinaFromWizard());
                    }else
                        packagingChoiceToPassToWizardSoloCopertinaMDF = _packagingChoice;
                }                
            }
            // The generated wizard is removed and replaced by a new instance under the same card
            // name, so that initialize works on a panel that no earlier call has touched.
            jpStep3CopertinaMdfPerProdottoComponibileConBorsa.remove(jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa);
            jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa = new JpContainerStepsForWizardPackagingMDF();
            jpStep3CopertinaMdfPerProdottoComponibileConBorsa.add(jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa, "card3");
            
            // No box is passed here; this wizard receives only the cover-related choice built
            // above, plus this panel as its listener.
            ScatolaMdfPerProdottoComponibile scatolaMdf = null;
            jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa.initialize(orderInfoGui, parentDialog, albumPath, editable, formatoBookGenius, idProdottoPro, idFormatoProdottoPro, scatolaMdf, packagingChoiceToPassToWizardSoloCopertinaMDF , opzioniGeniusLoaded, this.ordineCompletato, this.onAlbumCreation, this, true);
        }else{
            //rimuovo il panel della copertina MDF
            jpCenter.remove(jpStep3CopertinaMdfPerProdottoComponibileConBorsa);
        }

        // Prices default to the euro sign. Both the symbol and the amount switch to the order's
        // currency only when the conversion rate differs from 1.0.
        String simboloValuta = Character.toString('\u20ac');
        double tassoConversioneValuta = orderInfoGui.getTassoConversione();
        int counter=1;
        if(listaScatoleOrBorse!=null){
                // Walks the catalogue list from last to first, so items reach addObjectListItem in
                // reverse catalogue order. Each filter below drops a container with continue.
                for (int i = listaScatoleOrBorse.size()-1; i >=0; i--) {
                    ContenitoreLibroPerProdottoComponibile currContenitore = listaScatoleOrBorse.get(i);
                    // Cancelled containers are hidden only when editing is allowed.
                    if(editable && currContenitore.isCancellato())
                        continue;
                    if(currContenitore instanceof BorsaPerProdottoComponibile){
                        BorsaPerProdottoComponibile borsa = (BorsaPerProdottoComponibile)currContenitore;
                        // Bags meant to match the book cover are offered only for products that
                        // support a coordinated cover.
                        if(borsa.isCoordinabileConCopertinaLibro() && !prodottoPro.isProdottoComponibileConCopertinaCoordinabile())
                            continue;
                    }
                    // A container that cannot hold even the product's minimum sheet count is never
                    // useful. For example, a maximum of 30 against a product minimum of 40 drops
                    // it.
                    if(currContenitore.getNumMaxFogli() < prodottoPro.getNumMinFogli())
                        continue;
                    //FILTRO PER ELEMENTI IN FASE DI EDITING
                    if(!onAlbumCreation && opzioniGeniusLoaded!=null){
                        //FILTRO SUL NUMERO DI FOGLI
                        if(opzioniGeniusLoaded.getNumFogli() > currContenitore.getNumMaxFogli())
                            continue;
                        // Reached only while editing saved options, and only for containers with
                        // room for the saved sheet count (a saved album of 50 sheets drops a
                        // 40-sheet container just above). The previously chosen container is
                        // looked up again for every candidate.
                        ContenitoreLibroPerProdottoComponibile contenitoreSceltoPrecedentemente = opzioniGeniusLoaded.getContenitoreLibroPerProdottoComponibile(orderInfoGui.getFileProdotti());
                        if(contenitoreSceltoPrecedentemente!=null){
                            // Side effect inside the loop: when the saved choice carries a
                            // double-box serigraphed template, it seeds the packagingChoiceMDF
                            // field. getPackagingChoiceMDF can then return it even before the
                            // wizard completes.
                            if(opzioniGeniusLoaded!=null && opzioniGeniusLoaded.getPackagingChoice()!=null && opzioniGeniusLoaded.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null)
                                packagingChoiceMDF = opzioniGeniusLoaded.getPackagingChoice();

                            //FILTRO SUL CONTENITORE SCELTO
                            boolean sceltaPrecedenteBorsaConTavolozza = false;
                            // A previous bag with a palette pins the list to that exact container.
                            // Otherwise every bag with a palette is excluded, so an album can't
                            // switch to or away from a palette bag while editing.
                            if(contenitoreSceltoPrecedentemente instanceof BorsaPerProdottoComponibile){
                                BorsaPerProdottoComponibile borsaSceltaPrecedentemente = (BorsaPerProdottoComponibile)contenitoreSceltoPrecedentemente;
                                sceltaPrecedenteBorsaConTavolozza = borsaSceltaPrecedentemente.isWithTavolozza();
                            }
                            
                            if(sceltaPrecedenteBorsaConTavolozza){
                                // Compares the unboxed ids, because == on two Integer objects
                                // would compare references.
                                if(currContenitore.getIdRelazioneDB().intValue() != contenitoreSceltoPrecedentemente.getIdRelazioneDB().intValue())
                                    continue;
                            }else{
                                if(currContenitore instanceof BorsaPerProdottoComponibile){
                                    BorsaPerProdottoComponibile currBorsa = (BorsaPerProdottoComponibile)currContenitore;
                                    if(currBorsa.isWithTavolozza())
                                        continue;
                                }                           
                            }
                        }//else -> filtro sul contenitore non piu' valido
                        // With traditional packaging, the saved album may only switch to a
                        // container of the same concrete class, so a bag stays a bag and a box
                        // stays a box.
                        if(prodottoPro.isWithPackagingTradizionale(idFormatoProdottoPro)){
                            if(contenitoreSceltoPrecedentemente!=null){
                                if(!contenitoreSceltoPrecedentemente.getClass().equals(currContenitore.getClass()))
                                    continue;
                            }
                        }
                    }
                    // Containers whose thumbnail file is missing on disk are skipped, and they do
                    // not count toward the "no containers" check below.
                    String currentThumbPath = currContenitore.getThumbPreviewPath(orderInfoGui);
                    if (!new File(currentThumbPath).exists())
                            continue;
                    Color borderColor = new Color(220, 220, 220);
                    ImageObjectListItem imageObjectListItemToAdd = new ImageObjectListItem(currentThumbPath, borderColor, true);
                    imageObjectListItemToAdd.removeExternalBorder();
                    // The item id is the container's idRelazioneDB. The selection listener,
                    // selectContenitoreLibro and the selection getter all map items back to
                    // containers through this key.
                    imageObjectListItemToAdd.setId(currContenitore.getIdRelazioneDB());
                    imageObjectListItemToAdd.setSelectionColor(new Color(128, 127, 125)); 
                    imageObjectListItemToAdd.setSizePerBorder(4, borderColor);
                    // Read-only items follow the panel's editable flag, which matches the listener
                    // ignoring clicks when editable is false.
                    imageObjectListItemToAdd.setEditable(editable);

                    int numMaxFogli = currContenitore.getNumMaxFogli();
                    Double prezzoBase = currContenitore.getPrezzoBase();
                    // Converts the base price for display. For example, 20.0 at a rate of 1.1
                    // becomes 22.0 and is shown with the order's currency symbol instead of the
                    // euro sign.
                    if (tassoConversioneValuta != 1.0) {
                        prezzoBase *= orderInfoGui.getTassoConversione();
                        simboloValuta = orderInfoGui.getSimboloValuta();
                    }
                    String strPrezzoDaVisualizzare = MathFormatter.formatValuta(prezzoBase);
                    // Caption built as name, " da ", currency symbol, formatted price, then "(max
                    // N fogli)" with the container's sheet limit.
                    String infoAggiuntive = currContenitore.getNome() + " da " + simboloValuta + strPrezzoDaVisualizzare + "(max " + numMaxFogli + " fogli)";
                    imageObjectListItemToAdd.setInfoAggiuntive(infoAggiuntive);

                    String currentPreviewPath = currContenitore.getWorkingPreviewPath(orderInfoGui);                
                    // Hover preview uses the working preview image rather than the thumbnail and
                    // is anchored to the list panel.
                    imageObjectListItemToAdd.abilitaPopupPreview(currentPreviewPath, false, jpSceltaScatolaBorsa, 550);
                    SystemUtils.setHandCursorMouse(imageObjectListItemToAdd);
                    jpSceltaScatolaBorsa.addObjectListItem(imageObjectListItemToAdd);
                }
        }
        // An empty list after filtering is fatal for this dialog. The user is told first, then a
        // RuntimeException naming the product and format ids aborts the caller.
        if(jpSceltaScatolaBorsa.getNumItems()==0){
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame() , "Non ci sono ancora borse o scatole per questo formato!");
            throw new RuntimeException("NON CI SONO SCATOLE/BORSE per Prodotto "+prodottoPro.getNomeProdotto(null)+" (ID="+prodottoPro.getIdProdotto()+"), Formato "+formatoBookGenius.nome+"(id="+formatoBookGenius.proId+")");
        }
        // With exactly one candidate it is selected in advance, so the user can press Next without
        // clicking.
        if(jpSceltaScatolaBorsa.getNumItems()==1)
            jpSceltaScatolaBorsa.setSelectedRange(0, 0);
    }

  /**
   * Selects the first list item whose id equals the container's idRelazioneDB and stops there. A
   * null argument, or a container that is not in the filtered list, leaves the selection
   * unchanged.
   */
  void selectContenitoreLibro(ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileToSelect) {
       if(contenitoreLibroPerProdottoComponibileToSelect!=null){
         for (int i = 0; i < jpSceltaScatolaBorsa.getNumItems(); i++) {
                ObjectListItem currComp = jpSceltaScatolaBorsa.getObjectListItem(i);
                if (currComp.getId() == contenitoreLibroPerProdottoComponibileToSelect.getIdRelazioneDB()) {
                        currComp.setSelected(true);
                        break;
                }
         }         
       }
  }

  /**
   * Maps the first selected item back to the catalogue container through its id. Returns null when
   * nothing is selected, which makes Next stop on the list card.
   */
  private ContenitoreLibroPerProdottoComponibile getContenitoreLibroPerProdottoComponibileSelezionatograficamente() {
      ArrayList<ObjectListItem> alSelectedItems = jpSceltaScatolaBorsa.getSelectedObjectListItem();
      if(alSelectedItems!=null && !alSelectedItems.isEmpty()){
          int idContenitore = alSelectedItems.get(0).getId();
          return orderInfoGui.getFileProdotti().getContenitoreLibroPerProdottoComponibilePerIdRelazioneDb(formatoBookGenius.proId, idContenitore);
      }else
          return null;
  }

  /**
   * Bags also reload the options panel; the price label is refreshed for any container type.
   */
  private void contenitoreSelezionato(int idContenitore){
      ContenitoreLibroPerProdottoComponibile c = orderInfoGui.getFileProdotti().getContenitoreLibroPerProdottoComponibilePerIdRelazioneDb(formatoBookGenius.proId, idContenitore);
      if(c instanceof BorsaPerProdottoComponibile)
        updatePanelOpzioniBorsa((BorsaPerProdottoComponibile) c);
      updatePrezzoPerBorsa(c);
  }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpSup = new javax.swing.JPanel();
        lbSfondo1 = new javax.swing.JLabel();
        jpSupInternal = new javax.swing.JPanel();
        lbDescrizioneStep = new javax.swing.JLabel();
        jpCenter = new javax.swing.JPanel();
        jpSceltaScatolaBorsa = new valsavo.awts.JpObjectList();
        jpStep2 = new javax.swing.JPanel();
        jpOpzioniBorsaPerProdottoComponibile1 = new valsavo.geniusweb.prodottoComponibile.JpOpzioniBorsaPerProdottoComponibile();
        jpContainerStepsForWizardPackagingMDF1 = new valsavo.geniusweb.packaging.JpContainerStepsForWizardPackagingMDF(true);
        jpStep3CopertinaMdfPerProdottoComponibileConBorsa = new javax.swing.JPanel();
        jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa = new valsavo.geniusweb.packaging.JpContainerStepsForWizardPackagingMDF(true);
        jpCommands = new javax.swing.JPanel();
        lbSfondo = new javax.swing.JLabel();
        jbExit = new javax.swing.JButton();
        jpCommandsInternal = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jbPrevious = new javax.swing.JButton();
        lbPrevious1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jbNext = new javax.swing.JButton();
        lbNext = new javax.swing.JLabel();
        lbCosto = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSup.setBackground(new java.awt.Color(255, 255, 255));
        jpSup.setMaximumSize(new java.awt.Dimension(50, 50));
        jpSup.setMinimumSize(new java.awt.Dimension(50, 50));
        jpSup.setPreferredSize(new java.awt.Dimension(50, 50));
        jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lbSfondo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_sfondoR.jpg"))); // NOI18N
        lbSfondo1.setName("_sfondoS_"); // NOI18N
        jpSup.add(lbSfondo1);

        jpSupInternal.setOpaque(false);

        lbDescrizioneStep.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18)); // NOI18N
        lbDescrizioneStep.setForeground(new java.awt.Color(255, 153, 0));
        lbDescrizioneStep.setText("Scelta Borsa/Scatola");
        jpSupInternal.add(lbDescrizioneStep);

        jpSup.add(jpSupInternal);

        add(jpSup);

        // jpCenter holds, in this order, the container list, the step-two panel and the step-three
        // cover panel. Next and Previous move through these components with the AwtsUtils helpers.
        jpCenter.setLayout(new java.awt.CardLayout());
        jpCenter.add(jpSceltaScatolaBorsa, "card2");

        // Step two has two alternatives: the bag options panel, and the MDF wizard that
        // checkIfBorsaOrScatola rebuilds for boxes, or for bags with a double serigraphed box.
        jpStep2.setLayout(new java.awt.CardLayout());
        jpStep2.add(jpOpzioniBorsaPerProdottoComponibile1, "card4");
        jpStep2.add(jpContainerStepsForWizardPackagingMDF1, "card3");

        jpCenter.add(jpStep2, "card4");

        jpStep3CopertinaMdfPerProdottoComponibileConBorsa.setLayout(new java.awt.CardLayout());
        jpStep3CopertinaMdfPerProdottoComponibileConBorsa.add(jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa, "card3");

        jpCenter.add(jpStep3CopertinaMdfPerProdottoComponibileConBorsa, "card4");

        add(jpCenter);

        jpCommands.setBackground(new java.awt.Color(255, 255, 255));
        jpCommands.setMaximumSize(new java.awt.Dimension(50, 70));
        jpCommands.setMinimumSize(new java.awt.Dimension(50, 70));
        jpCommands.setName(""); // NOI18N
        jpCommands.setPreferredSize(new java.awt.Dimension(50, 70));
        jpCommands.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lbSfondo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_sfondo2R.jpg"))); // NOI18N
        lbSfondo.setName("_sfondoS_"); // NOI18N
        jpCommands.add(lbSfondo);

        jbExit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_exit.png"))); // NOI18N
        jbExit.setBorderPainted(false);
        jbExit.setContentAreaFilled(false);
        jbExit.setFocusPainted(false);
        jbExit.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jbExit.setMaximumSize(new java.awt.Dimension(90, 90));
        jbExit.setMinimumSize(new java.awt.Dimension(90, 90));
        jbExit.setPreferredSize(new java.awt.Dimension(90, 90));
        jbExit.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_exitPressed.png"))); // NOI18N
        jbExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbExitActionPerformed(evt);
            }
        });
        jpCommands.add(jbExit);

        jpCommandsInternal.setOpaque(false);
        jpCommandsInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_indietro.png"))); // NOI18N
        jbPrevious.setBorderPainted(false);
        jbPrevious.setContentAreaFilled(false);
        jbPrevious.setFocusPainted(false);
        jbPrevious.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_indietroPressed.png"))); // NOI18N
        jbPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbPreviousActionPerformed(evt);
            }
        });
        jPanel1.add(jbPrevious);

        lbPrevious1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbPrevious1.setText("Indietro");
        jPanel1.add(lbPrevious1);

        jpCommandsInternal.add(jPanel1);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jbNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_avanti.png"))); // NOI18N
        jbNext.setBorderPainted(false);
        jbNext.setContentAreaFilled(false);
        jbNext.setFocusPainted(false);
        jbNext.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_avantiPressed.png"))); // NOI18N
        jbNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbNextActionPerformed(evt);
            }
        });
        jPanel2.add(jbNext);

        lbNext.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbNext.setText("Avanti");
        jPanel2.add(lbNext);

        jpCommandsInternal.add(jPanel2);

        jpCommands.add(jpCommandsInternal);

        lbCosto.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        lbCosto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder text; updatePrezzoPerBorsa replaces it with the price or blanks it for a
        // completed order.
        lbCosto.setText("............");
        lbCosto.setMaximumSize(new java.awt.Dimension(90, 90));
        lbCosto.setMinimumSize(new java.awt.Dimension(90, 90));
        lbCosto.setPreferredSize(new java.awt.Dimension(90, 90));
        jpCommands.add(lbCosto);

        add(jpCommands);
        jpCommands.getAccessibleContext().setAccessibleName("");
    }// </editor-fold>//GEN-END:initComponents

    private void jbExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbExitActionPerformed
        // Closes with true, whereas completedWizardMDF closes with false after storing the result.
        parentDialog.close(true);
    }//GEN-LAST:event_jbExitActionPerformed

    private void jbPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbPreviousActionPerformed
        // Before a previous card is shown it is prepared just as on Next. When there is no
        // previous card, the first card is showing and Back behaves like Exit.
        Component prev = AwtsUtils.getPreviousComponentToShowForCardLayout(jpCenter);
        if(prev!=null){
            checkIfBorsaOrScatola(prev);
            AwtsUtils.setSingleComponentInForegroundForCardLayout(prev);
        }else{
            parentDialog.close(true);
        }
    }//GEN-LAST:event_jbPreviousActionPerformed

    /**
     * Validates the card currently shown, then advances. When there is no further card, it either
     * opens the MDF wizard for a double serigraphed box or completes directly with the bag and its
     * options.
     */
    private void jbNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbNextActionPerformed
        boolean withDoubleSerigrafatoInStep = false;
        Component currComp = AwtsUtils.getComponentInForegroundForCardLayout(jpCenter);
        // Leaving the list card requires a selected container.
        if(currComp!=null && currComp==jpSceltaScatolaBorsa){
            ContenitoreLibroPerProdottoComponibile c = getContenitoreLibroPerProdottoComponibileSelezionatograficamente();
            if(c==null){
                JOptionPane.showMessageDialog(this, "E' necessario scegliere una scatola o una borsa!");
                return;
            }
        }
        //CONTROLLI PER IL WIZARD MDF...
        if(currComp!=null && currComp == jpStep2){
            Component currCompInStep2 = AwtsUtils.getComponentInForegroundForCardLayout(jpStep2);
            if(currCompInStep2!=null && currCompInStep2 == jpOpzioniBorsaPerProdottoComponibile1){
                // A null result from the options panel means the user's options can't be used yet,
                // and Next stays on the card.
                OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibileTMP = jpOpzioniBorsaPerProdottoComponibile1.getOpzioniBorsaPerProdottoComponibile(false);
                BorsaPerProdottoComponibile borsa = jpOpzioniBorsaPerProdottoComponibile1.getBorsaPerProdottoComponibile();
                if(opzioniBorsaPerProdottoComponibileTMP==null)
                    return;
                withDoubleSerigrafatoInStep = opzioniBorsaPerProdottoComponibileTMP.isWithDoubleScatolaCopertinaSerigrafato();
                // The bag options always reach the cover wizard. They reach the step-two MDF
                // wizard only when a double serigraphed box was requested, because only then is
                // that wizard shown for a bag.
                jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa.setOpzioniBorsaPerProdottoComponibile(opzioniBorsaPerProdottoComponibileTMP, borsa);
                if(withDoubleSerigrafatoInStep)
                    jpContainerStepsForWizardPackagingMDF1.setOpzioniBorsaPerProdottoComponibile(opzioniBorsaPerProdottoComponibileTMP, borsa);
            }
        }
        // Moving on prepares the target card first, so headers, wizards and the step-three card
        // are in place before it becomes visible.
        Component next = AwtsUtils.getNextComponentToShowForCardLayout(jpCenter);
        if(next!=null){
            checkIfBorsaOrScatola(next);
            AwtsUtils.setSingleComponentInForegroundForCardLayout(next);
        }else{
            // On the last card, with a double serigraphed box requested and the wizard not yet
            // visible, the header and command bars are hidden and the wizard is brought forward.
            // That wizard finishes later through completedWizardMDF.
            if(withDoubleSerigrafatoInStep && !jpContainerStepsForWizardPackagingMDF1.isVisible()){
                jpSup.setVisible(false);
                jpCommands.setVisible(false);
                AwtsUtils.setSingleComponentInForegroundForCardLayout(jpContainerStepsForWizardPackagingMDF1);
                return;
            }            
            
            // Otherwise Next on the final bag card completes the dialog with the bag, no packaging
            // choice, and the current options, read again in case they changed.
            if((currComp!=null && currComp == jpStep2) || currComp == jpStep3CopertinaMdfPerProdottoComponibileConBorsa){
                Component currCompInStep2 = AwtsUtils.getComponentInForegroundForCardLayout(jpStep2);
                if(currCompInStep2!=null && currCompInStep2 == jpOpzioniBorsaPerProdottoComponibile1){
                    OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibileTMP = jpOpzioniBorsaPerProdottoComponibile1.getOpzioniBorsaPerProdottoComponibile(false);
                    BorsaPerProdottoComponibile borsa = jpOpzioniBorsaPerProdottoComponibile1.getBorsaPerProdottoComponibile();
                    if(opzioniBorsaPerProdottoComponibileTMP==null)
                        return;
                    completedWizardMDF(borsa, null, opzioniBorsaPerProdottoComponibileTMP);
                }
            }
        }
    }//GEN-LAST:event_jbNextActionPerformed

    /**
     * Remembers the box last loaded into the step-two wizard. Choosing the same box again keeps
     * the wizard's progress; a different box rebuilds it. The comparison is by reference.
     */
    ScatolaMdfPerProdottoComponibile previousScatolaMdfPerProdottoComponibileLoadedToWizardMDF=null;
    /**
     * Remembers the bag last loaded into the options panel, so updatePanelOpzioniBorsa
     * reinitialises the panel only when the bag changes. A non-null value also stops the saved
     * packaging choice from being fed to a box wizard later.
     */
    BorsaPerProdottoComponibile previousBorsaPerProdottoComponibileLoadedToOpzioniBorsa=null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton jbExit;
    private javax.swing.JButton jbNext;
    private javax.swing.JButton jbPrevious;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpCommands;
    private javax.swing.JPanel jpCommandsInternal;
    private valsavo.geniusweb.packaging.JpContainerStepsForWizardPackagingMDF jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa;
    private valsavo.geniusweb.packaging.JpContainerStepsForWizardPackagingMDF jpContainerStepsForWizardPackagingMDF1;
    private valsavo.geniusweb.prodottoComponibile.JpOpzioniBorsaPerProdottoComponibile jpOpzioniBorsaPerProdottoComponibile1;
    private valsavo.awts.JpObjectList jpSceltaScatolaBorsa;
    private javax.swing.JPanel jpStep2;
    private javax.swing.JPanel jpStep3CopertinaMdfPerProdottoComponibileConBorsa;
    private javax.swing.JPanel jpSup;
    private javax.swing.JPanel jpSupInternal;
    private javax.swing.JLabel lbCosto;
    private javax.swing.JLabel lbDescrizioneStep;
    private javax.swing.JLabel lbNext;
    private javax.swing.JLabel lbPrevious1;
    private javax.swing.JLabel lbSfondo;
    private javax.swing.JLabel lbSfondo1;
    // End of variables declaration//GEN-END:variables
    private PackagingChoice packagingChoiceMDF;
    private ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile;
    private OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;

    /**
     * Called just before a card is shown. It sets the header and command bar visibility, and for
     * step two it configures the content from the type of container selected.
     */
    private void checkIfBorsaOrScatola(Component panelToBeShowed) {
        if(panelToBeShowed == jpSceltaScatolaBorsa){
            jpSup.setVisible(true);
            lbDescrizioneStep.setText(testoPerDescrizioneStepIniziale);
            jpCommands.setVisible(true);
        }else if(panelToBeShowed == jpStep2){
            ContenitoreLibroPerProdottoComponibile contenitoreScelto = getContenitoreLibroPerProdottoComponibileSelezionatograficamente();
            if(contenitoreScelto != null){
                if(contenitoreScelto instanceof BorsaPerProdottoComponibile){
                    // Bags on MDF-cover products need the cover step after the options, so the
                    // step-three card is inserted here; it stays out for boxes.
                    if(prodottoPro.isProdottoComponibileConCopertinaMDF(idFormatoProdottoPro))
                        addStep3CopertinaMdfPerProdottoComponibile();
                    jpSup.setVisible(true);
                    lbDescrizioneStep.setText("Opzioni Borsa "+contenitoreScelto.getNome());
                    jpCommands.setVisible(true);
                    BorsaPerProdottoComponibile borsaComponibile = (BorsaPerProdottoComponibile) contenitoreScelto;
                    updatePanelOpzioniBorsa(borsaComponibile);
                    // Every entry into step two with a bag rebuilds the step-two wizard for that
                    // bag. A saved MDF choice is passed when there is one.
                    jpStep2.remove(jpContainerStepsForWizardPackagingMDF1);
                    jpContainerStepsForWizardPackagingMDF1 = new JpContainerStepsForWizardPackagingMDF();
                    jpStep2.add(jpContainerStepsForWizardPackagingMDF1, "card3");
                    PackagingChoice packagingChoice = null;
                    if(opzioniGeniusLoaded != null && opzioniGeniusLoaded.getPackagingChoice()!=null
                                    && opzioniGeniusLoaded.getPackagingChoice().isForMDF()){
                                packagingChoice = opzioniGeniusLoaded.getPackagingChoice();
                    }
                    jpContainerStepsForWizardPackagingMDF1.initialize(orderInfoGui, parentDialog, albumPath, editable, formatoBookGenius, idProdottoPro, idFormatoProdottoPro, null, packagingChoice , opzioniGeniusLoaded, ordineCompletato, onAlbumCreation, this, false, borsaComponibile);
                    // Clearing the box cache makes a later switch back to any box rebuild its
                    // wizard instead of reusing one built for the bag.
                    previousScatolaMdfPerProdottoComponibileLoadedToWizardMDF = null;
                    // Required here because step two's own CardLayout may still show the wizard
                    // card from an earlier box selection.
                    AwtsUtils.setSingleComponentInForegroundForCardLayout(jpOpzioniBorsaPerProdottoComponibile1); //NECESSARIO IN QUESTA CASISTICA
                }else if(contenitoreScelto instanceof ScatolaMdfPerProdottoComponibile){
                    // A box needs no cover step. Its wizard fills the whole panel, so the header
                    // and command bars are hidden and the wizard's own controls take over.
                    removeStep3CopertinaMdfPerProdottoComponibile();
                    jpSup.setVisible(false);
                    jpCommands.setVisible(false);
                    ScatolaMdfPerProdottoComponibile scatolaMdf = (ScatolaMdfPerProdottoComponibile) contenitoreScelto;
                            // Rebuilds only for a new box or a box different from the last one, so
                            // going back and forward with the same box keeps the wizard's state.
                            if(previousScatolaMdfPerProdottoComponibileLoadedToWizardMDF==null || previousScatolaMdfPerProdottoComponibileLoadedToWizardMDF!=scatolaMdf){
                                //AGGIORNA
                                PackagingChoice _packagingChoice = null;
                                // The saved choice is reused only if no bag has been loaded during
                                // this session, since a bag visit may have changed the double-box
                                // settings.
                                if(opzioniGeniusLoaded != null && opzioniGeniusLoaded.getPackagingChoice()!=null
                                        && opzioniGeniusLoaded.getPackagingChoice().isForMDF()
                                        && previousBorsaPerProdottoComponibileLoadedToOpzioniBorsa==null){
                                    _packagingChoice = opzioniGeniusLoaded.getPackagingChoice();
                                }
                                // Wait cursor while the wizard is built, restored to the hand and
                                // normal cursors afterwards.
                                SystemUtils.setWaitCursorMouse(jbNext);
                                SystemUtils.setWaitCursorMouse(this);
                                //AGGIORNA LA SCATOLA MDF
                                jpStep2.remove(jpContainerStepsForWizardPackagingMDF1);
                                jpContainerStepsForWizardPackagingMDF1 = new JpContainerStepsForWizardPackagingMDF();
                                jpStep2.add(jpContainerStepsForWizardPackagingMDF1, "card3");
                                jpContainerStepsForWizardPackagingMDF1.initialize(orderInfoGui, parentDialog, albumPath, editable, formatoBookGenius, idProdottoPro, idFormatoProdottoPro, scatolaMdf, _packagingChoice , opzioniGeniusLoaded, ordineCompletato, onAlbumCreation, this, false);
                                SystemUtils.setHandCursorMouse(jbNext);
                                SystemUtils.setNormalCursorMouse(this);
                            }
                            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpContainerStepsForWizardPackagingMDF1);
                            previousScatolaMdfPerProdottoComponibileLoadedToWizardMDF = scatolaMdf;
                }else{
                    // An unknown container type is only logged; the card change that called this
                    // still goes ahead.
                    new RuntimeException("Tipo Contenitore non previsto...").printStackTrace();
                }
            }
        }else if(panelToBeShowed == jpStep3CopertinaMdfPerProdottoComponibileConBorsa){
            jpSup.setVisible(false);
            jpCommands.setVisible(false);
            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpContainerStepsForWizardForCopertinaMdfPerProdottoComponibileConBorsa);
        }
    }

    /**
     * Puts the step-three card directly after step two, or at the end if step two isn't found. A
     * card that already has a parent is left alone, so repeated visits never add it twice.
     */
    private void addStep3CopertinaMdfPerProdottoComponibile() {
        if(jpStep3CopertinaMdfPerProdottoComponibileConBorsa.getParent() == null){
            int index = jpCenter.getComponentCount();
            for(int i=0; i<jpCenter.getComponentCount(); i++){
                if(jpCenter.getComponent(i)==jpStep2){
                    index = i+1;
                    break;
                }
            }            
            jpCenter.add(jpStep3CopertinaMdfPerProdottoComponibileConBorsa, "", index);
        }else
            return; //gia' aggiunto
    }
    
    /**
     * Taking the card out of jpCenter means Next from step two finds no further card and the
     * completion paths in jbNextActionPerformed apply.
     */
    private void removeStep3CopertinaMdfPerProdottoComponibile() {
        jpCenter.remove(jpStep3CopertinaMdfPerProdottoComponibileConBorsa);        
    }
    
    
    /**
     * Reinitialises the options panel only when a different bag arrives. The saved bag options
     * from opzioniGeniusLoaded are offered every time, and the cache is updated on both paths.
     */
    private void updatePanelOpzioniBorsa(BorsaPerProdottoComponibile borsa) {
        if(previousBorsaPerProdottoComponibileLoadedToOpzioniBorsa==null || previousBorsaPerProdottoComponibileLoadedToOpzioniBorsa!=borsa){
            OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibileToLoad = null;
            if(opzioniGeniusLoaded != null)
                opzioniBorsaPerProdottoComponibileToLoad = opzioniGeniusLoaded.getOpzioniBorsaPerProdottoComponibile();
            jpOpzioniBorsaPerProdottoComponibile1.initialize(orderInfoGui, this, borsa, prodottoPro, idFormatoProdottoPro, formatoBookGenius, editable, opzioniBorsaPerProdottoComponibileToLoad, onAlbumCreation);
        }
        previousBorsaPerProdottoComponibileLoadedToOpzioniBorsa = borsa;
    }   

    /**
     * Final step for both wizards and for Next on the bag options: stores the three results for
     * the getters, then closes the dialog with false.
     */
    @Override
        public void completedWizardMDF(ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile,PackagingChoice packagingChoice, OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile) {
                //RISULTATO ALLA FINE DEL WIZARD
                this.contenitoreLibroPerProdottoComponibile = contenitoreLibroPerProdottoComponibile;
                this.packagingChoiceMDF = packagingChoice;
                this.opzioniBorsaPerProdottoComponibile = opzioniBorsaPerProdottoComponibile;
                parentDialog.close(false);
        }        
    @Override
        public void cancelledWizardMDF(boolean exitPressed) {
                if(exitPressed)
                        jbExitActionPerformed(null);
                else
                        jbPreviousActionPerformed(null);
        }    
    /**
     * Returns null unless completedWizardMDF has run, or unless initialize seeded it from a saved
     * choice with a double-box serigraphed template.
     */
    public PackagingChoice getPackagingChoiceMDF() {
        return packagingChoiceMDF;
    }    
    /**
     * Null until completedWizardMDF stores the chosen container.
     */
    public ContenitoreLibroPerProdottoComponibile getContenitoreLibroPerProdottoComponibileScelto() {
        return contenitoreLibroPerProdottoComponibile;
    }    
    /**
     * Null unless completion came from a path that supplied bag options.
     */
    public OpzioniBorsaPerProdottoComponibile getOpzioniBorsaPerProdottoComponibile() {
        return opzioniBorsaPerProdottoComponibile;
    }    

    @Override
    public void updatePrezzoPerBorsa(ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibileSelezionato) {
            if(ordineCompletato) {
                    lbCosto.setText("");
                    return;
            }
            // This local shadows the field of the same name, so the field is not changed here. The
            // saved PackagingChoice object itself may still be changed below.
            PackagingChoice packagingChoiceMDF = null;
            Integer qtaForDouble=0;
            // The double quantity comes from the saved options (null counts as 0). With no saved
            // options, products with a paired double start at 2.
            if(opzioniGeniusLoaded != null){
                    PackagingChoice packagingChoice = opzioniGeniusLoaded.getPackagingChoice();
                    if(packagingChoice!=null && packagingChoice.isForMDF())
                            packagingChoiceMDF = packagingChoice;
                    qtaForDouble = opzioniGeniusLoaded.getQtaForDoubleBookAccoppiato();
                    if(qtaForDouble==null)
                            qtaForDouble=0;
            }else if(prodottoPro.isWithDoubleAccoppiato()){
                    qtaForDouble = 2;
            }
            OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibileTMP=null;
            if(contenitoreLibroPerProdottoComponibileSelezionato!=null && contenitoreLibroPerProdottoComponibileSelezionato instanceof BorsaPerProdottoComponibile){
                    opzioniBorsaPerProdottoComponibileTMP = jpOpzioniBorsaPerProdottoComponibile1.getOpzioniBorsaPerProdottoComponibile(true);
                    // For a bag on a product that offers the paired double, a quantity still at 0
                    // becomes 2 unless the options say "without double at all".
                    if(prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro) && qtaForDouble==0 
                            && opzioniBorsaPerProdottoComponibileTMP.isWithoutDoubleAtAll()==false)
                        qtaForDouble = 2;
                    // A coordinated or serigraphed double cover, or no double at all, excludes the
                    // double serigraphed box. Its template id is cleared on the saved choice and
                    // the flag on the options, so the cost below leaves it out.
                    if(opzioniBorsaPerProdottoComponibileTMP!=null && packagingChoiceMDF!=null && (opzioniBorsaPerProdottoComponibileTMP.isWithCopertinaDoubleCoordinata() || 
                            opzioniBorsaPerProdottoComponibileTMP.isWithCopertinaDoubleSerigrafata() || opzioniBorsaPerProdottoComponibileTMP.isWithoutDoubleAtAll())){
                            packagingChoiceMDF.setIdTemplateDoubleScatolaCopertinaSerigrafata(null); //OCCORRE PROPAGARLO QUI PERCHE' IL PACKAGING_CHOICE VIENE LETTO DA QUI (OPZIONI GENIUS LOADED).
                            opzioniBorsaPerProdottoComponibileTMP.setWithDoubleScatolaCopertinaSerigrafato(false);
                    }                
            }
            // All pricing is delegated to OpzioniGenius.getCostoPerPackaging with the catalogue,
            // the MDF choice if any, the double quantity, the product, the container and the bag
            // options.
            double prezzo = OpzioniGenius.getCostoPerPackaging(orderInfoGui.getFileProdotti(), packagingChoiceMDF, idFormatoProdottoPro, qtaForDouble, prodottoPro, contenitoreLibroPerProdottoComponibileSelezionato, opzioniBorsaPerProdottoComponibileTMP);
            String simboloValuta = Character.toString('\u20ac');
            double tassoConversioneValuta = orderInfoGui.getTassoConversione();
            // Same conversion as the list captions. For example, 35.0 at a rate of 1.2 shows as
            // 42.0 with the order's symbol.
            if (tassoConversioneValuta != 1.0){
                    prezzo *= orderInfoGui.getTassoConversione();
                    simboloValuta = orderInfoGui.getSimboloValuta();
            }
            String strPrezzoDaVisualizzare = MathFormatter.formatValuta(prezzo);
            lbCosto.setText( simboloValuta + " " + strPrezzoDaVisualizzare);
    }
}

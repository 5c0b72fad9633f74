package valsavo.opzioniOffset;
import java.awt.Dimension;
import java.awt.Frame;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import valsavo.commonsapp.AgendaKronosAccoppiata;
import valsavo.commonsapp.offset.BustaDettaglio;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.menu.ProdottoForMenu;
import valsavo.opzioniOffset.preventivo.InfoPerRigaPreventivo;
import valsavo.opzioniOffset.preventivo.JpPreventivoProdottiAccoppiati;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.tblimaging2.tools.ImagingTableParameters;
import valsavo.utils.MathFormatter;
import valsavo.utils.cImage.CImageListItem;

public class JdOpzioniOffsetLiberoSingolo extends JDialog {
    Frame parentFrame;
    OrderInfoGui orderInfoGui;
    boolean forCartellina;
    boolean forCartellinaConGruppiEspositore;
    boolean editable;
    boolean eventiDisabled = false;
    ProdottoForMenu prodottoForMenu;
    private int numMaxFilesAllegati;
    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetLiberoSingolo");
    private ArrayList<CImageListItem> fdListaFilesAllegati;
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
    private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToLoad = null;
    JTextField jtxtNomi;
    JPanel jpNomi;
    private ButtonGroup buttonGroupCordonatura;
    private ButtonGroup buttonGroupCordonatureSpeciali;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JCheckBox jCheckBoxTassativo;
    private JCheckBox jCheckBusta;
    private JCheckBox jCheckCordonato;
    private JCheckBox jCheckCordonatureSpeciali;
    private JCheckBox jCheckFilePronti;
    private JComboBox jComboBustaDettaglio;
    private JComboBox jComboFormati;
    private JComboBox jComboTipoCarta;
    private JRadioButton jRadioFronte;
    private JRadioButton jRadioFronteRetro;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;
    private JpPreventivoProdottiAccoppiati jpPreventivoProdottiAccoppiati;
    private JRadioButton jrTaglio_SI;
    private JRadioButton jrUV_NO;
    private JRadioButton jrUV_SI;
    private JSpinner jsQta;
    private JSpinner jsQtaForConfezioniForCartellinaCarnevaleConGruppi;
    private JLabel lbDescrizioneQta;
    private JLabel lbPreventivo;
    private JTextField txtImageFilePath_1;
    private JTextField txtImageFilePath_2;

    private boolean duringInitialization = false;

    /**
     * Returns the options built by the last full recalculation. It is null until one has run.
     */
    public OpzioniStampaOffsetLiberoSingolo getStampaOffsetLiberoSingolo() {
        return opzioniStampaOffsetLiberoSingolo;
    }

    private void calcolaTotaleECreaOpzioni() {
        // Skipped while the dialog is being set up, because fields read below may not be filled
        // yet.
        if (duringInitialization) {
            return;
        }
        int qta = (Integer) jsQta.getValue();
        FormatoOffset formato = (FormatoOffset) jComboFormati.getSelectedItem();
        Cordonatura chosenCordonatura = getCurrentCordonatura();
        String imageFilePathFronte = null;
        String imageFilePathRetro = null;
        boolean buildFromTavolozza = !jCheckFilePronti.isSelected();
        if (!buildFromTavolozza) {
            imageFilePathFronte = txtImageFilePath_1.getText();
            // An empty path field is treated as no file, so only real paths reach the options.
            if (imageFilePathFronte != null && imageFilePathFronte.equals("")) {
                imageFilePathFronte = null;
            }
            imageFilePathRetro = txtImageFilePath_2.getText();
            if (imageFilePathRetro != null && imageFilePathRetro.equals("")) {
                imageFilePathRetro = null;
            }
        }
        BustaDettaglio bustaDettaglio = null;
        if (jCheckBusta.isSelected()) {
            bustaDettaglio = (BustaDettaglio) jComboBustaDettaglio.getSelectedItem();
        }
        boolean withUV = jrUV_SI.isSelected();
        boolean withTaglio = jrTaglio_SI.isSelected();
        String nomiSposiforOpzioni = "";
        if (forCartellinaConGruppiEspositore && jpNomi.isVisible() && jtxtNomi != null) {
            nomiSposiforOpzioni = jtxtNomi.getText();
        }
        opzioniStampaOffsetLiberoSingolo = new OpzioniStampaOffsetLiberoSingolo(qta, (TipoCartaOffset) jComboTipoCarta.getSelectedItem(), formato, jRadioFronteRetro.isSelected(), withTaglio,
            withUV, jCheckBoxTassativo.isSelected(), jCheckBoxSenzaCorrezione.isSelected(), forCartellina, chosenCordonatura, bustaDettaglio, forCartellinaConGruppiEspositore, nomiSposiforOpzioni);
        // Groups with a display stand are always printed front and back, whatever the radio
        // buttons say. This must run after the constructor.
        if (forCartellinaConGruppiEspositore) {
            opzioniStampaOffsetLiberoSingolo.setFronteRetro(true);
        }
        if (chosenCordonatura != null) {
            opzioniStampaOffsetLiberoSingolo.setCordonatura(chosenCordonatura);
            if (chosenCordonatura.isCordonaturaSpeciale()) {
                manageCordonaturaSpeciale(chosenCordonatura, formato, opzioniStampaOffsetLiberoSingolo);
            }
        }
        // A null or zero quantity from the coupled panel means the product is not included.
        boolean withMiniCard = jpOpzioneMiniCardAccoppiata1.getQTA() != null && jpOpzioneMiniCardAccoppiata1.getQTA() > 0;
        opzioniStampaOffsetLiberoSingolo.setWithMiniCard(withMiniCard);
        boolean withAgenda = jpOpzioneAgendaAccoppiata1.getQTA() != null && jpOpzioneAgendaAccoppiata1.getQTA() > 0;
        opzioniStampaOffsetLiberoSingolo.setWithAgenda(withAgenda);
        int qtaForConfezioniForCartellinaCarnevaleConGruppi = (Integer) jsQtaForConfezioniForCartellinaCarnevaleConGruppi.getValue();
        opzioniStampaOffsetLiberoSingolo.setQtaForConfezioniForCartellinaCarnevaleConGruppi(qtaForConfezioniForCartellinaCarnevaleConGruppi);
        // Zero means no limit was given, so the options keep their own value.
        if (numMaxFilesAllegati != 0) {
            opzioniStampaOffsetLiberoSingolo.setNumMaxFilesAllegati(numMaxFilesAllegati);
        }
        if (fdListaFilesAllegati != null && fdListaFilesAllegati.size() > 0) {
            opzioniStampaOffsetLiberoSingolo.setListaItemsAllegati(fdListaFilesAllegati);
        }
        // The base total is taken before any coupled product is added, so the first quote row
        // shows the main product alone.
        BigDecimal totale = opzioniStampaOffsetLiberoSingolo.calcolaTotale();
        StructurePreventivoProdottiAccoppiati st = null;
        // A loaded structure takes priority and is shown unchanged. In that case the total below
        // stays the base total without MiniCard or Agenda, and
        // structurePreventivoProdottiAccoppiatiToSave is not touched.
        if (structurePreventivoProdottiAccoppiatiToLoad != null) {
            st = structurePreventivoProdottiAccoppiatiToLoad;
        } else {
            ArrayList<InfoPerRigaPreventivo> listaProdotti = new ArrayList<InfoPerRigaPreventivo>();
            ArrayList<InfoPerRigaPreventivo> listaSconti = new ArrayList<InfoPerRigaPreventivo>();
            if (opzioniStampaOffsetLiberoSingolo.getFormatoOffset() != null && !opzioniStampaOffsetLiberoSingolo.getFormatoOffset().isEmptyElement()) {
                String nomeProdotto = prodottoForMenu.getNomeProdotto(orderInfoGui);
                int numPezzi = opzioniStampaOffsetLiberoSingolo.getNumPezziSingoli();
                InfoPerRigaPreventivo infoPerRigaProdotto1 = new InfoPerRigaPreventivo(numPezzi, nomeProdotto, totale.doubleValue(), totale.doubleValue(), false);
                listaProdotti.add(infoPerRigaProdotto1);
                //mini-card
                if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard()) {
                    OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingoloPerMiniCard = opzioniStampaOffsetLiberoSingolo.creaOpzioniStampaOffsetLiberoSingoloPerMiniCard();
                    Integer percentualeScontoProdAccoppiato = prodottoForMenu.getPercentualeScontoProdottoAccoppiato();
                    BigDecimal prezzoMiniCardAccoppiata = opzioniStampaOffsetLiberoSingoloPerMiniCard.calcolaTotale(percentualeScontoProdAccoppiato);
                    totale = totale.add(prezzoMiniCardAccoppiata);
                    BigDecimal prezzoMiniCardSenzaSconto = opzioniStampaOffsetLiberoSingoloPerMiniCard.calcolaTotale();
                    InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(numPezzi, "MiniCard", prezzoMiniCardSenzaSconto.doubleValue(), prezzoMiniCardAccoppiata.doubleValue(), false);
                    listaProdotti.add(infoPerRigaProdotto2);
                    //sconti
                    BigDecimal scontoPerMiniCard = prezzoMiniCardSenzaSconto.subtract(prezzoMiniCardAccoppiata);
                    InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(null, resources.getString("SCONTO") + " " + percentualeScontoProdAccoppiato + "%" + " "
                            + resources.getString("PER") + " MiniCard", scontoPerMiniCard.doubleValue(), null, false);
                    listaSconti.add(infoPerSconto);
                }
                //agenda
                if (opzioniStampaOffsetLiberoSingolo.isWithAgenda()) {
                    Integer percentualeScontoAgendaAccoppiata = prodottoForMenu.getPercentualeScontoAgendaAccoppiata();
                    // Agenda prices and quantity are fixed constants, independent of the quantity
                    // chosen for the main product.
                    BigDecimal prezzoAgendaAccoppiata = new BigDecimal(AgendaKronosAccoppiata.PREZZO_PER_OFFSET_SINGOLO_CON_SCONTO);
                    totale = totale.add(prezzoAgendaAccoppiata);
                    BigDecimal prezzoAgendaAccoppiataSenzaSconto = new BigDecimal(AgendaKronosAccoppiata.PREZZO_PER_OFFSET_SINGOLO_SENZA_SCONTO);
                    InfoPerRigaPreventivo infoPerRigaProdotto2 = new InfoPerRigaPreventivo(AgendaKronosAccoppiata.QTA_PER_OFFSET_SINGOLO, " Agenda", prezzoAgendaAccoppiataSenzaSconto.doubleValue(),
                        prezzoAgendaAccoppiata.doubleValue(), false);
                    listaProdotti.add(infoPerRigaProdotto2);
                    //sconti
                    BigDecimal scontoPerAgenda = prezzoAgendaAccoppiataSenzaSconto.subtract(prezzoAgendaAccoppiata);
                    InfoPerRigaPreventivo infoPerSconto = new InfoPerRigaPreventivo(null, resources.getString("SCONTO") + " " + percentualeScontoAgendaAccoppiata + "%" + " "
                            + resources.getString("PER") + " Agenda", scontoPerAgenda.doubleValue(), null, false);
                    listaSconti.add(infoPerSconto);
                }
            }
            st = new StructurePreventivoProdottiAccoppiati(listaProdotti, listaSconti, null);
            structurePreventivoProdottiAccoppiatiToSave = st;
        }
        jpPreventivoProdottiAccoppiati.setValues(st, orderInfoGui.isIvaDaAggiungere(), orderInfoGui.getSimboloValuta(), orderInfoGui.getTassoConversione());
        jpPreventivoProdottiAccoppiati.doLayout();
        String costoTotale = MathFormatter.formatValuta(totale.doubleValue());
        // The quote price is stored only when editable and the total is positive. A zero total
        // leaves the previous value in place.
        if (editable && totale.doubleValue() > 0) {
            opzioniStampaOffsetLiberoSingolo.setPrezzoPreventivo(totale.doubleValue());
        }
        // With no format chosen, both labels are cleared instead of showing a zero price.
        if (formato != null && !formato.isEmptyElement()) {
            lbPreventivo.setText(resources.getString("EURO_") + " " + costoTotale);
            lbDescrizioneQta.setText(opzioniStampaOffsetLiberoSingolo.getDescrizioneForQuantitativi());
        } else {
            lbPreventivo.setText("");
            lbDescrizioneQta.setText("");
        }
    }

    private void manageCordonaturaSpeciale(Cordonatura cordonatura, FormatoOffset formato, OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo) {
        ArrayList<ImagingTableParameters> listaImagingTableParameters = new ArrayList<ImagingTableParameters>();
        // Format sizes are scaled by 10 and truncated to int before building the image panels, so
        // 14.85 becomes 148.
        int height = (int) (formato.getHeight() * 10);
        int width = (int) (formato.getWidth() * 10);
        // Only a crease with exactly two points produces panels. Any other count leaves the list
        // empty, and the options keep whatever panel list they already had.
        if (cordonatura.getPuntiDiCordonatura().size() == 2) {
            double c0 = cordonatura.getPuntiDiCordonatura().get(0);
            double c1 = cordonatura.getPuntiDiCordonatura().get(1);
            // The factor reduces to c1 - c0 out of 120. Example: c0 = 40, c1 = 80 and a format
            // width of 21.0 give width 210 and 210 * 40 / 120 = 70.
            double fattoreFronte = 120 - c0 - (120 - c1);
            int widthFogloFronte = (int) Math.round(width * fattoreFronte / 120);
            // Panel order matters: front panel, then a full-width sheet only when printing front
            // and back, then a second panel of the same size as the first.
            listaImagingTableParameters.add(new ImagingTableParameters(new Dimension(widthFogloFronte, height)));
            if (opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                listaImagingTableParameters.add(new ImagingTableParameters(new Dimension(width, height)));
            }
            listaImagingTableParameters.add(new ImagingTableParameters(new Dimension(widthFogloFronte, height)));
        }
        if (listaImagingTableParameters.size() > 0) {
            opzioniStampaOffsetLiberoSingolo.setListaImagingTableParameterses(listaImagingTableParameters);
        }
    }

    private Cordonatura getCurrentCordonatura() {
        Cordonatura chosenCordonatura = null;
        // Standard creases are checked before special ones, so if both checkboxes are on, the
        // standard one wins.
        chosenCordonatura = getCurrentCordonatura(jCheckCordonato, buttonGroupCordonatura);
        if (chosenCordonatura == null) {
            chosenCordonatura = getCurrentCordonatura(jCheckCordonatureSpeciali, buttonGroupCordonatureSpeciali);
        }
        return chosenCordonatura;
    }

    /**
     * Returns the crease whose name matches the name of the selected button in the group. Returns
     * null if the checkbox is off, no button is selected, or no name matches.
     */
    private Cordonatura getCurrentCordonatura(JCheckBox chkBoxCordonatura, ButtonGroup buttonGroup) {
        Cordonatura chosenCordonatura = null;
        if (chkBoxCordonatura.isSelected()) {
            Enumeration<AbstractButton> buttons = buttonGroup.getElements();
            AbstractButton chosenButton = null;
            while (buttons.hasMoreElements()) {
                AbstractButton b = buttons.nextElement();
                if (b.isSelected()) {
                    chosenButton = b;
                    break;
                }
            }
            if (chosenButton != null) {
                String nomeCordonatura = chosenButton.getName();
                ArrayList<Cordonatura> list = OpzioniOffsetStatic.getListaCordonature(forCartellina);
                for (int i = 0; i < list.size(); i++) {
                    Cordonatura c = list.get(i);
                    if (c.getNomeCordonatura().equals(nomeCordonatura)) {
                        chosenCordonatura = c;
                        break;
                    }
                }
            }
        }
        return chosenCordonatura;
    }

    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    boolean forCreation;

    private void jComboTipoCartaActionPerformed(java.awt.event.ActionEvent evt) {
        // Events are ignored while eventiDisabled is set, so programmatic changes do not trigger
        // recalculation.
        if (eventiDisabled) {
            return;
        }
        TipoCartaOffset tipoCartaOffsetSelezionata = (TipoCartaOffset) jComboTipoCarta.getSelectedItem();
        // The empty placeholder entry returns early, with no reset and no recalculation.
        if (tipoCartaOffsetSelezionata.isEmptyElement()) {
            return;
        }
        if (tipoCartaOffsetSelezionata.isFronteRetroEnabled()) {
            setTipoCarta(tipoCartaOffsetSelezionata);
        } else {
            // The warning appears only when creating and not during setup. The paper type is
            // applied either way.
            if (!duringInitialization && forCreation) {
                JOptionPane.showMessageDialog(parentFrame, resources.getString("QUESTO_TIPO_DI_CARTA_NON_PERMETTE_IL_FRONTE_RETRO"), resources.getString("INFORMAZIONE"), JOptionPane.INFORMATION_MESSAGE);
            }
            setTipoCarta(tipoCartaOffsetSelezionata);
        }
        resetProperties();
        calcolaTotaleECreaOpzioni();
    }

    private void setTipoCarta(TipoCartaOffset tipoCartaOffset) {
        if (tipoCartaOffset.isFronteRetroEnabled()) {
            jRadioFronteRetro.setEnabled(true);
        } else {
            // Paper that cannot be printed front and back forces front only and disables the other
            // option.
            jRadioFronteRetro.setEnabled(false);
            jRadioFronte.setSelected(true);
        }
        jComboTipoCarta.setSelectedItem(tipoCartaOffset);
        if (!tipoCartaOffset.isUvEnabled()) {
            jrUV_NO.setSelected(true);
            jrUV_SI.setEnabled(false);
        } else {
            jrUV_SI.setEnabled(true);
        }
        // This must stay last, because it overrides the UV choice forced just above.
        checkOpzioneUvForCartellinaConGruppiCarnevale();
    }

    // per le cartelline con gruppi per il Carnevale la UV e' sempre attiva e non disattivabile
    private void checkOpzioneUvForCartellinaConGruppiCarnevale() {
        // For these folders UV is selected and the NO option is disabled, even when the paper type
        // has UV disabled.
        if (prodottoForMenu.isCartellinaConGruppiCarnevale()) {
            jrUV_SI.setSelected(true);
            jrUV_NO.setEnabled(false);
        }
    }

    private void jRadioFronteActionPerformed(java.awt.event.ActionEvent evt) {
        // Special creases are not allowed with front-only printing, so they are switched off and
        // their handler is called with a null event.
        if (jRadioFronte.isSelected() && jCheckCordonatureSpeciali.isSelected()) {
            jCheckCordonatureSpeciali.setSelected(false);
            jCheckCordonatureSpecialiActionPerformed(null);
        }
        checkFileProntiCommands();
        resetProperties();
        calcolaTotaleECreaOpzioni();
    }
}

package valsavo.opzioniOffset;
import java.awt.event.ActionEvent;
import java.io.File;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoCarta;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoNastro;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtTipoTessuto;

// Dialog for offset print options; reads the dialog's controls and builds the box fine art choice.
public class JdOpzioniOffsetMinimal extends JDialog {

    boolean withSceltaColore = false;
    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimalLoaded = null;
    private int qtaKitCartellinaCarnevalePersonalizzata = 0;
    ProdottoForMenu prodottoForMenu;
    OrderInfoGui orderInfoGui;
    private ButtonGroup buttonGroupColoreProdotto;
    private JCheckBox jCheckCartaFrastagliata_SI;
    private JCheckBox jCheckFiabe_SI;
    private JCheckBox jCheckPortaFoto_SI;
    private JCheckBox jCheckUSB_SI;
    private JCheckBox jCheckqSmart_SI;
    private JComboBox jComboBoxFineArtFormato;
    private JComboBox jComboBoxFineArtTipoCarta;
    private JComboBox jComboCollarino;
    private JComboBox jComboTessutoCopertina;
    private JComboBox jComboTipoNastro;
    private JPanel jPLinkFacebook;
    private JPanel jPLinkInstagram;
    private JPanel jPSceltaNomeLaterale;
    private JPanel jPSceltaNomeLaterale2;
    private JPanel jPlogoChooser;
    private JTextField jTlinkFacebook;
    private JTextField jTlinkInstagram;
    private JTextField jTsceltaNome;
    private JTextField jTsceltaNome2;
    private JTextField jTxtLogoPath;
    private JTextField jTxtlogoInAlternativa;
    private JPanel jpCollarino;
    private JPanel jpOpzioniBoxFineArt;
    private JPanel jpTipoNastro;
    private JPanel jpTipoTessuti;
    private JSpinner jsNumFogli;
    private JSpinner jsQTA;
    OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;

    /**
     * Clearing the result before closing lets the caller tell a cancel from a confirmed choice by
     * checking for null.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        opzioniStampaOffsetMinimal = null;
        dispose();
        setVisible(false);
    }

    /**
     * Returns -1 when colour choice is off or no button is selected; a selected action command
     * must be a decimal integer, or parseInt throws NumberFormatException.
     */
    private int getIdColoreSelezionato() {
        int idColoreProdotto = -1;
        if (withSceltaColore) {
            ButtonModel bm = buttonGroupColoreProdotto.getSelection();
            if (bm != null) {
                String actionCommand = bm.getActionCommand();
                if (actionCommand != null) {
                    idColoreProdotto = Integer.parseInt(actionCommand);
                }
            }
        }
        return idColoreProdotto;
    }

    private BoxFineArtChoice buildBoxFineArtChoice() {
        // The spinner models must hold Integer values, or these casts throw ClassCastException.
        Integer qta = (Integer) jsQTA.getValue();
        BoxFineArtTipoCarta boxFineArtTipoCarta = getBoxFineArtTipoCartaSelezionato();
        BoxFineArtFormato boxFineArtFormato = getBoxFineArtFormatoSelezionato();
        BoxFineArtTipoTessuto boxFineArtTipoTessuto = getBoxFineArtTessutoSelezionato();
        BoxFineArtTipoNastro boxFineArtTipoNastro = getBoxFineArtNastroSelezionato();
        Integer idTipoCarta = null;
        Integer idFormato = null;
        Integer idTipoTessuto = null;
        Integer idTipoNastro = null;
        // Each id stays null when its getter returned null because the panel was hidden or only
        // the placeholder was selected.
        if (boxFineArtTipoCarta != null) {
            idTipoCarta = boxFineArtTipoCarta.getIdTipoCarta();
        }
        if (boxFineArtFormato != null) {
            idFormato = boxFineArtFormato.getIdFormato();
        }
        if (boxFineArtTipoTessuto != null) {
            idTipoTessuto = boxFineArtTipoTessuto.getIdTipoTessuto();
        }
        if (boxFineArtTipoNastro != null) {
            idTipoNastro = boxFineArtTipoNastro.getIdTipoNastro();
        }
        Integer numFogli = (Integer) jsNumFogli.getValue();
        boolean withFrastagliatura = jCheckCartaFrastagliata_SI.isSelected();
        boolean withPennaUSB = jCheckUSB_SI.isSelected();
        boolean withCalendariMini = jCheckqSmart_SI.isSelected();
        boolean withFiabe = jCheckFiabe_SI.isSelected();
        boolean withPortaFoto = jCheckPortaFoto_SI.isSelected();
        boolean isForScatolaNewBorn = false;
        // Product flags come from case-insensitive matches on the displayed product name, so
        // renaming a product in the menu silently changes which flags are set.
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("scatola newborn")) {
            isForScatolaNewBorn = true;
        }
        boolean nonVisualizzarePezzisuBusta = false;
        // The "Easy Book" test uses containment rather than equality, so any product name
        // containing it, in any case, also hides the piece count.
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Trailer Book")
                || prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Fotolibro 360")
                || prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Kit Natalizio")
                || prodottoForMenu.getNomeProdotto(orderInfoGui).toLowerCase().contains("Easy Book".toLowerCase())) {
            nonVisualizzarePezzisuBusta = true;
        }
        boolean isForDesignFrancescano = false;
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("design francescano")) {
            isForDesignFrancescano = true;
        }
        boolean isForFolderFineArt = false;
        if (prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Folder Portrait")
                || prodottoForMenu.getNomeProdotto(orderInfoGui).equalsIgnoreCase("Folder BookFineArt")) {
            isForFolderFineArt = true;
        }
        String nomeScelto = "";
        // Text from a hidden panel is ignored, and an unused field becomes an empty string, never
        // null.
        if (jPSceltaNomeLaterale.isVisible() && jTsceltaNome.getText() != null) {
            nomeScelto = jTsceltaNome.getText();
        }
        String nomeSceltoRiga2 = "";
        if (jPSceltaNomeLaterale2.isVisible() && jTsceltaNome2.getText() != null) {
            nomeSceltoRiga2 = jTsceltaNome2.getText();
        }
        String linkNomeInstagramQRcode = "";
        if (jPLinkInstagram.isVisible() && jTlinkInstagram.getText() != null) {
            linkNomeInstagramQRcode = jTlinkInstagram.getText();
        }
        String linkNomeFacebookQRcode = "";
        if (jPLinkFacebook.isVisible() && jTlinkFacebook.getText() != null) {
            linkNomeFacebookQRcode = jTlinkFacebook.getText();
        }
        String nomeLogoInAlternativa = "";
        // Unlike the other text fields, this one is gated on the field's own visibility, not on a
        // surrounding panel.
        if (jTxtlogoInAlternativa.isVisible() && jTxtlogoInAlternativa.getText() != null) {
            nomeLogoInAlternativa = jTxtlogoInAlternativa.getText();
        }
        if (qtaKitCartellinaCarnevalePersonalizzata > 0) {
        }
        String collarinoScatolaNatalizia = "";
        // Both the panel and the combo must be visible; the selected item can still be null when
        // the combo has no selection.
        if (jpCollarino.isVisible() && jComboCollarino.isVisible()) {
            collarinoScatolaNatalizia = (String) jComboCollarino.getSelectedItem();
        }
        // The constructor takes many adjacent booleans and strings by position, so swapping two
        // arguments still compiles; keep this order in step with the BoxFineArtChoice parameter
        // list.
        BoxFineArtChoice boxFineArtChoice = new BoxFineArtChoice(qta, idTipoCarta, idFormato, idTipoTessuto, idTipoNastro, numFogli, withFrastagliatura, withPennaUSB, isForScatolaNewBorn, isForDesignFrancescano, isForFolderFineArt,
                nomeScelto, nomeSceltoRiga2, linkNomeInstagramQRcode, linkNomeFacebookQRcode, nomeLogoInAlternativa, nonVisualizzarePezzisuBusta, withFiabe, withPortaFoto, qtaKitCartellinaCarnevalePersonalizzata, collarinoScatolaNatalizia,
                withCalendariMini);
        // The logo file is set only for a non-empty path, and the file is not checked for
        // existence here.
        if (jPlogoChooser.isVisible() && jTxtLogoPath.getText() != null && !jTxtLogoPath.getText().isEmpty()) {
            boxFineArtChoice.setFileLogoFineArt(new File(jTxtLogoPath.getText()));
        }
        // The count of sheets actually composed is copied only from previously loaded options, and
        // only when that count is non-null; a fresh dialog leaves it unset.
        if (opzioniStampaOffsetMinimalLoaded != null && opzioniStampaOffsetMinimalLoaded.getNumFogliEffettivamenteComposti() != null) {
            boxFineArtChoice.setNumFogliEffettivamenteComposti(opzioniStampaOffsetMinimalLoaded.getNumFogliEffettivamenteComposti());
        }
        return boxFineArtChoice;
    }

    private BoxFineArtTipoCarta getBoxFineArtTipoCartaSelezionato() {
        BoxFineArtTipoCarta result = null;
        if (jpOpzioniBoxFineArt.isVisible()) {
            BoxFineArtTipoCarta boxFineArtTipoCarta = (BoxFineArtTipoCarta) jComboBoxFineArtTipoCarta.getSelectedItem();
            // A placeholder entry that still asks the user to choose counts as no choice, so the
            // method returns null just as it does when the panel is hidden.
            if (!boxFineArtTipoCarta.isToChoose()) {
                result = boxFineArtTipoCarta;
            }
        }
        return result;
    }

    private BoxFineArtFormato getBoxFineArtFormatoSelezionato() {
        BoxFineArtFormato result = null;
        if (jpOpzioniBoxFineArt.isVisible()) {
            BoxFineArtFormato boxFineArtFormato = (BoxFineArtFormato) jComboBoxFineArtFormato.getSelectedItem();
            if (!boxFineArtFormato.isToChoose()) {
                result = boxFineArtFormato;
            }
        }
        return result;
    }

    private BoxFineArtTipoTessuto getBoxFineArtTessutoSelezionato() {
        BoxFineArtTipoTessuto result = null;
        if (jpOpzioniBoxFineArt.isVisible() && jpTipoTessuti.isVisible()) {
            BoxFineArtTipoTessuto boxFineArtTipoTessuto = (BoxFineArtTipoTessuto) jComboTessutoCopertina.getSelectedItem();
            if (!boxFineArtTipoTessuto.isToChoose()) {
                result = boxFineArtTipoTessuto;
            }
        }
        return result;
    }

    private BoxFineArtTipoNastro getBoxFineArtNastroSelezionato() {
        BoxFineArtTipoNastro result = null;
        if (jpOpzioniBoxFineArt.isVisible() && jpTipoNastro.isVisible()) {
            BoxFineArtTipoNastro boxFineArtTipoNastro = (BoxFineArtTipoNastro) jComboTipoNastro.getSelectedItem();
            if (!boxFineArtTipoNastro.isToChoose()) {
                result = boxFineArtTipoNastro;
            }
        }
        return result;
    }

}

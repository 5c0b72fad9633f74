package valsavo.geniusweb;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import valsavo.utils.SystemUtils;

/**
 * Dialog della gestione delle opzioni di un prodotto Genius
 */
public class JdOpzioniGenius extends JDialog implements ComponentListener {

    private JpSceltaMiniEpoque jpSceltaMiniEpoque1;
    private JPanel jpSceltaMinibooksLibero;
    private JPanel jpSceltaMinibookBase;
    private JPanel jpTipoCarta;
    private JPanel jpDorso;
    private JButton btnHelp;
    private JLabel lbRisguardoPreview;
    private JToggleButton jRadioColoreDorso1;
    private JToggleButton jRadioColoreDorso2;
    private JToggleButton jRadioColoreDorso3;
    private JToggleButton jRadioColoreDorso4;
    private JToggleButton jRadioColoreDorso5;
    private JRadioButton jRadioTipoDorsoCocco;
    private JRadioButton jRadioTipoDorsoNidoApeBianco;
    private JRadioButton jRadioTipoDorsoNapel;
    private JRadioButton jRadioTipoDorsoSoftTouch;
    private JButton jbAnnulla;
    private JButton jbOK;
    private JRadioButton jRadioTipoValigiaDeluxeConUnaTavolozza;
    private JRadioButton jRadioTipoValigiaDeluxeConDueTavolozze;
    private JPanel jpUv;
    private JRadioButton jRadioUvSi;
    private JRadioButton jRadioUvNo;
    private JPanel jpNumFogli;
    private JSpinner jsQta;
    private JComboBox jComboBoxCombinazioneOffset;
    private JCheckBox jCheckBoxMinibookFotografici;
    private JComboBox jComboBoxCopertina;
    private JComboBox jComboBoxRisguardo;
    private JSpinner jsNumFogli;
    private JPanel jpRisguardo;
    private JPanel jpCopertina;
    private JCheckBox jCheckBoxTassativo;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JCheckBox jCheckBoxRichiediMasterizzazione;
    private JPanel jpInizialiSposi;
    private JPanel jpFormato;
    private JComboBox jComboFormatiGenius;
    private JRadioButton jRadioRilegatoConCopertina;
    private JRadioButton jRadioSenzaRilegatura;
    private JPanel jpRilegatura;
    private JRadioButton jRadioTipoCarta3;
    private JRadioButton jRadioTipoCarta2;
    private JRadioButton jRadioTipoCarta4;
    private JRadioButton jRadioTipoCarta1;
    private JPanel jpValigetta;
    private JRadioButton jRadioValigettaA;
    private JRadioButton jRadioValigettaNessuna;
    private JToggleButton jbModelloCopertinaPrestige_1;
    private JToggleButton jbModelloCopertinaPrestige_2;
    private JToggleButton jbModelloCopertinaPrestige_3;
    private JButton jbShowAnteprimaCopertinePrestigeInsieme;
    private JButton jbShowAnteprimaModelloCopertinaPrestige_3;
    private JButton jbShowAnteprimaModelloCopertinaPrestige_2;
    private JButton jbShowAnteprimaModelloCopertinaPrestige_1;
    private JRadioButton jRadioTipoCopertinaPrestigePersonalizzata;
    private JRadioButton jRadioTipoCopertinaPrestigeCoccodrillo_213;
    private JPanel jpTipoCopertinaPrestige;
    private JPanel jpAutocomposizione;
    private JCheckBox jCheckBoxAutocomposizione;
    private JCheckBox jCheckBoxAutocomposizioneAdattata;
    private JPanel jpFlagsVari;
    private JRadioButton jRadioMinibookOffset2;
    private JRadioButton jRadioMinibookOffset4;
    private JRadioButton jRadioMinibookOffsetNO;

    /**
     * Disabilita tutte le proprietà
     *
     */
    private void disableAllProperties() {

        // Only disables; nothing in this method enables anything again. Each panel must be
        // non-null, or getComponents throws a NullPointerException.
        jbOK.setEnabled(false);
        disablePanelChildren(jpFlagsVari);
        disablePanelChildren(jpAutocomposizione);
        disablePanelChildren(jpSceltaMinibookBase);
        disablePanelChildren(jpCopertina);
        disablePanelChildren(jpDorso);
        disablePanelChildren(jpFormato);
        disablePanelChildren(jpNumFogli);
        disablePanelChildren(jpRilegatura);
        disablePanelChildren(jpRisguardo);
        disablePanelChildren(jpSceltaMinibooksLibero);
        disablePanelChildren(jpTipoCarta);
        disablePanelChildren(jpUv);
        disablePanelChildren(jpValigetta);
        disablePanelChildren(jpSceltaMiniEpoque1);
        disablePanelChildren(jpInizialiSposi);
        disablePanelChildren(jpTipoCopertinaPrestige);
    }

    /**
     * Disabilita i componenti del pannello passato, ricorsivamente
     *
     * @param panel pannello da disabilitare
     */
    private void disablePanelChildren(JPanel panel) {
        // The panel itself stays enabled; only its descendants are disabled.
        Component[] comps = panel.getComponents();
        // Every child is cast to JComponent, so a plain AWT child would throw a
        // ClassCastException.
        for (int i = 0; i < comps.length; i++) {
            ((JComponent) comps[i]).setEnabled(false);

            // Recursion goes only into JPanel children, so components inside other containers keep
            // their enabled state.
            if (comps[i] instanceof JPanel) // Cerchiamo tra i figli...
            {
                disablePanelChildren((JPanel) comps[i]);
            }
        }
    }

    /**
     * Seleziona un elemento visibile di un ButtonGroup
     *
     * @param group gruppo in cui cercare
     * @param strTextBase testo (o nome) da cercare, senza distinzione di maiuscole
     * @param byName se true confronta il nome del componente invece del testo
     * @return true se un elemento è stato selezionato
     */
    private boolean selezionaRadioButton(javax.swing.ButtonGroup group, String strTextBase, boolean byName) {
        boolean bOK = false;
        // Both sides are lower-cased, so "Opzione" and "OPZIONE" match the same button. A null
        // strTextBase throws a NullPointerException here.
        strTextBase = strTextBase.toLowerCase();
        JRadioButton jrbTmp;
        String strTmp;
        Enumeration<javax.swing.AbstractButton> elements = group.getElements();

        while (elements.hasMoreElements()) {
            // The group must hold only JRadioButtons, or this cast throws a ClassCastException.
            jrbTmp = (JRadioButton) elements.nextElement();
            // The text is read even when byName is true, then replaced by the name.
            strTmp = jrbTmp.getText().toLowerCase();
            if (byName) {
                // Component.getName returns null for a component that was never named, and
                // toLowerCase on it then throws a NullPointerException.
                strTmp = jrbTmp.getName().toLowerCase();
            }
            // Buttons whose own visible flag is false are skipped. isVisible does not check parent
            // containers, so a button inside a hidden panel still counts as visible. With
            // duplicate labels, the first visible match in group order wins.
            if (jrbTmp.isVisible() && strTmp.equals(strTextBase)) {
                jrbTmp.setSelected(true);
                bOK = true;
                break;
            }
        }
        // If nothing matches, the method returns false and leaves the group's current selection as
        // it was.
        return bOK;
    }

    /**
     * Cursori dei componenti
     */
    private void setCursors() {

        SystemUtils.setHandCursorMouse(btnHelp);

        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);

        SystemUtils.setHandCursorMouse(jComboFormatiGenius);
        SystemUtils.setHandCursorMouse(jCheckBoxAutocomposizione);
        SystemUtils.setHandCursorMouse(jCheckBoxAutocomposizioneAdattata);

        SystemUtils.setHandCursorMouse(jsNumFogli);
        SystemUtils.setHandCursorMouse(jsQta);

        SystemUtils.setHandCursorMouse(jRadioRilegatoConCopertina);
        SystemUtils.setHandCursorMouse(jRadioSenzaRilegatura);

        SystemUtils.setHandCursorMouse(jCheckBoxMinibookFotografici);
        SystemUtils.setHandCursorMouse(jComboBoxCombinazioneOffset);

        SystemUtils.setHandCursorMouse(jComboBoxCopertina);
        SystemUtils.setHandCursorMouse(jComboBoxRisguardo);
        SystemUtils.setHandCursorMouse(lbRisguardoPreview);
        SystemUtils.setHandCursorMouse(jCheckBoxTassativo);
        SystemUtils.setHandCursorMouse(jCheckBoxSenzaCorrezione);
        SystemUtils.setHandCursorMouse(jCheckBoxRichiediMasterizzazione);

        SystemUtils.setHandCursorMouse(jRadioTipoCarta1);
        SystemUtils.setHandCursorMouse(jRadioTipoCarta2);
        SystemUtils.setHandCursorMouse(jRadioTipoCarta3);
        SystemUtils.setHandCursorMouse(jRadioTipoCarta4);

        SystemUtils.setHandCursorMouse(jRadioUvSi);
        SystemUtils.setHandCursorMouse(jRadioUvNo);

        SystemUtils.setHandCursorMouse(jRadioValigettaA);
        SystemUtils.setHandCursorMouse(jRadioValigettaNessuna);

        SystemUtils.setHandCursorMouse(jRadioTipoCopertinaPrestigePersonalizzata);
        SystemUtils.setHandCursorMouse(jRadioTipoCopertinaPrestigeCoccodrillo_213);
        SystemUtils.setHandCursorMouse(jbShowAnteprimaCopertinePrestigeInsieme);

        SystemUtils.setHandCursorMouse(jRadioTipoDorsoNapel);
        SystemUtils.setHandCursorMouse(jRadioTipoDorsoCocco);
        SystemUtils.setHandCursorMouse(jRadioTipoDorsoSoftTouch);
        SystemUtils.setHandCursorMouse(jRadioTipoDorsoNidoApeBianco);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso1);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso2);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso3);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso4);
        SystemUtils.setHandCursorMouse(jRadioColoreDorso5);

        SystemUtils.setHandCursorMouse(jbModelloCopertinaPrestige_1);
        SystemUtils.setHandCursorMouse(jbModelloCopertinaPrestige_2);
        SystemUtils.setHandCursorMouse(jbModelloCopertinaPrestige_3);
        SystemUtils.setHandCursorMouse(jbShowAnteprimaModelloCopertinaPrestige_1);
        SystemUtils.setHandCursorMouse(jbShowAnteprimaModelloCopertinaPrestige_2);
        SystemUtils.setHandCursorMouse(jbShowAnteprimaModelloCopertinaPrestige_3);

        SystemUtils.setHandCursorMouse(jRadioMinibookOffset4);
        SystemUtils.setHandCursorMouse(jRadioMinibookOffset2);
        SystemUtils.setHandCursorMouse(jRadioMinibookOffsetNO);

        SystemUtils.setHandCursorMouse(jRadioTipoValigiaDeluxeConDueTavolozze);
        SystemUtils.setHandCursorMouse(jRadioTipoValigiaDeluxeConUnaTavolozza);       
    }

    private void setSceltaTipoCartaFotograficaVisible(boolean visibile) {
        // This shows or hides the whole paper-type panel. The radio buttons inside keep their own
        // visible flag, so selezionaRadioButton still treats them as selectable.
        jpTipoCarta.setVisible(visibile);
    }
}

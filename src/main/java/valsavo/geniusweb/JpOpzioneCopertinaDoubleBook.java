/*
 * A Swing panel that offers three cover choices as grouped radio buttons, plus a heading field
 * that is shown only with the special cover. initialize copies an OpzioniGenius into the controls
 * and locks the choice it implies, and refresh sets the heading subpanel's visibility from the
 * current selection. setSceltaCopertinaSpecialeEnabled and abilitaSoloCopertinaPersonalizzata
 * change which choices are offered. Each radio click calls calcolaTotalePerPreventivo on an
 * optional ComponentListener, and package-level getters let the owner read back the selection, the
 * visibility and the text.
 */
package valsavo.geniusweb;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import valsavo.awts.JTextFieldLimit;
import valsavo.utils.SystemUtils;

/**
 * The fixed 437x105 size and the single card set up in initComponents mean the owner places this
 * panel as one block; state lives only in the Swing components, not in separate fields.
 */
public class JpOpzioneCopertinaDoubleBook extends JPanel {

    /**
     * May stay null; every radio handler checks for null before notifying, so clicks made before
     * setComponentListener are simply not reported.
     */
    private ComponentListener componentListener;
    /**
     * Loaded in the field initializer, which runs before the constructor body, so initComponents
     * can already read label texts from it; a missing bundle or key fails construction with a
     * MissingResourceException.
     */
    private ResourceBundle jdOpzioniGeniusEpoqueResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniEpoque");
    private ButtonGroup buttonGroupOpzioneCopertina;
    private JPanel jpCopertine;
    private JPanel jpIntestazioneCopertinaSpecial;
    private JPanel jpOpzioneCopertina;
    private JPanel jpOpzioneCopertinaInternal;
    private JRadioButton jrCopertinaNonPersonalizzata;
    private JRadioButton jrCopertinaPersonalizzataEpoque;
    private JRadioButton jrCopertinaPersonalizzataEpoqueSpecial;
    private JLabel lbCopertinaPersonalizzata;
    private JLabel lbIntestazioneCopertinaSpecial;
    private JTextField txtIntestazioneCopertinaSpecial;

    public JpOpzioneCopertinaDoubleBook() {
        initComponents();
        // Must follow initComponents because the field is created there; any text set later by
        // initialize goes into this JTextFieldLimit document sized by
        // MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK.
        txtIntestazioneCopertinaSpecial.setDocument(new JTextFieldLimit(OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK));
        SystemUtils.setHandCursorMouse(jrCopertinaPersonalizzataEpoqueSpecial);
        SystemUtils.setHandCursorMouse(jrCopertinaPersonalizzataEpoque);
        SystemUtils.setHandCursorMouse(jrCopertinaNonPersonalizzata);

    }

    /**
     * opzioniGenius is dereferenced at once, so it must not be null; editable only affects the
     * heading field, because the radio buttons end up locked below whatever its value.
     */
    public void initialize(OpzioniGenius opzioniGenius, boolean editable) {

        // A null heading leaves the field's current text untouched, so a second call keeps text
        // from an earlier one.
        if (opzioniGenius.getIntestazioneCopertinaSpecial() != null) {
            txtIntestazioneCopertinaSpecial.setText(opzioniGenius.getIntestazioneCopertinaSpecial());
        }

        // The field is disabled when the flag is true; otherwise it is enabled only if the panel is editable.
        if (opzioniGenius.isTestoPerCopertinaSpecialeDoubleBookDisabilitato()) {
            txtIntestazioneCopertinaSpecial.setEnabled(false);
        } else {
            txtIntestazioneCopertinaSpecial.setEnabled(editable);
        }

        //seleziona la Copertina
        CopertinaBookFotografico copertinaBookFotografico = opzioniGenius.getCopertinaForBook();

        // The match is a case-insensitive substring test, so a cover named "Cover SPECIAL 2"
        // lowercases to contain "special" and picks the special option; a cover whose name is null
        // throws here.
        if (copertinaBookFotografico != null && copertinaBookFotografico.getCopertinaName().toLowerCase().indexOf("special") >= 0) {
            // Each branch selects one button and disables the other two, so after initialize the
            // user cannot switch covers, though the disabled buttons stay visible.
            jrCopertinaPersonalizzataEpoqueSpecial.setSelected(true);
            jrCopertinaPersonalizzataEpoque.setEnabled(false);
            jrCopertinaNonPersonalizzata.setEnabled(false);

        } else if (copertinaBookFotografico != null) {
            jrCopertinaPersonalizzataEpoque.setSelected(true);
            jrCopertinaPersonalizzataEpoqueSpecial.setEnabled(false);
            jrCopertinaNonPersonalizzata.setEnabled(false);

        } else {
            jrCopertinaNonPersonalizzata.setSelected(true);
            jrCopertinaPersonalizzataEpoque.setEnabled(false);
            jrCopertinaPersonalizzataEpoqueSpecial.setEnabled(false);
        }

    }

    /**
     * Hiding the special option while it is selected would leave an invisible selected button, so
     * the group is cleared first; afterwards all three isXSelected getters return false until
     * something selects again. Enabling only shows the button and selects nothing.
     */
    void setSceltaCopertinaSpecialeEnabled(boolean copertinaSpecialeEnabled) {
        if (!copertinaSpecialeEnabled && jrCopertinaPersonalizzataEpoqueSpecial.isSelected()) {
            buttonGroupOpzioneCopertina.clearSelection();
        }
        jrCopertinaPersonalizzataEpoqueSpecial.setVisible(copertinaSpecialeEnabled);
    }

    //visualizza o meno la gestione della copertina speciale
    public void refresh() {
        // Neither initialize nor the click handlers call this, so the heading subpanel only
        // follows a selection change once the owner calls refresh.
        if (jrCopertinaPersonalizzataEpoqueSpecial.isSelected()) {
            jpIntestazioneCopertinaSpecial.setVisible(true);
        } else {
            jpIntestazioneCopertinaSpecial.setVisible(false);
        }
    }


    /**
     * Builds this → jpOpzioneCopertina → (jpOpzioneCopertinaInternal with the title label and
     * jpCopertine holding the three radios) and jpIntestazioneCopertinaSpecial holding the heading
     * label and field.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroupOpzioneCopertina = new javax.swing.ButtonGroup();
        jpOpzioneCopertina = new javax.swing.JPanel();
        jpOpzioneCopertinaInternal = new javax.swing.JPanel();
        lbCopertinaPersonalizzata = new javax.swing.JLabel();
        jpCopertine = new javax.swing.JPanel();
        jrCopertinaPersonalizzataEpoque = new javax.swing.JRadioButton();
        jrCopertinaPersonalizzataEpoqueSpecial = new javax.swing.JRadioButton();
        jrCopertinaNonPersonalizzata = new javax.swing.JRadioButton();
        jpIntestazioneCopertinaSpecial = new javax.swing.JPanel();
        lbIntestazioneCopertinaSpecial = new javax.swing.JLabel();
        txtIntestazioneCopertinaSpecial = new javax.swing.JTextField();

        setBackground(new java.awt.Color(255, 255, 255));
        setMaximumSize(new java.awt.Dimension(437, 105));
        setMinimumSize(new java.awt.Dimension(437, 105));
        setPreferredSize(new java.awt.Dimension(437, 105));
        // CardLayout with a single card stretches the one child over the whole 437x105 area.
        setLayout(new java.awt.CardLayout());

        jpOpzioneCopertina.setName("jpOpzioneCopertina"); // NOI18N
        jpOpzioneCopertina.setOpaque(false);
        jpOpzioneCopertina.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        // A one-pixel bottom border in light blue separates the choice section from the heading
        // section below it.
        jpOpzioneCopertinaInternal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpOpzioneCopertinaInternal.setMaximumSize(new java.awt.Dimension(50, 50));
        jpOpzioneCopertinaInternal.setMinimumSize(new java.awt.Dimension(50, 50));
        jpOpzioneCopertinaInternal.setName("jpOpzioneCopertinaInternal"); // NOI18N
        jpOpzioneCopertinaInternal.setOpaque(false);
        jpOpzioneCopertinaInternal.setPreferredSize(new java.awt.Dimension(50, 50));
        jpOpzioneCopertinaInternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbCopertinaPersonalizzata.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        lbCopertinaPersonalizzata.setForeground(new java.awt.Color(102, 102, 102));
        lbCopertinaPersonalizzata.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCopertinaPersonalizzata.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbCopertinaPersonalizzata.text")); // NOI18N
        lbCopertinaPersonalizzata.setMaximumSize(new java.awt.Dimension(20, 20));
        lbCopertinaPersonalizzata.setMinimumSize(new java.awt.Dimension(20, 20));
        lbCopertinaPersonalizzata.setName("lbCopertinaPersonalizzata"); // NOI18N
        lbCopertinaPersonalizzata.setPreferredSize(new java.awt.Dimension(20, 20));
        jpOpzioneCopertinaInternal.add(lbCopertinaPersonalizzata);

        jpCopertine.setName("jpCopertine"); // NOI18N
        jpCopertine.setOpaque(false);

        // All three radios share one ButtonGroup, which makes selecting one deselect the others
        // and lets clearSelection empty the choice in one call.
        buttonGroupOpzioneCopertina.add(jrCopertinaPersonalizzataEpoque);
        jrCopertinaPersonalizzataEpoque.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jrCopertinaPersonalizzataEpoque.setForeground(new java.awt.Color(102, 102, 102));
        jrCopertinaPersonalizzataEpoque.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.jrCopertinaPersonalizzataEpoque.text")); // NOI18N
        jrCopertinaPersonalizzataEpoque.setFocusPainted(false);
        jrCopertinaPersonalizzataEpoque.setName("jrCopertinaPersonalizzataEpoque"); // NOI18N
        jrCopertinaPersonalizzataEpoque.setOpaque(false);
        // Each radio gets its own listener forwarding to a private handler; the three handlers do
        // the same thing.
        jrCopertinaPersonalizzataEpoque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCopertinaPersonalizzataEpoqueActionPerformed(evt);
            }
        });
        jpCopertine.add(jrCopertinaPersonalizzataEpoque);

        // Added to the group even when later hidden, so a hidden but selected special button would
        // still hold the group's selection unless it is cleared.
        buttonGroupOpzioneCopertina.add(jrCopertinaPersonalizzataEpoqueSpecial);
        jrCopertinaPersonalizzataEpoqueSpecial.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jrCopertinaPersonalizzataEpoqueSpecial.setForeground(new java.awt.Color(102, 102, 102));
        jrCopertinaPersonalizzataEpoqueSpecial.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.jrCopertinaPersonalizzataEpoqueSpecial.text")); // NOI18N
        jrCopertinaPersonalizzataEpoqueSpecial.setFocusPainted(false);
        jrCopertinaPersonalizzataEpoqueSpecial.setName("jrCopertinaPersonalizzataEpoqueSpecial"); // NOI18N
        jrCopertinaPersonalizzataEpoqueSpecial.setOpaque(false);
        jrCopertinaPersonalizzataEpoqueSpecial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCopertinaPersonalizzataEpoqueSpecialActionPerformed(evt);
            }
        });
        jpCopertine.add(jrCopertinaPersonalizzataEpoqueSpecial);

        buttonGroupOpzioneCopertina.add(jrCopertinaNonPersonalizzata);
        jrCopertinaNonPersonalizzata.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jrCopertinaNonPersonalizzata.setForeground(new java.awt.Color(102, 102, 102));
        jrCopertinaNonPersonalizzata.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.jrCopertinaNonPersonalizzata.text")); // NOI18N
        jrCopertinaNonPersonalizzata.setFocusPainted(false);
        jrCopertinaNonPersonalizzata.setName("jrCopertinaNonPersonalizzata"); // NOI18N
        jrCopertinaNonPersonalizzata.setOpaque(false);
        jrCopertinaNonPersonalizzata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCopertinaNonPersonalizzataActionPerformed(evt);
            }
        });
        jpCopertine.add(jrCopertinaNonPersonalizzata);

        jpOpzioneCopertinaInternal.add(jpCopertine);

        jpOpzioneCopertina.add(jpOpzioneCopertinaInternal);

        jpIntestazioneCopertinaSpecial.setBackground(new java.awt.Color(255, 255, 255));
        jpIntestazioneCopertinaSpecial.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 204, 255)));
        jpIntestazioneCopertinaSpecial.setMaximumSize(new java.awt.Dimension(60, 60));
        jpIntestazioneCopertinaSpecial.setMinimumSize(new java.awt.Dimension(60, 60));
        jpIntestazioneCopertinaSpecial.setName("jpIntestazioneCopertinaSpecial"); // NOI18N
        jpIntestazioneCopertinaSpecial.setOpaque(false);
        jpIntestazioneCopertinaSpecial.setPreferredSize(new java.awt.Dimension(60, 60));
        // The 9000 horizontal gap is far wider than the 437 panel,
        // so every component wraps onto its own row and the label sits above the text field.
        jpIntestazioneCopertinaSpecial.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 9000, 5));

        lbIntestazioneCopertinaSpecial.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        lbIntestazioneCopertinaSpecial.setForeground(new java.awt.Color(102, 102, 102));
        lbIntestazioneCopertinaSpecial.setText(jdOpzioniGeniusEpoqueResources.getString("JdOpzioniEpoque.lbIntestazioneCopertinaSpecial.text")); // NOI18N
        lbIntestazioneCopertinaSpecial.setName("lbIntestazioneCopertinaSpecial"); // NOI18N
        jpIntestazioneCopertinaSpecial.add(lbIntestazioneCopertinaSpecial);

        txtIntestazioneCopertinaSpecial.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        txtIntestazioneCopertinaSpecial.setName("txtIntestazioneCopertinaSpecial"); // NOI18N
        // FlowLayout sizes children from their preferred size, so this 200x21 fixes the field's
        // width and height.
        txtIntestazioneCopertinaSpecial.setPreferredSize(new java.awt.Dimension(200, 21));
        jpIntestazioneCopertinaSpecial.add(txtIntestazioneCopertinaSpecial);

        jpOpzioneCopertina.add(jpIntestazioneCopertinaSpecial);

        // "card2" is the only card and is therefore the one shown.
        add(jpOpzioneCopertina, "card2");
    }//GEN-END:initComponents

    /**
     * Fires only on a user click or doClick; calling setSelected from code, as initialize and
     * abilitaSoloCopertinaPersonalizzata do, produces no ActionEvent and no recalculation.
     */
    private void jrCopertinaPersonalizzataEpoqueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrCopertinaPersonalizzataEpoqueActionPerformed
        if (componentListener != null) {
            componentListener.calcolaTotalePerPreventivo();
        }
    }//GEN-LAST:event_jrCopertinaPersonalizzataEpoqueActionPerformed

    /**
     * Does not refresh the heading subpanel, so picking the special cover shows the field only
     * after the owner calls refresh.
     */
    private void jrCopertinaPersonalizzataEpoqueSpecialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrCopertinaPersonalizzataEpoqueSpecialActionPerformed
        if (componentListener != null) {
            componentListener.calcolaTotalePerPreventivo();
        }
    }//GEN-LAST:event_jrCopertinaPersonalizzataEpoqueSpecialActionPerformed

    /**
     * Same null-checked notification as the other two handlers.
     */
    private void jrCopertinaNonPersonalizzataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrCopertinaNonPersonalizzataActionPerformed
        if (componentListener != null) {
            componentListener.calcolaTotalePerPreventivo();
        }
    }//GEN-LAST:event_jrCopertinaNonPersonalizzataActionPerformed


    public ComponentListener getComponentListener() {
        return componentListener;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setComponentListener(ComponentListener componentListener) {
        this.componentListener = componentListener;
    }

    boolean isCopertinaPersonalizzataEpoqueSpecialSelected() {
        return jrCopertinaPersonalizzataEpoqueSpecial.isSelected();
    }

    boolean isCopertinaPersonalizzataEpoqueSelected() {
        return jrCopertinaPersonalizzataEpoque.isSelected();
    }

    boolean isCopertinaNonPersonalizzataSelected() {
        return jrCopertinaNonPersonalizzata.isSelected();
    }

    /**
     * Reports visibility rather than enabled state, so a special button disabled by initialize but
     * still shown returns true.
     */
    boolean isCopertinaPersonalizzataEpoqueSpecialOpzionabile() {
        return jrCopertinaPersonalizzataEpoqueSpecial.isVisible();
    }

    /**
     * Reflects the decision made in initialize from the disabling flag and editable.
     */
    boolean isTxtIntestazioneCopertinaSpecialEnabled() {
        return txtIntestazioneCopertinaSpecial.isEnabled();
    }

    /**
     * Returns the field text whether or not the special cover is selected or the field is enabled;
     * callers check those separately.
     */
    String getIntestazioneCopertinaSpecial() {
        return txtIntestazioneCopertinaSpecial.getText();
    }

    /**
     * Gives the owner the localised label text loaded from the resource bundle in initComponents.
     */
    String getTestoPerLabelIntestazioneCopertinaSpecial() {
        return lbIntestazioneCopertinaSpecial.getText();
    }

    /**
     * Forces the standard personalised cover: setSelected through the group deselects the other
     * two, which are then hidden. Enabled state is not restored, so a button disabled by
     * initialize stays disabled, and no listener is notified.
     */
    void abilitaSoloCopertinaPersonalizzata() {
        jrCopertinaPersonalizzataEpoque.setVisible(true);
        jrCopertinaPersonalizzataEpoque.setSelected(true);
        jrCopertinaPersonalizzataEpoqueSpecial.setVisible(false);
        jrCopertinaNonPersonalizzata.setVisible(false);
    }


}

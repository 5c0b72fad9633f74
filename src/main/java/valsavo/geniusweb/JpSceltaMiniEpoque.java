/*
 * A Swing panel for choosing whether a mini epoque is used and, if so, whether it has quantity 2
 * or 4, plus a heading text shown only while a quantity is chosen. initialize loads the choice
 * from an OpzioniGenius, and getQtaSelected and getIntestazioneOffset read the user's answer back.
 * Each radio click calls refresh to show or hide the heading row and then asks the optional
 * ComponentListener to recompute the quote total. The package-private disabilitaScelta and
 * abilitaScelta let other code lock or unlock the two quantity buttons.
 */
package valsavo.geniusweb;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import valsavo.awts.JTextFieldLimit;
import valsavo.utils.SystemUtils;

/**
 * JPanel per la scelta della mini epoque: nessuna oppure SOLO qtas 2 o 4
 * per mini epoque, con la relativa intestazione
 */
public class JpSceltaMiniEpoque extends JPanel {
    /**
     * Optional callback, null until setComponentListener is called; each radio click notifies it
     * after refresh has run.
     */
    private ComponentListener componentListener;
    /**
     * Holds the three radio buttons so that at most one is selected; it can also end up with none
     * selected, which getQtaSelected reports as null.
     */
    private ButtonGroup buttonGroupMiniEpoque;
    private JRadioButton jRadioMiniEpoqueNO;
    private JRadioButton jRadioMiniEpoqueSI_qta2;
    private JRadioButton jRadioMiniEpoqueSI_qta4;
    private JPanel jpSceltaMiniEpoque;
    private JLabel lbIntestazioneMiniEpoque;
    private JLabel lbMessMiniEpoque;
    private JTextField txtIntestazioneMiniEpoque;

    /**
     * Creates new form JpSceltaMiniEpoque
     *
     */
    public JpSceltaMiniEpoque() {
        // initComponents must run before the next lines, because the radio buttons and text field
        // are only created there and would still be null.
        super();
        initComponents();
        SystemUtils.setHandCursorMouse(jRadioMiniEpoqueSI_qta4);
        SystemUtils.setHandCursorMouse(jRadioMiniEpoqueSI_qta2);
        SystemUtils.setHandCursorMouse(jRadioMiniEpoqueNO);
        // Replaces the text field's document with a JTextFieldLimit built from the shared length
        // constant, so any text set later goes through that document.
        txtIntestazioneMiniEpoque.setDocument(new JTextFieldLimit(OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK));
    }


    /**
     * Inizializza tutti i componentei del prpprio pannello
     *
     * @param opzioniGenius
     */
    public void initialize(OpzioniGenius opzioniGenius, boolean editable) {
        // Any stored quantity other than 2, including null, selects the 4 button; a stored 3, for
        // example, comes back as 4. In this branch only the NO button and the heading field follow
        // editable, and the quantity buttons keep their current enabled state.
        if (opzioniGenius.isWithMiniEpoque()) {
            Integer qtaForMiniEpoque = opzioniGenius.getQtaForMiniEpoque();
            if ((qtaForMiniEpoque != null) && (qtaForMiniEpoque == 2)) {
                jRadioMiniEpoqueSI_qta2.setSelected(true);
            } else {
                jRadioMiniEpoqueSI_qta4.setSelected(true);
            }
            txtIntestazioneMiniEpoque.setText(opzioniGenius.getIntestazioneLavoroOffset());
            this.jRadioMiniEpoqueNO.setEnabled(editable);
            this.txtIntestazioneMiniEpoque.setEnabled(editable);
        } else {
            // setSelected does not fire an ActionEvent, so the heading row's visibility is not
            // updated here; refresh has to be called separately.
            jRadioMiniEpoqueNO.setSelected(true);
            /**
             * La scelta da 4 resta abilitata solo se in editazione
             */
            this.jRadioMiniEpoqueSI_qta4.setEnabled(editable);
        }
    }

    /**
     * @return the qta
     */
    public Integer getQtaSelected() {
        // Maps the group to 0 for NO, 2 or 4 for the quantity buttons, and null when nothing is
        // selected, for example after disabilitaScelta has cleared the group.
        Integer result = null;
        if (jRadioMiniEpoqueNO.isSelected()) {
            result = 0;
        } else if (jRadioMiniEpoqueSI_qta2.isSelected()) {
            result = 2;
        } else if (jRadioMiniEpoqueSI_qta4.isSelected()) {
            result = 4;
        }
        return result;
    }

    /**
     * @return the intestazioneOffset
     */
    public String getIntestazioneOffset() {
        // Returns the text even while the field is hidden, so a heading typed earlier is still
        // returned after switching to NO.
        return txtIntestazioneMiniEpoque.getText();
    }

    /**
     * @return la descizione prsente nell'oggetto composite
     */
    public String getDescrizionePerIntestazioneOffsetInLinguaCorrente() {
        // Returns the localized label text loaded from the resource map in initComponents, not
        // anything the user typed.
        return lbIntestazioneMiniEpoque.getText();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
      @SuppressWarnings("unchecked")
      private void initComponents() {

            // Generated layout: the outer panel has a fixed 293x79 size and a CardLayout with one
            // card. The inner panel uses no layout manager, so every child is placed by the
            // absolute setBounds calls below.
            buttonGroupMiniEpoque = new javax.swing.ButtonGroup();
            jpSceltaMiniEpoque = new javax.swing.JPanel();
            lbMessMiniEpoque = new javax.swing.JLabel();
            jRadioMiniEpoqueNO = new javax.swing.JRadioButton();
            jRadioMiniEpoqueSI_qta4 = new javax.swing.JRadioButton();
            jRadioMiniEpoqueSI_qta2 = new javax.swing.JRadioButton();
            txtIntestazioneMiniEpoque = new javax.swing.JTextField();
            lbIntestazioneMiniEpoque = new javax.swing.JLabel();

            setBackground(new java.awt.Color(255, 255, 255));
            setMaximumSize(new java.awt.Dimension(293, 79));
            setMinimumSize(new java.awt.Dimension(293, 79));
            setPreferredSize(new java.awt.Dimension(293, 79));
            setLayout(new java.awt.CardLayout());

            jpSceltaMiniEpoque.setName("jpSceltaMiniEpoque"); // NOI18N
            jpSceltaMiniEpoque.setOpaque(false);
            jpSceltaMiniEpoque.setLayout(null);

            lbMessMiniEpoque.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            lbMessMiniEpoque.setForeground(new java.awt.Color(102, 102, 102));
            lbMessMiniEpoque.setText("Mini Epoque");
            lbMessMiniEpoque.setName("lbMessMiniEpoque"); // NOI18N
            jpSceltaMiniEpoque.add(lbMessMiniEpoque);
            lbMessMiniEpoque.setBounds(0, 5, 80, 20);

            buttonGroupMiniEpoque.add(jRadioMiniEpoqueNO);
            jRadioMiniEpoqueNO.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
            jRadioMiniEpoqueNO.setForeground(new java.awt.Color(102, 102, 102));
            // The texts of the radio buttons and the heading label come from the application
            // resource map for this class, under keys of the form name.text.
            org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JpSceltaMiniEpoque.class);
            jRadioMiniEpoqueNO.setText(resourceMap.getString("jRadioMiniEpoqueNO.text", new Object[0])); // NOI18N
            jRadioMiniEpoqueNO.setFocusPainted(false);
            jRadioMiniEpoqueNO.setMargin(new java.awt.Insets(2, 0, 2, 0));
            jRadioMiniEpoqueNO.setName("jRadioMiniEpoqueNO"); // NOI18N
            jRadioMiniEpoqueNO.setOpaque(false);
            jRadioMiniEpoqueNO.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jRadioMiniEpoqueNOActionPerformed(evt);
                  }
            });
            jpSceltaMiniEpoque.add(jRadioMiniEpoqueNO);
            // From left to right the row holds the quantity 2 button at x 76, the quantity 4
            // button at 158 and NO at 235, all on the line of the title label.
            jRadioMiniEpoqueNO.setBounds(235, 5, 50, 21);

            buttonGroupMiniEpoque.add(jRadioMiniEpoqueSI_qta4);
            jRadioMiniEpoqueSI_qta4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
            jRadioMiniEpoqueSI_qta4.setForeground(new java.awt.Color(102, 102, 102));
            jRadioMiniEpoqueSI_qta4.setText(resourceMap.getString("jRadioMiniEpoqueSI_qta4.text", new Object[0])); // NOI18N
            jRadioMiniEpoqueSI_qta4.setFocusPainted(false);
            jRadioMiniEpoqueSI_qta4.setMargin(new java.awt.Insets(2, 0, 2, 0));
            jRadioMiniEpoqueSI_qta4.setName("jRadioMiniEpoqueSI_qta4"); // NOI18N
            jRadioMiniEpoqueSI_qta4.setOpaque(false);
            jRadioMiniEpoqueSI_qta4.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jRadioMiniEpoqueSI_qta4ActionPerformed(evt);
                  }
            });
            jpSceltaMiniEpoque.add(jRadioMiniEpoqueSI_qta4);
            jRadioMiniEpoqueSI_qta4.setBounds(158, 5, 75, 21);

            buttonGroupMiniEpoque.add(jRadioMiniEpoqueSI_qta2);
            jRadioMiniEpoqueSI_qta2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
            jRadioMiniEpoqueSI_qta2.setForeground(new java.awt.Color(102, 102, 102));
            jRadioMiniEpoqueSI_qta2.setText(resourceMap.getString("jRadioMiniEpoqueSI_qta2.text", new Object[0])); // NOI18N
            jRadioMiniEpoqueSI_qta2.setFocusPainted(false);
            jRadioMiniEpoqueSI_qta2.setMargin(new java.awt.Insets(2, 0, 2, 0));
            jRadioMiniEpoqueSI_qta2.setName("jRadioMiniEpoqueSI_qta2"); // NOI18N
            jRadioMiniEpoqueSI_qta2.setOpaque(false);
            jRadioMiniEpoqueSI_qta2.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jRadioMiniEpoqueSI_qta2ActionPerformed(evt);
                  }
            });
            jpSceltaMiniEpoque.add(jRadioMiniEpoqueSI_qta2);
            jRadioMiniEpoqueSI_qta2.setBounds(76, 5, 75, 21);

            txtIntestazioneMiniEpoque.setName("txtIntestazioneMiniEpoque"); // NOI18N
            jpSceltaMiniEpoque.add(txtIntestazioneMiniEpoque);
            // The heading field and its label sit on a second row below the buttons; refresh hides
            // both while NO is selected.
            txtIntestazioneMiniEpoque.setBounds(60, 50, 190, 20);

            lbIntestazioneMiniEpoque.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            lbIntestazioneMiniEpoque.setForeground(new java.awt.Color(102, 102, 102));
            lbIntestazioneMiniEpoque.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            lbIntestazioneMiniEpoque.setText(resourceMap.getString("lbIntestazioneMiniEpoque.text", new Object[0])); // NOI18N
            lbIntestazioneMiniEpoque.setName("lbIntestazioneMiniEpoque"); // NOI18N
            jpSceltaMiniEpoque.add(lbIntestazioneMiniEpoque);
            lbIntestazioneMiniEpoque.setBounds(59, 30, 190, 15);

            add(jpSceltaMiniEpoque, "card2");
      }

    /**
     * All three handlers do the same work: update the heading row first, then let the listener
     * recompute the total. A null listener is skipped.
     */
    private void jRadioMiniEpoqueNOActionPerformed(ActionEvent evt) {
        refresh();
        if (componentListener != null) {
            componentListener.calcolaTotalePerPreventivo();
        }
    }

    private void jRadioMiniEpoqueSI_qta4ActionPerformed(ActionEvent evt) {
        refresh();
        if (componentListener != null) {
            componentListener.calcolaTotalePerPreventivo();
        }
    }

    private void jRadioMiniEpoqueSI_qta2ActionPerformed(ActionEvent evt) {
        refresh();
        if (componentListener != null) {
            componentListener.calcolaTotalePerPreventivo();
        }
    }

    public void refresh() {
        // Does nothing while the panel is not visible, so a panel that is shown later keeps its
        // old heading visibility until refresh is called again.
        if (this.isVisible()) {
            // The heading row is shown only when a quantity, 2 or 4, is selected; with NO or no
            // selection it is hidden.
            boolean visibile = jRadioMiniEpoqueSI_qta4.isSelected() || jRadioMiniEpoqueSI_qta2.isSelected();
            if (visibile) {
                txtIntestazioneMiniEpoque.setVisible(true);
                lbIntestazioneMiniEpoque.setVisible(true);

            } else {
                txtIntestazioneMiniEpoque.setVisible(false);
                lbIntestazioneMiniEpoque.setVisible(false);
            }
        }
    }

    /**
     * @return the componentListener
     */
    public ComponentListener getComponentListener() {
        return componentListener;
    }

    /**
     * @param componentListener the componentListener to set
     */
    public void setComponentListener(ComponentListener componentListener) {
        this.componentListener = componentListener;
    }

    /**
     * Disabilita la scelta dei 2 o 4 per mini epoque, togliendo la selezione
     * se una delle due era selezionata
     */
    void disabilitaScelta() {
        // clearSelection leaves no button selected at all rather than selecting NO, so
        // getQtaSelected returns null afterwards. No action event fires here, so neither refresh
        // nor the listener runs.
        if (jRadioMiniEpoqueSI_qta4.isSelected() || jRadioMiniEpoqueSI_qta2.isSelected()) {
            buttonGroupMiniEpoque.clearSelection();
        }
        jRadioMiniEpoqueSI_qta4.setEnabled(false);
        jRadioMiniEpoqueSI_qta2.setEnabled(false);
    }

    /**
     * Riabilita la scelta dei 2 o 4 per mini epoque
     */
    void abilitaScelta() {
        // Only re-enables the two quantity buttons; a selection cleared by disabilitaScelta is not
        // restored, and the NO button is not touched.
        if (!jRadioMiniEpoqueSI_qta4.isEnabled()) {
            jRadioMiniEpoqueSI_qta4.setEnabled(true);
        }
        if (!jRadioMiniEpoqueSI_qta2.isEnabled()) {
            jRadioMiniEpoqueSI_qta2.setEnabled(true);
        }
    }
}

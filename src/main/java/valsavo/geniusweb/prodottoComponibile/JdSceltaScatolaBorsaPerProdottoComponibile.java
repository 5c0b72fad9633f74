/*
 * Modal, undecorated dialog that hosts a JpSceltaContenitorePerProdottoComponibile panel for
 * choosing a box or bag, and exposes the panel's choices only after an editable session that was
 * not abandoned. Both constructors delegate to commonConstructors, which builds the components,
 * stores state, initialises the panel and sizes the dialog. On opening, a preloaded OpzioniGenius
 * preselects its container in the panel. close records whether the user abandoned, and the three
 * getters consult that flag.
 */
package valsavo.geniusweb.prodottoComponibile;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.ProdottoPro;

public class JdSceltaScatolaBorsaPerProdottoComponibile extends JDialog {

    OrderInfoGui orderInfoGui;

    boolean editable;

    OpzioniGenius opzioniGeniusToLoad = null;

    public JdSceltaScatolaBorsaPerProdottoComponibile(OrderInfoGui orderInfoGui,
            Integer idFormatoProdottoPro, ProdottoPro prodottoPro, boolean editable, String albumPath, FormatoBookGenius formatoBookGenius, boolean ordineCompletato, boolean onAlbumCreation, OpzioniGenius opzioniGeniusToLoad) {
        // Modal over the order GUI's parent frame; passing a null owner makes commonConstructors
        // use the default size.
        super(orderInfoGui.getParentFrame(), true);
        commonConstructors(orderInfoGui,
                null,
                idFormatoProdottoPro, prodottoPro, editable, albumPath, formatoBookGenius, ordineCompletato, onAlbumCreation, opzioniGeniusToLoad);
    }

    public JdSceltaScatolaBorsaPerProdottoComponibile(OrderInfoGui orderInfoGui,
            JDialog owner,
            Integer idFormatoProdottoPro, ProdottoPro prodottoPro, boolean editable, String albumPath, FormatoBookGenius formatoBookGenius, boolean ordineCompletato, boolean onAlbumCreation, OpzioniGenius opzioniGeniusToLoad) {
        // Modal over the owning dialog, whose size drives this dialog's size.
        super(owner, true);
        commonConstructors(orderInfoGui,
                owner,
                idFormatoProdottoPro, prodottoPro, editable, albumPath, formatoBookGenius, ordineCompletato, onAlbumCreation, opzioniGeniusToLoad);
    }

    private void commonConstructors(OrderInfoGui orderInfoGui,
            JDialog owner,
            Integer idFormatoProdottoPro, ProdottoPro prodottoPro, boolean editable, String albumPath, FormatoBookGenius formatoBookGenius, boolean ordineCompletato, boolean onAlbumCreation, OpzioniGenius opzioniGeniusToLoad) {
        // setUndecorated throws if the dialog is already displayable; that failure is ignored and
        // the dialog stays decorated.
        try {
            setUndecorated(true);
        } catch (Throwable t) {
        }
        // Must run before the panel's initialize, since the panel field is created here.
        initComponents();
        this.editable = editable;
        this.orderInfoGui = orderInfoGui;
        this.opzioniGeniusToLoad = opzioniGeniusToLoad;
        jpSceltaContenitorePerProdottoComponibile1.initialize(orderInfoGui, this, idFormatoProdottoPro, prodottoPro, editable, albumPath, formatoBookGenius, ordineCompletato, onAlbumCreation, opzioniGeniusToLoad);
        // Default size used without an owner dialog. With an owner of 1200x800, the dialog becomes
        // 1180x780 and is centred on it.
        int width = 1100;
        int height = 700;
        Component componentRelativeTo;
        if (owner != null) {
            componentRelativeTo = owner;
            width = owner.getWidth() - 20;
            height = owner.getHeight() - 20;
        } else {
            componentRelativeTo = orderInfoGui.getParentFrame();
        }
        setSize(width, height);
        setLocationRelativeTo(componentRelativeTo);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jpExt = new JPanel();
        jpCenter = new JPanel();
        jpSceltaContenitorePerProdottoComponibile1 = new JpSceltaContenitorePerProdottoComponibile();

        // The window-close action does nothing, so leaving goes through close().
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // A CardLayout holding a single card makes that card fill the content pane.
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpCenter.setOpaque(false);
        jpCenter.setLayout(new CardLayout());

        jpCenter.add(jpSceltaContenitorePerProdottoComponibile1, "card2");

        jpExt.add(jpCenter);

        getContentPane().add(jpExt, "card2");

        pack();
    }//GEN-END:initComponents

    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Preselection waits for the window to open so it runs after the panel is initialised;
        // without options to load, the panel keeps its own initial state.
        if (opzioniGeniusToLoad != null) {
            ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile = opzioniGeniusToLoad.getContenitoreLibroPerProdottoComponibile(orderInfoGui.getFileProdotti());
            jpSceltaContenitorePerProdottoComponibile1.selectContenitoreLibro(contenitoreLibroPerProdottoComponibile);
        }
    }//GEN-LAST:event_formWindowOpened

    /**
     * Stays false unless the user confirms leaving in close(true).
     */
    boolean exitOnCancel = false;

    /**
     * With true, the user is asked to confirm. Answering no keeps the dialog open and the flag
     * unchanged. Disposing ends the modal session for whoever showed the dialog.
     */
    public void close(boolean _exitOnCancel) {
        if (_exitOnCancel) {
            int answer = JOptionPane.showConfirmDialog(this, "Le modifiche apportate andranno perse. Sei sicuro di voler uscire?", "Attenzione", JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                exitOnCancel = true;
                setVisible(false);
                dispose();
            }
        } else {
            exitOnCancel = false;
            setVisible(false);
            dispose();
        }
    }


    /**
     * Returns null when the dialog is read-only or was abandoned, and the panel's choice
     * otherwise; the two getters below follow the same rule.
     */
    public ContenitoreLibroPerProdottoComponibile getContenitoreLibroPerProdottoComponibileScelto() {
        if (!exitOnCancel && editable) {
            return jpSceltaContenitorePerProdottoComponibile1.getContenitoreLibroPerProdottoComponibileScelto();
        } else {
            return null;
        }
    }

    public PackagingChoice getPackagingChoiceMDF() {
        if (!exitOnCancel && editable) {
            return jpSceltaContenitorePerProdottoComponibile1.getPackagingChoiceMDF();
        } else {
            return null;
        }
    }

    public OpzioniBorsaPerProdottoComponibile getOpzioniBorsaPerProdottoComponibile() {
        if (!exitOnCancel && editable) {
            return jpSceltaContenitorePerProdottoComponibile1.getOpzioniBorsaPerProdottoComponibile();
        } else {
            return null;
        }
    }

//GEN-BEGIN:variables
    // Variables declaration - do not modify
    private JPanel jpCenter;
    private JPanel jpExt;
    private JpSceltaContenitorePerProdottoComponibile jpSceltaContenitorePerProdottoComponibile1;
    // End of variables declaration//GEN-END:variables

}

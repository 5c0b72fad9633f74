/*
 * Builds the white control strip shown with an order's page index: a 3D button, a picker for the
 * offset minibook cover photo with its path field and reset, a drag-and-drop hint label, and an
 * options bar with reset, UV-for-all, quantity, paper type, format and offset-combination
 * controls. Most handlers return at once when no JpOrdineGenius is attached or its eventsDisabled
 * flag is set. Otherwise they apply the change to every page in jpOrdineGenius.jpIndex and then
 * call pageChangingForOrderListener.propertyChanged() so the order can react. The panel also
 * registers itself as a drop target: dragging over it scrolls the index up, and drops on it are
 * always rejected. initComponents runs before the constructor stores the owner and sets the hand
 * cursors, because those cursor calls act on the components it creates.
 */
package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.utils.ImageUtils;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.JdExactNumberFileChooser;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JpOverIndex extends JPanel implements DropTargetListener {

    /**
     * Holds every localized label and message of this panel, read by key with getString. A key
     * missing from the bundle throws MissingResourceException at lookup time, so adding a label
     * means adding its key to the bundle too.
     */
    private ResourceBundle jpOverIndexResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JpOverIndex");

    /**
     * Owning order panel, whose index, options, listener and eventsDisabled flag the handlers use.
     * It is null when the panel is built with the no-argument constructor, and the guarded
     * handlers and dragOver then do nothing.
     */
    JpOrdineGenius jpOrdineGenius;
    
    protected JCheckBox jCheckBoxUVperTutti;
    protected JComboBox jComboBoxCombinazioniOffset;
    protected JComboBox jComboBoxFormatoMinibookFotografico;
    protected JComboBox jComboBoxTipoCartaPerTutti;
    public JButton jb3D;
    protected JButton jbReset;
    protected JButton jbResetCopertinaMinibookOffset;
    protected JButton jbScegliCambiaCopertinaMinibookOffset;
    private JPanel jp3D;
    protected JPanel jpCopertinaMiniBookOffset;
    private JPanel jpOptionsBar;
    private JPanel jpSup;
    protected JSpinner jsQta;
    protected JLabel lbCombinazioniOffset;
    private JLabel lbEmpty;
    private JLabel lbEmpty1;
    private JLabel lbEmpty2;
    private JLabel lbEmpty3;
    private JLabel lbEmpty4;
    private JLabel lbEmpty5;
    protected JLabel lbFormato;
    protected JLabel lbMsgCopertinaOffset;
    private JLabel lbMsgDragAndDrop;
    private JLabel lbQta;
    protected JLabel lbTipoCarta;
    protected JTextField txtPathCopertinaOffset;
    
    /**
     * Kept so the panel stays registered for drag events; the constructor creates it with this
     * panel as both component and listener.
     */
    protected DropTarget dropTarget;
    
    /**
     * Creates new form JpOverIndex
     */
    public JpOverIndex() {
        // Passes a null owner, so the guarded option handlers and the drag scrolling stay inert.
        this(null);
    }
    
    /**
     * Creates new form JpOverIndex
     */
    public JpOverIndex(JpOrdineGenius jpOrdineGenius) {
        // Components must exist before the hand-cursor calls below, which receive these fields.
        initComponents();
        
        this.jpOrdineGenius = jpOrdineGenius;
        
        SystemUtils.setHandCursorMouse(jCheckBoxUVperTutti);
        SystemUtils.setHandCursorMouse(jComboBoxCombinazioniOffset);
        SystemUtils.setHandCursorMouse(jComboBoxFormatoMinibookFotografico);
        SystemUtils.setHandCursorMouse(jComboBoxTipoCartaPerTutti);
        SystemUtils.setHandCursorMouse(jbReset);
        SystemUtils.setHandCursorMouse(jbResetCopertinaMinibookOffset);
        SystemUtils.setHandCursorMouse(jbScegliCambiaCopertinaMinibookOffset);
        SystemUtils.setHandCursorMouse(jb3D);
        SystemUtils.setHandCursorMouse(jsQta);
        
        // The true argument makes the drop target active at once, so the DropTargetListener
        // methods at the end of this class receive every drag that passes over the panel, for copy
        // or move actions.
        dropTarget =  new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this, true, null);
    }
    
    /**
     * Changes visibility, not the enabled state, so a hidden 3D button also leaves its space in
     * the null layout empty.
     */
    public void set3D_Enabled(boolean enabled) {
        jb3D.setVisible(enabled);
    }
    
    public void setOptionBarVisible(boolean visible) {
        jpOptionsBar.setVisible(visible);
    }
    
    /**
     * Replaces the drag-and-drop hint text that initComponents reads from the bundle.
     */
    public void setMessage(String mess) {
        lbMsgDragAndDrop.setText(mess);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jpSup = new JPanel();
        jp3D = new JPanel();
        jb3D = new JButton();
        jpCopertinaMiniBookOffset = new JPanel();
        txtPathCopertinaOffset = new JTextField();
        lbMsgCopertinaOffset = new JLabel();
        jbScegliCambiaCopertinaMinibookOffset = new JButton();
        jbResetCopertinaMinibookOffset = new JButton();
        lbMsgDragAndDrop = new JLabel();
        jpOptionsBar = new JPanel();
        jbReset = new JButton();
        lbEmpty4 = new JLabel();
        jCheckBoxUVperTutti = new JCheckBox();
        lbEmpty2 = new JLabel();
        jsQta = new JSpinner();
        lbQta = new JLabel();
        lbEmpty = new JLabel();
        jComboBoxTipoCartaPerTutti = new JComboBox();
        lbTipoCarta = new JLabel();
        lbEmpty1 = new JLabel();
        jComboBoxFormatoMinibookFotografico = new JComboBox();
        lbFormato = new JLabel();
        lbEmpty3 = new JLabel();
        jComboBoxCombinazioniOffset = new JComboBox();
        lbCombinazioniOffset = new JLabel();
        lbEmpty5 = new JLabel();

        setBackground(new Color(255, 255, 255));
        // Children stack in the order they are added: the jpSup strip, then the hint label, then
        // the options bar.
        setLayout(new PanelsLayoutRevisitedVertical());

        jpSup.setBackground(new Color(255, 255, 255));
        // Minimum, maximum and preferred sizes are all set to the same value, which gives the
        // layout a single fixed size for this top strip.
        jpSup.setMaximumSize(new Dimension(60, 60));
        jpSup.setMinimumSize(new Dimension(60, 60));
        jpSup.setPreferredSize(new Dimension(60, 60));
        jpSup.setLayout(new PanelsLayoutRevisitedHorizontal());

        jp3D.setBackground(new Color(255, 255, 255));
        jp3D.setMaximumSize(new Dimension(200, 200));
        jp3D.setMinimumSize(new Dimension(200, 200));
        // With a null layout the children are placed only by setBounds, here the 3D button at x
        // 40, y 10, sized 130 by 40 inside the 200 by 200 box.
        jp3D.setLayout(null);

        jb3D.setBackground(new Color(255, 0, 255));
        jb3D.setForeground(new Color(255, 0, 255));
        // The 3D icon comes from the application framework's resource map for this class, not from
        // jpOverIndexResources, so an Application instance must already exist when this panel is
        // built.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JpOverIndex.class);
        jb3D.setIcon(resourceMap.getIcon("jb3D.icon")); // NOI18N
        jb3D.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jb3DActionPerformed(evt);
            }
        });
        jp3D.add(jb3D);
        jb3D.setBounds(40, 10, 130, 40);

        jpSup.add(jp3D);

        jpCopertinaMiniBookOffset.setBackground(new Color(255, 255, 255));
        // Null layout with fixed bounds: the path field spans x 20 to 440, the choose button x 450
        // to 510 and the reset button x 520 to 580, all at y 20, with the message label above them
        // at y 0.
        jpCopertinaMiniBookOffset.setLayout(null);

        // Read-only, so the cover path changes only through the choose and reset handlers.
        txtPathCopertinaOffset.setEditable(false);
        jpCopertinaMiniBookOffset.add(txtPathCopertinaOffset);
        txtPathCopertinaOffset.setBounds(20, 20, 420, 20);

        lbMsgCopertinaOffset.setFont(new Font("Tahoma", Font.BOLD, 12));
        // The same key is used again by the cover reset handler to restore this text.
        lbMsgCopertinaOffset.setText(jpOverIndexResources.getString("NON_HAI_SELEZIONATO_LA_COPERTINA_PER_IL_MINIBOOK_OFFSET"));
        jpCopertinaMiniBookOffset.add(lbMsgCopertinaOffset);
        lbMsgCopertinaOffset.setBounds(20, 0, 410, 15);

        jbScegliCambiaCopertinaMinibookOffset.setFont(new Font("Tahoma", Font.BOLD, 12));
        jbScegliCambiaCopertinaMinibookOffset.setText(jpOverIndexResources.getString("SCEGLI"));
        jbScegliCambiaCopertinaMinibookOffset.setMargin(new Insets(2, 0, 2, 0));
        jbScegliCambiaCopertinaMinibookOffset.setPreferredSize(new Dimension(60, 23));
        jbScegliCambiaCopertinaMinibookOffset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbScegliCambiaCopertinaMinibookOffsetActionPerformed(evt);
            }
        });
        jpCopertinaMiniBookOffset.add(jbScegliCambiaCopertinaMinibookOffset);
        jbScegliCambiaCopertinaMinibookOffset.setBounds(450, 20, 60, 23);

        jbResetCopertinaMinibookOffset.setFont(new Font("Tahoma", Font.BOLD, 12));
        jbResetCopertinaMinibookOffset.setText(jpOverIndexResources.getString("RESET"));
        jbResetCopertinaMinibookOffset.setMargin(new Insets(2, 0, 2, 0));
        jbResetCopertinaMinibookOffset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbResetCopertinaMinibookOffsetActionPerformed(evt);
            }
        });
        jpCopertinaMiniBookOffset.add(jbResetCopertinaMinibookOffset);
        jbResetCopertinaMinibookOffset.setBounds(520, 20, 60, 23);

        jpSup.add(jpCopertinaMiniBookOffset);

        add(jpSup);

        lbMsgDragAndDrop.setBackground(new Color(226, 226, 255));
        lbMsgDragAndDrop.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbMsgDragAndDrop.setHorizontalAlignment(SwingConstants.CENTER);
        lbMsgDragAndDrop.setText(jpOverIndexResources.getString("PUOI_CAMBIARE_ORDINE_TRASCINANDO"));
        // Equal size hints give the hint label a fixed 25 by 25 size in the vertical stack;
        // setOpaque(true) is needed for its light blue background to paint.
        lbMsgDragAndDrop.setMaximumSize(new Dimension(25, 25));
        lbMsgDragAndDrop.setMinimumSize(new Dimension(25, 25));
        lbMsgDragAndDrop.setOpaque(true);
        lbMsgDragAndDrop.setPreferredSize(new Dimension(25, 25));
        add(lbMsgDragAndDrop);

        jpOptionsBar.setBackground(new Color(255, 255, 255));
        // Controls flow centered with 5 px horizontal and 10 px vertical gaps, and each lbEmpty
        // label is a 35 by 10 blank spacer between control groups.
        jpOptionsBar.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        jbReset.setFont(new Font("Tahoma", Font.BOLD, 10));
        jbReset.setText(jpOverIndexResources.getString("RESET"));
        jbReset.setFocusPainted(false);
        jbReset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbResetActionPerformed(evt);
            }
        });
        jpOptionsBar.add(jbReset);

        lbEmpty4.setPreferredSize(new Dimension(35, 10));
        jpOptionsBar.add(lbEmpty4);

        jCheckBoxUVperTutti.setBackground(new Color(255, 255, 255));
        jCheckBoxUVperTutti.setFont(new Font("Tahoma", Font.BOLD, 12));
        jCheckBoxUVperTutti.setText(jpOverIndexResources.getString("UV_PER_TUTTI"));
        jCheckBoxUVperTutti.setFocusPainted(false);
        jCheckBoxUVperTutti.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxUVperTuttiActionPerformed(evt);
            }
        });
        jpOptionsBar.add(jCheckBoxUVperTutti);

        lbEmpty2.setPreferredSize(new Dimension(35, 10));
        jpOptionsBar.add(lbEmpty2);

        jsQta.setPreferredSize(new Dimension(40, 20));
        // Fires on every value change of the spinner, including the programmatic setValue(1) in
        // the cover chooser handler.
        jsQta.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jsQtaStateChanged(evt);
            }
        });
        jpOptionsBar.add(jsQta);

        lbQta.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbQta.setText(jpOverIndexResources.getString("QTA"));
        // Each caption label is added after its control, so in the flow the caption sits to the
        // right of the spinner or combo it names.
        jpOptionsBar.add(lbQta);

        lbEmpty.setPreferredSize(new Dimension(35, 10));
        jpOptionsBar.add(lbEmpty);

        jComboBoxTipoCartaPerTutti.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxTipoCartaPerTuttiActionPerformed(evt);
            }
        });
        jpOptionsBar.add(jComboBoxTipoCartaPerTutti);

        lbTipoCarta.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbTipoCarta.setText(jpOverIndexResources.getString("CAMBIA_IL_TIPO_DI_CARTA_PER_TUTTI"));
        jpOptionsBar.add(lbTipoCarta);

        lbEmpty1.setPreferredSize(new Dimension(35, 10));
        jpOptionsBar.add(lbEmpty1);

        jComboBoxFormatoMinibookFotografico.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxFormatoMinibookFotograficoActionPerformed(evt);
            }
        });
        jpOptionsBar.add(jComboBoxFormatoMinibookFotografico);

        lbFormato.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbFormato.setText(jpOverIndexResources.getString("FORMATO"));
        jpOptionsBar.add(lbFormato);

        lbEmpty3.setPreferredSize(new Dimension(35, 10));
        jpOptionsBar.add(lbEmpty3);

        jComboBoxCombinazioniOffset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxCombinazioniOffsetActionPerformed(evt);
            }
        });
        jpOptionsBar.add(jComboBoxCombinazioniOffset);

        lbCombinazioniOffset.setFont(new Font("Tahoma", Font.BOLD, 12));
        lbCombinazioniOffset.setText(jpOverIndexResources.getString("COMBINAZIONI_OFFSET"));
        jpOptionsBar.add(lbCombinazioniOffset);

        lbEmpty5.setPreferredSize(new Dimension(35, 10));
        jpOptionsBar.add(lbEmpty5);

        add(jpOptionsBar);
    }

    /**
     * Rebuilds the page index from the XML files, starting at
     * JdOrdineGenius.startingPageIndexForPagesToOrder, so per-page edits made since the last build
     * are replaced by the newly created pages.
     */
    private void jbResetActionPerformed(ActionEvent evt) {
        if (jpOrdineGenius == null || jpOrdineGenius.eventsDisabled) return;
        
        // The old page components are removed before createPagesFromXmlFiles fills the index
        // again.
        jpOrdineGenius.jpIndex.removeAll();
        jpOrdineGenius.createPagesFromXmlFiles(JdOrdineGenius.startingPageIndexForPagesToOrder, null, false);
        
        // Only for the photo minibook is the paper-type combo put back on its first entry;
        // selecting it can fire the paper-type handler, which then applies that type to the
        // rebuilt pages.
        if (jpOrdineGenius.isForMiniBookFotografico()) {
            jComboBoxTipoCartaPerTutti.setSelectedIndex(0);
        }
        
        if (jpOrdineGenius.pageChangingForOrderListener != null) {
            jpOrdineGenius.pageChangingForOrderListener.propertyChanged();
        }
    }

    /**
     * Applies the checkbox state to every page in the index. The cast requires every item returned
     * by getAllItems to be an AlbumPageForOrder; any other component throws ClassCastException.
     */
    private void jCheckBoxUVperTuttiActionPerformed(ActionEvent evt) {
        if (jpOrdineGenius == null || jpOrdineGenius.eventsDisabled) return;
        
        Component[] comps = jpOrdineGenius.jpIndex.getAllItems();
        for (int i = 0; i < comps.length; i++) {                       
            AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder) comps [i];            
            albumPageForOrder.setUV(jCheckBoxUVperTutti.isSelected());                
        }
        
        // Only for orders whose type is like the base type is the choice also stored in the order
        // options, as the UV-for-all setting.
        if (jpOrdineGenius.opzioniGenius.isTypeOrderLikeBase()) {   
            jpOrdineGenius.opzioniGenius.setUvPerTutti(jCheckBoxUVperTutti.isSelected());
        }
        
        // The listener is notified after all pages are updated, so it sees the new UV state on
        // every page at once.
        if (jpOrdineGenius.pageChangingForOrderListener != null) {
            jpOrdineGenius.pageChangingForOrderListener.propertyChanged();
        }
    }

    /**
     * Sets the chosen TipoCartaGenius on each page in the index, under the same cast rule as the
     * UV handler, then notifies the listener once after the loop.
     */
    private void jComboBoxTipoCartaPerTuttiActionPerformed(ActionEvent evt) {
        if (jpOrdineGenius == null || jpOrdineGenius.eventsDisabled) return;
  
        TipoCartaGenius tipoCartaScelto = (TipoCartaGenius) jComboBoxTipoCartaPerTutti.getSelectedItem();
        
        Component[] comps = jpOrdineGenius.jpIndex.getAllItems();
        for (int i = 0; i < comps.length; i++) {                       
            AlbumPageForOrder albumPageForOrder = (AlbumPageForOrder) comps [i];
            albumPageForOrder.setTipoCarta(tipoCartaScelto);    
        }

        if (jpOrdineGenius.pageChangingForOrderListener != null) {
            jpOrdineGenius.pageChangingForOrderListener.propertyChanged();
        }
    }

    /**
     * Changes no state here; it only tells the listener that the format selection changed, unless
     * events are disabled.
     */
    private void jComboBoxFormatoMinibookFotograficoActionPerformed(ActionEvent evt) {
        if (jpOrdineGenius == null || jpOrdineGenius.eventsDisabled) return;
        
        if (jpOrdineGenius.pageChangingForOrderListener != null) {
            jpOrdineGenius.pageChangingForOrderListener.propertyChanged();
        }
    }

    /**
     * Like the format handler, it only forwards the change of offset combination to the listener.
     */
    private void jComboBoxCombinazioniOffsetActionPerformed(ActionEvent evt) {
        if (jpOrdineGenius == null || jpOrdineGenius.eventsDisabled) return;
        
        if (jpOrdineGenius.pageChangingForOrderListener != null) {
            jpOrdineGenius.pageChangingForOrderListener.propertyChanged();
        }
    }

    /**
     * Only notifies the listener of the new quantity; the value itself stays in the spinner.
     */
    private void jsQtaStateChanged(ChangeEvent evt) {
        if (jpOrdineGenius == null || jpOrdineGenius.eventsDisabled) return;
        
        if (jpOrdineGenius.pageChangingForOrderListener != null) {
            jpOrdineGenius.pageChangingForOrderListener.propertyChanged();
        }
    }

    /**
     * Hands the 3D view over to the order panel.
     */
    private void jb3DActionPerformed(ActionEvent evt) {
        jpOrdineGenius.show3D();
    }

    /**
     * The prompt gives the current book format as width x height. The chooser is given 1 as its
     * count and the order's file filter, and its selection is read right after setVisible returns.
     */
    private void jbScegliCambiaCopertinaMinibookOffsetActionPerformed(ActionEvent evt) {
        FormatoBookGenius formatoGenius = jpOrdineGenius.opzioniGenius.getFormatoBookGenius();
        
        String mess1 = jpOverIndexResources.getString("SCEGLI_UNA_FOTO_PER_LA_COPERTINA_DEL_MINIBOOK_OFFSET");
        String mess2 = jpOverIndexResources.getString("LA_FOTO_DEVE_ESSER_IN_PROPORZIONE_CON_") + " " + formatoGenius.width + "x" + formatoGenius.height + "!";
        
        JdExactNumberFileChooser jdExactNumberFileChooser = new JdExactNumberFileChooser(null, 1, mess1, mess2);
        jdExactNumberFileChooser.setTitle(jpOverIndexResources.getString("SCEGLI_LA_FOTO_PER_LA_COPERTINA_DEL_MINIBOOK_OFFSET"));
        jdExactNumberFileChooser.setFileFilter(jpOrdineGenius.fileFilter);
        jdExactNumberFileChooser.setVisible(true);

        CImageListItem[] chosen = jdExactNumberFileChooser.getSelectedItems();
        // A null or empty selection, as on cancel, leaves the cover, the message and the quantity
        // unchanged; with several items only the first one is used.
        if (chosen != null && chosen.length > 0) {
            File chosenFile = new File(chosen[0].fileInfo.fullPath);
            double w = jpOrdineGenius.opzioniGenius.getFormatoBookGenius().width;
            double h = jpOrdineGenius.opzioniGenius.getFormatoBookGenius().height;
            
            String userImagePathForCopertina = chosenFile.getAbsolutePath();
            // When checkProportion rejects the image against the format's width and height, an
            // error dialog names the file and the expected w x h, and the method returns with the
            // previous cover kept.
            if (!ImageUtils.checkProportion(1, userImagePathForCopertina, w, h, false, 0.5)) {
                String mess = jpOverIndexResources.getString("ATTENZIONE_IL_FILE") + "\n" + userImagePathForCopertina + "\n" + jpOverIndexResources.getString("NON_IN_PROPORZIONE_CON_IL_FORMATO_SCELTO_") + " (" + w + "x" + h + ")!\n\n";
                JOptionPane.showMessageDialog(this, mess, jpOverIndexResources.getString("ERRORE"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            // The accepted path is stored in the read-only field and the "not selected" message is
            // cleared.
            txtPathCopertinaOffset.setText(chosenFile.getAbsolutePath());
            lbMsgCopertinaOffset.setText("");
            
            // Choosing a cover resets the quantity to 1; if that changes the spinner value,
            // jsQtaStateChanged runs and notifies the listener when events are enabled.
            jsQta.setValue(new Integer(1));
        }
    }

    /**
     * Clears the stored cover path and restores the "not selected" message; the quantity set when
     * the cover was chosen is left as it is.
     */
    private void jbResetCopertinaMinibookOffsetActionPerformed(ActionEvent evt) {
        txtPathCopertinaOffset.setText("");
        lbMsgCopertinaOffset.setText(jpOverIndexResources.getString("NON_HAI_SELEZIONATO_LA_COPERTINA_PER_IL_MINIBOOK_OFFSET"));
    }

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {
        // dragOver fires again and again while a drag stays over this panel, so each call scrolls
        // the index up by 20 and holding a drag here keeps moving it toward earlier pages.
        if (jpOrdineGenius == null) return;
        jpOrdineGenius.jpIndex.scrollUp(20);
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    @Override
    public void dragExit(DropTargetEvent dte) {
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
        // Every drop here is refused, so the panel only acts as a scroll zone while pages are
        // dragged in the index.
        dtde.rejectDrop();
    }
}

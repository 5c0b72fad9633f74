/*
 * Modal dialog where the user sets up one single offset print product and sees a live price quote
 * for it. The constructor builds the list of paper types from one of two sources: the minicard
 * template's static list, or the die (fustella) linked to the product. It puts an empty
 * placeholder at the head of the list, then builds the widgets. The caller must then call
 * setOpzioniStampaOffsetLiberoSingolo, because the spinner, the paper combo and the UV and
 * tassativo checkboxes all feed calcolaPreventivo_creaOpzioni, which writes into that options
 * object. OK checks the choices and closes the dialog. Annulla clears the object, so the getter
 * then returns null.
 */
package valsavo.opzioniOffset;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.offset.Fustella;
import valsavo.commonsapp.offset.IdentificatoreTipoCartaOffset;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.commonsapp.offset.OpzioniOffsetStatic;
import valsavo.commonsapp.offset.TemplateOffsetSingolo;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.menu.ProdottoForMenu;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog per template offset con prodotto singolo pro
 */
public class JdOpzioniTemplateOffsetSingoloPro extends JDialog 
{
    /**
     * Bundle read only for the two warnings that OK shows when the paper type or the UV choice is
     * missing.
     */
    private ResourceBundle resources = ResourceBundle.getBundle ("valsavo/opzioniOffset/resources/JdOpzioniTemplateOffsetSingoloPro"); 

    
    
    /**
     * Options object that the dialog edits in place. It is set from outside by
     * setOpzioniStampaOffsetLiberoSingolo and updated on every recalculation. Annulla sets it to
     * null, so the getter tells the caller whether the dialog was confirmed.
     */
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    FileProdotti fileProdotti;
    
    /**
     * Backing list of the paper combo box. The JComboBox is built on this same Vector, and index 0
     * always holds the empty placeholder element.
     */
    Vector <TipoCartaOffset> tipiCartaDisponibili;
    
    /**
     * Product being configured: it decides where the paper types come from, and whether a die id
     * is copied into the options.
     */
    ProdottoForMenu prodottoForMenu;

    /**
     * Gives the parent frame for modality and centring, the product name for the border title, and
     * the flag that shows the VAT label.
     */
    OrderInfoGui orderInfoGui;
    
    public JdOpzioniTemplateOffsetSingoloPro(OrderInfoGui orderInfoGui, ProdottoForMenu prodottoForMenu, FileProdotti fileProdotti)
    {
        // Passing true makes the dialog modal over the order window's frame.
        super(orderInfoGui.getParentFrame(), true);
        
        this.orderInfoGui = orderInfoGui;
        this.fileProdotti = fileProdotti;
        
        this.prodottoForMenu = prodottoForMenu;
        
        //Creo la lista dei tipi di carta disponibili, che sarà usata per costruire la jComboTipoCarta
        tipiCartaDisponibili = new Vector<>();
        
        // ---- caricamento tipi di carta ---- /
        
        Integer idTemplateOffsetSingolo = prodottoForMenu.getIdTemplateOffsetSingolo();
        
        // The minicard template id takes priority: when it matches, the die list is not read even
        // if the product also has a die.
        if (idTemplateOffsetSingolo != null && idTemplateOffsetSingolo.intValue()== TemplateOffsetSingolo.ID_TEMPLATE_MINICARD)
        {
            // The loop condition also checks the static list for null, so a missing list just
            // leaves the combo with the placeholder only.
            for (int i=0; MiniCardPerTemplateOffsetPro.listaIdentificatoriTipoCartaPerId != null && i<MiniCardPerTemplateOffsetPro.listaIdentificatoriTipoCartaPerId.size(); i++)
            {
                IdentificatoreTipoCartaOffset currIdentificatoreTipoCartaPerId = MiniCardPerTemplateOffsetPro.listaIdentificatoriTipoCartaPerId.get(i);

                // Minicard entries are looked up by the pair of id and print id. The die branch
                // below uses only the print id.
                TipoCartaOffset tipoCartaOffset = OpzioniOffsetStatic.getTipoCarta(currIdentificatoreTipoCartaPerId.getId(), currIdentificatoreTipoCartaPerId.getIdPerStampa());

                tipiCartaDisponibili.add(tipoCartaOffset);
            }        
        }
        else if (prodottoForMenu.isFustella())
        {
            Fustella fustella = prodottoForMenu.getFustella();

            ArrayList<Integer> listaIdTipiCartaOffset = fustella.getListaIdPerStampaTipiCartaOffset();

            // A null list of ids is treated like an empty one.
            for (int i=0; listaIdTipiCartaOffset != null && i<listaIdTipiCartaOffset.size(); i++)
            {
                Integer idTipoCarta = listaIdTipiCartaOffset.get(i);

                TipoCartaOffset tipoCartaOffset = OpzioniOffsetStatic.getTipoCartaForIdStampa(idTipoCarta);

                tipiCartaDisponibili.add(tipoCartaOffset);
            }
        }
        
        // The placeholder is inserted after filling, at index 0, so it becomes the combo's first
        // item and its initial selection. For example, three die papers give a list of
        // placeholder, A, B, C.
        tipiCartaDisponibili.add(0, TipoCartaOffset.getEmptyElement());
        
        // initComponents must run after the list is complete, because the combo box is created
        // directly on tipiCartaDisponibili.
        initComponents();
        
        // The hidden panel holds the quantity spinner, so the quantity changes only through the
        // plus and minus buttons, and its text is shown in lbDescrizioneQta.
        jpSupNonVisible.setVisible(false);
        // The VAT note appears only when the order says VAT is to be added to the shown price.
        lbIva.setVisible(orderInfoGui.isIvaDaAggiungere());

        SystemUtils.setTitleToPanelWithTitledBorder(prodottoForMenu.getNomeProdotto(orderInfoGui), jpExt);
        SystemUtils.setHandCursorMouse(jCheckBoxSenzaCorrezione);
        SystemUtils.setHandCursorMouse(jCheckBoxTassativo);
        SystemUtils.setHandCursorMouse(jCheckBoxUV_NO);
        SystemUtils.setHandCursorMouse(jCheckBoxUV_SI);
        SystemUtils.setHandCursorMouse(jComboTipoCarta);
        SystemUtils.setHandCursorMouse(jbAnnulla);
        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jbDecrementa);
        SystemUtils.setHandCursorMouse(jbIncrementa);
        
        
        // The fixed size overrides the size that pack() gave at the end of initComponents.
        setSize(500, 320);
        setLocationRelativeTo(orderInfoGui.getParentFrame());
    }
    
    
    /**
     * True from construction until setOpzioniStampaOffsetLiberoSingolo finishes. While true,
     * calcolaPreventivo_creaOpzioni returns at once, so events fired while the widgets are being
     * set up or filled in code never touch the still-null or half-loaded options object.
     */
    private boolean disableEvents = true;
    
    
    
    /**
     * Loads an options object into the widgets and then computes the first quote. When forCreation
     * is true, only the quantity is copied, so UV stays unchosen and the paper stays on the
     * placeholder until the user picks them. When editable is false, every input is disabled and
     * the dialog only displays the values.
     */
    public void setOpzioniStampaOffsetLiberoSingolo(OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo, boolean editable, boolean forCreation)
    {
        this.opzioniStampaOffsetLiberoSingolo = opzioniStampaOffsetLiberoSingolo;
        
        // Set again because this method can be called more than once. The setValue and
        // setSelectedItem calls below fire change and action events that must not trigger a
        // recalculation halfway through loading.
        disableEvents = true;
        
        // The spinner model's minimum is 1, so a quantity below 1 is not a valid value for this
        // model.
        jsQta.setValue(opzioniStampaOffsetLiberoSingolo.getQta());
        
        if (!forCreation)
        {
            // Selecting one of the two grouped boxes deselects the other, so exactly one UV choice
            // is restored.
            if (opzioniStampaOffsetLiberoSingolo.isUV()) jCheckBoxUV_SI.setSelected(true);
            else jCheckBoxUV_NO.setSelected(true);

            if (opzioniStampaOffsetLiberoSingolo.isSenzaCorrezione()) jCheckBoxSenzaCorrezione.setSelected(true);
            else  jCheckBoxSenzaCorrezione.setSelected(false);

            // This line only ever selects the box. When the stored flag is false, the box keeps
            // whatever state it already has.
            if (opzioniStampaOffsetLiberoSingolo.isTassativo()) jCheckBoxTassativo.setSelected(true);

            TipoCartaOffset tipoCartaOffset = opzioniStampaOffsetLiberoSingolo.getTipoCartaOffset();
            // On this non-editable combo, setSelectedItem changes the selection only if an equal
            // item is in the list. Otherwise the previous selection, usually the placeholder,
            // stays.
            jComboTipoCarta.setSelectedItem(tipoCartaOffset);
        }
       
        // The plus and minus buttons are the only way to change the hidden spinner, so disabling
        // them locks the quantity.
        jbDecrementa.setEnabled(editable);
        jbIncrementa.setEnabled(editable);
         
        jCheckBoxUV_SI.setEnabled(editable);
        jCheckBoxUV_NO.setEnabled(editable);
        
  
        jCheckBoxSenzaCorrezione.setEnabled(editable);
        jCheckBoxTassativo.setEnabled(editable);

        jComboTipoCarta.setEnabled(editable);
        
        
        // Events are turned back on before the explicit recalculation, because
        // calcolaPreventivo_creaOpzioni would otherwise return without doing anything. The call
        // fills the quantity and price labels from the loaded state.
        disableEvents = false;
        calcolaPreventivo_creaOpzioni();    
    }
   
    

    private ButtonGroup buttonGroupUV;
    private JCheckBox jCheckBoxSenzaCorrezione;
    private JCheckBox jCheckBoxTassativo;
    private JCheckBox jCheckBoxUV_NO;
    private JCheckBox jCheckBoxUV_SI;
    private JComboBox jComboTipoCarta;
    private JLabel jLabel1;
    private JButton jbAnnulla;
    private JButton jbDecrementa;
    private JButton jbIncrementa;
    private JButton jbOK;
    private JPanel jpCenter;
    private JPanel jpEmpty;
    private JPanel jpEmpty1;
    private JPanel jpEmpty2;
    private JPanel jpEmpty3;
    private JPanel jpExt;
    private JPanel jpExtra;
    private JPanel jpInf;
    private JPanel jpOptions;
    private JPanel jpPreventivo;
    private JPanel jpQta;
    private JPanel jpSupNonVisible;
    private JPanel jpTipoCarta;
    private JPanel jpUV;
    private JSpinner jsQta;
    private JLabel lbDescrizioneQta;
    private JLabel lbIva;
    private JLabel lbNumFogli;
    private JLabel lbPreventivo;
    private JLabel lbTipoCarta;


    
    /**
     * Creates the component tree: one white outer panel stacked vertically with the hidden spinner
     * row, the paper row, the options row, the quantity and price row, and the button row.
     * Listeners are attached here but do nothing useful until disableEvents is cleared.
     */
    private void initComponents() 
    {

        buttonGroupUV = new ButtonGroup();
        jpExt = new JPanel();
        jpSupNonVisible = new JPanel();
        jsQta = new JSpinner();
        lbNumFogli = new JLabel();
        jLabel1 = new JLabel();
        jpTipoCarta = new JPanel();
        jComboTipoCarta = new JComboBox<>(tipiCartaDisponibili);
        lbTipoCarta = new JLabel();
        jpOptions = new JPanel();
        jpUV = new JPanel();
        jCheckBoxUV_SI = new JCheckBox();
        jCheckBoxUV_NO = new JCheckBox();
        jpEmpty3 = new JPanel();
        jpExtra = new JPanel();
        jCheckBoxSenzaCorrezione = new JCheckBox();
        jCheckBoxTassativo = new JCheckBox();
        jpCenter = new JPanel();
        jpEmpty = new JPanel();
        jpQta = new JPanel();
        jbIncrementa = new JButton();
        jbDecrementa = new JButton();
        lbDescrizioneQta = new JLabel();
        jpEmpty1 = new JPanel();
        jpPreventivo = new JPanel();
        lbPreventivo = new JLabel();
        lbIva = new JLabel();
        jpEmpty2 = new JPanel();
        jpInf = new JPanel();
        jbAnnulla = new JButton();
        jbOK = new JButton();

        // The window's close button is ignored, so the dialog closes only through Annulla or a
        // successful OK.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        // Texts, colours and icons come from the Swing Application Framework resource map for this
        // class, while the validation messages come from the separate ResourceBundle field.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdOpzioniTemplateOffsetSingoloPro.class);
        jpExt.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 12))); // NOI18N
        jpExt.setName("jpExt"); // NOI18N
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpSupNonVisible.setBackground(new Color(204, 204, 204));
        jpSupNonVisible.setMaximumSize(new Dimension(20, 20));
        jpSupNonVisible.setMinimumSize(new Dimension(20, 20));
        jpSupNonVisible.setName("jpSupNonVisible"); // NOI18N
        jpSupNonVisible.setPreferredSize(new Dimension(20, 20));

        jsQta.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        // Starts at 1, minimum 1, no maximum, step 1. A decrement at 1 is refused by the model, so
        // the quantity never reaches 0.
        jsQta.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jsQta.setName("jsQta"); // NOI18N
        // Every change to the value, whether it comes from the buttons or from code, leads to a
        // recalculation.
        jsQta.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsQtaStateChanged(evt);
            }
        });
        jpSupNonVisible.add(jsQta);

        lbNumFogli.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbNumFogli.setText("Num. fogli");
        lbNumFogli.setName("lbNumFogli"); // NOI18N
        jpSupNonVisible.add(lbNumFogli);

        jLabel1.setFont(new Font("Tahoma", Font.ITALIC, 12)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 0));
        jLabel1.setText("------ PANNELLO NON VISIBILE--------");
        jLabel1.setName("jLabel1"); // NOI18N
        jpSupNonVisible.add(jLabel1);

        jpExt.add(jpSupNonVisible);

        jpTipoCarta.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("jpInterni.border.matteColor"))); // NOI18N
        jpTipoCarta.setMaximumSize(new Dimension(40, 40));
        jpTipoCarta.setMinimumSize(new Dimension(40, 40));
        jpTipoCarta.setName("jpTipoCarta"); // NOI18N
        jpTipoCarta.setOpaque(false);
        jpTipoCarta.setPreferredSize(new Dimension(40, 40));

        jComboTipoCarta.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jComboTipoCarta.setName("jComboTipoCarta"); // NOI18N
        // An action event also fires when setSelectedItem is called in code, and that is why
        // loading code raises disableEvents first.
        jComboTipoCarta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboTipoCartaActionPerformed(evt);
            }
        });

        lbTipoCarta.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        lbTipoCarta.setText(resourceMap.getString("lbTipoCarta.text")); // NOI18N
        lbTipoCarta.setName("lbTipoCarta"); // NOI18N

        GroupLayout jpTipoCartaLayout = new GroupLayout(jpTipoCarta);
        jpTipoCarta.setLayout(jpTipoCartaLayout);
        jpTipoCartaLayout.setHorizontalGroup(
            jpTipoCartaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpTipoCartaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jComboTipoCarta, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lbTipoCarta)
                .addContainerGap(64, Short.MAX_VALUE))
        );
        jpTipoCartaLayout.setVerticalGroup(
            jpTipoCartaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jpTipoCartaLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jpTipoCartaLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jComboTipoCarta, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(lbTipoCarta))
                .addContainerGap())
        );

        jpExt.add(jpTipoCarta);

        jpOptions.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("jpInterni.border.matteColor"))); // NOI18N
        jpOptions.setMaximumSize(new Dimension(66, 66));
        jpOptions.setMinimumSize(new Dimension(66, 66));
        jpOptions.setName("jpOptions"); // NOI18N
        jpOptions.setOpaque(false);
        jpOptions.setPreferredSize(new Dimension(66, 66));

        jpUV.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("jpUV.border.title"), TitledBorder.CENTER, TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 12))); // NOI18N
        jpUV.setName("jpUV"); // NOI18N
        jpUV.setOpaque(false);
        jpUV.setPreferredSize(new Dimension(150, 50));
        jpUV.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // Adding both checkboxes to the ButtonGroup makes them act like radio buttons. Neither
        // starts selected, which is the "no choice made" state that OK rejects.
        buttonGroupUV.add(jCheckBoxUV_SI);
        jCheckBoxUV_SI.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxUV_SI.setText(resourceMap.getString("jCheckBoxUV_SI.text")); // NOI18N
        jCheckBoxUV_SI.setContentAreaFilled(false);
        jCheckBoxUV_SI.setFocusPainted(false);
        jCheckBoxUV_SI.setName("jCheckBoxUV_SI"); // NOI18N
        jCheckBoxUV_SI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxUV_SIActionPerformed(evt);
            }
        });
        jpUV.add(jCheckBoxUV_SI);

        buttonGroupUV.add(jCheckBoxUV_NO);
        jCheckBoxUV_NO.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxUV_NO.setText(resourceMap.getString("jCheckBoxUV_NO.text")); // NOI18N
        jCheckBoxUV_NO.setFocusPainted(false);
        jCheckBoxUV_NO.setName("jCheckBoxUV_NO"); // NOI18N
        jCheckBoxUV_NO.setOpaque(false);
        jCheckBoxUV_NO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxUV_NOActionPerformed(evt);
            }
        });
        jpUV.add(jCheckBoxUV_NO);

        jpOptions.add(jpUV);

        jpEmpty3.setBackground(new Color(255, 255, 255));
        jpEmpty3.setMinimumSize(new Dimension(20, 20));
        jpEmpty3.setName("jpEmpty3"); // NOI18N
        jpEmpty3.setPreferredSize(new Dimension(35, 35));

        GroupLayout jpEmpty3Layout = new GroupLayout(jpEmpty3);
        jpEmpty3.setLayout(jpEmpty3Layout);
        jpEmpty3Layout.setHorizontalGroup(
            jpEmpty3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 35, Short.MAX_VALUE)
        );
        jpEmpty3Layout.setVerticalGroup(
            jpEmpty3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 35, Short.MAX_VALUE)
        );

        jpOptions.add(jpEmpty3);

        jpExtra.setName("jpExtra"); // NOI18N
        jpExtra.setOpaque(false);
        jpExtra.setPreferredSize(new Dimension(150, 50));
        jpExtra.setLayout(new PanelsLayoutRevisitedVertical());

        jCheckBoxSenzaCorrezione.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxSenzaCorrezione.setText(resourceMap.getString("jCheckBoxSenzaCorrezione.text")); // NOI18N
        jCheckBoxSenzaCorrezione.setFocusPainted(false);
        jCheckBoxSenzaCorrezione.setName("jCheckBoxSenzaCorrezione"); // NOI18N
        jCheckBoxSenzaCorrezione.setOpaque(false);
        jCheckBoxSenzaCorrezione.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxSenzaCorrezioneActionPerformed(evt);
            }
        });
        jpExtra.add(jCheckBoxSenzaCorrezione);

        jCheckBoxTassativo.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jCheckBoxTassativo.setText(resourceMap.getString("jCheckBoxTassativo.text")); // NOI18N
        jCheckBoxTassativo.setContentAreaFilled(false);
        jCheckBoxTassativo.setFocusPainted(false);
        jCheckBoxTassativo.setName("jCheckBoxTassativo"); // NOI18N
        jCheckBoxTassativo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxTassativoActionPerformed(evt);
            }
        });
        jpExtra.add(jCheckBoxTassativo);

        jpOptions.add(jpExtra);

        jpExt.add(jpOptions);

        jpCenter.setBackground(new Color(255, 255, 255));
        jpCenter.setMaximumSize(new Dimension(85, 85));
        jpCenter.setMinimumSize(new Dimension(85, 85));
        jpCenter.setName("jpCenter"); // NOI18N
        jpCenter.setPreferredSize(new Dimension(85, 85));
        jpCenter.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpEmpty.setBackground(new Color(255, 255, 255));
        jpEmpty.setMinimumSize(new Dimension(5, 5));
        jpEmpty.setName("jpEmpty"); // NOI18N
        jpEmpty.setPreferredSize(new Dimension(15, 15));

        GroupLayout jpEmptyLayout = new GroupLayout(jpEmpty);
        jpEmpty.setLayout(jpEmptyLayout);
        jpEmptyLayout.setHorizontalGroup(
            jpEmptyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 9, Short.MAX_VALUE)
        );
        jpEmptyLayout.setVerticalGroup(
            jpEmptyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 85, Short.MAX_VALUE)
        );

        jpCenter.add(jpEmpty);

        jpQta.setBackground(new Color(255, 255, 255));
        jpQta.setMaximumSize(new Dimension(225, 225));
        jpQta.setMinimumSize(new Dimension(225, 225));
        jpQta.setName("jpQta"); // NOI18N
        jpQta.setPreferredSize(new Dimension(225, 225));

        // The icon is loaded from the classpath next to this package.
        jbIncrementa.setIcon(new ImageIcon(getClass().getResource("/valsavo/opzioniOffset/Orb-Blue-Plus-24.png"))); // NOI18N
        jbIncrementa.setBorderPainted(false);
        jbIncrementa.setContentAreaFilled(false);
        jbIncrementa.setFocusPainted(false);
        jbIncrementa.setMargin(new Insets(0, 0, 0, 0));
        jbIncrementa.setName("jbIncrementa"); // NOI18N
        // The button works on mouse press rather than on an action event, so the spinner update
        // starts as soon as the button goes down.
        jbIncrementa.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jbIncrementaMousePressed(evt);
            }
        });

        jbDecrementa.setIcon(new ImageIcon(getClass().getResource("/valsavo/opzioniOffset/Orb-Blue-Minus-24.png"))); // NOI18N
        jbDecrementa.setBorderPainted(false);
        jbDecrementa.setContentAreaFilled(false);
        jbDecrementa.setFocusPainted(false);
        jbDecrementa.setMargin(new Insets(0, 0, 0, 0));
        jbDecrementa.setName("jbDecrementa"); // NOI18N
        jbDecrementa.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jbDecrementaMousePressed(evt);
            }
        });

        lbDescrizioneQta.setBackground(new Color(230, 230, 251));
        lbDescrizioneQta.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbDescrizioneQta.setForeground(new Color(0, 0, 153));
        lbDescrizioneQta.setHorizontalAlignment(SwingConstants.CENTER);
        // The border colour comes from the resource map, and the label's text is filled by
        // calcolaPreventivo_creaOpzioni.
        lbDescrizioneQta.setBorder(BorderFactory.createLineBorder(resourceMap.getColor("lbDescrizioneQta.border.lineColor"), 2)); // NOI18N
        lbDescrizioneQta.setName("lbDescrizioneQta"); // NOI18N
        lbDescrizioneQta.setOpaque(true);

        GroupLayout jpQtaLayout = new GroupLayout(jpQta);
        jpQta.setLayout(jpQtaLayout);
        jpQtaLayout.setHorizontalGroup(
            jpQtaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jpQtaLayout.createSequentialGroup()
                .addContainerGap()
                .add(lbDescrizioneQta, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jpQtaLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jbIncrementa, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jbDecrementa))
                .add(434, 434, 434))
        );
        jpQtaLayout.setVerticalGroup(
            jpQtaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jpQtaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpQtaLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(lbDescrizioneQta, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
                    .add(jpQtaLayout.createSequentialGroup()
                        .add(jbIncrementa)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jbDecrementa)))
                .addContainerGap())
        );

        jpCenter.add(jpQta);

        jpEmpty1.setBackground(new Color(255, 255, 255));
        jpEmpty1.setMinimumSize(new Dimension(5, 5));
        jpEmpty1.setName("jpEmpty1"); // NOI18N
        jpEmpty1.setPreferredSize(new Dimension(15, 15));

        GroupLayout jpEmpty1Layout = new GroupLayout(jpEmpty1);
        jpEmpty1.setLayout(jpEmpty1Layout);
        jpEmpty1Layout.setHorizontalGroup(
            jpEmpty1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 9, Short.MAX_VALUE)
        );
        jpEmpty1Layout.setVerticalGroup(
            jpEmpty1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 85, Short.MAX_VALUE)
        );

        jpCenter.add(jpEmpty1);

        jpPreventivo.setBackground(new Color(255, 255, 255));
        jpPreventivo.setMaximumSize(new Dimension(220, 220));
        jpPreventivo.setMinimumSize(new Dimension(220, 220));
        jpPreventivo.setName("jpPreventivo"); // NOI18N

        lbPreventivo.setBackground(new Color(230, 230, 251));
        lbPreventivo.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lbPreventivo.setForeground(new Color(0, 0, 153));
        lbPreventivo.setHorizontalAlignment(SwingConstants.CENTER);
        // This label shows the formatted total, or nothing while the placeholder paper is
        // selected.
        lbPreventivo.setBorder(BorderFactory.createLineBorder(resourceMap.getColor("lbPreventivo.border.lineColor"), 2)); // NOI18N
        lbPreventivo.setName("lbPreventivo"); // NOI18N
        lbPreventivo.setOpaque(true);

        lbIva.setText(resourceMap.getString("lbIva.text")); // NOI18N
        lbIva.setName("lbIva"); // NOI18N

        GroupLayout jpPreventivoLayout = new GroupLayout(jpPreventivo);
        jpPreventivo.setLayout(jpPreventivoLayout);
        jpPreventivoLayout.setHorizontalGroup(
            jpPreventivoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jpPreventivoLayout.createSequentialGroup()
                .add(50, 50, 50)
                .add(lbPreventivo, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lbIva)
                .addContainerGap(24, Short.MAX_VALUE))
        );
        jpPreventivoLayout.setVerticalGroup(
            jpPreventivoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jpPreventivoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpPreventivoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jpPreventivoLayout.createSequentialGroup()
                        .add(24, 24, 24)
                        .add(lbIva))
                    .add(lbPreventivo, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE))
                .addContainerGap())
        );

        jpCenter.add(jpPreventivo);

        jpEmpty2.setBackground(new Color(255, 255, 255));
        jpEmpty2.setMinimumSize(new Dimension(5, 5));
        jpEmpty2.setName("jpEmpty2"); // NOI18N
        jpEmpty2.setPreferredSize(new Dimension(15, 15));

        GroupLayout jpEmpty2Layout = new GroupLayout(jpEmpty2);
        jpEmpty2.setLayout(jpEmpty2Layout);
        jpEmpty2Layout.setHorizontalGroup(
            jpEmpty2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 9, Short.MAX_VALUE)
        );
        jpEmpty2Layout.setVerticalGroup(
            jpEmpty2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 85, Short.MAX_VALUE)
        );

        jpCenter.add(jpEmpty2);

        jpExt.add(jpCenter);

        jpInf.setMaximumSize(new Dimension(65, 65));
        jpInf.setMinimumSize(new Dimension(65, 65));
        jpInf.setName("jpInf"); // NOI18N
        jpInf.setOpaque(false);
        jpInf.setPreferredSize(new Dimension(65, 65));

        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setFocusPainted(false);
        jbAnnulla.setName("jbAnnulla"); // NOI18N
        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
        jbAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpInf.add(jbAnnulla);

        jbOK.setIcon(resourceMap.getIcon("jbOK.icon")); // NOI18N
        jbOK.setContentAreaFilled(false);
        // Not default-capable, so pressing Enter does not fire OK as the root pane's default
        // button.
        jbOK.setDefaultCapable(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(resourceMap.getIcon("jbOK.pressedIcon")); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        // The content pane uses CardLayout with this single card, so jpExt fills the whole dialog.
        getContentPane().add(jpExt, "card2");

        // The packed size is replaced right after by the constructor's setSize.
        pack();
    }

    
    
    
    /**
     * Selecting Yes for UV changes the price, so the quote is recomputed.
     */
    private void jCheckBoxUV_SIActionPerformed(ActionEvent evt) 
    {
        calcolaPreventivo_creaOpzioni();
    }

    private void jCheckBoxUV_NOActionPerformed(ActionEvent evt) 
    {
        calcolaPreventivo_creaOpzioni();
    }
     
    /**
     * The tassativo flag goes into the options and can change the total.
     */
    private void jCheckBoxTassativoActionPerformed(ActionEvent evt) 
    {
        calcolaPreventivo_creaOpzioni();
    }
    
    /**
     * Choosing the placeholder again does nothing. The options keep the last real paper type and
     * the shown price stays as it was.
     */
    private void jComboTipoCartaActionPerformed(ActionEvent evt) 
    {
        // The cast holds because the combo is built only from TipoCartaOffset items.
        TipoCartaOffset tipoCartaOffsetSelezionata = (TipoCartaOffset)jComboTipoCarta.getSelectedItem();   
        
        if (tipoCartaOffsetSelezionata.isEmptyElement())
            return;
        
        calcolaPreventivo_creaOpzioni();
    } 

    /**
     * Clearing the options before closing is how the caller, through the getter, learns that the
     * dialog was cancelled.
     */
    private void jbAnnullaActionPerformed(ActionEvent evt) 
    {
        opzioniStampaOffsetLiberoSingolo = null;

        // dispose releases the window and ends the modal wait in the caller's setVisible(true).
        dispose();
        setVisible(false);
    }

    private void jbOKActionPerformed(ActionEvent evt) 
    {
        // Recomputing first makes the options match the widgets even if the last change fired no
        // event, for example the Senza Correzione checkbox, whose handler is empty.
        calcolaPreventivo_creaOpzioni();
        
        
        //Controllo sul tipo di carta scelto
        
        TipoCartaOffset tipoCartaOffset = (TipoCartaOffset)jComboTipoCarta.getSelectedItem();
        
        // The placeholder means no paper was chosen. The return keeps the modal dialog open so the
        // user can fix it.
        if (tipoCartaOffset != null && tipoCartaOffset.isEmptyElement())
        {
            JOptionPane.showMessageDialog(this, resources.getString("DEVI_SCEGLIERE_UN_TIPO_DI_CARTA"));
            return;
        }        
        
        //controllo sul tipo di trattamento UV
        
        if (!jCheckBoxUV_SI.isSelected() && !jCheckBoxUV_NO.isSelected()) 
        {
            // A UV choice is required: with neither box of the group selected, the dialog stays
            // open.
            JOptionPane.showMessageDialog(this,resources.getString("INDICA_SE_DESIDERI_IL_TRATTAMENTO_UV"));
            return;
        }
        
        // Unlike Annulla, this keeps opzioniStampaOffsetLiberoSingolo, so the caller gets the
        // filled-in object.
        dispose();
        setVisible(false);
    }       

    /**
     * Intentionally empty. The checkbox state is read only when another control triggers a
     * recalculation or when OK is pressed.
     */
    private void jCheckBoxSenzaCorrezioneActionPerformed(ActionEvent evt) 
    {      
    }
    
    /**
     * Each press starts a new JSpinnerSimulatingThread with the increment operation, the pressed
     * button and the hidden spinner. Any value it sets on jsQta comes back through
     * jsQtaStateChanged.
     */
    private void jbIncrementaMousePressed(MouseEvent evt) 
    {
        JSpinnerSimulatingThread t = new JSpinnerSimulatingThread(JSpinnerSimulatingThread.OP_INCREMENT, jbIncrementa, jsQta);
        t.start();
    }
        
    /**
     * Same as the increment handler, but with the decrement operation. The spinner model's minimum
     * of 1 limits how far it can go.
     */
    private void jbDecrementaMousePressed(MouseEvent evt) 
    {
        JSpinnerSimulatingThread t = new JSpinnerSimulatingThread(JSpinnerSimulatingThread.OP_DECREMENT, jbDecrementa, jsQta);
        t.start();
    }
    
    /**
     * The spinner changes only through the buttons or through setValue in the loading method.
     */
    private void jsQtaStateChanged(ChangeEvent evt) 
    {
        calcolaPreventivo_creaOpzioni();
    }
    
    /**
     * Legge le opzioni scelte nei campi e le imposta in opzioniStampaOffsetLiberoSingolo,
     * poi mostra il preventivo nel label preventivo dell'interfaccia
     */
    private void calcolaPreventivo_creaOpzioni()
    {
        // Returns while disableEvents is true. Before the options object is set, the calls below
        // would dereference null.
        if (disableEvents) return;

        
        // The model is a SpinnerNumberModel built from Integer values, so the value is an Integer.
        final int qta = (Integer)jsQta.getValue();
         
        opzioniStampaOffsetLiberoSingolo.setQta(qta);        

        if (jCheckBoxUV_SI.isSelected()) opzioniStampaOffsetLiberoSingolo.setUV(true);
        else opzioniStampaOffsetLiberoSingolo.setUV(false);

        if (jCheckBoxSenzaCorrezione.isSelected()) opzioniStampaOffsetLiberoSingolo.setSenzaCorrezione(true);
        else opzioniStampaOffsetLiberoSingolo.setSenzaCorrezione(false);
        
        if (jCheckBoxTassativo.isSelected()) opzioniStampaOffsetLiberoSingolo.setTassativo(true);
        else opzioniStampaOffsetLiberoSingolo.setTassativo(false);
        
        TipoCartaOffset tipoCartaOffsetSelezionata = (TipoCartaOffset)jComboTipoCarta.getSelectedItem();   
        
        // The placeholder is never written into the options, so an empty selection leaves any
        // paper type already stored.
        if (!tipoCartaOffsetSelezionata.isEmptyElement()) opzioniStampaOffsetLiberoSingolo.setTipoCartaOffset(tipoCartaOffsetSelezionata);
        
        // Only die products carry a die id. For other products the options' die id is not touched
        // here.
        if (prodottoForMenu.isFustella())
            opzioniStampaOffsetLiberoSingolo.setIdFustella(prodottoForMenu.getIdFustella());

        
        // The quantity text is built by the options object from the quantity just set, so it comes
        // after all the setters.
        lbDescrizioneQta.setText(opzioniStampaOffsetLiberoSingolo.getDescrizioneForQuantitativi());

        // No paper type means no quote. The label is cleared and the stored quote price is not
        // updated.
        if (tipoCartaOffsetSelezionata.isEmptyElement())
        {
            lbPreventivo.setText("");
        }
        else 
        {
            // The total is computed by the options object from everything set above. For example,
            // after the quantity goes from 1 to 2, this call runs with qta 2.
            final BigDecimal totale = opzioniStampaOffsetLiberoSingolo.calcolaTotale();

            // The BigDecimal is turned into a double only for formatting and storage, so very
            // small fractions may be rounded.
            String costoTotale = MathFormatter.formatValuta(totale.doubleValue());

            lbPreventivo.setText("Euro "+costoTotale);

            // The quote shown on screen is also stored in the options, so the caller gets the same
            // figure the user saw.
            opzioniStampaOffsetLiberoSingolo.setPrezzoPreventivo(totale.doubleValue());
        }    
    }
    
      
    /**
     * Returns null after Annulla. After OK, or before any button is pressed, it returns the object
     * given to setOpzioniStampaOffsetLiberoSingolo, updated with the dialog's choices.
     */
    public OpzioniStampaOffsetLiberoSingolo getOpzioniStampaOffsetLiberoSingolo() 
    {
        return opzioniStampaOffsetLiberoSingolo;
    }
}

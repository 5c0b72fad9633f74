/*
 * Shows the stored orders in a table and lets the user select, open, delete, duplicate, masterizza
 * or send them. The constructor only builds the widgets. initialize must then run before any user
 * action, because the handlers read orderInfoGui, and it also sets up the table model, the
 * renderers and which command buttons stay. loadOrdini fills the table from the static
 * OrderInfo.ordersList. The button handlers check the selection (checkSelectedOrders for
 * masterizza and send), ask for confirmation through JdOptionPane and pass the chosen OrderInfo
 * objects to listaOrdiniHelper. The listener callbacks write the results of masterizza and sending
 * back into the table model by order id.
 */
package valsavo.ordine.listaordini;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

import valsavo.awts.JTableButtonRenderer;
import valsavo.awts.JdOptionPane;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.invio.InvioListener;
import valsavo.prodotti.recording.MasterizzazioneListener;
import valsavo.utils.SystemUtils;
import valsavo.webservices.CustomStub;

public class JpListaOrdini extends JPanel implements MasterizzazioneListener, InvioListener
{
    /**
     * Shared by every instance and read at each lookup, so replacing it in myLocaleChanged affects
     * only texts fetched afterwards. Texts already placed on widgets, such as tooltips and the
     * checkbox label, keep their old value until they are set again.
     */
    private static ResourceBundle jpListaOrdiniResources = ResourceBundle.getBundle("valsavo/ordine/listaordini/resources/JpListaOrdini");
    
    public static void myLocaleChanged()
    {
        // ResourceBundle.getBundle resolves against the current default locale, so this picks up a
        // locale switch made before the call.
        jpListaOrdiniResources = ResourceBundle.getBundle("valsavo/ordine/listaordini/resources/JpListaOrdini");
    }
    
    /**
     * Holds the rows and their selection flags. The handlers read selected rows and order ids from
     * here, and the JTable's own selection is used only in the mouse handler.
     */
    TableOrdiniDataModel tableOrdiniDataModel = new TableOrdiniDataModel();
    
    /**
     * Null until initialize runs. The handlers and checkSelectedOrders dereference it for the
     * parent frame and the settings, so initialize must come before any user action.
     */
    OrderInfoGui orderInfoGui;
    
    /**
     * Receives the open, delete, duplicate, masterizza and send requests. Most call sites skip the
     * call when it is null, which turns that action into a no-op.
     */
    public ListaOrdiniHelper listaOrdiniHelper;
    /** Creates new form JpListaOrdini */
    public JpListaOrdini() 
    {
        // Only builds the widgets; the table shows tableOrdiniDataModel only after initialize
        // installs it.
        initComponents();
    }
    
    /**
     * Connects the panel to its context and finishes the table setup, so it needs the widgets from
     * initComponents and runs after the constructor. systemMode and userTypeForTableDataModel go
     * to the model unchanged, together with two capability flags read from orderInfoGui.
     */
    public void initialize(ListaOrdiniHelper _listaOrdiniHelper, OrderInfoGui _orderInfoGui, int systemMode, int userTypeForTableDataModel)
    {
        orderInfoGui = _orderInfoGui;
        listaOrdiniHelper = _listaOrdiniHelper;
        
        ImageIcon iconOrdine = new ImageIcon(getClass().getResource("/"+"valsavo"+"/"+"ordine"+"/"+"listaordini"+"/"+"images"+"/"+"pacco.png"));
        tableOrdiniDataModel.initialize(userTypeForTableDataModel, jTableOrdini, systemMode, iconOrdine, orderInfoGui.isCompletamentoOrdineDaProgramma(), orderInfoGui.isMasterizzazioneConsentita());
        // The model is initialized before it is installed, so the table builds its columns from a
        // model that is already configured.
        jTableOrdini.setModel(tableOrdiniDataModel);
        
        jTableOrdini.setSelectionBackground(new Color(138,178,244));
        jTableOrdini.setOpaque(false);
        // The JLabel and String renderers wrap the table's current defaults, so ordinary rendering
        // is still done by Swing's renderers. The String wrapper also gets the model, so it can
        // read row data.
        TableCellRenderer defaultRenderer = jTableOrdini.getDefaultRenderer(JLabel.class);
        jTableOrdini.setDefaultRenderer(JLabel.class, new JTableButtonRenderer(defaultRenderer));
        jTableOrdini.setDefaultRenderer(String.class, new TableOrdiniStringRenderer(jTableOrdini.getDefaultRenderer(String.class), tableOrdiniDataModel));
        jTableOrdini.setGridColor(Color.white);
        jTableOrdini.setRowHeight(50);
        jTableOrdini.setRowSelectionAllowed(false);
        jTableOrdini.setShowVerticalLines(false);   
        
        // Must follow setModel. JTable builds its column model when the model is set, and the
        // column sizes can only be applied to those columns.
        tableOrdiniDataModel.setColumnsSize();
        
        jScrollPaneTableOrdini.setBackground(new Color(240,240,240));
        // The viewport, the table and, through prepareRenderer, every cell are non-opaque, so
        // whatever the scroll pane paints behind them shows through.
        jScrollPaneTableOrdini.getViewport().setOpaque(false);
        
        Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        jbDeleteSelectedOrders.setCursor(handCursor);
        jbDeleteSelectedOrders.setToolTipText(jpListaOrdiniResources.getString("CANCELLA_GLI_ORDINI_SELEZIONATI"));
        jbMasterizza.setCursor(handCursor);
        jbMasterizza.setToolTipText(jpListaOrdiniResources.getString("MASTERIZZA_GLI_ORDINI_CORRENTI"));
        jbSendOrdersForIntermediario.setCursor(handCursor);
        jbSendOrdersForIntermediario.setToolTipText(jpListaOrdiniResources.getString("INVIA_GLI_ORDINI_SELEZIONATI"));
        // AbstractButton ignores presses that come within 1500 ms of the previous one, so a quick
        // double click does not start the send twice.
        jbSendOrdersForIntermediario.setMultiClickThreshhold(1500);
        jbDuplicateOrder.setCursor(handCursor);
        jbDuplicateOrder.setToolTipText(jpListaOrdiniResources.getString("DUPLICA_L'ORDINE_SELEZIONATO"));
        
        // Removed buttons are never added back. The send handler still repeats this permission
        // check itself.
        if (!orderInfoGui.isInvioMultiploConsentito())
        {
            jpCommandsOrdini.remove(jbSendOrdersForIntermediario);
        }
        // The masterizza button stays only when both conditions hold: the system is Windows and
        // the GUI allows masterizza. If either is false, the button is removed.
        if ((!SystemUtils.isWindows()) || (!orderInfoGui.isMasterizzazioneConsentita()))
        {
            jpCommandsOrdini.remove(jbMasterizza);
        }
    }
    
    /**
     * Rebuilds the table from the static OrderInfo.ordersList. It starts with removeAll, so the
     * rows match the list's current content and no stale rows remain.
     */
    public void loadOrdini()
    {
        tableOrdiniDataModel.removeAll();
        // Example: with ordersList [A, B, C] the loop adds C, then B, then A, so the list's last
        // element becomes row 0.
        for (int i = OrderInfo.ordersList.size()-1; i >= 0; i--) //vado all'indietro: la tabella mostra la lista in ordine inverso
        {
            OrderInfo currentOrderInfo = OrderInfo.ordersList.get(i);
                    tableOrdiniDataModel.addOrder(currentOrderInfo);
        }
    }
    
    /**
     * Public way to open an order by id from outside the table. Like the double-click path, it
     * does nothing when there is no helper.
     */
    public void apriOrdine(int orderId)
    {
        if (listaOrdiniHelper != null)
        {
            listaOrdiniHelper.apriOrdine(orderId);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The widgets are created first and configured below. The five strips are added to this
        // panel in this order: title, select-all, table, hints, commands.
        jpTitleListaOrdini = new javax.swing.JPanel();
        lbTitleListaOrdini = new javax.swing.JLabel();
        jpSelectOrders = new javax.swing.JPanel();
        jCheckSelezionaOrdini = new javax.swing.JCheckBox();
        jScrollPaneTableOrdini = new valsavo.awts.JScrollPaneWithBackgroundImage(jTableOrdini);
        jTableOrdini = new javax.swing.JTable()
        {

            // Every component returned by a renderer is made non-opaque, so a cell does not paint
            // its own background over the table's transparent background.
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
            {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) 
                {
                    ((JComponent)c).setOpaque(false);
                }
                return c;
            }

        };
        jpSuggerimentiPerListaOrdini = new javax.swing.JPanel();
        lbSuggerimentoListaOrdini2 = new javax.swing.JLabel();
        jpCommandsOrdini = new javax.swing.JPanel();
        jbDeleteSelectedOrders = new javax.swing.JButton();
        jbMasterizza = new javax.swing.JButton();
        jbSendOrdersForIntermediario = new javax.swing.JButton();
        jbDuplicateOrder = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setName("Form"); // NOI18N
        // Each fixed strip below sets its minimum, maximum and preferred size to the same value,
        // for example 40x40 for the title and 45x45 for the commands. The table's scroll pane sets
        // only a preferred size of 450x450.
        setLayout(new PanelsLayoutRevisitedVertical());

        jpTitleListaOrdini.setBackground(new java.awt.Color(255, 255, 255));
        jpTitleListaOrdini.setMaximumSize(new java.awt.Dimension(40, 40));
        jpTitleListaOrdini.setMinimumSize(new java.awt.Dimension(40, 40));
        jpTitleListaOrdini.setName("jpTitleListaOrdini"); // NOI18N
        jpTitleListaOrdini.setPreferredSize(new java.awt.Dimension(40, 40));
        // A CardLayout with a single card makes the title label fill the whole panel.
        jpTitleListaOrdini.setLayout(new CardLayout());

        lbTitleListaOrdini.setBackground(new java.awt.Color(255, 255, 255));
        lbTitleListaOrdini.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Icons and the hint text come from the Swing Application Framework resource map for this
        // class, while the checkbox text comes from jpListaOrdiniResources.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JpListaOrdini.class);
        lbTitleListaOrdini.setIcon(resourceMap.getIcon("lbTitleListaOrdini.icon")); // NOI18N
        lbTitleListaOrdini.setName("lbTitleListaOrdini"); // NOI18N
        lbTitleListaOrdini.setOpaque(true);
        jpTitleListaOrdini.add(lbTitleListaOrdini, "card2");

        add(jpTitleListaOrdini);

        jpSelectOrders.setBackground(new java.awt.Color(255, 255, 255));
        jpSelectOrders.setMaximumSize(new java.awt.Dimension(25, 25));
        jpSelectOrders.setMinimumSize(new java.awt.Dimension(25, 25));
        jpSelectOrders.setName("jpSelectOrders"); // NOI18N
        jpSelectOrders.setPreferredSize(new java.awt.Dimension(25, 25));
        // With a null layout the checkbox is positioned only by the setBounds call below: x 20, in
        // a 400x23 box.
        jpSelectOrders.setLayout(null);

        jCheckSelezionaOrdini.setText(jpListaOrdiniResources.getString("SELEZIONA_TUTTI")); // NOI18N
        jCheckSelezionaOrdini.setContentAreaFilled(false);
        jCheckSelezionaOrdini.setName("jCheckSelezionaOrdini"); // NOI18N
        jCheckSelezionaOrdini.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckSelezionaOrdiniActionPerformed(evt);
            }
        });
        jpSelectOrders.add(jCheckSelezionaOrdini);
        jCheckSelezionaOrdini.setBounds(20, 0, 400, 23);

        add(jpSelectOrders);

        jScrollPaneTableOrdini.setName("jScrollPaneTableOrdini"); // NOI18N
        jScrollPaneTableOrdini.setOpaque(false);
        jScrollPaneTableOrdini.setPreferredSize(new java.awt.Dimension(450, 450));

        jTableOrdini.setFont(new java.awt.Font("Tahoma 15", java.awt.Font.BOLD, 12)); // NOI18N
        jTableOrdini.setForeground(new java.awt.Color(0, 51, 255));
        jTableOrdini.setName("jTableOrdini"); // NOI18N
        jTableOrdini.setOpaque(false);
        jTableOrdini.setRowHeight(50);
        jTableOrdini.setRowSelectionAllowed(false);
        jTableOrdini.setShowVerticalLines(false);
        jTableOrdini.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableOrdiniMouseClicked(evt);
            }
        });
        jScrollPaneTableOrdini.setViewportView(jTableOrdini);
        jScrollPaneTableOrdini.getViewport().setBackground(Color.white);

        add(jScrollPaneTableOrdini);

        jpSuggerimentiPerListaOrdini.setBackground(new java.awt.Color(233, 232, 232));
        jpSuggerimentiPerListaOrdini.setMaximumSize(new java.awt.Dimension(15, 15));
        jpSuggerimentiPerListaOrdini.setMinimumSize(new java.awt.Dimension(15, 15));
        jpSuggerimentiPerListaOrdini.setName("jpSuggerimentiPerListaOrdini"); // NOI18N
        jpSuggerimentiPerListaOrdini.setPreferredSize(new java.awt.Dimension(15, 15));
        // GridLayout(1,0) gives the single hint label the whole strip.
        jpSuggerimentiPerListaOrdini.setLayout(new GridLayout(1,0));

        lbSuggerimentoListaOrdini2.setBackground(new java.awt.Color(230, 230, 230));
        lbSuggerimentoListaOrdini2.setFont(new java.awt.Font("Tahoma 10", java.awt.Font.BOLD, 12));
        lbSuggerimentoListaOrdini2.setForeground(new java.awt.Color(100, 100, 100));
        lbSuggerimentoListaOrdini2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbSuggerimentoListaOrdini2.setText(resourceMap.getString("lbSuggerimentoListaOrdini2.text")); // NOI18N
        lbSuggerimentoListaOrdini2.setName("lbSuggerimentoListaOrdini2"); // NOI18N
        jpSuggerimentiPerListaOrdini.add(lbSuggerimentoListaOrdini2);

        add(jpSuggerimentiPerListaOrdini);

        jpCommandsOrdini.setBackground(new java.awt.Color(255, 255, 255));
        jpCommandsOrdini.setMaximumSize(new java.awt.Dimension(45, 45));
        jpCommandsOrdini.setMinimumSize(new java.awt.Dimension(45, 45));
        jpCommandsOrdini.setName("jpCommandsOrdini"); // NOI18N
        jpCommandsOrdini.setPreferredSize(new java.awt.Dimension(45, 45));

        jbDeleteSelectedOrders.setIcon(resourceMap.getIcon("jbDeleteSelectedOrders.icon")); // NOI18N
        jbDeleteSelectedOrders.setBorder(null);
        jbDeleteSelectedOrders.setContentAreaFilled(false);
        jbDeleteSelectedOrders.setName("jbDeleteSelectedOrders"); // NOI18N
        jbDeleteSelectedOrders.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbDeleteSelectedOrdersActionPerformed(evt);
            }
        });
        jpCommandsOrdini.add(jbDeleteSelectedOrders);

        jbMasterizza.setIcon(resourceMap.getIcon("jbMasterizza.icon")); // NOI18N
        jbMasterizza.setBorder(null);
        jbMasterizza.setContentAreaFilled(false);
        jbMasterizza.setName("jbMasterizza"); // NOI18N
        jbMasterizza.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbMasterizzaActionPerformed(evt);
            }
        });
        jpCommandsOrdini.add(jbMasterizza);

        jbSendOrdersForIntermediario.setIcon(resourceMap.getIcon("jbSendOrdersForIntermediario.icon")); // NOI18N
        jbSendOrdersForIntermediario.setBorder(null);
        jbSendOrdersForIntermediario.setContentAreaFilled(false);
        jbSendOrdersForIntermediario.setName("jbSendOrdersForIntermediario"); // NOI18N
        jbSendOrdersForIntermediario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbSendOrdersForIntermediarioActionPerformed(evt);
            }
        });
        jpCommandsOrdini.add(jbSendOrdersForIntermediario);

        jbDuplicateOrder.setIcon(resourceMap.getIcon("jbDuplicateOrder.icon")); // NOI18N
        jbDuplicateOrder.setBorder(null);
        jbDuplicateOrder.setContentAreaFilled(false);
        jbDuplicateOrder.setName("jbDuplicateOrder"); // NOI18N
        jbDuplicateOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbDuplicateOrderActionPerformed(evt);
            }
        });
        jpCommandsOrdini.add(jbDuplicateOrder);

        add(jpCommandsOrdini);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets the selection flag of every row to match the checkbox and swaps its label, so one
     * checkbox works both to select all and to deselect all.
     */
    private void jCheckSelezionaOrdiniActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckSelezionaOrdiniActionPerformed
    {//GEN-HEADEREND:event_jCheckSelezionaOrdiniActionPerformed
        if (jCheckSelezionaOrdini.isSelected())
        {
            tableOrdiniDataModel.setSelectedForAll(true);
            jCheckSelezionaOrdini.setText(jpListaOrdiniResources.getString("DESELEZIONA"));
        } else
        {
            tableOrdiniDataModel.setSelectedForAll(false);
            jCheckSelezionaOrdini.setText(jpListaOrdiniResources.getString("SELEZIONA_TUTTI"));
        }
    }//GEN-LAST:event_jCheckSelezionaOrdiniActionPerformed

    /**
     * A click in the COL_SELECTION column writes that cell's current value back through
     * setSelected for the clicked row. A double click in any other column opens the order whose id
     * is in that row. The model keeps the id as text, so it is parsed to an int here.
     */
    private void jTableOrdiniMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jTableOrdiniMouseClicked
    {//GEN-HEADEREND:event_jTableOrdiniMouseClicked
        if (jTableOrdini.getSelectedColumn() == TableOrdiniDataModel.COL_SELECTION)
        {
            int row = jTableOrdini.getSelectedRow();
            // getSelectedRow returns -1 when no row is selected, and then the selection path does
            // nothing.
            if (row >= 0)
            {
                boolean selected = (Boolean)tableOrdiniDataModel.getValueAt(row, TableOrdiniDataModel.COL_SELECTION);
                tableOrdiniDataModel.setSelected(selected, row);
            }
        } else if (evt.getClickCount() == 2)
        {
            int row = jTableOrdini.getSelectedRow();
            int orderId = Integer.parseInt(tableOrdiniDataModel.getIdAt(row));
            if (listaOrdiniHelper != null)
            {
                listaOrdiniHelper.apriOrdine(orderId);
            }
        }
    }//GEN-LAST:event_jTableOrdiniMouseClicked

    /**
     * Needs at least one selected row and a confirmation. It then collects the OrderInfo objects
     * by id, lets the helper delete them, removes the rows from the model and resets the
     * select-all checkbox to unchecked.
     */
    private void jbDeleteSelectedOrdersActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbDeleteSelectedOrdersActionPerformed
    {//GEN-HEADEREND:event_jbDeleteSelectedOrdersActionPerformed
        int[] selectedRows = tableOrdiniDataModel.getSelectedRows();
        if (selectedRows.length <= 0)
        {
            String mess = jpListaOrdiniResources.getString("NON_HAI_SELEZIONATO_NESSUN_ORDINE");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
            JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }

        String mess = jpListaOrdiniResources.getString("VUOI_CANCELLARE_GLI_ORDINI_SELEZIONATI");
        JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("CONFERMA_CANCELLAZIONE"), mess,
        JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);
        int answer = jd.getAnswer();
        // Only EXIT_ON_OK goes on; any other answer returns without changing anything.
        if (answer == JdOptionPane.EXIT_ON_OK)
        {
            // The OrderInfo objects are gathered while selectedRows still indexes the rows being
            // deleted; removeSelected runs only after the helper call.
            ArrayList<OrderInfo> ordersToDelete = new ArrayList<OrderInfo>();
            for (int i = 0; i < selectedRows.length; i++)
            {
                String currentId = tableOrdiniDataModel.getIdAt(selectedRows[i]);
                OrderInfo currentOrderInfo = OrderInfo.getOrderInfoPerId(Integer.parseInt(currentId));
                ordersToDelete.add(currentOrderInfo);
            }
            if (listaOrdiniHelper != null)
            {
                listaOrdiniHelper.eliminaOrdini(ordersToDelete);
            }
            // The rows leave the table even when listaOrdiniHelper is null.
            tableOrdiniDataModel.removeSelected(selectedRows);
            jCheckSelezionaOrdini.setText(jpListaOrdiniResources.getString("SELEZIONA_TUTTI"));
            jCheckSelezionaOrdini.setSelected(false);
           }
    }//GEN-LAST:event_jbDeleteSelectedOrdersActionPerformed

    /**
     * Duplicates exactly one selected order. The checkMaxNumeroOrdiniInLista gate runs first, and
     * if it fails the method returns without a message of its own. With 0 selected rows it uses
     * the no-selection message, with 2 or more the multi-order message, and both end the method.
     */
    private void duplicaOrdine()
    {
        if (!OrderInfo.checkMaxNumeroOrdiniInLista())
        {
            return;
        }
        int[] selectedRows = tableOrdiniDataModel.getSelectedRows();

        String mess = null;
        if (selectedRows.length <= 0)
        {
            mess = jpListaOrdiniResources.getString("NON_HAI_SELEZIONATO_NESSUN_ORDINE");
        }
        // The two checks exclude each other, so at most one message is set. mess stays null only
        // when exactly one row is selected.
        if (selectedRows.length > 1)
        {
            mess = jpListaOrdiniResources.getString("DUPLICA_SU_PIU_ORDINI");
        }

        if (mess != null)
        {
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
            JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }

        mess = jpListaOrdiniResources.getString("VUOI_DUPLICARE_L'ORDINE_SELEZIONATO");
        JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("CONFERMA_DUPLICAZIONE"), mess,
        JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_SI_NO);
        int answer = jd.getAnswer();
        if (answer == JdOptionPane.EXIT_ON_OK)
        {
            // selectedRows holds exactly one row at this point, as the checks above require.
            String currentId = tableOrdiniDataModel.getIdAt(selectedRows[0]);
            OrderInfo currentOrderInfo = OrderInfo.getOrderInfoPerId(Integer.parseInt(currentId));
            if (listaOrdiniHelper != null)
            {
                listaOrdiniHelper.duplicaOrdine(currentOrderInfo);
            }
            jCheckSelezionaOrdini.setText(jpListaOrdiniResources.getString("SELEZIONA_TUTTI"));
            jCheckSelezionaOrdini.setSelected(false);
            // loadOrdini rebuilds every row from OrderInfo.ordersList, so the table shows whatever
            // the helper put there, in the usual reversed order.
            loadOrdini();
        }
    }
    
    /**
     * Starts the masterizza run for the selected orders that pass the checks.
     * checkSelectedOrders(false) drops completed, empty and product-failing orders but keeps those
     * already masterizzato, which are judged here instead.
     */
    private void jbMasterizzaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbMasterizzaActionPerformed
    {//GEN-HEADEREND:event_jbMasterizzaActionPerformed
        if (!orderInfoGui.checkComboBoxSitiZona())
        {
            return;
        }
        ArrayList<OrderInfo> orderList = checkSelectedOrders(false);
        if (orderList.size() == 0)
        {
            //messaggi già dati nella funzione checkSelectedOrders
            return;
        }
        boolean messageUrgenteToBeShown = false;
        boolean messageMasterizzazioneToBeShown = false;
        boolean messageSendingStartedToBeShown = false;
        // One pass sets three flags. The break stops the scan once all three are true, because
        // further orders cannot change them.
        for (int i = 0; i < orderList.size(); i++)
        {
            if (orderList.get(i).isUrgente)
            {
                messageUrgenteToBeShown = true;
            }
            // An order already masterizzato counts only if the model has no second-masterizzazione
            // flag for its id.
            if (orderList.get(i).masterizzato
                    && !tableOrdiniDataModel.getFlagSecondaMasterizzazione(orderList.get(i).id))
            {
                messageMasterizzazioneToBeShown = true;
            }
            if (orderList.get(i).sending_started)
            {
                messageSendingStartedToBeShown = true;
            }
            
            if (messageUrgenteToBeShown && messageMasterizzazioneToBeShown && messageSendingStartedToBeShown)
            {
                break;
            }
        }
        
        // Order of checks: the second-masterizzazione message ends the handler, then the
        // sending-started message ends it. The urgent message below only informs, and the run
        // continues after it.
        if (messageMasterizzazioneToBeShown)
        {
            String mess = jpListaOrdiniResources.getString("SECONDA_MASTERIZZAZIONE");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }
        
        if (messageSendingStartedToBeShown)
        {
            String mess = jpListaOrdiniResources.getString("MASTERIZZA_INVIATO");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return;
        }
        
        if (messageUrgenteToBeShown)
        {
            String mess = jpListaOrdiniResources.getString("TASSATIVO_PER_MASTERIZZATO");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

        }

        if (listaOrdiniHelper != null)
        {
            boolean checkListinoSulSito = false;
            // checkListinoSulSito becomes true only for a user who is not intermediario and whose
            // getSystemMode() is 2; in every other case it stays false.
            if (!orderInfoGui.isIntermediario() && (orderInfoGui.getSystemMode() == 2))
            {
                checkListinoSulSito = true;
            }
            listaOrdiniHelper.masterizzaOrdini(orderList, checkListinoSulSito);
        }
    }//GEN-LAST:event_jbMasterizzaActionPerformed

    /**
     * Checks in order: the multi-send permission (even though initialize removes the button
     * without it), the site combo, then the software and product file version through CustomStub.
     * If any check fails, this handler returns without a message of its own.
     */
    private void jbSendOrdersForIntermediarioActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbSendOrdersForIntermediarioActionPerformed
    {//GEN-HEADEREND:event_jbSendOrdersForIntermediarioActionPerformed
        if (!orderInfoGui.isInvioMultiploConsentito())
        {
            return;
        }
        if (!orderInfoGui.checkComboBoxSitiZona())
        {
            return;
        }
        
        boolean versionChecked = CustomStub.checkSoftwareAndFileProdottiVersion
                (orderInfoGui.getSoftwareVersion(), orderInfoGui.getUrlSito(), orderInfoGui.getIdSito(), orderInfoGui, true, false);
        if (!versionChecked)
        {
            return;
        }
        
        // checkSelectedOrders(true) already leaves out orders that are masterizzato and names them
        // in its own dialog.
        ArrayList<OrderInfo> orderList = checkSelectedOrders(true);
        if (orderList.size() == 0)
        {
            //messaggi già dati nella funzione checkSelectedOrders
            return;
        }
        
        boolean found = false;
        String strOrdiniMasterizzati = "Ord. ";
        // Each order in the list marked masterizzato is added to strOrdiniMasterizzati and
        // deselected in the table; the dialog below depends only on found.
        for (int i = 0; i < orderList.size(); i++)
        {
            OrderInfo currentOrderInfo = orderList.get(i);
            if (currentOrderInfo.masterizzato)
            {
                strOrdiniMasterizzati = strOrdiniMasterizzati + " - " + currentOrderInfo.name;
                int row = tableOrdiniDataModel.getRow(currentOrderInfo.id);
                tableOrdiniDataModel.setSelected(false, row);
            }
        }
        if (found)
        {
            String mess = jpListaOrdiniResources.getString("INVIO_MASTERIZZATI_A") + "\n" + strOrdiniMasterizzati + ".\n" + jpListaOrdiniResources.getString("INVIO_MASTERIZZATI_B");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
        
        // The whole list returned by checkSelectedOrders goes to the helper in a single call.
        listaOrdiniHelper.inviaOrdini(orderList);
    }//GEN-LAST:event_jbSendOrdersForIntermediarioActionPerformed

    private void jbDuplicateOrderActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbDuplicateOrderActionPerformed
    {//GEN-HEADEREND:event_jbDuplicateOrderActionPerformed
        duplicaOrdine();
    }//GEN-LAST:event_jbDuplicateOrderActionPerformed


    /**
     * Checks the selected rows and returns the orders fit for the action; rejected orders are
     * deselected in the model. Each order goes to the first bucket it matches, in this order:
     * completed, empty, masterizzato (only when forSending), failing checkProducts, otherwise
     * accepted. An empty result means nothing passed, and callers rely on the messages given here.
     */
    public ArrayList<OrderInfo> checkSelectedOrders(boolean forSending)
    {
        ArrayList<OrderInfo> orderList = new ArrayList<OrderInfo>();
        int[] selectedRows = tableOrdiniDataModel.getSelectedRows();
        // With no selection it shows an error and returns the empty list.
        if ((selectedRows == null) || (selectedRows.length == 0))
        {
            String mess = jpListaOrdiniResources.getString("NON_HAI_SELEZIONATO_NESSUN_ORDINE");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
            JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
            return orderList;
        }
        ArrayList listaOrdiniInviati = new ArrayList();
        ArrayList listaOrdiniVuoti = new ArrayList();
        ArrayList listaOrdiniMasterizzati = new ArrayList(); //solo per controllare il masterizzato quando si invia
        for (int i = 0; i < selectedRows.length; i++)
        {
            String currentId = tableOrdiniDataModel.getIdAt(selectedRows[i]);
            OrderInfo currentOrderInfo = OrderInfo.getOrderInfoPerId(Integer.parseInt(currentId));
            if (currentOrderInfo.completed)
            {
                listaOrdiniInviati.add(currentOrderInfo);
            } else if (currentOrderInfo.isEmpty())
            {
                listaOrdiniVuoti.add(currentOrderInfo);
            } else if (forSending && currentOrderInfo.masterizzato)
            {
                listaOrdiniMasterizzati.add(currentOrderInfo);
            } else if (!currentOrderInfo.checkProducts())
            {
                int row = tableOrdiniDataModel.getRow(currentOrderInfo.id);
                tableOrdiniDataModel.setSelected(false, row); 
            } else
            {
                orderList.add(currentOrderInfo);
            }
        }

        // Each message lists order names after the "Ord. " prefix. For orders named 3 and 7 the
        // string becomes "Ord.  - 3 - 7".
        String strOrdiniInviati = "Ord. ";
        if (listaOrdiniInviati.size() > 0)
        {
            for (int i = 0; i < listaOrdiniInviati.size(); i++)
            {
                OrderInfo currentOrderInfo = (OrderInfo)listaOrdiniInviati.get(i);
                strOrdiniInviati = strOrdiniInviati + " - " + currentOrderInfo.name;
                
                int row = tableOrdiniDataModel.getRow(currentOrderInfo.id);
                tableOrdiniDataModel.setSelected(false, row); 
            }
            // The completed, empty and, when sending, masterizzato buckets each give at most one
            // dialog, so one call can show up to three.
            String mess = strOrdiniInviati + "\n" + jpListaOrdiniResources.getString("PRECEDENTEMENTE_INVIATI");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }

        String strOrdiniVuoti = "Ord. ";
        if (listaOrdiniVuoti.size() > 0)
        {
            for (int i = 0; i < listaOrdiniVuoti.size(); i++)
            {
                OrderInfo currentOrderInfo = (OrderInfo)listaOrdiniVuoti.get(i);
                strOrdiniVuoti = strOrdiniVuoti + " - " + currentOrderInfo.name;

                int row = tableOrdiniDataModel.getRow(currentOrderInfo.id);
                tableOrdiniDataModel.setSelected(false, row); 
            }
            String mess = strOrdiniVuoti + "\n" + jpListaOrdiniResources.getString("NON_VI_SONO_FOTOGRAFIE");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
        
        if (forSending && (listaOrdiniMasterizzati.size() > 0))
        {
            String strOrdiniMasterizzati = "Ord. ";
            for (int i = 0; i < listaOrdiniMasterizzati.size(); i++)
            {
                OrderInfo currentOrderInfo = (OrderInfo)listaOrdiniMasterizzati.get(i);
                strOrdiniMasterizzati = strOrdiniMasterizzati + " - " + currentOrderInfo.name;

                int row = tableOrdiniDataModel.getRow(currentOrderInfo.id);
                tableOrdiniDataModel.setSelected(false, row); 
            }
            String mess = strOrdiniMasterizzati + "\n" + jpListaOrdiniResources.getString("PRECEDENTEMENTE_MASTERIZZATI");
            JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(), jpListaOrdiniResources.getString("ATTENZIONE"), mess,
                    JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
        }
        
        return orderList;
    }

    /**
     * Called after one order's masterizza succeeds. It marks the order in the model and records
     * the site it was done for, both looked up by order id.
     */
    @Override
    public void masterizzazioneCompletataConSuccesso(int idOrdine, String urlSito)
    {
        tableOrdiniDataModel.setFlagMasterizzato(idOrdine);
        tableOrdiniDataModel.setNomeSito(idOrdine, urlSito);
    }

    @Override
    public void masterizzazioneAnnullata()
    {
        //non faccio niente
    }
    
    @Override
    public void erroreNellaMasterizzazione()
    {
        //non faccio niente
    }

    /**
     * Updates the sent order's row by its hidden id. The sent date is always set; the web order id
     * and the photo copies only when they are not null; the site name only for the
     * USER_VIAGGIATORE_O_SUPER_ADMIN user type.
     */
    @Override
    public void invioCompletato(int idHidden, String strDate, String idOrdineWeb, String urlSito, Integer numCopieFotografiche)
    {
        tableOrdiniDataModel.setOrderSent(idHidden, strDate);
        if (idOrdineWeb != null)
        {
            tableOrdiniDataModel.setIdOrdineWeb(idHidden, idOrdineWeb);
        }
        if (tableOrdiniDataModel.userType == TableOrdiniDataModel.USER_VIAGGIATORE_O_SUPER_ADMIN)
        {
            tableOrdiniDataModel.setNomeSito(idHidden, urlSito);
        }
        if (numCopieFotografiche != null)
        {
            tableOrdiniDataModel.setNumCopieFotografiche(idHidden, numCopieFotografiche);
        }
    }

    /**
     * Passes the count on unchanged, without the null check that invioCompletato applies.
     */
    @Override
    public void setNumCopieFotografiche(int idHidden, Integer numCopieFotografiche)
    {
        tableOrdiniDataModel.setNumCopieFotografiche(idHidden, numCopieFotografiche);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox jCheckSelezionaOrdini;
    private valsavo.awts.JScrollPaneWithBackgroundImage jScrollPaneTableOrdini;
    /**
     * Declared here but built in initComponents as an anonymous JTable subclass that overrides
     * prepareRenderer.
     */
    private javax.swing.JTable jTableOrdini;
    private javax.swing.JButton jbDeleteSelectedOrders;
    private javax.swing.JButton jbDuplicateOrder;
    private javax.swing.JButton jbMasterizza;
    private javax.swing.JButton jbSendOrdersForIntermediario;
    /**
     * Holds the four command buttons; initialize may remove the send and masterizza buttons from
     * it.
     */
    private javax.swing.JPanel jpCommandsOrdini;
    private javax.swing.JPanel jpSelectOrders;
    private javax.swing.JPanel jpSuggerimentiPerListaOrdini;
    private javax.swing.JPanel jpTitleListaOrdini;
    private javax.swing.JLabel lbSuggerimentoListaOrdini2;
    private javax.swing.JLabel lbTitleListaOrdini;
    // End of variables declaration//GEN-END:variables
    
}

/*
 * Modal dialog where the user picks a photographic calendar, one of its formats and a quantity,
 * with a live price quote; confirming stores an OpzioniCalendario that callers read through
 * getOpzioniCalendario once setVisible returns. The constructor adds one radio button per
 * Calendario, with its group id as the button name. Picking one runs radioCalendarioSelezionato,
 * which rebuilds the format buttons, named by product id, in a fresh buttonGroupFormati.
 * calcolaPrezzo and the OK handler turn those names back into a Calendario and a Formato and
 * multiply the format price by the spinner value. initialize, called after construction,
 * preselects a saved choice and can lock it.
 */
package valsavo.prodotti.calendari;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JdSceltaCalendarioFotografico extends javax.swing.JDialog
	{
	/**
	 * Result of the dialog. It stays null until jbOk passes its checks, and jbAnnulla resets it to
	 * null, so a null from getOpzioniCalendario means no confirmed choice.
	 */
	private OpzioniCalendario opzioniCalendario;
	/**
	 * Supplies the parent frame, the calendar list and the VAT flag. It is also asked for a
	 * Calendario by group id every time the calendar selection is read.
	 */
	OrderInfoGui orderInfoGui;
	/**
	 * When false, radioCalendarioSelezionato returns at once, so calendar clicks no longer rebuild
	 * the format buttons or the quote; initialize assigns it as its last step.
	 */
	boolean editable=true;

	    /**
	     * Holds only the calendar buttons built in the constructor. The sample jRadioButton1 from
	     * initComponents is never added to it, so every element's name parses as a group id.
	     */
	    private javax.swing.ButtonGroup buttonGroupCalendari;
	    /**
	     * Replaced by a new group on each calendar selection, which discards the previous
	     * calendar's format buttons and their selection state.
	     */
	    private javax.swing.ButtonGroup buttonGroupFormati;
	    private javax.swing.JRadioButton jRadioButton1;
	    private javax.swing.JRadioButton jRadioButton2;
	    private javax.swing.JButton jbAnnulla;
	    private javax.swing.JButton jbOk;
	    private javax.swing.JPanel jpCalendari;
	    private javax.swing.JPanel jpCenterCenter;
	    private javax.swing.JPanel jpCenterLeftEmpty;
	    private javax.swing.JPanel jpCenterRightEmpty;
	    private javax.swing.JPanel jpCommands;
	    private javax.swing.JPanel jpExt;
	    private javax.swing.JPanel jpExt1;
	    private javax.swing.JPanel jpFormatiCalendari;
	    private javax.swing.JPanel jpLeft;
	    private javax.swing.JPanel jpMessaggioPath;
	    private javax.swing.JPanel jpPreventivo;
	    private javax.swing.JPanel jpQTA;
	    private javax.swing.JPanel jpRight;
	    private javax.swing.JPanel jpcenter;
	    /**
	     * Quantity spinner. Its model starts at 1 with minimum 1, step 1 and no maximum, and its
	     * text field is made read-only, so the value changes only through the arrows or setValue.
	     */
	    private javax.swing.JSpinner jsQTA;
	    private javax.swing.JLabel lbDescPreventivo;
	    private javax.swing.JLabel lbIva;
	    private javax.swing.JLabel lbMessaggioPatch;
	    private javax.swing.JLabel lbPreventivo;

	/**
	 * Resource map for the validation messages shown by jbOkActionPerformed.
	 */
	ResourceMap resources;
	/**
	 * Shared by every calendar and format radio button created at run time.
	 */
	Font fontRadioButtons=new Font("Tahoma",Font.PLAIN,12);
	    
	    /**
	     * orderInfoGui must supply a parent frame and a product file. The dialog is modal, so a
	     * caller's setVisible(true) blocks until one of the button handlers disposes it.
	     */
	    public JdSceltaCalendarioFotografico(OrderInfoGui orderInfoGui)
	    	{
	    	super(orderInfoGui.getParentFrame(),true);
	    	
	    	resources=Application.getInstance().getContext().getResourceMap(JdSceltaCalendarioFotografico.class);

	    	this.orderInfoGui=orderInfoGui;
	        // Must run before the spinner editor changes and panel rebuilds below, because those
	        // use the components it creates.
	        initComponents();
	        ((JSpinner.DefaultEditor)jsQTA.getEditor()).getTextField().setEditable(false);
	        ((JSpinner.DefaultEditor)jsQTA.getEditor()).getTextField().setBackground(Color.white);
	        ((JSpinner.DefaultEditor)jsQTA.getEditor()).getTextField().setFont(new Font("Arial",Font.BOLD,12));

	        
	        
	        
	        // Removes the sample jRadioButton1 so the panel holds only real calendars.
	        jpCalendari.removeAll();
	        ArrayList<Calendario> listaCalendari
	        						=orderInfoGui.getFileProdotti().getListaCalendariFotografici();
	        // One button per Calendario, in list order. An empty list leaves the panel empty, and
	        // OK then keeps asking for a calendar.
	        for (int i=0;i<listaCalendari.size();i++)
	        	{
	        	Calendario currCalendario=listaCalendari.get(i);
	        	JRadioButton jr=new JRadioButton(currCalendario.getNome());
	        	// The group id is stored as text in the button name; getCalendarioSelezionato and
	        	// initialize parse it back, so it must stay a plain integer.
	        	jr.setName(""+currCalendario.getIdGruppo());
	        	jr.setPreferredSize(new Dimension(200,20));
	        	jr.setFocusPainted(false);
	        	jr.setOpaque(false);
	        	jr.setMargin(new Insets(1,1,1,1));
	        	jr.setFont(fontRadioButtons);
	        	buttonGroupCalendari.add(jr);
	        	jpCalendari.add(jr);
	        	// The hand cursor marks each calendar button as clickable.
	        	SystemUtils.setHandCursorMouse(jr);
	        	// Clicking a calendar rebuilds the format choices and refreshes the quote.
	        	jr.addActionListener(new ActionListener() 
		    		{
		    		@Override
		    		public void actionPerformed(ActionEvent evt) 
		    			{
		    			radioCalendarioSelezionato();
		    			}
		    		});
	       		}
	        
		    // Formats stay empty until a calendar is chosen. This also removes the sample
		    // jRadioButton2.
		    jpFormatiCalendari.removeAll();
	        // Hidden at first. radioCalendarioSelezionato shows it when the chosen calendar's
	        // working path does not exist.
	        lbMessaggioPatch.setVisible(false);
		        
		        
	        SystemUtils.setHandCursorMouse(jbAnnulla);
	        SystemUtils.setHandCursorMouse(jbOk);
	        SystemUtils.setHandCursorMouse(jsQTA);
	        // The VAT note beside the quote appears only when the order says VAT is to be added.
	        lbIva.setVisible(orderInfoGui.isIvaDaAggiungere());
	        
	    	// Applied after the pack() in initComponents, so this fixed size replaces the packed
	    	// one. The dialog is then centred on the parent frame.
	    	setSize(539,365);
	    	setLocationRelativeTo(orderInfoGui.getParentFrame());
	    	}
	    
	    
	    /**
	     * Hides the cancel button. Because closing the window is disabled, jbOk is then the only
	     * control in this class that closes the dialog, so a choice has to be confirmed.
	     */
	    public void disableAnnulla()
	    	{
	    	jbAnnulla.setVisible(false);
	    	}
	    
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	    private void initComponents() 
	    	{
	    	buttonGroupCalendari = new javax.swing.ButtonGroup();
	        buttonGroupFormati = new javax.swing.ButtonGroup();
	        jpExt = new javax.swing.JPanel();
	        jpExt1 = new javax.swing.JPanel();
	        jpLeft = new javax.swing.JPanel();
	        jpcenter = new javax.swing.JPanel();
	        jpCalendari = new javax.swing.JPanel();
	        jRadioButton1 = new javax.swing.JRadioButton();
	        jpMessaggioPath = new javax.swing.JPanel();
	        lbMessaggioPatch = new javax.swing.JLabel();
	        jpFormatiCalendari = new javax.swing.JPanel();
	        jRadioButton2 = new javax.swing.JRadioButton();
	        jpPreventivo = new javax.swing.JPanel();
	        jpCenterLeftEmpty = new javax.swing.JPanel();
	        jpQTA = new javax.swing.JPanel();
	        jsQTA = new javax.swing.JSpinner();
	        jpCenterCenter = new javax.swing.JPanel();
	        lbDescPreventivo = new javax.swing.JLabel();
	        lbPreventivo = new javax.swing.JLabel();
	        lbIva = new javax.swing.JLabel();
	        jpCenterRightEmpty = new javax.swing.JPanel();
	        jpCommands = new javax.swing.JPanel();
	        jbAnnulla = new javax.swing.JButton();
	        jbOk = new javax.swing.JButton();
	        jpRight = new javax.swing.JPanel();

	        // The window's close button does nothing. Within this class only the jbAnnulla and
	        // jbOk handlers dispose the dialog, which keeps opzioniCalendario in step with how it
	        // was closed.
	        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

	        // Nesting: the content pane is horizontal, jpExt vertical, and jpExt1 horizontal, with
	        // the thin jpLeft and jpRight margins around jpcenter. jpcenter stacks the calendars,
	        // path message, formats, quote row and command buttons from top to bottom.
	        getContentPane().setLayout(new PanelsLayoutRevisitedHorizontal());

	        jpExt.setBackground(new java.awt.Color(255, 255, 255));
	        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdSceltaCalendarioFotografico.class);
	        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jpExt.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
	        jpExt.setName("jpExt"); // NOI18N
	        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

	        jpExt1.setBackground(new java.awt.Color(255, 255, 255));
	        jpExt1.setName("jpExt1"); // NOI18N
	        jpExt1.setLayout(new PanelsLayoutRevisitedHorizontal());

	        jpLeft.setBackground(new java.awt.Color(255, 255, 255));
	        jpLeft.setMaximumSize(new java.awt.Dimension(10, 10));
	        jpLeft.setName("jpLeft"); // NOI18N

	        org.jdesktop.layout.GroupLayout jpLeftLayout = new org.jdesktop.layout.GroupLayout(jpLeft);
	        jpLeft.setLayout(jpLeftLayout);
	        jpLeftLayout.setHorizontalGroup(
	            jpLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(0, 10, Short.MAX_VALUE)
	        );
	        jpLeftLayout.setVerticalGroup(
	            jpLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(0, 298, Short.MAX_VALUE)
	        );

	        jpExt1.add(jpLeft);

	        jpcenter.setBackground(new java.awt.Color(255, 255, 255));
	        jpcenter.setName("jpcenter"); // NOI18N
	        jpcenter.setLayout(new PanelsLayoutRevisitedVertical());

	        // A bottom-only line in the resource-map colour separates the calendar list from the
	        // rows below; jpFormatiCalendari uses the same border.
	        jpCalendari.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO"))); // NOI18N
	        jpCalendari.setMinimumSize(new java.awt.Dimension(95, 95));
	        jpCalendari.setName("jpCalendari"); // NOI18N
	        jpCalendari.setOpaque(false);
	        jpCalendari.setPreferredSize(new java.awt.Dimension(105, 105));

	        jRadioButton1.setText("jRadioButton1");
	        jRadioButton1.setName("jRadioButton1"); // NOI18N
	        // Sample button that the constructor removes before any real calendar is added.
	        jpCalendari.add(jRadioButton1);

	        jpcenter.add(jpCalendari);

	        jpMessaggioPath.setMaximumSize(new java.awt.Dimension(20, 20));
	        jpMessaggioPath.setMinimumSize(new java.awt.Dimension(20, 20));
	        jpMessaggioPath.setName("jpMessaggioPath"); // NOI18N
	        jpMessaggioPath.setOpaque(false);
	        jpMessaggioPath.setPreferredSize(new java.awt.Dimension(20, 20));

	        lbMessaggioPatch.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
	        lbMessaggioPatch.setForeground(new java.awt.Color(51, 0, 153));
	        lbMessaggioPatch.setText(resourceMap.getString("lbMessaggioPatch.text")); // NOI18N
	        lbMessaggioPatch.setName("lbMessaggioPatch"); // NOI18N
	        // Label text comes from the resource map. The constructor hides the label, and only a
	        // missing working directory shows it again.
	        jpMessaggioPath.add(lbMessaggioPatch);

	        jpcenter.add(jpMessaggioPath);

	        jpFormatiCalendari.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, resourceMap.getColor("COLORE_BORDO"))); // NOI18N
	        jpFormatiCalendari.setMaximumSize(new java.awt.Dimension(35, 35));
	        jpFormatiCalendari.setMinimumSize(new java.awt.Dimension(35, 35));
	        jpFormatiCalendari.setName("jpFormatiCalendari"); // NOI18N
	        jpFormatiCalendari.setOpaque(false);
	        jpFormatiCalendari.setPreferredSize(new java.awt.Dimension(35, 35));

	        jRadioButton2.setText("jRadioButton2");
	        jRadioButton2.setName("jRadioButton2"); // NOI18N
	        jpFormatiCalendari.add(jRadioButton2);

	        jpcenter.add(jpFormatiCalendari);

	        jpPreventivo.setMaximumSize(new java.awt.Dimension(175, 175));
	        jpPreventivo.setMinimumSize(new java.awt.Dimension(60, 60));
	        jpPreventivo.setName("jpPreventivo"); // NOI18N
	        jpPreventivo.setOpaque(false);
	        jpPreventivo.setPreferredSize(new java.awt.Dimension(90, 90));
	        jpPreventivo.setLayout(new PanelsLayoutRevisitedHorizontal());

	        jpCenterLeftEmpty.setName("jpCenterLeftEmpty"); // NOI18N
	        jpCenterLeftEmpty.setOpaque(false);
	        jpCenterLeftEmpty.setPreferredSize(new java.awt.Dimension(50, 50));

	        org.jdesktop.layout.GroupLayout jpCenterLeftEmptyLayout = new org.jdesktop.layout.GroupLayout(jpCenterLeftEmpty);
	        jpCenterLeftEmpty.setLayout(jpCenterLeftEmptyLayout);
	        jpCenterLeftEmptyLayout.setHorizontalGroup(
	            jpCenterLeftEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(0, 64, Short.MAX_VALUE)
	        );
	        jpCenterLeftEmptyLayout.setVerticalGroup(
	            jpCenterLeftEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(0, 84, Short.MAX_VALUE)
	        );

	        jpPreventivo.add(jpCenterLeftEmpty);

	        jpQTA.setMaximumSize(new java.awt.Dimension(65, 65));
	        jpQTA.setMinimumSize(new java.awt.Dimension(65, 65));
	        jpQTA.setName("jpQTA"); // NOI18N
	        jpQTA.setOpaque(false);
	        jpQTA.setPreferredSize(new java.awt.Dimension(65, 65));
	        // The 25 px vertical gap of the FlowLayout lowers the spinner within its 65 px row,
	        // level with the quote beside it.
	        jpQTA.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 25));

	        jsQTA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
	        // Value 1, minimum 1, no maximum (null), step 1. The quantity therefore never drops to
	        // zero, so a quote is never made for zero copies.
	        jsQTA.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
	        jsQTA.setName("jsQTA"); // NOI18N
	        jsQTA.setPreferredSize(new java.awt.Dimension(45, 30));
	        // Every quantity change, including setValue from initialize, recomputes the quote.
	        jsQTA.addChangeListener(new javax.swing.event.ChangeListener() {
	            public void stateChanged(javax.swing.event.ChangeEvent evt) {
	                jsQTAStateChanged(evt);
	            }
	        });
	        jpQTA.add(jsQTA);

	        jpPreventivo.add(jpQTA);

	        jpCenterCenter.setBackground(new java.awt.Color(255, 255, 255));
	        jpCenterCenter.setMaximumSize(new java.awt.Dimension(220, 220));
	        jpCenterCenter.setMinimumSize(new java.awt.Dimension(220, 220));
	        jpCenterCenter.setName("jpCenterCenter"); // NOI18N

	        lbDescPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
	        lbDescPreventivo.setForeground(new java.awt.Color(255, 0, 64));
	        lbDescPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	        lbDescPreventivo.setText(resourceMap.getString("lbDescPreventivo.text")); // NOI18N
	        lbDescPreventivo.setName("lbDescPreventivo"); // NOI18N

	        lbPreventivo.setBackground(new java.awt.Color(230, 230, 251));
	        lbPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
	        lbPreventivo.setForeground(new java.awt.Color(0, 0, 153));
	        lbPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	        lbPreventivo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 102), 2));
	        lbPreventivo.setName("lbPreventivo"); // NOI18N
	        lbPreventivo.setOpaque(true);

	        lbIva.setText(resourceMap.getString("lbIva.text")); // NOI18N
	        lbIva.setName("lbIva"); // NOI18N

	        org.jdesktop.layout.GroupLayout jpCenterCenterLayout = new org.jdesktop.layout.GroupLayout(jpCenterCenter);
	        jpCenterCenter.setLayout(jpCenterCenterLayout);
	        // lbPreventivo is fixed at 174 px wide, with lbIva just to its right; lbDescPreventivo
	        // sits 55 px in, on its own row.
	        jpCenterCenterLayout.setHorizontalGroup(
	            jpCenterCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(jpCenterCenterLayout.createSequentialGroup()
	                .addContainerGap()
	                .add(jpCenterCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	                    .add(jpCenterCenterLayout.createSequentialGroup()
	                        .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
	                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
	                        .add(lbIva))
	                    .add(jpCenterCenterLayout.createSequentialGroup()
	                        .add(55, 55, 55)
	                        .add(lbDescPreventivo)))
	                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	        );
	        // The description sits above the 43 px high quote. lbIva is aligned to the bottom of
	        // that row, 12 px above it.
	        jpCenterCenterLayout.setVerticalGroup(
	            jpCenterCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(jpCenterCenterLayout.createSequentialGroup()
	                .add(lbDescPreventivo)
	                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
	                .add(jpCenterCenterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
	                    .add(lbPreventivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
	                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpCenterCenterLayout.createSequentialGroup()
	                        .add(lbIva)
	                        .add(12, 12, 12)))
	                .addContainerGap(20, Short.MAX_VALUE))
	        );

	        jpPreventivo.add(jpCenterCenter);

	        jpCenterRightEmpty.setName("jpCenterRightEmpty"); // NOI18N
	        jpCenterRightEmpty.setOpaque(false);
	        jpCenterRightEmpty.setPreferredSize(new java.awt.Dimension(50, 50));

	        org.jdesktop.layout.GroupLayout jpCenterRightEmptyLayout = new org.jdesktop.layout.GroupLayout(jpCenterRightEmpty);
	        jpCenterRightEmpty.setLayout(jpCenterRightEmptyLayout);
	        jpCenterRightEmptyLayout.setHorizontalGroup(
	            jpCenterRightEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(0, 64, Short.MAX_VALUE)
	        );
	        jpCenterRightEmptyLayout.setVerticalGroup(
	            jpCenterRightEmptyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(0, 84, Short.MAX_VALUE)
	        );

	        jpPreventivo.add(jpCenterRightEmpty);

	        jpcenter.add(jpPreventivo);

	        jpCommands.setMaximumSize(new java.awt.Dimension(60, 60));
	        jpCommands.setMinimumSize(new java.awt.Dimension(60, 60));
	        jpCommands.setName("jpCommands"); // NOI18N
	        jpCommands.setOpaque(false);
	        jpCommands.setPreferredSize(new java.awt.Dimension(60, 60));
	        // A 1 px vertical gap keeps the two icon buttons near the top of their 60 px row.
	        jpCommands.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 1));

	        jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
	        jbAnnulla.setContentAreaFilled(false);
	        jbAnnulla.setFocusPainted(false);
	        jbAnnulla.setName("jbAnnulla"); // NOI18N
	        jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
	        jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                jbAnnullaActionPerformed(evt);
	            }
	        });
	        jpCommands.add(jbAnnulla);

	        jbOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
	        jbOk.setContentAreaFilled(false);
	        jbOk.setFocusPainted(false);
	        jbOk.setName("jbOk"); // NOI18N
	        jbOk.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
	        jbOk.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                jbOkActionPerformed(evt);
	            }
	        });
	        jpCommands.add(jbOk);

	        jpcenter.add(jpCommands);

	        jpExt1.add(jpcenter);

	        jpRight.setBackground(new java.awt.Color(255, 255, 255));
	        jpRight.setMaximumSize(new java.awt.Dimension(10, 10));
	        jpRight.setName("jpRight"); // NOI18N

	        org.jdesktop.layout.GroupLayout jpRightLayout = new org.jdesktop.layout.GroupLayout(jpRight);
	        jpRight.setLayout(jpRightLayout);
	        jpRightLayout.setHorizontalGroup(
	            jpRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(0, 10, Short.MAX_VALUE)
	        );
	        jpRightLayout.setVerticalGroup(
	            jpRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	            .add(0, 298, Short.MAX_VALUE)
	        );

	        jpExt1.add(jpRight);

	        jpExt.add(jpExt1);

	        getContentPane().add(jpExt);

	        // The packed size is later replaced by setSize in the constructor.
	        pack();
	    }// </editor-fold>                        

	    /**
	     * Cancel clears any earlier result, so getOpzioniCalendario returns null. It then disposes
	     * the dialog, which releases the caller's blocked modal setVisible call.
	     */
	    private void jbAnnullaActionPerformed(java.awt.event.ActionEvent evt) 
	    	{                                          
	    	opzioniCalendario=null;
	        dispose();
	        setVisible(false);
	    	}                                         

	    /**
	     * Confirm checks the calendar first and then the format. If either is missing it shows a
	     * message and leaves the dialog open; a result is built and the dialog closed only when
	     * both are present.
	     */
	    private void jbOkActionPerformed(java.awt.event.ActionEvent evt) 
	    	{
	    	Calendario calendario=getCalendarioSelezionato();
	    	if (calendario==null)
	    		{
	    		JOptionPane.showMessageDialog
		    		(
		    		this, 
		    		resources.getString("DEVI_SCEGLIERE_UN_TIPO_DI_CALENDARIO"));
	    		return;
	    		}
	    	
	    	Integer idProdSelezionato=getIdProdottoFormatoSelezionato();
	    	if (idProdSelezionato==null)
	    		{
	    		JOptionPane.showMessageDialog
		    		(
		    		this, 
		    		resources.getString("DEVI_SCEGLIERE_UN_FORMATO"));
	    		return;
	    		}
	    	// Turns the selected product id into the chosen calendar's own Formato object.
	    	Formato f=calendario.getFormatoPerIdProdotto(idProdSelezionato);
	    	Integer qta=(Integer)jsQTA.getValue();
	    	opzioniCalendario=new OpzioniCalendario(calendario,f,qta);
	    	// calcolaPrezzo also refreshes the label. Storing its value on the result gives the
	    	// caller the same price that was on screen.
	    	double prezzoPreventivo=calcolaPrezzo();
	    	opzioniCalendario.setPrezzoPreventivoPerFotografico(prezzoPreventivo);
	    	dispose();
	        setVisible(false);
	    	}
	    
	    private void jsQTAStateChanged(javax.swing.event.ChangeEvent evt) 
	    	{
	    	calcolaPrezzo();
	    	}
	    
	    /**
	     * Preloads a saved choice. It sets the quantity, selects the saved calendar and disables
	     * every other calendar button whatever editable is, rebuilds the formats, selects the
	     * saved format, and enables the other formats only when editable. Call it after
	     * construction and before showing the dialog.
	     */
	    public void initialize(OpzioniCalendario opzioniCalendario,boolean editable)
	    	{
	    	jsQTA.setValue(opzioniCalendario.getQta());
	    	jsQTA.setEnabled(editable);
	    	
	    	Calendario c=opzioniCalendario.getCalendario();
	    	Enumeration<AbstractButton> jrsCalendari= buttonGroupCalendari.getElements();
	    	while (jrsCalendari.hasMoreElements())
	    		{
	    		AbstractButton b=jrsCalendari.nextElement();
	    		// Button names were set from group ids, so parseInt here reverses the
	    		// constructor's ""+getIdGruppo().
	    		int currIdGruppo=Integer.parseInt(b.getName());
	    		if (currIdGruppo==c.getIdGruppo())
	    			{
	    			b.setSelected(true);
	    			}
	    		else
	    			{
	    			b.setEnabled(false);
	    			}
	    		}
	    	// setSelected does not fire action events, so the format rebuild is called here
	    	// directly. this.editable still holds its earlier value (true on a fresh dialog), so
	    	// the rebuild runs even for a read-only preload.
	    	radioCalendarioSelezionato();
	    	Formato formatoCalendario=opzioniCalendario.getFormato();
	    	Enumeration<AbstractButton> jrsFormati= buttonGroupFormati.getElements();
	    	while (jrsFormati.hasMoreElements())
	    		{
	    		AbstractButton b=jrsFormati.nextElement();
	    		int currIdFormato=Integer.parseInt(b.getName());
	    		// Compares the button name with the saved format's idProdotto, the same value
	    		// radioCalendarioSelezionato put in the name.
	    		if (currIdFormato==formatoCalendario.idProdotto)
	    			{
	    			b.setSelected(true);
	    			}
	    		else
	    			{
	    			// Other formats follow editable, so a read-only dialog shows the saved format
	    			// with the others greyed out.
	    			b.setEnabled(editable);
	    			}
	    		}
	    	
	    	// Shows the quote for the preloaded calendar, format and quantity.
	    	calcolaPrezzo();
	    	
	    	
	    	// Assigned last so the rebuild above is not skipped. After this, a read-only dialog
	    	// ignores clicks in radioCalendarioSelezionato.
	    	this.editable=editable;
	    	}
	    
	    /**
	     * Finds the first selected button in the calendar group, parses its name as a group id and
	     * asks the product file for that Calendario. It returns null when nothing is selected; for
	     * example, a selected button named "7" leads to getCalendarioPerIdGruppo(7).
	     */
	    private Calendario getCalendarioSelezionato()
	    	{
	    	Enumeration<AbstractButton> jrsCalendari= buttonGroupCalendari.getElements();
	    	AbstractButton jrScelto=null;
	    	while (jrsCalendari.hasMoreElements())
	    		{
	    		AbstractButton b=jrsCalendari.nextElement();
	    		if (b.isSelected())
	    			{
	    			jrScelto=b;
	    			break;
	    			}
	    		}
	    	Integer idGruppoCalendarioScelto=null;
	    	Calendario calendario=null;
	    	if (jrScelto!=null)
	    		{
	    		idGruppoCalendarioScelto=Integer.valueOf(jrScelto.getName());
	    		calendario=orderInfoGui.getFileProdotti().getCalendarioPerIdGruppo(idGruppoCalendarioScelto);
	    		}
	    	return calendario;
	    	}

	    
	    /**
	     * Runs when a calendar button is clicked and from initialize. It warns about a missing
	     * working directory, replaces the format buttons with those of the selected calendar, and
	     * refreshes the quote.
	     */
	    private void radioCalendarioSelezionato()
	    	{
	    	if (!editable)
	    		{
	    		return;
	    		}
	    	Calendario calendarioSelezionato=getCalendarioSelezionato();
	    	if (calendarioSelezionato!=null)
	    		{
		        File dir=new File(calendarioSelezionato.getWorkingPath());
		        // The missing-directory label is only a warning; the calendar can still be chosen
		        // and confirmed.
		        if (dir.exists())
		        	{
		        	lbMessaggioPatch.setVisible(false);
		        	}
		        else
		        	{
		        	lbMessaggioPatch.setVisible(true);
		        	}
	        	// Old format buttons are dropped together with their group, so no format from
	        	// another calendar can stay selected.
	        	jpFormatiCalendari.removeAll();
	    		buttonGroupFormati=new ButtonGroup();
	    		for (int i=0;i<calendarioSelezionato.getListaFormati().size();i++)
	    			{
	    			Formato currFormato=calendarioSelezionato.getListaFormati().get(i);
	    			JRadioButton jr=new JRadioButton(currFormato.nome);
	    			// The product id goes into the button name, as getIdProdottoFormatoSelezionato
	    			// and initialize expect.
	    			jr.setName(""+currFormato.idProdotto);
	    			jr.setPreferredSize(new Dimension(80,20));
	    			jr.setFocusPainted(false);
	    			jr.setOpaque(false);
	    			jr.setFont(fontRadioButtons);
	    			buttonGroupFormati.add(jr);
	    			jpFormatiCalendari.add(jr);
	    			SystemUtils.setHandCursorMouse(jr);
		        	// Choosing a format only refreshes the quote; nothing else depends on it until
		        	// OK.
		        	jr.addActionListener(new ActionListener() 
			    		{
			    		@Override
			    		public void actionPerformed(ActionEvent evt) 
			    			{
			    			calcolaPrezzo();
			    			}
		    		    });
	 	            // A single format is preselected, so only the calendar has to be chosen. With
	 	            // two or more, none is selected and OK asks for one.
	 	            if (calendarioSelezionato.getListaFormati().size()==1)
	 	            	{
	 	            	jr.setSelected(true);
	 	            	}
		    		}
	    		// The buttons are added after the dialog has been laid out, so the panel is laid
	    		// out and repainted again here to show them.
	    		jpFormatiCalendari.doLayout();
	    		jpFormatiCalendari.repaint();
		        }
	    	// Runs even with no calendar selected, which clears the quote label.
	    	calcolaPrezzo();
	    	
	    	}
	    	
	    /**
	     * Multiplies the selected format's price by the quantity and writes the formatted result
	     * into lbPreventivo. With no calendar or no format the label becomes an empty string and 0
	     * is returned. Example: a format priced 12.5 with quantity 3 gives 37.5, passed to
	     * MathFormatter.formatValuta.
	     */
	    private double calcolaPrezzo()
	    	{
	    	String strPrezzo="";
	    	double prezzo=0;
	    	Calendario calendarioSelezionato=getCalendarioSelezionato();
	    	if (calendarioSelezionato!=null)
	    		{
	        	Integer idProdFormatoSelezionato=getIdProdottoFormatoSelezionato();
	        	if (idProdFormatoSelezionato!=null)
	        		{
	        		Formato formatoCalendario=calendarioSelezionato.getFormatoPerIdProdotto(idProdFormatoSelezionato);
	        		Integer qta=(Integer)jsQTA.getValue();
	        		prezzo=formatoCalendario.prezzo*qta;
	        		strPrezzo= MathFormatter.formatValuta(prezzo);
	        		}
	    		}
	    	lbPreventivo.setText(strPrezzo);
	    	return prezzo;
	    	}
	    
	    /**
	     * Same scan as getCalendarioSelezionato, but over the current buttonGroupFormati. It
	     * returns the selected button's name as a product id, or null when no format is selected
	     * or the group is empty.
	     */
	    private Integer getIdProdottoFormatoSelezionato()
	    	{
	    	Enumeration<AbstractButton> jrsFormati= buttonGroupFormati.getElements();
	    	AbstractButton jrScelto=null;
	    	while (jrsFormati.hasMoreElements())
	    		{
	    		AbstractButton b=jrsFormati.nextElement();
	    		if (b.isSelected())
	    			{
	    			jrScelto=b;
	    			break;
	    			}
	    		}
	    	Integer idProdottoFormatoScelto=null;
	    	if (jrScelto!=null)
	    		{
	    		idProdottoFormatoScelto=Integer.valueOf(jrScelto.getName());
	    		}
	    	return idProdottoFormatoScelto;
	    	}
	    

	    
	    



	    /**
	     * Null after cancel or if nothing was confirmed. Read it after the modal dialog has
	     * closed.
	     */
	    public OpzioniCalendario getOpzioniCalendario() 
	    	{
	    	return opzioniCalendario;
	    	}
	    

}

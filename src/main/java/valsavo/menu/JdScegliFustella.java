/*
 * A modal dialog lets the user pick one Fustella from the order's product file. For a die flagged
 * as only for creating the mounting model, it also asks for a format width and height in
 * millimetres. The combo listener shows or hides the format panel. The OK handler reads that panel
 * only while it is visible, stores the chosen item and disposes the dialog, after which
 * getFustellaScelta returns the choice. Closing the window by its frame does nothing, so OK is the
 * button that closes it.
 */
package valsavo.menu;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import valsavo.awts.AwtsUtils;
import valsavo.commonsapp.offset.Fustella;
import valsavo.exceptions.C_Exception;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.SystemUtils;

public class JdScegliFustella extends JDialog{
	
	public JdScegliFustella(final OrderInfoGui orderInfoGui) {
		// The dialog is modal on the order's parent frame, so a caller's setVisible(true) waits
		// until the OK handler disposes it.
		super(orderInfoGui.getParentFrame(), true);
		initComponents();
		
		// The format panel starts hidden here, before the first item is added. Only the combo
		// listener shows it again.
		jpSceltaFormato.setVisible( false );
		
		// A null list leaves the combo empty. OK then stores null and sets no size.
		ArrayList<Fustella> listaFustelle = orderInfoGui.getFileProdotti().getListaFustelle();
		for(int i=0; listaFustelle!=null && i<listaFustelle.size(); i++) {
			// Adding the first item to the empty combo selects it and fires its action event, so
			// the format panel already matches the first die before the dialog appears.
			jComboBoxFustelle.addItem( listaFustelle.get( i ) );
		}
		
		SystemUtils.setHandCursorMouse( jbOK );
		SystemUtils.setHandCursorMouse( jComboBoxFustelle );
		
		// This fixed size replaces the size that pack() computed in initComponents.
		setSize(477,175);
		setLocationRelativeTo(orderInfoGui.getParentFrame());
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jpExt = new JPanel();
		jpSup = new JPanel();
		jpMessage = new JPanel();
		jLabel1 = new JLabel();
		jpListaFustelle = new JPanel();
		jComboBoxFustelle = new JComboBox();
		jpSceltaFormatoExternal = new JPanel();
		jpSceltaFormato = new JPanel();
		jPanel1 = new JPanel();
		txtLarghezzaMM = new JTextField();
		jLabel2 = new JLabel();
		jPanel2 = new JPanel();
		txtAltezzaMM = new JTextField();
		jLabel3 = new JLabel();
		jpInf = new JPanel();
		jbOK = new JButton();

		// The frame's close button is ignored, and only jbOKActionPerformed disposes the dialog.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// The content pane holds the single card jpExt, added at the end of this method.
		getContentPane().setLayout(new java.awt.CardLayout());

		jpExt.setBackground(new java.awt.Color(255, 255, 255));
		jpExt.setName("jpExt"); // NOI18N
		jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpSup.setName("jpSup"); // NOI18N
		jpSup.setOpaque(false);
		jpSup.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpMessage.setName("jpMessage"); // NOI18N
		jpMessage.setOpaque(false);

		jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
		jLabel1.setForeground(new java.awt.Color(51, 0, 204));
        jLabel1.setText("Scegli la fustella per cui creare il modello del montaggio offset");
		jLabel1.setName("jLabel1"); // NOI18N
		jpMessage.add(jLabel1);

		jpSup.add(jpMessage);

		jpListaFustelle.setName("jpListaFustelle"); // NOI18N
		jpListaFustelle.setOpaque(false);

		jComboBoxFustelle.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
		jComboBoxFustelle.setName("jComboBoxFustelle"); // NOI18N
		// Every selection change recomputes whether the format fields are shown.
		jComboBoxFustelle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxFustelleActionPerformed(evt);
			}
		});
		jpListaFustelle.add(jComboBoxFustelle);

		jpSup.add(jpListaFustelle);

		jpSceltaFormatoExternal.setMaximumSize(new Dimension(35, 35));
		jpSceltaFormatoExternal.setMinimumSize(new Dimension(35, 35));
		jpSceltaFormatoExternal.setName("jpSceltaFormatoExternal"); // NOI18N
		jpSceltaFormatoExternal.setOpaque(false);
		jpSceltaFormatoExternal.setPreferredSize(new Dimension(35, 35));
		jpSceltaFormatoExternal.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

		jpSceltaFormato.setName("jpSceltaFormato"); // NOI18N
		jpSceltaFormato.setOpaque(false);
		jpSceltaFormato.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

		jPanel1.setMinimumSize(new Dimension(60, 60));
		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(150, 150));

		txtLarghezzaMM.setName("txtLarghezzaMM"); // NOI18N
		txtLarghezzaMM.setPreferredSize(new Dimension(35, 20));
		jPanel1.add(txtLarghezzaMM);

		jLabel2.setText("Larghezza Formato In MM");
		jLabel2.setName("jLabel2"); // NOI18N
		jPanel1.add(jLabel2);

		jpSceltaFormato.add(jPanel1);

		jPanel2.setMinimumSize(new Dimension(60, 60));
		jPanel2.setName("jPanel2"); // NOI18N
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new Dimension(150, 150));

		txtAltezzaMM.setName("txtAltezzaMM"); // NOI18N
		txtAltezzaMM.setPreferredSize(new Dimension(35, 20));
		jPanel2.add(txtAltezzaMM);

		jLabel3.setText("Altezza Formato In MM");
		jLabel3.setName("jLabel3"); // NOI18N
		jPanel2.add(jLabel3);

		jpSceltaFormato.add(jPanel2);

		jpSceltaFormatoExternal.add(jpSceltaFormato);

		jpSup.add(jpSceltaFormatoExternal);

		jpExt.add(jpSup);

		jpInf.setMaximumSize(new Dimension(45, 45));
		jpInf.setMinimumSize(new Dimension(45, 45));
		jpInf.setName("jpInf"); // NOI18N
		jpInf.setOpaque(false);
		jpInf.setPreferredSize(new Dimension(45, 45));

		jbOK.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
		jbOK.setText("OK");
		jbOK.setName("jbOK"); // NOI18N
		jbOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbOKActionPerformed(evt);
			}
		});
		jpInf.add(jbOK);

		jpExt.add(jpInf);

		getContentPane().add(jpExt, "card2");

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
		
		// Both values stay null unless the format panel is visible and both fields parse. The size
		// is applied only when both are set.
		Integer altezzaMM=null, larghezzaMM=null;
		
		if( jpSceltaFormato.isVisible() ) {
			
			try {
				// A field that cannot be read raises C_Exception, whose message is shown. The
				// method then returns before anything is stored, leaving the dialog open with the
				// typed text intact.
				larghezzaMM = AwtsUtils.getIntegerValueFromTextField(txtLarghezzaMM, true, "Larghezza");
				altezzaMM = AwtsUtils.getIntegerValueFromTextField(txtAltezzaMM, true, "Altezza");
			} catch (C_Exception ex) {
				JOptionPane.showMessageDialog(this, ex.getMessage());
				return;
			}
			
		}
		
		// The combo holds only the Fustella items added in the constructor. It is null only when
		// the list was empty.
		fustellaScelta = (Fustella)jComboBoxFustelle.getSelectedItem();

		if( larghezzaMM!=null && altezzaMM!=null ) {
			// Width comes first and height second, so typing 210 and 297 gives Dimension(210,
			// 297).
			fustellaScelta.setSizeMM_perCreazioneModelloMontaggioNonOffset(new Dimension(larghezzaMM, altezzaMM));
		}
		
		// fustellaScelta is already set here, so the caller waiting on the modal dialog can read
		// it once this returns.
		dispose();
		setVisible(false);
		
	}//GEN-LAST:event_jbOKActionPerformed

	private void jComboBoxFustelleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxFustelleActionPerformed
		
		Fustella fustellaSelezionata = (Fustella)jComboBoxFustelle.getSelectedItem();
		// Only a die flagged as solely for creating the mounting model asks for the format. For
		// any other die the panel is hidden again, and OK then ignores whatever was typed earlier.
		if( fustellaSelezionata.isSoloPerCreazioneModelloMontaggio() ) {
			jpSceltaFormato.setVisible( true );
		} else {
			jpSceltaFormato.setVisible( false );
		}
		
	}//GEN-LAST:event_jComboBoxFustelleActionPerformed

	/**
	 * This is the result returned by getFustellaScelta. It stays null until OK is pressed with an
	 * item selected.
	 */
	Fustella fustellaScelta = null;
	
	private JComboBox jComboBoxFustelle;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JButton jbOK;
	private JPanel jpExt;
	private JPanel jpInf;
	private JPanel jpListaFustelle;
	private JPanel jpMessage;
	private JPanel jpSceltaFormato;
	private JPanel jpSceltaFormatoExternal;
	private JPanel jpSup;
	private JTextField txtAltezzaMM;
	private JTextField txtLarghezzaMM;
	// End of variables declaration//GEN-END:variables

	public Fustella getFustellaScelta() {
		return fustellaScelta;
	}
	
}

/*
 * Modal dialog in which the user sets a quantity for each Mini Epoque format of a photographic
 * order and an optional header text, while a quote shows the total pieces and price as they
 * change. The constructor swaps the designer's placeholder panels for one JpMiniEpoqueInfo per
 * given format and hands every one of them the same listener, so any property change from a panel
 * re-runs the quote. The quote and the OK check both sum the quantities held by the child panels.
 * OK or cancel records the outcome in EXIT_ON_OK and disposes the dialog; because the dialog is
 * modal, the caller's setVisible(true) returns only then, and the caller can read
 * getListaFormatiPerOrdinareMiniEpoque afterwards.
 */
package valsavo.ordine.miniEpoqueDaOrdineFotografico;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import valsavo.awts.JTextFieldLimit;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.ordine.OrderInfoGui;
import valsavo.utils.MathFormatter;
import valsavo.utils.SystemUtils;

public class JdOpzioniMiniEpoqueDaOrdineFotografico extends javax.swing.JDialog {
	/**
	 * Bundle for every localized title, label and message used by the form; the two messages built
	 * in jbOKActionPerformed are the only texts not read from it.
	 */
	private ResourceBundle resources=ResourceBundle.getBundle("valsavo/ordine/miniEpoqueDaOrdineFotografico/resources/JdOpzioniMiniEpoqueDaOrdineFotografico"); 
	/**
	 * Supplies the owner frame, the product file handed to each format panel and the flag that
	 * decides whether the VAT label is shown.
	 */
	OrderInfoGui orderInfoGui;

	/** Creates new form JdOpzioniMiniEpoqueDaOrdineFotografico */
	public JdOpzioniMiniEpoqueDaOrdineFotografico(OrderInfoGui orderInfoGui, ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaFormatiPerOrdinareMiniEpoque) {
		// Modal, so the caller is blocked in setVisible(true) until one of the two buttons
		// disposes the dialog.
		super(orderInfoGui.getParentFrame(), true);
		this.orderInfoGui=orderInfoGui;
		initComponents();

		// Caps the header length; this has to run after initComponents, because the text field
		// does not exist before that call.
		txtIntestazioneMiniEpoque.setDocument(new JTextFieldLimit(OpzioniGeniusStatic.MAX_LUNGHEZZA_TESTO_PER_DOUBLE_BOOK));
		// One listener instance is shared by all format panels, so an event from any of them
		// recomputes the totals across all panels, not just its own.
		PropertyChangeListener jpMiniEpoqueInfoPropertyChangeListener=new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				calcolaPreventivo();
			}
		}; 

		//costruzioni dinamica dei pannelli
		jpMiniEpoqueInfoParent.removeAll();
		// The height of a single panel is measured on a throwaway instance, and the centre area is
		// sized to hold every format. Example: 3 formats with a measured height of 40 give 3*40+10
		// = 130 px, at a width of 900.
		int altezzaSingoloPannelloPerFormato=new JpMiniEpoqueInfo().getPreferredSize().height;
		Dimension dimForJpMiniEpoqueInfoParent=new Dimension(900, altezzaSingoloPannelloPerFormato*listaFormatiPerOrdinareMiniEpoque.size()+10);
		// Preferred, minimum and maximum are set to the same size so the vertical layout cannot
		// stretch or shrink the area; the window height further down reads this minimum.
		jpCenter.setPreferredSize(dimForJpMiniEpoqueInfoParent);
		jpCenter.setMinimumSize(dimForJpMiniEpoqueInfoParent);
		jpCenter.setMaximumSize(dimForJpMiniEpoqueInfoParent);
		// Panels are added in list order, which fixes both their order on screen and the order of
		// the list returned after OK.
		for(int i=0;i<listaFormatiPerOrdinareMiniEpoque.size();i++) {
			JpMiniEpoqueInfo jpMiniEpoqueInfo=new JpMiniEpoqueInfo();
			jpMiniEpoqueInfo.initialize(orderInfoGui.getFileProdotti(), listaFormatiPerOrdinareMiniEpoque.get(i), jpMiniEpoqueInfoPropertyChangeListener);
			jpMiniEpoqueInfoParent.add(jpMiniEpoqueInfo);
		}

		// Runs once the panels are in place, so the labels show the starting quantities before any
		// user edit.
		calcolaPreventivo();

		// The VAT note appears only when the order says VAT must be added to the shown price.
		lbIVA.setVisible(orderInfoGui.isIvaDaAggiungere());

		SystemUtils.setHandCursorMouse(jbOK);
		SystemUtils.setHandCursorMouse(jbNO);

		//dimensioni pannello principale
		int altezzaFinestra=
		jpSup.getMinimumSize().height+
		jpCenter.getMinimumSize().height+
		jpPreventivo.getMinimumSize().height+
		jpCommands.getMinimumSize().height+50+20+5;
		// The height is the sum of the minimum heights of the four stacked sections plus 75 px of
		// margin. Example: 25+130+95+35+75 = 360 px. The width stays fixed at 680, and this
		// setSize replaces the size chosen by pack().
		setSize(680, altezzaFinestra);

		// Centres the dialog over the same frame that owns it.
		setLocationRelativeTo(orderInfoGui.getParentFrame());
	}

	/**
	 * Sums the quantity of every JpMiniEpoqueInfo child of the container and skips any other
	 * component, so the result is 0 when no panel exists; it is used both for the live quote and
	 * for the OK check.
	 */
	private int getNumTotaleOrdineMiniEpoque(){
		Component[] comps=jpMiniEpoqueInfoParent.getComponents();
		int qtaTotale=0;
		for(int i=0;i<comps.length;i++) {
			if(comps[i] instanceof JpMiniEpoqueInfo) {
				JpMiniEpoqueInfo currJpMiniEpoqueInfo=(JpMiniEpoqueInfo) comps[i];
				MiniEpoqueDaOrdineFotoGraficoInfo currMiniEpoqueDaOrdineFotoGraficoInfo=currJpMiniEpoqueInfo.getMiniEpoqueDaOrdineFotoGraficoInfo();
				int qta=currMiniEpoqueDaOrdineFotoGraficoInfo.getQta();
				qtaTotale+=qta;
			}
		}
		return qtaTotale;
	}
	/**
	 * Shows the total piece count and the count times the fixed unit price. Example: quantities 2
	 * and 1 give "3" and "E. " followed by the formatted value of 3 times PREZZO_SINGOLO_PEZZO.
	 */
	private void calcolaPreventivo() {
		int qtaTotale=getNumTotaleOrdineMiniEpoque();
		lbQtaForPreventivo.setText(""+qtaTotale);
		double prezzoTotale=qtaTotale*MiniEpoqueDaOrdineFotoGraficoInfo.PREZZO_SINGOLO_PEZZO;
		lbPrezzo.setText("E. "+MathFormatter.formatValuta(prezzoTotale));
	}

	/**
	 * Returns null unless the dialog was closed with OK. Otherwise it returns a new list with the
	 * info of each format whose quantity is above zero, after writing the current header text into
	 * every panel's info object.
	 */
	public ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> getListaFormatiPerOrdinareMiniEpoque(){
		ArrayList<MiniEpoqueDaOrdineFotoGraficoInfo> listaFormatiPerOrdinareMiniEpoque=null;
		if(EXIT_ON_OK) {
			String intestazioneOffset=txtIntestazioneMiniEpoque.getText();
			listaFormatiPerOrdinareMiniEpoque=new ArrayList<>();
			Component[] comps=jpMiniEpoqueInfoParent.getComponents();
			int qtaTotale=0;
			for(int i=0;i<comps.length;i++) {
				if(comps[i] instanceof JpMiniEpoqueInfo) {
					JpMiniEpoqueInfo currJpMiniEpoqueInfo=(JpMiniEpoqueInfo) comps[i];
					MiniEpoqueDaOrdineFotoGraficoInfo currMiniEpoqueDaOrdineFotoGraficoInfo=currJpMiniEpoqueInfo.getMiniEpoqueDaOrdineFotoGraficoInfo();
					// The header is written into every format's info, including formats with zero
					// quantity that end up left out of the list.
					currMiniEpoqueDaOrdineFotoGraficoInfo.setIntestazioneOffset(intestazioneOffset);
					int qta=currMiniEpoqueDaOrdineFotoGraficoInfo.getQta();
					qtaTotale+=qta;
					// Formats with quantity 0 (or less) are dropped, so the list holds only the
					// formats that are actually ordered.
					if(qta>0)
						listaFormatiPerOrdinareMiniEpoque.add(currMiniEpoqueDaOrdineFotoGraficoInfo);
				}
			}
		}
		return listaFormatiPerOrdinareMiniEpoque;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
    private void initComponents() {

        jpExt = new javax.swing.JPanel();
        jpSup = new javax.swing.JPanel();
        lbMessSup = new javax.swing.JLabel();
        jpCenter = new javax.swing.JPanel();
        jpMiniEpoqueInfoParent = new javax.swing.JPanel();
        jpMiniEpoqueInfo1 = new JpMiniEpoqueInfo();
        jpMiniEpoqueInfo2 = new JpMiniEpoqueInfo();
        jpExtraInfo = new javax.swing.JPanel();
        lbIntestazioneMiniEpoque = new javax.swing.JLabel();
        txtIntestazioneMiniEpoque = new javax.swing.JTextField();
        jpPreventivo = new javax.swing.JPanel();
        jpPreventivoInterno = new javax.swing.JPanel();
        lbEmpty = new javax.swing.JLabel();
        lbQtaForPreventivo = new javax.swing.JLabel();
        lbEmpty2 = new javax.swing.JLabel();
        lbMiniEpoque = new javax.swing.JLabel();
        lbEmpty3 = new javax.swing.JLabel();
        lbPrezzo = new javax.swing.JLabel();
        lbEmpty4 = new javax.swing.JLabel();
        lbIVA = new javax.swing.JLabel();
        lbEmpty1 = new javax.swing.JLabel();
        jpCommands = new javax.swing.JPanel();
        jbNO = new javax.swing.JButton();
        jbOK = new javax.swing.JButton();

        // Closing from the title bar does nothing, and no window listener is added in this class,
        // so the user can only leave through the two buttons, which set EXIT_ON_OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // A CardLayout holding a single card makes the outer panel fill the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));
        jpExt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("TITLE"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
        // Sections stack top to bottom as header, centre, quote and buttons, which are the same
        // four panels whose minimum heights give the window height in the constructor.
        jpExt.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpSup.setMaximumSize(new java.awt.Dimension(25, 25));
        jpSup.setMinimumSize(new java.awt.Dimension(25, 25));
        jpSup.setOpaque(false);
        jpSup.setPreferredSize(new java.awt.Dimension(25, 25));

        lbMessSup.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lbMessSup.setForeground(new java.awt.Color(90, 90, 90));
        lbMessSup.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbMessSup.text")); // NOI18N
        jpSup.add(lbMessSup);

        jpExt.add(jpSup);

        jpCenter.setOpaque(false);
        jpCenter.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpMiniEpoqueInfoParent.setMinimumSize(new java.awt.Dimension(330, 330));
        jpMiniEpoqueInfoParent.setOpaque(false);
        jpMiniEpoqueInfoParent.setPreferredSize(new java.awt.Dimension(105, 105));
        // These two designer placeholders are removed by the constructor before the real
        // per-format panels are added, so they never count towards the totals.
        jpMiniEpoqueInfoParent.add(jpMiniEpoqueInfo1);
        jpMiniEpoqueInfoParent.add(jpMiniEpoqueInfo2);

        jpCenter.add(jpMiniEpoqueInfoParent);

        jpExtraInfo.setMinimumSize(new java.awt.Dimension(200, 200));
        jpExtraInfo.setOpaque(false);
        jpExtraInfo.setPreferredSize(new java.awt.Dimension(200, 200));
        // The huge horizontal gap pushes each component onto its own row, which places the header
        // label above its text field.
        jpExtraInfo.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 9000, 10));

        lbIntestazioneMiniEpoque.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lbIntestazioneMiniEpoque.setForeground(new java.awt.Color(90, 90, 90));
        lbIntestazioneMiniEpoque.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbIntestazioneMiniEpoque.text")); // NOI18N
        jpExtraInfo.add(lbIntestazioneMiniEpoque);

        txtIntestazioneMiniEpoque.setPreferredSize(new java.awt.Dimension(150, 20));
        jpExtraInfo.add(txtIntestazioneMiniEpoque);

        jpCenter.add(jpExtraInfo);

        jpExt.add(jpCenter);

        jpPreventivo.setMaximumSize(new java.awt.Dimension(95, 95));
        jpPreventivo.setMinimumSize(new java.awt.Dimension(95, 95));
        jpPreventivo.setOpaque(false);
        jpPreventivo.setPreferredSize(new java.awt.Dimension(95, 95));
        jpPreventivo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

        jpPreventivoInterno.setBackground(new java.awt.Color(235, 242, 255));
        jpPreventivoInterno.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resources.getString("PREVENTIVO"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10))); // NOI18N
        jpPreventivoInterno.setPreferredSize(new java.awt.Dimension(300, 65));
        // The lbEmpty labels act as fixed-size spacers between quantity, product name, price and
        // VAT note along this horizontal row.
        jpPreventivoInterno.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lbEmpty.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbEmpty.text")); // NOI18N
        lbEmpty.setMaximumSize(new java.awt.Dimension(100, 100));
        lbEmpty.setMinimumSize(new java.awt.Dimension(20, 20));
        lbEmpty.setPreferredSize(new java.awt.Dimension(50, 50));
        jpPreventivoInterno.add(lbEmpty);

        lbQtaForPreventivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        lbQtaForPreventivo.setForeground(new java.awt.Color(0, 70, 213));
        lbQtaForPreventivo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbQtaForPreventivo.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbQtaForPreventivo.text")); // NOI18N
        jpPreventivoInterno.add(lbQtaForPreventivo);

        lbEmpty2.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbEmpty2.text")); // NOI18N
        lbEmpty2.setMaximumSize(new java.awt.Dimension(30, 30));
        lbEmpty2.setMinimumSize(new java.awt.Dimension(5, 5));
        lbEmpty2.setPreferredSize(new java.awt.Dimension(10, 10));
        jpPreventivoInterno.add(lbEmpty2);

        lbMiniEpoque.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        lbMiniEpoque.setForeground(new java.awt.Color(0, 70, 213));
        lbMiniEpoque.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbMiniEpoque.text")); // NOI18N
        jpPreventivoInterno.add(lbMiniEpoque);

        lbEmpty3.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbEmpty3.text")); // NOI18N
        lbEmpty3.setMaximumSize(new java.awt.Dimension(50, 50));
        lbEmpty3.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty3.setPreferredSize(new java.awt.Dimension(20, 20));
        jpPreventivoInterno.add(lbEmpty3);

        lbPrezzo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        lbPrezzo.setForeground(new java.awt.Color(0, 70, 213));
        lbPrezzo.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbPrezzo.text")); // NOI18N
        jpPreventivoInterno.add(lbPrezzo);

        lbEmpty4.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbEmpty4.text")); // NOI18N
        lbEmpty4.setMaximumSize(new java.awt.Dimension(50, 50));
        lbEmpty4.setMinimumSize(new java.awt.Dimension(10, 10));
        lbEmpty4.setPreferredSize(new java.awt.Dimension(20, 20));
        jpPreventivoInterno.add(lbEmpty4);

        lbIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 10)); // NOI18N
        lbIVA.setForeground(new java.awt.Color(0, 70, 213));
        lbIVA.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbIVA.text")); // NOI18N
        jpPreventivoInterno.add(lbIVA);

        lbEmpty1.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.lbEmpty1.text")); // NOI18N
        lbEmpty1.setMaximumSize(new java.awt.Dimension(100, 100));
        lbEmpty1.setMinimumSize(new java.awt.Dimension(20, 20));
        lbEmpty1.setPreferredSize(new java.awt.Dimension(50, 50));
        jpPreventivoInterno.add(lbEmpty1);

        jpPreventivo.add(jpPreventivoInterno);

        jpExt.add(jpPreventivo);

        jpCommands.setMaximumSize(new java.awt.Dimension(35, 35));
        jpCommands.setMinimumSize(new java.awt.Dimension(35, 35));
        jpCommands.setOpaque(false);
        jpCommands.setPreferredSize(new java.awt.Dimension(35, 35));

        jbNO.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jbNO.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.jbNO.text")); // NOI18N
        jbNO.setPreferredSize(new java.awt.Dimension(250, 23));
        jbNO.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbNOActionPerformed(evt);
            }
        });
        jpCommands.add(jbNO);

        jbOK.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        jbOK.setText(resources.getString("JdOpzioniMiniEpoqueDaOrdineFotografico.jbOK.text")); // NOI18N
        jbOK.setPreferredSize(new java.awt.Dimension(250, 23));
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpCommands.add(jbOK);

        jpExt.add(jpCommands);

        // "card2" is the only card, so it is always the one shown.
        getContentPane().add(jpExt, "card2");

        // The size chosen by pack() is temporary; the constructor replaces it with a size computed
        // from the section heights.
        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
		// A total of zero shows a message and keeps the dialog open, so EXIT_ON_OK is never set
		// with nothing ordered.
		int qtaTotale=getNumTotaleOrdineMiniEpoque();
		if(qtaTotale==0) {
			JOptionPane.showMessageDialog(this, resources.getString("NON_HAI_SELEZIONATO_LE_QTA_GIUSTE"));
			return;
		}
		String intestazioneOffset=txtIntestazioneMiniEpoque.getText();
		// An empty header needs the user to confirm; cancelling that prompt returns with the
		// dialog still open. The text is not trimmed, so a header of only spaces passes without
		// the prompt.
		if(intestazioneOffset==null || intestazioneOffset.length()==0) {
			String mess="Non hai inserito il \"nome fotografo\" per il Mini Epoque!\n"
					+ "Proseguire comunque?";
		    int ans=JOptionPane.showConfirmDialog(this, mess, "Attenzione", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		    if(ans!=JOptionPane.OK_OPTION)
		    	return;
		}
		// The flag is set before dispose so that it is already true when the caller's blocking
		// show returns and the result is read.
		EXIT_ON_OK=true;
		setVisible(false);	
		dispose();
	}//GEN-LAST:event_jbOKActionPerformed

	/**
	 * Starts false, so the result getter returns null unless OK completed its checks; it is
	 * package-private and can be read directly within the package.
	 */
	boolean EXIT_ON_OK=false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jbNO;
    private javax.swing.JButton jbOK;
    private javax.swing.JPanel jpCenter;
    private javax.swing.JPanel jpCommands;
    private javax.swing.JPanel jpExt;
    private javax.swing.JPanel jpExtraInfo;
    private JpMiniEpoqueInfo jpMiniEpoqueInfo1;
    private JpMiniEpoqueInfo jpMiniEpoqueInfo2;
    private javax.swing.JPanel jpMiniEpoqueInfoParent;
    private javax.swing.JPanel jpPreventivo;
    private javax.swing.JPanel jpPreventivoInterno;
    private javax.swing.JPanel jpSup;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbEmpty2;
    private javax.swing.JLabel lbEmpty3;
    private javax.swing.JLabel lbEmpty4;
    private javax.swing.JLabel lbIVA;
    private javax.swing.JLabel lbIntestazioneMiniEpoque;
    private javax.swing.JLabel lbMessSup;
    private javax.swing.JLabel lbMiniEpoque;
    private javax.swing.JLabel lbPrezzo;
    private javax.swing.JLabel lbQtaForPreventivo;
    private javax.swing.JTextField txtIntestazioneMiniEpoque;
    // End of variables declaration//GEN-END:variables

	private void jbNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbNOActionPerformed
		// Cancel clears the flag, so getListaFormatiPerOrdinareMiniEpoque returns null afterwards,
		// even if an earlier OK had set it.
		EXIT_ON_OK=false;
		setVisible(false);	
		dispose();
	}//GEN-LAST:event_jbNOActionPerformed
}

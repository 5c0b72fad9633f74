package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import valsavo.opzioniOffset.preventivo.StructurePreventivoProdottiAccoppiati;
import valsavo.ordine.OrderInfoGui;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.ColorePerProdotto;

public class JdOpzioniGenius extends javax.swing.JDialog implements ComponentListener {

	private OpzioniGenius opzioniGenius;
	private OrderInfoGui orderInfoGui;
	private StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiToSave = null;
	
	private javax.swing.ButtonGroup buttonGroupColoriFoulardSilver;
	private javax.swing.JPanel jpColoriFoulard;
	private javax.swing.JPanel jpDescrizioneColoriFoulard;
	private javax.swing.JPanel jpPreventivo;
	private javax.swing.JSpinner jsNumFogli;
	private javax.swing.JLabel lbNumPagine;
	private javax.swing.JLabel lblNumFogli;
	
	private void setCalcoloPreventivoVisible(boolean b)
	{
		jpPreventivo.setVisible(b);
	}

	/**
	 * The spinner and both of its labels are always shown or hidden together.
	 */
	private void setNumeroFogliVisible(boolean b) {
		jsNumFogli.setVisible(b);
		lblNumFogli.setVisible(b);
		lbNumPagine.setVisible(b);
	}
	
	/**
	 * Builds one colour toggle for the given product colour and adds a caption to the description
	 * panel, one per call, in the same order as the buttons. The button group lets only one colour
	 * stay selected at a time.
	 */
	private JToggleButton creaBtnColoreFoulardPerSilver(ColorePerProdotto cpp)
	{
		int w = 50;
		int h = 50;
		
		JToggleButton btnColoreProdotto = new JToggleButton();
		GenericImage img = GenericImageFactory.buildGenericImage(w, h, 3);
		img.fill(cpp.getColor());
		btnColoreProdotto.setIcon(new javax.swing.ImageIcon(img.getBufferedImage()));
		// The same image serves as the disabled icon, so a disabled button still shows its colour.
		btnColoreProdotto.setDisabledIcon(new javax.swing.ImageIcon(img.getBufferedImage()));

		// The action command holds the colour's database id as text.
		btnColoreProdotto.setActionCommand(cpp.getIdDatabase() + "");
		btnColoreProdotto.setHorizontalTextPosition(SwingConstants.CENTER);
		btnColoreProdotto.setMargin(new Insets(0, 0, 0, 0));
		btnColoreProdotto.setPreferredSize(new Dimension(w, h));
		btnColoreProdotto.setFocusPainted(false);
		btnColoreProdotto.setToolTipText(cpp.getNome(orderInfoGui.getLanguageScelto()));
		SystemUtils.setHandCursorMouse(btnColoreProdotto);
		btnColoreProdotto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				manageColoriFoulard();
			}
		});
		
		buttonGroupColoriFoulardSilver.add(btnColoreProdotto);
		jpColoriFoulard.add(btnColoreProdotto);
		
		JLabel lbDescrizioneColore = new JLabel(cpp.getNome(orderInfoGui.getLanguageScelto()));
		// The caption is as wide as the 50 px button.
		lbDescrizioneColore.setPreferredSize(new Dimension(w, 13));
		lbDescrizioneColore.setFont(new java.awt.Font("Tahoma", 0, 10));
		lbDescrizioneColore.setHorizontalAlignment(SwingConstants.CENTER);

		jpDescrizioneColoriFoulard.add(lbDescrizioneColore);
		
		return btnColoreProdotto;
	}
	
	/**
	 * Redraws the border of every toggle in the colour panel on each click, because the button the
	 * group deselects gets no event of its own. Components that are not toggle buttons are
	 * skipped.
	 */
	private void manageColoriFoulard()
	{
		Color coloreSelezione = new Color(102,204,255);  //colore #66ccff
		
		Border b = BorderFactory.createLineBorder(Color.BLACK, 1);  //border per bottone non selezionato
		Border b1 = BorderFactory.createLineBorder(coloreSelezione, 5);  //border per bottone selezionato

		Component[] coloriButtons =  jpColoriFoulard.getComponents();
		

		for (int i = 0; coloriButtons != null && i < coloriButtons.length; i++) {
			if (coloriButtons[i] instanceof JToggleButton)
			{
				JToggleButton currToggleButton = (JToggleButton) coloriButtons[i];
				currToggleButton.setBorder(currToggleButton.isSelected() ? b1 : b);
				
			}
		}
	}
	
	
	
	public OpzioniGenius getOpzioniGenius() {
		return opzioniGenius;
	}
	
	public StructurePreventivoProdottiAccoppiati getStructurePreventivoProdottiAccoppiatiToSave() {
		return structurePreventivoProdottiAccoppiatiToSave;
	}
}

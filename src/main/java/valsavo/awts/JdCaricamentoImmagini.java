/*
 * Small undecorated, non-modal dialog holding a single JpCaricamentoImmagini panel, 310 by 40
 * pixels and centered on its owner. The size is set after pack, so it replaces the packed size.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Frame;

import javax.swing.JDialog;

public class JdCaricamentoImmagini extends JDialog 
{
	private JpCaricamentoImmagini jpCaricamentoImmagini1;
	
	public JdCaricamentoImmagini(Frame owner) 
	{
		super(owner, false);
		initComponents();
		this.setSize(310, 40);
		this.setLocationRelativeTo(owner);
	}
	
	private void initComponents() {

		jpCaricamentoImmagini1 = new JpCaricamentoImmagini();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setUndecorated(true);
		getContentPane().setLayout(new CardLayout());

		jpCaricamentoImmagini1.setName("jpCaricamentoImmagini1"); // NOI18N
		getContentPane().add(jpCaricamentoImmagini1, "card2");

		pack();
	}

}

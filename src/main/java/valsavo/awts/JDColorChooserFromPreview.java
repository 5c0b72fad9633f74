/*
 * Shows a dialog where a color is picked either from a palette or by sampling one of up to two
 * preview images, and reports the result through a flag, a getter and an optional listener. The
 * image previews and the palette both feed a hidden swatch panel, and that panel's background is
 * the value getColor returns. The palette is one static chooser shared by every dialog, so each
 * dialog attaches its change listener while it is open and detaches it when closed. Once OK sets
 * flgConfirmed, further changes from the chooser or the previews are ignored. showWithListener is
 * the non-modal entry point: it sets the images, title, context and callback before showing the
 * dialog.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import valsavo.awts.previewImages.JpImagePreview;
import valsavo.tblimaging2.images.GenericImage;

import org.jdesktop.layout.GroupLayout;

/**
 * JDialog con color chooser affiancato alle immagini per selezionare un colore dall'immagine
 */
public class JDColorChooserFromPreview extends javax.swing.JDialog {
	
	/**
	 * Static, so every instance of the dialog reuses this chooser and keeps its last selected
	 * color; adding it to a new dialog's panel moves it out of any earlier one.
	 */
	static JColorChooser jColorChooser1 = new JColorChooser();
	
	/**
	 * Set true only by OK and false by cancel; while true, updateColor and
	 * jColorChooser1PropertyChange return without touching any color.
	 */
	public boolean flgConfirmed = false;
	
	/**
	 * Caller-supplied tag stored by showWithListener and not read here; a listener can reach it
	 * through the event source.
	 */
	public String contesto;
	
	/**
	 * Listener of this dialog on the shared chooser; it is registered only while the dialog is open.
	 */
	private ChangeListener chooserListener;
	
	/**
	 * Creates new form JDColorChooserFromPreview
	 */
	public JDColorChooserFromPreview(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		
		// Puts the shared chooser into this dialog's card panel; Swing removes a component from
		// its previous parent when it is added elsewhere.
		jpColorChooser.add(jColorChooser1, "colorChooser");
		
		// Seeds the swatch with whatever color the shared chooser already holds, which may come
		// from an earlier dialog.
		jpColoreCorrente.setBackground( jColorChooser1.getColor() );
		// Hidden, but it still stores the result that getColor reads.
		jpColoreCorrente.setVisible(false);
		
		// An empty panel replaces the chooser's built-in preview area.
		jColorChooser1.setPreviewPanel( new JPanel() );
		
		chooserListener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent evt) 
			{
				jColorChooser1PropertyChange( evt );
			};
		};
		// The constructor registers the listener at once, so the initial sync below and any change
		// made before the window opens reach this dialog.
		jColorChooser1.getSelectionModel().addChangeListener( chooserListener );
		addWindowListener( new java.awt.event.WindowAdapter()
		{
			public void windowOpened(java.awt.event.WindowEvent e)
			{
				// Removing before adding leaves exactly one registration, because Swing listener
				// lists accept the same listener twice and the constructor has already added it.
				jColorChooser1.getSelectionModel().removeChangeListener( chooserListener );
				jColorChooser1.getSelectionModel().addChangeListener( chooserListener );
			}
			public void windowClosed(java.awt.event.WindowEvent e)
			{
				// dispose from OK or cancel fires windowClosed, so the shared chooser stops
				// calling into a closed dialog.
				jColorChooser1.getSelectionModel().removeChangeListener( chooserListener );
			}
		} );
		
		// Update del colore di tutti i pannelli selettori del JColorChooser
		jColorChooser1PropertyChange(null);
		
		
		// Width is screen width minus 100, clamped to 800..1024; height is screen height minus
		// 200, at least 650. A 1366x768 screen gives 1024x650, and 1920x1080 gives 1024x880.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension sizeToUse = new Dimension(d);
		sizeToUse.width -= 100;
		sizeToUse.height -= 200;

		sizeToUse.width  = Math.max(sizeToUse.width , 800);
		sizeToUse.width  = Math.min(sizeToUse.width , 1024);
		sizeToUse.height = Math.max(sizeToUse.height, 650);

		// Runs after the pack in initComponents, so this size replaces the packed one.
		setSize(sizeToUse.width, sizeToUse.height);
	}
	
	
	/**
	 * Each argument controls its own preview: non-null shows the preview and its wrapper and loads
	 * the image, null hides both and clears the image. Either or both may be null.
	 */
	public void setImages(GenericImage gi1, GenericImage gi2)
	{
		if(gi1!=null)
		{
			jpImagePreview1.setVisible(true);
			jpPreview1.setVisible(true);
			jpImagePreview1.setImage(gi1);
		}
		else
		{
			jpImagePreview1.setVisible(false);
			jpPreview1.setVisible(false);
			jpImagePreview1.setImage(null);
		}
		if(gi2!=null)
		{
			jpImagePreview2.setVisible(true);
			jpPreview2.setVisible(true);
			jpImagePreview2.setImage(gi2);
		}
		else
		{
			jpImagePreview2.setVisible(false);
			jpPreview2.setVisible(false);
			jpImagePreview2.setImage(null);
		}
	}

	
	/**
	 * Builds a vertical stack: an instruction label, a row with the two previews, a fixed 250x250
	 * card panel that the constructor fills with the chooser, and a bottom row with the swatch and
	 * the ANNULLA and OK buttons between two empty labels. Preview property changes and button
	 * clicks are routed to the handler methods below.
	 */
	private void initComponents() {
		jpMain = new JPanel();
		jLabel3 = new JLabel();
		jpTop = new JPanel();
		jpPreview1 = new JPanel();
		jpImagePreview1 = new JpImagePreview();
		jpPreview2 = new JPanel();
		jpImagePreview2 = new JpImagePreview();
		jpColorChooser = new JPanel();
		jpBottomButtons = new JPanel();
		jLabel1 = new JLabel();
		jpColoreCorrente = new JPanel();
		btnAnnulla = new JButton();
		btnOk = new JButton();
		jLabel2 = new JLabel();
		// Closing from the window frame disposes the dialog, so the chooser listener is detached,
		// while flgConfirmed stays as it was and no listener is called.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new CardLayout());
		jpMain.setBackground(new Color(255, 255, 255));
		jpMain.setLayout(new PanelsLayoutRevisitedVertical());
		jLabel3.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
		jLabel3.setForeground(new Color(0, 51, 204));
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("Cliccare su una elle immagini per usare il contagoccie oppure selezionare un colore dalla tavolozza dei colori");
		jpMain.add(jLabel3);
		jpTop.setOpaque(false);
		jpTop.setLayout(new PanelsLayoutRevisitedHorizontal());
		jpPreview1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jpPreview1.setMaximumSize(new Dimension(9999, 9999));
		jpPreview1.setOpaque(false);
		jpPreview1.setLayout(new CardLayout());
		jpImagePreview1.setBorder(BorderFactory.createTitledBorder(""));
		jpImagePreview1.setOpaque(false);
		jpImagePreview1.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				jpImagePreview1PropertyChange(evt);
			}
		});
		GroupLayout jpImagePreview1Layout = new GroupLayout(jpImagePreview1);
		jpImagePreview1.setLayout(jpImagePreview1Layout);
		jpImagePreview1Layout.setHorizontalGroup(
		    jpImagePreview1Layout.createParallelGroup(1)
		    .add(0, 421, 32767));
		jpImagePreview1Layout.setVerticalGroup(
		    jpImagePreview1Layout.createParallelGroup(1)
		    .add(0, 186, 32767));
		jpPreview1.add(jpImagePreview1, "card2");
		jpTop.add(jpPreview1);
		jpPreview2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jpPreview2.setMaximumSize(new Dimension(9999, 9999));
		jpPreview2.setOpaque(false);
		jpPreview2.setLayout(new CardLayout());
		jpImagePreview2.setBorder(BorderFactory.createTitledBorder(""));
		jpImagePreview2.setOpaque(false);
		jpImagePreview2.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				jpImagePreview2PropertyChange(evt);
			}
		});
		GroupLayout jpImagePreview2Layout = new GroupLayout(jpImagePreview2);
		jpImagePreview2.setLayout(jpImagePreview2Layout);
		jpImagePreview2Layout.setHorizontalGroup(
		    jpImagePreview2Layout.createParallelGroup(1)
		    .add(0, 421, 32767));
		jpImagePreview2Layout.setVerticalGroup(
		    jpImagePreview2Layout.createParallelGroup(1)
		    .add(0, 186, 32767));
		jpPreview2.add(jpImagePreview2, "card2");
		jpTop.add(jpPreview2);
		jpMain.add(jpTop);
		jpColorChooser.setBackground(new Color(255, 255, 255));
		jpColorChooser.setBorder(BorderFactory.createTitledBorder(""));
		jpColorChooser.setMaximumSize(new Dimension(250, 250));
		jpColorChooser.setMinimumSize(new Dimension(250, 250));
		jpColorChooser.setOpaque(false);
		jpColorChooser.setPreferredSize(new Dimension(250, 250));
		jpColorChooser.setLayout(new CardLayout());
		jpMain.add(jpColorChooser);
		jpBottomButtons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jpBottomButtons.setMaximumSize(new Dimension(60, 60));
		jpBottomButtons.setMinimumSize(new Dimension(60, 60));
		jpBottomButtons.setOpaque(false);
		jpBottomButtons.setPreferredSize(new Dimension(60, 60));
		jpBottomButtons.setLayout(new PanelsLayoutRevisitedHorizontal());
		jLabel1.setMaximumSize(new Dimension(9999, 9999));
		jLabel1.setMinimumSize(new Dimension(1, 1));
		jLabel1.setPreferredSize(new Dimension(10, 10));
		jpBottomButtons.add(jLabel1);
		jpColoreCorrente.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		jpColoreCorrente.setMaximumSize(new Dimension(50, 50));
		jpColoreCorrente.setMinimumSize(new Dimension(50, 50));
		jpColoreCorrente.setPreferredSize(new Dimension(50, 50));
		GroupLayout jpColoreCorrenteLayout = new GroupLayout(jpColoreCorrente);
		jpColoreCorrente.setLayout(jpColoreCorrenteLayout);
		jpColoreCorrenteLayout.setHorizontalGroup(
		    jpColoreCorrenteLayout.createParallelGroup(1)
		    .add(0, 48, 32767));
		jpColoreCorrenteLayout.setVerticalGroup(
		    jpColoreCorrenteLayout.createParallelGroup(1)
		    .add(0, 38, 32767));
		jpBottomButtons.add(jpColoreCorrente);
		btnAnnulla.setText("ANNULLA");
		btnAnnulla.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnAnnulla_actionPerformed(evt);
			}
		});
		jpBottomButtons.add(btnAnnulla);
		btnOk.setText("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnOk_actionPerformed(evt);
			}
		});
		jpBottomButtons.add(btnOk);
		jLabel2.setMaximumSize(new Dimension(9999, 9999));
		jLabel2.setMinimumSize(new Dimension(1, 1));
		jLabel2.setPreferredSize(new Dimension(10, 10));
		jpBottomButtons.add(jLabel2);
		jpMain.add(jpBottomButtons);
		getContentPane().add(jpMain, "card2");
		pack();
	}

	
	/**
	 * Cancel: clears the flag and closes; the OK listener is not called.
	 */
	void btnAnnulla_actionPerformed(ActionEvent evt) {
		flgConfirmed = false;
		dispose();
	}

	/**
	 * Reacts to any property change of the first preview, but only when it reports a dropper
	 * color; a null color leaves everything as it is.
	 */
	private void jpImagePreview1PropertyChange(PropertyChangeEvent evt) {
		if( jpImagePreview1.getCurrentDropperColor() != null )
		{
			updateColor(jpImagePreview1);
		}
	}

	/**
	 * Same rule as the first preview, applied to the second.
	 */
	private void jpImagePreview2PropertyChange(PropertyChangeEvent evt) {
		if( jpImagePreview2.getCurrentDropperColor() != null )
		{
			updateColor(jpImagePreview2);
		}
	}

	/** Si conferma il colore */
	void btnOk_actionPerformed(ActionEvent evt) {
		// The flag is set before dispose, so later chooser events are ignored. The listener runs
		// after dispose, with this dialog as source, id 1 and an empty command, so it can read
		// getColor, isConfirmed and contesto.
		flgConfirmed = true;
		dispose();
		if( actionListnerOfPanel != null )
		{
			actionListnerOfPanel.actionPerformed( new ActionEvent(this, 1, "") );
		}
	}   
	
	/**
	 * Restituisce il colore corrente mostrato nel pannello del colore
	 */
	public Color getColor()
	{
		// Both color paths keep this background in step; before any choice it holds the chooser's
		// color at construction.
		return jpColoreCorrente.getBackground();
	}


	/**
	 * Copies the sampled color to the swatch and the shared chooser. setColor fires a selection
	 * change, so the registered listener also runs jColorChooser1PropertyChange. The parent of
	 * each chooser panel is then tinted. With two or more panels, tab index 1 is selected when the
	 * first panel's grandparent is a JTabbedPane; with any other container, no tab changes.
	 */
	private void updateColor(JpImagePreview jpImagePreview)
	{
		// Se la dialog   confirmed allora non   pi manovrabile...
		if(flgConfirmed)
			return;
		
		Color c = jpImagePreview.getCurrentDropperColor();
		
		jpColoreCorrente.setBackground(  c );
		jColorChooser1.setColor(  c );
		
		AbstractColorChooserPanel[] cps = jColorChooser1.getChooserPanels();
		if( cps != null && cps.length > 0 )
		{
			for(int x=0; x<cps.length; x++)
			{
				cps[x].getParent().setBackground(c);
			}
			
			// Vado al secondo tab
			if(cps.length>=2)
			{
				Container cTabbed = jColorChooser1.getChooserPanels()[0].getParent().getParent();
				if(cTabbed instanceof JTabbedPane)
					((JTabbedPane)cTabbed).setSelectedIndex(1);
			}
		}
	}
	
	/**
	 * Runs for every selection change of the shared chooser while the listener is attached, and
	 * once from the constructor with a null event, which it never reads. It copies the chooser's
	 * color to the swatch and to the parent of every chooser panel.
	 */
	private void jColorChooser1PropertyChange(ChangeEvent evt) {
		// Se la dialog   confirmed allora non   pi manovrabile...
		if(flgConfirmed)
			return;
		
		jpColoreCorrente.setBackground( jColorChooser1.getColor() );
		
		AbstractColorChooserPanel[] cps = jColorChooser1.getChooserPanels();
		if( cps != null && cps.length > 0 )
		{
			for(int x=0; x<cps.length; x++)
			{
				cps[x].getParent().setBackground(jColorChooser1.getColor());
			}
		}
	}
	
	
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Standalone launcher on the event thread: a modal dialog owned by a new JFrame, with no
		// images set, that exits the JVM when its window is closing.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				JDColorChooserFromPreview dialog = new JDColorChooserFromPreview(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
	
	
	/**
	 * Mostra la dialog non modale; alla conferma con "OK" viene invocato il listener
	 */
	public static void showWithListener(GenericImage genericImage1, GenericImage genericImage2, Component parent, String contesto, String caption, ActionListener action_to_call) {
		JDColorChooserFromPreview jdColorChooserFromPreview;
		// With a null owner and no modality, setVisible returns at once, so the caller learns the
		// outcome only through the listener.
		jdColorChooserFromPreview = new JDColorChooserFromPreview(null, false);
		jdColorChooserFromPreview.setImages( genericImage1, genericImage2 );
		// A null caption leaves the title unchanged.
		if(caption!=null)
			jdColorChooserFromPreview.setTitle(caption);
		
		jdColorChooserFromPreview.addActionListener(action_to_call);
		jdColorChooserFromPreview.contesto = contesto;
		jdColorChooserFromPreview.setModal(false);
		// Keeps the ownerless, non-modal dialog above other windows.
		jdColorChooserFromPreview.setAlwaysOnTop(true);
		jdColorChooserFromPreview.setLocationRelativeTo(parent);
		jdColorChooserFromPreview.setVisible(true);
	}
	
	
	/**
	 * Imposta il listener invocato alla pressione di "OK"; sostituisce quello precedente.
	 */
	public void addActionListener(ActionListener actionListnerOfPanel) {
		// Single slot: each call replaces the previous listener, and null means OK notifies no
		// one.
		this.actionListnerOfPanel = actionListnerOfPanel;
	}
	ActionListener actionListnerOfPanel = null;

	// Variables declaration - do not modify
	private JButton btnAnnulla;
	private JButton btnOk;
	private JLabel jLabel1;
	private JLabel jLabel2;
	JLabel jLabel3;
	JPanel jpBottomButtons;
	private JPanel jpColorChooser;
	private JPanel jpColoreCorrente;
	private JpImagePreview jpImagePreview1;
	private JpImagePreview jpImagePreview2;
	private JPanel jpMain;
	private JPanel jpPreview1;
	private JPanel jpPreview2;
	private JPanel jpTop;
	// End of variables declaration

	public boolean isConfirmed() {
		// True after OK; false after cancel or after closing from the window frame.
		return flgConfirmed;
	}
	
}

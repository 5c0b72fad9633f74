/*
 * Shows a modal, undecorated dialog that turns each ObjectToChoose into a toggle button and, when
 * OK is pressed, collects the chosen items. Items with an image path become image toggles laid out
 * in two columns; the others become radio buttons for single choice or checkboxes otherwise. The
 * constructor first calls jbInit to build the fixed frame (title bar, element panel, cancel/OK
 * row), then adds the buttons and sizes the window from the panel heights. Each button's name
 * stores its item's id, which the OK handler parses back to find the matching items. Because the
 * dialog is modal, callers read getAlSelectedObjects after it closes: the result is null on cancel
 * or when nothing was chosen.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;

public class JdScegliOpzioni extends JDialog{

	/**
	 * With single choice, buttons join buttonGroup1 and text items become radio buttons; any other
	 * value gives checkboxes for text items.
	 */
	public static int TYPE_SINGLE_CHOICE = 1;
	public static int TYPE_MULTI_CHOICE = 2;
	
	private ResourceBundle resources = 
		ResourceBundle.getBundle("valsavo/awts/resources/JdScegliOpzioni");
	
	Frame parentFrame;
	ArrayList<ObjectToChoose> alObjectsToChoose;
	int type;
	
	ImageIcon upperImage = new ImageIcon(getClass().getResource("/valsavo/images/barraSupMini.png"));
	/**
	 * Used by jbInit as the icon of the background label added below jpExt.
	 */
	ImageIcon backgroundImage = new ImageIcon(getClass().getResource("/valsavo/images/sfondounicogrande.png"));
	
	public JdScegliOpzioni(java.awt.Frame parentFrame,
			ArrayList<ObjectToChoose> alObjectsToChoose, 
			String title, int type, boolean withAnnulla, boolean withImages) {
	
		super(parentFrame,title,true);
		this.parentFrame = parentFrame;
		this.alObjectsToChoose = alObjectsToChoose;
		this.type = type;

		// There is no window title bar, so the title is shown in the label inside jpSup instead.
		setUndecorated(true);

		lbSfondo.setName("_sfondoS_");

		// Image mode uses a null layout, so buttons keep the positions set with setLocation; text
		// mode stacks them with the vertical layout.
		if(withImages) jpElements.setLayout(null);
		else jpElements.setLayout(verticalLayout);

		try {
			jbInit();

			// Without cancel, the button is removed from the bottom row; with it, Escape anywhere
			// in the window triggers the cancel listener.
			if (!withAnnulla) {
				jpInf.remove(jbAnnulla);
			} else {
				ActionListener al = new MyAnnullaPressedActionListener(this);
				KeyStroke kEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
				rootPane.registerKeyboardAction(al,kEscape,JComponent.WHEN_IN_FOCUSED_WINDOW);
			}
			
			label.setText(title);

			Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
			jbOK.setCursor(handCursor);
			jbAnnulla.setCursor(handCursor);
			
			// Enter pressed anywhere in the window triggers the return listener, whatever
			// component has focus.
			ActionListener al = new MyReturnPressedActionListener(this);
			KeyStroke kEnter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false);
			rootPane.registerKeyboardAction(al,kEnter,JComponent.WHEN_IN_FOCUSED_WINDOW);
			
		}
		catch(Exception e) {
			System.err.println("Errore JdScegliOpzioni parte 1");
			e.printStackTrace();
		}

		try {
			// With a null list no buttons are added and neither pack, setSize nor centering runs.
			if(this.alObjectsToChoose != null) {
				// Default text-button size; each image item replaces w and h with its image size
				// plus 25, so the last image decides the size used for the panel and window.
				int w=250;
				int h=25;

				JLabel lbEmpty = new JLabel();
				lbEmpty.setSize(w,10);
				
				for(int i=0;i<this.alObjectsToChoose.size();i++) {
					ObjectToChoose currentObjectToChoose = this.alObjectsToChoose.get(i);

					JToggleButton currentButton = getInstanceForButton(this.type, currentObjectToChoose);
					if(currentButton==null) continue;

					// The size is in bytes and is turned into whole megabytes by integer division:
					// 5,500,000 gives 5, shown as " (5 MB)"; zero shows no suffix.
					int size = currentObjectToChoose.getSize();
					String strSize;
					if(size == 0) strSize = "";
					else strSize = " ("+String.valueOf((size/(1024*1024)))+" MB)";
					
					String strImagePath = currentObjectToChoose.getImagePath();
					if(strImagePath!=null) {
						currentButton.setIcon(new ImageIcon(strImagePath));
						
						setSubMessage(resources.getString("CLICCA_PER_SELEZIONARE"));
						
						Dimension imageSize = Resize.getImageSize(strImagePath);
						w = imageSize.width+25;
						h = imageSize.height+25;
						
						// Two-column grid: item i goes to column i%2 and row i/2, so with w=h=125
						// item 3 lands at x=(1)*130=130, y=1*125+5=130.
						currentButton.setLocation( (i%2)*(w+5),(i/2)*h+5);

					} else {
						currentButton.setText(currentObjectToChoose.name+" "+strSize);
					}
					currentButton.setSize(w,h+5);
					// The id stored as the name is the only link the OK handler uses to map a
					// selected button back to its item.
					currentButton.setName(String.valueOf(currentObjectToChoose.id));

					// Only single-choice buttons are grouped, so selecting one clears the others,
					// and imageButtonClicked only resets borders on buttons in this group.
					if(this.type == TYPE_SINGLE_CHOICE) buttonGroup1.add(currentButton);
					
					jpElements.add(currentButton,null);					
				}

				if(withImages) {
					// Height example: 4 image items with h=125 give 125*2+15 = 265.
					jpElements.setPreferredSize(new Dimension(2*w+15,h*((this.alObjectsToChoose.size()+1)/2)+15));
				} else {
					// Text mode gives h+3 pixels per item, so four items at h=25 need 112 pixels.
					jpElements.setPreferredSize(new Dimension(w,(h+3)*this.alObjectsToChoose.size()));
					// A 15x15 spacer is appended to jpExt after the bottom row added by jbInit.
					JLabel label = new JLabel("");
					label.setPreferredSize( new Dimension(15,15));
					label.setMaximumSize(   new Dimension(15,15));
					label.setMinimumSize(   new Dimension(15,15));
					jpExt.add(label);
				}
				
				// pack runs first so jpSup, lbSubMessage and jpInf have real heights when the
				// window height is summed from them below.
				doLayout();
				pack();

				if(withImages) {
					setSize(
							2*w+10+10,
							jpSup.getHeight() + lbSubMessage.getHeight()+ (int)jpElements.getPreferredSize().getHeight()+jpInf.getHeight() + 35);

				} else {
					setSize(
							w+50,
							jpSup.getHeight() + lbSubMessage.getHeight() + (int)jpElements.getPreferredSize().getHeight() + jpInf.getHeight() + 35);
				}
				
				setLocationRelativeTo(parentFrame);
			}
		}catch(Throwable t){
			System.err.println("Errore JdScegliOpzioni parte 2");
			t.printStackTrace();
		}
	}
	public void setSubMessage(String s) {
		lbSubMessage.setText(s);
	}
	/**
	 * Colour of the 15-pixel border that image buttons show only while selected.
	 */
	private Color backgroundColor = Color.BLUE;
	/**
	 * An image path takes precedence over the type: such items always get a plain JToggleButton
	 * whose clicks go to ButtonActionListener. A mandatory checkbox starts selected and disabled,
	 * so the OK handler always counts it.
	 */
	public JToggleButton getInstanceForButton(
			int type, 
			ObjectToChoose currentObjectToChoose
	) {

		JToggleButton button;
		if(currentObjectToChoose.getImagePath() != null) {

			button = new JToggleButton();
			button.setBorder(BorderFactory.createLineBorder(backgroundColor,15));
			button.setBorderPainted(false);

			button.addActionListener(new ButtonActionListener(this));

		} else if(type == TYPE_SINGLE_CHOICE) {
			button = new JRadioButton();
			button.setBackground(Color.white);button.setOpaque(false);
		} else {
			button = new JCheckBox();
			button.setBackground(Color.white);button.setOpaque(false);
			if(currentObjectToChoose.isObbligatorio()) {
				((JCheckBox)button).setSelected(true);
				((JCheckBox)button).setEnabled(false);
				
				((JCheckBox)button).setBorderPaintedFlat(true);
				button.setFont(new java.awt.Font("", java.awt.Font.BOLD, 16));
				button.setForeground(Color.BLUE);
			}
		}		

		SystemUtils.setHandCursorMouse(button);
		return button;
	}

	/**
	 * Stays null until OK finds a selection, and is set back to null on cancel or on an empty
	 * choice.
	 */
	ArrayList<ObjectToChoose> alSelectedObects = null;
	/**
	 * Scans jpElements, skips plain JButtons and treats other buttons as toggles; for each
	 * selected one it parses the name back into an id and adds every item with that id, so
	 * duplicate ids add several items.
	 */
	public void jbOK_actionPerformed(ActionEvent e) {
		this.alSelectedObects = new ArrayList<ObjectToChoose>();
		Component []comps = jpElements.getComponents();

		for(int i=0;i<comps.length;i++) {
			if((comps[i] instanceof JButton)) continue;
			if(comps[i] instanceof AbstractButton) {
				JToggleButton currentButton = (JToggleButton) comps[i];
				if(currentButton.isSelected()) {
					String strIdButton = currentButton.getName();

					for(int j=0;j<this.alObjectsToChoose.size();j++) {
						if(this.alObjectsToChoose.get(j).id == Integer.parseInt(strIdButton)) {
							alSelectedObects.add(this.alObjectsToChoose.get(j));
						}
					}
				}
			}
		}

		// A non-empty choice closes the dialog; an empty one shows an error and keeps it open
		// unless an empty choice is allowed, in which case it closes with a null result.
		if(this.alSelectedObects.size() != 0) dispose();
		else {
			alSelectedObects = null;
			new JdOptionPane(parentFrame,"...Errore...","Non hai effettuato nessuna scelta!!",
					JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
			if(this.nessunaSceltaConsentita) {
				dispose();
			}
				
		}
	}
	/**
	 * When true, OK with nothing selected still closes the dialog after the error message.
	 */
	boolean nessunaSceltaConsentita = false;
	public void setNessunaSceltaConsentita(boolean b) {nessunaSceltaConsentita = b;}
	public void jbAnnulla_actionPerformed(ActionEvent e) {
		this.alSelectedObects = null;
		dispose();
	}

	public ArrayList<ObjectToChoose> getAlSelectedObjects() {
		return this.alSelectedObects;
	}

	/**
	 * Builds the fixed frame: the content pane stacks jpExt over the background label, and jpExt
	 * stacks a spacer, the title bar, jpCenter (spacer plus jpElements), the sub-message and the
	 * cancel/OK row. The cancel icons come from resource bundle keys.
	 */
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(verticalLayout);
		jpExt.setLayout(verticalLayout);
		jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png")));
		jbOK.setContentAreaFilled(false);
		jbOK.setMargin(new Insets(0, 0, 0, 0));
		jbOK.setBorder(null);
		jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png")));
		jbOK.addActionListener(new JdScegliOpzioni_jbOK_actionAdapter(this));
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jbAnnulla.setIcon(new ImageIcon(getClass().getResource(resources.getString("IMAGE_ANNULLA"))));
		jbAnnulla.setPressedIcon(new ImageIcon(getClass().getResource(resources.getString("IMAGE_ANNULLA_PRESSED"))));
		jbAnnulla.setMargin(new Insets(0, 0, 0, 0));
		jbAnnulla.setContentAreaFilled(false);
		jbAnnulla.setBorder(null);
		jbAnnulla.addActionListener(new JdScegliOpzioni_jbAnnulla_actionAdapter(this));
		lbSfondo.setPreferredSize(new Dimension(-1, -1));
		lbSfondo.setHorizontalAlignment(SwingConstants.CENTER);
		lbSfondo.setIcon(backgroundImage);
		lbSfondo.setBackground(Color.white);
		lbSfondo.setMaximumSize(new Dimension(-1, -1));
		lbSfondo.setMinimumSize(new Dimension(-1, -1));
		lbSfondo.setOpaque(true);
		jpExt.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,Color.black),
				BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,Color.black)
		));
		jpExt.setOpaque(false);
		jpSup.setBackground(Color.white);
		jpSup.setMaximumSize(new Dimension(40, 40));
		jpSup.setMinimumSize(new Dimension(40, 40));
		jpSup.setOpaque(false);
		jpSup.setPreferredSize(new Dimension(40, 40));
		jpElements.setMaximumSize(new Dimension(3000, 3000));
		jpElements.setMinimumSize(new Dimension(30, 30));
		jpElements.setOpaque(false);
		jpElements.setPreferredSize(new Dimension(100, 100));
		jpInf.setMaximumSize(new Dimension(60, 60));
		jpInf.setMinimumSize(new Dimension(60, 60));
		jpInf.setOpaque(false);
		jpInf.setPreferredSize(new Dimension(60, 60));
		jpInf.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		lbSubMessage.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		lbSubMessage.setMaximumSize(new Dimension(22, 22));
		lbSubMessage.setMinimumSize(new Dimension(22, 22));
		lbSubMessage.setPreferredSize(new Dimension(22, 22));
		lbSubMessage.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setMaximumSize(new Dimension(8, 8));
		jLabel1.setMinimumSize(new Dimension(8, 8));
		jLabel1.setPreferredSize(new Dimension(8, 8));
		jpCenter.setBackground(Color.white);
		jpCenter.setOpaque(false);
		jpCenter.setLayout(horizontalLayout);
		jpEmpty.setBackground(Color.white);
		jpEmpty.setMaximumSize(new Dimension(11, 11));
		jpEmpty.setMinimumSize(new Dimension(11, 11));
		jpEmpty.setOpaque(false);
		jpEmpty.setPreferredSize(new Dimension(11, 11));
		this.getContentPane().add(jpExt);
		jpExt.add(jLabel1);
		jpExt.add(jpSup);
		jpExt.add(jpCenter);
		jpCenter.add(jpEmpty);
		jpCenter.add(jpElements);
		jpSup.add(label);
		jpExt.add(lbSubMessage);
		jpExt.add(jpInf);
		jpInf.add(jbAnnulla);
		jpInf.add(jbOK);
		label.setHorizontalTextPosition(SwingConstants.CENTER);
		label.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
		if(upperImage != null) {
			label.setIcon(upperImage);
			label.setForeground(Color.white);
		}
		
		this.getContentPane().add(lbSfondo);
		jpSup.add(this.label);

		this.jpExt.setBackground(Color.white);
	}
	GridLayout gridLayout1 = new GridLayout();
	JPanel jpExt = new JPanel();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	PanelsLayoutRevisitedVertical verticalLayout = new PanelsLayoutRevisitedVertical();
	PanelsLayoutRevisitedHorizontal horizontalLayout = new PanelsLayoutRevisitedHorizontal();
	JButton jbOK = new JButton();
	JButton jbAnnulla = new JButton();
	JLabel lbSfondo = new JLabel();
	JPanel jpSup = new JPanel();
	JLabel label = new JLabel();
	JPanel jpElements = new JPanel();
	JPanel jpInf = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel lbSubMessage = new JLabel();
	JLabel jLabel1 = new JLabel();
	JPanel jpCenter = new JPanel();
	JPanel jpEmpty = new JPanel();

	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}
	/**
	 * Demo that shows four image items in single-choice mode with no parent frame.
	 */
	public static void main(String[] args) {
		ObjectToChoose obj = new ObjectToChoose(0,"aaaa");
		obj.setImagePath("/1.jpg");
		
		ObjectToChoose obj2 = new ObjectToChoose(1,"bbbbb");
		obj2.setImagePath("/2.jpg");
		
		ObjectToChoose obj3 = new ObjectToChoose(2,"ccccc");
		obj3.setImagePath("/3.jpg");
		
		ObjectToChoose obj4 = new ObjectToChoose(3,"dddd");
		obj4.setImagePath("/4.jpg");
		
		ArrayList<ObjectToChoose> alObjectsToChoose = new ArrayList<ObjectToChoose>();
		alObjectsToChoose.add(obj);
		alObjectsToChoose.add(obj2);
		alObjectsToChoose.add(obj3);
		alObjectsToChoose.add(obj4);
		
		JdScegliOpzioni jd = new JdScegliOpzioni(null,alObjectsToChoose,"TITLE",TYPE_SINGLE_CHOICE,true,true);
		jd.setVisible(true);
	}
	
	/**
	 * Shows the border only on the clicked image button while it is selected, so a single image appears selected.
	 */
	public void imageButtonClicked(ActionEvent e) {
		Enumeration<AbstractButton> elems = this.buttonGroup1.getElements();
		while(elems.hasMoreElements()) {
			AbstractButton button = elems.nextElement();
			button.setBorderPainted(false);
		}
		// The event source is cast to JToggleButton, so this handler expects to be attached only
		// to image toggles.
		JToggleButton buttonSource = (JToggleButton)e.getSource();
		buttonSource.setBorderPainted(buttonSource.isSelected());
	}
	
}

/*
 * A modal Swing dialog that burns the contents of a staging directory. The user picks a device, CD
 * or DVD, and whether to use the Nero command-line tool. Start hands the dialog to a
 * ThreadMasterizzazione. startRecording then runs a ThreadPreparaMasterizzazione on the helper,
 * waits for it, and starts a BurnerManager for the chosen device. The burner reports back through
 * errorMessage, infoMessage and percentageMessage, which update the labels and, on the completion
 * code, notify the helper and close. Cancel and window closing share one path that sets the static
 * recordingStopped flag. When deleteDirBeforeAndAfter is set, old subdirectories are deleted at
 * construction and the staging directory after close, each on a background thread.
 */
package valsavo.prodotti.recording;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import valsavo.awts.JdOptionPane;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.gun.burner.BMCDRListener;
import valsavo.gun.burner.BurnerManager;
import valsavo.gun.burner.BurnerManagerFactory;
import valsavo.gun.burner.BurnerUtils;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.thread.ThreadExtended;
import valsavo.thread.ThreadExtendedListner;
import valsavo.utils.SystemUtils;

public class JdMasterizzazione extends JDialog implements BMCDRListener, ThreadExtendedListner {
	
	/**
	 * Executable name that trovaNeroPath searches for under the program directory.
	 */
	public final static String NERO_EXE_NAME = "NeroCmd.exe";
	
	/**
	 * Directory whose contents are burned; when it is null the constructor skips the cleanup of
	 * earlier subdirectories.
	 */
	private String TMP_BURNING_PARENT_DIR;
	 
	Frame parentFrame;
	
	/**
	 * Static, so it is shared by every instance; cancel sets it, and startRecording and
	 * threadJobCompleted read it to stop or close.
	 */
	static boolean recordingStopped = false;
	 
	/**
	 * Null means generic devices are listed; neroPathOld keeps the last path while the checkbox is
	 * off, so re-checking restores it without a new search.
	 */
	private String neroPath = null;
	private String neroPathOld = null;
	public static ImageIcon iconSfondoMasterizzazione;
	public static ImageIcon iconStartMasterizzazione ;
	public static ImageIcon iconAnnullaMasterizzazione;
	/**
	 * devicesHumanReadable fills the combo and devices holds the matching identifiers;
	 * startRecording looks up devices by the combo index, so both lists must keep the same order.
	 */
	Vector devicesHumanReadable;
	Vector devices;
	MasterizzazioneHelper masterizzazioneHelper;
	/**
	 * Non-null only while preparation is pending; cancel uses it to choose between stopping the
	 * thread and disposing at once.
	 */
	public static ThreadPreparaMasterizzazione threadPreparaMasterizzazione;
	BurnerManager burner;
	/**
	 * Each new dialog overwrites this, so it refers to the most recently constructed one.
	 */
	public static JdMasterizzazione staticInstance;
	private ResourceBundle recording = java.util.ResourceBundle.getBundle("valsavo/prodotti/recording/resources/recording");
	boolean deleteDirBeforeAndAfter;
	String nomeCD;

	public JdMasterizzazione(Frame _parentFrame, MasterizzazioneHelper masterizzazioneHelper, String dirToBurnPath, boolean deleteDirBeforeAndAfter, String nomeCD) {
		super(_parentFrame);
		staticInstance = this;
		this.deleteDirBeforeAndAfter = deleteDirBeforeAndAfter;
		this.TMP_BURNING_PARENT_DIR = dirToBurnPath;
		this.nomeCD = nomeCD;
		this.masterizzazioneHelper = masterizzazioneHelper; 
		this.parentFrame = _parentFrame;
		 
		
		// The image path is itself read from the resource bundle, then loaded from the classpath;
		// icons are set before jbInit, which does not touch them.
		iconStartMasterizzazione = new ImageIcon(getClass().getResource(recording.getString("IMAGES/MASTERIZZA.PNG")));
		iconSfondoMasterizzazione = new ImageIcon(getClass().getResource(recording.getString("IMAGES/SFONDOMASTERIZZAZIONE.JPG")));
		iconAnnullaMasterizzazione = new ImageIcon(getClass().getResource(recording.getString("IMAGES/ANNULLA.PNG")));
		jbMasterizza.setIcon(iconStartMasterizzazione);
		jbAnnulla.setIcon(iconAnnullaMasterizzazione);
		lbSfondo.setIcon(iconSfondoMasterizzazione);
		
		// Order matters: the combo is filled, the layout built, error details hidden and radios
		// grouped, then cursors set; an exception is only printed and the dialog is still sized.
		try {
			myInitBefore();
			jbInit();
			initComponents();
			setCursor();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		setSize(600, 270);
		setLocationRelativeTo(parentFrame);
		// Being modal, setVisible(true) blocks the caller until dispose.
		setModal(true);
		setResizable(false);
 
		if( TMP_BURNING_PARENT_DIR != null ){
			File tmpBurningParentDir = new File( TMP_BURNING_PARENT_DIR );
			// listFiles returns null when the path is missing or is not a directory, which skips
			// the loop.
			File [] previousOrders = tmpBurningParentDir.listFiles();
			//se previousOrders != null vuol dire che esiste
			if( deleteDirBeforeAndAfter == true && previousOrders != null ){
				//Ci sono directory?DELETE Prima
				for(int i=0;i<previousOrders.length;i++){
					// Only subdirectories are removed; plain files in the staging directory stay.
					if( previousOrders[i].isDirectory() == true ){
						deleteDirWithThread( previousOrders[i] );
					}
				}
			}
		}
		SystemUtils.setNormalCursorMouse(parentFrame);
	}
	
	/**
	 * Accepts only a path to an existing file; anything else clears neroPath and the checkbox. The
	 * device list is then reloaded because it depends on Nero.
	 */
	public void setNeroPath( String path ){
		if( path != null && path.length()>0 && new File( path ).exists() ){
			neroPath = path;
			jCheckUsaNero.setSelected( true );
		}
		else{
			neroPath = null;
			jCheckUsaNero.setSelected( false );
		}
		initComboDevices();
	}
	
	public String getNeroPath(){
		return neroPath;
	}
	
    private void setCursor(){
    	Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    	jbAnnulla.setCursor(handCursor);
    	jbErrorDetails.setCursor(handCursor);
    	jbMasterizza.setCursor(handCursor);
    }
	
    /**
     * Also called at each start, so the error details are hidden again before a new burn.
     */
    private void initComponents(){
    	jbErrorDetails.setVisible(false);
    	jTxtFieldErrorDetails.setVisible(false);
    	btnGroupMedia.add( jRadioCD );
    	btnGroupMedia.add( jRadioDVD );
    }

    private void myInitBefore(){
    	initComboDevices();
    }
    
    PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(0);
    PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(1);
    
	/**
	 * DO_NOTHING_ON_CLOSE sends the close button through the window adapter to this_windowClosing,
	 * so closing behaves like cancel.
	 */
	private void jbInit() throws Exception {
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new JdMasterizzazione_this_windowAdapter(this));
		this.getContentPane().setLayout( gridLayout1 );

		jbMasterizza.setBounds(new Rectangle(332, 181, 155, 55));
		jbMasterizza.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
		jbMasterizza.setBorder(BorderFactory.createEtchedBorder());
	    jbMasterizza.setBorderPainted(false);
	    jbMasterizza.setContentAreaFilled(false);
	    jbMasterizza.addActionListener(new JdMasterizzazione_jbStart_actionAdapter(this));

		jComboUnita.setBounds(new Rectangle(191, 30, 232, 22));

		jLabel1.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
		jLabel1.setForeground(Color.white);
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText(recording.getString("SELEZIONA_UNITA") );
		jLabel1.setBounds(new Rectangle(190, 10, 233, 14));

		jbAnnulla.setBounds(new Rectangle(143, 181, 155, 55));
		jbAnnulla.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
		jbAnnulla.setBorder(BorderFactory.createEtchedBorder());
	    jbAnnulla.setBorderPainted(false);
	    jbAnnulla.setContentAreaFilled(false);
	    jbAnnulla.addActionListener( new JdMasterizzazione_jbAnnulla_actionAdapter(this) );
	    
		lbMsg1.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
		lbMsg1.setForeground(Color.white);
		lbMsg1.setHorizontalAlignment(SwingConstants.CENTER);
		lbMsg1.setBounds(new Rectangle(9, 66, 557, 14));
	    
		lbPercentage.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
		lbPercentage.setForeground(Color.white);
		lbPercentage.setHorizontalAlignment(SwingConstants.CENTER);
		lbPercentage.setBounds(new Rectangle(8, 90, 593, 14));

		jbErrorDetails.setBounds(new Rectangle(542, 61, 53, 24));
	    jbErrorDetails.setBorder(BorderFactory.createEtchedBorder());
	    jbErrorDetails.setMargin( new Insets(0, 0, 0,0) );
	    jbErrorDetails.setText("+");
	    jbErrorDetails.addActionListener(new JdMasterizzazione_jbErrorDetails_actionAdapter(this));
	    
		jTxtFieldErrorDetails.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
		jTxtFieldErrorDetails.setForeground(Color.white);
		jTxtFieldErrorDetails.setOpaque(false);
		jTxtFieldErrorDetails.setLineWrap( true );
		jTxtFieldErrorDetails.setWrapStyleWord( true );
		
		lbSfondo.setBounds(new Rectangle(0, 0, 623, 244));
		
		jRadioCD.setForeground(Color.white);
		jRadioCD.setOpaque(false);
		jRadioCD.setSelected( true );
		jRadioCD.setText( recording.getString("USA_CD") );
		jRadioCD.setBounds(new Rectangle(8, 30, 72, 23));
		
		jRadioDVD.setForeground(Color.white);
		jRadioDVD.setOpaque(false);
		jRadioDVD.setText( recording.getString("USA_DVD") );
		jRadioDVD.setBounds(new Rectangle(82, 30, 78, 23));
		
		jCheckUsaNero.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
		jCheckUsaNero.setForeground(Color.white);
		jCheckUsaNero.setOpaque(false);
		jCheckUsaNero.setText( recording.getString("USA_NERO") );
		jCheckUsaNero.setBounds(new Rectangle(469, 29, 152, 23));
		jCheckUsaNero.addActionListener( new JdMasterizzazione_chkUsaNero_actionAdapter(this) );
		
		jScrollPane1.setOpaque(false);
		jScrollPane1.setBorder( null );
		jScrollPane1.getViewport().setOpaque( false );
		jScrollPane1.setBounds(new Rectangle(4, 132, 590, 43));
		
		jPanel1.add( lbPercentage );
		jPanel1.add( lbMsg1 );
		jPanel1.add( jComboUnita );
		jPanel1.add( jLabel1, null );
		jPanel1.add( jbErrorDetails, null);
		jPanel1.add( jbMasterizza, null);
		jPanel1.add( jbAnnulla, null );
		jPanel1.add( jRadioCD, null );
		jPanel1.add( jRadioDVD, null );
		jPanel1.add( jCheckUsaNero, null );
		jPanel1.add( jScrollPane1, null );
		jScrollPane1.getViewport().add( jTxtFieldErrorDetails );
		// The background label is added last, so it is lowest in Swing's z-order and painted
		// beneath the controls.
		jPanel1.add( lbSfondo,null );
		getContentPane().add( jPanel1 );
		jPanel1.setBackground( Color.gray );
		// With a null layout, the setBounds values above place every component.
		jPanel1.setLayout( null );
	}
	
	//**********************
	//**** GRAPHIC BUTTONS
	//**********************
	JButton jbMasterizza = new JButton();
	JPanel jPanel1 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JComboBox jComboUnita = new JComboBox();
	JLabel jLabel1 = new JLabel();
	JButton jbAnnulla = new JButton();
	public JLabel lbMsg1 = new JLabel();
	JLabel lbPercentage = new JLabel();
	JButton jbErrorDetails = new JButton();
	JTextArea jTxtFieldErrorDetails = new JTextArea();
	JLabel lbSfondo = new JLabel();
	JRadioButton jRadioCD = new JRadioButton();
	JRadioButton jRadioDVD = new JRadioButton();
	ButtonGroup btnGroupMedia = new ButtonGroup(); 
	JCheckBox jCheckUsaNero = new JCheckBox();
	
	/**
	 * A Nero path is used only if the file exists; otherwise the generic device lists are loaded.
	 * Items are appended in order, so combo index 2 maps to devices.elementAt(2).
	 */
	private void initComboDevices(){
		if( neroPath != null && neroPath.length()>0 && new File( neroPath ).exists() ){
			devicesHumanReadable = BurnerUtils.getNeroDevices( neroPath, true );
			devices = BurnerUtils.getNeroDevices( neroPath, false );
		}
		else{
			devicesHumanReadable = BurnerUtils.getGenericDevices( true );
			devices = BurnerUtils.getGenericDevices( false );
		}
		jComboUnita.removeAllItems();
		for( Enumeration e=devicesHumanReadable.elements(); e.hasMoreElements(); )
			jComboUnita.insertItemAt( e.nextElement(), jComboUnita.getItemCount() );
		if( jComboUnita.getItemCount() > 0 )
			jComboUnita.setSelectedIndex( 0 );
	}
	
	/**
	 * true means busy: wait cursor, and every control disabled except cancel, which stays enabled
	 * so a running burn can be stopped.
	 */
	private void setGraphicComponents( boolean beforeRecording ){
		if( !beforeRecording )
			SystemUtils.setNormalCursorMouse( this );
		else
			SystemUtils.setWaitCursorMouse( this );
		jbMasterizza.setEnabled( !beforeRecording );
		jbAnnulla.setEnabled( true );
		jComboUnita.setEnabled( !beforeRecording );
		jCheckUsaNero.setEnabled( !beforeRecording );
		jRadioCD.setEnabled( !beforeRecording );
		jRadioDVD.setEnabled( !beforeRecording );
	}
	
	/**
	 * The recording runs on its own thread, so the join in startRecording does not block the event
	 * thread.
	 */
	public void jbStart_actionPerformed(ActionEvent e) {
		initComponents();
		ThreadMasterizzazione t = new ThreadMasterizzazione( this );
		t.start();
	}
	
	JScrollPane jScrollPane1 = new JScrollPane();
	public void startRecording(){
		// Both flags are reset so a cancel or failure from an earlier attempt does not affect this
		// one.
		recordingStopped = false;
		masterizzazionefallita = false;
		setGraphicComponents( true );
		 
		try{
			int deviceNum = jComboUnita.getSelectedIndex();

			threadPreparaMasterizzazione = new ThreadPreparaMasterizzazione( masterizzazioneHelper );
			threadPreparaMasterizzazione.setListner( this );
			threadPreparaMasterizzazione.start();
			// Waits for preparation to finish; a user abort ends quietly, a thread error shows a
			// message and is rethrown, and any other throwable goes to the catch below.
			threadPreparaMasterizzazione.join();
			Throwable exceptionOccurred = null;
			if( (exceptionOccurred=threadPreparaMasterizzazione.getExceptionOccurred()) != null ){
				if( ThreadExtended.isCustomAbortedException(exceptionOccurred) ){
					return;
				}
				else if( ThreadExtended.isThreadException(exceptionOccurred) ){
					String errMess = recording.getString("IMPOSSIBILE_COMPLETARE_L'OPERAZIONE");
					lbMsg1.setText( errMess );
					throw new RuntimeException( errMess );
				}
				else
					throw exceptionOccurred;
			}
			// Once cleared, cancel no longer tries to stop preparation and disposes the dialog
			// directly.
			threadPreparaMasterizzazione = null;//Elimino il thread perche già usato.
			
			boolean useDVD = false;
			if( jRadioDVD.isSelected() )
				useDVD = true;
			//Riscontro di neroPath
			if( neroPath != null && new File( neroPath ).exists() == false ){
				neroPath = null;
				chkUsaNero_actionPerformed( null );
			}
			String percorsoNero = neroPath;
			// A cancel pressed during preparation stops here, before any burner is created.
			if( recordingStopped )
				return;
			
			// A null percorsoNero is passed through to the factory; the device string comes from
			// the index chosen before preparation.
			burner = BurnerManagerFactory.getBurnerManager( (String)devices.elementAt(deviceNum), this, percorsoNero );
			burner.setParameters( TMP_BURNING_PARENT_DIR, nomeCD, false, true, useDVD );
			burner.start();
		}catch( Throwable t ){
			System.out.println("CHIUDO LA FINESTRA DI MASTERIZZAZIONE: ERROR OCCURRED!!!");
			t.printStackTrace();
			// The generic message is replaced by the throwable's own message for a C exception;
			// the disk-space test runs last, so its message wins when both apply.
			String errorMessage = recording.getString("ERROR_GENERIC");
			if( ExceptionAnalizer.isC_Exception(t) )
				errorMessage = t.getMessage(); 
			if( ExceptionAnalizer.isInsufficientDiskSpace(t) )
				errorMessage = recording.getString("ERROR_SPAZIO_SU_DISCO_INSUFFICIENTE");
			lbMsg1.setText( recording.getString("ERRORE") );
			jTxtFieldErrorDetails.setText( errorMessage );
			new JdOptionPane( parentFrame,
							  recording.getString("ERRORE"),
							  errorMessage,
							  JdOptionPane.TYPE_ERROR_MESSAGE,
							  JdOptionPane.OPTION_TYPE_OK );
			SystemUtils.setNormalCursorMouse( this );
			// Disposing fires this_windowClosed, which deletes the staging directory when that
			// option is set.
			dispose();
			setVisible( false );
		}
	}
	
	/**
	 * The dialog is disabled during the search; neroPath gets whatever findEverywere returns, and
	 * chkUsaNero_actionPerformed treats null as not found.
	 */
	protected void trovaNeroPath(){
		setEnabled( false );
		SystemUtils.setWaitCursorMouse( this );
		RecursiveFileVital fdProgramDir = new RecursiveFileVital( SystemUtils.getProgramDirPath() );
		neroPath = fdProgramDir.findEverywere( NERO_EXE_NAME, false );
		SystemUtils.setNormalCursorMouse( this );
		setEnabled( true );
	}
	
	public void jbAnnulla_actionPerformed(ActionEvent e) {
		// The flag is set first, so startRecording and threadJobCompleted see the cancel even if
		// later steps fail.
		recordingStopped = true;
		lbMsg1.setText( recording.getString("ANNULAMENTO_IN_CORSO") );
		System.out.println("Annullamento masterizzazione...");
		try{
			if( burner != null )
				burner.destroyProcess();
			// While preparation is still running, it is asked to stop and threadJobCompleted
			// disposes later; otherwise the dialog closes now. Throwables from these steps are
			// swallowed.
			if( threadPreparaMasterizzazione != null && threadPreparaMasterizzazione.isAlive() )
				threadPreparaMasterizzazione.stopThreadByUser();
			else{
				dispose();
				setVisible( false );
			}
		}catch( Throwable ex ){//JAVA EXCEPTION
		}
	}
	
    /**
     * Deletion runs on a ThreadInternal, so a large directory does not block the caller.
     */
    public void deleteDirWithThread( File dirToDelete ){
    	ThreadInternal threadForDeleting = new ThreadInternal( dirToDelete, this );
    	threadForDeleting.start();
    }

	/**
	 * Set by any error report and reset at each start; a completion code counts as success only
	 * while this is false.
	 */
	boolean masterizzazionefallita = false;
	public boolean masterizzazionecompletata = false;
	
	//**** BMCDR LISTENER - **** - **** -- **** -- **** --
	public void errorMessage(String STATIC_MESSAGE, String descrizione) {
		masterizzazionefallita = true;
		// Code "5" shows the text in the main label and re-enables the controls; any other code
		// puts it in the details area and shows that area.
		if( STATIC_MESSAGE.equals("5")==true ){
			lbMsg1.setText( descrizione );
			setGraphicComponents(false);
		}
		else{
			jTxtFieldErrorDetails.setText(descrizione);
			jTxtFieldErrorDetails.setVisible(true);
			if( STATIC_MESSAGE.equals("7")==true
			|| STATIC_MESSAGE.equals("6")==true
			|| STATIC_MESSAGE.equals("9")==true 
			|| STATIC_MESSAGE.equals("8")==true ){
			}
		}
	}

	public void infoMessage(String STATIC_MESSAGE, String descrizione) {
		// Code "0" is only written to the console.
		if( STATIC_MESSAGE.equals("0")==true )
			System.out.println(descrizione);
		if( STATIC_MESSAGE.equals("4")==true
		||  STATIC_MESSAGE.equals("3")==true 
		|| STATIC_MESSAGE.equals("15")==true )
			lbMsg1.setText(descrizione);
		else if( STATIC_MESSAGE.equals("3")==true )
			lbMsg1.setText(descrizione);
		else if( STATIC_MESSAGE.equals("1")==true ){
			// Code "1" is completion; when no error was reported, the helper is notified, a
			// confirmation is shown, and the dialog is disposed.
			lbMsg1.setText(descrizione);
			if( masterizzazionefallita == false ){
				masterizzazioneHelper.masterizzazioneTerminataConSuccesso();
				new JdOptionPane( parentFrame,
								  recording.getString("INFO"),
								  recording.getString("MASTERIZZAZIONE_COMPLETATA"),
								  JdOptionPane.TYPE_INFORMATION_MESSAGE,
								  JdOptionPane.OPTION_TYPE_OK );
				masterizzazionecompletata = true;
				dispose();
			}
			setGraphicComponents(false);
		}
		else if( STATIC_MESSAGE.equals("2")==true ){
			lbMsg1.setText(descrizione);
		}
	}

	public void percentageMessage(String STATIC_MESSAGE, String descrizione) {
		// Only code "10" updates the percentage label; others are ignored.
		if( STATIC_MESSAGE.equals("10") )
			lbPercentage.setText(descrizione);
	}
	
	public void jbErrorDetails_actionPerformed(ActionEvent e) {
		// The button's own text, "+" or "-", holds the toggle state.
		if( jbErrorDetails.getText().equals("+") ){
			jTxtFieldErrorDetails.setVisible(true);
			jbErrorDetails.setText("-");
		}
		else if( jbErrorDetails.getText().equals("-") ){
			jTxtFieldErrorDetails.setVisible(false);
			jbErrorDetails.setText("+");
		}
	}
	
	public void chkUsaNero_actionPerformed( ActionEvent e ){
		SystemUtils.setWaitCursorMouse( this );
		// When checked, a stale path is dropped, the remembered path is tried, and only then is a
		// disk search started after a notice.
		if( jCheckUsaNero.isSelected() ){
			if( neroPath != null && new File( neroPath ).exists() == false )
				neroPath = null;
			if( neroPath == null ){
				if( neroPathOld != null && new File( neroPathOld ).exists() )
					neroPath = neroPathOld; 
				else{
					String mess = recording.getString("APPLICAZIONE_STA_PER_CERCARE_IL_PERCORSO_DEL_PROGRAMMA_NERO")
								+ "\n"
								+ recording.getString("OPERAZIONE_POTREBBE_RICHIEDERE_ALCUNI_MINUTI");	
					new JdOptionPane( parentFrame,
									  recording.getString("ATTENZIONE"),
									  mess,
									  JdOptionPane.TYPE_CONFIRMATION_MESSAGE,
									  JdOptionPane.OPTION_TYPE_OK );
					ThreadInternal threadTrovaNeroPath = new ThreadInternal( this );
					threadTrovaNeroPath.start();
					try{ // Blocco il dialog per attendere la fine 
						// join blocks the calling thread until the search ends, so the checks
						// below see its result.
						threadTrovaNeroPath.join();
					}catch( InterruptedException ex ){}
				}
			}//if( neroPath == null )
			// Still null after the search: an error names the program directory that was searched,
			// and the checkbox is cleared below.
			if( neroPath == null ){
				String mess = recording.getString("IMPOSSIBILE_TROVARE_IL_PROGRAMMA_NERO") + "\n"
							+ SystemUtils.getProgramDirPath() + ".";
				new JdOptionPane( parentFrame,
								  recording.getString("ERRORE"),
								  mess,
								  JdOptionPane.TYPE_ERROR_MESSAGE,
								  JdOptionPane.OPTION_TYPE_OK );
			}
		}
		else{
			// When unchecked, the path is remembered for a later re-check.
			neroPathOld = neroPath;
			neroPath=null;
		}
		if( neroPath==null && jCheckUsaNero.isSelected() )
			jCheckUsaNero.setSelected( false );
		// Every branch reloads the device list, since it depends on whether neroPath is set.
		initComboDevices();
		SystemUtils.setNormalCursorMouse( this );
	}
	
	public void threadJobCompleted( ThreadExtended threadDied ){ 
		// Reacts only to the preparation thread ending after a cancel; otherwise startRecording's
		// join handles completion.
		if( threadDied == threadPreparaMasterizzazione && recordingStopped ){
			dispose();
			setVisible( false );
		}
	}
	
	public void reportMessage( String message ){}
	
	public void reportError( String errorMessage, Throwable t ){}

	/**
	 * Closing acts like cancel; the burn directory is deleted once the dialog is closed.
	 */
	public void this_windowClosing(WindowEvent e) {
		jbAnnulla_actionPerformed( null );
	}

	public void this_windowClosed(WindowEvent e) {
		// Runs after dispose and passes the whole staging directory to the background delete.
		if( deleteDirBeforeAndAfter ){
			File tmpBurningParentDir = new File( TMP_BURNING_PARENT_DIR );
			deleteDirWithThread( tmpBurningParentDir );
		}
	}
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// All null and false arguments: there is no helper and no staging directory, so no
				// cleanup runs.
				JdMasterizzazione dialog = new JdMasterizzazione( null, null, null, false, null );
				dialog.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

}

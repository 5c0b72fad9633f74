/*
 * Shows the progress of a CVS update in a dialog while the work runs on a background thread. When
 * the window first opens, eseguiCvsUpdate starts a ThreadCvsRepairAndUpdate and passes this dialog
 * to it. The CvsListener callbacks (setTotFiles, startDownloadingFile, fileProgression,
 * showMessage, errorOccurred) update the labels and the progress bar. The ThreadExtendedListner
 * callbacks end the dialog. The callbacks share the bar's value and maximum, a sliding window of
 * per-file receive times, startReceivingFile and withError, so setTotFiles must run before timing
 * starts, and errorOccurred must run before threadJobCompleted if the error is to suppress the
 * completion message.
 */
package valsavo.cvsutils;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;

import valsavo.awts.JdOptionPane;
import valsavo.thread.ThreadExtended;
import valsavo.thread.ThreadExtendedListner;
import valsavo.utils.StringUtilities;

/**
 *      Crea una finestra di dialogo che riporta il grado di progressione dei file cvs scaricati
 */

public class JdShowCvsProgress extends JDialog implements CvsListener,  ThreadExtendedListner{ 

    private static ResourceBundle resources = ResourceBundle.getBundle("valsavo/cvsutils/resources/JdShowCvsProgress");
    

    String cvsConnectionString;
    String localPath;
    String modulo;
    File[] noDeleteFiles;
    int estimatedNumFilesToDownload = -1; 
    Container parent;
    Frame parentFrame;
    boolean showCompletedMessage;
    // numero di tempi di ricezione usati per calcolare il tempo medio
    private static final int DIM_FINESTRA = 40;

    /**
     * Passes -1 as the estimated file count, so the count stays -1 unless eseguiCvsUpdate finds a
     * matching module name.
     */
    public JdShowCvsProgress(java.awt.Frame parent, boolean modal, String cvsConnectionString, String localPath, String modulo, File[] noDeleteFiles, boolean showCompletedMessage) {
    	this(parent, modal, cvsConnectionString, localPath, modulo, noDeleteFiles, showCompletedMessage,-1);
    }    
    
    /**
     * Only stores the update parameters and builds the form; the update itself waits for the
     * windowOpened event.
     */
    public JdShowCvsProgress(java.awt.Frame parent, boolean modal, String cvsConnectionString, String localPath, String modulo, File[] noDeleteFiles, boolean showCompletedMessage, int estimatedNumFilesToDownload) {
        super(parent, modal);
        
        this.cvsConnectionString = cvsConnectionString;
        this.localPath = localPath;
        this.modulo = modulo;
        this.parent = parent;
        this.parentFrame = parent;
        this.noDeleteFiles = noDeleteFiles;
        this.estimatedNumFilesToDownload = estimatedNumFilesToDownload;
        this.showCompletedMessage = showCompletedMessage;
        
        this.setTitle(resources.getString("AGGIORNAMENTO_IN_CORSO"));

        initComponents();
        // Clears the placeholder text that initComponents puts in this label, so no size shows
        // until fileProgression reports one.
        lbFileProgression.setText("");

        this.setSize(500, 260);
        this.setLocationRelativeTo(parent);
        
    }

    @Override
    public void setVisible(boolean visible) {
        // The update starts in windowOpened, once this modal setVisible(true) has shown the
        // dialog, so a thread that ends at once cannot hide it before it is shown.
        try{
            // Any Throwable raised while showing or hiding is printed and swallowed, so callers
            // such as threadJobCompleted never see it.
            super.setVisible(visible);
       }catch(Throwable t){System.out.println("*******\n ERRORE 1 nella setVisible di JdShowCvsProgress:\n" + t.getMessage() + "\n**********");}
    } 
    
    
    /**
     * The parameters shadow the fields of the same names; windowOpened passes the fields set by
     * the constructor.
     */
    public void eseguiCvsUpdate(String cvsConnectionString, String localPath, String modulo, File[] noDeleteFiles){
        // A case-insensitive match against a fixed list of module names replaces the estimate with
        // a fixed count; any other name keeps the value from the constructor.
        if(modulo.equalsIgnoreCase("poaddons/c1_2015")) estimatedNumFilesToDownload = 423;
        else if(modulo.equalsIgnoreCase("poaddons/C1M_2015")) estimatedNumFilesToDownload = 91;
        else if(modulo.equalsIgnoreCase("poaddons/c1S_2015")) estimatedNumFilesToDownload = 83;
        else if(modulo.equalsIgnoreCase("poaddons/c2TAV_2015")) estimatedNumFilesToDownload = 96;
        else if(modulo.equalsIgnoreCase("poaddons/c4_2015")) estimatedNumFilesToDownload = 228;
        else if(modulo.equalsIgnoreCase("poaddons/c6_2015")) estimatedNumFilesToDownload = 385;
        else if(modulo.equalsIgnoreCase("poaddons/c12_2015")) estimatedNumFilesToDownload = 1095;
        else if(modulo.equalsIgnoreCase("poaddons/c12M_2015")) estimatedNumFilesToDownload = 419;
        else if(modulo.equalsIgnoreCase("poaddons/carnevale_2015")) estimatedNumFilesToDownload = 395;
        else if(modulo.equalsIgnoreCase("poaddons/cartonati")) estimatedNumFilesToDownload = 31;
        else if(modulo.equalsIgnoreCase("poaddons/indigo")) estimatedNumFilesToDownload = 155;
        else if(modulo.equalsIgnoreCase("poaddons/genius")) estimatedNumFilesToDownload = 1405;
        else if(modulo.equalsIgnoreCase("poaddons/agenda")) estimatedNumFilesToDownload = 66;
        else if(modulo.equalsIgnoreCase("poaddons/sfondi_inviti")) estimatedNumFilesToDownload = 144;
        	
        // The dialog is passed to the thread, which reports back to it; tcrau is not kept, so the
        // dialog has no handle on the thread after start.
        ThreadCvsRepairAndUpdate tcrau = new ThreadCvsRepairAndUpdate(cvsConnectionString, localPath, modulo, noDeleteFiles, this, estimatedNumFilesToDownload);
        tcrau.start();

	}
    
    
	/**
	 * Sets the label directly, so it runs on whatever thread calls it.
	 */
	public void setMessage(String message){
    	this.lbMsg.setText(message);
    }
    
	
	/**
	 * Read only when the update ends or fails, so a change made before then still decides whether
	 * a final dialog is shown.
	 */
	public void setShowCompletedMessage(boolean b){
		this.showCompletedMessage = b;
	}
	
	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jLabel2 = new javax.swing.JLabel();
        lblTempoResiduo = new javax.swing.JLabel();
        jpExt = new javax.swing.JPanel();
        lbMsg = new javax.swing.JLabel();
        jProgressBar = new javax.swing.JProgressBar();
        lbCenterIcon = new javax.swing.JLabel();
        lbFileProgression = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        jLabel2.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 12)); // NOI18N
        jLabel2.setText(resources.getString("TEMPO_RESTANTE"));

        // Closing the window does not dispose it; formWindowClosing only calls
        // ThreadCheckFileProgression.stopPreviousThreads.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                // AWT sends windowOpened only the first time the window becomes visible, so one
                // update is started per dialog.
                eseguiCvsUpdate(cvsConnectionString, localPath, modulo, noDeleteFiles);
            }
        });
        getContentPane().setLayout(new java.awt.CardLayout());

        jpExt.setBackground(new java.awt.Color(255, 255, 255));

        lbMsg.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMsg.setText(resources.getString("IN_COLLEGAMENTO_CON_IL_SEVER")); // NOI18N
        lbMsg.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);

        // The bar stays indeterminate until setTotFiles gives it a maximum, either from the worker
        // or from the first startDownloadingFile.
        jProgressBar.setIndeterminate(true);

        lbCenterIcon.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbCenterIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/images/download.gif"))); // NOI18N

        // A layout placeholder; the constructor replaces it with an empty text right after
        // initComponents returns.
        lbFileProgression.setText("124KB");

        jLabel3.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 12)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText(resources.getString("PROGRESSIONE_FILE_CORRENTE")); // NOI18N

        org.jdesktop.layout.GroupLayout jpExtLayout = new org.jdesktop.layout.GroupLayout(jpExt);
        jpExt.setLayout(jpExtLayout);
        jpExtLayout.setHorizontalGroup(
            jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpExtLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, lbMsg, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, lbCenterIcon, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jpExtLayout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 209, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(lbFileProgression, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 57, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jpExtLayout.createSequentialGroup()
                        .add(jProgressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 455, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                
                
                )
        );
        jpExtLayout.setVerticalGroup(
            jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpExtLayout.createSequentialGroup()
                .add(49, 49, 49)
                .add(lbCenterIcon, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbMsg, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jProgressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 27, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpExtLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 27, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbFileProgression, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(jpExt, "card2");

        pack();
    }//GEN-END:initComponents

      
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing

        // The dialog stays open after this call, because the default close operation does nothing.
        ThreadCheckFileProgression.stopPreviousThreads();
    }//GEN-LAST:event_formWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ArrayList<Long> finestraTempi = new ArrayList<Long>();
    /**
     * -1 means timing has not started; setTotFiles sets it to the current time, and each timed
     * file resets it.
     */
    private long startReceivingFile = -1;
    private int numFilesReceived = 0;
    
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JProgressBar jProgressBar;
    private javax.swing.JPanel jpExt;
    private javax.swing.JLabel lbCenterIcon;

    private javax.swing.JLabel lbFileProgression;
    private javax.swing.JLabel lbMsg;

    private javax.swing.JLabel lblTempoResiduo;
    // End of variables declaration//GEN-END:variables

    
    /*
     *  (non-Javadoc)
     * @see valsavo.cvsutils.CvsListener#startDownloadingFile(java.lang.String)
     */
	public void startDownloadingFile(String message) {

        // message is the file's path relative to localPath; it is shown as is and used to build
        // the file to watch.
        this.setMessage(message);

        //(re)inizia la funzione che controlla la progressione del file
    	File currFile = new File(this.localPath + File.separator + message);
    	// A new watcher thread is started for each file, with this dialog as its listener.
    	ThreadCheckFileProgression threadCheckFileProgression = new ThreadCheckFileProgression(currFile, this);
        threadCheckFileProgression.start();
        
        //incrementa la barra di progresso scaricamento file
        if(jProgressBar.isIndeterminate()) this.setTotFiles(10);
        // When the bar is full, the value wraps to 1 instead of going past the maximum. If the bar
        // was still indeterminate, setTotFiles(10) has just run, so with 10 files the 11th one
        // shows 1 of 10.
        if(jProgressBar.getValue() < jProgressBar.getMaximum()) jProgressBar.setValue(jProgressBar.getValue()+1);
        else jProgressBar.setValue(1);

        long timeElapsedToReceiveFile = -1;
        // If setTotFiles(10) ran just above, startReceivingFile is now positive and an elapsed
        // time close to zero is put into the window.
        if(startReceivingFile > 0){

        	timeElapsedToReceiveFile = System.currentTimeMillis() - startReceivingFile;
        	long tempoMedio = 0;
        	
    		// The newest time goes first. Once the window holds more than DIM_FINESTRA (40)
    		// entries, the oldest entry at the end is dropped, so the average covers at most the
    		// last 40 files.
    		finestraTempi.add(0, timeElapsedToReceiveFile);
    		if(finestraTempi.size() > DIM_FINESTRA) finestraTempi.remove(finestraTempi.size()-1);
    		long sum = 0;
    		for(int i=0; i<finestraTempi.size(); i++){
    			sum += finestraTempi.get(i);
    		}
    		// Uses integer division of a long, so fractions of a millisecond are lost; the window
    		// is never empty here because an entry was just added.
    		tempoMedio = sum / finestraTempi.size();
    		
    		
    		startReceivingFile = System.currentTimeMillis();	
    		System.out.println(tempoMedio);
    		// The estimate is the average time multiplied by the steps left on the bar. For
    		// example, an average of 1500 ms with a maximum of 10 and a value of 4 gives 9000 ms,
    		// which is 0 minutes and 9 seconds.
    		tempoMedio = tempoMedio * (jProgressBar.getMaximum() - jProgressBar.getValue());
            int tempoResiduoMinuti = (int)(((tempoMedio / 1000) / 60));
            int tempoResiduoSecondi = (int)((tempoMedio / 1000) % 60) ;
            // Seconds are formatted by StringUtilities.rendiNumeroA2Cifre; minutes are not padded.
            lblTempoResiduo.setText(String.valueOf(tempoResiduoMinuti) + ":" + StringUtilities.rendiNumeroA2Cifre(tempoResiduoSecondi));
        }
    
        
    }

  
	
	/**
	 * Set only by errorOccurred and never reset; threadJobCompleted reads it to skip filling the
	 * bar and showing the completion message.
	 */
	public boolean withError = false;
	
	
    /*
     *  (non-Javadoc)
     * @see valsavo.cvsutils.CvsListener#errorOccurred(java.lang.Throwable)
     */
	public void errorOccurred(Throwable t) {
    	// withError is set before dispose, so a later threadJobCompleted sees the failure.
    	withError = true;
    	// The error dialog depends on the same flag as the completion dialog.
    	if(showCompletedMessage) showErrorMessage(this.parentFrame);
        t.printStackTrace();
        dispose();
    }
    
    /**
     * Static, so it can be called without a dialog instance; it joins two bundle strings with a
     * newline into one error text.
     */
    public static void showErrorMessage(Frame parentFrame){
        	String mess = resources.getString("SI_E_VERIFICATO_UN_ERRORE_DURANTE_OPERAZIONE_DI_AGGIORNAMENTO") + "\n" + 
        				  resources.getString("VERIFICARE_CHE_LA_CONNESSIONE_AD_INTERNET_SIA_ATTIVA_E_RIPROVARE");
            new JdOptionPane(parentFrame, resources.getString("ERRORE"), mess,
        				     JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
                
    }
    
	
    /*
     *  (non-Javadoc)
     * @see valsavo.thread.ThreadExtendedListner#threadJobCompleted(valsavo.thread.ThreadExtended)
     */
	public void threadJobCompleted(ThreadExtended threadDied) {
		// After an error, the bar and the message are left as they are, and only the hide below
		// runs.
		if(!withError){
			jProgressBar.setValue(jProgressBar.getMaximum());
			if(showCompletedMessage){
                // A short pause before the completion dialog; an interrupt just cuts it short.
                try{Thread.sleep(150);}catch(InterruptedException ex){}
				showCompletedMessage(this.parentFrame);
			}
		}
        try{
            // Hides the dialog rather than disposing it; any failure is ignored.
            setVisible(false);
        }catch(Throwable t){}
	}

 

	
    public static void showCompletedMessage(Frame parentFrame){
    	new JdOptionPane(parentFrame, 
    				     resources.getString("OPERAZIONE_CONCLUSA"),
    				     resources.getString("AGGIORNAMENTO_COMPLETATO"),
    				     JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    }

    
    /**
     * Not called in this class; it shares its title with showCompletedMessage but shows the text
     * for an installation that is already up to date.
     */
    public static void showCompletedMessageWithNoUpdate(Frame parentFrame){
    	new JdOptionPane(parentFrame, 
    				     resources.getString("OPERAZIONE_CONCLUSA"),
    				     resources.getString("VERSIONE_INSTALLATA_GIA_AGGIORNATA"),
    				     JdOptionPane.TYPE_INFORMATION_MESSAGE, JdOptionPane.OPTION_TYPE_OK);
    }

    
	
	
    /*
     *  (non-Javadoc)
     * @see valsavo.thread.ThreadExtendedListner#reportMessage(java.lang.String)
     */
	public void reportMessage(String message) {

	}

    /*
     *  (non-Javadoc)
     * @see valsavo.thread.ThreadExtendedListner#reportError(java.lang.String, java.lang.Throwable)
     */
	public void reportError(String errorMessage, Throwable t) {
		// Routes thread errors through the same path as CVS errors, so withError is set and the
		// dialog is disposed; errorMessage is not used.
		this.errorOccurred(t);
	}



    /*
     *  (non-Javadoc)
     * @see valsavo.cvsutils.CvsListener#setTotFiles(int)
     */
	public void setTotFiles(int numFiles) {
        // Switches the bar to a determinate range of 0 to numFiles at value 0 and starts the timer
        // used by startDownloadingFile.
        this.jProgressBar.setStringPainted(false);
        this.jProgressBar.setIndeterminate(false);
        this.jProgressBar.setMaximum(numFiles);
        this.jProgressBar.setMinimum(0);
        this.jProgressBar.setValue(0);
        startReceivingFile = System.currentTimeMillis();
	}





    /*
     *  (non-Javadoc)
     * @see valsavo.cvsutils.CvsListener#showMessage(java.lang.String)
     */
	public void showMessage(String message) {
        // Same effect as setMessage; it only updates the central label.
        this.setMessage(message);
	}

    /*
     *  (non-Javadoc)
     * @see valsavo.cvsutils.CvsListener#fileProgression(long)
     */
	public void fileProgression(long currFileSize) {
		// Sizes are shown in whole kilobytes by integer division: for example, 2560 bytes shows 2,
		// a file under 1024 bytes shows 0, and zero or a negative size clears the label.
		if(currFileSize>0){ 
			long sizeInKB = currFileSize / 1024; 
			lbFileProgression.setText(" " + sizeInKB + resources.getString("_KB"));
		}else lbFileProgression.setText("");		
	}
	
	
}

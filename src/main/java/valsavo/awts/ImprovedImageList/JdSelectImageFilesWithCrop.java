/*
 * Wraps a JpSelectImageFilesWithCrop panel in a dialog sized to its parent frame and forwards
 * every configuration and result call to it. Showing the dialog starts the panel's file chooser
 * thread, and closing the window stops that thread before hiding the dialog. Property changes
 * fired by the panel go to one stored external listener, not to the usual dialog listener list.
 */
package valsavo.awts.ImprovedImageList;

import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JDialog;

import valsavo.utils.cImage.CImageListItem;

public class JdSelectImageFilesWithCrop extends JDialog {

	/**
	 * parent non deve essere null: viene usato per inizializzare il pannello e per le dimensioni del dialog.
	 * @param parent
	 * @param modal
	 */
	public JdSelectImageFilesWithCrop(Frame parent, boolean modal) {
		super(parent, modal);
		
		// The panel must exist before initialize runs, and the setSize that follows replaces the
		// size that pack chose in initComponents.
		initComponents();
		jpSelectImageFilesWithCrop1.initialize(parent, true, "");
		this.setSize(parent.getSize());
	}

	@Override
	public void setVisible(boolean b) {
	 // Only showing starts the thread; a plain setVisible(false) leaves it running, while
	 // formWindowClosing stops it first.
	 if(b)jpSelectImageFilesWithCrop1.fSFileChooserHorizontal1.startThread();
		super.setVisible(b);
	}

	private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
	  
	  jpSelectImageFilesWithCrop1 = new JpSelectImageFilesWithCrop();

	  // Closing the window is handled by formWindowClosing, which stops the chooser thread and hides the dialog.
	  setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Scegli le tue immagini");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // A CardLayout with a single card makes the panel fill the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        jpSelectImageFilesWithCrop1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jpSelectImageFilesWithCrop1PropertyChange(evt);
            }
        });

        getContentPane().add(jpSelectImageFilesWithCrop1, "card2");

        pack();
    }

  // tiene solo l'ultimo listener esterno, ignorando quelli registrati dalle classi java
  public void addPropertyChangeListener(PropertyChangeListener listener) {
     // The prefix test also matches javax classes such as Swing listeners. Since super is never
     // called, listeners added here never receive this dialog's own property changes, only the
     // events forwarded from the panel.
     if (!listener.getClass().getName().startsWith("java"))
    	 this.listener=listener;
    	 
  }
  
	/**
	 * Null until an external listener is registered; until then
	 * jpSelectImageFilesWithCrop1PropertyChange drops every event.
	 */
	private PropertyChangeListener listener;
	public JpSelectImageFilesWithCrop jpSelectImageFilesWithCrop1;

  private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
   jpSelectImageFilesWithCrop1.fSFileChooserHorizontal1.stopThread();
   // Goes through the overridden setVisible with false, so the chooser thread is not restarted.
   setVisible(false);
  }//GEN-LAST:event_formWindowClosing

  private void jpSelectImageFilesWithCrop1PropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jpSelectImageFilesWithCrop1PropertyChange
    if(listener!=null){
    	listener.propertyChange(evt);
    }
  }//GEN-LAST:event_jpSelectImageFilesWithCrop1PropertyChange

	/**
	 * This and the following methods pass their arguments and results unchanged to the panel; the
	 * dialog keeps no state of its own for them.
	 */
	public void setLimitiPerNumeroFilesDaScegliere(int minNumber,int maxNumber){
		jpSelectImageFilesWithCrop1.setLimitiPerNumeroFilesDaScegliere(minNumber, maxNumber);
	}

	public Object[] getSelectedImages() {
	 return jpSelectImageFilesWithCrop1.getSelectedImages();
	}


	public void setSelectedFiles(ArrayList<String> listStrFiles) {
		jpSelectImageFilesWithCrop1.setSelectedFiles(listStrFiles);
	}

	public void setSelectedItems(ArrayList<CImageListItem> listStrFiles) {
		jpSelectImageFilesWithCrop1.setSelectedItems(listStrFiles);
	}
	
	
	public boolean isAllowDuplicatedFiles() {
		return jpSelectImageFilesWithCrop1.isAllowDuplicatedFiles();
	}
		
	public void setAllowDuplicatedFiles(boolean allowDuplicatedFiles) {
		jpSelectImageFilesWithCrop1.setAllowDuplicatedFiles(allowDuplicatedFiles);
	}

	public String getMessaggioAggiuntivo() {
		return jpSelectImageFilesWithCrop1.getMessaggioAggiuntivo();
	}

	public void setMessaggioAggiuntivo(String messaggioAggiuntivo) {
		jpSelectImageFilesWithCrop1.setMessaggioAggiuntivo(messaggioAggiuntivo);
	}

	public void setFormatoDaVerificareCM(double widthCM,double heightCM,double tolleranzaCM){
		jpSelectImageFilesWithCrop1.setFormatoDaVerificareCM(widthCM, heightCM, tolleranzaCM);
	}

	public void setTutteLeFotoDelloStessoFormato(boolean tutteLeFotoDelloStessoFormato, double tolleranzaCM){
		jpSelectImageFilesWithCrop1.setTutteLeFotoDelloStessoFormato(tutteLeFotoDelloStessoFormato,tolleranzaCM);
	}
	
}

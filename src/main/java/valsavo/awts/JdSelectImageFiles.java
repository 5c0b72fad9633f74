/*
 * Wraps one JpSelectImageFiles panel in a dialog, and most of its setters and getters pass
 * straight through to that panel. The dialog's visibility drives the panel's file-chooser thread:
 * showing the dialog starts it, and only the window-closing event stops it. Property changes fired
 * by the panel are passed on to at most one external listener, registered through
 * addPropertyChangeListener. The dialog takes the parent frame's size, so the parent must not be
 * null.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import valsavo.utils.LLJTUtils;
import valsavo.utils.cImage.CImageListItem;

public class JdSelectImageFiles extends JDialog {
    
    
    /**
     * The single listener that receives the panel's events; a later registration replaces the
     * earlier one.
     */
    private PropertyChangeListener listener;
    
    private ResourceBundle localResources = 
    	ResourceBundle.getBundle("valsavo/awts/resources/JpSelectImageFiles");

    public JpSelectImageFiles jpSelectImageFiles1;
    
    public JdSelectImageFiles(Frame parent, boolean modal) {
        
    	super(parent, modal);

        initComponents();
        
        // Must come after initComponents, which creates the panel; it passes the parent and the
        // localized title.
        this.jpSelectImageFiles1.initialize(
				parent,
				true ,
				localResources.getString("SCEGLI_LE_FOTO_PER_IL_TUO_PHOTOBOOK")
        );
        
        // setSize runs after the pack in initComponents, so the dialog ends up the size of the
        // parent rather than its packed size.
        Dimension dim = parent.getSize();
        setSize(dim);
    }
    
    @Override
    public void setVisible(boolean b){
    	// The thread starts before super.setVisible, because for a modal dialog that call blocks
    	// until the dialog is hidden. Hiding with setVisible(false) does not stop the thread.
    	if(b) this.jpSelectImageFiles1.fSFileChooserHorizontal1.startThread();
        super.setVisible(b);
    }
    
    private void initComponents() {
        jpSelectImageFiles1 = new JpSelectImageFiles();
        
        // The close button stops the chooser thread through formWindowClosing, then hides the
        // dialog.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle("Scegli le tue immagini");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // A CardLayout with a single card makes the panel fill the whole content pane.
        getContentPane().setLayout(new CardLayout());

        // Panel events go through jpSelectImageFiles1PropertyChange to the one stored external
        // listener.
        jpSelectImageFiles1.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                jpSelectImageFiles1PropertyChange(evt);
            }
        });

        getContentPane().add(jpSelectImageFiles1, "card2");

        pack();
    }

    
    // Listeners registered by the JDK itself are ignored; only one external listener is kept.
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener){
    	// The test uses the class name prefix, so any listener whose class is in a java or javax
    	// package is dropped silently; a null listener throws here.
    	if(listener.getClass().getName().startsWith("java")) return;
    	this.listener=listener;
    }	
    
    
    private void jpSelectImageFiles1PropertyChange(PropertyChangeEvent evt) {
        // Events are dropped when no external listener has been registered.
        if(this.listener!=null) this.listener.propertyChange(evt);   	
    }
    
    
    private void formWindowClosing(WindowEvent evt) {
    	this.jpSelectImageFiles1.fSFileChooserHorizontal1.stopThread();
    }
    
    
    public void setLimitiPerNumeroFilesDaScegliere(int minNumber,int maxNumber) {
    	this.jpSelectImageFiles1.setLimitiPerNumeroFilesDaScegliere(minNumber,maxNumber);
    }
    public Object[] getSelectedImages() {
    	return this.jpSelectImageFiles1.getSelectedImages();
    }
    public void setSelectedFiles(ArrayList<String> listStrFiles) {
    	this.jpSelectImageFiles1.setSelectedFiles(listStrFiles);
    }
    

    /**
     * When loadThumbsIfNull is set, each item with no icon gets a 95x95 thumbnail from its full
     * path before the list goes to the panel; a null list skips the loop and is passed on as is.
     */
    public void setSelectedItems(ArrayList<CImageListItem> listItems,boolean loadThumbsIfNull) {

    	if(loadThumbsIfNull) {
    		for(int i=0;listItems!=null && i<listItems.size();i++) {
    			CImageListItem currItem = listItems.get(i);
    			if(currItem.fileInfo.icon==null) {
    				currItem.fileInfo.icon = LLJTUtils.getThumbnailImageIcon(
    						currItem.fileInfo.fullPath,95,95);    				
    			}
    		}
    	}
    	this.jpSelectImageFiles1.setSelectedItems(listItems);
    }
    
	public boolean isAllowDuplicatedFiles() {
		return this.jpSelectImageFiles1.isAllowDuplicatedFiles();
	}
	public void setAllowDuplicatedFiles(boolean allowDuplicatedFiles) {
		this.jpSelectImageFiles1.setAllowDuplicatedFiles(allowDuplicatedFiles);
	}
	public String getMessaggioAggiuntivo() {
		return this.jpSelectImageFiles1.getMessaggioAggiuntivo();
	}
	public void setMessaggioAggiuntivo(String messaggioAggiuntivo) {
		this.jpSelectImageFiles1.setMessaggioAggiuntivo(messaggioAggiuntivo);
	}
	public void setMessaggioOriginale(String messaggio) {
		this.jpSelectImageFiles1.setMessaggioOriginale(messaggio);
	}
	public void setFormatoDaVerificareCM(
			double widthCM,
			double heightCM,
			double tolleranzaCM,
			boolean consentiDimensioniInvertite) {
		this.jpSelectImageFiles1.setFormatoDaVerificareCM(widthCM,heightCM,tolleranzaCM,consentiDimensioniInvertite);
	}
	public void setTutteLeFotoDelloStessoFormato(boolean tutteLeFotoDelloStessoFormato,double tolleranzaCMInMenoOInPiu) {
		this.jpSelectImageFiles1.setTutteLeFotoDelloStessoFormato(tutteLeFotoDelloStessoFormato,tolleranzaCMInMenoOInPiu);
	}
}

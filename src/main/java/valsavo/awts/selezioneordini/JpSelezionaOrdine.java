/*
 * Lists the subfolders of a root directory, filters them by a typed substring and reports the
 * chosen folder's full path to one listener through a FOLDER_FOUND PropertyChangeEvent.
 * setFileAsciiFolders must be called first: it stores the two roots and reads the first one into
 * the alFolders cache and the list model. Pressing Enter filters the cache, and a single match
 * that fits the underscore pattern is reported at once; otherwise a double-click on a row reports
 * it. The checkbox switches the listing between the two roots. After each report, clearAll(false)
 * empties the text and shows every cached folder again.
 */
package valsavo.awts.selezioneordini;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;

public class JpSelezionaOrdine extends javax.swing.JPanel {

    /**
     * Property name carried by every event sent to the listener.
     */
    public static String FOLDER_FOUND = "FOLDER_FOUND";
    /**
     * Only listener; each addPropertyChangeListener call replaces it.
     */
    private PropertyChangeListener propertyChangeListener=null;
    /**
     * Backs jListSearchResult; both the full listing and the filtered results are written into it.
     */
    private DefaultListModel searchResultListModel=new DefaultListModel();
    /**
     * Current root; the paths sent to the listener are built from its toString plus "/" plus a
     * folder name.
     */
    File folderToSearch;
    /**
     * Subdirectories of folderToSearch as last read from disk; filtering works on this cache, so
     * only setFolderToSearch touches the file system.
     */
    ArrayList<File> alFolders = new ArrayList<File>();
    String pathFileAsci;
    String pathCopiaFileAscii;

    /**
     * Together with the next flag, picks the pattern a single search match must contain to be
     * reported automatically.
     */
    private boolean forGeniusWeb=false;
    private boolean forEventiMagiciBook=false;
    /** Creates new form JpSelezionaOrdine */
    public JpSelezionaOrdine() {
        initComponents();
        // Hidden until setFileAsciiFolders receives a non-empty second root.
        jCheckRecupero.setVisible(false);
    }    

private void initComponents() {

    jCheckRecupero = new javax.swing.JCheckBox();
    jLabel1 = new javax.swing.JLabel();
    txtSearchedFolder = new javax.swing.JTextField();
    jbClearTxtSearch = new javax.swing.JButton();
    jScrollPane1 = new javax.swing.JScrollPane();
    jListSearchResult = new javax.swing.JList();

    addComponentListener(new java.awt.event.ComponentAdapter() {
        public void componentShown(java.awt.event.ComponentEvent evt) {
            formComponentShown(evt);
        }
    });

    jCheckRecupero.setText("Recupero");
    jCheckRecupero.setContentAreaFilled(false);
    jCheckRecupero.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            // The event is passed as null because the handler never reads it.
            jCheckRecuperoMouseClicked(null);
        }
    });

    jLabel1.setText("Ricerca");

    txtSearchedFolder.setFocusCycleRoot(true);
    txtSearchedFolder.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(java.awt.event.KeyEvent evt) {
            txtSearchedFolderKeyReleased(evt);
        }
    });

    jbClearTxtSearch.setText("clear");
    jbClearTxtSearch.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jbClearTxtSearchActionPerformed(evt);
        }
    });

    jListSearchResult.setModel(getSearchResultListModel());
    jListSearchResult.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    jListSearchResult.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(java.awt.event.MouseEvent evt) {
            jListSearchResultMouseClicked(evt);
        }
    });
    jScrollPane1.setViewportView(jListSearchResult);

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)
                .add(txtSearchedFolder, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)
                .add(jCheckRecupero)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                    .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(jbClearTxtSearch)))
            .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
            .add(jCheckRecupero)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jbClearTxtSearch)
                .add(jLabel1))
            .add(1, 1, 1)
            .add(txtSearchedFolder, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
            .addContainerGap())
    );
}

    private void jCheckRecuperoMouseClicked(java.awt.event.MouseEvent evt) {
    	
        // The checkbox is only visible when the second root is non-empty, so the ticked branch
        // gets a usable path.
        if(jCheckRecupero.isSelected())
        { 
        	folderToSearch=new File(pathCopiaFileAscii); 
        }
        else
        {
        	folderToSearch =new File(pathFileAsci);
        }
        setFolderToSearch(folderToSearch);
    }

    private void txtSearchedFolderKeyReleased(java.awt.event.KeyEvent evt) {
    	// Any key other than Enter returns here, so filtering only happens on Enter; a null event
    	// skips this check and the reload below.
    	if( evt!=null && evt.getKeyCode() != KeyEvent.VK_ENTER) {
    		return;
    	}
		String searchedFolderName = txtSearchedFolder.getText();
		//
		// Se la lista dei risultati e' vuota ricarico le cartelle del path di ricerca
		//
		if( evt!=null ) {
			int keyCode = evt.getKeyCode();
			// The check is on the displayed model, not on alFolders, so a previous filter that
			// matched nothing leads to a fresh read of the first root before filtering again.
			if (keyCode==KeyEvent.VK_ENTER && searchedFolderName.length()>0 && searchResultListModel.getSize()==0) {
				setFolderToSearch(new File(pathFileAsci));
			}
		}	
    	getSearchResultListModel().removeAllElements();
    	// Matching is a case-sensitive substring test, so empty text matches every cached folder.
    	int curSearchSize = initializeSearchingList(searchedFolderName);
    	// Automatic reporting needs exactly one match; with more or none the list just shows the
    	// results.
    	if( curSearchSize == 1 ) {
    		String rowToAdd = (String) getSearchResultListModel().get(0);
    		
    		// Example: text "123" whose only match is "X_123_B" contains "_123_" and is reported;
    		// a single match "A1234" is neither that nor equal to the text, so it stays listed for
    		// a double-click. With forGeniusWeb the pattern is "123_", so "123_B" also qualifies.
    		String extendedsearchedFolder="_"+searchedFolderName+"_";    		
    		if(isForGeniusWeb())
    		{
	    		extendedsearchedFolder=searchedFolderName+"_";
    		}
    		else
    		{
    			if(isForEventiMagiciBook())
    			{
    				extendedsearchedFolder="_"+searchedFolderName+"_";
    			}
    		}
    		if (rowToAdd.indexOf(extendedsearchedFolder)!=-1 || searchedFolderName.equals(rowToAdd)) {
    			if( propertyChangeListener!=null )
    			{
    				String selectedFolderPath=folderToSearch+"/"+rowToAdd;
    				// The field shows the chosen name only until clearAll empties it a few lines
    				// later.
    				txtSearchedFolder.setText(new File(selectedFolderPath).getName());
    				PropertyChangeEvent propertyChangeEvent=new PropertyChangeEvent(this, FOLDER_FOUND, null,selectedFolderPath);
    				propertyChangeListener.propertyChange(propertyChangeEvent);
    				// false keeps the current root and refills the list from the cache without
    				// rereading the disk.
    				clearAll(false);
    			}
    		}
    	}
    }
    
    /**
     * Rereads the current root from disk, so the clear button also picks up new folders, then
     * empties the search text.
     */
    private void jbClearTxtSearchActionPerformed(java.awt.event.ActionEvent evt) {
        this.setFolderToSearch(folderToSearch);
        txtSearchedFolder.setText("");
    }

private void jListSearchResultMouseClicked(java.awt.event.MouseEvent evt) {

    // A single click only selects a row; the folder is reported on a double-click.
    if (evt.getClickCount() == 2) {
        int row=jListSearchResult.getSelectedIndex();
        // Negative when the click selected no row.
        if( row<0 ) return;
        String selectedFolderPath=folderToSearch+"/"+(String)getSearchResultListModel().get(row);
        if( propertyChangeListener!=null )
        {
            txtSearchedFolder.setText(new File(selectedFolderPath).getName());
            PropertyChangeEvent propertyChangeEvent=new PropertyChangeEvent(this, FOLDER_FOUND, null,selectedFolderPath);
            propertyChangeListener.propertyChange(propertyChangeEvent);
            clearAll(false);
        }
    }
}

    /**
     * Moves focus to the search field when the panel is shown, so typing starts there right away.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
    	txtSearchedFolder.requestFocusInWindow();
    	txtSearchedFolder.requestFocus();
    }


 	  	private void setFolderToSearch(File folderToSearch )	
	  	{
    		// Model and cache are emptied and the root is updated before the existence check, so a
    		// null or missing folder leaves an empty list with that folder as current root.
    		searchResultListModel.removeAllElements();
    		alFolders = new ArrayList<File>();
    		this.folderToSearch = folderToSearch;
    		if( folderToSearch== null || !folderToSearch.exists() ) return;
    		// listFiles returns null when the path cannot be listed; the listing order is whatever
    		// the file system returns, and only directories are kept.
    		File[] list = folderToSearch.listFiles();
    		if( list!=null ) {
    			for( int i=0; i<list.length; i++ ) {
    				if (list[i].isDirectory()) {
    					alFolders.add(list[i]);   				
    					searchResultListModel.addElement(list[i].getName());
    				}
    			}
    		}
    	}	  	
    	/**
    	 * Rebuilds the model from the cache, keeping names that contain searchedFolder or all
    	 * names when it is null, and returns how many were added.
    	 */
    	private int initializeSearchingList(String searchedFolder) {
    		searchResultListModel.removeAllElements();	
    		int curSearchSize = 0;
    		for( int i=0; i<alFolders.size(); i++ ) {
    			File currentDir=alFolders.get(i);
                       if( searchedFolder==null || currentDir.getName().indexOf(searchedFolder)!=-1 )
                       {
    			    searchResultListModel.addElement(currentDir.getName());	
    			    curSearchSize++;
                       }
    				
    		}
    		return curSearchSize;
    	}
    	
        public  DefaultListModel getSearchResultListModel() {
            return searchResultListModel;
        }    
        
        public void setSearchResultListModel(DefaultListModel searchResultListModel) {
            this.searchResultListModel = searchResultListModel;
        }        
        
    
        /**
         * Overrides the JComponent method without calling it, so only this one listener receives
         * the FOLDER_FOUND events fired here.
         */
        public void addPropertyChangeListener(PropertyChangeListener l)
        {
        	propertyChangeListener=l;
        }
        
        /**
         * Con questo metodo ricevo i folders dove cercare <br>
         * il primo equivale al path della ricerca, il secondo equivale al path della copia dell'ascii
         * @param pathFileAsci
         * @param pathCopiaFileAscii
         */
    	public void setFileAsciiFolders(String pathFileAsci, String pathCopiaFileAscii)
    	{
    		this.pathFileAsci=pathFileAsci;
    		this.pathCopiaFileAscii=pathCopiaFileAscii;
    		
    		// A null or empty second root hides the checkbox, so the listing stays on the first
    		// root.
    		if( this.pathCopiaFileAscii==null || this.pathCopiaFileAscii.length()==0 ) {
    			jCheckRecupero.setVisible(false);
    		} else {
    			jCheckRecupero.setVisible(true);
    		}
    		// Resets the text and the checkbox and rereads the first root, so each call starts
    		// from the first root's full listing.
    		clearAll(true);
    	}
    	
    	
    	/**
    	 * true rereads the first root from disk; false keeps folderToSearch and refills the list
    	 * with every cached folder.
    	 */
    	private void clearAll(boolean reloadFolderToSearch) {
    		txtSearchedFolder.setText("");
    		searchResultListModel.removeAllElements();
    		jCheckRecupero.setSelected(false);
    		if( reloadFolderToSearch ) {
    			setFolderToSearch(new File(pathFileAsci));	
    		} else {
    			initializeSearchingList( null );
    		}    		
    	}

	public boolean isForGeniusWeb() {
		return forGeniusWeb;
	}

	/**
	 * Read on each Enter, so it must be set before the user searches; with both flags false the
	 * "_text_" pattern is used.
	 */
	public void setForGeniusWeb(boolean forGeniusWeb) {
		this.forGeniusWeb = forGeniusWeb;
	}

	public boolean isForEventiMagiciBook() {
		return forEventiMagiciBook;
	}

	public void setForEventiMagiciBook(boolean forEventiMagiciBook) {
		this.forEventiMagiciBook=forEventiMagiciBook;
	}
    
    

private javax.swing.JCheckBox jCheckRecupero;
private javax.swing.JLabel jLabel1;
private javax.swing.JList jListSearchResult;
private javax.swing.JScrollPane jScrollPane1;
private javax.swing.JButton jbClearTxtSearch;
private javax.swing.JTextField txtSearchedFolder;
}

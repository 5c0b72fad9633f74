package valsavo.cvsutils;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import valsavo.gun.rfile.RecursiveFileVital;

import org.netbeans.lib.cvsclient.event.CVSAdapter;
import org.netbeans.lib.cvsclient.event.MessageEvent;

/**
 *      ascolta i messaggi cvs per ricercare i file diversi dalla versione cvs
 */

 
public class BasicListener extends CVSAdapter {

	public static final int OP_REMOTE_DIFF = 1;
	public static final int OP_UPDATE = 2;
	
	/**
	 * Created on first use, so both stay null until a matching line arrives.
	 */
	public Vector<String> fileDiffers = null;
    public Vector<String> remoteFileDiffers = null;

    public CvsListener cvsListener;
    public String workingDir = null;
    public String serverCvsrootDir = null;


	private String relativePathLastDirUpdating = null;			//tiene il percorso relativo dell' ultima directory di cui e' stato 
	//recepito il messaggio di update e non per cui non e' ancora stato riportato un messaggio 
	//file differ. se il messaggio di update include una stringa "cannot open directory" la direcory  
	//deve essere cancellata
	
	private int currentOperation;
	

	public void setCvsListener(CvsListener cvsListener){
		this.cvsListener = cvsListener;
	}
	
	public void setCurrentOperation(int operation){
		currentOperation = operation;
	}
	
	public void setWorkingDirectory(String workingDir) {
		this.workingDir = workingDir;
	}

	public void setServerCvsrootDir(String serverCvsrootDir) {
		this.serverCvsrootDir = serverCvsrootDir;
	}

	
	/////////////////////////////////////////////////////////////////////////////////////
    //  SERVER COMMAND STUFF
    /////////////////////////////////////////////////////////////////////////////////////

	
	private final StringBuffer  taggedLine = new StringBuffer();
	
	
    /*
     *	ritorna i messaggi inviati dal server in risposta al comando diff
     */
	@Override
	public void messageSent(org.netbeans.lib.cvsclient.event.MessageEvent e) {
    	String line = e.getMessage(); 
    	System.out.println(line);
    	
    	if(e.isTagged()){
    		
			line = line.trim();
			MessageEvent.parseTaggedMessage( this.taggedLine,  "secondo_parametro" );
			if(line.startsWith("fname")) this.manageRemoteFileDownloaded(line);
    	}else{
			line = line.trim();
			// Order matters: a line starting with "?" or "index" is never checked for the
			// directory messages below.
			if(line.startsWith("?") || line.toLowerCase().startsWith("index")) this.manageLocalFileDiffers(line);
			else if (line.indexOf("cannot open directory") >= 0) this.manageDirectoryRemovedFromCvs(line);
			else if(line.indexOf("cvs update: Updating") >= 0) this.annotateCurrentUpdating(line);
			else relativePathLastDirUpdating = null;
    	}    	
    }
    

    /*
     *	gestisce i messaggi che riportano i nomi file differenti dalla versione cvs
     * 
     *		index.html
     *		Index: index.html
     */
	private void manageLocalFileDiffers(String cvsMessate){
		if(fileDiffers==null) fileDiffers = new Vector<String>();
    	// "Index: docs/a.html" keeps "docs/a.html"; "? a.txt" drops its first two characters.
    	if(cvsMessate.toLowerCase().startsWith("index")){
    		cvsMessate = cvsMessate.trim();
    		int posTmp = cvsMessate.indexOf(": ");
    		cvsMessate = cvsMessate.substring(posTmp+2);
    	}else if(cvsMessate.startsWith("?"))
    		cvsMessate = cvsMessate.substring(2);
    	fileDiffers.add(cvsMessate);
	}
    

    /*
     *	gestisce i messaggi che riportano i nomi file che sono stati scaricati dal server
     * 
     *		fname index.html
     */
	private void manageRemoteFileDownloaded(String cvsMessate){
    	// "fname index.html" becomes "index.html".
    	if(cvsMessate.toLowerCase().startsWith("fname")){
    		int posTmp = cvsMessate.indexOf(" ");
    		cvsMessate = cvsMessate.substring(posTmp+1);
    	}
    	// Any other operation value drops the name, including the default 0 before
    	// setCurrentOperation is called.
    	if(currentOperation == OP_REMOTE_DIFF){
	    	if(remoteFileDiffers==null) remoteFileDiffers = new Vector<String>();
	    	remoteFileDiffers.add(cvsMessate);	
    	}else if(currentOperation == OP_UPDATE){
    		if(this.cvsListener!=null) cvsListener.startDownloadingFile(cvsMessate);
    	}
	}
	
	
	
	
    /*
     *	gestisce i messaggi che riportano cartelle cancellate dal server, che devono essere cancellate in locale
     * 
     *		cvs update: cannot open directory /data/poaddons/cvsroot/poaddons/xml/Genius: No such file or directory
     */
	private void manageDirectoryRemovedFromCvs(String cvsMessate){
		// Only set when an "Updating" line came before; any untagged line that matches no case
		// clears it.
		if(relativePathLastDirUpdating==null){
			System.out.println("situazione anomala, cartella rimossa dal server ma relativePathLastDirUpdating non settata");
            return;
        }
		
		int posTmp = cvsMessate.indexOf(this.serverCvsrootDir);
		cvsMessate = cvsMessate.substring(posTmp+this.serverCvsrootDir.length());
		posTmp = cvsMessate.indexOf(":");
		cvsMessate = cvsMessate.substring(0,posTmp);
		
		// The folder deleted is the one named by the last "Updating" line, not the path parsed
		// from this message.
		String pathToDelete = this.workingDir + RecursiveFileVital.separator + relativePathLastDirUpdating;
		if(!isInsideWorkingDir(pathToDelete)){
			System.out.println("cartella da rimuovere esterna alla directory di lavoro: " + relativePathLastDirUpdating);
			return;
		}
		RecursiveFileVital fdDitToDelete = new RecursiveFileVital(pathToDelete);
		fdDitToDelete.deleteThis();
		
	}
	
	/**
	 * Canonical paths resolve ".." and links before comparing. The added separator keeps "/w" from
	 * matching "/work", and the length check refuses the working directory itself. An IOException
	 * counts as outside, so nothing is deleted.
	 */
	private boolean isInsideWorkingDir(String path){
		try{
			String basePath = new File(this.workingDir + RecursiveFileVital.separator).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			if(!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
			return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
		}catch(IOException e){
			return false;
		}
	}
	
	
	
    /*
     *	riconosce i messaggi relativi agli update correnti e salva alla memoria l' ultima cartella che ha ricevuto il messaggio di update
     *	nelle {@link manageDirectoryRemovedFromCvs} 
     * 
     *		cvs update: Updating docs
     */
	private void annotateCurrentUpdating(String cvsMessate){
		String strTag = "cvs update: Updating ";
		int posTmp = cvsMessate.indexOf(strTag);
		// "cvs update: Updating docs" stores "docs".
		cvsMessate = cvsMessate.substring(posTmp + strTag.length());	
		this.relativePathLastDirUpdating = cvsMessate;
	}
    
}

/*
 * Command-line tool that loads an XML file and writes it back next to itself under a new name. The
 * path comes from the first argument or, if there is none, from a single-file open dialog. The
 * file is read through xmlUtilities with false and written with true, the reverse of the flags
 * DecifraXmlDocument uses.
 */
package prove;

import java.io.File;

import javax.swing.JFileChooser;

import valsavo.utils.FilePreviewer;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class CifraXmlDocument {
  public CifraXmlDocument() {
  }
  
  public static void main(String[] args) {
    String fileDoc = null;
    // Only the first argument is used; any others are ignored.
    if(args != null && args.length > 0 ){
      fileDoc = args[0];
    }else {
       File xmlFileDocIn= showFileChooser(JFileChooser.FILES_ONLY,"Scegli il file da cifrare");
       if( xmlFileDocIn!=null) fileDoc= xmlFileDocIn.getAbsolutePath();
    }
    
    // If the dialog was cancelled, nothing is read or written.
    if(fileDoc!=null){
    
      Document docIn=xmlUtilities.fileToXmlDocument(fileDoc,false);
      // The suffix is appended to the full name, so "doc.xml" becomes "doc.xmlcifrato".
      xmlUtilities.writeXmlFile(docIn, fileDoc+"cifrato",true);
      
      
      
    }
    
  }
  
  
  /**
   * Returns the chosen file only when the user approves the dialog, and null on cancel or close.
   * The accept-all filter is turned off, multi-selection is disabled, and a FilePreviewer is shown
   * as the accessory.
   */
  private static File showFileChooser(int fileSelectionMode, String title)
  {
      JFileChooser chooser = new JFileChooser();
      chooser.setAcceptAllFileFilterUsed(false);
      FilePreviewer previewer=new FilePreviewer(chooser);
      chooser.setAccessory(previewer);
      
      chooser.setAlignmentX((float)0.5);
         chooser.setAlignmentY((float)0.5);
      chooser.setApproveButtonText("OK");
         chooser.setFileSelectionMode( fileSelectionMode);
      chooser.setMultiSelectionEnabled(false);
      chooser.setDialogTitle(title);
      chooser.setApproveButtonMnemonic(1);
      chooser.setDragEnabled(true);
      chooser.setDialogType(JFileChooser.OPEN_DIALOG);
      chooser.setControlButtonsAreShown( true);

      int retValue = chooser.showOpenDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION)
          return chooser.getSelectedFile();
        else
          return null;
  }
}

/*
 * Gives a Swing tree node a path string made from its own text and its ancestors' texts, joined by
 * slashes, with the root's text left out. The walk casts every parent, so all ancestors must be
 * FSTreeNode. The shared homeDir and homeDirName then rewrite a leading home name into a Desktop
 * or Documenti path.
 */
package valsavo.utils.filesystem;

import javax.swing.tree.DefaultMutableTreeNode;

import valsavo.utils.StringUtilities;

public class FSTreeNode extends DefaultMutableTreeNode {
  public static String homeDir;
  public static String homeDirName;

  public String getNodePath() {
    FSTreeNode nodeTmpCurrent;
    FSTreeNode nodeTmpParent=null;
    String completeNodePath="";

    nodeTmpParent=null;
    nodeTmpCurrent=this;
    while ((nodeTmpParent=(FSTreeNode)nodeTmpCurrent.getParent())!=null) {
      // A slash goes after a part only when it does not already end in one, so C:/ followed by a
      // gives C:/a.
      if (completeNodePath!=null && completeNodePath.length()>0 &&
             !nodeTmpCurrent.toString().endsWith("/")
         ) {
        completeNodePath="/" + completeNodePath;
      }
      completeNodePath=nodeTmpCurrent.toString() + completeNodePath;
      nodeTmpCurrent=nodeTmpParent;
    }

    if (homeDirName!=null && completeNodePath.startsWith(homeDirName)) {
      if (completeNodePath.startsWith(homeDirName+"/"+FSTree.WIN_DOCUMENT_RELATIVE_PATH)) { //correggere personale
        String strTmp=homeDir+"/"+FSTree.WIN_DOCUMENT_RELATIVE_PATH;
        strTmp=strTmp.replace('\\','/');

        completeNodePath=StringUtilities.replaceSafety(completeNodePath, homeDirName+"/"+FSTree.WIN_DOCUMENT_RELATIVE_PATH, strTmp);
      } else {
        String strTmp=homeDir+"/"+FSTree.WIN_DESKTOP_RELATIVE_PATH;
        strTmp=strTmp.replace('\\','/');

        completeNodePath=StringUtilities.replaceSafety(completeNodePath, homeDirName, strTmp);
      }
    }

    return completeNodePath;
  }

  public FSTreeNode(Object userObject) {
    super(userObject);
  }

  public void add(FSTreeNode newChild) {
    super.add(newChild);
  }
}

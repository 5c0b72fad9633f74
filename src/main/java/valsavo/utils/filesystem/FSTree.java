/*
 * Shows the file system as a lazily filled Swing tree inside a bordered panel. initialize builds a
 * root labelled Computer holding, on Windows, the Desktop and Documenti folders of the user home,
 * on Mac the Desktop and /Volumes, and then every file system root. Each folder node starts with a
 * placeholder child so the tree draws an expand handle before the folder is read. When a node is
 * opened, DirExpansionListener calls FileNode.expand on a new thread and reloads that node on the
 * event thread. setSelectedPath maps a path to model nodes through buildTreePath, then expands and
 * selects it.
 */
package valsavo.utils.filesystem;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import valsavo.utils.FileUtilities;

public class FSTree extends JPanel {

  ////variabili per la costruzione dell'albero, specifiche x windows
  public ImageIcon iconComputer;
  public ImageIcon iconDesktop;
  public ImageIcon iconDocumenti;
  public static String WIN_DOCUMENT_RELATIVE_PATH = "Documenti";
  public static String WIN_DESKTOP_RELATIVE_PATH = "Desktop";
  //variabili per la costruzione dell'albero, specifiche x mac os x
  public static String MAC_SCRIVANIA_RELATIVE_PATH = "Desktop";
  public static String MAC_VOLUMES_RELATIVE_PATH   = "Volumes";

  protected JTree jtrTreeFolders;
  protected DefaultTreeModel m_model;

  public FSTree() {
    genericConstructor(null, null, null);
  }

  public FSTree(ImageIcon iconComputer, ImageIcon iconDesktop, ImageIcon iconDocumenti) {
    genericConstructor(iconComputer, iconDesktop, iconDocumenti);
  }
  
  private void genericConstructor(ImageIcon iconComputer, ImageIcon iconDesktop, ImageIcon iconDocumenti) {
    this.setSize(400,300);

    this.iconComputer   = iconComputer;
    this.iconDesktop    = iconDesktop;
    this.iconDocumenti  = iconDocumenti;

    m_model = new DefaultTreeModel(null);
    jtrTreeFolders = new JTree(m_model);

    initialize();
    
    jtrTreeFolders.putClientProperty("JTree.lineStyle", "Angled");
    TreeCellRenderer renderer = new IconCellRenderer();
    jtrTreeFolders.setCellRenderer(renderer);
    // Collapsing does nothing, so children read on an earlier expansion stay in the model until
    // clear rebuilds the root.
    jtrTreeFolders.addTreeExpansionListener(new DirExpansionListener());

    jtrTreeFolders.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    jtrTreeFolders.setShowsRootHandles(true);
    jtrTreeFolders.setEditable(false);
    JScrollPane s = new JScrollPane();
    s.getViewport().add(jtrTreeFolders);
    this.add(s, BorderLayout.CENTER);

    this.setVisible(true);
    
    // jbInit can use cardLayout1 and border1 here although they are declared further down, because
    // Java runs field initializers before the constructor body.
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
  }

  private void initialize() {
    DefaultMutableTreeNode top =
        new DefaultMutableTreeNode(
        new IconData(iconComputer, null, "Computer"));

    // Lower-cased so that names such as Windows 10 and Mac OS X match the prefixes below; any
    // other system gets only the file system roots.
    String osName = System.getProperty( "os.name" ).toLowerCase();
    String homeDir;
    File desktopFile;
    File documentiFile;

    if (osName.startsWith( "win" )) {
      homeDir = System.getProperty("user.home");
      desktopFile=new File(homeDir+File.separator+WIN_DESKTOP_RELATIVE_PATH);
      if (desktopFile.exists()) {
        addNode(desktopFile, top, iconDesktop);
      }

      documentiFile=new File(homeDir+File.separator+WIN_DOCUMENT_RELATIVE_PATH);
      if (documentiFile.exists()) {
        addNode(documentiFile, top, iconDocumenti);
      }
    } else if (osName.startsWith( "mac" )) {
      homeDir = System.getProperty("user.home");
      desktopFile=new File(homeDir+File.separator+MAC_SCRIVANIA_RELATIVE_PATH);
      if (desktopFile.exists()) {
        addNode(desktopFile, top, iconDesktop);
      }
      
      // Built from the separator alone, so this is the absolute /Volumes and not a folder under
      // the home directory.
      File volumesFile = new File(File.separator+MAC_VOLUMES_RELATIVE_PATH);
      if (volumesFile.exists()) {
        addNode(volumesFile, top, iconComputer);
      }
    }

    File[] roots = File.listRoots();
    for (int k=0; k<roots.length; k++) {
      Icon icon = FileUtilities.getSystemIcon(roots[k]);
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(
          new IconData(icon, null, new FileNode(roots[k], this)));
      top.add(node);
      // The Boolean child gives the node an expand handle before its folder is read; getFileNode
      // returns null for it.
      node.add(new DefaultMutableTreeNode(new Boolean(true)));
    }

    m_model.setRoot(top);
  }
  
  /**
   * Wraps file in a FileNode inside an IconData with the given icon and adds it under parentNode
   * with the placeholder child; a missing file adds nothing.
   */
  private void addNode(File file, DefaultMutableTreeNode parentNode, Icon imageIcon) {
    
    if (file.exists()) {
      FileNode fileNode=new FileNode(file, this);
      DefaultMutableTreeNode node =
      new DefaultMutableTreeNode(new IconData(imageIcon, null, fileNode));
      parentNode.add(node);
      node.add(new DefaultMutableTreeNode(new Boolean(true)));
    }
  }

  public void setSelectedPath(String path) {
    TreePath treePath = buildTreePath(new File(path));
    jtrTreeFolders.expandPath(treePath);
    jtrTreeFolders.setSelectionPath(treePath);
  }

  /**
   * Builds the path of the model's own nodes from the model root down to dir, reading each folder
   * on the way as its expansion would. Example: C:\a\b gives [root, C:\, C:\a, C:\a\b]. A folder
   * the tree does not list (a hidden one, say) gets a new node, outside the model.
   */
  public TreePath buildTreePath(File dir) {
    DefaultMutableTreeNode node;
    FileNode fileNode;
    java.util.ArrayList elms = new java.util.ArrayList();
    // Walks up with getParentFile, inserting each ancestor at the front, so elms starts with the
    // file system root and ends with dir; the model root then goes in front.
    do {
      elms.add(0,dir);
    }
    while ((dir=dir.getParentFile()) != null);
    elms.add(0,m_model.getRoot());

    Object[] paths = new Object[elms.size()];
    
    for (int i=0; i<elms.size(); i++) {
      if (elms.get(i) instanceof File) {
        // Index 0 holds the model root, never a File, so i is at least 1 here and paths[i-1] is
        // already filled.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)paths[i-1];
        FileNode parentFileNode = getFileNode(parent);
        // Read before the tree opens it, so the tree takes the new children when it expands it.
        if (parentFileNode != null) {
          parentFileNode.expand(parent);
        }
        node = null;
        // Stops at the first child whose File equals the wanted one. The first File sought has no
        // parent, so at the top level it can match only a node built for a file system root, not a
        // Desktop, Documenti or Volumes shortcut.
        for (int k=0; node == null && k<parent.getChildCount(); k++) {
          FileNode childFileNode = getFileNode((DefaultMutableTreeNode)parent.getChildAt(k));
          if (childFileNode != null && childFileNode.getFile().equals(elms.get(i))) {
            node = (DefaultMutableTreeNode)parent.getChildAt(k);
          }
        }
        if (node == null) {
          fileNode=new FileNode((File)elms.get(i), this);
          node = new DefaultMutableTreeNode(new IconData(null, null, fileNode));
          // Only the new nodes get the placeholder child; the model root keeps its children.
          node.add(new DefaultMutableTreeNode(new Boolean(true)));
        }
      }
      else {
        node = (DefaultMutableTreeNode)elms.get(i);
      }
      
      paths[i] = node;
    }

    TreePath path = new TreePath(paths);
    
    return path;
  }
  
  public void clear() {
    initialize();
  }

  DefaultMutableTreeNode getTreeNode(TreePath path) {
    return (DefaultMutableTreeNode) path.getLastPathComponent();
  }

  /**
   * Unwraps an IconData if there is one; a null node and the Boolean placeholders give null.
   */
  public FileNode getFileNode(DefaultMutableTreeNode node) {
    if (node == null)   return null;
    Object obj = node.getUserObject();
    if (obj instanceof IconData) {
      obj = ((IconData)obj).getObject();
    }
    
    if (obj instanceof FileNode)  return (FileNode)obj;
    else   return null;
  }

  /**
   * Keeps folder reading off the event thread: each expansion starts its own thread, and only a
   * true result from expand makes the event thread reload the node so the tree redraws its new
   * children.
   */
  class DirExpansionListener implements TreeExpansionListener {
    public void treeExpanded(TreeExpansionEvent event) {
      final DefaultMutableTreeNode node = getTreeNode(event.getPath());
      final FileNode fnode = getFileNode(node);
      Thread runner = new Thread() {
        public void run() {
          if (fnode != null && fnode.expand(node)) {
            Runnable runnable = new Runnable() {
              public void run() {
                m_model.reload(node);
              }
            };
            SwingUtilities.invokeLater(runnable);
          }
        }
      };
      runner.start();
    }

    public void treeCollapsed(TreeExpansionEvent event) {}
  }

  CardLayout cardLayout1 = new CardLayout();
  Border border1 = BorderFactory.createLineBorder(Color.lightGray,1);
  /**
   * Sets a CardLayout and a one-pixel light gray border; called last from genericConstructor,
   * after the scroll pane is added.
   */
  private void jbInit() throws Exception {
    this.setLayout(cardLayout1);
    this.setBorder(border1);
  }
  
 
  
}

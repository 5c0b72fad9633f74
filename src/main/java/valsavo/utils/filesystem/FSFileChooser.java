/*
 * Shows a folder tree beside an image list in a split pane: picking a folder in the tree lists its
 * files in CImageList, ordered by name or by date, and reports the change to one
 * PropertyChangeListener. genericConstructor loads the icons and builds the tree, then jbInit lays
 * out the components and myInit registers this panel as the tree's selection listener.
 * selectedNode, lastShownPath, previousSortingCriteria and the text on the filter button are
 * shared state; re-listing, sorting and filtering all read them. A ThreadLoadImages started by
 * startThread is told of every new listing, and a change in the sorting combo runs a
 * CThreadSorting while a JdWait dialog is shown.
 */
package valsavo.utils.filesystem;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import valsavo.awts.JdWait;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CFileImageItemCollection;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.cImage.CImageListRender;
import valsavo.utils.cImage.CThreadSorting;

public class FSFileChooser
    extends JPanel implements TreeSelectionListener
{

    /**
     * Supplies every visible text; sort() and sonoVisualizzateTutte compare widget texts against
     * the same keys, so those checks depend on the bundle returning identical strings each time.
     */
    private ResourceBundle utilsResources =  ResourceBundle.getBundle("valsavo/utils/resources/utils");


    /**
     * Built in genericConstructor before jbInit, because jbInit sizes it and adds it to jpLeft.
     */
    FSTree fsTreeFolders;

    BorderLayout borderLayout1 = new BorderLayout();

    public CImageList imageList = new CImageList();

    JPanel jpSup = new JPanel();

    JButton jbRefreshFsTree = new JButton();

    /**
     * The single receiver of this panel's events; addPropertyChangeListener fills it only once.
     */
    PropertyChangeListener eventListener;

    ImageIcon iconRefresh;

    ImageIcon iconComputer;

    ImageIcon iconDesktop;

    ImageIcon iconDocumenti;

    /**
     * Null until startThread runs; valueChanged and sort call selectionChanged on it only while it
     * is non-null.
     */
    public ThreadLoadImages threadLoad = null;

    /**
     * This one instance is set on both jpSup and jpInf.
     */
    PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisitedHorizontal();

    PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisitedVertical();

    /**
     * Tree path of the folder shown last; jbFiltraImmagini_actionPerformed passes it back into
     * valueChanged to restore the full listing.
     */
    TreePath lastShownPath;

    JPanel jpLeft = new JPanel();
    /**
     * The panel's only card is the split pane, added under the name "jSplitPane1".
     */
    CardLayout cardLayout1 = new CardLayout();

    /**
     * Replaced in jbInit by a 2-pixel border before any component uses it.
     */
    Border border1 = BorderFactory.createLineBorder(Color.lightGray,1);

    JSplitPane jSplitPane1 = new JSplitPane();

    /**
     * Only VERTICAL_DISPOSITION changes anything in the constructor; any other value keeps the
     * side-by-side split that jbInit sets up.
     */
    public static final int VERTICAL_DISPOSITION = 1;
    public static final int HORIZONTAL_DISPOSITION = 2;

    JComboBox jComboSorting = new JComboBox();

    JLabel lbOrdinamento = new JLabel();

    JPanel jpSupLeft = new JPanel();

    JPanel jpSupRight = new JPanel();

    /**
     * Owner of the JdWait dialog; stays null until setOrdinamentoEnabled is called with a frame.
     */
    Frame parentFrame;

    public FSFileChooser( int disposition )
    {
        genericConstructor(false);

        if ( disposition == VERTICAL_DISPOSITION )
        {
            setVerticalDisposition();
        }
    }

    public FSFileChooser()
    {
        genericConstructor(false);
    }

    public FSFileChooser(boolean forApplet)
    {
        genericConstructor(forApplet);
    }

    /**
     * Applet builds read the icons through FileUtilities from the jar, other builds read them from
     * the classpath. The tree needs the icons, so it is created after them. Adding the first item
     * to the combo selects it and fires jComboSorting_actionPerformed, but because that text
     * equals previousSortingCriteria and selectedNode is still null, nothing is sorted. If any
     * step throws, the trace is printed and the panel is left partly set up.
     */
    private void genericConstructor(boolean forApplet)
    {
        if ( forApplet )
        {
            iconRefresh = FileUtilities.getIconFromJar(this, "images/refresh.gif");
            iconComputer = FileUtilities.getIconFromJar(this, "images/computer.jpg");
            iconDesktop = FileUtilities.getIconFromJar(this, "images/desktop.gif");
            iconDocumenti = FileUtilities.getIconFromJar(this, "images/documenti.gif");
        }
        else
        {
            iconComputer = new ImageIcon(getClass().getResource("/valsavo/images/computer.jpg"));
            iconDesktop = new ImageIcon(getClass().getResource("/valsavo/images/desktop.gif"));
            iconDocumenti = new ImageIcon(getClass().getResource("/valsavo/images/documenti.gif"));
            iconRefresh = new ImageIcon(getClass().getResource("/valsavo/images/refresh.png"));
        }

        fsTreeFolders = new FSTree( iconComputer, iconDesktop, iconDocumenti );

        try
        {
          jbInit();
          myInit();
          jbRefreshFsTree.setIcon(iconRefresh);
          setOrdinamentoEnabled( false, null );
          setFilteringImagesEnabled( false );
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
    }

    /**
     * The value is a fraction of the split pane's size, from 0.0 to 1.0; for example, 0.5 puts the
     * divider in the middle.
     */
    public void customRepaint(double proportionalLocationForDivider)
    {
       jSplitPane1.setDividerLocation(proportionalLocationForDivider);
       jSplitPane1.invalidate();
       jSplitPane1.repaint();
    }

    /**
     * Sets the list to show a name with an icon, then applies the same layouts as jbInit; jpInf
     * ends with horizontalLayout instead of the null layout jbInit gave it.
     */
    private void myInit() throws Exception
    {
       imageList.setLayoutItems(CImageListRender.SHOW_NAME_ICO);

       fsTreeFolders.jtrTreeFolders.addTreeSelectionListener(this);

       setLayout( cardLayout1 );
       jpLeft.setLayout( verticalLayout );
       jpInf.setLayout( horizontalLayout );

       SystemUtils.setHandCursorMouse(jbFiltraImmagini);
       SystemUtils.setHandCursorMouse(jbRefreshFsTree);
       SystemUtils.setHandCursorMouse(jCheckAutoInsertImmagini);
    }

    /**
     * Puts the tree above the list and gives the tree 30% of the height. A fractional divider
     * location has no effect until the pane has a real size, which is why FSFileChooserVertical
     * calls this again from doLayout.
     */
    public void setVerticalDisposition()
    {

      jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
      jSplitPane1.setDividerLocation(0.3);
      jSplitPane1.invalidate();
      jSplitPane1.repaint();

      jpLeft.setMinimumSize( new Dimension(250,250) );
      jpLeft.setPreferredSize( new Dimension(500,500) );
      jpLeft.setMaximumSize( new Dimension(5000,5000) );

      imageList.setMinimumSize( new Dimension(250,250) );
      imageList.setPreferredSize( new Dimension(500,500) );
      imageList.setMaximumSize( new Dimension( 5000,5000) );


      invalidate();
      repaint();
    }

    /**
     * The two entries are added only while the combo is empty, so repeated calls do not add them
     * twice. The frame is stored even when the controls are being hidden.
     */
    public void setOrdinamentoEnabled( boolean visible, Frame parentFrame )
    {
       this.parentFrame = parentFrame;

       if ( jComboSorting.getItemCount() == 0 )
       {
          jComboSorting.addItem( utilsResources.getString("NOME") );
          jComboSorting.addItem( utilsResources.getString("DATA") );
       }

       jComboSorting.setVisible( visible );
       lbOrdinamento.setVisible( visible );
    }

    public void setSelectedPath(String path)
    {
        fsTreeFolders.setSelectedPath(path);
    }

    public void setTypePerImageList( int type )
    {
      imageList.setImagesType( type );
    }

    public void setCreationWorkingForTranferHandler(boolean createWorking)
    {
        imageList.setCreationWorkingForTranferHandler(createWorking);
    }

    public void setHtUsedImagesForAbsolutePath( Hashtable<String, String> htUsedImagesForAbsolutePath )
    {
        imageList.setHtUsedImagesForAbsolutePath( htUsedImagesForAbsolutePath, this );
    }

    /**
     * Creates the map if the list has none and stores the path as both key and value, so adding
     * the same path twice leaves a single entry. It then sets the map again so the list receives
     * it together with this chooser.
     */
    public void addPathToHtUsedImagesForAbsolutePath(String filePath)
    {
        Hashtable<String, String> htUsedImagesForAbsolutePath = imageList.getHtUsedImagesForAbsolutePath();

        if (htUsedImagesForAbsolutePath == null)
        {
            htUsedImagesForAbsolutePath = new Hashtable<String, String> ();
        }

        htUsedImagesForAbsolutePath.put(filePath, filePath);

        setHtUsedImagesForAbsolutePath(htUsedImagesForAbsolutePath);
    }

    /**
     * Does nothing when the list has no map; otherwise it removes the path and hands the map back
     * to the list.
     */
    public void removePathFromHtUsedImagesForAbsolutePath(String filePath)
    {
        Hashtable<String, String> htUsedImagesForAbsolutePath = imageList.getHtUsedImagesForAbsolutePath();

        if (htUsedImagesForAbsolutePath != null)
        {
            htUsedImagesForAbsolutePath.remove(filePath);

            setHtUsedImagesForAbsolutePath(htUsedImagesForAbsolutePath);
        }
    }

    private boolean filteringImagesEnabled = false;
    public boolean isFilteringImagesEnabled()
    {
       return filteringImagesEnabled;
    }

    /**
     * When disabled, the bottom bar shrinks to 1x1 so it almost vanishes from jpLeft.
     * sonoVisualizzateTutte also reads the flag.
     */
    public void setFilteringImagesEnabled(boolean enabled)
    {
       filteringImagesEnabled = enabled;

       Dimension size;
       if (enabled ) size = new Dimension(25, 25);
       else size = new Dimension(1, 1);

       jpInf.setMinimumSize(size );
       jpInf.setPreferredSize(size );
       jpInf.setMaximumSize(size );

       invalidate();
       repaint();
    }

    public void setAutoInsertImageOnModelloVisible( boolean visible )
    {
       jCheckAutoInsertImmagini.setVisible( visible );
    }


    public void setFileFilter(IOFileFilter fileFilter)
    {
        imageList.setFileFilter(fileFilter);
    }

    public void setImageForUsedFile( Image image )
    {
        imageList.setImageForUsedFiles(image);
    }

    /**
     * Toolkit.getImage may load the picture lazily, so it may not be ready when the list first
     * draws it.
     */
    public void setImageDefaultForUsedFile()
    {
        URL imageUrl = getClass().getResource( "/valsavo/images/selected.png" );
        Image image = Toolkit.getDefaultToolkit().getImage( imageUrl );
        imageList.setImageForUsedFiles( image );
    }

    /**
     * jpLeft stacks three parts: the top bar (refresh button on the left, sort label and combo on
     * the right), the tree, and the bottom bar (filter button, spacer label, auto checkbox). The
     * split pane puts jpLeft on the left and the list on the right. jpSupLeft and jpSupRight have
     * null layouts, so the setBounds calls place their children.
     */
    private void jbInit() throws Exception
    {
      border1 = BorderFactory.createLineBorder(Color.lightGray,2);
      setLayout( cardLayout1 );
      jpLeft.setLayout( verticalLayout );

      fsTreeFolders.setMinimumSize( new Dimension(100, 100));
      fsTreeFolders.setPreferredSize( new Dimension(350, 350));

      imageList.setBorder(border1);
      imageList.setMaximumSize( new Dimension(9999, 9999 ));
      imageList.setMinimumSize( new Dimension(300, 300));
      imageList.setPreferredSize( new Dimension(500, 500));
      imageList.addActionListener( new FSFileChooser_imageList_actionAdapter( this ) );


      jpSup.setBackground(Color.white);
      jpSup.setBorder( border1);
      jpSup.setMaximumSize( new Dimension(25, 25 ));
      jpSup.setMinimumSize( new Dimension(25, 25 ));
      jpSup.setPreferredSize( new Dimension(25, 25 ));
      jpSup.setLayout( horizontalLayout );
      jbRefreshFsTree.setBackground(Color.white);
      jbRefreshFsTree.setBounds( new Rectangle(0, 0, 34, 26));
      jbRefreshFsTree.setToolTipText( utilsResources.getString("AGGIORNA") );
      jbRefreshFsTree.setContentAreaFilled(false);
      jbRefreshFsTree.addActionListener(new FSFileChooser_jbRefreshFsTree_actionAdapter(this));

      jpLeft.setMaximumSize( new Dimension(9999, 9999 ));
      jpLeft.setMinimumSize( new Dimension(150, 150));
      jpLeft.setPreferredSize( new Dimension(200, 200));

      // Inside jpSupRight the label covers x 0 to 68 and the combo starts 2 pixels later, at 70.
      jComboSorting.setBounds( new Rectangle(70, 0, 90, 25) );
      jComboSorting.addActionListener( new FSFileChooser_jComboOrdinamento_actionAdapter( this ) );

      lbOrdinamento.setText( utilsResources.getString("ORDINA_PER") );
      lbOrdinamento.setBounds( new Rectangle(0, 0, 68, 25) );

      jpSupLeft.setBackground( Color.white );
      jpSupLeft.setMinimumSize( new Dimension( 35, 35 ) );
      jpSupLeft.setPreferredSize( new Dimension( 35, 35 ) );
      jpSupLeft.setBounds( new Rectangle(0, 0, 10, 10) );
      jpSupLeft.setLayout( null );

      jpSupRight.setBackground( Color.white );
      jpSupRight.setMinimumSize( new Dimension( 125, 125 ) );
      jpSupRight.setPreferredSize( new Dimension( 125, 125 ) );
      jpSupRight.setLayout( null );

      jpInf.setBackground(Color.white);
      jpInf.setMaximumSize( new Dimension(25, 25 ));
      jpInf.setMinimumSize( new Dimension(25, 25 ));
      jpInf.setPreferredSize( new Dimension(25, 25 ));
      jpInf.setLayout( null );

      jbFiltraImmagini.setBounds( new Rectangle(16, 1, 190, 23));
      jbFiltraImmagini.setMargin( new Insets(0, 0, 0, 0) );
      jbFiltraImmagini.setText( utilsResources.getString("VISUALIZZA_NON_USATE") );
      jbFiltraImmagini.setMinimumSize( new Dimension( 65, 65));
      jbFiltraImmagini.setPreferredSize( new Dimension( 150, 150));
      jbFiltraImmagini.setMaximumSize( new Dimension( 400, 400));
      jbFiltraImmagini.addActionListener( new FSFileChooser_jbFiltraImmagini_actionAdapter( this ) );

      jCheckAutoInsertImmagini.setBounds(new Rectangle(212, 1, 75, 23));
      jCheckAutoInsertImmagini.setMargin(new Insets(0,0,0,0));
      jCheckAutoInsertImmagini.setText( utilsResources.getString("AUTO") );
      jCheckAutoInsertImmagini.setFont( new Font("Tahoma", Font.BOLD, 11) );
      jCheckAutoInsertImmagini.setBackground(new Color(255, 255, 255));
      jCheckAutoInsertImmagini.setMinimumSize( new Dimension(15, 15));
      jCheckAutoInsertImmagini.setPreferredSize( new Dimension(50, 50));
      jCheckAutoInsertImmagini.setMaximumSize( new Dimension(300, 300));
      jCheckAutoInsertImmagini.setFocusPainted(false);
      jCheckAutoInsertImmagini.setToolTipText( utilsResources.getString("AUTO_TOOLTIP") );

      lbEmpty.setMinimumSize( new Dimension(2, 2) );
      lbEmpty.setPreferredSize( new Dimension(35, 35) );
      lbEmpty.setMaximumSize( new Dimension(100, 100) );

      jpLeft.add( jpSup);
      jpSupRight.add(lbOrdinamento);
      jpSupRight.add(jComboSorting);
      jpLeft.add( fsTreeFolders );
      jpLeft.add(jpInf);
      jpInf.add(jbFiltraImmagini);
      jpInf.add(lbEmpty);
      jpInf.add(jCheckAutoInsertImmagini);
      jpSup.add(jpSupLeft);
      jpSup.add(jpSupRight);

      jSplitPane1.setOrientation( JSplitPane.HORIZONTAL_SPLIT );
      // The "left" and "right" strings are the constraint values JSplitPane accepts for its two
      // sides.
      jSplitPane1.add( jpLeft, "left" );
      jSplitPane1.add( imageList, "right" );
      add(jSplitPane1, "jSplitPane1");

      jpSupLeft.add( jbRefreshFsTree, null );

    }

    /**
     * Selections whose node has no FileNode are ignored.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e)
    {

        DefaultMutableTreeNode node =  fsTreeFolders.getTreeNode( e.getPath() );

        FileNode fnode = fsTreeFolders.getFileNode(node);

        if ( fnode != null )
        {
            valueChanged(fnode, e.getPath());
        }
    }

    private FileNode selectedNode;

    /**
     * Runs only when the file has a non-empty absolute path. In date mode the combo is left as it
     * is; otherwise index 0, the "NOME" entry, is selected first so the combo matches the by-name
     * listing. Afterwards the scroll position returns to the top and the node is stored for sort
     * and for the filter button.
     */
    private void valueChanged(FileNode fnode, TreePath newPath)
    {
        if ( fnode != null && fnode.getFile() != null &&
             fnode.getFile().getAbsolutePath() != null && fnode.getFile().getAbsolutePath().length() > 0 )
        {
            String path = fnode.getFile().getAbsolutePath();

            if ( showAlwaysByDate )
            {
               imageList.showFolderPerData( path );
            }
            else
            {
                jComboSorting.setSelectedIndex( 0 );

                imageList.showFolderPerNomeFiles( path );
            }

            lastShownPath = newPath;

            if (threadLoad != null)
            {
                threadLoad.selectionChanged();
            }

            imageList.getVerticalScrollBar().setValue(0);

            selectedNode = fnode;

            // Resetting this text is what makes sonoVisualizzateTutte report that every file is
            // shown again.
            jbFiltraImmagini.setText(utilsResources.getString("VISUALIZZA_NON_USATE"));

            // only notify listeners that are not Swing's own
            if ( eventListener != null &&
                 ( eventListener.getClass().getCanonicalName() == null || eventListener.getClass().getCanonicalName().indexOf("javax.swing") == -1 ) )
            {
                // Anonymous and local listener classes have no canonical name, so the null test
                // lets them through too.
                eventListener.propertyChange(new PropertyChangeEvent (imageList, "4",  null,  null ));
            }
        }
    }

    /**
     * Kills any existing loader and always starts a new ThreadLoadImages on imageList, so the
     * refresh button restarts loading from scratch.
     */
    public void startThread()
    {
       if ( threadLoad != null )
       {
          threadLoad.kill();
          threadLoad = null;
       }

       if ( threadLoad == null )
       {
          threadLoad = new ThreadLoadImages( imageList );
          threadLoad.start();
       }
    }

    /**
     * Drops the reference even when the thread has already ended, so later listings stop notifying
     * it.
     */
    public void stopThread()
    {
        if ( threadLoad != null )
        {
           if ( threadLoad.isAlive() )
           {
                threadLoad.kill();
           }

           threadLoad = null;
        }
    }

    /**
     * Returns a new empty list while the auto checkbox is unchecked, so callers then receive
     * nothing to insert.
     */
    public ArrayList<CImageListItem> getUnusedImages( int numEmptyImages )
    {
       if ( jCheckAutoInsertImmagini.isSelected() )
       {
          return imageList.getUnusedImages( numEmptyImages );
       }
       else return new ArrayList<CImageListItem>();
    }

    public void setImageFileCollection(CFileImageItemCollection imageFileColl)
    {
        imageList.setImageFileCollection(imageFileColl);
    }

    public void removeMenuElimina()
    {
        imageList.removeMenuElimina();
    }

    public void removeMenuApriConPhotoshop()
    {
        imageList.removeMenuApriConPhotoshop();
    }

    public void setMenuApriConPhotoshopEnabled(boolean enabled)
    {
        imageList.setMenuApriConPhotoshopEnabled(enabled);
    }

    public Object[] getSelecterItems()
    {
       return imageList.getSelectedItems();
    }

    public Object[] getAllItems()
    {
       return imageList.getAllItems();
    }

    public void clean()
    {
        imageList.removeAllItems();
        fsTreeFolders.clear ();
    }

    /**
     * Clears the tree and restarts the image loader thread.
     */
    public void jbRefreshFsTree_actionPerformed(ActionEvent e)
    {
        fsTreeFolders.clear();
        startThread();
    }

    /**
     * Keeps only the first listener passed in and does not call the superclass, so that listener
     * receives only the events this class builds by hand.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
       if ( eventListener == null ) eventListener = listener;
    }

    /**
     * Forwards each listed action id with the original source and the id as the property name; an
     * id of 12, for example, becomes "12". Any other id reaches the listener as a null event.
     */
    public void imageList_actionPerformed(ActionEvent e)
    {
        if ( eventListener != null &&
             ( eventListener.getClass().getCanonicalName() == null || eventListener.getClass().getCanonicalName().indexOf("javax.swing") == -1 ) )
        {
            if ( e.getID() == CImageList.ID_ACTION_ADD_ITEM )
            {
               eventListener.propertyChange(new PropertyChangeEvent (e.getSource(), "" + e.getID(), null, null ));
            }

            else if ( e.getID() == CImageList.ID_ACTION_OPEN_ITEM_WITH_PHOTOSHOP )
            {
               eventListener.propertyChange(new PropertyChangeEvent (e.getSource(), "" + e.getID(), null, null ));
            }

            else if ( e.getID() == CImageList.ID_ACTION_OPEN_ITEM_WITH_PHOTOSHOP )
            {
               eventListener.propertyChange(new PropertyChangeEvent (e.getSource(), "" + e.getID(), null, null ));
            }

            else if ( e.getID() == CImageList.ID_ACTION_SELECTION_CHANGED )
            {
               eventListener.propertyChange(new PropertyChangeEvent (e.getSource(), "" + e.getID(), null, null ));
            }
            else
            {
               eventListener.propertyChange(null);
            }
        }
    }

    /**
     * Starts as the first combo entry's text, so selecting that entry at startup does not trigger
     * a sort.
     */
    private String previousSortingCriteria = utilsResources.getString("NOME");


    /**
     * Declared here but initialised before any constructor body runs, so jbInit and myInit can
     * already use these widgets.
     */
    JPanel jpInf = new JPanel();
    JButton jbFiltraImmagini = new JButton();
    JCheckBox jCheckAutoInsertImmagini = new JCheckBox();
    JLabel lbEmpty = new JLabel();

    /**
     * Reacts only when the chosen text differs from the last applied criterion and a folder has
     * already been shown. The worker thread starts before the wait dialog is displayed, and errors
     * from showing the dialog are ignored.
     */
    public void jComboSorting_actionPerformed(ActionEvent e)
    {
        String sortingCriteria = (String)jComboSorting.getSelectedItem();

        if ( !previousSortingCriteria.equals(sortingCriteria) && selectedNode != null )
        {
            JdWait jdWait = new JdWait( parentFrame );
            jdWait.personalizeMessage( utilsResources.getString("OPERAZIONE_POTREBBE_RICHIEDERE_QUALCHE_MINUTO") );
            jdWait.setSize( JdWait.MY_WIDTH + 25, JdWait.MY_HEIGHT);

            CThreadSorting t = new CThreadSorting(this, jdWait);
            t.start();

            try
            {
                jdWait.setVisible( true );
            } catch (Exception ex)
            {
            }

            return;
        }
    }

    /**
     * Needs selectedNode to be set, which the combo handler checks before starting the sort. If
     * the text matches neither key, the listing stays as it is, but the text is still recorded as
     * the current criterion.
     */
    public void sort()
    {
        String dirPath = selectedNode.getFile().getAbsolutePath();
        String sortingCriteria = (String)jComboSorting.getSelectedItem();

        if (sortingCriteria.equals( utilsResources.getString("NOME") ) )
        {
            imageList.showFolderPerNomeFiles( dirPath );
        }
        else if ( sortingCriteria.equals( utilsResources.getString("DATA") ) )
        {
            imageList.showFolderPerData(dirPath);
        }

        if (threadLoad != null)
        {
            threadLoad.selectionChanged();
        }

        previousSortingCriteria = sortingCriteria;
    }

    void jCheckAutoInsertImmagini( ActionEvent e )
    {

    }

    /**
     * Toggles the view: while everything is shown, it filters the list and relabels the button
     * "VISUALIZZA_TUTTE". Otherwise it reloads the last folder, and valueChanged restores the
     * original label. Before any folder is chosen, selectedNode is null and the reload does
     * nothing.
     */
    public void jbFiltraImmagini_actionPerformed(ActionEvent e)
    {
        if ( sonoVisualizzateTutte())
        {
            imageList.filtraImmagini();


            jbFiltraImmagini.setText(utilsResources.getString("VISUALIZZA_TUTTE"));
        }
        else
        {
            FSFileChooser.this.valueChanged(selectedNode, lastShownPath);
        }
    }

    /**
     * Returns false only when filtering is enabled and the button text differs from
     * "VISUALIZZA_NON_USATE"; with filtering disabled it always returns true.
     */
    public boolean sonoVisualizzateTutte()
    {
        String currentText = jbFiltraImmagini.getText();

        if (isFilteringImagesEnabled() && !currentText.equals( utilsResources.getString("VISUALIZZA_NON_USATE") ) )
        {
            return false;
        }

        return true;
    }

    private boolean showAlwaysByDate = false;

    public boolean isShowAlwaysByDate()
    {
        return showAlwaysByDate;
    }

    /**
     * Hides only the combo; its label keeps whatever visibility setOrdinamentoEnabled gave it.
     */
    public void setShowAlwaysByDate(boolean showAlwaysByDate)
    {
        this.showAlwaysByDate = showAlwaysByDate;
        jComboSorting.setVisible(!showAlwaysByDate );
    }

}

/*
 * Shows HTML help pages in a modal, read-only Swing dialog whose links open in the same pane, with
 * buttons to return to the starting page or close. Each constructor resolves a page URL and hands
 * it to init, which builds the editor, buttons, size and position, then shows the dialog. The
 * paragraph constructor builds that URL from the static help directory, so setRepositoryHelpPath
 * must run first. Because the dialog is modal, the setVisible call at the end of init blocks until
 * the user closes it.
 */
package valsavo.awts.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpWindow extends JDialog implements ActionListener {

    /**
     * Page file names meant for the paragraph constructor, which resolves them inside the help
     * directory.
     */
    public static final String PRAGRAPH_INDEX = "indice.html";    
    public static final String PRAGRAPH_SOFTBOARD = "interfaccia.html";
    
    private final int WIDTH=900;
    private final int HEIGHT=600;
    private static String repositoryHelpPath = null;
    private JEditorPane editorpane;
    private URL helpURL;
    String anchorName = null;

    public HelpWindow (String title, String paragraphRef) {

        // A null help directory makes new File throw NullPointerException, so the directory must
        // be set before this constructor runs.
        String repositoryUri = new File(getRepositoryHelpPath()).toURI().toString();
        URL urlToUse;
        try {
            urlToUse = new URL (repositoryUri + File.separator + paragraphRef);
        } catch (MalformedURLException malformedURLException) {
            throw new RuntimeException("impossibile visualizzare l'help", malformedURLException);
        }
        
        init(title, urlToUse, null);
    }
    
    public HelpWindow(String title, URL pageURL) {
        init(title, pageURL, null);
    }

    public HelpWindow(String title, URL pageURL, String anchorName) {
        init(title, pageURL, anchorName);
    }
    
    public void init (String title, URL pageURL, String anchorName) {
        
        this.setModal(true);
        // Kept without the anchor so that the "Inizio" button reloads the page from its top.
        helpURL = pageURL;
        this.anchorName = anchorName;

        editorpane = new JEditorPane();
        editorpane.setEditable(false);

        URL urlToLoad = helpURL;
        // A null or empty anchor leaves the URL as is; otherwise it becomes the fragment, e.g.
        // ".../interfaccia.html#pannello_navigazione".
        if (anchorName!=null && anchorName.length()>0) {
            try {
                urlToLoad = new URL (urlToLoad.toString() + "#" + this.anchorName);    
            } catch (MalformedURLException malformedURLException) {
                throw new RuntimeException("impossibile visualizzare l'help", 
                        malformedURLException);
            }
        }
        
        try {
            // A page that fails to load is only printed, and the dialog still opens with an empty
            // pane.
            editorpane.setPage (urlToLoad);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        editorpane.addHyperlinkListener(new HyperlinkListener() {

            //Definisce la reazione quando si clic su un hyperlink
            public void hyperlinkUpdate (HyperlinkEvent ev) {
                try {
                    // Only clicks are handled; hover events (ENTERED, EXITED) are ignored.
                    if (ev.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        editorpane.setPage(ev.getURL());
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });

        getContentPane().add(new JScrollPane(editorpane));
        addButtons();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Sets the size too, so it must run before setVisible.
        calculateLocation();
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        String strAction = e.getActionCommand();
        try {
            if (strAction == "Inizio") {
                URL oldurl = editorpane.getPage();
                editorpane.setPage(helpURL);
            }

            if (strAction == "Chiudi") {
                // The closing event goes through normal window handling, and DISPOSE_ON_CLOSE then
                // disposes the dialog.
                processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    //Aggiunge i bottoni
    private void addButtons() {
        JButton btncontents = new JButton("Inizio");
        btncontents.addActionListener(this);
        JButton btnclose = new JButton("Chiudi");
        btnclose.addActionListener(this);
        JPanel panebuttons = new JPanel();
        panebuttons.add(btncontents);
        panebuttons.add(btnclose);
        getContentPane().add(panebuttons, BorderLayout.SOUTH);
    }

    //Posiziona la finestra dell'HelpWindow al centro dello schermo indipendentemente dalla
    //risoluzione dello schermo
    private void calculateLocation() {
        Dimension screendim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(new Dimension(WIDTH, HEIGHT));
        // For example, a 1920x1080 screen gives (1920-900)/2 = 510 and (1080-600)/2 = 240.
        int locationx = (screendim.width - WIDTH) / 2;
        int locationy = (screendim.height - HEIGHT) / 2;
        setLocation(locationx, locationy);
    }
    
    public static void main(String[] args) {

        URL index=null;
        
        try {
            // Manual test that opens one local page at a named anchor.
            index = new File("c:/tmp/help/interfaccia.html").toURI().toURL();
            index = new URL (index.toString() + "#pannello_navigazione");
        } catch (MalformedURLException malformedURLException) {
            int i=0;
        }

        HelpWindow l = new HelpWindow ("Test", index);
    }

    public static String getRepositoryHelpPath() {
        return repositoryHelpPath;
    }

    /**
     * Shared by every later dialog built from a paragraph name.
     */
    public static void setRepositoryHelpPath(String aRepositoryHelpPath) {
        repositoryHelpPath = aRepositoryHelpPath;
    }
}

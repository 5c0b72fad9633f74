/*
 * Lets the user build a list of chosen images from a file chooser, checking each one against a
 * target print format and for repeats, then reports OK or cancel to a single registered listener.
 * The add buttons and a chooser property event all lead to addToChoosen, which copies each item,
 * runs the format and duplicate checks and adds it to the chosen list. refreshInfoNumFileScelti
 * then updates the count label and tells the chooser which paths are in use. The target format
 * comes from setFormatoDaVerificareCM, or from the first image added when
 * tutteLeFotoDelloStessoFormato is on, and it stays set across calls. initialize should run after
 * construction so that dialogs get a parent frame and the duplicate rule is set.
 */
package valsavo.awts.ImprovedImageList;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import valsavo.awts.JdOptionPane;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.printing.Sizes;
import valsavo.utils.ImageUtils;
import valsavo.utils.Resize;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.cImage.CImageListRender;
import valsavo.utils.filesystem.FSFileChooserHorizontal;

public class JpSelectImageFilesWithCrop extends JPanel {

    /**
     * Property names of the events sent to the listener; the listener tells OK from cancel only by
     * getPropertyName, since old and new values are always empty strings.
     */
    public static final String EXIT_ON_OK = "OK";
    public static final String EXIT_ON_ANNULLA = "ANNULLA";
    /**
     * The one external listener, set by addPropertyChangeListener; registering another non-JDK
     * listener replaces this one rather than adding to it.
     */
    private PropertyChangeListener listener;
    private Frame parentFrame;
    private boolean allowDuplicatedFiles;
    /**
     * Sentinel for "no upper bound"; together with minNumber at -1, the count check accepts any
     * list size, zero included.
     */
    public static int INF = 999999;
    private int minNumber = -1;
    private int maxNumber = INF;
    /**
     * Target format in cm; addToChoosen checks proportions only when both values are greater than
     * 0, so the -1 defaults turn the check off.
     */
    private double formatoDaVerificareLarghezzaCM = -1;
    private double formatoDaVerificareAltezzaCM = -1;
    /**
     * Tolerance in cm passed to ImageUtils.checkProportion; both setFormatoDaVerificareCM and
     * setTutteLeFotoDelloStessoFormato overwrite it, so whichever runs later wins.
     */
    private double TOLLERANZA_FORMATO_CM = 0.3;
    private boolean tutteLeFotoDelloStessoFormato = false;
    /**
     * Holds the label text captured the first time setMessaggioAggiuntivo runs, so each later call
     * appends to that base text and not to an already extended one.
     */
    private String messaggioOriginale = null;
    private String messaggioAggiuntivo = null;

    /**
     * Crea il pannello
     */
    public JpSelectImageFilesWithCrop() {
        initComponents();
        cImageListChosen.setLayoutItems(CImageListRender.SHOW_NAME_ICO);
        // parentFrame is still null at this point, so the list starts with no parent; initialize
        // passes the real frame later.
        cImageListChosen.setParentFrame((JFrame) parentFrame);
        fSFileChooserHorizontal1.setImageDefaultForUsedFile();
        fSFileChooserHorizontal1.setFilteringImagesEnabled(true);
        // Runs after initComponents because it needs the buttons that method creates.
        setCursors();
    }

    /**
     * Builds the widgets top to bottom in this order: chooser, add/remove bar, grey message strip,
     * chosen list, then a bottom bar with cancel, the two count labels and OK. The order of the
     * add calls is the order they appear in.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        fSFileChooserHorizontal1 = new FSFileChooserHorizontal();
        jpCommandsFileChooser = new JPanel();
        jbAddSelected = new JButton();
        jbAddAll = new JButton();
        jbRemoveSelected = new JButton();
        jbRemoveAll = new JButton();
        jpMessage = new JPanel();
        lbMessage = new JLabel();
        cImageListChosen = new valsavo.awts.ImprovedImageList.ImprovedImageList();
        jpCommandsPanel = new JPanel();
        jbAnnulla = new JButton();
        jpEmpty = new JPanel();
        lbNumeroFileScelti = new JLabel();
        lbVincoliNumFotoScelte = new JLabel();
        jbOK = new JButton();

        setBackground(new Color(255, 255, 255));
        setLayout(new PanelsLayoutRevisitedVertical());

        fSFileChooserHorizontal1.setMinimumSize(new Dimension(200, 200));
        fSFileChooserHorizontal1.setPreferredSize(new Dimension(200, 200));
        // Chooser property changes go to fSFileChooserHorizontal1PropertyChange, which acts only
        // on the property named "1".
        fSFileChooserHorizontal1.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                fSFileChooserHorizontal1PropertyChange(evt);
            }
        });
        add(fSFileChooserHorizontal1);

        jpCommandsFileChooser.setBackground(new Color(255, 255, 255));
        jpCommandsFileChooser.setMaximumSize(new Dimension(35, 35));
        jpCommandsFileChooser.setMinimumSize(new Dimension(35, 35));
        jpCommandsFileChooser.setPreferredSize(new Dimension(35, 35));
        jpCommandsFileChooser.setLayout(new PanelsLayoutRevisitedHorizontal());

        jbAddSelected.setFont(new Font("Tahoma", Font.BOLD, 11));
        jbAddSelected.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/add.jpg")));
        jbAddSelected.setText("aggiungi selezione");
        jbAddSelected.setToolTipText("Aggiunge i file selezionati");
        jbAddSelected.setMaximumSize(new Dimension(800, 800));
        jbAddSelected.setMinimumSize(new Dimension(50, 50));
        jbAddSelected.setPreferredSize(new Dimension(50, 50));
        jbAddSelected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAddSelectedActionPerformed(evt);
            }
        });
        jpCommandsFileChooser.add(jbAddSelected);

        jbAddAll.setFont(new Font("Tahoma", Font.BOLD, 11));
        jbAddAll.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/up.gif")));
        jbAddAll.setText("aggiungi tutto");
        jbAddAll.setToolTipText("Aggiunge tutti i file nella cartella corrente");
        jbAddAll.setMaximumSize(new Dimension(800, 800));
        jbAddAll.setMinimumSize(new Dimension(50, 50));
        jbAddAll.setPreferredSize(new Dimension(50, 50));
        jbAddAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAddAllActionPerformed(evt);
            }
        });
        jpCommandsFileChooser.add(jbAddAll);

        jbRemoveSelected.setFont(new Font("Tahoma", Font.BOLD, 11));
        jbRemoveSelected.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/cross.gif")));
        jbRemoveSelected.setText("elimina selezione");
        jbRemoveSelected.setToolTipText("Rimuove i file selezionati da quelli scelti");
        jbRemoveSelected.setMaximumSize(new Dimension(800, 800));
        jbRemoveSelected.setMinimumSize(new Dimension(50, 50));
        jbRemoveSelected.setPreferredSize(new Dimension(50, 50));
        jbRemoveSelected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbRemoveSelectedActionPerformed(evt);
            }
        });
        jpCommandsFileChooser.add(jbRemoveSelected);

        jbRemoveAll.setFont(new Font("Tahoma", Font.BOLD, 11));
        jbRemoveAll.setText("elimina tutto");
        jbRemoveAll.setToolTipText("Rimuove tutti i file finora scelti");
        jbRemoveAll.setMaximumSize(new Dimension(800, 800));
        jbRemoveAll.setMinimumSize(new Dimension(50, 50));
        jbRemoveAll.setPreferredSize(new Dimension(50, 50));
        jbRemoveAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbRemoveAllActionPerformed(evt);
            }
        });
        jpCommandsFileChooser.add(jbRemoveAll);

        add(jpCommandsFileChooser);

        jpMessage.setBackground(new Color(204, 204, 204));
        jpMessage.setMaximumSize(new Dimension(25, 25));
        jpMessage.setMinimumSize(new Dimension(25, 25));
        jpMessage.setPreferredSize(new Dimension(25, 25));
        jpMessage.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

        lbMessage.setBackground(new Color(255, 255, 255));
        lbMessage.setFont(new Font("Tahoma", Font.BOLD, 16));
        lbMessage.setHorizontalAlignment(SwingConstants.CENTER);
        lbMessage.setText("SELEZIONA LE FOTO");
        jpMessage.add(lbMessage);

        add(jpMessage);

        cImageListChosen.setBorder(BorderFactory.createLineBorder(new Color(0, 153, 204)));
        cImageListChosen.setForeground(new Color(0, 102, 153));
        cImageListChosen.setMinimumSize(new Dimension(150, 150));
        cImageListChosen.setPreferredSize(new Dimension(150, 150));
        add(cImageListChosen);

        jpCommandsPanel.setBackground(new Color(255, 255, 255));
        jpCommandsPanel.setMaximumSize(new Dimension(50, 50));
        jpCommandsPanel.setMinimumSize(new Dimension(50, 50));
        jpCommandsPanel.setPreferredSize(new Dimension(50, 50));
        jpCommandsPanel.setLayout(new PanelsLayoutRevisitedHorizontal());

        jbAnnulla.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/annulla.png")));
        jbAnnulla.setContentAreaFilled(false);
        jbAnnulla.setMaximumSize(new Dimension(175, 175));
        jbAnnulla.setMinimumSize(new Dimension(175, 175));
        jbAnnulla.setPreferredSize(new Dimension(175, 175));
        jbAnnulla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbAnnullaActionPerformed(evt);
            }
        });
        jpCommandsPanel.add(jbAnnulla);

        jpEmpty.setBackground(new Color(255, 255, 255));
        jpEmpty.setLayout(new PanelsLayoutRevisitedVertical());

        lbNumeroFileScelti.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbNumeroFileScelti.setHorizontalAlignment(SwingConstants.CENTER);
        lbNumeroFileScelti.setText("Numero foto scelte: 0");
        jpEmpty.add(lbNumeroFileScelti);

        lbVincoliNumFotoScelte.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbVincoliNumFotoScelte.setHorizontalAlignment(SwingConstants.CENTER);
        // Initial text only; it changes only when setLimitiPerNumeroFilesDaScegliere is called,
        // even though the default limits are -1 and INF.
        lbVincoliNumFotoScelte.setText("Il numero di foto deve esser compreso tra 20 e 100");
        jpEmpty.add(lbVincoliNumFotoScelte);
        jpCommandsPanel.add(jpEmpty);

        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/avanti.png")));
        jbOK.setContentAreaFilled(false);
        jbOK.setMaximumSize(new Dimension(175, 175));
        jbOK.setMinimumSize(new Dimension(175, 175));
        jbOK.setPreferredSize(new Dimension(175, 175));
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        jpCommandsPanel.add(jbOK);

        add(jpCommandsPanel);
    }    // Variables declaration
    private ImprovedImageList cImageListChosen;
    /**
     * Public, so callers can configure the chooser directly as well as through this panel's
     * methods.
     */
    public FSFileChooserHorizontal fSFileChooserHorizontal1;
    private JButton jbAddAll;
    private JButton jbAddSelected;
    private JButton jbAnnulla;
    private JButton jbOK;
    private JButton jbRemoveAll;
    private JButton jbRemoveSelected;
    private JPanel jpCommandsFileChooser;
    private JPanel jpCommandsPanel;
    private JPanel jpEmpty;
    private JPanel jpMessage;
    private JLabel lbMessage;
    private JLabel lbNumeroFileScelti;
    private JLabel lbVincoliNumFotoScelte;

    // End of variables declaration

    private void setCursors() {
        Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        jbAddAll.setCursor(handCursor);
        jbAddSelected.setCursor(handCursor);
        jbRemoveAll.setCursor(handCursor);
        jbRemoveSelected.setCursor(handCursor);
        jbAnnulla.setCursor(handCursor);
        jbOK.setCursor(handCursor);
    }

    /**
     * <pre>
     * inizializza il pannello:
     * @param   parentFrame                 :  frame di partenza (viene utilizzato per i dialog)
     * @param allowDuplicatedFiles   allora la stessa immagine puo' esser aggiunta piu' volte
     * @param message
     * </pre>
     */
    public void initialize(Frame parentFrame, boolean allowDuplicatedFiles, String message) {
        this.parentFrame = parentFrame;
        // The list accepts only a JFrame, so any other Frame subtype gives it null, while the
        // dialogs here still get the plain Frame.
        cImageListChosen.setParentFrame(parentFrame instanceof JFrame ? (JFrame) parentFrame : null);
        this.allowDuplicatedFiles = allowDuplicatedFiles;
        fSFileChooserHorizontal1.setOrdinamentoEnabled(true, parentFrame);
        if (message == null) {
            // A null message removes the whole grey strip, so a later setMessaggioAggiuntivo
            // changes a label that is no longer shown.
            remove(jpMessage);
        } else {
            lbMessage.setText(message);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners whose class name begins with "java" (JDK and Swing internals) go to the normal
        // Swing mechanism. Any other listener is kept as the single OK/cancel receiver.
        if (!listener.getClass().getName().startsWith("java")) //jdk events
        {
            this.listener = listener;
        } else {
            super.addPropertyChangeListener(listener);
        }
    }

    @Override
    public void setVisible(boolean aFlag) {
        // After the superclass call, startThread starts the chooser's thread.
        super.setVisible(aFlag);
        aFlag = true;
        if (aFlag == true) {
            startThread();
        } else {
            stopThread();
        }
    }

    private void refreshInfoNumFileScelti() {
        // ... aggiorna il numero di file scelti
        int n = cImageListChosen.getAllItems().length;
        // Bounds are inclusive: with limits 20 and 100, a count of 19 shows red, 20 shows black.
        lbNumeroFileScelti.setText("Numero foto scelte: " + n);
        if (n >= minNumber && n <= maxNumber) {
            lbNumeroFileScelti.setForeground(Color.BLACK);
        } else {
            lbNumeroFileScelti.setForeground(Color.RED);
        }
        // ora ricarico le immagini gia utilizzate nel file-chooser
        fSFileChooserHorizontal1.repaint();
        // Each element is cast to PhotoItemForSelection3, so the chosen list must hold that type.
        // Two entries with the same path collapse to one key.
        Object[] elems = cImageListChosen.getAllItems();
        Hashtable<String, String> ht = new Hashtable<String, String>();
        for (int i = 0; i < elems.length; i++) {
            CImageListItem item = ((PhotoItemForSelection3) elems[i]).getcImageListItem();
            ht.put(item.fileInfo.fullPath, item.fileInfo.fullPath);
        }
        // Gives the chooser the set of full paths already chosen, so it can mark those images as
        // used.
        fSFileChooserHorizontal1.setHtUsedImagesForAbsolutePath(ht);
    }

    /**
     * <pre>
     * Aggiunge i file selezionati nel file-chooser
     * </pre>
     */
    private void jbAddSelectedActionPerformed(ActionEvent evt) {
        // Sends the chooser's current selection through the same checks as every other addition.
        Object[] selectedItems = fSFileChooserHorizontal1.getSelecterItems();
        addToChoosen(selectedItems);
    }

    private void jbAddAllActionPerformed(ActionEvent evt) {
        // Takes every item the chooser lists, not only the selected ones, and applies the same
        // format and duplicate checks.
        Object[] allItems = fSFileChooserHorizontal1.getAllItems();
        addToChoosen(allItems);
    }

    private void jbRemoveSelectedActionPerformed(ActionEvent evt) {
        cImageListChosen.removeSelectedItems();
        // Refreshes after removal so the count colour and the chooser's used-path set drop the
        // removed paths.
        refreshInfoNumFileScelti();
    }

    private void jbRemoveAllActionPerformed(ActionEvent evt) {
        emptyFilesList();
    }

    public void emptyFilesList() {
        cImageListChosen.removeAllItems();
        refreshInfoNumFileScelti();
    }

    private void fSFileChooserHorizontal1PropertyChange(PropertyChangeEvent evt) {
        // Only property "1" triggers an add of the current selection; other chooser events are
        // ignored.
        if (evt == null || !evt.getPropertyName().equals("1")) {
            return;
        }

        Object[] selectedItems = fSFileChooserHorizontal1.getSelecterItems();

        addToChoosen(selectedItems);
    }

    // Notifica al listener l'annullamento della scelta
    private void jbAnnullaActionPerformed(ActionEvent evt) {
        if (listener != null) {
            // The source is the cancel button, and the old and new values are empty; only the name
            // EXIT_ON_ANNULLA carries meaning.
            PropertyChangeEvent event = new PropertyChangeEvent(jbAnnulla, EXIT_ON_ANNULLA, "", "");
            listener.propertyChange(event);
        }
    }

    /**
     * <pre>
     *
     * Questo metodo aggiunge le immagini selezionate nella lista di immagini scelte
     * Ogni item viene duplicato
     * </pre>
     */
    private void addToChoosen(Object[] selectedItems) {
        // jd keeps the last dialog built; only the yes/no answers are read from it, right after
        // construction.
        JdOptionPane jd = null;
        // An empty or null selection shows an error and adds nothing; the count refresh does not
        // run.
        if (selectedItems == null || selectedItems.length == 0) {
            String mess = "Non hai selezionato nessuna immagine!";
            jd =
                    new JdOptionPane(parentFrame,
                    "ERRORE",
                    mess,
                    JdOptionPane.TYPE_ERROR_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
            return;
        }

        // Tri-state answers: -1 not asked yet, 0 no, 1 yes. Each question is asked at most once
        // per call. Example: 5 items, items 2 and 4 off-format, answer No at item 2; item 4 is
        // skipped without asking, and 3 items are added.
        int consentiAggiuntaFotoNonAFormato = -1;
        int consentiAggiuntaFotoDuplicate = -1;
        ArrayList alAlreadyAddedImages = new ArrayList();
        ArrayList alImmaginiNonAFormato = new ArrayList();

        for (int i = 0; i < selectedItems.length; i++) {
            CImageListItem currentItem = (CImageListItem) selectedItems[i];
            // The flags are cleared on the object returned by duplicate() rather than on the
            // chooser's item. The chosen copy starts with no pre-rotation, no fit-to-print flag
            // and no crop rectangle.
            currentItem = currentItem.duplicate();
            currentItem.preRotationAngle = null;
            currentItem.stampaAdattata = false;
            currentItem.cropRectOnPreview = null;

            if (formatoDaVerificareLarghezzaCM > 0 && formatoDaVerificareAltezzaCM > 0) {
                // La foto e' piu' grande o piu' piccola  rispetto alla dimensione
                if (ImageUtils.checkProportion(1, currentItem.fileInfo.fullPath, formatoDaVerificareLarghezzaCM, formatoDaVerificareAltezzaCM, false, TOLLERANZA_FORMATO_CM) == false) {
                    if (consentiAggiuntaFotoNonAFormato == -1) {
                        String mess = "Alcuni files non sono compatibili con il formato scelto!" + "\nNel caso si continuasse i files saranno tagliati." + "\n\nSi desidera continuare comunque?";
                        jd =
                                new JdOptionPane(parentFrame,
                                "ATTENZIONE",
                                mess,
                                JdOptionPane.TYPE_QUESTION_MESSAGE,
                                JdOptionPane.OPTION_TYPE_SI_NO);
                        if (jd.getAnswer() == JdOptionPane.EXIT_ON_NO) {
                            consentiAggiuntaFotoNonAFormato = 0;
                        } else {
                            consentiAggiuntaFotoNonAFormato = 1;
                        }
                    }

                    // After a No, off-format names are collected and the item is skipped; after a
                    // Yes, it falls through to the duplicate check.
                    if (consentiAggiuntaFotoNonAFormato == 0) {
                        alImmaginiNonAFormato.add(currentItem.fileInfo.name);
                        continue;
                    }
                }
            } else if (tutteLeFotoDelloStessoFormato) {
                Dimension dimTmp = Resize.getImageSize(currentItem.fileInfo.fullPath);
                // Pixel sizes are converted at 200 DPI and stored back into the int Dimension
                // fields, so any fraction is lost before the division by 10.0 sets the cm values.
                dimTmp.width = Sizes.pxTOmmByDPI(dimTmp.width, 200);
                dimTmp.height = Sizes.pxTOmmByDPI(dimTmp.height, 200);
                formatoDaVerificareLarghezzaCM = dimTmp.width / 10.0;
                formatoDaVerificareAltezzaCM = dimTmp.height / 10.0;
            }

            // se allowDuplicatedFiles == false allora non me lo fa aggiungere
            if (cImageListChosen.contains(currentItem)) {
                if (!allowDuplicatedFiles) {
                    alAlreadyAddedImages.add(currentItem.fileInfo.name);
                } else {
                    // Same tri-state as the format question: one Yes/No per call covers every
                    // duplicate that follows.
                    if (consentiAggiuntaFotoDuplicate == -1) {
                        String mess = "Alcuni files sono gia' stati aggiunti!" + "\n\nSi desidera aggiungerli comunque?";
                        jd =
                                new JdOptionPane(parentFrame,
                                "ATTENZIONE",
                                mess,
                                JdOptionPane.TYPE_QUESTION_MESSAGE,
                                JdOptionPane.OPTION_TYPE_SI_NO);
                        if (jd.getAnswer() == JdOptionPane.EXIT_ON_NO) {
                            consentiAggiuntaFotoDuplicate = 0;
                        } else {
                            consentiAggiuntaFotoDuplicate = 1;
                        }
                    }
                    if (consentiAggiuntaFotoDuplicate == 1) {
                        cImageListChosen.add(currentItem);
                        refreshInfoNumFileScelti();
                    }
                }
            } else {
                cImageListChosen.add(currentItem);
                // Refreshes after each single add, so the count label and the used-path set follow
                // every item as it is added.
                refreshInfoNumFileScelti();
            }
        }
        // repaint della lista con i file che sono stati aggiunti
        cImageListChosen.repaint();
        // The report of repeated images is built only when duplicates are disallowed, because only
        // then are names collected.
        if (!allowDuplicatedFiles) {
            // elenco delle immagini gia' aggiunte in precedenza
            int alSize = alAlreadyAddedImages.size();
            if (alSize > 0) {
                String strAlreadyAddedImages = "";
                for (int i = 0; i < alSize; i++) {
                    // Four names per line, each line starting with a newline. Example: 6 names
                    // give "\nA, B, C, D\nE, F".
                    if (i % 4 == 0) {
                        strAlreadyAddedImages += "\n" + (String) alAlreadyAddedImages.get(i);
                    } else {
                        strAlreadyAddedImages += ", " + (String) alAlreadyAddedImages.get(i);
                    }
                }
                String msg;
                // A singular or plural sentence is chosen from the count; one name gives
                // "L'immagine ...".
                if (alSize == 1) {
                    msg =
                            "L'immagine " + strAlreadyAddedImages + "\n" + "era stata precedentemente aggiunta!";
                } else {
                    msg =
                            "Le immagini " + strAlreadyAddedImages + "\n" + "erano state precedentemente aggiunte!";
                }
                jd =
                        new JdOptionPane(parentFrame,
                        "Attenzione",
                        msg,
                        JdOptionPane.TYPE_CONFIRMATION_MESSAGE,
                        JdOptionPane.OPTION_TYPE_OK);
            }
        }
    }

    /**
     * listener che riferisce di essersi scelte le immagini
     */
    private void jbOKActionPerformed(ActionEvent evt) {
        // Same inclusive bounds as the red/black count label, so the button accepts exactly the
        // counts shown in black.
        int numOfImages = cImageListChosen.getAllItems().length;
        if (numOfImages >= minNumber && numOfImages <= maxNumber) {
            if (listener != null) {
                PropertyChangeEvent event = new PropertyChangeEvent(jbOK, EXIT_ON_OK, "", "");
                listener.propertyChange(event);
            }
        } else {
            // The message shows the raw limits, so with no limits set it would read -1 and 999999.
            String mess = "Il numero di immagini da scegliere deve esser \n              compreso tra " + minNumber + " e " + maxNumber;
            JdOptionPane jd =
                    new JdOptionPane(parentFrame,
                    "ATTENZIONE",
                    mess,
                    JdOptionPane.TYPE_ERROR_MESSAGE,
                    JdOptionPane.OPTION_TYPE_OK);
            return;

        }
    }

    /**
     * <pre>
     * Ritorna i CImageListItem
     * </pre>
     *
     * @return object array of CImageListItem
     */
    public Object[] getSelectedImages() {
        // Returns the chosen items as CImageListItem objects, in the form the list itself
        // provides.
        return cImageListChosen.getAllCImageListItem();
    }

    /**
     * Aggiunge a quelle esistenti nuovi files
     *
     * @param listStrFiles
     */
    public void setSelectedFiles(ArrayList<String> listStrFiles) {
        // Paths are added directly, with no format or duplicate checks and no item copying; there
        // is one refresh after the loop.
        for (int i = 0; i < listStrFiles.size(); i++) {
            cImageListChosen.add(listStrFiles.get(i));
        }
        refreshInfoNumFileScelti();
    }

    /**
     * Aggiunge a quelle esistenti nuovi files
     *
     * @param listStrFiles
     */
    public void setSelectedItems(ArrayList<CImageListItem> listStrFiles) {
        for (int i = 0; i < listStrFiles.size(); i++) {
            // Each item is duplicated before it is added, but it skips the format and duplicate
            // checks that addToChoosen applies.
            cImageListChosen.add(listStrFiles.get(i).duplicate());
        }
        refreshInfoNumFileScelti();
    }

    public boolean isAllowDuplicatedFiles() {
        return allowDuplicatedFiles;
    }

    public void setAllowDuplicatedFiles(boolean allowDuplicatedFiles) {
        this.allowDuplicatedFiles = allowDuplicatedFiles;
    }

    public int getMinNumber() {
        return minNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    /**
     * <pre>
     * setLimitiPerNumeroFilesDaScegliere
     * @param minNumber   numero minimo di files da scegliere
     * @param maxNumber   numero massimo di files da scegliere
     * </pre>
     */
    public void setLimitiPerNumeroFilesDaScegliere(int minNumber, int maxNumber) {
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        // -1 and INF mean "no bound". Both at their sentinels clear the label, and one sentinel
        // gives a one-sided sentence.
        if (this.minNumber == -1 && this.maxNumber == INF) {
            lbVincoliNumFotoScelte.setText("");
        } else if (this.minNumber == -1) {
            lbVincoliNumFotoScelte.setText("Il numero di foto deve esser minore di " + this.maxNumber);
        } else if (this.maxNumber == INF) {
            lbVincoliNumFotoScelte.setText("Il numero di foto deve esser maggiore di " + this.minNumber);
        } else {
            lbVincoliNumFotoScelte.setText("Il numero di foto deve esser compreso tra " + this.minNumber + " e " + this.maxNumber);
        }
    }

    /**
     * <pre>
     * removeItem
     * @param  c cImageListItem to be removed
     * </pre>
     */
    public void removeItem(CImageListItem c) {
        // Refresh keeps the count and the chooser's used-path marks in step with the removal.
        cImageListChosen.removeItem(c);
        refreshInfoNumFileScelti();
    }

    // Ripulisce la lista dagli elmenti che erano in errore
    public void removeErrorItems() {
        // Removes whatever the list flags as errors, then recounts and resends the used paths.
        cImageListChosen.removeErrorItems();
        refreshInfoNumFileScelti();
    }

    /**
     * The panel owns no thread of its own; both methods pass through to the chooser.
     */
    public void startThread() {
        fSFileChooserHorizontal1.startThread();
    }

    public void stopThread() {
        fSFileChooserHorizontal1.stopThread();
    }

    // Questo metodo setta il formato da verificare espresso in CM
    // La tolleranza va specificata separatamente e varra' per entrambi i lati
    public void setFormatoDaVerificareCM(double larghezzaCM, double altezzaCM, double tollCM) {
        // Setting either side to 0 or less turns the proportion check off. Positive values also
        // take priority over tutteLeFotoDelloStessoFormato.
        formatoDaVerificareLarghezzaCM = larghezzaCM;
        formatoDaVerificareAltezzaCM = altezzaCM;
        TOLLERANZA_FORMATO_CM = tollCM;
    }

    public String getMessaggioAggiuntivo() {
        return messaggioAggiuntivo;
    }

    /**
     * <pre>
     *  Permette di specificare un messaggio aggiuntivo.
     * @param messaggioAggiuntivo to be added
     * </pre>
     */
    public void setMessaggioAggiuntivo(String messaggioAggiuntivo) {
        this.messaggioAggiuntivo = messaggioAggiuntivo;
        // The base text is captured only once; later calls replace only the appended part, and
        // null restores the base.
        if (messaggioOriginale == null) {
            messaggioOriginale = lbMessage.getText();
        }
        if (this.messaggioAggiuntivo != null) {
            lbMessage.setText(messaggioOriginale + " " + this.messaggioAggiuntivo);
        } else {
            lbMessage.setText(messaggioOriginale);
        }
    }

    public boolean isTutteLeFotoDelloStessoFormato() {
        return tutteLeFotoDelloStessoFormato;
    }

    /**
     * <pre>
     * @param tutteLeFotoDelloStessoFormato  - true : il formato della prima foto aggiunta diventa
     *       quello da verificare per le successive
     * @param  tolleranzaCM 
     * </pre>
     */
    public void setTutteLeFotoDelloStessoFormato(boolean tutteLeFotoDelloStessoFormato, double tolleranzaCM) {
        // The flag takes effect only while no positive format is set. Once the first image fixes
        // the format, it stays in use until setFormatoDaVerificareCM changes it.
        this.tutteLeFotoDelloStessoFormato = tutteLeFotoDelloStessoFormato;
        this.TOLLERANZA_FORMATO_CM = tolleranzaCM;
    }

}

package valsavo.prodotti.editing;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import valsavo.awts.JdOptionPane;
import valsavo.awts.ObjectListItem;
import valsavo.commonsapp.calendari.Calendario;
import valsavo.commonsapp.offset.TemplateOffsetSingolo;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.menu.Categoria;
import valsavo.multiImagingTableEditing.PagePreview;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.editing.threads.ThreadCercaPhotoshop;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.effects.EffectItem;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableImage;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.tblimaging2.tools.JdOpenPhotoshop;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.FileChooserFilter;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageList;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.cImage.CThreadCreateWorkingImage;
import valsavo.utils.filesystem.FSFileChooser;

/**
 * Command panel for product editing. It adds images from the chooser to the selected page, edits a
 * copy of an image in Photoshop, and mirrors the selected image's effects on the buttons.
 */
public class JpEditProdottoExternal extends JPanel
implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, SceltaSfondoPersonalizzatoListener {
    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
    
    public OrderInfoGui orderInfoGui;
    
    FileProdotti fileProdotti;
    ProdottoForEditing prodottoForEditing;
    Categoria categoria;
    
    private OpzioniGenius opzioniGenius;
    private OpzioniCalendario opzioniCalendario;
    
    ImageIcon iconrimuovibn;
    ImageIcon iconrimuoviseppia;
    ImageIcon iconapplicaseppia;
    ImageIcon iconapplicabn;
    
    ImageIcon iconApplicaOmbra;
    ImageIcon iconRimuoviOmbra;
    
    ImageIcon iconApplicaTraccia;
    ImageIcon iconRimuoviTraccia;
    
    public JpEditProdotto jpEditProdotto;
    
    boolean effectsToBeApplied;
    
    FSFileChooser fSFileChooser1;
    
    JPanel jpCommands;
    
    JButton jbBordo;
    JSlider jsSpessoreBordo;
    JButton jbScegliColoreBordo;
    JCheckBox jCheckRoundedBorder;
    
    JButton jbTrasparenza;
    JSlider jsTrasparenza;
    
    
    JButton jbBiancoNero;
    JButton jbSeppia;
    
    JButton jbTraccia;
    JButton jbOmbra;
    
    JButton jbNextPage;
    JButton jbPreviousPage;
    
    
    
    Font fontComandiBold;
    Font fontComandiPlain;

    public void fSFileChooser1_propertyChange(PropertyChangeEvent evt) {
        // A disabled chooser ignores all property changes, so nothing can be added or edited while
        // it is off.
        if(!fSFileChooser1.isEnabled())
            return;
        Object source = evt.getSource();
        if(source instanceof CImageList) {
            try {
                CImageList list = (CImageList)source;
                // Property "3" starts the external editor flow on the first selected image and
                // property "1" adds that image to the selected page. Any other name does nothing.
                if (evt.getPropertyName().equals("3")) {
                    //Apertura editor esterno
                    String photoshopPath = orderInfoGui.getPathPhotoshop();
                    // Only on Windows is an automatic search offered when the stored path is null,
                    // empty or does not exist. On other systems the code goes straight to asking
                    // the user.
                    boolean cond1 = (photoshopPath == null);
                    boolean cond2 = (photoshopPath == null ? true : photoshopPath.equals(""));
                    boolean cond3 = (photoshopPath == null ? true : !new File(photoshopPath).exists());
                    if(
                            SystemUtils.isWindows() &&
                            (
                                    cond1||
                                    cond2||
                                    cond3
                            )){
                        String mess = editingResources.getString("ATTENZIONE_L_APPLICAZIONE_STA_PER_CERCARE_IL_PERCORSO_DEL_PROGRAMMA_PHOTOSHOP");
                        JdOptionPane jd = new JdOptionPane(orderInfoGui.getParentFrame(),"Attenzione",mess,JdOptionPane.TYPE_QUESTION_MESSAGE,JdOptionPane.OPTION_TYPE_OK_NO);
                        if(jd.getAnswer() == JdOptionPane.EXIT_ON_OK) {
                            photoshopPath = trovaPhotoshopPath();
                            if (photoshopPath == null) {
                                jd = new JdOptionPane(orderInfoGui.getParentFrame(),editingResources.getString("ERRORE"),editingResources.getString("IMPOSSIBILE_TROVARE_PHOTOSHOP"),JdOptionPane.TYPE_ERROR_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
                            }
                        }
                        
                    }
                    // The path is checked again because the search may be declined or find
                    // nothing. If the user then cancels the file chooser, the method returns
                    // without storing a path or opening anything.
                    if(
                            photoshopPath == null ||
                                    photoshopPath.equals("") ||
                                    !new File(photoshopPath).exists()){
                        
                        new JdOptionPane(orderInfoGui.getParentFrame(),editingResources.getString("ATTENZIONE"),editingResources.getString("SELEZIONA_L_ESEGUIBILE_DI_PHOTOSHOP"),JdOptionPane.TYPE_INFORMATION_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
                        photoshopPath = selectPhotoshopPathFromUser();
                        
                        if(photoshopPath == null)
                            return;
                        
                    }
                    // The chosen path is stored both on orderInfoGui and in the static
                    // ImagingTable.PHOTOEDITING_PATH before the editor is opened.
                    orderInfoGui.setPathPhotoshop(photoshopPath);
                    ImagingTable.PHOTOEDITING_PATH = photoshopPath;
                    manageOpenWithPhoshopOperation(list);
                    
                    return;
                } else if(evt.getPropertyName().equals("1"))
                    manageAddItemFromFilechooser(list);
            } catch (Throwable t) {
                t.printStackTrace();
                
                String mess = editingResources.getString("SI_SONO_RISCONTRATI_DEGLI_ERRORI_NELL_OPERAZIONE_RICHIESTA");
                new JdOptionPane(orderInfoGui.getParentFrame(),editingResources.getString("ERRORE"),mess,JdOptionPane.TYPE_ERROR_MESSAGE,JdOptionPane.OPTION_TYPE_OK);
            }
        }
    }
    
    /**
     * Returns the absolute path chosen, or null on cancel. The filter is .exe on Windows, .app on
     * Mac and none elsewhere.
     */
    private String selectPhotoshopPathFromUser() {
        FileChooserFilter fileChooserFilter;
        if(SystemUtils.isWindows()) {
            fileChooserFilter = new FileChooserFilter(new String[]{"exe"},"exe, executable Files");
        } else if(SystemUtils.isMac()) {
            fileChooserFilter = new FileChooserFilter(new String[]{"app"},".app, applicazione");
        } else {
            fileChooserFilter = null;
        }
        
        File currDir = null;
        try {
            // The chooser starts two levels above the application path when that folder exists.
            // Any error here only leaves the start folder unset.
            File dir = new File(orderInfoGui.getApplicationPath()).getParentFile().getParentFile();
            if(dir.exists()) {
                currDir =  dir;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        File selectedFile = FileUtilities.showFileChooser(
                editingResources.getString("SELEZIONA_L_ESEGUIBILE_DI_PHOTOSHOP"),
                fileChooserFilter,
                currDir,
                0,
                false
                );
        
        if(selectedFile != null) {
            return selectedFile.getAbsolutePath();
        } else {
            return null;
        }
    }
    
    /**
     * The caller treats a null result as Photoshop not found.
     */
    private String trovaPhotoshopPath() {
        ThreadCercaPhotoshop t = new ThreadCercaPhotoshop();
        t.setJdWaitStandardVisible(
                true,
                orderInfoGui.getParentFrame(),
                true,
                editingResources.getString("RICERCA_IN_CORSO")
                );
        t.start();
        return t.getPhotoshopPath();
    }
    
    /**
     * Only the first selected image is edited, and always on a copy in appPath/_tmp_. That folder
     * is deleted and recreated on each call, so it holds one temporary copy at a time. The
     * original file is never overwritten.
     */
    private void manageOpenWithPhoshopOperation(CImageList list) {
        Object obj[] = list.getSelectedItems();
        int selectedIndex = list.getSelectedIndex();
        if(obj == null || obj.length == 0)
            return;
        
        CImageListItem item = (CImageListItem)obj[0];
        
        String imagePath = item.fileInfo.fullPath;
        File imageFileOrig = new File(imagePath);
        //Copiamo l'immagine in una cartella temporanea e la modifichiamo da lì
        File dirTmp = new File(ImagingTable.appPath + "/_tmp_");
        File imageFileTmp = new File(dirTmp.getAbsolutePath(),imageFileOrig.getName());
        
        FileUtilities.deleteDir(dirTmp);
        dirTmp.mkdirs();
        imageFileTmp.delete();
        FileUtilities.copyFile(imagePath, imageFileTmp);
        
        // Over-long names (over 150 chars) or paths (over 200 chars) only produce a warning. The
        // edit still goes ahead.
        if(imageFileTmp.getName().length() > 150) {
            String mess = editingResources.getString("IL_NOME_DEL_FILE_CHE_SI_STA_CERCANDO_DI_MODIFICARE");
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
        } else if (imageFileTmp.getPath().length() > 200) {
            String mess = editingResources.getString("IL_PERCORSO_DEL_FILE_CHE_SI_STA_CERCANDO_DI_MODIFICARE");
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
        }
        
        
        
        JdOpenPhotoshop jdOpenPs = new JdOpenPhotoshop(
                (JFrame)orderInfoGui.getParentFrame(),
                editingResources.getString("MODIFICA_DELLA_FOTO_ESTERNAMENTE"),
                imageFileTmp.getAbsolutePath()
                );
        jdOpenPs.setVisible(true);
        // Gives focus back to the main frame once the editor dialog closes.
        orderInfoGui.getParentFrame().requestFocus();
        
        // A new file is written only when the dialog reports the image as modified. Otherwise the
        // temporary copy is left unused.
        if(jdOpenPs.imageModified) {
            String newFileExt = imageFileOrig.getName().substring(imageFileOrig.getName().lastIndexOf("."));
            // The last four characters are dropped as the extension. For example, "foto.jpg" gives
            // base "foto" and extension ".jpg", and the result is saved beside the original as
            // "foto_c<millis>.jpg".
            String newFileName = imageFileOrig.getName().substring(0,imageFileOrig.getName().length()-4);
            File destFile;
           
            boolean loadCompleted;
            int numTentativi;
            try {
                
                //Accorciamo i nomi troppo lunghi
                if(newFileName.length() > 120)
                    newFileName = newFileName.substring(0,100);
                
                destFile = new File(
                        imageFileOrig.getParentFile(),
                        newFileName + "_c" + System.currentTimeMillis() + newFileExt
                        );
                
                // createNewFile confirms the name is free and the folder is writable. If it fails
                // the user is told and nothing is saved. The empty file is then deleted so the
                // save below writes it fresh.
                boolean b = destFile.createNewFile();
                if(!b) {
                    String mess = editingResources.getString("SI_SONO_RISCONTRATI_DEGLI_ERRORI_NELL_OPERAZIONE_RICHIESTA");
                    JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
                    return;
                }
                
                destFile.delete();
                loadCompleted = false;
                numTentativi = 0;
            } catch(IOException ex2) {
                throw new RuntimeException("IO exception nella creazione del nuovo file", ex2);
            }
            
            // This copies the edited temporary bytes to destFile. After 10 attempts it gives up
            // with a RuntimeException, which the caller turns into an error dialog.
            do {
                byte fileBuffer[] = FileUtilities.getByteArrayFromFile(imageFileTmp.getAbsolutePath());
                ByteArrayInputStream bais = new ByteArrayInputStream(fileBuffer);
                FileUtilities.saveFileFromBuffer(fileBuffer,destFile.getAbsolutePath());
                try {
                    loadCompleted = true;
                    bais.close();
                } catch(Exception ex1) {
                    ex1.printStackTrace();
                    mySleep(1000);
                }
                numTentativi++;
                if(numTentativi >= 10)
                    throw new RuntimeException("IO exception nella creazione della BufferedImage");
            } while(!loadCompleted);
            
            //Facciamo si che l'immagine ora editata sia inserita appena dopo quella base
            //nella lista
            list.add(destFile.getAbsolutePath(), selectedIndex + 1);
            String mess = editingResources.getString("IMMAGINE_MODIFICATA_E_STATA_SALVATA_CON_NOME") + "\n" + destFile.getName();
            JOptionPane.showMessageDialog(orderInfoGui.getParentFrame(), mess);
            
            // Clears paused on the chooser's load thread when it exists, so loading continues
            // after the edit.
            if(fSFileChooser1.threadLoad != null)
                fSFileChooser1.threadLoad.paused = false;
            else
                System.out.println("fSFileChooser1.threadLoad = null");
            
        }
    }

   private void mySleep(int millis) {
        try {Thread.sleep(millis);} catch(InterruptedException ex2) {}
    }
    
    /**
     * Does nothing when nothing is selected in the list or when no single page is selected in the
     * editor. Exceptions go to the caller, which shows the error dialog.
     */
    private void manageAddItemFromFilechooser(CImageList list) throws IOException, Throwable {
        if(list.getSelectedItems() == null || list.getSelectedItems().length == 0)
            return;
        final CImageListItem item = (CImageListItem)list.getSelectedItems()[0];
        
        //Aggiungiamo immagine alla pagina singola selezionata
        SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto.getSelectedSinglePagePerProduct();
        if(selectedSinglePagePerProduct != null) {
            try {
                //Aggiungiamo l'immagine
                SystemUtils.setWaitCursorMouse(jpCommands);
                SystemUtils.setWaitCursorMouse(fSFileChooser1);
                SystemUtils.setWaitCursorMouse(jpEditProdotto);
                
                // The working image is built at most WORKING_IMAGE_MAX_WIDTH_PX by
                // WORKING_IMAGE_MAX_HEIGHT_PX. Its result, readiness flag and orientation marker
                // are read from static fields of CThreadCreateWorkingImage, not from this thread
                // object.
                CThreadCreateWorkingImage thread = new CThreadCreateWorkingImage(
                        item.fileInfo.fullPath,
                        WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,
                        WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX
                        );
                thread.start();
                // Busy-waits by yielding until the static ready flag is set, so this call blocks
                // until the image is built.
                while(!CThreadCreateWorkingImage.isReady())
                    Thread.yield();
                
                // When a critical exception occurred, the method has already reported it, and
                // nothing is added.
                if(CThreadCreateWorkingImage.manageExceptionAndTellMeIfCrticalExceptionOccurred(jpEditProdotto.getParentFrame()))
                    return;
                // The rotation comes from the file's orientation marker and is applied whether the
                // image is added or replaces another.
                double preRotationAngle = Resize.getRotationAngleByOurOrientationMarker(CThreadCreateWorkingImage.orientationMarker);
                
                
                TableItem itemSelected = selectedSinglePagePerProduct.imagingTable1.getSelectedImage();
                
                // In an autoModello category with a TableImage selected, the new picture replaces
                // that image in place. In every other case it is added as a new item.
                if(
                        categoria != null &&
                        categoria.autoModello &&
                        itemSelected != null &&
                        (itemSelected instanceof TableImage)
                        ) {
                    GenericImage gWorkingImage = GenericImageFactory.buildGenericImage(CThreadCreateWorkingImage.workingBI);
                    selectedSinglePagePerProduct.imagingTable1.replaceImageByAbsolutePath(
                            gWorkingImage,
                            item.fileInfo.fullPath,
                            preRotationAngle,
                            false
                            );
                } else {
                    selectedSinglePagePerProduct.imagingTable1.addImageByAbsolutePath(
                            CThreadCreateWorkingImage.workingBI,
                            item.fileInfo.fullPath,
                            null,
                            preRotationAngle
                            );
                }
                
                
                SystemUtils.setNormalCursorMouse(jpCommands);
                SystemUtils.setNormalCursorMouse(fSFileChooser1);
                SystemUtils.setNormalCursorMouse(jpEditProdotto);
                
            } catch(Throwable t) {
                SystemUtils.setNormalCursorMouse(jpCommands);
                SystemUtils.setNormalCursorMouse(fSFileChooser1);
                SystemUtils.setNormalCursorMouse(jpEditProdotto);
                throw t;
            } finally {
                SystemUtils.setNormalCursorMouse(jpCommands);
                SystemUtils.setNormalCursorMouse(fSFileChooser1);
                SystemUtils.setNormalCursorMouse(jpEditProdotto);
            }
        }
    }
    
    /**
     * Syncs the effect controls with the selected image's effects. effectsToBeApplied is false for
     * the whole update and true only at the end, also when imagingTable1 is null.
     */
    public void refreshEffects(ImagingTable imagingTable1) {
        effectsToBeApplied = false;
        if(imagingTable1 != null) {
            Vector effects = imagingTable1.getEffectsSelectedImage();
            
            setJbBloccaImagingTableLook(imagingTable1.getTableBlocked());
            
            // Every button is first reset to its plain "apply" look. Each effect found below
            // switches its own button to red, and some also switch to the "remove" icon or bold
            // font.
            jbBordo.setForeground(Color.black);
            jbBordo.setFont(fontComandiPlain);
            jbTrasparenza.setForeground(Color.black);
            jbTrasparenza.setFont(fontComandiPlain);
            
            jbBiancoNero.setIcon(iconapplicabn);
            jbBiancoNero.setForeground(Color.black);
            jbSeppia.setIcon(iconapplicaseppia);
            jbTraccia.setIcon(iconApplicaTraccia);
            
            jbOmbra.setIcon(iconApplicaOmbra);
            jbSeppia.setForeground(Color.black);
            jbBordo.setForeground(Color.black);
            jbTraccia.setForeground(Color.black);
            jbOmbra.setForeground(Color.black);
            
            if(effects != null) {
                for(int i = 0; i < effects.size(); i++) {
                    EffectItem effectItem = (EffectItem)effects.get(i);
                    // Parameter 0 is the border size and parameter 1 is an ARGB int, both as
                    // strings. For example, "-16777216" is 0xFF000000, which is opaque black. An
                    // optional third parameter "bordoArrotondato" (any case) ticks the
                    // rounded-border box.
                    if(effectItem.id == 6) {
                        int borderSize = Integer.parseInt((String)effectItem.parameters.get(0));
                        Color borderColor = new Color(Integer.parseInt((String)effectItem.parameters.get(1)),true);
                        jbScegliColoreBordo.setBackground(borderColor);
                        jsSpessoreBordo.setValue(borderSize);
                        jbBordo.setForeground(Color.RED);
                        jbBordo.setFont(fontComandiBold);
                        boolean bordoArrotondato = false;
                        if(effectItem.parameters.size() == 3) {
                            String param = (String)effectItem.parameters.get(2);
                            if(param != null && param.equalsIgnoreCase("bordoArrotondato"))
                                bordoArrotondato = true;
                        }
                        jCheckRoundedBorder.setSelected(bordoArrotondato);

                    } else if(effectItem.id == 2 || effectItem.id == 102) {
                        //Nessun cambiamento sui pulsanti
                    } else if(effectItem.id == 1) {
                        jbBiancoNero.setIcon(iconrimuovibn);
                        jbBiancoNero.setForeground(Color.RED);
                    } else if(effectItem.id == 3 || effectItem.id == 103) {
                        //Nessun cambiamento sui pulsanti
                    } else if(effectItem.id == 5) {
                        jbOmbra.setIcon(iconRimuoviOmbra);
                        jbOmbra.setForeground(Color.RED);
                    } else if(effectItem.id == 10) {
                        jbTraccia.setIcon(iconRimuoviTraccia);
                        jbTraccia.setForeground(Color.RED);
                    } else if(effectItem.id == 4) {
                        // Parameter 0 is the slider value as an integer string. A non-numeric
                        // value throws NumberFormatException.
                        jbTrasparenza.setForeground(Color.RED);
                        jbTrasparenza.setFont(fontComandiBold);
                        String strValue = (String)effectItem.parameters.get(0);
                        int value = Integer.parseInt(strValue);
                        jsTrasparenza.setValue(value);
                    } else if(effectItem.id == 7) {
                        jbSeppia.setIcon(iconrimuoviseppia);
                        jbSeppia.setForeground(Color.RED);
                    } else if(effectItem.id == 8 || effectItem.id == 9) {
                    }
                }
            }
            
            
            // Serigrafia tables get checkForSerigrafia after the effect buttons are set, so its
            // changes to the buttons are not overwritten by the effect loop.
            if(imagingTable1.isForSerigrafia()) {
                checkForSerigrafia(null,false);
            }
        }
        effectsToBeApplied = true;
    }
    
    
    
    public String getApplicationPath() {
        return orderInfoGui.getApplicationPath();
    }
    /**
     * Priority order: the calendar's working path, then the product's working path, then the
     * application path.
     */
    public String getAlbumPathPerTavolozza() {
        if(opzioniCalendario != null)
            return opzioniCalendario.getCalendario().getWorkingPath();
        else if(
                prodottoForEditing != null &&
                prodottoForEditing.prodottoPerMenu.workingPath != null
                ) {
            return prodottoForEditing.prodottoPerMenu.workingPath;
        } else
            return orderInfoGui.getApplicationPath();
    }
    
    /**
     * Null unless isWithCalendarioAllaFine(). In that case the default paired offset calendar's
     * working path is returned.
     */
    public String getAlternativeAlbumPathPerTavolozza() {
        String result = null;
        if(isWithCalendarioAllaFine()) {
            Calendario calendario = OpzioniGeniusStatic.getCalendarioOffsetAccoppiatoDefault(fileProdotti);
            result = calendario.getWorkingPath();
        }
        return result;
    }
    
    
    /**
     * Without a product, only PRO_1-like Genius orders have a sheet count. Any other case throws.
     */
    public int getNumFogli() {
        if(prodottoForEditing != null) {
            return prodottoForEditing.numFogli;
        } else {
            if(opzioniGenius != null && opzioniGenius.isTypeOrderLikePRO_1()) {
                return opzioniGenius.getNumFogli();
            } else {
                throw new RuntimeException("Caso non previsto in getNumFogli ...");
            }
        }
    }
    
   
    
    /**
     * True only when the product's single offset template id equals ID_TEMPLATE_MINICARD. Without
     * a product it is false.
     */
    public boolean isMiniCard() {
        boolean result = false;
        Integer idTemplateOffsetSingolo = null;
        if(prodottoForEditing != null) {
            idTemplateOffsetSingolo = prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo();
        }
        
        if(idTemplateOffsetSingolo != null && idTemplateOffsetSingolo.intValue() == TemplateOffsetSingolo.ID_TEMPLATE_MINICARD) {
            result = true;
        }
        
        return result;
    }
    
    
    
 
    
    /**
     * Preview index is 1-based, while getObjectListItem is 0-based. With index 3 selected,
     * previous uses position 1 (page 2) and next uses position 3 (page 4).
     */
    public void jbPreviousPage_actionPerformed(ActionEvent e) {
        if(!jpCommands.isEnabled())
            return;
        ArrayList<ObjectListItem> alItems = jpEditProdotto.jpPreviewsList.getSelectedObjectListItem();
        if(alItems == null || alItems.size() == 0)
            return;
        PagePreview selectedPagePreview = (PagePreview)alItems.get(0);
        if(selectedPagePreview.index == 1)
            return;
        PagePreview previousPagePreview = (PagePreview)jpEditProdotto.jpPreviewsList.getObjectListItem(selectedPagePreview.index - 2);
        // Switching page reuses the preview's own click handler with a synthetic left click. Its
        // errors are printed, and the cursors always return to the hand shape.
        MouseEvent mouseEvent = new MouseEvent(previousPagePreview,1,1,1,1,1,1,false,MouseEvent.BUTTON1);
        SystemUtils.setWaitCursorMouse(jbNextPage);
        SystemUtils.setWaitCursorMouse(jbPreviousPage);
        try {
            previousPagePreview.lbImage_mouseClicked(mouseEvent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SystemUtils.setHandCursorMouse(jbNextPage);
        SystemUtils.setHandCursorMouse(jbPreviousPage);
    }
    
    public void jbNextPage_actionPerformed(ActionEvent e) {
        if(!jpCommands.isEnabled())
            return;
        ArrayList<ObjectListItem> alItems = jpEditProdotto.jpPreviewsList.getSelectedObjectListItem();
        if(alItems == null || alItems.size() == 0)
            return;
        PagePreview selectedPagePreview = (PagePreview)alItems.get(0);
        // Stops on the last page, where index equals the number of previews.
        if(selectedPagePreview.index >= jpEditProdotto.jpPreviewsList.getAllItems().length)
            return;
        PagePreview nextPagePreview = (PagePreview)jpEditProdotto.jpPreviewsList.getObjectListItem(selectedPagePreview.index);
        MouseEvent mouseEvent = new MouseEvent(nextPagePreview,1,1,1,1,1,1,false,MouseEvent.BUTTON1);
        SystemUtils.setWaitCursorMouse(jbNextPage);
        SystemUtils.setWaitCursorMouse(jbPreviousPage);
        try {
            nextPagePreview.lbImage_mouseClicked(mouseEvent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SystemUtils.setHandCursorMouse(jbNextPage);
        SystemUtils.setHandCursorMouse(jbPreviousPage);
    }

   
}

package valsavo.opzioniOffset;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.media.j3d.RenderingError;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import valsavo.awts.JdShow3D;
import valsavo.commonsapp.offset.Cordonatura;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.TipoCartaOffset;
import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.prodotti.miniCard.JpOpzioneAgendaAccoppiata;
import valsavo.prodotti.miniCard.JpOpzioneMiniCardAccoppiata;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.utils.IOFileFilter;
import valsavo.utils.ImageUtils;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageListItem;
import valsavo.utils.filesystem.JdExactNumberFileChooser;

public class JdOpzioniOffsetLiberoSingolo extends JDialog {

    Frame parentFrame;

    boolean forCreation;                //in tal caso permetto qualunque cosa, basta che filtro le combo (in modo tale da creare nuove
    //opzioni offset)
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo = null;
    boolean forCartellina;
    boolean forCartellinaConGruppiEspositore;
    boolean forOnlineOrder;
    boolean editable;

    IOFileFilter fileFilter = new IOFileFilter(new String[]{"jpg", "jpeg", "tif", "tiff"},
            "JPEG,JPG,TIF,TIFF Image Files");

    
    boolean eventiDisabled = false;

    private ArrayList<ImageFileForProductWithoutTavolozza> listaPathFilePronti;
    private int numMaxFilesAllegati;
    private ResourceBundle resources = ResourceBundle.getBundle("valsavo/opzioniOffset/resources/JdOpzioniOffsetLiberoSingolo");



    private ArrayList<CImageListItem> fdListaFilesAllegati;

    JTextField jtxtNomi;
    JPanel jpNomi;

    private JToggleButton btnCordonatura1;
    private JToggleButton btnCordonatura2;
    private JToggleButton btnCordonatura3;
    private JToggleButton btnCordonatura4;

    private JCheckBox jCheckBusta;
    private JCheckBox jCheckCordonato;
    private JCheckBox jCheckCordonatureSpeciali;
    private JCheckBox jCheckFilePronti;
    private JCheckBox jCheckVerticale;
    private JComboBox jComboFormati;
    private JComboBox jComboTipoCarta;
    private JRadioButton jRadioFronte;
    private JRadioButton jRadioFronteRetro;

    private JButton jbDecrementa;
    private JButton jbIncrementa;
    private JpOpzioneAgendaAccoppiata jpOpzioneAgendaAccoppiata1;
    private JpOpzioneMiniCardAccoppiata jpOpzioneMiniCardAccoppiata1;

    private JRadioButton jrTaglio_NO;
    private JRadioButton jrTaglio_SI;
    private JRadioButton jrUV_NO;
    private JRadioButton jrUV_SI;
    private JSpinner jsQta;
    private JTextField txtImageFilePath_1;
    private JTextField txtImageFilePath_2;


    private void jRadioFronteRetroActionPerformed(ActionEvent evt) {
        checkFileProntiCommands();
        if(jRadioFronteRetro.isSelected() && !forCartellina) {
            
            Object[] options={resources.getString("VERTICALE"),            //0
                    resources.getString("ORIZZONTALE")               //1
            };
            int scelta=JOptionPane.showOptionDialog(parentFrame,
                    resources.getString("SCEGLI_CON_ATTENZIONE_ORIENTAMENTO_DEI_FOGLI"),
                    resources.getString("VERTICALE_O_ORIZZONATALE"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    null);
            
            // showOptionDialog returns -1 when the dialog is closed without a choice; then
            // front/back is undone and only front stays selected. Index 0 is vertical, 1
            // horizontal, as in the options array.
            if(scelta>=0) {
                if(scelta==0){
                    //verticale
                    jCheckVerticale.setSelected(true);
            } else {
                    //scelto orizzontale
                    jCheckVerticale.setSelected(false);
                }
            }  else {
                jRadioFronteRetro.setSelected(false);
                jRadioFronte.setSelected(true);
                JOptionPane.showMessageDialog(parentFrame,
                        resources.getString("NON_HAI_EFFETTUATO_NESSUNA_SCELTA_OPZIONE_FRONTE_RETRO_ANNULLATA"),
                        resources.getString("ATTENZIONE"),JOptionPane.WARNING_MESSAGE);
            }
        }
        // Properties are reset and totals recomputed after the orientation is settled, so they use
        // the final front/back and vertical state.
        resetProperties();
        calcolaTotaleECreaOpzioni();
    }


    private void jCheckBoxSenzaCorrezioneActionPerformed(ActionEvent evt) {
        calcolaTotaleECreaOpzioni();
    }



    private void jCheckBoxTassativoActionPerformed(ActionEvent evt) {
        calcolaTotaleECreaOpzioni();
    }

    private void jbOKActionPerformed(ActionEvent evt) {
        FormatoOffset formatoOffset = (FormatoOffset)jComboFormati.getSelectedItem();

        // The checks run in order and each failure returns with the dialog still open, so the user
        // fixes one problem per OK press.
        if(formatoOffset!=null && formatoOffset.isEmptyElement()) {
            JOptionPane.showMessageDialog(this,resources.getString("DEVI_SCEGLIERE_UN_FORMATO"));
            return;
        }

        TipoCartaOffset tipoCartaOffset = (TipoCartaOffset)jComboTipoCarta.getSelectedItem();
        if(tipoCartaOffset!=null && tipoCartaOffset.isEmptyElement()) {
            JOptionPane.showMessageDialog(this,resources.getString("DEVI_SCEGLIERE_UN_TIPO_DI_CARTA"));
            return;
        }

        if(forCartellinaConGruppiEspositore && jpNomi!=null && jpNomi.isVisible() && (jtxtNomi.getText().isEmpty() || jtxtNomi.getText() ==null)) {
            JOptionPane.showMessageDialog(this,resources.getString("INSERIRE_NOMI_SPOSI"));
            return;
        }

        // When attachments are expected, the file selector is opened for the user, but OK must be
        // pressed again afterwards.
        if(numMaxFilesAllegati!=0 && (fdListaFilesAllegati ==null||fdListaFilesAllegati.size()<=0)) {
            JOptionPane.showMessageDialog(this,resources.getString("DEVI_SELEZIONARE_I_FILE_DEI_GRUPPI_DA_USARE_NELLE_CARTELLINE"));
            btnSelezionaFilesAllegatiActionPerformed(null);
            return;
        }

        if(jpOpzioneMiniCardAccoppiata1.isVisible() && jpOpzioneMiniCardAccoppiata1.getQTA() ==null) {
            JOptionPane.showMessageDialog(this,resources.getString("INDICA_SE_DESIDERI_ANCHE_LA_MINICARD"));
            return;
        }

        if(jpOpzioneAgendaAccoppiata1.isVisible() && jpOpzioneAgendaAccoppiata1.getQTA() ==null) {
            JOptionPane.showMessageDialog(this,"Indica se desideri anche l'agenda accoppiata");
            return;
        }

        // UV and cut start with neither radio selected, so an explicit answer is required for
        // each.
        if(!jrUV_SI.isSelected() && !jrUV_NO.isSelected()) {
            JOptionPane.showMessageDialog(this,resources.getString("INDICA_SE_DESIDERI_IL_TRATTAMENTO_UV"));
            return;
        }

        if(!jrTaglio_SI.isSelected() && !jrTaglio_NO.isSelected()) {
            JOptionPane.showMessageDialog(this,resources.getString("INDICA_SE_DESIDERI_TAGLIO"));
            return;
        }

        calcolaTotaleECreaOpzioni();
        opzioniStampaOffsetLiberoSingolo.setVerticale(jCheckVerticale.isSelected());

        //===== DA ONLINE ORDER É ATTIVO =====
        if(editable && forOnlineOrder && jCheckFilePronti.isSelected()) {

            //anteprima 3d
            listaPathFilePronti = new ArrayList<ImageFileForProductWithoutTavolozza>();

            String imagePathFronte = txtImageFilePath_1.getText();

            if(imagePathFronte==null || imagePathFronte.length()==0 || !new File(imagePathFronte).exists()) {
                //errore, il file se esiste dovrebbe essere un'immagine
                JOptionPane.showMessageDialog(parentFrame,resources.getString("SELEZIONARE_UN_PERCORSO_VALIDO_PER_IL_FILE_IMMAGINE"));
                txtImageFilePath_1.setText("");
                listaPathFilePronti = null;
                return;
            } else {
                // Index 1 marks the front and index 2 the back.
                listaPathFilePronti.add(new ImageFileForProductWithoutTavolozza(imagePathFronte, false, 1));
            }

            //se frontRetro devo prendere il retro del foglio...
            if(opzioniStampaOffsetLiberoSingolo.isFronteRetro()) {
                String imagePathRetro = txtImageFilePath_2.getText();
                if(imagePathRetro==null || imagePathRetro.length()==0 || !new File(imagePathRetro).exists()) {
                    //errore, il file se esiste dovrebbe essere un'immagine
                    JOptionPane.showMessageDialog(parentFrame,resources.getString("SELEZIONARE_UN_PERCORSO_VALIDO_PER_IL_RETRO"));
                    txtImageFilePath_2.setText("");
                    listaPathFilePronti = null;
                    return;
                } else {
                    listaPathFilePronti.add(new ImageFileForProductWithoutTavolozza(imagePathRetro, false, 2));
                }
            }

            Dimension lastImageSize = null;
            for(int i=0;listaPathFilePronti!=null && i<listaPathFilePronti.size();i++) {
                ImageFileForProductWithoutTavolozza currFile = listaPathFilePronti.get(i);
                //verificare che le proporzioni siano buone
                double w = formatoOffset.getWidth();
                double h = formatoOffset.getHeight();
                // The format's width and height are swapped for vertical orientation so the
                // expected ratio matches the sheet as printed, e.g. 148x105 becomes 105x148.
                if(opzioniStampaOffsetLiberoSingolo.isVerticale()) {
                    double tmp = w;
                    w = h;
                    h = tmp;
                }
                Dimension currImageSize = LLJTUtils.getImageSize(currFile.getAbsolutePath()); 
                if(lastImageSize!=null) {
                    // The back is compared with the front only, because lastImageSize is set just
                    // from the first file. Up to 2 pixels of difference per side is accepted: a
                    // 2480x3508 front passes with a 2482x3507 back but fails with a 2483x3508 one.
                    if( Math.abs(currImageSize.width-lastImageSize.width)>2 ||
                            Math.abs(currImageSize.height-lastImageSize.height)>2 ) {
                        String mess = resources.getString("I_FILE_SCELTI_SONO_DI_DIMENSIONI_DIVERSE_FRA_LORO_NON_POSSIBILE_FARE_IL_FRONTE_RETRO");
                        JOptionPane.showMessageDialog(parentFrame,mess
                                ,resources.getString("ATTENZIONE"),JOptionPane.ERROR_MESSAGE);
                        String logMess = "fronte: "+lastImageSize.width+"x"+lastImageSize.height+"---"+
                                "retro: "+currImageSize.width+"x"+currImageSize.height;
                        new RuntimeException(logMess).printStackTrace();
                        return;
                    }
                } else {
                    lastImageSize = currImageSize;
                }

                // Every file, front and back, must also be in proportion with the chosen format; a
                // failure keeps the dialog open and clears the list of ready files.
                if(!ImageUtils.checkProportion(currFile.getIndex(), currFile.getAbsolutePath(),
                        w, h,false,0.05) ) {
                    String mess = resources.getString("ATTENZIONE_IL_FILE")+"\n"+
                            currFile.getAbsolutePath()+"\n"+
                            resources.getString("NON_IN_PROPORZIONE_CON_IL_FORMATO_SCELTO")+
                            "("+w+"x"+h+")!\n\n"+
                            resources.getString("CONTROLLARE_ORIENTAMENTO_DEL_LAVORO_E_LE_DIMENSIONI_DEL_FILE");
                    JOptionPane.showMessageDialog(parentFrame,mess
                            ,resources.getString("ATTENZIONE"),JOptionPane.ERROR_MESSAGE);
                    listaPathFilePronti = null;
                    String logMess = "File non in proporzione:"+
                            currImageSize.width+"x"+currImageSize.height+"--- formato offset ("+w+"x"+h+")";
                    new RuntimeException(logMess).printStackTrace();
                    return;
                }

            }

            // The 3D preview runs only on Windows; elsewhere OK closes the dialog right after the
            // checks.
            if(SystemUtils.isWindows()) {
                //VISUALIZZARE ANTEPRIMA 3D E CONFERMARE
                try  {
                    ArrayList<Double> puntiCordonatura = null;
                    Cordonatura c = opzioniStampaOffsetLiberoSingolo.getCordonatura();
                    if(c!=null) {
                        puntiCordonatura = c.getPuntiDiCordonatura();
                    }
                    boolean shown3D = show3DPreview(parentFrame, listaPathFilePronti, puntiCordonatura);
                    // A false result means the preview reported a rendering error, so the dialog
                    // stays open.
                    if(!shown3D) {
                        return;
                    }
                } catch(java.lang.Throwable t) {
                    t.printStackTrace();
                    JOptionPane.showMessageDialog(parentFrame,resources.getString("VERIFICATO_UN_PROBLEMA_NELLA_VISUALIZZAZIONE_DELL'ANTEPRIMA_3D"));
                    return;
                }
            }
        }

        dispose();
        setVisible(false);
    }

    //ritorna true se è OK, altrimenti false se annullato
    public static boolean show3DPreview(Frame parentFrame, ArrayList<ImageFileForProductWithoutTavolozza> listaPathFiles,
                                        ArrayList<Double> puntiCordonatura) {
        // The front is scaled to fit 1024x1024 and the back is stretched to exactly the front's
        // scaled size, so both faces of the sheet line up in the preview. The list must hold at
        // least one file: index 0 is the front, index 1 the optional back.
        GenericImage g = GenericImageFactory.scaleImageFromFile(listaPathFiles.get(0).getAbsolutePath(), 1024, 1024, false);
        GenericImage g2 = null;
        if(listaPathFiles.size()>1) {
            //c'è il retro, allora lo carico
            String retroPath = listaPathFiles.get(1).getAbsolutePath();
            g2 = GenericImageFactory.buildGenericImage( Resize.resizeImageStretched(retroPath, g.getWidth(), g.getHeight()) );
        }

        JdShow3D jd = new JdShow3D(parentFrame);
        jd.initialize(g, g2, puntiCordonatura);
        jd.setVisible(true);
        // Only a rendering error reported by the preview gives false; closing the preview any
        // other way gives true.
        RenderingError e = jd.getError3D_Exception();
        if(e!=null) {
            return false;
        } else {
            return true;
        }

    }


    private void jbAnnullaActionPerformed(ActionEvent evt) {
        // Cancel leaves the options null, which is what tells it apart from OK.
        opzioniStampaOffsetLiberoSingolo = null;
        dispose();
        setVisible(false);

    }


    private void jComboFormatiActionPerformed(ActionEvent evt) {
        // eventiDisabled lets the combo be repopulated or reselected in code without resetting
        // quantity and properties.
        if(!eventiDisabled) {
            if(!forCartellina) {
                // Changing format resets the quantity to 1, except for cartellina, whose quantity
                // is kept.
                jsQta.setValue(new Integer(1));
            }
            resetProperties();
        }
    }



    private void jsQtaStateChanged(ChangeEvent evt) {
        calcolaTotaleECreaOpzioni();

    }



    private void btnCordonatura3ActionPerformed(ActionEvent evt) {
        // Each creasing button changes which formats are allowed, so the format combo is rebuilt
        // before properties are reset.
        populateComboFormati(false);
        resetProperties();
    }



    private void btnCordonatura2ActionPerformed(ActionEvent evt) {
        populateComboFormati(false);
        resetProperties();
    }



    private void btnCordonatura1ActionPerformed(ActionEvent evt) {
        populateComboFormati(false);
        resetProperties();
    }


    private void jCheckCordonatoActionPerformed(ActionEvent evt) {
        // Standard creasing and special creasing exclude each other. The creasing buttons can be
        // used only in creation mode.
        if(jCheckCordonato.isSelected()) {
            jCheckCordonatureSpeciali.setSelected(false);

            btnCordonatura1.setEnabled(forCreation);
            btnCordonatura2.setEnabled(forCreation);
            btnCordonatura3.setEnabled(forCreation);
            btnCordonatura4.setEnabled(forCreation);
            populateComboTipiCarta();
        }

        // Only in creation mode does the format list depend on the creasing choice.
        if(forCreation) {
            populateComboFormati(false);
        }
        resetProperties();
    }    

    //PLUS PER QTA
    private void jbIncrementaMousePressed(MouseEvent evt) {
        FormatoOffset formatoOffset = (FormatoOffset)jComboFormati.getSelectedItem();
        // With the empty placeholder format selected, the quantity is not changed.
        if(formatoOffset.isEmptyElement()) {
            return; //non ha poi tanto senso incrementare...
        }

        //devo aumentare la quantitá
        JSpinnerSimulatingThread t = new JSpinnerSimulatingThread(
                JSpinnerSimulatingThread.OP_INCREMENT,jbIncrementa,jsQta);
        t.start();
    }    

    //MENO PER QTA
    private void jbDecrementaMousePressed(MouseEvent evt) {
        FormatoOffset formatoOffset = (FormatoOffset)jComboFormati.getSelectedItem();
        if(formatoOffset.isEmptyElement()) {
            return; //non ha poi tanto senso decrementare...
        }
        //devo diminuire la qta
        JSpinnerSimulatingThread t = new JSpinnerSimulatingThread(
                JSpinnerSimulatingThread.OP_DECREMENT,jbDecrementa,jsQta);
        t.start();
    }


    private File lastSelectedDir = null;

    private void jbChangeFilePath1ActionPerformed(ActionEvent evt) {
        File selectedFile = scegliFile(false);

        // A file is accepted only if it exists, and its folder becomes the starting folder for the
        // next choice.
        if(selectedFile!=null && selectedFile.exists()) {
            txtImageFilePath_1.setText(selectedFile.getAbsolutePath());
            lastSelectedDir = selectedFile.getParentFile();
        }
    }

    private void jbChangeFilePath2ActionPerformed(ActionEvent evt) {
        File selectedFile = scegliFile(true);
        if(selectedFile!=null && selectedFile.exists()) {
            txtImageFilePath_2.setText(selectedFile.getAbsolutePath());
            lastSelectedDir = selectedFile.getParentFile();
        }
    }

    private File scegliFile(boolean forRetro) {
        File chosenFile = null;
        FormatoOffset formatoOffset = (FormatoOffset)jComboFormati.getSelectedItem();

        String mess1 = resources.getString("SCEGLI_UNA_FOTO");
        if(forRetro) {
            mess1 = resources.getString("SCEGLI_UNA_FOTO_PER_IL_RETRO");
        }

        String mess2 = resources.getString("LA_FOTO_DEVE_ESSER_IN_PROPORZIONE_CON_")+" "+formatoOffset.getWidth()+"x"+formatoOffset.getHeight()+"!";
        // The chooser is limited to exactly one file, and its message shows the format size the
        // photo must be proportional to.
        JdExactNumberFileChooser jdExactNumberFileChooser = new JdExactNumberFileChooser( parentFrame, 1, mess1, mess2);
        jdExactNumberFileChooser.setTitle(resources.getString("SCEGLI_LA_FOTO"));
        jdExactNumberFileChooser.setFileFilter(fileFilter);
        if(lastSelectedDir!=null) {
            jdExactNumberFileChooser.setInitialFolder(lastSelectedDir.getAbsolutePath());
        }

        jdExactNumberFileChooser.setVisible(true); 

        CImageListItem chosen[] = jdExactNumberFileChooser.getSelectedItems();
        // Null is returned when the chooser closes without a selection.
        if(chosen !=null && chosen.length>0) {
            chosenFile = new File(chosen[0].fileInfo.fullPath);
        }

        return chosenFile;
    }


    private void jCheckFileProntiActionPerformed(ActionEvent evt) {
        checkFileProntiCommands();
    }


    private void jCheckBustaActionPerformed(ActionEvent evt) {
        // In creation mode the format list depends on whether an envelope is wanted.
        if(forCreation) {  populateComboFormati(jCheckBusta.isSelected()); }
        // Unticking the envelope removes any envelope detail already stored in the options.
        if(opzioniStampaOffsetLiberoSingolo!=null && !jCheckBusta.isSelected()) {
            opzioniStampaOffsetLiberoSingolo.setBustaDettaglio(null);
        }
        resetProperties();
    }
}

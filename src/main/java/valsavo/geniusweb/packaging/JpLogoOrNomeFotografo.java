/*
 * Swing panel for the photographer's logo in a packaging layout: the user can pick a logo image,
 * shown as a thumbnail that can be recoloured, switch to a text alternative, or disable the
 * element. The constructor builds the widgets and fills the colour combo, and initialize must run
 * before any handler that delegates to the parent panel. The file name of the current logo is kept
 * as the name of lbImgLogoFotografo. updateLogoFotografo writes that name, and both the colour
 * handler and getLogoFotografoSceltoToPackagingInfoFromUser read it. That last method copies the
 * panel state into a PackagingInfoFromUser in one of three ways: disabled, text or logo.
 */
package valsavo.geniusweb.packaging;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import valsavo.awts.ColorComboBoxRenderer;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.input.JpInputTextAdvanced;
import valsavo.awts.input.ListenerForInputTextAdvanced;
import valsavo.commonsapp.packaging.FontsForPackaging;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.TextInfoForPackaging;
import valsavo.exceptions.C_Exception;
import valsavo.utils.Resize;
import valsavo.utils.barcode_wts.ColorePerProdotto;

public class JpLogoOrNomeFotografo extends JPanel
{
    /**
     * Set by initialize. The handlers use it to choose a logo, to switch the text options and to
     * get the mask folder that holds the thumbnails.
     */
    JpInputForSvgLayout jpInputForSvgLayout;
    /**
     * Written by setEditable, which also enables or disables the disable checkbox.
     */
    boolean editable = true;
    /**
     * When the element is disabled, this decides which font list supplies the default font ID.
     */
    boolean forMDF = false;
    /**
     * May be null; every use checks for null first.
     */
    ListenerForInputTextAdvanced listenerForInputTextAdvanced = null;// per le modifiche in questo jp
    
    /** Creates new form JpLogoOrNomeFotografo */
    public JpLogoOrNomeFotografo()
    {
        // Must run first, because every following line uses widgets that initComponents creates.
        initComponents();
        
        jcheckDisabilita.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jCheckBoxUsaTestoAlPostoDelLogo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbScegliLogo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jComboColoriForLogoFotografo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        // ------ inizio gestione colori ----------
        ColorComboBoxRenderer colorComboBoxRenderer = new ColorComboBoxRenderer();
        jComboColoriForLogoFotografo.setRenderer(colorComboBoxRenderer);
        // The renderer is given its combo so it can render the entries of that combo.
        colorComboBoxRenderer.setParentComboBox(jComboColoriForLogoFotografo);
        
        // Index 0 means "no recolouring". getSelectedColorForLogoFotografo returns null for it and
        // treats any higher index as a colour ID. Adding this first item selects it and fires the
        // combo handler. That is harmless here because the logo label's name is still empty, so
        // the handler never reaches the still-null parent panel.
        jComboColoriForLogoFotografo.addItem("Colori originali");
        // The colours follow the placeholder in list order.
        for (int i = 0; i < FontsForPackaging.listaColoriPerTesti.size(); i++)
        {
            ColorePerProdotto currColorePertesto
                    = FontsForPackaging.listaColoriPerTesti.get(i);
            jComboColoriForLogoFotografo.addItem(currColorePertesto);
        }
        
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Codice manuale...">
    public void initialize(JpInputForSvgLayout parent,
            boolean forMDF, boolean forEtichette, ListenerForInputTextAdvanced listenerForInputTextAdvanced)
    {
        // Resets the panel for a new use, so it can be called again with a different parent or
        // mode.
        jpInputForSvgLayout = parent;
        this.forMDF = forMDF;
        this.listenerForInputTextAdvanced = listenerForInputTextAdvanced;
        
        // The disable option is offered only for MDF.
        // getLogoFotografoSceltoToPackagingInfoFromUser counts the checkbox only while this panel
        // is visible.
        jpDisabilita.setVisible(forMDF);// solo per abilitare tali opzioni solo in caso si stia configure un gruppo o un layout per idMDF
        // The colour combo is shown only for MDF layouts that are not labels. When it is hidden,
        // updateLogoFotografo ignores any colour and getSelectedColorForLogoFotografo returns
        // null.
        if (forMDF && !forEtichette)
        {// i colori vanno scelti solo per MDF
            jpColoriForLogoFotografo.setVisible(true);
        } else
        {
            jpColoriForLogoFotografo.setVisible(false);
        }
        
        // Clears both icon and name, so a logo from an earlier use is not reported as chosen.
        lbImgLogoFotografo.setIcon(null);//preparo per un nuovo aggiornamento
        lbImgLogoFotografo.setName("");//preparo per un nuovo aggiornamento
    }
    
    
    public void setCheckDisabilitaProgrammatically(boolean val)
    {
        // Does nothing unless the disable option is visible, that is, in MDF mode.
        if (jpDisabilita.isVisible())
        {
            // setSelected does not fire ActionListeners, so the click handling is called by hand
            // to update visibility and notify the listener.
            jcheckDisabilita.setSelected(val);
            jcheckDisabilitaClicked();
        }
        if (listenerForInputTextAdvanced != null)
        {
            
        }
    }
    
    void setEditable(boolean val)
    {
        editable = val;
        
        jcheckDisabilita.setEnabled(val);
    }
    //</editor-fold>
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jpDisabilita = new JPanel();
        jcheckDisabilita = new JCheckBox();
        jpUsaTestoAlPostoDelLogo = new JPanel();
        jCheckBoxUsaTestoAlPostoDelLogo = new JCheckBox();
        jpLogoOrNomeFotografoText = new JPanel();
        jpSceltaLogo = new JPanel();
        lbSfondoJpLogoFotografo = new JLabel();
        jpIntestazioneLogoFotografo = new JPanel();
        jpEmpty1 = new JPanel();
        jpEmpty5 = new JPanel();
        jLabel3 = new JLabel();
        jbScegliLogo = new JButton();
        jpColoriForLogoFotografoExternal = new JPanel();
        jpColoriForLogoFotografo = new JPanel();
        jComboColoriForLogoFotografo = new JComboBox<>();
        jpContainerForImgLogoFotografo = new JPanel();
        lbImgLogoFotografo = new JLabel();

        setBackground(new Color(255, 255, 255));
        // Stacks, top to bottom, the disable row, the "use text" row and the card panel.
        setLayout(new PanelsLayoutRevisitedVertical());

        jpDisabilita.setMaximumSize(new Dimension(25, 25));
        jpDisabilita.setMinimumSize(new Dimension(25, 25));
        jpDisabilita.setOpaque(false);
        jpDisabilita.setPreferredSize(new Dimension(25, 25));

        jcheckDisabilita.setFont(new Font("Tahoma", Font.BOLD, 10));
        jcheckDisabilita.setForeground(new Color(128, 127, 125));
        jcheckDisabilita.setText("disabilita");
        jcheckDisabilita.setFocusPainted(false);
        jcheckDisabilita.setMargin(new Insets(2, 0, 2, 0));
        jcheckDisabilita.setOpaque(false);
        jcheckDisabilita.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcheckDisabilitaActionPerformed(evt);
            }
        });
        jpDisabilita.add(jcheckDisabilita);

        add(jpDisabilita);

        jpUsaTestoAlPostoDelLogo.setMaximumSize(new Dimension(25, 25));
        jpUsaTestoAlPostoDelLogo.setMinimumSize(new Dimension(25, 25));
        jpUsaTestoAlPostoDelLogo.setOpaque(false);
        jpUsaTestoAlPostoDelLogo.setPreferredSize(new Dimension(25, 25));
        jpUsaTestoAlPostoDelLogo.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        jCheckBoxUsaTestoAlPostoDelLogo.setFont(new Font("Tahoma", Font.BOLD, 11));
        jCheckBoxUsaTestoAlPostoDelLogo.setForeground(new Color(128, 127, 125));
        jCheckBoxUsaTestoAlPostoDelLogo.setText("Usa testo in alternativa al logo");
        jCheckBoxUsaTestoAlPostoDelLogo.setFocusPainted(false);
        jCheckBoxUsaTestoAlPostoDelLogo.setOpaque(false);
        jCheckBoxUsaTestoAlPostoDelLogo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxUsaTestoAlPostoDelLogoActionPerformed(evt);
            }
        });
        jpUsaTestoAlPostoDelLogo.add(jCheckBoxUsaTestoAlPostoDelLogo);

        add(jpUsaTestoAlPostoDelLogo);

        jpLogoOrNomeFotografoText.setMaximumSize(new Dimension(185, 185));
        jpLogoOrNomeFotografoText.setMinimumSize(new Dimension(135, 135));
        jpLogoOrNomeFotografoText.setOpaque(false);
        jpLogoOrNomeFotografoText.setPreferredSize(new Dimension(135, 135));
        // A card panel whose only card added here is the logo chooser. The final method scans its
        // children for a JpInputTextAdvanced, so a text input placed here is read from there.
        jpLogoOrNomeFotografoText.setLayout(new CardLayout());

        jpSceltaLogo.setOpaque(false);
        jpSceltaLogo.setLayout(new PanelsLayoutRevisitedVertical());

        lbSfondoJpLogoFotografo.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/sfondoPackaging.jpg")));// NOI18N
        lbSfondoJpLogoFotografo.setName("_sfondoS_");// NOI18N
        jpSceltaLogo.add(lbSfondoJpLogoFotografo);

        jpIntestazioneLogoFotografo.setMaximumSize(new Dimension(28, 28));
        jpIntestazioneLogoFotografo.setMinimumSize(new Dimension(28, 28));
        jpIntestazioneLogoFotografo.setOpaque(false);
        jpIntestazioneLogoFotografo.setPreferredSize(new Dimension(28, 28));
        jpIntestazioneLogoFotografo.setLayout(new PanelsLayoutRevisitedHorizontal());

        // Stretchable area holding a small spacer and the "Logo Fotografo" title, to the left of
        // the button.
        jpEmpty1.setMaximumSize(new Dimension(99999, 99999));
        jpEmpty1.setMinimumSize(new Dimension(90, 90));
        jpEmpty1.setOpaque(false);
        jpEmpty1.setPreferredSize(new Dimension(150, 150));
        jpEmpty1.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpEmpty5.setMaximumSize(new Dimension(15, 15));
        jpEmpty5.setMinimumSize(new Dimension(15, 15));
        jpEmpty5.setOpaque(false);
        jpEmpty5.setPreferredSize(new Dimension(15, 15));
        jpEmpty1.add(jpEmpty5);

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel3.setForeground(new Color(128, 127, 125));
        jLabel3.setText("Logo Fotografo");
        jpEmpty1.add(jLabel3);

        jpIntestazioneLogoFotografo.add(jpEmpty1);

        jbScegliLogo.setFont(new Font("Tahoma", Font.BOLD, 11));
        jbScegliLogo.setForeground(new Color(128, 127, 125));
        jbScegliLogo.setText("scegli logo");
        jbScegliLogo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbScegliLogoActionPerformed(evt);
            }
        });
        jpIntestazioneLogoFotografo.add(jbScegliLogo);

        // Stretchable holder for the colour combo, so the header row keeps its layout when
        // initialize hides the combo.
        jpColoriForLogoFotografoExternal.setMaximumSize(new Dimension(99999, 99999));
        jpColoriForLogoFotografoExternal.setMinimumSize(new Dimension(2, 2));
        jpColoriForLogoFotografoExternal.setOpaque(false);
        jpColoriForLogoFotografoExternal.setPreferredSize(new Dimension(150, 150));
        jpColoriForLogoFotografoExternal.setLayout(new PanelsLayoutRevisitedHorizontal());

        jpColoriForLogoFotografo.setOpaque(false);
        jpColoriForLogoFotografo.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        jComboColoriForLogoFotografo.setFont(new Font("Tahoma", Font.PLAIN, 10));
        jComboColoriForLogoFotografo.setPreferredSize(new Dimension(120, 25));
        jComboColoriForLogoFotografo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboColoriForLogoFotografoActionPerformed(evt);
            }
        });
        jpColoriForLogoFotografo.add(jComboColoriForLogoFotografo);

        jpColoriForLogoFotografoExternal.add(jpColoriForLogoFotografo);

        jpIntestazioneLogoFotografo.add(jpColoriForLogoFotografoExternal);

        jpSceltaLogo.add(jpIntestazioneLogoFotografo);

        jpContainerForImgLogoFotografo.setOpaque(false);

        lbImgLogoFotografo.setHorizontalAlignment(SwingConstants.CENTER);
        // An empty name means "no logo chosen". The colour handler and the final method both rely
        // on this.
        lbImgLogoFotografo.setName("");
        jpContainerForImgLogoFotografo.add(lbImgLogoFotografo);

        jpSceltaLogo.add(jpContainerForImgLogoFotografo);

        // The only card registered here, under the name "card3".
        jpLogoOrNomeFotografoText.add(jpSceltaLogo, "card3");

        add(jpLogoOrNomeFotografoText);
    }

    private void jCheckBoxUsaTestoAlPostoDelLogoActionPerformed(ActionEvent evt)
    {
        // The parent switches between the logo options and the text options, based on the checkbox
        // state.
        boolean addLogoAsText = jCheckBoxUsaTestoAlPostoDelLogo.isSelected();
        
        jpInputForSvgLayout.showOptionsPerLogoFotografo(addLogoAsText);
    }
    
    /**
     * Lets code in the same package trigger the same switch without a real click. The event is
     * passed through and not read.
     */
    void jCheckBoxUsaTestoAlPostoDelLogoActionPerformedPublic(ActionEvent evt)
    {
        jCheckBoxUsaTestoAlPostoDelLogoActionPerformed(evt);
    }
    
    private void jbScegliLogoActionPerformed(ActionEvent evt)
    {
        // The parent performs the selection. The listener is then told so that the change is
        // recorded.
        jpInputForSvgLayout.scegliLogo();
        if (listenerForInputTextAdvanced != null)
        {
            listenerForInputTextAdvanced.fieldStatusChanged();
        }
    }
    
    private void jcheckDisabilitaActionPerformed(ActionEvent evt)
    {
        jcheckDisabilitaClicked();
    }
    
    // ricarica la miniatura del logo corrente applicando il colore scelto nel combo
    private void jComboColoriForLogoFotografoActionPerformed(ActionEvent evt)
    {
        // The name of the current logo, as stored by updateLogoFotografo.
        final String pngLogoFileName = lbImgLogoFotografo.getName();
        
        String thumbPath = null;
        // With no logo, a null path makes updateLogoFotografo clear the thumbnail.
        if (pngLogoFileName == null || pngLogoFileName.isEmpty())
        {
            thumbPath = null;
        } else
        {
            final String pathForMaschereCustomPerSerigrafia = jpInputForSvgLayout.getPathForMaschereCustomPerSerigrafia();
            // Example: a mask folder of /data/masks and a logo named a.png give
            // /data/masks/thumbs/a.png, on a system whose separator is "/".
            String maschereVettorialiCustomThumbFolderPath = pathForMaschereCustomPerSerigrafia + "/thumbs";
            
            final String thumbPathTMP = maschereVettorialiCustomThumbFolderPath + File.separator + pngLogoFileName;
            // If the thumbnail file is gone, the path stays null and the logo is forgotten: the
            // label's icon and name are cleared.
            if (new File(thumbPathTMP).exists())
            {
                thumbPath = thumbPathTMP;
            } else
            {
                thumbPath = null;
            }
        }
        
        ColorePerProdotto c = getSelectedColorForLogoFotografo();
        // selectColor is false, so the combo is left alone and this handler does not re-select the
        // item that just fired it.
        updateLogoFotografo(thumbPath, c, false);
    }
    
    public void updateLogoFotografo(String thumbPath, ColorePerProdotto colorePerLogoFotografo, boolean selectColor)
    {
        // When the colour combo is visible and selectColor is true, the combo is synced to the
        // given colour. An ID above 0 selects that item; null or any other ID selects index 0
        // ("Colori originali").
        if (jpColoriForLogoFotografo.isVisible())
        {
            if (selectColor)
            {
                if (colorePerLogoFotografo != null && colorePerLogoFotografo.getId() > 0)
                {
                    jComboColoriForLogoFotografo.setSelectedItem(colorePerLogoFotografo);
                } else
                {
                    jComboColoriForLogoFotografo.setSelectedIndex(0);
                }
            }
        } else
        {
            // With the combo hidden, any colour passed in is dropped and the thumbnail keeps its
            // original colours.
            colorePerLogoFotografo = null;
        }
        
        String pngLogoName = null;
        // Only an existing file is loaded. A null or missing path falls through to the clearing
        // step below.
        if (thumbPath != null && new File(thumbPath).exists())
        {
            // Only the base file name is kept. The final method reports it as the logo's relative
            // path.
            pngLogoName = (new File(thumbPath)).getName();
            BufferedImage imgLogo = Resize.readImage(thumbPath);
            if (colorePerLogoFotografo != null)
            {
                // Fills the non-transparent pixels of the thumbnail with the chosen colour.
                imgLogo = Resize.fillNonTransparentPartOfPngImage(imgLogo, colorePerLogoFotografo.getColor());
            }
            
            lbImgLogoFotografo.setIcon(new ImageIcon(imgLogo));
            lbImgLogoFotografo.setName(pngLogoName);
        }
        
        // Clears the icon and the name whenever no file was loaded, so the panel never shows a
        // stale logo.
        if (pngLogoName == null)
        {
            lbImgLogoFotografo.setIcon(null);
            lbImgLogoFotografo.setName("");
        }
    }
    
    public ColorePerProdotto getSelectedColorForLogoFotografo()
    {
        ColorePerProdotto ret = null;
        
        // Null when the combo is hidden or "Colori originali" (index 0) is selected.
        if (jpColoriForLogoFotografo.isVisible())
        {
            int index = jComboColoriForLogoFotografo.getSelectedIndex();
            if (index > 0)
            {
                // The combo index is used directly as the colour ID. Example: index 3 looks up ID
                // 3.
                ret = FontsForPackaging.getColorePerProdottoByID(index);
            }
        }
        
        return ret;
    }
    
    public void jcheckDisabilitaClicked()
    {
        // Disabling hides both the "use text" row and the card panel; clearing the checkbox shows
        // them again.
        if (jcheckDisabilita.isSelected())
        {
            jpUsaTestoAlPostoDelLogo.setVisible(false);
            jpLogoOrNomeFotografoText.setVisible(false);
        } else
        {
            jpUsaTestoAlPostoDelLogo.setVisible(true);
            jpLogoOrNomeFotografoText.setVisible(true);
        }

        // The listener is notified on every call, even if the state did not change.
        if (listenerForInputTextAdvanced != null)
        {
            listenerForInputTextAdvanced.disabilitaChanged(this);
        }
    }
    
    public boolean isDisabled()
    {
        // Reads the checkbox even when its panel is hidden. The final method, by contrast, also
        // requires the panel to be visible.
        return jcheckDisabilita.isSelected();
    }
    
    /**
     *
     *
     * @throws C_Exception
     */
    public void getLogoFotografoSceltoToPackagingInfoFromUser(
            PackagingInfoFromUser packagingInfoFromUser, boolean throwException) throws C_Exception
    {
        // The disabled state counts only while the option is visible, so a checkbox ticked in an
        // earlier MDF use is ignored in other modes.
        boolean logoFotografoDisabilitato
                = jpDisabilita.isVisible() && jcheckDisabilita.isSelected();
        
        if (logoFotografoDisabilitato)
        {// e' selezionabile solo quando usato su MDF
            // When disabled, the text entry is written with empty text, the first font of the
            // mode's list, the first text colour and alignment 1. The lists must therefore hold at
            // least one entry.
            String text = "";
            int fontID;
            
            if (forMDF)
            {
                fontID = FontsForPackaging.listaFontForPackagingMDFWithFamilyName.get(0).getId();
            } else
            {
                fontID = FontsForPackaging.listaFontForPackagingWithFamilyName.get(0).getId();
            }
            int alignment = 1;
            int colorID = FontsForPackaging.listaColoriPerTesti.get(0).getId();
            
            TextInfoForPackaging textInfoForPackaging
                    = new TextInfoForPackaging(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, text, fontID, colorID, alignment);
            packagingInfoFromUser.addValue(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, textInfoForPackaging);
        } else if (!(jpSceltaLogo.isVisible() && jpLogoOrNomeFotografoText.isVisible()))// tutto cio' se non si sta scegliendo il logo..
        {
            final Component[] comps = jpLogoOrNomeFotografoText.getComponents();
            
            // The first JpInputTextAdvanced among the card panel's children is read. If there is
            // none, nothing is added.
            for (int i = 0; i < comps.length; i++)
            {
                if (comps[i] instanceof JpInputTextAdvanced)
                {
                    final JpInputTextAdvanced jpInputTextForNomeFotografo = (JpInputTextAdvanced)comps[i];
                    int fontID = jpInputTextForNomeFotografo.getFontId();
                    int alignment = 1;
                    int colorID = jpInputTextForNomeFotografo.getColorId();
                    
                    String nomeFotografo = "";
                    String nomeFotografoSecondaRiga = "";
                    
                    try
                    {
                        // The first line is stored before the second is read. If reading the
                        // second line throws, the first line is already in packagingInfoFromUser.
                        nomeFotografo = jpInputTextForNomeFotografo.getTextInput(false);
                        TextInfoForPackaging textInfoForPackaging = new TextInfoForPackaging(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT,
                                nomeFotografo, fontID, colorID, alignment);
                        
                        packagingInfoFromUser.addValue(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, textInfoForPackaging);
                        
                        nomeFotografoSecondaRiga = jpInputTextForNomeFotografo.getTextInput(true);
                        // The second-line entry is added only when the input returns non-null text
                        // for it.
                        if (nomeFotografoSecondaRiga != null)
                        {
                            final String currKey = TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT_SECONDA_RIGA;
                            TextInfoForPackaging textInfoForPackagingForSecondaRiga = new TextInfoForPackaging(currKey,
                                    nomeFotografoSecondaRiga, fontID, colorID, alignment);
                            
                            packagingInfoFromUser.addValue(currKey, textInfoForPackagingForSecondaRiga);
                        }
                        
                    } catch (C_Exception t)
                    {
                        // Input errors reach the caller only when throwException is true;
                        // otherwise they are swallowed and the method returns.
                        if (throwException)
                        {
                            throw t;
                        }
                    }
                    
                    // Returns after the first text input, so any later inputs are ignored.
                    return;
                }
            }
            
        } else
        {
            // Logo branch: the label's name holds the logo's base file name.
            String pngLogoFileName = lbImgLogoFotografo.getName(); // nome del logo....
            
            if (pngLogoFileName != null && pngLogoFileName.length() != 0)
            {
                // Stored under a literal key, unlike the text entries, which use
                // TextInfoForPackaging constants.
                packagingInfoFromUser.addValue("CUSTOM_LOGO_RELATIVE_FILE_PATH", pngLogoFileName);
                
                // With the combo hidden, the colour ID is not touched at all and keeps whatever
                // value packagingInfoFromUser already had.
                if (jpColoriForLogoFotografo.isVisible())
                {
                    ColorePerProdotto colorePerProdotto = getSelectedColorForLogoFotografo();
                    if (colorePerProdotto != null)
                    {
                        packagingInfoFromUser.setIdColoreLogoFotografo(colorePerProdotto.getId()
                        );
                    } else
                    {
                        // Null records that the logo keeps its original colours.
                        packagingInfoFromUser.setIdColoreLogoFotografo(null);
                    }
                }    
                
                
            } else
            {
                // With no logo chosen and throwException false, nothing is added for the logo.
                if (throwException == true)
                {
                    throw new C_Exception(
                            "E' necessario scegliere un logo"
                    );
                }
            }
            
            
        }
    }
    
    // Variables declaration
    protected JCheckBox jCheckBoxUsaTestoAlPostoDelLogo;
    /**
     * Raw combo holding the "Colori originali" string at index 0, followed by ColorePerProdotto
     * items.
     */
    protected JComboBox jComboColoriForLogoFotografo;
    private JLabel jLabel3;
    protected JButton jbScegliLogo;
    protected JCheckBox jcheckDisabilita;
    private JPanel jpColoriForLogoFotografo;
    private JPanel jpColoriForLogoFotografoExternal;
    private JPanel jpContainerForImgLogoFotografo;
    protected JPanel jpDisabilita;
    private JPanel jpEmpty1;
    private JPanel jpEmpty5;
    private JPanel jpIntestazioneLogoFotografo;
    protected JPanel jpLogoOrNomeFotografoText;
    protected JPanel jpSceltaLogo;
    protected JPanel jpUsaTestoAlPostoDelLogo;
    /**
     * Besides showing the thumbnail, its name stores the chosen logo's file name, or "" when there
     * is none.
     */
    protected JLabel lbImgLogoFotografo;
    private JLabel lbSfondoJpLogoFotografo;
    // End of variables declaration
    
}

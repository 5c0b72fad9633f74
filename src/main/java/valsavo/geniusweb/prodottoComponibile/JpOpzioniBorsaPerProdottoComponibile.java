/*
 * Swing panel where the user picks a colour for a BorsaPerProdottoComponibile and, when the
 * product allows it, whether to add the Double albums ("ALBUM per GENITORI") and which cover they
 * get. The constructor only builds the widgets. initialize must then be called before any user
 * interaction: it stores the order, product, format and listener, fills the colour list, restores
 * a previously saved OpzioniBorsaPerProdottoComponibile and decides which sections are shown. Each
 * user change goes to a handler; for the Double radios the handler first recomputes the cover
 * section through checkJpCopDoubleVisibility, then every handler asks the listener to reprice the
 * borsa. getOpzioniBorsaPerProdottoComponibile reads the widget state back, checks that required
 * choices were made, and builds a new options object from it.
 */
package valsavo.geniusweb.prodottoComponibile;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.packaging.ListenerForWizardInternal;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.SystemUtils;

/**
 * The panel holds two independent radio groups: the Double choice (NO, SI, SI serigrafato) and the
 * Double cover choice (normale, coordinata, serigrafata). The cover group only matters while
 * jrDoubleSI is selected, and checkJpCopDoubleVisibility keeps the two groups consistent.
 */
public class JpOpzioniBorsaPerProdottoComponibile extends javax.swing.JPanel 
{
	
	
	/**
	 * The borsa whose options are being edited; set by initialize, passed to every price update
	 * and returned by getBorsaPerProdottoComponibile.
	 */
	private BorsaPerProdottoComponibile borsaPerProdottoComponibile;
	
	/**
	 * The fields from here to formatoBookGenius are all null until initialize runs, and the event
	 * handlers use them. initialize therefore has to come before the user can touch any widget.
	 */
	ListenerForWizardInternal listenerForWizardInternal;
	ProdottoPro prodottoPro;
	Integer idFormatoProdottoPro;
	OrderInfoGui orderInfoGui;
	FormatoBookGenius formatoBookGenius;


	/** Creates new form JpOpzioniBorsaPerProdottoComponibile */
	public JpOpzioniBorsaPerProdottoComponibile()
	{
		// The generated layout must exist before the hand cursor is applied, because the radio
		// buttons and the combo are created inside initComponents.
		initComponents();
		SystemUtils.setHandCursorMouse(jComboColoriDisponibili);
		SystemUtils.setHandCursorMouse(jrDoubleNO);
		SystemUtils.setHandCursorMouse(jrDoubleSI);
		SystemUtils.setHandCursorMouse(jrDoubleSIserigrafato);

		SystemUtils.setHandCursorMouse(jrDoubleNO);
		SystemUtils.setHandCursorMouse(jrCopertinaDoubleNormale);
		SystemUtils.setHandCursorMouse(jrCopertinaDoubleCoordinata);
		SystemUtils.setHandCursorMouse(jrCopertinaDoubleSerigrafata);
	}

	public void initialize(OrderInfoGui orderInfoGui,ListenerForWizardInternal listenerForWizardInternal,
				BorsaPerProdottoComponibile borsaPerProdottoComponibile, ProdottoPro prodottoPro,
						Integer idFormatoProdottoPro,
						FormatoBookGenius formatoBookGenius,boolean editable,
						OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibileToLoad,boolean onAlbumCreation)
	{
		// The fields are assigned before the combo is filled further down. Changing the combo's
		// selection while items are added can reach jComboColoriDisponibiliActionPerformed, which
		// uses listenerForWizardInternal and borsaPerProdottoComponibile.
		this.orderInfoGui=orderInfoGui;
		this.listenerForWizardInternal=listenerForWizardInternal;
		this.borsaPerProdottoComponibile=borsaPerProdottoComponibile;
		this.prodottoPro=prodottoPro;
		this.idFormatoProdottoPro=idFormatoProdottoPro;
		this.formatoBookGenius=formatoBookGenius;

		// The label shows the closed format of the Double derived from the book format name, so
		// formatoBookGenius must not be null here.
		String formatoDouble=OpzioniGeniusStatic.getDescrizioneFormatoChiusoDoubleAccoppiato(formatoBookGenius.nome);
 
		lbFormatoDouble.setText("Formato chiuso "+formatoDouble);
		// The colour can be changed only when editable is true. The Double and cover radios are
		// instead tied to onAlbumCreation; some of them are re-enabled below when a saved choice
		// is restored.
		jComboColoriDisponibili.setEnabled(editable);
		jrDoubleNO.setEnabled(onAlbumCreation);
		jrDoubleSI.setEnabled(onAlbumCreation);
		jrDoubleSIserigrafato.setEnabled(onAlbumCreation);
		jrCopertinaDoubleCoordinata.setEnabled(onAlbumCreation);
		jrCopertinaDoubleSerigrafata.setEnabled(onAlbumCreation);
		

		// The preview path is resolved through the order, so the same borsa can show a different
		// preview for each order.
		String currentPreviewPath=borsaPerProdottoComponibile.getWorkingPreviewPath(orderInfoGui);

		Color borderColor=new Color(220,220,220);
		// The preview is sized from the height of jpBorsa, or its preferred height before it is
		// laid out, with 20 px taken off in all.
		// For example, a height of 350 gives maxSize 340 and a 330x330 image.
		int maxSize=(jpBorsa.getHeight()>0?jpBorsa.getHeight():jpBorsa.getPreferredSize().height)-10;
		imageItemForBorsaPreview.setImagePath(currentPreviewPath, maxSize-10, maxSize-10);
		imageItemForBorsaPreview.setEditable(false);
 
		imageItemForBorsaPreview.removeExternalBorder();
		// The preview item carries the borsa's database relation id, and its border is 2 px in the
		// light grey set above.
		imageItemForBorsaPreview.setId(borsaPerProdottoComponibile.getIdRelazioneDB());
		imageItemForBorsaPreview.setSizePerBorder(2, borderColor);

		// The placeholder "Scegli un colore" is added only when there are at least two colours.
		// For example, ["Rosso","Blu"] gives three items with the placeholder at index 0, a single
		// colour gives one item, and a null or empty list gives none.
		// getOpzioniBorsaPerProdottoComponibile relies on this: a count above one means index 0 is
		// the placeholder.
		ArrayList<String> listaColoriDisponibili=borsaPerProdottoComponibile.getListaColoriDisponibili();
		jComboColoriDisponibili.removeAllItems();
	    if(listaColoriDisponibili!=null && listaColoriDisponibili.size()>1)	
			jComboColoriDisponibili.addItem("Scegli un colore");
		if(listaColoriDisponibili!=null)
		{
			for(String currColore:listaColoriDisponibili)
			{
				jComboColoriDisponibili.addItem(currColore);				
			}
		}
		String coloreDaSelezionare=null;
		// A saved colour is selected by value; if it is no longer in the list, setSelectedItem
		// leaves the current selection unchanged.
		if(opzioniBorsaPerProdottoComponibileToLoad!=null)//recupero il relativo colore
		{
			coloreDaSelezionare=opzioniBorsaPerProdottoComponibileToLoad.getColoreScelto();
			if(coloreDaSelezionare!=null)
				jComboColoriDisponibili.setSelectedItem(coloreDaSelezionare);
		}
		
		// The Double section is hidden only when the product neither always includes the Double
		// nor offers it as an option for this format. In that case jrDoubleNO is still selected,
		// so the options built later report the borsa as without Double.
		if(!prodottoPro.isWithDoubleAccoppiato() && !prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro))
		{
			jpDouble.setVisible(false);
			jrDoubleNO.setSelected(true);
		}
		else
		{
			jpDouble.setVisible(true);
			// When the Double is optional, the user sees the SI/NO choice. Otherwise the product
			// always includes it, so SI is forced and the choice panel is hidden.
			if(prodottoPro.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro))
			{
				jpDoubleOpzionabile.setVisible(true);
				// The else branches below belong to the inner if, so the whole restore runs only
				// when saved options exist. With no saved options no Double radio is selected, and
				// getOpzioniBorsaPerProdottoComponibile will ask the user to choose unless
				// alwaysCreateOptions is true.
				if(opzioniBorsaPerProdottoComponibileToLoad!=null)
				if(opzioniBorsaPerProdottoComponibileToLoad.isWithoutDoubleAtAll())
				{
					jrDoubleNO.setSelected(true);
					jrDoubleNO.setEnabled(true);
				}
				else
				if(!opzioniBorsaPerProdottoComponibileToLoad.isWithCopertinaDoubleCoordinata() &&
				    !opzioniBorsaPerProdottoComponibileToLoad.isWithCopertinaDoubleSerigrafata()			
				   )
				{
					if(opzioniBorsaPerProdottoComponibileToLoad.isWithDoubleScatolaCopertinaSerigrafato())
					{
						// Saved choices are re-enabled even when onAlbumCreation disabled the
						// group, so the restored option stays active.
						jrDoubleSIserigrafato.setSelected(true);
						jrDoubleSIserigrafato.setEnabled(true);						
					}
					else
					{
						jrDoubleSI.setSelected(true);
						jrDoubleSI.setEnabled(true);
					}
				}
				else
				{//sicuramente con double con copertina da salvare
					jrDoubleSI.setSelected(true);
					jrDoubleSI.setEnabled(true);
				}
			}
			else
			{
				jrDoubleSI.setSelected(true);
				jpDoubleOpzionabile.setVisible(false);
			}

  
		// The coordinata and serigrafata covers start hidden. They are shown only if the product
		// has covers other than photo-only for this format, each one after its own product check;
		// the normale cover is always visible.
		jrCopertinaDoubleCoordinata.setVisible(false);
		jrCopertinaDoubleSerigrafata.setVisible(false);
			if(prodottoPro.isWithCopertinaDoubleNonSoloFotografica(idFormatoProdottoPro,orderInfoGui.getFileProdotti()))
			{
				if(prodottoPro.isWithCopertinaDoubleCoordinata(idFormatoProdottoPro))
				{
					jrCopertinaDoubleCoordinata.setVisible(true);
					jrCopertinaDoubleCoordinata.setEnabled(onAlbumCreation);
				}
				if(prodottoPro.isWithCopertinaDoubleSerigrafata(idFormatoProdottoPro,
						orderInfoGui.getFileProdotti().getPackagingConfiguration()))
				{
					jrCopertinaDoubleSerigrafata.setVisible(true);
					jrCopertinaDoubleSerigrafata.setEnabled(onAlbumCreation);
				}

			}

  			// At most one cover is restored. When the saved options have neither coordinata nor
  			// serigrafata, normale is selected, even for a borsa saved without Double.
  			jrCopertinaDoubleNormale.setEnabled(onAlbumCreation);
			if(opzioniBorsaPerProdottoComponibileToLoad!=null)
			{
				if(opzioniBorsaPerProdottoComponibileToLoad.isWithCopertinaDoubleCoordinata())
				{
					jrCopertinaDoubleCoordinata.setSelected(true);
					jrCopertinaDoubleCoordinata.setEnabled(true);
				}
				else
				if(opzioniBorsaPerProdottoComponibileToLoad.isWithCopertinaDoubleSerigrafata())
				{
					jrCopertinaDoubleSerigrafata.setSelected(true);
					jrCopertinaDoubleSerigrafata.setEnabled(true);
				}
				else
				{
					jrCopertinaDoubleNormale.setSelected(true);
					jrCopertinaDoubleNormale.setEnabled(true);
				}
			}

			// This call comes after the restore so that its result overrides it. For example,
			// saved options with withoutDoubleAtAll select jrDoubleNO and
			// jrCopertinaDoubleNormale, and this call then clears the cover group and hides
			// jpCopDouble.
			checkJpCopDoubleVisibility();
		}
		// The price is updated whatever branch was taken, including when the Double section is
		// hidden, so the wizard shows a price as soon as the panel is initialized.
		listenerForWizardInternal.updatePrezzoPerBorsa(borsaPerProdottoComponibile);
	}


    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated form: the panel stacks, top to bottom, a background label, the preview plus
        // colour area (jpBorsa), a separator and the Double section.
        buttonGroupCopDoubleCoordinabile = new javax.swing.ButtonGroup();
        buttonGroupDoubleOpzionale = new javax.swing.ButtonGroup();
        lbSfondoSup = new javax.swing.JLabel();
        jpBorsa = new javax.swing.JPanel();
        jpAnteprimaBorsa = new javax.swing.JPanel();
        imageItemForBorsaPreview = new valsavo.awts.ImageObjectListItem();
        jpColoriDisponibili = new javax.swing.JPanel();
        jpEmpty3 = new javax.swing.JPanel();
        jpColoriDisponibiliInternal = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboColoriDisponibili = new javax.swing.JComboBox<>();
        jpEmpty2 = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jpDouble = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        lbFormatoDouble = new javax.swing.JLabel();
        jpDoubleOpzionabile = new javax.swing.JPanel();
        jrDoubleNO = new javax.swing.JRadioButton();
        jrDoubleSI = new javax.swing.JRadioButton();
        jrDoubleSIserigrafato = new javax.swing.JRadioButton();
        jpCopDouble = new javax.swing.JPanel();
        jrCopertinaDoubleNormale = new javax.swing.JRadioButton();
        jrCopertinaDoubleCoordinata = new javax.swing.JRadioButton();
        jrCopertinaDoubleSerigrafata = new javax.swing.JRadioButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        lbSfondoSup.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbSfondoSup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/valsavo/geniusweb/resources/MDF_sfondoForDouble.jpg"))); // NOI18N
        lbSfondoSup.setName("_sfondoS_"); // NOI18N
        add(lbSfondoSup);

        // jpBorsa's preferred height of 350 is what initialize uses to size the preview before the
        // panel has been laid out.
        jpBorsa.setMaximumSize(new java.awt.Dimension(400, 400));
        jpBorsa.setMinimumSize(new java.awt.Dimension(200, 200));
        jpBorsa.setOpaque(false);
        jpBorsa.setPreferredSize(new java.awt.Dimension(350, 350));
        jpBorsa.setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        jpAnteprimaBorsa.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpAnteprimaBorsa.setMinimumSize(new java.awt.Dimension(120, 120));
        jpAnteprimaBorsa.setOpaque(false);
        jpAnteprimaBorsa.setPreferredSize(new java.awt.Dimension(120, 120));
        jpAnteprimaBorsa.setLayout(new java.awt.GridBagLayout());
        jpAnteprimaBorsa.add(imageItemForBorsaPreview, new java.awt.GridBagConstraints());

        jpBorsa.add(jpAnteprimaBorsa);

        jpColoriDisponibili.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpColoriDisponibili.setMinimumSize(new java.awt.Dimension(120, 120));
        jpColoriDisponibili.setOpaque(false);
        jpColoriDisponibili.setPreferredSize(new java.awt.Dimension(120, 120));
        jpColoriDisponibili.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpEmpty3.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpEmpty3.setMinimumSize(new java.awt.Dimension(3, 3));
        jpEmpty3.setOpaque(false);

        // The empty panels jpEmpty3 and jpEmpty2 sit above and below the colour controls and can
        // stretch up to 9999, which keeps the 90x90 colour block between them.
        javax.swing.GroupLayout jpEmpty3Layout = new javax.swing.GroupLayout(jpEmpty3);
        jpEmpty3.setLayout(jpEmpty3Layout);
        jpEmpty3Layout.setHorizontalGroup(
            jpEmpty3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 409, Short.MAX_VALUE)
        );
        jpEmpty3Layout.setVerticalGroup(
            jpEmpty3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 155, Short.MAX_VALUE)
        );

        jpColoriDisponibili.add(jpEmpty3);

        jpColoriDisponibiliInternal.setMaximumSize(new java.awt.Dimension(90, 90));
        jpColoriDisponibiliInternal.setMinimumSize(new java.awt.Dimension(90, 90));
        jpColoriDisponibiliInternal.setOpaque(false);
        jpColoriDisponibiliInternal.setPreferredSize(new java.awt.Dimension(90, 90));
        // The horizontal gap of 999999 is wider than any row, so FlowLayout puts the label and the
        // combo on separate lines, centred, 10 px apart.
        jpColoriDisponibiliInternal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 999999, 10));

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 153, 0));
        jLabel1.setText("SCELTA COLORE");
        jpColoriDisponibiliInternal.add(jLabel1);

        jComboColoriDisponibili.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jComboColoriDisponibili.setForeground(new java.awt.Color(102, 102, 102));
        jComboColoriDisponibili.setPreferredSize(new java.awt.Dimension(200, 21));
        jComboColoriDisponibili.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboColoriDisponibiliActionPerformed(evt);
            }
        });
        jpColoriDisponibiliInternal.add(jComboColoriDisponibili);

        jpColoriDisponibili.add(jpColoriDisponibiliInternal);

        jpEmpty2.setMaximumSize(new java.awt.Dimension(9999, 9999));
        jpEmpty2.setMinimumSize(new java.awt.Dimension(3, 3));
        jpEmpty2.setOpaque(false);

        javax.swing.GroupLayout jpEmpty2Layout = new javax.swing.GroupLayout(jpEmpty2);
        jpEmpty2.setLayout(jpEmpty2Layout);
        jpEmpty2Layout.setHorizontalGroup(
            jpEmpty2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 409, Short.MAX_VALUE)
        );
        jpEmpty2Layout.setVerticalGroup(
            jpEmpty2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 155, Short.MAX_VALUE)
        );

        jpColoriDisponibili.add(jpEmpty2);

        jpBorsa.add(jpColoriDisponibili);

        add(jpBorsa);

        jSeparator1.setBackground(new java.awt.Color(199, 203, 203));
        jSeparator1.setMaximumSize(new java.awt.Dimension(6, 6));
        jSeparator1.setMinimumSize(new java.awt.Dimension(6, 6));
        jSeparator1.setName(""); // NOI18N
        jSeparator1.setOpaque(true);
        jSeparator1.setPreferredSize(new java.awt.Dimension(6, 6));
        add(jSeparator1);

        jpDouble.setMaximumSize(new java.awt.Dimension(200, 200));
        jpDouble.setMinimumSize(new java.awt.Dimension(200, 200));
        jpDouble.setOpaque(false);
        jpDouble.setPreferredSize(new java.awt.Dimension(200, 200));
        jpDouble.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 153, 0));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("ALBUM per GENITORI(Double)");
        jpDouble.add(jLabel2);

        lbFormatoDouble.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        lbFormatoDouble.setForeground(new java.awt.Color(255, 153, 0));
        lbFormatoDouble.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbFormatoDouble.setText("formato");
        jpDouble.add(lbFormatoDouble);

        jpDoubleOpzionabile.setOpaque(false);
        jpDoubleOpzionabile.setPreferredSize(new java.awt.Dimension(600, 180));
        jpDoubleOpzionabile.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 30, 5));

        // The three Double radios share buttonGroupDoubleOpzionale, so at most one is selected,
        // and a null selection means the user has not chosen yet.
        buttonGroupDoubleOpzionale.add(jrDoubleNO);
        jrDoubleNO.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jrDoubleNO.setForeground(new java.awt.Color(102, 102, 102));
        jrDoubleNO.setText("NON desidero gli album per i genitori");
        jrDoubleNO.setFocusPainted(false);
        jrDoubleNO.setOpaque(false);
        jrDoubleNO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrDoubleNOActionPerformed(evt);
            }
        });
        jpDoubleOpzionabile.add(jrDoubleNO);

        buttonGroupDoubleOpzionale.add(jrDoubleSI);
        jrDoubleSI.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jrDoubleSI.setForeground(new java.awt.Color(102, 102, 102));
        jrDoubleSI.setText("Desidero gli album per i genitori");
        jrDoubleSI.setFocusPainted(false);
        jrDoubleSI.setOpaque(false);
        jrDoubleSI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrDoubleSIActionPerformed(evt);
            }
        });
        jpDoubleOpzionabile.add(jrDoubleSI);

        buttonGroupDoubleOpzionale.add(jrDoubleSIserigrafato);
        jrDoubleSIserigrafato.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jrDoubleSIserigrafato.setForeground(new java.awt.Color(102, 102, 102));
        jrDoubleSIserigrafato.setText("Desidero gli album per i genitori in Serigrafia");
        jrDoubleSIserigrafato.setToolTipText("");
        jrDoubleSIserigrafato.setFocusPainted(false);
        jrDoubleSIserigrafato.setOpaque(false);
        jrDoubleSIserigrafato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrDoubleSIserigrafatoActionPerformed(evt);
            }
        });
        jpDoubleOpzionabile.add(jrDoubleSIserigrafato);

        jpDouble.add(jpDoubleOpzionabile);

        jpCopDouble.setOpaque(false);
        jpCopDouble.setPreferredSize(new java.awt.Dimension(600, 180));
        jpCopDouble.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 30, 5));

        // The three cover radios share buttonGroupCopDoubleCoordinabile, which
        // checkJpCopDoubleVisibility clears when the Double is refused or serigrafato.
        buttonGroupCopDoubleCoordinabile.add(jrCopertinaDoubleNormale);
        jrCopertinaDoubleNormale.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jrCopertinaDoubleNormale.setForeground(new java.awt.Color(102, 102, 102));
        jrCopertinaDoubleNormale.setText("Copertina personalizzata con foto");
        jrCopertinaDoubleNormale.setFocusPainted(false);
        jrCopertinaDoubleNormale.setOpaque(false);
        jrCopertinaDoubleNormale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCopertinaDoubleNormaleActionPerformed(evt);
            }
        });
        jpCopDouble.add(jrCopertinaDoubleNormale);

        buttonGroupCopDoubleCoordinabile.add(jrCopertinaDoubleCoordinata);
        jrCopertinaDoubleCoordinata.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jrCopertinaDoubleCoordinata.setForeground(new java.awt.Color(102, 102, 102));
        jrCopertinaDoubleCoordinata.setText("Copertina Coordinata al libro");
        jrCopertinaDoubleCoordinata.setFocusPainted(false);
        jrCopertinaDoubleCoordinata.setOpaque(false);
        jrCopertinaDoubleCoordinata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCopertinaDoubleCoordinataActionPerformed(evt);
            }
        });
        jpCopDouble.add(jrCopertinaDoubleCoordinata);

        buttonGroupCopDoubleCoordinabile.add(jrCopertinaDoubleSerigrafata);
        jrCopertinaDoubleSerigrafata.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jrCopertinaDoubleSerigrafata.setForeground(new java.awt.Color(102, 102, 102));
        jrCopertinaDoubleSerigrafata.setText("Copertina Serigrafata");
        jrCopertinaDoubleSerigrafata.setFocusPainted(false);
        jrCopertinaDoubleSerigrafata.setOpaque(false);
        jrCopertinaDoubleSerigrafata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrCopertinaDoubleSerigrafataActionPerformed(evt);
            }
        });
        jpCopDouble.add(jrCopertinaDoubleSerigrafata);

        jpDouble.add(jpCopDouble);

        add(jpDouble);
    }// </editor-fold>//GEN-END:initComponents

 	    /**
 	     * Any colour change, including re-selecting the placeholder, triggers a price update
 	     * through the listener.
 	     */
 	    private void jComboColoriDisponibiliActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboColoriDisponibiliActionPerformed
			listenerForWizardInternal.updatePrezzoPerBorsa(borsaPerProdottoComponibile);
        }//GEN-LAST:event_jComboColoriDisponibiliActionPerformed

        /**
         * The handlers for the three Double radios each recompute the cover section first. The
         * listener then reprices with the cover selection already cleared or forced.
         */
        private void jrDoubleNOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrDoubleNOActionPerformed
			checkJpCopDoubleVisibility();
			listenerForWizardInternal.updatePrezzoPerBorsa(borsaPerProdottoComponibile);
        }//GEN-LAST:event_jrDoubleNOActionPerformed

        private void jrDoubleSIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrDoubleSIActionPerformed
			checkJpCopDoubleVisibility();
			listenerForWizardInternal.updatePrezzoPerBorsa(borsaPerProdottoComponibile);
        }//GEN-LAST:event_jrDoubleSIActionPerformed

        /**
         * Cover changes only affect price, not visibility, so they skip the visibility check.
         */
        private void jrCopertinaDoubleCoordinataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrCopertinaDoubleCoordinataActionPerformed
			listenerForWizardInternal.updatePrezzoPerBorsa(borsaPerProdottoComponibile);
        }//GEN-LAST:event_jrCopertinaDoubleCoordinataActionPerformed

        private void jrCopertinaDoubleNormaleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrCopertinaDoubleNormaleActionPerformed
			listenerForWizardInternal.updatePrezzoPerBorsa(borsaPerProdottoComponibile);
        }//GEN-LAST:event_jrCopertinaDoubleNormaleActionPerformed

        private void jrCopertinaDoubleSerigrafataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrCopertinaDoubleSerigrafataActionPerformed
			listenerForWizardInternal.updatePrezzoPerBorsa(borsaPerProdottoComponibile);
        }//GEN-LAST:event_jrCopertinaDoubleSerigrafataActionPerformed

        private void jrDoubleSIserigrafatoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrDoubleSIserigrafatoActionPerformed
			checkJpCopDoubleVisibility();
			listenerForWizardInternal.updatePrezzoPerBorsa(borsaPerProdottoComponibile);
        }//GEN-LAST:event_jrDoubleSIserigrafatoActionPerformed

	/**
	 * Recomputes the cover section from the Double radios, starting with it hidden. With
	 * serigrafato, or with NO or no selection, the cover group is cleared so no cover flag leaks
	 * into the options. With SI, the panel is shown only if the product offers covers other than
	 * photo-only; otherwise normale is selected silently, so the options still record a cover.
	 */
	private void checkJpCopDoubleVisibility()
	{
		jpCopDouble.setVisible(false);
		if(jrDoubleSIserigrafato.isSelected())
		{
			buttonGroupCopDoubleCoordinabile.clearSelection();
		}
		else
		if(jrDoubleSI.isSelected())
		{
			// This product check repeats the one initialize uses to decide which cover radios are
			// visible, so a shown panel always has at least one alternative besides normale.
			if(prodottoPro.isWithCopertinaDoubleNonSoloFotografica(idFormatoProdottoPro,orderInfoGui.getFileProdotti()))
			{
				jpCopDouble.setVisible(true);
			}
			else
			{
				jrCopertinaDoubleNormale.setSelected(true);
			}
		}
		else
		{
			buttonGroupCopDoubleCoordinabile.clearSelection();
		}
		
	}

	/**
	 * Returns null after showing a message when a required choice is missing, unless
	 * alwaysCreateOptions is true; then it builds options from whatever is selected, with a null
	 * colour if the placeholder is still chosen. Each call creates a new options object.
	 */
	public OpzioniBorsaPerProdottoComponibile getOpzioniBorsaPerProdottoComponibile(boolean alwaysCreateOptions)
	{
		String coloreScelto=null;
		// Colour rule, matching how initialize fills the combo. With more than one item, index 0
		// is the placeholder and counts as no choice. With exactly one item, that colour is taken
		// even though no placeholder exists. With zero items the colour stays null and is not
		// required.
		if(this.jComboColoriDisponibili.getItemCount()>1)
		{
			if(this.jComboColoriDisponibili.getSelectedIndex()==0) //Scegli un colore
			{
				if(!alwaysCreateOptions)
				{
					JOptionPane.showMessageDialog(this, "Selezionare un colore per la borsa");
					return null;				
				}
			}
			else
				coloreScelto=(String) this.jComboColoriDisponibili.getSelectedItem();
		}
		else
		if(this.jComboColoriDisponibili.getItemCount()==1)
			coloreScelto=(String) this.jComboColoriDisponibili.getSelectedItem();

		// Choices are required only for visible sections. A hidden Double section, for example
		// when the product offers no Double, never blocks the result.
		if(jpDouble.isVisible())
		{
			if(jpDoubleOpzionabile.isVisible())
			{
				if(buttonGroupDoubleOpzionale.getSelection()==null && !alwaysCreateOptions)
				{
					JOptionPane.showMessageDialog(this, "Indicare se si desidera "+jLabel2.getText());
					return null;										
				}
			}			
			// jpCopDouble is visible only after checkJpCopDoubleVisibility found SI selected and
			// other covers allowed, so only then must a cover be chosen.
			if(jpCopDouble.isVisible())
			{
				if(buttonGroupCopDoubleCoordinabile.getSelection()==null && !alwaysCreateOptions)
				{
					JOptionPane.showMessageDialog(this, "Indicare il tipo di copertina per "+jLabel2.getText());
					return null;										
				}
			}
		}
		// The flags are read straight from the radios. For example, with SI selected and
		// coordinata chosen, the object gets withoutDouble false, coordinata true, serigrafata
		// false and scatola serigrafato false.
		boolean withoutDOuble=jrDoubleNO.isSelected();
		boolean withCopertinaDoubleCoordinata=jrCopertinaDoubleCoordinata.isSelected();
		boolean withCopertinaDoubleSerigrafata=jrCopertinaDoubleSerigrafata.isSelected();
		boolean withDoubleScatolaCopertinaSerigrafato=jrDoubleSIserigrafato.isSelected();

		OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile=
				new OpzioniBorsaPerProdottoComponibile(coloreScelto,withoutDOuble,withCopertinaDoubleCoordinata, withCopertinaDoubleSerigrafata,withDoubleScatolaCopertinaSerigrafato);
	
		return opzioniBorsaPerProdottoComponibile;
	}
	
	
	public BorsaPerProdottoComponibile getBorsaPerProdottoComponibile()
	{
		return borsaPerProdottoComponibile;
	}

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupCopDoubleCoordinabile;
    /**
     * Groups jrDoubleNO, jrDoubleSI and jrDoubleSIserigrafato; its selection is checked for null
     * in getOpzioniBorsaPerProdottoComponibile.
     */
    private javax.swing.ButtonGroup buttonGroupDoubleOpzionale;
    private valsavo.awts.ImageObjectListItem imageItemForBorsaPreview;
    /**
     * Raw-typed combo holding colour strings. When there are at least two colours, item 0 is the
     * placeholder "Scegli un colore".
     */
    private javax.swing.JComboBox jComboColoriDisponibili;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel jpAnteprimaBorsa;
    private javax.swing.JPanel jpBorsa;
    private javax.swing.JPanel jpColoriDisponibili;
    private javax.swing.JPanel jpColoriDisponibiliInternal;
    /**
     * Panel of cover radios, shown only through checkJpCopDoubleVisibility.
     */
    private javax.swing.JPanel jpCopDouble;
    private javax.swing.JPanel jpDouble;
    /**
     * Panel of the three Double radios, hidden when the product always includes the Double.
     */
    private javax.swing.JPanel jpDoubleOpzionabile;
    private javax.swing.JPanel jpEmpty2;
    private javax.swing.JPanel jpEmpty3;
    private javax.swing.JRadioButton jrCopertinaDoubleCoordinata;
    private javax.swing.JRadioButton jrCopertinaDoubleNormale;
    private javax.swing.JRadioButton jrCopertinaDoubleSerigrafata;
    private javax.swing.JRadioButton jrDoubleNO;
    private javax.swing.JRadioButton jrDoubleSI;
    private javax.swing.JRadioButton jrDoubleSIserigrafato;
    private javax.swing.JLabel lbFormatoDouble;
    private javax.swing.JLabel lbSfondoSup;
    // End of variables declaration//GEN-END:variables
}

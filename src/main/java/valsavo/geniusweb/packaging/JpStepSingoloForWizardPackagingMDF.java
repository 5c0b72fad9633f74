/*
 * Builds and drives one Swing step of the packaging wizard, which configures a single component
 * whose kind is the integer tipologiaDiComponente (named by getNomeComponenteFromIndexTipologia:
 * label, box, cover, inner box, or the parents' double box or cover). The panel is a CardLayout of
 * four cards: the inner-box photo/fabric choice, jpStep1 (template list or double options), the
 * special fly cover design, and the text personalisation form in jpInputForSvgLayout1.
 * nextStepPressedInternal, previousStepPressedInternal and updateElementToShowOnNextStep move
 * between these cards and validate the choices on the way. Each choice is pushed to the
 * JpContainerStepsForWizardPackagingMDF parent, which is asked to recompute the packaging price.
 * setTipologiaDiComponente has to run before initialize, which branches on the kind and
 * dereferences orderInfoGui and prodottoPro at once. The fabric colour panel jpSceltaTessuto is
 * moved between three host panels according to the current option.
 */
package valsavo.geniusweb.packaging;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import valsavo.awts.AwtsUtils;
import valsavo.awts.ImageObjectListItem;
import valsavo.awts.JdWait;
import valsavo.awts.JpMessage;
import valsavo.awts.JpObjectList;
import valsavo.awts.ObjectListItem;
import valsavo.awts.PanelsLayoutRevisitedHorizontal;
import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.awts.wizardInSteps.JpStepSingoloPerWizard;
import valsavo.commonsapp.packaging.ColorePerTemplate;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.SvgLayoutElement;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.commonsapp.packaging.TextInfoForPackaging;
import valsavo.exceptions.C_Exception;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.utils.SystemUtils;

import org.jdesktop.layout.GroupLayout;

public class JpStepSingoloForWizardPackagingMDF extends JpStepSingoloPerWizard {

  /**
   * Numeric kind of component this step edits, 0 until setTipologiaDiComponente runs. Values 1, 2,
   * 3, 6, 7 and 8 get their own label in getNomeComponenteFromIndexTipologia and their own SVG,
   * thumbnail and card logic throughout the class. isForCopertinaMDF also treats 4 as a cover.
   */
  private int tipologiaDiComponente;

  /**
   * Values the user confirmed on the personalisation card, captured by nextStepPressedInternal and
   * reset to null whenever the component ends up without personalisation. When no new packaging
   * choice is being created, initializeJpInputForSvgLayout reloads the form from this value once.
   */
  private PackagingInfoFromUser packagingInfoFromUser;
  /**
   * Owning wizard container. It receives every choice (double options, inner box type, the
   * cover-double step) and is asked for price updates. initialize sets it, so most handlers that
   * fire earlier find it null and skip their work.
   */
  private JpContainerStepsForWizardPackagingMDF parentContainer = null;
  JDialog parentDialog;
  PackagingConfiguration packagingConfiguration;
  /**
   * Candidate templates offered in jpPreviewTemplates; loadjpPreviewTemplate leaves the list empty
   * while this is null.
   */
  private ArrayList<TemplatePackaging> listaTemplates = null;
  /**
   * Fabric colours offered in jComboTessutoPerComponente. With more than one entry, initialize
   * adds a placeholder in front, and getSelectedColoreTessutoPerComponente reads that placeholder
   * as no choice.
   */
  private ArrayList<String> listaColoriTessutoPerComponente = null;
  private FormatoBookGenius formatoBookGenius;
  Integer idFormatoProdottoPro;
  /**
   * When false, the template thumbnails, double and inner-box radios and colour combo are
   * disabled, and thumbnail selection no longer triggers price updates.
   */
  private boolean editable = true;
  /**
   * True while a new packaging choice is being created. The personalisation radio is then
   * preselected, and values from previous steps are preferred over the stored
   * packagingInfoFromUser.
   */
  private boolean onPackagingChoiceCreation = false;
  /**
   * Indica se il packaging sarà creato (o modificato) direttamente nella compilazione dell'album.
   * Se false allora significa che stiamo modificando il packaging associato all'ordine.
   */
  private boolean onAlbumCreation = false;
  /**
   * One-shot guards consumed by initializeJpInputForSvgLayout. Each is cleared after its first
   * use, so returning to the form keeps the user's later edits instead of reloading the stored or
   * previous-step values.
   */
  private boolean packagingInfoFromUserToLoadFromPackagingChoiceOfParentContainer = true;
  private boolean packagingInfoFromUserToLoadFromPreviousSteps = true;
  private boolean coloreTessutoPerComponenteToLoadFromPreviousSteps = true;
  private String albumPath;
  private OrderInfoGui orderInfoGui;
  /**
   * Thumbnail list of templates, filled by loadjpPreviewTemplate. Its first selected item is what
   * getIdTemplate returns.
   */
  private JpObjectList jpPreviewTemplates;
  private String nomeProdotto;
  private ProdottoPro prodottoPro;
  /**
   * Usata a true solo per la copertina serigrafica del packaging MDF.
   */
  private boolean forCopertinaSerigraficaPerPackagingMDF = false;
  private boolean forScatolaSerigraficaPerPackagingMDF = false;
  /**
   * Usata a true quando in un packaging sono presenti sia la scatola che la copertina serigrafate.
   */
  private boolean scatolaEcopertinaSerigraficiInPackageMDF = false;
  /**
   * Indica se il prodotto è un Packaging Tradizionale completo con scatola e copertine svincolate.
   */
  private boolean isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati = false;
  /**
   * Background images shared by all instances and loaded by the first constructor. They must exist
   * before initComponents assigns them to the background labels.
   */
  private static ImageIcon iconSfondoR;
  private static ImageIcon iconSfondoForDouble;
  /**
   * Usata a true se non si vuole nessuna personalizzazione per il componente.
   */
  private boolean senzaPersonalizzazione = false;
  /**
   * Marks the double box and cover as serigraphed. isDoubleScatolaCopertinaSerigrafato sets it to
   * true whenever the SCODIX radio is selected; only resetImpostazioniDoubleSerigrafato or the
   * setter turn it back to false.
   */
  private boolean doubleScatolaCopertinaSerigrafato = false;

  /**
   * Set by setDoubleScatolaCopertinaSerigrafatoinProdComponibile. It routes setTemplate and
   * initializeJpInputForSvgLayout to the non-MDF template handling. It also stops
   * previousStepPressedInternal at the template list unless forScatolaMDFcomponibile is true.
   */
  private boolean doubleScatolaCopertinaSerigrafatoinProdComponibile = false;
  /**
   * Set to true by setDoubleScatolaCopertinaSerigrafatoinProdComponibile when the optional double
   * panel must stay visible; nothing in this class resets it.
   */
  private boolean forScatolaMDFcomponibile = false;
  /**
   * Se true la scelta del colore tessuto resta abilitata anche per la scatola serigrafica.
   */
  private boolean copertinaMDFesclusa = false;
  /**
   * The three panels that can host jpSceltaTessuto. A Swing component has a single parent, so
   * initialize, nextStepPressedInternal and sceltaTipoTemplateCambiata check membership through
   * AwtsUtils before removing or adding it.
   */
  JPanel panelForSceltaTessutoInStep1_sceltaTemplate;
  JPanel panelForSceltaTessutoInPersonalizzaTesti;
  JPanel panelForSceltaTessutoCopertinaSpecial;

  public JpStepSingoloForWizardPackagingMDF() {
    // The icons are loaded before initComponents because the background labels built there take
    // them. The null checks make the loading happen once per class rather than once per instance.
    if (iconSfondoR == null) {
      iconSfondoR = new ImageIcon(JpStepSingoloForWizardPackagingMDF.class.getResource("/valsavo/geniusweb/resources/MDF_sfondoR.jpg"));
    }
    if (iconSfondoForDouble == null) {
      iconSfondoForDouble = new ImageIcon(JpStepSingoloForWizardPackagingMDF.class.getResource("/valsavo/geniusweb/resources/MDF_sfondoForDouble.jpg"));
    }
    initComponents();
    panelForSceltaTessutoInStep1_sceltaTemplate = jpSceltaTessutoInStep1;
    panelForSceltaTessutoInPersonalizzaTesti = jpIntestazionePerPersonalizzaTesti;
    panelForSceltaTessutoCopertinaSpecial = jpSceltaTessutoInStepCopertinaSpecial;
    // setLabels runs here with tipologiaDiComponente still 0, so the headers show the default
    // SCATOLA until setVisible or a step change refreshes them.
    setHandCursorMouseToAllComponents();
    setLabels();

    // The preview list is created after initComponents and placed into jpSceltaTemplateInternal,
    // with deselection turned off and items centred 15 px apart.
    jpPreviewTemplates = new JpObjectList();

    jpSceltaTemplateInternal.add(jpPreviewTemplates, "");

    jpPreviewTemplates.setDeselectionEnabled(false);
    jpPreviewTemplates.setHorizontalSpace(15);
    jpPreviewTemplates.setCenteredDisposition(true);

    jpPreviewTemplates.addPropertyChangeListener(new PropertyChangeListener() {

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Only item-selection events whose source is a thumbnail count. They update the price only
        // while editable and after initialize has set the container.
        if (evt != null && evt.getPropertyName() != null && evt.getPropertyName().equals(JpObjectList.ACTION_ITEM_SELECTED)) {
          Object source = evt.getSource();
          if (source != null && source instanceof ImageObjectListItem && editable && parentContainer != null) {
            parentContainer.updatePrezzoPackaging();
          }
        }
      }
    });
  }

  public int getTipologiaDiComponente() {
    return tipologiaDiComponente;
  }

  public void setTipologiaDiComponente(int tipologiaDiComponente) {
    this.tipologiaDiComponente = tipologiaDiComponente;
    // Kinds other than 6 lose the inner-box photo/fabric card for good. Setting 6 later does not
    // restore it, and isForInternoScatolaWithSceltaFotograficoOrTessutoMDF then stays false. That
    // card was added first to this CardLayout, so it is the one shown initially, which is why
    // every other kind must drop it.
    if (tipologiaDiComponente != 6) {
      removeStepForSceltaInternoScatolaFotograficoOrTessuto();
    }
  }

  /**
   * Detaches the inner-box type card and lays the panel out again; any failure is printed and
   * ignored.
   */
  public void removeStepForSceltaInternoScatolaFotograficoOrTessuto() {
    try {
      remove(jpStep1_SceltaInternoScatolaFotograficoOrTessuto);
      validate();
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Wires the step to its order, container and product and configures the widgets for the current
   * tipologiaDiComponente. The order of work matters. First the double options are set up, then
   * the special cover card is kept or removed, then radios are disabled where editing is not
   * allowed. After that the serigraphy flags are stored, the template list is loaded, the fabric
   * combo is filled or detached, and finally the no-personalisation layout is applied.
   */
  public void initialize(

      OrderInfoGui orderInfoGui,
      JDialog parentDialog,
      String albumPath,
      PackagingConfiguration packagingConfiguration,
      JpContainerStepsForWizardPackagingMDF parentContainer,
      FormatoBookGenius formatoBookGenius,
      boolean forCopertinaSerigraficaPerPackagingMDF,
      boolean forScatolaSerigraficaPerPackagingMDF,
      ArrayList<TemplatePackaging> listaTemplates,
      boolean editable,
      boolean onPackagingChoiceCreation,
      boolean onAlbumCreation,
      ProdottoPro prodottoPro,
      Integer idFormatoProdottoPro,
      ArrayList<String> listaColoriTessutoPerComponente) {

    this.parentContainer = parentContainer;
    this.listaTemplates = listaTemplates;
    this.listaColoriTessutoPerComponente = listaColoriTessutoPerComponente;
    this.formatoBookGenius = formatoBookGenius;
    this.idFormatoProdottoPro = idFormatoProdottoPro;
    this.prodottoPro = prodottoPro;
    // The product name depends on the chosen language. It feeds setLabels, which switches the
    // header to DOUBLE for double products.
    setNomeProdotto(prodottoPro.getNomeProdotto(orderInfoGui.getLanguageScelto()));
    this.editable = editable;
    this.orderInfoGui = orderInfoGui;
    this.packagingConfiguration = packagingConfiguration;
    this.parentDialog = parentDialog;
    this.albumPath = albumPath;
    this.onPackagingChoiceCreation = onPackagingChoiceCreation;
    this.onAlbumCreation = onAlbumCreation;
    // Cached once, because setTemplate, the preview, the colour rules and the input form all
    // branch on it.
    isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati =
        prodottoPro.isWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati(idFormatoProdottoPro);

    // Kind 8, the parents' double cover. The optional yes/no panel and the format label are
    // hidden, and the radios are relabelled for covers. The coordinated and serigraphed options
    // appear only when the product offers non-photographic double covers and that specific option.
    if (tipologiaDiComponente == 8) {
      // mostra step per double scegliendo tra le possibili opzioni;
      jpDoubleOpzionale.setVisible(false);

      lbFormatoDouble.setVisible(false);
      jrbDoubleConScatolaCopertinaSCODIX.setVisible(false);
      jrbDoubleCopCoordinata.setText("Con Copertina Coordinata al libro");
      jrbDoubleCopSerigrafata.setText("Con Copertina Serigrafata");
      jrbDoubleConMDF.setText("Con Copertina in tessuto");
      jrbDoubleSenzaMDF.setText("Con Copertina personalizzata con foto");

      jrbDoubleCopCoordinata.setVisible(false);
      jrbDoubleCopSerigrafata.setVisible(false);
      if (prodottoPro.isWithCopertinaDoubleNonSoloFotografica(idFormatoProdottoPro, orderInfoGui.getFileProdotti())) {
        if (prodottoPro.isWithCopertinaDoubleCoordinata(idFormatoProdottoPro)) {
          jrbDoubleCopCoordinata.setVisible(true);
        }
        if (prodottoPro.isWithCopertinaDoubleSerigrafata(idFormatoProdottoPro, packagingConfiguration)) {
          jrbDoubleCopSerigrafata.setVisible(true);
        }
      }

      // Outside album creation the stored double choice is shown read-only.
      if (!onAlbumCreation) {
        jrbDoubleConMDF.setEnabled(false);
        jrbDoubleSenzaMDF.setEnabled(false);
        jrbDoubleCopCoordinata.setEnabled(false);
        jrbDoubleCopSerigrafata.setEnabled(false);
        jrbDoubleConScatolaCopertinaSCODIX.setEnabled(false);
        jrbDoubleConScatolaCopertinaCoordinata.setEnabled(false);
      }
      // For fly products the fabric option is hidden, and the coordinated option is forced visible
      // with a fabric wording, overriding the visibility computed above.
      if (prodottoPro.isForProdottoTipoFly()) {
        // quindi non può fare copertine tessuto
        jrbDoubleConMDF.setVisible(false);
        jrbDoubleCopCoordinata.setVisible(true);
        jrbDoubleCopCoordinata.setText("Copertina Coordinata in Tessuto");
      }
      // The coordinated box-and-cover option belongs to kind 7, so it is hidden for the double
      // cover.
      jrbDoubleConScatolaCopertinaCoordinata.setVisible(false);
    }
    else if (tipologiaDiComponente == 7) {
      // mostra step per double scegliendo tra le possibili opzioni;
      String formatoDouble = OpzioniGeniusStatic.getDescrizioneFormatoChiusoDoubleAccoppiato(formatoBookGenius.nome);
      // Kind 7, the parents' double box. The closed format description is derived from the book
      // format name. The yes/no panel is hidden when the product has the double coupled, and
      // checkDoubleOpzionale then shows the options directly.
      lbFormatoDouble.setText("Formato chiuso " + formatoDouble);
      jrbDoubleCopCoordinata.setVisible(false);
      jrbDoubleCopSerigrafata.setVisible(false);

      if (prodottoPro.isWithDoubleAccoppiato()) {
        jpDoubleOpzionale.setVisible(false);
      }

      // The yes/no answer is read-only outside album creation.
      if (!onAlbumCreation) {
        jrbDoubleOpzionaleSI.setEnabled(false);
        jrbDoubleOpzionaleNO.setEnabled(false);
      }
      // Fly products hide the fabric box; the others hide the coordinated box-and-cover option
      // instead, so only one of the two is offered.
      if (prodottoPro.isForProdottoTipoFly()) {
        // quindi non può fare scatole tessuto
        jrbDoubleConMDF.setVisible(false);
      }
      else {
        jrbDoubleConScatolaCopertinaCoordinata.setVisible(false);
      }
    }

    // **** STEP COPERTINA SPECIAL *****
    if (tipologiaDiComponente == 3 && prodottoPro.isForProdottoTipoFlyCopertinaSpecial()) {
      // Special fly covers use their own card, with a design picker fed from the extra-cover
      // directory. The template and personalisation cards are dropped and the fabric panel is
      // moved into that card. Every other case removes the special card instead.
      remove(jpStep1);
      remove(jpPersonalizzaTestiPerCampiTesto);
      jpStepSingoloCopertinaSpecialFly1.initiliaze(getDirExtraCopertinaSpecialFly());
      jpSceltaTessutoInStepCopertinaSpecial.add(jpSceltaTessuto, "");
    }
    else {
      remove(jpStep1_SceltaCopertinaFlySpecial);
    }

    // Syncs the double sub-options with the yes/no radios. While the yes/no panel is visible and
    // nothing is selected yet, the sub-options start hidden.
    checkDoubleOpzionale();

    // A broader lock: when not editable or not on album creation, every double radio is disabled,
    // including those that the kind-specific branches above left alone.
    if (!editable || !onAlbumCreation) {
      jrbDoubleOpzionaleSI.setEnabled(false);
      jrbDoubleOpzionaleNO.setEnabled(false);
      jrbDoubleConMDF.setEnabled(false);
      jrbDoubleSenzaMDF.setEnabled(false);
      jrbDoubleConScatolaCopertinaSCODIX.setEnabled(false);
      jrbDoubleCopCoordinata.setEnabled(false);
      jrbDoubleCopSerigrafata.setEnabled(false);
      jrbDoubleConScatolaCopertinaCoordinata.setEnabled(false);
    }

    // The inner-box type can change only during album creation.
    if (!onAlbumCreation) {
      jrbInternoScatolaFotografico.setEnabled(false);
      jrbInternoScatolaInTessutoMDF.setEnabled(false);
    }

    // Text edits in the form are reported straight to the container.
    jpInputForSvgLayout1.setListenerForInputTextAdvancedExternal(parentContainer);

    // Stored before the template loading below, which reads them through isForCopertinaMDF and the
    // serigraphy checks.
    this.forCopertinaSerigraficaPerPackagingMDF = forCopertinaSerigraficaPerPackagingMDF;
    this.forScatolaSerigraficaPerPackagingMDF = forScatolaSerigraficaPerPackagingMDF;
    // Labels get a fixed text-only template selection with no choice radios.
    if (tipologiaDiComponente == 1) {
      updateSceltaTemplateForEtichetteMDF();
    }

    // Plain MDF covers and inner boxes get the yes/no personalisation radios. Traditional complete
    // packaging and a serigraphed cover or box get a fixed template list without radios. Other
    // kinds, such as the plain box, load nothing here and wait for setTemplate or a radio click.
    if (!isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati
        && !forCopertinaSerigraficaPerPackagingMDF
        && !forScatolaSerigraficaPerPackagingMDF) {
      if (isForCopertinaMDF() || isForInternoScatolaMDF()) {
        updateSceltaTemplateForCopertinaOrInternoScatolaMDF(null, onPackagingChoiceCreation);
      }
    }
    else {
      updateSceltaTemplateForPackagingTradizionaleOrCopertinaSerigraficaPerPackagingMDF(null);
    }

    // The combo follows editability whether or not it is currently attached to a panel.
    jComboTessutoPerComponente.setEnabled(editable);

    // When the colour choice applies, the combo gets the Scegli un colore placeholder only for two
    // or more colours. For example, [Rosso, Blu] yields three entries with the placeholder at
    // index 0. [Rosso] yields just Rosso, which then counts as already chosen.
    if (isSceltaColoreTessutoPerComponenteAbilitata()) {

      if (this.listaColoriTessutoPerComponente != null && listaColoriTessutoPerComponente.size() > 0) {
        if (listaColoriTessutoPerComponente.size() > 1) {
          jComboTessutoPerComponente.addItem("Scegli un colore");
        }
        for (int i = 0; i < listaColoriTessutoPerComponente.size(); i++) {
          String currColorePerProdotto = listaColoriTessutoPerComponente.get(i);
          jComboTessutoPerComponente.addItem(currColorePerProdotto);
        }
      }
    }
    else {
      // When the colour choice does not apply, jpSceltaTessuto is detached from whichever of the
      // two step panels holds it, and both panels are revalidated.
      if (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInPersonalizzaTesti, jpSceltaTessuto)) {
        panelForSceltaTessutoInPersonalizzaTesti.remove(jpSceltaTessuto);
      }
      if (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInStep1_sceltaTemplate, jpSceltaTessuto)) {
        panelForSceltaTessutoInStep1_sceltaTemplate.remove(jpSceltaTessuto);
      }
      panelForSceltaTessutoInPersonalizzaTesti.validate();
      panelForSceltaTessutoInStep1_sceltaTemplate.validate();
    }

    /************ senzaPersonalizzazione *************/
    if (senzaPersonalizzazione) {
      // No-personalisation mode hides the template list and the choice radios and enlarges the
      // spacer and combo font. It then selects the hidden no-personalisation radio and runs its
      // handler directly, so the list, price and fabric panel react as after a click. paint then
      // resizes the header to match.
      jpSpace.setVisible(false);

      jpSpace2.setPreferredSize(new Dimension(90, 90));

      jpSceltaTemplateInternal.setVisible(false);
      jComboTessutoPerComponente.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
      jrbPackagingSoloTesti.setVisible(false);
      jrbPackagingConGrafica.setVisible(false);
      jrbNonVoglioLaPersonalizzazione.setSelected(true);
      jrbNonVoglioLaPersonalizzazione.setVisible(false);
      jrbNonVoglioLaPersonalizzazioneActionPerformed(null);
    }
  }

  /**
   * In no-personalisation mode the header is resized on every paint to a square as tall as
   * jpSceltaTemplate. The combo's FlowLayout vertical gap becomes half that height minus 10. For a
   * height of 300 the header becomes 300 x 300 with a gap of 140, which roughly centres the combo.
   * Before layout the height is 0 and nothing changes.
   */
  @Override
  public void paint(Graphics g) {
    if (senzaPersonalizzazione) {
      int h = jpSceltaTemplate.getHeight();
      if (h > 0) {
        Dimension newSize = new Dimension(h, h);
        jpFilterForTemplate.setMaximumSize(newSize);
        jpFilterForTemplate.setPreferredSize(newSize);
        LayoutManager layout = jpSceltaTessuto.getLayout();
        if (layout instanceof FlowLayout) {
          FlowLayout flowLayout = (FlowLayout) layout;
          flowLayout.getVgap();
          flowLayout.setVgap(h / 2 - 10);
        }
        jpSceltaTemplate.revalidate();
        jpSceltaTemplate.repaint();
        jpSceltaTemplate.doLayout();
      }
    }

    super.paint(g);
  }

  /**
   * Caso MDF per le etichette: si nasconde la scelta del tipo di grafica e si selezionano i template solo testi.
   */
  private void updateSceltaTemplateForEtichetteMDF() {
    jrbNonVoglioLaPersonalizzazione.setVisible(false);
    jrbPackagingConGrafica.setVisible(false);
    jrbPackagingSoloTesti.setVisible(false);
    jbShowAnteprimaMontaggio.setVisible(false);
    jComboTessutoPerComponente.setVisible(false);
    // Selecting a radio programmatically does not fire its action listener. The handler is
    // therefore invoked directly, to load the text-only templates when editable and to place the
    // fabric panel.
    jrbPackagingSoloTesti.setSelected(true);
    jrbPackagingSoloTestiActionPerformed(null);
  }

  /**
   * Caso per la scatola e copertina DOUBLE serigrafate: si nasconde la scelta del tipo di grafica.
   */
  private void updateSceltaTemplateDoubleScatolaAndCopertinaScodix() {
    jrbNonVoglioLaPersonalizzazione.setVisible(false);
    jrbPackagingConGrafica.setVisible(false);
    jrbPackagingSoloTesti.setVisible(false);
    jbShowAnteprimaMontaggio.setVisible(false);
    jComboTessutoPerComponente.setVisible(false);
    // Same sequence as for labels: the hidden text-only radio is selected and its handler is run
    // directly.
    jrbPackagingSoloTesti.setSelected(true);
    jrbPackagingSoloTestiActionPerformed(null);
  }

  /**
   * Caso solo per il tradizionale e copertina serigrafata per la copertina del tradizionale MDF
   * 
   * @param templatePackaging template per l'eventuale preselezione
   */
  private void updateSceltaTemplateForPackagingTradizionaleOrCopertinaSerigraficaPerPackagingMDF(TemplatePackaging templatePackaging) {
    jrbNonVoglioLaPersonalizzazione.setVisible(false);
    jrbPackagingConGrafica.setVisible(false);
    jrbPackagingSoloTesti.setVisible(false);
    // The text-only radio is selected while hidden, so loadjpPreviewTemplate lists the text-only
    // templates (all templates for an MDF cover or inner box) and preselects the given id, or
    // nothing when templatePackaging is null.
    jrbPackagingSoloTesti.setSelected(true);
    Integer idToSelect = null;
    if (templatePackaging != null) {
      idToSelect = templatePackaging.getId();
    }
    loadjpPreviewTemplate(idToSelect);
  }

  /**
   * The graphics radio is hidden. The selection is personalisation when a template is given or a
   * new choice is being created, and no personalisation otherwise. With personalisation, every
   * template in listaTemplates is listed. With no personalisation the list stays empty, because
   * none of the filters in loadjpPreviewTemplate match.
   */
  private void updateSceltaTemplateForCopertinaOrInternoScatolaMDF(TemplatePackaging templatePackaging, boolean onPackagingChoiceCreation) {
    jrbPackagingConGrafica.setVisible(false);
    jrbNonVoglioLaPersonalizzazione.setEnabled(editable);
    jrbPackagingSoloTesti.setEnabled(editable);
    jrbPackagingSoloTesti.setText("Voglio la personalizzazione");

    Integer idToSelect = null;
    if (templatePackaging != null) {
      idToSelect = templatePackaging.getId();
      jrbPackagingSoloTesti.setSelected(true);
    }
    else if (onPackagingChoiceCreation) {
      jrbPackagingSoloTesti.setSelected(true);
    }
    else {
      jrbNonVoglioLaPersonalizzazione.setSelected(true);
    }

    loadjpPreviewTemplate(idToSelect);
  }

  /**
   * Returns the design directory for special fly covers: poaddons, packaging and extraCopertina
   * under the parent of the application path, followed by the book orientation from the product
   * format. Any exception, for example a path without a parent or a missing product format, yields
   * an empty string.
   */
  private String getDirExtraCopertinaSpecialFly() {
    String result = "";
    try {
      String orderInfoGuiAppPath = orderInfoGui.getApplicationPath();
      orderInfoGuiAppPath = (new File(orderInfoGuiAppPath)).getParentFile().getAbsolutePath();
      RecursiveFileVital poAddonsDir = new RecursiveFileVital(orderInfoGuiAppPath + "/" + "poaddons");
      RecursiveFileVital dirForPackagingInPoaddons = new RecursiveFileVital(poAddonsDir.getAbsolutePath(), "packaging");
      RecursiveFileVital dirForCopertinaExtraInPackaging =
          new RecursiveFileVital(dirForPackagingInPoaddons.getAbsolutePath(), "extraCopertina");
      String orientamentoBook = prodottoPro.getFormatoBookGenius(idFormatoProdottoPro).getFormatoOrizzontaleVerticaleOrQuadrato();
      result = dirForCopertinaExtraInPackaging.getAbsolutePath() + File.separator + orientamentoBook;
    }
    catch (Exception e) {
      result = "";
    }
    return result;
  }

  /**
   * Hand cursor on every clickable choice; thumbnail items created later get theirs in
   * loadjpPreviewTemplate.
   */
  private void setHandCursorMouseToAllComponents() {
    SystemUtils.setHandCursorMouse(imageItemForTemplatePreview);

    jrbPackagingSoloTesti.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbPackagingConGrafica.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbNonVoglioLaPersonalizzazione.setCursor(new Cursor(Cursor.HAND_CURSOR));

    jrbDoubleConMDF.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbDoubleConScatolaCopertinaSCODIX.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbDoubleSenzaMDF.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbDoubleOpzionaleNO.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbDoubleOpzionaleSI.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbDoubleCopCoordinata.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbDoubleCopSerigrafata.setCursor(new Cursor(Cursor.HAND_CURSOR));

    jrbInternoScatolaFotografico.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jrbInternoScatolaInTessutoMDF.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jbShowAnteprimaMontaggio.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jComboTessutoPerComponente.setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  /**
   * Builds the four top-level cards in this order: the inner-box choice (card4), then jpStep1,
   * then the special fly cover (card6), then the text personalisation (card2). jpStep1 has its own
   * CardLayout holding the template list (card3) and the double options (card4). CardLayout first
   * shows the first card added, which is the inner-box choice unless setTipologiaDiComponente
   * removes it. Card names repeat inside jpStep1, so navigation uses AwtsUtils with the component
   * itself rather than names.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    groupButtonForFilter = new ButtonGroup();
    groupButtonForDouble = new ButtonGroup();
    groupButtonForInternoScatola = new ButtonGroup();
    groupButtonForDoubleOpzionale = new ButtonGroup();
    jpStep1_SceltaInternoScatolaFotograficoOrTessuto = new JPanel();
    jpEmpty3 = new JPanel();
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal = new JPanel();
    lbNameOfComponentForInternoScatola = new JLabel();
    jpEmpty5 = new JPanel();
    jrbInternoScatolaInTessutoMDF = new JRadioButton();
    jrbInternoScatolaFotografico = new JRadioButton();
    jpEmpty6 = new JPanel();
    lbSfondo2 = new JLabel();
    jpStep1 = new JPanel();
    jpSceltaTemplate = new JPanel();
    jpFilterForTemplate = new JPanel();
    lbSfondo = new JLabel();
    jpSpace2 = new JPanel();
    lbNameOfComponentForSceltaTemplate = new JLabel();
    jpSpace = new JPanel();
    jrbPackagingSoloTesti = new JRadioButton();
    jrbPackagingConGrafica = new JRadioButton();
    jrbNonVoglioLaPersonalizzazione = new JRadioButton();
    jpSceltaTessutoInStep1 = new JPanel();
    jpSceltaTemplateInternal = new JPanel();
    jpSceltaDouble = new JPanel();
    jpEmpty = new JPanel();
    lbNameOfComponentForDouble = new JLabel();
    lbFormatoDouble = new JLabel();
    jpDoubleOpzionale = new JPanel();
    jpEmpty7 = new JPanel();
    jrbDoubleOpzionaleNO = new JRadioButton();
    jrbDoubleOpzionaleSI = new JRadioButton();
    jpSceltaDoubleInternal = new JPanel();
    jpEmpty2 = new JPanel();
    jrbDoubleSenzaMDF = new JRadioButton();
    jrbDoubleConMDF = new JRadioButton();
    jrbDoubleConScatolaCopertinaSCODIX = new JRadioButton();
    jrbDoubleConScatolaCopertinaCoordinata = new JRadioButton();
    jrbDoubleCopCoordinata = new JRadioButton();
    jrbDoubleCopSerigrafata = new JRadioButton();
    jpEmpty1 = new JPanel();
    lbSfondo1 = new JLabel();
    jpStep1_SceltaCopertinaFlySpecial = new JPanel();
    jpFilterForTemplate1 = new JPanel();
    lbSfondo4 = new JLabel();
    jpSpace3 = new JPanel();
    lbNameOfComponentForCopertinaSpecial = new JLabel();
    jpSpace6 = new JPanel();
    jpSpace4 = new JPanel();
    jpSpace5 = new JPanel();
    lbNameOfComponentForCopertinaSpecial1 = new JLabel();
    jpSceltaTessutoInStepCopertinaSpecial = new JPanel();
    jpStepSingoloCopertinaSpecialFly1 = new JpStepSingoloCopertinaSpecialFly();
    jpPersonalizzaTestiPerCampiTesto = new JPanel();
    jpIntestazionePerPersonalizzaTesti = new JPanel();
    jpIntestazionePerPersonalizzaTestiInternal = new JPanel();
    lbNameOfComponentForQuestionario = new JLabel();
    jbShowAnteprimaMontaggio = new JButton();
    imageItemForTemplatePreview = new ImageObjectListItem();
    lbSfondo3 = new JLabel();
    jpSceltaTessuto = new JPanel();
    jComboTessutoPerComponente = new JComboBox<String>();
    jpInputForSvgLayout1 = new JpInputForSvgLayout();

    // Each card fills the whole panel, and only one is visible at a time.
    setBackground(new Color(255, 255, 255));
    setLayout(new CardLayout());

    jpStep1_SceltaInternoScatolaFotograficoOrTessuto.setOpaque(false);
    jpStep1_SceltaInternoScatolaFotograficoOrTessuto.setLayout(new PanelsLayoutRevisitedVertical());

    jpEmpty3.setOpaque(false);

    // The empty spacer panels use GroupLayout only to give themselves a size, here 1118 wide and
    // able to stretch.
    GroupLayout jpEmpty3Layout = new GroupLayout(jpEmpty3);
    jpEmpty3.setLayout(jpEmpty3Layout);
    jpEmpty3Layout.setHorizontalGroup(
        jpEmpty3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 1118, Short.MAX_VALUE)
    );
    jpEmpty3Layout.setVerticalGroup(
        jpEmpty3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
    );

    jpStep1_SceltaInternoScatolaFotograficoOrTessuto.add(jpEmpty3);

    // Fixed 95 px height for the row with the inner-box label and its two radios; the 25 px
    // vertical gap of its FlowLayout places them inside that height.
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.setMaximumSize(new Dimension(95, 95));
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.setMinimumSize(new Dimension(95, 95));
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.setOpaque(false);
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.setPreferredSize(new Dimension(95, 95));
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 25));

    lbNameOfComponentForInternoScatola.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
    lbNameOfComponentForInternoScatola.setForeground(new Color(255, 153, 0));
    lbNameOfComponentForInternoScatola.setText("INTERNO SCATOLA");
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.add(lbNameOfComponentForInternoScatola);

    jpEmpty5.setOpaque(false);
    jpEmpty5.setPreferredSize(new Dimension(40, 40));

    GroupLayout jpEmpty5Layout = new GroupLayout(jpEmpty5);
    jpEmpty5.setLayout(jpEmpty5Layout);
    jpEmpty5Layout.setHorizontalGroup(
        jpEmpty5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
    );
    jpEmpty5Layout.setVerticalGroup(
        jpEmpty5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
    );

    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.add(jpEmpty5);

    // The inner-box radios share groupButtonForInternoScatola, so at most one is selected.
    // nextStepPressedInternal refuses to continue while neither is selected on that card.
    groupButtonForInternoScatola.add(jrbInternoScatolaInTessutoMDF);
    jrbInternoScatolaInTessutoMDF.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbInternoScatolaInTessutoMDF.setForeground(new Color(102, 102, 102));
    jrbInternoScatolaInTessutoMDF.setText("In Tessuto");
    jrbInternoScatolaInTessutoMDF.setFocusPainted(false);
    jrbInternoScatolaInTessutoMDF.setOpaque(false);
    jrbInternoScatolaInTessutoMDF.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbInternoScatolaInTessutoMDFActionPerformed(evt);
      }
    });
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.add(jrbInternoScatolaInTessutoMDF);

    groupButtonForInternoScatola.add(jrbInternoScatolaFotografico);
    jrbInternoScatolaFotografico.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbInternoScatolaFotografico.setForeground(new Color(102, 102, 102));
    jrbInternoScatolaFotografico.setText("Fotografico");
    jrbInternoScatolaFotografico.setFocusPainted(false);
    jrbInternoScatolaFotografico.setOpaque(false);
    jrbInternoScatolaFotografico.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbInternoScatolaFotograficoActionPerformed(evt);
      }
    });
    jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal.add(jrbInternoScatolaFotografico);

    jpStep1_SceltaInternoScatolaFotograficoOrTessuto.add(jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal);

    jpEmpty6.setOpaque(false);

    GroupLayout jpEmpty6Layout = new GroupLayout(jpEmpty6);
    jpEmpty6.setLayout(jpEmpty6Layout);
    jpEmpty6Layout.setHorizontalGroup(
        jpEmpty6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 1118, Short.MAX_VALUE)
    );
    jpEmpty6Layout.setVerticalGroup(
        jpEmpty6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 515, Short.MAX_VALUE)
    );

    jpStep1_SceltaInternoScatolaFotograficoOrTessuto.add(jpEmpty6);

    lbSfondo2.setIcon(iconSfondoForDouble);
    lbSfondo2.setName("_sfondoS_");
    jpStep1_SceltaInternoScatolaFotograficoOrTessuto.add(lbSfondo2);

    // First card added, hence the one initially visible.
    add(jpStep1_SceltaInternoScatolaFotograficoOrTessuto, "card4");

    jpStep1.setOpaque(false);
    // jpStep1 is itself a CardLayout, switching between the template list and the double options.
    jpStep1.setLayout(new CardLayout());

    jpSceltaTemplate.setBackground(new Color(255, 255, 255));
    jpSceltaTemplate.setLayout(new PanelsLayoutRevisitedVertical());

    // Header strip fixed at 50 px; paint enlarges it to a square when there is no personalisation.
    jpFilterForTemplate.setMaximumSize(new Dimension(50, 50));
    jpFilterForTemplate.setMinimumSize(new Dimension(50, 50));
    jpFilterForTemplate.setOpaque(false);
    jpFilterForTemplate.setPreferredSize(new Dimension(50, 50));
    jpFilterForTemplate.setLayout(new PanelsLayoutRevisitedHorizontal());

    lbSfondo.setIcon(iconSfondoR);
    lbSfondo.setName("_sfondoS_");
    jpFilterForTemplate.add(lbSfondo);

    jpSpace2.setMinimumSize(new Dimension(1, 1));
    jpSpace2.setOpaque(false);
    jpSpace2.setPreferredSize(new Dimension(45, 45));

    GroupLayout jpSpace2Layout = new GroupLayout(jpSpace2);
    jpSpace2.setLayout(jpSpace2Layout);
    jpSpace2Layout.setHorizontalGroup(
        jpSpace2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 70, Short.MAX_VALUE)
    );
    jpSpace2Layout.setVerticalGroup(
        jpSpace2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 50, Short.MAX_VALUE)
    );

    jpFilterForTemplate.add(jpSpace2);

    lbNameOfComponentForSceltaTemplate.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
    lbNameOfComponentForSceltaTemplate.setForeground(new Color(255, 153, 0));
    lbNameOfComponentForSceltaTemplate.setText("jlNameOfComponent");
    jpFilterForTemplate.add(lbNameOfComponentForSceltaTemplate);

    jpSpace.setMinimumSize(new Dimension(1, 1));
    jpSpace.setOpaque(false);
    jpSpace.setPreferredSize(new Dimension(45, 45));

    GroupLayout jpSpaceLayout = new GroupLayout(jpSpace);
    jpSpace.setLayout(jpSpaceLayout);
    jpSpaceLayout.setHorizontalGroup(
        jpSpaceLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 70, Short.MAX_VALUE)
    );
    jpSpaceLayout.setVerticalGroup(
        jpSpaceLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 50, Short.MAX_VALUE)
    );

    jpFilterForTemplate.add(jpSpace);

    // The three filter radios share groupButtonForFilter. resetSceltaTemplate clears the group and
    // leaves none selected, which also empties the template list.
    groupButtonForFilter.add(jrbPackagingSoloTesti);
    jrbPackagingSoloTesti.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbPackagingSoloTesti.setForeground(new Color(102, 102, 102));
    jrbPackagingSoloTesti.setText("Packaging solo Testi");
    jrbPackagingSoloTesti.setFocusPainted(false);
    jrbPackagingSoloTesti.setOpaque(false);
    jrbPackagingSoloTesti.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbPackagingSoloTestiActionPerformed(evt);
      }
    });
    jpFilterForTemplate.add(jrbPackagingSoloTesti);

    groupButtonForFilter.add(jrbPackagingConGrafica);
    jrbPackagingConGrafica.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbPackagingConGrafica.setForeground(new Color(102, 102, 102));
    jrbPackagingConGrafica.setText("Packaging con Grafica");
    jrbPackagingConGrafica.setFocusPainted(false);
    jrbPackagingConGrafica.setOpaque(false);
    jrbPackagingConGrafica.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbPackagingConGraficaActionPerformed(evt);
      }
    });
    jpFilterForTemplate.add(jrbPackagingConGrafica);

    groupButtonForFilter.add(jrbNonVoglioLaPersonalizzazione);
    jrbNonVoglioLaPersonalizzazione.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbNonVoglioLaPersonalizzazione.setForeground(new Color(102, 102, 102));
    jrbNonVoglioLaPersonalizzazione.setText("Non voglio la personalizzazione");
    jrbNonVoglioLaPersonalizzazione.setFocusPainted(false);
    jrbNonVoglioLaPersonalizzazione.setOpaque(false);
    jrbNonVoglioLaPersonalizzazione.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbNonVoglioLaPersonalizzazioneActionPerformed(evt);
      }
    });
    jpFilterForTemplate.add(jrbNonVoglioLaPersonalizzazione);

    // Host for jpSceltaTessuto on the template card, used when no personalisation is chosen.
    jpSceltaTessutoInStep1.setMinimumSize(new Dimension(90, 90));
    jpSceltaTessutoInStep1.setOpaque(false);
    jpSceltaTessutoInStep1.setPreferredSize(new Dimension(170, 170));
    jpSceltaTessutoInStep1.setLayout(new CardLayout());
    jpFilterForTemplate.add(jpSceltaTessutoInStep1);

    jpSceltaTemplate.add(jpFilterForTemplate);

    // Holds jpPreviewTemplates, which the constructor adds.
    jpSceltaTemplateInternal.setOpaque(false);
    jpSceltaTemplateInternal.setPreferredSize(new Dimension(300, 300));
    jpSceltaTemplateInternal.setLayout(new PanelsLayoutRevisitedVertical());
    jpSceltaTemplate.add(jpSceltaTemplateInternal);

    jpStep1.add(jpSceltaTemplate, "card3");

    jpSceltaDouble.setOpaque(false);
    jpSceltaDouble.setLayout(new PanelsLayoutRevisitedVertical());

    jpEmpty.setMaximumSize(new Dimension(150, 150));
    jpEmpty.setMinimumSize(new Dimension(150, 150));
    jpEmpty.setOpaque(false);
    jpEmpty.setPreferredSize(new Dimension(150, 150));

    GroupLayout jpEmptyLayout = new GroupLayout(jpEmpty);
    jpEmpty.setLayout(jpEmptyLayout);
    jpEmptyLayout.setHorizontalGroup(
        jpEmptyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 1118, Short.MAX_VALUE)
    );
    jpEmptyLayout.setVerticalGroup(
        jpEmptyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 150, Short.MAX_VALUE)
    );

    jpSceltaDouble.add(jpEmpty);

    lbNameOfComponentForDouble.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
    lbNameOfComponentForDouble.setForeground(new Color(255, 153, 0));
    lbNameOfComponentForDouble.setHorizontalAlignment(SwingConstants.CENTER);
    lbNameOfComponentForDouble.setText("Album per genitori(Double)");
    jpSceltaDouble.add(lbNameOfComponentForDouble);

    lbFormatoDouble.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
    lbFormatoDouble.setForeground(new Color(255, 153, 0));
    lbFormatoDouble.setHorizontalAlignment(SwingConstants.CENTER);
    lbFormatoDouble.setText("formato");
    jpSceltaDouble.add(lbFormatoDouble);

    // Yes/no row for the optional double. It is visible by default and hidden by initialize for
    // coupled products or by the componibile set-up.
    jpDoubleOpzionale.setMaximumSize(new Dimension(95, 95));
    jpDoubleOpzionale.setMinimumSize(new Dimension(95, 95));
    jpDoubleOpzionale.setOpaque(false);
    jpDoubleOpzionale.setPreferredSize(new Dimension(95, 95));
    jpDoubleOpzionale.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 25));

    jpEmpty7.setOpaque(false);
    jpEmpty7.setPreferredSize(new Dimension(40, 40));

    GroupLayout jpEmpty7Layout = new GroupLayout(jpEmpty7);
    jpEmpty7.setLayout(jpEmpty7Layout);
    jpEmpty7Layout.setHorizontalGroup(
        jpEmpty7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
    );
    jpEmpty7Layout.setVerticalGroup(
        jpEmpty7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
    );

    jpDoubleOpzionale.add(jpEmpty7);

    // groupButtonForDoubleOpzionale makes yes and no exclusive; checkDoubleOpzionale shows the
    // sub-options only for yes.
    groupButtonForDoubleOpzionale.add(jrbDoubleOpzionaleNO);
    jrbDoubleOpzionaleNO.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbDoubleOpzionaleNO.setForeground(new Color(102, 102, 102));
    jrbDoubleOpzionaleNO.setText("NON desidero gli album per i genitori");
    jrbDoubleOpzionaleNO.setFocusPainted(false);
    jrbDoubleOpzionaleNO.setOpaque(false);
    jrbDoubleOpzionaleNO.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbDoubleOpzionaleNOActionPerformed(evt);
      }
    });
    jpDoubleOpzionale.add(jrbDoubleOpzionaleNO);

    groupButtonForDoubleOpzionale.add(jrbDoubleOpzionaleSI);
    jrbDoubleOpzionaleSI.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbDoubleOpzionaleSI.setForeground(new Color(102, 102, 102));
    jrbDoubleOpzionaleSI.setText("Desidero gli album per i genitori");
    jrbDoubleOpzionaleSI.setFocusPainted(false);
    jrbDoubleOpzionaleSI.setOpaque(false);
    jrbDoubleOpzionaleSI.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbDoubleOpzionaleSIActionPerformed(evt);
      }
    });
    jpDoubleOpzionale.add(jrbDoubleOpzionaleSI);

    jpSceltaDouble.add(jpDoubleOpzionale);

    jpSceltaDoubleInternal.setMaximumSize(new Dimension(95, 95));
    jpSceltaDoubleInternal.setMinimumSize(new Dimension(95, 95));
    jpSceltaDoubleInternal.setOpaque(false);
    jpSceltaDoubleInternal.setPreferredSize(new Dimension(95, 95));
    jpSceltaDoubleInternal.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 25));

    jpEmpty2.setOpaque(false);
    jpEmpty2.setPreferredSize(new Dimension(40, 40));

    GroupLayout jpEmpty2Layout = new GroupLayout(jpEmpty2);
    jpEmpty2.setLayout(jpEmpty2Layout);
    jpEmpty2Layout.setHorizontalGroup(
        jpEmpty2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
    );
    jpEmpty2Layout.setVerticalGroup(
        jpEmpty2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
    );

    jpSceltaDoubleInternal.add(jpEmpty2);

    // All six double options share groupButtonForDouble, so selecting one clears the others,
    // including the serigraphed SCODIX option. clearCopertinaDoubleSelection empties the whole
    // group.
    groupButtonForDouble.add(jrbDoubleSenzaMDF);
    jrbDoubleSenzaMDF.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbDoubleSenzaMDF.setForeground(new Color(102, 102, 102));
    jrbDoubleSenzaMDF.setText("Senza scatola");
    jrbDoubleSenzaMDF.setFocusPainted(false);
    jrbDoubleSenzaMDF.setOpaque(false);
    jrbDoubleSenzaMDF.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbDoubleSenzaMDFActionPerformed(evt);
      }
    });
    jpSceltaDoubleInternal.add(jrbDoubleSenzaMDF);

    groupButtonForDouble.add(jrbDoubleConMDF);
    jrbDoubleConMDF.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbDoubleConMDF.setForeground(new Color(102, 102, 102));
    jrbDoubleConMDF.setText("Con Scatola in tessuto");
    jrbDoubleConMDF.setFocusPainted(false);
    jrbDoubleConMDF.setOpaque(false);
    jrbDoubleConMDF.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbDoubleConMDFActionPerformed(evt);
      }
    });
    jpSceltaDoubleInternal.add(jrbDoubleConMDF);

    groupButtonForDouble.add(jrbDoubleConScatolaCopertinaSCODIX);
    jrbDoubleConScatolaCopertinaSCODIX.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbDoubleConScatolaCopertinaSCODIX.setForeground(new Color(102, 102, 102));
    jrbDoubleConScatolaCopertinaSCODIX.setText("Con Scatola e Copertina Serigrafate");
    jrbDoubleConScatolaCopertinaSCODIX.setFocusPainted(false);
    jrbDoubleConScatolaCopertinaSCODIX.setOpaque(false);
    jrbDoubleConScatolaCopertinaSCODIX.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbDoubleConScatolaCopertinaSCODIXActionPerformed(evt);
      }
    });
    jpSceltaDoubleInternal.add(jrbDoubleConScatolaCopertinaSCODIX);

    groupButtonForDouble.add(jrbDoubleConScatolaCopertinaCoordinata);
    jrbDoubleConScatolaCopertinaCoordinata.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbDoubleConScatolaCopertinaCoordinata.setForeground(new Color(102, 102, 102));
    jrbDoubleConScatolaCopertinaCoordinata.setText("Con Scatola e Copertina Coordinate");
    jrbDoubleConScatolaCopertinaCoordinata.setFocusPainted(false);
    jrbDoubleConScatolaCopertinaCoordinata.setOpaque(false);
    jrbDoubleConScatolaCopertinaCoordinata.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbDoubleConScatolaCopertinaCoordinataActionPerformed(evt);
      }
    });
    jpSceltaDoubleInternal.add(jrbDoubleConScatolaCopertinaCoordinata);

    groupButtonForDouble.add(jrbDoubleCopCoordinata);
    jrbDoubleCopCoordinata.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbDoubleCopCoordinata.setForeground(new Color(102, 102, 102));
    jrbDoubleCopCoordinata.setText("Con Copertina Coordinata al libro");
    jrbDoubleCopCoordinata.setFocusPainted(false);
    jrbDoubleCopCoordinata.setOpaque(false);
    jrbDoubleCopCoordinata.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbDoubleCopCoordinataActionPerformed(evt);
      }
    });
    jpSceltaDoubleInternal.add(jrbDoubleCopCoordinata);

    groupButtonForDouble.add(jrbDoubleCopSerigrafata);
    jrbDoubleCopSerigrafata.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jrbDoubleCopSerigrafata.setForeground(new Color(102, 102, 102));
    jrbDoubleCopSerigrafata.setText("Con Copertina Serigrafata");
    jrbDoubleCopSerigrafata.setFocusPainted(false);
    jrbDoubleCopSerigrafata.setOpaque(false);
    jrbDoubleCopSerigrafata.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jrbDoubleCopSerigrafataActionPerformed(evt);
      }
    });
    jpSceltaDoubleInternal.add(jrbDoubleCopSerigrafata);

    jpSceltaDouble.add(jpSceltaDoubleInternal);

    jpEmpty1.setOpaque(false);

    GroupLayout jpEmpty1Layout = new GroupLayout(jpEmpty1);
    jpEmpty1.setLayout(jpEmpty1Layout);
    jpEmpty1Layout.setHorizontalGroup(
        jpEmpty1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 1118, Short.MAX_VALUE)
    );
    jpEmpty1Layout.setVerticalGroup(
        jpEmpty1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
    );

    jpSceltaDouble.add(jpEmpty1);

    lbSfondo1.setIcon(iconSfondoForDouble);
    lbSfondo1.setName("_sfondoS_");
    jpSceltaDouble.add(lbSfondo1);

    jpStep1.add(jpSceltaDouble, "card4");

    add(jpStep1, "card5");

    // Special fly cover card: a header with its own fabric host, followed by the design picker
    // jpStepSingoloCopertinaSpecialFly1.
    jpStep1_SceltaCopertinaFlySpecial.setOpaque(false);
    jpStep1_SceltaCopertinaFlySpecial.setPreferredSize(new Dimension(300, 300));
    jpStep1_SceltaCopertinaFlySpecial.setLayout(new PanelsLayoutRevisitedVertical());

    jpFilterForTemplate1.setMaximumSize(new Dimension(50, 50));
    jpFilterForTemplate1.setMinimumSize(new Dimension(50, 50));
    jpFilterForTemplate1.setOpaque(false);
    jpFilterForTemplate1.setPreferredSize(new Dimension(50, 50));
    jpFilterForTemplate1.setLayout(new PanelsLayoutRevisitedHorizontal());

    lbSfondo4.setIcon(iconSfondoR);
    lbSfondo4.setName("_sfondoS_");
    jpFilterForTemplate1.add(lbSfondo4);

    jpSpace3.setMinimumSize(new Dimension(1, 1));
    jpSpace3.setOpaque(false);
    jpSpace3.setPreferredSize(new Dimension(45, 45));

    GroupLayout jpSpace3Layout = new GroupLayout(jpSpace3);
    jpSpace3.setLayout(jpSpace3Layout);
    jpSpace3Layout.setHorizontalGroup(
        jpSpace3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 92, Short.MAX_VALUE)
    );
    jpSpace3Layout.setVerticalGroup(
        jpSpace3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 50, Short.MAX_VALUE)
    );

    jpFilterForTemplate1.add(jpSpace3);

    lbNameOfComponentForCopertinaSpecial.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
    lbNameOfComponentForCopertinaSpecial.setForeground(new Color(255, 153, 0));
    lbNameOfComponentForCopertinaSpecial.setText("Copertina Design");
    lbNameOfComponentForCopertinaSpecial.setToolTipText("");
    jpFilterForTemplate1.add(lbNameOfComponentForCopertinaSpecial);

    jpSpace6.setMinimumSize(new Dimension(1, 1));
    jpSpace6.setOpaque(false);
    jpSpace6.setPreferredSize(new Dimension(45, 45));

    GroupLayout jpSpace6Layout = new GroupLayout(jpSpace6);
    jpSpace6.setLayout(jpSpace6Layout);
    jpSpace6Layout.setHorizontalGroup(
        jpSpace6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 92, Short.MAX_VALUE)
    );
    jpSpace6Layout.setVerticalGroup(
        jpSpace6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 50, Short.MAX_VALUE)
    );

    jpFilterForTemplate1.add(jpSpace6);

    jpSpace4.setMinimumSize(new Dimension(1, 1));
    jpSpace4.setOpaque(false);
    jpSpace4.setPreferredSize(new Dimension(45, 45));

    GroupLayout jpSpace4Layout = new GroupLayout(jpSpace4);
    jpSpace4.setLayout(jpSpace4Layout);
    jpSpace4Layout.setHorizontalGroup(
        jpSpace4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 92, Short.MAX_VALUE)
    );
    jpSpace4Layout.setVerticalGroup(
        jpSpace4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 50, Short.MAX_VALUE)
    );

    jpFilterForTemplate1.add(jpSpace4);

    jpSpace5.setMinimumSize(new Dimension(1, 1));
    jpSpace5.setOpaque(false);
    jpSpace5.setPreferredSize(new Dimension(45, 45));

    GroupLayout jpSpace5Layout = new GroupLayout(jpSpace5);
    jpSpace5.setLayout(jpSpace5Layout);
    jpSpace5Layout.setHorizontalGroup(
        jpSpace5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 92, Short.MAX_VALUE)
    );
    jpSpace5Layout.setVerticalGroup(
        jpSpace5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 50, Short.MAX_VALUE)
    );

    jpFilterForTemplate1.add(jpSpace5);

    lbNameOfComponentForCopertinaSpecial1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    lbNameOfComponentForCopertinaSpecial1.setForeground(new Color(102, 0, 0));
    lbNameOfComponentForCopertinaSpecial1.setHorizontalAlignment(SwingConstants.RIGHT);
    lbNameOfComponentForCopertinaSpecial1.setText("Seleziona il  *Tessuto Copertina Design");
    lbNameOfComponentForCopertinaSpecial1.setToolTipText("");
    jpFilterForTemplate1.add(lbNameOfComponentForCopertinaSpecial1);

    // Host for jpSceltaTessuto in the special cover card; initialize and
    // sceltaTipoTemplateCambiata move it here.
    jpSceltaTessutoInStepCopertinaSpecial.setMinimumSize(new Dimension(90, 90));
    jpSceltaTessutoInStepCopertinaSpecial.setOpaque(false);
    jpSceltaTessutoInStepCopertinaSpecial.setPreferredSize(new Dimension(170, 170));
    jpSceltaTessutoInStepCopertinaSpecial.setLayout(new CardLayout());
    jpFilterForTemplate1.add(jpSceltaTessutoInStepCopertinaSpecial);

    jpStep1_SceltaCopertinaFlySpecial.add(jpFilterForTemplate1);
    jpStep1_SceltaCopertinaFlySpecial.add(jpStepSingoloCopertinaSpecialFly1);

    add(jpStep1_SceltaCopertinaFlySpecial, "card6");

    jpPersonalizzaTestiPerCampiTesto.setOpaque(false);
    jpPersonalizzaTestiPerCampiTesto.setLayout(new PanelsLayoutRevisitedVertical());

    // Header of the personalisation card, fixed at 65 px; updatePreviewTemplate uses this height
    // to size the template thumbnail.
    jpIntestazionePerPersonalizzaTesti.setMaximumSize(new Dimension(65, 65));
    jpIntestazionePerPersonalizzaTesti.setMinimumSize(new Dimension(65, 65));
    jpIntestazionePerPersonalizzaTesti.setOpaque(false);
    jpIntestazionePerPersonalizzaTesti.setPreferredSize(new Dimension(65, 65));
    jpIntestazionePerPersonalizzaTesti.setLayout(new PanelsLayoutRevisitedHorizontal());

    jpIntestazionePerPersonalizzaTestiInternal.setOpaque(false);
    jpIntestazionePerPersonalizzaTestiInternal.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 3));

    lbNameOfComponentForQuestionario.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
    lbNameOfComponentForQuestionario.setForeground(new Color(255, 153, 0));
    lbNameOfComponentForQuestionario.setText("lbNameOfComponentForQuestionario");
    jpIntestazionePerPersonalizzaTestiInternal.add(lbNameOfComponentForQuestionario);

    // Opens the assembled preview that ThreadBuildPreview builds.
    jbShowAnteprimaMontaggio.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
    jbShowAnteprimaMontaggio.setText("Anteprima grafica");
    jbShowAnteprimaMontaggio.setActionCommand(" anteprima grafica");
    jbShowAnteprimaMontaggio.setFocusPainted(false);
    jbShowAnteprimaMontaggio.setOpaque(false);
    jbShowAnteprimaMontaggio.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jbShowAnteprimaMontaggioActionPerformed(evt);
      }
    });
    jpIntestazionePerPersonalizzaTestiInternal.add(jbShowAnteprimaMontaggio);

    // Thumbnail of the chosen template, filled by updatePreviewTemplate and hidden when no
    // template is chosen.
    jpIntestazionePerPersonalizzaTestiInternal.add(imageItemForTemplatePreview);
    jpIntestazionePerPersonalizzaTesti.add(jpIntestazionePerPersonalizzaTestiInternal);

    lbSfondo3.setIcon(iconSfondoR);
    lbSfondo3.setName("_sfondoS_");
    jpIntestazionePerPersonalizzaTesti.add(lbSfondo3);

    // Holder of the fabric colour combo. It has no fixed home and is moved between the three host
    // panels.
    jpSceltaTessuto.setMinimumSize(new Dimension(120, 120));
    jpSceltaTessuto.setOpaque(false);
    jpSceltaTessuto.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 18));

    jComboTessutoPerComponente.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
    jComboTessutoPerComponente.setForeground(new Color(102, 102, 102));
    jComboTessutoPerComponente.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jComboTessutoPerComponenteActionPerformed(evt);
      }
    });
    jpSceltaTessuto.add(jComboTessutoPerComponente);

    jpIntestazionePerPersonalizzaTesti.add(jpSceltaTessuto);

    // The personalisation card is the header plus the SVG input form jpInputForSvgLayout1.
    jpPersonalizzaTestiPerCampiTesto.add(jpIntestazionePerPersonalizzaTesti);
    jpPersonalizzaTestiPerCampiTesto.add(jpInputForSvgLayout1);

    add(jpPersonalizzaTestiPerCampiTesto, "card2");
  }//GEN-END:initComponents

  /**
   * Each filter radio reloads the list with no preselection, so switching filter drops the
   * previous template choice; the reload is skipped when not editable. The fabric panel is then
   * relocated.
   */
  private void jrbPackagingSoloTestiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbPackagingSoloTestiActionPerformed
    if (editable) {
      loadjpPreviewTemplate(null);
    }
    sceltaTipoTemplateCambiata();
  }//GEN-LAST:event_jrbPackagingSoloTestiActionPerformed

  private void jrbPackagingConGraficaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbPackagingConGraficaActionPerformed
    if (editable) {
      loadjpPreviewTemplate(null);
    }
    sceltaTipoTemplateCambiata();
  }//GEN-LAST:event_jrbPackagingConGraficaActionPerformed

  /**
   * Choosing no personalisation also updates the price at once, since no thumbnail selection event
   * will follow.
   */
  private void jrbNonVoglioLaPersonalizzazioneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbNonVoglioLaPersonalizzazioneActionPerformed
    if (editable) {
      loadjpPreviewTemplate(null);
      if (parentContainer != null) {
        parentContainer.updatePrezzoPackaging();
      }
    }
    sceltaTipoTemplateCambiata();
  }//GEN-LAST:event_jrbNonVoglioLaPersonalizzazioneActionPerformed

  /**
   * Translates the double radios into the container's six-value choice. A Boolean stays null when
   * it does not apply to this kind. For 7 only the box value is set, plus the coordinated
   * box-and-cover value if that radio is visible. For 8 only the cover values are set, and
   * copDoubleCoordinataAlLibro is false rather than null when its radio is hidden.
   * withoutDoubleAtAll is true only with the yes/no panel visible and no selected. parentContainer
   * must be set.
   */
  void updateSceltaUtentePerDoubleScatolaOrCopertina() {

    boolean withoutDoubleAtAll = jpDoubleOpzionale.isVisible() && jrbDoubleOpzionaleNO.isSelected();
    boolean forDoubleMDF = jrbDoubleConMDF.isSelected();
    Boolean forDoubleBookScatolaMDF = null;
    Boolean forDoubleBookCopertinaMDF = null;
    Boolean copDoubleCoordinataAlLibro = null;
    Boolean copDoubleSerigrafata = null;
    Boolean scatolaCopertinaDoubleCoordinate = null;

    if (tipologiaDiComponente == 7) {
      forDoubleBookScatolaMDF = forDoubleMDF;
      if (jrbDoubleConScatolaCopertinaCoordinata.isVisible()) {
        scatolaCopertinaDoubleCoordinate = jrbDoubleConScatolaCopertinaCoordinata.isSelected();
      }
    }
    else if (tipologiaDiComponente == 8) {
      forDoubleBookCopertinaMDF = forDoubleMDF;
      copDoubleCoordinataAlLibro = false;
      if (jrbDoubleCopCoordinata.isVisible()) {
        copDoubleCoordinataAlLibro = jrbDoubleCopCoordinata.isSelected();
      }
      if (jrbDoubleCopSerigrafata.isVisible()) {
        copDoubleSerigrafata = jrbDoubleCopSerigrafata.isSelected();
      }
    }

    parentContainer.setScelteForDoubleBook(withoutDoubleAtAll, forDoubleBookScatolaMDF, forDoubleBookCopertinaMDF, copDoubleCoordinataAlLibro, copDoubleSerigrafata,
        scatolaCopertinaDoubleCoordinate);
  }

  /**
   * Sends true only when the photographic radio is selected, so an empty selection is reported as
   * fabric.
   */
  private void updateSceltaUtentePerInternoScatolaFotografico() {
    boolean internoScatolaFotografico = jrbInternoScatolaFotografico.isSelected();
    parentContainer.setWithInternoScatolaFotografico(internoScatolaFotografico);
  }

  /**
   * Records the choice before resetImpostazioniDoubleSerigrafato clears the template list and
   * re-adds the cover-double step, then updates the price.
   */
  private void jrbDoubleConMDFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbDoubleConMDFActionPerformed
    if (parentContainer != null) {

      this.updateSceltaUtentePerDoubleScatolaOrCopertina();

      resetImpostazioniDoubleSerigrafato();

      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbDoubleConMDFActionPerformed

  /**
   * Same sequence as the fabric option, for the option without a box.
   */
  private void jrbDoubleSenzaMDFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbDoubleSenzaMDFActionPerformed
    if (parentContainer != null) {
      this.updateSceltaUtentePerDoubleScatolaOrCopertina();

      resetImpostazioniDoubleSerigrafato();

      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbDoubleSenzaMDFActionPerformed

  /**
   * Builds a preview of the packaging on a separate thread while a wait dialog is shown, then
   * opens the preview dialog. The main template comes from this step, or from the container when
   * this step edits a sub-component (serigraphed cover, MDF cover, MDF inner box, serigraphed
   * double). In that case the step's own template id travels separately. Any C_Exception message
   * is shown to the user.
   */
  private void jbShowAnteprimaMontaggioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbShowAnteprimaMontaggioActionPerformed
    try {

      boolean showBandaCopertina = false;
      boolean forPackagingCompleto = false;
      // Complete packaging applies when the product has loose box and covers, or when the
      // container's current packaging choice is complete.
      if (isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati
          || (parentContainer.getPackagingChoice() != null && parentContainer.getPackagingChoice().isPackagingCompleto())) {
        forPackagingCompleto = true;
      }

      Integer idTemplateSelected = getIdTemplate();

      // Text colours are adjusted with modificaColoreTestiBianchi except for serigraphed covers
      // and traditional complete packaging.
      PackagingInfoFromUser packagingInfoFromUserToPass = jpInputForSvgLayout1.getPackagingInfoFromUser(true);
      if (!forCopertinaSerigraficaPerPackagingMDF && !isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati) {
        packagingInfoFromUserToPass.modificaColoreTestiBianchi();
      }

      // Restricts the preview to one part; a serigraphed double box shows the whole set instead of
      // the box alone.
      boolean mostraSoloCopertina = tipologiaDiComponente == 3;
      boolean mostraSoloInternoScatola = tipologiaDiComponente == 6;
      boolean mostraSoloScatolaDouble = tipologiaDiComponente == 7 && !isDoubleScatolaCopertinaSerigrafato();
      boolean mostraSoloCopertinaDouble = tipologiaDiComponente == 8;

      Integer idTemplateCopertinaSerigraficaInPackagingMDF = null;
      Integer idTemplateCopertinaMDF = null;
      Integer idTemplateInternoScatolaMDF = null;
      Integer idTemplateDoubleSerigrafato = null;
      // Only the first matching case applies. The step's own selection becomes that
      // sub-component's id, and the container supplies the main template.
      if (this.forCopertinaSerigraficaPerPackagingMDF) {
        idTemplateCopertinaSerigraficaInPackagingMDF = getIdTemplate();
        idTemplateSelected = parentContainer.getIdTemplate();
      }
      else if (this.isForCopertinaMDF()) {
        idTemplateCopertinaMDF = getIdTemplate();
        idTemplateSelected = parentContainer.getIdTemplate();
      }
      else if (this.isForInternoScatolaMDF()) {
        idTemplateInternoScatolaMDF = getIdTemplate();
        idTemplateSelected = parentContainer.getIdTemplate();
      }
      else if (this.isDoubleScatolaCopertinaSerigrafato()) {
        idTemplateDoubleSerigrafato = getIdTemplate();
        idTemplateSelected = parentContainer.getIdTemplate();
      }

      // se è per una scatola, allora mi accerto se il template in uso ha la strisciaObliquaScatola
      boolean showStrisciaObliquaScatola = false;
      // For boxes, the chosen template's template.svg is parsed, and the oblique stripe is shown
      // only if the SVG defines the stripe element.
      if (tipologiaDiComponente == 2 && idTemplateSelected != null) {
        TemplatePackaging templatePackaging = orderInfoGui.getFileProdotti().getPackagingConfiguration().getTemplatePackagingPerId(idTemplateSelected);
        String parentDirForTemplate = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
        String svgFilePathForScatola = parentDirForTemplate + "/" + "template.svg";
        SvgAsLayoutInterpreter svgAsLayoutInterpreterForScatola = new SvgAsLayoutInterpreter(svgFilePathForScatola);
        if (svgAsLayoutInterpreterForScatola.getElementoPerStrisciaObliquaScatola() != null) {
          showStrisciaObliquaScatola = true;
        }
      }

      // The preview dialog receives the part restrictions and the product name; it is made visible
      // only after the wait dialog call returns.
      JdPackagingPreview jdPackagingPreview =
          new JdPackagingPreview(parentDialog, orderInfoGui, false, showStrisciaObliquaScatola, showBandaCopertina, mostraSoloCopertina, mostraSoloInternoScatola,
              mostraSoloScatolaDouble, mostraSoloCopertinaDouble, true, getNomeProdotto());
      JdWait jdWait = new JdWait(jdPackagingPreview, new JpMessage("creazione preview in corso"));
      // The thread receives both the wait dialog and the preview dialog. The wait dialog is shown
      // right after start, with one retry after 100 ms if showing it throws.
      ThreadBuildPreview threadBuildPreview =
          new ThreadBuildPreview(orderInfoGui, idTemplateSelected, idTemplateInternoScatolaMDF, idTemplateCopertinaMDF, idTemplateCopertinaSerigraficaInPackagingMDF,
              idTemplateDoubleSerigrafato, packagingInfoFromUserToPass, albumPath, jdPackagingPreview, this.formatoBookGenius, forPackagingCompleto, jdWait, false,
              tipologiaDiComponente, showBandaCopertina, isForCopertinaMDF());
      threadBuildPreview.start();

      try {
        jdWait.setLocationRelativeTo(JpStepSingoloForWizardPackagingMDF.this);
        jdWait.showDialog();
      }
      catch (Throwable ex) {
        // nuovo tentativo dopo una breve attesa
        try {
          Thread.sleep(100);
        }
        catch (InterruptedException ee) {
        }
        jdWait.showDialog();
      }

      jdPackagingPreview.setVisible(true);
    }
    catch (C_Exception t) {
      JOptionPane.showMessageDialog(this, t.getMessage());
    }
  }//GEN-LAST:event_jbShowAnteprimaMontaggioActionPerformed

  /**
   * Either inner-box radio records the photographic flag in the container and updates the price.
   */
  private void jrbInternoScatolaFotograficoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbInternoScatolaFotograficoActionPerformed
    if (parentContainer != null) {
      this.updateSceltaUtentePerInternoScatolaFotografico();
      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbInternoScatolaFotograficoActionPerformed

  private void jrbInternoScatolaInTessutoMDFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbInternoScatolaInTessutoMDFActionPerformed
    if (parentContainer != null) {
      this.updateSceltaUtentePerInternoScatolaFotografico();
      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbInternoScatolaInTessutoMDFActionPerformed

  /**
   * Every fabric change updates the price. There is no null check, so this relies on initialize
   * having set the container before the combo fires.
   */
  private void jComboTessutoPerComponenteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboTessutoPerComponenteActionPerformed
    parentContainer.updatePrezzoPackaging();
  }//GEN-LAST:event_jComboTessutoPerComponenteActionPerformed

  /**
   * checkDoubleOpzionale runs first, so the sub-options are shown or hidden before the choice is
   * sent.
   */
  private void jrbDoubleOpzionaleNOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbDoubleOpzionaleNOActionPerformed
    checkDoubleOpzionale();
    if (parentContainer != null) {
      this.updateSceltaUtentePerDoubleScatolaOrCopertina();

      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbDoubleOpzionaleNOActionPerformed

  private void jrbDoubleOpzionaleSIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbDoubleOpzionaleSIActionPerformed
    checkDoubleOpzionale();
    if (parentContainer != null) {
      this.updateSceltaUtentePerDoubleScatolaOrCopertina();

      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbDoubleOpzionaleSIActionPerformed

  private void jrbDoubleCopCoordinataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbDoubleCopCoordinataActionPerformed
    if (parentContainer != null) {
      this.updateSceltaUtentePerDoubleScatolaOrCopertina();

      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbDoubleCopCoordinataActionPerformed

  private void jrbDoubleCopSerigrafataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbDoubleCopSerigrafataActionPerformed
    if (parentContainer != null) {
      this.updateSceltaUtentePerDoubleScatolaOrCopertina();

      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbDoubleCopSerigrafataActionPerformed

  /**
   * Acts only during album creation and when editable. It marks the double as serigraphed, lists
   * the templates for it, reports the choice, clears the cover-double radios in the container and
   * removes the cover-double step, leaving this step to handle both the box and the cover.
   */
  private void jrbDoubleConScatolaCopertinaSCODIXActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbDoubleConScatolaCopertinaSCODIXActionPerformed
    if (onAlbumCreation && editable) {
      setDoubleScatolaCopertinaSerigrafato(true);

      if (parentContainer != null) {
        updateSceltaTemplateForPackagingTradizionaleOrCopertinaSerigraficaPerPackagingMDF(null);
        this.updateSceltaUtentePerDoubleScatolaOrCopertina();

        // Pulisco la selezione della copertina relativa al DOUBLE, nel container.
        parentContainer.clearCopertinaDoubleSelection();

        parentContainer.updatePrezzoPackaging();
      }

      parentContainer.removeSceltaPerCopertinaDouble();
    }
  }//GEN-LAST:event_jrbDoubleConScatolaCopertinaSCODIXActionPerformed

  /**
   * Same sequence as the fabric option, for the coordinated box-and-cover choice.
   */
  private void jrbDoubleConScatolaCopertinaCoordinataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jrbDoubleConScatolaCopertinaCoordinataActionPerformed
    if (parentContainer != null) {
      this.updateSceltaUtentePerDoubleScatolaOrCopertina();

      resetImpostazioniDoubleSerigrafato();

      parentContainer.updatePrezzoPackaging();
    }
  }//GEN-LAST:event_jrbDoubleConScatolaCopertinaCoordinataActionPerformed

  /**
   * With the yes/no panel visible, the sub-options follow the yes radio and stay hidden while
   * neither radio is selected. Without that panel they are shown.
   */
  private void checkDoubleOpzionale() {
    if (jpDoubleOpzionale.isVisible()) {
      jpSceltaDoubleInternal.setVisible(jrbDoubleOpzionaleSI.isSelected());
    }
    else {
      jpSceltaDoubleInternal.setVisible(true);
    }
  }

  /**
   * Undoes the serigraphed set-up when another double option is chosen. The filter group is
   * cleared, so the template list becomes empty. The flag is reset, the list selection is cleared
   * and the cover-double step is added back. Requires parentContainer.
   */
  private void resetImpostazioniDoubleSerigrafato() {
    resetSceltaTemplate();
    setDoubleScatolaCopertinaSerigrafato(false);
    jpPreviewTemplates.clearSelection(-1);
    parentContainer.addSceltaPerCopertinaDouble(this);
  }

  /**
   * @return l'id del template selezionato, o null se nessuno è selezionato
   */
  public Integer getIdTemplate() {
    Integer result = null;
    ArrayList<ObjectListItem> currArrayObjectListItems = this.jpPreviewTemplates.getSelectedObjectListItem();
    if (currArrayObjectListItems != null && !currArrayObjectListItems.isEmpty()) {
      ObjectListItem objectListItem = currArrayObjectListItems.get(0);
      if (objectListItem != null && objectListItem instanceof ImageObjectListItem) {
        ImageObjectListItem previewSelected = (ImageObjectListItem) objectListItem;
        int idTemplate = previewSelected.getId();
        result = idTemplate;
      }
    }
    return result;
  }

  /**
   * Design id from the special fly cover picker. nextStepPressedInternal rejects a null value on
   * that card.
   */
  public Integer getIdDesign() {
    return jpStepSingoloCopertinaSpecialFly1.getIdCopertinaSpecialFly();
  }

  /**
   * Restores a saved template. Serigraphed and traditional cases get the fixed list, and MDF cover
   * and inner box get the yes/no radios. Every other kind picks the filter radio matching the
   * template. For example, a template with graphics selects Packaging con Grafica, keeps that
   * radio enabled even when not editable, and preselects its id. A null template selects no
   * personalisation, but only while the template card is visible.
   */
  public void setTemplate(TemplatePackaging templatePackaging) {

    if (forCopertinaSerigraficaPerPackagingMDF || isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati || isDoubleScatolaCopertinaSerigrafato()
        || isDoubleScatolaCopertinaSerigrafatoinProdComponibile()) {
      updateSceltaTemplateForPackagingTradizionaleOrCopertinaSerigraficaPerPackagingMDF(templatePackaging);
    }
    else if (isForInternoScatolaMDF() || isForCopertinaMDF()) {
      updateSceltaTemplateForCopertinaOrInternoScatolaMDF(templatePackaging, false);
    }
    else {
      if (templatePackaging == null) {
        if (jpSceltaTemplate.isVisible()) {
          jrbNonVoglioLaPersonalizzazione.setSelected(true);
          jrbNonVoglioLaPersonalizzazione.setEnabled(true);
          jrbPackagingConGrafica.setEnabled(editable);
          jrbPackagingSoloTesti.setEnabled(editable);
          sceltaTipoTemplateCambiata();
        }
      }
      else if (templatePackaging != null) {
        if (templatePackaging.isPackagingMDF_conGrafiche()) {
          jrbPackagingConGrafica.setSelected(true);

          jrbNonVoglioLaPersonalizzazione.setEnabled(editable);
          jrbPackagingConGrafica.setEnabled(true);
          jrbPackagingSoloTesti.setEnabled(editable);
        }
        else {
          jrbPackagingSoloTesti.setSelected(true);

          jrbNonVoglioLaPersonalizzazione.setEnabled(editable);
          jrbPackagingConGrafica.setEnabled(editable);
          jrbPackagingSoloTesti.setEnabled(true);
        }
        loadjpPreviewTemplate(templatePackaging.getId());
      }
    }
  }

  public void setDesignCopertinaSpecial(Integer idDesign) {
    jpStepSingoloCopertinaSpecialFly1.setSelectedDesign(idDesign);
  }

  public JpContainerStepsForWizardPackagingMDF getParentContainer() {
    return parentContainer;
  }

  /**
   * Values for pricing or saving. With forCalcoloPrezzo, null is returned when no personalisation
   * is selected (except for serigraphed covers and traditional complete packaging) and for a
   * photographic inner box. Otherwise the form is read, and a C_Exception from the form also
   * yields null.
   */
  public PackagingInfoFromUser getCurrentGraphicalPackagingInfoFromUser(boolean forCalcoloPrezzo) {
    if (forCalcoloPrezzo && jrbNonVoglioLaPersonalizzazione.isSelected() && !forCopertinaSerigraficaPerPackagingMDF
        && !isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati) {
      return null;
    }
    if (forCalcoloPrezzo && isForInternoScatolaFotografico()) {
      return null;
    }
    try {
      PackagingInfoFromUser currGraphicalPackagingInfoFromUser = jpInputForSvgLayout1.getPackagingInfoFromUser(false, true, true);
      return currGraphicalPackagingInfoFromUser;
    }
    catch (C_Exception ex) {
      return null;
    }
  }

  public PackagingInfoFromUser getPackagingInfoFromUser() {
    return packagingInfoFromUser;
  }

  public void setPackagingInfoFromUser(PackagingInfoFromUser packagingInfoFromUser) {
    this.packagingInfoFromUser = packagingInfoFromUser;
  }

  /**
   * Brings jpStep1 to the front of this panel's CardLayout.
   */
  public void setJpChooseTemplateVisible(boolean flag) {
    AwtsUtils.setSingleComponentInForegroundForCardLayout(this.jpStep1);
  }

  /**
   * Chooses the card to show when entering or advancing within the step. Coming from the previous
   * wizard step, an inner box with a type choice shows that choice. Non-double kinds show the
   * template list (or the special cover card) when the container allows changing the template,
   * otherwise the form. Double kinds on jpStep1 show their options when arriving from the previous
   * step, otherwise move from the options to the template list. Off jpStep1 they go to the form.
   */
  public void updateElementToShowOnNextStep(boolean nextStepFromPreviousStepSingolo) {

    if (parentContainer != null) {

      if (nextStepFromPreviousStepSingolo && isForInternoScatolaWithSceltaFotograficoOrTessutoMDF()) {
        AwtsUtils.setSingleComponentInForegroundForCardLayout(jpStep1_SceltaInternoScatolaFotograficoOrTessuto);
      }
      else if (tipologiaDiComponente != 8 && tipologiaDiComponente != 7) {

        if (parentContainer.isTemplateModificabile(this)) {

          if (tipologiaDiComponente == 3 && prodottoPro.isForProdottoTipoFlyCopertinaSpecial()) {
            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpStep1_SceltaCopertinaFlySpecial);
          }
          else {
            // Both calls are needed: the first selects jpStep1 among this panel's cards, the
            // second selects the template list among jpStep1's own cards.
            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpStep1);
            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpSceltaTemplate);
          }
        }
        else {
          AwtsUtils.setSingleComponentInForegroundForCardLayout(jpPersonalizzaTestiPerCampiTesto);
        }

      }
      else {
        if (AwtsUtils.getComponentInForegroundForCardLayout(this.getContainerForIntenralSingleSteps()) == jpStep1) {
          // stiamo visualizzando jpStep1: se si arriva dallo step precedente si mostra la scelta del double
          if (nextStepFromPreviousStepSingolo) {
            // repaint and revalidate refresh the newly shown double options.
            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpSceltaDouble);
            this.repaint();
            this.revalidate();
          }
          else if (AwtsUtils.getComponentInForegroundForCardLayout(jpStep1) == jpSceltaDouble) {
            // Vado direttamente alla scelta del template
            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpSceltaTemplate);
          }
        }
        else {
          AwtsUtils.setSingleComponentInForegroundForCardLayout(jpPersonalizzaTestiPerCampiTesto);
        }
      }
    }
  }

  /**
   * Header text for all three labels: the kind name, replaced by DOUBLE when the product name
   * contains double but not fly, ignoring case. For example, Album Double gives DOUBLE, while Fly
   * Double keeps the kind name. It is called repeatedly because the kind and the product name are
   * set after construction.
   */
  private void setLabels() {
    String nomeComponente = getNomeComponenteFromIndexTipologia(tipologiaDiComponente);
    if (nomeProdotto != null && nomeProdotto.toLowerCase().contains("double") && !nomeProdotto.toLowerCase().contains("fly")) {
      nomeComponente = "DOUBLE";
    }
    lbNameOfComponentForSceltaTemplate.setText(nomeComponente);
    lbNameOfComponentForQuestionario.setText(nomeComponente);
    lbNameOfComponentForDouble.setText(nomeComponente);
  }

  /**
   * Unknown kinds, including 0 and 4, fall back to SCATOLA.
   */
  public static String getNomeComponenteFromIndexTipologia(int index) {
    String result = "";
    if (index == 1) {
      result = "ETICHETTA" + " IN TESSUTO";
    }
    else if (index == 2) {
      result = "SCATOLA";
    }
    else if (index == 3) {
      result = "COPERTINA";
    }
    else if (index == 6) {
      result = "INTERNO-SCATOLA";
    }
    else if (index == 7) {
      result = "SCATOLA per ALBUM GENITORI(Double)";
    }
    else if (index == 8) {
      result = "COPERTINA per ALBUM GENITORI(Double)";
    }
    else {
      result = "SCATOLA";
    }
    return result;
  }

  /**
   * Clearing the filter group leaves no radio selected, so the reload below produces an empty
   * list.
   */
  public void resetSceltaTemplate() {
    groupButtonForFilter.clearSelection();
    loadjpPreviewTemplate(null);
  }

  /**
   * Carica i template contenuti nella proprietà listaTemplates.
   * 
   * @param idTemplateToSelect è l'eventuale selezione.
   */
  public void loadjpPreviewTemplate(Integer idTemplateToSelect) {
    // Rebuilds the list from scratch, and lists nothing unless a filter radio is selected. An MDF
    // cover or inner box with personalisation lists every template. Otherwise the graphics radio
    // lists templates with graphics and the text-only radio those without, so no personalisation
    // gives an empty list. A template appears only if its thumbnail file exists, for example
    // template.t.png in the template directory for a box.
    jpPreviewTemplates.removeAll();
    if (listaTemplates != null
        && (jrbNonVoglioLaPersonalizzazione.isSelected() || jrbPackagingConGrafica.isSelected() || jrbPackagingSoloTesti.isSelected())) {

      boolean aggiungiTemplatePerCopertinaAndInternoScatolaMDF = false;
      if ((isForInternoScatolaMDF() || isForCopertinaMDF()) && !jrbNonVoglioLaPersonalizzazione.isSelected()) {
        aggiungiTemplatePerCopertinaAndInternoScatolaMDF = true;
      }

      for (int i = 0; i < listaTemplates.size(); i++) {
        TemplatePackaging currtemplate = listaTemplates.get(i);
        if (aggiungiTemplatePerCopertinaAndInternoScatolaMDF
            || (jrbPackagingConGrafica.isSelected() && currtemplate.isPackagingMDF_conGrafiche())
            || (jrbPackagingSoloTesti.isSelected() && !currtemplate.isPackagingMDF_conGrafiche())) {

          String orderInfoGuiAppPath = orderInfoGui.getApplicationPath();
          String templateParentDirPath = currtemplate.getParentDir(orderInfoGuiAppPath, orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
          RecursiveFileVital currDirForTemplate = new RecursiveFileVital(templateParentDirPath);

          String currThumbName = getThumbNameForTemplate();
          String currentThumbPath = currDirForTemplate.getAbsolutePath() + "/" + currThumbName;

          if (new File(currentThumbPath).exists()) {
            Color borderColor = new Color(220, 220, 220);
            ImageObjectListItem imageObjectListItemToAdd = new ImageObjectListItem(currentThumbPath, borderColor, null);
            imageObjectListItemToAdd.removeExternalBorder();
            imageObjectListItemToAdd.setId(currtemplate.getId());
            imageObjectListItemToAdd.setSelectionColor(new Color(128, 127, 125));
            imageObjectListItemToAdd.setSizePerBorder(4, borderColor);

            // Outside album creation, templates not meant for MDF packaging are shown read-only
            // regardless of the editable flag.
            if (!onAlbumCreation && !currtemplate.isForPackagingMDF()) {
              imageObjectListItemToAdd.setEditable(false);
            }
            else {
              imageObjectListItemToAdd.setEditable(editable);
            }
            // Each item gets a popup preview of the larger image named by
            // getPreviewNameForTemplate.
            String currPreviewName = getPreviewNameForTemplate();
            String currentPreviewPath = currDirForTemplate.getAbsolutePath() + "/" + currPreviewName;
            imageObjectListItemToAdd.abilitaPopupPreview(currentPreviewPath, true, jpPreviewTemplates);
            SystemUtils.setHandCursorMouse(imageObjectListItemToAdd);

            jpPreviewTemplates.addObjectListItem(imageObjectListItemToAdd);
            // Preselection happens after the item is added to the list.
            if (idTemplateToSelect != null && currtemplate.getId() == idTemplateToSelect) {
              imageObjectListItemToAdd.setSelected(true);
            }
          }
        }
      }
    }

    // Relayout after rebuilding, since the number of items may have changed.
    this.revalidate();
    this.doLayout();
    this.repaint();
  }

  /**
   * True while the personalisation card is the one in front.
   */
  public boolean isShowingQuestionarioPerTesti() {
    boolean result = false;
    Component currComponent = AwtsUtils.getComponentInForegroundForCardLayout(this);
    if (currComponent != null && currComponent == jpPersonalizzaTestiPerCampiTesto) {
      result = true;
    }
    return result;
  }

  /**
   * Makes the forced paint in setVisible happen once per instance.
   */
  boolean paintForcedOnJpSceltaTemplatesDone = false;

  /**
   * Before showing, refreshes the labels. When the template can be changed and one is selected, it
   * scrolls the list so the selection is centred: value = item y - panel height / 2 + item height
   * / 2. For example, y 600, panel 400 and item 120 give 460. A forced paint runs once so item
   * positions exist, and the scrollbar maximum is set to the bottom of the last item. Errors are
   * printed and showing continues.
   */
  @Override
  public void setVisible(boolean visible) {

    setLabels();

    if (visible && this.parentContainer != null && this.parentContainer.isTemplateModificabile(this)) {
      try {
        ArrayList<ObjectListItem> listaSelected = this.jpPreviewTemplates.getSelectedObjectListItem();
        if (listaSelected != null && !listaSelected.isEmpty()) {
          ObjectListItem selected = listaSelected.get(0);
          if (!paintForcedOnJpSceltaTemplatesDone) {
            jpPreviewTemplates.paintForced(jpPreviewTemplates.getGraphics(), false);
            paintForcedOnJpSceltaTemplatesDone = true;
          }
          // Aggiorno la posizione dello scrollbar
          Component[] allComps = jpPreviewTemplates.getAllItems();
          if (allComps.length > 0) {
            Component lastComponent = allComps[allComps.length - 1];
            int maxValueForVerticalScrollbar = lastComponent.getY() + lastComponent.getHeight();
            jpPreviewTemplates.jScrollPaneItems.getVerticalScrollBar().setMaximum(maxValueForVerticalScrollbar);
          }
          Rectangle bounds = selected.getBounds();
          selected.getY();

          int panelHeght = jpPreviewTemplates.getHeight();
          int newValue = bounds.y - (panelHeght / 2) + (selected.getHeight() / 2);

          jpPreviewTemplates.jScrollPaneItems.getVerticalScrollBar().setValue(newValue);
        }
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
    }
    super.setVisible(visible);
  }

  @Override
  public JPanel getContainerForIntenralSingleSteps() {
    return this;
  }

  /**
   * Validates the current card and decides what Next does. The checks run in order: fabric colour,
   * inner-box type, optional double, double option, template, special design. Each failure throws
   * a C_Exception carrying the message for the user. In the branches here, true accompanies an
   * internal card change or a declined confirmation, and false accompanies finishing this
   * component; the remaining cases return the base class result.
   */
  @Override
  public boolean nextStepPressedInternal() throws C_Exception {
    Component currComponent = AwtsUtils.getComponentInForegroundForCardLayout(this);
    boolean nextPressed = false;

    setLabels();

    /***************************** Prodotto "FLY" ********************************/
    if (tipologiaDiComponente == 2 && prodottoPro != null && prodottoPro.isForProdottoTipoFlyJunior()) {
      // Fly junior boxes do not offer the fabric choice, so the panel is detached from both step
      // hosts before validation.
      if (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInPersonalizzaTesti, jpSceltaTessuto)) {
        panelForSceltaTessutoInPersonalizzaTesti.remove(jpSceltaTessuto);
      }
      if (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInStep1_sceltaTemplate, jpSceltaTessuto)) {
        panelForSceltaTessutoInStep1_sceltaTemplate.remove(jpSceltaTessuto);
      }
    }

    /**************************** Scelta colori tessuto **************************/
    if (isSceltaColoreTessutoPerComponenteAbilitata() && listaColoriTessutoPerComponente != null && !listaColoriTessutoPerComponente.isEmpty()) {
      // A missing colour (the placeholder at index 0) is an error only when the combo sits on the
      // card currently in front.
      String coloreTessutoPerComponente = getSelectedColoreTessutoPerComponente();
      if (coloreTessutoPerComponente == null) {
        if (currComponent == jpStep1
            && (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInStep1_sceltaTemplate, jpSceltaTessuto))) {
          throw new C_Exception("Scegliere un colore per il tessuto!");
        }
        if (currComponent == jpPersonalizzaTestiPerCampiTesto
            && (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInPersonalizzaTesti, jpSceltaTessuto))) {
          throw new C_Exception("Scegliere un colore per il tessuto!");
        }
        if (currComponent == jpStep1_SceltaCopertinaFlySpecial
            && (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoCopertinaSpecial, jpSceltaTessuto))) {
          throw new C_Exception("Scegliere un tessuto per il Design!");
        }
      }
    }

    /************************** Scelta interno scatola Fotografico or Tessuto ****/
    if (tipologiaDiComponente == 6 && currComponent == jpStep1_SceltaInternoScatolaFotograficoOrTessuto
        && !jrbInternoScatolaFotografico.isSelected() && !jrbInternoScatolaInTessutoMDF.isSelected()) {
      // Kind 6 on its type card needs one of the two radios.
      throw new C_Exception("Selezionare un'opzione!");
    }

    /************************** Scelta opzione double opzionale ******************/
    if (tipologiaDiComponente == 7 && jpDoubleOpzionale.isVisible() && !jrbDoubleOpzionaleSI.isSelected() && !jrbDoubleOpzionaleNO.isSelected()) {
      // The yes/no question of kind 7 must be answered while its panel is visible.
      throw new C_Exception("Selezionare un'opzione!");
    }

    // Double kinds need one option selected; no on the optional question counts as one.
    if ((tipologiaDiComponente == 8 || tipologiaDiComponente == 7)
        && !jrbDoubleConMDF.isSelected() && !jrbDoubleSenzaMDF.isSelected() && !jrbDoubleOpzionaleNO.isSelected() && !jrbDoubleCopCoordinata.isSelected()
        && !jrbDoubleCopSerigrafata.isSelected() && !jrbDoubleConScatolaCopertinaSCODIX.isSelected() && !jrbDoubleConScatolaCopertinaCoordinata.isSelected()) {
      throw new C_Exception("Selezionare un'opzione!");
    }

    // Template check, skipped on the inner-box and special cover cards, for kind 8, and for kind 7
    // unless its serigraphed template list is visible. It fails when no filter radio is selected,
    // or when personalisation is wanted but no template is selected. For example, text-only with
    // nothing chosen produces the message plus the no-personalisation alternative when that radio
    // is visible.
    if (currComponent != this.jpStep1_SceltaInternoScatolaFotograficoOrTessuto && currComponent != jpStep1_SceltaCopertinaFlySpecial
        && (tipologiaDiComponente != 7 || (isDoubleScatolaCopertinaSerigrafato() && jpSceltaTemplate.isVisible()))
        && tipologiaDiComponente != 8
        && (!jrbNonVoglioLaPersonalizzazione.isSelected() && !jrbPackagingConGrafica.isSelected() && !jrbPackagingSoloTesti.isSelected()
            || (getIdTemplate() == null && !jrbNonVoglioLaPersonalizzazione.isSelected()))) {
      String mess = "Selezionare un template";
      if (jrbNonVoglioLaPersonalizzazione.isVisible()) {
        mess += " oppure selezionare l'opzione " + this.jrbNonVoglioLaPersonalizzazione.getText();
      }
      throw new C_Exception(mess + "!");
    }

    if (tipologiaDiComponente == 3 && currComponent == jpStep1_SceltaCopertinaFlySpecial
        && jpStepSingoloCopertinaSpecialFly1.getIdCopertinaSpecialFly() == null) {
      throw new C_Exception("Selezionare il Design per la copertina!");
    }

    // On jpStep1 with the optional double accepted, the cover-double step is added, unless the
    // double is serigraphed or box and cover are coordinated, in which case it is removed.
    if (currComponent == jpStep1) {
      if (jrbDoubleOpzionaleSI.isSelected()) {
        if (!isDoubleScatolaCopertinaSerigrafato() && !jrbDoubleConScatolaCopertinaCoordinata.isSelected()) {
          parentContainer.addSceltaPerCopertinaDouble(this);
        }
        else {
          parentContainer.removeSceltaPerCopertinaDouble();
        }
      }
      // Non-double kinds and the two combined double options take the template path. A serigraphed
      // double moves from the options to the template list, or defers to the base class once on
      // the list. Otherwise a missing template means no personalisation and false.
      if ((tipologiaDiComponente != 7 && tipologiaDiComponente != 8) || isDoubleScatolaCopertinaSerigrafato()
          || jrbDoubleConScatolaCopertinaCoordinata.isSelected()) {
        if (isDoubleScatolaCopertinaSerigrafato()) {
          parentContainer.removeSceltaPerCopertinaDouble();
          if (jpSceltaTemplate.isVisible()) {
            nextPressed = super.nextStepPressedInternal();
          }
          else if (jpSceltaDouble.isVisible()) {
            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpSceltaTemplate);
            nextPressed = true;
          }
        }
        else if (getIdTemplate() == null) {
          packagingInfoFromUser = null;
          nextPressed = false;
        }
        else {
          nextPressed = super.nextStepPressedInternal();
        }
      }
      else {
        // For the other double options, the choice is sent to the container, and kind 7 adds or
        // removes the cover-double step. Only the fabric option continues to personalisation
        // through the base class; the rest end the component without personalisation.
        updateSceltaUtentePerDoubleScatolaOrCopertina();
        if (tipologiaDiComponente == 7) {
          if (jrbDoubleOpzionaleNO.isSelected()) {
            this.groupButtonForDouble.clearSelection();
            parentContainer.removeSceltaPerCopertinaDouble();
          }
          else {
            parentContainer.addSceltaPerCopertinaDouble(this);
          }
        }

        if (jrbDoubleConMDF.isSelected()) {
          nextPressed = super.nextStepPressedInternal();
        }
        else {
          packagingInfoFromUser = null;
          nextPressed = false;
        }
      }
    }
    else if (currComponent == jpPersonalizzaTestiPerCampiTesto) {
      // On the form, if every field is disabled and the component is not serigraphed, an editable
      // step asks for confirmation, and declining keeps the card. Confirming, or a step that is
      // not editable, switches to no personalisation and empties the list. Otherwise the form
      // values are captured.
      if (jpInputForSvgLayout1.isAllComponentsDisabled() && !forCopertinaSerigraficaPerPackagingMDF && !forScatolaSerigraficaPerPackagingMDF) {
        if (editable) {
          String nomeComponente = getNomeComponenteFromIndexTipologia(tipologiaDiComponente);
          String message =
              "<html>Disabilitando tutti i campi non vi sarà nessuna personalizzazione per il componente (" + nomeComponente + "). <br> Proseguire comunque?</html>";
          int answer = JOptionPane.showConfirmDialog(this, message, "ATTENZIONE", JOptionPane.YES_NO_OPTION);
          if (answer != JOptionPane.YES_OPTION) {
            return true;
          }
        }
        packagingInfoFromUser = null;
        jrbNonVoglioLaPersonalizzazione.setSelected(true);
        loadjpPreviewTemplate(null);
      }
      else {
        packagingInfoFromUser = jpInputForSvgLayout1.getPackagingInfoFromUser(true);
      }
      nextPressed = false;
    }
    else if (currComponent == jpStep1_SceltaInternoScatolaFotograficoOrTessuto) {
      // Fabric inner boxes go on to the template list through
      // updateElementToShowOnNextStep(false); photographic ones end the component without
      // personalisation.
      if (tipologiaDiComponente == 6) {
        updateSceltaUtentePerInternoScatolaFotografico();
        if (!jrbInternoScatolaInTessutoMDF.isSelected()) {
          packagingInfoFromUser = null;
          nextPressed = false;
        }
        else {
          // aggiorno il contenuto da mostrare
          this.updateElementToShowOnNextStep(false);
          nextPressed = true;
        }
      }
      else {
        // Reaching this card with another kind only prints a stack trace and returns false.
        nextPressed = false;
        new RuntimeException("Sto visualizzando jpStep1_SceltaInternoScatolaFotograficoOrTessuto ma non si tratta dell'interno scatola").printStackTrace();
      }
    }

    return nextPressed;
  }

  /**
   * Inizializza il jpInputForSvgLayout con i path del template svg selezionato. In particolare si settano i path del template per etichette, scatola, copertina1
   * e copertina2 qualora presenti nella cartella del template
   */
  protected void initializeJpInputForSvgLayout(PackagingInfoFromUser packagingInfoFromUserFromPreviousSteps) {
    // Resolves SVG paths from the selected template by kind: etichetta.svg, template.svg, the
    // format-specific cover file or templateInterno.svg. Non-serigraphed double kinds then use
    // double.svg or doubleCopertina.svg from the poaddons/packaging/extra directory beside the
    // application directory, even when no template is selected.
    Integer idTemplateSelected = getIdTemplate();
    String orderInfoGuiAppPath = orderInfoGui.getApplicationPath();

    orderInfoGuiAppPath = (new File(orderInfoGuiAppPath)).getParentFile().getAbsolutePath();
    RecursiveFileVital poAddonsDir = new RecursiveFileVital(orderInfoGuiAppPath + "/" + "poaddons");
    RecursiveFileVital dirForPackagingInPoaddons = new RecursiveFileVital(poAddonsDir.getAbsolutePath(), "packaging");
    RecursiveFileVital dirExtraPackagingMDF = new RecursiveFileVital(dirForPackagingInPoaddons.getAbsolutePath(), "extra");

    String svgPathForEtichette = null;
    String svgPathForScatola = null;
    String svgPathForInternoScatola = null;
    String svgPathForCopertina_1 = null;
    String svgPathForCopertina_2 = null;
    ArrayList<ColorePerTemplate> listaColori = null;
    boolean isOpzioneTrasparenzaEnabled = false;
    boolean mostraSceltaColoreSfondo = false;
    TemplatePackaging templateSelected = null;
    if (idTemplateSelected != null) {
      templateSelected = packagingConfiguration.getTemplatePackagingPerId(idTemplateSelected);
      if (templateSelected != null) {

        // The background colour choice is offered for non-MDF templates and for MDF templates with
        // graphics.
        mostraSceltaColoreSfondo = !templateSelected.isForPackagingMDF() || templateSelected.isPackagingMDF_conGrafiche();
        listaColori = templateSelected.getListaColoriPerSfondo(packagingConfiguration);
        isOpzioneTrasparenzaEnabled = templateSelected.isOpzioneTrasparenzaEnabled();
        String templateParentDirPath = templateSelected.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());

        File currDirForTemplate = new File(templateParentDirPath);
        if (tipologiaDiComponente == 1) {
          svgPathForEtichette = currDirForTemplate.getAbsolutePath() + "/" + "etichetta.svg";
        }
        else if (tipologiaDiComponente == 2) {
          svgPathForScatola = currDirForTemplate.getAbsolutePath() + "/" + "template.svg";
        }
        else if (tipologiaDiComponente == 3) {
          svgPathForCopertina_1 =
              currDirForTemplate.getAbsolutePath() + "/"
                  + formatoBookGenius.getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();

        }
        else if (tipologiaDiComponente == 6) {
          svgPathForInternoScatola = currDirForTemplate.getAbsolutePath() + "/" + "templateInterno.svg";
        }
        else
          if (tipologiaDiComponente == 7) {
          svgPathForScatola = currDirForTemplate.getAbsolutePath() + "/" + "template.svg";
        }

      }
    }

    // componenti per double: se non è serigrafato si usa il file svg degli Extra MDF
    if (!isDoubleScatolaCopertinaSerigrafato()) {

      if (tipologiaDiComponente == 7) {
        svgPathForScatola = dirExtraPackagingMDF.getAbsolutePath() + "/" + "double.svg";
      }
      else if (tipologiaDiComponente == 8) {
        svgPathForScatola = dirExtraPackagingMDF.getAbsolutePath() + "/" + "doubleCopertina.svg";
      }
    }

    // Whether any SVG applies; values from previous steps are loaded only in that case.
    boolean atLeastOneSvgSetted = false;
    if (svgPathForEtichette != null || svgPathForScatola != null || svgPathForCopertina_1 != null || svgPathForCopertina_2 != null
        || svgPathForInternoScatola != null) {
      atLeastOneSvgSetted = true;
    }

    // Si utilizza prima packagingInfoFromUserToLoadFromPreviousSteps per caricare il packaging settato nello step precedente;
    // dopo il primo caricamento verrà settato a false.
    PackagingInfoFromUser packagingInfoFromUserToLoad = null;
    try {

      /***** Ripristino prioritario Colore scelto per componente **/
      if (prodottoPro.isForProdottoTipoFlyCopertinaSpecial()) {
        // copertina special: il colore non si recupera
        coloreTessutoPerComponenteToLoadFromPreviousSteps = false;
      }
      // On creation, the box fabric colour stored in the packaging choice is copied once to
      // components other than the box; special fly covers skip this.
      if (coloreTessutoPerComponenteToLoadFromPreviousSteps && onPackagingChoiceCreation) {
        if (tipologiaDiComponente != 2 && isSceltaColoreTessutoPerComponenteAbilitata()) {
          String coloreTessutoPerScatola = parentContainer.getPackagingChoice().getColoreTessutoPerScatolaMDF();
          if (coloreTessutoPerScatola != null) {
            setSelectedColoreTessutoPerComponente(coloreTessutoPerScatola);
          }
        }
        coloreTessutoPerComponenteToLoadFromPreviousSteps = false;
      }
      // Load priority: on creation, previous-step values, once. When editing an existing choice,
      // the stored packagingInfoFromUser, once; if it is null, a blank entry for every text
      // element of the first available SVG, plus the photographer-name key when that SVG has logo
      // elements. Otherwise, whatever the form currently holds, so re-entering keeps edits. Any
      // error is printed, and the form is initialised without loaded values.
      if (atLeastOneSvgSetted && packagingInfoFromUserToLoadFromPreviousSteps && onPackagingChoiceCreation) {
        if (packagingInfoFromUserFromPreviousSteps != null) {
          packagingInfoFromUserToLoad = packagingInfoFromUserFromPreviousSteps;
        }
        packagingInfoFromUserToLoadFromPreviousSteps = false;
      }
      else
        if (packagingInfoFromUserToLoadFromPackagingChoiceOfParentContainer && !onPackagingChoiceCreation) {
        // Se non si è in creazione del packaging si riempie con i dati del packagingInfoFromUser corrente.
        packagingInfoFromUserToLoad = packagingInfoFromUser;

        if (packagingInfoFromUserToLoad == null) {
          // Si settano i campi vuoti per tutti gli elementi di testo del template
          String svgPathForPackagingInfoFromUserForAllFieldsDisabled = null;
          if (svgPathForEtichette != null) {
            svgPathForPackagingInfoFromUserForAllFieldsDisabled = svgPathForEtichette;
          }
          else
            if (svgPathForScatola != null) {
            svgPathForPackagingInfoFromUserForAllFieldsDisabled = svgPathForScatola;
          }
          else
            if (svgPathForCopertina_1 != null) {
            svgPathForPackagingInfoFromUserForAllFieldsDisabled = svgPathForCopertina_1;
          }
          else
            if (svgPathForInternoScatola != null) {
            svgPathForPackagingInfoFromUserForAllFieldsDisabled = svgPathForInternoScatola;
          }

          if (svgPathForPackagingInfoFromUserForAllFieldsDisabled != null) {
            packagingInfoFromUserToLoad = new PackagingInfoFromUser();
            SvgAsLayoutInterpreter layoutInterpreter = new SvgAsLayoutInterpreter(svgPathForPackagingInfoFromUserForAllFieldsDisabled);
            ArrayList<SvgLayoutElement> listaElementiPerTesto = layoutInterpreter.getListaElementiPerTesto();
            for (int i = 0; listaElementiPerTesto != null && i < listaElementiPerTesto.size(); i++) {
              SvgLayoutElement currElement = listaElementiPerTesto.get(i);
              TextInfoForPackaging textInfoForPackaging = new TextInfoForPackaging(currElement.getId(), "", -1, -1, 0);
              packagingInfoFromUserToLoad.addValue(currElement.getId(), textInfoForPackaging);
            }

            // Prendo i logo foto per il nome fotografo(in testo)
            ArrayList<SvgLayoutElement> listaElementiPerLogoFotografo = layoutInterpreter.getListaElementiPerLogoFotografo();
            if (listaElementiPerLogoFotografo != null && !listaElementiPerLogoFotografo.isEmpty()) {
              TextInfoForPackaging textInfoForPackaging =
                  new TextInfoForPackaging(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, "", -1, -1, 0);
              packagingInfoFromUserToLoad.addValue(TextInfoForPackaging.KEY_FOR_NOME_FOTOGRAFO_AS_TEXT, textInfoForPackaging);
            }

          }
        }

        packagingInfoFromUserToLoadFromPackagingChoiceOfParentContainer = false;
      }
      else {
        packagingInfoFromUserToLoad = jpInputForSvgLayout1.getPackagingInfoFromUser(false);
      }

    }
    catch (Throwable t) {

      t.printStackTrace();
    }

    // Refreshes the header thumbnail before the form is rebuilt.
    updatePreviewTemplate(templateSelected);
    // The form is told it handles an MDF template unless a serigraphed or traditional case
    // applies.
    boolean isForTemplateMDF = true;
    if (this.forCopertinaSerigraficaPerPackagingMDF || this.forScatolaSerigraficaPerPackagingMDF || isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati
        || isDoubleScatolaCopertinaSerigrafato() || isDoubleScatolaCopertinaSerigrafatoinProdComponibile()) {
      isForTemplateMDF = false;
    }

    boolean nascondiSceltaTessutoDorsoRetroCopertina = true;
    jpInputForSvgLayout1.initialize(orderInfoGui, parentDialog, svgPathForEtichette, svgPathForScatola, svgPathForInternoScatola, svgPathForCopertina_1,
        svgPathForCopertina_2, listaColori, packagingConfiguration, isOpzioneTrasparenzaEnabled, isForTemplateMDF, nascondiSceltaTessutoDorsoRetroCopertina,
        mostraSceltaColoreSfondo);
    // Loaded values are applied only after the form has been initialised with the paths, and only
    // when they are not empty.
    if (packagingInfoFromUserToLoad != null && !packagingInfoFromUserToLoad.isEmpty()) {
      jpInputForSvgLayout1.setPackagingInfoFromUser(packagingInfoFromUserToLoad, editable);
    }
    // Double kinds switch the form into its double mode after the values are applied.
    if (tipologiaDiComponente == 7 || tipologiaDiComponente == 8) {
      jpInputForSvgLayout1.setForDoubleMDF(true);
    }

    // With both box and cover serigraphed, the cover reuses the background colour that the
    // previous step stored under BACKGROUND_COLOR, and the user cannot change it.
    // packagingInfoFromUserFromPreviousSteps must be non-null here.
    if (isScatolaEcopertinaSerigraficiInPackageMDF()) {
      if (this.forCopertinaSerigraficaPerPackagingMDF) {
        Color backgroundColor = (Color) packagingInfoFromUserFromPreviousSteps.getValue("BACKGROUND_COLOR");
        jpInputForSvgLayout1.setdiasableModificaColoreFondo(isScatolaEcopertinaSerigraficiInPackageMDF());
        jpInputForSvgLayout1.setColorFondoPreviousStep(backgroundColor, editable);
      }
    }
  }

  /**
   * True for kinds 3 and 4, unless this step is the serigraphed cover of an MDF packaging.
   */
  public boolean isForCopertinaMDF() {
    boolean result = false;
    if (forCopertinaSerigraficaPerPackagingMDF == true) {
      result = false;
    }
    else
      if (this.getTipologiaDiComponente() == 3 || this.getTipologiaDiComponente() == 4) {
      result = true;
    }
    return result;
  }

  public boolean isForInternoScatolaMDF() {
    boolean result = false;
    // Kind 6 counts as an MDF inner box unless the photographic option is selected on its type
    // card.
    if (this.getTipologiaDiComponente() == 6 && !isForInternoScatolaFotografico()) {
      result = true;
    }
    return result;
  }

  public boolean isForEtichettaMDF() {
    boolean result = false;
    if (this.getTipologiaDiComponente() == 1) {
      result = true;
    }
    return result;
  }

  /**
   * Usata a true solo per la copertina serigrafica del packaging MDF.
   */
  public boolean isForCopertinaSerigraficaPerPackagingMDF() {
    return forCopertinaSerigraficaPerPackagingMDF;
  }

  public boolean isForInternoScatolaFotografico() {
    boolean result = false;
    // True only while the type card is still attached and its photographic radio is selected.
    if (isForInternoScatolaWithSceltaFotograficoOrTessutoMDF() && jrbInternoScatolaFotografico.isSelected()) {
      result = true;
    }
    return result;
  }

  /** L'interno scatola ha la scelta tra Fotografico o Tessuto **/
  public boolean isForInternoScatolaWithSceltaFotograficoOrTessutoMDF() {
    boolean result = false;
    // The type card survives only when setTipologiaDiComponente kept it, that is for kind 6.
    if (tipologiaDiComponente == 6) {
      boolean isWithStep1_SceltaInternoScatolaFotograficoOrTessuto =
          AwtsUtils.isComponentChildOfParent(this.getContainerForIntenralSingleSteps(), jpStep1_SceltaInternoScatolaFotograficoOrTessuto);
      result = isWithStep1_SceltaInternoScatolaFotograficoOrTessuto;
    }
    return result;
  }

  /**
   * Shows the chosen template's thumbnail in the personalisation header, sized from the header
   * height. The height is the header height minus 10, or the header's minimum height (65 px)
   * before layout. The width argument is three times that height, so a 65 px header gives 55 and
   * 165. Errors are printed. A null template hides the thumbnail.
   */
  private void updatePreviewTemplate(TemplatePackaging templatePackaging) {
    if (templatePackaging != null) {
      try {
        imageItemForTemplatePreview.setVisible(true);
        String templateParentDirPath = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());

        String thumbName = getThumbNameForTemplate();
        String thumbPath = templateParentDirPath + File.separator + thumbName;
        if (new File(thumbPath).exists()) {
          Color borderColor = new Color(220, 220, 220);
          int maxHeight = jpIntestazionePerPersonalizzaTesti.getHeight() - 10;
          if (maxHeight < 0) {
            if (jpIntestazionePerPersonalizzaTesti.getMinimumSize() != null) {
              maxHeight = jpIntestazionePerPersonalizzaTesti.getMinimumSize().height;
            }
            else {
              maxHeight = 60;
            }
          }

          imageItemForTemplatePreview.setImagePath(thumbPath, maxHeight * 3, maxHeight);
          imageItemForTemplatePreview.removeExternalBorder();
          imageItemForTemplatePreview.setId(templatePackaging.getId());
          imageItemForTemplatePreview.setSizePerBorder(2, borderColor);

          String previewName = getPreviewNameForTemplate();
          String currentPreviewPath = templateParentDirPath + File.separator + previewName;

          imageItemForTemplatePreview.abilitaPopupPreview(currentPreviewPath, true, new JpObjectList());
        }
      }
      catch (Throwable t) {
        System.out.println("....Errore nell'aggiornamento dell'anteprima del template....");
        t.printStackTrace();
      }

    }
    else {
      imageItemForTemplatePreview.setVisible(false);
    }
  }

  private String getThumbNameForTemplate() {
    String currThumbName = "";
    // Thumbnail file names per kind. Labels, inner boxes and covers differ from template.t.png;
    // the cover name comes from the book format.
    if (tipologiaDiComponente == 1) {
      currThumbName = "etichetta.t.png";
    }
    else if (tipologiaDiComponente == 2) {
      currThumbName = "template.t.png";
    }
    else if (tipologiaDiComponente == 3) {
      currThumbName = formatoBookGenius.getPngThumbFileNameTemplateForCopertinaPackagingCompletoOrSoloWithCopertina();
    }
    else
      if (tipologiaDiComponente == 6) {
      currThumbName = "templateInterno.t.png";
    }
    else
      if (tipologiaDiComponente == 7) {
      currThumbName = "template.t.png";
    }
    else
      if (tipologiaDiComponente == 8) {
      currThumbName = "template.t.png";
    }
    else {
      currThumbName = "template.t.png";
    }

    return currThumbName;
  }

  private String getPreviewNameForTemplate() {
    String previewName;
    // Larger preview image names, following the same pattern with .w.png.
    if (tipologiaDiComponente == 1) {
      previewName = "etichetta.w.png";
    }
    else if (tipologiaDiComponente == 2) {
      previewName = "template.w.png";
    }
    else if (tipologiaDiComponente == 3) {
      previewName = this.formatoBookGenius.getPngPreviewFileNameTemplateForFronteCopertinaPackagingCompletoOrSoloWithCopertina();
    }
    else if (tipologiaDiComponente == 6) {
      previewName = "templateInterno.w.png";
    }
    else if (tipologiaDiComponente == 7) {
      previewName = "template.w.png";
    }
    else {
      previewName = "template.w.png";
    }
    return previewName;
  }

  /**
   * Handles Back inside the step. The special cover card and the inner-box type card return false.
   * For inner boxes with a type choice, the form returns to the type card when the template cannot
   * be changed. For double kinds, a serigraphed template list returns to the double options,
   * except in a componibile product without the MDF box. Other jpStep1 cases return false.
   */
  @Override
  public boolean previousStepPressedInternal() {

    setLabels();

    boolean nextPressed = false;
    Component currComponent = AwtsUtils.getComponentInForegroundForCardLayout(this.getContainerForIntenralSingleSteps());

    if (currComponent == jpStep1_SceltaCopertinaFlySpecial) {
      nextPressed = false;
    }
    else
      if (isForInternoScatolaWithSceltaFotograficoOrTessutoMDF()) {

        if (currComponent == jpStep1_SceltaInternoScatolaFotograficoOrTessuto) {
          nextPressed = false;
        }
        else
          if (currComponent == jpStep1) {
          nextPressed = super.previousStepPressedInternal();
        }
        else

          if (currComponent == jpPersonalizzaTestiPerCampiTesto) {

          if (parentContainer.isTemplateModificabile(this)) {

            nextPressed = super.previousStepPressedInternal();
          }
          else {
            AwtsUtils.setSingleComponentInForegroundForCardLayout(jpStep1_SceltaInternoScatolaFotograficoOrTessuto);
            nextPressed = true;
          }
        }
        else {
          nextPressed = false;
        }

      }
      else
        {
          // Double kinds go through this branch even when the container does not allow changing
          // the template.
          if (parentContainer.isTemplateModificabile(this) || tipologiaDiComponente == 7
              || tipologiaDiComponente == 8) {
            if (currComponent == jpStep1) {

              if (isDoubleScatolaCopertinaSerigrafato()) {
                if (jpSceltaTemplate.isVisible()) {
                  if (isDoubleScatolaCopertinaSerigrafatoinProdComponibile() && !this.isForScatolaMDFcomponibile()) {
                    return false;
                  }
                  AwtsUtils.setSingleComponentInForegroundForCardLayout(jpSceltaDouble);
                  nextPressed = true;
                }
                else {
                  nextPressed = false;
                }
              }
              else {
                nextPressed = false;
              }
            }
            else {
              nextPressed = super.previousStepPressedInternal();
            }

          }
          else {
            nextPressed = false;
          }
        }

    return nextPressed;
  }

  /**
   * Restores a saved double choice, checking options in a fixed priority: serigraphed box and
   * cover, coordinated box and cover, no double, fabric, coordinated cover (kind 8 only),
   * serigraphed cover (kind 8 only), and otherwise without. The chosen radio is enabled even if
   * initialize disabled the group. Yes is selected when a double is wanted and the yes/no panel is
   * visible, then the sub-options are synced.
   */
  void setWithDoubleBook(boolean withoutDoubleAtAll, boolean withDoubleBook, Boolean withCopertinaDoubleCoordinata, Boolean withCopertinaDoubleSerigrafata,
      boolean withDoubleBookScatolaEcopertinaSerigrafato, boolean withScatolaCopertinaCoordinate) {

    if (withDoubleBookScatolaEcopertinaSerigrafato) {
      jrbDoubleConScatolaCopertinaSCODIX.setSelected(true);
      jrbDoubleConScatolaCopertinaSCODIX.setEnabled(true);
    }
    else
      if (withScatolaCopertinaCoordinate) {
      jrbDoubleConScatolaCopertinaCoordinata.setSelected(true);
      jrbDoubleConScatolaCopertinaCoordinata.setEnabled(true);
    }
    else
      if (withoutDoubleAtAll) {
      jrbDoubleOpzionaleNO.setSelected(true);
      jrbDoubleOpzionaleNO.setEnabled(true);
    }
    else
      if (withDoubleBook) {
      jrbDoubleConMDF.setSelected(true);
      jrbDoubleConMDF.setEnabled(true);
    }
    else
      if (withCopertinaDoubleCoordinata != null && withCopertinaDoubleCoordinata == true && tipologiaDiComponente == 8) {
      jrbDoubleCopCoordinata.setSelected(true);
      jrbDoubleCopCoordinata.setEnabled(true);
    }
    else
      if (withCopertinaDoubleSerigrafata != null && withCopertinaDoubleSerigrafata == true && tipologiaDiComponente == 8) {
      jrbDoubleCopSerigrafata.setSelected(true);
      jrbDoubleCopSerigrafata.setEnabled(true);
    }
    else {
      jrbDoubleSenzaMDF.setSelected(true);
      jrbDoubleSenzaMDF.setEnabled(true);
    }

    if (!withoutDoubleAtAll && jpDoubleOpzionale.isVisible()) {
      jrbDoubleOpzionaleSI.setSelected(true);
      jrbDoubleOpzionaleSI.setEnabled(true);
    }
    checkDoubleOpzionale();
  }

  /**
   * Restores the inner-box type and enables the chosen radio, even if initialize disabled both.
   */
  void setWithInternoScatolaFotografico(boolean withInternoScatolaFotografico) {
    if (withInternoScatolaFotografico) {
      jrbInternoScatolaFotografico.setSelected(true);
      jrbInternoScatolaFotografico.setEnabled(true);
    }
    else {
      jrbInternoScatolaInTessutoMDF.setSelected(true);
      jrbInternoScatolaInTessutoMDF.setEnabled(true);
    }
  }

  /**
   * Moves jpSceltaTessuto to the right host. Special fly covers use their own card. The template
   * card is used when no personalisation is chosen and the template can change, otherwise the
   * personalisation header. Each add also requires the colour choice to be enabled. Fly junior
   * products then lose the panel from both step hosts, and both hosts are revalidated.
   */
  public void sceltaTipoTemplateCambiata() {

    if (tipologiaDiComponente == 3 && prodottoPro.isForProdottoTipoFlyCopertinaSpecial()) {
      // forCopertinaSpecialPanel
      if (!AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoCopertinaSpecial, jpSceltaTessuto) && isSceltaColoreTessutoPerComponenteAbilitata()) {
        panelForSceltaTessutoCopertinaSpecial.add(jpSceltaTessuto, "");
      }
    }
    else
      if (jrbNonVoglioLaPersonalizzazione.isSelected() && this.parentContainer != null && this.parentContainer.isTemplateModificabile(this)) {
      if (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInPersonalizzaTesti, jpSceltaTessuto)) {
        panelForSceltaTessutoInPersonalizzaTesti.remove(jpSceltaTessuto);
      }
      if (!AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInStep1_sceltaTemplate, jpSceltaTessuto) && isSceltaColoreTessutoPerComponenteAbilitata()
          && this.prodottoPro != null && !this.prodottoPro.isForProdottoTipoFlyJunior()) {
        panelForSceltaTessutoInStep1_sceltaTemplate.add(jpSceltaTessuto, "");
      }
    }
    else {
      if (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInStep1_sceltaTemplate, jpSceltaTessuto)) {
        panelForSceltaTessutoInStep1_sceltaTemplate.remove(jpSceltaTessuto);
      }
      if (!AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInPersonalizzaTesti, jpSceltaTessuto) && isSceltaColoreTessutoPerComponenteAbilitata()) {
        panelForSceltaTessutoInPersonalizzaTesti.add(jpSceltaTessuto, "");
      }
    }

    if (prodottoPro != null && prodottoPro.isForProdottoTipoFlyJunior()) {
      // tolgo tessuto

      if (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInPersonalizzaTesti, jpSceltaTessuto)) {
        panelForSceltaTessutoInPersonalizzaTesti.remove(jpSceltaTessuto);
      }
      if (AwtsUtils.isComponentChildOfParent(panelForSceltaTessutoInStep1_sceltaTemplate, jpSceltaTessuto)) {
        panelForSceltaTessutoInStep1_sceltaTemplate.remove(jpSceltaTessuto);
      }
    }
    panelForSceltaTessutoInStep1_sceltaTemplate.validate();
    panelForSceltaTessutoInPersonalizzaTesti.validate();
  }

  /**
   * The colour choice is off for traditional complete packaging, serigraphed covers, photographic
   * inner boxes, double kinds, labels, and serigraphed boxes unless copertinaMDFesclusa is set.
   */
  public boolean isSceltaColoreTessutoPerComponenteAbilitata() {
    if (isProdottoWithPackagingTradizionaleCompletoConScatolaAndCopertineSvincolati || forCopertinaSerigraficaPerPackagingMDF || isForInternoScatolaFotografico()
        || tipologiaDiComponente == 7 || tipologiaDiComponente == 8
        || (isForScatolaSerigraficaPerPackagingMDF() && !isCopertinaMDFesclusa()) || this.tipologiaDiComponente == 1) {
      return false;
    }
    return true;
  }

  /**
   * With two or more entries, index 0 is the placeholder and returns null. For example, [Scegli un
   * colore, Rosso] gives null at index 0 and Rosso at index 1. A single-entry combo returns its
   * item. The result is null when the choice is disabled.
   */
  public String getSelectedColoreTessutoPerComponente() {
    if (isSceltaColoreTessutoPerComponenteAbilitata()) {
      String coloreTessutoPerComponente = (String) jComboTessutoPerComponente.getSelectedItem();
      int numElementiInCombo = jComboTessutoPerComponente.getItemCount();
      if (numElementiInCombo > 1) {
        int selectedIndexForComboColoriPerProdotto = jComboTessutoPerComponente.getSelectedIndex();
        if (selectedIndexForComboColoriPerProdotto == 0) {
          coloreTessutoPerComponente = null;
        }
      }

      return coloreTessutoPerComponente;
    }
    return null;
  }

  /**
   * A null colour changes nothing. A colour absent from a non-editable combo leaves the selection
   * as it was, and the fabric panel is relocated afterwards.
   */
  public void setSelectedColoreTessutoPerComponente(String coloreTessuto) {
    if (coloreTessuto != null) {
      jComboTessutoPerComponente.setSelectedItem(coloreTessuto);
      sceltaTipoTemplateCambiata();
    }
  }

  /**
   * Must be set before initialize, which applies the no-personalisation layout only when this is
   * true.
   */
  void setSenzaPersonalizzazione(boolean senzaPersonalizzazione) {
    this.senzaPersonalizzazione = senzaPersonalizzazione;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private ButtonGroup groupButtonForDouble;
  private ButtonGroup groupButtonForDoubleOpzionale;
  private ButtonGroup groupButtonForFilter;
  private ButtonGroup groupButtonForInternoScatola;
  private ImageObjectListItem imageItemForTemplatePreview;
  private JComboBox jComboTessutoPerComponente;
  private JButton jbShowAnteprimaMontaggio;
  private JPanel jpDoubleOpzionale;
  private JPanel jpEmpty;
  private JPanel jpEmpty1;
  private JPanel jpEmpty2;
  private JPanel jpEmpty3;
  private JPanel jpEmpty5;
  private JPanel jpEmpty6;
  private JPanel jpEmpty7;
  private JPanel jpFilterForTemplate;
  private JPanel jpFilterForTemplate1;
  /**
   * Form for the SVG text fields and the source of packagingInfoFromUser.
   */
  private JpInputForSvgLayout jpInputForSvgLayout1;
  private JPanel jpIntestazionePerPersonalizzaTesti;
  private JPanel jpIntestazionePerPersonalizzaTestiInternal;
  private JPanel jpPersonalizzaTestiPerCampiTesto;
  private JPanel jpSceltaDouble;
  private JPanel jpSceltaDoubleInternal;
  private JPanel jpSceltaTemplate;
  private JPanel jpSceltaTemplateInternal;
  private JPanel jpSceltaTessuto;
  private JPanel jpSceltaTessutoInStep1;
  private JPanel jpSceltaTessutoInStepCopertinaSpecial;
  private JPanel jpSpace;
  private JPanel jpSpace2;
  private JPanel jpSpace3;
  private JPanel jpSpace4;
  private JPanel jpSpace5;
  private JPanel jpSpace6;
  private JPanel jpStep1;
  private JPanel jpStep1_SceltaCopertinaFlySpecial;
  private JPanel jpStep1_SceltaInternoScatolaFotograficoOrTessuto;
  private JPanel jpStep1_SceltaInternoScatolaFotograficoOrTessutoInternal;
  private JpStepSingoloCopertinaSpecialFly jpStepSingoloCopertinaSpecialFly1;
  private JRadioButton jrbDoubleConMDF;
  private JRadioButton jrbDoubleConScatolaCopertinaCoordinata;
  private JRadioButton jrbDoubleConScatolaCopertinaSCODIX;
  private JRadioButton jrbDoubleCopCoordinata;
  private JRadioButton jrbDoubleCopSerigrafata;
  private JRadioButton jrbDoubleOpzionaleNO;
  private JRadioButton jrbDoubleOpzionaleSI;
  private JRadioButton jrbDoubleSenzaMDF;
  private JRadioButton jrbInternoScatolaFotografico;
  private JRadioButton jrbInternoScatolaInTessutoMDF;
  private JRadioButton jrbNonVoglioLaPersonalizzazione;
  private JRadioButton jrbPackagingConGrafica;
  private JRadioButton jrbPackagingSoloTesti;
  private JLabel lbFormatoDouble;
  private JLabel lbNameOfComponentForCopertinaSpecial;
  private JLabel lbNameOfComponentForCopertinaSpecial1;
  private JLabel lbNameOfComponentForDouble;
  private JLabel lbNameOfComponentForInternoScatola;
  private JLabel lbNameOfComponentForQuestionario;
  private JLabel lbNameOfComponentForSceltaTemplate;
  private JLabel lbSfondo;
  private JLabel lbSfondo1;
  private JLabel lbSfondo2;
  private JLabel lbSfondo3;
  private JLabel lbSfondo4;
  // End of variables declaration//GEN-END:variables

  public boolean isForScatolaSerigraficaPerPackagingMDF() {
    return forScatolaSerigraficaPerPackagingMDF;
  }

  public void setForScatolaSerigraficaPerPackagingMDF(boolean forScatolaSerigraficaPerPackagingMDF) {
    this.forScatolaSerigraficaPerPackagingMDF = forScatolaSerigraficaPerPackagingMDF;
  }

  public boolean isScatolaEcopertinaSerigraficiInPackageMDF() {
    return scatolaEcopertinaSerigraficiInPackageMDF;
  }

  public void setScatolaEcopertinaSerigraficiInPackageMDF(boolean scatolaEcopertinaSerigraficiInPackageMDF) {
    this.scatolaEcopertinaSerigraficiInPackageMDF = scatolaEcopertinaSerigraficiInPackageMDF;
  }

  public String getNomeProdotto() {
    return nomeProdotto;
  }

  public void setNomeProdotto(String nomeProdotto) {
    this.nomeProdotto = nomeProdotto;
  }

  public boolean isDoubleScatolaCopertinaSerigrafato() {
    // Reading this has a side effect: a selected SCODIX radio sets the flag to true, while a
    // deselected radio leaves it as it was.
    if (this.jrbDoubleConScatolaCopertinaSCODIX.isSelected()) {
      setDoubleScatolaCopertinaSerigrafato(true);
    }
    return doubleScatolaCopertinaSerigrafato;
  }

  public void setDoubleScatolaCopertinaSerigrafato(boolean doubleScatolaCopertinaSerigrafato) {
    this.doubleScatolaCopertinaSerigrafato = doubleScatolaCopertinaSerigrafato;
  }

  public boolean isDoubleScatolaCopertinaSerigrafatoinProdComponibile() {
    return doubleScatolaCopertinaSerigrafatoinProdComponibile;
  }

  public boolean isForScatolaMDFcomponibile() {
    return this.forScatolaMDFcomponibile;
  }

  public void clearCopertinaDoubleSelection() {
    // Clears every double option radio at once, leaving none selected.
    this.groupButtonForDouble.clearSelection();
  }

  /**
   * Sets up the double step for componibile products. With an MDF box the yes/no panel stays
   * visible; otherwise it is hidden and yes is preselected. For a bag without an MDF box, the
   * serigraphed option is chosen and its handler is run directly. A given template id is
   * preselected. The flag is stored last, after that handler has already run.
   */
  public void setDoubleScatolaCopertinaSerigrafatoinProdComponibile(boolean doubleScatolaCopertinaSerigrafatoinProdComponibile, boolean forScatolaMDFcomponibile,
      boolean forBorsacomponibile, Integer idTemplateFromPackagingchoice) {

    if (forScatolaMDFcomponibile) {
      jpDoubleOpzionale.setVisible(true);
      this.forScatolaMDFcomponibile = true;
    }
    else {
      jpDoubleOpzionale.setVisible(false);
      jrbDoubleOpzionaleSI.setSelected(true);
    }
    // Si seleziona direttamente la scatola e copertina Double serigrafate
    if (!forScatolaMDFcomponibile && forBorsacomponibile) {
      jrbDoubleConScatolaCopertinaSCODIX.setSelected(true);
      jrbDoubleConScatolaCopertinaSCODIXActionPerformed(null);
    }

    if (idTemplateFromPackagingchoice != null) {
      this.loadjpPreviewTemplate(idTemplateFromPackagingchoice);
    }

    this.doubleScatolaCopertinaSerigrafatoinProdComponibile = doubleScatolaCopertinaSerigrafatoinProdComponibile;
  }

  public boolean isCopertinaMDFesclusa() {
    return copertinaMDFesclusa;
  }

  public void setCopertinaMDFesclusa(boolean copertinaMDFesclusa) {
    this.copertinaMDFesclusa = copertinaMDFesclusa;
  }
}

package valsavo.prodotti.editing;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import valsavo.commonsapp.HappyBookConPannello;
import valsavo.commonsapp.offset.MiniCardPerTemplateOffsetPro;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.SvgLayoutElement;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;
import valsavo.prodotti.prodottiPro.PackagingMDFSettings;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.tools.ImagingTablePuzzleInfos;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.DoubleDimension;
import valsavo.utils.SystemUtils;
import valsavo.utils.filesystem.FSFileChooser;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener,ChiusuraEditingListenerForEsporta,SceltaSfondoPersonalizzatoListener {
    public ResourceBundle editingResources = ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
    
    public OrderInfoGui orderInfoGui;
    FileProdotti fileProdotti;
    ProdottoForEditing prodottoForEditing;
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
    private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
    private OpzioniGenius opzioniGenius;
    private OpzioniCalendario opzioniCalendario;

    
    //ICONS
    ImageIcon iconScegliColoreBordo;
    ImageIcon iconsbloccatavolozza;
    ImageIcon iconsalvamodello;
    ImageIcon iconruotasx;
    ImageIcon iconruotadx;
    ImageIcon iconrimuovibn;
    ImageIcon iconrimuoviseppia;
    ImageIcon iconbloccatavolozza;
    ImageIcon iconapplicaseppia;
    ImageIcon iconapplicabn;
    ImageIcon iconNextpage;
    ImageIcon iconPrevpage;
    ImageIcon iconAddPage;
    ImageIcon iconRemovePage;
    ImageIcon iconHelp;
    ImageIcon iconSave;
    ImageIcon iconAnnulla;
    ImageIcon iconTesto;
    ImageIcon iconApplicaOmbra;
    ImageIcon iconRimuoviOmbra;
    ImageIcon iconApplicaTraccia;
    ImageIcon iconRimuoviTraccia;
    ImageIcon iconEsportaLavoro;
    

    GenericImage imageSfondoTavolozzaVuota1=null; 
    GenericImage imageSfondoTavolozzaVuota2=null; 
    
    public JpEditProdotto jpEditProdotto;
    FSFileChooser fSFileChooser1;
    JTabbedPane jTabbedPane;
    
    /**
     * The shorter overloads pass false for every flag they omit.
     */
    private String getTemplateForPackagingParentDirPath(boolean forCopertina) {
    	return getTemplateForPackagingParentDirPath(forCopertina, false);
    }
    
    
    private String getTemplateForPackagingParentDirPath(boolean forCopertina, boolean forScatola) {
    	return getTemplateForPackagingParentDirPath(forCopertina, forScatola,false);
    }
    	private String getTemplateForPackagingParentDirPath(boolean forCopertina, boolean forScatola,boolean forDouble) {
    		return getTemplateForPackagingParentDirPath(forCopertina, forScatola,forDouble,false);
    	}
    	
    	
    	
    /**
     * Restituisce il path alla cartella padre del template di packaging scelto,
     * oppure null se nessun template risulta selezionato.
     * Ogni flag attivo puo' sostituire il template scelto dai precedenti, nell'ordine:
     * copertina, scatola, interno scatola, doppio.
     *
     * @param forCopertina
     * @param forScatola
     * @param forDouble
     * @param forInternoScatola
     * @return
     */
    private String getTemplateForPackagingParentDirPath(boolean forCopertina, boolean forScatola,boolean forDouble,boolean forInternoScatola) {
    	PackagingConfiguration packagingConfiguration = fileProdotti.getPackagingConfiguration();
    	// The base packaging template is the default for every flag combination, and it may itself
    	// be null.
    	Integer idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplate();
    	if (forCopertina) {
    		//If copertina serigrafica can override
    		if (this.opzioniGenius.getPackagingChoice().getIdTemplateCopertinaSerigraficaInPackagingMDF()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateCopertinaSerigraficaInPackagingMDF();
    		}else if (this.opzioniGenius.getPackagingChoice().getIdTemplateCopertina() !=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateCopertina();
    		}
    	}
    	if (forScatola) {
    		//If scatola serigrafica can override
    		if (this.opzioniGenius.getPackagingChoice().getIdTemplateScatolaSerigraficaInPackagingMDF()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateScatolaSerigraficaInPackagingMDF();
    		}else if (this.opzioniGenius.getPackagingChoice().getIdTemplate()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplate();
    		}
	    }
    	
    	
    	if (forInternoScatola) {
    		if (this.opzioniGenius.getPackagingChoice().getIdTemplateInternoScatola()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateInternoScatola();
    		}
    	}
    	
    	if (forDouble) {
    		//Se scatola copertina serigrafata allora utilizzo il suo template
    		if (this.opzioniGenius.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null) {
    			idTemplate=this.opzioniGenius.getPackagingChoice().getIdTemplateDoubleScatolaCopertinaSerigrafata();
    		}else if (this.opzioniGenius.getPackagingChoice().getIdTemplate() !=null) {
    			// When the double option has no dedicated template but a base template exists, the
    			// result is forced to null. This discards any template picked by the copertina,
    			// scatola or interno flags, so the method returns null. If the base template is
    			// also null, the earlier choice is kept.
    			idTemplate=null;
    		}
    	}
    	
    	
    	if (idTemplate !=null) {
    		  // The id must be present in the packaging configuration, because the returned
    		  // template is used without a check.
    		  TemplatePackaging templatePackaging = packagingConfiguration.getTemplatePackagingPerId(idTemplate);
              String templateParentDirPath = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
              return templateParentDirPath;
    	}else {
    		return null;
    	}
    	
    }

    private void addSizeTavolozzaMMforPackagingTemplate(ArrayList<SvgLayoutElement> listaElementiPerUserImageFromSvg,ArrayList<Dimension> listaSizeTavolozzeForPackagingMM) {
    	// A null source list adds nothing. The target list is only appended to, never cleared, so
    	// repeated calls accumulate sizes.
    	for (int i=0;listaElementiPerUserImageFromSvg!=null && i < listaElementiPerUserImageFromSvg.size();i++) {
            SvgLayoutElement currElementUserImage = listaElementiPerUserImageFromSvg.get(i);
            int widthMM = Sizes.converFromSvgMeasureToMM(currElementUserImage.getWidth());
            int heightMM= Sizes.converFromSvgMeasureToMM(currElementUserImage.getHeight());
            Dimension elementSizeMM = new Dimension(widthMM,heightMM);
            // Elements marked for rotation store their size swapped. For example, a 200 x 100 mm
            // area is recorded as 100 x 200 mm.
            if (currElementUserImage.isForUserImageWithRotation()) {
				
            	//Scambio le dimensioni
            	int tmpW = elementSizeMM.height;
            	int tmpH = elementSizeMM.width;
            	elementSizeMM=new  Dimension(tmpW,tmpH);
            }
            listaSizeTavolozzeForPackagingMM.add(elementSizeMM);
        }
    }
    
    
    /**
     * Returns the interno scatola size in millimetres, including the rimbocco on each side.
     * Returns null when the option does not apply.
     */
    private Dimension getSizeInternoScatolaMdfInTavolozzaMM() {
        Dimension result = null;
        if (this.opzioniGenius != null && this.opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
            if (!this.opzioniGenius.isTypeOrderLikePRO_1()) {
                // The exception is only printed, never thrown. The size lookup still runs for
                // order types other than PRO_1.
                new  RuntimeException("Interno scatola non previsto per questo tipo di prodotto").printStackTrace();
            }
            ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(this.opzioniGenius.getIdProdotto());
            ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile = opzioniGenius.getScatolaMdfPerProdottoComponibile(this.fileProdotti);
            PackagingMDFSettings packagingMDFSettings = prodottoPro.getPackagingMDFSettingForFormato(opzioniGenius.getIdFormatoProdottoPro(),scatolaMdfPerProdottoComponibile);
            PackagingMDFSettingForFormato packagingMDFSettingForScatola =packagingMDFSettings.getPackagingMDFSettingForScatola();
            int idGruppo = packagingMDFSettingForScatola.getIdGruppoInternoScatola();
            ArrayList<TemplatePackaging> listaTemplatesMDF = fileProdotti.getPackagingConfiguration().getListaTemplatePerIdGruppo(idGruppo,true,orderInfoGui.getCodiceCliente(),false,false,true);
            // A null list and an empty list are treated the same way.
            if (listaTemplatesMDF==null || listaTemplatesMDF.isEmpty()){
                //Nessun template per il gruppo: misura di ripiego
            	System.out.println ("*********************************************************************************");
            	System.out.println ("Errore nel determinare le misure dell'interno scatola fotografico -CASE 1- Non ci sono templates per gruppo !"+idGruppo);
            	System.out.println ("Prodotto = "+prodottoPro.getNomeProdotto(null)+ ",formato "+opzioniGenius.getFormatoBookGenius().nome);
            	if (scatolaMdfPerProdottoComponibile!=null) {
            		System.out.println ("scatolaMdfPerProdottoComponibile="+scatolaMdfPerProdottoComponibile.getNome() + ", ID = "+scatolaMdfPerProdottoComponibile.getIdScatola());
            	}else {
            		System.out.println ("scatolaMdfPerProdottoComponibile is NULL");
            	}
            	System.out.println ("Restitusco Misura 44x34 MM");
            	System.out.println ("*********************************************************************************");
            	new RuntimeException("Unexptected Error").printStackTrace();
            	// The fallback size is returned instead of null. A caller therefore always gets a
            	// size once the interno scatola option is on, even when no template exists.
            	return  new Dimension(440,340);
            }else {
                //Cerco il primo template del gruppo che abbia l'SVG dell'interno scatola
                String svgPathForInternoScatola = null;
                // Templates are tried in list order, and the first one with a templateInterno.svg
                // in its folder wins. Later templates in the group are ignored.
                for (int i=0;i<listaTemplatesMDF.size();i++) {
	                TemplatePackaging templatePackagingMDF = listaTemplatesMDF.get(i);
	                String templateParentDirPath = templatePackagingMDF.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
	                String tmp =  templateParentDirPath+"/"+"templateInterno.svg";
	                if (new File(tmp).exists()) {
	                	svgPathForInternoScatola=tmp;
	                	break;
	                }
                    
                }//End of for each tamplate
                
                // The group has templates, but none of them ships the interno SVG. The same
                // fallback size as the empty-group case is used.
                if (svgPathForInternoScatola==null) {
                	System.out.println ("*********************************************************************************");
                	System.out.println ("Errore nel determinare le misure dell'interno scatola fotografico -CASE 2- Non ci sono templates per l'interno scatola per gruppo !"+idGruppo);
                	System.out.println ("Prodotto = "+prodottoPro.getNomeProdotto(null)+ ",formato "+opzioniGenius.getFormatoBookGenius().nome);
                	if (scatolaMdfPerProdottoComponibile!=null) {
                		System.out.println ("scatolaMdfPerProdottoComponibile="+scatolaMdfPerProdottoComponibile.getNome() + ", ID = "+scatolaMdfPerProdottoComponibile.getIdScatola());
                	}else {
                		System.out.println ("scatolaMdfPerProdottoComponibile is NULL");
                	}
                	System.out.println ("Restitusco Misura 44x34 MM");
                	System.out.println ("*********************************************************************************");
                	new RuntimeException("Unexptected Error").printStackTrace();
                	return  new Dimension(440,340);
                }
                
                
                SvgAsLayoutInterpreter svgAsLayoutInterpreterForInternoScatola = new SvgAsLayoutInterpreter(svgPathForInternoScatola);
                int svgWidthInMM = Sizes.converFromSvgMeasureToMM(svgAsLayoutInterpreterForInternoScatola.getOriginalSvgWidthInSvg());
                int svgHeightInMM = Sizes.converFromSvgMeasureToMM(svgAsLayoutInterpreterForInternoScatola.getOriginalSvgHeightInSvg());
                
                // The rimbocco is added on both sides of each axis. For example, a 300 x 200 mm
                // SVG with a 15 mm rimbocco gives 330 x 230 mm.
                int widthInternoScatolaMM = svgWidthInMM+ 2 * (PackagingConfiguration.RIMBOCCO_INTERNO_SCATOLA_FOTOGRAFICO_MM);
                int heightInternoScatolaMM = svgHeightInMM + 2 * (PackagingConfiguration.RIMBOCCO_INTERNO_SCATOLA_FOTOGRAFICO_MM);
                
                result= new Dimension(widthInternoScatolaMM,heightInternoScatolaMM);
                return result;
            }
        }//End of if isWithInternoScatola ...
        
        // Stays null when opzioniGenius is null or the interno scatola option is off.
        return result;
    }

    private ImagingTablePuzzleInfos getImagingTablePuzzleInfosPerProdottoNonGenius() {
        DoubleDimension dim = getDimensionPerPage();
        // The page size is multiplied by 10 and truncated to whole millimetres. For example, 21.05
        // x 29.7 gives 210 x 297.
        Dimension dimMM = new Dimension((int)(dim.width*10),(int)(dim.height*10));
        ImagingTablePuzzleInfos imagingTablePuzzleInfos;

        // Remember is checked before fai da te, so a product flagged as both gets the Remember
        // layout. With no product in editing, the offset copertina layout is used.
        if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isLibroRemember()) {
            imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosForCopertinaRemember(dimMM);
        } else if (prodottoForEditing!=null && prodottoForEditing.prodottoPerMenu.isFaiDaTe()) {
            imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosForMultivisionRetro(dimMM);
            imagingTablePuzzleInfos.pageIndex = 3;
        } else {
            imagingTablePuzzleInfos = ImagingTablePuzzleInfos.buildInfosForCopertinaOffset(dimMM);
        }
        return imagingTablePuzzleInfos;
    }


    public void loadExternal(){
        // The wait cursor covers only the synchronous load. The file chooser thread is started
        // afterwards, once the normal cursor is back.
        SystemUtils.setWaitCursorMouse(this);
        load();
        SystemUtils.setNormalCursorMouse(this);
        fSFileChooser1.startThread();
        //Disabilito tutto nel caso di editing non possibile
        if (!jpEditProdotto.editable) {
            jTabbedPane.setEnabled(false);
            Component[] comps = jTabbedPane.getComponents();
            for (int i=0;i<comps.length;i++) {comps[i].setEnabled(false);}
        }
    }


  private void createIcons() {
      // Every key must exist in the bundle, or getString throws MissingResourceException. Every
      // named image must also be on the classpath, or the null URL makes ImageIcon throw.
      iconAnnulla= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/ANNULLA")));
      iconScegliColoreBordo= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/SCEGLICOLOREBORDO")));
      iconsbloccatavolozza= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/SBLOCCATAVOLOZZA")));
      iconsalvamodello= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/SALVAMODELLO")));
      iconruotasx= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RUOTASX")));
      iconruotadx= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RUOTADX")));
      iconrimuovibn= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RIMUOVIBN")));
      iconrimuoviseppia= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RIMUOVISEPPIA")));
      iconbloccatavolozza= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/BLOCCATAVOLOZZA")));
      iconapplicaseppia= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/APPLICASEPPIA")));
      iconapplicabn= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/APPLICABN")));
      iconNextpage= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/NEXT")));
      iconPrevpage= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/BACK")));
      iconAddPage= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/ADD_PAGE")));
      iconRemovePage= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/REMOVE_PAGE")));
      iconSave= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/SALVAECHIUDI")));
      iconHelp= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/TASTO_AIUTO")));
      iconTesto= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/TESTO")));
      iconApplicaOmbra= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/APPLICAOMBRA")));
      iconRimuoviOmbra= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RIMUOVIOMBRA")));
      iconApplicaTraccia= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/APPLICATRACCIA")));
      iconRimuoviTraccia= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/RIMUOVITRACCIA")));
      iconEsportaLavoro= new javax.swing.ImageIcon(getClass().getResource(editingResources.getString("IMAGES/ESPORTA_ORDINE")));
      //Carico, se presenti, le immagini di sfondo per la tavolozza vuota
      String basePath = orderInfoGui.getApplicationPath() + "/";
      File fdTmp = new File(basePath + "images/sfondotavolozzavuota1.jpg");
      if (fdTmp.exists()) {
          imageSfondoTavolozzaVuota1 = GenericImageFactory.readImage( fdTmp.getAbsolutePath(),false,true);
      }
      fdTmp = new File(basePath + "images/sfondotavolozzavuota2.jpg");
      if (fdTmp.exists()) {
          imageSfondoTavolozzaVuota2 = GenericImageFactory.readImage( fdTmp.getAbsolutePath(),false,true);
      }
  }



  /**
	 * Restituisce il modo di lavoro dell'imaging table del prodotto in editing
	 * @return 0 se non c'e' un prodotto in editing
	 */
	public int getModeForImagingTableManager() {
		if (prodottoForEditing != null) {
            return prodottoForEditing.prodottoPerMenu.getModeForImagingTableManager();
        } else {
            return 0;
        }
	}

    
    /**
     * Restituisce true se non è possibile chiudere editing se mancano fogli da editare 
     * @return
     */
    private boolean isChiusuraImpeditaSeMancanoFogli() {
        boolean isGadget = false;
        boolean isCalendarioVecchioStile = false;
        boolean isCalendarioYouPhoto = false;
        if (prodottoForEditing != null) {
            isGadget = prodottoForEditing.prodottoPerMenu.isGadget();
            isCalendarioVecchioStile = prodottoForEditing.prodottoPerMenu.idCategoria == 4;
            isCalendarioYouPhoto = prodottoForEditing.prodottoPerMenu.idCategoria == 107;
        }
        // With no product in editing, only the presence of calendar options decides. Otherwise
        // gadgets and categories 4 and 107 also block closing.
        if (opzioniCalendario == null && ! isGadget && !isCalendarioVecchioStile && !isCalendarioYouPhoto) {
            return false;
        } else {
            return true;
        }
    }
    
	/**
	 * Restituisce true se ci sono almeno due copertine da editare
	 * @return
	 */
	boolean isModalitaConDoppiaCopertina() {
		// At least two covers, as counted by getNumCopertine.
		if (getNumCopertine() >= 2) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Restituisce il numero di copertine che l'utente dovrà editare
	 *
	 * @return
	 */
	int getNumCopertine() {
		int result = 0;
        
        // Starts at 1 when the copertina mode is on, and at 0 otherwise.
        if (isModalitaConCopertina()) {
        	result = 1;
        }
        if (opzioniGenius != null) {
            if (opzioniGenius.isWithCopertinaMinibookFotograficoWithTavolozza() || opzioniGenius.isWithTavolozzaPerValigetta() ) {
                result++;
            }
            //Una tavolozza in più per ogni valigia oltre la prima
            if (opzioniGenius.isWithTavolozzaPerValigetta() && opzioniGenius.getNumTavolozzeForValigia() > 1) {
            	result=result+opzioniGenius.getNumTavolozzeForValigia()-1;
			}
            
            if (opzioniGenius.isWithRetroCopertinaWithTavolozza()) {
                result++;
            }
            if (opzioniGenius.isWithCopertinaPerMiniBookOffsetAParte(fileProdotti)) {
                result++;
            }
            if (opzioniGenius.isWithInternoScatolaPerMdfInTavolozza()) {
                result++;
            }

        }
        
        if (this.opzioniStampaOffsetMinimal !=null && this.opzioniStampaOffsetMinimal.isBoxPersonalizzato()) {
            result++;
        }
        if (opzioniGenius!=null && opzioniGenius.isTypeOrderHappyBook()){
            // HappyBook replaces everything counted above with a fixed number rather than adding
            // to it. Any increments before this line are lost for that order type.
            result =  HappyBookConPannello.NUM_COPERTINE_PER_EDITING_PRODOTTO;
        }

        if (opzioniStampaOffsetLiberoSingolo !=null && (opzioniStampaOffsetLiberoSingolo.isWithMiniCard()||opzioniStampaOffsetLiberoSingolo.isWithAgenda())){
            // Offset libero singolo with minicard or agenda also resets the count, overriding even
            // the HappyBook value. It starts at 2 for fronte retro and 1 otherwise. For example, a
            // fronte retro agenda without minicard gives 2 + 1 = 3.
            result = opzioniStampaOffsetLiberoSingolo.isFronteRetro()?2:1;
            if (opzioniStampaOffsetLiberoSingolo.isWithMiniCard() &&  this.prodottoForEditing!=null &&  this.prodottoForEditing.prodottoPerMenu.getIdTemplateOffsetSingolo()==null ) {//Minicard senza template offset singolo
                result+=MiniCardPerTemplateOffsetPro.NUM_FOGLI_PER_EDITING_PRODOTTO;
            }
            if (opzioniStampaOffsetLiberoSingolo.isWithAgenda()){
                result++;
            }
        }
        if (opzioniGenius!=null && opzioniGenius.getNumTavolozzeForPackaging()!=null) {
        	// Packaging tavolozze are added after both resets, so they count for every order type.
        	// A null Integer adds nothing; a non-null one is unboxed.
        	result+=opzioniGenius.getNumTavolozzeForPackaging();
        }
        
        return result;
	}

	
	
}

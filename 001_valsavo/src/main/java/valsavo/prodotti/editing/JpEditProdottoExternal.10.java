package valsavo.prodotti.editing;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JPanel;
import valsavo.awts.JdOptionPane;
import valsavo.awts.JdPainting;
import valsavo.commonsapp.Formato;
import valsavo.commonsapp.OpzioniPhotobook;
import valsavo.commonsapp.offset.FormatoOffset;
import valsavo.commonsapp.offset.Fustella;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.menu.ProdottoForMenu;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.opzioniOffset.OpzioniStampaOffsetMinimal;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.JdOpzioniPhotobook;
import valsavo.prodotti.OpzioniAutocomposizioneOffsetPro;
import valsavo.prodotti.calendari.OpzioniCalendario;
import valsavo.prodotti.editing.threads.ThreadCreaBook;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtFormato;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.DoubleDimension;
import valsavo.utils.StringUtilities;

public class JpEditProdottoExternal extends JPanel implements ErrorRenderingListener, ChiusuraEditingListenerForEsporta, 
SceltaSfondoPersonalizzatoListener
{
	
	public OrderInfoGui orderInfoGui;
	public ResourceBundle editingResources=ResourceBundle.getBundle("valsavo/prodotti/editing/resources/Editing");
	FileProdotti fileProdotti;
	ProdottoForEditing prodottoForEditing;
	ProdottoItemForOrderInfos prodottoItemForOrderInfos;
	private OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti;
	private OpzioniStampaOffsetMinimal opzioniStampaOffsetMinimal;
	private OpzioniGenius opzioniGenius;
	private OpzioniAutocomposizioneOffsetPro opzioniAutocomposizioneOffsetPro;
	private OpzioniCalendario opzioniCalendario;
	// ------------------------------------------------------------------------------------------------------------------------------------

	//------------------------------------------Cose provenienti da altre classi-----------------------------------------------------------
	
    private OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo;
	
	//-------------------------------------------------------------------------------------------------------------------------------------
	
	//---------------------------------------------------Dati ottenuti dal wizard------------------------------------------------------------------
	
	// Queste variabili sono riempite nella gestione evento jdSelectImageFiles1PropertyChange
	String pathDynamicSfondoWizard;
	String pathSfondoWizard;
	String pathModelloCopertinaWizard;
	
	//--------------------------------------------------------------------------------------------------------------------------------------------------
	
	Hashtable <String,String> htKeywords;
	
	private Fustella fustellaPerCreazioneModelloMontaggio;

	

	
	/**
	 * Restituisce le dimensioni della pagina
	 */
	public DoubleDimension  getDimensionPerPage()
	{
		DoubleDimension dim=null;
		
		try
		{
			// The branches are checked in this order and the first match wins, so a BoxFineArt
			// choice beats a calendar, which beats the offset, Genius and other product types.
			// Sizes are in centimetres.
			if (
					(opzioniStampaOffsetMinimal!=null) && (opzioniStampaOffsetMinimal.getBoxFineArtChoice()!=null)
				)
				{
					BoxFineArtChoice boxFineArtChoice=opzioniStampaOffsetMinimal.getBoxFineArtChoice();
				    BoxFineArtFormato boxFineArtFormato=boxFineArtChoice.getBoxFineArtFormato();
				    dim=new DoubleDimension(
				    						boxFineArtFormato.getWidthCM(), 
				    						boxFineArtFormato.getHeightCM()
					    					);
				}
			else if (opzioniCalendario!=null)
				   {
				   	Formato formatoCalendario=(Formato)opzioniCalendario.getCalendario().getListaFormati().get(0);
					dim=new DoubleDimension(
											formatoCalendario.w.doubleValue(),
											formatoCalendario.h.doubleValue()
			    							);
				   }
				else if ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isOffsetSingolo()))
				{
				   // The single offset options are read from the current order only on first use
				   // and then kept in the field, so later calls reuse them even if the order
				   // changes.
				   if (opzioniStampaOffsetLiberoSingolo==null)
					   opzioniStampaOffsetLiberoSingolo=prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoSingolo(OrderInfo.getCurrentOrderInfo());
				   FormatoOffset formatoOffset=opzioniStampaOffsetLiberoSingolo.getFormatoOffset();
				   // In vertical orientation width and height are swapped, e.g. a 30x20 format
				   // gives a 20x30 page.
				   if (opzioniStampaOffsetLiberoSingolo.isVerticale())
					    dim=new DoubleDimension(
												formatoOffset.getHeight(), 
												formatoOffset.getWidth()
			    								);
				   
				   else
					    dim=new DoubleDimension(
		    									formatoOffset.getWidth(), 
		    									formatoOffset.getHeight()
											   );
				   }
				else if ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isOffsetMulti()))
					{
					   	// Loaded once from the current order and then kept in the field, as in the
					   	// single offset branch.
					   	if (opzioniStampaOffsetLiberoMulti==null)
							opzioniStampaOffsetLiberoMulti=prodottoItemForOrderInfos.getOpzioniStampaOffsetLiberoMulti(OrderInfo.getCurrentOrderInfo());
						FormatoOffset formatoOffset=opzioniStampaOffsetLiberoMulti.getFormatoOffset();
						if (opzioniStampaOffsetLiberoMulti.isVerticale())
							dim=new DoubleDimension(
										   			formatoOffset.getHeight(), 
									   	    		formatoOffset.getWidth()
													);
								 
						else
						    dim=new DoubleDimension(
		    										formatoOffset.getWidth(), 
		    										formatoOffset.getHeight()
		    										);
						}
					else if (
								   ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isGenius()))
								   ||
								   ((opzioniGenius!=null)&&(opzioniGenius.isTypeOrderLikePRO_1()))
							)
   						{
							// HappyBook and base screen-print offset orders take the first format
							// of the product list instead of the Genius format.
							if (
									(opzioniGenius!=null)&&
									(
										(opzioniGenius.isTypeOrderHappyBook())
										||
										(opzioniGenius.isTypeOrderOffsetSerigraficobase())
									)
								)
							{
								Formato formato=prodottoForEditing.prodottoPerMenu.listaFormati.get(0);
								dim=new DoubleDimension(
												formato.w.doubleValue(), 
												formato.h.doubleValue()
												);
							}
							else
							{
										FormatoBookGenius formatoGenius=opzioniGenius.getFormatoBookGenius();
										dim=new DoubleDimension(
										formatoGenius.width, 
										formatoGenius.height
					            	   );
											
										// qui potrebbe cambiare la dimensione della pagina
										if (
												(opzioniGenius!=null)
												&&
												(opzioniGenius.isTypeOrderDoubleBookWithStampe())
											)
											{
												// assegno le dimensioni del doublebook
												Double w=formatoGenius.getLarghezzaPerDoubleConStampe();
												Double h=formatoGenius.getAltezzaPerDoubleConStampe();
												if ((w!=null)&&(h!=null))
													dim=new DoubleDimension(w.doubleValue(),h.doubleValue());
											}
										else if (opzioniGenius!=null&&opzioniGenius.isTypeOrderQuBook())
										{
											// For QuBook only the "rimboccataGommaPiuma" cover
											// changes the size; other covers keep the Genius
											// format size.
											if (
													(opzioniGenius.getTipoCopertina()!=null)
													&&
													(opzioniGenius.getTipoCopertina().equals("rimboccataGommaPiuma"))
											   )
											{
												Double w=formatoGenius.getLarghezzaPerQuBookConCopertinaRimboccata();
												Double h=formatoGenius.getAltezzaPerQuBookConCopertinaRimboccata();
												if ((w!=null)&&(h!=null))
												  dim=new DoubleDimension(w.doubleValue(),h.doubleValue());
											}
										}
										else if (opzioniGenius.isWithCopertinaTaglioVivo())
										{
											Double w=formatoGenius.getLarghezzaTaglioVivo();
											Double h=formatoGenius.getAltezzaTaglioVivo();
											if ((w!=null)&&(h!=null))
											  dim=new DoubleDimension(w.doubleValue(),h.doubleValue());
										}
								}
						}
						else if ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isAutocomposizioneOffsetPro()))
							  {
								dim=opzioniAutocomposizioneOffsetPro.getFormatoApertoCM();
							  }
						    else if ((fustellaPerCreazioneModelloMontaggio!=null)&&(fustellaPerCreazioneModelloMontaggio.isSoloPerCreazioneModelloMontaggio()))
						    	 {
						    	 	// The fustella size is in millimetres and is divided by 10 for
						    	 	// centimetres, e.g. 297x210 mm gives 29.7x21.0. Without a
						    	 	// size, 100x100 is used.
						    	 	Dimension sizeMM=fustellaPerCreazioneModelloMontaggio.getSizeMM_perCreazioneModelloMontaggioNonOffset();
						    	 	if (sizeMM!=null)
						    	 		dim=new DoubleDimension(sizeMM.width/10.0,sizeMM.height/10.0);
						    	 	else
						    	 		dim=new DoubleDimension(100.0,100.0);
						    	 }
						    else
							 {
							   	// Default case: the first format in the product list gives the
							   	// page size.
							   	Formato formato=prodottoForEditing.prodottoPerMenu.listaFormati.get(0);
							   	dim=new DoubleDimension(
									   		formato.w.doubleValue(), 
									   		formato.h.doubleValue()
									   		);
							 }
					  
			}
		catch (Throwable t)
		{
			t.printStackTrace();
			JdOptionPane jdoptionpane=new JdOptionPane(
					orderInfoGui.getParentFrame(), 
					editingResources.getString("ERRORE"), 
					editingResources.getString("ERRORE_NELL'ELABORAZIONE_DELLA_PAGINA"), 
					JdOptionPane.TYPE_ERROR_MESSAGE, 
					JdOptionPane.OPTION_TYPE_OK);
			// After any failure the error dialog is shown and the panel disposed, and null is
			// returned; callers must handle a null size.
			this.dispose();
		}
		
		return dim;
	}
	  
	/**
	 * Returns true when the given page carries the cover puzzle. The cover always uses index 1,
	 * except in double cover mode, where the index comes from the Genius options for the current
	 * product files. A null page never matches.
	 */
	private boolean isCurrentPageWithPuzzle(SinglePagePerProduct singlePagePerProduct)
	   {
			if (
				(prodottoForEditing!=null)
				&&
				(prodottoForEditing.prodottoPerMenu.isCopertinaPuzzle())
				&&
				(singlePagePerProduct!=null)
				&&
				(singlePagePerProduct.index==1) // per la copertina si usa sempre l'indice 1
			   )
				return true;
			
			if (
				(opzioniGenius!=null)
				&&
				(
					(
						((opzioniGenius.isTypeOrderCartonatoBase())||(opzioniGenius.isTypeOrderMaxivision()))
						&&
						(singlePagePerProduct!=null)
						&&
						(singlePagePerProduct.index==1) // L'unica pagina con un puzzle è la copertina
					)
					||
					(
						(isModalitaConDoppiaCopertina())
						&&
						(singlePagePerProduct!=null)
						&&
						(singlePagePerProduct!=null)
						&&
						(singlePagePerProduct.index==opzioniGenius.getIndexForCopertina_PuzzleFotografico(fileProdotti))
					)
				)
			   )
				return true;
			
			return false;
	   }

	/**
	 * Takes the wizard result, lets the user confirm or adjust the composition options, and starts
	 * the book creation thread. A null event counts as OK, so this can be called without an event;
	 * any other property name cancels.
	 */
	private void jdSelectImageFiles1PropertyChange(PropertyChangeEvent evt) 
	{
		if ((evt==null)||(evt.getPropertyName().equals("OK")))
		{
			// mostro le opzioni di composizione
			
			String sfondoName=null;
			String tipoSfondo=null;
			if (pathSfondoWizard!=null)
				{
					sfondoName=new File(pathSfondoWizard).getName();
					tipoSfondo="sfondo tradizionale a pagina piena";
				}
			else if (pathDynamicSfondoWizard!=null)
				 {
					sfondoName=new File(pathDynamicSfondoWizard).getName();
					tipoSfondo="sfondo dinamico";
			     }
						
			String copertinaName=null;
			if (pathModelloCopertinaWizard!=null)
			{
				// The cover model file name is turned into its thumbnail name, e.g. "cover.gns"
				// becomes "cover.jpg". The opposite change is made when the path is rebuilt below.
				copertinaName=StringUtilities.replaceSafety(new File(pathModelloCopertinaWizard).getName(),".gns",".jpg");
			}
				
			String chiaveTitoloPerht="Titololibro";
			// Stays "" when there are no keywords; if the key is absent the title is null.
			String titoloLibro="";
			if (htKeywords!=null)
				titoloLibro=htKeywords.get(chiaveTitoloPerht); // utilizzo la stessa chiave, a prescindere dal fatto che ci sia un album o meno
			String applicationPath=orderInfoGui.getApplicationPath();
			
			boolean forSerigrafia=false;
			if ((opzioniGenius!=null)&&(opzioniGenius.isWithSerigrafia()))
				forSerigrafia=true;
			
			JdOpzioniPhotobook jdOpzioniPhotoBook=null;
			
			OpzioniPhotobook opzioniPhotobook;
			// Only the professional / PRO_1 branch and the final default branch open the options
			// dialog. The other branches build fixed options with no user input.
			if (
				   ((opzioniGenius!=null)&&(opzioniGenius.isAutocomposizioneAdattata()))
				   ||
				   ((opzioniStampaOffsetMinimal!=null)&&(opzioniStampaOffsetMinimal.isAutoComposizioneAdattata()))
				) 
					 {
					   opzioniPhotobook=new OpzioniPhotobook(
								 								sfondoName, 
								 								tipoSfondo, 
								 								copertinaName, 
								 								true, 
								 								true,
								 								1,
								 								titoloLibro,
								 								forSerigrafia
								 			);
					}
				else			
				if ((opzioniAutocomposizioneOffsetPro!=null)&&(opzioniAutocomposizioneOffsetPro.isAutocomposizionePartecipazioniMultivision()))
						opzioniPhotobook=new OpzioniPhotobook(
						 								sfondoName, 
						 								tipoSfondo, 
						 								copertinaName, 
						 								true, 
						 								false, 
						 								1,
						 								"",
						 								forSerigrafia
						 		      );
					else
						if ((opzioniAutocomposizioneOffsetPro!=null)&&(opzioniAutocomposizioneOffsetPro.isAutocomposizioneConFileFiniti()))
							opzioniPhotobook=new OpzioniPhotobook(
									 								sfondoName, 
									 								tipoSfondo, 
									 								copertinaName, 
									 								true, 
									 								true, 
									 								1,
									 								titoloLibro,
									 								forSerigrafia
						      								);
						else if ((opzioniAutocomposizioneOffsetPro!=null)&&(opzioniAutocomposizioneOffsetPro.isAutocomposizioneUnaImgPerFoglioAdattata()))
		    					{
		                			opzioniPhotobook=new OpzioniPhotobook(
																            sfondoName, 
																            tipoSfondo, 
																            copertinaName, 
																            true, 
																            false, 
																            1,
																            titoloLibro,
																            forSerigrafia
		                			      								  );
		                			// Images are placed with no border, trace line or shadow, only
		                			// the fixed margin distance.
		                			opzioniPhotobook.disposeInfos.border=0;
		                			opzioniPhotobook.disposeInfos.traccia=0;
		                			opzioniPhotobook.disposeInfos.shadow=0;
		                			opzioniPhotobook.disposeInfos.distanceFromMargins=2;
		                			opzioniPhotobook.disposeInfos.distanceFromMarginsMM=0;
		    					}
		                	else 
		                		if (
		                			 ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isProfessionale()))
		                			 ||
		                			 ((opzioniGenius!=null)&&(opzioniGenius.isTypeOrderLikePRO_1()))
		                			)
		                				{
		                					opzioniPhotobook=new OpzioniPhotobook(
		                														    sfondoName, 
														    								tipoSfondo, 
														    								copertinaName, 
														    								true, 
														    								false, 
														    								2,
														    								titoloLibro,
														    								forSerigrafia
														    							 );
		                					ProdottoForMenu prodottoForMenu=null;
		                					if (prodottoForEditing!=null)
		                						prodottoForMenu=prodottoForEditing.prodottoPerMenu;
		                					
		                					jdOpzioniPhotoBook=new JdOpzioniPhotobook(
													                					orderInfoGui.getParentFrame(),
													                					opzioniPhotobook,
													                					prodottoForMenu,
													                					applicationPath
		                	                                    );
		                					jdOpzioniPhotoBook.setVisible(true);
		                				}
		                				else 
		                				{
		                					ProdottoForMenu prodottoForMenu=null;
		                					if (prodottoForEditing!=null)
		                						prodottoForMenu=prodottoForEditing.prodottoPerMenu;
		                					
		                					opzioniPhotobook=new OpzioniPhotobook(
		                														    sfondoName, 
		                														    tipoSfondo, 
		                														    copertinaName, 
		                														    false, 
		                														    false, 
		                														    2,
		                														    titoloLibro,
		                														    forSerigrafia
		                														    );
		                					jdOpzioniPhotoBook=new JdOpzioniPhotobook(
		                        					orderInfoGui.getParentFrame(),
		                        					opzioniPhotobook,
		                        					prodottoForMenu,
		                        					applicationPath
		                									);
		                					jdOpzioniPhotoBook.setVisible(true);
		                				}
									
					
			
			// The options edited in the dialog replace the ones built above. A null result ends
			// here without creating the book.
			if (jdOpzioniPhotoBook!=null)
				opzioniPhotobook=jdOpzioniPhotoBook.getOpzioniPhotobook(); 
					
			
			// utilizzo opzioniPhotobook

			if (opzioniPhotobook==null)
				return;
			// Set on the final options so it also applies after the dialog.
			if ((prodottoForEditing!=null)&&(prodottoForEditing.prodottoPerMenu.isBoxFineArt()))
			   {
				   opzioniPhotobook.disposeInfos.ruotaImmagineSeNecessarioPerAutocomposizionePerUnaFotoPerFoglio=true;
			   }
			
			////////////////////////////////////////////////////////////////////////////////////////////////////////////
					
			pathSfondoWizard=null;
			// Both wizard paths are cleared first, so a background chosen before cannot survive
			// when the final options have none. Only one of the two paths is then set.
			pathDynamicSfondoWizard=null;
			sfondoName=opzioniPhotobook.getSfondoThumbName();
			tipoSfondo=opzioniPhotobook.getTipoSfondo();
			if (sfondoName!=null)
			{
				// Must match the literal used when the wizard path was read; any other type is
				// treated as a dynamic background.
				if (tipoSfondo.equals("sfondo tradizionale a pagina piena"))
						{
						    String nomeCategoriaSfondi="offset";// offset per default
						    pathSfondoWizard=getBackgroundWorkingFolder(applicationPath, nomeCategoriaSfondi)+"/"+sfondoName;
							
						}
					else
						{
							pathDynamicSfondoWizard=getDynamicBackgroundWorkingFolder(applicationPath)+"/"+sfondoName;
						}
			}
			////////////////////////////
			
			copertinaName=opzioniPhotobook.getCopertinaThumbName();
			
			// When the pro autocomposition options carry their own cover model path, the wizard
			// cover path is left as it is.
			if (
				(opzioniAutocomposizioneOffsetPro==null)
				||
				(opzioniAutocomposizioneOffsetPro.getPathModelloCopertina()==null)
			   )
			{
				// The thumbnail name is turned back into the model file name in the product's
				// covers folder, e.g. "cover.jpg" becomes "cover.gns".
				if ((copertinaName!=null)&&(copertinaName.length()>0))
					pathModelloCopertinaWizard=getCopertineWorkingFolder(prodottoForEditing.prodottoPerMenu, orderInfoGui.getApplicationPath())+"/"+StringUtilities.replaceSafety(copertinaName,".jpg",".gns");
				else
					pathModelloCopertinaWizard=null;
			 }
			// titoli
			
			if (htKeywords!=null)
			{
				
				
				// titoli per le keywords
				
				titoloLibro=opzioniPhotobook.getTitoloLibro();
				// The title is stored under the same key whether or not there is an album, so the
				// creation thread reads the value confirmed in the dialog.
				if (htKeywords.get(chiaveTitoloPerht)!=null)
					htKeywords.remove(chiaveTitoloPerht);
				htKeywords.put(chiaveTitoloPerht,titoloLibro);
			}
			
			/////////////////////////////////////////////////////////////////////////////////////////////////////////
		   
			JdPainting jd=new JdPainting(
										 orderInfoGui.getParentFrame(), 
										 true
			  							);
			
			ThreadCreaBook thread=new ThreadCreaBook(
													this, 
													jd, 
													opzioniPhotobook
													);
			// The thread is started before the painting dialog is shown; showing a modal dialog
			// first would block until it is closed.
			thread.start(); 
			jd.setVisible(true);
			
		}
		else
			operazioneAnnullata();
	}
}

package valsavo.tblimaging2.items;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.File;

import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.ImagingTableExtended;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.images.GenericVirtualImage;
import valsavo.tblimaginghd2.ImagingHD;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class TableItemGenericImage extends TableItem{
	
	/*
	 * ========================================================
	 * 				  TIPI DI IMMAGINE
	 * ========================================================
	 */
	
	public final static String BACKGROUND_DIR = "sfondi";
	protected final static String MASK_DIR = "maschere";
	/**
	 * workingDir is static, so changing it affects every item built afterwards.
	 */
	public static String workingDir = "working";
	
	/*
	 * ========================================================
	 * 				  COSTANTI
	 * ========================================================
	 */
	
	//rapporto threshold rotation / larghezza cella (quando si trascina una foto in una cella e' l'overhang minimo
	//per far ruotare la foto di 90 gradi rispetto alla posizione originale
	public final static int ADDING_PERGENTAGE_ON_DRAG = 30;
	
	public static boolean imgOnLeft = true; 
	
	/*
	 * ========================================================
	 * 				  DATI
	 * ========================================================
	 */
	
	//path (assoluto o relativo) dell'immagine
	public String imageName;
	
	//path definitivo file (dir will be included)
	public String imagePath = null;
	
	//path originale di provenienza (se esiste)
	public String sourceImagePath = null;
	//dimensioni dell'immagine originale
	public Dimension sourceSizeForControls = null;
	
	protected boolean needCheckRotation = false;
	
	/*
	 * ========================================================
	 * 				  METODI PUBBLICI
	 * ========================================================
	 */
	
	/*
	*===========================================================================================
	* GESTIONE LOAD E SAVE
	*===========================================================================================
	*/
	
	/**
	 *  Ritorna il path dell'immagine di lavoro
	 * 
	 * @return
	 */
	protected abstract String getWorkingImageFullPath();
	
	/**
	 *  Ritorna la dimensione dell'immagine originale, dato il path
	 * 
	 * @param filePath
	 * @return
	 */
	protected abstract Dimension getOriginalImageSize(String filePath);
	
	/**
	 * Carica l'immagine
	 * @param filePath
	 * @return
	 */
	protected abstract GenericImage loadWorkingImage(String filePath);
	
	/*
	*===========================================================================================
	* LOAD
	* 
	* Definire i metodi che specificano dove prendere i dati da una specifica struttura dati
	* 
	*===========================================================================================
	*/
	
	/**
	 * Costruttore comune
	 * 
	 */
	protected void genericConstructor(String imageName, Point in_position,
			GenericImage workingImage, ImagingTableExtended in_parentImagingTable){
		
		GenericImage tmpImage = null;
		
		// Both fields are assigned before the path is computed, so getWorkingImageFullPath sees
		// them.
		this.imageName = imageName; //not sure this is needed but I keep it 
		this.parentImagingTable = in_parentImagingTable;
	
		imagePath = getWorkingImageFullPath();
		
		if(flgMontageniusMode){
			if(isMotivoQuBook()){
				// For a QuBook, the working path is replaced by a single static path shared by all
				// items.
				imagePath = ImagingHD.originalPathForMotivoQuBook;
			}else if (isMotivoJBook()){
				// A JBook in this mode returns before init and enableCommandButtons, leaving the
				// item without an image.
				return;
			}
		}
		
		if(workingImage!=null){
			tmpImage = workingImage;
		}else{
			// Loading happens before the existence check. For a missing file, loadWorkingImage
			// must return a GenericVirtualImage or construction fails below.
			tmpImage = loadWorkingImage(imagePath);
		}
		
		// A missing file is accepted only for a virtual image, whose own dimension becomes
		// originalSize. In that case sourceSizeForControls is not set here.
		if(!new File(imagePath).exists()){
			//se non c'e' il file...
			
			if(tmpImage instanceof GenericVirtualImage){
				originalSize = tmpImage.getDimension();
			}else{
				throw new RuntimeException("File non trovato: "+imagePath);
			}
		}else{
			// sourceSizeForControls gets its own copy, so the later setSize calls on originalSize
			// (rotation, orientation swap) leave the size shown in the controls unchanged.
			originalSize = getOriginalImageSize(imagePath);	
			//duplico le dimensioni originali per mostrarle nei controlli
			sourceSizeForControls = originalSize==null?null:new Dimension(originalSize);
		}
		
		//se l'immagine ha solo 3 livelli (ad esempio JPG) devo aggiungere il livello di trasparenza
		if(imagePath.toLowerCase().endsWith(".png")||imagePath.toLowerCase().endsWith(".xng")){
			// gia' PNG
			if(tmpImage.getNumLivelli()==3){
				// A 3-channel image gets an alpha channel so every item carries transparency.
				tmpImage = tmpImage.addTrasparency();
				
				//this situation should never happen!!!!!!!
				//so trace a message to have an idea when it happens
				System.out.println("questa situazione non dovrebbe verificarsi mai visto che i png dovrebbere avere gia' il livello di strasparenza");
			}
		}else{
			//se non e' PNG...
			if (tmpImage.getNumLivelli()==3){
				//ad esempio jpg
				//aggiungo il livello trasparenza
				
				tmpImage = tmpImage.addTrasparency();
			}
		
			// Rotation handling and integrity checks run only when items read from the original
			// folder, and never for png/xng paths.
			if(workingDir.equals("original")){
				if(flgMontageniusMode){
					//se sono in montagenius gestisco l'eventuale rotazione senza ruotare il file nella cartella original
					
					double tmpAngleRotation;
					
					if(versioneGenius<4){
						//						incorretta
						tmpAngleRotation = Resize.getRotationByNameAndOrFile(imagePath, true, flgHDMode);
					}else{
						//sistemata nella versione 4
						tmpAngleRotation = Resize.getRotationByNameAndOrFile(imagePath, false, flgHDMode);
					}
					
					// Only the in-memory image is rotated; the file in the original folder is not
					// touched.
					tmpImage = tmpImage.rotate(tmpAngleRotation, false);
					//riaggiorno originalSize visto che potrebbero esser cambiate le dimensioni (ad esempio in seguito ad una rotazione)
					originalSize.setSize(tmpImage.getWidth(),tmpImage.getHeight());					
				}

				// The check also requires needCheckRotation, the table's flag (when a table is
				// set), and at least one of the working or original_sizes folders.
				boolean requireCheckRotation = true;
				if(this.parentImagingTable!=null&&!this.parentImagingTable.isFlgCheckRotation()){
					requireCheckRotation=false;
				}
					//per verificare la rotazione serve la cartella WORKING oppure la cartella original_sizes
					
					boolean workingExist = true;
					// This tests the literal "working" folder, whatever workingDir holds.
					if(!new File(ImagingTableExtended.albumPath+"/"+"working").exists()){
						workingExist=false;
					}
					boolean originalSizesExist = true;
					// original_sizes is used only in Montagenius mode.
					if(!new File(ImagingTableExtended.albumPath+"/"+workingDir+"_sizes").exists()|| !flgMontageniusMode){
						//L'ultima condizione e' messa per compatibilita'
						originalSizesExist=false;
					}
					
					//senza nessuna delle due cartelle non posso effettuare il check
					if(!workingExist&&!originalSizesExist){
						requireCheckRotation=false;
					}
				if(needCheckRotation&&requireCheckRotation){
					//controlla che il file ORIGINAL abbia la stessa orientazione della sua working
					//test di integrità. Controllo che orientaz_originale==orientaz_working 
					if (imagePath.indexOf("original/")>=0||imagePath.indexOf("original\\")>=0){
						if(workingExist){
							
							String strWorkingImage = StringUtilities.replaceLastDirName(imagePath, "original", "working");
							if(new File(strWorkingImage).exists()){
								//visto che la dimensione mi serve solo per effettuare questo controllo evito di leggere tutta l'immagine...
								Dimension sizeWorkingImage = null;
								try{
									// Only the header size is read, not the whole image.
									sizeWorkingImage = Resize.getImageSize(strWorkingImage);
								}catch(Throwable ex){
									// Any failure aborts construction with the working path in the
									// message.
									throw new RuntimeException("problemi nella verifica della ROTAZIONE, problemi con la WORKING: "+strWorkingImage, ex);
								}
								// 1 means landscape, 0 means portrait or square.
								int propWork= sizeWorkingImage.width>sizeWorkingImage.height?1:0;
								//il controllo non ha senso per immagini che hanno larghezza paragonabile all'altezza
								if(Math.abs(sizeWorkingImage.width-sizeWorkingImage.height)>1){
									int propOrigin=tmpImage.getWidth()>tmpImage.getHeight()?1:0;
									if(propWork!=propOrigin)
										throw new RuntimeException("problemi con la ROTAZIONE DELL'ORIGINAL: "+imagePath);
								}
							}
						}
						//ho la cartella original_sizes
						if (originalSizesExist){
							String strOriginalSizesFromRemoteFile = StringUtilities.replaceLastDirName(imagePath, "original", "original"+"_sizes");
							// The sizes file sits beside the image under original_sizes with
							// ".sizes" appended. For example, album/original/a.jpg maps to
							// album/original_sizes/a.jpg.sizes.
							strOriginalSizesFromRemoteFile = strOriginalSizesFromRemoteFile + ".sizes";
							
							if(new File(strOriginalSizesFromRemoteFile).exists()){
								Dimension sizeOriginalFromRemote = null;
								try{
									double dblTmp;
									
									Document xmlOriginalSizes=xmlUtilities.fileToXmlDocument(strOriginalSizesFromRemoteFile, false);
									String strWidth = xmlUtilities.retrieveNodeStringValue(xmlOriginalSizes, "sizes.wfromfile");
									String strHeight = xmlUtilities.retrieveNodeStringValue(xmlOriginalSizes, "sizes.hfromfile");
									if(strWidth==null||strHeight==null)
										throw new RuntimeException("file xml delle misure originali danneggiato");
									
									//se la rotazione iniziale e' di 90 o 270 gradi bisogna scambiare larghezza ed altezza
									dblTmp = Math.toDegrees(preAngleRotation);
									// preAngleRotation is in radians and is compared in exact
									// degrees. Only exact quarter turns swap the stored width and
									// height.
									if(dblTmp==90.0||dblTmp==-90.0||dblTmp==270.0||dblTmp==-270.0){
										sizeOriginalFromRemote = new Dimension(Integer.parseInt(strHeight), Integer.parseInt(strWidth));
									}else{
										sizeOriginalFromRemote = new Dimension(Integer.parseInt(strWidth), Integer.parseInt(strHeight));
									}
									
									//Leggo preAngleRotationDaHeaderAllInvio	
									String strPreAngleRotationDaHeaderAllInvio = xmlUtilities.retrieveNodeStringValue(xmlOriginalSizes, "sizes.preAngleRotationDaHeaderAllInvio");							
									//Se abbiamo il preAngleRotationDaHeaderAllInvio
									if(strPreAngleRotationDaHeaderAllInvio!=null){
										//Ma anche il preAngleRotationDaHeader
										if(preAngleRotationDaHeader!=null){
											double preAngleRotationDaHeaderAllInvio = Double.valueOf(strPreAngleRotationDaHeaderAllInvio).doubleValue();
											// A mismatch means the header rotation changed since
											// the sizes file was written. It is reported on
											// standard output.
											if(preAngleRotationDaHeaderAllInvio!=preAngleRotationDaHeader.doubleValue()){
												//la rotazione dell'header e' cambiata rispetto a quella registrata all'invio:
												//la foto e' stata ruotata dopo la composizione dell'album
												
												boolean correggi=false;
												if(correggi){
													//annullo la rotazione
													preAngleRotation = preAngleRotation - preAngleRotationDaHeader.doubleValue();
													correzionePerRotazioneApportataNelMontaggio = true;
												}
												System.out.println("###############################################################################");
												System.out.println(".....file "+imagePath);
												System.out.println("Foto ruotata dal client dopo la composizione dell'album!");
												if(correggi){
													System.out.println("Correzione apportata!");
												}else{
													System.out.println("Non correggo!");
												}
												System.out.println("###############################################################################");
											}
										}
									}
								}catch(Throwable ex){
									// Any failure, including a missing or unparsable value, aborts
									// construction and names the sizes file.
									throw new RuntimeException("problemi nella verifica della ROTAZIONE, problemi con il file ORIGINAL_SIZE: "+strOriginalSizesFromRemoteFile, ex);
								}
								
								int propWork= sizeOriginalFromRemote.width>sizeOriginalFromRemote.height?1:0;
								//il controllo non ha senso per immagini che hanno larghezza paragonabile all'altezza
								if(Math.abs(sizeOriginalFromRemote.width-sizeOriginalFromRemote.height)>1){
									int propOrigin=tmpImage.getWidth()>tmpImage.getHeight()?1:0;
									if(propWork!=propOrigin){
										throw new RuntimeException("problemi con la ROTAZIONE DELL'ODIGINAL: "+imagePath);
									}
								}
							}
						}
					}
				}
			}
		}
		init(tmpImage, in_position, in_parentImagingTable);
		
		// init replaces the loaded image, so originalSize is forced to the same orientation as
		// originalImage. For example, 4000x3000 against a 300x400 image becomes 3000x4000. A
		// square on either side gives signum 0 and only matches another square.
		if(originalSize!=null && Math.signum(originalSize.width-originalSize.height)!=Math.signum(originalImage.getWidth()-originalImage.getHeight())){
			originalSize.setSize(originalSize.height, originalSize.width);
		}
		
		enableCommandButtons();
	}
	
	
	/*
	*===========================================================================================
	* LOAD/SAVE INFO CUSTOMIZATION
	* 
	* Definire i metodi che specificano dove prendere i dati da una specifica struttura dati
	* 
	*===========================================================================================
	*/
	
	/**
	 * Carico le informazioni specializzate per l'immagine singola 
	 * 
	 */
	@Override
	protected void setInfoCustomized(Node xmlNodeParent, ImagingTable parentImagingTable, Dimension referredTableSize, Dimension actualTableSize) {
		
		String strTmp = null;

		/*
		 * Path immagine
		 */
		strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "filename");
		if (strTmp != null) {
			//sostituisco il backslash in slash
			strTmp = strTmp.replaceAll("\\\\", "/");
		}
		// Backslashes become slashes so stored paths work with either separator; a missing node
		// leaves null.
		this.imageName = strTmp;

		/*
		 * Path originale immagine
		 */
		strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "sourcefilepath");
		if (strTmp != null) {
			strTmp = strTmp.replaceAll("\\\\", "/");
		}
		this.sourceImagePath = strTmp;
		
		try {
			//recupero dimensione
			strTmp = xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "srcsize.w");
			// If width parses but height is missing or invalid, the exception is only printed. The
			// Dimension keeps the parsed width and height 0.
			if (strTmp != null) {
				this.sourceSizeForControls = new Dimension();
				this.sourceSizeForControls.width = Integer.parseInt(strTmp);
				this.sourceSizeForControls.height = Integer.parseInt(xmlUtilities.retrieveNodeStringValue(xmlNodeParent, "srcsize.h"));
			}
		}catch(Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Salvo le informazioni specializzate per l'immagine
	 * 
	 */
	@Override
	protected void getInfoCustomized(Document infoXml, Element parentNode) {
		xmlUtilities.addChildToNode(infoXml, parentNode, "filename", this.imageName);
		
		if (this.sourceImagePath != null) {
			xmlUtilities.addChildToNode(infoXml, parentNode, "sourcefilepath", this.sourceImagePath);
		}
		try {
			if (this.sourceSizeForControls != null) {
				// Width and height are nested under srcsize, matching the "srcsize.w" and
				// "srcsize.h" paths read back in setInfoCustomized.
				Element nodeTmp = xmlUtilities.addChildToNode(infoXml, parentNode, "srcsize", "");
				
				xmlUtilities.addChildToNode(infoXml, nodeTmp, "w", String.valueOf(this.sourceSizeForControls.width));
				xmlUtilities.addChildToNode(infoXml, nodeTmp, "h", String.valueOf(this.sourceSizeForControls.height));
			}
		}catch(Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Costruzione immagine vuota con text 1 riga
	 *
	 * @param width
	 * @param height 
	 * @param in_position
	 * @param in_parentImagingTable
	 */
	protected void buildEmptyImage(int width, int height, Point in_position, ImagingTable in_parentImagingTable) {
		buildEmptyImage(width, height, in_position, in_parentImagingTable, false);
	}
	
	/**
	 * Costruzione immagine vuota
	 *
	 * @param width
	 * @param height 
	 * @param in_position
	 * @param in_parentImagingTable
	 */
	protected void buildEmptyImage(int width, int height, Point in_position, ImagingTable in_parentImagingTable, boolean emptyImageNotToFill) {
		//crea una nuova immagine
		GenericImage imgTmp = buildEmptyImageInternal(width, height, emptyImageNotToFill);

		/*
		 * Init parametri
		 */
		init(imgTmp, new Point(in_position.x, in_position.y), in_parentImagingTable);
	}
	
	/**
	 * Costruzione immagine vuota interna
	 * 
	 * @param width
	 * @param height
	 * @param emptyImageNotToFill
	 * @return
	 */
	public GenericImage buildEmptyImageInternal(int width, int height, boolean emptyImageNotToFill) {
		//crea una nuova immagine
		GenericImage imgTmp = GenericImageFactory.buildGenericImage(width, height, 4);
		
		//Gestione scritte (col font)
		String msg1 = "Trascina";
		String msg2 = "la tua foto";
		
		//Gestione scritte (con il font)
		String msg3 = "";
		String msg4 = "";
		String msg5 = "";
		String msg6 = "";
		String msg7 = "";
		String msg8 = "";
		String msg9 = "";
		String msg10 = "";		
		int numTesti=10;
		
		int fontSize = 16;
		// For example, a width of 500 allows text up to 400 pixels wide.
		int maxWidthForText = (int)(width*0.8);//80% della larghezza
		
		if (emptyImageNotToFill){
			msg1 = "Come creare il tuo layout";
			msg2 = "1. Imposta il formato e dove posizionare la foto  ";
			msg3 = "2. Aggiungi oggetti serigrafici";
			msg4 = "3. Aggiungi bordo serigrafico";
			msg5 = "4. Salva e chiudi"; 
			msg6 = "5. Scegli i tuoi file, clicca su avanti";
			msg7 = "6. Visualizza le anteprime";
			msg8 = "7. Indica il numero delle confezioni";
			msg9 = "puoi anche salvare il tuo layout come modello per riutilizzarlo";
			if (this.parentImagingTable!=null){
				msg10 = getInfosString(this.parentImagingTable.getDblDotPerCentimenter());
			}else{
				msg10 = getInfosString(dblDotPerCentimenter);
			}
			
			fontSize=50;
		}

		/*
		 * Background grigio 
		 */
		Graphics2D g2 = imgTmp.createGraphics();
		
		g2.setColor(Color.gray);
		g2.fillRect(0, 0, width, height);

		//Font
		int x1, y1, x2, y2;
		
		g2.setFont(new Font(null, java.awt.Font.BOLD, fontSize));
		g2.setColor(Color.BLACK);
		
		// Fixed offsets roughly centre the two short default messages at 16 points.
		x1 = width/2 - 34;
		y1 = height/2 - 10;
		if (emptyImageNotToFill){
			// Lines are spaced at height/(numTesti+1). For example, a height of 1100 puts them at
			// 100, 200 … 1000.
			y1 = height / (numTesti+1);
			// Each call starts from the size returned by the previous one and can only shrink it.
			// So every following guide line is drawn no larger than the smallest size needed so
			// far.
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg1, maxWidthForText, width, y1);
		}else{
			g2.drawString(msg1, x1, y1);
		}
		
		x2 = width/2 - 36;
		y2 = height/2 + 10; 
		if (emptyImageNotToFill){
			y2 = height*2 / (numTesti+1);
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg2, maxWidthForText, width, y2);
		}else {
			g2.drawString(msg2, x2, y2);
		}

		if (msg3.length()>0){
			int y = height*3 / (numTesti+1);
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg3, maxWidthForText, width, y);
		}
		if (msg4.length()>0){
			int y = height*4 / (numTesti+1);
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg4, maxWidthForText, width, y);
		}		
		if (msg5.length()>0){
			int y = height*5 / (numTesti+1);
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg5, maxWidthForText, width, y);
		}
		if (msg6.length()>0){
			int y = height*6 / (numTesti+1);
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg6, maxWidthForText, width, y);
		}
		if (msg7.length()>0){
			int y = height*7 / (numTesti+1);
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg7, maxWidthForText, width, y);
		}
		if (msg8.length()>0){
			int y = height*8 / (numTesti+1);
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg8, maxWidthForText, width, y);
		}								
		if (msg9.length()>0){
			int y = height*9 / (numTesti+1);
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg9, maxWidthForText, width, y);
		}							
		if (msg10!=null&&msg10.length()>0){
			// The info line is reset to at least 40 points even if earlier lines shrank below
			// that, and is moved down by half its font size.
			if (fontSize<40){
				fontSize=40;
			}
			int y = height*10 / (numTesti+1)+fontSize/2;
			fontSize = drawStringCenteredWithProperFontSize(g2, fontSize, msg10, maxWidthForText, width, y);
		}
		
		g2.dispose();

		return imgTmp;
	}
	/**
     * Disegna la stringa centrata, riducendo il font finche' non rientra in maxWidth
     *
     * @param g2d     2D graphics
     * @param maxFontSize  maximum font size
     * @param inputString  string to print
     * @param maxWidth  maximum width
     * @param totalWidth total width
     * @param y    y-position 
     * @return the font size used
     */
    private static int drawStringCenteredWithProperFontSize(Graphics2D g2d, int maxFontSize, String inputString, int maxWidth, int totalWidth, int y) {
        // initializes the fm
        FontMetrics fm;
        Font initialFont=g2d.getFont();

        if (initialFont==null){
        	initialFont = new Font(null, java.awt.Font.BOLD, maxFontSize);
        }
        // sets the font size to maxFontSize first
        Font currentFont = new Font(initialFont.getName(), initialFont.getStyle(), maxFontSize);
        g2d.setFont(currentFont);

        fm = g2d.getFontMetrics();
        // Without font metrics the width counts as fitting, so no shrinking happens and x becomes
        // (totalWidth-maxWidth)/2.
        int stringWidth = maxWidth;
        if (fm!=null){
        	stringWidth = fm.stringWidth(inputString);
        }
        int currFontSize=currentFont.getSize();
        
        // decrease the font size until the string fits the maxWidth
        while (stringWidth > maxWidth) {
        	currFontSize--;
            currentFont = new Font(currentFont.getName(), currentFont.getStyle(), currFontSize);
            g2d.setFont(currentFont);
            fm = g2d.getFontMetrics();   
            stringWidth = fm.stringWidth(inputString);
        }
        
        // abbiamo ora il font che contiene la scritta nei limiti
        // procediamo a disegnare la scritta centrata
		int x;
        // For example, totalWidth 1000 and stringWidth 600 give x = 200.
        x = (totalWidth - stringWidth) / 2;
        
        g2d.drawString(inputString, x, y);

        //ripristino font iniziale
        g2d.setFont(initialFont);
        return currFontSize;
    }
    
	/*
	*===========================================================================================
	* DUPLICAZIONE IMMAGINE
	*===========================================================================================
	*/
	
	public void duplicateTableItemInfos(TableItemGenericImage destination){
		
		destination.type = type;
		destination.imageName = imageName;
		destination.imagePath = imagePath;
		// The Dimension is copied so the two items never share a mutable size.
		destination.sourceSizeForControls = (sourceSizeForControls == null ? null : new Dimension(sourceSizeForControls));
		// The superclass copies its own fields after the ones set here.
		super.duplicateTableItemInfos(destination);
	}
	
	/*
	*===========================================================================================
	* GESTIONE VISIBILITÀ ELEMENTI COMUNI
	*===========================================================================================
	*/
	
	@Override
	public void enableCommandButtons(){
		
		// Visibility is reset first so flags hidden by an earlier call do not persist.
		resetCommandVisibility();
		
		//se ha gia delle rotazioni non posso modificare niente perche' non saprei come interpretare la modifica
		if(angleRotation != 0){
			//disabilito le rotazioni
			commandsVisibility[9] = false;
			commandsVisibility[10] = false;
			commandsVisibility[11] = false;
			commandsVisibility[12] = false;
		}
		if(getOriginalImageCropped()!=null){
			int wDelta = Math.abs(originalImage.getWidth()-getOriginalImageCropped().getWidth());
			int hDelta = Math.abs(originalImage.getHeight()-getOriginalImageCropped().getHeight());
			// Differences under 4 pixels count as uncropped. For example, 1000 against 997 leaves
			// command 8 hidden.
			if(wDelta<4 && hDelta<4) {
				//se NON ho apportato taglio alla foto disabilito il comando
				commandsVisibility[8] = false;
			}
		}
		// Commands are recalculated after all visibility flags have been set.
		calculateCommands(true);
	}
}

/*
 * Builds, stores and uploads one printed photo in an order. The item is filled from GUI values
 * through the constructor or update, or read back from an order XML node, and save writes the same
 * fields back as a child of photoItemsInfo. build renders the print image with buildImageForPhoto:
 * it rotates the source, sizes it to the product's print size, crops or fits it, and applies
 * colour, frame and border effects, then keeps the JPEG bytes in baImage and sets montato. send
 * uploads those bytes once, stores the returned id in albdet_id and in the XML, and frees the
 * bytes. needMontaggio and needInvio compare albdet_id, montato and the XML fotoId to decide which
 * step still has to run.
 */
package valsavo.ordine.carrello.infos;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.RescaleOp;
import java.io.File;

import javax.media.jai.PlanarImage;
import javax.media.jai.TiledImage;
import javax.swing.ImageIcon;

import valsavo.exceptions.C_RuntimeException;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.carrello.items.PhotoItemForOrder;
import valsavo.ordine.invio.FTCS_Infos;
import valsavo.ordine.invio.OrderSender;
import valsavo.ordine.invio.ThreadMontaggio;
import valsavo.prodotti.FormatiFotografici;
import valsavo.prodotti.Photo;
import valsavo.tblimaging2.images.GenericBufferedImage;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericJaiImage;
import valsavo.tblimaging2.tools.ExifTool;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCheckTeamThreadException;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.DoubleDimension;
import valsavo.utils.FileUtilities;
import valsavo.utils.JAIUtils;
import valsavo.utils.Resize;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PhotoItemForOrderInfos extends ItemForOrderInfos{

	public static final String XML_NODE_PREFIX="img";

	FormatiFotografici fileFormatiFoto;

	/**
	 * Path of the user's source file; build loads it, and it is the key recorded in the order's
	 * error lists when a build fails.
	 */
	public String userImageOriginalPath;
	/**
	 * Name used for the temporary JPEG and the thumbnail lookup, each time after its extension
	 * passes through FileUtilities.changeNameExtensionFromTiffToJpg.
	 */
	public String workingImageName;

	/**
	 * Id returned by the upload; non-null means the photo has been sent, and it is kept only when
	 * it parses as an integer.
	 */
	public String albdet_id;

	public String formato;
	public String tipoCarta;
	public int numCopie;
	/**
	 * Set only after build produces the image bytes; isReadyForInvio reports it and needMontaggio
	 * checks it.
	 */
	public boolean montato=false;
	
	/**
	 * JPEG bytes produced by build and held until a successful send sets this back to null.
	 */
	public byte[] baImage=null;

	public Color borderColor;
	/**
	 * Crop area in the coordinate space of imgSizeInImagingtable, not of the full image; applyCrop
	 * rescales it and may move its x and y in place.
	 */
	public Rectangle cropRectangle;
	public boolean adattataAlFormato;
	public boolean bianco_e_nero;
	public boolean cyan;
	public boolean seppia;
	public String frameName;
	/**
	 * Size of the image as shown when the crop was chosen, so crop coordinates are relative to it;
	 * save writes it as thumbwidth and thumbheight.
	 */
	public Dimension imgSizeInImagingtable;
	public boolean withUV;
	/**
	 * Cart entry in the GUI, removed when a build fails; it may be null, and then the GUI cart is
	 * left unchanged.
	 */
	private PhotoItemForOrder photoItemForOrder;
	
	/**
	 * Keeps the format catalogue used to look up print sizes by product id, then copies the other
	 * values through init.
	 */
	public PhotoItemForOrderInfos( FormatiFotografici _fileFormatiFoto, 

							String userImageOriginalPath,
							String imageName,
							Dimension imgSizeInImagingtable,
						Integer idProdotto,
						String formato,
						String tipoCarta,
						int numCopie,
						
						Color 				borderColor,
						Rectangle 			cropRectangle,
						boolean 	adattataAlFormato,
						boolean 	bianco_e_nero,
						boolean 	cyan,
						boolean 	seppia,
						
						String 				frameName,
						String				xmlNodeName,
						String				fotoId
				) {
		this.fileFormatiFoto=_fileFormatiFoto ;
		
		init( userImageOriginalPath,
				imageName,
				imgSizeInImagingtable,
				idProdotto,
				formato,
				tipoCarta,
				numCopie,
				
				borderColor 	,
				cropRectangle 	,
				adattataAlFormato 			,
				bianco_e_nero 	,
				cyan 	,
				seppia 	,

				frameName 	,
				xmlNodeName,
				fotoId
				
				);
	}
	
	/**
	 * Replaces the item's values through init while keeping the format catalogue, montato and
	 * baImage as they are.
	 */
	public void update(	String userImageOriginalPath,
						String imageName,
						Dimension imgSizeInImagingtable,
						Integer idProdotto,
						String formato,
						String tipoCarta,
						int numCopie,
						
						Color 				borderColor,
						Rectangle 			cropRectangle,
						boolean 	adattataAlFormato,
						boolean 	bianco_e_nero,
						boolean 	cyan,
						boolean 	seppia,
						
						String 				frameName,
						String				xmlNodeName,
						String				fotoId
	) {

			
			init( userImageOriginalPath,
				imageName,
				imgSizeInImagingtable,
				idProdotto,
				formato,
				tipoCarta,
				numCopie,
				
				borderColor 	,
				cropRectangle 	,
				adattataAlFormato 			,
				bianco_e_nero 	,
				cyan 	,
				seppia 	,

				frameName 	,
				xmlNodeName,
				fotoId
						
				);
	}
	
	/**
	 * Plain field copy shared by the constructor and update; fotoId becomes albdet_id, so a
	 * non-null value marks the item as already sent.
	 */
	private void init(	String userImageOriginalPath,
						String imageName,
						Dimension imgSizeInImagingtable,
						Integer idProdotto,
						String formato,
						String tipoCarta,
						int numCopie,
						
						Color 				borderColor,
						Rectangle 			cropRectangle,
						boolean 	adattataAlFormato,
						boolean 	bianco_e_nero,
						boolean 	cyan,
						boolean 	seppia,
						
						String 				frameName,
						String				xmlNodeName,
						String				fotoId
	) {

			this.userImageOriginalPath = userImageOriginalPath ;
			this.workingImageName = imageName ;

			this.formato = formato ;
			this.idProdotto=idProdotto;
			this.tipoCarta = tipoCarta ;

			this.numCopie = numCopie ;
			
			this.borderColor 	= borderColor ;
			this.cropRectangle 	= cropRectangle ;
			this.adattataAlFormato 		= adattataAlFormato ;
			this.bianco_e_nero 	= bianco_e_nero ;
			this.cyan 			= cyan ;
			this.seppia 		= seppia ;

			this.frameName 		= frameName ;
			this.imgSizeInImagingtable=imgSizeInImagingtable;

			this.xmlNodeName=xmlNodeName;
			this.albdet_id = fotoId;
	}

	/**
	 * Rebuilds an item from a saved XML node, and the node's own name becomes xmlNodeName so later
	 * XML lookups find this node again. Numeric values go through Integer.parseInt, so a prodid,
	 * numCopie, size, crop or colour value that isn't a whole number makes the constructor throw
	 * NumberFormatException.
	 */
	public PhotoItemForOrderInfos(Node itemNode,FormatiFotografici _fileFormatiFoto, boolean discardSendInfos) {
		this.fileFormatiFoto=_fileFormatiFoto;
		this.xmlNodeName=itemNode.getNodeName();
		// With discardSendInfos the stored fotoId is ignored and albdet_id stays null, so the
		// photo counts as not sent and needs building and sending again.
		if(!discardSendInfos) {
			this.albdet_id = xmlUtilities.retrieveChildNodeStringValue(itemNode,"fotoId");
			try {
				// Only a numeric id is kept; for example "abc" fails to parse and albdet_id
				// becomes null.
				Integer.parseInt(albdet_id);
			}
			catch(Exception e) {
				albdet_id=null;
			}
		}
		userImageOriginalPath = xmlUtilities.retrieveChildNodeStringValue(itemNode,"filepath");
		workingImageName = xmlUtilities.retrieveChildNodeStringValue(itemNode,"filename");
		formato = xmlUtilities.retrieveChildNodeStringValue(itemNode,"formato");
		tipoCarta = xmlUtilities.retrieveChildNodeStringValue(itemNode,"tipoCarta");
		
		idProdotto = Integer.parseInt(
				xmlUtilities.retrieveChildNodeStringValue(itemNode,"prodid")
		);

		numCopie = Integer.parseInt( xmlUtilities.retrieveChildNodeStringValue(itemNode,"numCopie") );
		
		String s_w = xmlUtilities.retrieveChildNodeStringValue(itemNode,"thumbwidth");
		String s_h = xmlUtilities.retrieveChildNodeStringValue(itemNode,"thumbheight");
		imgSizeInImagingtable = new Dimension(Integer.parseInt(s_w),Integer.parseInt(s_h));
		
		String adatta = xmlUtilities.retrieveChildNodeStringValue(itemNode,"adatta");
		// Flags are true only for the exact text "SI"; "si", "YES" or a missing value give false.
		adattataAlFormato = isParameterValid(adatta);
		// cropRectangle and borderColor are null unless their child nodes exist.
		Node cropNode = xmlUtilities.retrieveChildNode(itemNode,"taglio");
		cropRectangle=null;
		if(cropNode!=null) {
			int x = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(cropNode,"x"));
			int y = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(cropNode,"y"));
			int width = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(cropNode,"width"));
			int height = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(cropNode,"height"));
			cropRectangle = new Rectangle(x, y, width, height);
		}
		Node borderNode = xmlUtilities.retrieveChildNode(itemNode,"borderColor");
		borderColor=null;
		if(borderNode!=null) {
			int r = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(borderNode,"R"));
			int g = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(borderNode,"G"));
			int b = Integer.parseInt(xmlUtilities.retrieveChildNodeStringValue(borderNode,"B"));
			borderColor = new Color(r,g,b);
		}

		String flag_bianco_e_nero = xmlUtilities.retrieveChildNodeStringValue(itemNode,"bianco_e_nero");
		this.bianco_e_nero=isParameterValid(flag_bianco_e_nero);
		String flag_seppia = xmlUtilities.retrieveChildNodeStringValue(itemNode,"seppia");
		this.seppia=isParameterValid(flag_seppia);
		String flag_cyan = xmlUtilities.retrieveChildNodeStringValue(itemNode,"cyan");
		this.cyan=isParameterValid(flag_cyan);
		
		this.frameName = xmlUtilities.retrieveChildNodeStringValue(itemNode,"frameName");
		
	}
	
	
	
	/**
	 * Appends this item as a new element named xmlNodeName under photoItemsInfo; the path, file
	 * name and product id come from the arguments, not from the fields.
	 */
	public void save( Document orderDoc, String originalfilePath,String fileName,int _idProdotto ) {
		// photoItemsInfo is created under the order node on first use and then looked up again, so
		// later items are added to the same parent.
		Node photoItemsInfoNode = xmlUtilities.retrieveNode(orderDoc.getFirstChild(),"photoItemsInfo");
		if( photoItemsInfoNode==null) {
			xmlUtilities.addNodeTo(orderDoc, "order", "photoItemsInfo","");
			photoItemsInfoNode = xmlUtilities.retrieveNode(orderDoc.getFirstChild(),"photoItemsInfo");
		}
		Element itemElement = orderDoc.createElement(xmlNodeName);
		xmlUtilities.addChildToNode(orderDoc, itemElement, "filepath", originalfilePath );
		xmlUtilities.addChildToNode(orderDoc, itemElement, "filename", fileName );
		xmlUtilities.addChildToNode(orderDoc, itemElement, "formato", formato );
		// The argument overwrites the in-memory product id, so buildImageForPhoto later finds it
		// equal to the prodid written here.
		idProdotto=_idProdotto;
		xmlUtilities.addChildToNode(orderDoc, itemElement, "prodid", ""+idProdotto );
		// Paper names map to numeric codes; a code read back from a saved node is kept as it is,
		// and any other name not listed is written as "1".
		String idTipoCarta = tipoCarta.matches("[1-4]") ? tipoCarta : "1";
		if(tipoCarta.equals("LUCIDA")) idTipoCarta = "1";
		else if(tipoCarta.equals("METAL")) idTipoCarta = "3";
		else if(tipoCarta.equals("SATINATA")) idTipoCarta = "2";
		else if(tipoCarta.equals("SETA")) idTipoCarta = "4";
		xmlUtilities.addChildToNode(orderDoc, itemElement, "tipoCarta", idTipoCarta );
		xmlUtilities.addChildToNode(orderDoc, itemElement, "numCopie", ""+numCopie );

		xmlUtilities.addChildToNode(orderDoc, itemElement, "thumbwidth", ""+imgSizeInImagingtable.width );
		xmlUtilities.addChildToNode(orderDoc, itemElement, "thumbheight",""+ imgSizeInImagingtable.height );

		if( borderColor!=null) {
			Element borderColorElement = orderDoc.createElement("borderColor");
			xmlUtilities.addChildToNode(orderDoc, borderColorElement, "R", ""+borderColor.getRed() );
			xmlUtilities.addChildToNode(orderDoc, borderColorElement, "G", ""+borderColor.getGreen() );
			xmlUtilities.addChildToNode(orderDoc, borderColorElement, "B", ""+borderColor.getBlue() );
			itemElement.appendChild(borderColorElement);
		}
		
		// Exactly one of adatta or taglio is written; a fit-to-format item stores no crop, and the
		// XML constructor then reads cropRectangle as null.
		if( adattataAlFormato ) {
			xmlUtilities.addChildToNode(orderDoc, itemElement, "adatta", "SI" );
		}
		else {
			Element cropElement = orderDoc.createElement("taglio");
			xmlUtilities.addChildToNode(orderDoc, cropElement, "x", ""+cropRectangle.x );
			xmlUtilities.addChildToNode(orderDoc, cropElement, "y", ""+cropRectangle.y );
			xmlUtilities.addChildToNode(orderDoc, cropElement, "width", ""+cropRectangle.width );
			xmlUtilities.addChildToNode(orderDoc, cropElement, "height", ""+cropRectangle.height );
			itemElement.appendChild(cropElement);
		}

		// Only one colour flag is written, in the same order of precedence that applyEffects uses,
		// so black and white wins over sepia, and sepia over cyan.
		if( bianco_e_nero ) {
			xmlUtilities.addChildToNode(orderDoc, itemElement, "bianco_e_nero", "SI" );
		}
		else if( seppia ) {
			xmlUtilities.addChildToNode(orderDoc, itemElement, "seppia", "SI" );
		}
		else if( cyan ) {
			xmlUtilities.addChildToNode(orderDoc, itemElement, "cyan", "SI" );
		}

		if( frameName!=null )
			xmlUtilities.addChildToNode(orderDoc, itemElement, "frameName", frameName );

		// The id is written only when it is set and is not the text "null", so an unsent item
		// saves no fotoId node.
		if( albdet_id!=null && !albdet_id.equals("null") )
		{
			xmlUtilities.addChildToNode(orderDoc, itemElement, "fotoId", albdet_id );
		}

		photoItemsInfoNode.appendChild(itemElement);
		
	}


	/**
	 * Builds the print bytes; any Throwable removes the item instead of stopping the build. On
	 * failure the path is filed under memory, CMYK or generic errors, and the item is taken out of
	 * the order, its XML, the copy total and the GUI cart. The error is swallowed unless a GUI
	 * exists and asks to stop on errors; then a ThreadCheckTeamThreadException carries a localized
	 * message that names the file.
	 */
	@Override
	public void build( OrderInfoGui orderInfoGui, OrderInfo orderInfo,String applicationPath, ThreadExtended	threadToCheck, boolean forBurning, int indexInOrder, File resultDir ) throws Exception {
		try {
			File f = new File(userImageOriginalPath);

			baImage = buildImageForPhoto(orderInfo, f,applicationPath, orderInfo.parentDir );
			// Reached only when buildImageForPhoto returned, so montato is never true for a failed
			// build.
			montato=true;
		}
		
		catch(Throwable e) {
			System.out.println("...Errore nella build di una foto: la rimuovo dall'ordine!");
			
			if( ExceptionAnalizer.isOutOfMemoryError(e) ) {
				orderInfo.alPhotoOutOfMemoryErrors.add(userImageOriginalPath);
			}
			else if( ExceptionAnalizer.isCMYKProfileException(e) ) {
				orderInfo.alPhotoCmykErrors.add(userImageOriginalPath);
			}
			else {
				orderInfo.alPhotoErrors.add(userImageOriginalPath);
			}
			orderInfo.removeItem(this);
			orderInfo.removePhotoItemFromXml(xmlNodeName);
			orderInfo.numCopieTotale -= numCopie;
			if( photoItemForOrder!=null && orderInfoGui!=null ) {
				orderInfoGui.getCarrello().removePhotoItem(photoItemForOrder);
				orderInfoGui.calcola_aggiorna_NumCopie(true);
			}
			// Sets the order-wide flag that the order list needs reloading, because an item was
			// removed.
			OrderInfo.setNeedsToReloadOrderList(true);
						
			if( orderInfoGui==null || !orderInfoGui.isInterrompiInvioOrdineFotograficoConErrore() ) {
				return;
			}
			else {
				String errorMessage="";
				if( ExceptionAnalizer.isOutOfMemoryError(e) ) {
					errorMessage += OrderSender.invioResources.getString("ERROR_MESSAGE_MEMORY");
				}
				else if( ExceptionAnalizer.isCMYKProfileException(e) ) {
					errorMessage += OrderSender.invioResources.getString("ERROR_MESSAGE_NO_RGB");
				}
				else {
					errorMessage += OrderSender.invioResources.getString("ERROR_MESSAGE_GENERICO");
				}
				errorMessage += "\n"
								+ userImageOriginalPath
								+ "\n\n"

								+ OrderSender.invioResources.getString("FOTO_RIMOSSA_DALL_ORDINE")
								+ "\n\n"
								+ OrderSender.invioResources.getString("PROSEGUI_ORDINE")
								;
				throw new ThreadCheckTeamThreadException( errorMessage, new C_RuntimeExceptionForEndUser(errorMessage) );
			}
		}
	}

	
	/**
	 * Runs the upload only for an item with no id yet, so calling it again after success does
	 * nothing.
	 */
	@Override
	public void send(
			OrderInfoGui						orderInfoGui, 
			OrderInfo 							orderInfo,
			ItemForOrderInfoSendingListener 	itemForOrderInfoSendingListener,
			FTCS_Infos							fTCS_Infos
			) throws ThreadCustomAborterException, ThreadAbortedByApplication {

		if( this.albdet_id==null) {

				File orderFolder = orderInfo.parentDir;
				File thumbFolder = new File( orderFolder,"t");
				// The thumbnail is read from the order folder's "t" subfolder under the JPEG form
				// of the working name and shown in the progress display.
				File thumbFile = new File( thumbFolder, FileUtilities.changeNameExtensionFromTiffToJpg( workingImageName ) );
				ImageIcon image = new ImageIcon( thumbFile.getAbsolutePath() );
				itemForOrderInfoSendingListener.updateInfosGrafiche(workingImageName.substring(5), image);
				String fotoId = itemForOrderInfoSendingListener.sendFile(null, baImage, FileUtilities.changeNameExtensionFromTiffToJpg( userImageOriginalPath ) );
                // A reply that isn't an integer is treated as a failed upload.
                try { Integer.parseInt(fotoId); }
                catch(Exception e) { fotoId=null; }
				// On success the counter rises, the id is saved both in the XML and in albdet_id,
				// and baImage is released. From then on getTotalNumberOfFilesSent returns 1 and
				// needInvio returns false.
				if( fotoId!=null ) {
					itemForOrderInfoSendingListener.incrementNumberOfFilesSent();
					orderInfo.addNewNodeToXmlDocument("order.photoItemsInfo."+this.xmlNodeName,"fotoId",fotoId);
					itemForOrderInfoSendingListener.updateInfosGrafiche(workingImageName.substring(5), image);
					this.albdet_id = fotoId;
					baImage = null;

				}
				else {
					// On failure the method waits 1.5 seconds and decrements the listener's sent
					// counter; albdet_id stays null, so a later send tries again.
					this.mysleep(1500);
					itemForOrderInfoSendingListener.decrementNumberOfFilesSent();
				}

		}

	}

	
	/**
	 * Waits the given milliseconds; an interrupt ends the wait early, and its exception is
	 * dropped.
	 */
	public void mysleep(long tmpMillis) {
		try {
			Thread.sleep( tmpMillis );
		} catch (InterruptedException e1) {
		}
		
	}
	
	@Override
	public int getTotalNumberOfFilesToSend( OrderInfo orderInfo ) {
		return 1;
	}

	/**
	 * One file per photo, counted as sent once an upload id is held in memory.
	 */
	@Override
	public int getTotalNumberOfFilesSent( OrderInfo orderInfo ) {
		if( this.albdet_id!=null ) return 1;
		return 0;
	}
	
	/**
	 * Building is needed only when no id is in memory, no image has been built, and the XML holds
	 * no fotoId. A failed XML lookup is printed and treated as a missing fotoId.
	 */
	@Override
	public boolean needMontaggio(OrderInfo orderInfo) {
		String fotoId=null;
		try {
			fotoId=orderInfo.getValueFromXmlDocument("order.photoItemsInfo."+this.xmlNodeName,"fotoId");
		}
		catch(Throwable t) {
			t.printStackTrace();
		}
		
		return ( albdet_id==null && !montato && fotoId==null );
	}
	
	@Override
	public boolean isReadyForInvio() {
		return montato;
	}

	/**
	 * The upload is skipped only when the id is present both in memory and in the XML node; either
	 * one alone still returns true.
	 */
	@Override
	public boolean needInvio(OrderInfo orderInfo) {
		String fotoId=null;
		try {
			fotoId=orderInfo.getValueFromXmlDocument("order.photoItemsInfo."+this.xmlNodeName,"fotoId");
		}
		catch(Throwable t) {
			System.out.println("Errore per "+userImageOriginalPath);
			System.out.println("xmlNodeName="+this.xmlNodeName);
			t.printStackTrace();
		}
		
		if( albdet_id!=null && fotoId!=null ) return false;
	
		return true;
	}

	/**
	 * True only for the exact string "SI"; null and any other text give false.
	 */
	private static boolean isParameterValid(String param) {
		if( (null!=param) && param.equals("SI") ) {
			return true;
		}
		return false;
	}
	

	/**
	 * Same as the overload below with no OrderInfo, so the product id check against the XML is
	 * skipped.
	 */
	public byte[] buildImageForPhoto( File originalFile, String applicationPath, File orderFolder ) throws Exception {
		return buildImageForPhoto( null, originalFile, applicationPath, orderFolder );
	}
	/**
	 * Renders the print as JPEG bytes: it checks the file, rotates, picks the print orientation,
	 * crops or fits, writes a temporary JPEG, copies metadata and reads the bytes back. A missing
	 * source file throws C_RuntimeException before any image is loaded.
	 */
	public byte[] buildImageForPhoto( OrderInfo orderInfo, File originalFile, String applicationPath, File orderFolder ) throws Exception {

		if( !originalFile.exists() ) {
			throw new C_RuntimeException("File Mancante "+originalFile.getAbsolutePath());
		}
		
		TiledImage originalImage = JAIUtils.loadTiledImage(originalFile.getAbsolutePath());

		// A prodid in the XML that differs from the field is only printed as a stack trace; the
		// image is still built with the in-memory idProdotto.
		if( orderInfo!=null ) {
			String prodId = orderInfo.getValueFromXmlDocument("order.photoItemsInfo."+this.xmlNodeName,"prodid");
			int idProdottoDaXML = Integer.parseInt( prodId );
			if(idProdottoDaXML!=idProdotto) {
				new RuntimeException("idProdotto nell'xml diverso da quello in memoria....").printStackTrace();
			}
		}

		Photo photo = fileFormatiFoto.getPhotoFromId(idProdotto);
		// The catalogue size is multiplied by 10 here and divided by 10 below, so the pixel size
		// comes from photo.width and photo.height directly. For a 10 by 15 product: 10 × 0.3937 ×
		// 200 = 787.4, giving 787 px, and 15 gives 1181 px.
		DoubleDimension realSize = new DoubleDimension( photo.width*10.0, photo.height*10.0);
		
		// centimetres -> inches -> pixels at 200 dpi
		int formatoSampaWidthPX = (int) (realSize.width/10.0 * 0.3937 * 200.0);
		int formatoStampaHeightPX = (int) (realSize.height/10.0 * 0.3937 * 200.0);
		double angleRotation=0;
		// The angle from ThreadMontaggio.getAngleRotation is in degrees and is converted to
		// radians for JAIUtils.rotate; width and height are read after rotating.
		angleRotation = ThreadMontaggio.getAngleRotation(originalFile.getAbsolutePath());
		originalImage = JAIUtils.rotate(originalImage, Math.toRadians( angleRotation),false);
		
		int originalImageWidth = originalImage.getWidth();
		int originalImageHeight = originalImage.getHeight();

		// The print size is turned to match the image's orientation. For example, a 3000×2000
		// landscape image with a 787×1181 format becomes 1181×787; square images are left as they
		// are here.
		if( 	((originalImageWidth<originalImageHeight) && (formatoSampaWidthPX>formatoStampaHeightPX))
			||	((originalImageWidth>originalImageHeight) && (formatoSampaWidthPX<formatoStampaHeightPX))
		) {
			int tmp = formatoSampaWidthPX;
			formatoSampaWidthPX = formatoStampaHeightPX;
			formatoStampaHeightPX =tmp;
		}
		
		// A square image has no orientation of its own, so the crop rectangle's shape picks
		// portrait or landscape.
		if( (originalImageWidth==originalImageHeight) && (cropRectangle!=null)) {
			if( 	((cropRectangle.width<cropRectangle.height) && (formatoSampaWidthPX>formatoStampaHeightPX))
					||	((cropRectangle.width>cropRectangle.height) && (formatoSampaWidthPX<formatoStampaHeightPX))
			) {
				int tmp = formatoSampaWidthPX;
				formatoSampaWidthPX = formatoStampaHeightPX;
				formatoStampaHeightPX =tmp;
			}
		}
		
		
		
		TiledImage finalImage = null;
		// Fit-to-format places the whole image on a white page; otherwise applyCrop cuts out the
		// chosen area, which needs a non-null cropRectangle.
		if(this.adattataAlFormato) {
			finalImage = adatta(originalImage,formatoSampaWidthPX,formatoStampaHeightPX, applicationPath);
		}
		else {
			finalImage = applyCrop(originalImage,formatoSampaWidthPX,formatoStampaHeightPX, applicationPath);
		}
		// The JPEG is written at quality 0.95 into orderFolder/tmpExif, ExifTool copies the source
		// file's metadata onto it, and its bytes are read back. Only the file is deleted
		// afterwards; the folder stays.
		File tmpFolder = new File( orderFolder,"tmpExif");
		tmpFolder.mkdirs();
		File tmpFileForExifTool = new File( tmpFolder, FileUtilities.changeNameExtensionFromTiffToJpg(workingImageName) );
		JAIUtils.save( finalImage, tmpFileForExifTool.getAbsolutePath(), 0.95f );
		ExifTool.copyMedataWithExifTool( originalFile.getAbsolutePath(), tmpFileForExifTool.getAbsolutePath() );
		byte[] result = FileUtilities.getByteArrayFromFile(tmpFileForExifTool.getAbsolutePath());
		tmpFileForExifTool.delete();

		return result;
	}

	/**
	 * Fits the whole image inside a white page of the print size and centers it; the effects run
	 * on the scaled image before it is drawn, so a frame or border follows the photo, not the
	 * page.
	 */
	private TiledImage adatta(TiledImage originalImage, int formatoSampaWidthPX, int formatoStampaHeightPX, String applicationPath) {
		TiledImage finalImage = JAIUtils.newTiledImage(formatoSampaWidthPX, formatoStampaHeightPX);
		// The factor comes from Resize.getScale for the page size and the image size, and the
		// scaled image is then drawn at its own size.
		double scaleFactor = getScale(finalImage.getWidth(), finalImage.getHeight(), originalImage);
		TiledImage scaled_rOp = JAIUtils.scale( originalImage, scaleFactor, false);

		scaled_rOp = applyEffects( scaled_rOp, applicationPath );

		Graphics2D g2dFinal = finalImage.createGraphics();
		g2dFinal.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2dFinal.setColor( Color.WHITE);
		g2dFinal.fillRect(0, 0, finalImage.getWidth(), finalImage.getHeight());
		// Centering offsets; for example, a 1181×787 page with a 1050×787 image gives x = 65 and y
		// = 0.
		int x = (finalImage.getWidth() - scaled_rOp.getWidth()) / 2;
		int y = (finalImage.getHeight() - scaled_rOp.getHeight()) / 2;
		AffineTransform at = new AffineTransform();
		at.translate(x, y);
		g2dFinal.drawRenderedImage( scaled_rOp, at);	
		g2dFinal.dispose();
		return finalImage;
	}
	
	/**
	 * Cuts the print-shaped area out of the full image, at the position the user chose on the
	 * smaller view, then shrinks it if needed and applies the effects.
	 */
	private TiledImage applyCrop(TiledImage originalImage, int formatoSampaWidthPX, int formatoSampaHeightPX, String applicationPath) {


		Dimension originalImageSize = new Dimension(originalImage.getWidth(),originalImage.getHeight());
		int prevWidthInImTable = this.imgSizeInImagingtable.width;
		int prevHeightInImTable = this.imgSizeInImagingtable.height;
		// When the image's orientation differs from the view size, only the width and height used
		// for the crop maths are swapped; the pixels are not rotated.
		if( 	((originalImageSize.width<originalImageSize.height) && (prevWidthInImTable>prevHeightInImTable))
			||	((originalImageSize.width>originalImageSize.height) && (prevWidthInImTable<prevHeightInImTable))
		){
			int tmp = originalImageSize.width;
			originalImageSize.width=originalImageSize.height;
			originalImageSize.height = tmp;
		}
		double rapportoFormatoStampa = (double) formatoSampaWidthPX / (double) formatoSampaHeightPX;
		double rapportoOriginalImage = (double) originalImageSize.width / (double) originalImageSize.height;

		TiledImage subImage;
		// Exact double comparison: only when the ratios are exactly equal is the whole image kept
		// uncropped.
		if( rapportoFormatoStampa!=rapportoOriginalImage ){
			Rectangle rect = this.cropRectangle;

			// rect is the cropRectangle field itself, so setting an x or y of 0 or 1 to 0 here
			// changes the item's stored crop.
			if( rect.x<=1 ) rect.x=0;
			if( rect.y<=1 ) rect.y=0;
			// The view coordinates are scaled to the full image; for example, a 300-wide view, a
			// 3000-wide image and x = 30 give x = 300.
			int x = Math.round( ((float) (rect.x*originalImageSize.getWidth()))/((float) imgSizeInImagingtable.getWidth() ) );
			int y = Math.round( ((float) (rect.y*originalImageSize.getHeight()))/((float) imgSizeInImagingtable.getHeight() ) );
		    // The crop size is the print size multiplied by the factor Resize.getScale returns for
		    // the image and print sizes.
		    double rapportoTaglio = Resize.getScale( originalImageSize.width , originalImageSize.height, formatoSampaWidthPX, formatoSampaHeightPX);


			int w = Math.round( (float) (formatoSampaWidthPX*rapportoTaglio) );
			int h = Math.round( (float) (formatoSampaHeightPX*rapportoTaglio) );

			// A crop running past the right or bottom edge is moved back inside; for example,
			// width 3000, x = 2500 and w = 800 give -300, so x becomes 2200.
			int scarto = originalImageSize.width-(x+w);
			if(scarto<0) x+=scarto;
			
			scarto = originalImageSize.height-(y+h);
			if(scarto<0) y+=scarto;
						
			subImage = JAIUtils.cropTiledImage(originalImage, x, y, w, h);
		}
		else {
			subImage = originalImage;
		}
		
		// Scales only down: when the cut area is larger than the print in either direction, never
		// up.
		if(formatoSampaWidthPX<subImage.getWidth() || formatoSampaHeightPX<subImage.getHeight()) {
			double scaleFactor = getScale(formatoSampaWidthPX, formatoSampaHeightPX, subImage);
			subImage = JAIUtils.scale( subImage, scaleFactor, false);
		}
			
		subImage = applyEffects( subImage ,applicationPath );
			
		// The result is copied onto a new white image of the same size, so any transparent pixels
		// left by the effects become white.
		TiledImage result = JAIUtils.newTiledImage(subImage.getWidth(),subImage.getHeight());

		Graphics2D g2dFinal = result.createGraphics();

		g2dFinal.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2dFinal.setColor( Color.WHITE);
		g2dFinal.fillRect(0, 0, result.getWidth(),result .getHeight());
		AffineTransform a = new AffineTransform();
		g2dFinal.drawRenderedImage( subImage, a);		
		g2dFinal.dispose();


		return result;
	}

	/**
	 * Applies at most one colour effect, with black and white before sepia before cyan, then the
	 * frame, then the border drawn over the frame.
	 */
	private TiledImage applyEffects(TiledImage image, String applicationPath) {
		if(this.bianco_e_nero) {
			image = applyGrayScale(
				image
			);
		}
		else if(this.seppia) {
			image = applySeppia(
				image
			);
		}
		else if(this.cyan) {
			image = applyCyan(
				image
			);
		}
				

		if(this.frameName!=null) 
					image = applyFrame(image, frameName, applicationPath);

		// drawBorder paints into the image it is given and returns nothing, so the same image
		// object is returned.
		if(this.borderColor!=null) drawBorder( image , borderColor );

		return image;
	}


	/**
	 * Loads the frame file named by frameName from applicationPath/frames/o and stretches it to
	 * the image size. The frame is drawn into a one-band image, which becomes the transparency
	 * mask.
	 */
	private static TiledImage applyFrame( TiledImage image, String frameName, String applicationPath ) {
		String originalFramePath = applicationPath +"/"+"frames"+"/"+"o"+"/"+frameName;
		TiledImage mask = JAIUtils.loadTiledImage(  originalFramePath  );
		mask = JAIUtils.resizeImage( mask, image.getWidth(), image.getHeight() );
		TiledImage alphaMask = JAIUtils.newTiledImage( mask.getWidth() , mask.getHeight() , 1);
		Graphics2D g2 = alphaMask.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);		
		g2.drawRenderedImage( mask, new AffineTransform() );
		g2.dispose();

		TiledImage result = JAIUtils.addTransparencyMask(image, alphaMask );

		// The masked image is drawn over white on a three-band canvas, so the parts the mask hides
		// come out white in the output.
		TiledImage tmp = JAIUtils.newTiledImage( result.getWidth() , result.getHeight()  , 3);
		g2 = tmp.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);		
		g2.setColor( Color.white );
		g2.fillRect(0, 0, result.getWidth() , result.getHeight());
		
		g2.drawRenderedImage( result, new AffineTransform() );
		g2.dispose();		
		return tmp;
	}

	/**
	 * Converts to grey, draws the grey image into a new three-band image, then shifts each band by
	 * a fixed offset with RescaleOp, keeping a scale of 1.0.
	 */
	private static TiledImage applyCyan(TiledImage inputImage) {
		TiledImage result=null;

   	 	result = JAIUtils.Gray(inputImage, false);

        float[] multiply = new float[3];
        float[] offset = new float[3];

        multiply[0] = 1.0f;
        multiply[2] = 1.0f;
        multiply[1] = 1.0f;


    	offset[0] = -20;
        offset[2] = 10;
        offset[1] =30;

        TiledImage rgbImage = JAIUtils.newTiledImage(inputImage.getWidth(), inputImage.getHeight(), 3);

        Graphics2D grRgbImage = rgbImage.createGraphics();
        grRgbImage.setRenderingHint( RenderingHints.KEY_RENDERING, Resize.renderParameter);

        AffineTransform a = new AffineTransform();
        grRgbImage.drawRenderedImage( result, a);

        // RescaleOp works on the raster's bands directly, and setData writes the shifted values
        // back into rgbImage.
        RescaleOp op = new RescaleOp(multiply, offset, null);
        rgbImage.setData(op.filter(rgbImage.getData(), null));

        result = rgbImage;
        grRgbImage.dispose();

        return result;
	}

	/**
	 * Same steps as applyCyan with an equal offset of 10 on every band; a transparency band is
	 * added before the grey conversion.
	 */
	private static TiledImage applyGrayScale(TiledImage inputImage) {
		TiledImage result=null;

		inputImage = JAIUtils.addTransparency(inputImage);
		
	 	result = JAIUtils.Gray(inputImage, false);
	
	    float[] multiply = new float[3];
	    float[] offset = new float[3];
	
	    multiply[0] = 1.0f;
	    multiply[2] = 1.0f;
	    multiply[1] = 1.0f;
	
	
		offset[0] = 10;
	    offset[2] = 10;
	    offset[1] =10;
	
	    TiledImage rgbImage = JAIUtils.newTiledImage(inputImage.getWidth(), inputImage.getHeight(), 3);
	
	    Graphics2D grRgbImage = rgbImage.createGraphics();
	    grRgbImage.setRenderingHint( RenderingHints.KEY_RENDERING, Resize.renderParameter);
	
	    AffineTransform a = new AffineTransform();
	    grRgbImage.drawRenderedImage( result, a);
	
	    RescaleOp op = new RescaleOp(multiply, offset, null);
	    rgbImage.setData(op.filter(rgbImage.getData(), null));
	
	    result = rgbImage;
	    grRgbImage.dispose();
	
	    return result;
	}

	/**
	 * Works through the GenericImage wrappers: it adds transparency to a three-level image, makes
	 * a grey copy and applies the sepia offsets to it. Those levels are set back on the input,
	 * which is then drawn onto a white three-band image.
	 */
	private static TiledImage applySeppia(TiledImage inputImage) {
		GenericImage giTmp = null;
		GenericImage genericInputImage = new GenericJaiImage(inputImage);
		genericInputImage = new GenericBufferedImage(genericInputImage.getBufferedImage());
		if(genericInputImage.getNumLivelli()==3) genericInputImage=genericInputImage.addTrasparency();
        giTmp = genericInputImage.grayScale();

		GenericImage rgbImage = giTmp.applyRGBOffset(giTmp.getSeppiaOffsets());
		genericInputImage.setRGBLevels(rgbImage);

		GenericImage giResult = new GenericJaiImage(genericInputImage.getWidth(), genericInputImage.getHeight(),3);
		giResult.fill(Color.white);
		giResult.DrawImage(genericInputImage, 0, 0);

		return giResult.getTiledImage();
	}

	/**
	 * The stroke is centered on the rectangle, so inset by half of the 20 px width it covers
	 * exactly the outer 20 px of the image. For 1181 px, drawRect spans 10 to 1171 and the stroke
	 * reaches 0 to 1181.
	 */
	private static void drawBorder( TiledImage image, Color borderColor ) {
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setColor( borderColor );
		
		int width = 20;
		
		BasicStroke s = new BasicStroke(width);
		
		g.setStroke(s);
		g.drawRect(width/2, width/2, image.getWidth() - width, image.getHeight() - width);
		
		g.dispose();		
	}

	/**
	 * Takes the size from the image and leaves the factor to Resize.getScale.
	 */
	private static double getScale(double maxW, double maxH, PlanarImage image) {
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();

		return Resize.getScale(maxW, maxH, imageWidth, imageHeight);
	}

	@Override
	public void orderCompleted(OrderInfoGui orderInfoGui) {			
	}

	public PhotoItemForOrder getPhotoItemForOrder() {
		return photoItemForOrder;
	}

	/**
	 * Links the GUI cart entry that build removes when rendering fails.
	 */
	public void setPhotoItemForOrder(PhotoItemForOrder photoItemForOrder) {
		this.photoItemForOrder = photoItemForOrder;
	}
}

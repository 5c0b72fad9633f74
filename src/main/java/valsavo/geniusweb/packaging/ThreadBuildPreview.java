/*
 * Builds packaging preview images on a worker thread and hands them to
 * ListenerForThreadBuildPreview.buildCompleted. run walks the components in a fixed order:
 * scatola, double serigrafato, interno scatola, copertina, then the extra double layouts for
 * indexes 7 and 8. For each component it reads the SVG layout and writes one image per user-image
 * slot into a timestamped montage folder under albumPath. It then renders the layout through
 * XmlBuilderFromSvgLayout and ImagingHD and crops the regions the layout marks. A running count of
 * user-image slots carries across components, so interno scatola, copertina and the double layout
 * number their images after the slots counted before them. The static settings changed at the
 * start of run and the montage folder are both undone in finally, and the wait dialog is closed at
 * the end.
 */
package valsavo.geniusweb.packaging;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import valsavo.awts.JdWait;
import valsavo.awts.previewImages.PreviewImage;
import valsavo.commonsapp.FileUtilsForGenius;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.SvgLayoutElement;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.commonsapp.packaging.TextInfoForPackaging;
import valsavo.geniusweb.FormatoBookGenius;
import valsavo.graphictext.TextUtil;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.ordine.OrderInfoGui;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.ImagingTableLibrary;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableMask;
import valsavo.tblimaginghd2.ImagingHD;
import valsavo.tblimaginghd2.OldStaticParametersPerMontaggio;
import valsavo.tblimaginghd2.XmlBuilderFromSvgLayout;
import valsavo.utils.DoubleDimension;
import valsavo.utils.FileUtilities;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * A Thread subclass. All work happens in run, so every field, including isWithCopertinaMDF set
 * through its setter, must be in place before the thread is started.
 */
public class ThreadBuildPreview extends Thread {

 /**
  * Source of the application path, the client code, the custom-files path and the packaging
  * configuration that maps template ids to their folders.
  */
 OrderInfoGui orderInfoGui;
 /**
  * Main packaging template. When it is null, run skips the scatola block and scatolaInMDF keeps
  * its default of true.
  */
 Integer idTemplate;
 Integer idTemplateCopertinaSerigraficaInPackagingMDF;
 Integer idTemplateCopertina;
 Integer idTemplateInternoScatola;
 Integer idTemplateDoubleSerigrafato;
 PackagingInfoFromUser packagingInfoFromUser;
 JdWait jdWait;
 String albumPath;
 ListenerForThreadBuildPreview listenerForThreadBuildPreview;
 FormatoBookGenius formatoBookGenius;
 /**
  * Together with forPackagingSoloConCopertine and indexForComponentMDF, this decides whether the
  * non-MDF scatola and copertina are counted and mounted.
  */
 boolean forPackagingCompleto;
 private boolean isWithCopertinaMDF=false;
 /**
  * Picks the one component actually mounted: 2 scatola, 3 copertina, 6 interno scatola, 7 double
  * serigrafato or the extra double layout, 8 the double copertina. When it is null, the non-MDF
  * rules in run mount by default.
  */
 Integer indexForComponentMDF;
 boolean forPackagingSoloConCopertine;
 boolean montaBandaCopertina;
 /**
  * Temporary folder created at the start of run and deleted in its finally block.
  * buildPreviewImageForScatolaDoubleMdfOrImageForNomeSposiForCopertinaDoubleMdf renders into it,
  * so that method only works while run is active.
  */
 String albumPathPerMontaggio;
 /**
  * Resolution used for every ImagingHD render and every placeholder image built in this class.
  */
 final int dpiMontaggioTest=66;
 /**
  * Set in run to dpiMontaggioTest / Sizes.userUnitsPerPollice. Multiplying an SVG coordinate by it
  * gives a pixel position on the rendered sheet. It stays 0.0 until run sets it.
  */
 double factorFromSvgMeasureToDpiTavolozza;

 /**
  * Full constructor. idTemplateInternoScatolaMDF and idTemplateCopertinaMDF are stored in
  * idTemplateInternoScatola and idTemplateCopertina. A true isWithCopertinaMDF can force the
  * copertina to mount as MDF.
  */
 public ThreadBuildPreview(OrderInfoGui orderInfoGui,
	 Integer idTemplate,
	 Integer idTemplateInternoScatolaMDF,Integer idTemplateCopertinaMDF,Integer idTemplateCopertinaSerigraficaInPackagingMDF,Integer idTemplateDoubleSerigrafato,
	 PackagingInfoFromUser packagingInfoFromUser,
	 String albumPath,
	ListenerForThreadBuildPreview listenerForThreadBuildPreview,FormatoBookGenius formatoBookGenius,boolean _forPackagingCompleto,JdWait jdWait,boolean _forPackagingSoloConCopertine,Integer _indexForComponentMDF,boolean montaBandaCopertina
	,boolean isWithCopertinaMDF) {
  this.orderInfoGui = orderInfoGui;
  this.idTemplate = idTemplate;
  this.idTemplateInternoScatola=idTemplateInternoScatolaMDF;
  this.idTemplateCopertina=idTemplateCopertinaMDF;
  this.idTemplateDoubleSerigrafato=idTemplateDoubleSerigrafato;
  this.idTemplateCopertinaSerigraficaInPackagingMDF=idTemplateCopertinaSerigraficaInPackagingMDF;
  this.packagingInfoFromUser = packagingInfoFromUser;
  this.albumPath = albumPath;
  this.listenerForThreadBuildPreview = listenerForThreadBuildPreview;
  this.formatoBookGenius = formatoBookGenius;
  this.forPackagingCompleto = _forPackagingCompleto;
  this.forPackagingSoloConCopertine=_forPackagingSoloConCopertine;
  this.montaBandaCopertina = montaBandaCopertina;
  this.indexForComponentMDF=_indexForComponentMDF;
  this.jdWait = jdWait;
  this.isWithCopertinaMDF=isWithCopertinaMDF;
 }
 
 /**
  * Shorter constructor. idTemplateDoubleSerigrafato stays null, so run never loads a double
  * serigrafato template, and isWithCopertinaMDF keeps its false default.
  */
 public ThreadBuildPreview(OrderInfoGui orderInfoGui,
	 Integer idTemplate,
	 Integer idTemplateInternoScatolaMDF,Integer idTemplateCopertinaMDF,Integer idTemplateCopertinaSerigraficaInPackagingMDF,
	 PackagingInfoFromUser packagingInfoFromUser,
	 String albumPath,
	ListenerForThreadBuildPreview listenerForThreadBuildPreview,FormatoBookGenius formatoBookGenius,boolean _forPackagingCompleto,JdWait jdWait,boolean _forPackagingSoloConCopertine,Integer _indexForComponentMDF,boolean montaBandaCopertina) {
  this.orderInfoGui = orderInfoGui;
  this.idTemplate = idTemplate;
  this.idTemplateInternoScatola=idTemplateInternoScatolaMDF;
  this.idTemplateCopertina=idTemplateCopertinaMDF;
  this.idTemplateCopertinaSerigraficaInPackagingMDF=idTemplateCopertinaSerigraficaInPackagingMDF;
  this.packagingInfoFromUser = packagingInfoFromUser;
  this.albumPath = albumPath;
  this.listenerForThreadBuildPreview = listenerForThreadBuildPreview;
  this.formatoBookGenius = formatoBookGenius;
  this.forPackagingCompleto = _forPackagingCompleto;
  this.forPackagingSoloConCopertine=_forPackagingSoloConCopertine;
  this.montaBandaCopertina = montaBandaCopertina;
  this.indexForComponentMDF=_indexForComponentMDF;
  this.jdWait = jdWait;
 }

 @Override
 public void run() {
  // Each run writes into a fresh folder named by the current time in milliseconds. Every file
  // produced below lives under it, and finally deletes the whole tree.
  this.albumPathPerMontaggio = albumPath + "/" + System.currentTimeMillis();
  new File(albumPathPerMontaggio).mkdirs();
  // Created before the static fields below are changed. Its ripristinaValori runs in finally, so
  // whatever it holds is put back even when a render throws.
  OldStaticParametersPerMontaggio oldStaticParameters = new OldStaticParametersPerMontaggio();
  try {
   Thread.sleep(250);
   String applicationPath = orderInfoGui.getApplicationPath();
   // These three assignments change process-wide static state. Any other code using these classes
   // sees the new values until finally restores them.
   GenericImageFactory.useJayForMountingRichText = false;
   TableMask.MASCHERE_FOR_SERIGRAFIA_FOR_ALL_SERVER_PATH = applicationPath;
   XmlBuilderFromSvgLayout.changeDimensioniFinestraEditingTestoLatoClient(2500, 800);
   boolean scatolaInMDF=true;
   String parentDirForTemplate = null;
   // Without idTemplate, parentDirForTemplate stays null and scatolaInMDF stays true. Both are
   // reused later as the copertina defaults.
   if (idTemplate != null) {
    // The template's folder is resolved against the application path and the client's custom-files
    // path, so a client can supply its own template files.
    TemplatePackaging templatePackaging = orderInfoGui.getFileProdotti().getPackagingConfiguration().getTemplatePackagingPerId(idTemplate);
    parentDirForTemplate = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
    scatolaInMDF=templatePackaging.isForPackagingMDF();
   }
   
   // Passed unchanged to every getPngFormaFilePathForPackagingForPageIndex call below.
   boolean forMdfConCopertinaSerigrafica=false;
   if(idTemplateCopertinaSerigraficaInPackagingMDF!=null) {
    forMdfConCopertinaSerigrafica=true;
   }

   // A custom logo is copied from the client's serigrafia working folder beside the application
   // directory into both the working and original folders under PERSONAL_IMPORTS_FOLDER of the
   // montage folder.
   if (packagingInfoFromUser.getValue("CUSTOM_LOGO_RELATIVE_FILE_PATH") != null) {
    String logoFileName = (String) packagingInfoFromUser.getValue("CUSTOM_LOGO_RELATIVE_FILE_PATH");
    String codiceCliente=orderInfoGui.getCodiceCliente();
    String pathForMaschereWorkingCustomPerSerigrafia=new File(orderInfoGui.getApplicationPath()).getParentFile().getAbsolutePath()+"/"+"custom"+"/"+codiceCliente+"/"+"serigrafia"+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER;
    RecursiveFileVital pngFile=new RecursiveFileVital(pathForMaschereWorkingCustomPerSerigrafia,logoFileName);
    
    String destinationWorkingPath=albumPathPerMontaggio+"/"+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+codiceCliente+"/"+"serigrafia"+"/"+ImagingTableLibrary.WORKING_IMAGES_FOLDER;
    new File(destinationWorkingPath).mkdirs();
    pngFile.copyThisTo(destinationWorkingPath);
    
    String destinationOriginalPath=albumPathPerMontaggio+"/"+ImagingTableLibrary.PERSONAL_IMPORTS_FOLDER+"/"+codiceCliente+"/"+"serigrafia"+"/"+ImagingTableLibrary.ORIGINAL_IMAGES_FOLDER;
    new File(destinationOriginalPath).mkdirs();
    pngFile.copyThisTo(destinationOriginalPath);
   }

   // May be null. In that case, shaped previews are copied unchanged instead of being combined
   // with their mask, and placeholders fall back to white.
   Color backgroundColor = (Color) packagingInfoFromUser.getValue("BACKGROUND_COLOR");
   // User-slot images go here, as .jpg files. They go under tavPng as .png files when a shape mask
   // path exists, or, for interno scatola, when the image has alpha.
   String destinationDirForUserImage = albumPathPerMontaggio + "/" + "result" + "/" + "THETA 2" + "/" + "tmp_img_folder";
   new File(destinationDirForUserImage).mkdirs();
   String destinationDirForUserImageWithFormaConTrasparenza = destinationDirForUserImage + "/" + "tavPng";
   // Computed before any crop, because the crops below and the extra double layout method both
   // scale by it.
   factorFromSvgMeasureToDpiTavolozza = dpiMontaggioTest / Sizes.userUnitsPerPollice;

   ArrayList<PreviewImage> listaPreviewImage = new ArrayList<>();
   // MDF scatola: always counted, mounted only for index 2. Non-MDF: skipped entirely with
   // forPackagingSoloConCopertine; otherwise counted and mounted unless an index other than 2 is
   // given. For example, index null mounts it, while index 3 only counts its slots.
   boolean mountScatola = false;
   boolean isWithScatolaWithPackaging = false;
    if (scatolaInMDF) {
     isWithScatolaWithPackaging = true;
     if (indexForComponentMDF != null && indexForComponentMDF == 2) {
      mountScatola = true;
     }
    } else {
     if (forPackagingSoloConCopertine == false) {
      if (indexForComponentMDF != null && indexForComponentMDF != 2) {
       mountScatola = false;
      } else {
       mountScatola = true;
      }
      isWithScatolaWithPackaging = true;
     }
    }
   // Running total of user-image slots. Each template adds its slot count whether or not it is
   // mounted, so later components get the same indexes whichever component is being previewed.
   int counterForIndexForUserImage = 0;
   if (isWithScatolaWithPackaging && idTemplate != null) {
    String svgFilePathForScatola = parentDirForTemplate + "/" + "template.svg";
    SvgAsLayoutInterpreter svgAsLayoutInterpreterForScatola = new SvgAsLayoutInterpreter(svgFilePathForScatola);
    // The slots returned here are both the ones the loop fills and the amount added to the
    // counter.
    ArrayList<SvgLayoutElement> listaElementiUserImageForScatolaWithoutDuplicated = svgAsLayoutInterpreterForScatola.getListaElementiPerUserImage(false, true);
    counterForIndexForUserImage += listaElementiUserImageForScatolaWithoutDuplicated.size();

    if (mountScatola) {
     // riempo l'immagine di test
     for (int i = 0; i < listaElementiUserImageForScatolaWithoutDuplicated.size(); i++) {
      SvgLayoutElement currElementUserImage = listaElementiUserImageForScatolaWithoutDuplicated.get(i);
      // Scatola slots are numbered from 1. With three slots, files are named from 1, 2 and 3
      // through rendiNumeroA3Cifre.
      int localIndex = i + 1;
      String pngForFormaFilePath = formatoBookGenius.getPngFormaFilePathForPackagingForPageIndex(localIndex, parentDirForTemplate, parentDirForTemplate, this.forPackagingCompleto, this.forPackagingSoloConCopertine,forMdfConCopertinaSerigrafica);
      String dstFilePath = destinationDirForUserImage + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".jpg";
      // A shape mask switches the destination to a .png in tavPng, so the transparency produced
      // later is kept.
      if (pngForFormaFilePath != null) {
       new File(destinationDirForUserImageWithFormaConTrasparenza).mkdirs();
       dstFilePath = destinationDirForUserImageWithFormaConTrasparenza + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".png";
      }
      String previewFilePath = FileUtilsForGenius.getFilePath(new File(albumPath), localIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
      // An existing big preview for this index is reused. It is combined with the mask when the
      // slot has a shape, the mask file exists and a background colour is set. Otherwise it is
      // copied unchanged. With no preview, a placeholder is drawn instead.
      if (new File(previewFilePath).exists()) {
       if (currElementUserImage.isForUserImageWithForma() && pngForFormaFilePath != null && new File(pngForFormaFilePath).exists() && backgroundColor != null) {
        aggiornaBackgroundColorPerPesonalImageConForma(previewFilePath, pngForFormaFilePath, backgroundColor, dstFilePath);
       } else {
        FileUtilities.copyFile(previewFilePath, dstFilePath);
       }
      } else {
       // Placeholder built at dpiMontaggioTest in preview mode (forPublication false): a
       // grey-shifted fill labelled with fixed text.
       GenericImage currImgForUser = buildUserImageForTemplate(currElementUserImage, packagingInfoFromUser, dpiMontaggioTest, pngForFormaFilePath,false);
       currImgForUser.saveAsWithoutIcc(dstFilePath);
      }
     }
     // template.wAll.png and the layout produce the imaging-table XML. Starting index 1 matches
     // the slot files written above.
     String pngFilePath = parentDirForTemplate + "/" + "template.wAll.png";
     int startingIndexForUserImage = 1;
     Document xmlDocForScatola = XmlBuilderFromSvgLayout.buildXmlForImagingTableFromSvgLayout(pngFilePath, XmlBuilderFromSvgLayout.XML_TYPE_NORMAL, svgAsLayoutInterpreterForScatola, packagingInfoFromUser, albumPathPerMontaggio, dpiMontaggioTest, orderInfoGui.getCodiceCliente(), 1.0, startingIndexForUserImage, scatolaInMDF);
     // The XML's formato node gives the imaging-table size, which, together with dpiMontaggioTest,
     // sizes the ImagingHD render.
     String formatoAlbum = xmlUtilities.retrieveNodeStringValue(xmlDocForScatola.getFirstChild(), "formato");
     Dimension imagingTableSize = ImagingTableLibrary.retrieveImagingTableSize(formatoAlbum);
     ImagingHD imagingHD = new ImagingHD(imagingTableSize, albumPathPerMontaggio, applicationPath, dpiMontaggioTest, "4");
     SystemUtils.freeMemory();
     // getGenericImage is read only after setXmlInfos has taken the XML, with memory freed on
     // either side of that call.
     imagingHD.setXmlInfos(xmlDocForScatola);
     SystemUtils.freeMemory();
     GenericImage imgForPackagingForScatola = imagingHD.getGenericImage();

     SvgLayoutElement elementoPerFronteScatola = svgAsLayoutInterpreterForScatola.getElementoPerFronteScatola();
     // Layout coordinates are scaled by factorFromSvgMeasureToDpiTavolozza and rounded to the
     // nearest pixel: a scaled value of 12.5 becomes 13, and 12.49 becomes 12.
     int xInTavolozza_PX = Math.round((float) ((elementoPerFronteScatola.getX() * factorFromSvgMeasureToDpiTavolozza)));
     int yInTavolozza_PX = Math.round((float) ((elementoPerFronteScatola.getY() * factorFromSvgMeasureToDpiTavolozza)));
     int widthInTavolozza_PX = Math.round((float) ((elementoPerFronteScatola.getWidth() * factorFromSvgMeasureToDpiTavolozza)));
     int heightInTavolozza_PX = Math.round((float) ((elementoPerFronteScatola.getHeight() * factorFromSvgMeasureToDpiTavolozza)));

     GenericImage previewImageForScatola = imgForPackagingForScatola.getSubimage(xInTavolozza_PX, yInTavolozza_PX, widthInTavolozza_PX, heightInTavolozza_PX);
     // A front laid out rotated on the sheet is turned a quarter turn: +PI/2 when the layout marks
     // it anticlockwise, -PI/2 otherwise.
     if (elementoPerFronteScatola.isForFronteScatolaRotated() || elementoPerFronteScatola.isForFronteDuplicatedAndRotated()) {
      double angleRotation;
      if (elementoPerFronteScatola.isWithRotazioneAntiOraria()) {
       angleRotation = Math.PI / 2;
      } else {
       angleRotation = -Math.PI / 2;
      }
      previewImageForScatola = previewImageForScatola.rotate(angleRotation, false);
     }
     
     // Reported with TYPE_PREVIEW_SCATOLA, the same type the double serigrafato, interno and
     // double fronts use.
     listaPreviewImage.add(new PreviewImage(previewImageForScatola, ListenerForThreadBuildPreview.TYPE_PREVIEW_SCATOLA));

     // The oblique strip is optional. When the layout has none, only the front is added for the
     // scatola.
     SvgLayoutElement elementoPerStrisciaObliquaScatola = svgAsLayoutInterpreterForScatola.getElementoPerStrisciaObliquaScatola();
     if (elementoPerStrisciaObliquaScatola != null) {
      xInTavolozza_PX = Math.round((float) ((elementoPerStrisciaObliquaScatola.getX() * factorFromSvgMeasureToDpiTavolozza)));
      yInTavolozza_PX = Math.round((float) ((elementoPerStrisciaObliquaScatola.getY() * factorFromSvgMeasureToDpiTavolozza)));
      widthInTavolozza_PX = Math.round((float) ((elementoPerStrisciaObliquaScatola.getWidth() * factorFromSvgMeasureToDpiTavolozza)));
      heightInTavolozza_PX = Math.round((float) ((elementoPerStrisciaObliquaScatola.getHeight() * factorFromSvgMeasureToDpiTavolozza)));

      GenericImage previewImageForPackagingForStrisciaObliquaScatola = imgForPackagingForScatola.getSubimage(xInTavolozza_PX, yInTavolozza_PX, widthInTavolozza_PX, heightInTavolozza_PX);
      listaPreviewImage.add(new PreviewImage(previewImageForPackagingForStrisciaObliquaScatola, ListenerForThreadBuildPreview.TYPE_PREVIEW_STRISCIA_OBLIQUA_SCATOLA));
     }
    }
   }
   // Counted whenever its template id is set, mounted only for index 7.
   boolean mountDoubleSerigrafato=false;
   boolean isWithDoubleSerigrafato=false;
   if (idTemplateDoubleSerigrafato != null) {
    isWithDoubleSerigrafato=true;
    if(indexForComponentMDF!=null&&indexForComponentMDF==7){
     mountDoubleSerigrafato=true;
    }
   }
   
   // This overwrites parentDirForTemplate and scatolaInMDF, which the copertina block still uses
   // as defaults. With a double serigrafato template and no copertina template, the copertina is
   // therefore read from this template's folder.
   if (idTemplateDoubleSerigrafato != null) {
    TemplatePackaging templatePackaging = orderInfoGui.getFileProdotti().getPackagingConfiguration().getTemplatePackagingPerId(idTemplateDoubleSerigrafato);
    parentDirForTemplate = templatePackaging.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
    scatolaInMDF=templatePackaging.isForPackagingMDF();
   }
   if (isWithDoubleSerigrafato && idTemplateDoubleSerigrafato != null) {
    String svgFilePathForScatola = parentDirForTemplate + "/" + "template.svg";
    SvgAsLayoutInterpreter svgAsLayoutInterpreterForScatola = new SvgAsLayoutInterpreter(svgFilePathForScatola);
    ArrayList<SvgLayoutElement> listaElementiUserImageForScatolaWithoutDuplicated = svgAsLayoutInterpreterForScatola.getListaElementiPerUserImage(false, true);
    counterForIndexForUserImage += listaElementiUserImageForScatolaWithoutDuplicated.size();

    if (mountDoubleSerigrafato) {
     // riempo l'immagine di test
     for (int i = 0; i < listaElementiUserImageForScatolaWithoutDuplicated.size(); i++) {
      SvgLayoutElement currElementUserImage = listaElementiUserImageForScatolaWithoutDuplicated.get(i);
      // Unlike interno and copertina, these slots restart at 1, reusing the indexes and file names
      // the scatola uses.
      int localIndex = i + 1; 
      String pngForFormaFilePath = formatoBookGenius.getPngFormaFilePathForPackagingForPageIndex(localIndex, parentDirForTemplate, parentDirForTemplate, this.forPackagingCompleto, this.forPackagingSoloConCopertine,forMdfConCopertinaSerigrafica);
      String dstFilePath = destinationDirForUserImage + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".jpg";
      if (pngForFormaFilePath != null) {
       new File(destinationDirForUserImageWithFormaConTrasparenza).mkdirs();
       dstFilePath = destinationDirForUserImageWithFormaConTrasparenza + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".png";
      }
      String previewFilePath = FileUtilsForGenius.getFilePath(new File(albumPath), localIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
      if (new File(previewFilePath).exists()) {
       if (currElementUserImage.isForUserImageWithForma() && pngForFormaFilePath != null && new File(pngForFormaFilePath).exists() && backgroundColor != null) {
        aggiornaBackgroundColorPerPesonalImageConForma(previewFilePath, pngForFormaFilePath, backgroundColor, dstFilePath);
       } else {
        FileUtilities.copyFile(previewFilePath, dstFilePath);
       }
      } else {
       GenericImage currImgForUser = buildUserImageForTemplate(currElementUserImage, packagingInfoFromUser, dpiMontaggioTest, pngForFormaFilePath,false);
       currImgForUser.saveAsWithoutIcc(dstFilePath);
      }
     }
     // Rendering and cropping mirror the scatola block, but no oblique strip is looked for.
     String pngFilePath = parentDirForTemplate + "/" + "template.wAll.png";
     int startingIndexForUserImage = 1;
     Document xmlDocForScatola = XmlBuilderFromSvgLayout.buildXmlForImagingTableFromSvgLayout(pngFilePath, XmlBuilderFromSvgLayout.XML_TYPE_NORMAL, svgAsLayoutInterpreterForScatola, packagingInfoFromUser, albumPathPerMontaggio, dpiMontaggioTest, orderInfoGui.getCodiceCliente(), 1.0, startingIndexForUserImage, scatolaInMDF);
     String formatoAlbum = xmlUtilities.retrieveNodeStringValue(xmlDocForScatola.getFirstChild(), "formato");
     Dimension imagingTableSize = ImagingTableLibrary.retrieveImagingTableSize(formatoAlbum);
     ImagingHD imagingHD = new ImagingHD(imagingTableSize, albumPathPerMontaggio, applicationPath, dpiMontaggioTest, "4");
     SystemUtils.freeMemory();
     imagingHD.setXmlInfos(xmlDocForScatola);
     SystemUtils.freeMemory();
     GenericImage imgForPackagingForScatola = imagingHD.getGenericImage();
     SvgLayoutElement elementoPerFronteScatola = svgAsLayoutInterpreterForScatola.getElementoPerFronteScatola();

     int xInTavolozza_PX = Math.round((float) ((elementoPerFronteScatola.getX() * factorFromSvgMeasureToDpiTavolozza)));
     int yInTavolozza_PX = Math.round((float) ((elementoPerFronteScatola.getY() * factorFromSvgMeasureToDpiTavolozza)));
     int widthInTavolozza_PX = Math.round((float) ((elementoPerFronteScatola.getWidth() * factorFromSvgMeasureToDpiTavolozza)));
     int heightInTavolozza_PX = Math.round((float) ((elementoPerFronteScatola.getHeight() * factorFromSvgMeasureToDpiTavolozza)));

     GenericImage previewImageForScatola = imgForPackagingForScatola.getSubimage(xInTavolozza_PX, yInTavolozza_PX, widthInTavolozza_PX, heightInTavolozza_PX);
     if (elementoPerFronteScatola.isForFronteScatolaRotated() || elementoPerFronteScatola.isForFronteDuplicatedAndRotated()) {
      double angleRotation;
      if (elementoPerFronteScatola.isWithRotazioneAntiOraria()) {
       angleRotation = Math.PI / 2;
      } else {
       angleRotation = -Math.PI / 2;
      }
      previewImageForScatola = previewImageForScatola.rotate(angleRotation, false);
     }
     
     listaPreviewImage.add(new PreviewImage(previewImageForScatola, ListenerForThreadBuildPreview.TYPE_PREVIEW_SCATOLA));
    }
   }
   
   // Counted whenever idTemplateInternoScatola is set, mounted only for index 6.
   boolean mountInternoScatola = false;
   boolean isWithInternoScatolaWithPackaging = false;
   if (idTemplateInternoScatola != null ) {
    isWithInternoScatolaWithPackaging = true;
    if (indexForComponentMDF != null && indexForComponentMDF == 6) {
     mountInternoScatola = true;
    }
   }
   if (isWithInternoScatolaWithPackaging && idTemplateInternoScatola != null) {
    TemplatePackaging templatePerInternoScatola = orderInfoGui.getFileProdotti().getPackagingConfiguration().getTemplatePackagingPerId(idTemplateInternoScatola);
    String parentDirForTemplateForInternoScatola = templatePerInternoScatola.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
    // The interno layout is templateInterno.svg in its own template folder, not template.svg.
    String svgFilePathForInternoScatola = parentDirForTemplateForInternoScatola + "/" + "templateInterno.svg";
    SvgAsLayoutInterpreter svgAsLayoutInterpreterForInternoScatola = new SvgAsLayoutInterpreter(svgFilePathForInternoScatola);
    // Slots follow those already counted. With 3 scatola slots and 2 interno slots, localIndex
    // runs 4 and 5.
    int startingIndexForUserImage = counterForIndexForUserImage;
    ArrayList<SvgLayoutElement> listaElementiUserImageWithoutDuplicated = svgAsLayoutInterpreterForInternoScatola.getListaElementiPerUserImage(false, true);
    counterForIndexForUserImage += listaElementiUserImageWithoutDuplicated.size();

    if (mountInternoScatola) {
     for (int i = 0; i < listaElementiUserImageWithoutDuplicated.size(); i++) {
      SvgLayoutElement currElementUserImage = listaElementiUserImageWithoutDuplicated.get(i);
      int localIndex = startingIndexForUserImage + i + 1;

      // The shape lookup receives the main template folder as well. Here that may be null, or the
      // double serigrafato folder.
      String pngForFormaFilePath = formatoBookGenius.getPngFormaFilePathForPackagingForPageIndex(localIndex, parentDirForTemplate, parentDirForTemplateForInternoScatola, this.forPackagingCompleto, this.forPackagingSoloConCopertine,forMdfConCopertinaSerigrafica);
      String dstFilePath = destinationDirForUserImage + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".jpg";
      if (pngForFormaFilePath != null) {
       new File(destinationDirForUserImageWithFormaConTrasparenza).mkdirs();
       dstFilePath = destinationDirForUserImageWithFormaConTrasparenza + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".png";
      }
      String previewFilePath = FileUtilsForGenius.getFilePath(new File(albumPath), localIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
      if (new File(previewFilePath).exists()) {
       if (currElementUserImage.isForUserImageWithForma() && pngForFormaFilePath != null && new File(pngForFormaFilePath).exists() && backgroundColor != null) {
        aggiornaBackgroundColorPerPesonalImageConForma(previewFilePath, pngForFormaFilePath, backgroundColor, dstFilePath);
       } else {
        FileUtilities.copyFile(previewFilePath, dstFilePath);
       }
      } else {
       GenericImage currImgForUser = buildUserImageForTemplate(currElementUserImage, packagingInfoFromUser, dpiMontaggioTest, pngForFormaFilePath,false);
       // images with an alpha channel are saved as png
       if (currImgForUser.getNumLivelli() > 3) {
        new File(destinationDirForUserImageWithFormaConTrasparenza).mkdirs();
        dstFilePath = destinationDirForUserImageWithFormaConTrasparenza + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".png";
       }
       currImgForUser.saveAsWithoutIcc(dstFilePath);
      }
     }
     // The XML gets the first slot index of this component (4 in the example above) and is always
     // built with the MDF flag set to true.
     String pngForInternoScatolaFilePath = parentDirForTemplateForInternoScatola + "/" + "templateInterno.wAll.png";
     startingIndexForUserImage += 1;
     Document xmlDocForInternoScatola = XmlBuilderFromSvgLayout.buildXmlForImagingTableFromSvgLayout(pngForInternoScatolaFilePath, XmlBuilderFromSvgLayout.XML_TYPE_NORMAL, svgAsLayoutInterpreterForInternoScatola, packagingInfoFromUser, albumPathPerMontaggio, dpiMontaggioTest, orderInfoGui.getCodiceCliente(), 1.0, startingIndexForUserImage, true);
     String formatoAlbum = xmlUtilities.retrieveNodeStringValue(xmlDocForInternoScatola.getFirstChild(), "formato");
     Dimension imagingTableSize = ImagingTableLibrary.retrieveImagingTableSize(formatoAlbum);
     ImagingHD imagingHD = new ImagingHD(imagingTableSize, albumPathPerMontaggio, applicationPath, dpiMontaggioTest, "4");
     SystemUtils.freeMemory();
     imagingHD.setXmlInfos(xmlDocForInternoScatola);
     SystemUtils.freeMemory();
     GenericImage imgForPackagingForInternoScatola = imagingHD.getGenericImage();

     SvgLayoutElement elementoPerFronteInternoScatola = svgAsLayoutInterpreterForInternoScatola.getElementoPerFronteScatola();
     int xInTavolozza_PX = Math.round((float) ((elementoPerFronteInternoScatola.getX() * factorFromSvgMeasureToDpiTavolozza)));
     int yInTavolozza_PX = Math.round((float) ((elementoPerFronteInternoScatola.getY() * factorFromSvgMeasureToDpiTavolozza)));
     int widthInTavolozza_PX = Math.round((float) ((elementoPerFronteInternoScatola.getWidth() * factorFromSvgMeasureToDpiTavolozza)));
     int heightInTavolozza_PX = Math.round((float) ((elementoPerFronteInternoScatola.getHeight() * factorFromSvgMeasureToDpiTavolozza)));

     // Cropped without any rotation check and reported as TYPE_PREVIEW_SCATOLA.
     GenericImage previewImageForPackagingForInternoScatola = imgForPackagingForInternoScatola.getSubimage(xInTavolozza_PX, yInTavolozza_PX, widthInTavolozza_PX, heightInTavolozza_PX);
     listaPreviewImage.add(new PreviewImage(previewImageForPackagingForInternoScatola, ListenerForThreadBuildPreview.TYPE_PREVIEW_SCATOLA));
    }
   }
   
   // Defaults come from whatever the earlier blocks left in parentDirForTemplate and scatolaInMDF.
   // A serigrafica copertina template wins and forces non-MDF mounting. Otherwise
   // idTemplateCopertina supplies the folder and MDF flag, which isWithCopertinaMDF can only turn
   // to true.
   String parentDirForTemplateForCopertina = parentDirForTemplate;
   boolean mountCopertinaAsMdf = scatolaInMDF;
   if (idTemplateCopertinaSerigraficaInPackagingMDF!= null) {
    TemplatePackaging templateSoloCopertina = orderInfoGui.getFileProdotti().getPackagingConfiguration().getTemplatePackagingPerId(idTemplateCopertinaSerigraficaInPackagingMDF);
    parentDirForTemplateForCopertina = templateSoloCopertina.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
    mountCopertinaAsMdf=false;
   }
   else if (idTemplateCopertina != null) {
    TemplatePackaging templateSoloCopertina = orderInfoGui.getFileProdotti().getPackagingConfiguration().getTemplatePackagingPerId(idTemplateCopertina);
    parentDirForTemplateForCopertina = templateSoloCopertina.getParentDir(orderInfoGui.getApplicationPath(), orderInfoGui.getRelativePathPerDirCustomFilesPerCliente());
    mountCopertinaAsMdf = templateSoloCopertina.isForPackagingMDF();
    if(isWithCopertinaMDF) {
     mountCopertinaAsMdf = isWithCopertinaMDF;
    }
   }
   // MDF copertina: only index 3 mounts it. Otherwise it mounts when forPackagingCompleto,
   // forPackagingSoloConCopertine or index 3 holds and no other index is given. For example,
   // completo with index null mounts it, while completo with index 2 does not. considerCopertina
   // always ends equal to mountCopertina.
   boolean mountCopertina = false;
   boolean considerCopertina = false;
   if (mountCopertinaAsMdf) {
    considerCopertina=false;
    if (indexForComponentMDF != null && indexForComponentMDF == 3) {
     mountCopertina = true;
     considerCopertina=true;
    }
   } else {
    if (this.forPackagingCompleto || this.forPackagingSoloConCopertine || (indexForComponentMDF != null && indexForComponentMDF == 3)) {
     if (indexForComponentMDF != null && indexForComponentMDF != 3) {
      mountCopertina = false;
      considerCopertina=false;
     } else {
      mountCopertina = true;
      considerCopertina=true;
     }
    }
   }
   // A copertina that is not considered adds nothing to the slot counter, so the extra double
   // layout below starts right after the earlier components.
   if (considerCopertina && (idTemplate != null || idTemplateCopertinaSerigraficaInPackagingMDF != null || idTemplateCopertina != null)) {

    // The SVG and working PNG file names come from formatoBookGenius, so they depend on the book
    // format. The folder comes from the template chosen above.
    String svgForCopertinaFileName = formatoBookGenius.getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();
    String svgFilePathForCopertina = parentDirForTemplateForCopertina + "/" + svgForCopertinaFileName;
    SvgAsLayoutInterpreter svgAsLayoutInterpreterForCopertina = new SvgAsLayoutInterpreter(svgFilePathForCopertina);
    int startingIndexForUserImage = counterForIndexForUserImage;
    ArrayList<SvgLayoutElement> listaElementiUserImageForCopertina_1_WithoutDuplicated = svgAsLayoutInterpreterForCopertina.getListaElementiPerUserImage(false, true);
    counterForIndexForUserImage += listaElementiUserImageForCopertina_1_WithoutDuplicated.size();

    if (mountCopertina) {
     for (int i = 0; i < listaElementiUserImageForCopertina_1_WithoutDuplicated.size(); i++) {
      SvgLayoutElement currElementUserImage = listaElementiUserImageForCopertina_1_WithoutDuplicated.get(i);
      int localIndex = startingIndexForUserImage + i + 1;

      // The shape lookup receives parentDirForTemplate as well as the copertina folder.
      String pngForFormaFilePath = formatoBookGenius.getPngFormaFilePathForPackagingForPageIndex(localIndex, parentDirForTemplate, parentDirForTemplateForCopertina, this.forPackagingCompleto, this.forPackagingSoloConCopertine,forMdfConCopertinaSerigrafica);
      String dstFilePath = destinationDirForUserImage + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".jpg";
      if (pngForFormaFilePath != null) {
       new File(destinationDirForUserImageWithFormaConTrasparenza).mkdirs();
       dstFilePath = destinationDirForUserImageWithFormaConTrasparenza + "/" + StringUtilities.rendiNumeroA3Cifre(localIndex) + ".png";
      }
      String previewFilePath = FileUtilsForGenius.getFilePath(new File(albumPath), localIndex, FileUtilsForGenius.TYPE_BIG_PREVIEW_IMAGE);
      if (new File(previewFilePath).exists()) {
       if (currElementUserImage.isForUserImageWithForma() && pngForFormaFilePath != null && new File(pngForFormaFilePath).exists() && backgroundColor != null) {
        aggiornaBackgroundColorPerPesonalImageConForma(previewFilePath, pngForFormaFilePath, backgroundColor, dstFilePath);
       } else {
        FileUtilities.copyFile(previewFilePath, dstFilePath);
       }
      } else {
       GenericImage currImgForUser = buildUserImageForTemplate(currElementUserImage, packagingInfoFromUser, dpiMontaggioTest, pngForFormaFilePath,false);
       currImgForUser.saveAsWithoutIcc(dstFilePath);
      }
     }
     String pngForCopertinaFileName = formatoBookGenius.getPngWorkingFileNameTemplateForCopertinaPackagingCompletoOrSoloWithCopertina();
     String pngForCopertinaFilePath = parentDirForTemplateForCopertina + "/" + pngForCopertinaFileName;
     startingIndexForUserImage += 1;
     // Built with mountCopertinaAsMdf as its MDF flag, so a serigrafica copertina is always built
     // as non-MDF.
     Document xmlDocForCopertina = XmlBuilderFromSvgLayout.buildXmlForImagingTableFromSvgLayout(pngForCopertinaFilePath, XmlBuilderFromSvgLayout.XML_TYPE_NORMAL, svgAsLayoutInterpreterForCopertina, packagingInfoFromUser, albumPathPerMontaggio, dpiMontaggioTest, orderInfoGui.getCodiceCliente(), 1.0, startingIndexForUserImage,mountCopertinaAsMdf);
     String formatoAlbum = xmlUtilities.retrieveNodeStringValue(xmlDocForCopertina.getFirstChild(), "formato");
     Dimension imagingTableSize = ImagingTableLibrary.retrieveImagingTableSize(formatoAlbum);
     ImagingHD imagingHD = new ImagingHD(imagingTableSize, albumPathPerMontaggio, applicationPath, dpiMontaggioTest, "4");
     SystemUtils.freeMemory();
     imagingHD.setXmlInfos(xmlDocForCopertina);
     SystemUtils.freeMemory();
     GenericImage imgForPackagingForCopertina = imagingHD.getGenericImage();

     // The copertina region comes from getElementoPerCopertina, not from the scatola front
     // element.
     SvgLayoutElement elementoPerFronteCopertina = svgAsLayoutInterpreterForCopertina.getElementoPerCopertina();
     int xInTavolozza_PX = Math.round((float) ((elementoPerFronteCopertina.getX() * factorFromSvgMeasureToDpiTavolozza)));
     int yInTavolozza_PX = Math.round((float) ((elementoPerFronteCopertina.getY() * factorFromSvgMeasureToDpiTavolozza)));
     int widthInTavolozza_PX = Math.round((float) ((elementoPerFronteCopertina.getWidth() * factorFromSvgMeasureToDpiTavolozza)));
     int heightInTavolozza_PX = Math.round((float) ((elementoPerFronteCopertina.getHeight() * factorFromSvgMeasureToDpiTavolozza)));

     GenericImage previewImageForPackagingForCopertina = imgForPackagingForCopertina.getSubimage(xInTavolozza_PX, yInTavolozza_PX, widthInTavolozza_PX, heightInTavolozza_PX);
     // Only a duplicated-and-rotated copertina is turned, using the same quarter-turn rule as the
     // scatola front.
     if (elementoPerFronteCopertina.isForCopertinaDuplicatedAndRotated()) {
      double angleRotation;
      if (elementoPerFronteCopertina.isWithRotazioneAntiOraria()) {
       angleRotation = Math.PI / 2;
      } else {
       angleRotation = -Math.PI / 2;
      }
      previewImageForPackagingForCopertina = previewImageForPackagingForCopertina.rotate(angleRotation, false);
     }
     listaPreviewImage.add(new PreviewImage(previewImageForPackagingForCopertina, ListenerForThreadBuildPreview.TYPE_PREVIEW_COPERTINA));

     SvgLayoutElement elementoPerBandaCopertina = svgAsLayoutInterpreterForCopertina.getElementoPerBandaCopertina();
     // The band is cropped only when the layout has one and montaBandaCopertina is set.
     if (elementoPerBandaCopertina != null && montaBandaCopertina) {
      xInTavolozza_PX = Math.round((float) ((elementoPerBandaCopertina.getX() * factorFromSvgMeasureToDpiTavolozza)));
      yInTavolozza_PX = Math.round((float) ((elementoPerBandaCopertina.getY() * factorFromSvgMeasureToDpiTavolozza)));
      widthInTavolozza_PX = Math.round((float) ((elementoPerBandaCopertina.getWidth() * factorFromSvgMeasureToDpiTavolozza)));
      heightInTavolozza_PX = Math.round((float) ((elementoPerBandaCopertina.getHeight() * factorFromSvgMeasureToDpiTavolozza)));

      GenericImage previewImageForPackagingForBandaCopertina = imgForPackagingForCopertina.getSubimage(xInTavolozza_PX, yInTavolozza_PX, widthInTavolozza_PX, heightInTavolozza_PX);
      listaPreviewImage.add(new PreviewImage(previewImageForPackagingForBandaCopertina, ListenerForThreadBuildPreview.TYPE_PREVIEW_BANDA_COPERTINA));
     }
    }
   }
   // Index 7 without a double serigrafato template falls back to the extra double.svg layout, with
   // slots starting after every slot counted above.
   if(indexForComponentMDF!=null&&indexForComponentMDF==7&&this.idTemplateDoubleSerigrafato==null) {
    GenericImage previewImageForPackagingForScatolaDouble = buildPreviewImageForScatolaDoubleMdfOrImageForNomeSposiForCopertinaDoubleMdf(counterForIndexForUserImage, false);
    listaPreviewImage.add(new PreviewImage(previewImageForPackagingForScatolaDouble, ListenerForThreadBuildPreview.TYPE_PREVIEW_SCATOLA));
   }
   // This call changes the caller's packagingInfoFromUser before the double layout is rendered.
   if(indexForComponentMDF!=null&&indexForComponentMDF==8) {
    packagingInfoFromUser.addLogoFotografoComeTestoVuotoIfNecessary(true);
    DoubleDimension sizeCopDoubleCM = formatoBookGenius.getSizeCMForCopertinaDoublePackagingMDF(false);
    // The new image's size is the double copertina size from formatoBookGenius, scaled by ten and
    // truncated: 25.55 gives 255.
    GenericImage imgForPackagingForCopertinaDouble=GenericImageFactory.buildGenericImage((int)(sizeCopDoubleCM.width*10.0), (int)(sizeCopDoubleCM.height*10.0), dpiMontaggioTest, 4);
    GenericImage imgForNomeSposi = buildPreviewImageForScatolaDoubleMdfOrImageForNomeSposiForCopertinaDoubleMdf(counterForIndexForUserImage, true);
    // When the layout has no nome sposi item, the image is added without it.
    if(imgForNomeSposi!=null) {
     imgForPackagingForCopertinaDouble.DrawImageCentered(imgForNomeSposi);
    }
    // Flattened over white, so any area the centred item does not cover shows white.
    imgForPackagingForCopertinaDouble.removeTransparency(Color.white);
    listaPreviewImage.add(new PreviewImage(imgForPackagingForCopertinaDouble, ListenerForThreadBuildPreview.TYPE_PREVIEW_COPERTINA));
   }

   // Called on this worker thread, and only when every step above succeeded. On any Throwable, the
   // listener receives nothing.
   listenerForThreadBuildPreview.buildCompleted(listaPreviewImage);

  } catch (Throwable t) {
   // Errors are only printed, and cleanup still runs in finally.
   t.printStackTrace();
  } finally {
   // Static values are put back and the montage folder deletion is started on success and failure
   // alike.
   oldStaticParameters.ripristinaValori();
   new RecursiveFileVital(albumPathPerMontaggio).deleteThisWithThread();
  }
  // The wait dialog is closed after cleanup, whatever happened. A null dialog is allowed.
  if (jdWait != null) {
   jdWait.setVisible(false);
   jdWait.dispose();
  }
 }

 /**
  * Stretches the existing preview to the shape mask's width and height, so the two align pixel for
  * pixel. It then applies the mask with applyTransparencyInPngImageReversed and saves the result
  * at destinationFilePath.
  */
 private void aggiornaBackgroundColorPerPesonalImageConForma(String previewFilePath, String pngForFormaFilePath, Color backgroundColor, String destinationFilePath) {
  boolean useBufferedImage = true;
  GenericImage imgPreview = GenericImageFactory.readImage(previewFilePath, false, useBufferedImage);
  GenericImage pngImage = GenericImageFactory.readImage(pngForFormaFilePath, false, useBufferedImage);
  imgPreview = imgPreview.resizeImageStretched(pngImage.getWidth(), pngImage.getHeight(), true);
  GenericImage imgFortavolozzaForPackagingInPng = imgPreview.applyTransparencyInPngImageReversed(pngImage);
  imgFortavolozzaForPackagingInPng.saveAsWithoutIcc(destinationFilePath, 1.0f);
 }

 /**
  * Draws a placeholder for one user-image slot. The slot's SVG size is converted to millimetres,
  * then to pixels at DPI, and filled with a colour shifted from the background. It is optionally
  * cut to a shape mask and labelled in the centre. forPublication uses a random shift, keeps the
  * mask's own pixel size and labels the slot with its id.
  */
 public static GenericImage buildUserImageForTemplate(SvgLayoutElement currElementUserImage, PackagingInfoFromUser packagingInfoFromUser, int DPI, String pngForFormaFilePath,boolean forPublication) {
  int widthMM = Sizes.converFromSvgMeasureToMM(currElementUserImage.getWidth());
  int heightMM = Sizes.converFromSvgMeasureToMM(currElementUserImage.getHeight());
  int widthPixel = Sizes.mmTOpxByDPI(widthMM, DPI);
  int heightPixel = Sizes.mmTOpxByDPI(heightMM, DPI);
  Color background = Color.white;
  if (packagingInfoFromUser.getValue("BACKGROUND_COLOR") != null) {
   background = (Color) packagingInfoFromUser.getValue("BACKGROUND_COLOR");
  }
  // Each channel is shifted by valueToAdd modulo 256: a white background (255,255,255) gives
  // (127,127,127), and black gives (128,128,128). For publication the shift is random in 60..255,
  // so the colour differs between calls.
  int valueToAdd = 128;
  if(forPublication) {
   valueToAdd=60+(int)(Math.random()*196);
  }
  int r = Math.abs((background.getRed() + valueToAdd) % 256);
  int g = Math.abs((background.getGreen() + valueToAdd) % 256);
  int b = Math.abs((background.getBlue() + valueToAdd) % 256);
  Color colorForImgForTest;
  // The modulo keeps every channel in 0..255. Green is used if the Color constructor fails.
  try {
   colorForImgForTest = new Color(r, g, b);
  } catch (Throwable t) {
   System.out.println("r=" + r + ", g=" + g + ", b=" + b);
   t.printStackTrace();
   colorForImgForTest = Color.GREEN;
  }
  // Rotated slots swap width and height, so 300x200 becomes 200x300.
  if (currElementUserImage.isForUserImageWithRotation()) {
   int tmp = widthPixel;
   widthPixel = heightPixel;
   heightPixel = tmp;
  }
  GenericImage imgForTestEndUserUmage = GenericImageFactory.buildGenericImage(widthPixel, heightPixel, 4);
  imgForTestEndUserUmage.fill(colorForImgForTest);
  //mi preparo alla trasparenza
  boolean drawPngFormaInTavolozza=true;
  // For previews the mask is stretched to the placeholder. For publication the placeholder is
  // stretched to the mask instead, so the output takes the mask's pixel size.
  if(forPublication) {
   drawPngFormaInTavolozza=false;
  }
  int widthForText = widthPixel;
  GenericImage pngImageForForma = null;
  // A mask is used only when the slot has a shape and the mask file exists. Otherwise
  // pngImageForForma stays null.
  if (currElementUserImage.isForUserImageWithForma() && pngForFormaFilePath != null && new File(pngForFormaFilePath).exists()) {
   boolean useBufferedImage = true;
   pngImageForForma = GenericImageFactory.readImage(pngForFormaFilePath, false, useBufferedImage);
   if(drawPngFormaInTavolozza) {
    pngImageForForma = pngImageForForma.resizeImageStretched(imgForTestEndUserUmage.getWidth(), imgForTestEndUserUmage.getHeight(), true);
   }
   else {
    imgForTestEndUserUmage=imgForTestEndUserUmage.resizeImageStretched(pngImageForForma.getWidth(), pngImageForForma.getHeight(), true);
   }
   // The non-transparent part of the mask is filled with the background colour before it is
   // applied.
   pngImageForForma = GenericImageFactory.buildGenericImage(Resize.fillNonTransparentPartOfPngImage(pngImageForForma.getBufferedImage(),background));
   // The label gets 70% of the width when a shape is present: 200 pixels leave 140 for the text.
   widthForText = (widthPixel * 7) / 10;
  }
  // Previews show fixed text. Publication shows the slot id, or the shape id for shaped slots.
  String textToWrite = "spazio immagine";
  if(forPublication) {
   textToWrite=currElementUserImage.getId();
   if(currElementUserImage.isForUserImageWithForma()) {
    textToWrite=currElementUserImage.getIdForUserImageWithForma();
   }
  }
  GenericImage imgtext = GenericImageFactory.buildGenericImage(TextUtil.buildMaxTiledImageJAI(textToWrite, "Arial", Color.black, 1, widthForText, heightPixel, 4));
  if (pngImageForForma != null) {
   GenericImage imgFortavolozzaForPackagingInPng = imgForTestEndUserUmage.applyTransparencyInPngImageReversed(pngImageForForma);
   imgForTestEndUserUmage = imgFortavolozzaForPackagingInPng;
  }
  // The label is centred and clamped at 0: a 120-pixel label on a 100-pixel image starts at x=0
  // rather than -10.
  int x = (imgForTestEndUserUmage.getWidth() - imgtext.getWidth()) / 2;
  int y = (imgForTestEndUserUmage.getHeight() - imgtext.getHeight()) / 2;
  if (x < 0) {
   x = 0;
  }
  if (y < 0) {
   y = 0;
  }
  imgForTestEndUserUmage.DrawImage(imgtext, x, y);
  // Only unmasked placeholders are flattened over their fill colour. Masked ones keep their
  // transparency.
  if (pngImageForForma == null) {
   imgForTestEndUserUmage = imgForTestEndUserUmage.removeTransparency(colorForImgForTest);
  }
  return imgForTestEndUserUmage;
 }

 /**
  * Resolves the extra packaging folder from the parent of the application path, then poaddons,
  * packaging and extra.
  */
 public static String getPathDirExtraPackagingMDF(OrderInfoGui _orderInfoGui) {
  String orderInfoGuiAppPath = _orderInfoGui.getApplicationPath();
  orderInfoGuiAppPath = new File(orderInfoGuiAppPath).getParentFile().getAbsolutePath();
  RecursiveFileVital poAddonsDir = new RecursiveFileVital(orderInfoGuiAppPath + "/" + "poaddons");
  RecursiveFileVital dirForPackagingInPoaddons = new RecursiveFileVital(poAddonsDir.getAbsolutePath(), "packaging");

  RecursiveFileVital dirExtraPackagingMDF=new RecursiveFileVital(dirForPackagingInPoaddons.getAbsolutePath(), "extra");
  return dirExtraPackagingMDF.getAbsolutePath();
 }

 /**
  * Renders the extra double layout with user slots numbered from counterForIndexForUserImage + 1.
  * With forCopertinaDouble, it returns the first table item whose SVG id contains
  * KEY_FOR_NOME_SPOSI, ignoring case, or null. Otherwise it returns the box front cropped from the
  * full render. It needs albumPathPerMontaggio and factorFromSvgMeasureToDpiTavolozza, which run
  * sets.
  */
 public GenericImage buildPreviewImageForScatolaDoubleMdfOrImageForNomeSposiForCopertinaDoubleMdf(int counterForIndexForUserImage, boolean forCopertinaDouble) {

  String dirPathExtraPackagingMDF = getPathDirExtraPackagingMDF(this.orderInfoGui);
  String svgPathForScatolaDouble = dirPathExtraPackagingMDF + "/" + "double.svg";
  SvgAsLayoutInterpreter svgAsLayoutInterpreterForDouble = new SvgAsLayoutInterpreter(svgPathForScatolaDouble);
  int startingIndexForUserImage = counterForIndexForUserImage;
  // The layout pairs double.svg with double.png, both in the extra folder.
  String pngForScatolaDoubleFilePath = dirPathExtraPackagingMDF + "/" + "double.png";
  startingIndexForUserImage += 1;
  // Built with the MDF flag set to true, like the interno scatola.
  Document xmlDocForScatolaDouble = XmlBuilderFromSvgLayout.buildXmlForImagingTableFromSvgLayout(pngForScatolaDoubleFilePath, XmlBuilderFromSvgLayout.XML_TYPE_NORMAL, svgAsLayoutInterpreterForDouble, this.packagingInfoFromUser, this.albumPathPerMontaggio, dpiMontaggioTest, orderInfoGui.getCodiceCliente(), 1.0, startingIndexForUserImage, true);
  String formatoAlbum = xmlUtilities.retrieveNodeStringValue(xmlDocForScatolaDouble.getFirstChild(), "formato");
  Dimension imagingTableSize = ImagingTableLibrary.retrieveImagingTableSize(formatoAlbum);
  ImagingHD imagingHD = new ImagingHD(imagingTableSize, this.albumPathPerMontaggio, orderInfoGui.getApplicationPath(), dpiMontaggioTest, "4");
  // conservaTableItems is set before setXmlInfos, so it is already in effect when the XML is
  // applied. getListaTableItems is read only afterwards.
  if(forCopertinaDouble) {
   imagingHD.conservaTableItems=true;
  }
  SystemUtils.freeMemory(); 
  imagingHD.setXmlInfos(xmlDocForScatolaDouble);
  SystemUtils.freeMemory(); 
  if(forCopertinaDouble) {
   GenericImage imgForNomeSposi=null;
   String idFromSvgForNomeSposi=null;
   ArrayList<TableItem> listaTableItems=imagingHD.getListaTableItems();
   // The first match wins. With no match, null is returned, and in this mode the full image is
   // never taken.
   for(int i=0;i<listaTableItems.size();i++) {
    TableItem currTableItem=listaTableItems.get(i);
    String currIdFromSvg=currTableItem.idSvgElementFromSvgLayout;
    if(currIdFromSvg!=null&&currIdFromSvg.toLowerCase().contains(TextInfoForPackaging.KEY_FOR_NOME_SPOSI.toLowerCase())) {
     imgForNomeSposi=currTableItem.image;
     idFromSvgForNomeSposi=currIdFromSvg;
     break;
    }
   }
   return imgForNomeSposi;
  }
  GenericImage imgForPackagingForScatolaDouble = imagingHD.getGenericImage();

  SvgLayoutElement elementoPerFronteScatolaDouble = svgAsLayoutInterpreterForDouble.getElementoPerFronteScatola();
  
  
  // Cropped with the same rounding as in run. No rotation is applied here.
  int xInTavolozza_PX = Math.round((float) ((elementoPerFronteScatolaDouble.getX() * factorFromSvgMeasureToDpiTavolozza)));
  int yInTavolozza_PX = Math.round((float) ((elementoPerFronteScatolaDouble.getY() * factorFromSvgMeasureToDpiTavolozza)));
  int widthInTavolozza_PX = Math.round((float) ((elementoPerFronteScatolaDouble.getWidth() * factorFromSvgMeasureToDpiTavolozza)));
  int heightInTavolozza_PX = Math.round((float) ((elementoPerFronteScatolaDouble.getHeight() * factorFromSvgMeasureToDpiTavolozza)));

  return imgForPackagingForScatolaDouble.getSubimage(xInTavolozza_PX, yInTavolozza_PX, widthInTavolozza_PX, heightInTavolozza_PX);
 }

 /**
  * Read by run only when idTemplateCopertina is used and no serigrafica copertina template is set.
  * True forces that copertina to mount as MDF.
  */
 public boolean isIsWithCopertinaMDF() {
  return isWithCopertinaMDF;
 }

 /**
  * Takes effect only if called before run reaches the copertina block.
  */
 public void setIsWithCopertinaMDF(boolean isWithCopertinaMDF) {
  this.isWithCopertinaMDF = isWithCopertinaMDF;
 }
 
}

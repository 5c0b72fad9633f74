package valsavo.ordine.carrello.infos;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import valsavo.commonsapp.FileTransferClientThreadSenderListener;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericJaiImage;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.utils.JAIUtils;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.cImage.CImageListItem;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

 public  class ProdottoItemForOrderInfos extends ItemForOrderInfos implements FileTransferClientThreadSenderListener{

    private ArrayList<CImageListItem> listaItemsAllegati;

	  private void importaAllegati(ArrayList<CImageListItem> listaItemsAllegati,String destinationAlbumPath,Dimension maxxSizeMM,boolean ignoreOrientation,int DPI,boolean scaleOnlyIfNeeded) {
         RecursiveFileVital fdTmp=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_thumbs"); 
     	if (!fdTmp.exists()) {fdTmp.mkdir();}
     	fdTmp=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"); 
     	if (!fdTmp.exists()) {fdTmp.mkdir();}
     	fdTmp=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati"); 
		if (!fdTmp.exists()) {fdTmp.mkdir();}

		CImageListItem currentItem=null;
     	
     	for (int i=0;i<listaItemsAllegati.size();i++){
     		try {
     			 GenericImage imgTmp=null;
    			currentItem=listaItemsAllegati.get(i);
    			 // File names come from the list index, so reordering the list changes which file
    			 // each item maps to; adapted prints get the "_ad" suffix.
    			 String fileNameWithoutExtension=StringUtilities.rendiNumeroA3Cifre(i);
                 if (currentItem.stampaAdattata) fileNameWithoutExtension+="_ad";
                 RecursiveFileVital fdDstFile= new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati"+File.separator+fileNameWithoutExtension+".jpg");
     			 RecursiveFileVital fdFileSizesTmp=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithoutExtension+".jpg"+".tmp");
     			 RecursiveFileVital fdFileSizes=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithoutExtension+".jpg"+".sizes");
     			 RecursiveFileVital fdFileSizesSent=new RecursiveFileVital(destinationAlbumPath+File.separator+"allegati_sizes"+File.separator+fileNameWithoutExtension+".jpg"+".sizes_sent");
     			 // Work is skipped only when the JPEG exists and either a sizes or sizes_sent
     			 // marker exists, so a rerun after a failure redoes just the unfinished items.
     			 if(!fdDstFile.exists()||(!fdFileSizes.exists() && !fdFileSizesSent.exists())){
     			     imgTmp=new GenericJaiImage(JAIUtils.loadTiledImage(currentItem.fileInfo.fullPath));
     			     //cancello la parte eccedente prima del ritaglio
     		  		   if (!currentItem.stampaAdattata && (currentItem.cropRectOnPreview != null)) {
     		   
     			  			imgTmp = cropAndScaleAllegatoIfNeeded(imgTmp, currentItem,true,DPI,maxxSizeMM,scaleOnlyIfNeeded);
     					}else {
     						imgTmp = cropAndScaleAllegatoIfNeeded(imgTmp, currentItem,false,DPI,maxxSizeMM,scaleOnlyIfNeeded);
     					}
     		            
     		            Dimension sizeCurrentImageFromFile=imgTmp.getDimension();
     		    
     		             String dstThumbPath=destinationAlbumPath+File.separator+"allegati_thumbs"+File.separator+fileNameWithoutExtension+".jpg";
     		 			 // Size is read before the thumbnail scaling on the next lines replaces
     		 			 // imgTmp, so the XML records the saved JPEG, not the 99x99 thumbnail.
     		 			 Dimension sizeDstFile=imgTmp.getDimension();
     		 			imgTmp.saveAsWithThumbnail(fdDstFile.getAbsolutePath(),currentItem.fileInfo.fullPath);

     		 			imgTmp=imgTmp.scale(99, 99,false);
     		 			imgTmp.saveAsWithoutIcc(dstThumbPath, 0.95f);
     		 			 imgTmp=null;
     		 			fdFileSizes.getParentFile().mkdir();
     		 			Document xmlDoc=xmlUtilities.buildXmlDocument("sizes");
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","width",String.valueOf(sizeDstFile.width));
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","height",String.valueOf(sizeDstFile.height));
     		 			
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","wfromfile",String.valueOf(sizeCurrentImageFromFile.width));
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","hfromfile",String.valueOf(sizeCurrentImageFromFile.height));
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","worigin",String.valueOf(sizeCurrentImageFromFile.width));
     		 			xmlUtilities.addNodeTo(xmlDoc, "sizes","horigin",String.valueOf(sizeCurrentImageFromFile.height));
     		 			// The XML goes to a .tmp file first and is then moved into place, so a
     		 			// .sizes marker never exists half-written and an interrupted item is
     		 			// redone.
     		 			xmlUtilities.writeXmlFile(xmlDoc, fdFileSizesTmp.getAbsolutePath(),false);
    					fdFileSizesTmp.moveTo(fdFileSizes.getAbsolutePath());
     			}
     			
    			
     		}catch (Throwable t){
     			// The first failure stops the whole loop and reports the item's path and index;
     			// items already written stay on disk and are skipped next time.
     			String pathFile=currentItem.fileInfo.fullPath;
     			String exceptionMessage="";
         		if (t.getMessage()!=null) exceptionMessage=t.getMessage();
         		C_TableItemException result=new C_TableItemException(exceptionMessage,t,"",pathFile,i);
         		throw result;
     		}
     	}
     	
     
     }
	  
	  private GenericImage  cropAndScaleAllegatoIfNeeded(GenericImage  impOriginal,CImageListItem cImageListItem,boolean crop,int DPI,Dimension maxxSizeMM,boolean scaleOnlyIfNeeded){
		Rectangle rectCroppingPX=null;
		if (cImageListItem.cropRectOnPreview!=null) rectCroppingPX=new Rectangle(cImageListItem.cropRectOnPreview);
		// Rotation is applied before any size is read, so all orientation checks below use the
		// rotated dimensions.
		if (cImageListItem.preRotationAngle!=null && cImageListItem.preRotationAngle.doubleValue()!=0.0) {
		    impOriginal=impOriginal.rotate(cImageListItem.preRotationAngle.doubleValue(), false);
		} 
		  Dimension formatoSampaPX=new Dimension(Sizes.mmTOpxByDPI(maxxSizeMM.width,DPI),Sizes.mmTOpxByDPI(maxxSizeMM.height,DPI));
		  
		  Dimension imgToElaborateSize=impOriginal.getDimension();
		  Dimension previewSizeInImagingTable=cImageListItem.previewSize;
	      // The print format is turned to match the image orientation; a square image leaves it as
	      // given.
	      if(((imgToElaborateSize.width<imgToElaborateSize.height) && (formatoSampaPX.width>formatoSampaPX.height))
	    		   || 
	    	 ((imgToElaborateSize.width>imgToElaborateSize.height) && (formatoSampaPX.width<formatoSampaPX.height))) {
	    	
	    	  int intTmp=formatoSampaPX.width;
	    	  formatoSampaPX.width=formatoSampaPX.height;
	    	  formatoSampaPX.height=intTmp;
	      }
		  if(crop) {
			  
		  	// A square image has no orientation of its own, so the crop rectangle's shape decides
		  	// it.
		  	if(imgToElaborateSize.width==imgToElaborateSize.height) {
		  		 if(rectCroppingPX!=null && (((rectCroppingPX.width<rectCroppingPX.height) && (formatoSampaPX.width>formatoSampaPX.height))
		  	    		   || 
		  	    	 ((rectCroppingPX.width>rectCroppingPX.height) && (formatoSampaPX.width<formatoSampaPX.height)))) {
		  	    	
		  	    	  int intTmp=formatoSampaPX.width;
		  	    	  formatoSampaPX.width=formatoSampaPX.height;
		  	    	  formatoSampaPX.height=intTmp;
		  	      }
		  	}

		  	   // Image dimensions are turned to the preview's orientation so that preview
		  	   // coordinates map onto matching axes.
		  	   if(((imgToElaborateSize.width<imgToElaborateSize.height) && (previewSizeInImagingTable.width>previewSizeInImagingTable.height))
			    		   || 
			    	 ((imgToElaborateSize.width>imgToElaborateSize.height) && (previewSizeInImagingTable.width<previewSizeInImagingTable.height))) {

			    	  int intTmp=imgToElaborateSize.width;
			    	  imgToElaborateSize.width=imgToElaborateSize.height;
			    	  imgToElaborateSize.height=intTmp;
			      }
			
			
		      double rapportoFormatoStampa=((double)formatoSampaPX.width/(double)formatoSampaPX.height);
			  double rapportoOriginalImage=((double)imgToElaborateSize.width/(double)imgToElaborateSize.height);
			  if(rapportoFormatoStampa!=rapportoOriginalImage) {
				  Rectangle rect=rectCroppingPX;
				  //basto scalare la dimensione dell'immagine a quella della tabellaimg
				
				  if (rect.x<=1) rect.x=0;
				  if (rect.y<=1) rect.y=0;
				  // Preview coordinates scale to image pixels, e.g. x=50 on a 600 px preview of a
				  // 3000 px image gives 250.
				  int x=Math.round((float)(rect.x*imgToElaborateSize.getWidth())/(float)previewSizeInImagingTable.getWidth());
				  int y=Math.round((float)(rect.y*imgToElaborateSize.getHeight())/(float)previewSizeInImagingTable.getHeight());
				  //calculate the scale ratio
				  double rapportoTaglio=Resize.getScale(imgToElaborateSize.width, imgToElaborateSize.height, formatoSampaPX.width, formatoSampaPX.height);
				  
				  int w=Math.round((float)(formatoSampaPX.width*rapportoTaglio));
				  int h=Math.round((float)(formatoSampaPX.height*rapportoTaglio));
				  // The crop is shifted back to fit inside the image, e.g. width 3000, x=2500,
				  // w=1000 gives scarto=-500 and x=2000.
				  int scarto=(imgToElaborateSize.width - (x + w));
				  if (scarto<0) x+=scarto;
				  scarto=(imgToElaborateSize.height - (y + h));
				  if (scarto<0) y+=scarto;
				  impOriginal=impOriginal.getSubimage(x, y, w, h,true);
			  }
		  }
		 
		
		  // With scaleOnlyIfNeeded the image is only reduced, and only when it exceeds the format
		  // by more than 10 px.
		  if(scaleOnlyIfNeeded) {
			  if(((impOriginal.getWidth()-10)>formatoSampaPX.width)||((impOriginal.getHeight()-10)>formatoSampaPX.height)) {
				  impOriginal=impOriginal.scale(formatoSampaPX.width, formatoSampaPX.height,true,false);
			  }
		  }else {
			  // Otherwise the image is resized whenever either side differs from the format by
			  // more than 10 px, in either direction.
			  if(Math.abs(formatoSampaPX.width-impOriginal.getWidth())>10||Math.abs(formatoSampaPX.height-impOriginal.getHeight())>10) {
	        	 
				  impOriginal=impOriginal.scale(formatoSampaPX.width, formatoSampaPX.height,true,false);
			  } 
		  }
		 
	   return  impOriginal;
	  }

}

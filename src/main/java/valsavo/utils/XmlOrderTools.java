/*
 * Finds the order XML file kept next to an images folder and reads the print quantity, the paper
 * type id or the whole document from it. The two folder-based readers look for an "XML" folder
 * inside the images folder, or else beside it. They take the first .xml file found recursively
 * there and pass its path to the file-level parsers. Those parsers load the file through
 * xmlUtilities, and the offset options from OpzioniStampaOffset decide which values are read.
 * Quantity parsing tries several order layouts in a fixed order. The Document loaders instead
 * require exactly one .xml file and throw otherwise.
 */
package valsavo.utils;

import java.io.File;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.opzioniOffset.OpzioniStampaOffset;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoMulti;
import valsavo.opzioniOffset.OpzioniStampaOffsetLiberoSingolo;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlOrderTools {
	/**
	 * Folder name searched first inside the images folder and then in its parent;
	 * getXmlOrderDocument also treats a folder with exactly this name as the XML folder itself.
	 */
	public static String XML_FOLDER_IN_IMAGES_FOLDER = "XML";
	
	/**
	 * Returns -1 when neither XML folder exists or it holds no .xml file; otherwise returns the
	 * quantity read from the first .xml found, using the images folder's own name as the sub-order
	 * folder name.
	 */
	public static int getQtaFromImagesDir(File imagesDir){
		int result = -1;
		File xmlDir = new File (imagesDir,XML_FOLDER_IN_IMAGES_FOLDER);
		// Example: for images in /ordine/album1, /ordine/album1/XML is tried first and then
		// /ordine/XML.
		if (!xmlDir.exists())xmlDir = new File (imagesDir.getParentFile(),XML_FOLDER_IN_IMAGES_FOLDER);
		if (xmlDir.exists()){
			File[] files= xmlDir.listFiles();
			if (files.length>0){
				RecursiveFileVital xmlD=new RecursiveFileVital(xmlDir.getAbsolutePath());
				// The recursive listing replaces the direct one, so only .xml files at any depth
				// under the folder are considered.
				files = xmlD.listRecursiveFiles(".xml", true);
		    }
			
			if (files!=null && files.length>0){
				// Which file counts as first depends on the order returned by listRecursiveFiles.
				File xmlFile= files[0];
				result = XmlOrderTools.getQtaFromXmlFileOrder(xmlFile.getAbsolutePath(),imagesDir.getName());
			}
		}
		return result;
	}
	
	
	
	/**
	 * Like getQtaFromImagesDir, this takes the first .xml file found recursively in the XML folder.
	 */
	public static int getTipoCartaFromImagesDir(File imagesDir){
		// Stays -1 when no file is found or when the options in the file are neither of the two
		// Libero kinds.
		int result = -1;
		File xmlDir = new File (imagesDir,XML_FOLDER_IN_IMAGES_FOLDER);
		if (!xmlDir.exists())xmlDir = new File (imagesDir.getParentFile(),XML_FOLDER_IN_IMAGES_FOLDER);
		if (xmlDir.exists()){
			File[] files = xmlDir.listFiles();
			if (files!=null && files.length>0){
				RecursiveFileVital xmlD=new RecursiveFileVital(xmlDir.getAbsolutePath());
				files = xmlD.listRecursiveFiles(".xml", true);
			}
			if (files!=null && files.length>0){
				File xmlFile= files[0];
				result = XmlOrderTools.getTipoCartaFromXmlFileOrder(xmlFile.getAbsolutePath(),imagesDir.getName());
			}
		}
		return result;
	}
	
	/**
	 * Reads getIdTipoCartaOffsetPerStampa from the offset options when they are a LiberoMulti or a
	 * LiberoSingolo; any other kind yields -1.
	 */
	private static int getTipoCartaFromXmlFileOrder (String xmlFilePath,String nomeCartellaSottoOrdine){
		int result = -1;
		Document doc = xmlUtilities.fileToXmlDocument(xmlFilePath,false);
		OpzioniStampaOffset opzioniOffset = OpzioniStampaOffset.getOpzioniStampaOffset(doc);
		if (opzioniOffset instanceof OpzioniStampaOffsetLiberoMulti){
	    	OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti=(OpzioniStampaOffsetLiberoMulti)opzioniOffset;
	    	result=opzioniStampaOffsetLiberoMulti.getIdTipoCartaOffsetPerStampa();
	    }
	    else if (opzioniOffset instanceof OpzioniStampaOffsetLiberoSingolo){
	    	OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo=(OpzioniStampaOffsetLiberoSingolo)opzioniOffset;
	    	result=opzioniStampaOffsetLiberoSingolo.getIdTipoCartaOffsetPerStampa();
	    }
		return result;
	}
	
	
	
	
	/**
	 * Defaults to 1. The checks run in this order: the "completo" flag, the Libero offset options,
	 * a "qta" child, an optionsKit root, a prodotti_numcopie list and finally the sottoordini
	 * attributes.
	 */
	public static int getQtaFromXmlFileOrder (String xmlFilePath,String nomeCartellaSottoOrdine){
		int qta =1;
		Document doc = xmlUtilities.fileToXmlDocument(xmlFilePath,false);
		
		// Children are looked up under the document's first child node.
		String strFlagXmlCompleto=xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "completo");
		// Boolean.valueOf is true only for "true" in any case; any other text falls through to the
		// offset-options branch.
		if (strFlagXmlCompleto!=null && Boolean.valueOf(strFlagXmlCompleto)){
			String strQtaPerStampa = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "qtaPerStampa");
			 // Integer.parseInt throws NumberFormatException for non-numeric text, and the
			 // exception is not caught here.
			 if (strQtaPerStampa!=null)
				 qta=Integer.parseInt(strQtaPerStampa);
			 else{
				 System.out.println("###########################################################");
				 System.out.println("Quantita' non definita per "+xmlFilePath+".Viene settata a 1!");
				 System.out.println("###########################################################");
			 }
		}else{
			
			
			OpzioniStampaOffset opzioniOffset = OpzioniStampaOffset.getOpzioniStampaOffset(doc);
			if (opzioniOffset instanceof OpzioniStampaOffsetLiberoMulti){
		    	OpzioniStampaOffsetLiberoMulti opzioniStampaOffsetLiberoMulti=(OpzioniStampaOffsetLiberoMulti)opzioniOffset;
		    	qta=opzioniStampaOffsetLiberoMulti.getQtaPerStampa();
		    }
			else if (opzioniOffset instanceof OpzioniStampaOffsetLiberoSingolo){
		    	OpzioniStampaOffsetLiberoSingolo opzioniStampaOffsetLiberoSingolo=(OpzioniStampaOffsetLiberoSingolo)opzioniOffset;
		    	qta=opzioniStampaOffsetLiberoSingolo.getQta();
		    }else{
			
				// Reached only when the offset options are neither Libero kind.
				String strQta = xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "qta");
				if (strQta==null){
					String rootNodeName = doc.getFirstChild().getNodeName();
					// Orders whose root is optionsKit always count as one copy.
					if (rootNodeName!=null && rootNodeName.equals("optionsKit")){
					    strQta="1";
					}
					else{
					    Node prodotti_numcopieNode = xmlUtilities.retrieveNode(doc.getFirstChild(), "prodotti_numcopie");
						if (prodotti_numcopieNode!=null){
							int i=0;
							// Visits prodotti_numcopie0, prodotti_numcopie1 and so on until one is
							// missing, so strQta ends as the last child's numeroCopie. For
							// example, children with 3 and 5 give 5; with no children strQta stays
							// null and qta stays 1.
							while (true){
								Node childNode=xmlUtilities.retrieveChildNode(prodotti_numcopieNode,"prodotti_numcopie"+i);
								if (childNode==null){
									break;
								}
								String nomeProdotto = xmlUtilities.retrieveChildNodeStringValue(childNode, "nomeProdotto");
								strQta = xmlUtilities.retrieveChildNodeStringValue(childNode, "numeroCopie");
								i++;
							}
						}else{
							// Per-sub-order lookup keyed by the images folder name.
							strQta = getQtaForXmlOrderUtenteFinale(doc, nomeCartellaSottoOrdine);
						}	
					}
				}
				
				// A null here leaves the default of 1.
				if (strQta!=null)
					qta=Integer.parseInt(strQta);
		    }
		}
		
		return qta;
	}

	/**
	 * Walks the element children of sottoordini and reads their qta and nomeCartellaSottoordine
	 * attributes. It stops at the first name match that has a quantity. Without a match it prints
	 * a stack trace and returns the qta of the last element visited, or null if there was none.
	 */
	private static String getQtaForXmlOrderUtenteFinale(Document doc, String nomeCartellaSottoOrdine) {
		String strQta=null;
		boolean found=false;
		Node node = xmlUtilities.retrieveNode(doc.getFirstChild(), "sottoordini");
		if (node!=null){
			NodeList sottoOrdiniNodeList = node.getChildNodes();
			int i=0; 
			while (sottoOrdiniNodeList!=null && i<sottoOrdiniNodeList.getLength()){
				Node currentNode = sottoOrdiniNodeList.item(i);
				// Text and other non-element children, such as whitespace between tags, are
				// skipped.
				if (currentNode.getNodeType()!=Node.ELEMENT_NODE){
					i++;
					continue;
				}
				NamedNodeMap nodeMap = currentNode.getAttributes();
				strQta=nodeMap.getNamedItem ("qta").getTextContent();
				String currentCartellaSottoordine=nodeMap.getNamedItem ("nomeCartellaSottoordine").getTextContent();
				if (currentCartellaSottoordine!=null && currentCartellaSottoordine.equals(nomeCartellaSottoOrdine)){
					if (strQta!=null){
						found=true;
						break;
					}
				}
				i++;
			}
		}
		
		if (!found)new RuntimeException("QUANTITA' NON TROVATA PER "+nomeCartellaSottoOrdine).printStackTrace();
		return strQta;
	}
	
	
	
	
	/**
	 * Accepts either the XML folder itself or a folder that contains it.
	 */
	public static Document getXmlOrderDocument(File albumDir) {
		RecursiveFileVital dirWithXmlOrder;
		if (albumDir.getName().equals(XmlOrderTools.XML_FOLDER_IN_IMAGES_FOLDER)){
			dirWithXmlOrder=new  RecursiveFileVital(albumDir.getAbsolutePath());
		}else{
			dirWithXmlOrder=new  RecursiveFileVital(albumDir.getAbsolutePath(),XmlOrderTools.XML_FOLDER_IN_IMAGES_FOLDER);
		}
		RecursiveFileVital[] contents = dirWithXmlOrder.listRecursiveFiles(".xml",true);
		// Exactly one .xml file is required; zero or several lead to the RuntimeException.
		if (contents!=null && contents.length==1){
			RecursiveFileVital xmlFilePerOrder=contents[0];
			return xmlUtilities.fileToXmlDocument(xmlFilePerOrder.getAbsolutePath(),false);
		}else{
			throw new RuntimeException("Impossibile recuperare il file xml dell'ordine. Il file dovrebbe trovarsi nella cartella del genius web!");
		}
	}

	/**
	 * Same lookup as getXmlOrderDocument, but returns the parsed document together with the file
	 * it came from.
	 */
	public static XmlOrderDocumentExtended getXmlOrderDocumentExtended(File albumDir) {
		RecursiveFileVital dirWithXmlOrder;
		if (albumDir.getName().equals(XmlOrderTools.XML_FOLDER_IN_IMAGES_FOLDER)){
			dirWithXmlOrder=new  RecursiveFileVital(albumDir.getAbsolutePath());
		}else{
			dirWithXmlOrder=new  RecursiveFileVital(albumDir.getAbsolutePath(),XmlOrderTools.XML_FOLDER_IN_IMAGES_FOLDER);
		}
		RecursiveFileVital[] contents = dirWithXmlOrder.listRecursiveFiles(".xml",true);
		if (contents!=null && contents.length==1){
			RecursiveFileVital xmlFilePerOrder=contents[0];
			Document xmlDocOrder = xmlUtilities.fileToXmlDocument(xmlFilePerOrder.getAbsolutePath(),false);
			return new XmlOrderDocumentExtended(xmlDocOrder,xmlFilePerOrder);
		}else{
			throw new RuntimeException("Impossibile recuperare il file xml dell'ordine. Il file dovrebbe trovarsi nella cartella del genius web!");
		}
	}
}

/*
 * Holds the provini options (maximum photo count, price-threshold flag, estimate price and image
 * list) and converts them to and from an XML document whose root tag is provini. The Document
 * constructor reads the children of the document's first node and rebuilds each image from its own
 * node. toXmlDoc concatenates the tags and each image's toXmlString, then parses the result with
 * xmlUtilities.StringToXmlDocument.
 */
package valsavo.prodotti;

import java.util.ArrayList;

import valsavo.kit.ImageFileForProductWithoutTavolozza;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OpzioniProvini {
	public static String NOME_CARTELLA_PER_PREPARAZIONE_OFFSET="photo preview";
	public static String XML_ROOT_NODE_NAME="provini";
	public static Double FORMATO_W=10d;//cm
	public static Double FORMATO_H=7d;//cm
	public static int MIN_NUMBER_OF_FILES=24;
	
	
	private ArrayList<ImageFileForProductWithoutTavolozza> listaFiles;
	private int numMaxFoto;
	private boolean withSogliaPrezzi=false;
	
	private double prezzoPreventivo=0;
	
	public OpzioniProvini(ArrayList<ImageFileForProductWithoutTavolozza> listaFiles, int numMaxFoto, boolean withSogliaPrezzi) {
		this.listaFiles=listaFiles;
		this.numMaxFoto=numMaxFoto;
		this.withSogliaPrezzi = withSogliaPrezzi;
	}
	
	/**
	 * numMaxFoto is required: if its lookup gives null, Integer.parseInt throws
	 * NumberFormatException.
	 */
	public OpzioniProvini(Document doc) {
		String strNumMaxFoto=xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "numMaxFoto");
		numMaxFoto=Integer.parseInt(strNumMaxFoto);
		String strwithSogliaPrezzi=xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "withSogliaPrezzi");
		withSogliaPrezzi = strwithSogliaPrezzi!=null && Boolean.valueOf(strwithSogliaPrezzi);
		String strTmp=xmlUtilities.retrieveChildNodeStringValue(doc.getFirstChild(), "prezzoPreventivo");
		if (strTmp!=null)
			prezzoPreventivo=Double.valueOf(strTmp);
		Node listaFilesNode=xmlUtilities.retrieveChildNode(doc.getFirstChild(), "listaFiles");
		if (listaFilesNode!=null) {
			listaFiles=new ArrayList<ImageFileForProductWithoutTavolozza>();
			// Every child node of listaFiles, text nodes included, is passed to the image
			// constructor together with its 1-based position i+1.
			NodeList files=listaFilesNode.getChildNodes();
			for (int i=0; i<files.getLength(); i++) {
				Node currentFileNode=files.item(i);
				ImageFileForProductWithoutTavolozza currImageFile=new ImageFileForProductWithoutTavolozza(currentFileNode, i+1);
				listaFiles.add(currImageFile);
			}
		}
		
	}

	public Document toXmlDoc() {
		String strXml="<"+XML_ROOT_NODE_NAME+">";
		strXml=strXml+"<numMaxFoto>"+numMaxFoto+"</numMaxFoto>";
		strXml=strXml+"<withSogliaPrezzi>"+withSogliaPrezzi+"</withSogliaPrezzi>";
		// Only a positive estimate is written, so 0 or a negative value reads back as 0.
		if (prezzoPreventivo>0) strXml=strXml+"<prezzoPreventivo>"+prezzoPreventivo+"</prezzoPreventivo>";
		// A non-null empty list still writes an empty listaFiles element, which reads back as an
		// empty list rather than null.
		if (listaFiles!=null) {
			strXml=strXml+"<listaFiles>";
			for (int i=0; i<listaFiles.size(); i++) {
				ImageFileForProductWithoutTavolozza currImageFileForKit=listaFiles.get(i);
				strXml=strXml+currImageFileForKit.toXmlString();
			}
			strXml=strXml+"</listaFiles>";
		}
		strXml=strXml+"</"+XML_ROOT_NODE_NAME+">";
		return xmlUtilities.StringToXmlDocument(strXml);
	}

	public ArrayList<ImageFileForProductWithoutTavolozza> getListaFiles() {
		return listaFiles;
	}

	public void setListaFiles(ArrayList<ImageFileForProductWithoutTavolozza> listaFiles) {
		this.listaFiles = listaFiles;
	}

	public int getNumMaxFoto() {
		return numMaxFoto;
	}

	public void setNumMaxFoto(int numMaxFoto) {
		this.numMaxFoto = numMaxFoto;
	}

	public boolean isWithSogliaPrezzi() {
		return withSogliaPrezzi;
	}

	public void setWithSogliaPrezzi(boolean withSogliaPrezzi) {
		this.withSogliaPrezzi = withSogliaPrezzi;
	}

	public double getPrezzoPreventivo() {
		return prezzoPreventivo;
	}

	public void setPrezzoPreventivo(double prezzoPreventivo) {
		this.prezzoPreventivo = prezzoPreventivo;
	}
	
	
}

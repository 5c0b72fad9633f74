package valsavo.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.exceptions.C_XmlRuntimeExc;
import valsavo.xml.exceptions.C_XmlStatusKOExc;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Static helpers for reading, writing, building and querying DOM documents, and for the zipped and
 * OdlStyle file formats.
 */
public class xmlUtilities {
	
	
	/**
	 * legge il file e lo restituisce sotto forma di documento xml.
	 * @param strFilePath percorso ed eventuale nome del file
	 * @param toBeDecrypted se vale false non decripta
	 * @return il documento xml ottenuto
	 */
	public static Document fileToXmlDocument(String strFilePath, boolean toBeDecrypted)
	{
		return fileToXmlDocumentNewVersion(strFilePath, toBeDecrypted, true, null);  
	}

	/**
	 * legge il file e lo restituisce sotto forma di documento xml.
	 * @param strFilePath percorso ed eventuale nome del file
	 * @param toBeDecrypted se vale false non decripta
	 * @param encoding charset con cui leggere il contenuto decriptato (null = default)
	 * @return il documento xml ottenuto
	 */
	public static Document fileToXmlDocument(String strFilePath, boolean toBeDecrypted, String encoding)
	{
		return fileToXmlDocumentNewVersion(strFilePath, toBeDecrypted, true, encoding);  
	}
	
	
	/**
	 * legge il file e lo restituisce sotto forma di documento xml
	 * @param strFilePath percorso ed eventuale nome del file
	 * @param toBeDecrypted se vale false non decripta
	 * @return il documento xml ottenuto
	 */
	public static Document fileToXmlDocumentConvertOldVersions(String strFilePath, boolean toBeDecrypted)
	{
		return fileToXmlDocumentNewVersion(strFilePath, toBeDecrypted, true, null);  
	}
	
	
	/**
	 * Reads a file as a Document from one of three forms: plain text, OdlStyle text marked by
	 * qtaz, or zipped bytes. When convertOldFiles is true, an OdlStyle file is rewritten zipped
	 * after it is read.
	 */
	private static Document fileToXmlDocumentNewVersion(String strFilePath, boolean toBeDecrypted, boolean convertOldFiles, String encoding)
	{
		Document doc = null;
		
		String xmlContent = null;//non leggo in byte perche' sulla stringa gestisco meglio il file eventualmente vuoto
		
		
		if(toBeDecrypted)
		{
			long v1 = System.currentTimeMillis();//debug per i miglioramenti sulla velocita'.
			
			byte buff[] = FileUtilities.getByteArrayFromFile(strFilePath);
			
			
			//se e' di formato vecchio codifica OdlStyle
			if(buff.length > 5 && buff[0] == 'q' && buff[1] == 't' && buff[2] == 'a' && buff[3] == 'z')
			{
				// Only files longer than 5 bytes whose first four bytes are the ASCII marker qtaz
				// take this OdlStyle branch; everything else must be a zip and goes through
				// unzipBinaryFile. The bytes are turned into text with the platform default
				// charset, and the encoding argument is ignored on this branch.
				doc = stringToXmlDocumentOldVersion(new String(buff), toBeDecrypted);
				
				File fdSrc = new File(strFilePath);
				
				/*
				 * Converto se richiesto oppure se si tratta della config generale (app.conf)
				 */
				if(convertOldFiles || fdSrc.getName().toLowerCase().equals("app.conf") )
				{
					// With toBeDecrypted true, writeXmlFile stores the document zipped, so the
					// next read skips this branch and takes the unzip path. A read-only file is
					// left as it is and is decoded in OdlStyle on every read.
					if(fdSrc.canWrite())
					{
						writeXmlFile(doc, strFilePath, toBeDecrypted);
					}
				}
				
				System.out.println("fileToXmlDocumentNewVersion: file vecchio tipo: " + strFilePath);
				
				// Returns early, so the EMPTY_BODY check below does not run again; doc is null
				// here when stringToXmlDocumentOldVersion found empty or EMPTY_BODY content.
				return doc;
			}
			
			try
			{
				// Anything that is neither marked nor a valid zip ends here. The RuntimeException
				// from unzipBinaryFile reaches the caller unchanged and no document is returned.
				buff = FileUtilities.unzipBinaryFile(buff);//se non fa un buon unzip lancia un'eccezione
			}
			catch (RuntimeException e)
			{
				throw e;
			}
			
			
			// The encoding choice applies only to unzipped bytes; unencrypted files are read by
			// fileToString.
			if(encoding != null)
				xmlContent = new String(buff, Charset.forName(encoding));
			else
				xmlContent = new String(buff);
			
			toBeDecrypted = false;//evito che passi per la decrittazione di odlStile
			
		}
		else
		{
			xmlContent = FileUtilities.fileToString(strFilePath);
		}
		
		// A null, empty or EMPTY_BODY content gives a null Document rather than an exception, so
		// callers must check for null.
		if(xmlContent != null && xmlContent.length() > 0 && (!xmlContent.equals(ApplicationConstants.EMPTY_BODY)))
		{
			doc = StringToXmlDocument(xmlContent);
		}

		
		return doc;
	}
	
	
	
	/**
	 * legge il file e lo restituisce sotto forma di documento xml
	 * @param strFilePath percorso ed eventuale nome del file
	 * @param toBeDecrypted se vale false non decripta
	 * @return il documento xml ottenuto
	 * DEPRECATA: Usare la nuova modalita' con decode() poi trasformare in Object poi trasformare in String e 
	 *   infine in xml Document.
	 */
	private static Document fileToXmlDocumentOldVersion(String strFilePath, boolean toBeDecrypted)
	{
		String xmlContent = null;//non leggo in byte perche' sulla stringa gestisco meglio il file eventualmente vuoto
		xmlContent = FileUtilities.fileToString(strFilePath);
		
		return stringToXmlDocumentOldVersion( xmlContent, toBeDecrypted);  
	}
	
	
	private static Document stringToXmlDocumentOldVersion(String xmlContent, boolean toBeDecrypted)
	{

		Document doc = null;
		
		if(xmlContent != null && xmlContent.length() > 0 && (!xmlContent.equals(ApplicationConstants.EMPTY_BODY)))
		{
			if(toBeDecrypted)
				xmlContent = decodeOdlStyle(xmlContent);
			
			doc = StringToXmlDocument(xmlContent);
		}
	
		
		return doc;
	}
	

	
	
	/**
	 * legge la stringa e la restituisce sotto forma di documento xml
	 * @param strInData contiene l'xml in formato stringa
	 * @return il documento xml ottenuto
	 */
	public static Document StringToXmlDocument(String strInData)
	{
		
		Document xmlDocIn = null;

		DocumentBuilderFactory xmlFactory = DocumentBuilderFactory.newInstance();	

		try {
		  // If the parser rejects a feature, setFeature throws and the trace is printed. Parsing
		  // then goes on with only the features set before the failing one, so their order decides
		  // which ones stay off.
		  xmlFactory.setValidating(false);
		  
		  //non carica le DTD esterne
		  xmlFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		  
		  //non risolve le entita' esterne
		  xmlFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  xmlFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		DocumentBuilder xmlParser = null;
		
		try
		{
			
		      xmlParser = xmlFactory.newDocumentBuilder();
		      
		      StringReader httpReesponseReader = new StringReader(strInData);
		      
		      InputSource xmlSource = new InputSource(httpReesponseReader);
		      
		      // IO, SAX and configuration errors are rethrown as the unchecked C_XmlRuntimeExc, so
		      // callers get no checked exception.
		      xmlDocIn = xmlParser.parse(xmlSource);
		}
		catch (IOException ex1)
		{
			throw new C_XmlRuntimeExc("I/O error while parsing the InputSource", ex1);
		}
		catch (SAXException ex2)
		{
			throw new C_XmlRuntimeExc("SAX error while parsing the InputSource", ex2);
		}
		catch (ParserConfigurationException ex3)
		{
			throw new C_XmlRuntimeExc("Parser error while creating a new document", ex3);
		}

		return xmlDocIn;

	}
	

	/**
	 * trasforma un documento xml in una stringa
	 * @param xmlDocOut
	 * @return la stringa
	 */
	public static String xmlDocToString(Node xmlDocOut)
	{
		// Uses the default identity transformer: no indentation. Any node can be passed, not only
		// a whole document.
		DOMSource domSource = new DOMSource(xmlDocOut);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = null;
		try {
		  transformer = tf.newTransformer();
		  transformer.transform(domSource, result);
		} catch (TransformerConfigurationException ex) {
			throw new C_XmlRuntimeExc("Transformer Configuration error while transforming a Xml Document", ex);
		} catch (TransformerException ex1) {
			throw new C_XmlRuntimeExc("Transformer error while transforming a Xml Document", ex1);
		}

		return writer.toString();
	}

	
	public static Document duplicateDocument(Document sourceDocument)
	{
		// The document's first child is taken as the root element. Only its children are copied
		// into the new root; its attributes are not.
		String parentNodeName = sourceDocument.getFirstChild().getNodeName();
		Document result = buildXmlDocument(parentNodeName);
		addChildNodesToTheRootOfAnotherDocument(sourceDocument.getFirstChild(), result);
		return result;
	}
	

	public static void addChildNodesToTheRootOfAnotherDocument(Node sourceNode, Document destinationDocument)
	{
		Node importedNode;
		Node currNode;

		NodeList list = sourceNode.getChildNodes();
		for (int i = 0; list != null && i < list.getLength(); i++)
		{
			currNode = list.item(i);
			importedNode = destinationDocument.importNode(currNode, true);
			// importNode makes a deep copy owned by the destination, so the source tree is not
			// changed. The destination's first child must be its root element.
			destinationDocument.getFirstChild().appendChild(importedNode);
		}
	}
	

	public static void addNodeToTheRootOfAnotherDocument(Node sourceNode, Document destinationDocument)
	{
		Node importedNode;
		importedNode = destinationDocument.importNode(sourceNode, true);
		destinationDocument.getFirstChild().appendChild(importedNode);
	}

		
	/**
	 * cerca il nodo specificato da un dot path nell'albero del nodo specificato
	 * (solitamente la radice e' il nodo direttamente figlio di root)
	 * @param root cioe' il nodo da cui parte la ricerca
	 * @param strSearchedNodePath dot path (requestPart.campo1)
	 * @return Node
	 */
	public static Node retrieveNode(Node root, String strSearchedNodePath)
	{
		Node nodeToReturn = null;

		// Splits on the first dot and recurses, e.g. "requestPart.campo1" finds the first child
		// named requestPart, then its first child named campo1. If any segment is missing the
		// result is null.
		int dotPos = strSearchedNodePath.indexOf(".");
		if (dotPos == -1)
		{
			nodeToReturn = retrieveChildNode(root, strSearchedNodePath);
		}
		else
		{
			String strCurrentNode = strSearchedNodePath.substring(0, dotPos);
			strSearchedNodePath = strSearchedNodePath.substring(dotPos + 1);
			
			Node nodeTmp = retrieveChildNode(root, strCurrentNode);
			if (nodeTmp != null)
			{
				return retrieveNode(nodeTmp, strSearchedNodePath);
			}
		}
		
		return nodeToReturn;
	}

	
	/**
	 * ricerca l'xml il nodo specificato e restituisce il valore
	 * del primo figlio
	 * @param root
	 * @param strSearchedNodePath
	 * @return null se non trova nulla
	 */
	public static String retrieveNodeStringValue(Node root, String strSearchedNodePath)
	{
		Node nodeToReturn = retrieveNode(root,strSearchedNodePath);
		
		if (nodeToReturn == null)
		{
			return null;
		}
		
		// Returns the value of the first child only. For <a>x</a> that is "x"; for <a/> it is
		// null, and it is also null when the first child is an element, whose node value is null
		// in DOM.
		Node nodeTmp = nodeToReturn.getFirstChild();
		if (nodeTmp != null)
		{
			return nodeTmp.getNodeValue();
		}
		
		return null;
	}

	
	/**
	 * restituisce il valore del primo figlio 
	 * @param nodeToElaborate
	 * @return null se non va a buon fine 
	 */
	public static String retrieveNodeStringValue(Node nodeToElaborate)
	{
		Node nodeTmp = nodeToElaborate.getFirstChild();
		if (nodeTmp != null) {
			return nodeTmp.getNodeValue();
		}

		return null;
	}

	
	/**
	 * ritorna il boolean presente come NODE_TEXT del nodo con path tipo 
	 * <strSearchedNodePath>true</strSearchedNodePath> oppure un 
	 * <strSearchedNodePath>false</strSearchedNodePath>. 
	 * Se non trova il nodo ritorna false.
	 * @param root
	 * @param strSearchedNodePath
	 * @return il booleano ritrovato oppure false.
	 */
	public static boolean retrieveNodeBooleanValueDefaultFalse(Node root, String strSearchedNodePath)
	{
		
		String nodeValue =  retrieveNodeStringValue(root, strSearchedNodePath);
		
		if(nodeValue == null || nodeValue.length() == 0)
			return false;
		
		// Boolean.valueOf gives true only for "true" in any letter case; any other text, including
		// " true" with spaces, gives false.
		return Boolean.valueOf(nodeValue);
	}
	
	
	/**
	 * ricerca l'xml il nodo specificato e setta il valore del suo primo figlio
	 * @param root
	 * @param strSearchedNodePath
	 * @param value
	 * @return false se non trova nulla
	 */
	public static boolean setNodeStringValue(Node root, String strSearchedNodePath, String value)
	{
		Node nodeToReturn = retrieveNode(root,strSearchedNodePath);
		
		if (nodeToReturn == null)
		{
			return false;
		}
		
		// Only an existing first child is overwritten. An empty element such as <a/> gets no text
		// node, stays unchanged and gives false.
		Node nodeTmp = nodeToReturn.getFirstChild();
		if (nodeTmp != null)
		{
			nodeTmp.setNodeValue(value);
			return true;
		}
		 
		return false;
	}

	
	/**
	 *  setta il valore del primo figlio con il valore passato
	 * @param nodeToElaborate
	 * @param value
	 * @return false se non ha successo
	 */
	public static boolean setNodeStringValue(Node nodeToElaborate, String value)
	{
		Node nodeTmp = nodeToElaborate.getFirstChild();
		if (nodeTmp != null) {
			nodeTmp.setNodeValue(value);
			return true;
		}

		return false;
	}

	/**
	 * ricerca l'xml il nodo specificato dal path e di esso ritorna il valore dell'attributo specificato
	 * @param root
	 * @param strSearchedNodePath se null si usa root
	 * @param strAttrName
	 * @return il valore se trova il nodo e l'attributo altrimenti null
	 */
	public static String retrieveNodeAtrribute(Node root, String strSearchedNodePath, String strAttrName)
	{
		Node nodeToReturn;
		
		// A null path means the attribute is read from root itself.
		if(strSearchedNodePath == null)
		{
			nodeToReturn = root;
		}
		else
		{
			nodeToReturn = retrieveNode(root,strSearchedNodePath);
		}
		
		return retrieveAtrributeFromNode(nodeToReturn, strAttrName);
	}

	
	/**
	 * ritorna il valore dell'attributo specificato del nodo passato
	 * @param nodeToElaborate
	 * @param strAttrName
	 * @return null se il nodo o l'attributo non esistono
	 */
	public static String retrieveAtrributeFromNode(Node nodeToElaborate, String strAttrName)
	{
		String strAttrValue = null;
		if(nodeToElaborate != null)
		{
			// getAttributes is null for nodes that are not elements, which gives a null result
			// here.
			NamedNodeMap namedNodeMap = nodeToElaborate.getAttributes();
	
			if(namedNodeMap != null)
			{
				Node attrNode = namedNodeMap.getNamedItem(strAttrName);
	
				if(attrNode != null)
				{
					strAttrValue = attrNode.getNodeValue();
				}
			}
		}
		
		return strAttrValue;
	}

	
	/**
	 * Dato un nodo genitore cerca quale e' il nodo node figlio con il nodename specificato.
	 * Se trova più nodi figli con lo stesso nome restituisce il primo trovato.
	 * @param parentNode
	 * @param strChildName
	 * @return null se non lo trova
	 */
	public static Node retrieveChildNode(Node parentNode, String strChildName)
	{
		Node childNode = null;

		// Get the child node list.
		NodeList childNodes = parentNode.getChildNodes();

		// For each child node in the current node,
		for (int i = 0; i < childNodes.getLength(); i++)
		{
			// If the current node name matches the input name, then return the
			// node.
			Node currentNode = childNodes.item(i);

			// Names are compared exactly and case-sensitively; the first match in document order
			// wins.
			if (currentNode.getNodeName().equals(strChildName))
			{
				childNode = currentNode;
				break;
			}
		}

		return childNode;
	}


	/**
	 * Dato un nodo genitore cerca quale e' il nodo Node figlio con il nodename specificato,
	 * partendo dall'ultimo figlio.
	 * Se trova più nodi figli con lo stesso nome restituisce l'ultimo.
	 * @param parentNode
	 * @param strChildName
	 * @return null se non lo trova
	 */
	public static Node retrieveChildNodeStartingFromLast(Node parentNode, String strChildName)
	{
		Node childNode = null;

		// Get the child node list.
		NodeList childNodes = parentNode.getChildNodes();

		// For each child node in the current node,
		for (int i = childNodes.getLength()-1; i >= 0; i--)
		{
			// If the current node name matches the input name, then return the
			// node.
			Node currentNode = childNodes.item(i);

			if (currentNode.getNodeName().equals(strChildName))
			{
				childNode = currentNode;
				break;
			}
		}

		return childNode;
	}

	
	
	/**
	 * Dato un nodo genitore cerca quale e' il nodo Node figlio con il nodename specificato.
	 * Se trova più nodi figli con lo stesso nome restituisce la lista dei nodi trovati
	 * @param parentNode
	 * @param strChildName
	 * @return
	 */
	public static ArrayList<Node> retrieveChildNodes(Node parentNode, String strChildName)
	{
		return retrieveChildNodes(parentNode, strChildName, false);
	}
	
	/**
	 * Dato un nodo genitore cerca quale e' il nodo Node figlio con il nodename specificato.
	 * Se trova più nodi figli con lo stesso nome restituisce la lista dei nodi trovati
	 * @param parentNode
	 * @param strChildName
	 * @param retriveChildsEvenIfStartsWith
	 * @return
	 */
	public static ArrayList<Node> retrieveChildNodes(Node parentNode, String strChildName, boolean retriveChildsEvenIfStartsWith)
	{
		ArrayList<Node> listChildNodes = new ArrayList<Node>();

		// Get the child node list.
		NodeList childNodes = parentNode.getChildNodes();

		// For each child node in the current node,
		for (int i = 0; i < childNodes.getLength(); i++)
		{
			// If the current node name matches the input name, then add the
			// node.
			Node currentNode = childNodes.item(i);
			
			if(retriveChildsEvenIfStartsWith)
			{
				// In prefix mode "item" matches "item", "items" and "item2"; names are compared
				// case-sensitively, with any namespace prefix included.
				if (currentNode.getNodeName().startsWith(strChildName))
					listChildNodes.add(currentNode);
			}
			else
			{
				if (currentNode.getNodeName().equals(strChildName))
					listChildNodes.add(currentNode);
			}
		}

		return listChildNodes;
	}
	

	/**
	 * Dato un nodo genitore cerca i nodi figli con il nodename specificato
	 * e restituisce la lista dei valori del loro primo figlio
	 * @param parentNode
	 * @param strChildName
	 * @return
	 */
	public static ArrayList<String> retrieveChildNodesStringValues(Node parentNode, String strChildName)
	{
		ArrayList<String> listChildValues = new ArrayList<String>();

		// Get the child node list.
		NodeList childNodes = parentNode.getChildNodes();

		// For each child node in the current node,
		for (int i = 0; i < childNodes.getLength(); i++)
		{
			Node currentNode = childNodes.item(i);
			
			if (currentNode.getNodeName().equals(strChildName))
			{
				//aggiungiamo alla lista il valore del 
				//primo figlio del Nodo trovato
				listChildValues.add( 
						retrieveNodeStringValue(currentNode));
			}
		}

		return listChildValues;
	}

	
	/**
	 * dato un nodo di partenza ed il nome di un nodo trova quest'ultimo e restituisce il valore del primo figlio
	 * @param node
	 * @param strNodeName
	 * @return
	 */
	public static String retrieveChildNodeStringValue(Node node, String strNodeName)
	{
		Node nodeTmp = xmlUtilities.retrieveChildNode(node, strNodeName);
		if(nodeTmp == null)
			return null;
		
		nodeTmp = xmlUtilities.retrieveChildNode(node, strNodeName).getFirstChild();
		if (nodeTmp != null)
		{
			return nodeTmp.getNodeValue();
		}
		
		return null;
	}
	

	

	/**
	 * rimuove i nodi figli con il nome specificato
	 * @param parentNode
	 * @param strChildName
	 * @return l'ultimo nodo rimosso oppure null se non l'ha trovato
	 */
	public static Node removeChildNode(Node parentNode, String strChildName)
	{
		Node childNode = null;

		// Get the child node list.
		NodeList childNodes = parentNode.getChildNodes();

		// For each child node in the current node,
		for (int i = 0; i < childNodes.getLength(); i++)
		{
			Node currentNode = childNodes.item(i);
			if (currentNode.getNodeName().equals(strChildName))
			{
				childNode = currentNode;
				parentNode.removeChild(childNode);
				//la lista e' live: il nodo successivo ha preso l'indice corrente
				i--;
			}
		}

		return childNode;
	}


	/**
	 * costruisce un documento XML con un nodo root come specificato
	 * @param rootNodeName
	 * @return
	 */
	public static Document buildXmlDocument(String rootNodeName)
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document xmlDocOut;
		DocumentBuilder parser = null;
		try {
			parser = factory.newDocumentBuilder();
		} catch (ParserConfigurationException ex) {
			throw new C_XmlRuntimeExc("Parser error while creating a new document", ex);
		}
		xmlDocOut = parser.newDocument();

		Element root = xmlDocOut.createElement(rootNodeName);
		xmlDocOut.appendChild(root);
		
		return xmlDocOut;
	}
	

	/**
	 * costruisce un xml formato nel seguente modo
	 * 			<response>
	 *				<result>KO</result>
	 *				<exception code="strExcepionCode">strExceptionDesc</exception>
	 *			</response>
	 * @param strExcepionCode
	 * @param strExceptionDesc
	 * @return xml document
	 */
	public static Document buildXmlDocumentResponse(String strExcepionCode, String strExceptionDesc)
	{
		
		String strResult;
		// The result is OK only when both arguments are null. A description without a code still
		// gives KO, but no exception element, because that element is added only when the code is
		// non-null.
		if (strExcepionCode == null && strExceptionDesc == null)
		{
			strResult = "OK";
		}
		else
		{
			strResult = "KO";
		}
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document xmlDocOut;
		DocumentBuilder parser = null;
		try
		{
			parser = factory.newDocumentBuilder();
		} catch (ParserConfigurationException ex)
		{
			throw new C_XmlRuntimeExc("Parser error while creating a new document", ex);
		}
		xmlDocOut = parser.newDocument();
		
		Element root = xmlDocOut.createElement("response");
		xmlDocOut.appendChild(root);
		
		Element resultNode = xmlDocOut.createElement("result");
		resultNode.appendChild(xmlDocOut.createTextNode(strResult));
		root.appendChild(resultNode);
	
		
		if (strExcepionCode != null) {
			Element exception = xmlDocOut.createElement("exception");
			exception.setAttribute("code", strExcepionCode);
			exception.appendChild(xmlDocOut.createTextNode(strExceptionDesc));
			root.appendChild(exception);
		}
		
		return xmlDocOut;
	}

	/**
	 * costruisce un xml formato nel seguente modo
	 * 		<request>
	 * a cui aggiungere a piacere elementi
	 * @return xml document
	 */
	public static Document buildXmlDocumentRquest()
	{
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document xmlDocOut;
		DocumentBuilder parser = null;
		try
		{
			parser = factory.newDocumentBuilder();
		} catch (ParserConfigurationException ex)
		{
			throw new C_XmlRuntimeExc("Parser error while creating a new document", ex);
		}
		xmlDocOut = parser.newDocument();
		
		Element root = xmlDocOut.createElement("request");
		xmlDocOut.appendChild(root);
		
		return xmlDocOut;
	}
	

	/**
	 * costruisce un xml formato nel seguente modo
	 * per creare una response con un nodo. Equivale 
	 *			<response>
	 *			<result>strStatus</result>
	 *			<exception code="strExcepionCode">strExceptionDesc</exception>
	 * 			<strParameterNodeName>strParameterNodeStringValue</strParameterNodeName>
	 *		</response>
	 * @param strExcepionCode
	 * @param strExceptionDesc
	 * @param strParameterNodeName
	 * @param strParameterNodeStringValue
	 * @return xml document
	 */
	public static Document buildXmlResponseWithExtraParameter(String strExcepionCode, String strExceptionDesc, 
															String strParameterNodeName, String strParameterNodeStringValue)
	{
		Document xmlDocOut = buildXmlDocumentResponse(strExcepionCode, strExceptionDesc);
		// "response" resolves from the document to its root element, so the extra node is added
		// after result and exception.
		addNodeTo(xmlDocOut, "response", strParameterNodeName, strParameterNodeStringValue);
		
		return xmlDocOut;
	}

	
	/**
	 * aggiunge un nodo node allo xml document con strNodeStringValue come Text nodeValue
	 * @param xmlDocOut
	 * @param strParentPath
	 * @param strNodeName
	 * @param strNodeStringValue
	 * @return l'elemento appena aggiunto
	 */
	public static Element addNodeTo(Document xmlDocOut, String strParentPath, String strNodeName, String strNodeStringValue)
	{
		return  addNodeTo(xmlDocOut, strParentPath, strNodeName, strNodeStringValue, false);
	}
	
	
	/**
	 * aggiunge un nodo node allo xml document con strNodeStringValue come Text o CDATA nodeValue
	 * @param xmlDocOut
	 * @param strParentPath
	 * @param strNodeName
	 * @param strNodeStringValue
	 * @param addAsCDATA
	 * @return l'elemento appena aggiunto
	 */
	public static Element addNodeTo(Document xmlDocOut, String strParentPath, String strNodeName, String strNodeStringValue, boolean addAsCDATA)
	{
		// From a Document the first path segment matches the root element, so paths start with the
		// root name, e.g. "response" or "response.data". The path must resolve, or appendChild
		// below runs on null.
		Node parentNode = retrieveNode(xmlDocOut, strParentPath);
		Element newNode = null;
		
		if(strNodeName != null)
		{
			newNode = xmlDocOut.createElement(strNodeName);
			if(strNodeStringValue != null)
			{
				if(addAsCDATA)
					newNode.appendChild(xmlDocOut.createCDATASection(strNodeStringValue));
				else
					newNode.appendChild(xmlDocOut.createTextNode(strNodeStringValue));
			}

			parentNode.appendChild(newNode);
		}
		
		return newNode;
	}

	
	/**
	 * aggiunge un elemento allo xml document
	 * @param xmlDocOut
	 * @param strParentPath se null l'elemento viene aggiunto al documento
	 * @param elementToAdd
	 * @return il nodo aggiunto
	 */
	public static Node addNodeTo(Document xmlDocOut, String strParentPath, Element elementToAdd)
	{
		Node parentNode;
		// With a null path the element becomes a child of the document itself. DOM allows only one
		// element child there, so this works only on a document that has no root yet.
		if(strParentPath == null)
		{
			parentNode = xmlDocOut;
		}
		else
		{
			parentNode = retrieveNode(xmlDocOut, strParentPath);
		}
		
		return parentNode.appendChild(elementToAdd);
	}

	
	public static Element addChildToNode(	Document xmlDocSchema,  
			Element nodeParent,  
			String strNodeName,
			String strNodeStringValue,
			boolean addAsCDATA)
	{
		return addChildToNode(xmlDocSchema, nodeParent, strNodeName, strNodeStringValue, addAsCDATA, false);
	}
	
	/**
	 * aggiunge un nodo figlio a nodeParent con strNodeStringValue come Text o CDATA nodeValue
	 * @param xmlDocOut
	 * @param nodeParent
	 * @param strNodeName
	 * @param strNodeStringValue
	 * @return l'elemento appena aggiunto
	 */
	public static Element addChildToNode(Document xmlDocOut, Element nodeParent, String strNodeName, String strNodeStringValue, boolean addAsCDATA, boolean discardIfValueNull)
	{
		Element newNode = null;
		
		if(strNodeName != null && !(discardIfValueNull && strNodeStringValue == null))
		{
			newNode = xmlDocOut.createElement(strNodeName);
			if(strNodeStringValue != null)
			{
				if(addAsCDATA)
					newNode.appendChild(xmlDocOut.createCDATASection(strNodeStringValue));
				else
					newNode.appendChild(xmlDocOut.createTextNode(strNodeStringValue));
			}

			nodeParent.appendChild(newNode);
		}
		
		return newNode;
	}
	
	
	/**
	 * aggiunge un nodo figlio a nodeParent con strNodeStringValue come Text nodeValue
	 * @param xmlDocOut
	 * @param nodeParent
	 * @param strNodeName
	 * @param strNodeStringValue
	 * @return l'elemento appena aggiunto
	 */
	public static Element addChildToNode(Document xmlDocOut, Element nodeParent, String strNodeName, String strNodeStringValue)
	{
		return addChildToNode(xmlDocOut, nodeParent, strNodeName, strNodeStringValue, false, false);
	}
	
	
	/**
	 * Reads result and exception from the root's children. A missing result or a result of "KO"
	 * throws; any other value returns normally. A missing exception text is replaced with a generic
	 * message.
	 */
	public static void manageXmlException(Document xmlDocument) 
	{
		String result=null;
		String exception=null;
		
		// Any failure while reading the response, including a null document, is reported as
		// C_XmlStatusKOExc with a fixed message.
		try {
			Node nodeTmp =  xmlDocument.getFirstChild();
			result = xmlUtilities.retrieveChildNodeStringValue(nodeTmp, "result");

			exception = xmlUtilities.retrieveChildNodeStringValue(nodeTmp, "exception");
			
		} catch (Throwable ex) {
			String msg = "errore nell'elaborare lo stato dell'xml di risposta";
			throw new C_XmlStatusKOExc(msg);
		}

		if (result == null || result.equals("KO")) 
		{
			if (exception == null)
			{
				exception = "Errore di comunicazione con il server (errore XML)";
			}
		
			throw new C_XmlStatusKOExc(exception);
		
		}
		

	}
	
	/**
	 * scrive il documento Xml nel file specificato
	 * @param doc
	 * @param fileName nome del file sul quale memorizzare l'xml
	 * @param toBeCrypted se true il contenuto viene zippato
	 */
	public static void writeXmlFile(Node doc, String fileName, boolean toBeCrypted) 
	{
		writeXmlFileNewVersion(doc, fileName, toBeCrypted, false);
	}
	
	
	
	/**
	 * On any Throwable it frees memory, waits 500 ms and calls itself once with
	 * calledFromException true. Recursion is therefore at most two levels deep, and only the
	 * second failure is printed and rethrown as C_XmlRuntimeExc.
	 */
	private static void writeXmlFileNewVersion(Node doc, String fileName, boolean toBeCrypted, boolean calledFromException) 
	{
		try
		{
			String strDoc = xmlDocToString(doc);
			
			// getBytes uses the platform default charset; decode and the unencrypted read turn
			// bytes back into text the same way, so files round-trip only on a platform with the
			// same default.
			byte byteDoc[] = strDoc.getBytes();
			
			//preferisco gestire tutto in un catch per sintetizzare i differenti scenari 
			//in un'unica procedura
			if(toBeCrypted)
				byteDoc = FileUtilities.zipFileInBinaryMode(byteDoc);

			File f = new File(fileName);
			if(!f.exists())
				f.createNewFile();
			
			FileUtilities.saveFileFromBuffer(byteDoc, fileName);

		}
		catch (Throwable e)
		{
			//libero memoria e riprovo una sola volta
			SystemUtils.freeMemory();
			
			try
			{
				Thread.sleep(500);
			} catch (InterruptedException e1)
			{
			}
			
			SystemUtils.freeMemory();
			
			if(!calledFromException)
			{
				writeXmlFileNewVersion(doc, fileName, toBeCrypted, true);
			}
			else
			{
				e.printStackTrace();
				throw new C_XmlRuntimeExc("Eccezione inattesa nella scrittura di" + fileName, e);
			}
		}

	}
	
	
	public static String decode(byte[] buff)
	{
		// Uses the same marker test as the file reader, so decode accepts both OdlStyle and zipped
		// input. Input that is neither makes unzipBinaryFile throw.
		if(buff.length > 5 && buff[0] == 'q' && buff[1] == 't' && buff[2] == 'a' && buff[3] == 'z')
		{
			//formato vecchio codifica OdlStyle
			return xmlUtilities.decodeOdlStyle(new String(buff)); 
			
		}
	
		
		buff = FileUtilities.unzipBinaryFile(buff);
		
		return new String(buff);
	}
	
	
	/**
	 * The output is the zipped form that decode reads back through its unzip path.
	 */
	public static byte[] encode(String strToCrypt)
	{
		byte[] byteDoc = strToCrypt.getBytes();
		
		byteDoc = FileUtilities.zipFileInBinaryMode(byteDoc);

		
		return byteDoc;
		
	}
	
	
	public static String encodeOldStyle(String strToCrypt)
	{
		Encrypter encrypter = new Encrypter();

		String encrypted = encrypter.encrypt(strToCrypt);
		
		return encrypted;

	}
	
	public static String decodeOdlStyle(String strToDecrypt)
	{
		Encrypter encrypter = new Encrypter();

		String decrypted = encrypter.decrypt(strToDecrypt);
		
		return decrypted;

	}
	
	
	
	/**
	 * scrive su un file temporaneo (se specificato) e poi lo sposta su quello definitivo,
	 * altrimenti scrive direttamente sul file definitivo
	 * @param doc
	 * @param strNomeFileTmpXml
	 * @param strNomeFileXml
	 */
	private static void scriviFileXml(Document doc, String strNomeFileTmpXml, String strNomeFileXml)
	{
		if(strNomeFileTmpXml != null && (!strNomeFileTmpXml.equals("")))
		{
			//scrivo su tmp
			xmlUtilities.writeXmlFile(doc, strNomeFileTmpXml, false);
			
			//e sposto su quello definitivo
			File tmpFile = new File(strNomeFileTmpXml);
			
			/* e' errore se lo spostamento non riesce
			 * (ad esempio se il file destinazione esiste)
			 */
			if(!tmpFile.renameTo(new File(strNomeFileXml)))
				throw new RuntimeException("impossibile spostare il file " + strNomeFileTmpXml + " in " + strNomeFileXml);
			
		}
		else
		{
			xmlUtilities.writeXmlFile(doc, strNomeFileXml, false);
		}
	}


	/**
	 * legge il file e verifica che sia un xml valido.
	 * Torna true sse il file non e' vuoto e viene letto senza errori
	 */
	public static boolean verifyFileXml(String strFilePath, boolean toBeDecrypted)
	{
		// A missing file has length 0, so it gives false without being opened. Any Throwable while
		// parsing or serializing also gives false.
		boolean fileIsValid = false;
		
		try
		{
			File fdFile = new File(strFilePath);
			if(fdFile.length() > 0)
			{
				Document doc = fileToXmlDocument(strFilePath, toBeDecrypted);
				String text = xmlDocToString(doc);
			
				fileIsValid = true;//finito senza avere problemi in lettura
			}
		}
		catch (Throwable ex) { fileIsValid = false; }//catcho tutto
		
		
		return fileIsValid;
	}
	
	
	
	 /**
     * aggiunge ad un oggetto di tipo String contenente un documento xml
     * un campo con nome nomeCampo e il relativo valore valoreCampo.
     * in pratica "appende" all'xml il codice XML corrispondente
     * 
     * @param strXml
     * @param nomeCampo
     * @param valoreCampo
     * @return
     */
    public static String addCampoToStrXmlDoc(String strXml, String nomeCampo,
            String valoreCampo) {

        if (valoreCampo != null && !valoreCampo.equals("")) {
            // The value is inserted as it is, with no escaping, so it must already be valid XML
            // text. A null or empty value adds nothing.
            strXml += "<" + nomeCampo + ">" + valoreCampo + "</" + nomeCampo
                    + ">";
        }

        return strXml;
    }
    
    public static String addCampoToStrXmlDocConCaratteriSpeciali(String strXml, String nomeCampo,
            String valoreCampo) {

        // A value containing "]]>" would end the CDATA section early, so values must not contain
        // it.
        if (valoreCampo != null && !valoreCampo.equals("")) {
            //il valore viene racchiuso in una sezione CDATA per ammettere caratteri speciali
            strXml += "<" + nomeCampo + ">" + "<![CDATA[" + valoreCampo +  "]]>" + "</" + nomeCampo + ">";
        }

        return strXml;
    }
	
}

// Stand-in for the lab's order web app (not served by any registry): XML helpers for the answers and the bodies the program sends.
package orderserver;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Le risposte vanno in ASCII: il programma legge il corpo con il charset della piattaforma, quindi
 * ogni carattere oltre il 127 diventa un riferimento &#NNN;.
 */
final class Xml
{
	private Xml()
	{
	}

	static String testo(String valore)
	{
		if (valore == null)
			return "";
		StringBuilder sb = new StringBuilder(valore.length() + 16);
		for (int i = 0; i < valore.length(); i++)
		{
			char c = valore.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default:
					if (c > 127 || (c < 32 && c != '\n' && c != '\r' && c != '\t'))
						sb.append("&#").append((int) c).append(';');
					else
						sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Ogni carattere oltre il 127 diventa &#NNN; (il resto resta com'e'). */
	static String asciiSicuro(String s)
	{
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c > 127)
				sb.append("&#").append((int) c).append(';');
			else
				sb.append(c);
		}
		return sb.toString();
	}

	static String el(String nome, Object valore)
	{
		return "<" + nome + ">" + testo(valore == null ? null : String.valueOf(valore)) + "</" + nome + ">";
	}

	/** Corpo della richiesta come lo scrive il programma (un byte per carattere). */
	static Document leggi(byte[] corpo)
	{
		return leggi(new String(corpo, java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	static Document leggi(String testo)
	{
		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			f.setExpandEntityReferences(false);
			DocumentBuilder b = f.newDocumentBuilder();
			return b.parse(new InputSource(new StringReader(testo.trim())));
		}
		catch (Exception ex)
		{
			throw new IllegalArgumentException("XML non valido: " + ex.getMessage(), ex);
		}
	}

	static Element radice(Document doc)
	{
		return doc.getDocumentElement();
	}

	static Element figlio(Node padre, String nome)
	{
		if (padre == null)
			return null;
		NodeList nl = padre.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
			if (nl.item(i) instanceof Element && nl.item(i).getNodeName().equals(nome))
				return (Element) nl.item(i);
		return null;
	}

	static List<Element> figli(Node padre)
	{
		List<Element> l = new ArrayList<Element>();
		if (padre == null)
			return l;
		NodeList nl = padre.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
			if (nl.item(i) instanceof Element)
				l.add((Element) nl.item(i));
		return l;
	}

	/** Testo del figlio indicato, o null se manca. */
	static String valore(Node padre, String nome)
	{
		Element e = figlio(padre, nome);
		return e == null ? null : e.getTextContent();
	}

	static String attributo(Element e, String nome)
	{
		return e.hasAttribute(nome) ? e.getAttribute(nome) : null;
	}

	static int intero(String s, int predefinito)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (Exception ex)
		{
			return predefinito;
		}
	}

	static double numero(String s, double predefinito)
	{
		try
		{
			return Double.parseDouble(s.trim().replace(',', '.'));
		}
		catch (Exception ex)
		{
			return predefinito;
		}
	}
}

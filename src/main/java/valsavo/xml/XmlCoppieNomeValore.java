/*
 * Builds a flat XML string from an ordered list of key/value pairs: each pair becomes an element
 * named by its key and holding its value, all inside one root element. Keys and values are
 * concatenated as given, with no escaping.
 */
package valsavo.xml;

import java.util.ArrayList;

import valsavo.utils.basics.KeyStringValueString;

public class XmlCoppieNomeValore
{
	private ArrayList<KeyStringValueString> listaCoppieNomeValore;

	
	public XmlCoppieNomeValore(ArrayList<KeyStringValueString> listaCoppieNomeValore)
	{
		super();
		this.listaCoppieNomeValore = listaCoppieNomeValore;
	}

	public String toXmlDoc (String nomeNodoRoot)
	{
		String currNome;
		String currvalue;
		String strXml = "<" + nomeNodoRoot + ">";
		
		// A null list counts as empty, so toXmlDoc("r") gives just "<r></r>"; with pairs ("a","1")
		// and ("b","2") it gives "<r><a>1</a><b>2</b></r>".
		for (int i=0; listaCoppieNomeValore!=null && i<listaCoppieNomeValore.size(); i++)
		{
			currNome = listaCoppieNomeValore.get(i).key;
			currvalue = listaCoppieNomeValore.get(i).value;
			strXml += "<" + currNome + ">" + currvalue + "</" + currNome + ">";
		}
		strXml +="</" + nomeNodoRoot+ ">";
		
		return strXml;
	}

	public ArrayList<KeyStringValueString> getListaCoppieNomeValore()
	{
		return listaCoppieNomeValore;
	}

	public void setListaCoppieNomeValore(
			ArrayList<KeyStringValueString> listaCoppieNomeValore)
	{
		this.listaCoppieNomeValore = listaCoppieNomeValore;
	}
}

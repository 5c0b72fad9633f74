/*
 * Holds a key with an arbitrary value and converts it to and from a small XML element with key and
 * value children.
 */
package valsavo.utils;

import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class StringKeyObjectValue {
	public String key = null;
	public Object value = null;

	public StringKeyObjectValue(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Both children are read as text, so a value restored from XML is a String or null, whatever
	 * type was written.
	 */
	public StringKeyObjectValue(Node n) {
		key = xmlUtilities.retrieveChildNodeStringValue(n, "key");
		value = xmlUtilities.retrieveChildNodeStringValue(n, "value");
	}

	/**
	 * Text is inserted with XML special characters escaped. A null field is written as "null".
	 */
	public String toXmlNode() {
		String strXml = "<StringKeyObjectValue>";
		strXml += "<key>" + escapeXmlText(key) + "</key>";
		strXml += "<value>" + escapeXmlText(value) + "</value>";
		strXml += "</StringKeyObjectValue>";
		return strXml;
	}

	private static String escapeXmlText(Object o) {
		String s = String.valueOf(o);
		// The ampersand is replaced first so that the ampersands added by the later replacements
		// are not escaped again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String toString() {
		return "{"+key+"-"+value+"}";
	}

	/**
	 * Copies the list and wraps each entry in a new object, but the key and value references are
	 * shared with the original.
	 */
	public static ArrayList<StringKeyObjectValue> cloneArrayList(ArrayList<StringKeyObjectValue> arrayListToClone){
		ArrayList<StringKeyObjectValue> arrayList = new ArrayList<StringKeyObjectValue>();

		for (int i = 0; i < arrayListToClone.size(); i++) {
			StringKeyObjectValue elemToClone = arrayListToClone.get(i);
			arrayList.add(new StringKeyObjectValue(elemToClone.key,elemToClone.value));
		}

		return arrayList;
	}

}

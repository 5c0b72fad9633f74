/*
 * Holds one company record (id, name, username, pwd and orders folder name) and converts it to and
 * from an Azienda XML element. The Node constructor reads child elements with the same tag names
 * that toXmlString writes, so one method's output can be read back by the other.
 * OpzioniCreazioneProdotottoDB nests these elements inside its Aziende list, reading and writing
 * each one through this class.
 */
package valsavo.commonsapp.publication;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class Azienda {
	private int id;
	private String nome;
	private String username;
	private String pwd;
	private String ordersFolderName;
	
	public Azienda(int id, String nome, String username, String pwd,
			String ordersFolderName) {
		super();
		this.id = id;
		this.nome = nome;
		this.username = username;
		this.pwd = pwd;
		this.ordersFolderName = ordersFolderName;
	}
		
	public Azienda(Node aziendaNode) {
		super();
		String strFlag = xmlUtilities.retrieveChildNodeStringValue(aziendaNode, "id");
		// When the id lookup returns null, id keeps its default of 0. Text that is not a decimal
		// integer makes Integer.parseInt throw NumberFormatException, and the constructor fails.
		if (strFlag!=null) id = Integer.parseInt(strFlag);
		nome =  xmlUtilities.retrieveChildNodeStringValue(aziendaNode, "nome");
		username =  xmlUtilities.retrieveChildNodeStringValue(aziendaNode, "username");
		pwd =  xmlUtilities.retrieveChildNodeStringValue(aziendaNode, "pwd");
		ordersFolderName =  xmlUtilities.retrieveChildNodeStringValue(aziendaNode, "ordersFolderName");
	}

	public String toXmlString () {
		// Values are escaped as XML text, without CDATA, so a null field is written as the
		// text "null".
		String strXml = "<Azienda>";
		strXml += "<id>" + id + "</id>";
		strXml += "<nome>" + escapeXml(nome) + "</nome>";
		strXml += "<username>" + escapeXml(username) + "</username>";
		strXml += "<pwd>" + escapeXml(pwd) + "</pwd>";
		strXml += "<ordersFolderName>" + escapeXml(ordersFolderName) + "</ordersFolderName>";		
		strXml += "</Azienda>";
		return strXml;
	}

	/**
	 * Replaces & first so that the & added by the later replacements is not escaped again: "a<b&c"
	 * becomes "a&lt;b&amp;c", whereas replacing < first would give "a&amp;lt;b&amp;c". Quotes are
	 * left unchanged, which element text allows.
	 */
	private static String escapeXml(String s) {
		if (s == null) return "null";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	@Override
	public String toString () {
		return nome;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getOrdersFolderName() {
		return ordersFolderName;
	}
	public void setOrdersFolderName(String ordersFolderName) {
		this.ordersFolderName = ordersFolderName;
	}
}

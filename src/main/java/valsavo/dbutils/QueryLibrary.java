/*
 * Reads rows through DbManager.executeSearchOffline and turns them into value objects or DOM
 * nodes. getElencoDatabasesCentralizzati loads each db_multisite row into a
 * DbmultisiteCentralizzatoInfos, and one such object is then passed to
 * retriveIntermediatesInXmlDocument, which joins users, sites, addresses and municipalities. For
 * each site it can create symbolic links to a setup file, then writes either a KML-style Placemark
 * or a node named int_ plus a site identifier. getPartialNameForSetupLink supplies the name
 * fragment used both for the links and for the download URL, so the two agree. A SQLException is
 * rethrown as the unchecked C_SqlRuntimeExc.
 */
package valsavo.dbutils;

import java.io.File;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.RowSet;

import valsavo.dbtools.DbManager;
import valsavo.dbtools.exceptions.unchecked.C_SqlRuntimeExc;
import valsavo.utils.Checkings;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryLibrary {

	/**
	 * Returns an empty Vector when the table has no rows; columns are read by name, so renaming
	 * any DBMS_* column fails only at runtime.
	 */
	static public Vector<DbmultisiteCentralizzatoInfos> getElencoDatabasesCentralizzati(DbManager dbMan) {
		Vector<DbmultisiteCentralizzatoInfos> result = new Vector<DbmultisiteCentralizzatoInfos>();
		StringBuffer strbSqlUpdate = new StringBuffer();
		strbSqlUpdate.append("SELECT * FROM db_multisite");
		try {
			RowSet rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
			while (rs.next()) {
				DbmultisiteCentralizzatoInfos currentDb = new DbmultisiteCentralizzatoInfos();
				currentDb.id = rs.getInt("DBMS_ID");
				currentDb.nome = rs.getString("DBMS_NAME");
				currentDb.ipAddress = rs.getString("DBMS_IP_ADDRESS");
				currentDb.portNumber = rs.getString("DBMS_PORT_NUMBER");
				currentDb.user = rs.getString("DBMS_USER");
				currentDb.pwd = rs.getString("DBMS_PWD");
				currentDb.webappPath =  rs.getString("DBMS_WEBAPP_PATH");
				currentDb.tomcatPort =  rs.getString("DBMS_WEBSERVER_PORT");
				result.add(currentDb);
			}
		} catch (SQLException  e) {
			// Wrapping keeps the original SQLException as the cause, so callers need no throws
			// clause.
			throw new C_SqlRuntimeExc("SQLException nell'aggiornamento della proprieta' TABBED", e);
		}
		return(result);
	}

	/**
	 * Aggiunge al documento xml le informazioni sugli intermediari del database indicato.
	 */
	static public void retriveIntermediatesInXmlDocument(DbManager dbMan, Document xmlIntermediatesInfos, Element xmlNodeParent,
			DbmultisiteCentralizzatoInfos currentDbInfos, boolean infosForGoogleMaps,
			boolean regenerateSetupLinks, String pathSetup, String pathDstSetupLinks) {
		// Inner joins: a user lacking a site, address or comune row produces no row, and a user
		// with several sites or addresses produces one row per combination.
		StringBuffer strbSqlUpdate = new StringBuffer();
		strbSqlUpdate.append("select u.*, s.`SITO_ID`, s.`SITO_NOME`, s.`SITO_LATITUDINE`, s.`SITO_LONGITUDINE`, i.`IND_DOMICILIO`,");
		strbSqlUpdate.append("c.`COM_NOME`,c2.`COM_NOME` as provincia");
		strbSqlUpdate.append(" from (utente u)");
		strbSqlUpdate.append("JOIN (sito s) on((s.`UTE_ID_ADMIN` = u.`UTE_ID`))");
		strbSqlUpdate.append(" JOIN (indirizzo i) on((i.`UTE_ID` = u.`UTE_ID`))");
		strbSqlUpdate.append(" JOIN (comune c) on((c.`COM_ID` = i.`COM_ID`))");
		strbSqlUpdate.append(" JOIN (comune c2) on((c.`COM_ID_PROVINCIA` = c2.`COM_ID`))");
		// se richiesto, per ogni sito si creano i link simbolici al setup
		// (uno per la ricerca in Google e uno per Miofotolibro)
		File fdSrcSetup = null; 
	    // These stay null when regenerateSetupLinks is false, which makes the Placemark branch
	    // compute the link name itself.
	    File fdLinkSetupForGoogleSearch = null;
	    File fdLinkSetupForMiofotolibro = null;
	    // mkdir creates only the last directory, so the parent of pathDstSetupLinks must already
	    // exist.
	    if (regenerateSetupLinks) {
	    	fdSrcSetup = new File(pathSetup); 
	    	File fd = new File(pathDstSetupLinks);
	    	if (!fd.exists()) fd.mkdir();
	    }	    	
	    try {
			RowSet rs = dbMan.executeSearchOffline(strbSqlUpdate.toString());
			int i = 0;
			String sitoId, setupIdentifier;
			while (rs.next()) {
				// SITO_ID is compared with equals, so a null value would throw
				// NullPointerException.
				sitoId = rs.getString("SITO_ID");
				// il sito con ID uguale a 1 viene escluso
				if (sitoId.equals("1")) continue;
				// creo l'identificatore unico del sito che utilizzo per creare 
				// le chiavi sotto le quali aggiungere le informazioni 
				// del sito al xml
				setupIdentifier = StringUtilities.rendiNumeroA2Cifre(currentDbInfos.id) + sitoId;
				i++;
		    	if (regenerateSetupLinks) {
		    		// Integer.parseInt throws NumberFormatException for a non-numeric SITO_ID,
		    		// which is not caught here. Two links are made per site, kind "G" and kind
		    		// "M", each named from the setup file name and its fragment.
		    		String tmp = QueryLibrary.getPartialNameForSetupLink(currentDbInfos.id, Integer.parseInt(sitoId), "G");
		    		fdLinkSetupForGoogleSearch = new File(pathDstSetupLinks + File.separator + 
		    				StringUtilities.replaceSafety(fdSrcSetup.getName(), ".exe", tmp + ".exe"));	    		
		    		// An existing link is left untouched, so reruns neither recreate nor repoint
		    		// it; "ln -s" takes the target first, then the link path.
		    		if (!fdLinkSetupForGoogleSearch.exists())
		    			SystemUtils.eseguiComando(new String[] {"ln", "-s", pathSetup, fdLinkSetupForGoogleSearch.getAbsolutePath()});
		    		// link per il setup di Miofotolibro 
		    		tmp = QueryLibrary.getPartialNameForSetupLink(currentDbInfos.id, Integer.parseInt(sitoId), "M");
		    		fdLinkSetupForMiofotolibro = new File(pathDstSetupLinks + File.separator + 
		    				StringUtilities.replaceSafety(fdSrcSetup.getName(), ".exe", tmp + ".exe"));	    		
		    		if (!fdLinkSetupForMiofotolibro.exists())
		    			SystemUtils.eseguiComando(new String[] {"ln", "-s", pathSetup, fdLinkSetupForMiofotolibro.getAbsolutePath()});
		    	}
				// This branch ends with continue, so each site yields either a Placemark or an
				// int_ node, never both.
				if (infosForGoogleMaps) {
					Element xmlNodeCurrentParent = xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeParent, "Placemark", "");
			        // un nodo XML (name)
					String strTmp = rs.getString("UTE_RAGIONE_SOCIALE");
					strTmp = ((strTmp==null) ? "" : strTmp);
					xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "name", strTmp);
			        // un nodo XML (description)
					String indirizzo = rs.getString("IND_DOMICILIO") + "," + rs.getString("COM_NOME") +
							"(" + rs.getString("provincia") + ")";
					String x = rs.getString("UTE_TEL1");
					// Both SQL NULL and the literal text "null" are shown as "-".
					String telefono = (x == null || x.equals("null") ? "-" : x);
			        x = rs.getString("UTE_EMAIL");
					String email = (x == null || x.equals("null") ? "-" : x);
			        x =  rs.getString("UTE_SITO_WEB");
					String urlSitoWeb = (x == null || x.equals("null") ? "-" : x);
					// Without regenerated links the name is rebuilt the same way, so the URL still
					// matches a link made in an earlier run.
					String linkName = (fdLinkSetupForGoogleSearch != null) ? fdLinkSetupForGoogleSearch.getName() :
							StringUtilities.replaceSafety(new File(pathSetup).getName(), ".exe",
							QueryLibrary.getPartialNameForSetupLink(currentDbInfos.id, Integer.parseInt(sitoId), "G") + ".exe");
					// The description packs five '#'-separated fields: download URL, address as
					// IND_DOMICILIO,COM_NOME(provincia), phone, email and website.
					strTmp = "www.linkhost.example/links/" + linkName + "#" +	// qui va l'url per il download del setup
							indirizzo + "#" + telefono + "#" + email + "#" + urlSitoWeb;
					xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "description", strTmp, true);
			        // un nodo XML (coordinates)
					strTmp = rs.getString("SITO_LONGITUDINE");
					// KML coordinates are longitude first, then latitude.
					strTmp = strTmp + "," + rs.getString("SITO_LATITUDINE");
					Element nodeTmp = xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "Point", "");
					xmlUtilities.addChildToNode(xmlIntermediatesInfos, nodeTmp, "coordinates", strTmp);
					continue;
				}
				Element xmlNodeCurrentParent = xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeParent, "int_" + setupIdentifier,"");
				// preparo nodi XML
				// 		qui va il PRIMARY KEY del database centrale al quale appartiene il ID del sito
		    	xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "MULTISITE_ID",String.valueOf(currentDbInfos.id));
		    	String strTmp = rs.getString("SITO_ID");
		    	xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "SITO_ID",strTmp);
		    	// qui va l'url per il primo accesso nel sito
		    	strTmp = rs.getString("SITO_NOME");
				if (strTmp.startsWith("www.")) strTmp = strTmp.substring("www.".length());
				if (strTmp.indexOf(".") != strTmp.lastIndexOf(".")) strTmp = strTmp.substring(strTmp.indexOf(".")+1);
		    	strTmp = strTmp + "/" + strTmp.substring(0,strTmp.indexOf("."));
		    	strTmp = "www.admin." + strTmp;
		    	xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "SITO_URL",strTmp);
		    	strTmp = rs.getString("UTE_RAGIONE_SOCIALE");
				// A null value becomes an empty element rather than a missing one.
				strTmp = ((strTmp==null) ? "" : strTmp);
		    	xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "UTE_RAGIONE_SOCIALE",strTmp);
		    	strTmp = rs.getString("UTE_ID_CLIENTE");
				strTmp = ((strTmp==null) ? "" : strTmp);
		    	xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "UTE_ID_CLIENTE",strTmp);
		    	strTmp = rs.getString("UTE_ID_ZONA");
				strTmp = ((strTmp==null) ? "" : strTmp);
		    	xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "UTE_ID_ZONA",strTmp);
		    	strTmp = rs.getString("IND_DOMICILIO");
		    	xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "IND_DOMICILIO",strTmp);
		    	strTmp = rs.getString("COM_NOME") + "(" + rs.getString("provincia") + ")";
		    	xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "COM_NOME",strTmp);
		    	strTmp = rs.getString("UTE_TEL1");
		    	// A null, empty or one-character phone omits the UTE_TEL1 element entirely.
		    	if (strTmp!=null && strTmp.length()>1) {
		    		xmlUtilities.addChildToNode(xmlIntermediatesInfos, xmlNodeCurrentParent, "UTE_TEL1",strTmp);
		    	}
			}
		} catch (SQLException  e) {
			throw new C_SqlRuntimeExc("SQLException nel creare la lista dei siti", e);
		}
	}

	/* COSTRUZIONE NOME FILE SETUP PER IL DOWNLOAD */

	/**
	 * Crea la parte del nome file da dare al link del setup.
	 */
	public static String getPartialNameForSetupLink(int idMultisite, int idSito, String setupIdentifier) {
		// For site 7 and kind "G", tmp ends in "7G"; one check character from
		// Checkings.calcolaCRCperStringa is appended and the whole is wrapped in "_opx" markers.
		String tmp = StringUtilities.rendiNumeroA2Cifre(idMultisite) + idSito + setupIdentifier;
		char crc = Checkings.calcolaCRCperStringa(tmp);
		String partialLinkName = "_opx" + tmp + crc + "_opx";
		return (partialLinkName);
	}


}

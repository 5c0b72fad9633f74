/*
 * Reads and rewrites an XML configuration file that holds a list of database connections plus a
 * few global settings (a default home path, a file-transfer port and a "T"/"F" flag). Every public
 * method starts from getConfigurationDoc, which loads the file or builds a fresh in-memory
 * document, and each method that changes something writes the whole document back through
 * getConfFilePath. Both of those private helpers pick the same location with the same "tomcat"
 * test, so reads and writes always hit the same file. Database entries are child elements of the
 * "dbs" node, and turning them into DbInfos objects opens a connection to each database.
 */
package valsavo.dbtools.dbConf;

import java.io.File;
import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Gestisce il file dove vengono memorizzati i dati di connessione a tutti i db.
 *
 */
public class DbConfFile {

    /**
     * Path under the user's home directory, used unless that resolved path contains "tomcat" in
     * any letter case.
     */
    public static String CONF_DBLIST_FILE_PATH = System.getProperty("user.home") + "/.vital/webtoserver/conf.xml";
    public static String CONF_DBLIST_FILE_PATH_PER_TOMCAT = "/data/CONFIGS//.vital/webtoserver/conf.xml";

    public static void main(String[] args) {
        addNewDbToConfigFile("dbMultisite2", "203.0.113.5:3306", "dbuser", "", null);
        getDbList();
    }

    /**
     * Only the exact string "T" gives true, so a missing node, "t" or "F" all give false.
     */
    public static boolean getFlagDividiPerAzienda() {
        Document doc = getConfigurationDoc();
        String strDividiPerAzienda = xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "dividiPerAzienda");
        if (strDividiPerAzienda != null && strDividiPerAzienda.equals("T")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every child of "dbs" that has attributes becomes a DbInfos, and building one connects to
     * that database and reads its configuration table, so this call costs one connection and query
     * per entry. Nodes without attributes, such as whitespace text, are skipped. If there is no
     * "dbs" node, the list is empty.
     */
    public static ArrayList<DbInfos> getDbList() {
        Document doc = getConfigurationDoc();
        Node dbsNode = xmlUtilities.retrieveNode(doc.getFirstChild(), "dbs");
        if (dbsNode == null) {
            return new ArrayList<DbInfos>();
        }
        NodeList dbsList = dbsNode.getChildNodes();
        System.out.println("dividiPerAzienda = "+getFlagDividiPerAzienda());
        ArrayList<DbInfos> dbList = new ArrayList<DbInfos>();
        for (int i = 0; i < dbsList.getLength(); i++) {
            Node currentDbNode = dbsList.item(i);
            if (currentDbNode.hasAttributes()) {
                NamedNodeMap attributes = currentDbNode.getAttributes();
                String dbName = getAttributeValue(attributes, "dbName");
                String dbServerIpAddress = getAttributeValue(attributes, "dbServerIpAddress");
                String user = getAttributeValue(attributes, "user");
                String password = getAttributeValue(attributes, "password");
                String wtsHome = getAttributeValue(attributes, "wtsHome");
                DbInfos dbInfos = new DbInfos(dbName, dbServerIpAddress,
                        user, password, wtsHome);
                dbList.add(dbInfos);
                // The label takes the first flag that is true, checked in the order MULTISITE,
                // MULTISITE_B, SINGLESITE, and stays null when none is set.
                String mode=null;
                if (dbInfos.isIsMultiSite()==true)
                {
                    mode="MULTISITE";
                }
                else if (dbInfos.isIsMultiSite_B()==true)
                {
                    mode="MULTISITE_B";
                }
                else if (dbInfos.isIsSingleSite()==true)
                {
                    mode="SINGLESITE";
                }
                System.out.println("dbName = [" + dbName+"],dbServerIpAddress=[" + dbServerIpAddress+"]"+",mode=[" + mode+"]");
            }
        }
        return dbList;
    }

    /**
     * Matches on name only, so the first entry with that name wins whatever its server address,
     * and null comes back when nothing matches. It goes through getDbList, so it connects to every
     * configured database, not only the one it finds.
     */
    public static DbInfos getDbinfosByName(String dbNameToSearch) {
        DbInfos dbInfosToReturn = null;
        DbInfos dbInfosTmp = null;
        ArrayList<DbInfos> dbl = getDbList();
        for (int i = 0; i < dbl.size(); i++) {
            dbInfosTmp = dbl.get(i);
            if (dbInfosTmp.getDbName().equals(dbNameToSearch)) {
                dbInfosToReturn = dbInfosTmp;
                break;
            }
        }
        return dbInfosToReturn;
    }

    /**
     * Returns null when the attribute is absent, so callers must handle a null for any missing
     * field.
     */
    private static String getAttributeValue(NamedNodeMap attributes, String attributeName) {
        String attributeValue = null;
        Node item = attributes.getNamedItem(attributeName);
        if (item != null) {
            attributeValue = item.getTextContent();
        }
        return attributeValue;
    }

    /**
     * An entry counts as a duplicate only when both name and server address match an existing one.
     * The same name on another address is accepted. On a duplicate it returns false and leaves the
     * file untouched; otherwise it appends the element and rewrites the file.
     */
    public static boolean addNewDbToConfigFile(String dbName, String dbServerIpAddress, String user, String password, String wtsHome) {
        Document doc = getConfigurationDoc();

        Node dbNodes = xmlUtilities.retrieveNode(doc.getFirstChild(), "dbs");
        // A missing "dbs" node is created under "conf" and then looked up again, so the loop and
        // addElement below always have a parent to work with.
        if (dbNodes == null) {
            xmlUtilities.addNodeTo(doc, "conf", "dbs", "");
            dbNodes = xmlUtilities.retrieveNode(doc.getFirstChild(), "dbs");
        }


        NodeList dbsList = dbNodes.getChildNodes();
        for (int i = 0; i < dbsList.getLength(); i++) {
            Node currentDbNode = dbsList.item(i);
            NamedNodeMap attributes = currentDbNode.getAttributes();
            // Text nodes between elements have null attributes, so this check keeps the comparison
            // on real entries.
            if (attributes != null) {
                String t_dbName = getAttributeValue(attributes, "dbName");
                String t_dbServerIpAddress = getAttributeValue(attributes, "dbServerIpAddress");
                if (dbName.equals(t_dbName) && dbServerIpAddress.equals(t_dbServerIpAddress)) {
                    System.out.println("ERRORE NELL'INSERIMENTO DEL NUOVO DB " + dbName + " su " + dbServerIpAddress + " NEL FILE DI CONFIGURAZIONE: database gia' presente....");
                    return false;
                }
            }
        }
        addElement(doc, dbName, dbServerIpAddress, user, password, wtsHome);

        xmlUtilities.writeXmlFile(doc, getConfFilePath(), false);
        return true;
    }

    /**
     * The element's tag is the database name itself, with the connection data stored as
     * attributes. wtsHome is written only when non-empty, so entries without it fall back to the
     * default home when read.
     */
    private static void addElement(Document doc, String dbName, String dbServerIpAddress, String user, String password, String wtsHome) {
        Element newElement = doc.createElement(dbName);
        newElement.setAttribute("dbName", dbName);
        newElement.setAttribute("dbServerIpAddress", dbServerIpAddress);
        newElement.setAttribute("user", user);
        newElement.setAttribute("password", password);
        if (wtsHome != null && !wtsHome.equals("")) {
            newElement.setAttribute("wtsHome", wtsHome);
        }
        xmlUtilities.addNodeTo(doc, "conf.dbs", newElement);
    }

    public static String getFileTransferPortNumber() {
        Document doc = getConfigurationDoc();
        return xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "fileTransferPortNumber");

    }

    public static String getDefaultWebToServerHome() {
        Document doc = getConfigurationDoc();
        return xmlUtilities.retrieveNodeStringValue(doc.getFirstChild(), "wtsHome");

    }

    /**
     * Updates the node if it exists, otherwise appends it under "conf", then saves at once.
     */
    public static void setDefaultWebToServerHome(String wtsHome) {
        Document doc = getConfigurationDoc();
        Node wtsHomeNode = xmlUtilities.retrieveNode(doc.getFirstChild(), "wtsHome");
        if (wtsHomeNode != null) {
            xmlUtilities.setNodeStringValue(doc.getFirstChild(), "wtsHome", wtsHome);
        } else {
            xmlUtilities.addNodeTo(doc, "conf", "wtsHome", wtsHome);
        }
        xmlUtilities.writeXmlFile(doc, getConfFilePath(), false);

    }

    /**
     * Same update-or-append-then-save pattern as setDefaultWebToServerHome.
     */
    public static void setFileTransferPortNumber(String fileTransferPortNumber) {
        Document doc = getConfigurationDoc();
        Node portNode = xmlUtilities.retrieveNode(doc.getFirstChild(), "fileTransferPortNumber");
        if (portNode != null) {
            xmlUtilities.setNodeStringValue(doc.getFirstChild(), "fileTransferPortNumber", fileTransferPortNumber);
        } else {
            xmlUtilities.addNodeTo(doc, "conf", "fileTransferPortNumber", fileTransferPortNumber);
        }
        xmlUtilities.writeXmlFile(doc, getConfFilePath(), false);
    }

    /**
     * Rather than deleting one node, this builds a brand-new document with only the flag, wtsHome,
     * the port if present, and the remaining entries, then overwrites the file. Any other node in
     * the old file is not carried over.
     */
    public static boolean removeEntry(String dbName, String ipAddress) {
        boolean elementToRemoveFound = false;
        ArrayList<DbInfos> dbList = getDbList();
        // The flag is read before anything is written, because the rebuilt document replaces the
        // file.
        boolean dividiPerAzienda = getFlagDividiPerAzienda();
        for (int i = 0; i < dbList.size(); i++) {
            DbInfos currentDbInfos = dbList.get(i);
            if (currentDbInfos.getDbName().equals(dbName) && currentDbInfos.getDbServerIpAddress().equals(ipAddress)) {
                dbList.remove(i);
                elementToRemoveFound = true;
                break;
            }
        }
        if (elementToRemoveFound == true) {
            Document doc = xmlUtilities.buildXmlDocument("conf");
            xmlUtilities.addNodeTo(doc, "conf", "dividiPerAzienda", dividiPerAzienda==true?"T":"F");

            // These values are also read from the old file before writeXmlFile runs below; reading
            // them afterwards would return the rewritten values.
            String oldDefaultWtsHome = getDefaultWebToServerHome();
            String oldFtsPortNumber = getFileTransferPortNumber();

            if (oldDefaultWtsHome != null) {
                xmlUtilities.addNodeTo(doc, "conf", "wtsHome", oldDefaultWtsHome);
            } else {
                // When no default home exists, the same fallback that getConfigurationDoc puts
                // into a new document is used.
                xmlUtilities.addNodeTo(doc, "conf", "wtsHome", "/webtoserver");
            }

            if (oldFtsPortNumber != null) {

                xmlUtilities.addNodeTo(doc, "conf", "fileTransferPortNumber", oldFtsPortNumber);
            }
            xmlUtilities.addNodeTo(doc, "conf", "dbs", "");

            for (int i = 0; i < dbList.size(); i++) {
                DbInfos currentDbInfos = dbList.get(i);
                // getWtsHome fills in an empty home with default + "/" + name, so entries saved
                // without wtsHome come back with an explicit one after a removal.
                addElement(doc, currentDbInfos.getDbName(),
                        currentDbInfos.getDbServerIpAddress(),
                        currentDbInfos.getUser(),
                        currentDbInfos.getPassword(),
                        currentDbInfos.getWtsHome());
            }
            xmlUtilities.writeXmlFile(doc, getConfFilePath(), false);
        }
        return elementToRemoveFound;
    }

    /**
     * When the file does not exist, the returned document lives only in memory, holding root
     * "conf" and wtsHome "/webtoserver", until a method that writes saves it. The parent directory
     * is created in either case. Callers use doc.getFirstChild() as the "conf" root, which relies
     * on the root element being the document's first child.
     */
    private static Document getConfigurationDoc() {
        Document doc = null;
        File xmlConfFile = new File(CONF_DBLIST_FILE_PATH);

        if (xmlConfFile.getAbsolutePath().toLowerCase().indexOf("tomcat") >= 0) {
            xmlConfFile = new File(CONF_DBLIST_FILE_PATH_PER_TOMCAT);
        }
        File xmlConfFileDir = xmlConfFile.getParentFile();
        if (!xmlConfFileDir.exists()) {
            xmlConfFileDir.mkdirs();
        }

        if (!xmlConfFile.exists()) {
            doc = xmlUtilities.buildXmlDocument("conf");
            xmlUtilities.addNodeTo(doc, "conf", "wtsHome", "/webtoserver");
        } else {
            doc = xmlUtilities.fileToXmlDocument(xmlConfFile.getAbsolutePath(), false);
        }

        return doc;
    }

    /**
     * Must apply the same "tomcat" test as getConfigurationDoc, or changes would be saved
     * somewhere other than where they were read from.
     */
    private static String getConfFilePath() {
        File xmlConfFile = new File(CONF_DBLIST_FILE_PATH);
        if (xmlConfFile.getAbsolutePath().toLowerCase().indexOf("tomcat") >= 0) {
            return CONF_DBLIST_FILE_PATH_PER_TOMCAT;
        }
        return CONF_DBLIST_FILE_PATH;
    }
}

/*
 * Keeps, per directory, a path and a last-modification time, and converts lists of these records
 * to and from an XML document whose root is updates with one info element per record.
 * creaXmlDocDaLista serializes each record through toXml and parses the whole string, while
 * creaListaFromDoc walks the root's children and rebuilds records through the Node constructor.
 * getInfoUpdatesForFolder then picks the stored record that matches a local folder, comparing
 * paths taken relative to ApplicationConstants.CVS_ROOT_PATH.
 */
package valsavo.utils.updates_infos;

import java.io.File;
import java.util.ArrayList;

import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.FileUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DirInfoForUpdates {

    public static boolean cifraXml = false;
    public static String OUPUT_FILE_PARENT_PATH = "/usr/local/share/CVS_INFO";
    public static String OUPUT_FILE_NAME = "updatesByDate.info";
    private long lastModificationTime;
    private String path;

    public DirInfoForUpdates(long lastModificationTime, String path) {
        this.lastModificationTime = lastModificationTime;
        this.path = path;
    }

    public DirInfoForUpdates(Node n) {
        // Reads the path and time from child elements of the given info element; when no
        // lastModificationTime child is found the time stays 0.
        path = xmlUtilities.retrieveChildNodeStringValue(n, "path");
        String strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "lastModificationTime");
        if (strTmp != null) {
            lastModificationTime = Long.valueOf(strTmp);
        }
    }

    public String toXml() {
        String strXml = "<info>";
        // Path text is escaped so a value such as a<b becomes a&lt;b and still parses; the time is
        // a long and needs no escaping.
        strXml += "<path>" + escapeXmlText(path) + "</path>";
        strXml += "<lastModificationTime>" + lastModificationTime + "</lastModificationTime>";
        strXml += "</info>";
        return strXml;
    }

    private static String escapeXmlText(String s) {
        if (s == null) {
            return null;
        }
        // The ampersand is replaced first; doing it later would turn the &lt; just produced into
        // &amp;lt;.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public String toString() {
        return path + "<" + lastModificationTime + ">";
    }

    public static ArrayList<DirInfoForUpdates> creaListaFromDoc(Document doc) {
        ArrayList<DirInfoForUpdates> listaDirInfoForUpdates = new ArrayList<DirInfoForUpdates>();
        try {
            // Takes the document's first child as the updates root and builds one record per child
            // node, in document order; any exception stops the loop and the records built so far
            // are returned.
            NodeList listaNodi = doc.getFirstChild().getChildNodes();
            for (int i = 0; listaNodi != null && i < listaNodi.getLength(); i++) {
                Node currNode = listaNodi.item(i);
                DirInfoForUpdates currDirInfoForUpdates = new DirInfoForUpdates(currNode);
                listaDirInfoForUpdates.add(currDirInfoForUpdates);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return listaDirInfoForUpdates;
    }

    public static Document creaXmlDocDaLista(ArrayList<DirInfoForUpdates> listaDirInfoForUpdates) {
        String strXml = "<updates>";
        try {
            for (int i = 0; listaDirInfoForUpdates != null && i < listaDirInfoForUpdates.size(); i++) {
                DirInfoForUpdates currDirInfoForUpdates = listaDirInfoForUpdates.get(i);
                if (currDirInfoForUpdates != null) {
                    // Null entries are skipped; if an exception occurs it is printed, and the
                    // string is still closed and parsed with the info elements appended so far.
                    strXml += currDirInfoForUpdates.toXml();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        strXml += "</updates>";
        return xmlUtilities.StringToXmlDocument(strXml);
    }

    public static DirInfoForUpdates getInfoUpdatesForFolder(ArrayList<DirInfoForUpdates> listaDirInfoForUpdates, RecursiveFileVital localCvsFolder, String patchName) {
        DirInfoForUpdates result = null;
        for (int i = 0; listaDirInfoForUpdates != null && i < listaDirInfoForUpdates.size(); i++) {
            DirInfoForUpdates currDirInfoForUpdates = listaDirInfoForUpdates.get(i);
            String currPath = currDirInfoForUpdates.getPath();
            if (currPath != null) {
                File f = new File(currPath);
                // Computed for each entry with a path, before the name checks: the position of
                // this entry's CVS-relative path inside the local folder's absolute path, negative
                // when it does not occur.
                int index = localCvsFolder.getAbsolutePath().indexOf(currDirInfoForUpdates.getRelativePathFromCvsRoot());
                // A match needs three things: the entry's last name equals patchName ignoring
                // case, its parent name equals the local folder's parent name exactly, and the
                // relative path occurs in the local path. For example, an entry with relative path
                // modA/p1 matches local folder /work/modA/p1 for patchName P1. The first match in
                // list order wins.
                if (f.getName().equalsIgnoreCase(patchName) && f.getParentFile().getName().equals(localCvsFolder.getParentFile().getName()) && index >= 0) {
                    result = currDirInfoForUpdates;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * @return the lastModificationTime
     */
    public long getLastModificationTime() {
        return lastModificationTime;
    }

    /**
     * @param lastModificationTime the lastModificationTime to set
     */
    public void setLastModificationTime(long lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getNomeModuloPadre() {
        String result = null;
        String relativePath = FileUtilities.getRelativePath(new File(path), new File(ApplicationConstants.CVS_ROOT_PATH));
        File f = new File(relativePath);
        result = f.getName();
        // Climbs from the relative path toward its root; the last name taken is the top directory,
        // so modA/sub/p1 yields modA.
        for (; f != null; f = f.getParentFile()) {
            result = f.getName();
        }
        return result;
    }

    public String getRelativePathFromCvsRoot() {
        return FileUtilities.getRelativePath(new File(path), new File(ApplicationConstants.CVS_ROOT_PATH));
    }
}

/*
 * Holds the list of InfoForNewVersion entries and moves it to and from an XML file. The path
 * constructor reads the document through xmlUtilities and turns each child node of the root into
 * an entry. save rebuilds the XML text by wrapping every entry's toXML output in an updates
 * element, then writes it through xmlUtilities. Both directions pass the same withcifratura flag.
 * main shows the load, add, save cycle.
 */
package valsavo.utils.version_infos;

import java.io.File;
import java.util.ArrayList;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 
 * Represesnts the file that contain  information about eavh new version releasesd
 * 
 *  
 * Represents the xml file structure   (Which includes  more infos, one  for each
 *   one of new version released    )
 * 
 * ***NB Please note that encoding/decoding of xml info are managed internaly
 *   by xmlUtilities utility class 
 */
public class UpdatesFileInfo {
   /**
    * Shared by load and save, so a file written by save is read back with the same setting.
    */
   static boolean withcifratura=true; 
    
    private ArrayList<InfoForNewVersion>listaNews;
    
   public  UpdatesFileInfo(String xmlFilePath) {
        listaNews = new ArrayList<InfoForNewVersion>();
        // A missing file leaves an empty list, never null.
        if (new File(xmlFilePath).exists()) {
            Document doc = xmlUtilities.fileToXmlDocument(xmlFilePath,withcifratura);
            // The root is taken as the document's first child; each of its child nodes is passed
            // to InfoForNewVersion in document order.
            NodeList listaNodi = doc.getFirstChild().getChildNodes();
            for (int i = 0; (listaNodi != null) && (i < listaNodi.getLength()); i++) {
                InfoForNewVersion currNews = new InfoForNewVersion(listaNodi.item(i));
                listaNews.add(currNews);
            }
        }
    }
    
    
   /**
    * Stores the given list itself, so later changes by either side are shared.
    */
   public UpdatesFileInfo(ArrayList<InfoForNewVersion> listaNews) {
        this.listaNews = listaNews;
    }
    
    
    /**
     * salva le informazioni complessive  nel file indicato
     * @param  xmlFilePath
     */
   public void save(String xmlFilePath) {
        // Entries are written in list order; a null list writes an empty updates element.
        String strXml = "<updates>";
        for (int i = 0; (listaNews != null) && (i < listaNews.size()); i++) {
            strXml += listaNews.get(i).toXML();
        }
        strXml += "</updates>";
        Document doc = xmlUtilities.StringToXmlDocument(strXml);
        xmlUtilities.writeXmlFile(doc, xmlFilePath,withcifratura);
    }
    
    
    
    public void addNews(InfoForNewVersion infoForNewVersion) {
        listaNews.add(infoForNewVersion);
    }
    
   public static void main(String arg[]) {
        InfoForNewVersion news,news2,news3,news4,news5;
        news = new InfoForNewVersion(true,true,true,false,false,false,false, 4.0, "Nuovi modelli per il photobook");
        news2 = new InfoForNewVersion(true,true,true,true,true,false,true,4.1, "Compatibilita' con versioni vecchie del MAC con Java 1.5");
        news3 = new InfoForNewVersion(true,true,false,false,false,false,false, 4.2, "Nuovi formati disponibili per il collage fotografico");
        news4 = new InfoForNewVersion(true,false,false,false,false,false,false, 4.3, "Visualizzazione 3D del multifoglio aaaaaaaaaa aaaaaaaaaa");
        news5 = new InfoForNewVersion(true,false,false,false,false,false,false, 4.3, "Visualizzazione 3D del multifoglio bb bbbbbbbbb bbbbbbbb");

        // Existing entries are loaded first, so the five samples are appended after them and each
        // run adds them again. news4 and news5 share version 4.3 and are merged into one panel by
        // JpShowUpdatesNews.
        String xmlFilePath = "/news.xml";
        UpdatesFileInfo u = new UpdatesFileInfo(xmlFilePath);
        u.addNews(news);
        u.addNews(news2);
        u.addNews(news3);
        u.addNews(news4);
        u.addNews(news5);
        u.save(xmlFilePath);
    }

    /**
     * Returns the internal list, so changes made through it affect a later save.
     */
    public ArrayList<InfoForNewVersion> getListaNews() {
        return listaNews;
    }

    public void setListaNews(ArrayList<InfoForNewVersion> listaNews) {
        this.listaNews = listaNews;
    }
}

/*
 * Finds, loads, registers and measures AWT fonts for the rest of the program, keeping shared
 * static state: a family-to-FontInfos map built by loadSystemFontInfos, a name-to-family cache for
 * macOS, a flag telling whether any font was registered, and the current default family. Font
 * files are opened through getFontInfos, whose index-aligned array (with null gaps) feeds the
 * register methods, the map builder and the name search in findFontFile. findAndImportFonts turns
 * a missing-font exception into a retry, restart or plain not-found exception, and writes a small
 * XML marker file so the same font is not searched for twice in a row. The lookups over the map
 * (getAvailablesFontFamilies, findFontFiles) depend on loadSystemFontInfos having filled it first.
 */
package valsavo.graphictext;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import valsavo.exceptions.C_Exception;
import valsavo.gun.rfile.RecursiveFileVital;
import valsavo.utils.StringUtilities;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class FontsUtil {
    
    /**
     * Mutable default family: loadSystemFontInfos replaces it with the first preferred family
     * found, or with the first family it met.
     */
    public static String DEFAULT_FONT_FAMILY="SansSerif";
    
    /**
     * Set by the register methods. registerFonts and registerSingleFont set it even when
     * registerFont returns false; the other two only on success.
     */
    private static boolean someFontsRegistered=false;
    
    /**
     * Family name to all FontInfos of that family. It is null until loadSystemFontInfos runs and
     * again after freeSystemFontInfos, and that null is what lets loadSystemFontInfos rebuild it.
     */
    private static Hashtable<String,Vector<FontInfos>> htSystemFontInfos=null;
    /**
     * Lazily built cache of Font.getName() to getFamily() for every font in the local graphics
     * environment; freeSystemFontInfos does not reset it.
     */
    private static Hashtable<String,String> htSystemFontsAndFamily=null;
    
    /**
     * Name of the marker file, resolved against the working directory, that records the last font
     * for which a retry or restart was requested.
     */
    public final static String LAST_FONT_ERROR_FILE_NAME="lastFontError.xml";

    /**
     * Joined after the drive letter taken from the user home path, giving for example
     * C:\windows\fonts.
     */
    private static final String WINDOWS_FONTS_PATH_WITHOUT_DRIVE_LETTER="windows\\fonts";
    private static final String LINUX_FONTS_PATH="/usr/share/fonts/webtoserver";

    /**
     * Returns the exception the caller should throw, never null. C_FontRegisteredNeedOnlyRetry
     * means the font is already registered in this JVM. C_FontCopiedNeedRestartApplication means
     * the file was copied into the first system font directory. C_FontNotPresentException means
     * nothing usable was found, or this same font already failed once. The search runs in up to
     * three passes, each less strict than the last. A pass opens every file and compares family
     * names when searchFontsNamesByOpeningFiles is set; otherwise it searches by file name.
     */
    public static RuntimeException findAndImportFonts(C_FontNotPresentException ex,
            String fontRepositoryPath,
            boolean searchForFontsSimilar,
            boolean searchFontsNamesByOpeningFiles,
            boolean registerFontWithoutRestart){

        boolean 
                needRestart=false,
                needRetry=false;
        // Stays the incoming exception only when the marker holds a different font and no branch
        // below sets a message; every other path replaces it.
        RuntimeException resultEx=ex;
        
        boolean fontNonPresenteNelSistema=true;

        String nuovoMessaggio=null;
        // The name is parsed out of the exception message, so the message format set by
        // getFontNameFromException must hold.
        String fontName=getFontNameFromException(ex);
        // Kept apart because fontName may be reduced to its base form below, while the marker file
        // must record the name the exception asked for.
        String originalFontName=fontName;

        // The marker lives in the directory the JVM was started from, not in the font repository.
        RecursiveFileVital fdLastFontErrorFile=new RecursiveFileVital(new File("").getAbsolutePath()+File.separator+FontsUtil.LAST_FONT_ERROR_FILE_NAME);

        //nel caso il font cercato lo ho già cercato ma non trovato faccio scattare
        //una nuova eccezione in modo da non provare all'infinito a cercare un font
        //difficilmente trovabile...
        if(fdLastFontErrorFile.exists()){
            Document xmlDoc=xmlUtilities.fileToXmlDocument(fdLastFontErrorFile.getAbsolutePath(), false);
            String fontNameTmp=xmlUtilities.retrieveNodeStringValue(xmlDoc, "fonterror.fontname");
            // Same font as the last recorded attempt: the retry or restart did not help, so the
            // marker is removed and the search is skipped. Removing it also lets a later, third
            // request for this font search again.
            if(fontName.equals(fontNameTmp)){
                fdLastFontErrorFile.deleteThis();
                fontNonPresenteNelSistema=false;
                resultEx=new C_FontNotPresentException("["+fontName+"] Secondo errore consecutivo sul font. non cerco il font",ex);
            }
        }

        if(fontNonPresenteNelSistema){
            RecursiveFileVital 
                fdDirFonts=new RecursiveFileVital(fontRepositoryPath),
                fontToImport=null;

            ArrayList<RecursiveFileVital> fileFonts;
            if(searchFontsNamesByOpeningFiles){
                // Pass 1, strict: the family must equal the requested name exactly, spaces
                // included.
                FontInfos[] fontInfos=FontsUtil.getFontInfos(fdDirFonts);
                fileFonts=new ArrayList<>();
                fontToImport=FontsUtil.findFontFile(fontName, fontInfos, true, false);
                if(fontToImport!=null) fileFonts.add(fontToImport);
            }
            else fileFonts=fdDirFonts.findRecurdively(fontName, false, true, true, true, false, false);

            //se non trovo il font cercato lo cerco con qualche metodo "meno rigoroso"...
            if(fileFonts.size()==0){
                nuovoMessaggio="font ["+fontName+"] NON trovato. ";
                if(searchForFontsSimilar){
                    if(searchFontsNamesByOpeningFiles){
                        // Pass 2: still the whole name, but spaces are ignored on both sides, so
                        // "TimesNewRoman" matches "Times New Roman".
                        FontInfos[] fontInfos=FontsUtil.getFontInfos(fdDirFonts);
                        fileFonts=new ArrayList<>();
                        fontToImport=FontsUtil.findFontFile(fontName, fontInfos, true, true);
                        if(fontToImport!=null) fileFonts.add(fontToImport);
                    }
                    else fileFonts=fdDirFonts.findRecurdively(fontName, false, true, true, true, false, true);

                    if(fileFonts.size()<=0){
                        // Pass 3 reduces the name to its base form, for example "Arial-BoldMT"
                        // becomes "arial", and accepts any family that contains it.
                        fontName=FontsUtil.getBaseFontName(fontName);
                        if(searchFontsNamesByOpeningFiles){
                            FontInfos[] fontInfos=FontsUtil.getFontInfos(fdDirFonts);
                            fileFonts=new ArrayList<>();
                            fontToImport=FontsUtil.findFontFile(fontName, fontInfos, false, true);
                            if(fontToImport!=null) fileFonts.add(fontToImport);
                        }
                        else fileFonts=fdDirFonts.findRecurdively(fontName, false, false, true, true, false, true);
                    }
                    
                    // The "not found" text is kept in front, so the message reads not found, then
                    // similar fonts found, then the file.
                    if(fileFonts.size()>0)nuovoMessaggio+="font SIMILI trovati: ";
                }
            }
            else nuovoMessaggio="font ["+fontName+"] trovato: ";

            if(fileFonts.size()>0){
                //prendo il file con il nome del font più corto tra quelli trovati...
                RecursiveFileVital fdFontToUse=fileFonts.get(0);
                for(int i=1;i<fileFonts.size();i++)
                    if(fdFontToUse.getName().length()>fileFonts.get(i).getName().length())
                        fdFontToUse=fileFonts.get(i);

                nuovoMessaggio+="["+fdFontToUse.getName()+"]";

                if(registerFontWithoutRestart){
                    //dopo esser andato in eccezione farò un retry sulla procedura dato che
                    //posso già utilizzare il font in pista
                    registerSingleFont(fdFontToUse);
                    nuovoMessaggio="TENTARE NUOVAMENTE: "+nuovoMessaggio;
                    needRetry=true;
                }
                else{
                    // The first path returned is the system font directory on every platform, so
                    // the copy only takes effect for a newly started JVM.
                    fdFontToUse.copyThisTo(FontsUtil.getSystemFontsRepositoryPath()[0]); 
                    needRestart=true;
                    nuovoMessaggio="RIAVVIARE: "+nuovoMessaggio;
                }
            }

            // Inside this branch the message is always set by now, so one of the three exceptions
            // below always replaces resultEx.
            if(nuovoMessaggio!=null){
                if(needRestart){
                    Document xmlDoc=xmlUtilities.buildXmlDocument("fonterror");
                    // The original, unreduced name is stored, because that is what the next
                    // failing exception will carry and what the check near the start compares
                    // against.
                    xmlUtilities.addNodeTo(xmlDoc, "fonterror","fontname",originalFontName);

                    //utilizzo il nome del font come parametro
                    xmlUtilities.writeXmlFile(xmlDoc, fdLastFontErrorFile.getAbsolutePath(), false);
                    resultEx = new C_FontCopiedNeedRestartApplication(nuovoMessaggio,ex);
                }
                else if(needRetry){
                    Document xmlDoc=xmlUtilities.buildXmlDocument("fonterror");
                    xmlUtilities.addNodeTo(xmlDoc, "fonterror","fontname",originalFontName);

                    //utilizzo il nome del font come parametro
                    xmlUtilities.writeXmlFile(xmlDoc, fdLastFontErrorFile.getAbsolutePath(), false);
                    resultEx=new C_FontRegisteredNeedOnlyRetry(nuovoMessaggio,ex);
                }
                else{
                    // Nothing usable was found, so no marker is written and a later request for
                    // the same font will search again.
                    resultEx=new C_FontNotPresentException(nuovoMessaggio,ex);
                }
            }
        }

        return resultEx;
    }

    /*
     * ritorna null se non trovo fonts con quel nome...
     * 
     */
    public static Font getMostSimilarSystemFont(String fontName){
        // Returns null when no family contains the base name.
        Font resultFont=null;

        // The base name is lowercase, so it is compared below against lowercased families.
        fontName=FontsUtil.getBaseFontName(fontName);

        Font[] allowedFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        for(int i=0;i<allowedFonts.length;i++){
            String strTmp=allowedFonts[i].getFamily().toLowerCase();
            if(strTmp.indexOf(fontName)>=0){
                // Keeps the shortest matching family and, on a tie, the earlier one. For base
                // "arial", "Arial" (5 chars) beats "Arial Narrow" (12).
                if(resultFont==null || resultFont.getFamily().length()>strTmp.length())
                    resultFont=allowedFonts[i];
            }
        }

        return resultFont;
    }

    /**
     * Unlike getMostSimilarSystemFont, this returns the first match in TextUtil.getSystemFonts
     * order rather than the shortest, and returns the system's own spelling of the name. Returns
     * null when nothing matches.
     */
    public static String getMostSimilarSystemFontName(String fontName){
        String result=null;

        fontName=FontsUtil.getBaseFontName(fontName);

        // Both sides are normalised the same way, without hyphens and spaces. For example "Times
        // New Roman Bold" becomes "times roman" in base form and then "timesroman", which is found
        // inside the system name "Times New Roman" after the same treatment.
        fontName=fontName.replaceAll("-","");
        fontName=fontName.replaceAll(" ","");

        String[] allowedFonts = TextUtil.getSystemFonts();
        for(int i=0;i<allowedFonts.length;i++){
            String strTmp=allowedFonts[i].toLowerCase();
            strTmp=FontsUtil.getBaseFontName(strTmp);

            strTmp=strTmp.replaceAll("-","");
            strTmp=strTmp.replaceAll(" ","");

            if(strTmp.indexOf(fontName)>=0){
                //restituisco il primo nome di font che matcha...
                result=allowedFonts[i];
                break;
            }
        }

        return result;
    }
    
    /**
     * Lowercases the name and drops suffix and style words, turns hyphens into spaces, collapses
     * double spaces and trims. For example "Arial-BoldMT" gives "arial-boldmt", then "arial-bold"
     * without "mt", then "arial-" without "bold", then "arial " and finally "arial".
     */
    private static String getBaseFontName(String fontName){
        String result=fontName.toLowerCase();
        //non tolgo etc che potrebbe matchare con qualcosa come :etcetera
        result=StringUtilities.replaceSafety(result, "mt","");
        result=StringUtilities.replaceSafety(result, "lt","");
        result=StringUtilities.replaceSafety(result, "bt","");
        result=StringUtilities.replaceSafety(result, "hv","");
        result=StringUtilities.replaceSafety(result, "ms","");
        result=StringUtilities.replaceSafety(result, "fb","");
        result=StringUtilities.replaceSafety(result, "itc","");

        // Order matters: longer words go before the shorter words they contain, such as "normale"
        // before "normal", so no stray letter is left behind.
        result=StringUtilities.replaceSafety(result, "script","");
        result=StringUtilities.replaceSafety(result, "bold","");
        result=StringUtilities.replaceSafety(result, "heavy","");
        result=StringUtilities.replaceSafety(result, "italic","");
        result=StringUtilities.replaceSafety(result, "font","");

        result=StringUtilities.replaceSafety(result, "normale","");
        result=StringUtilities.replaceSafety(result, "normal","");
        result=StringUtilities.replaceSafety(result, "basic","");
        result=StringUtilities.replaceSafety(result, "regular","");
        result=StringUtilities.replaceSafety(result, "demi","");
        result=StringUtilities.replaceSafety(result, "grassetto","");
        result=StringUtilities.replaceSafety(result, "corsivo","");
        result=StringUtilities.replaceSafety(result, "std","");
        result=StringUtilities.replaceSafety(result, "plain","");
        result=StringUtilities.replaceSafety(result, "1.0","");
        result=StringUtilities.replaceSafety(result, "let","");
        result=StringUtilities.replaceSafety(result, "new","");
            
        result=StringUtilities.replaceSafety(result, "condensed","");
        result=StringUtilities.replaceSafety(result, "extended","");
            
        // Hyphens become spaces only after the word removals, so "arial-bold" first loses "bold"
        // and only then loses its trailing hyphen.
        result=StringUtilities.replaceSafety(result, "-"," ");
        result=StringUtilities.replaceSafety(result, "  "," ");
        result=result.trim();
        
        return result;
    }
    

    /**
     * Takes the text between the first ": " and the first "." in the message and trims it; "Font
     * not present: Arial Bold." gives "Arial Bold".
     */
    public static String getFontNameFromException(C_FontNotPresentException ex){
        String fontName=ex.getMessage();
        fontName=fontName.substring(fontName.indexOf(": ")+2,fontName.indexOf(".")).trim();
        return fontName;
    }
    
    public static void addFontToReplace(Font fontToUse){
        
    }


    /**
     * Reads the font table of an RTF string and returns every name written after a "\fnil " tag,
     * up to its ";". It returns null, not an empty list, when no such tag is found.
     */
    public static ArrayList<String> getFontUsedInRichText(String richTextString){
        ArrayList<String> result=null;
        
        int initTab=richTextString.indexOf("{\\fonttbl");

        // The table slice ends at the first ";}" after "{\fonttbl", and the +2 below keeps those
        // two characters.
        int endTab=richTextString.indexOf(";}",initTab);

        String fontList=richTextString.substring(initTab, endTab+2);

        int startFontName;
        do{
            startFontName=fontList.indexOf("\\fnil ");
            if(startFontName>=0){

                int endFontName=fontList.indexOf(";",startFontName);

                String fontName=fontList.substring(startFontName+("\\fnil ").length(),endFontName);
                    
                if(result==null)result=new ArrayList<String>();
                result.add(fontName);

                // Drops what was already scanned, so the next indexOf finds the following entry
                // and the loop ends when none is left.
                fontList=fontList.substring(endFontName+1);

            }
        }while(startFontName>=0);
        
        return result;
    }
    
    /**
     * Compared against the font name, the font face name and the file name without extension, and
     * a match on any of the three drops the font from the map on macOS.
     */
    public static String[] listaFontNonVisibiliPerMac={
            "Baghdad",
            "DecoTypeNaskh",
            "DevanagariMT",
            "DevanagariMTBold"
    };
    
    
    
    /**
     * Builds htSystemFontInfos only while it is null, so later calls do nothing until
     * freeSystemFontInfos is called. It first registers the fonts of the given directory, and a
     * failure there is only logged. It then scans every system font directory, plus this directory
     * if it exists, grouping the FontInfos by family, and finally picks DEFAULT_FONT_FAMILY.
     */
    public static void loadSystemFontInfos(RecursiveFileVital dirConFontToRegister){
        String primoFonFamilyNameTrovato=null;
        
        if(htSystemFontInfos==null){
            try{
                registerFonts(dirConFontToRegister);
            }
            catch(Throwable t){
                System.out.println("Errore nella registrazione dei font in "+dirConFontToRegister.getAbsolutePath()+"...proseguo...");
                t.printStackTrace();
            }
            
            Vector<FontInfos[]> results=new Vector<>();
            
            String[] fontRepositoryPaths=FontsUtil.getSystemFontsRepositoryPath(dirConFontToRegister);

            Hashtable<String,Vector<FontInfos>> htSystemFonts=new Hashtable<>();
            for(int i=0;i<fontRepositoryPaths.length;i++){
                // All directories are read before grouping, so the order of the paths decides
                // which family is met first and becomes the fallback default.
                FontInfos[] currentListFonts = getFontInfos(new RecursiveFileVital(fontRepositoryPaths[i]));
                results.add(currentListFonts);
            }
            
            boolean isMac=SystemUtils.isMac();
            
            for(int i=0;i<results.size();i++){
                FontInfos[] currentListFonts=results.get(i);
                for(int j=0;j<currentListFonts.length;j++){
                    // Null entries are files that were skipped or could not be opened by
                    // getFontInfos.
                    if(currentListFonts[j]!=null){
                        String fontFamilyName=currentListFonts[j].font.getFamily();
                        
                        //su mac salto i fonts della lista dei non visibili
                        if(isMac){
                            boolean
                                b1=StringUtilities.isStringInArray(listaFontNonVisibiliPerMac, currentListFonts[j].font.getName(), true),
                                b2=StringUtilities.isStringInArray(listaFontNonVisibiliPerMac, currentListFonts[j].font.getFontName(), true),
                                b3=StringUtilities.isStringInArray(listaFontNonVisibiliPerMac, currentListFonts[j].file.getNameWithoutExtension(), true);
                            if(b1 || b2 || b3) continue;
                        }
                        
                        //per mac rimappo il nome nella family name del sistema
                        if(isMac && !fontFamilyName.endsWith("SansSerif")){
                            // On macOS the family is replaced by the one the graphics environment
                            // reports for the same font name. A null result means the name is
                            // unknown, and the font is left out of the map.
                            fontFamilyName=determinateFamilyNameForMac(fontFamilyName);
                        }
                        
                        if(fontFamilyName!=null){
                            if(htSystemFonts.containsKey(fontFamilyName)){
                                htSystemFonts.get(fontFamilyName).add(currentListFonts[j]);
                            }
                            else{
                                Vector<FontInfos> vecInfosTmp=new Vector<>();
                                vecInfosTmp.add(currentListFonts[j]);
                                // A family seen for the first time gets a new vector; later fonts
                                // of the same family are added to it.
                                htSystemFonts.put(fontFamilyName,vecInfosTmp);
                                //utilizzo come default il 1 font che trovo, preferibilmente Arial
                                if(primoFonFamilyNameTrovato==null){
                                    primoFonFamilyNameTrovato=fontFamilyName;
                                }
                            }           
                        }
                    }
                }
            }
            // Published before the default is chosen, and replaced as a whole rather than filled
            // in place.
            htSystemFontInfos=htSystemFonts;
            
            String[] defaultFontFamilies={
                "Arial",
                "Times New Roman",
                "Arioso",
                "Pristina"
            };
            boolean defaultFontFound=false;
            // The first family in this preference order that is present wins. With none of them
            // present the first family met is used, and that is null if no font was mapped at all.
            for(int i=0;i<defaultFontFamilies.length;i++){
                if(htSystemFonts.containsKey(defaultFontFamilies[i])){
                    DEFAULT_FONT_FAMILY=defaultFontFamilies[i];
                    defaultFontFound=true;
                    break;
                }
            }
            if(!defaultFontFound)DEFAULT_FONT_FAMILY=primoFonFamilyNameTrovato;
            
        }
    }
    
    /*
     * ricava la family a partire dal nome del font,
     * usando i fonts di sistema restituiti da getAllFonts
     * 
     * ritorno null se non riseco a determinare la family
     * 
     */
    public static String determinateFamilyNameForMac(String fontNameFromCreateFont){
        // Filled once from getAllFonts. When two fonts share a name, the later one's family is the
        // one kept.
        if(htSystemFontsAndFamily==null){
            htSystemFontsAndFamily=new Hashtable<>();
            
            Font[] fonts=GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
            for(int i=0;i<fonts.length;i++)
                htSystemFontsAndFamily.put(fonts[i].getName(), fonts[i].getFamily());
        }
        
        return htSystemFontsAndFamily.get(fontNameFromCreateFont);
    }
    
    public static void freeSystemFontInfos() {
        freeSystemFontInfos(true);
    }
    
    /**
     * Dropping the map makes the next loadSystemFontInfos rebuild it. freeMemory chooses whether
     * SystemUtils.freeMemory is also called.
     */
    public static void freeSystemFontInfos(boolean freeMemory) {
        if(htSystemFontInfos!=null){
            htSystemFontInfos.clear();
            htSystemFontInfos=null;
        }
        if(freeMemory)SystemUtils.freeMemory();
    }
    
    public static boolean isSomeFontsRegistered() {
        return someFontsRegistered;
    }
    
    /**
     * Any format or read error is rethrown unchecked. The boolean from registerFont is not
     * checked, so the flag is set even when a font of that name was already registered.
     */
    public static void registerSingleFont(RecursiveFileVital fileToRegister) {
        Font font=null;
        try {
            font = Font.createFont(Font.TRUETYPE_FONT, fileToRegister);
        } catch (FontFormatException ex) {
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        // The wrapper is built only to reach its font field; it is not stored anywhere.
        FontInfos fontInfos=new FontInfos(font, fileToRegister);
        GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(fontInfos.font);
        someFontsRegistered = true;            
    }
    
    /*
     * ritorna il font creato dal file, anche se non è stato registrato
     * 
     */
    public static Font registerSingleFontImproved(File fileToRegister) {
        Font font=null;
        try {
            font = Font.createFont(Font.TRUETYPE_FONT, fileToRegister);
            
            boolean b=GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
            
            if(b){
                System.out.println("Font registrato "+font.getFontName()+"["+fileToRegister.getName()+"]");
                someFontsRegistered = true;
            }

            return font;
        } catch (FontFormatException ex) {
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /*
     * ritorna il font creato dallo stream, anche se non è stato registrato
     * 
     */
    public static Font registerSingleFontImproved(InputStream inputStream){
        Font font=null;
        try {
            font = Font.createFont(Font.TRUETYPE_FONT, inputStream);
            
            boolean b=GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
            
            if(b){
                System.out.println("Font registrato "+font.getFontName());
                someFontsRegistered = true;
            }

            return font;
        } catch (FontFormatException ex) {
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Does nothing when the repository is null or missing. Every font that opened marks the flag,
     * but only successful registrations are logged.
     */
    public static void registerFonts(RecursiveFileVital fontRepository){
        if(fontRepository!=null && fontRepository.exists()){
            FontInfos[] fontsToRegister=FontsUtil.getFontInfos(fontRepository);

            GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
            for(int i=0; i<fontsToRegister.length;i++){
                if(fontsToRegister[i]!=null){
                    boolean b=gEnv.registerFont(fontsToRegister[i].font);
                    if(b)System.out.println("Font registrato: "+fontsToRegister[i].font.getFontName());
                    someFontsRegistered=true;
                }
            }
        }
    }
    
    /*
     * registra i fonts del repository e, su windows,
     * li copia nella directory dei fonts di sistema
     */
    public static boolean registerFontsLatoClientWindows(RecursiveFileVital fontRepository) throws C_Exception{
        boolean fontRegistred=false;

        if(fontRepository!=null && fontRepository.exists()){
            System.out.println("\n***registro fonts...");
            
            FontInfos[] fontsToRegister=FontsUtil.getFontInfos(fontRepository);
            GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
            for(int i=0; i<fontsToRegister.length;i++){
                if(fontsToRegister[i]!=null){
                    boolean registered=gEnv.registerFont(fontsToRegister[i].font);
                    // Fonts that registerFont rejects, for example because they are already
                    // registered, are neither counted nor copied.
                    if(registered){

                        String fontName=fontsToRegister[i].font.getName();
                        String fileName=fontsToRegister[i].file.getName();
                        System.out.println("Registro "+fontName);

                        fontRegistred=true;
                        someFontsRegistered=true;

                        if(SystemUtils.isWindows()){
                            //il file del font lo trascrivo in C:\Windows\Fonts
                            RecursiveFileVital destinationFile=new RecursiveFileVital(
                                    FontsUtil.getSystemFontsRepositoryPath()[0],
                                    fontsToRegister[i].file.getName()
                            );

                            // The old file is deleted so a fresh copy replaces it. If the delete
                            // fails the file still exists, and the copy below is skipped without
                            // an error.
                            if(destinationFile.exists()){
                                //cancello prima il file
                                destinationFile.deleteThis();
                            }

                            if(!destinationFile.exists()){
                                boolean fontCopiato=false;
                                
                                //provo prima la copia tramite il sistema operativo
                                fontsToRegister[i].file.copyThisToByOperatingSystem(destinationFile.getAbsolutePath());
                                // Success is judged by checking that the destination exists, not
                                // by a return value, and the same check is made after the Java
                                // copy.
                                if(destinationFile.exists()){
                                    System.out.println(destinationFile.getAbsolutePath()+" e' stato aggiunto...copy by SO");
                                    fontCopiato=true;
                                }
                                else{
                                    
                                    //altrimenti copio con java, e se non riesce lancio un'eccezione
                                    fontsToRegister[i].file.copyThisTo(destinationFile.getAbsolutePath());
                                    
                                    if(!destinationFile.exists()){
                                        System.out.println("##### Impossibile copiare "+destinationFile.getAbsolutePath());
                                        throw new C_Exception("Impossibile completare l'operazione di import!\nAssicurarsi si eseguire il programma come amministratore.");
                                    }

                                    System.out.println(destinationFile.getAbsolutePath()+" e' stato aggiunto...ATTENZIONE:::copy by JAVA");
                                    fontCopiato=true;
                                    
                                }
                            }                   
                        }
                    }
                }
            }
        }

        return fontRegistred;
    }

    /**
     * One 16-point plain font of the current default family, with a null file, so findFontFiles
     * will never count it as a file.
     */
    public static FontInfos[] getDefaultFontInfos(){
        FontInfos[] result=new FontInfos[1];
        result[0]=new FontInfos(new Font(DEFAULT_FONT_FAMILY,Font.PLAIN,16),null);
        return result;
    }
    
    /**
     * Returns an array as long as the list of files found, where index i belongs to file i.
     * Entries stay null for files that are not .ttf or .otf, are too large, or fail to open, so
     * callers must skip nulls. Opening every file makes this costly on large directories.
     */
    public static FontInfos[] getFontInfos(RecursiveFileVital fontRepository) {
        
        FontInfos[] result=null;

        ArrayList<RecursiveFileVital> fontFilesList=fontRepository.listRecursiveFileRecursively(true);
        result=new FontInfos[fontFilesList.size()];
        for(int i=0; i<fontFilesList.size(); i++){
            
            Font fontTmp=null;
            
            //questi controlli sono per fonts troppo pesanti:
            //600 kb su mac e 1000 kb per .otf
            if(
                (!SystemUtils.isMac() || fontFilesList.get(i).length()<=3*1024*200) &&
                (!fontFilesList.get(i).getName().toLowerCase().endsWith(".otf") || fontFilesList.get(i).length()<=1024000L)
            ){
                if(fontFilesList.get(i).getName().toLowerCase().endsWith(".ttf")
                    || fontFilesList.get(i).getName().toLowerCase().endsWith(".otf")
                ){
                    try {
                        // Format and read errors are swallowed, and the entry simply stays null.
                        fontTmp=Font.createFont(Font.TRUETYPE_FONT, fontFilesList.get(i));
                    } catch (FontFormatException ex) {

                    } catch (IOException ex) {

                    }
                }

                if(fontTmp!=null){
                    result[i]=new FontInfos(fontTmp, fontFilesList.get(i));
                    
                }
                else{
                    result[i]=null;
                }   
            }
        }

        return result;
    }
    
    /**
     * Needs loadSystemFontInfos to have built the map first. Returns the family names sorted in
     * String natural order, which puts uppercase before lowercase.
     */
    public static String [] getAvailablesFontFamilies(){
        Vector<String> vecRes=new Vector<>();
        Enumeration<String> keys = htSystemFontInfos.keys();
        while(keys.hasMoreElements())vecRes.add(keys.nextElement());
        String [] result=new String [vecRes.size()];
        for(int i=0;i<vecRes.size();i++)result[i]=vecRes.get(i);
        Arrays.sort(result);
        return result;
    }
    
    public static RecursiveFileVital [] findFontFiles(String fontFamilyName) {
        return findFontFiles(fontFamilyName,false);
    }
    
     public static RecursiveFileVital [] findFontFiles(String fontFamilyName,boolean printHtSystemFontInfosSeNonTroviIlFont) {
         return findFontFiles(fontFamilyName,htSystemFontInfos,printHtSystemFontInfosSeNonTroviIlFont);
    }
    
    public static RecursiveFileVital [] findFontFiles(String fontFamilyName,Hashtable<String,Vector<FontInfos>> htFontInfos) {
        return findFontFiles(fontFamilyName,htFontInfos,false);
    }
    
    /**
     * Returns null when the map is null or the family is missing. Returns an empty array when the
     * family exists but none of its entries has a file, as with getDefaultFontInfos. A first pass
     * counts the entries with a file so the array can be sized exactly, and a second pass fills it
     * in the same order.
     */
    public static RecursiveFileVital [] findFontFiles(String fontFamilyName,Hashtable<String,Vector<FontInfos>> htFontInfos,boolean printHtSystemFontInfosSeNonTroviIlFont) {
        RecursiveFileVital [] result=null;
        
        if(htFontInfos==null){
            // The exception is created only to print a stack trace of the caller; it is never
            // thrown.
            if(printHtSystemFontInfosSeNonTroviIlFont) new RuntimeException("HtFontInfos is not setted in findFontFiles...").printStackTrace();
            return null;
        }
        
        Vector<FontInfos> fontInfos =htFontInfos.get(fontFamilyName);
        int fontCont=0;
        if(fontInfos!=null){
            for(int i=0;i<fontInfos.size();i++)if(fontInfos.get(i).file!=null)fontCont++;
            
            result=new RecursiveFileVital[fontCont];
            
            int k=0;
            for(int i=0;i<fontInfos.size();i++){
                if(fontInfos.get(i).file!=null){
                    result[k]=fontInfos.get(i).file;
                    k++;
                }
            }
        }
        if(result==null && printHtSystemFontInfosSeNonTroviIlFont) {
            // Printing runs on a separate thread and is started at most once, guarded by
            // ThreadPrintHtFontInfos.alreadyRunned.
            printHtFontInfosWithTread(htFontInfos);
            new RuntimeException("FontFamilyName "+fontFamilyName+"not found in findFontFiles...").printStackTrace();
        }
        return result;
    }
    
    
    public static void printHtFontInfosWithTread() {
        printHtFontInfosWithTread(htSystemFontInfos);
    }
    
    /**
     * Returns at once if the printing thread already ran, and any error while starting it is only
     * printed.
     */
    public static void printHtFontInfosWithTread(Hashtable<String,Vector<FontInfos>> htFontInfos) {
        try {
            if(ThreadPrintHtFontInfos.alreadyRunned){
                return;
            }
            ThreadPrintHtFontInfos t = new ThreadPrintHtFontInfos(htFontInfos);
            t.start();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /**
     * Prints one line per family, as {family
     * Name[(f=grandparent/parent/file),(fontName=...,name=...)...]}. Families come in Hashtable
     * enumeration order, which is not sorted.
     */
    public static void printHtFontInfos(Hashtable<String,Vector<FontInfos>> htFontInfos) {
        if (htFontInfos != null) {
            Enumeration<String> keys = htFontInfos.keys();
            if (keys != null) {
                while (keys.hasMoreElements()) {
                    String currKey = keys.nextElement();
                    Vector<FontInfos> currVectorFontInfos = htFontInfos.get(currKey);
                    if (currVectorFontInfos != null) {
                        String strForCurrVector = "{family " + currKey + "[";
                        for (int i = 0; currVectorFontInfos != null && i < currVectorFontInfos.size(); i++) {
                            FontInfos currFontInfos = currVectorFontInfos.get(i);
                            if (i > 0) {
                                strForCurrVector += ",";
                            }
                            if (currFontInfos.file != null) {
                                String fileRelativePath = "";
                                File parentFile = currFontInfos.file.getParentFile();
                                if (parentFile != null) {
                                    File grandParentFile = parentFile.getParentFile();
                                    if (grandParentFile != null) {
                                        fileRelativePath = grandParentFile.getName() + "/";
                                    }
                                    fileRelativePath += parentFile.getName() + "/";
                                }
                                fileRelativePath += currFontInfos.file.getName();
                                strForCurrVector += "(f=" + fileRelativePath + "),";
                            }
                            if (currFontInfos.font != null) {
                                strForCurrVector += "(fontName=" + currFontInfos.font.getFontName() + ",name=" + currFontInfos.font.getName() + ")";
                            }
                        }
                        strForCurrVector += "]}";
                        System.out.println(strForCurrVector);
                    }
                }
            }
        }
    }

    /**
     * Compares the family of each opened font with the requested name, both lowercased, and
     * returns that font's file. The loop does not stop at a match, so the last matching entry
     * wins. When matchWholeName is false a contained substring is enough. The no-space forms are
     * computed only when ignoreSpaces is set, and they are read only behind that check.
     */
    public static RecursiveFileVital findFontFile(String fontFamily, FontInfos[] fontInfos, boolean matchWholeName, boolean ignoreSpaces){
        RecursiveFileVital result=null;

        if(fontInfos==null){
            return null;
        }

        String nameTmpNoSpaces=null;
        fontFamily=fontFamily.toLowerCase();
        String fontFamilyNoSpaces=null;
        if(ignoreSpaces){
            fontFamilyNoSpaces=fontFamily.replaceAll(" ","");
        }
        for(int i=0; i<fontInfos.length; i++){
            if(fontInfos[i]!=null){
                String nameTmp=fontInfos[i].font.getFamily().toLowerCase();
                if(ignoreSpaces){
                    nameTmpNoSpaces=nameTmp.replaceAll(" ", "");
                }
                if(matchWholeName){
                    // With ignoreSpaces the exact comparison with spaces is still tried, so either
                    // form matching is enough.
                    if((ignoreSpaces && nameTmpNoSpaces.equals(fontFamilyNoSpaces)) || nameTmp.equals(fontFamily)) result=fontInfos[i].file;
                }
                else{
                    //poichè il nome del font può essere con spazio, settare ignoreSpaces a true solo
                    //quando parto da 1 richiesta iniziale...
                    if(
                        (ignoreSpaces && nameTmpNoSpaces.indexOf(fontFamilyNoSpaces)>=0) ||
                        nameTmp.indexOf(fontFamily)>=0
                    ) result=fontInfos[i].file;
                }
            }
        }

        return result;
    }
    
    public static String[] getSystemFontsRepositoryPath(){
        return getSystemFontsRepositoryPath(null);
    }

    /*
     * restituisce le directory dei fonts di sistema,
     * più la directory indicata se esiste
     * 
     */
    public static String[] getSystemFontsRepositoryPath(RecursiveFileVital dirConFontToRegister){
        // Returns the platform font directories, with the given directory added last only when it
        // is non-null and exists. That gives 3 or 4 paths on macOS, 1 or 2 on Windows and 2 or 3
        // on Unix. Index 0 is always the directory the other methods copy into. Any other system
        // throws.
        String [] result;
        
        if(SystemUtils.isMac()){
            int resultSize=3;//Library/Fonts,System/Library/Fonts,users/<username>/Library/Fonts
            
            if(dirConFontToRegister!=null && dirConFontToRegister.exists())resultSize++;
            result=new String[resultSize];
            
            result[0]="/Library/Fonts";
            result[1]="/System/Library/Fonts";
            result[2]=SystemUtils.getUserHome()+"/Library/Fonts";
            
            if(dirConFontToRegister!=null && dirConFontToRegister.exists())result[3]=dirConFontToRegister.getAbsolutePath();
        }
        else if(SystemUtils.isWindows()){
            int resultSize=1;
            if(dirConFontToRegister!=null && dirConFontToRegister.exists())resultSize++;
            result=new String[resultSize];
            
            RecursiveFileVital fdUserHomeDir=new RecursiveFileVital(SystemUtils.getUserHome());
            // The drive is the first two characters of the user home path, so "C:\Users\name"
            // gives "C:" and the result is "C:\windows\fonts".
            String systemDriveLetter=fdUserHomeDir.getAbsolutePath().substring(0,2);
            result[0] = systemDriveLetter + File.separator + WINDOWS_FONTS_PATH_WITHOUT_DRIVE_LETTER;
            
            if(dirConFontToRegister!=null && dirConFontToRegister.exists())result[1]=dirConFontToRegister.getAbsolutePath();
        }        
        else if (SystemUtils.isUnix()) {
            int resultSize=2;
            
            if(dirConFontToRegister!=null && dirConFontToRegister.exists())resultSize++;
            result=new String[resultSize];
            
            result[0]=LINUX_FONTS_PATH;
            result[1]="/usr/share/fonts";
            
            if(dirConFontToRegister!=null && dirConFontToRegister.exists())result[2]=dirConFontToRegister.getAbsolutePath();
        }
        else{
            throw new RuntimeException("sistema operativo non supportato per la gestione dei fonts");
        }
        return result;
    }
    
    /*
     * ritorna la dimensione di un font avendo la dimensione in mm
     * del rettangolo dove comprendere il font....
     * 
     */
    public static int calculateFontSize(int DPI, int heightMM){
        return (int)(heightMM*6.0/(200.0/DPI));
    }
    
    /*
     * ritorna la larghezza del testo avendo a dispisizione un certo font
     * l'unità di misura è quella del font (pixel)
     * 
     */
    public static int calculateTextWidthBasedOnFont(String inputText, String fontName, int fontStyle,int fontSize){
        //Creating the graphicscontext
        BufferedImage bi = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = bi.createGraphics();
        
        //Setting the new font and font metrics
        Font currentFont = new Font(fontName, fontStyle, fontSize);
        
        g2d.setFont(currentFont);
        FontMetrics fm = g2d.getFontMetrics();
        //Getting the needed info
        int stringWidth = fm.stringWidth(inputText);
        // The graphics context is released right after measuring; the image is not needed once the
        // width is known.
        g2d.dispose();
        bi   =null;

        return stringWidth;
    }
    
    /*
     * restituisce un font a partire da un file...
     * 
     */
    public static Font createFontFromFile(String fontDir, String nomeFilePerFont){
        Font font=null;
        try {
            File f=new File (fontDir+"/"+nomeFilePerFont);
            if(f.exists()){
                font = Font.createFont(Font.TRUETYPE_FONT, f);
            }
            else{
                new RuntimeException("Non posso costruire il font:::Impossibile trovare "+f.getAbsolutePath());
            }
        }
        catch(Throwable t){t.printStackTrace();}
        return font;
    }
    
    /*
     * ritorna il nome della family a partire dal nome del file.ttf e dalla diretory
     * dove andare a leggere l'ubicazione...
     * 
     */
    public static String getFontFamilyNameFromFile(String fontDir, String nomeFilePerFont){
        // Returns null whenever createFontFromFile could not build the font.
        Font f=createFontFromFile(fontDir,nomeFilePerFont);
        String result=null;
        if(f!=null){
            result=f.getFamily();
        }
        return result;
    }
}

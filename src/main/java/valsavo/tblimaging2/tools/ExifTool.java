/*
 * Finds the exiftool executable and runs it to copy image metadata from one file into another. The
 * executable path is resolved on the first getEXIF_TOOL_PATH call: relative candidate locations
 * for the current OS are probed, then the optional parent folder, and the result is cached in a
 * static field. The cached value is kept even when no file was found, so setEXIF_TOOL_PARENT_PATH
 * only affects the lookup if it is called before that first call. The copy method builds an
 * exiftool command line, runs it through SystemUtils, and then removes the backup file that
 * exiftool leaves next to the destination.
 */
package valsavo.tblimaging2.tools;

import java.io.File;

import valsavo.utils.SystemUtils;

public class ExifTool {
    /**
     * Optional extra folder, searched last; null means there is no extra folder to try.
     */
    private static String EXIF_TOOL_PARENT_PATH = null;
    /**
     * Cached absolute path of the executable; null until the first lookup, and never recomputed
     * after that.
     */
    private static String EXIF_TOOL_PATH = null;

    private static void setEXIF_TOOL_PATH() {
        File fd = null;
        // The candidates are relative paths, so they resolve against the process working
        // directory; the first one that exists wins, and every later check is skipped.
        if (SystemUtils.isWindows()) {
            fd = new File("dist/lib/exiftool.exe");
            if (!fd.exists()) fd = new File("bin/lib/exif/exiftool.exe");
            if (!fd.exists()) fd = new File("obbin/lib/exif/exiftool.exe");
            if (!fd.exists()) fd = new File("lib/exif/exiftool.exe");
            //verifico se e' nella cartella impostata come parent path:
            if (!fd.exists() && (EXIF_TOOL_PARENT_PATH != null) && new File(EXIF_TOOL_PARENT_PATH).exists()) fd = new File(EXIF_TOOL_PARENT_PATH, "exiftool.exe");
        } else if (SystemUtils.isMac() || SystemUtils.isUnix()) {
            fd = new File("dist/lib/exif_MAC/exiftool");
            if (!fd.exists()) fd = new File("bin/lib/exif/mac_unix/exiftool");
            if (!fd.exists()) fd = new File("obbin/lib/exif/mac_unix/exiftool");
            if (!fd.exists()) fd = new File("lib/exif/mac_unix/exiftool");
            //verifico se e' nella cartella impostata come parent path:
            if (!fd.exists() && (EXIF_TOOL_PARENT_PATH != null) && new File(EXIF_TOOL_PARENT_PATH).exists()) fd = new File(EXIF_TOOL_PARENT_PATH, "mac_unix/exiftool");
            // The chmod 755 makes the found binary executable before it is ever run.
            if (fd.exists()) {
                String[] cmd = new String[3];
                cmd[0] = "chmod";
                cmd[1] = "755";
                cmd[2] = fd.getAbsolutePath();
                SystemUtils.eseguiComando(cmd);
            }
        }
        // Stores the last candidate tried even when it does not exist, so a missing tool is not
        // searched for again on later calls.
        EXIF_TOOL_PATH = fd.getAbsolutePath();
        // Only prints the stack trace; nothing is thrown, and callers still receive the
        // nonexistent path.
        if (!fd.exists()) new RuntimeException("Impossibile trovare Exiftool:" + EXIF_TOOL_PATH).printStackTrace();
    }

    public static String getEXIF_TOOL_PATH() {
        if (EXIF_TOOL_PATH == null) {
            setEXIF_TOOL_PATH();
        }
        return EXIF_TOOL_PATH;
    }

    public static void copyMedataWithExifTool(String filePathDaCuiEstrarreMedata, String destinationImagePath) {
        copyMedataWithExifTool(filePathDaCuiEstrarreMedata, destinationImagePath, false);
    }

    /**
     * Copies all tags from the source into the destination with exiftool's -tagsFromFile; the
     * remaining tag arguments come before the destination path. Any failure is printed and
     * swallowed, so the caller gets no signal. When debug is true, the elapsed time is printed;
     * for example 1234 ms prints "name ->T: 1.234 sec".
     */
    public static void copyMedataWithExifTool(String filePathDaCuiEstrarreMedata, String destinationImagePath, boolean debug) {
        long t1 = 0;
        long t2;
        double timeElapsed;
        long t;
        if (debug) t1 = System.currentTimeMillis();
        String[] cmd = null;
        try {
            cmd = new String[8];
            cmd[0] = getEXIF_TOOL_PATH();
            cmd[1] = "-tagsFromFile";
            cmd[2] = filePathDaCuiEstrarreMedata;
            cmd[3] = "-all:all";
            cmd[4] = "--orientation";
            cmd[5] = "-interopindex";
            cmd[6] = "-icc_profile";
            cmd[7] = destinationImagePath;
            SystemUtils.eseguiScriptWithoutOutput(cmd);
        } catch (Throwable e) {
            System.out.println("Errore nella copia dei metadati per " + filePathDaCuiEstrarreMedata);
            e.printStackTrace();
        } finally {
            //elimino la copia di backup con suffisso _original lasciata da exiftool
            String filePathCopyDestination = destinationImagePath + "_original";
            File f = new File(filePathCopyDestination);
            if (f.exists()) f.delete();
        }
        if (debug) {
            t2 = System.currentTimeMillis();
            t = t2 - t1;
            // The division by 1000. turns milliseconds into seconds as a double, keeping the
            // fraction for the three-decimal format.
            timeElapsed = t / 1000.;
            System.out.println(new File(filePathDaCuiEstrarreMedata).getName() + " ->" + String.format("T: %1$,.3f sec", timeElapsed));
        }
    }

    public static String getEXIF_TOOL_PARENT_PATH() {
        return EXIF_TOOL_PARENT_PATH;
    }

    public static void setEXIF_TOOL_PARENT_PATH(String EXIF_TOOL_PARENT_PATH) {
        ExifTool.EXIF_TOOL_PARENT_PATH = EXIF_TOOL_PARENT_PATH;
    }


}

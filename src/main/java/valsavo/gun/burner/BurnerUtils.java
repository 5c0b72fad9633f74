package valsavo.gun.burner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileSystemView;

import valsavo.utils.SystemUtils;

/**
 * Lists the CD/DVD writers for the burning dialog: the devices as the BurnerManager of the system
 * takes them, or (humanReadable) the names shown in the combo, in the same order.
 */
public class BurnerUtils
{
    /** A line of "cdrecord -scanbus" with a drive: "	0,1,0	  1) 'VENDOR  ' 'MODEL   ' 'REV ' Removable CD-ROM". */
    private static final Pattern SCANBUS = Pattern.compile("^\\s*(\\d+),(\\d+),\\d+\\s+\\d+\\)\\s+'([^']*)'\\s+'([^']*)'.*");

    /**
     * Devices for cdrecord. On Windows the drive letters of the optical drives ("E"); elsewhere
     * "bus,target" of each drive that "cdrecord -scanbus" finds (the manager adds the LUN).
     */
    public static Vector getGenericDevices(boolean humanReadable)
    {
        Vector result = new Vector();
        if (SystemUtils.isWindows())
        {
            File[] drives = getOpticalDrives();
            for (int i = 0; i < drives.length; i++)
            {
                result.add(humanReadable ? getDisplayName(drives[i]) : drives[i].getPath().substring(0, 1));
            }
            return result;
        }
        try
        {
            Process proc = new ProcessBuilder("cdrecord", "-scanbus").redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null)
            {
                Matcher m = SCANBUS.matcher(line);
                if (m.matches())
                {
                    result.add(humanReadable ? (m.group(3).trim() + " " + m.group(4).trim()) : (m.group(1) + "," + m.group(2)));
                }
            }
            reader.close();
            proc.waitFor();
        }
        catch (IOException ex)
        {
            // cdrecord not installed: no devices
            System.out.println("BurnerUtils: cdrecord non disponibile: " + ex.getMessage());
        }
        catch (InterruptedException ex)
        {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /**
     * Devices for Nero (Windows): the root of each optical drive ("E:\"), of which Nero uses the
     * letter. None when Nero is not at neroPath.
     */
    public static Vector getNeroDevices(String neroPath, boolean humanReadable)
    {
        Vector result = new Vector();
        if (neroPath == null || !new File(neroPath).exists())
            return result;
        File[] drives = getOpticalDrives();
        for (int i = 0; i < drives.length; i++)
        {
            result.add(humanReadable ? getDisplayName(drives[i]) : drives[i].getPath());
        }
        return result;
    }

    /** The drives that Windows describes as CD, DVD or BD drives. */
    private static File[] getOpticalDrives()
    {
        Vector<File> drives = new Vector<File>();
        FileSystemView fsv = FileSystemView.getFileSystemView();
        File[] roots = File.listRoots();
        for (int i = 0; roots != null && i < roots.length; i++)
        {
            String type = fsv.getSystemTypeDescription(roots[i]);
            if (type != null && (type.indexOf("CD") >= 0 || type.indexOf("DVD") >= 0 || type.indexOf("BD") >= 0))
            {
                drives.add(roots[i]);
            }
        }
        return drives.toArray(new File[drives.size()]);
    }

    private static String getDisplayName(File drive)
    {
        String name = FileSystemView.getFileSystemView().getSystemDisplayName(drive);
        return (name == null || name.length() == 0) ? drive.getPath() : name;
    }
}

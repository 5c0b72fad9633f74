/*
 * Drives a Linux burner through external commands. createImage4Genius runs mkisofs to write a raw
 * image into a fixed temp file under the user's home, and masterizza then burns that same file
 * with cdrecord, so the image must be built first. The device, the output sink and the paths are
 * static, so every instance and the static image method share the values set by the most recently
 * constructed instance. Commands run in an ExecuteThread whose exit value decides success, while
 * eject and tray load call Runtime.exec directly.
 */
package valsavo.gun.burner;

import java.io.File;

import valsavo.gun.streamUtils.ExecuteThread;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public class BurnerManagerLinux extends ThreadExtended implements BurnerManager{

    /**
     * Static but assigned through instance methods, so a later constructor replaces the device for
     * all instances.
     */
    private static String device = null;
    private static BurnerOutput brnOut = null;
    private static String userHome = System.getProperty("user.home");
    private static String cdImageFile = userHome + "/.vital/geniusburn/temp/cdimage.raw";
    private static String cdImageTempDir = userHome + "/.vital/geniusburn/temp";
    /**
     * Holds only the burn thread started by masterizza; image creation uses its own local thread,
     * so destroyProcess cannot stop mkisofs.
     */
    ExecuteThread th;
    


    public BurnerManagerLinux(String device, BurnerOutput brnOut) {
        setDevice(device);
        this.brnOut = brnOut;
        // Creates the temp directory so mkisofs can write cdImageFile there; the result of mkdirs
        // is not checked.
        new File(cdImageTempDir).mkdirs();
    }

    /**
     * Leaves the static brnOut as it was, possibly set by an earlier instance.
     */
    public BurnerManagerLinux(String device) {
        setDevice(device);
        new File(cdImageTempDir).mkdirs();
    }

    public void setDevice(String device) {
        this.device = device;
    }

    @Override
    public void masterizza(String directoryToBurn,String label, boolean eraseCdRw, boolean realWrite, boolean useDvdMedia) {
        int out=0;
        if (device == null) {
            throw new BurnerManagerException("Errore Settare il device per la masterizzazione");
        }

        // Only the device and realWrite shape the command, and the image burned is always
        // cdImageFile; for device "0,0" with realWrite false it becomes cdrecord dev=0,0,0 -eject
        // -speed=24 -s -dummy followed by the quoted image path.
        String cmd="cdrecord dev=" + device + ",0 -eject -speed=24 -s " + (realWrite ? "" : "-dummy ") + "\"" + cdImageFile + "\"";

        System.out.println("--> CDRECORD comando: " + cmd);
        try {

            if(brnOut != null){
                brnOut.printMessage("Masterizzo il cd "+ label);
                th = new ExecuteThread(cmd,brnOut);
                // Waits for the command to finish before its exit value is read.
                th.join();
            }else{
                th = new ExecuteThread(cmd,false);
                th.join();
            }
            out = th.getExitValue();

        } catch (InterruptedException ex) {
            ex.printStackTrace();
            throw new BurnerManagerException("Errore Burner su Masterizza", ex);
        }

        System.out.println("--> CDRECORD ritorna: "+out);
        // Any non-zero cdrecord exit code is reported as a BurnerManagerException.
        if (out==0){
            System.out.println(" -o- Masterizza OK!");
        }else{
            throw new BurnerManagerException("Errore Burner su Masterizza");
        }
    }

    @Override
    public void eject(){
        try {
            int onfaultEject=1;
            int out=1;
            // Retries with a two-second pause before each attempt until cdrecord exits 0; the
            // counter equals the attempt number, so an 11th failure throws after about 22 seconds
            // of pauses.
            do{
                Thread.sleep(2000);
                Process ej = Runtime.getRuntime().exec("cdrecord dev=" + device + ",0 -eject");
                out = ej.waitFor();
                ej.getInputStream().close();
                ej.getOutputStream().close();
                ej.getErrorStream().close();
                System.out.println("apri carrello"+out);
                if(out!=0 && onfaultEject>10){
                    throw new BurnerManagerException("Errore sulla eject: tutti i tentativi falliti");
                }
                onfaultEject=onfaultEject+1;
            }while(out!=0);
            
        } catch (Exception e) {
            // Also catches the retry-limit exception thrown above and wraps it again.
            throw new BurnerManagerException("Errore sulla eject",e);
        }


    }

    @Override
    public void chiudiCarrello() {
        try {

            Process close = Runtime.getRuntime().exec("cdrecord dev=" + device + ",0  -load");
            int out = close.waitFor();
            System.out.println("chiudi carrello --> " + out);
            // Exit 255 and any other non-zero code pass silently; only 0 raises, and that
            // exception is caught below and just printed, so callers never see it.
            if(out != 255){
                if(out == 0){
                    throw  new BurnerManagerException("Errore su chiudi carrello, presenza di un CD nel lettore..");
            }
        }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the ISO image with mkisofs from <directoryToBurn>/result/THETA 2/tmp_img_folder into
     * cdImageFile. A null directory only prints a message.
     */
    public static void createImage4Genius(String directoryToBurn) {
        int out=0;
        File dir = null;
        if (directoryToBurn != null) {

            dir = new File(cdImageTempDir);

            dir = new File(directoryToBurn);
            // The image source is fixed relative to the given directory, e.g. /data/job becomes
            // /data/job/result/THETA 2/tmp_img_folder.
            File imageFolder = new File(dir.getPath()+"/result/THETA 2/tmp_img_folder/");

            String cmd = "mkisofs -r -l -allow-lowercase -relaxed-filenames -o \"" + cdImageFile + "\" \"" + imageFolder + "\"";
            System.out.println("--> MKISOFS comando: " + cmd);

            try {
                // Reads the static brnOut, so messages go to the sink of the last instance
                // constructed with one.
                if(brnOut != null){
                    brnOut.printMessage("Creo l'immagine per il cd "+directoryToBurn);
                    ExecuteThread th = new ExecuteThread(cmd,brnOut);
                    th.join();
                    out = th.getExitValue();
                }else{
                    ExecuteThread th = new ExecuteThread(cmd,false);
                    th.join();
                    out = th.getExitValue();
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                throw new BurnerManagerException("Errore Burner su CreaImmagine");
            }

            // A non-zero mkisofs exit raises the same message text that masterizza uses.
            if (out != 0) {
                throw new BurnerManagerException("Errore Burner su Masterizza");
            }else{
                System.out.println(" -o- Create Image OK!");
            }
        }else{
            System.out.println("ERRORE Directory name: "+directoryToBurn);
        }

    }

    /**
     * This overload, setParameters and main always throw UnsupportedOperationException, so the
     * class works only through the parameterised masterizza.
     */
    @Override
    public void masterizza() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setParameters(String directoryToBurn, String label, boolean eraseCdRw, boolean realWrite, boolean useDvdMedia) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void destroyProcess(){
        // Stays null until masterizza has started a burn.
        if(th!= null){
            th.destroyProcess();
        }
    }
}

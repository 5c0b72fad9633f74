/*
 * Burns a directory to an optical disc by running external programs and turning their text output
 * into listener messages. masterizza builds the command arrays, then masterizzaConIso runs mkisofs
 * into a temporary ISO file and, only if mkisofs exits with zero, runs the chosen burner program
 * on that file. Each process stream gets its own helper thread that is handed this object as its
 * WriterOutput. The callbacks writeString, writeCompleted and writeError pick a case by the
 * thread's name and update the shared flags burnfailed, errorOnFiles and quite. destroyProcess can
 * stop a run from another thread through the dvdburnProcess and mkisofsProcess fields, and main()
 * burns with the values stored by setParameters.
 */
package valsavo.gun.burner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import valsavo.gun.streamUtils.MyInputStream;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.thread.WriterOutput;
import valsavo.thread.WriterThread;
import valsavo.thread.WriterThreadLineBuffered;

/**
 *
 * @usage :
 * setCdrecordPath(cdrecordPath);
 * setMkisofsPath(mkisofsPath);
 * masterizza(dirToBurn, realWrite, useDvd);
*/

public class BurnerManagerCDRecord extends ThreadExtended  implements BurnerManager, WriterOutput {

    /**
     * Starts with a backslash, so on Windows it names a file at the root of the current drive; it
     * receives mkisofs output, is passed to the burner and is deleted after each run.
     */
    private static final String PATH_ISO_TMP = "\\tmp.iso";
    /**
     * Helper thread names: the callbacks choose their branch by comparing t.getName() with these
     * constants, so a thread name and its branch must change together.
     */
    private static final String NOME_MKISOFS_ERROR = "MKISOFS ERR";
    private static final String NOME_CDRECORD_ERROR = "CDRECORD ERR";
    private static final String NOME_CDRECORD_OUTPUT = "CDRECORD OUT";
    private static final String NOME_DVDBURN_ERROR = "DVDBURN ERR";
    private static final String NOME_DVDBURN_OUTPUT = "DVDBURN OUT";
    private static final String NOME_BURNING_PIPE = "BURNING";
    private static final String NOME_WRITING_ISO = "WRITING ISO";

    /**
     * Each instance keeps its own device, listener, tool paths and burn state. The constructor
     * and setters set them for this instance only.
     */
    private boolean useDvd = true;
    /**
     * Set to false at the start of masterizza and to true just before the burner starts; only a
     * burner output line reporting success sets it back to false.
     */
    private boolean burnfailed = true;
    /**
     * Set to true by the first mkisofs line about missing or busy input; while false, a "No such
     * file or directory" line is treated as an input error.
     */
    private boolean errorOnFiles = true;
    /**
     * While true, writeString only prints and writeCompleted and writeError send nothing; branches
     * set it after sending their own failure message, so later lines add no more messages.
     */
    private boolean quite = true;
    /**
     * Passed to cdrecord as -dev= and, lower-cased, as the drive argument of dvdburn and cdburn.
     */
    private String device;
    /**
     * Set only through setCdrecordPath; eject and chiudiCarrello put it first in their command, so
     * it must be set before they are called.
     */
    private String cdrPath = null;
    private String mkisofsPath = null;
    private String dvdburnPath = null;
    private String cdburnPath = null;
    /**
     * Kept as a field because isPercentageThread and the cdrecord output branch of writeString
     * compare against it; each run replaces it with a new thread.
     */
    private WriterThreadLineBuffered mkisofsErrThr;
    private BMCDRListener burnerListener = null;
    private String dirToBurn;
    /**
     * Passed as text in "-speed=" for cdrecord and after "-speed" for cdburn.
     */
    private String defSpeed = "24";
    private boolean realWrite = true;

    /**
     * Each tool path is the first of three relative locations that exists, checked in the order
     * dist/lib, lib, bin/lib against the working directory; if none exists, the path stays null.
     */
    public BurnerManagerCDRecord(String device, BMCDRListener burnerListener) {
        this.device = device;
        this.burnerListener = burnerListener;

        if (new File("dist/lib/mkisofs.exe").exists()) {
            mkisofsPath = "dist/lib/mkisofs.exe";
        } else if (new File("lib/mkisofs.exe").exists()) {
            mkisofsPath = "lib/mkisofs.exe";
        } else if (new File("bin/lib/mkisofs.exe").exists()) {
            mkisofsPath = "bin/lib/mkisofs.exe";
        }

        if (new File("dist/lib/dvdburn.exe").exists()) {
            dvdburnPath = "dist/lib/dvdburn.exe";
        } else if (new File("lib/dvdburn.exe").exists()) {
            dvdburnPath = "lib/dvdburn.exe";
        } else if (new File("bin/lib/dvdburn.exe").exists()) {
            dvdburnPath = "bin/lib/dvdburn.exe";
        }

        if (new File("dist/lib/cdburn.exe").exists()) {
            cdburnPath = "dist/lib/cdburn.exe";
        } else if (new File("lib/cdburn.exe").exists()) {
            cdburnPath = "lib/cdburn.exe";
        } else if (new File("bin/lib/cdburn.exe").exists()) {
            cdburnPath = "bin/lib/cdburn.exe";
        }
    }

    public void setCdrecordPath(String cdrPath) {
        this.cdrPath = cdrPath;
    }

    public void setMkisofsPath(String mkisofsPath) {
        this.mkisofsPath = mkisofsPath;
    }

    /**
     * Burns with the default speed by delegating to the four-argument form.
     */
    public void masterizza(String directoryToBurn, String label, boolean eraseCdRw, boolean realWrite, boolean useDvdMedia) {
        masterizza(directoryToBurn, realWrite, defSpeed, useDvdMedia);
    }

    public void masterizza(String directoryToBurn, boolean realWrite, boolean useDvdMedia) {
        masterizza(directoryToBurn, realWrite, defSpeed, useDvdMedia);
    }

    public void masterizza(String directoryToBurn, boolean realWrite, String speed, boolean useDvdMedia) {
        // Clearing the flags lets this run's callbacks send messages again after an earlier run
        // left quite or burnfailed set.
        this.burnfailed = false;
        this.errorOnFiles = false;
        this.quite = false;

        // Throws only when both paths are null; the listener, if any, is told before the exception
        // leaves.
        if ((cdrPath == null) && (mkisofsPath == null)) {
            if (burnerListener != null) {
                burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, "Mancano i path per cdrecord o mkisofs");
            }
            throw new RuntimeException("Mancano i path per cdrecord o mkisofs");
        }

        // No output file option is given, so mkisofs writes the image to standard output;
        // masterizzaConIso copies that stream into the ISO file. The directory is wrapped in
        // double quotes.
        String[] cmdMkisofs = {mkisofsPath, "-r", "-l",
                    "-allow-lowercase", "-relaxed-filenames",
                    "-J", "-R", "\"" + directoryToBurn + "\""
                    };

        // The final "-" makes cdrecord read data from standard input. When realWrite is false the
        // array holds -dummy, otherwise that slot is an empty string.
        String[] cmdCdrecord = {cdrPath, "-dev=" + device,
                    "-eject", "-speed=" + speed, realWrite ? "" : "-dummy",
                    "gracetime=1", "-s",
                    "-ignsize", "-overburn", "driveropts=burnfree",
                    "-data", "-"
                    };

        // per dvdburn e cdburn
        String deviceLetter = device.toLowerCase();
        // A bare drive letter gets a colon, for example "E" becomes "e:"; a value such as "e:" is
        // left as it is.
        if (deviceLetter.length() == 1) {
            deviceLetter = deviceLetter + ":";
        }
        // Both burner commands take the drive and the temporary ISO path; only cdburn also gets
        // the speed.
        String cmdDvdburn[] = {dvdburnPath, deviceLetter, PATH_ISO_TMP};
        String cmdCdburn[] = {cdburnPath, deviceLetter, PATH_ISO_TMP, "-speed", speed};

        // The burner is chosen from the useDvdMedia argument.
        if (useDvdMedia) {
            masterizzaConIso(cmdMkisofs, cmdDvdburn, PATH_ISO_TMP);
        } else {
            masterizzaConIso(cmdMkisofs, cmdCdburn, PATH_ISO_TMP);
        }
    }

    /**
     * Opens the tray through cdrecord's -eject and blocks until the command closes its standard
     * output.
     */
    public void eject() {
        String[] cmd = {cdrPath, "-dev=" + device, "-eject"};
        eseguiComando(cmd);
    }

    /**
     * Loads the disc through cdrecord's -load and, like eject, blocks until the command finishes
     * writing.
     */
    public void chiudiCarrello() {
        String[] cmd = {cdrPath, "-dev=" + device, "-load"};
        eseguiComando(cmd);
    }

    /**
     * Reads standard output up to end of stream, so the call returns only once the command has
     * closed it; standard error is not read. An IOException from starting or reading becomes a
     * RuntimeException.
     */
    private void eseguiComando(String[] cmd) {
        try {
            Process proc = Runtime.getRuntime().exec(cmd, null);
            int c;
            MyInputStream charIn = new MyInputStream(proc.getInputStream());
            while ((c = charIn.readChar()) != -1) {
                // consuma l'output del comando fino alla fine
            }
            charIn.close();
        } catch (IOException ex) {
            throw new RuntimeException("Errore Esecuzione Comando");
        }
    }

    /**
     * Streams mkisofs output straight into cdrecord's standard input with no ISO file; three
     * helper threads filter the error streams and cdrecord output while a fourth copies the data.
     */
    private void masterizzaCdInPipe(String[] mkisofsCommand, String[] cdrecordCommand) {

        Process cdrecord = null;
        Process mkisofs = null;

        try {

            mkisofs = Runtime.getRuntime().exec(mkisofsCommand, null);
            cdrecord = Runtime.getRuntime().exec(cdrecordCommand, null);

            // filtro sugli errori di mkisofs
            InputStream mkisofsErrIn = new BufferedInputStream(mkisofs.getErrorStream());
            mkisofsErrThr = new WriterThreadLineBuffered(mkisofsErrIn, this);
            mkisofsErrThr.setName(NOME_MKISOFS_ERROR);
            mkisofsErrThr.start();

            // filtro sugli errori di cdrecord
            InputStream cdrecordErrIn = new BufferedInputStream(cdrecord.getErrorStream());
            WriterThreadLineBuffered cdrecordErrThr = new WriterThreadLineBuffered(cdrecordErrIn, this);
            cdrecordErrThr.setName(NOME_CDRECORD_ERROR);
            cdrecordErrThr.start();

            // filtro sull'output di cdrecord
            InputStream cdrecordIn = new BufferedInputStream(cdrecord.getInputStream());
            WriterThreadLineBuffered cdrecordInThr = new WriterThreadLineBuffered(cdrecordIn, this);
            cdrecordInThr.setName(NOME_CDRECORD_OUTPUT);
            cdrecordInThr.start();

            // pipe tra mkisofs e cdrecord
            InputStream mkisofsIn = mkisofs.getInputStream();
            OutputStream cdrecordOut = cdrecord.getOutputStream();
            WriterThread burningThr = new WriterThread(mkisofsIn, cdrecordOut, this);
            burningThr.setName(NOME_BURNING_PIPE);
            burningThr.start();

            // After the copy ends, cdrecord's input is closed so cdrecord sees the end of the
            // data.
            burningThr.join();
            cdrecordOut.close();

            // If cdrecord has exited while mkisofs still runs, mkisofs is stopped and the failure
            // is reported under the cdrecord error thread's name.
            if (!isProcessRunning(cdrecord) && isProcessRunning(mkisofs)) {
                mkisofs.destroy();
                writeError(cdrecordErrThr);
            }

            // If mkisofs has ended first, a non-zero exit stops cdrecord and reports a mkisofs
            // error; a zero exit waits for cdrecord and then reports completion.
            if (isProcessRunning(cdrecord) && !isProcessRunning(mkisofs)) {

                if (mkisofs.exitValue() != 0) {
                    cdrecord.destroy();
                    writeError(mkisofsErrThr);
                } else {
                    cdrecord.waitFor();
                    writeCompleted(this);
                }
            }

            mkisofsErrThr.join();
            if (mkisofsErrThr.isAlive()) {
            }

            cdrecordErrThr.join();
            if (cdrecordErrThr.isAlive()) {
            }

            cdrecordInThr.join();
            if (cdrecordInThr.isAlive()) {
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Both processes are destroyed on every path, including after a caught Throwable.
        if (cdrecord != null) {
            cdrecord.destroy();
        }

        if (mkisofs != null) {
            mkisofs.destroy();
        }
    }

    /**
     * Package-visible so destroyProcess can reach them; each is non-null only while its process
     * belongs to a running masterizzaConIso call.
     */
    Process dvdburnProcess = null;
    Process mkisofsProcess = null;

    /**
     * Two phases: mkisofs writes the whole image into isoToBurnPath, then the burner command is
     * run on that file, with both phases blocking the calling thread.
     */
    private void masterizzaConIso(String[] mkisofsCommand, String[] burnCommand, String isoToBurnPath) {

        File fdIso = new File(isoToBurnPath);


        try {

            if (burnerListener != null) {
                burnerListener.infoMessage(burnerListener.INF_PREPARAZIONE_FILES, "Preparazione dei files in corso...");
            }

            mkisofsProcess = Runtime.getRuntime().exec(mkisofsCommand, null);

            // filtro sugli errori di mkisofs
            mkisofsErrThr = new WriterThreadLineBuffered(new BufferedInputStream(mkisofsProcess.getErrorStream()), this);
            mkisofsErrThr.setName(NOME_MKISOFS_ERROR);
            mkisofsErrThr.start();

            // copia dell'output di mkisofs su iso
            InputStream mkisofsIn = mkisofsProcess.getInputStream();
            OutputStream fileIsoOut = new FileOutputStream(fdIso);
            WriterThread isobuildThr = new WriterThread(mkisofsIn, fileIsoOut, this);
            isobuildThr.setName(NOME_WRITING_ISO);
            isobuildThr.start();

            // Order matters: the copy thread finishes and the file is closed before the burner can
            // read it, and the error thread is joined before waitFor so every mkisofs line is
            // handled first.
            isobuildThr.join();
            fileIsoOut.close();
            mkisofsErrThr.join();
            mkisofsProcess.waitFor();

            // A non-zero exit is reported under the mkisofs error thread's name, which makes
            // writeError send a failure and set burnfailed; the burner is then never started.
            if (mkisofsProcess.exitValue() != 0) {
                writeError(mkisofsErrThr);
            } else {
                // Cleared so the finally block does not destroy a process that has already ended.
                mkisofsProcess = null;

                if (burnerListener != null) {
                    burnerListener.percentageMessage(burnerListener.PRC_PERCENTUALE, "0%");
                }

                // The run counts as failed until a burner output line containing "success:" or
                // "finished writing" clears this flag in writeString.
                this.burnfailed = true;
                dvdburnProcess = Runtime.getRuntime().exec(burnCommand, null);

                // filtro sugli errori del programma di masterizzazione
                WriterThreadLineBuffered dvdburnErrThr = new WriterThreadLineBuffered(new BufferedInputStream(dvdburnProcess.getErrorStream()), this);
                dvdburnErrThr.setName(NOME_DVDBURN_ERROR);
                dvdburnErrThr.start();

                // filtro sull'output del programma di masterizzazione
                WriterThreadLineBuffered dvdburnInThr = new WriterThreadLineBuffered(new BufferedInputStream(dvdburnProcess.getInputStream()), this);
                dvdburnInThr.setName(NOME_DVDBURN_OUTPUT);
                dvdburnInThr.start();

                // Both reader threads are joined before the exit code is read, so every burner
                // line has passed through writeString first.
                dvdburnInThr.join();
                dvdburnErrThr.join();

                // A local copy is used because destroyProcess on another thread may set the field
                // to null meanwhile.
                Process burnProc = dvdburnProcess;
                if (burnProc != null) {
                    // A non-zero exit is reported under the burner output thread's name, which
                    // writeError turns into a failure message.
                    if (burnProc.waitFor() != 0) {
                        writeError(dvdburnInThr);
                    }
                }

                dvdburnProcess = null;
            }

        } catch (Throwable t) {
            // Any Throwable, an interrupted join or waitFor included, marks the run failed; the
            // listener hears of it only if no failure message has been sent yet.
            t.printStackTrace();
            burnfailed = true;
            if (!quite && burnerListener != null) {
                burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, "masterizzazione fallita");
            }
        }finally{
            // Whatever process is still referenced, after an exception or between its start and
            // the clearing of its field, is destroyed here.
            if (dvdburnProcess != null) {
                dvdburnProcess.destroy();
            }

            if (mkisofsProcess != null) {
                mkisofsProcess.destroy();
            }
            dvdburnProcess = null;
            mkisofsProcess = null;
        }

        // The ISO file is deleted after success and after failure alike.
        fdIso.delete();
    }

    /**
     * Process.exitValue throws IllegalThreadStateException while the process has not ended, so the
     * catch means still running.
     */
    private boolean isProcessRunning(Process p) {
        try {
            p.exitValue();
            return false;
        } catch (IllegalThreadStateException t) {
            return true;
        }
    }

    /**
     * True only when t is the current mkisofs error thread; false for null or any other thread.
     */
    public boolean isPercentageThread(ThreadExtended t) {
        if ((t != null) && (mkisofsErrThr != null)) {
            if (t == mkisofsErrThr) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
        masterizza(dirToBurn, realWrite, defSpeed, useDvd);
    }

    /**
     * Every line is printed to standard output, even when quite is set; listener messages follow
     * only when quite is false.
     */
    public void writeString(ThreadExtended t, String someString) {

        System.out.println(someString);

        if (!quite) {

            // Unlike masterizza, the branches below call burnerListener with no null check, so a
            // listener is needed whenever quite is false.
            burnerListener.infoMessage(burnerListener.INF_MESSAGIO_GENERICO, t.getName() + " : " + someString);

            if (t.getName().equals(NOME_DVDBURN_OUTPUT)) {

                // Checks run in order and only the first match acts, so disc reinsertion errors
                // are dropped before any other test.
                if (someString.startsWith("Error reinserting disc") || someString.startsWith("Error ejecting/reinserting disc")) {
                    // errori di reinserimento del disco ignorati
                } else if (someString.indexOf("Unable to lock the volume for exclusive access") >= 0) {
                    burnerListener.errorMessage(burnerListener.ERR_PERRIFERICA_NON_ACCESSIBILE, "La periferica è in uso da un altro programma (ad es. Media Player) oppure la lettera indicata come masterizzatore non è corretta");
                    burnfailed = true;
                } else if (someString.indexOf("Error verifying blank media") >= 0) {
                    burnerListener.errorMessage(burnerListener.ERR_PERRIFERICA_NON_VALIDA, "Verificare che il cd sia VUOTO e che la LETTERA del masterizzatore sia settata correttamente");
                    burnfailed = true;
                } else if (someString.indexOf("Error verifying next writable address") >= 0 || someString.indexOf("Media is unknown type") >= 0) {
                    // CD presenta una sessione, ovvero non è vuoto
                    burnerListener.errorMessage(burnerListener.ERR_PERRIFERICA_NON_VALIDA, "SUPPORTO NON VALIDO, verificare di aver inserito un CD/DVD VUOTO e compatibile con la selezione");
                    burnfailed = true;
                } else if (someString.toLowerCase().startsWith("success:") || someString.toLowerCase().indexOf("finished writing") >= 0) {
                    // informazioni
                    this.burnfailed = false;
                } else if (someString.contains("%")) {
                    // Takes the five characters before '%' plus the '%' and trims them. For
                    // example, "Burn 45.3%" has '%' at index 9, so substring(4,10) is " 45.3%" and
                    // the result is "45.3%". With fewer than five characters before '%', all of
                    // them are taken.
                    int posPerc = someString.indexOf("%");
                    String strPercentage = someString.substring(Math.max(0, posPerc - 5), posPerc + 1).trim();

                    // Any "100" in the extracted text, as in "100%", sends the disc-closing notice
                    // before the percentage itself.
                    if (strPercentage.indexOf("100") >= 0) {
                        burnerListener.infoMessage(burnerListener.INF_CHIUSURA_CD, "Chiusura del CD/DVD in corso, l'operazione potrebbe richiedere alcuni minuti....");
                    }

                    burnerListener.percentageMessage(burnerListener.PRC_PERCENTUALE, strPercentage);
                }
            } else if (t.getName().equals(NOME_CDRECORD_ERROR)) {

                // inserire un CD o un DVD
                if (someString.contains("Cannot load media.")) {
                    burnerListener.errorMessage(burnerListener.ERR_SUPPORTO_MANCANTE, "impossibile caricare il cdrom");
                    burnfailed = true;
                    // CD già presente
                } else if (someString.contains("Cannot get next writable address")) {
                    burnerListener.errorMessage(burnerListener.ERR_SESSIONI_PREESISTENTI, "il cdrom contiene sessioni");
                    burnfailed = true;
                    // Driver non adatto a DVD
                } else if (someString.contains("DVD-RW support code is missing")) {
                    burnerListener.errorMessage(burnerListener.ERR_SUPPORTO_NON_VALIDO, "il programma non supporta i dvd");
                    burnfailed = true;
                    quite = true;
                    burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, "masterizzazione fallita");
                } else if (someString.contains("logical unit communication crc error") || someString.contains("Input/Output error") || someString.contains("faio_wait_on_buffer for writer timed out")) {
                    // Input/outputs error
                    this.burnfailed = true;
                    quite = true;
                    burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, "masterizzazione fallita");
                }
            } else if (t.getName().equals(NOME_MKISOFS_ERROR)) {

                // File da masterizzare non validi
                if (someString.contains("Device or resource busy. cannot open")
                        || (someString.contains("No such file or directory") && !this.errorOnFiles)) {

                    // Sets errorOnFiles and quite, so later missing-file lines and other callbacks
                    // send no further messages.
                    burnerListener.errorMessage(burnerListener.ERR_INPUT_FILES, "file da masterizzare non validi");
                    this.burnfailed = true;
                    this.errorOnFiles = true;
                    quite = true;
                    burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, "masterizzazione fallita");
                // Percentuale
                } else if (someString.contains("%")) {
                    // Takes the first three characters and adds '%', so a line beginning " 45.67"
                    // gives " 45%".
                    burnerListener.percentageMessage(burnerListener.PRC_PERCENTUALE, someString.substring(0, 3) + "%");
                }
            } else if (t.getName().equals(NOME_CDRECORD_OUTPUT)) {

                // Inizio scrittura
                if (someString.contains("Starting to write CD/DVD") && mkisofsErrThr.isAlive() && !this.burnfailed) {
                    burnerListener.infoMessage(burnerListener.INF_INIZIO_SCRITTURA, "inizio la scrittura sul disco");
                    burnerListener.percentageMessage(burnerListener.PRC_PERCENTUALE, " 0%");
                }
            }
        }
    }

    /**
     * Chooses the final message by the finished thread's name; a burner output thread reports
     * success only when neither burnfailed nor errorOnFiles is set, and failure otherwise.
     */
    public void writeCompleted(ThreadExtended t) {

        if (!quite) {

            if (t.getName().equals(NOME_CDRECORD_ERROR)) {

                if (!this.burnfailed && !this.errorOnFiles) {
                    burnerListener.infoMessage(burnerListener.INF_MASTERIZZAZIONE_TERMINATA, "masterizzazione terminata con successo");
                }
            } else if (t.getName().equals(NOME_MKISOFS_ERROR)) {
                if (!burnfailed && !this.errorOnFiles) {
                    burnerListener.infoMessage(burnerListener.INF_INIZIO_SCRITTURA, "Scrittura in corso...");
                }
            } else if (t.getName().equals(NOME_CDRECORD_OUTPUT)) {
                // Fails only when both flags are set, that is after a mkisofs input error.
                if (this.burnfailed && this.errorOnFiles) {
                    burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, "masterizzazione fallita");
                }
            } else if (t.getName().equals(NOME_DVDBURN_OUTPUT)) {
                if (!burnfailed && !this.errorOnFiles) {
                    burnerListener.infoMessage(burnerListener.INF_MASTERIZZAZIONE_TERMINATA, "masterizzazione terminata con successo");
                } else {
                    burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, "masterizzazione fallita");
                }
            }
        }
    }

    /**
     * Acts only for the pipe thread, the cdrecord error thread, the mkisofs error thread and the
     * burner output thread. Any other thread name produces nothing.
     */
    public void writeError(ThreadExtended t) {
        if (!quite) {
            if (t.getName().equals(NOME_BURNING_PIPE)) {
                burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, t.getName() + " masterizzazione fallita");
                burnfailed = true;
            } else if (t.getName().equals(NOME_CDRECORD_ERROR)) {
                // A cdrecord error thread is reported only after a failure or an input error has
                // already been recorded.
                if (burnfailed || this.errorOnFiles) {
                    burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, t.getName() + " masterizzazione fallita");
                }
            } else if (t.getName().equals(NOME_MKISOFS_ERROR) || t.getName().equals(NOME_DVDBURN_OUTPUT)) {
                // masterizzaConIso uses these two names for non-zero exits of mkisofs and of the
                // burner.
                burnerListener.errorMessage(burnerListener.ERR_MASTERIZZAZIONE_FALLITA, t.getName() + " masterizzazione fallita");
                burnfailed = true;
            }
        }
    }

    /**
     * Byte counts from the helper threads are ignored.
     */
    public void writeDataSizeWrited(ThreadExtended t, int someData) {
    }

    /**
     * Stores the directory, realWrite and useDvdMedia for main(); label and eraseCdRw are not
     * kept.
     */
    public void setParameters(String directoryToBurn, String label, boolean eraseCdRw, boolean realWrite, boolean useDvdMedia) {
        this.dirToBurn = directoryToBurn;
        this.realWrite = realWrite;
        this.useDvd = useDvdMedia;
    }

    /**
     * Always throws; burning goes through the argument forms or main().
     */
    public void masterizza() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Can be called from another thread during masterizzaConIso; clearing the fields keeps that
     * method's finally block and any second call from destroying the same process again.
     */
    public void destroyProcess() {
        if( dvdburnProcess!=null ){
            dvdburnProcess.destroy();
            dvdburnProcess = null;
        }
        if( mkisofsProcess!=null ){
            mkisofsProcess.destroy();
            mkisofsProcess = null;
        }
    }
}

package valsavo.gun.burner;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Vector;

import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.thread.WriterOutput;
import valsavo.thread.WriterThreadLineBuffered;

/**
 * Runs the Nero command line and reads its stdout through WriterThreadLineBuffered, which calls
 * writeString once per line. Progress and errors reach the listener from there.
 */
public class BurnerManagerNeroWin32 extends ThreadExtended implements BurnerManager, WriterOutput {

    private static final String NOME_NERO_OUT = "NERO OUT";
    private static final String NOME_NERO_ERR = "NERO ERR";
    private static final String SPEED_DEFAULT_CD = "16";
    private static final String SPEED_DEFAULT_DVD = "2";
    /**
     * These static fields are shared by all instances, including the error flag set while parsing
     * output.
     */
    private static String device = null;
    private static BMCDRListener burnerListener;
    private static String neroPath;
    private static boolean errorOccurred;
    private String directoryToBurn = null;
    private String label = null;
    private String speed = null; // velocità di scrittura
    private boolean eraseCdRw = false;
    private boolean realWrite = true;
    private boolean useDvdMedia = false;
    Process burnProcess;

    /**
     * Costruttore della classe
     *
     * @param device stringa rappresentante il percorso del device hardware da
     * utilizzare
     * @param brnOut listener per lo scambio di messaggi da e per
     * l'applicazione
     * @param neroPath stringa rappresentante il percorso del comando di
     * scrittura
     */
    public BurnerManagerNeroWin32(String device, BMCDRListener brnOut, String neroPath) {
        setDevice(device); // device di lettura scrittura del dvd 
        this.neroPath = neroPath;
        this.burnerListener = brnOut;
    }

    /**
     * imposta il device di scrittura
     *
     * @param device
     */
    private void setDevice(String device) {
        this.device = device;
    }

    /**
     * Method that sets the parameters for the writer process
     *
     * @param directoryToBurn
     * @param label
     * @param eraseCdRw
     * @param realWrite if true, execute real write, if false just the
     * "simulation"
     */
    @Override
    public void setParameters(String directoryToBurn,
            String label,
            boolean eraseCdRw,
            boolean realWrite,
            boolean useDvdMedia) {
        this.directoryToBurn = directoryToBurn;
        this.label = label;
        this.eraseCdRw = eraseCdRw;
        this.realWrite = realWrite;
        this.useDvdMedia = useDvdMedia;
    }

    @Override
    public void masterizza(String directoryToBurn, String label, boolean eraseCdRw, boolean realWrite, boolean useDvdMedia) {
        setParameters(directoryToBurn,
                label,
                eraseCdRw,
                realWrite,
                useDvdMedia);

        masterizza();
    }

    /**
     * Masterizza l'immagine del disco <br><br> In caso di errore ritorna un
     * BurnerManagerException. <br>
     *
     * @see valsavo.gun.burner.BurnerManagerException
     */
    @Override
    public void masterizza() {
        Vector<String> arrayParametriAggiuntivi = new Vector<String>();

        // The default is chosen only when speed is empty. After the first call it keeps that value
        // even if useDvdMedia changes later.
        if (speed == null || speed.length() == 0) {
            // imposta la velocità di write a default
            if (useDvdMedia) {
                speed = SPEED_DEFAULT_DVD;
            } else {
                speed = SPEED_DEFAULT_CD;
            }
        }

        if (device == null) {
            throw new BurnerManagerException("Errore: Settare il device per la masterizzazione");
        }

        // The drive name is the first character of device; for example "E:\" gives "E". The label
        // must follow --iso directly.
        String[] baseCmd = {neroPath,
            "--write",
            "--drivename", device.substring(0, 1),
            "--speed", speed,
            "--underrun_prot",
            "--recursive", "--iso",
            label,
            "--create_iso_fs",
            "\"" + directoryToBurn + "\"",
            "--recursive",
            "--close_session",
            "--nero_log_timestamp",
            "--no_user_interaction",
            "--detect_non_empty_cdrw",
            "--no_error_log"};

        // Cleared so a failure from an earlier burn does not fail this one; writeString sets it on
        // an "ERROR:" line.
        errorOccurred = false;

        if (eraseCdRw) {
        }
        // As setParameters documents, leaving out --real runs only the simulation.
        if (realWrite) {
            arrayParametriAggiuntivi.add("--real");
        }
        if (useDvdMedia) {
            arrayParametriAggiuntivi.add("--dvd");
        }

        // The 18 base arguments come first and the optional flags follow in order, so with both
        // flags cmd has 20 entries.
        String[] cmd = new String[baseCmd.length + arrayParametriAggiuntivi.size()];
        for (int i = 0; i < baseCmd.length; i++) {
            cmd[i] = baseCmd[i];
        }

        for (int i = 0; i < arrayParametriAggiuntivi.size(); i++) {
            cmd[baseCmd.length + i] = arrayParametriAggiuntivi.get(i);
        }
        try {
            eseguiMasterizzazione(cmd, label);

            // Set by writeString on the output thread; it is read only after eseguiMasterizzazione
            // has joined that thread.
            if (errorOccurred) {
                throw new BurnerManagerException("Errore Masterizzazione cd.. \"" + label + "\"");
            }

        } catch (IOException ex) {
            throw new BurnerManagerException("Errore Burner su Masterizza");
        }

    }

    @Override
    public void eject() {
        try {
            int onfaultEject = 1;
            int out = 1;
            // Retries only while the exit code is 1; any other nonzero code ends the loop without
            // an error. Runs at most 11 times, 2 s apart.
            do {
                Thread.sleep(2000);
                String ejcmd = neroPath + " --eject --drivename " + (device.substring(0, 1));
                Process ej = Runtime.getRuntime().exec(ejcmd);
                out = ej.waitFor();
                if (out == 1 && onfaultEject > 10) {
                    throw new BurnerManagerException("Errore sulla eject: tutti i tentativi falliti");
                }
                onfaultEject = onfaultEject + 1;
            } while (out == 1);

        } catch (Exception e) {
            throw new BurnerManagerException("Errore sulla eject-- ", e);
        }
    }

    /**
     * chiude il carrello del lettore
     */
    @Override
    public void chiudiCarrello() {
        try {
            Process close = Runtime.getRuntime().exec(neroPath + " --load --drivename " + (device.substring(0, 1)));
            int out = close.waitFor();
            // Any nonzero exit fails. The catch below replaces this message with a generic one and
            // drops the cause.
            if (out != 0) {
                throw new BurnerManagerException("Errore su chiudi carrello, presenza di un CD nel lettore..");
            }
        } catch (Exception e) {
            throw new BurnerManagerException("Errore su chiudi carrello");
        }
    }

    private void eseguiMasterizzazione(String[] cmd, String label) throws IOException {

        if (burnerListener != null) {
            burnerListener.infoMessage("15", "Preparazione dei files in corso...");
            burnerListener.percentageMessage("10", "...");
        }
        errorOccurred = false;
        burnProcess = Runtime.getRuntime().exec(cmd);

        WriterThreadLineBuffered dvdburnInThr = new WriterThreadLineBuffered(new BufferedInputStream(burnProcess.getInputStream()), this);
        dvdburnInThr.setName(NOME_NERO_OUT);

        dvdburnInThr.start();

        WriterThreadLineBuffered dvdburnErrThr = new WriterThreadLineBuffered(new BufferedInputStream(burnProcess.getErrorStream()), this);
        dvdburnErrThr.setName(NOME_NERO_ERR);
        dvdburnErrThr.start();

        // aspetta la fine 
        try {
            // Returns when Nero closes its stdout and stderr. The exit code is not read, so success
            // depends only on "ERROR:" lines.
            dvdburnInThr.join();
            dvdburnErrThr.join();

        } catch (InterruptedException ex) {
            ex.printStackTrace();
            errorOccurred = true;
        }

        // Unlike the messages at the start, these calls have no null check, so burning needs a
        // non-null listener.
        if (errorOccurred) {
            burnerListener.errorMessage("5", "MATERIZZAZIONE FALLITA");
        } else {
            burnerListener.infoMessage("1", "MATERIZZAZIONE COMPLETATA CORRETTAMENTE");
        }
    }

    @Override
    public void main() throws ThreadCustomAborterException, ThreadAbortedByApplication {
        masterizza();
    }

    /**
     * Elabora l'output da parte del processo di scrittura. <br>Nero scrive un
     * output complesso in quanto deve essere letto dagli umani quindi questo
     * output e' riletto a meta' e in base alle varie keyword opportuni messaggi
     * sono inviati al listener:<br> - la percentuale di avanzamento - che sta
     * accadendo di preciso - errori riportati, ...
     *
     * @param t
     * @param someString
     */
    @Override
    public void writeString(ThreadExtended t, String someString) {
        System.out.println(someString);

        int pos = 0;

        // Takes up to three characters before "%". " 75%" is sent
        // as-is, "005%" becomes "5%" after both strips, and "100%" is unchanged.
        if ((pos = someString.indexOf("%")) >= 0) {
            // * # of sectors written: 91934, total # of sectors: 121857 --  0:01:43  75%, 16.2x
            String strPercentage = someString.substring(Math.max(0, pos - 3), pos + 1); // prende la stringa percentuale del lavoro fatto, ma solo j percentuale intera
            if (strPercentage.startsWith("0")) {
                strPercentage = strPercentage.substring(1);
            }
            if (strPercentage.startsWith("0")) {
                strPercentage = strPercentage.substring(1);
            }
            burnerListener.percentageMessage("10", strPercentage);

        } else if (someString.indexOf("Checking discs") >= 0) {
            // * Checking discs....
            burnerListener.infoMessage("3", "Scrittura su disco in corso...");

        } else if (someString.indexOf("ERROR:") >= 0) {
            // * ERROR: invalid command line options
            burnerListener.percentageMessage("10", "ERRORE");
            // Only this branch marks the burn as failed; the media warning below only notifies the
            // listener.
            errorOccurred = true;

        } else if (someString.indexOf("Requested media:") >= 0) {
            // * Requested media: CD-ROM, searching for:  '32KB'
            burnerListener.errorMessage("13", "SUPPORTO NON VALIDO, verificare di aver inserito un CD/DVD VUOTO e sufficientemente capiente ");
        }

    }

    @Override
    public void writeDataSizeWrited(ThreadExtended t, int someData) {
        // do nothing
    }

    @Override
    public void writeCompleted(ThreadExtended t) {
        System.out.println("scrittura completata: " + t.getName());
    }

    @Override
    public void writeError(ThreadExtended t) {
        System.out.println("scrittura fallita: " + t.getName());
    }

    @Override
    public void destroyProcess() {
        if (burnProcess != null) {
            burnProcess.destroy();
            // Set to null so later calls do nothing.
            burnProcess = null;
        }
    }
}

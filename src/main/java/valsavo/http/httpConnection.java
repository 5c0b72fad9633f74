/*
 * Sends an HTTP/1.1 POST over a raw socket, either as a plain text body or as a
 * multipart/form-data upload of files or in-memory byte arrays. It then reads the reply as text,
 * or saves the reply body as a file in a local folder. The setters store the session id, the
 * payload, the progress bars and the content-length mode in fields that send reads later. send
 * builds the header and every part's head and tail strings before opening the socket, so the full
 * Content-length is known in advance. Uploads go through one copy loop that checks the sending
 * thread, moves the file progress bar and pauses periodically.
 */
package valsavo.http;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import javax.swing.JProgressBar;

import valsavo.exceptions.C_RuntimeException;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.ApplicationConstants;
import valsavo.xml.exceptions.C_XmlRuntimeExc;

// <editor-fold defaultstate="collapsed" desc="Info HttpConnection ">
/**
 * Errori gestiti separatamente da chi implementa questa classe:
 * catch (ThreadCustomAborterException)
 * Gestione custom dell'interruzione del thread.
 * catch (ThreadAbortedByApplication) L'aborting del thread in sè è avvenuto
 * da parte dell'applicazione stessa (abort o kill)
 */
// </editor-fold>

public class httpConnection {
    /**
     * Number of chunks copied in uploadImputStream between pauses; with MILLISECOND_FOR_SLEEP the
     * sending thread sleeps 50 ms after every 50 chunks, e.g. about every 1.5 MB when 30 KB
     * buffers are used.
     */
    private final static int NUM_CICLES_FOR_SLEEP = 50;
    private final static int MILLISECOND_FOR_SLEEP = 50;   //milliSec
    /**
     * Set only by setProgressBars, true exactly when a file progress bar was supplied; it also
     * selects the 30 KB rather than the 10 KB upload buffer.
     */
    private boolean usingProgressBar = false;
    JProgressBar progressBarFile, progressBarTotal;
    /**
     * Static, so a change applies to every instance; together with formName it builds field names
     * such as "formUpload:btnInvia" in each part's tail.
     */
    public static String buttonName = "btnInvia";
    public static String formName = "formUpload";

    String serverUrl;
    String sessionId = null;
    /**
     * When both payload kinds are set, send uses this file list and ignores the byte arrays.
     */
    File[] filesListToSend = null;
    byte[][] byteArrayListToSend = null;
    /**
     * Parallel to byteArrayListToSend, index by index; a null array or null entry becomes "noname"
     * in the part head.
     */
    String[] byteArrayListNameToSend = null;
    /**
     * Stored by send so the upload helpers can check it between chunks; null disables both the
     * checks and the pauses.
     */
    ThreadExtended threadInvio;

    /** Costruttore: aggiunge "http://" all'indirizzo se manca.
     */
    public httpConnection(String url) {
        this.serverUrl = url;
        if (!serverUrl.startsWith("http://"))  serverUrl = "http://" + serverUrl;
    }

    public void downloadFile(String localFileName) {
        download(this.serverUrl, localFileName);
    }

    /**
     * Streams the response of address into localFileName 1 KB at a time and prints the name and
     * byte count. Any failure is rethrown as C_RuntimeException, while errors on close are
     * ignored. The output file is created before the connection is opened, so it can be left empty
     * when the connection fails.
     */
    private static void download(String address, String localFileName) {
        OutputStream out = null;
        URLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(address);
            out = new BufferedOutputStream(new FileOutputStream(localFileName));
            conn = url.openConnection();
            in = conn.getInputStream();
            byte[] buffer = new byte[1024];
            long numWritten = 0;
            int numRead;
            while ((numRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, numRead);
                numWritten += numRead;
            }
            System.out.println(localFileName + "\t" + numWritten);
        } catch (Exception exception) {
            throw new C_RuntimeException("Errore durante il download del file", exception);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {}
        }
    }

    private static void download(String address) {
        int lastSlashIndex = address.lastIndexOf('/');
        if (lastSlashIndex >= 0 &&
                lastSlashIndex < address.length() - 1) {
            download(address, address.substring(lastSlashIndex + 1));
        } else {
            System.err.println("Could not figure out local file name for " +
                    address);
        }
    }


    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public void setFilesToSend(File[] filesList) {
        this.filesListToSend = filesList;
    }

    public void setFileToSend(File fileToSend) {
        // Replaces any previous list with a one-element array.
        this.filesListToSend = new File[1];
        this.filesListToSend[0] = fileToSend;
    }

    /**
     * nameImages may be null, but when given it must be at least as long as baimagesList, since
     * setAllHead reads it at the same indexes.
     */
    public void setBaimagesToSend(byte[][] baimagesList, String[] nameImages) {
        this.byteArrayListToSend = baimagesList;
        this.byteArrayListNameToSend = nameImages;
    }

    public void setBytearrayToSend(byte[] baToSend, String fileName) {
        this.byteArrayListToSend = new byte[1][];
        this.byteArrayListToSend[0] = baToSend;
        this.byteArrayListNameToSend = new String[1];
        this.byteArrayListNameToSend[0] = fileName;
    }

    public void setProgressBars(JProgressBar progressBarFile, JProgressBar progressBarTotal) {
        this.progressBarFile = progressBarFile;
        this.progressBarTotal = progressBarTotal;
        // Only the file bar decides whether progress is tracked; the total bar may be null
        // independently.
        if (progressBarFile != null) this.usingProgressBar = true;
        else this.usingProgressBar = false;
    }

    /**
     * Adds the bytes just transferred; resetProgressBarFile must first set the maximum to the
     * current item's byte count.
     */
    private void addToProgressBarFileValue(int valueToAdd) {
        if ((this.usingProgressBar) && (this.progressBarFile != null))
            progressBarFile.setValue(progressBarFile.getValue() + valueToAdd);
    }

    private void incrementProgressBarTotalValue() {
        if ((this.usingProgressBar) && (this.progressBarTotal != null))
            progressBarTotal.setValue(progressBarTotal.getValue() + 1);
    }

    /**
     * Called once per uploaded item and once before a file download, so the bar always shows the
     * progress of a single item.
     */
    private void resetProgressBarFile(int maxProgressBarFileValue) {
        if ((this.usingProgressBar) && (this.progressBarFile != null)) {
            progressBarFile.setValue(0);
            progressBarFile.setMaximum(maxProgressBarFileValue);
        }
    }

    /**
     * Wraps the two thread-abort checked exceptions in C_RuntimeException, for callers that send
     * with no controlling thread.
     */
    public String sendSafe(String body) {
        try {
            return send(body,null);
        } catch(ThreadCustomAborterException ex) {
            throw new C_RuntimeException(ex);
        } catch(ThreadAbortedByApplication ex) {
            throw new C_RuntimeException(ex);
        }
    }

    public String send(String body) throws
            ThreadCustomAborterException, ThreadAbortedByApplication {
        return send(body, null);
    }

    public String send(String body, ThreadExtended threadInvio)
            throws ThreadCustomAborterException, ThreadAbortedByApplication {
        return send(body, threadInvio, null);
    }

    /**
     * Returns the reply body as text, or, when localFolderPerDownload is given, the name under
     * which the reply body was saved. Socket, connection and file-reading I/O errors become
     * C_RuntimeException, and the output stream, reader and socket are closed in the finally block
     * on every path.
     */
    public String send(String body, ThreadExtended threadInvio, File localFolderPerDownload)
            throws ThreadCustomAborterException, ThreadAbortedByApplication {
        String bodyResponse = null;
        DataOutputStream dataout = null;
        BufferedReader datain = null;
        DataInputStream datainByte = null;
        Socket sock = null;
        this.threadInvio = threadInvio;

        // The flag is fixed to true, so a null or empty body is replaced by EMPTY_BODY and body is
        // non-null from here on.
        boolean dontSendEmptyBody = true;
        if (dontSendEmptyBody) if ((body == null) || (body.equals(""))) body = ApplicationConstants.EMPTY_BODY;

// <editor-fold defaultstate="collapsed" desc="Blocco Settaggio Intestazioni Header ">
        StringBuffer boundary = null;
        StringBuffer[] head = null;   //segnaposto MULTIPART
        StringBuffer[] tail = null;   //segnaposto MULTIPART
        long contentLength = 0;

        // Only the payload sizes are summed here; the multipart heads, tails and wrapped body are
        // added further down to reach the full Content-length.
        if (filesListToSend != null) for (int i = 0; i < filesListToSend.length; i++) contentLength = contentLength + filesListToSend[i].length();
        else if (byteArrayListToSend != null) for (int i = 0; i < byteArrayListToSend.length; i++) contentLength = contentLength + byteArrayListToSend[i].length;

        try {
            URL url = null;
            url = new URL(serverUrl);
            //intestazioni comuni a tutti
            StringBuffer header = new StringBuffer();
            header.append("POST ");
            header.append(url.getPath());
            if ((null != url.getQuery()) && (!"".equals(url.getQuery()))) {
                header.append("?");
                header.append(url.getQuery());
            }
            header.append(" HTTP/1.1\r\n");
            header.append("Accept: */*\r\n");
            header.append("Host: ");
            header.append(url.getHost());
            header.append("\r\n");


            // Sends the id as the JSESSIONID cookie so that the request joins an existing server
            // session.
            if ((sessionId != null) && (sessionId.length() > 0)) {
                header.append("Cookie: JSESSIONID=" + sessionId);     // per tomcat
                header.append("\r\n");
            }
            if (filesListToSend == null && byteArrayListToSend == null) {       //se non ho file normale
                header.append("Content-type: text/html");
                header.append("\r\n");
            } else {
                // The delimiter used in the body is the dashes plus 11 random characters. The
                // header declares it without its first two dashes, because each multipart
                // delimiter line is "--" followed by the declared boundary.
                boundary = new StringBuffer();
                boundary.append("-----------------------------");
                boundary.append(getRandomString(11).toString());

                if (filesListToSend != null) {
                    head = setAllHead(filesListToSend, boundary);
                    tail = setAllTail(filesListToSend.length, boundary);
                } else if (byteArrayListToSend != null) {
                    head = setAllHead(byteArrayListToSend, byteArrayListNameToSend, boundary);
                    tail = setAllTail(byteArrayListToSend.length, boundary);
                }

                // head and tail hold one entry per payload item, so they are indexed together here
                // and again when writing.
                for (int i = 0; i < head.length; i++) {
                    contentLength += head[i].length();
                    contentLength += tail[i].length();
                }

                // In multipart mode the text body becomes the first form field, named "body",
                // preceded by its boundary line.
                if (body != null) body = boundary.toString() + "\r\n" + "Content-Disposition: form-data; name=\"body\"" + "\r\n\r\n" + body + "\r\n";
                header.append("Content-type: multipart/form-data; boundary=");
                header.append(boundary.substring(2, boundary.length()) + "\r\n");
            }//fine else

            // length() counts characters, and writeBytes later writes exactly one byte per
            // character, so the count matches the bytes sent for the header strings and the body.
            if (body != null) contentLength += body.length();

            if (contentLength > 0) {
                header.append("Content-length: ");
                header.append(contentLength);
                header.append("\r\n");
            }

            header.append("Connection: Keep-Alive");
            header.append("\r\n");
            header.append("Cache-Control: no-cache");
            header.append("\r\n");
            header.append("user-agent: valsavo");
            header.append("\r\n");
            header.append("\r\n");                     //fine dell'header
// </editor-fold> fine intestazioni

            if ((this.threadInvio != null) && (this.threadInvio.isKilledByApplication()))
                throw new ThreadAbortedByApplication();

            // Uses port 80 when the URL specifies none.
            sock = new Socket(url.getHost(), (-1 == url.getPort()) ? 80 : url.getPort());
            dataout = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));

            // A character reader serves text replies; a raw DataInputStream is used when the reply
            // is saved as a file, so binary content is not decoded as characters.
            if (localFolderPerDownload == null) {
                datain = new BufferedReader(new InputStreamReader(sock.getInputStream()));
            } else {
                datainByte = new DataInputStream(sock.getInputStream());
            }

            ThreadExtended.testThreadRunStatus(this.threadInvio, "");

            //CORPO Spedisco il file
            dataout.writeBytes(header.toString());  //header
            if (body != null) dataout.writeBytes(body);  //body normale

            // Each part is written as head, raw content, tail; only the last tail closes the
            // multipart body.
            if (filesListToSend != null) {
                for (int i = 0; i < filesListToSend.length; i++) {
                    ThreadExtended.testThreadRunStatus(this.threadInvio, "");

                    dataout.writeBytes(head[i].toString());
                    uploadFileStream(filesListToSend[i], dataout);
                    dataout.writeBytes(tail[i].toString());
                }
            } else if (byteArrayListToSend != null) {
                for (int i = 0; i < byteArrayListToSend.length; i++) {
                    ThreadExtended.testThreadRunStatus(this.threadInvio, "");

                    dataout.writeBytes(head[i].toString());
                    uploadByteArrayStream(byteArrayListToSend[i], dataout);
                    dataout.writeBytes(tail[i].toString());
                }
            }
            // Pushes the buffered request onto the socket before the reply is awaited; otherwise
            // the server could wait for data still held in the buffer.
            dataout.flush();     //termine multipart
            if (localFolderPerDownload == null) {
                bodyResponse = readHttpResponse(datain);
            } else {
                bodyResponse = readHttpResponseWithFile(datainByte, localFolderPerDownload);
            }
        } catch (MalformedURLException ex) {
            throw new C_RuntimeException("Errore di comunicazione col server", ex);
        } catch (UnknownHostException ex) {
            throw new C_RuntimeException("Errore di comunicazione col server", ex);
        } catch (FileNotFoundException ex) {
            throw new C_RuntimeException("File non trovato", ex);
        } catch (IOException ex) {
            throw new C_RuntimeException("Errore di comunicazione col server o di lettura dal file", ex);
        } finally {
            // Closing the socket also closes its input stream, which covers datainByte as well.
            try {
                if (dataout != null) {
                    dataout.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dataout = null;

            try {
                if (datain != null) {
                    datain.close();
                }
            } catch (Exception ex) {
            }
            datain = null;

            try {
                if (sock != null) {
                    sock.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            sock = null;
        }    //fine finally

        return bodyResponse;
    }

    private void uploadFileStream(File f, DataOutputStream dOut)
            throws ThreadCustomAborterException, ThreadAbortedByApplication {
        // The file size is cast to int for the bar maximum.
        resetProgressBarFile((int) f.length());
        try {
            uploadImputStream(new FileInputStream(f), dOut);
        } catch (FileNotFoundException ex) {
            throw new C_RuntimeException("Impossibile trovare il file.", ex);
        }
    }

    private void uploadByteArrayStream(byte[] baToSend, DataOutputStream dOut)
            throws ThreadCustomAborterException, ThreadAbortedByApplication {
        resetProgressBarFile(baToSend.length);
        uploadImputStream(new ByteArrayInputStream(baToSend), dOut);
    }

    /**
     * Copies fis to dOut chunk by chunk until read returns -1, writing only the numBytes actually
     * read. With a sending thread it checks it on each chunk and sleeps after every
     * NUM_CICLES_FOR_SLEEP chunks. fis is closed in finally, and an IOException from reading or
     * writing becomes C_RuntimeException.
     */
    private void uploadImputStream(InputStream fis, DataOutputStream dOut)
            throws ThreadAbortedByApplication, ThreadCustomAborterException {
        byte byteBuff[] = null;
        try {
            int numBytes = 0;

            int countCilces = 0;
            if (this.usingProgressBar) byteBuff = new byte[30720];   //30kb
            else byteBuff = new byte[10240]; //10kb

            while (-1 != (numBytes = fis.read(byteBuff))) {    //se c'è ancora
                countCilces++;
                if (this.threadInvio != null) {
                    ThreadExtended.testThreadRunStatus(this.threadInvio, "");
                    if (countCilces >= NUM_CICLES_FOR_SLEEP) {
                        countCilces = 0;
                        this.threadInvio.sleepMillis(MILLISECOND_FOR_SLEEP);
                    }
                }
                //scrivo sullo stream
                dOut.write(byteBuff, 0, numBytes);

                addToProgressBarFileValue(numBytes);
            } //fine while
        } catch (IOException ex) {
            try {
                fis.close();
                byteBuff = null;
            } catch (IOException e) {
            }
            throw new C_RuntimeException("Impossibile inviare il file.", ex);
        } finally {
            try {
                fis.close();
            } catch (Exception ex2) {
            }
            byteBuff = null;
        }

    }

    /**
     * Reads the status line and headers byte by byte; the status line must end with "200 OK". The
     * body is then saved in localFolder under the name from a header containing "FILENAME:", or
     * "downloadedFile" when there is none. The name is returned in both cases.
     */
    private String readHttpResponseWithFile(DataInputStream datainByte, File localFolder) throws IOException {
        String strContentLengthTag = "CONTENT-LENGTH: ";
        String fileName = "downloadedFile";
        String strFileNameTag = "FILENAME:";
        boolean contentLengthFound = false,
                filenameFound = false;
        int contentLength = 0;
        String strResult;

        strResult = readLine(datainByte);
        if ((strResult == null) || !strResult.endsWith("200 OK")) {
            throw new C_XmlRuntimeExc("Impossibile salvare la foto sul server..." + "Risposta del server: " + strResult);
        }

        while (true) {
            strResult = readLine(datainByte);
            if (null == strResult) {
                throw new C_XmlRuntimeExc("Impossibile salvare la foto sul server..." + "Fine dell'header http non trovato");
            }

            if (strResult.equals("")) {
                break;
            }

            int contentLengthStartPosition = strResult.toUpperCase().indexOf(strContentLengthTag);
            if (-1 != contentLengthStartPosition) {
                contentLengthFound = true;
                // The value is cut at the tag length from the start of the line, so the header
                // name must begin the line, e.g. "Content-Length: 2048" gives 2048.
                contentLength = Integer.parseInt(strResult.substring(strContentLengthTag.length()));
            }

            contentLengthStartPosition = strResult.toUpperCase().indexOf(strFileNameTag);
            if (-1 != contentLengthStartPosition) {
                filenameFound = true;
                // Skips the tag plus one character, e.g. "Filename: pic.jpg" gives "pic.jpg".
                fileName = strResult.substring(strFileNameTag.length() + 1);
            }
        }

        // With a zero or missing Content-Length nothing is written, yet the name is still
        // returned.
        if ((contentLength != 0) && (fileName != null)) {
            File fileToDownload = new File(localFolder, fileName);
            // Rejects names resolving outside localFolder, such as "../x.jpg" or an absolute path,
            // and also a name that resolves to the folder itself.
            if (!isInsideFolder(localFolder, fileToDownload)) {
                throw new C_XmlRuntimeExc("Nome del file ricevuto dal server non valido: " + fileName);
            }
            OutputStream os = new BufferedOutputStream(new FileOutputStream(fileToDownload));
            DataOutputStream dos = new DataOutputStream(os);
            try {
            byte[] bytearray = new byte[131072];
            int bytesRead, totbytesread = 0;

            resetProgressBarFile(contentLength);

            // Keeps reading until at least contentLength bytes have been counted or the stream
            // ends.
            do {
                if (totbytesread < contentLength) {
                    bytesRead = datainByte.read(bytearray);
                } else {
                    bytesRead = -1;
                }

                if (bytesRead != -1) {
                    dos.write(bytearray, 0, bytesRead);
                    addToProgressBarFileValue(bytesRead);
                    totbytesread = totbytesread + bytesRead;
                }
            }
            while (bytesRead != -1);

            } finally {
                os.close();
                dos.close();
            }
        }
        return fileName;
    }

    /**
     * Compares canonical paths, with a trailing separator on the prefix, so "/data/inbox/f" is not
     * seen as inside "/data/in".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix) && target.length() > prefix.length();
    }

    /**
     * After checking the status line and skipping headers, reads the body in one of three ways.
     * With a Content-Length that is not ignored, it reads until that many bytes are reached.
     * Otherwise it joins lines without their line breaks, stopping at the first blank line or the
     * end of the stream.
     */
    private String readHttpResponse(BufferedReader datain) {
        String strContentLengthTag = "CONTENT-LENGTH: ";
        boolean contentLengthFound = false;
        int contentLength = 0;
        String strTmp, strResult;
        try {
            strResult = datain.readLine();
            if ((strResult == null) || !strResult.endsWith("200 OK")) throw new C_XmlRuntimeExc("Risposta inattesa del server: " + strResult);

            while (true) {
                strResult = datain.readLine();
                if (null == strResult) {
                    throw new C_XmlRuntimeExc("Risposta inattesa del server...Fine dell'header http non trovato");
                }

                if (strResult.equals("")) break;

                int contentLengthStartPosition = strResult.toUpperCase().indexOf(strContentLengthTag);
                if (-1 != contentLengthStartPosition) {
                    contentLengthFound = true;
                    contentLength = Integer.parseInt(strResult.substring(strContentLengthTag.length()));
                }
            }

            if ((contentLengthFound) && (!ignoreContentLength)) {
                char[] buffer = new char[contentLength];
                int charsRead = 0, bytesRead = 0, numRead;

                // Content-Length counts bytes but the reader yields characters, so each chunk is
                // re-encoded with the default charset to count its bytes, e.g. "è" is one
                // character but two UTF-8 bytes.
                while ((bytesRead < contentLength) && ((numRead = datain.read(buffer, charsRead, contentLength - charsRead)) != -1)) {
                    bytesRead += new String(buffer, charsRead, numRead).getBytes().length;
                    charsRead += numRead;
                }
                strResult = new String(buffer, 0, charsRead);
            } else if (ignoreContentLength) {
                // In this mode a missing first line leaves the result null, while the branch below
                // returns "" in the same case.
                strTmp = datain.readLine();
                strResult = strTmp;

                while ((strTmp != null) && (!strTmp.equals(""))) {
                    strTmp = datain.readLine();
                    if (strTmp != null) strResult += strTmp;
                }
            } else {
                strTmp = datain.readLine();
                strResult = (strTmp != null) ? strTmp : "";

                while ((strTmp != null) && (!strTmp.equals(""))) {
                    strTmp = datain.readLine();
                    if (strTmp != null) strResult += strTmp;
                }
            }
        } catch (IOException ioEx) {
            throw new C_RuntimeException("Risposta inattesa del server...", ioEx);
        }
        return strResult;
    }

    /**
     * Builds len characters drawn from digits and lowercase letters, each index taken from
     * Math.random and truncated to an int.
     */
    private StringBuffer getRandomString(int len) {
        StringBuffer sbRan = new StringBuffer(11); //istanzio buffer
        StringBuffer alphaNum = new StringBuffer(); //buffer per numeri e lett.
        alphaNum.append("1234567890abcdefghijklmnopqrstuvwxyz");

        for (int i = 0; i < len; i++) {
            int num = (int) (Math.random() * (alphaNum.length() - 1)); //faccio un numero random
            sbRan.append(alphaNum.charAt(num));
        }//chiudo i
        return sbRan;
    }    //chiudo il metodo


    private StringBuffer[] setAllHead(File[] fileA, StringBuffer boundary) {
        StringBuffer[] sbArray = new StringBuffer[fileA.length];

        for (int i = 0; i < fileA.length; i++) {
            File file = fileA[i];
            // The filename sent is file.toString(), i.e. the path exactly as the File was created.
            sbArray[i] = setHead(file.toString(), boundary, i);
        }
        return sbArray;
    }


    private StringBuffer[] setAllHead(byte[][] baFiles, String[] fileNames, StringBuffer boundary) {
        StringBuffer[] sbArray = new StringBuffer[baFiles.length];
        String fileName;

        for (int i = 0; i < baFiles.length; i++) {
            if ((fileNames != null) && (fileNames[i] != null)) fileName = fileNames[i];
            else fileName = "noname";

            sbArray[i] = setHead(fileName, boundary, i);
        }
        return sbArray;
    }

    /**
     * Builds one part head: boundary line, then a Content-Disposition whose field name is numbered
     * from 1, e.g. "formUpload:fileUpload1", then the filename, a fixed Content-Type image/pjpeg
     * and a blank line; the content follows directly.
     */
    private StringBuffer setHead(String fileName, StringBuffer boundary, int multipartIndex) {
        StringBuffer sbResult = new StringBuffer();

        sbResult.append(boundary.toString());
        sbResult.append("\r\n");
        sbResult.append("Content-Disposition: form-data; name=\"" + formName + ":fileUpload" + (multipartIndex + 1));

        sbResult.append("\"; filename=\"");
        sbResult.append(fileName);
        sbResult.append("\"");
        sbResult.append("\r\n");
        sbResult.append("Content-Type: image/pjpeg");
        sbResult.append("\r\n");
        sbResult.append("\r\n");
        return sbResult;
    }


    /**
     * Each tail ends the content with CRLF, then adds three form fields naming the upload field,
     * the button and a hidden field. Only the last tail also gets the closing boundary "--", e.g.
     * with two files tail[0] ends after its hidden field and tail[1] ends the whole body.
     */
    private StringBuffer[] setAllTail(int numFiles, StringBuffer boundary) {
        StringBuffer[] sbArray = new StringBuffer[numFiles];

        for (int i = 0; i < numFiles; i++) {
            sbArray[i] = new StringBuffer("\r\n");  //segnaposto
            sbArray[i].append(boundary.toString());
            sbArray[i].append("\r\n");
            sbArray[i].append("Content-Disposition: form-data; ");
            sbArray[i].append("name=\"" + formName + ":fileUpload" + (i + 1) + "_com.sun.rave.web.ui.uploadParam\"");   //non so se in altri casi non va
            sbArray[i].append("\r\n");
            sbArray[i].append("\r\n");   //x andare a capo nel body
            sbArray[i].append(formName + ":fileUpload" + (i + 1));
            sbArray[i].append("\r\n");

            sbArray[i].append(boundary.toString());
            sbArray[i].append("\r\n");
            sbArray[i].append("Content-Disposition: form-data; name=\"" + formName + ":" + buttonName + "\"");
            sbArray[i].append("\r\n");
            sbArray[i].append("\r\n");
            sbArray[i].append("  OK  \r\n");

            sbArray[i].append(boundary.toString());
            sbArray[i].append("\r\n");
            sbArray[i].append("Content-Disposition: form-data; name=\"" + formName + "_hidden\"");
            sbArray[i].append("\r\n");
            sbArray[i].append("\r\n");   //x andare a capo nel body
            sbArray[i].append(formName + "_hidden\r\n");
        }
        sbArray[sbArray.length - 1].append(boundary.toString());
        sbArray[sbArray.length - 1].append("--\r\n");

        return sbArray;
    }    //chiudo il metodo

    /**
     * Reads one line byte by byte, each byte becoming one char, ending at LF, CR, CR LF or end of
     * stream. It returns null only when the stream ends before any character, so a final line
     * without a terminator is still returned.
     */
    private String readLine(DataInputStream dataInputStream) throws IOException {
        char lineBuffer[];
        char buf[] = lineBuffer = new char[128];
        int room = buf.length;
        int offset = 0;
        int c;
OUTER:
        do {
            switch (c = dataInputStream.read()) {
                case -1:

                case 10:
                    break OUTER;
                case 13:
                    int c2 = dataInputStream.read();
                    if ((c2 != 10) && (c2 != -1)) dataInputStream.skipBytes(-1);
                    break OUTER;
                default:
                    // room counts the free slots. When it goes negative the buffer grows to offset
                    // + 128 and room becomes the new free slots minus the one about to be filled,
                    // e.g. at the 129th character offset is 128, the new buffer holds 256 and room
                    // is 127.
                    if (--room < 0) {
                        buf = new char[offset + 128];
                        room = buf.length - offset - 1;
                        System.arraycopy(lineBuffer, 0, buf, 0, offset);
                        lineBuffer = buf;
                    }
                    buf[offset++] = (char) c;
                    break;
            }
        } while (true);
        if ((c == -1) && (offset == 0)) return null;
        return String.copyValueOf(buf, 0, offset);
    }

    /**
     * Defaults to false, so readHttpResponse honours a Content-Length header unless
     * setIgnoreContentLength(true) is called.
     */
    private boolean ignoreContentLength = false;

    public void setIgnoreContentLength(boolean _ignoreContentLength) {
        ignoreContentLength = _ignoreContentLength;
    }
}

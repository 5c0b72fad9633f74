/*
 * Wraps a connected java.net.Socket held in the socket field and frames all traffic over buffered
 * data streams. Integers are written as 4 bytes, strings and file bodies as a 4-byte length
 * followed by that many bytes, and objects through Java serialization layered on the same streams.
 * An optional ThreadExtended parent receives progress updates during file transfers and is polled
 * so a stopped thread aborts a blocking read or a send. When a file transfer fails, the connection
 * is closed, because the framing cannot be resumed once a body has been cut short.
 */
package valsavo.gun.netutils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

import valsavo.thread.ThreadExtended;

public class SocketExtended extends Socket {

    /**
     * Shared with FileTransferHelper as cmd_socket_closed.
     */
    public static final int socket_closed = 99;

    /**
     * Set while receiveInteger is blocked in a read, so another thread can tell through
     * isSuspendedUndefinitelly that this connection is waiting on its peer.
     */
    boolean suspendedUndefinitelly = false;
    public Socket socket;
    private DataInputStream receive;
    private DataOutputStream send;
    private ObjectOutputStream objSend;
    private ObjectInputStream objReceive;
    ThreadExtended thread_parent = null;

    public SocketExtended(String acceptorHost, int acceptorPort) {
        try {
            if (!acceptorHost.toLowerCase().startsWith("http://")) {
                acceptorHost = "http://" + acceptorHost;
            }
            URL url = new URL(acceptorHost);
            socket = new Socket(url.getHost(), acceptorPort);
            setStreams();
        } catch (java.lang.Throwable t) {
            t.printStackTrace();
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
            throw new NetworkingException("Impossibile collegarsi al server:\nVerificare che la connessione ad Internet sia attiva!", t);
        }
    }

    public SocketExtended(Socket socket) {
        this.socket = socket;
        setStreams();
    }

    /**
     * Order matters here. ObjectOutputStream writes a stream header when it is built, and the
     * flush pushes that header out before ObjectInputStream's constructor blocks waiting for the
     * peer's header; without the flush both ends would wait forever. That header is therefore the
     * first data on the wire, ahead of any integer or string.
     */
    private void setStreams() {
        try {
            send = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            receive = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            objSend = new ObjectOutputStream(send);
            objSend.flush();
            objReceive = new ObjectInputStream(receive);
            // solo le classi che il protocollo (DnsOperation) invia
            objReceive.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "valsavo.gun.netutils.DnsOperation;java.util.Vector;java.lang.String;java.lang.Boolean;java.lang.Object;!*"));
        } catch (java.lang.Throwable t) {
            throw new NetworkingException("Errore nella setStreams: " + t.getMessage(), t);
        }
    }

    public boolean isSuspendedUndefinitelly() {
        return suspendedUndefinitelly;
    }

    public boolean isOpen() {
        return socket.isConnected() && !socket.isClosed();
    }

    /**
     * Returns the bytes readable without blocking, or -1 when no input stream was set up.
     */
    public int getAmountOfByteAvailable() {
        if (receive != null) {
            try {
                return receive.available();
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
        return -1;
    }

    public void sendInteger(int valueToSend) {
        try {
            // writeInt emits 4 big-endian bytes; flushing each value makes it reach the peer at
            // once instead of waiting in the buffer.
            send.writeInt(valueToSend);
            send.flush();
        } catch (java.lang.Throwable t) {
            throw new NetworkingException("Errore nella SendOperation: " + t.getMessage(), t);
        }
    }

    /**
     * The parent's run status is checked right after the read returns, so a thread stopped during
     * the wait fails instead of acting on the value. If the flag is still set in the catch,
     * meaning the read itself or that check failed, the status is checked again, and an abort is
     * reported as "Thread terminato" rather than as an I/O error.
     */
    public int receiveInteger() {
        int ret = -1;
        try {
            suspendedUndefinitelly = true;
            ret = receive.readInt();
            ThreadExtended.testThreadRunStatus(thread_parent, "");
            suspendedUndefinitelly = false;
            return ret;
        } catch (java.lang.Throwable t) {
            if (suspendedUndefinitelly) {
                suspendedUndefinitelly = false;
                try {
                    ThreadExtended.testThreadRunStatus(thread_parent, "");
                } catch (java.lang.Throwable ex) {
                    throw new NetworkingException("Thread terminato", ex);
                }
            }
            throw new NetworkingException("Errore nella receiveOperation: " + t.getMessage(), t);
        }
    }

    /**
     * Writes the file length as an int, then the body in 30 KB chunks. The parent's abort status
     * is checked before each chunk, and the progress bar's maximum is set to the size and advanced
     * per chunk. Abort exceptions are rethrown wrapped in RuntimeException and all other failures
     * in NetworkingException, and in every case the connection is closed.
     */
    public void sendFile(String inputFile) {
        try {
            if (inputFile == null || !(new File(inputFile).exists())) {
                throw new RuntimeException("il file " + inputFile + " non esiste!");
            }
            File myFile = new File(inputFile);
            int size = (int) myFile.length();
            int byteRead = -1;
            int totbytesent = 0;
            byte[] bytearray = new byte[30720];

            send.writeInt(size);
            send.flush();

            FileInputStream fis = new FileInputStream(myFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
            try {
            if (thread_parent != null) {
                thread_parent.setMaximumProgressBar(size);
            }
            do {

                if (thread_parent != null) {
                    ThreadExtended.testThreadRunStatus(thread_parent, "Thread Killed");
                }

                byteRead = bis.read(bytearray);
                if (byteRead != -1) {
                    send.write(bytearray, 0, byteRead);
                    totbytesent += byteRead;
                    if (thread_parent != null) {
                        thread_parent.addValueToProgressBar(byteRead);
                    }
                }
            } while (byteRead != -1);
            send.flush();

            } finally {
            bis.close();
            fis.close();
            }
        } catch (valsavo.thread.ThreadAbortedByApplication t) {
            close();
            throw new RuntimeException(t);
        } catch (valsavo.thread.ThreadCustomAborterException t) {
            close();
            throw new RuntimeException(t);
        } catch (java.lang.Throwable t) {
            close();
            throw new NetworkingException("Errore nella sendFile di " + inputFile + ": " + t.getMessage(), t);
        }
    }

    /**
     * Buffers the whole body in memory, as FileTransferHelper needs for hashing and image
     * decoding.
     */
    public byte[] receiveFileInByteArray() {
        byte[] ret = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        receiveFileInStream(baos);
        ret = baos.toByteArray();
        try {
            baos.close();
        } catch (java.lang.Throwable t) {
            close();
            throw new NetworkingException("Errore nella receiveFile: " + t.getMessage(), t);
        }
        return ret;
    }

    /**
     * When receiving fails, the file stream is closed and the same exception is rethrown;
     * receiveFileInStream has already closed the connection by then.
     */
    public int receiveFile(String outputFile) {
        int ret = 0;

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(outputFile);
            bos = new BufferedOutputStream(fos);
        } catch (java.lang.Throwable t) {
            close();
            throw new NetworkingException("Errore nella receiveFile: " + t.getMessage(), t);
        }
        try {
            ret = receiveFileInStream(bos);
        } catch (RuntimeException e) {
            try {
                bos.close();
            } catch (IOException ex) {
            }
            throw e;
        }
        try {
            bos.close();
            fos.close();
        } catch (java.lang.Throwable t) {
            close();
            throw new NetworkingException("Errore nella receiveFile: " + t.getMessage(), t);
        }
        return ret;
    }

    /**
     * A length of -1 means the sender had no file; nothing more is read and 0 is returned. Each
     * read asks for at most the bytes still due, so the next message is never consumed. For
     * example, size 300000 is read as 131072, 131072 and 37856 bytes, after which reaching the
     * size ends the loop. A size of 0 reads nothing, and if the stream ends early the loop stops
     * with fewer than size bytes.
     */
    public int receiveFileInStream(OutputStream bos) {
        int ret = 0;

        int size = 0;
        int bytesRead = -1;
        int totbytesread = 0;
        byte[] bytearray = new byte[128 * 1024];
        try {
            size = receive.readInt();
            if (size != -1) {
                totbytesread = 0;
                if (thread_parent != null) {
                    thread_parent.setMaximumProgressBar(size);
                }
                do {
                    if (totbytesread < size) {
                        bytesRead = receive.read(bytearray, 0, Math.min(bytearray.length, size - totbytesread));
                    } else {
                        bytesRead = -1;
                    }
                    if (bytesRead != -1) {
                        bos.write(bytearray, 0, bytesRead);
                        totbytesread += bytesRead;
                        if (thread_parent != null) {
                            thread_parent.setValueProgressBar(totbytesread);
                            ThreadExtended.testThreadRunStatus(thread_parent, "Thread Killed");
                        }
                    }
                } while (bytesRead != -1);
                ret = totbytesread;
            } else {
                System.out.println("impossibile ricevere il file, File inesistente!");
            }
        } catch (java.lang.Throwable t) {
            close();
            throw new NetworkingException("Errore nella receiveFile: " + t.getMessage(), t);
        }

        return ret;
    }

    public void sendString(String stringToSend) {
        try {
            // getBytes uses the platform default charset, and the length sent is in bytes, not
            // characters; receiveString decodes with its own default charset, so both ends must
            // share it for non-ASCII text.
            byte[] bytearray = stringToSend.getBytes();
            int size = bytearray.length;

            send.writeInt(size);
            send.write(bytearray);
            send.flush();
        } catch (java.lang.Throwable t) {
            throw new NetworkingException("Errore nella sendString: " + t.getMessage(), t);
        }
    }

    public String receiveString() {
        byte[] bytearray = null;
        try {
            int size = receive.readInt();
            bytearray = new byte[size];
            // readFully blocks until exactly size bytes have arrived; a length of 0 yields an
            // empty string.
            receive.readFully(bytearray, 0, bytearray.length);
        } catch (java.lang.Throwable t) {
            throw new NetworkingException("Errore nella receiveString: " + t.getMessage(), t);
        }
        return new String(bytearray);
    }

    public void sendObject(Object o) {
        try {
            // Shares the underlying output stream with the integer and string writes, so the peer
            // must call receiveObject at exactly this point in the sequence.
            objSend.writeObject(o);
            objSend.flush();
        } catch (java.lang.Throwable t) {
            throw new NetworkingException("Errore nella sendObject: " + t.getMessage(), t);
        }
    }

    public Object receiveObject() {
        Object o = null;
        try {
            // A class outside the filter list makes readObject fail, and that failure is rethrown
            // as NetworkingException.
            o = objReceive.readObject();
        } catch (java.lang.Throwable t) {
            throw new NetworkingException("Errore nella receiveObject: " + t.getMessage(), t);
        }
        return o;
    }

    @Override
    public void close() {
        try {
            // On a live connection, both directions are shut down and the data streams closed
            // before the socket itself. An already closed or unconnected socket only gets
            // socket.close, which the JDK ignores once closed.
            if (!socket.isClosed() && socket.isConnected()) {
                socket.shutdownOutput();
                socket.shutdownInput();
                send.close();
                receive.close();
            }
            socket.close();
        } catch (java.lang.Throwable t) {
            throw new NetworkingException("Errore nella chiusura del Socket: " + t.getMessage(), t);
        }
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    /**
     * The parent is used for progress bar updates and abort checks in receiveInteger, sendFile and
     * receiveFileInStream.
     */
    public void setThreadParent(ThreadExtended thread_parent) {
        this.thread_parent = thread_parent;
    }

    public valsavo.thread.HttpThreadInterface getThreadParent() {
        return thread_parent;
    }
}

package valsavo.logmanagment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import valsavo.gun.rfile.RecursiveFileVital;

/**
 * At start-up the logs in ./logs (and the current ./error.log when it holds an exception)
 * go to the site with op=sendLogFile and are then deleted. The program works in its working
 * directory, so the test uses ./logs and ./error.log there and removes them afterwards.
 */
public class ThreadSendLogFilesTest {

	private final File dirLogs = new File("logs");
	private final File errorLog = new File("error.log");
	private HttpServer sito;
	private final List<String> richieste = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		Assume.assumeFalse("./logs esiste gia'", dirLogs.exists());
		Assume.assumeFalse("./error.log esiste gia'", errorLog.exists());
		sito = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sito.createContext("/dbMultisite2/servlet/Services", ex -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = ex.getRequestBody()) {
				in.transferTo(body);
			}
			richieste.add(ex.getRequestURI().getQuery() + "|" + body.toString("ISO-8859-1"));
			byte[] risposta = "<response><result>OK</result></response>".getBytes(StandardCharsets.US_ASCII);
			ex.getResponseHeaders().add("Connection", "close");
			ex.sendResponseHeaders(200, risposta.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(risposta);
			}
		});
		sito.start();
	}

	@After
	public void tearDown() {
		ThreadSendLogFiles.stopThreadSendLogFiles();
		if (sito != null) {
			sito.stop(0);
			new RecursiveFileVital(dirLogs.getPath()).deleteThis();
			errorLog.delete();
		}
	}

	private String urlSito() {
		return "127.0.0.1:" + sito.getAddress().getPort() + "/dbMultisite2";
	}

	/** A queued log and the current error.log with an exception are both sent and then deleted. */
	@Test
	public void logInviatiECancellati() throws Exception {
		dirLogs.mkdir();
		Files.write(new File(dirLogs, "vecchio.log").toPath(), "log precedente".getBytes(StandardCharsets.US_ASCII));
		String logCorrente = "APPLICAZIONE AVVIATA\nTIMESTAMP<1700000000000>TIMESTAMP\njava.lang.NullPointerException\n";
		Files.write(errorLog.toPath(), logCorrente.getBytes(StandardCharsets.US_ASCII));

		ThreadSendLogFiles.startThreadSendLogFilesIfNeeded(urlSito(), 7);

		long fine = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < fine && (richieste.size() < 2 || dirLogs.list().length > 0)) {
			Thread.sleep(50);
		}
		assertEquals(2, richieste.size());
		assertTrue(richieste.contains("op=sendLogFile&idSito=7|log precedente"));
		assertTrue(richieste.contains("op=sendLogFile&idSito=7|" + logCorrente));
		assertEquals(0, dirLogs.list().length);
		// the live log itself stays where it is
		assertTrue(errorLog.exists());
	}

	/** An error.log whose only exception is an InterruptedException is not queued: nothing is sent. */
	@Test
	public void interruptedExceptionNonVieneInviata() throws Exception {
		Files.write(errorLog.toPath(), "java.lang.InterruptedException: sleep interrupted\n".getBytes(StandardCharsets.US_ASCII));

		ThreadSendLogFiles.startThreadSendLogFilesIfNeeded(urlSito(), 7);
		Thread.sleep(300);

		assertFalse(dirLogs.exists());
		assertTrue(richieste.isEmpty());
	}
}

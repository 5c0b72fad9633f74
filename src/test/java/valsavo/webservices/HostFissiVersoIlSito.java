package valsavo.webservices;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Per i test: gli host fissi nel programma (*.example, porta 80: amministrazione multisite, zone,
 * controllo date; geocodifica e fuso orario) non esistono e la porta fissa del trasferimento file (50020) puo' essere occupata;
 * finche' e' aperto, i socket del programma verso quei nomi e verso la porta 50020 passano da un
 * proxy SOCKS 5 su 127.0.0.1 che li collega al sito sostitutivo (la porta 50020 alla sua porta del
 * trasferimento, il resto alla sua porta HTTP). Gli altri indirizzi restano diretti; alla chiusura
 * torna il ProxySelector di prima.
 */
public class HostFissiVersoIlSito implements AutoCloseable {

	/** La porta del trasferimento file fissa nel programma (OrderSender.SERVER_PORT_FOR_UPLOAD_ALBUM). */
	public static final int PORTA_FILE = 50020;

	private final ServerSocket server;
	private final int portaSito;
	private final int portaFile;
	private final ProxySelector precedente = ProxySelector.getDefault();

	public HostFissiVersoIlSito(int portaSito) throws IOException {
		this(portaSito, -1);
	}

	/** @param portaFile la porta del trasferimento del sito, a cui va la 50020 (-1 = la 50020 resta diretta) */
	public HostFissiVersoIlSito(int portaSito, int portaFile) throws IOException {
		this.portaSito = portaSito;
		this.portaFile = portaFile;
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accetta, "socks di prova");
		t.setDaemon(true);
		t.start();
		final Proxy socks = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()));
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				String host = uri.getHost();
				boolean viaProxy = (host != null && (host.endsWith(".example") || host.equals("maps.google.com") || host.equals("www.earthtools.org"))) || (portaFile > 0 && uri.getPort() == PORTA_FILE);
				return Collections.singletonList(viaProxy ? socks : Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ex) {
			}
		});
	}

	@Override
	public void close() throws IOException {
		ProxySelector.setDefault(precedente);
		server.close();
	}

	private void accetta() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				new Thread(() -> collega(s), "socks di prova").start();
			} catch (IOException ex) {
				return;
			}
		}
	}

	/** RFC 1928: nessuna autenticazione, solo CONNECT; la destinazione diventa il sito su 127.0.0.1. */
	private void collega(Socket cliente) {
		try (Socket c = cliente) {
			DataInputStream in = new DataInputStream(c.getInputStream());
			OutputStream out = c.getOutputStream();
			in.readUnsignedByte();
			in.skipBytes(in.readUnsignedByte());
			out.write(new byte[] { 5, 0 });
			in.readUnsignedByte();
			int comando = in.readUnsignedByte();
			in.readUnsignedByte();
			int tipo = in.readUnsignedByte();
			in.skipBytes(tipo == 3 ? in.readUnsignedByte() : tipo == 4 ? 16 : 4);
			int porta = in.readUnsignedShort();
			if (comando != 1) {
				out.write(new byte[] { 5, 7, 0, 1, 0, 0, 0, 0, 0, 0 });
				return;
			}
			try (Socket sito = new Socket(InetAddress.getLoopbackAddress(), porta == PORTA_FILE && portaFile > 0 ? portaFile : portaSito)) {
				out.write(new byte[] { 5, 0, 0, 1, 127, 0, 0, 1, 0, 0 });
				Thread verso = new Thread(() -> copia(in, sito), "socks di prova");
				verso.start();
				copia(sito.getInputStream(), c);
				verso.join(5000);
			}
		} catch (Exception ex) {
			// connessione chiusa
		}
	}

	private static void copia(InputStream da, Socket a) {
		try {
			OutputStream out = a.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = da.read(buf)) > 0;)
				out.write(buf, 0, n);
			a.shutdownOutput();
		} catch (IOException ex) {
			// uno dei due lati ha chiuso
		}
	}
}

// Stand-in for the DNS helper service on the DNS machine (a server that commands another machine): accepts the DnsOperations that DnsManagerHelper sends and carries them out with DnsUtils on the zone files of a folder.
package dnsserver;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import valsavo.gun.netutils.DnsOperation;
import valsavo.gun.netutils.DnsUtils;
import valsavo.gun.netutils.SocketExtended;

/**
 * Avvio:
 * <pre>
 * java -cp target/classes dnsserver.ServerDns --cartella DIR [--porta 50030]
 * </pre>
 * Ascolta solo su 127.0.0.1. DIR e' la cartella dei file di zona di named (named.mario.ZONA.zones,
 * IP_.../dominio_... per i tipi di dominio) e il suo percorso contiene "/etc/" come nella chroot di
 * named: DnsUtils ne ricava il percorso che scrive nelle zone. Le operazioni arrivano una dopo
 * l'altra; quelle che chiedono qualcosa hanno in risposta la RISP_... che il client legge.
 * RESTART_SERVER ed EXEC_COMMAND non eseguono nulla (qui non c'e' un named da comandare) e
 * rispondono false; SET_DNS_ROOT_DIR non cambia la cartella data all'avvio.
 */
public class ServerDns
{
	private final ServerSocket serverSocket;

	public ServerDns(File cartella, int porta) throws IOException
	{
		DnsUtils.setDnsConfRootDir(cartella.getAbsolutePath());
		serverSocket = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress());
	}

	public int getPorta()
	{
		return serverSocket.getLocalPort();
	}

	public void avvia()
	{
		Thread t = new Thread(() -> {
			while (!serverSocket.isClosed())
			{
				try
				{
					Socket s = serverSocket.accept();
					new Thread(() -> servi(s), "dns-" + s.getPort()).start();
				}
				catch (IOException ex)
				{
					return;
				}
			}
		}, "dns-" + getPorta());
		t.setDaemon(true);
		t.start();
	}

	public void ferma()
	{
		try
		{
			serverSocket.close();
		}
		catch (IOException ex)
		{
		}
	}

	/** Una connessione: operazioni fino a -1 (closeConnection) o alla chiusura. */
	private static void servi(Socket s)
	{
		SocketExtended socket = new SocketExtended(s);
		try
		{
			while (true)
			{
				DnsOperation op = (DnsOperation) socket.receiveObject();
				if (op.getOperation() == -1)
					break;
				DnsOperation risposta = esegui(op);
				if (risposta != null)
					socket.sendObject(risposta);
			}
		}
		catch (RuntimeException ex)
		{
			// connessione chiusa dal client
		}
		try
		{
			socket.close();
		}
		catch (RuntimeException ex)
		{
		}
	}

	private static synchronized DnsOperation esegui(DnsOperation op)
	{
		Object p = op.getParam();
		String[] a = p instanceof String[] ? (String[]) p : null;
		int rispostaAttesa = -1;
		try
		{
			switch (op.getOperation())
			{
				case DnsOperation.GET_ZONE_LIST:
					rispostaAttesa = DnsOperation.RISP_GET_ZONE_LIST;
					return new DnsOperation(rispostaAttesa, DnsUtils.getZoneList());
				case DnsOperation.DELETE_DOMAIN:
					DnsUtils.deleteDomain(a[0], a[1]);
					return null;
				case DnsOperation.DELETE_DOMAIN_ALL_ZONES:
					DnsUtils.deleteDomainInAllZones((String) p);
					return null;
				case DnsOperation.ADD_DOMAIN:
					DnsUtils.addNewDomain(a[0], a[1], a[2], a[3]);
					return null;
				case DnsOperation.ADD_DOMAIN_ALL_ZONES:
					DnsUtils.addNewDomainInAllZone(a[0], a[1], a[2]);
					return null;
				case DnsOperation.GET_DOMAINS_IN_ZONE:
					rispostaAttesa = DnsOperation.RISP_GET_DOMAIN_IN_ZONES;
					return new DnsOperation(rispostaAttesa, DnsUtils.getDomainsInZone((String) p));
				case DnsOperation.GET_ADDRESS_TO_RESPONSE:
					rispostaAttesa = DnsOperation.RISP_GET_ADDRESS_TO_RESPONSE;
					return new DnsOperation(rispostaAttesa, DnsUtils.getAddressToResponse((String) p));
				case DnsOperation.GET_DOMAIN_TYPE:
					rispostaAttesa = DnsOperation.RISP_GET_DOMAIN_TYPE;
					return new DnsOperation(rispostaAttesa, DnsUtils.getDomainType((String) p));
				case DnsOperation.RESTART_SERVER:
					System.err.println("dns: riavvio non eseguito: " + p);
					return new DnsOperation(DnsOperation.RISP_RESTART_SERVER, Boolean.FALSE);
				case DnsOperation.EXEC_COMMAND:
					System.err.println("dns: comando non eseguito: " + String.join(" ", a == null ? new String[0] : a));
					return new DnsOperation(DnsOperation.RISP_EXEC_COMMAND, Boolean.FALSE);
				default:
					System.err.println("dns: operazione ignorata: " + op.getOperation());
					return null;
			}
		}
		catch (RuntimeException ex)
		{
			System.err.println("dns: operazione " + op.getOperation() + " non riuscita: " + ex);
			// chi aspetta una risposta ne riceve una che non e' quella attesa, e il client da' null
			return rispostaAttesa < 0 ? null : new DnsOperation(-1, ex.getMessage());
		}
	}

	public static void main(String[] args) throws Exception
	{
		File cartella = null;
		int porta = 50030;
		for (int i = 0; i + 1 < args.length; i += 2)
		{
			if (args[i].equals("--cartella"))
				cartella = new File(args[i + 1]);
			else if (args[i].equals("--porta"))
				porta = Integer.parseInt(args[i + 1]);
		}
		if (cartella == null || !cartella.isDirectory() || args.length % 2 != 0)
		{
			System.err.println("uso: dnsserver.ServerDns --cartella DIR [--porta 50030]");
			System.exit(2);
		}
		ServerDns server = new ServerDns(cartella, porta);
		server.avvia();
		System.out.println("Servizio DNS sostitutivo su 127.0.0.1:" + server.getPorta() + ", zone in " + cartella.getAbsolutePath());
		Thread.currentThread().join();
	}
}

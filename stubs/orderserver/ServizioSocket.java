// Stand-in for the lab's order web app (not served by any registry): the accept loop shared by the HTTP side and the file-transfer server.
package orderserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Ascolta solo su 127.0.0.1; ogni connessione passa a servi(s) in un thread a se' e si chiude
 * dopo, qualunque cosa succeda.
 */
abstract class ServizioSocket
{
	private final ServerSocket serverSocket;
	private final String nome;
	private final ExecutorService esecutore = Executors.newCachedThreadPool();

	ServizioSocket(int porta, String nome) throws IOException
	{
		this.serverSocket = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress());
		this.nome = nome;
	}

	int getPorta()
	{
		return serverSocket.getLocalPort();
	}

	void avvia()
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				while (!serverSocket.isClosed())
				{
					try
					{
						final Socket s = serverSocket.accept();
						esecutore.execute(new Runnable()
						{
							public void run()
							{
								try
								{
									servi(s);
								}
								catch (Exception ex)
								{
									System.err.println(nome + ": " + ex);
								}
								finally
								{
									try
									{
										s.close();
									}
									catch (IOException ex)
									{
									}
								}
							}
						});
					}
					catch (SocketException ex)
					{
						return;
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}, nome + "-" + getPorta());
		t.setDaemon(true);
		t.start();
	}

	void ferma()
	{
		try
		{
			serverSocket.close();
		}
		catch (IOException ex)
		{
		}
		esecutore.shutdownNow();
	}

	/** Serve una connessione; la chiude chi chiama. */
	abstract void servi(Socket s) throws Exception;
}

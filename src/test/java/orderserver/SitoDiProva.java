package orderserver;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import valsavo.ordine.OrderInfoGui;
import valsavo.prodotti.FormatiFotografici;

/**
 * Per i test: il sito sostitutivo su una porta libera di 127.0.0.1 con il listino di prova, e una
 * finestra del programma ridotta alle impostazioni che le chiamate al sito leggono.
 */
public final class SitoDiProva
{
	/**
	 * The single account registered before the server starts; tests log in and look up its file
	 * with these values.
	 */
	public static final String UTENTE = "studio@foto.example";
	public static final String PASSWORD = "segreto";
	/**
	 * Given to the server as a string and returned by the proxy's getIdSito, so the server and the
	 * client use the same site id.
	 */
	public static final int ID_SITO = 7;

	public final ServerOrdini server;
	public final File cartellaDati;
	public final File catalogo;

	/** Avvia il sito in cartella/dati; portaFile 0 = una libera, -1 = nessuna. */
	public SitoDiProva(File cartella, int portaFile) throws Exception
	{
		catalogo = new File(cartella, "prodotti.xml");
		try (InputStream in = SitoDiProva.class.getResourceAsStream("/orderserver/prodotti.xml"))
		{
			// REPLACE_EXISTING lets a folder that already holds a catalog get the test copy.
			Files.copy(in, catalogo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		cartellaDati = new File(cartella, "dati");
		server = new ServerOrdini(cartellaDati, catalogo, new int[] { 0 }, portaFile, null, String.valueOf(ID_SITO));
		server.aggiungiUtente(UTENTE, PASSWORD, true);
		server.avvia();
	}

	public String urlSito()
	{
		return server.getUrlSito();
	}

	public FormatiFotografici formatiFotografici() throws Exception
	{
		// The file is parsed again on every call, so each call returns a new object.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(catalogo);
		return new FormatiFotografici(doc.getElementsByTagName("formatifotografici").item(0), false);
	}

	/** Fotografo (intermediario) in modalita' multisite, collegato a questo sito. */
	public OrderInfoGui gui() throws Exception
	{
		// Parsed once outside the handler, so every getFormatiFotografici call on one proxy
		// returns the same object.
		final FormatiFotografici formati = formatiFotografici();
		return (OrderInfoGui) Proxy.newProxyInstance(OrderInfoGui.class.getClassLoader(), new Class<?>[] { OrderInfoGui.class },
				new InvocationHandler()
				{
					public Object invoke(Object proxy, Method m, Object[] args)
					{
						// The dispatch uses only the method name, so all overloads of a name get
						// the same answer.
						switch (m.getName())
						{
							case "getUrlSito": return urlSito();
							case "getIdSito": return ID_SITO;
							case "getSoftwareVersion": return "27.9";
							case "isIntermediario": return true;
							case "getSystemMode": return 2;
							case "getFormatiFotografici": return formati;
							case "toString": return "gui di prova";
							// Identity hashCode and equals let the proxy behave as a distinct
							// object in sets and maps.
							case "hashCode": return System.identityHashCode(proxy);
							case "equals": return proxy == args[0];
							default: break;
						}
						// A null returned for a primitive return type would fail on unboxing with
						// NullPointerException, so the common primitive types get their zero value
						// instead.
						Class<?> t = m.getReturnType();
						if (t == boolean.class) return false;
						if (t == int.class) return 0;
						if (t == long.class) return 0L;
						if (t == double.class) return 0d;
						if (t == float.class) return 0f;
						return null;
					}
				});
	}
}

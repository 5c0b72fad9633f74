package valsavo.webservices;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Document;

import lanveVan.MainFrame;
import valsavo.xml.xmlUtilities;

/**
 * La finestra principale senza componenti (come in lanveVan.MainFrameTest), con la cartella
 * bin/config in una cartella temporanea: per i suoi metodi che scrivono app.conf.
 */
public class FinestraSenzaComponenti extends MainFrame {
	static File config;

	FinestraSenzaComponenti() {
		super("mai chiamato");
	}

	@Override
	public File getConfigDir() {
		return config;
	}

	public static FinestraSenzaComponenti crea(File config, String appConf) throws Exception {
		FinestraSenzaComponenti.config = config;
		config.mkdirs();
		xmlUtilities.writeXmlFile(xmlUtilities.StringToXmlDocument(appConf), new File(config, "app.conf").getAbsolutePath(), true);
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		return (FinestraSenzaComponenti) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, FinestraSenzaComponenti.class);
	}

	/** Mette valore nel campo privato della finestra (un componente che il test usa). */
	public void imposta(String campo, Object valore) throws Exception {
		Field f = MainFrame.class.getDeclaredField(campo);
		f.setAccessible(true);
		f.set(this, valore);
	}

	/** Chiama il metodo privato della finestra (il gestore di un evento). */
	public Object invoca(String metodo, Object... args) throws Throwable {
		for (Method m : MainFrame.class.getDeclaredMethods()) {
			if (m.getName().equals(metodo) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				try {
					return m.invoke(this, args);
				} catch (InvocationTargetException ex) {
					throw ex.getCause();
				}
			}
		}
		throw new NoSuchMethodException(metodo);
	}

	public static Document appConf() {
		return xmlUtilities.fileToXmlDocument(new File(config, "app.conf").getAbsolutePath(), true);
	}
}

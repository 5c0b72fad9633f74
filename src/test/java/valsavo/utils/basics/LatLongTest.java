package valsavo.utils.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import orderserver.SitoDiProva;
import valsavo.exceptions.C_Exception;
import valsavo.webservices.CustomStub;
import valsavo.webservices.HostFissiVersoIlSito;

/**
 * Geocodifica e ora locale dai servizi fissi nel programma (maps.google.com, www.earthtools.org),
 * che qui arrivano al sito sostitutivo: i luoghi sono quelli del suo luoghi.txt.
 */
public class LatLongTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SitoDiProva sito;
	private HostFissiVersoIlSito hostFissi;

	@Before
	public void avvia() throws Exception {
		sito = new SitoDiProva(tmp.newFolder("sito"), -1);
		hostFissi = new HostFissiVersoIlSito(sito.server.getPortaHttp());
	}

	@After
	public void ferma() throws Exception {
		hostFissi.close();
		sito.server.ferma();
	}

	private static void nonTrovato(String via, String comune, String messaggio) throws Exception {
		try {
			LatLong.geocode(via, comune);
			fail("trovato " + via + ", " + comune);
		} catch (C_Exception ex) {
			assertEquals(messaggio, ex.getMessage());
		}
	}

	/**
	 * "via roma, napoli" trova anche via Napoli a Roma: resta solo il risultato del comune chiesto.
	 * Nessun risultato e piu' risultati nello stesso comune sono due errori diversi.
	 */
	@Test
	public void geocodeTieneSoloIlRisultatoDelComune() throws Exception {
		LatLong napoli = LatLong.geocode("via roma", "napoli");
		assertEquals(40.8455, napoli.getLatitudine(), 1e-9);
		assertEquals(14.2488, napoli.getLongitudine(), 1e-9);

		nonTrovato("via inesistente", "napoli", "Nessun risultato trovato per l'indirizzo specificato!");
		nonTrovato("via", "napoli", "Indirizzo non completo!");
	}

	/** Napoli e' nel fuso di un'ora avanti rispetto a UTC: l'ora data e' quella letta la'. */
	@Test
	public void oraLocaleDallaLongitudine() throws Exception {
		SimpleDateFormat piuUno = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		piuUno.setTimeZone(TimeZone.getTimeZone("GMT+01:00"));
		Date attesa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(piuUno.format(new Date()));

		Date ora = CustomStub.getCurrentTimeForLatLong(CustomStub.LATITUDINE_NAPOLI, CustomStub.LONGITUDINE_NAPOLI);
		assertTrue(ora + " invece di " + attesa, Math.abs(ora.getTime() - attesa.getTime()) < 10000);
	}
}

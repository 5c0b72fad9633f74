/*
 * Drives DnsManagerHelper against a local DNS service started on a temporary zone folder, then
 * reads the zone files directly to check what was written. Each test builds the folder layout,
 * with a subfolder per IP label holding the domain type file. It starts the service on port 0 so
 * the system picks a free port, and connects the helper to the port the service reports. The After
 * method stops the service even when a test fails.
 */
package valsavo.gun.netutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dnsserver.ServerDns;

/**
 * I domini di una zona cambiati attraverso il servizio DNS (lo stand-in dnsserver.ServerDns, che
 * esegue le operazioni con DnsUtils su una cartella come quella della chroot di named).
 */
public class DnsManagerHelperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ServerDns server;

	@After
	public void ferma() {
		if (server != null)
			server.ferma();
	}

	/** Il tipo di dominio dominio_web.zone nella cartella ip e il servizio sulla cartella delle zone. */
	private DnsManagerHelper avvia(File cartella, String ip) throws Exception {
		// The type file sits under a subfolder named after the IP label. Its path relative to the
		// zone folder, prefixed with /etc/zone, is what the first test finds in the written zone
		// entry.
		File tipo = new File(cartella, ip + "/dominio_web.zone");
		tipo.getParentFile().mkdirs();
		Files.write(tipo.toPath(), "$TTL 86400\n".getBytes(StandardCharsets.US_ASCII));
		server = new ServerDns(cartella, 0);
		server.avvia();
		return new DnsManagerHelper("127.0.0.1", server.getPorta());
	}

	@Test
	public void dominiAggiuntiElencatiEdEliminatiNelFileDiZona() throws Exception {
		File cartella = tmp.newFolder("chroot", "etc", "zone");
		// The zone name napoli is the last part of the file name before .zones. The file's leading
		// comment line must not be listed as a domain.
		File zona = new File(cartella, "named.mario.napoli.zones");
		Files.write(zona.toPath(), "// domini della zona di Napoli\n".getBytes(StandardCharsets.US_ASCII));
		DnsManagerHelper dns = avvia(cartella, "IP_NAPOLI_1");
		dns.addNewDomain("www.alfa.example", "IP_NAPOLI_1", "napoli", "dominio_web.zone");
		dns.addNewDomain("beta.example", "IP_NAPOLI_1", "napoli", "dominio_web.zone");
		assertEquals(Arrays.asList("alfa.example", "beta.example"), dns.getDomainsInZone("napoli"));
		String testo = new String(Files.readAllBytes(zona.toPath()), StandardCharsets.US_ASCII);
		assertTrue(testo, testo.contains("zone \"beta.example\" IN {\n\ttype master;\n\tfile \"/etc/zone/IP_NAPOLI_1/dominio_web.zone\";\n};"));

		dns.deleteDomain("alfa.example", "napoli");
		assertEquals(Arrays.asList("beta.example"), dns.getDomainsInZone("napoli"));
		// The zone file is reread only after closeConnection, so the deletion is checked on disk
		// once the session has ended.
		dns.closeConnection();
		testo = new String(Files.readAllBytes(zona.toPath()), StandardCharsets.US_ASCII);
		assertFalse(testo, testo.contains("alfa.example"));
		assertTrue(testo, testo.contains("zone \"beta.example\""));
	}

	/** Un dominio all'inizio del file di zona (anche il primo scritto in un file vuoto) e' elencato. */
	@Test
	public void dominioAllInizioDelFileDiZonaElencato() throws Exception {
		File cartella = tmp.newFolder("chroot", "etc", "zone");
		// The roma file starts directly with a zone entry and the milano file is empty. Together
		// they cover a domain on the first line and the first domain written into an empty file.
		Files.write(new File(cartella, "named.mario.roma.zones").toPath(), ("zone \"primo-roma.example\" IN {\n};\n"
				+ "zone \"secondo-roma.example\" IN {\n};\n").getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(cartella, "named.mario.milano.zones").toPath(), new byte[0]);
		DnsManagerHelper dns = avvia(cartella, "IP_MILANO_1");
		assertEquals(Arrays.asList("primo-roma.example", "secondo-roma.example"), dns.getDomainsInZone("roma"));
		dns.addNewDomain("gamma.example", "IP_MILANO_1", "milano", "dominio_web.zone");
		assertEquals(Arrays.asList("gamma.example"), dns.getDomainsInZone("milano"));
		dns.closeConnection();
	}
}

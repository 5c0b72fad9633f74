/*
 * Checks that a hash computed from a file on disk matches the same bytes held in memory, and that
 * changing one byte breaks the match.
 */
package valsavo.gun.md5summer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The check of the file transfer: the sender's hash of the file against the bytes the receiver got.
 */
public class MD5SummerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hashDelFileInviatoControllatoSuiByteRicevuti() throws Exception {
        MD5Summer md5 = new MD5Summer();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.getHash("abc".getBytes("US-ASCII")));

        // The first check gets a copy of the 20000 bytes. The second check changes a single byte
        // deep in the data, at index 15000, and that alone must be enough to fail against the
        // sender's hash.
        byte[] dati = new byte[20000];
        Arrays.fill(dati, (byte) 'x');
        File inviato = tmp.newFile("foto.jpg");
        Files.write(inviato.toPath(), dati);
        String hashMittente = md5.getHash(inviato);

        assertTrue(md5.verifyHash(hashMittente, dati.clone()));
        dati[15000] = 'y';
        assertFalse(md5.verifyHash(hashMittente, dati));
    }
}

/*
 * Exercises an XML configuration manager through three fresh instances on the same path, so each
 * stage sees only what the previous one wrote to disk. The first instance creates the file with
 * two top-level fields and appends two keyed "stampante" records. The second reads a value,
 * rewrites all values by position and removes one record by key. The third checks that those
 * changes were saved.
 */
package valsavo.gun.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An XML configuration file: fields created, read back, updated, and keyed second-level records.
 */
public class ConfigurationManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void campiERecordSalvatiNelFile() {
        // The conf subfolder does not exist yet under the temporary root, and makeNewConfFile is
        // still expected to succeed there.
        String file = new File(tmp.getRoot(), "conf/postazione.xml").getPath();
        ConfigurationManager cm = new ConfigurationManager(file, "config", 2, false);
        assertTrue(cm.makeNewConfFile(new String[] { "host", "porta" }, new String[] { "localhost", "50020" }));
        cm.setSecondLevelAttribute("stampante", new String[] { "nome", "formato" }, new String[] { "A", "10x15" });
        cm.setSecondLevelAttribute("stampante", new String[] { "nome", "formato" }, new String[] { "B", "13x18" });

        cm = new ConfigurationManager(file, "config", 2, false);
        assertEquals("50020", cm.getValueAt("porta"));
        // updateAllValues takes the values in the order the fields were created, so host becomes
        // server.lab and porta becomes 50021. setValueAt then overrides host alone, which is why
        // the last stage reads server2.lab.
        assertTrue(cm.updateAllValues(new String[] { "server.lab", "50021" }));
        assertTrue(cm.setValueAt("host", "server2.lab"));
        assertArrayEquals(new String[] { "B", "13x18" }, cm.getSecondLevelChildAttributesByKey("stampante", "nome", "B"));
        assertTrue(cm.removeSecondLevelChildByKey("stampante", "nome", "A"));

        cm = new ConfigurationManager(file, "config", 2, false);
        assertEquals("50021", cm.getValueAt("porta"));
        assertEquals("server2.lab", cm.getValueAt("host"));
        assertEquals(1, cm.getSecondLevelAttributes("stampante").size());
        assertNull(cm.getSecondLevelChildAttributesByKey("stampante", "nome", "A"));
    }
}

/*
 * Checks the list file beside the test against the shipped resources. The list is read once: each
 * non-empty line not starting with "#" is split on single spaces. Its first word picks the test:
 * RB, RM, IMG or MARK. Each test gathers every failure into a list and compares it with an empty
 * list, so one failing run names all missing entries at once.
 */
package resources;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.jdesktop.application.ResourceMap;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Walks the list of bundle keys and class-path images the code reads (bundle-keys.txt beside this
 * class) against the shipped resources: ResourceBundles as the code loads them, application-framework
 * ResourceMaps with their icons, colours and fonts, and the images named in the code.
 */
public class BundleKeysTest {

    /**
     * Shared by all tests and filled once by readList before any of them runs.
     */
    private static final List<String[]> lines = new ArrayList<>();

    @BeforeClass
    public static void readList() throws Exception {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                BundleKeysTest.class.getResourceAsStream("bundle-keys.txt"), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null;) {
                // Splitting on one space means that two spaces in a row give an empty entry, which
                // is then looked up like any other key.
                if (!l.isEmpty() && !l.startsWith("#")) lines.add(l.split(" "));
            }
        }
    }

    @Test
    public void everyBundleLoadsWithEveryKey() {
        List<String> missing = new ArrayList<>();
        for (String[] l : lines) {
            if (!l[0].equals("RB")) continue;
            ResourceBundle rb;
            try {
                // A bundle that cannot be loaded is recorded by its name alone, and its keys are
                // skipped.
                rb = ResourceBundle.getBundle(l[1]);
            } catch (MissingResourceException e) {
                missing.add(l[1]);
                continue;
            }
            for (String key : Arrays.asList(l).subList(2, l.length)) {
                if (!rb.containsKey(key)) missing.add(l[1] + " " + key);
                else {
                    // A value naming an image is handed to getResource by the code: it must be there.
                    String v = rb.getString(key);
                    // The whole value must match. For example "/img/a.png" is checked on the class
                    // path, while "img/a.png" or "/img/a.png x" is not.
                    if (v.matches("/.*\\.(png|jpg|gif)") && getClass().getResource(v) == null) missing.add(l[1] + " " + key + " -> " + v);
                }
            }
        }
        assertEquals(new ArrayList<String>(), missing);
    }

    @Test
    public void everyResourceMapResolvesItsKeys() {
        List<String> missing = new ArrayList<>();
        for (String[] l : lines) {
            if (!l[0].equals("RM")) continue;
            // The path form is turned into a bundle name: "a/b/Res" becomes "a.b.Res".
            ResourceMap map = new ResourceMap(null, getClass().getClassLoader(), l[1].replace('/', '.'));
            for (String entry : Arrays.asList(l).subList(2, l.length)) {
                // The first character of an entry picks the converter: I, C or F, with anything
                // else read as a string. The key starts at the third character.
                String key = entry.substring(2);
                Object value;
                try {
                    switch (entry.charAt(0)) {
                        case 'I': value = map.getIcon(key); break;
                        case 'C': value = map.getColor(key); break;
                        case 'F': value = map.getFont(key); break;
                        default: value = map.getString(key);
                    }
                } catch (RuntimeException e) { // a path or colour the framework cannot convert
                    value = null;
                }
                // A null from the map and a failed conversion both count as missing.
                if (value == null) missing.add(l[1] + " " + entry);
            }
        }
        assertEquals(new ArrayList<String>(), missing);
    }

    @Test
    public void everyImageOfTheCodeIsOnTheClassPath() {
        List<String> missing = new ArrayList<>();
        for (String[] l : lines) {
            if (!l[0].equals("IMG")) continue;
            for (String file : Arrays.asList(l).subList(2, l.length)) {
                // The folder in l[1] is joined to the file name as it is, so it must end with "/".
                if (getClass().getResource(l[1] + file) == null) missing.add(l[1] + file);
            }
        }
        assertEquals(new ArrayList<String>(), missing);
    }

    @Test
    public void textsKeepTheMarkersTheCodeReplaces() {
        List<String> missing = new ArrayList<>();
        for (String[] l : lines) {
            // A line holds the bundle, the key and the marker that the text must contain. A
            // missing bundle or key throws here instead of being listed.
            if (l[0].equals("MARK") && !ResourceBundle.getBundle(l[1]).getString(l[2]).contains(l[3])) missing.add(l[1] + " " + l[2]);
        }
        assertEquals(new ArrayList<String>(), missing);
    }
}

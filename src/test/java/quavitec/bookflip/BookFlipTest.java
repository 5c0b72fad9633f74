package quavitec.bookflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import javafx.ext.swing.SwingUtils;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A book made as PnlBookflip makes it: the cover halves and the pages added one by one, then create. */
public class BookFlipTest {
    private final List<Image> images = new ArrayList<Image>();
    private BookFlip book;

    @Before
    public void makeBook() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 8; i++) {
                Image image = SwingUtils.toFXImage(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB));
                images.add(image);
                BookFlip.addImage(image);
            }
            book = BookFlip.create(601, 400, 20, 10, Color.color(0.95F, 0.95F, 0.95F));
        });
    }

    @After
    public void destroyBook() throws Exception {
        SwingUtilities.invokeAndWait(() -> book.destroy());
    }

    private BookFlip.PageHolder holder(int i) {
        return book.loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i);
    }

    @Test
    public void oneImagePagePerImageAndTheFirstSpreadShown() throws Exception {
        assertEquals(8, book.loc$quavitec$bookflip$BookFlip$pages().getAsSequence().size());
        for (int i = 0; i < 8; i++) {
            BookFlip.Page page = (BookFlip.Page) book.loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(i);
            assertSame(images.get(i), page.get$imagePage());
        }
        // An odd width loses a pixel: pages of 300, a book of 600, the margins on both sides.
        assertEquals(300, BookFlip.get$pageMaxW());
        assertEquals(600, BookFlip.get$bookMaxW());
        SwingUtilities.invokeAndWait(() -> assertEquals(new Dimension(640, 420), book.getScene().getPreferredSize()));
        // startIndex 0: holder 3 shows the front cover on the right; page 0 (holder 2) stays hidden.
        assertSame(book.loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(1), holder(3).get$content());
        assertTrue(holder(3).get$visible());
        assertEquals(300.0F, holder(3).get$translateX(), 0.0F);
        assertFalse(holder(2).get$visible());
    }

    @Test
    public void goToLastPageEndsOnTheLastSpread() throws Exception {
        SwingUtilities.invokeAndWait(() -> book.goToLastPage());
        int[] index = new int[1];
        for (long end = System.currentTimeMillis() + 5000; index[0] != 6 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            SwingUtilities.invokeAndWait(() -> index[0] = book.get$quavitec$bookflip$BookFlip$startIndex());
        }
        // The forced flip from size - 4 steps two pages on and stops at size - 2.
        assertEquals(6, index[0]);
        SwingUtilities.invokeAndWait(() -> {
            assertSame(book.loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(6), holder(2).get$content());
            assertFalse(book.get$quavitec$bookflip$BookFlip$gripBR().get$visible());
            assertTrue(book.get$quavitec$bookflip$BookFlip$gripBL().get$visible());
        });
    }

    @Test
    public void noGripWhileAPageTurns() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            book.goToLastPage();
            // the flip runs on: no corner may start another one
            assertFalse(book.get$quavitec$bookflip$BookFlip$gripBR().get$visible());
            assertFalse(book.get$quavitec$bookflip$BookFlip$gripBL().get$visible());
        });
    }
}

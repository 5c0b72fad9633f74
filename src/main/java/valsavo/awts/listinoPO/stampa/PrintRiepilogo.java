/*
 * Prints one GenericImage as a single page on a chosen print service. printAll sets the page size
 * through recalculatePaperSize, adds this object as the only page of a Book and runs the job. The
 * printing system then calls print, which fits the image into 60% of the page in each direction
 * and draws it centred across, 3 cm from the top. The page dimensions are shared fields, so
 * recalculatePaperSize must run before the paper is built and before print reads them.
 */
package valsavo.awts.listinoPO.stampa;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.ImageProducer;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;

import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;

public class PrintRiepilogo implements Printable {


        PrintService printService;
    private ImageProducer barcodeUser;

    /**
     * Java 2D print units are 1/72 inch, so 72 / 2.54 ≈ 28.35 units per centimetre turns
     * centimetre measures into page units.
     */
    float DPC = 28.346457F;// DPC = dots per centimeter
    int paperWidth = 288;
    int paperheight = 432;
    int xForLeftSide = 10;
    Font smallFont = new Font("Arial", Font.PLAIN, 8);
    Font normalFont = new Font("Arial", Font.PLAIN, 11);
    Font boldFont = new Font("Arial", Font.BOLD, 12);
    /**
     * Computed once at construction: 11 cm rounds to 312, and 3.5 cm gives 99 + 5 = 104.
     */
    int minimumX_forUserBarcodeZoneForBusta = Math.round(11f * DPC);
    int minimumY_forBusta = Math.round(3.5f * DPC) + 5;
    float reductionFactorForBarcode = 2.8f;
    boolean suBusta = true;
    int startingYForCenterZone;
    GenericImage imageToPrint;


    public PrintRiepilogo(GenericImage imgToPrint) {
        // Uses the print service of a new default PrinterJob.
        this(imgToPrint, PrinterJob.getPrinterJob().getPrintService());
    }

    public PrintRiepilogo(GenericImage imgToPrint, PrintService printService) {

        imageToPrint = imgToPrint;
            this.printService = printService;
    }
    public void printAll() {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
                try {
            // A failure here ends the call with a RuntimeException, but a failure in print() below
            // is only logged to stderr and the method returns normally.
            printerJob.setPrintService(printService);
                } catch (PrinterException ex) {
                    ex.printStackTrace();
                    throw new RuntimeException(ex);
                }
        Book book = new Book();
        Paper paper = new Paper();
                // Must come before setSize, because it replaces the initial 288 x 432 values.
                recalculatePaperSize();
        paper.setSize(paperWidth, paperheight);
        paper.setImageableArea(0, 0, paperWidth, paperheight);
        PageFormat pageFormat = new PageFormat();
        pageFormat.setPaper(paper);
        book.append(this, pageFormat);
        printerJob.setPageable(book);

// Print
        try {
            printerJob.print();
        } catch (PrinterException ex) {
            System.err.println("Printing error: " + ex.getMessage());
        }


        try {
            this.finalize();
            } catch (Throwable e) {}

    }


    public void recalculatePaperSize() {
                if (suBusta) {
            // The casts truncate: 17.5 cm = 496.06 gives 496, 27 cm = 765.35 gives 765, and 1 cm
            // gives 28, while 11.6 cm is rounded to 329.
            paperWidth = (int) (17.5f * DPC);
            paperheight = (int) (27f * DPC);
            xForLeftSide = (int) (1f * DPC);
                    startingYForCenterZone = Math.round(11.6f * DPC);
                } else {//non su busta
                    paperWidth = 288;
                    paperheight = 432;
            xForLeftSide = 10;
                    startingYForCenterZone = 150;
        }
    }

    public int print(Graphics g, PageFormat format, int pageIndex) {
        Graphics2D g2d = (Graphics2D) g;
        //First of all we have to resize the Image. using the Sizes.calcolaMisureMassime method
        Dimension sizeToPrint = Sizes.calcolaMisureMassime(imageToPrint.getDimension() , new Dimension(paperWidth * 6 / 10, paperheight * 6 / 10));
        // On the 496 x 765 page the box passed above is 297 x 459. A result 297 wide is drawn at x
        // = (496 - 297) / 2 = 99 and y = 85.
        g2d.drawImage(imageToPrint.getBufferedImage(), (paperWidth - sizeToPrint.width) / 2, (int) (DPC * 3), sizeToPrint.width, sizeToPrint.height, null);
        // The Book holds only this page, so only page 0 is requested.
        return PAGE_EXISTS;
    }

    private void drawStringWithProperFontSize(Graphics2D g2d, String inputString, int maxWidth, int x, int y) {
        int currFontSize = g2d.getFont().getSize();
        int maxFontSize = currFontSize;
        drawStringWithProperFontSize(g2d, maxFontSize, inputString, maxWidth, x, y);
    }

    /**
     * Starts at maxFontSize in the current font's family and style. It lowers the size one point
     * at a time until the string is no wider than maxWidth, draws it at x, y, puts the original
     * font back and returns the size it used.
     */
    private int drawStringWithProperFontSize(Graphics2D g2d, int maxFontSize, String inputString, int maxWidth, int x, int y) {
        Font initialFont = g2d.getFont();
        Font currentFont = new Font(initialFont.getName(), initialFont.getStyle(), maxFontSize);

        g2d.setFont(currentFont);
        FontMetrics fm = g2d.getFontMetrics();
        int stringWidth = fm.stringWidth(inputString);
        int currFontSize = currentFont.getSize();

        while (stringWidth > maxWidth) {
            currFontSize--;
            currentFont = new Font(currentFont.getName(), currentFont.getStyle(), currFontSize);
            g2d.setFont(currentFont);
            fm = g2d.getFontMetrics();
            stringWidth = fm.stringWidth(inputString);
        }
        g2d.drawString(inputString, x, y);
        g2d.setFont(initialFont);
        return currFontSize;
    }
}

package valsavo.geniusweb;

import java.awt.AlphaComposite;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import valsavo.commonsapp.geniusweb.SmartBook;
import valsavo.tblimaging2.images.GenericImage;

public class JpAnteprimaValigiaSmart extends JPanel {


    /**
     * Loaded from the classpath when the panel is built. It is drawn at 0,0 at its natural size,
     * not scaled to the panel.
     */
    ImageIcon iconConTrasparenza = new ImageIcon(getClass().getResource("/valsavo/images/valigiaSmart.png"));


    private Color backGroundColor;

    private String sitoWeb;
    private String testoLibero;
    private String nomeFesteggiato;
    private String fotografo;
    private GenericImage imgLogoFotografo;
    private String applicationPath;


    /**
     * Costruttore : non fa altro che lanciare initComponents()
     */
    public JpAnteprimaValigiaSmart() {
        initComponents();
    }//costruttore


    public void setApplicationPath(String _applicationPath) {
        applicationPath = _applicationPath;
    }

    //**************************************************************
    /**
     * AIUtility ManageFont
     *
     * Grazie al parametro ApplicationPath ottieni il Path
     * all'applicazione e sei in grado quindi di creare un riferimento
     * diretto ad un file ttf  che utilizzi tu come font.
     *
     * WARNING: Devi preoccuparti di creare tu i riferimenti ed i path
     * al file
     */
    private Font createFontFromFile(String nomeFilePerFont) {
        // Returns null when applicationPath is unset, when the file is missing, or when creation
        // fails. Callers must keep a fallback font.
        Font font = null;
        try {
            if (applicationPath != null) {
                File f = new File(applicationPath + "/" + "fonts" + "/" + nomeFilePerFont);
                if (f.exists()) {
                    font = Font.createFont(Font.TRUETYPE_FONT, f);
                } else {
                    new RuntimeException("Non posso costruire il font:::Impossibile trovare " + f.getAbsolutePath());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return font;
    }

    /**
     * paint Component è un metodo ereditato e che
     * viene gestito implicitamente dalla VVM di Java
     * <p>
     * Quindi ------>> SEI SUL THREAD EDT_Swing Thread ed ogni
     * manipolazione e' richiesta dal DISPATCHER (gestore eventi Swing)
     * <p>
     * Detto questo quindi per eseguire PIU' leggermente
     * una chiamata a paintComponent puoi pensare di avracla
     * in una forma PIU' safety....
     * <p>
     * dentro al cuore dell'oggetto che disegna!
     * <p>
     * Ma comunque...questa va' bene!
     */
    public void paintComponentSafe() {
        // Repaints by drawing straight onto getGraphics() rather than through repaint(). Off the
        // EDT, the drawing is queued with invokeLater and this method returns at once.
        final JPanel jp = this;
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    paintOnGraphics();
                }
            });
            return;
        } else {
            paintOnGraphics();
        }
    }

    private void paintOnGraphics() {
        Graphics g = getGraphics();
        if (g != null) {
            try {
                paintComponent(g);
            } finally {
                g.dispose();
            }
        }
    }

    //**************************************************************
    Font fontForTestoLibero = null;

    Font fontForNomeFesteggiato = null;

    Font fontForSitoWeb = null;

    Font fontForNomeFotografo = null;


    /*
    Gestione leggermente avanzata del rendering "manuale" di un
    JPPanel
    */
    @Override
    protected void paintComponent(Graphics g) {


        // Runs before everything else, so the background fill, icon and texts are drawn on top of
        // the default clearing.
        super.paintComponent(g);

        int xForParts = 0;
        int yForParts = 0;

        // When no color is set, only the default background from super.paintComponent shows.
        if (backGroundColor != null) {
            g.setColor(backGroundColor);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        Graphics2D g2d = (Graphics2D) g;

        /*
         * Attivo l'antialiasing e la composizione SRC_OVER
         * per disegnare con trasparenza
         */
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setComposite(AlphaComposite
                .getInstance(AlphaComposite.SRC_OVER, 1.0f));


        /**
         * AIUTILITY_IMPORTANT_NOTE
         *
         * Nota da utilizzare sempre per disegnare immagini con trasparenza:
         *
         * Immagine con TRASPARENZA
         * ICONA PREVIEW
         * (riprendi lo schema incluso ma questo codice e'
         * opportuno utilizzarlo SEMPRE per disegnare le immagini
         * con trasparenza)
         */
        g2d.drawImage(iconConTrasparenza.getImage(), xForParts, yForParts, null);

        if (sitoWeb != null) {
            g2d.setColor(Color.gray);
            Font previousFont = g2d.getFont();
            Font newFont = new Font(previousFont.getName(),
                    Font.PLAIN,
                    previousFont.getSize());
            // Once a font loads it is cached for good. A null result, from a missing path or file,
            // or an error, is retried on every paint.
            if (fontForSitoWeb == null) {
                // Lo costruisco cosi per prossime volte
                fontForSitoWeb = createFontFromFile(SmartBook.FONT_FILE_NAME_PER_SITO_WEB);
            }
            // The file font replaces the fallback completely, including its style.
            // drawStringWithProperFontSize sets only the size afterwards.
            if (fontForSitoWeb != null) {
                newFont = fontForSitoWeb;
            }
            g2d.setFont(newFont);
            int maxFontSize = 15;
            int maxWidth = getWidth() / 4;
            // The division runs before the multiplication, so 497 / 10 * 7 gives 49 * 7 = 343, not
            // 347.9.
            int x = getWidth() / 10 * 7;
            int y = getHeight() / 2;
            drawStringWithProperFontSize(g2d,
                    maxFontSize,
                    sitoWeb,
                    maxWidth,
                    x, y,
                    false);

            // Restores the font so the next block starts from the same base font.
            g2d.setFont(previousFont);


        }//.sitoWeb...


        if (testoLibero != null) {
            g2d.setColor(backGroundColor);
            Font previousFont = g2d.getFont();
            Font newFont = new Font(previousFont.getName(),
                    Font.ITALIC,
                    previousFont.getSize());
            if (fontForTestoLibero == null) {
                // Lo costruisco cosi per prossime volte
                fontForTestoLibero = createFontFromFile(SmartBook.FONT_FILE_NAME_PER_TESTO_LIBERO);
            }
            if (fontForTestoLibero != null) {
                newFont = fontForTestoLibero;
            }
            g2d.setFont(newFont);
            int maxFontSize = 40;
            int maxWidth = getWidth() / 3;
            int x = getWidth() / 2;
            int y = getHeight() / 10 * 3;
            drawStringWithProperFontSize(g2d,
                    maxFontSize,
                    testoLibero,
                    maxWidth,
                    x, y,
                    false);

            g2d.setFont(previousFont);


        }//.testoLibero...


        int xForNomeFesteggiato = getWidth() / 15;

        // This gives 384 / 10 * 8 + 8 = 38 * 8 + 8 = 312. It is a baseline, so the text rises
        // above it.
        int yForNomeFesteggiato = getHeight() / 10 * 8 + 8;
        int maxWidthForFesteggiato = getWidth() / 3;


        if (nomeFesteggiato != null) {
            g2d.setColor(Color.WHITE);
            Font previousFont = g2d.getFont();
            Font newFont = new Font(previousFont.getName(),
                    Font.BOLD,
                    previousFont.getSize());
            if (fontForNomeFesteggiato == null) {
                // Lo costruisco cosi per prossime volte
                fontForNomeFesteggiato = createFontFromFile(SmartBook.FONT_FILE_NAME_PER_NOME_FESTEGGIATO);
            }
            if (fontForNomeFesteggiato != null) {
                newFont = fontForNomeFesteggiato;
            }
            g2d.setFont(newFont);
            int maxFontSize = 30;
            int fontSizeApplied = drawStringWithProperFontSize(g2d,
                    maxFontSize,
                    nomeFesteggiato,
                    maxWidthForFesteggiato,
                    xForNomeFesteggiato,
                    yForNomeFesteggiato,
                    false);
            g2d.setFont(new Font(previousFont.getName(),
                    fontSizeApplied,
                    previousFont.getStyle()));
            g2d.setFont(previousFont);


        }

        //************************************************************************************
        //  INIZIO GESTIONE LOGO FOTOGRAFO
        //************************************************************************************

        if (imgLogoFotografo != null) {
            // Centers the logo inside an 80x70 box whose lower-right corner sits 15 px in from the
            // panel's edges. For example, a 60 px wide logo on the 497 px panel gives 497 - 15 -
            // 80 + (20 / 2) = 412.
            int xForLogo = getWidth() - 15 - IMG_LOGO_MAX_WIDTH_PX + ((IMG_LOGO_MAX_WIDTH_PX - imgLogoFotografo.getWidth()) / 2);
            // For example, a 50 px tall logo on the 384 px panel gives 384 - 15 - 70 + (20 / 2) =
            // 309.
            int yForLogo = getHeight() - 15 - IMG_LOGO_MAX_HEIGHT_PX + ((IMG_LOGO_MAX_HEIGHT_PX - imgLogoFotografo.getHeight()) / 2);


            g2d.drawImage(imgLogoFotografo.getBufferedImage(), xForLogo, yForLogo, null);


        } else if (fotografo != null) {
            g2d.setColor(Color.WHITE);
            Font previousFont = g2d.getFont();
            Font newFont = new Font(previousFont.getName(),
                    Font.PLAIN,
                    previousFont.getSize());
            if (fontForNomeFotografo == null) {
                // Lo costruisco cosi per prossime volte
                fontForNomeFotografo = createFontFromFile(SmartBook.FONT_FILE_NAME_PER_NOME_FOTOGRAFO);

            }
            if (fontForNomeFotografo != null) {
                newFont = fontForNomeFotografo;
            }
            g2d.setFont(newFont);
            int xForNomeFotografo = getWidth() - 15 - IMG_LOGO_MAX_WIDTH_PX;
            // The name's baseline goes halfway down the logo box, which would be 384 - 18 - 70 +
            // 35 = 331 on a 384 px panel.
            int yForNomeFotografo = getHeight() - 18 - IMG_LOGO_MAX_HEIGHT_PX + (IMG_LOGO_MAX_HEIGHT_PX / 2);
            int maxFontSize = 15;
            int maxWidth = IMG_LOGO_MAX_WIDTH_PX;

            drawStringWithProperFontSize(g2d,
                    maxFontSize,
                    fotografo,
                    maxWidth,
                    xForNomeFotografo, yForNomeFotografo, false);
            g2d.setFont(previousFont);
        }

        //************************************************************************************
        //  FINE GESTIONE LOGO FOTOGRAFO
        //************************************************************************************


    }//paintComponent


    /**
     * Disegna la stringa partendo da maxFontSize e riducendo la
     * dimensione del font finche' non rientra in maxWidth;
     * restituisce la dimensione del font applicata.
     */
    private int drawStringWithProperFontSize(Graphics2D g2d, int maxFontSize,
                                             String inputString, int maxWidth,

                                             int x, int y, boolean allineaADestra) {


        FontMetrics fm;

        Font initialFont = g2d.getFont();

        Font currentFont = new Font(initialFont.getName(),
                initialFont.getStyle(),
                maxFontSize);

        g2d.setFont(currentFont);

        fm = g2d.getFontMetrics();
        int stringWidth = fm.stringWidth(inputString);


        int currFontSize = currentFont.getSize();


        // Shrinks by one point at a time and measures again, so it ends at the largest size that
        // fits maxWidth. An empty string measures 0 and keeps maxFontSize.
        while (stringWidth > maxWidth) {
            currFontSize--;
            currentFont = new Font(currentFont.getName(),
                    currentFont.getStyle(),
                    currFontSize);
            g2d.setFont(currentFont);
            fm = g2d.getFontMetrics();
            stringWidth = fm.stringWidth(inputString);
        }

        // Right alignment ends the text at x + maxWidth.
        if (allineaADestra) {
            x = x + maxWidth - stringWidth;
        }


        /*
        Ora che ho ottenuto il Font ottimale
        faccio un bel redraw
         */

        g2d.drawString(inputString, x, y);
        /*
        Riassetto il font
         */
        g2d.setFont(initialFont);
        // Returns the size actually used, which can be below maxFontSize.
        return currFontSize;

    }


    /**
     * initComponents() inizializza i miei componenti...
     * e nel nostro caso si limita a impostare le dimensioni
     * e il layout del pannello
     */
    private void initComponents() {

        // Fixed at 497x384. All positions in paintComponent are fractions of
        // getWidth()/getHeight(), so they follow this size.
        setMaximumSize(new Dimension(497, 384));
        setMinimumSize(new Dimension(497, 384));
        setPreferredSize(new Dimension(497, 384));
        setLayout(new CardLayout());

    }//initComponents


    public void setBackGroundColor(Color backGroundColor) {
        this.backGroundColor = backGroundColor;
        paintComponentSafe();
    }

    public void setSitoWeb(String sitoWeb) {
        this.sitoWeb = sitoWeb;
        paintComponentSafe();
    }

    public void setTestoLibero(String testoLibero) {
        this.testoLibero = testoLibero;
        paintComponentSafe();
    }


    public void setNomeFesteggiato(String nomeFesteggiato) {
        this.nomeFesteggiato = nomeFesteggiato;
        paintComponentSafe();
    }


    public void setFotografo(String fotografo) {
        this.fotografo = fotografo;
        // Only a non-empty name drops the logo. An empty string or null leaves any logo in place.
        if (fotografo != null) {
            if (fotografo.length() > 0) {
                imgLogoFotografo = null;
            }
        }
        paintComponentSafe();
    }

    /**
     * Read both when resizing in setImgLogoFotografo and when placing items in paintComponent. A
     * change after a logo is set moves its box but does not resize the stored image.
     */
    public int IMG_LOGO_MAX_WIDTH_PX = 80;
    public int IMG_LOGO_MAX_HEIGHT_PX = 70;

    public void setImgLogoFotografo(GenericImage _imgLogoFotografo) {
        // A null logo leaves both the current logo and fotografo unchanged and just repaints.
        if (_imgLogoFotografo != null) {
            //Ridimensiono il logo se supera le dimensioni massime
            if (_imgLogoFotografo.getWidth() > IMG_LOGO_MAX_WIDTH_PX
                    || _imgLogoFotografo.getHeight() > IMG_LOGO_MAX_HEIGHT_PX) {

                imgLogoFotografo = _imgLogoFotografo.resize(IMG_LOGO_MAX_WIDTH_PX,
                        IMG_LOGO_MAX_HEIGHT_PX);
            } else {
                imgLogoFotografo = _imgLogoFotografo;
            }
            // The logo and the photographer's name are mutually exclusive. The last setter called
            // wins. In paintComponent the logo is checked first.
            fotografo = null;

        }

        paintComponentSafe();

    }

}

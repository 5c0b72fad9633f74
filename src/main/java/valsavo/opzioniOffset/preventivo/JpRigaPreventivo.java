/*
 * Displays one quote row as a white panel holding, in the order they are added, a spacer, the
 * description label, the currency label, a spacer, the right-aligned price label, a spacer and the
 * VAT label. setValues fills the row from an InfoPerRigaPreventivo, and checkFontSize then shrinks
 * the description font until the text fits. doLayout repeats that check on every layout pass.
 * setPrezzo overwrites both the text and the font of the price label, so the "Da definire" state
 * has to be applied again after it.
 */
package valsavo.opzioniOffset.preventivo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JPanel;

import valsavo.utils.MathFormatter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JpRigaPreventivo extends JPanel{

    public JpRigaPreventivo() {
        initComponents();
    }

    /**
     * Order matters here: the description text is set before checkFontSize measures it, and the
     * "Da definire" state is applied again after setPrezzo, which would otherwise replace it.
     * simboloValuta is dereferenced, so it must not be null.
     */
    public void setValues(InfoPerRigaPreventivo infoPerRigaPreventivo, boolean aumentaLarghezzaPerDescrizione,
             String simboloValuta)
    {
        String strDescrizione = "";
        // The quantity and a space are prefixed only when a quantity is present and not flagged to
        // be ignored; e.g. qta 3 with description "Lastra" gives "3 Lastra", while a null qta
        // gives just "Lastra".
        Integer qta = infoPerRigaPreventivo.getQta();
        if (qta != null && !infoPerRigaPreventivo.isIgnoraQtaPerPreventivoJava())
            strDescrizione = ""+qta+" ";
        strDescrizione += infoPerRigaPreventivo.getDescrizione();
        lbDescrizione.setText(strDescrizione);
        lbDescrizione.setForeground(infoPerRigaPreventivo.getColorForDescrizione());

        // Each size grows by integer 3/2, e.g. minimum 225 becomes 337 and maximum 300 becomes
        // 450. The sizes are read back from the label, so each call with true widens it again: a
        // second call turns 337 into 505.
        if (aumentaLarghezzaPerDescrizione) {
            //aumento la dimensione dell' area di testo del 50%
            Dimension d = lbDescrizione.getMinimumSize();
            if (d != null) {
                d = new Dimension(d.width*3/2, d.height);
                lbDescrizione.setMinimumSize(d);
            }
            d = lbDescrizione.getMaximumSize();
            if (d != null) {
                d = new Dimension(d.width*3/2, d.height);
                lbDescrizione.setMaximumSize(d);
            }
            d = lbDescrizione.getPreferredSize();
            if (d != null) {
                d = new Dimension(d.width*3/2, d.height);
                lbDescrizione.setPreferredSize(d);
            }  
            // Lays out with the new sizes right away; the doLayout override also fits the font
            // again against the new width.
            doLayout();   
        }

        checkFontSize();

        descrizione = strDescrizione;
        lbPrezzoProdotto.setForeground(infoPerRigaPreventivo.getColorForPrezzo());
        setPrezzo(infoPerRigaPreventivo.getPrezzo());

        lbIva.setVisible(infoPerRigaPreventivo.isScrittaIvaVisible());

        lbEuro.setText(simboloValuta);
        // A one-character symbol is drawn at 13 points instead of the 9 set in initComponents;
        // longer symbols keep whatever font the label already has.
        if (simboloValuta.length() == 1)
            lbEuro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        
        // The symbol is set first and then cleared, so a hidden symbol leaves the label empty but
        // still sized 25 by 25.
        if (!infoPerRigaPreventivo.isScrittaEuroVisible())
            lbEuro.setText("");

         // Applies the stored flag again, because setPrezzo above replaced the "Da definire" text
         // and its 9-point font.
         if (isWithPrezzoDaDefinire())
             setWithPrezzoDaDefinire(withPrezzoDaDefinire);
    }

    /**
     * Spacer labels get equal minimum, preferred and maximum sizes, which fixes their size. The
     * description and price fonts come from the resource key A_font, and the currency and VAT
     * texts also come from the resource map.
     */
    private void initComponents() {

        lbEmpty = new javax.swing.JLabel();
        lbDescrizione = new javax.swing.JLabel();
        lbEuro = new javax.swing.JLabel();
        lbEmpty2 = new javax.swing.JLabel();
        lbPrezzoProdotto = new javax.swing.JLabel();
        lbEmpty1 = new javax.swing.JLabel();
        lbIva = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(20, 20));
        setLayout(new valsavo.awts.PanelsLayoutRevisitedHorizontal());

        lbEmpty.setMaximumSize(new java.awt.Dimension(2, 2));
        lbEmpty.setMinimumSize(new java.awt.Dimension(2, 2));
        lbEmpty.setName("lbEmpty"); // NOI18N
        lbEmpty.setPreferredSize(new java.awt.Dimension(2, 2));
        add(lbEmpty);

        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JpRigaPreventivo.class);
        lbDescrizione.setFont(resourceMap.getFont("A_font")); // NOI18N
        lbDescrizione.setText("Descrizione");
        lbDescrizione.setMaximumSize(new java.awt.Dimension(300, 300));
        lbDescrizione.setMinimumSize(new java.awt.Dimension(225, 225));
        lbDescrizione.setName("lbDescrizione"); // NOI18N
        lbDescrizione.setPreferredSize(new java.awt.Dimension(225, 225));
        add(lbDescrizione);

        lbEuro.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 9));
        lbEuro.setText(resourceMap.getString("lbEuro.text")); // NOI18N
        lbEuro.setMaximumSize(new java.awt.Dimension(25, 25));
        lbEuro.setMinimumSize(new java.awt.Dimension(25, 25));
        lbEuro.setName("lbEuro"); // NOI18N
        lbEuro.setPreferredSize(new java.awt.Dimension(25, 25));
        add(lbEuro);

        lbEmpty2.setMaximumSize(new java.awt.Dimension(4, 4));
        lbEmpty2.setMinimumSize(new java.awt.Dimension(4, 4));
        lbEmpty2.setName("lbEmpty2"); // NOI18N
        lbEmpty2.setPreferredSize(new java.awt.Dimension(4, 4));
        add(lbEmpty2);

        lbPrezzoProdotto.setFont(resourceMap.getFont("A_font")); // NOI18N
        lbPrezzoProdotto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbPrezzoProdotto.setText("xy,wz");
        lbPrezzoProdotto.setMaximumSize(new java.awt.Dimension(60, 60));
        lbPrezzoProdotto.setMinimumSize(new java.awt.Dimension(60, 60));
        lbPrezzoProdotto.setName("lbPrezzoProdotto"); // NOI18N
        lbPrezzoProdotto.setPreferredSize(new java.awt.Dimension(60, 60));
        add(lbPrezzoProdotto);

        lbEmpty1.setMaximumSize(new java.awt.Dimension(8, 8));
        lbEmpty1.setMinimumSize(new java.awt.Dimension(8, 8));
        lbEmpty1.setName("lbEmpty1"); // NOI18N
        lbEmpty1.setPreferredSize(new java.awt.Dimension(8, 8));
        add(lbEmpty1);

        lbIva.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 9));
        lbIva.setText(resourceMap.getString("lbIva.text")); // NOI18N
        lbIva.setName("lbIva"); // NOI18N
        add(lbIva);
    }

    @Override
    public void doLayout() {
        super.doLayout();

        checkFontSize();
    }
    /**
     * Font the description label had on the first checkFontSize call. Every later call starts from
     * it, so a font shrunk for a long text can grow back for a shorter text or a wider label.
     */
    private Font originalLbDescrizioneFont = null;
    /**
     * Lowers the font one point at a time until the text fits. The limit is the larger of the
     * label's current width and its minimum width, so before the first layout, while the width is
     * 0, the minimum (225 by default) is used. If both are 0, nothing shrinks. Example: a text 300
     * pixels wide at 12 points against a limit of 225 tries 11, then 10, and so on until it
     * measures at most 225.
     */
    private void checkFontSize()
    {
         String strDescrizione = lbDescrizione.getText();
         Font currentFont = lbDescrizione.getFont();
         if (originalLbDescrizioneFont == null)
             originalLbDescrizioneFont = currentFont;
         else {
             currentFont = originalLbDescrizioneFont;
             lbDescrizione.setFont(originalLbDescrizioneFont);
         }

         int currFontSize = currentFont.getSize();
         FontMetrics fm = lbDescrizione.getFontMetrics(currentFont);
         int stringWidth = fm.stringWidth(strDescrizione);         
         int maxW = lbDescrizione.getWidth();
         Dimension d = lbDescrizione.getMinimumSize();
         if (d != null)
             maxW = Math.max(maxW, d.width);
         if (maxW > 0) {
             while (stringWidth > maxW) {
                 currFontSize--;
                 currentFont = new Font(currentFont.getName(), currentFont.getStyle(), currFontSize);
                 lbDescrizione.setFont(currentFont);
                 fm = lbDescrizione.getFontMetrics(currentFont);
                 stringWidth = fm.stringWidth(strDescrizione);
             }
         }
    }
    private javax.swing.JLabel lbDescrizione;
    private javax.swing.JLabel lbEmpty;
    private javax.swing.JLabel lbEmpty1;
    private javax.swing.JLabel lbEmpty2;
    private javax.swing.JLabel lbEuro;
    private javax.swing.JLabel lbIva;
    private javax.swing.JLabel lbPrezzoProdotto;



    /**
     * Reads the label rather than the descrizione field; both hold the same text after setValues
     * or setDescrizione.
     */
    public String getDescrizione() {
        return lbDescrizione.getText();
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
        lbDescrizione.setText(descrizione);
    }

    public Double getPrezzo() {
        return prezzo;
    }

    /**
     * A null price shows an empty label. Each call resets the font to A_font, which undoes the
     * 9-point size set by setWithPrezzoDaDefinire.
     */
    public void setPrezzo(Double _prezzo) {
        this.prezzo = _prezzo;
        String strPrezzo = "";
        if (prezzo != null)
            strPrezzo = MathFormatter.formatValuta(prezzo);
        lbPrezzoProdotto.setFont(Application.getInstance().getContext().getResourceMap(JpRigaPreventivo.class).getFont("A_font"));
        lbPrezzoProdotto.setText(strPrezzo);
    }

    public Color getColorePerPrezzo() {
        return colorePerPrezzo;
    }

    /**
     * setValues colors the label directly without touching this field, so the getter returns only
     * a color set here.
     */
    public void setColorePerPrezzo(Color colorePerPrezzo) {
        this.colorePerPrezzo = colorePerPrezzo;
        lbPrezzoProdotto.setForeground(colorePerPrezzo);
    }

    public Color getColorePerDescrizione() {
        return colorePerDescrizione;
    }

    public void setColorePerDescrizione(Color colorePerDescrizione) {
        this.colorePerDescrizione = colorePerDescrizione;
        lbDescrizione.setForeground(colorePerDescrizione);
    }

    public boolean isWithPrezzoDaDefinire() {
        return withPrezzoDaDefinire;
    }

    /**
     * Only true changes the label, to "Da definire" in a 9-point copy of its font. False just
     * clears the flag and leaves the text as it is until the next setPrezzo.
     */
    public void setWithPrezzoDaDefinire(boolean withPrezzoDaDefinire) {
        this.withPrezzoDaDefinire = withPrezzoDaDefinire;
        if (withPrezzoDaDefinire) {
            lbPrezzoProdotto.setText("Da definire");
            Font f = lbPrezzoProdotto.getFont();
            lbPrezzoProdotto.setFont(new Font(f.getName(), f.getStyle(), 9));
        }
    }

    private String descrizione;
    private Double prezzo;
    private Color colorePerPrezzo;
    private Color colorePerDescrizione;
    private boolean withPrezzoDaDefinire;
}

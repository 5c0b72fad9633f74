/*
 * Swing panel that shows a quote for coupled products as four stacked sections: one row for each
 * priced product, a subtotal followed by discount rows, the final total, and products whose price
 * is still to be defined. setValues rebuilds all four sections from a
 * StructurePreventivoProdottiAccoppiati. It converts amounts by the given rate, shows zero-priced
 * products, discounts and unpriced products in red, and resizes the product and subtotal sections
 * to the number of rows. cleanValues resets the panel through the same path with an empty
 * structure. The base section height is read once in the constructor from the layout built by
 * initComponents and reused on every rebuild.
 */
package valsavo.opzioniOffset.preventivo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ResourceBundle;

import valsavo.utils.SystemUtils;
import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

public class JpPreventivoProdottiAccoppiati extends javax.swing.JPanel {
    /**
     * Loaded once for each panel; supplies the "TOTALE" label of the total row.
     */
    private ResourceBundle resources = ResourceBundle
            .getBundle("valsavo/opzioniOffset/preventivo/resources/JpPreventivoProdottiAccoppiati");

    private String titolo;
    /**
     * Base height of the product section, 65 as set in initComponents; both resizable sections
     * grow from it.
     */
    int altezzaMinimaPerListaProdotti;

    public JpPreventivoProdottiAccoppiati() {
        initComponents();
        // Must follow initComponents, which creates the panel and gives it a 65 by 65 minimum;
        // before that the field is still null.
        altezzaMinimaPerListaProdotti = jpPrezziSingoliProdotti
                .getMinimumSize().height;
    }

    /**
     * Same as the five-argument form with aumentaLarghezzaPerDescrizione set to false.
     */
    public void setValues(
            StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati,
            boolean isScrittaIvaVisiblePerTotale, String simboloValuta,
            double tassoConversione) {
        setValues(structurePreventivoProdottiAccoppiati,
                isScrittaIvaVisiblePerTotale, simboloValuta, tassoConversione,
                false);
    }

    public void setValues(
            StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiati,
            boolean isScrittaIvaVisiblePerTotale, String simboloValuta,
            double tassoConversione, boolean aumentaLarghezzaPerDescrizione) {
        // Clears the placeholder rows added by initComponents and any rows from an earlier call,
        // so repeated calls do not pile up rows.
        this.jpPrezziSingoliProdotti.removeAll();
        this.jpTotaliParziali.removeAll();
        this.jpTotale.removeAll();
        this.jpProdottiSenzaPrezzo.removeAll();

        // Sums product prices after conversion, so the subtotal and total are in the target
        // currency.
        Double totaleSenzaSconto = (double) 0;
        // Prodotti
        ArrayList<InfoPerRigaPreventivo> listaProdotti = structurePreventivoProdottiAccoppiati
                .getListaProdotti();
        // A null product list is handled like an empty one.
        for (int i = 0; listaProdotti != null && i < listaProdotti.size(); i++) {
            // aggiungo righe per ogni prodotto
            InfoPerRigaPreventivo infoPerRigaPerProdotto = listaProdotti.get(i);
            JpRigaPreventivo rigaPerSingoloProdotto = new JpRigaPreventivo();
            rigaPerSingoloProdotto.setValues(infoPerRigaPerProdotto,
                    aumentaLarghezzaPerDescrizione, simboloValuta);
            // The price is read back from the row after setValues. A zero price is shown in red
            // and left unconverted, since zero times any rate is still zero. A null price is
            // neither coloured, converted nor summed.
            if (rigaPerSingoloProdotto.getPrezzo() != null
                    && rigaPerSingoloProdotto.getPrezzo() == 0) {
                rigaPerSingoloProdotto.setColorePerDescrizione(Color.RED);
                rigaPerSingoloProdotto.setColorePerPrezzo(Color.RED);
            } else {
                // A rate of exactly 1 skips the multiplication; with a rate of 1.1, a price of 100
                // is shown as 110 and 110 is added to the subtotal.
                if (tassoConversione != 1
                        && rigaPerSingoloProdotto.getPrezzo() != null) {
                    Double p = rigaPerSingoloProdotto.getPrezzo();
                    rigaPerSingoloProdotto.setPrezzo(p * tassoConversione);
                }
            }
            this.jpPrezziSingoliProdotti.add(rigaPerSingoloProdotto);

            if (rigaPerSingoloProdotto.getPrezzo() != null) {
                totaleSenzaSconto += rigaPerSingoloProdotto.getPrezzo();
            }
        }
        // modifico larghezza per jpPrezzi se necessario
        int spazioPerSingolariga = 22;
        // Beyond three products each extra row adds 22 pixels; for example, 5 products give n = 2
        // and 65 + 2 * 22 = 109, used for both width and height. Zero to three products keep the
        // base size.
        if (listaProdotti != null && listaProdotti.size() > 3) {
            int n = listaProdotti.size() - 3;
            int h = this.altezzaMinimaPerListaProdotti
                    + n * spazioPerSingolariga;
            Dimension dim = new Dimension(h, h);
            this.jpPrezziSingoliProdotti.setMinimumSize(dim);
            this.jpPrezziSingoliProdotti.setMaximumSize(dim);
            this.jpPrezziSingoliProdotti.setPreferredSize(dim);
        } else {
            Dimension dim = new Dimension(this.altezzaMinimaPerListaProdotti,
                    this.altezzaMinimaPerListaProdotti);
            this.jpPrezziSingoliProdotti.setMinimumSize(dim);
            this.jpPrezziSingoliProdotti.setMaximumSize(dim);
            this.jpPrezziSingoliProdotti.setPreferredSize(dim);
        }

        // mostro solo se ci sono sconti da visualizzare
        ArrayList<InfoPerRigaPreventivo> listaSconti = structurePreventivoProdottiAccoppiati
                .getListaSconti();
        // The subtotal row is only built when there are discounts and is added before the discount
        // loop, so it sits above them. It has an empty description, no quantity and no VAT text.
        if (listaSconti != null && listaSconti.size() > 0) {
            this.jpTotaliParziali.setVisible(true);

            InfoPerRigaPreventivo infoRigaPerTotaleSenzaSconto = new InfoPerRigaPreventivo(null, "",
                    totaleSenzaSconto, null, false);
            JpRigaPreventivo rigaPerTotaleSenzaSconto = new JpRigaPreventivo();
            rigaPerTotaleSenzaSconto.setValues(infoRigaPerTotaleSenzaSconto,
                    aumentaLarghezzaPerDescrizione, simboloValuta);
            this.jpTotaliParziali.add(rigaPerTotaleSenzaSconto);
        } else {
            this.jpTotaliParziali.setVisible(false);
        }

        // modifico altezza per jpTotaliParziali se necessario
        // (considero solo gli sconti perché nel jpTotaliParziali dovrei avere un
        // titolo + infoscontoIncluso + gli sconti)
        if (listaSconti != null && listaSconti.size() > 2) {
            int n = listaSconti.size() - 2;
            int h = this.altezzaMinimaPerListaProdotti
                    + n * spazioPerSingolariga;
            Dimension dim = new Dimension(h, h);
            this.jpTotaliParziali.setMinimumSize(dim);
            this.jpTotaliParziali.setMaximumSize(dim);
            this.jpTotaliParziali.setPreferredSize(dim);
        } else {
            Dimension dim = new Dimension(60, 60);
            this.jpTotaliParziali.setMinimumSize(dim);
            this.jpTotaliParziali.setMaximumSize(dim);
            this.jpTotaliParziali.setPreferredSize(dim);
        }

        // Sconti
        Double totaleSconto = (double) 0;
        // A null discount list adds no rows. Every discount row is red. A non-null price is
        // converted when the rate is not 1 and then added to the discount total; a discount with a
        // null price is shown but not subtracted.
        for (int i = 0; listaSconti != null && i < listaSconti.size(); i++) {
            // aggiungo righe per ogni sconto
            InfoPerRigaPreventivo infoPerRigaPerSconto = listaSconti.get(i);
            JpRigaPreventivo rigaPerSconto = new JpRigaPreventivo();
            rigaPerSconto.setValues(infoPerRigaPerSconto,
                    aumentaLarghezzaPerDescrizione, simboloValuta);
            rigaPerSconto.setColorePerDescrizione(Color.RED);
            rigaPerSconto.setColorePerPrezzo(Color.RED);
            if (infoPerRigaPerSconto.getPrezzo() != null) {
                if (tassoConversione != 1) {
                    Double p = infoPerRigaPerSconto.getPrezzo();
                    rigaPerSconto.setPrezzo(p * tassoConversione);
                }
                totaleSconto += rigaPerSconto.getPrezzo();
            }
            this.jpTotaliParziali.add(rigaPerSconto);
        }

        // Totale
        Double totaleScontato = totaleSenzaSconto - totaleSconto;
        InfoPerRigaPreventivo infoRigaPerTotaleScontato = new InfoPerRigaPreventivo(
                null, resources.getString("TOTALE"), totaleScontato, null,
                isScrittaIvaVisiblePerTotale);
        // Only the total row has the euro text flag set here; the other rows keep whatever their
        // InfoPerRigaPreventivo carries.
        infoRigaPerTotaleScontato.setScrittaEuroVisible(true);
        JpRigaPreventivo rigaPerTotaleScontato = new JpRigaPreventivo();
        rigaPerTotaleScontato.setValues(infoRigaPerTotaleScontato,
                aumentaLarghezzaPerDescrizione, simboloValuta);
        this.jpTotale.add(rigaPerTotaleScontato);

        // Prodotti senza prezzo
        ArrayList<InfoPerRigaPreventivo> listaProdottiSenzaPrezzo = structurePreventivoProdottiAccoppiati
                .getListaProdottiSenzaPrezzo();
        // mostro solo se ci sono prodotti senza prezzo da visualizzare
        if (listaProdottiSenzaPrezzo != null
                && listaProdottiSenzaPrezzo.size() != 0) {
            this.jpProdottiSenzaPrezzo.setVisible(true);
        } else {
            this.jpProdottiSenzaPrezzo.setVisible(false);
        }
        for (int i = 0; listaProdottiSenzaPrezzo != null
                && i < listaProdottiSenzaPrezzo.size(); i++) {
            // aggiungo righe per ogni prodotto
            InfoPerRigaPreventivo infoPerRigaPerProdottoSenzaPrezzo = listaProdottiSenzaPrezzo
                    .get(i);
            JpRigaPreventivo rigaPerSingoloProdottoSenzaPrezzo = new JpRigaPreventivo();
            rigaPerSingoloProdottoSenzaPrezzo.setValues(
                    infoPerRigaPerProdottoSenzaPrezzo,
                    aumentaLarghezzaPerDescrizione, simboloValuta);
            rigaPerSingoloProdottoSenzaPrezzo.setColorePerDescrizione(Color.RED);
            rigaPerSingoloProdottoSenzaPrezzo.setColorePerPrezzo(Color.RED);
            // Each unpriced product is shown in red and marked as having a price still to be
            // defined; none of them counts toward any total.
            rigaPerSingoloProdottoSenzaPrezzo.setWithPrezzoDaDefinire(true);
            this.jpProdottiSenzaPrezzo.add(rigaPerSingoloProdottoSenzaPrezzo);
        }

        // Only repaints; new sizes and rows are laid out by the next layout pass.
        repaint();
    }

    @Override
    public void doLayout() {
        super.doLayout();
        Component[] comps = this.jpPrezziSingoliProdotti.getComponents();
        for (int i = 0; comps != null && i < comps.length; i++) {
            Component currComp = comps[i];
            if (currComp != null && currComp instanceof JpRigaPreventivo) {
                JpRigaPreventivo currRiga = (JpRigaPreventivo) currComp;
                currRiga.doLayout();
            }
        }
    }

    /**
     * Builds the fixed layout with placeholder rows and starting sizes; setValues later removes
     * those rows and overrides the sizes of the product and subtotal sections.
     */
    private void initComponents() {
        jpPrezziSingoliProdotti = new javax.swing.JPanel();
        jpPrezzoProdotto1 = new valsavo.opzioniOffset.preventivo.JpRigaPreventivo();
        jpPrezzoProdotto2 = new valsavo.opzioniOffset.preventivo.JpRigaPreventivo();
        jpTotaliParziali = new javax.swing.JPanel();
        jpPrezzoProdotto3 = new valsavo.opzioniOffset.preventivo.JpRigaPreventivo();
        jpPrezzoProdotto4 = new valsavo.opzioniOffset.preventivo.JpRigaPreventivo();
        jpTotale = new javax.swing.JPanel();
        jpPrezzoProdotto5 = new valsavo.opzioniOffset.preventivo.JpRigaPreventivo();
        jpProdottiSenzaPrezzo = new javax.swing.JPanel();
        jpRigaProdottoSenzaPrezzo = new valsavo.opzioniOffset.preventivo.JpRigaPreventivo();

        setBackground(new java.awt.Color(255, 255, 255));
        java.util.ResourceBundle bundle = java.util.ResourceBundle
                .getBundle("valsavo/opzioniOffset/resources/JpPreventivoProdottiAccoppiati");
        setBorder(javax.swing.BorderFactory.createTitledBorder(null,
                bundle.getString("JpPreventivoProdottiAccoppiati.border.title"),
                javax.swing.border.TitledBorder.CENTER,
                javax.swing.border.TitledBorder.TOP,
                new java.awt.Font("Tahoma 12", java.awt.Font.BOLD, 12)));
        setPreferredSize(new java.awt.Dimension(400, 185));
        // The vertical layout stacks children in the order they are added below: products,
        // subtotal and discounts, total, then unpriced products.
        setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpPrezziSingoliProdotti
                .setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1,
                        0, new java.awt.Color(0, 0, 0)));
        jpPrezziSingoliProdotti.setMaximumSize(new java.awt.Dimension(65, 65));
        jpPrezziSingoliProdotti.setMinimumSize(new java.awt.Dimension(65, 65));
        jpPrezziSingoliProdotti.setName("jpPrezziSingoliProdotti");
        jpPrezziSingoliProdotti.setOpaque(false);
        jpPrezziSingoliProdotti.setPreferredSize(new java.awt.Dimension(65, 65));
        jpPrezziSingoliProdotti
                .setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpPrezzoProdotto1.setName("jpPrezzoProdotto1");
        jpPrezziSingoliProdotti.add(jpPrezzoProdotto1);

        jpPrezzoProdotto2.setName("jpPrezzoProdotto2");
        jpPrezziSingoliProdotti.add(jpPrezzoProdotto2);

        add(jpPrezziSingoliProdotti);

        jpTotaliParziali.setBorder(javax.swing.BorderFactory.createMatteBorder(
                0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jpTotaliParziali.setMaximumSize(new java.awt.Dimension(60, 60));
        jpTotaliParziali.setMinimumSize(new java.awt.Dimension(60, 60));
        jpTotaliParziali.setName("jpTotaliParziali");
        jpTotaliParziali.setOpaque(false);
        jpTotaliParziali.setPreferredSize(new java.awt.Dimension(60, 60));
        jpTotaliParziali
                .setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpPrezzoProdotto3
                .setDescrizione(bundle
                        .getString("JpPreventivoProdottiAccoppiati.jpPrezzoProdotto3.descrizione"));
        jpPrezzoProdotto3.setName("jpPrezzoProdotto3");
        jpTotaliParziali.add(jpPrezzoProdotto3);

        jpPrezzoProdotto4.setColorePerPrezzo(new java.awt.Color(255, 0, 0));
        jpPrezzoProdotto4
                .setDescrizione(bundle
                        .getString("JpPreventivoProdottiAccoppiati.jpPrezzoProdotto4.descrizione"));
        jpPrezzoProdotto4.setName("jpPrezzoProdotto4");
        jpTotaliParziali.add(jpPrezzoProdotto4);

        add(jpTotaliParziali);

        jpTotale.setMaximumSize(new java.awt.Dimension(30, 30));
        jpTotale.setMinimumSize(new java.awt.Dimension(30, 30));
        jpTotale.setName("jpTotale");
        jpTotale.setOpaque(false);
        jpTotale.setPreferredSize(new java.awt.Dimension(30, 30));
        jpTotale.setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpPrezzoProdotto5.setColorePerDescrizione(new java.awt.Color(0, 0, 0));
        jpPrezzoProdotto5
                .setDescrizione(bundle
                        .getString("JpPreventivoProdottiAccoppiati.jpPrezzoProdotto5.descrizione"));
        jpPrezzoProdotto5.setName("jpPrezzoProdotto5");
        jpTotale.add(jpPrezzoProdotto5);

        add(jpTotale);

        jpProdottiSenzaPrezzo.setMaximumSize(new java.awt.Dimension(30, 30));
        jpProdottiSenzaPrezzo.setMinimumSize(new java.awt.Dimension(30, 30));
        jpProdottiSenzaPrezzo.setName("jpProdottiSenzaPrezzo");
        jpProdottiSenzaPrezzo.setPreferredSize(new java.awt.Dimension(30, 30));
        jpProdottiSenzaPrezzo
                .setLayout(new valsavo.awts.PanelsLayoutRevisitedVertical());

        jpRigaProdottoSenzaPrezzo.setName("jpRigaProdottoSenzaPrezzo");
        jpProdottiSenzaPrezzo.add(jpRigaProdottoSenzaPrezzo);

        add(jpProdottiSenzaPrezzo);

    }

    public String getTitolo() {
        return titolo;
    }

    /**
     * Stores the title and also writes it into the panel's titled border through SystemUtils.
     */
    public void setTitolo(String titolo) {
        this.titolo = titolo;
        SystemUtils.setTitleToPanelWithTitledBorder(titolo, this);
    }

    /**
     * Rebuilds through setValues with a structure made of two empty lists and a null, with VAT
     * text on for the total, the euro symbol and a rate of 1, so no conversion takes place.
     */
    public void cleanValues() {
        StructurePreventivoProdottiAccoppiati structurePreventivoProdottiAccoppiatiVuota = new StructurePreventivoProdottiAccoppiati(
                new ArrayList<InfoPerRigaPreventivo>(),
                new ArrayList<InfoPerRigaPreventivo>(), null);
        setValues(structurePreventivoProdottiAccoppiatiVuota, true,
                StaticFieldsAndMethods.VALUTA_EURO, 1);
    }

    private javax.swing.JPanel jpPrezziSingoliProdotti;
    private valsavo.opzioniOffset.preventivo.JpRigaPreventivo jpPrezzoProdotto1;
    private valsavo.opzioniOffset.preventivo.JpRigaPreventivo jpPrezzoProdotto2;
    private javax.swing.JPanel jpTotaliParziali;
    private valsavo.opzioniOffset.preventivo.JpRigaPreventivo jpPrezzoProdotto3;
    private valsavo.opzioniOffset.preventivo.JpRigaPreventivo jpPrezzoProdotto4;
    private javax.swing.JPanel jpTotale;
    private valsavo.opzioniOffset.preventivo.JpRigaPreventivo jpPrezzoProdotto5;
    private javax.swing.JPanel jpProdottiSenzaPrezzo;
    private valsavo.opzioniOffset.preventivo.JpRigaPreventivo jpRigaProdottoSenzaPrezzo;

}

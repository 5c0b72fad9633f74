/*
 * Models a box as an id, name, billing code and price, plus a list of ColorInfos that is filled
 * one entry at a time through addColore.
 */
package valsavo.ordine.listinispecial;

import java.util.ArrayList;

public class BoxInfos {

    private Integer id;

    private double prezzo;

    private String name;

    private String codiceBollettazione;

    /**
     * Stays null until the first addColore call, so getColori returns null for a box with no
     * colours, and after that it returns the live list rather than a copy.
     */
    private ArrayList<ColorInfos> colori;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodiceBollettazione() {
        return codiceBollettazione;
    }

    public void setCodiceBollettazione(String codiceBollettazione) {
        this.codiceBollettazione = codiceBollettazione;
    }

    public ArrayList<ColorInfos> getColori() {
        return colori;
    }

    public void addColore(ColorInfos colore) {

        // Creates the list on first use, so callers never need to set it up before adding colours.
        if (colori == null) {
            colori = new ArrayList<ColorInfos>();
        };

        colori.add(colore);

    }

    public double getPrezzo() {
        return prezzo;
    }

    public void setPrezzo(double prezzo) {
        this.prezzo = prezzo;
    }
}

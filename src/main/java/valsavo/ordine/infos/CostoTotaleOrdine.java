/*
 * Holds an order's cost summary: its summary lines plus base and total shipping costs, as the
 * caller gives them; nothing here computes or checks the figures.
 */
package valsavo.ordine.infos;

import java.util.ArrayList;

import valsavo.awts.listinoPO.VoceRiepilogo;

public class CostoTotaleOrdine {

    private ArrayList<VoceRiepilogo> alVociRiepilogo;
    private double speseSpedBase;
    private double speseSpedTotale;

    public CostoTotaleOrdine(ArrayList<VoceRiepilogo> alVociRiepilogo, double speseSpedBase, double speseSpedTotale) {
        // The list is kept by reference, so later changes the caller makes to it show through
        // getAlVociRiepilogo.
        this.alVociRiepilogo = alVociRiepilogo;
        this.speseSpedBase = speseSpedBase;
        this.speseSpedTotale = speseSpedTotale;
    }

    public ArrayList<VoceRiepilogo> getAlVociRiepilogo() {
        return alVociRiepilogo;
    }

    public void setAlVociRiepilogo(ArrayList<VoceRiepilogo> alVociRiepilogo) {
        this.alVociRiepilogo = alVociRiepilogo;
    }

    public double getSpeseSpedBase() {
        return speseSpedBase;
    }

    public void setSpeseSpedBase(double speseSpedBase) {
        this.speseSpedBase = speseSpedBase;
    }

    public double getSpeseSpedTotale() {
        return speseSpedTotale;
    }

    public void setSpeseSpedTotale(double speseSpedTotale) {
        this.speseSpedTotale = speseSpedTotale;
    }

}

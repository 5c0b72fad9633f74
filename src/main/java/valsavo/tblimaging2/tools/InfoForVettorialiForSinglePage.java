/*
 * Pairs one InfoTavolozza with the list of vector objects placed on it, forming the data for a
 * single PDF page. It only stores the references it is given, and its setters replace them.
 */
package valsavo.tblimaging2.tools;

import java.util.ArrayList;

public class InfoForVettorialiForSinglePage {
    
    InfoTavolozza infoTavolozza;
    /**
     * The list is kept by reference, so later additions or removals made by the caller show up
     * through getListaVettoriali.
     */
    ArrayList<InfoForOggettoVettorialeForPdf> listaVettoriali;

    public InfoForVettorialiForSinglePage(InfoTavolozza infoTavolozza, ArrayList<InfoForOggettoVettorialeForPdf> listaVettoriali) {
        this.infoTavolozza = infoTavolozza;
        this.listaVettoriali = listaVettoriali;
    }

    public InfoTavolozza getInfoTavolozza() {
        return infoTavolozza;
    }

    public ArrayList<InfoForOggettoVettorialeForPdf> getListaVettoriali() {
        return listaVettoriali;
    }

    public void setInfoTavolozza(InfoTavolozza infoTavolozza) {
        this.infoTavolozza = infoTavolozza;
    }

    public void setListaVettoriali(ArrayList<InfoForOggettoVettorialeForPdf> listaVettoriali) {
        this.listaVettoriali = listaVettoriali;
    }
    
}

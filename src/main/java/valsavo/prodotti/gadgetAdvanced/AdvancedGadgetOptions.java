/*
 * Carries the colour and size lists offered for one gadget. The dialog shows a selector only for a
 * list that is non-null and non-empty.
 */
package valsavo.prodotti.gadgetAdvanced;

import java.util.ArrayList;

public class AdvancedGadgetOptions
{
    private ArrayList<String> listaColorePerProdotto;
    private ArrayList<String> listaTaglie;

    /**
     * The lists are kept as the given references, so later changes made by the caller to those
     * lists show up here.
     */
    public AdvancedGadgetOptions(ArrayList<String> listaColorePerProdotto, ArrayList<String> listaTaglie)
    {
        this.listaColorePerProdotto = listaColorePerProdotto;
        this.listaTaglie = listaTaglie;
    }

    public ArrayList<String> getListaColorePerProdotto()
    {
        return listaColorePerProdotto;
    }

    public void setListaColorePerProdotto(ArrayList<String> listaColorePerProdotto)
    {
        this.listaColorePerProdotto = listaColorePerProdotto;
    }

    public ArrayList<String> getListaTaglie()
    {
        return listaTaglie;
    }

    public void setListaTaglie(ArrayList<String> listaTaglie)
    {
        this.listaTaglie = listaTaglie;
    }
}

/*
 * Declares the actions an order list delegates: duplicating one order, acting on a list of orders,
 * or opening the order at a table row.
 */
package valsavo.ordine.listaordini;

import java.util.ArrayList;

import valsavo.ordine.OrderInfo;

public interface ListaOrdiniHelper
{
    public void duplicaOrdine(OrderInfo ordine);

    public void eliminaOrdini(ArrayList<OrderInfo> ordini);

    public void inviaOrdini(ArrayList<OrderInfo> ordini);

    public void masterizzaOrdini(ArrayList<OrderInfo> ordini, boolean summarize);

    public void apriOrdine(int row);
}

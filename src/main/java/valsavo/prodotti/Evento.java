/*
 * Selectable event with an id, a name and a keyword list. The id and name go to ObjectToChoose and
 * are also kept in the public fields here.
 */
package valsavo.prodotti;

import java.util.ArrayList;

import valsavo.awts.ObjectToChoose;
import valsavo.utils.StringKeyObjectValue;

public class Evento extends ObjectToChoose{
    public Integer id;
    public String nome;
    public ArrayList<StringKeyObjectValue> listaKeywords;
    
    public Evento(Integer id, String nome, ArrayList<StringKeyObjectValue> _listaKeywords) {
        super(id, nome);
        this.id=id;
        this.nome=nome;
        listaKeywords=_listaKeywords;
    }
}

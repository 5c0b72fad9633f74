/*
 * Drop-down entry for a photo count. The constructor builds the display text from the prodottiPk
 * bundle, and toString returns that text. Equality and hashCode depend only on numFoto, so two
 * entries with the same count are equal.
 */
package valsavo.prodotti;

import java.util.ArrayList;
import java.util.ResourceBundle;

public class ComboFiltraModelliItem {
    
    String text;
    public int numFoto;
    /**
     * Each constructed item is added here. This class never removes entries, so the list grows
     * with every instance, including equal ones.
     */
    public static ArrayList<ComboFiltraModelliItem> listAdded = new ArrayList();
    private ResourceBundle prodottiPk = ResourceBundle.getBundle("valsavo/prodotti/resources/prodottiPk");
    
    public ComboFiltraModelliItem (int numFoto){
        super();
        // A count of -1 gives the TUTTI label. Any other count, for example 3, gives "3 " followed
        // by the FOTO text.
        if (numFoto==-1){
            text=prodottiPk.getString("TUTTI");
        } else {
            text=numFoto+ " "+prodottiPk.getString("FOTO");
        }
        this.numFoto = numFoto;
        listAdded.add(this);
    }
    
    public String toString (){
        return text;
    }
    
    public boolean equals(ComboFiltraModelliItem item){
        if (item.numFoto==this.numFoto){
            return true;
        }
        return false;
    }
    
    @Override
    public boolean equals(Object obj){
        if (!(obj instanceof ComboFiltraModelliItem)){
            return false;
        }
        return equals((ComboFiltraModelliItem) obj);
    }
    
    @Override
    public int hashCode(){
        return numFoto;
    }
}

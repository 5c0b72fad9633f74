/*
 * Records an integer before and after a change, with an optional description. toString renders
 * only the parts that are set.
 */
package valsavo.utils.basics;

public class OldValueNewValueInteger {
    
    private Integer oldValue;
    private Integer newValue;
    private String descrizione;
    
    public OldValueNewValueInteger(Integer oldValue, Integer newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public String toString() {
        String result = "";
        if(descrizione != null) result = descrizione;
        // Example: description qty, old 3 and new 5 give "qty oldValue=3 - newValue=5". Only new 5
        // gives " - newValue=5".
        if(oldValue != null) result += " oldValue=" + oldValue;
        if(newValue != null) result += " - newValue=" + newValue;
        return result;
    }

    
    

    public Integer getOldValue() {
        return oldValue;
    }

    public void setOldValue(Integer oldValue) {
        this.oldValue = oldValue;
    }

    public Integer getNewValue() {
        return newValue;
    }

    public void setNewValue(Integer newValue) {
        this.newValue = newValue;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }
    
    
}

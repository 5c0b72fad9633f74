/*
 * Mutable pair of a string prefix and an integer counter, set at construction and changeable
 * through setters, with no other logic.
 */
package valsavo.commonsapp.procms.dal;

public class CodiceFattura {
    
    private String prefisso;
    private int contatore;
    
    public CodiceFattura(String prefisso, int contatore){
        this.prefisso = prefisso;
        this.contatore = contatore;
    }
    
    public String getPrefisso() {
        return prefisso;
    }
    public void setPrefisso(String prefisso) {
        this.prefisso = prefisso;
    }
    public int getContatore() {
        return contatore;
    }
    public void setContatore(int contatore) {
        this.contatore = contatore;
    }

}

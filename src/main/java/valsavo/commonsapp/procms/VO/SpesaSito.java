/*
 * Holds a site id, an expense id, a unit price and three Boolean flags. The six-argument
 * constructor turns "T"-style strings into those flags, and getPerSempre derives a fourth flag
 * from them.
 */
package valsavo.commonsapp.procms.VO;

public class SpesaSito {
    
    private Integer idSito;
    
    private Integer idSpesa;
    
    private Double prezzoU;
    
    private Boolean perPeso;
    
    private Boolean perPag;
    
    private Boolean perQta;
    
    public SpesaSito(){
        
    }
    
    /**
     * Each flag is true only when its string equals "T" exactly. Any other value, such as "F" or
     * "t", gives false, and a null string throws NullPointerException.
     */
    public SpesaSito(int idSito, int idSpesa, double prezzo_u, String peso, String pag, String qta){
        this.idSito = new Integer(idSito);
        this.idSpesa = new Integer(idSpesa);
        this.prezzoU = new Double(prezzo_u);
        this.perPeso = new Boolean(peso.equals("T"));
        this.perPag = new Boolean(pag.equals("T"));
        this.perQta = new Boolean(qta.equals("T"));
    }
    
    
    public Integer getIdSito() {
        return idSito;
    }
    public void setIdSito(Integer idSito) {
        this.idSito = idSito;
    }
    public Integer getIdSpesa() {
        return idSpesa;
    }
    public void setIdSpesa(Integer idSpesa) {
        this.idSpesa = idSpesa;
    }
    public Double getPrezzoU() {
        return prezzoU;
    }
    public void setPrezzoU(Double prezzoU) {
        this.prezzoU = prezzoU;
    }
    public Boolean getPerPeso() {
        return perPeso;
    }
    public void setPerPeso(Boolean perPeso) {
        this.perPeso = perPeso;
    }
    public Boolean getPerPag() {
        return perPag;
    }
    public void setPerPag(Boolean perPag) {
        this.perPag = perPag;
    }
    public Boolean getPerQta() {
        return perQta;
    }
    public void setPerQta(Boolean perQta) {
        this.perQta = perQta;
    }
    
    /**
     * True only when all three flags are false. For example, peso "T" with the others "F" gives
     * false. It throws NullPointerException if any flag is unset, as after the no-argument
     * constructor.
     */
    public Boolean getPerSempre(){
        return new Boolean( !perQta.booleanValue() && !perPeso.booleanValue() && ! perPag.booleanValue());
    }

}

package valsavo.commonsapp.procms.VO;

public class Indirizzo {

    private Integer id;
    private Integer idUtente;
    private String via;
    private String comune;
    private String tel1;
    private String cap;
    private Integer idComune;
    private Integer idProvincia;

    /**
     * Every field stays null until a setter is called.
     */
    public Indirizzo(){
        
    }
    
    /**
     * idComune and idProvincia stay null with this constructor. Use the longer one when they are
     * known.
     */
    public Indirizzo(int id, int idUtente, String via, String comune,
            String cap, String tel1){
        this.setId( new Integer(id));
        this.setIdUtente( new Integer(idUtente));
        this.tel1=tel1;
        this.comune=comune;
        this.via=via;
        this.cap=cap;
    }

    /**
     * Same as the six-argument constructor, but it also boxes idComune and idProvincia. Here no id
     * field is left null.
     */
    public Indirizzo(int id, int idUtente, String via, String comune,
            String cap, String tel1, int idComune, int idProvincia){
        this.setId( new Integer(id));
        this.setIdUtente( new Integer(idUtente));
        this.tel1=tel1;
        this.comune=comune;
        this.via=via;
        this.cap=cap;
        this.idComune =new Integer(idComune);
        this.idProvincia = new Integer(idProvincia);
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the idUtente
     */
    public Integer getIdUtente() {
        return idUtente;
    }

    /**
     * @param idUtente the idUtente to set
     */
    public void setIdUtente(Integer idUtente) {
        this.idUtente = idUtente;
    }

    /**
     * @return the via
     */
    public String getVia() {
        return via;
    }

    /**
     * @param via the via to set
     */
    public void setVia(String via) {
        this.via = via;
    }

    /**
     * @return the comune
     */
    public String getComune() {
        return comune;
    }

    /**
     * @param comune the comune to set
     */
    public void setComune(String comune) {
        this.comune = comune;
    }

    /**
     * @return the cap
     */
    public String getCap() {
        return cap;
    }

    /**
     * @param cap the cap to set
     */
    public void setCap(String cap) {
        this.cap = cap;
    }

    /**
     * @return the tel1
     */
    public String getTel1() {
        return tel1;
    }

    /**
     * @param tel1 the tel1 to set
     */
    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public Integer getIdComune() {
        return idComune;
    }

    public void setIdComune(Integer id) {
        this.idComune = id;
    }

    public Integer getIdProvincia() {
        return idProvincia;
    }

    public void setIdProvincia(Integer id) {
        this.idProvincia = id;
    }


     @Override
     public String toString(){
         // A null tel1 is printed as empty. Any other null field is printed as "null". The output
         // reads as "via, cap comune. tel.tel1".
         String tel1="";
         if(this.tel1!=null) tel1=this.tel1;
         return via +", "+cap+" "+comune+". tel."+tel1;
     }
}

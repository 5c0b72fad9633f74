package valsavo.commonsapp.procms.VO;

public class Sito {

    private Integer id;
    private String nome;
    private Integer idAmin;
    private Integer idListinoBase;
    private Integer idListinoFotografo;

    /**
     * idAdmin is stored in idAmin and idListino in idListinoFotografo. Each int is boxed, so no
     * field is null.
     */
    public Sito(int id, String nome, int idAdmin, int idListinoBase, int idListino){
        this.id=new Integer(id);
        this.idAmin=new Integer(idAdmin);
        this.nome=nome;
        this.idListinoBase=new Integer(idListinoBase);
        this.idListinoFotografo=new Integer(idListino);
    }
    /**
     * Every field stays null until a setter is called.
     */
    public Sito(){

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
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the idAmin
     */
    public Integer getIdAmin() {
        return idAmin;
    }

    /**
     * @param idAmin the idAmin to set
     */
    public void setIdAmin(Integer idAmin) {
        this.idAmin = idAmin;
    }

    /**
     * @return the idListinoBase
     */
    public Integer getIdListinoBase() {
        return idListinoBase;
    }

    /**
     * @param idListinoBase the idListinoBase to set
     */
    public void setIdListinoBase(Integer idListinoBase) {
        this.idListinoBase = idListinoBase;
    }

    /**
     * @return the idListinoFotografo
     */
    public Integer getIdListinoFotografo() {
        return idListinoFotografo;
    }

    /**
     * @param idListinoFotografo the idListinoFotografo to set
     */
    public void setIdListinoFotografo(Integer idListinoFotografo) {
        this.idListinoFotografo = idListinoFotografo;
    }

}

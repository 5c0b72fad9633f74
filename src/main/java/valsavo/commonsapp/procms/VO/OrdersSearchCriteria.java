package valsavo.commonsapp.procms.VO;

public class OrdersSearchCriteria {

    private Integer idSito;

    /**
     * The site id is stored as given and may be null.
     */
    public OrdersSearchCriteria(Integer idSito){

        this.idSito=idSito;
    }


    /**
     * @return the idSito
     */
    public Integer getIdSito() {
        return idSito;
    }

    /**
     * @param idSito the idSito to set
     */
    public void setIdSito(Integer idSito) {
        this.idSito = idSito;
    }

}

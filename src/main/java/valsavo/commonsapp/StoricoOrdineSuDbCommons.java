/*
 * Holds one historical order record: order id, database name, timestamp, product id, quantity and
 * customer code. Each value is set by the constructor and can be replaced through its setter. The
 * numeric fields are boxed Integers, so any of them may be null, and code that unboxes them into
 * int will throw NullPointerException on null.
 */
package valsavo.commonsapp;

import java.sql.Timestamp;

public class StoricoOrdineSuDbCommons {
    private Integer idOrdine;
    private String dbName;
    /**
     * A java.sql.Timestamp is mutable and is stored as the passed reference, so changes made by
     * the caller through that reference are seen here.
     */
    private Timestamp data;
    private Integer idProdottoSuOrderBookDB;  
    private Integer qtaProdottoInOrdine; 
    private String codiceCliente;
    
    
    public StoricoOrdineSuDbCommons(Integer idOrdine, String dbName, Timestamp data, Integer idProdottoSuOrderBookDB, Integer qtaProdottoInOrdine, String codiceCliente) {
        this.idOrdine=idOrdine;
        this.dbName=dbName;
        this.data=data;
        this.idProdottoSuOrderBookDB=idProdottoSuOrderBookDB;        
        this.qtaProdottoInOrdine=qtaProdottoInOrdine;
        this.codiceCliente=codiceCliente;
    }

    public Integer getIdOrdine() {
        return idOrdine;
    }

    public void setIdOrdine(Integer idOrdine) {
        this.idOrdine = idOrdine;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public Timestamp getData() {
        return data;
    }

    public void setData(Timestamp data) {
        this.data = data;
    }

    public Integer getIdProdottoSuOrderBookDB() {
        return idProdottoSuOrderBookDB;
    }

    public void setIdProdottoSuOrderBookDB(Integer idProdottoSuOrderBookDB) {
        this.idProdottoSuOrderBookDB = idProdottoSuOrderBookDB;
    }

    public String getCodiceCliente() {
        return codiceCliente;
    }

    public void setCodiceCliente(String codiceCliente) {
        this.codiceCliente = codiceCliente;
    }

    /**
     * May return null; check before using it as an int quantity.
     */
    public Integer getQtaProdottoInOrdine() {
        return qtaProdottoInOrdine;
    }

    public void setQtaProdottoInOrdine(Integer qtaProdottoInOrdine) {
        this.qtaProdottoInOrdine = qtaProdottoInOrdine;
    }
    
    
    
}

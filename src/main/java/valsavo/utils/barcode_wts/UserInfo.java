/*
 * Holds one user's identity, phone, site, address and client data. It fills them in one of three
 * ways: loading the utente row for an id, taking caller values and loading only the address, or
 * taking every value including a ready Indirizzo. Both loading constructors build the Indirizzo
 * from the id already stored, so setId must run before it. In MULTISITE_B mode the second
 * constructor also fetches client code and zone, first from a relation table and then from utente.
 */
package valsavo.utils.barcode_wts;

import javax.sql.rowset.CachedRowSet;

import valsavo.dbtools.DbManager;

public class UserInfo {
    
    private int id;
    private String username;
    private String nome;
    private String cognome;
    private String setupIdentifier;
    private String telefono;
    private Indirizzo indirizzo;

    private String zonaClienteForMultisiteB;
    private String codiceClienteForMultisiteB;
    private int idSito;
    private Integer idSottoScrizioneMagiciBook;


    /**
     * Reads every column of the utente row for idUtente. Any failure while reading is rethrown
     * wrapped in a RuntimeException. The username is never set here, so getUsername returns null
     * for objects built this way.
     */
    public UserInfo(int idUtente, DbManager dbMan, String systemMode, String systemSubMode) {      
        String sqlQuery = "SELECT * "
                + " FROM utente"
                + " WHERE UTE_ID = " + idUtente;
        try {
            CachedRowSet crs = dbMan.executeSearchOffline(sqlQuery);
            // The cursor must be moved onto the first row before any column getter can read it.
            crs.next();

            this.setId(idUtente);
            this.setNome(crs.getString("UTE_NOME"));
            this.setCognome(crs.getString("UTE_COGNOME"));
            this.setTelefono(crs.getString("UTE_TEL1"));
            this.setSetupIdentifier(crs.getString("UTE_SETUP_IDENTIFIER"));
            this.setIdSito(crs.getInt("SITO_ID"));
            this.setCodiceClienteForMultisiteB(crs.getString("UTE_ID_CLIENTE"));
            this.setZonaClienteForMultisiteB(crs.getString("UTE_ID_ZONA"));

            // This column has its own try, so a failure reading it only prints a trace and leaves
            // the field null instead of aborting the whole constructor.
            try{
                Integer idTmp = crs.getInt("ID_SOTTOSCRIZIONE_MAGICIBOOK");
                // getInt yields 0 for SQL NULL, so wasNull keeps the field null rather than
                // storing 0.
                if(!crs.wasNull()) this.setIdSottoScrizioneMagiciBook(idTmp);
            } catch (Throwable t){
                System.out.println("Errore nel recupero di ID_SOTTOSCRIZIONE_MAGICIBOOK");
                t.printStackTrace();
            }

            // recuperiamo anche i dati dell'indirizzo dell'utente
            this.setIndirizzo( new Indirizzo(this.id,dbMan,systemMode, systemSubMode) );

            return;
        } catch (Throwable t) {
           throw new RuntimeException(t);
        }
    }


    /**
     * Uses the caller's values and queries the database only for the address, plus client code and
     * zone in MULTISITE_B mode. systemMode must not be null because equals is called on it.
     */
    public UserInfo(int id, String username, String nome, String cognome, String telefono, DbManager dbMan, String systemMode, String systemSubMode, int idSito, String setupIdentifierForUtente) {
        this.setId(id);
        this.setUsername(username);
        this.setNome(nome);
        this.setCognome(cognome);
        this.setTelefono(telefono);
        this.setSetupIdentifier(setupIdentifierForUtente);
        this.setIdSito(idSito);
        // The address is built from this.id, so it depends on setId having run above.
        this.setIndirizzo( new Indirizzo(this.id,dbMan,systemMode, systemSubMode) );

        // In any other mode the two multisite fields stay null.
        if(systemMode.equals("MULTISITE_B")){
            this.setIdClienteEZonaPerMultisiteB(id,dbMan);
        }
    }

    /**
     * Does no database access, and the multisite fields and the subscription id stay null.
     */
    public UserInfo(int id, String username, String nome, String cognome, String telefono, Indirizzo indirizzo, int idSito, String setupIdentifierForUtente) {
        this.setId(id);
        this.setUsername(username);
        this.setNome(nome);
        this.setCognome(cognome);
        this.setSetupIdentifier(setupIdentifierForUtente);
        this.setTelefono(telefono);
        this.setIndirizzo(indirizzo);
        this.setIdSito(idSito);
    }
    


    // per MULTISITE_B: codice cliente e zona dalla tabella rel_utente_qb_utente_yp,
    // oppure, se non disponibili, direttamente dalla tabella utente
    private void setIdClienteEZonaPerMultisiteB(int idUtente,DbManager dbMan){
        // The relation table is tried first. If its result set is null or any step throws, control
        // falls through to the columns of utente.
        String sqlQueryUSRypInQb = "SELECT * "
                + " FROM rel_utente_qb_utente_yp "
                + " WHERE rel_utente_qb_utente_yp.UTE_ID = " + idUtente;
        try {
            
            CachedRowSet crsqb = dbMan.executeSearchOffline(sqlQueryUSRypInQb);
            // Only a non-null result set leads to the early return. An exception from next or
            // getString is swallowed by the empty catch, and the fallback runs.
            if(crsqb != null) {
                crsqb.next();
                this.setCodiceClienteForMultisiteB(crsqb.getString("CODICE_CLIENTE"));
                this.setZonaClienteForMultisiteB(crsqb.getString("ZONA"));
                return;
            }
        } catch (Throwable t) {
        }

        String sqlQuery = "SELECT UTE_ID_CLIENTE,UTE_ID_ZONA "
                + " FROM utente"
                + " WHERE UTE_ID = " + idUtente;
        try {
            
            // This is the fallback when the relation table gave nothing. A failure here surfaces
            // as a RuntimeException with an empty message.
            CachedRowSet crs = dbMan.executeSearchOffline(sqlQuery);
            crs.next();
            this.setCodiceClienteForMultisiteB(crs.getString("UTE_ID_CLIENTE"));
            this.setZonaClienteForMultisiteB(crs.getString("UTE_ID_ZONA"));
            return;
        } catch (Throwable t) {
           throw new RuntimeException("");
        }
        
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public Indirizzo getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(Indirizzo indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getZonaClienteForMultisiteB() {
        return zonaClienteForMultisiteB;
    }

    public void setZonaClienteForMultisiteB(String zonaClienteForMultisiteB) {
        this.zonaClienteForMultisiteB = zonaClienteForMultisiteB;
    }

    public String getCodiceClienteForMultisiteB() {
        return codiceClienteForMultisiteB;
    }

    public void setCodiceClienteForMultisiteB(String codiceClienteForMultisiteB) {
        this.codiceClienteForMultisiteB = codiceClienteForMultisiteB;
    }

    public int getIdSito() {
        return idSito;
    }

    public void setIdSito(int idSito) {
        this.idSito = idSito;
    }

    public String getSetupIdentifier() {
        return setupIdentifier;
    }

    public void setSetupIdentifier(String setupIdentifier) {
        this.setupIdentifier = setupIdentifier;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    /**
     * Returns null when the column was NULL or unreadable, or when another constructor built the
     * object.
     */
    public Integer getIdSottoScrizioneMagiciBook() {
        return idSottoScrizioneMagiciBook;
    }

    public void setIdSottoScrizioneMagiciBook(Integer idSottoScrizioneMagiciBook) {
        this.idSottoScrizioneMagiciBook = idSottoScrizioneMagiciBook;
    }

}

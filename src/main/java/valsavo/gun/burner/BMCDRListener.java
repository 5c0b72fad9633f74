package valsavo.gun.burner;

/**
 * Callback for burn progress. Keys are the string codes below: INF_ codes go to infoMessage, ERR_
 * codes to errorMessage and PRC_ codes to percentageMessage.
 */
public interface BMCDRListener {
    
    public static final String INF_MESSAGIO_GENERICO = "0";
    
    /**
     * Codes are not contiguous or grouped by number (11, 12, 13 and 15 sit apart), so compare keys
     * through these constants, not by numeric range.
     */
    public static final String INF_MASTERIZZAZIONE_TERMINATA = "1";
    public static final String INF_INSERIRE_CDROM = "2";
    public static final String INF_INIZIO_SCRITTURA = "3";
    public static final String INF_CHIUSURA_CD = "4";
    public static final String INF_PREPARAZIONE_FILES = "15";
    public static final String INF_LABEL_CD = "11";
    
    public static final String ERR_MASTERIZZAZIONE_FALLITA = "5";
    public static final String ERR_SUPPORTO_MANCANTE = "6";
    public static final String ERR_INPUT_FILES = "7";
    public static final String ERR_SESSIONI_PREESISTENTI = "8";
    public static final String ERR_SUPPORTO_NON_VALIDO = "9";
    public static final String ERR_PERRIFERICA_NON_ACCESSIBILE = "12";
    public static final String ERR_PERRIFERICA_NON_VALIDA = "13";
    
    public static final String PRC_PERCENTUALE = "10";
    
    
    /** il listener può riceve i seguenti messaggi:
     *  0 - messaggio generico
     *  1 - masterizzazione terminata con successo
     *  2 - inserire cdrom (ERRORE)
     *  3 - inizio scrittura
     *  4 - stato 100%
     *  5 - scrittura fallita
     *  6 - supporto mancante
     *  7 - files di input non validi
     *  8 - sessioni preesistenti su disco
     *  9 - supporto non valido
     * 10 - percentuale masterizzazione
     */
    void infoMessage(String key, String value);
    /**
     * Receives one of the ERR_ keys with a text for the user.
     */
    void errorMessage(String key, String value);
    /**
     * Receives PRC_PERCENTUALE with a text such as "0%", " 0%" or " 12%".
     */
    void percentageMessage(String key, String value);
}

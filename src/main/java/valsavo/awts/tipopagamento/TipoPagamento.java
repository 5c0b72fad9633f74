package valsavo.awts.tipopagamento;

/**
 * Holds an int payment code; any int is accepted, not only the constants below.
 */
public class TipoPagamento {

    /**
     * Costanti usate per indicare il tipo di pagamento, Contrassegno o carta di
     * credito
     */
    public static final int TIPO_NON_DEFINITO = 0;
    public static final int TIPO_CONTRASSEGNO = 1;
    public static final int TIPO_CARTA_DI_CREDITO = 2;

    /**
     * Costante usata come default per il db, se il tipo di pagamento non è
     * impostato
     */
    public static final String DEFAULT_FOR_DB = "X";

    private int tipoPagamento = TIPO_NON_DEFINITO;

    /**
     * Costruttore di default
     * Imposta il tipo di pagamento a non definito
     */
    public TipoPagamento() {
    }

    /**
     * Costruttore del tipo di pagamento
     * Imposta il parametro ritornato dalle funzioni getTipoPagamento
     *
     * @param tipoPagamento il tipo di pagamento
     */
    public TipoPagamento(int tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    /**
     * Restituisce il tipo di pagamento
     *
     * @return il tipo di pagamento
     */
    public int getTipoPagamento() {
        return tipoPagamento;
    }

    /**
     * Sostituisce il metodo di pagamento
     *
     * @param tipoPagamento il nuovo metodo di pagamento
     */
    public void setTipoPagamento(int tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    /**
     * Restituisce la descrizione del tipo di pagamento
     *
     * @return la stringa che rappresenta il tipo di pagamento
     */
    @Override
    public String toString() {
        // Returns null for a code other than the three constants.
        String result = null;
        switch (tipoPagamento) {
            case TipoPagamento.TIPO_NON_DEFINITO:
                result = "non definito";
                break;
            case TipoPagamento.TIPO_CONTRASSEGNO:
                result = "Contrassegno";
                break;
            case TipoPagamento.TIPO_CARTA_DI_CREDITO:
                result = "Carta Di Credito";
                break;
        }
        return result;
    }

    /**
     * Restituisce una stringa breeve per il database, Senza spazi e
     * formattazione Ad esempio X,C,N
     *
     * @return la stringa contenete solo un carattere da inserire nel database
     */
    public String getStringForDb() {
        // One letter per type: X not defined, C cash on delivery, N credit card. Any other code
        // returns null. Changing a letter changes the value written to the database.
        String result = null;
        switch (tipoPagamento) {
            case TipoPagamento.TIPO_NON_DEFINITO:
                result = "X";
                break;
            case TipoPagamento.TIPO_CONTRASSEGNO:
                result = "C";
                break;
            case TipoPagamento.TIPO_CARTA_DI_CREDITO:
                result = "N";
                break;
        }
        return result;
    }
}

package valsavo.dbtools;

import java.util.List;

public class StrSqlUtilities {
    /**
     * Aggiunge a strWhereCondition la condizione su nomeCampo con il segnaposto "?" e aggiunge a valori il valore da
     * legare al segnaposto (con chrEndPoint non vuoto la condizione e' "like", con il valore seguito da "%").
     */
    public static String addWhereCondition(String strWhereCondition, String nomeCampo, String strValore,
            String chrEndPoint, List<String> valori) {
        if (!strWhereCondition.equals(""))
            strWhereCondition += " and";

        if (!chrEndPoint.equals("")) {
            strWhereCondition += (" " + nomeCampo + " like ?");
            valori.add(strValore + "%");
        } else {
            strWhereCondition += (" " + nomeCampo + " = ?");
            valori.add(strValore);
        }

        return strWhereCondition;
    }

    /**
     * Sostituisce in strbModificanda il token "<strNomeCampo>" con la strValoreCampo.
     * 
     * @param strbModificanda
     * @param strNomeCampo
     * @param strValoreCampo
     */
    public static void setValue(StringBuffer strbModificanda, String strNomeCampo, String strValoreCampo) {
        int i = 0;
        while (setValueCritical(strbModificanda, strNomeCampo, strValoreCampo))
            i++; // setto il valore di strValoreCampo su tutti i campi (la ripetizione del campo si verifica quando si indicano
                 // più uguaglianze come : WHERE (MSG.parameters = '<parameters>' AND MSG.parameters = '')
    }

    public static boolean setValueCritical(StringBuffer strbModificanda, String strNomeCampo, String strValoreCampo) {
        try {
            if (strValoreCampo == null)
                return eliminaCampo(strbModificanda, strNomeCampo);

            strNomeCampo = "<" + strNomeCampo + ">";
            int posIniziale = strbModificanda.indexOf(strNomeCampo);
            if (posIniziale == -1) // campo non trovato
                return false;

            int posFinale = posIniziale + strNomeCampo.length();

            // Insert escape character before certain characters
            // Inserisco caratteri di escape prima di certi caratteri:
            // - backslash e apostrofo
            StringBuffer strTmp = new StringBuffer(strValoreCampo);
            for (int i = 0; (strTmp.length() > i); i++) {
                final char chrTmp = strTmp.charAt(i);
                if (enableAlterValues && (chrTmp == '\\' || chrTmp == '\'')) { // add '\' at this character position...
                    strTmp.insert(i, '\\');
                    i++; // ...and skip the inserted character
                }
            }
            strValoreCampo = strTmp.toString();

            strbModificanda.replace(posIniziale, posFinale, strValoreCampo);

            return true;
        } catch (java.lang.RuntimeException e) {
            throw e;
        }
    }

    /**
     * Elimina strNomeCampo da strbModificanda (attenzione: strNomeCampo NON ha "<" e ">") completo del valore annesso. In generale
     * setValue(strbModificanda, strNomeCampo, strValoreCampo) [vale a dire con strValoreCampo == null] ha lo stesso effetto di
     * eliminaCampo(strbModificanda, strNomeCampo).
     * 
     * @param strbModificanda
     * @param strNomeCampo
     * @return true se sono stati eliminati sia la colonna sia il suo valore
     */
    public static boolean eliminaCampo(StringBuffer strbModificanda, String strNomeCampo) {
        final String strColonna = strNomeCampo;
        final String strColonnaApici = "`" + strNomeCampo + "`";
        final String strValoreCampoIntero = "<" + strNomeCampo + ">";
        final String strValoreCampoStringa = "'<" + strNomeCampo + ">'";
        final String strValoreCampoStringa2 = "\"<" + strNomeCampo + ">\"";
        
        // Tento di eliminare la colonna prima tra apici inversi, poi senza apici
        if (!rimuoviToken(strbModificanda, strColonnaApici) && !rimuoviToken(strbModificanda, strColonna))
            return false;
        else //  Elimino il valore del campo
            if (!rimuoviToken(strbModificanda, strValoreCampoStringa)
                && !rimuoviToken(strbModificanda, strValoreCampoStringa2)
                && !rimuoviToken(strbModificanda, strValoreCampoIntero))
                    return false;

        return true;
    }

    private static boolean rimuoviToken(StringBuffer strbModificanda, String strColonna) {
        int startColonna = indexOfToken(strbModificanda, strColonna);
        if (startColonna == -1)
            return false;

        strbModificanda.delete(startColonna, startColonna + strColonna.length());

        // controllo se elimino il primo o l'ultimo
        int posBefore = startColonna - 1;
        char chBefore = posBefore >= 0 ? strbModificanda.charAt(posBefore) : ' ';
        for (; posBefore > 0 && ((chBefore != '(') && (chBefore != ',')); chBefore = strbModificanda.charAt(posBefore)) {
            posBefore--;
        }

        if (chBefore == ',') { // elemento
            // da rimuovere in mezzo ad altri o ultimo
            strbModificanda.deleteCharAt(posBefore);
        } else { // il primo elemento

            int posAfter = startColonna;
            char chAfter = posAfter < strbModificanda.length() ? strbModificanda.charAt(posAfter) : ' ';
            for (; posAfter < strbModificanda.length() - 1 && ((chAfter != ')') && (chAfter != ',')); chAfter = strbModificanda.charAt(posAfter)) {
                posAfter++;
            }

            // E cancello anche questo
            if (chAfter == ',')
                strbModificanda.deleteCharAt(posAfter);

        }

        return true;
    }

    private static int indexOfToken(StringBuffer strb, String strToken) {
        int pos = strb.indexOf(strToken);
        while (pos != -1 && ((pos > 0 && isIdentChar(strb.charAt(pos - 1)))
                || (pos + strToken.length() < strb.length() && isIdentChar(strb.charAt(pos + strToken.length())))))
            pos = strb.indexOf(strToken, pos + 1);
        return pos;
    }

    private static boolean isIdentChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    private static boolean enableAlterValues = true;
    
    public static boolean isEnableAlterValues() {
        return enableAlterValues;
    }

    public static void setEnableAlterValues(boolean enableAlterValue) {
        StrSqlUtilities.enableAlterValues = enableAlterValue;
    }
}

package valsavo.utils;

// Varie funzioni per la manipolazione di stringhe HTML
public class HtmlUtilities {

  // Pre: stringaIntera contiene splittati da '|' i vari valori relativi ad ogni tag nome del Campo
  // Post: restituisce il valore associato al nome campo passato
  public static String recuperaValoreCampo(String nomeCampo, String stringaIntera) {
    // Values end at the next '|' or at the end of the string. For "a:1|b:2", field "a" gives "1"
    // and field "b" gives "2".
    int endValoreCampo = 0;
    nomeCampo = nomeCampo + ':';
    int startNomeCampo = stringaIntera.indexOf(nomeCampo);
    while (startNomeCampo > 0 && stringaIntera.charAt(startNomeCampo - 1) != '|') {
      startNomeCampo = stringaIntera.indexOf(nomeCampo, startNomeCampo + 1);
    }
    if (startNomeCampo == -1) {
      return null;
    }
    endValoreCampo = stringaIntera.indexOf("|", startNomeCampo + nomeCampo.length());
    String valoreCampo;
    if (endValoreCampo == -1) {
      valoreCampo = stringaIntera.substring(startNomeCampo + nomeCampo.length());
    } else {
      valoreCampo = stringaIntera.substring(startNomeCampo + nomeCampo.length(), endValoreCampo);
    }
    return valoreCampo;
  }

  // Aggiunge un'azione (attributo) all'interno del tag di apertura di una lista HTML
  public static String addAction(String strComboBox, String strAction) {
    int endTagSelect = strComboBox.indexOf('>');
    // Inserted just before the first '>'. For example "<select name=x>" with "onchange=f()" gives
    // "<select name=x onchange=f() >".
    return strComboBox.substring(0, endTagSelect) + " " + strAction + " " + strComboBox.substring(endTagSelect);
  }

  // Aggiunge un'option HTML ad una tag lista
  public static String addOption(String strComboBox, String strOption) {
    // The +1 places the option just after the first '>', inside the list rather than inside its
    // opening tag.
    int endTagSelect = strComboBox.indexOf('>') + 1;
    return strComboBox.substring(0, endTagSelect) + " " + strOption + " " + strComboBox.substring(endTagSelect);
  }
}

package valsavo.commonsapp.procms.VO;

/**
 * A price list (row of table listino): id, casa madre flag, name, note and mark-up.
 */
public class ListinoItem {
    private int id;
    private boolean casaMadre;
    private String nome;
    private String nota;
    private float ricarico;

    public ListinoItem(int id, boolean casaMadre, String nome, String nota, float ricarico) {
        this.id = id;
        this.casaMadre = casaMadre;
        this.nome = nome;
        this.nota = nota;
        this.ricarico = ricarico;
    }
}

package valsavo.awts;

/**
 * One option shown by JdScegliOpzioni: the id identifies it among the choices, name is its text
 * and an optional image replaces the text.
 */
public class ObjectToChoose {

    public int id;
    public String name;
    private String imagePath;
    /**
     * Size in bytes shown beside the name; 0 shows none.
     */
    private int size = 0;
    /**
     * A mandatory option is shown already chosen and cannot be cleared.
     */
    private boolean obbligatorio = false;

    public ObjectToChoose(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSize() {
        return size;
    }

    public boolean isObbligatorio() {
        return obbligatorio;
    }
}

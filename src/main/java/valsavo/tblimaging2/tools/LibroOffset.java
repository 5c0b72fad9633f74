/*
 * Holds one book format: width and height in millimetres, a display name, a product id and a sheet
 * count, each with a plain getter and setter. Nothing is validated, so the chooser panel can build
 * a placeholder entry with -1 in every number.
 */
package valsavo.tblimaging2.tools;

// classe contenitore 

public class LibroOffset {
    
    
    private int w_mm;
    private int h_mm;
    private String    name;
    
    private int idProdotto;
    private int numFogli;

    public LibroOffset(int w_mm, int h_mm, String name, int idProdotto, int numFogli)
    {
        this.w_mm = w_mm;
        this.h_mm = h_mm;
        this.name = name;
        
        this.idProdotto = idProdotto;
        this.numFogli = numFogli;
    }
    
    
    /**
     * JComboBox shows items through toString, so the combo lists books by name.
     */
    @Override
    public String toString(){
        return this.name;
    }


    public int getW_mm() {
        return w_mm;
    }

    public void setW_mm(int w_mm) {
        this.w_mm = w_mm;
    }

    public int getH_mm() {
        return h_mm;
    }

    public void setH_mm(int h_mm) {
        this.h_mm = h_mm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdProdotto() {
        return idProdotto;
    }

    public void setIdProdotto(int idProdotto) {
        this.idProdotto = idProdotto;
    }

    public int getNumFogli() {
        return numFogli;
    }

    public void setNumFogli(int numFogli) {
        this.numFogli = numFogli;
    }
    
    
    
}

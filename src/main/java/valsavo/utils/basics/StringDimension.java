/*
 * Pairs a name with a width and height and an arbitrary attached object. getName turns the name
 * into a localized label in the current unit of measure.
 */
package valsavo.utils.basics;

import java.awt.Dimension;

import valsavo.printing.Sizes;

public class StringDimension {

    private String name = null;
    public Dimension size = null;
    
    public Object attachedObject = null;
    
    public StringDimension() {
    }
    
    public StringDimension(String name, int sizeWidth, int sizeHeight) {
        this.name = name;
        this.size = new Dimension(sizeWidth, sizeHeight);
    }
    @Override
    public String toString() {
        if (this.name != null) return name;
        else return "";
    }
    
    /**
     * name must be set, since toLowerCase runs outside the try. The text up to the first space
     * goes through Sizes with argument 1, and the rest is appended unchanged. Example in English:
     * "A4 aperto" gives "a4 open", converting "a4" and appending " open".
     */
    public String getName(String language) {
        String result=this.name.toLowerCase();
        if (language != null && language.equalsIgnoreCase("en")) {
            if(result.contains("aperto")) result=result.replaceAll("aperto", "open");
        }
        try{
            int index=result.indexOf(" ");
            String strFormato=result;
            String strToAppend="";
            // With no space, or a leading space, the whole string is treated as the format.
            if(index>0){
                strToAppend=result.substring(index);
                strFormato=result.substring(0,index);    
            }
            result=Sizes.getFormatoInUnitaDiMisuraCorrente(strFormato, 1)+strToAppend;
        } catch (Throwable t){}

        return result;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
}

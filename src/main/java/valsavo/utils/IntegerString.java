/*
 * Holds a mutable pair of an Integer and a String, either of which may be null, and prints it as
 * "id=<integer> [<string>]" in toString.
 */
package valsavo.utils;

/**
 * Piccola classe per coppia intero-stringa
 */
public class IntegerString {
    private Integer obj_1=null;
    private String obj_2=null;

    public IntegerString(Integer obj_1, String obj_2) {
        setInteger(obj_1);
        setString(obj_2);
    }

    public String toString() {
        return "id="+obj_1+" ["+obj_2+"]";
    }

    public Integer getInteger() {
        return obj_1;
    }

    public void setInteger(Integer obj_1) {
        this.obj_1 = obj_1;
    }

    public String getString() {
        return obj_2;
    }

    public void setString(String obj_2) {
        this.obj_2 = obj_2;
    }

}

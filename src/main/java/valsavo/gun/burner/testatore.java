/*
 * Declares a class with an empty constructor and a main method that does nothing.
 */
package valsavo.gun.burner;

public class testatore {
    public testatore()
    {
    }

    public static void main(String[] args) {

    }
}

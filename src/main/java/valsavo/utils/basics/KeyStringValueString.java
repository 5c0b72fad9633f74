/*
 * Holds a key, a value and an optional third string in public fields and prints them in bracket
 * form.
 */
package valsavo.utils.basics;

// classe per coppie stringa - valore
public class KeyStringValueString {
    public String key;
    public String value;
    public String optionalValue;
    
    public KeyStringValueString() {
    }

    public KeyStringValueString(String keyPar, String valuePar) {
        this.key = keyPar;
        this.value = valuePar;
    }

    public KeyStringValueString(String keyPar, String valuePar, String optionalValuePar) {
        this.key = keyPar;
        this.value = valuePar;
        this.optionalValue = optionalValuePar;
    }

    @Override
    public String toString() {
        // Example: key a and value b with no optional give [a,b], and with optional c give
        // [a,b,c]. A null key or value prints as the text null.
        String result = "[" + key + "," + value;
        if (optionalValue != null) {
            result += ("," + optionalValue);
        }
        result += "]";
        return result;
    }    
    
}

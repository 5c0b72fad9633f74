/*
 * Rejects input for the key "COD CLIENTE" with a C_Exception unless it parses as a Java int; "-5"
 * passes, "12a" or an empty string fail. Every other key passes unchecked.
 */
package valsavo.webservices;

import valsavo.awts.CheckerForInput;
import valsavo.exceptions.C_Exception;

/**
 * Classe che controlla che il campo COD CLIENTE sia un intero
 */
public class CheckerForRegistrationMSB implements CheckerForInput {

    @Override
    public void checkString(String inputString, String key) throws C_Exception {

         
        if (key.equals("COD CLIENTE")) {
            try {
                Integer.parseInt(inputString);
            } catch (Throwable t) {
                String errorMess = "Il campo " + key + " deve essere un intero!";
                throw new C_Exception(errorMess);
            }
        }

    }


}

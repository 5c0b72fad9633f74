/*
 * Orders files by name in descending order, ignoring a prefix that ends at an underscore within
 * the first three characters.
 */
package valsavo.utils;

import java.io.File;
import java.util.Comparator;

public class ModelNameComparator implements Comparator<File> {

    @Override
    public int compare (File file_1 ,File file_2) {

            String fileName_1 = file_1.getName();
            String fileName_2 = file_2.getName();

            int index ;
            if (fileName_1.length() > 3 && fileName_2.length() > 3 ) {
                    index = fileName_1.indexOf("_") ;
                    if (index <=2)
                            fileName_1 = fileName_1.substring(index+1) ;

                    index = fileName_2.indexOf("_") ;
                    if (index <=2)
                            fileName_2 = fileName_2.substring(index+1) ;
            }

            // The arguments are reversed for descending order: 01_beta compares as beta against
            // 2_alpha as alpha, so 01_beta sorts first.
            return fileName_2.compareTo(fileName_1) ;
    }

}

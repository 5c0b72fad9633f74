package valsavo.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathFormatter {

	//per tagliare i decimali ad un numero
	public static double cutDecimal(double sourceDBL, int decimalDigits){
				// BigDecimal.valueOf(double) takes the shortest decimal form of the value,
				// so cutDecimal(2.675, 2) returns 2.68.
				BigDecimal bd = BigDecimal.valueOf(sourceDBL);
				bd = bd.setScale(decimalDigits, BigDecimal.ROUND_HALF_UP);
				return bd.doubleValue();
	}

	//restituisce un double con due cifre decimali
	public static String formatValuta(double value){
		// DecimalFormat rounds half-even and uses the default locale's decimal separator.
		DecimalFormat myFormatter = new DecimalFormat("##0.00");
		return myFormatter.format(value);
	}

	//data la necessità di inserire un artifizio bruttissimo per arrotondare al terzo decimale usiamo la seguente formattazione
	public static String formatValutaTreCifreDecimali(double value){//Artifiziaccio puzzolente
		DecimalFormat myFormatter = new DecimalFormat("##0.000");
		String result = myFormatter.format(value);
		// The third decimal is kept only when it is not zero: 1.235 gives "1.235", 1.230 gives
		// "1.23".
		if(result.endsWith("0")){
			//ha cmq lo zero finale
			//resituisco in modo standard
			result = formatValuta(value);
		}
		return result;
	}
	
}

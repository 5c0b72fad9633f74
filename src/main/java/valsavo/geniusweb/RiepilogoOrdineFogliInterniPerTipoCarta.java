/*
 * Counts the inner sheets of an order by paper family (lucido, satinato, seta, metal), one count
 * per list entry. Each static factory walks its list, classifies every entry by a substring match
 * on its lower-cased name and passes the four totals to the constructor. A null or empty list
 * yields all zeros.
 */
package valsavo.geniusweb;

import java.util.ArrayList;

import valsavo.commonsapp.geniusweb.TipoCartaGenius;

public class RiepilogoOrdineFogliInterniPerTipoCarta {

	private int numFogliTipoCartaLucido;
	private int numFogliTipoCartaSatinato;
	private int numFogliTipoCartaSeta;
	private int numFogliTipoCartaMetal;

	public RiepilogoOrdineFogliInterniPerTipoCarta(
			int numFogliTipoCartaLucido, 
			int numFogliTipoCartaSatinato,
			int numFogliTipoCartaSeta, 
			int numFogliTipoCartaMetal) {
		super();
		this.numFogliTipoCartaLucido = numFogliTipoCartaLucido;
		this.numFogliTipoCartaSatinato = numFogliTipoCartaSatinato;
		this.numFogliTipoCartaSeta = numFogliTipoCartaSeta;
		this.numFogliTipoCartaMetal = numFogliTipoCartaMetal;
	}
	
	/**
	 * Costruisce l'oggetto contando i fogli per tipo carta in base alle properties delle singole pagine.
	 * @param listaProperties
	 * @return il riepilogo (con tutti i contatori a zero se la lista è null o vuota)
	 */
	public static  RiepilogoOrdineFogliInterniPerTipoCarta buildFromPropertiesForSinglePageForOrders(
			ArrayList<PropertiesForSinglePageForOrder> listaProperties) {
	
		int numFogliTipoCartaLucido=0;
		int numFogliTipoCartaSatinato=0;
		int numFogliTipoCartaSeta = 0;
		int numFogliTipoCartaMetal=0;
		
		// The null test sits in the loop condition, so a null list ends the loop before size() is
		// ever called.
		for (int i=0; ((listaProperties==null)==false)&&i<listaProperties.size();i++) {
			PropertiesForSinglePageForOrder currPropertiesForSinglePageForOrder = 
				listaProperties.get(i);
			
			TipoCartaGenius currTipoCartaGenius = currPropertiesForSinglePageForOrder.getTipoCartaGenius();
			
			// Entries with no paper type, or with the empty placeholder, are skipped and counted
			// nowhere.
			if ( (currTipoCartaGenius!=null) && (currTipoCartaGenius.isEmptyElement() == false)  ) {
				String currCarta = currTipoCartaGenius.getNome().toLowerCase();
				// The tests run in a fixed order and the first match wins, so a name containing
				// both "lucid" and "metal" counts only as lucido. Example: "Lucida", "Satinata",
				// "Seta" give counts 1, 1, 1, 0.
				if (currCarta.indexOf("lucid")>=0) {
					numFogliTipoCartaLucido++;
			    } else if (currCarta.indexOf("satinat")>=0) {
					numFogliTipoCartaSatinato++;
			    } else if (currCarta.indexOf("set")>=0) {
					numFogliTipoCartaSeta++;
			    } else if (currCarta.indexOf("metal")>=0) {
					numFogliTipoCartaMetal++;
			   } else {
				  // An unrecognised name is reported by printing the stack trace of an exception
				  // that is created but not thrown, so building goes on and that sheet is not
				  // counted.
				  new RuntimeException("tipo carta non riconosciuta").printStackTrace();
			   }
			}
		}//fine for 
		
		return new RiepilogoOrdineFogliInterniPerTipoCarta(numFogliTipoCartaLucido, 
					numFogliTipoCartaSatinato, numFogliTipoCartaSeta, numFogliTipoCartaMetal);
	}
	
	
	/**
	 * Costruisce l'oggetto in base alla lista di tipicarta (in formato di stringa)
	 * @param listaTipiCarta
	 * @return il riepilogo (con tutti i contatori a zero se la lista è null o vuota)
	 */
	public static  RiepilogoOrdineFogliInterniPerTipoCarta buildFromStrings(
			ArrayList<String> listaTipiCarta) {
	
		int numFogliTipoCartaLucido=0;
		int numFogliTipoCartaSatinato=0;
		int numFogliTipoCartaSeta = 0;
		int numFogliTipoCartaMetal=0;
		
		for (int i=0; ((listaTipiCarta==null)==false)&&i<listaTipiCarta.size();i++) {
			
			// Null strings are skipped, and names matching none of the four substrings are dropped
			// without any report, unlike in the properties-based factory.
			if (listaTipiCarta.get(i)!=null) {
				
				String currCarta = listaTipiCarta.get(i).toLowerCase();
				if (currCarta.indexOf("lucid")>=0) {
					numFogliTipoCartaLucido++;
			    } else if (currCarta.indexOf("satinat")>=0) {
					numFogliTipoCartaSatinato++;
			    } else if (currCarta.indexOf("seta")>=0) {
					numFogliTipoCartaSeta++;
			    } else if (currCarta.indexOf("metal")>=0) {
					numFogliTipoCartaMetal++;
			   } 
			}
		}//fine for 
		
		return new RiepilogoOrdineFogliInterniPerTipoCarta(numFogliTipoCartaLucido, 
					numFogliTipoCartaSatinato, numFogliTipoCartaSeta, numFogliTipoCartaMetal);
	}

	public int getNumFogliTipoCartaLucido() {
		return numFogliTipoCartaLucido;
	}

	public void setNumFogliTipoCartaLucido(int numFogliTipoCartaLucido) {
		this.numFogliTipoCartaLucido = numFogliTipoCartaLucido;
	}

	public int getNumFogliTipoCartaSatinato() {
		return numFogliTipoCartaSatinato;
	}

	public void setNumFogliTipoCartaSatinato(int numFogliTipoCartaSatinato) {
		this.numFogliTipoCartaSatinato = numFogliTipoCartaSatinato;
	}

	public int getNumFogliTipoCartaSeta() {
		return numFogliTipoCartaSeta;
	}

	public void setNumFogliTipoCartaSeta(int numFogliTipoCartaSeta) {
		this.numFogliTipoCartaSeta = numFogliTipoCartaSeta;
	}

	public int getNumFogliTipoCartaMetal() {
		return numFogliTipoCartaMetal;
	}

	public void setNumFogliTipoCartaMetal(int numFogliTipoCartaMetal) {
		this.numFogliTipoCartaMetal = numFogliTipoCartaMetal;
	}
	
	
}

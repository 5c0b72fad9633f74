/*
 * Holds the optional extra price settings: one ExtraOption and a list of
 * IncrementoForMiniBookPanorama entries. The list stays null until the first
 * addIncrementoPanoramaPerMinibookPerColore call. Both lookups treat a null list like an empty
 * one, scan the entries in the order they were added and stop at the first match.
 */
package valsavo.commonsapp.offset;

import java.util.ArrayList;

import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

public class Extras {
		private ExtraOption tassativoPRO;//per tassativoPRO
		/**
		 * Null until the first add. Insertion order matters because
		 * getIncrementoPanoramaPerMinibookPerColore returns the earliest entry that matches.
		 */
		private ArrayList<IncrementoForMiniBookPanorama> listaIncrementiPanoramaPerMinibookPerColore;//per mini libri panorama

		public ExtraOption getTassativoPRO() {
			return tassativoPRO;
		}
		public void setTassativoPRO(ExtraOption tassativoPRO) {
			this.tassativoPRO = tassativoPRO;
		}
		/**
		 * Returns true as soon as any entry's colour id list contains idColore. Returns false when
		 * no entry has ever been added.
		 */
		public boolean isColorePerPanoramaConMiniLibri(Integer idColore){
			boolean result=false;
			IncrementoForMiniBookPanorama currIncrementoForMiniBookPanorama;
			ArrayList<Integer> listaIdColori;
			for (int i=0;(this.listaIncrementiPanoramaPerMinibookPerColore!=null && (i<listaIncrementiPanoramaPerMinibookPerColore.size()));i++){
				currIncrementoForMiniBookPanorama=listaIncrementiPanoramaPerMinibookPerColore.get(i);
				listaIdColori=currIncrementoForMiniBookPanorama.getListaIdColoriPerProdotto();
				if (StaticFieldsAndMethods.isIntegerValueInList(listaIdColori, idColore)){
					result=true;
					break;
				}
			}
			return result;
		}
		/**
		 * Returns the first entry that lists idColore, whose tipoCartaAlternativo equals
		 * prezzoAlternativo, and whose numMinFogli..numMaxFogli range holds numFogli at both ends.
		 * With a range of 10 to 20, numFogli 20 matches and 21 does not. Returns null when nothing
		 * matches. prezzoAlternativo must not be null, because compareTo is called on it.
		 */
		public IncrementoForMiniBookPanorama getIncrementoPanoramaPerMinibookPerColore(Integer idColore,Boolean prezzoAlternativo,int numFogli){
			IncrementoForMiniBookPanorama result=null;
			IncrementoForMiniBookPanorama currIncrementoForMiniBookPanorama;
			ArrayList<Integer> listaIdColori;
			for (int i=0;(this.listaIncrementiPanoramaPerMinibookPerColore!=null && (i<listaIncrementiPanoramaPerMinibookPerColore.size()));i++){
				currIncrementoForMiniBookPanorama=listaIncrementiPanoramaPerMinibookPerColore.get(i);
				listaIdColori=currIncrementoForMiniBookPanorama.getListaIdColoriPerProdotto();
				if (StaticFieldsAndMethods.isIntegerValueInList(listaIdColori, idColore) && (prezzoAlternativo.compareTo(currIncrementoForMiniBookPanorama.isTipoCartaAlternativo())==0) && (numFogli>=currIncrementoForMiniBookPanorama.getNumMinFogli()) && (numFogli<=currIncrementoForMiniBookPanorama.getNumMaxFogli())){
					result=currIncrementoForMiniBookPanorama;
					break;
				}
			}
			return result;
		}
		public void addIncrementoPanoramaPerMinibookPerColore(IncrementoForMiniBookPanorama incrementoPanoramaPerMinibookPerColore) {
			// Creates the list on first use, so an Extras with no increments never allocates one.
			if (listaIncrementiPanoramaPerMinibookPerColore==null){
				listaIncrementiPanoramaPerMinibookPerColore=new ArrayList<>();
			}
			this.listaIncrementiPanoramaPerMinibookPerColore.add(incrementoPanoramaPerMinibookPerColore);
		}
		
}

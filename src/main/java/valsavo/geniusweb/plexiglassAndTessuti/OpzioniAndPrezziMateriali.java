/*
 * Holds the price of each of the five materials for one product, where a null price means the
 * material is not offered. hasMateriale and getPrezzoMaterialeScelto both read the material's id
 * and match it against the Materiale.ID_FOR_ constants to pick one of the five fields. The first
 * answers whether that price is present, and the second returns the price. Neither method throws
 * for an unknown id or a missing price: each prints a stack trace and returns false or 0.0. A null
 * Materiale, however, fails on getId.
 */
package valsavo.geniusweb.plexiglassAndTessuti;

	public class OpzioniAndPrezziMateriali {

		/**
		 * A null value in any of these fields means the material is unavailable, and each isWith
		 * method tests exactly that.
		 */
		private Double prezzoVernice;
		private Double prezzoSaffiano;
		private Double prezzoBucciato;
		private Double prezzoSkyVertex;
		private Double prezzoSilk;
		
		public OpzioniAndPrezziMateriali(
				Double prezzoVernice,
				Double prezzoSaffiano,
				Double prezzoBucciato,
				Double prezzoSkyVertex,
				Double prezzoSilk){
			this.prezzoVernice = prezzoVernice;
			this.prezzoSaffiano = prezzoSaffiano;
			this.prezzoBucciato = prezzoBucciato;
			this.prezzoSkyVertex = prezzoSkyVertex;
			this.prezzoSilk = prezzoSilk;
		}
		
		/**
		 * Example: a material with id 3 reaches isWithBucciato, which returns true only if
		 * prezzoBucciato is non-null. An unknown id such as 9 gives false.
		 */
		public boolean hasMateriale(Materiale materiale){
			boolean result = false;
			Integer idMateriale = materiale.getId();
			if(idMateriale.equals(Materiale.ID_FOR_VERNICE)){
				result = isWithVernice();
			}else if(idMateriale.equals(Materiale.ID_FOR_SAFFIANO)){
				result = isWithSaffiano();
			}else if(idMateriale.equals(Materiale.ID_FOR_BUCCIATO)){
				result = isWithBucciato();
			}else if(idMateriale.equals(Materiale.ID_FOR_SKYVERTEX)){				
				result = isWithSkyVertex();
			}else if(idMateriale.equals(Materiale.ID_FOR_SILK)){
				result = isWithSilk();
			}else{
				// The exception is only created to print its stack trace and is never thrown, so
				// the caller carries on with false.
				new RuntimeException("idMateriale Inatteso:"+idMateriale).printStackTrace();
			}
			return result;

		}
		/**
		 * Example: id 2 with prezzoSaffiano 12.5 returns 12.5. If that price is null, the result
		 * is 0.0 after a printed trace, so a zero can also mean that no price was set.
		 */
		public double getPrezzoMaterialeScelto(Materiale materiale){
			
			double costoMateriale = 0.0;
			
			Integer idMateriale = materiale.getId();

			//Verifico quale materiale viene passato
			if(idMateriale.equals(Materiale.ID_FOR_VERNICE)){
				Double currPrezzoMateriale =  getPrezzoVernice();
				if(currPrezzoMateriale != null){
					costoMateriale = currPrezzoMateriale;
				}else{
					// The trace is printed and costoMateriale keeps its default of 0.0.
					new RuntimeException("Costo non trovato per Materiale ID=:"+idMateriale).printStackTrace();
				}
			}else if(idMateriale.equals(Materiale.ID_FOR_SAFFIANO)){
				Double currPrezzoMateriale =  getPrezzoSaffiano();
				if(currPrezzoMateriale != null){
					costoMateriale = currPrezzoMateriale;
				}else{
					new RuntimeException("Costo non trovato per Materiale ID=:"+idMateriale).printStackTrace();
				}
			}else if(idMateriale.equals(Materiale.ID_FOR_BUCCIATO)){
				Double currPrezzoMateriale =  getPrezzoBucciato();
				if(currPrezzoMateriale != null){
					costoMateriale = currPrezzoMateriale;
				}else{
					new RuntimeException("Costo non trovato per Materiale ID=:"+idMateriale).printStackTrace();
				}
			}else if(idMateriale.equals(Materiale.ID_FOR_SKYVERTEX)){				
				Double currPrezzoMateriale =  getPrezzoSkyVertex();
				if(currPrezzoMateriale != null){
					costoMateriale = currPrezzoMateriale;
				}else{
					new RuntimeException("Costo non trovato per Materiale ID=:"+idMateriale).printStackTrace();
				}
			}else if(idMateriale.equals(Materiale.ID_FOR_SILK)){
				Double currPrezzoMateriale =  getPrezzoSilk();
				if(currPrezzoMateriale != null){
					costoMateriale = currPrezzoMateriale;
				}else{
					new RuntimeException("Costo non trovato per Materiale ID=:"+idMateriale).printStackTrace();
				}
			}else{
				// An unknown id falls through to here, and the method returns 0.0.
				new RuntimeException("idMateriale Inatteso:"+idMateriale).printStackTrace();
			}
			
			return costoMateriale;
		}
		public boolean isWithVernice(){
			if(prezzoVernice!=null)
				return true;
			return false;
		}
		public boolean isWithSaffiano(){
			if(prezzoSaffiano!=null)
				return true;
			return false;
		}
		public boolean isWithBucciato(){
			if(prezzoBucciato!=null)
				return true;
			return false;
		}
		public boolean isWithSkyVertex(){
			if(prezzoSkyVertex!=null)
				return true;
			return false;
		}
		public boolean isWithSilk(){
			if(prezzoSilk!=null)
				return true;
			return false;
		}
		public Double getPrezzoVernice() {
			return prezzoVernice;
		}
		/**
		 * Passing null removes the material from the offer, because hasMateriale then reports
		 * false for it.
		 */
		public void setPrezzoVernice(Double prezzoVernice) {
			this.prezzoVernice = prezzoVernice;
		}
		public Double getPrezzoSaffiano() {
			return prezzoSaffiano;
		}
		public void setPrezzoSaffiano(Double prezzoSaffiano) {
			this.prezzoSaffiano = prezzoSaffiano;
		}
		public Double getPrezzoBucciato() {
			return prezzoBucciato;
		}
		public void setPrezzoBucciato(Double prezzoBucciato) {
			this.prezzoBucciato = prezzoBucciato;
		}
		public Double getPrezzoSkyVertex() {
			return prezzoSkyVertex;
		}
		public void setPrezzoSkyVertex(Double prezzoSkyVertex) {
			this.prezzoSkyVertex = prezzoSkyVertex;
		}	
		public Double getPrezzoSilk() {
			return prezzoSilk;
		}
		public void setPrezzoSilk(Double prezzoSilk) {
			this.prezzoSilk = prezzoSilk;
		}
	}

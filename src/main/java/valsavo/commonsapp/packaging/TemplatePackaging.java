/*
 * Holds one packaging template's metadata: its ids, a deletion flag, background colour ids, an
 * optional customer code and flags for the packaging types. getParentDir finds the template's
 * folder, which sits under "poaddons/packaging" next to the given application path, or under a
 * customer folder when a customer code is set. getListaColoriPerSfondo looks up the stored colour
 * ids in a PackagingConfiguration.
 */
package valsavo.commonsapp.packaging;

import java.io.File;
import java.util.ArrayList;

import valsavo.gun.rfile.RecursiveFileVital;

public class TemplatePackaging {

	private int id;
	private int idGruppo;

	private boolean deleted;
	private ArrayList <Integer> listaIdColoriPerSfondo;

	private String codiceCliente = null;
	private boolean forPackagingCompleto = false;


	private boolean opzioneTrasparenzaEnabled = false;	
	private boolean forPackagingSoloCopertine = false;

	private boolean forPackagingMDF = false;
	
	private boolean packagingMDF_conGrafiche = false;

	/**
	 * The colour-id list is stored as given, not copied, so later changes to the caller's list
	 * show up in this template.
	 */
	public TemplatePackaging(
				int id, int idGruppo, boolean deleted, ArrayList <Integer> listaIdColoriPerSfondo, String codiceCliente, boolean forPackagingCompleto, 
				boolean opzioneTrasparenzaEnabled, boolean forPackagingSoloCopertine, boolean forPackagingMDF, boolean packagingMDF_conGrafiche
				) {
		this.id = id;
		this.idGruppo = idGruppo;
		this.deleted = deleted;
		this.listaIdColoriPerSfondo = listaIdColoriPerSfondo;
		this.codiceCliente = codiceCliente;
		this.forPackagingCompleto = forPackagingCompleto;
		this.opzioneTrasparenzaEnabled = opzioneTrasparenzaEnabled;
		this.forPackagingSoloCopertine = forPackagingSoloCopertine;
		this.forPackagingMDF = forPackagingMDF;
		this.packagingMDF_conGrafiche = packagingMDF_conGrafiche; 
		
	}

	
	/**
	 * Builds <folder of orderInfoGuiAppPath>/<packaging dir>/<idGruppo>/<id>; for idGruppo 5 and
	 * id 12, the path ends in "/5/12".
	 */
	public String getParentDir(String orderInfoGuiAppPath, String relativePathPerDirCustomFilesPerCliente) {
		
		File orderInfoGuiAppFile = new File(orderInfoGuiAppPath);	
		// The given path must have a parent folder, because getParentFile returns null otherwise
		// and the next call would fail; the variable now holds that parent folder.
		orderInfoGuiAppPath = orderInfoGuiAppFile.getParentFile().getAbsolutePath();
		RecursiveFileVital poAddonsDir = new RecursiveFileVital(orderInfoGuiAppPath + "/" + "poaddons");
		RecursiveFileVital dirForPackagingInPoaddons = new RecursiveFileVital(poAddonsDir.getAbsolutePath(), "packaging");
		
		//default:
		RecursiveFileVital dirForPackaging = dirForPackagingInPoaddons;
		
		//Nel caso di package di CodiceCliente, stiamo ALTROVE:
		if (getCodiceCliente() != null && getCodiceCliente().length() > 0) {
			// Any non-empty customer code switches to <app folder>/<relativePath>/packaging; a
			// null or empty code keeps the poaddons default.
			RecursiveFileVital dirForPackagingInCustom = new RecursiveFileVital(orderInfoGuiAppPath + "/" + relativePathPerDirCustomFilesPerCliente + "/" + "packaging");
			dirForPackaging = dirForPackagingInCustom;
		}
		
		
		
		
		
		return dirForPackaging.getAbsolutePath() + "/" + getIdGruppo() + "/" + getId();
	}

	
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdGruppo() {
		return idGruppo;
	}

	public void setIdGruppo(int idGruppo) {
		this.idGruppo = idGruppo;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public  ArrayList<ColorePerTemplate> getListaColoriPerSfondo(PackagingConfiguration packagingConfiguration) {
		ArrayList<ColorePerTemplate> result = new ArrayList<ColorePerTemplate>();
		
		if (listaIdColoriPerSfondo != null) {
			// Walks the ids from last to first, so the colours come back in reverse order: ids [4,
			// 7, 9] give the colours for 9, 7 and 4.
			for (int i=(listaIdColoriPerSfondo.size() - 1); i>=0; i--) {
				ColorePerTemplate currColorePerTemplate = packagingConfiguration.getColorePerTemplateFromId(listaIdColoriPerSfondo.get(i));
				if (currColorePerTemplate != null) {
					result.add(currColorePerTemplate);
				}
				else {
					// Ids with no configured colour are logged to the console and skipped, so the
					// result can be shorter than the id list; a null id list gives an empty
					// result.
					System.out.println("GRAVE: NON DOVREBBE MAI SUCCEDERE. Non esiste ColorePerTemplate con id = " + listaIdColoriPerSfondo.get(i));
				}
			}
		}
		return result;
	}

	public ArrayList<Integer> getListaIdColoriPerSfondo() {
		return listaIdColoriPerSfondo;
	}

	public void setListaColoriPerSfondo(ArrayList<Integer> listaColoriPerSfondo) {
		this.listaIdColoriPerSfondo = listaColoriPerSfondo;
	}

	public String getCodiceCliente() {
		return codiceCliente;
	}

	public void setCodiceCliente(String codiceCliente) {
		this.codiceCliente = codiceCliente;
	}


	public boolean isForPackagingCompleto() {
		return forPackagingCompleto;
	}

	public void setForPackagingCompleto(boolean forPackagingCompleto) {
		this.forPackagingCompleto = forPackagingCompleto;
	}

	public boolean isOpzioneTrasparenzaEnabled() {
		return opzioneTrasparenzaEnabled;
	}

	public void setOpzioneTrasparenzaEnabled(boolean opzioneTrasparenzaEnabled) {
		this.opzioneTrasparenzaEnabled = opzioneTrasparenzaEnabled;
	}

	
	public boolean isForPackagingSoloCopertine() {
		return forPackagingSoloCopertine;
	}

	public void setForPackagingSoloCopertine(boolean forPackagingSoloCopertine) {
		this.forPackagingSoloCopertine = forPackagingSoloCopertine;
	}

	public boolean isForPackagingMDF() {
		return forPackagingMDF;
	}

	public void setForPackagingMDF(boolean forPackagingMDF) {
		this.forPackagingMDF = forPackagingMDF;
	}

	public boolean isPackagingMDF_conGrafiche() {
		return packagingMDF_conGrafiche;
	}

	public void setPackagingMDF_conGrafiche(boolean packagingMDF_conGrafiche) {
		this.packagingMDF_conGrafiche = packagingMDF_conGrafiche;
	}

	
	
	
}//END TemplatePackaging

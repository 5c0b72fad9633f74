/*
 * Holds the rows of a report as a list; the list passed in is stored by reference, not copied, so
 * later changes by the caller show through.
 */
package valsavo.awts.tableReport;

import java.util.ArrayList;

public class ReportForTable {
	private ArrayList<RigaPerReport> listaRighePerReport;

	public ReportForTable(ArrayList<RigaPerReport> listaRighePerReport){
		this.listaRighePerReport = listaRighePerReport;
	}
	public ArrayList<RigaPerReport> getListaRighePerReport() {
		return listaRighePerReport;
	}

	public void setListaRighePerReport(
			ArrayList<RigaPerReport> listaRighePerReport) {
		this.listaRighePerReport = listaRighePerReport;
	}
	
	
}

/*
 * Holds one report row as an ordered list of elements, one per column; the list passed in is
 * stored by reference, not copied.
 */
package valsavo.awts.tableReport;

import java.util.ArrayList;

public class RigaPerReport {
	private ArrayList<ElementForTableReport> listaReportElement;

	public RigaPerReport(ArrayList<ElementForTableReport> listaReportElement){
		this.listaReportElement = listaReportElement;
	}

	public ArrayList<ElementForTableReport> getListaReportElement() {
		return listaReportElement;
	}

	public void setListaReportElement(
			ArrayList<ElementForTableReport> listaReportElement) {
		this.listaReportElement = listaReportElement;
	}
	
}

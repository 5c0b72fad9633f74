/*
 * A DefaultTableModel with fixed column names, per-column classes, per-column edit flags and
 * preferred widths, filled from a ReportForTable. Each row becomes an array of element values,
 * added in list order. insertRows also pushes the widths into the JTable this model is shown in.
 */
package valsavo.awts.tableReport;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TableModelPerReport extends DefaultTableModel {
	String[] columnNames;
	Class[] types;
	boolean[] canEdit;
	int[] columnSizes;
	JTable jtable;
	public TableModelPerReport(JTable jtable,String[] columnNames, Class[] types,boolean[] canEdit, int[] columnSizes){
		super(new Object[][]{
		},
		columnNames);
		this.jtable = jtable;
		this.columnNames = columnNames;
		this.types  = types;
		this.canEdit = canEdit;
		this.columnSizes = columnSizes;
	}

	/**
	 * Needs this model already set on jtable, so the column model has one column per name.
	 * columnSizes must have at least getColumnCount() entries, or the loop throws.
	 */
	public void insertRows(ReportForTable reportForTable){
		
		for (int i = 0; i < getColumnCount(); i++) {
			jtable.getColumnModel().getColumn(i).setPreferredWidth(columnSizes[i]);
		}
		
		for (int i = 0; i < reportForTable.getListaRighePerReport().size(); i++) {
			RigaPerReport rigaPerReport = reportForTable.getListaRighePerReport().get(i);
			insertRow(rigaPerReport.getListaReportElement());
		}
	}

	/**
	 * Values are taken in list order, so element i lands in column i.
	 */
	private void insertRow(ArrayList<ElementForTableReport> rigaPerReport) {
		Object[] data = new Object[rigaPerReport.size()];
		for (int i = 0; i < rigaPerReport.size(); i++) {
			data[i] = rigaPerReport.get(i).getColumnValue();
		}
		addRow(data);
		
	}

	/**
	 * The JTable uses this class to pick renderers, and the row sorter uses it to compare values.
	 */
	@Override
	public Class getColumnClass(int columnIndex) {
		return types[columnIndex];
	}
	
	/**
	 * Decided per column only; JpReportRicerca passes false for every column.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return canEdit[columnIndex];
	}
}

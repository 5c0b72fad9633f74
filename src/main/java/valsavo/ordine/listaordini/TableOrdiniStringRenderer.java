package valsavo.ordine.listaordini;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for the text cells of the order list. The cell is drawn by the table's own String
 * renderer; the full text is also set as tooltip, since narrow columns cut long names.
 */
public class TableOrdiniStringRenderer implements TableCellRenderer {

	private TableCellRenderer defaultRenderer;
	private TableOrdiniDataModel tableOrdiniDataModel;

	public TableOrdiniStringRenderer(TableCellRenderer defaultRenderer, TableOrdiniDataModel tableOrdiniDataModel) {
		this.defaultRenderer = defaultRenderer;
		this.tableOrdiniDataModel = tableOrdiniDataModel;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (c instanceof JComponent) {
			((JComponent) c).setToolTipText(value != null ? value.toString() : null);
		}
		return c;
	}
}

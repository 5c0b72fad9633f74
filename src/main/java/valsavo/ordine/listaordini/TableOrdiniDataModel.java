/*
 * Backs the order list table. initialize picks a column layout (names, preferred widths and cell
 * classes) from the system mode first and the user type second, and stores the JTable this model
 * drives. addOrder turns one OrderInfo into one row. The later setters find rows by the order id
 * kept in the narrow hidden column and change single cells. The COL_ constants are fixed positions
 * shared by every layout, so the higher ones exist only in wider layouts and are guarded by length
 * checks. Row selection lives both in the Boolean first column and in the JTable selection, and
 * the selection methods keep the two in step.
 */
package valsavo.ordine.listaordini;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ProdottoItemForOrderInfos;

public class TableOrdiniDataModel extends DefaultTableModel {

	/**
	 * This field is static, so every instance shares it and it holds whatever layout the last
	 * initialize call chose; addOrder sizes each row array with it.
	 */
	public static int COLS_NUMBER;
	/**
	 * These are fixed column indexes. Every layout has positions 0 to 7, while COL_ID_WEB and the
	 * indexes after it exist only in layouts with enough columns.
	 */
	public static int COL_SELECTION = 0;
	public static int COL_DATE = 1;
	public static int COL_IMMAGINE = 2;
	public static int COL_NAME = 3;
	public static int COL_NUM_COPIE = 4;
	public static int COL_NUM_PRODOTTI = 5;
	public static int COL_COMPLETED = 6;
	public static int COL_ID_HIDDEN = 7;
	public static int COL_ID_WEB = 8;
	public static int COL_SECONDA_MASTERIZZAZIONE = 9;
	public static int COL_SITO = 10;

	JTable jtable;
	protected String[] columnNames;
	protected int[] columnSize;
	protected Class[] columnClasses;

	/**
	 * These are the codes that userType is compared against by the isIntermediario,
	 * isViaggiatore_o_superAdmin and isNormalUser helpers.
	 */
	public static int USER_NORMAL = 1;
	public static int USER_INTERMEDIARIO = 2;
	public static int USER_VIAGGIATORE_O_SUPER_ADMIN = 3;

	protected int userType;
	private int systemMode;
	ImageIcon iconForOrdine;
	boolean completamentoOrdineDaProgramma;
	boolean masterizzazioneConsentita;

	private ResourceBundle tableOrdiniDataModelResources =
		ResourceBundle.getBundle("valsavo/ordine/listaordini/resources/TableOrdiniDataModel");

	/**
	 * This must run before the model is used, because getColumnCount, getColumnName, getColumnSize
	 * and getColumnClass read the arrays set here. The branches are tried in order, so a system
	 * mode match wins over the user type: systemMode 4 with userType 3 gets the 10-column layout
	 * with no site column. If no branch matches, the arrays stay unset.
	 */
	public void initialize(int userType, JTable jtable, int systemMode, ImageIcon _iconForOrdine,
			boolean completamentoOrdineDaProgramma, boolean masterizzazioneConsentita) {
		this.userType = userType;
		this.jtable = jtable;
		this.systemMode = systemMode;
		this.completamentoOrdineDaProgramma = completamentoOrdineDaProgramma;
		this.masterizzazioneConsentita = masterizzazioneConsentita;
		iconForOrdine = _iconForOrdine;

		if (isMiofotolibroMode() || isZeroNoveDesignMode()) {
			COLS_NUMBER = 9;
			columnNames =
				new String[] { "", tableOrdiniDataModelResources.getString("DATA"), "", tableOrdiniDataModelResources
						.getString("NOME_ORDINE"), tableOrdiniDataModelResources.getString("N_FOTO"),
						tableOrdiniDataModelResources.getString("N_PRODOTTI"),
						tableOrdiniDataModelResources.getString("INVIATO"),
						tableOrdiniDataModelResources.getString("ID_HIDDEN"),
						tableOrdiniDataModelResources.getString("ID_ORDINE") };
			// These are preferred pixel widths, one per column. The 0 for the hidden id column is
			// replaced by the fixed 2 px in setColumnsSize.
			columnSize = new int[] { 100, 500, 100, 850, 200, 200, 500, 0, 400 };
			columnClasses =
				new Class[] { Boolean.class, String.class, JLabel.class, String.class, String.class, String.class,
						String.class, String.class, String.class };
		} else if (isMultisite_B() || isOriginalfotoMode()) {
			COLS_NUMBER = 10;
			columnNames =
				new String[] { "V", tableOrdiniDataModelResources.getString("DATA"), "", tableOrdiniDataModelResources
						.getString("NOME_ORDINE"), tableOrdiniDataModelResources.getString("N_FOTO"),
						tableOrdiniDataModelResources.getString("N_PRODOTTI"),
						tableOrdiniDataModelResources.getString("INVIATO"),
						tableOrdiniDataModelResources.getString("ID_HIDDEN"),
						tableOrdiniDataModelResources.getString("ID_ORDINE"),
						tableOrdiniDataModelResources.getString("SEC_MAST") };
			// The copies column gets width 0 here, and setColumnsSize also pins it to 2 px for
			// these two modes, so the count is kept in the row but not shown.
			columnSize = new int[] { 100, 500, 100, 850, 0, 200, 500, 0, 400, 300 };
			columnClasses =
				new Class[] { Boolean.class, String.class, JLabel.class, String.class, String.class, String.class,
						String.class, String.class, String.class, Boolean.class };
		} else if (isViaggiatore_o_superAdmin()) {
			COLS_NUMBER = 11;
			columnNames =
				new String[] { "V", tableOrdiniDataModelResources.getString("DATA"), "", tableOrdiniDataModelResources
						.getString("NOME_ORDINE"), tableOrdiniDataModelResources.getString("N_FOTO"),
						tableOrdiniDataModelResources.getString("N_PRODOTTI"),
						tableOrdiniDataModelResources.getString("INVIATO"),
						tableOrdiniDataModelResources.getString("ID_HIDDEN"),
						tableOrdiniDataModelResources.getString("ID_ORDINE"),
						tableOrdiniDataModelResources.getString("SEC_MAST"),
						tableOrdiniDataModelResources.getString("SITO") };
			columnSize = new int[] { 100, 500, 100, 850, 200, 200, 500, 0, 400, 200, 700 };
			columnClasses =
				new Class[] { Boolean.class, String.class, JLabel.class, String.class, String.class, String.class,
						String.class, String.class, String.class, Boolean.class, String.class };
		} else if (isIntermediario() || completamentoOrdineDaProgramma) {
			if (masterizzazioneConsentita) {
				COLS_NUMBER = 10;
				columnNames =
					new String[] { "V", tableOrdiniDataModelResources.getString("DATA"), "", tableOrdiniDataModelResources
							.getString("NOME_ORDINE"), tableOrdiniDataModelResources.getString("N_FOTO"),
							tableOrdiniDataModelResources.getString("N_PRODOTTI"),
							tableOrdiniDataModelResources.getString("INVIATO"),
							tableOrdiniDataModelResources.getString("ID_HIDDEN"),
							tableOrdiniDataModelResources.getString("ID_ORDINE"),
							tableOrdiniDataModelResources.getString("SEC_MAST") };
				columnSize = new int[] { 100, 500, 100, 850, 200, 200, 500, 0, 400, 150 };
				columnClasses =
					new Class[] { Boolean.class, String.class, JLabel.class, String.class, String.class, String.class,
							String.class, String.class, String.class, Boolean.class };
			} else {
				COLS_NUMBER = 9;
				columnNames =
					new String[] { "V", tableOrdiniDataModelResources.getString("DATA"), "", tableOrdiniDataModelResources
							.getString("NOME_ORDINE"), tableOrdiniDataModelResources.getString("N_FOTO"),
							tableOrdiniDataModelResources.getString("N_PRODOTTI"),
							tableOrdiniDataModelResources.getString("INVIATO"),
							tableOrdiniDataModelResources.getString("ID_HIDDEN"),
							tableOrdiniDataModelResources.getString("ID_ORDINE") };
				columnSize = new int[] { 100, 500, 100, 850, 200, 200, 500, 0, 400 };
				columnClasses =
					new Class[] { Boolean.class, String.class, JLabel.class, String.class, String.class, String.class,
							String.class, String.class, String.class };
			}
		} else if (isNormalUser()) {
			COLS_NUMBER = 8;
			columnNames =
				new String[] { "V", tableOrdiniDataModelResources.getString("DATA"), "", tableOrdiniDataModelResources
						.getString("NOME_ORDINE"), tableOrdiniDataModelResources.getString("N_FOTO"),
						tableOrdiniDataModelResources.getString("N_PRODOTTI"),
						tableOrdiniDataModelResources.getString("INVIATO"),
						tableOrdiniDataModelResources.getString("ID_HIDDEN") };
			columnSize = new int[] { 100, 500, 100, 850, 200, 200, 500, 0 };
			columnClasses =
				new Class[] { Boolean.class, String.class, JLabel.class, String.class, String.class, String.class,
						String.class, String.class };
		}
	}

	private boolean isMultisite_B() {
		if (systemMode == 3)
			return true;
		return false;
	}

	private boolean isMiofotolibroMode() {
		if (systemMode == 6)
			return true;
		return false;
	}

	private boolean isZeroNoveDesignMode() {
		if (systemMode == 7)
			return true;
		return false;
	}

	private boolean isOriginalfotoMode() {
		if (systemMode == 4)
			return true;
		return false;
	}

	private boolean isViaggiatore_o_superAdmin() {
		return (userType == USER_VIAGGIATORE_O_SUPER_ADMIN);
	}

	private boolean isIntermediario() {
		return (userType == USER_INTERMEDIARIO);
	}

	private boolean isNormalUser() {
		return (userType == USER_NORMAL);
	}

	/**
	 * Call this once the JTable shows this model's columns, since it addresses them by index in
	 * the table's column model.
	 */
	public void setColumnsSize() {
		// set columns size
		for (int i = 0; i < getColumnCount(); i++) {
			jtable.getColumnModel().getColumn(i).setPreferredWidth(getColumnSize(i));
		}

		// colonna id hidden
		TableColumn hidden = jtable.getColumnModel().getColumn(COL_ID_HIDDEN);
		// Setting min, preferred and max all to 2 keeps the hidden id column from being widened by
		// the user or by table resizing.
		hidden.setMinWidth(2);
		hidden.setPreferredWidth(2);
		hidden.setMaxWidth(2);

		// set the minimal size for columns date and delivered
		jtable.getColumnModel().getColumn(COL_DATE).setMinWidth(65);
		jtable.getColumnModel().getColumn(COL_COMPLETED).setMinWidth(65);

		// COL_ID_WEB is index 8, which exists in every layout these two user types can reach,
		// because each of those layouts has at least 9 columns.
		if (isIntermediario() || isViaggiatore_o_superAdmin()) {
			jtable.getColumnModel().getColumn(COL_ID_WEB).setMinWidth(50);
		}

		// hide the number of copies column for multisite_B and originalfoto
		if (isMultisite_B() || isOriginalfotoMode()) {
			TableColumn colNumFoto = jtable.getColumnModel().getColumn(COL_NUM_COPIE);
			colNumFoto.setMinWidth(2);
			colNumFoto.setPreferredWidth(2);
			colNumFoto.setMaxWidth(2);
		}
	}

	/**
	 * Only the selection column and the second-burn column can ever be edited. For intermediary
	 * and viaggiatore/super-admin users, the second-burn checkbox is editable only while the row
	 * has no web order id: null or "" gives true, and "1234" gives false.
	 */
	public boolean isCellEditable(int row, int col) {
		if (col == COL_SECONDA_MASTERIZZAZIONE && (isIntermediario() || isViaggiatore_o_superAdmin())) {
			// se l'ordine è stato inviato la seconda masterizzazione non è
			// possibile
			String idWeb = (String) getValueAt(row, COL_ID_WEB);
			if (idWeb == null || idWeb.equals("")) {
				return true;
			} else {
				return false;
			}
		} else if (col != COL_SELECTION && col != COL_SECONDA_MASTERIZZAZIONE)
			return false;
		return true;
	}

	/**
	 * Cells past COLS_NUMBER are never written, hence the length guards below. The image column
	 * gets a new JLabel per row, and each of them shows the same icon.
	 */
	public void addOrder(OrderInfo orderInfo) {
		Object[] rowData = new Object[COLS_NUMBER];
		rowData[COL_SELECTION] = Boolean.valueOf(false);
		rowData[COL_DATE] = orderInfo.date;
		JLabel jb = new JLabel(iconForOrdine);
		rowData[COL_IMMAGINE] = jb;
		rowData[COL_NAME] = orderInfo.name;
		// The copy count is stored as a String, which is the form getNumCopieAt casts back to.
		rowData[COL_NUM_COPIE] = String.valueOf(orderInfo.numCopieTotale);
		// This counts only the order's items of type ProdottoItemForOrderInfos.
		rowData[COL_NUM_PRODOTTI] =
			orderInfo.getListaItemsForOrderInfosByType(ProdottoItemForOrderInfos.class).size();
		// The completion date takes precedence, then the localized MASTERIZZATO text, and only
		// otherwise "NO".
		rowData[COL_COMPLETED] =
			orderInfo.completed ? orderInfo.strDateCompleted : orderInfo.masterizzato ? tableOrdiniDataModelResources
					.getString("MASTERIZZATO") : "NO";
		// The id is kept as text, and every lookup by hiddenId parses it back with
		// Integer.parseInt.
		rowData[COL_ID_HIDDEN] = String.valueOf(orderInfo.id);

		// colonna ordine web
		if (isIntermediario() || isViaggiatore_o_superAdmin() || completamentoOrdineDaProgramma) {
			// A null web id or "-1" leaves the cell null, which isCellEditable treats as not yet
			// sent.
			if ((orderInfo.getIdOrdineWeb() != null) && (!orderInfo.getIdOrdineWeb().equals("-1"))) {
				String idOrdine = orderInfo.getIdOrdineWeb();
				rowData[COL_ID_WEB] = String.valueOf(idOrdine);
			}
			// colonna seconda masterizzazione
			if (masterizzazioneConsentita && COL_SECONDA_MASTERIZZAZIONE < rowData.length) {
				rowData[COL_SECONDA_MASTERIZZAZIONE] = Boolean.valueOf(false);
			}
		}

		// colonna sito
		if (isViaggiatore_o_superAdmin() && COL_SITO < rowData.length) {
			String nomeSito = normalizzaNomeSito(orderInfo.getNomeSito());
			// A site name that normalizes to "1" is shown as an empty cell.
			rowData[COL_SITO] = (nomeSito != null && !nomeSito.equals("1")) ? nomeSito : "";
		}

		addRow(rowData);
	}

	/**
	 * Like the other setters keyed by hiddenId, this updates every row with that id, not only the
	 * first one.
	 */
	public void setOrderSent(int hiddenId, String value) {
		for (int i = 0; i < getRowCount(); i++) {
			int currentId = Integer.parseInt(getIdAt(i));
			if (currentId == hiddenId) {
				setValueAt(value, i, COL_COMPLETED);
			}
		}
	}

	/**
	 * For user types without the web id column this does nothing.
	 */
	public void setIdOrdineWeb(int hiddenId, String idOrdineWeb) {
		if (isIntermediario() || isViaggiatore_o_superAdmin() || completamentoOrdineDaProgramma) {
			for (int i = 0; i < getRowCount(); i++) {
				int currentId = Integer.parseInt(getIdAt(i));
				if (currentId == hiddenId) {
					setValueAt(idOrdineWeb, i, COL_ID_WEB);
				}
			}
		}
	}

	public void setNumCopieFotografiche(int hiddenId, int numCopieFoto) {
		for (int i = 0; i < getRowCount(); i++) {
			int currentId = Integer.parseInt(getIdAt(i));
			if (currentId == hiddenId) {
				setValueAt(String.valueOf(numCopieFoto), i, COL_NUM_COPIE);
			}
		}
	}

	public void setNomeSito(int hiddenId, String nomeSito) {
		nomeSito = normalizzaNomeSito(nomeSito);
		if (isViaggiatore_o_superAdmin() && COL_SITO < getColumnCount()) {
			for (int i = 0; i < getRowCount(); i++) {
				int currentId = Integer.parseInt(getIdAt(i));
				if (currentId == hiddenId) {
					setValueAt(nomeSito, i, COL_SITO);
				}
			}
		}
	}

	// strips the "www." prefix, any path and the main domain suffix from a site name
	private String normalizzaNomeSito(String nomeSito) {
		// Null becomes an empty string, so the site cell never receives null from this path.
		if (nomeSito == null) {
			return "";
		}
		if (nomeSito.startsWith("www.")) {
			nomeSito = nomeSito.substring(4);
		}

		int pos = nomeSito.indexOf("/");
		if (pos != -1) {
			nomeSito = nomeSito.substring(0, pos);
		}

		pos = nomeSito.indexOf(".printlab.example");
		if (pos != -1) {
			nomeSito = nomeSito.substring(0, pos);
		}
		return nomeSito;
	}

	/**
	 * This writes the same localized MASTERIZZATO text that addOrder uses for burned but not
	 * completed orders.
	 */
	public void setFlagMasterizzato(int hiddenId) {
		for (int i = 0; i < getRowCount(); i++) {
			int currentId = Integer.parseInt(getIdAt(i));
			if (currentId == hiddenId) {
				setValueAt(tableOrdiniDataModelResources.getString("MASTERIZZATO"), i, COL_COMPLETED);
			}
		}
	}

	/**
	 * Returns false when no row has the id or when the layout has no second-burn column; otherwise
	 * it reads the first matching row only.
	 */
	public boolean getFlagSecondaMasterizzazione(int hiddenId) {
		boolean flagSecondaMasterizzazione = false;
		for (int i = 0; i < getRowCount(); i++) {
			int currentId = Integer.parseInt(getIdAt(i));
			if (currentId == hiddenId && COL_SECONDA_MASTERIZZAZIONE < getColumnCount()) {
				flagSecondaMasterizzazione = ((Boolean) getValueAt(i, COL_SECONDA_MASTERIZZAZIONE)).booleanValue();
				break;
			}
		}
		return flagSecondaMasterizzazione;
	}

	/**
	 * The hidden id column always holds the String written by addOrder.
	 */
	public String getIdAt(int row) {
		return (String) getValueAt(row, COL_ID_HIDDEN);
	}

	public String getNumCopieAt(int row) {
		return (String) getValueAt(row, COL_NUM_COPIE);
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public int getColumnSize(int col) {
		return columnSize[col];
	}

	public Class getColumnClass(int col) {
		return columnClasses[col];
	}

	/**
	 * The Boolean-class columns, which are the selection column and the second-burn column, report
	 * as not sortable.
	 */
	public boolean isSortable(int col) {
		if (Boolean.class == getColumnClass(col))
			return false;
		return true;
	}

	public void sortColumn(int col, boolean ascend) {
	}

	/**
	 * Rows are removed from the last index backward so that the indexes not yet removed stay
	 * valid. This expects ascending order, as getSelectedRows returns: [1, 3] removes row 3, then
	 * row 1.
	 */
	public void removeSelected(int rows[]) {
		for (int i = rows.length - 1; 0 <= i; i--) {
			removeRow(rows[i]);
		}
	}

	public void removeAll() {
		for (int i = getRowCount() - 1; 0 <= i; i--) {
			removeRow(i);
		}
	}

	/**
	 * This counts the rows of the JTable view, not the model rows.
	 */
	public int getFilesLength() {
		return jtable.getRowCount();
	}

	/**
	 * Returns the first row whose hidden id matches, or -1 when none does.
	 */
	public int getRow(int hiddenId) {
		int row = -1;
		for (int i = 0; i < getRowCount(); i++) {
			int currentId = Integer.parseInt(getIdAt(i));
			if (currentId == hiddenId) {
				row = i;
				break;
			}
		}
		return row;
	}

	public void setSelectedForAll(boolean selected) {
		// Returning early on an empty table avoids calling removeRowSelectionInterval(0, -1).
		if (jtable.getRowCount() <= 0) {
			return;
		}
		for (int i = 0; i < getRowCount(); i++) {
			setValueAt(Boolean.valueOf(selected), i, COL_SELECTION);
		}
		if (selected) {
			jtable.selectAll();
		} else {
			jtable.removeRowSelectionInterval(0, getRowCount() - 1);
		}

	}

	/**
	 * Keeps the JTable row selection and the checkbox cell in step for a single row.
	 */
	public void setSelected(boolean selected, int row) {
		if (selected) {
			jtable.addRowSelectionInterval(row, row);
		} else {
			jtable.removeRowSelectionInterval(row, row);
		}
		setValueAt(Boolean.valueOf(selected), row, COL_SELECTION);
	}

	private boolean isSelected(int row) {
		return ((Boolean) getValueAt(row, COL_SELECTION)).booleanValue();
	}

	/**
	 * Reads the checkbox column, not the JTable selection, and returns the indexes in ascending
	 * order.
	 */
	public int[] getSelectedRows() {
		ArrayList alIndexSelected = new ArrayList();
		for (int i = 0; i < getRowCount(); i++) {
			if (isSelected(i)) {
				alIndexSelected.add(new Integer(i));
			}
		}

		int listIndexSelected[] = new int[alIndexSelected.size()];
		for (int j = 0; j < alIndexSelected.size(); j++) {
			listIndexSelected[j] = ((Integer) alIndexSelected.get(j)).intValue();
		}
		return listIndexSelected;
	}
}

package valsavo.awts.tableReport;

/**
 * One cell of a report row, carrying with its value the name, class and width of its column.
 */
public class ElementForTableReport {

    private String columnName;
    private Class columnClass;
    private int columnSize;
    private Object columnValue;

    public ElementForTableReport(String columnName, Class columnClass, int columnSize, Object columnValue) {
        this.columnName = columnName;
        this.columnClass = columnClass;
        this.columnSize = columnSize;
        this.columnValue = columnValue;
    }

    public String getColumnName() {
        return columnName;
    }

    public Class getColumnClass() {
        return columnClass;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public Object getColumnValue() {
        return columnValue;
    }
}

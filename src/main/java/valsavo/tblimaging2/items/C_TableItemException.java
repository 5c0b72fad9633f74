/*
 * Unchecked exception for table-item failures that can carry the item type, source file path and
 * page number along with the message and cause. These three fields are filled only by the
 * five-argument constructor or by the setters; otherwise they stay at null, -1 and null.
 */
package valsavo.tblimaging2.items;

public class C_TableItemException extends RuntimeException {
	
    private String pathFile=null;
    /**
     * A value of -1 means no page number was given.
     */
    private int pageNumber=-1;
    private String typeItem=null;


    public C_TableItemException() {
    }

    public C_TableItemException(String message) {
        super(message);
    }

    public C_TableItemException(Throwable cause) {
        super(cause);
    }

    public C_TableItemException(String message, Throwable cause) {
        super(message, cause);
    }


    public C_TableItemException(String message, Throwable cause, String typeItem, String pathFile, int pageNumber) {
        super(message, cause);
        this.setPathFile(pathFile);
        this.setPageNumber(pageNumber);
        this.setTypeItem(typeItem);
    }

	public String getPathFile() {
		return pathFile;
	}

	public void setPathFile(String pathFile) {
		this.pathFile = pathFile;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getTypeItem() {
		return typeItem;
	}

	public void setTypeItem(String typeItem) {
		this.typeItem = typeItem;
	}

}

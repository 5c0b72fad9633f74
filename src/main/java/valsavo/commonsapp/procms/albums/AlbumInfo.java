/*
 * Pairs an album id with its absolute folder path, and exposes two shared folder-name constants.
 */
package valsavo.commonsapp.procms.albums;

public class AlbumInfo {

    public static String THUMBS_FOLDER_NAME = "thumbs1";
    public static String WORKING_FOLDER_NAME = "w";

    public String id;

    public String albumPath; // assoluto

    public AlbumInfo(String id, String albumPath) {
        this.id = id;
        this.albumPath = albumPath;
    }

    /**
     * Formats as "ID= <id>, Path = <albumPath>"; null fields print as "null".
     */
    public String toString() {
        String strRet = null;

        if (this != null) {

            strRet = "ID= " + this.id + ", Path = "+this.albumPath;
        }
        return strRet;

    }

}

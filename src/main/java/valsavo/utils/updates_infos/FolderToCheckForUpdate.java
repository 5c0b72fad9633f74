package valsavo.utils.updates_infos;

import java.io.File;

/**
 * Per-folder settings. The parallel-update and needs-update flags start false and change only
 * through their setters.
 */
public class FolderToCheckForUpdate {

    private String path;
    private boolean updateMissingSubFolders;
    private File[] noDeletableFiles;
    private int numLivelliPerRicerca;
    private boolean updateMissingFoldersParallele = false;
    private boolean needsToBeUpdated = false;

    public FolderToCheckForUpdate(String path, boolean updateMissingSubFolders, File[] noDeletableFiles, int numLivelliPerRicerca) {
        this.path = path;
        this.updateMissingSubFolders = updateMissingSubFolders;
        this.noDeletableFiles = noDeletableFiles;
        this.numLivelliPerRicerca = numLivelliPerRicerca;
    }

    @Override
    public String toString() {
        return path;
    }

    /**
     * @return the path
     */
    public String getPath() {
        // Returns the absolute form, with a relative path resolved against the working directory.
        // toString returns the path as stored. A null path stays null.
        if (path != null) {
            return new File(path).getAbsolutePath();
        }
        return path;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the updateMissingSubFolders
     */
    public boolean isUpdateMissingSubFolders() {
        return updateMissingSubFolders;
    }

    /**
     * @param updateMissingSubFolders the updateMissingSubFolders to set
     */
    public void setUpdateMissingSubFolders(boolean updateMissingSubFolders) {
        this.updateMissingSubFolders = updateMissingSubFolders;
    }

    /**
     * @return the noDeletableFiles
     */
    public File[] getNoDeletableFiles() {
        // Returns the stored array itself, so changes made by the caller also change this object.
        return noDeletableFiles;
    }

    /**
     * @param noDeletableFiles the noDeletableFiles to set
     */
    public void setNoDeletableFiles(File[] noDeletableFiles) {
        this.noDeletableFiles = noDeletableFiles;
    }

    /**
     * @return the numLivelliPerRicerca
     */
    public int getNumLivelliPerRicerca() {
        return numLivelliPerRicerca;
    }

    /**
     * @param numLivelliPerRicerca the numLivelliPerRicerca to set
     */
    public void setNumLivelliPerRicerca(int numLivelliPerRicerca) {
        this.numLivelliPerRicerca = numLivelliPerRicerca;
    }

    /**
     * @return the updateMissingFoldersParallele
     */
    public boolean isUpdateMissingFoldersParallele() {
        return updateMissingFoldersParallele;
    }

    /**
     * @param updateMissingFoldersParallele the updateMissingFoldersParallele to
     * set
     */
    public void setUpdateMissingFoldersParallele(boolean updateMissingFoldersParallele) {
        this.updateMissingFoldersParallele = updateMissingFoldersParallele;
    }

    /**
     * @return the needsToBeUpdated
     */
    public boolean isNeedsToBeUpdated() {
        return needsToBeUpdated;
    }

    /**
     * @param needsToBeUpdated the needsToBeUpdated to set
     */
    public void setNeedsToBeUpdated(boolean needsToBeUpdated) {
        this.needsToBeUpdated = needsToBeUpdated;
    }
}

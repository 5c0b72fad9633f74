package valsavo.awts;

/**
 * Builds the list items for image files, so a list of chosen files can show them in the way its
 * user needs.
 */
public interface ObjectListItemFactory {

    ObjectListItem createObjectListItem(String filePath, boolean editable);
}

package valsavo.awts;

/**
 * Items for the files of a collection: a thumbnail of w x h pixels, with the delete button only
 * when editable.
 */
public class ObjectListItemFactoryForCollection implements ObjectListItemFactory {

    public static int w = 200;
    public static int h = 220;

    public ObjectListItemFactoryForCollection() {
    }

    public ObjectListItem createObjectListItem(String filePath, boolean editable) {
        return new ImageObjectListItemExtra(filePath, w, h, editable);
    }
}

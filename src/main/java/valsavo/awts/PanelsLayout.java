package valsavo.awts;

/**
 * The same layout as PanelsLayoutRevisited, under the name the text editors use: orientation 0
 * lays the components out vertically, 1 horizontally.
 */
public class PanelsLayout extends PanelsLayoutRevisited {

    public PanelsLayout(int orientation) {
        super(orientation);
    }
}

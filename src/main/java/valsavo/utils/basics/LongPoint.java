package valsavo.utils.basics;

// come java.awt.Point ma con long al posto di int
public class LongPoint {

    /**
     * Public mutable fields. The no-argument constructor leaves both at 0.
     */
    public long x;
    public long y;

    public LongPoint () {
        
    }
    
    public LongPoint(long x, long y) {
        this.x = x;
        this.y = y;
    }

}

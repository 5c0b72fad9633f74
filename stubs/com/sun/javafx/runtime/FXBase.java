// Stand-in for the JavaFX 1.x runtime (not served by any registry): base of compiled JavaFX classes and the
// object-literal protocol (addTriggers$, a value or default per variable slot, complete$).
package com.sun.javafx.runtime;

import com.sun.javafx.runtime.location.Location;

public class FXBase implements FXObject {

    public FXBase() {
        this(false);
        initialize$();
    }

    public FXBase(boolean dummy) {
    }

    /** FXBase declares no variables of its own. */
    public static int VCNT$() {
        return 0;
    }

    public int count$() {
        return VCNT$();
    }

    /**
     * Map of an object literal: for each slot of a class with count slots, the 1-based position of
     * that slot in offsets, or 0 when the literal leaves the slot to its default.
     */
    public static short[] makeInitMap$(int count, int... offsets) {
        short[] map = new short[count];
        for (int i = 0; i < offsets.length; i++) {
            map[offsets[i]] = (short) (i + 1);
        }
        return map;
    }

    public void initialize$() {
        addTriggers$();
        applyDefaults$();
        complete$();
    }

    public void addTriggers$() {
    }

    /** Gives every slot its default; each class skips the slots already assigned. */
    public void applyDefaults$() {
        for (int i = 0, n = count$(); i < n; i++) {
            applyDefaults$(i);
        }
    }

    public void applyDefaults$(int varNum) {
    }

    /** Runs the init blocks, then the postinit blocks, once every slot has its value. */
    public void complete$() {
        userInit$();
        postInit$();
    }

    public void userInit$() {
    }

    public void postInit$() {
    }

    public boolean isInitialized$(int varNum) {
        return false;
    }

    public Location loc$(int varNum) {
        return null;
    }
}

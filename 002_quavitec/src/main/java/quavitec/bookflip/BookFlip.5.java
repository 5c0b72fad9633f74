package quavitec.bookflip;

import com.sun.javafx.functions.Function0;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.Sequences;
import javafx.geometry.Point2D;
import javafx.scene.CustomNode;
import javafx.scene.Node;
import quavitec.JFXScene$Mixin;

/**
 * A CustomNode that shows its pages as an open book. Pages are turned by dragging the corner grips
 * or by the buttons, with shadows and finitures around the spread.
 */
@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {
    /**
     * Stays -1 until VCNT$() runs. That call then replaces the offsets listed below with ones
     * placed after the parent's variables.
     */
    public static int VCNT$ = -1;
    public static int VOFF$swingSceneHeight = 0;
    public static int VOFF$swingSceneWidth = 1;
    public static int VOFF$swingSceneColor = 2;
    public static int VOFF$quavitec$bookflip$BookFlip$pages = 3;
    public static int VOFF$images = 4;
    public static int VOFF$quavitec$bookflip$BookFlip$startIndex = 5;
    public static int VOFF$quavitec$bookflip$BookFlip$pageHolders = 6;
    public static int VOFF$quavitec$bookflip$BookFlip$s_left = 7;
    public static int VOFF$quavitec$bookflip$BookFlip$s_leftglow = 8;
    public static int VOFF$quavitec$bookflip$BookFlip$s_right = 9;
    public static int VOFF$quavitec$bookflip$BookFlip$s_rightglow = 10;
    public static int VOFF$quavitec$bookflip$BookFlip$s_dblleft = 11;
    public static int VOFF$quavitec$bookflip$BookFlip$s_dblleftglow = 12;
    public static int VOFF$quavitec$bookflip$BookFlip$s_dblright = 13;
    public static int VOFF$quavitec$bookflip$BookFlip$s_dblrightglow = 14;
    public static int VOFF$quavitec$bookflip$BookFlip$s_play = 15;
    public static int VOFF$quavitec$bookflip$BookFlip$s_playglow = 16;
    public static int VOFF$quavitec$bookflip$BookFlip$s_right_d = 17;
    public static int VOFF$quavitec$bookflip$BookFlip$s_dblright_d = 18;
    public static int VOFF$quavitec$bookflip$BookFlip$s_left_d = 19;
    public static int VOFF$quavitec$bookflip$BookFlip$s_dblleft_d = 20;
    public static int VOFF$quavitec$bookflip$BookFlip$s_play_d = 21;
    public static int VOFF$quavitec$bookflip$BookFlip$btnLeft = 22;
    public static int VOFF$quavitec$bookflip$BookFlip$btnDblLeft = 23;
    public static int VOFF$quavitec$bookflip$BookFlip$btnRight = 24;
    public static int VOFF$quavitec$bookflip$BookFlip$btnDblRight = 25;
    public static int VOFF$quavitec$bookflip$BookFlip$btnPlay = 26;
    public static int VOFF$quavitec$bookflip$BookFlip$playAnimation = 27;
    public static int VOFF$quavitec$bookflip$BookFlip$a = 28;
    public static int VOFF$quavitec$bookflip$BookFlip$gripBR = 29;
    public static int VOFF$quavitec$bookflip$BookFlip$gripBL = 30;
    public static int VOFF$quavitec$bookflip$BookFlip$inFlipRight = 31;
    public static int VOFF$quavitec$bookflip$BookFlip$inFlipLeft = 32;
    public static int VOFF$quavitec$bookflip$BookFlip$lineGroup = 33;
    public static int VOFF$quavitec$bookflip$BookFlip$lines = 34;
    public static int VOFF$quavitec$bookflip$BookFlip$currentCornerX = 35;
    public static int VOFF$quavitec$bookflip$BookFlip$currentCornerY = 36;
    public static int VOFF$quavitec$bookflip$BookFlip$shadowWidth = 37;
    public static int VOFF$quavitec$bookflip$BookFlip$shadowHeight = 38;
    public static int VOFF$quavitec$bookflip$BookFlip$shadowOffsetX = 39;
    public static int VOFF$quavitec$bookflip$BookFlip$shadowOffsetY = 40;
    public static int VOFF$quavitec$bookflip$BookFlip$shadowOffsetXOpposite = 41;
    public static int VOFF$quavitec$bookflip$BookFlip$shadowLeft = 42;
    public static int VOFF$quavitec$bookflip$BookFlip$shadowRight = 43;
    public static int VOFF$quavitec$bookflip$BookFlip$finitureOffsetX = 44;
    public static int VOFF$quavitec$bookflip$BookFlip$finitureOffsetY = 45;
    public static int VOFF$quavitec$bookflip$BookFlip$finitureLeft = 46;
    public static int VOFF$quavitec$bookflip$BookFlip$finitureRight = 47;
    public static int VOFF$quavitec$bookflip$BookFlip$intersectionThowSidePage = 48;

    // contains the pages of the book
    @ScriptPrivate
    @SourceName("pages")
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages = SequenceVariable.make(TypeInfo.getTypeInfo());
    // a list that contains the PageHolders
    @ScriptPrivate
    @SourceName("pageHolders")
    public SequenceVariable<PageHolder> loc$quavitec$bookflip$BookFlip$pageHolders = SequenceVariable.make(TypeInfo.getTypeInfo());

    /**
     * Derives all shadow and finiture sizes from pageMaxW and pageMaxH, so it must run again
     * whenever the page size changes.
     */
    @ScriptPrivate
    public int inizializeShadowMeasures() {
        // The finiture offsets must be set first, because shadowOffsetX and shadowOffsetY add them
        // in. For a pageMaxW of 1024, finitureOffsetX is 26, and shadowOffsetX adds a further
        // 1024/25 on top of it.
        set$quavitec$bookflip$BookFlip$finitureOffsetX(get$pageMaxW() * 26 / 1024);
        set$quavitec$bookflip$BookFlip$finitureOffsetY(get$pageMaxH() * 19 / 1024);

        set$quavitec$bookflip$BookFlip$shadowOffsetX(get$pageMaxW() / 25
                + get$quavitec$bookflip$BookFlip$finitureOffsetX());
        set$quavitec$bookflip$BookFlip$shadowOffsetY(get$pageMaxH() / 35
                + get$quavitec$bookflip$BookFlip$finitureOffsetY());
        set$quavitec$bookflip$BookFlip$shadowOffsetXOpposite(get$pageMaxW() / 55);

        // The shadow extends past the page by shadowOffsetX on one side and shadowOffsetXOpposite
        // on the other.
        set$quavitec$bookflip$BookFlip$shadowWidth(get$pageMaxW() + get$quavitec$bookflip$BookFlip$shadowOffsetX()
                + get$quavitec$bookflip$BookFlip$shadowOffsetXOpposite());
        // The shadow also extends by shadowOffsetY at both top and bottom. The value returned is
        // the height just set.
        return set$quavitec$bookflip$BookFlip$shadowHeight(get$pageMaxH()
                + get$quavitec$bookflip$BookFlip$shadowOffsetY() * 2);
    }

    // intersection of the lines through (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4); null when they are parallel
    @ScriptPrivate
    public Point2D intersectionThowSegment(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {

        Point2D result = null;

        int yi = 0;
        int xi = 0;

        int d = 0;
        // Determinant of the two direction vectors. Zero means the lines are parallel or
        // coincident, and there is no single intersection point.
        d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (d == 0) {
            return null;
        }

        // Integer division truncates toward zero, so the point is rounded toward zero. For
        // (0,0)-(2,2) and (0,2)-(2,0), d is -8, the x numerator is -8, and the result is (1,1).
        xi = ((x3 - x4) * (x1 * y2 - y1 * x2) - (x1 - x2) * (x3 * y4 - y3 * x4)) / d;
        yi = ((y3 - y4) * (x1 * y2 - y1 * x2) - (y1 - y2) * (x3 * y4 - y3 * x4)) / d;

        // The point is built slot by slot. Slots 1 and 2 of the field map take the computed x and
        // y, and every other slot takes its default. complete$ runs only after all slots are
        // filled.
        Point2D point = new Point2D(true);
        point.addTriggers$();
        int fieldCount = point.count$();
        short[] fieldMap = GETMAP$javafx$geometry$Point2D();
        for (int i = 0; i < fieldCount; i++) {
            switch (fieldMap[i]) {
                case 1:
                    {
                        point.set$x(xi);
                        break;
                    }
                case 2:
                    {
                        point.set$y(yi);
                        break;
                    }
                default:
                    point.applyDefaults$(i);
                    break;
            }
        }
        point.complete$();
        result = point;
        return result;
    }

    @ScriptPrivate
    public void checkShadows() {
        if (get$quavitec$bookflip$BookFlip$startIndex() <= 2) {
            if (get$quavitec$bookflip$BookFlip$finitureLeft() != null) {
                get$quavitec$bookflip$BookFlip$finitureLeft().set$visible(false);
            }
        } else if (get$quavitec$bookflip$BookFlip$finitureLeft() != null) {
            get$quavitec$bookflip$BookFlip$finitureLeft().set$visible(true);
        }

        // The right finiture is hidden once fewer than two spreads remain after startIndex. The
        // left one, above, is hidden while startIndex is at most 2.
        if (get$quavitec$bookflip$BookFlip$startIndex()
                >= Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 4) {
            if (get$quavitec$bookflip$BookFlip$finitureRight() != null) {
                get$quavitec$bookflip$BookFlip$finitureRight().set$visible(false);
            }
        } else if (get$quavitec$bookflip$BookFlip$finitureRight() != null) {
            get$quavitec$bookflip$BookFlip$finitureRight().set$visible(true);
        }

        if (get$quavitec$bookflip$BookFlip$startIndex() == 0) {
            if (get$quavitec$bookflip$BookFlip$shadowLeft() != null) {
                get$quavitec$bookflip$BookFlip$shadowLeft().set$opacity(0.0F);
            }
        } else if (get$quavitec$bookflip$BookFlip$shadowLeft() != null) {
            get$quavitec$bookflip$BookFlip$shadowLeft().set$opacity(1.0F);
        }

        // This block sets opacity, while the block above sets visibility. The right finiture shows
        // only when both allow it, and at startIndex size-2 it fades fully.
        if (get$quavitec$bookflip$BookFlip$startIndex()
                == Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2) {
            if (get$quavitec$bookflip$BookFlip$shadowRight() != null) {
                get$quavitec$bookflip$BookFlip$shadowRight().set$opacity(0.0F);
            }
            if (get$quavitec$bookflip$BookFlip$finitureRight() != null) {
                get$quavitec$bookflip$BookFlip$finitureRight().set$opacity(0.0F);
            }
        } else {
            if (get$quavitec$bookflip$BookFlip$shadowRight() != null) {
                get$quavitec$bookflip$BookFlip$shadowRight().set$opacity(1.0F);
            }
            if (get$quavitec$bookflip$BookFlip$finitureRight() != null) {
                get$quavitec$bookflip$BookFlip$finitureRight().set$opacity(1.0F);
            }
        }

        // Shadows are hidden here when showShadows is false. This method never sets them visible
        // again.
        if (!get$showShadows()) {
            if (get$quavitec$bookflip$BookFlip$shadowLeft() != null) {
                get$quavitec$bookflip$BookFlip$shadowLeft().set$visible(false);
            }
            if (get$quavitec$bookflip$BookFlip$shadowRight() != null) {
                get$quavitec$bookflip$BookFlip$shadowRight().set$visible(false);
            }
        }

    }

    @ScriptPrivate
    public void goToLastPage() {
        if (get$quavitec$bookflip$BookFlip$finitureRight() != null) {
            get$quavitec$bookflip$BookFlip$finitureRight().set$visible(false);
        }
        // Assumes at least two pages and at least six holders. Holders 4 and 5 receive the last
        // two pages before the flip starts.
        Node lastPage = (Node) loc$quavitec$bookflip$BookFlip$pages().getAsSequence()
                .get(Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 1);
        if (loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(5) != null) {
            ((PageHolder) loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(5)).set$content(lastPage);
        }
        Node secondLastPage = (Node) loc$quavitec$bookflip$BookFlip$pages().getAsSequence()
                .get(Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2);
        if (loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4) != null) {
            ((PageHolder) loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4)).set$content(secondLastPage);
        }
        // Set before the flip so the animation lands on the final spread.
        set$quavitec$bookflip$BookFlip$startIndex(Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence())
                - 4);

        // Runs the corner grip's entered handler first, so the flip starts from the same state a
        // pointer entering that corner would set up.
        Function0<Void> toCheck = get$quavitec$bookflip$BookFlip$gripBR() != null
                ? get$quavitec$bookflip$BookFlip$gripBR().get$entered() : null;

        if (toCheck != null) {
            toCheck.invoke();
        }
        // Starts 5 pixels inside the bottom-right corner of the two-page spread, which is
        // pageMaxW*2 wide.
        updateBR(get$pageMaxW() * 2 - 5, get$pageMaxH() - 5);
        animateFlip(get$pageMaxW() * 2 - 5, get$pageMaxH() - 5, true);
    }

    @ScriptPrivate
    public void goToFirstPage() {
        if (get$quavitec$bookflip$BookFlip$finitureLeft() != null) {
            get$quavitec$bookflip$BookFlip$finitureLeft().set$visible(false);
        }
        // Holders 0 and 1 receive the first two pages; startIndex 2 is the spread they form.
        if (loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(0) != null) {
            ((PageHolder) loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(0))
                    .set$content((Node) loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(0));
        }
        if (loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1) != null) {
            ((PageHolder) loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1))
                    .set$content((Node) loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(1));
        }

        set$quavitec$bookflip$BookFlip$startIndex(2);
        // Same entry step as for the last page, but through the bottom-left grip.
        Function0<Void> toCheck = get$quavitec$bookflip$BookFlip$gripBL() != null
                ? get$quavitec$bookflip$BookFlip$gripBL().get$entered() : null;

        if (toCheck != null) {
            toCheck.invoke();
        }
        // Starts 5 pixels inside the bottom-left corner of the spread.
        updateBL(5.0F, get$pageMaxH() - 5);
        animateFlip(5.0F, get$pageMaxH() - 5, true);
    }

    @ScriptPrivate
    public void disableAllButtons() {
        if (get$quavitec$bookflip$BookFlip$btnDblLeft() != null) {
            get$quavitec$bookflip$BookFlip$btnDblLeft().set$disable(true);
        }
        if (get$quavitec$bookflip$BookFlip$btnDblRight() != null) {
            get$quavitec$bookflip$BookFlip$btnDblRight().set$disable(true);
        }
        if (get$quavitec$bookflip$BookFlip$btnLeft() != null) {
            get$quavitec$bookflip$BookFlip$btnLeft().set$disable(true);
        }
        if (get$quavitec$bookflip$BookFlip$btnRight() != null) {
            get$quavitec$bookflip$BookFlip$btnRight().set$disable(true);
        }
        if (get$quavitec$bookflip$BookFlip$gripBL() != null) {
            get$quavitec$bookflip$BookFlip$gripBL().set$visible(false);
        }
        if (get$quavitec$bookflip$BookFlip$gripBR() != null) {
            get$quavitec$bookflip$BookFlip$gripBR().set$visible(true);
        }
    }

    @ScriptPrivate
    public void enableAllButtons() {

        if (get$quavitec$bookflip$BookFlip$gripBL() != null) {
            // Shown exactly when the left button is enabled, since the left button is disabled at
            // startIndex <= 0.
            get$quavitec$bookflip$BookFlip$gripBL().set$visible(get$quavitec$bookflip$BookFlip$startIndex() > 0);
        }
        // The complement of disableRight below: the grip shows only while the right button is
        // enabled.
        boolean gripBRVisible = get$quavitec$bookflip$BookFlip$startIndex()
                < Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2;
        if (get$quavitec$bookflip$BookFlip$gripBR() != null) {
            get$quavitec$bookflip$BookFlip$gripBR().set$visible(gripBRVisible);
        }
        boolean disableRight = get$quavitec$bookflip$BookFlip$startIndex()
                >= Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2;
        if (get$quavitec$bookflip$BookFlip$btnRight() != null) {
            get$quavitec$bookflip$BookFlip$btnRight().set$disable(disableRight);
        }
        boolean disableLeft = get$quavitec$bookflip$BookFlip$startIndex() <= 0;
        if (get$quavitec$bookflip$BookFlip$btnLeft() != null) {
            get$quavitec$bookflip$BookFlip$btnLeft().set$disable(disableLeft);
        }
        // Play and double-right copy the right button's state, and double-left copies the left
        // button's state. They must therefore be set after those two buttons; with a missing
        // button they stay enabled.
        boolean disablePlay = get$quavitec$bookflip$BookFlip$btnRight() != null
                ? get$quavitec$bookflip$BookFlip$btnRight().get$disable() : false;
        if (get$quavitec$bookflip$BookFlip$btnPlay() != null) {
            get$quavitec$bookflip$BookFlip$btnPlay().set$disable(disablePlay);
        }
        boolean disableDoubleLeft = get$quavitec$bookflip$BookFlip$btnLeft() != null
                ? get$quavitec$bookflip$BookFlip$btnLeft().get$disable() : false;
        if (get$quavitec$bookflip$BookFlip$btnDblLeft() != null) {
            get$quavitec$bookflip$BookFlip$btnDblLeft().set$disable(disableDoubleLeft);
        }
        boolean disableDoubleRight = get$quavitec$bookflip$BookFlip$btnRight() != null
                ? get$quavitec$bookflip$BookFlip$btnRight().get$disable() : false;
        if (get$quavitec$bookflip$BookFlip$btnDblRight() != null) {
            get$quavitec$bookflip$BookFlip$btnDblRight().set$disable(disableDoubleRight);
        }
    }

    // computes, once, the offsets of this class's variables after those of CustomNode
    public static int VCNT$() {
        // Computed only once; later calls return the cached count.
        if (VCNT$ == -1) {
            // Offsets are laid out after everything CustomNode declares, 49 of them, from VCNT$-49
            // to VCNT$-1. If CustomNode.VCNT$() returns 100, VCNT$ becomes 149, swingSceneHeight
            // gets 100 and intersectionThowSidePage gets 148. Adding a variable means raising 49
            // and shifting every subtraction below.
            VCNT$ = CustomNode.VCNT$() + 49;
            VOFF$swingSceneHeight = VCNT$ - 49;
            VOFF$swingSceneWidth = VCNT$ - 48;
            VOFF$swingSceneColor = VCNT$ - 47;
            VOFF$quavitec$bookflip$BookFlip$pages = VCNT$ - 46;
            VOFF$images = VCNT$ - 45;
            VOFF$quavitec$bookflip$BookFlip$startIndex = VCNT$ - 44;
            VOFF$quavitec$bookflip$BookFlip$pageHolders = VCNT$ - 43;
            VOFF$quavitec$bookflip$BookFlip$s_left = VCNT$ - 42;
            VOFF$quavitec$bookflip$BookFlip$s_leftglow = VCNT$ - 41;
            VOFF$quavitec$bookflip$BookFlip$s_right = VCNT$ - 40;
            VOFF$quavitec$bookflip$BookFlip$s_rightglow = VCNT$ - 39;
            VOFF$quavitec$bookflip$BookFlip$s_dblleft = VCNT$ - 38;
            VOFF$quavitec$bookflip$BookFlip$s_dblleftglow = VCNT$ - 37;
            VOFF$quavitec$bookflip$BookFlip$s_dblright = VCNT$ - 36;
            VOFF$quavitec$bookflip$BookFlip$s_dblrightglow = VCNT$ - 35;
            VOFF$quavitec$bookflip$BookFlip$s_play = VCNT$ - 34;
            VOFF$quavitec$bookflip$BookFlip$s_playglow = VCNT$ - 33;
            VOFF$quavitec$bookflip$BookFlip$s_right_d = VCNT$ - 32;
            VOFF$quavitec$bookflip$BookFlip$s_dblright_d = VCNT$ - 31;
            VOFF$quavitec$bookflip$BookFlip$s_left_d = VCNT$ - 30;
            VOFF$quavitec$bookflip$BookFlip$s_dblleft_d = VCNT$ - 29;
            VOFF$quavitec$bookflip$BookFlip$s_play_d = VCNT$ - 28;
            VOFF$quavitec$bookflip$BookFlip$btnLeft = VCNT$ - 27;
            VOFF$quavitec$bookflip$BookFlip$btnDblLeft = VCNT$ - 26;
            VOFF$quavitec$bookflip$BookFlip$btnRight = VCNT$ - 25;
            VOFF$quavitec$bookflip$BookFlip$btnDblRight = VCNT$ - 24;
            VOFF$quavitec$bookflip$BookFlip$btnPlay = VCNT$ - 23;
            VOFF$quavitec$bookflip$BookFlip$playAnimation = VCNT$ - 22;
            VOFF$quavitec$bookflip$BookFlip$a = VCNT$ - 21;
            VOFF$quavitec$bookflip$BookFlip$gripBR = VCNT$ - 20;
            VOFF$quavitec$bookflip$BookFlip$gripBL = VCNT$ - 19;
            VOFF$quavitec$bookflip$BookFlip$inFlipRight = VCNT$ - 18;
            VOFF$quavitec$bookflip$BookFlip$inFlipLeft = VCNT$ - 17;
            VOFF$quavitec$bookflip$BookFlip$lineGroup = VCNT$ - 16;
            VOFF$quavitec$bookflip$BookFlip$lines = VCNT$ - 15;
            VOFF$quavitec$bookflip$BookFlip$currentCornerX = VCNT$ - 14;
            VOFF$quavitec$bookflip$BookFlip$currentCornerY = VCNT$ - 13;
            VOFF$quavitec$bookflip$BookFlip$shadowWidth = VCNT$ - 12;
            VOFF$quavitec$bookflip$BookFlip$shadowHeight = VCNT$ - 11;
            VOFF$quavitec$bookflip$BookFlip$shadowOffsetX = VCNT$ - 10;
            VOFF$quavitec$bookflip$BookFlip$shadowOffsetY = VCNT$ - 9;
            VOFF$quavitec$bookflip$BookFlip$shadowOffsetXOpposite = VCNT$ - 8;
            VOFF$quavitec$bookflip$BookFlip$shadowLeft = VCNT$ - 7;
            VOFF$quavitec$bookflip$BookFlip$shadowRight = VCNT$ - 6;
            VOFF$quavitec$bookflip$BookFlip$finitureOffsetX = VCNT$ - 5;
            VOFF$quavitec$bookflip$BookFlip$finitureOffsetY = VCNT$ - 4;
            VOFF$quavitec$bookflip$BookFlip$finitureLeft = VCNT$ - 3;
            VOFF$quavitec$bookflip$BookFlip$finitureRight = VCNT$ - 2;
            VOFF$quavitec$bookflip$BookFlip$intersectionThowSidePage = VCNT$ - 1;
        }
        return VCNT$;
    }

    /**
     * The count includes the variables inherited from CustomNode.
     */
    public int count$() {
        return VCNT$();
    }

}

package quavitec.bookflip;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.Util;
import com.sun.javafx.runtime.annotation.Protected;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.annotation.Static;
import com.sun.javafx.runtime.location.BooleanVariable;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.Location;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.FloatArraySequence;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import com.sun.javafx.runtime.sequence.Sequence;
import com.sun.javafx.runtime.sequence.Sequences;
import javafx.scene.CustomNode;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Polyline;
import javafx.scene.shape.Rectangle;
import quavitec.JFXScene$Mixin;

/**
 * A book flipping widget.
 */
@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {
    public static int VCNT$ = -1;
    int VFLGS$0 = 0;

    /**
     * Holds one page together with its shading gradient and border.
     */
    @Static
    @Public
    public static class PageHolder extends CustomNode implements FXObject {
        public static int VCNT$ = -1;
        public static int VOFF$content = 0;
        public static int VOFF$isLeft = 1;
        public static int VOFF$gx1 = 2;
        public static int VOFF$gy1 = 3;
        public static int VOFF$gx2 = 4;
        public static int VOFF$gy2 = 5;
        public static int VOFF$quavitec$bookflip$BookFlip$PageHolder$g = 6;
        public static int VOFF$quavitec$bookflip$BookFlip$PageHolder$gradient = 7;
        public static int VOFF$rectGradient = 8;
        int VFLGS$0 = 0;
        @Public
        @SourceName("content")
        public Node $content = null;
        @Public
        @SourceName("content")
        public ObjectVariable<Node> loc$content;
        @Public
        @SourceName("isLeft")
        public boolean $isLeft = false;
        @Public
        @SourceName("isLeft")
        public BooleanVariable loc$isLeft;
        @Public
        @SourceName("gx1")
        public float $gx1 = 0.0F;
        @Public
        @SourceName("gx1")
        public FloatVariable loc$gx1;
        @Public
        @SourceName("gy1")
        public float $gy1 = 0.0F;
        @Public
        @SourceName("gy1")
        public FloatVariable loc$gy1;
        @Public
        @SourceName("gx2")
        public float $gx2 = 0.0F;
        @Public
        @SourceName("gx2")
        public FloatVariable loc$gx2;
        @Public
        @SourceName("gy2")
        public float $gy2 = 0.0F;
        @Public
        @SourceName("gy2")
        public FloatVariable loc$gy2;
        @ScriptPrivate
        @SourceName("g")
        public Group $quavitec$bookflip$BookFlip$PageHolder$g = null;
        @ScriptPrivate
        @SourceName("gradient")
        public Paint $quavitec$bookflip$BookFlip$PageHolder$gradient = null;
        @ScriptPrivate
        @SourceName("gradient")
        public ObjectVariable<Paint> loc$quavitec$bookflip$BookFlip$PageHolder$gradient;
        @Public
        @SourceName("rectGradient")
        public Rectangle $rectGradient = null;
        @Public
        @SourceName("rectGradient")
        public ObjectVariable<Rectangle> loc$rectGradient;

        @ScriptPrivate
        public Paint initGradient() {
            PageHolder receiver$ = this;
            // The gradient runs towards the spine: right-to-left on a left page
            if (get$isLeft()) {
                set$gx1(BookFlip.get$pageMaxW());
                set$gx2(0.0F);
            } else {
                set$gx1(0.0F);
                set$gx2(BookFlip.get$pageMaxW());
            }
            set$gy1(0.0F);
            set$gy2(0.0F);
            // The returned value is the gradient that was just stored, so callers can use it
            // directly.
            return updateGradient();
        }

        @ScriptPrivate
        public Paint updateGradient() {
            PageHolder receiver$ = this;
            // When the gradient location exists, the value returned is whatever that location
            // accepted.
            return set$quavitec$bookflip$BookFlip$PageHolder$gradient(get$isLeft() ? createLeftGradient()
                    : createRightGradient());
        }

        @Protected
        public Node create() {
            PageHolder receiver$ = this;
            Polyline borderRectangle = null;
            borderRectangle = null;
            if (get$isLeft()) {
                // Each node here is created with the deferred constructor. It then goes through
                // the same steps: addTriggers$, a pass over every variable slot, then complete$.
                // Slots the map does not list fall back to applyDefaults$.
                Polyline leftBorder = new Polyline(true);
                leftBorder.addTriggers$();
                int leftCount = leftBorder.count$();
                short[] leftMap = BookFlip.GETMAP$javafx$scene$shape$Polyline();
                for (int leftIndex = 0; leftIndex < leftCount; leftIndex++) {
                    // The map turns a Polyline slot number into a local case number. Only cases 1
                    // to 4 are set explicitly.
                    switch (leftMap[leftIndex]) {
                        case 1:
                            {
                                SequenceVariable variable = leftBorder.loc$points();
                                // There are four points, stored as x,y pairs, which gives 8
                                // floats.
                                FloatArraySequence leftPoints = new FloatArraySequence(8);
                                // The path is (W,0) to (0,0) to (0,H) to (W,H). This draws the
                                // top, left and bottom edges and leaves the x = W edge open.
                                leftPoints.add(BookFlip.get$pageMaxW());
                                leftPoints.add(0.0F);
                                leftPoints.add(0.0F);
                                leftPoints.add(0.0F);
                                leftPoints.add(0.0F);
                                leftPoints.add(BookFlip.get$pageMaxH());
                                leftPoints.add(BookFlip.get$pageMaxW());
                                leftPoints.add(BookFlip.get$pageMaxH());
                                variable.setAsSequence((Sequence) leftPoints);
                                break;
                            }
                        case 2:
                            {
                                leftBorder.set$stroke(Color.get$GRAY());
                                break;
                            }
                        case 3:
                            {
                                // With no fill, the border never covers the page below it.
                                leftBorder.set$fill(null);
                                break;
                            }
                        case 4:
                            {
                                // The left border is a little fainter than the right one, at 0.1
                                // against 0.15.
                                leftBorder.set$opacity(0.1F);
                                break;
                            }
                        default:
                            leftBorder.applyDefaults$(leftIndex);
                            break;
                    }
                }
                leftBorder.complete$();
                borderRectangle = leftBorder;
            } else {
                Polyline rightBorder = new Polyline(true);
                rightBorder.addTriggers$();
                int rightCount = rightBorder.count$();
                short[] rightMap = BookFlip.GETMAP$javafx$scene$shape$Polyline();
                for (int rightIndex = 0; rightIndex < rightCount; rightIndex++) {
                    switch (rightMap[rightIndex]) {
                        case 1:
                            {
                                SequenceVariable variable = rightBorder.loc$points();
                                FloatArraySequence rightPoints = new FloatArraySequence(8);
                                // The path is (0,0) to (W,0) to (W,H) to (0,H). This draws the
                                // top, right and bottom edges and leaves the x = 0 edge open.
                                rightPoints.add(0.0F);
                                rightPoints.add(0.0F);
                                rightPoints.add(BookFlip.get$pageMaxW());
                                rightPoints.add(0.0F);
                                rightPoints.add(BookFlip.get$pageMaxW());
                                rightPoints.add(BookFlip.get$pageMaxH());
                                rightPoints.add(0.0F);
                                rightPoints.add(BookFlip.get$pageMaxH());
                                variable.setAsSequence((Sequence) rightPoints);
                                break;
                            }
                        case 2:
                            {
                                rightBorder.set$stroke(Color.get$GRAY());
                                break;
                            }
                        case 3:
                            {
                                rightBorder.set$fill(null);
                                break;
                            }
                        case 4:
                            {
                                rightBorder.set$opacity(0.15F);
                                break;
                            }
                        default:
                            rightBorder.applyDefaults$(rightIndex);
                            break;
                    }
                }
                rightBorder.complete$();
                borderRectangle = rightBorder;
            }
            Group root = new Group(true);
            root.addTriggers$();
            int rootCount = root.count$();
            // Only the content slot of the group is set here. Every other group slot gets its
            // default.
            int contentOffset = Group.VOFF$content;
            for (int rootIndex = 0; rootIndex < rootCount; rootIndex++) {
                if (rootIndex == contentOffset) {
                    SequenceVariable variable = root.loc$content();
                    // Room for exactly three children: inner group, gradient rectangle, border.
                    ObjectArraySequence<Node> children = new ObjectArraySequence(3, TypeInfo.getTypeInfo());
                    // The inner group starts empty. Its content is filled in by set$content, not
                    // here.
                    children.add(set$quavitec$bookflip$BookFlip$PageHolder$g(new Group()));
                    Rectangle gradientRect = new Rectangle(true);
                    gradientRect.addTriggers$();
                    int rectCount = gradientRect.count$();
                    short[] rectMap = BookFlip.GETMAP$javafx$scene$shape$Rectangle();
                    for (int rectIndex = 0; rectIndex < rectCount; rectIndex++) {
                        switch (rectMap[rectIndex]) {
                            case 1:
                                {
                                    gradientRect.set$width(BookFlip.get$pageMaxW());
                                    break;
                                }
                            case 2:
                                {
                                    gradientRect.set$height(BookFlip.get$pageMaxH());
                                    break;
                                }
                            case 3:
                                {
                                    // The fill is bound one-way to the gradient location, so every
                                    // later updateGradient() repaints this rectangle. Asking for
                                    // the location here also converts the gradient field into that
                                    // location.
                                    gradientRect.loc$fill()
                                            .bind(false, loc$quavitec$bookflip$BookFlip$PageHolder$gradient());
                                    break;
                                }
                            default:
                                gradientRect.applyDefaults$(rectIndex);
                                break;
                        }
                    }
                    gradientRect.complete$();
                    // The rectangle is also stored in rectGradient, so it can be reached after
                    // create() returns.
                    children.add(set$rectGradient(gradientRect));
                    children.add(borderRectangle);
                    variable.setAsSequence(children);
                } else {
                    root.applyDefaults$(rootIndex);
                }
            }
            root.complete$();
            return root;
        }

        /**
         * Slot numbers are assigned lazily on first call, so PageHolder's nine variables always
         * sit directly after everything CustomNode declares. With a parent count of N, content
         * becomes N and rectGradient N+8. The -1 sentinel means "not yet computed". The literal
         * 0..8 initial values of the VOFF$ fields hold only until this runs.
         */
        public static int VCNT$() {
            if (VCNT$ == -1) {
                VCNT$ = CustomNode.VCNT$() + 9;
                VOFF$content = VCNT$ - 9;
                VOFF$isLeft = VCNT$ - 8;
                VOFF$gx1 = VCNT$ - 7;
                VOFF$gy1 = VCNT$ - 6;
                VOFF$gx2 = VCNT$ - 5;
                VOFF$gy2 = VCNT$ - 4;
                VOFF$quavitec$bookflip$BookFlip$PageHolder$g = VCNT$ - 3;
                VOFF$quavitec$bookflip$BookFlip$PageHolder$gradient = VCNT$ - 2;
                VOFF$rectGradient = VCNT$ - 1;
            }
            return VCNT$;
        }

        public int count$() {
            return VCNT$();
        }

        @Public
        public Node get$content() {
            if (loc$content != null) {
                return (Node) loc$content.get();
            }
            return $content;
        }

        @Public
        public Node set$content(Node varNewValue$) {
            if (loc$content != null) {
                // With a location present, the returned value is the one the location accepted.
                varNewValue$ = (Node) loc$content.set(varNewValue$);
                VFLGS$0 |= 1;
                return varNewValue$;
            }
            Node varOldValue$ = $content;
            // A value is treated as changed on the first assignment even if it equals the current
            // one, because the "set" bit is still clear. This makes the first set always push the
            // content into the inner group, even for null.
            boolean varChanged$ = !Util.isEqual(varOldValue$, varNewValue$) || (VFLGS$0 & 1) == 0;
            $content = varNewValue$;
            VFLGS$0 |= 1;
            if (varChanged$) {
                PageHolder receiver$ = this;
                // Put the new content into the inner group
                (get$quavitec$bookflip$BookFlip$PageHolder$g() != null
                        ? get$quavitec$bookflip$BookFlip$PageHolder$g().loc$content()
                        : SequenceVariable.make(TypeInfo.getTypeInfo(), (Sequence) TypeInfo.getTypeInfo().emptySequence))
                        .setAsSequence(Sequences.singleton(TypeInfo.getTypeInfo(), get$content()));
            }
            return $content;
        }

        /**
         * Lazily creates the content location and registers a change listener on it with index 0.
         */
        @Public
        public ObjectVariable<Node> loc$content() {
            if (loc$content != null) {
                return loc$content;
            }
            // Turning the field into a location carries over the current value only if it was ever
            // set. After that the location owns the value, so the plain field is cleared and all
            // get/set calls go through it.
            loc$content = (VFLGS$0 & 1) != 0 ? ObjectVariable.make($content) : ObjectVariable.make();
            $content = null;
            loc$content().addChangeListener(new _SBECL<>(0, this, null, null));
            return loc$content;
        }

        @Public
        public boolean get$isLeft() {
            if (loc$isLeft != null) {
                return loc$isLeft.getAsBoolean();
            }
            return $isLeft;
        }

        @Public
        public boolean set$isLeft(boolean varNewValue$) {
            if (loc$isLeft != null) {
                varNewValue$ = loc$isLeft.setAsBoolean(varNewValue$);
                VFLGS$0 |= 2;
                return varNewValue$;
            }
            // Only stores the flag, with no change check. The border and gradient chosen in
            // create() and initGradient() are not rebuilt when this changes.
            $isLeft = varNewValue$;
            VFLGS$0 |= 2;
            return $isLeft;
        }

        @Public
        public BooleanVariable loc$isLeft() {
            if (loc$isLeft != null) {
                return loc$isLeft;
            }
            // Unlike the object-valued locations, the primitive field is left as it is once its
            // location exists.
            loc$isLeft = (VFLGS$0 & 2) != 0 ? BooleanVariable.make($isLeft) : BooleanVariable.make();
            return loc$isLeft;
        }

        @Public
        public float get$gx1() {
            if (loc$gx1 != null) {
                return loc$gx1.getAsFloat();
            }
            return $gx1;
        }

        @Public
        public float set$gx1(float varNewValue$) {
            if (loc$gx1 != null) {
                varNewValue$ = loc$gx1.setAsFloat(varNewValue$);
                VFLGS$0 |= 4;
                return varNewValue$;
            }
            $gx1 = varNewValue$;
            VFLGS$0 |= 4;
            return $gx1;
        }

        @Public
        public FloatVariable loc$gx1() {
            if (loc$gx1 != null) {
                return loc$gx1;
            }
            loc$gx1 = (VFLGS$0 & 4) != 0 ? FloatVariable.make($gx1) : FloatVariable.make();
            return loc$gx1;
        }

        @Public
        public float get$gy1() {
            if (loc$gy1 != null) {
                return loc$gy1.getAsFloat();
            }
            return $gy1;
        }

        @Public
        public float set$gy1(float varNewValue$) {
            if (loc$gy1 != null) {
                varNewValue$ = loc$gy1.setAsFloat(varNewValue$);
                VFLGS$0 |= 8;
                return varNewValue$;
            }
            $gy1 = varNewValue$;
            VFLGS$0 |= 8;
            return $gy1;
        }

        @Public
        public FloatVariable loc$gy1() {
            if (loc$gy1 != null) {
                return loc$gy1;
            }
            loc$gy1 = (VFLGS$0 & 8) != 0 ? FloatVariable.make($gy1) : FloatVariable.make();
            return loc$gy1;
        }

        @Public
        public float get$gx2() {
            if (loc$gx2 != null) {
                return loc$gx2.getAsFloat();
            }
            return $gx2;
        }

        @Public
        public float set$gx2(float varNewValue$) {
            if (loc$gx2 != null) {
                varNewValue$ = loc$gx2.setAsFloat(varNewValue$);
                VFLGS$0 |= 0x10;
                return varNewValue$;
            }
            $gx2 = varNewValue$;
            VFLGS$0 |= 0x10;
            return $gx2;
        }

        @Public
        public FloatVariable loc$gx2() {
            if (loc$gx2 != null) {
                return loc$gx2;
            }
            loc$gx2 = (VFLGS$0 & 0x10) != 0 ? FloatVariable.make($gx2) : FloatVariable.make();
            return loc$gx2;
        }

        @Public
        public float get$gy2() {
            if (loc$gy2 != null) {
                return loc$gy2.getAsFloat();
            }
            return $gy2;
        }

        @Public
        public float set$gy2(float varNewValue$) {
            if (loc$gy2 != null) {
                varNewValue$ = loc$gy2.setAsFloat(varNewValue$);
                VFLGS$0 |= 0x20;
                return varNewValue$;
            }
            $gy2 = varNewValue$;
            VFLGS$0 |= 0x20;
            return $gy2;
        }

        @Public
        public FloatVariable loc$gy2() {
            if (loc$gy2 != null) {
                return loc$gy2;
            }
            loc$gy2 = (VFLGS$0 & 0x20) != 0 ? FloatVariable.make($gy2) : FloatVariable.make();
            return loc$gy2;
        }

        @ScriptPrivate
        public Group get$quavitec$bookflip$BookFlip$PageHolder$g() {
            return $quavitec$bookflip$BookFlip$PageHolder$g;
        }

        @ScriptPrivate
        public Group set$quavitec$bookflip$BookFlip$PageHolder$g(Group varNewValue$) {
            $quavitec$bookflip$BookFlip$PageHolder$g = varNewValue$;
            VFLGS$0 |= 0x40;
            return $quavitec$bookflip$BookFlip$PageHolder$g;
        }

        @ScriptPrivate
        public ObjectVariable<Group> loc$quavitec$bookflip$BookFlip$PageHolder$g() {
            // Each call returns a new variable holding a snapshot of the current group. It is not
            // tied to the field, so later set$ calls are not seen through it.
            return ObjectVariable.make($quavitec$bookflip$BookFlip$PageHolder$g);
        }

        @ScriptPrivate
        public Paint get$quavitec$bookflip$BookFlip$PageHolder$gradient() {
            if (loc$quavitec$bookflip$BookFlip$PageHolder$gradient != null) {
                return (Paint) loc$quavitec$bookflip$BookFlip$PageHolder$gradient.get();
            }
            return $quavitec$bookflip$BookFlip$PageHolder$gradient;
        }

        @ScriptPrivate
        public Paint set$quavitec$bookflip$BookFlip$PageHolder$gradient(Paint varNewValue$) {
            if (loc$quavitec$bookflip$BookFlip$PageHolder$gradient != null) {
                varNewValue$ = (Paint) loc$quavitec$bookflip$BookFlip$PageHolder$gradient.set(varNewValue$);
                VFLGS$0 |= 0x80;
                return varNewValue$;
            }
            $quavitec$bookflip$BookFlip$PageHolder$gradient = varNewValue$;
            VFLGS$0 |= 0x80;
            return $quavitec$bookflip$BookFlip$PageHolder$gradient;
        }

        @ScriptPrivate
        public ObjectVariable<Paint> loc$quavitec$bookflip$BookFlip$PageHolder$gradient() {
            if (loc$quavitec$bookflip$BookFlip$PageHolder$gradient != null) {
                return loc$quavitec$bookflip$BookFlip$PageHolder$gradient;
            }
            // Same rule as content: the value carries over only if the "set" bit is on, and the
            // field is then cleared.
            loc$quavitec$bookflip$BookFlip$PageHolder$gradient = (VFLGS$0 & 0x80) != 0
                    ? ObjectVariable.make($quavitec$bookflip$BookFlip$PageHolder$gradient) : ObjectVariable.make();
            $quavitec$bookflip$BookFlip$PageHolder$gradient = null;
            return loc$quavitec$bookflip$BookFlip$PageHolder$gradient;
        }

        @Public
        public Rectangle get$rectGradient() {
            if (loc$rectGradient != null) {
                return (Rectangle) loc$rectGradient.get();
            }
            return $rectGradient;
        }

        @Public
        public Rectangle set$rectGradient(Rectangle varNewValue$) {
            if (loc$rectGradient != null) {
                varNewValue$ = (Rectangle) loc$rectGradient.set(varNewValue$);
                VFLGS$0 |= 0x100;
                return varNewValue$;
            }
            $rectGradient = varNewValue$;
            VFLGS$0 |= 0x100;
            return $rectGradient;
        }

        @Public
        public ObjectVariable<Rectangle> loc$rectGradient() {
            if (loc$rectGradient != null) {
                return loc$rectGradient;
            }
            // Same rule: the value carries over only if the "set" bit is on, and the field is then
            // cleared.
            loc$rectGradient = (VFLGS$0 & 0x100) != 0 ? ObjectVariable.make($rectGradient) : ObjectVariable.make();
            $rectGradient = null;
            return loc$rectGradient;
        }

        @Override
        public boolean isInitialized$(int varNum$) {
            // Anything below this class's first slot belongs to a superclass and is answered
            // there.
            int varLocalNum$ = varNum$ - (VCNT$ - 9);
            if (varLocalNum$ < 0) {
                return super.isInitialized$(varNum$);
            }
            // Bit i of VFLGS$0 marks local variable i as set: content is 1, isLeft 2, gx1 4, and
            // so on up to rectGradient 0x100. A single int word covers at most 32 variables, and
            // nine are in use.
            int varBit$ = varLocalNum$ & 0x1f;
            int varWord$ = VFLGS$0;
            return (varWord$ & 1 << varBit$) != 0;
        }

        @Override
        public void applyDefaults$(int varNum$) {
            PageHolder receiver$ = this;
            // Offsets from VCNT$ run from -9 for content to -1 for rectGradient. They must stay in
            // the same order as the VOFF$ assignments in VCNT$().
            switch (varNum$ - VCNT$) {
                case -9:
                    // Defaults are applied only to variables never set explicitly. Otherwise they
                    // would overwrite values given during object creation.
                    if ((VFLGS$0 & 1) == 0) {
                        if (loc$content != null) {
                            loc$content.setDefault();
                        } else {
                            // Re-assigning the current value routes it through set$content, so the
                            // first-set logic still runs.
                            set$content($content);
                        }
                    }
                    return;
                case -8:
                    if ((VFLGS$0 & 2) == 0) {
                        if (loc$isLeft != null) {
                            loc$isLeft.setDefault();
                        } else {
                            set$isLeft($isLeft);
                        }
                    }
                    return;
                case -7:
                    if ((VFLGS$0 & 4) == 0) {
                        receiver$.set$gx1(0.0F);
                    }
                    return;
                case -6:
                    if ((VFLGS$0 & 8) == 0) {
                        receiver$.set$gy1(0.0F);
                    }
                    return;
                case -5:
                    // gx2 is the only coordinate whose default is 1 rather than 0.
                    if ((VFLGS$0 & 0x10) == 0) {
                        receiver$.set$gx2(1.0F);
                    }
                    return;
                case -4:
                    if ((VFLGS$0 & 0x20) == 0) {
                        receiver$.set$gy2(0.0F);
                    }
                    return;
                case -3:
                    if ((VFLGS$0 & 0x40) == 0) {
                        set$quavitec$bookflip$BookFlip$PageHolder$g($quavitec$bookflip$BookFlip$PageHolder$g);
                    }
                    return;
                case -2:
                    if ((VFLGS$0 & 0x80) == 0) {
                        if (loc$quavitec$bookflip$BookFlip$PageHolder$gradient != null) {
                            loc$quavitec$bookflip$BookFlip$PageHolder$gradient.setDefault();
                        } else {
                            set$quavitec$bookflip$BookFlip$PageHolder$gradient($quavitec$bookflip$BookFlip$PageHolder$gradient);
                        }
                    }
                    return;
                case -1:
                    if ((VFLGS$0 & 0x100) == 0) {
                        if (loc$rectGradient != null) {
                            loc$rectGradient.setDefault();
                        } else {
                            set$rectGradient($rectGradient);
                        }
                    }
                    return;
                default:
                    super.applyDefaults$(varNum$);
                    return;
            }
        }

        /**
         * Maps a slot number to its location, creating it on demand. The offsets match
         * applyDefaults$.
         */
        @Override
        public Location loc$(int varNum$) {
            switch (varNum$ - VCNT$) {
                case -9:
                    return loc$content();
                case -8:
                    return loc$isLeft();
                case -7:
                    return loc$gx1();
                case -6:
                    return loc$gy1();
                case -5:
                    return loc$gx2();
                case -4:
                    return loc$gy2();
                case -3:
                    return loc$quavitec$bookflip$BookFlip$PageHolder$g();
                case -2:
                    return loc$quavitec$bookflip$BookFlip$PageHolder$gradient();
                case -1:
                    return loc$rectGradient();
                default:
                    return super.loc$(varNum$);
            }
        }

        /**
         * Full initialization in the same order create() uses for child nodes: triggers, defaults,
         * complete.
         */
        public void initialize$() {
            addTriggers$();
            applyDefaults$();
            complete$();
        }

        /**
         * The no-argument constructor fully initializes the holder.
         */
        public PageHolder() {
            this(false);
            initialize$();
        }

        /**
         * Leaves initialization to the caller. The caller must run the addTriggers$, per-slot
         * setup and complete$ sequence itself, as create() does for Polyline and Rectangle.
         */
        public PageHolder(boolean dummy) {
            super(dummy);
        }
    }
}

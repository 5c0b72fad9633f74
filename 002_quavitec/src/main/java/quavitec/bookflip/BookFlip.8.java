package quavitec.bookflip;

import com.sun.javafx.functions.Function0;
import com.sun.javafx.functions.Function1;
import com.sun.javafx.functions.Function2;
import com.sun.javafx.functions.Function3;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.annotation.Protected;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.PublicInitable;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.annotation.Static;
import com.sun.javafx.runtime.location.BooleanVariable;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.Location;
import com.sun.javafx.runtime.location.ObjectVariable;
import javafx.scene.CustomNode;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import quavitec.JFXScene$Mixin;

@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {
    public static int VCNT$ = -1;

    /** transparent hot spot that turns mouse moves over a page corner into flip updates */
    @Static
    @Public
    public static class Grip extends CustomNode implements FXObject {
        public static int VCNT$ = -1;
        /**
         * These initial offsets are placeholders. VCNT$() overwrites them with absolute slot
         * numbers after CustomNode's variables.
         */
        public static int VOFF$entered = 0;
        public static int VOFF$update = 1;
        public static int VOFF$animate = 2;
        public static int VOFF$quavitec$bookflip$BookFlip$Grip$inDrag = 3;
        public static int VOFF$quavitec$bookflip$BookFlip$Grip$lastX = 4;
        public static int VOFF$quavitec$bookflip$BookFlip$Grip$lastY = 5;
        public static int VOFF$quavitec$bookflip$BookFlip$Grip$forceNexPage = 6;
        /**
         * This holds one "has been set" bit per local variable: 1 entered, 2 update, 4 animate, 8
         * inDrag, 0x10 lastX, 0x20 lastY, 0x40 forceNexPage. Every setter sets its bit, and
         * applyDefaults$ skips a variable whose bit is already set.
         */
        int VFLGS$0 = 0;
        @PublicInitable
        @ScriptPrivate
        @SourceName("entered")
        public Function0<Void> $entered = null;
        @PublicInitable
        @ScriptPrivate
        @SourceName("update")
        public Function2<Void, ? super Float, ? super Float> $update = null;
        @PublicInitable
        @ScriptPrivate
        @SourceName("animate")
        public Function3<Void, ? super Float, ? super Float, ? super Boolean> $animate = null;
        @ScriptPrivate
        @SourceName("inDrag")
        public boolean $quavitec$bookflip$BookFlip$Grip$inDrag = false;
        @ScriptPrivate
        @SourceName("lastX")
        public float $quavitec$bookflip$BookFlip$Grip$lastX = 0.0F;
        @ScriptPrivate
        @SourceName("lastY")
        public float $quavitec$bookflip$BookFlip$Grip$lastY = 0.0F;
        @ScriptPrivate
        @SourceName("forceNexPage")
        public boolean $quavitec$bookflip$BookFlip$Grip$forceNexPage = false;

        @Protected
        public Node create() {
            Grip receiver$ = this;
            // The rectangle goes through the same staged setup as Grip: triggers first, then one
            // value or default per variable slot, then complete$(). Skipping complete$ would leave
            // it unfinished.
            Rectangle area = new Rectangle(true);
            area.addTriggers$();
            int count = area.count$();
            // The map turns each Rectangle slot index into one of the cases below. Slots it does
            // not pick get Rectangle's own defaults.
            short[] map = BookFlip.GETMAP$javafx$scene$shape$Rectangle();
            for (int i = 0; i < count; i++) {
                switch (map[i]) {
                    case 1:
                        {
                            // The grip is a fixed 50 by 50 hit area. Its position comes from
                            // boundsInParent, which is also added to every event point.
                            area.set$width(50.0F);
                            break;
                        }
                    case 2:
                        {
                            area.set$height(50.0F);
                            break;
                        }
                    case 3:
                        {
                            // The fill is transparent so the hot spot stays invisible over the
                            // page.
                            area.set$fill(Color.get$TRANSPARENT());
                            break;
                        }
                    case 4:
                        {
                            area.set$onMouseEntered(new Function1<Void, MouseEvent>() {
                                @com.sun.javafx.runtime.annotation.Package
                                public void lambda(MouseEvent e) {
                                    // entered fires on every entry, even mid-drag. Only the update
                                    // below is suppressed while dragging.
                                    if (Grip.this.get$entered() != null) {
                                        Grip.this.get$entered().invoke();
                                    }
                                    if (!Grip.this.get$quavitec$bookflip$BookFlip$Grip$inDrag()) {
                                        float curY = 0.0F;
                                        float curX = 0.0F;
                                        // The local mouse position plus the grip's offset in the
                                        // parent gives parent coordinates: a grip at minX 300 with
                                        // e.x 20 reports 320. If boundsInParent is null, the local
                                        // value is used; if the event is null, the offset alone is
                                        // used. Every handler below computes the point this way.
                                        curX = (Grip.this.get$boundsInParent() != null
                                                ? Grip.this.get$boundsInParent().get$minX() : 0.0F)
                                                + (e != null ? e.get$x() : 0.0F);
                                        curY = (Grip.this.get$boundsInParent() != null
                                                ? Grip.this.get$boundsInParent().get$minY() : 0.0F)
                                                + (e != null ? e.get$y() : 0.0F);
                                        if (Grip.this.get$update() != null) {
                                            Grip.this.get$update().invoke(curX, curY);
                                        }
                                    }
                                }

                                public Void invoke(MouseEvent event) {
                                    lambda(event);
                                    return null;
                                }
                            });
                            break;
                        }
                    case 5:
                        {
                            area.set$onMouseMoved(new Function1<Void, MouseEvent>() {
                                @com.sun.javafx.runtime.annotation.Package
                                public void lambda(MouseEvent e) {
                                    // Hover updates only happen outside a drag; during a drag,
                                    // onMouseDragged drives update instead.
                                    if (!Grip.this.get$quavitec$bookflip$BookFlip$Grip$inDrag()) {
                                        float curY = 0.0F;
                                        float curX = 0.0F;
                                        curX = (Grip.this.get$boundsInParent() != null
                                                ? Grip.this.get$boundsInParent().get$minX() : 0.0F)
                                                + (e != null ? e.get$x() : 0.0F);
                                        curY = (Grip.this.get$boundsInParent() != null
                                                ? Grip.this.get$boundsInParent().get$minY() : 0.0F)
                                                + (e != null ? e.get$y() : 0.0F);
                                        if (Grip.this.get$update() != null) {
                                            Grip.this.get$update().invoke(curX, curY);
                                        }
                                    }
                                }

                                public Void invoke(MouseEvent event) {
                                    lambda(event);
                                    return null;
                                }
                            });
                            break;
                        }
                    case 6:
                        {
                            area.set$onMouseExited(new Function1<Void, MouseEvent>() {
                                @com.sun.javafx.runtime.annotation.Package
                                public void lambda(MouseEvent e) {
                                    if (!Grip.this.get$quavitec$bookflip$BookFlip$Grip$inDrag()) {
                                        float curY = 0.0F;
                                        float curX = 0.0F;
                                        curX = (Grip.this.get$boundsInParent() != null
                                                ? Grip.this.get$boundsInParent().get$minX() : 0.0F)
                                                + (e != null ? e.get$x() : 0.0F);
                                        curY = (Grip.this.get$boundsInParent() != null
                                                ? Grip.this.get$boundsInParent().get$minY() : 0.0F)
                                                + (e != null ? e.get$y() : 0.0F);
                                        // A pending click-release has already started the forced
                                        // animation, so the non-forced one is skipped here.
                                        if (!Grip.this.get$quavitec$bookflip$BookFlip$Grip$forceNexPage()
                                                && Grip.this.get$animate() != null) {
                                            Grip.this.get$animate().invoke(curX, curY, false);
                                        }
                                    }
                                    // The flag is cleared on every exit, even during a drag. The
                                    // animate call above is skipped exactly once after a
                                    // click-release, so the forced animation is not overridden.
                                    Grip.this.set$quavitec$bookflip$BookFlip$Grip$forceNexPage(false);
                                }

                                public Void invoke(MouseEvent event) {
                                    lambda(event);
                                    return null;
                                }
                            });
                            break;
                        }
                    case 7:
                        {
                            area.set$onMousePressed(new Function1<Void, MouseEvent>() {
                                @com.sun.javafx.runtime.annotation.Package
                                public void lambda(MouseEvent e) {
                                    float curY = 0.0F;
                                    float curX = 0.0F;
                                    // From here until release, entered, moved and exited do no
                                    // updates; dragged is the only handler that follows the
                                    // pointer.
                                    Grip.this.set$quavitec$bookflip$BookFlip$Grip$inDrag(true);
                                    curX = (Grip.this.get$boundsInParent() != null
                                            ? Grip.this.get$boundsInParent().get$minX() : 0.0F)
                                            + (e != null ? e.get$x() : 0.0F);
                                    curY = (Grip.this.get$boundsInParent() != null
                                            ? Grip.this.get$boundsInParent().get$minY() : 0.0F)
                                            + (e != null ? e.get$y() : 0.0F);
                                    // The press point is kept so the release handler can tell a
                                    // click from a drag.
                                    Grip.this.set$quavitec$bookflip$BookFlip$Grip$lastX(curX);
                                    Grip.this.set$quavitec$bookflip$BookFlip$Grip$lastY(curY);
                                    if (Grip.this.get$update() != null) {
                                        Grip.this.get$update().invoke(curX, curY);
                                    }
                                }

                                public Void invoke(MouseEvent event) {
                                    lambda(event);
                                    return null;
                                }
                            });
                            break;
                        }
                    case 8:
                        {
                            area.set$onMouseDragged(new Function1<Void, MouseEvent>() {
                                @com.sun.javafx.runtime.annotation.Package
                                public void lambda(MouseEvent e) {
                                    float curY = 0.0F;
                                    float curX = 0.0F;
                                    curX = (Grip.this.get$boundsInParent() != null
                                            ? Grip.this.get$boundsInParent().get$minX() : 0.0F)
                                            + (e != null ? e.get$x() : 0.0F);
                                    curY = (Grip.this.get$boundsInParent() != null
                                            ? Grip.this.get$boundsInParent().get$minY() : 0.0F)
                                            + (e != null ? e.get$y() : 0.0F);
                                    if (Grip.this.get$update() != null) {
                                        Grip.this.get$update().invoke(curX, curY);
                                    }
                                }

                                public Void invoke(MouseEvent event) {
                                    lambda(event);
                                    return null;
                                }
                            });
                            break;
                        }
                    case 9:
                        {
                            area.set$onMouseReleased(new Function1<Void, MouseEvent>() {
                                @com.sun.javafx.runtime.annotation.Package
                                public void lambda(MouseEvent e) {
                                    float curY = 0.0F;
                                    float curX = 0.0F;
                                    // The drag ends before the handlers run, so entered, moved and
                                    // exited events are acted on again from here.
                                    Grip.this.set$quavitec$bookflip$BookFlip$Grip$inDrag(false);
                                    curX = (Grip.this.get$boundsInParent() != null
                                            ? Grip.this.get$boundsInParent().get$minX() : 0.0F)
                                            + (e != null ? e.get$x() : 0.0F);
                                    curY = (Grip.this.get$boundsInParent() != null
                                            ? Grip.this.get$boundsInParent().get$minY() : 0.0F)
                                            + (e != null ? e.get$y() : 0.0F);
                                    // a click without moving turns the page completely
                                    if (Grip.this.get$quavitec$bookflip$BookFlip$Grip$lastX() == curX
                                            && Grip.this.get$quavitec$bookflip$BookFlip$Grip$lastY() == curY) {
                                        Grip.this.set$quavitec$bookflip$BookFlip$Grip$forceNexPage(true);
                                    }
                                    // Once set, the flag stays true until the next mouse exit
                                    // clears it, so a later release inside the grip also takes
                                    // this branch. Both coordinates are moved back by pageMaxW
                                    // before update runs, and then animate runs with true.
                                    if (Grip.this.get$quavitec$bookflip$BookFlip$Grip$forceNexPage()) {
                                        if (Grip.this.get$update() != null) {
                                            Grip.this.get$update()
                                                    .invoke(curX - BookFlip.get$pageMaxW(),
                                                    curY - BookFlip.get$pageMaxW());
                                        }
                                        if (Grip.this.get$animate() != null) {
                                            Grip.this.get$animate().invoke(curX, curY, true);
                                        }
                                    } else if (Grip.this.get$animate() != null) {
                                        Grip.this.get$animate().invoke(curX, curY, false);
                                    }
                                }

                                public Void invoke(MouseEvent event) {
                                    lambda(event);
                                    return null;
                                }
                            });
                            break;
                        }
                    default:
                        area.applyDefaults$(i);
                        break;
                }
            }
            area.complete$();
            return area;
        }

        /**
         * Computed lazily, once. Grip's 7 variables follow CustomNode's. If CustomNode reported
         * 40, VCNT$ becomes 47, entered gets 40 and forceNexPage gets 46. The order here must
         * match the bit order in VFLGS$0 and the cases in applyDefaults$ and loc$.
         */
        public static int VCNT$() {
            if (VCNT$ == -1) {
                VCNT$ = CustomNode.VCNT$() + 7;
                VOFF$entered = VCNT$ - 7;
                VOFF$update = VCNT$ - 6;
                VOFF$animate = VCNT$ - 5;
                VOFF$quavitec$bookflip$BookFlip$Grip$inDrag = VCNT$ - 4;
                VOFF$quavitec$bookflip$BookFlip$Grip$lastX = VCNT$ - 3;
                VOFF$quavitec$bookflip$BookFlip$Grip$lastY = VCNT$ - 2;
                VOFF$quavitec$bookflip$BookFlip$Grip$forceNexPage = VCNT$ - 1;
            }
            return VCNT$;
        }

        /**
         * The total slot count, CustomNode's slots plus Grip's 7.
         */
        public int count$() {
            return VCNT$();
        }

        @PublicInitable
        @ScriptPrivate
        public Function0<Void> get$entered() {
            return $entered;
        }

        @PublicInitable
        @ScriptPrivate
        public Function0<Void> set$entered(Function0<Void> varNewValue$) {
            $entered = varNewValue$;
            VFLGS$0 |= 1;
            return $entered;
        }

        @PublicInitable
        @ScriptPrivate
        public ObjectVariable<Function0<Void>> loc$entered() {
            return ObjectVariable.make($entered);
        }

        @PublicInitable
        @ScriptPrivate
        public Function2<Void, ? super Float, ? super Float> get$update() {
            return $update;
        }

        @PublicInitable
        @ScriptPrivate
        public Function2<Void, ? super Float, ? super Float> set$update(Function2<Void, ? super Float, ? super Float> varNewValue$) {
            $update = varNewValue$;
            VFLGS$0 |= 2;
            return $update;
        }

        @PublicInitable
        @ScriptPrivate
        public ObjectVariable<Function2<Void, ? super Float, ? super Float>> loc$update() {
            return ObjectVariable.make($update);
        }

        @PublicInitable
        @ScriptPrivate
        public Function3<Void, ? super Float, ? super Float, ? super Boolean> get$animate() {
            return $animate;
        }

        @PublicInitable
        @ScriptPrivate
        public Function3<Void, ? super Float, ? super Float, ? super Boolean> set$animate(Function3<Void, ? super Float, ? super Float, ? super Boolean> varNewValue$) {
            $animate = varNewValue$;
            VFLGS$0 |= 4;
            return $animate;
        }

        @PublicInitable
        @ScriptPrivate
        public ObjectVariable<Function3<Void, ? super Float, ? super Float, ? super Boolean>> loc$animate() {
            return ObjectVariable.make($animate);
        }

        @ScriptPrivate
        public boolean get$quavitec$bookflip$BookFlip$Grip$inDrag() {
            return $quavitec$bookflip$BookFlip$Grip$inDrag;
        }

        @ScriptPrivate
        public boolean set$quavitec$bookflip$BookFlip$Grip$inDrag(boolean varNewValue$) {
            $quavitec$bookflip$BookFlip$Grip$inDrag = varNewValue$;
            VFLGS$0 |= 8;
            return $quavitec$bookflip$BookFlip$Grip$inDrag;
        }

        @ScriptPrivate
        public BooleanVariable loc$quavitec$bookflip$BookFlip$Grip$inDrag() {
            return BooleanVariable.make($quavitec$bookflip$BookFlip$Grip$inDrag);
        }

        @ScriptPrivate
        public float get$quavitec$bookflip$BookFlip$Grip$lastX() {
            return $quavitec$bookflip$BookFlip$Grip$lastX;
        }

        @ScriptPrivate
        public float set$quavitec$bookflip$BookFlip$Grip$lastX(float varNewValue$) {
            $quavitec$bookflip$BookFlip$Grip$lastX = varNewValue$;
            VFLGS$0 |= 0x10;
            return $quavitec$bookflip$BookFlip$Grip$lastX;
        }

        @ScriptPrivate
        public FloatVariable loc$quavitec$bookflip$BookFlip$Grip$lastX() {
            return FloatVariable.make($quavitec$bookflip$BookFlip$Grip$lastX);
        }

        @ScriptPrivate
        public float get$quavitec$bookflip$BookFlip$Grip$lastY() {
            return $quavitec$bookflip$BookFlip$Grip$lastY;
        }

        @ScriptPrivate
        public float set$quavitec$bookflip$BookFlip$Grip$lastY(float varNewValue$) {
            $quavitec$bookflip$BookFlip$Grip$lastY = varNewValue$;
            VFLGS$0 |= 0x20;
            return $quavitec$bookflip$BookFlip$Grip$lastY;
        }

        @ScriptPrivate
        public FloatVariable loc$quavitec$bookflip$BookFlip$Grip$lastY() {
            return FloatVariable.make($quavitec$bookflip$BookFlip$Grip$lastY);
        }

        @ScriptPrivate
        public boolean get$quavitec$bookflip$BookFlip$Grip$forceNexPage() {
            return $quavitec$bookflip$BookFlip$Grip$forceNexPage;
        }

        @ScriptPrivate
        public boolean set$quavitec$bookflip$BookFlip$Grip$forceNexPage(boolean varNewValue$) {
            $quavitec$bookflip$BookFlip$Grip$forceNexPage = varNewValue$;
            VFLGS$0 |= 0x40;
            return $quavitec$bookflip$BookFlip$Grip$forceNexPage;
        }

        @ScriptPrivate
        public BooleanVariable loc$quavitec$bookflip$BookFlip$Grip$forceNexPage() {
            return BooleanVariable.make($quavitec$bookflip$BookFlip$Grip$forceNexPage);
        }

        @Override
        public boolean isInitialized$(int varNum$) {
            // Local variables take the last 7 slots, so this maps them to 0..6; anything lower
            // belongs to CustomNode. For example, animate at VCNT$ - 5 gives 2, which tests mask
            // 4. This reads the static VCNT$ and relies on VCNT$() having already replaced the -1.
            int varLocalNum$ = varNum$ - (VCNT$ - 7);
            if (varLocalNum$ < 0) {
                return super.isInitialized$(varNum$);
            }
            // Only bits 0..6 are ever set; the 0x1f mask keeps the shift inside one int word.
            int varBit$ = varLocalNum$ & 0x1f;
            int varWord$ = VFLGS$0;
            return (varWord$ & 1 << varBit$) != 0;
        }

        /**
         * Defaults apply only to variables not yet set, so values given before this call are kept.
         * The three callbacks are set to their current value just to mark them as set. lastX and
         * lastY start at -1.
         */
        @Override
        public void applyDefaults$(int varNum$) {
            Grip receiver$ = this;
            // Cases -7..-1 are Grip's own slots, counted back from the total.
            switch (varNum$ - VCNT$) {
                case -7:
                    if ((VFLGS$0 & 1) == 0) {
                        set$entered($entered);
                    }
                    return;
                case -6:
                    if ((VFLGS$0 & 2) == 0) {
                        set$update($update);
                    }
                    return;
                case -5:
                    if ((VFLGS$0 & 4) == 0) {
                        set$animate($animate);
                    }
                    return;
                case -4:
                    if ((VFLGS$0 & 8) == 0) {
                        receiver$.set$quavitec$bookflip$BookFlip$Grip$inDrag(false);
                    }
                    return;
                case -3:
                    if ((VFLGS$0 & 0x10) == 0) {
                        receiver$.set$quavitec$bookflip$BookFlip$Grip$lastX(-1.0F);
                    }
                    return;
                case -2:
                    if ((VFLGS$0 & 0x20) == 0) {
                        receiver$.set$quavitec$bookflip$BookFlip$Grip$lastY(-1.0F);
                    }
                    return;
                case -1:
                    if ((VFLGS$0 & 0x40) == 0) {
                        receiver$.set$quavitec$bookflip$BookFlip$Grip$forceNexPage(false);
                    }
                    return;
                default:
                    super.applyDefaults$(varNum$);
                    return;
            }
        }

        @Override
        public Location loc$(int varNum$) {
            // The same slot numbering as applyDefaults$. Lower slots go to CustomNode.
            switch (varNum$ - VCNT$) {
                case -7:
                    return loc$entered();
                case -6:
                    return loc$update();
                case -5:
                    return loc$animate();
                case -4:
                    return loc$quavitec$bookflip$BookFlip$Grip$inDrag();
                case -3:
                    return loc$quavitec$bookflip$BookFlip$Grip$lastX();
                case -2:
                    return loc$quavitec$bookflip$BookFlip$Grip$lastY();
                case -1:
                    return loc$quavitec$bookflip$BookFlip$Grip$forceNexPage();
                default:
                    return super.loc$(varNum$);
            }
        }

        /**
         * The order is fixed: triggers are attached before defaults are applied, and complete$
         * runs last.
         */
        public void initialize$() {
            addTriggers$();
            applyDefaults$();
            complete$();
        }

        /**
         * Builds the node without initialization, then initializes it with no values given, so
         * every Grip variable gets its default.
         */
        public Grip() {
            this(false);
            initialize$();
        }

        /**
         * Does no initialization of its own; the caller must finish with initialize$() or the
         * equivalent steps.
         */
        public Grip(boolean dummy) {
            super(dummy);
        }
    }
}

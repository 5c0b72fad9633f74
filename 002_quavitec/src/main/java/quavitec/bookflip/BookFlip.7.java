package quavitec.bookflip;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import javafx.geometry.Point2D;
import javafx.scene.CustomNode;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

import quavitec.JFXScene;
import quavitec.JFXScene$Mixin;

@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {
    public static int VCNT$ = -1;
    /**
     * Each bit marks one of this class's own variables as already initialized, so applyDefaults$
     * skips it. Bits run from 1 (swingSceneHeight) up to 0x80000000 (inFlipRight); the rest
     * continue in VFLGS$1.
     */
    int VFLGS$0 = 0;
    /**
     * Continuation of VFLGS$0: bit 1 is inFlipLeft, and so on up to 0x10000 for
     * intersectionThowSidePage.
     */
    int VFLGS$1 = 0;
    /**
     * Holds the six page holders built in applyDefaults$; the even-indexed ones are left pages.
     */
    @ScriptPrivate
    @SourceName("pageHolders")
    public SequenceVariable<PageHolder> loc$quavitec$bookflip$BookFlip$pageHolders = SequenceVariable.make(TypeInfo.getTypeInfo());
    @ScriptPrivate
    @SourceName("btnLeft")
    public Node $quavitec$bookflip$BookFlip$btnLeft = null;
    @ScriptPrivate
    @SourceName("btnDblLeft")
    public Node $quavitec$bookflip$BookFlip$btnDblLeft = null;
    @ScriptPrivate
    @SourceName("btnRight")
    public Node $quavitec$bookflip$BookFlip$btnRight = null;
    @ScriptPrivate
    @SourceName("btnDblRight")
    public Node $quavitec$bookflip$BookFlip$btnDblRight = null;
    @ScriptPrivate
    @SourceName("btnPlay")
    public Node $quavitec$bookflip$BookFlip$btnPlay = null;
    @ScriptPrivate
    @SourceName("gripBR")
    public Grip $quavitec$bookflip$BookFlip$gripBR = null;
    @ScriptPrivate
    @SourceName("gripBL")
    public Grip $quavitec$bookflip$BookFlip$gripBL = null;
    @ScriptPrivate
    @SourceName("lineGroup")
    public Group $quavitec$bookflip$BookFlip$lineGroup = null;
    /**
     * Seven Line nodes created with a lime stroke of width 4.0 unless a value was supplied first.
     */
    @ScriptPrivate
    @SourceName("lines")
    public SequenceVariable<Line> loc$quavitec$bookflip$BookFlip$lines = SequenceVariable.make(TypeInfo.getTypeInfo());
    @ScriptPrivate
    @SourceName("shadowWidth")
    public int $quavitec$bookflip$BookFlip$shadowWidth = 0;
    @ScriptPrivate
    @SourceName("shadowHeight")
    public int $quavitec$bookflip$BookFlip$shadowHeight = 0;
    @ScriptPrivate
    @SourceName("shadowOffsetX")
    public int $quavitec$bookflip$BookFlip$shadowOffsetX = 0;
    @ScriptPrivate
    @SourceName("shadowOffsetY")
    public int $quavitec$bookflip$BookFlip$shadowOffsetY = 0;
    @ScriptPrivate
    @SourceName("shadowOffsetXOpposite")
    public int $quavitec$bookflip$BookFlip$shadowOffsetXOpposite = 0;
    @ScriptPrivate
    @SourceName("shadowLeft")
    public ImageView $quavitec$bookflip$BookFlip$shadowLeft = null;
    @ScriptPrivate
    @SourceName("shadowRight")
    public ImageView $quavitec$bookflip$BookFlip$shadowRight = null;
    @ScriptPrivate
    @SourceName("finitureOffsetX")
    public int $quavitec$bookflip$BookFlip$finitureOffsetX = 0;
    @ScriptPrivate
    @SourceName("finitureOffsetY")
    public int $quavitec$bookflip$BookFlip$finitureOffsetY = 0;
    @ScriptPrivate
    @SourceName("finitureLeft")
    public ImageView $quavitec$bookflip$BookFlip$finitureLeft = null;
    @ScriptPrivate
    @SourceName("finitureRight")
    public ImageView $quavitec$bookflip$BookFlip$finitureRight = null;
    @ScriptPrivate
    @SourceName("intersectionThowSidePage")
    public Point2D $quavitec$bookflip$BookFlip$intersectionThowSidePage = null;

    /**
     * Applies the default value of the given variable unless it was already
     * initialized (tracked by the bits in VFLGS$0 / VFLGS$1).
     */
    @Override
    public void applyDefaults$(int varNum$) {
        // This class's own variables are numbered just below VCNT$, so their offsets run from -49
        // to -1. Any other number belongs to a superclass and falls through to default. Changing
        // the order of the own variables shifts every case label and flag bit together.
        switch (varNum$ - VCNT$) {
            // The first three defaults come from the JFXScene mixin, so the scene size and color
            // defaults are kept in one place rather than repeated here.
            case -49:
                if ((VFLGS$0 & 1) == 0) {
                    JFXScene.applyDefaults$swingSceneHeight(this);
                }
                return;
            case -48:
                if ((VFLGS$0 & 2) == 0) {
                    JFXScene.applyDefaults$swingSceneWidth(this);
                }
                return;
            case -47:
                if ((VFLGS$0 & 4) == 0) {
                    JFXScene.applyDefaults$swingSceneColor(this);
                }
                return;
            // No default is applied for these two variables; the call only returns.
            case -46:
                return;
            case -45:
                return;
            case -44:
                // Each case tests only its own flag bit, so a value set before initialization is
                // never overwritten by the default.
                if ((VFLGS$0 & 0x20) == 0) {
                    set$quavitec$bookflip$BookFlip$startIndex(0);
                }
                return;
            case -43:
                if ((VFLGS$0 & 0x40) == 0) {
                    SequenceVariable variable = loc$quavitec$bookflip$BookFlip$pageHolders();
                    // Six holders are built: i = 0, 2, 4 are left pages and i = 1, 3, 5 are right
                    // pages.
                    ObjectArraySequence<PageHolder> holders = new ObjectArraySequence(TypeInfo.getTypeInfo());
                    for (int i = 0; i < 6; i++) {
                        PageHolder holder = new PageHolder(true);
                        // Triggers are attached before any slot is filled, and complete$ runs only
                        // after every slot has a value. Moving either call changes when the holder
                        // reacts to its own assignments.
                        holder.addTriggers$();
                        int count = holder.count$();
                        int isLeftOffset = PageHolder.VOFF$isLeft;
                        // Each slot gets either the explicit isLeft value or its own default,
                        // never both, so isLeft is not reset afterward by applyDefaults$.
                        for (int slot = 0; slot < count; slot++) {
                            if (slot == isLeftOffset) {
                                // even holders are left pages
                                holder.set$isLeft(i % 2 == 0);
                            } else {
                                holder.applyDefaults$(slot);
                            }
                        }
                        holder.complete$();
                        // All holders are collected first and published in one setAsSequence call,
                        // so the variable changes once rather than six times.
                        holders.add(holder);
                    }
                    variable.setAsSequence(holders);
                }
                return;
            case -42:
                if ((VFLGS$0 & 0x80) == 0) {
                    // Every image default follows the same pattern as the page holders. The url
                    // slot is replaced and all other slots take their defaults before complete$.
                    // The url is the file name appended to get$__DIR__(); for example, a __DIR__
                    // of "res/" gives "res/leftlight.png".
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            // The "leftlight.png" file goes to s_left. The file without "light"
                            // goes to s_leftglow in the next case. The same pairing holds for
                            // right, dblleft, dblright and play.
                            image.set$url(String.format("%sleftlight.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_left(image);
                }
                return;
            case -41:
                if ((VFLGS$0 & 0x100) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%sleft.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_leftglow(image);
                }
                return;
            case -40:
                if ((VFLGS$0 & 0x200) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%srightlight.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_right(image);
                }
                return;
            case -39:
                if ((VFLGS$0 & 0x400) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%sright.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_rightglow(image);
                }
                return;
            case -38:
                if ((VFLGS$0 & 0x800) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%sdblleftlight.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_dblleft(image);
                }
                return;
            case -37:
                if ((VFLGS$0 & 0x1000) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%sdblleft.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_dblleftglow(image);
                }
                return;
            case -36:
                if ((VFLGS$0 & 0x2000) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%sdblrightlight.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_dblright(image);
                }
                return;
            case -35:
                if ((VFLGS$0 & 0x4000) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%sdblright.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_dblrightglow(image);
                }
                return;
            case -34:
                if ((VFLGS$0 & 0x8000) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%splaylight.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_play(image);
                }
                return;
            case -33:
                if ((VFLGS$0 & 0x10000) == 0) {
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
                            image.set$url(String.format("%splay.png", get$__DIR__()));
                        } else {
                            image.applyDefaults$(slot);
                        }
                    }
                    image.complete$();
                    set$quavitec$bookflip$BookFlip$s_playglow(image);
                }
                return;
            case -32:
                if ((VFLGS$0 & 0x20000) == 0) {
                    // s_right_d takes whatever s_right holds when this runs. If s_right has not
                    // been given a value yet, this reads its value at that moment. The same holds
                    // for the other *_d variables below.
                    set$quavitec$bookflip$BookFlip$s_right_d(get$quavitec$bookflip$BookFlip$s_right());
                }
                return;
            case -31:
                if ((VFLGS$0 & 0x40000) == 0) {
                    set$quavitec$bookflip$BookFlip$s_dblright_d(get$quavitec$bookflip$BookFlip$s_dblright());
                }
                return;
            case -30:
                if ((VFLGS$0 & 0x80000) == 0) {
                    set$quavitec$bookflip$BookFlip$s_left_d(get$quavitec$bookflip$BookFlip$s_left());
                }
                return;
            case -29:
                if ((VFLGS$0 & 0x100000) == 0) {
                    set$quavitec$bookflip$BookFlip$s_dblleft_d(get$quavitec$bookflip$BookFlip$s_dblleft());
                }
                return;
            case -28:
                if ((VFLGS$0 & 0x200000) == 0) {
                    set$quavitec$bookflip$BookFlip$s_play_d(get$quavitec$bookflip$BookFlip$s_play());
                }
                return;
            case -27:
                if ((VFLGS$0 & 0x400000) == 0) {
                    // The default is the field's current value, which is null unless assigned
                    // earlier. It is passed through the setter so the value takes the same path as
                    // an explicit assignment. The same pattern is used for the other
                    // self-assigning cases below.
                    set$quavitec$bookflip$BookFlip$btnLeft($quavitec$bookflip$BookFlip$btnLeft);
                }
                return;
            case -26:
                if ((VFLGS$0 & 0x800000) == 0) {
                    set$quavitec$bookflip$BookFlip$btnDblLeft($quavitec$bookflip$BookFlip$btnDblLeft);
                }
                return;
            case -25:
                if ((VFLGS$0 & 0x1000000) == 0) {
                    set$quavitec$bookflip$BookFlip$btnRight($quavitec$bookflip$BookFlip$btnRight);
                }
                return;
            case -24:
                if ((VFLGS$0 & 0x2000000) == 0) {
                    set$quavitec$bookflip$BookFlip$btnDblRight($quavitec$bookflip$BookFlip$btnDblRight);
                }
                return;
            case -23:
                if ((VFLGS$0 & 0x4000000) == 0) {
                    set$quavitec$bookflip$BookFlip$btnPlay($quavitec$bookflip$BookFlip$btnPlay);
                }
                return;
            case -22:
                if ((VFLGS$0 & 0x8000000) == 0) {
                    set$quavitec$bookflip$BookFlip$playAnimation(false);
                }
                return;
            case -21:
                if ((VFLGS$0 & 0x10000000) == 0) {
                    // The default is the literal string "ciao".
                    set$quavitec$bookflip$BookFlip$a("ciao");
                }
                return;
            case -20:
                if ((VFLGS$0 & 0x20000000) == 0) {
                    set$quavitec$bookflip$BookFlip$gripBR($quavitec$bookflip$BookFlip$gripBR);
                }
                return;
            case -19:
                if ((VFLGS$0 & 0x40000000) == 0) {
                    set$quavitec$bookflip$BookFlip$gripBL($quavitec$bookflip$BookFlip$gripBL);
                }
                return;
            case -18:
                // 0x80000000 is the sign bit of the int. The test still works because it only
                // compares the masked result with zero.
                if ((VFLGS$0 & 0x80000000) == 0) {
                    // Neither flip starts in progress, and inFlipLeft below also defaults to
                    // false.
                    set$quavitec$bookflip$BookFlip$inFlipRight(false);
                }
                return;
            case -17:
                // The flag bits continue in VFLGS$1 because all 32 bits of VFLGS$0 are used.
                if ((VFLGS$1 & 1) == 0) {
                    set$quavitec$bookflip$BookFlip$inFlipLeft(false);
                }
                return;
            case -16:
                if ((VFLGS$1 & 2) == 0) {
                    set$quavitec$bookflip$BookFlip$lineGroup($quavitec$bookflip$BookFlip$lineGroup);
                }
                return;
            case -15:
                if ((VFLGS$1 & 4) == 0) {
                    SequenceVariable variable = loc$quavitec$bookflip$BookFlip$lines();
                    ObjectArraySequence<Line> lineSeq = new ObjectArraySequence(TypeInfo.getTypeInfo());
                    for (int i = 0; i < 7; i++) {
                        Line line = new Line(true);
                        line.addTriggers$();
                        int count = line.count$();
                        // The map translates each Line slot number into a local code: 1 means
                        // stroke and 2 means strokeWidth. Any other code, including 0, takes the
                        // Line's own default.
                        short[] map = GETMAP$javafx$scene$shape$Line();
                        for (int slot = 0; slot < count; slot++) {
                            switch (map[slot]) {
                                case 1:
                                    {
                                        line.set$stroke(Color.get$LIME());
                                        break;
                                    }
                                case 2:
                                    {
                                        line.set$strokeWidth(4.0F);
                                        break;
                                    }
                                default:
                                    line.applyDefaults$(slot);
                                    break;
                            }
                        }
                        line.complete$();
                        lineSeq.add(line);
                    }
                    variable.setAsSequence(lineSeq);
                }
                return;
            case -14:
                if ((VFLGS$1 & 8) == 0) {
                    // The tracked corner starts at the origin, 0.0 for both X and Y.
                    set$quavitec$bookflip$BookFlip$currentCornerX(0.0F);
                }
                return;
            case -13:
                if ((VFLGS$1 & 0x10) == 0) {
                    set$quavitec$bookflip$BookFlip$currentCornerY(0.0F);
                }
                return;
            case -12:
                if ((VFLGS$1 & 0x20) == 0) {
                    // Shadow and finiture sizes and offsets default to 0 and the image views
                    // default to null until assigned elsewhere.
                    set$quavitec$bookflip$BookFlip$shadowWidth($quavitec$bookflip$BookFlip$shadowWidth);
                }
                return;
            case -11:
                if ((VFLGS$1 & 0x40) == 0) {
                    set$quavitec$bookflip$BookFlip$shadowHeight($quavitec$bookflip$BookFlip$shadowHeight);
                }
                return;
            case -10:
                if ((VFLGS$1 & 0x80) == 0) {
                    set$quavitec$bookflip$BookFlip$shadowOffsetX($quavitec$bookflip$BookFlip$shadowOffsetX);
                }
                return;
            case -9:
                if ((VFLGS$1 & 0x100) == 0) {
                    set$quavitec$bookflip$BookFlip$shadowOffsetY($quavitec$bookflip$BookFlip$shadowOffsetY);
                }
                return;
            case -8:
                if ((VFLGS$1 & 0x200) == 0) {
                    set$quavitec$bookflip$BookFlip$shadowOffsetXOpposite($quavitec$bookflip$BookFlip$shadowOffsetXOpposite);
                }
                return;
            case -7:
                if ((VFLGS$1 & 0x400) == 0) {
                    set$quavitec$bookflip$BookFlip$shadowLeft($quavitec$bookflip$BookFlip$shadowLeft);
                }
                return;
            case -6:
                if ((VFLGS$1 & 0x800) == 0) {
                    set$quavitec$bookflip$BookFlip$shadowRight($quavitec$bookflip$BookFlip$shadowRight);
                }
                return;
            case -5:
                if ((VFLGS$1 & 0x1000) == 0) {
                    set$quavitec$bookflip$BookFlip$finitureOffsetX($quavitec$bookflip$BookFlip$finitureOffsetX);
                }
                return;
            case -4:
                if ((VFLGS$1 & 0x2000) == 0) {
                    set$quavitec$bookflip$BookFlip$finitureOffsetY($quavitec$bookflip$BookFlip$finitureOffsetY);
                }
                return;
            case -3:
                if ((VFLGS$1 & 0x4000) == 0) {
                    set$quavitec$bookflip$BookFlip$finitureLeft($quavitec$bookflip$BookFlip$finitureLeft);
                }
                return;
            case -2:
                if ((VFLGS$1 & 0x8000) == 0) {
                    set$quavitec$bookflip$BookFlip$finitureRight($quavitec$bookflip$BookFlip$finitureRight);
                }
                return;
            case -1:
                if ((VFLGS$1 & 0x10000) == 0) {
                    set$quavitec$bookflip$BookFlip$intersectionThowSidePage($quavitec$bookflip$BookFlip$intersectionThowSidePage);
                }
                return;
            default:
                // Numbers outside -49..-1 are not this class's own variables, so they are handed
                // to CustomNode.
                super.applyDefaults$(varNum$);
                return;
        }
    }
}

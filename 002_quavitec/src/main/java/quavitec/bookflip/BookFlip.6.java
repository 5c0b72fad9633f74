package quavitec.bookflip;

import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Inherited;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.location.IntVariable;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import javafx.scene.CustomNode;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import quavitec.JFXScene$Mixin;

/**
 * BookFlip
 * A component that mimics a book view whose pages can be flipped.
 */
@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {

    // Bit flags recording which variables have been assigned
    int VFLGS$0 = 0;
    
    /**
     * Plain storage for the height, used only until loc$swingSceneHeight() creates its variable.
     * Its assignment bit in VFLGS$0 is 1.
     */
    @Inherited
    public int $swingSceneHeight = 0;
    
    /**
     * Null until loc$swingSceneHeight() is first called; every accessor branches on whether it is
     * null.
     */
    @Inherited
    public IntVariable loc$swingSceneHeight;
    
    /**
     * Plain storage for the width until its variable exists; assignment bit 2.
     */
    @Inherited
    public int $swingSceneWidth = 0;
    
    @Inherited
    public IntVariable loc$swingSceneWidth;
    
    /**
     * Plain storage for the color until its variable exists; assignment bit 4.
     */
    @Inherited
    public Color $swingSceneColor = null;
    
    @Inherited
    public ObjectVariable<Color> loc$swingSceneColor;
    
    /**
     * The sequence variables are created with the object, so their accessors return them directly
     * and never null.
     */
    @ScriptPrivate
    @SourceName("pages")
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages = SequenceVariable.make(TypeInfo.getTypeInfo());
    
    @Public
    @SourceName("images")
    public SequenceVariable<Image> loc$images = SequenceVariable.make(TypeInfo.getTypeInfo());
    
    /**
     * startIndex keeps only a plain field; its assignment bit is 0x20.
     */
    @ScriptPrivate
    @SourceName("startIndex")
    public int $quavitec$bookflip$BookFlip$startIndex = 0;
    
    @ScriptPrivate
    @SourceName("pageHolders")
    public SequenceVariable<PageHolder> loc$quavitec$bookflip$BookFlip$pageHolders = SequenceVariable.make(TypeInfo.getTypeInfo());
    
    /**
     * Each image has its own VFLGS$0 bit: s_left 0x80, s_leftglow 0x100, s_right 0x200,
     * s_rightglow 0x400, s_dblleft 0x800, s_dblleftglow 0x1000, s_dblright 0x2000, s_dblrightglow
     * 0x4000, s_play 0x8000, s_playglow 0x10000, s_right_d 0x20000, s_dblright_d 0x40000, s_left_d
     * 0x80000. A new variable needs a bit that is not yet in use.
     */
    @ScriptPrivate
    @SourceName("s_left")
    public Image $quavitec$bookflip$BookFlip$s_left = null;
    
    /**
     * Only s_left, s_right, s_dblleft, s_dblright and s_play have a cached variable. The other
     * images have only a plain field.
     */
    @ScriptPrivate
    @SourceName("s_left")
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_left;
    
    /**
     * Plain field only; its loc accessor returns a new snapshot on each call.
     */
    @ScriptPrivate
    @SourceName("s_leftglow")
    public Image $quavitec$bookflip$BookFlip$s_leftglow = null;
    
    @ScriptPrivate
    @SourceName("s_right")
    public Image $quavitec$bookflip$BookFlip$s_right = null;
    
    @ScriptPrivate
    @SourceName("s_right")
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_right;
    
    @ScriptPrivate
    @SourceName("s_rightglow")
    public Image $quavitec$bookflip$BookFlip$s_rightglow = null;
    
    @ScriptPrivate
    @SourceName("s_dblleft")
    public Image $quavitec$bookflip$BookFlip$s_dblleft = null;
    
    @ScriptPrivate
    @SourceName("s_dblleft")
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_dblleft;
    
    @ScriptPrivate
    @SourceName("s_dblleftglow")
    public Image $quavitec$bookflip$BookFlip$s_dblleftglow = null;
    
    @ScriptPrivate
    @SourceName("s_dblright")
    public Image $quavitec$bookflip$BookFlip$s_dblright = null;
    
    @ScriptPrivate
    @SourceName("s_dblright")
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_dblright;
    
    @ScriptPrivate
    @SourceName("s_dblrightglow")
    public Image $quavitec$bookflip$BookFlip$s_dblrightglow = null;
    
    @ScriptPrivate
    @SourceName("s_play")
    public Image $quavitec$bookflip$BookFlip$s_play = null;
    
    @ScriptPrivate
    @SourceName("s_play")
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_play;
    
    @ScriptPrivate
    @SourceName("s_playglow")
    public Image $quavitec$bookflip$BookFlip$s_playglow = null;
    
    @ScriptPrivate
    @SourceName("s_right_d")
    public Image $quavitec$bookflip$BookFlip$s_right_d = null;
    
    @ScriptPrivate
    @SourceName("s_dblright_d")
    public Image $quavitec$bookflip$BookFlip$s_dblright_d = null;
    
    @ScriptPrivate
    @SourceName("s_left_d")
    public Image $quavitec$bookflip$BookFlip$s_left_d = null;
    
    @ScriptPrivate
    @SourceName("s_dblleft_d")
    public Image $quavitec$bookflip$BookFlip$s_dblleft_d = null;
    
    @Inherited
    public int get$swingSceneHeight() {
        // Once the variable exists it is the only source of the value; the plain field is no
        // longer kept current.
        if (loc$swingSceneHeight != null) {
            return loc$swingSceneHeight.getAsInt();
        }
        return $swingSceneHeight;
    }
    
    @Inherited
    public int set$swingSceneHeight(int varNewValue$) {
        if (loc$swingSceneHeight != null) {
            // The result comes from the variable's setAsInt, not from the argument. The flag is
            // set on both paths, so it records the assignment even after the value has moved into
            // the variable.
            varNewValue$ = loc$swingSceneHeight.setAsInt(varNewValue$);
            VFLGS$0 |= 1;
            return varNewValue$;
        }
        $swingSceneHeight = varNewValue$;
        // Records that the height was assigned, so a later loc$swingSceneHeight() seeds its
        // variable with this value instead of the default.
        VFLGS$0 |= 1;
        return $swingSceneHeight;
    }
    
    @Inherited
    public IntVariable loc$swingSceneHeight() {
        if (loc$swingSceneHeight != null) {
            return loc$swingSceneHeight;
        }
        // Created on first request and cached. The field's value is carried over only when bit 1
        // shows the height was assigned; otherwise the variable starts from IntVariable.make()'s
        // own default. From then on the getter and setter use only the variable, and the field
        // keeps its last value unread.
        loc$swingSceneHeight = (VFLGS$0 & 1) != 0 ? IntVariable.make($swingSceneHeight) : IntVariable.make();
        return loc$swingSceneHeight;
    }
    
    @Inherited
    public int get$swingSceneWidth() {
        if (loc$swingSceneWidth != null) {
            return loc$swingSceneWidth.getAsInt();
        }
        return $swingSceneWidth;
    }
    
    @Inherited
    public int set$swingSceneWidth(int varNewValue$) {
        if (loc$swingSceneWidth != null) {
            varNewValue$ = loc$swingSceneWidth.setAsInt(varNewValue$);
            VFLGS$0 |= 2;
            return varNewValue$;
        }
        $swingSceneWidth = varNewValue$;
        VFLGS$0 |= 2;
        return $swingSceneWidth;
    }
    
    @Inherited
    public IntVariable loc$swingSceneWidth() {
        if (loc$swingSceneWidth != null) {
            return loc$swingSceneWidth;
        }
        loc$swingSceneWidth = (VFLGS$0 & 2) != 0 ? IntVariable.make($swingSceneWidth) : IntVariable.make();
        return loc$swingSceneWidth;
    }
    
    @Inherited
    public Color get$swingSceneColor() {
        if (loc$swingSceneColor != null) {
            return loc$swingSceneColor.get();
        }
        return $swingSceneColor;
    }
    
    @Inherited
    public Color set$swingSceneColor(Color varNewValue$) {
        if (loc$swingSceneColor != null) {
            varNewValue$ = loc$swingSceneColor.set(varNewValue$);
            VFLGS$0 |= 4;
            return varNewValue$;
        }
        $swingSceneColor = varNewValue$;
        VFLGS$0 |= 4;
        return $swingSceneColor;
    }
    
    @Inherited
    public ObjectVariable<Color> loc$swingSceneColor() {
        if (loc$swingSceneColor != null) {
            return loc$swingSceneColor;
        }
        // The same one-time migration, seeded only when bit 4 shows the color was assigned.
        loc$swingSceneColor = (VFLGS$0 & 4) != 0 ? ObjectVariable.make($swingSceneColor) : ObjectVariable.make();
        // Cleared because the getter and setter never read this field once the variable exists, so
        // keeping it would only hold a stale Color reference.
        $swingSceneColor = null;
        return loc$swingSceneColor;
    }
    
    @ScriptPrivate
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages() {
        return loc$quavitec$bookflip$BookFlip$pages;
    }
    
    @Public
    public SequenceVariable<Image> loc$images() {
        return loc$images;
    }
    
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$startIndex() {
        return $quavitec$bookflip$BookFlip$startIndex;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$startIndex(int varNewValue$) {
        $quavitec$bookflip$BookFlip$startIndex = varNewValue$;
        // Flag only; the value itself always stays in the field, because no variable is ever
        // cached for startIndex.
        VFLGS$0 |= 0x20;
        return $quavitec$bookflip$BookFlip$startIndex;
    }
    
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$startIndex() {
        // A new variable is built on every call, seeded with the current value. Writes to it never
        // reach the field, and two calls never share one variable, unlike the cached accessors
        // above.
        return IntVariable.make($quavitec$bookflip$BookFlip$startIndex);
    }
    
    @ScriptPrivate
    public SequenceVariable<PageHolder> loc$quavitec$bookflip$BookFlip$pageHolders() {
        return loc$quavitec$bookflip$BookFlip$pageHolders;
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_left() {
        if (loc$quavitec$bookflip$BookFlip$s_left != null) {
            return loc$quavitec$bookflip$BookFlip$s_left.get();
        }
        return $quavitec$bookflip$BookFlip$s_left;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_left(Image varNewValue$) {
        if (loc$quavitec$bookflip$BookFlip$s_left != null) {
            varNewValue$ = loc$quavitec$bookflip$BookFlip$s_left.set(varNewValue$);
            VFLGS$0 |= 0x80;
            return varNewValue$;
        }
        $quavitec$bookflip$BookFlip$s_left = varNewValue$;
        VFLGS$0 |= 0x80;
        return $quavitec$bookflip$BookFlip$s_left;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_left() {
        if (loc$quavitec$bookflip$BookFlip$s_left != null) {
            return loc$quavitec$bookflip$BookFlip$s_left;
        }
        // On first request s_left moves into a cached variable, seeded only if the setter has set
        // bit 0x80; otherwise it starts from make()'s default.
        loc$quavitec$bookflip$BookFlip$s_left = (VFLGS$0 & 0x80) != 0
                ? ObjectVariable.make($quavitec$bookflip$BookFlip$s_left) : ObjectVariable.make();
        // Cleared for the same reason as swingSceneColor: the field is never read again after the
        // variable exists.
        $quavitec$bookflip$BookFlip$s_left = null;
        return loc$quavitec$bookflip$BookFlip$s_left;
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_leftglow() {
        return $quavitec$bookflip$BookFlip$s_leftglow;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_leftglow(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_leftglow = varNewValue$;
        // The flag is set, but the loc accessor ignores it and always snapshots the current field.
        VFLGS$0 |= 0x100;
        return $quavitec$bookflip$BookFlip$s_leftglow;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_leftglow() {
        // A new snapshot variable on each call, as with startIndex; it is not cached and does not
        // write back.
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_leftglow);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_right() {
        if (loc$quavitec$bookflip$BookFlip$s_right != null) {
            return loc$quavitec$bookflip$BookFlip$s_right.get();
        }
        return $quavitec$bookflip$BookFlip$s_right;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_right(Image varNewValue$) {
        if (loc$quavitec$bookflip$BookFlip$s_right != null) {
            varNewValue$ = loc$quavitec$bookflip$BookFlip$s_right.set(varNewValue$);
            VFLGS$0 |= 0x200;
            return varNewValue$;
        }
        $quavitec$bookflip$BookFlip$s_right = varNewValue$;
        VFLGS$0 |= 0x200;
        return $quavitec$bookflip$BookFlip$s_right;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_right() {
        if (loc$quavitec$bookflip$BookFlip$s_right != null) {
            return loc$quavitec$bookflip$BookFlip$s_right;
        }
        // Seeded only if bit 0x200 was set.
        loc$quavitec$bookflip$BookFlip$s_right = (VFLGS$0 & 0x200) != 0
                ? ObjectVariable.make($quavitec$bookflip$BookFlip$s_right) : ObjectVariable.make();
        // Cleared once the variable exists, as for s_left.
        $quavitec$bookflip$BookFlip$s_right = null;
        return loc$quavitec$bookflip$BookFlip$s_right;
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_rightglow() {
        return $quavitec$bookflip$BookFlip$s_rightglow;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_rightglow(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_rightglow = varNewValue$;
        VFLGS$0 |= 0x400;
        return $quavitec$bookflip$BookFlip$s_rightglow;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_rightglow() {
        // A new snapshot on each call; it is not cached.
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_rightglow);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_dblleft() {
        if (loc$quavitec$bookflip$BookFlip$s_dblleft != null) {
            return loc$quavitec$bookflip$BookFlip$s_dblleft.get();
        }
        return $quavitec$bookflip$BookFlip$s_dblleft;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_dblleft(Image varNewValue$) {
        if (loc$quavitec$bookflip$BookFlip$s_dblleft != null) {
            varNewValue$ = loc$quavitec$bookflip$BookFlip$s_dblleft.set(varNewValue$);
            VFLGS$0 |= 0x800;
            return varNewValue$;
        }
        $quavitec$bookflip$BookFlip$s_dblleft = varNewValue$;
        VFLGS$0 |= 0x800;
        return $quavitec$bookflip$BookFlip$s_dblleft;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_dblleft() {
        if (loc$quavitec$bookflip$BookFlip$s_dblleft != null) {
            return loc$quavitec$bookflip$BookFlip$s_dblleft;
        }
        // Seeded only if bit 0x800 was set.
        loc$quavitec$bookflip$BookFlip$s_dblleft = (VFLGS$0 & 0x800) != 0
                ? ObjectVariable.make($quavitec$bookflip$BookFlip$s_dblleft) : ObjectVariable.make();
        $quavitec$bookflip$BookFlip$s_dblleft = null;
        return loc$quavitec$bookflip$BookFlip$s_dblleft;
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_dblleftglow() {
        return $quavitec$bookflip$BookFlip$s_dblleftglow;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_dblleftglow(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_dblleftglow = varNewValue$;
        VFLGS$0 |= 0x1000;
        return $quavitec$bookflip$BookFlip$s_dblleftglow;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_dblleftglow() {
        // A new snapshot on each call; changes to it are not seen by
        // get$quavitec$bookflip$BookFlip$s_dblleftglow().
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_dblleftglow);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_dblright() {
        if (loc$quavitec$bookflip$BookFlip$s_dblright != null) {
            return loc$quavitec$bookflip$BookFlip$s_dblright.get();
        }
        return $quavitec$bookflip$BookFlip$s_dblright;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_dblright(Image varNewValue$) {
        if (loc$quavitec$bookflip$BookFlip$s_dblright != null) {
            varNewValue$ = loc$quavitec$bookflip$BookFlip$s_dblright.set(varNewValue$);
            VFLGS$0 |= 0x2000;
            return varNewValue$;
        }
        $quavitec$bookflip$BookFlip$s_dblright = varNewValue$;
        VFLGS$0 |= 0x2000;
        return $quavitec$bookflip$BookFlip$s_dblright;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_dblright() {
        if (loc$quavitec$bookflip$BookFlip$s_dblright != null) {
            return loc$quavitec$bookflip$BookFlip$s_dblright;
        }
        // Seeded only if bit 0x2000 was set.
        loc$quavitec$bookflip$BookFlip$s_dblright = (VFLGS$0 & 0x2000) != 0
                ? ObjectVariable.make($quavitec$bookflip$BookFlip$s_dblright) : ObjectVariable.make();
        $quavitec$bookflip$BookFlip$s_dblright = null;
        return loc$quavitec$bookflip$BookFlip$s_dblright;
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_dblrightglow() {
        return $quavitec$bookflip$BookFlip$s_dblrightglow;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_dblrightglow(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_dblrightglow = varNewValue$;
        VFLGS$0 |= 0x4000;
        return $quavitec$bookflip$BookFlip$s_dblrightglow;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_dblrightglow() {
        // A new snapshot on each call; it is not cached.
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_dblrightglow);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_play() {
        if (loc$quavitec$bookflip$BookFlip$s_play != null) {
            return loc$quavitec$bookflip$BookFlip$s_play.get();
        }
        return $quavitec$bookflip$BookFlip$s_play;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_play(Image varNewValue$) {
        if (loc$quavitec$bookflip$BookFlip$s_play != null) {
            varNewValue$ = loc$quavitec$bookflip$BookFlip$s_play.set(varNewValue$);
            VFLGS$0 |= 0x8000;
            return varNewValue$;
        }
        $quavitec$bookflip$BookFlip$s_play = varNewValue$;
        VFLGS$0 |= 0x8000;
        return $quavitec$bookflip$BookFlip$s_play;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_play() {
        if (loc$quavitec$bookflip$BookFlip$s_play != null) {
            return loc$quavitec$bookflip$BookFlip$s_play;
        }
        // Seeded only if bit 0x8000 was set.
        loc$quavitec$bookflip$BookFlip$s_play = (VFLGS$0 & 0x8000) != 0
                ? ObjectVariable.make($quavitec$bookflip$BookFlip$s_play) : ObjectVariable.make();
        $quavitec$bookflip$BookFlip$s_play = null;
        return loc$quavitec$bookflip$BookFlip$s_play;
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_playglow() {
        return $quavitec$bookflip$BookFlip$s_playglow;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_playglow(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_playglow = varNewValue$;
        VFLGS$0 |= 0x10000;
        return $quavitec$bookflip$BookFlip$s_playglow;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_playglow() {
        // A new snapshot on each call; it is not cached.
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_playglow);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_right_d() {
        return $quavitec$bookflip$BookFlip$s_right_d;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_right_d(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_right_d = varNewValue$;
        VFLGS$0 |= 0x20000;
        return $quavitec$bookflip$BookFlip$s_right_d;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_right_d() {
        // A new snapshot on each call; it is not cached.
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_right_d);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_dblright_d() {
        return $quavitec$bookflip$BookFlip$s_dblright_d;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_dblright_d(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_dblright_d = varNewValue$;
        VFLGS$0 |= 0x40000;
        return $quavitec$bookflip$BookFlip$s_dblright_d;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_dblright_d() {
        // A new snapshot on each call; it is not cached.
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_dblright_d);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_left_d() {
        return $quavitec$bookflip$BookFlip$s_left_d;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_left_d(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_left_d = varNewValue$;
        VFLGS$0 |= 0x80000;
        return $quavitec$bookflip$BookFlip$s_left_d;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_left_d() {
        // A new snapshot on each call; it is not cached.
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_left_d);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_dblleft_d() {
        return $quavitec$bookflip$BookFlip$s_dblleft_d;
    }
    
}

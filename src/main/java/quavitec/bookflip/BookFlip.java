/*
 * Draws a two-page book whose pages turn when a page corner is dragged or clicked, using the
 * JavaFX Script runtime's numbered variable slots. The static create factories set the shared
 * static page sizes, build a BookFlip slot by slot and hand it its images; create() then wraps
 * each image in a Page and stacks six PageHolder nodes and two Grip hot spots. Grip mouse handlers
 * call updateBL or updateBR, which run updateCorner to mirror the turning page across the fold.
 * animateFlip then drives currentCornerX and currentCornerY through a Timeline whose last action
 * moves startIndex by two and calls updatePageHolders.
 */
package quavitec.bookflip;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.PseudoVariables;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Def;
import com.sun.javafx.runtime.annotation.Inherited;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.annotation.Static;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.IntVariable;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.Sequence;
import com.sun.javafx.runtime.sequence.Sequences;
import javafx.geometry.Point2D;
import javafx.scene.CustomNode;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import quavitec.JFXScene$Mixin;
import com.sun.javafx.runtime.sequence.FloatArraySequence;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import javafx.scene.shape.Polygon;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;
import javafx.scene.transform.Translate;
import com.sun.javafx.functions.Function0;
import com.sun.javafx.runtime.Pointer;
import java.io.PrintStream;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.lang.Duration;
import javafx.scene.Scene;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;
import quavitec.JFXScene;
import com.sun.javafx.functions.Function1;
import com.sun.javafx.functions.Function2;
import com.sun.javafx.functions.Function3;
import com.sun.javafx.runtime.annotation.Protected;
import com.sun.javafx.runtime.annotation.PublicInitable;
import com.sun.javafx.runtime.location.BooleanVariable;
import com.sun.javafx.runtime.location.Location;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import com.sun.javafx.runtime.Util;
import javafx.scene.shape.Polyline;
import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.location.ChangeListener;
import javax.swing.JComponent;

@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {

    /**
     * Total number of variable slots of BookFlip, including every slot inherited from CustomNode.
     * It stays -1 until VCNT$() runs; that first call computes the count and rewrites every VOFF$
     * field below, and later calls return the stored value.
     */
    public static int VCNT$ = -1;
    /**
     * Slot offsets of this class's 49 variables, listed in the same order VCNT$() uses when it
     * reassigns them as VCNT$ - 49 up to VCNT$ - 1. Code that reads an offset before VCNT$() has
     * run sees the small local index written here, not the real slot.
     */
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
    // Bit flags recording which variables have been assigned
    int VFLGS$0 = 0;
    /**
     * Second flag word: bits for local variables 32 to 48, from inFlipLeft (bit 0x1) to
     * intersectionThowSidePage (bit 0x10000). isInitialized$ picks the word by dividing the local
     * number by 32.
     */
    int VFLGS$1 = 0;
    int VFLGS$2 = 0;
    int VFLGS$3 = 0;
    /**
     * Height of the Swing scene hosting the book, declared by the JFXScene mixin. create(...) sets
     * it to bookMaxH plus the vertical margin on both sides. The value lives in this field until
     * loc$swingSceneHeight() creates a location; after that the getter and setter use the
     * location.
     */
    @Inherited
    public int $swingSceneHeight = 0;
    @Inherited
    public IntVariable loc$swingSceneHeight;
    @Inherited
    public int $swingSceneWidth = 0;
    @Inherited
    public IntVariable loc$swingSceneWidth;
    @Inherited
    public Color $swingSceneColor = null;
    @Inherited
    public ObjectVariable<Color> loc$swingSceneColor;
    /**
     * Page nodes built by create(), one Page per entry of images and in the same order. startIndex
     * and every holder assignment index into this sequence, so its size fixes the last reachable
     * spread, which is at size minus 2.
     */
    @ScriptPrivate
    @SourceName("pages")
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages = SequenceVariable.make(TypeInfo.getTypeInfo());
    /**
     * Images given to the book through slot 3 of the init map in create(...). create() wraps each
     * one in a Page when it builds the node tree; destroy empties the sequence again.
     */
    @Public
    @SourceName("images")
    public SequenceVariable<Image> loc$images = SequenceVariable.make(TypeInfo.getTypeInfo());
    /**
     * Index in pages of the left page of the open spread. It moves in steps of two, from 0, where
     * only pages[1] shows on the right, up to pages size minus 2. Holder i shows pages[startIndex
     * + i - 2], so the value fixes what all six holders show.
     */
    @ScriptPrivate
    @SourceName("startIndex")
    public int $quavitec$bookflip$BookFlip$startIndex = 0;
    /**
     * The six PageHolder nodes that show pages. applyDefaults$ creates them with isLeft set by
     * index parity. updatePageHolders decides which page each one shows and create() decides their
     * stacking order.
     */
    @ScriptPrivate
    @SourceName("pageHolders")
    public SequenceVariable<PageHolder> loc$quavitec$bookflip$BookFlip$pageHolders = SequenceVariable.make(TypeInfo.getTypeInfo());
    /**
     * Image for the left button, loaded by applyDefaults$ from leftlight.png under __DIR__. Like
     * the other images that have a loc$ field, its value moves into an ObjectVariable once loc$ is
     * first asked for.
     */
    @ScriptPrivate
    @SourceName("s_left")
    public Image $quavitec$bookflip$BookFlip$s_left = null;
    @ScriptPrivate
    @SourceName("s_left")
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_left;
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
    /**
     * Defaults to the same Image object as s_right, because applyDefaults$ copies the reference
     * rather than loading a second picture. The other four _d images follow the same rule with
     * their plain counterparts.
     */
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
    @ScriptPrivate
    @SourceName("s_play_d")
    public Image $quavitec$bookflip$BookFlip$s_play_d = null;
    /**
     * Navigation buttons. No method in this class assigns one, and every read is null-checked, so
     * while a button is null enableAllButtons and disableAllButtons simply skip it.
     */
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
    /**
     * True while the slide show plays: every finished flip then chains straight into the next
     * right flip instead of re-enabling the controls. keyframeaction sets it back to false once
     * startIndex reaches pages size minus 2.
     */
    @ScriptPrivate
    @SourceName("playAnimation")
    public boolean $quavitec$bookflip$BookFlip$playAnimation = false;
    @ScriptPrivate
    @SourceName("a")
    public String $quavitec$bookflip$BookFlip$a = "";
    /**
     * Hot spot over the book's bottom-right corner, made by createGrip(false). Besides mouse use,
     * its entered function is called directly by goToLastPage and by playback to start a right
     * turn without any mouse event.
     */
    @ScriptPrivate
    @SourceName("gripBR")
    public Grip $quavitec$bookflip$BookFlip$gripBR = null;
    /**
     * Hot spot over the bottom-left corner, made by createGrip(true). goToFirstPage calls its
     * entered function to start a left turn.
     */
    @ScriptPrivate
    @SourceName("gripBL")
    public Grip $quavitec$bookflip$BookFlip$gripBL = null;
    /**
     * Set by gripBR's entered function when a right-page turn begins and cleared by keyframeaction
     * when the turn ends. The currentCorner change listener reads it to decide whether to call
     * updateBR, and it checks this flag before inFlipLeft.
     */
    @ScriptPrivate
    @SourceName("inFlipRight")
    public boolean $quavitec$bookflip$BookFlip$inFlipRight = false;
    /**
     * Counterpart for the left page. updateCorner also reads it to pick the pivot at the holder's
     * right edge (adjX = pageW), the left-page front clip and the direction in which mx0 is
     * clamped. keyframeaction uses it to decide whether a finished turn subtracts two from
     * startIndex.
     */
    @ScriptPrivate
    @SourceName("inFlipLeft")
    public boolean $quavitec$bookflip$BookFlip$inFlipLeft = false;
    /**
     * Group that keyframeaction hides after every flip. No method in this class assigns it, so it
     * stays null unless set elsewhere, and each use is null-checked.
     */
    @ScriptPrivate
    @SourceName("lineGroup")
    public Group $quavitec$bookflip$BookFlip$lineGroup = null;
    /**
     * Seven helper lines created by applyDefaults$. When showLines is on, updateCorner moves only
     * entries 3 and 4, to the folded page edge and to the fold line.
     */
    @ScriptPrivate
    @SourceName("lines")
    public SequenceVariable<Line> loc$quavitec$bookflip$BookFlip$lines = SequenceVariable.make(TypeInfo.getTypeInfo());
    /**
     * Animated x of the turning corner. The flip timelines write it through a Pointer to its
     * location, which is why it has a FloatVariable, and addTriggers$ puts a change listener on
     * that location that redraws the turning page on every write.
     */
    @ScriptPrivate
    @SourceName("currentCornerX")
    public float $quavitec$bookflip$BookFlip$currentCornerX = 0.0F;
    @ScriptPrivate
    @SourceName("currentCornerX")
    public FloatVariable loc$quavitec$bookflip$BookFlip$currentCornerX;
    @ScriptPrivate
    @SourceName("currentCornerY")
    public float $quavitec$bookflip$BookFlip$currentCornerY = 0.0F;
    @ScriptPrivate
    @SourceName("currentCornerY")
    public FloatVariable loc$quavitec$bookflip$BookFlip$currentCornerY;
    /**
     * Shadow size in pixels, filled by inizializeShadowMeasures from the page size; see that
     * method for a worked example.
     */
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
    /**
     * Image view for the shadow on the left side. checkShadows sets its opacity to 0 or 1, and
     * updateBL fades it while the page that leads back to startIndex 0 is turned.
     */
    @ScriptPrivate
    @SourceName("shadowLeft")
    public ImageView $quavitec$bookflip$BookFlip$shadowLeft = null;
    @ScriptPrivate
    @SourceName("shadowRight")
    public ImageView $quavitec$bookflip$BookFlip$shadowRight = null;
    /**
     * Offsets derived from the page size in inizializeShadowMeasures as fractions of 1024, which
     * also feed shadowOffsetX and shadowOffsetY.
     */
    @ScriptPrivate
    @SourceName("finitureOffsetX")
    public int $quavitec$bookflip$BookFlip$finitureOffsetX = 0;
    @ScriptPrivate
    @SourceName("finitureOffsetY")
    public int $quavitec$bookflip$BookFlip$finitureOffsetY = 0;
    /**
     * Image view that checkShadows shows or hides depending on how many pages remain on the left;
     * goToFirstPage hides it before its flip starts.
     */
    @ScriptPrivate
    @SourceName("finitureLeft")
    public ImageView $quavitec$bookflip$BookFlip$finitureLeft = null;
    @ScriptPrivate
    @SourceName("finitureRight")
    public ImageView $quavitec$bookflip$BookFlip$finitureRight = null;
    /**
     * Point where the folded page's edge line crosses the fold line. updateCorner recomputes it
     * while showShadows is on, and it is null when the two lines are parallel. updateBL and
     * updateBR divide its y by pageMaxH to fade a shadow.
     */
    @ScriptPrivate
    @SourceName("intersectionThowSidePage")
    public Point2D $quavitec$bookflip$BookFlip$intersectionThowSidePage = null;
    /**
     * Location pseudo-variables of the script, filled once in the static block. __DIR__ prefixes
     * every default button image URL in applyDefaults$.
     */
    @Static
    @Def
    @ScriptPrivate
    @SourceName("__FILE__")
    public static String $__FILE__ = "";
    @Static
    @Def
    @ScriptPrivate
    @SourceName("__DIR__")
    public static String $__DIR__ = "";
    /**
     * Switch for the helper lines drawn by updateCorner; the static block sets it to false.
     */
    @Static
    @ScriptPrivate
    @SourceName("showLines")
    public static boolean $showLines = false;
    /**
     * Switch for shadow tracking, set to true in the static block. updateCorner computes the
     * intersection only when it is on, updateBL and updateBR fade shadows, keyframeaction calls
     * checkShadows, and checkShadows hides both shadows when it is off.
     */
    @Static
    @ScriptPrivate
    @SourceName("showShadows")
    public static boolean $showShadows = false;
    /**
     * Page width, shared by every BookFlip in the JVM because it is static. The static block sets
     * 400, and each create(...) call overwrites it, so building a second book changes the geometry
     * the first book uses from then on.
     */
    @Static
    @ScriptPrivate
    @SourceName("pageMaxW")
    public static int $pageMaxW = 0;
    @Static
    @ScriptPrivate
    @SourceName("pageMaxH")
    public static int $pageMaxH = 0;
    /**
     * Width of both pages side by side, pageMaxW * 2. The static block and create(...) assign it
     * explicitly; nothing binds it to pageMaxW, so setting pageMaxW alone leaves it stale.
     */
    @Static
    @ScriptPrivate
    @SourceName("bookMaxW")
    public static int $bookMaxW = 0;
    /**
     * Location made on the first call to loc$bookMaxW(). Once it exists, get$bookMaxW and
     * set$bookMaxW read and write it instead of the plain field.
     */
    @Static
    @ScriptPrivate
    @SourceName("bookMaxW")
    public static IntVariable loc$bookMaxW;
    @Static
    @ScriptPrivate
    @SourceName("bookMaxH")
    public static int $bookMaxH = 0;
    @Static
    @ScriptPrivate
    @SourceName("bookMaxH")
    public static IntVariable loc$bookMaxH;
    /**
     * Images queued by addImage for the create overload that takes no image sequence. It is
     * static, so every book built that way sees the same queue, and destroy empties it.
     */
    @Static
    @ScriptPrivate
    @SourceName("globalImages")
    public static SequenceVariable<Image> loc$globalImages = SequenceVariable.make(TypeInfo.getTypeInfo());
    /**
     * Lazily built init maps, one per class that this file builds slot by slot. Each GETMAP$
     * method fills its field on first use and returns the same array afterwards.
     */
    static short[] MAP$javafx$animation$KeyFrame;
    static short[] MAP$javafx$scene$image$Image;
    static short[] MAP$quavitec$bookflip$BookFlip$Grip;
    static short[] MAP$javafx$scene$image$ImageView;
    static short[] MAP$quavitec$bookflip$BookFlip;
    static short[] MAP$javafx$scene$shape$Polyline;
    static short[] MAP$javafx$geometry$Point2D;
    static short[] MAP$javafx$scene$transform$Translate;
    static short[] MAP$javafx$scene$shape$Line;
    static short[] MAP$javafx$animation$KeyValue;
    static short[] MAP$javafx$scene$paint$LinearGradient;
    static short[] MAP$javafx$scene$paint$Stop;
    static short[] MAP$javafx$scene$Group;
    static short[] MAP$javafx$scene$shape$Rectangle;
    static short[] MAP$javafx$scene$transform$Rotate;
    static short[] MAP$quavitec$bookflip$BookFlip$Page;

    static {
        // Runs once when the class loads. The order matters: bookMaxW and bookMaxH are derived
        // from pageMaxW and pageMaxH, so those two are set first. With 400 by 531 the book starts
        // 800 wide and 531 high, sizes that create(...) later replaces.
        try {
            // Looks up the script location from the class itself. A null result is replaced by an
            // empty string, because String.format in applyDefaults$ would otherwise print the word
            // null into each image URL.
            String fileName = PseudoVariables.get__FILE__(Class.forName("quavitec.bookflip.BookFlip"));
            BookFlip.set$__FILE__(fileName != null ? fileName : "");
            String dirName = PseudoVariables.get__DIR__(BookFlip.get$__FILE__());
            BookFlip.set$__DIR__(dirName != null ? dirName : "");
            BookFlip.set$showLines(false);
            BookFlip.set$showShadows(true);
            BookFlip.set$pageMaxW(400);
            BookFlip.set$pageMaxH(531);
            BookFlip.set$bookMaxW(BookFlip.get$pageMaxW() * 2);
            // The static locations are created lazily and may not exist yet; initialize() is
            // called only on those that do.
            if (loc$bookMaxW != null) {
                loc$bookMaxW.initialize();
            }
            BookFlip.set$bookMaxH(BookFlip.get$pageMaxH());
            if (loc$bookMaxH != null) {
                loc$bookMaxH.initialize();
            }
            if (loc$globalImages != null) {
                loc$globalImages.initialize();
            }
        } catch (Throwable ex) {
            // Any failure during static setup propagates unchecked through rethrow$, unwrapped.
            throw rethrow$(ex);
        }
    }

    /**
     * Appends an image to the static queue used by create(int, int, int, int, Color).
     */
    @Static
    @Public
    public static void addImage(final Image image) {
        // Setting at index size appends to the end: with three images already queued, the new one
        // lands at index 3.
        loc$globalImages().set(Sequences.size(loc$globalImages().getAsSequence()), image);
    }

    /**
     * Convenience overload that builds the book from the images queued so far with addImage, in
     * the order they were added.
     */
    @Static
    @Public
    public static BookFlip create(final int widthBook, final int heightBook, final int horizontalMargin, final int verticalMargin, final Color backgroundColor) {
        return BookFlip.create(widthBook, heightBook, horizontalMargin, verticalMargin, BookFlip.loc$globalImages().getAsSequence(), backgroundColor);
    }

    /**
     * Builds a book of widthBook by heightBook pixels, shifted by the margins, with one page per
     * image, and returns it with its Swing scene size and colour already set.
     */
    @Static
    @Public
    public static BookFlip create(final int widthBook, final int heightBook, final int horizontalMargin, final int verticalMargin, final Sequence<? extends Image> images, final Color backgroundColor) {
        images.incrementSharing();
        BookFlip book = null;
        // The static sizes go first because the defaults applied below and create() read them.
        // widthBook 800 gives pages 400 wide; an odd width such as 801 also gives 400, because of
        // integer division, so bookMaxW becomes 800 again.
        BookFlip.set$pageMaxW(widthBook / 2);
        BookFlip.set$pageMaxH(heightBook);
        BookFlip.set$bookMaxW(BookFlip.get$pageMaxW() * 2);
        BookFlip.set$bookMaxH(heightBook);
        // The boolean constructor skips initialization so that the loop below can fill each slot
        // itself: translateX, translateY and images come from the arguments, and every other slot
        // gets its default.
        final BookFlip newBook = new BookFlip(true);
        newBook.addTriggers$();
        final int count = newBook.count$();
        // The case numbers follow the order of offsets in GETMAP$quavitec$bookflip$BookFlip: 1 is
        // translateX, 2 translateY and 3 images. Every other slot falls to default and calls
        // applyDefaults$.
        final short[] opMap = BookFlip.GETMAP$quavitec$bookflip$BookFlip();
        // initialise each variable either from the given arguments or from its default
        for (int i = 0; i < count; ++i) {
            switch (opMap[i]) {
                case 1: {
                    newBook.set$translateX(horizontalMargin);
                    break;
                }
                case 2: {
                    newBook.set$translateY(verticalMargin);
                    break;
                }
                case 3: {
                    newBook.loc$images().setAsSequence(images);
                    break;
                }
                default:
                    newBook.applyDefaults$(i);
                    break;
            }
        }
        // complete$ ends initialization once every slot has a value. The swingScene values are set
        // only afterwards, so they replace whatever the JFXScene mixin applied as defaults.
        newBook.complete$();
        book = newBook;
        // The scene adds a margin on each side: bookMaxW 800 with horizontalMargin 20 gives a
        // scene 840 wide, and bookMaxH 531 with verticalMargin 10 gives 551.
        final int bookWidth = BookFlip.get$bookMaxW() + horizontalMargin * 2;
        if (book != null) {
            book.set$swingSceneWidth(bookWidth);
        }
        final int bookHeight = BookFlip.get$bookMaxH() + verticalMargin * 2;
        if (book != null) {
            book.set$swingSceneHeight(bookHeight);
        }
        if (book != null) {
            book.set$swingSceneColor(backgroundColor);
        }
        if (book != null) {
            // updatePageHolders clears every holder before filling it, so calling it here after
            // create() has built the holders gives the same layout again.
            book.updatePageHolders();
        }
        return book;
    }


    // Computes the folded page geometry for the given mouse position and updates
    // the transforms, clips and gradients of the back and front page holders.
    @ScriptPrivate
    public Node updateCorner(float bookBotCornerX, float bookBotCornerY, float bookTopCornerX, float bookTopCornerY,
            float mouseX, float mouseY, PageHolder backHolder, PageHolder frontHolder) {
        // All geometry is in book coordinates with y growing downwards. The turning corner is
        // (bookBotCornerX, bookBotCornerY) and the top of the same edge is (bookTopCornerX,
        // bookTopCornerY); holder-local values are formed later by subtracting adjX.
        int pageW = get$pageMaxW();
        int pageH = get$pageMaxH();
        // dx and dy run from the book corner to the mouse. updateBL and updateBR keep dx away from
        // zero, so dy / dx below stays finite.
        float dx = mouseX - bookBotCornerX;
        float dy = mouseY - bookBotCornerY;
        // The fold is the perpendicular bisector of the corner and the mouse. It crosses the
        // bottom edge at x0 = (dx² + dy²) / (2 dx) from the corner, which the sin and cos steps
        // compute. Example, right corner (800, 531) and mouse (500, 481): dx = -300, dy = -50, x0
        // = 92500 / -600 ≈ -154.2.
        double theta1 = Math.atan(dy / dx);
        float x0 = 0.0F;
        // theta1 is zero when the mouse is level with the corner: the fold is then vertical and
        // cuts the edge halfway, x0 = dx / 2, which also avoids dividing by sin(0).
        if (theta1 == 0.0) {
            x0 = dx / 2.0F;
        } else {
            float y0 = dy / 2.0F;
            double h0 = y0 / Math.sin(theta1);
            x0 = (float) (h0 / Math.cos(theta1));
        }
        // Keeps the bottom fold within one page width of the corner. The (int) cast truncates
        // before the comparison, so x0 = -400.7 with pageW 400 compares as 400 and is kept
        // unchanged.
        if (Math.abs((int) x0) > pageW) {
            x0 = Math.signum(x0) * pageW;
        }
        // bx0 = pageH / tan(pi/2 - theta1) = pageH * dy / dx, the fold's horizontal drift over the
        // page height, so mx0 is where the fold meets the top edge. In the example bx0 = 531 * 50
        // / 300 = 88.5 and mx0 ≈ -65.7, so the top fold point lies at x ≈ 734.3.
        double theta2 = 1.5707963267948966 - theta1;
        double bx0 = theta1 == 0.0 ? 0.0 : pageH / Math.tan(theta2);
        double mx0 = x0 + bx0;
        // mx0 is clamped only on the spine side: at most pageW for a left turn and at least -pageW
        // for a right turn. The other side is left free, so on a right turn mx0 can be positive
        // when the fold leaves through the outer edge rather than the top.
        if (get$quavitec$bookflip$BookFlip$inFlipLeft()) {
            if (mx0 > pageW) {
                mx0 = pageW;
            }
        } else if (mx0 < -pageW) {
            mx0 = -pageW;
        }
        float pageBotFoldX = bookBotCornerX + x0;
        float pageBotFoldY = bookBotCornerY;
        double pageTopFoldX = bookTopCornerX + mx0;
        float pageTopFoldY = bookTopCornerY;
        // theta3 is the slope angle of the fold and theta4 = pi - 2 theta3 is the rotation that
        // mirrors the page across it. In the example dx ≈ -88.5 and dy = 531, so theta3 = atan(-6)
        // ≈ -1.406 and theta4 ≈ 5.953 radians, which is -18.9 degrees after wrapping.
        dx = (float) (pageBotFoldX - pageTopFoldX);
        dy = pageBotFoldY - pageTopFoldY;
        double theta3 = Math.atan(dy / dx);
        double theta4 = 3.141592653589793 - 2.0 * theta3;
        // (ex, ey) is the mirrored stretch of top edge between the top fold point and the page
        // corner, and (ix, iy) is the mirrored page height; together they give the folded page's
        // top-left and bottom-left corners.
        double ex = -mx0 * Math.cos(theta4);
        double ey = -mx0 * Math.sin(theta4);
        double ix = pageH * Math.sin(theta4);
        double iy = pageH * Math.cos(theta4);
        double pageTLCornerX = pageTopFoldX - ex;
        double pageTLCornerY = pageTopFoldY + ey;
        // Mirroring puts the page's bottom corner exactly on the mouse whenever no clamp applied.
        // In the example TL ≈ (734.3 - 62.1, 0 - 21.3) = (672.2, -21.3) and BL ≈ (672.2 - 172.3,
        // -21.3 + 502.3) = (500, 481), the mouse position.
        double pageBLCornerX = pageTLCornerX + ix;
        double pageBLCornerY = pageTLCornerY + iy;
        if (get$showLines()) {
            // Line 3 follows the folded page edge, line 4 the fold itself.
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3).set$startX((float) pageBLCornerX);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3).set$startY((float) pageBLCornerY);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3).set$endX((float) pageTLCornerX);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(3).set$endY((float) pageTLCornerY);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4).set$startX(pageBotFoldX);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4).set$startY(pageBotFoldY);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4).set$endX((float) pageTopFoldX);
            }
            if (loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4) != null) {
                loc$quavitec$bookflip$BookFlip$lines().getAsSequence().get(4).set$endY(pageTopFoldY);
            }
        }
        // Coordinates are truncated to int because intersectionThowSegment works in integer
        // arithmetic; the point found feeds the shadow fading in updateBL and updateBR.
        if (get$showShadows()) {
            set$quavitec$bookflip$BookFlip$intersectionThowSidePage(intersectionThowSegment((int) pageBLCornerX,
                    (int) pageBLCornerY, (int) pageTLCornerX,
                    (int) pageTLCornerY, (int) pageBotFoldX,
                    (int) pageBotFoldY, (int) pageTopFoldX,
                    (int) pageTopFoldY));
        }
        // adjX is the pivot edge inside the back holder: its right edge (pageW) when a left page
        // turns, its left edge (0) when a right page turns. nudge widens the back clip by 2 pixels
        // past that edge, towards the holder's outside.
        int adjX = get$quavitec$bookflip$BookFlip$inFlipLeft() ? pageW : 0;
        int nudge = get$quavitec$bookflip$BookFlip$inFlipLeft() ? 2 : -2;

        // Move and rotate the back page onto the folded corner.
        SequenceVariable transformsVar = backHolder != null ? backHolder.loc$transforms()
                : SequenceVariable.make(TypeInfo.getTypeInfo(), (Sequence) TypeInfo.getTypeInfo().emptySequence);
        // Translate, then Rotate: the rotation turns the holder about its pivot corner (adjX,
        // pageH), and the translation moves that corner onto the computed bottom corner.
        // Right-turn example: translate (500 - 0, 481 - 531) = (500, -50) and angle =
        // -toDegrees(theta4) ≈ -341.1, the same turn as 18.9 degrees.
        ObjectArraySequence<Transform> transformSeq = new ObjectArraySequence(2, TypeInfo.getTypeInfo());
        Translate translate = new Translate(true);
        translate.addTriggers$();
        int translateCount = translate.count$();
        short[] translateMap = GETMAP$javafx$scene$transform$Translate();
        for (int i = 0; i < translateCount; i++) {
            // Cases 1 and 2 are Translate.x and Translate.y, in the order listed in
            // GETMAP$javafx$scene$transform$Translate.
            switch (translateMap[i]) {
                case 1:
                    {
                        translate.set$x((float) (pageBLCornerX - adjX));
                        break;
                    }
                case 2:
                    {
                        translate.set$y((float) (pageBLCornerY - pageH));
                        break;
                    }
                default:
                    translate.applyDefaults$(i);
                    break;
            }
        }
        translate.complete$();
        transformSeq.add(translate);
        Rotate rotate = new Rotate(true);
        rotate.addTriggers$();
        int rotateCount = rotate.count$();
        short[] rotateMap = GETMAP$javafx$scene$transform$Rotate();
        for (int i = 0; i < rotateCount; i++) {
            switch (rotateMap[i]) {
                case 1:
                    {
                        rotate.set$angle((float) Math.toDegrees(-theta4));
                        break;
                    }
                case 2:
                    {
                        rotate.set$pivotX(adjX);
                        break;
                    }
                case 3:
                    {
                        rotate.set$pivotY(pageH);
                        break;
                    }
                default:
                    rotate.applyDefaults$(i);
                    break;
            }
        }
        rotate.complete$();
        transformSeq.add(rotate);
        transformsVar.setAsSequence(transformSeq);

        // Clip the back page to the visible folded part.
        Polygon backClip = new Polygon(true);
        backClip.addTriggers$();
        int backClipCount = backClip.count$();
        int backClipPointsOffset = Polygon.VOFF$points;
        for (int i = 0; i < backClipCount; i++) {
            if (i == backClipPointsOffset) {
                SequenceVariable pointsVar = backClip.loc$points();
                // The clip is in holder-local coordinates: from the pivot edge plus nudge out to
                // the bottom fold at adjX - x0 and the top fold at adjX - mx0, the flap that has
                // turned over. Right-turn example: (-2, 531), (154.2, 531), (65.7, 0), (-2, 0).
                FloatArraySequence points = new FloatArraySequence(8);
                points.add(adjX + nudge);
                points.add(pageH);
                points.add(adjX - x0);
                points.add(pageH);
                points.add((float) (adjX - mx0));
                points.add(0.0F);
                points.add(adjX + nudge);
                points.add(0.0F);
                pointsVar.setAsSequence((Sequence) points);
            } else {
                backClip.applyDefaults$(i);
            }
        }
        backClip.complete$();
        if (backHolder != null) {
            backHolder.set$clip(backClip);
        }

        // Place the shading gradient of the back page.
        double y1 = (pageH - pageBLCornerY) / 2.0;
        // y1 is half the distance from the folded bottom corner up to the page bottom. While that
        // corner is still above the bottom (y1 >= 0) the shade starts where that height meets the
        // fold. Example: BL y 481 gives y1 = 25, x1 = 25 * tan(theta2) = 25 * 6 = 150, start (150,
        // 506) and end (adjX, pageH) = (0, 531).
        if (y1 >= 0.0) {
            double x1 = y1 == 0.0 ? -x0 : y1 * Math.tan(theta2);
            double intPointX = adjX + x1;
            double intPointY = pageH - y1;
            if (backHolder != null) {
                backHolder.set$gx1((float) intPointX);
            }
            if (backHolder != null) {
                backHolder.set$gy1((float) intPointY);
            }
            if (backHolder != null) {
                backHolder.set$gx2(adjX);
            }
            if (backHolder != null) {
                backHolder.set$gy2(pageH);
            }
            // Keeps the shade's start inside the page: gx1 at least 0.1 and gy1 at most pageH -
            // 0.1.
            if ((backHolder != null ? backHolder.get$gx1() : 0.0F) < 0.1F && backHolder != null) {
                backHolder.set$gx1(0.1F);
            }
            if ((backHolder != null ? backHolder.get$gy1() : 0.0F) > pageH - 0.1F && backHolder != null) {
                backHolder.set$gy1(pageH - 0.1F);
            }
        } else {
            // The corner was dragged below the page: the top corner's offset from bookTopCorner
            // gives theta5, and the shade starts at x adjX - mx0 - mx1, y = y2 / sin(theta6), and
            // ends at (adjX, 0) on the top edge.
            dx = (float) (pageTLCornerX - bookTopCornerX);
            dy = (float) (pageTLCornerY - bookTopCornerY);
            double y2 = pageTLCornerY / 2.0;
            double theta5 = Math.atan(-dy / dx);
            double theta6 = 1.5707963267948966 - theta5;
            double mx1 = y2 / Math.tan(theta6);
            if (backHolder != null) {
                backHolder.set$gx1((float) (adjX - mx0 - mx1));
            }
            float gradientY = (float) (y2 / Math.sin(theta6));
            if (backHolder != null) {
                backHolder.set$gy1(gradientY);
            }
            if (backHolder != null) {
                backHolder.set$gx2(adjX);
            }
            if (backHolder != null) {
                backHolder.set$gy2(0.0F);
            }
        }
        // The four values alone do not change the paint; updateGradient builds a new
        // LinearGradient from them, and the shade rectangle's bound fill picks it up.
        if (backHolder != null) {
            backHolder.updateGradient();
        }

        // Clip the front page to the part that is not folded over.
        if (get$quavitec$bookflip$BookFlip$inFlipLeft()) {
            // Left turn: the front page is holder 2, the left page of the spread, kept from the
            // fold (x0 at the bottom, mx0 at the top) to the spine at pageW.
            Polygon frontClip = new Polygon(true);
            frontClip.addTriggers$();
            int frontClipCount = frontClip.count$();
            int frontClipPointsOffset = Polygon.VOFF$points;
            for (int i = 0; i < frontClipCount; i++) {
                if (i == frontClipPointsOffset) {
                    SequenceVariable pointsVar = frontClip.loc$points();
                    FloatArraySequence points = new FloatArraySequence(8);
                    points.add(pageW);
                    points.add(0.0F);
                    points.add(pageW);
                    points.add(pageH);
                    points.add(x0);
                    points.add(pageH);
                    points.add((float) mx0);
                    points.add(0.0F);
                    pointsVar.setAsSequence((Sequence) points);
                } else {
                    frontClip.applyDefaults$(i);
                }
            }
            frontClip.complete$();
            return frontHolder != null ? frontHolder.set$clip(frontClip) : null;
        }
        // Right turn: the front page is holder 3, which is shifted by pageW, so local x = book x -
        // pageW. The visible part runs from the spine at 0 to the fold: pageW + mx0 at the top and
        // pageW + x0 at the bottom. Example: (0, 0), (334.3, 0), (245.8, 531), (0, 531).
        Polygon frontClip = new Polygon(true);
        frontClip.addTriggers$();
        int frontClipCount = frontClip.count$();
        int frontClipPointsOffset = Polygon.VOFF$points;
        for (int i = 0; i < frontClipCount; i++) {
            if (i == frontClipPointsOffset) {
                SequenceVariable pointsVar = frontClip.loc$points();
                FloatArraySequence points = new FloatArraySequence(8);
                points.add(0.0F);
                points.add(0.0F);
                points.add((float) (pageW + mx0));
                points.add(0.0F);
                points.add(pageW + x0);
                points.add(pageH);
                points.add(0.0F);
                points.add(pageH);
                pointsVar.setAsSequence((Sequence) points);
            } else {
                frontClip.applyDefaults$(i);
            }
        }
        frontClip.complete$();
        // Returns the clip node, or null when frontHolder is null; updateBL and updateBR ignore
        // the result.
        return frontHolder != null ? frontHolder.set$clip(frontClip) : null;
    }

    // Turns the bottom-left corner towards (x, y).
    @ScriptPrivate
    public void updateBL(float x, float y) {
        // The left page turns about book x = 0, with bottom corner (0, bookMaxH) and top corner
        // (0, 0).
        int bookBotCornerX = 0;
        int bookBotCornerY = get$bookMaxH();
        int bookTopCornerX = 0;
        int bookTopCornerY = 0;
        float curX = x;
        float curY = y;
        // An x at or left of the book's left edge becomes 1, so dx stays positive and non-zero and
        // dy / dx in updateCorner is finite.
        if (curX <= bookBotCornerX) {
            curX = bookBotCornerX + 1;
        }
        // Holder 1, the back of the page being turned, folds over holder 2, the left page of the
        // spread.
        updateCorner(bookBotCornerX, bookBotCornerY, bookTopCornerX, bookTopCornerY, curX, curY,
                loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1),
                loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(2));
        // Fades the left shadow only while turning from startIndex 2, the turn that reaches 0,
        // where checkShadows then sets the shadow to opacity 0. An intersection y of 265 with
        // pageMaxH 531 gives opacity ≈ 0.5; a missing point, or one outside 0 to pageMaxH + 1,
        // gives 0.
        if (get$showShadows() && get$quavitec$bookflip$BookFlip$startIndex() == 2) {
            float opac = 0.0F;
            if (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    && (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) >= 0.0F
                    && (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) <= get$pageMaxH() + 1) {
                opac = (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                        ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) / get$pageMaxH();
            }
            ImageView shadow = get$quavitec$bookflip$BookFlip$shadowLeft();
            if (shadow != null) {
                shadow.set$opacity(opac);
            }
        }
    }

    // Turns the bottom-right corner towards (x, y).
    @ScriptPrivate
    public void updateBR(float x, float y) {
        // The right page turns about the book's right edge: bottom corner (bookMaxW, bookMaxH),
        // top corner (bookMaxW, 0).
        int bookBotCornerX = get$bookMaxW();
        int bookBotCornerY = get$bookMaxH();
        int bookTopCornerX = get$bookMaxW();
        int bookTopCornerY = 0;
        float curX = x;
        float curY = y;
        // An x at or beyond the right edge becomes bookMaxW - 1, which is 799 for an 800-wide
        // book, so dx stays negative and non-zero.
        if (curX >= bookBotCornerX) {
            curX = bookBotCornerX - 1;
        }
        // Holder 4, the back of the page being turned, folds over holder 3, the right page of the
        // spread.
        updateCorner(bookBotCornerX, bookBotCornerY, bookTopCornerX, bookTopCornerY, curX, curY,
                loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4),
                loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(3));
        // Fades the right shadow only while turning from startIndex pages size minus 4, the turn
        // that reaches the last spread, where checkShadows then sets that shadow to 0. With 10
        // pages this is the turn from 6 to 8.
        if (get$showShadows() && get$quavitec$bookflip$BookFlip$startIndex()
                == Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 4) {
            float opac = 0.0F;
            if (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    && (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) >= 0.0F
                    && (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                    ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) <= get$pageMaxH() + 1) {
                opac = (get$quavitec$bookflip$BookFlip$intersectionThowSidePage() != null
                        ? get$quavitec$bookflip$BookFlip$intersectionThowSidePage().get$y() : 0.0F) / get$pageMaxH();
            }
            ImageView shadow = get$quavitec$bookflip$BookFlip$shadowRight();
            if (shadow != null) {
                shadow.set$opacity(opac);
            }
        }
    }

    /**
     * Forced turn by default: the page is carried over to the other side whatever its current
     * position.
     */
    @ScriptPrivate
    public void animateFlip(float curX, float curY) {
        animateFlip(curX, curY, true);
    }

    /**
     * Animates the page corner from (curX, curY) to the final corner position.
     * Speed 1 follows a released drag, speed 2 a forced flip, speed 3 the slide-show playback.
     */
    @Public
    public void animateFlip(float curX, float curY, boolean forceToNext) {
        // Sets up one Timeline that moves the turning corner from the given point to a bottom
        // corner of the book, and runs keyframeaction when it arrives.
        BookFlip receiver = this;
        Function0<Void> keyframeaction = null;
        Function0<Void> sleepPlay = null;
        int requiredSpeed = 0;
        // The values read by the anonymous Function0 objects live in IntVariable and FloatVariable
        // locations, so the inner classes can capture them as final references while this method
        // still changes them.
        IntVariable endY = IntVariable.make();
        IntVariable endX = IntVariable.make();
        FloatVariable startY = FloatVariable.make();
        FloatVariable startX = FloatVariable.make();
        FloatVariable curXLocal = FloatVariable.make();
        // Buttons and grips stay disabled until keyframeaction calls enableAllButtons at the end
        // of the turn; during playback that happens only after the last page.
        disableAllButtons();
        curXLocal.setAsFloat(curX);
        startX.setAsFloat(curX);
        startY.setAsFloat(curY);
        endX.setAsInt(0);
        endY.setAsInt(0);
        // A released drag (forceToNext false) keeps speed 1 and lands on whichever side of the
        // spine it was let go; a forced turn picks speed 3 during playback and speed 2 otherwise.
        requiredSpeed = 1;
        if (forceToNext) {
            if (get$quavitec$bookflip$BookFlip$playAnimation()) {
                requiredSpeed = 3;
            } else {
                requiredSpeed = 2;
            }
            // A forced turn starts the animation half a page higher: with pageMaxH 531, startY
            // drops by 265 because of integer division, so the corner first lifts before falling
            // to the bottom.
            startY.setAsFloat(startY.getAsFloat() - get$pageMaxH() / 2);
            // push the corner just past the spine so the flip completes on the other side
            if (get$quavitec$bookflip$BookFlip$inFlipLeft()) {
                curXLocal.setAsFloat(get$pageMaxW() + 1);
            } else {
                curXLocal.setAsFloat(get$pageMaxW() - 1);
            }
        }
        // The end point is a bottom corner of the book: x 0, meaning the page ends on the left,
        // when curXLocal is left of the spine, otherwise bookMaxW. With pageMaxW 400 a release at
        // x 350 ends at 0, and a release at x 450 ends at 800.
        endX.set(curXLocal.getAsFloat() < get$pageMaxW() ? 0 : get$bookMaxW());
        endY.set(get$bookMaxH());
        // Sleeps 500 ms on the thread that runs it; only the playback timeline's sleep frame uses
        // it.
        sleepPlay = new Function0<Void>() {
            @com.sun.javafx.runtime.annotation.Package
            public void lambda() {
                try {
                    Thread.sleep(500L);
                } catch (Throwable undeclared) {
                    throw rethrow$(undeclared);
                }
            }

            public Void invoke_2() {
                lambda();
                return null;
            }

            public Object invoke() {
                return invoke_2();
            }

            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        // Runs once when the flip's timeline reaches its action frame; it commits or drops the
        // turn and resets the per-turn state.
        keyframeaction = new Function0<Void>() {
            @com.sun.javafx.runtime.annotation.Package
            public void lambda() {
                int curIndex = 0;
                // curIndex remembers startIndex before the change, so the holders are reassigned
                // only when the spread really changed.
                curIndex = BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex();
                // A left turn counts only when the final x lies right of the spine, and a right
                // turn only when it lies left; otherwise the page fell back and startIndex stays.
                // Left turns subtract 2 with a floor of 0; right turns add 2 with a cap of pages
                // size minus 2, so with 10 pages 8 + 2 stays 8.
                if (BookFlip.this.get$quavitec$bookflip$BookFlip$inFlipLeft()
                        && curXLocal.getAsFloat() > BookFlip.get$pageMaxW()) {
                    BookFlip.this.set$quavitec$bookflip$BookFlip$startIndex(BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()
                            - 2);
                    if (BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex() < 0) {
                        BookFlip.this.set$quavitec$bookflip$BookFlip$startIndex(0);
                    }
                } else if (BookFlip.this.get$quavitec$bookflip$BookFlip$inFlipRight()
                        && curXLocal.getAsFloat() < BookFlip.get$pageMaxW()) {
                    BookFlip.this.set$quavitec$bookflip$BookFlip$startIndex(BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()
                            + 2);
                    if (BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()
                            > Sequences.size(BookFlip.this.loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2) {
                        BookFlip.this.set$quavitec$bookflip$BookFlip$startIndex(Sequences.size(BookFlip.this.loc$quavitec$bookflip$BookFlip$pages()
                                .getAsSequence()) - 2);
                    }
                }
                if (curIndex != BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()) {
                    BookFlip.this.updatePageHolders();
                }
                // Both flags are cleared here, so any later change to currentCornerX or
                // currentCornerY moves no page until a grip is entered again.
                BookFlip.this.set$quavitec$bookflip$BookFlip$inFlipLeft(false);
                BookFlip.this.set$quavitec$bookflip$BookFlip$inFlipRight(false);
                if (BookFlip.this.get$quavitec$bookflip$BookFlip$lineGroup() != null) {
                    BookFlip.this.get$quavitec$bookflip$BookFlip$lineGroup().set$visible(false);
                }
                if (BookFlip.get$showShadows()) {
                    BookFlip.this.checkShadows();
                }
                // Playback stops on the last spread; the test uses the already updated startIndex,
                // so the turn that reaches it is the last one chained.
                if (BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()
                        >= Sequences.size(BookFlip.this.loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2) {
                    BookFlip.this.set$quavitec$bookflip$BookFlip$playAnimation(false);
                }
                // during playback chain straight into the next flip
                if (BookFlip.this.get$quavitec$bookflip$BookFlip$playAnimation()) {
                    // Starts the next right turn the same way goToLastPage does: gripBR's entered
                    // marks the turn and shows holder 4, updateBR bends the corner 5 pixels in
                    // from the bottom-right, and animateFlip with forceToNext true picks the
                    // two-second playback timeline.
                    Function0<Void> enteredAction = BookFlip.this.get$quavitec$bookflip$BookFlip$gripBR() != null
                            ? BookFlip.this.get$quavitec$bookflip$BookFlip$gripBR().get$entered() : null;
                    if (enteredAction != null) {
                        enteredAction.invoke();
                    }
                    BookFlip.this.updateBR(BookFlip.get$pageMaxW() * 2 - 5, BookFlip.get$pageMaxH() - 5);
                    BookFlip.this.animateFlip(BookFlip.get$pageMaxW() * 2 - 5, BookFlip.get$pageMaxH() - 5, true);
                } else {
                    // Only when not chaining: grips and buttons come back according to the new
                    // startIndex.
                    BookFlip.this.enableAllButtons();
                }
            }

            public Void invoke_2() {
                lambda();
                return null;
            }

            public Object invoke() {
                return invoke_2();
            }
        };
        // All three speeds build the same timeline shape: a frame at 0 that sets currentCornerX
        // and currentCornerY to the start, an ease-out frame to the end corner, and an action
        // frame 1 ms later that runs keyframeaction. Speed 1 ends at 400 ms.
        if (requiredSpeed == 1) {
            Timeline timeline = new Timeline(true);
            timeline.addTriggers$();
            int timelineCount = timeline.count$();
            int keyFramesOffset = Timeline.VOFF$keyFrames;
            // Only the keyFrames slot is filled here; every other Timeline slot gets its default.
            for (int timelineSlot = 0; timelineSlot < timelineCount; timelineSlot++) {
                if (timelineSlot == keyFramesOffset) {
                    SequenceVariable keyFramesVar = timeline.loc$keyFrames();
                    ObjectArraySequence<KeyFrame> keyFrames = new ObjectArraySequence(3, TypeInfo.getTypeInfo());
                    KeyFrame startFrame = new KeyFrame(true);
                    startFrame.addTriggers$();
                    int startFrameCount = startFrame.count$();
                    short[] startFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int startFrameSlot = 0; startFrameSlot < startFrameCount; startFrameSlot++) {
                        // Cases follow GETMAP$javafx$animation$KeyFrame: 1 is time and 2 is
                        // values.
                        switch (startFrameMap[startFrameSlot]) {
                            case 1:
                                {
                                    startFrame.set$time(Duration.valueOf(0.0F));
                                    break;
                                }
                            case 2:
                                {
                                    SequenceVariable startValuesVar = startFrame.loc$values();
                                    ObjectArraySequence<KeyValue> startValues = new ObjectArraySequence(2,
                                            TypeInfo.getTypeInfo());
                                    KeyValue startXValue = new KeyValue(true);
                                    startXValue.addTriggers$();
                                    int startXCount = startXValue.count$();
                                    short[] startXMap = GETMAP$javafx$animation$KeyValue();
                                    for (int startXSlot = 0; startXSlot < startXCount; startXSlot++) {
                                        switch (startXMap[startXSlot]) {
                                            case 1:
                                                {
                                                    // The KeyValue holds a function that returns the
                                                    // captured start x rather than a plain number.
                                                    startXValue.set$value(new Function0<Float>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public float lambda() {
                                                            return startX.getAsFloat();
                                                        }

                                                        public Float invoke() {
                                                            return lambda();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    // Pointer.make on the currentCornerX location lets
                                                    // the timeline write it, and every write fires the
                                                    // change listener that addTriggers$ registered.
                                                    startXValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerX()));
                                                    break;
                                                }
                                            default:
                                                startXValue.applyDefaults$(startXSlot);
                                                break;
                                        }
                                    }
                                    startXValue.complete$();
                                    startValues.add(startXValue);
                                    KeyValue startYValue = new KeyValue(true);
                                    startYValue.addTriggers$();
                                    int startYCount = startYValue.count$();
                                    short[] startYMap = GETMAP$javafx$animation$KeyValue();
                                    for (int startYSlot = 0; startYSlot < startYCount; startYSlot++) {
                                        switch (startYMap[startYSlot]) {
                                            case 1:
                                                {
                                                    startYValue.set$value(new Function0<Float>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public float lambda() {
                                                            return startY.getAsFloat();
                                                        }

                                                        public Float invoke() {
                                                            return lambda();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    startYValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerY()));
                                                    break;
                                                }
                                            default:
                                                startYValue.applyDefaults$(startYSlot);
                                                break;
                                        }
                                    }
                                    startYValue.complete$();
                                    startValues.add(startYValue);
                                    startValuesVar.setAsSequence(startValues);
                                    break;
                                }
                            default:
                                startFrame.applyDefaults$(startFrameSlot);
                                break;
                        }
                    }
                    startFrame.complete$();
                    keyFrames.add(startFrame);
                    KeyFrame endFrame = new KeyFrame(true);
                    endFrame.addTriggers$();
                    int endFrameCount = endFrame.count$();
                    short[] endFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int endFrameSlot = 0; endFrameSlot < endFrameCount; endFrameSlot++) {
                        switch (endFrameMap[endFrameSlot]) {
                            case 1:
                                {
                                    // 400 ms for a released drag.
                                    endFrame.set$time(Duration.valueOf(400.0F));
                                    break;
                                }
                            case 2:
                                {
                                    SequenceVariable endValuesVar = endFrame.loc$values();
                                    ObjectArraySequence<KeyValue> endValues = new ObjectArraySequence(2,
                                            TypeInfo.getTypeInfo());
                                    KeyValue endXValue = new KeyValue(true);
                                    endXValue.addTriggers$();
                                    int endXCount = endXValue.count$();
                                    short[] endXMap = GETMAP$javafx$animation$KeyValue();
                                    for (int endXSlot = 0; endXSlot < endXCount; endXSlot++) {
                                        switch (endXMap[endXSlot]) {
                                            case 1:
                                                {
                                                    endXValue.set$value(new Function0<Integer>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public int lambda() {
                                                            return endX.getAsInt();
                                                        }

                                                        public Integer invoke_3() {
                                                            return lambda();
                                                        }

                                                        public Object invoke() {
                                                            return invoke_3();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    endXValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerX()));
                                                    break;
                                                }
                                            case 3:
                                                {
                                                    // Ease-out for the approach to the end corner; the
                                                    // start frame sets no interpolator.
                                                    endXValue.set$interpolate(Interpolator.get$EASEOUT());
                                                    break;
                                                }
                                            default:
                                                endXValue.applyDefaults$(endXSlot);
                                                break;
                                        }
                                    }
                                    endXValue.complete$();
                                    endValues.add(endXValue);
                                    KeyValue endYValue = new KeyValue(true);
                                    endYValue.addTriggers$();
                                    int endYCount = endYValue.count$();
                                    short[] endYMap = GETMAP$javafx$animation$KeyValue();
                                    for (int endYSlot = 0; endYSlot < endYCount; endYSlot++) {
                                        switch (endYMap[endYSlot]) {
                                            case 1:
                                                {
                                                    endYValue.set$value(new Function0<Integer>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public int lambda() {
                                                            return endY.getAsInt();
                                                        }

                                                        public Integer invoke_3() {
                                                            return lambda();
                                                        }

                                                        public Object invoke() {
                                                            return invoke_3();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    endYValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerY()));
                                                    break;
                                                }
                                            case 3:
                                                {
                                                    endYValue.set$interpolate(Interpolator.get$EASEOUT());
                                                    break;
                                                }
                                            default:
                                                endYValue.applyDefaults$(endYSlot);
                                                break;
                                        }
                                    }
                                    endYValue.complete$();
                                    endValues.add(endYValue);
                                    endValuesVar.setAsSequence(endValues);
                                    break;
                                }
                            default:
                                endFrame.applyDefaults$(endFrameSlot);
                                break;
                        }
                    }
                    endFrame.complete$();
                    keyFrames.add(endFrame);
                    KeyFrame actionFrame = new KeyFrame(true);
                    actionFrame.addTriggers$();
                    int actionFrameCount = actionFrame.count$();
                    short[] actionFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int actionFrameSlot = 0; actionFrameSlot < actionFrameCount; actionFrameSlot++) {
                        switch (actionFrameMap[actionFrameSlot]) {
                            case 1:
                                {
                                    // One millisecond after the end frame, so the corner has
                                    // reached its end position before the turn is committed.
                                    actionFrame.set$time(Duration.valueOf(401.0F));
                                    break;
                                }
                            // Case 3 is KeyFrame.action; the values slot is left to its default in
                            // this frame.
                            case 3:
                                {
                                    actionFrame.set$action(keyframeaction);
                                    break;
                                }
                            default:
                                actionFrame.applyDefaults$(actionFrameSlot);
                                break;
                        }
                    }
                    actionFrame.complete$();
                    keyFrames.add(actionFrame);
                    keyFramesVar.setAsSequence(keyFrames);
                } else {
                    timeline.applyDefaults$(timelineSlot);
                }
            }
            timeline.complete$();
            timeline.play();
        } else if (requiredSpeed == 2) {
            // Speed 2: the same three frames as speed 1, with the end frame at 1000 ms and the
            // action at 1001 ms.
            Timeline timeline = new Timeline(true);
            timeline.addTriggers$();
            int timelineCount = timeline.count$();
            int keyFramesOffset = Timeline.VOFF$keyFrames;
            for (int timelineSlot = 0; timelineSlot < timelineCount; timelineSlot++) {
                if (timelineSlot == keyFramesOffset) {
                    SequenceVariable keyFramesVar = timeline.loc$keyFrames();
                    ObjectArraySequence<KeyFrame> keyFrames = new ObjectArraySequence(3, TypeInfo.getTypeInfo());
                    KeyFrame startFrame = new KeyFrame(true);
                    startFrame.addTriggers$();
                    int startFrameCount = startFrame.count$();
                    short[] startFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int startFrameSlot = 0; startFrameSlot < startFrameCount; startFrameSlot++) {
                        switch (startFrameMap[startFrameSlot]) {
                            case 1:
                                {
                                    startFrame.set$time(Duration.valueOf(0.0F));
                                    break;
                                }
                            case 2:
                                {
                                    SequenceVariable startValuesVar = startFrame.loc$values();
                                    ObjectArraySequence<KeyValue> startValues = new ObjectArraySequence(2,
                                            TypeInfo.getTypeInfo());
                                    KeyValue startXValue = new KeyValue(true);
                                    startXValue.addTriggers$();
                                    int startXCount = startXValue.count$();
                                    short[] startXMap = GETMAP$javafx$animation$KeyValue();
                                    for (int startXSlot = 0; startXSlot < startXCount; startXSlot++) {
                                        switch (startXMap[startXSlot]) {
                                            case 1:
                                                {
                                                    startXValue.set$value(new Function0<Float>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public float lambda() {
                                                            return startX.getAsFloat();
                                                        }

                                                        public Float invoke() {
                                                            return lambda();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    startXValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerX()));
                                                    break;
                                                }
                                            default:
                                                startXValue.applyDefaults$(startXSlot);
                                                break;
                                        }
                                    }
                                    startXValue.complete$();
                                    startValues.add(startXValue);
                                    KeyValue startYValue = new KeyValue(true);
                                    startYValue.addTriggers$();
                                    int startYCount = startYValue.count$();
                                    short[] startYMap = GETMAP$javafx$animation$KeyValue();
                                    for (int startYSlot = 0; startYSlot < startYCount; startYSlot++) {
                                        switch (startYMap[startYSlot]) {
                                            case 1:
                                                {
                                                    startYValue.set$value(new Function0<Float>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public float lambda() {
                                                            return startY.getAsFloat();
                                                        }

                                                        public Float invoke() {
                                                            return lambda();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    startYValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerY()));
                                                    break;
                                                }
                                            default:
                                                startYValue.applyDefaults$(startYSlot);
                                                break;
                                        }
                                    }
                                    startYValue.complete$();
                                    startValues.add(startYValue);
                                    startValuesVar.setAsSequence(startValues);
                                    break;
                                }
                            default:
                                startFrame.applyDefaults$(startFrameSlot);
                                break;
                        }
                    }
                    startFrame.complete$();
                    keyFrames.add(startFrame);
                    KeyFrame endFrame = new KeyFrame(true);
                    endFrame.addTriggers$();
                    int endFrameCount = endFrame.count$();
                    short[] endFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int endFrameSlot = 0; endFrameSlot < endFrameCount; endFrameSlot++) {
                        switch (endFrameMap[endFrameSlot]) {
                            case 1:
                                {
                                    // One second for a forced turn started by a click or by a
                                    // navigation call.
                                    endFrame.set$time(Duration.valueOf(1000.0F));
                                    break;
                                }
                            case 2:
                                {
                                    SequenceVariable endValuesVar = endFrame.loc$values();
                                    ObjectArraySequence<KeyValue> endValues = new ObjectArraySequence(2,
                                            TypeInfo.getTypeInfo());
                                    KeyValue endXValue = new KeyValue(true);
                                    endXValue.addTriggers$();
                                    int endXCount = endXValue.count$();
                                    short[] endXMap = GETMAP$javafx$animation$KeyValue();
                                    for (int endXSlot = 0; endXSlot < endXCount; endXSlot++) {
                                        switch (endXMap[endXSlot]) {
                                            case 1:
                                                {
                                                    endXValue.set$value(new Function0<Integer>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public int lambda() {
                                                            return endX.getAsInt();
                                                        }

                                                        public Integer invoke_3() {
                                                            return lambda();
                                                        }

                                                        public Object invoke() {
                                                            return invoke_3();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    endXValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerX()));
                                                    break;
                                                }
                                            case 3:
                                                {
                                                    endXValue.set$interpolate(Interpolator.get$EASEOUT());
                                                    break;
                                                }
                                            default:
                                                endXValue.applyDefaults$(endXSlot);
                                                break;
                                        }
                                    }
                                    endXValue.complete$();
                                    endValues.add(endXValue);
                                    KeyValue endYValue = new KeyValue(true);
                                    endYValue.addTriggers$();
                                    int endYCount = endYValue.count$();
                                    short[] endYMap = GETMAP$javafx$animation$KeyValue();
                                    for (int endYSlot = 0; endYSlot < endYCount; endYSlot++) {
                                        switch (endYMap[endYSlot]) {
                                            case 1:
                                                {
                                                    endYValue.set$value(new Function0<Integer>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public int lambda() {
                                                            return endY.getAsInt();
                                                        }

                                                        public Integer invoke_3() {
                                                            return lambda();
                                                        }

                                                        public Object invoke() {
                                                            return invoke_3();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    endYValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerY()));
                                                    break;
                                                }
                                            case 3:
                                                {
                                                    endYValue.set$interpolate(Interpolator.get$EASEOUT());
                                                    break;
                                                }
                                            default:
                                                endYValue.applyDefaults$(endYSlot);
                                                break;
                                        }
                                    }
                                    endYValue.complete$();
                                    endValues.add(endYValue);
                                    endValuesVar.setAsSequence(endValues);
                                    break;
                                }
                            default:
                                endFrame.applyDefaults$(endFrameSlot);
                                break;
                        }
                    }
                    endFrame.complete$();
                    keyFrames.add(endFrame);
                    KeyFrame actionFrame = new KeyFrame(true);
                    actionFrame.addTriggers$();
                    int actionFrameCount = actionFrame.count$();
                    short[] actionFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int actionFrameSlot = 0; actionFrameSlot < actionFrameCount; actionFrameSlot++) {
                        switch (actionFrameMap[actionFrameSlot]) {
                            case 1:
                                {
                                    actionFrame.set$time(Duration.valueOf(1001.0F));
                                    break;
                                }
                            case 3:
                                {
                                    actionFrame.set$action(keyframeaction);
                                    break;
                                }
                            default:
                                actionFrame.applyDefaults$(actionFrameSlot);
                                break;
                        }
                    }
                    actionFrame.complete$();
                    keyFrames.add(actionFrame);
                    keyFramesVar.setAsSequence(keyFrames);
                } else {
                    timeline.applyDefaults$(timelineSlot);
                }
            }
            timeline.complete$();
            timeline.play();
        } else if (requiredSpeed == 3) {
            // Speed 3, used during playback: the same frames again, the end frame at 2000 ms and
            // an extra frame that runs sleepPlay.
            Timeline timeline = new Timeline(true);
            timeline.addTriggers$();
            int timelineCount = timeline.count$();
            int keyFramesOffset = Timeline.VOFF$keyFrames;
            for (int timelineSlot = 0; timelineSlot < timelineCount; timelineSlot++) {
                if (timelineSlot == keyFramesOffset) {
                    SequenceVariable keyFramesVar = timeline.loc$keyFrames();
                    // Room for four frames: start, end, sleep and action.
                    ObjectArraySequence<KeyFrame> keyFrames = new ObjectArraySequence(4, TypeInfo.getTypeInfo());
                    KeyFrame startFrame = new KeyFrame(true);
                    startFrame.addTriggers$();
                    int startFrameCount = startFrame.count$();
                    short[] startFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int startFrameSlot = 0; startFrameSlot < startFrameCount; startFrameSlot++) {
                        switch (startFrameMap[startFrameSlot]) {
                            case 1:
                                {
                                    startFrame.set$time(Duration.valueOf(0.0F));
                                    break;
                                }
                            case 2:
                                {
                                    SequenceVariable startValuesVar = startFrame.loc$values();
                                    ObjectArraySequence<KeyValue> startValues = new ObjectArraySequence(2,
                                            TypeInfo.getTypeInfo());
                                    KeyValue startXValue = new KeyValue(true);
                                    startXValue.addTriggers$();
                                    int startXCount = startXValue.count$();
                                    short[] startXMap = GETMAP$javafx$animation$KeyValue();
                                    for (int startXSlot = 0; startXSlot < startXCount; startXSlot++) {
                                        switch (startXMap[startXSlot]) {
                                            case 1:
                                                {
                                                    startXValue.set$value(new Function0<Float>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public float lambda() {
                                                            return startX.getAsFloat();
                                                        }

                                                        public Float invoke() {
                                                            return lambda();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    startXValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerX()));
                                                    break;
                                                }
                                            default:
                                                startXValue.applyDefaults$(startXSlot);
                                                break;
                                        }
                                    }
                                    startXValue.complete$();
                                    startValues.add(startXValue);
                                    KeyValue startYValue = new KeyValue(true);
                                    startYValue.addTriggers$();
                                    int startYCount = startYValue.count$();
                                    short[] startYMap = GETMAP$javafx$animation$KeyValue();
                                    for (int startYSlot = 0; startYSlot < startYCount; startYSlot++) {
                                        switch (startYMap[startYSlot]) {
                                            case 1:
                                                {
                                                    startYValue.set$value(new Function0<Float>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public float lambda() {
                                                            return startY.getAsFloat();
                                                        }

                                                        public Float invoke() {
                                                            return lambda();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    startYValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerY()));
                                                    break;
                                                }
                                            default:
                                                startYValue.applyDefaults$(startYSlot);
                                                break;
                                        }
                                    }
                                    startYValue.complete$();
                                    startValues.add(startYValue);
                                    startValuesVar.setAsSequence(startValues);
                                    break;
                                }
                            default:
                                startFrame.applyDefaults$(startFrameSlot);
                                break;
                        }
                    }
                    startFrame.complete$();
                    keyFrames.add(startFrame);
                    KeyFrame endFrame = new KeyFrame(true);
                    endFrame.addTriggers$();
                    int endFrameCount = endFrame.count$();
                    short[] endFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int endFrameSlot = 0; endFrameSlot < endFrameCount; endFrameSlot++) {
                        switch (endFrameMap[endFrameSlot]) {
                            case 1:
                                {
                                    // Two seconds per page during playback.
                                    endFrame.set$time(Duration.valueOf(2000.0F));
                                    break;
                                }
                            case 2:
                                {
                                    SequenceVariable endValuesVar = endFrame.loc$values();
                                    ObjectArraySequence<KeyValue> endValues = new ObjectArraySequence(2,
                                            TypeInfo.getTypeInfo());
                                    KeyValue endXValue = new KeyValue(true);
                                    endXValue.addTriggers$();
                                    int endXCount = endXValue.count$();
                                    short[] endXMap = GETMAP$javafx$animation$KeyValue();
                                    for (int endXSlot = 0; endXSlot < endXCount; endXSlot++) {
                                        switch (endXMap[endXSlot]) {
                                            case 1:
                                                {
                                                    endXValue.set$value(new Function0<Integer>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public int lambda() {
                                                            return endX.getAsInt();
                                                        }

                                                        public Integer invoke_3() {
                                                            return lambda();
                                                        }

                                                        public Object invoke() {
                                                            return invoke_3();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    endXValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerX()));
                                                    break;
                                                }
                                            case 3:
                                                {
                                                    endXValue.set$interpolate(Interpolator.get$EASEOUT());
                                                    break;
                                                }
                                            default:
                                                endXValue.applyDefaults$(endXSlot);
                                                break;
                                        }
                                    }
                                    endXValue.complete$();
                                    endValues.add(endXValue);
                                    KeyValue endYValue = new KeyValue(true);
                                    endYValue.addTriggers$();
                                    int endYCount = endYValue.count$();
                                    short[] endYMap = GETMAP$javafx$animation$KeyValue();
                                    for (int endYSlot = 0; endYSlot < endYCount; endYSlot++) {
                                        switch (endYMap[endYSlot]) {
                                            case 1:
                                                {
                                                    endYValue.set$value(new Function0<Integer>() {
                                                        @com.sun.javafx.runtime.annotation.Package
                                                        public int lambda() {
                                                            return endY.getAsInt();
                                                        }

                                                        public Integer invoke_3() {
                                                            return lambda();
                                                        }

                                                        public Object invoke() {
                                                            return invoke_3();
                                                        }
                                                    });
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    endYValue.set$target(Pointer.make(loc$quavitec$bookflip$BookFlip$currentCornerY()));
                                                    break;
                                                }
                                            case 3:
                                                {
                                                    endYValue.set$interpolate(Interpolator.get$EASEOUT());
                                                    break;
                                                }
                                            default:
                                                endYValue.applyDefaults$(endYSlot);
                                                break;
                                        }
                                    }
                                    endYValue.complete$();
                                    endValues.add(endYValue);
                                    endValuesVar.setAsSequence(endValues);
                                    break;
                                }
                            default:
                                endFrame.applyDefaults$(endFrameSlot);
                                break;
                        }
                    }
                    endFrame.complete$();
                    keyFrames.add(endFrame);
                    // short pause right after the start during playback
                    KeyFrame sleepFrame = new KeyFrame(true);
                    sleepFrame.addTriggers$();
                    int sleepFrameCount = sleepFrame.count$();
                    short[] sleepFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int sleepFrameSlot = 0; sleepFrameSlot < sleepFrameCount; sleepFrameSlot++) {
                        switch (sleepFrameMap[sleepFrameSlot]) {
                            case 1:
                                {
                                    sleepFrame.set$time(Duration.valueOf(1.0F));
                                    break;
                                }
                            case 3:
                                {
                                    sleepFrame.set$action(sleepPlay);
                                    break;
                                }
                            default:
                                sleepFrame.applyDefaults$(sleepFrameSlot);
                                break;
                        }
                    }
                    sleepFrame.complete$();
                    keyFrames.add(sleepFrame);
                    KeyFrame actionFrame = new KeyFrame(true);
                    actionFrame.addTriggers$();
                    int actionFrameCount = actionFrame.count$();
                    short[] actionFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int actionFrameSlot = 0; actionFrameSlot < actionFrameCount; actionFrameSlot++) {
                        switch (actionFrameMap[actionFrameSlot]) {
                            case 1:
                                {
                                    // 2001 ms, one millisecond after the end frame, as with the
                                    // other speeds.
                                    actionFrame.set$time(Duration.valueOf(2001.0F));
                                    break;
                                }
                            case 3:
                                {
                                    actionFrame.set$action(keyframeaction);
                                    break;
                                }
                            default:
                                actionFrame.applyDefaults$(actionFrameSlot);
                                break;
                        }
                    }
                    actionFrame.complete$();
                    keyFrames.add(actionFrame);
                    keyFramesVar.setAsSequence(keyFrames);
                } else {
                    timeline.applyDefaults$(timelineSlot);
                }
            }
            timeline.complete$();
            timeline.play();
        } else {
            // Reached only when requiredSpeed is not 1, 2 or 3; the message goes to standard
            // output and no timeline runs.
            PrintStream out = System.out;
            if (out != null) {
                out.println("requiredSpeed non valida");
            }
        }
    }

    // assigns the pages around startIndex to the six page holders
    @ScriptPrivate
    public  boolean updatePageHolders() {
       // Refreshes all six holders from startIndex; keyframeaction, create() and create(...) call
       // it after the spread changes or is first built.
       BookFlip self = this; 
       // The first pass clears content and clip of every holder, so no holder keeps a page or a
       // fold clip from the previous spread.
       for( int i$ = 0; i$ < 2*3; i$++) {
           int i = i$;
           if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
               loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).set$content(null);//pageHolders[i].set$content(null)
           }
           if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
               loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).set$clip(null);//pageHolders[i].set$clip(null)
           }
       }
       for( int i$ = 0; i$ < 2*3; i$++)
       {  
          int i = i$;
          // target pages[startIndex + i - 2]
          Node content = null;
          // Holder i gets pages[startIndex + i - 2], or null when that index is below 0. With
          // startIndex 2 and 10 pages, holders 0 to 5 get pages 0 to 5; at startIndex 0, holders 0
          // and 1 stay empty, holder 2 gets pages[0] and holder 3 gets pages[1].
          content = get$quavitec$bookflip$BookFlip$startIndex()+i<2 ? null
                  : loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(get$quavitec$bookflip$BookFlip$startIndex()+i-2);
          if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
              loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).set$content(content);//pageHolders[i].set$content(content)
          }
          // set clip to null
          if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
              loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).set$clip(null);//pageHolders[i].set$clip(null)
          }
          // The shade rectangle is switched on for every holder here and switched off again below
          // for the two outermost visible pages.
          Rectangle gradient = loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null
                  ? loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).get$rectGradient() : null;//pageHolders[i].get$rectGradient()
          if(gradient!=null)  {
              gradient.set$visible(true);
          }
          // Only pages with index 1 to pages size minus 2 are shown: the first and last page never
          // appear in a holder, so at startIndex 0 only holder 3 with pages[1] is visible.
          if((get$quavitec$bookflip$BookFlip$startIndex()+i-2>0)&&(get$quavitec$bookflip$BookFlip$startIndex()+i-2<Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence())-1))  {
              if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
                  loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).set$visible(true);//pageHolders[i].set$visible(true)
              }
          } else   {
              if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null)  {
                  loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).set$visible(false);//pageHolders[i].set$visible(false)
              }
          }
          // Indices 1 and size-2 are the outermost visible pages (1 and 8 for 10 pages). Their
          // gradient is hidden again after the code above turned it on.
          if((get$quavitec$bookflip$BookFlip$startIndex()+i-2==1)||(get$quavitec$bookflip$BookFlip$startIndex()+i-2==Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence())-2))  {
              Rectangle edgeGradient = loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null
                      ? loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).get$rectGradient() : null;//pageHolders[i].get$rectGradient()
              if(edgeGradient!=null)  {
                  edgeGradient.set$visible(false);
              }
          }
       }
       // Holders 3 and 5 hold right-hand pages and are shifted one page width to the right. Holder
       // 1 is not shifted, because the transforms set by updateCorner place it during a left turn.
       if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(5)!=null)  {
           loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(5).set$translateX(get$pageMaxW());//pageHolders[5].set$translateX(pageMaxW)
       }
       if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(3)!=null)  {
           loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(3).set$translateX(get$pageMaxW());//pageHolders[3].set$translateX(pageMaxW)
       }
       // Holders 1 and 4, the backs of the turning pages, stay hidden until a grip's entered
       // function shows one of them.
       if(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1)!=null)  {
           loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1).set$visible(false);//pageHolders[1].set$visible(false)
       }
       // The returned boolean is whatever set$visible(false) returns on holder 4, or false when
       // holder 4 is missing.
       return loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4)!=null ? loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4).set$visible(false) : false;//pageHolders[4].set$visible(false)
    }

    // builds one gradient per page holder
    @ScriptPrivate
    public  Sequence<? extends Paint> initGradients() {
       // Asks each holder to build its initial shade, in holder order.
       BookFlip self = this; 
       ObjectArraySequence<Paint> gradients = new ObjectArraySequence(TypeInfo.getTypeInfo());
       for( int i$ = 0; i$ < 2*3; i$++) {
           int i = i$;
           // initGradient sets a horizontal shade on each holder and stores it there. The
           // collected paints are also returned, though create() does not use them.
           gradients.add((loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i)!=null) ? loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(i).initGradient() : null);//gradients.add(pageHolders[i].initGradient())
       }
       return gradients;
    }

    // releases images and pages, clears the scene content and calls the gc
    @Public
    public void destroy() {
        // Tears the book down: empties images and the static globalImages, removes every page from
        // the scene and from pages, then clears the whole scene content.
        BookFlip self = null;
        SequenceVariable<Node> sceneContent;
        try {
            self = this;
            while((Sequences.size(loc$images().getAsSequence())>0))  {
                loc$images().delete(0);
            }
            loc$images().deleteAll();
            // globalImages is static, so destroying one book also drops the images queued with
            // addImage for later create calls.
            while((Sequences.size(loc$globalImages().getAsSequence())>0))  {
                loc$globalImages().delete(0);
            }
            //remove the pages from the scene
            while((Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence())>0))  {
                // Each page is deleted from the scene's content before it leaves pages. Without a
                // scene, a throwaway empty sequence variable receives the delete.
                Scene scene1 = get$scene();
                (scene1!=null ? scene1.loc$content() : SequenceVariable.make(TypeInfo.getTypeInfo(), (Sequence)TypeInfo.getTypeInfo().emptySequence)).deleteValue(loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(0));//scene.content.delete(pages.get(0))
                loc$quavitec$bookflip$BookFlip$pages().delete(0);
            }
            //make values null
            {
                int upper = Sequences.size(loc$images().getAsSequence());
                int i = 0;
                while(i<upper) {
                    loc$images().set(i,null);
                    loc$globalImages().set(i,null);
                    loc$quavitec$bookflip$BookFlip$pages().set(i,null);
                    i++;
                }
            }
            Scene scene2 = get$scene();
            sceneContent = (scene2!=null ? scene2.loc$content() : SequenceVariable.make(TypeInfo.getTypeInfo(), (Sequence)TypeInfo.getTypeInfo().emptySequence));//scene.content
            // Empties the entire scene content, not only this book's nodes.
            sceneContent.deleteAll();
            finalize();
            //repeated calls to the gc
            System.gc();
            System.runFinalization();
            System.gc();
            System.runFinalization();
            System.gc();
            System.runFinalization();
            System.gc();
            System.runFinalization();
            System.gc();
            System.runFinalization();
       } catch (java.lang.Throwable ex___$) {
          throw rethrow$(ex___$);
       }
    }

    /**
     * Derives shadow and border offsets from the page size in int arithmetic, multiplying before
     * dividing. With 400 by 531: finitureOffsetX = 10400 / 1024 = 10, finitureOffsetY = 10089 /
     * 1024 = 9, shadowOffsetX = 16 + 10 = 26, shadowOffsetY = 15 + 9 = 24, shadowOffsetXOpposite =
     * 400 / 55 = 7.
     */
    @ScriptPrivate
    public int inizializeShadowMeasures() {
        set$quavitec$bookflip$BookFlip$finitureOffsetX(get$pageMaxW() * 26 / 1024);
        set$quavitec$bookflip$BookFlip$finitureOffsetY(get$pageMaxH() * 19 / 1024);

        set$quavitec$bookflip$BookFlip$shadowOffsetX(get$pageMaxW() / 25
                + get$quavitec$bookflip$BookFlip$finitureOffsetX());
        set$quavitec$bookflip$BookFlip$shadowOffsetY(get$pageMaxH() / 35
                + get$quavitec$bookflip$BookFlip$finitureOffsetY());
        set$quavitec$bookflip$BookFlip$shadowOffsetXOpposite(get$pageMaxW() / 55);

        // Width covers the page plus offsets on both sides, 400 + 26 + 7 = 433. Height adds the
        // vertical offset top and bottom, 531 + 2 * 24 = 579, and that height is the value
        // returned.
        set$quavitec$bookflip$BookFlip$shadowWidth(get$pageMaxW() + get$quavitec$bookflip$BookFlip$shadowOffsetX()
                + get$quavitec$bookflip$BookFlip$shadowOffsetXOpposite());
        return set$quavitec$bookflip$BookFlip$shadowHeight(get$pageMaxH()
                + get$quavitec$bookflip$BookFlip$shadowOffsetY() * 2);
    }

    // intersection of the lines through (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4); null when they are parallel
    @ScriptPrivate
    public Point2D intersectionThowSegment(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {

        // Used by updateCorner to find where the folded edge crosses the fold.
        Point2D result = null;

        int yi = 0;
        int xi = 0;

        int d = 0;
        // d is the cross product of the two direction vectors; zero means the lines are parallel
        // or the same line, and then there is no single point.
        d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (d == 0) {
            return null;
        }

        // The determinant form, evaluated in int and truncated by integer division. Example: lines
        // (0,0)-(10,10) and (0,10)-(10,0) give d = -200, xi = -1000 / -200 = 5 and yi = -1000 /
        // -200 = 5.
        xi = ((x3 - x4) * (x1 * y2 - y1 * x2) - (x1 - x2) * (x3 * y4 - y3 * x4)) / d;
        yi = ((y3 - y4) * (x1 * y2 - y1 * x2) - (y1 - y2) * (x3 * y4 - y3 * x4)) / d;

        // The point is built slot by slot; cases 1 and 2 are Point2D.x and Point2D.y from
        // GETMAP$javafx$geometry$Point2D.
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

    /**
     * Matches border and shadow images to startIndex after a turn and at build time. With 10
     * pages: finitureLeft is hidden at startIndex 0 or 2, finitureRight at 6 or 8; shadowLeft is
     * transparent only at 0, and shadowRight and finitureRight get opacity 0 only at 8.
     */
    @ScriptPrivate
    public void checkShadows() {
        if (get$quavitec$bookflip$BookFlip$startIndex() <= 2) {
            if (get$quavitec$bookflip$BookFlip$finitureLeft() != null) {
                get$quavitec$bookflip$BookFlip$finitureLeft().set$visible(false);
            }
        } else if (get$quavitec$bookflip$BookFlip$finitureLeft() != null) {
            get$quavitec$bookflip$BookFlip$finitureLeft().set$visible(true);
        }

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

        // Runs last, so when showShadows is off both shadows end up hidden whatever opacity was
        // set above.
        if (!get$showShadows()) {
            if (get$quavitec$bookflip$BookFlip$shadowLeft() != null) {
                get$quavitec$bookflip$BookFlip$shadowLeft().set$visible(false);
            }
            if (get$quavitec$bookflip$BookFlip$shadowRight() != null) {
                get$quavitec$bookflip$BookFlip$shadowRight().set$visible(false);
            }
        }

    }

    /**
     * Jumps to the last spread with one forced right turn. startIndex is set to pages size minus 4
     * so that the turn's +2 lands on size minus 2. Holders 4 and 5 get the second-to-last and last
     * pages directly, while holders 2 and 3 keep showing the current spread. With 10 pages:
     * startIndex becomes 6, holder 4 shows pages[8], holder 5 pages[9], and after the turn
     * startIndex is 8.
     */
    @ScriptPrivate
    public void goToLastPage() {
        if (get$quavitec$bookflip$BookFlip$finitureRight() != null) {
            get$quavitec$bookflip$BookFlip$finitureRight().set$visible(false);
        }
        Node lastPage = loc$quavitec$bookflip$BookFlip$pages().getAsSequence()
                .get(Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 1);
        if (loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(5) != null) {
            loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(5).set$content(lastPage);
        }
        Node secondLastPage = loc$quavitec$bookflip$BookFlip$pages().getAsSequence()
                .get(Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2);
        if (loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4) != null) {
            loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(4).set$content(secondLastPage);
        }
        set$quavitec$bookflip$BookFlip$startIndex(Sequences.size(loc$quavitec$bookflip$BookFlip$pages().getAsSequence())
                - 4);

        // gripBR's entered sets inFlipRight and shows holder 4; both the corner listener and
        // keyframeaction rely on that flag.
        Function0<Void> toCheck = get$quavitec$bookflip$BookFlip$gripBR() != null
                ? get$quavitec$bookflip$BookFlip$gripBR().get$entered() : null;

        if (toCheck != null) {
            toCheck.invoke();
        }
        // updateBR first bends the corner 5 pixels in from the bottom-right, so the page is
        // already folded when the timeline starts.
        updateBR(get$pageMaxW() * 2 - 5, get$pageMaxH() - 5);
        animateFlip(get$pageMaxW() * 2 - 5, get$pageMaxH() - 5, true);
    }

    /**
     * Mirror of goToLastPage for the left side: holders 0 and 1 get pages[0] and pages[1], and the
     * forced left turn takes startIndex from 2 down to 0.
     */
    @ScriptPrivate
    public void goToFirstPage() {
        if (get$quavitec$bookflip$BookFlip$finitureLeft() != null) {
            get$quavitec$bookflip$BookFlip$finitureLeft().set$visible(false);
        }
        if (loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(0) != null) {
            loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(0)
                    .set$content(loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(0));
        }
        if (loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1) != null) {
            loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(1)
                    .set$content(loc$quavitec$bookflip$BookFlip$pages().getAsSequence().get(1));
        }

        // 2 is the value the left turn's -2 brings to 0. Holders 2 and 3 keep showing the current
        // spread while the page turns.
        set$quavitec$bookflip$BookFlip$startIndex(2);
        Function0<Void> toCheck = get$quavitec$bookflip$BookFlip$gripBL() != null
                ? get$quavitec$bookflip$BookFlip$gripBL().get$entered() : null;

        if (toCheck != null) {
            toCheck.invoke();
        }
        // The corner starts 5 pixels in from the book's bottom-left, at (5, pageMaxH - 5).
        updateBL(5.0F, get$pageMaxH() - 5);
        animateFlip(5.0F, get$pageMaxH() - 5, true);
    }

    /**
     * Called at the start of every animateFlip so that no second turn starts while one runs: the
     * four arrow buttons are disabled and both grips hidden.
     */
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
            get$quavitec$bookflip$BookFlip$gripBR().set$visible(false);
        }
    }

    /**
     * Restores controls from startIndex. With 10 pages at startIndex 0: gripBL hidden, gripBR
     * shown, right enabled and left disabled; at 8 the right side is hidden or disabled and the
     * left side enabled.
     */
    @ScriptPrivate
    public void enableAllButtons() {

        if (get$quavitec$bookflip$BookFlip$gripBL() != null) {
            get$quavitec$bookflip$BookFlip$gripBL().set$visible(get$quavitec$bookflip$BookFlip$startIndex() > 0);
        }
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
        // Play and double-right copy btnRight's disable state, read back after it was set, and
        // double-left copies btnLeft's, so this order must stay. If btnRight or btnLeft is null,
        // its dependent buttons are enabled.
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
        if (VCNT$ == -1) {
            // 49 is this class's own variable count. If CustomNode.VCNT$() returned 100, VCNT$
            // would be 149, swingSceneHeight would sit at slot 100 and intersectionThowSidePage at
            // 148.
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
     * Instance form of VCNT$(); the slot loops in create(...) use it as their bound.
     */
    public int count$() {
        return VCNT$();
    }
    
    /**
     * Getter, setter and location follow the same scheme for most variables here: the value lives
     * in the $ field until loc$ is asked for, then in the Location. set$ always sets the
     * variable's bit, so applyDefaults$ will not overwrite it later.
     */
    @Inherited
    public int get$swingSceneHeight() {
        if (loc$swingSceneHeight != null) {
            return loc$swingSceneHeight.getAsInt();
        }
        return $swingSceneHeight;
    }
    
    @Inherited
    public int set$swingSceneHeight(int varNewValue$) {
        if (loc$swingSceneHeight != null) {
            varNewValue$ = loc$swingSceneHeight.setAsInt(varNewValue$);
            VFLGS$0 |= 1;
            return varNewValue$;
        }
        $swingSceneHeight = varNewValue$;
        VFLGS$0 |= 1;
        return $swingSceneHeight;
    }
    
    @Inherited
    public IntVariable loc$swingSceneHeight() {
        if (loc$swingSceneHeight != null) {
            return loc$swingSceneHeight;
        }
        // A new location copies the field's value only when the bit shows it was assigned;
        // otherwise it starts empty. The int field is not cleared, unlike the object-valued
        // variables.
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
        loc$swingSceneColor = (VFLGS$0 & 4) != 0 ? ObjectVariable.make($swingSceneColor) : ObjectVariable.make();
        // The field is cleared so the Color is held only by the location from now on.
        $swingSceneColor = null;
        return loc$swingSceneColor;
    }
    
    /**
     * Sequence variables are created in their field initializers, so these accessors just return
     * them.
     */
    @ScriptPrivate
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages() {
        return loc$quavitec$bookflip$BookFlip$pages;
    }
    
    @Public
    public SequenceVariable<Image> loc$images() {
        return loc$images;
    }
    
    /**
     * Plain field with no location; bit 0x20 of VFLGS$0 marks startIndex, local variable 5.
     */
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$startIndex() {
        return $quavitec$bookflip$BookFlip$startIndex;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$startIndex(int varNewValue$) {
        $quavitec$bookflip$BookFlip$startIndex = varNewValue$;
        VFLGS$0 |= 0x20;
        return $quavitec$bookflip$BookFlip$startIndex;
    }
    
    /**
     * Returns a new IntVariable holding the current value on every call; writing to it or binding
     * to it never reaches startIndex.
     */
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$startIndex() {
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
    
    /**
     * Bit 0x80 is local variable 7, s_left; every bit follows the VOFF$ order, bit n for local n.
     */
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
        // After the location is made, the field is nulled and every read goes through the
        // location.
        loc$quavitec$bookflip$BookFlip$s_left = (VFLGS$0 & 0x80) != 0
                ? ObjectVariable.make($quavitec$bookflip$BookFlip$s_left) : ObjectVariable.make();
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
        VFLGS$0 |= 0x100;
        return $quavitec$bookflip$BookFlip$s_leftglow;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_leftglow() {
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
        loc$quavitec$bookflip$BookFlip$s_right = (VFLGS$0 & 0x200) != 0
                ? ObjectVariable.make($quavitec$bookflip$BookFlip$s_right) : ObjectVariable.make();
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
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_left_d);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_dblleft_d() {
        return $quavitec$bookflip$BookFlip$s_dblleft_d;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_dblleft_d(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_dblleft_d = varNewValue$;
        VFLGS$0 |= 0x100000;
        return $quavitec$bookflip$BookFlip$s_dblleft_d;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_dblleft_d() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_dblleft_d);
    }
    
    @ScriptPrivate
    public Image get$quavitec$bookflip$BookFlip$s_play_d() {
        return $quavitec$bookflip$BookFlip$s_play_d;
    }
    
    @ScriptPrivate
    public Image set$quavitec$bookflip$BookFlip$s_play_d(Image varNewValue$) {
        $quavitec$bookflip$BookFlip$s_play_d = varNewValue$;
        VFLGS$0 |= 0x200000;
        return $quavitec$bookflip$BookFlip$s_play_d;
    }
    
    @ScriptPrivate
    public ObjectVariable<Image> loc$quavitec$bookflip$BookFlip$s_play_d() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$s_play_d);
    }
    
    @ScriptPrivate
    public Node get$quavitec$bookflip$BookFlip$btnLeft() {
        return $quavitec$bookflip$BookFlip$btnLeft;
    }
    
    @ScriptPrivate
    public Node set$quavitec$bookflip$BookFlip$btnLeft(Node varNewValue$) {
        $quavitec$bookflip$BookFlip$btnLeft = varNewValue$;
        VFLGS$0 |= 0x400000;
        return $quavitec$bookflip$BookFlip$btnLeft;
    }
    
    @ScriptPrivate
    public ObjectVariable<Node> loc$quavitec$bookflip$BookFlip$btnLeft() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$btnLeft);
    }
    
    @ScriptPrivate
    public Node get$quavitec$bookflip$BookFlip$btnDblLeft() {
        return $quavitec$bookflip$BookFlip$btnDblLeft;
    }
    
    @ScriptPrivate
    public Node set$quavitec$bookflip$BookFlip$btnDblLeft(Node varNewValue$) {
        $quavitec$bookflip$BookFlip$btnDblLeft = varNewValue$;
        VFLGS$0 |= 0x800000;
        return $quavitec$bookflip$BookFlip$btnDblLeft;
    }
    
    @ScriptPrivate
    public ObjectVariable<Node> loc$quavitec$bookflip$BookFlip$btnDblLeft() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$btnDblLeft);
    }
    
    @ScriptPrivate
    public Node get$quavitec$bookflip$BookFlip$btnRight() {
        return $quavitec$bookflip$BookFlip$btnRight;
    }
    
    @ScriptPrivate
    public Node set$quavitec$bookflip$BookFlip$btnRight(Node varNewValue$) {
        $quavitec$bookflip$BookFlip$btnRight = varNewValue$;
        VFLGS$0 |= 0x1000000;
        return $quavitec$bookflip$BookFlip$btnRight;
    }
    
    @ScriptPrivate
    public ObjectVariable<Node> loc$quavitec$bookflip$BookFlip$btnRight() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$btnRight);
    }
    
    @ScriptPrivate
    public Node get$quavitec$bookflip$BookFlip$btnDblRight() {
        return $quavitec$bookflip$BookFlip$btnDblRight;
    }
    
    @ScriptPrivate
    public Node set$quavitec$bookflip$BookFlip$btnDblRight(Node varNewValue$) {
        $quavitec$bookflip$BookFlip$btnDblRight = varNewValue$;
        VFLGS$0 |= 0x2000000;
        return $quavitec$bookflip$BookFlip$btnDblRight;
    }
    
    @ScriptPrivate
    public ObjectVariable<Node> loc$quavitec$bookflip$BookFlip$btnDblRight() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$btnDblRight);
    }
    
    @ScriptPrivate
    public Node get$quavitec$bookflip$BookFlip$btnPlay() {
        return $quavitec$bookflip$BookFlip$btnPlay;
    }
    
    @ScriptPrivate
    public Node set$quavitec$bookflip$BookFlip$btnPlay(Node varNewValue$) {
        $quavitec$bookflip$BookFlip$btnPlay = varNewValue$;
        VFLGS$0 |= 0x4000000;
        return $quavitec$bookflip$BookFlip$btnPlay;
    }
    
    @ScriptPrivate
    public ObjectVariable<Node> loc$quavitec$bookflip$BookFlip$btnPlay() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$btnPlay);
    }
    
    @ScriptPrivate
    public boolean get$quavitec$bookflip$BookFlip$playAnimation() {
        return $quavitec$bookflip$BookFlip$playAnimation;
    }
    
    @ScriptPrivate
    public boolean set$quavitec$bookflip$BookFlip$playAnimation(boolean varNewValue$) {
        $quavitec$bookflip$BookFlip$playAnimation = varNewValue$;
        VFLGS$0 |= 0x8000000;
        return $quavitec$bookflip$BookFlip$playAnimation;
    }
    
    @ScriptPrivate
    public BooleanVariable loc$quavitec$bookflip$BookFlip$playAnimation() {
        return BooleanVariable.make($quavitec$bookflip$BookFlip$playAnimation);
    }
    
    @ScriptPrivate
    public String get$quavitec$bookflip$BookFlip$a() {
        return $quavitec$bookflip$BookFlip$a;
    }
    
    @ScriptPrivate
    public String set$quavitec$bookflip$BookFlip$a(String varNewValue$) {
        $quavitec$bookflip$BookFlip$a = varNewValue$;
        VFLGS$0 |= 0x10000000;
        return $quavitec$bookflip$BookFlip$a;
    }
    
    @ScriptPrivate
    public ObjectVariable<String> loc$quavitec$bookflip$BookFlip$a() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$a);
    }
    
    @ScriptPrivate
    public Grip get$quavitec$bookflip$BookFlip$gripBR() {
        return $quavitec$bookflip$BookFlip$gripBR;
    }
    
    @ScriptPrivate
    public Grip set$quavitec$bookflip$BookFlip$gripBR(Grip varNewValue$) {
        $quavitec$bookflip$BookFlip$gripBR = varNewValue$;
        VFLGS$0 |= 0x20000000;
        return $quavitec$bookflip$BookFlip$gripBR;
    }
    
    @ScriptPrivate
    public ObjectVariable<Grip> loc$quavitec$bookflip$BookFlip$gripBR() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$gripBR);
    }
    
    @ScriptPrivate
    public Grip get$quavitec$bookflip$BookFlip$gripBL() {
        return $quavitec$bookflip$BookFlip$gripBL;
    }
    
    @ScriptPrivate
    public Grip set$quavitec$bookflip$BookFlip$gripBL(Grip varNewValue$) {
        $quavitec$bookflip$BookFlip$gripBL = varNewValue$;
        VFLGS$0 |= 0x40000000;
        return $quavitec$bookflip$BookFlip$gripBL;
    }
    
    @ScriptPrivate
    public ObjectVariable<Grip> loc$quavitec$bookflip$BookFlip$gripBL() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$gripBL);
    }
    
    @ScriptPrivate
    public boolean get$quavitec$bookflip$BookFlip$inFlipRight() {
        return $quavitec$bookflip$BookFlip$inFlipRight;
    }
    
    /**
     * Bit 0x80000000 is local 31, the last bit of VFLGS$0; inFlipLeft, local 32, starts VFLGS$1 at
     * bit 0x1.
     */
    @ScriptPrivate
    public boolean set$quavitec$bookflip$BookFlip$inFlipRight(boolean varNewValue$) {
        $quavitec$bookflip$BookFlip$inFlipRight = varNewValue$;
        VFLGS$0 |= 0x80000000;
        return $quavitec$bookflip$BookFlip$inFlipRight;
    }
    
    @ScriptPrivate
    public BooleanVariable loc$quavitec$bookflip$BookFlip$inFlipRight() {
        return BooleanVariable.make($quavitec$bookflip$BookFlip$inFlipRight);
    }
    
    @ScriptPrivate
    public boolean get$quavitec$bookflip$BookFlip$inFlipLeft() {
        return $quavitec$bookflip$BookFlip$inFlipLeft;
    }
    
    @ScriptPrivate
    public boolean set$quavitec$bookflip$BookFlip$inFlipLeft(boolean varNewValue$) {
        $quavitec$bookflip$BookFlip$inFlipLeft = varNewValue$;
        VFLGS$1 |= 1;
        return $quavitec$bookflip$BookFlip$inFlipLeft;
    }
    
    @ScriptPrivate
    public BooleanVariable loc$quavitec$bookflip$BookFlip$inFlipLeft() {
        return BooleanVariable.make($quavitec$bookflip$BookFlip$inFlipLeft);
    }
    
    @ScriptPrivate
    public Group get$quavitec$bookflip$BookFlip$lineGroup() {
        return $quavitec$bookflip$BookFlip$lineGroup;
    }
    
    @ScriptPrivate
    public Group set$quavitec$bookflip$BookFlip$lineGroup(Group varNewValue$) {
        $quavitec$bookflip$BookFlip$lineGroup = varNewValue$;
        VFLGS$1 |= 0x2;
        return $quavitec$bookflip$BookFlip$lineGroup;
    }
    
    @ScriptPrivate
    public ObjectVariable<Group> loc$quavitec$bookflip$BookFlip$lineGroup() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$lineGroup);
    }
    
    @ScriptPrivate
    public SequenceVariable<Line> loc$quavitec$bookflip$BookFlip$lines() {
        return loc$quavitec$bookflip$BookFlip$lines;
    }
    
    @ScriptPrivate
    public float get$quavitec$bookflip$BookFlip$currentCornerX() {
        if (loc$quavitec$bookflip$BookFlip$currentCornerX != null) {
            return loc$quavitec$bookflip$BookFlip$currentCornerX.getAsFloat();
        }
        return $quavitec$bookflip$BookFlip$currentCornerX;
    }
    
    /**
     * Bit 0x8 of VFLGS$1 is local 35. Once addTriggers$ has created the location, values go
     * through it and its change listener fires.
     */
    @ScriptPrivate
    public float set$quavitec$bookflip$BookFlip$currentCornerX(float varNewValue$) {
        if (loc$quavitec$bookflip$BookFlip$currentCornerX != null) {
            varNewValue$ = loc$quavitec$bookflip$BookFlip$currentCornerX.setAsFloat(varNewValue$);
            VFLGS$1 |= 0x8;
            return varNewValue$;
        }
        $quavitec$bookflip$BookFlip$currentCornerX = varNewValue$;
        VFLGS$1 |= 0x8;
        return $quavitec$bookflip$BookFlip$currentCornerX;
    }
    
    /**
     * addTriggers$ and every animateFlip KeyValue target call this, and all of them get the same
     * FloatVariable once it exists.
     */
    @ScriptPrivate
    public FloatVariable loc$quavitec$bookflip$BookFlip$currentCornerX() {
        if (loc$quavitec$bookflip$BookFlip$currentCornerX != null) {
            return loc$quavitec$bookflip$BookFlip$currentCornerX;
        }
        loc$quavitec$bookflip$BookFlip$currentCornerX = (VFLGS$1 & 0x8) != 0 ? FloatVariable.make($quavitec$bookflip$BookFlip$currentCornerX) : FloatVariable.make();
        return loc$quavitec$bookflip$BookFlip$currentCornerX;
    }
    
    @ScriptPrivate
    public float get$quavitec$bookflip$BookFlip$currentCornerY() {
        if (loc$quavitec$bookflip$BookFlip$currentCornerY != null) {
            return loc$quavitec$bookflip$BookFlip$currentCornerY.getAsFloat();
        }
        return $quavitec$bookflip$BookFlip$currentCornerY;
    }
    
    @ScriptPrivate
    public float set$quavitec$bookflip$BookFlip$currentCornerY(float varNewValue$) {
        if (loc$quavitec$bookflip$BookFlip$currentCornerY != null) {
            varNewValue$ = loc$quavitec$bookflip$BookFlip$currentCornerY.setAsFloat(varNewValue$);
            VFLGS$1 |= 0x10;
            return varNewValue$;
        }
        $quavitec$bookflip$BookFlip$currentCornerY = varNewValue$;
        VFLGS$1 |= 0x10;
        return $quavitec$bookflip$BookFlip$currentCornerY;
    }
    
    @ScriptPrivate
    public FloatVariable loc$quavitec$bookflip$BookFlip$currentCornerY() {
        if (loc$quavitec$bookflip$BookFlip$currentCornerY != null) {
            return loc$quavitec$bookflip$BookFlip$currentCornerY;
        }
        loc$quavitec$bookflip$BookFlip$currentCornerY = (VFLGS$1 & 0x10) != 0 ? FloatVariable.make($quavitec$bookflip$BookFlip$currentCornerY) : FloatVariable.make();
        return loc$quavitec$bookflip$BookFlip$currentCornerY;
    }
    
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$shadowWidth() {
        return $quavitec$bookflip$BookFlip$shadowWidth;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$shadowWidth(int varNewValue$) {
        $quavitec$bookflip$BookFlip$shadowWidth = varNewValue$;
        VFLGS$1 |= 0x20;
        return $quavitec$bookflip$BookFlip$shadowWidth;
    }
    
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$shadowWidth() {
        return IntVariable.make($quavitec$bookflip$BookFlip$shadowWidth);
    }
    
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$shadowHeight() {
        return $quavitec$bookflip$BookFlip$shadowHeight;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$shadowHeight(int varNewValue$) {
        $quavitec$bookflip$BookFlip$shadowHeight = varNewValue$;
        VFLGS$1 |= 0x40;
        return $quavitec$bookflip$BookFlip$shadowHeight;
    }
    
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$shadowHeight() {
        return IntVariable.make($quavitec$bookflip$BookFlip$shadowHeight);
    }
    
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$shadowOffsetX() {
        return $quavitec$bookflip$BookFlip$shadowOffsetX;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$shadowOffsetX(int varNewValue$) {
        $quavitec$bookflip$BookFlip$shadowOffsetX = varNewValue$;
        VFLGS$1 |= 0x80;
        return $quavitec$bookflip$BookFlip$shadowOffsetX;
    }
    
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$shadowOffsetX() {
        return IntVariable.make($quavitec$bookflip$BookFlip$shadowOffsetX);
    }
    
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$shadowOffsetY() {
        return $quavitec$bookflip$BookFlip$shadowOffsetY;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$shadowOffsetY(int varNewValue$) {
        $quavitec$bookflip$BookFlip$shadowOffsetY = varNewValue$;
        VFLGS$1 |= 0x100;
        return $quavitec$bookflip$BookFlip$shadowOffsetY;
    }
    
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$shadowOffsetY() {
        return IntVariable.make($quavitec$bookflip$BookFlip$shadowOffsetY);
    }
    
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$shadowOffsetXOpposite() {
        return $quavitec$bookflip$BookFlip$shadowOffsetXOpposite;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$shadowOffsetXOpposite(int varNewValue$) {
        $quavitec$bookflip$BookFlip$shadowOffsetXOpposite = varNewValue$;
        VFLGS$1 |= 0x200;
        return $quavitec$bookflip$BookFlip$shadowOffsetXOpposite;
    }
    
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$shadowOffsetXOpposite() {
        return IntVariable.make($quavitec$bookflip$BookFlip$shadowOffsetXOpposite);
    }
    
    @ScriptPrivate
    public ImageView get$quavitec$bookflip$BookFlip$shadowLeft() {
        return $quavitec$bookflip$BookFlip$shadowLeft;
    }
    
    @ScriptPrivate
    public ImageView set$quavitec$bookflip$BookFlip$shadowLeft(ImageView varNewValue$) {
        $quavitec$bookflip$BookFlip$shadowLeft = varNewValue$;
        VFLGS$1 |= 0x400;
        return $quavitec$bookflip$BookFlip$shadowLeft;
    }
    
    @ScriptPrivate
    public ObjectVariable<ImageView> loc$quavitec$bookflip$BookFlip$shadowLeft() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$shadowLeft);
    }
    
    @ScriptPrivate
    public ImageView get$quavitec$bookflip$BookFlip$shadowRight() {
        return $quavitec$bookflip$BookFlip$shadowRight;
    }
    
    @ScriptPrivate
    public ImageView set$quavitec$bookflip$BookFlip$shadowRight(ImageView varNewValue$) {
        $quavitec$bookflip$BookFlip$shadowRight = varNewValue$;
        VFLGS$1 |= 0x800;
        return $quavitec$bookflip$BookFlip$shadowRight;
    }
    
    @ScriptPrivate
    public ObjectVariable<ImageView> loc$quavitec$bookflip$BookFlip$shadowRight() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$shadowRight);
    }
    
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$finitureOffsetX() {
        return $quavitec$bookflip$BookFlip$finitureOffsetX;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$finitureOffsetX(int varNewValue$) {
        $quavitec$bookflip$BookFlip$finitureOffsetX = varNewValue$;
        VFLGS$1 |= 0x1000;
        return $quavitec$bookflip$BookFlip$finitureOffsetX;
    }
    
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$finitureOffsetX() {
        return IntVariable.make($quavitec$bookflip$BookFlip$finitureOffsetX);
    }
    
    @ScriptPrivate
    public int get$quavitec$bookflip$BookFlip$finitureOffsetY() {
        return $quavitec$bookflip$BookFlip$finitureOffsetY;
    }
    
    @ScriptPrivate
    public int set$quavitec$bookflip$BookFlip$finitureOffsetY(int varNewValue$) {
        $quavitec$bookflip$BookFlip$finitureOffsetY = varNewValue$;
        VFLGS$1 |= 0x2000;
        return $quavitec$bookflip$BookFlip$finitureOffsetY;
    }
    
    @ScriptPrivate
    public IntVariable loc$quavitec$bookflip$BookFlip$finitureOffsetY() {
        return IntVariable.make($quavitec$bookflip$BookFlip$finitureOffsetY);
    }
    
    @ScriptPrivate
    public ImageView get$quavitec$bookflip$BookFlip$finitureLeft() {
        return $quavitec$bookflip$BookFlip$finitureLeft;
    }
    
    @ScriptPrivate
    public ImageView set$quavitec$bookflip$BookFlip$finitureLeft(ImageView varNewValue$) {
        $quavitec$bookflip$BookFlip$finitureLeft = varNewValue$;
        VFLGS$1 |= 0x4000;
        return $quavitec$bookflip$BookFlip$finitureLeft;
    }
    
    @ScriptPrivate
    public ObjectVariable<ImageView> loc$quavitec$bookflip$BookFlip$finitureLeft() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$finitureLeft);
    }
    
    @ScriptPrivate
    public ImageView get$quavitec$bookflip$BookFlip$finitureRight() {
        return $quavitec$bookflip$BookFlip$finitureRight;
    }
    
    @ScriptPrivate
    public ImageView set$quavitec$bookflip$BookFlip$finitureRight(ImageView varNewValue$) {
        $quavitec$bookflip$BookFlip$finitureRight = varNewValue$;
        VFLGS$1 |= 0x8000;
        return $quavitec$bookflip$BookFlip$finitureRight;
    }
    
    @ScriptPrivate
    public ObjectVariable<ImageView> loc$quavitec$bookflip$BookFlip$finitureRight() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$finitureRight);
    }
    
    @ScriptPrivate
    public Point2D get$quavitec$bookflip$BookFlip$intersectionThowSidePage() {
        return $quavitec$bookflip$BookFlip$intersectionThowSidePage;
    }
    
    @ScriptPrivate
    public Point2D set$quavitec$bookflip$BookFlip$intersectionThowSidePage(Point2D varNewValue$) {
        $quavitec$bookflip$BookFlip$intersectionThowSidePage = varNewValue$;
        VFLGS$1 |= 0x10000;
        return $quavitec$bookflip$BookFlip$intersectionThowSidePage;
    }
    
    @ScriptPrivate
    public ObjectVariable<Point2D> loc$quavitec$bookflip$BookFlip$intersectionThowSidePage() {
        return ObjectVariable.make($quavitec$bookflip$BookFlip$intersectionThowSidePage);
    }
    
    /**
     * Static pseudo-variables have no flag bits; set$ writes the field directly.
     */
    @Static
    @Def
    @ScriptPrivate
    public static String get$__FILE__() {
        return $__FILE__;
    }
    
    @Static
    @Def
    @ScriptPrivate
    public static String set$__FILE__(String varNewValue$) {
        $__FILE__ = varNewValue$;
        return $__FILE__;
    }
    
    @Static
    @Def
    @ScriptPrivate
    public static ObjectVariable<String> loc$__FILE__() {
        return ObjectVariable.make($__FILE__);
    }
    
    @Static
    @Def
    @ScriptPrivate
    public static String get$__DIR__() {
        return $__DIR__;
    }
    
    @Static
    @Def
    @ScriptPrivate
    public static String set$__DIR__(String varNewValue$) {
        $__DIR__ = varNewValue$;
        return $__DIR__;
    }
    
    @Static
    @Def
    @ScriptPrivate
    public static ObjectVariable<String> loc$__DIR__() {
        return ObjectVariable.make($__DIR__);
    }
    
    @Static
    @ScriptPrivate
    public static boolean get$showLines() {
        return $showLines;
    }
    
    @Static
    @ScriptPrivate
    public static boolean set$showLines(boolean varNewValue$) {
        $showLines = varNewValue$;
        return $showLines;
    }
    
    @Static
    @ScriptPrivate
    public static BooleanVariable loc$showLines() {
        return BooleanVariable.make($showLines);
    }
    
    @Static
    @ScriptPrivate
    public static boolean get$showShadows() {
        return $showShadows;
    }
    
    @Static
    @ScriptPrivate
    public static boolean set$showShadows(boolean varNewValue$) {
        $showShadows = varNewValue$;
        return $showShadows;
    }
    
    @Static
    @ScriptPrivate
    public static BooleanVariable loc$showShadows() {
        return BooleanVariable.make($showShadows);
    }
    
    /**
     * Static page sizes are plain fields. loc$pageMaxW returns a fresh snapshot on each call, so
     * nothing can follow later size changes through it.
     */
    @Static
    @ScriptPrivate
    public static int get$pageMaxW() {
        return $pageMaxW;
    }
    
    @Static
    @ScriptPrivate
    public static int set$pageMaxW(int varNewValue$) {
        $pageMaxW = varNewValue$;
        return $pageMaxW;
    }
    
    @Static
    @ScriptPrivate
    public static IntVariable loc$pageMaxW() {
        return IntVariable.make($pageMaxW);
    }
    
    @Static
    @ScriptPrivate
    public static int get$pageMaxH() {
        return $pageMaxH;
    }
    
    @Static
    @ScriptPrivate
    public static int set$pageMaxH(int varNewValue$) {
        $pageMaxH = varNewValue$;
        return $pageMaxH;
    }
    
    @Static
    @ScriptPrivate
    public static IntVariable loc$pageMaxH() {
        return IntVariable.make($pageMaxH);
    }
    
    /**
     * Unlike pageMaxW, bookMaxW and bookMaxH keep a static location once loc$bookMaxW() or
     * loc$bookMaxH() has run, and from then on the location holds the value.
     */
    @Static
    @ScriptPrivate
    public static int get$bookMaxW() {
        if (loc$bookMaxW != null) {
            return loc$bookMaxW.getAsInt();
        }
        return $bookMaxW;
    }
    
    @Static
    @ScriptPrivate
    public static int set$bookMaxW(int varNewValue$) {
        if (loc$bookMaxW != null) {
            return loc$bookMaxW.setAsInt(varNewValue$);
        }
        $bookMaxW = varNewValue$;
        return $bookMaxW;
    }
    
    /**
     * Created on first use from the field's current value and kept for every later call.
     */
    @Static
    @ScriptPrivate
    public static IntVariable loc$bookMaxW() {
        if (loc$bookMaxW == null) {
            loc$bookMaxW = IntVariable.make($bookMaxW);
        }
        return loc$bookMaxW;
    }
    
    @Static
    @ScriptPrivate
    public static int get$bookMaxH() {
        if (loc$bookMaxH != null) {
            return loc$bookMaxH.getAsInt();
        }
        return $bookMaxH;
    }
    
    @Static
    @ScriptPrivate
    public static int set$bookMaxH(int varNewValue$) {
        if (loc$bookMaxH != null) {
            return loc$bookMaxH.setAsInt(varNewValue$);
        }
        $bookMaxH = varNewValue$;
        return $bookMaxH;
    }
    
    @Static
    @ScriptPrivate
    public static IntVariable loc$bookMaxH() {
        if (loc$bookMaxH == null) {
            loc$bookMaxH = IntVariable.make($bookMaxH);
        }
        return loc$bookMaxH;
    }
    
    @Static
    @ScriptPrivate
    public static SequenceVariable<Image> loc$globalImages() {
        return loc$globalImages;
    }


    /**
     * Applies the default value of the given variable unless it was already
     * initialized (tracked by the bits in VFLGS$0 / VFLGS$1).
     */
    @Override
    public void applyDefaults$(int varNum$) {
        // varNum$ - VCNT$ turns a slot number into -49 for swingSceneHeight up to -1 for
        // intersectionThowSidePage; any other slot belongs to a superclass.
        switch (varNum$ - VCNT$) {
            case -49:
                if ((VFLGS$0 & 1) == 0) {
                    // Defaults for the three scene variables come from the JFXScene mixin's static
                    // helpers.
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
            // pages and images get no default here: create() fills pages and create(...) fills
            // images.
            case -46:
                return;
            case -45:
                return;
            case -44:
                if ((VFLGS$0 & 0x20) == 0) {
                    set$quavitec$bookflip$BookFlip$startIndex(0);
                }
                return;
            case -43:
                if ((VFLGS$0 & 0x40) == 0) {
                    // Builds six holders, giving isLeft a value in its own slot before complete$
                    // runs, so each holder's side is fixed while it finishes initializing.
                    SequenceVariable variable = loc$quavitec$bookflip$BookFlip$pageHolders();
                    ObjectArraySequence<PageHolder> holders = new ObjectArraySequence(TypeInfo.getTypeInfo());
                    for (int i = 0; i < 6; i++) {
                        PageHolder holder = new PageHolder(true);
                        holder.addTriggers$();
                        int count = holder.count$();
                        int isLeftOffset = PageHolder.VOFF$isLeft;
                        for (int slot = 0; slot < count; slot++) {
                            if (slot == isLeftOffset) {
                                // even holders are left pages
                                holder.set$isLeft(i % 2 == 0);
                            } else {
                                holder.applyDefaults$(slot);
                            }
                        }
                        holder.complete$();
                        holders.add(holder);
                    }
                    variable.setAsSequence(holders);
                }
                return;
            case -42:
                if ((VFLGS$0 & 0x80) == 0) {
                    // Each button image is an Image whose url is a file name appended to __DIR__,
                    // loaded through the same slot loop as other nodes.
                    Image image = new Image(true);
                    image.addTriggers$();
                    int count = image.count$();
                    int urlOffset = Image.VOFF$url;
                    for (int slot = 0; slot < count; slot++) {
                        if (slot == urlOffset) {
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
                    // Copies the Image reference from s_right. s_right's slot (-40) comes before
                    // this one (-32), so a loop over the slots in ascending order has already
                    // loaded it.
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
                    // Setting the field to its own value only marks the variable as initialized;
                    // every variable without a real default uses this pattern.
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
                if ((VFLGS$0 & 0x80000000) == 0) {
                    set$quavitec$bookflip$BookFlip$inFlipRight(false);
                }
                return;
            case -17:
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
                    // Seven Line nodes with a lime stroke 4 pixels wide; cases 1 and 2 are stroke
                    // and strokeWidth from GETMAP$javafx$scene$shape$Line.
                    SequenceVariable variable = loc$quavitec$bookflip$BookFlip$lines();
                    ObjectArraySequence<Line> lineSeq = new ObjectArraySequence(TypeInfo.getTypeInfo());
                    for (int i = 0; i < 7; i++) {
                        Line line = new Line(true);
                        line.addTriggers$();
                        int count = line.count$();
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
                    // Corner position starts at 0. Through the location this already fires the
                    // listener, which moves nothing because inFlipRight and inFlipLeft were set
                    // false in earlier slots.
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
                super.applyDefaults$(varNum$);
                return;
        }
    }

    /**
     * Reports whether a variable has been assigned, using the flag bits for this class's slots and
     * the superclass for all others.
     */
    @Override
    public boolean isInitialized$(int varNum$) {
        // Local numbers 0 to 31 are the bits of VFLGS$0, 32 to 48 those of VFLGS$1.
        int varLocalNum$ = varNum$ - (VCNT$ - 49);
        if (varLocalNum$ < 0) {
            return super.isInitialized$(varNum$);
        }
        // Example: local 33, lineGroup, selects VFLGS$1 and bit 33 & 31 = 1, mask 0x2, matching
        // set$lineGroup.
        int varBit$ = varLocalNum$ & 0x1f;
        int varWord$ = (varLocalNum$ >> 5) == 0 ? VFLGS$0 : VFLGS$1;
        return (varWord$ & 1 << varBit$) != 0;
    }

    @Override
    public Location loc$(int varNum$) {
        // The same -49 to -1 numbering as applyDefaults$.
        switch (varNum$ - VCNT$) {
            case -49:
                return loc$swingSceneHeight();
            case -48:
                return loc$swingSceneWidth();
            case -47:
                return loc$swingSceneColor();
            case -46:
                return loc$quavitec$bookflip$BookFlip$pages();
            case -45:
                return loc$images();
            case -44:
                return loc$quavitec$bookflip$BookFlip$startIndex();
            case -43:
                return loc$quavitec$bookflip$BookFlip$pageHolders();
            case -42:
                return loc$quavitec$bookflip$BookFlip$s_left();
            case -41:
                return loc$quavitec$bookflip$BookFlip$s_leftglow();
            case -40:
                return loc$quavitec$bookflip$BookFlip$s_right();
            case -39:
                return loc$quavitec$bookflip$BookFlip$s_rightglow();
            case -38:
                return loc$quavitec$bookflip$BookFlip$s_dblleft();
            case -37:
                return loc$quavitec$bookflip$BookFlip$s_dblleftglow();
            case -36:
                return loc$quavitec$bookflip$BookFlip$s_dblright();
            case -35:
                return loc$quavitec$bookflip$BookFlip$s_dblrightglow();
            case -34:
                return loc$quavitec$bookflip$BookFlip$s_play();
            case -33:
                return loc$quavitec$bookflip$BookFlip$s_playglow();
            case -32:
                return loc$quavitec$bookflip$BookFlip$s_right_d();
            case -31:
                return loc$quavitec$bookflip$BookFlip$s_dblright_d();
            case -30:
                return loc$quavitec$bookflip$BookFlip$s_left_d();
            case -29:
                return loc$quavitec$bookflip$BookFlip$s_dblleft_d();
            case -28:
                return loc$quavitec$bookflip$BookFlip$s_play_d();
            case -27:
                return loc$quavitec$bookflip$BookFlip$btnLeft();
            case -26:
                return loc$quavitec$bookflip$BookFlip$btnDblLeft();
            case -25:
                return loc$quavitec$bookflip$BookFlip$btnRight();
            case -24:
                return loc$quavitec$bookflip$BookFlip$btnDblRight();
            case -23:
                return loc$quavitec$bookflip$BookFlip$btnPlay();
            case -22:
                return loc$quavitec$bookflip$BookFlip$playAnimation();
            case -21:
                return loc$quavitec$bookflip$BookFlip$a();
            case -20:
                return loc$quavitec$bookflip$BookFlip$gripBR();
            case -19:
                return loc$quavitec$bookflip$BookFlip$gripBL();
            case -18:
                return loc$quavitec$bookflip$BookFlip$inFlipRight();
            case -17:
                return loc$quavitec$bookflip$BookFlip$inFlipLeft();
            case -16:
                return loc$quavitec$bookflip$BookFlip$lineGroup();
            case -15:
                return loc$quavitec$bookflip$BookFlip$lines();
            case -14:
                return loc$quavitec$bookflip$BookFlip$currentCornerX();
            case -13:
                return loc$quavitec$bookflip$BookFlip$currentCornerY();
            case -12:
                return loc$quavitec$bookflip$BookFlip$shadowWidth();
            case -11:
                return loc$quavitec$bookflip$BookFlip$shadowHeight();
            case -10:
                return loc$quavitec$bookflip$BookFlip$shadowOffsetX();
            case -9:
                return loc$quavitec$bookflip$BookFlip$shadowOffsetY();
            case -8:
                return loc$quavitec$bookflip$BookFlip$shadowOffsetXOpposite();
            case -7:
                return loc$quavitec$bookflip$BookFlip$shadowLeft();
            case -6:
                return loc$quavitec$bookflip$BookFlip$shadowRight();
            case -5:
                return loc$quavitec$bookflip$BookFlip$finitureOffsetX();
            case -4:
                return loc$quavitec$bookflip$BookFlip$finitureOffsetY();
            case -3:
                return loc$quavitec$bookflip$BookFlip$finitureLeft();
            case -2:
                return loc$quavitec$bookflip$BookFlip$finitureRight();
            case -1:
                return loc$quavitec$bookflip$BookFlip$intersectionThowSidePage();
            default:
                return super.loc$(varNum$);
        }
    }


    public static short[] GETMAP$javafx$animation$KeyFrame() {
        // The case numbers in animateFlip are positions in this list: 1 time, 2 values, 3 action.
        return MAP$javafx$animation$KeyFrame == null
                ? (MAP$javafx$animation$KeyFrame = FXBase.makeInitMap$(KeyFrame.VCNT$(),
                new int[]{KeyFrame.VOFF$time, KeyFrame.VOFF$values, KeyFrame.VOFF$action})) : MAP$javafx$animation$KeyFrame;
    }

    /**
     * Cases in animateFlip: 1 value, 2 target, 3 interpolate.
     */
    public static short[] GETMAP$javafx$animation$KeyValue() {
        return MAP$javafx$animation$KeyValue == null
                ? (MAP$javafx$animation$KeyValue = FXBase.makeInitMap$(KeyValue.VCNT$(),
                new int[]{KeyValue.VOFF$value, KeyValue.VOFF$target, KeyValue.VOFF$interpolate})) : MAP$javafx$animation$KeyValue;
    }

    public static short[] GETMAP$javafx$geometry$Point2D() {
        return MAP$javafx$geometry$Point2D == null
                ? (MAP$javafx$geometry$Point2D = FXBase.makeInitMap$(Point2D.VCNT$(),
                new int[]{Point2D.VOFF$x, Point2D.VOFF$y})) : MAP$javafx$geometry$Point2D;
    }

    public static short[] GETMAP$javafx$scene$shape$Line() {
        return MAP$javafx$scene$shape$Line == null
                ? (MAP$javafx$scene$shape$Line = FXBase.makeInitMap$(Line.VCNT$(),
                new int[]{Line.VOFF$stroke, Line.VOFF$strokeWidth})) : MAP$javafx$scene$shape$Line;
    }

    public static short[] GETMAP$javafx$scene$shape$Rectangle() {
        // Shared by Grip (cases 1 to 9) and PageHolder (cases 1 to 3).
        return MAP$javafx$scene$shape$Rectangle == null
                ? (MAP$javafx$scene$shape$Rectangle = FXBase.makeInitMap$(Rectangle.VCNT$(),
                new int[]{Rectangle.VOFF$width, Rectangle.VOFF$height, Rectangle.VOFF$fill, Rectangle.VOFF$onMouseEntered,
                Rectangle.VOFF$onMouseMoved, Rectangle.VOFF$onMouseExited, Rectangle.VOFF$onMousePressed,
                Rectangle.VOFF$onMouseDragged, Rectangle.VOFF$onMouseReleased})) : MAP$javafx$scene$shape$Rectangle;
    }

    /**
     * Cases in PageHolder.create: 1 points, 2 stroke, 3 fill, 4 opacity.
     */
    public static short[] GETMAP$javafx$scene$shape$Polyline() {
        return MAP$javafx$scene$shape$Polyline == null
                ? (MAP$javafx$scene$shape$Polyline = FXBase.makeInitMap$(Polyline.VCNT$(),
                new int[]{Polyline.VOFF$points, Polyline.VOFF$stroke, Polyline.VOFF$fill, Polyline.VOFF$opacity}))
                : MAP$javafx$scene$shape$Polyline;
    }

    /**
     * Cases in the PageHolder gradients: 1 proportional, 2 startX, 3 startY, 4 endX, 5 endY, 6
     * stops.
     */
    public static short[] GETMAP$javafx$scene$paint$LinearGradient() {
        return MAP$javafx$scene$paint$LinearGradient == null
                ? (MAP$javafx$scene$paint$LinearGradient = FXBase.makeInitMap$(LinearGradient.VCNT$(),
                new int[]{LinearGradient.VOFF$proportional, LinearGradient.VOFF$startX, LinearGradient.VOFF$startY,
                LinearGradient.VOFF$endX, LinearGradient.VOFF$endY, LinearGradient.VOFF$stops}))
                : MAP$javafx$scene$paint$LinearGradient;
    }

    /**
     * Cases for each gradient stop: 1 offset, 2 color.
     */
    public static short[] GETMAP$javafx$scene$paint$Stop() {
        return MAP$javafx$scene$paint$Stop == null
                ? (MAP$javafx$scene$paint$Stop = FXBase.makeInitMap$(Stop.VCNT$(),
                new int[]{Stop.VOFF$offset, Stop.VOFF$color})) : MAP$javafx$scene$paint$Stop;
    }

    /**
     * The Rotate map below uses 1 angle, 2 pivotX, 3 pivotY; this one uses 1 x, 2 y, both for
     * updateCorner.
     */
    public static short[] GETMAP$javafx$scene$transform$Translate() {
        return MAP$javafx$scene$transform$Translate == null
                ? (MAP$javafx$scene$transform$Translate = FXBase.makeInitMap$(Translate.VCNT$(),
                new int[]{Translate.VOFF$x, Translate.VOFF$y})) : MAP$javafx$scene$transform$Translate;
    }

    public static short[] GETMAP$javafx$scene$transform$Rotate() {
        return MAP$javafx$scene$transform$Rotate == null
                ? (MAP$javafx$scene$transform$Rotate = FXBase.makeInitMap$(Rotate.VCNT$(),
                new int[]{Rotate.VOFF$angle, Rotate.VOFF$pivotX, Rotate.VOFF$pivotY})) : MAP$javafx$scene$transform$Rotate;
    }

    public static short[] GETMAP$quavitec$bookflip$BookFlip() {
        // VCNT$() runs first, so the offsets read after it are the computed ones.
        return MAP$quavitec$bookflip$BookFlip == null
                ? (MAP$quavitec$bookflip$BookFlip = FXBase.makeInitMap$(BookFlip.VCNT$(),
                new int[]{BookFlip.VOFF$translateX, BookFlip.VOFF$translateY, BookFlip.VOFF$images}))
                : MAP$quavitec$bookflip$BookFlip;
    }

    /**
     * Cases in createGrip: 1 translateX, 2 translateY, 3 entered, 4 update, 5 animate.
     */
    public static short[] GETMAP$quavitec$bookflip$BookFlip$Grip() {
        return MAP$quavitec$bookflip$BookFlip$Grip == null
                ? (MAP$quavitec$bookflip$BookFlip$Grip = FXBase.makeInitMap$(Grip.VCNT$(),
                new int[]{Grip.VOFF$translateX, Grip.VOFF$translateY, Grip.VOFF$entered, Grip.VOFF$update, Grip.VOFF$animate}))
                : MAP$quavitec$bookflip$BookFlip$Grip;
    }

    /**
     * Full initialization in the runtime's order: triggers first, then defaults for every slot,
     * then complete$.
     */
    public void initialize$() {
        addTriggers$();
        applyDefaults$();
        complete$();
    }

    /**
     * The no-argument constructor initializes fully; BookFlip(true) leaves addTriggers$, the slots
     * and complete$ to the caller, as create and the Book Demo scripts do.
     */
    public BookFlip() {
        this(false);
        initialize$();
    }

    public BookFlip(boolean dummy) {
        super(dummy);
    }

    /**
     * The flip listeners are added here rather than in create(), so they exist before the slot
     * loop applies the first defaults.
     */
    @Override
    public void addTriggers$() {
        super.addTriggers$();
        JFXScene.addTriggers$(this);
        // The flip timelines drive currentCornerX and currentCornerY; the page being turned follows
        // them on the side whose flip is in progress.
        loc$quavitec$bookflip$BookFlip$currentCornerX().addChangeListener(new _SBECL<>(1, this, null, null));
        loc$quavitec$bookflip$BookFlip$currentCornerY().addChangeListener(new _SBECL<>(1, this, null, null));
    }

    /**
     * Delegates to the JFXScene mixin to obtain a Swing JComponent that hosts this node.
     */
    @Inherited
    public JComponent getScene() {
        return JFXScene.getScene$impl(this);
    }

    /**
     * Runs the superclass hook first and then the mixin's; postInit$ below follows the same order.
     */
    @Override
    public void userInit$() {
        BookFlip receiver$ = this;
        super.userInit$();
        JFXScene.userInit$(this);
    }

    @Override
    public void postInit$() {
        BookFlip receiver$ = this;
        super.postInit$();
        JFXScene.postInit$(this);
    }

    /**
     * Builds the book: one Page for each image, the six page holders and the two corner grips. The
     * holders are stacked so that 0 and 5 lie under the spread (2 and 3) and 1 and 4, the backs of
     * the pages being turned, lie over it.
     */
    @Protected
    public Node create() {
        // Builds the node tree that CustomNode shows for this book.
        BookFlip receiver$ = this;
        SequenceVariable pagesVariable = loc$quavitec$bookflip$BookFlip$pages();
        Sequence<? extends Image> imageSeq = loc$images().getAsSequence();
        // One Page per image, in order, with imagePage set in its own slot before complete$ runs.
        ObjectArraySequence<Node> pageNodes = new ObjectArraySequence(Sequences.size(imageSeq), TypeInfo.getTypeInfo());
        for (int i = 0; i < Sequences.size(imageSeq); i++) {
            Page page = new Page(true);
            page.addTriggers$();
            int count = page.count$();
            int imagePageOffset = Page.VOFF$imagePage;
            for (int slot = 0; slot < count; slot++) {
                if (slot == imagePageOffset) {
                    page.set$imagePage(imageSeq.get(i));
                } else {
                    page.applyDefaults$(slot);
                }
            }
            page.complete$();
            pageNodes.add(page);
        }
        pagesVariable.setAsSequence(pageNodes);
        // The shades depend on each holder's isLeft, which applyDefaults$ has already set; the
        // returned paints are not used here.
        initGradients();
        set$quavitec$bookflip$BookFlip$gripBL(createGrip(true));
        set$quavitec$bookflip$BookFlip$gripBR(createGrip(false));
        Group root = new Group(true);
        root.addTriggers$();
        int rootCount = root.count$();
        int contentOffset = Group.VOFF$content;
        for (int rootIndex = 0; rootIndex < rootCount; rootIndex++) {
            if (rootIndex == contentOffset) {
                SequenceVariable variable = root.loc$content();
                ObjectArraySequence<Node> children = new ObjectArraySequence(8, TypeInfo.getTypeInfo());
                // The grips are added after every holder, so they sit above all pages and receive
                // the mouse first.
                for (int holder : new int[]{0, 5, 2, 3, 1, 4}) {
                    children.add(loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(holder));
                }
                children.add(get$quavitec$bookflip$BookFlip$gripBL());
                children.add(get$quavitec$bookflip$BookFlip$gripBR());
                variable.setAsSequence(children);
            } else {
                root.applyDefaults$(rootIndex);
            }
        }
        root.complete$();
        // With startIndex still at its default 0, this shows only pages[1] on the right, then sets
        // shadows and controls for that state.
        updatePageHolders();
        checkShadows();
        enableAllButtons();
        return root;
    }

    /**
     * A 50 by 50 grip on the bottom corner of the left (left true) or right page: entering it starts a
     * flip on that side, moving in it bends the corner and leaving or clicking it finishes the flip.
     */
    @ScriptPrivate
    public Grip createGrip(final boolean left) {
        // Wires a Grip to this book: update goes to updateBL or updateBR, animate goes to
        // animateFlip.
        Grip grip = new Grip(true);
        grip.addTriggers$();
        int count = grip.count$();
        short[] map = GETMAP$quavitec$bookflip$BookFlip$Grip();
        for (int i = 0; i < count; i++) {
            switch (map[i]) {
                case 1:
                    // 50 by 50 in the bottom corner: x 0 for the left grip, bookMaxW - 50 for the
                    // right (750 for an 800-wide book), and y bookMaxH - 50 for both.
                    grip.set$translateX(left ? 0 : get$bookMaxW() - 50);
                    break;
                case 2:
                    grip.set$translateY(get$bookMaxH() - 50);
                    break;
                case 3:
                    grip.set$entered(new Function0<Void>() {
                        @com.sun.javafx.runtime.annotation.Package
                        public void lambda() {
                            // Holder 1 (left) or 4 (right) is the back of the page being turned.
                            PageHolder back = BookFlip.this.loc$quavitec$bookflip$BookFlip$pageHolders().getAsSequence().get(left ? 1 : 4);
                            // The flag is set even when the back holder is missing, so
                            // keyframeaction can still judge where the turn ended.
                            if (left) {
                                BookFlip.this.set$quavitec$bookflip$BookFlip$inFlipLeft(true);
                            } else {
                                BookFlip.this.set$quavitec$bookflip$BookFlip$inFlipRight(true);
                            }
                            if (back != null) {
                                back.set$visible(true);
                            }
                        }

                        public Void invoke_2() {
                            lambda();
                            return null;
                        }

                        public Object invoke() {
                            return invoke_2();
                        }
                    });
                    break;
                case 4:
                    // update receives book coordinates from the grip's enter, move, press and drag
                    // handlers.
                    grip.set$update(new Function2<Void, Float, Float>() {
                        @com.sun.javafx.runtime.annotation.Package
                        public void lambda(float x, float y) {
                            if (left) {
                                BookFlip.this.updateBL(x, y);
                            } else {
                                BookFlip.this.updateBR(x, y);
                            }
                        }

                        public Void invoke(Float x, Float y) {
                            lambda(x, y);
                            return null;
                        }
                    });
                    break;
                case 5:
                    // animate is what the grip calls on exit or release; forceToNext true makes
                    // the turn complete.
                    grip.set$animate(new Function3<Void, Float, Float, Boolean>() {
                        @com.sun.javafx.runtime.annotation.Package
                        public void lambda(float x, float y, boolean forceToNext) {
                            BookFlip.this.animateFlip(x, y, forceToNext);
                        }

                        public Void invoke(Float x, Float y, Boolean forceToNext) {
                            lambda(x, y, forceToNext);
                            return null;
                        }
                    });
                    break;
                default:
                    grip.applyDefaults$(i);
                    break;
            }
        }
        grip.complete$();
        return grip;
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Change listener of the script's bound expressions: 0 puts a PageHolder's new content into its
     * inner group, 1 moves the page being turned of a BookFlip to its current corner.
     */
    static class _SBECL<T> extends ChangeListener<T> {
        /**
         * id picks the behaviour in onChange and arg$0 is the PageHolder or BookFlip it acts on.
         * Every constructor call in this file passes null for arg$1 and moreArgs.
         */
        final int id;
        final Object arg$0;
        final Object arg$1;
        final Object[] moreArgs;

        _SBECL(int id, Object arg$0, Object arg$1, Object[] moreArgs) {
            this.id = id;
            this.arg$0 = arg$0;
            this.arg$1 = arg$1;
            this.moreArgs = moreArgs;
        }

        public void onChange(T oldValue, T newValue) {
            switch (id) {
                case 0: {
                    // Same effect as the change branch of PageHolder.set$content: the inner group
                    // g gets the current content as its only child. When g is null, a throwaway
                    // empty sequence variable takes the write.
                    PageHolder holder = (PageHolder) arg$0;
                    (holder.get$quavitec$bookflip$BookFlip$PageHolder$g() != null
                            ? holder.get$quavitec$bookflip$BookFlip$PageHolder$g().loc$content()
                            : SequenceVariable.make(TypeInfo.getTypeInfo(), (Sequence) TypeInfo.getTypeInfo().emptySequence))
                            .setAsSequence(Sequences.singleton(TypeInfo.getTypeInfo(), holder.get$content()));
                    break;
                }
                case 1: {
                    BookFlip book = (BookFlip) arg$0;
                    // Reads both coordinates fresh, so whichever of X or Y changed, the page is
                    // redrawn with the current pair.
                    float x = book.get$quavitec$bookflip$BookFlip$currentCornerX();
                    float y = book.get$quavitec$bookflip$BookFlip$currentCornerY();
                    // inFlipRight wins if both flags are set; with neither set, as after
                    // keyframeaction, the change is ignored.
                    if (book.get$quavitec$bookflip$BookFlip$inFlipRight()) {
                        book.updateBR(x, y);
                    } else if (book.get$quavitec$bookflip$BookFlip$inFlipLeft()) {
                        book.updateBL(x, y);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /** transparent hot spot that turns mouse moves over a page corner into flip updates */
    @Static
    @Public
    public static class Grip extends CustomNode implements FXObject {
        /**
         * Grip has seven variables after CustomNode's; VCNT$() reassigns these offsets as VCNT$ -
         * 7 to VCNT$ - 1.
         */
        public static int VCNT$ = -1;
        public static int VOFF$entered = 0;
        public static int VOFF$update = 1;
        public static int VOFF$animate = 2;
        public static int VOFF$quavitec$bookflip$BookFlip$Grip$inDrag = 3;
        public static int VOFF$quavitec$bookflip$BookFlip$Grip$lastX = 4;
        public static int VOFF$quavitec$bookflip$BookFlip$Grip$lastY = 5;
        public static int VOFF$quavitec$bookflip$BookFlip$Grip$forceNexPage = 6;
        int VFLGS$0 = 0;
        /**
         * Callbacks supplied by BookFlip.createGrip: entered starts a turn, update bends the
         * corner to a point and animate finishes the turn. Each is null-checked before it is
         * called.
         */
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
        /**
         * True between press and release; while it is set, enter, move and exit leave the corner
         * alone and only drag moves it.
         */
        @ScriptPrivate
        @SourceName("inDrag")
        public boolean $quavitec$bookflip$BookFlip$Grip$inDrag = false;
        /**
         * Press position, compared with the release position to detect a click; defaults to -1.
         */
        @ScriptPrivate
        @SourceName("lastX")
        public float $quavitec$bookflip$BookFlip$Grip$lastX = 0.0F;
        @ScriptPrivate
        @SourceName("lastY")
        public float $quavitec$bookflip$BookFlip$Grip$lastY = 0.0F;
        /**
         * Set on release when the mouse did not move since the press. The exit handler then skips
         * its own animate call and clears the flag again.
         */
        @ScriptPrivate
        @SourceName("forceNexPage")
        public boolean $quavitec$bookflip$BookFlip$Grip$forceNexPage = false;

        /**
         * Builds the transparent 50 by 50 rectangle that receives every mouse event of the grip;
         * the cases follow GETMAP$javafx$scene$shape$Rectangle.
         */
        @Protected
        public Node create() {
            Grip receiver$ = this;
            Rectangle area = new Rectangle(true);
            area.addTriggers$();
            int count = area.count$();
            short[] map = BookFlip.GETMAP$javafx$scene$shape$Rectangle();
            for (int i = 0; i < count; i++) {
                switch (map[i]) {
                    case 1:
                        {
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
                            area.set$fill(Color.get$TRANSPARENT());
                            break;
                        }
                    case 4:
                        {
                            // entered runs first, so the turn flag and the back holder are ready
                            // before the first update bends the corner.
                            area.set$onMouseEntered(new Function1<Void, MouseEvent>() {
                                @com.sun.javafx.runtime.annotation.Package
                                public void lambda(MouseEvent e) {
                                    if (Grip.this.get$entered() != null) {
                                        Grip.this.get$entered().invoke();
                                    }
                                    if (!Grip.this.get$quavitec$bookflip$BookFlip$Grip$inDrag()) {
                                        float curY = 0.0F;
                                        float curX = 0.0F;
                                        // Event coordinates are local to the rectangle; adding the
                                        // grip's boundsInParent origin gives book coordinates.
                                        // Right grip at x 750 with an event at x 20 gives 770.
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
                            // Moving without a drag bends the corner to follow the pointer while
                            // it is over the grip.
                            area.set$onMouseMoved(new Function1<Void, MouseEvent>() {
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
                            // Leaving without a drag lets the page fall: animate with forceToNext
                            // false lands on whichever side of the spine the exit point is.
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
                                        if (!Grip.this.get$quavitec$bookflip$BookFlip$Grip$forceNexPage()
                                                && Grip.this.get$animate() != null) {
                                            Grip.this.get$animate().invoke(curX, curY, false);
                                        }
                                    }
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
                            // A press starts a drag and remembers the point for click detection.
                            area.set$onMousePressed(new Function1<Void, MouseEvent>() {
                                @com.sun.javafx.runtime.annotation.Package
                                public void lambda(MouseEvent e) {
                                    float curY = 0.0F;
                                    float curX = 0.0F;
                                    Grip.this.set$quavitec$bookflip$BookFlip$Grip$inDrag(true);
                                    curX = (Grip.this.get$boundsInParent() != null
                                            ? Grip.this.get$boundsInParent().get$minX() : 0.0F)
                                            + (e != null ? e.get$x() : 0.0F);
                                    curY = (Grip.this.get$boundsInParent() != null
                                            ? Grip.this.get$boundsInParent().get$minY() : 0.0F)
                                            + (e != null ? e.get$y() : 0.0F);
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
                                    // The drag ends before the release is judged, so later enter,
                                    // move and exit events act again.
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
                                    // A click first bends the corner to a point pageMaxW left of
                                    // and pageMaxW above the release point, then runs a forced
                                    // turn; a release after dragging animates from where the drag
                                    // ended. Release at (790, 520) with pageMaxW 400 bends to
                                    // (390, 120).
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

        /**
         * All seven Grip variables fit in VFLGS$0, and the local number is the bit index.
         */
        @Override
        public boolean isInitialized$(int varNum$) {
            int varLocalNum$ = varNum$ - (VCNT$ - 7);
            if (varLocalNum$ < 0) {
                return super.isInitialized$(varNum$);
            }
            int varBit$ = varLocalNum$ & 0x1f;
            int varWord$ = VFLGS$0;
            return (varWord$ & 1 << varBit$) != 0;
        }

        @Override
        public void applyDefaults$(int varNum$) {
            Grip receiver$ = this;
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
                        // lastX and lastY start at -1, so the first release matches them only if
                        // it happens at (-1, -1).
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

        public void initialize$() {
            addTriggers$();
            applyDefaults$();
            complete$();
        }

        public Grip() {
            this(false);
            initialize$();
        }

        public Grip(boolean dummy) {
            super(dummy);
        }
    }

    /*
     * Page information class
     */
    @Static
    @Public
    public static class Page extends CustomNode implements FXObject {
        /**
         * Five variables after CustomNode's; VCNT$() reassigns these offsets as VCNT$ - 5 to VCNT$
         * - 1.
         */
        public static int VCNT$ = -1;
        public static int VOFF$fill = 0;
        public static int VOFF$stroke = 1;
        public static int VOFF$text = 2;
        public static int VOFF$imagePathPage = 3;
        public static int VOFF$imagePage = 4;
        int VFLGS$0 = 0;
        @Public
        @SourceName("fill")
        public Color $fill = null;
        @Public
        @SourceName("fill")
        public ObjectVariable<Color> loc$fill;
        @Public
        @SourceName("stroke")
        public Color $stroke = null;
        @Public
        @SourceName("stroke")
        public ObjectVariable<Color> loc$stroke;
        @Public
        @SourceName("text")
        public String $text = "";
        @Public
        @SourceName("text")
        public ObjectVariable<String> loc$text;
        @Public
        @SourceName("imagePathPage")
        public String $imagePathPage = "";
        @Public
        @SourceName("imagePathPage")
        public ObjectVariable<String> loc$imagePathPage;
        @Public
        @SourceName("imagePage")
        public Image $imagePage = null;
        @Public
        @SourceName("imagePage")
        public ObjectVariable<Image> loc$imagePage;

        /**
         * Returns a Group whose only child is an ImageView of imagePage.
         */
        @Protected
        public Node create() {
            Page receiver$ = this;
            ObjectVariable<Node> textNode = ObjectVariable.make();
            ObjectVariable<Node> rectNode = ObjectVariable.make();
            ObjectVariable<Node> imageNode = ObjectVariable.make();
            imageNode.set(null);
            rectNode.set(null);
            textNode.set(null);
            // Group holding a single ImageView of the page image; other vars get their defaults
            Group group = new Group(true);
            group.addTriggers$();
            int groupCount = group.count$();
            int contentOffset = Group.VOFF$content;
            for (int groupVar = 0; groupVar < groupCount; groupVar++) {
                if (groupVar == contentOffset) {
                    SequenceVariable variable = group.loc$content();
                    ObjectArraySequence<Node> contentBuilder = new ObjectArraySequence(1, TypeInfo.getTypeInfo());
                    ImageView imageView = new ImageView(true);
                    imageView.addTriggers$();
                    int imageViewCount = imageView.count$();
                    int imageOffset = ImageView.VOFF$image;
                    for (int imageVar = 0; imageVar < imageViewCount; imageVar++) {
                        if (imageVar == imageOffset) {
                            imageView.set$image(get$imagePage());
                        } else {
                            imageView.applyDefaults$(imageVar);
                        }
                    }
                    imageView.complete$();
                    // imageNode.set returns the view it stores, and that view becomes the group's
                    // only child.
                    contentBuilder.add(imageNode.set(imageView));
                    variable.setAsSequence(contentBuilder);
                } else {
                    group.applyDefaults$(groupVar);
                }
            }
            group.complete$();
            return group;
        }

        // Var offsets are placed after the superclass vars, computed once
        public static int VCNT$() {
            if (VCNT$ == -1) {
                VCNT$ = CustomNode.VCNT$() + 5;
                VOFF$fill = VCNT$ - 5;
                VOFF$stroke = VCNT$ - 4;
                VOFF$text = VCNT$ - 3;
                VOFF$imagePathPage = VCNT$ - 2;
                VOFF$imagePage = VCNT$ - 1;
            }
            return VCNT$;
        }

        public int count$() {
            return VCNT$();
        }

        @Public
        public Color get$fill() {
            if (loc$fill != null) {
                return loc$fill.get();
            }
            return $fill;
        }

        @Public
        public Color set$fill(Color varNewValue$) {
            if (loc$fill != null) {
                varNewValue$ = loc$fill.set(varNewValue$);
                VFLGS$0 |= 1;
                return varNewValue$;
            }
            $fill = varNewValue$;
            VFLGS$0 |= 1;
            return $fill;
        }

        @Public
        public ObjectVariable<Color> loc$fill() {
            if (loc$fill != null) {
                return loc$fill;
            }
            loc$fill = (VFLGS$0 & 1) != 0 ? ObjectVariable.make($fill) : ObjectVariable.make();
            $fill = null;
            return loc$fill;
        }

        @Public
        public Color get$stroke() {
            if (loc$stroke != null) {
                return loc$stroke.get();
            }
            return $stroke;
        }

        @Public
        public Color set$stroke(Color varNewValue$) {
            if (loc$stroke != null) {
                varNewValue$ = loc$stroke.set(varNewValue$);
                VFLGS$0 |= 2;
                return varNewValue$;
            }
            $stroke = varNewValue$;
            VFLGS$0 |= 2;
            return $stroke;
        }

        @Public
        public ObjectVariable<Color> loc$stroke() {
            if (loc$stroke != null) {
                return loc$stroke;
            }
            loc$stroke = (VFLGS$0 & 2) != 0 ? ObjectVariable.make($stroke) : ObjectVariable.make();
            $stroke = null;
            return loc$stroke;
        }

        @Public
        public String get$text() {
            if (loc$text != null) {
                return loc$text.get();
            }
            return $text;
        }

        @Public
        public String set$text(String varNewValue$) {
            if (loc$text != null) {
                varNewValue$ = loc$text.set(varNewValue$);
                VFLGS$0 |= 4;
                return varNewValue$;
            }
            $text = varNewValue$;
            VFLGS$0 |= 4;
            return $text;
        }

        @Public
        public ObjectVariable<String> loc$text() {
            if (loc$text != null) {
                return loc$text;
            }
            loc$text = (VFLGS$0 & 4) != 0 ? ObjectVariable.makeWithDefault("", $text)
                    : ObjectVariable.makeWithDefault("");
            $text = null;
            return loc$text;
        }

        @Public
        public String get$imagePathPage() {
            if (loc$imagePathPage != null) {
                return loc$imagePathPage.get();
            }
            return $imagePathPage;
        }

        @Public
        public String set$imagePathPage(String varNewValue$) {
            if (loc$imagePathPage != null) {
                varNewValue$ = loc$imagePathPage.set(varNewValue$);
                VFLGS$0 |= 8;
                return varNewValue$;
            }
            $imagePathPage = varNewValue$;
            VFLGS$0 |= 8;
            return $imagePathPage;
        }

        @Public
        public ObjectVariable<String> loc$imagePathPage() {
            if (loc$imagePathPage != null) {
                return loc$imagePathPage;
            }
            loc$imagePathPage = (VFLGS$0 & 8) != 0 ? ObjectVariable.makeWithDefault("", $imagePathPage)
                    : ObjectVariable.makeWithDefault("");
            $imagePathPage = null;
            return loc$imagePathPage;
        }

        @Public
        public Image get$imagePage() {
            if (loc$imagePage != null) {
                return loc$imagePage.get();
            }
            return $imagePage;
        }

        @Public
        public Image set$imagePage(Image varNewValue$) {
            if (loc$imagePage != null) {
                varNewValue$ = loc$imagePage.set(varNewValue$);
                VFLGS$0 |= 0x10;
                return varNewValue$;
            }
            $imagePage = varNewValue$;
            VFLGS$0 |= 0x10;
            return $imagePage;
        }

        @Public
        public ObjectVariable<Image> loc$imagePage() {
            if (loc$imagePage != null) {
                return loc$imagePage;
            }
            loc$imagePage = (VFLGS$0 & 0x10) != 0 ? ObjectVariable.make($imagePage) : ObjectVariable.make();
            $imagePage = null;
            return loc$imagePage;
        }

        @Override
        public boolean isInitialized$(int varNum$) {
            int varLocalNum$ = varNum$ - (VCNT$ - 5);
            if (varLocalNum$ < 0) {
                return super.isInitialized$(varNum$);
            }
            int varBit$ = varLocalNum$ & 0x1f;
            int varWord$ = VFLGS$0;
            return (varWord$ & 1 << varBit$) != 0;
        }

        @Override
        public void applyDefaults$(int varNum$) {
            Page receiver$ = this;
            switch (varNum$ - VCNT$) {
                // Defaults: mid-grey fill, white stroke and the text "A". imagePage has no
                // default, so a Page built without it shows an ImageView with a null image.
                case -5:
                    if ((VFLGS$0 & 1) == 0) {
                        receiver$.set$fill(Color.rgb(128, 128, 128));
                    }
                    return;
                case -4:
                    if ((VFLGS$0 & 2) == 0) {
                        receiver$.set$stroke(Color.get$WHITE());
                    }
                    return;
                case -3:
                    if ((VFLGS$0 & 4) == 0) {
                        receiver$.set$text("A");
                    }
                    return;
                case -2:
                    if ((VFLGS$0 & 8) == 0) {
                        // If a location already exists, setDefault resets it; otherwise the field
                        // is set to itself to mark it as initialized.
                        if (loc$imagePathPage != null) {
                            loc$imagePathPage.setDefault();
                        } else {
                            set$imagePathPage($imagePathPage);
                        }
                    }
                    return;
                case -1:
                    if ((VFLGS$0 & 0x10) == 0) {
                        if (loc$imagePage != null) {
                            loc$imagePage.setDefault();
                        } else {
                            set$imagePage($imagePage);
                        }
                    }
                    return;
                default:
                    super.applyDefaults$(varNum$);
                    return;
            }
        }

        @Override
        public Location loc$(int varNum$) {
            switch (varNum$ - VCNT$) {
                case -5:
                    return loc$fill();
                case -4:
                    return loc$stroke();
                case -3:
                    return loc$text();
                case -2:
                    return loc$imagePathPage();
                case -1:
                    return loc$imagePage();
                default:
                    return super.loc$(varNum$);
            }
        }

        public void initialize$() {
            addTriggers$();
            applyDefaults$();
            complete$();
        }

        public Page() {
            this(false);
            initialize$();
        }

        public Page(boolean dummy) {
            super(dummy);
        }
    }

    @Static
    @Public
    public static class PageHolder extends CustomNode implements FXObject {
        /**
         * Nine variables after CustomNode's; VCNT$() reassigns these offsets as VCNT$ - 9 to VCNT$
         * - 1.
         */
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
        /**
         * Page node this holder shows; set$content and the location's listener both place it
         * inside g.
         */
        @Public
        @SourceName("content")
        public Node $content = null;
        @Public
        @SourceName("content")
        public ObjectVariable<Node> loc$content;
        /**
         * Side of the book; it picks the left or right shade and border, and decides where
         * initGradient starts the shade.
         */
        @Public
        @SourceName("isLeft")
        public boolean $isLeft = false;
        @Public
        @SourceName("isLeft")
        public BooleanVariable loc$isLeft;
        /**
         * Shade start (gx1, gy1) and end (gx2, gy2) in holder pixels. initGradient sets them
         * horizontally and updateCorner moves them during a fold; only updateGradient turns them
         * into a new paint.
         */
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
        /**
         * Inner group whose only child is the content node; create() makes it.
         */
        @ScriptPrivate
        @SourceName("g")
        public Group $quavitec$bookflip$BookFlip$PageHolder$g = null;
        /**
         * Current shade paint. The shade rectangle's fill is bound to its location, so storing a
         * new Paint repaints the rectangle.
         */
        @ScriptPrivate
        @SourceName("gradient")
        public Paint $quavitec$bookflip$BookFlip$PageHolder$gradient = null;
        @ScriptPrivate
        @SourceName("gradient")
        public ObjectVariable<Paint> loc$quavitec$bookflip$BookFlip$PageHolder$gradient;
        /**
         * Page-sized rectangle filled with the shade; updatePageHolders shows or hides it.
         */
        @Public
        @SourceName("rectGradient")
        public Rectangle $rectGradient = null;
        @Public
        @SourceName("rectGradient")
        public ObjectVariable<Rectangle> loc$rectGradient;

        // Shading gradient for the left page: four grey stops fading out
        @ScriptPrivate
        public Paint createLeftGradient() {
            // Four stops over the first 40% of the shade line: grey 0.6 at alpha 0.3 at the start,
            // fading to alpha 0 at 0.4. With gx1 400 and gx2 0 on a 400-wide page the shade ends
            // at x 240.
            PageHolder receiver$ = this;
            LinearGradient gradient = new LinearGradient(true);
            gradient.addTriggers$();
            int gradientCount = gradient.count$();
            short[] gradientMap = BookFlip.GETMAP$javafx$scene$paint$LinearGradient();
            for (int gradientVar = 0; gradientVar < gradientCount; gradientVar++) {
                switch (gradientMap[gradientVar]) {
                    case 1:
                        {
                            // proportional false makes startX to endY pixel coordinates instead of
                            // fractions of the shape.
                            gradient.set$proportional(false);
                            break;
                        }
                    case 2:
                        {
                            gradient.set$startX(get$gx1());
                            break;
                        }
                    case 3:
                        {
                            gradient.set$startY(get$gy1());
                            break;
                        }
                    case 4:
                        {
                            gradient.set$endX(get$gx2());
                            break;
                        }
                    case 5:
                        {
                            gradient.set$endY(get$gy2());
                            break;
                        }
                    case 6:
                        {
                            SequenceVariable variable = gradient.loc$stops();
                            ObjectArraySequence<Stop> stopsBuilder = new ObjectArraySequence(4, TypeInfo.getTypeInfo());
                            Stop stop1 = new Stop(true);
                            stop1.addTriggers$();
                            int stop1Count = stop1.count$();
                            short[] stop1Map = BookFlip.GETMAP$javafx$scene$paint$Stop();
                            for (int stop1Var = 0; stop1Var < stop1Count; stop1Var++) {
                                switch (stop1Map[stop1Var]) {
                                    case 1:
                                        {
                                            stop1.set$offset(0.0F);
                                            break;
                                        }
                                    case 2:
                                        {
                                            stop1.set$color(Color.color(0.6F, 0.6F, 0.6F, 0.3F));
                                            break;
                                        }
                                    default:
                                        stop1.applyDefaults$(stop1Var);
                                        break;
                                }
                            }
                            stop1.complete$();
                            stopsBuilder.add(stop1);
                            Stop stop2 = new Stop(true);
                            stop2.addTriggers$();
                            int stop2Count = stop2.count$();
                            short[] stop2Map = BookFlip.GETMAP$javafx$scene$paint$Stop();
                            for (int stop2Var = 0; stop2Var < stop2Count; stop2Var++) {
                                switch (stop2Map[stop2Var]) {
                                    case 1:
                                        {
                                            stop2.set$offset(0.2F);
                                            break;
                                        }
                                    case 2:
                                        {
                                            stop2.set$color(Color.color(0.8F, 0.8F, 0.8F, 0.1F));
                                            break;
                                        }
                                    default:
                                        stop2.applyDefaults$(stop2Var);
                                        break;
                                }
                            }
                            stop2.complete$();
                            stopsBuilder.add(stop2);
                            Stop stop3 = new Stop(true);
                            stop3.addTriggers$();
                            int stop3Count = stop3.count$();
                            short[] stop3Map = BookFlip.GETMAP$javafx$scene$paint$Stop();
                            for (int stop3Var = 0; stop3Var < stop3Count; stop3Var++) {
                                switch (stop3Map[stop3Var]) {
                                    case 1:
                                        {
                                            stop3.set$offset(0.3F);
                                            break;
                                        }
                                    case 2:
                                        {
                                            stop3.set$color(Color.color(0.8F, 0.8F, 0.8F, 0.08F));
                                            break;
                                        }
                                    default:
                                        stop3.applyDefaults$(stop3Var);
                                        break;
                                }
                            }
                            stop3.complete$();
                            stopsBuilder.add(stop3);
                            Stop stop4 = new Stop(true);
                            stop4.addTriggers$();
                            int stop4Count = stop4.count$();
                            short[] stop4Map = BookFlip.GETMAP$javafx$scene$paint$Stop();
                            for (int stop4Var = 0; stop4Var < stop4Count; stop4Var++) {
                                switch (stop4Map[stop4Var]) {
                                    case 1:
                                        {
                                            stop4.set$offset(0.4F);
                                            break;
                                        }
                                    case 2:
                                        {
                                            stop4.set$color(Color.color(0.8F, 0.8F, 0.8F, 0.0F));
                                            break;
                                        }
                                    default:
                                        stop4.applyDefaults$(stop4Var);
                                        break;
                                }
                            }
                            stop4.complete$();
                            stopsBuilder.add(stop4);
                            variable.setAsSequence(stopsBuilder);
                            break;
                        }
                    default:
                        gradient.applyDefaults$(gradientVar);
                        break;
                }
            }
            gradient.complete$();
            return gradient;
        }

        // Shading gradient for the right page: three stops ending in transparent
        @ScriptPrivate
        public Paint createRightGradient() {
            // Three stops: grey 0.5 at alpha 0.4, then 0.1 at 0.2, then fully transparent at 0.35.
            // On a right page shaded from x 0 over 400 pixels, it ends at x 140.
            PageHolder receiver$ = this;
            Paint result = null;
            result = null;
            LinearGradient gradient = new LinearGradient(true);
            gradient.addTriggers$();
            int gradientCount = gradient.count$();
            short[] gradientMap = BookFlip.GETMAP$javafx$scene$paint$LinearGradient();
            for (int gradientVar = 0; gradientVar < gradientCount; gradientVar++) {
                switch (gradientMap[gradientVar]) {
                    case 1:
                        {
                            gradient.set$proportional(false);
                            break;
                        }
                    case 2:
                        {
                            gradient.set$startX(get$gx1());
                            break;
                        }
                    case 3:
                        {
                            gradient.set$startY(get$gy1());
                            break;
                        }
                    case 4:
                        {
                            gradient.set$endX(get$gx2());
                            break;
                        }
                    case 5:
                        {
                            gradient.set$endY(get$gy2());
                            break;
                        }
                    case 6:
                        {
                            SequenceVariable variable = gradient.loc$stops();
                            ObjectArraySequence<Stop> stopsBuilder = new ObjectArraySequence(3, TypeInfo.getTypeInfo());
                            Stop stop1 = new Stop(true);
                            stop1.addTriggers$();
                            int stop1Count = stop1.count$();
                            short[] stop1Map = BookFlip.GETMAP$javafx$scene$paint$Stop();
                            for (int stop1Var = 0; stop1Var < stop1Count; stop1Var++) {
                                switch (stop1Map[stop1Var]) {
                                    case 1:
                                        {
                                            stop1.set$offset(0.0F);
                                            break;
                                        }
                                    case 2:
                                        {
                                            stop1.set$color(Color.color(0.5F, 0.5F, 0.5F, 0.4F));
                                            break;
                                        }
                                    default:
                                        stop1.applyDefaults$(stop1Var);
                                        break;
                                }
                            }
                            stop1.complete$();
                            stopsBuilder.add(stop1);
                            Stop stop2 = new Stop(true);
                            stop2.addTriggers$();
                            int stop2Count = stop2.count$();
                            short[] stop2Map = BookFlip.GETMAP$javafx$scene$paint$Stop();
                            for (int stop2Var = 0; stop2Var < stop2Count; stop2Var++) {
                                switch (stop2Map[stop2Var]) {
                                    case 1:
                                        {
                                            stop2.set$offset(0.2F);
                                            break;
                                        }
                                    case 2:
                                        {
                                            stop2.set$color(Color.color(0.5F, 0.5F, 0.5F, 0.1F));
                                            break;
                                        }
                                    default:
                                        stop2.applyDefaults$(stop2Var);
                                        break;
                                }
                            }
                            stop2.complete$();
                            stopsBuilder.add(stop2);
                            Stop stop3 = new Stop(true);
                            stop3.addTriggers$();
                            int stop3Count = stop3.count$();
                            short[] stop3Map = BookFlip.GETMAP$javafx$scene$paint$Stop();
                            for (int stop3Var = 0; stop3Var < stop3Count; stop3Var++) {
                                switch (stop3Map[stop3Var]) {
                                    case 1:
                                        {
                                            stop3.set$offset(0.35F);
                                            break;
                                        }
                                    case 2:
                                        {
                                            stop3.set$color(Color.get$TRANSPARENT());
                                            break;
                                        }
                                    default:
                                        stop3.applyDefaults$(stop3Var);
                                        break;
                                }
                            }
                            stop3.complete$();
                            stopsBuilder.add(stop3);
                            variable.setAsSequence(stopsBuilder);
                            break;
                        }
                    default:
                        gradient.applyDefaults$(gradientVar);
                        break;
                }
            }
            gradient.complete$();
            result = gradient;
            return result;
        }
    

        @ScriptPrivate
        public Paint initGradient() {
            // Called from BookFlip.initGradients for each holder; returns the new paint.
            PageHolder receiver$ = this;
            // The gradient runs towards the spine: right-to-left on a left page
            if (get$isLeft()) {
                // Starts the shade at the spine edge: x = pageMaxW for a left page and x = 0 for a
                // right page, so the darkest stop, at offset 0, sits at the spine.
                set$gx1(BookFlip.get$pageMaxW());
                set$gx2(0.0F);
            } else {
                set$gx1(0.0F);
                set$gx2(BookFlip.get$pageMaxW());
            }
            // gy1 = gy2 = 0 makes the line horizontal, so the shade is the same from top to
            // bottom.
            set$gy1(0.0F);
            set$gy2(0.0F);
            return updateGradient();
        }

        /**
         * Builds a fresh gradient from the current gx1 to gy2 and stores it. rectGradient's fill
         * is bound to this variable, so the rectangle shows the new paint at once.
         */
        @ScriptPrivate
        public Paint updateGradient() {
            PageHolder receiver$ = this;
            return set$quavitec$bookflip$BookFlip$PageHolder$gradient(get$isLeft() ? createLeftGradient()
                    : createRightGradient());
        }

        /**
         * Stacks the inner group g, the shade rectangle and a faint grey border. The left border
         * runs from the spine's top (pageMaxW, 0) round the outer edges to (pageMaxW, pageMaxH),
         * open on the spine side; the right one mirrors it starting from (0, 0).
         */
        @Protected
        public Node create() {
            PageHolder receiver$ = this;
            Polyline borderRectangle = null;
            borderRectangle = null;
            if (get$isLeft()) {
                Polyline leftBorder = new Polyline(true);
                leftBorder.addTriggers$();
                int leftCount = leftBorder.count$();
                short[] leftMap = BookFlip.GETMAP$javafx$scene$shape$Polyline();
                for (int leftIndex = 0; leftIndex < leftCount; leftIndex++) {
                    switch (leftMap[leftIndex]) {
                        case 1:
                            {
                                SequenceVariable variable = leftBorder.loc$points();
                                FloatArraySequence leftPoints = new FloatArraySequence(8);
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
                                leftBorder.set$fill(null);
                                break;
                            }
                        case 4:
                            {
                                // The left border is drawn at opacity 0.1 and the right one at
                                // 0.15.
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
            int contentOffset = Group.VOFF$content;
            for (int rootIndex = 0; rootIndex < rootCount; rootIndex++) {
                if (rootIndex == contentOffset) {
                    SequenceVariable variable = root.loc$content();
                    ObjectArraySequence<Node> children = new ObjectArraySequence(3, TypeInfo.getTypeInfo());
                    // g is created and stored before it is added, so every later set$content call
                    // puts pages inside it.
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
                                    // A binding, not a copy: every later change to gradient
                                    // changes the rectangle's fill.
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
                return loc$content.get();
            }
            return $content;
        }

        /**
         * Unlike most setters, this one reacts when the value changes: g's children are replaced
         * by the new content. With a location present, the listener installed by loc$content()
         * does the same.
         */
        @Public
        public Node set$content(Node varNewValue$) {
            if (loc$content != null) {
                varNewValue$ = loc$content.set(varNewValue$);
                VFLGS$0 |= 1;
                return varNewValue$;
            }
            Node varOldValue$ = $content;
            // Util.isEqual compares the old and new values; the unset bit forces the first
            // assignment through even when it is null.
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

        @Public
        public ObjectVariable<Node> loc$content() {
            if (loc$content != null) {
                return loc$content;
            }
            // Making the location moves the value into it and registers the _SBECL listener with
            // id 0, so every later change is mirrored into g.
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
            $isLeft = varNewValue$;
            VFLGS$0 |= 2;
            return $isLeft;
        }

        @Public
        public BooleanVariable loc$isLeft() {
            if (loc$isLeft != null) {
                return loc$isLeft;
            }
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
            return ObjectVariable.make($quavitec$bookflip$BookFlip$PageHolder$g);
        }

        @ScriptPrivate
        public Paint get$quavitec$bookflip$BookFlip$PageHolder$gradient() {
            if (loc$quavitec$bookflip$BookFlip$PageHolder$gradient != null) {
                return loc$quavitec$bookflip$BookFlip$PageHolder$gradient.get();
            }
            return $quavitec$bookflip$BookFlip$PageHolder$gradient;
        }

        @ScriptPrivate
        public Paint set$quavitec$bookflip$BookFlip$PageHolder$gradient(Paint varNewValue$) {
            if (loc$quavitec$bookflip$BookFlip$PageHolder$gradient != null) {
                varNewValue$ = loc$quavitec$bookflip$BookFlip$PageHolder$gradient.set(varNewValue$);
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
            loc$quavitec$bookflip$BookFlip$PageHolder$gradient = (VFLGS$0 & 0x80) != 0
                    ? ObjectVariable.make($quavitec$bookflip$BookFlip$PageHolder$gradient) : ObjectVariable.make();
            $quavitec$bookflip$BookFlip$PageHolder$gradient = null;
            return loc$quavitec$bookflip$BookFlip$PageHolder$gradient;
        }

        @Public
        public Rectangle get$rectGradient() {
            if (loc$rectGradient != null) {
                return loc$rectGradient.get();
            }
            return $rectGradient;
        }

        @Public
        public Rectangle set$rectGradient(Rectangle varNewValue$) {
            if (loc$rectGradient != null) {
                varNewValue$ = loc$rectGradient.set(varNewValue$);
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
            loc$rectGradient = (VFLGS$0 & 0x100) != 0 ? ObjectVariable.make($rectGradient) : ObjectVariable.make();
            $rectGradient = null;
            return loc$rectGradient;
        }

        @Override
        public boolean isInitialized$(int varNum$) {
            int varLocalNum$ = varNum$ - (VCNT$ - 9);
            if (varLocalNum$ < 0) {
                return super.isInitialized$(varNum$);
            }
            int varBit$ = varLocalNum$ & 0x1f;
            int varWord$ = VFLGS$0;
            return (varWord$ & 1 << varBit$) != 0;
        }

        @Override
        public void applyDefaults$(int varNum$) {
            PageHolder receiver$ = this;
            switch (varNum$ - VCNT$) {
                case -9:
                    if ((VFLGS$0 & 1) == 0) {
                        if (loc$content != null) {
                            loc$content.setDefault();
                        } else {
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
                    if ((VFLGS$0 & 0x10) == 0) {
                        // gx2 defaults to 1, so before initGradient runs the shade line goes from
                        // (0, 0) to (1, 0).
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

        public void initialize$() {
            addTriggers$();
            applyDefaults$();
            complete$();
        }

        public PageHolder() {
            this(false);
            initialize$();
        }

        public PageHolder(boolean dummy) {
            super(dummy);
        }

}

}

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

/**
 * A custom node that also carries the scene width, height and colour from JFXScene$Mixin.
 * Instances come from the static create methods, which set the shared page and book sizes before
 * building the node.
 */
@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {

    /**
     * Each VOFF$ constant is the slot index of one variable. They run from 0 to 48 with no gaps,
     * in the order the variables are declared.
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
    int VFLGS$0 = 0;
    int VFLGS$1 = 0;
    int VFLGS$2 = 0;
    int VFLGS$3 = 0;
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
     * The page nodes are kept separately from the images they are shown from.
     */
    @ScriptPrivate
    @SourceName("pages")
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages = SequenceVariable.make(TypeInfo.getTypeInfo());
    /**
     * images is the only public instance sequence, and create fills it from its images argument.
     */
    @Public
    @SourceName("images")
    public SequenceVariable<Image> loc$images = SequenceVariable.make(TypeInfo.getTypeInfo());
    @ScriptPrivate
    @SourceName("startIndex")
    public int $quavitec$bookflip$BookFlip$startIndex = 0;
    @ScriptPrivate
    @SourceName("pageHolders")
    public SequenceVariable<PageHolder> loc$quavitec$bookflip$BookFlip$pageHolders = SequenceVariable.make(TypeInfo.getTypeInfo());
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
    @SourceName("playAnimation")
    public boolean $quavitec$bookflip$BookFlip$playAnimation = false;
    @ScriptPrivate
    @SourceName("a")
    public String $quavitec$bookflip$BookFlip$a = "";
    @ScriptPrivate
    @SourceName("gripBR")
    public Grip $quavitec$bookflip$BookFlip$gripBR = null;
    @ScriptPrivate
    @SourceName("gripBL")
    public Grip $quavitec$bookflip$BookFlip$gripBL = null;
    @ScriptPrivate
    @SourceName("inFlipRight")
    public boolean $quavitec$bookflip$BookFlip$inFlipRight = false;
    @ScriptPrivate
    @SourceName("inFlipLeft")
    public boolean $quavitec$bookflip$BookFlip$inFlipLeft = false;
    @ScriptPrivate
    @SourceName("lineGroup")
    public Group $quavitec$bookflip$BookFlip$lineGroup = null;
    @ScriptPrivate
    @SourceName("lines")
    public SequenceVariable<Line> loc$quavitec$bookflip$BookFlip$lines = SequenceVariable.make(TypeInfo.getTypeInfo());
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
    @Static
    @ScriptPrivate
    @SourceName("showLines")
    public static boolean $showLines = false;
    @Static
    @ScriptPrivate
    @SourceName("showShadows")
    public static boolean $showShadows = false;
    @Static
    @ScriptPrivate
    @SourceName("pageMaxW")
    public static int $pageMaxW = 0;
    @Static
    @ScriptPrivate
    @SourceName("pageMaxH")
    public static int $pageMaxH = 0;
    @Static
    @ScriptPrivate
    @SourceName("bookMaxW")
    public static int $bookMaxW = 0;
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
    @Static
    @ScriptPrivate
    @SourceName("globalImages")
    public static SequenceVariable<Image> loc$globalImages = SequenceVariable.make(TypeInfo.getTypeInfo());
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
        try {
            String fileName = PseudoVariables.get__FILE__(Class.forName("quavitec.bookflip.BookFlip"));
            // Falls back to an empty string when no file name is found. __DIR__ is then derived
            // from that stored value, so it never sees null.
            BookFlip.set$__FILE__(fileName != null ? fileName : "");
            String dirName = PseudoVariables.get__DIR__(BookFlip.get$__FILE__());
            BookFlip.set$__DIR__(dirName != null ? dirName : "");
            // showShadows ends up true and showLines false, whatever the field initialisers hold.
            BookFlip.set$showLines(false);
            BookFlip.set$showShadows(true);
            BookFlip.set$pageMaxW(400);
            BookFlip.set$pageMaxH(531);
            // These are the sizes before any create call: pageMaxW 400 and pageMaxH 531 give a
            // book of 800 by 531.
            BookFlip.set$bookMaxW(BookFlip.get$pageMaxW() * 2);
            // The location may still be null at this point. When it exists, it is initialised only
            // after the plain value has been set.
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
            throw rethrow$(ex);
        }
    }

    @Static
    @Public
    public static void addImage(final Image image) {
        // Appends at index size, so images keep the order in which addImage was called. The list
        // is static and is shared by every later create call that takes no images argument.
        loc$globalImages().set(Sequences.size(loc$globalImages().getAsSequence()), image);
    }

    @Static
    @Public
    public static BookFlip create(final int widthBook, final int heightBook, final int horizontalMargin, final int verticalMargin, final Color backgroundColor) {
        // Passes whatever addImage has collected so far. With no earlier addImage call the book
        // gets an empty images sequence.
        return BookFlip.create(widthBook, heightBook, horizontalMargin, verticalMargin, BookFlip.loc$globalImages().getAsSequence(), backgroundColor);
    }

    @Static
    @Public
    public static BookFlip create(final int widthBook, final int heightBook, final int horizontalMargin, final int verticalMargin, final Sequence<? extends Image> images, final Color backgroundColor) {
        // Marks the caller's sequence as shared before it is stored in images.
        images.incrementSharing();
        BookFlip book = null;
        // These sizes are static, so every call to create replaces them for all BookFlip
        // instances, and they are set before the constructor runs. Integer division drops a pixel
        // on odd widths: widthBook 801 gives pageMaxW 400.
        BookFlip.set$pageMaxW(widthBook / 2);
        BookFlip.set$pageMaxH(heightBook);
        // Derived from the halved page width rather than from widthBook, so the book width is
        // always even: widthBook 801 gives bookMaxW 800, not 801.
        BookFlip.set$bookMaxW(BookFlip.get$pageMaxW() * 2);
        // Page and book always share one height here.
        BookFlip.set$bookMaxH(heightBook);
        // Each of the count$ slots is assigned once between addTriggers$ and complete$. A slot
        // gets an argument where opMap names it, and applyDefaults$ otherwise.
        final BookFlip newBook = new BookFlip(true);
        newBook.addTriggers$();
        final int count = newBook.count$();
        final short[] opMap = BookFlip.GETMAP$quavitec$bookflip$BookFlip();
        // initialise each variable either from the given arguments or from its default
        for (int i = 0; i < count; ++i) {
            // Codes 1, 2 and 3 select translateX, translateY and images. Every other code falls
            // through to the default for that slot.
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
        newBook.complete$();
        book = newBook;
        // The margin is added on both sides: bookMaxW 800 with horizontalMargin 20 gives a scene
        // width of 840, and bookMaxH 531 with verticalMargin 10 gives a scene height of 551 below.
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
            // Runs last, after images has been assigned in the loop and the scene width, height
            // and colour have been set.
            book.updatePageHolders();
        }
        return book;
    }
}

/*
 * Builds and returns the window of a page-flipping demo: a 1224 by 800 stage titled "Book Demo"
 * whose white scene holds one BookFlip placed at (100, 100) and given twelve images. Ten of the
 * images point at files in a demo_images folder beside the script, and there is a blank image at
 * each end. javafx$run$ first records the script's file and directory in two static fields. It
 * then builds each object in the same fixed order: create it uninitialized, add triggers, walk its
 * variable slots setting chosen values and defaulting the rest, then complete it. The GETMAP
 * methods supply the lookup tables that route each slot to its case; each table is built lazily
 * and cached in a static field.
 */
package bookpanel;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.PseudoVariables;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Def;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.annotation.Static;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import com.sun.javafx.runtime.sequence.Sequence;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import quavitec.bookflip.BookFlip;

/**
 *Book Demo
 */
@Public public class Main extends FXBase implements FXObject {
    /**
     * Cached count of variable slots; -1 means not yet computed, and VCNT$() fills it in on its
     * first call.
     */
    public static int VCNT$ = -1;
    /**
     * Holds the script's own file location; it stays empty until javafx$run$ sets it, and a null
     * lookup result is also stored as empty.
     */
    @Static @Def @ScriptPrivate @SourceName("__FILE__") public static String $__FILE__ = "";

    @Static @Def @ScriptPrivate public static String get$__FILE__() {
        return $__FILE__;
    }

    /**
     * Returns the value it stored, so the call can be used as an expression.
     */
    @Static @Def @ScriptPrivate public static String set$__FILE__(String nsourceFile) {
        $__FILE__ = nsourceFile;
        return nsourceFile;
    }

    /**
     * Wraps the value current at the time of the call in a new variable; a later set$__FILE__
     * replaces the static field and does not reach a variable already returned.
     */
    @Static @Def @ScriptPrivate public static ObjectVariable<String> loc$__FILE__() {
        return ObjectVariable.make($__FILE__);
    }

    /**
     * Directory of the script, derived from $__FILE__ in javafx$run$; every image URL is built by
     * prefixing it, so it must be set before the scene is built.
     */
    @Static @Def @ScriptPrivate @SourceName("__DIR__") public static String $__DIR__ = "";

    @Static @Def @ScriptPrivate public static String get$__DIR__() {
        return $__DIR__;
    }

    @Static @Def @ScriptPrivate public static String set$__DIR__(String nsourceDir) {
        $__DIR__ = nsourceDir;
        return nsourceDir;
    }

    /**
     * As with loc$__FILE__, the returned variable holds the directory string as it was at the time
     * of the call.
     */
    @Static @Def @ScriptPrivate public static ObjectVariable<String> loc$__DIR__() {
        return ObjectVariable.make($__DIR__);
    }

    /**
     * Lazily built slot-to-case table for Scene, reused by every later call once built.
     */
    static short[] sceneMap;

    /**
     * Built on first call from Scene's slot count and the offsets of fill and content. The switch
     * in javafx$run$ reads case 1 as fill and case 2 as content, so the order of this array must
     * match those labels; slots whose entry is neither label take the default branch.
     */
    public static short[] GETMAP$javafx$scene$Scene() {
        return ((sceneMap) == null) ? sceneMap = FXBase.makeInitMap$(Scene.VCNT$(),
                                                                                                                             new int[] {
                                                                                                                                 Scene.VOFF$fill,
                                                                                                                                 Scene.VOFF$content
                                                                                                                                 }) : sceneMap;
    }

    static short[] stageMap;

    /**
     * Same scheme for Stage: entries 1 to 4 stand for title, width, height and scene in that
     * order, matching the case labels in javafx$run$.
     */
    public static short[] GETMAP$javafx$stage$Stage() {
        return ((stageMap) == null) ? stageMap = FXBase.makeInitMap$(Stage.VCNT$(),
                                                                                                                             new int[] {
                                                                                                                                 Stage.VOFF$title,
                                                                                                                                 Stage.VOFF$width,
                                                                                                                                 Stage.VOFF$height,
                                                                                                                                 Stage.VOFF$scene
                                                                                                                                 }) : stageMap;
    }

    static short[] bookFlipMap;

    /**
     * Same scheme for BookFlip, with translateX, translateY and images as cases 1 to 3; adding a
     * variable here needs a matching case in javafx$run$.
     */
    public static short[] GETMAP$quavitec$bookflip$BookFlip() {
        return ((bookFlipMap) == null) ? bookFlipMap = FXBase.makeInitMap$(BookFlip.VCNT$(),
                                                                                                                             new int[] {
                                                                                                                                 BookFlip.VOFF$translateX,
                                                                                                                                 BookFlip.VOFF$translateY,
                                                                                                                                 BookFlip.VOFF$images
                                                                                                                                 }) : bookFlipMap;
    }

    /**
     * Fills in __FILE__ and __DIR__, builds the stage with its scene and book, and returns the
     * completed stage; args is not read.
     */
    @Static @Public public static Object javafx$run$(final Sequence<? extends String> args) {
        try {
            // A null result is stored as an empty string, so later String.format calls do not put
            // the text null in front of image paths.
            String sourceFilePath = PseudoVariables.get__FILE__(Class.forName("bookpanel.Main"));
            set$__FILE__(sourceFilePath != null ? sourceFilePath : "");
            // The directory is derived from the file just stored, so these two steps must stay in
            // this order.
            String sourceDirPath = PseudoVariables.get__DIR__(get$__FILE__());
            set$__DIR__(sourceDirPath != null ? sourceDirPath : "");
            // Holds the scene once built; it starts null and is set only when the stage reaches
            // its scene slot.
            final ObjectVariable<Scene> scene = ObjectVariable.make();
            scene.set(null);
            // Created through the flag constructor and then set up by hand: triggers first, then
            // every slot, then complete$.
            final Stage stage = new Stage(true);
            stage.addTriggers$();
            // Slots run in index order, so values are applied in the order of the Stage's variable
            // offsets, not the order of the case labels; the scene is built whenever its slot
            // comes up relative to title, width and height.
            for(int stageCount = stage.count$(), stageLoop = 0;stageLoop < stageCount; stageLoop++) {
                switch(GETMAP$javafx$stage$Stage()[stageLoop]) {
                case 1:
                    stage.set$title("Book Demo");
                    break;
                case 2:
                    stage.set$width(1224.0F);
                    break;
                case 3:
                    stage.set$height(800.0F);
                    break;
                case 4:
                    // The whole scene is built inline at this point and finished with complete$
                    // before it is handed to the stage.
                    final Scene mainScene = new Scene(true);
                    mainScene.addTriggers$();
                    for(int sceneCount = mainScene.count$(), sceneLoop = 0;sceneLoop < sceneCount; sceneLoop++) {
                        switch(GETMAP$javafx$scene$Scene()[sceneLoop]) {
                        case 1:
                            mainScene.set$fill(Color.get$WHITE());
                            break;
                        case 2:
                            // Takes the content variable itself so that the whole sequence can be
                            // replaced in one call below.
                            final SequenceVariable content = mainScene.loc$content();
                            // Capacity 1 because the content holds only the BookFlip.
                            final ObjectArraySequence<Node> contentItems = new ObjectArraySequence(1, TypeInfo.getTypeInfo());
                            // Set up like the stage: triggers, then every slot routed through the
                            // BookFlip table, then complete$.
                            final BookFlip bookFlip = new BookFlip(true);
                            bookFlip.addTriggers$();
                            for(int bookFlipCount = bookFlip.count$(), bookFlipLoop = 0;bookFlipLoop < bookFlipCount; bookFlipLoop++) {
                                switch(GETMAP$quavitec$bookflip$BookFlip()[bookFlipLoop]) {
                                case 1:
                                    bookFlip.set$translateX(100.0F);
                                    break;
                                case 2:
                                    bookFlip.set$translateY(100.0F);
                                    break;
                                case 3:
                                    final SequenceVariable images = bookFlip.loc$images();
                                    // Capacity 12: one blank image, ten images with URLs, and one
                                    // more blank image at the end.
                                    final ObjectArraySequence<Image> imageItems = new ObjectArraySequence(12, TypeInfo.getTypeInfo());
                                    // A blank Image from the no-argument constructor, with no url
                                    // set, sits first in the sequence.
                                    imageItems.add(new Image());
                                    final Image image1 = new Image(true);
                                    image1.addTriggers$();
                                    // Only the url slot gets a value and each other slot gets its
                                    // default; urlOffset is read once from Image.VOFF$url and
                                    // compared with each slot index.
                                    for(int imageCount = image1.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            // With __DIR__ equal to D, the URL becomes D followed
                                            // by demo_images/demo_001.jpg; with an empty __DIR__
                                            // it is just the relative part.
                                            image1.set$url(String.format("%sdemo_images/demo_001.jpg", get$__DIR__()));
                                        } else {
                                            image1.applyDefaults$(imageLoop);
                                        }
                                    }
                                    // complete$ runs after all slots are set and before the image
                                    // joins the sequence.
                                    image1.complete$();
                                    imageItems.add(image1);
                                    // Images two to nine repeat the same steps, each with the next
                                    // file number.
                                    final Image image2 = new Image(true);
                                    image2.addTriggers$();
                                    for(int imageCount = image2.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            image2.set$url(String.format("%sdemo_images/demo_002.jpg", get$__DIR__()));
                                        } else {
                                            image2.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image2.complete$();
                                    imageItems.add(image2);
                                    final Image image3 = new Image(true);
                                    image3.addTriggers$();
                                    for(int imageCount = image3.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            image3.set$url(String.format("%sdemo_images/demo_003.jpg", get$__DIR__()));
                                        } else {
                                            image3.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image3.complete$();
                                    imageItems.add(image3);
                                    final Image image4 = new Image(true);
                                    image4.addTriggers$();
                                    for(int imageCount = image4.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            image4.set$url(String.format("%sdemo_images/demo_004.jpg", get$__DIR__()));
                                        } else {
                                            image4.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image4.complete$();
                                    imageItems.add(image4);
                                    final Image image5 = new Image(true);
                                    image5.addTriggers$();
                                    for(int imageCount = image5.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            image5.set$url(String.format("%sdemo_images/demo_005.jpg", get$__DIR__()));
                                        } else {
                                            image5.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image5.complete$();
                                    imageItems.add(image5);
                                    final Image image6 = new Image(true);
                                    image6.addTriggers$();
                                    for(int imageCount = image6.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            image6.set$url(String.format("%sdemo_images/demo_006.jpg", get$__DIR__()));
                                        } else {
                                            image6.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image6.complete$();
                                    imageItems.add(image6);
                                    final Image image7 = new Image(true);
                                    image7.addTriggers$();
                                    for(int imageCount = image7.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            image7.set$url(String.format("%sdemo_images/demo_007.jpg", get$__DIR__()));
                                        } else {
                                            image7.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image7.complete$();
                                    imageItems.add(image7);
                                    final Image image8 = new Image(true);
                                    image8.addTriggers$();
                                    for(int imageCount = image8.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            image8.set$url(String.format("%sdemo_images/demo_008.jpg", get$__DIR__()));
                                        } else {
                                            image8.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image8.complete$();
                                    imageItems.add(image8);
                                    final Image image9 = new Image(true);
                                    image9.addTriggers$();
                                    for(int imageCount = image9.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            image9.set$url(String.format("%sdemo_images/demo_009.jpg", get$__DIR__()));
                                        } else {
                                            image9.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image9.complete$();
                                    imageItems.add(image9);
                                    final Image image10 = new Image(true);
                                    image10.addTriggers$();
                                    for(int imageCount = image10.count$(), imageLoop = 0, urlOffset = Image.VOFF$url;imageLoop < imageCount; imageLoop++) {
                                        if (imageLoop == urlOffset) {
                                            // The tenth image points at demo_999.jpg rather than
                                            // continuing the numbering.
                                            image10.set$url(String.format("%sdemo_images/demo_999.jpg", get$__DIR__()));
                                        } else {
                                            image10.applyDefaults$(imageLoop);
                                        }
                                    }
                                    image10.complete$();
                                    imageItems.add(image10);
                                    // A second blank Image closes the sequence, bringing it to
                                    // twelve items, which matches the capacity given above.
                                    imageItems.add(new Image());
                                    // The finished list replaces the images variable in one call,
                                    // after all twelve items are present.
                                    images.setAsSequence(imageItems);
                                    break;
                                default:
                                    // Slots without an explicit value take their defaults, as with
                                    // the stage and the scene.
                                    bookFlip.applyDefaults$(bookFlipLoop);
                                }
                            }
                            // Completed only after its images are set, then placed as the single
                            // content node.
                            bookFlip.complete$();
                            contentItems.add(bookFlip);
                            content.setAsSequence(contentItems);
                            break;
                        default:
                            // Any scene slot other than fill and content is left to its default.
                            mainScene.applyDefaults$(sceneLoop);
                        }
                    }
                    // The scene is completed before set$scene, so the stage receives a fully
                    // set-up scene.
                    mainScene.complete$();
                    // scene.set(mainScene) stores the scene in the holder, and the value it
                    // returns is what the stage receives.
                    stage.set$scene(scene.set(mainScene));
                    break;
                default:
                    stage.applyDefaults$(stageLoop);
                }
            }
            // Runs after every stage slot has been handled; the completed stage is the script's
            // result.
            stage.complete$();
            return stage;
        } catch (Throwable undeclared) {
            // Any failure, checked or not, is thrown again as is through rethrow$; the throw
            // keyword here lets the method end without a return.
            throw rethrow$(undeclared);
        }
    }

    public static int VCNT$() {
        // Main declares no variables of its own, so its slot count equals FXBase's; it is computed
        // once and cached in VCNT$.
        return ((VCNT$) == -1) ? VCNT$ = FXBase.VCNT$() + 0 : VCNT$;
    }

    public int count$() {
        // Gives the slot count that setup loops, like those in javafx$run$, walk over.
        return VCNT$();
    }

    public void initialize$() {
        // Runs the three setup phases in the same order used for each object in javafx$run$, with
        // defaults for every slot since none is given.
        this.addTriggers$();
        this.applyDefaults$();
        this.complete$();
    }

    public Main() {
        // Builds an uninitialized instance through the flag constructor, then initializes it
        // fully.
        this(false);
        initialize$();
    }

    public Main(final boolean dummy) {
        // Only passes the flag to FXBase and does no initialization; a caller using this
        // constructor must run addTriggers$, the slot values or defaults, and complete$ itself.
        super(dummy);
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
        // RuntimeException return type exists only so callers can write throw before the call.
        throw (T) thrown;
    }
}

package quavitec.bookflip;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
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
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import javafx.scene.CustomNode;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Paint;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import quavitec.JFXScene$Mixin;

@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {

    /*
     * Page information class
     */
    @Static
    @Public
    public static class Page extends CustomNode implements FXObject {
        /**
         * -1 means the count is not yet computed. The VOFF$ values below are only meaningful after
         * VCNT$() has run.
         */
        public static int VCNT$ = -1;
        public static int VOFF$fill = 0;
        public static int VOFF$stroke = 1;
        public static int VOFF$text = 2;
        public static int VOFF$imagePathPage = 3;
        public static int VOFF$imagePage = 4;
        /**
         * One initialization bit per var: 1 fill, 2 stroke, 4 text, 8 imagePathPage, 0x10
         * imagePage. Setters set the bit and nothing here clears it, so a var once set stays
         * initialized.
         */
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
         * Builds the visible page. Only the image is shown; fill, stroke and text are not used by
         * this node tree.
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
            // Every Group var is visited once in index order. Only content is built here and all
            // others take their defaults before complete$ runs.
            for (int groupVar = 0; groupVar < groupCount; groupVar++) {
                if (groupVar == contentOffset) {
                    SequenceVariable variable = group.loc$content();
                    // Capacity 1 matches the single ImageView placed in the group.
                    ObjectArraySequence<Node> contentBuilder = new ObjectArraySequence(1, TypeInfo.getTypeInfo());
                    ImageView imageView = new ImageView(true);
                    imageView.addTriggers$();
                    int imageViewCount = imageView.count$();
                    int imageOffset = ImageView.VOFF$image;
                    for (int imageVar = 0; imageVar < imageViewCount; imageVar++) {
                        if (imageVar == imageOffset) {
                            // The image is read once, when the node is built. Later changes to
                            // imagePage are not pushed to this ImageView by this method, and a
                            // page with no image yields an ImageView with a null image.
                            imageView.set$image(get$imagePage());
                        } else {
                            imageView.applyDefaults$(imageVar);
                        }
                    }
                    // The ImageView is completed before it goes into the content sequence, so the
                    // group receives a fully initialized child.
                    imageView.complete$();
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
                // This class's five vars take the slots right after the superclass vars. If the
                // superclass has N vars, fill is N and imagePage is N+4.
                VCNT$ = CustomNode.VCNT$() + 5;
                VOFF$fill = VCNT$ - 5;
                VOFF$stroke = VCNT$ - 4;
                VOFF$text = VCNT$ - 3;
                VOFF$imagePathPage = VCNT$ - 2;
                VOFF$imagePage = VCNT$ - 1;
            }
            return VCNT$;
        }

        /**
         * Also forces the lazy offset computation, so calling count$() first makes the VOFF$
         * values and isInitialized$ valid.
         */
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
                // When a variable exists, the stored value comes back from the variable's set.
                // That value, not the argument, is what the caller receives.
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
            // Repeated calls return the same variable, so any binding made to it is shared.
            if (loc$fill != null) {
                return loc$fill;
            }
            // Promotes the plain field to a variable on first request. If bit 1 shows fill was
            // already set, its value moves into the new variable. Otherwise the variable starts
            // empty so the var still counts as uninitialized. The field is cleared because every
            // later get or set goes through loc$fill once it is non-null.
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
            // The variable carries "" as its default, matching the field initializer. A prior
            // explicit value is kept only if bit 4 is set.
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
            // Converts a global var number to this class's local index 0..4, where fill is 0 and
            // imagePage is 4. For example, if CustomNode.VCNT$() returned 20, then VCNT$ is 25,
            // var 20 maps to bit 1 and var 24 maps to bit 0x10. This relies on VCNT$ having been
            // computed by VCNT$() or count$(). While it is still -1, the subtraction gives wrong
            // indexes.
            int varLocalNum$ = varNum$ - (VCNT$ - 5);
            if (varLocalNum$ < 0) {
                return super.isInitialized$(varNum$);
            }
            // Masking keeps the shift amount within 0..31 for the single flag word. Only bits 0..4
            // are ever set here.
            int varBit$ = varLocalNum$ & 0x1f;
            int varWord$ = VFLGS$0;
            return (varWord$ & 1 << varBit$) != 0;
        }

        @Override
        public void applyDefaults$(int varNum$) {
            Page receiver$ = this;
            // Offsets -5..-1 are this class's five vars in declaration order: fill, stroke, text,
            // imagePathPage, imagePage. Any other number belongs to the superclass.
            switch (varNum$ - VCNT$) {
                case -5:
                    // A default is written only when the var was not set earlier. A value assigned
                    // before applyDefaults$ runs, as create() does with ImageView.image, is never
                    // overwritten.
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
                        // imagePathPage has no literal default. An existing variable is reset to
                        // its own default, which is "". Otherwise the current field value is
                        // stored again through the setter, which also marks the var as
                        // initialized.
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

        /**
         * Order matters. Triggers are registered first, then unset vars get defaults, then
         * complete$ finishes the object with every var holding a value.
         */
        public void initialize$() {
            addTriggers$();
            applyDefaults$();
            complete$();
        }

        /**
         * The no-argument constructor initializes immediately. The boolean constructor leaves the
         * addTriggers$, assignment and complete$ steps to the caller, as create() does for its
         * Group and ImageView.
         */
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
        /**
         * This var has no variable holder, so it is only ever read and written as a plain field.
         */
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

        // Shading gradient for the left page: four grey stops fading out
        @ScriptPrivate
        public Paint createLeftGradient() {
            PageHolder receiver$ = this;
            LinearGradient gradient = new LinearGradient(true);
            gradient.addTriggers$();
            int gradientCount = gradient.count$();
            // The map turns each LinearGradient var index into a case code. In this switch, 1 to 5
            // are proportional, startX, startY, endX and endY, and 6 is stops. Every other var
            // gets its default.
            short[] gradientMap = BookFlip.GETMAP$javafx$scene$paint$LinearGradient();
            for (int gradientVar = 0; gradientVar < gradientCount; gradientVar++) {
                switch (gradientMap[gradientVar]) {
                    case 1:
                        {
                            // With proportional false, gx1..gy2 are absolute coordinates rather
                            // than fractions of the filled shape's bounds.
                            gradient.set$proportional(false);
                            break;
                        }
                    case 2:
                        {
                            // The endpoints are copied when the gradient is built. Changing
                            // gx1..gy2 afterwards does not move this gradient.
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
                            // Capacity 4 matches the four stops added below. Stop offsets must
                            // stay ascending: 0, 0.2, 0.3 and 0.4.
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
                                            // Components and opacity are in the range 0..1.
                                            // Opacity falls from 0.3 through 0.1 and 0.08 to 0
                                            // across the four stops.
                                            stop1.set$color(Color.color(0.6F, 0.6F, 0.6F, 0.3F));
                                            break;
                                        }
                                    default:
                                        stop1.applyDefaults$(stop1Var);
                                        break;
                                }
                            }
                            // Each stop is completed before being added, so the sequence only ever
                            // holds finished stops.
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
                                            // The final stop has zero opacity. Past offset 0.4 the
                                            // last stop colour extends under the default cycle
                                            // method, so the shading covers only the first 40% of
                                            // the gradient line.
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
                            // The whole stop list is stored in one assignment rather than stop by
                            // stop.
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
                            // Capacity 3 matches the three stops added below. Offsets 0, 0.2 and
                            // 0.35 must stay ascending.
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
                                            // Opacity falls from 0.4 to 0.1 and then to fully
                                            // transparent at the last stop.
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
                                            // Past offset 0.35 the colour stays transparent, so
                                            // this shading covers a slightly narrower band than
                                            // the left-page gradient.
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
    }
}

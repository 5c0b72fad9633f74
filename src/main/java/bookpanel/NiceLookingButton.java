/*
 * Builds a reusable scene node: a rounded 100x50 rectangle filled with a vertical white-to-color
 * gradient, with a white "Button" label stacked over it and a reflection effect on the stack. The
 * private color attribute defaults to light gray, and the rectangle's mouse-enter and mouse-exit
 * handlers switch it between light blue and light gray. Each handler then calls setFill to rebuild
 * the gradient, because the gradient copies the color once instead of binding to it; the stroke,
 * in contrast, is bound to the color's location and follows it without help. Attributes are
 * addressed by numeric offsets placed after the superclass's own count, with one bit per attribute
 * in VFLGS$0 marking it as assigned. JFXScene static helpers supply the mixed-in swingScene
 * attributes, getScene and the init hooks.
 */
package bookpanel;

import com.sun.javafx.functions.Function1;
import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Inherited;
import com.sun.javafx.runtime.annotation.Protected;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.location.IntVariable;
import com.sun.javafx.runtime.location.Location;
import com.sun.javafx.runtime.location.Locations;
import com.sun.javafx.runtime.location.ObjectVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;

import javafx.scene.CustomNode;
import javafx.scene.Node;
import javafx.scene.effect.Reflection;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Stack;
import javafx.scene.paint.Color;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Paint;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

import javax.swing.JComponent;

import quavitec.JFXScene;
import quavitec.JFXScene$Mixin;

/**
 * Implements JFXScene$Mixin by handing each mixin hook (defaults, triggers, userInit$, postInit$,
 * getScene) to a JFXScene static method with this instance as the argument.
 */
@Public
public class NiceLookingButton extends CustomNode implements FXObject, JFXScene$Mixin {
    /**
     * Stays -1 until VCNT$() first computes the total attribute count; the VOFF$ values 0 to 4
     * below are replaced at that point by offsets after the superclass's attributes.
     */
    public static int VCNT$ = -1;
    public static int VOFF$swingSceneHeight = 0;
    public static int VOFF$swingSceneWidth = 1;
    public static int VOFF$swingSceneColor = 2;
    public static int VOFF$bookpanel$NiceLookingButton$color = 3;
    public static int VOFF$bookpanel$NiceLookingButton$button = 4;
    /**
     * Bit 1 is swingSceneHeight, 2 swingSceneWidth, 4 swingSceneColor, 8 color, 0x10 button; a set
     * bit stops applyDefaults$ from overwriting that attribute and makes the loc$ accessors seed a
     * new location with the stored value.
     */
    int VFLGS$0 = 0;
    /**
     * Each attribute is kept in a plain field until its location is created; from then on the
     * getter and setter go through the location.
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
     * Set to light gray by applyDefaults$ unless already assigned; the mouse handlers in create()
     * switch it to light blue and back.
     */
    @ScriptPrivate
    @SourceName("color")
    public Color $bookpanel$NiceLookingButton$color = null;
    /**
     * Created lazily by its loc$ accessor; create() forces this when it binds the stroke, and the
     * plain field above is cleared to null at that moment.
     */
    @ScriptPrivate
    @SourceName("color")
    public ObjectVariable<Color> loc$bookpanel$NiceLookingButton$color;
    /**
     * Holds the rectangle built by create(); setFill reads it, and it stays null until create()
     * has run.
     */
    @ScriptPrivate
    @SourceName("button")
    public Rectangle $bookpanel$NiceLookingButton$button = null;
    /**
     * Cached init maps, one per class used in an object literal; each is indexed by that class's
     * attribute offset, and the switch cases read 1 as the first offset listed in the matching
     * GETMAP$ method, 2 as the second, and so on.
     */
    static short[] MAP$javafx$scene$layout$Stack;
    static short[] MAP$javafx$scene$paint$LinearGradient;
    static short[] MAP$javafx$scene$paint$Stop;
    static short[] MAP$javafx$scene$shape$Rectangle;
    static short[] MAP$javafx$scene$text$Text;

    /**
     * Builds three pieces in order: the label, then the rectangle, which is stored in the button
     * attribute, then the stack. The stack holds the rectangle first and the label second, so the
     * label is drawn over the rectangle. Each literal runs addTriggers$, a loop over every
     * attribute offset and then complete$, the same order initialize$ uses for this class.
     */
    @Protected
    public Node create() {
        NiceLookingButton receiver$ = this;
        Text text = null;
        // Object literals: each attribute given in the literal is set in map order, the rest get defaults
        Text label = new Text(true);
        label.addTriggers$();
        // The count includes inherited attributes, so the loop walks every offset of Text and the
        // map picks which of them the literal gives.
        int labelCount = label.count$();
        short[] labelMap = GETMAP$javafx$scene$text$Text();
        for (int labelIndex = 0; labelIndex < labelCount; labelIndex++) {
            switch (labelMap[labelIndex]) {
                case 1:
                    {
                        label.set$content("Button");
                        break;
                    }
                case 2:
                    {
                        // Only size is given for the font, so its offset is compared directly
                        // instead of through an init map.
                        Font font = new Font(true);
                        font.addTriggers$();
                        int fontCount = font.count$();
                        int sizeOffset = Font.VOFF$size;
                        for (int fontIndex = 0; fontIndex < fontCount; fontIndex++) {
                            if (fontIndex == sizeOffset) {
                                font.set$size(20.0F);
                            } else {
                                font.applyDefaults$(fontIndex);
                            }
                        }
                        font.complete$();
                        label.set$font(font);
                        break;
                    }
                case 3:
                    {
                        label.set$fill(Color.get$WHITE());
                        break;
                    }
                default:
                    label.applyDefaults$(labelIndex);
                    break;
            }
        }
        label.complete$();
        text = label;
        // Rectangle at the origin, 100 wide and 50 high, with 10-unit corner arcs and a 3-unit
        // stroke; map cases 1 to 11 follow the offset order in
        // GETMAP$javafx$scene$shape$Rectangle.
        Rectangle rectangle = new Rectangle(true);
        rectangle.addTriggers$();
        int rectangleCount = rectangle.count$();
        short[] rectangleMap = GETMAP$javafx$scene$shape$Rectangle();
        for (int rectangleIndex = 0; rectangleIndex < rectangleCount; rectangleIndex++) {
            switch (rectangleMap[rectangleIndex]) {
                case 1:
                    {
                        rectangle.set$x(0.0F);
                        break;
                    }
                case 2:
                    {
                        rectangle.set$y(0.0F);
                        break;
                    }
                case 3:
                    {
                        rectangle.set$width(100.0F);
                        break;
                    }
                case 4:
                    {
                        rectangle.set$height(50.0F);
                        break;
                    }
                case 5:
                    {
                        rectangle.set$arcHeight(10.0F);
                        break;
                    }
                case 6:
                    {
                        rectangle.set$arcWidth(10.0F);
                        break;
                    }
                case 7:
                    {
                        rectangle.set$strokeWidth(3.0F);
                        break;
                    }
                // Asking for the color location here creates it. It starts with the stored color
                // only if bit 8 is already set, and it starts empty otherwise. The upcast lets the
                // Paint-typed stroke hold a Color location.
                case 8:
                    {
                        // stroke follows the color attribute
                        rectangle.loc$stroke()
                                .bind(false,
                                Locations.upcast(TypeInfo.getTypeInfo(), loc$bookpanel$NiceLookingButton$color()));
                        break;
                    }
                case 9:
                    {
                        // startX and endX are both 0 while startY runs from 0 to 1, so the
                        // gradient changes only along y.
                        LinearGradient gradient = new LinearGradient(true);
                        gradient.addTriggers$();
                        int gradientCount = gradient.count$();
                        short[] gradientMap = GETMAP$javafx$scene$paint$LinearGradient();
                        for (int gradientIndex = 0; gradientIndex < gradientCount; gradientIndex++) {
                            switch (gradientMap[gradientIndex]) {
                                case 1:
                                    {
                                        gradient.set$startX(0.0F);
                                        break;
                                    }
                                case 2:
                                    {
                                        gradient.set$endX(0.0F);
                                        break;
                                    }
                                case 3:
                                    {
                                        gradient.set$startY(0.0F);
                                        break;
                                    }
                                case 4:
                                    {
                                        gradient.set$endY(1.0F);
                                        break;
                                    }
                                case 5:
                                    {
                                        SequenceVariable variable = gradient.loc$stops();
                                        // The capacity of 2 matches the two stops added below.
                                        ObjectArraySequence<Stop> stops = new ObjectArraySequence(2,
                                                TypeInfo.getTypeInfo());
                                        // The top stop is white at offset 0. The bottom stop takes
                                        // the color at offset 0.3, so white blends into the color
                                        // over the first 30 percent of the gradient and the rest
                                        // is solid color.
                                        Stop topStop = new Stop(true);
                                        topStop.addTriggers$();
                                        int topStopCount = topStop.count$();
                                        short[] topStopMap = GETMAP$javafx$scene$paint$Stop();
                                        for (int topStopIndex = 0; topStopIndex < topStopCount; topStopIndex++) {
                                            switch (topStopMap[topStopIndex]) {
                                                case 1:
                                                    {
                                                        topStop.set$color(Color.get$WHITE());
                                                        break;
                                                    }
                                                case 2:
                                                    {
                                                        topStop.set$offset(0.0F);
                                                        break;
                                                    }
                                                default:
                                                    topStop.applyDefaults$(topStopIndex);
                                                    break;
                                            }
                                        }
                                        topStop.complete$();
                                        stops.add(topStop);
                                        Stop bottomStop = new Stop(true);
                                        bottomStop.addTriggers$();
                                        int bottomStopCount = bottomStop.count$();
                                        short[] bottomStopMap = GETMAP$javafx$scene$paint$Stop();
                                        for (int bottomStopIndex = 0; bottomStopIndex < bottomStopCount; bottomStopIndex++) {
                                            switch (bottomStopMap[bottomStopIndex]) {
                                                case 1:
                                                    {
                                                        // Copies the color value as it is now; later color
                                                        // changes do not reach this stop, which is why the
                                                        // mouse handlers call setFill.
                                                        bottomStop.set$color(get$bookpanel$NiceLookingButton$color());
                                                        break;
                                                    }
                                                case 2:
                                                    {
                                                        bottomStop.set$offset(0.3F);
                                                        break;
                                                    }
                                                default:
                                                    bottomStop.applyDefaults$(bottomStopIndex);
                                                    break;
                                            }
                                        }
                                        bottomStop.complete$();
                                        stops.add(bottomStop);
                                        // Installs both stops in one assignment instead of adding
                                        // them to the live sequence one at a time.
                                        variable.setAsSequence(stops);
                                        break;
                                    }
                                default:
                                    gradient.applyDefaults$(gradientIndex);
                                    break;
                            }
                        }
                        gradient.complete$();
                        rectangle.set$fill(gradient);
                        break;
                    }
                case 10:
                    {
                        // The color must be assigned before setFill runs, because setFill reads it
                        // for the bottom stop; the stroke updates through its binding.
                        rectangle.set$onMouseEntered(new Function1<Void, MouseEvent>() {
                            @com.sun.javafx.runtime.annotation.Package
                            public void lambda(MouseEvent event) {
                                NiceLookingButton.this.set$bookpanel$NiceLookingButton$color(Color.get$LIGHTBLUE());
                                NiceLookingButton.this.setFill();
                            }

                            // Adapts lambda to Function1; the return type is Void, so it returns
                            // null.
                            public Void invoke(MouseEvent event) {
                                lambda(event);
                                return null;
                            }
                        });
                        break;
                    }
                case 11:
                    {
                        rectangle.set$onMouseExited(new Function1<Void, MouseEvent>() {
                            @com.sun.javafx.runtime.annotation.Package
                            public void lambda(MouseEvent event) {
                                // Light gray is also the default from applyDefaults$, so leaving
                                // the rectangle restores its starting look.
                                NiceLookingButton.this.set$bookpanel$NiceLookingButton$color(Color.get$LIGHTGRAY());
                                NiceLookingButton.this.setFill();
                            }

                            public Void invoke(MouseEvent event) {
                                lambda(event);
                                return null;
                            }
                        });
                        break;
                    }
                default:
                    rectangle.applyDefaults$(rectangleIndex);
                    break;
            }
        }
        rectangle.complete$();
        // Goes through the setter so bit 0x10 is set; setFill and the stack content below read the
        // rectangle back from this attribute.
        set$bookpanel$NiceLookingButton$button(rectangle);
        // The Reflection effect applies to the whole stack, so both the rectangle and the label
        // are reflected.
        Stack stack = new Stack(true);
        stack.addTriggers$();
        int stackCount = stack.count$();
        short[] stackMap = GETMAP$javafx$scene$layout$Stack();
        for (int stackIndex = 0; stackIndex < stackCount; stackIndex++) {
            switch (stackMap[stackIndex]) {
                case 1:
                    {
                        stack.set$effect(new Reflection());
                        break;
                    }
                case 2:
                    {
                        SequenceVariable variable = stack.loc$content();
                        ObjectArraySequence<Node> content = new ObjectArraySequence(2, TypeInfo.getTypeInfo());
                        // Order sets the layering: the rectangle goes in first, and the label,
                        // added second, sits above it.
                        content.add(get$bookpanel$NiceLookingButton$button());
                        content.add(text);
                        variable.setAsSequence(content);
                        break;
                    }
                default:
                    stack.applyDefaults$(stackIndex);
                    break;
            }
        }
        stack.complete$();
        // The stack is the node this instance shows.
        return stack;
    }

    // Rebuilds the button's gradient fill from the current color
    @ScriptPrivate
    public Paint setFill() {
        NiceLookingButton receiver$ = this;
        // Uses the same geometry and stops as the gradient in create(), so a hover changes only
        // the bottom stop's color.
        LinearGradient gradient = new LinearGradient(true);
        gradient.addTriggers$();
        int gradientCount = gradient.count$();
        short[] gradientMap = GETMAP$javafx$scene$paint$LinearGradient();
        for (int gradientIndex = 0; gradientIndex < gradientCount; gradientIndex++) {
            switch (gradientMap[gradientIndex]) {
                case 1:
                    {
                        gradient.set$startX(0.0F);
                        break;
                    }
                case 2:
                    {
                        gradient.set$endX(0.0F);
                        break;
                    }
                case 3:
                    {
                        gradient.set$startY(0.0F);
                        break;
                    }
                case 4:
                    {
                        gradient.set$endY(1.0F);
                        break;
                    }
                case 5:
                    {
                        SequenceVariable variable = gradient.loc$stops();
                        ObjectArraySequence<Stop> stops = new ObjectArraySequence(2, TypeInfo.getTypeInfo());
                        Stop topStop = new Stop(true);
                        topStop.addTriggers$();
                        int topStopCount = topStop.count$();
                        short[] topStopMap = GETMAP$javafx$scene$paint$Stop();
                        for (int topStopIndex = 0; topStopIndex < topStopCount; topStopIndex++) {
                            switch (topStopMap[topStopIndex]) {
                                case 1:
                                    {
                                        topStop.set$color(Color.get$WHITE());
                                        break;
                                    }
                                case 2:
                                    {
                                        topStop.set$offset(0.0F);
                                        break;
                                    }
                                default:
                                    topStop.applyDefaults$(topStopIndex);
                                    break;
                            }
                        }
                        topStop.complete$();
                        stops.add(topStop);
                        Stop bottomStop = new Stop(true);
                        bottomStop.addTriggers$();
                        int bottomStopCount = bottomStop.count$();
                        short[] bottomStopMap = GETMAP$javafx$scene$paint$Stop();
                        for (int bottomStopIndex = 0; bottomStopIndex < bottomStopCount; bottomStopIndex++) {
                            switch (bottomStopMap[bottomStopIndex]) {
                                case 1:
                                    {
                                        // Reads the color just assigned by the calling mouse
                                        // handler.
                                        bottomStop.set$color(get$bookpanel$NiceLookingButton$color());
                                        break;
                                    }
                                case 2:
                                    {
                                        bottomStop.set$offset(0.3F);
                                        break;
                                    }
                                default:
                                    bottomStop.applyDefaults$(bottomStopIndex);
                                    break;
                            }
                        }
                        bottomStop.complete$();
                        stops.add(bottomStop);
                        variable.setAsSequence(stops);
                        break;
                    }
                default:
                    gradient.applyDefaults$(gradientIndex);
                    break;
            }
        }
        gradient.complete$();
        // Returns the result of set$fill, or null if create() has not yet stored the rectangle, in
        // which case the new gradient is dropped.
        return get$bookpanel$NiceLookingButton$button() != null
                ? get$bookpanel$NiceLookingButton$button().set$fill(gradient) : null;
    }

    /**
     * Computed once: superclass count plus this class's five attributes, which take the last five
     * offsets. For example, if CustomNode.VCNT$() gave 60, VCNT$ would be 65, with height at 60,
     * width at 61, swingSceneColor at 62, color at 63 and button at 64.
     */
    public static int VCNT$() {
        if (VCNT$ == -1) {
            VCNT$ = CustomNode.VCNT$() + 5;
            VOFF$swingSceneHeight = VCNT$ - 5;
            VOFF$swingSceneWidth = VCNT$ - 4;
            VOFF$swingSceneColor = VCNT$ - 3;
            VOFF$bookpanel$NiceLookingButton$color = VCNT$ - 2;
            VOFF$bookpanel$NiceLookingButton$button = VCNT$ - 1;
        }
        return VCNT$;
    }

    /**
     * Object-literal loops and isInitialized$ rely on this total to cover inherited offsets as
     * well.
     */
    public int count$() {
        return VCNT$();
    }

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
        // Same pattern as the height setter, using bit 2.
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
        // Seeded from the field only if bit 2 is set; the int field is left as it is.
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
            // Same pattern as the other setters, marking bit 4.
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
        // Moves the value into the new location when bit 4 is set, then clears the field so the
        // value is held only by the location.
        loc$swingSceneColor = (VFLGS$0 & 4) != 0 ? ObjectVariable.make($swingSceneColor) : ObjectVariable.make();
        $swingSceneColor = null;
        return loc$swingSceneColor;
    }

    @ScriptPrivate
    public Color get$bookpanel$NiceLookingButton$color() {
        // After loc$ has run, the plain field is null, so the value must come from the location.
        if (loc$bookpanel$NiceLookingButton$color != null) {
            return loc$bookpanel$NiceLookingButton$color.get();
        }
        return $bookpanel$NiceLookingButton$color;
    }

    @ScriptPrivate
    public Color set$bookpanel$NiceLookingButton$color(Color varNewValue$) {
        if (loc$bookpanel$NiceLookingButton$color != null) {
            // Also used by applyDefaults$ and the mouse handlers; in both branches bit 8 is set.
            varNewValue$ = loc$bookpanel$NiceLookingButton$color.set(varNewValue$);
            VFLGS$0 |= 8;
            return varNewValue$;
        }
        $bookpanel$NiceLookingButton$color = varNewValue$;
        VFLGS$0 |= 8;
        return $bookpanel$NiceLookingButton$color;
    }

    @ScriptPrivate
    public ObjectVariable<Color> loc$bookpanel$NiceLookingButton$color() {
        if (loc$bookpanel$NiceLookingButton$color != null) {
            return loc$bookpanel$NiceLookingButton$color;
        }
        // Seeded with the stored color when bit 8 is set; the stroke binding in create() is the
        // call that reaches this line.
        loc$bookpanel$NiceLookingButton$color = (VFLGS$0 & 8) != 0
                ? ObjectVariable.make($bookpanel$NiceLookingButton$color) : ObjectVariable.make();
        $bookpanel$NiceLookingButton$color = null;
        return loc$bookpanel$NiceLookingButton$color;
    }

    @ScriptPrivate
    public Rectangle get$bookpanel$NiceLookingButton$button() {
        // Button has no location field, so this reads the plain field directly.
        return $bookpanel$NiceLookingButton$button;
    }

    @ScriptPrivate
    public Rectangle set$bookpanel$NiceLookingButton$button(Rectangle varNewValue$) {
        // Sets bit 0x10 so applyDefaults$ leaves the rectangle alone.
        $bookpanel$NiceLookingButton$button = varNewValue$;
        VFLGS$0 |= 0x10;
        return $bookpanel$NiceLookingButton$button;
    }

    @ScriptPrivate
    public ObjectVariable<Rectangle> loc$bookpanel$NiceLookingButton$button() {
        // Returns a new variable holding the current rectangle on each call; writes to it do not
        // reach the field.
        return ObjectVariable.make($bookpanel$NiceLookingButton$button);
    }

    @Override
    public boolean isInitialized$(int varNum$) {
        // Converts the global offset to a local index 0 to 4, and negative results belong to the
        // superclass. With VCNT$ 65, offset 63 gives local index 3, so bit 8 (color) is tested.
        // Masking with 0x1f keeps the shift within the 32-bit flag word.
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
        NiceLookingButton receiver$ = this;
        switch (varNum$ - VCNT$) {
            case -5:
                if ((VFLGS$0 & 1) == 0) {
                    JFXScene.applyDefaults$swingSceneHeight(this);
                }
                return;
            case -4:
                if ((VFLGS$0 & 2) == 0) {
                    JFXScene.applyDefaults$swingSceneWidth(this);
                }
                return;
            case -3:
                if ((VFLGS$0 & 4) == 0) {
                    JFXScene.applyDefaults$swingSceneColor(this);
                }
                return;
            case -2:
                // Goes through the setter so bit 8 is set and any existing color location gets the
                // value too.
                if ((VFLGS$0 & 8) == 0) {
                    receiver$.set$bookpanel$NiceLookingButton$color(Color.get$LIGHTGRAY());
                }
                return;
            case -1:
                // The field is still null when bit 0x10 is clear; assigning it to itself only
                // marks the attribute as set.
                if ((VFLGS$0 & 0x10) == 0) {
                    set$bookpanel$NiceLookingButton$button($bookpanel$NiceLookingButton$button);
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
                return loc$swingSceneHeight();
            case -4:
                return loc$swingSceneWidth();
            case -3:
                return loc$swingSceneColor();
            case -2:
                return loc$bookpanel$NiceLookingButton$color();
            case -1:
                return loc$bookpanel$NiceLookingButton$button();
            default:
                return super.loc$(varNum$);
        }
    }

    /**
     * Built on the first call and cached in the static field; later calls return the same array.
     */
    public static short[] GETMAP$javafx$scene$layout$Stack() {
        return MAP$javafx$scene$layout$Stack == null
                ? (MAP$javafx$scene$layout$Stack = FXBase.makeInitMap$(Stack.VCNT$(),
                new int[]{Stack.VOFF$effect, Stack.VOFF$content})) : MAP$javafx$scene$layout$Stack;
    }

    public static short[] GETMAP$javafx$scene$paint$LinearGradient() {
        return MAP$javafx$scene$paint$LinearGradient == null
                ? (MAP$javafx$scene$paint$LinearGradient = FXBase.makeInitMap$(LinearGradient.VCNT$(),
                new int[]{LinearGradient.VOFF$startX, LinearGradient.VOFF$endX, LinearGradient.VOFF$startY,
                LinearGradient.VOFF$endY, LinearGradient.VOFF$stops})) : MAP$javafx$scene$paint$LinearGradient;
    }

    public static short[] GETMAP$javafx$scene$paint$Stop() {
        return MAP$javafx$scene$paint$Stop == null
                ? (MAP$javafx$scene$paint$Stop = FXBase.makeInitMap$(Stop.VCNT$(),
                new int[]{Stop.VOFF$color, Stop.VOFF$offset})) : MAP$javafx$scene$paint$Stop;
    }

    /**
     * Offsets are listed in the order of cases 1 to 11 in the rectangle literal; changing this
     * list means renumbering those cases.
     */
    public static short[] GETMAP$javafx$scene$shape$Rectangle() {
        return MAP$javafx$scene$shape$Rectangle == null
                ? (MAP$javafx$scene$shape$Rectangle = FXBase.makeInitMap$(Rectangle.VCNT$(),
                new int[]{Rectangle.VOFF$x, Rectangle.VOFF$y, Rectangle.VOFF$width, Rectangle.VOFF$height,
                Rectangle.VOFF$arcHeight, Rectangle.VOFF$arcWidth, Rectangle.VOFF$strokeWidth, Rectangle.VOFF$stroke,
                Rectangle.VOFF$fill, Rectangle.VOFF$onMouseEntered, Rectangle.VOFF$onMouseExited}))
                : MAP$javafx$scene$shape$Rectangle;
    }

    /**
     * Content, font and fill become cases 1, 2 and 3 in the label literal.
     */
    public static short[] GETMAP$javafx$scene$text$Text() {
        return MAP$javafx$scene$text$Text == null
                ? (MAP$javafx$scene$text$Text = FXBase.makeInitMap$(Text.VCNT$(),
                new int[]{Text.VOFF$content, Text.VOFF$font, Text.VOFF$fill})) : MAP$javafx$scene$text$Text;
    }

    /**
     * Triggers are registered before defaults are applied, and complete$ runs last, once every
     * attribute has a value.
     */
    public void initialize$() {
        addTriggers$();
        applyDefaults$();
        complete$();
    }

    /**
     * Runs the boolean constructor and then the full initialize$ sequence.
     */
    public NiceLookingButton() {
        this(false);
        initialize$();
    }

    /**
     * Registers the superclass triggers first, then those of the JFXScene mixin for this instance.
     */
    @Override
    public void addTriggers$() {
        super.addTriggers$();
        JFXScene.addTriggers$(this);
    }

    /**
     * The component comes entirely from JFXScene.getScene$impl, which receives this instance and
     * so can read its swingScene attributes.
     */
    @Inherited
    public JComponent getScene() {
        return JFXScene.getScene$impl(this);
    }

    /**
     * Only forwards to the superclass; a caller that uses it must run addTriggers$, defaults and
     * complete$ itself.
     */
    public NiceLookingButton(boolean dummy) {
        super(dummy);
    }

    @Override
    public void userInit$() {
        NiceLookingButton receiver$ = this;
        super.userInit$();
        JFXScene.userInit$(this);
    }

    @Override
    public void postInit$() {
        NiceLookingButton receiver$ = this;
        super.postInit$();
        JFXScene.postInit$(this);
    }
}

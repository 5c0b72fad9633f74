package quavitec.bookflip;

import com.sun.javafx.functions.Function0;
import com.sun.javafx.runtime.FXObject;
import com.sun.javafx.runtime.Pointer;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.annotation.Public;
import com.sun.javafx.runtime.annotation.ScriptPrivate;
import com.sun.javafx.runtime.annotation.SourceName;
import com.sun.javafx.runtime.location.FloatVariable;
import com.sun.javafx.runtime.location.IntVariable;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.ObjectArraySequence;
import com.sun.javafx.runtime.sequence.Sequences;

import java.io.PrintStream;

import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.lang.Duration;
import javafx.scene.CustomNode;
import javafx.scene.Node;
import quavitec.JFXScene$Mixin;

@Public
public class BookFlip extends CustomNode implements FXObject, JFXScene$Mixin {
    /**
     * Pages are turned two at a time. animateFlip moves startIndex in steps of 2 and clamps it to
     * the range 0 to page count minus 2.
     */
    @ScriptPrivate
    @SourceName("pages")
    public SequenceVariable<Node> loc$quavitec$bookflip$BookFlip$pages = SequenceVariable.make(TypeInfo.getTypeInfo());
    /**
     * Target of every start and end key value for x, so it is written by the running timeline
     * rather than set directly during a flip.
     */
    @ScriptPrivate
    @SourceName("currentCornerX")
    public FloatVariable loc$quavitec$bookflip$BookFlip$currentCornerX;
    /**
     * Target of every start and end key value for y. It ends each flip at bookMaxH.
     */
    @ScriptPrivate
    @SourceName("currentCornerY")
    public FloatVariable loc$quavitec$bookflip$BookFlip$currentCornerY;

    /**
     * Animates the page corner from (curX, curY) to the final corner position.
     * Speed 1 follows a released drag, speed 2 a forced flip, speed 3 the slide-show playback.
     */
    @Public
    public void animateFlip(float curX, float curY, boolean forceToNext) {
        BookFlip receiver = this;
        Function0<Void> keyframeaction = null;
        Function0<Void> sleepPlay = null;
        int requiredSpeed = 0;
        // These are mutable holders rather than plain locals because the anonymous functions below
        // read them when the timeline evaluates its key values, and captured locals must be
        // effectively final.
        IntVariable endY = IntVariable.make();
        IntVariable endX = IntVariable.make();
        FloatVariable startY = FloatVariable.make();
        FloatVariable startX = FloatVariable.make();
        FloatVariable curXLocal = FloatVariable.make();
        // Buttons are disabled before any timeline starts. Only keyframeaction re-enables them,
        // after the last flip of a run.
        disableAllButtons();
        // curXLocal starts as curX and is replaced only for forced flips. It feeds both the end x
        // chosen below and the page-turn decision in keyframeaction.
        curXLocal.setAsFloat(curX);
        startX.setAsFloat(curX);
        startY.setAsFloat(curY);
        endX.setAsInt(0);
        endY.setAsInt(0);
        // Speed 1 is the default. forceToNext selects 3 while playback is on and 2 otherwise.
        requiredSpeed = 1;
        if (forceToNext) {
            if (get$quavitec$bookflip$BookFlip$playAnimation()) {
                requiredSpeed = 3;
            } else {
                requiredSpeed = 2;
            }
            // A forced flip starts the corner half a page higher than the given y. With curY 395
            // and pageMaxH 400 the start y is 195. startX still keeps curX, not the forced x set
            // below.
            startY.setAsFloat(startY.getAsFloat() - get$pageMaxH() / 2);
            // push the corner just past the spine so the flip completes on the other side
            if (get$quavitec$bookflip$BookFlip$inFlipLeft()) {
                // Worked example with pageMaxW 300: a left flip sets 301, so endX becomes bookMaxW
                // and keyframeaction steps back. Otherwise 299 gives endX 0, and the index steps
                // forward only if inFlipRight is set.
                curXLocal.setAsFloat(get$pageMaxW() + 1);
            } else {
                curXLocal.setAsFloat(get$pageMaxW() - 1);
            }
        }
        // The corner ends at the left edge when the reference x is left of the spine and at the
        // far right edge otherwise. The end y is always the bottom edge, bookMaxH.
        endX.set(curXLocal.getAsFloat() < get$pageMaxW() ? 0 : get$bookMaxW());
        endY.set(get$bookMaxH());
        sleepPlay = new Function0<Void>() {
            @com.sun.javafx.runtime.annotation.Package
            public void lambda() {
                try {
                    // This blocks the thread running the key frame action for 500 ms. Only the
                    // speed 3 timeline uses sleepPlay.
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

            // The unchecked cast lets any Throwable, including the checked InterruptedException
            // from sleep, leave lambda unwrapped even though lambda declares none.
            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        // Runs once per flip, from the key frame placed 1 ms after the corner reaches its end
        // position. It updates the index, resets the flip state, and either chains the next
        // playback flip or re-enables the buttons.
        keyframeaction = new Function0<Void>() {
            @com.sun.javafx.runtime.annotation.Package
            public void lambda() {
                int curIndex = 0;
                curIndex = BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex();
                // curXLocal is never moved by the timeline. It keeps the release point, or the
                // forced value set before the animation, so the page turn is decided by where the
                // corner was let go, not where it lands. The comparisons are strict, so a corner
                // exactly on the spine turns no page.
                if (BookFlip.this.get$quavitec$bookflip$BookFlip$inFlipLeft()
                        && curXLocal.getAsFloat() > BookFlip.get$pageMaxW()) {
                    // Flipping left and ending right of the spine steps back two pages. The clamp
                    // keeps a flip on the first spread from going below zero.
                    BookFlip.this.set$quavitec$bookflip$BookFlip$startIndex(BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()
                            - 2);
                    if (BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex() < 0) {
                        BookFlip.this.set$quavitec$bookflip$BookFlip$startIndex(0);
                    }
                } else if (BookFlip.this.get$quavitec$bookflip$BookFlip$inFlipRight()
                        && curXLocal.getAsFloat() < BookFlip.get$pageMaxW()) {
                    // Flipping right and ending left of the spine advances two pages, then the
                    // index is held at page count minus 2. Example with 10 pages: startIndex 8
                    // would become 10 and is set back to 8.
                    BookFlip.this.set$quavitec$bookflip$BookFlip$startIndex(BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()
                            + 2);
                    if (BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()
                            > Sequences.size(BookFlip.this.loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2) {
                        BookFlip.this.set$quavitec$bookflip$BookFlip$startIndex(Sequences.size(BookFlip.this.loc$quavitec$bookflip$BookFlip$pages()
                                .getAsSequence()) - 2);
                    }
                }
                // curIndex holds the index from before this flip, so the page holders are rebuilt
                // only when it really moved. A clamp that cancels the step leaves them untouched.
                if (curIndex != BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()) {
                    BookFlip.this.updatePageHolders();
                }
                // Both flip flags are cleared after every flip, whether or not a page turned, so
                // the next drag or forced flip has to set its side again.
                BookFlip.this.set$quavitec$bookflip$BookFlip$inFlipLeft(false);
                BookFlip.this.set$quavitec$bookflip$BookFlip$inFlipRight(false);
                if (BookFlip.this.get$quavitec$bookflip$BookFlip$lineGroup() != null) {
                    // lineGroup may be null, so hiding it is guarded. When present it is hidden
                    // after every flip.
                    BookFlip.this.get$quavitec$bookflip$BookFlip$lineGroup().set$visible(false);
                }
                // Runs after the holders are rebuilt, so it sees the new startIndex.
                if (BookFlip.get$showShadows()) {
                    BookFlip.this.checkShadows();
                }
                // Playback stops once the last spread is shown, using the same page count minus 2
                // limit as the clamp above. This is what ends the chain of flips below.
                if (BookFlip.this.get$quavitec$bookflip$BookFlip$startIndex()
                        >= Sequences.size(BookFlip.this.loc$quavitec$bookflip$BookFlip$pages().getAsSequence()) - 2) {
                    BookFlip.this.set$quavitec$bookflip$BookFlip$playAnimation(false);
                }
                // during playback chain straight into the next flip
                if (BookFlip.this.get$quavitec$bookflip$BookFlip$playAnimation()) {
                    // The flags were cleared above, and keyframeaction checks inFlipRight only
                    // when the chained flip ends, so anything that sets it must run before then.
                    // The entered handler of gripBR and updateBR run here, ahead of the new flip,
                    // and a null grip or a null handler is skipped.
                    Function0<Void> enteredAction = BookFlip.this.get$quavitec$bookflip$BookFlip$gripBR() != null
                            ? BookFlip.this.get$quavitec$bookflip$BookFlip$gripBR().get$entered() : null;
                    if (enteredAction != null) {
                        enteredAction.invoke();
                    }
                    BookFlip.this.updateBR(BookFlip.get$pageMaxW() * 2 - 5, BookFlip.get$pageMaxH() - 5);
                    // The chained flip starts 5 units in from the bottom right corner of the right
                    // page. With pageMaxW 300 and pageMaxH 400 that is (595, 395). forceToNext is
                    // true and playAnimation is still set, so it runs at speed 3.
                    BookFlip.this.animateFlip(BookFlip.get$pageMaxW() * 2 - 5, BookFlip.get$pageMaxH() - 5, true);
                } else {
                    // The buttons disabled at the start of the flip come back only when no further
                    // flip is chained, so they stay disabled for a whole playback run.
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
        // All three speeds build the same frames: start values at 0 ms, eased end values at the
        // end time, and keyframeaction 1 ms later. Only the end time differs (400, 1000 or 2000
        // ms), plus an extra sleep frame at speed 3.
        if (requiredSpeed == 1) {
            Timeline timeline = new Timeline(true);
            // The timeline is filled slot by slot. Only the keyFrames slot gets a value here,
            // every other slot takes its default, and complete$ finishes the object before play.
            timeline.addTriggers$();
            int timelineCount = timeline.count$();
            int keyFramesOffset = Timeline.VOFF$keyFrames;
            for (int timelineSlot = 0; timelineSlot < timelineCount; timelineSlot++) {
                if (timelineSlot == keyFramesOffset) {
                    SequenceVariable keyFramesVar = timeline.loc$keyFrames();
                    // Capacity 3 matches the start, end and action frames added below.
                    ObjectArraySequence<KeyFrame> keyFrames = new ObjectArraySequence(3, TypeInfo.getTypeInfo());
                    KeyFrame startFrame = new KeyFrame(true);
                    startFrame.addTriggers$();
                    int startFrameCount = startFrame.count$();
                    short[] startFrameMap = GETMAP$javafx$animation$KeyFrame();
                    for (int startFrameSlot = 0; startFrameSlot < startFrameCount; startFrameSlot++) {
                        // In each of these loops the map entry for a slot selects the setter
                        // written in its case. Slots without a case fall back to applyDefaults$.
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
                                                    // The value is a function, not a number, so the key
                                                    // value reads startX when the timeline evaluates it
                                                    // rather than when the frame is built.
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
                                                    // The start and end key values both target
                                                    // currentCornerX, so the timeline drives that
                                                    // variable from startX to endX.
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
                                    // This 400 ms frame is the whole visible animation for a
                                    // released drag.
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
                                                    // Only the end key values set EASEOUT. The start key
                                                    // values keep the default interpolator.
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
                                    // Placed 1 ms after the end frame so the corner already holds
                                    // its final values when keyframeaction runs.
                                    actionFrame.set$time(Duration.valueOf(401.0F));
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
        } else if (requiredSpeed == 2) {
            // Same construction as speed 1. Only the 1000 ms end time and the 1001 ms action time
            // differ.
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
                                    // A forced flip takes 1000 ms, with keyframeaction following
                                    // at 1001 ms.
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
            // Same as speed 1 except for the 2000 ms end, the added sleep frame and the 2001 ms
            // action.
            Timeline timeline = new Timeline(true);
            timeline.addTriggers$();
            int timelineCount = timeline.count$();
            int keyFramesOffset = Timeline.VOFF$keyFrames;
            for (int timelineSlot = 0; timelineSlot < timelineCount; timelineSlot++) {
                if (timelineSlot == keyFramesOffset) {
                    SequenceVariable keyFramesVar = timeline.loc$keyFrames();
                    // Capacity 4 covers the start, end, sleep and action frames.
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
                                    // Playback flips take 2000 ms, twice as long as a forced flip.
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
                                    // Added after the end frame in the sequence, but its 1 ms time
                                    // is what schedules it. The 500 ms sleep of sleepPlay runs
                                    // inside this frame's action.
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
                                    // As at the other speeds, the action comes 1 ms after the end
                                    // frame.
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
            PrintStream out = System.out;
            if (out != null) {
                out.println("requiredSpeed non valida");
            }
        }
    }
}

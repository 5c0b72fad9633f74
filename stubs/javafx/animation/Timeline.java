// Stand-in for the JavaFX 1.x runtime (not served by any registry): plays key frames on the Swing event thread,
// moving each target between the values of consecutive frames and running each frame's action at its time.
package javafx.animation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

import com.sun.javafx.runtime.FXBase;
import com.sun.javafx.runtime.Pointer;
import com.sun.javafx.runtime.TypeInfo;
import com.sun.javafx.runtime.location.SequenceVariable;
import com.sun.javafx.runtime.sequence.Sequence;

public class Timeline extends FXBase {
    public static final int VOFF$keyFrames = 0;

    private final SequenceVariable<KeyFrame> keyFrames = SequenceVariable.make(TypeInfo.<KeyFrame>getTypeInfo());

    public Timeline() {
        this(false);
        initialize$();
    }

    public Timeline(boolean dummy) {
        super(dummy);
    }

    public static int VCNT$() {
        return 1;
    }

    public int count$() {
        return VCNT$();
    }

    public SequenceVariable<KeyFrame> loc$keyFrames() {
        return keyFrames;
    }

    /** One value of a target at a time. */
    private static final class Point {
        final float time;
        final Object value;
        final Interpolator interpolator;

        Point(float time, Object value, Interpolator interpolator) {
            this.time = time;
            this.value = value;
            this.interpolator = interpolator;
        }
    }

    /** Starts the timeline; the values of the key values are read now. */
    public void play() {
        Sequence<KeyFrame> sequence = keyFrames.getAsSequence();
        final List<KeyFrame> frames = new ArrayList<KeyFrame>();
        for (int i = 0; i < sequence.size(); i++) {
            if (sequence.get(i) != null) {
                frames.add(sequence.get(i));
            }
        }
        frames.sort(Comparator.comparing((KeyFrame frame) -> frame.get$time().toMillis()));
        final Map<Pointer, List<Point>> tracks = new LinkedHashMap<Pointer, List<Point>>();
        float end = 0.0F;
        for (KeyFrame frame : frames) {
            float time = frame.get$time().toMillis();
            end = Math.max(end, time);
            Sequence<KeyValue> values = frame.loc$values().getAsSequence();
            for (int i = 0; i < values.size(); i++) {
                KeyValue keyValue = values.get(i);
                if (keyValue == null || keyValue.get$target() == null || keyValue.get$value() == null) {
                    continue;
                }
                List<Point> track = tracks.get(keyValue.get$target());
                if (track == null) {
                    // A target without a frame at time 0 starts from its present value.
                    track = new ArrayList<Point>();
                    track.add(new Point(0.0F, keyValue.get$target().get(), Interpolator.LINEAR));
                    tracks.put(keyValue.get$target(), track);
                }
                track.add(new Point(time, keyValue.get$value().invoke(), keyValue.get$interpolate()));
            }
        }
        final float duration = end;
        final long start = System.nanoTime();
        final boolean[] done = new boolean[frames.size()];
        // Each call to play makes a new Swing timer and keeps no reference to an earlier one, so a
        // second call runs alongside the first. Each play also runs the frames once only. This
        // stub has none of the repeatCount, autoReverse, rate, pause or stop members that the
        // JavaFX 1.x Timeline has.
        final Timer timer = new Timer(15, null);
        timer.addActionListener(event -> {
            float now = (System.nanoTime() - start) / 1000000.0F;
            float at = Math.min(now, duration);
            for (Map.Entry<Pointer, List<Point>> entry : tracks.entrySet()) {
                entry.getKey().set(valueAt(entry.getValue(), at));
            }
            for (int i = 0; i < frames.size(); i++) {
                if (!done[i] && frames.get(i).get$time().toMillis() <= at) {
                    done[i] = true;
                    if (frames.get(i).get$action() != null) {
                        frames.get(i).get$action().invoke();
                    }
                }
            }
            if (now >= duration) {
                timer.stop();
            }
        });
        timer.setInitialDelay(0);
        timer.start();
    }

    private static Object valueAt(List<Point> track, float time) {
        Point before = track.get(0);
        for (Point point : track) {
            if (point.time <= time) {
                before = point;
            } else {
                float span = point.time - before.time;
                return point.interpolator.interpolate(before.value, point.value, span > 0.0F ? (time - before.time) / span : 1.0F);
            }
        }
        return before.value;
    }
}

/*
 * Holds one segment of an animated value: a start and end value across a frame range, with an
 * interpolator that shapes the motion between them. The getters map that frame range onto 0-to-1
 * progress of the owning composition. Each progress value is computed on its first call and cached
 * in a public progress field. Those fields start at Float.MIN_VALUE, which marks them as not yet
 * computed.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import model.Composition;

public class Keyframe<T> {

    public float startValueFloat = -3.9876458E6f;
    public float endValueFloat = -3.9876458E6f;

    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    public PointF startValuePoint = null;
    public PointF endValuePoint = null;

    public final Composition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * Keyframe for a value that isn't animated.
     */
    public Keyframe(T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        // With no composition, the frame range spans everything, and the progress getters return 0
        // and 1 without reading these frames.
        endFrame = Float.MAX_VALUE;
    }

    public Keyframe(Composition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        // Computed only once. A null endFrame means the segment runs to the end of the
        // composition, so its progress is 1.
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // Example: composition frames 0 to 100, startFrame 25, endFrame 75 gives a start
                // progress of 0.25, a span of (75 - 25) / 100 = 0.5, and an end progress of 0.75.
                float endFrameProgress = (endFrame - startFrame)
                        / (composition.endFrame - composition.startFrame);
                endProgress = endFrameProgress + startProgress;
            }
        }
        return endProgress;
    }


    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Position of startFrame within the composition's frame range, e.g. frame 25 of 0..100
            // gives 0.25.
            startProgress = (startFrame - composition.startFrame)
                    / (composition.endFrame - composition.startFrame);
        }
        return startProgress;
    }

    /**
     * Every keyframe from the single-value constructor counts as a hold, because that constructor
     * leaves the interpolator null.
     */
    public final boolean isHold() {
        return interpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}

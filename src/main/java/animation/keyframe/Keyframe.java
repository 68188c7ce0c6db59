/*
 * Holds one animation keyframe: a start and end value over a frame range, plus optional combined
 * and per-axis interpolators. It converts that frame range into fractions of the owning
 * composition's timeline. getEndProgress builds on getStartProgress, and each caches its result in
 * a field whose Float.MIN_VALUE default means not yet computed. Keyframes built without a
 * composition report the full 0-to-1 range.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientColor;

public class Keyframe {
    public final LottieComposition composition;
    public Float endFrame;
    /**
     * Float.MIN_VALUE is the smallest positive float and marks endProgress as not yet derived; the
     * first call to getEndProgress with a composition overwrites it.
     */
    public float endProgress = Float.MIN_VALUE;
    public PointF endPoint = null;
    // Sentinel values marking a cached int/float value as not yet computed
    public int endValueInt = 784923401;
    public float endValueFloat = -3.9876458E+6F;
    public Object endValue;
    public final float startFrame;
    public float startProgress = Float.MIN_VALUE;
    public PointF startPoint = null;
    public int startValueInt = 784923401;
    public float startValueFloat = -3.9876458E+6F;
    public final Object startValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    /**
     * Returns the fraction of the composition timeline at which this keyframe ends. For example,
     * with composition frames 0 to 100, startFrame 25 and endFrame 50, start progress is 0.25 and
     * the result is 0.25 + 25/100 = 0.5.
     */
    public final float getEndProgress() {
        // Without a composition the keyframe spans the whole timeline, so it ends at 1.
        if (this.composition == null) {
            return 1.0F;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            // A null end frame means the keyframe runs to the end of the timeline.
            if (this.endFrame == null) {
                this.endProgress = 1.0F;
            } else {
                float progress = getStartProgress();
                float end = this.endFrame.floatValue();
                float start = this.startFrame;
                float compositionEnd = this.composition.getEndFrame();
                float compositionStart = this.composition.getStartFrame();
                // Adds the keyframe's length, as a fraction of the composition's length, to its
                // start progress. If the composition's start and end frames are equal, this float
                // division gives an infinite or NaN value instead of throwing.
                this.endProgress = progress + (end - start) / (compositionEnd - compositionStart);
            }
        }
        return this.endProgress;
    }

    /**
     * Maps startFrame onto the timeline as (startFrame - compositionStart) / (compositionEnd -
     * compositionStart) and caches the result after the first call. For example, composition
     * frames 10 to 110 with startFrame 35 give 0.25.
     */
    public final float getStartProgress() {
        if (this.composition == null) {
            return 0.0F;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            float start = this.startFrame;
            float compositionStart = this.composition.getStartFrame();
            float compositionEnd = this.composition.getEndFrame();
            this.startProgress = (start - compositionStart) / (compositionEnd - compositionStart);
        }
        return this.startProgress;
    }

    /**
     * The value-only and gradient constructors always produce keyframes for which this is true.
     */
    public final boolean hasNoInterpolators() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }

    /**
     * Keyframe with one combined interpolator; the per-axis interpolators stay null.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, BaseInterpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constant keyframe: it has the same value at start and end, no composition, and frames
     * Float.MIN_VALUE to Float.MAX_VALUE, so the progress getters return 0 and 1.
     */
    public Keyframe(Object object) {
        this.composition = null;
        this.startValue = object;
        this.endValue = object;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Per-axis keyframe: it has separate x and y interpolators, no combined one, and a null end
     * frame, so getEndProgress reports 1.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * Point keyframe that takes all three interpolators and both frame bounds as given.
     */
    public Keyframe(LottieComposition composition, PointF startValue, PointF endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Gradient keyframe with distinct start and end colors but, like the constant form, no
     * composition and the full frame range.
     */
    public Keyframe(GradientColor startValue, GradientColor endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
}

/*
 * Scrolls a ListView on its own while a touch is held near its top or bottom edge. onTouch turns
 * each DOWN or MOVE position into a signed target velocity per axis through computeTargetVelocity
 * and getEdgeValue, and stores both in the shared ScrollState. When shouldAnimate finds room to
 * scroll in the vertical direction, it starts a TaskRunnable either at once or after the tap
 * timeout. UP and CANCEL call requestStop, which records in ScrollState when the ramp-down begins
 * and from what value. onTouch does nothing until enabled is true, and it returns false on every
 * path so events still reach other handlers.
 */
package app.tasks;

import androidx.core.view.ViewCompat;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

public final class ListViewAutoScroller implements View.OnTouchListener {
    /**
     * Each per-axis array is indexed by the direction passed to computeTargetVelocity: 0 for
     * horizontal, 1 for vertical.
     */
    public final float[] relativeEdges = {0.0f, 0.0f};
    public final float[] maximumEdges = {Float.MAX_VALUE, Float.MAX_VALUE};
    public final float[] relativeVelocity = {0.0f, 0.0f};
    public final float[] minVelocity = {0.0f, 0.0f};
    public final float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    public final ScrollState scrollState;
    public TaskRunnable scrollRunnable;
    public final int activationDelay;
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final ListView listView;
    public final int edgeType;
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final View targetView;
    /**
     * onTouch ignores every event and returns false while this is false.
     */
    public boolean enabled = false;
    public boolean animating = false;
    public boolean needsCancel = false;


    public boolean alreadyDelayed = false;

    /**
     * Set when onTouch starts a scroll; while true, requestStop only clears animating and records
     * no ramp-down.
     */
    public boolean needsReset = false;

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Turns a touch coordinate into a signed speed along one axis: positive in the end edge zone,
     * negative in the start zone, zero between. At density 1 with size and targetSize 1000 and
     * position 950, the zone is 200, the end edge is 1 - 50/200 = 0.75, easing squares it to
     * 0.5625, and times 0.001 * 1000 that stays 0.5625, inside 0.315..1.575.
     */
    public final float computeTargetVelocity(int direction, float position, float size, float targetSize) {

        float edgeSize = clamp(this.relativeEdges[direction] * size, 0.0f, this.maximumEdges[direction]);
        float startEdge = getEdgeValue(position, edgeSize);
        // End-edge strength minus start-edge strength; the sign picks the direction.
        float interpolation = (getEdgeValue(size - position, edgeSize) - startEdge);
        float interpolated;
        // The interpolator only eases a magnitude, so negative values are mirrored through it to
        // keep their sign.
        if (interpolation < 0.0f) {
            interpolated = -this.interpolator.getInterpolation(-interpolation);
        } else if (!(interpolation > 0.0f)) {
            interpolated = 0.0f;
        } else {
            interpolated = this.interpolator.getInterpolation(interpolation);
        }
        float velocityFactor = clamp(interpolated, -1.0f, 1.0f);

        // A zero factor returns 0 here rather than being lifted to minVelocity by the clamp below.
        if (velocityFactor == 0.0f) {
            return 0.0f;
        }
        float relativeVelocity = this.relativeVelocity[direction];
        float min = this.minVelocity[direction];
        float max = this.maxVelocity[direction];
        float targetVelocity = relativeVelocity * targetSize;
        if (velocityFactor > 0.0f) {
            return clamp(velocityFactor * targetVelocity, min, max);
        }
        return -clamp(-velocityFactor * targetVelocity, min, max);

    }

    /**
     * Strength of one edge for types 0 and 1: 1 at the edge, 0.5 halfway through a 200-pixel zone,
     * 0 beyond it. A negative position lies outside the view: type 1 then gives 1 only while
     * animating, and type 0 gives 0. Type 2 grows with the distance outside, so -100 with a 200
     * zone gives 0.5.
     */
    public final float getEdgeValue(float relativePosition, float edgeSize) {
        // An empty zone has no strength, which also keeps the divisions below from dividing by
        // zero.
        if (edgeSize == 0.0f) {
            return 0.0f;
        }
        float result = 0.0f;
        int edgeType = this.edgeType;
        if (edgeType == 0 || edgeType == 1) {
            if (relativePosition < edgeSize) {
                if (relativePosition >= 0.0f) {
                    return 1.0f - (relativePosition / edgeSize);
                }
                if (this.animating && edgeType == 1) {
                    result = 1.0f;
                }
            }
        } else if (edgeType == 2 && relativePosition < 0.0f) {
            return relativePosition / (-edgeSize);
        }
        return result;
    }

    /**
     * Elapsed is the time since startTime, held in 0..rampDownDuration: rampDownDuration 500 with 800 ms gone
     * gives 500.
     */
    public final void requestStop() {
        // needsReset is set whenever onTouch starts a scroll, so in that case only animating is
        // cleared; otherwise ScrollState gets the clamped ramp-down length, the value at this
        // moment and its time.
        if (this.needsReset) {
            this.animating = false;
            return;
        }
        ScrollState scrollState = this.scrollState;
        scrollState.getClass();
        long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        int elapsed = scrollState.rampDownDuration;
        int sinceStart = (int) (currentTimeMillis - scrollState.startTime);
        if (sinceStart <= elapsed) {
            elapsed = sinceStart < 0 ? 0 : sinceStart;
        }
        scrollState.effectiveRampDown = elapsed;
        scrollState.stopValue = scrollState.valueAt(currentTimeMillis);
        scrollState.stopTime = currentTimeMillis;
    }

    /**
     * Only the vertical velocity decides. A zero velocity gives 0/0, which is NaN, casts to 0 and
     * returns false.
     */
    public final boolean shouldAnimate() {
        ScrollState scrollState = this.scrollState;
        float velocityY = scrollState.targetVelocityY;
        float abs = Math.abs(velocityY);
        int signum = (int) (velocityY / abs);
        Math.abs(scrollState.targetVelocityX);

        boolean canScroll = false;
        if (signum == 0) {
            return false;
        }
        ListView listView = this.listView;
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // Downward scrolling is possible while items remain past the visible ones or while the
        // last child's bottom reaches below the list's height.
        if (signum > 0) {
            int lastVisibleEnd = firstVisiblePosition + childCount;
            if (lastVisibleEnd < count || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                canScroll = true;
                return canScroll;
            }
        } else if (signum < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0)) {
            return true;
        }
        return false;
    }

    public ListViewAutoScroller(ListView listView) {
        ScrollState scrollState = new ScrollState();
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.stopTime = -1L;
        scrollState.deltaTime = 0L;
        this.scrollState = scrollState;
        this.targetView = listView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Speed limits scale with density and are rounded, then divided by 1000: density 2 gives a
        // maximum of 3150 / 1000 = 3.15 and a minimum of 630 / 1000 = 0.63.
        float maxSpeed = (int) ((1575.0f * density) + 0.5f) / 1000.0f;
        this.maxVelocity[0] = maxSpeed;
        this.maxVelocity[1] = maxSpeed;
        float minSpeed = (int) ((density * 315.0f) + 0.5f) / 1000.0f;
        this.minVelocity[0] = minSpeed;
        this.minVelocity[1] = minSpeed;
        // Edge type 1 lets a touch dragged past the view keep full edge strength while a scroll is
        // running.
        this.edgeType = 1;
        this.maximumEdges[0] = Float.MAX_VALUE;
        this.maximumEdges[1] = Float.MAX_VALUE;
        // Each edge zone is 20% of the view's size with no absolute cap, and the base speed is
        // 0.001 of the target view's size.
        this.relativeEdges[0] = 0.2f;
        this.relativeEdges[1] = 0.2f;
        this.relativeVelocity[0] = 0.001f;
        this.relativeVelocity[1] = 0.001f;
        this.activationDelay = tapTimeout;
        // Both ramp durations become 1000 * 0.5 = 500 ms, with 0.5 first held within 0..1.
        int min = (int) (1000 * Math.min(1.0f, Math.max(0.0f, 0.5f)));
        scrollState.rampUpDuration = min;
        scrollState.rampDownDuration = min;
        this.listView = listView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        // Masked actions 0 to 3 are DOWN, UP, MOVE and CANCEL. DOWN resets alreadyDelayed, then
        // computes velocities like MOVE.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            this.needsCancel = true;
            this.alreadyDelayed = false;
        } else if (actionMasked == MotionEvent.ACTION_UP) {
            // Lifting the finger, like a cancel, starts the ramp-down, and the event is still left
            // unconsumed.
            requestStop();
            return false;
        } else if (actionMasked != MotionEvent.ACTION_MOVE) {
            if (actionMasked != MotionEvent.ACTION_CANCEL) {
                return false;
            }

            requestStop();
            return false;
        }
        // Position and edge zones come from the touched view's size, while base speed comes from
        // the target view's size.
        float horizontalVelocity = computeTargetVelocity(0, motionEvent.getX(), view.getWidth(), this.targetView.getWidth());
        float verticalVelocity = computeTargetVelocity(1, motionEvent.getY(), view.getHeight(), this.targetView.getHeight());
        ScrollState scrollState = this.scrollState;
        scrollState.targetVelocityX = horizontalVelocity;
        scrollState.targetVelocityY = verticalVelocity;
        // A scroll starts only when none is running and there is room in the vertical direction;
        // the runnable is created once and then reused.
        if (!this.animating && shouldAnimate()) {
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new TaskRunnable(0, this);
            }
            this.animating = true;
            this.needsReset = true;
            int delay;
            // Only the first start in a gesture waits the tap timeout; alreadyDelayed stays true
            // until the next DOWN.
            if (this.alreadyDelayed || (delay = this.activationDelay) <= 0) {
                this.scrollRunnable.run();
            } else {
                View targetView = this.targetView;
                TaskRunnable taskRunnable = this.scrollRunnable;
                targetView.postOnAnimationDelayed(taskRunnable, delay);
            }
            this.alreadyDelayed = true;
        }
        return false;
    }
}

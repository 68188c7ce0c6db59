// Stand-in for the ramp of androidx.core's AutoScrollHelper (its private ClampedScroller). The two
// copies that use it name its fields differently: ListViewAutoScroller keeps the stop time in
// lastUpdateTime, the stop value in velocity and the effective ramp-down in elapsed (read by
// velocityAt); TaskRunnable kind 0 keeps them in endTime, stopValue and duration (read by
// interpolate). Both copies are dead.
package app.tasks;

public class ScrollState {
    public long startTime;
    public long endTime;
    public long lastTime;
    public long lastUpdateTime;
    public long pendingTime;
    public int rampDuration;
    public int duration;
    public int elapsed;
    public float stopValue;
    public float velocity;
    public float deltaX;
    public float deltaY;

    /**
     * Ramp value at time, from 0 up to 0.5 over rampDuration after the start, then from the stop
     * value to 1 over the ramp-down after the stop (ListViewAutoScroller's field names).
     */
    public float velocityAt(long time) {
        return valueAt(time, this.lastUpdateTime, this.velocity, this.elapsed);
    }

    /**
     * The same ramp with TaskRunnable kind 0's field names.
     */
    public float interpolate(long time) {
        return valueAt(time, this.endTime, this.stopValue, this.duration);
    }

    private float valueAt(long time, long stopTime, float stopValue, int rampDown) {
        if (time < this.startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * clamp((time - this.startTime) / (float) this.rampDuration);
        }
        return (1.0f - stopValue) + stopValue * clamp((time - stopTime) / (float) rampDown);
    }

    private static float clamp(float value) {
        return value < 0.0f ? 0.0f : (value > 1.0f ? 1.0f : value);
    }
}

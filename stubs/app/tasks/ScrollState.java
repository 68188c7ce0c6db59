// Stand-in for the ramp of androidx.core's AutoScrollHelper (its private ClampedScroller), as
// ListViewAutoScroller and TaskRunnable kind 0, its scroll animation, use it. Both are dead.
package app.tasks;

public class ScrollState {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public int rampUpDuration;
    public int rampDownDuration;
    public int effectiveRampDown;
    public float stopValue;
    public float targetVelocityX;
    public float targetVelocityY;

    /**
     * Ramp value at time, from 0 up to 0.5 over rampUpDuration after the start, then from the stop
     * value to 1 over the effective ramp-down after the stop.
     */
    public float valueAt(long time) {
        if (time < this.startTime) {
            return 0.0f;
        }
        if (this.stopTime < 0 || time < this.stopTime) {
            return 0.5f * clamp((time - this.startTime) / (float) this.rampUpDuration);
        }
        return (1.0f - this.stopValue) + this.stopValue * clamp((time - this.stopTime) / (float) this.effectiveRampDown);
    }

    private static float clamp(float value) {
        return value < 0.0f ? 0.0f : (value > 1.0f ? 1.0f : value);
    }
}

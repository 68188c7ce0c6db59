/*
 * Plain mutable holder of session counters and times, with no behaviour.
 */
package analytics.internal;

public final class SessionStats {
    public long count;
    public long startTime;
    public long endTime;
    public long lastTime;
    public long total;

    public SessionStats() {
        super();
    }
}

package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's session tracker: the session start and end timers
 * and the time of the last reset. The timers only mark that they fired.
 */
public class SessionTracker extends DeferredInitializer {
    public final DelayedTask startTimer;
    public final DelayedTask endTimer;
    public long resetTime;
    public long lastStartFired;
    public long lastEndFired;

    public SessionTracker(AppHost host) {
        super(host);
        startTimer = new DelayedTask(this) {
            @Override
            public void execute() {
                lastStartFired = System.currentTimeMillis();
            }
        };
        endTimer = new DelayedTask(this) {
            @Override
            public void execute() {
                lastEndFired = System.currentTimeMillis();
            }
        };
    }

    @Override
    public boolean onInitialize() {
        return false;
    }
}

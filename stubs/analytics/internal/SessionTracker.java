package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's session tracker: the session start and end timers
 * and the time of the last reset.
 */
public class SessionTracker extends DeferredInitializer {
    public final DelayedTask startTimer;
    public final DelayedTask endTimer;
    public long resetTime;

    public SessionTracker(AppHost host) {
        super(host);
        startTimer = null;
        endTimer = null;
    }

    @Override
    public boolean onInitialize() {
        return false;
    }
}

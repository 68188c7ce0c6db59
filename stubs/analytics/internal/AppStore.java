package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's worker-thread scheduler. Work is not moved to a
 * worker here; the thread checks pass.
 */
public class AppStore {
    public void ensureInitialized() {
    }

    public void load() {
    }
}

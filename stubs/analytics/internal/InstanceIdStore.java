package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's cache of the app instance id.
 */
public class InstanceIdStore {
    public final Object lock = new Object();
    public final AppHost app;
    public String instanceId;
    public long updatedAt;

    public InstanceIdStore(AppHost app) {
        this.app = app;
    }

    public String cachedId() {
        synchronized (lock) {
            return instanceId;
        }
    }
}

// Stand-in for the Google measurement SDK's client-side frontend (event logging and user
// properties).
package analytics.internal;

import android.os.Bundle;

/**
 * Stand-in for the Google measurement SDK's client-side frontend (event logging and user
 * properties). It has no remote service to talk to: events are only logged.
 */
public class MeasurementService {
    public final AppHost appHost;
    public final InstanceIdStore instanceIdStore;
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public boolean analyticsDisabled;

    public MeasurementService(AppHost appHost) {
        this.appHost = appHost;
        this.instanceIdStore = new InstanceIdStore(appHost);
    }

    public void ensureThread() {
    }

    public void ensureStarted() {
    }

    public void ensureReady() {
    }

    public AnalyticsLogger logger() {
        return appHost.logger;
    }

    public NameFormatter formatter() {
        return appHost.nameFormatter;
    }

    public MeasurementUtils eventFactory() {
        return appHost.finder;
    }

    public PreferenceStore sessionSettings() {
        return ((AppHost) appHost).preferences;
    }

    public InstanceIdStore instanceIdStore() {
        return instanceIdStore;
    }

    public MeasurementService measurement() {
        return this;
    }

    public WorkerScheduler scheduler() {
        return scheduler;
    }

    /**
     * No measurement service answers here, so no instance id is ever fetched.
     */
    public String fetchInstanceId(long timeoutMillis) {
        return null;
    }

    public void logEvent(String origin, String name, long timestamp, Bundle params, boolean clearCache, boolean fromApp, boolean isInternal, String filter) {
        logger().debug.logValues("Logging event (FE)", name, params);
    }
}

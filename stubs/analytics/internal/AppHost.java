// Stand-in for the Google measurement SDK's app host: the shared holder of the measurement
// components.
package analytics.internal;

import android.content.Context;

/**
 * Stand-in for the Google measurement SDK's app host: the shared holder of the measurement
 * components. Nothing here starts them; the fields are filled by whoever builds the host.
 */
public class AppHost {
    public Context context;
    public AnalyticsLogger logger;
    public NameFormatter nameFormatter;
    public WorkerScheduler scheduler;
    public AppConfig appConfig;
    public InstallTimeFinder finder;
    public MeasurementConfig measurementConfig;
    public ConfigCache configCache;
    public DatabaseHelper databaseHelper;
    public SessionTracker resetState;
    public IdentityHelper identityHelper;
    public EventHandler eventHandler;
    public boolean analyticsEnabled;
    public boolean measurementEnabled;
    public int pendingInitCount;
    public int initializedCount;

    public AppHost(Context context) {
        this.context = context;
    }

    /**
     * Throws when a component has not been created.
     */
    public static void checkNotNull(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkComponent(Object component) {
        checkNotNull(component);
    }

    public static void prepareLogger(AnalyticsLogger logger) {
        checkNotNull(logger);
    }

    public static void prepareFinder(InstallTimeFinder finder) {
        checkNotNull(finder);
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    public EventHandler eventHandler() {
        checkNotNull(eventHandler);
        return eventHandler;
    }

    public IdentityHelper getIdentityHelper() {
        checkNotNull(identityHelper);
        return identityHelper;
    }
}

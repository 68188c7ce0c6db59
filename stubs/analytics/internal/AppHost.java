// Stand-in for the Google measurement SDK's app host: the shared holder of the measurement
// components, as its start-up, install-referrer and service code reads it.
package analytics.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import V1.K_2;
import V1.U;
import V1.Z0_2;

/**
 * Stand-in for the Google measurement SDK's app host: the shared holder of the measurement
 * components. Nothing here starts them; the fields are filled by whoever builds the host.
 */
public class AppHost {
    public Context context;
    public final Clock clock = DefaultClock.getInstance();
    public AnalyticsLogger logger;
    public NameFormatter nameFormatter;
    public WorkerScheduler scheduler;
    public AppConfig appConfig;
    public MeasurementUtils finder;
    public MeasurementConfig measurementConfig;
    public ConfigCache configCache;
    public DatabaseHelper databaseHelper;
    public SessionTracker resetState;
    public IdentityHelper identityHelper;
    public MeasurementServiceClient serviceClient;
    public ConfigSettings settings;
    public LocaleInfo localeInfo;
    public SessionTracker sessionTracker;
    public InstallReferrerClient referrerClient;
    public EventService eventService;
    public PreferenceStore preferences;
    // Components the host holds that nothing here identifies further.
    public U componentU;
    public Z0_2 componentZ0;
    public K_2 componentK;
    public boolean analyticsEnabled;
    public boolean measurementEnabled;
    public int pendingInitCount;
    public int initializedCount;
    public long firstOpenTime;
    public boolean initialized;

    public AppHost(Context context) {
        this.context = context;
        this.firstOpenTime = System.currentTimeMillis();
    }

    /**
     * Throws when a component has not been created.
     */
    public static void checkNotNull(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Throws when a component has not been created or not initialized.
     */
    public static void checkInitialized(Object component) {
        checkNotNull(component);
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    /**
     * Uploading needs an initialized host with measurement enabled.
     */
    public boolean isReadyToUpload() {
        return initialized && isMeasurementEnabled();
    }

    public MeasurementServiceClient serviceClient() {
        checkNotNull(serviceClient);
        return serviceClient;
    }

    public IdentityHelper getIdentityHelper() {
        checkNotNull(identityHelper);
        return identityHelper;
    }
}

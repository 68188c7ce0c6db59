// Stand-in for the Google measurement SDK's app host as its start-up and install-referrer code
// sees it (the same host as AppHost).
package analytics.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * Stand-in for the Google measurement SDK's app host as its start-up and install-referrer code
 * sees it (the same host as AppHost).
 */
public class AppInstallReporter extends AppHost {
    public final Clock clock = DefaultClock.getInstance();
    public ConfigSettings settings;
    public LocaleInfo localeInfo;
    public SessionTracker sessionTracker;
    public InstallReferrerClient referrerClient;
    public EventService eventService;
    public PreferenceStore preferences;
    public long firstOpenTime;
    public boolean initialized;

    public AppInstallReporter(Context context) {
        super(context);
        this.firstOpenTime = System.currentTimeMillis();
    }

    public static void checkInit(Object component) {
        checkNotNull(component);
    }

    public static void checkAvailable(Object component) {
        checkNotNull(component);
    }

    public static void checkReady(Object component) {
        checkNotNull(component);
    }

    public boolean isEnabled() {
        return isMeasurementEnabled();
    }

    /**
     * Uploading needs an initialized host with measurement enabled.
     */
    public boolean isReadyToUpload() {
        return initialized && isEnabled();
    }
}

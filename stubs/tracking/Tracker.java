// Stand-in for the Samsung Analytics SDK's tracker (the SDK is served by no registry). It holds
// the configuration it was set up with and the setting preferences registered with it.
package tracking;

import analytics.AnalyticsConfiguration;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Tracker {
    public final Application application;
    public AnalyticsConfiguration configuration;
    /** Preference file name to the keys registered under it. */
    public final Map<String, Set<String>> settingPrefs = new HashMap<>();

    public Tracker(Application application, AnalyticsConfiguration configuration) {
        this.application = application;
        this.configuration = configuration;
    }
}

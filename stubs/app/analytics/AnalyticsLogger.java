// Stand-in for the Samsung Analytics SDK's logger singleton (the SDK is served by no registry).
// It keeps its tracker and records every log map it is given in sentLogs, in order, so that a
// reader can see what was logged.
package app.analytics;

import analytics.AnalyticsConfiguration;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking.Tracker;

public class AnalyticsLogger {
    public static AnalyticsLogger instance;
    public Tracker tracker;
    public final List<Map<String, String>> sentLogs = new ArrayList<>();

    public AnalyticsLogger(Application application, AnalyticsConfiguration configuration) {
        this.tracker = new Tracker(application, configuration);
    }

    public static AnalyticsLogger getInstance() {
        return instance;
    }

    /**
     * Records a copy of the log; a disabled configuration drops it. Returns the number of logs
     * recorded so far.
     */
    public int sendEvent(Map<String, String> log) {
        synchronized (this.sentLogs) {
            AnalyticsConfiguration configuration = this.tracker.configuration;
            if (configuration != null && configuration.enabled) {
                this.sentLogs.add(new HashMap<>(log));
            }
            return this.sentLogs.size();
        }
    }
}

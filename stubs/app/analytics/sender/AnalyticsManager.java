// Stand-in for the Samsung Analytics SDK's log manager singleton (the SDK is served by no
// registry): whether it is active, the store logs currently go to, and the backlog kept until
// there is one.
package app.analytics.sender;

import analytics.AnalyticsConfiguration;
import android.content.Context;

import app.queue.LogBacklog;

public class AnalyticsManager {
    private static AnalyticsManager instance;
    public final Context context;
    public final AnalyticsConfiguration configuration;
    public boolean active;
    public Object current;
    public final LogBacklog backlog = new LogBacklog();

    private AnalyticsManager(Context context, AnalyticsConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public static synchronized AnalyticsManager getInstance(Context context, AnalyticsConfiguration configuration) {
        if (instance == null) {
            instance = new AnalyticsManager(context, configuration);
        }
        return instance;
    }
}

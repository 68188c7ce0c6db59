// Stand-in for the Samsung Analytics SDK's log manager singleton (the SDK is served by no
// registry): whether it is active, the store logs currently go to, and the backlog kept until
// there is one.
package app.analytics.sender;

import analytics.EdgeEffectPair;
import android.content.Context;

import app.queue.FaceDbHelper;

public class AnalyticsManager {
    private static AnalyticsManager instance;
    public final Context context;
    public final EdgeEffectPair configuration;
    public boolean active;
    public Object current;
    public final FaceDbHelper backlog = new FaceDbHelper();

    private AnalyticsManager(Context context, EdgeEffectPair configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public static synchronized AnalyticsManager getInstance(Context context, EdgeEffectPair configuration) {
        if (instance == null) {
            instance = new AnalyticsManager(context, configuration);
        }
        return instance;
    }
}

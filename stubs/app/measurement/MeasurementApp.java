// Stand-in for the Google measurement SDK's app host as the dispatch code reads it.
package app.measurement;

import android.content.Context;

import analytics.internal.AnalyticsLogger;
import analytics.internal.AppHost;
import analytics.internal.WorkerScheduler;

/**
 * Stand-in for the Google measurement SDK's app host as the dispatch code reads it.
 */
public class MeasurementApp {
    public final Context context;
    public final AnalyticsLogger logger = new AnalyticsLogger();
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public InstallReferrerReporter installReferrerReporter;
    public MeasurementServiceClient serviceClient;

    public MeasurementApp(Context context) {
        this.context = context;
    }

    public static void checkInitialized(Object component) {
        AppHost.checkNotNull(component);
    }

    public MeasurementServiceClient serviceClient() {
        checkInitialized(serviceClient);
        return serviceClient;
    }
}

// Stand-in for the Google measurement SDK's app host (obfuscated name kept; nothing in the app
// reaches it): context, clock and the components it holds.
package V1;

import android.content.Context;

import analytics.internal.AnalyticsLogger;
import analytics.internal.AppHost;
import analytics.internal.WorkerScheduler;

import com.google.android.gms.common.util.Clock;

/**
 * Stand-in for the Google measurement SDK's app host (obfuscated name kept; nothing in the app
 * reaches it): context, clock and the components it holds.
 */
public class f0_2 {
    public final Context c;
    public final Clock n;
    public s_2 d;
    public U f;
    public AnalyticsLogger g;
    public WorkerScheduler h;
    public Z0_2 l;
    public K_2 m;

    public f0_2(Context c, Clock n) {
        this.c = c;
        this.n = n;
    }

    /**
     * Throws when a component has not been created.
     */
    public static void h(Object component) {
        AppHost.checkNotNull(component);
    }

    /**
     * Throws when a component has not been created or not initialized.
     */
    public static void i(Object component) {
        h(component);
    }
}

// Stand-in for the Google measurement SDK's component interface (obfuscated name kept; nothing in
// the app reaches it): logger, scheduler, environment, clock and context.
package V1;

import android.content.Context;

import analytics.internal.AnalyticsLogger;
import analytics.internal.WorkerScheduler;

import com.google.android.gms.common.util.Clock;

/**
 * Stand-in for the Google measurement SDK's component interface (obfuscated name kept; nothing
 * in the app reaches it): logger, scheduler, environment, clock and context.
 */
public interface p0_2 {
    AnalyticsLogger a();

    WorkerScheduler b();

    s_2 c();

    Clock e();

    Context getContext();
}

// Stand-in for the Google measurement SDK's logger: one channel per level, written to logcat
// under the tag "FA".
package analytics.internal;

import android.util.Log;

/**
 * Stand-in for the Google measurement SDK's logger: one channel per level, written to logcat
 * under the tag "FA".
 */
public class AnalyticsLogger {
    public final ServiceLogger verbose = new ServiceLogger(Log.VERBOSE);
    public final ServiceLogger debug = new ServiceLogger(Log.DEBUG);
    public final ServiceLogger info = new ServiceLogger(Log.INFO);
    public final ServiceLogger warning = new ServiceLogger(Log.WARN);
    public final ServiceLogger error = new ServiceLogger(Log.ERROR);

    /**
     * Wraps an app id so that logs show it as a parameter.
     */
    public static LogParam param(String appId) {
        return appId == null ? null : new LogParam(appId);
    }
}

// Stand-in for the Google measurement SDK's logger: one channel per level, written to logcat
// under the tag "FA".
package analytics.internal;

import android.util.Log;

/**
 * Stand-in for the Google measurement SDK's logger: one channel per level, written to logcat
 * under the tag "FA". The callers read the channels under several names.
 */
public class AnalyticsLogger {
    public final ServiceLogger debug = new ServiceLogger(Log.DEBUG);
    public final ServiceLogger info = new ServiceLogger(Log.INFO);
    public final ServiceLogger warning = new ServiceLogger(Log.WARN);
    public final ServiceLogger error = new ServiceLogger(Log.ERROR);
    public final ServiceLogger debugLogger = debug;
    public final ServiceLogger infoLogger = info;
    public final ServiceLogger warnLogger = warning;
    public final ServiceLogger errorLogger = error;
    public final ServiceLogger warn = warning;
    public final ServiceLogger output = new ServiceLogger(Log.VERBOSE);
    public final ServiceLogger init = info;
    public final ServiceLogger connectionLog = debug;
    public final ServiceLogger errorLog = error;

    /**
     * Wraps an app id so that logs show it as a parameter.
     */
    public static LogParam param(String appId) {
        return appId == null ? null : new LogParam(appId);
    }
}

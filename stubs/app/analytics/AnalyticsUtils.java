// Stand-in for the Samsung Analytics SDK's utility class (the SDK is served by no registry):
// failure and warning reports, the logging-allowed check, sending stored properties, value
// encoding for log fields and a permission check.
package app.analytics;

import analytics.AnalyticsConfiguration;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import transport.Transports;

public class AnalyticsUtils {
    private static final String TAG = "SamsungAnalytics";

    /**
     * Logging is allowed once the user has agreed to error logs (setting value 1).
     */
    public static boolean isAllowed(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "samsung_errorlog_agree", 0) == 1;
    }

    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void logFailure(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void reportFailure(String message) {
        Log.w(TAG, message);
    }

    /**
     * Sends the stored properties (the "SAProperties" preferences) as one "pp" log.
     */
    public static void sendProperties(Context context, AnalyticsConfiguration configuration) {
        Map<String, String> log = new HashMap<>();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("SAProperties", 0).getAll().entrySet()) {
            log.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        log.put("t", "pp");
        Transports.create((Application) context.getApplicationContext(), 0, configuration).send(log);
    }

    /**
     * Makes value safe to place at the given depth of a log record, whose entries are separated by
     * U+0004 and whose keys and values by U+0005: removes the separators of that depth and above.
     */
    public static String encode(String value, int depth) {
        if (value == null) {
            return null;
        }
        String encoded = value.replace("\u0004", "");
        return depth >= 2 ? encoded.replace("\u0005", "") : encoded;
    }
}

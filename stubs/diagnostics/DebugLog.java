// Stand-in for the Samsung Analytics SDK's debug log (the SDK is served by no registry). It
// forwards to android.util.Log.
package diagnostics;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "SamsungAnalytics";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Class<?> source, Throwable error) {
        Log.e(TAG, "[" + source.getSimpleName() + "] " + error.getMessage(), error);
    }
}

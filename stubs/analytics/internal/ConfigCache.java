// Stand-in for the Google measurement SDK's environment component.
package analytics.internal;

import android.os.Looper;

/**
 * Stand-in for the Google measurement SDK's environment component.
 */
public class ConfigCache {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

// Stand-in for the Google measurement SDK's main-thread check.
package app.measurement;

import android.os.Looper;

/**
 * Stand-in for the Google measurement SDK's main-thread check.
 */
public final class ThreadChecker {
    private ThreadChecker() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

// Stand-in for the Google measurement SDK's main-thread check.
package app.measurement;

import analytics.internal.ConfigCache;

/**
 * Stand-in for the Google measurement SDK's main-thread check.
 */
public final class ThreadChecker {
    private ThreadChecker() {
    }

    public static boolean isMainThread() {
        return ConfigCache.isMainThread();
    }
}

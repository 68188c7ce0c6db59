// Stand-in for the Google Mobile Ads SDK's service registry: its clock, its background looper and
// its exception reporter (nothing in the app reaches it).
package app.ads;

import android.os.HandlerThread;
import android.util.Log;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * Stand-in for the Google Mobile Ads SDK's service registry: its clock, its background looper
 * and its exception reporter (nothing in the app reaches it).
 */
public class AdServices {
    private static AdServices instance;
    public final Clock clock = DefaultClock.getInstance();
    public final HandlerThread looperProvider;
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    private AdServices() {
        looperProvider = new HandlerThread("AdLooper");
        looperProvider.start();
    }

    public static synchronized AdServices getInstance() {
        if (instance == null) {
            instance = new AdServices();
        }
        return instance;
    }

    /**
     * Logs an exception with the place it came from.
     */
    public static class ExceptionReporter {
        public void report(String where, Throwable error) {
            Log.w("Ads", where, error);
        }
    }
}

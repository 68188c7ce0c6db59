// Stand-in for the Google measurement SDK's log channel: writes to logcat under "FA" at its
// level.
package app.measurement;

import android.util.Log;

/**
 * Stand-in for the Google measurement SDK's log channel: writes to logcat under "FA" at its
 * level.
 */
public class LogChannel {
    public final int level;

    public LogChannel(int level) {
        this.level = level;
    }

    public void log(String message) {
        Log.println(level, "FA", message);
    }

    public void logValue(Object value, String message) {
        Log.println(level, "FA", message + ": " + value);
    }
}

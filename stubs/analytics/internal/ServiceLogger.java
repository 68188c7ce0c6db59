// Stand-in for the Google measurement SDK's log channel: writes the message and its arguments to
// logcat at the channel's level.
package analytics.internal;

import android.util.Log;

/**
 * Stand-in for the Google measurement SDK's log channel: writes the message and its arguments
 * to logcat at the channel's level.
 */
public class ServiceLogger {
    public final int level;

    public ServiceLogger(int level) {
        this.level = level;
    }

    private void write(String message, Object... args) {
        if (!Log.isLoggable("FA", level)) {
            return;
        }
        StringBuilder text = new StringBuilder(String.valueOf(message));
        String separator = ": ";
        for (Object arg : args) {
            if (arg != null) {
                text.append(separator).append(arg);
                separator = ", ";
            }
        }
        Log.println(level, "FA", text.toString());
    }

    public void log(String message) {
        write(message);
    }

    public void logValue(Object value, String message) {
        write(message, value);
    }

    public void logValues(String message, Object first, Object second) {
        write(message, first, second);
    }

    public void logValues(String message, Object first, Object second, Object third) {
        write(message, first, second, third);
    }
}

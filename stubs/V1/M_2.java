// Stand-in for the Google measurement SDK's logger (obfuscated name kept; nothing in the app
// reaches it): l is the error channel and n the verbose one.
package V1;

import android.util.Log;

/**
 * Stand-in for the Google measurement SDK's logger (obfuscated name kept; nothing in the app
 * reaches it): l is the error channel and n the verbose one.
 */
public class M_2 {
    public final Channel l = new Channel(Log.ERROR);
    public final Channel n = new Channel(Log.VERBOSE);

    /**
     * One log level, written to logcat under "FA".
     */
    public static class Channel {
        public final int level;

        public Channel(int level) {
            this.level = level;
        }

        public void a(String message) {
            Log.println(level, "FA", message);
        }

        public void d(Object value, String message) {
            Log.println(level, "FA", message + ": " + value);
        }
    }
}

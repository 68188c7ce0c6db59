/*
 * Thin wrapper that forwards each level to the matching android.util.Log call, passing tag and
 * message unchanged.
 */
package logging;

import android.util.Log;

/**
 * The app's log writer behind FileUtil: debug, info and error lines under the caller's tag.
 */
public final class AppLogger {

	public void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public void info(String tag, String message) {
		Log.i(tag, message);
	}

	public void error(String tag, String message) {
		Log.e(tag, message);
	}
}

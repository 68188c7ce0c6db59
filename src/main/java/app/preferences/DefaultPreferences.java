/*
 * Lazily builds one AppPreferences over the default SharedPreferences and caches it in
 * AppPreferences.sharedInstance. The method is synchronized on the class, so concurrent first
 * calls build it only once.
 */
package app.preferences;

import android.app.ActivityThread;
import android.content.Context;

import androidx.preference.PreferenceManager;

import app.alive.util.TaggedDelegate;
import app.data.AppPreferences;
import app.util.ApplicationUtil;

/**
 * Gives the app's preferences: one AppPreferences (kind 24) over a TaggedDelegate (kind 27) that
 * holds the app's default SharedPreferences. It is made on first use.
 */
public final class DefaultPreferences {

	public static synchronized AppPreferences getPreferences() {
		if (AppPreferences.sharedInstance == null) {
			Context context = ApplicationUtil.getAppContext();
			if (context == null) {
				// A receiver made before the application's onCreate finds the process's application here
				context = ActivityThread.currentApplication();
			}
			TaggedDelegate holder = new TaggedDelegate(27, PreferenceManager.getDefaultSharedPreferences(context));
			AppPreferences.sharedInstance = new AppPreferences(24, holder);
		}
		// Later calls return the cached instance without touching the context.
		return AppPreferences.sharedInstance;
	}
}

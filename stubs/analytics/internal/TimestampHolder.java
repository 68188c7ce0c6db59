// Stand-in for the Google measurement SDK's long value kept in preferences under one key.
package analytics.internal;

import android.content.SharedPreferences;

/**
 * Stand-in for the Google measurement SDK's long value kept in preferences under one key.
 */
public class TimestampHolder {
    public final SharedPreferences preferences;
    public final String key;
    public final long defaultValue;

    public TimestampHolder(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        return preferences.getLong(key, defaultValue);
    }

    public void set(long value) {
        preferences.edit().putLong(key, value).apply();
    }
}

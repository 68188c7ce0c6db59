// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a config flag with its default.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a config flag with its default.
 */
public class qa {
    public final String key;
    public final Object defaultValue;

    public qa(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The flag's value from the given preferences, or its default.
     */
    public Object e(SharedPreferences preferences) {
        if (preferences == null || !preferences.contains(key)) {
            return defaultValue;
        }
        return preferences.getAll().get(key);
    }
}

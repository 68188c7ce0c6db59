// Stand-in for the Google measurement SDK's preferences component: the measurement preferences
// and the values kept in them.
package analytics.internal;

import android.content.Context;
import android.content.SharedPreferences;

import cache.ValueSlot;

/**
 * Stand-in for the Google measurement SDK's preferences component: the measurement
 * preferences and the values kept in them.
 */
public class PreferenceStore {
    public final AppHost owner;
    public boolean initialized;
    public SharedPreferences preferences;
    public SharedPreferences deferredPrefs;
    public TimestampHolder campaignTimestamp;
    public TimestampHolder installTimestamp;
    public TimestampHolder firstOpenTimestamp;
    public TimestampHolder resetTime;
    public TimestampHolder minDuration;
    public TimestampHolder timeout;
    public ValueSlot storedIdSlot;

    public PreferenceStore(AppHost owner) {
        this.owner = owner;
    }

    public void initializeStore() {
        preferences = owner.context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        deferredPrefs = preferences;
        campaignTimestamp = new TimestampHolder(preferences, "last_install_referrer_time", 0L);
        installTimestamp = new TimestampHolder(preferences, "first_open_time", 0L);
        firstOpenTimestamp = new TimestampHolder(preferences, "app_install_time", 0L);
        resetTime = new TimestampHolder(preferences, "last_reset_time", 0L);
        minDuration = new TimestampHolder(preferences, "minimum_session_duration", 10000L);
        timeout = new TimestampHolder(preferences, "session_timeout", 1800000L);
        storedIdSlot = new ValueSlot(this, "app_instance_id");
    }

    public void checkThread() {
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public AnalyticsLogger getLogger() {
        return owner.logger;
    }

    public void setMeasurementEnabled(boolean enabled) {
        preferences.edit().putBoolean("measurement_enabled", enabled).apply();
    }

    public void setDeferredCollection(boolean deferred) {
        preferences.edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }
}

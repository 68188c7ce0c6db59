// Stand-in for the Google measurement SDK's observer of the Phenotype config provider: a change
// drops the loader's cached values, so the next read loads them again.
package config;

import android.database.ContentObserver;

import analytics.internal.ConfigLoader;

/**
 * Stand-in for the Google measurement SDK's observer of the Phenotype config provider: a
 * change drops the loader's cached values, so the next read loads them again.
 */
public class SettingsObserver extends ContentObserver {
    public final ConfigLoader loader;

    public SettingsObserver(ConfigLoader loader) {
        super(null);
        this.loader = loader;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (loader.valuesLock) {
            loader.values = null;
        }
    }
}

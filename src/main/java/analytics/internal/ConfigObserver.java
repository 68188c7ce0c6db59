/*
 * Content observer that sets the shared config-changed flag to true on any change notification.
 */
package analytics.internal;

import android.database.ContentObserver;
import android.os.Handler;

public final class ConfigObserver extends ContentObserver {
    @Override
    public final void onChange(boolean selfChange) {
        ConfigChangeFlag.changed.set(true);
    }

    public ConfigObserver(Handler handler) {
        super(handler);
    }
}

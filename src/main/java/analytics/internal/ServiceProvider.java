/*
 * Lets callers get the context, config cache, worker scheduler, logger and clock from one object.
 */
package analytics.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

public interface ServiceProvider {
    Context getContext();

    ConfigCache getConfig();

    WorkerScheduler getStore();

    AnalyticsLogger getLogger();

    Clock getClock();
}

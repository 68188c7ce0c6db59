// Stand-in for the Google measurement SDK's base of components owned by the app host: each one
// reaches the shared context, config, store and logger through it.
package analytics.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * Stand-in for the Google measurement SDK's base of components owned by the app host: each one
 * reaches the shared context, config, store and logger through it.
 */
public abstract class AppChild implements ServiceProvider {
    public final AppHost host;

    public AppChild(AppHost host) {
        this.host = host;
    }

    @Override
    public Context getContext() {
        return host.context;
    }

    @Override
    public ConfigCache getConfig() {
        return host.configCache;
    }

    @Override
    public WorkerScheduler getStore() {
        return host.scheduler;
    }

    @Override
    public AnalyticsLogger getLogger() {
        return host.logger;
    }

    @Override
    public Clock getClock() {
        return DefaultClock.getInstance();
    }
}

/*
 * Runnable that captures one event's arguments and replays them into the service's logEvent when
 * it runs.
 */
package analytics.internal;

import android.os.Bundle;

public final class DeferredEventTask implements Runnable {
    public final String filter;
    public final String name;
    public final String origin;
    public final long timestamp;
    public final Bundle bundle;
    public final boolean clearCache;
    public final boolean initialFlag;
    public final boolean isInternal;
    public final MeasurementService service;

    public DeferredEventTask(MeasurementService service, String name, String origin, long timestamp, Bundle bundle, boolean clearCache, boolean isInternal) {
        this.service = service;
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.bundle = bundle;
        this.clearCache = clearCache;
        // The constructor has no parameter for this flag or for the filter, so every instance
        // passes true and null.
        this.initialFlag = true;
        this.isInternal = isInternal;
        this.filter = null;
    }

    @Override
    public final void run() {
        service.logEvent(name, origin, timestamp, bundle, clearCache, initialFlag, isInternal, filter);
    }
}

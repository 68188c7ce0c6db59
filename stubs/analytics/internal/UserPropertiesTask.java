// Stand-in for the Google measurement SDK's runnable that asks the remote measurement service for
// user properties.
package analytics.internal;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Google measurement SDK's runnable that asks the remote measurement service
 * for user properties. No service is bound here: the caller gets an empty answer.
 */
public class UserPropertiesTask implements Runnable {
    public final MeasurementServiceClient handler;
    public final AtomicReference result;
    public final String appId;
    public final String origin;
    public final String prefix;
    public final boolean includeInternal;
    public final AppInfo request;

    public UserPropertiesTask(MeasurementServiceClient handler, AtomicReference result, String appId, String origin, String prefix, boolean includeInternal, AppInfo request) {
        this.handler = handler;
        this.result = result;
        this.appId = appId;
        this.origin = origin;
        this.prefix = prefix;
        this.includeInternal = includeInternal;
        this.request = request;
    }

    @Override
    public void run() {
        synchronized (result) {
            if (handler.service == null) {
                handler.getLogger().error.logValue(appId, "Failed to get user properties; not connected to service. app");
            }
            result.set(Collections.emptyList());
            result.notify();
        }
    }
}

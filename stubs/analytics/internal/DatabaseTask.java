// Stand-in for the Google measurement SDK's runnable that sends one request to the remote
// measurement service.
package analytics.internal;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Google measurement SDK's runnable that sends one request to the remote
 * measurement service. No service is bound here: the request is logged as not sent, and a
 * waiting caller gets an empty answer.
 */
public class DatabaseTask implements Runnable {
    public final MeasurementServiceClient handler;
    public final AtomicReference result;
    public final Object payload;
    public final AppInfo request;

    public DatabaseTask(MeasurementServiceClient handler, AtomicReference result, AppInfo request, boolean includeInternal) {
        this.handler = handler;
        this.result = result;
        this.payload = includeInternal;
        this.request = request;
    }

    public DatabaseTask(MeasurementServiceClient handler, boolean stored, Attachment property, AppInfo request, int kind) {
        this.handler = handler;
        this.result = null;
        this.payload = property;
        this.request = request;
    }

    public DatabaseTask(MeasurementServiceClient handler, ConditionalProperty property, AppInfo request) {
        this.handler = handler;
        this.result = null;
        this.payload = property;
        this.request = request;
    }

    @Override
    public void run() {
        if (handler.service == null) {
            handler.getLogger().error.logValue(request.packageName, "Failed to send request to the service. app");
        }
        if (result != null) {
            synchronized (result) {
                result.set(Collections.emptyList());
                result.notify();
            }
        }
    }
}

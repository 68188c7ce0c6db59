/*
 * Runnable whose kind picks one of two behaviours. Kind 0 builds a request from the service client
 * and queues a database task that fills the given reference. Kind 1 forwards a lifecycle event to
 * a registry at most once.
 */
package analytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object source;
    public boolean done;

    /**
     * Here target is the service and source is the reference the queued task receives.
     */
    public DeferredTask(MeasurementService target, AtomicReference source, boolean done) {
        kind = 0;
        this.target = target;
        this.source = source;
        this.done = done;
    }

    public DeferredTask(androidx.lifecycle.LifecycleRegistry source, androidx.lifecycle.Lifecycle.Event target) {
        kind = 1;
        done = false;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MeasurementServiceClient serviceClient = ((MeasurementService) target).appHost.serviceClient();
                    serviceClient.checkThread();
                    serviceClient.checkInitialized();
                    AppInfo appInfo = serviceClient.buildRequest(false);
                    // For kind 0, done is passed to the database task as its flag instead of being
                    // used as a guard.
                    serviceClient.runTask(new DatabaseTask(serviceClient, (AtomicReference) source, appInfo, done));
                    return;
                }
            default:
                // done makes kind 1 run once: a second run does not dispatch the event again.
                if (!done) {
                    ((androidx.lifecycle.LifecycleRegistry) source).handleLifecycleEvent((androidx.lifecycle.Lifecycle.Event) target);
                    done = true;
                }
                return;
        }
    }
}

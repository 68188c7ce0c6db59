package app.measurement;

import analytics.internal.AnalyticsLogger;

/**
 * Stand-in for the Google measurement SDK's client of the remote measurement service. No
 * service is bound here: work is run on the app's worker at once.
 */
public class MeasurementServiceClient {
    public final MeasurementApp app;
    public MeasurementService service;

    public MeasurementServiceClient(MeasurementApp app) {
        this.app = app;
    }

    public void checkOnWorkerThread() {
    }

    public void ensureReady() {
    }

    public AnalyticsLogger logger() {
        return app.logger;
    }

    public void enqueue(Runnable task) {
        app.scheduler.post(task);
    }

    public void onServiceUsed() {
    }

    public void reconnect() {
        service = null;
    }
}

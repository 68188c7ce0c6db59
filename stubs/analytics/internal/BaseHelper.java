package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's base of engine components. Each one counts itself
 * on the engine when built and again when started.
 */
public abstract class BaseHelper {
    public final MeasurementEngine controller;
    public final AppHost appHost;
    public boolean started;

    public BaseHelper(MeasurementEngine controller) {
        this.controller = controller;
        this.appHost = controller.host;
        controller.expectedUploads++;
    }

    /**
     * True when the component did its own start-up and is not counted.
     */
    public abstract boolean isEnabled();

    public final void start() {
        if (started) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!isEnabled()) {
            controller.initializedUploads++;
            started = true;
        }
    }

    public final void checkState() {
        if (!started) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public AnalyticsLogger logger() {
        return appHost.logger;
    }

    public NameFormatter names() {
        return appHost.nameFormatter;
    }
}

package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's delayed upload job of the engine.
 */
public class WorkerTask {
    public final MeasurementEngine component;

    public WorkerTask(MeasurementEngine component) {
        this.component = component;
    }
}

package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's delayed upload job of the engine.
 */
public class WorkerTask {
    public final ActivityController component;

    public WorkerTask(ActivityController component) {
        this.component = component;
    }
}

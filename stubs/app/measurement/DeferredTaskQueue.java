// Stand-in for the Google measurement SDK's queue of tasks waiting for the service.
package app.measurement;

import java.util.List;

/**
 * Stand-in for the Google measurement SDK's queue of tasks waiting for the service.
 */
public class DeferredTaskQueue {
    public List<Runnable> pendingTasks;

    public void checkInitialized() {
    }

    public void checkThread() {
    }

    /**
     * Runs and drops every pending task.
     */
    public void runPending() {
        if (pendingTasks == null) {
            return;
        }
        List<Runnable> tasks = pendingTasks;
        pendingTasks = null;
        for (Runnable task : tasks) {
            task.run();
        }
    }
}

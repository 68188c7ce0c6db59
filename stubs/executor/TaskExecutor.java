// Stand-in for the Samsung Analytics SDK's task executor (the SDK is served by no registry): one
// background (daemon) thread that runs the tasks in the order given.
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor implements Executor {
    private static TaskExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        this.executor.execute(task);
    }
}

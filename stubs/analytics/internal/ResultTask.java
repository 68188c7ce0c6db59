// Stand-in for the Google measurement SDK's worker task that carries a result.
package analytics.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the Google measurement SDK's worker task that carries a result.
 */
public class ResultTask extends FutureTask<Object> {
    public final WorkerScheduler scheduler;
    public final boolean fromService;

    public ResultTask(WorkerScheduler scheduler, Callable callable, boolean fromService) {
        super(callable);
        this.scheduler = scheduler;
        this.fromService = fromService;
    }
}

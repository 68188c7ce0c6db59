// Stand-in for the Google Mobile Ads SDK's queue of JavaScript engine tasks: they run one at a
// time on a background thread (nothing in the app reaches it).
package app.instanceid;

import app.network.ResponseCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Google Mobile Ads SDK's queue of JavaScript engine tasks: they run one at a
 * time on a background thread (nothing in the app reaches it).
 */
public class TaskQueue {
    public final Executor executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task, ResponseCallback callback) {
        executor.execute(task);
    }
}

// Stand-in for the Google measurement SDK's worker-thread scheduler: one background thread that
// runs the queued tasks in order. The thread checks pass.
package analytics.internal;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the Google measurement SDK's worker-thread scheduler: one background thread
 * that runs the queued tasks in order. The thread checks pass.
 */
public class WorkerScheduler {
    public final Thread workerThread;
    public final Handler handler;

    public WorkerScheduler() {
        HandlerThread thread = new HandlerThread("Measurement Worker");
        thread.start();
        workerThread = thread;
        handler = new Handler(thread.getLooper());
    }

    public void checkOnWorkerThread() {
    }

    public boolean isOnWorkerThread() {
        return Thread.currentThread() == workerThread;
    }

    public void checkReady() {
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}

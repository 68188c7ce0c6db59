// Stand-in for the Google measurement SDK's worker scheduler (obfuscated name kept; nothing in
// the app reaches it): one background thread running the posted work in order.
package V1;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the Google measurement SDK's worker scheduler (obfuscated name kept; nothing in
 * the app reaches it): one background thread running the posted work in order.
 */
public class b0_2 {
    public final HandlerThread thread;
    public final Handler handler;

    public b0_2() {
        thread = new HandlerThread("Measurement Worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void w(Runnable task) {
        handler.post(task);
    }

    /**
     * Throws when called off the worker thread.
     */
    public void l() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}

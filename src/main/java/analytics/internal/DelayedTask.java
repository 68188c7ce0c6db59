/*
 * Base for work that runs after a delay on the main thread. schedule cancels any pending post,
 * records the start time, and posts the dispatch runnable to a lazily created main-looper handler.
 * cancel clears the recorded time and removes the post.
 */
package analytics.internal;

import android.os.Handler;

import app.dispatch.DispatchRunnable;

import com.google.android.gms.common.internal.Preconditions;

public abstract class DelayedTask {
    public volatile long scheduledTime;
    public final DispatchRunnable postAction;
    public final ServiceProvider owner;
    /**
     * One handler is shared by all instances and created under the class lock with a double check.
     */
    public static volatile Handler mainHandler;

    public DelayedTask(ServiceProvider owner) {
        Preconditions.checkNotNull(owner);
        this.owner = owner;
        postAction = new DispatchRunnable(this, 7, owner);
    }

    public final void cancel() {
        scheduledTime = 0L;
        handler().removeCallbacks(postAction);
    }

    public abstract void execute();

    public final Handler handler() {
        if (DelayedTask.mainHandler != null) {
            return DelayedTask.mainHandler;
        }
        Handler handler;
        synchronized (DelayedTask.class) {
            if (DelayedTask.mainHandler == null) {
                DelayedTask.mainHandler = new Handler(owner.getContext().getMainLooper());
            }
            handler = DelayedTask.mainHandler;
        }
        return handler;
    }

    public final void schedule(long delay) {
        // Cancelling first means at most one post of this task is pending.
        cancel();
        // A negative delay only cancels, and nothing is posted.
        if (delay >= 0L) {
            owner.getLogger().getClass();
            scheduledTime = System.currentTimeMillis();
            // postDelayed returns false when the looper is exiting. The failure is logged and not
            // retried.
            if (!handler().postDelayed(postAction, delay)) {
                owner.getLogger().error.logValue(delay, "Failed to schedule delayed post. time");
            }
        }
    }
}

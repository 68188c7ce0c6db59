/*
 * Sets the running thread's priority before running a wrapped task: 0 (default) for mode 0, and 10
 * (background) for any other mode.
 */
package app.thread;

public final class PriorityRunnable implements Runnable {
    public final Runnable task;
    public final int mode;

    public PriorityRunnable(final Runnable runnable, final int mode) {
        this.mode = mode;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                android.os.Process.setThreadPriority(0);
                this.task.run();
                return;
            default:
                android.os.Process.setThreadPriority(10);
                this.task.run();
        }
    }
}

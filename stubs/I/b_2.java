// Stand-in for the Google measurement SDK's runnable under its obfuscated name as the Install
// Referrer connection posts it; the job itself is app.tasks.TaskRunnable's kind of the same number,
// which this runs.
package I;

import app.tasks.TaskRunnable;

/**
 * Stand-in for the Google measurement SDK's runnable under its obfuscated name as the Install
 * Referrer connection posts it; the job itself is app.tasks.TaskRunnable's kind of the same
 * number, which this runs.
 */
public class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        new TaskRunnable(kind, target).run();
    }
}

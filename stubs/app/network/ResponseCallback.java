// Stand-in for the Google Mobile Ads SDK callback of a JavaScript engine task: it settles the
// task's pending result (nothing in the app reaches it).
package app.network;

import app.instanceid.TaskQueue;

import com.google.android.gms.internal.ads.E2_2;

/**
 * Stand-in for the Google Mobile Ads SDK callback of a JavaScript engine task: it settles the
 * task's pending result (nothing in the app reaches it).
 */
public class ResponseCallback {
    public final E2_2 result;
    public final TaskQueue queue;
    public final int kind;
    public final boolean flag;

    public ResponseCallback(E2_2 result, TaskQueue queue, int kind, boolean flag) {
        this.result = result;
        this.queue = queue;
        this.kind = kind;
        this.flag = flag;
    }
}

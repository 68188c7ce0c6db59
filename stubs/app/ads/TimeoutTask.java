// Stand-in for the Google Play services timeout runnable: when a broadcast took too long, it is
// finished (nothing in the app reaches it).
package app.ads;

import android.content.Intent;
import android.util.Log;

import app.instanceid.BroadcastTimeout;

/**
 * Stand-in for the Google Play services timeout runnable: when a broadcast took too long, it
 * is finished (nothing in the app reaches it).
 */
public class TimeoutTask implements Runnable {
    public final Object target;
    public final Intent intent;
    public final int kind;
    public final boolean flag;

    public TimeoutTask(Object target, Intent intent, int kind, boolean flag) {
        this.target = target;
        this.intent = intent;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        Log.w("FirebaseInstanceId", "Service took too long to process intent: " + intent.getAction() + " App may get closed.");
        ((BroadcastTimeout) target).finish();
    }
}

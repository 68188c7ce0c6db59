/*
 * Lets a broadcast receiver's pending result stay open while work runs, but schedules a
 * TimeoutTask on the given executor to fire 9000 ms after construction. finish() ends the
 * broadcast and stops that timer.
 */
package app.instanceid;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.ads.TimeoutTask;

public final class BroadcastTimeout {
  public boolean finished = false;
  public final Intent intent;
  public final BroadcastReceiver.PendingResult pendingResult;
  public final ScheduledFuture timeoutTask;
  public BroadcastTimeout(Intent intent, BroadcastReceiver.PendingResult pendingResult, ScheduledExecutorService executor) {
    this.intent = intent;
    this.pendingResult = pendingResult;
    timeoutTask = executor.schedule(new TimeoutTask(this, intent, 11, false), 9000L, TimeUnit.MILLISECONDS);
  }

  /**
   * Synchronized and guarded by the flag so the pending result is finished at most once, even if
   * the timeout and normal completion both call it; cancel(false) does not interrupt a timeout
   * task that is already running.
   */
  public final synchronized void finish() {
    if (!finished) {
      pendingResult.finish();
      timeoutTask.cancel(false);
      finished = true;
    }
  }
}

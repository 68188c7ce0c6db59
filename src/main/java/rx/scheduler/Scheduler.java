/*
 * Runs a Runnable on a freshly created worker by wrapping it in a DisposableTask, which disposes
 * that worker once the Runnable finishes.
 */
package rx.scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
	public abstract SchedulerWorker createWorker();

	public Disposable scheduleDirect(final Runnable runnable) {
		return schedule(runnable, TimeUnit.NANOSECONDS);
	}

	public Disposable schedule(final Runnable runnable, final TimeUnit timeUnit) {
		SchedulerWorker inner = this.createWorker();
		ObjectHelper.requireNonNull(runnable, "run is null");
		DisposableTask disposableTask = new DisposableTask(runnable, inner);
		inner.schedule(disposableTask, timeUnit);
		// The task is returned rather than the worker's own Disposable, so disposing the task
		// disposes the worker.
		return disposableTask;
	}
	static {
		TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
	}
}

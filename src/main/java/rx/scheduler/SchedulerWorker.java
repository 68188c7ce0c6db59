/*
 * Base for workers that run DisposableTask instances and can be disposed as a whole.
 */
package rx.scheduler;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerWorker implements Disposable {
	public abstract Disposable schedule(DisposableTask task, TimeUnit timeUnit);
}

/*
 * Runs a scheduled Runnable and then disposes the worker that ran it, so each task ends its
 * worker's lifetime. run records the executing thread so that dispose can tell when it is called
 * from inside the task.
 */
package rx.scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.NewThreadWorker;

public final class DisposableTask implements Disposable, Runnable {

	public final Runnable action;
	public final SchedulerWorker worker;

	public Thread runningThread;

	public DisposableTask(final Runnable action, final SchedulerWorker worker) {
		this.action = action;
		this.worker = worker;
	}

	@Override
	public final void dispose() {
		// When called on the running task's own thread with a NewThreadWorker, it shuts that
		// worker down; every other case disposes the worker.
		if (this.runningThread == Thread.currentThread() && (Object) this.worker instanceof NewThreadWorker) {
			NewThreadWorker executorWorker = (NewThreadWorker) (Object) worker;
			executorWorker.shutdown();

		} else {
			this.worker.dispose();
		}
	}

	@Override
	public final boolean isDisposed() {
		return this.worker.isDisposed();
	}

	@Override
	public final void run() {
		this.runningThread = Thread.currentThread();
		try {
			this.action.run();
		} finally {
			dispose();
			this.runningThread = null;
		}
	}
}

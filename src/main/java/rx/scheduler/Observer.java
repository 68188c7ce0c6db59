/*
 * Receives a subscription handle, each emitted item, and errors.
 */
package rx.scheduler;

import io.reactivex.disposables.Disposable;

public interface Observer {
	void onSubscribe(Disposable disposable);
	void onError(Throwable throwable);

	void onNext(Object object);
}

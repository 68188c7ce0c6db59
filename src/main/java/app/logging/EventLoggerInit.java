/*
 * Runnable that builds a what-10 message carrying this process's user id. It hands the message to
 * the logger's send, which queues it on the main thread.
 */
package app.logging;

import android.os.Bundle;
import android.os.Message;
import android.os.UserHandle;

/**
 * First message of the logger: asks WorkerService to set up analytics for this user.
 */
public final class EventLoggerInit implements Runnable {

	public final EventLogger logger;

	public EventLoggerInit(EventLogger logger) {
		this.logger = logger;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		data.putInt("userID", UserHandle.myUserId());
		Message message = Message.obtain(null, 10);
		message.setData(data);
		this.logger.send(message);
	}
}

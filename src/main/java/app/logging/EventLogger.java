/*
 * Queues Bundle messages for WorkerService. The static log methods build a Message with a what
 * code and go through the singleton in EventLoggerHolder. send posts each message to the main
 * thread, where it joins pendingMessages and is either drained at once or starts a bind. context
 * must be set before any message can be delivered.
 */
package app.logging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.samsung.android.aliveprivacy.utils.logging.WorkerService;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.discover.ipc.ServiceConnectionHandler;
import app.suggest.DelayedAction;

/**
 * Client of WorkerService's messenger. The static loggers queue a message and bind the service
 * when needed; once connected, the queue is sent in order. The service is unbound 3 s after the
 * last message. Everything runs on the main thread.
 */
public final class EventLogger {

	public static final String TAG = "EventLogger";
	/**
	 * Id of the screen the user is on, set by the screens and read by the screen-dependent logger.
	 */
	public static String screenId = "";

	/**
	 * While this is null, messages are queued but no bind is started.
	 */
	public Context context;
	/**
	 * Keeps messages in arrival order until they can be delivered.
	 */
	public final Queue pendingMessages = new ConcurrentLinkedQueue();
	/**
	 * Tied to the main looper, so queued work always runs on the main thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Runnable unbindRunnable = new DelayedAction(3, this);
	public final ServiceConnectionHandler connection = new ServiceConnectionHandler(2, this);
	public Messenger serviceMessenger;
	public boolean bound;

	/**
	 * Runs the task at once: the application calls it on the main thread once it has set context,
	 * so the task's message is queued before any log.
	 */
	public void init(Runnable task) {
		task.run();
	}

	public void schedule(Runnable task) {
		// Posts even when already on the main thread, so send returns before the message is
		// queued.
		this.handler.post(task);
	}

	/**
	 * Queues the message. A connected logger sends the queue at once; otherwise it binds the
	 * service, and the connection sends the queue when it is established.
	 */
	public void send(final Message message) {
		schedule(new Runnable() {
			@Override
			public void run() {
				EventLogger.this.pendingMessages.add(message);
				if (EventLogger.this.bound && EventLogger.this.serviceMessenger != null) {
					// Runs the drain on this pass instead of posting it.
					new DelayedAction(2, EventLogger.this.connection).run();
				} else if (EventLogger.this.context != null) {
					Intent intent = new Intent(EventLogger.this.context, WorkerService.class);
					EventLogger.this.context.bindService(intent, EventLogger.this.connection, Context.BIND_AUTO_CREATE);
				}
			}
		});
	}

	private static void sendToService(int what, Bundle data) {
		// The message gets no target Handler; only what and data matter to the service.
		Message message = Message.obtain(null, what);
		message.setData(data);
		EventLoggerHolder.instance.send(message);
	}

	public static void logEvent(String screenId, String eventId) {
		Bundle data = new Bundle();
		data.putString("screenID", screenId);
		data.putString("eventID", eventId);
		// what 4 carries only the screen and event ids; 5 adds a long value and 6 adds a detail
		// string.
		sendToService(4, data);
	}

	public static void logWithValue(long value, String screenId, String eventId) {
		Bundle data = new Bundle();
		data.putString("screenID", screenId);
		data.putString("eventID", eventId);
		data.putLong("value", value);
		sendToService(5, data);
	}

	public static void logWithDetail(String screenId, String eventId, String detail) {
		Bundle data = new Bundle();
		data.putString("screenID", screenId);
		data.putString("eventID", eventId);
		data.putString("detail", detail);
		sendToService(6, data);
	}

	/**
	 * Logs the one of the two events that belongs to the current screen: an event id starts with
	 * the id of its screen, e.g. "2204" on screen "220" and "2414" on its remove mode "241". On
	 * any other screen nothing is logged. A value of -1 logs the event without a value.
	 */
	public static void logEvent(String eventId, String otherEventId, long value) {
		// Read once, so a screen change during this call cannot mix two screens.
		String screen = EventLogger.screenId;
		String event;
		if (screen == null || screen.isEmpty()) {
			return;
		} else if (eventId.startsWith(screen)) {
			event = eventId;
		} else if (otherEventId.startsWith(screen)) {
			event = otherEventId;
		} else {
			return;
		}
		// -1 is the only sentinel; 0 and every other value are logged with the value.
		if (value == -1) {
			logEvent(screen, event);
		} else {
			logWithValue(value, screen, event);
		}
	}
}

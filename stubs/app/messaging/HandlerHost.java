// Stands for the Google API manager of play-services-base, whose background-state listener (the
// copied app.messaging.HandlerNotifier) posts to its handler; only that handler is used.
package app.messaging;

import android.os.Handler;

/**
 * Stands for the Google API manager of play-services-base, whose background-state listener (the
 * copied app.messaging.HandlerNotifier) posts to its handler; only that handler is used.
 */
public class HandlerHost {
    public final Handler handler;

    public HandlerHost(Handler handler) {
        this.handler = handler;
    }
}

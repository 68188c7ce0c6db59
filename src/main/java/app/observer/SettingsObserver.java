/*
 * Content observer that turns each change into a message for the same Handler it delivers on.
 */
package app.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Passes every change of the observed URIs to handler as an empty message 0.
 */
public final class SettingsObserver extends ContentObserver {
    public final Handler handler;

    public SettingsObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, and every change queues its own message 0.
        this.handler.sendEmptyMessage(0);
    }
}

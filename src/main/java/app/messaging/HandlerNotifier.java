/*
 * Forwards each background-state change from BackgroundDetector to the holder's Handler as message
 * what=1 with the boxed flag as obj.
 */
package app.messaging;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener;

public final class HandlerNotifier implements BackgroundStateChangeListener {
    public final HandlerHost holder;

    public HandlerNotifier(HandlerHost holder) {
        this.holder = holder;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        Handler handler = this.holder.handler;
        // sendMessage queues the message, so the holder's Handler gets it later on its own thread.
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(background)));
    }
}

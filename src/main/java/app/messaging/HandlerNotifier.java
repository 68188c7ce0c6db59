package app.messaging;

import android.os.Handler;

public final class HandlerNotifier implements ChangeListener {
    public final HandlerHost holder;

    public HandlerNotifier(HandlerHost holder) {
        this.holder = holder;
    }

    @Override // app.messaging.ChangeListener
    public final void notifyChanged(boolean z) {
        Handler handler = this.holder.handler;
        // Posts message code 1 with the flag boxed as obj, so the holder's handler thread sees the
        // change, not the caller's.
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(z)));
    }
}

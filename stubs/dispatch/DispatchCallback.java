// Stand-in for a Google ads SDK internal Handler.Callback (its merged callback class; kind picks
// the role). Kind 2 serves the main-thread handler AppPreferences kind 21 builds: no message is
// handled here, so each one falls through to the handler's own handleMessage.
package dispatch;

import android.os.Handler;
import android.os.Message;

public final class DispatchCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}

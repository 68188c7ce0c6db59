/*
 * Broadcast receiver that maps the two charger actions onto the callback's checkRefreshConditions.
 */
package app.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.suggest.RefreshCallback;

/**
 * Re-checks the refresh conditions whenever the charger is connected or disconnected.
 */
public final class PowerStateReceiver extends BroadcastReceiver {
    public final RefreshCallback callback;

    public PowerStateReceiver(RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action may be null; calling equals on the constant keeps that from throwing.
        String action = intent.getAction();
        if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
            // true means charging has started and false means unplugged; any other action is
            // ignored.
            this.callback.checkRefreshConditions(true);
        } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
            this.callback.checkRefreshConditions(false);
        }
    }
}

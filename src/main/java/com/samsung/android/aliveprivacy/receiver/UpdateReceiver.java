/*
 * Reacts to the app's own package being replaced. For secondary users whose notifications are not
 * yet scheduled, it resets the app launch count and the ID card update value to 0. Every other
 * action is only logged.
 */
package com.samsung.android.aliveprivacy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.Log;

import app.preferences.DefaultPreferences;

import app.data.AppPreferences;

public class UpdateReceiver extends BroadcastReceiver {
    public final AppPreferences preferences = DefaultPreferences.getPreferences();
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("UpdateReceiver", "onReceive" + intent.getAction());
        Log.d("UpdateReceiver", "User handle:" + UserHandle.myUserId() + "noti:" + !preferences.areNotificationsScheduled());

        // Other actions that reach this receiver fall through with no change to preferences.
        if(intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED))
        {
            // Only for users other than user 0
            if (!preferences.areNotificationsScheduled()) {
                // Both conditions must hold. User 0, or a user whose scheduled flag is already
                // true, keeps both stored values.
                if (UserHandle.myUserId() != 0) {
                    preferences.setAppLaunchCount(0l);

                    // Reset the idCardUpdated value
                    preferences.setIdCardUpdateValue(0);

                }
            }
        }

    }
}

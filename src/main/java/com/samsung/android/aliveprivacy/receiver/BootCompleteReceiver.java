/*
 * Handles a broadcast by first starting a background task and then, for the primary user only,
 * scheduling notification jobs once. The notifications-scheduled flag and the last scheduling time
 * are kept in shared preferences between broadcasts. When a Secure Folder exists, both values are
 * reset after scheduling, so the next broadcast schedules again.
 */
package com.samsung.android.aliveprivacy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.Log;

import com.samsung.android.aliveprivacy.services.ScheduledNotificationsService;
import com.samsung.android.knox.SemPersonaManager;

import app.preferences.DefaultPreferences;

import app.data.AppPreferences;

import app.tasks.TaskRunnable;

public class BootCompleteReceiver extends BroadcastReceiver {
    /**
     * Read when the receiver object is constructed, before onReceive runs.
     */
    public final AppPreferences preferences = DefaultPreferences.getPreferences();
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BootCompleteReceiver", "onReceive" + intent.getAction());
        Log.d("BootCompleteReceiver", "User handle:" + UserHandle.myUserId() + "noti:" + !preferences.areNotificationsScheduled());

        // Started before the flag and user checks, so this task runs on every broadcast, for every
        // user.
        Thread thread = new Thread (new TaskRunnable(9, context));
        thread.start();

        if (!preferences.areNotificationsScheduled()) {
            // Users other than 0 never schedule here and leave the flag unchanged.
            if (UserHandle.myUserId() == 0) {
                // parseBoolean yields false for anything but "true" (case-insensitive), including
                // a null string, so an unclear answer counts as no Secure Folder.
                boolean isSecureFolderExists = Boolean.parseBoolean(SemPersonaManager.getKnoxInfoForApp(context, "isSecureFolderExist")
                        .getString("isSecureFolderExist"));
                long currentTime = System.currentTimeMillis();
                // The value read here, not the stored one, goes to scheduleJobs. On a first boot,
                // -1 is passed, while preferences now hold currentTime.
                long lastNotificationsScheduled = preferences.getLastNotificationsScheduled();
                // No scheduling time stored yet: record the current one.
                if (lastNotificationsScheduled == -1) {
                    preferences.setLastNotificationsScheduled(currentTime);
                }
                // The second argument is true only when no Secure Folder was found.
                ScheduledNotificationsService.scheduleJobs(context, !isSecureFolderExists, lastNotificationsScheduled, currentTime, 0);
                preferences.setNotificationsScheduled(true);
                // The flag set just above is undone and the time is cleared to -1. The next
                // broadcast therefore schedules again and records a fresh time.
                if(isSecureFolderExists){
                    preferences.setNotificationsScheduled(false);
                    preferences.setLastNotificationsScheduled(-1L);
                }
            }
        }
    }

}

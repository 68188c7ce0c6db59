/*
 * Lets another caller enable the suggestion screen through the provider's call() entry point; all
 * other provider operations return null or 0, and query and update also write a log line. On the
 * method name "EnableCSComponent", call() reads the enabled state of SuggestionActivity. If the
 * state is not ENABLED, it schedules notification jobs from the current time and then enables the
 * component without killing the app. The class keeps no state between calls.
 */
package com.samsung.android.aliveprivacy.data.model.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.aliveprivacy.services.ScheduledNotificationsService;

import app.util.FileUtil;

public class EnableCSContentProvider extends ContentProvider {
    private static final String TAG = "EnableCSContentProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.aliveprivacy.data.model.provider");


    public EnableCSContentProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        FileUtil.logInfo(TAG, "Query Called");
        return null;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

      FileUtil.logInfo(TAG, "Update Called");
      return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        FileUtil.logInfo(TAG, "Call Called");
        // A null method name throws here, outside the try block. Any other name skips the block,
        // and the caller gets null.
        if(method.equals("EnableCSComponent")){
            try {
                PackageManager packageManager = getContext().getPackageManager();
                ComponentName componentName = new ComponentName(getContext(), "com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity");
                int setting = packageManager.getComponentEnabledSetting(componentName);

                // Only an explicit ENABLED state skips this branch. DEFAULT and DISABLED both
                // enter it. So the first call after install schedules jobs even if the manifest
                // already enables the activity, and calls after the switch do nothing.
                if (setting != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    long now = System.currentTimeMillis();
                    Log.d(TAG, "Notification Scheduled");
                    // Jobs are scheduled before the component is enabled. If scheduling throws,
                    // the component stays in its old state and a later call takes the branch
                    // again.
                    ScheduledNotificationsService.scheduleJobs(getContext(), false, -1L, now, 1);
                    // Now enable the component
                    packageManager.setComponentEnabledSetting(componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
            }catch (Exception e){
                Log.d(TAG, "Enable CS app failed");
                e.printStackTrace();
            }

        }
        // No result bundle is built on any path. Callers cannot tell from the return value whether
        // the component was enabled.
        return null;
    }
}

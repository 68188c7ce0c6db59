/*
 * Reacts to the system's download-complete broadcast, and only for the download whose id was saved
 * when the update APK was enqueued. When that download succeeded, it looks up the local file URI,
 * opens a full-install PackageInstaller session for com.samsung.android.aliveprivacy, and hands
 * session and URI to PackageInstallTask on a new thread.
 */
package com.samsung.discover.data.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import session.InstallSession;

import app.util.ApplicationUtil;

import app.installer.PackageInstallTask;

public class DiscoverDownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.e("DiscoverDownloadCompleteReceiver", "Download Completed Broadcast received");

        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long expectedDownloadId = ApplicationUtil.appContext
                .getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getLong("download_id_received", -1);
        // -1 is the default for both values, so a broadcast without an id, or arriving before any
        // id was saved, is ignored, as is any other download.
        if (downloadId == -1 || downloadId != expectedDownloadId) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);

        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Pending, paused or failed downloads fall through to the cursor close and start no
            // install.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                String downloadUriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                Uri downloadUri = Uri.parse(downloadUriString);

                // Prepare an install session for the downloaded APK
                Context appContext = ApplicationUtil.appContext;
                InstallSession installSession = new InstallSession();
                Context applicationContext = appContext.getApplicationContext();
                installSession.context = applicationContext;
                PackageInstaller packageInstaller = applicationContext.getPackageManager().getPackageInstaller();
                installSession.packageInstaller = packageInstaller;
                installSession.apkUri = downloadUri;
                installSession.packageName = "com.samsung.android.aliveprivacy";
                PackageInstaller.SessionParams params =
                        new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                // Internal storage only; the session is tied to the target package name set on the
                // next line.
                params.setInstallLocation(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY);
                params.setAppPackageName((String) installSession.packageName);
                int sessionId;
                try {
                    sessionId = packageInstaller.createSession(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    // -1 marks a failed createSession and is passed to the task as is.
                    sessionId = -1;
                }
                // The install task runs off the main thread, which is where onReceive is called.
                new Thread(new PackageInstallTask(installSession, sessionId)).start();
            }
        }
        cursor.close();
    }
}

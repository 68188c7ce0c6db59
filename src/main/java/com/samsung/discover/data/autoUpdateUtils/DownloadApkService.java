/*
 * Background job that turns an update URL into a system download: AutoUpdateWorker enqueues it
 * with the URL as an extra, onHandleWork gives that URL to DownloadManager, and the returned
 * download id is saved so the completion receiver can recognise this download later.
 */
package com.samsung.discover.data.autoUpdateUtils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.JobIntentService;

import app.util.AppUtils;

/**
 * Job service that downloads an update APK in the background.
 */
public class DownloadApkService extends JobIntentService {
    // A job id of its own: WorkManager numbers its jobs from 0, the notification jobs use 1000-1330
    public static final int downloadJobId = 2000;

    /**
     * Hands the APK URL to the system download manager and keeps the download id, which
     * DiscoverDownloadCompleteReceiver matches when the download completes.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        String path = intent.getStringExtra("com.samsung.discover_DownloadApkService_Download_path");
        // A missing or empty URL ends the job with nothing enqueued and no id stored.
        if (path == null || path.isEmpty()) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(path));
        request.setDestinationInExternalFilesDir(this, null, "update.apk");
        long downloadId = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Log.d("DownloadApkService", "Download enqueued with id " + downloadId);
        // Stored only after enqueue returns, so the saved id always belongs to a request the
        // download manager accepted.
        AppUtils.putPrefLong("download_id_received", downloadId);
    }
}

/*
 * Periodic update check for com.samsung.android.aliveprivacy built as an RxWorker: createWork
 * wraps an AutoUpdateScheduler in a Single, and checkForUpdates completes such a Single through
 * its emitter. checkForUpdates sends a 1001 stub request per package, rebuilds updatablePkgList
 * from StubUrls.isUpToDate, then branches on updateResult: 8 starts the download phase, 4 ends in
 * success and anything else asks for a retry. The download phase sends 1002 requests, may first
 * start RequestAuthCodeActivity and wait for its auth server URL, and enqueues DownloadApkService
 * when downloadResults holds a StubInfo for the package.
 */
package com.samsung.discover.data.workManager;

import io.reactivex.Single;

import discover.stub.StubUrls;

import app.autoupdate.AutoUpdateScheduler;

import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.Log;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.samsung.android.util.SemLog;
import com.samsung.discover.data.autoUpdateUtils.DownloadApkService;
import com.samsung.discover.data.stubDataUtils.RequestAuthCodeActivity;

import discover.stub.StubInfo;
import discover.stub.StubRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.SingleEmitter;

import androidx.work.ListenableWorker.Result;
import androidx.work.ListenableWorker.Result.Failure;

import analytics.TaggedCallback;

import androidx.core.app.JobIntentService;

/**
 * Worker class for auto updating installed packages.
 */
public class AutoUpdateWorker extends RxWorker {

    /**
     * Static map from package name to StubInfo, read for the download URI; replaced in the
     * constructor and cleared before each phase.
     */
    public static HashMap downloadResults;
    public ArrayList<String> updatablePkgList = null;
    public final TaggedCallback autoUpdateListener = new TaggedCallback(2, this);
    public int updateResult = 0;
    public int pendingRequestCount = 0;
    public final String[] packageNames = {"com.samsung.android.aliveprivacy"};

    /**
     * Constructor to create auto update worker.
     * @param context App context.
     * @param workerParams Worker parameters.
     */
    public AutoUpdateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        downloadResults = new HashMap();
        this.updatablePkgList = new ArrayList<>();
    }

    @Override
    public final Single createWork() {
        Log.e("AutoUpdateWorker", "createWork AutoUpdateWorker called semGetMyUserId : " + UserHandle.myUserId());
        return Single.create(new AutoUpdateScheduler(0, this));
    }

    public final void checkForUpdates(SingleEmitter emitter) {
        downloadResults.clear();
        Log.i("AutoUpdateWorker", "updateCheck started.");
        Context context = getApplicationContext();

        for (int i = 0; i < this.packageNames.length; i++) {
            String packageName = this.packageNames[i];
            String stubUrl = StubUrls.buildStubUrl(1001, context, packageName);
            new StubRequestTask(1001, packageName, stubUrl, this.autoUpdateListener, i).execute();
        }
        this.updatablePkgList.clear();
        // Rebuilt on every run; it holds only this package, and only when StubUrls reports it out
        // of date.
        if (!StubUrls.isUpToDate(getApplicationContext(), "com.samsung.android.aliveprivacy")) {
            this.updatablePkgList.add("com.samsung.android.aliveprivacy");
        }
        SemLog.i("AutoUpdateWorker", "refreshUpdatablePkgList, mUpdatablePkg list size : " + this.updatablePkgList.size());
        int result = this.updateResult;
        if (result == 8) {
            downloadResults.clear();
            Log.i("AutoUpdateWorker", "download URI started.");
            Context context2 = getApplicationContext();
            for (int i2 = 0; i2 < this.updatablePkgList.size(); i2++) {
                String name = (String) this.updatablePkgList.get(i2);
                String stubUrl2 = StubUrls.buildStubUrl(1002, context2, name);
                // The account step runs only while no auth server URL is cached and the 1002 URL
                // contains pd=1.
                if (RequestAuthCodeActivity.getAuthServerUrl() == null && stubUrl2.contains("pd=1")) {
                    Intent intent = new Intent(context2, RequestAuthCodeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context2.startActivity(intent, null);
                    try {
                        synchronized (this) {
                            long delay = 100;
                            long waited = 0;
                            // Backoff trace: waits of 100, 200, 400, 800, 1600 and 3200 ms bring
                            // waited to 100, 300, 700, 1500, 3100 and 6300, so the loop stops
                            // after about 6.3 s if the URL never arrives, with this thread blocked
                            // meanwhile.
                            while (RequestAuthCodeActivity.getAuthServerUrl() == null && waited < 5000) {
                                wait(delay);
                                waited += delay;
                                delay *= 2;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restoring the interrupt flag lets later code on this thread see the
                        // interruption; the waiting loop is simply left early.
                        Thread.currentThread().interrupt();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("waiting complete, ");
                    // The request below is sent whether or not the URL was fetched.
                    sb.append(RequestAuthCodeActivity.getAuthServerUrl() != null ? "fetched header parameters" : "failed fetching header parameters");
                    Log.d("AutoUpdateWorker", sb.toString());
                }
                new StubRequestTask(1002, name, stubUrl2, this.autoUpdateListener, i2).execute();
            }
            // Zero pending requests ends the run as failure with no download.
            if (this.pendingRequestCount == 0) {
                emitter.onSuccess(new Failure());
                return;
            } else if (downloadResults.containsKey("com.samsung.android.aliveprivacy")) {
                Context context3 = getApplicationContext();
                // Only this package's entry is used; its downloadUri becomes the path extra that
                // DownloadApkService reads.
                String url = ((StubInfo) downloadResults.get("com.samsung.android.aliveprivacy")).downloadUri;
                Intent intent2 = new Intent(context3, DownloadApkService.class);
                intent2.putExtra("com.samsung.discover_DownloadApkService_Download_path", url);
                Log.e("DownloadApkService",
                        "Download Work Enqueued with: "
                        + intent2.getStringExtra("com.samsung.discover_DownloadApkService_Download_path"));
                ComponentName componentName = new ComponentName(context2, DownloadApkService.class);
                // The fixed job id sends every enqueue for DownloadApkService into the same job.
                JobIntentService.enqueueWork(context2, componentName, DownloadApkService.downloadJobId, intent2);
                emitter.onSuccess(Result.success());
                return;
            } else {
                emitter.onSuccess(new Failure());
                return;
            }
        } else if (result == 4) {
            emitter.onSuccess(Result.success());
            return;
        } else {
            // Any updateResult other than 8 or 4, including the initial 0, gives Result.retry().
            emitter.onSuccess(Result.retry());
            return;
        }

    }
}

package com.samsung.discover.data.workManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import app.installer.CommonUtility;
import com.samsung.discover.data.autoUpdateUtils.DownloadApkService;
import com.samsung.discover.data.service.DataServiceTest;
import com.samsung.discover.data.stubDataUtils.RequestAuthCodeActivity;
import discover.stub.StubUrls;
import java.io.File;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.StandIns;
import standin.UpdateServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateWorkerTest {
    static final String PKG = "com.samsung.android.aliveprivacy";
    private Context context;
    private UpdateServerStandIn server;
    private int installed;

    @Before
    public void setUp() throws Exception {
        context = new StandIns().context;
        server = new UpdateServerStandIn();
        server.start();
        // The catalog versions below are set relative to the installed version code, so the tests
        // hold whatever that code is.
        installed = CommonUtility.getVersionCode(context, PKG);
    }

    @After
    public void tearDown() {
        server.stop();
        // Deletes the stub file the account-token test creates, so later tests run without it.
        new File(StubUrls.testFilePath).delete();
    }

    private void option(String value) {
        // The worker reads the user's auto-update choice from this secure setting.
        Settings.Secure.putString(context.getContentResolver(), "aliveprivacy_last_auto_update_option_selected", value);
    }

    /** Builds the worker as WorkManager does (its factory, its executors) and runs it to its Result. */
    private Result runWorker() throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        Configuration config = workManager.getConfiguration();
        // The parameters match a first run of the unique work: a new id, no input and the
        // "auto_update" tag, with WorkManager's executors and factory.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.singleton("auto_update"),
                new WorkerParameters.RuntimeExtras(), 0, 0, config.getExecutor(), workManager.getWorkTaskExecutor(),
                config.getWorkerFactory(), null, null);
        // Falls back to creating the worker by reflection when the configured factory returns
        // none.
        ListenableWorker worker = config.getWorkerFactory().createWorkerWithDefaultFallback(context, AutoUpdateWorker.class.getName(), params);
        Future<Result> result = worker.startWork();
        // Up to 400 rounds of 25 ms, about 10 s; each round runs the main looper and takes the
        // next started activity, so activities other than the auth screen are consumed unanswered.
        for (int i = 0; i < 400 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && new ComponentName(context, RequestAuthCodeActivity.class).equals(started.getComponent())) {
                // The account app's auth-code screen answers the app's request
                Activity activity = Robolectric.buildActivity(RequestAuthCodeActivity.class, started).setup().get();
                // The activity's own request to the account app must carry the auth-code action
                // and the store API scope before it is answered with RESULT_OK.
                Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
                assertEquals("com.samsung.android.samsungaccount.action.REQUEST_AUTHCODE", request.getAction());
                assertEquals("galaxystore.openapi", request.getStringExtra("scope"));
                shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("authcode", "code")
                        .putExtra("id_token", "token-1").putExtra("auth_server_url", "https://auth.example"));
            }
            Thread.sleep(25);
        }
        // The future should already be done here; the 10 s bound turns a worker that never
        // finishes into a timeout.
        return result.get(10, TimeUnit.SECONDS);
    }

    private JobInfo downloadJob() {
        // Null when no download job is pending, which the negative cases assert.
        return ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(DownloadApkService.downloadJobId);
    }

    @Test
    public void updateAvailableEnqueuesTheDownload() throws Exception {
        // One version above the installed one makes the server report an update.
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(installed + 1, "2.0", new byte[] {1, 2, 3}));
        option("2");
        // The app's start has scheduled the periodic work with the job scheduler
        assertEquals(1, DataServiceTest.autoUpdateWork(context).size());
        assertEquals(Result.success(), runWorker());
        assertEquals(DownloadApkService.class.getName(), downloadJob().getService().getClassName());
        // and the download's job does not take the periodic work's place
        assertEquals(2, ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
        // The worker saves the version it found on the server as a string.
        assertEquals(String.valueOf(installed + 1), context.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0)
                .getString("last_update_checked_app_version", null));
    }

    @Test
    public void downloadNeedingAnAccountTokenAsksTheAccountApp() throws Exception {
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(installed + 1, "2.0", new byte[] {1}));
        // This test alone creates the file at StubUrls.testFilePath along with its folders;
        // tearDown removes it.
        new File(StubUrls.testFilePath).getParentFile().mkdirs();
        new File(StubUrls.testFilePath).createNewFile();
        // Robolectric's first activity loads the resources for longer than the worker waits for the account app
        Robolectric.buildActivity(RequestAuthCodeActivity.class).setup();
        assertEquals(Result.success(), runWorker());
        // The static getters return what the activity stored from the account app's answer.
        assertEquals("token-1", RequestAuthCodeActivity.getIdToken());
        assertEquals("https://auth.example", RequestAuthCodeActivity.getAuthServerUrl());
        assertEquals(DownloadApkService.class.getName(), downloadJob().getService().getClassName());
    }

    @Test
    public void aSignInCancelledWithoutDataClosesTheAuthScreen() {
        Activity activity = Robolectric.buildActivity(RequestAuthCodeActivity.class).setup().get();
        // A cancel with null data must not fail: the screen finishes and stores no server URL.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertNull(RequestAuthCodeActivity.getAuthServerUrl());
    }

    @Test
    public void optionNetworkAndServerAnswersDecideTheResult() throws Exception {
        // Off: ends without asking the server
        option("0");
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(installed + 1, "2.0", new byte[] {1}));
        assertEquals(Result.success(), runWorker());
        assertNull(downloadJob());
        // Wi-Fi only, without Wi-Fi
        option("1");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi reported disconnected, the Wi-Fi-only option gives Failure.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(new Result.Failure(), runWorker());
        // Wi-Fi only, with Wi-Fi, and the app is up to date
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A catalog version equal to the installed one means up to date: success, with no download
        // job.
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(installed, "1.0", new byte[] {1}));
        assertEquals(Result.success(), runWorker());
        assertNull(downloadJob());
        // The server does not know the app: try again later
        option("2");
        // With an empty catalog the server does not know the package, so the worker asks for a
        // retry.
        server.catalog.clear();
        assertEquals(Result.retry(), runWorker());
        // An unknown option value
        option("7");
        // Failure with empty output compares equal to a new Result.Failure().
        assertEquals(new Result.Failure(), runWorker());
    }
}

package com.samsung.discover.data.autoUpdateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import app.installer.InstallResultReceiver;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageInstaller;
import standin.StandIns;
import standin.UpdateServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkServiceTest {
    /**
     * The catalog files the APK under this package, the completion broadcast is addressed to it,
     * and the committed session must name it.
     */
    static final String PKG = "com.samsung.android.aliveprivacy";
    private Application app;
    private UpdateServerStandIn server;
    private String apkUrl;

    @Before
    public void setUp() throws Exception {
        // Constructing StandIns first clears the statics earlier tests left behind.
        app = (Application) new StandIns().context;
        server = new UpdateServerStandIn();
        // The APK's address is the base that start returns, then /apk/ and the package, which is
        // the URL the service is asked to download.
        apkUrl = server.start() + "/apk/" + PKG;
        // Version 2 with a 150,000-byte body of zeros as the served APK.
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(2, "2.0", new byte[150_000]));
    }

    @After
    public void tearDown() {
        // Stopping the server lets the next test start its own.
        server.stop();
    }

    private boolean resultReceiverRegistered() {
        // The tests treat the receiver's presence as "an install result is still awaited".
        return app != null && shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof InstallResultReceiver);
    }

    /**
     * The worker's download job runs, the system downloads the APK and broadcasts DOWNLOAD_COMPLETE;
     * returns the status receiver the app committed its install session with.
     */
    private IntentSender downloadAndCommit() throws Exception {
        // The job system hands the work item the worker enqueued to the service
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class).create().get();
        // Calls onHandleWork directly with the URL under the extra key the service reads.
        service.onHandleWork(new Intent().putExtra("com.samsung.discover_DownloadApkService_Download_path", apkUrl));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // Exactly one request must have been enqueued with the system download manager.
        assertEquals(1, shadowDownloads.getRequestCount());
        // The service saves the enqueued download's id under this key; the default of -1 would
        // match no request.
        long id = app.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getLong("download_id_received", -1);
        DownloadManager.Request request = shadowDownloads.getRequest(id);
        // The download manager fetches the file, then tells the app
        File apk = new File(shadowOf(request).getDestination().getPath());
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            apk.getParentFile().mkdirs();
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // Marking the request successful lets the app's completion handling treat the file as
        // complete.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(PKG));
        // Registration happens once the session is committed, so waiting up to 5 s for it also
        // waits out the copy into the session.
        StandIns.await(5_000, this::resultReceiverRegistered);
        assertFalse("copied into the session, then removed", apk.exists());
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionInfo session = installer.getAllSessions().get(0);
        assertEquals(PKG, session.getAppPackageName());
        ShadowPackageInstaller shadowInstaller = shadowOf(installer);
        // ShadowPackageInstaller keeps its sessions and each session's status receiver in private
        // fields, read here by reflection.
        Field sessions = ShadowPackageInstaller.class.getDeclaredField("sessions");
        sessions.setAccessible(true);
        Object shadowSession = Shadow.extract(((Map<?, ?>) sessions.get(shadowInstaller)).get(session.getSessionId()));
        Field statusReceiver = shadowSession.getClass().getDeclaredField("statusReceiver");
        statusReceiver.setAccessible(true);
        return (IntentSender) statusReceiver.get(shadowSession);
    }

    /** What the package installer fills into the app's status receiver. */
    private void installerResult(IntentSender receiver, int status, String packageName, Intent confirm) throws Exception {
        Intent result = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName);
        if (confirm != null) {
            result.putExtra(Intent.EXTRA_INTENT, confirm);
        }
        // Sends the filled Intent through the app's own sender with request code 0 and no
        // completion callback.
        receiver.sendIntent(app, 0, result, null, null);
        // Running the main looper delivers the status broadcast to the receiver before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void completedDownloadIsCommittedAndItsSuccessHandled() throws Exception {
        IntentSender receiver = downloadAndCommit();
        installerResult(receiver, PackageInstaller.STATUS_SUCCESS, PKG, null);
        // A success for PKG settles the install, so the receiver unregisters.
        assertFalse(resultReceiverRegistered());
    }

    @Test
    public void installResultBranches() throws Exception {
        IntentSender receiver = downloadAndCommit();
        // Another package's result is not this install's
        installerResult(receiver, PackageInstaller.STATUS_SUCCESS, "com.example.other", null);
        // The receiver ignores a result that names another package and stays registered.
        assertTrue(resultReceiverRegistered());
        // The installer asks the user to confirm: its screen is started, and the final result awaited
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL").setPackage("com.android.packageinstaller");
        installerResult(receiver, PackageInstaller.STATUS_PENDING_USER_ACTION, PKG, confirm);
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(resultReceiverRegistered());
        // The user declined
        installerResult(receiver, PackageInstaller.STATUS_FAILURE_ABORTED, PKG, null);
        // A failure for PKG also settles the install and unregisters the receiver.
        assertFalse(resultReceiverRegistered());
    }
}

/*
 * Runs one of many small jobs chosen by an integer selector, so one Runnable class can be posted
 * to handlers, executors and schedulers for unrelated work. All three constructors fill the same
 * three final fields, but the four-argument form stores its first object as data and its second as
 * target, so callers must match the order each case reads. run() switches on the selector, casts
 * target and data to the types that case expects, does its work and returns; a mismatched pair
 * fails with ClassCastException only when run. Case 7 re-posts itself, case 9 queues a new
 * instance with selector 10, and any selector without its own case falls to the bitmap-encoding
 * default.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.ads.F7;
import com.google.android.gms.internal.ads.G1_2;
import com.google.android.gms.internal.ads.H0_2;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.S;
import com.google.android.gms.internal.ads.T;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.h2_2;
import com.google.android.gms.internal.ads.o1_2;
import com.google.android.gms.internal.ads.p0_2;
import com.google.android.gms.internal.ads.p1_2;
import com.google.android.gms.internal.ads.v_2;
import com.google.android.gms.internal.ads.w_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;
import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

import app.measurement.AppComponent;
import app.measurement.DeferredTaskQueue;
import analytics.internal.DelayedTask;
import analytics.internal.InstallReferrerClient;
import analytics.internal.ServiceLogger;
import analytics.internal.AppHost;
import analytics.internal.AnalyticsLogger;
import analytics.internal.MeasurementServiceInterface;
import analytics.internal.MeasurementServiceClient;
import analytics.internal.MeasurementServiceConnection;
import analytics.internal.ScreenInfo;
import app.measurement.ScreenTracker;
import analytics.internal.ConfigCache;
import analytics.internal.WorkerScheduler;


import app.data.ImageTagStore;

import app.ads.AdResponseListener;
import app.ads.AdServices;

import app.instanceid.AdRequestInfo;

import app.alive.util.TaggedHelper;
import app.alive.util.IndexedStore;
import app.alive.util.ImageTag;
import app.alive.util.WebViewBridge;
import app.alive.util.VideoTag;
import androidx.room.EntityInsertionAdapter;

import app.media.cache.TaggedHolder;
import app.media.cache.VideoTagStore;

import androidx.room.RoomDatabase;



import app.discover.ipc.ServiceConnectionHandler;

import com.google.android.gms.common.stats.ConnectionTracker;

import com.google.android.gms.common.util.IOUtils;

import app.concurrent.LatchHelper;



import app.util.FileUtil;

/**
 * Runnable that performs one of several small jobs, selected by {@code type},
 * on the objects held in {@code target} and {@code data}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selector read by run(); it decides which casts are applied to target and data, so it must
     * agree with the objects passed in.
     */
    public final int type;
    public final Object target;
    public final Object data;

    /**
     * General form: the arguments are stored in the order given, and the selector sits between the
     * two objects.
     */
    public DispatchRunnable(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    /**
     * Sets the selector to 19, with the behavior as target and the view as data; the boolean is
     * not stored.
     */
    public DispatchRunnable(SwipeDismissBehavior target, View data, boolean initialized) {
        this.type = 19;
        this.target = target;
        this.data = data;
    }

    /**
     * Argument order is reversed against the fields: the first object becomes data and the second
     * becomes target, so this form is not interchangeable with the three-argument one.
     */
    public DispatchRunnable(Object target, Object data, int type, boolean swapped) {
        this.type = type;
        this.data = target;
        this.target = data;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no case falls through into the next.
        switch (this.type) {
            // Hands data to the receiver held by the target holder; nothing is checked or caught
            // here.
            case 0:
                ((Receiver) ((ReceiverHolder) this.target).receiver).receive(this.data);
                return;
            case 1:
                // Any failure during the batch insert is logged and swallowed, so the caller gets
                // no signal that the rows were not written.
                List entities = (List) this.data;
                try {
                    FileUtil.logDebug("c", "insertAll " + entities.size());
                    ((TaggedHelper) ((TaggedHolder) this.target).data).insertAll(entities);
                } catch (Exception e) {
                    FileUtil.logDebug("c", "insertAll Failed");
                    e.printStackTrace();
                }
                return;

            case 2: { // stores the entity in a transaction and reports 1 on success, 0 on failure
                ImageTagStore store = (ImageTagStore) this.target;
                try {
                    // The store's dao supplies both the database (data) and the insertion adapter
                    // (extra) used below.
                    IndexedStore dao = (IndexedStore) store.dao;
                    ImageTag entity = (ImageTag) this.data;
                    final RoomDatabase aliveDatabase = (RoomDatabase) dao.data;
                    // Precondition: this job must run off the main thread, or the database rejects
                    // the call and the catch below posts 0.
                    aliveDatabase.assertNotMainThread();
                    aliveDatabase.beginTransaction();
                    try {
                        ((EntityInsertionAdapter) dao.extra).insert(entity);
                        aliveDatabase.setTransactionSuccessful();
                    } finally {
                        // endTransaction in finally commits only if setTransactionSuccessful was
                        // reached; if insert throws, the transaction is rolled back and the
                        // exception still reaches the outer catch.
                        aliveDatabase.endTransaction();
                    }
                    ((MutableLiveData) store.resultData).postValue(1);
                } catch (Exception ignored) {
                    ((MutableLiveData) store.resultData).postValue(0);
                }
                return;
            }
            case 3: {
                VideoTagStore store = (VideoTagStore) this.target;
                try {
                    // The dao's first field holds the database and its second the insertion
                    // adapter; the result is posted to holderA.
                    WebViewBridge dao = (WebViewBridge) store.holderB;
                    VideoTag entity = (VideoTag) this.data;
                    final RoomDatabase aliveDatabase = (RoomDatabase) dao.first;
                    // Same transaction pattern as case 2, applied to a VideoTag.
                    aliveDatabase.assertNotMainThread();
                    aliveDatabase.beginTransaction();
                    try {
                        ((EntityInsertionAdapter) dao.second).insert(entity);
                        aliveDatabase.setTransactionSuccessful();
                    } finally {
                        aliveDatabase.endTransaction();
                    }
                    ((MutableLiveData) store.holderA).postValue(1);
                } catch (Exception ignored) {
                    ((MutableLiveData) store.holderA).postValue(0);
                }
                return;
            }
            case 4:
                ((RefreshSuggestionsService) this.target).suggestionManager.refreshImageSuggestions((Context) this.data, 1);
                return;
            case 5:
                ((RefreshVideoSuggestionsService) this.target).suggestionManager.refreshVideoSuggestions((Context) this.data, 1);
                return;
            case 7:
                ((AppComponent) this.data).ensureInitialized();
                if (ConfigCache.isMainThread()) {
                    ((AppComponent) this.data).scheduler().post(this);
                } else {
                    // The scheduled time is cleared before execute, so a second run of the same
                    // job sees 0 and skips it; for example, a task with scheduledTime 1500 runs
                    // once, then later runs do nothing until it is rescheduled.
                    boolean wasScheduled = ((DelayedTask) this.target).scheduledTime != 0;
                    ((DelayedTask) this.target).scheduledTime = 0L;
                    if (wasScheduled) {
                        ((DelayedTask) this.target).execute();
                    }
                }
                return;
            case 8:
                // Sets up the install-referrer connection; each failed check below logs and
                // returns early, leaving no binding.
                InstallReferrerClient referrerReporter = ((AppHost) this.data).referrerClient;
                if (referrerReporter == null) {
                    ((AnalyticsLogger) this.target).error.log("Install Referrer Reporter is null");
                    return;
                }
                AppHost measurementApp = referrerReporter.reporter;
                measurementApp.getClass();
                WorkerScheduler scheduler = measurementApp.scheduler;
                AppHost.checkNotNull(scheduler);
                scheduler.checkOnWorkerThread();

                // When the reporter is unavailable its connection is cleared so no stale handler
                // remains from an earlier attempt.
                if (!referrerReporter.isAvailable()) {
                    AnalyticsLogger unavailableLogger = measurementApp.logger;
                    AppHost.checkNotNull(unavailableLogger);
                    ServiceLogger unavailableChannel = unavailableLogger.verbose;
                    unavailableChannel.log("Install Referrer Reporter is not available");
                    referrerReporter.connection = null;
                    return;
                }
                // The connection handler is created before the binding checks; the compound check
                // later requires it to be non-null.
                referrerReporter.connection = new ServiceConnectionHandler(1, referrerReporter);
                AnalyticsLogger logger = measurementApp.logger;
                AppHost.checkNotNull(logger);
                ServiceLogger verboseChannel = logger.verbose;
                verboseChannel.log("Install Referrer Reporter is initializing");
                AppHost.checkNotNull(scheduler);
                scheduler.checkOnWorkerThread();
                // An explicit component makes the bind go only to that service rather than to any
                // app that answers the action.
                Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                Context appContext = measurementApp.context;
                PackageManager packageManager = appContext.getPackageManager();
                if (packageManager == null) {
                    AppHost.checkNotNull(logger);
                    AnalyticsLogger pmLogger = measurementApp.logger;
                    ServiceLogger warningChannel = pmLogger.warning;
                    warningChannel.log("Failed to obtain Package Manager to verify binding conditions");
                    return;
                }
                // Only the first resolved service is inspected; an empty or null result means the
                // service is missing on the device.
                List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
                if (queryIntentServices == null || queryIntentServices.isEmpty()) {
                    AppHost.checkNotNull(logger);
                    verboseChannel.log("Play Service for fetching Install Referrer is unavailable on device");
                    return;
                }
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo == null) {
                    return;
                }
                String packageName = serviceInfo.packageName;
                // Binding needs a named service from the expected package, a live connection and a
                // reporter that is still available; failing any one logs a single message and
                // returns.
                if (serviceInfo.name == null || referrerReporter.connection == null || !"com.android.vending".equals(packageName) || !referrerReporter.isAvailable()) {
                    AppHost.checkNotNull(measurementApp.logger);
                    AnalyticsLogger storeLogger = measurementApp.logger;
                    ServiceLogger storeChannel = storeLogger.verbose;
                    storeChannel.log("Play Store missing or incompatible. Version 8.3.73 or later required");
                    return;
                }
                // A copy of the intent is bound, leaving the one used for resolution unchanged.
                Intent intent2 = new Intent(intent);
                try {
                    ConnectionTracker binder = ConnectionTracker.getInstance();
                    ServiceConnectionHandler serviceConnection = referrerReporter.connection;
                    binder.getClass();
                    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if needed; the
                    // boolean says only whether the bind request was accepted.
                    boolean bound = binder.bindService(appContext, intent2, serviceConnection, 1);
                    AppHost.checkNotNull(measurementApp.logger);
                    AnalyticsLogger boundLogger = measurementApp.logger;
                    ServiceLogger boundChannel = boundLogger.verbose;
                    boundChannel.logValue(bound ? "available" : "not available", "Install Referrer Service is");
                    return;
                } catch (Exception e2) {
                    AppHost.checkNotNull(measurementApp.logger);
                    AnalyticsLogger errorLogger = measurementApp.logger;
                    ServiceLogger errorChannel = errorLogger.error;
                    errorChannel.logValue(e2.getMessage(), "Exception occurred while binding to Install Referrer Service");
                    return;
                }
            case 9:
                ScreenTracker tracker = (ScreenTracker) this.target;
                ScreenInfo screen = (ScreenInfo) this.data;
                // The screen is applied first and the pending screen is cleared, so a later flush
                // does not apply it a second time.
                ScreenTracker.applyScreen(tracker, screen);
                tracker.pendingScreen = null;
                MeasurementServiceClient nextClient = ((AppHost) tracker.app).serviceClient();
                // The client's thread and readiness checks run before the follow-up job is queued
                // on it.
                nextClient.checkThread();
                nextClient.ensureReady();
                // The follow-up carries null data, which case 10 sends as screen id 0 with null
                // name and class.
                nextClient.runTask(new DispatchRunnable(nextClient, 10, null));
                return;
            case 10:
                MeasurementServiceClient client = (MeasurementServiceClient) this.target;
                MeasurementServiceInterface service = client.service;
                // With no bound service the screen update is dropped after an error log; it is not
                // retried here.
                if (service == null) {
                    ServiceLogger failedChannel = client.getLogger().error;
                    failedChannel.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo currentScreen = (ScreenInfo) this.data;
                    if (currentScreen == null) {
                        // Null data is sent as screen id 0 with null name and class, under this
                        // app's package name.
                        service.setCurrentScreen(0L, null, null, ((AppHost) client.host).context.getPackageName());
                    } else {
                        service.setCurrentScreen(currentScreen.screenId, currentScreen.screenName, currentScreen.screenClass, ((AppHost) client.host).context.getPackageName());
                    }
                    // Called only after a successful remote call, so a RemoteException does not
                    // count as use.
                    client.onServiceUsed();
                    return;
                } catch (RemoteException e3) {
                    client.getLogger().error.logValue(e3, "Failed to send current screen to the service");
                    return;
                }
            case 11:
                // Runs when the service disconnects; the data is the component name reported with
                // the disconnect.
                MeasurementServiceClient disconnectedClient = ((MeasurementServiceConnection) this.target).client;
                disconnectedClient.checkThread();
                MeasurementServiceInterface currentService = disconnectedClient.service;
                // Only a live service is cleared and reconnected; a repeated disconnect finds null
                // and does nothing, so reconnect is not started twice.
                if (currentService != null) {
                    disconnectedClient.service = null;
                    ServiceLogger infoChannel = disconnectedClient.getLogger().info;
                    infoChannel.logValue((ComponentName) this.data, "Disconnected from device MeasurementService");
                    disconnectedClient.checkThread();
                    disconnectedClient.reconnect();
                    return;
                }
                return;
            case 12:
                DeferredTaskQueue queue = (DeferredTaskQueue) this.data;
                // Both checks run before the queue is touched, so a call from the wrong thread or
                // before setup fails without adding the task.
                queue.checkInitialized();
                queue.checkThread();
                // The pending list is created on first use, then the target runnable is added and
                // the whole list is run.
                if (queue.pendingTasks == null) {
                    queue.pendingTasks = new ArrayList<>();
                }
                queue.pendingTasks.add((Runnable) this.target);
                queue.runPending();
                return;
            case 20:
                // Forwards the wrapped response to the listener in field f while holding the lock
                // in field h.
                synchronized (((w_2) this.target).h) {
                    ((AdResponseListener) ((w_2) this.target).f).onWrappedResponse((o1_2) this.data);
                }
                return;
            case 21:
                ((AdResponseListener) ((v_2) this.target).f).onWrappedResponse((o1_2) this.data);
                return;
            case 22:
                // Under the lock in field i, builds the r field from q, o and the latch passed as
                // data.
                synchronized (((w_2) this.target).i) {
                    ((w_2) this.target).r = LatchHelper.create(((w_2) this.target).q, ((w_2) this.target).o, (CountDownLatch) this.data);
                }
                return;
            case 23:
                ((AdResponseListener) ((com.google.android.gms.internal.ads.x_2) this.target).f).onWrappedResponse((o1_2) this.data);
                return;
            case 24:
                ((h2_2) this.data).i((String) this.target);
                return;
            case 25:
                // The request attempt and the failure handling run under the lock in field h, so
                // the m field is not read half-set.
                synchronized (((T) this.target).h) {
                    ((T) this.target).m = ((T) this.target).g(((T) this.target).g.j, (AdRequestInfo) this.data);
                    // A null result means the request service did not start: the failure is
                    // reported with code 0 and the pending callback l is removed so it does not
                    // fire later.
                    if (((T) this.target).m == null) {
                        ((T) this.target).i("Could not start the ad request service.", 0);
                        G1_2.h.removeCallbacks(((T) this.target).l);
                    }
                }
                return;
            case 26:
                byte[] payload = (byte[]) this.target;
                OutputStream out = (OutputStream) this.data;
                DataOutputStream dataOutputStream = null;
                try {
                    dataOutputStream = new DataOutputStream(out);
                    // Frames the payload as a 4-byte big-endian length followed by the bytes; a
                    // 5-byte payload writes 9 bytes.
                    dataOutputStream.writeInt(payload.length);
                    dataOutputStream.write(payload);
                } catch (IOException e) {
                    K3_2.u("Error transporting the ad response", e);
                    AdServices services = AdServices.getInstance();
                    services.exceptionReporter.report("LargeParcelTeleporter.pipeData.1", e);
                } finally {
                    // Closing the DataOutputStream also closes the stream it wraps; the raw stream
                    // is closed directly only when no wrapper was created.
                    if (dataOutputStream != null) {
                        IOUtils.closeQuietly(dataOutputStream);
                    } else {
                        IOUtils.closeQuietly(out);
                    }
                }
                return;
            case 27:
                S listener = ((p0_2) this.target).f;
                p1_2 audienceData = (p1_2) this.data;
                ((AdResponseListener) listener).onResponse(audienceData);
                if (((p0_2) this.target).j != null) {
                    ((p0_2) this.target).j.g();
                    ((p0_2) this.target).j = null;
                    return;
                }
                return;
            case 28:
                // Wraps the data and hands it to the target's W3 method.
                o1_2 wrapped = new o1_2((p1_2) this.data);
                ((H0_2) this.target).W3(wrapped);
                return;
            default:
                // Default for every selector not listed above: compresses the data bitmap to PNG,
                // where the quality argument 0 has no effect on the lossless output.
                ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
                ((Bitmap) this.data).compress(Bitmap.CompressFormat.PNG, 0, pngStream);
                // The new F7 object is created and filled while holding the lock in field j, so
                // the field on a is replaced and filled under that lock.
                synchronized (((f1_2) this.target).j) {
                    ((f1_2) this.target).a.k = new F7(3);
                    F7 f7 = ((f1_2) this.target).a.k;
                    f7.d = pngStream.toByteArray();
                    f7.f = "image/png";
                    f7.e = 1;
                }
                return;
        }
    }
}

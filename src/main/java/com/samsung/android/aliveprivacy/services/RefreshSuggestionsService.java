/*
 * Runs an image suggestion refresh as a foreground service. onCreate fetches the engine model and
 * registers a power-state receiver. onStartCommand resets the static flags and posts the
 * notification. It then takes a two-hour partial wake lock, starts a dispatch thread, and
 * registers one observer on the refresh URI and on the feature setting. Last, it starts the
 * refresh worker thread. Through RefreshCallback, checkRefreshConditions stops the service on low
 * battery or a very large backlog. onDestroy undoes these steps, may trigger another refresh, and
 * starts a follow-up refresh task.
 */
package com.samsung.android.aliveprivacy.services;

import app.dispatch.DispatchRunnable;

import app.tasks.MessageHandler;

import app.observer.SettingsObserver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;

import app.suggest.RefreshCallback;

import androidx.core.app.NotificationCompat;

import app.file.PowerStateReceiver;

import app.welnetix.model.WelnetixEngineModel;

import app.refresh.ImageRefreshTask;

import app.util.AppUtils;

import app.util.ApplicationUtil;

import app.util.FileUtil;

/**
 * This service runs in the foreground and shows a notification while image suggestions are refreshed.
 * It observes the refresh state of the image suggestions and the feature setting,
 * and holds a wake lock while running.
 * */
public class RefreshSuggestionsService extends Service implements RefreshCallback {
    /**
     * Set true at each start and false in onDestroy; the service does not read it itself.
     */
    public boolean running;
    public int pendingCount;
    /**
     * Wall-clock start of the latest run, in milliseconds.
     */
    public long startTime;
    /**
     * Holds the thread running ImageRefreshTask in mode 0. onDestroy interrupts it.
     */
    public Thread workerThread;
    /**
     * Static, so it is shared by every instance. Each start resets it to false. When it is true at
     * destroy time, the follow-up refreshImageSuggestions call is skipped.
     */
    public static boolean suppressRefresh;
    /**
     * Static and reset to true at each start. showToastAndStop clears it, so at most one stop
     * toast appears per run.
     */
    public static boolean toastEnabled;
    public WelnetixEngineModel suggestionManager;

    // Offset added to the job id that is cancelled when the service is destroyed.
    public int jobIdOffset;
    /**
     * Same id as the one passed to startForeground, which lets onDestroy remove that notification.
     */
    public final int notificationId = 1;
    public NotificationManager notificationManager;
    /**
     * Not reference-counted, so a second start renews the timeout instead of adding a second hold,
     * and one release frees it.
     */
    public PowerManager.WakeLock wakeLock;
    public PowerManager powerManager;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    public PowerStateReceiver powerReceiver;

    /**
     * A content observer to listen to the image refresh state and the feature setting
     */
    public SettingsObserver contentObserver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once per service object and used by every later callback.
        suggestionManager = AppUtils.getEngineModel();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        powerReceiver = new PowerStateReceiver(this);
        IntentFilter powerIntentFilter = new IntentFilter();
        powerIntentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        powerIntentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        registerReceiver(powerReceiver, powerIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the field's default offset of 0, this cancels job 1001.
        int jobId = jobIdOffset + 1001;
        suggestionManager.imageJobScheduler.cancelJob(jobId);
        running = false;
        try {
            workerThread.interrupt();
            // On Android, Thread.stop throws UnsupportedOperationException, which the catch
            // absorbs, so the interrupt is what signals the worker.
            workerThread.stop();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

        // Skipped only when some caller set suppressRefresh during this run.
        if(!suppressRefresh)
            suggestionManager.refreshImageSuggestions(this, 2);

        Log.d("RefreshSuggestionsService", "Refresh Service destroyed");
        notificationManager.cancel(notificationId);
        // Removing the observer once detaches it from both URIs it was registered on.
        this.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        unregisterReceiver(powerReceiver);
        // Runs in mode 1 on a new thread after teardown, separate from the worker's mode 0.
        new Thread(new ImageRefreshTask(this, 1)).start();

        // The two-hour timeout may already have released the lock, so release is only attempted
        // while it is held.
        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        FileUtil.logDebug("RefreshSuggestionsService", "Wake lock for refresh released");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        toastEnabled = true;
        suppressRefresh = false;

        // Built on every start. Recreating a channel with an existing id does not reset the
        // settings the user changed.
        NotificationChannel channel = new NotificationChannel("ForegroundServiceChannel",
                "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null);
        channel.setShowBadge(false);

        notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        Context context = this.getApplicationContext();
        Intent notificationIntent = new Intent(this, SuggestionActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification opens SuggestionActivity the way the launcher does.
        // FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        builder.setContentTitle(getString(R.string.title_notification_refresh));
        builder.setContentText(String.format((getString(R.string.new_pending_notification_stack_title)), getString(R.string.app_name)));
        builder.setSmallIcon(R.drawable.shape_icon);
        builder.setColor(getApplicationContext().getColor(R.color.purple_line));
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        // From API 34, startForeground must name a foreground service type; the media-playback
        // type is given there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1, notification);
        }

        if(wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ContentSuggestion:RefreshSuggestionsService");
            wakeLock.setReferenceCounted(false);
        }

        // The limit is 2 × 60 × 60 × 1000 = 7,200,000 ms, so the lock ends by itself if onDestroy
        // never runs.
        wakeLock.acquire(2 * 60 * 60 * 1000L /*2 hours*/);
        FileUtil.logDebug("RefreshSuggestionsService", "Wake lock for refresh acquired");

        startTime = System.currentTimeMillis();

        new Thread(new DispatchRunnable(this, 4, context)).start();

        // This local hides the field of the same name. 2,500 pending images show the loading
        // toast; exactly 2,000 do not.
        int pendingCount = suggestionManager.countPendingImages(this);
        if(pendingCount > 2000) {
            Toast.makeText(this, R.string.loading_toast, Toast.LENGTH_LONG).show();
        }

        // Bound to the main looper, so observer callbacks are handled on the main thread.
        MessageHandler contentHandler = new MessageHandler(this, Looper.getMainLooper(), 3);
        // A second start replaces the observer of the first, which is unregistered first
        if (contentObserver != null) {
            this.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        }
        contentObserver = new SettingsObserver(contentHandler);
        // Descendant notifications are on for the refresh URI, so changes under its subpaths also
        // reach the observer. The settings URI below matches only exactly.
        this.getApplicationContext().getContentResolver().registerContentObserver(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/refresh_image_privacy_suggestion"),
                true, contentObserver);

        final String SETTINGS_FEATURE = "PRIVACY_SUGGESTION_FEATURE_ENABLED";
        Uri uri = Settings.Secure.getUriFor(SETTINGS_FEATURE);
        this.getApplicationContext().getContentResolver().registerContentObserver(uri, false, contentObserver);

        // Started last, once the notification, wake lock and observers are in place.
        workerThread = new Thread(new ImageRefreshTask(this, 0));
        workerThread.start();

        Log.d("RefreshSuggestionsService", "Refresh Service started");

        // The system does not restart this service after killing the process; a new start command
        // is needed.
        return START_NOT_STICKY;
    }

    /**
     * covers methods of RefreshCallback Interface.
     * Stops the refresh when the battery is low or, unless ignored, when too many images are pending.
     */
    @Override
    public void checkRefreshConditions(boolean ignoreLockscreenInfoFlag) {
        // Does nothing unless the model reports an image refresh running. Battery is checked
        // first: at 15% the service stops whatever the flag says. At 16% with the flag false,
        // 1,000,001 pending images stop it and 1,000,000 do not.
        int imagesSize = suggestionManager.countPendingImages(this.getApplicationContext());
        int batteryLevel = ApplicationUtil.getBatteryLevel();

        if(suggestionManager.isImageRefreshRunning(this)) {
            if (batteryLevel <= 15) {
                showToastAndStop(R.string.battery_info);

            } else if(!ignoreLockscreenInfoFlag) {
                if(imagesSize > 1000000) {
                    showToastAndStop(R.string.suggestion_loading_help);
                }
            }
        }
    }
    /**
     * Shows a toast with the info msg and stops the RefreshSuggestionsService.
     *
     * @param infoMsgRes String resource ID
     */
    public void showToastAndStop(int infoMsgRes) {
        if (toastEnabled) {

            toastEnabled = false;
            Toast.makeText(ApplicationUtil.getAppContext(), infoMsgRes, Toast.LENGTH_SHORT).show();
        }
        // Runs even when the toast was suppressed, so each call requests a stop.
        this.stopSelf();
    }
}

/*
 * Runs a video suggestion refresh as a foreground service, in the same way as the image service
 * but with video tasks. onCreate gets the engine model and registers a power-state receiver.
 * onStartCommand resets the shared static flags and posts a notification. It then holds a two-hour
 * partial wake lock, starts a dispatch thread, shows a loading toast, and watches the video
 * refresh URI and the feature setting. Finally it starts a VideoRefreshTask worker.
 * checkRefreshConditions can stop the run; onDestroy cancels the video job, may request another
 * refresh, and releases everything it set up.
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

import app.refresh.VideoRefreshTask;

import app.util.AppUtils;

import app.util.ApplicationUtil;

import app.util.FileUtil;

public class RefreshVideoSuggestionsService extends Service implements RefreshCallback {
    /**
     * True from each start until onDestroy; not read inside this class.
     */
    public boolean running;
    public int pendingCount;
    public long startTime;
    /**
     * Worker running VideoRefreshTask in mode 0; it is interrupted when the service is destroyed.
     */
    public Thread workerThread;
    /**
     * Static flag shared across instances and cleared on each start. If true when the service is
     * destroyed, refreshVideoSuggestions is not called again.
     */
    public static boolean suppressRefresh;
    /**
     * Static and set true per start. The first showToastAndStop call clears it, so later stop
     * requests in the same run stay silent.
     */
    public static boolean toastEnabled;
    public WelnetixEngineModel suggestionManager;

    // Offset added to the job id that is cancelled when the service is destroyed.
    public int jobIdOffset;
    /**
     * Matches the id given to startForeground, so cancel removes the service notification.
     */
    public final int notificationId = 1;
    public NotificationManager notificationManager;
    /**
     * Created once per service object and not reference-counted, so repeated acquires only extend
     * the timeout.
     */
    public PowerManager.WakeLock wakeLock;
    public PowerManager powerManager;
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    public PowerStateReceiver powerReceiver;

    /**
     * A content observer to listen to the video refresh state and the feature setting
     */
    public SettingsObserver contentObserver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
        // jobIdOffset defaults to 0, giving job id 1001 on the video scheduler.
        int jobId = jobIdOffset + 1001;
        suggestionManager.videoJobScheduler.cancelJob(jobId);
        running = false;
        try {
            workerThread.interrupt();
            // Thread.stop throws UnsupportedOperationException on Android, and the catch absorbs
            // it. The preceding interrupt is the signal the worker receives.
            workerThread.stop();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

        // Mode 2 refresh request, made only when suppressRefresh was not set during the run.
        if(!suppressRefresh)
            suggestionManager.refreshVideoSuggestions(this, 2);

        Log.d("RefreshVideoSuggestionsService", "Refresh Service destroyed");
        notificationManager.cancel(notificationId);
        // One unregister detaches the observer from both the refresh URI and the settings URI.
        this.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        unregisterReceiver(powerReceiver);
        // Mode 1 task started on its own thread after the listeners are removed.
        new Thread(new VideoRefreshTask(this, 1)).start();

        // Released only if still held, since the two-hour timeout may have ended the lock already.
        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        FileUtil.logDebug("RefreshVideoSuggestionsService", "Wake lock for refresh released");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        toastEnabled = true;
        suppressRefresh = false;

        // Recreated on each start; an existing channel keeps the user's changes.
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
        // FLAG_IMMUTABLE is mandatory from API 31; a tap opens SuggestionActivity as a launcher
        // entry.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        builder.setContentTitle(getString(R.string.video_title_notification_refresh));
        builder.setContentText(String.format((getString(R.string.new_pending_notification_stack_title)), getString(R.string.app_name)));
        builder.setSmallIcon(R.drawable.shape_icon);
        builder.setColor(getApplicationContext().getColor(R.color.purple_line));
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        // API 34 and later require the service type in startForeground; the media-playback type is
        // used there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1, notification);
        }

        if(wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ContentSuggestion:RefreshVideoSuggestionsService");
            wakeLock.setReferenceCounted(false);
        }

        // 7,200,000 ms; the lock ends by itself if the service is never destroyed.
        wakeLock.acquire(2 * 60 * 60 * 1000L /*2 hours*/);
        FileUtil.logDebug("RefreshVideoSuggestionsService", "Wake lock for refresh acquired");

        startTime = System.currentTimeMillis();

        // Dispatch runs on its own thread alongside the rest of startup.
        new Thread(new DispatchRunnable(this, 5, context)).start();

        // Unlike the image service, the loading toast is shown on every start, with no
        // pending-count check.
        Toast.makeText(this, R.string.loading_toast, Toast.LENGTH_LONG).show();
        // Uses the main looper, so observer events are handled on the main thread.
        MessageHandler contentHandler = new MessageHandler(this, Looper.getMainLooper(), 4);
        // A second start replaces the observer of the first, which is unregistered first
        if (contentObserver != null) {
            this.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        }
        contentObserver = new SettingsObserver(contentHandler);
        // Descendant changes also notify; the settings registration below matches its URI exactly.
        this.getApplicationContext().getContentResolver().registerContentObserver(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/refresh_video_privacy_suggestion"),
                true, contentObserver);

        final String SETTINGS_FEATURE = "PRIVACY_SUGGESTION_FEATURE_ENABLED";
        Uri uri = Settings.Secure.getUriFor(SETTINGS_FEATURE);
        this.getApplicationContext().getContentResolver().registerContentObserver(uri, false, contentObserver);

        // Started only after the notification, wake lock and observers are set up.
        workerThread = new Thread(new VideoRefreshTask(this, 0));
        workerThread.start();

        Log.d("RefreshVideoSuggestionsService", "Refresh Video Service started");

        // Not restarted by the system if the process is killed.
        return START_NOT_STICKY;
    }

    /**
     * covers methods of RefreshCallback Interface.
     * Stops the refresh when the battery is low or, unless ignored, when too many videos are pending.
     */
    @Override
    public void checkRefreshConditions(boolean ignoreLockscreenInfoFlag) {
        // Checks apply only while the model reports a video refresh running. Battery at or below
        // 15% stops the service first. Otherwise, with the flag false, more than 1,000,000 pending
        // videos stop it.
        int videosSize = suggestionManager.countPendingVideos(this.getApplicationContext());
        int batteryLevel = ApplicationUtil.getBatteryLevel();

        if(suggestionManager.isVideoRefreshRunning(this)) {
            if (batteryLevel <= 15) {
                showToastAndStop(R.string.battery_info);

            } else if(!ignoreLockscreenInfoFlag) {
                if(videosSize > 1000000) {
                    showToastAndStop(R.string.suggestion_loading_help);
                }
            }
        }
    }
    /**
     * Shows a toast with the info msg and stops the RefreshVideoSuggestionsService.
     *
     * @param infoMsgRes String resource ID
     */
    public void showToastAndStop(int infoMsgRes) {
        if (toastEnabled) {

            toastEnabled = false;
            Toast.makeText(ApplicationUtil.getAppContext(), infoMsgRes, Toast.LENGTH_SHORT).show();
        }
        // Requested whether or not the toast was shown.
        this.stopSelf();
    }
}

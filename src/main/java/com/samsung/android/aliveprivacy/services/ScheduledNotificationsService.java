/*
 * Posts a periodic reminder notification that leads the user into the app or into secure folder
 * setup. scheduleJobs cancels this app's pending jobs and queues persisted JobScheduler jobs at
 * 30-day steps, each carrying the forSFsetup flag in its extras. When a job runs, onStartJob
 * builds a silent high-importance notification whose tap starts NotificationActionService as a
 * foreground service with the same flag. That nested IntentService then logs an event and opens
 * either the secure folder creation screen or SuggestionActivity.
 */
package com.samsung.android.aliveprivacy.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;
import com.samsung.android.knox.SemPersonaManager;

import app.util.ApplicationUtil;

import app.logging.EventLogger;

import java.util.concurrent.TimeUnit;

import androidx.core.app.NotificationCompat;

@SuppressLint("SpecifyJobSchedulerIdRange")
public class ScheduledNotificationsService extends JobService {
    private static final String TAG = "ScheduledNotificationsService";
    /**
     * Assigned in onStartJob before use, so it is null until the first job runs on this instance.
     */
    public NotificationManager notificationManager;

    /**
     * lastSysDate of -1 means no reference point, so every step is scheduled relative to now;
     * otherwise steps already passed since lastSysDate are skipped and the rest are shortened by
     * the elapsed time.
     */
    public static void scheduleJobs(Context context, boolean forSFsetup, long lastSysDate, long currentUtcTime, int startIndex) {
        ComponentName componentName = new ComponentName(context, ScheduledNotificationsService.class);
        PersistableBundle extras = new PersistableBundle();
        extras.putBoolean("forSFsetup", forSFsetup);
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        // Clears every job this app has scheduled, not only the ones from this class, so repeated
        // calls never stack duplicate reminders.
        jobScheduler.cancelAll();

        Log.d(TAG, "scheduleJobs");
        // The upper bound shrinks with startIndex: startIndex 0 gives days 0, 30 … 330 (12 jobs),
        // startIndex 1 gives days 1, 31 … 301 (11 jobs), since 331 is not below 330.
        for (int day = startIndex; day < (360 - startIndex * 30); day += 30) {
            // Example: lastSysDate 45 days before currentUtcTime skips day 0 and day 30, because
            // both are under 45 days; day 60 survives.
            if (lastSysDate != -1 && TimeUnit.DAYS.toMillis(day) < (currentUtcTime - lastSysDate)) {
                continue;
            }
            // Elapsed time since lastSysDate; continuing the example it is 45 days, so day 60 gets
            // a 15-day latency.
            long convertTime = lastSysDate == -1 ? 0 : (currentUtcTime - lastSysDate);
            // Job id 1000 + day keeps each step's id distinct, and the deadline is 100 seconds
            // after the minimum latency so each job runs close to its target time; persisted jobs
            // survive a reboot.
            JobInfo job = new JobInfo.Builder(1000 + day, componentName)
                    .setPersisted(true)
                    .setMinimumLatency(TimeUnit.DAYS.toMillis(day) - convertTime)
                    .setOverrideDeadline(TimeUnit.DAYS.toMillis(day) - convertTime + 100*1000)
                    .setExtras(extras)
                    .build();
            jobScheduler.schedule(job);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Extras are those put by scheduleJobs; a missing key reads as false.
        boolean forSFsetup = params.getExtras().getBoolean("forSFsetup");
        boolean isSecureFolderExist = Boolean.parseBoolean(
                SemPersonaManager.getKnoxInfoForApp(ApplicationUtil.getAppContext(), "isSecureFolderExist")
                        .getString("isSecureFolderExist")
        );

        String channelId = "StartCSAppJourney";
        // Channel sound is cleared, so the alert is silent despite IMPORTANCE_HIGH; re-creating an
        // existing channel id on each run does not duplicate it.
        NotificationChannel channel = new NotificationChannel(channelId, "Start App Journey", NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(null, null);
        channel.setShowBadge(true);

        notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        Context context = getApplicationContext();
        Intent intent = new Intent(context, NotificationActionService.class);
        intent.setAction("com.samsung.android.aliveprivacy.ACTION_NOTIFICATION_CLICKED");
        intent.putExtra("forSFsetup", forSFsetup);
        // FLAG_ONE_SHOT lets the tap fire only once, and getForegroundService obliges
        // NotificationActionService to call startForeground, which its onCreate does.
        PendingIntent pendingIntent = PendingIntent.getForegroundService(context, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap largeIcon =
                BitmapFactory.decodeResource(getResources(), R.drawable.starter_journey_background);
        // DecoratedCustomViewStyle wraps the custom compact and expanded views below in the
        // standard system header and actions.
        NotificationCompat.Style bigPictureStyle =
                new NotificationCompat.DecoratedCustomViewStyle();

        // Collapsed layout carries only title and short description; the expanded layout adds the
        // background bitmap.
        RemoteViews compactView =
                new RemoteViews(context.getPackageName(), R.layout.custom_notification_smallview_removable);
        compactView.setTextViewText(R.id.notification_title, getString(R.string.notification_startjourney_title));
        compactView.setTextViewText(R.id.notification_description, getString(R.string.notification_startjourney_summary_normal));

        RemoteViews expandedView =
                new RemoteViews(context.getPackageName(), R.layout.custom_notification_largeview);
        expandedView.setImageViewBitmap(R.id.expandedhImage, largeIcon);
        expandedView.setTextViewText(R.id.notification_title, getString(R.string.notification_startjourney_title));
        expandedView.setTextViewText(R.id.notification_description, getString(R.string.notification_startjourney_summary_normal));

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.stat_sys_aliveprivacy_logo);
        builder.setContentTitle(getString(R.string.notification_startjourney_title));
        builder.setContentText(getString(R.string.notification_startjourney_summary_emphasis));
        builder.setStyle(bigPictureStyle);
        builder.setColor(getApplicationContext().getColor(R.color.notification_banner_color));
        builder.setCustomContentView(compactView);
        builder.setCustomBigContentView(expandedView);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // Fixed id 1 means each run replaces any earlier reminder still showing instead of adding
        // another.
        notificationManager.notify(1, notification);
        // Returning false tells JobScheduler all work finished synchronously, so jobFinished is
        // never called.
        return false;
    }
    @Override
    public boolean onStopJob(JobParameters params) {
        // do nothing
        return false;
    }

    /**
     * Handles the tap on the reminder; IntentService runs onHandleIntent on a worker thread and
     * stops itself once the intent queue is empty.
     */
    public static class NotificationActionService extends IntentService {
        public NotificationActionService() {
            super(NotificationActionService.class.getSimpleName());
        }


        @Override
        public void onCreate() {
            // Started through PendingIntent.getForegroundService, so it must enter the foreground
            // promptly or the system stops the app; a minimal-priority notification on the
            // reminder channel serves that purpose.
            super.onCreate();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "StartCSAppJourney");

            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            Notification notification = builder.build();

            // On API 34 and later startForeground needs an explicit foreground service type, so
            // the three-argument overload is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                 startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(1, notification);
            }
        }

        @Override
        public void onHandleIntent(Intent intent) {
            String action = intent.getAction();
            // Any other action, or a null extras bundle, is ignored and no screen opens.
            if ("com.samsung.android.aliveprivacy.ACTION_NOTIFICATION_CLICKED".equals(action)) {
                BaseBundle extras = intent.getExtras();
                if (extras != null) {
                    boolean forSFsetup = extras.getBoolean("forSFsetup");
                    Intent launchIntent;
                    if (forSFsetup) {
                        EventLogger.logEvent("200", "2035");
                        launchIntent = new Intent("com.sec.knox.securefolder.CREATE_SECURE_FOLDER");
                    } else {
                        EventLogger.logEvent("200", "2041");
                        launchIntent = new Intent(this, SuggestionActivity.class);
                    }
                    // A service is not an activity context, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }
            }
        }
    }
}

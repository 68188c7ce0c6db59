/*
 * Checks ScheduledNotificationsService end to end. scheduleJobs puts notification jobs into
 * JobScheduler, and run calls onStartJob for one pending job with that job's id and extras; the
 * job must then post notification id 1 on the StartCSAppJourney channel. tap takes the
 * notification's content PendingIntent, which must target a foreground service. It runs
 * NotificationActionService with the saved intent and returns the activity that service starts.
 * The tests cover the first notification's content, which activity a tap opens with and without
 * forSFsetup, and how rescheduling from an earlier time drops some jobs and shortens others.
 */
package com.samsung.android.aliveprivacy.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.services.ScheduledNotificationsService.NotificationActionService;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ScheduledNotificationsServiceTest {
    private StandIns standIns;
    private Context context;
    private JobScheduler jobs;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        standIns = new StandIns();
        context = standIns.context;
        jobs = context.getSystemService(JobScheduler.class);
        notifications = context.getSystemService(NotificationManager.class);
    }

    /** JobScheduler runs a pending job as the system would: a bound service given the job's parameters. */
    private void run(JobInfo job) {
        ScheduledNotificationsService service = Robolectric.buildService(ScheduledNotificationsService.class).create().get();
        // onStartJob must return false, which tells JobScheduler the work ended inside the call
        // and no jobFinished will follow. The remaining null and false arguments only fill the
        // JobParameters constructor.
        assertFalse(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
    }

    /** The user taps the notification: its PendingIntent starts NotificationActionService. */
    private Intent tap(Notification notification) throws Exception {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isForegroundService());
        NotificationActionService service = Robolectric.buildService(NotificationActionService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        // The service starts its activity after onStartCommand returns, so the test polls for up
        // to 2000 ms before taking that activity.
        StandIns.await(2_000, () -> shadowOf(service).peekNextStartedActivity() != null);
        return shadowOf(service).getNextStartedActivity();
    }

    private String text(android.widget.RemoteViews views, int id) {
        // The RemoteViews are inflated into a real view under a FrameLayout parent, so one
        // TextView's text can be read.
        View view = views.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A scheduled job posts "start journey"; a tap without a Secure Folder opens its creation. */
    @Test
    public void jobPostsNotificationAndTapOpensSecureFolderCreation() throws Exception {
        // This call leaves twelve pending jobs. Among them is id 1000, the job that run executes
        // next.
        ScheduledNotificationsService.scheduleJobs(context, true, -1, System.currentTimeMillis(), 0);
        assertEquals(12L, standIns.notificationJobs());
        run(jobs.getPendingJob(1000));

        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("StartCSAppJourney", notification.getChannelId());
        // The channel the notification names must exist, and with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("StartCSAppJourney").getImportance());
        String title = context.getString(R.string.notification_startjourney_title);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(title, text(notification.contentView, R.id.notification_title));
        assertEquals(context.getString(R.string.notification_startjourney_summary_normal),
                text(notification.bigContentView, R.id.notification_description));
        // Inflating the expanded RemoteViews must show a drawable in expandedhImage.
        assertNotNull(((ImageView) notification.bigContentView.apply(context, new FrameLayout(context))
                .findViewById(R.id.expandedhImage)).getDrawable());
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Intent opened = tap(notification);
        // A tap on a job scheduled with true as the second argument opens this creation action.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service, not
        // from an activity.
        assertEquals("com.sec.knox.securefolder.CREATE_SECURE_FOLDER", opened.getAction());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Jobs scheduled for users with a Secure Folder open the main screen on a tap. */
    @Test
    public void jobWithoutSecureFolderSetupOpensMainScreen() throws Exception {
        // With false as the second argument and 1 as the last, the jobs include id 1001, and a tap
        // on its notification opens SuggestionActivity.
        ScheduledNotificationsService.scheduleJobs(context, false, -1, System.currentTimeMillis(), 1);
        run(jobs.getPendingJob(1001));
        Intent opened = tap(shadowOf(notifications).getNotification(1));
        assertEquals(SuggestionActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Rescheduling counts from the last time: passed steps are skipped, later ones shortened. */
    @Test
    public void rescheduleSkipsPassedDaysAndReplacesOldJobs() {
        long now = System.currentTimeMillis();
        // The first schedule holds job 1001. The second call counts from 45 days ago and must
        // leave only its own ten jobs, so 1001 is gone.
        ScheduledNotificationsService.scheduleJobs(context, true, -1, now, 1);
        ScheduledNotificationsService.scheduleJobs(context, true, now - TimeUnit.DAYS.toMillis(45), now, 0);
        assertEquals(10L, standIns.notificationJobs());
        assertNull(jobs.getPendingJob(1030));
        assertNull(jobs.getPendingJob(1001));
        // Remaining waits are measured from now. Job 1060 waits 60 − 45 = 15 days and job 1330
        // waits 330 − 45 = 285 days, while 1030 has already passed and is not scheduled.
        assertEquals(TimeUnit.DAYS.toMillis(15), jobs.getPendingJob(1060).getMinLatencyMillis());
        assertEquals(TimeUnit.DAYS.toMillis(285), jobs.getPendingJob(1330).getMinLatencyMillis());
    }
}

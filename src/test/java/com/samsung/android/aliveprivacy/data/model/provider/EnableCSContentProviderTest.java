/*
 * Checks the provider at uri through ContentResolver.call. The method EnableCSComponent must
 * enable SuggestionActivity's launcher entry and schedule eleven notification jobs. Other method
 * names, and repeated calls, must change nothing. launcherState reads the component's enabled
 * setting, and launchers counts the MAIN/LAUNCHER activities this package resolves. The tests rely
 * on that count being 0 in a fresh StandIns setup.
 */
package com.samsung.android.aliveprivacy.data.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import com.samsung.android.aliveprivacy.services.ScheduledNotificationsService;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class EnableCSContentProviderTest {
    private StandIns standIns;
    private Context context;
    private ContentResolver resolver;
    private JobScheduler jobs;
    private final Uri uri = Uri.parse("content://com.samsung.android.aliveprivacy.data.model.provider");

    @Before
    public void setUp() {
        standIns = new StandIns();
        context = standIns.context;
        resolver = context.getContentResolver();
        jobs = context.getSystemService(JobScheduler.class);
    }

    private int launcherState() {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, SuggestionActivity.class));
    }

    private int launchers() {
        // setPackage limits resolution to this app, so launchers from other packages never count.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        return context.getPackageManager().queryIntentActivities(main, 0).size();
    }

    /** Another app enables the launcher: it appears, and the day-1 notification jobs are set. */
    @Test
    public void enableCallShowsLauncherAndSchedulesNotifications() {
        assertEquals(0, launchers());
        assertNull(resolver.call(uri, "EnableCSComponent", null, null));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, launcherState());
        assertEquals(1, launchers());
        // Eleven jobs cover days 1, 31, 61 and so on up to 301, in 30-day steps, the same days the
        // loop below walks.
        assertEquals(11L, standIns.notificationJobs());
        for (int day = 1; day <= 301; day += 30) {
            // Each job id is 1000 plus its day. For example, day 31 has id 1031 and a minimum
            // latency of 31 days in milliseconds.
            JobInfo job = jobs.getPendingJob(1000 + day);
            assertEquals(ScheduledNotificationsService.class.getName(), job.getService().getClassName());
            assertTrue(job.isPersisted());
            assertEquals(TimeUnit.DAYS.toMillis(day), job.getMinLatencyMillis());
            // The default of true makes the check fail when the extra is missing, so each job must
            // carry forSFsetup set to false.
            assertFalse(job.getExtras().getBoolean("forSFsetup", true));
        }
    }

    /** Other methods do nothing; once the launcher is enabled, a repeated call schedules nothing again. */
    @Test
    public void otherMethodsAndRepeatedCallsScheduleNothing() {
        resolver.call(uri, "EnableSecureFolderShortcut", null, null);
        assertEquals(0, launchers());
        assertEquals(0L, standIns.notificationJobs());
        resolver.call(uri, "EnableCSComponent", null, null);
        // Clearing the first call's jobs means any job counted afterwards can only come from the
        // repeated call.
        jobs.cancelAll();
        resolver.call(uri, "EnableCSComponent", null, null);
        assertEquals(0L, standIns.notificationJobs());
        assertEquals(1, launchers());
    }
}

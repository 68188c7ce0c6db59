/*
 * Checks the boot receiver by broadcasting BOOT_COMPLETED and waiting for the shortcut request
 * that is counted on standIns.secureFolder. After each boot it inspects the pending jobs and the
 * preferences scheduled_notifications and last_notifications_scheduled. Without a folder id, the
 * first boot schedules twelve jobs marked forSFsetup and stores the time, and a later boot
 * schedules none. With a folder id, every boot schedules anew and nothing is stored. For a uid
 * outside user 0, nothing is scheduled.
 */
package com.samsung.android.aliveprivacy.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;
import com.samsung.android.knox.SemPersonaManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {
    private StandIns standIns;
    private JobScheduler jobs;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        standIns = new StandIns();
        jobs = standIns.context.getSystemService(JobScheduler.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(standIns.context);
    }

    /** The system broadcasts BOOT_COMPLETED; returns once the shortcut request thread has called Knox. */
    private void boot(int shortcutRequests) throws Exception {
        standIns.context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Polls for up to 2000 ms. The request count adds up across the boots of one test, so the
        // argument is the total expected so far; the second boot passes 2.
        StandIns.poll(2_000, () -> standIns.secureFolder.shortcutRequests >= shortcutRequests);
        assertEquals(shortcutRequests, standIns.secureFolder.shortcutRequests);
    }

    /** The first boot asks Knox for the shortcut and schedules the Secure Folder notifications once. */
    @Test
    public void bootAsksForShortcutAndSchedulesOnce() throws Exception {
        boot(1);
        assertEquals(12L, standIns.notificationJobs());
        assertTrue(jobs.getPendingJob(1000).getExtras().getBoolean("forSFsetup"));
        assertTrue(prefs.getBoolean("scheduled_notifications", false));
        // A default of -1 tells an unset preference apart from a stored time, which must be
        // positive.
        long first = prefs.getLong("last_notifications_scheduled", -1);
        assertTrue(first > 0);

        jobs.cancelAll();
        boot(2);
        assertEquals(0L, standIns.notificationJobs());
        assertEquals(first, prefs.getLong("last_notifications_scheduled", -1));
    }

    /** With a Secure Folder the jobs open the app, and every boot schedules anew; other users never schedule. */
    @Test
    public void secureFolderReschedulesEachBootAndOtherUsersNever() throws Exception {
        // Setting a folder id moves the receiver onto the path where the jobs open the app instead
        // of the setup.
        SemPersonaManager.secureFolderId = 150;
        boot(1);
        assertFalse(jobs.getPendingJob(1000).getExtras().getBoolean("forSFsetup", true));
        assertFalse(prefs.getBoolean("scheduled_notifications", true));
        assertEquals(-1, prefs.getLong("last_notifications_scheduled", 0));
        jobs.cancelAll();
        boot(2);
        assertEquals(12L, standIns.notificationJobs());

        jobs.cancelAll();
        // An Android uid is the user id times 100000 plus the app id, so this uid belongs to user
        // 10, not user 0.
        ShadowProcess.setUid(10 * 100000 + 10123);
        boot(3);
        assertEquals(0L, standIns.notificationJobs());
        assertFalse(prefs.getBoolean("scheduled_notifications", true));
    }
}

/*
 * Checks that the image and video refresh services stop themselves while a refresh is still
 * running. setUp sets the battery to 80 and makes each refresh call on standIns.alive take a
 * minute, so the refresh is still in progress when a test changes a condition. asked waits until a
 * given method name has been recorded. The three cases turn the feature setting off, unplug the
 * charger at 10 percent, and start at 15 percent. Each then checks isStoppedBySelf and the latest
 * toast.
 */
package com.samsung.android.aliveprivacy.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandIns.await;
import static standin.StandIns.battery;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import com.samsung.android.aliveprivacy.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/** The refresh services stop themselves when the Alive service or the feature setting changes, or the battery runs low. */
@RunWith(RobolectricTestRunner.class)
public class RefreshSuggestionsServiceTest {
    StandIns s;
    Application app;

    @Before
    public void setUp() {
        s = new StandIns();
        app = (Application) s.context;
        // At 80 percent the battery check does not stop the service, so only the condition a test
        // changes can do so.
        battery(80, 0);
        // The Alive service's refresh takes a minute, so it is still running while the test looks
        s.alive.refreshMillis = 60_000;
    }

    /** Waits until the service has asked the Alive service. */
    void asked(String method) {
        // The call is recorded asynchronously, so the test polls for up to 4000 ms until the name
        // appears among the recorded refresh methods.
        await(4_000, () -> s.alive.refreshMethods.contains(method));
    }

    @Test
    public void featureSettingChangeStopsTheImageRefresh() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<RefreshSuggestionsService> service = Robolectric.buildService(RefreshSuggestionsService.class).create().startCommand(0, 1);
        asked("image_suggestion_refresh:1");
        Settings.Secure.putInt(app.getContentResolver(), "PRIVACY_SUGGESTION_FEATURE_ENABLED", 0);
        // Robolectric's settings store notifies no observers; Android's does
        app.getContentResolver().notifyChange(Settings.Secure.getUriFor("PRIVACY_SUGGESTION_FEATURE_ENABLED"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(app.getString(R.string.refresh_aborted), ShadowToast.getTextOfLatestToast());
        service.destroy();
        // No image_suggestion_refresh:2 call may be recorded after the stop, and no notification
        // may be left posted.
        assertFalse(s.alive.refreshMethods.contains("image_suggestion_refresh:2"));
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void lowBatteryStopsTheVideoRefresh() throws Exception {
        ServiceController<RefreshVideoSuggestionsService> service = Robolectric.buildService(RefreshVideoSuggestionsService.class).create().startCommand(0, 1);
        asked("video_suggestion_refresh:1");
        // The charger is pulled with the battery at 10 %, while the Alive service still refreshes
        battery(10, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(app.getString(R.string.battery_info), ShadowToast.getTextOfLatestToast());
        service.destroy();
        // Unlike in the image case, video_suggestion_refresh:2 has been recorded by the time the
        // service is destroyed.
        assertTrue(s.alive.refreshMethods.contains("video_suggestion_refresh:2"));
    }

    @Test
    public void workerStopsTheImageRefreshWhenTheBatteryIsLow() throws Exception {
        battery(15, 0);
        ServiceController<RefreshSuggestionsService> service = Robolectric.buildService(RefreshSuggestionsService.class).create().startCommand(0, 1);
        asked("image_suggestion_refresh:1");
        // Nothing changes after the start here: starting at 15 percent, the service must stop on
        // its own within 12 seconds.
        await(12_000, () -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(app.getString(R.string.battery_info), ShadowToast.getTextOfLatestToast());
        service.destroy();
    }
}

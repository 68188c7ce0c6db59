/*
 * Sends the refresh broadcast. It checks that the first refresh call recorded by standIns.alive is
 * image_suggestion_refresh:1, with is_social_feature_enabled given as the string true. It then
 * sends the save broadcast and checks that FileLogger.logFile stays null.
 */
package com.samsung.android.aliveprivacy.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.util.FileLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SuggestionRefreshReceiverTest {
    @Test
    public void debugBroadcastRefreshesAndProductionBuildWritesNoCsv() throws Exception {
        StandIns standIns = new StandIns();
        StandIns.setupDone();
        standIns.analysedImage("party.png", 2);
        standIns.context.sendBroadcast(new Intent("com.samsung.aliveprivacy.action.REFRESH_SUGGESTIONS"));
        // Receivers run on the main looper, so idling it delivers the broadcast before the
        // assertions read what it recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("image_suggestion_refresh:1", standIns.alive.refreshMethods.get(0));
        assertEquals("true", standIns.alive.refreshExtras.get(0).getString("is_social_feature_enabled"));

        standIns.context.sendBroadcast(new Intent("com.samsung.aliveprivacy.action.SAVE_SUGGESTIONS"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FileLogger.logFile);
    }
}

/*
 * Checks the MY_PACKAGE_REPLACED receiver against two preferences, which are set to 7 and 3 before
 * each test. For a uid outside user 0 without scheduled_notifications, both must reset to 0. For
 * user 0, or with scheduled_notifications true, both must keep their values.
 */
package com.samsung.android.aliveprivacy.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = new StandIns().context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so both values are in place before any broadcast is sent.
        prefs.edit().putLong("app_launch_count", 7).putInt("idcard_update_value", 3).commit();
    }

    private void update() {
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a user other than 0, a package update starts the launch count and ID-card banner anew. */
    @Test
    public void updateOnOtherUserResetsLaunchCountAndIdCardValue() {
        ShadowProcess.setUid(10 * 100000 + 10123);
        update();
        // A default of -1 makes a missing key fail, so the receiver must write 0 rather than
        // remove the key.
        assertEquals(0, prefs.getLong("app_launch_count", -1));
        assertEquals(0, prefs.getInt("idcard_update_value", -1));
    }

    /** User 0, or a user whose notifications are scheduled, keeps both values. */
    @Test
    public void updateOnUserZeroOrScheduledUserKeepsValues() {
        // This first update runs under the default uid, which the test treats as user 0.
        update();
        ShadowProcess.setUid(10 * 100000 + 10123);
        prefs.edit().putBoolean("scheduled_notifications", true).commit();
        update();
        assertEquals(7, prefs.getLong("app_launch_count", -1));
        assertEquals(3, prefs.getInt("idcard_update_value", -1));
    }
}

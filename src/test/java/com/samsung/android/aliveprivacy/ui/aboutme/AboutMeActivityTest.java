/*
 * Robolectric tests for AboutMeActivity's update check, run against an UpdateServerStandIn that is
 * started before and stopped after each test. Each test fills the server's catalog and builds the
 * activity through open(). open() waits until the view model's LiveData leaves the
 * "update_check_started" state, and the test then checks the status text, the update button and
 * the intents the buttons start. network() switches the shadowed connectivity before a check, and
 * started() reads launches made from the application context. Two tests open the activity more
 * than once, so they depend on a result that outlives one activity instance.
 */
package com.samsung.android.aliveprivacy.ui.aboutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import com.samsung.android.aliveprivacy.R;
import model.UpdateStatus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.StandIns;
import standin.UpdateServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {
    private static final String PKG = "com.samsung.android.aliveprivacy";
    private Context context;
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server and
     * an empty catalog.
     */
    private final UpdateServerStandIn server = new UpdateServerStandIn();

    @Before
    public void setUp() throws Exception {
        context = new StandIns().context;
        // Must run before any activity is built, because setup() in open() already starts the
        // check.
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens About and waits until its update check has finished or failed. */
    private AboutMeActivity open() throws Exception {
        // setup() drives the lifecycle through resume, where the check begins; it may still be
        // running on return, hence waitForCheck.
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        waitForCheck(activity);
        return activity;
    }

    private static void waitForCheck(AboutMeActivity activity) {
        StandIns.poll(10_000, () -> {
            UpdateStatus status = (UpdateStatus) activity.viewModel.resultLiveData.getValue();
            // null means nothing has been posted yet; any status other than the started marker
            // ends the wait, success or failure alike, so the failed request in the last test also
            // returns here.
            return status != null && !"update_check_started".equals(status.status);
        });
    }

    /**
     * Each call removes the intent it returns, so a second call yields the next launch or null.
     */
    private Intent started() {
        // The store is opened through the application context
        return shadowOf((android.app.Application) context.getApplicationContext()).getNextStartedActivity();
    }

    private void network(boolean connected) {
        // true installs an active Wi-Fi NetworkInfo in CONNECTED state; false sets the active
        // network to null, which the activity reports as unconnected.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void updateAvailableOpensStoreAndEachButtonOpensItsScreen() throws Exception {
        // Server version code 2 is above the installed code 1, the version the up-to-date test
        // puts in the catalog, so the check finds an update.
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(2, "1.1", new byte[10]));
        AboutMeActivity activity = open();
        assertEquals("Version 1.0", activity.versionText.getText().toString());
        assertEquals(activity.getString(R.string.aboutme_update_available), activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.updateButton.getVisibility());
        assertEquals(activity.getString(R.string.aboutme_button_update), activity.updateButton.getText().toString());

        activity.updateButton.performClick();
        // The store launch goes through the application context, so it is read with started()
        // rather than from the activity's shadow.
        Intent store = started();
        assertEquals("samsungapps://ProductDetail/" + PKG + "/?STUB=true", store.getDataString());
        assertEquals("cover", store.getStringExtra("type"));

        activity.openSourceButton.performClick();
        // The open-source and policy screens are started from the activity itself, so their
        // intents queue on its shadow; each screen is then built from that intent.
        Intent notices = shadowOf(activity).getNextStartedActivity();
        AboutOpenSourceActivity openSource = Robolectric.buildActivity(AboutOpenSourceActivity.class, notices).setup().get();
        // The loaded page data is URL-encoded, so it is decoded before the trimmed text of the
        // opensource.txt asset is looked for in it.
        String page = java.net.URLDecoder.decode(shadowOf(openSource.webView).getLastLoadData().data, "utf-8");
        assertTrue(page.contains(new String(context.getAssets().open("opensource.txt").readAllBytes(), "utf-8").trim()));

        activity.securityPolicyButton.performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        SecurityPolicyActivity security = Robolectric.buildActivity(SecurityPolicyActivity.class, policy).setup().get();
        assertEquals(security.getString(R.string.aboutme_about_app_security_policy), security.getSupportActionBar().getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_about_app);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + PKG, details.getDataString());
    }

    @Test
    public void upToDateIsShownAndKeptForADay() throws Exception {
        // The server has the version that the manifest gives the app, and the check sends
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(1, "1.0", new byte[10]));
        AboutMeActivity activity = open();
        assertEquals(activity.getString(R.string.aboutme_update_noavailable), activity.statusText.getText().toString());
        assertEquals(View.GONE, activity.updateButton.getVisibility());
        // A newer version on the server is not asked for again within a day
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(2, "1.1", new byte[10]));
        // A new activity instance shows the old result, so the kept result must live outside the
        // activity.
        activity = open();
        assertEquals(activity.getString(R.string.aboutme_update_noavailable), activity.statusText.getText().toString());
    }

    @Test
    public void withoutNetworkTheButtonChecksAgainAndServerFindsNoMatch() throws Exception {
        // Connectivity is cut before open(), so the first check sees no network and the button
        // offers a new check instead of an update.
        network(false);
        AboutMeActivity activity = open();
        assertEquals(activity.getString(R.string.aboutme_update_network_unconnected), activity.statusText.getText().toString());
        assertEquals(activity.getString(R.string.aboutme_check_update), activity.updateButton.getText().toString());
        assertEquals(View.VISIBLE, activity.updateButton.getVisibility());

        // The server's catalog does not hold this app: it answers "no match"
        network(true);
        activity.updateButton.performClick();
        waitForCheck(activity);
        // "0" is the result stored for a no-match answer, and the screen treats it like up to
        // date.
        assertEquals("0", ((UpdateStatus) activity.viewModel.resultLiveData.getValue()).result);
        assertEquals(activity.getString(R.string.aboutme_update_noavailable), activity.statusText.getText().toString());
        assertEquals(View.GONE, activity.updateButton.getVisibility());
    }

    @Test
    public void aFailedCheckIsRetriedAndAnInstalledUpdateIsUpToDate() throws Exception {
        server.catalog.put(PKG, new UpdateServerStandIn.Entry(2, "1.1", new byte[10]));
        String address = System.getProperty("discover.update.server");
        // Nothing listens there: the request fails
        System.setProperty("discover.update.server", "http://127.0.0.1:1");
        AboutMeActivity activity = open();
        // "-1" marks the failed request, yet the status text shows no update rather than an error.
        assertEquals("-1", ((UpdateStatus) activity.viewModel.resultLiveData.getValue()).result);
        assertEquals(activity.getString(R.string.aboutme_update_noavailable), activity.statusText.getText().toString());
        System.setProperty("discover.update.server", address);
        // Unlike the up-to-date result, the failed check was not kept, so this open queries the
        // server again and finds code 2.
        activity = open();
        assertEquals(activity.getString(R.string.aboutme_update_available), activity.statusText.getText().toString());
        // Once the update is installed, the stored "update available" no longer applies
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(PKG).setLongVersionCode(2);
        activity = open();
        assertEquals(activity.getString(R.string.aboutme_update_noavailable), activity.statusText.getText().toString());
        assertEquals(View.GONE, activity.updateButton.getVisibility());
    }
}

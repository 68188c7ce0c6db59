/*
 * Tests InstallService's install call end to end: the request reaches the store's install agent,
 * and the agent's result reaches the client's two callbacks. setUp routes the app's bind for the
 * agent's intent to InstallAgentStandIn. It then registers, through DataService, a per-package
 * callback for GAME (code 2) and a service-wide install callback (code 3), and binds
 * InstallService. install makes transaction 1 of the install interface with the package, the APK
 * URI and the tracking JSON, then runs the main looper. The two lists record every JSON string
 * each callback is sent.
 */
package com.samsung.discover.data.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.InstallAgentStandIn;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class InstallServiceTest {
    static final String GAME = "com.example.game";
    private Application app;
    private final List<String> packageCallback = new ArrayList<>();
    private final List<String> installCallback = new ArrayList<>();
    private IBinder installService;

    @Before
    public void setUp() throws Exception {
        app = (Application) new StandIns().context;
        // installs is static and outlives a test, so it is emptied to make the counts below per
        // test.
        InstallAgentStandIn.installs.clear();
        // The store's install agent, as the app binds it
        IBinder agent = Robolectric.buildService(InstallAgentStandIn.class).create().get().onBind(null);
        // Any bind with exactly this intent connects to the agent binder built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.sec.android.app.samsungapps.api.aidl.IInstallAgentAPI").setPackage("com.sec.android.app.samsungapps"),
                new ComponentName("com.sec.android.app.samsungapps", "standin.InstallAgentStandIn"), agent);
        // A client registers its callbacks through DataService, then binds InstallService
        IBinder data = Robolectric.buildService(DataService.class).create().get().onBind(new Intent());
        DataServiceTest.call(data, 2, p -> {
            p.writeString(GAME);
            p.writeString("{\"from\":\"store\"}");
            p.writeStrongBinder(DataServiceTest.serviceCallback(packageCallback));
        });
        DataServiceTest.call(data, 3, p -> p.writeStrongBinder(DataServiceTest.serviceCallback(installCallback)));
        // The explicit intent names InstallService, whose binder takes the install calls.
        installService = Robolectric.buildService(InstallService.class).create().get().onBind(new Intent(app, InstallService.class));
    }

    private void install(String packageName, String apkUri) throws Exception {
        // The install call uses its own interface token, not DataService's.
        DataServiceTest.call(installService, "com.samsung.discover.IInstallService", 1, p -> {
            p.writeString(packageName);
            p.writeString(apkUri);
            p.writeString("{\"from\":\"client\"}");
        });
        // Running the looper lets the work InstallService posts deliver its callbacks before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReachesTheAgentAndItsResultTheCallbacks() throws Exception {
        File apk = new File(app.getFilesDir(), "game.apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        install(GAME, Uri.fromFile(apk).toString());
        assertEquals("[com.samsung.discover.sep " + GAME + " " + Uri.fromFile(apk) + "]", InstallAgentStandIn.installs.toString());
        // The per-package callback gets only the status, while the install callback gets the
        // package, an empty extraInfo and the tracking JSON sent with this call rather than the
        // one registered in setUp.
        assertEquals("[{\"status\":\"install_completed\"}]", packageCallback.toString());
        assertEquals(1, installCallback.size());
        assertEquals(Map.of("packageName", GAME, "status", "install_completed", "extraInfo", "", "trackingJson", "{\"from\":\"client\"}"),
                new Gson().fromJson(installCallback.get(0), Map.class));
    }

    @Test
    public void failedInstallIsReportedAndResentFiveTimes() throws Exception {
        // An APK that does not exist makes the install fail with extraInfo "-1".
        install(GAME, Uri.fromFile(new File(app.getFilesDir(), "missing.apk")).toString());
        assertEquals("[{\"extraInfo\":\"-1\",\"status\":\"install_failed\"}]", packageCallback.toString());
        // Advancing the looper clock by a minute runs the delayed resends, so the install callback
        // has five failure reports in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(5, installCallback.size());
        assertEquals(true, installCallback.get(4).contains("\"status\":\"install_failed\""));
        // Without an APK nothing goes to the agent
        install(GAME, "");
        // The one recorded install is the missing file's; the call with an empty URI adds none.
        assertEquals(1, InstallAgentStandIn.installs.size());
    }
}

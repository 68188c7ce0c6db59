/*
 * Checks the application start. Once StandIns is built, the app context must be stored in
 * ApplicationUtil.appContext, and the application's serviceConnection must be among the shadow's
 * bound connections. DataServiceTest.autoUpdateWork must then find exactly one work item, in the
 * ENQUEUED state.
 */
package com.samsung.android.aliveprivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import androidx.work.WorkInfo;
import app.util.ApplicationUtil;
import com.samsung.discover.data.service.DataServiceTest;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AlivePrivacyApplicationTest {
    /** The start binds the app's own DataService, whose connect asks for the periodic auto-update work. */
    @Test
    public void startBindsDataServiceWhichEnqueuesAutoUpdate() throws Exception {
        StandIns standIns = new StandIns();
        // standIns.context is the Application instance itself, so it can be cast both to
        // Application and to AlivePrivacyApplication.
        Application app = (Application) standIns.context;
        assertSame(app, ApplicationUtil.appContext);
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(((AlivePrivacyApplication) app).serviceConnection));
        // The work is enqueued once WorkManager's background query reaches the observer on the main thread
        List<WorkInfo> work = DataServiceTest.autoUpdateWork(app);
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}

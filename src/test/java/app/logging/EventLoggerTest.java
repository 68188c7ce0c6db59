/*
 * Robolectric tests of the analytics path: events from the screens must end up in
 * AnalyticsLogger's sentLogs, a logger without configuration must be rebuilt when a message
 * reaches WorkerService, and an event sent early must be recorded once logging is configured.
 * Every test relies on setUp, which prepares StandIns and marks setup as done, so the main screen
 * opens without the setup flow.
 */
package app.logging;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.analytics.AnalyticsLogger;
import com.samsung.android.aliveprivacy.ui.aboutme.AboutMeActivity;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {
    private StandIns standIns;

    @Before
    public void setUp() {
        standIns = new StandIns().aliveService(1100301003L);
        StandIns.setupDone();
    }

    /**
     * A match needs the screen in pn, the event id in en and the log type ev in t; logs of any
     * other type never match.
     */
    private static boolean logged(String screen, String event) {
        for (Map<String, String> log : AnalyticsLogger.getInstance().sentLogs) {
            if (screen.equals(log.get("pn")) && event.equals(log.get("en")) && "ev".equals(log.get("t"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMenuPressOnTheMainScreenReachesTheAnalyticsSdkThroughWorkerService() {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // The menu press must start AboutMeActivity and log two events for screen 200; idling the
        // main looper runs the posted work that delivers them.
        activity.onOptionsItemSelected(new RoboMenuItem(2131361798));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AboutMeActivity.class.getName().equals(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()));
        assertTrue(logged("200", "2000"));
        assertTrue(logged("200", "2007"));
    }

    @Test
    public void aLoggerWithoutConfigurationIsReplacedWhenTheConfigurationComesAgain() throws Exception {
        com.samsung.android.aliveprivacy.utils.logging.WorkerService service =
                Robolectric.buildService(com.samsung.android.aliveprivacy.utils.logging.WorkerService.class).create().get();
        // The user has not agreed to error logs, and the logger has lost its configuration
        AnalyticsLogger unusable = new AnalyticsLogger(org.robolectric.RuntimeEnvironment.getApplication(), null);
        // The static instance and AppUtils' cached reference are both replaced, so no path still
        // holds a configured logger.
        AnalyticsLogger.instance = unusable;
        app.util.AppUtils.analyticsLogger = unusable;
        // A message with what 10 reaches the service through its messenger; idling delivers it so
        // the rebuild can run.
        service.messenger.send(android.os.Message.obtain(null, 10));
        shadowOf(Looper.getMainLooper()).idle();
        // A new instance with a non-null configuration shows the broken logger was replaced, not
        // reused.
        assertNotSame(unusable, AnalyticsLogger.getInstance());
        assertNotNull(AnalyticsLogger.getInstance().tracker.configuration);
    }

    @Test
    public void aLogSentAsTheAppStartsIsRecordedAfterTheConfiguration() {
        EventLogger.logEvent("100", "1000");
        // await polls until a logger exists and has the event, so the early event must be kept
        // until configuration rather than dropped.
        StandIns.await(() -> AnalyticsLogger.getInstance() != null && logged("100", "1000"));
    }
}

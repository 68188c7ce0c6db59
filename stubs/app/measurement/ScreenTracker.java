// Stand-in for the Google measurement SDK's current-screen tracker.
package app.measurement;

import analytics.internal.AppHost;
import analytics.internal.ScreenInfo;

/**
 * Stand-in for the Google measurement SDK's current-screen tracker.
 */
public class ScreenTracker {
    public final AppHost app;
    public ScreenInfo pendingScreen;
    public ScreenInfo currentScreen;

    public ScreenTracker(AppHost app) {
        this.app = app;
    }

    public static void applyScreen(ScreenTracker tracker, ScreenInfo screen) {
        tracker.currentScreen = screen;
    }
}

// Stand-in for the Google measurement SDK's current-screen tracker.
package app.measurement;

import analytics.internal.ScreenInfo;

/**
 * Stand-in for the Google measurement SDK's current-screen tracker.
 */
public class ScreenTracker {
    public final MeasurementApp app;
    public ScreenInfo pendingScreen;
    public ScreenInfo currentScreen;

    public ScreenTracker(MeasurementApp app) {
        this.app = app;
    }

    public static void applyScreen(ScreenTracker tracker, ScreenInfo screen) {
        tracker.currentScreen = screen;
    }
}

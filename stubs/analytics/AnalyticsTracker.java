// Stand-in for the Samsung Analytics SDK's static sender mode (the SDK is served by no registry);
// 0 unless set.
package analytics;

public class AnalyticsTracker {
    public static int mode;
}

package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's app host as the service stub reads it: its name
 * formatter.
 */
public class Components {
    public NameFormatter nameFormatter;

    public static void ensureReady(Object component) {
        AppHost.checkNotNull(component);
    }
}

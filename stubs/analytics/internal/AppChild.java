package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's base of components owned by the app host.
 */
public abstract class AppChild {
    public final AppHost host;

    public AppChild(AppHost host) {
        this.host = host;
    }
}
